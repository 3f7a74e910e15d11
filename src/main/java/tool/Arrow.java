/*
 * Draws a small shaded arrow pixel by pixel from a fixed colour table, with one drawLine call per
 * coloured cell. The table holds an upward arrow. DOWN, LEFT and RIGHT read the same table in
 * mirrored or transposed order. paint first moves the anchor point to the top-left corner, then
 * plots the cells. The size getters report the upward table, so for LEFT and RIGHT the drawn width
 * and height are swapped relative to them.
 */
package tool;

import javax.microedition.lcdui.Graphics;

public class Arrow {
	public static final byte UP = 0;
	public static final byte DOWN = 1;
	public static final byte LEFT = 2;
	public static final byte RIGHT = 3;
	private byte direction;
	/**
	 * The table runs top to bottom by row and left to right by column, 9 rows by 7 columns. A
	 * value of -1 marks a skipped cell; every other value goes to setColor as RGB.
	 */
	private int[][] color = {
			{ -1,   -1,   -1,   611415,   -1,   -1,   -1, },
			{ -1,   -1,   1929837,   1149828,   611415,   -1,   -1, },
			{ -1,   -1,   1929837,   1149828,   611415,   -1,   -1, },
			{ -1,   -1,   1929837,   6403761,   611415,   -1,   -1, },
			{ -1,   1929837,   7331287,   6403761,   1149828,   611415,   -1, },
			{ -1,   1929837,   7331287,   6403761,   1149828,   611415,   -1, },
			{ 1929837,   7331287,   6403761,   6403761,   6403761,   1149828,   611415, },
			{ 1929837,   7331287,   7331287,   7331287,   6403761,   6403761,   611415, },
			{ 1929837,   1929837,   1929837,   1929837,   1929837,   1929837,   1929837, },
	};

	public Arrow(byte direction) {
		this.direction = direction;
	}



