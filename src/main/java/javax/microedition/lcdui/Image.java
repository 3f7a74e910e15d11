/*
 * Each Image wraps one Bitmap, which Graphics reads directly. Images come from a resource, encoded
 * bytes, a blank white size, RGB pixels, or a transformed region of another image. Only the region
 * form draws into its new bitmap, through getGraphics and drawRegion.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.game.Sprite;

/**
 * MIDP Image over an Android Bitmap. Images read from the class path are immutable; createImage(w, h) gives a
 * white mutable image that getGraphics draws on.
 */
public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		// A name without a leading slash is looked up in this class's package; a missing resource
		// becomes an IOException.
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException(name);
		}
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode.
			if (b == null) {
				throw new IOException(name);
			}
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null) {
			throw new IllegalArgumentException();
		}
		return new Image(b);
	}

	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Opaque white, like a new MIDP mutable image.
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		// Transforms 4 and up swap the sides: a 20x10 region turned by ROT90 gives a 10x20 image.
		Image part = createImage(transform >= Sprite.TRANS_MIRROR_ROT270 ? height : width,
				transform >= Sprite.TRANS_MIRROR_ROT270 ? width : height);
		// Cleared to transparent, so the region keeps the source's transparent pixels rather than
		// white.
		part.bitmap.eraseColor(0);
		part.getGraphics().drawRegion(image, x, y, width, height, transform, 0, 0, Graphics.TOP | Graphics.LEFT);
		return part;
	}

	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		Bitmap b = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888);
		// Without processAlpha the alpha bytes in rgb are ignored when drawing.
		if (!processAlpha) {
			b.setHasAlpha(false);
		}
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
}
