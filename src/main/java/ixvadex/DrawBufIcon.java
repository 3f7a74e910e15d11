/*
 * A single buff icon that draws its picture and, until it is marked special, its remaining turns
 * as digit glyphs in the lower right corner. Once b_special is set, by DrawBuf.delbuf or by the
 * turns reaching zero, the icon blinks. When i_time passes 25 it sets b_exist false, and DrawBuf
 * removes it on the next paint. i_time serves as both the turn count and the blink counter.
 */
package ixvadex;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

/**
 * buf的图标
 * 绘制buf图标和剩余回合数
 */
class DrawBufIcon extends EffectObject {

    //字符
    private static char[] Chars = {'0',
        '1', '2', '3', '4', '5', '6', '7', '8', '9', '/', '?'};
    Image img_num, img;//img:buf图标,img_num:数字图
    boolean b_existnolimit = false;//无回合限制的buf

    public DrawBufIcon(int _kind) {
        i_kind = (byte) _kind;
        // This path loads no image and leaves b_exist unset; DrawBuf never paints such an icon.
        b_existnolimit = true;
    }

    /** 构造函数,i_turntime为buf的剩余回合数  */
    public DrawBufIcon(int _kind, int _turntime) {
        i_time = (byte) _turntime;
        i_kind = (byte) _kind;
        // Paths end in 0 to 12, and kind k uses entry k - 1, so only kinds 1 to 13 map to an
        // image.
        String[] img_pic = new String[13];
        for (int i = 0; i < img_pic.length; i++) {
            img_pic[i] = new String("/res/battle/buf/" + i);
        }
        ImageloadN.addpicture(img_pic[i_kind - 1]);
        img = ImageloadN.getImage(img_pic[i_kind - 1]);
        ImageloadN.addpicture("/res/part/num1");
        img_num = ImageloadN.getImage("/res/part/num1");
        b_exist = true;
    }

    /** 一般绘制 */
    public void paint(Graphics g, int i_x, int i_y) {
        // While fading, the icon is drawn only when i_time % 5 is 0, 1 or 2: three ticks out of
        // five.
        if ((b_special && i_time % 5 < 3) || !b_special) {
            g.setClip(i_x, i_y, img.getWidth(), img.getHeight());
            g.drawImage(img, i_x, i_y, 20);
        }
        // Fading counts up from the current turn value and pauses with GameConfig.GamePause. An
        // icon marked with 3 turns left counts from 4 up to 26, so it fades for 23 ticks.
        if (b_special && !GameConfig.GamePause) {
            i_time++;
            if (i_time > 25) {
                b_exist = false;
            }
        }
        if (!b_special) {
            // Glyph width is the strip width / 11. The number is right-aligned by shifting left
            // one glyph width per digit, one pixel in from the icon's edge.
            DrawFrame.drawnumber(g, img_num, i_x - 1 +
                    img.getWidth() - String.valueOf(i_time).length() * (img_num.getWidth() / 11), (i_y - 1) +
                    (img.getHeight() - img_num.getHeight()), img_num.getWidth() / 11,
                    img_num.getHeight(), 0,
                    Chars,
                    String.valueOf(i_time));
        }
    }

    /** 更新剩余回合数 */
    public void setturn(int _turnnum) {
        if (!b_existnolimit) {
            // A negative count lowers the turns. At zero or below the value is held at 0 and
            // fading starts, lasting 26 ticks.
            i_time += _turnnum;
            if (i_time <= 0) {
                i_time = 0;
                b_special = true;
            }
        }
        b_attack = false;
    }

    public int getwidth() {
        return img.getWidth();
    }

    public int getHeight() {
        return img.getHeight();
    }
}
