/*
 * Lays out a string as fixed-width character cells in a w by h box and paints only the rows that
 * fit, starting at the scroll offset line. The constructor counts the wrapped lines once,
 * keyPressed and addline move the offset, and paint draws from it. getStringtext splits the same
 * layout into one string per line.
 */
package tools;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Graphics;

/*
 * 绘制文字
 */
public class DrawText {
	private int line;// 当前显示的首行
	/**
	 * tLine ends up as the total lines minus the visible rows, the largest offset keyPressed
	 * scrolls down to; allline keeps the total.
	 */
	private int tLine = 1, lineCharNum,row,allline;
	private String s;
	public DrawText(String s, int x, int y, int w, int h) {
		this.s = s;
		this.x = x;
		this.y = y;
		this.lineCharNum = w / GameCanvas.fontWidth;
		this.row = h / (GameCanvas.fontHeight + 2);
		// '$' 为换行符
		 for(int i=0,charNum=0;i<s.length();i++){
			charNum++;
			if (charNum > w / GameCanvas.fontWidth) {
				charNum=1;
				tLine++;
			}
			if (s.charAt(i) == '$') {
				charNum=0;
				tLine++;
				// Besides breaking the line, this also steps i past the character that follows the
				// '$'.
				i++;
			}
		}
		allline=tLine;
		this.tLine = tLine - row;
	}

	private int x, y;

	private void paintString(Graphics g, int line) {
		for (int i = 0, charNum = 0, countline = 0; i < s.length(); i++) {
			if (i == s.length() - 1 && s.charAt(i) == '$') break;
			if (charNum >= lineCharNum) {
				charNum = 0;
				countline++;
			}
			if (s.charAt(i) == '$') {
				if (charNum == 0) {
					i++;
				} else {
					charNum = 0;
					countline++;
					i++;
				}
			}
			// Draws only characters whose line index runs from line through line plus row; anchor
			// 20 is Graphics.TOP|Graphics.LEFT, and rows are fontHeight+2 apart.
			if (countline >= line && countline - line <= row ) {
				g.drawChar(s.charAt(i), x + GameCanvas.fontWidth * charNum, y
						+  (countline - line) * ( GameCanvas.fontHeight+ 2), 20);
			}
			charNum++;
		}
	}

	public void paint(Graphics g) {
		paintString(g, this.line);
	}


	public void keyPressed(int keyCode) {
		switch (keyCode) {
		// 上
		case 2:
		case 65536:
			GameCanvas.keyPressedRepeat(keyCode);
			if (line > 0)
				line--;
			break;
		// 下
		case 128:
		case 131072:
			GameCanvas.keyPressedRepeat(keyCode);
			// Capped at tLine, which is the total lines minus the visible rows.
			if (line < tLine)
				line++;
			
		}
	}

	public String[] getStringtext() {
		StringBuffer sb = new StringBuffer();
		String str[] = null;
		char c;
		int countline = 0;
		for (int i = 0, charNum = 0; i < s.length(); i++) {
			if (i == s.length() - 1 && s.charAt(i) == '$') break;
			if (charNum >= lineCharNum) {
				charNum = 0;
				countline++;
			}

			if (s.charAt(i) == '$') {
				if (charNum == 0) {
					i++;
				} else {
					charNum = 0;
					countline++;
					i++;
				}
			}

			// charNum above zero means the character continues the current line. Zero means it
			// opens a new one, so the text collected so far is stored as the previous line before
			// sb is restarted.
			if (charNum > 0) {

				sb.append(s.charAt(i));
			} else {

				if (i == 0) {
					sb.append(s.charAt(i));
				} else {
					c = s.charAt(i - 1);
					if (c != '$') {
						sb.append(s.charAt(i));
					}
					if (str == null) {
						str = new String[1];
						str[countline - 1] = sb.toString();
					} else {

						if (countline > 1) {
							if (str[countline - 2].equals("")) {
								countline--;
								str[countline - 1] = sb.toString();
							} else {
								str = ToolMaths.expandArray(str, 1);
								str[countline - 1] = sb.toString();
							}

						}

					}

					sb = new StringBuffer();
					if (c == '$') {
						sb.append(s.charAt(i));
					}
				}

			}
			charNum++;

		}
		// 最后
		if (sb.toString() != null) {
			if (countline > 0) {
				if (str[countline - 1].equals("")) {
					str[countline - 1] = sb.toString();
				} else if (!sb.toString().equals("")) {
					str = ToolMaths.expandArray(str, 1);
					str[countline] = sb.toString();
				}
			} else {
				if (countline == 0 && str == null) {
					str = new String[] { sb.toString() };
				}
			}
		}
		return str;

	}
	public int getline(){
		return line;
	}
	
	public int gettline(){
		return (int) tLine;
	}
	
	public void addline(int i){
		line += i;
	}
	
	public void addY(int ty) {
		y += ty;
	}
	
	public int getY() {
		return y ;
	}
	
	public int getrowH(){
		return row*(GameCanvas.fontHeight+2);
	}
	
	public int getallline(){
		return allline;
	}
	
	public int getlinecharnum(){
		return lineCharNum;
	}
}
