/*
 * Base class for screens that operate one device through on-screen buttons. It reads the device
 * passed in the intent as "furniture" and loads that device's widgets. If the device has none yet,
 * it creates one widget per button id that the subclass put in buttonlist, plus a mark for each.
 * Subclasses must set title and sInstance before onCreate and call init(), which runs initView,
 * initDao and initListener in that order. Leaving the screen returns to the room screen unless it
 * was opened with patternflag "pattern".
 */
package com.fenritia.smarthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenritia.smarthome.pojo.FurnitureBean;
import com.fenritia.smarthome.pojo.MarkBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IMarkService;
import com.fenritia.smarthome.service.IWidgetService;
import com.fenritia.smarthome.service.impl.FurnitureService;
import com.fenritia.smarthome.service.impl.MarkService;
import com.fenritia.smarthome.service.impl.WidgetService;
import com.fenritia.smarthome.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组件操作设备的基类
 */
public abstract class WidgetBaseActivity extends BaseActivity {
	/** 设备名称 */
	protected String title;
	
	protected IWidgetService<WidgetBean> widgetService;
	
	/**
	 * Stays null until initDao loads or creates the widgets.
	 */
	protected List<WidgetBean> widgetlist = null;

	/**
	 * Filled by subclasses in initView; initDao reads it only when the device has no widgets yet.
	 */
	protected List<View> buttonlist = new ArrayList<View>();

	protected List<Integer> widgetIds = new ArrayList<Integer>();
	
	protected FurnitureService<FurnitureBean> furnitureService;
	
	protected FurnitureBean furniture;
	
	protected IMarkService<MarkBean> markService;
	
	private String viewflag;
	
	
	/**
	 * Adds nothing beyond the default message handling; subclasses pass it to ToastUtil.
	 */
	protected Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};

	private String getViewflag() {
		return viewflag;
	}

	
	protected void setViewflag(String viewflag) {
		this.viewflag = viewflag;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// title must already hold the device name here, since subclasses assign it before calling
		// super.onCreate.
		setActionBarLayout(R.layout.actionbar_widget, title);
		if (sInstance == null) {
			sInstance=this;
		}
	}

	/**
	 * 初始化widget 对象
	 */
	protected void initDao() {
		furnitureService = new FurnitureService<FurnitureBean>(sInstance);
		// The intent must carry a "furniture" extra; a missing extras bundle or missing extra
		// fails here or at furniture.getId() below.
		furniture = (FurnitureBean)this.getIntent().getExtras().get("furniture");
		if (this.widgetService == null) {
			this.widgetService = new WidgetService<WidgetBean>(sInstance);
		}
		if (this.markService == null) {
			this.markService = new MarkService<MarkBean>(sInstance);
		}
		widgetlist = this.widgetService.getListByFatherId(furniture.getId());
		// An empty list means this device has never been opened. Widgets are then created from the
		// current button ids and marks are stored for them, and this happens only once per device.
		if(widgetlist.size() == 0){
			for(View button:buttonlist){
				widgetIds.add(button.getId());
			}
			//添加widget
			widgetlist = this.widgetService.addWidget(furniture,widgetIds);
			addMarks();
		}
		
		
	}

	/**
	 * 为新建的widget存储标志位，情景模式按它发送：窗帘为1（curtcode），其他为2（downcode）
	 */
	protected void addMarks() {
		for (WidgetBean widget : widgetlist) {
			MarkBean mark = new MarkBean();
			mark.setWidgetId(widget.getId());
			// For example a curtain gets mark 1 on every widget, while a television gets mark 2.
			mark.setMark(FurnitureBean.CURTAIN.equals(furniture.getTag()) ? 1 : 2);
			markService.add(mark);
		}
	}

	/**
	 * initView must run first, because initDao builds widgets from the buttonlist it fills, and
	 * initListener needs the widgetlist that initDao loads.
	 */
	protected final void init() {
		initView();
		initDao();
		initListener();
	}

	@Override
	public void actionbarButtonOnclick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			((Activity) sInstance).finish();
			// Unless opened from the pattern flow, the room screen is reopened with the same
			// "room" extra this screen received.
			if(!"pattern".equals(getIntent().getStringExtra("patternflag"))){
				Intent intent = new Intent(sInstance,RoomActivity.class);
		    	intent.putExtra("room",getIntent().getSerializableExtra("room"));
		    	startActivity(intent);
			}
			break;
		case R.id.imageView1:
		ContextUtils.startActivity(sInstance, HomeActivity.class);
		break;
		}

	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(!"pattern".equals(getIntent().getStringExtra("patternflag"))){
			Intent intent = new Intent(sInstance,RoomActivity.class);
			intent.putExtra("room",getIntent().getSerializableExtra("room"));
			startActivity(intent);
		}
	}
}
