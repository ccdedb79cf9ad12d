/*
 * Empty dialog shell whose constructor only forwards the context to Dialog.
 */
package com.fenritia.smarthome.dialog;

import android.app.Dialog;
import android.content.Context;

public class RoomEditDialog extends Dialog {

	public RoomEditDialog(Context context) {
		super(context);
	}

}
