/*
 * Callback interface whose single method takes an SQLException and three CobolVar values.
 */
package com.veltera.rts_n;

import com.veltera.types_n.CobolVar;

import java.sql.SQLException;

public interface EsqlSqlcaHandler {
	void sqlcaDecoder(SQLException se, CobolVar p1, CobolVar p2, CobolVar p3);
}
