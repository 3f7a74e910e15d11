/*
 * Moves a projectile one tick per logic call along one of three paths chosen by i_kind: 0
 * straight, 1 arc via an intermediate point, 2 curve around the target. init fixes the start, aim,
 * speed, acceleration and turn settings. It also picks the first position, and for kinds 1 and 2
 * it picks the pivot through setanglekind. Kinds 1 and 2 work in polar form. The position is the
 * pivot plus i_rlimit along i_angle-180. Each tick turns i_angle by a step and changes the radius
 * i_rlimit. The bullet stops when b_exist turns false. A negative speed means constant speed.
 */
package ixvadex;

import melviRa.Triangle;

import tool.DrawFrame;

class BulletLogic extends EffectObject{
			int i_bkaimx,i_bkaimy;
			
			int B_state=0;//飞行阶段：0-飞向中转点，1-飞向目标
			/**
			 * Angle step per tick for kind 1 while still heading to the intermediate point.
			 */
			int i_bkheight=5;
			/**
			 * Angle step per tick in the other cases; setheight ignores 0, so the default of 1
			 * stays.
			 */
			int i_height=1;
			int i_addspeed=8;
			boolean b_setbk=false;
			boolean b_speednochange=false;
			
			public BulletLogic(){
			}
			 //不指定弧飞中转点
			public BulletLogic(int _x,int _y,int _aimx,int _aimy,int _type,int _speed,int _addspeed,int _height,int _flykind){
				init(_x,_y,_aimx,_aimy,0,0,_type,_speed,_addspeed,_height,_flykind);
			}
			//弧飞
			public BulletLogic(int _x,int _y,int _aimx,int _aimy,int _bkaimx,int _bkaimy,int _type,int _speed,int _addspeed
					,int _height,int _flykind){
				// Marked as given before init, so setanglekind never picks a random intermediate
				// point for this bullet.
				setbk(true);
				init(_x,_y,_aimx,_aimy,_bkaimx,_bkaimy,_type,_speed,_addspeed,_height,_flykind);
			}
			public void setheight(int height){
				if(height!=0)
					i_height=height;
			}
			//是否已指定弧飞中转点
			public void setbk(boolean set){
				b_setbk=set;
			}
			public void setbkaim(int aimx,int aimy){
				// (0,0) means no intermediate point, so the fields and b_setbk stay as they were.
				if(aimx!=0||aimy!=0){
					i_bkaimx=aimx;
					i_bkaimy=aimy;
					setbk(true);
				}
			}
			public void init(int _x,int _y,int _aimx,int _aimy,int _bkaimx,int _bkaimy,int _type,int _speed,int _addspeed
					,int _height,int _anglekind){
				setbkaim(_bkaimx, _bkaimy);
				setheight(_height);
				i_initx=(short)_x;
				i_inity=(short)_y;
				i_aimx=(short)_aimx;
				i_aimy=(short)_aimy;
				i_speed=(short)_speed;
				i_addspeed=_addspeed;
				// The sign of speed picks the mode: -6 becomes speed 6 that never accelerates.
				if(i_speed<0){
					i_speed=(short)-_speed;
					b_speednochange=true;
				}
				i_angle=(short)Triangle.angle(i_initx, i_inity,i_aimx, i_aimy);
				i_kind=(short)_type;
				b_exist=true;
				// i_dir is 1 when the target lies left of the start; later turns are mirrored for
				// it.
				if(i_aimx<i_initx)
					i_dir=1;
				else
					i_dir=0;
				i_anglekind=(short)_anglekind;
				switch(i_kind){
				case 0://直线
					// The straight path starts at radius 0 and runs to the full distance: start
					// (0,0) and aim (30,40) give i_rlimit 50.
					i_r=0;
					i_x=(short)(i_initx+Triangle.cos(i_angle, 0));
					i_y=(short)(i_inity+Triangle.sin(i_angle, 0));
					i_rlimit=(short)MathFP.sqrt((i_initx-i_aimx)*(i_initx-i_aimx)
							+(i_inity-i_aimy)*(i_inity-i_aimy));
					break;
				case 2://月球飞行
					setanglekind();
					int tempr=MathFP.sqrt((i_initx-i_bkaimx)*(i_initx-i_bkaimx)
							+(i_inity-i_bkaimy)*(i_inity-i_bkaimy));
					// Speeds above 10 are reduced by getspeed so they fit two thirds of the
					// distance from start to the intermediate point.
					if(i_speed>10)
						i_speed=getspeed(1,i_speed, (tempr*2/3));
					break;
				case 1://拋物线
					setanglekind();
					// i_rlimit here is the radius setanglekind just computed for the first leg.
					if(i_speed>10)
						i_speed=getspeed(1,i_speed, i_rlimit);
					break;
				}
			}
			/**
			 * When MathFP.sum(firstnum, speed) exceeds j, it searches down from speed-1 for the
			 * first i where MathFP.sum(1,i) falls below j. If none is found, it ends at 1.
			 */
			private short getspeed(int firstnum, short i_speed, int j) {
				if(MathFP.sum(firstnum,i_speed)>j){
					for(int i=i_speed-1;i>=1;i--){
						if(MathFP.sum(1,i)<j){
							i_speed=(short)i;
							break;
						}
						if(i==1)
						i_speed=1;
					}
				}
				return i_speed;
			}
			private void setanglekind(){
				// With no intermediate point given, one is picked at random offsets from the
				// start. Its y is made smaller than the start's when i_anglekind is 0, and larger
				// otherwise.
				if(!b_setbk){
				if(i_dir==0){
					i_bkaimx=i_initx+DrawFrame.getRandom(-20, 10);
				}else{
					i_bkaimx=i_initx+DrawFrame.getRandom(10, 10);
				}
				if(i_anglekind==0){
					i_bkaimy=(short)(i_inity-DrawFrame.getRandom(20, 30));
				}else{
					i_bkaimy=(short)(i_inity+DrawFrame.getRandom(20, 40));
				}
				}
				int tempx;
				int tempy;
				// Kind 1 with a pivot away from the start flies to that pivot first. Otherwise the
				// pivot is the target and B_state starts at 1, which is always the case for kind
				// 2.
				if(i_kind!=2&&(i_bkaimy!=i_inity||i_bkaimx!=i_initx)){
					tempx=i_bkaimx;
					tempy=i_bkaimy;
				}else{
					B_state=1;
					tempx=i_aimx;
					tempy=i_aimy;
				}
				i_angle=(short)Triangle.angle(i_initx,i_inity, tempx,tempy);
				i_rlimit=(short)MathFP.sqrt((i_initx-tempx)*(i_initx-tempx)
						+(i_inity-tempy)*(i_inity-tempy));
				// Stepping i_rlimit back from the pivot along the reversed angle places the bullet
				// at the start.
				i_x=(short)(Triangle.cos(i_angle-180, i_rlimit)+tempx);
				i_y=(short)(Triangle.sin(i_angle-180, i_rlimit)+tempy);
			}
			public void logic() {
				i_time++;
				switch(i_kind){
				case 0://直线飞行
					// The position is set from i_r before i_r advances. The bullet ends on the
					// tick after i_r reaches i_rlimit: limit 50 at constant speed 20 gives
					// positions 0, 20 and 40, then it ends.
					if(i_r>=i_rlimit){
						b_exist=false;
						i_time=0;
					}
					if(b_exist){
					i_x=(short)(i_initx+Triangle.cos(i_angle, i_r));
					i_y=(short)(i_inity+Triangle.sin(i_angle, i_r));
					i_r=(short)(i_r+i_speed);
					if(!b_speednochange)
					i_speed=(short)(i_speed+i_addspeed);
					// Clamping makes the next tick's check end the flight instead of going past
					// the target.
					if(i_r>i_rlimit)
						i_r=i_rlimit;
					}
					break;
				case 2:
					if(i_rlimit<=0&&b_exist){
						i_rlimit=0;
						b_exist=false;
					}
					if(b_exist){
					int tempaimx=i_aimx;
					int tempaimy=i_aimy;
					i_x=(short)(Triangle.cos(i_angle-180, i_rlimit)+tempaimx);
					i_y=(short)(Triangle.sin(i_angle-180, i_rlimit)+tempaimy);
					int temphudu=i_height;
					if(B_state==0)
						temphudu=2;
					int temp=i_anglekind;
					// XOR with 1 flips the turn direction so a leftward shot bends as the mirror
					// of a rightward one.
					if(i_dir==1)
							temp=(1^temp);
					switch(temp){
					case 0:
						i_angle=(short)(i_angle+temphudu);
						// The angle wraps to stay within 0 to 360 after each turn.
						if(i_angle>360)
							i_angle=(short)(i_angle-360);
						break;
					case 1:
						i_angle=(short)(i_angle-temphudu);
						if(i_angle<0)
							i_angle=(short)(i_angle+360);
						break;
					}
					// In phase 0 the radius grows while speed drops by 1 per tick. Once speed goes
					// below 0, phase 1 shrinks the radius and accelerates until it reaches 0.
					if(B_state==0)
					i_rlimit=(short)(i_rlimit+i_speed);
					else
						i_rlimit=(short)(i_rlimit-i_speed);
					if(B_state==0){
						i_speed--;
						if(i_speed<0){
							i_speed=0;
							B_state=1;
						}
					}else if(B_state==1){
						if(!b_speednochange)
						i_speed=(short)(i_speed+i_addspeed);
					}
					}
					break;
				case 1:
					if(i_rlimit<=0&&b_exist){
						// Reaching the intermediate point in phase 0 re-aims at the target. The
						// angle and radius are recomputed from the current position, and speed
						// restarts at 0.
						if(B_state==0){
							B_state=1;
							i_angle=(short)Triangle.angle(i_x,i_y, i_aimx,i_aimy);
							i_rlimit=(short)MathFP.sqrt((i_x-i_aimx)*(i_x-i_aimx)
									+(i_y-i_aimy)*(i_y-i_aimy));
							i_x=(short)(i_aimx+Triangle.cos(i_angle-180, i_rlimit));
							i_y=(short)(i_aimy+Triangle.sin(i_angle-180, i_rlimit));
							i_speed=0;
						}else{
						i_rlimit=0;
						b_exist=false;
						}
					}
					if(b_exist){
					int tempaimx=i_aimx;
					int tempaimy=i_aimy;
					if(B_state==0){
						 tempaimx=i_bkaimx;
					 tempaimy=i_bkaimy;}
					i_x=(short)(Triangle.cos(i_angle-180, i_rlimit)+tempaimx);
					i_y=(short)(Triangle.sin(i_angle-180, i_rlimit)+tempaimy);
					int temphudu=i_height;
					if(B_state==0)
						temphudu=i_bkheight;
					int temp=i_anglekind;
					if(i_dir==1)
							temp=(1^temp);
					switch(temp){
					case 0:
						i_angle=(short)(i_angle+temphudu);
						if(i_angle>360)
							i_angle=(short)(i_angle-360);
						break;
					case 1:
						i_angle=(short)(i_angle-temphudu);
						if(i_angle<0)
							i_angle=(short)(i_angle+360);
						break;
					}
					i_rlimit=(short)(i_rlimit-i_speed);
					if(B_state==0){
						// Speed drops by 1 only when i_atktime passes 1, so it steps down once per
						// three ticks, never below 1.
						if(i_atktime>1){
							i_atktime=0;
							i_speed--;
							if(i_speed<1)
								i_speed=1;
						}else
							i_atktime++;
					}else if(B_state==1){
					if(!b_speednochange)
						i_speed=(short)(i_speed+i_addspeed);
					else{
						// At constant speed, phase 1 moves one tenth of the remaining distance
						// result per tick, at least 3: 100 gives 10, and 20 gives 2, raised to 3.
						i_speed=(short)(MathFP.sqrt(
								(i_x-tempaimx)*(i_x-tempaimx)
										+(i_y-tempaimy)*(i_y-tempaimy))/10);
						if(i_speed<3)
							i_speed=3;
					}
					}
					// A radius of 0 makes the next tick switch phase or end the bullet.
					if(i_rlimit<=0)
					    i_rlimit=0;
					}
					break;
				}
				
			}
			/**
			 * Stores four values, cut to short, in i_atkRect[0]; array needs at least four
			 * elements.
			 */
			public void setzuobiao(int[] array){
				i_atkRect
				[0][0]=(short)array[0];
				i_atkRect
				[0][1]=(short)array[1];
				i_atkRect
				[0][2]=(short)array[2];
				i_atkRect
				[0][3]=(short)array[3];
			}
			/**
			 * Builds a new array each call from i_atkRect[0].
			 */
			public int[] getzuobiao() {
			    int[] atkRect={i_atkRect
			    		[0][0],i_atkRect
			    		[0][1],i_atkRect
			    		[0][2],i_atkRect
			    		[0][3]};
			    return atkRect;
			}
			public int getx() {
				return i_x;
			}
			public int gety() {
				return i_y;
			}
		}
