/*
 * Declares the business methods a client calls on the SMS send bean: message and job checks,
 * per-user send-rate rules, auth-number checks, single and multi sends (synchronous through the
 * gateway socket, or stored for later delivery), cancellation and result-text lookup. Most methods
 * answer a String that is "0" on success or an SMS result code whose text getMessage reads. The
 * tests show that overloads without sCallKind store the number the same way as those with it, with
 * the first three digits as service code.
 */
package com.skt.ejb;

import com.skt.ejb.sms.send.entity.JobEntity;
import com.skt.ejb.sms.send.exception.DAOException;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBObject;

/**
 * Remote interface of SMSSendBean, created by SMSSendHome; one method for each business method
 * of the bean.
 */
public interface SMSSendRemote extends EJBObject
{
	/**
	 * The tests expect "0" for an 80-character ASCII message, SMS2102 at 81 characters and SMS2109
	 * when the message is empty.
	 */
	public String chk_Msg(String sMsg) throws RemoteException;

	public String chk_syncYn(String sJobCode) throws RemoteException;

	public String chk_multi(String sJobcode, String sjobCode2, String sUserId, String sServiceNum) throws RemoteException;

	/**
	 * Gives the newest auth number of a sent (SM) history row for the job, user and number, or ""
	 * when there is none, including while the row is only initialised.
	 */
	public String getAuthNum(String sJobcode, String sUserId, String sServiceNum) throws RemoteException;

	/**
	 * "0" after a recent send; SMS2108 when there is no such row or its UPDATE_DT is a day old.
	 */
	public String chk_authTime(String sJobCode, String sUserId, String sServiceNum) throws RemoteException;

	/**
	 * A mismatch answers SMS2107 and adds one to the row's WRNG_CNT.
	 */
	public String chk_authEqual(String sJobCode, String sUserId, String sServiceNum, String authNum) throws RemoteException;

	/**
	 * SMS2103 when a request for the same job, user and number lies in the sRjctTime window;
	 * sFwdYn "Y" searches the forward table; a window of 0 gives SMS2109.
	 */
	public String chk_sendTime(String sFwdYn, String sJobCode, String sUserId, String sServiceNum, int sRjctTime) throws RemoteException;

	public String chk_sendTime(String sJobCode, String sUserId, String sServiceNum, int sRjctTime) throws RemoteException;

	/**
	 * SMS2106 once the requests in the window reach iMaxCnt: one reserved request blocks at 1 and
	 * passes at 2.
	 */
	public String chk_interval(String sFwdYn, String sJobCode, String sUserId, String sServiceNum, int iMaxMn, int iMaxCnt) throws RemoteException;

	public String chk_interval(String sJobCode, String sUserId, String sServiceNum, int iMaxMn, int iMaxCnt) throws RemoteException;

	/**
	 * SMS2104 when today's sent requests (STAT_CD 1 or 3) reach iDayCnt, SMS2105 when the month's
	 * reach iMonCnt.
	 */
	public String chk_dayMontCnt(String sFwdYn, String sJobCode, String sUserId, String sServiceNum, int iDayCnt, int iMonCnt) throws RemoteException;

	public String chk_dayMontCnt(String sJobCode, String sUserId, String sServiceNum, int iDayCnt, int iMonCnt) throws RemoteException;

	public String chk_dayMonthCnt(String sFwdYn, String sJobCode, String sUserId, String sServiceNum, int iDayCnt, int iMonCnt) throws RemoteException;

	public String chk_dayMonthCnt(String sJobCode, String sUserId, String sServiceNum, int iDayCnt, int iMonCnt) throws RemoteException;

	/**
	 * SMS2109 for an empty requested code, SMS2115 when the end date is before the current day,
	 * SMS2101 for a job the checks reject.
	 */
	public String chk_Job(String sDbJobCode, String sDbSndTyp, String sDbUseYn, String sJobCode, String sSndTy, String sDbEndDt, String sDbCurDay) throws DAOException, RemoteException;

	/**
	 * Returns the first failing rule's code: send type, then message length, then send time, then
	 * interval.
	 */
	public String ruleCheck(JobEntity jobEntity, String sJobCode, String sUserId, String sServiceNum, String sMsg, String sSndTyp) throws RemoteException;

	public String ruleCheck(JobEntity jobEntity, String sJobCode, String sUserId, String sServiceNum, String sMsg, String sCbuUrl, String sSndTyp) throws RemoteException;

	public String sendSmsSynch(String sSite, String sUserId, String sCallKind, String sCallNum, String sSenderNum, String sCallMsg) throws Exception, RemoteException;

	public String sendSmsSynch(String sSite, String sUserId, String sCallNum, String sSenderNum, String sCallMsg) throws Exception, RemoteException;

	public String sendSmsAsynch(String sSite, String sUserId, String sCallKind, String sCallNum, String sSenderNum, String sCallMsg, String sTime, String sBackURL) throws Exception, RemoteException;

	public String sendSmsAsynch(String sSite, String sUserId, String sCallNum, String sSenderNum, String sCallMsg, String sTime, String sBackURL) throws Exception, RemoteException;

	/**
	 * Unlike sendSmsSynch, answers the gateway's own code, such as "1001", not a mapped SMS code.
	 */
	public String sendSmsMultiSynch(String sSite, String sUserId, String sCallKind, String sCallNum, String sSenderNum, String sCallMsg, String sSite2) throws Exception, RemoteException;

	public String sendSmsMultiSynch(String sSite, String sUserId, String sCallNum, String sSenderNum, String sCallMsg, String sSite2) throws Exception, RemoteException;

	public String sendSmsMultiAsynch(String sSite, String sUserId, String sCallKind, String sCallNum, String sSenderNum, String sCallMsg, String sTime, String sBackURL, String sSite2) throws Exception, RemoteException;

	public String sendSmsMultiAsynch(String sSite, String sUserId, String sCallNum, String sSenderNum, String sCallMsg, String sTime, String sBackURL, String sSite2) throws Exception, RemoteException;

	/**
	 * Deletes a reserved request not yet started or sent; SMS3101 otherwise.
	 */
	public String removeSmsSingle(String sSite, String sSvcNum, String sReqDt) throws Exception, RemoteException;

	/**
	 * "0" when the code has no message row.
	 */
	public String getMessage(String rlstCode) throws SQLException, DAOException, RemoteException;
}
