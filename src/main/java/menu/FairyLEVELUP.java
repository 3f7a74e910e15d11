/*
 * Shows the level-up panel for one fairy and applies that level-up to it. createRes records the
 * fairy's current stats, raises its level by one, then works out and adds each stat's growth in
 * turn, so each formula sees the updates made before it. paint draws the recorded values with the
 * gains beside them, plus a framed portrait over an animated magic circle. run moves the circle
 * animation on and, once the panel has closed, shows the keyboard again and folds the module. A
 * pointer release closes the panel, and end releases the cached images.
 */
package menu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;
import tools.ToolMaths;

import ui.Button;

public class FairyLEVELUP extends engineModule.Module{
	/**
	 * playerStatusArray holds the stats from before the level-up and addStatusArray the gain for
	 * each one; both use the same order as IMAGE_PATH.
	 */
	private int[] playerStatusArray, addStatusArray;
	private Data_Fairy fairy;
	private MenuRect mr;
	// 圖像
	private Image titleWord,titleRect;
	private Image[] statusImage;
	private Image number,fairyPicture,magicCircle;
	private Button frame;
	// 資訊
	private final String[] IMAGE_PATH = {
		"/res/bfont/1",		// 生命
		"/res/bfont/14",	// 法力
		"/res/bfont/18",	// 氣質
		"/res/bfont/23",	// 攻撃
		"/res/bfont/19",	// 融合
		"/res/bfont/24",	// 刺底
		"/res/bfont/20",	// 純粹
		"/res/bfont/25"		// 魔攻
	};
	/**
	 * Colour index passed to drawNumber for each base value, in IMAGE_PATH order. Gains are always
	 * drawn with index 4.
	 */
	private final byte[] NUMBER_COLOR_INDEX = {
		4,1,2,2,2,2,2,2	
	};
	/**
	 * Frame of the magic-circle strip. run cycles it through 0, 1, 2 and 3, and paint multiplies
	 * it by the 51-pixel frame width.
	 */
	private int magicFrame;
	// 方法
	public FairyLEVELUP(Data_Fairy fairy){
		this.fairy = fairy;
		// The keyboard stays hidden while this panel is up; run shows it again only after the
		// panel closes.
		GameConfig.showKeyBoard = false;
	}
	
