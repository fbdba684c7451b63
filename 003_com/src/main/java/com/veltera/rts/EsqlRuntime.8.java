package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class EsqlRuntime {

	static Hashtable sqlTypes = new Hashtable();
	static Hashtable sqlTypesOra;

	private Connection defConn;
	private EsqlSqlca actSqlca;
	private EsqlSqlda actSqlda;
	private EsqlSqldaDb2 actSqldaDb2 = null;

	private Logger log = LoggerFactory.get(256);

	private static final boolean automaticConnection;
	public static final int codeNull;
	private static final int errorFact;

	private static EsqlSqlca curSqlca;

	private static final String classPrepareDecoderName;
	private static Method methodPrepareDecoder;
	private static EsqlPrepareHandler handlerPrepareDecoder;

	public boolean rsUpdateRowset(CobolVar sqlca, ObjectVar cursor, int iRow) {
		EsqlCursor esqlCursor = null;
		int iRowCounter = 0;
		clearSqlca(sqlca);
		try {
			esqlCursor = getCursor(cursor);
			if (esqlCursor.getResultSet() != null) {
				// A row number of zero updates every row from before the first row to the end,
				// copying host variables into each row; SQLERRD(3) receives the count, which is
				// zero for an empty rowset.
				if (iRow == 0) {
					for (esqlCursor.beforeFirst(); esqlCursor.next();) {
						esqlCursor.updateHostVars();
						esqlCursor.updateRow();
						iRowCounter++;
					}

					actSqlca.SQLERRD.at(new int[] { 3 }).set(iRowCounter);
				} else {
					int iOldRow = esqlCursor.getRow();
					esqlCursor.absolute(iRow);
					// The cursor is positioned by the call just above; this repeat both positions
					// again and supplies the success test, so an invalid row number raises the
					// error below.
					if (esqlCursor.absolute(iRow)) {
						esqlCursor.updateHostVars();
						esqlCursor.updateRow();
						// Restores the caller's position after the update: if the remembered row
						// was at or after the target, it is shifted back by one, e.g. old row 5
						// and target 3 gives position 4. Updating the last row does not hit the
						// break below.
						if (iOldRow >= iRow) {
							iOldRow--;
						}
						esqlCursor.absolute(iOldRow);
					} else {
						throw new SQLException(" Invalid row ",
								" updateRowset");
					}
					actSqlca.SQLERRD.at(new int[] { 3 }).set(1);
				} 
				if (log != null) {
					log.info("EsqlRuntime: UPDATE CURRENT ROWSET "
							+ "[" + esqlCursor.name + "] row " + iRow
							+ " connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
				}

			} else {
				throw new SQLException(" Cursor null", " updateRowset");
			} 
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				String nameCursor = "null";
				if (esqlCursor != null) {
					nameCursor = esqlCursor.name;
				}
				log.info("EsqlRuntime: UPDATE CURRENT ROWSET "
						+ "[" + nameCursor + "] connection ["
						+ (getCName() == null ? "invalid --> NULL"
								: getCName()) + actSqlca.strNumTdd
						+ "] exception [" + e + "] SQLCODE ["
						+ actSqlca.SQLCODE.toString() + "]");
			} 
			return false;
		} 
		return true;
	}

	public boolean rsUpdateNull(CobolVar sqlca, ObjectVar cursor, String column) {
		clearSqlca(sqlca);
		try {
			EsqlCursor esqlCursor = getCursor(cursor);
			esqlCursor.updateNull(column);
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			return false;
		} 
		return true;
	}

	public boolean rsDeleteRow(CobolVar sqlca, ObjectVar cursor) {
		EsqlCursor esqlCursor = null;
		try {
			esqlCursor = getCursor(cursor);
			// A rowset cursor is handed to the rowset delete with row zero, so every row in the
			// rowset is removed and that method's return value is passed back directly.
			if (esqlCursor.isRowset()) {
				return rsDeleteRowset(sqlca, cursor, 0);
			}
			esqlCursor.deleteRow();
			if (log != null) {
				log.info("EsqlRuntime: DELETE CURRENT "
							+ "[" + esqlCursor.name + "] connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				String nameCursor = "null";
				if (esqlCursor != null) {
					nameCursor = esqlCursor.name;
				}
				log.info("EsqlRuntime: DELETE CURRENT "
							+ "[" + nameCursor + "] connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] exception [" + e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			} 
			return false;
		} 
		return true;
	}

	public boolean rsDeleteRowset(CobolVar sqlca, ObjectVar cursor, int iRow) {
		EsqlCursor esqlCursor = null;
		int iRowCounter = 0;
		clearSqlca(sqlca);
		try {
			esqlCursor = getCursor(cursor);
			if (esqlCursor.getResultSet() != null) {
				// A row number of zero applies the operation to every row of the rowset, from
				// before the first row to the end, and the number of rows touched goes into
				// SQLERRD(3).
				if (iRow == 0) {
					for (esqlCursor.beforeFirst(); esqlCursor.next();) {
						esqlCursor.deleteRow();
						iRowCounter++;
					}

					actSqlca.SQLERRD.at(new int[] { 3 }).set(iRowCounter);
				} else {
					int iOldRow = esqlCursor.getRow();
					if (esqlCursor.absolute(iRow)) {
						esqlCursor.deleteRow();
						// Deleting a row ahead of the remembered position moves every later row up
						// one place, so the saved position drops by one: with old row 4 and
						// deleted row 2, the cursor goes back to row 3.
						if (iOldRow >= iRow) {
							iOldRow--;
						}
						esqlCursor.absolute(iOldRow);
					} else {
						throw new SQLException(" Invalid row ",
								" deleteRowset");
					}
					actSqlca.SQLERRD.at(new int[] { 3 }).set(1);
				} 
				if (log != null) {
					log.info("EsqlRuntime: DELETE CURRENT ROWSET "
								+ "[" + esqlCursor.name + "] row " + iRow
								+ " connection ["
								+ (getCName() == null ? "invalid --> NULL"
										: getCName()) + actSqlca.strNumTdd
								+ "] SQLCODE ["
								+ actSqlca.SQLCODE.toString() + "]");
				}

			} else {
				throw new SQLException(" Cursor null", " deleteRowset");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				String nameCursor = "null";
				if (esqlCursor != null) {
					nameCursor = esqlCursor.name;
				}
				log.info("EsqlRuntime: DELETE CURRENT ROWSET "
							+ "[" + nameCursor + "] connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] exception [" + e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;

		}
		return true;
	}

	public synchronized boolean describe(CobolVar sqlca, boolean isSelectList,
			String name, CobolVar iSql) {
		String nameCol = "";
		linkSqlda(iSql);
		actSqlda.isSelect = isSelectList;
		if (log != null) {
			log.info("EsqlRuntime: DESCRIBE "
					+ (isSelectList ? "SELECT LIST " : "BIND VARIABLES")
					+ " FOR " + name + " INTO " + iSql.getName() + " connection [" 
					+ (getCName() == null ? "invalid --> NULL" : getCName())+ "]"
					+ " SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
		}		
		try {
			EsqlPrepare pr = (EsqlPrepare) actSqlca.allPrepares.get(name);
			if (pr == null) {
				// An empty prepare name comes back as null; esqlError is expected to raise the
				// SQLException handled below, since otherwise the next use of pr would fail.
				esqlError(3, ": Missing prepare " + name);
			}
			int varBind = 0;
			String bVarName = "";
			if (!isSelectList) {
				pr.getHstmt().getParameterMetaData();
				Vector nameBind = pr.getNameBind();
				if(nameBind!=null){
					varBind = nameBind.size();
				}
				actSqlda.SQLDFND.set(varBind);
				int varBindLength = varBind;
				// All type and length slots are set to zero first, for every bind variable, before
				// any name is written.
				for (int idxBind = 1; idxBind <= varBindLength; idxBind++) {
					actSqlda.DVTYP.atNC(idxBind).set(0);
					actSqlda.DH_CUR_VNAMEL.atNC(idxBind).set(0);
					actSqlda.DI_CUR_VNAMEL.atNC(idxBind).set(0);
				}
				for (int idxBind = 1; idxBind <= varBindLength; idxBind++) {
					bVarName = (String) nameBind.get(idxBind - 1);
					actSqlda.DH_CUR_VNAMEL.atNC(idxBind).set(bVarName.length());
					// Names longer than the slot's maximum are cut to that maximum, while the
					// current length keeps the full length, so the caller can see the name was
					// shortened.
					if (bVarName.length() > actSqlda.DH_MAX_VNAMEL.atNC(idxBind)
							.toint()) {
						bVarName = bVarName.substring(0, actSqlda.DH_MAX_VNAMEL.atNC(idxBind).toint());
					}
					((CobolVar) ((CobolVar) actSqlda.DH_VNAME.atNC(idxBind).getOId())).set(bVarName);

				}
			} else {
				ResultSetMetaData rsMe = pr.getHstmt().getMetaData();
				int colNumber = rsMe.getColumnCount();
				actSqlda.SQLDFND.set(colNumber);				
				
				int i;
				for (i = 1; i <= colNumber; i++) {
					actSqlda.DVLN.atNC(i).set(rsMe.getPrecision(i));
					// The JDBC column type is looked up in the alternate type table, not in the
					// one used by the DB2 describe.
					actSqlda.DVTYP.atNC(i).set(sqlTypesOra.get(rsMe.getColumnType(i)));
					nameCol = rsMe.getColumnName(i);
					actSqlda.DH_CUR_VNAMEL.atNC(i).set(nameCol.length());
					if (nameCol.length() > actSqlda.DH_MAX_VNAMEL.atNC(i).toint()) {
						nameCol = nameCol.substring(0, actSqlda.DH_MAX_VNAMEL.atNC(i).toint());
					}
					if(((CobolVar) actSqlda.DH_VNAME.atNC(i).getOId())!=null){
						((CobolVar) actSqlda.DH_VNAME.atNC(i).getOId()).set(nameCol);
					}
				}
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			
			if (log != null) {
				log.info("EsqlRuntime: DESCRIBE  name [" + name
						+ "] exception [" + e + "] SQLCODE ["
						+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
		return true;
	}

	public synchronized boolean describeDb2(CobolVar sqlca, String select, String name,
			CobolVar iSql) {
		int cod = 452;
		clearSqlca(sqlca);
		int col = 0;
		int varBind = 0;
		int rtsRet = 0;

		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			EsqlPrepare pr = (EsqlPrepare) actSqlca.allPrepares.get(name);
			if (pr == null) {
				esqlError(3, ": Missing prepare " + name);
			}
			linkSqldaDb2(iSql);
			if (select.equalsIgnoreCase("INPUT")) {
				ParameterMetaData pMD = pr.getHstmt().getParameterMetaData();
				int numPar = pMD.getParameterCount();
				int numOcc = actSqldaDb2.SQLN.toint();
				actSqldaDb2.SQLD.set(numPar);
				// too few SQLVAR entries: only the count is returned
				if (numOcc < numPar) {
					col = 0;
				} else {
					col = numPar;
				}

				for (int idx = 1; idx <= col; idx++) {
					if (pMD.getParameterMode(idx) == ParameterMetaData.parameterModeIn) {
						int typePar = pMD.getParameterType(idx);
						if (sqlTypes.get(Integer.valueOf(typePar)) != null) {
							cod = ((Integer) sqlTypes.get(Integer.valueOf(typePar)))
									.intValue();
						} else {
							cod = 452;
							if (log != null) {
								log.info("EsqlRuntime: DESCRIBE INPUT :SQLDA column "
													+ idx
													+ " sqltype not found "
													+ cod
													+ "default 452 USED");
							}
						}
						// A nullable parameter takes the next type code above its base code, e.g.
						// 452 becomes 453; the type falls back to 452 when the JDBC type has no
						// entry in the table.
						if (pMD.isNullable(idx) == ParameterMetaData.parameterNullable) {
							cod++;
						}
						actSqldaDb2.SQLTYPE.atNC(idx).set(cod);
						// For DECIMAL the length is precision plus scale, e.g. precision 7 and
						// scale 2 gives 9; other types take the precision alone.
						if (pMD.getParameterType(idx) == Types.DECIMAL) {
							actSqldaDb2.SQLLEN.atNC(idx).set(pMD.getPrecision(idx) + pMD.getScale(idx));
						} else {
							actSqldaDb2.SQLLEN.atNC(idx).set(pMD.getPrecision(idx));
						}
					}
				}
				if (log != null) {
					log.info("EsqlRuntime: DESCRIBE INPUT  :SQLDA "	
								+ "connection ["
								+ (getCName() == null ? "invalid --> NULL"
										: getCName()) + actSqlca.strNumTdd
										+ "] name [" + pr.getName() + "]] SQLCODE ["
										+ actSqlca.SQLCODE.toString() + "]");
				}
			} else {
				ResultSetMetaData rsMe = pr.getHstmt().getMetaData();
				int colNumber = rsMe.getColumnCount();
				int numOcc = actSqldaDb2.SQLN.toint();
				actSqldaDb2.SQLD.set(colNumber);
				// Same rule as for input: too small an SQLN leaves every SQLVAR untouched and
				// reports only the column count in SQLD.
				if (numOcc < colNumber) {
					col = 0;
				} else {
					col = colNumber;
				}
				for (int i = 1; i <= col; i++) {
					int typeCol = rsMe.getColumnType(i);
					if (sqlTypes.get(Integer.valueOf(typeCol)) != null) {
						cod = ((Integer) sqlTypes.get(Integer.valueOf(typeCol)))
								.intValue();
					} else {
						cod = 452;
						if (log != null) {
							log.info("EsqlRuntime: DESCRIBE OUTPUT :SQLDA column "
												+ i
												+ " sqltype not found "
												+ cod
												+ "default 452 USED");
						}
					}
					// A nullable column takes the base code plus one, following the same odd-code
					// rule as the input branch.
					if (rsMe.isNullable(i) == ResultSetMetaData.columnNullable) {
						cod++;
					}
					actSqldaDb2.SQLTYPE.atNC(i).set(cod);
					if (rsMe.getColumnType(i) == Types.DECIMAL) {
						actSqldaDb2.SQLLEN.atNC(i).set(rsMe.getPrecision(i)+ rsMe.getScale(i));
					} else {
						actSqldaDb2.SQLLEN.atNC(i).set(rsMe.getPrecision(i));
					}
					actSqldaDb2.SQLNAMEC.atNC(i).set(rsMe.getColumnName(i));
					actSqldaDb2.SQLNAMEL.atNC(i).set(rsMe.getColumnName(i).trim().length());
				}
				if (log != null) {
					log.info("EsqlRuntime: DESCRIBE OUTPUT  :SQLDA "
								+ "connection ["
								+ (getCName() == null ? "invalid --> NULL"
										: getCName()) + actSqlca.strNumTdd
								+ "] name [" + pr.getName() + "]] SQLCODE ["
								+ actSqlca.SQLCODE.toString() + "]");
				}
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				log.info("EsqlRuntime: DESCRIBE " + select + " :SQLDA "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] name ["
							+ name + "] exception ["
							+ e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	public synchronized boolean startRowset(CobolVar sqlca, ObjectVar cursor, int size,
			boolean isUpdatable) {
		EsqlCursor cursorStart = null;
		String nameCursor = null;
		clearSqlca(sqlca);
		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			cursorStart = getCursor(cursor);
			cursorStart.startRowset(size, isUpdatable);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	public synchronized boolean savepoint(CobolVar sqlca, String name,
			boolean flagUnique, boolean flagRetain, boolean flagRollback) {
		Savepoint sP = null;
		clearSqlca(sqlca);
		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			// The savepoint is stored under its name, so a later SAVEPOINT with the same name
			// replaces the earlier entry in the map.
			sP = conn.setSavepoint(name);
			actSqlca.allSavepoint.put(name, sP);
			if (log != null) {
				log.info("EsqlRuntime: SAVEPOINT "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				log.info("EsqlRuntime: SAVEPOINT "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] exception [" + e
							+ "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
		return true;
	}

	public synchronized boolean release(CobolVar sqlca, String name) {
		Savepoint sP = null;
		clearSqlca(sqlca);
		try {
			Connection conn = getCConn();
			if (conn == null) {
				esqlError(3, ": Missing connection");
			}
			sP = (Savepoint) actSqlca.allSavepoint.get(name);
			conn.releaseSavepoint(sP);
			// The entry is removed only after the driver has released the savepoint; a failed
			// release keeps it in the map.
			actSqlca.allSavepoint.remove(name);
			if (log != null) {
				log.info("EsqlRuntime: RELEASE "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log != null) {
				log.info("EsqlRuntime: RELEASE "
							+ "connection ["
							+ (getCName() == null ? "invalid --> NULL"
									: getCName()) + actSqlca.strNumTdd
							+ "] savepoint[" + name + "] exception [" + e + "] SQLCODE ["
							+ actSqlca.SQLCODE.toString() + "]");
			}

			return false;
		}
		return true;
	}

	/**
	 * Sets the current thread's SQLCA to the null-value code, with a blank message.
	 */
	public void setCodeNull() {
		actSqlca = getSqlca();
		actSqlca.SQLCODE.set(codeNull);
		actSqlca.SQLERRMC.set(" ");
	}

	private EsqlSqlca getSqlca() {
		// The SQLCA belongs to the current thread's runtime data, so each thread sees its own
		// connection, cursors and prepares.
		return (EsqlSqlca)Factory.getCurrent().getTdd().sqlca;		
	}
	
	private String getCName() {
		EsqlSqlca sqlca = getSqlca();
		return sqlca.currName;

	}

	public synchronized Connection getCConn() {
		Connection ret = null;
		EsqlSqlca sqlca = getSqlca();
		if (sqlca == null) {
			ret = defConn;
		} else {
			ret = sqlca.currConn;
		}
		// no connection yet: open the default one when automatic connection is enabled
		if (ret == null && automaticConnection == true) {
			if (sqlca != null) {
				connect(sqlca.SQLCA, "", "", "", "DEFAULT");
			} else {
				connect(null, "", "", "", "DEFAULT");
			}
			if (sqlca == null) {
				ret = defConn;
			} else {
				ret = sqlca.currConn;
			}
		}
		return ret;
	}
	
	public synchronized ResultSet getIResultSet(String cName) {
        ResultSet ret = null;
        EsqlCursor eC = null;
        if (cName == null)
        return ret;
        cName = cName.toUpperCase();
                    
        // The search runs from the newest cursor back, so when names repeat, the most recently
        // added cursor wins; the match ignores case.
        if (curSqlca!=null && curSqlca.allCursors!= null) {
            for (int i = curSqlca.allCursors.size() - 1; i >= 0; i--) {
                eC = (EsqlCursor) curSqlca.allCursors.get(i);                        
                if (eC.name.equalsIgnoreCase(cName))
                    return eC.getResultSet();
            }
        }
        return ret;
    }

	public int decodeErr(int errNum) {
		int ret = errNum;
		// Maps a native error number through the errDecode table of the current SQLCA; numbers
		// that have no entry come back unchanged.
		if ((String) getSqlca().errDecode.get("" + errNum) != null) {
			ret = Integer.parseInt((String) getSqlca().errDecode.get("" + errNum));
		}
		return ret;
	}

	private void linkSqlda(CobolVar iSql) {
		if (actSqlda == null) {
			actSqlda = new EsqlSqlda();
		}
		actSqlda.DSC.link(iSql);
	}

	private void linkSqldaDb2(CobolVar iSql) {
		if (actSqldaDb2 == null) {
			actSqldaDb2 = new EsqlSqldaDb2();
		}
		actSqldaDb2.SQLDA.link(iSql);
	}

	public Connection getConn(CobolVar sqlca) {
		clearSqlca(sqlca);
		return getCConn();
	}

	public Connection getConn() {
		return getCConn();
	}

	public void logSqlj(String mex) {
		if (log != null) {
			log.info(mex);
		}
	}
	
	public int getErrorFact() {
		return errorFact;
	}
	
	/**
	 * A query decoder is active only when the decoder method was found when the class was set up.
	 */
	public boolean isQueryToChange(){
		if (methodPrepareDecoder != null){
			return true;
		}
		return false;
	}
	
	public void changeQuery(CobolVar query) {
		
		if (log != null) {
            log.info("EsqlRuntime: before invoke method prepareDecoder "+methodPrepareDecoder.toString()+"query ="+query.toString());            
        }
		
		// Decoder failures are only logged; the query is then used as it stands.
		try{				
			handlerPrepareDecoder.queryDecoder(query);				
		}catch (Exception e) {
			if (log != null) {
          	  log.info("EsqlRuntime: invoking method prepareDecoder"+" of "+classPrepareDecoderName+
          			  " there is the following exception "+e);            
            }
		}
		if (log != null) {
            log.info("EsqlRuntime: after invoke method prepareDecoder "+methodPrepareDecoder.toString()+"query ="+query.toString());            
        }
		
	
	}
		
	
}
