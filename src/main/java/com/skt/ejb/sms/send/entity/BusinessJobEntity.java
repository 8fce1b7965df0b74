/*
 * Holds one business send job as public string fields that callers read and write directly; every
 * field starts as an empty string, so unset fields read as empty, not null.
 */
package com.skt.ejb.sms.send.entity;

public class BusinessJobEntity {

	public String m_sSendId = "";
	public String m_sUserId = "";
	public String m_sSiteNam = "";
	public String m_sStatCd = "";
	public String m_sContent = "";
	public String m_sSvcCd = "";
	public String m_sSvcNum = "";
	public String m_sPhonNum = "";
	public String m_sReqDt = "";
	public String m_sBegDt = "";
	public String m_sEndDt = "";
	public String m_sVsmsId = "";
	public String m_sRsltCd = "";
	public String m_sDmnGb = "";
	public String m_sCallUrl = ""; 
	public String m_sCallUrlGb = "";
}
