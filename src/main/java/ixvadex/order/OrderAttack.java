/*
 * Shows the attack menu: a scrolling list of the fairy's skills other than type 4, three at a
 * time, with a scroll indicator and a marquee line describing the selected skill. create must run
 * before paint or any touch call, since it sets the fairy and option list they read. A press picks
 * an option and starts a drag, a move scrolls the window, and a release on the pressed option
 * commits the skill through dad or shows a message box. While the fairy's life is zero or less,
 * only the report text is drawn and presses are ignored.
 */
package ixvadex.order;

import ixvadex.BattleStatic;
import ixvadex.DrawAtkDefMenu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.data.Skill;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import menu.MessageBox;

import tool.Picture;

import tools.DrawString;
import tools.Slip;

/**
 * <p>
 * 实现了攻击选单的动作与显示
 * 
 * @see Order
 */
public class OrderAttack implements Order {
	/** 回报状态字串 */
	private final String REPORT_TEXT = "你的^ff0000精灵气绝#了，^ff0000不能使用#此指令。";
	/**
	 * Horizontal offset of the description marquee, and a paint counter that holds the text still
	 * for the first 31 frames.
	 */
	protected int strx;
	protected int strTimeLimit;
	/** 选单题目说明坐标 */
	private final int[] TITLE_SIT = { GameCanvas.width / 4, GameCanvas.width / 2, GameCanvas.width * 3 / 4 };
	/** 选单题目的图像路径 */
	private final String[] TITLE_PATH = { "/res/bfont/11", "/res/bfont/14", "/res/bfont/12" };
	/** 每页可显示的选项 */
	private final int VIEW_OPTION_LIMIT = 3;
	/** 选项间距 */
	private final int OPTION_DELAY = 24;

	/**
	 * Value of moreSelect when the drag began; moves are measured from it.
	 */
	protected int pointerSelect;
	/**
	 * Index in skilloptions of the skill whose description is shown, set by the last press on an
	 * option.
	 */
	protected int select;
	/**
	 * Index of the first visible option, kept between 0 and size minus the visible count.
	 */
	protected int moreSelect;

	private DrawAtkDefMenu dad;
	private Data_Fairy fairy;
	private Vector skilloptions;// 对应精灵的显示法术选项
	private Slip slip;// 滑动方向选单

	private DrawString ds;
	protected int startPointerY;
	protected int nextPointerY;
	protected boolean moveWish;
	private Image[] title;// 选单题目

	public OrderAttack(DrawAtkDefMenu dad) {
		this.dad = dad;
		title = new Image[TITLE_SIT.length];
		for (int i = 0; i < title.length; i++) {
			title[i] = Picture.getImage(TITLE_PATH[i]);
		}
		slip = new Slip(64);
		ds = new DrawString(GameCanvas.font, REPORT_TEXT, 32, BattleStatic.BOTTOM_RECT_Y + 32, GameCanvas.width - 64,
				240);
	}

	public void paint(Graphics g) {
		if (fairy.getLife() <= 0) {
			ds.paint(g, 8464399, 0);
		} else {
			// 绘制选单项目名称
			for (int i = 0; i < title.length; i++) {
				g.drawImage(title[i], TITLE_SIT[i], BattleStatic.BOTTOM_RECT_Y + 26 + BattleStatic.i_mapmovey,
						Graphics.TOP | Graphics.HCENTER);
			}
			// 绘制法术选单
			moreSelect = initSelect(moreSelect, 0, skilloptions.size() - getLineLimit());

			for (int i = 0; i < getLineLimit(); i++) {
				SkillOption option = (SkillOption) skilloptions.elementAt(moreSelect + i);
				option.setPoint(72, BattleStatic.BOTTOM_RECT_Y + 56 + i * OPTION_DELAY + BattleStatic.i_mapmovey);
				boolean wish = false;
				// An option is drawn as usable when the player's first elf has at least the
				// skill's power cost and Role[0][16] reaches the skill's homology value. pointerUp
				// repeats this check before committing.
				if (dad.dbc[0].getPlayer().elf()[0].getPower() >= option.getSkill().power()
						&& dad.bad.Role[0][16] >= option.getSkill()
								.homology()) {
					wish = true;
				}
				option.paint(g, wish);
			}
			// 绘制方向滑动
			if (slipWish()) {
				slip.setPosition(GameCanvas.width - 16, GameCanvas.height - 95 + BattleStatic.i_mapmovey);
				slip.paint(g);
			}
			// 说明字串
			Skill nowSkill = ((SkillOption) skilloptions.elementAt(select)).getSkill();
			g.setClip(20, GameCanvas.height - 20, GameCanvas.width - 40, 20);
			g.setColor(7407367);
			g.drawString(nowSkill.info(), strx + 30, GameCanvas.height - 20, Graphics.LEFT | Graphics.TOP);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			if (strTimeLimit > 30) {
				strx -= 2;
				// Wraps once the text has moved fully off the left. For a 10-character info with
				// font width 12, that happens when strx drops below -140, and it restarts at width
				// minus 20.
				if (strx < -nowSkill.info().length() * GameCanvas.fontWidth - 20) {
					strx = GameCanvas.width - 20;
				}
			} else {
				strTimeLimit++;
			}
		}

	}

