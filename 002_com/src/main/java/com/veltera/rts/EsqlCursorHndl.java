/*
 * Cursor over a result set supplied from outside through setRs instead of one it opens itself;
 * each fetch first installs that result set, notifying any listener, and then runs the normal
 * fetch.
 */
package com.veltera.rts;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EsqlCursorHndl extends EsqlCursor {
    private ResultSet rs;
    private int curSqlType;

    public EsqlCursorHndl(int type, int curSqlType, Object owner, boolean val) {
        super(null, type, owner, val);
        this.curSqlType = curSqlType;
    }

    @Override
    public int fetch(int type, boolean fillVars, int offset) throws SQLException {
        setResultSet(rs);
        return super.fetch(type, fillVars, offset);
    }

    public ResultSet getRs() {
        return rs;
    }

    public void setRs(ResultSet rs) {
        this.rs = rs;
    }

    public int getCurSqlType() {
        return curSqlType;
    }
}
