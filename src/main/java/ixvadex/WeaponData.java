/*
 * Holds fixed lookup tables for drawing weapons: per-image position rows, per-frame firing
 * corrections for a character, and offsets chosen by a kind from 0 to 7. getzuobiao turns an image
 * kind and frame into a row index. maodianx and maodiany store their result in shared fields
 * before returning it, so a kind outside 0 to 7 returns whatever an earlier call left there.
 */
package ixvadex;

public class WeaponData {
	//所有的武器在此登记
	//{武器的横纵向距离,宽度, 是否为武器}
	int maodianx=32;
	/**
	 * These two fields start at 32 and 18 and keep the last value written by maodianx or maodiany
	 * across calls.
	 */
	int maodiany=18;
	/**
	 * The 75 rows are addressed by the index getzuobiao computes, with groups of kinds sharing
	 * consecutive rows; rows {0, 0, -1} fill the slots the comment above marks as not weapons.
	 */
	int[][] i_zuobiao={
			{3, 17, 0},//0
			{0, 0, -1},//1
			{0, 0, -1},//2
			{26, 33, 4},//3
			{35, 15, 5},//4
			{0, 0, -1},//5
			{1, 17, 7},//6
			{4, 26, 5},//7
			{0, 0, -1},//8
			{0, 0, -1},//9
			{31, 25, 5},//10
			{57, 28, 6},//11
			{0, 0, -1},//12
			{0, 0, -1},//13
			{26, 59, 5},//14
			{27, 44, 5},//15
			{0, 0, -1},//16
			{0, 0, -1},//17
			{43, 31, 5},//18
			{14, 31, 7},//19
			{0, 0, -1},//20
			{0, 0, -1},//21
			{43, 31, 5},//22
			{33, 42, 5},//23
			{0, 0, -1},//24
			{0, 0, -1},//25
			{37, 64, 5},//26
			{31, 50, 5},//27
			{0, 0, -1},//28
			{0, 0, -1},//29
			{45, 49, 5},//30
			{24, 43, 5},//31
			{0, 0, -1},//32
			{0, 0, -1},//33
			{55, 28, 5},//34
			{18, 32, 5},//35
			{0, 0, -1},//36
			{0, 0, -1},//37
			{33, 35, 5},//38
			{13, 20, 7},//39
			{13, 20, 7},//40
			{0, 0, -1},//41
			{41, 16, 5},//42
			{41, 19, 7},//43
			{0, 0, -1},//44
			{0, 0, -1},//45
			{32, 37, 5},//46
			{19, 34, 5},//47
			{0, 0, -1},//48
			{0, 0, -1},//49
			{44, 20, 5},//50
			{18, 27, 2},//51
			{0, 0, -1},//52
			{0, 0, -1},//53
			{45, 19, 5},//54
			{16, 31, 5},//55
			{0, 0, -1},//56
			{0, 0, -1},//57
			{43, 18, 5},//58
			{10, 22, 0},//59
			{44, 31, 5},//60
			{28, 31, 7},//61
			{32, 35, 5},//62
			{12, 23, 0},//63
			{34, 27, 5},//64 
			{43, 19, 5},//65
			{43, 25, 5},//66
			{27, 26, 5},//67
			{42, 26, 5},//68
			{27, 35, 5},//69
			{42, 27, 5},//70
			{22, 31, 5},//71
			{0, 0, -1},//72
			{0, 0, -1},//73
			{44, 31, 5},//74
			};
		 
	    //人物开枪攻击时的修正
		int[][] i_playerfix={
				{2,-4,5, 5, 5, 3},
					{5, 3,14},
					{14, -9, 0},
					{15, 6, 5},
					{-2, -14, 0},
					{15,-2,-1},
					{18,-7,3},
					{4,-4,-4},
					{8,-7,-1},
					{6,-8, 0},
					{8,-11,2},
					{12,-8,-4},
					{9,-8, 0},
					{9,-10,-2},
					{8, 0, 0},
					{8, 0, 0},
					{16, 0, 0},
					{4, 0, 0},
					{8, 0, 0},
					{5, 0, 0},
					{0,-8,13},
				};
		
		//得到人物武器开枪修正值
		public int getFix(int _index,int _frame){
			// _frame counts from 1, so frame 1 reads column 0 and frame 0 throws; row 0 has six
			// entries and every other row three, so frame 4 or more throws on those rows.
			return this.i_playerfix[_index][_frame-1];
		}

		
	    //武器的横纵向距离
		public int maodianx(int _kind){
			// An unlisted kind matches no case and leaves maodianx unchanged.
			switch(_kind){
		    case 0 : maodianx=26; break;
		    case 1 : maodianx=32; break;
		    case 2 : maodianx=26; break;
			case 3 : maodianx=19; break;
			case 4 : maodianx=12; break;
			case 5 : maodianx=5;  break; 
			case 6 : maodianx=12; break;
			case 7 : maodianx=19; break;
			}
			return maodianx; 
		}

		//武器的纵向距离
		public int maodiany(int _kind){
			// An unlisted kind returns the previous maodiany, initially 18.
			switch(_kind){
			case 0 : maodiany=26; break;
		    case 1 : maodiany=18; break;
		    case 2 : maodiany=12; break;
		    case 3 : maodiany=3;  break;
			case 4 : maodiany=12; break;
			case 5 : maodiany=16; break;
			case 6 : maodiany=26; break;
			case 7 : maodiany=30; break;
			}
			return maodiany; 
		}

		
	public int[] getzuobiao(int _imgkind,int _imgframe){
		int list=_imgframe;
		// Kinds 1 to 13 take four rows each from 7, so kind 13 frame 3 gives 48+7+3 = 58; kinds 14
		// to 19 take two each from 59, so kind 19 frame 1 gives 70; kind 20 starts at 71; any
		// other kind uses the frame alone.
		if(_imgkind>=1&&_imgkind<=13) list=(_imgkind-1)*4+7+_imgframe;
		else if(_imgkind>13&&_imgkind<20) list=(_imgkind-14)*2+59+_imgframe;
		else if(_imgkind==20) list=71+_imgframe;
		// The row array itself is returned, so writes to it change the table; an index past 74
		// throws.
		return i_zuobiao[list];
	}
	
}
