/*
 * Shows a centred modal text box of the given size with one confirm button and closes when that
 * button is tapped. createRes builds the frame, button and wrapped text from the constructor
 * arguments. paint and the pointer handlers act only once dr reports opened, and run unloads the
 * module after dr reports closed.
 */
package menu;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.BackButton;

public class MessageBox extends engineModule.Module {
	
	private MenuRect		 	dr;
	private BackButton			btnDefine;		//确定
	private DrawString			ds;
	private final String[]		BUTTON_PATH = new String[]{
									"/res/rfont/24", "/res/part/yf", "/res/part/bf"
								};
	private String				text;
	private int					w, h;
	
	public MessageBox(String text, int w, int h){
		this.text = text;
		this.w = w;
		this.h = h;
	}
	
	@Override
	public void createRes() {
		dr = new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 
				w, h, 3);
		btnDefine = new BackButton(Picture.getImage(BUTTON_PATH[0]), 
				Picture.getImage(BUTTON_PATH[1]), Picture.getImage(BUTTON_PATH[2]), 
				dr.getMiddleX(), dr.getTopY()+dr.getHeight()*3/4, 3);
		// Text is inset 8 px at the sides and 16 at the top, and loses 64 px of height to leave
		// room for the button at three quarters down.
		ds = new DrawString(GameCanvas.font, text, 
				dr.getLeftX()+8, dr.getTopY()+16, dr.getWidth()-16, dr.getHeight()-64);
	}
	
	@Override
	public void paint(Graphics g) {
		dr.paint(g);
		if(dr.opened()){
			ds.paint(g, 8464399, 1);
			btnDefine.paint(g);
		}
	}

	@Override
	public void run() {
		dr.run();
		if(dr.closed()){
			GameManage.loadModule(null);
		}
	}

	@Override
	public void end() {
		Picture.remove(BUTTON_PATH);
		dr.released();
		dr = null;
		btnDefine = null;
	}
	
	@Override
	public void pointerPressed(int _x, int _y) {
		// Raw coordinates are divided by GameView's scale factors before hit-testing; dr is null
		// before createRes and after end.
		int x=(int) (_x / GameView.coefficientCol );
		int y = (int) (_y / GameView.coefficientRow );
		if(dr!=null){
			if (dr.opened()) {
				if (btnDefine.collideWish(x, y)) {
					btnDefine.onKey(true);
				}
			}
		}
		
	}

	@Override
	public void pointerReleased(int _x, int _y) {
		int x=(int) (_x / GameView.coefficientCol );
		int y = (int) (_y / GameView.coefficientRow );
		if(dr!=null){
			if (dr.opened()) {
				if (btnDefine.collideWish(x, y)&&btnDefine.keyWish()) {
					dr.close();
				}
				btnDefine.onKey(false);
			}
		}
		
	}
}
