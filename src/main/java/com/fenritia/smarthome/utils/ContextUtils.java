/*
 * Static helpers to open a screen by class and to close every screen registered with
 * SmartHomeApplication.
 */
package com.fenritia.smarthome.utils;

import android.content.Context;
import android.content.Intent;

import com.fenritia.smarthome.SmartHomeApplication;

public class ContextUtils {

	// 打开一个界面
	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	// 关闭所有界面
	public static void exit(Context context) {
		SmartHomeApplication.getInstance().exit();
	}
}
