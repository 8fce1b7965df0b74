/*
 * Checks SMS send requests against job settings stored in the database, then records them as
 * history rows, queues them through JobDAO, or pushes them over a socket through SyncManager. Each
 * method returns a result code where "0" means success and any other value is an SMS error code.
 * Each send path loads a JobEntity for a job or site code through the shared JobDAO and runs
 * RuleService checks before it writes anything. Every DAO and RuleService created here uses the
 * one Connection given to the constructor; only the queue and socket send methods and
 * sendSmsSingle call commit on it. m_jobEntity and m_rstCd are overwritten by every call, so an
 * instance should serve one call at a time.
 */
package com.skt.ejb.sms.send.manager;

import com.skt.ejb.SMSSendHome;
import com.skt.ejb.SMSSendRemote;
import com.skt.ejb.sms.send.dao.DBValue;
import com.skt.ejb.sms.send.dao.HistoryDAO;
import com.skt.ejb.sms.send.dao.JobDAO;
import com.skt.ejb.sms.send.dao.MsgDAO;
import com.skt.ejb.sms.send.entity.BusinessJobEntity;
import com.skt.ejb.sms.send.entity.HistoryEntity;
import com.skt.ejb.sms.send.entity.JobEntity;
import com.skt.ejb.sms.send.exception.DAOException;
import com.skt.ejb.sms.send.service.RuleService;
import com.skt.ejb.sms.send.util.Globals;
import com.skt.ejb.sms.send.util.StringUtil;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**********************************************************************
	 * 업무컴포넌트 핸들러 클래스 
	 **********************************************************************/
public class SMSSendManager  {

	/**
	 * Debug output below is wrapped in isDebugEnabled checks, so the long parameter strings are
	 * only built when debug logging is on.
	 */
	private static final Log LOG = LogFactory.getLog("ejb.sms.send");
	
	/**
	 * Shared by every DAO and RuleService this class creates, so their reads and writes run on the
	 * same connection until one of the send methods commits it.
	 */
	private Connection m_connection;
	/**
	 * Created once in the constructor and reused by every method; removeSmsSingle also reads the
	 * m_bjEntity it fills during select.
	 */
	private JobDAO m_jobDAO;
	/**
	 * Holds the job from the most recent getOneValue call. Each method reloads it, and the
	 * multi-job synchronous methods replace it partway through, so later steps see whichever job
	 * was loaded last.
	 */
	private JobEntity m_jobEntity;
	
	/**
	 * Result code kept between calls, with "0" meaning success. Several methods return a local
	 * result instead, so after such a call this field may still hold an older value.
	 */
	private String m_rstCd = "0";

	/**
	 * Digit count of the random authentication number stored on a history row when the job info is
	 * "AS".
	 */
	private int AUTHNUM_LENGTH = 6;

		/**
		 * 생성자
		 */
		public SMSSendManager(Connection connection) {
			m_connection = connection;
			// The JobDAO is bound to the connection once, so every job lookup, queue insert and
			// delete in this instance goes through it.
			m_jobDAO = new JobDAO(m_connection);
			// Starts as an empty entity so m_jobEntity is not null before the first lookup; every
			// public method that reads it replaces it first.
			m_jobEntity = new JobEntity();
		}

		/**
		 * 파라미터만 사용하는 SMS 발송 메소드
		 * @param sJobCode
		 * @param sUserId
		 * @param sServiceNum
		 * @param sMsgParam
		 * @throws DAOException
		 */
		public String smsSend(String	sJobCode,
				              String	sUserId,
				              String	sServiceNum,
				              String	sMsgParam) throws DAOException {

			// An unknown job code comes back as an entity whose job code is null or empty, not as
			// an exception, and that case returns SMS2101 before anything is written.
			m_jobEntity = m_jobDAO.getOneValue(sJobCode);
            if (m_jobEntity.getJobCode() == null ||
            		m_jobEntity.getJobCode().equalsIgnoreCase("") )
            {
            	m_rstCd = "SMS2101";

            	return m_rstCd;
            }

            // StringUtil.makeStr fills the job's SMS template with the caller's parameter string,
            // and the resulting text is what the rule check validates.
            String sMsg = StringUtil.makeStr(m_jobEntity.getSmsCmnt(), sMsgParam);

			RuleService ruleService = new RuleService(m_connection);
            // Rule check in mode "S". Any result other than "0" is logged and returned as is, so
            // the caller sees the rule's own error code.
            m_rstCd = ruleService.ruleCheck(m_jobEntity, sJobCode, sUserId, sServiceNum, sMsg, "S");

            if (!m_rstCd.equals("0")){

    			if(LOG.isDebugEnabled()){
    				LOG.debug("[SMSSendManager] smsSend:::["+m_rstCd+"]");
    				LOG.debug("[Prarameter] sJobCode="+sJobCode+"sUserId="+sUserId+"sServiceNum="+sServiceNum+"sMsgParam="+sMsgParam);
    		    }
    			return m_rstCd;
            }

			// The history row is written with status SM and reservation flag N, marking an
			// immediate send for this user and service number.
			HistoryEntity historyEntity = new HistoryEntity();
			historyEntity.setJobCd(sJobCode);
			historyEntity.setUserId(sUserId );
			historyEntity.setSvcNum(sServiceNum);
			historyEntity.setStatCd("SM");
			historyEntity.setRsrvSmsCd("N");

			// Jobs whose info is "AS" get a 6-digit random authentication number on the row; the
			// debug line prints a mask instead of the digits.
			if(m_jobEntity.getJobInfo().equals("AS"))
			{
				historyEntity.setAuthNum(StringUtil.makeRandownNum(AUTHNUM_LENGTH));
				LOG.debug("[SMSSendManager] smsSend:::생성된 인증번호[******]");
			}


		    HistoryDAO historyDAO = new HistoryDAO(m_connection);
		    // A false insert maps to SMS3101. Otherwise m_rstCd still holds the "0" from the rule
		    // check, and that is returned. No commit happens in this method.
		    if (historyDAO.insert(historyEntity) == false) {

		    	m_rstCd = "SMS3101";
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] smsSend:::["+m_rstCd+"]");
					LOG.debug("[Prarameter] sJobCode="+sJobCode+"sUserId="+sUserId+"sServiceNum="+sServiceNum+"sMsgParam="+sMsgParam);
			    }

