package com.skt.ejb.sms.send.dao;

import com.skt.ejb.sms.send.entity.BusinessJobEntity;
import com.skt.ejb.sms.send.entity.JobEntity;
import com.skt.ejb.sms.send.exception.DAOException;
import com.skt.ejb.sms.send.util.DatabaseQuery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Runs the SMS job queries on a connection supplied by the caller and never closes it. The
 * statement and result set live in fields, so one instance must not run two calls at the same
 * time.
 */
public class JobDAO {
	private Connection 		m_conn;
	private ResultSet 		m_rset; 
	private DatabaseQuery 	m_query;
	
	
	/**
	 * Set only by select when a row matches, and never reset. After a miss it still holds whatever
	 * it held before.
	 */
	public BusinessJobEntity		m_bjEntity; 

	
	/**
	 * These are bound as stat_cd and dmn_gb. "05" goes to w_sms_job and "23" goes to
	 * w_sms_job_fwd, so which table a row lands in and its dmn_gb value change together.
	 */
	private static final int 			BUSINESS_STATCD 		= 0;
	private static final String 		BUSINESS_DMNGB			= "05";
	private static final String 		BUSINESS_FWD_DMNGB		= "23";
	
	
	PreparedStatement m_pstmt;
	
	
	/**
	 * send_id comes from w_sms_job_seq, which both tables share, so ids are unique across
	 * w_sms_job and w_sms_job_fwd. req_dt is the full 14-digit database time and req_tm its last
	 * six digits.
	 */
	private static final String 		INSERT 		= 
	    	 							"insert into w_sms_job"+
	    								" (send_id, user_id, site_nam, stat_cd, content," +
	    								"svc_cd, svc_num, phon_num, req_dt, req_tm,  dmn_gb)     " + 
	    								"values (w_sms_job_seq.nextval, ?, ?, ?,?,?, ?, ?, to_char(sysdate, 'YYYYMMDDHH24MISS'), "+
	    								" to_char(sysdate, 'HH24MISS'), ?) ";

	private static final String 		INSERT_FWD		= 
									"insert into w_sms_job_fwd"+
		 							" (send_id, user_id, site_nam, stat_cd, content," +
		 							"svc_cd, svc_num, phon_num, req_dt, req_tm,  dmn_gb)     " + 
		 							"values (w_sms_job_seq.nextval, ?, ?, ?,?,?, ?, ?, to_char(sysdate, 'YYYYMMDDHH24MISS'), "+
		 							" to_char(sysdate, 'HH24MISS'), ?) ";
	
	/**
	 * Each ? is bound in order: seven column values, then sTime four times, then dmn_gb, call_url
	 * and call_url_gb, 13 in all. In Oracle '' is NULL, and decode treats NULL as matching NULL,
	 * so an empty or null sTime falls back to sysdate for both req_dt and req_tm.
	 */
	private static final String 		INSERT_RESERVE = 
	    								"insert into w_sms_job " + 
	    								"    (send_id, user_id, site_nam, stat_cd, content, svc_cd, svc_num, phon_num, req_dt, req_tm,  dmn_gb, call_url, call_url_gb ) " +
	    								"     " +
	    								"values (w_sms_job_seq.nextval, ?, ?, ?, ?, ?, ?, ?, decode(?, '', to_char(sysdate, 'YYYYMMDDHH24MISS'), ?), " + 
	    								"             decode(?, '', to_char(sysdate, 'HH24MISS'), substr( ? , 9,6)), ?, ?, ?) ";

	/**
	 * Same binding order and sTime fallback as INSERT_RESERVE, but writes to w_sms_job_fwd.
	 */
	private static final String 		INSERT_RESERVE_FWD = 
									    "insert into w_sms_job_fwd " + 
									    "    (send_id, user_id, site_nam, stat_cd, content, svc_cd, svc_num, phon_num, req_dt, req_tm,  dmn_gb, call_url, call_url_gb ) " +
									    "     " +
									    "values (w_sms_job_seq.nextval, ?, ?, ?, ?, ?, ?, ?, decode(?, '', to_char(sysdate, 'YYYYMMDDHH24MISS'), ?), " + 
									    "             decode(?, '', to_char(sysdate, 'HH24MISS'), substr( ? , 9,6)), ?, ?, ?) ";

		
		
