package com.skt.ejb.sms.send.util;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

/**
 * This class is a database query that allows executing both prepared and non
 * prepared queries. The parameters are set using the
 * "[parameter_name]" notation and are associated using the
 * {@link #setParam(String, String)}, {@link #setParam(String, int)},
 * {@link #setParam(String, double)} and methods.<br>
 * <br>
 * <b>IMPORTANT</b>: Ensure that you close this object when done with it. DO NOT
 * rely on finalization. Use the {@link #close()} method. Example:<br>
 * <br>
 * <code>
 *   String query = "select * from _table " +
 * 					  "where " +
 * 					  "_id = [_id]";<br>
 * <br>
 *   DatabaseQuery dbs = null;
 *   try {
 * 	   dbs = new DatabaseQuery(query);
 *     dbs.setParam("_id","1234567890");
 *     System.out.println(dbs.toString());
 * 	   ResultSet rs = dbs.execute(connection);
 * 	   while (rs.next()) {
 * 		   ....
 *     }
 *   } catch (SQLException ex){
 *     ...
 *   } finally {
 *     if (dbs != null)
 * 	     dbs.close();
 *   }<br>
 * </code>
 * 
 * 
 */

@SuppressWarnings("deprecation")
public class DatabaseQuery {

	/** The query to be executed */
	private String _query;

	/** The parameters associated with the query */
	private Vector _parameters;

	/** The values associated to the parameters of the query */
	private Object[] _values;

	/** The status of each parameter */
	private boolean[] _isReplace;

	/** The statement used to execute the query */
	private Statement _statement = null;

	/** The time when this DatabaseQuery was constructed */
	private Date _constructionTime = new Date();

	/**
	 * Constructor for the class, given an string containing the query.
	 */
	public DatabaseQuery(String query) {
		// Initialize all variables
		_query = query.trim();
		_parameters = new Vector();
		// Bracketed names inside apostrophe-limited groups are not
		// parameters, so the quoted strings are located first
		RE re;
		try {
			re = new RE("'([^']*)'");
			REMatch[] _strings = re.getAllMatches(_query);

			// now the parameters
			re = new RE("\\[([^\\]]*)\\]");
			// A bracket counts as a parameter unless it lies wholly inside a quoted literal. In
			// "where a = '[x]' and b = [y]" only [y] is kept.
			REMatch[] brackets = re.getAllMatches(_query);
			for (int i = 0; i < brackets.length; i++) {
				boolean isParameter = true;
				// we now check is this one inside an apostrophe
				// group, if so, we discard it
				for (int j = 0; j < _strings.length; j++) {
					// does bracket fall within the apostrophe group ?
					if ((_strings[j].getStartIndex() <= brackets[i]
							.getStartIndex())
							&& (brackets[i].getEndIndex() < _strings[j]
									.getEndIndex())) {
						// it does! discard it and break this inner loop
						isParameter = false;
						break;
					}
				}
				if (isParameter) {
					// Parameters keep their order of appearance. That position is the index used
					// by setParam(int, ...), replace(int, ...) and setParameters. A name used
					// twice takes two slots.
					_parameters.addElement(brackets[i]);
				}
			}
		} catch (REException e) {
			// If a pattern fails to compile, the parameters found so far are kept and the arrays
			// below are sized to them.
			System.out.println(e.getMessage());
		}
		// When all regular expression stuff is done, then initialize
		// the other items
		_values = new Object[_parameters.size()];
		_isReplace = new boolean[_parameters.size()];
		for (int i = 0; i < _isReplace.length; i++) {
			_isReplace[i] = false;
		}
	}

	/**
	 * The string representation of this class is the text of the query with the
	 * current values associated with it.
	 * 
	 * @return String the string representation of this class
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(_query);
		// Replace from the last parameter backwards so earlier offsets stay valid
		for (int i = _parameters.size() - 1; i >= 0; i--) {

			// A parameter with no value stays in the text as its bracketed name.
			if (_values[i] != null) {
				REMatch match = (REMatch) _parameters.elementAt(i);
				// Bound strings are shown quoted by quotedStr. Replace strings and numbers are
				// inserted as they are.
				if (_values[i] instanceof String && !_isReplace[i]) {
					result.replace(match.getStartIndex(), match.getEndIndex(),
							quotedStr(_values[i].toString()));
				} else {
					result.replace(match.getStartIndex(), match.getEndIndex(),
							_values[i].toString());
				}
				match = null;
			}
		}
		return result.toString();
	}

	/**
	 * Returns the string representation of this database query as a prepared
	 * query.
	 */
	public String toPreparedString() {
		StringBuffer result = new StringBuffer(_query);

		for (int i = _parameters.size() - 1; i >= 0; i--) {
			if (_values[i] != null) {
				REMatch match = (REMatch) _parameters.elementAt(i);
				// Replace values become part of the SQL text. Every other set value becomes a "?"
				// placeholder.
				if (_values[i] instanceof String && _isReplace[i]) {
					result.replace(match.getStartIndex(), match.getEndIndex(),
							_values[i].toString());
				} else {
					result.replace(match.getStartIndex(), match.getEndIndex(),
							"?");
				}
			}
		}

		return result.toString();
	}

