/*
 * Thin wrapper that sends info-level messages to the Android log.
 */
package com.lanritia.ngsteam;

import android.util.Log;

public class NgsteamLog {
	
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
