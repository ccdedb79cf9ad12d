/*
 * Curtain control screen: open, close and stop buttons share one handler. It sends a curtain code
 * through widgetService, stores the button label as the last action, vibrates for 100 ms and
 * switches the background image to match the pressed button.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class CurtainActivity extends WidgetBaseActivity {

	private ImageView backgroundImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class keeps this value instead of filling its own.
		sInstance = this;
		title = "窗帘";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_curtain);
		init();
	}
	@Override
	protected void initView() {
		buttonlist.add((Button) findViewById(R.id.curtain_turnon_button));
		buttonlist.add((Button) findViewById(R.id.curtain_turnoff_button));
		buttonlist.add((Button) findViewById(R.id.curtain_stop_button));
		backgroundImageView = (ImageView) findViewById(R.id.curtain_background_imageview);
	}
	@Override
	protected void initListener() {
		for(int i=0;i<buttonlist.size();i++){
			buttonlist.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					widgetService.sendCurtcode(v, widgetlist);
					furniture.setLastdo(((Button)v).getText().toString());
					furnitureService.update(furniture);
					
					//设置手机震动
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					long [] pattern = {0,100}; // 停止 开启
					vibrator.vibrate(pattern,-1);
					
					//配置背景
					switch (v.getId()) {
					case R.id.curtain_turnon_button:
						backgroundImageView.setBackgroundResource(R.drawable.curtain_turnon);
						break;
					case R.id.curtain_stop_button:
						backgroundImageView.setBackgroundResource(R.drawable.curtain_stop);
						break;
					case R.id.curtain_turnoff_button:
						backgroundImageView.setBackgroundResource(R.drawable.curtain_turnoff);
						break;
					default:
						break;
					}
				}
			});
		}
	}
}
