/*
 * Reads and updates the history table W_SMS_JOB_SND_HST and checks request limits against
 * W_SMS_JOB, W_SMS_JOB_FWD and W_SMS_MST_JOB, all over one JDBC connection given to the
 * constructor. Each method builds Oracle SQL with [NAME] placeholders, fills them through
 * DatabaseQuery.setParam, runs it, and turns the result into a boolean, a count or a code string.
 * The query and result set are kept in instance fields that every method reuses, so two calls on
 * one instance at the same time would overwrite each other's objects. A SQLException becomes a
 * DAOException with code "_0001"; any other exception is printed and the method returns its
 * starting result.
 */
package com.skt.ejb.sms.send.dao;

import com.skt.ejb.sms.send.entity.HistoryEntity;
import com.skt.ejb.sms.send.entity.JobEntity;
import com.skt.ejb.sms.send.exception.DAOException;
import com.skt.ejb.sms.send.util.DatabaseQuery;
import com.skt.ejb.sms.send.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryDAO {

   /**
    * Given by the caller; no method here commits, rolls back or closes it.
    */
   private Connection m_connection;
   /**
    * Shared by every method. It is set to null after a close, which is how each finally block
    * knows whether a close is still pending.
    */
   private DatabaseQuery m_query = null;
   /**
    * Set only by the read methods. After a normal close it stays non-null until the finally block
    * closes it again and clears it.
    */
   private ResultSet m_resultSet = null;

   /**
    * Keeps the connection; every statement of this instance runs on it.
    */
   public HistoryDAO(Connection connection) {
      m_connection = connection;
   }

   /**
    * 전송원장 저장
    * @param  HistoryEntity
    * @return boolean
    */
   public boolean insert(HistoryEntity entity) throws DAOException {
      int affectedRows = 0;
      boolean rlst = false;
      StringBuffer sql = null;
            
      try {
         sql = new StringBuffer();
         sql.append(" INSERT INTO W_SMS_JOB_SND_HST");
         // SEQ_NO comes from the sequence W_SMS_JOB_SND_HST_SEQ, so two inserts at the same moment
         // get different numbers. The values are positional, so their order must match the column
         // order of W_SMS_JOB_SND_HST.
         sql.append(" SELECT W_SMS_JOB_SND_HST_SEQ.NEXTVAL,[JOBCD],[USERID]");
         sql.append(" ,[SVCNUM],[RSRV_SMS_CD],[AUTH_NUM],[STAT_CD]");
         // Both date columns take the database time of the insert rather than the JVM clock, and
         // the last two columns get the fixed values 0 and an empty string.
         sql.append(" ,SYSDATE,SYSDATE,0,''");
         sql.append(" FROM DUAL");
         
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOBCD",entity.getJobCd());
         m_query.setParam("USERID",entity.getUserId());
         m_query.setParam("SVCNUM",entity.getSvcNum());
         // A null reserve code goes through StringUtil.nullToValue with the fallback "N", and a
         // null auth number goes through it with an empty fallback.
         m_query.setParam("RSRV_SMS_CD",StringUtil.nullToValue(entity.getRsrvSmsCd(),"N"));
         m_query.setParam("AUTH_NUM",StringUtil.nullToValue(entity.getAuthNum(),""));
         m_query.setParam("STAT_CD",entity.getStatCd());
         affectedRows = m_query.executeUpdate(m_connection);
         
         if (affectedRows > 0) {
            rlst = true;
         }          
         
         // Closing and clearing the query here lets the finally block skip a second close on the
         // normal path.
         m_query.close();
         m_query = null;
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [insert] sqlexception=" + sqle);
         // The DAOException carries code "_0001" and the query text, so the caller can see which
         // statement failed.
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         // A non-SQL exception is only printed here, so the method returns false exactly as if no
         // row had been inserted.
         System.out.println("HistoryDAO [insert] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }


   /**
    * 전송원장상태 수정
    * @param  string sJobCode,sUserId,sServiceNum,sState
    * @return boolean
    */
   public boolean stateUpdate(String sJobCode, String sUserId, 
                               String sServiceNum, String sState) throws DAOException {
      int affectedRows = 0;
      boolean rlst = false;
      StringBuffer sql = null;
            
      try {
         sql = new StringBuffer();
         sql.append(" UPDATE W_SMS_JOB_SND_HST");
         sql.append(" SET STAT_CD = [STAT_CD]");
         // If no row matches, the subquery yields NULL. SEQ_NO = NULL matches nothing, zero rows
         // change, and the method returns false.
         sql.append(" WHERE SEQ_NO =");
         sql.append(" (");
         sql.append(" SELECT SEQ_NO");
         sql.append(" FROM (");
         sql.append(" SELECT SEQ_NO");
         sql.append(" FROM W_SMS_JOB_SND_HST");
         sql.append(" WHERE JOB_CD = [JOB_CD] AND USER_ID = [USER_ID] AND SVC_NUM = [SVC_NUM]");
         // ROWNUM is filtered in the outer query because Oracle numbers rows before ORDER BY at
         // the same level. Putting ROWNUM=1 beside the ORDER BY would take an arbitrary row
         // instead of the highest SEQ_NO.
         sql.append(" ORDER BY SEQ_NO DESC");
         sql.append(" )");
         sql.append(" WHERE ROWNUM =1");
         sql.append(" )");

         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sServiceNum);
         m_query.setParam("STAT_CD",sState);
        
         affectedRows = m_query.executeUpdate(m_connection);
         
         if (affectedRows > 0) {
            rlst = true;
         }          
         
         m_query.close();
         m_query = null;
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [stateUpdate] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [stateUpdate] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }


   /**
    * 거부시간(RJCT_TIME) Validation Check
    * @param sFwdYn,sJobCode,sUserId,sServiceNum,sRjctTime
    * @return boolean
    */
   public boolean getRjctTimeInValue(String sFwdYn, String sJobCode, String sUserId, 
                                    String sServiceNum, int sRjctTime) throws DAOException {

      StringBuffer sql = null;
      boolean rlst = false;

      String sSvcCd = "";
      String sCallNum_2 = "";
         
      // sServiceNum must not be null, because this runs before the try block. A number longer than
      // 9 characters is split into a 3-character SVC_CD and the rest as SVC_NUM, so "0101234567"
      // gives "010" and "1234567". Shorter numbers leave both as empty strings.
      if(!sServiceNum.equals("") && sServiceNum.length() > 9){
         sSvcCd    = sServiceNum.substring(0,3);
         sCallNum_2 = sServiceNum.substring(3);  
      }
      
      try {
         sql = new StringBuffer();
         sql.append(" SELECT ROWNUM");
         // sFwdYn "Y" reads W_SMS_JOB_FWD. Any other value, null included, reads W_SMS_JOB.
         if("Y".equals(sFwdYn))
            sql.append(" FROM W_SMS_JOB_FWD");
         else sql.append(" FROM W_SMS_JOB");
         sql.append(" WHERE SITE_NAM = [JOB_CD] AND SVC_NUM = [SVC_NUM] AND SVC_CD=[SVC_CD]");
         // The minutes are turned into days for Oracle date arithmetic, so 30 gives 30/1440, about
         // 0.0208 days. The cutoff is formatted as YYYYMMDDHH24MISS and compared as text with
         // REQ_DT, which orders by time only while REQ_DT holds the same fixed-width digits.
         sql.append(" AND TO_CHAR((SYSDATE - [RJCT_TIME]/(24*60)),'YYYYMMDDHH24MISS') < REQ_DT");
         
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sCallNum_2);
         m_query.setParam("SVC_CD",sSvcCd);
         // The minutes are passed as a decimal string. With 0 the cutoff is the current second, so
         // only REQ_DT values later than now match.
         m_query.setParam("RJCT_TIME",Integer.toString(sRjctTime));
         m_resultSet = m_query.execute(m_connection);
         // Only the existence of a first row matters; the ROWNUM column itself is never read.
         if (m_resultSet.next()) {
            rlst = true;
         }
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getRjctTimeInValue] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getRjctTimeInValue] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {
            }
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {
            }
         }
      }
      
      return rlst;
   }

   /**
    * 거부횟수(RJCT_DAY_CNT, RJCT_MON_CNT) Validation Check
    * @param sFwdYn,sJobCode,sUserId,sServiceNum,iDayCnt,iMonCnt
    * @return String
    */
   public String getRjctDayMonInValue(String sFwdYn, String sJobCode, String sUserId, 
                                     String sServiceNum, int iDayCnt, int iMonCnt) throws DAOException {

      StringBuffer sql = null;
      // "N" means under both limits, "M" that the monthly limit was reached and "D" the daily one.
      String rlst = "N";
      
      String sSvcCd = "";
      String sCallNum_2 = "";
         
      // This is the same split as in getRjctTimeInValue: more than 9 characters gives a
      // 3-character SVC_CD and the remaining SVC_NUM, and otherwise both stay empty.
      if(!sServiceNum.equals("") && sServiceNum.length() > 9){
         sSvcCd     = sServiceNum.substring(0,3);
         sCallNum_2 = sServiceNum.substring(3);  
      }
      
      try {
         Date date = new Date();
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
         // Today is taken from the JVM clock and default time zone, unlike the SYSDATE windows of
         // the other checks. TODAY is the 8-digit yyyyMMdd string and MONTH is its first 6 digits.
         String toDay = dateFormat.format(date);

         int dayCnt = 0;

         sql = new StringBuffer();
         // CNT counts today's requests and MON_CNT this month's.
         sql.append(" SELECT COUNT(CASE WHEN substr(REQ_DT,1,8) = [TODAY] THEN 1 END) CNT, COUNT(ROWNUM) MON_CNT");
         
         if("Y".equals(sFwdYn))
            sql.append(" FROM W_SMS_JOB_FWD");
         else sql.append(" FROM W_SMS_JOB");
         
         sql.append(" WHERE SITE_NAM =  [JOB_CD] AND USER_ID = [USER_ID] AND SVC_NUM = [SVC_NUM]");
         sql.append(" AND SVC_CD=[SVC_CD]");
         // Only requests with STAT_CD 1 or 3 count toward the limits.
         sql.append(" AND STAT_CD IN (1,3)");
         // The WHERE clause already limits rows to this month, so COUNT(ROWNUM) is the monthly
         // total and CNT is the subset whose first 8 characters match today.
         sql.append(" AND substr(REQ_DT,1,6) = [MONTH]");

         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sCallNum_2);
         m_query.setParam("SVC_CD",sSvcCd);
         m_query.setParam("TODAY",toDay);
         m_query.setParam("MONTH",toDay.substring(0,6));
         m_resultSet = m_query.execute(m_connection);
         // An aggregate without GROUP BY always returns exactly one row, so this loop body runs
         // once.
         while (m_resultSet.next()) {
            // The monthly limit is checked first; 0 means no monthly limit.
            if (iMonCnt > 0 && m_resultSet.getInt("MON_CNT") >= iMonCnt) {
               rlst = "M";
               // Returning inside the try still runs the finally block, which closes the query and
               // the result set.
               return rlst;
            }
            dayCnt = m_resultSet.getInt("CNT");
            // A daily limit of 0 is not skipped: a count is never below 0, so the result is "D".
            // With iDayCnt 3, a CNT of 3 gives "D", while a CNT of 2 falls through to "N".
            if (dayCnt >= iDayCnt) {
               rlst = "D";
               return rlst;
            }
         }
         m_resultSet.close();
         m_query.close();         
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getRjctDayMonInValue] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getRjctDayMonInValue] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {
            }
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {
            }
         }
      }
      
      return rlst;
   }


   /**
    * 사업별 최대 Interval Check
    * @param sFwdYn,sJobCode,sUserId,sServiceNum,iMaxMn,iMaxCnt
    * @return boolean
    */
   public boolean getIntervalInValue(String sFwdYn, String sJobCode, String sUserId, 
                                    String sServiceNum, int iMaxMn, int iMaxCnt) throws DAOException {

      StringBuffer sql = null;
      // Starts as true, so a non-SQL exception leaves the check passing.
      boolean rlst = true;

      String sSvcCd = "";
      String sCallNum_2 = "";
         
      // This is the same 3-character SVC_CD / remaining SVC_NUM split as the other limit checks,
      // applied only to numbers longer than 9 characters.
      if(!sServiceNum.equals("") && sServiceNum.length() > 9){
         sSvcCd     = sServiceNum.substring(0,3);
         sCallNum_2 = sServiceNum.substring(3);          
      }
      
      try {
      
         sql = new StringBuffer();
         sql.append(" SELECT COUNT(ROWNUM) CNT");
         
         if("Y".equals(sFwdYn))
            sql.append(" FROM W_SMS_JOB_FWD");
         else sql.append(" FROM W_SMS_JOB");
         
         sql.append(" WHERE SITE_NAM = [JOB_CD] AND SVC_CD = [SVC_CD] AND SVC_NUM = [SVC_NUM]");
         // With iMaxMn 60, the window is 60/1440 of a day, one hour back from SYSDATE, compared as
         // YYYYMMDDHH24MISS text with REQ_DT.
         sql.append(" AND TO_CHAR((SYSDATE - [MAX_MIN]/(24*60)),'YYYYMMDDHH24MISS') < REQ_DT");
         
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("SVC_CD",sSvcCd);
         m_query.setParam("SVC_NUM",sCallNum_2);
         m_query.setParam("MAX_MIN",Integer.toString(iMaxMn));
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            // With iMaxCnt 5, five requests in the window give false and four give true. With
            // iMaxCnt 0 the result is always false, since a count is never negative.
            if (m_resultSet.getInt("CNT") >= iMaxCnt) {
               rlst = false;
            }
         }
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getIntervalInValue] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getIntervalInValue] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {
            }
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {
            }
         }
      }
      
      return rlst;
   }

   /**
    * 전송원장의 승인번호 조회
    * @param  string sJobCode,sUserId,sServiceNum
    * @return String
    */
   public String getAuthNum(String sJobCode, String sUserId, 
                           String sServiceNum) throws DAOException {

      StringBuffer sql = null;
      String rlst = "";
      int iWrongCnt = 0;

      try {
         sql = new StringBuffer();
         sql.append(" SELECT AUTH_NUM");
         sql.append(" FROM W_SMS_JOB_SND_HST");
         sql.append(" WHERE JOB_CD = [JOB_CD] AND USER_ID = [USER_ID] AND SVC_NUM = [SVC_NUM]");
         sql.append(" AND STAT_CD = 'SM'"); //승인번호
         // Rows come newest first by UPDATE_DT and only the first is read. Rows that tie on
         // UPDATE_DT have no defined order among themselves.
         sql.append(" ORDER BY UPDATE_DT DESC");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sServiceNum);
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            // The column value goes through StringUtil.nullToSpace before it is returned.
            rlst = StringUtil.nullToSpace(m_resultSet.getString("AUTH_NUM"));
         }
   
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getAuthNum] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getAuthNum] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {
            }
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {
            }
         }
      }
      
      return rlst;
   }

   /**
    * 승인번호 유효시간 체크 (최신 승인번호 유효시간)
    * @param  string sJobCode,sUserId,sServiceNum
    * @return boolean
    */
   public boolean getAuthTime(String sJobCode, String sUserId, 
                           String sServiceNum) throws DAOException {

      boolean rlst = false;
      StringBuffer sql = null;
      
      JobDAO         jobDAO    = new JobDAO(m_connection);
      JobEntity jobEntity = new JobEntity();
      
      //승인번호 유효시간 
      jobEntity    = jobDAO.getOneValue(sJobCode);
      int rjctAuthTm = jobEntity.getRjctAuthTm();
      
      try {
         sql = new StringBuffer();
         // SYSDATE minus UPDATE_DT is in days and times 1440 gives minutes. An UPDATE_DT 5 minutes
         // in the past gives about 5, which is then compared with the job's validity minutes.
         sql.append(" SELECT (SYSDATE - UPDATE_DT)*(24*60) INTERVAL");
         sql.append(" FROM W_SMS_JOB_SND_HST");
         sql.append(" WHERE JOB_CD = [JOB_CD] AND USER_ID = [USER_ID] AND SVC_NUM = [SVC_NUM]");
         sql.append(" AND STAT_CD = 'SM'"); //승인번호
         // Only the first row is read: the newest auth number, as in getAuthNum.
         sql.append(" ORDER BY UPDATE_DT DESC");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sServiceNum);
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            // An age equal to the limit still counts as valid: with rjctAuthTm 5, an INTERVAL read
            // as 5 gives true and 6 gives false.
            if( rjctAuthTm >= m_resultSet.getInt("INTERVAL") ){
               rlst = true;
            }else{
               rlst = false;  
            }  
         }
   
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getAuthTime] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getAuthTime] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {
            }
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {
            }
         }
      }
      
      return rlst;
   }

   /**
    * 사업코드가 등록되어 있는지 확인.
    * @param  string sJobCode
    * @return boolean
    */
   public boolean getJobCode(String sJobCode) throws DAOException {
      StringBuffer sql = null;
      boolean rlst = false;

      try {
         sql = new StringBuffer();
         sql.append(" SELECT COUNT(ROWNUM) CNT");
         sql.append(" FROM W_SMS_MST_JOB");
         sql.append(" WHERE JOB_CD = [JOB_CD]");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            if (m_resultSet.getInt("CNT") > 0) {
               rlst = true;
            }
         }
   
         m_resultSet.close();
         m_query.close();
   
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getJobCode] sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getJobCode] exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }


   /**
    * 사업코드 사용유무 확인.
    * @param  string sJobCode
    * @return boolean
    */
   public boolean getJobCodeUseYn(String sJobCode) throws DAOException {
      StringBuffer sql = null;
      boolean rlst = false;
      String sUseYn = "N";
      
      try {
         sql = new StringBuffer();
         sql.append(" SELECT USE_YN");
         sql.append(" FROM W_SMS_MST_JOB");
         sql.append(" WHERE JOB_CD = [JOB_CD]");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
   
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            sUseYn = m_resultSet.getString("USE_YN");
            // A NULL USE_YN makes equals throw NullPointerException, which the generic catch
            // prints, and the result stays false.
            if(sUseYn.equals("Y")){
               rlst = true;
            }
         }
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getJobCodeUseYn] "
                          + " sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getJobCodeUseYn] "
                          + " exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }


   /**
    * 사업코드 발신방식 구하기.
    * @param  string sDbJobCode, sSndTyp
    * @return boolean
    */
   public boolean getJobSendType(String sDbJobCode, String sSndTyp) throws DAOException {
      StringBuffer sql = null;
      boolean rlst = false;
      String sSendType = "N";
      
      try {
         sql = new StringBuffer();
         sql.append(" SELECT SND_TYP");
         sql.append(" FROM W_SMS_MST_JOB");
         sql.append(" WHERE JOB_CD = [JOB_CD]");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sDbJobCode);
   
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            sSendType = m_resultSet.getString("SND_TYP");
            // sSndTyp must not be null: a null argument throws NullPointerException here, which
            // the generic catch turns into false. A NULL SND_TYP with a non-null sSndTyp simply
            // gives false.
            if(sSndTyp.equals(sSendType)){
               rlst = true;
            }
         }
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getJobSendType(String sDbJobCode ,String sSndTyp)] "
                          + " sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getJobSendType(String sDbJobCode ,String sSndTyp)] "
                          + " exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }

   /**
    * 사업코드 발신방식 구하기.
    * @param  string sDbJobCode
    * @return String /N:미등록사업코드
    */
   public String getJobSendType(String sDbJobCode) throws DAOException {

      StringBuffer sql = null;
      String rlst = "";
      String sSendType = "N";
      
      try {
         sql = new StringBuffer();
         sql.append(" SELECT SND_TYP");
         sql.append(" FROM W_SMS_MST_JOB");
         sql.append(" WHERE JOB_CD = [JOB_CD]");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sDbJobCode);
   
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            sSendType = m_resultSet.getString("SND_TYP");
         }
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getJobSendType(String sDbJobCode )] "
                          + " sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getJobSendType(String sDbJobCode )] "
                          + " exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {}
         }
      }
      return sSendType;
   }

   /**
    * 전송원장의 최신 승인번호 오류횟수 증가
    * @param  string sJobCode,sUserId,sServiceNum
    * @return boolean
    */
   public boolean stateAuthNumUpdate(String sJobCode, String sUserId, String sServiceNum
                                     ) throws DAOException {

      int affectedRows = 0;
      boolean rlst = false;
      StringBuffer sql = null;
            
      try {
         sql = new StringBuffer();
         sql.append(" UPDATE W_SMS_JOB_SND_HST");
         // A NULL WRNG_CNT stays NULL, since NULL+1 is NULL in SQL. getAuthNumCnt reads the newest
         // STAT_CD 'SM' row by UPDATE_DT, so it sees this increment only when that row is also the
         // one with the highest SEQ_NO.
         sql.append(" SET WRNG_CNT = WRNG_CNT+1");
         // The nested SELECT picks the highest SEQ_NO the same way as stateUpdate. With no
         // matching row nothing changes and the result is false.
         sql.append(" WHERE SEQ_NO =");
         sql.append(" (");
         sql.append(" SELECT SEQ_NO");
         sql.append(" FROM (");
         sql.append(" SELECT SEQ_NO");
         sql.append(" FROM W_SMS_JOB_SND_HST");
         sql.append(" WHERE JOB_CD = [JOB_CD] AND USER_ID = [USER_ID] AND SVC_NUM = [SVC_NUM]");
         sql.append(" ORDER BY SEQ_NO DESC");
         sql.append(" )");
         sql.append(" WHERE ROWNUM =1");
         sql.append(" )");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sServiceNum);
   
         affectedRows = m_query.executeUpdate(m_connection);
   
         if (affectedRows > 0) {
            rlst = true;
         }
   
         m_query.close();
         m_query = null;
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [stateAuthNumUpdate] "
                          + " sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [stateAuthNumUpdate] "
                          + " exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
   
      }
      return rlst;
   }


   /**
    * 발송된 최신 승인번호가 몇번 오류가 발생한 승인번호인지 구하기.
    * @param  string sJobCode,sUserId,sServiceNum
    * @return int
    */
   public int getAuthNumCnt(String sJobCode, String sUserId, String sServiceNum,
                            int iWrgCnt) throws DAOException {

      StringBuffer sql = null;
      int rlst = 0;
      int iWrongCnt = 0;
   
      try {
         sql = new StringBuffer();
         sql.append(" SELECT WRNG_CNT");
         sql.append(" FROM W_SMS_JOB_SND_HST");
         sql.append(" WHERE JOB_CD = [JOB_CD] AND USER_ID = [USER_ID] AND SVC_NUM = [SVC_NUM]");
         sql.append(" AND STAT_CD = 'SM'"); //승인번호
         sql.append(" ORDER BY UPDATE_DT DESC");
   
         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("JOB_CD",sJobCode);
         m_query.setParam("USER_ID",sUserId);
         m_query.setParam("SVC_NUM",sServiceNum);
         
         m_resultSet = m_query.execute(m_connection);
         if (m_resultSet.next()) {
            // getInt returns 0 for a NULL WRNG_CNT, so a NULL count, a zero count and a missing
            // row all give the caller 0.
            rlst = m_resultSet.getInt("WRNG_CNT");
         }
   
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("HistoryDAO [getAuthNumCnt] "
                          + " sqlexception=" + sqle);
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("HistoryDAO [getAuthNumCnt] "
                          + " exception=" + ex);
         ex.printStackTrace();
      } finally {
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }
}
