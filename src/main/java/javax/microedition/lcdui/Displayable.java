package javax.microedition.lcdui;

import java.util.Vector;

/** What a Display shows: the game's Canvas or a Form. */
public abstract class Displayable {
	final Vector commands = new Vector();
	CommandListener listener;

	public void addCommand(Command c) {
		commands.addElement(c);
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}
}
