/*
 * Shows a centred 320x192 task panel with three tab buttons along its bottom edge and a wrapped
 * text box above them. create selects btnXuZhang first and fills the text box from getXuZhang.
 * Each tap on a tab highlights it, clears the other two and refills the box from that tab's
 * builder. Each builder reads the role's taskNO progress values to choose its text. Releasing over
 * the return button closes the panel, close folds the module, and runFinally sets
 * GameConfig.showKeyBoard back to true.
 */
package menu;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.BackButton;

/**
 * 功能描述：任务选择
 *
 */
public class MenuMission extends BaseMenu {

	private BackButton btnWaiZhang, btnBenZhang, btnXuZhang;
	private DrawString ds;
	private Role role;

	public MenuMission(Role role) {
		super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 320,
				192, 0x3), Picture.getImage("/res/rfont/10"));
		this.role = role;
	}

	protected void create() throws Exception {
		final Image yf = Picture.getImage("/res/part/yf");
		final Image bf = Picture.getImage("/res/part/bf");
		// The three tabs share the same two state images and sit on the panel's bottom edge, 72,
		// 128 and 184 px left of its right edge, so they are spaced 56 px apart from right to
		// left.
		btnWaiZhang = new BackButton(Picture.getImage("/res/rfont/21"), yf, bf,
				dr.getLeftX() + dr.getWidth() - 72, dr.getTopY()
						+ dr.getHeight(), 0x3);
		btnBenZhang = new BackButton(Picture.getImage("/res/rfont/20"), yf, bf,
				dr.getLeftX() + dr.getWidth() - 128, dr.getTopY()
						+ dr.getHeight(), 0x3);
		btnXuZhang = new BackButton(Picture.getImage("/res/rfont/22"), yf, bf,
				dr.getLeftX() + dr.getWidth() - 184, dr.getTopY()
						+ dr.getHeight(), 0x3);
		ds = new DrawString(GameCanvas.font);
		// Marks the first tab as selected so the highlight matches the text loaded into ds just
		// below.
		btnXuZhang.onKey(true);
		// The text box is inset 24 px on the left and right and 16 px on the top and bottom; for a
		// 320x192 rect that gives a 272x160 area.
		ds.setString(getXuZhang(), dr.getLeftX() + 24, dr.getTopY() + 16, dr
				.getWidth()
				- 48, dr.getHeight() - 32);
	}

	protected void render(Graphics g) {
		// Text is painted before the buttons so the tabs along the bottom edge draw over it.
		ds.paint(g, 0x81280f, 0);
		btnWaiZhang.paint(g);
		btnBenZhang.paint(g);
		btnXuZhang.paint(g);
	}

	protected void close() {
		GameManage.foldModule(null);
	}

	protected void runFinally() {
		GameConfig.showKeyBoard = true;
	}

	protected void pointerDown(int downX, int downY) {
		// The return button is tested first, so a press on it never also switches tabs; a press
		// that hits nothing changes no state.
		if (btnReturn.collideWish(downX, downY)) {
			btnReturn.onKey(true);
		} else if (btnWaiZhang.collideWish(downX, downY)) {
			btnWaiZhang.onKey(true);
			btnBenZhang.onKey(false);
			btnXuZhang.onKey(false);
			ds.setString(getWaiZhang(), dr.getLeftX() + 24, dr.getTopY() + 16,
					dr.getWidth() - 48, dr.getHeight() - 32);
		} else if (btnBenZhang.collideWish(downX, downY)) {
			btnBenZhang.onKey(true);
			btnWaiZhang.onKey(false);
			btnXuZhang.onKey(false);
			ds.setString(getBenZhang(), dr.getLeftX() + 24, dr.getTopY() + 16,
					dr.getWidth() - 48, dr.getHeight() - 32);
		} else if (btnXuZhang.collideWish(downX, downY)) {
			btnXuZhang.onKey(true);
			btnWaiZhang.onKey(false);
			btnBenZhang.onKey(false);
			ds.setString(getXuZhang(), dr.getLeftX() + 24, dr.getTopY() + 16,
					dr.getWidth() - 48, dr.getHeight() - 32);
		}
	}

	protected void pointerUp(int upX, int upY) {
		// Closing needs both a release over the return button and a prior press on it; the pressed
		// state is then cleared on every release, wherever it lands.
		if (btnReturn.collideWish(upX, upY) && btnReturn.keyWish()) {
			// 返回
			dr.close();
		}
		btnReturn.onKey(false);
	}

	private String getXuZhang() {// 序章
		String s = "";
		// A taskNO[0] value at or above 0x010f shows the fixed completed line; anything lower
		// shows the title followed by the live xuzhang progress text.
		if (role.getSP().taskNO[0] >= 0x010f) {
			s = "^DC1A00序章：梦的开始# |    ^00FF00已完成！#";
		} else {
			s += "^DC1A00序章：梦的开始# |    " + role.getSP().xuzhang;
		}
		return s;
	}

	private String getBenZhang() {// 本章
		String s = "";
		// If taskNO[1] is exactly 0x0200, the not-open message is used; otherwise the title and
		// benzhang text are used while taskNO[2] is below 0x0301.
		if (role.getSP().taskNO[1] == 0x0200) {
			s = "^DC1A00尚未开启！#";
		} else if (role.getSP().taskNO[2] < 0x0301) {
			s = "^DC1A00本章：六个女王# |    " + role.getSP().benzhang;
		}
		// This check is separate, so once taskNO[2] reaches 0x0301 the fixed text replaces
		// whatever was chosen above, even the not-open message.
		if (role.getSP().taskNO[2] >= 0x0301) {
			s = "^DC1A00本章：六个女王# |    选择你希望的道路吧。不明白的就再次和灵魂导师对话。";
		}
		return s;
	}

	private String getWaiZhang() {// 外章
		String s = "";
		// 第一章
		if (role.getSP().taskNO[3] > 0x0401 && role.getSP().taskNO[3] < 0x0406) {
			if (s.equals("")) {
				s += "^DC1A00外章[一]：雨淋中的哭声# |";
			} else {
				s += "^DC1A00外章[一]：雨淋中的哭声# |";
			}
			s += "    " + role.getSP().waizhang1;
		} else if (role.getSP().taskNO[3] == 0x0406) {
			if (s.equals("")) {
				s += "^DC1A00外章[一]：雨淋中的哭声# |";
			} else {
				s += "^DC1A00外章[一]：雨淋中的哭声# |";
			}
			s += "    ^00FF00已完成！#";
		}
		// 第二章
		if (role.getSP().taskNO[4] > 0x0501 && role.getSP().taskNO[4] < 0x0507) {
			if (s.equals("")) {
				s += "^DC1A00外章[二]：最强的战士# |";
			} else {
				s += "^DC1A00外章[二]：最强的战士# |";
			}
			s += "    " + role.getSP().waizhang2;
		} else if (role.getSP().taskNO[4] == 0x0507) {
			if (s.equals("")) {
				s += "^DC1A00外章[二]：最强的战士# |";
			} else {
				s += "^DC1A00外章[二]：最强的战士# |";
			}
			s += "    ^00FF00已完成！#";
		}
		// 第三章
		if (role.getSP().taskNO[5] > 0x0601 && role.getSP().taskNO[5] < 0x0605) {
			if (s.equals("")) {
				s += "^DC1A00外章[三]：背叛者的信仰# |";
			} else {
				s += "^DC1A00外章[三]：背叛者的信仰# |";
			}
			s += "    " + role.getSP().waizhang3;
		} else if (role.getSP().taskNO[5] == 0x0605) {
			if (s.equals("")) {
				s += "^DC1A00外章[三]：背叛者的信仰# |";
			} else {
				s += "^DC1A00外章[三]：背叛者的信仰# |";
			}
			s += "    ^00FF00已完成！#";
		}
		// Only when none of the three chapters added text does the not-open message appear.
		if (s.equals("")) {
			s += "^DC1A00尚未开启！#";
		}
		return s;
	}
}