	private static final String 		SELECT_JOB = "SELECT JOB_CD,USE_YN,SND_TYP,JOB_INFO " +
									",RJCT_TIME,MAX_MM,MAX_CNT,RJCT_DAY_CNT,RJCT_MON_CNT " +
									",RJCT_WRNG_CNT,SMS_CMNT,CBU_URL,FWD_YN, END_DT, TO_CHAR(SYSDATE, 'YYYYMMDD') AS CURDAY, RTRN_NUM FROM W_SMS_MST_JOB WHERE JOB_CD = ? " ;
	/**
	 * SELECT_RESERVE and DELETE_RESERVE use the same four keys, so a row found by select is the
	 * one delete removes.
	 */
	private static final String			SELECT_RESERVE = 
	  	  								"select /** index(w_sms_job W_SMS_JOB_IDX04) */ send_id, user_id, site_nam, stat_cd, svc_cd, svc_num, phon_num, req_dt, beg_dt, end_dt, dmn_gb, call_url, call_url_gb " +
	  	  								"   from w_sms_job " + 
	  	  								"  where svc_num = ? " +
	  	  								"   and svc_cd = ? " + 
	  	  								"    and site_nam=? " +
	  	  								"   and req_dt = ? "; 

	
	private static final String			DELETE_RESERVE = 
	    								"delete  from w_sms_job where svc_num = ? and svc_cd = ?  and site_nam=? and req_dt = ? ";
	


	/**
	 * Keeps the given connection; it is neither opened nor closed here.
	 */
	public JobDAO (Connection Conn)
	{
		m_conn = Conn;
		m_pstmt = null;
		m_rset = null;
	}
	
	
	/**
	 * select 메소드
	 * @param sJobCode :  Jobcode 속성값
	 * @return JobEntity
	 * @throws DAOException
	 */
	public JobEntity getOneValue(String sJobCode) throws DAOException {
	
		StringBuffer sql = null;
		// If no job row is found or an error is caught, an empty entity comes back rather than
		// null. Callers must check its fields, since exceptions are logged and swallowed here.
		JobEntity entity = new JobEntity();
		
		int iRet = 0; int i=1;	
		try { 
			m_pstmt = m_conn.prepareStatement( SELECT_JOB );
			m_pstmt.setString	(i++, sJobCode);
		
			m_rset = m_pstmt.executeQuery();

            if (m_rset.next()) { 
		   		entity.setJobCode (m_rset.getString("JOB_CD"));
		   		entity.setUseYn (m_rset.getString("USE_YN"));
		   		entity.setSndTyp (m_rset.getString("SND_TYP"));
		   		entity.setCbuUrl (m_rset.getString("CBU_URL"));
		   		entity.setJobInfo (m_rset.getString("JOB_INFO"));
		   		entity.setMaxMm (m_rset.getInt("MAX_MM"));
		   		entity.setMaxCnt (m_rset.getInt("MAX_CNT"));
		   		// RJCT_TIME fills both setRjctAuthTm and setRjctTime.
		   		entity.setRjctAuthTm (m_rset.getInt("RJCT_TIME"));
		   		entity.setRjctDayCnt (m_rset.getInt("RJCT_DAY_CNT"));
		   		entity.setRjctMonCnt (m_rset.getInt("RJCT_MON_CNT"));
		   		entity.setRjctTime (m_rset.getInt("RJCT_TIME"));
		   		entity.setRjctWrngCnt (m_rset.getInt("RJCT_WRNG_CNT"));
		   		entity.setSmsCmnt (m_rset.getString("SMS_CMNT"));
		   		entity.setFwdYn (m_rset.getString("FWD_YN"));
		   		entity.setEndDt (m_rset.getString("END_DT"));
		   		// CURDAY is the database server date as YYYYMMDD, so any check against END_DT uses
		   		// the database clock, not the application host's.
		   		entity.setCurDay (m_rset.getString("CURDAY"));		   		
		   		entity.setRtrnNum (m_rset.getString("RTRN_NUM"));		   		

            }
			
			iRet 		    = m_pstmt.executeUpdate(); 		 
			m_pstmt.close(); m_pstmt = null; 					// ResultSet과 Statement 오브젝트는 및 열려진 Connection 오브젝트등의 DB자원은 사용후 명시적으로 닫아주도록 한다.
			
			 
		} catch (SQLException sqle) {
		    System.out.println("JobDAO [getOneValue] sqlexception="+sqle + " "+SELECT_JOB);
			
		} catch (Exception e) {
			System.out.println("JobDAO [getOneValue] exception="+e + " "+SELECT_JOB);
			e.printStackTrace(System.err);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_pstmt != null)										// prepareStatement를 사용한 후에는 반드시 CLOSE로 자원을 반환한다.
	        {
				try { 
				
						m_pstmt.close(); 							//Connection은 무조건 close 처리할 필요가 없다.
						m_pstmt = null;
					
					
				} catch (Exception e) {
					
					System.out.println(" JobDAO [getOneValue] Exception e = " +   e  );
				}
	        }
		}
        	       
