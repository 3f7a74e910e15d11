/*
 * A four-arrow touch pad of GifButtons laid out on a 48-pixel grid from a fixed corner. Callers
 * test touches with the wishCollide methods, mark arrows pressed with the collide methods and
 * clear them all with keyOff.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class KeyBorad {
	// 箭头位置，修改位置只需要修改这里
	private final int[][] ARROW_POSITION = new int[][]{{48,0,1},{0,48,0},{96,48,2},{48,96,3}};
	private GifButton[] arrow;
	/**
	 * The corner at (24, 176) is the pad's top-left.
	 */
	private int xx = 0+24, yy = 320-144;

	
	public KeyBorad(){ 
		try{
		
			arrow = new GifButton[ARROW_POSITION.length];
			
			for(int i = 0 ; i < arrow.length ; i++){
				// A failed image load is only printed, leaving the array partly filled.
				arrow[i] = new GifButton( Image.createImage("/res/key/arrow_on_" + ARROW_POSITION[i][2]+".png"), Image.createImage("/res/key/arrow_off_"+ ARROW_POSITION[i][2]+".png"), xx + ARROW_POSITION[i][0], yy + ARROW_POSITION[i][1], 20);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void paint(Graphics g){
		for( int i = 0 ; i < arrow.length ; i++)
			arrow[i].paint(g);
	}
	
	public int pointerX(){
		// The pad's centre cell, 48 pixels in from the corner.
		return xx + 48;
	}
	public int pointerY(){
		return yy + 48;
	}
	
	public void keyOff(){
		for( int i = 0 ; i < arrow.length ; i++)
			arrow[i].onKey( false );
	}
	
	
	// 上箭头受理
	public void collideUP(){
		arrow[ 0 ].onKey( true );
	}
	// 左箭头受理
	public void collideLEFT(){
		arrow[  1 ].onKey( true );
	}
	// 右箭头受理
	public void collideRIGHT(){
		arrow[  2 ].onKey( true );
	}
	// 下箭头受理
	public void collideDOWN(){
		arrow[  3 ].onKey( true );
	}
	// 检测是否触碰到上箭头
	public boolean wishCollideUP(int x, int y){
		return arrow[0].collideWish( x, y );
	}
	// 检测是否触碰到下箭头
	public boolean wishCollideDOWN(int x, int y){
		return arrow[ 3 ].collideWish( x, y );
	}
	// 检测是否触碰到左箭头
	public boolean wishCollideLEFT(int x, int y){
		return arrow[ 1 ].collideWish( x, y );
	}
	// 检测是否触碰到右箭头
	public boolean wishCollideRIGHT(int x, int y){
		return arrow[ 2 ].collideWish( x, y );
	}
	
	public boolean collideWish (int x,int y) {
	  // The whole pad is a 144-pixel square, three 48-pixel cells on each side.
	  return x > xx && x < xx + 144 && y > yy && y < yy + 144;
	}
	
}