	public void createRes() {
		mr = new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 280, 160, Graphics.HCENTER|Graphics.VCENTER);
		titleWord = Picture.getImage("/res/rfont/53");
		titleRect = Picture.getImage("/res/part/yf");
		number= Picture.getImage("/res/part/num");
		String path ="/res/part/fp1";
		frame = new Button(Picture.getImage(path),mr.getLeftX(), mr.getTopY(), Graphics.RIGHT|Graphics.TOP);
		// 精靈畫像
		fairyPicture = Picture.getImage("/res/battle/role/role"+fairy.getBodyImg()+"/0");
		magicCircle = Picture.getImage("/res/part/magicZ");
		statusImage = new Image[IMAGE_PATH.length];
		for(int i=0; i<statusImage.length; i++){
			statusImage[i] = Picture.getImage(IMAGE_PATH[i]); 
		}
		// 取得精靈現在基礎資料
		playerStatusArray = new int[IMAGE_PATH.length];
		playerStatusArray[0] = fairy.getLifeMax();
		playerStatusArray[1] = fairy.getPowerMax();
		playerStatusArray[2] = fairy.getTemperament();
		playerStatusArray[3] = fairy.getAttack();
		playerStatusArray[4] = fairy.getAmalgamation();
		playerStatusArray[5] = fairy.getPuncture();
		playerStatusArray[6] = fairy.getPure();
		playerStatusArray[7] = fairy.getMagic();
		// 取得成長結果
		addStatusArray = new int[IMAGE_PATH.length];
		// The level goes up before any growth is worked out, and each gain is added straight after
		// it is computed. So lifeGrowth and powerGrowth see temperament and pure as they were
		// before this level's gains.
		fairy.setLevel(fairy.getLevel()+1);
		addStatusArray[0] = lifeGrowth(fairy);
		fairy.setLifeMax(fairy.getLifeMax() + addStatusArray[0]);
		addStatusArray[1] = powerGrowth(fairy);
		fairy.setPowerMax(fairy.getPowerMax() + addStatusArray[1]);
		addStatusArray[2] = temperamentGrowth(fairy);
		fairy.addTemperament(addStatusArray[2]);
		addStatusArray[3] = attackGrowth(fairy);
		fairy.addAttack(addStatusArray[3]);
		addStatusArray[4] = amalgamationGrowth(fairy);
		fairy.addAmalgamation(addStatusArray[4]);
		addStatusArray[5] = stickGrowth(fairy);
		fairy.addStick(addStatusArray[5]);
		addStatusArray[6] = pureGrowth(fairy);
		fairy.addPure(addStatusArray[6]);
		addStatusArray[7] = magicGrowth(fairy);
		fairy.addMagic(addStatusArray[7]);
		// Raised only after every stat has changed, so whatever reads this flag sees the new
		// values.
		GameConfig.isinithead = true;
	}

	public void paint(Graphics g) {
		mr.paint(g);
		if(mr.opened()){
			/** 名字*/
			DrawFrame.drawDoubleString(g, fairy.getName()+"升级了", mr.getMiddleX(), mr.getTopY() + 32,  
					Graphics.HCENTER|Graphics.BOTTOM, 0xff, 0xffffff);
			/** 分隔*/
			DrawFrame.drawRect(g, mr.getMiddleX(), mr.getTopY()+36, 160, 2,Graphics.HCENTER|Graphics.TOP, 0x81280F, 1,0,0);
			// Two stats per row: i%2 picks the column, 128 pixels apart, and i/2 picks the row, 24
			// pixels apart. For example, i=5 gives icon x = middle+24 and y = top+104.
			for(int i=0; i<statusImage.length; i++){
				/** Image*/
				g.drawImage(statusImage[i], mr.getMiddleX() - 104 + i%2*128, mr.getTopY() + 56 + (i/2)*24, Graphics.HCENTER | Graphics.VCENTER);
				/** 數字*/
				DrawFrame.drawNumber(g, number, 8, 11, mr.getMiddleX() - 72 + i%2*128, mr.getTopY() + 56 + (i/2)*24, 8, NUMBER_COLOR_INDEX[i], String.valueOf(playerStatusArray[i]), 6);
				// A zero gain is not drawn. The sign is written as text, so -3 appears as "- 3".
				if(addStatusArray[i] != 0){
					/** 成長値*/
					DrawFrame.drawNumber(g, number, 8, 11, mr.getMiddleX() - 28 + i%2*128, mr.getTopY() + 56 + (i/2)*24, 8, 4, addStatusArray[i]>0?"+ "+addStatusArray[i] : "- "+Math.abs(addStatusArray[i]), 6);
				}
			}
			frame.paint(g);
			// Clips to one 51x17 frame and shifts the strip left by magicFrame*51, so only the
			// current frame shows. The clip is then reset to the full canvas so later drawing is
			// not cut off.
			g.setClip(frame.getMiddleX()-25, frame.getTopY()+frame.getHeight()-24,  51, 17);
			g.drawImage(magicCircle, frame.getMiddleX()-25-magicFrame*51, frame.getTopY()+frame.getHeight()-24, Graphics.LEFT|Graphics.TOP);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			
			g.drawImage(fairyPicture, frame.getMiddleX(), frame.getTopY()+frame.getHeight()-16, Graphics.HCENTER | Graphics.BOTTOM);
			g.drawImage(titleRect, mr.getLeftX()+40, mr.getTopY(), Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(titleWord, mr.getLeftX()+40, mr.getTopY()-1, Graphics.HCENTER|Graphics.VCENTER);

		}
	}
	
	public void run() {
		mr.run();
		if(mr.closed()){
			GameConfig.showKeyBoard = true;
			GameManage.foldModule(null);
		}
		// Values run 0, 1, 2, 3, and the value after 3 is 0.
		if(magicFrame>2){
			magicFrame=0;
		}else{
			magicFrame++;
		}
	}
	
	public void pointerReleased(int xr, int yr) {
		int x=(int) (xr/GameView.coefficientCol);
		int y=(int) (yr/GameView.coefficientRow);
		// A release anywhere closes an open panel. run notices the closed state on a later tick
		// and folds the module.
		if(mr!=null&& mr.opened())
		{
			mr.close();
		}
	}
	
	
	
	public void end() {
		// Removes the same paths that createRes loaded. The portrait path is built from fairy, so
		// this has to run before fairy is set to null.
		Picture.remove(IMAGE_PATH);
		Picture.remove("/res/rfont/53");
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/num");
		Picture.remove("/res/battle/role/role"+fairy.getBodyImg()+"/0");
		Picture.remove("/res/part/magicZ");
		Picture.remove("/res/part/fp1");
		playerStatusArray = null;
		addStatusArray = null;
		mr.released();
		mr = null;
		titleWord	= null;
		titleRect	= null;
		fairy 		= null;
		statusImage = null;
		number = null;
		frame = null;
		fairyPicture = magicCircle = null;
	}

	/**
	 * Growth ratio in thousandths: distinction 1 gives 80, 2 gives 90, 3 gives 100. Any other
	 * distinction gives 0, which makes the bound used in lifeGrowth and powerGrowth 0.
	 */
	private int getLevelRatio(Data_Fairy fairy){
		int rt = 0;
		switch(fairy.getDistinction()){
		case 1:
			rt = 80;
			break;
		case 2:
			rt = 90;
			break;
		case 3:
			rt = 100;
			break;
		}
		return rt;
	}
	
	/** 生命成長公式: (2*氣質 + 純粹 - 性格 + (武器類型偶數 ? -50 : 50)) * 成長比率 / 1000, 限制在 0~20 */
	private int lifeGrowth(Data_Fairy fairy) {
		// Worked example: temperament 30, pure 20, character 10 and an odd weapon type (+50) give
		// 120. With ratio 90, 120*90/1000 = 10 after integer division, so the random draw uses 10,
		// and the result is clamped to 0..20.
		return Math.min(20,Math.max(0,ToolMaths.getRandom((fairy.getTemperament()*2 + fairy.getPure() - fairy.getCharacter() + (fairy.WeaponType()%2==0? -50 : 50)) * getLevelRatio(fairy)/1000)));
	}
	/** 法力成長公式: (氣質 + 2*純粹 - 性格 + (武器類型奇數 ? -50 : 50)) * 成長比率 / 1000, 限制在 0~20 */
	private int powerGrowth(Data_Fairy fairy) {
		// Same as lifeGrowth, but pure has the double weight and the ±50 term is the other way
		// round: odd weapon types get -50.
		return Math.min(20,Math.max(0,ToolMaths.getRandom((fairy.getTemperament() + fairy.getPure()*2 - fairy.getCharacter() + (fairy.WeaponType()%2==1? -50 : 50)) * getLevelRatio(fairy)/1000)));
	}
	/** 氣質成長公式: Random(段位+1) */
	private int temperamentGrowth(Data_Fairy fairy) {
		return ToolMaths.getRandom(fairy.getDistinction()+1);
	}
	/** 融合成長公式: Random(3) */
	private int amalgamationGrowth(Data_Fairy fairy) {
		return ToolMaths.getRandom(3);
	}
	/** 純粹成長公式: Random(好感 % 4) */
	private int pureGrowth(Data_Fairy fairy) {
		// The bound depends on favor modulo 4, so a favor that is a multiple of 4 gives a bound of
		// 0.
		return ToolMaths.getRandom(fairy.getFavor() % 4);
	}
	/** 攻撃成長公式: 依武器類型決定 */
	private int attackGrowth(Data_Fairy fairy) {
		int rt = 0;
		// Weapon types outside 1..6 grow no attack. Type 2 gets a draw shifted up by one.
		switch(fairy.WeaponType()){
		case 1:
			rt = ToolMaths.getRandom(3);
			break;
		case 2:
			rt = ToolMaths.getRandom(4)+1;
			break;
		case 3:
			rt = ToolMaths.getRandom(2);
			break;
		case 4:
			rt = 0;
			break;
		case 5:
			rt = ToolMaths.getRandom(2);
			break;
		case 6:
			rt = 0;
			break;
		}
		return rt;
	}
	/** 刺底成長公式: 依武器類型決定 */
	private int stickGrowth(Data_Fairy fairy) {
		int rt = 0;
		// Type 4 gets a draw shifted up by one. Types 2, 6 and any unlisted type get 0.
		switch(fairy.WeaponType()){
		case 1:
			rt = ToolMaths.getRandom(2);
			break;
		case 2:
			rt = 0;
			break;
		case 3:
			rt = ToolMaths.getRandom(2);
			break;
		case 4:
			rt = ToolMaths.getRandom(4)+1;
			break;
		case 5:
			rt = ToolMaths.getRandom(2);
			break;
		case 6:
			rt = 0;
			break;
		}
		return rt;
	}
	/** 魔攻成長公式: 依武器類型決定 */
	private int magicGrowth(Data_Fairy fairy) {
		int rt = 0;
		// Type 6 gets a draw shifted up by one. Types 2, 4 and any unlisted type get 0.
		switch(fairy.WeaponType()){
		case 1:
			rt = ToolMaths.getRandom(2);
			break;
		case 2:
			rt = 0;
			break;
		case 3:
			rt = ToolMaths.getRandom(2);
			break;
		case 4:
			rt = 0;
			break;
		case 5:
			rt = ToolMaths.getRandom(3);
			break;
		case 6:
			rt = ToolMaths.getRandom(4)+1;
			break;
		}
		return rt;
	}
	
}
