/*
 * Draws every call on one Android Canvas over a Bitmap. Translation stays in tx and ty and is
 * added to each coordinate; the canvas is never translated. The clip is kept in device coordinates
 * and reapplied from the constructor's save level, so it can widen as well as narrow. anchorX and
 * anchorY turn an anchor into a top-left corner. Stroked shapes switch the paint to STROKE and
 * back to FILL, which text and fills expect.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import javax.microedition.lcdui.game.Sprite;

/**
 * MIDP Graphics drawn on an Android Canvas over a Bitmap. Colours are 0xRRGGBB and always opaque; the clip set by
 * setClip replaces the previous one, clipRect intersects with it, and both follow translate.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	private final Paint paint = new Paint();
	private Font font = Font.getDefaultFont();
	private int tx, ty;
	private final Rect clip = new Rect();

	public Graphics(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
		paint.setColor(0xFF000000);
		paint.setAntiAlias(true);
		clip.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// This save puts the count at 2, so restoreToCount(1) in applyClip leaves a clean,
		// unclipped canvas.
		canvas.save();
	}

	public Paint getPaint() {
		return paint;
	}

	public void setColor(int rgb) {
		// For example 0x123456 becomes 0xFF123456.
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int r, int g, int b) {
		// Each channel is masked to 8 bits; (255, 128, 0) gives 0xFF8000.
		setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
	}

	public void setFont(Font font) {
		this.font = font == null ? Font.getDefaultFont() : font;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public int getTranslateX() {
		return tx;
	}

	public int getTranslateY() {
		return ty;
	}

	public void setClip(int x, int y, int width, int height) {
		// After translate(10, 5), setClip(0, 0, 20, 20) stores Rect(10, 5, 30, 25).
		clip.set(x + tx, y + ty, x + tx + width, y + ty + height);
		applyClip();
	}

	public void clipRect(int x, int y, int width, int height) {
		// Rect.intersect leaves the rect unchanged when there is no overlap, so it is emptied here
		// to hide all drawing.
		if (!clip.intersect(x + tx, y + ty, x + tx + width, y + ty + height)) {
			clip.setEmpty();
		}
		applyClip();
	}

	private void applyClip() {
		// Android clips can only narrow, so dropping back to the base level first lets setClip
		// widen the clip.
		canvas.restoreToCount(1);
		canvas.save();
		canvas.clipRect(clip);
	}

	/** Moves the point x,y of a w x h box given by anchor to its top-left corner. */
	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			// HCENTER is checked first and wins over RIGHT: x 100, w 30 gives 85.
			return x - w / 2;
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		// BASELINE sets neither bit, so an image anchored at BASELINE is placed as if TOP.
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap, anchorX(x, img.getWidth(), anchor) + tx,
				anchorY(y, img.getHeight(), anchor) + ty, null);
	}

	/** Draws the region of img turned by a Sprite transform, anchored by its size after the turn. */
	public void drawRegion(Image img, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		// Transforms 4 to 7 turn by 90 or 270 degrees and swap width and height.
		boolean turned = transform >= Sprite.TRANS_MIRROR_ROT270;
		int w = turned ? height : width;
		int h = turned ? width : height;
		Matrix m = new Matrix();
		// For a 16x16 region at (32, 0) the centre (40, 8) moves to the origin, so mirrors and
		// turns happen about it.
		m.setTranslate(-xSrc - width / 2f, -ySrc - height / 2f);
		switch (transform) {
		case Sprite.TRANS_MIRROR_ROT180:
			m.postScale(1, -1);
			break;
		case Sprite.TRANS_MIRROR:
			m.postScale(-1, 1);
			break;
		case Sprite.TRANS_ROT180:
			m.postRotate(180);
			break;
		case Sprite.TRANS_MIRROR_ROT270:
			// postScale comes before postRotate, so the mirror happens before the turn.
			m.postScale(-1, 1);
			m.postRotate(270);
			break;
		case Sprite.TRANS_ROT90:
			m.postRotate(90);
			break;
		case Sprite.TRANS_ROT270:
			m.postRotate(270);
			break;
		case Sprite.TRANS_MIRROR_ROT90:
			m.postScale(-1, 1);
			m.postRotate(90);
			break;
		default:
			break;
		}
		int left = anchorX(xDest, w, anchor) + tx;
		int top = anchorY(yDest, h, anchor) + ty;
		// Moves the region's centre to the middle of the destination box.
		m.postTranslate(left + w / 2f, top + h / 2f);
		canvas.save();
		// The box clip keeps the rest of the sheet from showing; save and restore leave the clip
		// set by applyClip as it was.
		canvas.clipRect(left, top, left + w, top + h);
		canvas.drawBitmap(img.bitmap, m, null);
		canvas.restore();
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint.FontMetricsInt fm = font.paint.getFontMetricsInt();
		// Text is drawn with this Graphics' paint, so it takes the current colour; only the size
		// comes from the font.
		paint.setTextSize(font.paint.getTextSize());
		int left = anchorX(x, font.stringWidth(str), anchor);
		int base = y;
		// drawText wants a baseline: TOP moves y down by the ascent, BOTTOM up by the descent, and
		// VCENTER is placed like TOP.
		if ((anchor & BOTTOM) != 0) {
			base = y - fm.descent;
		} else if ((anchor & BASELINE) == 0) {
			base = y - fm.ascent;
		}
		canvas.drawText(str, left + tx, base + ty, paint);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		// Without antialiasing the rectangle's edges fall on whole pixels.
		paint.setAntiAlias(false);
		canvas.drawRect(x + tx, y + ty, x + tx + width, y + ty + height, paint);
		paint.setAntiAlias(true);
	}

	public void drawRect(int x, int y, int width, int height) {
		// Four 1-pixel fills: drawRect(0, 0, 10, 5) covers columns 0 to 10 and rows 0 to 5.
		fillRect(x, y, width + 1, 1);
		fillRect(x, y + height, width + 1, 1);
		fillRect(x, y, 1, height + 1);
		fillRect(x + width, y, 1, height + 1);
	}

	private RectF box(int x, int y, int width, int height) {
		return new RectF(x + tx, y + ty, x + tx + width, y + ty + height);
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.STROKE);
		// MIDP gives arc diameters; Android takes radii, hence the halving.
		canvas.drawRoundRect(box(x, y, width, height), arcWidth / 2f, arcHeight / 2f, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRoundRect(box(x, y, width, height), arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		// The half-pixel offset runs the hairline through pixel centres.
		canvas.drawLine(x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/** MIDP angles run counter-clockwise from 3 o'clock; Android's run clockwise. */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawArc(box(x, y, width, height), -startAngle, -arcAngle, false, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		paint.setStyle(Paint.Style.FILL);
		// Passing true for useCenter fills a pie slice.
		canvas.drawArc(box(x, y, width, height), -startAngle, -arcAngle, true, paint);
	}

	/** Draws ARGB pixels; without processAlpha every pixel is opaque. */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
			boolean processAlpha) {
		// scanlength is the step between rows in rgbData.
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.setPixels(rgbData, offset, scanlength, 0, 0, width, height);
		if (!processAlpha) {
			// With no alpha the alpha bytes are ignored when drawing.
			b.setHasAlpha(false);
		}
		canvas.drawBitmap(b, x + tx, y + ty, null);
	}
}
