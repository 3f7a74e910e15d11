/*
 * Contract for a pop-up battle menu: drawing, touch down, up and move, and cleanup when it leaves.
 */
package ixvadex.order;

import javax.microedition.lcdui.Graphics;

/**
 * <p>
 * 点击按钮后弹出的选单
 */
public interface Order {
	/**
	 * 绘制选单
	 */
	public void paint(Graphics g);

	/**
	 * 触控按下
	 */
	public void pointerDown(int x, int y);

	public void pointerUp(int x, int y);

	public void pointerMove(int x, int y);

	/** 离场后的动作 */
	public void released();
}
