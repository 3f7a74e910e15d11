/*
 * Stand-in for the phone's SMS API (Wireless Messaging API): there is no SMS device here, so every send fails
 * with an IOException and nothing is charged. Written from its one caller, elreVo.Message.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public class MessageConnection implements Connection {
	public static final String TEXT_MESSAGE = "text";

	public TextMessage newMessage(String type) {
		return new TextMessage();
	}

	public void send(TextMessage message) throws IOException {
		throw new IOException("no SMS device");
	}

	public void close() {
	}
}
