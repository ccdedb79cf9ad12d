/*
 * Parses one UDP reply per run and passes the result to listeners. run gets the reply from
 * getUdpSocket, which blocks for up to two seconds and may start a resend, and passes any non-null
 * reply to getSocketMessage. That method gets the protocol tag with SocketChatUtils.getprotocol,
 * compares it with values such as "<add", and maps the status part, which still ends in '>', to a
 * plain string for the matching callback. A successful login also stores the appid in
 * SocketMessage. The "timeout" string produced after the third failed attempt is checked last.
 */
package com.fenritia.smarthome.socket;

import android.util.Log;

import com.fenritia.smarthome.utils.LogUtils;
import com.fenritia.smarthome.utils.SocketChatUtils;

import java.io.InputStream;
import java.net.Socket;
import java.util.List;

public class ReceiveUdpSocketThread extends AbstractUdpSocket implements Runnable {

	// 单例模式
	private static ReceiveUdpSocketThread receiveSocketThread;
	// 寄宿Socket
	private Socket client;
	// 读取客户端到服务器端的信息
	private InputStream in;
	// 传递过来的ip地址
	private String ip;
	// 传递过来的port地址
	private int port;

	/**
	 * Called with no null check, so it must be set before any reply arrives.
	 */
	private OnReceiverMessageListener onReceiverMessageListener;
	/**
	 * Optional listener that is only told whether a device command succeeded or failed; each call
	 * to it is guarded by a null check.
	 */
	private OnIfSucceedMessageListener onIfSucceedMessageListener;

	public void setOnReceiverMessageListener(
			OnReceiverMessageListener onReceiverMessageListener) {
		this.onReceiverMessageListener = onReceiverMessageListener;
	}
	public void setOnIfSucceedMessageListener(
			OnIfSucceedMessageListener onIfSucceedMessageListener) {
		this.onIfSucceedMessageListener = onIfSucceedMessageListener;
	}

	public static interface OnReceiverMessageListener {
		   //注册反馈消息
		public void getReceiveRegestResponseMessage(String message);
			//登陆反馈消息
		public void getReceiveLoginResponseMessage(String message);
			//修改密码反馈消息
		public void getReceiveChangePwdResponseMessage(String message);
			//忘了密码反馈消息
		public void getReceiveForgetPwdMessage(String message);
			// 重新连接路由服务器发往路由终端的返回码消息
		public void getReceiveReLogMessage(boolean isResponse);
			// 接受设备返回码消息
		public void getReceiveUpcodeMessage(long num);
//			 接受门铃设备的设备码
		public void getAlarmBellMessage(List<Long> upcodeArray);
//		    接受的响应错误消息
		public void getAppmsgMessage(String message);
		
		public void getTimeOutMessage();
		
	}
	
	public static interface OnIfSucceedMessageListener{
		public void getTimeOutMessage(String message);
	}

	private ReceiveUdpSocketThread() {

	}

	/**
	 * AbstractUdpSocket.setUdpSocket starts this same instance on a new Thread for every datagram,
	 * so concurrent runs share its fields.
	 */
	public static ReceiveUdpSocketThread getInstance() {
		if (receiveSocketThread == null) {
			receiveSocketThread = new ReceiveUdpSocketThread();
		}
		return receiveSocketThread;
	}


	public void run() {

		String receiveMessage = getUdpSocket();
		// A null reply means no answer arrived, and either a resend has already started or a newer
		// send replaced this one; nothing is passed on.
		if (receiveMessage != null) {
			Log.e("接受", receiveMessage);
			getSocketMessage(receiveMessage);
		}
	}


