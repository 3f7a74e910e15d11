package javax.microedition.lcdui;

import android.os.Handler;
import android.os.Looper;

import javax.microedition.midlet.MIDlet;

/** MIDP Display: callSerially runs a Runnable on Android's UI thread, where the view draws and takes touches. */
public class Display {
	private static Display display;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Displayable current;

	public static Display getDisplay(MIDlet m) {
		if (display == null) {
			display = new Display();
		}
		return display;
	}

	public void callSerially(Runnable r) {
		handler.post(r);
	}

	public void setCurrent(Displayable next) {
		current = next;
	}

	public Displayable getCurrent() {
		return current;
	}
}
