/*
 * Runs an embedded-SQL cursor over a JDBC ResultSet, opened either from a literal query through a
 * temporary PreparedStatement or through an EsqlPrepare. Host variables are registered by 1-based
 * index before use: setParam fills input parameters bound at open, bindCol registers output
 * columns copied on each fetch, and updCol registers columns for rowset updates. open first calls
 * init to close any earlier result set and statement, then executes and keeps the ResultSet in
 * hstmt, always through setResultSet so the listener is told. fetch moves the cursor and updates
 * rowCount, warnings, nullResult and cursorOutEnd; close resets the cursor and frees its user
 * handle.
 */
package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.IEsqlCursor;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicNativeDouble;
import com.veltera.types_n.PicNativeFloat;
import com.veltera.types_n.PicX;

import java.io.ByteArrayInputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.time.Instant;
import java.util.Vector;
import java.util.function.Consumer;

@SuppressWarnings("unchecked")
public class EsqlCursor implements IEsqlCursor {
	/**
	 * Cursor movement modes taken by fetch; a mode outside this set is handled as SQL_FETCH_NEXT.
	 */
	public static final int
	SQL_FETCH_NEXT           = 1, // Return next rowset 
	SQL_FETCH_FIRST          = 2, // Return first rowset 
	SQL_FETCH_LAST           = 3, // Return last complete (or partial) rowset 
	SQL_FETCH_PRIOR          = 4, // Return previous rowset 
	SQL_FETCH_ABSOLUTE       = 5, // Return nth rowset 
	SQL_FETCH_RELATIVE       = 6; // Return nth next rowset 
	/**
	 * Results of fetch: TRUNC is returned when the row was found but copying it into a bound host
	 * variable reported true, NOTFOUND when the cursor move failed.
	 */
	public static final int
	SQL_FETCH_OK             = 0,
	SQL_FETCH_TRUNC          = 1,
	SQL_FETCH_NOTFOUND       = -1;
	/**
	 * Values of the ".jdbc.kept_spaces" property for string columns in updateCol: TRIM_NONE sends
	 * the value unchanged, TRIM_ALL and TRIM_ALL2 may trim it to empty, and any other value keeps
	 * at least the first character.
	 */
	public static final int 
	TRIM_NONE				= -1,
	TRIM_ALL				= 0,
	TRIM_LEAVE1				= 1,
	TRIM_ALL2				= 2;
	
	String name;
	Object owner;
	private String query;
	private EsqlPrepare prep;
	protected ResultSet hstmt;
	/**
	 * Slot 0 of params, bindCols and rowsetCols is never filled, because setParam pads with nulls
	 * up to the given index and every loop over these vectors starts at 1.
	 */
	private Vector params = new Vector();
	private Vector bindCols = new Vector();
    public Vector db2BindCols = new Vector();
    public Vector rowsetCols = new Vector();
    public CobolVar descr;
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
     * Maximum value when the constructor received Boolean.TRUE, 0 when it received anything that
     * is not an Integer, otherwise the given Integer.
     */
    private final Integer withReturn;
    int handle;
    private Consumer<ResultSet> rsListener;
	
