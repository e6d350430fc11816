/*
 * A progress dialog whose latest instance can be reached statically to update its message.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The pay screen's loading dialog; updateMessage changes the text of the one last created.
 */
public class LoadingDialog extends ProgressDialog {
	
	/**
	 * Replaced by every create call, so earlier dialogs no longer get updateMessage text.
	 */
	private static LoadingDialog current = null;
	
	private LoadingDialog(Context context) {
		super(context);
	}
	
	public static LoadingDialog create(Context context) {
		current = new LoadingDialog(context);
		return current;
	}
	
	public static void updateMessage(String message) {
		// Before any create call, updates are dropped without notice.
		if (current != null) {
			current.setMessage(message);
		}
	}
}
