/*
 * Draws shared UI pieces: image buttons with their labels, a scrollbar, a tiled dialog bar with a
 * scrolling marquee, and a frame animation handled by DrawRect. Buttons that hold a long label are
 * widened by drawing a second, shifted copy of the button image under a narrowed clip. The clip is
 * then handed back through ShowText.setClip. Fmovex holds the marquee's scroll offset between
 * calls, so each call to rendertext moves the text one pixel. bodyTileCount is computed on the
 * first render and then reused.
 */
package menu.help;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.DrawRect;
import tools.Imageload;
import tools.ShowText;

public class Part
{
	private byte bodyTileCount ;           //身体瓷砖数量
	public short Fmovex;                   
	private byte officx =9, officy =4;     //偏移量
	private int Width =GameCanvas.width;   //对话框宽
	private int Height = GameCanvas.height;  
    private byte tileWidth=39, tileHeight=34;    //图块宽高
    public byte BtnW=55,BtnH=26;
    /**
     * The label image sits officx=9, officy=4 pixels inside the button's top-left corner.
     */
    public void Botton(Graphics g,Image imgbtn,Image imgfont,int x,int y)
    {
    	g.drawImage(imgbtn, x, y, 0);
		g.drawImage(imgfont, officx + x, officy + y, 0);
    }
    public void Botton(Graphics g,Image imgbtn,Image imgfont,int x,int y,int xx,int yy)
    {
    	g.drawImage(imgbtn, x, y, 0);
		g.drawImage(imgfont, officx + x + xx, officy + y + yy, 0);
    }
  /**
   * When w > 0, a second button copy shifted right by w is clipped to start 10 pixels before the
   * first copy's right edge (BtnW + x - 10), so only its far end shows and the button looks w
   * pixels wider.
   */
  public  void setBotton(Graphics g,Image imgbtn,Image imgfont,int x,int y,int w)
    {
	    	g.drawImage(imgbtn, x, y, 0);
			if (w > 0)
		     {
						g.setClip(BtnW + x - 10, y, w + 10, BtnH);
						g.drawImage(imgbtn, x + w, y, 0);
						ShowText.setClip(g);
		     }
			g.drawImage(imgfont, officx + x, officy + y, 0);
    }
  public  void Botton2(Graphics g,Image imgbtn,String  name,int x,int y)
    {
	    	g.drawImage(imgbtn, x, y, 0);
			// The label width assumes every character is fontWidth wide. Example: 4 chars at 12 px
			// gives w = 48.
			int w=  name.length()*GameCanvas. fontWidth ;
			// The usable interior is the button width minus officx on both sides. With a 55 px
			// button that is 37, so a 48 px label overflows by 11. The second copy is then drawn
			// at x + 11, and the text is centred at x + 9 + 24.
			if (w > imgbtn.getWidth() - (officx << 1))
		     {
						g.setClip(BtnW + x - 10, y, w + 10, BtnH);
						g.drawImage(imgbtn, w-(imgbtn.getWidth() - (officx << 1)) + x, y, 0);
						ShowText.setClip(g);
						// Anchor 17 is Graphics.HCENTER | Graphics.TOP, so the x passed in is the
						// label's centre.
						g.drawString(name,officx + x+(w>>1), officy + y,17);
				}else
				{
					g.drawString(name,(imgbtn.getWidth() >> 1)+ x, officy + y,17);
				}
   
    }
  
  
  
public void Botton3(Graphics g,Image imgbtn,Image imgfont,int x,int y)
    {
	  	g.drawImage(imgbtn, x, y, 0);
		if (imgfont.getWidth() > imgbtn.getWidth() - (officx << 1))
				{
					// Only half the overflow widens the button. Example: a 50 px label in a 55 px
					// button overflows the 37 px interior by 13, giving w = 6. Both the second
					// copy and the label then start at x + 15.
					int w = ((imgfont.getWidth() - (imgbtn.getWidth() - (officx << 1)))>>1);
					g.setClip(BtnW + x - 10, y, w + officx + 10, BtnH);
					g.drawImage(imgbtn, x+w + officx, y, 0);
					ShowText.setClip(g);
					g.drawImage(imgfont, officx + x+w, officy + y, 0);
			    }
			else
				{
					g.drawImage(imgfont, officx + x, officy + y, 0);
				}
    }
	
    
    
public  boolean Frame(Graphics g,DrawRect dr,int frameH, int speed)
    {
	   return    dr.changerect(g, frameH, speed);
    }
    
    
    /**
     * Draws a 3 px track of height h centred on x. The thumb image is drawn at y1 with anchor 3
     * (HCENTER | VCENTER).
     */
    public void xia(Graphics g,Image imgxia,int x,int y,int h,int y1)//滚轴
	{
		g.fillRect(x-2,y, 3,h);
		// Anchor 36 here and in rendertext is Graphics.BOTTOM | Graphics.LEFT, so images hang
		// upward from the given y.
		g.drawImage(imgxia, x, y1, 3);
	}
    public void rendertext(Graphics g,String s,Image imghead,Image imgbody)
	{
	// 画对话框的头尾
			g.drawImage(imghead, -19, Height, 36);// 左下脚
		

		if (bodyTileCount == 0) {
			// Example: a 480 px screen and a 39 px head give (480 - 78) / 39 + 1 = 11. The loop
			// below then draws 12 body tiles, i = 11 down to 0.
			bodyTileCount = (byte) (((GameCanvas.width - (imghead.getWidth() << 1))
					/ imghead.getWidth() + 1));
		}

		// 画对话框的身体
		for (int i = bodyTileCount; i >= 0; i--) {
			g.drawImage(imgbody, tileWidth * i + tileWidth / 2+1, Height, 36);
		}
		Imageload.paint(g, imghead, Width+tileWidth/2+1, Height,0, 1, 40, 1);

		// 设置文本显示的有效矩形区域,文本只在该区域之间进行滚动
		g.setClip(tileWidth, Height - tileHeight, Width - (tileWidth << 1), tileHeight);
		int len=s.length();
		for (int i = 0; i <len; i++)
		{
        // 文本当前显示的位置
		int ax =Width - tileWidth-Fmovex +GameCanvas.fontWidth*i;
	    // 只有当消息是在指定的区域范围内才进行绘制
		if(ax>=tileWidth&&ax<=(Width - tileWidth)){
		g.drawChar( s.charAt(i),ax, Height-7, 36);
		}
		}
		
		// The offset resets once the last character has crossed the left edge. Example: fontWidth
		// 12, 10 chars and Width 480 give a limit of 120 + 402 = 522.
		if(Fmovex<GameCanvas.fontWidth*len+Width - (tileWidth << 1))
	    {
		   Fmovex+=1;
	    }else
	    	Fmovex=0;
		ShowText.setClip(g);
		}

	
	/**
	 * True only when dr is not expanding and its height rh has shrunk to zero or below.
	 */
	public boolean isexpand(DrawRect dr)
	{
		return !dr.isexpand&&dr.rh<=0;
	}
}
