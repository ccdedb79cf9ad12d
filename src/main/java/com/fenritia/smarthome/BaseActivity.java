/*
 * Common base for the app's screens: onCreate keeps the screen on, records display size and
 * density, fetches the shared preferences and registers the activity with the application object,
 * then locks portrait. Subclasses supply initView and initListener. They can also install a custom
 * action bar whose home and settings buttons route through actionbarButtonOnclick.
 */
package com.fenritia.smarthome;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;
import com.fenritia.smarthome.socket.SocketMessage;
import com.fenritia.smarthome.utils.ContextUtils;

public abstract class BaseActivity extends Activity {

	protected Context sInstance;
	
	protected int screenwidth; 	//屏幕宽度
	protected int screenheight;	//屏幕高度
	protected float density;	//实际渲染的密度
	protected int dp;			//dp密度
	
	protected SocketMessage socketMessage = SocketMessage.getInstance();
	protected MessageSharedPreferences messageSharedPreferences;
	protected SmartHomeApplication ea = SmartHomeApplication.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 常亮
		super.onCreate(savedInstanceState);
		// Sizes are in physical pixels; density is the scale factor (for example 2.0 at 320 dpi)
		// and dp holds the raw dpi value.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenwidth = metric.widthPixels;
		screenheight = metric.heightPixels;
		density = metric.density;
		dp = metric.densityDpi;
		messageSharedPreferences = MessageSharedPreferences.getInstance(this);
		// Fills sInstance only when a subclass has not set it before calling super, so subclasses
		// that do set it keep their own value.
		if (sInstance == null) {
			sInstance = this;
		}
		ea.addActivity((Activity) sInstance);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected abstract void initView();
	
	protected abstract void initListener();
	
	protected void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			@SuppressWarnings("static-access")
			LayoutInflater inflater = (LayoutInflater) sInstance
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout params below, filling the bar's width and
			// height, are the ones applied.
			View v = inflater.inflate(layoutId, null);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}
	
	public void setActionBarLayout(int layoutId ,String title) {
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(layoutId, null);
			// The layout passed in must contain a TextView with id widget_title, or setText fails
			// on null.
			TextView titleview = (TextView)v.findViewById(R.id.widget_title);
			titleview.setText(title);
			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}
	
	/**
	 * Public with a single View parameter, the form an XML onClick attribute needs; ids other than
	 * home and settings are ignored.
	 */
	public void actionbarButtonOnclick(View v) {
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