    /**
     * 画箭头
     * @param g
     * @param i_x
     * @param i_y
     * @param anchor
     */
	public void paint(Graphics g, int i_x, int i_y, int anchor){
		if(direction == UP){
			int x = i_x, y = i_y;
			// Moves (x,y) to the top-left corner. For example, VCENTER|HCENTER on the 7-by-9 table
			// gives x = i_x - 3 and y = i_y - 4. Anchors not listed, including TOP|LEFT, leave the
			// point unchanged.
			switch(anchor){		//判断描点
				case Graphics.VCENTER | Graphics.HCENTER:
					x = i_x - (color[0].length >> 1) ;
					y = i_y - (color.length >> 1);
					break;
				case Graphics.VCENTER | Graphics.RIGHT:
					x = i_x - color[0].length;
					y = i_y - (color.length >> 1);

					break;
				case Graphics.HCENTER | Graphics.BOTTOM:
					x = i_x - (color[0].length >> 1);
					y = i_y - (color.length);
					break;
				case Graphics.HCENTER | Graphics.TOP:
					x = i_x - (color[0].length >> 1);
					break;
				case Graphics.BOTTOM | Graphics.RIGHT:
					x = i_x - (color[0].length);
					y = i_y - (color.length);
					break;
				case Graphics.BOTTOM | Graphics.LEFT:
					y = i_y - (color.length);
					break;
				case Graphics.VCENTER | Graphics.LEFT:
					y = i_y - (color.length >> 1);
					break;
				case Graphics.TOP | Graphics.RIGHT:
					x = i_x - (color[0].length);
					break;
			}
			// A zero-length drawLine plots a single pixel in the current colour.
			for(int i = 0; i < color.length; i++){
				for(int j = 0; j < color[i].length; j++){
					if(color[i][j] != -1){
						g.setColor(color[i][j]);
						g.drawLine(x+j, y+i, x+j, y+i);
					}
				}
			}
		}
		else if(direction == DOWN){
			int x = i_x, y = i_y;
			switch(anchor){		//判断描点
				case Graphics.VCENTER | Graphics.HCENTER:
					x = i_x - (color[0].length >> 1) ;
					y = i_y - (color.length >> 1);
					break;
				case Graphics.VCENTER | Graphics.RIGHT:
					x = i_x - color[0].length;
					y = i_y - (color.length >> 1);
					break;
				case Graphics.HCENTER | Graphics.BOTTOM:
					x = i_x - (color[0].length >> 1);
					y = i_y - (color.length);
					break;
				case Graphics.HCENTER | Graphics.TOP:
					x = i_x - (color[0].length >> 1);
					break;
				case Graphics.BOTTOM | Graphics.RIGHT:
					x = i_x - (color[0].length);
					y = i_y - (color.length);
					break;
				case Graphics.BOTTOM | Graphics.LEFT:
					y = i_y - (color.length);
					break;
				case Graphics.VCENTER | Graphics.LEFT:
					y = i_y - (color.length >> 1);
					break;
				case Graphics.TOP | Graphics.RIGHT:
					x = i_x - (color[0].length);
					break;
			}
			// Flips vertically: table row i lands at y + (8 - i), so the tip in row 0 ends up on
			// the bottom row.
			for(int i = color.length-1; i >= 0 ; i--){
				for(int j = 0; j < color[i].length; j++){
					if(color[i][j] != -1){
						g.setColor(color[i][j]);
						g.drawLine(x+j, (color.length-1-i)+y, x+j, (color.length-1-i)+y);
					}
				}
			}
		}
		else if(direction == LEFT){
			int x = i_x, y = i_y;
			// A sideways arrow has a box 9 wide and 7 tall, so the anchor maths swaps color.length
			// and color[0].length.
			switch(anchor){		//判断描点
				case Graphics.VCENTER | Graphics.HCENTER:
					x = i_x - (color.length >> 1);
					y = i_y - (color[0].length >> 1) ;
					break;
				case Graphics.VCENTER | Graphics.RIGHT:
					x = i_x - (color.length);
					y = i_y - (color[0].length >> 1);
					break;
				case Graphics.HCENTER | Graphics.BOTTOM:
					x = i_x - (color.length >> 1);
					y = i_y - (color[0].length);
					break;
				case Graphics.HCENTER | Graphics.TOP:
					x = i_x - (color.length >> 1);
					break;
				case Graphics.BOTTOM | Graphics.RIGHT:
					x = i_x - (color.length);
					y = i_y - (color[0].length);
					break;
				case Graphics.BOTTOM | Graphics.LEFT:
					y = i_y - (color[0].length);
					break;
				case Graphics.VCENTER | Graphics.LEFT:
					y = i_y - (color[0].length >> 1);
					break;
				case Graphics.TOP | Graphics.RIGHT:
					x = i_x - (color.length);
					break;
			}
			// Transposes the table: row i becomes column x + i and column j becomes row y + (6 -
			// j). Row 0's single pixel, in column 3, therefore lands at (x, y + 3), on the left
			// edge.
			for(int j = color[0].length-1; j >= 0; j--){
				for(int i = 0; i < color.length ; i++){
					if(color[i][j] != -1){
						g.setColor(color[i][j]);
						g.drawLine(x+i, (color[0].length-1-j)+y, x+i, (color[0].length-1-j)+y);
					}
				}
			}
		}
		else if(direction == RIGHT){
			int x = i_x, y = i_y;
			switch(anchor){		//判断描点
				case Graphics.VCENTER | Graphics.HCENTER:
					x = i_x - (color.length >> 1);
					y = i_y - (color[0].length >> 1) ;
					break;
				case Graphics.VCENTER | Graphics.RIGHT:
					x = i_x - (color.length);
					y = i_y - (color[0].length >> 1);
					break;
				case Graphics.HCENTER | Graphics.BOTTOM:
					x = i_x - (color.length >> 1);
					y = i_y - (color[0].length);
					break;
				case Graphics.HCENTER | Graphics.TOP:
					x = i_x - (color.length >> 1);
					break;
				case Graphics.BOTTOM | Graphics.RIGHT:
					x = i_x - (color.length);
					y = i_y - (color[0].length);
					break;
				case Graphics.BOTTOM | Graphics.LEFT:
					y = i_y - (color[0].length);
					break;
				case Graphics.VCENTER | Graphics.LEFT:
					y = i_y - (color[0].length >> 1);
					break;
				case Graphics.TOP | Graphics.RIGHT:
					x = i_x - (color.length);
					break;
			}
			// Transposes and also mirrors: row i goes to x + (8 - i). Row 0's pixel in column 3
			// lands at (x + 8, y + 3), so the tip points right.
			for(int j = color[0].length-1; j >= 0; j--){
				for(int i = color.length-1; i >= 0 ; i--){
					if(color[i][j] != -1){
						g.setColor(color[i][j]);
						g.drawLine((color.length-1-i)+x, (color[0].length-1-j)+y, (color.length-1-i)+x, (color[0].length-1-j)+y);
					}
				}
			}
		}
	}

	/**
	 * This is the width of the unrotated table. For LEFT and RIGHT the drawn width equals
	 * getHeight.
	 */
	public int getWidht(){
		return color[0].length;		//获得这个箭头图片的宽度
	}

	public int getHeight(){
		return color.length;			//获得这个箭头图片的高度
	}
}
