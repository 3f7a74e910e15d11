/*
 * A story screen. It draws the loading background and five lights, then runs a state machine in
 * select. In state 0, a title image opens outward from the centre. In state 1, a second image
 * fades in through Alpha. In state 2, text lines scroll up. run moves the text 2 px per tick and
 * calls change once the last line passes a limit. The skip key does the same during scrolling.
 * createRes must run before paint, because paint relies on the images and lights it loads.
 */
package cover;

import engineModule.GameCanvas;

import game.sprite.BoxS;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.Map;
import map.Mapclass;

import tool.GameConfig;

import tools.Alpha;
import tools.DrawText;
import tools.Imageload;
import tools.ShowText;
import tools.ToolMaths;

import weather.sun;

public class Story extends engineModule.Module {

	int time, num, backwidth;
	Image imgback, imgfirst, imgsecond;
	short[] xx = { -10, 40, 100, 130, 200 };
	short[] yy = { -20, -60, -30, -10, -80 };
	Image[] light;
	byte[] lim = { 3, 4, 2,8,7 };
	/**
	 * expandx is the clip's left edge, starting at half the width, and fontw is half the clip
	 * width, so the clip opens symmetrically about the centre.
	 */
	byte expandx = (byte) (GameCanvas.width >> 1), fontw, limitx, select,
			index, offy;
	Alpha alpha;
	DrawText dt;
	String[] strscl;
	Role role;
	short movey, b_color;
	sun[] lig;
	byte b_time;

	/**
	 * Leaves index at 0 and sets the restart flag and starting map index for a fresh start.
	 */
	public Story(Role r) {
		String strtext="";		
		dt = new DrawText(strtext,
				GameCanvas.width >> 2,
				GameCanvas.height - (GameCanvas.fontHeight + 1),
				GameCanvas.width >> 1,
				GameCanvas.height - (GameCanvas.fontHeight + 1) * 2);
		strscl = dt.getStringtext();
		role = r;
		BoxS.initBox();
		GameConfig.restart=1;
		Mapclass.mapindex=30;
	}

	public Story(Role r, int index, int no) {
		no -= 1;
		role = r;
		this.index = (byte) index;
		switch (index) {
		case 0:
		case 1:
		case 2:
				// The text box is created only for index 0, 1 or 2.
				dt = new DrawText("",
						GameCanvas.width >> 2,
						GameCanvas.height - (GameCanvas.fontHeight + 1),
						GameCanvas.width >> 1,
						GameCanvas.height - (GameCanvas.fontHeight + 1) * 2);
			break;
		}
		strscl = dt.getStringtext();
	}

	public void createRes() {
		imgback = Imageload.loadImage("/res/load/lbj");
		backwidth = imgback.getWidth();
		num = GameCanvas.width / backwidth;
		light = Imageload.loadImageA("/res/load/", 5);
		if (GameCanvas.width % backwidth != 0) {
			num++;
		}
		lig = new sun[5];
		byte w = (byte) (GameCanvas.width / 10);
		for (int i = 0; i < 5; i++) {
			xx[i] = (short) (ToolMaths.getRandom(w) + w * i * 2);
			yy[i] = (short) (ToolMaths.getRandom(120) + 50);
			lig[i] = new sun();
		}
			switch (index) {
			case 0:
				imgfirst = Imageload.loadImage("/res/load/xu");
				imgsecond = Imageload.loadImage("/res/load/dream");
				// The left edge of the centred title, since - binds tighter than >>. A width of
				// 240 and an image of 120 give 60.
				limitx = (byte)(GameCanvas.width - imgfirst.getWidth()>>1);
				// The second image sits 3 px under the title, at the same horizontal centre.
				alpha = new Alpha(imgsecond,GameCanvas.width - imgsecond.getWidth()>>1 , GameCanvas.height/3 - offy +imgfirst.getHeight()+3);
				break;
			case 1:
				break;
			case 2:
				imgfirst = Imageload.loadImage("/res/load/ben");
				imgsecond = Imageload.loadImage("/res/load/queen");
				limitx = (byte)(GameCanvas.width - imgfirst.getWidth()>>1);
				alpha = new Alpha(imgsecond, GameCanvas.width - imgsecond.getWidth()>>1 , GameCanvas.height/3 - offy +imgfirst.getHeight()+3);
				break;
			}
		GameManage.playMusic("/mid/story.mid",-1);
	}
	public void paint(Graphics g) {
		for (int i = 0; i < num; i++) {
			g.drawImage(imgback, backwidth * i, 0, 0);
		}
		for (int i = 0; i < 5; i++) {
			lig[i].renderL(g, xx[i], yy[i], light[lig[i].getindex()]);
		}
		if(select >= 0 && index != 1){
		 // After n frames, the clip spans width/2 - 3n to width/2 + 3n. Once the left edge reaches
		 // limitx, select becomes 1.
		 g.setClip(expandx,GameCanvas.height/3 - offy,fontw << 1, imgfirst.getHeight());
		 if(expandx>limitx){
		  expandx -= 3;
		  fontw += 3;
		 }else{
		  select=1;
		 }
		 // Anchor 17 is HCENTER | TOP.
		 g.drawImage(imgfirst, GameCanvas.width>>1, GameCanvas.height/3-offy, 17);
		 ShowText.setClip(g);
		}
		if (select == 1 && index != 1) {
			// When the fade reports it is finished, scrolling text begins.
			alpha.paint(g,15);
			if(alpha.getFinish()){
				select=2;
			}
		}
		if (select == 2) {
			// Only index 0 redraws the second image steadily; indexes 1 and 2 draw text alone.
			if (index != 1&&index!=2) {
			g.drawImage(imgsecond, GameCanvas.width - imgsecond.getWidth()>>1, GameCanvas.height/3 - offy +imgfirst.getHeight()+3, 0);
			paintFont(g);
			}else {
				paintFont(g);
			}
		}
	}

