/*
 * Defines nothing beyond DismissDialogListener for the given activity and dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class VoginPayFailListener extends DismissDialogListener {
	
	public VoginPayFailListener(Activity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
