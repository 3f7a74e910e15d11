/*
 * Shows a fairy's full status as a scrollable list of rows, each with one or two label-and-value
 * items. create builds all sixteen rows from the fairy and sets up the scroll bar. render draws
 * only the rows that fit, starting at moreSelect. pointerDown, pointerMove and pointerUp either
 * drag that offset or press the return button. clear releases every item.
 */
package menu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import status.ImageStatus;
import status.NumberStatus;
import status.SkillStatus;
import status.Status;
import status.StringStatus;

import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;
import tools.Slip;

public class FairyStatusScreen extends BaseMenu {
	/** 信息分隔*/
	protected final int DELAY = 24;
	/** 圖像路徑*/
	final protected String[] PATH = {
			"/res/bfont/0",	 // 姓名
			"/res/bfont/32", // 段位
			"/res/bfont/26", // 武器
			"/res/bfont/15", // 属性
			"/res/bfont/3",  // 經驗
			
			"/res/bfont/1", // 生命
			"/res/bfont/14", // 法力
			"/res/bfont/16", // 武器類型
			"/res/bfont/17", // 性格
			"/res/bfont/13", // 能力
			"/res/bfont/18", // 氣質
			"/res/bfont/19", // 融合
			"/res/bfont/23", // 攻撃
			"/res/bfont/20", // 純粹
			"/res/bfont/24", // 刺底
			"/res/bfont/21", // 護盾
			"/res/bfont/25", // 魔攻
			"/res/bfont/22", // 恢復
			"/res/bfont/28", // 技能
		};
		
	
	
	/** 每行的狀態項*/
	protected Status[][] status;
	/** 卷軸*/
	protected Slip slip;
	/** 是否拖動中*/
	protected boolean moveWish;
	/**
	 * nextPointerY is the latest drag Y. startPointerY and pointerSelect are the touch-down Y and
	 * the scroll offset at that moment, so a drag is always measured from where it started.
	 */
	protected int nextPointerY;
	protected int pointerSelect;
	protected int startPointerY;
	/**
	 * Index of the first visible row, kept within 0..status.length-getLineLimit().
	 */
	protected int moreSelect;
	/** 資料來源*/
	protected Data_Fairy fairy;
	
