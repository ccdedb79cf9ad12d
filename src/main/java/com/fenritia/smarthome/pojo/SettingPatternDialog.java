/*
 * Dialog for picking a room, then one of its devices, then opening the pattern screen that matches
 * that device's tag. On create it builds the room and furniture services and finds its views. It
 * then fills the room spinner, and the device spinner for the first room, and only after that
 * attaches listeners. Picking a room reloads furniturelist and rebuilds the device spinner from
 * it. The OK button reads the device position back against that same list, so device index n must
 * stay furniture entry n.
 */
package com.fenritia.smarthome.pojo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.fenritia.smarthome.PatternAirconditionActivity;
import com.fenritia.smarthome.PatternCurtainActivity;
import com.fenritia.smarthome.PatternLightActivity;
import com.fenritia.smarthome.PatternOutletActivity;
import com.fenritia.smarthome.PatternTelevisionActivity;
import com.fenritia.smarthome.R;
import com.fenritia.smarthome.service.IFurnitureService;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.RoomService;

import java.util.ArrayList;
import java.util.List;

public class SettingPatternDialog extends Dialog{

	Spinner room;
	Spinner device;
	Button ok;
	Button fail;
	
	/**
	 * Backing lists for the spinner adapters; deviceNames is cleared and refilled in place on each
	 * room change.
	 */
	List<String> roomNames = new ArrayList<String>();
	List<String> deviceNames = new ArrayList<String>();
	private ArrayAdapter<String> roomAdapter;
	private ArrayAdapter<String> deviceAdapter;
	private List<RoomBean> roomlist;
	private List<FurnitureBean> furniturelist;
	
	private RoomService<RoomBean> roomService;
	private IFurnitureService<FurnitureBean> furnitureService;
	
	private Context sInstance;

	public SettingPatternDialog(Context context) {
		super(context);
		sInstance = context;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mode);
        
        // Services are created before initView, because initView calls initData, which queries
        // both of them.
        roomService = new RoomService<RoomBean>(sInstance);
        furnitureService = new FurnitureService<FurnitureBean>(sInstance);
        
        initView();
        // Listeners attach after initView, because they use the spinners and button found there.
        initListener();
    }
	
	private void initView(){
		ok = (Button) findViewById(R.id.setting_ok);
		fail = (Button) findViewById(R.id.setting_fail);
		room = (Spinner) findViewById(R.id.setting_room);
		device = (Spinner) findViewById(R.id.setting_device);
		
		initData();
	}
	
	private void initListener(){
		room.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if(deviceNames.size()!=0){
					deviceNames.clear();
				}
				// With an empty room list the previous device adapter stays in place. Otherwise
				// position indexes roomlist directly, since the room spinner was filled from it in
				// the same order.
				if(roomlist.size()!=0){
					furniturelist = furnitureService.getListByFatherId(roomlist.get(position).getId());

					for(FurnitureBean fb : furniturelist){

						deviceNames.add(fb.getName());
					}

					// placeholder entry when the room has no devices
					if(deviceNames.size()==0){
						deviceNames.add("无设备");
					}

					// A new adapter is set on each room change rather than notifying the old one.
					deviceAdapter = new ArrayAdapter<String>(sInstance, android.R.layout.simple_spinner_item,
							deviceNames);
					deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					device.setAdapter(deviceAdapter);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int position = device.getSelectedItemPosition();
				// Guards the index into furniturelist. No selection gives -1. A room with no
				// furniture shows the placeholder at position 0 while furniturelist has size 0, so
				// 0 >= 0 and the method returns without starting anything.
				if(furniturelist == null || position < 0 || position >= furniturelist.size()){
					return;
				}
				Intent intent = new Intent();
				if("light".equals(furniturelist.get(device.getSelectedItemPosition()).getTag())){
					intent.setClass(sInstance, PatternLightActivity.class);
				}else if("aircondition".equals(furniturelist.get(device.getSelectedItemPosition()).getTag())){
					intent.setClass(sInstance, PatternAirconditionActivity.class);
				}else if("television".equals(furniturelist.get(device.getSelectedItemPosition()).getTag())){
					intent.setClass(sInstance, PatternTelevisionActivity.class);
				}else if("curtain".equals(furniturelist.get(device.getSelectedItemPosition()).getTag())){
					intent.setClass(sInstance, PatternCurtainActivity.class);
				}else if("outlet".equals(furniturelist.get(device.getSelectedItemPosition()).getTag())){
					intent.setClass(sInstance, PatternOutletActivity.class);
				}else{
					// cameras and alarm bells join no pattern
					return;
				}
				// The selected bean goes along as a Serializable extra under the key "furniture".
				intent.putExtra("furniture", furniturelist.get(device.getSelectedItemPosition()));
				sInstance.startActivity(intent);
			}
		});
	}

	private void initData(){
		// Room names are added in roomlist order, so a spinner position maps straight to a
		// RoomBean.
		roomlist = roomService.getAll();
		for(RoomBean rb : roomlist){
			roomNames.add(rb.getName());
		}
		roomAdapter = new ArrayAdapter<String>(sInstance, android.R.layout.simple_spinner_item,
				roomNames);
		roomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		room.setAdapter(roomAdapter);
		// Preloads devices for the first room so the device spinner is filled before any
		// selection. Unlike the listener, this path adds no placeholder when the room has none.
		if(roomlist.size()!=0){
			furniturelist = furnitureService.getListByFatherId(roomlist.get(0).getId());

			for(FurnitureBean fb : furniturelist){
				deviceNames.add(fb.getName());
			}
			deviceAdapter = new ArrayAdapter<String>(sInstance, android.R.layout.simple_spinner_item,
					deviceNames);
			deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			device.setAdapter(deviceAdapter);
		}
	}
}
