/*
 * Input for CGameAlertDialog kind 6: the title and the text the edit field starts with.
 */
package com.CGameDialog;

public class EditDialogParam {
	public String mTitle;
	public String mDefaultText;
}
