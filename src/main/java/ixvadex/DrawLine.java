/*
 * Draws a beam made of i_maxline parallel lines with a colour gradient and keeps one hit rectangle
 * for it. In auto mode each drawline call lengthens the beam by an accelerating speed. When the
 * length passes its limit, the beam deals damage once through the battle panel and starts fading,
 * losing lines from the edges inward until b_exist is cleared. The full constructor sets up auto
 * mode. The no-argument constructor leaves b_auto false, so the length changes only through
 * setlenght and setinit.
 */
package ixvadex;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

import melviRa.Triangle;

import tool.GameConfig;

public class DrawLine extends engineModule.Module {
    int angle;
    int disappear;
    int c1;
    int c2;
    int i_atk;
    byte i_atktype;
    int i_monx;
    int i_mony;
    int i_time;
    int length;
    int r;
    int x;
    int y;
    /**
     * Single hit rectangle stored as {left, top, right, bottom}; each drawline call refreshes it
     * while the beam exists.
     */
    short[][] i_atkrect;
    /**
     * Perpendicular angle used to spread the parallel lines. It keeps its value between lines and
     * between calls, and the diagonal hit box uses whatever value the last drawn line left.
     */
    int i_tempangle;
    /**
     * Number of parallel lines, which is the beam thickness. It also sets the gradient span and
     * how many fade steps run before removal.
     */
    int i_maxline;
    boolean b_over;
    boolean b_exist;
    int i_dir;
    BattlePanel bp;
    int i_hpdamage;
    int i_elfdamage;
    int i_lengthlimit;
    int i_speed;
    /**
     * Set true only by the full constructor; it enables growth, the single damage call and the
     * switch to fading.
     */
    boolean b_auto;

    public DrawLine() {
        this.i_atkrect = new short[][] { new short[4] };
        this.i_tempangle = 0;
        this.i_maxline = 5;
        this.c1 = 16777215;
        this.c2 = 6914815;
        this.b_exist = true;
    }

    public DrawLine(final BattlePanel _bp, final int _x, final int _y, final int _angle, final int _r, final int _l, final int _h, final int _speed, final int _lengthlimit, final int c1, final int c2, final int _hpdamage, final int _elfdamage, final int _dir) {
        this.i_atkrect = new short[][] { new short[4] };
        this.i_tempangle = 0;
        this.i_maxline = 5;
        this.c1 = 16777215;
        this.c2 = 6914815;
        this.i_dir = _dir;
        this.bp = _bp;
        this.i_hpdamage = _hpdamage;
        this.i_elfdamage = _elfdamage;
        // The length starts at _l, and the two map offsets stored by setinit are zero.
        this.setinit(_x, _y, 0, 0, _angle, _r, _l);
        this.setheight(_h);
        this.i_lengthlimit = _lengthlimit;
        this.i_speed = _speed;
        this.b_auto = true;
        this.setcolor(c1, c2);
    }

    public void setinit(final int _x, final int _y, final int _monx, final int _mony, final int _angle, final int _r, final int _length) {
        this.x = _x;
        this.y = _y;
        this.i_monx = _monx;
        this.i_mony = _mony;
        this.i_time = 0;
        this.angle = _angle;
        this.r = _r;
        this.length = _length;
        this.b_exist = true;
        this.b_over = false;
    }

    public void setlenght(final int _l) {
        this.length = _l;
    }

    public void setover(final boolean _b) {
        this.b_over = _b;
    }

    public void setheight(final int a) {
        this.i_maxline = a;
    }

    public void setcolor(final int _c1, final int _c2) {
        this.c1 = _c1;
        this.c2 = _c2;
    }

    /**
     * Sets g to a colour a fraction i/temp of the way from startcolor to endcolor, per channel,
     * using integer division. Style 0 divides by h; any other style divides by w. Example with
     * h=2: i=0 gives startcolor, i=1 gives the truncated channel-wise midpoint, and i=2 gives
     * endcolor.
     */
    public void setcolor(final Graphics g, final int i, final int w, final int h, final int startcolor, final int endcolor, final int _style) {
        final int r_start = (startcolor >>> 16 & 0xFF);
        final int g_start = (startcolor >>> 8 & 0xFF);
        final int b_start = (startcolor >>> 0 & 0xFF);
        final int r_end = (endcolor >>> 16 & 0xFF);
        final int g_end = (endcolor >>> 8 & 0xFF);
        final int b_end = (endcolor >>> 0 & 0xFF);
        final int c_r = r_end - r_start;
        final int c_g = g_end - g_start;
        final int c_b = b_end - b_start;
        int temp = w;
        if (_style == 0) {
            temp = h;
        }
        else if (_style == 1) {
            temp = w;
        }
        final int i_r = r_start + c_r * i / temp;
        final int i_g = g_start + c_g * i / temp;
        final int i_b = b_start + c_b * i / temp;
        g.setColor(i_r, i_g, i_b);
    }

