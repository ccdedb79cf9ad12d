/*
 * Lets the user choose on or off for a light in the current pattern, shows a matching picture and
 * saves the choice as one pattern row. The base initDao, run with the "light" tag, creates widgets
 * from radiolist and re-checks a saved choice, which sets widgetid. The radio listener keeps
 * widgetid on the stored id of the checked widget and swaps the picture. The OK button deletes
 * this light's rows in the pattern and adds one row with widgetid.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenritia.smarthome.pojo.MiddleBean;

public class PatternLightActivity extends PatternBaseActivity {

	private Button okButton;
	private ImageView backgroundImageView;
	MiddleBean middle;       
	@Override
	protected void onCreate(Bundle savedInstanceState) {   
		title = "灯情景模式";
		// Set before super.onCreate, since the base builds its services with sInstance and only
		// assigns it when it is null.
		sInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_light);
        init();
	}
          
	@Override
	protected void initView() {
		// Index order matters here, because the base re-checks radiolist.get(i) for the saved
		// widgetlist.get(i).
		radiolist.add((RadioButton)findViewById(R.id.light_turnon_button));
    	radiolist.add((RadioButton)findViewById(R.id.light_turnoff_button));
    	okButton = (Button)findViewById(R.id.light_turnon_ok);
    	backgroundImageView = (ImageView)findViewById(R.id.light_imageview);
	}

	@Override
	protected void initDao() {
		setTag("light");
		super.initDao();
	}
	
	@Override
	protected void initListener() {
		//控制灯动画背景
    	for (int i = 0; i < radiolist.size(); i++) {
    		radiolist.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    		        // Only a newly checked radio updates widgetid and the picture. The other radio's
    		        // uncheck callback, which comes after, leaves them alone.
    		        if (isChecked) {
    		        	for (int i = 0; i < widgetlist.size(); i++) {
    						if (widgetlist.get(i).getWidgetid() == buttonView.getId()) {
    							widgetid = widgetlist.get(i).getId();
    						}
    					}
    				// The picture follows the checked radio, on or off; any other view id leaves
    				// the current picture in place.
    				switch (buttonView.getId()) {
    				case R.id.light_turnon_button:
    					backgroundImageView.setBackgroundResource(R.drawable.light_background);
    					break;
    				case R.id.light_turnoff_button:
    					backgroundImageView.setBackgroundResource(R.drawable.light_background_turnoff);
    					break;
    				default:
    					break;
    				}
    				}
    			}
    		});
    		
    	}
    	okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing chosen nothing is saved. Delete runs before add, so a failed add
				// leaves the light with no entry in this pattern.
				if (widgetid == 0) {
					Toast.makeText(sInstance, "操作失败，请重新选择", Toast.LENGTH_SHORT).show();
					return;
				}
				for (int i = 0; i < widgetlist.size(); i++) {
					middleService.deleteByFatherIdAndPatternId(widgetlist.get(i).getId(), messageSharedPreferences.getPatternId());				
				}
				middle = new MiddleBean();
				middle.setPatternid(messageSharedPreferences.getPatternId());
				middle.setWidgetid(widgetid);
				// A returned id of 0 is treated as a failed add, and the screen stays open so the
				// user can pick again.
				int id = middleService.add(middle);
				if (id != 0) 
				{
					Toast.makeText(sInstance, "操作成功", Toast.LENGTH_SHORT).show();
					onBackPressed();
				}else{
					Toast.makeText(sInstance, "操作失败，请重新选择", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
	}
	

}
