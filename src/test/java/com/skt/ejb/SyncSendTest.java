package com.skt.ejb;

import static com.skt.ejb.TestContainer.*;
import static org.junit.Assert.*;

import com.skt.ejb.sms.send.manager.SMSSendManager;
import com.skt.ejb.sms.send.manager.SyncManager;
import com.skt.ejb.sms.send.manager.SynchCodeManager;
import com.skt.ejb.sms.send.util.Globals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import smswas.SmsGatewayServer;

/** Synchronous sends over the socket to the SMS gateway stand-in. */
public class SyncSendTest {

	private static SmsGatewayServer gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = SmsGatewayServer.start();
	}

	@AfterClass
	public static void stopGateway() throws Exception {
		gateway.close();
	}

	@Test
	public void sendSmsSynchDeliversThroughTheGateway() throws Exception {
		SMSSendRemote sms = remote();
		assertEquals("0", sms.sendSmsSynch("JOBS", "sync6", "010", "0102000001", "", "sync six"));
		assertEquals("sync six", SmsGatewayServer.lastMessage);
		assertEquals("0", sms.sendSmsSynch("JOBS", "sync5", "0112000002", "", "sync five"));
		assertEquals("sync five", SmsGatewayServer.lastMessage);
	}

	@Test
	public void sendSmsSynchMapsTheGatewayRefusal() throws Exception {
		assertEquals("SMS2112", remote().sendSmsSynch("JOBS", "sync5", "010-123-4567", "", "refused"));
		long start = System.currentTimeMillis();
		// A 22-character user is refused with SMS3103; the elapsed-time check requires this to
		// come without waiting on a socket timeout.
		assertEquals("SMS3103", remote().sendSmsSynch("JOBS", SMSSendBeanTest.repeat('u', 22), "0102000011", "", "user too long"));
		assertTrue(System.currentTimeMillis() - start < SynchCodeManager.SOCKET_TIME_OUT_SEC);
	}

	@Test
	public void sendSmsSynchWithoutGatewayGivesSMS3105() throws Exception {
		gateway.close();
		try {
			assertEquals("SMS3105", remote().sendSmsSynch("JOBS", "sync5", "0102000003", "", "nobody listens"));
			// new String("") is a different object from the literal "", so only a content
			// comparison treats it as empty; 1004 comes back with no gateway listening.
			assertEquals(1004, new SyncManager().sendSmsSynch("JOBS", new String(""), "010", "2000003", "", "no user"));
		} finally {
			gateway = whenPortIsFree(SmsGatewayServer::start);
		}
	}

	/** A closed server's port is let go once its accepting thread has woken. */
	private static <T> T whenPortIsFree(Callable<T> open) throws Exception {
		// Up to 21 bind attempts, 50 ms apart; the last BindException is rethrown.
		for (int i = 0;; i++) {
			try {
				return open.call();
			} catch (BindException e) {
				if (i == 20) throw e;
				Thread.sleep(50);
			}
		}
	}

	/**
	 * In place of the stand-in: a gateway that answers 1001 in two pieces, 300 ms apart, and
	 * takes the next connection only once the client has closed the last.
	 */
	private static ServerSocket gatewayInPieces(final int connections) throws Exception {
		gateway.close();
		final ServerSocket server = whenPortIsFree(() -> {
			ServerSocket socket = new ServerSocket();
			// Reuse is set before bind so the port can be taken while the old socket is still
			// closing.
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(SmsGatewayServer.PORT));
			return socket;
		});
		new Thread() {
			public void run() {
				// Serves exactly the given number of connections, then the thread ends.
				for (int i = 0; i < connections; i++) {
					try (Socket sock = server.accept()) {
						byte[] frame = new byte[260];
						new DataInputStream(sock.getInputStream()).readFully(frame);
						// Puts 1001 as a big-endian int into the frame's last four bytes, at
						// offset 256 of 260.
						ByteBuffer.wrap(frame).putInt(256, 1001);
						OutputStream out = sock.getOutputStream();
						// Sends 20 bytes, pauses 300 ms, then the other 240, so the client must
						// keep reading until all 260 bytes arrive.
						out.write(frame, 0, 20);
						out.flush();
						Thread.sleep(300);
						out.write(frame, 20, 240);
						// Blocks until the client closes its socket, so a client that left it open
						// would stall the next connection.
						sock.getInputStream().read();
					} catch (Exception e) {
					}
				}
			}
		}.start();
		return server;
	}

	@Test
	public void sendSmsSynchReadsAReplyThatComesInPieces() throws Exception {
		ServerSocket server = gatewayInPieces(1);
		try {
			assertEquals("SMS2112", remote().sendSmsSynch("JOBS", "pieces", "0102000007", "", "in pieces"));
		} finally {
			server.close();
			gateway = whenPortIsFree(SmsGatewayServer::start);
		}
	}

	@Test
	public void sendSmsMultiSynchClosesItsSocket() throws Exception {
		ServerSocket server = gatewayInPieces(3);
		try {
			SMSSendRemote sms = remote();
			// Each call needs the previous socket closed; all three get the raw 1001.
			assertEquals("1001", sms.sendSmsMultiSynch("JOBS", "close7", "010", "0102000008", "", "first", "JOBS"));
			assertEquals("1001", sms.sendSmsMultiSynch("JOBS", "close6", "0102000009", "", "second", "JOBS"));
			assertEquals("1001", sms.sendSmsMultiSynch("JOBS", "close7", "010", "0102000010", "", "third", "JOBS"));
		} finally {
			server.close();
			gateway = whenPortIsFree(SmsGatewayServer::start);
		}
	}

	@Test
	public void sendSmsMultiSynchGivesTheGatewayReplyCode() throws Exception {
		SMSSendRemote sms = remote();
		assertEquals("0", sms.sendSmsMultiSynch("JOBS", "multi7", "010", "0102000004", "", "multi seven", "JOBS"));
		assertEquals("multi seven", SmsGatewayServer.lastMessage);
		assertEquals("1001", sms.sendSmsMultiSynch("JOBS", "multi7", "010", "010-123-4567", "", "refused", "JOBS"));
		assertEquals("0", sms.sendSmsMultiSynch("JOBS", "multi6", "0102000005", "", "multi six", "JOBS"));
		assertEquals("multi six", SmsGatewayServer.lastMessage);
		// An empty site is refused with SMS2109.
		assertEquals("SMS2109", sms.sendSmsMultiSynch("", "multi6", "0102000005", "", "no job", "JOBS"));
	}

	@Test
	public void testDBPoolStoresInsteadOfSending() throws Exception {
		String pool = Globals.EJB_DBJNDI_NAME;
		// With this pool name sendSmsSynch stores the message in W_SMS_JOB and does not contact
		// the gateway; the static name is restored in finally for other tests.
		Globals.EJB_DBJNDI_NAME = "TestDBPool";
		try {
			SmsGatewayServer.lastMessage = null;
			assertEquals("0", new SMSSendManager(db()).sendSmsSynch("JOBS", "pooled", "0102000006", "", "stored"));
			assertEquals("stored", value("SELECT CONTENT FROM W_SMS_JOB WHERE SITE_NAM = ? AND SVC_CD = ? AND SVC_NUM = ?", "JOBS", "010", "2000006"));
			assertNull(SmsGatewayServer.lastMessage);
		} finally {
			Globals.EJB_DBJNDI_NAME = pool;
		}
	}
}
