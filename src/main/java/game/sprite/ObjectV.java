/*
 * Pairs a sprite with copies of its position, depth key and collision box, and draws the sprite
 * relative to a view origin.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;

public class ObjectV
{
  Sprite_Base base;
  int yy;
  int posx;
  int posy;
  int[] crect;

  public ObjectV(Sprite_Base sprite)
  {
    this.base = sprite;
    // These values are read only once, here, so later moves of the sprite do not change what this
    // object reports or where it draws.
    this.yy = sprite.getyy();

    this.posx = sprite.getX();
    this.posy = sprite.getY();
    this.crect = this.base.getcrect();
  }

  public void render(Graphics g, int sx, int sy) {
    // Subtracting the view origin sx, sy turns the stored world position into a screen position.
    this.base.render(g, this.posx - sx, this.posy - sy);
  }

  public int getyy() {
    return this.yy;
  }

  public short getID() {
    return this.base.getID();
  }

  public String getRC() {
    return this.base.getRC();
  }

  public int[] getcrect() {
    return this.crect;
  }
}
