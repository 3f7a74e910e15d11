/*
 * Splash screen that shows a series of logos, each read from a GameDataInputStream as a background
 * colour int followed by an image, and then hands over to GameManage through
 * GameCanvas.setCurrent. run moves on once defaultTime milliseconds have passed since the last
 * logo loaded. A key or a touch can move on sooner, and reaching the end of the stream ends the
 * series.
 */
package engineModule;

import java.io.EOFException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameManage;

import jalteRen.GameDataInputStream;

/**
 * realization Logo Class
 */
public final class Logo implements CanvasConnect {

    //-------------default Logo delay time
    private int defaultTime = 2000;
    //-------------time mark for Logo
    private long marktime;
    //--------------- Logo bg color
    private int bgColor;
    private Image logoImage;
    private GameDataInputStream dis;

    /**
     * Sets the GameCanvas statics for screen size (480 by 800) and soft key codes (-6 and -7).
     */
    public Logo(MIDlet mid) {
        GameCanvas.width = 480;
        GameCanvas.height = 800;
        GameCanvas.softLeftCode = -6;
        GameCanvas.softRightCode = -7;
    }

    public void paint(Graphics g) {
        if (logoImage != null) {
            g.setColor(bgColor);
            g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
            // Anchor 3 is HCENTER | VCENTER, so the logo is centred on the screen.
            g.drawImage(logoImage, GameCanvas.width >> 1, GameCanvas.height >> 1, 3);
        }
    }

    public void run() {
        // marktime starts at 0, so this test passes on the first tick; with no stream set, the
        // screen goes straight to GameManage.
        if (System.currentTimeMillis() - defaultTime > marktime) {
            //---------------- run Logo
            if (dis != null) {
                changeLogo(dis);
            } else {
                GameCanvas.setCurrent(new GameManage());
            }
        }
    }

    public void keyPressed(int key) {
        // One key code loads the next logo and the other skips straight to GameManage; all other
        // keys are ignored.
        switch (key) {
            case 4096:
                changeLogo(dis);
                break;
            case 8192:
                GameCanvas.setCurrent(new GameManage());
                break;
        }
    }

    public void keyReleased(int key) {
    }

    public void pointerDragged(int pointX, int pointY) {
    }

    public void pointerPressed(int pointX, int pointY) {
        changeLogo(dis);
    }

    public void pointerReleased(int pointX, int pointY) {
    }

    /**
     * Drops the old image and collects garbage before reading, so memory is freed for the new one.
     * End of stream closes the stream and switches to GameManage; other failures are only printed.
     * marktime is reset in every case, so the next timeout counts from now.
     */
    private void changeLogo(GameDataInputStream dis) {
        logoImage = null;
        System.gc();
        try {
            bgColor = dis.readInt();
            logoImage = dis.readImage();
        } catch (EOFException e) {
            try {
                dis.close();
            } catch (Exception ee) {
            }
            GameCanvas.setCurrent(new GameManage());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        marktime = System.currentTimeMillis();
    }

    public void hideNotify() {
    }

    public void showNotify() {
    }
}
