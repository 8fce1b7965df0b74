-- Oracle schema of the SMS send module; H2 (MODE=Oracle) runs it on every new connection,
-- so every statement may run again.

CREATE TABLE IF NOT EXISTS W_SMS_MST_JOB (
  JOB_CD        VARCHAR2(20) PRIMARY KEY,
  USE_YN        VARCHAR2(1),
  SND_TYP       VARCHAR2(1),
  JOB_INFO      VARCHAR2(2),
  RJCT_TIME     NUMBER(5),
  MAX_MM        NUMBER(5),
  MAX_CNT       NUMBER(5),
  RJCT_DAY_CNT  NUMBER(5),
  RJCT_MON_CNT  NUMBER(5),
  RJCT_WRNG_CNT NUMBER(5),
  SMS_CMNT      VARCHAR2(200),
  CBU_URL       VARCHAR2(200),
  FWD_YN        VARCHAR2(1),
  END_DT        VARCHAR2(8),
  RTRN_NUM      VARCHAR2(15)
);

CREATE TABLE IF NOT EXISTS W_SMS_JOB (
  SEND_ID     NUMBER(12) PRIMARY KEY,
  USER_ID     VARCHAR2(20),
  SITE_NAM    VARCHAR2(20),
  STAT_CD     NUMBER(2),
  CONTENT     VARCHAR2(200),
  SVC_CD      VARCHAR2(4),
  SVC_NUM     VARCHAR2(10),
  PHON_NUM    VARCHAR2(15),
  REQ_DT      VARCHAR2(14),
  REQ_TM      VARCHAR2(6),
  BEG_DT      VARCHAR2(14),
  END_DT      VARCHAR2(14),
  DMN_GB      VARCHAR2(2),
  CALL_URL    VARCHAR2(200),
  CALL_URL_GB NUMBER(1)
);

CREATE TABLE IF NOT EXISTS W_SMS_JOB_FWD (
  SEND_ID     NUMBER(12) PRIMARY KEY,
  USER_ID     VARCHAR2(20),
  SITE_NAM    VARCHAR2(20),
  STAT_CD     NUMBER(2),
  CONTENT     VARCHAR2(200),
  SVC_CD      VARCHAR2(4),
  SVC_NUM     VARCHAR2(10),
  PHON_NUM    VARCHAR2(15),
  REQ_DT      VARCHAR2(14),
  REQ_TM      VARCHAR2(6),
  BEG_DT      VARCHAR2(14),
  END_DT      VARCHAR2(14),
  DMN_GB      VARCHAR2(2),
  CALL_URL    VARCHAR2(200),
  CALL_URL_GB NUMBER(1)
);

CREATE SEQUENCE IF NOT EXISTS W_SMS_JOB_SEQ START WITH 1 INCREMENT BY 1;
CREATE SEQUENCE IF NOT EXISTS W_SMS_JOB_SND_HST_SEQ START WITH 1 INCREMENT BY 1;

CREATE TABLE IF NOT EXISTS W_SMS_JOB_SND_HST (
  SEQ_NO      NUMBER(12) PRIMARY KEY,
  JOB_CD      VARCHAR2(20),
  USER_ID     VARCHAR2(20),
  SVC_NUM     VARCHAR2(15),
  RSRV_SMS_CD VARCHAR2(1),
  AUTH_NUM    VARCHAR2(10),
  STAT_CD     VARCHAR2(2),
  AUDIT_DT    DATE,
  UPDATE_DT   DATE,
  WRNG_CNT    NUMBER(3),
  RMK         VARCHAR2(200)
);

CREATE TABLE IF NOT EXISTS W_SMS_MSG (
  RSLT_CD  VARCHAR2(10) PRIMARY KEY,
  RSLT_MSG VARCHAR2(200)
);

-- Jobs: S sync with auth number (AS), A async, A forwarded (FWD_YN Y), unused, ended
MERGE INTO W_SMS_MST_JOB KEY(JOB_CD) VALUES
  ('JOBS', 'Y', 'S', 'AS', 3, 10, 3, 5, 50, 3, '[$] 인증번호는 $ 입니다', NULL, 'N', '99991231', '0215991599'),
  ('JOBA', 'Y', 'A', 'NM', 3, 10, 3, 5, 50, 3, '$님 예약 안내', 'http://m.example.com/$', 'N', '99991231', '0215991599'),
  ('JOBF', 'Y', 'A', 'NM', 3, 10, 3, 5, 50, 3, '$님 안내', NULL, 'Y', '99991231', NULL),
  ('JOBU', 'N', 'A', 'NM', 3, 10, 3, 5, 50, 3, '사용 중지', NULL, 'N', '99991231', NULL),
  ('JOBE', 'Y', 'A', 'NM', 3, 10, 3, 5, 50, 3, '종료', NULL, 'N', '20000101', NULL);

-- Result messages: one for each result code the module returns
MERGE INTO W_SMS_MSG KEY(RSLT_CD) VALUES
  ('0',       '정상 처리되었습니다.'),
  ('SMS2101', '등록되지 않았거나 사용할 수 없는 사업코드입니다.'),
  ('SMS2102', '메시지가 80 byte를 넘습니다.'),
  ('SMS2103', '재발송 제한시간 안에 같은 번호로 요청되었습니다.'),
  ('SMS2104', '일 발송 한도를 넘었습니다.'),
  ('SMS2105', '월 발송 한도를 넘었습니다.'),
  ('SMS2106', '제한시간 안의 발송 횟수를 넘었습니다.'),
  ('SMS2107', '인증번호가 일치하지 않습니다.'),
  ('SMS2108', '인증번호가 없거나 유효시간이 지났습니다.'),
  ('SMS2109', '필수입력값 이상'),
  ('SMS2110', '콜백 URL이 80 byte를 넘습니다.'),
  ('SMS2112', '잘못된 수신번호'),
  ('SMS2114', '인증되지 않은 접속'),
  ('SMS2115', '서비스 종료일이 지난 사업코드입니다.'),
  ('SMS3101', 'DB업데이트 에러'),
  ('SMS3102', 'EJB 통신 에러'),
  ('SMS3103', '소켓통신 에러'),
  ('SMS3104', 'time out / socket 이상'),
  ('SMS3105', 'SMS 서버 응답없음'),
  ('SMS3106', '기타 Error');
