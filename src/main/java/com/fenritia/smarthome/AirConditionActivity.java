/*
 * Air-conditioner control screen: seventeen mode, temperature and fan-speed buttons share one
 * click handler. That handler sends a code through widgetService, records the button's label as
 * the appliance's last action, persists it and vibrates briefly. A separate study button calls
 * socketMessage.sendIRCode. A text view shows the last recorded action when the screen opens and
 * after each press.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AirConditionActivity extends WidgetBaseActivity {

	private Button studyircodeButton;
	private TextView textview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// sInstance and title are set before super.onCreate, since the base onCreate only fills
		// sInstance when it is still null.
		sInstance = this;
		title = "空调";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aircondition);
		init();
	}
	@Override
	protected void initView() {
		buttonlist.add((Button)findViewById(R.id.aircondition_turnoff_button));
		buttonlist.add((Button)findViewById(R.id.aircondition_turnon_button));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_cold));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_hot));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_wind));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_wet));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_16));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_18));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_20));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_22));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_24));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_26));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_28));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_temperature_30));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_windspeed_highspeed));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_windspeed_middlespeed));
		buttonlist.add((Button)findViewById(R.id.aircondition_button_windspeed_lowspeed));
		studyircodeButton = (Button)findViewById(R.id.aircondition_studyircode_button);
		textview = (TextView)findViewById(R.id.tmp_textview);
	}
	@Override
	protected void initListener() {
		// Shows the last action stored for this appliance, which the click handler below writes.
		textview.setText(furniture.getLastdo());
		studyircodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				socketMessage.sendIRCode(0L);
			}
		});
		for(int i=0;i<buttonlist.size();i++){
			buttonlist.get(i).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					widgetService.sendDowncode(v, widgetlist);
					// The button's visible text becomes the stored last action and is written back
					// before the text view is updated.
					furniture.setLastdo(((Button)v).getText().toString());
					furnitureService.update(furniture);
					textview.setText(((Button)v).getText().toString());
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					// Vibration pattern in milliseconds: wait 0, then vibrate 100; repeat index -1
					// plays it once.
					long [] pattern = {0,100}; // 停止 开启
					vibrator.vibrate(pattern,-1);
				}
			});
		}
	}
}
