/*
 * Adapts a java.net.Socket to the SocketConnection interface. Every stream, address and port call
 * is forwarded to the socket held in innerSocket, which is given at construction and can be
 * swapped later through setSocket.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ConnectionS implements SocketConnection
{
	/**
	 * Public and replaceable, so each forwarding method uses whichever socket is current at the
	 * moment of the call.
	 */
	public Socket innerSocket;

	public ConnectionS(Socket _socket) throws IOException
	{
		this.innerSocket = _socket;
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		// Only this method allows a null socket, and returns null instead of a stream; the other
		// forwarding methods need innerSocket to be set.
		return innerSocket != null ? innerSocket.getInputStream() : null;
	}

	@Override
	public DataInputStream openDataInputStream() throws IOException
	{
		// Each call wraps the socket's stream in a new DataInputStream, and closing that wrapper
		// also closes the socket's stream.
		return new DataInputStream(innerSocket.getInputStream());
	}

	@Override
	public void close() throws IOException
	{
		innerSocket.close();
	}

	@Override
	public OutputStream openOutputStream() throws IOException
	{
		return innerSocket.getOutputStream();
	}

	@Override
	public DataOutputStream openDataOutputStream() throws IOException
	{
		return new DataOutputStream(innerSocket.getOutputStream());
	}

	@Override
	public void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException
	{
	}

	@Override
	public int getSocketOption(byte option) throws IllegalArgumentException, IOException
	{
		return 0;
	}

	@Override
	public String getLocalAddress() throws IOException
	{
		// getHostAddress gives the numeric textual form of the address, not a resolved host name.
		return innerSocket.getLocalAddress().getHostAddress();
	}

	@Override
	public int getLocalPort() throws IOException
	{
		return innerSocket.getLocalPort();
	}

	@Override
	public String getAddress() throws IOException
	{
		return innerSocket.getInetAddress().getHostAddress();
	}

	@Override
	public int getPort() throws IOException
	{
		return innerSocket.getPort();
	}

	public void setSocket(Socket sk)
	{
		innerSocket = sk;
	}
}
