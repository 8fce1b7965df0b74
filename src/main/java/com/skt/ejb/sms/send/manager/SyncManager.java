package com.skt.ejb.sms.send.manager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Each instance holds one connection and the last result in fields, so it serves one send at a
 * time. resultCode and resultMsg report the most recent sendSmsSynch call.
 */
public class SyncManager {
	private String imoSvc1 = "";
	private String imoSvc2 = "";  
	private String imoSvc3 = "";
	
	private Socket sock = null;
	private DataInputStream tin = null;   // socket 입력
	private DataOutputStream tout = null;  // socket 출력
	private int end = 0;
	private int start = 0;
	private int    iiRetCode  =0;
	private String isRetCode  ="0";	
	private String isRetMsg   ="전송완료";
	private byte[] body = new byte[260];
	private int		nMsgVerId 	= 1;			// 4byte 정수 1
	private int		nMsgSeqNo 	= 1;				// 4byte
	private short	uMsgCode  	= 11;				// 2byte
	private short	uMsgSubCode	= 3;				// 2byte
	private int		nResult	  	= 0;				// 결과코드 4byte
	private SynchCodeManager CodeM = new SynchCodeManager();
	
	// 생성자
	public SyncManager() {
	}
	
	// 결과값에 해당하는 코드값 반환한다. 	
	public String resultCode(){
		return isRetCode;
	}
	// 결과값에 해당하는 메세지값 반환한다. 
	public String resultMsg(){
		return isRetMsg;
	}	
	
	// callKind + callNu 를 imoSvc1,2,3로 나누고 서버에서 받은 값을 리턴한다. 	
	public int sendSmsSynch(String sSite, String sUserId, String sCallKind, String sCallNum , String sSenderNum , String sCallMsg) {
		
		// 발송번호 체크 한다. 
		if( sSite != null
		&&  sUserId != null 	
		&&  sCallKind != null	
		&&  sCallNum != null	
		&&  sCallMsg != null	
		&&  !sSite.equals("")
		&&  !sUserId.equals("")
		&&  !sCallKind.equals("")	
		&&  !sCallNum.equals("")	
		&&  !sCallMsg.equals("")
		&&  divMobilNum(new StringBuffer(sCallKind).append(sCallNum).toString()) ) {
       				
				// This is reached only when every required field is non-null and the kind plus the
				// number give 10 or 11 digits. Otherwise the result is 1004 and no connection is
				// opened.
				if( SyncService() ) {
					try {			
						// string2byte calls getBytes on every field, so a null sender would throw.
						// It is sent as a zero-filled field instead.
						if(sSenderNum == null ) sSenderNum="";
						// 보내려는 문자열들을 tout에 넣는다. 넣는 순서에 유의할것. 							
						send2Server(nMsgVerId,nMsgSeqNo,uMsgCode,uMsgSubCode,sUserId,sSite ,sCallMsg ,sCallKind,sCallNum, sSenderNum ,"",nResult);
						// The server's result field becomes the return code, so any code it sends
						// passes through. Codes not listed below get the default message.
						iiRetCode = readFromServer();					
					} catch(Exception e) {
						System.out.println(new StringBuffer("SyncManager [sendSmsSynch] exception = ").append(e.getMessage()).toString());
						iiRetCode = 1003;											
					}
				} else {			
					iiRetCode = 1003;			
				}
				// This runs on success and on failure, because SyncService can leave a socket open
				// when stream setup fails.
				socketClose();
		} else {		
			iiRetCode = 1004;
			System.out.println("SyncManager [sendSmsSynch] iiRetCode = 1004");
		}
	
		// Every path sets iiRetCode, so the code and the message always describe this call.
		isRetCode = Integer.toString(iiRetCode);
		switch(iiRetCode)
		{
			case 0:
				isRetMsg = "전송완료";
				break;
			case 1001:
				isRetMsg = "수신번호이상";
				break;
			// socket오류
			case 1003:
				isRetMsg = "Socket이상";
				break;
			// 필수 입력값 누락 
			case 1004:
				isRetMsg = "필수입력값 이상";
				break;
			case 1005:
				isRetMsg = "time out / socket 이상";
				break;
			case 1006:
				isRetMsg = "인증되지않은 id";
				break;		
			case 1008	:
				isRetMsg = "인증되지않은 접속";
				break;			
			case 1009:
				isRetMsg = "응답결과없음/기타오류";
				break;
			case 1101:
				isRetMsg = "DB Error";
				break;		
			default:
				isRetMsg = "기타 Error";
				break;		
		}
		return iiRetCode;
	}
	
