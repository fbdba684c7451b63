package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The ESQL Runtime class. 
 * Every embedded sql statement of the emitted program is executed on the
 * JDBC connection, through the management of the connection, prepare and cursor
 * (esqlCursor) and in cooperation with the class manager for the input and
 * output variables (esqlHostVar).
 */

public class EsqlRuntime {

	/**
	 * Every logging call checks for null, so a missing logger only turns logging off.
	 */
	private Logger log = LoggerFactory.get(256); // logger

	private EsqlSqlca actSqlca; // reference to current sqlca
	private EsqlSqlda actSqlda; // reference to current sqlda

	private static NumericVar REAL;

	private static NumericVar MYIND;

	static Hashtable sqlTypesOraRev;

	static final NumericLiteralAll ZERO;

	private static final boolean warnings; // copy SQL warnings into the sqlca
	public static final int noData; // SQLCODE reported when no row is found, 0 keeps the default
	public static final int tooManyRows; // SQLCODE reported when a single-row execute finds more rows, 0 disables it

	/**
	* Looks up a cursor variable, storing any error in the sqlca.
	*
	* @param sqlcavar
	*            the sqlca var to store error information
	* @param cursor
	*            the reference to the cursor
	* @param handle
	*			identifier for multiple connection
	* @return true if the cursor was found
	*/
	public synchronized boolean getCursor(CobolVar sqlcavar, ObjectVar cursor, Object handle) {
		// Clear first so a successful lookup leaves no stale error from an earlier statement.
		clearSqlca(sqlcavar);
		try {
			getCursor(cursor, handle);
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			return false;
		}
	}

	/**
	* Performs the sql statement for closing a cursor (Close, Cursor).
	*
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
	 * @return the result of CLOSE CURSOR
	 */
	public synchronized boolean closeCursor(CobolVar sqlcavar, ObjectVar cursor) {
		// A null handle selects the default connection handling of the three-argument form.
		return closeCursor(sqlcavar, cursor, null);
	}

