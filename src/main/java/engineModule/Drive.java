/*
 * Background loop that keeps queuing the canvas with Display.callSerially and then sleeps, so each
 * pass lasts about GameCanvas.frameDelay milliseconds. stopThread clears the volatile flag, and
 * the loop ends after its current pass.
 */
package engineModule;

import javax.microedition.lcdui.Display;

public final class Drive extends Thread {

    private Display display;
    private GameCanvas canvas;
    private volatile boolean isRun;
    //-------------run time
    private long frameStartTime;
    private long frameEndTime;

    public Drive(Display displayInput, GameCanvas gameCanvas) {
        display = displayInput;
        canvas = gameCanvas;
        isRun = true;
    }

    public void run() {
        while (isRun) {
            display.callSerially(canvas);
            controlTime();
        }
    }
    
    public final void stopThread() {
        isRun = false;
    }

    /**
     * Sleeps for frameDelay minus the time since the previous call returned: a delay of 50 with 10
     * ms elapsed gives 40. The first call does not sleep, because frameEndTime is 0 and the test
     * fails. A negative result makes sleep throw, and the empty catch ignores it.
     */
    private void controlTime() {
        frameStartTime = System.currentTimeMillis();
        if (frameStartTime - frameEndTime < frameStartTime) {
            try {
                Thread.sleep(GameCanvas.frameDelay - (frameStartTime - frameEndTime));
            } catch (Exception e) {
            }
        }
        frameEndTime = System.currentTimeMillis();
    }
}
