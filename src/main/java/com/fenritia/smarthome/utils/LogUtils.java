/*
 * Writes debug log lines under one fixed tag while the static isshowlog switch is on; the int
 * overload logs the number as text.
 */
package com.fenritia.smarthome.utils;

import android.util.Log;

public class LogUtils {

	private static boolean isshowlog=true;
	
	public static void showLog(String msg) {
		if(isshowlog){
			Log.d("fenritia", msg);
		}
	}
	public static void showLog(int msg) {
		if(isshowlog){
			Log.d("fenritia", msg+"");
		}
	}
}
