/*
 * A Runnable, kept as one shared instance, that builds a text request from whatever protocol and
 * fields the SocketMessage singleton holds at the moment it runs. Each branch wraps the fields in
 * angle brackets, and code requests use the form "<dst=serverid,src=appid,name=value>". The bytes,
 * together with the static ip and port, go to setUdpSocket inherited from AbstractUdpSocket, and
 * then the connect flag is set. Because ip and port are static, the two-argument constructor also
 * changes the target used by the shared instance.
 */
package com.fenritia.smarthome.socket;

import com.fenritia.smarthome.utils.LogUtils;

import java.io.OutputStream;
import java.net.Socket;

public class UDPSendSocketThread extends AbstractUdpSocket implements Runnable {
	private static String ip;
	private static int port;
	private static UDPSendSocketThread sendSocketThread;
	private ReceiveUdpSocketThread receiveSocketThread = ReceiveUdpSocketThread
			.getInstance();

	private Socket client;
	private OutputStream os;

	private UDPSendSocketThread() {

	}

	public UDPSendSocketThread(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public void run() {
		// sendMessage runs here, inside the thread, so the fields are read at send time and not
		// when the send method was called.
		setUdpSocket(ip, port, sendMessage());
		setSocketconnectflag(true);

	}

	/**
	 * A protocol that matches no branch leaves the message empty, and an empty byte array is
	 * passed on.
	 */
	private byte[] sendMessage() {
		String message = "";
		SocketMessage socketMessage = SocketMessage.getInstance();
		String protocol = socketMessage.getProtocol();
		// Regest protocol "<add=name,password,mail>"
		if (protocol.equals("add")) {

			message = "<add=" + socketMessage.getName() + ","
					+ socketMessage.getPwd() + "," + socketMessage.getMail()
					+ ">";

		}
		// login protocol <log=name,password>
		else if (protocol.equals("log")) {

			message = "<log=" + socketMessage.getName() + ","
					+ socketMessage.getPwd() + ">";
		}
		// changedpwd protocol(<chgpw=name,password,newpassword>)
		else if (protocol.equals("chgpw")) {

			message = "<chgpw=" + socketMessage.getName() + ","
					+ socketMessage.getPwd() + "," + socketMessage.getNewpwd()
					+ ">";
		}
		// study code protocol
		else if (protocol.equals("studycode")) {
			// With serverid 5, appid 10001 and studycode 42 this gives
			// "<dst=5,src=10001,studycode=42>".
			message = "<dst=" + socketMessage.getServerid() + ",src="
					+ socketMessage.getAppid() + ",studycode="
					+ socketMessage.getStudycode() + ">";
		}
		// downcode protocol
		else if (protocol.equals("downcode")) {
			message = "<dst=" + socketMessage.getServerid() + ",src="
					+ socketMessage.getAppid() + ",downcode="
					+ socketMessage.getDowncode() + ">";
		}
		// phoneid protocol "<PHONEID=10001>"
		else if (protocol.equals("phoneid")) {
			message = "<PHONEID=" + socketMessage.getAppid() + ">";

		} else if (protocol.equals("ircode")) {
			message = "<dst=" + socketMessage.getServerid() + ",src="
					+ socketMessage.getAppid() + ",ircode="
					+ socketMessage.getIrcode() + ">";
		} else if (protocol.equals("getpw")) {
			message = "<getpw=" + socketMessage.getName() + ","
					+ socketMessage.getMail() + ">";
		} else if (protocol.equals("curtcode")) {
			message = "<dst=" + socketMessage.getServerid() + ",src="
					+ socketMessage.getAppid() + ",curtcode="
					+ socketMessage.getCurtcode() + ">";
		}else if (protocol.equals("upcode")) {
			// The upcode value is read from the curtcode field, where sendUpCode stores it.
			message = "<dst=" + socketMessage.getServerid() + ",src="
					+ socketMessage.getAppid() + ",upcode="
					+ socketMessage.getCurtcode() + ">";
		}
		// messages carrying a password are logged by protocol only
		if (protocol.equals("add") || protocol.equals("log") || protocol.equals("chgpw")) {
			LogUtils.showLog(protocol);
		} else {
			LogUtils.showLog(message);
		}
		// getBytes uses the platform's default charset.
		return message.getBytes();
	}

	public static UDPSendSocketThread getInstance() {
		if (sendSocketThread == null) {
			// Built from whatever static ip and port are set at first use; later changes to them
			// still reach this instance because the fields are static.
			sendSocketThread = new UDPSendSocketThread(ip, port);
		}
		return sendSocketThread;
	}

}
