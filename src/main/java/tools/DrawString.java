/*
 * Lays out and draws multi-line text with inline colour marks, wrapping by pixel width and
 * scrolling by line or by page. setString parses the text into rows of characters with their
 * widths, then works out how many rows fit (showline) and how many pages there are. drawText draws
 * showline rows from selectLine onward, left-aligned or centred, plain or with a one-pixel
 * outline. The markup is '^' plus six hex digits to set a colour, '#' to return to the base
 * colour, and '|' to force a line break.
 */
package tools;

import engineModule.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DrawString {
	public static final byte ANCHOR_LEFT = 0;
	public static final byte ANCHOR_CENTER = 1;
	private int x, y;
	private Font font;
	private int fontWidth, fontHeight;
	private int wordDis;
	private int lineDis;
	/**
	 * One char array per laid-out row, still holding the '#' and '&' markers that drawText
	 * interprets.
	 */
	private char[][] textString;
	/**
	 * Pixel width of each row, not counting markers; used for centring.
	 */
	private int[] lineSize;
	private int textWidth, textHeight;
	private int showline;
	private int page, pagelimit;
	private int selectLine;
	private int maxLineWidth;
	/**
	 * Colours parsed from '^' marks, indexed by the character that follows each '&'.
	 */
	private int[] charColor;
	private int color1, color2;

	public DrawString() {
		font = Font.getFont(0, 0, 14);
		fontWidth = font.charWidth('我');
		fontHeight = font.getHeight();
		wordDis = fontWidth;
		// Rows are two pixels apart beyond the font height unless setLineDis changes the spacing.
		lineDis = fontHeight + 2;
	}

	public DrawString(Font font) {
		this.font = font;
		fontWidth = font.charWidth('我');
		fontHeight = font.getHeight();
		wordDis = fontWidth;
		lineDis = fontHeight + 2;
	}

	public DrawString(String text, int x, int y, int textWidth, int textHeight) {
		font = Font.getFont(0, 0, 14);
		fontWidth = font.charWidth('我');
		fontHeight = font.getHeight();
		wordDis = fontWidth;
		lineDis = fontHeight + 2;
		this.textWidth = textWidth;
		this.textHeight = textHeight;
		setString(text, x, y, textWidth, textHeight);
	}

	public DrawString(Font font, String text, int x, int y, int textWidth,
			int textHeight) {
		this.font = font;
		fontWidth = font.charWidth('我');
		fontHeight = font.getHeight();
		wordDis = fontWidth;
		lineDis = fontHeight + 2;
		this.textWidth = textWidth;
		this.textHeight = textHeight;
		setString(text, x, y, textWidth, textHeight);
	}

	public DrawString(Font font, String text, int textWidth, int textHeight) {
		this.font = font;
		fontWidth = font.charWidth('我');
		fontHeight = font.getHeight();
		wordDis = fontWidth;
		lineDis = fontHeight + 2;
		this.textWidth = textWidth;
		this.textHeight = textHeight;
		// x and y are still 0 at this point, so the text sits at the origin until sit or setString
		// moves it.
		setString(text, x, y, textWidth, textHeight);
	}

	public void paint(Graphics g, int color, int anchor) {
		drawText(g, color, anchor, false);
	}

	/**
	 * color1 is the body colour and color2 the outline colour.
	 */
	public void paint(Graphics g, int color1, int color2, int anchor) {
		this.color2 = color2;
		drawText(g, color1, anchor, true);
	}

	public void drawText(Graphics g, int color, int anchor, boolean isHollow) {
		// 正文渲染
		int lineWidth = 0;
		// The colour starts at the base value for each draw and carries from row to row until a
		// '#' or '&' changes it.
		color1 = color;
		for (int i = 0; i < showline; i++) {
			if ((selectLine + i) < textString.length) {
				lineWidth = 0;
				for (int j = 0; j < textString[selectLine + i].length; j++) {
					if (textString[selectLine + i][j] == '#') {
						color1 = color;
						continue;
					} else if (textString[selectLine + i][j] == '&') {
						// The character after '&' holds the colour index, so j is pre-incremented
						// to read it and skip it.
						color1 = charColor[textString[selectLine + i][++j]];
						continue;
					}
					g.setColor(color1);
					switch (anchor) {
					case ANCHOR_LEFT:
						if (isHollow) {
							drawHollowChar(g,
									textString[selectLine + i][j],
									x + lineWidth, y + i * lineDis,
									Graphics.TOP | Graphics.LEFT, color1, color2);
						} else {
							g.drawChar(textString[selectLine + i][j], x
									+ lineWidth, y + i * lineDis,
									Graphics.TOP | Graphics.LEFT);
						}
						break;
					case ANCHOR_CENTER:
						if (isHollow) {
							drawHollowChar(
									g,
									textString[selectLine + i][j],
									x
											+ (textWidth - lineSize[selectLine
													+ i] >> 1) + lineWidth, y
											+ i * lineDis,
									Graphics.TOP | Graphics.LEFT, color1, color2);
						} else {
							g.drawChar(
									textString[selectLine + i][j],
									x
											+ (textWidth - lineSize[selectLine
													+ i] >> 1) + lineWidth, y
											+ i * lineDis,
									Graphics.TOP | Graphics.LEFT);
						}
						break;
					}
					// Marker characters never reach this line, so they take up no width.
					lineWidth += font.charWidth(textString[selectLine + i][j]);
				}
			}
		}
	}

	public void keyPressed(int keyCode, boolean isKeyRepeated) {
		// Codes 2 and 65536 scroll up one row, and 128 and 131072 scroll down one; the repeat call
		// is made only for held keys.
		switch (keyCode) {
		// 向上
		case 2:
		case 65536:
			if (isKeyRepeated) {
				GameCanvas.keyPressedRepeat(keyCode);
			}
			if (!isUpEnd()) {
				selectLine--;
			}
			break;
		// 向下
		case 128:
		case 131072:
			if (isKeyRepeated) {
				GameCanvas.keyPressedRepeat(keyCode);
			}
			if (!isDownEnd()) {
				selectLine++;
			}
			break;
		}
	}

	public void keyPressed(int keyCode) {
		// The page keys move page within 0 to pagelimit - 1 and jump selectLine to the first row
		// of the new page.
		switch (keyCode) {
		// 上一页
		case 8:
		case 262144:
			if (page > 0) {
				page--;
				selectLine = page * showline;
			}
			break;
		// 下一页
		case 32:
		case 524288:
			if (page < pagelimit - 1) {
				page++;
				selectLine = Math.min(page * showline, pagelimit * showline);
			}
			break;
		}
	}

	public boolean isUpEnd() {
		return selectLine <= 0;
	}

	public boolean isDownEnd() {
		// For example, with 10 rows and a showline of 4, a selectLine of 6 already shows the last
		// row.
		return (selectLine + showline) >= lineLimit();
	}

	public int lineLimit() {
		return textString.length;
	}

	public void setLineDis(int lineDis) {
		this.lineDis = lineDis;
	}

	public void setString(String text) {
		setString(text, x, y, textWidth, textHeight);
	}

	public void setString(String text, int x, int y, int textWidth,
			int textHeight) {
		initialization(text, textWidth);
		this.x = x;
		this.y = y;
		// Computes the number of rows that fit from the font height, capped at the row count and
		// at least 1: with fontHeight 16 and textHeight 100, 85 % 16 is not 0, so the result is 84
		// / 16 + 1 = 6.
		showline = Math
				.max(
						1,
						Math
								.min(
										textString.length,
										(textHeight - fontHeight + 1)
												% fontHeight == 0 ? (textHeight - fontHeight)
												/ fontHeight
												: (textHeight - fontHeight)
														/ fontHeight + 1));
		// Divides the row count by showline and rounds up, with a minimum of 1: 10 rows with a
		// showline of 4 give 3 pages.
		pagelimit = Math.max(
				1,
				textString.length % showline == 0 ? textString.length
						/ showline : textString.length / showline + 1);
		maxLineWidth = 0;
		for (int i = 0; i < lineSize.length; i++) {
			maxLineWidth = Math.max(lineSize[i], maxLineWidth);
		}
	}

	public void sit(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		textWidth = w;
		textHeight = h;
	}

	public void setSelectLine(int line) {
		// Clamps to 0 at the top, or to the last full screen of rows at the bottom.
		selectLine = line;
		if (isUpEnd()) {
			selectLine = 0;
		} else if (isDownEnd()) {
			selectLine = Math.max(lineLimit() - showline, 0);
		}
	}

	public int getWidth() {
		return maxLineWidth;
	}

	public int getHeight() {
		// Counts lineDis for every row, so the height includes the spacing after the last row.
		return lineSize.length * lineDis;
	}

	/** 剩余的行数 */
	public int surplusLine() {
		return Math.max(textString.length - showline, 0);
	}

	/** 被选择的行数 */
	public int select() {
		return selectLine;
	}

	/**
	 * 
	 * 当前页数
	 * 
	 */
	public int nowpage() {
		return page;
	}

	public int pagelimit() {
		return pagelimit;
	}

	public int getSelsect() {
		return selectLine;

	}

	/**
	 * 
	 * 初始化文本, 按宽度分行
	 * 
	 */
	private void initialization(String text, int textWidth) {
		// Scrolling is reset because the new text may have a different number of rows.
		selectLine = 0;
		page = 0;
		Vector vecWordColor = new Vector();
		char colorCount = 0;
		// Each '^' mark is replaced by '&' plus a character whose code is the mark's running
		// index, and its six hex digits are stored, so the first colour becomes index 0.
		while (text.indexOf('^') != -1) {
			text = getWordColor(text, vecWordColor, colorCount++);
		}
		charColor = new int[vecWordColor.size()];
		int i = 0;
		for (i = 0; i < vecWordColor.size(); i++) {
			charColor[i] = Integer.parseInt((String) vecWordColor.elementAt(i),
					16);
		}
		// 正文文字
		int wordsize = 0;
		int length = text.length();
		Vector vecString = new Vector();
		Vector vecLineSize = new Vector();
		int nowWidth = 0;
		String s = "";
		for (i = 0; i < length; i++) {
			// '|' closes the row without adding any width of its own.
			if (text.charAt(i) == '|') {
				vecString.addElement(s);
				vecLineSize.addElement(String.valueOf(nowWidth));
				nowWidth = 0;
				s = "";
			} else if (text.charAt(i) == '&') {
				// '&' and its index character are copied together at zero width; if they end the
				// text, the row is closed here.
				s += text.charAt(i);
				s += text.charAt(++i);
				if (i == length - 1) {
					vecString.addElement(s);
					vecLineSize.addElement(String.valueOf(nowWidth));
				}
			} else {
				// Unless it is the last character, '#' is kept in the row with no width.
				if (text.charAt(i) == '#') {
					s += text.charAt(i);
					if (i < length - 1) {
						continue;
					}
				}
				wordsize = font.charWidth(text.charAt(i));
				// A character that fits joins the current row; otherwise the row is closed and the
				// character starts a new one. With a textWidth of 100 and 16-pixel characters, six
				// fit (96 pixels) and the seventh starts row two.
				if (nowWidth + wordsize <= textWidth) {
					nowWidth += wordsize;
					s += text.charAt(i);
					if (i == length - 1) {
						vecString.addElement(s);
						vecLineSize.addElement(String.valueOf(nowWidth));
					}
				} else {
					vecString.addElement(s);
					vecLineSize.addElement(String.valueOf(nowWidth));
					nowWidth = 0;
					s = "";
					nowWidth += wordsize;
					s += text.charAt(i);
					if (i == length - 1) {
						vecString.addElement(s);
						vecLineSize.addElement(String.valueOf(nowWidth));
					}
				}
			}
		}

		textString = new char[vecString.size()][];
		for (i = 0; i < textString.length; i++) {
			textString[i] = ((String) vecString.elementAt(i)).toCharArray();
		}
		lineSize = new int[vecLineSize.size()];
		for (i = 0; i < lineSize.length; i++) {
			lineSize[i] = Integer.parseInt((String) vecLineSize.elementAt(i));
		}
	}

	/**
	 * 
	 * 把^后的颜色值取出, 替换为&加颜色序号
	 * 
	 */
	private String getWordColor(String text, Vector vec, char colorCount) {
		int index = text.indexOf('^');
		// For example, "a^FF0000b" with a count of 0 stores "FF0000" and returns "a&", then the
		// character with code 0, then "b".
		vec.addElement(text.substring(index + 1, index + 7));
		return text.substring(0, index) + '&' + colorCount
				+ text.substring(index + 7, text.length());
	}

	private void drawHollowChar(Graphics g, char c, int x, int y, int a, int c1,
			int c2) {
		// The outline colour is drawn at four one-pixel offsets, and then the body colour is drawn
		// on top.
		g.setColor(c2); // 边框
		g.drawChar(c, x + 1, y, a);
		g.drawChar(c, x - 1, y, a);
		g.drawChar(c, x, y - 1, a);
		g.drawChar(c, x, y + 1, a);
		g.setColor(c1); // 内容
		g.drawChar(c, x, y, a);
	}
}
