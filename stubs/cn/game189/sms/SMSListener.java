/*
 * Stand-in for the SMS billing SDK's listener (the SDK itself can't be had). Written from its callers in
 * telderen.JLZH.main.ActiveStatic.
 */
package cn.game189.sms;

public interface SMSListener {

	void smsOK(String feeName);

	void smsFail(String feeName, int errorCode);

	void smsCancel(String feeName, int errorCode);
}
