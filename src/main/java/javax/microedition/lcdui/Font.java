package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * MIDP Font measured with an Android Paint. MIDP's size constants give 10, 12 and 16 pixels; any other size is
 * taken as pixels (the game asks for 14).
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_LARGE = 16;

	private static Font defaultFont;
	final Paint paint = new Paint();

	private Font(int pixels) {
		paint.setTextSize(pixels);
		paint.setAntiAlias(true);
	}

	public static Font getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
		}
		return defaultFont;
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size == SIZE_MEDIUM ? 12 : size == SIZE_SMALL ? 10 : size);
	}

	/** Width of a full-width (CJK) character, the widest the game draws. */
	public int getWidth() {
		return charWidth('\u6211');
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int charWidth(char ch) {
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return Math.round(paint.measureText(ch, offset, length));
	}

	public int stringWidth(String str) {
		return Math.round(paint.measureText(str));
	}
}
