/*
 * Lets the user change their password. It fills in the saved user name, checks the three fields
 * and sends a change request over the socket. After sending, it stores the name and clears the
 * saved password. Pressing back returns to the login screen.
 */
package com.fenritia.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenritia.smarthome.utils.ToastUtil;

public class UpdatePasswordActivity extends LoginBaseActivity {

	private EditText nameEditText;
	private EditText passEditText;
	private EditText updatePassEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepassword);
		init();
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the login screen is started explicitly and this screen
		// finished.
		super.onBackPressed();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void clickOkButton() {
		String name = nameEditText.getText().toString();
		String pass = passEditText.getText().toString();
		String updatePass = updatePassEditText.getText().toString();
		// The name must be one or more word characters, while both passwords may be empty digit
		// strings. So an empty name fails here and shows the format message; for example "" and
		// "123" give the format toast. The empty check below can only be reached by an empty
		// password.
		boolean flag = name.matches("^\\w+$");
		boolean pwdflag = pass.matches("^[0-9]*$");
		boolean updateflag = updatePass.matches("^[0-9]*$");
		if (flag && pwdflag && updateflag) {
			if (name.equals("") || pass.equals("") || updatePass.equals("")) {
				ToastUtil.show(m_Handler, sInstance, "账号、密码不能为空");
				} 
			else {
				progressDialog = createProcessDialog("正在修改");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                dissDialog();
				socketMessage.sendChangePwdMessage(name, pass, updatePass);
				// The name is saved and the saved password set to empty straight after sending,
				// before any reply to the request is known.
				messageSharedPreferences.saveUserName(nameEditText.getText().toString());
				messageSharedPreferences.savePassWord("");
			}
		} else {
			ToastUtil.show(m_Handler, sInstance, "格式不正确，请重新输入");
		}
	}

	@Override
	protected void initView() {
		nameEditText = (EditText) findViewById(R.id.update_name_edittext);
		 nameEditText.setText(username);
		passEditText = (EditText) findViewById(R.id.update_pwd_edittext);
		updatePassEditText = (EditText) findViewById(R.id.update_updatepwd_edittext);
	}

	@Override
	protected void initListener() {
	}

}
