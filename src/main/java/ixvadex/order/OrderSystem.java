/*
 * Three system buttons, stacked 24 px apart and centred horizontally in the bottom battle panel,
 * open help, open settings, or go to the back menu. Each button is pressed in pointerDown and acts
 * in pointerUp only if the release lands on a pressed button, which calls active with its index.
 */
package ixvadex.order;

import ixvadex.BattleStatic;

import cover.GameHelp;
import cover.GameSet;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameActivity;

import tool.Picture;

import ui.GifButton;

/**
 * 游戏系统指令算法类。
 *
 */
public class OrderSystem implements Order {
	/** 设置指令按钮资源的路径。 */
	private final String[][] IMAGE_PATH = {
			{ "/res/part/system0", "/res/part/system1",
					"/res/part/system2" },
			{ "/res/part/system00", "/res/part/system11",
					"/res/part/system22", } };
	/** 各个系统指令按钮。 */
	private GifButton[] btn = new GifButton[3];

	/**
	 * 构建游戏系统指令按钮。
	 */
	public OrderSystem() {
		// Each button pairs the image at index i in row 0 with the one at the same index in row 1.
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new GifButton(Picture.getImage(IMAGE_PATH[0][i]),
					Picture.getImage(IMAGE_PATH[1][i]), GameCanvas.width >> 1,
					BattleStatic.BOTTOM_RECT_Y + 32 + i * 24, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * 绘制该状态界面。
	 * @param g 绘图工具。
	 */
	@Override
	public void paint(Graphics g) {
		for (int i = 0; i < btn.length; i++) {
			btn[i].paint(g);
		}
	}

	/**
	 * 屏幕点击监听方法。
	 * @param x int
	 * @param y int
	 */
	@Override
	public void pointerDown(int x, int y) {
		if (BattleStatic.menuCollideWish(x, y)) {
			// Presses count only inside the menu area, and only the first button hit is pressed.
			for (int i = 0; i < btn.length; i++) {
				if (btn[i].collideWish(x, y)) {
					btn[i].onKey(true);
					break;
				}
			}
		}
	}

	/** 指令的执行 */
	@Override
	public void pointerUp(int x, int y) {
		// The break keeps a single release from running more than one action.
		for (int i = 0; i < btn.length; i++) {
			if (btn[i].collideWish(x, y)) {
				if (btn[i].keyWish()) {
					active(i);
					break;
				}
			}
		}
		// Every pressed state is cleared, so the next press starts fresh whether or not an action
		// ran.
		for (int i = 0; i < btn.length; i++) {
			btn[i].onKey(false);
		}
	}

	@Override
	public void pointerMove(int x, int y) {
	}

	/**
	 * 按钮的实际效果。
	 * @param select int
	 */
	private void active(int select) {
		// 0 help and 1 settings repaint the full-screen layer before opening their module; 2 opens
		// the touch back menu.
		switch (select) {
		case 0:
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new GameHelp());
			break;
		case 1:
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new GameSet());
			break;
		case 2:
			GameActivity.backmenu();
			break;
		}
	}

	@Override
	public void released() {
		// Dropping the array means paint and touch calls must not follow release.
		btn = null;
	}
}
