package com.skt.ejb.sms.send.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBServiceLocator {

	private Map map = null;
	private InitialContext ic = null;

	/**
	 * Built once when the class loads. If the InitialContext cannot be created, the error is
	 * printed and getInstance() tries again, throwing the NamingException when it fails.
	 */
	private static DBServiceLocator _instance = null;
	static {
		try {
			_instance = new DBServiceLocator();
			System.out.println("  DBServiceLocator - Singleton Instance is Created... ");
		} catch (Exception e) {
			System.out.println("  DBServiceLocator - Exception ["+e+"]");
		}
	}

	private DBServiceLocator() throws NamingException {
		ic = new InitialContext();
		map = Collections.synchronizedMap(new HashMap());
	}

	public static DBServiceLocator getInstance() throws NamingException {
		if (_instance == null) _instance = new DBServiceLocator();
		return _instance;
	}

	/**
	 * Each name is looked up once and the DataSource is then reused from the map. A lookup that
	 * throws is not cached, so the next call tries again.
	 */
	public DataSource getDataSource(String jndiName) throws NamingException {
		DataSource ds = (DataSource) map.get(jndiName);

		if (ds == null) {
			ds = (DataSource) ic.lookup(jndiName);
			map.put(jndiName, ds);
			System.out.println("  DBServiceLocator - getDataSource(" + jndiName + ") is initiated...");
		}

		return ds;
	}

}