	/**
	 * This method should be called when you are done with this database query.
	 * 
	 * @throws SQLException
	 *             if the supplied parameters are incorrect or there was an
	 *             database access error.
	 */
	public void close() throws SQLException {
		// Close the statement
		if (_statement != null) {
			_statement.close();
			// Cleared so that a second close() does nothing.
			_statement = null;
		}
	}

	/**
	 * Converts the query to the prepared representation and executes it. Since
	 * closing a query implies also closing its associated ResultSet, you should not
	 * call the close() method until you are done processing the ResultSet.
	 * 
	 * @param connection
	 *            the connection to the database.
	 * @return the result set which was the result of this query.
	 * @throws SQLException
	 *             if the supplied parameters are incorrect or there was an database
	 *             access error.
	 */
	public ResultSet execute(Connection connection) throws SQLException {
		// By defaut, execute using prepared statement
		return executePrepared(connection);
	}

	/**
	 * This executes the query as prepared.
	 * 
	 * @param connection
	 *            the connection to the database.
	 * @return the result set which was the result of this query.
	 * @throws SQLException
	 *             if the supplied parameters are incorrect or there was a database
	 *             access error.
	 */
	public ResultSet executePrepared(Connection connection) throws SQLException {
		// First take down the last query
		close();
		// _statement is set before binding and executing, so close() releases it even if either
		// step throws. The returned ResultSet stays usable only until that close().
		String query = toPreparedString();
		// Create the new query
		PreparedStatement prepared = connection.prepareStatement(query);
		// Set the statement so we can use the close() method
		_statement = prepared;
		// Set the parameters in the query
		setParameters(prepared);
		// Ok... Get the result from the prepared query
		ResultSet result = prepared.executeQuery();
		return result;
	}

	/**
	 * @param connection
	 *            the connection to the database.
	 * @return the number of records affected by this query
	 * @throws SQLException
	 *             if the supplied parameters are incorrect or there was a database
	 *             access error.
	 */
	public int executeUpdate(Connection connection) throws SQLException {
		// Updates run as prepared statements by default.
		return executePreparedUpdate(connection);
	}

	/**
	 * @param connection
	 *            the connection to the database.
	 * @return the number of records affected by this query
	 * @throws SQLException
	 *             if the supplied parameters are incorrect or there was a database
	 *             access error.
	 */
	public int executeNonPreparedUpdate(Connection connection)
			throws SQLException {
		// First take down the last query
		close();
		_statement = connection.createStatement();
		// toString() inlines every value, with strings quoted and their apostrophes doubled.
		int affectedRows = _statement.executeUpdate(this.toString());
		// No result set is returned, so the statement is closed at once.
		close();
		return affectedRows;
	}

	/**
	 * 
	 * @param connection
	 *            the connection to the database.
	 * @return the number of records affected by this query
	 * @throws SQLException
	 *             if the supplied parameters are incorrect or there was an database
	 *             access error.
	 */
	public int executePreparedUpdate(Connection connection)
			throws SQLException {
		// First take down the last query
		close();
		// Kept in _statement, as in executePrepared, so close() releases it even if binding or
		// executing throws.
		PreparedStatement prepared = connection.prepareStatement(toPreparedString());
		_statement = prepared;
		setParameters(prepared);
		int affectedRows = prepared.executeUpdate();
		close();
		return affectedRows;
	}

	/**
	 * Sets the string value for the parameter with a given name (parameter names
	 * are case-insensitive).
	 * 
	 * @param name
	 *            the name of the parameter.
	 * @param value
	 *            the value to be associated with the given parameter.
	 */
	public void setParam(String name, String value) {
		// A null is bound as the empty string, which Oracle stores as NULL.
		value = value == null ? "" : value;
		// Names match regardless of case, and every matching bracket is set.
		for (int i = 0; i < _parameters.size(); i++) {
			if (((REMatch) _parameters.elementAt(i)).toString(1)
					.equalsIgnoreCase(name)) {
				_values[i] = new String(value);
				// Clearing the flag turns a slot back into a bound parameter, even if replace()
				// had set it before.
				_isReplace[i] = false;
			}
		}
	}

	/**
	 * Sets the integer value for the parameter with a given name (parameter names
	 * are case-insensitive).
	 * 
	 * @param name
	 *            the name of the parameter.
	 * @param value
	 *            the value to be associated with the given parameter.
	 */
	public void setParam(String name, int value) {
		for (int i = 0; i < _parameters.size(); i++) {
			if (((REMatch) _parameters.elementAt(i)).toString(1)
					.equalsIgnoreCase(name)) {
				// Stored boxed so that setParameters can choose setInt, setDouble or setLong from
				// the type.
				_values[i] = new Integer(value);
				_isReplace[i] = false;
			}
		}
	}

