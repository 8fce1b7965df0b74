/*
 * A checked exception carrying an int code; the no-argument constructor leaves the code at zero.
 */
package com.skt.ejb.sms.send.exception;

public class SMSException extends Exception {

	private int m_exceptionCode;

	public SMSException() {
	}

	public SMSException(int exceptionCode) {
		m_exceptionCode = exceptionCode;
	}
	
	public int getExceptionCode() {
		return m_exceptionCode;
	}
	
	public static final int NO_AUTHORIZED_USER    = 110;
	public static final int TOO_MANY_USER    = 111;


}
