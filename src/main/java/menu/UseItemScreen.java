/*
 * Extends the item information screen with Use and Discard buttons and a small modal frame for
 * confirmations and notices. A byte state decides which buttons take pointer events and what
 * render draws. In NORMAL the main buttons respond; USE and DISCARD show a confirm frame with
 * confirm and return buttons; REPORT and ERROR show a frame with only a return button. Pointer
 * down marks a button pressed, and pointer up acts only when the release is over a pressed button.
 * When movement sees the frame closed, it drops the frame, frees its cached images and returns to
 * NORMAL.
 */
package menu;

import engineModule.GameCanvas;

import game.data.ItemInformation;
import game.sprite.Role;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.GameConfig;
import tool.Picture;

import tools.DrawString;
import tools.MenuRect;

import ui.BackButton;

public class UseItemScreen extends ItemInformationScreen {
	private BackButton btnDiscard;				// 丢弃按钮
	private BackButton btnUse;					// 使用按钮
	
	private MenuRect defineFrame;				// 定义框
	private BackButton frameBtnDefine;			// 定义框确定按钮
	private BackButton frameBtnReturn;			// 定义框返回按钮
	private DrawString defineString;			// 定义字体
	
	/**
	 * Starts at NORMAL; defineFrame and its buttons exist only while state is one of the other
	 * four values.
	 */
	private byte state;							// 状态
	private final byte STATE_NORMAL = 0;		// 常态
	private final byte STATE_USE = 1;			// 使用
	private final byte STATE_DISCARD = 2;		// 丢弃
	private final byte STATE_REPORT = 3;		// 提示
	private final byte STATE_ERROR = 4;			// 使用错误
	
	private Role role;
	/**
	 * The caller's list: a discard removes itemInfo from it directly, so the caller sees the
	 * change.
	 */
	private Vector itemInformation;				// 保存的物品信息
	private ItemInformation itemInfo;
	
	public UseItemScreen(Role role, Vector itemInformation, ItemInformation itemInfo) {
		super(itemInfo.getItem());
		
		this.role = role;
		this.itemInformation = itemInformation;
		this.itemInfo = itemInfo;
	}
	
