/*
 * Holds the app id as static state. It reads 0 until SetAppId is called.
 */
package com.GarreRen.Ngsteam;

/**
 * The game's app id on the payment platform, set before the platform init reads it.
 */
public class AppInfo {
	
	private static int mAppId = 0;
	
	public static void SetAppId(int appId) {
		mAppId = appId;
	}
	
	public static int GetAppId() {
		return mAppId;
	}
}
