/*
 * Builds an Input dialog for a stub Module that records each readString call as "text#index;" in
 * got. It types into the dialog's text field and presses one of its buttons. The latest
 * AlertDialog's shadow gives the dialog and its view, whose first child is the EditText.
 */
package elreVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import telderen.JLZH.main.GameTestRunner;
import telderen.JLZH.main.Host;

/** Input asks for a text over the game; OK hands it to the module with the caller's number, back hands nothing. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InputTest {
	/**
	 * Starts empty and grows only when the module is handed a text, so its final value shows every
	 * hand-back in order.
	 */
	private String got = "";

	/**
	 * The 7 must come back as the index, and the 8 caps the text: "Alice and Bob" arrives as its
	 * first 8 characters, "Alice an".
	 */
	private AlertDialog ask(String typed) {
		new Input(new engineModule.Module() {
			public void readString(String str, int index) {
				got += str + "#" + index + ";";
			}
		}, 7, "Name", 8, Input.ANY);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText edit = (EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
		edit.setText(typed);
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the click's queued work, so the dialog is already dismissed
		// when isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void okHandsTheTypedTextToTheModuleAndBackDoesNot() {
		Host.start();
		click(ask("nobody"), DialogInterface.BUTTON_NEGATIVE);
		click(ask("Alice and Bob"), DialogInterface.BUTTON_POSITIVE);
		// Only the OK press reached the module; the negative press before it added nothing.
		assertEquals("Alice an#7;", got);
	}
}
