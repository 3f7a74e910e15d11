package elreVo;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import jalteRen.GameDataInputStream;

/**
 * 消息发送相关
 * 
 */
public final class Message {
	private byte unitPrice;// 单价
	private String passage;// 通道号
	private String command;// 指令
	private Label[] label;// 商品集合

	/**
	 * The stream order is the unit price byte, the number, the command, an item count byte, and
	 * then each item's price, title and info.
	 */
	public Message(GameDataInputStream in) throws IOException {
		unitPrice = in.readByte();
		passage = in.readUTF();
		command = in.readUTF();
		label = new Label[in.readByte()];
		for (int i = 0; i < label.length; i++)
			label[i] = new Label(in);
	}

	private byte send() {
		byte v = 0;
		try {
			String messageAddress = new StringBuffer().append("sms://")
					.append(passage).toString();
			MessageConnection smsconn = (MessageConnection) Connector
					.open(messageAddress);
			TextMessage txtmessage = (TextMessage) smsconn.newMessage(
					MessageConnection.TEXT_MESSAGE);
			txtmessage.setAddress(messageAddress);
			txtmessage.setPayloadText(command);
			smsconn.send(txtmessage);
			// Reached only when send returns without throwing, so a failed send adds 0.
			v = unitPrice;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public String getLabelTitle(int index) {
		return label[index].title;
	}

	public String getLabelInfo(int index) {
		return label[index].info;
	}

	public int sendMessage(int index) {
		return label[index].payment();
	}

	private class Label {
		private byte price;// 单价
		private String title, info;// 标题 详情

		public Label(GameDataInputStream in) throws IOException {
			price = in.readByte();
			title = in.readUTF();
			info = in.readUTF();
		}

		/**
		 * For example, a price of 10 with a unitPrice of 4 sends three messages (running totals 4,
		 * 8, 12) and returns 3.
		 */
		public int payment() {
			byte alreadyPrice = 0;
			byte alreadyNum = 0;
			while (alreadyPrice < price) {
				alreadyPrice += send();
				alreadyNum++;
			}
			return alreadyNum;
		}
	}
}
