package com.fenritia.smarthome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenritia.smarthome.pojo.MiddleBean;

/**
 * Outlet pattern screen. One on/off choice is saved as a single row.
 */
public class PatternOutletActivity extends PatternBaseActivity {
	private ImageView backgroundImageView;
	private Button okButton;
	MiddleBean middle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		title = "插座情景模式";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_outlet);
		init();
	}

	@Override
	protected void initDao() {
		// "outlet" takes the radio branches of the base initDao, as light and curtain do.
		setTag("outlet");
		super.initDao();
	}
	@Override
	protected void initView() {
		radiolist.add((RadioButton)findViewById(R.id.outlet_turnon_button));
    	radiolist.add((RadioButton)findViewById(R.id.outlet_turnoff_button));
    	backgroundImageView = (ImageView)findViewById(R.id.outlet_imageview);
    	okButton = (Button)findViewById(R.id.outlet_ok_button);
	}

	@Override
	protected void initListener() {
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing chosen nothing is saved. Delete runs before add, so a failed add
				// leaves the outlet with no entry in this pattern.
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
		//控制插座背景图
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
    				switch (buttonView.getId()) {
    				case R.id.outlet_turnon_button:
    					backgroundImageView.setBackgroundResource(R.drawable.outlet_background_turnon);
    					break;
    				case R.id.outlet_turnoff_button:
    					backgroundImageView.setBackgroundResource(R.drawable.outlet_background_turnoff);
    					break;
    				default:
    					break;
    				}
    				}
    			}
    		});
    		
    	}
	}

}
