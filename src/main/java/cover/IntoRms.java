/*
 * A two-slot save and load screen. The constructor lays out the two slot buttons and a return
 * button, builds a summary panel for each slot whose temporary load succeeds, and asks Record
 * which slots hold data. paint shows each slot's summary, an empty-slot notice or a saving label.
 * Pointer presses and releases are scaled to logical coordinates and turned into keyPressed codes,
 * so touch and keys share one path. keyPressed either saves the role on a background thread, with
 * input blocked by keywish until it ends, or loads a slot and switches to a Map module.
 */
package cover;

import engineModule.GameCanvas;

import game.sprite.Role;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import map.Map;

import telderen.JLZH.main.GameView;

import tool.DrawFrame;
import tool.GameConfig;

import elreVo.Record;

import ui.BackButton;
import ui.GifButton;

public class IntoRms extends engineModule.Module {

	/**
	 * Per-slot summary values, indexed by slot id minus one.
	 */
	private int[] stone;
	private byte[] level;
	private String[] hour;
	private String[] minute;
	private String[] name;
	/**
	 * One-based slot id; every array access uses selectRmsID - 1, so it must stay 1 or 2.
	 */
	private int selectRmsID = 1;
	private DataModule[] dataModule = new DataModule[2];
	/**
	 * True while a slot is being written; that slot's summary is hidden and the saving label is
	 * shown instead.
	 */
	private boolean[] b_save = new boolean[2];
	/**
	 * Whether storage holds a record for each slot; this decides between the summary panel and the
	 * empty-slot notice.
	 */
	private boolean[] saveWish;
	/**
	 * Input gate: while false, pointer and key handlers do nothing.
	 */
	private boolean keywish = true;
	public Role role;
	private GifButton[] saveFrame;
	private BackButton btnReturn;
	/**
	 * True for save mode, false for load mode; the confirm keys branch on it.
	 */
	private boolean writeDataWish;

