/*
 * Runs a list of one-shot effect animations. Each addAnim overload loads its image names through
 * ImageloadN and stores an AnimData. paint draws every live entry, shifted by BattleStatic's map
 * offset. It then advances each entry unless GameConfig.GamePause is set and drops entries whose
 * b_exist has gone false. animover reports true once the list is empty.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.DrawFrame;
import tool.GameConfig;
import tool.ImageloadN;

public class Anim extends engineModule.Module{
		int i_dir;
		Vector anim=new Vector();
		
		//添加效果动画（没有剪辑区域，指定翻转）
		public void addAnim(String _str,int _x,int _y,int _framelimit,int[] _playindex,int _playtimelimit,int _trans){
			// Single-strip overloads wrap the name, frame count, play-index list and delay into
			// one-element arrays, so AnimData treats every effect as a sequence of strips.
			ImageloadN.addpicture(_str);
			String [] str={_str};
			int [] i_framelimit={_framelimit};
			int [][] playindex={_playindex};
			int [] playtimelimit={_playtimelimit};
			anim.addElement(new AnimData(str,(short)_x,(short)_y,i_framelimit,playindex,playtimelimit,_trans));
		}
		//添加效果动画（没有剪辑区域）
		public void addAnim(String _str,int _x,int _y,int _dir,int _framelimit,int[] _playindex,int _playtimelimit){
			ImageloadN.addpicture(_str);
			String [] str={_str};
			int [] i_framelimit={_framelimit};
			int [][] playindex={_playindex};
			int [] playtimelimit={_playtimelimit};
			anim.addElement(new AnimData(str,(short)_x,(short)_y,(byte)_dir,i_framelimit,playindex,playtimelimit));
		}
		//添加效果动画（有剪辑区域）
		public void addAnim(String _str,int _x,int _y,int _dir,int _framelimit,int[] _playindex,int _playtimelimit,
				int setclipx,int setclipy,int setwidth,int setheight,int trans){
			ImageloadN.addpicture(_str);
			String [] str={_str};
			int [] i_framelimit={_framelimit};
			int [][] playindex={_playindex};
			int [] playtimelimit={_playtimelimit};
			anim.addElement(new AnimData(str,(short)_x,(short)_y,(byte)_dir,i_framelimit,playindex,playtimelimit,
					setclipx,setclipy,setwidth,setheight,trans));
		}
		//添加效果动画（多张连贯图片）
		public void addAnim(String[] _str,int _x,int _y,int _dir,int[]i_framelimit,int[][] playindex,int[] _playtimelimit){
			ImageloadN.addpicture(_str);
			anim.addElement(new AnimData(_str,(short)_x,(short)_y,(byte)_dir,i_framelimit,playindex,_playtimelimit));
		}
		public void keyPressed(int keycode) {
		}
		public void paint(Graphics g) {
			Enumeration e=anim.elements();
			AnimData _Anim;
			while(e.hasMoreElements()){
				 _Anim=(AnimData)e.nextElement();
				 if(_Anim.b_exist){
					int i_mapmovex=BattleStatic.i_mapmovex;
					int i_mapmovey=BattleStatic.i_mapmovey;
					// The clip box moves with the map offset, and its width grows by the size of
					// the horizontal shift: clipwidth 100 with i_mapmovex -6 gives 106.
					if(_Anim.b_noclip)
						DrawFrame.setClip(g);
					else
						DrawFrame.setClip(g,_Anim.clipx+i_mapmovex,_Anim.clipy+i_mapmovey,
								_Anim.clipwidth+(i_mapmovex<0?-i_mapmovex:i_mapmovex),_Anim.clipheight+i_mapmovey);
					ImageloadN.paint(g,
							ImageloadN.getImage(_Anim.img_pic[_Anim.i_currentplayFrame]),
							_Anim.i_x+i_mapmovex,_Anim.i_y+i_mapmovey,_Anim.i_currentFrame,_Anim.i_framelimit,
							Graphics.HCENTER|Graphics.VCENTER,_Anim.trans);
					// The no-argument setClip runs again, so the next entry does not start inside
					// this entry's box.
					DrawFrame.setClip(g);
					
					// logic runs after drawing, so the frame shown is the one set on the previous
					// call; while paused, entries are still drawn but frozen.
					if(!GameConfig.GamePause)
						_Anim.logic();
				 }
			}
			// Removal happens after the Enumeration pass and walks backwards, so removeElementAt
			// never shifts an index not yet visited.
			for(int k=anim.size()-1;k>=0;k--){
				_Anim=(AnimData)anim.elementAt(k);
				if(!_Anim.b_exist)
					anim.removeElementAt(k);
			}
			
		}
		public boolean animover(){
			return anim.isEmpty();
		}		
}
