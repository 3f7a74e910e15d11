/*
 * Turns one battle round's results into colored text messages kept in str. The second constructor
 * reads the command from _array, the names from _name and a per-side state table, and adds each
 * message to a Vector. It reuses sb as a scratch buffer that is emptied after every message, then
 * drops blank entries and copies the rest into str in order. The first constructor just takes
 * ready-made messages.
 */
package ixvadex;

import java.util.Enumeration;
import java.util.Vector;

import tool.DrawFrame;

/**
 * 得到Battle战斗信息的对象
 *
 */
class Word extends BattleActionDealwith {

	private byte i_time;

	int i_x;

	int i_y;

	String word;

	// 整个字符串
	private StringBuffer sb = new StringBuffer();

	// 战况信息 str
	String[] str;

	// Battle中回合中非法选择
	boolean b_exist;

	//当前处理的是谁的回合
	int i_list;
	//双方人物的名字.
	String[] name;

	//实参的状态
	int[][] state;
	
	//双方人物的所执行指令,编号和释放指令 0. 攻击 1.防御  2.召唤 3.物品 4.武魂
	int[] array;

	public Word(String[] _str) {
		str = _str;
		b_exist = true;
	}

	//显示各种状态信息
	public Word(String[] _name, int[] _array, int[][] _state) {
		
		// _array[0] is the acting side and _array[1] the command code; each state row belongs to
		// one side, and i ^ 1 maps 0 to 1 and 1 to 0, so the loops expect two rows.
		i_list=_array[0];
		Vector vc=new Vector();
		b_exist=true;
		name = _name;
		state = _state;
		array = _array;
		String strtemp = null;
		String tempstr = "使用";
		// A summon changes the verb and adds an opening line naming name[0] before the summon
		// line.
		if (_array[1] == 2) {
			// 执行的是召唤指令
			tempstr = "召唤了";
			strtemp = "$037F4C" + name[0] + "开始召唤\n";
			vc.addElement(strtemp);
		}
		for (int i = 0; i < state.length; i++) {
			if (_array[1] != 2) {
				if (_array[0] == i) {
					// The target is the other side, or "自己" when defending; command 4 always names
					// name[0] as the user, and name[2] is what was used.
					String tempname = name[i ^ 1];
					String mainname=name[i];
					if (_array[1] == 1) {
						// 如果是执行的防御指令
						tempname = "自己";
					}
					if(_array[1]==4) mainname=name[0];
					/**
					 * 非召唤时使用的武魂***************
					 */
					strtemp = "$037F4C" + mainname + "y对$037F4C" + tempname + "y"
							+ tempstr + "$ff0000" + name[2] + "y";
				}
			} else {
				// 召唤信息输出
				strtemp = "$037F4C" + name[0] + "y" + tempstr + "$06A558"
						+ name[1] + "y";
			}
		}
		// Only the line built for the acting side, or the summon line, reaches the list.
		vc.addElement(strtemp);
		
		sb.append(strtemp + "\n");
		sb.delete(0, sb.length());
		
		/**
		 * 武器破了 防御爆炸
		 */
		for (int i = 0; i < state.length; i++) {
			// A non-zero column 8 on the opponent's row means this side broke its defense; one of
			// three phrases is chosen at random.
			if (state[i ^ 1][8] != 0) {
				/**
				 * 武器破了 防御爆炸
				 */
				String[] str = { "我靠,$037F4C" + name[i] + "y这招太帅了,破了$037F4C"
						+ name[i ^ 1] + "y的防御啦!", "$037F4C" + name[i ^ 1] + "y的防御体系崩坏了~",
						"$037F4C" + name[i ^ 1] + "y露出了一个破绽!", };
				sb.append(str[DrawFrame.getRandom(0, str.length - 1)]);
				vc.addElement(sb.toString());
				sb.delete(0, sb.length());
			}
		}
		
		for (int i = 0; i < state.length; i++) {
			// 更新所有值
			if (state[i ^ 1][8] == 0 && (state[i][6] != 0 || state[i][7] != 0)) {
				// 武器没有破防御,而且增加了防御力
				if (state[i][6] != 0) {
					strtemp = getString(name[i], "的防御", state[i][6]);
					sb.append(strtemp + "\n");
				}
				if (state[i][7] != 0) {
					// 护盾 先声明其他而后是护盾
					strtemp = getString(name[i], "的护盾", state[i][7]);
					sb.append(strtemp);
				}
				vc.addElement(sb.toString());
				sb.delete(0, sb.length());
			}
			
			// Columns 12 and 13 are life and spirit changes; when both are zero and column 16 is
			// zero, unhurt notes about the opponent are written instead.
			if (state[i][12] == 0 && state[i][13] == 0) {
				// 生命值和精魂未改变
				sb.delete(0, sb.length());
				if (state[i][16] == 0) {
					// 不是镜像的效果
					// 显示未受到伤害
					if (state[i ^ 1][12] == 0) {
						// 没有发生攻击
						strtemp = "$037F4C" + name[i ^ 1] + "y没有受伤.";
						sb.append(strtemp);
					}
					// Spirit names sit in the last two name entries, name.length-2 for side 0 and
					// name.length-1 for side 1; spirit lines are skipped when column 21 is 2 or
					// the spirit name equals the fighter's own.
					if (state[i ^ 1][13] == 0 && state[i ^ 1][21]!=2 && !name[(i ^ 1)==0?name.length-2:name.length-1].equals(name[i ^ 1])) {
						// 精魂也没有受伤
						strtemp = "\n$037F4C" + name[i ^ 1] + "y的精灵$ff0000"+name[(i ^ 1)==0?name.length-2:name.length-1]+"y没有受伤.";
						sb.append(strtemp);
					}
					vc.addElement(sb.toString());
					sb.delete(0, sb.length());
				}
			} else {
				String tempname = name[i];
				// With column 16 equal to 4 the message names name[i + 1]: name[1] for side 0,
				// name[2] for side 1.
				if (state[i][16] == 4) {
					// 收到反射术的攻击 名字将发生改变。
					tempname = name[i + 1];
				}
				
				if (state[i][12] != 0
						|| (state[i][13] != 0&&state[i][21]==2)) {
					// 自己的攻击水晶宫不出现，而别人的攻击出现 生命和精灵不为零，镜像时的生命无数值
					if ((state[i][16]==4 && (state[i][15]==0 || state[i][15]>0 && state[i][21]!=2)) || state[i][16]!=4) {
						// 生命值并不为零
						strtemp = getString(tempname, "的生命", state[i][12]);
						sb.append(strtemp + "\n");
					}
					else if (state[i][16]==4 &&  state[i][15] > 0 && state[i][21]==2) {
						// 生命为零，但有其他次数的镜像水晶宫
						strtemp = "什么效果也没有~";
						sb.append(strtemp + "\n");
					}
				}
				if (state[i][13] != 0 && state[i][21]!=2 && !name[i==0?name.length-2:name.length-1].equals(name[i])) {
					strtemp = getString(tempname,
							"的精灵$ff0000"+name[(i == 0 ? name.length - 2
									: name.length - 1)]+ "y" + "生命", state[i][13]);
					sb.append(strtemp);
				}
				vc.addElement(sb.toString());
				sb.delete(0, sb.length());
			}

			// 精灵破碎 气绝
			boolean b_die = false;

			// Column 21 equal to 1 means the spirit fainted and column 20 equal to 1 the fighter;
			// only the latter sets b_die, which suppresses the qi, sync and status lines below for
			// this side.
			if (state[i][20] == 1 || state[i][21] == 1) {
				// 精灵
				if (state[i][21] == 1) {
					strtemp = "$ff0000" + name[i] + "y"+"的精灵$ff0000"+name[(i == 0 ? name.length - 2
							: name.length - 1)]+"y" + "气绝了";
					sb.append(strtemp + "\n");
				}

				if (state[i][20] == 1) {
					b_die=true;
					strtemp = "$ff0000" + name[i] + "y"+"气绝了";
					sb.append(strtemp);
				}
				vc.addElement(sb.toString());
				sb.delete(0, sb.length());
			}
			if (!b_die) {
				// 气力的改变
				if (state[i][14] != 0 && _array[1] == 4 && state[i][14] != 0) {
					String tempname = name[i];
					if (state[i][16] == 4) {
						// 收到反射术的攻击 名字将发生改变。
						tempname = name[i + 1];
					}
					// When the shown name is "自己", a line is written only if the side is reflected
					// and its life is unchanged.
					if (tempname.equals("自己")) {
						if (state[i][16] == 4 && state[i][14]!=0 && state[i][12]==0) {
							strtemp = "没有什么效果";
							sb.append(strtemp);
							vc.addElement(sb.toString());
							sb.delete(0, sb.length());
						}
					} else {
						strtemp = getString(tempname, "的气力", state[i][14]);
						sb.append(strtemp);
						vc.addElement(sb.toString());
						sb.delete(0, sb.length());
					}
				}
				// 同调率的改变
				if (state[i][9] != 0 && _array[1] == 3 && i != 1) {
					strtemp = getString(name[i], "的同调率", state[i][9], 0);
					sb.append(strtemp);
					vc.addElement(sb.toString());
					sb.delete(0, sb.length());
				}
				// 异常
				if (state[i][10] != 0) {
					String temp="";
					// Column 10 is a status code: positive means it took hold, negative gives
					// immune, removed or resisted depending on column 1 being 0, -100 or anything
					// else, and -100 adds no prefix. For example -3 with column 1 at 5 writes the
					// resist prefix and then the case 3 text. Code 7 also inserts the spirit name.
					if (Math.abs(state[i][10])==7 && state[i][21]!=2 && !name[i==0?name.length-2:name.length-1].equals(name[i]))
						temp="y"+"的精灵$FF1D45"+(state[i][16]==4?name[1]:name[(i == 0 ? name.length -2: name.length - 1)]);
					if (state[i][10]>0) sb.append("$FF1D45" + name[i] + temp + "y中了");
					else if(state[i][10]!=-100){
					if(state[i][1]==0)sb.append("$FF1D45" + name[i] + temp + "y$006600免疫y");
					else if(state[i][1]==-100) sb.append("$FF1D45" + name[i] + temp + "y$006600解除了y");
					else sb.append("$FF1D45" + name[i] + temp + "y$006600抵抗了");
					}
					switch (Math.abs(state[i][10])) {
					case 1:
						sb.append("$E72750燃烧y,每回合受到10点火焰属性伤害直到死亡.");
						break;
					case 2:
						sb.append("$434436冰冻y,失去防御力,但护盾有效.");
						break;
					case 3:
						sb.append("$005fff雷击y,每回合失去10点真气.");
						break;
					case 4:
						sb.append("$74aeeb水祸y,下回合无法使用选择普通与穿刺攻击.");
						break;
					case 5:
						sb.append("$bd7c00光照y,所有行动效果降低到20%.");
						break;
					case 6:
						sb.append("$3800b4黑暗y,除物品外其它指令不能选择且每回合减少5生命.");
						break;
					case 7:
						sb.append("$ff0000封印y,无法战斗了.");
						break;
					case 8:
						sb.append("$E72750爆燃y,每回合受到20点火焰属性伤害直到死亡.");
						break;
					case 9:
						sb.append("$74aeeb冰封y,失去防御力和护盾.");
						break;
					case 10:
						sb.append("$005fff雷极y,每回合失去20点真气.");
						break;
					case 11:
						sb.append("$74aeeb洪水y,下回合所有攻击无法选择.");
						break;
					case 12:
						sb.append("$bd7c00失明y,只可以使用防御,物品,逃跑指令.");
						break;
					case 13:
						sb.append("$3800b4深渊y,无法作出行动且每回合减少25生命.");
						break;
					case 14:
						sb.append("$3800b4所有的异常y.");
						break;
					default:
						sb.append("什么都没有发生~");
						break;
					}
					vc.addElement(sb.toString());
					sb.delete(0, sb.length());
				}
			}
		}
		// 去掉空的和以换行开头的信息,从后往前删除以免跳过元素
		for(int k=vc.size()-1;k>=0;k--){
			String _str=(String)vc.elementAt(k);
			// equals("") is tested first, so charAt(0) never sees an empty string; a spirit note
			// that starts with a newline, because no life note preceded it, is dropped as well.
			if(_str.equals("")||_str.charAt(0)=='\n'){
				vc.removeElementAt(k);
			}
		}
		int num=0;
		str=new String[vc.size()];
		Enumeration e=vc.elements();
		while(e.hasMoreElements()){
			str[num]=(String)e.nextElement();
			num++;
		}
	}

