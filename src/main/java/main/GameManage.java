/*
 * Sets up the game's manager. A static block fixes the 480x320 logical canvas, the default font
 * metrics and a 55 frame delay before any instance exists. The constructor starts from a logo
 * module and installs a _Tryout as the canvas's sub-current handler.
 */
package main;

import cover.CallModule;

import engineModule.GameCanvas;
import engineModule.Manage;

import javax.microedition.lcdui.Font;

import telderen.JLZH.main.ActiveStatic;

import elreVo.Media;

public class GameManage extends Manage {
	
	public GameManage() {
		super(new telderen.JLZH.main.Logo());

		tryout = new _Tryout();
		GameCanvas.setSubCurrent(tryout);
	}
	static {
		GameCanvas.width = 480;
		GameCanvas.height = 320;
		GameCanvas.font = Font.getDefaultFont();
		GameCanvas.fontWidth = (byte)Font.getDefaultFont().getWidth();
		GameCanvas.fontHeight = (byte)Font.getDefaultFont().getHeight();

		GameCanvas.frameDelay = 55;
	}

	@Override
	public void hideNotify() {
		if (!ActiveStatic.isSend) {
			Media.stopMusic();
			// laidian stops modules from stacking up: a second hide before showNotify clears it
			// adds no further module.
			if (laidian == null) {
				laidian = new CallModule();
				foldModule(laidian);
			}
		}
	}


	@Override
	public void showNotify() {
		laidian = null;
	}

	static public int goldScale(int width) {
		// The result is truncated toward zero; for a width of 480, 480 * 0.618 = 296.64 gives 296.
		return (int)(width * 0.618f);
	}
	
	static public void playMusic(String path, int loop) {
		Media.setPlayName(path);
		if (Media.musicWish) Media.playMusic(loop);
	}

	static public engineModule.Module laidian;
	public static final int NORMAL_WORD_COLOR = (129<<16|40<<8|15);
	public static _Tryout tryout;
	
}
