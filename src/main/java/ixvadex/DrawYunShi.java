/*
 * Animates a falling body that bursts when it reaches its aim point, advanced by one logic() call
 * per frame. init is reached from the constructor through addyunshi. It sets the start point, the
 * angle toward the aim point and the speed, and creates six BulletLogic fragments. Before impact
 * the body moves outward along that angle. After impact the fragments move instead, and both
 * stages queue smoke and sprites into the shared Anim.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.ImageloadN;

/**
 *召唤陨石
 */

public class DrawYunShi extends EffectObject{
	/**
	 * Defaults for the smoke animation's frame tables; the constructor replaces all three.
	 */
	int img_framelimit[]={1,1,1,1,1,1};
	int img_playindex[][]={{0},{0},{0},{0},{0},{0}};
	int img_timelimit[]=new int[6];
	/**
	 * Radius reached when the last smoke puff was queued, so puffs are spaced by distance
	 * travelled.
	 */
	int i_tempr=0;
	int i_picindex=1;//图片的序列
	BattlePanel bp;
	int i_hpdamage;
	int i_elfdamage;
	String[]img_yunshi;
	String []img_yan;
	BulletLogic bl[];
	Anim anim;
	public DrawYunShi(BattlePanel _bp,int _hpdamage,int _elfdamage,Anim _anim,int _picindex,String []_yunshi,String []_yan,int []_framelimit,int [][]_playindex,int []_timelimit,int _dir,int _initx,int _inity,int _aimx,int _aimy,int _speed){
		bp=_bp;
		i_hpdamage=_hpdamage;
		i_elfdamage=_elfdamage;
		i_picindex=_picindex;
		img_yunshi=_yunshi;
		img_yan=_yan;
		img_framelimit=_framelimit;
		img_playindex=_playindex;
		img_timelimit=_timelimit;
		anim=_anim;
		addyunshi(_dir,_initx,_inity,_aimx,_aimy,_speed);
		
		// Sprite images are optional; without them logic() draws no sprites and offsets smoke by a
		// fixed 5 and 4.
		if(img_yunshi!=null){
			ImageloadN.addpicture(img_yunshi);
		}
		ImageloadN.addpicture(img_yan);
	}
	public void addyunshi(int _dir,int _initx,int _inity,int _aimx,int _aimy,int _speed){
	     init(_dir,_initx,_inity,_aimx,_aimy,_speed);		
	}
	public void logic(){
		   // Impact is tested before moving, so it fires on the call after the clamp below pins
		   // i_y to i_aimy, and b_boom limits the damage to one hit.
		   if(i_y>=i_aimy&&!b_boom){
			   bp.punch(i_dir,i_hpdamage,i_elfdamage, true);
			   BattleStatic.setshock(1);
			   b_boom=true;		   
			   for(int i=0;i<bl.length;i++){
				   // With six fragments the step is 30, so fragment 2 gets 280 plus a small random
				   // shift, while the first and last are pinned near 180 and 360.
				   int tempangle=180/bl.length*(i+1)+190+DrawFrame.getRandom(-3, 6);
				   if(i==0){
					   tempangle=180+DrawFrame.getRandom(3,7);
				   }
				   if(i==bl.length-1){
					   tempangle=360-DrawFrame.getRandom(3,7);
				   }
				   int i_tempkind=0;
				   //向下扩散
				   int i_type=1;
				   // Angles from 250 to 290 get type 0 with its own speed and reach; the rest get
				   // type 1.
				   if(tempangle>=250&&tempangle<=290){
					   i_type=0;
				   }else{
					   i_type=1;
				   }
				   int i_tempspeed=(i_type==0)?DrawFrame.getRandom(1, 1):-DrawFrame.getRandom(3, 1);
				   int random=(i_type==0)?DrawFrame.getRandom(60, 20):DrawFrame.getRandom((i!=0&&i!=bl.length-1)?40:80,50);
				   bl[i].i_imgkind=(short)DrawFrame.getRandom(0, 2);
				   bl[i].i_x=(short) (i_x+Triangle.cos(180/bl.length*i+180, DrawFrame.getRandom(0, 3)));
				   bl[i].i_y=(short) (i_y+Triangle.sin(180/bl.length*i+180, DrawFrame.getRandom(0, 3)));
				   int tempaimx = bl[i].i_x + Triangle.cos(tempangle, random);
				   int tempaimy = bl[i].i_y + Triangle.sin(tempangle, random);
				   
				   bl[i].init(bl[i].i_x, bl[i].i_y, tempaimx, tempaimy, bl[i].i_x,bl[i].i_y,i_type,i_tempspeed-8, DrawFrame.getRandom(1, 2),2,i_tempkind);
			   }
		   }
		   int i_tempx=5;
		   int i_tempy=4;
		   if(img_yunshi!=null){
			   i_tempx=ImageloadN.getImage(img_yunshi[i_picindex]).getWidth()/2;
		   }
		   if(img_yunshi!=null){
			   i_tempy=ImageloadN.getImage(img_yunshi[i_picindex]).getHeight()/2;
		   }
		   if(!b_boom){
			   int i_tempx0=i_x;
			   int i_tempy0=i_y;
			   i_x=(short) (i_initx+Triangle.cos(i_angle, i_r));
			   i_y=(short) (i_inity+Triangle.sin(i_angle, i_r));
			   if(i_frame>=0){
				   // Smoke is queued each time the radius has grown by at least 5 since the last
				   // puff.
				   if(i_r-i_tempr>=5){
					   anim.addAnim(img_yan, i_tempx0+i_tempx, i_tempy0+i_tempy, 1, img_framelimit, img_playindex, img_timelimit);
					   i_tempr=i_r;
				   }
				   i_frame=0;
				}else{
					 i_frame++;
				}
			   i_r+=i_speed;
			   // i_time counts 0, 1, 2, 3 before resetting, so speed rises by one every fourth
			   // call.
			   if(i_time>2){
					i_speed++;
					i_time=0;
				}else{
					i_time++;	
				}
			   if(i_y>=i_aimy){
				   i_y=i_aimy;
			   }
		   }else{
			   for(int i=0;i<bl.length;i++){
				   int i_tempx0=bl[i].i_x;
				   int i_tempy0=bl[i].i_y;
				   bl[i].logic();
				   if(bl[i].b_exist){
					   // Each live fragment leaves smoke at its position before this step, every
					   // third call.
					   if(bl[i].i_time>1){
						   anim.addAnim(img_yan, i_tempx0+i_tempx, i_tempy0+i_tempy, 0, img_framelimit, img_playindex, img_timelimit);
						   bl[i].i_time=0;
					   }else{
						   bl[i].i_time++;
					   }
				   }
			   }
		   }
		   if(b_boom){
			   // The loop breaks at the first live fragment, so b_exist clears only when index 5
			   // is reached with all six gone.
			   for(int i=0;i<bl.length;i++){
				   if(!bl[i].b_exist){
					   if(i==bl.length-1){
						    b_exist=false;
					   }
				   }else{
					   break;
				   }
			   }
		   }
		   if(img_yunshi!=null){
			   if(!b_boom){
				   int []tempp={0};
				   anim.addAnim(img_yunshi[i_picindex], i_x+ImageloadN.getImage(img_yunshi[i_picindex]).getWidth()/2, i_y+ImageloadN.getImage(img_yunshi[i_picindex]).getHeight()/2, i_dir, 1, tempp, -1);
			   }else{
				   for(int i=0;i<bl.length;i++){
					   if(bl[i].b_exist){
						   int []tempp={0};
						   anim.addAnim(img_yunshi[bl[i].i_imgkind], bl[i].i_x+ImageloadN.getImage(img_yunshi[bl[i].i_imgkind]).getWidth()/2, bl[i].i_y+ImageloadN.getImage(img_yunshi[bl[i].i_imgkind]).getHeight()/2, bl[i].i_dir, 1, tempp, -1);
					   }
				   }
			   }
			  
		   }
	}
	public void init(int _dir,int _initx,int _inity,int _aimx,int _aimy,int _speed){
		i_dir=(byte) _dir;
		i_aimx=(short) _aimx;
		i_aimy=(short) _aimy;
		i_r=0;
		i_initx=(short) _initx;
		i_inity=(short) _inity;
		i_angle=(short) Triangle.angle(i_initx, i_inity, i_aimx, i_aimy);
		i_x=(short) _initx;
		i_y=(short) _inity;
		i_speed=(short) _speed;
		b_exist=true;
		bl=new BulletLogic[6];
		for(int i=0;i<bl.length;i++){
			bl[i]=new BulletLogic();
		}
	}
	
}
