/*
 * About dialog: it shows a fixed text in a centred 320×192 menu frame, with a scroll bar when the
 * text overflows. A vertical drag inside the text area scrolls it, and releasing on the return
 * button closes the dialog and brings the cover menu back.
 */
package cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.BaseMenu;

import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;
import tools.ShowText;
import tools.Slip;

public class GameAbout extends BaseMenu {
	private DrawString ds;
	private String s = "名称：精灵召唤之梦游仙境|类型：角色扮演类|公司：示例游戏工作室|客服：000-00000000|版本：1.0|本游戏的版权归示例游戏工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，示例运营商对此不承担任何法律责任。";
	private int nextPointerY, startPointerY, select;
	private int tx, ty, tw, th;
	private Slip slip;

	public GameAbout() {
		super(new MenuRect(GameCanvas.width >> 1,
				GameCanvas.height >> 1, 320, 192, Graphics.HCENTER
						| Graphics.VCENTER),
				Picture.getImage("/res/rfont/52"));
		ShowText.b_fanzi = false;
	}

	protected void create() throws Exception {
		// The text area is inset 32 pixels left and right and 16 pixels top and bottom.
		tx = dr.getLeftX() + 32;
		ty = dr.getTopY() + 16;
		tw = dr.getWidth() - 64;
		th = dr.getHeight() - 32;
		ds = new DrawString(GameCanvas.font, s, tx, ty, tw, th);
		slip = new Slip(dr.getLeftX() + dr.getWidth() - 16,
				dr.getTopY() + 48, dr.getHeight() - 96);
	}

	protected void render(Graphics g) {
		ds.paint(g, 0x81280f, 0);
		// The scroll bar appears only when lines remain beyond the visible area.
		if (ds.surplusLine() > 0) {
			slip.paint(g);
		}
	}

	public void pointerDown(int x, int y) {
		if (btnReturn.collideWish(x, y)) {
			btnReturn.onKey(true);
		}else{
			// The press position and current line are kept so that each move scrolls relative to
			// the press rather than piling up.
			startPointerY = y;
			select = ds.getSelsect();
		}
	}

	protected void pointerUp(int x, int y) {
		if (btnReturn.collideWish(x, y)) {
			if (btnReturn.keyWish()) {
				dr.close();
			}
		}
		btnReturn.onKey(false);
	}
	protected void pointerMove(int x, int y) {
		nextPointerY = y;
		if (x > tx && x < tx + tw
				&& y > ty && y < ty + th) {
			ds.setSelectLine(select + (startPointerY - nextPointerY) / 10);
			slip.movement(ds.surplusLine(), ds.getSelsect());
		}
	}

	protected void clear() {
		slip = null;
		ds = null;
		s = null;
		Picture.getImage("/res/rfont/52");
	}

	/**
	 * Resets the flags Cover.paint and active depend on so the title menu reappears.
	 */
	public void close() {
		GameConfig.showKeyBoard = true;
		GameConfig.showCoverMenu = true;
		GameManage.foldModule(null);
	}
}
