/*
 * Builds and draws a pop-up card for one item: its name, its nonzero stat bonuses, its nonzero
 * element bonuses, and a scrolling information strip near the bottom of the screen. create counts
 * the nonzero bonuses to size the box. It then lays out stat entries from the top down, and
 * element entries in a two-column grid under the last stat row, storing them in the status and
 * nature vectors. render paints those vectors, movement advances the strip, and clear drops
 * references and releases the strip and the images from both path tables. render, movement and
 * clear all read what create builds.
 */
package menu;

import engineModule.GameCanvas;

import game.data.InformationStrip;
import game.data.Item;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameManage;

import status.NumberStatus;
import status.Status;
import status.StringStatus;

import tool.Picture;

import tools.MenuRect;

public class ItemInformationScreen extends BaseMenu {
    /**
     * Text strip built at the end of create from the item's information; clear releases it and
     * then nulls it.
     */
    private InformationStrip itemIntroduce;
    /**
     * Element entries in display order; it is empty when every element bonus is zero, and render
     * then skips the separator line too.
     */
    protected Vector nature;
    /**
     * Stat entries; element 0 is always the name, so size() - 1 is the slot index of the last stat
     * row shown.
     */
    protected Vector status;
    /**
     * Row offsets from the box's middle X and top Y. Index k is the k-th stat shown: slot 0 is
     * always the name, and at most five bonuses follow. STATUS_PATH is indexed by stat instead.
     */
    private final int[][] STATUS_POINT = new int[][]{new int[]{-112, 24}, new int[]{-112, 48}, new int[]{24, 48}, new int[]{-112, 72}, new int[]{24, 72}, new int[]{-112, 96}};
    private final String[] STATUS_PATH = new String[]{"/res/bfont/0", "/res/bfont/1", "/res/bfont/14", "/res/bfont/12", "/res/bfont/13", "/res/bfont/29"};
    /**
     * Element grid offsets, two per row, added below the last stat row. NATURE_PATH is indexed
     * by element instead.
     */
    private final int[][] NATURE_POINT = new int[][]{new int[]{-72, 24}, new int[]{16, 24}, new int[]{-72, 48}, new int[]{16, 48}, new int[]{-72, 72}, new int[]{16, 72}};
    private final String[] NATURE_PATH = new String[]{"/res/part/water", "/res/part/ice", "/res/part/thunder", "/res/part/fire", "/res/part/light", "/res/part/dark"};
    /**
     * The item being described; it is read only in create and nulled in clear.
     */
    protected Item item;

    /**
     * The box starts centered on the screen at 272 by 192; create replaces its height to fit the
     * item.
     */
    public ItemInformationScreen(Item item) {
        super(new MenuRect(GameCanvas.width >> 1, GameCanvas.height >> 1, 272, 192, 3), null);
        this.item = item;
    }

