/*
 * A View click listener that dismisses the dialog it was given. Subclasses add only their own
 * constructors.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog when its button is clicked; the pay screens' error listeners extend it.
 */
public class DismissDialogListener implements View.OnClickListener {
	
	/**
	 * Must not be null, since onClick dismisses it with no check.
	 */
	private Dialog dialog;
	
	public DismissDialogListener(Activity activity, Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
