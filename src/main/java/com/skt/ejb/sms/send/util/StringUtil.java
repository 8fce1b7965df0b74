package com.skt.ejb.sms.send.util;

import java.security.SecureRandom;

public class StringUtil {

	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * 난수 생성
	 * @param makeNumLength : 난수 자리수
	 * @return String : 난수 스트링
	 */
	public static String makeRandownNum(int makeNumLength) {
		// Each digit is drawn independently from 0 to 9, so leading zeros are kept, as in "0371".
		// A length of 0 gives "".
		int nums[] = new int[makeNumLength];
		String s[] = new String[makeNumLength + 1];
		s[makeNumLength] = "";

		for (int i = 0; i < makeNumLength; i++) {
			nums[i] = RANDOM.nextInt(10);
			s[i] = String.valueOf(nums[i]);

			s[makeNumLength] += s[i];
		}

		return s[makeNumLength];
	}

    /**
     * 스트링 치환 (첫 번째 항목만 치환)
     * @param str : 치환 대상 스트링
     * @param oldstr : 치환 대상 문자
     * @param newstr : 치환 될 문자
     * @return String : 문자 치환 결과 스트링
     */
    public static String replaceStr(String str, String oldstr, String newstr) {

        // Only the first occurrence is replaced. For example, ("a$b$", "$", "X") gives "aXb$". If
        // oldstr is absent, str comes back unchanged.
        StringBuffer buf = new StringBuffer();

        int savedpos = 0;
        int pos = str.indexOf( oldstr, savedpos );
        if ( pos != -1 ) {
            buf.append( str.substring( savedpos, pos ) );

            buf.append( newstr );

            savedpos = pos + oldstr.length();
        }

        buf.append( str.substring( savedpos, str.length() ) );
        return buf.toString( );
    }

    /**
     * str 의 $ 를 ^ 로 구분된 param 값으로 차례대로 치환
     * @param str : 치환 대상 스트링
     * @param param : ^ 구분 치환 값
     * @return String : 치환 결과 스트링
     */
    public static String makeStr( String str, String param ) {
    	String tokenStr = "$";
    	String tokenParam = "^";
    	int replaceCnt = 0;

    	if(param == null) param = "";
    	// An empty str returns param itself. A blank str or a blank param returns str unchanged.
    	if(str == null || str.equals("")) return param;
    	if(str.trim().length() == 0 || param.trim().length() == 0) return str;

    	String[] paramArr = split(tokenParam, param);
    	String[] strArr = split(tokenStr, str);

    	// There is one more piece than there are $ signs, so any extra params are ignored. For
    	// example, ("$ and $", "x^y") gives "x and y", while ("$ $", "x") gives "x $".
    	replaceCnt = strArr.length;
    	if(strArr.length > paramArr.length) replaceCnt = paramArr.length;

    	// The pieces are joined again, so a $ inside a value is not taken for a placeholder.
    	StringBuffer buf = new StringBuffer(strArr[0]);
    	for(int i = 1; i < strArr.length; i++) buf.append(i <= replaceCnt ? paramArr[i - 1] : tokenStr).append(strArr[i]);

    	return buf.toString();
    }

    /**
     * split 구분자로 받은 스트링 분해
     * $param$ 형식 분해시 param 분리시 적용
     * @param token : 문자 분해 구분 문자
     * @param string : 분해 문자
     * @return String : string array
     */
	public static String[] split(String token, String string) {
		StringArray strArr = new StringArray();
		int previousLoc = 0;

		if (string == null) {
			return strArr.toArray();
		}

		// Empty pieces are kept: "a$$b" gives a, "", b, and "a$" gives a, "". A null string gives
		// an empty array.
		int loc = string.indexOf(token, previousLoc);
		if (loc == -1) {
			strArr.add(string);
			String[] strings = strArr.toArray();
			return strings;
		}

		do {
			strArr.add(string.substring(previousLoc, loc));
			previousLoc = loc + token.length();
			loc = string.indexOf(token, previousLoc);
		} while (loc != -1 && previousLoc < string.length());

		strArr.add(string.substring(previousLoc));
		String[] strings = strArr.toArray();
		return strings;
	}

	/**
	 * The text is turned back into ISO-8859-1 bytes, which are then decoded as KSC5601. On failure
	 * the input is returned.
	 */
	public static String toKSC5601(String en) {
		if(en == null || en.equals("")) return en;
		
		try {
			String toKr ="";
			toKr = new String(en.getBytes("8859_1"), "KSC5601");
			return toKr;
		} catch(Exception e){
			System.out.println("StringUtil [toKSC5601] Exception="+e.getMessage());
		}
		return en;
	}
	
	/**
	 * Blank text is also replaced, whereas nullToSpace changes only null.
	 */
	public static String nullToValue(String value, String replace) {
		 if(value == null || value.trim().equals("")) value = replace ;
		 return value ;
	}
	 
	public static String nullToSpace(String value) {
		if(value == null) value = "" ;
		return value ;
	}
	
}
