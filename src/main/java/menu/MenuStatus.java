/*
 * Shows the role's status panel, centred at 320x184: name, life, level, stone, meili, experience,
 * the six element values and two equipment slot buttons. The status array holds 14 entries, each
 * placed at its matching TITLE_SIT offset from the panel's middle x and top y. updata refreshes
 * the values by fixed array index. Tapping a filled slot unequips it and refreshes the panel;
 * tapping an empty slot opens EquipItems for slot 0 or 1. clear releases the entries and drops
 * their cached images by path.
 */
package menu;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import status.ButtonStatus;
import status.NumberStatus;
import status.Status;
import status.StringStatus;

import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;

/**
 * 功能描述：主角状态显示界面
 *
 */

public class MenuStatus extends BaseMenu {

	private ButtonStatus firstEquip, secondEquip;

	private Role role;

	/** 玩家属性的位置坐标 */
	private int[][] TITLE_SIT = { { -144, 32 }, { -144, 56 }, { 24, 56 },
			{ -144, 80 }, { 24, 80 }, { -144, 104 }, { -144, 128 },
			{ -144, 152 }, { 24, 104 }, { 88, 104 }, { 24, 128 }, { 88, 128 },
			{ 24, 152 }, { 88, 152 } };

	/**
	 * Index order matters: updata casts entries 1 to 5 and 8 to 13 to NumberStatus, while entries
	 * 6 and 7 are the two equipment buttons.
	 */
	private Status[] status;

