/*
 * Level-up dialog. createRes snapshots the role's max life, max power and six element values, then
 * applies the level gain directly to the role and records each increase. paint shows the snapshot
 * in a two-column grid, with a plus marker beside any stat that went up. A release closes the box,
 * and run folds the module once closing ends, restoring the keyboard overlay.
 */
package menu;

import engineModule.GameCanvas;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;
import tools.ToolMaths;

public class PlayerLEVELUP extends engineModule.Module {
	/** 标题文字 */
	private Image title;
	/** 标题底图 */
	private Image titlePart;
	/** 显示数据的表格 */
	private MenuRect mr;
	
	private Role role;
	/** 显示升级的状态文字 */
	private Image[] statusImage;

	private Image title_number;
	/**
	 * The order here fixes both the icon and the index into the status and increase arrays: 0
	 * life, 1 power, then fire, dark, ice, light, water and thunder.
	 */
	private final String[] IMAGE_PATH = new String [] {
			"/res/bfont/1" , // HP 
			"/res/bfont/14" , //POWER
			"/res/part/fire" ,
			"/res/part/dark" ,
			"/res/part/ice" ,
			"/res/part/light" ,
			"/res/part/water" ,
			"/res/part/thunder"
	};
	/** 原始状态 */
	private int[] playerStatusArray;
	/** 增加的数值 */
	private int[] addStatusArray;
	
	

	/** 数字的显示顺序颜色 */
	private final byte[] NUMBER_COLOR_INDEX = new byte[] {
			4 , 1 , 2 , 2 ,2 , 2 , 2 , 2
	};

	public PlayerLEVELUP(Role role) {
		this.role = role;
		GameConfig.showKeyBoard = false;
	}
	@Override
	public void createRes() {
		mr = new MenuRect(GameCanvas.width >> 1 , GameCanvas.height >> 1 ,
				280 , 160 , 3);
		title = Picture.getImage("/res/rfont/53");
		titlePart = Picture.getImage("/res/part/yf");
		title_number = Picture.getImage("/res/part/num");
		// 读取显示状态的图像
		statusImage = new Image[IMAGE_PATH.length];
		for(int i = 0 ; i < statusImage.length ; i++){
			statusImage[i] = Picture.getImage(IMAGE_PATH[i]);
		}
		// 读取状态的原始数据
		playerStatusArray = new int[IMAGE_PATH.length];
		playerStatusArray[0] = role.getLifeMax();
		playerStatusArray[1] = role.getPowerMax();
		playerStatusArray[2] = role.getFire();
		playerStatusArray[3] = role.getDark();
		playerStatusArray[4] = role.getIce();
		playerStatusArray[5] = role.getLight();
		playerStatusArray[6] = role.getWater();
		playerStatusArray[7] = role.getThunder();
		// 随机升级
		addStatusArray = new int[IMAGE_PATH.length];
		role.setLevel(role.getLevel() + 1);
		addStatusArray[0] = 5;
		// Max life is rebuilt from the base value plus 5 rather than from the current max, and
		// life is refilled to it.
		role.setLifeMax(role.getBaseLifemax() + addStatusArray[0]);
		role.setLife(role.getLifeMax());
		// Power gets no increase, so no plus marker is ever drawn for it.
		addStatusArray[1] = 0;
		// Each element below 80 gets its own 30-in-100 roll for +1; an element at 80 or above is
		// skipped.
		if(role.getFire() < 80 && ToolMaths.getRandom(100) < 30){
			role.addFire(1);
			addStatusArray[2] = 1;
		}
		if(role.getDark() < 80 && ToolMaths.getRandom(100) < 30){
			role.addDark(1);
			addStatusArray[3] = 1;
		}
		if(role.getIce() < 80 && ToolMaths.getRandom(100) < 30){
			role.addIce(1);
			addStatusArray[4] = 1;
		}
		if(role.getLight() < 80 && ToolMaths.getRandom(100) < 30){
			role.addLight(1);
			addStatusArray[5] = 1;
		}
		if(role.getWater() < 80 && ToolMaths.getRandom(100) < 30){
			role.addWater(1);
			addStatusArray[6] = 1;
		}
		if(role.getThunder() < 80 && ToolMaths.getRandom(100) < 30){
			role.addThunder(1);
			addStatusArray[7] = 1;
		}
		
		// Sets isinithead, as the chest's heal and exp outcomes also do after changing the role.
		GameConfig.isinithead = true;
	}

	 @Override
	 public void paint(Graphics g) {
		 // 画表格
		 mr.paint(g);
		 if(mr.opened()){
			 // 画标题
			 DrawFrame.drawDoubleString(g, role.getName() + "升级了" ,
					 mr.getMiddleX() , mr.getTopY() + 32 ,
					 33 , 255
					 , 16777215);
			 // 画线段
			 DrawFrame.drawRect(g, mr.getMiddleX(), mr.getTopY() + 36,
					 160 , 2 , 17 ,
					  8464399 , 1 , 0 ,
					  0);
			 // 状态和数值
			 for(int i = 0 ; i < statusImage.length ; i++){
				 // Index i is laid out in two columns 128 px apart and rows 24 px apart, so i=5
				 // goes to the right column, third row.
				 g.drawImage(statusImage[i] ,
						  mr.getMiddleX() - 104 + ((i % 2) * 128)
						 , mr.getTopY() +56 + i / 2 * 24 , 3);
				 // 显示数值
				 DrawFrame.drawNumber(g, title_number , 8 , 11 , mr.getMiddleX() - 72 + ((i % 2) * 128),
						 mr.getTopY() + 56 + (i / 2) * 24 , 8 , NUMBER_COLOR_INDEX[i]
						                                                            ,String.valueOf(playerStatusArray[i]) , 6);
				 if(addStatusArray[i] != 0){// 得到状态点
					 DrawFrame.drawNumber(g, title_number , 8 , 11 ,  mr.getMiddleX() - 24 + ((i % 2) * 128),
							mr.getTopY() + 56 + (i / 2) * 24 ,  8 , 4 , "+ " + addStatusArray[i]  , 6);
				 }
			 }
			 g.drawImage(titlePart , mr.getLeftX() + 40 , mr.getTopY() , 3);
			 g.drawImage(title , mr.getLeftX() + 40 , mr.getTopY() - 1 , 3);
		 }
	 }

	 @Override
	 public void run() {
		 mr.run();
		 if(mr.closed()){
			 GameConfig.showKeyBoard = true;
			 GameManage.foldModule(null);
		 }
	 }
	 @Override
	 public void pointerReleased(int pointerX, int pointerY) {
		 int x = (int) (pointerX / GameView.coefficientCol);
		 int y = (int) (pointerY / GameView.coefficientRow);
		 if (mr != null && mr.opened()) {
			 mr.close();
		 }

	 }
	 @Override
	 public void end() {
		 // Releases every image this module loaded, the status icons through the path array.
		 Picture.remove(IMAGE_PATH);
		 Picture.remove("/res/rfont/53");
		 Picture.remove("/res/part/yf");
		 Picture.remove("/res/part/num");
		 playerStatusArray = null;
		 addStatusArray = null;
		 mr.released();
		 mr = null;
		 title = null;
		 titlePart = null;
		 role = null;
		 statusImage = null;
		 title_number = null;
	 }
}
