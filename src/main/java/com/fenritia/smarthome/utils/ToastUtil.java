/*
 * Shows a long toast by posting it through the given Handler, so code on any thread can display
 * text on the handler's thread; the int overload shows the number as text.
 */
package com.fenritia.smarthome.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {

	// post通知给主线程
	public static void show(Handler handler, final Context context, final String info) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, info, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void show(Handler handler, final Context context,  final int info) {
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, info + "", Toast.LENGTH_LONG).show();
			}
		});
	}
}
