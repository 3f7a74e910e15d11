/*
 * Draws a skill row: an optional title image, the skill's attribute icon 48 pixels to the right,
 * and the skill name 80 pixels to the right. When the skill is null, nothing is loaded, painted or
 * removed.
 */
package status;

import engineModule.GameCanvas;

import game.data.Skill;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

public class SkillStatus extends Status {
	private Image title;	//组件最左边的提示文字
	private Skill skill;		//技能
	private Image attribute;	//技能属性图片
	public SkillStatus(Image title, Skill singleSkill){
		this.title = title;
		this.skill = singleSkill;
		// The icon path is derived from skill.skillpro(). released derives the same path again to
		// remove the icon, so the skill must still be set when released runs.
		if(skill != null)
		this.attribute = Picture.getImage(GameConfig.attributePath(skill.skillpro()));		//获得技能属性图片
	}

	public void paint(Graphics g) {
		if(skill != null){
			// A null title is only skipped. The icon and the name are still drawn.
			if(title != null)
				g.drawImage(title, x, y, Graphics.VCENTER | Graphics.LEFT);
			g.drawImage(attribute, x+48, y, Graphics.VCENTER | Graphics.LEFT);
			DrawFrame.drawDoubleString(g, skill.skillname(), x + 80, y - (GameCanvas.fontHeight>>1), Graphics.LEFT | Graphics.TOP
					,0x972c10,0xffffff);
		}
	}


	public void released() {
		if(skill != null)
			Picture.remove(GameConfig.attributePath(skill.skillpro()));		//移除技能属性图片
		title = null;
		attribute = null;
		skill = null;
	}

}
