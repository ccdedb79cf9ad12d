/*
 * Shows a room's furniture through a RoomAdapter in "pattern" mode, built from the furniturelist
 * and room fields that the base class keeps.
 */
package com.fenritia.smarthome;

import android.os.Bundle;

import com.fenritia.smarthome.adapter.RoomAdapter;

public class PatternRoomActivity extends RoomBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		initView();
		initFurnitureAdapter();
		initListener();
	}
	
	@Override
	protected void initFurnitureAdapter() {
		furnitureAdapter = new RoomAdapter(sInstance, furniturelist, room, "pattern");
		listview.setAdapter(furnitureAdapter);
	}
	
	@Override
	protected void initListener() {
		
	}

}
