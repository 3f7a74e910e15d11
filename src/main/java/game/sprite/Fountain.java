/*
 * Animated map decoration. The constructor picks an image set and an animation mode, mark, from
 * the object number. callrun() advances frames according to mark, and render() draws the current
 * frame. Mode 0 loops through all images. Mode 1 plays seq once after a 40-tick pause, and may
 * hand over to mode 2 for a further pause. Mode 3 loops seq on a five-call timer.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Imageload;

public class Fountain extends Sprite_Base
{
  int index = 0;
  byte count = 6;
  byte mark;
  byte markcount = 40;
  int num;
  Image[] imgFountain;
  int len;
  /**
   * Image order for modes 1 and 3; in these modes index counts through seq, not through
   * imgFountain.
   */
  byte[] seq;

  public Fountain(int no)
  {
    String str = null;
    if (no == 9) {
      str = "/res/fnpc/";
      this.num = 2;
    }
    else if (no == 78)
    {
      str = "/res/map/c";
      this.num = 3;
    }
    else if (no == 95)
    {
      str = "/res/map/hd";
      this.num = 3;
    }
    else if (no == 96)
    {
      str = "/res/map/b";
      this.mark = 3;
      this.num = 3;
      byte[] tseq = { 0, 1, 2, 1 };
      this.seq = tseq;
      this.markcount = 0;
    }
    else if (no == 140)
    {
      str = "/res/map/p";
      this.num = 3;
    }
    else if (no == 162)
    {
      str = "/res/map/fish/";
      this.mark = 1;
      this.num = 4;
      byte[] tseq = { 0, 1, 2, 3, 0 };
      this.seq = tseq;
    }
    else if (no == 184)
    {
      str = "/res/map/m";
      this.mark = 1;
      this.num = 2;
      byte[] tseq = { 0, 0, 1, 1, 0 };
      this.seq = tseq;
    }

    this.imgFountain = new Image[this.num];
    this.len = this.num - 1;
    for (int i = 0; i <= this.len; i++) {
      if (no == 9)
        this.imgFountain[i] = Imageload.loadImage(str + (i + 8));
      else {
        this.imgFountain[i] = Imageload.loadImage(str + i);
      }
    }

    setWH(this.imgFountain[0]);

    if (this.mark == 1) {
      // In mode 1 index runs over seq, so len becomes seq's last position (4 for both five-entry
      // sequences).
      this.len = this.seq.length - 1;
      this.markcount = 40;
    }
  }

  public void render(Graphics g, int x, int y) {
    g.setClip(x, y, getWidth(), getHeight());
    switch (this.mark) {
    case 0:
      if (this.ID == 9) {
        int t = 0;
        // Object 9's second image is drawn 3 pixels further left.
        if (this.index == 1)
          t = -3;
        g.drawImage(this.imgFountain[this.index], x + t, y, 0);
      }
      else
      {
        g.drawImage(this.imgFountain[this.index], x, y, 0);
      }
      break;
    case 3:
      g.drawImage(this.imgFountain[this.seq[this.index]], x, y, 0);
      break;
    case 1:
      g.drawImage(this.imgFountain[this.seq[this.index]], x, y, 0);
    }
  }

  public void callrun()
  {
    switch (this.mark) {
    case 0:
      // count starts at 6, so the first frame change comes on the seventh call and each later
      // change every fourth call.
      if (this.count-- == 0) {
        this.count = 3;
        this.index++;
        if (this.index > this.len)
          this.index = 0;
      } break;
    case 1:
      // markcount counts down the pause; once it is at or below 0, the frame changes on every
      // third call.
      if (this.markcount-- <= 0)
      {
        if (this.count-- == 0) {
          this.count = 2;
          this.index++;
          if (this.index > this.len) {
            this.index = 0;
            // A sequence whose third entry is not 1, such as 0, 1, 2, 3, 0, gets a mode 2 pause.
            // Otherwise mode 1 waits out its own 40 ticks again.
            if (this.seq[2] != 1)
              this.mark = 2;
            else {
              this.mark = 1;
            }
            this.markcount = 40;
          }
        }
      }
      break;
    case 2:
      // Mode 2 ends after 41 calls with markcount at -1, so mode 1 starts playing at once.
      if (this.markcount-- == 0)
        this.mark = 1;
      break;
    case 3:
      // Advances on every fifth call and wraps after the four entries of object 96's seq.
      if (this.markcount++ == 4) {
        this.markcount = 0;
        this.index++;
        if (this.index == 4)
          this.index = 0;
      }
      break;
    }
  }

  public int[] getcrect()
  {
    int t = 0;
    int[] tp;
    if (this.ID == 9) {
      // Object 9 trims 8 pixels from the left and 14 from the right; for example, x 100 and maxX
      // 140 give 108 to 126.
      t = 6;
    }
    else {
      if (this.ID == 78) {
        tp = new int[] { getX() + 0, getY() + 26, getMaxX() - 2, getMaxY() - 12 };

        return tp;
      }
      if (this.ID == 96) {
        tp = new int[] { getX() + 8, getY() + 16, getMaxX() - 8, getMaxY() - 3 };

        return tp;
      }
    }

    // The default box drops the top 16 pixels and trims 2 pixels from each side.
    tp = new int[] { getX() + 2 + t, getY() + 16, getMaxX() - 2 - (t << 1), getMaxY() };

    return tp;
  }
}
