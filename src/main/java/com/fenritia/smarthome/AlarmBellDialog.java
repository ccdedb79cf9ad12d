/*
 * Dialog-style screen whose two buttons both just close it with no further action.
 */
package com.fenritia.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AlarmBellDialog extends Activity {

	private Button okButton;
	private Button refuseButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alarmbell);
		// Views are looked up only after setContentView, otherwise findViewById would find nothing
		// and return null.
		initView();
		initListener();
	}

	private void initView() {
		okButton = (Button)findViewById(R.id.ok_button);
		refuseButton = (Button)findViewById(R.id.refuse_button);
	}
	
	private void initListener() {
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlarmBellDialog.this.finish();
			}
		});
		
		refuseButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlarmBellDialog.this.finish();
			}
		});
	}
}
