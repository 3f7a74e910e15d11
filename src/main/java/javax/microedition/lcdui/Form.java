/*
 * Each show builds a new AlertDialog holding a fresh EditText for every appended TextField and a
 * button for each added Command. dismiss closes only the dialog from the latest show.
 */
package javax.microedition.lcdui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;

import java.util.Vector;

import telderen.JLZH.main.GameActivity;

/**
 * MIDP Form. GameCanvas.setAdvance shows it over the game as a dialog holding its text fields, one button per
 * Command; a button tells the CommandListener, and the dialog closes.
 */
public class Form extends Displayable {
	private final String title;
	private final Vector items = new Vector();
	private AlertDialog dialog;

	public Form(String title) {
		this.title = title;
	}

	public void append(TextField item) {
		items.addElement(item);
	}

	public void show() {
		LinearLayout layout = new LinearLayout(GameActivity.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < items.size(); i++) {
			// A new EditText per show means TextField.getString reads the latest dialog.
			layout.addView(((TextField) items.elementAt(i)).createView(GameActivity.activity));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.activity).setTitle(title).setView(layout)
				.setCancelable(false);
		for (int i = 0; i < commands.size(); i++) {
			final Command c = (Command) commands.elementAt(i);
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					if (listener != null) {
						listener.commandAction(c, Form.this);
					}
				}
			};
			// The builder holds one button per kind, so a second OK command replaces the first
			// one's button.
			if (c.commandType == Command.OK) {
				builder.setPositiveButton(c.label, click);
			} else if (c.commandType == Command.BACK) {
				builder.setNegativeButton(c.label, click);
			} else {
				builder.setNeutralButton(c.label, click);
			}
		}
		dialog = builder.show();
	}

	public void dismiss() {
		// Needs a show first; before it dialog is null.
		dialog.dismiss();
	}
}