			    return m_rstCd;
		    }

		    return m_rstCd;
		}

		/** 연동 작업코드와 발송 작업코드를 검증한 뒤 발송 정보를 DB에 저장하는 SMS 발송 메소드 (비동기식)
		 * sBackURL이 있으면 예약시간(sTime)과 콜백URL을 함께 저장한다.
		 */
		public String sendSmsMultiAsynch(
				String sSendJobCode
			,	String sUserId
			,	String sCallKind
			,	String sCallNum
			,	String sSenderNum
			,	String sCallMsg
			,	String sTime
			,	String sBackURL
			,	String sConJobCode
		) throws Exception
		{
	        // Starts as SMS2101 and is replaced by each rule check and then by the DAO insert,
	        // whose string is returned after the commit.
	        String	rstCd 	= "SMS2101";

	        int iURLGubn = 0;
	        String sSvcCd = "";
	        String	sCallNum_2	= "";
	        String sFwdYn = "N";
	        RuleService ruleService = null;

	        try
	        {
	    		// The connection job (sConJobCode) is loaded first. It supplies the forward flag
	    		// and the return number, and the queue row is stored under its code. sSendJobCode
	    		// only reaches the second rule check.
	    		m_jobEntity = m_jobDAO.getOneValue( sConJobCode );
	            if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") )
	            {
	            	m_rstCd = "SMS2101";

	    			if(LOG.isDebugEnabled()){
	    				LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+m_rstCd+"]");
	    				LOG.debug("[Prarameter] sSendJobCode="+sSendJobCode+"sUserId="+sUserId+"sCallKind="+sCallKind+"sCallNum="+sCallNum);
	    		    }
	            	return m_rstCd;
	            }

	            sFwdYn = m_jobEntity.getFwdYn();

	            // 연동 작업코드 검증 후 발송 작업코드 검증
				ruleService = new RuleService(m_connection);
		        // Two mode "A" checks with the callback URL run in order: the connection job code
		        // first, whose failure returns at once, then the send job code. Both receive the
		        // connection job's entity.
		        rstCd = ruleService.multiRuleCheck(m_jobEntity, sConJobCode, sUserId, sCallNum, sCallMsg, sBackURL, "A");

		         if (!rstCd.equalsIgnoreCase("0"))
		         {
	    				if(LOG.isDebugEnabled()){
	    					LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+rstCd+"]");
	    					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
	    		    	}

		        	return rstCd;
		         }

		         // This second result is not tested here. It is tested only after the number has
		         // been split and the return number resolved.
		         rstCd = ruleService.multiRuleCheck(m_jobEntity, sSendJobCode, sUserId, sCallNum, sCallMsg, sBackURL, "A");


		    }
		    catch (DAOException e) {
		        // A DAOException from the lookup or either rule check is reported as SMS2112, and
		        // no row is written.
		        rstCd = "SMS2112";

		        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiAsynch(9) :: [SMS2112] 잘못된 수신번호 (" + sSendJobCode + ") :: DAOException = " + e.getMessage());
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+rstCd+"]");
				}
				LOG.error("[SMSSendManager] sendSmsMultiAsynch:::DAOException e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
			    }

		        e.printStackTrace();
		        return rstCd;
		    }

			// Numbers of 9 characters or fewer are rejected with SMS2109 before splitting. This
			// overload runs no null check first, so a null sCallNum throws NullPointerException at
			// this line.
			if(sCallNum.equals("") || sCallNum.length() <= 9) {
				m_rstCd = "SMS2109";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
			    }
				return m_rstCd;
			}
			else{
	           	// The first three characters become the service code and the rest the subscriber
	           	// part, e.g. "01012345678" gives "010" and "12345678". The insert stores the two
	           	// parts separately.
	           	sSvcCd  = sCallNum.substring(0,3);
	           	sCallNum_2 = sCallNum.substring(3);
			}


	        // RuleService picks the return number from the caller's sender number and the job's
	        // registered return number.
	        String rSenderNum = ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());

	         // Outcome of the send job code check from the try block. A failure is returned here,
	         // before any insert and without a commit.
	         if (!rstCd.equalsIgnoreCase("0"))
	         {
	        	if(LOG.isDebugEnabled()){
	        		LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+m_rstCd+"]");
	        		LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
        		}

	        	return rstCd;
	         }


	         DBValue sSeq = new DBValue();

	         // A non-empty callback URL selects the nine-argument insert, which also stores sTime,
	         // the URL and flag 1; an empty URL uses the six-argument insert. A null sBackURL does
	         // not equal "" and so takes the first branch.
	         if (!"".equals(sBackURL)) {
					iURLGubn = 1;
			        String tCallNum ="";
					if(sCallNum_2.length() == 7){
					   tCallNum = sSvcCd + "0" + sCallNum_2;
					}else{
					   tCallNum = sSvcCd + sCallNum_2;
					}

					// Jobs whose forward flag is "Y" are written through insert_fwd instead of
					// insert. Either call's string becomes the method's result.
					if ("Y".equals(sFwdYn)) {
						rstCd = m_jobDAO.insert_fwd(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
					}else{
						rstCd = m_jobDAO.insert(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
					}
	         } else {
					if ("Y".equals(sFwdYn)) {
						rstCd = m_jobDAO.insert_fwd(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}else{
						rstCd = m_jobDAO.insert(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}
	         }


         // Commit is reached only after an insert; every earlier return skips it.
         m_connection.commit();

		 return rstCd;
		}

		/** 연동 작업코드와 발송 작업코드를 검증한 뒤 소켓으로 발송하는 SMS 발송 메소드 (동기식)
		 */
		public String sendSmsMultiSynch(
				String sSendJobCode,
				String sUserId,
				String sCallKind,
				String sCallNum,
				String sSenderNum,
				String sCallMsg,
				String sConJobCode) throws Exception
		{
			// Stays null until validation passes. The socket is opened by the constructor below
			// and closed in the finally.
			SyncManager sm = null;
			int nMsgVerId = 1;
			int nMsgSeqNo = 1;
			// Header values passed unchanged to send2Server: version 1, sequence 1, message code
			// 11, sub code 3. The other socket send methods here use the same values.
			short uMsgCode = 11;
			short uMsgSubCode = 3;

			int nResult = 0;
			String sTemp = "";
			String sReslt = "SMS2101";

            String sSvcCd = "";
            String sCallNum_2 = "";

            String sFwdYn = "N";

            // The connection job is loaded here, but the number length check runs before its
            // existence check. A short number therefore reports SMS2109 even for an unknown job
            // code.
            m_jobEntity = m_jobDAO.getOneValue(sConJobCode);

			if (sCallNum.equals("") || sCallNum.length() <= 9) {
				m_rstCd = "SMS2109";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
			    }

				return m_rstCd;
			}
			else{
	           	sSvcCd  = sCallNum.substring(0,3);
	           	sCallNum_2 = sCallNum.substring(3);
			}

	        if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") ){

	        	m_rstCd = "SMS2101";

			    if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}

	        	return m_rstCd;
	        }else{
	    		// The forward flag comes from the connection job and is kept after m_jobEntity is
	    		// replaced below.
	    		sFwdYn = m_jobEntity.getFwdYn();
	        }

			// m_jobEntity now switches to the send job. Both rule checks and the return number
			// lookup use this entity.
			m_jobEntity = m_jobDAO.getOneValue( sSendJobCode );

			if(m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") ) {
	        	m_rstCd = "SMS2101";

			    if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}

	        	return m_rstCd;
	       }

			RuleService ruleService = null;

			try{
				ruleService = new RuleService(m_connection);

				// Mode "S" checks without a callback URL: the connection job code first, then the
				// send job code. A DAOException from either becomes SMS3101.
				sReslt = ruleService.multiRuleCheck(m_jobEntity, sConJobCode, sUserId, sCallNum, sCallMsg, "S");

				if (!sReslt.equalsIgnoreCase("0"))
		        {
					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+sReslt+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
					}

				   return sReslt;
				}

				sReslt = ruleService.multiRuleCheck(m_jobEntity, sSendJobCode, sUserId, sCallNum, sCallMsg, "S");
			}
			catch (DAOException e) {
				sReslt = "SMS3101";
				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(7) :: ERROR (" + sSendJobCode + ") :: DAOException = " + e.getMessage());
				LOG.error("[SMSSendManager] sendSmsMultiSynch:::DAOException e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}

			   return sReslt;
			}

			// The return number is resolved from the send job's registered number, because
			// m_jobEntity was replaced above.
			String rSenderNum =ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());


		         // Result of the send job check. A non-zero code stops here, before any socket is
		         // opened.
		         if (!sReslt.equalsIgnoreCase("0"))
		         {
		        	if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+sReslt+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
		        	}

		        	return sReslt;
		         }


			try {
				// A failure while building SyncManager is reported as SMS3103. That return happens
				// before the try/finally below, so nothing needs closing.
				sm = new SyncManager();

			} /* socket Create Error */ catch (Exception e) {
				sReslt = "SMS3103";

				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(7) :: [SMS3103] 소켓통신 에러 (" + sSendJobCode + ") :: Exception = " + e.getMessage());
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+sReslt+"]");
				}
				LOG.error("[SMSSendManager] sendSmsMultiSynch:::DAOException e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}
				return sReslt;
			}


			// When SyncService returns false, nothing is sent and the result is SMS3105. The
			// socket is closed on every path, as in sendSmsSynch.
			try {
			if (sm.SyncService()) {

				// 테스트 DB 풀이면 소켓 대신 DB에 직접 저장
				if ("TestDBPool".equals(Globals.EJB_DBJNDI_NAME)) {
					// When the configured JNDI name is "TestDBPool", the message is queued through
					// JobDAO under the send job code instead of going to the socket, though
					// SyncService has already been called.
					System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(7) > Change Asynch DB insert :: " + sSendJobCode);
					System.out.println(Globals.EJB_DBJNDI_NAME + " :: [sUserId] " + sUserId + ", [sSendJobCode] " + sSendJobCode + ", [sCallMsg] " + sCallMsg + ", [sSvcCd] " + sSvcCd + ", [sCallNum_2] " + sCallNum_2 + ", [rSenderNum] " + rSenderNum);


					if ("Y".equals(sFwdYn)) {
						sReslt = m_jobDAO.insert_fwd(sUserId, sSendJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}else{
						sReslt = m_jobDAO.insert(sUserId, sSendJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}

		        	// The insert's string is parsed as an int and mapped, e.g. "0" gives "0" and
		        	// "1101" gives "SMS3101". A non-numeric string throws NumberFormatException
		        	// out of the method after the finally closes the socket.
		        	sReslt = socketCheck(Integer.parseInt(sReslt));

			        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(7) :: socketCheck RESULT " + sReslt);

				}else{
			        // The header values, user, send job code, message, split number and return
			        // number go out over the socket. readFromServer's int becomes the result as a
			        // plain decimal string without socketCheck, so 1004 is returned as "1004".
			        sm.send2Server(nMsgVerId, nMsgSeqNo, uMsgCode, uMsgSubCode, sUserId, sSendJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTemp, nResult);

			        sReslt = Integer.toString(sm.readFromServer());

				}

	        }
			else {
				sReslt = "SMS3105";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch:::["+sReslt+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}
			}
			} finally {
				// sm cannot be null here, because a failed constructor has already returned.
				sm.socketClose();
			}

			// Commit runs after every outcome of the socket step that ends normally, SMS3105
			// included.
			m_connection.commit();
			return sReslt;
		}

		/** 연동 작업코드와 발송 작업코드를 검증한 뒤 발송 정보를 DB에 저장하는 SMS 발송 메소드 (비동기식)
		 * sBackURL이 있으면 예약시간(sTime)과 콜백URL을 함께 저장한다.
		 */
		public String sendSmsMultiAsynch(
				String sSendJobCode
			,	String sUserId
			,	String sCallNum
			,	String sSenderNum
			,	String sCallMsg
			,	String sTime
			,	String sBackURL
			,	String sConJobCode
		) throws Exception
		{
	        // Follows the nine-argument overload without its sCallKind parameter. The result
	        // starts as SMS2101 and is replaced by each check and then by the insert.
	        String	rstCd 	= "SMS2101";

	        int iURLGubn = 0;
	        String sSvcCd = "";
	        String	sCallNum_2	= "";
	        String sFwdYn = "N";
	        RuleService ruleService = null;

	        try
	        {
	    		// The connection job is loaded first. Its forward flag and return number are used,
	    		// and its code is the one the queue row is stored under.
	    		m_jobEntity = m_jobDAO.getOneValue( sConJobCode );
	            if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") )
	            {
	            	m_rstCd = "SMS2101";

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
				    }
	            	return m_rstCd;
	            }

	            // Read before the rule checks, so the forward choice depends only on the
	            // connection job.
	            sFwdYn = m_jobEntity.getFwdYn();

	            // 연동 작업코드 검증 후 발송 작업코드 검증
				ruleService = new RuleService(m_connection);
		        // The connection job code is checked first and its failure returned at once. The
		        // send job check's result is only tested after the number is split.
		        rstCd = ruleService.multiRuleCheck(m_jobEntity, sConJobCode, sUserId, sCallNum, sCallMsg, sBackURL, "A");

		         if (!rstCd.equalsIgnoreCase("0"))
		         {
					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
				    }

		        	return rstCd;
		         }

		         rstCd = ruleService.multiRuleCheck(m_jobEntity, sSendJobCode, sUserId, sCallNum, sCallMsg, sBackURL, "A");


		    }
		    catch (DAOException e) {
		        // DAOException from the lookup or either check becomes SMS2112, and nothing is
		        // written or committed.
		        rstCd = "SMS2112";

		        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiAsynch(8) :: [SMS2112] 잘못된 수신번호 (" + sSendJobCode + ") :: DAOException = " + e.getMessage());
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+rstCd+"]");
				}
				LOG.error("[SMSSendManager] sendSmsMultiAsynch:::DAOException e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
			    }

		        e.printStackTrace();
		        return rstCd;
		    }

			// No null check precedes this, so the number must be non-null. A length of 9 or less
			// gives SMS2109.
			if(sCallNum.equals("") || sCallNum.length() <= 9) {
				m_rstCd = "SMS2109";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
			    }
				return m_rstCd;
			}
			else{
	           	// Three-character service code and the remaining subscriber part, e.g.
	           	// "0111234567" gives "011" and "1234567".
	           	sSvcCd  = sCallNum.substring(0,3);
	           	sCallNum_2 = sCallNum.substring(3);
			}


	        // Resolved before the send job check's result is tested, so it appears in the failure
	        // log line.
	        String rSenderNum = ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());

	         // Returns the send job code check's error without inserting or committing.
	         if (!rstCd.equalsIgnoreCase("0"))
	         {
					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiAsynch:::["+rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL+" | sConJobCode="+sConJobCode);
			    	}

	        	return rstCd;
	         }


	         DBValue sSeq = new DBValue();

	         // A non-empty URL stores the reservation time and URL with flag 1; otherwise the
	         // shorter insert is used. Both branches choose insert_fwd when the forward flag is
	         // "Y".
	         if (!"".equals(sBackURL)) {
					iURLGubn = 1;
			        String tCallNum ="";
					if(sCallNum_2.length() == 7){
					   tCallNum = sSvcCd + "0" + sCallNum_2;
					}else{
					   tCallNum = sSvcCd + sCallNum_2;
					}

					if ("Y".equals(sFwdYn)) {
						rstCd = m_jobDAO.insert_fwd(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
					}else{
						rstCd = m_jobDAO.insert(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
					}
	         } else {
					if ("Y".equals(sFwdYn)) {
						rstCd = m_jobDAO.insert_fwd(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}else{
						rstCd = m_jobDAO.insert(sUserId, sConJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}
	         }


         // Reached only after one of the four inserts; the insert's string is returned.
         m_connection.commit();

		 return rstCd;
		}

		/**
		 * 파라미터 null 체크 후 연동 작업코드와 발송 작업코드를 검증하고 소켓으로 발송하는 SMS 발송 메소드 (동기식)
		 * @param sSendJobCode
		 * @param sUserId
		 * @param sCallNum
		 * @param sSenderNum
		 * @param sCallMsg
		 * @param sConJobCode
		 * @throws java.lang.Exception
		 */
		public String sendSmsMultiSynch(
				String sSendJobCode,
				String sUserId,
				String sCallNum,
				String sSenderNum,
				String sCallMsg,
				String sConJobCode) throws Exception
		{

			// Same socket flow as the seven-argument overload, but every step sits inside a
			// chk_nullMulti success check.
			SyncManager sm = null;
			int nMsgVerId = 1;
			int nMsgSeqNo = 1;
			short uMsgCode = 11;
			short uMsgSubCode = 3;

			int nResult = 0;
			String sTemp = "";
			String sReslt = "SMS2101";

            String sSvcCd = "";
            String sCallNum_2 = "";

            String sFwdYn = "N";

            // chk_nullMulti checks both job codes, the user and the number before anything else.
            // Its non-zero code skips the whole body and is returned by the final else branch.
            m_rstCd = RuleService.chk_nullMulti(sSendJobCode, sConJobCode, sUserId, sCallNum);

  			if (m_rstCd.equalsIgnoreCase("0")) {

	            // Connection job lookup, followed by the length check and then the existence
	            // check, in that order.
	            m_jobEntity = m_jobDAO.getOneValue(sConJobCode);

				// Because chk_nullMulti has already run, sCallNum is expected to be non-null when
				// this length test runs.
				if (sCallNum.equals("") || sCallNum.length() <= 9) {
					m_rstCd = "SMS2109";

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				    }

					return m_rstCd;
				}else{
		           	sSvcCd  = sCallNum.substring(0,3);
		           	sCallNum_2 = sCallNum.substring(3);
				}

	            // Unknown connection job gives SMS2101; otherwise its forward flag is kept for the
	            // insert path.
	            if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") ){

	            	m_rstCd = "SMS2101";

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				    }

	            	return m_rstCd;
	            }else{
	        		sFwdYn = m_jobEntity.getFwdYn();
	            }


	    		// Replaces m_jobEntity with the send job, which then feeds both rule checks and
	    		// the return number.
	    		m_jobEntity = m_jobDAO.getOneValue( sSendJobCode );

				if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") ){
	            	m_rstCd = "SMS2101";

				    if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
					}

		        	return m_rstCd;
	        	}

				RuleService ruleService = null;



				try
				{
								ruleService = new RuleService(m_connection);

								// Connection job code checked first in mode "S"; its failure
								// returns before the send job code is checked.
								sReslt = ruleService.multiRuleCheck(m_jobEntity, sConJobCode, sUserId, sCallNum, sCallMsg, "S");

								if (!sReslt.equalsIgnoreCase("0"))
								{
									if(LOG.isDebugEnabled()){
										LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+sReslt+"]");
										LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
								    }

									return sReslt;
								}

								// This send job result is tested only after the return number has
								// been resolved below.
								sReslt = ruleService.multiRuleCheck(m_jobEntity, sSendJobCode, sUserId, sCallNum, sCallMsg, "S");
				}
				catch (DAOException e) {
					sReslt = "SMS3101";
					System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(6) :: ERROR (" + sSendJobCode + ") :: DAOException = " + e.getMessage());
					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+sReslt+"]");
					}
					LOG.error("[SMSSendManager] sendSmsMultiSynch2:::DAOException e = " + e);
					if(LOG.isDebugEnabled()){
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
					}

				   return sReslt;
				}

				// The return number comes from the send job's settings, because m_jobEntity holds
				// the send job now.
				String rSenderNum =ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());


				// A send job rule failure returns here, before SyncManager is constructed.
				if (!sReslt.equalsIgnoreCase("0"))
				{
					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+sReslt+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
					}

					return sReslt;
				}


			try {
				// A constructor exception becomes SMS3103 and returns outside the try/finally
				// below.
				sm = new SyncManager();
			}

			// socket Create Error
			catch (Exception e) {
				sReslt = "SMS3103";

				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(6) :: [SMS3103] 소켓통신 에러 (" + sSendJobCode + ") :: Exception = " + e.getMessage());
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+sReslt+"]");
				}
				LOG.error("[SMSSendManager] sendSmsMultiSynch2:::DAOException e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}
				return sReslt;
			}

			// The socket is closed on every path, as in sendSmsSynch.
			try {
			// SyncService false leaves the result SMS3105 and sends nothing. Exceptions from
			// send2Server or readFromServer are not caught here; they leave the method after the
			// socket is closed.
			if (sm.SyncService()) {

				// 테스트 DB 풀이면 소켓 대신 DB에 직접 저장
				if ("TestDBPool".equals(Globals.EJB_DBJNDI_NAME)) {
					// In the "TestDBPool" setup the message is queued under the send job code, and
					// the insert string is then mapped through socketCheck.
					System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(6) > Change Asynch DB insert :: " + sSendJobCode);
					System.out.println(Globals.EJB_DBJNDI_NAME + " :: [sUserId] " + sUserId + ", [sSendJobCode] " + sSendJobCode + ", [sCallMsg] " + sCallMsg + ", [sSvcCd] " + sSvcCd + ", [sCallNum_2] " + sCallNum_2 + ", [rSenderNum] " + rSenderNum);

					if ("Y".equals(sFwdYn)) {
						sReslt = m_jobDAO.insert_fwd(sUserId, sSendJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}else{
						sReslt = m_jobDAO.insert(sUserId, sSendJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
					}

		        	// No catch covers this, so a non-numeric DAO result throws NumberFormatException
		        	// out of this method.
		        	sReslt = socketCheck(Integer.parseInt(sReslt));

			        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsMultiSynch(6) :: socketCheck RESULT " + sReslt);

				}else{

			        // The int from readFromServer becomes the result as a decimal string without
			        // socketCheck, e.g. 0 gives "0".
			        sm.send2Server(nMsgVerId, nMsgSeqNo, uMsgCode, uMsgSubCode, sUserId, sSendJobCode, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTemp, nResult);

			        sReslt = Integer.toString(sm.readFromServer());

				}


	        }
			else {
				// Reached when SyncService returns false. It still falls through to the commit
				// below.
				sReslt = "SMS3105";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+sReslt+"]");
					LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
				}
			}
			} finally {
				sm.socketClose();
			}

			// Commit follows every normal outcome of the socket step.
			m_connection.commit();

			return sReslt;
		}

		else {

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsMultiSynch2:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSendJobCode="+sSendJobCode+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg"+sCallMsg+" | sConJobCode="+sConJobCode);
					}
					// Returns the chk_nullMulti code untouched. No job is loaded and nothing is
					// committed.
					return m_rstCd;
		}
	}


	/** 발송 정보를 DB에 저장하는 단건 SMS 발송
	 * @param sUserId
	 * @param sSite
	 * @param sCallMessage
	 * @param sCallKind
	 * @param sCallNum
	 * @param sSendNum
	 * @return 항상 -1
	 * @throws Exception
	 */
	public int sendSmsSingle(
		String sUserId,
		String sSite,
		String sCallMessage,
		String sCallKind,
		String sCallNum,
		String sSendNum
		) throws Exception
		{
			RuleService ruleService = null;

	        try {
	        		// The site code serves as the job code. Unlike the other send methods there is
	        		// no SMS2101 check; the entity is used only for its return number.
	        		m_jobEntity = m_jobDAO.getOneValue(sSite);

				ruleService = new RuleService(m_connection);
	        	// The six-argument insert below gets sCallKind where other methods pass the
	        	// three-digit service code, and sCallNum unsplit. Its result is not part of the
	        	// return value.
	        	String rSendNum = ruleService.returnSendNum(sSendNum, m_jobEntity.getRtrnNum());


	                //발송 정보 DB 저장
	        		m_jobDAO.insert(sUserId, sSite, sCallMessage, sCallKind, sCallNum, rSendNum);

	        }
	        catch (DAOException e) {

	            // The DAOException is printed and swallowed, so the method still commits and
	            // returns -1.
	            System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSingle(6) :: ERROR (" + sSite + ") :: DAOException = " + e.getMessage());

				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSendNum="+sSendNum+" | sCallMessage="+sCallMessage);
			    }

	            e.printStackTrace();
	        }

		// Commit runs whether or not the insert succeeded.
		m_connection.commit();
		return -1;
	}

	/** SMS삭제 프로시저
	 * @param sSite
	 * @param sSvcNum
	 * @param sReqDt
	 * @return 삭제결과 오류코드
	 * @throws Exception
	 */
	public String removeSmsSingle(
							   String	sSite
							,  String	sSvcNum
							,  String	sReqDt
							) throws Exception
	{
		// Starts at -1. select overwrites it, and delete overwrites it again when the row
		// qualifies.
		int iRet =-1;

		// Any outcome besides a successful delete returns SMS3101. That includes select results
		// other than 0 and 1101, and rows in the wrong state.
		String	sRet = "SMS3101";

		//-----------------------------------------
		// 1  삭제 대상 데이터 검색
		// 2  미전송 상태이면 삭제
		//-----------------------------------------

		//DB 검색
		iRet = m_jobDAO.select( sSite, sSvcNum, sReqDt );
		// select reports 1101 when no row matches or on an error, kept as SMS3101. On 0 the entity
		// left in m_jobDAO.m_bjEntity is inspected, so it can only be read after select.
		if( iRet == 1101 )
		{
			sRet = "SMS3101";
		}
		else if( iRet == 0 )
		{
			//데이터 상태 체크
			BusinessJobEntity  ent = m_jobDAO.m_bjEntity;
			// Only a row whose status is "0" and whose begin date is null or empty is deleted. The
			// method returns "0" only when delete removed it, and it does not commit.
			if( ent!=null &&
				ent.m_sStatCd!=null &&
				ent.m_sStatCd.equals("0") &&
				(ent.m_sBegDt==null ||
				ent.m_sBegDt.equals("")) )
			{
				iRet = m_jobDAO.delete( sSite, sSvcNum, sReqDt );
				if( iRet == 0 ) sRet = "0";
			}
		}
		//-----------------------------------------
		// 결과 값 return
		//-----------------------------------------
		return sRet;
	}

	/** 파라미터와 콜백URL 파라미터를 사용하는 SMS 발송 메소드 (sTime이 있으면 예약 발송)
	 * @param sJobCode
	 * @param sUserId
	 * @param sServiceNum
	 * @param sMsgParam
	 * @param sTime
	 * @param sCbuUrlParam
	 * @return SMS발송 결과(정상이면 0, 에러면 오류코드)
	 * @throws DAOException
	 */
	public String smsSend(String	sJobCode,
			              String	sUserId,
			              String	sServiceNum,
			              String	sMsgParam,
			              String	sTime,
			              String	sCbuUrlParam) throws DAOException {

		// Unknown job code gives SMS2101 before any template work.
		m_jobEntity = m_jobDAO.getOneValue(sJobCode);
		if (m_jobEntity.getJobCode() == null ||
				m_jobEntity.getJobCode().equalsIgnoreCase("") )
		{
			m_rstCd = "SMS2101";

			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsSend:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | sMsgParam="+sMsgParam+" | sTime"+sTime+" | sCbuUrlParam="+sCbuUrlParam);
		    }
			return m_rstCd;
		}

		String sMsg = StringUtil.makeStr(m_jobEntity.getSmsCmnt(), sMsgParam);
		// The callback URL is built the same way from the job's URL template and sCbuUrlParam. It
		// goes to the rule check together with the message.
		String sCbuUrl = StringUtil.makeStr(m_jobEntity.getCbuUrl(), sCbuUrlParam);

		RuleService ruleService = new RuleService(m_connection);
		// Rule check in mode "A" with the callback URL. A non-zero code is logged and returned.
		m_rstCd = ruleService.ruleCheck(m_jobEntity, sJobCode, sUserId, sServiceNum, sMsg, sCbuUrl, "A");

		if (!m_rstCd.equalsIgnoreCase("0")){

			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsSend:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | sMsgParam="+sMsgParam+" | sTime"+sTime+" | sCbuUrlParam="+sCbuUrlParam);
		    }
			return m_rstCd;
		}

		HistoryEntity historyEntity = new HistoryEntity();
		historyEntity.setJobCd(sJobCode);
		historyEntity.setUserId(sUserId );
		historyEntity.setSvcNum(sServiceNum);
		historyEntity.setStatCd("SM");
		// An empty sTime marks the row as immediate (N) and any other value as reserved (Y). A
		// null sTime throws NullPointerException. This overload never stores an authentication
		// number.
		if (sTime.equals("")) {
			historyEntity.setRsrvSmsCd("N");
		} else {
			historyEntity.setRsrvSmsCd("Y");
		}

	    HistoryDAO historyDAO = new HistoryDAO(m_connection);
	    // A failed history insert gives SMS3101 before any remote call.
	    if (historyDAO.insert(historyEntity) == false) {

	    	m_rstCd = "SMS3101";
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsSend:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | sMsgParam="+sMsgParam+" | sTime"+sTime+" | sCbuUrlParam="+sCbuUrlParam);
		    }

		    return m_rstCd;
	    }

	    try {
	    	// After the history row is written, a remote stub is requested at
	    	// Globals.EJB_PROVIDER_URL. A null stub or an exception sets SMS3102; the history row
	    	// stays written either way.
	    	if (ejbConnect() == null) m_rstCd = "SMS3102";
	    } catch (Exception e) {
	    	m_rstCd = "SMS3102";

	    	System.out.println("[SMSReqRespEJB.jar] SMSSendManager > smsSend(6) :: [SMS3102] EJB 통신 에러 (" + sJobCode + ") :: Exception = " + e.getMessage());
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsSend:::["+m_rstCd+"]");
			}
			LOG.error("[SMSSendManager] smsSend:::Exception e = " + e);
			if(LOG.isDebugEnabled()){
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | sMsgParam="+sMsgParam+" | sTime"+sTime+" | sCbuUrlParam="+sCbuUrlParam);
		    }
	    }

	    // Returns "0" from the rule check unless the remote lookup failed. Nothing is committed
	    // here.
	    return m_rstCd;
	}

	/**
	 * SMS 초기 이력 등록
	 *
	 * @param sJobCode
	 * @param sUserId
	 * @param sServiceNum
	 * @return boolean  초기등록실패(false), 초기등록성공(true)
	 * @exception DAOException
	 */
	public boolean smsInit(String sJobCode, String sUserId, String sServiceNum) throws DAOException{

		// There is no existence check; the entity is read only for its job info, which decides
		// whether an authentication number is generated.
		m_jobEntity = m_jobDAO.getOneValue(sJobCode);

		HistoryEntity historyEntity = new HistoryEntity();
		historyEntity.setJobCd(sJobCode);
		historyEntity.setUserId(sUserId );
		historyEntity.setSvcNum(sServiceNum);
		// Status IN marks the first registration. smsSendInit later moves the same job, user and
		// number to SM through stateUpdate.
		historyEntity.setStatCd("IN");
		historyEntity.setRsrvSmsCd("N");
		// A null job info throws NullPointerException here, since equals is called on it.
		if(m_jobEntity.getJobInfo().equals("AS")){
			historyEntity.setAuthNum(StringUtil.makeRandownNum(AUTHNUM_LENGTH));
		}
		HistoryDAO historyDAO = new HistoryDAO(m_connection);
		// Returns false when the insert fails and true otherwise. Nothing is committed here.
		if(!historyDAO.insert(historyEntity))
		{
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsInit:::[insert false]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum);
		    }

			return false;
		}
		return true;
	}

	/** 규칙 검증 후 이력 상태를 발송(SM)으로 변경하는 메소드
	 * @param sJobCode
	 * @param sUserId
	 * @param sServiceNum
	 * @param sMsgParam
	 * @return SMS발송 결과(정상이면 0, 에러면 오류코드)
	 * @throws DAOException
	 */
	public String smsSendInit(String	sJobCode,
		              String	sUserId,
		              String	sServiceNum,
		              String	sMsgParam) throws DAOException {
		m_jobEntity = m_jobDAO.getOneValue(sJobCode);

		// The template is filled with the parameters so the rule check validates the final message
		// text.
		String sMsg = StringUtil.makeStr(m_jobEntity.getSmsCmnt(), sMsgParam);

		RuleService ruleService = new RuleService(m_connection);
		// Same mode "S" rule check as smsSend. Its non-zero code is returned before the history
		// row changes.
		m_rstCd = ruleService.ruleCheck(m_jobEntity, sJobCode, sUserId, sServiceNum, sMsg, "S");

		if (!m_rstCd.equals("0")){

			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsSendInit:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | sMsgParam="+sMsgParam);
		    }
			return m_rstCd;
		}

		HistoryEntity historyEntity = new HistoryEntity();
		historyEntity.setJobCd(sJobCode);
		historyEntity.setUserId(sUserId );
		historyEntity.setSvcNum(sServiceNum);
		historyEntity.setStatCd("SM");
		historyEntity.setRsrvSmsCd("N");
		historyEntity.setAuthNum("");

	    HistoryDAO historyDAO = new HistoryDAO(m_connection);
	    // stateUpdate moves the row for this job code, user and service number to SM. A false
	    // result gives SMS3101; otherwise the "0" from the rule check is returned, without a
	    // commit.
	    if (historyDAO.stateUpdate(sJobCode, sUserId, sServiceNum, "SM") == false) {

	    	m_rstCd = "SMS3101";
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] smsSendInit:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | sMsgParam="+sMsgParam);
		    }

		    return m_rstCd;
	    }

	    return m_rstCd;
	}

	/**
	 * 인증번호 체크
	 * @param sJobCode
	 * @param sUserId
	 * @param sServiceNum
	 * @param authNum
	 * @return 인증 결과(정상이면 0, 에러면 오류코드)
	 * @throws DAOException
	 */
	public String chk_auth(	String sJobCode, String sUserId, String sServiceNum, String authNum) throws DAOException{

		RuleService ruleService = new RuleService(m_connection);
		// Checks run in order: the number's equality first, whose error is returned as is, then
		// the time check. Only when both give "0" does the method return "0".
		m_rstCd = ruleService.chk_authEqual(sJobCode, sUserId, sServiceNum, authNum);

		if (!m_rstCd.equalsIgnoreCase("0")){
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] chk_auth:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | authNum="+authNum);
		    }
			return m_rstCd;
		}

		// Runs only after the number matched; its code becomes the result unchanged.
		m_rstCd = ruleService.chk_authTime(sJobCode, sUserId, sServiceNum);

		if (!m_rstCd.equalsIgnoreCase("0")){
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] chk_auth:::["+m_rstCd+"]");
				LOG.debug("[Parameter] sJobCode="+sJobCode+" | sUserId="+sUserId+" | sServiceNum="+sServiceNum+" | authNum="+authNum);
		    }
			return m_rstCd;
		}

		return m_rstCd;
	}

	/**
	 * 에러코드에 해당하는 메시지 조회
	 *
	 * @param	rlstCode	에러코드
	 * @return	String		메시지
	 */
	public String getMessage(String	rlstCode) throws DAOException{
		String rstMsg = "";

		MsgDAO msgDAO = new MsgDAO(m_connection);

		// Reads the text for a result code through MsgDAO on the shared connection. A DAOException
		// propagates to the caller.
		rstMsg = msgDAO.getMsg(rlstCode);
		return rstMsg;
	}

	////////////////////////////////////////////////////////
	//						EJB Connection
	////////////////////////////////////////////////////////

	/** Remote EJB Connection
	 * @return SMSSendRemote
	 */
	public SMSSendRemote ejbConnect(String providerUrl){

		final String	EJB_JNDI_NAME	= "com.skt.ejb.SMSSendHome";
		final Class		EJB_CLASS_NAME	= com.skt.ejb.SMSSendHome.class;

		SMSSendHome reqHome		= null;
		SMSSendRemote reqRemote = null;

		try{
			// EjbManager's instance resolves the home interface by JNDI name at the given provider
			// URL, and create() then builds the remote stub. Any exception is logged and
			// swallowed.
			reqHome = (SMSSendHome) EjbManager.getInstance().getRemoteHome(providerUrl, EJB_JNDI_NAME, EJB_CLASS_NAME);
			reqRemote = reqHome.create();
		}catch(Exception e){
			System.out.println("[SMSReqRespEJB.jar] SMSSendManager > ejbConnect(String providerUrl) :: Exception = " + e.getMessage());

			LOG.error("[SMSSendManager] ejbConnect:::Exception e = " + e);
			if(LOG.isDebugEnabled()){
				LOG.debug("[Parameter] providerUrl="+providerUrl);
		    }
		}
		// Null whenever lookup or create failed, so callers must test for null.
		return reqRemote;
	}

	/** Remote EJB Connection
	 * @return SMSSendRemote
	 */
	public SMSSendRemote ejbConnect(){

		SMSSendHome reqHome		= null;
		SMSSendRemote reqRemote = null;

		final String 	EJB_JNDI_NAME	= "com.skt.ejb.SMSSendHome";
		final Class		EJB_CLASS_NAME	= com.skt.ejb.SMSSendHome.class;
		// Unlike the other overload, the provider URL is always taken from
		// Globals.EJB_PROVIDER_URL.
		final String REAL_PROVIDER_URL = Globals.EJB_PROVIDER_URL;

		try{
			// Same lookup and create sequence; a failure is logged without parameters and leaves
			// the result null.
			reqHome = (SMSSendHome) EjbManager.getInstance().getRemoteHome(REAL_PROVIDER_URL, EJB_JNDI_NAME, EJB_CLASS_NAME);
			reqRemote = reqHome.create();
		}catch(Exception e){

			System.out.println("[SMSReqRespEJB.jar] SMSSendManager >ejbConnect() :: Exception = " + e.getMessage());
			LOG.error("[SMSSendManager] ejbConnect ::: Exception e = " + e);
		}

		return reqRemote;
	}

    ////////////////////////////////////////////////////////////////////////////
    // 동기식 발송 (소켓)
    ////////////////////////////////////////////////////////////////////////////
	public String  sendSmsSynch(
		String sSite		// 사이트명
		, String sUserId		// 전송자 아이디
		, String sCallKind
		, String sCallNum		// 수신자 번호
		, String sSenderNum	// 회신번호
		, String sCallMsg		// 전송메시지
	) throws Exception {
			// Stays null until the socket step. The finally tests for null because the constructor
			// sits inside the same try.
			SyncManager sm = null;
			int nMsgVerId = 1;
			int nMsgSeqNo = 1;
			short uMsgCode = 11;
			short uMsgSubCode = 3;

			int nResult = 0;
			String sTemp = "";

			// Starts at "0". The generic catch around ruleCheck returns this value unchanged.
			String sReslt = "0";
            String sSvcCd = "";
            String sCallNum_2 = "";

            String sFwdYn = "N";

			// Parameter check
            m_rstCd =RuleService.chk_null(sSite, sUserId, sCallNum);
			// chk_null on site, user and number, then divMobilNum on the number. Each non-zero
			// code is returned before the job is loaded.
			if (!m_rstCd.equalsIgnoreCase("0")) {

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

				return m_rstCd;
			}

            // divMobilNum decides whether the number is accepted. Its code is returned as is,
            // without being mapped.
            m_rstCd =RuleService.divMobilNum(sCallNum);
			if (!m_rstCd.equalsIgnoreCase("0")) {

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

				return m_rstCd;
			}

			// Control Work
			m_jobEntity = m_jobDAO.getOneValue( sSite );

			// The length rule here reports SMS2108, while the multi-job and asynchronous methods
			// report SMS2109 for the same case.
			if( sCallNum.equals("") || sCallNum.length() <= 9 ) {
				m_rstCd = "SMS2108";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

				return m_rstCd;
			}else{
	           	sSvcCd  = sCallNum.substring(0,3);
	           	sCallNum_2 = sCallNum.substring(3);
			}

	        // Unknown site gives SMS2101 after the number has been split.
	        if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") ){
	        	m_rstCd = "SMS2101";
				//신청하신 사이트는 존재하지 않는 사이트 입니다.

			    if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
				}

	        	return m_rstCd;
	        }else{
	        	// The forward flag only matters on the "TestDBPool" insert path below.
	        	sFwdYn = m_jobEntity.getFwdYn();
	        }

			RuleService ruleService = new RuleService(m_connection);

			try{
				// Rule check in mode "S" with the site as job code. A DAOException gives SMS3101.
				sReslt = ruleService.ruleCheck(m_jobEntity, sSite, sUserId, sCallNum, sCallMsg, "S"); // validation

			}catch (DAOException e) {
				sReslt = "SMS3101";
				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) :: ERROR (" + sSite + ") :: DAOException = " + e.getMessage());

				LOG.error("[SMSSendManager] sendSmsSynch:::DAOException e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
				}

			   return sReslt;
			}
			catch (Exception e) {
				// For any other exception, sReslt still holds its initial "0" and is returned as
				// it stands.
				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) :: ERROR (" + sSite + ") :: Exception = " + e.getMessage());

				LOG.error("[SMSSendManager] sendSmsSynch:::Exception e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
				}

			   return sReslt;
			}

			// Resolved before the rule result is tested, so the failure log can show the chosen
			// return number.
			String rSenderNum =ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());

	            // A rule failure returns here without opening a socket or committing.
	            if (!sReslt.equalsIgnoreCase("0"))
	            {
	        	if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch:::["+sReslt+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg);
			    }

	        	return sReslt;
	            }

			try {
				// The constructor, SyncService, the send, the read and the test insert all sit in
				// one try. Any exception from them, including NumberFormatException, becomes
				// SMS3103.
				sm = new SyncManager();

				if (sm.SyncService()) {

					// 테스트 DB 풀이면 소켓 대신 DB에 직접 저장
					if ("TestDBPool".equals(Globals.EJB_DBJNDI_NAME)) {
						// In the "TestDBPool" setup the message is queued under the site code. The
						// insert's numeric string then goes through socketCheck.
						System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) > Change Asynch DB insert :: " + sSite);
						System.out.println(Globals.EJB_DBJNDI_NAME + " :: [sUserId] " + sUserId + ", [sSite] " + sSite + ", [sCallMsg] " + sCallMsg + ", [sSvcCd] " + sSvcCd + ", [sCallNum_2] " + sCallNum_2 + ", [rSenderNum] " + rSenderNum);

						if ("Y".equals(sFwdYn)) {
							sReslt = m_jobDAO.insert_fwd(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
						}else{
							sReslt = m_jobDAO.insert(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
						}

		        	// For example, an insert result of "1101" becomes SMS3101 and "0" stays "0".
		        	sReslt = socketCheck(Integer.parseInt(sReslt));

			        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) :: socketCheck RESULT " + sReslt);

					}else{
						System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) :: " + sSite);
				        // This overload sends empty strings in the return number slot and the
				        // following slot, where the five-argument overload sends rSenderNum and
				        // sTemp.
				        sm.send2Server(nMsgVerId, nMsgSeqNo, uMsgCode, uMsgSubCode, sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, "", "", nResult);

				        // Unlike the multi-job methods, the server's int is mapped through
				        // socketCheck, e.g. 1005 becomes SMS3104.
				        sReslt = socketCheck(sm.readFromServer());

				        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) :: socketCheck RESULT " + sReslt);
					}

		        }
				else {
					// SyncService returned false, so nothing was sent; the method still commits
					// below.
					sReslt = "SMS3105";

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsSynch:::["+sReslt+"]");
						LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg);
				    }
				}
			}
			catch (Exception e) {  // socket Create Error

				// Reached for any exception inside the socket block, so the result is SMS3103 even
				// when the test insert or the read failed.
				sReslt = "SMS3103";

				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(6) :: Exception = " + e.getMessage());

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch:::["+sReslt+"]");
				}
				LOG.error("[SMSSendManager] sendSmsSynch:::Exception e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg);
			    }
			}

			finally {
				// Closed only when construction succeeded, then cleared.
				if(sm != null) sm.socketClose();
				sm = null;
			}

			// Commit runs after every socket outcome, SMS3103 included.
			m_connection.commit();
			return sReslt;
	}

	//====================================================
	// 동기식 발송 (소켓)
	// ----------------------------------------------------
	public String  sendSmsSynch(

		String sSite		// 사이트명
		, String sUserId		// 전송자 아이디
		, String sCallNum		// 수신자 번호
		, String sSenderNum	// 회신번호
		, String sCallMsg		// 전송메시지
	) throws Exception {

			SyncManager sm = null;
			int nMsgVerId = 1;
			int nMsgSeqNo = 1;
			short uMsgCode = 11;
			short uMsgSubCode = 3;
			int nResult = 0;
			String sTemp = "";

			// Starts at "0" and is replaced by ruleCheck and then by the socket or insert result.
			String sReslt = "0";
            String sSvcCd = "";
            String sCallNum_2 = "";

            String sFwdYn = "N";

			// Parameter check
            m_rstCd =RuleService.chk_null(sSite, sUserId, sCallNum);
			// A non-zero null check code is returned before divMobilNum runs; a divMobilNum
			// failure returns before the job is loaded.
			if (!m_rstCd.equalsIgnoreCase("0")) {
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch2:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

				return m_rstCd;
			}

            m_rstCd =RuleService.divMobilNum(sCallNum);
			if (!m_rstCd.equalsIgnoreCase("0")) {
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch2:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

				return m_rstCd;
			}

			// -----------------------------------------
			// Control Work
			// -----------------------------------------
			m_jobEntity = m_jobDAO.getOneValue( sSite );

			// Same SMS2108 length rule as the six-argument overload, applied before the site's
			// existence is checked.
			if( sCallNum.equals("") || sCallNum.length() <= 9 ) {
				m_rstCd = "SMS2108";

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch2:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

				return m_rstCd;
			}
			else{
	           	sSvcCd  = sCallNum.substring(0,3);
	           	sCallNum_2 = sCallNum.substring(3);
			}


			// Unknown site gives SMS2101; otherwise the forward flag is read for the test insert
			// path.
			if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") ){
				m_rstCd = "SMS2101";
				//신청하신 사이트는 존재하지 않는 사이트 입니다.

			    if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch2:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
				}

	        	return m_rstCd;
			} else {
	    		sFwdYn = m_jobEntity.getFwdYn();
			}

			RuleService ruleService = new RuleService(m_connection);

			try{
		        // Only DAOException is caught here and turned into SMS3101. Other exceptions from
		        // ruleCheck propagate to the caller.
		        sReslt = ruleService.ruleCheck(m_jobEntity, sSite, sUserId, sCallNum, sCallMsg, "S"); // validation

			}catch (DAOException e) {
				sReslt = "SMS3101";
				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(5) :: DAOException = " + e.getMessage());

				LOG.error("[SMSSendManager] sendSmsSynch2:::Exception e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg);
			    }

			   return sReslt;
			}

			// The return number is both sent to the server and used by the test insert.
			String rSenderNum =ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());

    		// A rule failure is returned without the debug logging the other overloads do.
    		if (!sReslt.equalsIgnoreCase("0")) {
				return sReslt;
    		}

			try {
				sm = new SyncManager();

				if (sm.SyncService()) {

					// 테스트 DB 풀이면 소켓 대신 DB에 직접 저장
					if ("TestDBPool".equals(Globals.EJB_DBJNDI_NAME)) {
						// With the "TestDBPool" JNDI name the message is queued through JobDAO,
						// and socketCheck maps the parsed insert string.
						System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(5) > Change Asynch DB insert --> " + sSite);
						System.out.println(Globals.EJB_DBJNDI_NAME + " :: [sUserId] " + sUserId + ", [sSite] " + sSite + ", [sCallMsg] " + sCallMsg + ", [sSvcCd] " + sSvcCd + ", [sCallNum_2] " + sCallNum_2 + ", [rSenderNum] " + rSenderNum);

						if ("Y".equals(sFwdYn)) {
							sReslt = m_jobDAO.insert_fwd(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
						}else{
							sReslt = m_jobDAO.insert(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
						}

		        	sReslt = socketCheck(Integer.parseInt(sReslt));

			        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(5) :: socketCheck RESULT " + sReslt);

					}else{
						System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(5) :: " + sSite);
				        // Sends the return number and sTemp in the last text slots, then the fixed
				        // nResult value 0.
				        sm.send2Server(nMsgVerId, nMsgSeqNo, uMsgCode, uMsgSubCode, sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTemp, nResult);

				        sReslt = socketCheck(sm.readFromServer());

				        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(5) :: socketCheck RESULT " + sReslt);
					}

		        }
				else {
					sReslt = "SMS3105";

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsSynch2:::["+sReslt+"]");
						LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg);
				    }

				}

			}
			catch (Exception e) {
				// Any exception from construction through the read ends as SMS3103, and the commit
				// below still runs.
				sReslt = "SMS3103";

				System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsSynch(5) :: Exception = " + e.getMessage());

				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsSynch2:::["+sReslt+"]");
				}
				LOG.error("[SMSSendManager] sendSmsSynch2:::Exception e = " + e);
				if(LOG.isDebugEnabled()){
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg);
			    }
			}

			finally {
				if(sm != null) sm.socketClose();
				sm = null;
			}

			// Commit follows every socket outcome.
			m_connection.commit();
			return sReslt;
	}


	//-------------------------------------------------------------------------------------------
	// 비동기식 발송 : 발송 정보를 DB에 저장
	//-------------------------------------------------------------------------------------------
	public String sendSmsAsynch(
		String sSite		// 사이트명
		, String sUserId		// 전송자 아이디
		, String sCallKind
		, String sCallNum		// 수신자 번호
		, String sSenderNum	// 회신번호
		, String sCallMsg		// 전송메시지
		, String sTime		// 예약 시간
        , String sBackURL	// URL
	) throws Exception {

	        // Starts as SMS2101 and is replaced by ruleCheck and then by the insert result.
	        String	rstCd 	= "SMS2101";

	        int iURLGubn = 0;
	        String sSvcCd = "";
	        String	sCallNum_2	= "";
	        String sFwdYn = "N";

			RuleService ruleService = null;

			// Null and mobile number checks run first. Their non-zero codes are returned before
			// any DB access.
			m_rstCd = RuleService.chk_null(sSite, sUserId, sCallNum);
  			if (!m_rstCd.equalsIgnoreCase("0")) {
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsAsynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
			    }

				return m_rstCd;
  			}

            m_rstCd =RuleService.divMobilNum(sCallNum);
			if (!m_rstCd.equalsIgnoreCase("0")) {
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsAsynch:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
			    }

				return m_rstCd;
			}

	        try
	        {
	        	// A single job, looked up by site code, supplies the forward flag, the return
	        	// number and the code the row is stored under.
	        	m_jobEntity = m_jobDAO.getOneValue( sSite );
	            if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") )
	            {
	            	m_rstCd = "SMS2101";
	            	//신청하신 사이트는 존재하지 않는 사이트 입니다.

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsAsynch:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
				    }
	            	return m_rstCd;
	            }

	            sFwdYn = m_jobEntity.getFwdYn();

				ruleService = new RuleService(m_connection);
		        // Mode "A" check with the callback URL. Its result is tested only after the number
		        // is split and the return number resolved.
		        rstCd = ruleService.ruleCheck(m_jobEntity, sSite, sUserId, sCallNum, sCallMsg, sBackURL, "A");
	    }
	    catch (DAOException e) {
	        // DAOException from the lookup or ruleCheck gives SMS3101 here, whereas the multi-job
	        // asynchronous methods report SMS2112.
	        rstCd = "SMS3101";

	        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsAsynch(8) :: [SMS3101] DB업데이트 에러 (" + sSite + ") :: DAOException = " + e.getMessage());
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] sendSmsAsynch:::["+rstCd+"]");
			}
			LOG.error("[SMSSendManager] sendSmsAsynch:::DAOException e = " + e);
			if(LOG.isDebugEnabled()){
				LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
		    }

	        e.printStackTrace();
	        return rstCd;
	    }

		// Length of 9 or less gives SMS2109, while the synchronous single-site methods use
		// SMS2108.
		if(sCallNum.equals("") || sCallNum.length() <= 9) {
			rstCd = "SMS2109";

			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] sendSmsAsynch:::["+rstCd+"]");
				LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
		    }

			return rstCd;
		}
		else{
           	// Service code is the first three characters and the subscriber part is the rest, e.g.
           	// "01098765432" gives "010" and "98765432".
           	sSvcCd  = sCallNum.substring(0,3);
           	sCallNum_2 = sCallNum.substring(3);
		}

        // Uses the site job's registered return number as the fallback candidate.
        String rSenderNum = ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());

         // A rule failure returns here, before any insert and without committing.
         if (!rstCd.equalsIgnoreCase("0"))
         {
        	if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] sendSmsAsynch:::["+rstCd+"]");
				LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallKind="+sCallKind+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
		    }

        	return rstCd;
         }


         DBValue sSeq = new DBValue();

         // A non-empty URL means a reserved send with callback: sTime, the URL and flag 1 go to
         // the nine-argument insert.
         if (!"".equals(sBackURL)) {
				iURLGubn = 1;

		        String tCallNum ="";
				if(sCallNum_2.length() == 7){
				   tCallNum = sSvcCd + "0" + sCallNum_2;
				}else{
				   tCallNum = sSvcCd + sCallNum_2;
				}

				// Forward flag "Y" routes to insert_fwd; both branches store the row under the
				// site code.
				if ("Y".equals(sFwdYn)) {
					rstCd = m_jobDAO.insert_fwd(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
				}else{
					rstCd = m_jobDAO.insert(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
				}

		 } else {
				if ("Y".equals(sFwdYn)) {
					rstCd = m_jobDAO.insert_fwd(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
				}else{
					rstCd = m_jobDAO.insert(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
				}

		}

         // Commit only after an insert; its string is the result.
         m_connection.commit();

		 return rstCd;
	}

	//======================================================
	// 비동기식 발송 : 발송 정보를 DB에 저장
	// ------------------------------------------------------
	public String sendSmsAsynch(
		String sSite	// 사이트명
		, String sUserId		// 전송자 아이디
		, String sCallNum		// 수신자 번호
		, String sSenderNum	// 회신번호
		, String sCallMsg		// 전송메시지
		, String sTime		// 예약 시간
        , String sBackURL	// URL
	) throws Exception {

	        // Same flow as the eight-argument overload, without sCallKind.
	        String	rstCd 	= "SMS2101";

	        int iURLGubn = 0;
	        String sSvcCd = "";
	        String	sCallNum_2	= "";
	        String sFwdYn = "N";

			RuleService ruleService = null;

			// chk_null and divMobilNum codes are returned before any job lookup.
			m_rstCd = RuleService.chk_null(sSite, sUserId, sCallNum);
  			if (!m_rstCd.equalsIgnoreCase("0")) {
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsAsynch2:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
			    }

				return m_rstCd;
  			}

            m_rstCd =RuleService.divMobilNum(sCallNum);
			if (!m_rstCd.equalsIgnoreCase("0")) {
				if(LOG.isDebugEnabled()){
					LOG.debug("[SMSSendManager] sendSmsAsynch2:::["+m_rstCd+"]");
					LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
			    }

				return m_rstCd;
			}

	        try
	        {
	        	// Site job lookup; an unknown code returns SMS2101 inside the try, so the catch
	        	// below does not see it.
	        	m_jobEntity = m_jobDAO.getOneValue( sSite );
	            if (m_jobEntity.getJobCode() == null || m_jobEntity.getJobCode().equalsIgnoreCase("") )
	            {
	            	m_rstCd = "SMS2101";
	            	//신청하신 사이트는 존재하지 않는 사이트 입니다.

					if(LOG.isDebugEnabled()){
						LOG.debug("[SMSSendManager] sendSmsAsynch2:::["+m_rstCd+"]");
						LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
				    }
	            	return m_rstCd;
	            }

	            sFwdYn = m_jobEntity.getFwdYn();

				ruleService = new RuleService(m_connection);
		        // Mode "A" rule check. Its result waits until after the number split and return
		        // number lookup.
		        rstCd = ruleService.ruleCheck(m_jobEntity, sSite, sUserId, sCallNum, sCallMsg, sBackURL, "A");
	    }
	    catch (DAOException e) {
	        // DAOException from lookup or rule check gives SMS3101, and nothing is written.
	        rstCd = "SMS3101";
	        System.out.println("[SMSReqRespEJB.jar] SMSSendManager > sendSmsAsynch(7) :: [SMS3101] DB업데이트 에러 (" + sSite + ") :: DAOException = " + e.getMessage());
			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] sendSmsAsynch2:::["+rstCd+"]");
			}
			LOG.error("[SMSSendManager] sendSmsAsynch2:::DAOException e = " + e);
			if(LOG.isDebugEnabled()){
				LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
		    }

	        e.printStackTrace();
	        return rstCd;
	    }

		// Numbers of 9 characters or fewer give SMS2109.
		if(sCallNum.equals("") || sCallNum.length() <= 9) {
			rstCd = "SMS2109";

			if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] sendSmsAsynch2:::["+rstCd+"]");
				LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | sSenderNum="+sSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
		    }

			return rstCd;
		}
		else{
           	sSvcCd  = sCallNum.substring(0,3);
           	sCallNum_2 = sCallNum.substring(3);
		}

        // Resolved from the site job's return number before the rule result is tested.
        String rSenderNum = ruleService.returnSendNum(sSenderNum, m_jobEntity.getRtrnNum());
         if (!rstCd.equalsIgnoreCase("0"))
         {
        	if(LOG.isDebugEnabled()){
				LOG.debug("[SMSSendManager] sendSmsAsynch2:::["+rstCd+"]");
				LOG.debug("[Parameter] sSite="+sSite+" | sUserId="+sUserId+" | sCallNum="+sCallNum+" | rSenderNum="+rSenderNum+" | sCallMsg="+sCallMsg+" | sTime="+sTime+" | sBackURL="+sBackURL);
		    }

        	return rstCd;
         }

         DBValue sSeq = new DBValue();

         // The callback branch stores sTime and the URL with flag 1; the plain branch stores only
         // the message fields.
         if (!"".equals(sBackURL)) {
				iURLGubn = 1;

		        String tCallNum ="";
				if(sCallNum_2.length() == 7){
				   tCallNum = sSvcCd + "0" + sCallNum_2;
				}else{
				   tCallNum = sSvcCd + sCallNum_2;
				}

				if ("Y".equals(sFwdYn)) {
					rstCd = m_jobDAO.insert_fwd(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
				}else{
					rstCd = m_jobDAO.insert(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum, sTime, sBackURL, iURLGubn);
				}
         } else {
				if ("Y".equals(sFwdYn)) {
					rstCd = m_jobDAO.insert_fwd(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
				}else{
					rstCd = m_jobDAO.insert(sUserId, sSite, sCallMsg, sSvcCd, sCallNum_2, rSenderNum);
				}
         }

         // Reached only after an insert; the insert's string is returned.
         m_connection.commit();

		 return rstCd;
	}

	/**
	 * 소켓 결과 코드를 SMS 결과 코드로 변환
	 */
	public String socketCheck(int iiRetCode) {

		// Starts as "0", but every case assigns a value, so it is always replaced.
		String sResult = "0";

		// Maps socket and DAO numeric results to SMS codes. For example, 1004 gives SMS2109 and
		// 1005 gives SMS3104, while 1006 and 1008 both give SMS2114.
		switch (iiRetCode) {
			case 0 :  						sResult = "0"; 	break;
			case 1001 : 					sResult = "SMS2112"; 	break;
			case 1003 : 					sResult = "SMS3103"; 	break;
            case 1004 : 					sResult = "SMS2109"; 	break;
            case 1005 : 					sResult = "SMS3104"; 	break;
			case 1006 : 					sResult = "SMS2114"; 	break;
			case 1008 : 					sResult = "SMS2114"; 	break;
			case 1009 : 					sResult = "SMS3105"; 	break;
			case 1101 : 					sResult = "SMS3101"; 	break;
			// Any unlisted code, such as 1002, 1007 or a negative value, becomes SMS3106.
			default : 						sResult = "SMS3106"; 	break;
		}

		return sResult;
	}


}
