/*
 * Holds the application singleton and the activities registered with it. exit finishes each one
 * and empties the list.
 */
package com.fenritia.smarthome;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序: keeps every open screen so that exit can close them all.
 */
public class SmartHomeApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before then.
	 */
	private static SmartHomeApplication instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static SmartHomeApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are skipped, so exit finishes each screen once.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	// 关闭所有界面
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
