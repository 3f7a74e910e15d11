/*
 * Draws a map box from one image that holds two frames side by side, taking the starting frame
 * from bit 4 of the BoxS entry for the current map and box number.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import map.Mapclass;

public class Box extends Sprite_Base
{
  int[][] pos;
  int posnum;
  short imageNo;
  Image imgbox;

  public Box(int no, Image img)
  {
    // Needs Mapclass.mapindex from 1 to 27 and no from 101 to 105 to stay inside the 27 by 5 BoxS
    // table.
    this.imageNo = (short)((BoxS.s_BoxP[(Mapclass.mapindex - 1)][(no - 101)] & 0x10) >> 4);
    this.imgbox = img;
    setWH(this.imgbox);
  }

  public void setImageno(int imageNo)
  {
    this.imageNo = (short)imageNo;
  }

  public void render(Graphics g, int x, int y)
  {
    g.setClip(x, y, getWidth() >> 1, getHeight());
    // The clip is half the image width, and each frame step shifts the image 16 pixels left under
    // it.
    g.drawImage(this.imgbox, x - (this.imageNo << 4), y, 0);
  }

  public int[] getcrect()
  {
    // Collision box spans one frame's width and leaves out the top 9 pixels.
    int[] tp = { getX(), getY() + 9, getX() + (getWidth() >> 1), getY() + getHeight() };
    return tp;
  }
}