	// 로컬 호스트로 소켓을 연결하고, 실패하면 다른 서버로 연결한다.
	public boolean SyncService() {

		String strHostAddress = null;
		
		try {
			// The local host is tried first on the sync port. After that, only one fallback server
			// is tried.
			InetAddress myInet = InetAddress.getLocalHost();
			strHostAddress = myInet.getHostAddress() ;
				
		} catch(Exception e){			
			System.out.println(new StringBuffer("SyncManager [SyncService] exception1 = ").append(e.getMessage()).toString());
			return false;
		}
		
		try{	
			sock = new Socket(strHostAddress,SynchCodeManager.SYNCH_PORT);
		} catch(Exception e){			
			System.out.println(new StringBuffer("SyncManager [SyncService] exception2 = ").append(e.getMessage()).toString());			
			
			try {				
					// 서비스 아이피(서버1)로 연결하고 연결안될시  (서버2)로 변경한다.
					if( strHostAddress.equals(SynchCodeManager.SVR_IP_SMSWAS1)) {
						strHostAddress = SynchCodeManager.SVR_IP_SMSWAS2;	
					} else {
						strHostAddress = SynchCodeManager.SVR_IP_SMSWAS1;
					}					
					
					if(sock != null) sock.close();	
					sock = null;
					sock = new Socket(strHostAddress,SynchCodeManager.SYNCH_PORT);
					
			} catch(Exception e2){			
				
				System.out.println(new StringBuffer("SyncManager [SyncService] exception3 = ").append(e2.getMessage()).toString());
				return false;
			}		
		}

		try {
			// setSoTimeout counts milliseconds. A read that waits longer throws, and sendSmsSynch
			// reports that as 1003.
			sock.setSoTimeout(SynchCodeManager.SOCKET_TIME_OUT_SEC);

			tin = new DataInputStream(sock.getInputStream());
			tout = new DataOutputStream(sock.getOutputStream());
			
		} catch (Exception e){			
			System.out.println(new StringBuffer("SyncManager [SyncService] exception4 = ").append(e.getMessage()).toString());
			return false;
		} 
		
		return true;
	}
	
		
	// callKind + callNu를 imoSvc1,2,3로 나눈다    
	public boolean divMobilNum(String str)	{	
			
		// The parts are cleared first, so a rejected number leaves all three empty.
		imoSvc1 = "";
		imoSvc2 = "";
		imoSvc3 = "";
		String moSvc = "";
		
		if(str == null || str=="") {
					return false;
		}
				
		moSvc = selectNumForStr(str);		
			
		// Only digits count. "010-1234-5678" becomes "01012345678" and splits as 010 / 1234 /
		// 5678. Ten digits split 3 / 3 / 4.
		if (moSvc.length() == 10)  {        
			imoSvc2 = moSvc.substring(3,6);
			imoSvc3 = moSvc.substring(6);
		} else if (moSvc.length() == 11) {
			imoSvc2 = moSvc.substring(3,7);
			imoSvc3 = moSvc.substring(7);    
		}  else {			
			return false;
		}  			
			
		imoSvc1 = moSvc.substring(0,3); 
		return true;
	}
	
	/**
	 * 발송번호중에서 '-'또는 영문자들을 제거하고 숫자만 골라내는 메소드
	 * @param str 검사할 발송번호
	 */ 
	public String selectNumForStr(String str) {
		// 스트링이 빈값이면 빈 문자열을 리턴한다.
		if(str == null || str=="") {
			return "";	 
		}
		int len = str.length(); 
		StringBuffer numStr	= new StringBuffer(len);
		
		// 스트링의 길이만큼 루프를 돌면서 "0~9"을 판단하고 골라낸다. 
		for(int i=0; i < len; i++) {
			// Only ASCII digits are kept. Input with no digits gives "".
			if(str.charAt(i) >= '0' && str.charAt(i) <= '9')
				numStr.append(str.charAt(i));
		}
		
		return numStr.toString();
	}	
	
