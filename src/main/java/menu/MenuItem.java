/*
 * Lists every item in the role's item bag as ItemInformation rows inside a centred 288x192 frame,
 * under headings for name and amount. Choosing a row opens UseItemScreen with the role, this
 * screen's options vector and the chosen row, so changes made there apply to this list. Closing
 * turns the on-screen keyboard flag back on before folding the module, and clear drops the heading
 * and title images from the Picture cache.
 */
package menu;

import engineModule.GameCanvas;

import game.data.Item;
import game.data.ItemInformation;
import game.sprite.Role;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import tool.GameConfig;
import tool.Picture;

import tools.MenuRect;

public class MenuItem extends BaseItemScreen {
	
	private Image titleName;
	
	private Image titleAmount;
	
	private Role role;
	
	public MenuItem(Role role) {
		super(new MenuRect(GameCanvas.width >>1, GameCanvas.height >> 1, 288, 
				192, 3), Picture.getImage("/res/rfont/4"), 28);
		this.role = role;
		// As in MenuFairy, the number of visible rows is (frame height - 32) divided by the row
		// spacing.
		setViewOptionLimit((dr.getHeight() - 32) / this.optionDelay);
	}

	protected void create() throws Exception {
		super.create();
		
		titleName = Picture.getImage("/res/bfont/0");
		titleAmount = Picture.getImage("/res/bfont/27");
		
		// Rows follow the bag's enumeration order; an empty bag leaves the list empty.
		Enumeration e = role.getSP().getItemBag().elements();
		Item item;
		while(e.hasMoreElements()){
			item = (Item)e.nextElement();
			append(new ItemInformation(item,
					dr.getWidth() - 72, 23,
					dr.getWidth() - 92));
		}
		
		setOptionPosition(dr.getLeftX() + 24, dr.getTopY() + 40);
	}
	
	protected void render(Graphics g){
		super.render(g);
		
		g.setColor(0x81280f);
		// A two-pixel rule is split around the two heading centres at 1/4 and 3/4 of the width,
		// with 20 px gaps and 32 px end margins; for a frame 288 wide the centres are 72 and 216
		// px in.
		for(int i = 0; i < 2; i++){
			g.drawLine(dr.getLeftX() + 32, dr.getTopY() + 23 + i, 
					dr.getLeftX() + dr.getWidth() / 4 - 20, dr.getTopY() + 23 + i);
			g.drawLine(dr.getLeftX() + dr.getWidth() / 4 + 20, dr.getTopY() + 23 + i, 
					dr.getLeftX() + dr.getWidth() * 3 / 4 - 20, dr.getTopY() + 23 + i);
			g.drawLine(dr.getLeftX() + dr.getWidth() * 3 / 4 + 20, dr.getTopY() + 23 + i, 
					dr.getLeftX() + dr.getWidth() - 32, dr.getTopY() + 23 + i);
		}
		
		g.drawImage(titleName, dr.getLeftX() + dr.getWidth() / 4, dr.getTopY() + 24, 
				Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(titleAmount, dr.getLeftX() + dr.getWidth() * 3 / 4, 
				dr.getTopY() + 24, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void close() {
		GameConfig.showKeyBoard = true;
		GameManage.foldModule(null);
	}
	
	protected void clear(){
		super.clear();
		role = null;
		titleName = null;
		titleAmount = null;
		Picture.remove("/res/bfont/0");
		Picture.remove("/res/bfont/27");
		// This also frees the title image that the constructor passed to the superclass.
		Picture.remove("/res/rfont/4");
	}

	protected void selectdItem(BaseOption option) {
		GameManage.loadModule(new UseItemScreen(role, getOptions(), (ItemInformation)option));
	}

}
