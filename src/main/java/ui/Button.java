/*
 * Keeps an image, a position with a MIDP anchor, a pressed flag and an optional touch size. It
 * converts the anchored position to a left, top or centre point and tests touches against the
 * touch box.
 */
package ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 普通按钮触发类
 */
public class Button {
	//图片，位置，触控，锚点，触控宽高
	private int x,y,w,h,anchor;
	private Image image;
	private boolean keyWish;
	/**
	 * 0 means the touch box uses the image's size.
	 */
	private int collideWidth,collideHeight;
	/**
	 * 初始化传入图片，位置，以及锚点
	 */
	public Button(Image image,int x,int y,int anchor){
		this.image=image;
		this.x=x;
		this.y=y;
		this.w=image.getWidth();
		this.h=image.getHeight();
		this.anchor=anchor;
	
	}
	/**
	 * 初始化传入图片，位置，触控宽高，以及锚点
	 */
	public Button(Image image,int x,int y,int collideWidth,int collideHeight,int anchor){
		this(image,x,y,anchor);
		this.collideWidth=collideWidth;
		this.collideHeight=collideHeight;
	}
	public void paint(Graphics g){
		g.drawImage(image, x, y, anchor);
	}
	
	public void setX(int x){
		this.x=x;
	}
	public void setY(int y){
		this.y=y;
	}
	public void setAnchor(int anchor){
		this.anchor=anchor;
	}
	public void setPoint(int x,int y){
		this.x=x;
		this.y=y;
	}
	/**
	 * 按下按键时，调用此函数表示，按住了按键
	 */
	public void onKey(boolean b){
		keyWish=b;
	}
	/**
	 * 是否该键被按住
	 */
	public boolean keyWish(){
		return keyWish;
	}
	public Image getImage(){
		return image;
	}
	public int getWidth(){
		return w;
	}
	public int getHeight(){
		return h;
	}
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	/**
	 * The anchor values are Graphics flag sums: 6, 20 and 36 are LEFT-based, 3, 17 and 33 HCENTER,
	 * 10, 24 and 40 RIGHT. A 40-pixel image at x 100 with anchor 17 has its left edge at 80. Other
	 * values are treated as left.
	 */
	public int getLeftX(){
		int i;
		switch(anchor){
		case 6:
		case 20:
		case 36:
			i=x;
			break;
		case 3:
		case 17:
		case 33:
			i=x-(w>>1);
			break;
		case 10:
		case 24:
		case 40:
			i=x-w;
		    break;
		default:
			i=x;
		}
		return i;
	}	
	/**
	 * 10, 3 and 6 are VCENTER, 24, 17 and 20 TOP, and 40, 33 and 36 BOTTOM.
	 */
	public int getTopY(){	
		int i;
		switch(anchor){
		case 10:
		case 3:
		case 6:
			i=y-(h>>1);
			break;
		case 24:
		case 17:
		case 20:
			i=y;
			break;
		case 40:
		case 33:
		case 36:
			i=y-h;
		    break;
		default:
			i=y;
		}
		return i;
	}
	public int getMiddleX(){
		int x;
		switch(anchor){
		case 3:
		case 17:
		case 33:
			x=this.x;
			break;
		case 6:
		case 20:
		case 36:
			x=this.x+(w>>1);
			break;
		case 10:
		case 24:
		case 40:
			x=this.x-(w>>1);
		    break;
		default:
			x=this.x;
		}
		return x;
	}	
	public int getMiddleY(){	 
		int y;
		switch(anchor){
		case 3:
		case 10:
		case 6:
			y=this.y;
			break;
		case 17:
		case 20:
		case 24:
			y=this.y+(h>>1);
			break;
		case 33:
		case 40:
		case 36:
			y=this.y-(h>>1);
		    break;
		default:
			y=this.y;
		}
		return y;
	}
	
	/**
	 * With a touch width set, the box is centred on the image's middle; with 0 it starts at the
	 * image's left edge.
	 */
	public int getCollideX(){
		return collideWidth==0?getLeftX():getMiddleX()-(collideWidth>>1);
	}
	public int getCollideY(){
		return collideHeight==0?getTopY():getMiddleY()-(collideHeight>>1);
	}
	public int getCollideWidth(){
		return collideWidth==0?w:collideWidth;
	}
	public int getCollideHeight(){
		return collideHeight==0?h:collideHeight;
	}
	public boolean collideWish(int x,int y){
		// The edges of the touch box are excluded.
		return x>getCollideX()&&x<getCollideX()+getCollideWidth()&&y>getCollideY()&&y<getCollideY()+getCollideHeight();
	}
}
