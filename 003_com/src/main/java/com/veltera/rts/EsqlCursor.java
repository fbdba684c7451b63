/*
 * Runs an embedded-SQL cursor over JDBC, moving values between host variables and a result set. A
 * cursor gets its SQL either as literal text (setQuery) or from an EsqlPrepare (setPrepare); the
 * two modes exclude each other. Input host variables are registered with setParam and output
 * columns with bindCol before open. open executes the statement and stores the result set through
 * setResultSet, which also notifies any listener. fetch then positions the result set and copies
 * columns into the bound variables, while updateCol and updCol write values back; close releases
 * the result set, the statement and the handle.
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
import java.time.Instant;
import java.util.Vector;
import java.util.function.Consumer;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class EsqlCursor implements IEsqlCursor {

	// Direction codes for fetch; any value other than FIRST through RELATIVE, NEXT included, reads
	// the next row.
	public final static int SQL_FETCH_NEXT = 1;
	public final static int SQL_FETCH_FIRST = 2;
	public final static int SQL_FETCH_LAST = 3;
	public final static int SQL_FETCH_PRIOR = 4;
	public final static int SQL_FETCH_ABSOLUTE = 5;
	public final static int SQL_FETCH_RELATIVE = 6;

	// Return codes of fetch: a row was read, a row was read but a bound variable reported a
	// change, or no row was found.
	public final static int SQL_FETCH_OK = 0;
	public final static int SQL_FETCH_TRUNC = 1;
	public final static int SQL_FETCH_NOTFOUND = -1;

	// Values of the ".jdbc.kept_spaces" property, which selects how text values are right-trimmed
	// in updateCol and getQueryLog; LEAVE1 is the default.
	public final static int TRIM_NONE = -1;
	public final static int TRIM_ALL = 0;
	public final static int TRIM_LEAVE1 = 1;
	public final static int TRIM_ALL2 = 2;

	String name;
	Object owner;
	private String query;
	private EsqlPrepare prep;
	// Open result set, null while the cursor is closed; assigned only through setResultSet so the
	// listener sees each change.
	protected ResultSet hstmt;
	// Positional host-variable lists padded with nulls up to the highest position; the loops that
	// read them start at index 1.
	private Vector params = new Vector();
	private Vector bindCols = new Vector();
	public Vector db2BindCols = new Vector();

	/** Used to bind the host vars for rowset cursors */
	public Vector rowsetCols = new Vector();
	public CobolVar descr;

	private boolean statNoData;
	private boolean call;
	private boolean cursorOutEnd;
	private boolean rowset;

	// Holds the update count after an open that produced no result set, is reset to 0 when a
	// result set opens, and then counts untruncated fetched rows.
	private int rowCount;
	private int type;
	private int holdability;
	private boolean updt;
	private boolean nullResult;
	// Statement created by open in literal-query mode; it stays open only while hstmt is non-null.
	private PreparedStatement tmpStmt;
	private SQLWarning warnings;
	private String prepName = "";
	private final Integer withReturn;
	int handle;
	private Consumer<ResultSet> rsListener;

	private final Logger log = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);

	// Boolean.TRUE becomes Integer.MAX_VALUE, any other non-Integer becomes 0, and an Integer is
	// kept, so withReturn is never null.
	public EsqlCursor(String name, int type, Object owner, Object withReturnArg) {
		this.name = name;
		this.type = type;
		this.owner = owner;
		if (withReturnArg == Boolean.TRUE)
			withReturnArg = Integer.MAX_VALUE;
		if (!(withReturnArg instanceof Integer))
			withReturnArg = 0;
		withReturn = (Integer) withReturnArg;
		// a new id is assigned
		handle = UserHandles.ssetId(this);
		// A cursor declared with return is registered under the name of the call on top of the
		// active-call stack, which lets that call's caller reach it.
		if (withReturn > 0) {
			String callName = Factory.getd(true).getTdd().activeCalls.peekName();
			Factory.getCalls().putEsqlCursor(callName, this);
		}

	}

	@Override
	public void setResultSetListener(Consumer<ResultSet> l) {
		rsListener = l;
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
		if (prep != null)
			return prep.getQuery();
		return query;
	}

	// The owner is matched by identity and the name by equals.
	public boolean is(String name, Object owner) {
		return (owner == this.owner && this.name.equals(name));
	}

	// Resets per-open state and closes the previous result set before its statement; a failing
	// close throws and leaves the later steps undone.
	private void init() throws SQLException {
		nullResult = false;
		cursorOutEnd = false;
		warnings = null;
		if (hstmt != null) {
			if (log != null) {
				log.info("Developers log: EsqlCursor: before close RS " + hstmt);
			}
			hstmt.close();
			setResultSet(null);
		}
		if (tmpStmt != null) {
			if (log != null) {
				log.info("Developers log: EsqlCursor: before close PS " + tmpStmt);
			}
			tmpStmt.close();
			tmpStmt = null;
		}
	}

	protected void setResultSet(ResultSet hstmt) {
		this.hstmt = hstmt;
		if (rsListener != null) {
			rsListener.accept(this.hstmt);
		}
	}

	// After init clears the result set and statement, the literal query is dropped and the handle
	// is returned, leaving 0.
	public void close() throws SQLException {
		if (log != null) {
			log.info("Developers log: EsqlCursor: in close RS " + hstmt);
		}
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

	// Passing null closes the current result set and ignores errors. Clearing query makes open
	// take the prepared branch.
	public void setPrepare(EsqlPrepare prep) {
		if (prep == null && hstmt != null) {
			try {
				if (log != null) {
					log.info("Developers log: EsqlCursor: before close RS " + hstmt);
				}
				hstmt.close();
			} catch (SQLException e) {
			}
		}
		this.prep = prep;
		query = null;
		cursorOutEnd = false;
		statNoData = prep != null && prep.isStatNoData();
	}

	// Clearing prep makes open take the literal branch; the no-data and call flags are derived
	// from the SQL text.
	public void setQuery(String query) {
		this.prep = null;
		statNoData = EsqlRuntime.isStatNoData(query);
		this.query = query;
		this.call = EsqlRuntime.isCall(query);
	}

	void setType(int type) {
		this.type = type;
	}

	void setHoldability(int hold) {
		this.holdability = hold;
	}

	void setUpdatable() {
		this.updt = true;
	}

	// Returns true only when a result set was opened. Errors from closing the previous state are
	// ignored so reopening still proceeds.
	public boolean open(Connection con) throws SQLException {
		boolean rv = false;
		try {
			init();
		} catch (SQLException es) {
		}
		if (prep == null && query != null) {
			// Rowset cursors need a scrollable result set because startRowset positions with
			// absolute and relative.
			if (isRowset())
				type = ResultSet.TYPE_SCROLL_INSENSITIVE;
			tmpStmt = EsqlRuntime.getStatement(con, query, type, holdability, updt);
			if (log != null) {
				log.info("Developers log: EsqlCursor: after open PS " + tmpStmt);
			}
			// The fetch size is set only when the property is non-zero, so 0 keeps the driver
			// default.
			if (Config.getIntProperty(".jdbc.fetch_size", 0) != 0) {
				tmpStmt.setFetchSize(Config.getIntProperty(".jdbc.fetch_size", 0));
			}
			setParams(tmpStmt);

			// The execute hook runs after parameters are bound and before execution.
			callExecuteHook(query, tmpStmt);
			rowCount = 0;
			setResultSet(null);
			try {
				if (!Factory.esqlTrace) {
					rv = tmpStmt.execute();
					// When execution yields an update count first, the count is saved and
					// getMoreResults checks whether a result set follows it, as a procedure call
					// may produce.
					if (!rv) {
						if (log != null) {
							log.info("Developers log: EsqlCursor: after execute esqlTrace false " + tmpStmt);
						}
						// The update count is read before getMoreResults moves past it.
						rowCount = tmpStmt.getUpdateCount();
						if (tmpStmt.getMoreResults()) {
							if (log != null) {
								log.info("Developers log: EsqlCursor: after getMoreResults() true " + tmpStmt);
							}
							rv = true;
						}
					}
				} else {
					// Same steps, timed; an exception is held so the tracer records it in finally,
					// then it is rethrown.
					SQLException exc = null;
					long t0 = Instant.now().toEpochMilli();
					long t1 = System.nanoTime();
					try {
						rv = tmpStmt.execute();
						if (!rv) {
							if (log != null) {
								log.info("Developers log: EsqlCursor: after execute esqlTrace true " + tmpStmt);
							}
							rowCount = tmpStmt.getUpdateCount();
							if (tmpStmt.getMoreResults()) {
								if (log != null) {
									log.info("Developers log: EsqlCursor: after getMoreResults() true " + tmpStmt);
								}
								rv = true;
							}
						}
					} catch (SQLException se) {
						exc = se;
					} finally {
						long durationInNanos = System.nanoTime() - t1;
						EsqlRuntime.get().statementTracer(t0, durationInNanos, "EsqlCursor open: " + query, params, exc);
						if (exc != null)
							throw exc;
					}
				}
				// With a result set open, rowCount is reset so it counts fetched rows.
				if (rv) {
					setResultSet(tmpStmt.getResultSet());
					rowCount = 0;
					if (log != null) {
						log.info("Developers log: EsqlCursor: after open RS " + hstmt);
					}
				}

				warnings = tmpStmt.getWarnings();
				// For callable statements, output parameters are copied back into the host
				// variables and checked for nulls that have no indicator.
				if (tmpStmt instanceof CallableStatement) {
					EsqlRuntime.fillHostVars((CallableStatement) tmpStmt, params);
					nullResult = EsqlRuntime.searchNullWithoutInd(params);
				}
			} finally {
				// Runs on success and failure alike: the statement is closed when no result set
				// came out of it, and close errors are ignored.
				try {
					if (hstmt == null) {
						if (log != null) {
							log.info("Developers log: EsqlCursor: before close PS " + tmpStmt);
						}
						tmpStmt.close();
						tmpStmt = null;
					}
				} catch (SQLException sql) {
				}
			}
		} else if (prep != null && query == null) {
			// The prepared statement binds this cursor's parameters and executes; the row count
			// comes from it.
			prep.setParams(this);
			setResultSet(prep.exec(type, holdability, this));
			if (log != null) {
				log.info("Developers log: EsqlCursor: after open RS " + hstmt);
			}
			rowCount = prep.getRowCount();
			rv = hstmt != null;
		} else {
			// Reached when neither a query nor a prepare was set.
			EsqlRuntime.esqlError(3, ": Cursor open");
		}
		return rv;
	}

	// Pads with nulls so set works at any position; pos 3 on an empty vector adds slots 0 to 3.
	public void bindCol(CobolVar col, int type, int pos, NumericVar len, NumericVar indHost)
			throws SQLException {
		// resize
		for (int i = bindCols.size(); i <= pos; i++)
			bindCols.add(null);
		bindCols.set(pos,new EsqlHostVar(col, type, pos, len, indHost));
	}

	// Looks up the column by case-insensitive name in the result metadata. If nothing matches, i
	// ends at count+1 and error 4 is raised. The host variable is stored at the column index, not
	// at pos.
	public void updCol(CobolVar var, String colName, int pos, int type, NumericVar indHost, NumericVar len)
			throws SQLException {
		if (hstmt == null)
			EsqlRuntime.esqlError(3, ": UPDATE ROWSET");

		ResultSetMetaData meta = hstmt.getMetaData();
		int i;
		for (i = 1; i <= meta.getColumnCount(); i++) {
			if (colName.equalsIgnoreCase(meta.getColumnName(i)))
				break;
		}
		if (i > meta.getColumnCount())
			EsqlRuntime.esqlError(4, ": UPDATE ROWSET " + colName);
		for (int j = rowsetCols.size(); j <= i; j++)
			rowsetCols.add(null);
		rowsetCols.set(i, new EsqlHostVar(var, pos, i, indHost, len));
	}

	// Without a wrBind value, -1 is passed.
	public void setParam(CobolVar col, int type, int pos, NumericVar len, NumericVar indHost, String bindName)
			throws SQLException {
		int wrBind = -1;
		setParam(col, type, pos, len, indHost, bindName, (short) wrBind);
	}

	public void setParam(CobolVar col, int type, int pos, NumericVar len, NumericVar indHost, String bindName,
			short wrBind) throws SQLException {
		for (int i = params.size(); i <= pos; i++)
			params.add(null);
		params.set(pos, new EsqlHostVar(col, type, pos, len, indHost, bindName, wrBind));
	}

	// Copying stops at the first null slot, so with positions 1, 2 and 4 bound only 1 and 2 are
	// filled. The OR of the toVar results is treated by fetch as truncation.
	private boolean fillHostVars() throws SQLException {
		boolean modified = false;
		EsqlHostVar var;
		int endPos = bindCols.size();
		for (int i = 1; i < endPos; i++) {
			var = (EsqlHostVar) bindCols.get(i);
			if (var == null)
				break;
			modified |= var.toVar(i, hstmt);
		}
		return modified;
	}

	// Unlike fillHostVars, empty slots are skipped rather than ending the loop; the result is
	// always true.
	public boolean updateHostVars() throws SQLException {
		boolean nullValue = true;
		int endPos = rowsetCols.size();
		for (int i = 1; i < endPos; i++) {
			EsqlHostVar var;
			if ((var = (EsqlHostVar) rowsetCols.get(i)) == null)
				continue;
			var.updateVar(i, hstmt);
		}
		return nullValue;
	}

	void callExecuteHook(String query, Statement stmt) {
		EsqlRuntime esql = EsqlRuntime.get();
		if (esql.hasExecuteHook()) {
			esql.callExecuteHook(query, stmt, params);
		}
	}

	public void setParams(PreparedStatement tmpStmt) throws SQLException {
		EsqlRuntime.setParams(tmpStmt, params);
	}

	// The type argument here is the fetch direction, not the cursor type field. For example,
	// ABSOLUTE with pos 5 calls absolute(5).
	public int fetch(int type, boolean bind, int pos) throws SQLException {
		boolean ok;
		if (hstmt == null)
			EsqlRuntime.esqlError(3, ": Fetch");
		warnings = null;
		switch (type) {
		case SQL_FETCH_FIRST:
			ok = hstmt.first();
			break;
		case SQL_FETCH_LAST:
			ok = hstmt.last();
			break;
		case SQL_FETCH_PRIOR:
			ok = hstmt.previous();
			break;
		case SQL_FETCH_ABSOLUTE:
			ok = hstmt.absolute(pos);
			break;
		case SQL_FETCH_RELATIVE:
			ok = hstmt.relative(pos);
			break;
		default:
			ok = hstmt.next();
			break;
		}
		boolean truncWarning = false;
		// Warnings are read after the move, so they belong to this fetch only.
		warnings = hstmt.getWarnings();
		if (bind && ok)
			truncWarning = fillHostVars();
		// truncated rows are not counted
		if (ok && !truncWarning)
			rowCount++;

		// The null check also runs when no row was found.
		nullResult = EsqlRuntime.searchNullWithoutInd(bindCols);

		// cursorOutEnd stays set until init or setPrepare clears it.
		if (!ok) {
			cursorOutEnd = true;
			return SQL_FETCH_NOTFOUND;
		}
		return truncWarning ? SQL_FETCH_TRUNC : SQL_FETCH_OK;
	}

	// With bind the position is absolute, otherwise relative to the current row; the return value
	// is always 0.
	public int startRowset(int pos, boolean bind) throws SQLException {
		int truncWarning = 0;
		if (hstmt == null)
			EsqlRuntime.esqlError(3, ": Fetch");
		warnings = null;
		if (bind)
			hstmt.absolute(pos);
		else
			hstmt.relative(pos);
		return truncWarning;
	}

	public int getHandle() {
		return handle;
	}

	public void updateCol(CobolVar var, String colName, int pos, int type, NumericVar indHost, NumericVar len)
			throws SQLException {

		// The variable kinds are tested in this order and the first match wins. Text falls through
		// to the trim switch, and the trimmed value is cut to len when len is shorter.
		int trimTag = Config.getIntProperty(".jdbc.kept_spaces", TRIM_LEAVE1);
		if (var instanceof PicNativeFloat) {
			hstmt.updateFloat(colName, ((PicNativeFloat) var).tofloat());
		} else if (var instanceof PicNativeDouble) {
			hstmt.updateDouble(colName, ((PicNativeDouble) var).todouble());
		} else if (var instanceof ObjectVar) {
			Object obj = ((ObjectVar) var).getId();
			if (obj != null) {
				if (obj instanceof byte[]) {
					hstmt.updateObject(colName, (byte[]) obj);
				} else
					hstmt.updateObject(colName, obj);
			} else {
				hstmt.updateNull(colName);
			}
		} else if (var instanceof NumericVar) {
			hstmt.updateBigDecimal(colName, ((NumericVar) var).num().bigDecimalValue());
		} else if (var instanceof PicX && var.isSqlBinary()) {
			int length = var.length();
			ByteArrayInputStream is = new ByteArrayInputStream(var.getMemory(), var.getOffset(),
					length);
			hstmt.updateBinaryStream(colName, is, length);
		} else {
			switch (trimTag) {
			case TRIM_NONE:
				if (len != null && len.toint() < var.toString().length()) {
					hstmt.updateString(colName, var.toString().substring(0, len.toint()));
				} else {
					hstmt.updateString(colName, var.toString());
				}
				break;
			case TRIM_ALL:
			case TRIM_ALL2:
				// ALL and ALL2 both trim down to zero characters; the tag only decides whether NUL
				// counts as content.
				if (len != null && len.toint() < rtrim(var, TRIM_ALL, trimTag).length()) {
					hstmt.updateString(colName, rtrim(var, TRIM_ALL, trimTag).substring(0, len.toint()));
				} else {
					hstmt.updateString(colName, rtrim(var, TRIM_ALL, trimTag));
				}
				break;
			default:
				if (len != null && len.toint() < rtrim(var, TRIM_LEAVE1, trimTag).length()) {
					hstmt.updateString(colName, rtrim(var, TRIM_LEAVE1, trimTag).substring(0, len.toint()));
				} else {
					hstmt.updateString(colName, rtrim(var, TRIM_LEAVE1, trimTag));
				}
			}
		}
	}

	// Writes the string without trimming; it fails with SQLState 99999 when no result set is open.
	public void updateColDb2Reg(String var, String colName, int pos, int type, NumericVar indHost, NumericVar len)
			throws SQLException {
		Config.getIntProperty(".jdbc.kept_spaces", TRIM_LEAVE1);
		if (hstmt != null) {
			hstmt.updateString(colName, var);
		} else {
			throw new SQLException("Current null ", "99999");
		}
	}

	// Scans back from the end while characters are at or below space, never below index minSize.
	// Except with TRIM_ALL2, a NUL character stops the scan. For example, "AB   " gives "AB". An
	// all-space value gives "" with minSize 0 and one space with minSize 1.
	private static String rtrim(CobolVar pic, int minSize, int trimTag) {
		char[] dz = pic.toString().toCharArray();
		int j;

		for (j = dz.length - 1; j >= minSize; j--) {
			if (trimTag == TRIM_ALL2) {
				if (dz[j] > ' ') {
					break;
				}
			} else {
				if (dz[j] > ' ' || dz[j] == 0) {
					break;
				}
			}
		}
		return new String(dz, 0, j + 1);
	}

	// These wrappers and those below assume an open result set; a null hstmt throws
	// NullPointerException.
	public void updateRow() throws SQLException {
		hstmt.updateRow();
	}

	public void updateNull(String name) throws SQLException {
		hstmt.updateNull(name);
	}

	public void deleteRow() throws SQLException {
		hstmt.deleteRow();
	}

	public boolean next() throws SQLException {
		return hstmt.next();
	}

	public boolean absolute(int pos) throws SQLException {
		return hstmt.absolute(pos);
	}

	public void beforeFirst() throws SQLException {
		hstmt.beforeFirst();
	}

	/**
	 * Get the current row index.
	 * 
	 * The row numbers start at 1.
	 * 
	 * The first row is 1, the second is 2, etc.
	 */
	public int getRow() throws SQLException {
		return hstmt.getRow();
	}

	public boolean hasNullResult() {
		return nullResult;
	}

	public SQLWarning getWarnings() {
		return warnings;
	}

	// Appends the parameter values to the SQL text, for example "... trimType[1] using['A',
	// null]". Binary values and TRIM_NONE are shown untrimmed; the others use the configured tag
	// as both minimum size and trim mode.
	public String getQueryLog() {
		String queryLog = "";
		String query;

		if (prep != null) {
			query = prep.getQuery();
		} else {
			query = this.query;
		}

		if (params.size() > 0) {
			int trimTag = Config.getIntProperty(".jdbc.kept_spaces", TRIM_LEAVE1);
			query += " trimType[" + trimTag + "] using[";
			for (int i = 1; i < params.size(); i++) {
				if (i > 1)
					query += ", ";
				if (params.get(i) != null) {
					if (trimTag == TRIM_NONE
							|| ((EsqlHostVar) params.get(i)).hostVar.isSqlBinary()) {
						query += "'" + ((EsqlHostVar) params.get(i)).getVar().toString() + "'";
					} else {
						query += "'" + EsqlHostVar.rtrim(((EsqlHostVar) params.get(i)).getVar(), trimTag, trimTag)
								+ "'";
					}
				} else {
					query += "null";
				}
			}
		}
		return query;
	}

	// Drains any remaining results of a call statement; the loop ends when getMoreResults is false
	// and getUpdateCount is -1, which JDBC uses to mark the end of results.
	public void searchCallExc() throws SQLException {
		if (tmpStmt != null && call) {
			while (tmpStmt.getMoreResults() || tmpStmt.getUpdateCount() != -1) {
				if (log != null) {
					log.info("Developers log: EsqlPrepare in while moreResult " + hstmt + " call=" + call);
				}
			}
			if (log != null) {
				log.info("Developers log: EsqlPrepare moreResult " + hstmt + " call=" + call);
			}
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

	public void setPrepName(String name) {
		this.prepName = name;
	}

	public String getPrepName() {
		return prepName;
	}

	// Returns the live parameter vector, so changes made through it affect later opens.
	public Vector getParams() {
		return params;
	}
}
