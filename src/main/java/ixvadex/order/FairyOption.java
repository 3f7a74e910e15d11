/*
 * Draws one fairy row in a selection list and reports touches on it. The owner places the row with
 * setPoint, flags it with onKey and fightFairyWish, then calls paint each frame. collideWish tests
 * touches against the same x and y. Images come from the Picture cache in the constructor and are
 * handed back by path in released, which also clears fairy, so the row must not be painted after
 * that.
 */
package ixvadex.order;

import engineModule.GameCanvas;

import game.data.Data_Fairy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

/**
 * <p>
 * 此类实现了选单中每个精灵显示的方法
 */
public class FairyOption {
	private Data_Fairy fairy;
	private boolean firstFairyWish;// 是否绘制使用标记
	private boolean keyWish; // 是否被按下

	private Image number;
	private Image nature;
	private Image use;
	private Image seal;
	private Image dead;

	private int x, y;// 精灵的显示位置

	public FairyOption(Data_Fairy fairy) {
		this.fairy = fairy;
		number = Picture.getImage("/res/part/num");
		// The icon path depends on the fairy's attribute, so released rebuilds the same path from
		// getAttribute to remove it.
		nature = Picture.getImage(GameConfig.attributePath(fairy.getAttribute()));
		use = Picture.getImage("/res/item/f");
		seal = Picture.getImage("/res/battle/buf/6");
		dead = Picture.getImage("/res/battle/buf/si");
	}

	public void paint(Graphics g) {
		g.drawImage(nature, x, y, Graphics.LEFT | Graphics.VCENTER);
		// A pressed row draws its name in a different fill color from an idle one; the position
		// and outline color stay the same.
		if (keyWish()) {
			DrawFrame.drawDoubleString(g, fairy.getName(), x + 32, y - (GameCanvas.fontHeight >> 1), 20,
					255, 16777215);
		} else {
			DrawFrame.drawDoubleString(g, fairy.getName(), x + 32, y - (GameCanvas.fontHeight >> 1), 20,
					8464399, 16777215);
		}
		DrawFrame.drawNumber(g, number, 8, 11, x + 168, y, 8, 2, fairy.getDistinction() + "-" + fairy.getLevel(), 3);
		DrawFrame.drawNumber(g, number, 8, 11, x + 288, y, 8, 2, String.valueOf(fairy.getFavor()), 3);

		if (firstFairyWish) {
			g.drawImage(use, GameCanvas.width - 32, y, Graphics.RIGHT | Graphics.VCENTER);
		}

		// The seal icon takes precedence over the dead icon: a sealed fairy with zero life shows
		// only the seal. Both sit at fixed x 32, whatever the row's x is.
		if (fairy.getState() == 1) {
			g.drawImage(seal, 32, y, Graphics.LEFT | Graphics.VCENTER);
		}

		else if (fairy.getLife() <= 0) {
			g.drawImage(dead, 32, y, Graphics.LEFT | Graphics.VCENTER);
		}
	}

	public void released() {
		Picture.remove(GameConfig.attributePath(fairy.getAttribute()));
		Picture.remove("/res/part/num");
		Picture.remove("/res/battle/buf/6");
		Picture.remove("/res/battle/buf/si");
		Picture.remove("/res/item/f");
		seal = null;
		dead = null;
		fairy = null;
		number = null;
	}

	/** 讯息框碰撞位置 */
	public boolean collideWish(int px, int py) {
		// Bounds are exclusive: with x 40 and y 100, a touch at (41, 99) hits, while (40, 100) or
		// (41, 112) misses.
		return px > x && px < x + 320 && py > y - 12 && py < y + 12;
	}

	public void setPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void onKey(boolean keyWish) {
		this.keyWish = keyWish;
	}

	/** 取得是否被点选 */
	public boolean keyWish() {
		return keyWish;
	}

	/** 取得精灵 */
	public Data_Fairy getFairy() {
		return fairy;
	}

	/** 设定是否绘制使用标记 */
	public void fightFairyWish(boolean b) {
		firstFairyWish = b;
	}
}