	public MenuStatus(Role role) {

		super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 320,
				184, 0x3), Picture.getImage("/res/rfont/2"));
		this.role = role;
	}

	protected void create() throws Exception {
		// Each slot button takes its position from TITLE_SIT row 6 or 7 so it lines up with the
		// left column of labels.
		firstEquip = new ButtonStatus(Picture.getImage("/res/bfont/4"),
				dr.getMiddleX() + TITLE_SIT[6][0], dr.getTopY()
						+ TITLE_SIT[6][1]);
		secondEquip = new ButtonStatus(Picture.getImage("/res/bfont/5"),
				dr.getMiddleX() + TITLE_SIT[7][0], dr.getTopY()
						+ TITLE_SIT[7][1]);
		status = new Status[] {
				new StringStatus(Picture.getImage("/res/bfont/0"), role
						.getName(), dr.getMiddleX() + TITLE_SIT[0][0], dr
						.getTopY()
						+ TITLE_SIT[0][1]),
				new NumberStatus(Picture.getImage("/res/bfont/1"),
						new StringBuilder(String.valueOf(role.getLife()))
								.append("/").append(role.getLifeMax())
								.toString(), dr.getMiddleX() + TITLE_SIT[1][0],
						dr.getTopY() + TITLE_SIT[1][1], 4),
				new NumberStatus(Picture.getImage("/res/bfont/6"), String
						.valueOf(role.getLevel()),
						dr.getMiddleX() + TITLE_SIT[2][0], dr.getTopY()
								+ TITLE_SIT[2][1], 2),
				new NumberStatus(Picture.getImage("/res/bfont/2"), String
						.valueOf(role.getStone()),
						dr.getMiddleX() + TITLE_SIT[3][0], dr.getTopY()
								+ TITLE_SIT[3][1], 2),
				new NumberStatus(Picture.getImage("/res/bfont/7"), String
						.valueOf(role.getMeili()),
						dr.getMiddleX() + TITLE_SIT[4][0], dr.getTopY()
								+ TITLE_SIT[4][1], 2),
				new NumberStatus(Picture.getImage("/res/bfont/3"),
						new StringBuilder(String.valueOf(role.getExp()))
								.append("/").append(role.getExpmax())
								.toString(), dr.getMiddleX() + TITLE_SIT[5][0],
						dr.getTopY() + TITLE_SIT[5][1], 2),

				firstEquip, secondEquip,
				new NumberStatus(Picture.getImage("/res/part/water"), String
						.valueOf(role.getWater()),
						dr.getMiddleX() + TITLE_SIT[8][0], dr.getTopY()
								+ TITLE_SIT[8][1], 2),
				new NumberStatus(Picture.getImage("/res/part/light"), String
						.valueOf(role.getLight()),
						dr.getMiddleX() + TITLE_SIT[9][0], dr.getTopY()
								+ TITLE_SIT[9][1], 2),
				new NumberStatus(Picture.getImage("/res/part/fire"), String
						.valueOf(role.getFire()),
						dr.getMiddleX() + TITLE_SIT[10][0], dr.getTopY()
								+ TITLE_SIT[10][1], 2),
				new NumberStatus(Picture.getImage("/res/part/thunder"), String
						.valueOf(role.getThunder()),
						dr.getMiddleX() + TITLE_SIT[11][0], dr.getTopY()
								+ TITLE_SIT[11][1], 2),
				new NumberStatus(Picture.getImage("/res/part/ice"), String
						.valueOf(role.getIce()),
						dr.getMiddleX() + TITLE_SIT[12][0], dr.getTopY()
								+ TITLE_SIT[12][1], 2),
				new NumberStatus(Picture.getImage("/res/part/dark"), String
						.valueOf(role.getDark()),
						dr.getMiddleX() + TITLE_SIT[13][0], dr.getTopY()
								+ TITLE_SIT[13][1], 2) };
		// The constructors set the numeric text but not the equipment button text or equipped
		// state, so updata is needed here before the first paint.
		updata();
	}

	protected void render(Graphics g) {
		for (int i = 0; i < status.length; i++) {
			status[i].paint(g);
		}
		btnReturn.paint(g);
	}

	protected void movement() {

	}

	public void pointerDown(int mx, int my) {
		// A press on an equipment slot is marked with keyOff, and the return button is checked
		// only when neither slot was hit.
		if (firstEquip.collideWish(mx, my)) {
			firstEquip.keyOff();
		} else if (secondEquip.collideWish(mx, my)) {
			secondEquip.keyOff();
		} else if (btnReturn.collideWish(mx, my)) {
			btnReturn.onKey(true);
		}
	}

	public void pointerUp(int upX, int upY) {
		// Both slots are set back with keyOn before the hit tests, so their pressed state is reset
		// on every release.
		firstEquip.keyOn();
		secondEquip.keyOn();
		if (firstEquip.collideWish(upX, upY)) {
			// To unequip, one copy of the item's id is added back to the inventory before
			// itemRemove(0) is called on the slot, and then the labels are refreshed.
			if (firstEquip.equipWish()) {
				// 卸下装备
				role.getSP().addItem(role.getSP().firstEquip().id(), 1);
				role.getSP().itemRemove(0);
				updata();
			} else {
				// 装备选择
				GameManage.loadModule(new EquipItems(this, role, 0));
			}
		} else if (secondEquip.collideWish(upX, upY)) {
			if (secondEquip.equipWish()) {
				// 卸下装备
				role.getSP().addItem(role.getSP().secondEquip().id(), 1);
				role.getSP().itemRemove(1);
				updata();
			} else {
				// 装备选择
				GameManage.loadModule(new EquipItems(this, role, 1));
			}
		} else if (btnReturn.collideWish(upX, upY)) {
			dr.close();
		}
		btnReturn.onKey(false);
	}

	public void clear() {
		for (int i = 0; i < status.length; i++) {
			status[i].released();
		}
		status = null;
		firstEquip = null;
		secondEquip = null;
		btnReturn = null;
		// Images are dropped from the Picture cache by the same paths used in the constructor and
		// create; "/res/part/num" is removed as well.
		Picture.remove("/res/part/num");
		Picture.remove("/res/rfont/2");
		Picture.remove("/res/bfont/4");
		Picture.remove("/res/bfont/5");

		Picture.remove("/res/bfont/0");
		Picture.remove("/res/bfont/1");
		Picture.remove("/res/bfont/6");
		Picture.remove("/res/bfont/2");
		Picture.remove("/res/bfont/7");
		Picture.remove("/res/bfont/3");
		Picture.remove("/res/part/water");
		Picture.remove("/res/part/light");
		Picture.remove("/res/part/fire");
		Picture.remove("/res/part/thunder");
		Picture.remove("/res/part/ice");
		Picture.remove("/res/part/dark");

	}

	protected void close() {
		GameManage.foldModule(null);
	}

	protected void runFinally() {
		GameConfig.showKeyBoard = true;
	}

	public void updata() {
		((NumberStatus) status[1]).setString(new StringBuilder(String.valueOf(
				role.getLife())).append("/").append(role.getLifeMax())
				.toString());
		((NumberStatus) status[2]).setString(String.valueOf(role.getLevel()));
		((NumberStatus) status[3]).setString(String.valueOf(role.getStone()));
		((NumberStatus) status[4]).setString(String.valueOf(role.getMeili()));
		((NumberStatus) status[5]).setString(new StringBuilder(String
				.valueOf(role.getExp())).append("/").append(role.getExpmax())
				.toString());
		((NumberStatus) status[8]).setString(String.valueOf(role.getWater()));
		((NumberStatus) status[9]).setString(String.valueOf(role.getLight()));
		((NumberStatus) status[10]).setString(String.valueOf(role.getFire()));
		((NumberStatus) status[11]).setString(String.valueOf(role.getThunder()));
		((NumberStatus) status[12]).setString(String.valueOf(role.getIce()));
		((NumberStatus) status[13]).setString(String.valueOf(role.getDark()));

		// An empty slot shows the button's default text and is marked unequipped; a filled slot
		// shows the item's name and is marked equipped.
		if (role.getSP().firstEquip() == null) {
			firstEquip.defaultString();
			firstEquip.equip(false);
		} else {
			firstEquip.setString(role.getSP().firstEquip().name());
			firstEquip.equip(true);
		}

		if (role.getSP().secondEquip() == null) {
			secondEquip.defaultString();
			secondEquip.equip(false);
		} else {
			secondEquip.setString(role.getSP().secondEquip().name());
			secondEquip.equip(true);
		}

	}

}
