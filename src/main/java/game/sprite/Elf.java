/*
 * Player variant placed bottom-centred on a 16-pixel tile and colliding with that one tile.
 */
package game.sprite;

import javax.microedition.lcdui.Image;

public class Elf extends Player
{
  public void setpos(int col, int row)
  {
    this.posx = (col * 16 + 8 - getHalfWidth());
    this.posy = ((row + 1) * 16 - getHeight());
  }

  public int[] getcrect()
  {
    int[] tp = { getX() + getHalfWidth() - 8, getY() + getHeight() - 16, getX() + getHalfWidth() + 8, getY() + getHeight() };

    return tp;
  }

  public Elf(Image img, int kind)
  {
    // kind is ignored here; Player always receives 1.
    super(img, 1);
  }
}
