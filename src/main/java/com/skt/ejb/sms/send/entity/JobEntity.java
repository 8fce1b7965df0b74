/*
 * A serializable bean for one job's settings: its names and flags, its time and count limits,
 * message text, a URL, dates and an auth number. Every field has a getter and setter that copy the
 * value in or out unchanged, so callers fill it once and then read it. No method checks ranges or
 * relates one field to another.
 */
package com.skt.ejb.sms.send.entity;

/**
 * Instances can go through Java serialization, because every field is a String or an int.
 */
public class JobEntity implements java.io.Serializable {

	private String jobCd;               // Job 코드
	private String jobNm;               // Job명 
	private String useYn;               // 사용여부
	private String sndTyp;              // 과금여부
	private String jobInfo;             // Job 설명
	/**
	 * The int limits are zero until set, and their setters store any int, including negative
	 * values, without checks.
	 */
	private int rjctTime;				// Release 시간
	private int maxMm;               	// 유효시간(최대)
	private int maxCnt;              	// 유효카운트(최대) 
	private int rjctDayCnt;         	// Release Day Counter
	private int rjctMonCnt;         	// Release Mon Counter
	private int rjctWrngCnt;        	// 제한오류 유효시간
	private int rjctAuthTm;         	// Release 가능 시간
	private String smsCmnt;				// SMS comment
	private String cbuUrl;
	private String fwdYn;			//문자 wap포워딩 여부
	private String endDt;
	private String curDay;
	private String rtrnNum;

	/**
	 * Accessed through getAuthNum and setAuthNum, so under bean naming the property is authNum,
	 * not sAuthNum.
	 */
	private String sAuthNum;            // 발송인증번호

	/**
	 * The accessors are named JobCode while the field is jobCd, so under bean naming the property
	 * is jobCode.
	 */
	public String getJobCode() {
		return jobCd;
	}

	public void setJobCode(String jobCode) {
		jobCd = jobCode;
	}

	public String getJobNm() {
		return jobNm;
	}

	public void setJobNm(String jobNm) {
		this.jobNm = jobNm;
	}

	public String getUseYn() {
		return useYn;
	}

	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}

	public String getSndTyp() {
		return sndTyp;
	}

	public void setSndTyp(String sndTyp) {
		this.sndTyp = sndTyp;
	}

	public String getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(String jobInfo) {
		this.jobInfo = jobInfo;
	}

	public int getRjctTime() {
		return rjctTime;
	}

	public void setRjctTime(int rjctTime) {
		this.rjctTime = rjctTime;
	}

	public int getMaxMm() {
		return maxMm;
	}

	public void setMaxMm(int maxMm) {
		this.maxMm = maxMm;
	}

	public int getMaxCnt() {
		return maxCnt;
	}

	public void setMaxCnt(int maxCnt) {
		this.maxCnt = maxCnt;
	}

	public int getRjctDayCnt() {
		return rjctDayCnt;
	}

	public void setRjctDayCnt(int rjctDayCnt) {
		this.rjctDayCnt = rjctDayCnt;
	}

	public int getRjctMonCnt() {
		return rjctMonCnt;
	}

	public void setRjctMonCnt(int rjctMonCnt) {
		this.rjctMonCnt = rjctMonCnt;
	}

	public int getRjctWrngCnt() {
		return rjctWrngCnt;
	}

	public void setRjctWrngCnt(int rjctWrngCnt) {
		this.rjctWrngCnt = rjctWrngCnt;
	}

	public int getRjctAuthTm() {
		return rjctAuthTm;
	}

	public void setRjctAuthTm(int rjctAuthTm) {
		this.rjctAuthTm = rjctAuthTm;
	}

	public String getSmsCmnt() {
		return smsCmnt;
	}

	public void setSmsCmnt(String smsCmnt) {
		this.smsCmnt = smsCmnt;
	}

	public String getCbuUrl() {
		return cbuUrl;
	}

	public void setCbuUrl(String cbuUrl) {
		this.cbuUrl = cbuUrl;
	}

	public String getAuthNum() {
		return sAuthNum;
	}

	public void setAuthNum(String sAuthNum) {
		this.sAuthNum = sAuthNum;
	}

	public String getFwdYn() {
		return fwdYn;
	}

	public void setFwdYn(String fwdYn) {
		this.fwdYn = fwdYn;
	}

	public String getEndDt() {
		return endDt;
	}

	public void setEndDt(String endDt) {
		this.endDt = endDt;
	}

	public String getCurDay() {
		return curDay;
	}

	public void setCurDay(String curDay) {
		this.curDay = curDay;
	}

	public String getRtrnNum() {
		return rtrnNum;
	}

	public void setRtrnNum(String rtrnNum) {
		this.rtrnNum = rtrnNum;
	}
}
