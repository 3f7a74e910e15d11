package menu;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.MenuRect;
import tools.Slip;

/**
 * Scrollable list menu: options are kept in insertion order. render draws up to viewOptionLimit
 * rows, starting at index moreSelect and spaced optionDelay apart from the set option position. A
 * press records the drag start and marks the touched option. A drag moves the window one row per
 * 10 units, and a release selects the option that was both pressed and released on. The scroll bar
 * is drawn only when there are more options than rows.
 */
public abstract class BaseItemScreen extends BaseMenu {
	// 选项起坐标
	private int optionsX;
	private int optionsY;
	// 条目间隔
	protected int optionDelay;
	private Vector options;
	/**
	 * Value of moreSelect when the current drag began; drag offsets are added to this value.
	 */
	protected int pointerSelect;
	/**
	 * Index of the first visible option, i.e. the scroll offset.
	 */
	protected int moreSelect;
	protected int startPointerY;
	protected int nextPointerY;
	// 每页最多多少条目
	private int viewOptionLimit;
	protected boolean moveWish;
	// 翻页滑动条
	private Slip slip;

	public BaseItemScreen(MenuRect dr, Image title, int optionDelay) {
		super(dr, title);
		options = new Vector();
		this.optionDelay = optionDelay;
	}

	protected void create() throws Exception {
		slip = new Slip(dr.getLeftX() + dr.getWidth() - 16, dr.getTopY() + 32,
				dr.getHeight() - 64);
	}

	protected int initSelect(int i, int lowerLimit, int upperLimit) {
		// Clamps the index to the range 0 through options.size() - getLineLimit(); for example,
		// with 10 options and 4 rows, 8 becomes 6.
		return i < 0 ? 0 : (i > options.size() - getLineLimit() ? options.size()
				- getLineLimit() : i);
	}

	protected void append(BaseOption option) {
		options.addElement(option);
	}

	protected void remove(BaseOption option) {
		options.removeElement(option);
	}

	protected void setOptionPosition(int x, int y) {
		optionsX = x;
		optionsY = y;
	}

	protected void setViewOptionLimit(int limit) {
		viewOptionLimit = limit;
	}

	protected Vector getOptions() {
		return options;
	}

	protected int getLineLimit() {
		return Math.min(options.size(), viewOptionLimit);
	}

	protected boolean slipWish() {
		return options.size() - viewOptionLimit > 0;
	}

	protected void render(Graphics g) {
		// Clamped again on every frame, so removing options cannot leave the window past the end
		// of the list.
		moreSelect = initSelect(moreSelect, 0, options.size() - getLineLimit());
		for (int i = 0; i < getLineLimit(); i++) {
			BaseOption option = (BaseOption) options.elementAt(moreSelect + i);
			option.setPoint(optionsX, optionsY + optionDelay * i);
			option.paint(g);
		}
		if (slipWish()) {
			slip.paint(g);
		}
	}

	protected void pointerDown(int x, int y) {
		if (btnReturn.collideWish(x, y)) {
			btnReturn.onKey(true);
		} else {
			moveWish = true;
			startPointerY = y;
			pointerSelect = moreSelect;
			for (int i = 0; i < getLineLimit(); i++) {
				BaseOption option = (BaseOption) options
						.elementAt(moreSelect + i);
				if (option.collideWish(x, y)) {
					option.onKey(true);
				}
			}
		}
	}

	protected void pointerUp(int x, int y) {
		moveWish = false;
		if (btnReturn.collideWish(x, y)) {
			if (btnReturn.keyWish()) {
				dr.close();
			}
		}
		btnReturn.onKey(false);

		int i = 0;

		for (i = 0; i < getLineLimit(); i++) {
			BaseOption option = (BaseOption) options.elementAt(moreSelect + i);
			if ((option.collideWish(x, y)) && (option.keyWish())) {
				selectdItem(option);
				break;
			}
		}
		// Clears every option's press flag, including options that the drag scrolled out of view.
		for (i = 0; i < options.size(); i++) {
			((BaseOption) options.elementAt(i)).onKey(false);
		}
	}

	protected void pointerMove(int x, int y) {
		if ((moveWish) && (options.size() - getLineLimit() > 0)) {
			nextPointerY = y;
			moreSelect = pointerSelect
					+ ((startPointerY - nextPointerY) / 10);
			moreSelect = initSelect(moreSelect, 0, options.size()
					- getLineLimit());
			slip.movement(options.size() - getLineLimit(), moreSelect);
		}
	}

	protected void clear() {
		for (int i = 0; i < options.size(); i++) {
			((BaseOption) options.elementAt(i)).released();
		}
		options.removeAllElements();
		options = null;
		slip = null;
	}

	protected abstract void close();

	protected void selectdItem(BaseOption option) {
	}
}
