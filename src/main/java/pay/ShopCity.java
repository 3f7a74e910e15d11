/*
 * A shop screen module with a scrollable menu of purchase options on the left and, once an option
 * is tapped, an info panel on the right with a buy button. Presses mark buttons, releases act on
 * them, and drags scroll the window of visible options. Buying passes an option code to
 * ActiveStatic.sendShopCity, and active applies the matching reward to the role. run drives the
 * panel animations and folds the module once the menu panel has closed.
 */
package pay;

import engineModule.GameCanvas;
import engineModule.Module;

import game.sprite.Role;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.ActiveStatic;
import telderen.JLZH.main.GameView;

import tool.Arrow;
import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.BackButton;
import ui.GifButton;

public class ShopCity extends Module {
	//变量区
	private int arrowFrame,arrowMove;//箭头动画
	/**
	 * Index of the first visible option, kept between 0 and btn.length-getLineLimit() by
	 * initSelect.
	 */
	private int moreSelect;//多行选择起点
	/**
	 * Drag start and current Y, in scaled game coordinates.
	 */
	private int startPointerY,nextPointerY;//指针滑动Y起点
	/**
	 * Value of moreSelect when the drag began; pointerDragged offsets from it.
	 */
	private int pointerSelect;//指针滑动参考起点
	private int viewOptionLimit;//可视选项上限
	/**
	 * Option chosen by the last tapped menu button, used by the buy button.
	 */
	private int index;//存储需要的下标
	private boolean moveWish;//移动意图
	//对象区
	private Role role;
	private MenuRect selectRect,infoRect;
	private final String[] WORD=
	{"完美咏唱","精灵飞升"};
	private final String[] INFOMATION=
	{
		"点击“^ff0000确认#”立刻获得^0000ff3个百分百捕获咏唱卷轴#，让你从此捕获精灵得心应手！|（百分百捕获咏唱卷轴：百分之百捕获精灵成功）",
		"点击“^ff0000确认#”立刻将^0000ff所拥有的精灵等级提升至当前阶级最大#，让你从此不再为苦苦修炼而烦恼！"
	};
	private BackButton btnTitle,btnReturn,btnBuy;
	private GifButton[] btn;
	private Arrow upArrow,downArrow;
	private DrawString ds;
	public ShopCity(Role role){
		this.role=role;
		selectRect=new MenuRect(48,GameCanvas.height>>1,112,176,6);
		// Rows that fit: (176-32)/24 = 6, using 32 px of padding and a 24 px row pitch.
		viewOptionLimit=(selectRect.getHeight()-32)/24;
		Image yf=Picture.getImage("/res/part/yf");
		Image bf=Picture.getImage("/res/part/bf");
		btnTitle=new BackButton(Picture.getImage("/res/rfont/54"),yf,bf,selectRect.getMiddleX()-16,selectRect.getTopY(),3);
		btnReturn=new BackButton(Picture.getImage("/res/rfont/7"),yf,bf,selectRect.getMiddleX()+16,selectRect.getTopY()+selectRect.getHeight(),3);
		btnBuy=new BackButton(Picture.getImage("/res/rfont/24"),yf,bf,0,0,3);
		Image sc1=Picture.getImage("/res/part/sc1");
		Image sc2=Picture.getImage("/res/part/sc2");
		btn=new GifButton[WORD.length];
		for(int i=0;i<btn.length;i++){
			btn[i]=new GifButton(sc1,sc2,0,0,17);
		}
		upArrow=new Arrow((byte)0);
		downArrow=new Arrow((byte)1);
		ds=new DrawString(GameCanvas.font);
	}

	@Override
	public void paint(Graphics g){
		selectRect.paint(g);
		if(selectRect.opened()){
			btnTitle.paint(g);
			btnReturn.paint(g);
			// Clamped before drawing so moreSelect+i stays inside the arrays; with 2 options and 6
			// rows, getLineLimit is 2 and the only valid start is 0.
			moreSelect=initSelect(moreSelect,0,btn.length-getLineLimit());
			for(int i=0;i<getLineLimit();i++){
				btn[moreSelect+i].setPoint(selectRect.getMiddleX(),selectRect.getTopY()+16+i*24);
				btn[moreSelect+i].paint(g);
				DrawFrame.drawDoubleString(g,WORD[moreSelect+i],btn[moreSelect+i].getMiddleX(),btn[moreSelect+i].getMiddleY()-(GameCanvas.fontHeight>>1),17,0x81280f,0xffffff);
			}
			// Arrows appear only when options are hidden above or below, and arrowMove bobs them
			// by 0 to 2 px.
			if(moreSelect>0)upArrow.paint(g,selectRect.getLeftX()+16,selectRect.getTopY()+selectRect.getHeight()-14-arrowMove,44);
			if(moreSelect<btn.length-getLineLimit())downArrow.paint(g,selectRect.getLeftX()+24,selectRect.getTopY()+selectRect.getHeight()-14+arrowMove,44);
		}
		if(infoRect!=null){
			infoRect.paint(g);
			if(infoRect.opened()){
				btnBuy.paint(g);
				ds.paint(g,0x7b3900,0);
			}
		}
	}
	@Override
	public void run(){
		selectRect.run();
		if(infoRect!=null)infoRect.run();
		// When the close animation finishes, keyboard display is restored and the module is folded
		// away.
		if(selectRect.closed()){
			GameConfig.showKeyBoard=true;
			GameManage.foldModule(null);
		}else{
			// arrowFrame counts 0 to 3, so arrowMove advances every fourth tick and cycles 0, 1,
			// 2.
			if(arrowFrame<3)arrowFrame++;
			else{
				arrowFrame=0;
				if(arrowMove<2)arrowMove++;
				else arrowMove=0;
			}
		}
	}
	private int getLineLimit(){
		return Math.min(btn.length,viewOptionLimit);
	}
	/**
	 * Clamps to 0 and btn.length-getLineLimit(); with 6 options and 4 rows visible, 5 becomes 2
	 * and -1 becomes 0.
	 */
	private int initSelect(int select,int min,int max){
		return select<min?min:(select>btn.length-getLineLimit()?btn.length-getLineLimit():select);
	}

