/*
 * Draws a target's name with its life and power figures in a target list and hit-tests touches on
 * it. Name, life and power are copied once at construction, so paint shows those snapshots. Only
 * the elfConnect constructor keeps a live reference, which turns on the power figures and the seal
 * or dead icon.
 */
package ixvadex.order;

import engineModule.GameCanvas;

import game.inter.dataConnect;
import game.inter.elfConnect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

/**
 * <p>
 * 实现了目标资讯的显示
 */
public class ObjectStatus {
	private String name;
	private int hp;
	private int hplimit;
	private int mp;
	private int mplimit;
	private Image seal;
	private Image dead;
	/**
	 * Null when built from a dataConnect; paint checks it to decide whether to draw power and
	 * status icons.
	 */
	private elfConnect ec;

	private Image number;// 数字图示
	private boolean keyWish; // 是否被按下
	private int x, y;// 显示位置

	public ObjectStatus(dataConnect dc) {
		name = dc.getName();
		hp = dc.getLife();
		hplimit = dc.getLifeMax();
		mp = dc.getPower();
		mplimit = dc.getPowerMax();
		number = Picture.getImage("/res/part/num");
		seal = Picture.getImage("/res/battle/buf/6");
		dead = Picture.getImage("/res/battle/buf/si");
	}

	public ObjectStatus(elfConnect ec) {
		this.ec = ec;
		name = ec.getName();
		hp = ec.getLife();
		hplimit = ec.getLifeMax();
		mp = ec.getPower();
		mplimit = ec.getPowerMax();
		number = Picture.getImage("/res/part/num");
		seal = Picture.getImage("/res/battle/buf/6");
		dead = Picture.getImage("/res/battle/buf/si");
	}

	public void paint(Graphics g) {
		if (keyWish) {
			DrawFrame.drawDoubleString(g, name, x, y, 20, 255,
					16777215);
		} else {
			DrawFrame.drawDoubleString(g, name, x, y, 20, 8464399, 16777215);
		}

		// Life is shown as current/limit, for example 30/120, from the values captured at
		// construction.
		DrawFrame.drawNumber(g, number, 8, 11, x + 96, y + (GameCanvas.fontHeight >> 1), 8, 4, hp + "/" + hplimit, 3);

		if (ec != null) {
			DrawFrame.drawNumber(g, number, 8, 11, x + 176, y + (GameCanvas.fontHeight >> 1), 8, 1, mp + "/" + mplimit,
					3);
			// These checks read ec live, so the icon can change while the copied life text does
			// not. Seal takes precedence over dead.
			if (ec.getState() == 1) {
				g.drawImage(seal, x - 16, y + (GameCanvas.fontHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
			}

			else if (ec.getLife() <= 0) {
				g.drawImage(dead, x - 16, y + (GameCanvas.fontHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
			}
		}

	}

	public void released() {
		Picture.remove("/res/part/num");
		name = null;
		number = null;
	}

	/** 讯息框碰撞位置 */
	public boolean collideWish(int px, int py) {
		// The hit box is 278 wide, narrower than the 320 of the fairy and item rows, and 24 tall
		// centred on y.
		return px > x && px < x + 278 && py > y - 12 && py < y + 12;
	}

	/** 设定绘制位置 */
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
}
