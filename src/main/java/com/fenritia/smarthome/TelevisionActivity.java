/*
 * Drives a television through a remote-control screen built on the widget base class. Every remote
 * button goes into the shared button list in initView, so the base class can load or create one
 * widget per button before the click handlers are attached. A tap vibrates and sends that button's
 * code with the loaded widget list. It then stores the button text as the device's last action.
 * Finally it redraws the backgrounds so only the tapped button shows its pressed image. The learn
 * button is handled on its own and sends an IR code request.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

public class TelevisionActivity extends WidgetBaseActivity{

	private Button television_study;
	private Button btn_off;
	private Button television_center_button;
	private Button television_up_button;
	private Button television_right_button;
	private Button television_left_button;
	private Button television_down_button;

	
	/**
	 * sInstance and title must be set before super.onCreate, because the base onCreate passes
	 * title to the action bar and only sets sInstance when it is still null. init() then runs
	 * initView, initDao and initListener in that order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		title = "电视机";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_television);
		init();

	}
	@Override
	protected void initView() {
		
		// The ids of these buttons, in this order, become the widget ids that initDao stores the
		// first time this device has no widgets. A device that already has widgets keeps the ones
		// it has.
		buttonlist.add((Button) findViewById(R.id.television_off));
		buttonlist.add((Button) findViewById(R.id.television_tv));
		buttonlist.add((Button) findViewById(R.id.television_one));
		buttonlist.add((Button) findViewById(R.id.television_two));
		buttonlist.add((Button) findViewById(R.id.television_three));
		buttonlist.add((Button) findViewById(R.id.television_four));	
		buttonlist.add((Button) findViewById(R.id.television_five));
		buttonlist.add((Button) findViewById(R.id.television_six));
		buttonlist.add((Button) findViewById(R.id.television_seven));
		buttonlist.add((Button) findViewById(R.id.television_eight));
		buttonlist.add((Button) findViewById(R.id.television_horizontal));
		buttonlist.add((Button) findViewById(R.id.television_nine));
		buttonlist.add((Button) findViewById(R.id.television_zero));
		buttonlist.add((Button) findViewById(R.id.television_blank));
		buttonlist.add((Button) findViewById(R.id.television_center_button));
		buttonlist.add((Button) findViewById(R.id.television_up_button));
		buttonlist.add((Button) findViewById(R.id.television_right_button));
		buttonlist.add((Button) findViewById(R.id.television_left_button));
		buttonlist.add((Button) findViewById(R.id.television_down_button));
		
		
		// The learn button is not added to buttonlist, so it gets no widget and no downcode
		// handler. The other fields point at the same views already in the list and are only used
		// to pick their special background images.
		television_study=(Button) findViewById(R.id.television_study);
		btn_off=(Button) findViewById(R.id.television_off);
		television_center_button=(Button) findViewById(R.id.television_center_button);
		television_up_button=(Button) findViewById(R.id.television_up_button);
		television_right_button=(Button) findViewById(R.id.television_right_button);
		television_left_button=(Button) findViewById(R.id.television_left_button);
		television_down_button=(Button) findViewById(R.id.television_down_button);
		
	}
	@Override
	protected void initListener() {
		for(int i=0;i<buttonlist.size();i++){
			buttonlist.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pattern {0,100} means no delay and then a 100 ms buzz; repeat index -1 plays
					// it once.
					Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);    
				    long[] pattern = {0,100};
				    vibrator.vibrate(pattern,-1);
					// widgetlist was filled by initDao, which init() runs before initListener, so
					// it is loaded before any tap can arrive.
					widgetService.sendDowncode(v,widgetlist);
					furniture.setLastdo(((Button)v).getText().toString());
					furnitureService.update(furniture);
					// Every button is first reset to its idle image (suffix 1). Only the tapped
					// one is then given its pressed image (suffix 3 or 4), so exactly one button
					// stays highlighted after each tap.
					for(int i=0;i<buttonlist.size();i++){
						if(btn_off.getId()==buttonlist.get(i).getId()){
							btn_off.setBackgroundResource(R.drawable.colse1);
						} 
						else if(television_center_button.getId() == buttonlist.get(i).getId()){
							television_center_button.setBackgroundResource(R.drawable.aircondition_round1);
						}
						else if(television_up_button.getId() == buttonlist.get(i).getId()){
							television_up_button.setBackgroundResource(R.drawable.aircondition_top1);
						}
						else if(television_right_button.getId() == buttonlist.get(i).getId()){
							television_right_button.setBackgroundResource(R.drawable.aircondition_right1);
						}
						else if(television_left_button.getId() == buttonlist.get(i).getId()){
							television_left_button.setBackgroundResource(R.drawable.aircondition_left1);
						}
						else if(television_down_button.getId() == buttonlist.get(i).getId()){
							television_down_button.setBackgroundResource(R.drawable.aircondition_buttom1);
						}
						else{
							buttonlist.get(i).setBackgroundResource(R.drawable.air_lucency1);
						}
						if (v.getId() == buttonlist.get(i).getId()) {
							if(btn_off.getId() == v.getId()){
								v.setBackgroundResource(R.drawable.colse3);
							}
							else if(television_center_button.getId() == v.getId()){
								television_center_button.setBackgroundResource(R.drawable.aircondition_round4);
							}
							else if(television_up_button.getId() == v.getId()){
								television_up_button.setBackgroundResource(R.drawable.aircondition_top4);
							}
							else if(television_right_button.getId() == v.getId()){
								television_right_button.setBackgroundResource(R.drawable.aircondition_right4);
							}
							else if(television_left_button.getId() == v.getId()){
								television_left_button.setBackgroundResource(R.drawable.aircondition_left4);
							}
							else if(television_down_button.getId() == v.getId()){
								television_down_button.setBackgroundResource(R.drawable.aircondition_buttom4);
							}
							else{
								v.setBackgroundResource(R.drawable.air_lucency3);
							}
						}
						
					}
				}
			});
			// The learn button sends sendIRCode(0L) instead of a widget downcode and leaves the
			// highlights unchanged.
			television_study.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					socketMessage.sendIRCode(0L);
				}
			});
		}
		
	}

}