	private SocketMessage getSocketMessage(String message) {

		SocketMessage socketMessage = SocketMessage.getInstance();
		// 链接
		String protocol = SocketChatUtils.getprotocol(message, 1);
		String content;
		String[] contentarray;
		LogUtils.showLog("protocol:" + protocol);
		//反馈注册信息
		if (protocol.equals("<add")) {

			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			// Only the first comma-separated field is compared, and it still carries the closing
			// '>', which is why the values look like "success>".
			contentarray = content.split(",");

			if (contentarray[0].equals("success>")) {
				onReceiverMessageListener.getReceiveRegestResponseMessage("success");
			} else if (contentarray[0].equals("nameExist>")) {
				onReceiverMessageListener.getReceiveRegestResponseMessage("nameExist");
			} else if (contentarray[0].equals("mailExist>")) {
				onReceiverMessageListener.getReceiveRegestResponseMessage("mailExist");
			} else {
				onReceiverMessageListener.getReceiveRegestResponseMessage("fail");
			}
			//反馈登陆信息
		} else if (protocol.equals("<appid")) {
			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			contentarray = content.split(",");

			// Any first field other than the three error words is taken as the new appid after
			// SocketChatUtils.removelastChat. If the result is not a number, Long.parseLong throws
			// NumberFormatException and success is not reported.
			if (contentarray[0].equals("fail>")) {
				onReceiverMessageListener.getReceiveLoginResponseMessage("fail");
			} else if (contentarray[0].equals("nameError>")) {
				onReceiverMessageListener.getReceiveLoginResponseMessage("nameError");
			} else if (contentarray[0].equals("passwordError>")) {
				onReceiverMessageListener.getReceiveLoginResponseMessage("passwordError");
			} else {
				// 存储当前设备的appid
				socketMessage.setAppid(Long.parseLong(SocketChatUtils
						.removelastChat(contentarray[0])));

				onReceiverMessageListener.getReceiveLoginResponseMessage("success");
			}
			//反馈修改密码信息
		} else if (protocol.equals("<chgpw")) {
			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			contentarray = content.split(",");

			if (contentarray[0].equals("success>")) {
				onReceiverMessageListener.getReceiveChangePwdResponseMessage("success");
			} else if (contentarray[0].equals("nameError>")) {
				onReceiverMessageListener.getReceiveChangePwdResponseMessage("nameError");
			} else if (contentarray[0].equals("passwordError>")) {
				onReceiverMessageListener.getReceiveChangePwdResponseMessage("passwordError");
			} else {
				onReceiverMessageListener.getReceiveChangePwdResponseMessage("fail");
			}
			//接受设备码
		} else if (protocol.equals("<dst")) {
			// Takes the third comma part, then the value after '=', then the text after the first
			// ':' in it. If that text is not all digits and the key is "upcode", the reply goes to
			// getAlarmBellMessage; otherwise judgeIfDowncode produces a code. Example:
			// "<dst=1,src=2,upcode=a:b>" gives "b>", which is not all digits, so the alarm-bell
			// callback runs.
			if(!message.split(",", 3)[2].split("=")[1].split(":")[1].matches("^[0-9]*$") && message.split(",")[2].split("=")[0].equals("upcode")){
				onReceiverMessageListener.getAlarmBellMessage(SocketChatUtils.getCode(message));
			}else{
				long code = SocketChatUtils.judgeIfDowncode(message);
				onReceiverMessageListener.getReceiveUpcodeMessage(code);
				// judgeIfDowncode returning -1 counts as failure for the optional listener; every
				// code, including -1, is still sent to getReceiveUpcodeMessage first.
				if(code != -1){
					if(onIfSucceedMessageListener != null){
						onIfSucceedMessageListener.getTimeOutMessage("success");
					}
					
				}else{
					if(onIfSucceedMessageListener != null){
						onIfSucceedMessageListener.getTimeOutMessage("fail");
					}
				}
			} 
			//客户重新连接服务器端
		} else if (protocol.equals("<app")) {
			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			// Here the whole content is compared, so "msgError>" reports true to
			// getReceiveReLogMessage and any other content reports false.
			if (content.equals("msgError>")) {
				onReceiverMessageListener.getReceiveReLogMessage(true);
			} else {
				onReceiverMessageListener.getReceiveReLogMessage(false);
			}
//		反馈忘了密码消息
		} else if (protocol.equals("<getpw")) {
			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			if (content.equals("success>")) {
				onReceiverMessageListener.getReceiveForgetPwdMessage("success");
			}else if (content.equals("mailError>")) {
				onReceiverMessageListener.getReceiveForgetPwdMessage("mailError");
			}else if (content.equals("mailSendError>")) {
				onReceiverMessageListener.getReceiveForgetPwdMessage("mailSendError");
			} else {
				// Any status not listed above is reported as an empty string.
				onReceiverMessageListener.getReceiveForgetPwdMessage("");
			}
			//返回响应信息错误
		} else if (protocol.equals("<appmsg")) {
			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			// Only "error>" is reported; any other appmsg status produces no callback, and the
			// database branch below works the same way with "fail>".
			if (content.equals("error>")) {
				onReceiverMessageListener.getAppmsgMessage("error");
			}	
		}else if (protocol.equals("<database")) {
			content = SocketChatUtils.getprotocol(message, 2);
			LogUtils.showLog("content:" + content);
			if (content.equals("fail>")) {
				onReceiverMessageListener.getAppmsgMessage("fail");
			}	
		}
		
		// getUdpSocket returns this string after the third failed attempt; both listeners are
		// notified, and the optional one receives "fail".
		if("timeout".equals(message)){
			onReceiverMessageListener.getTimeOutMessage();
			if(onIfSucceedMessageListener != null){
				onIfSucceedMessageListener.getTimeOutMessage("fail");
			}	
		}
		return socketMessage;

	}

}