	/**
	* Performs the sql statement for closing a cursor (Close, Cursor).
	*
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param handle
	 *			identifier for multiple connection
	 * @param cursor
	 *            the reference to the cursor
	 * @return the result of CLOSE CURSOR
	 */
	public synchronized boolean closeCursor(CobolVar sqlcavar, ObjectVar cursor, Object handle) {
		EsqlCursor cursor1 = null;
		clearSqlca(sqlcavar);

		try {
			cursor1 = getCursor(cursor);
			if (log != null)
				log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor1.name + "]");
			cursor1.close();
			// Only cursors registered by handle are tracked in allCursHndl. The list entry is
			// found through that map, so it must be removed from the list before the map entry is
			// dropped.
			if (actSqlca.allCursHndl.get(cursor) != null) {
				synchronized (actSqlca.allCursors) {
					// Scan from the end and stop at the first identical instance. Matching uses
					// reference equality, not equals.
					for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
						if ((EsqlCursor)actSqlca.allCursors.get(i) == (EsqlCursor)actSqlca.allCursHndl.get(cursor)) {
							actSqlca.allCursors.remove(i);
							break;
						}
					}
				}
				actSqlca.allCursHndl.remove(cursor);
			}
			// The cursor variable is freed only after a successful close. If close throws, the
			// variable is left intact.
			cursor.free();
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Performs the sql statement for closing a cursor (Close, Cursor), by cursor name.
	 * 
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param name
	 *            the name of the cursor
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of CLOSE CURSOR
	 */
	public synchronized boolean closeCursor(CobolVar sqlcavar, String name, Object handle) {
		EsqlCursor cursor = null;
		clearSqlca(sqlcavar);

		try {
			synchronized (actSqlca.allCursors) {
				// If no cursor matches name and handle, nothing is closed and the call still
				// returns true.
				for (int i = actSqlca.allCursors.size() - 1; i >= 0; i--) {
					cursor = (EsqlCursor)actSqlca.allCursors.get(i);
					// At most one matching cursor is closed per call, because of the break below.
					if (cursor.is(name, handle)) {
						if (log != null)
							log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor.name + "]");
						cursor.close();
						actSqlca.allCursors.remove(i);
						break;
					}
				}
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: CLOSE CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] exception [" + e + " name [" + (cursor == null ? "invalid --> NULL" : cursor.name) + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Entry point for the instruction bindCol, used for adding a
	 * select field to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind col
	 */
	public boolean bindCol(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value) {
		return bindCol(cursor, var, bindsize, indsize, ind, value, null);
	}

	/**
	 * Entry point for the instruction bindCol, used for adding a
	 * select field to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of the bind col
	 */
	public boolean bindCol(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			Object handle) {
		try {
			getCursor(cursor, handle).bindCol(var, bindsize, indsize, ind, value);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the instruction bindcol, used for adding a select field to a cursor - USE Oracle.
	 *
	 * @param cursor
	 *            the reference to the cursor
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind col
	 */
	public boolean bindColOra(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value) {
		try {
			((EsqlOraPrepStat) UserHandles.getId(cursor.toint())).bindCol(var, bindsize, indsize, ind, value);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 *	Retrieving informations from a handle of type "result set"
	 */
	public boolean getObject(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value) {
		ResultSet rset;
		actSqlca = getSqlca();

		try {
			rset = null;
			if (cursor.getId() instanceof ResultSet)
				rset = (ResultSet) cursor.getId();
			else {
				esqlError(6, "" + cursor.getId());
			}
			// One host-variable object per sqlca is reused for each call, so every call
			// re-initialises it with the current field.
			if (actSqlca.hv == null)
				actSqlca.hv = new EsqlHostVar(var, bindsize, indsize, ind, value);
			else
				actSqlca.hv.setHostVar(var, bindsize, indsize, ind, value, null);
			return actSqlca.hv.toVar(indsize, rset);
		} catch (SQLException e) {
			// Any SQLException while reading the result set is reported as "no data" (code 100,
			// SQLSTATE 02000), not as the driver error.
			actSqlca.SQLCODE.set(decodeErr(100));
			actSqlca.SQLSTATE.set("02000");
			if (log != null)
				log.info("EsqlRuntime: exception in getObject connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] Exception [" + e + "] var [" + var.getName() + "] thread [" +
				Factory.getCurrent().getTdd() + "] hndl [" + (cursor.getId()) + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}
		return false;
	}

	/**
	 * Entry point for the instruction setParam, used for adding an input
	 * variable to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParam(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value, String rdbms) {
		return setParam(cursor, var, bindsize, indsize, ind, value, rdbms, null);
	}

	/**
	 * Entry point for the instruction setParam, used for adding an input
	 * variable to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of the bind param
	 */
	public boolean setParam(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, Object handle) {
		// A decimalPlaces of -1 is passed when the caller gives none.
		return setParam(cursor, var, bindsize, indsize, ind, value, rdbms, handle, (short) -1);
	}

	/**
	 * Entry point for the instruction setParam, used for adding an input
	 * variable to a cursor.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 * 			  joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @param handle
	 *			identifier for multiple connection
	 * @return the result of the bind param
	 */
	public boolean setParam(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, Object handle, short decimalPlaces) {
		try {
			getCursor(cursor, handle).setParam(var, bindsize, indsize, ind, value, rdbms, decimalPlaces);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable to a cursor - USE Oracle.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamOra(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms) {
		// A decimalPlaces of -1 is passed when the caller gives none.
		return setParamOra(cursor, var, bindsize, indsize, ind, value, rdbms, (short) -1);
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable to a cursor - USE Oracle.
	 * @param cursor
	 *            the reference to the cursor
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamOra(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, short decimalPlaces) {
		try {
			((EsqlOraPrepStat) UserHandles.getId(cursor.toint())).setParam(var, bindsize, indsize, ind, value, decimalPlaces);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable directly to a prepared statement.
	 * @param cursor
	 *            the reference to the prepared statement
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamQ(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms) {
		// A decimalPlaces of -1 is passed when the caller gives none.
		return setParamQ(cursor, var, bindsize, indsize, ind, value, rdbms, (short) -1);
	}

	/**
	 * Entry point for the instruction setparam, used for adding an input
	 * variable directly to a prepared statement.
	 * @param cursor
	 *            the reference to the prepared statement
	 * @param var
	 *            the cobol var to add
	 * @param bindsize
	 *            binding size
	 * @param indsize
	 *            size of the field containing the indicator
	 * @param ind
	 *            holds information about fetches but is intended to indicate a
	 *            NULL value (containing a negative value) iff the cursor is
	 *            joined with an indicator array during fetch
	 * @param value
	 *            optionally holds other information
	 * @return the result of the bind param
	 */
	public boolean setParamQ(ObjectVar cursor, CobolVar var, int bindsize, int indsize, NumericVar ind, NumericVar value,
			String rdbms, short decimalPlaces) {

		// The kept-spaces setting defaults to 1 when the property is absent. It is passed to
		// fromVar for how trailing spaces are sent.
		int keptSpaces = Config.a(".jdbc.kept_spaces", 1);
		actSqlca = getSqlca();

		try {
			// The cursor variable must hold a PreparedStatement. Otherwise the cast fails and the
			// broad catch below returns false.
			PreparedStatement stmt = (PreparedStatement) cursor.getId();
			if (actSqlca.hv == null)
				actSqlca.hv = new EsqlHostVar(var, bindsize, indsize, ind, value, null, decimalPlaces);
			else
				actSqlca.hv.setHostVar(var, bindsize, indsize, ind, value, null, decimalPlaces);
			actSqlca.hv.fromVar(indsize, stmt, keptSpaces);
			return true;
		} catch (Exception e) {
			if (log != null)
				log.info("EsqlRuntime: setParamq connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] exception " + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Opens a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
     * @return true if success               
	 */
	public synchronized boolean open(CobolVar sqlcavar, ObjectVar cursor) {
		return open(sqlcavar, cursor, false);
	}

	/**
	 * Opens a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
	 * @param rowset 
	 * 			  create a rowset
     * @return true if success               
	 */
	public synchronized boolean open(CobolVar sqlcavar, ObjectVar cursor, boolean rowset) {
		clearSqlca(sqlcavar);
		EsqlCursor cursor1 = null;
		try {
			// The connection is checked before the cursor is looked up or opened.
			if (getCConn() == null)
				esqlError(3, ": Missing connection");
			cursor1 = getCursor(cursor);
			// Rowset mode must be set before open, because open builds the statement from it.
			cursor1.setRowset(rowset);
			if (log != null)
				log.info("EsqlRuntime: OPENING CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor1.name + "] statement [" + cursor1.getQueryLog() +
				"] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			cursor1.open(getCConn());

			// Drop any DB2 descriptor left by an earlier openDescrDb2, so later fetches on this
			// cursor use the bound columns again.
			cursor1.descr = null;

			// Driver warnings are copied into the sqlca only when the warnings setting is on.
			if (warnings) fillSqlca(cursor1.getWarnings(), sqlcavar);

			if (log != null)
				log.info("EsqlRuntime: OPEN CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + cursor1.name + "] statement [" + cursor1.getQuery() + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: OPEN CURSOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + (cursor1 == null ? "invalid --> NULL" : cursor1.name) + "] statement [" +
				(cursor1 == null ? "invalid --> NULL" : cursor1.getQueryLog()) + "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Opens a cursor.
	 *
	 * @param sqlcavar
	 *            the sqlca var to store error information
	 * @param varName
	 *            name of the descriptor area
	 * @param cursor
	 *            the reference to the cursor
	 * @param descr
	 *            the descriptor area holding the input values
	 * @param handle
	 *            the connection handle
	 * @return true if success
	 */
	@SuppressWarnings("rawtypes")
	public synchronized boolean openDescr(CobolVar sqlcavar, String varName, ObjectVar cursor, CobolVar descr,
			Object handle) {
		clearSqlca(sqlcavar);
		PreparedStatement hstmt = null;
		EsqlCursor cursor1 = null;
		ParameterMetaData pmd = null;
		ResultSetMetaData rsmd = null;
		Vector hv = null;
		int parcount = 0;
		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			// Here the cursor variable must hold the EsqlCursor itself. Its prepared statement is
			// found through the prepare name in the sqlca's prepare table.
			cursor1 = (EsqlCursor) cursor.getId();
			hstmt = ((EsqlPrepare) getSqlca().allPrepares.get(cursor1.getPrepName())).getHstmt();
			pmd = hstmt.getParameterMetaData();
			rsmd = hstmt.getMetaData();

			// The descriptor is linked before its DVTYP, DVLN and DV entries are read in the loop
			// below.
			linkSqlda(descr);
			// Keep the latest descriptor under each name, whether or not one was registered
			// before.
			if (actSqlda.allOpenDescr.containsKey(varName))
				actSqlda.allOpenDescr.replace(varName, descr);
			else
				actSqlda.allOpenDescr.put(varName, descr);

			CobolVar var = null;
			hv = new Vector();

			parcount = pmd.getParameterCount();

			// parameters are numbered from 1, slot 0 stays empty
			hv.addElement(null);
			for (int p = 1; p <= parcount; p++) {
				int type = 0;
				// Descriptor type codes are mapped back to JDBC types. Any code not in the table
				// is treated as CHAR and bound as alphanumeric.
				if (sqlTypesOraRev.containsKey(actSqlda.DVTYP.atNC(p).toint()))
					type = ((Integer) sqlTypesOraRev.get(actSqlda.DVTYP.atNC(p).toint())).intValue();
				else
					type = Types.CHAR;

				int dvlen = actSqlda.DVLN.atNC(p).toint();

				switch (type) {
				case Types.DECIMAL:
					// A packed field of dvlen digits takes dvlen / 2 + 1 bytes. For example, 7
					// digits need 4 bytes and 8 digits need 5. The scale comes from result column
					// p of the statement metadata.
					var = Factory.getVarPackedAcu(Factory.getMem(dvlen / 2 + 1), 0, dvlen / 2 + 1, false, null, null, null, "v" + p, false, dvlen, rsmd.getScale(p), true, false, false);
					break;
				case Types.INTEGER:
					// INTEGER is bound as a 4-byte binary of 9 digits, and SMALLINT below as a
					// 2-byte binary of 4 digits.
					var = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v" + p, false, 9, 0, true, false, false);
					break;
				case Types.SMALLINT:
					var = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "v" + p, false, 4, 0, true, false, false);
					break;
				case Types.FLOAT:
				case Types.DOUBLE:
				case Types.REAL:
					// A declared length of 21 or less is bound as a 4-byte float.
					if (dvlen <= 21)
						var = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "v" + p, false, 18, 0, true, false, false);
					else if (REAL == null)
						var = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "v" + p, false, 3, 0, true, false, false);
					break;
				case -5:
					var = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v1", false, 18, 0, true, false, false);
					break;
				default:
					var = Factory.getVarAlphanum(Factory.getMem(dvlen), 0, dvlen, false, null, null, null, "v" + p, false, false);
				}
				// The typed field is linked to the descriptor's data area for entry p, so the
				// value sent is read from the program's storage.
				var.link((CobolVar) actSqlda.DV.atNC(p).getOId());
				MYIND = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true, false, false, false);
				// Each host variable carries its parameter number p and a 2-byte indicator field,
				// with the descriptor length as its size.
				hv.addElement(new EsqlHostVar(var, type, p, MYIND, Factory.getNumLiteral(dvlen, dvlen, 0, false)));
			}
			// Parameters must be bound before open executes the statement.
			setParams(hstmt, hv);
			cursor1.open(getCConn());

			if (log != null) log.info("EsqlRuntime: OPEN DESCRIPTOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] stmt [" + hstmt + "] parCount [" + parcount + "] into variable [" +
			descr.getName() + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]] SQLERRMC [" + actSqlca.SQLERRMC.toString() + "]");

			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null) log.info("EsqlRuntime: OPEN DESCRIPTOR connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] parCount [" + parcount + "] into variable [" + descr.getName() +
			"] SQLCODE [" + actSqlca.SQLCODE.toString() + "]] SQLERRMC [" + actSqlca.SQLERRMC.toString() + "]" + e);
			return false;
		}
	}

	/**
	 * Opens a cursor as a rowset.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
     * @return true if success               
	 */
	public synchronized boolean openRowset(CobolVar sqlcavar, ObjectVar cursor) {
		return open(sqlcavar, cursor, true);
	}
	
	/**
	 * Opens a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
	 * @param descr
	 *            the DB2 descriptor area
     * @return true if success               
	 */
	public synchronized boolean openDescrDb2(CobolVar sqlcavar, ObjectVar cursor, CobolVar descr) {
		clearSqlca(sqlcavar);
		PreparedStatement hstmt = null;
		EsqlCursor cursor1 = null;
		int parcount = 0;
		try {
			// The DB2 descriptor is linked before the connection check. A failure there is
			// reported through the same catch as the other errors.
			linkSqldaDb2(descr);

			if (getCConn() == null)
				esqlError(3, ": Missing connection");
			cursor1 = getCursor(cursor);
			cursor1.open(getCConn());
			if (warnings)
				fillSqlca(cursor1.getWarnings(), sqlcavar);
			hstmt = cursor1.getPrep().getHstmt();
			parcount = hstmt.getMetaData().getColumnCount();

			// reserve one empty bind slot per result column
			if (cursor1.db2BindCols.size() == 0)
				for (int i = 1; i <= parcount; i++)
					cursor1.db2BindCols.add(null);
			// Remember the descriptor so later fetches on this cursor can fill it.
			cursor1.descr = descr;
			if (log != null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR DB2 connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] stmt [" + hstmt + "] parCount [" + parcount + "] into variable [" +
				descr.getName() + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null)
				log.info("EsqlRuntime: OPEN DESCRIPTOR DB2 connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] parCount [" + parcount + "] into variable [" + descr.getName() + "] SQLCODE [" +
				actSqlca.SQLCODE.toString() + "]");
			return false;
		}
	}

	/**
	 * Execute a cursor.
	 *
     * @param sqlcavar
     *            the sqlca var to store error information
	 * @param cursor
	 *            the reference to the cursor
     * @return true if success               
	 */
	public synchronized boolean execute(CobolVar sqlcavar, ObjectVar cursor) {
		EsqlCursor cursor1 = null;

		clearSqlca(sqlcavar);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");
			cursor1 = getCursor(cursor);
			// A null cursor is turned into esql error 6 before any use of cursor1.
			if (cursor1 == null)
				esqlError(6, ": Execute");
			if (log != null)
				log.info("EsqlRuntime: EXECUTING  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement [" + cursor1.getQueryLog() + "] SQLCODE [" +
				actSqlca.SQLCODE.toString() + "]");
			if (cursor1.open(getCConn())) {
				// there are data
				fillSqlca(cursor1.fetch(1, true, 0), sqlcavar, cursor1);
				// Check "no data" first. Only when the first fetch found a row does the second
				// fetch below look for an extra one, so one statement never gets both codes.
				if (actSqlca.SQLCODE.toint() == decodeErr(100) && noData != 0) {
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				} else if (tooManyRows != 0 && cursor1.fetch(1, false, 0) == 0) {
					actSqlca.SQLCODE.set(tooManyRows);
					actSqlca.SQLSTATE.set("21000");
				}
			} else { // there no data
				if (warnings)
					fillSqlca(cursor1.getWarnings(), sqlcavar);
				// Link the sqlca structure to the caller's variable so the row count and codes
				// written below land in the program's SQLCA.
				actSqlca.SQLCA.link(sqlcavar);
				// The affected row count goes to the SQLERRD element at index 3, so the program
				// can read it after a statement that returns no result set.
				actSqlca.SQLERRD.at(new int[]{3}).set(cursor1.getRowCount());
				// The no-data code is used only when the statement reports no data and no rows
				// were affected. If noData is 0, the default SQLCODE left by clearSqlca stays.
				if (cursor1.isStatNoData() && cursor1.getRowCount() == 0 && noData != 0) {
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				}
			}
			// The null-result code is set only on an otherwise clean SQLCODE. It must never
			// overwrite noData, tooManyRows or a driver error set above.
			if ((actSqlca.SQLCODE.num().compareTo(ZERO.num()) == 0) && cursor1.hasNullResult())
				setCodeNull();
			cursor1.searchCallExc();
			if (log != null)
				log.info("EsqlRuntime: EXECUTE  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement [" + cursor1.getQuery() + "] SQLCODE [" + actSqlca.SQLCODE.toString() +
				"]");
			// The cursor is closed after a successful execute. On failure it is closed in the
			// catch block instead, so an execute never leaves it open either way.
			cursor1.close();
			return true;

		} catch (SQLException e) {
			fillSqlca(e, sqlcavar);
			if (log != null) {
				if (cursor1 != null)
					log.info("EsqlRuntime: EXECUTE  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] statement [" + cursor1.getQueryLog() + "] SQLCODE [" +
					actSqlca.SQLCODE.toString() + "] exception [" + e + "]");
				else
					log.info("EsqlRuntime: EXECUTE  connection [" + (getCName() == null ? "invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] SQLCODE [" + actSqlca.SQLCODE.toString() + "] exception [" + e + "]");
			}
			if (cursor1 != null)
				try {
					cursor1.close();
				} catch (SQLException e1) {
				}
			return false;
		}

	}
}
