/*
 * Runs a prepared statement whose output values come back through Oracle's return-parameter API
 * (DML RETURNING), and copies the first returned row into COBOL host variables. Callers prepare
 * with setQuery, bind inputs with setParam, register outputs with bindCol, then call exec. bindCol
 * numbers its outputs after the highest input index, so inputs must be set first. The Oracle
 * methods are looked up by reflection. exec always returns null and reports its outcome through
 * getRowCount, hasNullResult and getWarnings.
 */
package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

public class EsqlOraPrepStat {
	private String name;
	private boolean statNoData;
	private int rowCount;
	private Connection con;
	private int type;
	private int holdability;
	private String query;
	private final Logger log = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);
	/**
	 * Input host variables indexed by parameter number; any index below the highest one set that
	 * was never set holds null, including slot 0 when numbering starts at 1.
	 */
	private Vector params = new Vector();
	/**
	 * Output host variables indexed by bindCol's num, padded with nulls the same way as params.
	 */
	private Vector bindCols = new Vector();
	int handle;
	private SQLWarning warnings;
	private boolean nullResult = false;
	/**
	 * Highest index in params, added to each output number so return parameters follow the input
	 * placeholders; e.g. inputs 1 and 2 give lastCol 2, so bindCol num 1 registers return
	 * parameter 3.
	 */
	private int lastCol = 0;
	private static Method registerReturnParameter;
	private static Method getReturnResultSet;
	private static Method exec;
	
	static Class[] mReturnOutPar = new Class[] { int.class, int.class };
	static Class[] nullParamClass = new Class[0];
	static Object[] nullParam = new Object[0];

	static {
		try {
			// Resolved by reflection, so the Oracle driver class is needed only at run time; if
			// the class or any of the three methods is missing, class initialisation fails with
			// VelteraRuntimeException.
			Class cls = Class
					.forName("oracle.jdbc.OraclePreparedStatement");
			exec = cls.getMethod("execute",  nullParamClass);
			registerReturnParameter = cls.getMethod("registerReturnParameter", 
					mReturnOutPar);
			getReturnResultSet = cls.getMethod("getReturnResultSet", 
					nullParamClass);
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/**
	 * Use to create a new esql buffer object
	 */
	public EsqlOraPrepStat(String name, int type, int holdability) {
		this.name = name;
		this.type = type;
		this.holdability = holdability;
		// Registers this object with UserHandles and keeps the id it returns, exposed through
		// getHandle.
		this.handle = UserHandles.ssetId(this);
		warnings = null;
	}

	public void setQuery(Connection con, String query) throws SQLException {
		this.query = query;
		this.con = con;
		statNoData = EsqlRuntime.isStatNoData(this.query);
		// A previous statement is closed before the new one is prepared; a close failure is
		// ignored so the new query can still be prepared.
		if (hstmt != null) {
			try {
				if (log != null) {
					log.info("Developers log: EsqlOraPrepStat: before close PS "
							+ hstmt);
				}
				hstmt.close();
			} catch (SQLException e) {
				// Ignore it
			}
		}
		hstmt = con.prepareStatement(this.query);
		if (log != null) {
			log.info("Developers log: EsqlOraPrepStat: after open PS " + hstmt);
		}
	}

	// Executes the query
	public ResultSet exec() throws SQLException {
		int numbColumns = bindCols.size();
		// Builds the list passed to fillHostVars: a leading null, the non-null output host vars in
		// index order, then a trailing null; e.g. bindCols [null, hv1, null, hv3] gives [null,
		// hv1, hv3, null].
		Vector vec =new Vector();
		if(vec.size() == 0) {
			vec.add(null);
		}
		for (int i = 0; i < bindCols.size(); i++) {
			if(bindCols.get(i) != null) {
				vec.add(bindCols.get(i));
			}
			
		}
		vec.add(null);
		
		rowCount = 0;
		if (hstmt != null) {
			try {
				// execute runs the statement; the return result set holds the returned values, and
				// only its first row is copied into the host variables.
				exec.invoke(hstmt, nullParam);
				ResultSet rs = (ResultSet) getReturnResultSet.invoke(hstmt,
						nullParam);
				if (rs != null && rs.next()) {
					EsqlRuntime.fillHostVars(rs, vec);
				}
			} catch (InvocationTargetException e) {
				// Unwraps the reflective call so callers see the driver's SQLException itself, or
				// a new SQLException wrapping any other cause.
				Throwable cause = e.getCause();
				throw cause instanceof SQLException ? (SQLException) cause
						: new SQLException(cause);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Counts, null flag and warnings are read once the reflective execute has returned.
			nullResult = EsqlRuntime.searchNullWithoutInd(bindCols);
			// The update count is kept for getRowCount, since exec itself returns null.
			rowCount = hstmt.getUpdateCount();
			warnings = hstmt.getWarnings();
			return null;
		} else {
			// With no prepared statement, raises ESQL error 7 instead of executing.
			EsqlRuntime.esqlError(7, "/Syntax error");
		}
		return null;
	}

	void setParams(EsqlOraPrepStat ps) throws SQLException {
		EsqlRuntime.setParams(hstmt, params);
	}

	public void close() throws SQLException {

		if (hstmt != null) {
			if (log != null) {
				log.info("Developers log: EsqlOraPrepStat: before close PS "
						+ hstmt);
			}
			hstmt.close();
		}
	}

	public boolean isStatNoData() {
		return statNoData;
	}

	public int getRowCount() {
		return rowCount;
	}

	public String getQuery() {
		return query;
	}

	public String getName() {
		return name;
	}

	public int getHandle() {
		return handle;
	}

	public boolean hasNullResult() {
		return nullResult;
	}

	/**
	 * Returns the warnings.
	 * 
	 * @return the warnings
	 */
	public SQLWarning getWarnings() {
		return warnings;
	}

	private PreparedStatement hstmt;

	public void bindCol(CobolVar var, int scale, int num, NumericVar len,
			NumericVar ind) throws SQLException {

		// Stores the output host var at position num, growing bindCols with nulls, then registers
		// a return parameter at num + lastCol using the host var's SQL type.
		EsqlHostVar hv = new EsqlHostVar(var, scale, num, len, ind);
		// Extend the bindCols array if necessary
		for (int i = bindCols.size(); i <= num; i++) {
			bindCols.add(null);
		}
		bindCols.set(num, hv);
		try {
			registerReturnParameter.invoke(hstmt, new Object[] {
					new Integer(num + lastCol), new Integer(hv.getFSqlType()) });
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof SQLException ? (SQLException) cause
					: new SQLException(cause);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Use to create a new esql host var
	 * 
	 * @param var
	 *            cobol host variable
	 * @param scale
	 *            cobol host variable scale
	 * @param num
	 *            parameter index
	 * @throws SQLException
	 */
	public void setParam(CobolVar var, int scale, int num, NumericVar len,
			NumericVar ind) throws SQLException {
		this.setParam(var, scale, num, len, ind, (short) -1);
	}

	public void setParam(CobolVar var, int scale, int num, NumericVar len,
			NumericVar ind, short partitionIndx) throws SQLException {
		// .jdbc.kept_spaces defaults to 1 and is handed to fromVar along with the statement and
		// index num.
		int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
		EsqlHostVar hv = new EsqlHostVar(var, scale, num, len, ind,
				"I", partitionIndx);
		// Extend the params array if necessary
		for (int i = params.size(); i <= num; i++) {
			params.add(null);
		}
		params.set(num, hv);
		// params never shrinks, so lastCol is the highest input index set so far.
		lastCol = params.size()-1;		
		hv.fromVar(num ,hstmt, keptSpaces);
	}

	public String getQueryLog() {
		String s = query;
		// Appends the trim setting and each input value from index 1 on. Null slots print as null;
		// with kept_spaces -1 values print untrimmed, otherwise through EsqlHostVar.rtrim. E.g.
		// params [null, A, null, B] give using['A', null, 'B'] before trimming.
		if (params.size() > 0) {
			int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", 1);
			s += " trimType[" + keptSpaces + "] using[";
			for (int i = 1; i < params.size(); i++) {
				if (i > 1) {
					s += ", ";
				}
				if (params.get(i) != null) {
					if (keptSpaces == -1) {
						s += "'"
								+ ((EsqlHostVar) params.get(i)).getVar()
										.toString() + "'";
					} else {
						s += "'"
								+ EsqlHostVar.rtrim(((EsqlHostVar) params
										.get(i)).getVar(), keptSpaces,
										keptSpaces) + "'";
					}
				} else {
					s += "null";
				}
			}
		}
		return s;
	}

}
