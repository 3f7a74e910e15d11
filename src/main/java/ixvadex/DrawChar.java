/*
 * Draws a battle character and its weapon into the shared Anim on each paint. The body frame comes
 * from battle state, B_state and character kind, and the weapon anchor comes from the WeaponData
 * table. When dying, the body and weapon images go to DrawImageEffect once, and B_die or
 * B_weapondie then moves on so this is not repeated. The attack constructor also makes the object
 * a projectile: logic() moves it in a straight line toward the aim point with growing speed and
 * calls bp.punch on arrival. The battle constructor sets neither bp nor b_exist.
 */
package ixvadex;

import javax.microedition.lcdui.Image;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.ImageloadN;

/**
 * 绘制角色
 */
public class DrawChar extends EffectObject {

    /** 角色运动状态 */
    byte B_state;
    /** weapon运动形式 */
    byte B_action;
    /** 是否死亡,0是没有死亡,1是在要死亡,2是已经死亡了,-2是不死亡. */
    byte B_die, B_weapondie;
    /** 特技的偏移量,x,y */
    int i_magicx, i_magicy;
    /** 绘制对象x坐标,y坐标 */
    int i_clipx, i_clipy;
    /** 绘制对象宽,高 */
    int i_clipwidth, i_clipheight;
    /** 对象宽,高 */
    int i_width, i_height;
    /** 整体透明度 */
    int trans;
    /** 自身动画绘制对象 */
    Anim anim;
    /** 武器图片组 */
    String[] img_weapon;
    /** 角色图片组 */
    String[] img_pic;
    /** 动画数组子项 */
    int i_animframe;
    /** 绘制数组表 */
    WeaponData wd;
    /** 影子数 */
    int i_shadownum;
    /** 武器:帧,x,y,翻转 */
    int i_weaponframe, i_weaponx, i_weapony, weapontrans;
    /**
     * Set to true only by the attack constructor; paint draws the weapon only when it is true.
     */
    boolean b_showweapon;
    int i_hpdamage = 0, i_elfdamage = 0;
    DrawImageEffect drawie;
    BattlePanel bp;
    int i_addspeed;

    /** 攻击时构造函数 */
    public DrawChar(BattlePanel _bp, int _hpdamage, int _elfdamage, Anim _anim, WeaponData _wd, String[] _pic, String[] _weapon, byte _state, int _dir,
            int x, int y, int aimx, int aimy,
            int _shadownum, int i_playtype,
            int _speed, int _addspeed) {
        b_showweapon = true;
        i_hpdamage = _hpdamage;
        i_elfdamage = _elfdamage;
        bp = _bp;
        //角度
        i_imgkind = i_angle = (short) Triangle.angle(x, y, aimx, aimy);
        i_initx = (short) (x);
        i_inity = (short) (y);
        i_r = 0;
        i_speed = (short) _speed;
        i_addspeed = _addspeed;
        // Flight length is MathFP.sqrt of the squared start-to-aim distance. logic() stops once
        // the radius passes it.
        i_rlimit = (short) MathFP.sqrt((x - aimx) * (x - aimx) + (y - aimy) * (y - aimy));
        b_exist = true;
        i_aimx = (short) aimx;
        i_aimy = (short) aimy;
        B_state = _state;
        // init calls setplayertype, which overwrites the angle just stored in i_imgkind with
        // i_playtype.
        init(_anim, _wd, _pic, _weapon, _dir, x, y, _shadownum, i_playtype);
    }

    private void init(Anim _anim, WeaponData _wd, String[] _pic, String[] _weapon, int _dir, int x, int y, int _shadownum, int _playtype) {
        // Stores the Anim, table, body and weapon images first, then direction, position and
        // shadow count, and finally the character kind used for frame and weapon lookup.
        setanim(_anim);
        setWeaponData(_wd);
        setRoleImage(_pic);
        setImageweapon(_weapon);
        i_dir = (short) _dir;
        i_x = (short) x;
        i_y = (short) y;
        i_shadownum = _shadownum;
        setplayertype(_playtype);
    }

