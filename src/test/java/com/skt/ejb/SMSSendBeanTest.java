/*
 * Tests the remote interface end to end: reaching the bean, message checks, asynchronous single
 * and multi sends, reservations and their cancellation. Each send is verified by querying
 * W_SMS_JOB or W_SMS_JOB_FWD, where the number is stored split into service code (first three
 * digits) and the rest. Numbers differ per test because all tests share one in-memory database.
 */
package com.skt.ejb;

import static com.skt.ejb.TestContainer.*;
import static org.junit.Assert.*;

import org.junit.Test;

/** Finding the bean, the message checks and the asynchronous single send, through the remote interface. */
public class SMSSendBeanTest {

	/**
	 * Request time in yyyyMMddHHmmss form far ahead of now, so the row stays a pending
	 * reservation; other test classes reuse it.
	 */
	static final String LATER = "20991231120000";

	/**
	 * Counts rows by site, service code and the number without its service code.
	 */
	private static final String JOB_ROWS = "SELECT COUNT(*) FROM W_SMS_JOB WHERE SITE_NAM = ? AND SVC_CD = ? AND SVC_NUM = ?";

	@Test
	public void ejbConnectGivesAWorkingRemoteOrNull() throws Exception {
		SMSSendRemote sms = remote();
		assertNotNull(sms);
		assertEquals("0", sms.chk_Msg("hello"));
		// A closed port makes ejbConnect return null instead of throwing.
		assertNull(EjbManager.getInstance().ejbConnect("t3://127.0.0.1:1"));
	}

	@Test
	public void chkMsgChecksPresenceAndEightyBytes() throws Exception {
		SMSSendRemote sms = remote();
		assertEquals("0", sms.chk_Msg(repeat('a', 80)));
		assertEquals("SMS2102", sms.chk_Msg(repeat('a', 81)));
		assertEquals("SMS2109", sms.chk_Msg(""));
	}

	@Test
	public void getMessageReadsTheMessageTable() throws Exception {
		assertEquals("필수입력값 이상", remote().getMessage("SMS2109"));
		// An unknown code gives MsgDAO's "0" default.
		assertEquals("0", remote().getMessage("SMS9999"));
	}

	@Test
	public void sendSmsAsynchStoresTheMessage() throws Exception {
		SMSSendRemote sms = remote();
		// The seven- and eight-argument overloads; the second passes "010" explicitly and still
		// stores only the last seven digits.
		assertEquals("0", sms.sendSmsAsynch("JOBA", "async7", "0101100001", "", "hello seven", "", ""));
		assertEquals("0", sms.sendSmsAsynch("JOBA", "async8", "010", "0101100002", "", "hello eight", "", ""));
		assertEquals(1, count(JOB_ROWS, "JOBA", "010", "1100001"));
		assertEquals("hello eight", value("SELECT CONTENT FROM W_SMS_JOB WHERE SVC_NUM = ? AND USER_ID = ?", "1100002", "async8"));
		// An empty sender number is stored as a fixed default number.
		assertEquals("0215991599", value("SELECT PHON_NUM FROM W_SMS_JOB WHERE SVC_NUM = ?", "1100001"));
	}

	@Test
	public void sendSmsAsynchWithUrlStoresAReservedSend() throws Exception {
		assertEquals("0", remote().sendSmsAsynch("JOBA", "rsv", "0101100003", "", "later", LATER, "http://m.example.com/r"));
		// REQ_TM is the last six digits of the request time; CALL_URL holds the back URL and
		// CALL_URL_GB is 1.
		assertEquals("20991231120000|120000|http://m.example.com/r|1", value(
				"SELECT REQ_DT || '|' || REQ_TM || '|' || CALL_URL || '|' || CALL_URL_GB FROM W_SMS_JOB WHERE SVC_NUM = ?", "1100003"));
		String longUser = repeat('u', 21);
		// A 21-character user id fails with SMS3101 for both the normal and the forwarded job.
		assertEquals("SMS3101", remote().sendSmsAsynch("JOBA", longUser, "0101100013", "", "later", LATER, "http://m.example.com/r"));
		assertEquals("SMS3101", remote().sendSmsAsynch("JOBF", longUser, "0101100014", "", "later", LATER, "http://m.example.com/r"));
	}

