/*
 * Works only as a DismissDialogListener on the activity and dialog it is given.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

public class VoginPayErrorListener extends DismissDialogListener {
	
	public VoginPayErrorListener(Activity activity, Dialog dialog, VoginPayOrderResult result) {
		super(activity, dialog);
	}
}
