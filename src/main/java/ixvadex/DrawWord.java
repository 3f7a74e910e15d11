/*
 * Shows a numbered font image centred on a background image at a fixed point; the constructor
 * loads both images through ImageloadN and also registers four part images with the
 * tools.Imageload loader.
 */
package ixvadex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageloadN;

import tools.Imageload;

public class DrawWord  {
	Image img;
	Image img_bg;
	int i_x;
	int i_y;
	public DrawWord(int _kind , int x , int y) {
		String str = "/res/rfont/" + (_kind);
		ImageloadN.addpicture(str);	
		img = ImageloadN.getImage(str);
		str = "/res/part/yf";
		ImageloadN.addpicture(str);	
		img_bg = ImageloadN.getImage(str);
		i_x = x;
		i_y = y;
		String[] pic = new String[]{
			"/res/part/9G","/res/part/9GT","/res/part/0","/res/part/2",
		};
		Imageload.addpicture(pic);
	}
	
	public void paint(Graphics g) {
		g.drawImage(img_bg, i_x, i_y, Graphics.VCENTER|Graphics.HCENTER);
		// Drawn after the background so it sits on top, 2 pixels higher.
		g.drawImage(img, i_x, i_y - 2, Graphics.VCENTER|Graphics.HCENTER);
	}
}