    /** 战斗时构造函数 */
    public DrawChar(Anim _anim, DrawImageEffect _drawie, WeaponData _wd, String[] _pic, String[] _weapon, int _dir, int x, int y, int _shadownum, int i_playtype) {
        // Only drawing state is set here; logic() needs bp and is meant for the attack
        // constructor.
        drawie = _drawie;
        init(_anim, _wd, _pic, _weapon, _dir, x, y, _shadownum, i_playtype);
    }

    /** 设置表格数值 */
    public void setWeaponData(WeaponData _wd) {
        wd = _wd;
    }

    /** 设置绘制active对象 */
    public void setdrawie(DrawImageEffect die) {
        drawie = die;
    }

    /** 设置坐标x坐标，y坐标 */
    public void setzuobiao(int x, int y) {
        i_x = (short) x;
        i_y = (short) y;
    }

    /** 绘制对象x坐标,y坐标,宽,高 */
    public void setclip(int x, int y, int width, int height) {
        i_clipx = x;
        i_clipy = y;
        i_clipwidth = width;
        i_clipheight = height;
    }

    /** 设置自身动画绘制对象 */
    public void setanim(Anim _anim) {
        anim = _anim;
    }

    /** 播放顺序 */
    public int[] getindex() {
        // Always a single index 0, so each queued image plays its first frame.
        int[] playrindex = new int[1];
        playrindex[0] = 0;
        return playrindex;
    }

    /** 影子数 */
    public void setshadownum(int i_num) {
        i_shadownum = i_num;
    }

    /**  透明效果  */
    public void settran(int _trans) {
        trans = _trans;
    }

    /** 角色类型 */
    public void setplayertype(int _type) {
        // Same field as setImagekind. It selects both the frame overrides and the WeaponData row.
        i_imgkind = (short) _type;
    }

    /** 武器绘制位置 */
    private int[] getWeapon(int _frame) {
        // Returns the table entry for this kind and frame. paint reads [0] and [1] as an offset
        // inside the body image and [2] as the weapon action index, where a negative value hides
        // the weapon.
        return wd.getzuobiao(i_imgkind, _frame);
    }

    public int getCharActionFrame() {
        // Below battle state 2 the stored i_frame is returned as it is. Otherwise B_state picks
        // the frame and the character kind may then override it.
        if (BattleStatic.B_battleState < 2) {
            return i_frame;
        } else {
            switch (B_state) {
                case 0:
                    i_frame = 0;
                    break;
                case 1:
                    i_frame = 1;
                    break;
                case 2:
                    // A B_die of -2 means the character does not die, so the dying states 2 and 7
                    // show frame 0 instead of 2.
                    if (B_die == -2) {
                        i_frame = 0;
                    } else {
                        i_frame = 2;
                    }
                    break;
                case 7:
                    if (B_die == -2) {
                        i_frame = 0;
                    } else {
                        i_frame = 2;
                    }
                    break;
                case 3:
                    i_frame = 3;
                    break;
                case 4:
                    i_frame = 4;
                    break;
                case 5:
                    i_frame = 5;
                    break;
                case 6:
                    i_frame = 6;
                    break;
                default:
                    i_frame = 0;
                    break;
            }




            // Kind 5 in state 4 first gets 4 from the switch, then 3 here. Kind 15 in state 4 gets
            // 1, and in any other state 0. Kind 0 and kinds above 20 keep the switch value.
            if ((i_imgkind >= 1 && i_imgkind <= 13) || i_imgkind == 20) {
                if (B_state == 5) {
                    i_frame = 1;
                } else if (B_state == 3 || B_state == 4) {
                    i_frame = 3;
                } else if (B_state == 6) {
                    i_frame = 0;
                }
            } else if (i_imgkind >= 14 && i_imgkind <= 19) {
                if (B_state == 3 || B_state == 4) {
                    i_frame = 1;
                } else {
                    i_frame = 0;
                }
            }
            return i_frame;
        }
    }

