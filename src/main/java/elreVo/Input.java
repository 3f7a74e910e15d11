/*
 * Collects one line of text from the user on a form that replaces the game screen, then hands it
 * back to a module. The constructor builds the text field and form and shows them through
 * GameCanvas.setAdvance. commandAction passes the text and the caller's number to the target only
 * on the OK command, and either command takes the form down again.
 */
package elreVo;

import engineModule.GameCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class Input implements CommandListener {
	public static final int ANY = TextField.ANY;
	public static final int EMAILADDR = TextField.EMAILADDR;
	public static final int NUMBER = TextField.PHONENUMBER;
	public static final int PASSWORD = TextField.PASSWORD;

	private TextField textFiled;
	private engineModule.Module target;
	/**
	 * Passed back unchanged with the text so the target module can tell which request the answer
	 * belongs to.
	 */
	private int number;
	private Command softKeyLeftCom, softKeyRightCom;

	public Input(engineModule.Module target, int number, String title, int size, int type) {

		textFiled = new TextField("", "", size, type);
		setTextFiled(title);
		this.target = target;
		this.number = number;
	}

	private void setTextFiled(String title) {
		Form inputForm = new Form(title);
		inputForm.append(textFiled);

		softKeyLeftCom = new Command("\u786e\u8ba4", Command.OK, 2);
		softKeyRightCom = new Command("\u8fd4\u56de", Command.BACK, 1);

		inputForm.addCommand(softKeyLeftCom);
		inputForm.addCommand(softKeyRightCom);

		inputForm.setCommandListener(this);

		GameCanvas.setAdvance(inputForm);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == softKeyLeftCom) {
			if (target != null)
				target.readString(textFiled.getString(), number);
		}

		// Reached for both commands, so the back command also dismisses the form, but without
		// delivering any text.
		GameCanvas.setAdvance(null);

	}
}
