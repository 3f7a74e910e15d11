/*
 * Holds the game's payment setup in static fields, filled by the constructor from the data stream,
 * and keeps a running total of charges in a record named Payment. payCash charges one item through
 * Message and saves the new total after each charge.
 */
package elreVo;

import engineModule.GameCanvas;

import java.io.IOException;

import jalteRen.GameDataInputStream;

public class Payment {

	private static final String recordName = "Payment";// 支付累计信息
	private static Message msg;
	private static boolean payable;
	private static int TotleCash;

	public Payment(GameDataInputStream in) throws IOException {
		payable = in.readBoolean();
		if (payable) {
			msg = new Message(in);
			if (Record.getRmsState(recordName))
				TotleCash = Record.loadDate(recordName, TotleCash, 1);
		}
	}

	public static int payCash(int index) {
		int cash = 0;
		try {
			// The amount added is the message count that Message returns; any exception closes the
			// app and returns 0.
			cash = msg.sendMessage(index);
			TotleCash += cash;
			Record.saveDate(recordName, TotleCash, 1);
		} catch (Exception e) {
			GameCanvas.closeApp();
			cash = 0;
		}
		return cash;
	}

	public static int getTotleCash() {
		return TotleCash;
	}

	public static String getTitle(int index) {
		return msg.getLabelTitle(index);
	}

	public static String getInfo(int index) {
		return msg.getLabelInfo(index);
	}

	public static boolean getPayable() {
		return payable;
	}
}