	private final Logger log = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);

	public EsqlCursor (String name, int type, Object owner, Object iswithreturn) {
		this.name = name;
        this.type = type;
        this.owner    = owner;
        // The test is by reference, so only the Boolean.TRUE instance itself is turned into
        // Integer.MAX_VALUE.
        if (iswithreturn == Boolean.TRUE) {
        	iswithreturn = new Integer (Integer.MAX_VALUE);	
        }
        if (! (iswithreturn instanceof Integer)) {
        	iswithreturn = new Integer (0);
        }
        this.withReturn = (Integer) iswithreturn;
        handle = UserHandles.ssetId (this);
        // A positive withReturn registers the cursor under the name of the call currently on top
        // of the active-call stack.
        if (withReturn.intValue () > 0) {
        	String callName = com.veltera.rts.Factory.getd(true).getTdd().activeCalls.peekName ();
        	Factory.getCalls().putEsqlCursor (callName, this);
        }
	}
	
	public void setResultSetListener(Consumer<ResultSet> rsListener) {
		this.rsListener = rsListener;
	}

    public Integer getWithReturn() {
    	return withReturn;	
    }

    public int getHoldability() {
        return holdability;
    }

    public int getType () {
    	return type;
    }

    public String getQuery() {
        if (prep != null) {
            return prep.getQuery();
        }
        return query;
    }

    public boolean is (String a_name, Object a_owner) {
        return a_owner == owner && name.equals (a_name);
    }

    /**
     * Resets the per-open state and closes the result set and then the temporary statement;
     * setResultSet(null) also tells the listener that the result set is gone.
     */
    private void init () throws SQLException {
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
     * The listener receives every new value, including null, so it can follow opens and closes of
     * the underlying result set.
     */
    protected void setResultSet(ResultSet hstmt) {
        this.hstmt = hstmt;
        if(rsListener != null) {
            rsListener.accept(this.hstmt);
        }
    }

    public void close() throws SQLException {
        if (log != null) log.info("Developers log: EsqlCursor: in close RS " + hstmt);
        init ();
        query = null;
        UserHandles.free (handle);
        handle = 0;
    }

    public boolean isCursorOutEnd () {

        return cursorOutEnd;

    }
    
    public boolean isStatNoData () {
        return statNoData;
    }
    
    public boolean isCall () {
        return call;
    }
    
    public int getRowCount () {
        return rowCount;
    }

    /**
     * Clearing the prepare closes the current result set and ignores any error from that close.
     * Clearing query makes the next open take the prepared-statement branch.
     */
    public void setPrepare(EsqlPrepare prep) {
        if (prep == null && hstmt != null) {
            try {
                if (log != null) log.info("Developers log: EsqlCursor: before close RS " + hstmt);
                hstmt.close();
            } catch (SQLException e) {
            }
        }
        this.prep = prep;
        query = null;
        cursorOutEnd = false;
        statNoData = prep != null && prep.isStatNoData();
    }
    
    /**
     * Clearing prep makes open take the literal-query branch; statNoData and call are derived from
     * the query text here.
     */
    public void setQuery(String query) {
        prep = null;
        statNoData = EsqlRuntime.isStatNoData(query);
        call = EsqlRuntime.isCall(query);
        this.query = query;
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

    /**
     * Returns true only when a result set is now held. Errors from closing the earlier statement
     * are ignored so that a stale statement cannot block a reopen.
     */
    public boolean open (Connection conn) throws SQLException {
        boolean ok = false;
        try {
            init ();	
        }  catch (SQLException e) {
        }
        // Exactly one of prep and query must be set; when both or neither are set the last branch
        // raises error 3.
        if (prep == null && query != null) {
        	// Rowset cursors are forced to scroll-insensitive so that the absolute and relative
        	// moves in startRowset and fetch work.
        	if (rowset) {
        		type = ResultSet.TYPE_SCROLL_INSENSITIVE;
        	}
            tmpStmt = EsqlRuntime.getStatement (conn, query, type, holdability, updt);
            if (log != null) log.info("Developers log: EsqlCursor: after open PS " + tmpStmt);
           	// The fetch size is applied only when the property is nonzero, leaving the driver
           	// default otherwise.
           	if (Config.getIntProperty (".jdbc.fetch_size", 0) != 0)
           		tmpStmt.setFetchSize (Config.getIntProperty (".jdbc.fetch_size", 0));
            setParams (tmpStmt);
            callExecuteHook(query, tmpStmt);
            rowCount = 0;
            setResultSet(null);
            try {	
	            // Both paths run the same execute logic. The trace path also records the start
	            // time and nanosecond duration and gives any SQLException to the tracer before
	            // rethrowing it.
	            if (! com.veltera.rts.Factory.esqlTrace) {
	             	ok = tmpStmt.execute();
	            	if (! ok) {
                        if (log != null)
                            log.info("Developers log: EsqlCursor: after execute esqlTrace false "  + tmpStmt);
	            		// The update count (-1 when there is none) is read before getMoreResults moves past it.
	            		rowCount = tmpStmt.getUpdateCount ();
	            		if (tmpStmt.getMoreResults ()) {
                            if (log != null)
                                log.info("Developers log: EsqlCursor: after getMoreResults() true "  + tmpStmt);
	            			ok = true;
	            		}
	            	}
	            } else {
	            	SQLException sqle = null;
	            	long start = Instant.now().toEpochMilli();
	            	long nStart = System.nanoTime();
	            	try {
	            		ok = tmpStmt.execute();
		            	if (! ok) {
                            if (log != null)
                                log.info("Developers log: EsqlCursor: after execute esqlTrace true "  + tmpStmt);
		            		rowCount = tmpStmt.getUpdateCount ();
		            		if (tmpStmt.getMoreResults ()) {
                                if (log != null)
                                    log.info("Developers log: EsqlCursor: after getMoreResults() true "  + tmpStmt);
		            			ok = true;
		            		}
		            	}
	            	} catch (SQLException e) {
	            		sqle = e;
	            	} finally {
	            		EsqlRuntime.get().statementTracer(start, System.nanoTime() - nStart, "EsqlCursor open: " + query, params, sqle);
	            		if (sqle != null) throw sqle;
	            	}
	            }
	            // rowCount is reset because from here on it counts rows fetched. For example, a
	            // CALL whose first result is an update count of 5 followed by a result set ends
	            // with ok true and rowCount 0.
	            if (ok) {
	            	setResultSet(tmpStmt.getResultSet ());
	            	rowCount = 0;
                    if (log != null) log.info("Developers log: EsqlCursor: after open RS " + hstmt);
	            }
                warnings = tmpStmt.getWarnings ();
                // Output parameters of a callable statement are copied back into the host
                // variables, and nullResult records a SQL null that has no indicator variable.
                if (tmpStmt instanceof CallableStatement) {
                    EsqlRuntime.fillHostVars ((CallableStatement)tmpStmt, params);
                    nullResult = EsqlRuntime.searchNullWithoutInd (params);
                }
            } finally {
                try {
                    // The statement stays open only while a result set depends on it; otherwise it
                    // is closed here, also when execute threw.
                    if (hstmt == null) {
                        if (log != null) log.info("Developers log: EsqlCursor: before close PS " + tmpStmt);
                        tmpStmt.close();
                        tmpStmt = null;
                    }
                } catch (SQLException e) {
                }
            }
        } else if (prep != null && query == null) {
            // The prepare binds this cursor's parameters and executes. Here rowCount comes from
            // the prepare instead of being reset.
            prep.setParams (this);
            setResultSet(prep.exec (type, holdability, this));
            if (log != null) log.info("Developers log: EsqlCursor: after open RS " + hstmt);
            rowCount = prep.getRowCount ();
            ok = hstmt != null;
        } else {
        	EsqlRuntime.esqlError (3, ": Cursor open");
        }
        return ok;
    }
    
    /**
     * Copies each registered rowset column, skipping null gaps in rowsetCols. It always returns
     * true.
     */
    public boolean updateHostVars () throws SQLException {
        EsqlHostVar hostVar;
        boolean ok = true;
        int nbVars = rowsetCols.size ();
        for (int i = 1; i < nbVars; i++) {
            if ( (hostVar = (EsqlHostVar)rowsetCols.get (i)) != null) {
                hostVar.updateVar (i, hstmt);
            }
        }
        return ok;
    }

	void callExecuteHook (String query, Statement tmpStmt) {
        EsqlRuntime runtime = EsqlRuntime.get();
        if(runtime.hasExecuteHook()) {
            runtime.callExecuteHook(query, tmpStmt, params);
        }
	}
	
    /**
     * Pads bindCols with nulls so that index nRef exists, then stores the variable there. For
     * example, on an empty vector with nRef 3 it adds four nulls (indices 0 to 3) and replaces
     * index 3; binding the same nRef again replaces the earlier variable.
     */
    public void bindCol (CobolVar var,
                         int sqlType,
                         int nRef,
                         NumericVar lind,
                         NumericVar descr) throws SQLException {
        int i = bindCols.size ();
        while (i <= nRef) {
            bindCols.add (null);
            i++;
        }
        bindCols.set (nRef, new EsqlHostVar (var, sqlType, nRef, lind, descr));
    }

    /**
     * Locates the column by case-insensitive name among the result set's columns and stores the
     * variable at that 1-based column position, not at nRef. For example, for a result set with
     * columns ID and NAME, name "name" gives slot 2.
     */
    public void updCol(CobolVar var, String name, int sqlType, int nRef, NumericVar lind, NumericVar descr) throws SQLException {
        if (hstmt == null)
            EsqlRuntime.esqlError (3, ": UPDATE ROWSET");
        
        ResultSetMetaData metaData = hstmt.getMetaData();
        int i = 1;
        while (i <= metaData.getColumnCount() && ! name.equalsIgnoreCase(metaData.getColumnName(i))) 
            i++;
        
        if (i > metaData.getColumnCount())
            EsqlRuntime.esqlError (4, ": UPDATE ROWSET " + name);

        int size = rowsetCols.size();
        while (size <= i) {
            rowsetCols.add (null);
            size++;
        }
        rowsetCols.set (i, new EsqlHostVar(var, sqlType, i, lind, descr));        
    }

    public void setParam (CobolVar var,
                          int nType,
                          int nParam,
                          NumericVar lind,
                          NumericVar descr,
                          String name) throws SQLException {
    	setParam(var, nType, nParam, lind, descr, name, (short) -1);
    }

    /**
     * Pads params the same way bindCol pads bindCols; the shorter overload passes paramType -1.
     */
    public void setParam (CobolVar var,
                          int nType,
                          int nParam,
                          NumericVar lind,
                          NumericVar descr,
                          String name,
                          short paramType) throws SQLException {
        int i = params.size ();
        while (i <= nParam) {
            params.add (null);
            i++;
        }
        params.set (nParam, new EsqlHostVar (var, nType, nParam, lind, descr, name, paramType));
    }

    /**
     * Stops at the first empty slot, so columns bound after a gap are not filled. Returns true if
     * any toVar call returned true, which fetch turns into SQL_FETCH_TRUNC.
     */
    private boolean fillHostVars () throws SQLException {
        EsqlHostVar hostVar;
        boolean ok = false;
        int nbVars = bindCols.size ();
        for (int i = 1; i < nbVars; i++) {
            if ( (hostVar = (EsqlHostVar)bindCols.get (i)) != null) {
                ok |= hostVar.toVar (i, hstmt);
            } else {
                break;
            }
        }
        return ok;
    }

    public void setParams (PreparedStatement stmt) throws SQLException {
        EsqlRuntime.setParams (stmt, params);
    }

    /**
     * row is used only by the absolute and relative modes. For example, fetch(SQL_FETCH_RELATIVE,
     * true, -2) moves two rows back.
     */
    public int fetch (int mode, boolean bind, int row) throws SQLException {
    	if (hstmt == null)
    		EsqlRuntime.esqlError(3, ": Fetch");
    	int esqlError = SQL_FETCH_OK;
    	warnings = null;
    	switch (mode) {
            case SQL_FETCH_FIRST:
            	if (! hstmt.first ())
            		esqlError = SQL_FETCH_NOTFOUND;
                break;
            case SQL_FETCH_LAST:
            	if (! hstmt.last ())
            		esqlError = SQL_FETCH_NOTFOUND;
                break;
            case SQL_FETCH_PRIOR:
            	if (! hstmt.previous ())
            		esqlError = SQL_FETCH_NOTFOUND;
                break;
            case SQL_FETCH_ABSOLUTE:
            	if (! hstmt.absolute (row))
            		esqlError = SQL_FETCH_NOTFOUND;
                break;
            case SQL_FETCH_RELATIVE:
            	if (! hstmt.relative (row))
            		esqlError = SQL_FETCH_NOTFOUND;
                break;
            case SQL_FETCH_NEXT:
            default:
            	if (! hstmt.next ())
            		esqlError = SQL_FETCH_NOTFOUND;
                break;
    	}

        // The result set's warnings replace any warnings kept from open.
        warnings = hstmt.getWarnings ();
        
        if (esqlError == SQL_FETCH_OK && bind) {        	
            if (fillHostVars ())
                esqlError = SQL_FETCH_TRUNC;
        }
        
        // Only SQL_FETCH_OK increments rowCount, so truncated rows and missed rows are not
        // counted.
        if (esqlError == SQL_FETCH_OK)
            rowCount++;

        // nullResult is recomputed on every fetch, including one that found no row.
        nullResult = EsqlRuntime.searchNullWithoutInd (bindCols);
        
        // cursorOutEnd stays true until init or setPrepare clears it.
        if (esqlError == SQL_FETCH_NOTFOUND)
                cursorOutEnd = true;
        
        return esqlError;
    }

    /**
     * Positions the cursor without copying any values: bUp moves to the absolute row nElements,
     * otherwise it moves nElements rows from the current one. The move's result is ignored, so it
     * always returns SQL_FETCH_OK.
     */
    public int startRowset (int nElements, boolean bUp) throws SQLException {
        int ok = SQL_FETCH_OK;

        if (hstmt == null) {
            EsqlRuntime.esqlError (3, ": Fetch");
        }

        warnings = null;

        if (bUp) {
            hstmt.absolute (nElements);
        }
        else {
        	hstmt.relative (nElements);
        }
        return ok;
    }

	public int getHandle () {
		return handle;
	}
    
    /**
     * The type checks run in order and the first match decides the update method. A null object
     * value becomes updateNull, a binary PicX is sent as a stream of its length in bytes, and
     * other values are sent as strings according to the kept-spaces mode, cut to descr characters
     * when descr is smaller. For example, "AB  " with TRIM_LEAVE1 becomes "AB", and with descr 1
     * it becomes "A".
     */
    public void updateCol(CobolVar var, String name, int sqlType, int nRef, NumericVar lind, NumericVar descr) throws SQLException {
        int trimTag = Config.getIntProperty(".jdbc.kept_spaces", TRIM_LEAVE1);
        if (var instanceof PicNativeFloat) 
            hstmt.updateFloat(name, ((PicNativeFloat)var).tofloat());
        else if (var instanceof PicNativeDouble)
            hstmt.updateDouble(name, ((PicNativeDouble)var).todouble());
        else if (var instanceof ObjectVar) {
            Object obj = ((ObjectVar)var).getId();
            if (obj != null) {
                if (obj instanceof byte[]) {
                    hstmt.updateObject(name, (byte[])obj);
                } else {
                    hstmt.updateObject(name, obj);
                }
            } else {
                hstmt.updateNull(name);
            }
        }
        else if (var instanceof NumericVar) 
            hstmt.updateBigDecimal(name, ((NumericVar)var).num().bigDecimalValue());
        else if (var instanceof PicX && var.isSqlBinary()) {
            int const_cobol_length = var.length();
            ByteArrayInputStream input = new ByteArrayInputStream(var.getMemory().toByteArray(var.getOffset(), const_cobol_length), 0, const_cobol_length);
            hstmt.updateBinaryStream(name, input, const_cobol_length);
        }
        else
            switch (trimTag) {
            case EsqlCursor.TRIM_NONE:
                    if (descr != null && (descr.toint() < var.toString().length()))
                        hstmt.updateString(name, var.toString().substring(0, descr.toint()));
                    else
                        hstmt.updateString(name, var.toString());
                    break;
                case EsqlCursor.TRIM_ALL :
                case EsqlCursor.TRIM_ALL2 :
                    if (descr != null && (descr.toint() < rtrim(var, 0, trimTag).length()))
                        hstmt.updateString(name, rtrim(var, 0, trimTag).substring(0, descr.toint()));
                    else
                        hstmt.updateString(name, rtrim(var, 0, trimTag));
                    break;
                default :
                    if (descr != null && (descr.toint() < rtrim(var, 1, trimTag).length()))
                        hstmt.updateString(name, rtrim(var, 1, trimTag).substring(0, descr.toint()));
                    else
                        hstmt.updateString(name, rtrim(var, 1, trimTag));
            }
 
    }

    /**
     * The property read here does not change the value sent. Without an open result set it throws
     * an SQLException with state 99999.
     */
    public void updateColDb2Reg(String varString, String name, int sqlType, int nRef, NumericVar lind, NumericVar descr) throws SQLException {
        Config.getIntProperty(".jdbc.kept_spaces", 1);
        if (hstmt == null)
            throw new SQLException("Current null ", "99999");
        hstmt.updateString(name, varString);
    }
    
    /**
     * Drops trailing characters from the end down to index from, stopping at the first one it
     * cannot drop. TRIM_ALL2 drops any character up to 0x20 including NUL, and other types keep
     * NUL. For example, "AB\0 " gives "AB\0" with type 0 and "AB" with type 2, and "   " gives ""
     * when from is 0 and " " when from is 1.
     */
    private static String rtrim(CobolVar var, int from, int type) {
        char[] chs = var.toString().toCharArray();
        
        int len;
        for (len = chs.length - 1; len >= from; len--) {
            if (type == EsqlCursor.TRIM_ALL2) {
                if (chs[len] > 0x20)
                    break;
            }
            else if (! (chs[len] <= 0x20 && chs[len] != 0)) {
                break;
            }
        }
        
        return new String(chs, 0, len + 1);
    }

    /**
     * These call the current result set directly, without the null check that fetch makes.
     */
    public void updateRow() throws SQLException { hstmt.updateRow(); }
    
    public void updateNull(String name) throws SQLException { hstmt.updateNull(name); }
    
    public void deleteRow() throws SQLException { hstmt.deleteRow(); }

    public boolean next() throws SQLException { return hstmt.next(); }
    
    public boolean absolute(int i) throws SQLException { return hstmt.absolute(i); }
    
    public void beforeFirst() throws SQLException { hstmt.beforeFirst(); }
    
    public int getRow() throws SQLException { return hstmt.getRow(); }

    public boolean hasNullResult() {
        return nullResult;
    }

    public SQLWarning getWarnings() {
        return warnings;
    }
    
    /**
     * Builds the query text followed by its parameters from index 1. For example, with trim type
     * 1, one parameter 'A' and one empty slot it ends "trimType[1] using['A', null]". Binary
     * values, and every value when the trim type is -1, are shown untrimmed.
     */
    public String getQueryLog() {
        String log = "";
        if (prep != null) {
            log = prep.getQuery();
        } else {
            log = query;
        }
        if (params.size() > 0) {
            int trimType = Config.getIntProperty(".jdbc.kept_spaces", 1);
            log += " trimType[" + trimType + "] using[";
            for (int i = 1; i < params.size(); i++) {
                if (i > 1)
                    log += ", ";
                if (params.get(i) != null)
                    if (trimType == -1 || ((EsqlHostVar)params.get(i)).hostVar.isSqlBinary())
                        log += "'" + ((EsqlHostVar)params.get(i)).getVar().toString() + "'";
                    else
                        log += "'" + EsqlHostVar.rtrim(((EsqlHostVar)params.get(i)).getVar(), trimType, trimType) + "'";
                else
                    log += "null";
            }
        }
        return log;
    }
    
    /**
     * For a call statement whose statement is still open, it reads the remaining results until
     * getMoreResults is false and the update count is -1, which is the JDBC end of results.
     */
    public void searchCallExc () throws SQLException {

        if (tmpStmt != null && call) {
            while (tmpStmt.getMoreResults() || tmpStmt.getUpdateCount() != -1) {
                if (log != null) log.info("Developers log: EsqlPrepare in while moreResult " + hstmt + " call=" + call);
            }

            if (log != null) log.info("Developers log: EsqlPrepare moreResult " + hstmt + " call=" + call);
        }
    }

	public EsqlPrepare getPrep() {
		return prep;
	}

	public ResultSet getResultSet() {
		return hstmt;
	}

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

	/**
	 * Returns the vector itself, so changes made by the caller affect later opens.
	 */
	public Vector getParams() {
		return params;
	}
    
}
