/*
 * Builds outgoing messages for one key on a shared connection stream. Each send resets a buffer,
 * writes the key byte and any path ints, appends one value, then writes the whole buffer as one
 * byte array and flushes, so each call produces one message.
 */
package torveRo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jalteRen.GameDataOutputStream;

public class Packet {
	//属性
	private GameDataOutputStream dos;
	private byte key;
	private int[] path;
	private ByteArrayOutputStream baos;
	private GameDataOutputStream gdos;
	//方法
	public Packet(GameDataOutputStream dos,byte key,int[] path)throws IOException{
		this.dos=dos;
		this.key=key;
		this.path=path;
		baos=new ByteArrayOutputStream();
		gdos=new GameDataOutputStream(baos);
	}
	private final void sendPacket()throws IOException{
		// The buffer goes out as a single array followed by a flush, so each message leaves the
		// stream whole.
		dos.writeByteArray(baos.toByteArray());
		dos.flush();
	}
	//重置缓冲并写入密钥与路径前缀
	public final void sendPath()throws IOException{
		// Reset clears the previous message so its bytes are not sent again.
		baos.reset();
		gdos.write(key);
		if(path!=null){
			for(int i=0;i<path.length;i++){
				gdos.writeInt(path[i]);
			}
		}
	}
	public void sendByte(int data)throws IOException{
		sendPath();
		gdos.writeByte(data);
		sendPacket();
	}
	public void sendShort(int data)throws IOException{
		sendPath();
		gdos.writeShort(data);
		sendPacket();
	}
	public void sendInt(int data)throws IOException{
		sendPath();
		gdos.writeInt(data);
		sendPacket();
	}
	public void sendLong(long data)throws IOException{
		sendPath();
		gdos.writeLong(data);
		sendPacket();
	}
	public void sendUTF(String str)throws IOException{
		sendPath();
		gdos.writeUTF(str);
		sendPacket();
	}
	public void sendByteArray(byte[] array)throws IOException{
		sendPath();
		gdos.writeByteArray(array);
		sendPacket();
	}
	public void sendPlanarByteArray(byte[][] array)throws IOException{
		sendPath();
		gdos.writePlanarByteArray(array);
		sendPacket();
	}
	public void sendIntArray(int[] array)throws IOException{
		sendPath();
		gdos.wirteIntArray(array);
		sendPacket();
	}
	public void sendPlanarIntArray(int[][] array)throws IOException{
		sendPath();
		gdos.wirtePlanarIntArray(array);
		sendPacket();
	}
	/**
	 * Sends the stream's current contents as a byte array.
	 */
	public void sendByteArrayStream(ByteArrayOutputStream bos)throws IOException{
		sendByteArray(bos.toByteArray());
	}
}
