/*
 * Runs one embedded SQL cursor over JDBC and moves data between its result set and COBOL host
 * variables. A cursor gets either a raw query through setQuery or an EsqlPrepare through
 * setPrepare, and each of these clears the other. Input parameters are registered with setParam
 * and output columns with bindCol; open then executes and keeps the ResultSet in hstmt. fetch
 * positions that result set and, on request, copies the current row into the bound host variables.
 * updCol bindings are applied by updateHostVars, while updateCol, updateRow and deleteRow change
 * the current row through the result set; init and close release the result set and any statement
 * the cursor created itself.
 */
package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicNativeDouble;
import com.veltera.types.PicNativeFloat;
import com.veltera.types.PicX;

import java.io.ByteArrayInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Vector;
import java.util.function.Consumer;

/**
 * Wrapper class for JDBC ResultSet.
 * I.e. can be used to run SQL queries and manage their results.
 */
public class EsqlCursor implements IEsqlCursor {
    /**
     * Fetch orientations accepted by fetch; any value not matched there, SQL_FETCH_NEXT included,
     * moves to the next row.
     */
    public static final int SQL_FETCH_NEXT = 1;
    public static final int SQL_FETCH_FIRST = 2;
    public static final int SQL_FETCH_LAST = 3;
    public static final int SQL_FETCH_PRIOR = 4;
    public static final int SQL_FETCH_ABSOLUTE = 5;
    public static final int SQL_FETCH_RELATIVE = 6;
    //
    public static final int SQL_FETCH_OK = 0;
    /**
     * Results of fetch: OK when a row was reached, TRUNC when copying the row into host variables
     * returned true for some column, NOTFOUND when the move found no row.
     */
    public static final int SQL_FETCH_TRUNC = 1;
    public static final int SQL_FETCH_NOTFOUND = -1;
    ///////////////////////////
    public static final int TRIM_NONE = -1;
    /**
     * Values of the .jdbc.kept_spaces property that choose how updateCol trims trailing blanks of
     * character values: NONE sends them unchanged, ALL and ALL2 strip all trailing blanks (ALL2
     * also strips NUL characters), LEAVE1 and any other value keep at least the first character.
     */
    public static final int TRIM_ALL = 0;
    public static final int TRIM_LEAVE1 = 1;
    public static final int TRIM_ALL2 = 2;
    //
    String name; 
    Object owner;
    private String query;

    private EsqlPrepare prep;
    protected ResultSet hstmt;
    /**
     * Input bindings indexed by parameter number, padded with nulls; getQueryLog reads them from
     * index 1 on.
     */
    private Vector params = new Vector();
    private Vector bindCols = new Vector(); // binds from ResultSet to hostVars
    public Vector db2BindCols = new Vector();
    public Vector rowsetCols = new Vector(); // binds from hostvars to result set
    public CobolVar descr;
    /**
     * Set from the query text or the EsqlPrepare and exposed through isStatNoData.
     */
    private boolean statNoData;

    private boolean call;
    private boolean cursorOutEnd;
    private boolean rowset;
    private int rowCount;
    private int type;
    private int holdability;
    private boolean updt;
    private boolean nullResult;
    private PreparedStatement tmpStmt;
    private SQLWarning warnings;
    private String prepName = "";
    /**
     * Taken from the constructor's val: Boolean.TRUE becomes Integer.MAX_VALUE and any non-Integer
     * becomes 0.
     */
    private final Integer withReturn;
    /**
     * Id from UserHandles.ssetId; close frees it and sets it to 0.
     */
    int handle;
    private Consumer<ResultSet> rsListener;
    // log objects
    private final Logger log = LoggerFactory.get(2048);


    public EsqlCursor(String name, int type, Object owner, Object val) {
        this.name = name;
        this.type = type;
        this.owner = owner;
        if (val == Boolean.TRUE) val = Integer.MAX_VALUE;
        if (!(val instanceof Integer)) val = 0;
        withReturn = (Integer)val;
        handle = UserHandles.ssetId(this);
        // A positive withReturn registers this cursor with Factory.getCalls() under the name on
        // top of the activeCalls stack; for example, val 5 registers it and val false does not.
        if (withReturn > 0) {
            String callName = Factory.getd(true).getTdd().activeCalls.peekName();
            Factory.getCalls().putEsqlCursor(callName,this);
        }
    }

