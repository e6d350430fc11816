/*
 * Keeps at most one progress dialog open across the app.
 */
package com.lanritia.ngsteam.pay.util;

import android.app.ProgressDialog;
import android.content.Context;

public class NgsteamDialog {
	
	private static ProgressDialog progress = null;
	
	public static void showProgress(Context context, String message) {
		// Closes any earlier dialog first, so the static field never drops a dialog that is still
		// showing.
		dismissProgress();
		progress = ProgressDialog.show(context, null, message);
	}
	
	public static void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
