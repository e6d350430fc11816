/*
 * App id and context passed to ngsteamInit. Only the app id has a getter.
 */
package com.lanritia.ngsteam.item;

import android.content.Context;

public class NgsteamAppInfo {
	
	private int appId;
	private Context ctx;
	
	public int getAppId() {
		return appId;
	}
	
	public void setAppId(int appId) {
		this.appId = appId;
	}
	
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
