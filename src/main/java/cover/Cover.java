/*
 * Title screen: it loads a background, a prompt image and seven two-state buttons. While
 * GameConfig.anyWish is set, it blinks the prompt and the first key or tap only clears that flag.
 * Otherwise it shows the buttons while showCoverMenu is set and spawns sparkle Stars at random
 * spots on random buttons. Keys move select and confirm it, and a touch press followed by a
 * release on the same button both lead to active, which starts a game, loads a save, opens a
 * sub-menu or exits.
 */
package cover;

import engineModule.GameCanvas;

import game.sprite.Role;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import telderen.JLZH.main.ActiveStatic;
import telderen.JLZH.main.GameActivity;
import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;
import tool.Picture;

import tools.Imageload;

import ui.GifButton;
import ui.Star;

public class Cover extends engineModule.Module {
	/**
	 * Shared by the new-game path (Reset, Story) and the load path (IntoRms).
	 */
	private Role role = new Role(0);// 角色
	
	private Image any;
	private Image back;
	private GifButton[] btn;
	private int select;
	private Vector star;
	private int count;
	
	private int ncount;

	public Cover() {
		// 播放音乐
		GameManage.playMusic("/mid/fengmian.mid", -1);
		GameConfig.showCoverMenu = true;
	}

	public void createRes() {
		try {
			back = Picture.getImage("/res/cover/back");
			any = Picture.getImage("/res/cover/any");
			btn = new GifButton[7];
			for (int i = 0; i < btn.length; i++) {
				// Button i sits at x = (i*8-24)*i + 48 and y = i*32 + 96, e.g. i=0 gives (48,96),
				// i=1 gives (32,128), i=3 gives (48,192) and i=6 gives (192,288), so the column
				// bends along a curve while rows step by 32.
				btn[i] = new GifButton(Imageload.loadImage("/res/cover/m" + i + "_on"),
						Imageload.loadImage("/res/cover/m" + i + "_off"), (i * 8 - 24) * i + 48, i * 32 + 96,Graphics.TOP | Graphics.LEFT);
			}
			star = new Vector();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Activation flags are reread here because active gates choices 0 and 1 on them.
		ActiveStatic.hasIntoGame = ActiveStatic.loadHasIntoGame();
		ActiveStatic.hasActive = ActiveStatic.loadActiveState();  
	}

	

	public void paint(Graphics g) {
		g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
		// The prompt state takes precedence over the menu, and count doubles as its blink timer.
		if(GameConfig.anyWish){
			if (count % 20 < 10) {
				g.drawImage(any, GameCanvas.width >> 1, GameCanvas.height * 3 / 4,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			count++;
		}else if(GameConfig.showCoverMenu){
			for (int i = 0; i < btn.length; i++) {
				btn[i].paint(g);
			}
		}

		// Stars are painted in both states, but run returns early while anyWish is set, so they
		// neither move nor spawn then.
		Enumeration e = star.elements();
		while (e.hasMoreElements()) {
			Star s = (Star) e.nextElement();
			s.paint(g);
		}
	}

	public void run() {
		if(GameConfig.anyWish){
			return ;
		}
		// Walking backwards keeps the loop index valid after removeElement shrinks the vector.
		for (int i = star.size() - 1; i >= 0; i--) {
			Star s = (Star) star.elementAt(i);
			s.movement();
			if (s.end()) {
				star.removeElement(s);
			}
		}
		// count is reused as a spawn timer: after ncount frames one Star is added at a random
		// point inside a random button, and a new random wait of 0 to 30 frames is drawn.
		if (count < ncount) {
			count++;
		} else {
			count = 0;
			ncount = DrawFrame.getRandom(0, 30);
			GifButton b = btn[DrawFrame.getRandom(0, btn.length - 1)];
			star.addElement(new Star(b.getLeftX() + DrawFrame.getRandom(0, b.getWidth()),
					b.getTopY() + DrawFrame.getRandom(0, b.getHeight())));
		}
	}

	/**
	 * 按键事件
	 */
	public void keyPressed(int keyCode) {
		if(GameConfig.anyWish)
		{
			GameConfig.anyWish = false;
			return;
		}
		
		// Each pair of codes moves the selection up or down, clamped to 0..btn.length-1; the three
		// codes in the last group all confirm.
		switch (keyCode) {// 按键
		case 2:
		case 65536:
			if (select > 0) {
				select--;
			}
			break;
		case 128:
		case 131072:
			if (select < btn.length - 1) {
				select++;
			}
			break;
		case 16:
		case 4096:
		case 32768:
			active(select);
			break;
		}
	}
	/**
	 * Choices 0 and 1 send activation instead of proceeding when the game has been entered before
	 * but is not yet activated. Choices 3 to 5 hide the menu and repaint before folding in a
	 * dialog, and the dialogs shown here set showCoverMenu back on close.
	 */
	private void active(int select) {
		switch (select) {// 选择
		case 0:
			if (!ActiveStatic.hasActive&&ActiveStatic.hasIntoGame) {
				ActiveStatic.sendActive();
				break;
			}
			setString();
			GameManage.tryout.start();
			break;
		case 1:
			if (!ActiveStatic.hasActive&&ActiveStatic.hasIntoGame) {
				ActiveStatic.sendActive();
				break;
			}
			GameConfig.showCoverMenu = false;
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new IntoRms(role, false));
			break;
		case 2:
			GameActivity.gotoURL("http://m.games.example/");
			break;
		case 3:
			GameConfig.showCoverMenu = false;
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new GameSet());
			break;
		case 4:
			GameConfig.showCoverMenu = false;
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new GameHelp());
			break;
		case 5:
			GameConfig.showCoverMenu = false;
			GameManage.repaintLayer(GameCanvas.width, GameCanvas.height);
			GameManage.foldModule(new GameAbout());
			break;
		case 6:
			GameActivity.exit();
			break;
		}
	}

	/**
	 * Records the start time, resets the role's data, then changes to the Story module with that
	 * role.
	 */
	private void setString() {
		// /初始化时间
		GameConfig.starttime = System.currentTimeMillis();
		// 角色属性数据初始化
		new Reset().datareset(role);
		// 跳到引导动画
		GameManage.changeModule(new Story(role));
	}

	public void end() {
		back = null;
		any = null;
		star = null;
		Picture.clear();
	}

	public void pointerPressed(int px, int py) {
		// Touch coordinates are divided by the view scale to get game coordinates, e.g. px 300
		// with coefficientCol 1.5 gives x 200.
		int x = (int) (px / GameView.coefficientCol);
		int y = (int) (py / GameView.coefficientRow);
		
		if(GameConfig.anyWish)
		{
			GameConfig.anyWish = false;
			return;
		}
		for (int i = 0; i < btn.length; i++) {
			if (btn[i].collideWish(x, y)) {
				btn[i].onKey(true);
			}
		}
	}

	public void pointerReleased(int px, int py) {
		int x = (int) (px / GameView.coefficientCol);
		int y = (int) (py / GameView.coefficientRow);
		if(!GameConfig.anyWish){
			for (int i = 0; i < btn.length; i++) {
				// A button fires only if the release lands on it while it is still pressed from
				// pointerPressed; every button is then unpressed.
				if (btn[i].collideWish(x, y) && btn[i].keyWish()) {
					active(i);
				}
				btn[i].onKey(false);
			}
		}
	}

}
