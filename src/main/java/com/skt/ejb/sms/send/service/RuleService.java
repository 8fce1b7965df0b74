/*
 * Validates an SMS send request against job rules and reports the first rule it breaks as a string
 * code, with "0" meaning every check passed. The four ruleCheck and multiRuleCheck entry points
 * chain the same chk_ methods, stopping at the first non-"0" result, so their order decides which
 * code a caller sees. The database checks each build a fresh HistoryDAO on the Connection held by
 * the instance, while the static checks (message length, URL, required fields, carrier prefix)
 * need no connection. returnSendNum, getAuthNum, getJobSendType, chk_authTime and chk_authEqual
 * stand apart from the chains and are called on their own.
 */
package com.skt.ejb.sms.send.service;

import com.skt.ejb.sms.send.dao.HistoryDAO;
import com.skt.ejb.sms.send.entity.JobEntity;
import com.skt.ejb.sms.send.exception.DAOException;
import com.skt.ejb.sms.send.util.StringUtil;

import java.sql.Connection;

public class RuleService {
	
	/**
	 * Shared by every HistoryDAO this instance creates; the instance only borrows it and never
	 * closes it.
	 */
	private Connection m_connection = null;
		
	public RuleService(Connection connection) {
		m_connection = connection;
	}
	
	/**
	 * Leaves m_connection null, so any method here that builds a HistoryDAO passes it null; only
	 * the static checks work without a connection.
	 */
	public RuleService() {
	}