	public IntoRms(Role role, boolean isSave) {
		this.role = role;
		writeDataWish = isSave;
		try {
			Image tempL = Image.createImage("/res/part/aa.png");
			Image tempD = Image.createImage("/res/part/bb.png");
			// Both frames share the same two images. The first is anchored by its bottom 16 px
			// above the screen middle and the second by its top 16 px below it, leaving a 32 px
			// gap.
			saveFrame = new GifButton[] {
					new GifButton(tempL, tempD, GameCanvas.width >> 1, (GameCanvas.height >> 1)
							- 16, Graphics.BOTTOM | Graphics.HCENTER),
					new GifButton(tempL, tempD, GameCanvas.width >> 1, (GameCanvas.height >> 1)
							+ 16, Graphics.TOP
							| Graphics.HCENTER) };

			btnReturn = new BackButton(Image.createImage("/res/rfont/7.png"),
					Image.createImage("/res/part/yf.png"), Image
							.createImage("/res/part/bf.png"), GameCanvas.width - 4, GameCanvas.height
							- 4, Graphics.RIGHT | Graphics.BOTTOM);
			// A summary panel is built only when the temporary load of that slot reports success.
			if (role.loadRmsTemp(1)) {
				expand(1, role);
			}
			if (role.loadRmsTemp(2)) {
				expand(2, role);
			}
			saveWish = new boolean[] { Record.getRmsState("game1"),
					Record.getRmsState("game2") };

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void init(int rmsId, Role temp) {
		int index = rmsId - 1;
		name[index] = temp.getName();
		stone[index] = temp.getrmsstone();
		level[index] = (byte) temp.getrmslevel();
		// getValue reads the role field rather than temp, so both must refer to the same loaded
		// data.
		String[] time = getValue();
		hour[index] = time[0];
		minute[index] = time[1];
		// Pads one-digit values, so an hour of "5" becomes "05" and a minute of "3" becomes "03".
		if (hour[index].length() == 1) {
			hour[index] = "0" + hour[index];
		}
		if (minute[index].length() == 1) {
			minute[index] = "0" + minute[index];
		}
		String[] data = new String[] { name[index],
				String.valueOf(level[index]), String.valueOf(stone[index]),
				hour[index], minute[index] };
		// The panel takes the slot button's bounds, so it paints exactly over that frame.
		dataModule[index] = new DataModule(saveFrame[index].getLeftX(),
				saveFrame[index].getTopY(), saveFrame[index].getWidth(),
				saveFrame[index].getHeight(), data);
	}

	private void expand(int rmsId, Role temp) {
		// Allocates fresh two-element summary arrays on every call before init fills the entry for
		// rmsId.
		name = new String[2];
		stone = new int[2];
		level = new byte[2];
		hour = new String[2];
		minute = new String[2];
		init(rmsId, temp);
	}

	public void paint(Graphics g) {
		for (int i = 0; i < saveFrame.length; i++) {
			saveFrame[i].paint(g);
		}
		g.setColor(0x81280f);
		for (int i = 0; i < saveWish.length; i++) {
			// A slot that is saving skips both its summary and the empty notice.
			if (!b_save[i]) {
				if (saveWish[i]) {
					dataModule[i].paint(g);
				} else {
					g.drawString("无保存记录！", saveFrame[i].getMiddleX(),
							saveFrame[i].getMiddleY() - (GameCanvas.fontHeight >> 1),
							Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
		if (writeDataWish) {
			// The saving label is shown only in save mode, and only over the selected slot.
			if (b_save[selectRmsID - 1]) {
				g.drawString("保存中...", saveFrame[selectRmsID - 1].getMiddleX(),
						saveFrame[selectRmsID - 1].getMiddleY()
								- (GameCanvas.fontHeight >> 1), Graphics.HCENTER
								| Graphics.TOP);
			}
		}
		btnReturn.paint(g);
	}

	public String[] getValue() {
		// Worked example: 7,384,000 ms gives 7384 s, so hour = 7384 / 3600 = 2 and minute = (7384
		// % 3600) / 60 = 184 / 60 = 3.
		long gametime = role.getrmspretime() / 1000;
		long minute = (gametime % 3600) / 60;
		long hour = gametime / 3600;
		String[] tp = { String.valueOf(hour), String.valueOf(minute) };
		return tp;
	}

	public void pointerPressed(int _x, int _y) {
		// Converts screen coordinates to logical layout coordinates with the view's column and row
		// scale factors.
		int x = (int) (_x / GameView.coefficientCol), y = (int) (_y / GameView.coefficientRow);
		if (keywish) {
			// The return button is checked first, and at most one slot button is marked pressed
			// per touch.
			if (btnReturn.collideWish(x, y)) {
				btnReturn.onKey(true);
			} else {
				for (int i = 0; i < saveFrame.length; i++) {
					if (saveFrame[i].collideWish(x, y)) {
						saveFrame[i].onKey(true);
						break;
					}
				}
			}
		}
	}

	public void pointerReleased(int _x, int _y) {
		int x = (int) (_x / GameView.coefficientCol), y = (int) (_y / GameView.coefficientRow);
		if (keywish) {
			// A slot fires only when the release lands on it and the button reports it was
			// pressed. Every button is then reset, so a drag off a button cancels it.
			for (int i = 0; i < saveFrame.length; i++) {
				if (saveFrame[i].collideWish(x, y)) {
					if (saveFrame[i].keyWish()) {
						selectRmsID = i + 1;
						// Reuses the confirm path of keyPressed with the slot under the pointer
						// selected.
						keyPressed(32768);
					}
				}
				saveFrame[i].onKey(false);
			}
			if (btnReturn.collideWish(x, y)) {
				if (btnReturn.keyWish()) {
					keyPressed(8192);
				}
			}
			btnReturn.onKey(false);
		}
	}

	public void keyPressed(int k) {
		if (keywish) {
			switch (k) {
			case 8192:
				// Return: sets both config flags, folds this module and drops the role reference.
				GameConfig.showKeyBoard = true;
				GameConfig.showCoverMenu = true;
				GameManage.foldModule(null);
				role = null;
				break;
			case 2:
			case 65536:
				selectRmsID = 1;
				break;
			case 128:
			case 131072:
				selectRmsID = 2;
				break;
			case 16:
			case 4096:
			case 32768:
				if (writeDataWish) {
					// The slot is marked and input is blocked before the thread starts, so a
					// second confirm cannot start another save.
					b_save[selectRmsID - 1] = true;
					keywish = false;
					// On success, the slot summary is reloaded and the slot is marked as holding a
					// record. On an exception, only the saving flag and input are restored, and
					// saveWish keeps its old value.
					new Thread() {
						public void run() {
							try {
								role.setname(role.getName());
								role.save(selectRmsID);
								if (role.loadRmsTemp(selectRmsID)) {
									expand(selectRmsID, role);
								}
								b_save[selectRmsID - 1] = false;
								saveWish[selectRmsID - 1] = true;
								keywish = true;
							} catch (Exception e) {
								e.printStackTrace();
								b_save[selectRmsID - 1] = false;
								keywish = true;
							}
						}
					}.start();
				} else {
					try {
						// Loading happens only when storage reports a record for the slot;
						// otherwise the key does nothing.
						if (Record.getRmsState("game" + selectRmsID)) {
							role.load(selectRmsID);
							GameManage.foldModule(null);
							// The start time is reset just before the Map module is created from
							// the loaded role.
							GameConfig.starttime = System.currentTimeMillis();
							GameManage.changeModule(new Map(role));
							role = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	/**
	 * Draws one slot's summary from data ordered as name, level, stone, hour, minute, in a grid.
	 * The first row, at a quarter of the height, holds the name on the left and the level in the
	 * right half. Money sits at the middle and time at three quarters.
	 */
	private class DataModule {

		/**
		 * Left padding, in pixels, inside each column.
		 */
		private final int DELAY = 12;
		private int x, y, w, h, middleX, middleY;
		private String[] data;
		private Image nameImg, levelImg, moneyImg, timeImg;
		private Image number;

		public DataModule(int x, int y, int w, int h, String[] data) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			middleX = (w >> 1) + x;
			middleY = (h >> 1) + y;
			this.data = data;
			try {
				nameImg = Image.createImage("/res/bfont/0.png");
				levelImg = Image.createImage("/res/bfont/6.png");
				moneyImg = Image.createImage("/res/bfont/2.png");
				timeImg = Image.createImage("/res/bfont/10.png");
				number = Image.createImage("/res/part/nnn.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void paint(Graphics g) {
			// 名称
			int xx = x + DELAY;
			int yy = y + (h >> 2);
			g.drawImage(nameImg, xx, yy, Graphics.LEFT | Graphics.VCENTER);
			// The name is drawn as text 16 px right of its label image, shifted up half a font
			// height to centre it on the row.
			DrawFrame.drawDoubleString(g, data[0], xx + nameImg.getWidth()
					+ 16, yy - (GameCanvas.fontHeight >> 1), Graphics.LEFT
					| Graphics.TOP, 0x972c10, 0xffffff);
			// 等级
			xx = middleX + DELAY;
			yy = y + (h >> 2);
			g.drawImage(levelImg, xx, yy, Graphics.LEFT | Graphics.VCENTER);
			// Level, money and time are drawn as digit strings from the shared number image.
			DrawFrame.drawNumber(g, number, 8, 11, xx + levelImg.getWidth()
					+ 16, yy, data[1], Graphics.LEFT | Graphics.VCENTER);
			// 金钱
			xx = x + DELAY;
			yy = middleY;
			g.drawImage(moneyImg, x + DELAY, yy, Graphics.LEFT
					| Graphics.VCENTER);
			DrawFrame.drawNumber(g, number, 8, 11, xx + moneyImg.getWidth()
					+ 16, yy, data[2], Graphics.LEFT | Graphics.VCENTER);
			// 时间
			xx = x + DELAY;
			yy = y + (h * 3 / 4);
			g.drawImage(timeImg, x + DELAY, yy, Graphics.LEFT
					| Graphics.VCENTER);
			// Time is shown as "hh:mm" from the padded hour and minute.
			DrawFrame.drawNumber(g, number, 8, 11, xx + timeImg.getWidth()
					+ 16, yy, data[3] + ":" + data[4], Graphics.LEFT
					| Graphics.VCENTER);
		}

	}

}
