package javax.microedition.io;

import java.io.IOException;
import java.net.Socket;

import javax.wireless.messaging.MessageConnection;

/**
 * MIDP Connector: "socket://host:port" connects a java.net.Socket and gives it as a ConnectionS; "sms://number"
 * gives the stand-in MessageConnection, which has no SMS device to send with.
 */
public class Connector {

	public static Connection open(String name) throws IOException {
		if (name.startsWith("socket://")) {
			int colon = name.lastIndexOf(':');
			return new ConnectionS(new Socket(name.substring(9, colon), Integer.parseInt(name.substring(colon + 1))));
		}
		if (name.startsWith("sms://")) {
			return new MessageConnection();
		}
		throw new IOException("no connection for " + name);
	}
}
