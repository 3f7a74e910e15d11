/*
 * Animates an arrow from one horizontal strip of four frames, using a Sprite transform to turn a
 * single strip into all four directions. drawArrow maps the direction to a transform code, and
 * paint moves the point by the anchor. drawMIDP2 then clips to one frame's area and shifts the
 * whole strip so only the current frame falls inside the clip. Each drawArrow call also advances
 * the frame counter, so the animation speed follows the call rate. The strip is registered with
 * ImageloadN at construction and fetched by path on every draw and size query.
 */
package tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DrawArrow
{
	int i_kind;//种类
	int i_x,i_y;//坐标
	/**
	 * Playback order of the frames; B_frame is an index into this list, not a frame number.
	 */
	int i_Framelist[]={0,1,2,3};
	String[] str_img={"/res/drawarrow/0"};
	byte B_frame=0;
	boolean b_play=true;
	int i_time=0;//刷新动画时间
	/**
	 * 构造
	 * @param x---x坐标
	 * @param y---y坐标
	 */
	public DrawArrow(int x,int y)
	{
		setzuobiao(x,y);
		// Registers the strip path with ImageloadN, and every later getImage call looks it up by
		// that same path.
		ImageloadN.addpicture(str_img);
	}
	/**
	 *
	 * @param g---画布
	 * @param arrow_dir---方向
	 */
	public void drawArrow(Graphics g,int arrow_dir)
	{
		i_kind=arrow_dir;
		// Direction 3 draws untransformed, 2 uses code 3, 0 uses code 4 and 1 uses code 2. Any
		// other value draws nothing but still sets i_kind and advances the animation.
		if (arrow_dir==3) {paint(g,ImageloadN.getImage(str_img[0]),i_x,i_y,i_Framelist[B_frame],4,Graphics.LEFT|Graphics.TOP,0);}
		if (arrow_dir==2) {paint(g,ImageloadN.getImage(str_img[0]),i_x,i_y,i_Framelist[B_frame],4,Graphics.LEFT|Graphics.TOP,3);}
		if (arrow_dir==0) {paint(g,ImageloadN.getImage(str_img[0]),i_x,i_y,i_Framelist[B_frame],4,Graphics.LEFT|Graphics.TOP,4);}
		if (arrow_dir==1) {paint(g,ImageloadN.getImage(str_img[0]),i_x,i_y,i_Framelist[B_frame],4,Graphics.LEFT|Graphics.TOP,2);}
    // The frame advances on every third call. i_time goes 0, 1, 2, and on the call where it
    // exceeds 1 the frame moves on and i_time resets to 0. After the last entry the frame wraps
    // back to the first.
    if (b_play){
			if (i_time>1){
				B_frame++;
				if (B_frame>i_Framelist.length-1) B_frame=0;
				i_time=0;
			}
			else i_time++;
		}
	}
	/**
	 * 设置坐标
	 * @param x---x坐标
	 * @param y---y坐标
	 */
	public void setzuobiao(int x,int y)
	{
		i_x=x;
		i_y=y;
	}
	/**
	 * i_kind is the last direction given to drawArrow, 0 until then. ispunch treats kinds below 2
	 * as quarter-turned and swaps the frame's width (strip width / 4) and height for them.
	 */
	public int getkind() {return i_kind;}
	public int getx() {return i_x;}
	public int gety() {return i_y;}
	public void setplay(boolean _t) {b_play=_t;}
	/**
	 * 是否触屏
	 * @param x---x触屏位置
	 * @param y---y触屏位置
	 * @return
	 */
	public boolean ispunch(int x,int y) {return x>=i_x&&x<=i_x+(i_kind<2?getheight():getwidth()/4)&&y>=i_y&&y<=i_y+(i_kind<2?getwidth()/4:getheight());}
	/**
	 * 得到箭头图片的宽度
	 * @return
	 */
	public int getwidth() {return ImageloadN.getImage(str_img[0]).getWidth();}
	/**
	 * 得到箭头图片的高度
	 * @return
	 */
	public int getheight() {return ImageloadN.getImage(str_img[0]).getHeight();}
	/**
   *
   * @param g----画笔(Graphics)
   * @param img----画的图片
   * @param x----图片x坐标
   * @param y----图片y坐标
   * @param i_frame----第几帧(按循框x轴循环,第一帧为0开始)
   * @param i_imgtilenum----本图片有多少框架
   * @param anchor----描点
   * @param tran----旋转(0 不旋转；1 屏幕左转90度；2 屏幕左转180度；3 屏幕左转270度；4 屏幕右转270度；5 屏幕右转180度；6 屏幕右转90度；7 镜向对称)
   */
  public void paint(Graphics g, Image img, int x, int y, int i_frame, int i_imgtilenum, int anchor, int tran)
  {if(i_imgtilenum!=0)
    {
    // Frame width is the strip width divided by the tile count. For example, a 64-pixel strip with
    // 4 tiles gives 16-pixel frames. The zero check above keeps this division safe. Anchors not
    // listed leave the point unchanged.
    int width=img.getWidth()/i_imgtilenum;
    int height=img.getHeight();
    switch (anchor)//判断描点
      {
      case Graphics.VCENTER | Graphics.HCENTER:
        x -= width >>1;
        y -= height >>1;
        break;
      case Graphics.HCENTER | Graphics.BOTTOM:
        x -= width >>1;
        y -= height ;
        break;
      case Graphics.HCENTER | Graphics.TOP:
        x -= width >>1;
        break;
      case Graphics.TOP | Graphics.RIGHT:
        x -= width;
        break;
      case Graphics.BOTTOM | Graphics.RIGHT:
               x -= width  ;
               y -= height ;
        break;
      case Graphics.BOTTOM | Graphics.LEFT:
        y -= height ;
        break;
      }
    drawMIDP2(g,img,x,y,i_frame,i_imgtilenum,Graphics.LEFT|Graphics.TOP,tran);
    }
  }
  //2.0画sprite效果
 private void drawMIDP2(Graphics g, Image img, int x, int y, int i_frame, int i_imgtilenum, int maodian, int tran)
      {//确保画布不越界
        // tempx and tempy start as one untransformed frame's size. They become the box that is
        // clipped to.
        int tempx = img.getWidth()/i_imgtilenum;
        int tempy = img.getHeight();
          if(tran==0){//不旋转
       //크랍처리
         int[] array={x,y,tempx,tempy};
         // DrawFrame.getclip adjusts the frame box before it becomes the clip. The clip is not
         // restored afterwards, so it stays on the Graphics for later drawing.
         array=DrawFrame.getclip(array);
         g.setClip(array[0],array[1],array[2],array[3]);
             // Draws the whole strip shifted left by i_frame frame widths so the chosen frame
             // lands inside the clip. For example, frame 2 of a 64-pixel, 4-tile strip is drawn
             // with the strip at x - 32.
             g.drawImage(img,x-img.getWidth()*i_frame/i_imgtilenum,y,maodian);
       }else {
         if(tran==1){//左转90度
              tran=Sprite.TRANS_MIRROR ;
         }else if(tran==2){//左转180度
           tran=Sprite.TRANS_ROT90 ;
           // Codes 2, 4, 5 and 7 select quarter-turn transforms, so the clip box swaps the frame's
           // width and height.
           tempx=img.getHeight();
           tempy=img.getWidth()/i_imgtilenum;
         }else if(tran==3){//左转270度
           tran =Sprite.TRANS_ROT180;
         }else if(tran==4){//右转270度
           tran=Sprite.TRANS_ROT270;
           tempx=img.getHeight();
           tempy=img.getWidth()/i_imgtilenum;
         }else if(tran==5){//右转180度
            tran =Sprite.TRANS_MIRROR_ROT90;
            tempx=img.getHeight();
            tempy=img.getWidth()/i_imgtilenum;
         }else if(tran==6){//右转90度
             tran =Sprite.TRANS_MIRROR_ROT180;
         }else if(tran==7){//镜向对称
            tran=Sprite.TRANS_MIRROR_ROT270;
            tempx=img.getHeight();
            tempy=img.getWidth()/i_imgtilenum;
         }
         //크랍처리
         int[] array={x,y,tempx,tempy};
         array=DrawFrame.getclip(array);
         g.setClip(array[0],array[1],array[2],array[3]);
     int w,h;
     w=0;
     h=0;
     // w or h is the offset of frame i_frame inside the transformed strip. MIRROR and ROT180
     // reverse the frames horizontally, so with 4 tiles frame 1 sits (4-1-1) = 2 widths in. ROT90
     // and MIRROR_ROT270 stack the frames downward in order, and ROT270 and MIRROR_ROT90 stack
     // them in reverse.
     switch(tran){
     case Sprite.TRANS_MIRROR_ROT180:
       w=img.getWidth()*i_frame/i_imgtilenum ;
       break;
     case Sprite.TRANS_MIRROR:
     case Sprite.TRANS_ROT180:
     w=(i_imgtilenum-1-i_frame)*img.getWidth()/i_imgtilenum;
     break;
     case Sprite.TRANS_MIRROR_ROT270:
     case Sprite.TRANS_ROT90: h=img.getWidth()*i_frame/i_imgtilenum;
     break;
     case Sprite.TRANS_ROT270:
     case Sprite.TRANS_MIRROR_ROT90:h=(i_imgtilenum-1-i_frame)*img.getWidth()/i_imgtilenum;
     break;
     }
    // The full strip is drawn transformed at the shifted point, and the clip set above leaves only
    // one frame visible.
    g.drawRegion(img,0,0,img.getWidth(),img.getHeight(),tran,x-w,y-h,maodian);
    }
}
}
