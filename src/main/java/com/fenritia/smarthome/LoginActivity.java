/*
 * Login screen. Name and password are prefilled from the base class's username and pwd. Two
 * buttons open the forgotten-password and change-password screens and close this one. On OK the
 * input is checked, a non-cancellable progress dialog is shown, the login message is sent through
 * socketMessage, and the name and password are saved to preferences.
 */
package com.fenritia.smarthome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.fenritia.smarthome.utils.ContextUtils;
import com.fenritia.smarthome.utils.ToastUtil;

/**
 * 登录界面
 * 
 * 
 */
public class LoginActivity extends LoginBaseActivity {

	private EditText nameEditText;
	private EditText pwdEditText;
	private Button forgetpwdButton;
	private Button changepwdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		init();
	}

	@Override
	protected void initView() {
		pwdEditText = (EditText) findViewById(R.id.login_pwd_edittext);
		pwdEditText.setText(pwd);
		nameEditText = (EditText) findViewById(R.id.login_name_edittext);
		nameEditText.setText(username);
		forgetpwdButton = (Button) findViewById(R.id.login_forgetpwd_button);
		changepwdButton = (Button) findViewById(R.id.login_changepwd_button);
		
	}

	@Override
	protected void initListener() {
		// 忘记密码
		forgetpwdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ContextUtils.startActivity(sInstance,
						RefindPasswordActivity.class);
				finish();
			}
		});
		// 修改密码
		changepwdButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ContextUtils.startActivity(sInstance,
						UpdatePasswordActivity.class);
				finish();
			}
		});

	}

	/**
	 * Finishes the activity held in sInstance instead of running the default back handling.
	 */
	@Override
	public void onBackPressed() {
		((Activity) sInstance).finish();
	}

	@Override
	protected void clickOkButton() {
		String name = nameEditText.getText().toString();
		String pass = pwdEditText.getText().toString();
		// The name needs one or more word characters and the password may only contain digits.
		// "user_1" with "1234" passes, while "user 1" fails.
		if (!name.matches("^\\w+$")
				|| !pass.matches("^[0-9]*$")) {
			ToastUtil.show(m_Handler, sInstance, "格式不正确，请重新输入");
		} else {
			// Only an empty password reaches this check, because "^[0-9]*$" matches an empty
			// string. An empty name already fails "^\\w+$" and gets the format toast instead.
			if (!name.equals("") && !pass.equals("")) {
				progressDialog = createProcessDialog("正在登陆");
				progressDialog.setCanceledOnTouchOutside(false);
				// The dialog can't be dismissed by a touch or by the back key while the login is
				// in flight.
				progressDialog.setCancelable(false);
				progressDialog.show();
				dissDialog();

				socketMessage.sendLoginMessage(name, pass);
				messageSharedPreferences.saveUserName(nameEditText.getText()
						.toString());
				messageSharedPreferences
						.savePassWord((pwdEditText.getText().toString()));

			} else {
				ToastUtil.show(m_Handler, sInstance, "账号、密码不能为空");
			}
		}
	}

}
