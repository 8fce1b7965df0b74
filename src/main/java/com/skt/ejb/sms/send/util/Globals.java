/*
 * Holds two static settings, each read through PropertiesUtil when the class first loads; a failed
 * read leaves "EXCEPTION OCCURRED".
 */
package com.skt.ejb.sms.send.util;

public class Globals {
	
	// 서버 경로
	public static String EJB_PROVIDER_URL  = PropertiesUtil.getProperty("Globals.EJB_PROVIDER_URL");   
	
	// DB JNDI NAME
	public static String EJB_DBJNDI_NAME  = PropertiesUtil.getProperty("Globals.EJB_DBJNDI_NAME");   
}
