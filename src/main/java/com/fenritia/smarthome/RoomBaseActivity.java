/*
 * The base class for room screens. onCreate reads the RoomBean passed under the extra key "room",
 * loads its furniture by room id from the furniture service and hands that list to the room.
 * Subclasses then call init(), which binds the list view, builds the adapter and attaches
 * listeners, in that order.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.fenritia.smarthome.adapter.RoomAdapter;
import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.service.IFurnitureService;
import com.fenritia.smarthome.service.IRoomService;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.RoomService;

import java.util.List;
import java.util.Map;

public  abstract class RoomBaseActivity extends BaseActivity {
    protected ListView listview;
    protected List<FurnitureBean> furniturelist;
    protected RoomAdapter furnitureAdapter;
    protected List<Map<String, Object>> data;
    protected IFurnitureService<FurnitureBean> furnitureService;
    protected RoomBean room;
	protected IRoomService<RoomBean> roomService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room);
		// sInstance is only set when it is empty, so a subclass that assigned it before
		// super.onCreate keeps its own value.
		if(sInstance==null){
    		sInstance=this;
    	}
		furnitureService=new FurnitureService<FurnitureBean>(sInstance);
		roomService=new RoomService<RoomBean>(sInstance);
	    // getExtras returns null when the intent carries no extras, so starting this screen
	    // without a serializable "room" fails here.
	    room=(RoomBean) getIntent().getExtras().getSerializable("room");
	    furniturelist=furnitureService.getListByFatherId(room.getId());
	    room.setFurniturelist(furniturelist);
	    setActionBarLayout(R.layout.actionbar_main);
	}

	protected Handler m_Handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    	}
    };
    @Override
    protected void onResume() {
    	super.onResume();
    	// furnitureAdapter exists only after init() has run, so a subclass must call init() during
    	// onCreate, before the first onResume.
    	furnitureAdapter.notifyDataSetChanged();
    }
	protected final void init() {
		
		// initView must run before initFurnitureAdapter, because the adapter is set on the list
		// view found there.
		initView();
		initFurnitureAdapter();
		initListener();
	}

	
     @Override
	protected void initView() {
	     listview=(ListView) findViewById(R.id.furniture_listview);
	}

	@Override
	protected void initListener() {
		
	}
	protected void initFurnitureAdapter() {
		// A blank FurnitureBean is placed at index 0, so the adapter's first row is this empty
		// entry and the real furniture starts at position 1.
		furniturelist.add(0, new FurnitureBean());
		furnitureAdapter=new RoomAdapter(sInstance, furniturelist,room);
		 listview.setAdapter(furnitureAdapter);
	}

}
