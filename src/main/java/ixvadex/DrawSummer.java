/*
 * Animates a summoned battle figure that arrives, morphs into its weapon and flies at a target,
 * queueing its image on the shared Anim each tick. A constructor calls init, which loads body and
 * weapon images, works out start, aim and path data for one of five kinds, and seeds two sparkle
 * effects. Each tick, logic sends kind 1 to logic1 and kinds 0, 2, 3 and 4 to logic0; both walk
 * B_state through appear, changetype, changetyping and changetypeover and clear b_exist when done.
 * i_magicy, the vertical clip inset, ties the morph together: growing it hides the body from top
 * and bottom, shrinking it reveals the weapon.
 */
package ixvadex;

import engineModule.GameCanvas;

import game.inter.elfConnect;

import java.util.Vector;

import melviRa.Triangle;

import tool.ImageloadN;

public class DrawSummer extends EffectObject {
	int i_imgkind = 0;
	int i_weaponkind = 0;
	String img_pic[];
	String img_weapon[];
	Anim anim;
	BulletLogic bl;

    /**
     * Two sparkle effects; index 0 starts at the figure's base and index 1 one body height above
     * it.
     */
    DrawMagicZ[] dmagic;
  	final byte B_appear = 0;
  	final byte B_appearover = 1;
  	final byte B_changetype = 2;
  	final byte B_changetyping = 3;
  	final byte B_changetypeover = 4;
  	final byte B_catch = 5;
  	/**
  	 * Stages are compared with >= and <, so the numeric order of the constants above matters.
  	 */
  	byte B_state = B_appear;
	int i_index;
	int i_magicx;
	int i_magicy;
	int trans = 0;
	WeaponData wd;
	elfConnect elf;
	/**
	 * Spin step 0..7 passed to getActionFrame(int) while the weapon is drawn; changeoverrun steps
	 * it around the cycle.
	 */
	private int i_weaponsummerkind = 3;
	DrawBattleChar dbc;
	public  DrawSummer(WeaponData _wd, DrawBattleChar _dbc, elfConnect _elf, int _initx, int _inity, int _type) {
		dbc = _dbc;
		i_kind = (byte)_type;
		// The index is the character's index plus 2, so its parity, which init uses to pick the
		// entry side, matches the character's.
		init(_wd, dbc.bp.db.anim, dbc.bp.dbe.dstar, _elf, _initx, _inity, 0, 0, dbc.i_index + 2);
	}
	public  DrawSummer(WeaponData _wd, DrawBattleChar _dbc, elfConnect _elf, int _initx, int _inity, int _aimx, int _aimy, int _type) {
		dbc = _dbc;
		i_kind = (byte)_type;
		init(_wd, dbc.bp.db.anim, dbc.bp.dbe.dstar, _elf, _initx, _inity, _aimx, _aimy, dbc.i_index + 2);
	}

