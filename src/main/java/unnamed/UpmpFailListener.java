/*
 * A DismissDialogListener over this activity and dialog, with nothing overridden.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class UpmpFailListener extends DismissDialogListener {
	
	public UpmpFailListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
