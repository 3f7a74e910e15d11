/*
 * Draws a status row with three parts: a title image, a two-colour message to its right, and one
 * of two buttons further right. The equipWish flag decides which button is painted and which one
 * gets the key press and release calls. Hit testing checks both buttons, which share one position.
 * released clears the references and removes the four button pictures from the Picture cache, so
 * paint must not be called afterwards.
 */
package status;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

import ui.BackButton;

public class ButtonStatus extends Status {
	private boolean equipWish;	//装备意向:意向装备为true,反之为false
	private BackButton btnLoadedOn;		//装备按钮
	private BackButton btnRemove;	//取消意向的按钮
	private int titleWidth;		//title图片的宽度
	private String s = "未装备";		//输出的消息
	private int delay;
	private Image title;

	public ButtonStatus(Image title, int xPos, int yPos){
		this.title = title;
		this.x = xPos;
		this.y = yPos;
		this.titleWidth = title.getWidth();
		// This is the buttons' horizontal offset from x. For example, a 48-pixel title puts both
		// buttons at x + 128.
		delay = this.titleWidth + 80;

		Image img1 = Picture.getImage("/res/part/yf");
		Image img2 = Picture.getImage("/res/part/bf");
		// Both buttons use the same frame images and the same point and differ only in their label
		// image. Only one of them is painted at a time.
		btnLoadedOn = new BackButton(Picture.getImage("/res/rfont/11"), img1, img2, this.delay + x, y, Graphics.VCENTER | Graphics.LEFT);		//提示"装备"
		btnRemove = new BackButton(Picture.getImage("/res/rfont/12"), img1, img2, this.delay + x, y, Graphics.VCENTER | Graphics.LEFT);		//提示"取消"

	}

	public void paint(Graphics g) {
		g.drawImage(title, x, y, Graphics.VCENTER | Graphics.LEFT);
		// The text starts 16 pixels right of the title. y is raised by half a font height so the
		// top-anchored text centres on the same line as the VCENTER title.
		DrawFrame.drawDoubleString(g,s,x+titleWidth+16, y-(GameCanvas.fontHeight>>1),Graphics.LEFT | Graphics.TOP,0x972c10,0x00ffffff);
		if (equipWish)		//该组件是要去除服装
			btnRemove.paint(g);
		else
			btnLoadedOn.paint(g);	//该组件是要装备服装
	}


	public void released() {
		title = null;
		s = null;
		btnLoadedOn = null;
		btnRemove = null;
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/rfont/11");
		Picture.remove("/res/rfont/12");
	}

	//---设置装备意向---//
	public void equip(boolean keyin) {
		equipWish = keyin;		//意向装备设为true,反之false
	}

	//---取得装备意向值---//
	public boolean equipWish()
	{
		return equipWish;
	}
	//---是否点中按钮---//
	public boolean collideWish(int kx,int ky)
	{
		// The two buttons cover the same spot, so a touch counts whichever one is currently shown.
		return btnRemove.collideWish(kx,ky) || btnLoadedOn.collideWish(kx,ky);
	}
	//---对键被按时---//
	public void keyOff()
	{
		// keyOff passes true and keyOn passes false, and only to the button chosen by equipWish.
		if (equipWish) btnRemove.onKey(true);
		else btnLoadedOn.onKey(true);
	}
	//---对键被释放时---//
	public void keyOn()
	{
		if (equipWish) btnRemove.onKey(false);
		else btnLoadedOn.onKey(false);
	}

	public void setString(String s)
	{
		this.s = s;
	}
	public void defaultString()
	{
		// Restores the same default message the field starts with.
		this.s = "未装备";
	}
}
