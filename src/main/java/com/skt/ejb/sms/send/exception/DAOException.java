package com.skt.ejb.sms.send.exception;

/**
 * DAO 예외 처리를 위한 DAOExcepiton 클래스 
 */
public class DAOException extends TwdException {

	/**
	 * Serializable에 의한 SerializableVersionID
	 */	
	private static final long serialVersionUID = 4473590568726344373L;

	/**
	 * DAO에서 실제 SQL문 
	 */
	private String m_sSqlStatement;	

	/**
	 * 에러코드 - Connect
	 */
	public static final String ERROR_CONNECT = "_0000";

	/**
	 * 에러코드 - Select
	 */
	public static final String ERROR_SELECT = "_0001";

	/**
	 * 에러코드 - Insert
	 */
	public static final String ERROR_INSERT = "_0002";

	/**
	 * 에러코드 - Update
	 */
	public static final String ERROR_UPDATE = "_0003";

	/**
	 * 에러코드 - Delete
	 */
	public static final String ERROR_DELETE = "_0004";

	/**
	 * 에러코드 - 일치하는 데이타가 없는경우
	 */
	public static final String DATA_NOT_FOUND = "_0005";

	/**
	 * 생성자.
	 * @param sExceptionCode 예외코드
	 */ 
	public DAOException(String sExceptionCode) {
		// The SQL text is empty and there is no cause, so getCause returns null.
		this(sExceptionCode, "", null);
	}

	/**
	 * 생성자.
	 * @param sExceptionCode 예외코드
	 * @param sqle SQLException
	 */ 
	public DAOException(String sExceptionCode, Exception sqle) {
		this(sExceptionCode, "", sqle);
	}

	/**
	 * 생성자.
	 * @param sExceptionCode 예외코드
	 * @param sSqlStatement 발생된 SQL
	 * @param sqle SQLException
	 */ 
	public DAOException(String sExceptionCode, String sSqlStatement, Exception sqle) {
		// The base class gets only the code and cause, so its errorMessage is empty. Callers read
		// user text from getMessage below instead.
		super(sExceptionCode, sqle);
		m_sSqlStatement = sSqlStatement;
		// Every construction prints the code and SQL to standard output, even when the SQL is
		// empty.
		System.out.println(new StringBuffer(" [").append(sExceptionCode).append("] ")
				.append(sSqlStatement).toString());
	}

	/**
	 * 예외 메시지를 리턴한다.
	 * @return String 예외 메시지를 리턴한다.
	 */ 
	public String getMessage() {
		// Replaces Throwable's cause-derived message with user text chosen by code. An unknown
		// code gives an empty string, and a null code throws NullPointerException here.
		String errorCode = getErrorCode();
		String sErrMessage = "";
		if (errorCode.equals(ERROR_CONNECT)) {
			sErrMessage = "죄송합니다. 사용량이 많으니 잠시 후 사용해 주세요.";
		} else if (errorCode.equals(ERROR_SELECT)) {	
			sErrMessage = "죄송합니다. 잠시 후 사용해 주세요.";						
		} else if (errorCode.equals(ERROR_INSERT)) {
			sErrMessage = "DB Insert 오류입니다.";
		} else if (errorCode.equals(ERROR_UPDATE)) {
			sErrMessage = "DB Update 오류입니다.";
		} else if (errorCode.equals(ERROR_DELETE)) {
			sErrMessage = "DB Delete 오류입니다.";
		} else if (errorCode.equals(DATA_NOT_FOUND)) {
			sErrMessage = "조회된 데이타가 없습니다.";
		}

		return sErrMessage;
	}

	/**
	 * SQL 문을 리턴한다.
	 * @return String SQL문
	 */ 
	public String getSQLStatement() {
		return m_sSqlStatement;
	}

	/**
	 * 예외 코드를 리턴한다.
	 * @return String - 예외 코드를 리턴한다.
	 */ 
	public String getExceptionCode() {
		return getErrorCode();
	}	
}