	@Test
	public void sendSmsAsynchRefusesBadInputAndJobs() throws Exception {
		SMSSendRemote sms = remote();
		// Eight digits are too short and a 020 prefix is not mobile; both are input errors, and
		// none of the refused requests is stored.
		assertEquals("SMS2109", sms.sendSmsAsynch("JOBA", "bad", "01012345", "", "short", "", ""));
		assertEquals("SMS2109", sms.sendSmsAsynch("JOBA", "bad", "0201100004", "", "not mobile", "", ""));
		assertEquals("SMS2101", sms.sendSmsAsynch("NOJOB", "bad", "0101100004", "", "unknown", "", ""));
		assertEquals("SMS2101", sms.sendSmsAsynch("JOBS", "bad", "0101100004", "", "sync job", "", ""));
		assertEquals("SMS2115", sms.sendSmsAsynch("JOBE", "bad", "0101100004", "", "ended", "", ""));
		assertEquals(0, count("SELECT COUNT(*) FROM W_SMS_JOB WHERE SVC_NUM = ?", "1100004"));
	}

	@Test
	public void forwardedJobStoresInTheForwardTable() throws Exception {
		assertEquals("0", remote().sendSmsAsynch("JOBF", "fwd", "0101100005", "", "forwarded", "", ""));
		// The forwarded job writes DMN_GB 23 into the forward table and nothing into W_SMS_JOB.
		assertEquals("23", value("SELECT DMN_GB FROM W_SMS_JOB_FWD WHERE SVC_NUM = ?", "1100005"));
		assertEquals(0, count("SELECT COUNT(*) FROM W_SMS_JOB WHERE SVC_NUM = ?", "1100005"));
	}

	@Test
	public void sendSmsMultiAsynchStoresUnderTheLinkedJob() throws Exception {
		SMSSendRemote sms = remote();
		// Sent from JOBS but stored under the site named by the last argument, JOBA; an unknown
		// source or linked job gives SMS2101.
		assertEquals("0", sms.sendSmsMultiAsynch("JOBS", "multi9", "010", "0101100007", "", "multi nine", "", "", "JOBA"));
		assertEquals("0", sms.sendSmsMultiAsynch("JOBS", "multi8", "0101100008", "", "multi eight", "", "", "JOBA"));
		assertEquals(1, count(JOB_ROWS, "JOBA", "010", "1100007"));
		assertEquals(1, count(JOB_ROWS, "JOBA", "010", "1100008"));
		assertEquals("SMS2101", sms.sendSmsMultiAsynch("JOBS", "multi8", "0101100009", "", "x", "", "", "NOJOB"));
		assertEquals("SMS2101", sms.sendSmsMultiAsynch("NOJOB", "multi8", "0101100009", "", "x", "", "", "JOBA"));
		assertEquals(0, count("SELECT COUNT(*) FROM W_SMS_JOB WHERE SVC_NUM = ?", "1100009"));
	}

	@Test
	public void removeSmsSingleCancelsAReservedSend() throws Exception {
		assertEquals("0", remote().sendSmsAsynch("JOBA", "cancel", "0101100010", "", "cancel me", LATER, "http://m.example.com/r"));
		assertEquals("0", remote().removeSmsSingle("JOBA", "0101100010", LATER));
		assertEquals(0, count(JOB_ROWS, "JOBA", "010", "1100010"));
		// The row is gone, so a second cancel fails.
		assertEquals("SMS3101", remote().removeSmsSingle("JOBA", "0101100010", LATER));
	}

	@Test
	public void removeSmsSingleKeepsStartedSends() throws Exception {
		SMSSendRemote sms = remote();
		assertEquals("0", sms.sendSmsAsynch("JOBA", "cancel", "0101100011", "", "started", LATER, "http://m.example.com/r"));
		assertEquals("0", sms.sendSmsAsynch("JOBA", "cancel", "0101100012", "", "sent", LATER, "http://m.example.com/r"));
		// A set BEG_DT marks a started send and STAT_CD 1 a sent one; neither can be cancelled.
		update("UPDATE W_SMS_JOB SET BEG_DT = REQ_DT WHERE SVC_NUM = ?", "1100011");
		update("UPDATE W_SMS_JOB SET STAT_CD = 1 WHERE SVC_NUM = ?", "1100012");
		assertEquals("SMS3101", sms.removeSmsSingle("JOBA", "0101100011", LATER));
		assertEquals("SMS3101", sms.removeSmsSingle("JOBA", "0101100012", LATER));
		assertEquals(1, count(JOB_ROWS, "JOBA", "010", "1100011"));
		assertEquals(1, count(JOB_ROWS, "JOBA", "010", "1100012"));
	}

	@Test
	public void syncAndMultiFlagsGiveTheirFixedText() throws Exception {
		assertEquals("chk_synchYn", remote().chk_syncYn("JOBS"));
		assertEquals("chk_synchYn", remote().chk_multi("JOBS", "JOBA", "u", "0101100006"));
	}

	/**
	 * Builds n copies of c, used for length-limit tests here and in other classes.
	 */
	static String repeat(char c, int n) {
		char[] chars = new char[n];
		java.util.Arrays.fill(chars, c);
		return new String(chars);
	}
}