	// tout에 변수를 순서대로 넣는다. 중요!! 넣는 순서는 서버와 동일하게 	
	public void send2Server(int nMsgVerId,int nMsgSeqNo,short uMsgCode, short uMsgSubCode,
							String sUserId,String sSite ,String sCallMsg ,String sCallKind,String sCallNum
							, String sSenderNum ,String sTemp,int nResult) throws Exception {
		try {		
			// The frame is 260 bytes, big-endian: a header of 4+4+2+2, then text fields of
			// 21+21+161+4+10+15+12, then the 4-byte result. The server reads the same order and
			// widths.
			tout.writeInt(nMsgVerId);
			tout.writeInt(nMsgSeqNo);			
			tout.writeShort(uMsgCode);
			tout.writeShort(uMsgSubCode);
			tout.write(string2byte(sUserId,21), 0,21);		
			tout.write(string2byte(sSite,21), 0,21);
			tout.write(string2byte(sCallMsg,161), 0,161);
			tout.write(string2byte(sCallKind,4), 0,4);
			tout.write(string2byte(sCallNum,10), 0,10);
			tout.write(string2byte(sSenderNum,15), 0,15);
			tout.write(string2byte(sTemp,12), 0,12);
			tout.writeInt(nResult);						
			
		} catch(Exception e) {
			System.out.println(new StringBuffer("SyncManager [send2Server] Exception = ").append(e.getMessage()).toString());		
			// Rethrown so that the caller reports the failure instead of waiting for a reply to a
			// partial frame.
			throw e;
		}				
	}
	
	// 서버 응답을 읽고 결과코드를 리턴한다. 
	public int readFromServer() throws Exception {	
		
		int 	_nResult=0, _nMsgVerId=0, _nMsgSeqNo=0;
		short _uMsgCode=0, _uMsgSubCode=0;
		
		byte[] cc = new byte[260];
		
		// The fields are read only to move through the frame. Their bytes land in cc at the same
		// offsets they have in the request, and only the trailing result is returned. readFully
		// waits for each whole field, as a reply may come in several TCP segments.
		_nMsgVerId = tin.readInt();
		_nMsgSeqNo = tin.readInt();
		
		_uMsgCode = tin.readShort();
		_uMsgSubCode = tin.readShort();
		
		tin.readFully(cc, 12, 21);	
		tin.readFully(cc, 33, 21);	
		tin.readFully(cc, 54, 161);		
		tin.readFully(cc, 215,4);  
		tin.readFully(cc, 219,10); 
		tin.readFully(cc, 229,15); 
		tin.readFully(cc, 244,12); 
		
		_nResult = tin.readInt();			

		return _nResult;
	}
	
	// 스트림과 소켓을 닫는다. 
	public void socketClose() {
		try {		
			// The fields are nulled in finally, so a later call never reuses a closed stream.
			if (tout != null) tout.close();				
			if (tin != null)  tin.close();
			if(sock != null) sock.close();
			
		} catch(Exception e){			
			System.out.println(new StringBuffer("SyncManager [socketClose] exception = ").append(e.getMessage()).toString());		
		}finally{
			tout = null;
			tin = null;
			sock = null;
		}
	}
	
	// 스트링을 바이트로 변환하고 size 길이의 byte[]변수에 바이트 길이 만큼 채운다. 	
	public byte[] string2byte(String data , int size) throws Exception{		
		// Each field has a fixed width. Shorter text is zero-padded, and text longer than size
		// bytes makes arraycopy throw. In EUC-KR a Korean character takes two bytes, so the
		// 161-byte message field holds 80 of them.
		byte[] writeTemp = new byte[size];		
		byte[] dataBytes = data.getBytes("EUC_KR");
		System.arraycopy(dataBytes, 0,writeTemp, 0, dataBytes.length);		
		return (writeTemp);
	}
	
}
