package javax.microedition.lcdui;

/** MIDP CommandListener: told which Command of which Displayable was chosen. */
public interface CommandListener {

	void commandAction(Command c, Displayable d);
}
