/*
 * Loops a four-frame image at a fixed position, and each paint call both draws it and advances the
 * animation.
 */
package ixvadex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawWuMangZheng  extends EffectObject {
	int i_frame;
	boolean b_exist;	
	Image img;
	public DrawWuMangZheng(String _img, int _x, int _y) {
		i_x = (short)_x;
		i_y = (short)_y;
		b_exist = true;
		ImageloadN.addpicture(_img);
		img = ImageloadN.getImage(_img);
	}
	public void paint(Graphics g) {
		DrawFrame.setClip(g);
		ImageloadN.paint(g, img, i_x, i_y, i_frame, 4, 3, 0);
    	// i_time alternates between 0 and 1, so the frame advances on every second paint call and
    	// wraps from 3 back to 0.
    	if(i_time > 0) {
    		i_frame++;
    		if(i_frame > 3) {
    			i_frame = 0;
	    	}
    		i_time = 0;
    	} else {
    		i_time++;
    	}
	}
}
