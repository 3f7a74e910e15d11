/*
 * A touch button drawn either as a string or as an image at a stored point. Its hit box is derived
 * from the anchor used in the most recent paint call. getLeftX and getTopY turn the anchor point
 * into the box's top-left corner, and ispunch tests a point against that box, edges included. Text
 * buttons are not measured: their width is 20 pixels per character and their height is 20.
 */
package tool;

import ixvadex.EffectObject;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <p>Title: 按钮</p>
 */
public class DrawButton extends EffectObject {

	String str_word;
	Image img_word;
	int anchor;

	public DrawButton() {
	}

	/**
	 * 构造
	 * @param _str---文字
	 * @param x---坐标
	 * @param y---坐标
	 */
	public DrawButton(String _str,int x,int y){
		setzuobiao(x, y);
		str_word=_str;
	}
	/**
	 * 构造
	 * @param x---x坐标
	 * @param y---y坐标
	 * @param _img---图片
	 */
	public DrawButton(Image _img,int x,int y){
		setzuobiao(x, y);
		setImage(_img);
	}
	/**
	 * 设置图片
	 * @param _img---图片
	 */
	public void setImage(Image _img){
		img_word=_img;
	}

	/**
	 * 画
	 * @param g---Graphics画布
	 * @param anch---描点
	 */
	public void paint(Graphics g,int anch) {
		anchor = anch;
		// Once an image is set, it is drawn instead of the text.
		if(img_word == null)
		g.drawString(str_word,i_x,i_y,anch);
		else
		g.drawImage (img_word, i_x, i_y, anch);
	}

	/**
	 * 设置坐标
	 * @param x---x坐标
	 * @param y---y坐标
	 */
	public void setzuobiao(int x, int y) {
		// Both coordinates are cast to short and wrap outside -32768..32767. For example, 40000
		// becomes -25536.
		i_x = (short)x;
		i_y = (short)y;
	}
	/**
	 * 得到类型
	 * @return
	 */
	public int getkind() {
		return i_kind;
	}
	public int getx() {
		return i_x;
	}
	public int gety() {
		return i_y;
	}

	/**
	 * 获得左边像素位置
	 * @return
	 */
	public int getLeftX()
	{
		int finalX;
		// anchor is whatever paint last received and is 0 before the first paint. 0 falls to the
		// default case, which treats the point as the left edge.
		switch (anchor)//判断描点
		{
			case Graphics.VCENTER | Graphics.RIGHT:
			case Graphics.TOP | Graphics.RIGHT:
			case Graphics.BOTTOM | Graphics.RIGHT:
				// For example, a RIGHT anchor at x = 100 on a 3-character text button (60 wide)
				// gives a left edge of 40.
				finalX = i_x - this.getwidth();
				break;
			case Graphics.VCENTER | Graphics.HCENTER:
			case Graphics.HCENTER | Graphics.TOP:
			case Graphics.BOTTOM | Graphics.HCENTER:
				finalX = i_x - (this.getwidth() >> 1);
				break;
			case Graphics.VCENTER | Graphics.LEFT:
			case Graphics.TOP | Graphics.LEFT:
			case Graphics.BOTTOM | Graphics.LEFT:
				finalX = i_x;
				break;
			default:
				finalX = i_x;
		}
		return finalX;
	}
	/**
	 * 获得上面像素位置
	 * @return
	 */
	public int getTopY()
	{
		int finalY;
		switch (anchor)//判断描点
		{
			case Graphics.BOTTOM | Graphics.RIGHT:
			case Graphics.HCENTER | Graphics.BOTTOM:
			case Graphics.BOTTOM | Graphics.LEFT:
				// BOTTOM anchors put the point on the lower edge, so the top is one full height
				// above it.
				finalY=i_y-this.getheight();
				break;
			case Graphics.VCENTER | Graphics.HCENTER:
			case Graphics.VCENTER | Graphics.LEFT:
			case Graphics.VCENTER | Graphics.RIGHT:
				finalY = i_y -( this.getheight()>>1);
				break;
			case Graphics.TOP | Graphics.HCENTER:
			case Graphics.TOP | Graphics.LEFT:
			case Graphics.TOP | Graphics.RIGHT:
				finalY = i_y;
				break;
			default:
				finalY = i_y;
		}
		return finalY;
	}
	/**
	 * 是否触屏
	 * @param x---x触屏位置
	 * @param y---y触屏位置
	 * @return
	 */
	public boolean ispunch(int x, int y) {
		// Both ends are inclusive. A box with left edge 40 and width 60 accepts x from 40 to 100.
		return x >= this.getLeftX() && x <= this.getLeftX() + this.getwidth() && y >= this.getTopY() &&
			y <= this.getTopY() + this.getheight();
	}

	/**
	 * 得到按钮的宽度
	 * @return
	 */
	public int getwidth() {
		// Text width is estimated at 20 pixels per character rather than measured with a font.
		return img_word == null ? str_word.length()*20:img_word.getWidth();
	}
	/**
	 * 得到按钮的高度
	 * @return
	 */
	public int getheight() {
		return img_word == null ? 20:img_word.getHeight();
	}
}
