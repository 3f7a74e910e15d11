/*
 * A test screen that loads two character images and an effect image. Each frame it clears to
 * black, lets a DrawBattle paint, draws the two characters at mid-height and then the Anim
 * effects; keys go to the DrawBattle.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import tool.ImageloadN;

public class PreDraw extends engineModule.Module{

	String str_img[]={"/res/0","/res/1"};
	String str_imgeffect[]={"/res/drakboom"};
	DrawYunShi drawyunshi;
	int y=GameCanvas.height/2;
	Anim draweffect;
	DrawBattle db;
	public PreDraw(){
		ImageloadN.addpicture(str_img);
		ImageloadN.addpicture(str_imgeffect);
		draweffect=new Anim();
		db=new DrawBattle();
	}
	
	@Override
	public void run() {
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0,0,GameCanvas.width,GameCanvas.height);
		db.paint(g);
		// Restores the full-screen clip so any clip db.paint left does not cut the sprites.
		g.setClip( 0 , 0 ,GameCanvas.width, GameCanvas.height);
		drawplayer(g);
		draweffect.paint(g);
	}

	@Override
	public void keyPressed(int keycode) {
		db.keyPressed(keycode);
	}
	private void drawplayer(Graphics g){
		ImageloadN.paint(g, ImageloadN.getImage(str_img[0]), 20, GameCanvas.height/2, 0, 1, 36, 0);
		ImageloadN.paint(g, ImageloadN.getImage(str_img[1]), GameCanvas.width-10, GameCanvas.height/2, 0, 1, 40, 1);
	}
}
