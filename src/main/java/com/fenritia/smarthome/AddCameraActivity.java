/*
 * Camera screen. It sets sInstance and the title before the base onCreate, then shows the
 * add_camera layout; its view and listener hooks do nothing.
 */
package com.fenritia.smarthome;

import android.os.Bundle;

/**
 * 摄像头界面
 */
public class AddCameraActivity extends WidgetBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		title = "摄像头";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_camera);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}
}
