package javax.microedition.lcdui;

/** MIDP Command: on Android a button of the Form's dialog, OK the positive one, BACK the negative one. */
public class Command {
	public static final int BACK = 2;
	public static final int OK = 4;

	final String label;
	final int commandType;

	public Command(String label, int commandType, int priority) {
		this.label = label;
		this.commandType = commandType;
	}
}