        return entity;
		
	}

	/**
	 * 
	 * @param sUserId : 회선번호 (do 속성값)
	 * @param sSite :   사업자 구분값 (do속성값)
	 * @param sCallMessage : 사용자 메시지 (cbUrl속성값)
	 * @param sCallKind : 서비스 구분값 (구 service code) (do 속성값)
	 * @param sCallNum : 사업자가 세팅한 콜백번호 (jobcode  속성값)
	 * @param sSendNum : 발신번호
	 * @throws Exception
	 */
//===============< 일반 메시지 발신 > =====================
	public String insert(String sUserId, String sSite, String sCallMessage, String sCallKind, String sCallNum, String sSendNum)  throws Exception {

		int iRet = 0;
		// The default code is returned unless exactly one row was inserted. SQL errors are only
		// logged, so a failure shows up solely as this value.
		String sReslt = "SMS3101";
		int i = 1;
		try { 
						
			m_pstmt = m_conn.prepareStatement( INSERT );

			m_pstmt.setString	(i++, sUserId);
			m_pstmt.setString	(i++, sSite);
			m_pstmt.setInt		(i++, BUSINESS_STATCD);
			m_pstmt.setString	(i++, sCallMessage);
			m_pstmt.setString	(i++, sCallKind);
			m_pstmt.setString	(i++, sCallNum);
			m_pstmt.setString	(i++, sSendNum);
			m_pstmt.setString	(i++, BUSINESS_DMNGB);
			iRet = m_pstmt.executeUpdate();
						
			m_pstmt.close(); m_pstmt = null;
			
		} catch (SQLException sqle) {
			System.out.println("JobDAO [insert] sqlexception = " + sqle + " "+INSERT);
			
		} catch (Exception e) {
			System.out.println("JobDAO [insert] exception = " + e + " "+INSERT);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_pstmt != null)										// prepareStatement를 사용한 후에는 반드시 CLOSE로 자원을 반환한다.
	        {
				try { 
					
						m_pstmt.close(); 							//Connection은 무조건 close 처리할 필요가 없다.
						m_pstmt = null;
					
					
				} catch (Exception e) {
					
					System.out.println("JobDAO [insert] finally exception = " + e );
				}
	        }
		}
        	       
        if ( iRet == 1 ) {
	        sReslt = "0";
	        System.out.println("[SMSReqRespEJB.jar] JobDAO > "+"W_SMS_JOB :: INSERT SUCCESS :: " +sSite);
        } else {
 	        System.out.println("[SMSReqRespEJB.jar] JobDAO > "+"W_SMS_JOB :: INSERT FAIL :: " +sSite);
        }	
		return sReslt;
		
	}	
	
	
	
	/**
	 * 
	 * @param sUserId : 회선번호 (do 속성값)
	 * @param sSite :   사업자 구분값 (do속성값)
	 * @param sCallMessage : 사용자 메시지 (cbUrl속성값)
	 * @param sCallKind : 서비스 구분값 (구 service code) (do 속성값)
	 * @param sCallNum : 사업자가 세팅한 콜백번호 (jobcode  속성값)
	 * @param sSendNum : 발신번호
	 * @throws Exception
	 */