	public void paintFont(Graphics g) {
		ShowText.drawString(g, "跳过", GameCanvas.width - 2, GameCanvas.height
				- GameCanvas.fontHeight - 2, Graphics.RIGHT | Graphics.TOP,
				0x000000 , 0xffffff);
		int len = strscl.length;
		for (int i = 0; i < len; i++) {
			// The y of line i is the base line height - (fh+1), plus i line gaps of 1.5 fh, minus
			// movey. With fh 12 and a height of 320, the base is 307 and the gap is 18.
			int h = GameCanvas.height - (GameCanvas.fontHeight + 1)
					+ (GameCanvas.fontHeight + (GameCanvas.fontHeight >> 1))
					* i - movey;
			// Lines still below the base line are not drawn yet.
			if (h > GameCanvas.height - (GameCanvas.fontHeight + 1)) {
				continue;
			}
			// Lines that pass the top limit are nulled, so they stay hidden. That limit is fh+1
			// for index 1, and (height/3 << 1) - 10 otherwise, which is 202 for a height of 320.
			if(index==1){
					if (h < GameCanvas.fontHeight + 1) {
						strscl[i] = null;
						continue;
					}
			}else {
				if(h < (GameCanvas.height /3 << 1)-10){
					strscl[i] = null;
					continue;
				}
			}
			if (strscl[i] != null && !strscl[i].equals("")) {
				g.drawString(strscl[i], GameCanvas.width >> 1, h, 17);
			}
		}
	}
	/**
	 * Scrolls text with a grey level that peaks mid-screen. With a height of 320, the factor is
	 * 3200 / 160 = 20. At h = 160, (20 * 160 >>> 4) + 55 = 255, and nearer either edge it falls
	 * towards 55.
	 */
	public void paint1(Graphics g) {
		ShowText.drawString(g, "跳过", GameCanvas.width - 2, GameCanvas.height
				- GameCanvas.fontHeight - 2, Graphics.RIGHT | Graphics.TOP,
				0x000000 , 0xffffff);
		g.setClip(0, GameCanvas.fontHeight, GameCanvas.width, GameCanvas.height
				- (GameCanvas.fontHeight + 1) * 2);
		for (int i = 0; i < strscl.length; i++) {
			int h = GameCanvas.height - (GameCanvas.fontHeight + 1)
					+ (GameCanvas.fontHeight + (GameCanvas.fontHeight >> 1))
					* i - movey;
			if (h > GameCanvas.height - (GameCanvas.fontHeight + 1)) {
				continue;
			}
			if (h < GameCanvas.fontHeight + 1) {
				strscl[i] = null;
			} else if (h > GameCanvas.fontHeight + 1
					&& h < GameCanvas.height - (GameCanvas.fontHeight + 1)) {
				// grey level grows towards the middle of the screen
				if (h >= GameCanvas.height >> 1) {
					int th = GameCanvas.height - (GameCanvas.fontHeight + 1) - h;
					int color = ((3200 / (GameCanvas.height >> 1)) * th >>> 4) + 55;
					g.setColor(color, color, color);
				} else {
					int color = ((3200 / (GameCanvas.height >> 1)) * h >>> 4) + 55;
					g.setColor(color, color, color);
				}
				if (strscl[i] != null && !strscl[i].equals("")) {
					g.drawString(strscl[i], GameCanvas.width >> 1, h,
							Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
	}

	/**
	 * The limit c is 5 for index 1 and two thirds of the height otherwise. change fires once the
	 * last line's y falls below c.
	 */
	public void run() {
		switch (select) {
		case 2:
			int c;
			if (index == 1) {
				c = 5;
			} else {
				c = GameCanvas.height / 3 << 1;
			}
			if (GameCanvas.height - (GameCanvas.fontHeight + 1)
					+ (GameCanvas.fontHeight + (GameCanvas.fontHeight >> 1))
					* (strscl.length - 1) - movey < c) {
				change();
			}
			movey += 2;
			break;
		}
	}

	public void keyPressed(int k) {
		if (select == 2) {
			switch (k) {
			case 8192:
				change();
				break;
			}
		}
	}

	/**
	 * Without a role, a fresh Map is used. Index 1 also sets task index 1 and marks its task type
	 * as 2 before switching. Afterwards the hidden time is reloaded, and a positive value clears
	 * yudi.
	 */
	void change() {
		if (role == null) {
			GameManage.changeModule(new Map());
		} else {
			if(index==1){
				GameConfig.taskindex = 1;
				role.getSP().tasktype[GameConfig.taskindex]=2;
				GameManage.changeModule(new Map(role));
			}else {
				GameManage.changeModule(new Map(role));
			}
		}
		GameConfig.hiddenTime = GameConfig.loadHiddenTime();
		if (GameConfig.hiddenTime > 0) {
			GameConfig.yudi = false;
		}
	}
}
