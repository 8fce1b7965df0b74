/*
 * Tests the auth-number flow: send() uses SMSSendManager.smsSend on job JOBS with template values
 * "A^123", which writes an SM history row holding a six-digit auth number, and reads that number
 * back from W_SMS_JOB_SND_HST. The remote methods getAuthNum, chk_authEqual and chk_authTime are
 * then checked against it. Setting UPDATE_DT back a day ages a row so the time and newest-row
 * rules can be tested.
 */
package com.skt.ejb;

import static com.skt.ejb.TestContainer.*;
import static org.junit.Assert.*;

import com.skt.ejb.sms.send.manager.SMSSendManager;

import org.junit.Test;

/** Auth numbers: recorded by SMSSendManager, read and checked through the remote interface. */
public class AuthTest {

	/**
	 * Sorted by SEQ_NO descending and read with value(), which takes the first row, so this is the
	 * newest auth number.
	 */
	private static final String AUTH_NUM = "SELECT AUTH_NUM FROM W_SMS_JOB_SND_HST WHERE JOB_CD = ? AND USER_ID = ? ORDER BY SEQ_NO DESC";

	/** An 'SM' history row with a new auth number, as the template send records it. */
	private static String send(String user, String number) throws Exception {
		assertEquals("0", new SMSSendManager(db()).smsSend("JOBS", user, number, "A^123"));
		return value(AUTH_NUM, "JOBS", user);
	}

	@Test
	public void getAuthNumGivesTheNewestSentNumber() throws Exception {
		send("auth8", "0104000001");
		// Ages the first send, so the second send is the newest row and getAuthNum must return its
		// number.
		update("UPDATE W_SMS_JOB_SND_HST SET UPDATE_DT = SYSDATE - 1 WHERE USER_ID = ?", "auth8");
		String newest = send("auth8", "0104000001");
		assertEquals(newest, remote().getAuthNum("JOBS", "auth8", "0104000001"));
		// An unknown user answers "", not null.
		assertEquals("", remote().getAuthNum("JOBS", "nobody", "0104000001"));
	}

	@Test
	public void chkAuthEqualCountsAWrongNumber() throws Exception {
		String auth = send("auth9", "0104000002");
		assertEquals("0", remote().chk_authEqual("JOBS", "auth9", "0104000002", auth));
		// Chooses a six-digit number that surely differs from the real one.
		String wrong = auth.equals("000000") ? "111111" : "000000";
		assertEquals("SMS2107", remote().chk_authEqual("JOBS", "auth9", "0104000002", wrong));
		// A single wrong attempt raises WRNG_CNT from 0 to 1.
		assertEquals("1", value("SELECT WRNG_CNT FROM W_SMS_JOB_SND_HST WHERE USER_ID = ?", "auth9"));
	}

	@Test
	public void chkAuthTimeNeedsASentNumber() throws Exception {
		send("auth10", "0104000003");
		assertEquals("0", remote().chk_authTime("JOBS", "auth10", "0104000003"));
		assertEquals("SMS2108", remote().chk_authTime("JOBS", "nobody", "0104000003"));
		// After aging the row fails the time check; a fresh send passes it again.
		update("UPDATE W_SMS_JOB_SND_HST SET UPDATE_DT = SYSDATE - 1 WHERE USER_ID = ?", "auth10");
		assertEquals("SMS2108", remote().chk_authTime("JOBS", "auth10", "0104000003"));
		send("auth10", "0104000003");
		assertEquals("0", remote().chk_authTime("JOBS", "auth10", "0104000003"));
	}

	@Test
	public void authFlowInitSendAndCheck() throws Exception {
		SMSSendManager manager = new SMSSendManager(db());
		assertTrue(manager.smsInit("JOBS", "auth20", "0104000004"));
		assertEquals("IN", value("SELECT STAT_CD FROM W_SMS_JOB_SND_HST WHERE USER_ID = ?", "auth20"));
		String auth = value(AUTH_NUM, "JOBS", "auth20");
		assertTrue(auth.matches("[0-9]{6}"));
		// The IN row already holds an auth number, but getAuthNum ignores it until smsSendInit
		// turns the row into SM.
		assertEquals("", remote().getAuthNum("JOBS", "auth20", "0104000004"));

		assertEquals("0", manager.smsSendInit("JOBS", "auth20", "0104000004", "A^123"));
		assertEquals("SM", value("SELECT STAT_CD FROM W_SMS_JOB_SND_HST WHERE USER_ID = ?", "auth20"));
		// Appending a digit makes a seven-digit number that cannot match.
		assertEquals("SMS2107", manager.chk_auth("JOBS", "auth20", "0104000004", auth + "9"));
		assertEquals("0", manager.chk_auth("JOBS", "auth20", "0104000004", auth));

		// A null user is stored as NULL in USER_ID.
		assertTrue(manager.smsInit("JOBS", null, "0104000005"));
		assertNull(value("SELECT USER_ID FROM W_SMS_JOB_SND_HST WHERE SVC_NUM = ?", "0104000005"));
	}
}
