/*
 * Draws the player's portrait with health and experience bars and, once a fairy is set, the
 * fairy's portrait with health and power bars, all under a frame image. run advances all four
 * bars, setFairy swaps the fairy's head image in the Picture cache, and released drops the images
 * and removes them from the cache, after which paint and run cannot be used.
 */
package ui;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Picture;

/**
 * 头像框
 */
public class HeadPortrait {
	private Role role;
	private int x,y;
	private Data_Fairy fairy;
	/******图片*****/
	private Image flower,playerHeadPortrait,fairyHeadPortrait;
	/*****滑块***/
	private Slot playerHP,playerEXP,fairyHP,fairyMP;
	
	public HeadPortrait (Role role,int x,int y) {
		this.role = role;
		this.x = x;
		this.y = y;
		
		flower = Picture.getImage("/res/part/fl");
		
		playerHeadPortrait = Picture.getImage("/res/head/0");
		playerHP = new Slot(Picture.getImage("/res/part/hp2"),Picture.getImage("/res/part/hp1"),x + 36 , y + 7,20);
		playerEXP = new Slot(Picture.getImage("/res/part/tone1"),Picture.getImage("/res/part/tone2"), x + 36 , y + 19,20);
		playerEXP.setSlotMigrationY(-1);
		
		fairyHP = new Slot(Picture.getImage("/res/part/hp3"),Picture.getImage("/res/part/hp4"),x + 44 , y + 27,20);
		fairyMP = new Slot(Picture.getImage("/res/part/m3"),Picture.getImage("/res/part/m4"), x + 44 , y + 39,20);
		fairyMP.setSlotMigrationY(-1);
	}
	
	public void paint (Graphics g) {
		g.setClip( 0, 0, GameCanvas.width, GameCanvas.height);
		// The fairy is drawn first so the player's portrait and the frame go over it.
		if( fairy != null){
			g.drawImage(fairyHeadPortrait, x + 12, y + 26,20);
			// 妖精的血符
			fairyHP.setPercent(fairy.getLife() * 100 / fairy.getLifeMax());
			fairyHP.paint(g);
			
			fairyMP.setPercent(fairy.getPower() * 100 / fairy.getPowerMax());
			fairyMP.paint(g);
		}
		g.drawImage(playerHeadPortrait,x + 4,y + 8,20);
		// 剑灵的血符
		playerHP.setPercent(role.getLife() * 100 / role.getLifeMax());
		playerHP.paint(g);
		// 剑灵的经验
		playerEXP.setPercent(role.getExp());
		playerEXP.paint(g);
		
		
		g.drawImage(flower,x, y,20);
	}
	
	/**
	 * All four bars advance, including the fairy's when no fairy is set.
	 */
	public void run () {
		playerHP.run();
		playerEXP.run();
		fairyHP.run();
		fairyMP.run();
	}
	
	public void setFairy( Data_Fairy _fairy ){
		// The previous fairy's head image is removed from the cache before the new one is loaded;
		// null only clears it.
		if( fairy != null){
			Picture.remove("/res/head/" + fairy.getHeadImg());
		}
		
		fairy = _fairy;
		
		if( fairy != null){
			fairyHeadPortrait = Picture.getImage("/res/head/" + fairy.getHeadImg());
		}
	}
	
	public void setX (int x) {
	}
	public void setY (int y) {
	}
	
	public boolean collideWish(int x,int y){
		// The touch area is a fixed 105 by 50 box from the frame's corner.
		return x > this.x && x < this.x + 105 && y > this.y && y < this.y + 50;
	}
	public void released(){
		playerHeadPortrait = null;
		fairyHeadPortrait = null;
		flower = null;
		playerHP = null;
		playerEXP = null;
		fairyHP = null;
		fairyMP = null;
		
		Picture.remove("/res/part/fl");
		Picture.remove("/res/head/0");
		Picture.remove("/res/part/hp2");
		Picture.remove("/res/part/hp1");
		Picture.remove("/res/part/tone1");
		Picture.remove("/res/part/tone2");
		Picture.remove("/res/part/hp3");
		Picture.remove("/res/part/hp4");
		Picture.remove("/res/part/m3");
		Picture.remove("/res/part/m4");
	}

}
