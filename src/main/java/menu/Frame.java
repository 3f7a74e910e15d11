/*
 * Shows a message box that DrawRect draws and centres the given lines of text in it. Any key press
 * loads no module, which ends the box.
 */
package menu;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import tools.DrawRect;

public class Frame extends engineModule.Module{
	DrawRect dr = (new DrawRect(null,null, 4, GameCanvas.width-12));
	String strtext;
	// 框高
	int recth;
	int color;
	String[] str;
	byte index;
	public Frame(int recth, String[] str,int color ){
		this.str = str;
		this.recth = recth;
		this.color= color;
		// Only this constructor sets index to 1. The single-string form leaves it at 0, so paint
		// draws no text for that form.
		index = 1;
	}
	public Frame(int recth, String strtext,int color ){
		this.strtext = strtext;
		this.recth = recth;
		this.color= color;
	}
	public void paint(Graphics g) {
		
		// Text is drawn only on frames where changerect returns false.
		if(!dr.changerect(g,recth,16)){
			g.setColor(color);
			switch(index){
			case 1:
				for(int i=0; i<str.length;i++){
					// Subtraction binds tighter than the shift, so the offset is (recth -
					// n*(fontHeight+1)) / 2. For example, recth 60, fontHeight 15 and two lines
					// give 14.
					g.drawString(str[i],GameCanvas.width>>1 , dr.framey+(recth-(GameCanvas.fontHeight+1)*str.length>>1)+i*(GameCanvas.fontHeight+1), Graphics.HCENTER|Graphics.TOP);
				}
				break;
			}
		}
	}
	public void keyPressed(int key){
		GameManage.loadModule(null);
	}
}
