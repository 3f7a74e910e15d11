/*
 * Static integer maths, array growing, collision, easing and image slicing helpers, all with no
 * state but the shared Random.
 */
package tools;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ToolMaths {
	
	public final static Random rand = new Random();
	
	/**
	 * Returns v to the power i by repeated multiplication, and 1 for any i of 0 or less. (3, 4)
	 * gives 81. Large results wrap around as int.
	 */
	public static final int equation(int v, int i) {
		if (i > 0) {
			int va = v;
			for (int j = 1; j < i; j++)
				va *= v;
			return va;
		}

		return 1;
	}

	public static final int abs(int value) {
		return value >= 0 ? value : -value;
	}

	/**
	 * Returns a longer copy with the old items at the front; added slots hold the default value.
	 * The overloads below do the same for int and String.
	 */
	public static final byte[] expandArray(byte[] oldArray, int expandBy) {
		byte[] newArray = new byte[oldArray.length + expandBy];
		System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
		return newArray;
	}



	public static final int[] expandArray(int[] oldArray, int expandBy) {
		int[] newArray = new int[oldArray.length + expandBy];
		System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
		return newArray;
	}

	public static final String[] expandArray(String[] oldArray, int expandBy) {
		String[] newArray = new String[oldArray.length + expandBy];
		System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
		return newArray;
	}

	public static final int getRandom(int c) {
		// Shifting right without sign makes the value non-negative, so the result lies in 0 to
		// c-1; any c of 1 or less gives 0.
		return c <= 1 ? 0 : (rand.nextInt() >>> 1) % c;
	}

	public static boolean rectcollide(int[] a, int[] b) {
		return IsRectCrossing(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3]);
	}

	public static boolean IsRectCrossing(int ax, int ay, int ax2, int ay2,
			int bx, int by, int bx2, int by2) {
		// Rectangles are given as corners (x1, y1, x2, y2), and touching edges count as crossing.
		return ax <= bx2 && ax2 >= bx && ay <= by2 && ay2 >= by;
	}
    
    /**
     * Moves cursor_x a quarter of the way to x, at least one pixel. From 0 toward 20 it steps to
     * 5, then 8, since 15>>2 is 3, until it arrives. wavey does the same on y.
     */
    public static short wavex(int x ,int cursor_x)
    {
    	int desx = x;
    	int cursor_step=2;
    	//移动综合光标
        if(cursor_x != desx)
        {
            if(cursor_x < desx)
            {
            	int aa = Math.max(1, (desx - cursor_x) >> cursor_step);
                cursor_x += aa;
            } else
            {
            	 int aa = Math.max(1, (cursor_x - desx) >> cursor_step);
                cursor_x -= aa;
            }
        }
        	return (short)(cursor_x);     
    }
    public static short wavey(int y ,int cursor_y)
    {
    	int desy = y;
    	int cursor_step=2;
    	 //移动综合光标
        if(cursor_y != desy)
        {
            if(cursor_y < desy)
            {
            	int aa = Math.max(1, (desy - cursor_y) >> cursor_step);
                cursor_y += aa;
            } else
            {
            	 int aa = Math.max(1, (cursor_y - desy) >> cursor_step);
                cursor_y -= aa;
            }
        }
		
		return (short)(cursor_y);
      
    }
    
    public static final int getPercent(int cur, int max, int len) {
    	// Scales cur/max to len, with a max of 0 treated as 1; 30 of 120 over 80 pixels gives 20.
    	return cur * len / (max == 0 ? 1 : max);
    }
	
	/**
	 * 根据大图切割为多个小图
	 */
	public static Image[] getTiledImage(Image img, int cw, int ch)
	{
		Image temp = img;
		// 横向和纵向可切割的数量
		int ww = temp.getWidth() / cw;
		int hh = temp.getHeight() / ch;
		
		int length = ww * hh;
		// 储存切割后的全部小图
		Image[] image_tiled = new Image[length];
		for ( int i = 0; i < length; ++i ){
			if ( image_tiled[i] == null )
				image_tiled[i] = Image.createImage(temp, i % ww * cw, i / ww * ch, cw, ch, Sprite.TRANS_NONE);
		}
		return image_tiled;
	}
	

}
