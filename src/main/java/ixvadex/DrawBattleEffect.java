/*
 * Keeps battle effects in one Vector per effect type. logic updates the live entries of ten of the
 * lists, then del removes every entry whose b_exist is false; paint draws only the line, star and
 * arc lists. Entries are added through the package-visible fields: DrawBattle paints the
 * dmagiczheng entries itself and passes dstar to each character. getover lets callers wait until
 * the listed effects have all been removed.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.GameConfig;

/**
 * 战斗界面画各种实体效果的类
 */
public class DrawBattleEffect extends engineModule.Module{
	/*存放实例*/
	Vector dae = new Vector();//DrawAttackEffect
	Vector dse = new Vector();//DrawShieldEffect 
	Vector dbe = new Vector();//DrawBoomEffect 
	Vector dys = new Vector();//DrawYunShi
	Vector dlight = new Vector();//DrawLight 
	Vector dfx = new Vector();//DrawFuXian 
	Vector dline = new Vector();//DrawLine
	Vector dstar = new Vector();//DrawStar
	Vector dstone = new Vector();//StoneEffect
	Vector dss = new Vector();//DrawSanShe
	Vector dchar = new Vector();//DrawChar
	Vector dmagiczheng = new Vector();//DrawWuMangZheng
	Vector dArc = new Vector();//DrawArc
	
