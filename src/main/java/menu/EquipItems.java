package menu;

import engineModule.GameCanvas;

import game.data.Item;
import game.data.ItemInformation;
import game.sprite.Role;

import java.util.Vector;

import main.GameManage;

import tools.MenuRect;

/**
 * Lists the items from the role's getEquipItem list for one equipment slot; choosing an item
 * equips it and closes the menu.
 */
public class EquipItems extends BaseItemScreen {
	private MenuStatus menuStatus;
	private Role role;
	private int equipIndex;

	public EquipItems(MenuStatus menuStatus, Role role, int equipIndex) {
		super(new MenuRect(GameCanvas.width - 32, GameCanvas.height - 32, 256, 128, 40),
				null, 28);
		this.menuStatus = menuStatus;
		this.role = role;
		this.equipIndex = equipIndex;
		// Rows per page come from the frame height at 28-unit spacing; for example, a height of
		// 128 gives (128 - 16) / 28 = 4.
		setViewOptionLimit((dr.getHeight() - 16) / optionDelay);
	}

	protected void create() throws Exception {
		super.create();
		Vector equipItem = role.getSP().getEquipItem();
		for (int i = 0; i < equipItem.size(); i++) {
			Item _item = (Item) equipItem.elementAt(i);
			append(new ItemInformation(_item, dr.getWidth() - 72, 23, dr
					.getWidth() - 80));
		}
		setOptionPosition(dr.getLeftX() + 24, dr.getTopY() + 8);
	}

	protected void close() {
		GameManage.loadModule(null);
	}

	protected void selectdItem(BaseOption option) {
		// Equips the chosen item into slot equipIndex, removes one of it by id, refreshes the
		// status menu, then closes the frame; BaseMenu.run calls close() once the frame reports
		// closed.
		this.role.getSP().itemEquip(((ItemInformation) option).getItem(),
				this.equipIndex);
		this.role.getSP()
				.cutItem(((ItemInformation) option).getItem().id(), 1);
		this.menuStatus.updata();
		dr.close();
	}

	protected void clear() {
		super.clear();
		menuStatus = null;
		role = null;
	}
}
