/*
 * Lets the user tick any number of air-conditioner settings (power, mode, temperature, wind speed)
 * for the current pattern and saves each tick as a pattern row. initView fills checkboxlist in a
 * fixed order, and the base initDao relies on that order twice: to create widgets from the view
 * ids, and to re-tick saved choices by index. The checkbox listeners keep chosenWidgets in step
 * with the ticks. The study button then replaces this device's rows in the pattern with one row
 * per entry in chosenWidgets.
 */
package com.fenritia.smarthome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.fenritia.smarthome.pojo.MiddleBean;

public class PatternAirconditionActivity extends PatternBaseActivity {

	MiddleBean middle;
	private Button studyircodeButton ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, because the base only assigns sInstance when it is null and
		// builds its services with it.
		sInstance = this;
		title = "空调情景模式";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_aircondition);
		init();
	}
	@Override
	protected void initView() {
		// The add order here must match the stored widget order, since the base restores saved
		// ticks by pairing checkboxlist.get(i) with widgetlist.get(i).
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_turnoff_button));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_turnon_button));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_cold));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_hot));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_wind));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_wet));
		
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_16));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_18));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_20));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_22));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_24));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_26));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_28));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_temperature_30));
		
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_windspeed_highspeed));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_windspeed_middlespeed));
		checkboxlist.add((CheckBox)findViewById(R.id.aircondition_button_windspeed_lowspeed));
		
		studyircodeButton = (Button)findViewById(R.id.aircondition_studyircode_button);
	}

	@Override
	protected void initListener() {
		studyircodeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every row linking this device's widgets to the current pattern is deleted first,
				// so settings that were unticked drop out of the pattern.
				for (int i = 0; i < widgetlist.size(); i++) {
					middleService.deleteByFatherIdAndPatternId(widgetlist.get(i).getId(), messageSharedPreferences.getPatternId());				
				}
				// One row is added per ticked widget, with the stored widget row id.
				for (int j = 0; j < chosenWidgets.size(); j++) {
					MiddleBean middle = new MiddleBean();
					middle.setPatternid(messageSharedPreferences.getPatternId());
					middle.setWidgetid(chosenWidgets.get(j).getId());
					int id = middleService.add(middle);	
					middle.setId(id);
				}
				
				Toast.makeText(sInstance, "成功", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
			
		});
		for (int i = 0; i < checkboxlist.size(); i++) {
			
			checkboxlist.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						buttonView.setTextColor(Color.BLACK);
						for (int i = 0; i <widgetlist.size(); i++) {
							// The stored widget whose getWidgetid equals the ticked box's view id
							// is the one added, so ticking the 24 box adds that box's widget row.
							if (widgetlist.get(i).getWidgetid() == buttonView.getId()) {
								chosenWidgets.add(widgetlist.get(i));
							}
						}
					}else{
						for (int k = 0; k <chosenWidgets.size(); k++) {
							if (chosenWidgets.get(k).getWidgetid() == buttonView.getId()) {
								chosenWidgets.remove(k);
							}
						}
						// Unticked boxes go back to the colour from the airconditioncolord
						// resource, while ticked ones show black.
						int color = getResources().getColor(R.color.airconditioncolord);
						buttonView.setTextColor(color);
					} 
				}
			});
		}
		
	}
	@Override
	protected void initDao() {
		// The base initDao branches on this tag, so it must be set before the call; "aircondition"
		// makes it read checkboxlist.
		setTag("aircondition");
	    super.initDao();

	}
}
