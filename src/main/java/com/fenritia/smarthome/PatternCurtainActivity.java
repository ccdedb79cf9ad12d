/*
 * Lets the user pick one curtain action (open, close or stop) for the current pattern and stores
 * it as a single pattern row. The base initDao, run with the "curtain" tag, creates widgets from
 * radiolist and re-checks a saved choice, which fills widgetid. The radio listener then keeps
 * widgetid on the chosen widget's stored id. The OK button swaps the device's rows in the pattern
 * for one row with that id.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.fenritia.smarthome.pojo.MiddleBean;

public class PatternCurtainActivity extends PatternBaseActivity {
	private Button okButton;

	MiddleBean middle ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		title = "窗帘情景模式";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_curtain);
		init();
	}

	@Override
	protected void initView() {
		// Order must match the stored widgets, because the base restores a saved choice by pairing
		// radiolist.get(i) with widgetlist.get(i).
		radiolist.add((RadioButton)findViewById(R.id.curtain_turnon_button));
    	radiolist.add((RadioButton)findViewById(R.id.curtain_turnoff_button));
    	radiolist.add((RadioButton)findViewById(R.id.curtain_stop_button));
    	
    	okButton = (Button)findViewById(R.id.light_turnon_ok);
	}
	@Override
	protected void initDao() {
		setTag("curtain");
		super.initDao();
	}
	@Override
	protected void initListener() {
    	for (int i = 0; i < radiolist.size(); i++) {
    		radiolist.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    				if (isChecked) {
    					// widgetid takes the row id (getId) of the widget whose getWidgetid equals
    					// the checked radio's view id, not the view id itself.
    					for (int i = 0; i < widgetlist.size(); i++) {
    						if (widgetlist.get(i).getWidgetid() == buttonView.getId()) {
    							widgetid = widgetlist.get(i).getId();
    						}
    					}
    				}
    				
    				
    			}
    		});
    		
    	}
    	
    	okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing chosen nothing is saved. Deletion runs before the add, so a failed
				// add leaves the curtain with no entry in this pattern.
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
				// add returning 0 counts as a failure, and the user then stays on this screen to
				// choose again.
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
