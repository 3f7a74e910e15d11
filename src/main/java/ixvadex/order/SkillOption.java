/*
 * Draws one skill row with the attribute icon, name, power and hit figures, taken from a Skill
 * when the row is built. The caller places the row with setPoint before paint or collideWish,
 * since both read the same x and y. Press state is stored by onKey and read back by keyWish, and
 * released frees the two images by the paths used to load them.
 */
package ixvadex.order;

import engineModule.GameCanvas;

import game.data.Skill;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

/**
 * 单独制出的技能栏信息的算法。
 * <P>
 * 该算法提供释放所占资源的方法。
 *
 */
public class SkillOption {
	/** 技能名称。 */
	private String name;
	/** 技能威力。 */
	private int power;
	/** 技能命中。 */
	private int homology;
	/** 该项的横坐标值。 */
	private int x;
	/** 该项的纵坐标值。 */
	private int y;
	/** 记录该栏的按键状态。 */
	private boolean keyWish;
	/** 数字图片与技能属性图片。 */
	private Image number, nature;
	/** 该条的技能数据容器。 */
	private Skill skill;

	/**
	 * 根据传入的技能制出技能信息栏。
	 * @param skill 参照的技能。
	 */
	public SkillOption(Skill skill) {
		this.skill = skill;
		name = skill.skillname();
		power = skill.power();
		homology = skill.homology();
		number = Picture.getImage("/res/part/num");
		// The icon path comes from the skill's attribute, and released removes the same path, so
		// both must stay in step.
		nature = Picture.getImage(GameConfig.attributePath(skill
				.skillpro()));
	}

	/**
	 * 画笔绘图的方法。
	 * @param g 画笔。
	 * @param useSkillWish 技能是否可用。
	 */
	public void paint(Graphics g, boolean useSkillWish) {
		// y is the row's vertical centre; the icon is left-centred on it, and the name starts half
		// a font height above it so it centres too.
		g.drawImage(nature, x, y, Graphics.LEFT | Graphics.VCENTER);
		// A usable row draws its unpressed name in 0x81280f and passes 2 and 4 to the two number
		// draws; an unusable one uses 0xff0000 and 0 for both, while a pressed name is 0xff either
		// way.
		if (useSkillWish) {
			if (keyWish) {
				DrawFrame.drawDoubleString(g, name, x + 32, y
						- (GameCanvas.fontHeight >> 1), Graphics.LEFT | Graphics.TOP,
						0xff, 0xffffff );
			} else {
				DrawFrame.drawDoubleString(g, name, x + 32, y
						- (GameCanvas.fontHeight >> 1), Graphics.LEFT | Graphics.TOP,
						0x81280f, 0xffffff );
			}
			DrawFrame.drawNumber(g, number, 8, 11, x + 168, y, 8, 2,
					String.valueOf(power), 3);
			DrawFrame.drawNumber(g, number, 8, 11, x + 288, y, 8, 4,
					String.valueOf(homology), 3);
		} else {
			if (keyWish) {
				DrawFrame.drawDoubleString(g, name, x + 32, y
						- (GameCanvas.fontHeight >> 1), Graphics.LEFT | Graphics.TOP,
						0xff, 0xffffff );
			} else {
				DrawFrame.drawDoubleString(g, name, x + 32, y
						- (GameCanvas.fontHeight >> 1), Graphics.LEFT | Graphics.TOP,
						0xff0000, 0xffffff );
			}
			DrawFrame.drawNumber(g, number, 8, 11, x + 168, y, 8, 0,
					String.valueOf(power), 3);
			DrawFrame.drawNumber(g, number, 8, 11, x + 288, y, 8, 0,
					String.valueOf(homology), 3);
		}
	}

	/**
	 * 释放该显示内容。
	 */
	public void released() {
		// Frees the cached digit strip and icon by the same paths loaded in the constructor.
		Picture.remove(GameConfig.attributePath(skill.skillpro()));
		Picture.remove("/res/part/num");
		name = null;
		skill = null;
		number = null;
	}

	/**
	 * 判断点是否在该菜单栏中。
	 * @param px int
	 * @param py int
	 * @return boolean
	 */
	public boolean collideWish(int px, int py) {
		// The hit box runs 320 px right of x and 12 px above and below y, bounds excluded, e.g. x
		// 104 and y 100 accept px 105 to 423 and py 89 to 111.
		return (px > x && px < x + 320)
				&& (py > y - 12 && py < y + 12);
	}

	/**
	 * 设置该指令选项的坐标位置。
	 * @param x int
	 * @param y int
	 */
	public void setPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 按下该按键。
	 * @param wish boolean
	 */
	public void onKey(boolean wish) {
		keyWish = wish;
	}

	/**
	 * 返回按钮的按键状态。
	 * @return boolean
	 */
	public boolean keyWish() {
		return keyWish;
	}

	/**
	 * 返回该栏的当前技能。
	 * @return Skill
	 */
	public Skill getSkill() {
		return skill;
	}
}
