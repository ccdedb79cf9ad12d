/*
 * Lists a user's scenes (PatternBean) followed by an add row, and handles opening, editing,
 * creating, deleting and running them. Creating and editing share one dialog, which saves through
 * PatternService and records the chosen id in MessageSharedPreferences. Running a scene loads its
 * links (MiddleBean) and sends the linked widgets' codes over SocketMessage one at a time. The
 * click sends the first code, and each "success" reply from ReceiveUdpSocketThread schedules a
 * timer step that sends the next. The run state (middlelist, count, widget, timer) lives in
 * adapter fields shared by the click, the reply listener and the timer thread.
 */
package com.fenritia.smarthome.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritia.smarthome.PatternHomeActivity;
import com.fenritia.smarthome.R;
import com.fenritia.smarthome.pojo.MarkBean;
import com.fenritia.smarthome.pojo.MiddleBean;
import com.fenritia.smarthome.pojo.PatternBean;
import com.fenritia.smarthome.pojo.WidgetBean;
import com.fenritia.smarthome.service.IMarkService;
import com.fenritia.smarthome.service.IMiddleService;
import com.fenritia.smarthome.service.IPatternService;
import com.fenritia.smarthome.service.IWidgetService;
import com.fenritia.smarthome.service.impl.MarkService;
import com.fenritia.smarthome.service.impl.MiddleService;
import com.fenritia.smarthome.service.impl.PatternService;
import com.fenritia.smarthome.service.impl.WidgetService;
import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;
import com.fenritia.smarthome.socket.ReceiveUdpSocketThread;
import com.fenritia.smarthome.socket.SocketMessage;
import com.fenritia.smarthome.utils.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PatternAdapter extends BaseAdapter {
	/**
	 * One holder field is shared by all rows and overwritten on each bind. The listeners capture
	 * position, not the holder.
	 */
	private ViewHolder viewHolder = null; // 缓冲器
	/**
	 * Bound to the thread that builds the adapter. Deletes are posted to it, and ToastUtil is
	 * given it for the failure toast.
	 */
	private Handler m_Handler = new Handler();
	private Context sInstance;
	/**
	 * Both socket objects are shared singletons. The run click registers this adapter's reply
	 * listener on the receive thread.
	 */
	private SocketMessage socketMessage = SocketMessage.getInstance();
	private ReceiveUdpSocketThread receiveSocketThread = ReceiveUdpSocketThread
			.getInstance();
	// 模式数据
	private List<PatternBean> patternlist;

	/**
	 * Assigned in createPatternUpdateDialog just before show, and read by that dialog's OK and
	 * cancel buttons.
	 */
	AlertDialog alertDialog = null;
	/**
	 * The bean being saved. When editing it is the list element itself, so the row shows the new
	 * text without a reload.
	 */
	PatternBean pattern = null;
	private MessageSharedPreferences messageSharedPreferences;
	private IPatternService<PatternBean> patternService;
	private IMiddleService<MiddleBean> middleService;
	private IWidgetService<WidgetBean> widgetService;
	private IMarkService<MarkBean> markService;
	/**
	 * The widget last looked up for sending, reused by the run click and by each timer step.
	 */
	private WidgetBean widget;
	/**
	 * The links of the scene being run. A new run click replaces them, even while an earlier chain
	 * is still pending.
	 */
	private List<MiddleBean> middlelist;

	/**
	 * Cached child views of a scene row, stored as the row's tag so that rebinding skips
	 * findViewById.
	 */
	private static class ViewHolder {
		public ImageView imageview;
		public Button turnonButton;
		public TextView nameTextview;
		public TextView discriptionTextview;
		public ImageButton editorButton;
		public ImageButton deleteButton;
		public LinearLayout linearlayout;
	}

	/**
	 * The list is kept as given, not copied, so adds and removes here also change the caller's
	 * list. The context is cast to Activity in getView, so it must be one.
	 */
	public PatternAdapter(Context sInstance,
			MessageSharedPreferences messageSharedPreferences,
			List<PatternBean> patternlist) {
		this.sInstance = sInstance;
		this.messageSharedPreferences = messageSharedPreferences;
		patternService = new PatternService<PatternBean>(sInstance);
		middleService = new MiddleService<MiddleBean>(sInstance);
		widgetService = new WidgetService<WidgetBean>(sInstance);
		markService = new MarkService<MarkBean>(sInstance);
		this.patternlist = patternlist;
	}

	@Override
	public int getCount() {
		// One extra row is appended after the patterns for adding a new one, so an empty list
		// still shows a single row.
		return patternlist.size() + 1;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The add row is inflated fresh each time and never gets a tag. A recycled add row
		// therefore fails the tag check below and is not reused as a pattern row.
		if (position == patternlist.size()) {
			// The context must be an Activity because its layout inflater is used here.
			LinearLayout lLayout = (LinearLayout) ((Activity) sInstance)
					.getLayoutInflater()
					.inflate(R.layout.item_pattern_add, null);
			// The add row gets full width and a fixed height of 200 pixels;
			// AbsListView.LayoutParams is the type a list child needs.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 200);
			lLayout.setLayoutParams(layoutParams);
			lLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passing position == patternlist.size() tells the dialog to create a new
					// pattern rather than edit one.
					createPatternUpdateDialog(position);
				}
			});
			return lLayout;
		} else {
			// A row is built fresh when nothing is recycled or the recycled view has no holder
			// tag. Otherwise its holder is reused, and every field below is bound again.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new ViewHolder();
				convertView = ((Activity) sInstance)
						.getLayoutInflater()
						.inflate(R.layout.item_pattern_listview, null);

				viewHolder.imageview = (ImageView) convertView
						.findViewById(R.id.pattern_imageview); // 模式图片
				viewHolder.turnonButton = (Button) convertView
						.findViewById(R.id.turnon_pattern_button); // 打开模式
				viewHolder.nameTextview = (TextView) convertView
						.findViewById(R.id.patternname_textview); // 模式的名称
				viewHolder.editorButton = (ImageButton) convertView
						.findViewById(R.id.pattern_editor_imagebutton); // 编辑按钮
				viewHolder.deleteButton = (ImageButton) convertView
						.findViewById(R.id.pattern_delete_imagebutton); // 删除按钮
				viewHolder.linearlayout = (LinearLayout) convertView
						.findViewById(R.id.pattern_linearlayout);
				viewHolder.discriptionTextview = (TextView) convertView
						.findViewById(R.id.declare_textview);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Name and description are set on every bind, because a reused row may still show
			// another scene.
			viewHolder.nameTextview.setText(patternlist.get(position)
					.getName());
			viewHolder.discriptionTextview.setText(patternlist.get(position)
					.getDescription());
			// 编辑模式
			viewHolder.editorButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createPatternUpdateDialog(position);
				}
			});

			// 删除模式
			viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete is posted to the handler, so the list changes only after this
					// click has been dispatched.
					m_Handler.post(new Runnable() {
						@Override
						public void run() {
							removePattern(position);
						}
					});
				}
			});

			// 启动模式
			viewHolder.turnonButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The scene's links are loaded by its id. Each link's widget id selects both
					// the widget and its mark.
					middlelist = middleService.getpatternById(patternlist
							.get(position).getId());
					// A new run starts from the first widget, whatever an earlier run left.
					count = 0;
					// Only the first linked widget is sent here. The rest are sent one by one from
					// the timer, each after a "success" reply.
					if (middlelist.size() != 0) {
						widget = widgetService.getWidgetById(middlelist.get(0)
								.getWidgetid());
						MarkBean mark = markService.getInstanceById(middlelist.get(
								0).getWidgetid());
						// Mark 1 sends the down code through sendCurtCode and mark 2 through
						// sendDownCode. Any other mark sends nothing.
						if (mark.getMark() == 1) {
							socketMessage.sendCurtCode(widget.getDowncode());
						} else if (mark.getMark() == 2) {
							socketMessage.sendDownCode(widget.getDowncode());
						}
					}
					// The listener is registered on every run click, even when the scene has no
					// links, and only after the first code has been sent.
					receiveSocketThread
							.setOnIfSucceedMessageListener(new MyOnReceiveMessageListener());
				}
			});
			// 长按所选的模式item，出现编辑、删除按钮
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The bar is looked up inside the pressed row, so only that row toggles.
					// Returning true consumes the long press, so the row's click does not also
					// fire.
					LinearLayout linearbutton = (LinearLayout) v
							.findViewById(R.id.pattern_linearlayout);
					if (linearbutton.getVisibility() == View.VISIBLE) {
						linearbutton.setVisibility(View.GONE);
					} else {
						linearbutton.setVisibility(View.VISIBLE);
					}
					return true;
				}
			});
			// 包括改变模式id、跳转家具界面
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the scene's screen, passing its id under "patternid".
					Intent intent = new Intent(sInstance,
							PatternHomeActivity.class);
					intent.putExtra("patternid", patternlist.get(position)
							.getId());
					// The chosen id is stored in the preferences as well as passed in the intent.
					messageSharedPreferences.setPatternId(patternlist.get(
							position).getId());
					Log.e("ssss",
							patternlist.get(position).getId()
									+ "ssss"
									+ position);
					sInstance.startActivity(intent);
				}
			});
			// The edit and delete buttons are hidden on every bind, so a recycled row does not
			// keep buttons opened by a long press.
			viewHolder.linearlayout.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * 创建模式的编辑界面
	 */
	void createPatternUpdateDialog(final int position) {
		// One dialog layout serves both cases. A position equal to the list size means create, and
		// any other position edits that scene.
		AlertDialog.Builder builder = new AlertDialog.Builder(sInstance);
		LayoutInflater inflater = LayoutInflater.from(sInstance);
		View view = inflater.inflate(R.layout.dialog_pattern_set, null);
		final EditText name = (EditText) view
				.findViewById(R.id.pattername_edittext);
		final EditText nickname = (EditText) view
				.findViewById(R.id.patterdeclare_edittext);
		ImageButton cancel = (ImageButton) view
				.findViewById(R.id.pattern_set_canclebutton);
		ImageButton sure = (ImageButton) view
				.findViewById(R.id.pattern_set_okbutton);
		// Text fields are prefilled only when editing an existing pattern. For a new pattern they
		// start empty.
		if (position != patternlist.size()) {
			name.setText(patternlist.get(position).getName());
			nickname.setText(patternlist.get(position).getDescription());
		}
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit versus create is decided again here, from position and the current list
				// size.
				if (position != patternlist.size()) {
					pattern = patternlist.get(position);
				} else {
					pattern = new PatternBean();
				}
				pattern.setName(name.getText().toString());
				pattern.setDescription(nickname.getText().toString());
				// The user id from the preferences is written on every save, edits included.
				pattern.setUserid(messageSharedPreferences.getUserId());
				if (position == patternlist.size()) {
					// The new pattern's id comes from the value add returns and is set before the
					// pattern is added to the list or passed on.
					int id = patternService.add(pattern);
					pattern.setId(id);
					patternlist.add(pattern);
					notifyDataSetChanged();
					Intent intent = new Intent(sInstance,
							PatternHomeActivity.class);
					intent.putExtra("patternid", pattern.getId());
					messageSharedPreferences.setPatternId(pattern.getId());
					// 防止出现多次调出目标activity对象
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					sInstance.startActivity(intent);
					// alertDialog holds only the dialog most recently shown by this adapter.
					alertDialog.dismiss();
				} else {
					// The edited bean is the list element itself, so updating storage and
					// notifying is enough to refresh the row.
					patternService.update(pattern);
					messageSharedPreferences.setPatternId(pattern.getId());
					// 刷新模式列表数据
					notifyDataSetChanged();
					alertDialog.dismiss();
				}
			}
		});
		// Cancel only dismisses the dialog. The bean is untouched, since the fields are copied
		// into it only by OK.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		builder.setView(view);
		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 删除模式
	 */
	private void removePattern(int position) {
		// A negative position is ignored. Otherwise the pattern is deleted from storage before it
		// is removed from the list.
		if (position >= 0) {
			// The bean is read before it is removed, so the service receives the object that was
			// shown.
			PatternBean removed = patternlist.get(position);
			patternService.delete(removed);
			patternlist.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * Handles replies after a run. Any message other than "success" or "fail" is only logged.
	 */
	class MyOnReceiveMessageListener implements
			ReceiveUdpSocketThread.OnIfSucceedMessageListener {
		@Override
		public void getTimeOutMessage(String message) {
			Log.e("sssss", message);
			if ("success".equals(message)) {
				// A further step is scheduled only when the pattern links more than one widget.
				if (middlelist.size() > 1) {
					startTimer();
				}
			} else if ("fail".equals(message)) {
				// A failure cancels any pending step. count is left as it is, and the next run
				// click resets it.
				stopTimer();
				ToastUtil.show(m_Handler, sInstance, "发送失败，请重新发送");
			}
		}
	}

	// 计数器
	int count = 0;
	/**
	 * timer and task hold the single pending step; stopTimer cancels both.
	 */
	Timer timer;
	TimerTask task;

	private void startTimer() {
		// Any earlier timer is cancelled first, so only one step is pending at a time.
		stopTimer();
		// A cancelled Timer cannot be scheduled again, so each step gets a new one, and true makes
		// its thread a daemon. The task runs on that thread, not on the UI thread.
		timer = new Timer(true);
		task = new TimerTask() {
			public void run() {
				// count is the index of the last widget sent. With three widgets, the click sends
				// index 0 and each "success" leads to sending 1, then 2. The next success resets
				// count to 0.
				if (count < middlelist.size() - 1) {
					count++;
					widget = widgetService.getWidgetById(middlelist.get(count)
							.getWidgetid());
					MarkBean mark = markService.getInstanceById(middlelist.get(count)
							.getWidgetid());
					if (mark.getMark() == 1) {
						socketMessage.sendCurtCode(widget.getDowncode());
					} else if (mark.getMark() == 2) {
						socketMessage.sendDownCode(widget.getDowncode());
					}
					// The timer stops after each send. The next send waits for another "success"
					// reply.
					stopTimer();
				} else {
					count = 0;
					stopTimer();
				}
			}
		};
		// Each step runs one second after the reply that scheduled it.
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Both are null until the first success reply, hence the checks. Cancelling an already
	 * cancelled task or timer has no effect.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}
}
