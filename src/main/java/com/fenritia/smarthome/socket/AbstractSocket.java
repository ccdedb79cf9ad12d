/*
 * Holds one TCP connection that every subclass shares, because the socket, address and connect
 * flag are all static. setSocket replaces the shared socket with a new one and tries to connect
 * with a ten-second timeout. A failed connect is only logged, which leaves an unconnected socket;
 * later stream calls on it throw IOException. Subclasses check the flag so that they connect only
 * once.
 */
package com.fenritia.smarthome.socket;

import com.fenritia.smarthome.utils.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public abstract class AbstractSocket {

	// Socket对象
	private static Socket socket = null;
	// 端口
	private static int port;
	// IP地址
	private static String ip;

	private static boolean socketconnectflag = false;

	protected int getPort() {
		return port;
	}

	protected void setPort(int port) {
		this.port = port;
	}

	protected String getIp() {
		return ip;
	}

	protected void setIp(String ip) {
		this.ip = ip;
	}

	public void setSocket(String ip, int port){

		socket = new Socket();
		try {
			SocketAddress sa = new InetSocketAddress(ip, port);
			// The timeout is in milliseconds; a connect failure of any kind ends up in the catch
			// below.
			socket.connect(sa, 10000);
		} catch (Exception e) {
			LogUtils.showLog("socket 连接超时");
		}
	}

	protected Socket getSocket() {
		if (socket != null) {
			return socket;
		} else {
			return null;
		}
	}

	public boolean isSocketconnectflag() {
		return socketconnectflag;
	}

	public boolean isSocketConnect() {
		return socket.isConnected();
	}

	public boolean isSocketClose() {
		return socket.isClosed();
	}

	protected void setSocketconnectflag(boolean socketconnectflag) {
		this.socketconnectflag = socketconnectflag;
	}

	public void closeSocket() {

		try {
			socket.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
