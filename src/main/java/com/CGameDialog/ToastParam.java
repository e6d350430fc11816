/*
 * Input for CGameAlertDialog kind 1. mDuration goes straight to Toast.makeText, and mShowPos
 * indexes TOAST_GRAVITY.
 */
package com.CGameDialog;

public class ToastParam {
	public String mMessage;
	public int mDuration;
	public int mShowPos;
}
