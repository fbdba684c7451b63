package com.veltera.rts;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Source of JDBC connections named by the ".jdbc.datasource" setting; EsqlRuntime loads the class
 * by name and connects through it (see DSConnection14).
 */
public interface MyDataSource {
	/**
	 * Returns an open connection for dsn, or throws SQLException.
	 */
	Connection connect(String dsn, String user, String passwd) throws SQLException;
}
