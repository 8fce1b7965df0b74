/*
 * Hands out JDBC connections from data sources found through JNDI, and closes them. The
 * no-argument getConnection looks up a fixed pool name under the component environment and logs,
 * then rethrows, any failure. getConnection(poolName) builds a name from the pool name, gets the
 * source from DBServiceLocator, turns auto-commit off, and returns null if anything fails. Either
 * kind of connection is released through close.
 */
package com.skt.ejb.sms.send.manager;

import com.skt.ejb.sms.send.util.DBServiceLocator;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ConnectionManager {

	/**
	 * Naming and SQL failures are printed and rethrown, as the throws clause says.
	 */
	public Connection getConnection() throws NamingException, SQLException {
	    Connection conn = null;
	    try {
	        Context initContext = new InitialContext();
	        Context envContext  = (Context)initContext.lookup("java:/comp/env");
	        DataSource ds = (DataSource)envContext.lookup("oraclePool");
	        conn = ds.getConnection();
	    } catch (javax.naming.NamingException e) {
	        System.out.println("ConnectionManager [getConnection] NamingException = " + e.getMessage());
	        e.printStackTrace();
	        throw e;
	    } catch (SQLException e) {
	        System.out.println("ConnectionManager [getConnection] SQLException = " + e.getMessage());
	        e.printStackTrace();
	        throw e;
	    } 

	    return conn;
	}	
	    
	/**
	 *	커넥션 풀에서 Connection 을 얻어낸다.
	 * @param poolName
	 * @return Connection
	 */
	public Connection getConnection(String poolName) {
		// A pool name of "orders" gives "ordersDS"; a null pool name gives "nullDS" rather than an
		// exception.
		String jndiName = new StringBuffer(String.valueOf(poolName)).append("DS").toString();
		Connection conn = null;
		
		try {
			DataSource ds = DBServiceLocator.getInstance().getDataSource(jndiName);
			conn = ds.getConnection();
	        // With auto-commit off, the caller must commit or roll back the work itself before
	        // calling close.
	        conn.setAutoCommit(false);
		} catch(SQLException sqle) {
			System.out.println(new StringBuffer("  ConnectionManager - getConnection(")
							.append(poolName).append(" )  - SQLException = [").append(sqle)
							.append("]").toString());
			sqle.printStackTrace();
		} catch(NamingException ne) {
			System.out.println(new StringBuffer("  ConnectionManager - getConnection(")
							.append(poolName).append(" )  - NamingException = [").append(ne)
							.append("]").toString());
			ne.printStackTrace();
		} catch(Exception e) {
			System.out.println(new StringBuffer("  ConnectionManager - getConnection(")
							.append(poolName).append(" )  - Exception = [").append(e)
							.append("]").toString());
			e.printStackTrace();
		}
		
		// Every exception is caught and only logged, so a failed lookup or connect returns null
		// and callers must check for it.
		return conn;
	}
	
	/**
	 *	커넥션 풀에서 얻어낸 Connection 을 리턴한다.
	 * @param conn
	 */
	public void close(Connection conn) {
		if (conn != null) {
			// Errors on close are swallowed so releasing a connection never throws; a null
			// argument does nothing.
			try { conn.close(); } catch(Exception e) { }		
		}
	}

}
