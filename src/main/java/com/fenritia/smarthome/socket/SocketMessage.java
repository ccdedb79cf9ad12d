/*
 * Holds one shared set of request fields (name, passwords, mail, ids, codes, port) plus a protocol
 * tag, and offers send methods that fill the fields for one request type and then start a new
 * thread on the shared UDPSendSocketThread. That thread reads the fields back from this same
 * instance only when it runs, so a second send call made before then changes what the first one
 * sends. Appid and serverid are never set by the send methods and must be stored beforehand for
 * the dst/src messages. getUdpSocketByCode listens separately on the stored port for one reply.
 */
package com.fenritia.smarthome.socket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class SocketMessage {

	// login
	public static final String LOGIN = "log";
	/**
	 * Names starting with "<" are the prefixes of incoming replies; the others are the tags that
	 * UDPSendSocketThread compares against as literals, so renaming a value here also needs the
	 * matching literal changed there.
	 */
	public static final String RELOG = "<app";
	public static final String LOGINRESPONSE = "<appid";
	// regest
	public static final String REGEST = "add";
	public static final String REGESTRESPONSE = "<add";
	// forget passwrod
	public static final String FORGETPASSWORD = "getpw";
	public static final String FORGETPASSWORDRESPONSE = "<getpw";
	// changed password
	public static final String CHANGEPWD = "chgpw";
	public static final String CHANGEPWDRESPONSE = "<chgpw";

	// downcode
	public static final String DOWNCODE = "downcode";
	public static final String DOWNCODERESPONSE = "<downcoderesponse";
	// app message
	public static final String APPMSG = "<appmsg";

	// ircode
	public static final String INFRARED = "ircode";
	// Database single code
	public static final String DATABASE = "<database";
	
	//upcode
	public static final String UPCODE = "<dst";
	
	// local area code
	public static final String STUDYCODE = "studycode";

	// normal handshaking
	public static final String NORMALCHECK = "phoneid";
	public static final String CURTCODE = "curtcode";
	
	public static final String UPCODES="upcode";

	private static SocketMessage socketMessage = null;
	/**
	 * Fetched once when this singleton is built, so every send method starts its thread on the
	 * same Runnable.
	 */
	private UDPSendSocketThread sendSocketThread = UDPSendSocketThread
			.getInstance();
	private String protocol;
	private String name;
	private String pwd;
	private long appid;
	private long serverid;
	private String newpwd;
	
	private long studycode;
	private long curtcode;
	
	private long upcode;
	private long downcode;
	private long ircode;

	private String mail;
	private int port;
	

	private SocketMessage() {

	}

	public static SocketMessage getInstance() {
		if (socketMessage == null) {
			socketMessage = new SocketMessage();
		}
		return socketMessage;
	}

	public long getAppid() {
		return appid;
	}

	public void setAppid(long appid) {
		this.appid = appid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public long getServerid() {
		return serverid;
	}

	public void setServerid(long serverid) {
		this.serverid = serverid;
	}

	public long getStudycode() {
		return studycode;
	}

	public void setStudycode(long studycode) {
		this.studycode = studycode;
	}

	public long getUpcode() {
		return upcode;
	}

	public void setUpcode(long upcode) {
		this.upcode = upcode;
	}

	public long getDowncode() {
		return downcode;
	}

	public void setDowncode(long downcode) {
		this.downcode = downcode;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public long getIrcode() {
		return ircode;
	}

	public void setIrcode(long ircode) {
		this.ircode = ircode;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public long getCurtcode() {
		return curtcode;
	}

	public void setCurtcode(long curtcode) {
		this.curtcode = curtcode;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	// Regest
	public void sendRegestMessage(String name, String password, String mail) {
		socketMessage.setName(name);
		socketMessage.setPwd(password);
		socketMessage.setMail(mail);
		socketMessage.setProtocol(REGEST);
		// Each call starts a fresh thread on the shared Runnable; nothing waits for it or reports
		// whether sending worked.
		new Thread(sendSocketThread).start();
	}

	// login
	public void sendLoginMessage(String name, String password) {
		socketMessage.setName(name);
		socketMessage.setPwd(password);
		socketMessage.setProtocol(LOGIN);
		new Thread(sendSocketThread).start();
	}

	// changed password
	public void sendChangePwdMessage(String name, String password,
			String newpassword) {
		socketMessage.setName(name);
		socketMessage.setPwd(password);
		socketMessage.setNewpwd(newpassword);
		socketMessage.setProtocol(CHANGEPWD);
		new Thread(sendSocketThread).start();
	}

	// forget password
	public void sendForgetPwdMessage(String name, String mail) {
		socketMessage.setProtocol(FORGETPASSWORD);
		socketMessage.setName(name);
		socketMessage.setMail(mail);
		new Thread(sendSocketThread).start();
	}

	public void sendDownCode(long downcode) {
		socketMessage.setProtocol(DOWNCODE);
		socketMessage.setDowncode(downcode);
		new Thread(sendSocketThread).start();
	}

	// ircode
	public void sendIRCode(long ircode) {
		socketMessage.setProtocol(INFRARED);
		socketMessage.setIrcode(ircode);
		new Thread(sendSocketThread).start();
	}

	// local area code
	public void sendStudyCode(long studycode) {
		socketMessage.setProtocol(STUDYCODE);
		socketMessage.setStudycode(studycode);
		new Thread(sendSocketThread).start();
	}

	public void sendCurtCode(long curtcode) {
		socketMessage.setProtocol(CURTCODE);
		socketMessage.setCurtcode(curtcode);
		new Thread(sendSocketThread).start();
	}

	// the upcode is carried in the curtcode field
	public void sendUpCode(long curtcode) {
		// This overwrites the stored curtcode, so a later curtcode ack is checked against this
		// value.
		socketMessage.setProtocol(UPCODES);
		socketMessage.setCurtcode(curtcode);
		new Thread(sendSocketThread).start();
	}

	private static DatagramSocket udpSocket = null;
	/**
	 * Reassigned on every call to getUdpSocketByCode; it holds the last packet received.
	 */
	DatagramPacket dp = null;

	// waits up to 30s for one datagram on the port and returns its first "<...>" part
	public String getUdpSocketByCode() {
		String reply = null;
		try {
			// Created unbound so that address reuse can be switched on before bind, which the
			// socket only honours when set before binding.
			udpSocket = new DatagramSocket(null);
			udpSocket.setReuseAddress(true);
			// Binds to the port stored through setPort; a port of 0 lets the system pick any free
			// port.
			udpSocket.bind(new InetSocketAddress(port));
			udpSocket.setSoTimeout(30000);
			byte[] buf = new byte[2048];
			// A datagram longer than 2048 bytes is cut to the buffer size.
			dp = new DatagramPacket(buf, 0, buf.length);
			udpSocket.receive(dp);
			String received = new String(dp.getData(), 0, dp.getLength()).trim();
			// Everything after the first '>' is dropped, e.g. "<ack=1>xyz" gives "<ack=1>"; text
			// with no '>' comes back whole with '>' appended.
			reply = received.split(">")[0] + ">";
			udpSocket.close();
		} catch (Exception e) {
			reply = "timeout";
			if (udpSocket != null) {
				udpSocket.close();
			}
		}

		return reply;
	}

}