	/** 接受精灵后，建立所有法术选单项目 */
	public void create(Data_Fairy fairy) {
		this.fairy = fairy;
		this.skilloptions = new Vector();
		int length = fairy.getskillvec().size();
		for (int i = 0; i < length; i++) {
			Skill skill = (Skill) fairy.getskillvec().elementAt(i);
			if (skill.skilltype() != 4)
				skilloptions.addElement(new SkillOption(skill));
		}
	}

	public void pointerDown(int x, int y) {
		if (BattleStatic.menuCollideWish(x, y) && fairy.getLife() > 0) {
			moveWish = true;
			startPointerY = y;
			pointerSelect = moreSelect;
			for (int i = 0; i < getLineLimit(); i++) {
				SkillOption option = (SkillOption) skilloptions.elementAt(moreSelect + i);
				if (option.collideWish(x, y)) {
					select = moreSelect + i;
					option.onKey(true);
				}
			}
		}
	}

	public void pointerUp(int x, int y) {
		moveWish = false;
		for (int i = 0; i < getLineLimit(); i++) {
			SkillOption option = (SkillOption) skilloptions.elementAt(moreSelect + i);
			// Only a release over an option that the press marked counts; releasing elsewhere just
			// clears the marks below.
			if (option.collideWish(x, y) && option.keyWish()) {
				// 判定是否能使用
				if (dad.dbc[0].getPlayer().elf()[0].getPower() >= option.getSkill().power()
						&& dad.bad.Role[0][16] >= option.getSkill()
								.homology()) {
					// The attack menu writes 1 into slot 3, 0 into slot 1 and the skill number
					// into slot 2 before handing the array to dad.ai; the defense menu swaps the
					// first two.
					dad.array[0][3] = 1;
					dad.array[0][1] = 0;
					dad.array[0][2] = option.getSkill().skillNO();
					dad.ai(dad.array);
					BattleStatic.B_battleState = 3;
				} else {
					GameManage.loadModule(new MessageBox("无法使用", 160, 72));
				}
				this.reset();
				break;
			}
		}
		// 把所有选项的key还原
		for (int i = 0; i < skilloptions.size(); i++) {
			((SkillOption) skilloptions.elementAt(i)).onKey(false);
		}
	}

	public void pointerMove(int x, int y) {
		if (moveWish && skilloptions.size() - getLineLimit() > 0) {
			nextPointerY = y;
			// Each 10 pixels of upward drag moves the window one option. With pointerSelect 0,
			// dragging from y 200 to 175 gives 2 before clamping.
			moreSelect = pointerSelect + (startPointerY - nextPointerY) / 10;
			moreSelect = initSelect(moreSelect, 0, skilloptions.size() - getLineLimit());// +偏移量=不超出选单边界
			slip.movement(skilloptions.size() - getLineLimit(), moreSelect);
		}
	}

	/** 传回欲显示的法术数目 */
	private int getLineLimit() {
		return Math.min(skilloptions.size(), VIEW_OPTION_LIMIT);
	}

	/** 是否已经超过可显示的选项 */
	private boolean slipWish() {
		return skilloptions.size() - VIEW_OPTION_LIMIT > 0;
	}

	/** 最大不可超过vector size，最小为零 */
	private int initSelect(int select, int min, int max) {
		// Clamps to 0 through size minus visible count. With 5 skills the range is 0 to 2, so 4
		// becomes 2 and -1 becomes 0.
		return select < 0 ? 0 : select > skilloptions.size() - getLineLimit() ? skilloptions.size() - getLineLimit()
				: select;
	}

	public void reset() {
		select = 0;
		moreSelect = 0;
		slip.movement(skilloptions.size() - getLineLimit(), moreSelect);
	}

	public void released() {
		dad = null;
		this.skilloptions.removeAllElements();
		skilloptions = null;
		title = null;
		slip = null;
	}
}
