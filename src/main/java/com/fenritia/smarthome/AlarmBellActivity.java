/*
 * Alarm-bell screen: the on and off buttons set the first widget's status, swap the background
 * image and store the last action, while the study button asks widgetService to send a study code.
 * The UDP receive thread reports the study result to a listener. That listener starts a one-second
 * countdown, reads the reply through socketMessage and posts message 2 or 3 to m_Handler, which
 * stops the timer, hides the countdown and toasts the outcome. Timer ticks reach the views only as
 * message 1 through the same handler.
 */
package com.fenritia.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenritia.smarthome.socket.ReceiveUdpSocketThread;
import com.fenritia.smarthome.utils.SocketChatUtils;
import com.fenritia.smarthome.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmBellActivity extends WidgetBaseActivity {

	private Button turnonButton;
	private Button turnoffButton;
	private Button closeButton;
	private ImageView backgroundImageView;
	private LinearLayout alarmbell_liner_number;
	TextView alarmbell_number;
	String lastdo;
	TimerTask task;
	Timer timer;

	/**
	 * Seconds shown in the countdown; the handler shows 30 down to 1, then on the next tick stops
	 * the timer and resets this to 30 for the next study.
	 */
	int count = 30;

	private ReceiveUdpSocketThread receiveSocketThread = ReceiveUdpSocketThread
			.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sInstance = this;
		title = "警铃";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarmbell);
		init();
	}

	@Override
	protected void onDestroy() {
		// the receive thread outlives this screen: it keeps no listener that holds it
		receiveSocketThread.setOnIfSucceedMessageListener(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		buttonlist.add((Button) findViewById(R.id.alarmbell_study_button));
		turnonButton = (Button) findViewById(R.id.alarmbell_turnon_button);
		turnoffButton = (Button) findViewById(R.id.alarmbell_turnoff_button);
		closeButton = (Button) findViewById(R.id.alarmbell_colse_button);
		alarmbell_liner_number = (LinearLayout) findViewById(R.id.alarmbell_liner_number);
		alarmbell_number = (TextView) findViewById(R.id.alarmbell_number);
		backgroundImageView = (ImageView) findViewById(R.id.allarmbell_imageview);
	}

	@Override
	protected void initListener() {
		for (int i = 0; i < buttonlist.size(); i++) {
			buttonlist.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					widgetService.sendStudycode(v, widgetlist);
				}
			});
		}
		turnonButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Assumes widgetlist holds at least one widget; status 1 marks the bell as on, and
				// 0 below marks it as off.
				widgetlist.get(0).setStatus(1);
				widgetService.update(widgetlist.get(0));
				backgroundImageView
						.setBackgroundResource(R.drawable.alarmbell_turnon);
				lastdo = "开";
				furniture.setLastdo(lastdo);
				furnitureService.update(furniture);
			}
		});
		turnoffButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				widgetlist.get(0).setStatus(0);
				widgetService.update(widgetlist.get(0));
				backgroundImageView
						.setBackgroundResource(R.drawable.alarmbell_turnoff);
				lastdo = "关";
				furniture.setLastdo(lastdo);
				furnitureService.update(furniture);
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		receiveSocketThread
				.setOnIfSucceedMessageListener(new MyOnReceiveMessageListener());
	}

	/**
	 * Created while the activity is built, so it is bound to that thread's looper; messages from
	 * the timer and receive threads are handled here, where views may be changed.
	 */
	private Handler m_Handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Trace: with count 30 the first tick shows 30; after thirty ticks count is 0, so
				// the thirty-first tick hides the number row.
				if (count > 0) {
					alarmbell_liner_number.setVisibility(View.VISIBLE);
					alarmbell_number.setText(count + "");
					count--;
				} else {
					stopTimer();
					alarmbell_liner_number.setVisibility(View.GONE);
					count = 30;
				}
				break;
			case 2:
				stopTimer();
				ToastUtil.show(m_Handler, sInstance, "学习成功");
				alarmbell_liner_number.setVisibility(View.GONE);
				count = 30;
				break;
			case 3:
				stopTimer();
				ToastUtil.show(m_Handler, sInstance, "学习失败");
				alarmbell_liner_number.setVisibility(View.GONE);
				count = 30;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	class MyOnReceiveMessageListener implements
			ReceiveUdpSocketThread.OnIfSucceedMessageListener {

		@Override
		public void getTimeOutMessage(String result) {
			// On success the countdown starts before the reply is read, so it is already running
			// while getUdpSocketByCode is called.
			if ("success".equals(result)) {
				startTimer();
				long code = 0;
				String reply = socketMessage.getUdpSocketByCode();
				if (!reply.equals("timeout")) {
					code = SocketChatUtils.judgeIfDowncode(reply);// 学习指令，返回downcode
				}
				// A zero code, whether from a timeout reply or from judgeIfDowncode, counts as a
				// failed study.
				if (code != 0) {
					m_Handler.sendEmptyMessage(2);
				} else {
					m_Handler.sendEmptyMessage(3);
				}

			} else if ("fail".equals(result)) {
				stopTimer();// 学习失败
				ToastUtil.show(m_Handler, sInstance, "学习失败");

			}
		}
	}

	private void startTimer() {
		stopTimer();
		// A cancelled Timer cannot be scheduled again, so each start builds a new one after
		// stopTimer clears the old; true makes its thread a daemon.
		timer = new Timer(true);
		task = new TimerTask() {
			@Override
			public void run() {
				m_Handler.sendEmptyMessage(1);
			}
		};
		timer.schedule(task, 1000, 1000);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}
}
