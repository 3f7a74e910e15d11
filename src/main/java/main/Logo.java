/*
 * Shows a start screen with a title and a sound prompt, then waits for a choice. A confirm key
 * turns sound on at volume 80 and the right soft key turns it off, and either one replaces this
 * module with the cover screen. Touches in the two bottom corners are turned into those same key
 * codes.
 */
package main;

import cover.Cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import telderen.JLZH.main.GameView;

import elreVo.Media;

public class Logo extends engineModule.Module {
	
	private Image title, soundask;

	public Logo() {
		// If either image fails to load, the error is only printed and that field stays null when
		// paint runs.
		try {
			title = Image.createImage("/res/cover/title.png");
			soundask = Image.createImage("/res/logo/soundAsk.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.drawImage(title, GameCanvas.width>>1, 8, Graphics.HCENTER|Graphics.TOP);
		g.drawImage(soundask, GameCanvas.width>>1, GameCanvas.height, Graphics.HCENTER|Graphics.BOTTOM);
	}

	
	@Override
	public void keyPressed(int code){
		switch (code) {
		// confirm keys: sound on
		case 16:
		case 4096:
		case 32768:
			Media.soundON();
			Media.setVolume(80);
			next();
			break;
		// right soft key: sound off
		case 8192:
			Media.soundOFF();
			Media.setVolume(0);
			next();
			break;
		 
		}
	}
	
	private void next() {
		GameManage.loadModule(new Cover());
	}

	@Override
	public void pointerPressed(int _x, int _y) {
		// Raw touch coordinates are divided by GameView's scale factors to get canvas coordinates,
		// so the 70-pixel zones stay fixed to the 480x320 layout. The bounds are strict, so a
		// touch exactly on an edge does nothing.
		int x = (int)(_x / GameView.coefficientCol);
		int y = (int)(_y /GameView.coefficientRow);
		if (y > GameCanvas.height - 70 && y < GameCanvas.height) {
			if (x > 0 && x< 70) {
				keyPressed(4096);
			}
			else if (x > GameCanvas.width - 70&& x < GameCanvas.width) {
				keyPressed(8192);
			}
		}
	}
}
