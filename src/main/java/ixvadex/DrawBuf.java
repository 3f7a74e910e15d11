/*
 * Keeps a list of buff icons and draws them five per row from an anchor point: rightward when
 * i_dir is 0, leftward otherwise. delbuf and setturn only mark icons. An icon leaves the list in a
 * later paint, once its own fade has set b_exist false.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 *	绘制buf,每行五个
 */
public class DrawBuf {

    /** 初始坐标,初始方向 */
    int i_initx, i_inity, i_dir;

    /**
     * Holds DrawBufIcon objects only; every loop casts to that type.
     */
    Vector Buf;

    /** 构造函数 */
    public DrawBuf(int _x, int _y, int _dir) {
        i_initx = _x;
        i_inity = _y;
        i_dir = _dir;
        Buf = new Vector();
    }

    /** 主运行 */
    public void paint(Graphics g) {
        //每行绘制五个
        Enumeration e = Buf.elements();
        // Counts only icons actually drawn, so skipped icons leave no gap in the grid.
        int i_num = 0;
        while (e.hasMoreElements()) {
            DrawBufIcon _buf = (DrawBufIcon) e.nextElement();
            // Icons with no turn limit are never given a slot or painted here.
            if (_buf.b_exist && !_buf.b_existnolimit) {
                int i_x, i_y = i_inity;
                if (i_dir == 0) {
                    // Column is i_num % 5 and row is i_num / 5. With icons 20 wide, the eighth
                    // drawn icon (i_num 7) goes at column 2, row 1: initx + 40, one icon height
                    // down.
                    i_x = i_initx + i_num % 5 * _buf.getwidth();
                } else {
                    // When mirrored, a further width is subtracted so the icon's right edge sits
                    // at initx minus the column offset.
                    i_x = i_initx - i_num % 5 * _buf.getwidth() - _buf.getwidth();
                }
                _buf.paint(g, i_x, (i_num / 5) * _buf.getHeight() +
                        i_y);
                i_num++;
            }
        }
        e = Buf.elements();
        while (e.hasMoreElements()) {
            DrawBufIcon _buf = (DrawBufIcon) e.nextElement();
            // Only finished timed icons are removed; icons with no turn limit stay until clearBuf.
            if (!_buf.b_exist && !_buf.b_existnolimit) {
                Buf.removeElementAt(Buf.indexOf(_buf));
            }
        }
    }

    /** 增加Buf */
    public void addBuf(int _kind, int _turntime) {
        Buf.addElement(new DrawBufIcon(_kind, _turntime));
    }

    public void addBuf(int _kind) {
        Buf.addElement(new DrawBufIcon(_kind));
    }

    public void clearBuf() {
        if (Buf != null) {
            Buf.removeAllElements();
        }
    }

    /**
     * 删除指定_kind的buf
     * _kind为14时删除除7以外的全部buff
     * @param _kind 需要删除哪个Buff
     * @return _kind为14时,列表不为空则返回true;否则找到并删除了该Buff则返回true
     */
    public boolean delbuf(int _kind) {
        Enumeration e = Buf.elements();
        // Kind 14 marks every drawn icon except kind 7 for fading. It returns true whenever the
        // list is non-empty, even if nothing was marked.
        if (_kind == 14) {
            while (e.hasMoreElements()) {
                DrawBufIcon _buf = (DrawBufIcon) e.nextElement();
                if (_buf.b_exist && !_buf.b_existnolimit) {
                    if (_buf.i_kind != 7) {
                        _buf.b_special = true;
                    }
                }
            }
            return Buf.isEmpty()?false:true;
        } else {
            // Any other kind marks only the first matching drawn icon.
            while (e.hasMoreElements()) {
                DrawBufIcon _buf = (DrawBufIcon) e.nextElement();
                if (_buf.b_exist && !_buf.b_existnolimit) {
                    if (_buf.i_kind == _kind) {
                        _buf.b_special = true;
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public void setturn(int num) {
        Enumeration e = Buf.elements();
        while (e.hasMoreElements()) {
            DrawBufIcon _buf = (DrawBufIcon) e.nextElement();
            // Every icon is told, including ones with no turn limit; those ignore the count but
            // still clear b_attack.
            _buf.setturn(num);
        }
    }
}
