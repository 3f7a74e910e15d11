/*
 * Pause screen: it fills the canvas black, shows a pause message and a blinking prompt under it,
 * and on any touch restarts the current music and folds this module away.
 */
package cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import elreVo.Media;

public class CallModule extends engineModule.Module {
	int count;

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(0xffffff);
		g.drawString("游戏暂停中", GameCanvas.width >> 1,
				(GameCanvas.height >> 1) - 24, Graphics.HCENTER | Graphics.BOTTOM);
		// The prompt is drawn while count % 20 is 0 to 9 and hidden from 10 to 19, so it blinks
		// with a 20-frame period.
		if (count % 20 < 10) {
			g.drawString("触摸屏幕继续", GameCanvas.width >> 1,
					(GameCanvas.height >> 1) + 24,
					Graphics.HCENTER | Graphics.TOP);
		}
		count++;
	}

	public void pointerPressed(int x, int y) {
		GameManage.playMusic(Media.getPlayName(), -1);
		GameManage.foldModule(null);
	}
}
