/*
 * Stand-in for the SMS gateway server (SMSWAS) that SyncManager sends to; the real server is not
 * served here. A TCP server on port 5500 (SynchCodeManager.SYNCH_PORT), all interfaces. Per
 * connection it reads one 260-byte frame laid out as SyncManager.send2Server writes it, picks a
 * result code and writes the frame back with that code in its last 4 bytes:
 * 1004 when user, site, message or number is empty; 1001 when the service code is not a mobile
 * one (010, 011, 016, 017, 018, 019) or the number is not 7 or 8 digits; else 0, printing the
 * message it delivers.
 * Start: java stubs/smswas/SmsGatewayServer.java
 */
package smswas;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class SmsGatewayServer implements Runnable {

	public static final int PORT = 5500;

	private static final List MOBILE = Arrays.asList(new String[] {"010", "011", "016", "017", "018", "019"});

	/** The last message delivered with result 0. */
	public static volatile String lastMessage;

	private ServerSocket m_server;

	public SmsGatewayServer(int port) throws IOException {
		m_server = new ServerSocket();
		m_server.setReuseAddress(true);
		m_server.bind(new InetSocketAddress(port));
	}

	public static void main(String[] args) throws IOException {
		SmsGatewayServer server = new SmsGatewayServer(PORT);
		System.out.println("SMS gateway stand-in listening on port " + PORT);
		server.run();
	}

	/** Serves on port 5500 in a background thread until close. */
	public static SmsGatewayServer start() throws IOException {
		SmsGatewayServer server = new SmsGatewayServer(PORT);
		Thread thread = new Thread(server, "sms-gateway");
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	public void close() throws IOException {
		m_server.close();
	}

	public void run() {
		while (!m_server.isClosed()) {
			try (Socket sock = m_server.accept()) {
				serve(sock);
			} catch (IOException e) {
				if (!m_server.isClosed()) System.out.println("SmsGatewayServer [run] IOException = " + e.getMessage());
			}
		}
	}

	private void serve(Socket sock) throws IOException {
		byte[] frame = new byte[260];
		try {
			new DataInputStream(sock.getInputStream()).readFully(frame);
		} catch (EOFException e) {
			return;		// the client connected and sent nothing
		}
		String user = text(frame, 12, 21);
		String site = text(frame, 33, 21);
		String msg = text(frame, 54, 161);
		String kind = text(frame, 215, 4);
		String num = text(frame, 219, 10);

		int result = 0;
		if (user.equals("") || site.equals("") || msg.equals("") || num.equals("")) {
			result = 1004;
		} else if (!MOBILE.contains(kind) || !num.matches("[0-9]{7,8}")) {
			result = 1001;
		} else {
			lastMessage = msg;
			System.out.println("SmsGatewayServer delivered to " + kind + num + " (" + site + "/" + user + "): " + msg);
		}
		ByteBuffer.wrap(frame).putInt(256, result);
		OutputStream out = sock.getOutputStream();
		out.write(frame);
		out.flush();
	}

	/** A zero-padded EUC-KR text field of the frame. */
	private static String text(byte[] frame, int off, int len) throws IOException {
		int end = off;
		while (end < off + len && frame[end] != 0) end++;
		return new String(frame, off, end - off, "EUC-KR").trim();
	}
}
