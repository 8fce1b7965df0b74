package com.skt.ejb.sms.send.exception;

/** 
 * This is general exception class
 */
public class TwdException extends Exception {
	
	/**
	 * Serializable에 의한 SerializableVersionID
	 */
	private static final long serialVersionUID = -5775564396637630822L;

	/**
	 * 에러 code
	 */
	private String errorCode;
	
	/**
	 * 에러메시지
	 */
	private String errorMessage;

	/**
	 * constructor
	 * @param sExceptionCode 예외 code
	 */
	public TwdException(String sExceptionCode) {
		// The message defaults to an empty string, not null.
		this(sExceptionCode, "");	
	}
	
	/**
	 * constructor
	 * 
	 * @param sExceptionCode - 예외 code
	 * @param sMessage - 예외 message
	 */
	public TwdException(String sExceptionCode, String sMessage) {		
		// No cause reaches the superclass on this path, so getCause returns null.
		errorCode = sExceptionCode;
		errorMessage = sMessage;
	}

	/**
	 * constructor
	 * 
	 * @param sExceptionCode - 예외 code
	 * @param cause encapsulate exception
	 */
	public TwdException(String sExceptionCode, Exception cause) {
		this(sExceptionCode, "", cause);	
	}

	/**
	 * constructor
	 * @param sExceptionCode - 예외 code
	 * @param sMessage - 예외 message
	 * @param cause -  encapsulate exception
	 */
	public TwdException(String sExceptionCode, String sMessage, Exception cause) {
		// The cause is passed up, so Throwable's own message becomes the cause's toString().
		// errorMessage is kept separately.
		super(cause);
		errorCode = sExceptionCode;
		errorMessage = sMessage;
	}

	/**
	 * @return Returns the errorCode.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * @return Returns the errorMessage.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
