/*
 * Texts for CGameAlertDialog kinds 0, 2 and 4. Kind 2 reads only the title and the message.
 */
package com.CGameDialog;

public class AlertDialogParam {
	public String mTitle;
	public String mMessage;
	public String mOKText;
	public String mCancelText;
}
