/*
 * Stand-in for the home gateway. The real gateway is a server that commands the home's devices and
 * is not rebuilt here: this plain UDP peer answers the app's messages as shared/GUIDE.md's protocol
 * table says. It keeps the accounts it is told about in memory, answers each datagram to its sender
 * after a short pause, acknowledges each device code with the code it got, sends a study code's ack
 * a second time about a second later, and, once told that a bell rang, answers the app's next device
 * message with the alarm report of every bell that rang. Told to, it leaves messages unanswered.
 * It prints every message it gets and sends.
 *
 * Run alone: java gateway.HomeGateway [host] [port]; type "ring CODE" on its standard input.
 */
package gateway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeGateway implements AutoCloseable {

	public static final String HOST = "127.0.0.2";
	public static final int PORT = 10960;
	static final long PAUSE_MS = 200;
	static final long STUDY_PRESS_MS = 1000;

	private static class Account {
		String password;
		String mail;
		long appid;
	}

	private final DatagramSocket socket;
	private final Map<String, Account> accounts = new HashMap<>();
	private final List<String> received = new ArrayList<>();
	private final ScheduledExecutorService replies = Executors.newSingleThreadScheduledExecutor();
	private long nextAppid = 1001;
	private String ringing;
	private volatile boolean bellPressedOnStudy = true;
	private volatile boolean answering = true;

	public HomeGateway(String host, int port) throws IOException {
		socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(host, port));
		Thread listener = new Thread(this::listen, "home-gateway");
		listener.setDaemon(true);
		listener.start();
	}

	/** An account the gateway already holds, as if it had been registered before. */
	public synchronized void account(String name, String password, String mail) {
		register(new String[] { name, password, mail });
	}

	/** The next device message is answered with the alarm report of the bells rung so far, this one among them. */
	public synchronized void ring(long code) {
		ringing = ringing == null ? String.valueOf(code) : ringing + "," + code;
		System.out.println("gateway: bell " + code + " rang");
	}

	/** Whether the bell is pressed while it learns, which sends a study code's ack again. */
	public void pressBellOnStudy(boolean pressed) {
		bellPressedOnStudy = pressed;
	}

	/** Whether messages are answered; unanswered ones are still got and kept. */
	public void answer(boolean on) {
		answering = on;
	}

	/** Every message got so far, in order. */
	public synchronized List<String> received() {
		return new ArrayList<>(received);
	}

	@Override
	public void close() {
		replies.shutdownNow();
		socket.close();
	}

	private void listen() {
		byte[] buf = new byte[2048];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				socket.receive(packet);
			} catch (IOException e) {
				return;
			}
			String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
			String message = text.split(">")[0] + ">";
			System.out.println("gateway got:  " + message);
			String answer;
			synchronized (this) {
				received.add(message);
				answer = answer(message);
			}
			if (answer != null && answering) {
				send(answer, packet.getSocketAddress(), PAUSE_MS);
				if (answer.contains("ack=studycode:") && bellPressedOnStudy) {
					send(answer, packet.getSocketAddress(), PAUSE_MS + STUDY_PRESS_MS);
				}
			}
		}
	}

	private void send(String answer, SocketAddress to, long delayMs) {
		replies.schedule(() -> {
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			try {
				socket.send(new DatagramPacket(bytes, bytes.length, to));
				System.out.println("gateway sent: " + answer);
			} catch (IOException e) {
				System.out.println("gateway could not send " + answer + ": " + e.getMessage());
			}
		}, delayMs, TimeUnit.MILLISECONDS);
	}

	private String answer(String message) {
		int eq = message.indexOf('=');
		if (!message.startsWith("<") || eq < 0) {
			return null;
		}
		String verb = message.substring(1, eq);
		String[] args = message.substring(eq + 1, message.length() - 1).split(",", -1);
		switch (verb) {
		case "add":
			return "<add=" + register(args) + ">";
		case "log":
			return "<appid=" + login(args) + ">";
		case "chgpw":
			return "<chgpw=" + changePassword(args) + ">";
		case "getpw":
			return "<getpw=" + recoverPassword(args) + ">";
		case "dst":
			return device(message.substring(1, message.length() - 1).split(","));
		default:
			return null;
		}
	}

	private String register(String[] args) {
		if (args.length != 3 || args[0].isEmpty()) {
			return "fail";
		}
		if (accounts.containsKey(args[0])) {
			return "nameExist";
		}
		for (Account account : accounts.values()) {
			if (account.mail.equals(args[2])) {
				return "mailExist";
			}
		}
		Account account = new Account();
		account.password = args[1];
		account.mail = args[2];
		account.appid = nextAppid++;
		accounts.put(args[0], account);
		return "success";
	}

	private String login(String[] args) {
		if (args.length != 2) {
			return "fail";
		}
		String refused = refuse(args[0], args[1]);
		return refused != null ? refused : String.valueOf(accounts.get(args[0]).appid);
	}

	private String changePassword(String[] args) {
		if (args.length != 3) {
			return "fail";
		}
		String refused = refuse(args[0], args[1]);
		if (refused != null) {
			return refused;
		}
		accounts.get(args[0]).password = args[2];
		return "success";
	}

	// nameError or passwordError when the name and password match no account, else null
	private String refuse(String name, String password) {
		Account account = accounts.get(name);
		if (account == null) {
			return "nameError";
		}
		return account.password.equals(password) ? null : "passwordError";
	}

	private String recoverPassword(String[] args) {
		Account account = args.length == 2 ? accounts.get(args[0]) : null;
		if (account == null || !account.mail.equals(args[1])) {
			return "mailError";
		}
		// a stand-in sends no mail: the mail being the account's is all it can check
		return "success";
	}

	// <dst=SERVERID,src=APPID,KIND=CODE>
	private String device(String[] fields) {
		if (fields.length != 3 || !fields[1].startsWith("src=") || !fields[2].contains("=")) {
			return null;
		}
		String server = fields[0].substring("dst=".length());
		String app = fields[1].substring("src=".length());
		String[] code = fields[2].split("=", 2);
		String head = "<dst=" + app + ",src=" + server + ",";
		if (ringing != null) {
			String report = head + "upcode=alarm:" + ringing + ">";
			ringing = null;
			return report;
		}
		return head + "ack=" + code[0] + ":" + code[1] + ">";
	}

	public static void main(String[] args) throws IOException {
		String host = args.length > 0 ? args[0] : HOST;
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		try (HomeGateway gateway = new HomeGateway(host, port)) {
			System.out.println("gateway listening on " + host + ":" + port);
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				String[] words = line.trim().split("\\s+");
				if (words.length == 2 && words[0].equals("ring")) {
					gateway.ring(Long.parseLong(words[1]));
				}
			}
		}
	}
}
