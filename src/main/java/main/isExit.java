/*
 * Shows a quit prompt with labels in the two bottom corners. A confirm key closes the app through
 * GameCanvas.closeApp, while the right soft key calls loadModule with null instead of quitting.
 */
package main;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

public class isExit extends engineModule.Module{
	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(0xffffff);
		g.drawString("是否退出", GameCanvas.width>>1, GameCanvas.height>>1, Graphics.HCENTER|Graphics.TOP);
		g.drawString("确认", 0, GameCanvas.height, Graphics.BOTTOM|Graphics.LEFT);
		g.drawString("返回", GameCanvas.width, GameCanvas.height, Graphics.BOTTOM|Graphics.RIGHT);
	}
	@Override
	public void keyPressed(int code) {
		switch (code) {
		// confirm keys: quit
		case 16:
		case 4096:
		case 32768:
			GameCanvas.closeApp();
			break;
		// right soft key: go back
		case 8192:
			GameManage.loadModule(null);
			break;
		 
		}
	}

}