//===============< 일반 메시지 -> FWD 테이블 발신 > =====================
	public String insert_fwd(String sUserId, String sSite, String sCallMessage, String sCallKind, String sCallNum, String sSendNum)  throws Exception {

		int iRet = 0;
		// Same result rule as insert: "0" only when exactly one row went into w_sms_job_fwd,
		// otherwise "SMS3101".
		String sReslt = "SMS3101";
		int i = 1;
		try { 
						
			m_pstmt = m_conn.prepareStatement( INSERT_FWD );

			m_pstmt.setString	(i++, sUserId);
			m_pstmt.setString	(i++, sSite);
			m_pstmt.setInt		(i++, BUSINESS_STATCD);
			m_pstmt.setString	(i++, sCallMessage);
			m_pstmt.setString	(i++, sCallKind);
			m_pstmt.setString	(i++, sCallNum);
			m_pstmt.setString	(i++, sSendNum);
			m_pstmt.setString	(i++, BUSINESS_FWD_DMNGB);			// 23
			iRet = m_pstmt.executeUpdate();
						
			m_pstmt.close(); m_pstmt = null;
			
		} catch (SQLException sqle) {
			System.out.println("JobDAO [insert_fwd] sqlexception=" + sqle + " "+INSERT_FWD);
			
		} catch (Exception e) {
			System.out.println("JobDAO [insert_fwd] exception=" + e + " "+INSERT_FWD);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_pstmt != null)										// prepareStatement를 사용한 후에는 반드시 CLOSE로 자원을 반환한다.
	        {
				try { 
					
						m_pstmt.close(); 							//Connection은 무조건 close 처리할 필요가 없다.
						m_pstmt = null;
					
					
				} catch (Exception e) {
					
					System.out.println("JobDAO [insert_fwd] finally exception = " + e );
				}
	        }
		}
        	       
        if ( iRet == 1 ) {
	        sReslt = "0";
	        System.out.println("[SMSReqRespEJB.jar] JobDAO > "+"W_SMS_JOB_FWD :: INSERT SUCCESS :: " +sSite);
        } else {
 	        System.out.println("[SMSReqRespEJB.jar] JobDAO > "+"W_SMS_JOB_FWD :: INSERT FAIL :: " +sSite);
        }	
		return sReslt;
	}		

	
	/**
	 * 
	 * @param sUserId : 회선번호 (do 속성값)
	 * @param sSite :   사업자 구분값 (do속성값)
	 * @param sCallMessage : 사용자 메시지 (cbUrl속성값)
	 * @param sCallKind : 서비스 구분값 (구 service code) (do 속성값)
	 * @param sCallNum : 사업자가 세팅한 콜백번호 (jobcode  속성값)
	 * @param sSendNum : 발신번호
	 * @param sTime :	 예약 발송 시간
	 * @param sBackURL : 근거리통신용 URL
	 * @param iURLGubn : 근거리통신 연결방식 구분.. 
	 * @throws Exception
	 */
//===============< 예약 메시지 발신 > =====================
	public String insert(String sUserId, String sSite, String sCallMessage, String sCallKind, String sCallNum, String sSendNum,
						String sTime, String sBackURL, int iURLGubn )  throws Exception {

		System.out.println(" JobDAO [insert] 예약발송 Call : INSERT_RESERVE ");
		
		int iRet = 0; int i = 1;
		// As in the other inserts, "0" only when exactly one row was inserted, otherwise "SMS3101".
		String sReslt = "SMS3101";
		try { 
						
			m_pstmt = m_conn.prepareStatement( INSERT_RESERVE );

			m_pstmt.setString	(i++, sUserId);
			m_pstmt.setString	(i++, sSite);
			m_pstmt.setInt		(i++, BUSINESS_STATCD);
			m_pstmt.setString	(i++, sCallMessage);
			m_pstmt.setString	(i++, sCallKind);
			m_pstmt.setString	(i++, sCallNum);
			m_pstmt.setString	(i++, sSendNum);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, BUSINESS_DMNGB);
			m_pstmt.setString	(i++, sBackURL );
			m_pstmt.setInt 		(i++, iURLGubn );
			iRet = m_pstmt.executeUpdate();
			m_pstmt.close(); m_pstmt = null;
			
		}  catch (SQLException sqle) {
		    System.out.println("JobDAO [insert] INSERT_RESERVE sqlexception="+sqle + " "+INSERT_RESERVE);
			
		} catch (Exception e) {
		    System.out.println("JobDAO [insert] INSERT_RESERVE exception="+e + " "+INSERT_RESERVE);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_pstmt != null)										// prepareStatement를 사용한 후에는 반드시 CLOSE로 자원을 반환한다.
	        {
				try { 
						m_pstmt.close(); 							//Connection은 무조건 close 처리할 필요가 없다.
						m_pstmt = null;
				} catch (Exception e) {
					System.out.println("JobDAO [insert] INSERT_RESERVE finally exception = " + e );
				}
	        }
		}
        	       
		if ( iRet == 1 ) {
		    sReslt = "0";
		} else {
		    System.out.println( " jobDAO iRet=" + iRet + " , sUserId=" + sUserId + " ,sCallNum" + sCallNum );
		}
        
		return sReslt;
	}
		
		
	/**
	 * 
	 * @param sUserId : 회선번호 (do 속성값)
	 * @param sSite :   사업자 구분값 (do속성값)
	 * @param sCallMessage : 사용자 메시지 (cbUrl속성값)
	 * @param sCallKind : 서비스 구분값 (구 service code) (do 속성값)
	 * @param sCallNum : 사업자가 세팅한 콜백번호 (jobcode  속성값)
	 * @param sSendNum : 발신번호
	 * @param sTime :	 예약 발송 시간
	 * @param sBackURL : 근거리통신용 URL
	 * @param iURLGubn : 근거리통신 연결방식 구분.. 
	 * @throws Exception
	 */
