/*
 * A dialog button listener that closes the dialog it was fired from, whichever button was pressed.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the AlertDialog whose button it listens to.
 */
public class PayErrorDismissListener implements DialogInterface.OnClickListener {
	
	public PayErrorDismissListener(Activity activity) {
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
