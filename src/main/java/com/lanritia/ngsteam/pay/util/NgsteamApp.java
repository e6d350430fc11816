/*
 * Tracks pay screens as they register so they can be finished together.
 */
package com.lanritia.ngsteam.pay.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pay screens, closed together by exit.
 */
public class NgsteamApp {
	
	private static NgsteamApp instance = null;
	
	/**
	 * Holds the screens until exit clears the list. A screen that finishes on its own stays
	 * listed.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	
	public static NgsteamApp getInstance() {
		if (instance == null) {
			instance = new NgsteamApp();
		}
		return instance;
	}
	
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Cleared after finishing, so a second exit finishes nothing twice.
		activities.clear();
	}
}
