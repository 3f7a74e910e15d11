/*
 * Animates a door opening and an enemy stepping out of it, driven by the shared Map.EnyDong stage.
 * While EnyDong is 2, the door frame advances every third render until it reaches frame 7, and
 * then EnyDong is set to 3. After that, scrolling light strips are drawn on both sides of the
 * door, and the enemy Player is drawn clipped to the door area. Directions 0 and 3 go through
 * Right and directions 1 and 2 through Left. initenemy must run before render, because both paths
 * use enemy and imgDoor.
 */
package game.sprite;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import map.Map;

import tool.Picture;

import tools.Imageload;

public class Door extends Sprite_Base
{
  private Image[] imgDoor;
  public byte Direction;
  private byte doorup;
  /**
   * Stays at -1 until the first render with EnyDong at 2, which raises it to 0 before any image is
   * indexed.
   */
  private byte doorindex = -1;
  /**
   * x, y offsets from doorx, doory for door images 0 to 7; rows 8 and 9 anchor the two light
   * strips.
   */
  private byte[][] offdoor = { { 7, 45 }, { 7, 39 }, { 0, 29 }, { 0, 16 }, { 0, 8 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 9, 4 }, { 16, 11 } };

  public int doorx;
  public int doory;
  private Player enemy;
  public short mapyy;
  public int playerx;
  public int playery;
  /**
   * Vertical scroll of the light strips, cycling 0 to 41 once the door is fully open.
   */
  private byte liuguang;
  /**
   * True until the first render applies the direction-specific offsets.
   */
  private boolean bool = true;

  /**
   * dx, dy shift the whole drawing; liux, liuy shift only the strips and stay 0 for directions 1
   * and 2.
   */
  private byte dx = 0; private byte dy = 0; private byte liux = 0; private byte liuy = 0;

  public Door()
  {
    setWidth(42);
    setHeight(56);
  }

  public void initenemy() {
    // Created once at the door position, facing the door's direction; for directions 0 and 1 it is
    // moved again on the first render.
    if (this.enemy == null) {
      this.enemy = new Player(Picture.getImage("/res/game/player/si"), 0);

      this.enemy.setX(this.doorx);
      this.enemy.setY(this.doory);
      this.enemy.setDir(this.Direction);
    }
    if (this.imgDoor == null)
      this.imgDoor = Picture.getImage("/res/door/", 9);
  }

  public int getyy()
  {
    // Depth key: the bottom of the 56-pixel door after its dy offset, plus mapyy.
    return this.doory + this.dy + 56 + this.mapyy;
  }

  public void render(Graphics g, int x, int y)
  {
    // Drawing uses the absolute doorx, doory rather than the x, y passed in, so the clip is reset
    // to the whole screen.
    g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

    switch (this.Direction) {
    case 0:
    case 3:
      Right(g);
      break;
    case 1:
    case 2:
      Left(g);
    }
  }

  private void Right(Graphics g)
  {
    // The short-circuit means doorup only counts while EnyDong is 2. Steps happen at doorup 0, 3,
    // 6 and so on, so going from -1 to 7 takes 22 renders.
    if ((Map.EnyDong == 2) && (this.doorup++ % 3 == 0) && (this.doorindex < 7)) {
      this.doorindex = (byte)(this.doorindex + 1);
    }

    // On the first render only, direction 0 also moves the enemy 20 pixels left and turns it to
    // direction 3.
    if (this.bool)
    {
      switch (this.Direction) {
      case 0:
        this.dx = -30; this.dy = -15;
        this.liux = 8; this.liuy = 3;
        this.enemy.setX(this.doorx - 20);
        this.enemy.setDir((byte)3);
        break;
      case 3:
        this.dx = -10; this.dy = -15;
        this.liux = 8; this.liuy = 3;
      }

      this.bool = false;
    }

    // The back strip at anchor row 9 is drawn before the door so that the door covers it.
    if (((this.Direction == 0) || (this.Direction == 3)) && 
      (this.doorindex == 7)) {
      g.setClip(this.doorx + this.offdoor[9][0] + this.dx + this.liux, this.doory + this.offdoor[9][1] + this.dy + this.liuy, 7, 30);

      g
        .drawImage(this.imgDoor[8], this.doorx + this.offdoor[9][0] + this.dx + this.liux, this.doory + this.offdoor[9][1] + this.liuguang + this.dy + this.liuy, 0);

      // A second copy drawn 41 pixels higher fills the gap above the first; with liuguang wrapping
      // after 41, the strip scrolls down seamlessly inside the 7 by 30 clip.
      g.drawImage(this.imgDoor[8], this.doorx + this.offdoor[9][0] + this.dx + this.liux, this.doory + this.offdoor[9][1] + this.liuguang + this.dy + this.liuy - 41, 0);
    }

    switch (this.Direction) {
    case 0:
    case 3:
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

      Imageload.paint(g, this.imgDoor[this.doorindex], this.doorx + this.offdoor[this.doorindex][0] + this.dx, this.doory + this.offdoor[this.doorindex][1] + this.dy, 0, 1, 20, 1);

      break;
    }

    if (Map.EnyDong >= 3) {
      switch (this.Direction) {
      case 0:
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        break;
      case 3:
        // For direction 3, the enemy shows only between the row-8 anchor and playerx.
        g.setClip(this.doorx + this.offdoor[8][0] + this.dx, this.doory + this.dy, this.playerx - this.doorx, 60);
      }

      // clipRect intersects with the current clip, so the enemy is never drawn outside its own
      // bounds.
      g.clipRect(this.enemy.getX(), this.enemy.getY(), this.enemy.getWidth(), this.enemy.getHeight());
      this.enemy.renderE(g, this.enemy.getX(), this.enemy.getY());
    }

    if (((this.Direction == 0) || (this.Direction == 3)) && 
      (this.doorindex == 7)) {
      // The front strip at row 8 is drawn last so that it lies over the enemy.
      g.setClip(this.doorx + this.offdoor[8][0] + this.dx + this.liux, this.doory + this.offdoor[8][1] + this.dy + this.liuy + 5, 7, 25);

      g
        .drawImage(this.imgDoor[8], this.doorx + this.offdoor[8][0] + this.dx + this.liux, this.doory + this.offdoor[8][1] + this.liuguang + this.dy + this.liuy, 0);

      g.drawImage(this.imgDoor[8], this.doorx + this.offdoor[8][0] + this.dx + this.liux, this.doory + this.offdoor[8][1] + this.liuguang + this.dy + this.liuy - 41, 0);
    }

    if (this.doorindex == 7) {
      if (Map.EnyDong == 2) {
        // This switch to 3 takes effect for enemy drawing on the next render, because that check
        // ran earlier in this one.
        Map.EnyDong = 3;
      }

      this.liuguang = (byte)(this.liuguang + 1);

      if (this.liuguang > 41)
        this.liuguang = 0;
    }
  }

