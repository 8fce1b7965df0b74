/*
 * A plain bean for one history record: nine string fields and an int counter. Each field has a
 * matching getter and setter that store and return the value unchanged, with no validation.
 */
package com.skt.ejb.sms.send.entity;

public class HistoryEntity {

	/**
	 * The string fields stay null until a setter is called, unlike BusinessJobEntity, whose public
	 * fields start as empty strings.
	 */
	private String seqNo;
	private String jobCd;
	private String userId;
	private String svcNum;
	private String rsrvSmsCd;
	private String authNum;
	private String statCd;
	private String auditDt;
	private String updateDt;
	/**
	 * Defaults to zero when never set, and the setter accepts any int, negative values included.
	 */
	private int wrngCnt;

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getJobCd() {
		return jobCd;
	}

	public void setJobCd(String jobCd) {
		this.jobCd = jobCd;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSvcNum() {
		return svcNum;
	}

	public void setSvcNum(String svcNum) {
		this.svcNum = svcNum;
	}

	public String getRsrvSmsCd() {
		return rsrvSmsCd;
	}

	public void setRsrvSmsCd(String rsrvSmsCd) {
		this.rsrvSmsCd = rsrvSmsCd;
	}

	public String getAuthNum() {
		return authNum;
	}

	public void setAuthNum(String authNum) {
		this.authNum = authNum;
	}

	public String getStatCd() {
		return statCd;
	}

	public void setStatCd(String statCd) {
		this.statCd = statCd;
	}

	public String getAuditDt() {
		return auditDt;
	}

	public void setAuditDt(String auditDt) {
		this.auditDt = auditDt;
	}

	public String getUpdateDt() {
		return updateDt;
	}

	public void setUpdateDt(String updateDt) {
		this.updateDt = updateDt;
	}

	public int getWrngCnt() {
		return wrngCnt;
	}

	public void setWrngCnt(int wrngCnt) {
		this.wrngCnt = wrngCnt;
	}
}
