/*
 * Base for the login-related screens. It sets up the UDP send thread from the saved IP and port,
 * the user, widget and room services and the stored credentials, then turns server replies into
 * toasts and screen changes. onCreate registers a MyOnReceiveMessageListener on the shared receive
 * thread and starts SocketService, and subclasses call init() once their layout is set. Most reply
 * callbacks start a fresh thread that waits two seconds, dismisses and clears progressDialog, and
 * then reports the outcome. Moves to LoginMainActivity or AlarmBellDialog go through m_Handler.
 * progressDialog is shared between these callbacks and dissDialog's timeout thread.
 */
package com.fenritia.smarthome;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritia.smarthome.pojo.RoomBean;
import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.impl.RoomService;
import com.fenritia.smarthome.service.impl.UserService;
import com.fenritia.smarthome.service.impl.WidgetService;
import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;
import com.fenritia.smarthome.socket.ReceiveUdpSocketThread;
import com.fenritia.smarthome.socket.UDPSendSocketThread;
import com.fenritia.smarthome.utils.ContextUtils;
import com.fenritia.smarthome.utils.ToastUtil;

import java.util.List;

public abstract class LoginBaseActivity extends BaseActivity{
	protected String m_socketconnect;
	/**
	 * Set once a successful login reply has been handled. It blocks handling of any later success
	 * reply and is the gate for the automatic re-login in getReceiveReLogMessage.
	 */
	protected boolean islogin=false;
	protected Dialog progressDialog;
	/**
	 * Codes understood by m_Handler: SHOWLOGIN_MESSAGE opens LoginMainActivity and
	 * ALARMBELL_MESSAGE opens AlarmBellDialog.
	 */
	protected static final int SHOWLOGIN_MESSAGE=1;
	protected static final int ALARMBELL_MESSAGE=2;
	protected UserService<UserBean> userService;
	protected WidgetService<WidgetBean> widgetService;
	protected RoomService<RoomBean> roomService;
	/**
	 * One receive thread shared through getInstance; each login screen's onCreate sets its own
	 * listener on it.
	 */
	protected ReceiveUdpSocketThread receiveSocketThread=ReceiveUdpSocketThread.getInstance();
	protected UDPSendSocketThread sendSocketThread;
	protected String username;
	protected String pwd;
	protected String mail;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate and before the services below, which all take sInstance
		// as their context.
		sInstance=this;
		super.onCreate(savedInstanceState);
		setActionBarLayout(R.layout.actionbar_regest);
		// Reads messageSharedPreferences before initSharedPreference assigns it, so the field must
		// already be set when this line runs.
		sendSocketThread=new UDPSendSocketThread(messageSharedPreferences.getIp(), messageSharedPreferences.getPort());
		socketMessage.setPort(messageSharedPreferences.getPort());
		userService=new UserService<UserBean>(sInstance);
		widgetService=new WidgetService<WidgetBean>(sInstance);
		roomService=new RoomService<RoomBean>(sInstance);
		// Re-fetches the shared preference instance, then copies the stored user name, password
		// and mail into fields.
		initSharedPreference();

