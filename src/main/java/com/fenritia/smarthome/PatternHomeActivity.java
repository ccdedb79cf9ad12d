/*
 * Shows the home list through a HomeAdapter in "pattern" mode and sends the back key to the
 * pattern list.
 */
package com.fenritia.smarthome;

import android.content.Intent;
import android.os.Bundle;

import com.fenritia.smarthome.adapter.HomeAdapter;

public class PatternHomeActivity extends HomeBaseActivity {
	int patternid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initRoomAdapter();
		initListener();
	}
	
	@Override
	protected void initRoomAdapter() {
		roomAdapter = new HomeAdapter(sInstance, roomlist, "pattern");
		listView.setAdapter(roomAdapter);
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(sInstance, PatternOfSituationsActivity.class);
		startActivity(intent);
		// finish closes this screen after starting the pattern list, so it is not left beneath it.
		finish();
	}

	@Override
	protected void initListener() {
		
	}

}
