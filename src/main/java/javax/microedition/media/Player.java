package javax.microedition.media;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import javax.microedition.media.control.VolumeControl;

/**
 * MIDP Player over Android's MediaPlayer, with MIDP's states: realize sets the file, prefetch prepares it, start
 * plays it loopCount times (-1 without end) and then goes back to PREFETCHED, stop pauses, deallocate stops, close
 * releases the MediaPlayer and deletes the file.
 */
public class Player {
	public static final int CLOSED = 0;
	public static final int UNREALIZED = 100;
	public static final int REALIZED = 200;
	public static final int PREFETCHED = 300;
	public static final int STARTED = 400;

	private final File file;
	private MediaPlayer mediaPlayer;
	private int state = UNREALIZED;
	private int loopCount = 1;
	/** Plays left of the current start, the one playing included. */
	private int playsLeft;
	private int level = 100;

	private final VolumeControl volumeControl = new VolumeControl() {
		public int setLevel(int newLevel) {
			level = Math.max(0, Math.min(100, newLevel));
			if (mediaPlayer != null) {
				mediaPlayer.setVolume(level / 100f, level / 100f);
			}
			return level;
		}
	};

	Player(File file) {
		this.file = file;
	}

	public void realize() throws IOException {
		if (state == UNREALIZED) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(file.getPath());
			mediaPlayer.setVolume(level / 100f, level / 100f);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (--playsLeft > 0) {
						mp.start();
					} else {
						state = PREFETCHED;
					}
				}
			});
			state = REALIZED;
		}
	}

	public void prefetch() throws IOException {
		realize();
		if (state == REALIZED) {
			mediaPlayer.prepare();
			state = PREFETCHED;
		}
	}

	public void start() throws IOException {
		prefetch();
		if (state == PREFETCHED) {
			if (playsLeft <= 0) {
				playsLeft = loopCount;
			}
			mediaPlayer.setLooping(loopCount == -1);
			mediaPlayer.start();
			state = STARTED;
		}
	}

	public void stop() {
		if (state == STARTED) {
			mediaPlayer.pause();
			state = PREFETCHED;
		}
	}

	public void deallocate() {
		if (state == STARTED || state == PREFETCHED) {
			mediaPlayer.stop();
			playsLeft = 0;
			state = REALIZED;
		}
	}

	public void close() {
		if (state != CLOSED) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			file.delete();
			state = CLOSED;
		}
	}

	public int getState() {
		return state;
	}

	public void setLoopCount(int count) {
		loopCount = count;
	}

	public Object getControl(String type) {
		return "VolumeControl".equals(type) ? volumeControl : null;
	}
}
