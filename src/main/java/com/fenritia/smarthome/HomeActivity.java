/*
 * Home screen that lists rooms through a HomeAdapter and offers a menu to open the scene list or
 * the settings. onCreate sets sInstance before the base onCreate, then calls initView,
 * initRoomAdapter and initListener in that order.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fenritia.smarthome.adapter.HomeAdapter;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.utils.ContextUtils;

/**
 * 主界面: the rooms of the chosen host, with the add-room cell first.
 */
public class HomeActivity extends HomeBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);
		initView();
		initRoomAdapter();
		initListener();
	}

	@Override
	protected void initRoomAdapter() {
		// a room with no name is drawn as the add-room cell
		roomlist.add(0, new RoomBean());
		// roomlist is handed to the adapter as is, so the entry inserted at index 0 shifts every
		// real room down by one.
		roomAdapter = new HomeAdapter(sInstance, roomlist);
		listView.setAdapter(roomAdapter);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_pattern:
			ContextUtils.startActivity(sInstance, PatternOfSituationsActivity.class);
			break;
		case R.id.action_set:
			ContextUtils.startActivity(sInstance, SettingActivity.class);
			break;
		default:
			break;
		}
		// Both handled items still fall through to the base handler, and its result is returned.
		return super.onOptionsItemSelected(item);
	}
}
