/*
 * Shows the player and each of its elves as a scrolling list of status rows, at most four at a
 * time, and reports the choice through the shared select array before closing with
 * GameManage.loadModule(null). Pointer down marks the pressed row or return button, and pointer
 * move drags the list one row per ten pixels. On pointer up, return sets select[0] to 1, while a
 * row sets select[0] to 2 and select[1] to its index, where 0 is the player and k is elf k-1.
 */
package ixvadex;

import ixvadex.order.ObjectStatus;

import engineModule.GameCanvas;

import game.inter.dataConnect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameManage;

import menu.BaseMenu;

import tools.MenuRect;
import tools.Slip;

public class DrawItemFrame extends BaseMenu {
	
	/**
	 * 一次显示的项目格数
	 */
	private final int VIEW_OPTION_LIMIT=4;
	/**
	 * 项目行距
	 */
	private final int OPTION_DELAY=28;
	/**
	 * 玩家操作接口
	 */
	private dataConnect player;
	/**
	 * 1:切换界面<br>
	 * 2:选择对象.
	 */
	private int[] select;
	
	/**
	 * 项目列表
	 */
	private Vector os;
	
	/**
	 * 界面滚动条
	 */
	private Slip slip;
	
	public DrawItemFrame(dataConnect _player,int[] _select){
		super(new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 296, 144, 3),null);
		this.player=_player;
		this.select=_select;
		// Preset to the return result before any row is chosen.
		this.select[0]=1;
		os=new Vector();
		int length=player.elf().length+1;
		for(int i=0;i<length;i++){
			if(i==0){
				os.addElement(new ObjectStatus(player));
			}else{
				os.addElement(new ObjectStatus(player.elf()[i-1]));
			}
		}
		slip=new Slip(80);
	}

	@Override
	protected void render(Graphics g) {
		// Clamped before drawing so that moreSelect + i stays inside os.
		moreSelect=initSelect(moreSelect, 0, os.size()-getLineLimit());
		for(int i=0;i<getLineLimit();i++){
			ObjectStatus option=(ObjectStatus) os.elementAt(moreSelect+i);
			option.setPoint(dr.getLeftX()+44, dr.getTopY()+20+i*OPTION_DELAY);
			option.paint(g);
		}
		//显示滚动条
		if(slipWish()){
			slip.setPosition(dr.getLeftX()+dr.getWidth()-16, dr.getTopY()+16*2);
			slip.paint(g);
		}
	}

	@Override
	protected void close() {
		// 未使用.
	}
	
	private boolean moveWish;
	private int startPointerY,nextPointerY;
	private int pointerSelect;
	private int moreSelect;
	
	@Override
	public void pointerDown(int x, int y) {
		moveWish=true;
		startPointerY=y;
		pointerSelect=moreSelect;
		if(btnReturn.collideWish(x, y)){
			btnReturn.onKey(true);
		}else{
			for(int i=0;i<getLineLimit();i++){
				ObjectStatus option=(ObjectStatus) os.elementAt(moreSelect+i);
				if(option.collideWish(x, y)){
					((ObjectStatus)option).onKey(true);
				}
			}
		}
	}

	@Override
	public void pointerUp(int x, int y) {
		moveWish=false;
		if(btnReturn.collideWish(x, y)&&btnReturn.keyWish()){
			this.select[0]=1;
			GameManage.loadModule(null);
		}else{
			for(int i=0;i<getLineLimit();i++){
				ObjectStatus option=(ObjectStatus) os.elementAt(moreSelect+i);
				// A row is chosen only if the release falls on it and it still reports the press
				// from pointerDown.
				if(option.collideWish(x, y)&&option.keyWish()){
					this.select[0]=2;
					this.select[1]=moreSelect+i;
					GameManage.loadModule(null);
					return;
				}
			}
			// When the release picks nothing, every press mark is cleared so no row stays
			// highlighted.
			btnReturn.onKey(false);
			for(int i=0;i<os.size();i++){
				((ObjectStatus)os.elementAt(i)).onKey(false); 
			}
		}
	}

	@Override
	public void pointerMove(int x, int y) {
		if(moveWish&&os.size()-getLineLimit()>0){
			nextPointerY=y;
			// Dragging up scrolls down one row per 10 pixels from the press point; e.g. a drag
			// from y 200 to 165 moves 3 rows, and the result is then clamped to the last full
			// page.
			moreSelect=pointerSelect+(startPointerY-nextPointerY)/10;
			moreSelect=initSelect(moreSelect, 0, os.size()-getLineLimit());
			slip.movement(os.size()-getLineLimit(), moreSelect);
		}
	}
	private int getLineLimit(){
		return Math.min(os.size(), VIEW_OPTION_LIMIT);
	}
	
	/**
	 * 滚条存在
	 */
	private boolean slipWish(){
		return os.size()-VIEW_OPTION_LIMIT>0;
	}
	
	/**
	 * 初始化选择项目
	 */
	private int initSelect(int select,int min,int max){
		// Clamps to 0 .. os.size() - getLineLimit(); with four or fewer entries the upper bound is
		// 0, so the list cannot scroll.
		return select<0?0:select>os.size()-getLineLimit()?os.size()-getLineLimit():select;
	}
}
