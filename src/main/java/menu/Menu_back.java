/*
 * Runs a two-stage exit dialog driven by key codes: stage select 0 offers return-to-main-menu or
 * quit, and stage 1 asks for a yes/no confirmation of that choice. keyPressed routes to
 * keyPressed1 or keyPressed2 by select, and each handler moves the highlighted choice jtselect and
 * the cursor target comparex/comparey, which renderMB follows every frame. Confirming yes either
 * swaps to the Cover module or closes the app, and run folds the module away once dr has
 * collapsed.
 */
package menu;

import cover.Cover;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tools.DrawRect;
import tools.Imageload;
import tools.ToolMaths;

public class Menu_back extends engineModule.Module {
	Image imgbtn;
	Image imgyes;
	Image imgno;
	Image imgbf;
	Image imgmao;
	DrawRect dr;
	byte select;
	byte index;
	int comparex;
	int comparey;
	int recth;
	
	boolean isbackMenu;
	byte jtselect;
	int mbx;
	int mby;
	
	byte fontx = 10,fonty = 3;
	String str = "/res/part/m";
	int W = 67;
	int H = GameCanvas.fontHeight;
	
	String strmenu;
	String strback;
	public Menu_back(){
		Imageload.addImage("/res/part/9G");
	    Imageload.addImage("/res/part/9GT");
	    imgmao = Imageload.loadImage(str);
	    strmenu = "回主菜单";
	    strback = "退出游戏";
	}
	
	public void createRes() {
		imgbtn = Imageload.loadImage("/res/part/yf");
		imgyes = Imageload.loadImage("/res/rfont/44");
		imgno = Imageload.loadImage("/res/rfont/45");
		imgbf = Imageload.loadImage("/res/part/bf");
		// recth is four font heights; the two menu rows sit recth/3 and recth/3*2 below framey,
		// e.g. recth 80 gives 26 and 52 because of integer division.
		recth = H << 2;
		// Subtraction binds tighter than >>, so the left value is (width-W)/2 - W/2 and the width
		// passed is 2*W.
		dr = new DrawRect(null,null,(GameCanvas.width - W >> 1) - (W >> 1),W << 1);
		comparex = (GameCanvas.width >> 1) + (W >> 1) + 10;
		comparey = (GameCanvas.height - recth >> 1) + (recth / 3);
	}

	public void paint(Graphics g) {
		if(!dr.changerect(g,recth,16)){
			switch(select){
			case 0:this.backmenu(g);break;
			case 1:
				   g.setColor(10227728);
				   if(isbackMenu){
					   g.drawString("确定返回？", GameCanvas.width >> 1, (GameCanvas.height >> 1) - (GameCanvas.fontHeight >> 1), 17);
				   }else{
					   g.drawString("确定退出？", GameCanvas.width >> 1 , (GameCanvas.height >> 1) - (GameCanvas.fontHeight >> 1), 17);
				   }
				   
				   // The highlighted choice is drawn on imgbf and the other on imgbtn; yes sits
				   // centred on dr's left edge and no on its right edge.
				   if(jtselect == 0 ){
					   Botton(g,imgbf,imgyes, dr.framex - (imgbtn.getWidth() >> 1), dr.framey + recth - 5,17,4);//确认返回按钮
				   }else{
					   Botton(g,imgbtn,imgyes, dr.framex - (imgbtn.getWidth() >> 1), dr.framey + recth - 5,17,4);//确认返回按钮
				   }
				   if(jtselect == 1){
					   Botton(g,imgbf,imgno, dr.framex + dr.framew - (imgbtn.getWidth() >> 1), dr.framey + recth - 5,17,4);
				   }else{
					   Botton(g,imgbtn,imgno, dr.framex + dr.framew - (imgbtn.getWidth() >> 1), dr.framey + recth - 5,17,4);
				   }
				   
				   renderMB(g,this.comparex, dr.framey + recth + 10);
			default : break;
			}
		}
	}
	
	
	private void backmenu(Graphics g) {	
		g.setColor(235, 153, 68);
		g.setColor(0x81280F);
		g.drawString(strmenu,(GameCanvas.width >> 1), (dr.framey + recth / 3) - (GameCanvas.fontHeight >> 1), 17);
		g.drawString(strback,(GameCanvas.width >> 1), (dr.framey + (recth / 3 * 2)) - (GameCanvas.fontHeight >> 1), 17);
		Botton(g,imgbtn,imgyes, dr.framex - (imgbtn.getWidth() >> 1), dr.framey + recth - 5,17,4);//确认返回按钮
		Botton(g,imgbtn,imgno, dr.framex + dr.framew - (imgbtn.getWidth() >> 1), dr.framey + recth - 5,17,4);
		renderMB(g,comparex,comparey);
		
	}