    /** 根据方向取武器帧,并设置武器翻转 */
    public byte getActionFrame(int _index) {
        // Facing 1 mirrors the action index as 6 - index, for example 1 becomes 5 and 0 becomes 6.
        // Index 7 is left unchanged.
        if (i_dir == 1 && _index != 7) {
            _index = 6 - _index;
        }
        // Even indexes use weapon image 0 and odd indexes use image 1.
        if (_index % 2 == 0) {
            i_weaponframe = 0;
        } else {
            i_weaponframe = 1;
        }
        // Each pair of indexes shares one transform value passed to addAnim. An index outside 0 to
        // 7 leaves weapontrans as it was.
        switch (_index) {
            case 0:
            case 1:
                weapontrans = 0;
                break;
            case 2:
            case 3:
                weapontrans = 4;
                break;
            case 4:
            case 5:
                weapontrans = 3;
                break;
            case 6:
            case 7:
                weapontrans = 2;
                break;
        }
        return (byte) i_weaponframe;
    }

    /** 角色类型设置 */
    public void setImagekind(int _kind) {
        i_imgkind = (short) _kind;
    }

    /** 武器使用的图片 */
    public void setImageweapon(String[] _weapon) {
        img_weapon = _weapon;
    }

    /** 设置人物的图片 */
    public void setRoleImage(String[] _pic) {
        img_pic = _pic;
    }

    /** 设置方向 */
    public void setdir(int _dir) {
        i_dir = (short) _dir;
    }

    /** 设置动画帧 */
    public void setanimweaponframe(int _frame) {
        // Only read in paint, where frames 1 and 2 lift the weapon by a pixel or two before battle
        // state 3.
        i_animframe = _frame;
    }

    /** 设置角色的当前状态 */
    public void setstate(int _state) {
        B_state = (byte) _state;
    }

    /** 设置角色和武器的死亡状态 */
    public void setdie(int roledie, int _weapondie) {
        // B_die 1 makes the next paint hand the body to drawie and then set it to 2. B_weapondie
        // values 1 and 3 do the same for the weapon.
        B_die = (byte) roledie;
        B_weapondie = (byte) _weapondie;
    }