  void Left(Graphics g)
  {
    if ((Map.EnyDong == 2) && (this.doorup++ % 3 == 0) && (this.doorindex < 7)) {
      this.doorindex = (byte)(this.doorindex + 1);
    }

    if (this.bool)
    {
      // On the first render only, direction 1 moves the enemy 20 pixels right and turns it to
      // direction 2.
      switch (this.Direction) {
      case 1:
        this.dx = 0; this.dy = -20;
        this.enemy.setX(this.doorx + 20);
        this.enemy.setDir((byte)2);
        break;
      case 2:
        this.dx = -20; this.dy = -15;
      }

      this.bool = false;
    }

    // Left draws row 8 first and row 9 last, the reverse of Right, with both strips 2 pixels
    // further right.
    if (((this.Direction == 2) || (this.Direction == 1)) && 
      (this.doorindex == 7)) {
      g.setClip(this.doorx + this.offdoor[8][0] + this.dx + this.liux + 2, this.doory + this.offdoor[8][1] + this.dy + this.liuy, 7, 30);

      g
        .drawImage(this.imgDoor[8], this.doorx + this.offdoor[8][0] + this.dx + this.liux + 2, this.doory + this.offdoor[8][1] + this.liuguang + this.dy + this.liuy, 0);

      g.drawImage(this.imgDoor[8], this.doorx + this.offdoor[8][0] + this.dx + this.liux + 2, this.doory + this.offdoor[8][1] + this.liuguang + this.dy + this.liuy - 41, 0);
    }

    switch (this.Direction) {
    case 1:
    case 2:
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

      Imageload.paint(g, this.imgDoor[this.doorindex], this.doorx + this.offdoor[this.doorindex][0] + this.dx, this.doory + this.offdoor[this.doorindex][1] + this.dy, 0, 1, 20, 0);

      break;
    }

    if (Map.EnyDong >= 3) {
      switch (this.Direction) {
      case 1:
        // Direction 1 shows the enemy in a 100-pixel band starting at playerx; direction 2 shows
        // it in a 40-pixel band from playerx to doorx.
        g.setClip(this.playerx, this.doory + this.dy, this.enemy.getWidth(), 100);
        break;
      case 2:
        g.setClip(this.playerx, this.playery, this.doorx - this.playerx, 40);
      }

      g.clipRect(this.enemy.getX(), this.enemy.getY(), this.enemy.getWidth(), this.enemy.getHeight());
      this.enemy.renderE(g, this.enemy.getX(), this.enemy.getY());
    }

    if (((this.Direction == 2) || (this.Direction == 1)) && 
      (this.doorindex == 7)) {
      g.setClip(this.doorx + this.offdoor[9][0] + this.dx + this.liux + 2, this.doory + this.offdoor[9][1] + this.dy + this.liuy, 7, 30);

      g
        .drawImage(this.imgDoor[8], this.doorx + this.offdoor[9][0] + this.dx + this.liux + 2, this.doory + this.offdoor[9][1] + this.liuguang + this.dy + this.liuy, 0);

      g.drawImage(this.imgDoor[8], this.doorx + this.offdoor[9][0] + this.dx + this.liux + 2, this.doory + this.offdoor[9][1] + this.liuguang + this.dy + this.liuy - 41, 0);
    }

    if (this.doorindex == 7) {
      if (Map.EnyDong == 2) {
        Map.EnyDong = 3;
      }

      this.liuguang = (byte)(this.liuguang + 1);

      if (this.liuguang > 41)
        this.liuguang = 0;
    }
  }

  public Player getEmy()
  {
    return this.enemy;
  }

  public int[] getcrect()
  {
    // The collision box is a fixed 1 by 1 box at the origin, whatever the door's position.
    int[] tp = new int[4];
    tp[2] = 1;
    tp[3] = 1;

    return tp;
  }
}
