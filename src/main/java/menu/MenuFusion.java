/*
 * Runs the fairy fusion screen: the player places two fairies and up to five stones, confirms, and
 * a frame-driven animation plays before the host fairy's data is rewritten from both fairies. The
 * byte field state drives both render and movement through NORMAL, MAGIC_CIRCLE_OPEN,
 * MAGIC_CIRCLE_CLOSE, MAGIC_CIRCLE_MERGER, MAGIC_CIRCLE_COMBINATION, FUSING, SEPARATION and
 * REPORT, each movement call nudging circles and boxes one pixel toward a target before advancing.
 * Input is handled only in NORMAL, where taps open the nested SelectFairy and SelectFusionItem
 * screens, which take fairies and stones out of the role's store and hand them to this screen.
 * When the bar fills, a roll against successRate decides whether fusing rewrites the left (host)
 * fairy and returns it to the role, after which reset empties every slot.
 */
package menu;

import engineModule.GameCanvas;

import game.data.Data_Fairy;
import game.data.FunctionItem;
import game.data.InformationStrip;
import game.data.Item;
import game.data.ItemInformation;
import game.data.Skill;
import game.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;
import tools.ToolMaths;

import ui.BackButton;
import ui.Button;

/**
 * 精灵融合界面
 */
public class MenuFusion extends BaseMenu{
	//确定按钮
	private BackButton btnDefine;
	//融合条件项
	private FunctionItem[] fItem;
	//精灵框
	private Button rectLeft,rectRight;
	/**
	 * Hold the fairy placed in each box; the left one is the host that fusing rewrites, the right
	 * one the guest.
	 */
	private FairyImage leftFairy,rightFairy;
	/**
	 * One lower and one upper circle per box; their x and y are moved pixel by pixel in movement
	 * and put back by reset.
	 */
	private MagicCirle leftDown,leftUp,rightDown,rightUp;
	//融合条
	private Image fusionBar,fusionFullBar,fusionWord;
	/**
	 * barwidth is the filled width of the bar in pixels during FUSING; pointFrame indexes
	 * pointDelay for the word reveal.
	 */
	private int barwidth,pointFrame;
	//融合成功与失败提示
	private Image fusionSuccess,fusionFail;
	/**
	 * Result of the roll made when the bar fills; REPORT reads it to pick the image and to decide
	 * whether to open the final status screen.
	 */
	private boolean fusionSuccessWish;
	private Parc parc;
	//遮照高度
	private byte clipHeight;
	
	//状态
	private byte state;
	/**
	 * States run in numeric order from NORMAL to REPORT and then back to NORMAL; pointer input is
	 * handled only in NORMAL.
	 */
	private final byte NORMAL=0;//常态
	private final byte MAGIC_CIRCLE_OPEN=1;//打开魔法阵
	private final byte MAGIC_CIRCLE_CLOSE=2;//魔法阵聚合
	private final byte MAGIC_CIRCLE_MERGER=3;//魔法阵交接
	private final byte MAGIC_CIRCLE_COMBINATION=4;//合并魔法阵
	private final byte FUSING=5;//融合中
	private final byte SEPARATION=6;//分离
	private final byte REPORT=7;//报告
	/**
	 * Time in milliseconds when REPORT began; REPORT lasts until more than 3000 ms have passed.
	 */
	private long reportTime;
	
	//提示点开关延迟
	private int[] pointDelay=new int[]{51,51,51,51,51,
			                           62,62,62,62,62,
			                           71,71,71,71,71,
			                           82,82,82,82,82};
	//主角
	private Role role;
	