	// 给名字加上颜色标记
	private String getString(String string) {

		// Wraps a name in the same color mark the other messages use.
		return "$FF1D45" + string + "y";
	}

	// 数值上升或下降的描述

	private String getString(String string, String keyword, int num,
			int _keywordindex) {
		// Only row 0 exists, so _keywordindex must be 0; num 5 gives "上升了" with 5, while -5 or 0
		// gives "下降了" with the absolute value.
		String[][] temp = { { "上升了", "下降了" },};
		String str = "$FF1D45" + string + "y" + keyword
				+ temp[_keywordindex][1] +  "$037F4C" + Math.abs(num) + "y";
		if (num > 0)
			str = "$FF1D45" + string + "y" + keyword
					+ temp[_keywordindex][0] + "$ff0000" + num + "y";

		return str;
	}

	// 数值受到伤害或恢复的描述
	private String getString(String string, String keyword, int num) {
		// Zero or negative num reads as damage of its absolute value, so -12 reports 12 damage and
		// 0 reports 0; positive num such as 8 reads as recovering 8.
		String str = "$FF1D45" + string + "y" + keyword + "受到$ff0000"+ Math.abs(num)+ "y"
				+ "的伤害";
		if (num > 0)
			str = "$FF1D45" + string + "y" + keyword + "恢复了$037F4C" + num
					+ "y";

		return str;
	}
}