//===============< 예약 메시지 -> FWD 테이블 발신 > =====================
	public String insert_fwd(String sUserId, String sSite, String sCallMessage, String sCallKind, String sCallNum, String sSendNum,
						String sTime, String sBackURL, int iURLGubn )  throws Exception {

		System.out.println(" JobDAO [insert_fwd] 예약발송 Call : INSERT_RESERVE_FWD ");
		
		int iRet = 0; int i = 1;
		String sReslt = "SMS3101";
		try { 
						
			m_pstmt = m_conn.prepareStatement( INSERT_RESERVE_FWD );

			m_pstmt.setString	(i++, sUserId);
			m_pstmt.setString	(i++, sSite);
			m_pstmt.setInt		(i++, BUSINESS_STATCD);
			m_pstmt.setString	(i++, sCallMessage);
			m_pstmt.setString	(i++, sCallKind);
			m_pstmt.setString	(i++, sCallNum);
			m_pstmt.setString	(i++, sSendNum);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, sTime);
			m_pstmt.setString	(i++, BUSINESS_FWD_DMNGB);			// 23
			m_pstmt.setString	(i++, sBackURL );
			m_pstmt.setInt 		(i++, iURLGubn );	
			iRet = m_pstmt.executeUpdate();
			m_pstmt.close(); m_pstmt = null;
			
		}  catch (SQLException sqle) {
		    System.out.println("JobDAO [insert_fwd] INSERT_RESERVE_FWD sqlexception="+sqle + " "+INSERT_RESERVE_FWD);
			
		} catch (Exception e) {
		    System.out.println("JobDAO [insert_fwd] INSERT_RESERVE_FWD exception="+e + " "+INSERT_RESERVE_FWD);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_pstmt != null)										// prepareStatement를 사용한 후에는 반드시 CLOSE로 자원을 반환한다.
	        {
				try { 
						m_pstmt.close(); 							//Connection은 무조건 close 처리할 필요가 없다.
						m_pstmt = null;
				} catch (Exception e) {
					System.out.println("JobDAO [insert_fwd] INSERT_RESERVE_FWD finally exception = " + e );
				}
	        }
		}
        	       
		if ( iRet == 1 ) {
		    sReslt = "0";
		} else {
		    System.out.println( " jobDAO iRet=" + iRet + " , sUserId=" + sUserId + " ,sCallNum" + sCallNum );
		}
        
		return sReslt;
	}
	
	
	/**
	 * 
	 * @param sSite : 사업자 구분 값
	 * @param sServiceNum : 회선번호 (do 속성값)
	 * @param sReqDt : 요청시간
	 * @throws Exception
	 */
