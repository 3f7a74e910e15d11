/*
 * Runs one battle effect that either flies like a bullet through a BulletLogic or, in group mode,
 * pushes several sub-objects outward from a centre point. Each logic() call queues frames into the
 * shared Anim, and on the tick the effect stops existing it calls bp.punch with the stored damage.
 * The group constructor sets b_boom and fills the boom array before init. The other two
 * constructors store the panel, damage and Anim first and then call addEffect, which builds the
 * BulletLogic and then calls init. The single-image path also sets b_singleplay and feeds DrawStar
 * trails into a caller-owned vector.
 */
package ixvadex;

import java.util.Vector;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.ImageloadN;

/**
 * 炸裂，采用的是子弹的效果，其实是多个爆炸动画放在一堆啦。
 *
 */
public class DrawBoomEffect extends EffectObject {

    /** 子弹运动轨迹逻辑 */
    BulletLogic bl;
    /** 星星数组 */
    Vector dstar;
    /** 图片数组 */
    String[] str_img;
    /** 播放帧 */
    int[] i_framelimit;
    /** 播放顺序数组 */
    int[][] i_playindex;
    /** 是否群体爆炸 */
    boolean b_boom;
    /** 群体爆炸 */
    EffectObject[] boom;
    /** 是否是单帧状播放,非循环 */
    boolean b_singleplay = false;
    /** 伤害值 */
    int i_hpdamage = 0;
    /**
     * Second damage value, passed to bp.punch together with i_hpdamage.
     */
    int i_elfdamage = 0;
    /** 战斗容器 */
    BattlePanel bp;
    /** 颜色数  */
    int i_color;
    /** 动画容器 */
    Anim anim;

    public DrawBoomEffect(BattlePanel _bp, int _hpdamage, int _elfdamage, Anim _anim, String[] _img,
            int _x, int _y, int _aimx, int _aimy, int _dir, int _type,
            int[] _framelimit, int[][] _playindex, int _speed, int _addspeed,
            int _height, int _flykind) {

        i_hpdamage = _hpdamage;
        i_elfdamage = _elfdamage;
        bp = _bp;
        anim = _anim;
        addEffect(_img, _x, _y, _aimx, _aimy, _dir, _type, _framelimit, _playindex, _speed, _addspeed,
                _height, _flykind);

    }

    /**
     * The colour c is stored for the DrawStar trails, and _dstar is the vector that receives one
     * star per tick.
     */
    public DrawBoomEffect(BattlePanel _bp, int _hpdamage, int _elfdamage, Anim _anim, String _img,
            int _x, int _y, int _aimx, int _aimy, int _bkaimx, int _bkaimy,
            int _dir, int _type, int _framelimit, int[] _playindex,
            int _speed, int _addspeed, int _height, int _flykind,
            Vector _dstar, int c) {

        bp = _bp;
        i_color = c;
        anim = _anim;
        i_hpdamage = _hpdamage;
        i_elfdamage = _elfdamage;
        addEffect(_img, _x, _y, _aimx, _aimy, _bkaimx, _bkaimy, _dir, _type, _framelimit,
                _playindex, _speed, _addspeed, _height, _flykind, _dstar);

    }

    /** 群体爆炸构造函数 */
    public DrawBoomEffect(BattlePanel _bp, int _hpdamage, int _elfdamage, Anim _anim, String[] _img,
            int[] _framelimit, int[][] _playindex,
            int _x, int _y, int _dir, int num) {
        b_boom = true;
        bp = _bp;
        i_hpdamage = _hpdamage;
        i_elfdamage = _elfdamage;
        anim = _anim;
        i_x = (short) _x;
        i_y = (short) _y;
        boom = new EffectObject[num];
        for (int i = 0; i < boom.length; i++) {
            boom[i] = new EffectObject();
            boom[i].b_exist = true;
            boom[i].i_x = i_x;
            boom[i].i_y = i_y;
            // With four parts the base angles are 45, 135, 225 and 315; otherwise they are spaced
            // by integer 360/num starting at one step (for num 6: 60, 120 … 360), then shifted by
            // DrawFrame.getRandom(-10, 20).
            boom[i].i_angle = (short) (((num == 4) ? (i * 90 + 45) : ((360 / num) * (i + 1))) + DrawFrame.getRandom(-10, 20));
            // Starting speed; boomrun adds one to it each tick, so every part accelerates.
            boom[i].i_speed = (short) DrawFrame.getRandom(0, 2);
            // Even indexes get 20+30+0 = 50 and odd indexes 20+0+10 = 30, so the parts stop at
            // alternating radii.
            boom[i].i_rlimit = (short) ((20 + ((i % 2 == 0) ? 30 : 0)) + ((i % 2) * 10));
        }
        // No BulletLogic is built here, so only boomrun may run for this object; b_boom makes sure
        // of that.
        init(_img, _framelimit, _playindex, _dir);

    }

