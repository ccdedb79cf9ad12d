/*
 * A password recovery screen: it fills the name field from the inherited username, checks the name
 * and the e-mail address, then sends a forget-password request through socketMessage. Pressing
 * back always returns to LoginActivity.
 */
package com.fenritia.smarthome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenritia.smarthome.utils.ToastUtil;

public class RefindPasswordActivity extends LoginBaseActivity {
	   private EditText nameEditText,mailEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refindpassword);
		init();
	}
   @Override
   protected void initView() {
	nameEditText=(EditText)findViewById(R.id.username_editText);
	nameEditText.setText(username);
	mailEditText=(EditText)findViewById(R.id.email_editText);
   }
	@Override
	public void onBackPressed() {
	  super.onBackPressed();
	  // After the default back handling, LoginActivity is started explicitly and this screen is
	  // finished.
	  Intent intent=new Intent(RefindPasswordActivity.this,LoginActivity.class);
	  startActivity(intent);
	  finish();
	}
	   @Override
	protected void initListener() {
	
	}
	   @Override
	protected void clickOkButton() {
	    String name=nameEditText.getText().toString();
	    String mail=mailEditText.getText().toString();
	    if(name.matches("^\\w+$")&&mail.matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")){
	    	progressDialog=createProcessDialog("正在发送邮件");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
	    	dissDialog();
	    	socketMessage.sendForgetPwdMessage(name,mail);
	    }else{
	    	ToastUtil.show(m_Handler, sInstance, "格式不正确，请重新输入");
	       }
	}
}
