/*
 * Lets the player pick which character receives a usable item. create adds one PlayerStatus row
 * for the role and one for each fairy from getSP. Only as many rows as fit are shown, starting at
 * the scroll offset moreSelect, and a drag changes that offset. Releasing over a row adds the
 * item's life and mana to that character and removes one copy from the inventory. When the last
 * copy is gone, itemInfo is also removed from the caller's itemInformation vector, and then the
 * menu closes.
 */
package menu;

import engineModule.GameCanvas;

import game.data.ItemInformation;
import game.data.PlayerStatus;
import game.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import tools.MenuRect;
import tools.Slip;

/**
 * 功能描述： 药品选择
 *
 */
public class MenuPlayerSelect extends BaseMenu {

	private Role role;
	private Vector player;
	private int moreSelect, pointerSelect;
	private int startPointerY, nextPointerY;
	private Slip slip;
	private boolean moveWish;
	private ItemInformation itemInfo;
	private Vector itemInformation;
	/**
	 * Row height in pixels; it sets both the spacing between painted rows and the height passed to
	 * each PlayerStatus.
	 */
	private final int DELAY = 28;

	public MenuPlayerSelect(Role role, Vector itemInformation,
			ItemInformation itemInfo) {
		super(new MenuRect(GameCanvas.width - 32, GameCanvas.height - 32, 256,
				144, 40), null);
		this.role = role;
		this.itemInfo = itemInfo;
		this.itemInformation = itemInformation;
	}

	protected void create() throws Exception {
		player = new Vector();
		player.addElement(new PlayerStatus(role, dr.getWidth() - 64, DELAY));
		for (int i = 0; i < role.getSP().getFairyNum(); i++) {
			player.addElement(new PlayerStatus(role.getSP().getFairyset(i), dr
					.getWidth()
					- 64, DELAY));
		}
		slip = new Slip(dr.getLeftX() + dr.getWidth() - 16,
				dr.getTopY() + 24, dr.getHeight() - 48);
	}

	protected void render(Graphics g) {
		// Rows are repositioned on every frame because moreSelect changes which entries occupy the
		// visible slots.
		for (int i = 0; i < getLineLimit(); i++) {
			final PlayerStatus ps = (PlayerStatus) player
					.elementAt(moreSelect + i);
			ps.setPoint(dr.getLeftX() + 24,
					dr.getTopY() + 8 + i * DELAY);
			ps.paint(g);
		}
		if (slipWish()) {
			slip.paint(g);
		}
	}

	protected void movement() {
	}

	protected void pointerDown(int downX, int downY) {
		if (btnReturn.collideWish(downX, downY)) {
			btnReturn.onKey(true);
		} else {
			// Records the drag start point and offset so pointerMove can scroll relative to where
			// the touch began; only the first row under the pointer is marked pressed.
			moveWish = true;
			startPointerY = downY;
			pointerSelect = moreSelect;
			for (int i = 0; i < getLineLimit(); i++) {
				final PlayerStatus ps = (PlayerStatus) player
						.elementAt(moreSelect + i);
				if (ps.collideWish(downX, downY)) {
					ps.onKey(true);
					return;
				}
			}
		}
	}

	protected void pointerUp(int upX, int upY) {
		moveWish = false;
		if (btnReturn.collideWish(upX, upY) && btnReturn.keyWish()) {
			// 返回
			dr.close();
		}
		btnReturn.onKey(false);
		// Every visible row has its pressed state cleared on release, whether or not the item was
		// applied.
		for (int i = 0; i < getLineLimit(); i++) {
			final PlayerStatus ps = (PlayerStatus) player
					.elementAt(moreSelect + i);
			if (ps.collideWish(upX, upY) && ps.keyWish()) {// 对选定的人物执行事件
				ps.getCharcter().addLife(itemInfo.getItem().life());
				ps.getCharcter().addPower(itemInfo.getItem().mana());
				role.getSP().cutItem(itemInfo.getItem().id(), 1);
				// The vector entry is removed only after the last copy is used, so the caller's
				// list keeps items that still have copies.
				if (!role.getSP().hasItem(itemInfo.getItem())) {
					itemInformation.removeElement(itemInfo);
				}
				dr.close();
			}
			ps.onKey(false);
		}
	}

	protected void pointerMove(int moveX, int moveY) {
		if (moveWish && player.size() - getLineLimit() > 0) {
			nextPointerY = moveY;
			// Every 10 px of drag moves the list by one row; dragging up 30 px from offset 0 gives
			// 0 + 30/10 = 3, which is then clamped to the range 0 to size minus visible rows.
			moreSelect = pointerSelect + (startPointerY - nextPointerY) / 10;
			if (moreSelect <= 0) {
				moreSelect = 0;
			} else if (moreSelect > player.size() - getLineLimit()) {
				moreSelect = player.size() - getLineLimit();
			}
			slip.movement(player.size() - getLineLimit(), moreSelect);
		}
	}

	protected void clear() {
		for (int i = 0; i < player.size(); i++) {
			((PlayerStatus) player.elementAt(i)).released();
		}
		player.removeAllElements();
		role = null;
		slip = null;
		player = null;
	}

	protected void close() {
		GameManage.loadModule(null);
	}

	private int getLineLimit() {
		// With a panel height of 144, (144-24)/28 = 4 rows fit, and the count is capped at the
		// number of characters so short lists do not index past the end.
		return Math.min(player.size(), (dr.getHeight() - 24) / DELAY);
	}

	private boolean slipWish() {
		// The scroll bar is shown only when more characters exist than rows fit, using the same
		// row formula as getLineLimit.
		return player.size() - (dr.getHeight() - 24) / DELAY > 0;
	}
}
