/*
 * Opens a socket on its own thread and logs in by writing the account and password, then reading
 * one reply byte. A reply of 15 registers the connection with GameCanvas and calls succeed;
 * anything else, or an exception, reports through the callback and closes. Incoming packets are
 * routed by their first byte to the NetConnect stored under that key, and addNet both registers a
 * handler and returns a Packet that writes with the same key.
 */
package torveRo;

import engineModule.GameCanvas;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import jalteRen.GameDataInputStream;
import jalteRen.GameDataOutputStream;

public class Net implements Runnable{
	private GameDataInputStream dis;
	private GameDataOutputStream dos;
	private SocketConnection socket;
	private final byte SUCCEED=15;
	private final int MODULE_MANAGE=255;
	private NetCreateConnect ncc;
	private String address;
	private String port;
	private String account;
	private String password;
	private Hashtable netHash;//<String类型Net密钥,NetConnect类>
	public Net(NetCreateConnect createConnect,String inAddress,String inPort,String inAccount,String inPassword){
		ncc=createConnect;
		address=inAddress;
		port=inPort;
		account=inAccount;
		password=inPassword;
		netHash=new Hashtable();
		// The thread starts in the constructor, so login finishes asynchronously and the callbacks
		// run on that thread.
		new Thread(this).start();
	}
	@Override
	public void run(){
		try{
			socket=(SocketConnection)Connector.open("socket://"+address+":"+port);
			socket.setSocketOption(SocketConnection.DELAY, 0);
			socket.setSocketOption(SocketConnection.LINGER, 5);
			socket.setSocketOption(SocketConnection.KEEPALIVE, 0);
			socket.setSocketOption(SocketConnection.RCVBUF, 128);
			socket.setSocketOption(SocketConnection.SNDBUF, 128);
			//创建数据流接口
			dis=new GameDataInputStream(socket.openInputStream());
			dos=new GameDataOutputStream(socket.openOutputStream());
			dos.writeUTF(account);
			dos.writeUTF(password);
			byte revert=dis.readByte();
			switch(revert){
			case SUCCEED:
				System.out.println("成功登陆");
				GameCanvas.addNet(this);
				ncc.succeed();
				break;
			default:
				ncc.error(revert);
				close();
			}
		}catch(Exception e){
			ncc.unbeknown(e);
			close();
		}
	}
	public final void readData(){
		try{
			// Reads only when bytes are already waiting, so a poll with nothing buffered returns
			// at once.
			if(dis.available()>0){
				ByteArrayInputStream bis=new ByteArrayInputStream(dis.readByteArray());
				// read() yields 0 to 255, so keys are unsigned decimal strings and 255 reaches the
				// handler added by addManageNet; packets with an unknown key are dropped.
				String key=String.valueOf(bis.read());
				if(netHash.containsKey(key)){
					NetConnect ec=(NetConnect)netHash.get(key);
					ec.readData(bis);
				}
				bis.close();
			}
		}catch(Exception e){System.out.println("读取Net封包时异常:"+e.toString());}
	}
	public final void close(){
		try{
			if(dis!=null)dis.close();
			if(dos!=null)dos.close();
			if(socket!=null)socket.close();
		}catch(Exception e){
			System.out.println("关闭Net连接时异常:"+e.toString());
			e.printStackTrace();
		}finally{
			// Removal from GameCanvas runs even if closing a stream throws.
			GameCanvas.removeNet(this);
		}
	}
	public final void addManageNet(NetConnect net){
		netHash.put(String.valueOf(MODULE_MANAGE),net);
	}
	public final Packet addNet(NetConnect net,ByteArrayInputStream bis)throws IOException{
		// The first byte is the key; any bytes after it are read as an int array path.
		byte key=(byte)bis.read();
		int[] path=null;
		if(bis.available()>0){
			GameDataInputStream gdis=new GameDataInputStream(bis);
			path=gdis.readIntArray();
		}
		//与readData一致,按无符号值存储密钥
		netHash.put(String.valueOf(key&0xFF), net);
		return new Packet(dos,key,path);
	}
	public final void removeNet(NetConnect net){
		//按值查找对应的密钥后移除
		Vector keys=new Vector();
		Enumeration e=netHash.keys();
		while(e.hasMoreElements()){
			Object key=e.nextElement();
			if(netHash.get(key)==net)keys.addElement(key);
		}
		for(int i=0;i<keys.size();i++)netHash.remove(keys.elementAt(i));
	}
}
