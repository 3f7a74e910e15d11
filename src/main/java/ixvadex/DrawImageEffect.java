/*
 * Plays image break-up effects. Each queued Img splits one frame of an image into bands, one-pixel
 * pieces or blocks and moves them in one of five ways chosen by its kind. DrawImageEffect owns the
 * queue: on each paint it draws every Img, advances its logic unless the game is paused, then
 * drops those whose b_exist went false. An Img builds its pieces in init, moves them in logic, and
 * paint redraws the image through small clip rectangles placed at each piece's current offset. All
 * drawing adds the map scroll from BattleStatic.
 */
package ixvadex;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import melviRa.Triangle;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

public class DrawImageEffect extends EffectObject{
	Vector anim;
	public DrawImageEffect(){
		if(anim==null){
			anim=new Vector();
		}
	}
	public void paint(Graphics g){
		Enumeration e=anim.elements();
		while(e.hasMoreElements()){
			Img _img=(Img)e.nextElement();
			_img.paint(g);
			// Logic runs after the draw, so a change made this tick first shows on the next paint;
			// while paused, effects are still drawn but stay frozen.
			if(!GameConfig.GamePause){
				_img.logic();
			}
		}
		e=anim.elements();
		while(e.hasMoreElements()){
			Img _img=(Img)e.nextElement();
			if(!_img.b_exist){
				// Removing shifts later indices, so the enumeration is restarted from the front
				// after each removal instead of walking the shifted Vector.
				anim.removeElementAt(anim.indexOf(_img));
				e=anim.elements();
			}
		}
	}
	public void addDrawImageEffect(Image _img,int _x,int _y,int _kind,int _frame,int _imgtilenum,int _trans){
		anim.addElement(new Img(_img,_x,_y,_kind,_frame,_imgtilenum,_trans));
	}
	/**
	 * Variant with an explicit target point; for kinds 2 to 4 the pieces then fly to (aimx, aimy)
	 * instead of a default point derived from the frame.
	 */
	public void addDrawImageEffect(Image _img,int _x,int _y,int aimx,int aimy,int _kind,int _frame,int _imgtilenum,int _trans){
		anim.addElement(new Img(_img,_x,_y,aimx,aimy,_kind,_frame,_imgtilenum,_trans));
	}
	/**
	 * One running effect. Kinds 0 and 1 use particles as ten horizontal bands, kinds 2 and 3 use
	 * grid as one-pixel pieces, and kind 4 uses particles as image blocks. The frame width is the
	 * image width divided by i_imgtilenum.
	 */
	class Img extends EffectObject{
		Small[] particles;
		
