/*
 * Draws a trial-over notice as two centred lines on black. On any touch it ends the app by
 * finishing the activity, killing its own process and calling System.exit.
 */
package main;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import telderen.JLZH.main.GameActivity;

public class Tryout extends engineModule.Module {
	
	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		
		g.setColor(0xffffff);
		// The two lines sit 16 pixels above and below the centre, one anchored at its bottom and
		// one at its top, which leaves a 32-pixel gap.
		g.drawString("您的试玩已经结束", GameCanvas.width >> 1, (GameCanvas.height >> 1) - 16, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawString("如果您喜欢本游戏，请至正规渠道下载正版", GameCanvas.width >> 1, (GameCanvas.height >> 1) + 16, Graphics.HCENTER | Graphics.TOP);
	}
	
	@Override
	public void pointerPressed(int pointX, int pointY) {
		GameActivity.activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
