/*
 * Tests the rule checks of the remote interface. Each test prepares rows by sending through the
 * bean, where reserve() stores a reserved request with the far-future LATER time and a back URL,
 * or by updating W_SMS_JOB directly, then asserts the result code of one check. Stored numbers
 * drop their three-digit service code, so updates match "0103000005" as SVC_NUM "3000005".
 */
package com.skt.ejb;

import static com.skt.ejb.TestContainer.*;
import static org.junit.Assert.*;

import com.skt.ejb.sms.send.dao.JobDAO;
import com.skt.ejb.sms.send.entity.JobEntity;

import org.junit.Test;

/**
 * The send rules through the remote interface. A reserved send dated later than now counts in the
 * repeat-send and interval windows (on H2 the windows shrink to "after now").
 */
public class RuleCheckTest {

	private static void reserve(String job, String user, String number) throws Exception {
		// The seven-argument overload: no service code, empty sender, time LATER and a back URL.
		assertEquals("0", remote().sendSmsAsynch(job, user, number, "", "reserved", SMSSendBeanTest.LATER, "http://m.example.com/r"));
	}

	@Test
	public void chkJobPassesAKnownJob() throws Exception {
		// Arguments: stored code, type, use flag, requested code, requested type, end date,
		// current day; all agree and the end date is after the day, so "0".
		assertEquals("0", remote().chk_Job("JOBA", "A", "Y", "JOBA", "A", "99991231", "20261217"));
	}

	@Test
	public void chkJobCodes() throws Exception {
		SMSSendRemote sms = remote();
		// An empty requested code fails before any other check.
		assertEquals("SMS2109", sms.chk_Job("JOBA", "A", "Y", "", "A", "99991231", "20261217"));
		assertEquals("SMS2115", sms.chk_Job("JOBE", "A", "Y", "JOBE", "A", "20000101", "20261217"));
		// SMS2101 comes back for NOJOB although every passed field agrees, for use flag N, and for
		// requested type S against stored A.
		assertEquals("SMS2101", sms.chk_Job("NOJOB", "A", "Y", "NOJOB", "A", "99991231", "20261217"));
		assertEquals("SMS2101", sms.chk_Job("JOBU", "A", "N", "JOBU", "A", "99991231", "20261217"));
		assertEquals("SMS2101", sms.chk_Job("JOBA", "A", "Y", "JOBA", "S", "99991231", "20261217"));
	}

	@Test
	public void chkSendTimeFindsARequestInTheWindow() throws Exception {
		SMSSendRemote sms = remote();
		reserve("JOBA", "time", "0103000001");
		// The reserved request falls in a window of 3, so both overloads find it.
		assertEquals("SMS2103", sms.chk_sendTime("N", "JOBA", "time", "0103000001", 3));
		assertEquals("SMS2103", sms.chk_sendTime("JOBA", "time", "0103000001", 3));
		// A different number has no request in the window.
		assertEquals("0", sms.chk_sendTime("JOBA", "time", "0103000002", 3));
		// A window of 0 is refused as input, not searched.
		assertEquals("SMS2109", sms.chk_sendTime("JOBA", "time", "0103000001", 0));
	}

	@Test
	public void chkSendTimeReadsTheForwardTableForY() throws Exception {
		reserve("JOBF", "time", "0103000003");
		// Only "Y" reads the forward table where the JOBF request was stored, so the overload
		// without the flag finds nothing.
		assertEquals("SMS2103", remote().chk_sendTime("Y", "JOBF", "time", "0103000003", 3));
		assertEquals("0", remote().chk_sendTime("JOBF", "time", "0103000003", 3));
	}

	@Test
	public void chkIntervalBlocksAtTheMaximumCount() throws Exception {
		SMSSendRemote sms = remote();
		reserve("JOBA", "interval", "0103000004");
		// One request in the window: a maximum of 1 blocks, 2 passes.
		assertEquals("SMS2106", sms.chk_interval("N", "JOBA", "interval", "0103000004", 10, 1));
		assertEquals("SMS2106", sms.chk_interval("JOBA", "interval", "0103000004", 10, 1));
		assertEquals("0", sms.chk_interval("JOBA", "interval", "0103000004", 10, 2));
	}

