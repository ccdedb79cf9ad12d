/*
 * A background service that holds a Wi-Fi lock for its whole lifetime and sends heartbeats. Each
 * check sets the protocol "phoneid" on the shared SocketMessage, starts the shared UDP send thread
 * and then reads the thread's connection flags. On failure it counts consecutive misses, resends a
 * "log" request with the saved credentials, and after more than three misses stops the timer.
 * count and showToastflag carry state between checks. startTimer repeats the check every 10
 * seconds, while startTimer1 runs it once on the caller's thread.
 */
package com.fenritia.smarthome;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fenritia.smarthome.sharedpreference.MessageSharedPreferences;
import com.fenritia.smarthome.socket.SocketMessage;
import com.fenritia.smarthome.socket.UDPSendSocketThread;
import com.fenritia.smarthome.utils.LogUtils;
import com.fenritia.smarthome.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SocketService extends Service {
	private Context sInstance;
	private SocketMessage socketMessage = SocketMessage.getInstance();
	private UDPSendSocketThread sendSocketThread = UDPSendSocketThread.getInstance();
	private MessageSharedPreferences messageSharedPreferences;
	private Timer timer;
	private TimerTask timerTask;
	private int count;
	/**
	 * Set on every failed check, so the next successful check shows "network normal" exactly once
	 * and then clears it.
	 */
	private boolean showToastflag = false;

	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	WifiManager.WifiLock wifiLock;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and has to be started instead.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		messageSharedPreferences = MessageSharedPreferences.getInstance(sInstance);
		// The lock is taken in onCreate and released in onDestroy, keeping Wi-Fi active while the
		// service runs.
		wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).createWifiLock("");
		wifiLock.acquire();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
		wifiLock.release();
	}

	/*
	 * 定时向服务器发送心跳 phoneid 原理
	 */
	private void startTimer() {
		// An existing timer and task are reused. The same TimerTask cannot be scheduled twice, so
		// calling startTimer again without stopTimer first throws IllegalStateException.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					socketMessage.setProtocol("phoneid");
					new Thread(sendSocketThread).start();
					LogUtils.showLog("isclose:" + sendSocketThread.isSocketClose() + "isconnect:"
							+ sendSocketThread.isSocketConnect() + "issocketconnectflag"
							+ sendSocketThread.isSocketconnectflag());
					// The send thread was just started asynchronously, so these flags may still
					// describe the previous send rather than this one.
					if (sendSocketThread.isSocketConnect() && sendSocketThread.isSocketconnectflag()) {
						if (sendSocketThread.isSocketConnect() && !sendSocketThread.isSocketClose()
								&& sendSocketThread.isSocketconnectflag()) {
							if (showToastflag) {
								ToastUtil.show(m_handler, sInstance, "网络连接正常");
								showToastflag = false;
							}
							count = 0;
						}
					} else {
						showToastflag = true;
						count++;
						// For example, failures at 0, 10, 20 and 30 seconds push count to 1, 2, 3
						// and 4. At 30 seconds the timer stops, but the login is still resent once
						// more below. Any successful check resets count to 0.
						if (count > 3) {
							stopTimer();
							ToastUtil.show(m_handler, sInstance, "网络中断，请重新登陆");
						}
						socketMessage.setName(messageSharedPreferences.getUserName());
						socketMessage.setPwd(messageSharedPreferences.getPassWord());
						socketMessage.setProtocol("log");
						new Thread(sendSocketThread).start();
						ToastUtil.show(m_handler, sInstance, "网络中断，重新连接");
					}
				}
			};
		}
		// The first run happens immediately, and later runs follow every 10000 ms.
		timer.schedule(timerTask, 0, 10000);
	}

	/**
	 * It runs the same check as the timer task once, synchronously. Its stopTimer call only
	 * cancels a periodic timer if one is running.
	 */
	private void startTimer1() {
		socketMessage.setProtocol("phoneid");
		new Thread(sendSocketThread).start();
		LogUtils.showLog("isclose:" + sendSocketThread.isSocketClose() + "isconnect:"
				+ sendSocketThread.isSocketConnect() + "issocketconnectflag"
				+ sendSocketThread.isSocketconnectflag());
		if (sendSocketThread.isSocketConnect() && sendSocketThread.isSocketconnectflag()) {
			if (sendSocketThread.isSocketConnect() && !sendSocketThread.isSocketClose()
					&& sendSocketThread.isSocketconnectflag()) {
				if (showToastflag) {
					ToastUtil.show(m_handler, sInstance, "网络连接正常");
					showToastflag = false;
				}
				count = 0;
			}
		} else {
			showToastflag = true;
			count++;
			if (count > 3) {
				stopTimer();
				ToastUtil.show(m_handler, sInstance, "网络中断，请重新登陆");
			}
			socketMessage.setName(messageSharedPreferences.getUserName());
			socketMessage.setPwd(messageSharedPreferences.getPassWord());
			socketMessage.setProtocol("log");
			new Thread(sendSocketThread).start();
			ToastUtil.show(m_handler, sInstance, "网络中断，重新连接");
		}

	}

	/**
	 * The timer and task are cancelled and then set to null, because a cancelled Timer cannot
	 * schedule again, so startTimer has to build new ones.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}

	}

}
