/*
 * End screen: a black background with a centred white message followed by the runtime's free
 * memory in bytes; any key starts a new DrawBattle.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

public class GameOver extends engineModule.Module{

	@Override
	public void paint(Graphics g) {
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(0xffffff);
		g.drawString("你成功了!"+Runtime.getRuntime().freeMemory(), GameCanvas.width/2, GameCanvas.height/2,17);
	}

	@Override
	public void keyPressed(int keycode) {
		GameManage.changeModule(new DrawBattle());
	}

}
