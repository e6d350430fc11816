/*
 * Input for CGameAlertDialog kind 3. The indices of mItems are what OnSingleChoiceChange receives.
 */
package com.CGameDialog;

public class SingleChoiceParam {
	public String mTitle;
	public String[] mItems;
	
	public SingleChoiceParam(String title, String[] items) {
		mTitle = title;
		mItems = items;
	}
}
