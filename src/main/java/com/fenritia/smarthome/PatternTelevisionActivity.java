/*
 * A scene editor for a television remote: each key checkbox, when ticked, shows the next number in
 * a running counter, so the user builds an ordered list of chosen widgets. The save button then
 * replaces this pattern's links with that list, in the order the keys were ticked. Unticking the
 * box numbered 1 resets every box, the counter and the list. setTag("television") runs before the
 * base initDao. onCreate fills sInstance and title, sets the layout and then calls init().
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

public class PatternTelevisionActivity extends PatternBaseActivity {
	private Button television_study;
	int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are set before super.onCreate, so they already hold this screen's values while the
		// base onCreate runs.
		sInstance = this;
		title="电视机情景模式";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern_television);
		init();
	}
	@Override
	protected void initDao() {
		// The tag is set before super.initDao so that the base setup already sees "television".
		setTag("television");
		super.initDao();
	}
	
	@Override
	protected void initView() {
		// Every key goes into the inherited checkboxlist, and initListener walks that list to give
		// each key the same numbering listener.
		checkboxlist.add((CheckBox) findViewById(R.id.television_off));
		checkboxlist.add((CheckBox) findViewById(R.id.television_tv));
		checkboxlist.add((CheckBox) findViewById(R.id.television_one));
		checkboxlist.add((CheckBox) findViewById(R.id.television_two));
		checkboxlist.add((CheckBox) findViewById(R.id.television_three));
		checkboxlist.add((CheckBox) findViewById(R.id.television_four));
		checkboxlist.add((CheckBox) findViewById(R.id.television_five));
		checkboxlist.add((CheckBox) findViewById(R.id.television_six));
		checkboxlist.add((CheckBox) findViewById(R.id.television_seven));
		checkboxlist.add((CheckBox) findViewById(R.id.television_eight));
		checkboxlist.add((CheckBox) findViewById(R.id.television_horizontal));
		checkboxlist.add((CheckBox) findViewById(R.id.television_nine));
		checkboxlist.add((CheckBox) findViewById(R.id.television_zero));
		checkboxlist.add((CheckBox) findViewById(R.id.television_blank));
		checkboxlist.add((CheckBox) findViewById(R.id.television_center_button));
		checkboxlist.add((CheckBox) findViewById(R.id.television_up_button));
		checkboxlist.add((CheckBox) findViewById(R.id.television_right_button));
		checkboxlist.add((CheckBox) findViewById(R.id.television_left_button));
		checkboxlist.add((CheckBox) findViewById(R.id.television_down_button));
		television_study=(Button) findViewById(R.id.television_study);
	}

	@Override
	protected void initListener() {
		television_study.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Existing links for every widget of the current pattern id are deleted first. The
				// inserts below therefore replace the old set instead of adding to it.
				for(int i=0;i<widgetlist.size();i++){
					 middleService.deleteByFatherIdAndPatternId(widgetlist.get(i).getId(),messageSharedPreferences.getPatternId());
				}
				for(int j=0;j<chosenWidgets.size();j++){
					MiddleBean middle=new MiddleBean();
					middle.setPatternid(messageSharedPreferences.getPatternId());
					middle.setWidgetid(chosenWidgets.get(j).getId());
					middleService.add(middle);
				}
				Toast.makeText(sInstance, "成功", Toast.LENGTH_SHORT).show();
				onBackPressed();
			}
		});
		for(int i=0;i<checkboxlist.size();i++){
			checkboxlist.get(i).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						// The counter only goes up when the box does not already show the current
						// number. For example, unticking the box labelled "2" keeps its text and
						// leaves number at 2, so ticking it again reuses "2".
						if(!buttonView.getText().equals(String.valueOf(number))){
							number++;
						}
						buttonView.setText(String.valueOf(number));
						buttonView.setTextColor(Color.WHITE);
						// A widget is matched when its widget id equals the checkbox's view id.
						// Every match is appended, so a box can add more than one widget.
						for(int i=0;i<widgetlist.size();i++){
							if(widgetlist.get(i).getWidgetid()==buttonView.getId()){
								chosenWidgets.add(widgetlist.get(i));
							}
						}
					}else{
						// Calling setChecked(false) inside this loop fires this listener again for
						// each box that was ticked. Each of those boxes already has empty text by
						// then, so it takes the else branch.
						if(buttonView.getText().equals("1")){
							for(int j=0;j<checkboxlist.size();j++){
								checkboxlist.get(j).setText("");
								checkboxlist.get(j).setChecked(false);
							    number=0;
							    }
							if(chosenWidgets.size()!=0){
							chosenWidgets.clear();
							}
						}else{
							// Only this box's widget leaves the list. Other boxes keep their
							// numbers and the counter is not lowered.
							for(int k=0;k<chosenWidgets.size();k++){
								if(chosenWidgets.get(k).getWidgetid()==buttonView.getId()){
									chosenWidgets.remove(k);
								}
							}
						}
						buttonView.setTextColor(Color.TRANSPARENT);
					}
					
				}
			});
		}
	}

}
