/*
 * Serves the SMS send session bean's business methods. Each method that uses the database builds
 * its own ConnectionManager, takes a connection named by Globals.EJB_DBJNDI_NAME, wraps it in a
 * helper, and returns that helper's string result. Rule checks (authentication number, auth time,
 * send time, interval, day and month counts, job and rule checks) go through RuleService, while
 * sending, multi-sending, removal and message lookup go through SMSSendManager. The connection is
 * always closed in a finally block, and a DAOException is printed and turned into a default result
 * ("" for checks, "0" for send-side calls) rather than passed to the caller. Overloads without
 * sFwdYn fill in "N" and delegate to the full form.
 */
package com.skt.ejb;

import com.skt.ejb.sms.send.entity.JobEntity;
import com.skt.ejb.sms.send.exception.DAOException;
import com.skt.ejb.sms.send.manager.ConnectionManager;
import com.skt.ejb.sms.send.manager.SMSSendManager;
import com.skt.ejb.sms.send.service.RuleService;
import com.skt.ejb.sms.send.util.Globals;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Business methods keep their connection, helper and result in local variables rather than fields,
 * so nothing from one call is carried into the next.
 */
public class SMSSendBean implements SessionBean
{
    Connection m_conn;
    PreparedStatement m_pstmt;
    ResultSet m_rset;
    /**
     * Filled in by the container through setSessionContext; it stays null until that call is made.
     */
    protected SessionContext context = null;

    //CONSTRUCTOR
    public SMSSendBean() {}

    // not used methods which required by SessionBean interface
    public void ejbCreate()   {}
    /**
     * These lifecycle callbacks do nothing, because every business method opens and closes its own
     * connection inside the call, so there is nothing to restore on activation or release on
     * passivation or removal.
     */
    public void ejbActivate() {}
    public void ejbPassivate(){}
    public void ejbRemove(){}

    //setter
    public void setSessionContext(SessionContext ctx) {
        // The container-supplied context is kept as is for the life of this bean instance.
        context = ctx;
    }

    //메시지 체크
    public String chk_Msg( String sMsg)  {

		new RuleService( );
		String                  sChk             =  "";

		// The check runs through the static RuleService.chk_Msg with the message text unchanged;
		// no connection is opened here, unlike the methods below.
		sChk =  RuleService. chk_Msg( sMsg); 
                                
		return sChk; 
    }

    public String chk_syncYn( String sJobCode)  {

		// Returns the fixed text "chk_synchYn" whatever sJobCode holds; no database access or rule
		// lookup takes place.
		String sChk="chk_synchYn";                       
		return sChk; 
    }
    
    public String chk_multi( String sJobcode, String sjobCode2, String sUserId, String sServiceNum)  {

		// Like chk_syncYn, this returns the same fixed text and does not read any of its four
		// arguments.
		String sChk="chk_synchYn";                       
		return sChk; 
    }

    //인증번호 조회
    public String getAuthNum( String sJobcode, String sUserId, String sServiceNum) {

		// A new ConnectionManager and connection are made for each call; the same acquire, use,
		// close-in-finally pattern is repeated in every rule and send method below.
		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		
		// RuleService is built over this connection, so the connection has to stay open until the
		// call below returns; the finally block closes it only afterwards.
		RuleService rule    =  new RuleService( con);
		// Stays "" when the lookup throws DAOException, so the caller sees an empty string instead
		// of an exception and cannot tell it apart from an empty result.
		String                  sRslt            =   "";

		try {
				sRslt  =  rule. getAuthNum( sJobcode, sUserId, sServiceNum); 
		}        catch (DAOException e){
                System.out.println( "SMSSendBean [getAuthNum] DAOException = " + e.getMessage());
                e.printStackTrace();
        }finally{
        	// Runs after both a normal return and a caught DAOException, so the connection is
        	// closed exactly once per call.
        	cm.close( con);
        }
                                 
		return sRslt; 
    }
    
