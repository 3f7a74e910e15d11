/*
 * Keeps a 300-second limit on unactivated play, stored across runs in an app file. start stamps
 * the clock and subtracts the seconds saved earlier. run is polled and, while the limit applies,
 * either fires ActiveStatic.sendActive once the budget is spent or rewrites the file with the
 * seconds used so far. The input and paint callbacks do nothing.
 */
package main;

import engineModule.CanvasConnect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Graphics;

import telderen.JLZH.main.ActiveStatic;
import telderen.JLZH.main.GameActivity;

public class _Tryout implements CanvasConnect
{
	private boolean start;
	// 开始时间
	private long time;
	private final int ACTIVE_TIME_LIMIT = 300;
	private int count;
	
	public _Tryout()
	{
		count = ACTIVE_TIME_LIMIT;
	}
	
	@Override
	public void hideNotify()
	{
	
	}
		
	@Override
	public void keyPressed(int keyCode)
	{
	}
	
	@Override
	public void keyReleased(int keyCode)
	{
	}
	
	@Override
	public void paint(Graphics g)
	{

	}
	
	@Override
	public void pointerDragged(int x, int y)
	{
	}
	
	@Override
	public void pointerPressed(int x, int y)
	{
	}
	
	@Override
	public void pointerReleased(int x, int y)
	{
	}
	
	@Override
	public void run()
	{
		// Nothing happens until start has been called, or once ActiveStatic flags activation or
		// entry into the game.
		if (start && !ActiveStatic.hasActive && !ActiveStatic.hasIntoGame) {
			// For example, a saved 120 gives a count of 180, so this fires after more than 180000
			// ms. Clearing start means sendActive is called only once.
			if (System.currentTimeMillis() - time > count * 1000) {
				start = false;
				ActiveStatic.sendActive();
			} else if (System.currentTimeMillis() - time > 5000) {
				saveTime();
			}
		}
	}
	
	@Override
	public void showNotify()
	{
		
	}
	
	public void start() {
		start = true;
		time =  System.currentTimeMillis();
		int temp = loadTime();
		// A missing or unreadable file yields -1, which grants the full 300 seconds.
		count = temp == -1 ? ACTIVE_TIME_LIMIT : ACTIVE_TIME_LIMIT - temp;
	}
	
	private void saveTime() {
		try {
			OutputStream ostream = GameActivity.activity.openFileOutput("hasIntoGame", 0);
			DataOutputStream dos = new DataOutputStream(ostream);
			// Stores the whole seconds elapsed since this start call. Mode 0 opens the file
			// privately and replaces its earlier contents.
			dos.writeInt((int)(System.currentTimeMillis() - time) / 1000);
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private int loadTime() {
		int time ;
		try {
			InputStream ostream = GameActivity.activity.openFileInput("hasIntoGame");
			DataInputStream dis = new DataInputStream(ostream);
			time = dis.readInt();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
			time = -1;
		}
		return time;
	}
}
