/*
 * Shows a centred system panel with the role's name, level, experience, stones, fairy count out of
 * eight and total play time, plus music and record buttons. create loads the images and puts the
 * buttons on the bottom edge of the inherited rect dr, and render draws everything at offsets from
 * dr's top-left corner. The pointer handlers turn a full press-and-release on one button into a
 * flag plus dr.close(). runFinally reads those flags to open the settings module or the record
 * module, or else turns the keyboard back on.
 */
package menu;

import cover.GameSet;
import cover.IntoRms;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;

import ui.BackButton;

public class MenuSystem extends BaseMenu {
	
	private boolean				b_music;		//音乐设置
	private boolean				b_record;		//保存读取
	private BackButton			btnMusic;
	private BackButton			btnRecord;
	private Image				number1;		//"0~9"
	private Image				number2;		//"0~9:"
	private Image[]				title;
	/**
	 * Offsets from dr's top-left corner for each title image, in step with PATH; render places
	 * each value to the right of its title using the same entry, so both arrays must keep six
	 * entries in the same order.
	 */
	private final int[][]		TITLE_POINT = new int[][]{
		{24, 32}, {164, 32}, {24, 56}, {164, 56}, {24, 80}, {24, 104}
	};
	private final String[]		PATH = new String[]{
			"/res/bfont/0", "/res/bfont/6", "/res/bfont/3", "/res/bfont/2", "/res/bfont/33", "/res/bfont/10"
	};
	private Role 				role;
	
	public MenuSystem(Role role) {
		super(new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 
				288, 136, 3), Picture.getImage("/res/rfont/5"));
		this.role = role;
	}
	
	@Override
	protected void create() throws Exception {
		number1 = Picture.getImage("/res/part/num");
		number2 = Picture.getImage("/res/part/nnn");
		Image yf = Picture.getImage("/res/part/yf"), 
			  bf = Picture.getImage("/res/part/bf");
		// Both buttons sit on dr's bottom edge, 72 and 128 pixels in from its right side, so the
		// record button lies right of the music button.
		btnRecord = new BackButton(Picture.getImage("/res/rfont/18"), yf, bf, 
				dr.getLeftX()+dr.getWidth()-72, 
				dr.getTopY()+dr.getHeight(), 3);
		btnMusic = new BackButton(Picture.getImage("/res/rfont/19"), yf, bf, 
				dr.getLeftX()+dr.getWidth()-128, 
				dr.getTopY()+dr.getHeight(), 3);
		title = new Image[PATH.length];
		for(int i = 0;i<title.length;i++){
			title[i] = Picture.getImage(PATH[i]);
		}
	}

	@Override
	protected void render(Graphics g) {
		for(int i = 0;i<title.length;i++){
			g.drawImage(title[i], dr.getLeftX()+TITLE_POINT[i][0], 
					dr.getTopY()+TITLE_POINT[i][1], 6);
		}
		// Anchor 20 is TOP|LEFT, so the name is lifted by half a font height to line up with the
		// title beside it, which is drawn with anchor 6 (LEFT|VCENTER).
		DrawFrame.drawDoubleString(g, role.getName(), dr.getLeftX()+TITLE_POINT[0][0]+48, 
				dr.getTopY()+TITLE_POINT[0][1]-(GameCanvas.fontHeight>>1), 20, 8464399, 16777215);
		DrawFrame.drawNumber(g, number1, 8, 11, dr.getLeftX()+TITLE_POINT[1][0]+48, 
				dr.getTopY()+TITLE_POINT[1][1], 8, 2, String.valueOf(role.getLevel()), 6);
		DrawFrame.drawNumber(g, number1, 8, 11, dr.getLeftX()+TITLE_POINT[2][0]+48, 
				dr.getTopY()+TITLE_POINT[2][1], 8, 2, String.valueOf(role.getExp()), 6);
		DrawFrame.drawNumber(g, number1, 8, 11, dr.getLeftX()+TITLE_POINT[3][0]+48, 
				dr.getTopY()+TITLE_POINT[3][1], 8, 2, String.valueOf(role.getStone()), 6);
		DrawFrame.drawNumber(g, number1, 8, 11, dr.getLeftX()+TITLE_POINT[4][0]+64, 
				dr.getTopY()+TITLE_POINT[4][1], 8, 2, role.getSP().getFairyNum()+"/8", 6);
		DrawFrame.drawNumber(g, number2, 8, 11, dr.getLeftX()+TITLE_POINT[5][0]+80, 
				dr.getTopY()+TITLE_POINT[5][1], getTime(), 6);
		btnMusic.paint(g);
		btnRecord.paint(g);
	}

	@Override
	protected void close() {
		GameManage.foldModule(null);
	}
	
	@Override
	protected void clear() {
		title = null;
		number1 = null;
		number2 = null;
		btnMusic = null;
		btnRecord = null;
		Picture.remove(PATH);
		Picture.remove("/res/part/num");
		Picture.remove("/res/part/nnn");
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/rfont/18");
		Picture.remove("/res/rfont/19");
	}
	
	@Override
	protected void runFinally() {
		// At most one flag is set per close, because pointerUp stops at the first matching button;
		// with neither set, the return button was used.
		if(b_music){
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new GameSet());
		}else if(b_record){
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new IntoRms(role, true));
		}else{//如果按下返回按钮,把键盘开启
			GameConfig.showKeyBoard = true;
		}
	}
	
	@Override
	public void pointerDown(int x,int y){
		if(btnMusic.collideWish(x, y)){
			btnMusic.onKey(true);
		}else if(btnRecord.collideWish(x, y)){
			btnRecord.onKey(true);
		}else if(btnReturn.collideWish(x, y)){
			btnReturn.onKey(true);
		}
	}
	
	@Override
	public void pointerUp(int x,int y){
		// A button counts only if the release lands on it while it is still marked pressed from
		// pointerDown; all three pressed states are then cleared, so sliding off a button cancels
		// it.
		if(btnMusic.collideWish(x, y)&&btnMusic.keyWish()){
			b_music = true;
			dr.close();
		}else if(btnRecord.collideWish(x, y)&&btnRecord.keyWish()){
			b_record = true;
			dr.close();
		}else if(btnReturn.collideWish(x, y)&&btnReturn.keyWish()){
			dr.close();
		}
		btnReturn.onKey(false);
		btnMusic.onKey(false);
		btnRecord.onKey(false);
	}
	
	//更新本次游戏用时,返回总游戏时间("时:分")
	private String getTime()
	{
		// Refreshes GameConfig.taketime as a side effect on every render. Example: pretaketime 0
		// and 3,725,000 ms elapsed give 3725 s, then minute 3725%3600/60 = 2 and hour 1, so the
		// result is "01:02"; hours of 100 or more are neither padded nor capped.
		GameConfig.taketime=System.currentTimeMillis()-GameConfig.starttime;
		long gametime =(long) (GameConfig.pretaketime+GameConfig.taketime)/ 1000L;
		long minute = gametime%3600/60;
		long hour =gametime/3600;
		String m =String.valueOf(minute);
		String h =String.valueOf(hour);
		if(m.length()==1){
			m="0"+m;
		}
		if(h.length()==1){
			h="0"+h;
		}
		return h+":"+m;
	}

}