	@Test
	public void dayCountCountsTodaysSentRequests() throws Exception {
		SMSSendRemote sms = remote();
		// The new row is not yet counted, so a day limit of 1 still passes until STAT_CD is set to
		// 1.
		assertEquals("0", sms.sendSmsAsynch("JOBA", "day", "0103000005", "", "today", "", ""));
		assertEquals("0", sms.chk_dayMontCnt("N", "JOBA", "day", "0103000005", 1, 50));
		update("UPDATE W_SMS_JOB SET STAT_CD = 1 WHERE SVC_NUM = ? AND USER_ID = ?", "3000005", "day");
		assertEquals("SMS2104", sms.chk_dayMontCnt("N", "JOBA", "day", "0103000005", 1, 50));
		assertEquals("SMS2104", sms.chk_dayMontCnt("JOBA", "day", "0103000005", 1, 50));
		assertEquals("SMS2104", sms.chk_dayMonthCnt("N", "JOBA", "day", "0103000005", 1, 50));
		assertEquals("SMS2104", sms.chk_dayMonthCnt("JOBA", "day", "0103000005", 1, 50));
		// Raising the day limit to 2 passes; a month limit of 1 then fails with SMS2105.
		assertEquals("0", sms.chk_dayMonthCnt("JOBA", "day", "0103000005", 2, 50));
		assertEquals("SMS2105", sms.chk_dayMonthCnt("JOBA", "day", "0103000005", 2, 1));
	}

	@Test
	public void dayCountTakesStatCodeThreeAndNotYesterday() throws Exception {
		SMSSendRemote sms = remote();
		assertEquals("0", sms.sendSmsAsynch("JOBA", "day3", "0103000006", "", "today", "", ""));
		// STAT_CD 3 counts as well; moving REQ_DT to a past day takes the row out of today's
		// count.
		update("UPDATE W_SMS_JOB SET STAT_CD = 3 WHERE SVC_NUM = ? AND USER_ID = ?", "3000006", "day3");
		assertEquals("SMS2104", sms.chk_dayMonthCnt("JOBA", "day3", "0103000006", 1, 50));
		update("UPDATE W_SMS_JOB SET REQ_DT = ? WHERE SVC_NUM = ? AND USER_ID = ?", "20000101120000", "3000006", "day3");
		assertEquals("0", sms.chk_dayMonthCnt("JOBA", "day3", "0103000006", 1, 50));
	}

	@Test
	public void ruleCheckPassesAGoodRequest() throws Exception {
		// The JobEntity comes straight from JobDAO, so ruleCheck sees the fixture job's stored
		// limits.
		JobEntity job = new JobDAO(db()).getOneValue("JOBA");
		assertEquals("0", remote().ruleCheck(job, "JOBA", "rule", "0103000007", "hello", "A"));
		assertEquals("0", remote().ruleCheck(job, "JOBA", "rule", "0103000007", "hello", "http://m.example.com/a", "A"));
	}

	@Test
	public void ruleCheckReturnsTheFirstFailure() throws Exception {
		SMSSendRemote sms = remote();
		JobEntity job = new JobDAO(db()).getOneValue("JOBA");
		// 81 characters, one over the 80-character limit.
		String longText = SMSSendBeanTest.repeat('x', 81);
		reserve("JOBA", "rule", "0103000008");
		// Order of checks: send type S fails first, then the long message, then the reserved
		// request's send time.
		assertEquals("SMS2101", sms.ruleCheck(job, "JOBA", "rule", "0103000008", longText, "S"));
		assertEquals("SMS2102", sms.ruleCheck(job, "JOBA", "rule", "0103000008", longText, "A"));
		assertEquals("SMS2103", sms.ruleCheck(job, "JOBA", "rule", "0103000008", "hello", "A"));
		// The URL overload checks the URL's length before the send time, so SMS2110 wins over
		// SMS2103; a short URL falls back to SMS2103.
		assertEquals("SMS2110", sms.ruleCheck(job, "JOBA", "rule", "0103000008", "hello", longText, "A"));
		assertEquals("SMS2103", sms.ruleCheck(job, "JOBA", "rule", "0103000008", "hello", "http://m.example.com/a", "A"));
		// With rjctTime 0 and maxCnt 1 the interval check decides, giving SMS2106.
		job.setRjctTime(0);
		job.setMaxCnt(1);
		assertEquals("SMS2106", sms.ruleCheck(job, "JOBA", "rule", "0103000008", "hello", "A"));
	}
}
