/*
 * Callback that maps an SQLException into the given sqlcode, sqlerrm and sqlstate COBOL variables.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;

import java.sql.SQLException;

public interface EsqlSqlcaHandler {
	public void sqlcaDecoder(SQLException x, CobolVar sqlcode, 
			CobolVar sqlerrm, CobolVar sqlstate);
}