//===============< 예약 메시지 조회 >	=====================
	public int select(String sSite, String sServiceNum, String sReqDt)  throws Exception {

		System.out.println(" JobDAO [select] 예약발송 Call : SELECT_RESERVE ");
		// 1101 is returned for no match or any caught error, and 0 when a row was found. Only the
		// first matching row is read.
		int iRet = 0; int iRetCd = 1101; int i = 1; 
		String sSvcCd = ""; String sCallNum2 = "";
		

		// 전달받은 sServiceNum를 앞 3자리(svc_cd)와 나머지 회선번호로 분할
		if( !sServiceNum.equals("") && sServiceNum.length() > 9 ){
			sSvcCd = sServiceNum.substring( 0, 3 );
			sCallNum2 = sServiceNum.substring( 3 );
		}
				
		try { 
			m_pstmt = m_conn.prepareStatement( SELECT_RESERVE );
			m_pstmt.setString	(i++, sCallNum2);
			m_pstmt.setString	(i++, sSvcCd);
			m_pstmt.setString	(i++, sSite);
			m_pstmt.setString	(i++, sReqDt);
			m_rset = m_pstmt.executeQuery();
			
			if (m_rset.next()) {
				
				
				// A fresh entity is built for each hit, so fields from an earlier call are not
				// carried over.
				m_bjEntity 					= new BusinessJobEntity();
				m_bjEntity.m_sSendId 		= m_rset.getString("send_id");
				m_bjEntity.m_sUserId 		= m_rset.getString("user_id");
				m_bjEntity.m_sSiteNam 		= m_rset.getString("site_nam");
				m_bjEntity.m_sStatCd 		= m_rset.getString("stat_cd");
				m_bjEntity.m_sSvcCd 		= m_rset.getString("svc_cd");
				m_bjEntity.m_sSvcNum 		= m_rset.getString("svc_num");
				m_bjEntity.m_sPhonNum 		= m_rset.getString("phon_num");
				m_bjEntity.m_sReqDt 		= m_rset.getString("req_dt");
				m_bjEntity.m_sBegDt 		= m_rset.getString("beg_dt");
				m_bjEntity.m_sEndDt 		= m_rset.getString("end_dt");
				
				m_bjEntity.m_sDmnGb 		= m_rset.getString("dmn_gb");
				m_bjEntity.m_sCallUrl 	    = m_rset.getString("call_url");
				m_bjEntity.m_sCallUrlGb     = m_rset.getString("call_url_gb");
				
				iRet = 1;
				
			}
			
			
			// The result set is closed before its statement. The finally block repeats both closes
			// only when the try did not get this far.
			m_rset.close(); m_rset = null;								// RecordSet 은  사용 후 반드시 CLOSE로 자원을 반환한다.
			m_pstmt.close(); m_pstmt = null;
			
			
		} catch (SQLException sqle) {
		    System.out.println("JobDAO [select] sqlexception="+sqle + " "+SELECT_RESERVE);
			
		} catch (Exception e) {
		    System.out.println("JobDAO [select] exception="+e + " "+SELECT_RESERVE);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_rset != null)
			{
				try { m_rset.close(); m_rset = null;} catch (Exception e) {}
			}
			
			if (m_pstmt != null)
	        {
				try { 
						m_pstmt.close();
						m_pstmt = null;
					
				} catch (Exception e) {
					System.out.println("JobDAO [select] finally exception = " + e );
				}
	        }
		}
        	       
		if ( iRet == 1 ) {
		    iRetCd = 0;
		    
		}
        
        return iRetCd;
	}	
	
	
	/**
	 * 
	 * @param sSite : 사업자 구분 값
	 * @param sServiceNum : 회선번호 (do 속성값)
	 * @param sReqDt : 요청시간
	 * @throws Exception
	 */
//===============< 예약 메시지 삭제 >	=====================
	public int delete(String sSite, String sServiceNum, String sReqDt)  throws Exception {

		System.out.println(" JobDAO [delete] 예약발송 Call : DELETE_RESERVE ");
		int iRet = 0; int iRetCd = 1101; int i = 1;
		String sSvcCd = ""; String sCallNum2 = "";
		
		// 전달받은 sServiceNum를 앞 3자리(svc_cd)와 나머지 회선번호로 분할
		if( !sServiceNum.equals("") && sServiceNum.length() > 9 ){
			sSvcCd = sServiceNum.substring( 0, 3 );
			sCallNum2 = sServiceNum.substring( 3 );
		}
		
		try { 
			m_pstmt = m_conn.prepareStatement( DELETE_RESERVE );
			m_pstmt.setString	(i++, sCallNum2);
			m_pstmt.setString	(i++, sSvcCd);
			m_pstmt.setString	(i++, sSite);
			m_pstmt.setString	(i++, sReqDt);
			
			iRet = m_pstmt.executeUpdate();
			m_pstmt.close(); m_pstmt = null;
			
			
		} catch (SQLException sqle) {
		    System.out.println("JobDAO [delete] sqlexception = " + sqle + " "+DELETE_RESERVE);
			
		}  catch (Exception e) {
			System.out.println("JobDAO [delete] exception = " + e + " " + DELETE_RESERVE);
			m_rset = null; m_pstmt=null;
		} finally {
			if (m_pstmt != null)										// prepareStatement를 사용한 후에는 반드시 CLOSE로 자원을 반환한다.
	        {
				try { 
					
						m_pstmt.close(); 							//Connection은 무조건 close 처리할 필요가 없다.
						m_pstmt = null;
					
					
				} catch (Exception e) {
					
					System.out.println("JobDAO [delete] finally exception = " + e );
				}
	        }
		}
        	       
		// Success needs exactly one deleted row. If several rows match, they are all deleted and
		// 1101 is still returned. The delete is not rolled back here; commit is left to the owner
		// of the connection.
		if ( iRet == 1 ) {
		    iRetCd = 0;
		}
        
        return iRetCd;
	}	
}
