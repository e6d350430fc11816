/*
 * Acts just as DismissDialogListener does on the given activity and dialog, adding no behaviour of
 * its own.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class PhoneVerifyErrorListener extends DismissDialogListener {
	
	public PhoneVerifyErrorListener(Activity activity, Dialog dialog, PayResponse result) {
		super(activity, dialog);
	}
}
