/*
 * Shows the devices stored under the current login name, read through UserService, followed by one
 * extra "add device" row that opens DeviceGuidActivity. Tapping a device row makes it the current
 * device by writing its number to socketMessage and saving its user id and server id, then opens
 * HomeActivity. Long-pressing a row offers a delete that removes the device from the database and
 * from the in-memory list. The list is queried again in onResume, so devices added in the guide
 * show up on return. Back only leaves this screen while the saved server id still matches a stored
 * record.
 */
package com.fenritia.smarthome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenritia.smarthome.pojo.UserBean;
import com.fenritia.smarthome.service.impl.UserService;
import com.fenritia.smarthome.utils.ChatUtils;
import com.fenritia.smarthome.utils.ContextUtils;
import com.fenritia.smarthome.utils.ToastUtil;

import java.util.List;

/**
 * 设备列表
 * 
 * 
 */
public class DeviceActivity extends BaseActivity {

	private ListView listview;
	private DeviceAdapter deviceAdapter;
	/**
	 * Devices of the current login name. The adapter reads this field on every call, so assigning
	 * a new list and calling notifyDataSetChanged is enough to show it. Adapter positions below
	 * users.size() index straight into it.
	 */
	private List<UserBean> users;
	private UserService<UserBean> userService;

	/**
	 * Created on the main thread, so it is bound to that thread's looper. Its handleMessage does
	 * nothing; the handler is only used to post deferred deletions and is passed to ToastUtil.
	 */
	private Handler m_Handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

		}
	};
	
	@Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so sInstance already refers to this activity while the
		// base class's onCreate runs.
		sInstance = this;
		this.getWindow()
    	.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device);

		// Built before initView because initDevicesAdapter queries it for the first list.
		userService = new UserService<UserBean>(sInstance);
		initView();
		initListener();
		setActionBarLayout(R.layout.actionbar_main);
		ea.addActivity((Activity)sInstance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到此页时刷新列表
		users = userService.getUsersByName(socketMessage.getName());
		// users was just replaced by a fresh query, so this refresh picks up devices added or
		// deleted while another screen was in front.
		deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			// Finishes the activity, then still falls through to the super call.
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		listview = (ListView) findViewById(R.id.device_listview);
		initDevicesAdapter();

	}

	@Override
	protected void initListener() {

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(sInstance, HomeActivity.class);
				// Passes the tapped device's number to HomeActivity under the "device" extra.
				intent.putExtra("device", users.get(position).getDevice_number());
				startActivity(intent);
			}
		});

		listview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(sInstance);
				builder.setTitle("删除设备");
				final String[] items = { "删除" };
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Queues the removal on the main looper, so it runs after this dialog
							// callback has returned.
							m_Handler.post(new Runnable() {

								@Override
								public void run() {
									removeDevice(position);
								}
							});
							break;
						}

					}
				});
				builder.show();
				return true;
			}
		});

	}

	@Override
	public void onBackPressed() {

		// The server id saved when a device was last selected or added.
		long deviceNumber = messageSharedPreferences.getServerId();
		int id = userService.getIdByDeviceNumber(deviceNumber);
		// A result of 0 is treated as no stored record for that device, for example after it was
		// deleted here, so the user stays on this screen and gets a toast.
		if (id != 0) {
			super.onBackPressed();
		} else {
			ToastUtil.show(m_Handler, sInstance, "当前设备已经删除，请重新选择设备!!");
		}
	}

	@Override
	public void actionbarButtonOnclick(View v) {

		switch (v.getId()) {
		case R.id.actionbar_set:
			// Routes the action bar button through the same stored-device check as the back key.
			onBackPressed();
			break;
		}
	}

	private void initDevicesAdapter() {
		// Loaded before the adapter is attached, because getCount reads users.size() as soon as
		// the list asks for rows.
		users = userService.getUsersByName(socketMessage
				.getName());
		deviceAdapter = new DeviceAdapter();
		listview.setAdapter(deviceAdapter);
	}

	class DeviceAdapter extends BaseAdapter {

		private ViewHolder viewHolder = null;

		@Override
		public int getCount() {
			// One extra row for the add entry. For example, 3 devices give 4 rows: positions 0 to
			// 2 are devices and position 3 is the add row.
			return users.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The last position is always the add row, whatever convertView is passed in.
			if (position == users.size()) {
				convertView = ((Activity) sInstance)
						.getLayoutInflater().inflate(
								R.layout.item_device_add, null);

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ContextUtils.startActivity(sInstance,
								DeviceGuidActivity.class);
					}
				});

			} else {
				// No tag is ever set on a row view, so getTag() is always null here and every
				// device row is inflated anew. Its text and its listeners are therefore bound to
				// the current position.
				if (convertView == null || convertView.getTag() == null) {
					viewHolder = new ViewHolder();
					convertView = ((Activity) sInstance)
							.getLayoutInflater().inflate(
									R.layout.item_device_listview, null);
					viewHolder.deviceNumTextView = (TextView) convertView
							.findViewById(R.id.deviceNum_textview);
					viewHolder.deviceNumTextView.setText(users.get(position)
							.getDevice_number() + "");

					convertView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Selecting a row makes it the current device in memory and in
							// preferences before HomeActivity starts.
							socketMessage.setServerid(users.get(
									position).getDevice_number());
							messageSharedPreferences.saveUserId(users.get(
									position).getId());
							messageSharedPreferences.saveServerId(users.get(
									position).getDevice_number());
							ContextUtils.startActivity(sInstance,
									HomeActivity.class);
						}
					});

					convertView
							.setOnLongClickListener(new OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											sInstance);
									builder.setTitle("删除设备");
									final String[] items = { "删除" };
									builder.setItems(items,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													switch (which) {
													case 0:
														m_Handler
																.post(new Runnable() {

																	@Override
																	public void run() {
																		removeDevice(position);
																	}
																});
														break;
													}

												}
											});
									builder.show();
									return true;
								}
							});
				}
			}

			return convertView;
		}

	}

	private static class ViewHolder {

		public TextView deviceNumTextView;
	}

	// 新增设备
	private void addDevice(long device_number) {

		// 加入内存
		UserBean user = new UserBean();
		// The device is recorded under the current login name.
		user.setDevice_number(device_number);
		user.setName(socketMessage.getName());
		// 加入数据库
		int id = userService.add(user);
		// The id returned by the database insert is kept on the bean and saved as the current user
		// id.
		user.setId(id);
		// 同步信息
		users.add(user);
		messageSharedPreferences.saveUserId(id);
		deviceAdapter.notifyDataSetChanged();
	}

	// 移除设备
	private void removeDevice(int position) {
		// Rejects negative positions; a position past the end of users is not checked here.
		if (position >= 0) {
			// Deletes the database row first, then the list entry at the same position, then
			// refreshes. The list and the query used in onResume therefore stay in step.
			userService.deleteUserByDeviceNumAndUserName(users.get(position)
					.getDevice_number(), socketMessage.getName());// 从数据库删除
			users.remove(position);// 从内存删除
			deviceAdapter.notifyDataSetChanged();// 通知界面
		}
	}

	/***
	 * 添加设备弹出框
	 */

	private void showaddDeviceDialog() {
		final EditText editText = new EditText(sInstance);
		editText.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		new AlertDialog.Builder(sInstance)
				.setView(editText)
				.setPositiveButton("连接",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								String serverid = editText.getText().toString();

								// For example, "" shows the empty warning, "123" adds device 123,
								// and "12a" shows the digits-only warning.
								if (serverid.equals("")) {
									ToastUtil.show(m_Handler, sInstance, "设备号不能为空");
								} else if (ChatUtils.isNumeric(serverid)) {
									addDevice(Long.parseLong(serverid));
								} else {
									ToastUtil.show(m_Handler, sInstance,
											"设备号只能是数字");
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setTitle("设备号").show()
				.setCanceledOnTouchOutside(false);
	}

}
