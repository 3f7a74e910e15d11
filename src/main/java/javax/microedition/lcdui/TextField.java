/*
 * Holds a field's settings until its Form is shown, then makes an EditText from them. The label
 * becomes the hint, maxSize a length filter, and the constraints the keyboard type. The low 16
 * bits pick the kind of field and the PASSWORD bit hides the input.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/** MIDP TextField: on Android an EditText, made when its Form is shown; getString reads what was typed. */
public class TextField {
	public static final int ANY = 0;
	public static final int EMAILADDR = 1;
	public static final int PHONENUMBER = 3;
	public static final int PASSWORD = 0x10000;

	private final String label;
	private final String text;
	private final int maxSize;
	private final int constraints;
	private EditText edit;

	public TextField(String label, String text, int maxSize, int constraints) {
		this.label = label;
		this.text = text;
		this.maxSize = maxSize;
		this.constraints = constraints;
	}

	EditText createView(Context context) {
		edit = new EditText(context);
		edit.setHint(label);
		edit.setText(text);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSize) });
		boolean password = (constraints & PASSWORD) != 0;
		// PHONENUMBER | PASSWORD is 0x10003: the kind is 3 and password is true, giving a hidden
		// number field.
		switch (constraints & 0xFFFF) {
		case EMAILADDR:
			edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		case PHONENUMBER:
			edit.setInputType(password ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_PHONE);
			break;
		default:
			edit.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT);
			break;
		}
		return edit;
	}

	public String getString() {
		// Before the first show this is the initial text; afterwards it is what the last EditText
		// holds, even once its dialog has closed.
		return edit != null ? edit.getText().toString() : text;
	}
}
