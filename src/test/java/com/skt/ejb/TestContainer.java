package com.skt.ejb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;

/**
 * One embedded OpenEJB container for the whole test run, remotable (ejbd on 127.0.0.1:4201), so
 * the tests reach the bean as a client does: EjbManager.ejbConnect through the WebLogic stand-in.
 * The helpers read and write the in-memory database that the bean's pool uses.
 */
public class TestContainer {

	public static final String URL = "t3://127.0.0.1:4201";

	private static EJBContainer container;
	private static Connection connection;

	public static synchronized SMSSendRemote remote() {
		if (container == null) {
			Properties props = new Properties();
			props.put("openejb.jndiname.format", "{interfaceClass}");
			props.put("openejb.embedded.remotable", "true");
			container = EJBContainer.createEJBContainer(props);
		}
		return EjbManager.getInstance().ejbConnect(URL);
	}

	/** A connection (auto-commit) to the database of the bean's pool. */
	public static synchronized Connection db() throws Exception {
		if (connection == null) {
			remote().getMessage("0");	// the pool's first connection makes the database
			connection = DriverManager.getConnection("jdbc:h2:mem:sms;MODE=Oracle;NON_KEYWORDS=INTERVAL", "sa", "");
		}
		return connection;
	}

	/** The first column of the first row, or null when there is none. */
	public static String value(String sql, String... args) throws Exception {
		PreparedStatement ps = prepare(sql, args);
		try {
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			ps.close();
		}
	}

	public static int count(String sql, String... args) throws Exception {
		return Integer.parseInt(value(sql, args));
	}

	public static int update(String sql, String... args) throws Exception {
		PreparedStatement ps = prepare(sql, args);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private static PreparedStatement prepare(String sql, String[] args) throws Exception {
		PreparedStatement ps = db().prepareStatement(sql);
		for (int i = 0; i < args.length; i++) ps.setString(i + 1, args[i]);
		return ps;
	}
}