		receiveSocketThread.setOnReceiverMessageListener(new MyOnReceiveMessageListener());
		Intent intent=new Intent(this, SocketService.class);	
		startService(intent);

	}
	private void initSharedPreference() {
		messageSharedPreferences=MessageSharedPreferences.getInstance(sInstance);
		username=messageSharedPreferences.getUserName();
		pwd=messageSharedPreferences.getPassWord();
		mail=messageSharedPreferences.getMail();
	}
	/**
	 * Final so every subclass runs initView before initListener; listeners attach to views found
	 * in initView. Call it only after setContentView.
	 */
	final protected void init() {
		initView();
		initListener();
	}
	/**
	 * Handles the actionbar_regest buttons: ok_button is passed to the subclass through
	 * clickOkButton, and back_button acts like the system back key.
	 */
	@Override
	public void actionbarButtonOnclick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			clickOkButton();
			break;
		case R.id.back_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	protected abstract void clickOkButton();
	/**
	 * Builds a full-screen dialog from update_progress with msg as its text; it is only created
	 * here, not shown.
	 */
	protected Dialog createProcessDialog(String msg){
		View v=getLayoutInflater().inflate(R.layout.update_progress, null);
		TextView text=(TextView)v.findViewById(R.id.update_progress_text);
		text.setText(msg);
		Dialog loadingDialog=new Dialog(this, R.style.processDialogTheme);
		loadingDialog.setContentView(v,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return loadingDialog;
	}
	/**
	 * Timeout guard on its own thread. After 10 seconds, if progressDialog is still set because no
	 * reply callback has cleared it, it dismisses the dialog and shows a connection-timeout toast.
	 */
	protected void dissDialog() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(10000);
					if (progressDialog!=null) {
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
	 * 用来接收socket返回的消息
	 */
	class MyOnReceiveMessageListener implements ReceiveUdpSocketThread.OnReceiverMessageListener{

		/**
		 * Registration reply. "success" gives a toast and a return to LoginMainActivity; mailExist
		 * and nameExist each get their own toast; any other value gets a generic failure toast.
		 */
		@Override
		public void getReceiveRegestResponseMessage(final String socketconnect) {
			new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						// Dismissing and nulling the dialog here is what keeps dissDialog's
						// timeout thread from also showing its timeout toast.
						if (progressDialog!=null) {
							progressDialog.dismiss(); 
							progressDialog=null;
						}
						if ("success".equals(socketconnect)) {
							ToastUtil.show(m_Handler, sInstance, "注册成功");
							// The screen switch goes through m_Handler because this code runs on a
							// worker thread.
							m_Handler.sendEmptyMessage(SHOWLOGIN_MESSAGE);
						}else if ("mailExist".equals(socketconnect)) {
							ToastUtil.show(m_Handler, sInstance, "邮箱已存在");
						}else if ("nameExist".equals(socketconnect)) {
							ToastUtil.show(m_Handler, sInstance, "帐号已存在");
						}else {
							ToastUtil.show(m_Handler, sInstance, "注册失败");
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

		/**
		 * Login reply. On the first success it looks up local users under socketMessage's name and
		 * routes by how many are found. nameError, passwordError and fail map to toasts; other
		 * values only close the dialog.
		 */
		@Override
		public void getReceiveLoginResponseMessage(final String socketconnect) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						if (progressDialog!=null) {
							progressDialog.dismiss(); 
							progressDialog=null;
						}
						if (socketconnect.equals("success")&&!islogin) {
							// Worked cases: exactly 1 match stores its device number as server id,
							// saves its id and opens HomeActivity; 0 matches shows the no-device
							// dialog; 2 or more opens DeviceActivity.
							List<UserBean> users = userService.getUsersByName(socketMessage.getName());
							if (users.size()==1) {
								Intent intent=new Intent(sInstance, HomeActivity.class);
								socketMessage.setServerid(users.get(0).getDevice_number());
								messageSharedPreferences.saveUserId(users.get(0).getId());
								startActivity(intent);
							}else if (users.size()==0) {
								// Posted to m_Handler so the dialog is built and shown on the UI
								// thread instead of this worker thread.
								m_Handler.post(new Runnable() {
									@Override
									public void run() {
										showNoDeviceDialog();									
									}
								});
							}else {
								ContextUtils.startActivity(sInstance, DeviceActivity.class);
							}
							// Set in every success branch, so a later success reply is ignored and
							// getReceiveReLogMessage is allowed to resend the login.
							islogin=true;
						}else if (socketconnect.equals("nameError")) {
							ToastUtil.show(m_Handler, sInstance, "登陆户名不正确");
						}else if (socketconnect.equals("passwordError")) {
							ToastUtil.show(m_Handler, sInstance, "登陆密码不正确");
						}else if (socketconnect.equals("fail")) {
							ToastUtil.show(m_Handler, sInstance, "登陆失败");
						}				
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
		/**
		 * Password-change reply. Keeps the raw result in m_socketconnect; success returns to
		 * LoginMainActivity, while fail, nameError and passwordError only toast.
		 */
		@Override
		public void getReceiveChangePwdResponseMessage(final String socketconnect) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						if (progressDialog!=null) {
							progressDialog.dismiss(); 
							progressDialog=null;
						}
						m_socketconnect=socketconnect;
						if (m_socketconnect.equals("success")) {
							ToastUtil.show(m_Handler, sInstance, "修改密码成功");
							Message msg=new Message();
							msg.what=SHOWLOGIN_MESSAGE;
							m_Handler.sendMessage(msg);
						}else if (m_socketconnect.equals("fail")) {
							ToastUtil.show(m_Handler, sInstance, "修改失败");
						}else if (m_socketconnect.equals("nameError")) {
							ToastUtil.show(m_Handler, sInstance, "修改密码用户名不正确");
						}else if (m_socketconnect.equals("passwordError")) {
							ToastUtil.show(m_Handler, sInstance, "修改密码，密码不正确");
						}					
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		@Override
		public void getReceiveReLogMessage(boolean socketconnect) {
			if (socketconnect&&islogin) {
				ToastUtil.show(m_Handler, sInstance, "重新登录");
				socketMessage.sendLoginMessage(messageSharedPreferences.getUserName(), messageSharedPreferences.getPassWord());
			}
		}
		/**
		 * Forgotten-password reply. Success toasts and returns to LoginMainActivity; mailError,
		 * nameExist and mailSendError each toast; other values only close the dialog.
		 */
		@Override
		public void getReceiveForgetPwdMessage(final String issuccessflag) {
			new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						if (progressDialog!=null) {
							progressDialog.dismiss(); 
							progressDialog=null;
						}
						if (issuccessflag.equals("success")) {
							ToastUtil.show(m_Handler, sInstance, "找回密码成功");
							m_Handler.sendEmptyMessage(SHOWLOGIN_MESSAGE);
						}else if (issuccessflag.equals("mailError")) {
							ToastUtil.show(m_Handler, sInstance, "找回密码邮箱不正确");
						}else if (issuccessflag.equals("nameExist")) {
							ToastUtil.show(m_Handler, sInstance, "用户不存在");
						}else if (issuccessflag.equals("mailSendError")) {
							ToastUtil.show(m_Handler, sInstance, "邮件发送失败");
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		@Override
		public void getReceiveUpcodeMessage(long upcode) {
			List<WidgetBean> alarmbelllist = widgetService.getListByTag("alarmbell");
			for (int i = 0; i < alarmbelllist.size(); i++) {
				if(upcode==alarmbelllist.get(i).getDowncode()&&alarmbelllist.get(i).getStatus()==1){			
					RoomBean room = roomService.getRoomByUpCode(upcode);
					ToastUtil.show(m_Handler, sInstance, "房间名字为"+room.getName()+"报警");
				}
			}
			if(upcode==-1){
				ToastUtil.show(m_Handler, sInstance, "发送命令失败");
			}

		}
		@Override
		public void getTimeOutMessage() {
			ToastUtil.show(m_Handler, sInstance, "连接超时");	
		}
		@Override
		public void getAlarmBellMessage(List<Long> upcodes) {
			for (int i = 0; i < upcodes.size(); i++) {
				RoomBean room = roomService.getRoomByUpCode(upcodes.get(i));
				ToastUtil.show(m_Handler, sInstance, "房间名字为"+room.getName()+"报警");
				m_Handler.sendEmptyMessage(ALARMBELL_MESSAGE);
			}				
		}
		@Override
		public void getAppmsgMessage(String relogflag) {
			if (relogflag.equals("error")) {
				ToastUtil.show(m_Handler, sInstance, "信息不正确");
				m_Handler.sendEmptyMessage(SHOWLOGIN_MESSAGE);
			}else if (relogflag.equals("fail")) {
				ToastUtil.show(m_Handler, sInstance, "数据库操作失败");
			}
		}


	}
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it runs
	 * on the main-thread looper. The worker threads above use it for all navigation.
	 */
	protected Handler m_Handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOWLOGIN_MESSAGE:
				ContextUtils.startActivity(sInstance, LoginMainActivity.class);
				break;
			case ALARMBELL_MESSAGE:
				ContextUtils.startActivity(sInstance, AlarmBellDialog.class);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};	

	/**
	 * Not cancelable, so the only way out is the button, which opens DeviceGuidActivity.
	 */
	private void showNoDeviceDialog() {
		android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(this);
		String devicestr=getResources().getString(R.string.devicestr);
		String gotodevice=getResources().getString(R.string.todevice);
		builder.setTitle(devicestr);
		builder.setCancelable(false);
		builder.setPositiveButton(gotodevice, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				ContextUtils.startActivity(sInstance, DeviceGuidActivity.class);

			}
		});
		builder.show();
	}

}
