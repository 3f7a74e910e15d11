/*
 * Loads images from one packed resource whose header holds a base value, an entry count and a list
 * of names with offsets. Decoded images are cached by name, and tinted copies by name plus colour,
 * until they are released. The raw bytes are either kept in memory in gdis or, when gdis is null,
 * the resource is reopened and skipped for each load; createImage picks the path by checking gdis.
 */
package torleNia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import jalteRen.GameDataInputStream;

public class ImageManage {
	/**
	 * Read first from the header and added to every entry offset when seeking.
	 */
	private int key;
	/**
	 * listTable maps names to offsets stored as decimal strings, imageTable holds decoded images,
	 * and brushTable holds tinted images keyed by the name followed by the colour.
	 */
	private Hashtable listTable, imageTable, brushTable;
	private GameDataInputStream gdis;
	
	private String pathName;
	
	public ImageManage(String path, boolean cache) throws IOException {
		pathName = path;
		listTable = new Hashtable();
		imageTable = new Hashtable();
		brushTable = new Hashtable();
		
		if (cache) {
			createCache();
			// Reading the header moves the cached stream forward, which does no harm because each
			// load rewinds it first.
			createInfo(gdis);
		} else {
			GameDataInputStream ngdis = new GameDataInputStream(
					getClass().getResourceAsStream(pathName));
			createInfo(ngdis);
			ngdis.close();
		}
	}
	
	public ImageManage(InputStream is) throws IOException {
		listTable = new Hashtable();
		imageTable = new Hashtable();
		brushTable = new Hashtable();
		
		byte[] cache = readAll(is);
		is.close();
		
		gdis = new GameDataInputStream(new ByteArrayInputStream(cache));
		createInfo(gdis);
	}
	
	private final void createInfo(GameDataInputStream gdis) throws IOException {
		key = gdis.readInt();
		int number = gdis.readShort();
		for (int i = 0; i < number; i++) {
			// If a name appears twice, only its last offset is kept.
			listTable.put(gdis.readUTF(), String.valueOf(gdis.readInt()));
		}
	}
	
	public final void release(Image image) {
		// Hashtable.contains searches values, so the image is matched by identity and only the
		// first name bound to it is removed.
		if (imageTable.contains(image)) {
			// the table is keyed by image name, so find the entry holding this image
			Enumeration names = imageTable.keys();
			while (names.hasMoreElements()) {
				Object name = names.nextElement();
				if (imageTable.get(name) == image) {
					imageTable.remove(name);
					break;
				}
			}
		}
	}
	
	public final void releaseShade() {
		brushTable.clear();
	}
	
	public final void releaseAll() {
		imageTable.clear();
		brushTable.clear();
	}
	
	/**
	 * After this call, each image load reopens the resource stream. A manager built from a stream
	 * has no resource to reopen, so it keeps its copy.
	 */
	public final void closeCache() throws IOException {
		if (gdis != null && pathName != null) {
			gdis.close();
			gdis = null;
			System.gc();
		}
	}
	
	public final Image getImage(String imageName, int color) {
		final Image target;
		if (color == 0) {
			target = getImage(imageName);
		} else {
			// The colour is packed as four bytes: alpha, then the red, green and blue amounts. For
			// example, "hero" with 0x00400000 is cached as "hero4194304" and gets 64 added to red.
			final String brushName = imageName + color;
			if (brushTable.containsKey(brushName)) {
				target = (Image)brushTable.get(brushName);
			} else {
				final Image bufImage = getImage(imageName);
				if (bufImage != null) {
					target = Brush.shadeImage(bufImage,
							color >>> 24 & 0xff,
							color >>> 16 & 0xff,
							color >>> 8 & 0xff,
							color & 0xff);
					brushTable.put(brushName, target);
				} else {
					target = null;
				}
			}
		}
		
		return target;
	}
	
	public final Image getImage(String imageName) {
		final Image image;
		if (imageTable.containsKey(imageName)) {
			image = (Image)imageTable.get(imageName);
		}
		else if (listTable.containsKey(imageName)) {
			Image returnImage = null;
			try {
				returnImage = createImage(imageName);
			} catch (IOException e) {}
			image = returnImage;
		} else {
			image = null;
		}
		return image;
	}


	public final void createCache() throws IOException {
		if (gdis == null) {
			InputStream is = getClass().getResourceAsStream(pathName);
			byte[] cache = readAll(is);
			is.close();
			gdis = new GameDataInputStream(new ByteArrayInputStream(cache));
		}
	}
	
	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
	
	private final Image createImage(String imageName) throws IOException {
		final int loc = Integer.parseInt((String)listTable.get(imageName));
		
		byte[] temp;
		if (gdis == null) {
			GameDataInputStream ngdis = new GameDataInputStream(
					getClass().getResourceAsStream(pathName));
			// Offsets count from the start of the data, so the cached stream is rewound before the
			// same skip below.
			ngdis.skip(key + loc);
			temp = ngdis.readByteArray();
			ngdis.close();
		} else {
			gdis.reset();
			gdis.skip(key + loc);
			temp = gdis.readByteArray();
		}
	
		final Image buf = Image.createImage(temp,0,temp.length);
		imageTable.put(imageName, buf);
		return buf;
	}
}
