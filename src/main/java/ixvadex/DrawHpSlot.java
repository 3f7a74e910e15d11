/*
 * Draws a horizontal percentage bar that slides toward a target. setslot stores the target in
 * i_total, clamped to 0..100. Each paint moves i_value toward it, while i_bkvalue trails one unit
 * per frame behind a drop. The five-argument constructor draws the trail and the value as two
 * clipped bar images. The image-array constructor sets B_type to 1 and draws a full background
 * with a fill inset by the given offsets, and direction 1 pins the bar to its right end.
 */
package ixvadex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.ImageloadN;

public class DrawHpSlot{
	int i_x;
	int i_y;
	int i_value;
	int i_total;
	int i_initvalue;
	Image[] img_pic = new Image[2];
	int i_speed = 0;
	int i_bkvalue;
	boolean b_init;
	int i_width;
	int i_dir;
	boolean b_show;
	int i_length;
	byte B_type;
	int i_fixx;
	int i_fixy;
	public DrawHpSlot(int x,int y,int _dir,int _value,int width){
		String[] str_pic = new String[2];
		str_pic[0] = "/res/part/hp1";
		str_pic[1] = "/res/part/hp2";
		ImageloadN.addpicture(str_pic);
		img_pic[0] = ImageloadN.getImage(str_pic[0]);
		img_pic[1] = ImageloadN.getImage(str_pic[1]);
		init(x, y, _dir, _value,width);
		if(width==0){
			i_length = img_pic[0].getWidth();
		}else{
			i_length = width;
		}
	}
	public DrawHpSlot(int x,int y,int _dir,int _value,int width,String[] img,int _fixx,int _fixy){
		img_pic = new Image[img.length];
		ImageloadN.addpicture(img);
		for(int i = 0;i<img.length;i++){
			img_pic[i] = ImageloadN.getImage(img[i]);
		}
		init(x, y, _dir, _value,width);
		B_type = 1;
		i_fixx = _fixx;
		i_fixy = _fixy;
		if(width==0){
			i_length = img_pic[1].getWidth();
		}else{
			i_length = width;
		}
	}
	public void setshow(boolean _boolean){
		b_show = _boolean;
	}
	private void init(int x,int y,int _dir,int _value,int width){
		i_value = _value;
		i_bkvalue = _value;
		i_total = _value;
		i_dir = _dir;
		i_x = x;
		i_y = y;
		if(width==0){
			i_width = img_pic[0].getWidth();
		}else{
			i_width = width;
		}
	} 
	public void paint(Graphics g){
		// The step is the gap divided by 10 plus 2, capped at 5: a gap of 60 gives 8, which is cut
		// to 5, and a gap of 20 gives 4.
		i_speed = Math.abs(i_total-i_value)/10+2;
		if(i_speed>=5){
			i_speed=5;
		}
		if(i_speed<1){
			if(i_value!=i_total){
				i_speed = 1;
			}else{
				i_speed = 0;
			}
		}
		// The back value falls one unit per paint while above i_value and jumps straight to it
		// otherwise, which leaves a lagging strip after a drop.
		if(i_bkvalue>i_value){
			i_bkvalue--;
		}else{
			i_bkvalue = i_value;
		}
		if(i_value>i_total){
			i_value -= i_speed;
		}else if(i_value<i_total){
			i_value += i_speed;
			if(i_value>i_total){
				i_value = i_total;
			}
		}
		if(B_type==1){
			drawslot(g, i_x, i_y, i_value, i_dir);
		}else{
			drawslot(g,img_pic[1], i_x, i_y, i_bkvalue, i_dir);
			drawslot(g,img_pic[0], i_x, i_y, i_value, i_dir);
		}
	} 
	private void drawslot(Graphics g,int x,int y,int w,int _dir){
		// Draws img_pic[0] at full width as the background before clipping the fill from
		// img_pic[1], so the image array needs at least two entries.
		drawslot(g, img_pic[0], x, y, 100, _dir);
		if(_dir==1){
			x = x-i_length-i_fixx*2;
		}
		int tempw = DrawFrame.getPercent(w, 100, i_length);
		if(tempw>i_length+2){
			tempw = i_length+2;
		}
		if(_dir==0){
			int temp = i_fixx*2;
			// The 2*i_fixx trim applies only when the bar length differs from the fill image
			// width.
			if(i_length==img_pic[1].getWidth()){
				temp=0;
			}
			g.setClip(i_fixx+x, i_fixy+y, tempw-temp, img_pic[1].getHeight());
		}else{
			tempw = DrawFrame.getPercent(100-w, 100, i_length);
			int temp = i_fixx*2;
			if(i_length==img_pic[1].getWidth()){
				temp=0;
			}
			g.setClip(i_fixx+x+tempw+temp, i_fixy+y, i_length-tempw-temp, img_pic[1].getHeight());
		}
		g.drawImage(img_pic[1], i_fixx+x, i_fixy+y, Graphics.TOP|Graphics.LEFT);
		
	}
	public void setinitvalue(int _a){
		// Unlike setslot, this sets the target without clamping it to 0..100.
		i_total = _a;
		b_init = true;
	}
	public void setslot(int _value){
		i_total = _value;
		if(i_total<0)
			i_total=0;
		else if(i_total>100)
			i_total=100;
	}
	public void setx(int x){
		i_x = x;
	}
	public void sety(int y){
		i_y = y;
	}
	private void drawslot(Graphics g,Image img,int x,int y,int w,int dir){
		if(dir==1){
			x-=img.getWidth();
		}
		int tempw = DrawFrame.getPercent(w, 100, i_width);
		if(tempw>i_width){
			tempw = i_width;
		}
		if(dir==0){
			// A 2-pixel column at the fill edge shows the image shifted left so its right end
			// forms the cap. The final drawImage then fills from x up to that column under the
			// second clip.
			g.setClip(x-2+tempw,y,2,img.getHeight());
			g.drawImage(img,x-(img.getWidth()-tempw),y,Graphics.TOP|Graphics.LEFT);
		    g.setClip(x,y, tempw-2,img.getHeight());
		}else{
			// When mirrored, the visible part starts after the emptied share plus the image's
			// width beyond i_width, so the fill stays anchored at the right end.
			tempw = DrawFrame.getPercent(100-w, 100, i_width)+img.getWidth()-i_width;
			if(tempw<img.getWidth()-i_width){
				tempw = img.getWidth()-i_width;
			}
			g.setClip(x+tempw,y,2,img.getHeight());
			g.drawImage(img,x+tempw,y,Graphics.TOP|Graphics.LEFT);
		    g.setClip(x+tempw+2,y, img.getWidth()-tempw-2,img.getHeight());
		}
		g.drawImage(img,x,y,Graphics.TOP|Graphics.LEFT);
	}
	public int i_value(){
		return i_value;
	}
	public int i_total(){
		return i_total;
	}
	public int i_bkvalue(){
		return i_bkvalue;
	}
}
