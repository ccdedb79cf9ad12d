/*
 * Walks the user through adding a device by swapping three layouts inside one activity. The
 * step-one button loads the second layout, whose button accepts only an eight-digit number before
 * loading the third layout. The finish button stores the number as a device of the current login
 * name, makes it the current device and opens HomeActivity. Views are looked up again after each
 * setContentView, because the earlier references belong to the layout that was replaced.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.service.impl.UserService;
import com.fenritia.smarthome.utils.ChatUtils;
import com.fenritia.smarthome.utils.ContextUtils;
import com.fenritia.smarthome.utils.ToastUtil;

/**
 * 设备配置引导界面
 * 
 * 
 */
public class DeviceGuidActivity extends BaseActivity {

	private EditText deviceNumEditText;
	private Button nextstepButton, nextstep2Button, finishButton;
	private long deviceNum;

	private UserService<UserBean> userService;
	// 处理延迟操作
	private Handler m_Handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device_guide1);
		sInstance = this;

		userService = new UserService<UserBean>(this);
		nextstepButton = (Button) findViewById(R.id.next_button);
		nextstepButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setContentView(R.layout.add_device_guide2);
				// Kept in a field because the finish handler in step three reads the number from
				// this step-two view.
				deviceNumEditText = (EditText) findViewById(R.id.deviceId_edittext);

				nextstep2Button = (Button) findViewById(R.id.next_button2);
				nextstep2Button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Exactly eight digits: "12345678" passes, while "1234567" or "1234567a"
						// shows the toast and stays on step two.
						if (!deviceNumEditText.getText().toString().matches("^\\d{8}$")) {
							ToastUtil.show(m_Handler, sInstance, "主机号为8位数字");
						} else {
							setContentView(R.layout.add_device_guide3);
							finishButton = (Button) findViewById(R.id.finish_button);
							finishButton.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									String serverid = deviceNumEditText.getText()
											.toString();

									if (serverid.equals("")) {
										ToastUtil.show(m_Handler, sInstance, "设备号不能为空");
									} else if (ChatUtils.isNumeric(serverid)) {
										// Only reached with digits, so parseLong gets a numeric
										// string.
										addDevice(Long.parseLong(serverid));
									} else {
										ToastUtil.show(m_Handler, sInstance, "设备号只能是数字");
									}

									ContextUtils.startActivity(sInstance, HomeActivity.class);
								}
							});
						}
					}
				});
			}
		});

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initListener() {

	}

	// 新增设备
	private void addDevice(long device_number) {
		// 加入内存
		UserBean user = new UserBean();
		user.setDevice_number(device_number);
		user.setName(socketMessage.getName());
		// Sets the new device as current in memory and, below, in preferences, so the screen
		// opened next works on it.
		socketMessage.setServerid(device_number);
		// 加入数据库
		int id = userService.add(user);
		user.setId(id);
		// 同步信息
		messageSharedPreferences.saveUserId(id);
		messageSharedPreferences.saveServerId(device_number);
	}

}