    public void drawline(final Graphics g) {
        final int i_mapmovex = BattleStatic.i_mapmovex;
        final int i_mapmovey = BattleStatic.i_mapmovey;
        if (this.length > 0 && this.b_exist) {
            // Drawing is clipped to the top 160 pixels across the full screen width.
            g.setClip(0, 0, GameCanvas.width, 160);
            // While fading, i_time toggles between 0 and 1, so disappear rises only on every
            // second call. With i_maxline 5, disappear reaches (5-1)/2 = 2 on the fourth call and
            // the beam is removed.
            if (this.b_over) {
                if (this.i_time > 0) {
                    ++this.disappear;
                    if (this.disappear >= (this.i_maxline - 1) / 2) {
                        this.b_exist = false;
                        this.disappear = 0;
                    }
                    this.i_time = 0;
                }
                else {
                    ++this.i_time;
                }
            }
            if (this.b_exist) {
                for (int i = 0; i < this.i_maxline; ++i) {
                    if (!this.b_over || (this.b_over && i > this.disappear && i < this.i_maxline - 1 - this.disappear)) {
                        // Lines below the middle ramp from c2 at the edge toward c1, and the upper
                        // half mirrors the index. With 5 lines the colours run c2, midpoint, c1,
                        // midpoint, c2.
                        if (i < this.i_maxline / 2) {
                            this.setcolor(g, i, 0, this.i_maxline / 2, this.c2, this.c1, 0);
                        }
                        else {
                            this.setcolor(g, this.i_maxline - 1 - i, 0, this.i_maxline / 2, this.c2, this.c1, 0);
                        }
                        if (i < 2) {
                            this.i_tempangle = ((90 - this.angle >= 0) ? (90 - this.angle) : (this.angle - 90));
                        }
                        else if (i > 2) {
                            this.i_tempangle = this.angle + 90;
                        }
                        // For diagonal angles, each line is offset by |2-i|%3 along i_tempangle
                        // and runs from radius r to r+length along angle. The four axis angles use
                        // plain one-pixel shifts instead.
                        if (this.angle != 180 && this.angle != 0) {
                            if (this.angle != 90 && this.angle != 270) {
                                g.drawLine(this.x + i_mapmovex + Triangle.cos(this.i_tempangle, Math.abs(2 - i) % 3) + Triangle.cos(this.angle, this.r + this.length), this.y + i_mapmovey + Triangle.sin(this.i_tempangle, Math.abs(2 - i) % 3) + Triangle.sin(this.angle, this.r + this.length), this.x + i_mapmovex + Triangle.cos(this.i_tempangle, Math.abs(2 - i) % 3) + Triangle.cos(this.angle, this.r), this.y + i_mapmovey + Triangle.sin(this.i_tempangle, Math.abs(2 - i) % 3) + Triangle.sin(this.angle, this.r));
                            }
                            else if (this.angle == 90) {
                                // At angle 90 the beam runs downward from y+r; the lines sit one
                                // pixel apart, from x-2 to x+2 for five lines.
                                g.drawLine(this.x - 2 + i + i_mapmovex, this.y + this.r + this.length + i_mapmovey, this.x + i_mapmovex - 2 + i, this.y + i_mapmovey + this.r);
                            }
                            else {
                                // Any angle reaching this branch is 270, so the beam runs upward,
                                // ending at y+r.
                                g.drawLine(this.x - 2 + i + i_mapmovex, this.y + this.r - this.length + i_mapmovey, this.x + i_mapmovex - 2 + i, this.y + i_mapmovey + this.r);
                            }
                        }
                        else if (this.angle == 180) {
                            // At angle 180 the beam runs left, ending at x+r; the lines are
                            // stacked one pixel apart downward from y.
                            g.drawLine(this.x + i_mapmovex + this.r - this.length, this.y + i + i_mapmovey, this.x + i_mapmovex + this.r, this.y + i_mapmovey + i);
                        }
                        else {
                            // The remaining case is angle 0, where the beam runs right from x+r.
                            g.drawLine(this.x + i_mapmovex + this.r + this.length, this.y + i + i_mapmovey, this.x + i_mapmovex + this.r, this.y + i + i_mapmovey);
                        }
                    }
                }
            }
        }
        // Growth is skipped while the game is paused. Each step adds i_speed and then raises the
        // speed by 20. Starting at length 0 with speed 10 and limit 100, the length goes 10, 40,
        // 90, then 160, which clamps to 100.
        if (this.b_auto && this.b_exist && !GameConfig.GamePause) {
            this.length += this.i_speed;
            this.i_speed += 20;
            if (this.length > this.i_lengthlimit) {
                this.length = this.i_lengthlimit;
                // The b_over check means punch runs only on the first step that reaches the limit.
                if (!this.b_over) {
                    this.bp.punch(this.i_dir, this.i_hpdamage, this.i_elfdamage, false);
                    this.setover(true);
                }
            }
        }
        // The hit box subtracts the map offset where drawing adds it. For axis angles the box
        // spans the beam's length, with i_maxline as its thickness.
        if (this.b_exist) {
            if (this.angle != 180 && this.angle != 0) {
                if (this.angle != 90 && this.angle != 270) {
                    // For diagonal beams, the box is the min/max of the two endpoints of a line
                    // offset 2 along the current i_tempangle.
                    final int tempx1 = this.x - i_mapmovex + Triangle.cos(this.i_tempangle, 2) + Triangle.cos(this.angle, this.r + this.length);
                    final int tempx2 = this.x - i_mapmovex + Triangle.cos(this.i_tempangle, Math.abs(2)) + Triangle.cos(this.angle, this.r);
                    final int tempy1 = this.y + Triangle.sin(this.i_tempangle, 2) + Triangle.sin(this.angle, this.r + this.length);
                    final int tempy2 = this.y + Triangle.sin(this.i_tempangle, Math.abs(2)) + Triangle.sin(this.angle, this.r);
                    if (tempx1 > tempx2) {
                        this.i_atkrect[0][0] = (short)tempx2;
                        this.i_atkrect[0][2] = (short)tempx1;
                    }
                    else {
                        this.i_atkrect[0][0] = (short)tempx1;
                        this.i_atkrect[0][2] = (short)tempx2;
                    }
                    if (tempy1 > tempy2) {
                        this.i_atkrect[0][1] = (short)tempy2;
                        this.i_atkrect[0][3] = (short)tempy1;
                    }
                    else {
                        this.i_atkrect[0][1] = (short)tempy1;
                        this.i_atkrect[0][3] = (short)tempy2;
                    }
                }
                else if (this.angle == 90) {
                    this.i_atkrect[0][0] = (short)(this.x - 2 - i_mapmovex);
                    this.i_atkrect[0][1] = (short)(this.y + this.r);
                    this.i_atkrect[0][2] = (short)(this.x - 2 - i_mapmovex + this.i_maxline);
                    this.i_atkrect[0][3] = (short)(this.y + this.r + this.length);
                }
                else {
                    this.i_atkrect[0][0] = (short)(this.x - 2 - i_mapmovex);
                    this.i_atkrect[0][1] = (short)(this.y + this.r - this.length);
                    this.i_atkrect[0][2] = (short)(this.x - 2 - i_mapmovex + this.i_maxline);
                    this.i_atkrect[0][3] = (short)(this.y + this.r);
                }
            }
            else if (this.angle == 180) {
                this.i_atkrect[0][0] = (short)(this.x - i_mapmovex + this.r - this.length);
                this.i_atkrect[0][1] = (short)this.y;
                this.i_atkrect[0][2] = (short)(this.x - i_mapmovex + this.r);
                this.i_atkrect[0][3] = (short)(this.y + this.i_maxline);
            }
            else {
                this.i_atkrect[0][0] = (short)(this.x - i_mapmovex + this.r);
                this.i_atkrect[0][1] = (short)this.y;
                this.i_atkrect[0][2] = (short)(this.x - i_mapmovex + this.r + this.length);
                this.i_atkrect[0][3] = (short)(this.y + this.i_maxline);
            }
        }
    }
}
