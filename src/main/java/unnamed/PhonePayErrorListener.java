/*
 * Dismisses its dialog on click, with DismissDialogListener's behaviour unchanged.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class PhonePayErrorListener extends DismissDialogListener {
	
	public PhonePayErrorListener(Activity activity, Dialog dialog, PhonePayResult result) {
		super(activity, dialog);
	}
}
