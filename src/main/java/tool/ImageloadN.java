/*
 * Loads PNG images by name into a shared table and draws one frame of a horizontal strip of
 * equal-width frames. Optional anchoring and Sprite transforms are applied while drawing.
 * addpicture fills the table, getImage reads from it, and paint adjusts the position before
 * drawMIDP2 clips to the frame and draws.
 */
package tool;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageloadN {
	static Hashtable Ht=null;

	public static void delimg(String lab){
		Ht.remove(lab);
	}
	public static void delimg(String[] laball){
		for(int i=0;i<laball.length;i++){
			delimg(laball[i]);
		}
	}
	public  static Image getImage(String key){
		Image img=null;
		try{
			// If Ht is still null, the exception is caught and null is returned. A name that is
			// not in the table also gives null.
			img=(Image)Ht.get(key);
		}catch(Exception e){
			
		}
		return img;
	}
	public static void addpicture(String name){
		if(Ht==null){
				Ht=new Hashtable();
		}
		
		if(!Ht.containsKey(name)){
			try{
				 
					// When createImage fails, nothing is stored, so a later call tries to load
					// that name again.
					Ht.put(name,Image.createImage(name+".png"));
				 
				 
			}catch(Exception e){																													 
				System.out.println(name+" is not found");
			}
			
		}
		
	}
	public static void addpicture(String[] name){
		for(int i=0;i<name.length;i++)
			if(name[i]!=null){
		 	addpicture(name[i] );
		}
	}
	public static void clearimg(){
		if(Ht!=null){
			 Enumeration keys = Ht.keys();
				while(keys.hasMoreElements()){
					String key = (String)keys.nextElement();
					Ht.remove(key);
				}
				
			Ht.clear();
			System.out.println("释放图片");
		}
	}
	 
	/**
	 * 图片显示
	 * @param g
	 * @param img
	 * @param x
	 * @param y
	 * @param i_frame
	 * @param i_imgtilenum 图片帧连数
	 * @param anchor
	 * @param transform 翻转方式
	 */
	public static void paint(Graphics g,Image img,int x,int y,int i_frame,int i_imgtilenum,int anchor,int transform){
		// If the frame count is 0, nothing is drawn and no division by it takes place.
		if(i_imgtilenum!=0){
		int  ix = img.getWidth()/i_imgtilenum;		int iy =img.getHeight();

		// The cases are sums of Graphics anchor bits: 3 is HCENTER|VCENTER, 17 is TOP|HCENTER, 24
		// is TOP|RIGHT, 33 is BOTTOM|HCENTER, 36 is BOTTOM|LEFT, and 40 is BOTTOM|RIGHT. Any other
		// value leaves x and y as they are. Sizes use one frame: for a 120x40 strip of 4 frames
		// with anchor 3 at (100,50), drawing starts at (85,30).
		switch(anchor){
		case 3://居中
			x=x-(ix>>1);y=y-(iy>>1);
			break;
		case 17://top middle 
			x=x-(ix>>1);
			break;
		case 24://右上
			x=x-(ix);
			break;
		case 33:
			x=x-(ix>>1);y=y-(iy);
			break;
		case 36://左底部
			y=y-(iy);
			break;
		case 40://右底部
			x=x-(ix);y=y-(iy);
			break;
		}
			// The position is already converted to top-left (20 is TOP|LEFT). clipRect only
			// narrows the clip, and DrawFrame.setClip(g) is called right after this draw.
			drawMIDP2(g, img, x, y, i_frame, i_imgtilenum,0|20,transform);	
			DrawFrame.setClip(g);
		}
		}
	/**
	 * 图片显示
	 * @param g
	 * @param img
	 * @param x
	 * @param y
	 * @param i_frame
	 * @param i_imgtilenum
	 * @param maodian
	 * @param tran
	 */
	private static  void drawMIDP2(
			Graphics g, Image img,
			 int x, int y, int i_frame,int i_imgtilenum,
			  int maodian,int tran){
		
	 	int tempx=img.getWidth()/i_imgtilenum,tempy=img.getHeight();
		if(tran==0){
			int[] clip={x, y, tempx,tempy};
			clip = DrawFrame.getclip(clip);
		
		g.clipRect(clip[0], clip[1], clip[2], clip[3]);
		
		// The whole strip is shifted left by the frame offset so the chosen frame lands inside the
		// clip. With 120 width and 4 frames, frame 2 is drawn at x-60.
		g.drawImage(img, x-i_frame*img.getWidth()/i_imgtilenum, y, maodian);
		}else{

			// 游戏内的翻转编号换算为 Sprite 的翻转常量
			if(tran==GameConfig.TRANS_MIRROR){
			tran=Sprite.TRANS_MIRROR;
			}else  if(tran==GameConfig.TRANS_ROT90){
				// A 90 or 270 degree turn makes the strip vertical, so the clip becomes the image
				// height wide and one frame width high.
				tran=Sprite.TRANS_ROT90;tempx=img.getHeight();tempy=img.getWidth()/i_imgtilenum;
			}else  if(tran==GameConfig.TRANS_ROT180){
				tran=Sprite.TRANS_ROT180;		
			}else  if(tran==GameConfig.TRANS_ROT270){
				tran=Sprite.TRANS_ROT270;tempx=img.getHeight();tempy=img.getWidth()/i_imgtilenum;			
			}else  if(tran==GameConfig.TRANS_MIRROR_ROT90){
				tran=Sprite.TRANS_MIRROR_ROT90;tempx=img.getHeight();tempy=img.getWidth()/i_imgtilenum;
			}else  if(tran==GameConfig.TRANS_MIRROR_ROT180){
				tran=Sprite.TRANS_MIRROR_ROT180;	
			}else  if(tran==GameConfig.TRANS_MIRROR_ROT270){
				tran=Sprite.TRANS_MIRROR_ROT270;tempx=img.getHeight();tempy=img.getWidth()/i_imgtilenum;
			}
			
			
			int[] clip={x, y, tempx,tempy};
			clip = DrawFrame.getclip(clip);

			g.clipRect(x, y, tempx,tempy);
			int tempx1 = 0,tempy1 = 0;
			switch(tran){//逆旋转	
			case Sprite.TRANS_MIRROR_ROT180:
				// Mirroring and 180-degree turns reverse the frame order. For 4 frames of 30,
				// frame 0 of a mirrored strip sits at offset 90, while MIRROR_ROT180 keeps the
				// order. For rotations the offset moves onto y instead.
				tempx1=(i_frame)*img.getWidth()/i_imgtilenum;
				break;
			case Sprite.TRANS_MIRROR:
			case Sprite.TRANS_ROT180:
				tempx1=((i_imgtilenum-1-i_frame))*img.getWidth()/i_imgtilenum;
				break;
			case Sprite.TRANS_MIRROR_ROT270:
			case Sprite.TRANS_ROT90:
				tempy1=(i_frame)*img.getWidth()/i_imgtilenum;
				break;
			case Sprite.TRANS_ROT270:
			case Sprite.TRANS_MIRROR_ROT90:
				tempy1=(i_imgtilenum-1-i_frame)*img.getWidth()/i_imgtilenum;
				break;
			
			}
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), tran, x-tempx1, y-tempy1, maodian);
		}
		
	}
	 
}
