/*
 * Draws a small pop-up list whose entries are 35x16 rows cut from one sprite sheet. The
 * constructor picks which sheet rows appear from NO and, for NO 2, also from ID. render paints the
 * entries last to first, sliding each one down 8 pixels per call until it reaches its slot.
 */
package menu;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Imageload;

public class Selectmenu {
	
	private byte [] movey;
	private Image sonImage;
	private byte [] index;
	private byte []compare={0,16,32,48,64};
	
	public Selectmenu(int NO,int ID ) {
		sonImage=Imageload.loadImage("/res/part/sd");
		// index 保存每一项在图片中的行号
		switch (NO){
		case 1:
			movey =new byte [2]; 
			index =new byte [2];
			index[0]=0;
			index[1]=1;
			break;
		case 2:
			// IDs 16 to 21 add a third entry: 16, 20 and 21 show row 3, while 17, 18 and 19 show
			// rows 4, 5 and 6.
			if (ID==16||ID==20||ID==21) {
				movey =new byte [3];
				index =new byte [3];
				index[0]=0;
				index[1]=1;
				index[2]=3;
			}else if (ID==17) {
				movey =new byte [3];
				index =new byte [3];
				index[0]=0;
				index[1]=1;
				index[2]=4;
			}else   if(ID==18){
				movey =new byte [3];
				index =new byte [3];
				index[0]=0;
				index[1]=1;
				index[2]=5;
			}else  if(ID==19){
				movey =new byte [3];
				index =new byte [3];
				index[0]=0;
				index[1]=1;
				index[2]=6;
			}else {
				movey =new byte [2]; 
				index =new byte [2];
				index[0]=0;
				index[1]=1;
			}
			break;
		case 3:
		case 4:
			movey =new byte [3];
			index =new byte [3];
			index[0]=0;
			index[1]=1;
			index[2]=2;
			break;
		}
	}
	public void render( Graphics g,int x,int y){
		for (int i = index.length-1; i >=0; i--) {		
			g.setClip(x,movey[i]+y,35,16);
			renderImg(g,index[i],x,y+movey[i],i);
			// Each entry starts at offset 0 and stops at compare[i], 16 pixels per slot, so entry
			// 2 reaches 32 after four calls.
			if (movey[i]<compare[i]) {
				movey[i]+=8;
			}
		}
	}
	
	
	private void renderImg( Graphics g,int index,int x,int y,int i){
		// Shifting the sheet up by 16 times the row number puts that row inside the 16-pixel clip;
		// the clip is then reset to the whole canvas.
		g.drawImage(sonImage, x, y-16*index, 0);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}
	
	public int getnum() {
		return index.length-1;
	}
}