	public FairyStatusScreen(Data_Fairy fairy) {
		super(new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 288, 176, Graphics.HCENTER|Graphics.VCENTER),null);
		this.fairy = 	fairy;
	}
	
	/**
	 * Every row has to exist before render runs. The skill rows after the first have a null label,
	 * so they line up under the single skill heading.
	 */
	protected void create() throws Exception {
		status = new Status[][]{
			{ // 姓名 段位
				new StringStatus		(Picture.getImage(PATH[0]), fairy.getName()),
				new StringStatus		(Picture.getImage(PATH[1]), fairy.getDistinctions()),
			},
			{ // 武器
				new StringStatus		(Picture.getImage(PATH[2]), fairy.getWeaponName()),
			},
			{ // 属性 經驗
				  new ImageStatus(Picture.getImage(PATH[3]),Picture.getImage(GameConfig.attributePath(fairy.getAttribute()))),
				new NumberStatus(Picture.getImage(PATH[4]), fairy.getExp()+"/100", 2),
			}, 
			{ // 生命 法力
				new NumberStatus(Picture.getImage(PATH[5]), fairy.getLife()+"/"+fairy.getLifeMax(), 4),
				new NumberStatus(Picture.getImage(PATH[6]), fairy.getPower()+"/"+fairy.getPowerMax(), 1),
			},
			{ // 武器類型 性格
				new StringStatus		(Picture.getImage(PATH[7]), fairy.getWeaponType()),
				new StringStatus		(Picture.getImage(PATH[8]), fairy.getcharacterstr()),
			},
			{ // 能力
				new StringStatus        (Picture.getImage(PATH[9]), fairy.getabilitystr())
			},
			{ // 氣質 融合
				new NumberStatus(Picture.getImage(PATH[10]), String.valueOf(fairy.getTemperament()),    2),
				new NumberStatus(Picture.getImage(PATH[11]), String.valueOf(fairy.getAmalgamation()),   2),
			}, 
			{ // 攻撃 純粹
				new NumberStatus(Picture.getImage(PATH[12]), String.valueOf(fairy.getAttack()),  2),
				new NumberStatus(Picture.getImage(PATH[13]), String.valueOf(fairy.getPure()),    2), 
			}, 
			{ // 刺底 護盾
				new NumberStatus(Picture.getImage(PATH[14]), String.valueOf(fairy.getPuncture()), 2),
				new NumberStatus(Picture.getImage(PATH[15]), String.valueOf(fairy.getShield()),  2),
			}, 
			{ // 魔攻 恢復
				new NumberStatus(Picture.getImage(PATH[16]), String.valueOf(fairy.getMagic()),    2), 
				new NumberStatus(Picture.getImage(PATH[17]), String.valueOf(fairy.getRecovery()),   2), 
			}, 
			{ // 技能
				new SkillStatus(Picture.getImage(PATH[18]), fairy.getskillset(0)), 
			}, 
			{ 
				new SkillStatus(null, fairy.getskillset(1)), 
			}, 
			{ 
				new SkillStatus(null, fairy.getskillset(2)), 
			}, 
			{  
				new SkillStatus(null, fairy.getskillset(3)), 
			},
			{ 
				new SkillStatus(null, fairy.getskillset(4)), 
			},
			{ 
				new SkillStatus(null, fairy.getskillset(5)), 
			}
			
		};
		// The scroll bar sits 16 pixels inside the right edge and spans the height minus 48.
		slip = new Slip(dr.getLeftX()+dr.getWidth()-16, dr.getTopY()+DELAY, dr.getHeight()-48);
	}
	
	protected void render(Graphics g) {
		for(int i=0; i<getLineLimit(); i++){
			for(int j=0; j<status[moreSelect+i].length; j++){
				// Positions are set on every frame because the rows shift as moreSelect changes.
				// Column j starts at left + DELAY + j*((width - 2*DELAY)/2), and visible row i is
				// at top + DELAY + i*DELAY.
				status[moreSelect+i][j].setPoint(dr.getLeftX()+DELAY+(((dr.getWidth()-(DELAY<<1))>>1)*j), dr.getTopY()+DELAY+(i*DELAY));
				status[moreSelect+i][j].paint(g);
			}
		}
		if(slipWish()){
			slip.paint(g);
		}
	}
	
	protected void close() {
		GameManage.loadModule(null);
	}
	
	protected void pointerDown(int xr, int yr) {
		// A touch on the return button only marks it pressed. Any other touch starts a drag from
		// the current offset.
		if(btnReturn.collideWish(xr, yr)){
			btnReturn.onKey(true);
		}else{
			moveWish = true;
			startPointerY = yr;
			pointerSelect = moreSelect;
		}
	}
	
	protected void pointerUp(int xr, int yr) {
		moveWish = false;
		// The panel closes only if the release is over the button and the button was pressed. The
		// pressed state is cleared either way.
		if(btnReturn.collideWish(xr, yr)&&btnReturn.keyWish()){
			dr.close();
		}
		btnReturn.onKey(false);
	}
	
	protected void pointerMove(int xr, int yr) {
		if(moveWish){
			// Scrolling only happens when there are at least two more rows than fit on screen.
			if(status.length-1-getLineLimit()>0){
				nextPointerY = yr;
				// Every 10 pixels of upward drag moves down one row. For example, start 200,
				// current 170 and offset 2 give 2 + 30/10 = 5, which is then clamped.
				moreSelect = pointerSelect+(startPointerY-nextPointerY)/10;
				if(moreSelect<=0){
					moreSelect = 0;
				}else if(moreSelect>(status.length-getLineLimit())){
					moreSelect = (status.length-getLineLimit());
				}
				slip.movement((status.length-getLineLimit()), moreSelect);
			}
		}
	}
	
	protected void clear() {
		for(int i=0; i<status.length; i++){
			for(int j=0; j<status[i].length; j++){
				status[i][j].released();
			}
		}
		status = null;
		fairy = null;
		slip = null;
	}
	
	protected int getLineLimit(){
		// Rows that fit are (height - 32) / DELAY, capped at the row count. For example, a height
		// of 176 gives 144/24 = 6 of the 16 rows.
		return Math.min(status.length, (dr.getHeight()-32)/DELAY);
	}
	
	protected boolean slipWish(){
		// Uses the same fit calculation as getLineLimit, so the scroll bar appears exactly when
		// some rows are hidden.
		return (status.length-((dr.getHeight()-32)/DELAY))>0;
	}
	
}