    protected void create() throws Exception {
        int i;
        // s counts nonzero stat bonuses and n counts nonzero element bonuses; both feed the height
        // below, and n is reassigned later in create.
        byte s = (byte) 0;
        byte n = (byte) 0;
        // Only the count of nonzero entries in these arrays is used; the entries drawn below come
        // from the item's individual getters.
        short[] statusArray = this.item.getStatusArray();
        for (i = 0; i < statusArray.length; i++) {
            if (statusArray[i] != (short) 0) {
                s = (byte) (s + 1);
            }
        }
        short[] elementStatusArray = this.item.getElementStatusArray();
        for (i = 0; i < elementStatusArray.length; i++) {
            if (elementStatusArray[i] != (short) 0) {
                n = (byte) (n + 1);
            }
        }
        // Height is the last stat row's offset plus 32, plus the last element row's offset if any
        // element is nonzero. Example: two stat bonuses and three elements give STATUS_POINT[3][1]
        // 72 + 32 + NATURE_POINT[2][1] 48 = 152. The min keeps s + 1 within the six slots. The
        // height is set before the positions below are computed from dr.
        this.dr.setHeight((this.STATUS_POINT[Math.min(this.STATUS_POINT.length - 1, s + 1)][1] + 32) + (n == (byte) 0 ? 0 : this.NATURE_POINT[Math.max(0, n - 1)][1]));
        byte statusCount = (byte) 0;
        this.status = new Vector();
        Vector vector = this.status;
        // Slot 0 holds the item's name with the first label image, at the first row offset.
        Image image = Picture.getImage(this.STATUS_PATH[statusCount]);
        String name = this.item.name();
        int middleX = this.dr.getMiddleX() + this.STATUS_POINT[statusCount][0];
        int topY = this.dr.getTopY() + this.STATUS_POINT[statusCount][1];
        StringStatus stringStatus = new StringStatus(image, name, middleX, topY);
        vector.addElement(stringStatus);
        statusCount = (byte) (statusCount + 1);
        // Zero bonuses are skipped and later ones move up, so each bonus's slot and position
        // depend on how many nonzero bonuses come before it.
        if (this.item.life() != (short) 0) {
            this.status.addElement(new NumberStatus(Picture.getImage(this.STATUS_PATH[1]), "+ " + this.item.life(), this.dr.getMiddleX() + this.STATUS_POINT[statusCount][0], this.dr.getTopY() + this.STATUS_POINT[statusCount][1], 2));
            statusCount = (byte) (statusCount + 1);
        }
        if (this.item.mana() != (short) 0) {
            this.status.addElement(new NumberStatus(Picture.getImage(this.STATUS_PATH[2]), "+ " + this.item.mana(), this.dr.getMiddleX() + this.STATUS_POINT[statusCount][0], this.dr.getTopY() + this.STATUS_POINT[statusCount][1], 2));
            statusCount = (byte) (statusCount + 1);
        }
        if (this.item.tone() != (short) 0) {
            this.status.addElement(new NumberStatus(Picture.getImage(this.STATUS_PATH[3]), "+ " + this.item.tone(), this.dr.getMiddleX() + this.STATUS_POINT[statusCount][0], this.dr.getTopY() + this.STATUS_POINT[statusCount][1], 2));
            statusCount = (byte) (statusCount + 1);
        }
        if (this.item.ability() != (short) 0) {
            this.status.addElement(new NumberStatus(Picture.getImage(this.STATUS_PATH[4]), "+ " + this.item.ability(), this.dr.getMiddleX() + this.STATUS_POINT[statusCount][0], this.dr.getTopY() + this.STATUS_POINT[statusCount][1], 2));
            statusCount = (byte) (statusCount + 1);
        }
        if (this.item.quality() != (short) 0) {
            this.status.addElement(new NumberStatus(Picture.getImage(this.STATUS_PATH[5]), "+ " + this.item.quality(), this.dr.getMiddleX() + this.STATUS_POINT[statusCount][0], this.dr.getTopY() + this.STATUS_POINT[statusCount][1], 2));
            statusCount = (byte) (statusCount + 1);
        }
        // natureCount picks the grid cell, so a zero element leaves no gap and the next nonzero
        // one takes the next cell, left column then right.
        byte natureCount = (byte) 0;
        this.nature = new Vector();
        // Elements start below the last stat row, at its offset plus 8 plus the grid offset.
        // Example: the name and one bonus give size() 2 and a last-row offset of 48, so the first
        // element sits at topY + 48 + 8 + 24 = topY + 80. Setting n to 1 makes this index equal to
        // size() - 1, the index the other elements use.
        if (this.item.water() != (short) 0) {
            n = (byte) 1;
            this.nature.addElement(new NumberStatus(Picture.getImage(this.NATURE_PATH[0]), "+ " + this.item.water(), this.dr.getMiddleX() + this.NATURE_POINT[natureCount][0], ((this.dr.getTopY() + this.STATUS_POINT[this.status.size() - n][1]) + 8) + this.NATURE_POINT[natureCount][1], 4));
            natureCount = (byte) (natureCount + 1);
        }
        if (this.item.ice() != (short) 0) {
            this.nature.addElement(new NumberStatus(Picture.getImage(this.NATURE_PATH[1]), "+ " + this.item.ice(), this.dr.getMiddleX() + this.NATURE_POINT[natureCount][0], ((this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 8) + this.NATURE_POINT[natureCount][1], 4));
            natureCount = (byte) (natureCount + 1);
        }
        if (this.item.thunder() != (short) 0) {
            this.nature.addElement(new NumberStatus(Picture.getImage(this.NATURE_PATH[2]), "+ " + this.item.thunder(), this.dr.getMiddleX() + this.NATURE_POINT[natureCount][0], ((this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 8) + this.NATURE_POINT[natureCount][1], 4));
            natureCount = (byte) (natureCount + 1);
        }
        if (this.item.fire() != (short) 0) {
            this.nature.addElement(new NumberStatus(Picture.getImage(this.NATURE_PATH[3]), "+ " + this.item.fire(), this.dr.getMiddleX() + this.NATURE_POINT[natureCount][0], ((this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 8) + this.NATURE_POINT[natureCount][1], 4));
            natureCount = (byte) (natureCount + 1);
        }
        if (this.item.light() != (short) 0) {
            this.nature.addElement(new NumberStatus(Picture.getImage(this.NATURE_PATH[4]), "+ " + this.item.light(), this.dr.getMiddleX() + this.NATURE_POINT[natureCount][0], ((this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 8) + this.NATURE_POINT[natureCount][1], 4));
            natureCount = (byte) (natureCount + 1);
        }
        if (this.item.dark() != (short) 0) {
            this.nature.addElement(new NumberStatus(Picture.getImage(this.NATURE_PATH[5]), "+ " + this.item.dark(), this.dr.getMiddleX() + this.NATURE_POINT[natureCount][0], ((this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 8) + this.NATURE_POINT[natureCount][1], 4));
            natureCount = (byte) (natureCount + 1);
        }
        // The strip sits 16 pixels above the screen's bottom edge and starts 40 pixels left of the
        // box. Being 80 pixels wider than the box, it overhangs by 40 on each side.
        this.itemIntroduce = new InformationStrip(this.item.information(), this.dr.getLeftX() - 40, GameCanvas.height - 16, this.dr.getWidth() + 80);
    }

    protected void render(Graphics graphics) {
        int i;
        // Stat entries are drawn first, in the order create added them.
        for (i = 0; i < this.status.size(); i++) {
            ((Status) this.status.elementAt(i)).paint(graphics);
        }
        if (!this.nature.isEmpty()) {
            graphics.setColor(8464399);
            // The separator is drawn 16 pixels below the last stat row's offset and inset 16
            // pixels from both box sides. It falls between the stats and the element grid, which
            // starts 8 + 24 = 32 below that row.
            graphics.drawLine(this.dr.getLeftX() + 16, (this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 16, (this.dr.getLeftX() + this.dr.getWidth()) - 16, (this.dr.getTopY() + this.STATUS_POINT[this.status.size() - 1][1]) + 16);
            for (i = 0; i < this.nature.size(); i++) {
                ((Status) this.nature.elementAt(i)).paint(graphics);
            }
        }
        this.itemIntroduce.paint(graphics);
    }

    /**
     * Only the strip advances here; the stat and element entries stay fixed once created.
     */
    protected void movement() {
        this.itemIntroduce.movement();
    }

    protected void close() {
        GameManage.loadModule(null);
    }

    protected void clear() {
        this.item = null;
        this.status = null;
        this.nature = null;
        // The strip is released before its reference is dropped, so clear needs create to have
        // run; otherwise itemIntroduce is null here.
        this.itemIntroduce.released();
        this.itemIntroduce = null;
        // Both path tables are passed to Picture.remove, covering every path create may have
        // loaded through Picture.getImage.
        Picture.remove(this.STATUS_PATH);
        Picture.remove(this.NATURE_PATH);
    }
}