    @Override
    public void setResultSetListener(Consumer<ResultSet> rsListener) {
        this.rsListener=rsListener;
    }

    @Override
    public Integer getWithReturn() {
        return withReturn;
    }

    public int getHoldability() {
        return holdability;
    }

    public int getType() {
        return type;
    }

    public String getQuery() {
        if (prep != null) {
            return prep.getQuery();
        }
        return query;
    }

    public boolean is(String name, Object owner) {
        // Compares owner by reference and name by equals.
        return owner == this.owner && this.name.equals(name);
    }

    /**
     * Resets per-execution flags and closes the current result set before the statement that
     * produced it. setResultSet(null) also tells the listener that the result set is gone. open
     * calls this first, and close calls it as well.
     */
    private void init() throws SQLException {
        nullResult = false;
        cursorOutEnd = false;
        warnings = null;
        if (hstmt != null) {
            if (log != null) log.info("Developers log: EsqlCursor: before close RS " + hstmt);
            hstmt.close();
            setResultSet(null);
        }
        if (tmpStmt != null) {
            if (log != null) log.info("Developers log: EsqlCursor: before close PS " + tmpStmt);
            tmpStmt.close();
            tmpStmt = null;
        }

    }

    /**
     * Assigns hstmt and notifies the listener; the listener also receives null.
     */
    protected void setResultSet(ResultSet rs) {
        this.hstmt=rs;
        if (this.rsListener!=null) { this.rsListener.accept(hstmt); }
    }

    public void close() throws SQLException {
        if (log != null) log.info("Developers log: EsqlCursor: in close RS " + hstmt);
        // query is cleared, so a cursor opened from a raw query needs setQuery again before its
        // next open; a prepare set through setPrepare is kept.
        init();
        query = null;
        UserHandles.free(handle);
        handle = 0;
    }

    public boolean isCursorOutEnd() {
        return cursorOutEnd;
    }

    public boolean isStatNoData() {
        return statNoData;
    }

