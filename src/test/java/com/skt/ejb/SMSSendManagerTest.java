/*
 * Tests SMSSendManager calls that the bean never makes (template sends, single store, EJB lookup),
 * on the shared connection from db(). Template sends fill a message from ^-separated values and
 * record a history row in W_SMS_JOB_SND_HST.
 */
package com.skt.ejb;

import static com.skt.ejb.TestContainer.*;
import static org.junit.Assert.*;

import com.skt.ejb.sms.send.manager.SMSSendManager;
import com.skt.ejb.sms.send.util.StringUtil;

import org.junit.Test;

/** SMSSendManager's own calls that no bean method makes, on a connection to the bean's database. */
public class SMSSendManagerTest {

	/**
	 * Joins STAT_CD, RSRV_SMS_CD and AUTH_NUM with "|" so one string holds the whole row.
	 */
	private static final String HISTORY = "SELECT STAT_CD || '|' || RSRV_SMS_CD || '|' || AUTH_NUM FROM W_SMS_JOB_SND_HST WHERE USER_ID = ?";

	@Test
	public void smsSendRecordsASentRowWithAnAuthNumber() throws Exception {
		assertEquals("0", new SMSSendManager(db()).smsSend("JOBS", "tpl18", "0105000001", "A^123"));
		assertTrue(value(HISTORY, "tpl18").matches("SM\\|N\\|[0-9]{6}"));
	}

	@Test
	public void smsSendChecksTheFilledTemplate() throws Exception {
		SMSSendManager manager = new SMSSendManager(db());
		// Seventy filled-in digits push the message past its limit; the async job JOBA is refused
		// for a template send; neither writes history.
		assertEquals("SMS2102", manager.smsSend("JOBS", "tpl18b", "0105000002", "A^" + SMSSendBeanTest.repeat('9', 70)));
		assertEquals("SMS2101", manager.smsSend("JOBA", "tpl18b", "0105000002", "A^123"));
		assertNull(value(HISTORY, "tpl18b"));
		// Each $ takes the next ^-separated value in order: "$1" fills the first and "2" the
		// second, and the inserted "$1" is not filled again.
		assertEquals("a $1 b 2", StringUtil.makeStr("a $ b $", "$1^2"));
	}

	@Test
	public void smsSendWithUrlMarksReservedSends() throws Exception {
		SMSSendManager manager = new SMSSendManager(db());
		// A non-empty time marks the row reserved (Y), an empty one N; a 70-character back URL
		// fails with SMS2110.
		assertEquals("0", manager.smsSend("JOBA", "tpl19", "0105000003", "kim", SMSSendBeanTest.LATER, "r19"));
		assertTrue(value(HISTORY, "tpl19").startsWith("SM|Y|"));
		assertEquals("0", manager.smsSend("JOBA", "tpl19n", "0105000004", "kim", "", "r19"));
		assertTrue(value(HISTORY, "tpl19n").startsWith("SM|N|"));
		assertEquals("SMS2110", manager.smsSend("JOBA", "tpl19x", "0105000005", "kim", "", SMSSendBeanTest.repeat('r', 70)));
	}

	@Test
	public void sendSmsSingleStoresWithoutRules() throws Exception {
		// The number comes already split into service code and rest; the test expects -1 back
		// while the row is still stored.
		assertEquals(-1, new SMSSendManager(db()).sendSmsSingle("single", "JOBU", "single send", "010", "5000006", ""));
		assertEquals("single send", value("SELECT CONTENT FROM W_SMS_JOB WHERE SITE_NAM = ? AND SVC_NUM = ?", "JOBU", "5000006"));
	}

	@Test
	public void ejbConnectFindsTheBeanOrGivesNull() throws Exception {
		SMSSendManager manager = new SMSSendManager(db());
		assertEquals("0", manager.ejbConnect(URL).chk_Msg("hello"));
		// The no-argument overload reaches the same bean as the explicit URL.
		assertEquals("0", manager.ejbConnect().chk_Msg("hello"));
		assertNull(manager.ejbConnect("t3://127.0.0.1:1"));
	}
}