	/**
	 * Both buttons sit centred on the frame's bottom edge, 128 and 72 pixels left of its right
	 * side.
	 */
	protected void create() throws Exception {
		super.create();
		
		Image yf = Picture.getImage("/res/part/yf");
		Image bf = Picture.getImage("/res/part/bf");
		btnDiscard = new BackButton(Picture.getImage("/res/rfont/23"), yf, bf,
				dr.getLeftX() + dr.getWidth() - 72,
				dr.getTopY() + dr.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
		btnUse = new BackButton(Picture.getImage("/res/rfont/13"), yf, bf,
				dr.getLeftX() + dr.getWidth() - 128,
				dr.getTopY() + dr.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
	}
	
	protected void render(Graphics g) {
		super.render(g);
		
		btnDiscard.paint(g);
		btnUse.paint(g);
		
		// Confirm states paint both frame buttons, while notice states paint only the return
		// button.
		switch (state) {
		case STATE_DISCARD:
		case STATE_USE:
			defineFrame.paint(g);
			if (defineFrame.opened()) {
				defineString.paint(g, 0x81280f, 1);
				frameBtnDefine.paint(g);
				frameBtnReturn.paint(g);
			}
			break;
		case STATE_REPORT:
		case STATE_ERROR:
			defineFrame.paint(g);
			if (defineFrame.opened()) {
				defineString.paint(g, 0x81280f, 1);
				frameBtnReturn.paint(g);
			}
			break;
		}
	}
	
	protected void movement() {
		super.movement();

		switch (state) {
		case STATE_USE:
		case STATE_DISCARD:
			defineFrame.run();
			// 关闭后清除数据
			if (defineFrame.closed()) {
				defineFrame.released();
				defineFrame = null;
				frameBtnDefine = null;
				frameBtnReturn = null;
				Picture.remove("/res/part/yf");
				Picture.remove("/res/part/bf");
				Picture.remove("/res/rfont/24");
				Picture.remove("/res/rfont/7");
				
				state = STATE_NORMAL;
			}
			break;
		case STATE_REPORT:
		case STATE_ERROR:
			defineFrame.run();
			// Same cleanup for the notice frame, which never loaded the confirm button image.
			if (defineFrame.closed()) {
				defineFrame.released();
				defineFrame = null;
				frameBtnReturn = null;
				Picture.remove("/res/part/yf");
				Picture.remove("/res/part/bf");
				Picture.remove("/res/rfont/7");
				
				state = STATE_NORMAL;
			}
			break;
		}
	}
	
	protected void pointerDown(int x, int y) {
		switch (state) {
		case STATE_NORMAL:
			if (btnReturn.collideWish(x, y)) {
				btnReturn.onKey(true);
			} else if (btnUse.collideWish(x, y)) {
				btnUse.onKey(true);
			} else if (btnDiscard.collideWish(x, y)) {
				btnDiscard.onKey(true);
			}
			break;
		case STATE_USE:
		case STATE_DISCARD:
			if (frameBtnDefine.collideWish(x, y)) {
				frameBtnDefine.onKey(true);
			} else if (frameBtnReturn.collideWish(x, y)) {
				frameBtnReturn.onKey(true);
			}
			break;
		case STATE_REPORT:
		case STATE_ERROR:
			if (frameBtnReturn.collideWish(x, y)) {
				frameBtnReturn.onKey(true);
			}
			break;
		}
	}
	
	protected void pointerUp(int x, int y) {
		switch (state) {
		case STATE_NORMAL:
			if (btnReturn.collideWish(x, y) && btnReturn.keyWish()) {
				dr.close();
			} else if (btnUse.collideWish(x, y) && btnUse.keyWish()) {
				// 玩家当前身上有该物品
				if (role.getSP().hasItem(item)) {
					switch (item.type()) {
					case 1:
					case 2:
					case 3:
					case 4:
						GameManage.loadModule(new MenuPlayerSelect(role, itemInformation, itemInfo));
						break;
					// 以下类型的物品现在无法使用
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
						GameManage.loadModule(new MessageBox("现在无法使用<^3366ff"+ item.name() +"#>", 224, 96));
						
						break;
					default:// 不属于任何分类的
						createDefineFrame("是否使用<^3366ff" + item.name() + " #>");
						state = STATE_USE;
						break;
					}
				} else {
					createReportFrame("<^3366ff" + item.name() + "#>已经用尽");
					state = STATE_ERROR;
				}
			} else if (btnDiscard.collideWish(x, y) && btnDiscard.keyWish()) {
				createDefineFrame("是否丢弃<^3366ff" + item.name() + "#>");
				state = STATE_DISCARD;
			}
			
			// All three buttons are released on every pointer up, so a press that ends off its
			// button does not stay marked.
			btnReturn.onKey(false);
			btnUse.onKey(false);
			btnDiscard.onKey(false);
			break;
		case STATE_USE:
			// 玩家使用物品
			if (frameBtnDefine.collideWish(x, y) && frameBtnDefine.keyWish()) {
				// Only type 7 has an effect here. Id 72 sets the role's speed to 8, and id 74 sets
				// hiddenTime to 120 and clears yudi. Any type 7 item then loses one from its
				// count, while other types just close.
				switch (item.type()) {
				case 7:
					switch (item.id()) {
					// 移动度
					case 72:
						role.setspeed(8);
						break;
					// 隐身
					case 74:
						GameConfig.hiddenTime = 120;
						GameConfig.yudi = false;
						break;
					}
					// 使用完毕后将物品减少一个数量
					role.getSP().cutItem(item.id(), 1);
					break;
				}
				
				// Closes the confirm frame and the whole screen together.
				defineFrame.close();
				dr.close();
			} else if (frameBtnReturn.collideWish(x, y) && frameBtnReturn.keyWish()) {
				defineFrame.close();
			}
			
			frameBtnDefine.onKey(false);
			frameBtnReturn.onKey(false);
			break;
		case STATE_DISCARD:
			// 玩家丢弃物品
			if (frameBtnDefine.collideWish(x, y) && frameBtnDefine.keyWish()) {
				// 从列表和角色身上删除该物品
				state = STATE_DISCARD;
				// Removes the entry from the shared list and deletes the item from the role, then
				// closes both frames.
				itemInformation.removeElement(itemInfo);
				role.getSP().deleteItem(item.id());
				defineFrame.close();
				dr.close();
			} else if (frameBtnReturn.collideWish(x, y) && frameBtnReturn.keyWish()) {
				defineFrame.close();
			}
			
			frameBtnDefine.onKey(false);
			frameBtnReturn.onKey(false);
			break;
		case STATE_REPORT:
			if (frameBtnReturn.collideWish(x, y) && frameBtnReturn.keyWish()) {
				// REPORT only closes the notice and leaves the item screen open.
				defineFrame.close();
			}
			
			frameBtnReturn.onKey(false);
			break;
		case STATE_ERROR:
			if (frameBtnReturn.collideWish(x, y) && frameBtnReturn.keyWish()) {
				// In ERROR the item is used up, so the notice and the whole screen close together.
				defineFrame.close();
				dr.close();
			}
			
			frameBtnReturn.onKey(false);
			break;
		}
	}
	
	/**
	 * A 224x96 frame is centred on the canvas. Confirm sits at bottom-left and return at
	 * bottom-right, each inset 24 across and 8 up, and the message fills a 32-pixel band starting
	 * 24 above the middle.
	 */
	private void createDefineFrame(String message) {
		defineFrame = new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1,
				32 * 7, 32 * 3, Graphics.HCENTER | Graphics.VCENTER);
		
		Image yf = Picture.getImage("/res/part/yf");
		Image bf = Picture.getImage("/res/part/bf");
		frameBtnDefine = new BackButton(Picture.getImage("/res/rfont/24"), yf, bf,
				defineFrame.getLeftX() + 24,
				defineFrame.getTopY() + defineFrame.getHeight() - 8, Graphics.BOTTOM | Graphics.LEFT);
		frameBtnReturn = new BackButton(Picture.getImage("/res/rfont/7"), yf, bf,
				defineFrame.getLeftX() + defineFrame.getWidth() - 24,
				defineFrame.getTopY() + defineFrame.getHeight() - 8, Graphics.BOTTOM | Graphics.RIGHT);
		
		defineString = new DrawString(GameCanvas.font, message, defineFrame
				.getLeftX(), defineFrame.getMiddleY()-24, defineFrame.getWidth(),
				32);
	}
	
	/**
	 * Same frame and message layout as the confirm frame, but with only the return button.
	 */
	private void createReportFrame(String message) {
		defineFrame = new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1,
				32 * 7, 32 * 3, Graphics.HCENTER | Graphics.VCENTER);
		
		Image yf = Picture.getImage("/res/part/yf");
		Image bf = Picture.getImage("/res/part/bf");
		frameBtnReturn = new BackButton(Picture.getImage("/res/rfont/7"), yf, bf,
				defineFrame.getLeftX() + defineFrame.getWidth() - 24,
				defineFrame.getTopY() + defineFrame.getHeight() - 8, Graphics.BOTTOM | Graphics.RIGHT);
		
		defineString = new DrawString(GameCanvas.font, message, defineFrame.getLeftX(),
				defineFrame.getMiddleY()-24, defineFrame.getWidth(), 32);
	}
	
	/**
	 * Drops the screen's buttons and frame, then removes the images that create and the frame
	 * builders loaded.
	 */
	protected void clear() {
		super.clear();
		
		btnUse = null;
		btnDiscard = null;
		
		defineFrame = null;
		frameBtnDefine = null;
		frameBtnReturn = null;
		defineString = null;
		Picture.remove("/res/part/yf");
		Picture.remove("/res/part/bf");
		Picture.remove("/res/rfont/23");
		Picture.remove("/res/rfont/13");
	}
}
