/*
 * Room screen that sets sInstance, runs the base onCreate, then calls init.
 */
package com.fenritia.smarthome;

import android.os.Bundle;

/**
 * 房间界面: the devices of one room.
 */
public class RoomActivity extends RoomBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);
		init();
	}
}
