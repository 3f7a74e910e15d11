/*
 * Draws a status row with a title image at x and a second image 48 pixels to its right, both
 * left-aligned and vertically centred on y. released only clears the two references.
 */
package status;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageStatus extends Status {
	private Image title;	//组件最左边的提示文字
	private Image text;		//组件提示文字后面的显示图片
	public ImageStatus(Image title, Image star){
		this.title = title;
		this.text = star;
	}

	public void paint(Graphics g) {
		g.drawImage(title, x, y, Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(text, x+48, y, Graphics.VCENTER | Graphics.LEFT);
	}

	//资源释放
	public void released() {
		title = null;
		text = null;
	}
}
