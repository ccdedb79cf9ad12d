/*
 * Entry screen of the login flow, with register and login buttons that open RegestActivity and
 * LoginActivity. It reuses LoginBaseActivity's socket setup and reply handling and calls init()
 * after setting its layout. The back key calls ContextUtils.exit, and the inherited
 * progress-dialog helpers are redeclared as public.
 */
package com.fenritia.smarthome;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritia.smarthome.utils.ContextUtils;
import com.fenritia.smarthome.utils.ToastUtil;

/**
 * 登陆主页面,显示登陆及注册
 */
public class LoginMainActivity extends LoginBaseActivity {
	private Button regestButton;
	private Button loginButton;
	private boolean m_socketconnect;
	private boolean islogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginmain);
		// init() must follow setContentView, because initView looks the buttons up in
		// activity_loginmain.
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu, so the options menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, calls exit; the key event is still
		// passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ContextUtils.exit(sInstance);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		regestButton = (Button) findViewById(R.id.regest_button);
		loginButton = (Button) findViewById(R.id.login_button);

	}

	@Override
	protected void initListener() {
		regestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContextUtils.startActivity(sInstance, RegestActivity.class);
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContextUtils.startActivity(sInstance, LoginActivity.class);

			}
		});

	}

	@Override
	public Dialog createProcessDialog(String msg) {
		View v = getLayoutInflater().inflate(R.layout.update_progress, null);
		TextView text = (TextView) v.findViewById(R.id.update_progress_text);
		text.setText(msg);
		Dialog loadingDialog = new Dialog(this, R.style.processDialogTheme);
		loadingDialog.setContentView(v,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;
	}

	@Override
	public void dissDialog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(10000);
					if (progressDialog != null) {
						progressDialog.dismiss();
						ToastUtil.show(m_Handler, sInstance, "连接超时,请检查网络");
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Left empty: the action-bar OK button does nothing on this screen.
	 */
	@Override
	protected void clickOkButton() {

	}


}
