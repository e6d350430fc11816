/*
 * Receives CGameAlertDialog's button results. Every method is called on the UI thread.
 */
package com.CGameDialog;

public interface ICGameAlertDialogCallBack {
	public void OnOKClick(int which);
	public void OnCancelClick(int which);
	public void OnSingleChoiceChange(int which);
	public void OnEditChange(String value);
}
