/*
 * A settings screen: it shows the user name and the server id read from the shared SocketMessage
 * singleton. Its buttons send a reconnect code, exit through ea, or open DeviceActivity. The
 * action bar's home item closes the screen.
 */
package com.fenritia.smarthome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenritia.smarthome.socket.SocketMessage;
import com.fenritia.smarthome.utils.ContextUtils;

public class SettingActivity extends BaseActivity {
	/**
	 * This is the same singleton the socket code uses. Its name and server id are read once in
	 * initView, so the shown values do not refresh while the screen is open.
	 */
	private SocketMessage socketmessage=SocketMessage.getInstance();
    private ImageButton userImageButton;
    
    private TextView userNameTextView,deviceNumTextView,signalTextView;
    private Button  callTextView,deviceManagerTextView,reconnectTextView,adddeviceTextView,quitTextview;
      
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		sInstance=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
        initView();
		initListener();
		setActionBarLayout(R.layout.actionbar_main);
		ea.addActivity((Activity)sInstance);
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// It returns true without inflating anything, so the options menu has no items of its own.
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id=item.getItemId();
		switch (id) {
		// The action bar up or home button finishes this screen, and the item is still passed on
		// to super.
		case android.R.id.home:
			finish();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

   @Override
	protected void initView() {
	   userImageButton=(ImageButton) findViewById(R.id.setting_userimage_imagebutton);
	   userNameTextView=(TextView) findViewById(R.id.setting_username_textview);
	   userNameTextView.setText(socketmessage.getName());
	   deviceNumTextView=(TextView) findViewById(R.id.setting_deviceNum_textview);
	   // The server id is turned into text with String.valueOf, because setText with a bare number
	   // would be treated as a resource id.
	   deviceNumTextView.setText(String.valueOf(socketmessage.getServerid()));
	   signalTextView=(TextView) findViewById(R.id.setting_netstatus_textview);
	   callTextView=(Button) findViewById(R.id.setting_callus_textview);
	   deviceManagerTextView=(Button) findViewById(R.id.setting_devicemanager_textview);
	   reconnectTextView=(Button) findViewById(R.id.setting_reconnect_textview);
	   adddeviceTextView=(Button) findViewById(R.id.setting_adddevice_textview);
	   quitTextview=(Button) findViewById(R.id.setting_quit_textview);
   }
	
	@Override
	protected void initListener() {
		userImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		reconnectTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  // The reconnect button sends down code 0L through the shared socket message.
			  socketmessage.sendDownCode(0L);
			}
		});
		quitTextview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ea.exit();
			}
		});
		deviceManagerTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContextUtils.startActivity(sInstance, DeviceActivity.class);
			}
		});
   }
}
