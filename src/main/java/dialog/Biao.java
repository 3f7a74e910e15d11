/*
 * Plays a short one-shot animation: paint loads the frames for the given type from
 * "/res/biao/<type>/" on first use, advances them on a call counter, and draws nothing once finish
 * is true. Frames stay cached in img until resetData releases them; resetData2 only rewinds the
 * counters, and replaying also needs setfinish(false).
 */
package dialog;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.Picture;

public class Biao {

    public Biao() {
    }    

    /**
     * Anchor 36 is Graphics.BOTTOM|LEFT. img is loaded only while it is null, so a new type needs
     * resetData first, or the old type's frames keep showing.
     */
    public void paint(Graphics g, int type, int x, int y) {
        if (finish == false) {
            switch (type) {

                case 3:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:



                    if (img == null) {
                        img = Picture.getImage("/res/biao/" + type + "/", 3);
                    }

                    // Three frames with a step every 7 calls: frame 1 from call 7, frame 2 from
                    // call 14, and call 21 clamps back to 2 and sets finish.
                    if (count++ % 7 == 6) {
                        frame++;
                        if (frame > 2) {
                            frame = 2;
                            finish = true;
                        }
                    }
                    g.drawImage(img[frame], x, y, 36);
                    break;
                case 2:
                case 4:
                case 11:
                    if (img == null) {
                        img = Picture.getImage("/res/biao/" + type + "/", 2);
                    }


                    // Two frames swapped every 10 calls; each wrap back to frame 0 counts one
                    // cycle, so calls 20 and 40 raise time and call 40 sets finish.
                    if (count++ % 10 == 9) {
                        frame++;
                        if (frame > 1) {
                            frame = 0;
                            time++;
                            if (time >= 2) {
                                finish = true;
                            }
                        }
                    }
                    g.drawImage(img[frame], x, y, 36);
                    break;
                case 1:
                case 8:
                case 12:

                    if (img == null) {
                        img = Picture.getImage("/res/biao/" + type + "/", 4);
                    }

                    // Four frames with a step every 10 calls: frames 1 to 3 at calls 10, 20 and
                    // 30, then call 40 holds frame 3 and sets finish.
                    if (count++ % 10 == 9) {
                        frame++;
                        if (frame > 3) {
                            frame = 3;
                            finish = true;
                           
                        }
                    }
                    g.drawImage(img[frame], x, y, 36);
                    break;
            }
        }
    }

    public boolean getfinish() {
        return finish;

    }

    public void setfinish(boolean finish) {
        this.finish = finish;
    }

    /**
     * paint must have loaded img first, or the loop throws. finish is left as it is.
     */
    public void resetData() {
        count=0;
        frame = 0;
        time = 0;
        for(int i=0;i<img.length;i++){
            Picture.remove(img[i]);
        }
        img = null;

    }

    public void resetData2() {
         count=0;
        frame = 0;
        time = 0;
       
    }
    byte count;
    byte frame;
    Image[] img;
    boolean finish = false;
    byte time;
}
