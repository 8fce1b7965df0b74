/*
 * Reads the text of a result code from W_SMS_MSG with one DatabaseQuery, binding the code into the
 * [RSLT_CD] placeholder and returning "0" when nothing is found.
 */
package com.skt.ejb.sms.send.dao;

import com.skt.ejb.sms.send.exception.DAOException;
import com.skt.ejb.sms.send.util.DatabaseQuery;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO for the result message table W_SMS_MSG. Runs on the connection given to the constructor
 * and never closes it.
 */
public class MsgDAO {

   private Connection m_connection;
   /**
    * Query and result set are fields so the finally block can close whatever an exception left
    * open.
    */
   private DatabaseQuery m_query = null;
   private ResultSet m_resultSet = null;

   public MsgDAO(Connection connection) {
      m_connection = connection;
   }

   /**
    * 결과코드에 해당하는 메시지 조회
    * @param  string rlstCode
    * @return String 메시지, 없으면 "0"
    */
   public String getMsg(String rlstCode) throws DAOException {
      StringBuffer sql = null;
      // Stays "0" when no row matches and when a non-SQL exception is caught and only printed.
      String rlst = "0";

      try {
         sql = new StringBuffer();
         sql.append(" SELECT RSLT_MSG");
         sql.append(" FROM W_SMS_MSG");
         sql.append(" WHERE RSLT_CD = [RSLT_CD]");

         m_query = new DatabaseQuery(sql.toString());
         m_query.setParam("RSLT_CD",rlstCode);
         m_resultSet = m_query.execute(m_connection);
         // Only the first matching row is read.
         if (m_resultSet.next()) {
            rlst = m_resultSet.getString("RSLT_MSG");
         }
         m_resultSet.close();
         m_query.close();
      } catch (SQLException sqle) {
         System.out.println("MsgDAO [getMsg] sqlexception=" + sqle);
         // An SQLException is rethrown as DAOException with code _0001 and the query text.
         throw new DAOException("_0001", m_query.toString(), sqle);
      } catch (Exception ex) {
         System.out.println("MsgDAO [getMsg] exception=" + ex);
         ex.printStackTrace();
      } finally {
         // Runs on every path, so an exception before the closes above still releases both
         // objects; close failures are ignored.
         if (m_query != null) {
            try {
               m_query.close();
               m_query = null;
            } catch (SQLException ignored) {}
         }
         if (m_resultSet != null) {
            try {
               m_resultSet.close();
               m_resultSet = null;
            } catch (SQLException ignored) {}
         }
      }
      return rlst;
   }
}
