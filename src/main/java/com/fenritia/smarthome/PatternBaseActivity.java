package com.fenritia.smarthome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IMiddleService;
import com.fenritia.smarthome.service.IPatternService;
import com.fenritia.smarthome.service.impl.MiddleService;
import com.fenritia.smarthome.service.impl.PatternService;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared setup for the device pattern screens. Subclasses fill checkboxlist or radiolist in
 * initView and call setTag before initDao.
 */
public abstract class PatternBaseActivity extends WidgetBaseActivity {
	protected IPatternService<PatternBean> patternService;
	protected IMiddleService<MiddleBean> middleService;
	protected List<MiddleBean> middles = new ArrayList<MiddleBean>();
	protected List<CheckBox> checkboxlist = new ArrayList<CheckBox>();
	protected List<WidgetBean> chosenWidgets = new ArrayList<WidgetBean>();
	protected List<RadioButton> radiolist = new ArrayList<RadioButton>();
	private String tag ;
	protected int widgetid ;
	

	protected int number = 0;
	
	private String getTag(){
		return tag;
	}
	
	protected void setTag(String t){
		this.tag = t;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (sInstance ==null) {
			sInstance  = this;
		}
		super.onCreate(savedInstanceState);
		patternService = new PatternService<PatternBean>(sInstance);
		middleService = new MiddleService<MiddleBean>(sInstance);
	}

    @Override
    protected void initDao() {
    	super.initDao();
    	// With no stored widgets for this device yet, one is created per view from the views'
    	// resource ids. widgetIds is cleared first so ids from an earlier call are not added twice.
    	if (widgetlist.size() == 0) {
    		if (widgetIds.size() != 0) {
				widgetIds.clear();
			}
    		if (getTag().equals("aircondition")) {
    			for (View box: checkboxlist) {
    				widgetIds.add(box.getId());
    			}
			}else if (getTag().equals("light")||getTag().equals("curtain")||getTag().equals("outlet")) {
				for (View radio: radiolist) {	
					widgetIds.add(radio.getId());
				}
			}else if (getTag().equals("television")) {
				for (View box: checkboxlist) {
	   				widgetIds.add(box.getId());
	   			}
			}
    		widgetlist = widgetService.addWidget(furniture, widgetIds);
    		addMarks();
		}
    	// Saved selections are restored by index, which assumes addWidget returns widgets in the
    	// same order as widgetIds.
    	for (int i = 0; i < widgetlist.size(); i++) {
			middles =middleService.getpatternByWidget(widgetlist.get(i).getId(), messageSharedPreferences.getPatternId());
			if (middles.size() !=0) 
			{
				if (getTag().equals("aircondition")) {
	   				chosenWidgets.add(widgetlist.get(i));
	           		checkboxlist.get(i).setChecked(true);
	           		checkboxlist.get(i).setTextColor(Color.BLACK);
	   			}else if (getTag().equals("light")||getTag().equals("curtain")||getTag().equals("outlet")) {
	   				radiolist.get(i).setChecked(true);
	   				// Light, curtain and outlet keep one choice. If several rows match, the last one wins.
	   				widgetid = widgetlist.get(i).getId();
	   			}else if (getTag().equals("television")) {
	   				// Television boxes are numbered in widgetlist order, so the second restored
	   				// box shows "2".
	   				number ++;
	   				chosenWidgets.add(widgetlist.get(i));
	           		checkboxlist.get(i).setChecked(true);
	           		checkboxlist.get(i).setText(number+"");
	           		checkboxlist.get(i).setTextColor(Color.WHITE);
	   			}
			}
		}
    }
}
