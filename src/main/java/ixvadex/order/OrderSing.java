/*
 * Shows the battle menu's scroll list and sends the chosen scroll to the battle logic. The options
 * are built once, from the player's item bag. paint shows a notice and stops if the first fairy's
 * life is zero or less, and shows another notice if there are no scrolls. Otherwise it draws a
 * page of at most three options, a slider when more exist, and the current scroll's scrolling
 * description, then drops scrolls whose amount is zero or less. Touch works in press, drag and
 * release order: pointerDown marks the option, pointerMove pages by drag distance, and pointerUp
 * writes the item into dad.array and calls dad.ai.
 */
package ixvadex.order;

import ixvadex.BattleStatic;
import ixvadex.DrawAtkDefMenu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.data.Item;
import game.sprite.Role;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Picture;

import tools.DrawString;
import tools.Slip;

/**
 * 歌咏指令界面。
 *
 */
public class OrderSing implements Order {
	/** 保存游戏内容的容器。 */
	private DrawAtkDefMenu dad;
	/** 玩家主角。 */
	private Role role;
	/** 卷轴名称文本指向。 */
	protected int select;
	/** 当前页面的选择基数。 */
	protected int moreSelect;
	/** 卷轴说明文本的横向偏移。 */
	protected int strx;
	/** 卷轴说明文本开始滚动前的等待时间。 */
	protected int strTimeLimit;
	/** 标题文本坐标。 */
	private final int[] TITLE_SIT = { GameCanvas.width / 3,
			GameCanvas.width * 2 / 3 };
	/** 标题文本路径。 */
	private final String[] TITLE_PATH = { "/res/bfont/0", "/res/bfont/27" };
	/** 标题文本容器。 */
	private Image[] title;
	/** 技能卷轴选择信息容器。 */
	private Vector itemoptions;
	/** 一页上显示卷轴选择信息的上限。 */
	private final int VIEW_OPTION_LIMIT = 3;
	/** 每个卷轴选项的间距。 */
	private final int OPTION_DELAY = 24;
	/** 滑动条资源。 */
	private Slip slip;
	/** 滑动时触点的纵坐标。 */
	protected int nextPointerY;

	/** 记录按下的点。 */
	protected int startPointerY;
	/** 执行按下时的值。 */
	protected int pointerSelect;
	/** 触屏滑动的标记。 */
	protected boolean moveWish;
	/** 绘制没有卷轴时的提示文本。 */
	private DrawString ds;
	/** 绘制精灵气绝时的提示文本。 */
	private DrawString ds1;
	private final String REPORT_TEXT = "你现在没有歌咏所需要使用的^ff0000卷轴#，"
			+ "你可以在^ff0000村庄中的商人#处购买到，每种^ff0000卷轴#"
			+ "都有自己的作用。";
	private final String REPORT__TEXT = "你的^ff0000精灵气绝#了，^ff0000不能使用#此指令。";

	/**
	 * 构建歌咏指令。
	 * @param dad 演示内容容器。
	 */
	public OrderSing(DrawAtkDefMenu dad) {
		this.dad = dad;
		// The item bag read below is only read here, so later purchases do not add options, while
		// used-up scrolls are removed during paint.
		role = (Role) dad.dbc[0].getPlayer();
		title = new Image[TITLE_SIT.length];
		for (int i = 0; i < title.length; i++) {
			title[i] = Picture.getImage(TITLE_PATH[i]);
		}
		// Bag keys are ids as decimal strings; only ids in this list that the bag holds become
		// options, in list order.
		byte[] itemID = new byte[] { 35, 36, 37, 38, 39, 40, 41, 73 };
		itemoptions = new Vector();
		for (int i = 0; i < itemID.length; i++) {
			if (role.getSP().getItemBag().containsKey(String.valueOf(itemID[i]))) {
				itemoptions.addElement(new ItemOption((Item) role.getSP()
						.getItemBag().get(String.valueOf(itemID[i]))));
			}
		}
		int length = role.getSP().getItemBag().size();
		for (int i = 0; i < length; i++) {
		}
		slip = new Slip(64);
		// Both notices share one text box, inset 32 px from each side and starting 32 px below the
		// bottom panel top.
		ds = new DrawString(GameCanvas.font, REPORT_TEXT, 32, BattleStatic.BOTTOM_RECT_Y
				+ 32, (GameCanvas.width - 32 * 2), 10 * 24);
		ds1 = new DrawString(GameCanvas.font, REPORT__TEXT, 32, BattleStatic.BOTTOM_RECT_Y
				+ 32, (GameCanvas.width - 32 * 2), 10 * 24);
	}

