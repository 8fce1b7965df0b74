package com.skt.ejb.sms.send.manager;

import com.skt.ejb.sms.send.util.PropertiesUtil;

/**
 * These are shared constants for the sync send. SyncManager passes SOCKET_TIME_OUT_SEC to
 * setSoTimeout, which counts milliseconds, so 5000 means five seconds.
 */
public class SynchCodeManager {

	// SMSWAS Server IP Address
	public static final String      SVR_IP_SMSWAS1 	   	= PropertiesUtil.getProperty("SynchCodeManager.SVR_IP_SMSWAS1");
	/**
	 * This server is the fallback only when the local host address equals SVR_IP_SMSWAS1.
	 */
	public static final String      SVR_IP_SMSWAS2 		= PropertiesUtil.getProperty("SynchCodeManager.SVR_IP_SMSWAS2");
	
	// Socket Port
	public static final int       	SYNCH_PORT				= 5500;
	
	// time out setting
	public static final int       	SOCKET_TIME_OUT_SEC		= 5000;         // timeout 설정

	// replase str
	public static final String    REPLASE_STR_ARG1 			= "[v1]";

	// sunch send result code
	public static final int 		SUNCH_SEND_OK 				= 0;

	// Authentication  used
	public static final String      AUTH_USEIND_USE 		= "Y";
	
	// Authentication  length
	public static final int 		AUTH_NUM_LENGTH 		= 6;
		  
}
