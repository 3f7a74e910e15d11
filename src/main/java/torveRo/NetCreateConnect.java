package torveRo;

public interface NetCreateConnect {
	//错误处理
	public byte ACCOUNT_ERROR=0;//账号错误
	public byte PASSWORD_ERROR=1;//密码错误
	public byte OVERLAP_ERROR=2;//重叠登陆
	public byte UNBEKNOWN_ERROR=3;//未知错误
	public byte TIMEOUT_ERROR=4;//超时错误
	public byte POINTLESS_ERROR=5;//无聊错误
	//成功回调
	public void succeed();
	//错误回调
	public void error(int errorCode);
	//异常回调
	public void unbeknown(Exception unbeknown);
}