	/**
	 * 绘制该状态界面。
	 * @param g 绘图工具。
	 */
	@Override
	public void paint(Graphics g) {
		// The fairy check comes before everything else, so nothing but this notice is drawn while
		// it holds.
		if (((Data_Fairy) dad.dbc[0].player.elf()[0]).getLife() <= 0) {
			ds1.paint(g, 8464399, 0);
			return;
		}
		if (itemoptions.isEmpty()) {
			ds.paint(g, 8464399, 0);
		} else {
			for (int i = 0; i < title.length; i++) {
				g.drawImage(title[i], TITLE_SIT[i], BattleStatic.BOTTOM_RECT_Y + 26
						+ BattleStatic.i_mapmovey, 17);
			}
			// Keeps the page base in range, e.g. five options give 0 to 2, and two options give
			// only 0.
			moreSelect = initSelect(moreSelect, 0, itemoptions.size()
					- getLineLimit());
			// Rows run from moreSelect to moreSelect plus page length minus one, 24 px apart
			// starting 56 px below the panel top.
			for (int i = 0; i < getLineLimit(); i++) {
				final ItemOption option = (ItemOption) itemoptions
						.elementAt(moreSelect + i);
				option.setPoint(104, BattleStatic.BOTTOM_RECT_Y + 56 + i * OPTION_DELAY
						+ BattleStatic.i_mapmovey);
				option.paint(g);
			}
			if (slipWish()) {
				slip.setPosition(GameCanvas.width - 16, GameCanvas.height - 95
						+ BattleStatic.i_mapmovey);
				slip.paint(g);
			}
			// select is an absolute index into itemoptions, not an offset within the page.
			final Item nowItem = ((ItemOption) itemoptions.elementAt(select))
					.getItem();
			// 滚动显示当前卷轴的说明
			g.setClip(20, GameCanvas.height - 20, GameCanvas.width - 40,
					20);
			g.setColor(7407367);
			g.drawString(nowItem.information(), strx + 30,
					GameCanvas.height - 20, 20);
			g.setClip(0, 0, GameCanvas.width,
					GameCanvas.height);
			// Text holds still for 31 frames, then moves left 2 px a frame, e.g. 10 characters at
			// fontWidth 16 wrap to width minus 20 once strx drops below -180.
			if (strTimeLimit > 30) {
				strx -= 2;
				if (strx < -nowItem.information().length() * GameCanvas.fontWidth
						- 20) {
					strx = GameCanvas.width - 20;
				}
			} else {
				strTimeLimit++;
			}
			// 移除已用完的卷轴
			final Enumeration e = itemoptions.elements();
			while (e.hasMoreElements()) {
				final ItemOption io = (ItemOption) e.nextElement();
				if (io.getItem().amount() <= 0) {
					itemoptions.removeElement(io);
				}
			}
		}
	}

	/**
	 * 屏幕点击监听方法。
	 * @param x the horizontal <code>x</code> coordinate
	 *           of the point
	 * @param y the vertical <code>y</code> coordinate
	 *           of the point
	 */
	@Override
	public void pointerDown(int x, int y) {
		if (BattleStatic.menuCollideWish(x, y)) {
			if (((Data_Fairy) dad.dbc[0].player.elf()[0]).getLife() <= 0) {
				return;
			}
			// The press point and page base are kept so pointerMove measures the drag from where
			// the touch began.
			moveWish = true;
			startPointerY = y;
			pointerSelect = moreSelect;
			// The option under the touch becomes both pressed and current, so the description
			// switches to it.
			for (int i = 0; i < getLineLimit(); i++) {
				final ItemOption option = (ItemOption) itemoptions
						.elementAt(moreSelect + i);
				if (option.collideWish(x, y)) {
					select = moreSelect + i;
					option.onKey(true);
				}
			}
		}
	}

	@Override
	public void pointerUp(int x, int y) {
		moveWish = false;
		for (int i = 0; i < getLineLimit(); i++) {
			final ItemOption option = (ItemOption) itemoptions
					.elementAt(moreSelect + i);
			// The action fires only when the release lands on the option that was pressed;
			// releasing elsewhere just clears the presses.
			if (option.collideWish(x, y)) {
				if (option.keyWish()) {
					final Item ii = option.getItem();
					// Row 0 of dad.array gets 3 in slot 1, 0 in slot 3 and the item id in slot 2
					// before dad.ai reads it.
					dad.array[0][1] = 3;
					dad.array[0][3] = 0;
					dad.array[0][2] = ii.id();
					dad.ai(dad.array);
					BattleStatic.B_battleState = 3;
					reset();
					break;
				}
			}
		}
		// Pressed flags are cleared on every option, not just the visible ones.
		for (int i = 0; i < itemoptions.size(); i++) {
			((ItemOption) itemoptions.elementAt(i)).onKey(false);
		}
	}

	@Override
	public void pointerMove(int x, int y) {
		if (moveWish) {
			// Dragging does nothing unless there are more options than fit on one page.
			if (itemoptions.size() - getLineLimit() > 0) {
				nextPointerY = y;
				// Each 10 px dragged upward moves one row, e.g. press at 200, now 175, base 0
				// gives 0 + 25 / 10 = 2 before clamping.
				moreSelect = pointerSelect
						+ (startPointerY - nextPointerY) / 10;
				moreSelect = initSelect(moreSelect, 0, itemoptions.size()
						- getLineLimit());
				slip.movement(itemoptions.size() - getLineLimit(),
						moreSelect);
			}
		}
	}

	/**
	 * 当前页面的显示个数。
	 * @return int
	 */
	private int getLineLimit() {
		return Math.min(itemoptions.size(), VIEW_OPTION_LIMIT);
	}

	/**
	 * 判断滑动条是否显示。
	 * @return boolean
	 */
	private boolean slipWish() {
		// The slider shows only when there are more than three options.
		return itemoptions.size() - VIEW_OPTION_LIMIT > 0;
	}

	/**
	 * 矫正各指向值。
	 * @param select int
	 * @param min int
	 * @param max int
	 * @return int
	 */
	private int initSelect(int select, int min, int max) {
		// The result is 0 for negatives and at most size minus page length.
		return select < 0 ? 0 : select > itemoptions.size()
				- getLineLimit() ? itemoptions.size() - getLineLimit()
						: select;
	}

	/**
	 * Returns to the first option and syncs the slider, after an action has been sent.
	 */
	public void reset() {
		select = 0;
		moreSelect = 0;
		slip.movement(itemoptions.size() - getLineLimit(), moreSelect);
	}

	@Override
	public void released() {
		// After this the fields are null, so the instance must not be painted or touched again.
		dad = null;
		itemoptions.removeAllElements();
		itemoptions = null;
		title = null;
		slip = null;
	}
}