    public void addEffect(String _img, int _x, int _y, int _aimx, int _aimy, int _bkaimx, int _bkaimy, int _dir, int _type,
            int _framelimit, int[] _playindex, int _speed, int _addspeed,
            int _height, int _flykind, Vector _dstar) {

        bl = new BulletLogic(_x, _y, _aimx, _aimy, _bkaimx, _bkaimy, _type, _speed, _addspeed,
                _height, _flykind);
        dstar = _dstar;
        // Wrapping the single image, frame count and play index in one-element arrays lets
        // normalrun read element 0 for both bullet paths.
        String[] img_pic = new String[1];
        img_pic[0] = _img;
        i_framelimit = new int[1];
        i_framelimit[0] = _framelimit;
        i_playindex = new int[1][];
        i_playindex[0] = _playindex;
        init(img_pic, i_framelimit, i_playindex, _dir);
        // Set after init, so normalrun steps through the play index one frame per tick instead of
        // queuing the whole animation.
        b_singleplay = true;

    }

    public void addEffect(String[] _img, int _x, int _y, int _aimx, int _aimy, int _dir, int _type,
            int[] _framelimit, int[][] _playindex, int _speed, int _addspeed,
            int _height, int _flykind) {
        bl = new BulletLogic(_x, _y, _aimx, _aimy, _type, _speed, _addspeed, _height, _flykind);
        // Starting above 1 makes the first normalrun queue its animation at once; after that
        // i_time runs 0, 1, 2, so one animation is queued every third tick.
        bl.i_time = 10;
        init(_img, _framelimit, _playindex, _dir);
    }

    public void init(String[] _img, int[] _framelimit, int[][] _playindex, int _dir) {
        str_img = _img;
        i_framelimit = _framelimit;
        i_playindex = _playindex;
        b_exist = true;
        i_dir = (short) _dir;
    }

    public void logic() {
        if (b_exist) {
            if (b_boom) {
                boomrun();
            } else {
                normalrun();
            }
            // Checked after the run step, so the damage is dealt exactly once: on the tick b_exist
            // turns false. Later calls skip the outer test.
            if (!b_exist) {
                bp.punch(i_dir, i_hpdamage, i_elfdamage, false);//处理伤害
            }
        }
    }

    /**
     * Returns one -1 per image, used as the time limit for each animation queued by this class.
     */
    public int[] gettimelimit(String[] str_img) {
        int[] i_timelimit = new int[str_img.length];
        for (int i = 0; i < i_timelimit.length; i++) {
            i_timelimit[i] = -1;
        }
        return i_timelimit;
    }

    /** 爆炸式运行 */
    private void boomrun() {
        //时间标志
        int[] temptimelimit = gettimelimit(str_img);
        // The position uses the radius before it grows, so each drawn point lags one step. With
        // start speed 0 and limit 30 the radius goes 0, 1, 3, 6, 10, 15, 21, 28, then 36, which is
        // clamped to 30 on the ninth tick.
        for (int i = 0; i < boom.length; i++) {
            if (boom[i].b_exist) {
                boom[i].i_x = (short) (i_x + Triangle.cos(boom[i].i_angle, boom[i].i_r));
                boom[i].i_y = (short) (i_y + Triangle.sin(boom[i].i_angle, boom[i].i_r));
                boom[i].i_r += boom[i].i_speed;
                boom[i].i_speed++;
                if (boom[i].i_r >= boom[i].i_rlimit) {
                    boom[i].i_r = boom[i].i_rlimit;
                    boom[i].b_exist = false;
                }
                // While flying, a part plays only a one-row play index holding 0. On the tick it
                // reaches its limit it plays the full i_playindex.
                int[][] tempplayindex = {new int[1]};
                if (boom[i].i_r >= boom[i].i_rlimit) {
                    tempplayindex = i_playindex;
                }
                anim.addAnim(str_img, boom[i].i_x, boom[i].i_y, i_dir, i_framelimit,
                        tempplayindex, temptimelimit);
            }
        }
        // Breaks at the first live part. The whole effect ends only when the loop reaches the last
        // index without finding one.
        for (int i = 0; i < boom.length; i++) {
            if (boom[i].b_exist) {
                break;
            }
            if (i == boom.length - 1) {
                b_exist = false;
            }
        }
    }

    /** 一般式运行 */
    private void normalrun() {
        String _img = str_img[0];
        int _framelimit = i_framelimit[0];
        bl.logic();
        if (b_singleplay) {
            // Plays one index from row 0 per tick and wraps to the start after the last entry, so
            // the single image loops.
            int[] _playindex = {i_playindex[0][i_frame]};
            i_frame++;
            if (i_frame > i_playindex[0].length - 1) {
                i_frame = 0;
            }
            anim.addAnim(_img, bl.getx(), bl.gety(), i_dir, _framelimit, _playindex, -1);
            // Star x is the bullet x minus half of one frame's width plus a random amount up to
            // one frame width. For an image 120 wide with 4 frames, that is an offset from -15 to
            // +15.
            dstar.addElement(new DrawStar(bp, bl.getx() - ImageloadN.getImage(_img).getWidth() / _framelimit / 2 +
                    DrawFrame.getRandom(0, ImageloadN.getImage(_img).getWidth() / _framelimit),
                    bl.gety(), 0, 1, i_color, DrawFrame.getRandom(1, 2),
                    DrawFrame.getRandom(1, 2), DrawFrame.getRandom(20, 20), true));
        } else {
            if (bl.i_time > 1) {
                anim.addAnim(str_img, bl.getx(), bl.gety(), i_dir, i_framelimit, i_playindex,
                        gettimelimit(str_img));
                bl.i_time = 0;
            } else {
                bl.i_time++;
            }
        }
        // The end of the flight is decided by BulletLogic. logic() then deals the damage.
        if (!bl.b_exist) {
            b_exist = false;
        }
    }
}
