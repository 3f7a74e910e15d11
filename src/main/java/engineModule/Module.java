/*
 * Base class for a screen part that Manage handles; each hook is a no-op for subclasses to
 * override.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

/**
 *              father class of all module in games
 */
public abstract class Module {

    /**
     * Loader that is painted and run in place of this module while it loads; LoadThread sets it to
     * null after createRes.
     */
    Module loadModule;

    public Module(Module md) {
        loadModule = md;
    }

    public Module() {
    }

    public void paint(Graphics g) {
    }

    public void keyPressed(int key) {
    }

    public void keyReleased(int key) {
    }

    public void pointerPressed(int pointX, int pointY) {
    }

    public void pointerReleased(int pointX, int pointY) {
    }

    public void pointerDragged(int pointX, int pointY) {
    }

    public void run() {
    }

    public void readString(String str, int index) {
    }

    public void end() {
    }

    public void createRes() {
    }
}