    public boolean isCall() {
        return call;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setPrepare(EsqlPrepare p) {
        // Clearing the prepare closes an open result set and ignores errors; hstmt keeps the
        // closed reference, and the listener is not told.
        if (p == null && hstmt != null) {
            try {
                if (log != null) log.info("Developers log: EsqlCursor: before close RS " + hstmt);
                hstmt.close();
            } catch (SQLException e) {
            }
        }
        prep = p;
        query = null;
        cursorOutEnd = false;
        // statNoData follows the prepared statement, or is false when p is null.
        statNoData = p != null && p.isStatNoData();
    }


    public void setQuery(String query) {
        prep = null;
        statNoData = EsqlRuntime.isStatNoData(query);
        this.query = query;
        // call decides whether searchCallExc walks past extra results.
        call = EsqlRuntime.isCall(query);
    }

    void setType(int type) {
        this.type = type;
    }

    void setHoldability(int holdability) {
        this.holdability = holdability;
    }

    void setUpdatable() {
        updt = true;
    }

    public boolean open(Connection con) throws SQLException {
        boolean ret = false;
        try {
            // Failures while closing the previous result set are ignored so the reopen still goes
            // ahead.
            init();
        } catch (SQLException e) {
        }
        // setQuery clears prep and setPrepare clears query, so at most one is set; the final else
        // is reached only when neither is.
        if (prep == null && query != null) {
            // Rowset cursors use a scrollable result set, because startRowset moves with absolute
            // and relative.
            if (rowset) type = ResultSet.TYPE_SCROLL_INSENSITIVE;
            tmpStmt = EsqlRuntime.getStatement(con, query, type, holdability, updt);
            if (log != null) log.info("Developers log: EsqlCursor: after open PS " + tmpStmt);
            // A fetch size of 0, the default, leaves the driver's own setting.
            if (Config.getIntProperty(".jdbc.fetch_size", 0) != 0) {
                tmpStmt.setFetchSize(Config.getIntProperty(".jdbc.fetch_size", 0));
            }
            // Parameters are bound before the hook is called, so the hook receives the statement
            // ready to execute.
            setParams(tmpStmt);
            callExecuteHook(query, tmpStmt);
            rowCount = 0;
            setResultSet(null);
            try {
                // execute returns true for a result set and false for an update count; in the
                // second case rowCount takes the number of affected rows.
                boolean hasResult = tmpStmt.execute();
                if (hasResult) {
                    setResultSet(tmpStmt.getResultSet());
                    if (log != null) log.info("Developers log: EsqlCursor: after open RS " + hstmt);
                } else {
                    rowCount = tmpStmt.getUpdateCount();
                }
                warnings = tmpStmt.getWarnings();
                if (tmpStmt instanceof CallableStatement) {
                    // call might contain also output parameters which have to be bound
                    // to a defined host variables
                    CallableStatement cs = (CallableStatement)tmpStmt;
                    EsqlRuntime.fillHostVars(cs, params);
                    // nullResult keeps what EsqlRuntime.searchNullWithoutInd reports for the
                    // parameters after output values were copied.
                    nullResult = EsqlRuntime.searchNullWithoutInd(params);
                }
                ret = hasResult;
            } finally {
                try {
                    // A statement that produced a result set stays open, since closing a JDBC
                    // Statement also closes its ResultSet; init closes both on the next open or
                    // close.
                    if (hstmt == null) {
                        if (log != null) log.info("Developers log: EsqlCursor: before close PS " + tmpStmt);
                        tmpStmt.close();
                        tmpStmt = null;
                    }
                } catch (SQLException e) {
                }
            }
        } else if (prep != null && query == null) {
            // The prepared path binds this cursor's params through the EsqlPrepare and returns
            // true only if exec produced a result set.
            prep.setParams(this);
            setResultSet(prep.exec(type, holdability, this));
            if (log != null) log.info("Developers log: EsqlCursor: after open RS " + hstmt);
            rowCount = prep.getRowCount();
            ret = hstmt != null;
        } else {
            // Error 3 is reported when neither a query nor a prepare is set.
            EsqlRuntime.esqlError(3, ": Cursor open");
        }
        return ret;
    }

    public void bindCol(CobolVar var, int type, int parNum, NumericVar ind, NumericVar len)
    throws SQLException {
        // Pads with nulls up to parNum so set can address it; for example, parNum 3 on an empty
        // vector adds slots 0 to 3. Binding the same number again replaces the earlier entry.
        for (int v = bindCols.size(); v <= parNum; v++) {
            bindCols.add(null);
        }
        bindCols.set(parNum, new EsqlHostVar(var, type, parNum, ind, len));
    }

    public void updCol(CobolVar var, String colName, int type, int parNum, NumericVar ind, NumericVar len)
    throws SQLException {
        if (hstmt == null) EsqlRuntime.esqlError(3, ": UPDATE ROWSET");
        ResultSetMetaData md = hstmt.getMetaData();
        // Finds the 1-based column index by case-insensitive name; for example, colName "qty"
        // matches column QTY at position 2, and the binding is stored at index 2. If no column
        // matches, esqlError 4 is raised.
        int parNum2 = 1;
        while (parNum2 <= md.getColumnCount() && !colName.equalsIgnoreCase(md.getColumnName(parNum2)))
            parNum2++;
        if (parNum2 > md.getColumnCount()) EsqlRuntime.esqlError(4, ": UPDATE ROWSET " + colName);
        for (int v = rowsetCols.size(); v <= parNum2; v++) {
            rowsetCols.add(null);
        }
        rowsetCols.set(parNum2, new EsqlHostVar(var, type, parNum2, ind, len));
    }

    public void setParam(CobolVar var, int type, int parNum, NumericVar ind, NumericVar len, String modeIO)
    throws SQLException {
        // statOption -1 is passed when the caller gives none.
        setParam(var, type, parNum, ind, len, modeIO, (short)-1);
    }

    public void setParam(CobolVar var, int type, int parNum, NumericVar ind, NumericVar len, String modeIO, short statOption)
    throws SQLException {
        // Pads the same way as bindCol, and rebinding a parameter number replaces its slot.
        for (int v = params.size(); v <= parNum; v++) {
            params.add(null);
        }
        params.set(parNum, new EsqlHostVar(var, type, parNum, ind, len, modeIO, statOption));
    }

    /**
     * Copies results of query to defined host vars, stopping at the first unbound column.
     */
    private boolean fillHostVars() throws SQLException {
        boolean r = false;
        int count = bindCols.size();
        EsqlHostVar hv;
        // Column i of the row goes to bindCols slot i; with bindings at 1, 2 and 4, only columns 1
        // and 2 are filled. The |= keeps visiting later columns after one returns true.
        for (int i = 1; i < count && (hv = (EsqlHostVar)bindCols.get(i)) != null; i++) {
            r |= hv.toVar(i, hstmt);
        }
        return r;
    }

public boolean updateHostVars() throws SQLException{
        boolean r =true;
        int count = rowsetCols.size();
        EsqlHostVar hv;
        // Unlike fillHostVars, null slots are skipped rather than ending the loop, and the method
        // returns true whenever no exception occurs.
        for (int i = 1; i < count; i++) {
            if ((hv = (EsqlHostVar)rowsetCols.get(i)) != null) {
                hv.updateVar(i, hstmt);
            }
        }
        return r;
    }


    /** 
     * Calls runtime's execute hook.
     */
    void callExecuteHook(String q, Statement stmt) {
        EsqlRuntime rt = EsqlRuntime.get();
        // The hook runs only when the runtime has one, and it receives the query text, the
        // statement and the parameter bindings.
        if (rt.hasExecuteHook()) rt.callExecuteHook(q, stmt, params);
    }

    public void setParams(PreparedStatement ps) throws SQLException {
        EsqlRuntime.setParams(ps, params);
    }

    public int fetch(int type, boolean fillVars, int offset) throws SQLException {
        if (hstmt == null)
            EsqlRuntime.esqlError(3, ": Fetch");
        int ret = SQL_FETCH_OK;
        warnings = null;
        // FIRST, LAST, PRIOR, ABSOLUTE and RELATIVE need a scrollable result set; on a
        // forward-only one the JDBC driver raises SQLException.
        switch (type) {
		/*------------------*/ case SQL_FETCH_FIRST:
        ret = hstmt.first() ? SQL_FETCH_OK : SQL_FETCH_NOTFOUND;
        break;
        /*------------------*/ case SQL_FETCH_LAST:
        ret = hstmt.last() ? SQL_FETCH_OK : SQL_FETCH_NOTFOUND;
        break;
        /*------------------*/ case SQL_FETCH_PRIOR:
        ret = hstmt.previous() ? SQL_FETCH_OK : SQL_FETCH_NOTFOUND;
        break;
        /*------------------*/ case SQL_FETCH_ABSOLUTE:
        // A positive offset counts from the first row and a negative one from the end; for
        // example, -1 is the last row.
        ret = hstmt.absolute(offset) ? SQL_FETCH_OK : SQL_FETCH_NOTFOUND;
        break;
        /*------------------*/ case SQL_FETCH_RELATIVE:
        ret = hstmt.relative(offset) ? SQL_FETCH_OK : SQL_FETCH_NOTFOUND;
        break;
        /*------------------*/ default: // SQL_FETCH_NEXT
        ret = hstmt.next() ? SQL_FETCH_OK : SQL_FETCH_NOTFOUND;
        break;
        }
        // Warnings now come from the result set and replace those kept by open.
        warnings = hstmt.getWarnings();
        if (ret == SQL_FETCH_OK && fillVars) {
            // Host variables are filled only when a row was reached and the caller asked for it; a
            // true result from filling turns OK into TRUNC.
            ret = fillHostVars() ? SQL_FETCH_TRUNC : SQL_FETCH_OK;
        }
        // rowCount counts fetches that ended with SQL_FETCH_OK; TRUNC and NOTFOUND results leave
        // it unchanged.
        if (ret == SQL_FETCH_OK)
            rowCount++;
        // Recomputed on every fetch, including one that returned NOTFOUND.
        nullResult = EsqlRuntime.searchNullWithoutInd(bindCols);
        if (ret == SQL_FETCH_NOTFOUND)
            cursorOutEnd = true;
        return ret;
    }
// ROWSET positioning--------------------------------------------------------------
    public int startRowset(int type, boolean chg) throws SQLException {
        int ret = SQL_FETCH_OK;

        if (hstmt == null)
            EsqlRuntime.esqlError(3, ": Fetch");
        warnings = null;
        // The first argument serves as the row number, absolute when chg is true and relative to
        // the current row otherwise; the move's result is not checked, and SQL_FETCH_OK is
        // returned whenever no exception occurs.
        if (chg==true)
            hstmt.absolute(type);
        else
            hstmt.relative(type);
        return ret;
    }

    /**
     * Returns generated handle for cursor.
     */
    public int getHandle() {
        return handle;
    }

//update  row -----------------------------------------------------------------
    public void updateCol(CobolVar var, String colName, int type, int parNum, NumericVar ind, NumericVar len)
    throws SQLException {

        int kept_spaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
        // Picks the JDBC update method by host variable type, and the first matching branch wins.
        if (var instanceof PicNativeFloat) {
            hstmt.updateFloat(colName, ((PicNativeFloat)var).tofloat());
        } else if (var instanceof PicNativeDouble) {
            hstmt.updateDouble(colName, ((PicNativeDouble)var).todouble());
        } else if (var instanceof ObjectVar) {
            Object obj = ((ObjectVar)var).getId();
            // A null object id writes SQL NULL; byte arrays and other objects go through
            // updateObject.
            if (obj != null)
                if (obj instanceof byte[])
                    hstmt.updateObject(colName, (byte[]) obj);
                else
                    hstmt.updateObject(colName, obj); 
            else
                hstmt.updateNull(colName);
        } else if (var instanceof NumericVar ) {
            hstmt.updateBigDecimal(colName, ((NumericVar)var).num().bigDecimalValue());
        } else {
            // Binary PIC X fields are streamed from the variable's memory at its offset for its
            // full length, with no trimming.
            if ((var instanceof PicX) && var.isSqlBinary()) {
                int len2 = var.length();
                ByteArrayInputStream bais = new ByteArrayInputStream(var.getMemory(), var.getOffset(), len2);
                hstmt.updateBinaryStream(colName, bais, len2);
            } else {
                // Example with kept_spaces 1 and value "AB   ": rtrim leaves "AB", and with len 1
                // only "A" is sent. A len that is not shorter than the trimmed text has no effect.
                switch (kept_spaces) {
				/*------------------*/ case TRIM_NONE:
                if (len != null && len.toint() < var.toString().length())
                    hstmt.updateString(colName, var.toString().substring(0, len.toint()));
                else
                    hstmt.updateString(colName, var.toString());
                break;
					/*------------------*/ case TRIM_ALL:
                /*------------------*/ case TRIM_ALL2:
                // ALL and ALL2 pass kept_spaces to rtrim as its mode, so mode 2 also strips NUL
                // characters while mode 0 stops at them.
                if (len != null && len.toint() < rtrim(var, 0, kept_spaces).length())
                hstmt.updateString(colName, rtrim(var, 0, kept_spaces).substring(0, len.toint()));
                else
                hstmt.updateString(colName, rtrim(var, 0, kept_spaces));
                break;
				    /*------------------*/ default:// TRIM_LEAVE1
	                if (len != null && len.toint() < rtrim(var, 1, kept_spaces).length())
	                hstmt.updateString(colName, rtrim(var, 1, kept_spaces).substring(0, len.toint()));
	                else
	                hstmt.updateString(colName, rtrim(var, 1, kept_spaces));
	                break;
                }
            }
        }
    }



// ----------DB2 MODE ------------------------------------------------------
    public void updateColDb2Reg(String var, String colName, int type, int parNum, NumericVar ind, NumericVar len)
        throws SQLException {
       Config.getIntProperty(".jdbc.kept_spaces", 1);
       // Writes the string unchanged, with no trimming or length cut; without an open result set
       // it raises SQLException with state 99999.
       if (hstmt!=null) {
           hstmt.updateString(colName,var);
           } else throw new SQLException(  "Current null ", "99999");
       }


    /**
     * Scans back from the end while the character is at most a space; with par 2 NUL also counts,
     * otherwise a NUL stops the scan. leave is the lowest index that may be removed: "   " gives
     * "" with leave 0 and " " with leave 1, and "A\0 " gives "A\0" for par 0 but "A" for par 2.
     */
    private static String rtrim(CobolVar var, int leave, int par) {
        char[] chs = var.toString().toCharArray();
        int po = chs.length - 1;
        while (po >= leave && (par == 2 ? (chs[po] <= ' ') : ((chs[po] <= ' ') && chs[po] != 0 ))) po--;
        return new String(chs, 0, po + 1);
    }

    /**
     * Delegates to the result set, which must be open and, for updates and deletes, updatable.
     */
    public void updateRow() throws SQLException {
        hstmt.updateRow();
    }

    public void updateNull(String colName) throws SQLException {
        hstmt.updateNull(colName);
    }

//delete row-------------------------------------------------------------------
public void deleteRow() throws SQLException{
        hstmt.deleteRow();
    }

/**
 * These moves bypass fetch, so they change neither rowCount, warnings nor host variables.
 */
public boolean next() throws SQLException {
        return hstmt.next();
    }

public boolean absolute(int i) throws SQLException {
        return hstmt.absolute(i);
    }

public void beforeFirst() throws SQLException {
        hstmt.beforeFirst();
    }

public int getRow() throws SQLException {
        return hstmt.getRow();
    }

public boolean hasNullResult() {
        return nullResult;
    }

    public SQLWarning getWarnings() {
        return warnings;
    }

    public String getQueryLog() {
        // Builds a loggable form of the query; with kept_spaces -1, query Q and parameters "A  "
        // at 1 and "B" at 3, the result is Q trimType[-1] using['A  ', null, 'B']. Slot 0 is never
        // printed.
        String str = "";
        String query;
        if (prep != null) {
            query = prep.getQuery();
        } else {
            query = this.query;
        }
        if (params.size() > 0) {
            int kept_spaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
            query = query + " trimType[" + kept_spaces + "] using[";
            for (int i = 1; i < params.size(); i++) {
                if (i > 1)
                    query = query + ", ";
                if (params.get(i) != null) {
                    if (kept_spaces == TRIM_NONE)
                        query += "\'" + ((EsqlHostVar)params.get(i)).getVar().toString() + "\'";
                    else
                        query += "\'" + EsqlHostVar.rtrim(((EsqlHostVar)params.get(i)).getVar(), kept_spaces, kept_spaces ) + "\'";
                } else {
                    query = query + "null";
                }
            }
        }

        return query;
    }


    public void searchCallExc() throws SQLException {
        if (tmpStmt != null) {
            // For procedure calls, steps through getMoreResults until it returns false, that is,
            // until the next result is an update count or there are none left; by JDBC default
            // each step closes the current result set. Nothing happens when open already closed
            // the statement.
            if (call) {
                while (tmpStmt.getMoreResults()) if (log != null) log.info("Developers log: EsqlPrepare in while moreResult " + hstmt + " call=" + call);
                if (log != null) log.info("Developers log: EsqlPrepare moreResult " + hstmt + " call=" + call);
            }
        }
    }

    public EsqlPrepare getPrep() {
        return prep;
    }

    public ResultSet getResultSet() {
        return hstmt;
    }

// -----rowset--------------------------------------------------------------
public void setRowset(boolean rowset) {
        this.rowset = rowset;
    }

    public boolean isRowset() {
        return rowset;
    }

    public void setPrepName(String prepName) {
        this.prepName = prepName;
    }

    public String getPrepName() {
        return prepName;
    }
}
