/*
 * Light control screen with an on button and an off button collected in buttonlist. Each click
 * vibrates briefly, sends the downcode for the clicked view through widgetService, switches the
 * background image and stores "开" or "关" as the furniture's last action.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 灯界面
 * 
 *
 */
public class LightActivity extends WidgetBaseActivity{
	
	private ImageView backgroundImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		// Set before super.onCreate so the title is already in place while the base class
		// initialises.
		title = "灯";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light);
		// Called after setContentView, so view lookups it triggers find this layout.
		init();
	}

	@Override
	protected void initView() {
		buttonlist.add((Button) findViewById(R.id.light_turnon_button));
		buttonlist.add((Button) findViewById(R.id.light_turnoff_button));
		backgroundImageView = (ImageView) findViewById(R.id.light_imageview);
	}

	@Override
	protected void initListener() {
		for (int i = 0; i < buttonlist.size(); i++) {
			buttonlist.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					// No initial delay, then 100 ms of vibration; -1 means the pattern is not
					// repeated.
					long[] ls = { 0, 100 };
					vibrator.vibrate(ls, -1);

					widgetService.sendDowncode(v, widgetlist);
					String lastdo = "";
					switch (v.getId()) {
					case R.id.light_turnon_button:
						backgroundImageView
								.setBackgroundResource(R.drawable.light_background);
						lastdo = "开";
						break;
					case R.id.light_turnoff_button:
						backgroundImageView
								.setBackgroundResource(R.drawable.light_background_turnoff);
						lastdo = "关";
						break;
					}
					// lastdo stays empty if the id matches neither button; the update is then
					// stored with that value.
					furniture.setLastdo(lastdo);
					furnitureService.update(furniture);
					
				}
			});
		}
	}

}
