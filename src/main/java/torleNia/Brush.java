/*
 * Pixel-level helpers for MIDP images: one slices a sheet into equal tiles, and the other builds a
 * recoloured image by replacing alpha and raising colour channels.
 */
package torleNia;

import javax.microedition.lcdui.Image;

public class Brush {
	
	public static Image[] clipImage(Image image,
			int width,int height) {
		// Integer division drops partial tiles; cutting a 100x64 sheet into 32x32 tiles gives 3
		// columns and 2 rows, so six tiles.
		final int departX = image.getWidth() / width;
		final int departY = image.getHeight() / height;
		int[] pixels = new int[width*height];
		final Image[] imgArray = new Image[departX*departY];
		
		for (int i = 0;i < imgArray.length; i++) {
			// Tiles are taken row by row, so with 3 columns index 4 is read from x = 32, y = 32.
			image.getRGB(pixels,0,width, i%departX*width,
					i/departX*height,width,height);
			imgArray[i] = Image.createRGBImage(pixels, width, height, true);
		}
		return imgArray;
	}
	
	public static Image shadeImage(Image image, int alpha,
			int red, int green, int blue) {
		Image after = null;
		int[] pixels = new int[image.getWidth()*image.getHeight()];
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		
		for (int i = 0; i < pixels.length; i++) {
			// An alpha of 0 keeps each pixel's own alpha, and any positive value replaces it.
			if (alpha > 0) {
				pixels[i] &= 0xffffff;
				pixels[i] |= alpha << 24;
			}
			
			int temp = 0x0000;
			if (red != 0) {
				// Each raised channel is capped at 255, so a red of 200 plus 80 becomes 255.
				temp = (pixels[i] >>> 16 & 0xff) + red;
				pixels[i] &= ~0xff0000;
				pixels[i] |= (temp > 255 ? 255 : temp) << 16;
			}
			if (green != 0) {
				temp = (pixels[i] >>> 8 & 0xff) + green;
				pixels[i] &= ~0xff00;
				pixels[i] |= (temp > 255 ? 255 : temp) << 8;
			}
			if (blue != 0) {
				temp = (pixels[i] & 0xff) + blue;
				pixels[i] &= ~0xff;
				pixels[i] |= (temp > 255 ? 255 : temp);
			}
		}
		
		after = Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
		return after;
	}
}
