/*
 * Sends one UDP datagram per command and receives its reply on the same socket, making up to three
 * attempts before reporting "timeout". setUdpSocket binds a fresh socket to the local port equal
 * to the destination port, sends the message, queues the socket and starts the receiver thread.
 * That thread calls getUdpSocket, which takes the oldest queued socket, waits up to two seconds
 * for a reply and then closes the socket. The target, the last message and the attempt counter are
 * kept in shared fields, so a retry resends the stored message.
 */
package com.fenritia.smarthome.socket;

import android.util.Log;

import com.fenritia.smarthome.utils.LogUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

	public abstract class AbstractUdpSocket {

	// Socket对象
	private static DatagramSocket udpSocket = null;
	// 已发送命令的Socket: each receiver thread takes one and reads the reply on it
	private static final BlockingQueue<DatagramSocket> sentSockets = new LinkedBlockingQueue<DatagramSocket>();
	// 端口
	private static int port;
	// IP地址
	private static String ip;
	// 接收用的数据包
	DatagramPacket dp = null;
	//控制发送次数
	int tries = 1;
	//判断收发信息是否匹配
	private static byte[] message;
	private static boolean socketconnectflag = false;
	private ReceiveUdpSocketThread receiveSocketThread;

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

	//udp创建连接
	public void setUdpSocket(String ip, int port, byte[] message) {
		this.ip = ip;
		this.port = port;
		this.message = message;
		Log.e("发送", new String(message, 0, message.length).trim());
		try {
			DatagramSocket udpSocket = new DatagramSocket(null);
			// Address reuse lets a new socket bind the same local port while an earlier socket,
			// still waiting for its reply, holds it.
			udpSocket.setReuseAddress(true);
			udpSocket.bind(new InetSocketAddress(port));
			InetAddress server = InetAddress.getByName(ip);
			DatagramPacket packet = new DatagramPacket(message, message.length, server,
					port);
			udpSocket.send(packet);
			// the reply comes to this socket, which stays open for the receiver thread
			sentSockets.add(udpSocket);
			receiveSocketThread = ReceiveUdpSocketThread.getInstance();
			new Thread(receiveSocketThread).start();
			
		} catch (Exception e) {
			LogUtils.showLog("socket 连接超时");
		}
	}
	//udp连接接收信息
	public String getUdpSocket(){
		String reply = null;
		byte[] sentMessage = message;
		// poll returns null when nothing is queued; setSoTimeout then throws, and the catch path
		// treats this like a timeout.
		DatagramSocket udpSocket = sentSockets.poll();
		try {
			udpSocket.setSoTimeout(2000);//设置等待时间
			byte[] buf = new byte[2048];
			dp = new DatagramPacket(buf, 0, buf.length);
			udpSocket.receive(dp);
			String received = new String(dp.getData(),0 , dp.getLength()).trim();
			// Keeps the text up to the first '>' and adds the '>' back; for example,
			// "<add=success>junk" becomes "<add=success>".
			reply = received.split(">")[0]+">";
			udpSocket.close();
			tries = 1;
		} catch (Exception e) {
			if (udpSocket != null) {
				udpSocket.close();
			}
			// Retries only if no newer command has replaced message in the meantime; otherwise the
			// failure belongs to an older send and the reply stays null.
			if(message == sentMessage){
				// Example: the first timeout with tries 1 resends and sets tries to 2, the second
				// resends and sets 3, and the third returns "timeout". Each resend starts another
				// receiver thread, so this call itself returns null.
				if(tries < 3){
					
					setUdpSocket(ip, port, message);
					tries ++;
				}else if(tries >= 3){
					tries = 1;
					reply = "timeout";
				}
			}
			
		}
		return reply;
	}
	
	// 获取链接

	protected DatagramSocket getSocket() {

		if (udpSocket != null) {
			return udpSocket;
		} else {
			return null;
		}

	}

	// 连接是否正常

	public boolean isSocketconnectflag() {
		return socketconnectflag;
	}

	// 判断连接是否正常

	public boolean isSocketConnect() {
		return udpSocket.isConnected();
	}

	// 判断连接是否关闭

	public boolean isSocketClose() {
		return udpSocket.isClosed();
	}

	// 设置连接状态
	protected void setSocketconnectflag(boolean socketconnectflag) {
		this.socketconnectflag = socketconnectflag;
	}

	// 关闭连接

	public void closeSocket() {
		udpSocket.close();
	}
}
