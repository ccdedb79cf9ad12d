/*
 * Lists the current user's patterns in a ListView through a PatternAdapter and routes the action
 * bar and the back key to other screens. onCreate builds patternService before initView, because
 * initView loads the list through it. A Handler sends the widget field's down code through
 * socketMessage when it receives message 1.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.fenritia.smarthome.adapter.PatternAdapter;
import com.fenritia.smarthome.pojo.MarkBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IMarkService;
import com.fenritia.smarthome.service.IMiddleService;
import com.fenritia.smarthome.service.IPatternService;
import com.fenritia.smarthome.service.IWidgetService;
import com.fenritia.smarthome.service.impl.PatternService;
import com.fenritia.smarthome.socket.ReceiveUdpSocketThread;
import com.fenritia.smarthome.utils.ContextUtils;

import java.util.List;

public class PatternOfSituationsActivity extends BaseActivity {

	IPatternService<PatternBean> patternService;

	IWidgetService<WidgetBean> widgetService;

	IMiddleService<MiddleBean> middleService;
	IMarkService<MarkBean> markService;
	private ListView listview;
	public static  final String PATTERN = "pattern";
	private PatternAdapter patternAdapter;
	/**
	 * The shared receive-socket thread is fetched once, when the activity object is built.
	 */
	private ReceiveUdpSocketThread receiveSocketThread = ReceiveUdpSocketThread
	.getInstance();
	WidgetBean widget;
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only message 1 does anything: it sends the down code of whichever widget is held in
			// the widget field.
			case 1:
				socketMessage.sendDownCode(widget.getDowncode());
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private List<PatternBean> patternlist;
	int number = 0;
	private List<MiddleBean> middlelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patternofsituations);
		
		// patternService must exist before initView, which loads the pattern list through it.
		patternService = new PatternService<PatternBean>(sInstance);
		initView();
		initListener();
		 setActionBarLayout(R.layout.actionbar_main);
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the options menu show, though no items are added to it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void initView() {
		listview = (ListView)findViewById(R.id.listview);
		initPatternAdapter();
	}
	@Override
	protected void initListener() {
	}
	@Override
    protected void onPause() {
       super.onPause();
    }
	private void initPatternAdapter() {
		// Patterns are looked up by the user id kept in messageSharedPreferences, so the list
		// holds only that user's patterns.
		patternlist = patternService.getListByFatherId(messageSharedPreferences.getUserId());
		patternAdapter = new PatternAdapter(sInstance, messageSharedPreferences, patternlist);
		listview.setAdapter(patternAdapter);
	}
	
	@Override
	public void onBackPressed() {
		// The inherited back handling runs first, and then HomeActivity is started.
		super.onBackPressed();
		ContextUtils.startActivity(sInstance, HomeActivity.class);
	}

	@Override
	public void actionbarButtonOnclick(View v) {
		// The home and settings buttons open their screens, and any other view id is ignored.
		switch (v.getId()) {
		case R.id.actionbar_home:
			ContextUtils.startActivity(sInstance, HomeActivity.class);
			break;
		case R.id.actionbar_set:
			ContextUtils.startActivity(sInstance, SettingActivity.class);
			break;
		default:
			break;
		}
	}
}
