/*
 * Draws a menu box anchored at a point and animates its height open and closed around its vertical
 * middle. Each frame, run passes the drawn height change and the target changeHeight to
 * DrawFrame.wave, and paint draws the box at that height. opened and closed compare change with
 * the target or with zero, and close sets the target to 0. The edge helpers turn the anchor into
 * box coordinates for drawing and hit tests.
 */
package tools;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.Picture;

/*
 * 绘制菜单矩形框
 */
public class MenuRect {
  /**
   * change is the height drawn now and starts at 0; changeHeight is the target handed to
   * DrawFrame.wave.
   */
  private int x, y, w, h, anchor, change, changeHeight;
  private Image back, shadow;
  private boolean b_shadow = true;

  public MenuRect(int x, int y, int w, int h, int anchor) {
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
    this.anchor = anchor;
    changeHeight = h;
    back = Picture.getImage("/res/part/back");
    shadow = Picture.getImage("/res/part/shadow");
  }

  public void paint(Graphics g) {
    // Centres the drawn height inside the full one: with h 100 and change 40, the box starts 30
    // below getTopY.
    drawRect(g, getLeftX(), getTopY() + (h >> 1) - (change >> 1), w, change, b_shadow);
  }

  public void run() {
    // Must be called each frame for paint to show any change, since change is only updated here.
    change = DrawFrame.wave(changeHeight, change, 1);
  }
  public boolean opened() {
    return change == changeHeight;
  }
  public boolean closed() {
    return change == 0;
  }
  public void close() {
    changeHeight = 0;
  }

