/*
 * Cursor that is opened with no name and reads its rows from a ResultSet supplied through setRs
 * rather than from its own query, reusing the inherited fetch logic.
 */
package com.veltera.rts_n;

import java.sql.SQLException;

public class EsqlCursorHndl extends EsqlCursor {

	private java.sql.ResultSet rs;
	private int curSqlType;
	public EsqlCursorHndl(int type, int curSqlType, Object owner, boolean withReturn) {
		super(null, type, owner, withReturn);
		this.curSqlType = curSqlType;
	}
         

	@Override
	public int fetch(int fetchType, boolean fillVar, int arrayRow) throws SQLException {
        
		// Installs the stored ResultSet before each fetch, which also notifies any registered
		// listener.
		setResultSet(rs);
        return super.fetch(fetchType, fillVar, arrayRow);
        
    }

	
	public java.sql.ResultSet getRs() {
		return rs;
	}

	
	public void setRs(java.sql.ResultSet rs) {
		this.rs = rs;
	}

	
	public int getCurSqlType() {
		return curSqlType;
	}


}
