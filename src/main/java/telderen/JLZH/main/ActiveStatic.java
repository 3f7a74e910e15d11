/*
 * Runs SMS-billed purchases (game activation, plus two shop items) and keeps two flags in private
 * app files. Each send pauses the game, sets isSend, calls hideNotify on the current canvas,
 * records state, then calls SMS.checkFee with a listener. Every callback on each listener ends in
 * exit(), which unpauses and clears isSend. Success marks the game activated or calls
 * ShopCity.active. Loading a flag falls back to false on any I/O error.
 */
package telderen.JLZH.main;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pay.ShopCity;

import tool.GameConfig;

public class ActiveStatic
{
    public static final byte ACTIVE = 0;
    public static final byte ITEM = 1;
    public static final byte FAIRY = 2;
    public static boolean hasActive=false;
    public static boolean hasIntoGame=false;
    public static boolean isSend = false;
    public static boolean onceActive =  false;
    /**
     * Holds which request is outstanding, using the ACTIVE, ITEM and FAIRY codes above.
     */
    public static byte state = ACTIVE;// 0:激活 1:装备 2:精灵
    
    
	public static void sendShopCity(ShopCity sc, byte select)
	{
		GameConfig.GamePause = true;
		isSend = true;
		GameActivity.gameView.getGraphics().hideNotify();
		state = select;
		// Only 1 and 2 start a charge; any other value just pauses and records state. The fee name
		// ends with the current time in milliseconds, so it varies per request.
		switch (select)
		{
			case 0:
				break;
			case 1:
				SMS.checkFee("JLZH_MONEY_"
						+ System.currentTimeMillis(), GameActivity.activity,
						new SmsItem(sc),
						"FEE_CODE_ITEM_PLACEHOLDER",
						"购买服务<完美咏唱>，信息费2元，通过短信代收，2元/条（不含通信费），是否确认购买","发送成功！请及时保存游戏，以免数据丢失造成损失！");
				break;
			case 2:
				SMS.checkFee("JLZH_REBORN_"+ System.currentTimeMillis(),  GameActivity.activity,
						new SmsFairy(sc),
						"FEE_CODE_FAIRY_PLACEHOLDER",
						"购买服务<精灵飞升>，信息费2元，通过短信代收，2元/条（不含通信费），是否确认购买","发送成功！请及时保存游戏，以免数据丢失造成损失！");
				break;
			default:
		}
	}
	
	public static void sendActive()
	{
		state =ACTIVE;
		GameConfig.GamePause = true;
		isSend = true;
		GameActivity.gameView.getGraphics().hideNotify();
		// Building SmsActive here already saves hasIntoGame = true, before the user answers the
		// prompt.
		SMS.checkFee("ACTIVE", GameActivity.activity,new SmsActive(),
				"FEE_CODE_ACTIVE_PLACEHOLDER",
				"购买服务<游戏激活>，信息费4元，通过短信代收，4元/条（不含通信费），是否确认购买","发送成功！游戏已经成功解锁");
	}
	
    public static void saveActiveState()
    {
    	try
		{
			// Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file content with the
			// single boolean.
			OutputStream ostream= GameActivity.activity.openFileOutput("hasActive",0);
			DataOutputStream dos = new DataOutputStream(ostream);
			dos.writeBoolean(hasActive);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
    }
    
    public static boolean loadActiveState()
    {
    	boolean b = false;
    	try
		{
			InputStream ostream = GameActivity.activity.openFileInput("hasActive");
			DataInputStream dis = new DataInputStream (ostream);
			// A missing file throws FileNotFoundException and an empty one EOFException. Both are
			// IOExceptions, so b stays false.
			b=dis.readBoolean();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return b;
    }
    
    public static void saveHasIntoGame()
    {
    	try
		{
			OutputStream ostream= GameActivity.activity.openFileOutput("hasIntoGame",0);
			DataOutputStream dos = new DataOutputStream(ostream);
			dos.writeBoolean(hasIntoGame);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
    }
    
    public static boolean loadHasIntoGame()
    {
    	boolean b = false;
    	try
		{
			InputStream ostream = GameActivity.activity.openFileInput("hasIntoGame");
			DataInputStream dis = new DataInputStream (ostream);
			b=dis.readBoolean();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return b;
    }
    
	/**
	 * The single place that undoes the pause and isSend flag set by the send methods.
	 */
	static void exit()
	{
		GameConfig.GamePause = false;
		isSend = false;
	}
	
	static class SmsActive implements SMSListener
	{
		public SmsActive()
		{
			super();
			hasIntoGame = true ;
			saveHasIntoGame();
		}
		@Override
		public void smsCancel(String feeName, int errorCode)
		{
			exit();
			// Cancelling the activation charge closes the whole app, not just the prompt.
			GameActivity.exit();
		}

		@Override
		public void smsFail(String s, int i)
		{
			exit();
		}

		@Override
		public void smsOK(String feeName)
		{
			hasActive=true;
			saveActiveState();
			exit();
		}

	}
	
	static class SmsItem implements SMSListener
	{
		private ShopCity sc;

		public SmsItem(ShopCity sc)
		{
			super();
			this.sc = sc;
		}

		@Override
		public void smsCancel(String feeName, int errorCode)
		{
			exit();
		}

		@Override
		public void smsFail(String s, int i)
		{
			exit();
		}

		@Override
		public void smsOK(String feeName)
		{
			// ITEM requests map to ShopCity.active(0) and FAIRY requests to active(1).
			sc.active(0);
			exit();
		}

	}
	static class SmsFairy implements SMSListener
	{
		private ShopCity sc;

		public SmsFairy(ShopCity sc)
		{
			super();
			this.sc = sc;
		}

		@Override
		public void smsCancel(String feeName, int errorCode)
		{
			exit();
		}

		@Override
		public void smsFail(String s, int i)
		{
			exit();
		}

		@Override
		public void smsOK(String feeName)
		{
			sc.active(1);
			exit();
		}

	}
}