	/**
	 * 精灵融合组件
	 * @param role 主角
	 */
	public MenuFusion(Role role) {
		// Centres a 360 by 160 frame on the canvas; the keyboard flag turned off here is turned
		// back on in close.
		super(new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 360, 160, 3), Picture.getImage("/res/rfont/29"));
		this.role=role;
		GameConfig.showKeyBoard=false;
	}

	/**加载组件*/
	protected void create() throws Exception {
		// One box image backs both fairy boxes; clear removes it from the cache by this path.
		Image rect=Picture.getImage("/res/part/fp1");
		//精灵框
		rectLeft=new Button(rect, dr.getLeftX()+16, dr.getMiddleY(), Graphics.VCENTER|Graphics.LEFT);
		// The right box starts 92 px right of the left one, the two sitting either side of the
		// seam at dr.getLeftX()+96 that render clips at and MERGER slides toward.
		rectRight=new Button(rect, dr.getLeftX()+108, dr.getMiddleY(), Graphics.VCENTER|Graphics.LEFT);
		//功能按钮
		btnDefine=new BackButton(Picture.getImage("/res/rfont/24"),Picture.getImage("/res/part/yf"),Picture.getImage("/res/part/bf"), dr.getLeftX()+dr.getWidth()-72, dr.getTopY()+dr.getHeight(), Graphics.HCENTER|Graphics.VCENTER);
		//融合条件道具
		fItem=new FunctionItem[5];
		// Rows share the frame height less 32; with height 160, frect is 128, the row step is
		// 128/5 = 25, so row i sits at middleY-64+25*i+4.
		int frect=dr.getHeight()-32;
		for(int i=0;i<fItem.length;i++)
			fItem[i]=new FunctionItem(dr.getMiddleX()+28, dr.getMiddleY()-(frect>>1)+frect/fItem.length*i+4, 128);
		//精灵图像
		leftFairy=new FairyImage();
		rightFairy=new FairyImage();
		//魔法阵
		leftDown=new MagicCirle(rectLeft.getMiddleX()-25, rectLeft.getTopY()+rectLeft.getHeight()-24, true);
		// Each box's lower and upper circles start at the same spot near the box bottom; the
		// animation separates them and later rejoins them.
		leftUp=new MagicCirle(rectLeft.getMiddleX()-25, rectLeft.getTopY()+rectLeft.getHeight()-24, true);
		rightDown=new MagicCirle(rectRight.getMiddleX()-25, rectRight.getTopY()+rectRight.getHeight()-24, true);
		rightUp=new MagicCirle(rectRight.getMiddleX()-25, rectRight.getTopY()+rectRight.getHeight()-24, true);
		//融合条
		fusionBar=Picture.getImage("/res/part/bar");
		fusionFullBar=Picture.getImage("/res/part/fullbar");
		fusionWord=Picture.getImage("/res/part/rong");
		// Built at the seam between the boxes; reset builds a new one with the same arguments.
		parc=new Parc(50,dr.getLeftX()+96,dr.getMiddleY());
		//信息提示
		fusionSuccess=Picture.getImage("/res/part/fusionSuccess");
		fusionFail=Picture.getImage("/res/part/fusionFail");
	}

	/**绘制界面*/
	protected void render(Graphics g) {
		// The left box is clipped left of the seam and the right box right of it, so as MERGER
		// slides them together each box disappears past the seam.
		g.setClip(0, 0, dr.getLeftX()+96, GameCanvas.height);
		rectLeft.paint(g);
		g.setClip(dr.getLeftX()+96, 0, 200, GameCanvas.height);
		rectRight.paint(g);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		switch (state) {
		case NORMAL:
			leftDown.paint(g);
			leftFairy.paint(g, rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, false);
			rightDown.paint(g);
			rightFairy.paint(g, rectRight.getMiddleX(), rectRight.getTopY()+rectRight.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, true);
			if(leftFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, leftFairy.getFairy().getName(), rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			if(rightFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, rightFairy.getFairy().getName(), rectRight.getMiddleX(), rectRight.getTopY()+rectRight.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			break;
		case MAGIC_CIRCLE_OPEN:
			leftDown.paint(g);
			leftFairy.paint(g, rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, false);
			leftUp.paint(g);
			rightDown.paint(g);
			rightFairy.paint(g, rectRight.getMiddleX(), rectRight.getTopY()+rectRight.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, true);
			rightUp.paint(g);
			if(leftFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, leftFairy.getFairy().getName(), rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			if(rightFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, rightFairy.getFairy().getName(), rectRight.getMiddleX(), rectRight.getTopY()+rectRight.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			break;
		case MAGIC_CIRCLE_CLOSE:
			leftDown.paint(g);
			// As clipHeight grows from 0 to 64 this clip's top moves down, hiding the left fairy
			// from the top; the right fairy's clip below shrinks from the bottom instead.
			g.setClip(0, leftDown.getY()-40+clipHeight, GameCanvas.width, 64);
			leftFairy.paint(g, rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, false);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			leftUp.paint(g);
			rightDown.paint(g);
			g.setClip(0, rightUp.getY()-8, GameCanvas.width, 64-clipHeight);
			rightFairy.paint(g, rectRight.getMiddleX(), rectRight.getTopY()+rectRight.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, true);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			rightUp.paint(g);
			if(leftFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, leftFairy.getFairy().getName(), rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			if(rightFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, rightFairy.getFairy().getName(), rectRight.getMiddleX(), rectRight.getTopY()+rectRight.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			break;
		case MAGIC_CIRCLE_MERGER:
		case MAGIC_CIRCLE_COMBINATION:
			leftDown.paint(g);
			leftUp.paint(g);
			rightDown.paint(g);
			rightUp.paint(g);
			break;
		case FUSING:
			leftDown.paint(g);
			leftUp.paint(g);
			rightDown.paint(g);
			rightUp.paint(g);
			int x=GameCanvas.width>>1;
			int y=GameCanvas.height-8;
			g.drawImage(fusionBar, x, y, Graphics.HCENTER|Graphics.BOTTOM);
			// Only barwidth pixels of the full bar are drawn over the empty bar, so the fill grows
			// as movement adds 2 per frame.
			g.setClip(x-(fusionBar.getWidth()>>1), 0, barwidth, GameCanvas.height);
			g.drawImage(fusionFullBar, x, y, Graphics.HCENTER|Graphics.BOTTOM);
			// The word image is revealed to the width pointDelay gives for the current pointFrame.
			g.setClip(x-(fusionWord.getWidth()>>1)+8, 0, pointDelay[pointFrame], GameCanvas.height);
			g.drawImage(fusionWord, x+8, y, Graphics.HCENTER|Graphics.BOTTOM);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			break;
		case SEPARATION:
			// After fusion only the left fairy is drawn, shown through a clip of clipHeight rows
			// starting at leftUp's y as that circle rises.
			rightUp.paint(g);
			g.setClip(0, leftUp.getY(), GameCanvas.width, clipHeight);
			leftFairy.paint(g, rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, false);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			leftUp.paint(g);
			break;
		case REPORT:
			rightUp.paint(g);
			leftFairy.paint(g, rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()-16, Graphics.HCENTER|Graphics.BOTTOM, false);
			parc.paint(g);
			if(fusionSuccessWish)
				g.drawImage(fusionSuccess, rectLeft.getMiddleX(), rectLeft.getTopY()-8, Graphics.HCENTER|Graphics.BOTTOM);
			else
				g.drawImage(fusionFail, rectLeft.getMiddleX(), rectLeft.getTopY()-8, Graphics.HCENTER|Graphics.BOTTOM);
			if(leftFairy.getFairy()!=null)
				DrawFrame.drawDoubleString(g, leftFairy.getFairy().getName(), rectLeft.getMiddleX(), rectLeft.getTopY()+rectLeft.getHeight()+8, Graphics.HCENTER|Graphics.TOP, 0x81280f, 0xffffff);
			break;
		}
		// Stone slots and the confirm button are drawn in every state.
		for(int i=0;i<fItem.length;i++)
			fItem[i].paint(g);
		btnDefine.paint(g);
	}

	/**下一帧事态*/
	protected void movement() {
		// Each state moves its objects one pixel per call and advances only when every target is
		// reached, so animation speed follows the frame rate.
		switch (state) {
		case MAGIC_CIRCLE_OPEN:
			// Upper circles rise until they are within 6 px of their box tops.
			if(leftUp.getY()<=rectLeft.getTopY()+6 && rightUp.getY()<=rectRight.getTopY()+6)
				state=MAGIC_CIRCLE_CLOSE;
			else{
				if(leftUp.getY()>rectLeft.getTopY()+6)
					leftUp.setY(leftUp.getY()-1);
				if(rightUp.getY()>rectRight.getTopY()+6)
					rightUp.setY(rightUp.getY()-1);
			}
			break;
		case MAGIC_CIRCLE_CLOSE:
			// The left upper circle returns to its lower partner while the right lower circle
			// climbs to its upper one; moving on to MERGER waits only on clipHeight reaching 64.
			if(leftUp.getY() < leftDown.getY()){
				leftUp.setY(leftUp.getY()+1);
			}
			if(rightDown.getY() > rightUp.getY()){
				rightDown.setY(rightDown.getY()-1);
			}
			if(clipHeight<64)
				clipHeight++;
			else
				state=MAGIC_CIRCLE_MERGER;			
			break;
		case MAGIC_CIRCLE_MERGER:
			// Boxes and their circles slide one pixel toward the seam until each box's middle has
			// reached it.
			if(rectLeft.getMiddleX()>=dr.getLeftX()+96 && rectRight.getMiddleX()<=dr.getLeftX()+96)
				state=MAGIC_CIRCLE_COMBINATION;
			else{
				if(rectLeft.getMiddleX()<dr.getLeftX()+96){
					rectLeft.setX(rectLeft.getX()+1);
					leftDown.setX(leftDown.getX()+1);
					leftUp.setX(leftUp.getX()+1);
				}
				if(rectRight.getMiddleX()>dr.getLeftX()+96){
					rectRight.setX(rectRight.getX()-1);
					rightDown.setX(rightDown.getX()-1);
					rightUp.setX(rightUp.getX()-1);
				}
			}
			break;
		case MAGIC_CIRCLE_COMBINATION:
			// The left pair climbs and the right pair descends until both upper circles are 8 px
			// above their box middle.
			if(leftUp.getY()<=rectLeft.getMiddleY()-8 && rightUp.getY()>=rectRight.getMiddleY()-8)
				state=FUSING;
			else{
				if(leftUp.getY()>rectLeft.getMiddleY()-8){
					leftUp.setY(leftUp.getY()-1);
					leftDown.setY(leftDown.getY()-1);
				}
				if(rightUp.getY()<rectRight.getMiddleY()-8){
					rightUp.setY(rightUp.getY()+1);
					rightDown.setY(rightDown.getY()+1);
				}
			}
			break;
		case FUSING:
			// The bar grows 2 px per frame; once it reaches the image width, the roll and the
			// fusion happen in that same frame and the state moves on.
			if(barwidth < fusionBar.getWidth())
				barwidth+=2;
			else{
				//融合
				fusionSuccessWish=fusionSuccess(leftFairy.getFairy(), rightFairy.getFairy());
				if(fusionSuccessWish){
					//融合成功
					fusing(leftFairy.getFairy(), rightFairy.getFairy());
					// Only the host goes back to the role's store; the guest, taken out when it
					// was selected, is not added back.
					role.getSP().addFairy(leftFairy.getFairy());
				}
				// clipHeight is zeroed so SEPARATION reveals the fused fairy from nothing.
				clipHeight=0;
				state=SEPARATION;
			}
			// pointFrame cycles 0..19, so each of the four widths in pointDelay shows for five
			// frames.
			if(pointFrame<pointDelay.length-1)
				pointFrame++;
			else
				pointFrame=0;
			break;
		case SEPARATION:
			// The left upper circle returns near its box top and the right one back near its box
			// bottom, while the reveal grows 2 rows per frame up to 64.
			if(leftUp.getY()<=rectLeft.getTopY()+6 && rightUp.getY()>=rectRight.getTopY()+rectRight.getHeight()-24){
				state=REPORT;
				reportTime=System.currentTimeMillis();
			}else{
				if(leftUp.getY()>rectLeft.getTopY()+6)
					leftUp.setY(leftUp.getY()-1);
				if(rightUp.getY()<rectRight.getTopY()+rectRight.getHeight()-24)
					rightUp.setY(rightUp.getY()+1);
				if(clipHeight<64)
					clipHeight+=2;
			}
			break;
		case REPORT:
			// After more than 3 seconds of the result, a success opens the final status screen for
			// the host fairy; either way the screen is reset for another attempt.
			if(System.currentTimeMillis()-reportTime>3000){
				if(fusionSuccessWish){
					//打开精灵状态界面
					GameManage.loadModule(new FinallyFairyStatus(leftFairy.getFairy()));
				}
				state=NORMAL;
				reset();
			}
			break;
		}
		// Circle animation frames advance on every call, whatever the state.
		leftDown.run();
		leftUp.run();
		rightDown.run();
		rightUp.run();
	}

	/**组件复位*/
	private void reset() {
		//复位框
		rectLeft.setX(dr.getLeftX()+16);
		// Boxes go back to their create positions after MERGER moved them.
		rectLeft.setY(dr.getMiddleY());
		rectRight.setX(dr.getLeftX()+108);
		rectRight.setY(dr.getMiddleY());
		//复位属性框
		for (int i = 0; i < fItem.length; i++) {
			// Slots are emptied without returning stones to the role, so stones placed are used up
			// whether the attempt succeeded or not.
			fItem[i].item=null;
		}
		//复位精灵
		leftFairy.reset();
		// Only references are dropped here; the cached fairy images stay in the cache.
		rightFairy.reset();
		//复位魔法阵
		leftDown.setX(rectLeft.getMiddleX()-25);
		// Circles are placed from the box positions just restored, so the box reset must come
		// first.
		leftDown.setY(rectLeft.getTopY()+rectLeft.getHeight()-24);
		leftUp.setX(rectLeft.getMiddleX()-25);
		leftUp.setY(rectLeft.getTopY()+rectLeft.getHeight()-24);
		rightDown.setX(rectRight.getMiddleX()-25);
		rightDown.setY(rectRight.getTopY()+rectRight.getHeight()-24);
		rightUp.setX(rectRight.getMiddleX()-25);
		rightUp.setY(rectRight.getTopY()+rectRight.getHeight()-24);
		this.parc=new Parc(50,dr.getLeftX()+96,dr.getMiddleY());
		//复位变量
		clipHeight=0;
		pointFrame=0;
		barwidth=0;
	}

	/**
	 * Restores the keyboard flag turned off in the constructor before folding the module.
	 */
	protected void close() {
		GameConfig.showKeyBoard=true;
		GameManage.foldModule(null);
	}

	/**
	 * Removes from the cache each image create loaded, by the same paths, and releases the helpers
	 * that load their own images.
	 */
	protected void clear() {
		Picture.remove("/res/part/fp1");
		Picture.remove("/res/rfont/24");
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/part/bar");
		Picture.remove("/res/part/fullbar");
		Picture.remove("/res/part/rong");
		Picture.remove("/res/part/fusionSuccess");
		Picture.remove("/res/part/fusionFail");
		rectLeft=null;
		rectRight=null;
		btnDefine=null;
		for (int i = 0; i < fItem.length; i++) {
			fItem[i].released();
		}
		fItem=null;
		leftFairy.released();
		leftFairy=null;
		rightFairy.released();
		rightFairy=null;
		leftDown.released();
		leftDown=null;
		leftUp.released();
		leftUp=null;
		rightDown.released();
		rightDown=null;
		rightUp.released();
		rightUp=null;
		parc=null;
	}
	/**判断进化石头是否存在*/
	protected boolean hasEvolutionItem(){
		// True when any slot holds item id 25, 26 or 34, the same ids counted by successRate and
		// offered by SelectFusionItem.
		for (int i = 0; i < fItem.length; i++)
			if(fItem[i].item!=null)
				if(fItem[i].item.id()==25 
						|| fItem[i].item.id()==26
						|| fItem[i].item.id()==34)
					return true;
		return false;
	}

	/**
	 * Presses are only recorded here by marking the hit control; the action fires on pointerUp.
	 * Among buttons and boxes only the first hit is marked.
	 */
	protected void pointerDown(int x, int y) {
		if(state==NORMAL){
			if(btnReturn.collideWish(x, y))
				btnReturn.onKey(true);
			else if(btnDefine.collideWish(x, y))
				btnDefine.onKey(true);
			else if(rectLeft.collideWish(x, y))
				rectLeft.onKey(true);
			else if(rectRight.collideWish(x, y))
				rectRight.onKey(true);
			else{
				for(int i=0;i<fItem.length;i++){
					if(fItem[i].itemRect.collideWish(x, y))
						fItem[i].itemRect.onKey(true);
					else if(fItem[i].btnDown.collideWish(x, y))
						fItem[i].btnDown.onKey(true);
				}
			}
		}
	}

	protected void pointerUp(int x, int y) {
		if(state==NORMAL){
			// An action fires only when the release lands on a control that was also pressed.
			// Returning first hands back the placed fairies and stones, since selecting them took
			// them out of the role's store.
			if(btnReturn.collideWish(x, y) && btnReturn.keyWish()){
				//退回已放置的精灵
				if(leftFairy.getFairy()!=null)
					role.getSP().addFairy(leftFairy.getFairy());
				if(rightFairy.getFairy()!=null)
					role.getSP().addFairy(rightFairy.getFairy());
				//退回已放置的石头
				for(int i=0;i<fItem.length;i++)
					if(fItem[i].item!=null)
						role.getSP().addItem(fItem[i].item.id(), 1);
				dr.close();
			}else if(btnDefine.collideWish(x, y) && btnDefine.keyWish()){
				// Confirm needs both fairies, at least one stone, and both fairies' distinction
				// below 3; otherwise a message box says what is missing.
				if(leftFairy.getFairy()!=null && rightFairy.getFairy()!=null){
					if(!hasEvolutionItem())
						GameManage.loadModule(new MessageBox("请放置^ff00a1融合用的融合石#", 192, 72));
					else if(leftFairy.getFairy().getDistinction()<3 && rightFairy.getFairy().getDistinction()<3)
						state=MAGIC_CIRCLE_OPEN;
					else
						GameManage.loadModule(new MessageBox("^ff00a1王位精灵#不能进行融合", 192, 72));
				}else{
					GameManage.loadModule(new MessageBox("请放置^ff00a1融合用的精灵#", 192, 72));
				}
			}else if(rectLeft.collideWish(x, y) && rectLeft.keyWish()){
				// The box's FairyImage is handed to SelectFairy, which fills it directly.
				GameManage.loadModule(new SelectFairy(role, leftFairy));
			}else if(rectRight.collideWish(x, y) && rectRight.keyWish()){
				GameManage.loadModule(new SelectFairy(role, rightFairy));
			}else{
				// Tapping a slot opens the stone list for that slot; its down button returns the
				// stone to the bag and empties the slot.
				for(int i=0;i<fItem.length;i++){
					if(fItem[i].itemRect.collideWish(x, y) && fItem[i].itemRect.keyWish()){
						GameManage.loadModule(new SelectFusionItem(role, fItem[i]));
						break;
					}
					if(fItem[i].btnDown.collideWish(x, y) && fItem[i].btnDown.keyWish()){
						//取下道具放回背包
						role.getSP().addItem(fItem[i].item.id(), 1);
						fItem[i].remove();
						break;
					}
				}
				// Every slot control is released after a slot action so no pressed flag stays set.
				for(int i=0;i<fItem.length;i++){
					fItem[i].itemRect.onKey(false);
					fItem[i].btnDown.onKey(false);
				}
			}
			btnDefine.onKey(false);
			btnReturn.onKey(false);
			rectRight.onKey(false);
			rectLeft.onKey(false);
		}
	}

	/**融合两只精灵,结果写入主精灵*/
	private void fusing(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// Order matters: mathLevel sets the host's new distinction and level before mathskill
		// checks skill requirements against them, and ability compares attribute and weapon type
		// before weaponchange and prochange rewrite them.
		mathLevel(hostFairy, guestFairy);
		ability(hostFairy, guestFairy);
		mathskill(hostFairy, guestFairy);
		weaponchange(hostFairy, guestFairy);
		prochange(hostFairy, guestFairy);
	}

	/**融合是否成功*/
	private boolean fusionSuccess(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// Succeeds when getRandom(100)+1 is at most the rate, so a higher rate gives a higher
		// chance.
		return ToolMaths.getRandom(100)+1<=successRate(hostFairy, guestFairy);
	}

	/**融合成功率*/
	private int successRate(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// Adds each fairy's temperament divided by twice its distinction, plus 2 per id-25 stone,
		// 4 per id-26 stone and 100 per id-34 stone. Example: host temperament 40 at distinction 2
		// gives 10, guest temperament 30 at distinction 1 gives 15, and one id-26 stone with two
		// id-25 stones adds 8, for 33.
		int lower=0;
		int senior=0;
		int top=0;
		for(int i=0;i<fItem.length;i++){
			if(fItem[i].item!=null){
				switch(fItem[i].item.id()){
				case 25:
					lower++;
					break;
				case 26:
					senior++;
					break;
				case 34:
					top++;
					break;
				}
			}
		}
		return hostFairy.getTemperament()/(hostFairy.getDistinction()<<1)
				+guestFairy.getTemperament()/(guestFairy.getDistinction()<<1)+top*100+senior*4+lower*2;
	}

	/**计算融合后的阶位、等级与经验*/
	private void mathLevel(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// Each fairy's value is level times ToolMaths.equation(9, distinction-1), plus 9 at
		// distinction 2 or 81 at distinction 3; the smaller value is halved plus
		// getRandom(value%2), and on a tie the guest is halved.
		int hst=hostFairy.getDistinction();
		int gst=guestFairy.getDistinction();
		int hostadd=0;
		int guestadd=0;
		switch(hst){
		case 2:
			hostadd=9;
			break;
		case 3:
			hostadd=81;
			break;
		}
		switch(gst){
		case 2:
			guestadd=9;
			break;
		case 3:
			guestadd=81;
			break;
		}
		int hostvalue=hostFairy.getLevel()*ToolMaths.equation(9, hst-1)+hostadd;
		int guestvalue=guestFairy.getLevel()*ToolMaths.equation(9, gst-1)+guestadd;
		//较低的一方减半
		if(hostvalue>=guestvalue){
			int rad=ToolMaths.getRandom(guestvalue%2);
			guestvalue=(guestvalue>>1)+rad;
		}else{
			int rad=ToolMaths.getRandom(hostvalue%2);
			hostvalue=(hostvalue>>1)+rad;
		}
		// The sum picks the distinction: up to 9 is 1, 10..81 is 2, above is 3. Examples: 9 gives
		// distinction 1, level 9, exp 0; 50 gives distinction 2, level (50-9)/9 = 4, exp 41%9 = 5;
		// 1000 gives distinction 3, level 919/81 = 11 clamped to 9, exp 28.
		int hostguest=hostvalue+guestvalue;
		int distinction;
		if(hostguest<=9)
			distinction=1;
		else if(hostguest>9 && hostguest<=81)
			distinction=2;
		else
			distinction=3;
		hostFairy.setDistinction(distinction);
		int lev=0;
		int exp=0;
		switch(distinction){
		case 1:
			lev=hostguest;
			break;
		case 2:
			lev=(hostguest-9)/9;
			exp=(hostguest-9)%9;
			break;
		case 3:
			lev=(hostguest-81)/81;
			exp=(hostguest-81)%81;
			break;
		}
		if(distinction==3 && lev>9)
			lev=9;
		hostFairy.setLevel(lev);
		hostFairy.setExp(exp);
	}

	/**计算融合后的能力值*/
	private void ability(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// The nine stats of the fairy with higher pure, the host on a tie, become the base h in
		// setvalue and the other fairy's become g; results always go into the host.
		int hostpure=hostFairy.getPure();
		int guestpure=guestFairy.getPure();
		int hostpro=hostFairy.getAttribute();
		int guestpro=guestFairy.getAttribute();
		int hosttype=hostFairy.WeaponType();
		int guesttype=guestFairy.WeaponType();
		int[] hst=ablemath(hostFairy);
		int[] gst=ablemath(guestFairy);
		//纯度高的一方为主
		if(hostpure>=guestpure)
			setV(hostFairy, guestpro, hostpro, hosttype, guesttype, hst, gst);
		else
			setV(hostFairy, guestpro, hostpro, hosttype, guesttype, gst, hst);
		// Separately from the stat mix, slot 11 may be set to the guest's ability depending on
		// ToolMaths.getRandom(1).
		if(ToolMaths.getRandom(1)==1)
			hostFairy.setData(11, guestFairy.getAbility());
	}

	private int[] ablemath(Data_Fairy fairy){
		// The order here must match the NO list in setvalue, which writes element i to slot NO[i].
		int[] data={fairy.getLife(), fairy.getPower(), fairy.getTemperament(), fairy.getAmalgamation(),
				fairy.getAttack(), fairy.getPuncture(), fairy.getMagic(), fairy.getRecovery(), fairy.getShield()};
		return data;
	}

	/**根据属性与武器类型选择计算模式*/
	private void setV(Data_Fairy hostFairy, int guestpro, int hostpro, int hosttype, int guesttype, int[] hst, int[] gst){
		// Mode 0 when attribute and weapon type both match, 2 when both differ, 1 when exactly one
		// differs; the tests are symmetric, so passing guestpro before hostpro changes nothing.
		if(guestpro==hostpro && hosttype==guesttype)
			setvalue(hostFairy, hst, gst, 0);
		else if(guestpro!=hostpro && hosttype!=guesttype)
			setvalue(hostFairy, hst, gst, 2);
		else
			setvalue(hostFairy, hst, gst, 1);
	}

	private void setvalue(Data_Fairy hostFairy, int[] h, int[] g, int mode){
		// NO maps each position of ablemath's array to the data slot it is written to.
		byte[] NO={9, 10, 12, 14, 17, 18, 19, 20, 21};
		int len=NO.length;
		int t=0;
		for(int i=0;i<len;i++){
			switch(mode){
			case 0:
				// Mode 0 adds half the other value, e.g. 100 and 41 give 100+20 = 120; modes 1 and
				// 2 take the absolute difference with half or all of g, raised to 1 when it is 0.
				t=h[i]+(g[i]>>1);
				break;
			case 1:
				t=ToolMaths.abs(h[i]-(g[i]>>1));
				if(t==0)
					t=1;
				break;
			case 2:
				t=ToolMaths.abs(h[i]-g[i]);
				if(t==0)
					t=1;
				break;
			}
			hostFairy.setData(NO[i], t);
			// Slots 9 and 10 also set current life and power to the new value.
			setFdata(hostFairy, NO[i], t);
		}
	}

	/**同步当前生命与能量*/
	private void setFdata(Data_Fairy hostFairy, int i, int t){
		if(i==9)
			hostFairy.setData(Data_Fairy.F_currentlife, t);
		else if(i==10)
			hostFairy.setData(Data_Fairy.F_currentpower, t);
	}

	/**计算融合后的技能*/
	private void mathskill(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// With seven or more skills nothing is added; one random slot, rerolled while its data
		// value is 4, is raised to the next skill number if its level is below 10 and the host
		// meets that skill's requirements.
		int[] skillNO=hostFairy.getSkill();
		int len=skillNO.length;
		if(len>=7){
			//技能已满,随机提升一个技能
			int rad=ToolMaths.getRandom(6)+1;
			while(hostFairy.getData(Data_Fairy.F_skill1+rad)==4)
				rad=ToolMaths.getRandom(6)+1;
			if(hostFairy.getskillset(rad).skilllevel()>=10
					|| !isupskill(hostFairy, hostFairy.getskillset(rad).skillNO()+1))
				return;
			int c=hostFairy.getskillset(rad).skillNO()+1;
			hostFairy.setData(Data_Fairy.F_skill1+rad, c);
			// Data slot and skill vector entry at rad are both replaced so they stay in step.
			hostFairy.getskillvec().setElementAt(new Skill(c), rad);
			return;
		}
		int[] skillguestNO=guestFairy.getSkill();
		int[] tempskill=null;
		// Collects into tempskill only guest skill numbers that are 0 or below or 7 and above,
		// growing the array by one per match.
		for(int i=0;i<skillguestNO.length;i++){
			if(skillguestNO[i]<=0 || skillguestNO[i]>=7){
				if(tempskill==null)
					tempskill=new int[]{skillguestNO[i]};
				else{
					tempskill=ToolMaths.expandArray(tempskill, 1);
					tempskill[tempskill.length-1]=skillguestNO[i];
				}
			}
		}
		skillguestNO=null;
		//继承副精灵的技能
		if(tempskill!=null){
			// Candidates are copied in order until the host has 7, skipping ones it already has or
			// whose requirements it fails; each goes into data slot F_skill1+len and the skill
			// list.
			for(int i=0;i<tempskill.length;i++){
				boolean guestsame=false;
				if(len==7)
					break;
				for(int j=0;j<skillNO.length;j++){
					if(skillNO[j]==tempskill[i]){
						guestsame=true;
						break;
					}
				}
				if(!guestsame && isupskill(hostFairy, tempskill[i])){
					int[] c={tempskill[i]};
					hostFairy.setData(Data_Fairy.F_skill1+len, tempskill[i]);
					hostFairy.addskill(c);
					len++;
				}
			}
		}
		//随机新增技能
		if(len<7){
			// One more skill number from getRandom(42)+6 is tried; it is dropped if the host had
			// it or it was among the guest candidates, inherited or not.
			int rad=ToolMaths.getRandom(42)+6;
			boolean same=false;
			for(int i=0;i<skillNO.length;i++){
				if(skillNO[i]==rad){
					same=true;
					break;
				}
			}
			if(tempskill!=null)
				for(int i=0;i<tempskill.length;i++)
					if(tempskill[i]==rad)
						same=true;
			if(!same && isupskill(hostFairy, rad)){
				int[] c={rad};
				hostFairy.setData(Data_Fairy.F_skill1+len, rad);
				hostFairy.addskill(c);
			}
		}
	}

	/**技能需求是否满足*/
	private boolean isupskill(Data_Fairy hostFairy, int rad){
		// Checks against the host's values after mathLevel, since fusing runs mathLevel first.
		Skill skill=new Skill(rad);
		return skill.reqdistinction()<=hostFairy.getDistinction() && skill.reqlevel()<=hostFairy.getLevel();
	}

	/**武器类型变化*/
	private void weaponchange(Data_Fairy hostFairy, Data_Fairy guestFairy){
		// Weapon types are grouped in pairs by (type-1)>>1, since subtraction binds before the
		// shift: 1 and 2 are group 0, 3 and 4 group 1, 5 and 6 group 2. Same group means no
		// change.
		int hostweapon=hostFairy.WeaponType();
		int guestweapon=guestFairy.WeaponType();
		if(hostweapon-1>>1 != guestweapon-1>>1){
			short newweapon=getweaponvalue(hostweapon-1>>1, guestweapon-1>>1);
			// The fairy with higher distinction, then higher level with ties going to the host,
			// decides the offset added to the new base.
			if(hostFairy.getDistinction()>guestFairy.getDistinction())
				setweaponvalue(hostFairy, hostFairy, newweapon);
			else if(hostFairy.getDistinction()<guestFairy.getDistinction())
				setweaponvalue(hostFairy, guestFairy, newweapon);
			else if(hostFairy.getDistinction()==guestFairy.getDistinction()){
				if(hostFairy.getLevel()>=guestFairy.getLevel())
					setweaponvalue(hostFairy, hostFairy, newweapon);
				else
					setweaponvalue(hostFairy, guestFairy, newweapon);
			}
		}
	}

	private short getweaponvalue(int first, int second){
		int sum=first+second;
		int diff=ToolMaths.abs(first-second);
		// Groups 0 and 1 give base 4, groups 0 and 2 give base 2, and any other pair, such as 1
		// and 2, gives 0.
		return sum==1 && diff==1 ? (short)4 : sum==2 && diff==2 ? (short)2 : (short)0;
	}

	private void setweaponvalue(Data_Fairy hostFairy, Data_Fairy fairy, int newweapon){
		// An odd type on the deciding fairy adds 1, an even one adds 2; e.g. base 4 with type 3
		// gives 5.
		int weapon=fairy.WeaponType()%2==1 ? newweapon+1 : newweapon+2;
		hostFairy.setData(Data_Fairy.F_weapontype, weapon);
	}

	/**属性变化*/
	private void prochange(Data_Fairy hostFairy, Data_Fairy guestFairy){
		int hostpro=hostFairy.getAttribute();
		int guestpro=guestFairy.getAttribute();
		if(hostpro!=guestpro)
			hostFairy.setData(Data_Fairy.F_pro, getprovalue(hostpro, guestpro));
	}

	private byte getprovalue(int first, int second){
		// Sum and difference are symmetric, so argument order does not matter; each sum/difference
		// pair appears in one rule only, and pairs not listed give 1. Example: attributes 3 and 6
		// give sum 9, difference 3, hence 5.
		int sum=first+second;
		int diff=ToolMaths.abs(first-second);
		if(sum==9 && diff==3) return 5;
		if(sum==8 && diff==2) return 6;
		if(sum==7 && diff==1) return 1;
		if(sum==4 && diff==2) return 4;
		if(sum==8 && diff==1) return 2;
		if(sum==11 && diff==1) return 1;
		if(sum==10 && diff==2) return 3;
		if(sum==7 && diff==5) return 4;
		if(sum==8 && diff==4) return 2;
		if(sum==9 && diff==1) return 3;
		if(sum==6 && diff==4) return 6;
		if(sum==7 && diff==3) return 2;
		if(sum==5 && diff==3) return 5;
		if(sum==6 && diff==2) return 2;
		return 1;
	}

	/**精灵图像*/
	private class FairyImage{
		/**
		 * The placed fairy and its body image, loaded from a path built with getBodyImg; the path
		 * is kept so released can drop that cached image.
		 */
		private Data_Fairy fairy;
		private Image image;
		private String path="";
		
		public FairyImage() {
		}
		
		/**
		 * Draws nothing while no fairy is placed; mirror draws through Picture.drawRegion with
		 * transform 2, used for the right box.
		 */
		public void paint(Graphics g, int x, int y, int anchor, boolean mirror){
			if(image!=null)
				if(mirror)//左右镜像
					Picture.drawRegion(g, image, x, y, anchor, 2);
				else
					g.drawImage(image, x, y, anchor);
		}
		
		public void released(){
			image=null;
			Picture.remove(path);
			path=null;
		}
		
		/**
		 * Replacing a fairy leaves the previous image in the cache.
		 */
		public void append(Data_Fairy fairy){
			this.fairy=fairy;
			path="/res/battle/role/role"+fairy.getBodyImg()+"/0";
			image=Picture.getImage(path);
		}
		
		public Data_Fairy getFairy() {
			return fairy;
		}
		
		public void reset(){
			fairy=null;
			path="";
			image=null;
		}
	}
	/**魔法阵*/
	private class MagicCirle {
		private int x,y;
		//逆向魔法阵
		private boolean inverseWish; 
		/**
		 * frame runs 0..3 and picks one 51 px cell of a strip image shown through a 51 by 17 clip.
		 */
		private byte frame;
		private Image image;
		
		public MagicCirle(int x, int y, boolean inverseWish) {
			this.x=x;
			this.y=y;
			this.inverseWish=inverseWish;
			image=Picture.getImage("/res/part/magicZ");
		}
		
		public void paint(Graphics g){
			// The image is shifted left by frame*51 so only that cell lies inside the clip; the
			// other branch starts at x-153, the fourth cell, and steps back, playing cells in
			// reverse.
			g.setClip(x, y, 51, 17);
			if(inverseWish)
				g.drawImage(image, x-frame*51, y, Graphics.TOP|Graphics.LEFT);
			else
				g.drawImage(image, x-153+frame*51, y, Graphics.TOP|Graphics.LEFT);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		}
		
		/**
		 * Cycles 0, 1, 2, 3 and back to 0.
		 */
		public void run(){
			if(frame>2)
				frame=0;
			else
				frame++;
		}
		
		public void released(){
			image=null;
			Picture.remove("/res/part/magicZ");
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}
	}
	/**精灵最后状态*/
	private class FinallyFairyStatus extends FairyStatusScreen{
		private Button frame;
		private Image magicCircle,fairyPicture;
		private int magicFrame;
		private int paintX,paintY;
		
		public FinallyFairyStatus(Data_Fairy fairy) {
			super(fairy);
		}

		@Override
		protected void create() throws Exception {
			super.create();
			// Anchored RIGHT|TOP at the panel's left edge, so the box sits outside the panel to
			// its left; circle and fairy are drawn from its middle and lower part.
			frame=new Button(Picture.getImage("/res/part/fp1"), dr.getLeftX(), dr.getTopY(), Graphics.RIGHT|Graphics.TOP);
			fairyPicture=Picture.getImage("/res/battle/role/role"+fairy.getBodyImg()+"/0");
			magicCircle=Picture.getImage("/res/part/magicZ");
			paintX=frame.getMiddleX();
			paintY=frame.getTopY()+frame.getHeight()-24;
		}

		protected void render(Graphics g) {
			super.render(g);
			frame.paint(g);
			// Same 51 px cell clipping as MagicCirle, always in forward order.
			g.setClip(paintX-27+2, paintY, 51, 17);
			g.drawImage(magicCircle, paintX-27+2-magicFrame*51, paintY, Graphics.TOP|Graphics.LEFT);
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
			g.drawImage(fairyPicture, paintX, paintY+8, Graphics.HCENTER|Graphics.BOTTOM);
		}

		protected void movement() {
			super.movement();
			if(magicFrame>2)
				magicFrame=0;
			else
				magicFrame++;
		}	
	}
	/**选择精灵*/
	private class SelectFairy extends BaseItemScreen{
		private InformationStrip strip;
		private Role role;
		private FairyImage fairyImage;
		
		
		public SelectFairy(Role role, FairyImage fairyImage) {
			super(new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 240, 144, 3), null, 28);
			this.role=role;
			this.fairyImage=fairyImage;
		}

		@Override
		protected void create() throws Exception {
			super.create();
			// Lists each fairy in the role's store as a FairyStatus row.
			for (int i = 0; i < role.getSP().getFairyNum(); i++) {
				append(new FairyStatus(role.getSP().getFairyset(i), dr.getWidth()-104, 24));
			}
			// Visible rows are the frame height less 32 divided by optionDelay.
			setViewOptionLimit((dr.getHeight()-32)/optionDelay);
			setOptionPosition(dr.getLeftX()+24,dr.getTopY()+16);
			strip=new InformationStrip("请选择用于融合的精灵", dr.getMiddleX()-160, GameCanvas.height-16,320);
		}

		protected void render(Graphics g) {
			super.render(g);
			strip.paint(g);
		}

		protected void movement() {
			super.movement();
			strip.movement();
		}

		protected void close() {
			GameManage.loadModule(null);
		}

		protected void clear() {
			super.clear();
			role=null;
			strip.released();
			strip=null;
		}

		protected void selectdItem(BaseOption option) {
			// A fairy already in the box goes back to the store first, then the chosen one is
			// placed and removed from the store by its Face_NO, so each fairy is held in one place
			// only.
			Data_Fairy f=((FairyStatus)option).getFairy();
			if(fairyImage.getFairy()!=null)//避免丢失
				role.getSP().addFairy(fairyImage.getFairy());
			fairyImage.append(f);
			role.getSP().reduceFairy(f.getFaceData(Data_Fairy.Face_NO));
			dr.close();
		}

		private class FairyStatus extends BaseOption{
			private Data_Fairy fairy;
			private Image number,attribute;
			private int w,h;
			
			/**精灵属性*/
			public FairyStatus(Data_Fairy fairy2, int w, int h) {
				fairy=fairy2;
				this.w=w;
				this.h=h;
				number=Picture.getImage("/res/part/num");
				attribute=Picture.getImage(GameConfig.attributePath(fairy2.getAttribute()));
			}
			
			public void paint(Graphics g){
				int _y=y+(h>>1);
				g.drawImage(attribute, x, _y, Graphics.VCENTER|Graphics.LEFT);
				if(keyWish()){
					DrawFrame.drawDoubleString(g, fairy.getName(), x+28, _y-(GameCanvas.fontHeight>>1), Graphics.LEFT|Graphics.TOP, 0x689aff, 0xffffff);
				}else{
					DrawFrame.drawDoubleString(g, fairy.getName(),	x+28, _y-(GameCanvas.fontHeight>>1), Graphics.LEFT|Graphics.TOP, 0x972c10, 0xffffff);
				}
				// Shows distinction and level as text of the form distinction-level through the
				// number image.
				DrawFrame.drawNumber(g, number, 8, 11, x+w, _y, 8, 2, fairy.getDistinction()+"-"+fairy.getLevel(), Graphics.HCENTER|Graphics.VCENTER);
			}
			
			public Data_Fairy getFairy() {
				return fairy;
			}
			
			/**
			 * The test is strict, so a point exactly on the edge misses.
			 */
			public boolean collideWish(int x, int y){
				return x>this.x && x<this.x+w 
				 && y>this.y && y<this.y+h;
			}
			
			public void released(){
				Picture.remove(GameConfig.attributePath(fairy.getAttribute()));
				Picture.remove("/res/part/num");
				fairy=null;
				number=null;
			}
		}	
	}
	/**选择融合道具*/
	private class SelectFusionItem extends BaseItemScreen{
		private InformationStrip strip;
		private Role role;
		//融合项
		private FunctionItem eItem;
		
		public SelectFusionItem(Role role, FunctionItem eItem) {
			super(new MenuRect(GameCanvas.width>>1, GameCanvas.height>>1, 240, 120, 3), null, 28);
			this.role=role;
			this.eItem=eItem;
		}

		protected void create() throws Exception {
			super.create();
			// Only items with ids 25, 26 and 34 are offered.
			Vector stone=role.getSP().getDesignatedItem(new int[]{25,26,34});
			for(int i=0;i<stone.size(); i++)
				append(new ItemInformation((Item)stone.elementAt(i), dr.getWidth()-72, optionDelay, 176));
			setViewOptionLimit((dr.getHeight()-32)/optionDelay);
			setOptionPosition(dr.getLeftX()+24, dr.getTopY()+16);
			strip=new InformationStrip("请选择需要注入的石头", dr.getMiddleX()-160, GameCanvas.height-16, 320);
		}

		protected void close() {
			GameManage.loadModule(null);
		}
		
		protected void render(Graphics g) {
			super.render(g);
			strip.paint(g);
		}

		protected void movement() {
			super.movement();
			strip.movement();
		}

		/**
		 * A stone already in the slot goes back to the bag before the new one is placed, and one
		 * of the chosen stone is cut from the bag, so no stone is lost or duplicated.
		 */
		protected void selectdItem(BaseOption option) {
			//返回已选道具
			if(eItem.item!=null)
				role.getSP().addItem(eItem.item.id(), 1);
			//覆盖融合道具
			Item i=((ItemInformation)option).getItem();
			eItem.append(i);
			//删减道具
			role.getSP().cutItem(i.id(), 1);
			//关闭界面
			dr.close();
		}

		protected void clear() {
			super.clear();
			role=null;
			eItem=null;
		}
	}
}