	public void run() {
		// Fires once dr is not expanding and its height rh is at or below zero; key 8192 in stage
		// 0 clears isexpand for this.
		if(!dr.isexpand&&dr.rh<=0){
			realse();
			GameManage.foldModule(null);
		}
	}
	
	public void keyPressed(int k) {
		switch(select){
		case 0:keyPressed1(k);break;
		case 1:keyPressed2(k);break;
		default:break;
		}
		
	}
	
	public void keyPressed1(int k){
		switch(k){
		case 2:case 65536:jtselect = 0; comparey = dr.framey + recth / 3;break;
		case 128:case 131072:jtselect = 1; comparey = dr.framey + (recth / 3 * 2);break;
		case 16:case 4096:case 32768:
			// jtselect 0 is the first row, return to main menu; the else branch resets jtselect so
			// the confirm stage opens with yes highlighted.
			if(jtselect == 0){
				isbackMenu = true;
				select = 1;
				comparex = dr.framex;
			}else{
				isbackMenu = false;
				jtselect = 0;
				select = 1;
				comparex = dr.framex;
			}
			break;
		case 8192:this.dr.isexpand = false;break;
		default: break;
		}
	}
	public void keyPressed2(int k){

		switch(k){
		case 8:case 262144:jtselect = 0; comparex = dr.framex;break;
		case 32:case 524288:jtselect = 1; comparex = dr.framex + dr.framew;break;
		case 16:case 4096:case 32768:
			if(jtselect == 0){
				if(isbackMenu){
					this.realse();
					GameManage.foldModule(null);
					GameManage.changeModule(new Cover());
				}else{
					this.realse();
					GameCanvas.closeApp();
				}
			}else{
				isbackMenu = true;
				comparey = dr.framey + (recth / 3);
				select = 0;
				comparex = GameCanvas.width - (GameCanvas.width>>2) - 10;
				jtselect = 0;
			}break;
		case 8192:
			isbackMenu = true;
			comparey = dr.framey + (recth / 3);
			select = 0;
			comparex = GameCanvas.width - (GameCanvas.width>>2) - 10;
			jtselect = 0;
			break;
		default: break;
		}
	}
	
	void renderMB(Graphics g,int x,int y)
	{
		// Each frame ToolMaths combines the target x,y with the previous mbx/mby; the image is
		// anchored at its bottom-left corner.
		mbx = ToolMaths.wavex(x,mbx);
		mby = ToolMaths.wavey(y,mby);
		g.drawImage(imgmao, mbx, mby, Graphics.LEFT | Graphics.BOTTOM);
	}
	
	public void Botton(Graphics g,Image imgbtn,Image imgfont,int x,int y,int officx,int officy){
		g.drawImage(imgbtn, x, y, 0);
		g.drawImage(imgfont,x + officx, y + officy, 0);
	}
	
	void realse()
	{
		this.imgmao = null;
		this.imgbtn = null;
		this.imgyes = null;
		this.imgno =null;
		this.imgbf = null;
	}
}
