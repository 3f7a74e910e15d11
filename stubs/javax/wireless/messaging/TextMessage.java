/*
 * Stand-in for the Wireless Messaging API's text message (see MessageConnection). No SMS device ever sends it, so
 * it keeps nothing of what elreVo.Message sets.
 */
package javax.wireless.messaging;

public class TextMessage {

	public void setAddress(String address) {
	}

	public void setPayloadText(String payloadText) {
	}
}
