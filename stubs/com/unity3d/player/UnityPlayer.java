/*
 * Stand-in for Unity's player (the Unity engine is not rebuilt here): UnitySendMessage logs each
 * message under the tag "Unity" as "object.handler(text)", so a run or a test reads what the game's
 * scripts would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	
	public static final String TAG = "Unity";
	
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
