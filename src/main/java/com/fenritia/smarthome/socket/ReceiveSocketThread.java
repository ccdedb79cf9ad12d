/*
 * Reads the shared TCP connection on its own thread until the stream ends. run connects only when
 * the shared flag shows no open connection, then loops reading chunks. Each chunk is copied into
 * an array of exactly the bytes read and passed through mergeArray, which joins it with an empty
 * array and hands the result to getSocketMessage. When the stream ends or fails, the flag is
 * cleared and the socket closed, so the next run connects again.
 */
package com.fenritia.smarthome.socket;

import com.fenritia.smarthome.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class ReceiveSocketThread extends AbstractSocket implements Runnable {

	// 单例模式
	private static ReceiveSocketThread receiveSocketThread;
	// 寄宿Socket
	private Socket client;
	// 读取客户端到服务器端的信息
	private InputStream in;
	// 传递过来的ip地址
	private String ip;
	// 传递过来的port地址
	private int port;

	private OnReceiverMessageListener onReceiverMessageListener;

	public void setOnReceiverMessageListener(
			OnReceiverMessageListener onReceiverMessageListener) {
		this.onReceiverMessageListener = onReceiverMessageListener;
	}

	public static interface OnReceiverMessageListener {
		public void getReceiveRegestResponseMessage(boolean isResponse);

		public void getReceiveLoginResponseMessage(boolean isResponse);

		public void getReceiveChangePwdResponseMessage(boolean isResponse);

		public void getReceiveForgetPwdMessage(boolean isResponse);
		
		public void getReceiveReLogMessage(boolean isResponse);
//        重新连接路由服务器发往客户端的返回码消息
		public void getReceiveUpcodeMessage(long num);
	}

	private ReceiveSocketThread() {

	}

	/**
	 * SendSocketThread starts this one instance on a new Thread each time it opens a connection.
	 */
	public static ReceiveSocketThread getInstance() {
		if (receiveSocketThread == null) {
			receiveSocketThread = new ReceiveSocketThread();
		}
		return receiveSocketThread;
	}

	/**
	 * 字节数组合并函数
	 *
	 * @param arrays 要合并的字节数组
	 * @return 按顺序合并后的字节数组
	 */
	private byte[] mergeArray(byte[]... arrays) {
		// 求总长度
		int sum = 0;
		// Example: arrays of length 0 and 5 give a sum of 5, and the copy loop skips the empty
		// one.
		for (byte[] array : arrays) {
			sum += array.length;
		}
		byte[] bs = new byte[sum];
		int index = 0;
		// 逐个拷贝
		for (byte[] array : arrays) {
			int length = array.length;
			if (length - 0 != 0) {
				System.arraycopy(array, 0, bs, index, length);
				index += length;
			}
		}
		getSocketMessage(bs);
		return bs;
	}

	public void run() {
		try {
			ip = getIp();
			port = getPort();
			// The flag is static in AbstractSocket, so a connection already opened by the sender
			// counts and is not opened a second time here.
			if (isSocketconnectflag() == false) {
				setSocket(ip, port);

				setSocketconnectflag(true);
			}

			// On a closed or unconnected socket, getInputStream throws IOException; that reaches
			// the catch in run, which clears the flag.
			client = getSocket();

			in = client.getInputStream();
			getMessage();
		} catch (IOException e) {
			setSocketconnectflag(false);
			LogUtils.showLog("socket 连接失败");
			e.printStackTrace();

		}
	}

	private void getMessage() {

		byte[] temp = new byte[2046];
		int size = 0;
		try {
			// read blocks until bytes arrive and returns -1 when the peer closes the stream; only
			// the first size bytes of temp are valid, which is why they are copied.
			while ((size = in.read(temp)) != -1) {

				byte[] receiveMessage = {};
				System.out.println("size:" + size);
				byte[] temp1 = new byte[size];
				System.arraycopy(temp, 0, temp1, 0, size);
				mergeArray(receiveMessage, temp1);// 来源于自定义的函数
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
		// the stream has ended or failed: the next run connects again
		setSocketconnectflag(false);
		// Closing the shared socket means every sender must connect again, which the cleared flag
		// causes.
		closeSocket();
	}

	/**
	 * 获取存储信息的单例对象
	 *
	 * @param bs 接收到的字节数组
	 * @return 单例的SocketMessage
	 */
	private SocketMessage getSocketMessage(byte[] bs) {

		SocketMessage socketMessage = SocketMessage.getInstance();// 单例模式，单一化管理数据

		return socketMessage;

	}

}
