/*
 * An on-screen number pad drawn inside an animated MenuRect panel: button 0 is a display image
 * showing the typed value n, and buttons 1 to 12 are the keys, placed by SIT offsets from the
 * panel's middle X and top Y. A touch down marks the first key hit as pressed. A touch up over a
 * pressed key updates n. Every touch up then releases all keys. A caller reads keyOK() and then
 * getNumber(), and keeps calling movement(), which frees the pad's images once the panel has
 * finished closing.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

import tools.MenuRect;

public class NumberKeyBorad {
	private MenuRect rect;
	private Button[] keyButton;
	private Image number;
	private String n;

	/**
	 * Offsets of each button from the panel's middle X and top Y. Row 0 is the display; the key
	 * rows are 40 px apart across and 30 px apart down. SIT has one row per button, so SIT.length
	 * sets the button count of 13.
	 */
	private final int[][] SIT={{0,16},
			{-40,46},{0,46},{40,46},
			{-40,76},{0,76},{40,76},
			{-40,106},{0,106},{40,106},
			{-40,136},{0,136},{40,136}};
	
	/**
	 * Button i uses ON_PATH[i-1] and OFF_PATH[i-1], so this order fixes the indices: 10 is c, 11
	 * is 0 and 12 is ok. getNumber(int) and keyOK depend on it.
	 */
	private final String[] ON_PATH={"/res/numberKeyBorad/1_on",
			"/res/numberKeyBorad/2_on",
			"/res/numberKeyBorad/3_on",
			"/res/numberKeyBorad/4_on",
			"/res/numberKeyBorad/5_on",
			"/res/numberKeyBorad/6_on",
			"/res/numberKeyBorad/7_on",
			"/res/numberKeyBorad/8_on",
			"/res/numberKeyBorad/9_on",			
			"/res/numberKeyBorad/c_on",
			"/res/numberKeyBorad/0_on",
			"/res/numberKeyBorad/ok_on"};
	
	private final String[] OFF_PATH={"/res/numberKeyBorad/1_off",
			"/res/numberKeyBorad/2_off",
			"/res/numberKeyBorad/3_off",
			"/res/numberKeyBorad/4_off",
			"/res/numberKeyBorad/5_off",
			"/res/numberKeyBorad/6_off",
			"/res/numberKeyBorad/7_off",
			"/res/numberKeyBorad/8_off",
			"/res/numberKeyBorad/9_off",	
			"/res/numberKeyBorad/c_off",
			"/res/numberKeyBorad/0_off",
			"/res/numberKeyBorad/ok_off"};
	public NumberKeyBorad(int x,int y,int anchor) {
		n="0";
		rect=new MenuRect(x, y, 144, 160, anchor);
		keyButton=new Button[SIT.length];
		
		// Index 0 is a plain display Button, so the key loops start at 1.
		keyButton[0]=new Button(Picture.getImage("/res/numberKeyBorad/view"),
				rect.getMiddleX()+SIT[0][0],
				rect.getTopY()+SIT[0][1],Graphics.HCENTER|Graphics.VCENTER);
		
		for(int i=1;i<keyButton.length;i++){
			keyButton[i]=new GifButton(Picture.getImage(ON_PATH[i-1]),
					Picture.getImage(OFF_PATH[i-1]),
					rect.getMiddleX()+SIT[i][0],
					rect.getTopY()+SIT[i][1],Graphics.HCENTER|Graphics.VCENTER);
		}
		
		number=Picture.getImage("/res/part/num");
	}
	
	public void paint(Graphics g){
		rect.paint(g);
		// The keys and value are drawn only once the panel reports it is open.
		if(!rect.opened())
			return;
		
		for(int i=0;i<keyButton.length;i++)
			keyButton[i].paint(g);
		// The value n is drawn with the num digit image, 8 px in from the display's right edge, at
		// its vertical middle.
		DrawFrame.drawNumber(g,number,8,11,
				keyButton[0].getLeftX()+keyButton[0].getWidth()-8,
				keyButton[0].getMiddleY(), 8, 2, n,10);
	}
	
	public void movement() {
		if(rect==null)
			return;
		rect.run();
		// released() sets every field to null, so only movement() and closed() may be called after
		// it closes.
		if(rect.closed())
			released();
	}
	
	public void keyEventDown(int x,int y) {
		// Only the first key hit is marked, so overlapping keys never both press.
		for(int i=1;i<keyButton.length;i++) 
			if(keyButton[i].collideWish(x, y)){
				keyButton[i].onKey(true);
				break;
			}
	}
	
	public void keyEventUp(int x,int y) {
		// keyOK must be read before this call for the same release, because every key's pressed
		// flag is cleared below.
		for(int i=1;i<keyButton.length;i++) {
			if(keyButton[i].collideWish(x, y)&&keyButton[i].keyWish()){
				// button 10 is "c": clear the input
				if(i==10)
					n="0";
				else{
					int temp=getNumber(i);
					if(temp!=-1){
						// A lone "0" is replaced rather than extended, so pressing 5 gives "5".
						// Input stops at 8 digits, so the value stays at most 99999999 and
						// parseInt in getNumber() cannot overflow an int.
						if(n.equals("0"))
							n=temp+"";
						else if(n.length()<8)
							n+=temp;
					}
				}
			}
			// Keys are reset whether or not they were hit, so a press dragged off its key does
			// nothing.
			keyButton[i].onKey(false);
		}
	}

	
	/**
	 * Maps a button index to its digit: 1 to 9 map to themselves and 11 maps to 0. Button 10 (c),
	 * button 12 (ok) and any other index give -1.
	 */
	private int getNumber(int i){
		int temp=-1;
		switch (i) {
		case 1:
			temp=1;
			break;
		case 2:
			temp=2;
			break;
		case 3:
			temp=3;
			break;
		case 4:
			temp=4;
			break;
		case 5:
			temp=5;
			break;
		case 6:
			temp=6;
			break;
		case 7:
			temp=7;
			break;
		case 8:
			temp=8;
			break;
		case 9:
			temp=9;
			break;
		case 11:
			temp=0;
			break;
		}
		return temp;
	}
	
	public void released(){
		rect.released();
		rect=null;
		keyButton=null;
		number=null;
		n=null;
		Picture.remove(ON_PATH);
		Picture.remove(OFF_PATH);
		Picture.remove("/res/numberKeyBorad/view");
		Picture.remove("/res/part/num");
	}
	
	public void close() {
		rect.close();
	}
	
	public boolean closed() {
		// This stays true after released(), because rect is null by then.
		return rect==null||rect.closed();
	}
	
	public int getNumber() {
		return Integer.parseInt(n);
	}

	public boolean keyOK(int x, int y) {
		return keyButton[12].collideWish(x, y)&&keyButton[12].keyWish();
	}

}
