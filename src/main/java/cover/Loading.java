/*
 * A loading screen. It tiles a background across the screen width, draws five lights at random
 * spots, shows a figure with a four-frame fire animation, and reveals a text image through a clip
 * that widens in steps. Images come from the Picture cache in the constructor, and end removes the
 * same paths and counts.
 */
package cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Picture;

import tools.ToolMaths;

import weather.sun;

public class Loading extends engineModule.Module {

	/**
	 * Removes each image key with the same frame count used to load it in the constructor.
	 */
	public void end() {
		Picture.remove("/res/load/lbj");
		Picture.remove("/res/load/dq");
		Picture.remove("/res/load/fire",4);
		Picture.remove("/res/load/",5);
		Picture.remove("/res/load/R");
		Picture.remove("/res/load/G");
	}

	private byte clipnum, loadtime;
	private short[] xx = { -10, 40, 100, 130, 200 };
	private short[] yy = { -20, -60, -30, -10, -80 };
	private Image imgback,imgwenzi,imggirl,imgfr;
	private int backwidth;
	private sun[] lig;
	private int num;
	private Image[] light;
	private byte firecont,fireindex;
	private Image[] imgfire;

	public Loading(){
		imgback=Picture.getImage("/res/load/lbj");
		imgwenzi=Picture.getImage("/res/load/dq");
		backwidth=imgback.getWidth();
		// Tile count is width divided by background width, rounded up. With a width of 240 and a
		// background of 100, 240 / 100 = 2, and the remainder 40 adds one tile for 3.
		num=GameCanvas.width/backwidth;
		light=Picture.getImage("/res/load/", 5);
		if(GameCanvas.width%backwidth!=0){
			num++;
		}
		lig = new sun[5];
		byte w = (byte) (GameCanvas.width / 10);
		for (int i = 0; i < 5; i++) {
			// Light i starts in its own band at 2*w*i, where w is a tenth of the screen width,
			// plus a random offset below w.
			xx[i] = (short) (ToolMaths.getRandom(w) + w * i * 2);
			yy[i] = (short) (ToolMaths.getRandom(120) + 50);
			lig[i] = new sun();
		}
		imgfire=Picture.getImage("/res/load/fire", 4);
		imggirl=Picture.getImage("/res/load/R");
		imgfr=Picture.getImage("/res/load/G");
	}

	public void paint(Graphics g) {
		for(int i =0;i<num;i++){
			g.drawImage(imgback, backwidth*i, 0, 0);
		}
		for (int i = 0; i < 5; i++) {
			lig[i].renderL(g, xx[i], yy[i], light[lig[i].getindex()]);
		}
		int girlex=GameCanvas.width-20-imggirl.getWidth();
		int girley=GameCanvas.height-20-imggirl.getHeight();
		g.drawImage(imgfr, girlex-6,girley+10, 0);
		// Anchor 36 is BOTTOM | LEFT, so the fire frame stands on a point below the figure's top.
		g.drawImage(imgfire[fireindex],girlex+19,girley+23+imgfire[0].getHeight(), 36);
		g.drawImage(imggirl, girlex, girley, 0);
		// clipnum advances on every fourth paint and cycles 0 to 3, giving clip widths of 87, 97,
		// 107 and 117 px.
		if(loadtime++%4==0){
			if(clipnum<3){
				clipnum++;
			}else{
				clipnum=0;
			}
		}
		g.setClip(10, GameCanvas.height-41, (clipnum*10)+87, 21);
		g.drawImage(imgwenzi, 10, GameCanvas.height-20, 36);
	}

	public void run() {
		// The fire frame index cycles 0 to 3, advancing on every fourth run tick.
		if(firecont++ % 4==0){
			if(fireindex<3){
				fireindex++;
			}else{
				fireindex=0;
			}
		}
	}

}
