/*
 * Opens a web address outside the game through the activity that CGameAlertDialog holds.
 */
package com.CGameDialog;

import android.content.Intent;
import android.net.Uri;

public class SysCaller {
	
	/**
	 * Opens the url with ACTION_VIEW from the activity registered with CGameAlertDialog.
	 */
	public static void OpenWebSite(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// RegisterContext must have run first. If no installed app can handle the intent,
		// startActivity throws.
		CGameAlertDialog.Instance().mActivity.startActivity(intent);
	}
}