		Small[][] grid;
		/**
		 * 是否存在
		 */
		boolean b_exist;
		/**
		 * 截图用X(Grid专用)
		 */
		int i_clipx;
		/**
		 * 截图用Y(Grid专用)
		 */
		int i_clipy;
		/**
		 * 图片切分数目
		 */
		int i_imgtilenum;
		Image img;
		int trans;
		public Img(Image _img,int _x,int _y,int _kind,int _frame,int _imgtilenum,int _trans){
			init(_img,_x,_y,_kind,_frame,_imgtilenum,_trans);			
		}
		public Img(Image _img,int _x,int _y,int aimx,int aimy,int _kind,int _frame,int _imgtilenum,int _trans){
			// Aim and b_special must be set before init, because the kind 4 init() copies the aim
			// into every particle during construction.
			this.i_aimx=(short) aimx;
			this.i_aimy=(short) aimy;
			this.b_special=true;
			init(_img,_x,_y,_kind,_frame,_imgtilenum,_trans);
		}
		public void init(Image _img,int _x,int _y,int _kind,int _frame,int _imgtilenum,int _trans){
			this.img=_img;
			this.i_initx=(short) _x;
			this.i_inity=(short) _y;
			this.i_kind=(short) _kind;
			this.b_exist=true;
			this.trans=_trans;
			this.i_imgtilenum=_imgtilenum;
			this.i_frame=(short) _frame;
			switch(_kind){
			case 0:
			case 1:{
				particles=new Small[10];
				for(int i=0;i<particles.length;i++){
					particles[i]=new Small();
				}
				break;	
			}
			case 2:{
				// Kind 2 has one grid row per image row and one column per frame pixel; which
				// image row a grid row carries is set by init(i, j) from i_clipy, not by the row
				// index.
				grid=new Small[img.getHeight()][img.getWidth()/i_imgtilenum];
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						grid[i][j]=new Small();
					}
				}
			}break;
			case 3:{
				// Kind 3 keeps two pieces per image row, one for the left and one for the right
				// edge column currently being peeled off.
				grid=new Small[img.getHeight()][2];
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						grid[i][j]=new Small();
					}
				}
			}break;
			case 4:{
				this.init();
			}break;
			}
		}
		public void init(){
			int num;
			int width=10;
			int height=10;
			// One block per 10x10 tile of the whole image plus one, with a floor of ten; e.g. a
			// 45x30 image gives 1350/100+1 = 14 blocks.
			num=img.getWidth()*img.getHeight()/(width*height)+1;
			if(num<10){
				num=10;
			}
			particles=new Small[num];
			for(int i=0;i<particles.length;i++){
				particles[i]=new Small();
				// Blocks are laid out row by row over ceil(width/10) columns; with width 45 there
				// are 5 columns, so block 7 sits at x 20, y 10.
				particles[i].i_x=(short)(i%(img.getWidth()%width==0?img.getWidth()/width:img.getWidth()/width+1)*width);
				particles[i].i_y=(short)(i/(img.getWidth()%width==0?img.getWidth()/width:img.getWidth()/width+1)*height);
				particles[i].i_initx=this.i_initx;
				particles[i].i_inity=this.i_inity;
				// Integer division spreads the outward angles evenly: with 14 blocks the step is
				// 180/14 = 12, giving 12, 24, ... 168.
				particles[i].i_angle=(short) (180/particles.length*(i+1));
				particles[i].i_speed=(short) DrawFrame.getRandom(0, 1);
				particles[i].i_r=0;
				particles[i].i_rlimit=(short) DrawFrame.getRandom(30, 30);
				particles[i].i_width=(short) DrawFrame.getRandom(3, 7);
				particles[i].i_height=(short) DrawFrame.getRandom(3, 7);
				// This default target is in the same map coordinates as i_initx/i_inity, while
				// init(i, j) uses a frame-relative default.
				if(!this.b_special){
					particles[i].i_aimx=(short) (this.i_initx+img.getWidth()/i_imgtilenum/2);
					particles[i].i_aimy=(short) (this.i_inity-30);
				}else{
					particles[i].i_aimx=this.i_aimx;
					particles[i].i_aimy=this.i_aimy;
				}
				particles[i].i_kind=0;
				((Small)particles[i]).b_exist=true;
			}
		}
		public void paint(Graphics g){
			switch(i_kind){
			case 0:
			case 1:{
				for(int i=0;i<particles.length;i++){
					// Band i is clipped to start i_y pixels below h/n*i with height h/n + h%n -
					// i_y, so as i_y grows the band is wiped from its top; e.g. height 95 gives
					// 14-pixel bands starting every 9 pixels.
					DrawFrame.setClip(g, i_initx-img.getWidth()/i_imgtilenum/2+particles[i].i_x+BattleStatic.i_mapmovex, i_inity-img.getHeight()+BattleStatic.i_mapmovey+img.getHeight()/particles.length*i+particles[i].i_y, img.getWidth()/i_imgtilenum,img.getHeight()/particles.length+img.getHeight()%particles.length-particles[i].i_y);
					ImageloadN.paint(g, img, i_initx+BattleStatic.i_mapmovex+particles[i].i_x,i_inity+BattleStatic.i_mapmovey , i_frame, i_imgtilenum, 33, trans);
				}
				break;	
			}
			case 2:{
				// The intact frame is clipped to start at image row i_clipy, so rows already
				// handed to the grid are no longer drawn whole.
				DrawFrame.setClip(g, i_initx+BattleStatic.i_mapmovex-img.getWidth()/i_imgtilenum/2, i_inity-img.getHeight()+i_clipy+BattleStatic.i_mapmovey, img.getWidth()/i_imgtilenum, img.getHeight()-i_clipy);
				ImageloadN.paint(g, img, i_initx+BattleStatic.i_mapmovex,i_inity+BattleStatic.i_mapmovey , i_frame, i_imgtilenum, 33, trans);
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(grid[i][j]!=null&&!grid[i][j].b_dis){
							// Each piece gets a 1x1 clip at its current frame-relative position,
							// and the image is shifted by (i_x - j, i_y - i_inity) so that frame
							// pixel (j, i_inity) lands in that clip.
							DrawFrame.setClip(g, i_initx-img.getWidth()/i_imgtilenum/2+grid[i][j].i_x+BattleStatic.i_mapmovex, i_inity-img.getHeight()+grid[i][j].i_y+BattleStatic.i_mapmovey, 1, 1);
							ImageloadN.paint(g, img, i_initx-j+grid[i][j].i_x+BattleStatic.i_mapmovex,i_inity-grid[i][j].i_inity+grid[i][j].i_y+BattleStatic.i_mapmovey , i_frame, i_imgtilenum, 33, trans);
						}
					}
				}
			}break;
			case 3:{
				// The whole frame is drawn narrowed by i_clipx on each side, which are the columns
				// already handed to the grid.
				DrawFrame.setClip(g, i_initx-img.getWidth()/i_imgtilenum/2+i_clipx+BattleStatic.i_mapmovex, i_inity-img.getHeight()+BattleStatic.i_mapmovey, img.getWidth()/i_imgtilenum-i_clipx*2, img.getHeight());
				ImageloadN.paint(g, img, i_initx+BattleStatic.i_mapmovex,i_inity+BattleStatic.i_mapmovey , i_frame, i_imgtilenum, 33, trans);
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(!grid[i][j].b_dis){
							DrawFrame.setClip(g, i_initx-img.getWidth()/i_imgtilenum/2+grid[i][j].i_x+BattleStatic.i_mapmovex, i_inity-img.getHeight()+grid[i][j].i_y+BattleStatic.i_mapmovey, 1, 1);
							ImageloadN.paint(g, img, i_initx+BattleStatic.i_mapmovex+grid[i][j].i_x-grid[i][j].i_initx,i_inity+grid[i][j].i_y-i+BattleStatic.i_mapmovey,i_frame, i_imgtilenum, 33, trans);
						}
					}
				}
			}break;
			case 4:{
				for(int i=0;i<particles.length;i++){
					if(!particles[i].b_exist){
						continue;
					}
					// The clip is the block's own i_width by i_height box at its current position,
					// and the image is offset by the block's layout position (i_x, i_y), so the
					// box shows that tile of the image.
					DrawFrame.setClip(g, particles[i].i_initx-img.getWidth()/i_imgtilenum/2+BattleStatic.i_mapmovex, particles[i].i_inity-img.getHeight()+BattleStatic.i_mapmovey,particles[i].i_width,particles[i].i_height);
					ImageloadN.paint(g, img, particles[i].i_initx+BattleStatic.i_mapmovex-particles[i].i_x,particles[i].i_inity+BattleStatic.i_mapmovey-particles[i].i_y, i_frame, i_imgtilenum, 33, trans);
				}
			}break;
			}
			DrawFrame.setClip(g);
		}
		/**
		 * 0:一条条掉落;
		 * 1:四散掉落;
		 * 2:一条条发射;
		 * 3:四散发射;
		 * 4:一块块发射;
		 */
		public void logic(){
			switch(i_kind){
			// Bands start one per tick in index order: an inactive band is switched on only when
			// it is the first band or its predecessor is already active.
			case 0:{
				for(int i=0;i<particles.length;i++){
					if(!((Small)particles[i]).b_exist){
						if(i==0||(i>0&&((Small)particles[i-1]).b_exist)){
							((Small)particles[i]).b_exist=true;
							break;
						}
					}
				}
				for(int i=0;i<particles.length;i++){
					if(((Small)particles[i]).b_exist){
						// i_time counts this band's ticks, so i_y grows by one every second tick.
						if(((Small)particles[i]).i_time++%2==0){
							particles[i].i_y++;
						}
						if(particles[i].i_y>=img.getHeight()/particles.length+img.getHeight()%particles.length){
							particles[i].i_y=(short) (img.getHeight()/particles.length+img.getHeight()%particles.length);
						}
					}
				}
				// The effect ends only when every band, checked in index order, has reached full
				// band height; the scan stops at the first band still moving.
				for(int i=0;i<particles.length;i++){
					if(particles[i].i_y==img.getHeight()/particles.length+img.getHeight()%particles.length){
						if(i==particles.length-1){
							b_exist=false;
						}
					}else{
						break;
					}
				}
			}break;
			case 1:{
				for(int i=0;i<particles.length;i++){
					if(!((Small)particles[i]).b_exist){
						if(i==0||(i>0&&((Small)particles[i-1]).b_exist)){
							((Small)particles[i]).b_exist=true;
							break;
						}
					}
				}
				for(int i=0;i<particles.length;i++){
					if(((Small)particles[i]).b_exist){
						// Even bands drift left and odd bands drift right by two pixels a tick
						// while they shrink, which scatters the strips.
						if(i%2==0){
							particles[i].i_x-=2;
						}else{
							particles[i].i_x+=2;
						}
						if(((Small)particles[i]).i_time++%2==0){
							particles[i].i_y++;
						}
						if(particles[i].i_y>=img.getHeight()/particles.length+img.getHeight()%particles.length){
							particles[i].i_y=(short) (img.getHeight()/particles.length+img.getHeight()%particles.length);
						}
					}
				}
				for(int i=0;i<particles.length;i++){
					if(particles[i].i_y==img.getHeight()/particles.length+img.getHeight()%particles.length){
						if(i==particles.length-1){
							b_exist=false;
						}
					}else{
						break;
					}
				}
			}break;
			case 2:{
				// Pieces whose b_exist is false are started by init(i, j), which takes the image
				// row from i_clipy and advances it after each row's last column.
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(grid[i][j]!=null){
							if(!((Small)grid[i][j]).b_exist){
								init(i,j);
							}	
						}				
					}
				}
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(grid[i][j]!=null&&((Small)grid[i][j]).b_exist&&!grid[i][j].b_dis){
							grid[i][j].i_x=(short) (grid[i][j].i_initx+Triangle.cos(grid[i][j].i_angle, grid[i][j].i_r));
							grid[i][j].i_y=(short) (grid[i][j].i_inity+Triangle.sin(grid[i][j].i_angle, grid[i][j].i_r));
							// A piece moves only if it sits at either end of its row, or if its
							// neighbour on the outer side has already travelled more than 2, so
							// motion spreads from both ends toward the middle.
							if(j==0||j==grid[i].length-1||grid[i][j-1]==null||(j>0&&j<=grid[i].length/2&&grid[i][j-1].i_r>2)
									||grid[i][j+1]==null||(j>grid[i].length/2&&j<grid[i].length-1&&grid[i][j+1].i_r>2)){
								// The post-increment grows the step each tick (2, then 3, then 4),
								// so pieces accelerate; on reaching the distance to the target a
								// piece is clamped there and marked b_dis, which stops it being
								// drawn.
								grid[i][j].i_r+=grid[i][j].i_speed++;
							if(grid[i][j].i_r>=grid[i][j].i_rlimit){
								grid[i][j].i_r=grid[i][j].i_rlimit;
								grid[i][j].b_dis=true;
							}
							}	
						}
					}
				}
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(grid[i][j]==null||grid[i][j].b_dis){
							// When a whole row has arrived it is either the end of the effect,
							// once all image rows were handed out and every row has arrived, or it
							// is refilled with the next image row.
							if(j==grid[i].length-1&&grid[i][j]!=null&&((Small)grid[i][j]).b_exist){
								if(i_clipy>=img.getHeight()){
									if(allArrived()){
										b_exist=false;
									}
								}else{
								for(int l=0;l<grid[i].length;l++){
									init(i,l);
								}}
							}
						}else{
							break;
						}
					}
				}
			}break;
			case 3:{
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(!((Small)grid[i][j]).b_exist){
							init(i,j);
						}
					}
				}
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(((Small)grid[i][j]).b_exist&&!grid[i][j].b_dis){
							grid[i][j].i_x=(short) (grid[i][j].i_initx+Triangle.cos(grid[i][j].i_angle, grid[i][j].i_r));
							grid[i][j].i_y=(short) (grid[i][j].i_inity+Triangle.sin(grid[i][j].i_angle, grid[i][j].i_r));
							// The same ripple as kind 2, but along the column: the top and bottom
							// rows start first, and inner rows follow once their neighbour nearer
							// the edge has moved more than 2.
							if(i==0||i==grid.length-1||(i>0&&i<grid.length/2&&grid[i-1][j].i_r>2)
									||(i>=grid.length/2&&i<grid.length-1&&grid[i+1][j].i_r>2)){
								// i_speed is raised by 10 before being added, so steps go 12, 22,
								// 32 and kind 3 pieces travel much faster than kind 2 pieces.
								grid[i][j].i_r+=grid[i][j].i_speed+=10;
								if(grid[i][j].i_r>=grid[i][j].i_rlimit){
									grid[i][j].i_r=grid[i][j].i_rlimit;
									grid[i][j].b_dis=true;
								}
							}	
						}
					}
				}
				// Once both pieces of a row have arrived, the row either ends the effect, when
				// i_clipx has reached half the frame width, or is refilled with the next pair of
				// edge columns.
				for(int i=0;i<grid.length;i++){
					for(int j=0;j<grid[i].length;j++){
						if(grid[i][j].b_dis){
							if(j==grid[i].length-1&&((Small)grid[i][j]).b_exist){
								if(i_clipx>=img.getWidth()/i_imgtilenum/2){
									b_exist=false;
								}else{
									for(int l=0;l<grid[i].length;l++){
										init(i,l);
									}
								}
							}
						}else{
							break;
						}
					}
				}
			}break;
			case 4:{
				logic4();
			}break;
			}
		}
		private void logic4(){
			// First leg: blocks burst out from the origin and each step is a third of the
			// remaining distance, at least 1. With a limit of 30 the radius goes 0, 10, 16, 20,
			// 23, 25, 26 and then rises one at a time.
			if(!b_boom){
				for(int i=0;i<particles.length;i++){
					if(!((Small)particles[i]).b_dis){
						particles[i].i_initx=(short) (i_initx+Triangle.cos(particles[i].i_angle, particles[i].i_r));
						particles[i].i_inity=(short) (i_inity+Triangle.sin(particles[i].i_angle, particles[i].i_r));
						int temp=Math.abs(particles[i].i_r-particles[i].i_rlimit)/3;
						if(temp<=0){
							temp=1;
						}
						particles[i].i_r+=temp;
						if(particles[i].i_r>=particles[i].i_rlimit){
							particles[i].i_r=0;
							particles[i].b_dis=true;
							// On arrival the block's current point becomes the start of its second
							// leg, and its angle and i_rlimit are recomputed as the direction and
							// distance to the target.
							particles[i].i_tempx=particles[i].i_initx;
							particles[i].i_tempy=particles[i].i_inity;
							particles[i].i_angle=(short) Triangle.angle(
									particles[i].i_initx, particles[i].i_inity, particles[i].i_aimx, particles[i].i_aimy);
							particles[i].i_rlimit=(short) MathFP.sqrt((particles[i].i_initx-particles[i].i_aimx)*(particles[i].i_initx-particles[i].i_aimx)
									+(particles[i].i_inity-particles[i].i_aimy)*(particles[i].i_inity-particles[i].i_aimy));
						}
					}
				}
				// b_boom switches on only when all blocks have finished the first leg.
				for(int i=0;i<particles.length;i++){
					if(particles[i].b_dis){
						if(i==particles.length-1){
							b_boom=true;
						}
					}else{
						break;
					}
				}
				return;
			}
			// Second leg: each block flies from its saved point toward the target with a step that
			// grows by one every tick, and it vanishes once it passes that distance.
			if(b_boom){
				for(int i=0;i<particles.length;i++){
					if(((Small)particles[i]).b_exist){
						particles[i].i_initx=(short) (particles[i].i_tempx+Triangle.cos(particles[i].i_angle, particles[i].i_r));
						particles[i].i_inity=(short) (particles[i].i_tempy+Triangle.sin(particles[i].i_angle, particles[i].i_r));
						particles[i].i_r+=particles[i].i_speed;
						particles[i].i_speed++;
						if(particles[i].i_r>particles[i].i_rlimit){
							((Small)particles[i]).b_exist=false;
						}
					}
				}
				// The effect ends only when every block, scanned in index order, has vanished.
				for(int i=0;i<particles.length;i++){
					if(!((Small)particles[i]).b_exist){
						if(i==particles.length-1){
							b_exist=false;
						}
						
					}else{
						break;
					}
				}
			}
			
		}
		/**
		 * Starts grid piece (i, j) at its source pixel and aims it at the target. The default
		 * target is frame-relative, half the frame width across and 30 pixels above the frame top,
		 * matching the coordinates pieces move in.
		 */
		private void init(int i,int j){
			if(!this.b_special){
				i_aimx=(short) (img.getWidth()/i_imgtilenum/2);
				i_aimy=-30;
			}
			((Small)grid[i][j]).b_exist=true;
			grid[i][j].i_speed=2;
			if(i_kind==2){
				grid[i][j].i_initx=(short)j;
				grid[i][j].i_inity=(short)i_clipy;
			}else if(i_kind==3){
				// Column 0 takes the left edge column i_clipx and column 1 takes the right edge
				// column frameWidth - i_clipx - 1; e.g. a 40-pixel frame with i_clipx 3 uses
				// columns 3 and 36.
				grid[i][j].i_initx=(short)(j>=grid[i].length/2?img.getWidth()/i_imgtilenum-i_clipx-(grid[i].length-j):i_clipx+j);
				grid[i][j].i_inity=(short) (i);
			}
			grid[i][j].i_x=grid[i][j].i_initx;
			grid[i][j].i_y=grid[i][j].i_inity;
			grid[i][j].i_r=0;
			grid[i][j].i_rlimit=(short) MathFP.sqrt((grid[i][j].i_x-i_aimx)*(grid[i][j].i_x-i_aimx)
					+(grid[i][j].i_y-i_aimy)*(grid[i][j].i_y-i_aimy));
			grid[i][j].b_dis=false;
			grid[i][j].i_angle=(short) Triangle.angle(
					grid[i][j].i_x, grid[i][j].i_y, i_aimx, i_aimy);
			// The source row (kind 2) or column pair (kind 3) advances only after the last piece
			// of a row or of the whole grid, so pieces filled in the same pass share one source
			// line.
			if(i_kind==2){
				if(j==grid[i].length-1){
					i_clipy++;
				}
			}else if(i_kind==3){
				if(i==grid.length-1&&j==grid[i].length-1){
					i_clipx++;
				}
			}
			
		}
		/**
		 * True when no non-null piece is still in flight, so kind 2 ends only after its last rows
		 * finish.
		 */
		private boolean allArrived(){
			for(int i=0;i<grid.length;i++){
				for(int j=0;j<grid[i].length;j++){
					if(grid[i][j]!=null&&!grid[i][j].b_dis){
						return false;
					}
				}
			}
			return true;
		}
		/**
		 * One piece: i_width and i_height size a kind 4 block, i_tempx and i_tempy hold the start
		 * of its second leg, and b_dis marks a finished leg, which hides grid pieces and sends
		 * kind 4 blocks on their second leg.
		 */
		class Small extends EffectObject{
			int i_width;
			int i_height;
			int i_tempx;
			int i_tempy;
			boolean b_dis;
		}
	}
	
}
