/*
 * Dismisses its dialog on click, exactly as DismissDialogListener does.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class PhonePayFailListener extends DismissDialogListener {
	
	public PhonePayFailListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
