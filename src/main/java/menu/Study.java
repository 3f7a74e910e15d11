/*
 * Shows a framed, scrollable block of explanatory text with a back button, driven by paint, run
 * and pointer callbacks. Pointer coordinates are divided by the view scaling coefficients into
 * canvas space before any hit test. Dragging inside the text area scrolls the text and the scroll
 * bar together. Releasing over the back button closes the frame, and once run sees it closed the
 * module is folded away.
 */
package menu;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.Picture;

import tools.DrawString;
import tools.MenuRect;
import tools.Slip;

import ui.BackButton;

public class Study extends engineModule.Module {
	private MenuRect dr;			// 界面框
	private DrawString ds;			// 绘制字体
	private Slip slip;				// 绘制卷滚动条
	private BackButton btn;			// 返回按钮
	private int tx, ty, tw, th;		// 字体相关
	private int selectPointerY;
	private int nextPointerY;
	private int select;

	public Study(String explain) {
		dr = new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1,
				GameCanvas.width - 16, 128, Graphics.HCENTER | Graphics.VCENTER);
	
		// The text area is inset 32 pixels on both sides, 16 from the top and 8 from the bottom of
		// the frame.
		tx = dr.getLeftX() + 32;
		ty = dr.getTopY() + 16;
		tw = dr.getWidth() - 64;
		th = dr.getHeight() - 24;

		ds = new DrawString(GameCanvas.font, explain, tx, ty, tw, th);
 
		slip = new Slip(dr.getLeftX() + dr.getWidth() - 16, dr.getTopY() + 32, dr.getHeight() - 64);
		btn = new BackButton(Picture.getImage("/res/rfont/7"),Picture.getImage("/res/part/yf"),Picture.getImage("/res/part/bf"), dr.getLeftX() + dr.getWidth() - 20, dr.getTopY() + dr.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
	}

	public void paint(Graphics g) {
		dr.paint(g);

		if (dr.opened()) {
			ds.paint(g, 8464399, 0);
			btn.paint(g);

			// The scroll bar is painted only while some lines do not fit in the text area.
			if (ds.surplusLine() > 0) {
				slip.paint(g);
			}
		}
	}

	public void run() {
		dr.run();
		if (dr.closed()) {
			GameManage.foldModule(null);
		}
	}

	public void pointerPressed(int _x, int _y) {
		int x=(int) (_x/GameView.coefficientCol);
		int y=(int) (_y/GameView.coefficientRow);
		if (btn.collideWish(x, y)) {
			btn.onKey(true);
		}else {
			// Remembers where the drag began and which line was on top then, so later drags scroll
			// relative to that point.
			selectPointerY = y;
			select = ds.getSelsect();
		}
	}

	public void pointerReleased(int _x, int _y) {
		int x=(int) (_x/GameView.coefficientCol);
		int y=(int) (_y/GameView.coefficientRow);
		// The button fires only when the release lands on it after a press marked it active; it is
		// reset on every release either way.
		if (btn.collideWish(x, y)&&btn.keyWish()) {
			dr.close();
		}
		btn.onKey(false);
	}

	public void pointerDragged(int _x, int _y) {
		int x=(int) (_x/GameView.coefficientCol);
		int y=(int) (_y/GameView.coefficientRow);
		nextPointerY=y;			

		// 在字体区域内拖动时滚动文字和滚动条
		if (x > tx && x < tx + tw && y > ty && y < ty + th) {
			ds.setSelectLine(select + (selectPointerY - nextPointerY) / 10);
			slip.movement(ds.surplusLine(), ds.getSelsect());
		}
	}
}
