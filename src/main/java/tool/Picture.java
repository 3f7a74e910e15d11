/*
 * Loads PNG images into a reference-counted cache keyed by path and draws them in several ways. It
 * draws whole images with transforms, single frames from a horizontal strip, digit strings from a
 * glyph strip, outlined text, anchored rectangles and rotated copies. addImage and remove raise
 * and lower each cached MyImage count, while getImage loads only on a miss and never adds to it.
 * Frame and glyph drawing clips to one cell and shifts the whole image so the wanted cell falls
 * inside. The number drawers then reset the clip to the full GameCanvas size.
 */
package tool;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import engineModule.GameCanvas;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Picture
{
	/**
	 * Anchor values are sums of the MIDP Graphics flags: TL is TOP|LEFT (16+4), BH is
	 * BOTTOM|HCENTER (32+1) and VR is VCENTER|RIGHT (2+8). The TRANS values follow the MIDP Sprite
	 * transform numbering.
	 */
	public static final byte BH = 33;
	public static final byte BL = 36;
	public static final byte BR = 40;
	public static final byte TH = 17;
	public static final byte TL = 20;
	public static final byte TR = 24;
	public static final byte TRANS_MIRROR = 2;
	public static final byte TRANS_MIRROR_ROT180 = 1;
	public static final byte TRANS_MIRROR_ROT270 = 4;
	public static final byte TRANS_MIRROR_ROT90 = 7;
	public static final byte TRANS_NONE = 0;
	public static final byte TRANS_ROT180 = 3;
	public static final byte TRANS_ROT270 = 6;
	public static final byte TRANS_ROT90 = 5;
	public static final byte VH = 3;
	public static final byte VL = 6;
	public static final byte VR = 10;
	private static boolean isNokia = false;
	/**
	 * Maps a path, without its .png suffix, to the MyImage holding that image and its holder
	 * count.
	 */
	private static Hashtable ht = new Hashtable();

	/**
	 * The first call loads path + ".png" and caches it with count one; later calls only raise the
	 * count, so each call needs a matching remove. A failed load throws IOException before
	 * anything is cached.
	 */
	public static void addImage(String path) throws IOException
	{
		if(!ht.containsKey(path))
			ht.put(path, new MyImage(Image.createImage(path + ".png")));
		else
			((MyImage)ht.get(path)).add();
			
	}
	
	/**
	 * Adds a numbered series; for example, path "fx" with length 3 adds fx0, fx1 and fx2.
	 */
	public static void addImage(String path, int length) throws IOException
	{
		for(int i=0;i<length;i++)
		{
			addImage(path + i);
		}
	}
	
	/**
	 * A hit returns the cached image without changing its count, and a miss loads and caches it
	 * with count one. A failed load is printed and returns null with nothing cached, so the next
	 * call tries again.
	 */
	public static Image getImage(String path)
	{
		if(ht.containsKey(path))
			return((MyImage)ht.get(path)).getImage();
		else
		{
			MyImage myImage;
			
			try
			{
				myImage = new MyImage(Image.createImage(path + ".png"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println(path+" 没有找到");
				return null;
			}
			ht.put(path, myImage);
			return myImage.getImage();
		}
	}
	
	/**
	 * A slot is null when its numbered file failed to load.
	 */
	public static Image[] getImage(String path, int length)
	{
		Image image[] = new Image[length];
		for(int i=0;i<length;i++)
		{
			image[i] = getImage(path + i);
		}
		return image;
	}
	
	/**
	 * Numbers start at start, so start 5 with length 2 fetches path5 and path6.
	 */
	public static Image[] getImage(String path, int start, int length) throws IOException
	{
		Image image[] = new Image[length];
		for(int i=0;i<length;i++)
		{
			image[i] = getImage(path + (start+i));
		}
		return image;
	}

	public static void drawRegion(Graphics g, Image image, int x, int y, int anchor, int transform)
	{
		if(isNokia)
			drawNokia(g, image, x, y, anchor, transform);
		else
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}

	/**
	 * Draws the text in c2 offset one pixel left, right, up and down, then in c1 on top, giving a
	 * one-pixel c2 outline.
	 */
	public static void drawHollowString(Graphics g, String s, int x, int y, int a, int c1, int c2)
	{
		g.setColor(c2);
		g.drawString(s, x+1, y, a);
		g.drawString(s, x-1, y, a);
		g.drawString(s, x, y-1, a);
		g.drawString(s, x, y+1, a);

		g.setColor(c1);
		g.drawString(s, x, y, a);
	}

	public static void drawHollowChar(Graphics g, char c, int x, int y, int a, int c1, int c2)
	{
		g.setColor(c2);
		g.drawChar(c, x+1, y, a);
		g.drawChar(c, x-1, y, a);
		g.drawChar(c, x, y-1, a);
		g.drawChar(c, x, y+1, a);

		g.setColor(c1);
		g.drawChar(c, x, y, a);
	}
	
		
	/**
	 * Lowers the count for key and drops the entry once no holder remains; an unknown key is
	 * ignored.
	 */
	public static void remove(String key)
	{
		if(ht.containsKey(key))
		{
			MyImage myImage = (MyImage)ht.get(key);
			myImage.cut();
			if(!myImage.alive())
				ht.remove(key);
		}
	}

	public static void remove(String key[])
	{
		for(int i=0;i<key.length;i++)
		{
			remove(key[i]);
		}
	}

	public static void remove(String key, int length)
	{
		for(int i=0;i<length;i++)
		{
			remove(key + i);
		}
	}

	/**
	 * Matches entries by object identity and releases one count for each matching key; a null img
	 * matches nothing.
	 */
	public static void remove(Image img)
	{
		Enumeration e = ht.keys();
		String key;

		while(e.hasMoreElements())
		{
			key = (String)e.nextElement();
			if(((MyImage)ht.get(key)).sameWish(img))
				remove(key);
		}
	}

	/**
	 * Empties the cache whatever the counts are. Afterwards remove does nothing for those keys,
	 * and getImage reloads them from file.
	 */
	public static void clear()
	{
		if(ht != null)
		{
			Enumeration e = ht.keys();

			String str;
			while(e.hasMoreElements())
			{
				str = (String)e.nextElement();
	
				ht.remove(str);
			}
			ht.clear();

			System.gc();
			System.out.println("释放图片");
		}
	}

	/**
	 * Image is a strip of w-wide cells in which cell d holds digit d, and the anchor applies to
	 * the whole string of length * w. Any non-digit character makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static void drawNumber(Graphics g, Image image, int x, int y, int w, int h, int anchor, String number)
	{
		int length = number.length();
		for(int i=0; i<length; i++)
		{
			int _x = 0, _y = 0;
			switch(anchor)
			{
				case TL:
					_x = x;
					_y = y;
					break;
				case BL:
					_x = x;
					_y = y - h;
					break;
				case VL:
					_x = x;
					_y = y - (h >> 1);
					break;
				case TR:
					_x = x - length * w;
					_y = y;
					break;
				case BR:
					_x = x - length * w;
					_y = y - h;
					break;
				case VR:
					_x = x - length * w;
					_y = y - (h >> 1);
					break;
				case TH:
					_x = x - (length * w >> 1);
					_y = y;
					break;
				case BH:
					_x = x - (length * w >> 1);
					_y = y - h;
					break;
				case VH:
					_x = x - (length * w >> 1);
					_y = y - (h >> 1);
					break;
				default:
					break;
			}
			// Clips to cell i and slides the strip left by digit * w. For "42" with w 10 and TL,
			// the 2 is drawn with the strip at x-10, so strip pixels 20..29 show at x+10..x+19.
			g.setClip(i * w + _x, _y, w, h);
			g.drawImage(image, i * w + _x - Integer.parseInt(String.valueOf(number.charAt(i))) * w, _y, Graphics.LEFT | Graphics.TOP);

			// Restores a full-screen clip, not any clip the caller had set.
			g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

		}
	}

	/**
	 * Places a w-by-h rectangle by anchor pos, then draws it by type: 0 outline, 1 filled, 2
	 * rounded outline, 3 rounded filled, with r1 and r2 as the arc sizes. Any other type only sets
	 * the colour.
	 */
	public static void drawRect(Graphics g, int x, int y, int w, int h, int pos, int col, int type, int r1, int r2)
	{
		int _x = x, _y = y;
		switch(pos)
		{
		case TL:
			_x = x;
			_y = y;
			break;
		case BL:
			_x = x;
			_y = y - h;
			break;
		case VL:
			_x = x;
			_y = y - (h >> 1);
			break;
		case TR:
			_x = x - w;
			_y = y;
			break;
		case BR:
			_x = x - w;
			_y = y - h;
			break;
		case VR:
			_x = x - w;
			_y = y - (h >> 1);
			break;
		case TH:
			_x = x - (w >> 1);
			_y = y;
			break;
		case BH:
			_x = x - (w >> 1);
			_y = y - h;
			break;
		case VH:
			_x = x - (w >> 1);
			_y = y - (h >> 1);
			break;
		default:
			break;
		}
		


		g.setColor(col);
		switch(type)
		{
		case 0:
			g.drawRect(_x, _y, w, h);
			break;
		case 1:
			g.fillRect(_x, _y, w, h);
			break;
		case 2:
			g.drawRoundRect(_x, _y, w, h, r1, r2);
			break;
		case 3:
			g.fillRoundRect(_x, _y, w, h, r1, r2);
			break;
		}
	}

	/*
	*     将图片横向等分为 i_imgtilenum 帧，按锚点 anchor 和变换 tran
	*     把第 i_frame 帧（从 0 开始）画到 (x, y)
	*/
	public static void paint(Graphics g,Image img, int x, int y, int i_frame, int i_imgtilenum, int anchor, int tran)
	{
		// A zero frame count would cause a division by zero below.
		if(i_imgtilenum==0)
			return ;
		
		// The anchor offset uses one untransformed frame's width and the full height, and the
		// result is passed on as top-left.
		int width = img.getWidth() / i_imgtilenum;
		int height = img.getHeight();
		switch(anchor)
		{
		case TL:
			break;
		case BL:
			y -= height;
			break;
		case VL:
			y -= height>>1;
			break;
		case TH:
			x -= width>>1;
			break;
		case BH:
			x -=  width>>1;
			y -= height;
			break;
		case VH:
			x -= width>>1;
			y -= height>>1;
			break;
		case TR:
			x -= width;
			break;
		case BR:
			x -= width;
			y -= height;
			break;
		case VR:
			x -= width;
			y -= height>>1;
			break;
		default:
			break;
		}
		drawMIDP2(g,img,x,y,i_frame,i_imgtilenum,TL,tran);
	}

	
/**
 * Expects x and y as a top-left point and i_imgtilenum above zero.
 */
private static void drawMIDP2(Graphics g,Image img,int x,int y, int i_frame, int i_imgtilenum, int maodian, int tran)
{	int tempx,tempy;

	tempx = img.getWidth()/i_imgtilenum;
	tempy = img.getHeight();

	if(tran==TRANS_NONE)
	{
		// For a 120-pixel strip of 4 frames, frame 2 gets a 30-pixel clip at x, and the strip is
		// drawn at x-60.
		g.setClip(x, y, tempx, tempy);
		g.drawImage(img, x-i_frame*img.getWidth()/i_imgtilenum, y, maodian); 
	}
	else
	{
		//对i_trans进行变换，使之符合MIDP2.0中的规范
		if (tran == 1)
		{
			// Caller codes 1 to 7 become Sprite transforms 2, 5, 3, 6, 7, 1 and 4. Quarter-turn
			// results swap the clip to height by frame width.
			tran = 2;
		}
		else if (tran == 2)
		{
			tran = 5;
			tempx = img.getHeight();
			tempy = img.getWidth()/i_imgtilenum;
		}
		else if (tran == 3)
		{
			tran = 3;
		}
		else if (tran == 4)
		{
			tran = 6;
			tempx = img.getHeight();
			tempy = img.getWidth()/i_imgtilenum;
		}
		else if (tran == 5)
		{
			tran = 7;
			tempx = img.getHeight();
			tempy = img.getWidth()/i_imgtilenum;
		}
		else if (tran == 6)
		{
			tran = 1;
		}
		else if (tran == 7)
		{
			tran = 4;
			tempx = img.getHeight();
			tempy = img.getWidth()/i_imgtilenum;
		}
		
		//设定作图区域
		g.setClip(x, y, tempx, tempy);

		//修正起点
		tempx = 0;
		tempy = 0;
		// The whole strip is drawn transformed, so this offset brings the wanted frame back into
		// the clip. With 4 frames of 30 under TRANS_MIRROR, frame 0 lands at 90..119, so the strip
		// is drawn at x-90. TRANS_MIRROR_ROT180 keeps the frame order, and quarter turns stack the
		// frames vertically.
		switch(tran)
		{
		case TRANS_MIRROR_ROT180:
			tempx = i_frame*img.getWidth()/i_imgtilenum;
			break;
		case TRANS_MIRROR:
		case TRANS_ROT180:
			tempx = (i_imgtilenum-1-i_frame)*img.getWidth()/i_imgtilenum;
			break;
		case TRANS_MIRROR_ROT270:
		case TRANS_ROT90:
			tempy = i_frame*img.getWidth()/i_imgtilenum;
			break;
		case TRANS_ROT270:
		case TRANS_MIRROR_ROT90:
			tempy = (i_imgtilenum-1-i_frame)*img.getWidth()/i_imgtilenum;
			break;
		}

		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), tran, x-tempx, y-tempy,  maodian);
	}

}

	/**
	 * Glyph cells are w wide: digits sit at their own index, ':' at 10, '+' at 11 and '-' at 12.
	 * Glyphs are spaced viewW apart, and the anchor uses viewW * length. Any other character makes
	 * parseInt throw.
	 */
	public static void drawNumber(Graphics g,Image img,int w,int h,int x,int y,int viewW,String number,int pos)
	{
			int len=number.length();
			int w1 = viewW*len,h1=h;
			int _x=x,_y=y;
			switch(pos)
			{case TL:
			 _x=x;
			 _y=y;
			 break;
			 case BL:
			 _x=x;
			 _y=y-h1;
			 break;
			 case VL:
			 _x=x;
			 _y=y-(h1>>1);
			 break;
			 case TR:
			 _x=x-w1;
			 _y=y;
			 break;
			 case BR:
			 _x=x-w1;
			 _y=y-h1;
			 break;
			 case VR:
			 _x=x-w1;
			 _y=y-(h1>>1);
			 break;
			 case TH:
			 _x=x-(w1>>1);
			 _y=y;
			 break;
			 case BH:
			 _x=x-(w1>>1);
			 _y=y-h1;
			 break;
			 case VH:
			 _x=x-(w1>>1);
			 _y=y-(h1>>1);
			 break;
			}
			
			int temp=0;
			for (int i=0;i<len;i++){
				// Each glyph clips to a w-by-h window and slides the strip left by its index times
				// w.
				g.setClip(i*viewW+_x,_y,w,h);
				switch(number.charAt(i)){
					case '+':
						temp=11;
						break;
					case '-':
						temp=12;
						break;
					case ':':
						temp=10;
						break;
					case ' ':
						
						break;
					default:
						temp=Integer.parseInt(String.valueOf(number.charAt(i)));
						break;						
				}
			// A space draws the text " " instead of a cell from the strip.
			if(number.charAt(i)==' ')
			{
				g.drawString(" ",i*viewW+_x-temp*w,_y,Graphics.LEFT|Graphics.TOP);
			}
			else{
				g.drawImage(img,i*viewW+_x-temp*w,_y,Graphics.LEFT|Graphics.TOP);}
			}
			// The full-screen clip is restored only once, after the last glyph.
			g.setClip(0,0,GameCanvas.width,GameCanvas.height);
	
	}
	

    /**
     * Returns a new ARGB image rotated by theta degrees about (cx, cy). It writes into dd the new
     * top-left position relative to the source's top-left.
     */
    public static Image rotate(Image image, int cx, int cy, double theta,int[] dd)
    {
        // An angle within 0.1 of a whole turn returns the same Image object at offset 0.
        if(Math.abs(theta % 360) < 0.1) {
           dd[0] = dd[1] = 0;
           return image;
        }
        int w1 = image.getWidth();
        int h1 = image.getHeight();
        int srcMap[] = new int[w1 * h1];
        image.getRGB(srcMap, 0, w1, 0, 0, w1, h1);
        // Takes the farther side of the pivot on each axis, so dr reaches the farthest corner and
        // a square of side 2dr+1 fits any angle. For a 40x20 image pivoting at (10,10): dx 30, dy
        // 10, dr about 31.6, side 64, and dd becomes (-21, -21).
        int dx = cx > w1 / 2 ? cx :w1-cx;
        int dy = cy > h1 / 2 ? cy :h1-cy;
        dx *= dx;
        dy *= dy;
        double dr = Math.sqrt(dx+dy);
        int wh = (int)(dr * 2 + 1);
        int destMap[] = new int[wh * wh];
        double radian = (theta * Math.PI) / 180;
        for(int i1 = 0; i1 < w1; i1++)
        {
            for(int j = 0; j < h1; j++)
            {
                // Moves only pixels with a non-zero alpha byte, each to one truncated point.
                // Destination pixels that receive none stay 0, fully transparent.
                if(srcMap[j * w1 + i1] >> 24 != 0)
                {
                    double destX = dr + (i1 - cx) * Math.cos(radian) + (j - cy) * Math.sin(radian);
                    double destY = dr + (j - cy) * Math.cos(radian) - (i1 - cx) * Math.sin(radian);
                    destMap[(int)destX + ((int)destY) * wh] = srcMap[j * w1 + i1];
                }
            }
        }
         dd[0]=(int)(cx - dr);
	 dd[1]=(int)(cy - dr);
        image = Image.createRGBImage(destMap, wh, wh, true);
        return image;
    }
    /**
     * Converts the transform codes into DirectGraphics flip and rotate flag sets, then draws
     * through the Nokia DirectGraphics wrapper of g.
     */
    private static void drawNokia(Graphics g, Image img, int x, int y, int anchor, int tran)
    {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g); 
		switch(tran)
		{
		
		case 0:
			return;
		case 1:
			tran = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_180;
			break;
		case 2:
			tran = DirectGraphics.FLIP_HORIZONTAL;
			break;
		case 3:
			tran = DirectGraphics.ROTATE_180;
			break;
		case 4:
			tran = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_270;
			break;
		case 5:
			tran = DirectGraphics.ROTATE_270;
		break;
		case 6:
			tran = DirectGraphics.ROTATE_90;
			break;
		case 7:
			tran = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_90;
			break;
		}

		dg.drawImage(img, x, y, anchor, tran);
	}
}