	@Override
	public void pointerPressed(int _x, int _y) {
		// Raw screen coordinates are divided by the view scale factors so hit tests use game
		// coordinates.
		int x=(int)(_x/GameView.coefficientCol);
		int y=(int)(_y/GameView.coefficientRow);
		if(btnReturn.collideWish(x,y))btnReturn.onKey(true);
		else if(selectRect.collideWish(x,y)){
			// Records where the drag began and the scroll position at that moment.
			moveWish=true;
			startPointerY=y;
			pointerSelect=moreSelect;
			//按钮
			for(int i=0;i<getLineLimit();i++)if(btn[moreSelect+i].collideWish(x,y))btn[moreSelect+i].onKey(true);
		}else if(infoRect!=null&&infoRect.opened()&&btnBuy.collideWish(x,y))btnBuy.onKey(true);
	}
	@Override
	public void pointerReleased(int _x, int _y) {
		int x=(int)(_x/GameView.coefficientCol);
		int y=(int)(_y/GameView.coefficientRow);
		moveWish=false;
		// Acts only when the release lands on a button whose key state was set by the press.
		if(btnReturn.collideWish(x,y)&&btnReturn.keyWish()){
			selectRect.close();
			if(infoRect!=null)infoRect.close();
		}else if(btnBuy.collideWish(x,y)&&btnBuy.keyWish()){
			smsSend(index);
		}
		// Every button's key state is cleared on each release so no press carries over.
		btnBuy.onKey(false);
		btnReturn.onKey(false);
		//按钮
		for(int i=0;i<getLineLimit();i++){
			if(btn[moreSelect+i].collideWish(x,y)&&btn[moreSelect+i].keyWish()){
				// The info panel is rebuilt per tap, placed 4 px right of the menu and sized to
				// leave a right margin equal to the left one.
				infoRect=new MenuRect(selectRect.getLeftX()+selectRect.getWidth()+4,GameCanvas.height>>1,
						GameCanvas.width-selectRect.getLeftX()*2-selectRect.getWidth()-4,selectRect.getHeight(),6);
				btnBuy.setPoint(infoRect.getLeftX()+infoRect.getWidth()-16,infoRect.getTopY()+infoRect.getHeight());
				index=moreSelect+i;
				ds.setString(INFOMATION[moreSelect+i], infoRect.getLeftX()+32, infoRect.getTopY()+24, infoRect.getWidth()-64, infoRect.getHeight()-64);
			}
		}
		for(int i=0;i<btn.length;i++)btn[i].onKey(false);
	}
	@Override
	public void pointerDragged(int _x, int _y) {
		int x=(int)(_x/GameView.coefficientCol);
		int y=(int)(_y/GameView.coefficientRow);
		if(moveWish&&btn.length-getLineLimit()>0){
			nextPointerY=y;
			// Each 10 px of upward drag scrolls one option; starting at 200 and moving to 170
			// gives pointerSelect+3 before clamping.
			moreSelect=pointerSelect+(startPointerY-nextPointerY)/10;
			moreSelect=initSelect(moreSelect,0,btn.length-getLineLimit());
		}
	}
	//发送短信业务
	private void smsSend(int select){
		// Maps the option index to a byte code; any other index sends nothing.
		switch(select){
		case 0:ActiveStatic.sendShopCity(this,(byte)0x01);
			break;
		case 1:ActiveStatic.sendShopCity(this,(byte)0x02);
			break;
		}
	}
	//购买回调激活
	public void active(int select){
		// Option 0 adds 3 of item 73; option 1 calls setexp(1000) on every fairy the role holds.
		switch(select){
		case 0:role.getSP().addItem(73,3);
			break;
		case 1:for(int i=0;i<role.getSP().getFairyNum();i++)
		role.getSP().getFairyset(i).setexp(1000);
			break;
		}
	}
}