	public void init(WeaponData _wd, Anim _anim, Vector ds, elfConnect _elf, int _initx, int _inity, int _aimx, int _aimy, int _index) {
		elf = _elf;
		wd = _wd;
		anim = _anim;
		// Image paths must be registered before any getImage call below, so this comes first.
		initimg(elf.getBodyImg(), elf.getWeaponImg());
		i_initx = (short)_initx;
		i_inity = (short)_inity;
		i_y = i_inity;
		// Width of whichever of the two weapon images getzuobiao selects, negated for even
		// indices; with a 20-pixel weapon and an even index, i_aimx becomes _aimx - 20.
		int temp = ImageloadN.getImage(img_weapon[wd.getzuobiao(elf.getBodyImg(), 0)[2] % 2]).getWidth();
		if(_index % 2 == 0) {
   			temp = -temp;
		}
		i_aimx = (short)(_aimx + temp);
		i_aimy = (short)(_aimy - ImageloadN.getImage(img_weapon[wd.getzuobiao(elf.getBodyImg(), 0)[2] % 2]).getHeight() / 2);
		i_index = _index;
		b_exist = true;
		int tempflykind = 0;
		// Even indices enter from off the left edge with direction 0, odd ones from off the right
		// edge with direction 1 and flight kind 1.
		if(i_index % 2 == 0) {
			i_dir = 0;
   			i_x = (short)(-ImageloadN.getImage(img_pic[i_frame]).getWidth() / 2);
		} else {
			tempflykind = 1;
			i_dir = 1;
   			i_x = (short)(GameCanvas.width + ImageloadN.getImage(img_pic[i_frame]).getWidth() / 2);
		}
		if(i_kind == 0) {
			bl = new BulletLogic(i_x, i_y - 50, i_initx, i_inity, i_x, i_y - 50, 2, 8, 5, 1, tempflykind);
		} else if(i_kind == 1) {
			// Kind 1 starts i_rlimit at the distance between the initial and aim points, and
			// changeoverrun then shrinks that radius around the initial point.
			i_r = 0;
			i_angle = (short)Triangle.angle(i_initx ,i_inity, i_aimx, i_aimy);
			i_rlimit = (short)MathFP.sqrt((i_aimx - i_initx) * (i_aimx - i_initx) + (i_aimy - i_inity) * (i_aimy - i_inity));
		}
		dmagic = new DrawMagicZ[2];
		for(int i = 0; i < dmagic.length; i++) {
			dmagic[i] = new DrawMagicZ(_anim, ds);
		}
		// Kinds 2 to 4 start in place; kind 2 starts already revealing the weapon with i_magicy
		// just over half the body height, kinds 3 and 4 start by hiding the body.
		if(i_kind == 2 || i_kind == 3 || i_kind == 4) {
			i_x = i_initx;
			i_y = i_inity;
			if(i_kind == 2) {
				B_state = B_changetyping;
				i_magicy = ImageloadN.getImage(img_pic[getActionFrame()]).getHeight() / 2 + 5;
			} else if(i_kind == 3 | i_kind == 4) {
				B_state = B_changetype;
			}
			for(int i = 0; i < dmagic.length; i++) {
				dmagic[i].addMagic(i_x, i == 0 ? i_y : i_y - ImageloadN.getImage(img_pic[getActionFrame()]).getHeight(), i % 2);
			}
		}
	}
	/**
	 * Odd steps pick image 1; steps 0-1 give trans 0, 2-3 give 4, 4-5 give 3, 6-7 give 2, and any
	 * other step leaves trans unchanged.
	 */
	public byte getActionFrame(int _index) {
		if(_index % 2 == 0) {
			i_frame = 0;
		} else {
			i_frame = 1;
		}
		switch(_index) {
			case 0:
			case 1:
				trans = 0;
				break;
			case 2:
			case 3:
				trans = 4;
				break;
			case 4:
			case 5:
				trans = 3;
				break;
			case 6:
			case 7:
				trans = 2;
				break;
		}
		return (byte)i_frame;
	}
	/**
	 * Outside the morph stages this returns i_frame as last set, possibly by the spin mapping;
	 * during the morph, battle state 2 selects image 1.
	 */
	public int getActionFrame() {
		if(B_state >= B_changetype && B_state <= B_changetypeover) {
			if(BattleStatic.B_battleState != 2) {
				i_frame = 0;
			} else {
				i_frame = 1;
			}
			if(B_state == B_changetyping) {
				trans = 4;
			}
		}
		return i_frame;

	}
	public void logic(){
		if(i_kind == 1) {
			logic1();
		} else if(i_kind == 0 || i_kind == 2 || i_kind == 3 || i_kind == 4) {
			logic0();
		}
	}
	/**
	 * After the radius reaches 0 the spin rests at step 7; at tick 8 a word is posted through
	 * bp.sw, and from tick 11 the figure waits until dArc holds an entry, then ends.
	 */
	private void logic1() {
		if(B_state == B_appear) {
			changeoverrun();
			if(i_rlimit <= 0){
				i_rlimit = 0;
				B_state = B_changetype;
				i_weaponsummerkind = 7;
			}
		} else if(B_state == B_changetype) {
			i_time++;
			if(i_time == 8) {
				dbc.bp.sw.addWord("" , 3863533, 1, i_x + 5, i_y - 20);
			}else if(i_time > 10) {
				i_time = 11;
				if( !dbc.bp.dbe.dArc.isEmpty()) {
					b_exist = false;
				}
			}
		}
		if(b_exist) {
			String str = img_weapon[getActionFrame(i_weaponsummerkind)];
			int clipx = i_x - ImageloadN.getImage(str).getWidth() / 2;
			int clipy = i_y - ImageloadN.getImage(str).getHeight();
			int clipwidth = ImageloadN.getImage(str).getWidth();
			int clipheight = ImageloadN.getImage(str).getHeight();			
			int i_fixx = getFixx();
			int i_fixy = getFixy();
			i_dir = 0;
			anim.addAnim(str, i_x + i_fixx, i_y + i_fixy - ImageloadN.getImage(str).getHeight() / 2, i_dir, 1, getindex(), -1,
					clipx + i_fixx + i_magicx, clipy + i_fixy + i_magicy, clipwidth, clipheight - i_magicy * 2, trans);
		}
	}
	private void logic0() {
		if(B_state == B_appear) {
			bl.logic();
			i_x = bl.i_x;
			i_y = bl.i_y;
			if( !((BulletLogic)bl).b_exist) {
				i_x = i_initx;
				i_y = i_inity;
			}
			// Kind 0 moves to the morph after 21 ticks; once the bullet is gone the figure stays
			// pinned to the initial point.
			if(i_time > 20) {
				B_state = B_changetype;
			} else {
				i_time++;
			}
		}
		if(BattleStatic.B_battleState >= 1) {
			if(B_state >= B_changetype && B_state < B_changetypeover) {
				if(B_state == B_changetype) {
					if(i_kind == 3 || i_kind == 4) {
						i_time++;
						// Ticks 1-10 raise i_magicy by 1; ticks 11-24 wobble it (remainders 0-3
						// lower it by 1, 4-5 raise it by 2, net zero per six ticks); from tick 25
						// kind 4 lowers it by 2 and ends at 0, while kind 3 keeps rising.
						if(i_time > 10 && i_time < 25) {
							if( i_time % 6 <= 3) {
								i_magicy--;
							} else {
								i_magicy+=2;
							}
						} else if(i_time >= 25 && i_kind == 4) {
							i_magicy-=2;
							if(i_magicy <= 0) {
								b_exist = false;
								dbc.i_summerstate = 0;
							}
						} else {
							i_magicy++;
						}
					} else {
						i_magicy++;
					}
					// At half the body height the clip height, height - 2 * i_magicy, is 0 and the
					// body is fully hidden; kind 3 ends here, the others start revealing the
					// weapon.
					if(i_magicy >= ImageloadN.getImage(img_pic[getActionFrame()]).getHeight() / 2){
						i_magicy = ImageloadN.getImage(img_pic[getActionFrame()]).getHeight() / 2;
						if(i_kind == 3) {
							b_exist = false;
						} else {
							B_state = B_changetyping;
						}
					}
				} else {
					// Below 0 the strike begins, with angle and radius measured from the aim point
					// to the current position.
					i_magicy-- ;
					if(i_magicy < 0) {
						B_state = B_changetypeover;
						i_angle = (short)Triangle.angle(i_aimx ,i_aimy, i_x, i_y);
						i_rlimit = (short)MathFP.sqrt((i_aimx - i_x) * (i_aimx - i_x) + (i_aimy - i_y) * (i_aimy - i_y));
						for(int i = 0; i < dmagic.length; i++) {
							dmagic[i].b_exist = false;
						}
					}
				}
			}
			if(B_state == B_changetypeover) {
				changeoverrun();
				if(i_rlimit <= 0){
					i_rlimit = 0;
					b_exist = false;
				}
			}
			if(B_state != B_changetypeover) {
			//下面是闪光相关部分------------------------------------------------------
				for(int i = 0; i < dmagic.length; i++) {
					if(dmagic[i].b_exist) {
						dmagic[i].logic();
					} else if(B_state == B_changetype) {
						// Dead sparkles are respawned only while the body is being hidden.
						dmagic[i].addMagic(i_x, i == 0 ? i_y : i_y - ImageloadN.getImage(img_pic[getActionFrame()]).getHeight(), i % 2);
					}
				}
			}
			if(B_state >= B_changetype && B_state < B_changetypeover) {
				// Sparkle 0 rises with the clip's lower edge at i_y - i_magicy, and sparkle 1
				// below descends with the upper edge.
				dmagic[0].sety(dmagic[0].i_inity - i_magicy);
				if(dmagic[0].b_exist){
					anim.addAnim(dmagic[0].img_magicZ,  dmagic[0].i_x,  dmagic[0].i_y, i_dir, 4, dmagic[0].getIndex(), -1);
				}
			}
		}
		// A 40-pixel-tall image with i_magicy 15 leaves a visible band from y - 25 to y - 15,
		// before the fix offsets.
		int clipx = i_x - ImageloadN.getImage(img_pic[getActionFrame()]).getWidth() / 2;
		int clipy = i_y - ImageloadN.getImage(img_pic[getActionFrame()]).getHeight();
		int clipwidth = ImageloadN.getImage(img_pic[getActionFrame()]).getWidth() + 10;
		int clipheight = ImageloadN.getImage(img_pic[getActionFrame()]).getHeight();			
		int i_fixx = getFixx();
		int i_fixy = getFixy();
		String str = img_pic[getActionFrame()];
		if(B_state >= B_changetyping) {
			str = img_weapon[getActionFrame(i_weaponsummerkind)];
			i_dir = 0;
		}
		anim.addAnim(str, i_x + i_fixx, i_y + i_fixy - ImageloadN.getImage(str).getHeight() / 2, i_dir, 1, getindex(), -1,
				clipx + i_fixx + i_magicx, clipy + i_fixy + i_magicy, clipwidth, clipheight - i_magicy * 2, trans);
		if(BattleStatic.B_battleState >= 1 && B_state >= B_changetype && B_state < B_changetypeover) {
			dmagic[1].sety(dmagic[1].i_inity + i_magicy);
			if(dmagic[1].b_exist){
				anim.addAnim(dmagic[0].img_magicZ,  dmagic[1].i_x,  dmagic[1].i_y, i_dir, 4, dmagic[1].getIndex(), -1);
			}
		}
	}
	/**
	 * Spins down for even indices and kind 1, up otherwise, wrapping in 0..7, and places the
	 * figure at radius i_rlimit along i_angle from the aim point, or from the initial point for
	 * kind 1. From speed s the radius then falls by s, s + 5, s + 10 and so on, so the approach
	 * speeds up.
	 */
	private void changeoverrun() {
		if(i_index % 2 == 0 || i_kind == 1) {
			i_weaponsummerkind--;
			if(i_weaponsummerkind < 0) {
				i_weaponsummerkind = 7;
			}
		} else {
			i_weaponsummerkind++;
			if(i_weaponsummerkind > 7) {
				i_weaponsummerkind = 0;
			}
		}
		int tempx = i_aimx, tempy = i_aimy;
		if(i_kind == 1) {
			tempx = i_initx; tempy = i_inity;
		}
		i_x = (short)(Triangle.cos(i_angle , i_rlimit) + tempx);
		i_y = (short)(Triangle.sin(i_angle , i_rlimit) + tempy);
		i_rlimit -= i_speed;
		i_speed+=5;
	}
	private int getFixy() {
		return  0;
	}
	/**
	 * Frame 0 has no offset; other frames use wd.getFix for the body kind, negated for direction
	 * 1.
	 */
	private int getFixx() {
		int tempfixx;
		if(i_frame > 0) {
   			tempfixx = wd.getFix(i_imgkind, i_frame);
			if(i_dir == 1) {
				tempfixx = -tempfixx;
			}
		} else {
			tempfixx = 0;
		}
		return tempfixx;
	}
	/**
	 * Returns a new one-element array holding 0 on every call.
	 */
	public int[] getindex() {
		int playrindex[] = new int[1];
		return playrindex;
	}
	/**
	 * Body image count is 7 for kind 0, 2 for kinds 14-19 and 4 otherwise; weapons always get two
	 * images.
	 */
	private void initimg(int _imgkind, int _weaponkind) {
		i_imgkind = _imgkind;
		i_weaponkind = _weaponkind;
		if(_imgkind == 0) {
			img_pic = new String[7];
		} else if(_imgkind >= 14 && _imgkind <= 19) {
			img_pic = new String[2];
		} else {
			img_pic = new String[4];
		}
		for(int i = 0; i < img_pic.length; i++) {
			img_pic[i] = "/res/battle/role/role" + _imgkind + "/" + i;
		}
		img_weapon = new String[2];
		for(int i = 0; i < img_weapon.length; i++ ) {
			img_weapon[i] = "/res/battle/wuqi/wuqi" + _weaponkind + "/" + i;
		}
		ImageloadN.addpicture(img_pic);	
		ImageloadN.addpicture(img_weapon);	
	}
}