    public void paint() {
        // getCharActionFrame may rewrite i_frame here; paint calls it twice, and both calls give
        // the same result.
        String str_pic = img_pic[getCharActionFrame()];
        //人物
        int clipx = i_x - ((ImageloadN.getImage(str_pic).getWidth()) / 2);
        // The clip box puts the body image centred on i_x with its bottom at i_y.
        int clipy = i_y - ((ImageloadN.getImage(str_pic).getHeight()));
        int clipwidth = (ImageloadN.getImage(str_pic).getWidth());
        int clipheight = (ImageloadN.getImage(str_pic).getHeight());
        i_width = ImageloadN.getImage(str_pic).getWidth();
        i_height = ImageloadN.getImage(str_pic).getHeight();
        // The body is queued only from battle state 3 on. i_magicy moves the clip top down and
        // cuts twice that from the height, trimming top and bottom equally.
        if (B_die <= 0) {
            if (BattleStatic.B_battleState >= 3) {
                anim.addAnim(str_pic,
                        i_x,
                        i_y - (ImageloadN.getImage(str_pic).getHeight() / 2),
                        i_dir, 1,
                        getindex(),
                        i_shadownum,
                        i_magicx + clipx,
                        i_magicy + clipy,
                        clipwidth,
                        clipheight - (i_magicy * 2), // 变形
                        trans);
            }
        } else if (B_die == 1) {
            // Facing 1 forces transform 1 for the falling body. Setting B_die to 2 stops the body
            // from being drawn again.
            int temptrans = trans;
            if (i_dir == 1) {
                temptrans = 1;
            }
            drawie.addDrawImageEffect(ImageloadN.getImage(str_pic),
                    i_x, i_y, DrawFrame.getRandom(0, 1), 0, 1, temptrans);
            B_die = 2;
        }
        int[] data = getWeapon(getCharActionFrame());
        // Weapon x is the table x minus the table anchor and half the body width, measured from
        // the body centre and negated when facing 1.
        int temp = data[0] -
                wd.maodianx(
                data[2]) -
                (ImageloadN.getImage(str_pic).getWidth()) / 2;
        if (i_dir == 1) {
            temp = -temp;
        }
        i_weaponx = (short) (i_x + temp);
        i_weapony = (short) (data[1] + i_y -
                (ImageloadN.getImage(str_pic).getHeight()) -
                wd.maodiany(data[2]));
        //武器
        Image img = ImageloadN.getImage(img_weapon[getActionFrame(data[2])]);
        // Half the weapon width, negated when facing 1, centres the weapon image on its anchor.
        temp = img.getWidth() / 2;
        if (i_dir == 1) {
            temp = -temp;
        }
        int tempx = 0;
        int tempy = 0;
        // Before battle state 3, tempy lowers the weapon: kind 9 at frame 2 moves 2 pixels, at
        // frame 1 one pixel. The second group of kinds runs on into case 19, which only breaks.
        if (BattleStatic.B_battleState < 3) {
            switch (i_imgkind) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 12:
                case 13:
                case 14:
                case 15:
                case 17:
                case 18:
                    if (i_animframe == 2) {
                        tempy = 1;
                    }
                    break;
                case 1:
                case 9:
                case 10:
                case 11:
                case 16:
                case 20:
                    if (i_animframe == 2) {
                        tempy = 2;
                    } else if (i_animframe == 1) {
                        tempy = 1;
                    }
                case 19:
                    break;
            }
        }
        if (b_showweapon && data[2] >= 0) {
            // The weapon is drawn in hand while it is intact and the body is alive (0) or does not
            // die (-2).
            if (B_weapondie == 0 && (B_die == 0 || B_die == -2)) {
                anim.addAnim(img_weapon[getActionFrame(data[2])], i_weaponx + temp + tempx,
                        (i_weapony + (img.getHeight() / 2) + tempy), 1, getindex(), -1,
                        weapontrans);
            } else if ((B_die > 0 || B_weapondie == 1 || B_weapondie == 3) &&
                    B_weapondie != 2 && B_weapondie != 4 && B_weapondie != 5) {
                // A weapon with state 3 falls with mode 4 instead of a random 0 or 1. Moving to 4
                // or 2 afterwards keeps this branch from running again.
                int temp1 = DrawFrame.getRandom(0, 1);
                if (B_weapondie == 3) {
                    temp1 = 4;
                }
                drawie.addDrawImageEffect(ImageloadN.getImage(img_weapon[getActionFrame(data[2])]),
                        i_weaponx + temp,
                        i_weapony + tempy + img.getHeight(),
                        i_x + 10, i_y - (ImageloadN.getImage(str_pic).getHeight() / 2),
                        temp1, 0, 1, weapontrans);
                if (B_weapondie == 3) {
                    B_weapondie = 4;
                } else {
                    B_weapondie = 2;
                }
            }
        }
    }

    /** 子弹式飞行,到达目标后处理伤害 */
    public void logic() {
        if (b_exist) {
            // Position uses the radius before it grows. With speed 4, step 1 and limit 10, the
            // radius goes 0, 4, 9 and then 15, which is clamped to 10, so damage is dealt on the
            // fourth tick.
            i_x = (short) (i_initx + Triangle.cos(i_angle, i_r));
            i_y = (short) (i_inity + Triangle.sin(i_angle, i_r));
            i_r += i_speed;
            i_speed += i_addspeed;
            if (i_r > i_rlimit) {
                i_r = i_rlimit;
                b_exist = false;
                bp.punch(i_dir, i_hpdamage, i_elfdamage, false);
            }
        }
    }

    /** 设置动作 */
    public void setaction(byte _action) {
        B_action = _action;
    }
}
