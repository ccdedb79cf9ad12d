/*
 * Base for the room screens. onCreate shows the home layout, keeps the screen on, and loads the
 * rooms for the current login name and the current device number taken from socketMessage. It then
 * sets the action bar and registers the activity with ea. Subclasses supply initRoomAdapter, and
 * roomAdapter must be set before onResume, which refreshes it.
 */
package com.fenritia.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ListView;

import com.fenritia.smarthome.adapter.HomeAdapter;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.service.impl.RoomService;
import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房间界面的抽象基类 继承BaseActivity。
 * 加载当前设备的房间列表，初始化界面。
 * 
 *
 */
public abstract class HomeBaseActivity extends BaseActivity {

	protected HomeAdapter roomAdapter;
	protected ListView listView;
	protected List<Map<String, Object>> data;
	protected RoomService<RoomBean> roomService;
	/**
	 * Starts empty and stays empty when there is no login name or the device number is 0.
	 */
	protected List<RoomBean> roomlist = new ArrayList<RoomBean>();
	protected Long deviceNum;
	// 处理延迟操作
	protected Handler m_Handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Keeps any value a subclass assigned before calling super.onCreate.
		if (sInstance == null) {
			sInstance = this;
		}
		
		messageSharedPreferences = MessageSharedPreferences.getInstance(sInstance);
		roomService = new RoomService<RoomBean>(sInstance);

		// The device number selected on the device list or added in the guide.
		deviceNum = socketMessage.getServerid();
		if (socketMessage.getName() != null
				&& deviceNum != 0l) {
			// 获取对应设备号的房间列表
			roomlist = roomService.getRoomListByUserNameAndDeviceNumber(
					socketMessage.getName(), deviceNum);
		}

		setActionBarLayout(R.layout.actionbar_main);
		ea.addActivity((Activity) sInstance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到此页时刷新列表
		roomAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initView() {

		listView = (ListView) findViewById(R.id.room_gridview);
	}

	/**
	 * Subclasses create roomAdapter here; onResume calls notifyDataSetChanged on it.
	 */
	protected abstract void initRoomAdapter();

}