  public void drawShadow(boolean b) {
    b_shadow = b;
  }
  /**
   * 描绘矩形框
   */
  private void drawRect(Graphics g, int x, int y, int w, int h,boolean b_shadow) {
    // Boxes under 32 high are flat filled rectangles whose shadow is drawn whatever b_shadow says;
    // taller ones get 16-by-16 image corners.
    if (h < 32) {
      g.setColor(0x81280F);
      g.fillRect(x + 2, y + 2, w, h); //阴影外框
      g.setColor(0xFFFFFF);
      g.fillRect(x, y, w, h);         //主体外框
      g.setColor(0xFFD26F);
      g.fillRect(x + 2, y + 2, w - 4, h - 4); //内框
    }
    else {
      if(b_shadow) {
        g.setColor(0x81280F);
        g.fillRect(x + w - 2, y + 2, 2, h - 4);
        g.fillRect(x + 2, y + h, w - 4, 2);
        // Each corner clip is 16 by 16 and the image is anchored to the matching box corner, so
        // only that corner of the image shows; the clip is reset to the full canvas afterwards.
        g.setClip(x + w - 14, y + 2, 16, 16);
        g.drawImage(shadow, x + w + 2, y + 2, Graphics.RIGHT | Graphics.TOP);
        g.setClip(x + w - 14, y + h - 14, 16, 16);
        g.drawImage(shadow, x + w + 2, y + h + 2, Graphics.BOTTOM | Graphics.RIGHT);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      }
      g.setColor(0xFFFFFF);
      g.fillRect(x + 2, y, w - 4, h);         //主体外框
      g.setColor(0xFFD26F);
      g.fillRect(x + 5, y + 3, w - 10, h - 6); //内框

      g.setClip(x, y, 16, 16);
      g.drawImage(back, x, y, Graphics.LEFT | Graphics.TOP);
      g.setClip(x + w - 16, y, 16, 16);
      g.drawImage(back, x + w, y, Graphics.RIGHT | Graphics.TOP);
      g.setClip(x, y + h - 16, 16, 16);
      g.drawImage(back, x, y + h, Graphics.LEFT | Graphics.BOTTOM );
      g.setClip(x + w - 16, y + h - 16, 16, 16);
      g.drawImage(back, x + w, y + h, Graphics.RIGHT | Graphics.BOTTOM);
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
    }
  }
  /**
   * 设置宽度
   * @param w int
   */
  public void setWidth(int w) {
    this.w = w;
  }
  /**
   * 设置高度
   * @param h int
   */
  public void setHeight(int h) {
    this.h = h;
    // Also resets the target passed to run, so a box closed with close takes the new height as its
    // target again.
    changeHeight = h;
  }
  /**
   * 获取宽度
   * @return int
   */
  public int getWidth() {
    return w;
  }
  /**
   * 获取高度
   * @return int
   */
  public int getHeight() {
    return h;
  }
  /**
   * 获取左边x坐标
   * @return int
   */
  public int getLeftX() {
    switch(anchor) {
      // Horizontal centre anchors subtract half the width and right anchors the full width;
      // anchors not listed are treated as the left edge.
      case Graphics.VCENTER | Graphics.HCENTER: case Graphics.TOP | Graphics.HCENTER: case Graphics.BOTTOM | Graphics.HCENTER: return x - (w >> 1);
      case Graphics.VCENTER | Graphics.LEFT: case Graphics.TOP | Graphics.LEFT: case Graphics.BOTTOM | Graphics.LEFT: return x;
      case Graphics.VCENTER | Graphics.RIGHT: case Graphics.TOP | Graphics.RIGHT: case Graphics.BOTTOM | Graphics.RIGHT: return x - w;
      default: return x;
    }
  }
  /**
   * 获取上边y坐标
   * @return int
   */
  public int getTopY() {
    switch(anchor) {
      // Anchors not listed fall back to y, as if top-anchored.
      case Graphics.VCENTER | Graphics.HCENTER: case Graphics.VCENTER | Graphics.LEFT: case Graphics.VCENTER | Graphics.RIGHT: return y - (h >> 1);
      case Graphics.TOP | Graphics.HCENTER: case Graphics.TOP | Graphics.LEFT: case Graphics.TOP | Graphics.RIGHT: return y;
      case Graphics.BOTTOM | Graphics.HCENTER: case Graphics.BOTTOM | Graphics.LEFT: case Graphics.BOTTOM | Graphics.RIGHT: return y - h;
      default: return y;
    }
  }
  /**
   * 获取中间x坐标
   * @return int
   */
  public int getMiddleX() {
    switch(anchor) {
      case Graphics.VCENTER | Graphics.HCENTER: case Graphics.TOP | Graphics.HCENTER: case Graphics.BOTTOM | Graphics.HCENTER:
        return x;
      case Graphics.VCENTER | Graphics.LEFT: case Graphics.TOP | Graphics.LEFT: case Graphics.BOTTOM | Graphics.LEFT:
        return x + (w >> 1);
      case Graphics.VCENTER | Graphics.RIGHT: case Graphics.TOP | Graphics.RIGHT: case Graphics.BOTTOM | Graphics.RIGHT:
        // With a right anchor, x is the right edge, so the middle is half the width left of it.
        return x - (w >> 1);
      default: return x;
    }
  }
  /**
   * 获取中间y坐标
   * @return int
   */
  public int getMiddleY() {
    switch(anchor) {
      case Graphics.VCENTER | Graphics.HCENTER: case Graphics.VCENTER | Graphics.LEFT: case Graphics.VCENTER | Graphics.RIGHT:
        return y;
      case Graphics.TOP | Graphics.HCENTER: case Graphics.TOP | Graphics.LEFT: case Graphics.TOP | Graphics.RIGHT:
        return y + (h >> 1);
      case Graphics.BOTTOM | Graphics.HCENTER: case Graphics.BOTTOM | Graphics.LEFT: case Graphics.BOTTOM | Graphics.RIGHT:
        return y - (h >> 1);
      default: return y;
    }
  }
  /**
  	 * 判断是否点中该矩形内
  	 * @param x int
  	 * @param y int
  	 * @return boolean
  	 */
  public boolean collideWish(int x, int y) {
    // The comparisons are strict, so points on the edge miss; the test uses the full h, not the
    // drawn height.
    return (x > getLeftX() && x < getLeftX() + getWidth() &&
            y > getTopY() && y < getTopY() + getHeight());
  }
  /**
   * 释放图片
   */
  public void released() {
    back = null;
    shadow = null;
    // Drops the references and removes both entries by the same paths loaded in the constructor.
    Picture.remove("/res/part/back");
    Picture.remove("/res/part/shadow");
  }
}
