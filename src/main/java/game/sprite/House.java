/*
 * Fixed map building loaded from /res/map/<no>, with per-ID collision boxes and depth keys.
 */
package game.sprite;

import tools.Imageload;

public class House extends Sprite_Base
{
  byte modifyY;

  public House(int no)
  {
    String str = "/res/map/" + no;
    if (no == 74)
      this.modifyY = 16;
    this.ImageBase = Imageload.loadImage(str);
    setWH(this.ImageBase);
  }

  public int[] getcrect()
  {
    int[] tp;
    // IDs 88 and 90 collide over the body minus its top 16 and bottom 4 pixels.
    if ((this.ID != 88) && 
      (this.ID != 90)) {
      if (this.ID == 89) {
        tp = new int[] { getX() - 1, getY(), getX() + getWidth(), getY() + getHeight() - 3 };
      }
      else
      {
        if ((this.ID == 83) || (this.ID == 84) || (this.ID == 86)) {
          tp = new int[] { getX() - 1, getY(), getX() + getWidth(), getY() + getHeight() - 5 };
        }
        else
        {
          if (this.ID == 186)
            tp = new int[] { getX(), getY() + 6, getX() + getWidth(), getY() + getHeight() - 1 };
          else
            tp = new int[] { getX(), getY() + getHeight() - 16, getX() + getWidth(), getY() + getHeight() - 1 };
        }
      }
    }
    else {
      tp = new int[] { getX(), getY() + 16, getX() + getWidth(), getY() + getHeight() - 4 };
    }
    return tp;
  }

  public int getyy() {
    // IDs 89 and 75 use their top edge as the depth key; all other IDs use their bottom edge.
    return (this.ID == 89) || (this.ID == 75) ? getY() : getMaxY();
  }
}