	// JOB CHECK	
	public String ruleCheck(JobEntity jobEntity, String sJobCode, String sUserId, String sServiceNum, String sMsg,String sSndTyp) throws DAOException {
		// Order is job, message length, reject time, interval, then day/month repeat; reject time
		// and repeat run only when the job's configured values are positive, while interval always
		// runs here.
		String rstCd = "0";
		// Job 체크  (요청 보내는 job의 코드가 db와 일치 하는지 와 Job 서비스의 종료일 도달 여뷰를 체크한다.)
		rstCd = chk_Job(jobEntity.getJobCode(),jobEntity.getSndTyp(),jobEntity.getUseYn(),sJobCode,sSndTyp,jobEntity.getEndDt(),jobEntity.getCurDay());
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 
		// 메세지 길이 체크
		rstCd = chk_Msg(sMsg);
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 
		
		// rjct time check
		// DB가 0이면 체크 하지 않는 것임.
		if(jobEntity.getRjctTime() > 0) {
			rstCd = chk_sendTime(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getRjctTime());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;
			}  
		}
		// interval check (최대 분, 최대 횟수)
		rstCd = chk_interval(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getMaxMm(),jobEntity.getMaxCnt());
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;	
		}
		// 반복보내기 체크
		// DB가 0이면 체크 하지 않는 것임.
		if(jobEntity.getRjctDayCnt() > 0) {
			rstCd = chk_dayMonthCnt(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum, jobEntity.getRjctDayCnt(), jobEntity.getRjctMonCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;
			} 			
		} 						
		return rstCd;
	}
	// 발송번호 리턴 호출 
	public String returnSendNum(String sSendNum, String dSendNum) throws DAOException {
		// Prefers the caller's number after trimming; whitespace-only or null falls through to the
		// default number.
		String rstNum = "";
		if(sSendNum != null ) {
			rstNum = sSendNum.trim();		
		}
		// Example: sSendNum "  " and dSendNum "02-123-4567" give "021234567" after
		// StringUtil.replaceStr drops "-". A null dSendNum gives "", since "".equals(null) is
		// false and the null check then fails.
		if( "".equals(rstNum) && !"".equals(dSendNum) && dSendNum != null ) {	
			// "-"를 제거한다. 
			rstNum = StringUtil.replaceStr(dSendNum.trim(), "-", "");	
		}
		return rstNum;		
	}

	// 단락별 발송
	// JOB CHECK
	public String multiRuleCheck(JobEntity jobEntity, String sJobCode, String sUserId, String sServiceNum, String sMsg,String sSndTyp) throws DAOException {
		// Same checks as the six-argument ruleCheck, but the day/month repeat check runs before
		// the interval check, so a request failing both gets SMS2104 or SMS2105 here instead of
		// SMS2106.
		String rstCd = "0";

		// Job 체크  (요청 보내는 job의 코드가 db와 일치 하는지 와 Job 서비스의 종료일 도달 여뷰를 체크한다.)
		rstCd = chk_Job(jobEntity.getJobCode(),jobEntity.getSndTyp(),jobEntity.getUseYn(),sJobCode,sSndTyp,jobEntity.getEndDt(),jobEntity.getCurDay());
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 
		// 메세지 길이 체크
		rstCd = chk_Msg(sMsg);
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 
		
		// rjct time check
		// DB가 0이면 체크 하지 않는것임
		if(jobEntity.getRjctTime() > 0) {
			rstCd = chk_sendTime(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getRjctTime());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;
			} 
		}
		// 반복보내기 체크
		if( jobEntity.getRjctDayCnt() > 0 ) {
			rstCd = chk_dayMonthCnt(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum, jobEntity.getRjctDayCnt(), jobEntity.getRjctMonCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;	
			} 
		}		
		// interval check (최대 분, 최대 횟수)
		if(jobEntity.getMaxMm() > 0 && jobEntity.getMaxMm() > 0) {
			// Unlike the six-argument ruleCheck, the interval check is skipped when the job's max
			// minutes is zero or less.
			rstCd = chk_interval(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getMaxMm(),jobEntity.getMaxCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;	
			} 
		}
		return rstCd;
	}	
	
	// VASP Url까지 발송 정책 체크 복합상품 발송
	// JOB CHECK
	public String ruleCheck(JobEntity jobEntity, String sJobCode, String sUserId, String sServiceNum, String sMsg, String sCbuUrl,String sSndTyp) throws DAOException {
		// Adds the CBU URL check after the message check; interval runs before the day/month
		// repeat check, as in the six-argument ruleCheck.
		String rstCd = "0";

		// Job 체크  (요청 보내는 job의 코드가 db와 일치 하는지 와 Job 서비스의 종료일 도달 여뷰를 체크한다.)
		rstCd = chk_Job(jobEntity.getJobCode(),jobEntity.getSndTyp(),jobEntity.getUseYn(),sJobCode,sSndTyp,jobEntity.getEndDt(),jobEntity.getCurDay());
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 
		rstCd = chk_Msg(sMsg);
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		}
		rstCd = chk_Cbu(sCbuUrl);		
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 	
		// rjct time check
		// DB가 0이면 체크 하지 않는것임
		if(jobEntity.getRjctTime() > 0) {
			rstCd = chk_sendTime(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getRjctTime());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;
			} 
		}		
		// interval check (최대 분, 최대 횟수)
		if(jobEntity.getMaxMm() > 0 && jobEntity.getMaxMm() > 0) {
			rstCd = chk_interval(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getMaxMm(),jobEntity.getMaxCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;	
			} 
		}				
		// 반복보내기 체크 
		if( jobEntity.getRjctDayCnt()>0 ) {
			rstCd = chk_dayMonthCnt(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum, jobEntity.getRjctDayCnt(), jobEntity.getRjctMonCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;	
			} 
		}				
						
		return rstCd;
	}		

	// 복합상품 (VAS) 단락별  발송
	// JOB CHECK
	public String multiRuleCheck(JobEntity jobEntity, String sJobCode, String sUserId, String sServiceNum, String sMsg, String sCbuUrl,String sSndTyp) throws DAOException {
		// Combines the URL check of the seven-argument ruleCheck with the repeat-before-interval
		// order of the six-argument multiRuleCheck.
		String rstCd = "0";

		// Job 체크  (요청 보내는 job의 코드가 db와 일치 하는지 와 Job 서비스의 종료일 도달 여뷰를 체크한다.)
		rstCd = chk_Job(jobEntity.getJobCode(),jobEntity.getSndTyp(),jobEntity.getUseYn(),sJobCode,sSndTyp,jobEntity.getEndDt(),jobEntity.getCurDay());
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 
		// 메세지 길이 체크
		rstCd = chk_Msg(sMsg);
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		}  
		rstCd = chk_Cbu(sCbuUrl);		
		if(!rstCd.equalsIgnoreCase("0")) {
			return rstCd;
		} 		
		// rjct time check
		// DB가 0이면 체크 하지 않는것임
		if(jobEntity.getRjctTime() > 0) {
			rstCd = chk_sendTime(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getRjctTime());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;
			} 
		}		
		// 반복보내기 체크 
		if( jobEntity.getRjctDayCnt()>0 ) {
			rstCd = chk_dayMonthCnt(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum, jobEntity.getRjctDayCnt(), jobEntity.getRjctMonCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;	
			} 
		}			
		// interval check (최대 분, 최대 횟수)
		if(jobEntity.getMaxMm() > 0 && jobEntity.getMaxMm() > 0) {
			rstCd = chk_interval(jobEntity.getFwdYn(),sJobCode,sUserId,sServiceNum,jobEntity.getMaxMm(),jobEntity.getMaxCnt());
			if(!rstCd.equalsIgnoreCase("0")) {
				return rstCd;	
			} 
		}
		return rstCd;
	}		

	/*******************************************************************************************
		메세지 길이 체크 (80 BYTE 초과 불가)
	********************************************************************************************/
	public static String chk_Msg(String sMsg)  {
		// 80 BYTE를 넘어서면 안됨
		if (sMsg == null || sMsg.equals("")) {
			return "SMS2109";
		} else {			
			// Length is counted in bytes of the platform default charset, so a multibyte character
			// counts more than once; for example 40 Hangul characters are 80 bytes in EUC-KR and
			// pass, while in UTF-8 they are 120 bytes and return SMS2102.
			byte[] msgByte = sMsg.getBytes();
			if(msgByte.length>80)
			return "SMS2102";
		}
		return "0";
	}
	
	/*******************************************************************************************
		CBU URL체크
	********************************************************************************************/
	public static String chk_Cbu(String sUrl)  {
		
		// An absent URL is allowed; a present one reuses the 80-byte rule, and any failure there,
		// even one not about length, is reported as SMS2110.
		if (sUrl == null || sUrl.equalsIgnoreCase("")) {
			return "0";
		} else {
			// CHECK MESSAGE LENGTH
			if(!chk_Msg(sUrl).equalsIgnoreCase("0") )
			return "SMS2110";
		}
		return "0";
	}	

	/*******************************************************************************************
		JOB  체크
	********************************************************************************************/
	public String chk_Job(String sDbJobCode, String sDbSndTyp,String sDbUseYn,String sJobCode,String sSndTyp,String sDbEndDt,String sDbCurDay) throws DAOException {
		// The DAO is created before the empty-code check, so it is built even when the method
		// returns SMS2109 at once.
		HistoryDAO historyDAO = new HistoryDAO(m_connection);

		if (sJobCode == null || sJobCode.equals("")) {
			return "SMS2109";
		} else {
			// 현재일이 DB 종료일을 지나면 발송할 수 없음.
			if(sDbCurDay != null && sDbEndDt != null ) {
				// Both values are compared as integers, so each must parse as an int or
				// NumberFormatException escapes; for example current 21 against end 20 returns
				// SMS2115, while equal values still pass.
				if( Integer.parseInt(sDbCurDay) > Integer.parseInt(sDbEndDt)) {
					return "SMS2115";
				}
			}
			// Existence is checked with the code from the request, but the use flag and send type
			// are checked with the code from the JobEntity.
			if( !historyDAO.getJobCode(sJobCode)) {
				return "SMS2101";
			}	
			if( !historyDAO.getJobCodeUseYn(sDbJobCode)) {
				return "SMS2101";
			}	
			// 발송 요청 메세지헤더와  DB 상용 메세지 HEAD 체크 
			if( !historyDAO.getJobSendType(sDbJobCode,sSndTyp)) {
				return "SMS2101";
			}																	
		}
		return "0";	
	}
	
	/*******************************************************************************************
		SEND  반복보내기
	********************************************************************************************/
	public String chk_sendTime(String sFwdYn, String sJobCode, String sUserId,String sServiceNum,int sRjctTime) throws DAOException {
		// Defensive guard; the rule chains call this only when the reject time is positive, so
		// SMS2109 comes back only from direct calls.
		if(sRjctTime<=0) {
			return "SMS2109";
		} 
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		// A true result from the DAO for this forward flag, job, user and number within the reject
		// time blocks the send.
		if(historyDAO.getRjctTimeInValue(sFwdYn, sJobCode, sUserId, sServiceNum, sRjctTime)) {
			return "SMS2103";
		} 
		return "0";
	}
	
	/*******************************************************************************************
		JOB 반복보내기
	********************************************************************************************/
	public String chk_dayMonthCnt(String sFwdYn, String sJobCode,String sUserId,String sServiceNum, int iDayCnt, int iMonCnt) throws DAOException {
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		// "M" is tested before "D", so a monthly result wins; any other value, including an empty
		// one, passes as "0".
		String rlst = historyDAO.getRjctDayMonInValue(sFwdYn,sJobCode,sUserId,sServiceNum,iDayCnt,iMonCnt);
		if(rlst.equalsIgnoreCase("M")) {
			return "SMS2105";
		} 
		if(rlst.equalsIgnoreCase("D")) {
			return "SMS2104";
		} 
		return "0";
	}
	
	/*******************************************************************************************
		JOB interval 
	********************************************************************************************/
	public String chk_interval(String sFwdYn, String sJobCode, String sUserId,String sServiceNum,int iMaxMn, int iMaxCnt ) throws DAOException {
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		if(!historyDAO.getIntervalInValue(sFwdYn,sJobCode,sUserId,sServiceNum,iMaxMn,iMaxCnt)) {
			return "SMS2106";
		} 
		return "0";
	}

	/*******************************************************************************************
		iAuthRcvDte 인증번호 유효시간 체크 
	********************************************************************************************/
	public String chk_authTime(String sJobCode, String sUserId,String sServiceNum) throws DAOException {
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		// A false result from the DAO means the auth number is outside its valid time and gives
		// SMS2108.
		if(!historyDAO.getAuthTime(sJobCode,sUserId,sServiceNum)) {
			return "SMS2108";
		} 
		return "0";
	}

	/*******************************************************************************************
		인증번호 조회
	********************************************************************************************/
	public String getAuthNum(String sJobcode,String sUserId,String sServiceNum) throws DAOException{
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		String rlst = historyDAO.getAuthNum(sJobcode,sUserId,sServiceNum);
		return rlst;
	}	
	
	/*******************************************************************************************
		Job Code 발송 타입 리턴
	********************************************************************************************/
	public String getJobSendType(String sJobcode) throws DAOException{
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		String rlst = historyDAO.getJobSendType(sJobcode);
		return rlst;
	}
		

	/*******************************************************************************************
		인증번호 일치 체크
	********************************************************************************************/
	public String chk_authEqual(String sJobCode, String sUserId,String sServiceNum,String authNum) throws DAOException {
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		// The DAO result must be non-null, as equalsIgnoreCase is called on it; the comparison
		// ignores letter case.
		String authDb = historyDAO.getAuthNum(sJobCode,sUserId,sServiceNum);
		// 인증번호 틀리면   인증횟수 추가 후 오류코드를 리턴한다. 
		if(!authDb.equalsIgnoreCase(authNum)) {
			// The mismatch is recorded through the DAO before SMS2108-style rejection code SMS2107
			// is returned, so each wrong attempt changes stored state.
			historyDAO.stateAuthNumUpdate(sJobCode,sUserId,sServiceNum);
			return "SMS2107";
		} 
		return "0";
	}
		
	/**
	 * 필수 입력값을 검증한다.
	 */
	public static String chk_null(String sJobCode, String sUserId,String sServiceNum) {
		String rlstCd = "SMS2109";
		if (sJobCode == null || sJobCode.equalsIgnoreCase("") ) {
			return rlstCd;
		} 
		if (sUserId == null || sUserId.equalsIgnoreCase("") ) {
			return rlstCd;
		} 		
		// The service number must be at least 10 characters; "0101234567" passes on length,
		// "010123456" returns SMS2109.
		if (sServiceNum == null || sServiceNum.equalsIgnoreCase("") || sServiceNum.length()<10 ) {
			return rlstCd;
		} 	
		return "0";
	}

	/**
	 * 단락별 발송의 필수 입력값을 검증한다.
	 */
	public static String chk_nullMulti(String sConJobCode, String sSendJobCode ,String sUserId,String sServiceNum) {
		String rlstCd = "SMS2109";
		if (sConJobCode == null || sConJobCode.equalsIgnoreCase("") ) {
			return rlstCd;
		} 		
		if (sSendJobCode == null || sSendJobCode.equalsIgnoreCase("") ) {
			return rlstCd;
		} 			
		if (sUserId == null || sUserId.equalsIgnoreCase("") ) {
			return rlstCd;
		} 		
		if (sServiceNum == null || sServiceNum.equalsIgnoreCase("") || sServiceNum.length()<10 ) {
			return rlstCd;
		} 	
		return "0";
	}	
	
	/**
	 * 이동통신사업자 국번판별
	 * @param sCallNum 검사할 발송번호
	 */
	public static String divMobilNum(String sCallNum) {			
		String rlstCd = "SMS2109";
		// The number must have at least 3 characters or substring throws
		// StringIndexOutOfBoundsException; a null number throws NullPointerException.
		String str = sCallNum.substring(0,3);		
		// Only the leading three characters are tested: "0105551234" gives "0", while "0215551234"
		// gives SMS2109.
		if(str.equals("010")||str.equals("011")||str.equals("017")||str.equals("016")||str.equals("018")||str.equals("019")) {
			return "0";
		}else {			
			return rlstCd;
		}
	}

}
