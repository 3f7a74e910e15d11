/*
 * Window manager for screens built from Module objects. desktop is a Vector of windows, each
 * window a Vector of modules; the last window is the active one, and the last module in a window
 * is drawn on top. Static methods open, close, reorder and switch windows and modules. The
 * instance methods run and paint the active window each frame and pass input to the single control
 * module. A module built with a loader is loaded on a LoadThread; until that thread clears
 * loadModule, the loader is painted and run in its place and input is dropped. All state is
 * static, so one manager exists at a time.
 */
package engineModule;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Manage implements CanvasConnect {

    /**
     * Runs a module's createRes off the drawing thread. It then ends the loader and clears
     * loadModule under the module's lock, so paint and run switch from loader to module in one
     * step.
     */
    private final static class LoadThread extends Thread {
        //-------------loadmodule

        Module module;

        private LoadThread(Module md) {
            module = md;
        }

        public void run() {
            module.createRes();
            synchronized (module) {
                module.loadModule.end();
                module.loadModule = null;
            }
            System.gc();
        }
    }
    //------------------------desktop vector
    private static Vector desktop;
    //------------------------ active module windows
    private static Vector activeVector;
    //------------------------locate module
    private static Module controlModule;
    //------------------------------- non latency show vector
    private static Vector layerPaint;
    //------------------------ non latency show image
    private static Image layerImage;
    //------------------------ ordinal position of background image
    private static int layerCode;

    /**
     * Resets the static desktop, so building any subclass discards the windows of any earlier
     * manager.
     */
    public Manage(Module md) {
        //-----------create desktop vector
        desktop = new Vector();
        //-----------create the activeVector
        createActiveVector(md);
    }

    /**
     * Needs desktop to be non-null. Appends a new top window holding only md, starts loading md
     * and gives it input.
     */
    private final static void createActiveVector(Module md) {
        //-----------create adn join vector
        activeVector = new Vector();
        activeVector.addElement(md);
        desktop.addElement(activeVector);
        //-----------------------run the load module
        loadThread(md);
        controlModule = md;
    }

    /**
     * With no loader, createRes runs on the caller's thread; with a loader, it runs on a
     * LoadThread.
     */
    private final static void loadThread(Module md) {
        if (md.loadModule == null) {
            md.createRes();
        } else {
            new LoadThread(md).start();
        }
    }

    /**
     * Replaces the active window: every module in it gets end(), the window leaves the desktop and
     * md opens a new top window. A null argument is ignored.
     */
    public final static void changeModule(Module md) {
        if (md != null) {
            //----------------- destroy all module in the windows
            Module module;
            Enumeration enu = activeVector.elements();
            while (enu.hasMoreElements()) {
                module = (Module) enu.nextElement();
                module.end();
            }
            desktop.removeElement(activeVector);
            activeVector = null;
            System.gc();
            //---------------create windows module
            createActiveVector(md);
        }
    }

    /**
     * Ends every module in every window and starts a fresh desktop holding md alone; null is
     * ignored.
     */
    public final static void changeDesk(Module md) {

        if (md != null) {
            //----------------- destroy all module in all windows
            Module module;
            Vector vector;
            Enumeration enud, enu;
            enud = desktop.elements();
            while (enud.hasMoreElements()) {
                vector = (Vector) enud.nextElement();
                enu = vector.elements();
                while (enu.hasMoreElements()) {
                    module = (Module) enu.nextElement();
                    module.end();
                }
            }
            desktop = null;
            activeVector = null;
            System.gc();
            //---------------create desktop module
            desktop = new Vector();
            createActiveVector(md);
        }
    }

    /**
     * With null, closes the active window and returns to the window beneath, but never closes the
     * last remaining window. With a module, keeps the current window open underneath and opens md
     * in a new window on top.
     */
    public final static void foldModule(Module md) {
        if (md == null) {
            //---------------fold the active vector
            if (desktop.size() > 1) {
                Module module;
                Enumeration enu = activeVector.elements();
                while (enu.hasMoreElements()) {
                    module = (Module) enu.nextElement();
                    module.end();
                }
                desktop.removeElement(activeVector);
                // layerCode is the desktop size when the layer was made. For example, with a layer
                // made at 2 windows, folding from 3 windows to 2 gives 2 <= 2. The layer is
                // dropped because the window now active was painted into it and will paint itself
                // again.
                if (desktop.size() <= layerCode) {
                    layerImage = null;
                }
                System.gc();
                //------------repaint the active swindows
                activeVector = (Vector) desktop.lastElement();
                controlModule = (Module) activeVector.lastElement();
            }
        } else {
            //---------------if need repaint the active  windows
            Module module;
            // Snapshots the current window into the layer so it stays visible behind the new
            // window, which is then the only one painted live. A loader is painted in place of any
            // module still loading.
            if (layerImage != null) {
                Enumeration enu = activeVector.elements();
                while (enu.hasMoreElements()) {
                    module = (Module) enu.nextElement();
                    synchronized (module) {
                        if (module.loadModule == null) {
                            Graphics g = layerImage.getGraphics();
                            g.setFont(GameCanvas.font);
                            module.paint(g);
                        } else {
                            module.loadModule.paint(layerImage.getGraphics());
                        }
                    }
                }
            }
            //------------create new module windows
            activeVector = null;
            createActiveVector(md);
        }
    }

    public final static void loadModule(Module md) {
        // With null, ends and removes the top module of the active window but always keeps at
        // least one. Otherwise, stacks md on top, loads it and gives it input.
        if (md == null) {
            //---------------remove the last module
            if (activeVector.size() > 1) {
                Module module = (Module) activeVector.lastElement();
                module.end();
                activeVector.removeElement(module);
                System.gc();
                //------------locate the last one
                controlModule = (Module) activeVector.lastElement();
            }
        } else {
            //---------------apply a new windows
            activeVector.addElement(md);
            loadThread(md);
            controlModule = md;
        }
    }

    public final static void setControl(Module md) {
        // Redirects input only; the painting order does not change.
        controlModule = md;
    }

    public final static void setControl(int controlSerial) {
        controlModule = (Module) activeVector.elementAt(controlSerial);
    }

    public final static void setModule(Module md) {
        // Moves md to the end of the window, so it is painted last (on top) and takes input. A
        // module not already in the window is only appended, without being loaded.
        activeVector.removeElement(md);
        activeVector.addElement(md);
        controlModule = md;
    }

    public final static void setModule(int moduleSerial) {
        Module temp = (Module) activeVector.elementAt(moduleSerial);
        activeVector.removeElement(temp);
        activeVector.addElement(temp);
        controlModule = temp;
    }

    public final static void setFold(int foldSerial) {
        // Brings the window at foldSerial to the end of the desktop, makes it active and gives
        // input to its top module.
        Vector temp = (Vector) desktop.elementAt(foldSerial);
        desktop.removeElement(temp);
        desktop.addElement(temp);
        activeVector = temp;
        controlModule = (Module) activeVector.lastElement();
    }

    public final static void repaintLayer(int width, int height) {
        // Discards the layer. If a size is given, it makes a new blank mutable image and stores
        // the current desktop size in layerCode for foldModule to compare against.
        layerImage = null;
        if (width > 0 || height > 0) {
            layerImage = Image.createImage(width, height);
            layerCode = desktop.size();
        }
    }

    /**
     * Draws the layer first as the background. A pending updataAll or updataFold request paints
     * its windows once in place of the active window. layerPaint is cleared inside the loop, but
     * the enumeration already taken still visits every window in it.
     */
    public final void paint(Graphics g) {
        //---------------draw the background image
        if (layerImage != null) {
            g.drawImage(layerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (layerPaint != null) {
            Vector vector;
            Enumeration enu = layerPaint.elements();
            while (enu.hasMoreElements()) {
                vector = (Vector) enu.nextElement();
                paintFold(g, vector);
                layerPaint = null;
            }
        } else {
            //-----------------paint all module in a windows
            paintFold(g, activeVector);
        }
    }

    private final void paintFold(Graphics g, Vector vector) {
        //------------------non lentency paint
        Module module;
        Enumeration enu = vector.elements();
        while (enu.hasMoreElements()) {
            module = (Module) enu.nextElement();
            synchronized (module) {
                if (module.loadModule == null) {
                    module.paint(g);
                } else {
                    module.loadModule.paint(g);
                }
            }
        }
    }

    /**
     * Only the active window's modules get per-frame logic. Each runs under its own lock, so a
     * finishing LoadThread cannot swap loader and module in the middle of a call.
     */
    public final void run() {
        Module module;
        Enumeration enu = activeVector.elements();
        while (enu.hasMoreElements()) {
            module = (Module) enu.nextElement();
            synchronized (module) {
                if (module.loadModule == null) {
                    module.run();
                } else {
                    module.loadModule.run();
                }
            }
        }
    }

    /**
     * Input is dropped while the control module still has a loader.
     */
    public final void keyPressed(int key) {
        if (controlModule.loadModule == null) {
            controlModule.keyPressed(key);
        }
    }

    public final void keyReleased(int key) {
        if (controlModule.loadModule == null) {
            controlModule.keyReleased(key);
        }
    }

    public final void pointerDragged(int pointX, int pointY) {
        if (controlModule.loadModule == null) {
            controlModule.pointerDragged(pointX, pointY);
        }
    }

    public final void pointerPressed(int pointX, int pointY) {
        if (controlModule.loadModule == null) {
            controlModule.pointerPressed(pointX, pointY);
        }
    }

    public final void pointerReleased(int pointX, int pointY) {
        if (controlModule.loadModule == null) {
            controlModule.pointerReleased(pointX, pointY);
        }
    }

    public abstract void hideNotify();

    public abstract void showNotify();

    //--------------- request a repaint of every window, or of one window, on the next paint
    public final static void updataAll() {
        // Shares the desktop Vector itself, so the next paint covers every window in its current
        // order.
        layerPaint = desktop;
    }

    public final static void updataFold(int index) {
        layerPaint = new Vector();
        layerPaint.addElement(desktop.elementAt(index));
    }
}
