/*
 * Keeps a shared static Hashtable cache of images keyed by a path without its extension, loading
 * path plus ".png" on first add and returning the cached image on lookup, while the loadImage
 * variants return fresh uncached images. paint treats an image as a horizontal strip of
 * equal-width frames and turns the anchor into a top-left point. drawMIDP2 then clips to one frame
 * and shifts or transforms the whole strip so that frame lands in the clip. drawAlpha works per
 * instance, redrawing an image at a rising alpha on each call until it is opaque.
 */
package tools;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * 图片控制
 */
public class Imageload {
  /**
   * Created by the first addImage call, so it is null until then.
   */
  static Hashtable Ht;

  public static void removeimg(String al) {
    Ht.remove(al);
  }
  public static void removeimg(String[] al) {
    for (int i=al.length-1; i>=0; i--) {
      removeimg(al[i]);
    }
  }

  public static Image getImage(String al) {
    Image r = null;
    try {
      // An exception here, such as the table not existing yet, is swallowed and null is returned;
      // a missing key also yields null.
      r = (Image) Ht.get(al);
    }
    catch (Exception e) {
    }
    return r;
  }

  public static void addpicture(String a) {
    addImage(a);
  }

  public static void addImage(String a) {
    if (Ht == null) {
      Ht = new Hashtable();
    }
    // Keys already present are not reloaded; a failed load prints a message and stores nothing.
    if (!Ht.containsKey(a)) {
      try { Ht.put(a, Image.createImage(a + ".png")); }
      catch (Exception e) {
        System.out.println(a + " is not found");
        }
      }
    }

  public static void addpicture(String[] al) {
    addImage(al);
    }

  public static void addImage(String[] al) {
    for (int i=0; i<al.length; i++) {
      if (al[i] != null)
        addImage(al[i]);
    }
  }

  public static void clearimg(){
  	if(Ht != null){
  		Enumeration e = Ht.keys();
  		String str;
  		while(e.hasMoreElements()){
  			str =(String) e.nextElement();
    		Ht.remove(str);
  		}
  		Ht.clear();
  	}
  }

  public static Image loadImage(String al) {
    Image r = null;
    try {
      // Bypasses the cache and returns null on any load failure.
      r =Image.createImage(al + ".png");
    }
    catch (Exception e) {
    }
    return r;
  }

  public static void loadImage(String al,int numi) {
    for (int i=numi-1; i>=0; i--) {
    // Caches al0 up to al(numi-1) under those keys, e.g. "/f" with 3 adds "/f0", "/f1" and "/f2".
    addImage(al + i);
    }
  }
  /**
   *按数组装载图片数组
   * @param al String[]
   * @return Image[]
   */
  public static Image[] loadImage(String[] al) {
    Image[] r = new Image[al.length];
    for (int i=r.length-1; i>=0; i--) {
      r[i] = loadImage(al[i]);
    }
    return r;
  }

  /**
   * 装载指定数字下标的图片数组
   * @param al String
   * @param numi int
   * @return Image[]
   */
  public final static Image[] loadImageA(String al,int numi) {
    Image r[]= new Image[numi];
    for (int i=numi-1; i>=0; i--) {
      r[i] = loadImage(al + i);
    }
   return r;
  }

  public static boolean getHash(){
  	// True when the cache holds no images.
  	return Ht.isEmpty();
  }

  public static void paint(Graphics g, Image i,int x, int y, int i_frame, int i_imgtilenum, int anchor,int tran) {
    // Zero frames would divide by zero below, so nothing is drawn.
    if (i_imgtilenum==0)
      return;
    int i_width = i.getWidth() / i_imgtilenum;
    int i_height = i.getHeight();
    switch (anchor) {
      // Converts the anchor to a top-left point using one frame's size: a 120-wide, 20-high strip
      // of 4 frames centred at (100, 50) gives a 30-wide frame and a top-left of (85, 40). Anchors
      // not listed leave x and y as given.
      case Graphics.VCENTER|Graphics.HCENTER: x -= i_width>>1;y -= i_height >>1;break;
      case Graphics.VCENTER|Graphics.LEFT:  y -= i_height>>1;              break;
      case Graphics.TOP|Graphics.HCENTER:        	x -= i_width >> 1;          break;
      case Graphics.RIGHT|Graphics.TOP:   	x -= i_width  ;            break;
      case Graphics.BOTTOM|Graphics.HCENTER:        	x -= i_width >> 1;y -= i_height ;break;
      case Graphics.LEFT|Graphics.BOTTOM:    y -= i_height ;             break;
      case Graphics.RIGHT|Graphics.BOTTOM:  x -= i_width ;y -= i_height ;              break;
    }
    drawMIDP2(g, i, x, y, i_frame, i_imgtilenum,Graphics.LEFT|Graphics.TOP,tran);
  }

