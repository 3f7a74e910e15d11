package javax.microedition.midlet;

/**
 * MIDP MIDlet. On Android the Activity is the application manager: it calls the public entry points, which run the
 * MIDlet's protected life-cycle methods.
 */
public abstract class MIDlet {

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	public final void callStartApp() {
		startApp();
	}

	public final void callPauseApp() {
		pauseApp();
	}

	public final void callDestroyApp(boolean unconditional) {
		destroyApp(unconditional);
	}
}