	/**
	 * Sets the double value for the parameter with a given name (parameter names
	 * are case-insensitive).
	 * 
	 * @param name
	 *            the name of the parameter.
	 * @param value
	 *            the value to be associated with the given parameter.
	 */
	public void setParam(String name, double value) {
		for (int i = 0; i < _parameters.size(); i++) {
			if (((REMatch) _parameters.elementAt(i)).toString(1)
					.equalsIgnoreCase(name)) {
				_values[i] = new Double(value);
				_isReplace[i] = false;
			}
		}
	}

	/**
	 * Sets the long value for the parameter with a given name (parameter names are
	 * case-insensitive).
	 * 
	 * @param name
	 *            the name of the parameter.
	 * @param value
	 *            the value to be associated with the given parameter.
	 */
	public void setParam(String name, long value) {
		for (int i = 0; i < _parameters.size(); i++) {
			if (((REMatch) _parameters.elementAt(i)).toString(1)
					.equalsIgnoreCase(name)) {
				_values[i] = new Long(value);
				_isReplace[i] = false;
			}
		}
	}

	/**
	 * Sets a string value for a parameter in the query. The first parameter is at
	 * position 0.
	 * 
	 * @param index
	 *            the index of the parameter to fill.
	 * @param value
	 *            the value for the specified parameter.
	 */
	public void setParam(int index, String value) {
		// A null is bound as the empty string, as in setParam(String, String).
		value = value == null ? "" : value;
		// An index outside 0..size-1 is ignored without error.
		if (index >= 0 && index < _parameters.size()) {
			_values[index] = new String(value);
			_isReplace[index] = false;
		}
	}

	/**
	 * Sets an int value for a parameter in the query. The first parameter is at
	 * position 0.
	 * 
	 * @param index
	 *            the index of the parameter to fill.
	 * @param value
	 *            the value for the specified parameter.
	 */
	public void setParam(int index, int value) {
		if (index >= 0 && index < _parameters.size()) {
			_values[index] = new Integer(value);
			_isReplace[index] = false;
		}
	}

	/**
	 * Replaces a near-query parameter (non-prepared) with a string.
	 * 
	 * @param name
	 *            the name of the parameter to fill
	 * @param value
	 *            the value for the specified parameter
	 */
	public void replace(String name, String value) {
		// Unlike setParam, a null becomes empty text, so the bracket vanishes from the SQL.
		value = value == null ? "" : value;
		for (int i = 0; i < _parameters.size(); i++) {
			if (((REMatch) _parameters.elementAt(i)).toString(1)
					.equalsIgnoreCase(name)) {
				_values[i] = new String(value);
				// The flag makes the value literal text in both toString and toPreparedString,
				// with no quoting, and it takes no placeholder.
				_isReplace[i] = true;
			}
		}
	}

	/**
	 * Replaces a near-query parameter (non-prepared) with a string.
	 * 
	 * @param index
	 *            the index of the parameter to fill with a value. The first
	 *            parameter is at position 0
	 * @param value
	 *            the value for the specified parameter
	 */
	public void replace(int index, String value) {
		value = value == null ? "" : value;
		if (index >= 0 && index < _parameters.size()) {
			_values[index] = new String(value);
			_isReplace[index] = true;
		}
	}

	/**
	 * Converts a String to a String handled for SQL, i.e., adds quotes, duplicates
	 * existing quotes.
	 * 
	 * @param in
	 *            String the string to convert
	 * @return A String converted for an SQL
	 */
	private String quotedStr(String in) {
		StringBuffer result = new StringBuffer(in);
		try {
			RE re = new RE("'");
			REMatch[] quotations = re.getAllMatches(in);
			// Replaced from the last match backwards so earlier offsets stay valid. For example,
			// O'Brien becomes 'O''Brien'.
			for (int i = quotations.length - 1; i >= 0; i--) {
				result.replace(quotations[i].getStartIndex(), quotations[i]
						.getEndIndex(), "''");
			}
			// The outer quotes are added only after doubling, so they are not doubled themselves.
			result.insert(0, "'").append("'");
		} catch (REException e) {
			System.out.println(e.getMessage());
		}
		return result.toString();
	}

	/**
	 * Sets all values to their corresponding places in the prepared SQL query.
	 * 
	 * @param aPrepared
	 *            the PreparedStatement which holds the SQL query
	 */
	private void setParameters(PreparedStatement aPrepared) throws SQLException {
		// JDBC placeholders are numbered from 1.
		int parameterIndex = 1;
		for (int i = 0; i < _parameters.size(); i++) {
			// Replace slots are text in the SQL, not placeholders, so they take no index. The
			// order must match the "?" order from toPreparedString.
			if (!_isReplace[i]) {
				if (_values[i] instanceof Integer) {
					aPrepared.setInt(parameterIndex, ((Integer) _values[i])
							.intValue());
				} else if (_values[i] instanceof String) {
					aPrepared.setString(parameterIndex, (String) _values[i]);
				} else if (_values[i] instanceof Double) {
					aPrepared.setDouble(parameterIndex, ((Double) _values[i])
							.doubleValue());
				} else if (_values[i] instanceof Long) {
					aPrepared.setLong(parameterIndex, ((Long) _values[i])
							.longValue());
				}
				parameterIndex++;
			}
		}
	}
}