    //인증기만료 체크
    public String chk_authTime( String sJobCode
    										,      String sUserId
    										,      String sServiceNum) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);

		RuleService rule    =   new RuleService( con);
		String                  sChk             =   "";

		try {
			// Same flow as getAuthNum: the three keys are forwarded in order, and on DAOException
			// the error is printed and "" is returned.
			sChk =   rule.  chk_authTime( sJobCode
														,    sUserId
														,    sServiceNum);
    	}        catch (DAOException e){
                System.out.println( "SMSSendBean [chk_authTime] DAOException = " + e.getMessage());
                e.printStackTrace();
        }finally{
        	cm.close( con);
        }
        
		return sChk; 
    }
    
    //인증번호체크
    public String chk_authEqual( String sJobCode
    										,      String sUserId
    										,      String sServiceNum
    										,      String authNum) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		
    	
		RuleService rule    =   new RuleService( con );
		String                  sChk             =   "";

    	try {
			// authNum is forwarded unchanged after the job code, user and service number; argument
			// order has to match RuleService.chk_authEqual.
			sChk =   rule.  chk_authEqual( sJobCode
														,    sUserId
														,    sServiceNum
														,    authNum);
    	}        catch (DAOException e){
                System.out.println( "SMSSendBean [chk_authEqual] DAOException = " + e.getMessage());
                e.printStackTrace();
        }finally{
        	cm.close( con);
		}
        
		return sChk; 
    }
 
    //일시간 수신회수체크
    public String chk_sendTime( String sFwdYn        
                              ,           String sJobCode 
                              ,           String sUserId      
                              ,           String sServiceNum  
                              ,           int      sRjctTime) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		
		RuleService rule    =   new RuleService( con);
		String                  sChk             =   "";

		try {
			// sRjctTime is an int passed straight through; the four-argument overload near the end
			// of the class reaches this method with sFwdYn set to "N".
			sChk =   rule.  chk_sendTime( sFwdYn, sJobCode, sUserId, sServiceNum, sRjctTime); 
    	}        catch (DAOException e){
                System.out.println( "SMSSendBean [chk_sendTime] DAOException = " + e.getMessage());
                e.printStackTrace();
        }finally{
        	cm.close( con);
        }
        
		return sChk; 
    }

    //간격체크
    public String chk_interval( String sFwdYn 
                               ,           String sJobCode 
                               ,           String sUserId      
                               ,           String sServiceNum  
                               ,           int      iMaxMn
                               ,           int      iMaxCnt) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
        RuleService rule    =   new RuleService( con);
        String                  sChk             =   "";
        
        try
        {
        	// iMaxMn and iMaxCnt are forwarded untouched; nothing here checks their range, so zero
        	// or negative limits reach RuleService as given.
        	sChk =   rule.  chk_interval( sFwdYn, sJobCode, sUserId, sServiceNum, iMaxMn, iMaxCnt); 
		}        catch (DAOException e){
                System.out.println( "SMSSendBean [chk_interval] DAOException = " + e.getMessage());
                e.printStackTrace();
        }finally {
        	cm.close( con);
        }
        
        return sChk; 
    }

    //일월체크
    public String chk_dayMontCnt( String sFwdYn
                                 ,           String sJobCode  
                                 , 	   String sUserId       
                                 ,           String sServiceNum 
                                 ,           int      iDayCnt
                                 ,           int      iMonCnt) {

     	ConnectionManager cm = new ConnectionManager();
     	Connection con        =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
     	
        RuleService rule    =   new RuleService( con);
        String                  sChk             =  "";

        try {
        	// Calls the same RuleService.chk_dayMonthCnt as chk_dayMonthCnt further down, so both
        	// method names give the same result for the same arguments; only the label in the log
        	// line differs.
        	sChk          =    rule.  chk_dayMonthCnt( sFwdYn, sJobCode, sUserId, sServiceNum, iDayCnt, iMonCnt); 
        }        catch (DAOException e){
               System.out.println( "SMSSendBean [chk_dayMontCnt] DAOException = " + e.getMessage());
               e.printStackTrace();
        }finally{
        	cm.close( con);
        }
        
        return sChk; 
    }

    /**
     * DAOException is declared, yet the one raised by rule.chk_Job is caught below and turned into
     * "", so callers see an empty string for that failure.
     */
    public String chk_Job( 
            String sDbJobCode
            ,  String sDbSndTyp     
            ,  String sDbUseYn
            ,  String sJobCode
            ,  String sSndTy
            ,  String sDbEndDt
            ,  String sDbCurDay)  throws DAOException {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
        RuleService rule    =   new RuleService( con);
		String                  sChk             =   "";
		
        try {
        	sChk =   rule.  chk_Job( sDbJobCode          
                             ,  sDbSndTyp
                             ,  sDbUseYn
                             ,  sJobCode
                             ,  sSndTy
                             ,  sDbEndDt
                             ,  sDbCurDay); 
        }        catch (DAOException e){
               System.out.println( "SMSSendBean [chk_Job] DAOException = " + e.getMessage());
               e.printStackTrace();
               // Returning from the catch still runs the finally block first, so the connection is
               // closed before "" reaches the caller.
               return sChk;
        }finally{
        	cm.close( con);
        }
        
        return sChk; 
    }

    public String chk_dayMonthCnt( String sFwdYn
            ,           String sJobCode  
            , 	   String sUserId       
            ,           String sServiceNum 
            ,           int      iDayCnt
            ,           int      iMonCnt) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
        RuleService rule    =   new RuleService( con);
		String                  sChk             =  "";
		                
        try
        {
        	 sChk =   rule.  chk_dayMonthCnt( sFwdYn, sJobCode, sUserId, sServiceNum, iDayCnt, iMonCnt); 
        }        catch (DAOException e){
               System.out.println( "SMSSendBean [chk_dayMonthCnt] DAOException = " + e.getMessage());
               e.printStackTrace();
       }finally{
       	cm.close( con);
        }
                                
        return sChk; 
    }

    //POI기본Rule
    public  String  ruleCheck( JobEntity jobEntity       
                              ,               String        sJobCode
                              ,               String        sUserId
                              ,               String        sServiceNum
                              ,               String        sMsg
                              ,               String        sSndTyp) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
	    RuleService rule    =   new RuleService( con);
	    String                  sChk             =   "";
	    
        try
        {
        	// Six-argument form, labelled sync in the log; the overload below adds sCbuUrl and is
        	// labelled Async.
        	sChk =    rule.   ruleCheck( jobEntity, sJobCode, sUserId, sServiceNum, sMsg, sSndTyp); 
        }        catch (DAOException e){
               System.out.println( "SMSSendBean [sync ruleCheck] DAOException = " + e.getMessage());
               e.printStackTrace();
       }finally{
       	cm.close( con);
        }
                                
        return sChk; 
    }
  
    //POI기본Rule
    public String ruleCheck( JobEntity jobEntity    
    		                                               ,      String        sJobCode
    		                                               ,      String        sUserId
    		                                               ,      String        sServiceNum
    		                                               ,      String        sMsg
    		                                               ,      String        sCbuUrl
    		                                               ,      String        sSndTyp) {

		ConnectionManager cm = new ConnectionManager();
		Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
	    RuleService rule    =   new RuleService( con);
	    String                  sChk             =   "";
	    
        try
        {
        	// Same flow as the six-argument form with sCbuUrl placed before sSndTyp, matching the
        	// order of RuleService's seven-parameter ruleCheck.
        	sChk =    rule.   ruleCheck( jobEntity, sJobCode, sUserId, sServiceNum, sMsg,sCbuUrl, sSndTyp); 
        }        catch (DAOException e){
               System.out.println( "SMSSendBean [Async ruleCheck] DAOException = " + e.getMessage());
               e.printStackTrace();
       }finally{
       	cm.close( con);
        }
                                
        return sChk; 
    }
  
    
    // EJB - sendSmsSynch 6 parameter
    public String sendSmsSynch( String sSite, String sUserId, String sCallKind, String sCallNum, String sSenderNum, String sCallMsg) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
    	
  	    // Defaults to "0", which is returned as is when SMSSendManager throws DAOException; any
  	    // other exception leaves through throws Exception after the finally block has closed the
  	    // connection.
  	    String                  sResult       =      "0";
      	// SMSSendManager works over the connection obtained above, so it must not be used once the
      	// finally block has closed that connection.
      	SMSSendManager smssendManager  =    new SMSSendManager(con);
    	try
    	{
    		sResult = smssendManager.sendSmsSynch( sSite, sUserId, sCallKind, sCallNum, sSenderNum, sCallMsg);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsSynch 6] DAOException = " + e.getMessage());
            e.printStackTrace();
        } finally {
        	cm.close( con);
        }
    	
		return sResult;
	} // end of sendSmsSynch 6 parameter
     
    // EJB - sendSmsSynch 5 parameter
    public String sendSmsSynch( String sSite, String sUserId, String sCallNum, String sSenderNum, String sCallMsg) throws Exception{
    	
    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =     cm.getConnection( Globals.EJB_DBJNDI_NAME);
    	
  	    // This overload has no sCallKind; otherwise the arguments, the "0" fallback and the
  	    // connection handling match the six-argument form.
  	    String                  sResult       =     "0";
  	    SMSSendManager smssendManager  =     new SMSSendManager(con);
    	    	
    	try
    	{
    		sResult = smssendManager.sendSmsSynch( sSite, sUserId, sCallNum, sSenderNum, sCallMsg);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsSynch 5] DAOException = " + e.getMessage());
            e.printStackTrace();
        } finally {
        	cm.close( con);
        }
		return sResult;
	} // end of sendSmsSynch 5 parameter

    // EJB - sendSmsAsynch 8 parameter
    public String sendSmsAsynch( String sSite,    String sUserId,   String sCallKind,   String sCallNum
                               ,               String sSenderNum, String sCallMsg,   String sTime,  String sBackURL) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
	    
	    // sTime and sBackURL are forwarded as given; this layer neither parses the time nor checks
	    // the URL before handing them to SMSSendManager.
	    String sResult = "0";
        SMSSendManager smssendManager    =   new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.sendSmsAsynch( sSite, sUserId, sCallKind, sCallNum, sSenderNum, sCallMsg, sTime, sBackURL);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsAsynch 8] DAOException = " + e.getMessage());
            e.printStackTrace();
        } finally {
        	cm.close( con);
        }
        
		return sResult;
	} // end of sendSmsAsynch 8 parameter
      
    // EJB - sendSmsAsynch 7 parameter
    public String sendSmsAsynch( String sSite,    String sUserId,  String sCallNum, String sSenderNum
                                , String sCallMsg, String sTime,    String sBackURL) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		    	
  	    // Without sCallKind the remaining seven arguments keep their relative order when passed to
  	    // the seven-parameter sendSmsAsynch.
  	    String                  sResult      =   "0";
  	    SMSSendManager smssendManager = new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.sendSmsAsynch( sSite, sUserId, sCallNum, sSenderNum, sCallMsg, sTime, sBackURL);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsAsynch 7] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
        return sResult;
    } // end of sendSmsAsynch 7 parameter
         
    // EJB - sendSmsMultiSynch 7 parameter
    public String sendSmsMultiSynch( String sSite,    String sUserId,    String sCallKind
                               ,              String sCallNum, String sSenderNum,  String sCallMsg, String sSite2) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        	
  	    // sSite2 goes last, after the same arguments the single synchronous send takes, so the two
  	    // site values stay in a fixed order.
  	    String                  sResult       =     "0";
  	    SMSSendManager smssendManager  =     new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.sendSmsMultiSynch( sSite, sUserId, sCallKind, sCallNum, sSenderNum, sCallMsg, sSite2);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsMultiSynch] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
        return sResult;
    } // end of sendSmsMultiSynch 7 parameter

    // EJB - sendSmsMultiAsynch 9 parameter
    public String sendSmsMultiAsynch  ( String sSite,    String sUserId,   String sCallKind   , String sCallNum
                                      ,            String sSenderNum, String sCallMsg, String sTime, String sBackURL, String sSite2) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =   cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
  	    // Nine arguments are forwarded in the order received; a DAOException leaves sResult at
  	    // "0".
  	    String                  sResult       =   "0";
  	    SMSSendManager smssendManager  =   new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.sendSmsMultiAsynch( sSite, sUserId, sCallKind, sCallNum, sSenderNum, sCallMsg, sTime, sBackURL, sSite2);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsMultiAsynch] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
        return sResult;
    } // end of sendSmsMultiAsynch 9 parameter

    // EJB - sendSmsMultiSynch 6 parameter
    public String sendSmsMultiSynch  ( String sSite, String sUserId   , String sCallNum   , String sSenderNum
                                      ,            String sCallMsg, String sSite2) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
  	    // Like the seven-argument multi send but without sCallKind; sSite2 is still the last
  	    // argument.
  	    String                  sResult       =     "0";
  	    SMSSendManager smssendManager  =     new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.sendSmsMultiSynch( sSite, sUserId,  sCallNum,  sSenderNum,  sCallMsg,  sSite2);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsMultiSynch] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
        return sResult;
    } // end of sendSmsMultiSynch 6 parameter

    // EJB - sendSmsMultiAsynch 8 parameter
    public String sendSmsMultiAsynch  ( String sSite,    String sUserId,   String sCallNum   , String sSenderNum
                                      ,            String sCallMsg, String sTime, String sBackURL, String sSite2) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
  	    // Async multi send without sCallKind: sTime, sBackURL and sSite2 follow the message in
  	    // that order.
  	    String                  sResult       =     "0";
  	    SMSSendManager smssendManager  =     new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.sendSmsMultiAsynch( sSite, sUserId, sCallNum, sSenderNum, sCallMsg, sTime, sBackURL, sSite2);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [sendSmsMultiAsynch] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
        return sResult;
    } // end of sendSmsMultiAsynch 8 parameter

    // EJB - removeSmsSingle 3 parameter
    public String removeSmsSingle( String sSite, String sSvcNum, String sReqDt) throws Exception{

    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
  	    String                  sResult       =     "0";
  	    SMSSendManager smssendManager  =     new SMSSendManager(con);
		
    	try
    	{
    		// The request is identified by site, service number and request date, all forwarded as
    		// strings without parsing.
    		sResult = smssendManager.removeSmsSingle( sSite, sSvcNum, sReqDt);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [removeSmsSingle] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
        return sResult;
    } // end of removeSmsSingle 3 parameter

    // getMessage
    public String getMessage( String rlstCode) throws SQLException, DAOException
    {
    	// SQLException and DAOException are declared, but a DAOException from
    	// SMSSendManager.getMessage is caught, so for that failure the caller gets "0" instead.
    	ConnectionManager cm = new ConnectionManager();
    	Connection con               =      cm.getConnection( Globals.EJB_DBJNDI_NAME);
		        
  	    String                  sResult       =     "0";
  	    SMSSendManager smssendManager  =     new SMSSendManager(con);
		
    	try
    	{
    		sResult = smssendManager.getMessage( rlstCode);
    	}catch (DAOException e){            
            System.out.println( "SMSSendBean [getMessage] DAOException = " + e.getMessage());
            e.printStackTrace();
        }finally{
        	cm.close( con);
        }
		        
		return sResult; 
    }

    // sFwdYn 없이 호출하는 경우 "N"으로 처리

    public String chk_sendTime( 
              String sJobCode 
              , 	   String sUserId       
              ,           String sServiceNum 
              ,           int      sRjctTime)
    {
                String                  sChk             =  "";

                // Callers that leave out sFwdYn get "N"; connection handling and the "" fallback
                // come entirely from the five-argument chk_sendTime.
                sChk =  chk_sendTime("N", sJobCode, sUserId, sServiceNum, sRjctTime); 
                                
                return sChk; 
   }
                 
         public String chk_interval( 
                      String sJobCode 
              , 	   String sUserId       
              ,           String sServiceNum 
              ,           int      iMaxMn
              ,           int      iMaxCnt) {

                String                  sChk             =  "";

                // Delegates with sFwdYn set to "N", so results match chk_interval("N", ...) for
                // the same arguments.
                sChk =   chk_interval("N", sJobCode, sUserId, sServiceNum, iMaxMn, iMaxCnt); 
                                
                return sChk; 
         }
                 
         public String chk_dayMontCnt( 
                      String sJobCode 
              , 	   String sUserId       
              ,           String sServiceNum 
              ,           int      iDayCnt
              ,           int      iMonCnt) {
        
                String                  sChk             =  "";

                // Delegates with "N" to the six-argument chk_dayMontCnt, which in turn calls
                // RuleService.chk_dayMonthCnt.
                sChk =   chk_dayMontCnt("N", sJobCode, sUserId, sServiceNum, iDayCnt, iMonCnt); 
                                
                return sChk; 
         }
                 
         public String chk_dayMonthCnt( 
                      String sJobCode 
              , 	   String sUserId       
              ,           String sServiceNum 
              ,           int      iDayCnt
              ,           int      iMonCnt) {
        
                String                  sChk             =   "";

                // Delegates with "N" to the six-argument chk_dayMonthCnt, giving the same result
                // as chk_dayMontCnt with the same arguments.
                sChk =   chk_dayMonthCnt("N", sJobCode, sUserId, sServiceNum, iDayCnt, iMonCnt); 
                                
                return sChk; 
         }
}; //end of class
