package ui;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * 字符图变按钮
 */
public class WordGifButton {
	private int x;
	private int y;
	private int anchor;
	private int w;
	private int h;
	private int collideWidth;
	private int collideHeight;
	private String word;
	private int onBackColor;
	private int wordColor;
	
	/**
	 * True while pressed. paint() then draws the highlighted look.
	 */
	private boolean keyWish;
	
	
	/**
	 * 动态按钮
	 * @param word 按钮字符
	 * @param x 按钮X轴
	 * @param y 按钮Y轴
	 * @param anchor 锚点
	 * @param wordColor 字符颜色
	 * @param onBackColor 触摸效果背景颜色
	 */
	public WordGifButton(String word,int x,int y,int anchor,int wordColor,int onBackColor) {
		this.word=word;
		this.x=x;
		this.y=y;
		// Needs GameCanvas.font set and a non-null word. The width is fixed here and does not
		// follow later font changes.
		w=getStringWidth(word);
		h=GameCanvas.fontHeight;
		this.anchor=anchor;
		this.wordColor=wordColor;
		this.onBackColor=onBackColor;
	}
	
	/**
	 * 动态按钮
	 * @param word 按钮字符
	 * @param x 按钮X轴
	 * @param y 按钮Y轴
	 * @param collideWidth　碰撞宽度
	 * @param collideHeight 碰撞高度
	 * @param anchor 锚点
	 * @param wordColor 字符颜色
	 * @param onBackColor 触摸效果背景颜色
	 */
	public WordGifButton(String word,int x,int y,int collideWidth,int collideHeight,int anchor,int wordColor,int onBackColor) {
		this(word,x,y,anchor,wordColor,onBackColor);
		// A size of 0, as left by the shorter constructor, means hits use the drawn text box.
		this.collideWidth=collideWidth;
		this.collideHeight=collideHeight;
	}

	
	/**
	 * 按钮绘制方法
	 * @param g 画笔场景
	 */
	public void paint(Graphics g) {
		if(keyWish){
			g.setColor(wordColor);
			// The pressed look swaps the colours. A box padded 8 px left and right and 4 px top
			// and bottom is filled in wordColor, and the text is drawn in onBackColor. A 40x16
			// word gives a 56x24 box.
			g.fillRect(getLeftX()-8,getTopY()-4,getWidth()+16,getHeight()+8);
			g.setColor(onBackColor);
			g.drawString(word, getLeftX(), getTopY(), Graphics.TOP|Graphics.LEFT);
		} else {
			g.setColor(wordColor);
			g.drawString(word, getLeftX(), getTopY(), Graphics.TOP|Graphics.LEFT);
		}	
		
	}
	
	/**
	 * 返回点击标志
	 * @return 点击标志
	 */
	public boolean keyWish() {
		return keyWish;
	}	
	
	/**
	 * 设置点击标志
	 * @param onKey
	 */
	public void onKey(boolean onKey) {
		this.keyWish=onKey;
	}
	
	/**
	 * 返回该按钮的字符
	 * @return
	 */
	public String getWord(){
		return word;
	}
	
	
	/**
	 * 返回按钮宽
	 * @return 按钮宽度
	 */
	public int getWidth(){
		return w;
	}

	/**
	 * 返回按钮高
	 * @return 按钮高度
	 */
	public int getHeight(){
		return h;
	}
	
	/**
	 * 返回最左方X坐标
	 * @return 最左方X坐标
	 */
	public int getLeftX() {
		// Anchors outside these nine fall back to x, as if LEFT.
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.LEFT|Graphics.VCENTER:
			return x;
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.RIGHT:
			return x-w;
		case Graphics.TOP|Graphics.HCENTER:
		case Graphics.BOTTOM|Graphics.HCENTER:
		case Graphics.VCENTER|Graphics.HCENTER:
			return x-(w>>1);
		}
		return x;
	}
	
	/**
	 * 返回最上方Y点坐标
	 * @return 最上方Y点坐标
	 */
	public int getTopY() {
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.TOP|Graphics.HCENTER:
			return y;
		case Graphics.LEFT|Graphics.VCENTER:
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.VCENTER|Graphics.HCENTER:
			return y-(h>>1);
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.HCENTER:
			return y-h;
		}
		return y;
	}
	
	/**
	 * 返回中心点X坐标
	 * @return 中心点X方坐标
	 */
	public int getMiddleX(){
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.LEFT|Graphics.VCENTER:
			return x+(w>>1);
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.RIGHT:
			return x-(w>>1);
		case Graphics.TOP|Graphics.HCENTER:
		case Graphics.BOTTOM|Graphics.HCENTER:
		case Graphics.VCENTER|Graphics.HCENTER:
			return x;
		}
		return x;
	}
	
	
	/**
	 * 返回中心点Y坐标
	 * @return 中心点Y坐标
	 */
	public int getMiddleY(){
		switch (anchor) {
		case Graphics.TOP|Graphics.LEFT:
		case Graphics.TOP|Graphics.RIGHT:
		case Graphics.TOP|Graphics.HCENTER:
			return y+(h>>1);
		case Graphics.LEFT|Graphics.VCENTER:
		case Graphics.VCENTER|Graphics.RIGHT:
		case Graphics.VCENTER|Graphics.HCENTER:
			return y;
		case Graphics.BOTTOM|Graphics.LEFT:
		case Graphics.BOTTOM|Graphics.RIGHT:
		case Graphics.BOTTOM|Graphics.HCENTER:
			return y-(h>>1);
		}
		return y;	
	}
	
	/**
	 * 返回碰撞验证最左方X坐标
	 * @return 碰撞验证最左上方X坐标
	 */
	public int getCollideX(){
		if(collideWidth==0)
			return getLeftX();
		// A custom hit box is centred on the button's middle, so it can be larger or smaller than
		// the text on every side.
		return getMiddleX()-(collideWidth>>1);
	}
	
	/**
	 * 返回碰撞验证最上方Y坐标
	 * @return 碰撞验证最上方Y坐标
	 */
	public int getCollideY(){
		if(collideHeight==0)
			return getTopY();
		return getMiddleY()-(collideHeight>>1);
	}
	
	/**
	 * 返回碰撞验证的宽
	 * @return 碰撞验证的宽
	 */
	public int getCollideWidth(){
		if(collideWidth==0)
			return w;
		return collideWidth;
	}
	
	/**
	 * 返回碰撞验证的高
	 * @return 碰撞验证的高
	 */
	public int getCollideHeight(){
		if(collideHeight==0)
			return h;
		return collideHeight;
	}
	
	/**
	 * 碰撞验证
	 * @param x　X方向的碰撞点
	 * @param y　Y方向的碰撞点
	 * @return 是否碰撞
	 */
	public boolean collideWish(int x,int y){
		// Strict comparisons leave the box's edge pixels out of a hit.
		return (x>getCollideX()&&x<getCollideX()+getCollideWidth()
				&&y>getCollideY()&&y<getCollideY()+getCollideHeight());
	}
	
	private int getStringWidth(String s){
		char[] c=s.toCharArray();
		return GameCanvas.font.charsWidth(c, 0, c.length);
	}
}
