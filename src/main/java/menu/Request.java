/*
 * Game-over screen. It draws the game-over image centred through an Alpha helper and hides the
 * keyboard overlay. Any touch replaces the desk with the cover screen.
 */
package menu;

import cover.Cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.GameConfig;
import tool.Picture;

import tools.Alpha;

public class Request extends engineModule.Module {

	private Image gameover;
	private Alpha alpha;

	public Request() {
		gameover = Picture.getImage("/res/part/gameover");
		// The image is centred by offsetting it by half the leftover width and height.
		alpha = new Alpha(gameover, (GameCanvas.width - gameover
				.getWidth()) >> 1, (GameCanvas.height - gameover
				.getHeight()) >> 1);
		
		GameConfig.showKeyBoard = false;
	}
	@Override
	public void paint(Graphics g) {
		alpha.paint(g,3);
	}
	@Override
	public void pointerPressed(int pointerX, int pointerY) {
		int x = (int) (pointerX / GameView.coefficientCol);
		int y = (int) (pointerY / GameView.coefficientRow);
		GameManage.changeDesk(new Cover());
	}
}
