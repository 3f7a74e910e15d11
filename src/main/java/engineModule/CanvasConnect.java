/*
 * Callbacks a screen implements for drawing, per-frame logic, visibility changes, and key and
 * pointer input; Logo and Manage implement it.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

public interface CanvasConnect {

    void paint(Graphics g);

    void hideNotify();

    void showNotify();

    void run();

    void keyPressed(int key);

    void keyReleased(int key);

    void pointerDragged(int pointX, int pointY);

    void pointerPressed(int pointX, int pointY);

    void pointerReleased(int pointX, int pointY);

}
