package javax.microedition.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import telderen.JLZH.main.GameActivity;

/**
 * MIDP Manager. Android's MediaPlayer plays files, not streams, so the stream is copied to a file in the app's
 * cache dir, which the Player deletes when it is closed. MediaPlayer finds the format itself; the type is not read.
 */
public final class Manager {

	public static Player createPlayer(InputStream stream, String type) throws IOException {
		File file = File.createTempFile("player", null, GameActivity.activity.getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = stream.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			stream.close();
		}
		return new Player(file);
	}
}
