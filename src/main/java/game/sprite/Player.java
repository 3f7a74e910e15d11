/*
 * Player-controlled sprite: key codes set its direction and move action, callrun then shifts it by
 * speed and steps the walk animation, and undo backs out one step. Frames are cut from a sheet by
 * clipping, with the column taken from the animation sequence and the row from the direction.
 * getrect computes and caches a foot box that getcrect later returns, and getmapinfo reads one
 * obstacle bit for the facing direction.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 主角
public class Player extends Sprite_Base {

	byte modifyx, modifyy;
	Image image;

	public boolean ismove, miss111;
	public boolean self;
	public byte SQ;
	int intox, intoy, intox1, intoy1;//碰撞盒
	/**
	 * Each direction cycles sheet columns 0,1,0,2.
	 */
	byte[][] sequence = { // 动画序列
            { 0, 1, 0, 2 },
            { 0, 1, 0, 2 },
            { 0, 1, 0, 2 },
            { 0, 1, 0, 2 }
    };

	public Player(Image _image, int _state) {
		// The base class reads its own sequence field, which this one shadows, so the array is
		// handed over here.
		super.sequence = sequence; 
		switch (_state) {
		case 0:
			// 3 columns by 4 direction rows, so a 72x128 image gives 24x32 frames; state 1 uses
			// the whole image as one frame.
			setWidth(_image.getWidth() / 3);
			setHeight(_image.getHeight() >> 2);
			break;
		case 1:
			setWidth(_image.getWidth());
			setHeight(_image.getHeight());
			break;
		}
		image = _image;
	}

	@Override
	public void render(Graphics g, int x, int y) { // 普通的
		g.setColor(0xff0000);
		// Clip to one frame box, then draw the whole sheet shifted by the clip offsets so only the
		// current frame shows.
		g.setClip(modifyx + x, modifyy + y, getWidth(), getHeight());
		g.drawImage(image, modifyx + x - getClipX(), modifyy + y
				- getClipY(), Graphics.LEFT | Graphics.TOP);
	}

	public void renderE(Graphics g, int x, int y) {
		g.drawImage(image, modifyx + x - getClipX(), modifyy + y
				- getClipY(), Graphics.LEFT | Graphics.TOP);
	}

	public void callrun() {
		switch (getAct()) {
		case Action_stop:
			break;
		case Action_move:
			ControlMove();
			break;
		default:
			break;
		}
		
	}

	protected void ControlMove() { // 普通推进
		switch (getDir()) {
		case Direction_up:
			moveY(-speed);
			nextframe();
			break;
		case Direction_down:
			moveY(speed);
			nextframe();
			break;
		case Direction_left:
			moveX(-speed);
			nextframe();
			break;
		case Direction_right:
			moveX(speed);
			nextframe();
			break;
		default:
			break;
		}
	}

    public void playerinputm(int key) {
        ismove = true;
   		playermove(key);
   }

	// 每个方向对应一个普通键码和一个平台键码
	public void playermove(int key) {
		if (key == 2 || key == 65536) {
			setDir(Direction_up);
			setAct(Action_move);
		} else if (key == 8 || key == 262144) {
			setDir(Direction_left);
			setAct(Action_move);
		} else if (key == 128 || key == 131072) {
			setDir(Direction_down);
			setAct(Action_move);
		} else if (key == 32 || key == 524288) {
			setDir(Direction_right);
			setAct(Action_move);
		}

	}
        
        /**
         * Any key clears ismove and resets the frame; only the mapped direction keys also stop the
         * action.
         */
        public void playeroutput(int key){
           ismove = false;
           setframe(0);
           if (key == 2 || key == 65536) {
                 setAct(Action_stop);
             } else if (key == 8 || key == 262144) {
                 setAct(Action_stop);
             } else if (key == 128 || key == 131072) {
                 setAct(Action_stop);
             } else if (key == 32 || key == 524288) {
                 setAct(Action_stop);
             }
        }

	@Override
	public int getyy() {
		return getY() + 32;
	}

	/**
	 * Bottom 13 rows inset 3 pixels per side, as x, y, w, h: at X 100, Y 50 and size 24x32 it is
	 * {103, 69, 18, 13}.
	 */
	public int[] getrect() {
		int[] rect = new int[4];
		rect[0] = getX() + 3;
		rect[1] = getY() + getHeight() - 13;
		rect[2] = getWidth() - 6;
		rect[3] = 13;
		intox = rect[0];
		intoy = getY() + getHeight() - 13;
		intox1 = intox + rect[2];
		intoy1 = getY() + getHeight();
		return rect;
	}

	public int getintox() {
		return intox;
	}

	public int getintoy() {
		return intoy;
	}

	/**
	 * Corners, not sizes, from the last getrect call.
	 */
	@Override
	public int[] getcrect() {
		int[] rect = new int[4];
		rect[0] = intox;
		rect[1] = intoy;
		rect[2] = intox1;
		rect[3] = intoy1;
		return rect;
	}

	@Override
	public int[] getAllrect() {
		int[] rect = new int[4];
		rect[0] = getX() - getlimitspeed();
		rect[1] = getY() - getlimitspeed();
		rect[2] = getMaxX() + (getlimitspeed() << 1);
		rect[3] = getMaxY() + (getlimitspeed() << 1);
		return rect;
	}

	
	/**
	 * Exact only if speed and direction are unchanged since the move; the animation frame stays.
	 */
	public void undo() {
		switch (getDir()) {
		case Direction_down:
			setY(getY() - getSpeed());
			break;
		case Direction_left:
			setX(getX() + getSpeed());
			break;
		case Direction_right:
			setX(getX() - getSpeed());
			break;
		case Direction_up:
			setY(getY() + getSpeed());
			break;
		default:
			break;
		}
	}


	/**
	 * Bits by facing: down 0, left 1, up 2, right 3; info 6 facing left gives 1.
	 */
	public int getmapinfo(int info) { // 获得当前方向上的障碍情况
		
		int tp=0;
		switch (getDir()) {
		case Direction_down:
			tp=getnum(info,0);
			break;
		case Direction_left:
			tp=getnum(info,1);
			break;
		case Direction_right:tp=getnum(info,3);
			break;
		case Direction_up:tp=getnum(info,2);
			break;
		default:
			break;
		}

		return tp;
	}

	   public int getnum(int i,int num)
	   {
	      short tnum=(short)(((i)>>num)%2);
	      return tnum;
	   }
}
