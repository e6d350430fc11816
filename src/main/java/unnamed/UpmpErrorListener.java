/*
 * Behaves as DismissDialogListener does for the activity and dialog passed in.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class UpmpErrorListener extends DismissDialogListener {
	
	public UpmpErrorListener(Activity activity, Dialog dialog, PayResponse result) {
		super(activity, dialog);
	}
}
