/*
 * Animated map NPC sprite. The constructor maps an NPC number to one three-image set under
 * /res/fnpc/fnpc/. run() advances a four-step frame sequence on every fourth call, and render()
 * draws the current frame anchored at bottom centre. setpos and getcrect place the sprite and give
 * it a collision box on a 16-pixel tile grid.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Imageload;

public class DongElf extends Sprite_Base
{
  /**
   * Position in unit, from 0 to len.
   */
  byte frame;
  /**
   * Tick countdown between frame changes.
   */
  byte count = 3;
  /**
   * Image order 0, 1, 0, 2: the first image alternates with the other two.
   */
  byte[] unit = { 0, 1, 0, 2 };
  Image[] img = new Image[3];
  byte len;

  public DongElf(int no) {
    switch (no) {
    case 3:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/4-" + i);
      break;
    case 4:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/6-" + i);
      break;
    case 5:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/2-" + i);
      break;
    case 6:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/5-" + i);
      break;
    case 7:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/3-" + i);
      break;
    case 8:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/1-" + i);
      break;
    case 10:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/10-" + i);
      break;
    case 11:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/11-" + i);
      break;
    case 12:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/12-" + i);
      break;
    case 13:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/14-" + i);
      break;
    case 15:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/18-" + i);
      break;
    case 16:
    case 20:
    case 21:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/19-" + i);
      break;
    case 17:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/20-" + i);
      break;
    case 18:
    case 22:
    case 23:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/21-" + i);
      break;
    case 19:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/22-" + i);
      break;
    case 64:
      for (int i = 0; i < 3; i++)
        this.img[i] = Imageload.loadImage("/res/fnpc/fnpc/23-" + i);
      break;
    default:
      break;
    }
    // The sprite's width and height come from the first image only.
    setWH(this.img[0]);

    // last index into the four-step animation sequence
    this.len = 3;
  }

  public void render(Graphics g, int x, int y) {
    g.setClip(x, y, getWidth(), getHeight());

    // Anchor 33 is HCENTER | BOTTOM (1 | 32), so the image is centred on the half width and its
    // bottom meets the sprite's bottom edge.
    g.drawImage(this.img[this.unit[this.frame]], getHalfWidth() + x, getHeight() + y, 33);
  }

  public void run() {
    // The post-decrement lets count go 3, 2, 1, 0, so the frame advances on every fourth call and
    // then wraps from 3 back to 0.
    if (this.count-- == 0)
    {
      this.count = 3;
      this.frame = (byte)(this.frame + 1);

      if (this.frame > this.len)
        this.frame = 0;
    }
  }

  public void setpos(int col, int row)
  {
    // Centres the sprite on the tile column and puts its bottom on the row's lower edge. For
    // example, col 2, row 3, half width 10 and height 30 give posx 2*16+8-10 = 30 and posy 4*16-30
    // = 34.
    this.posx = (col * 16 + 8 - getHalfWidth());
    this.posy = ((row + 1) * 16 - getHeight());
  }

  public int[] getcrect() {
    // The collision box is the single 16 by 16 tile under the sprite's bottom centre.
    int[] tp = { getX() + getHalfWidth() - 8, getY() + getHeight() - 16, getX() + getHalfWidth() + 8, getY() + getHeight() };

    return tp;
  }
}
