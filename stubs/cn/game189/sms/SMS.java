/*
 * Stand-in for the SMS billing SDK (the SDK can't be had, and no billing service is rebuilt). There is no SMS
 * channel here, so every fee request answers unpaid: the listener gets smsFail and nothing is charged.
 */
package cn.game189.sms;

import android.app.Activity;

public class SMS {

	/** Error code given with smsFail: no billing channel. */
	public static final int NO_CHANNEL = 1;

	public static boolean checkFee(String feeName, Activity activity, SMSListener listener, String feeCode,
			String confirmText, String okText) {
		listener.smsFail(feeName, NO_CHANNEL);
		return false;
	}
}
