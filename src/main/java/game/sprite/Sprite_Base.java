/*
 * Base for map sprites: it keeps position, size, direction, action state and an animation frame,
 * and derives the sheet offsets used for drawing. The column offset is sequence[Dir][frame] times
 * width and the row offset is Dir times height, updated by setframe and setDir, so subclasses must
 * supply sequence before animating. Bounding queries work on corner boxes (x1, y1, x2, y2).
 */
package game.sprite;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 精灵
public class Sprite_Base { 
	short ID;// 精灵编号
	String RC;
	int posx, posy, unitW, unitH, clip_x, clip_y;
	int speed;// 速度
	public static final byte Direction_up = 0, Direction_down = 1,
			Direction_left = 2, Direction_right = 3, // 各种方向
			Action_stop = 0, Action_move = 1, State_death = 5;
	byte frame, Dir; // 方向
	public final byte Item_noItem = -1;
	Image ImageBase;// 精灵图
	byte Act; // 行动状态
	byte[][] sequence;
	int limitspeed;
	byte framespeed, step; // 帧区分

	public Sprite_Base() {
		Dir = 0;
		Act = 0;// 方向 状态
		limitspeed = 4;
		framespeed = 2;
	}

	public byte getDir() {
		return Dir;
	}

	public void moveY(int y) {
		posy += y;
	}

	public void moveX(int x) {
		posx += x;
	}

	public void setSpeed(int x) {
		speed = x;
	}

	public int getSpeed() {
		return speed;
	}

	public int getX() {
		return posx;
	}

	public int getY() {
		return posy;
	}

	public void setX(int x) {
		posx = x;
	}

	public void setY(int y) {
		posy = y;
	}

	public int getlimitspeed() {
		return limitspeed;
	}

	public void setlimitspeed(int em) {
		limitspeed = em;
	}

	public void setID(int ID) {
		this.ID = (short) ID;
	}

	public short getID() {
		return ID;
	}

	public void setRC(int f, int e) {
		RC = null;
		RC = f + "" + e;
	}

	public String getRC() {
		return RC;
	}

	/**
	 * Aligns the bottom-right corner to the far edge of a 16-pixel tile, with row as the x tile:
	 * row 2 and width 24 give posx 48-24 = 24.
	 */
	public void setpos(int row, int col) {
		posx = (row + 1) * 16 - getWidth();
		posy = (col + 1) * 16 - getHeight();
	}

	public void setWH(Image img) {
		setWidth(img.getWidth());
		setHeight(img.getHeight());
	}

	public void setframespeed(int s) {
		framespeed = (byte) s;
	}

	protected boolean lastframe() {
		return frame >= getSequenceLength() - 1;
	}

	private int getSequenceLength() {
		return sequence[Dir].length;
	}

	/**
	 * step is tested before it is decremented, so the frame advances on the second call and then
	 * every framespeed+2 calls (every fourth with the default 2), wrapping to 0 after the last.
	 */
	public void nextframe() {
		if (step-- < 0) {
			step = framespeed;
			if (lastframe()) {
				setframe(0);
			} else {
				setframe(frame + 1);
			}
		}
	}

	protected byte getcurframe() {
		return frame;
	}

	public void setAct(byte act) {
		Act = act;
	}

	public byte getAct() {
		return Act;
	}

	public void setWidth(int w) {
		unitW = w;
	}

	public void setHeight(int h) {
		unitH = h;
	}

	public int getWidth() {
		return unitW;
	}

	public int getHeight() {
		return unitH;
	}

	public int getHalfWidth() {
		return getWidth() >> 1;
	}

	public int getHalfHeight() {
		return getHeight() >> 1;
	}

	public int getCenterX() {
		return getX() + getHalfWidth();
	}

	public int getCenterY() {
		return getY() + getHalfHeight();
	}

	public void setframe(int currentFrame) {
		frame = (byte) currentFrame;
		setClipX(sequence[Dir][currentFrame] * getWidth());
	}

	/**
	 * The row offset is recomputed only when the direction changes; the column offset keeps its
	 * old frame until setframe runs.
	 */
	public void setDir(byte direction) {
		if (Dir != direction) {
			Dir = direction;
			setClipY(Dir * getHeight());
		}
	}

	public void setClipX(int x) {
		clip_x = x;
	}

	public void setClipY(int y) {
		clip_y = y;
	}

	public int getClipX() {
		return clip_x;
	}

	public int getClipY() {
		return clip_y;
	}

	public int getMinX() {
		return getX();
	}

	public int getMinY() {
		return getY();
	}

	public int getMaxX() {
		return getX() + getWidth();
	}

	public int getMaxY() {
		return getY() + getHeight();
	}

	public int getyy() {
		return getMaxY();
	}

	/**
	 * Clips to the sprite's own size at x, y before drawing the whole image.
	 */
	public void render(Graphics g, int x, int y) { // 仅仅普通的渲染
		g.setClip(x, y, getWidth(), getHeight());
		g.drawImage(ImageBase, x, y, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * No collision box by default; subclasses override this.
	 */
	public int[] getcrect() {
		return null;
	}

	public int[] getAllrect() {
		int[] rect = new int[4];
		rect[0] = getX();
		rect[1] = getY();
		rect[2] = getMaxX();
		rect[3] = getMaxY();
		return rect;
	}

	/**
	 * Strict overlap with a GameCanvas.width by GameCanvas.height window at mapX, mapY; a sprite
	 * whose edge only touches the window counts as off screen.
	 */
	public boolean isrender(int mapX, int mapY) {
		boolean render = false;
		render = !(getX() + getWidth() <= mapX
				|| getX() - mapX >= GameCanvas.width
				|| getY() - mapY >= GameCanvas.height || getY() + getHeight() <= mapY);

		return render;
	}

}
