/*
 * Asks whether music should play, with a yes button in the bottom-left corner and a no button in
 * the bottom-right. A touch press arms the button under it, and a release over an armed button
 * stores the answer in Media.musicWish and switches to the cover screen. end drops the images and
 * clears Picture's store.
 */
package main;

import cover.Cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.Picture;

import elreVo.Media;

import ui.BackButton;

public class SoundsetMenu extends engineModule.Module {
	
	/**
	 * Both buttons share the same two background images and sit 4 pixels in from the canvas's
	 * bottom corners, each anchored toward its own corner.
	 */
	private BackButton btnYes = new BackButton(Picture.getImage("/res/rfont/44"),
		Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"),
		4, GameCanvas.height - 4, Graphics.BOTTOM | Graphics.LEFT),
		btnNo = new BackButton(Picture.getImage("/res/rfont/45"),
		Picture.getImage("/res/part/yf"), Picture.getImage("/res/part/bf"),
		GameCanvas.width - 4, GameCanvas.height - 4, Graphics.BOTTOM | Graphics.RIGHT);
		
	private Image bar = Picture.getImage("/res/part/fp2");

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		
		// Because of operator precedence this is (height - fontHeight) >> 1, plus 4; with a height
		// of 320 and a 20-pixel font, the bar's centre lands at 154.
		g.drawImage(bar, GameCanvas.width >> 1, (GameCanvas.height - GameCanvas.fontHeight >> 1) + 4, Graphics.HCENTER | Graphics.VCENTER);
		DrawFrame.drawDoubleString(g, "是否开启音乐", GameCanvas.width >> 1, GameCanvas.height >> 1,
			Graphics.HCENTER | Graphics.BOTTOM, GameManage.NORMAL_WORD_COLOR, 0xffffff);
		
		btnYes.paint(g);
		btnNo.paint(g);
	}
	
	@Override
	public void pointerPressed(int _x, int _y) {
		int x = (int)(_x / GameView.coefficientCol);
		int y = (int)(_y / GameView.coefficientRow);
		
		if (btnYes.collideWish(x, y)) {
			btnYes.onKey(true);
		} else if (btnNo.collideWish(x, y)) {
			btnNo.onKey(true);
		}
	}
	
	@Override
	public void pointerReleased(int _x, int _y) {
		int x = (int)(_x / GameView.coefficientCol);
		int y = (int)(_y / GameView.coefficientRow);
		
		// A release acts only when it is over a button whose keyWish holds. Any other release
		// disarms both buttons.
		if (btnYes.collideWish(x, y) && btnYes.keyWish()) {
			Media.musicWish = true;
			GameManage.changeDesk(new Cover());
		} else if (btnNo.collideWish(x, y) && btnNo.keyWish()) {
			Media.musicWish = false;
			GameManage.changeDesk(new Cover());
		} else {
			btnYes.onKey(false);
			btnNo.onKey(false);
		}
	}
	
	@Override
	public void end() {
		btnYes = null;
		btnNo = null;
		bar = null;
		Picture.clear();
	}
}
