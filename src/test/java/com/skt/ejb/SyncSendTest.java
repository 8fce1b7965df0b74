package com.skt.ejb;

import static com.skt.ejb.TestContainer.*;
import static org.junit.Assert.*;

import com.skt.ejb.sms.send.manager.SMSSendManager;
import com.skt.ejb.sms.send.util.Globals;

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
	}

	@Test
	public void sendSmsSynchWithoutGatewayGivesSMS3105() throws Exception {
		gateway.close();
		try {
			assertEquals("SMS3105", remote().sendSmsSynch("JOBS", "sync5", "0102000003", "", "nobody listens"));
		} finally {
			gateway = SmsGatewayServer.start();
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
		assertEquals("SMS2109", sms.sendSmsMultiSynch("", "multi6", "0102000005", "", "no job", "JOBS"));
	}

	@Test
	public void testDBPoolStoresInsteadOfSending() throws Exception {
		String pool = Globals.EJB_DBJNDI_NAME;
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
