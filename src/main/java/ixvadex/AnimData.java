/*
 * Holds the playback state of one effect made of one or more image strips played in turn.
 * img_playindex[strip] lists the frame indices to show, and img_framelimit[strip] gives that
 * strip's frame count. Each logic call counts ticks. When the count passes i_timelimit for the
 * strip, i_frame steps forward, moving to the next strip at the end of the list. After the last
 * strip's last index, b_exist turns false. The constructors without a clip use the whole screen
 * and set b_noclip; the clipped one keeps the given box.
 */
package ixvadex;

import engineModule.GameCanvas;

class AnimData extends EffectObject{
		String img_pic[];
		int img_framelimit[];
		int img_playindex[][];
		int i_currentFrame,i_currentplayFrame;
		boolean b_exist;
		int[] i_timelimit;
		int i_time; 
		boolean b_noclip=false;
		int trans=0;
		int clipx,clipy;
		int clipwidth,clipheight;
		 public AnimData(String[] _str,short _x,short _y,byte _dir,int[]_framelimit,int[][] _playindex,int[] _time){
			init(_str, _x, _y, _dir, _framelimit, _playindex,_time);
			clipx=0;
			clipy=0;
			clipwidth=GameCanvas.width;
			clipheight=GameCanvas.height;
			b_noclip=true;
		}
		 public AnimData(String [] _str,short _x,short _y,byte _dir,int[]_framelimit,int[][] _playindex,int[] _time,
				 int setclipx,int setclipy,int _clipwidth,int _clipheight,int _trans){
			clipx=setclipx;
			clipy=setclipy;
			clipwidth=_clipwidth;
			clipheight=_clipheight;
			trans=_trans;
			init(_str,_x,_y,_dir,_framelimit,_playindex,_time);				
		}
		 public AnimData(String [] _str,short _x,short _y,int[]_framelimit,int[][] _playindex,int[] _time,int _trans){
			init(_str,_x,_y,_framelimit,_playindex,_time);
			clipx=0;
			clipy=0;
			clipwidth=GameCanvas.width;
			clipheight=GameCanvas.height;
			trans=_trans;
			b_noclip=true;
		}
		
		
		 public void init(String[] _str,short _x,short _y,byte _dir,int[]_framelimit,int[][] _playindex,int[] _time){
			 b_exist=true;
			img_pic=_str;
			i_x=_x;
			i_y=_y;
			i_kind=_dir;
			// Direction 1 forces transform 1, whatever trans held before.
			if(i_kind==1)
				trans=1;
			b_exist=true;
			img_framelimit=_framelimit;
			// Only the first strip's frame count is loaded here; logic loads the next one on each
			// strip change.
			i_framelimit=(short)img_framelimit[0];
			img_playindex=_playindex;
			i_timelimit=_time;
			// i_currentplayFrame is still its default 0 here, so the first shown frame comes from
			// strip 0.
			i_currentFrame=img_playindex[i_currentplayFrame][i_frame];
		}
		 public void init(String[] _str,short _x,short _y,int[]_framelimit,int[][] _playindex,int[] _time){
			 b_exist=true;
			img_pic=_str;
			i_x=_x;
			i_y=_y;
			b_exist=true;
			img_framelimit=_framelimit;
			i_framelimit=(short)img_framelimit[0];
			img_playindex=_playindex;
			i_timelimit=_time;
			i_currentFrame=img_playindex[i_currentplayFrame][i_frame];
		}
		 
		public int getx(){
			return i_x;
		}
		public int gety(){
			return i_y;
		}
		/**
		 * Copies the first four values of array, cut to short, into i_atkRect[0]; array needs at
		 * least four elements.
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
		 * Returns a new four-element array each call, so changing it leaves i_atkRect untouched.
		 */
		public int[] getzuobiao() {
			int[] atkRect={i_atkRect
					[0][0],i_atkRect
					[0][1],i_atkRect
					[0][2],i_atkRect
					[0][3]};
			return atkRect;
		}
		public void logic() {
			// A frame advances only when i_time exceeds the limit, and i_time restarts at 0, so a
			// limit of 2 changes the frame on every fourth call.
			if(i_time>i_timelimit[i_currentplayFrame]){
				if(b_exist){
					i_frame++;
					// For several strips, running past the end of the current strip's index list
					// moves to frame 0 of the next strip. On the last strip it ends the animation.
					if(img_pic.length>1){
							if(i_frame>img_playindex
									[i_currentplayFrame].length-1){
								if(i_currentplayFrame<img_pic.length-1){
									i_currentplayFrame++;
									i_frame=0;
									i_framelimit=(short)img_framelimit[i_currentplayFrame];
								}
								else{
									b_exist=false;
								}
							}
						}else{
						if(i_frame>img_playindex
								[i_currentplayFrame].length-1){
							b_exist=false;
						}
					}		
				}
				i_time=0;
			}else
				i_time++;
			// Skipped once finished, because i_frame then equals the index list length and reading
			// it would throw ArrayIndexOutOfBoundsException.
			if(b_exist)
				i_currentFrame=img_playindex[i_currentplayFrame][i_frame];
		}
	}