	/**
	 * A single cursor shared by every loop in paint, logic and del, and reassigned before each
	 * walk.
	 */
	Enumeration e;
	//绘画
	public void paint(Graphics g){
		// Only these three lists are drawn here; the other types are only updated and pruned in
		// this class.
		if(dline != null){
			e = dline.elements();
			while(e.hasMoreElements()){
				DrawLine _dline = (DrawLine)e.nextElement();
				if(_dline.b_exist){
					_dline.drawline(g);
				}
			}
		}
		//画星星
		if(dstar != null){
			e = dstar.elements();
			while(e.hasMoreElements()){
				DrawStar star = (DrawStar)e.nextElement();
				if(star.b_exist){
					star.paint(g);
				}
			}
		}
		if(dArc != null){
			e = dArc.elements();
			while(e.hasMoreElements()){
				DrawArc _dArc = (DrawArc)e.nextElement();
				if(_dArc.b_exist){
					_dArc.paint(g);
				}
			}
		}
	}
	//是否全部是结束的
	public boolean getover(){
		// Returns true only when all eleven checked lists are empty; dchar and dArc are not
		// checked, so their entries do not delay a true result.
		if(!dae.isEmpty()){
			return false;
		}
		if(!dse.isEmpty()){
			return false;
		}
		if(!dbe.isEmpty()){
			return false;
		}
		if(!dys.isEmpty()){
			return false;
		}
		if(!dlight.isEmpty()){
			return false;
		}
		if(!dfx.isEmpty()){
			return false;
		}
		if(!dline.isEmpty()){
			return false;
		}
		if(!dstar.isEmpty()){
			return false;
		}
		if(!dstone.isEmpty()){
			return false;
		}
		if(!dss.isEmpty()){
			return false;
		}
		if(!dmagiczheng.isEmpty()){
			return false;
		}
		return true;
	}
	//逻辑更新
	public void logic(){
		// A paused tick skips both updates and removal, so finished effects stay listed until play
		// resumes.
		if(!GameConfig.GamePause){
			if(dae != null){
				e = dae.elements();
				while(e.hasMoreElements()){
					// Each entry is cast to the type noted beside its field, so an entry of
					// another type in a list throws ClassCastException here.
					DrawAttackEffect _dae = (DrawAttackEffect)e.nextElement();
					if(_dae.b_exist){
						_dae.logic();
					}
				}
			}
			if(dse != null){
				e = dse.elements();
				while(e.hasMoreElements()){
					DrawShieldEffect _dse = (DrawShieldEffect)e.nextElement();
					if(_dse.b_exist){
						_dse.logic();
					}
				}
			}
			if(dbe != null){
				e = dbe.elements();
				while(e.hasMoreElements()){
					DrawBoomEffect _dbe = (DrawBoomEffect)e.nextElement();
					if(_dbe.b_exist){
						_dbe.logic();
					}
				}
			}
			if(dys != null){
				e = dys.elements();
				while(e.hasMoreElements()){
					DrawYunShi _dys = (DrawYunShi)e.nextElement();
					if(_dys.b_exist){
						_dys.logic();
					}
				}
			}
			if(dlight != null){
				e = dlight.elements();
				while(e.hasMoreElements()){
					DrawLight _dlight = (DrawLight)e.nextElement();
					if(_dlight.b_exist){
						_dlight.logic();
					}
				}
			}
			if(dfx != null){
				e = dfx.elements();
				while(e.hasMoreElements()){
					DrawFuXian _dfx = (DrawFuXian)e.nextElement();
					if(_dfx.b_exist){
						_dfx.logic();
					}
				}
			}
			//星星更新
			if(dstar != null){
				e = dstar.elements();
				while(e.hasMoreElements()){
					DrawStar star = (DrawStar)e.nextElement();
					// Stars are updated without the b_exist check used for the other lists.
					star.logic();
				}
			}
			if(dstone != null){
				e = dstone.elements();
				while(e.hasMoreElements()){
					StoneEffect _dstone = (StoneEffect)e.nextElement();
					if(_dstone.b_exist){
						_dstone.logic();
					}
				}
			}
			if(dss != null){
				e = dss.elements();
				while(e.hasMoreElements()){
					DrawSanShe _dss = (DrawSanShe)e.nextElement();
					if(_dss.b_exist){
						_dss.logic();
					}
				}
			}
			if(dchar != null){
				e = dchar.elements();
				while(e.hasMoreElements()){
					DrawChar _dchar = (DrawChar)e.nextElement();
					if(_dchar.b_exist){
						// DrawChar entries get a no-argument paint followed by logic, both within
						// this update step.
						_dchar.paint();
						_dchar.logic();
					}
				}
			}
			// Removal runs after every update, so an effect that clears b_exist during its own
			// logic is dropped in the same tick.
			del();
		}
	}
	//删除已结束的效果
	private void del(){
		if(dae != null){
			e = dae.elements();
			while(e.hasMoreElements()){
				DrawAttackEffect _dae = (DrawAttackEffect)e.nextElement();
				if(!_dae.b_exist){
					dae.removeElementAt(dae.indexOf(_dae));
					e = dae.elements();
				}
			}
		}
		if(dse != null){
			e = dse.elements();
			while(e.hasMoreElements()){
				DrawShieldEffect _dse = (DrawShieldEffect)e.nextElement();
				if(!_dse.b_exist){
					dse.removeElementAt(dse.indexOf(_dse));
					e = dse.elements();
				}
			}
		}
		if(dbe != null){
			e = dbe.elements();
			while(e.hasMoreElements()){
				DrawBoomEffect _dbe = (DrawBoomEffect)e.nextElement();
				if(!_dbe.b_exist){
					dbe.removeElementAt(dbe.indexOf(_dbe));
					e = dbe.elements();
				}
			}
		}
		if(dys != null){
			e = dys.elements();
			while(e.hasMoreElements()){
				DrawYunShi _dys = (DrawYunShi)e.nextElement();
				if(!_dys.b_exist){
					dys.removeElementAt(dys.indexOf(_dys));
					e = dys.elements();
				}
			}
		}
		if(dlight != null){
			e = dlight.elements();
			while(e.hasMoreElements()){
				DrawLight _dlight = (DrawLight)e.nextElement();
				if(!_dlight.b_exist){
					dlight.removeElementAt(dlight.indexOf(_dlight));
					e = dlight.elements();
				}
			}
		}
		if(dfx != null){
			e = dfx.elements();
			while(e.hasMoreElements()){
				DrawFuXian _dfx = (DrawFuXian)e.nextElement();
				if(!_dfx.b_exist){
					dfx.removeElementAt(dfx.indexOf(_dfx));
					e = dfx.elements();
				}
			}
		}
		// dline, dmagiczheng and dArc have no update step in logic, but their dead entries are
		// still pruned here.
		if(dline != null){
			e = dline.elements();
			while(e.hasMoreElements()){
				DrawLine _dline = (DrawLine)e.nextElement();
				if(!_dline.b_exist){
					dline.removeElementAt(dline.indexOf(_dline));
					e = dline.elements();
				}
			}
		}
		//删掉星星
		if(dstar != null){
			e = dstar.elements();
			while(e.hasMoreElements()){
				DrawStar star = (DrawStar)e.nextElement();
				if(!star.b_exist){
					dstar.removeElementAt(dstar.indexOf(star));
					e = dstar.elements();
				}
			}
		}
		if(dstone != null){
			e = dstone.elements();
			while(e.hasMoreElements()){
				StoneEffect _dstone = (StoneEffect)e.nextElement();
				if(!_dstone.b_exist){
					dstone.removeElementAt(dstone.indexOf(_dstone));
					e = dstone.elements();
				}
			}
		}
		if(dss != null){
			e = dss.elements();
			while(e.hasMoreElements()){
				DrawSanShe _dss = (DrawSanShe)e.nextElement();
				if(!_dss.b_exist){
					dss.removeElementAt(dss.indexOf(_dss));
					e = dss.elements();
				}
			}
		}
		if(dchar != null){
			e = dchar.elements();
			while(e.hasMoreElements()){
				DrawChar _dchar = (DrawChar)e.nextElement();
				if(!_dchar.b_exist){
					dchar.removeElementAt(dchar.indexOf(_dchar));
					e = dchar.elements();
				}
			}
		}
		if(dmagiczheng != null){
			e = dmagiczheng.elements();
			while(e.hasMoreElements()){
				DrawWuMangZheng _dmagiczheng = (DrawWuMangZheng)e.nextElement();
				if(!_dmagiczheng.b_exist){
					dmagiczheng.removeElementAt(dmagiczheng.indexOf(_dmagiczheng));
					e = dmagiczheng.elements();
				}
			}
		}
		if(dArc != null){
			e = dArc.elements();
			while(e.hasMoreElements()){
				DrawArc _dArc = (DrawArc)e.nextElement();
				if(!_dArc.b_exist){
					dArc.removeElementAt(dArc.indexOf(_dArc));
					e = dArc.elements();
				}
			}
		}
	}
}
