/*
 * A registration screen: it reads name, password and e-mail, checks their format and length, sends
 * a register message and saves the entered values in preferences. onCreate calls initView directly
 * rather than init().
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.widget.EditText;

import com.fenritia.smarthome.utils.ToastUtil;

public class RegestActivity  extends LoginBaseActivity {
	private EditText nameEditText,pwdEditText,mailEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regest);
		initView();
	}
     @Override
     protected void initView() {
    	  nameEditText=(EditText) findViewById(R.id.regest_username_editText);
    	  pwdEditText=(EditText) findViewById(R.id.regest_password_editText);
    	  mailEditText=(EditText) findViewById(R.id.regest_mail_editText);
	}

	@Override
	protected void initListener() {
		
	}
    @Override
	protected void clickOkButton() {
    	pwd= pwdEditText.getText().toString();
    	mail=mailEditText.getText().toString();
    	username=nameEditText.getText().toString();
    	// The password pattern allows only digits, and because of "*" it also accepts an empty
    	// string. The empty check on the next line rejects that case.
    	if(username.matches("^\\w+$")&&mail.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")&&pwd.matches("^[0-9]*$")){
    		if(!(username.equals("") || pwd.equals("")))
    			{  
    			   // A name such as "abc" passes the format check but is rejected here because it
    			   // is under four characters.
    			   if(username.length() < 4)
    				{
    				ToastUtil.show(m_Handler, sInstance, "账号不能少于4位");
    				}else{
    				progressDialog=createProcessDialog("正在注册");
    				progressDialog.setCanceledOnTouchOutside(false);
    				progressDialog.setCancelable(false);
    				progressDialog.show();
    				dissDialog();
    				socketMessage.sendRegestMessage(username, pwd, mail);
    				//保存本次登陆的用户名、密码、邮箱
						messageSharedPreferences.saveUserName(username);
						messageSharedPreferences.savePassWord(pwd);
						messageSharedPreferences.saveMail(mail);
    				}
    			}else{
    			ToastUtil.show(m_Handler, sInstance, "账号、密码不能为空");
    			}
    	}else{
	    	ToastUtil.show(m_Handler, sInstance, "格式不正确，请重新输入");
	       }
		}
}
