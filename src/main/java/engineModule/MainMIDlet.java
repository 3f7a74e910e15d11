/*
 * Entry point that builds one GameCanvas starting on the Logo screen and exposes the MIDlet and
 * the canvas through static getters.
 */
package engineModule;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {
    
    public static final String VERSION = "1.2.0";
    //---------------动画类
    protected static GameCanvas canvas;
    //------------------midlet
    private static MIDlet midlet;

    protected final void startApp() {
        // The first start creates the canvas; later starts are resumes after pauseApp, so they
        // only send showNotify to match the hideNotify sent on pause.
        if (canvas == null) {
            canvas = new GameCanvas(this,new Logo(this) );
            //--------------初始化游戏
            midlet = this;
        } else {
            canvas.showNotify();
        }
    }

    protected final void pauseApp() {
        canvas.hideNotify();
    }

    protected final void destroyApp(boolean unconditional) {

    }
    //---------------get the midlet

    public static MIDlet getMIDlet() {
        return midlet;
    }

    public static Canvas getCanvas() {
        return canvas;
    }
}
