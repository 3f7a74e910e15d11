/*
 * One-shot lightning strike. The first logic call queues the light animation, shakes the screen,
 * adds a stone effect and applies damage through the battle panel. It then clears b_exist, so
 * later calls do nothing.
 */
package ixvadex;

import tool.ImageloadN;

public class DrawLight extends EffectObject{

	String img_pic ="/res/battle/effect/light/light";//特效图片
	BattlePanel bp;
	int i_hpdamage;
	int i_elfdamage;
	Anim anim;
	
	public DrawLight(BattlePanel _bp,int _hpdamage,int _elfdamage,Anim _anim,int _x,int _y,int _dir){
		bp = _bp;
		i_hpdamage = _hpdamage;
		i_elfdamage = _elfdamage;
		anim = _anim;
		i_dir = (short) _dir;//方向
		i_x = (short) _x;//x的位置
		i_y = (short) _y;//y的位置
		ImageloadN.addpicture(img_pic);
		b_exist = true;
	}
	
	public void logic(){
		if(b_exist){
			int[] playindex = new int[4];
			playindex[1] = 1;
			playindex[2] = 1;
			playindex[3] = 2;
			// Subtracting half the image height centres the bolt vertically on i_y; the play index
			// {0,1,1,2} shows frame 1 twice.
			anim.addAnim(img_pic, i_x, i_y - ImageloadN.getImage(img_pic).getHeight() / 2, i_dir, 3, playindex, -1);
			BattleStatic.setshock(1);
			bp.dbe.dstone.addElement(new StoneEffect(anim,i_x,i_y,5));
			
			bp.punch(i_dir, i_hpdamage, i_elfdamage, false);
			b_exist = false;
		}
	}
}
