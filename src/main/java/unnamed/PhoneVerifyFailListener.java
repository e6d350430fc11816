/*
 * Same as DismissDialogListener for this activity and dialog; nothing is added or overridden.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class PhoneVerifyFailListener extends DismissDialogListener {
	
	public PhoneVerifyFailListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
