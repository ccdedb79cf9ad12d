/*
 * Outlet control screen. Two buttons send their downcode through widgetService, switch the
 * background image to its on or off picture, and save the action as furniture's last action
 * through furnitureService. title is set before super.onCreate, and buttonlist, widgetlist and
 * furniture come from WidgetBaseActivity.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class OutLetActivity extends WidgetBaseActivity{
	private ImageView backgroundImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance=this;
		title="插座";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outlet);
		init();
	}

	@Override
	protected void initView() {
		buttonlist.add((Button) findViewById(R.id.outlet_turnon_button));
		buttonlist.add((Button) findViewById(R.id.outlet_turnoff_button));
		backgroundImageView = (ImageView) findViewById(R.id.outlet_imageview);

	}

	@Override
	protected void initListener() {
		for (int i = 0; i < buttonlist.size(); i++) {
			buttonlist.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Short haptic pulse on every press: pattern {0, 100} means no delay and 100
					// ms on, and repeat -1 plays it once.
					Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
					long[] ls=new long[]{0, 100};
					vibrator.vibrate(ls,-1);
					widgetService.sendDowncode(v,widgetlist);
					// Stays empty for any view id other than the two outlet buttons, and is saved
					// that way.
					String lastdo="";
					switch (v.getId()) {
					case R.id.outlet_turnon_button:
						backgroundImageView.setBackgroundResource(R.drawable.outlet_background_turnon);
						lastdo="开";
						break;
					case R.id.outlet_turnoff_button:
						backgroundImageView.setBackgroundResource(R.drawable.outlet_background_turnoff);
						lastdo="关";
						break;
					default:
						break;
					}
					// Records the on/off label of this press and persists it through
					// furnitureService.
					furniture.setLastdo(lastdo);
					furnitureService.update(furniture);
				}
			});
		}	
	}
}
