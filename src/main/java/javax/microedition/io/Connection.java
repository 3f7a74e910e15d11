package javax.microedition.io;

import java.io.IOException;

/** MIDP Connection: what Connector.open gives, a SocketConnection or a MessageConnection. */
public interface Connection {

	void close() throws IOException;
}
