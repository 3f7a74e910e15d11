/*
 * Lays out and draws text on the game screen, shared through static state. splitStr breaks a
 * string into lines by pixel width, keeping inline colour codes ($ plus six hex digits) and the Y
 * reset marker. drawText pages those lines and reveals them line by line or character by character
 * across repeated calls. The line list, page, line and character counters and the time counter
 * persist between calls and are reset only when a different string arrives. The remaining helpers
 * draw digit strips from an image and outlined strings or characters.
 */
package tools;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShowText {
	public static int i_currentpagenum;
	private static int  i_linenum  ;	
	static char[] Chars = new char[] {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '/', '+', '-'
	};
	private static Vector tempvec;
	private static String str_word=" ";//上一次传入的字符串，用于判断是否更换了字符串
	private static int i_time=0;//用于时间计算
	public static boolean b_fanzi=true;//是否一个字一个字打印，false是整行打印
    private static boolean b_fanline=false;//在true时，发现b_fanzi为false，或者在刚开始时，改变i_ Linenum
	private static int i_timelimit=1;//一屏停留的时间
	public static int wordheight=GameCanvas.fontHeight;	//当前行高
	public static int pagenum=0;							//当前页号
	public static int pagenumlimit=0;						//最大页号
	public static int i_wordnum=0;						//保存某行打印的数量
	public static boolean b_pageover=false;					//判断某页是否已经显示完
	/**
	 * Returns null for a null string. A '$' copies itself and the next six characters without
	 * adding width, and a 'Y' is copied with the character after it still measured. A newline ends
	 * the line and is dropped. When a character overflows, the finished line is stored and that
	 * character starts the next. Example with 6-pixel characters and length 20: "abcd" gives "abc"
	 * (18 px), then 'd' pushes it to 24, so "abc" is stored and "d" starts the next line.
	 */
	public static Vector splitStr(Font f, String str, int length) {
		if (str!=null) {
			Vector result = new Vector();
			char[] tempChar = str.toCharArray();
			int lengthPX = 0;		//一行已经画过的像素
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < tempChar.length; i++) {
				if (tempChar[i] == '$') {//识别构架颜色的区域
					for (int k = 0; k < 7 && i + k < tempChar.length; k++) {
						sb.append(tempChar[i + k]);
					}
					i += 7;
				}else if(tempChar[i] == 'Y'){
					sb.append(tempChar[i]);
					i++;
				}
				if (i >= tempChar.length) {
					break;
				}
				lengthPX += f.charWidth(tempChar[i]);	
				if (lengthPX <= length&&(tempChar[i] =='\n'?false:true)) {
					sb.append(tempChar[i]);
				} else {
					result.addElement(sb.toString());
					sb = new StringBuffer();
					lengthPX = f.charWidth(tempChar[i]);
					if(tempChar[i] =='\n'?false:true)
					    sb.append(tempChar[i]);
				}
			}
			if (sb.length() > 0) {
				result.addElement(sb.toString());
			}
			return result;
		}
		return null;
	}


	/**
	 * 带换行的分页文字绘制，c为文字颜色
	 */
	public static void drawText(Graphics g, int x, int y,int width, int height,String string,int c){
		int i; 
		
		g.setColor(c); 
		final Font f = GameCanvas.font;
		if(b_fanzi&&!b_fanline)
			b_fanline=true;
		// The string is compared with the one from the previous call, so paging and reveal state
		// restart only for new text.
		if(string==null?str_word!=null:!string.equals(str_word)){
	        pagenum=0;														//首次进入该函数时先初始化页号
	        i_currentpagenum=0;
			str_word=string;
			tempvec=null;
			tempvec=splitStr(f, string, width-20);							//先将字符串拆成一行一行的字符串
	        if(tempvec!=null)
	        pagenumlimit=tempvec.size()/(height/wordheight)+(tempvec.size()%(height/wordheight)==0?0:1);		//获取最大页
	        i_linenum= (height/wordheight)*pagenum+1;										//对当前行号进行更新	
	        i_wordnum=0;
	        b_pageover=false;
		}	
		// pagenum is public, so a caller can change the page; the reveal then restarts at the
		// first line of the new page.
		if(i_currentpagenum!=pagenum&&b_fanline){
			i_currentpagenum=pagenum;
			i_wordnum=0;
			i_linenum= (height/wordheight)*pagenum+1;
			b_pageover=false;
		}
		// A string of a single space counts as empty, and pagenumlimit is then set to 0.
		if(string!=null&&!string.equals(" ")&&tempvec.size()!=0){
		    // i_templimit is the exclusive end line of the current page, capped at the number of
		    // lines.
		    int i_templimit=(height/wordheight)*(pagenum+1);	//临时边界值
		    if(i_templimit>tempvec.size())
		    	i_templimit=tempvec.size();
			i_time++;
			/*如果i_linenum在刚开始时不为0，如更换过字符串，或者首次进入该函数
			 * 而又不需要一个字一个字显示，就把i_Line置为当页的最大值*/
			if(!b_fanline)
		       i_linenum=i_templimit;
			else if(b_fanline&&!b_fanzi){//设置i_Line了可以进入循环显示了
				// i_time counts calls and is reset each time it passes i_timelimit, so the reveal
				// advances only every few calls.
				if(i_time>i_timelimit){//超过了结束时间，将i_Line强制让其指向显示屏的最下一行
					i_linenum++;
					if(i_linenum>i_templimit)
						i_linenum=i_templimit;
					i_time=0;
				}else{
				    //未超过时间，就不能让i_Line指向显示屏下一行文字的行号，只能使其
					//指向当前的行号
					i_time++;
				}
			}   
			if(b_pageover){
				i_linenum=i_templimit;
			}
		for( i = pagenum*(height/wordheight); i < i_linenum; i++ ){
			String str_text=tempvec.elementAt(i).toString();
			if(i_time>i_timelimit){
				//因为至少在循环显示时，才需要每个字显示，所以至少是false
				if(b_fanzi)
					i_wordnum++;	
				else{
					i_wordnum=str_text.length();
					i_linenum=i_templimit;
				}
				i_time=0;
			}
			// When the shown character count passes the length of the line being revealed, the
			// reveal moves to the next line with a count of 0, or stops at the page's last line.
			if(i_wordnum>tempvec.elementAt(i_linenum-1).toString().length()){
				i_wordnum=tempvec.elementAt(i_linenum-1).toString().length();
				i_linenum++;
				if(i_linenum>i_templimit){
					i_linenum=i_templimit;			
				}else
				i_wordnum=0;
			}
			    //如果在不是最后一行，并且i_Line已经指向了显示屏下一行的行数并且i_Line不等于
		        //显示屏第一行
			int tempwordnum=i_wordnum;
			 // Lines above the one being revealed, a finished page and whole-line mode all draw
			 // every character of the line.
			 if(i<i_linenum&&i_linenum!=pagenum*(height/wordheight)&&i!=i_linenum-1||b_pageover||!b_fanzi)
				  tempwordnum=str_text.length();
			 // b_pageover is set once the page's last line is fully drawn, and later calls then
			 // show the whole page at once.
			 if(!b_pageover&&tempwordnum==str_text.length()&&i==i_linenum-1&&i_linenum==i_templimit)
				 b_pageover=true;
		    StringBuffer str_buf=new StringBuffer();
		    int wordwidth=0;										//用来计算文字宽度
		    for(int j=0;j<tempwordnum;j++){
		    	// '$' is followed by six hex digits that set the colour, which are skipped; 'y' or
		    	// 'Y' goes back to the colour c.
		    	if(str_text.charAt(j)=='$'){
		    		str_buf=new StringBuffer();//每次重新读取'$'后的6位颜色值
		    		for(int tempi=0;tempi<6;tempi++)
		    			str_buf.append(str_text.charAt(j+1+tempi));
		    		String s=str_buf.toString();
		    		g.setColor(Integer.parseInt(s, 16));
		    		j += 6;
		    	}else if(str_text.charAt(j)=='y'||str_text.charAt(j)=='Y'){
		    		g.setColor(c);
		    	}else{
		    		// Characters are drawn one by one, each moved right by the widths before it,
		    		// and the row comes from the line's position within its page.
		    		g.drawString(String.valueOf(str_text.charAt(j)), x + wordwidth, wordheight*(i%(height/wordheight)) + y, 20);
					wordwidth += f.charWidth(str_text.charAt(j));
		    	}
		    }

			}												//逐行输出字符串
		// Restores the full-screen clip.
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		}else{
			pagenumlimit=0;//字符串为空时把最大页号设为0
		}
	}

	//要画的地方，数字图片，数值绘制的位置和宽高，数字图片所在的行(row)，被画的数字(n)
	public static void drawnumber(Graphics g, Image img_Number,int x,int y,int width,int height,int row, String n) {
		int tnum = 0;

		// Digits are placed right to left, each in a cell width wide ending at x. For "12" with
		// width 8, '2' is drawn at x-8 and '1' at x-16. The strip is moved left by the character's
		// index in Chars times width and up by row*height, so the clip shows that one cell. A
		// character not in Chars leaves its cell empty.
		for (int i = n.length() - 1; i >= 0; i--) {
			for (int j = 0; j < Chars.length; j++) {
				if (n.charAt(i) == Chars[j]) {
					tnum = j;

					g.setClip(x - (n.length() - i) * width, y, width, height);


					g.drawImage(img_Number, x - (n.length() - i) * width - tnum
							* width, y - row * height, 20);
					break;
				}
			}

		}
		setClip(g);

	}
	public static void setClip(Graphics g){
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
	}
	/**
	 * Draws s in c1 shifted one pixel in each of four directions, then in c2 on top, so the text
	 * gets a one-pixel outline.
	 */
	public static final void drawString(Graphics g,String s, int x,int y, int anchor,int c1,int c2)
	{
        g.setColor(c1);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.setColor(c2);
		g.drawString(s, x, y, anchor);
	}
	/**
	 * Gives one character the same one-pixel outline as drawString.
	 */
	public static final void drawChar(Graphics g,char ch,int x,int y, int anchor,int c1,int c2)
	{
        g.setColor(c1);
		g.drawChar(ch, x + 1, y, anchor);
		g.drawChar(ch, x - 1, y, anchor);
		g.drawChar(ch, x, y + 1, anchor);
		g.drawChar(ch, x, y - 1, anchor);
		g.setColor(c2);
		g.drawChar(ch, x, y, anchor);
	}

}
