/*
 * Opens a JDBC connection from a DataSource found by JNDI name.
 */
package com.veltera.rts;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DSConnection14 implements MyDataSource {

	public DSConnection14() {
	}

	public Connection connect(String jndiDS, String user, String passwd) throws SQLException {
		DataSource jdbcDS;
		try {
			InitialContext ctx = new InitialContext();
			jdbcDS = (DataSource) ctx.lookup(jndiDS);
		} catch (NamingException e) {
			// A lookup failure becomes an SQLException with SQLState 08006, the standard
			// connection-failure state.
			throw new SQLException(e.toString(), "08006");
		}

		Connection con;
		// Credentials are passed only when user or password is non-empty; both null or empty uses
		// the DataSource's default connection.
		if ((passwd == null || passwd.length() == 0) &&
			(user == null || user.length() == 0)) {
			con = jdbcDS.getConnection();
		} else {
			con = jdbcDS.getConnection(user, passwd);
		}
		return con;
	}
}