  private static void drawMIDP2(Graphics g,Image i_sorImg,int x,int y,int i_frame,int i_imgtilenum,int maodian ,int tran){

    int tempx = i_sorImg.getWidth()/i_imgtilenum;
    int tempy = i_sorImg.getHeight();
    if(tran==0){
        // The whole strip is drawn shifted left by frame times frame width, so inside the clip
        // only that frame shows: frame 2 of a 120-wide, 4-frame strip is drawn 60 left of x.
        g.setClip(x,y,tempx,tempy);
        g.drawImage(i_sorImg,x-i_frame*i_sorImg.getWidth()/i_imgtilenum,y,maodian);
    }else{
        // 转换为 Sprite 的翻转常量
        if(tran == 1){
          // Maps codes 1 to 7 onto the javax.microedition.lcdui.game.Sprite transform constants.
          // The quarter-turn cases swap the clip's width and height because the frame is drawn
          // rotated.
          tran = 2;
        }
        else if(tran == 2){
          tran = 5;
          tempx = i_sorImg.getHeight();
          tempy = i_sorImg.getWidth()/i_imgtilenum;
        }else if(tran == 3){
          tran = 3;
        }else if(tran == 4){
          tran = 6;
          tempx = i_sorImg.getHeight();
          tempy = i_sorImg.getWidth()/i_imgtilenum;
        }else if(tran == 5){
          tran = 7;
          tempx = i_sorImg.getHeight();
          tempy = i_sorImg.getWidth()/i_imgtilenum;
        }else if(tran == 6){
          tran = 1;
        }else if(tran == 7){
          tran = 4;
          tempx = i_sorImg.getHeight();
          tempy = i_sorImg.getWidth()/i_imgtilenum;
        }
        g.setClip(x,y,tempx,tempy);
        tempx = 0;
        tempy = 0;
        // After the transform the frames may lie in reversed order or along the vertical axis, so
        // this offset moves the chosen frame to the clip's origin, using n-1-frame where the order
        // is reversed.
        switch(tran){
          case 1:tempx = (i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
          case 2:tempx = (i_imgtilenum -1 -i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
          case 3:tempx = (i_imgtilenum -1 - i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
          case 4:tempy = (i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
          case 5:tempy = (i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
          case 6:tempy = (i_imgtilenum -1 - i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
          case 7:tempy = (i_imgtilenum -1 - i_frame)*i_sorImg.getWidth()/i_imgtilenum;break;
        }
        g.drawRegion(i_sorImg,0,0,i_sorImg.getWidth(),i_sorImg.getHeight(),tran,x-tempx,y-tempy,maodian);
      }
    }

  private static void drawNokia(Graphics g,Image i_sorImg,int x,int y,int i_frame,int i_imgtilenum,int maodian ,int tran) {
    int tempx = i_sorImg.getWidth()/i_imgtilenum;
    int tempy = i_sorImg.getHeight();
    if(tran==0){
        g.setClip(x,y,tempx,tempy);
        g.drawImage(i_sorImg,x-i_frame*i_sorImg.getWidth()/i_imgtilenum,y,maodian);
    }else{
      DirectGraphics dg = DirectUtils.getDirectGraphics(g);
      // Keeps the caller's code because tran is overwritten with DirectGraphics flags, and the
      // offset switch below still needs the original value.
      int temptran = tran;
      switch (tran) {
        case 1: tran = DirectGraphics.FLIP_HORIZONTAL; break;
        case 2: tran = DirectGraphics.ROTATE_270; tempx = i_sorImg.getHeight(); tempy = i_sorImg.getWidth()/i_imgtilenum; break;
        case 3: tran = DirectGraphics.ROTATE_180; break;
        case 4: tran = DirectGraphics.ROTATE_90; tempx = i_sorImg.getHeight(); tempy = i_sorImg.getWidth()/i_imgtilenum; break;
        case 5: tran = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_90; tempx = i_sorImg.getHeight(); tempy = i_sorImg.getWidth()/i_imgtilenum; break;
        case 6: tran = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_180; break;
        case 7: tran = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_270; tempx = i_sorImg.getHeight(); tempy = i_sorImg.getWidth()/i_imgtilenum; break;
      }
      g.setClip(x,y,tempx,tempy);
      int tempx1 = 0;
      int tempy1 = 0;
      switch(temptran){
        case 1: case 3: tempx1 = (i_imgtilenum -1 -i_frame)*i_sorImg.getWidth()/i_imgtilenum; break;
        case 4: case 5: tempy1 = (i_imgtilenum -1 -i_frame)*i_sorImg.getWidth()/i_imgtilenum; break;
        case 6: tempx1 = (i_frame)*i_sorImg.getWidth()/i_imgtilenum; break;
        case 7: tempy1 = (i_frame)*i_sorImg.getWidth()/i_imgtilenum; break;
      }
      dg.drawImage(i_sorImg,x-tempx1,y-tempy1,maodian, tran);
    }
  }
  /*
   * 透明度逐次递增地描绘图片
   */
  private short alpha;
  private boolean alphaL;
  public boolean isnext;
  public void drawAlpha(Graphics g1,Image back,int x,int y){
    int width = back.getWidth();
    int height = back.getHeight();
    int[] buffImg = new int[width * height];
    back.getRGB(buffImg, 0, width ,0,0, width, height);
    for (int i = buffImg.length-1; i >=0; i--) {
      int r = buffImg[i] & 0xffffff;
      // Keeps each pixel's RGB and replaces its alpha byte with the current level.
      buffImg[i] = (alpha << 24) | r;
    }
    g1.drawRGB(buffImg, 0, width, x, y, width, height, true);
    if(!alphaL){
      // alpha starts at 0 and rises by 5 per call. The call that brings it to 155 sets it to 255
      // and raises isnext, so the 32nd and later calls draw fully opaque.
      alpha += 5;
      if (alpha >=155 ){
        alpha =255;
        alphaL = true;
        isnext = true;
      }
    }
  }
}
