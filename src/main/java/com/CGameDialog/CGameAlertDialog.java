/*
 * Turns a kind code and a parameter object into a toast or an Android dialog on the registered
 * activity. Callers get the singleton from Instance and call RegisterContext and RegisterCallBack
 * before CallDialog. CallDialog moves the work to the UI thread, where ShowDialog casts param by
 * kind and fills one builder. Button taps go back through the registered callback. The kind 5
 * process dialog is kept in mProcessDialog until CancelProcessDialog closes it.
 */
package com.CGameDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.GarreRen.HotBloodFlyCar.R;

/**
 * Shows the game's toasts and dialogs. Unity calls from its own thread, so every dialog is shown on
 * the registered activity's UI thread; the buttons report to the registered callback.
 */
public class CGameAlertDialog {
	
	// ToastParam.mShowPos: 0 the system's place, 1 top, 2 bottom, 3 centre
	private static final int[] TOAST_GRAVITY = {0, Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER};
	
	private static CGameAlertDialog mInstance = null;
	
	/**
	 * Package-visible so SysCaller can start activities from it. CallDialog and
	 * CancelProcessDialog use it with no check, so RegisterContext must run first.
	 */
	Activity mActivity = null;
	/**
	 * Read only inside button listeners, so it must be registered before any button can be tapped.
	 */
	private ICGameAlertDialogCallBack mCallBack = null;
	/**
	 * Set by kind 5 and cleared by CancelProcessDialog. Only the latest process dialog is
	 * referenced.
	 */
	private ProgressDialog mProcessDialog = null;
	
	/**
	 * Created on first call with no synchronization.
	 */
	public static CGameAlertDialog Instance() {
		if (mInstance == null) {
			mInstance = new CGameAlertDialog();
		}
		return mInstance;
	}
	
	public void RegisterContext(Activity activity) {
		mActivity = activity;
	}
	
	public void RegisterCallBack(ICGameAlertDialogCallBack callBack) {
		mCallBack = callBack;
	}
	
	/**
	 * kind: 0 OK/Cancel, 1 toast, 2 warning, 3 single choice, 4 alert with OK, 5 process, 6 edit.
	 */
	public void CallDialog(final int kind, final Object param) {
		// kind and param are final so the Runnable can capture them. The dialog is built later on
		// the UI thread, not before this returns.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowDialog(kind, param);
			}
		});
	}
	
	public void CancelProcessDialog() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread, so it comes after any kind 5 call posted earlier. With no
				// process dialog open it does nothing.
				if (mProcessDialog != null) {
					mProcessDialog.dismiss();
					mProcessDialog = null;
				}
			}
		});
	}
	
	/**
	 * Must run on the UI thread. param must match kind or the cast throws ClassCastException; kind
	 * 5 takes the message String itself.
	 */
	private void ShowDialog(int kind, Object param) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// Shared by kinds 0 and 4. which is the DialogInterface button id of the tapped button.
		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCallBack.OnOKClick(which);
			}
		};
		switch (kind) {
			case 0: {
				AlertDialogParam adp = (AlertDialogParam)param;
				builder.setTitle(adp.mTitle).setMessage(adp.mMessage).setPositiveButton(adp.mOKText, okListener);
				builder.setNegativeButton(adp.mCancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCallBack.OnCancelClick(which);
					}
				});
				break;
			}
			case 1: {
				ToastParam tp = (ToastParam)param;
				Toast toast = Toast.makeText(mActivity, tp.mMessage, tp.mDuration);
				// Index 0 and values out of range keep the system's placement. For example,
				// mShowPos 3 picks Gravity.CENTER with no offset.
				if (tp.mShowPos > 0 && tp.mShowPos < TOAST_GRAVITY.length) {
					toast.setGravity(TOAST_GRAVITY[tp.mShowPos], 0, 0);
				}
				toast.show();
				// Returns instead of breaking because a toast does not use the builder, so
				// builder.show() must not run.
				return;
			}
			case 2: {
				AlertDialogParam adp = (AlertDialogParam)param;
				// There are no buttons, so the dialog closes only when it is cancelled, and no
				// callback fires.
				builder.setTitle(adp.mTitle).setMessage(adp.mMessage);
				break;
			}
			case 3: {
				SingleChoiceParam scp = (SingleChoiceParam)param;
				// -1 starts with no item checked. The which passed on is the tapped item's index
				// into mItems.
				builder.setTitle(scp.mTitle).setSingleChoiceItems(scp.mItems, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog is dismissed before the callback runs, so the callback sees
						// it already closed.
						dialog.dismiss();
						mCallBack.OnSingleChoiceChange(which);
					}
				});
				break;
			}
			case 4: {
				AlertDialogParam adp = (AlertDialogParam)param;
				builder.setTitle(adp.mTitle).setMessage(adp.mMessage).setPositiveButton(adp.mOKText, okListener);
				break;
			}
			case 5: {
				// Returns before builder.show(). The dialog that comes back is kept so that
				// CancelProcessDialog can close it.
				mProcessDialog = ProgressDialog.show(mActivity, null, (String)param);
				return;
			}
			case 6: {
				EditDialogParam edp = (EditDialogParam)param;
				final EditText edit = new EditText(mActivity);
				edit.setText(edp.mDefaultText);
				builder.setTitle(edp.mTitle).setView(edit);
				// The button text comes from the app's resources, not from the parameter. The
				// field is read when OK is tapped, so the callback gets what the user typed.
				builder.setPositiveButton(R.string.okButtonText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mCallBack.OnEditChange(edit.getText().toString());
					}
				});
				break;
			}
			default:
				// Unknown kinds show nothing.
				return;
		}
		// Shared by kinds 0, 2, 3, 4 and 6 once the switch has filled the builder.
		builder.show();
	}
}
