package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * Cobol SqlRuntime.
 */
public class EsqlRuntime {

	private static NumericVar FLOAT;
	private static NumericVar REAL;
	private static NumericVar DECIMAL;
	private static NumericVar SMALLINT;
	private static NumericVar INTEGER;
	private static NumericVar BIGINT;
	private static PicX RECVAL;
	static final NumericLiteralAll ZERO;
	private EsqlSqlca actSqlca;
	private EsqlSqldaDb2 actSqldaDb2 = null;
	private Logger log = LoggerFactory.get(256);
	private Logger logDP = LoggerFactory.get(2048);
	private static final boolean warnings;


      /**
     * Execute statement Oracle. <br> Sqlstatement can be directly executed if
     * you only use hostvariables.
     *
     * @param sqlcod
     *            SQLCOD full POINT / sqlstatement
     * @param pObjId
     *            objectvar, PreparedStatement
     */
       
    public synchronized boolean executeOracle(CobolVar sqlcod, ObjectVar pObjId) { 
    	clearSqlca(sqlcod);        
    	EsqlOraPrepStat ps = null;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                    
            }
            ps = (EsqlOraPrepStat)UserHandles.getId(pObjId.toint());
            if (ps == null) {
                esqlError(6, ": Execute");                    
            }        

            ps.exec();
            if (warnings) {
                fillSqlca(ps.getWarnings(), sqlcod);
            }

            // The SQLCA is linked to sqlcod before the row count goes into SQLERRD(3), so the
            // count lands in the caller's area.
            actSqlca.SQLCA.link(sqlcod);
            actSqlca.SQLERRD.at(3).set(ps.getRowCount());
            
            // A row can only be flagged as null when execution left SQLCODE at zero, so warnings
            // and errors already in the SQLCA are never overwritten.
            if (actSqlca.SQLCODE.num().compareTo(ZERO.num()) == 0 && ps.hasNullResult()){
                setCodeNull();
            }
            
            if (log != null) {
                log.info("EsqlRuntime: EXECUTEC ORACLE " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] statement ["
 						+ ps.getQueryLog() + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            // The handle is released after every execution, successful or failed, so each prepared
            // Oracle statement runs only once per handle.
            UserHandles.free(pObjId.toint());
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
            	if (ps != null) {
	                log.info("EsqlRuntime: EXECUTE ORACLE " + " connection ["
	                		+ (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "] statement ["
	 						+ ps.getQueryLog() + "] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");                	
            	} else {
	                log.info("EsqlRuntime: EXECUTEC ORACLE " + " connection ["
	                		+ (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            	}
            }            
            // On failure the handle is freed only when it was resolved; when lookup itself failed
            // there is nothing to release.
            if (ps != null) {
                UserHandles.free(pObjId.toint());
            }
            return false;
        }
    }

    /**
     * Execute prepared statement. <br> Sqlstatement must first prepared with
     * Prepare.
     *
     *
     * @param sqlcod
     *            SQLCOD full POINT / sqlstatement
     * @param pObjId
     *            objectvar, ResultSet
     */
      
    public synchronized boolean executeQuery(CobolVar sqlcod, ObjectVar pObjId) { 
    	clearSqlca(sqlcod);        
        try {            
            PreparedStatement ps = (PreparedStatement) pObjId.getId();

            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                    
            }
            if (ps == null) {
                esqlError(6, ": Execute Query");                    
            }        
            
            ResultSet rs = ps.executeQuery();
            if (warnings) {
                fillSqlca(rs.getWarnings(), sqlcod);
            }

            actSqlca.SQLCA.link(sqlcod);
            // The cursor is moved to the first row straight away, and the ResultSet takes the
            // statement's place in pObjId, so a later fetch starts at that row and
            // closePreparedStatement gets a ResultSet.
            rs.next();
            pObjId.setId(rs);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE Query" + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] stmt [" + rs
                        + "] resultSet [" + rs + "] rows ["+rs.getRow()+
                        "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            return true; 
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE query" + " connection ["
                		+ (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            }
            return false;
        }       
    }
    
    /**
     * Close the result set and free its handle.
     *
     * @param sqlcod
     *            SQLCOD full POINT / sqlstatement
     * @param pObjId
     *            objectvar, ResultSet
     */
     
    public synchronized boolean closePreparedStatement(CobolVar sqlcod, ObjectVar pObjId) { 
        // The SQLCA is fetched but not cleared, so this call keeps the SQLCODE left by the
        // previous statement.
        actSqlca = getSqlca();        
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                    
            }
            ResultSet rs = null;

            // Only a ResultSet stored by executeQuery can be closed here; anything else reports
            // error 6.
            if (pObjId.getId() instanceof ResultSet) {
                rs = (ResultSet)pObjId.getId();
            }
            else{
                esqlError(6, ": Close Prepared Statement");                    
            }

            if (log != null) {
                log.info("EsqlRuntime: CLOSE PREPARED STATEMENT" + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] res ["
                        + rs + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            if (logDP != null) {
        		logDP.info("Developers log: EsqlRuntime: before close RS "+rs);            	
            }
            // Closing the result set comes before freeing the handle, so a failing close leaves
            // the handle in place and returns false without touching the SQLCA.
            rs.close();
            pObjId.free();
            return true;            
        } catch (SQLException e) {
            if (log != null) {
                log.info("EsqlRuntime: PREPARED CLOSE STATEMENT " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            }
            return false;
        }
    }

    /**
     * Execute statement. <br> Sqlstatement can be directly executed if you only
     * use hostvariables.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param strStatement
     *            String: the statement that must be executed.
     */
       
    public synchronized boolean executeImmediate(CobolVar sqlcod, String strStatement) { 
    	clearSqlca(sqlcod);        
    	Statement stmt = null;
        try {
            if (getCConn() == null) {
                esqlError(3, ": Missing connection");                
            }

        	// A new Statement is made for each call and closed in the finally block on success and
        	// failure alike; an error while closing is ignored.
        	stmt = getCConn().createStatement();
        	if (logDP != null) {
        		logDP.info("Developers log: EsqlRuntime: after open ST "+stmt);
        	}
            if (stmt.execute(strStatement)) {
                ResultSet rs = stmt.getResultSet();

                if (warnings) {
                    fillSqlca(stmt.getWarnings(), sqlcod);
                }

                // A query that returns no rows sets SQLCODE to -1 through fillSqlca, yet the
                // method still returns true.
                if (!rs.next()) {
                    fillSqlca(-1, sqlcod, null);
                }
            } else {
                if (warnings) {
                    fillSqlca(stmt.getWarnings(), sqlcod);
                }
            }

            if (log != null) {
                log.info("EsqlRuntime: EXECUTE_IMMEDIATE " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] statement ["
                        + strStatement + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE_IMMEDIATE " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] statement ["
                        + strStatement + "] exception [" + e + "] SQLCODE ["  + actSqlca.SQLCODE.toString() +"]");
            }
            return false;
        } finally {
        	if(stmt != null) {
                try {
                	if (logDP != null) {
                		logDP.info("Developers log: EsqlRuntime: before close ST "+stmt);            	
                	}
                    stmt.close();
                } catch (SQLException e2) {}
        	}
        }

        // true means the statement ran; the SQLCA may still hold a warning or the no-row code.
        return true;
    }

    /**
     * Execute statement using sqlda desc.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param strName name of the dynamic SQL compiled statement
     * @param dataIn input descriptor area
     * @param dataOut output descriptor area
     * @param connID connection id
     */
    
    public synchronized boolean executeDescriptorDb2(CobolVar sqlcod, String strName, CobolVar dataIn, CobolVar dataOut, Object connID) {
        clearSqlca(sqlcod);
        CobolVar hostVar = null;
        int sqlType = 0;
        int sqlLen = 0;
        String  paramString = "";
        try {
			if (getCConn() == null) {
				esqlError(3, ": Missing connection");
			}

        	// The statement has to be prepared under strName already; an unknown name makes the
        	// cast yield null and the method fails with an unchecked exception instead of an SQLCA
        	// error.
        	PreparedStatement ps = ((EsqlPrepare)getSqlca().allPrepares.get(strName)).getHstmt();
            ParameterMetaData ptmd = ps.getParameterMetaData();
            ResultSetMetaData rsmd = ps.getMetaData();

        	if (dataIn != null) {
	        	linkSqldaDb2(dataIn);
	        	int i;
	        	int parmCount = ptmd.getParameterCount();
	        	// When the SQLDA declares fewer entries (SQLN) than the statement has parameters,
	        	// parmCount becomes 0 and no parameter is bound, so execution runs with the
	        	// statement's parameters left unset.
	        	if (actSqldaDb2.SQLN.toint() < parmCount) {
	        		parmCount = 0;
	        	}	        	
	        	int j = 1;
	        	NumericVar  v = null;
	        	NumericVar  v1 = null;
	        	NumericVar  v2 = null;
	        	NumericVar  v3 = null;
	        	Vector paramList = new Vector();
				for ( i = 1; i <= parmCount; i++ ) {
					if (ptmd.getParameterMode(i) == ParameterMetaData.parameterModeIn ||
							ptmd.getParameterMode(i) == ParameterMetaData.parameterModeInOut) {
						sqlType = actSqldaDb2.SQLTYPE.atNC(i).toint();
						sqlLen  = actSqldaDb2.SQLLEN.atNC(i).toint();

						switch (sqlType) {
						    case Types.BIGINT:
						    	v = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v1", false, 18, 0, true, false, false);
						    	hostVar = (CobolVar)v;
						        break;
						    case Types.SMALLINT:
						    	v1 = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "v" + i, false, 4, 0, true, false, false);
						    	hostVar = (CobolVar)v1;
						        break;
						    case Types.DECIMAL:
						    	// A packed decimal takes sqlLen/2 + 1 bytes, e.g. 7 digits give 3
						    	// + 1 = 4 bytes; the scale is read from the result set metadata at
						    	// the same position i.
						    	v2 = Factory.getVarPackedAcu(Factory.getMem(sqlLen/2 + 1), 0, sqlLen/2 + 1, false, null, null, null, "v" + i , false, sqlLen , rsmd.getScale(i), true, false, false);
						    	hostVar = (CobolVar)v2;
						        break;
						        
						    case Types.INTEGER:
						    	  v3 = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "v" + i, false, 9, 0, true, false, false);
						    	  hostVar = (CobolVar)v3;
						    	  break;
							case Types.FLOAT:
						    case Types.REAL:
						    case Types.DOUBLE:
								// A float length of 21 or less maps to a 4-byte float host
								// variable and anything longer to an 8-byte double.
								if (sqlLen <= 21) {
									v = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "v" + i, false, 18, 0, true, false, false);
								    hostVar = (CobolVar)v;
								} else {
									// The double is built only while the shared REAL field is
									// still null; once REAL exists, hostVar keeps whatever the
									// previous parameter assigned.
									if (REAL == null) {
										v1 = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "v" + i, false, 3, 0, true, false, false);
									    hostVar = (CobolVar)v1;
									}
								}
								break;
						    default:
						    	sqlLen  = actSqldaDb2.SQLLEN.atNC(i).toint();
						    	hostVar = Factory.getVarAlphanum(Factory.getMem(sqlLen),0,sqlLen,false,null,null,null,"v"+i,false,false);
						    	break;
						}
					    // Every parameter host variable is linked onto the buffer held by the
					    // matching SQLDATA entry, so setParams binds the caller's SQLDA storage
					    // directly and copies nothing back into it afterwards.
					    hostVar.link(((ObjectVar)(actSqldaDb2.SQLDATA.atNC(i))).getId());
					    paramList.addElement(hostVar); 
					}
				}
				EsqlRuntime.setParams(ps, paramList);
				
        	}
			// The statement is executed whether or not an input descriptor was supplied; with no
			// descriptor, no parameter is bound here.
			ps.execute();
		    ResultSet rs = ps.getResultSet();
		    
        	if (dataOut != null) {
	        	linkSqldaDb2(dataOut);
	        	int i;
	        	int parmCount = ptmd.getParameterCount();
	        	// The output side applies the same SQLN rule: with too few entries, no result
	        	// value is copied into the SQLDA at all.
	        	if (actSqldaDb2.SQLN.toint() < parmCount) {
	        		parmCount = 0;
	        	}	        	
	        	int j = 1;
	        	NumericVar  v = null;
	        	PicX v4 = null;
				for ( i = 1; i <= parmCount; i++ ) {
					if (ptmd.getParameterMode(i) == ParameterMetaData.parameterModeOut ||
							ptmd.getParameterMode(i) == ParameterMetaData.parameterModeInOut) {
						// sqlType and sqlLen still hold what the input loop last read, or 0 when
						// there was no input descriptor, so every output parameter uses one type
						// and length rather than its own.
						switch (sqlType) {
							case Types.FLOAT:
							case Types.REAL:
							case Types.DOUBLE:
								if (sqlLen <= 21) {
									// The FLOAT, REAL, INTEGER, BIGINT and SMALLINT fields are
									// static and created once, then relinked onto each SQLDATA
									// buffer, so they are shared across every EsqlRuntime
									// instance.
									if (FLOAT == null ) {
										FLOAT = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "FLOAT", false, 18, 0, true, false, false);
									}
									FLOAT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
									FLOAT.set(rs.getFloat(i));
								} else {
									if (REAL == null ) {
										REAL = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "REAL", false, 3, 0, true, false, false);
									}
									REAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
									REAL.set(rs.getDouble(i));
								}
						        break;
						    case Types.DECIMAL:
						    	// Unlike the other cases, DECIMAL is rebuilt on every use, because
						    	// its byte size and scale depend on sqlLen and the column.
						    	DECIMAL = Factory.getVarPackedAcu(Factory.getMem(sqlLen/2 + 1), 0, sqlLen/2 + 1, false, null, null, null, "DECIMAL" , false, sqlLen , rsmd.getScale(i), true, false, false);
						    	DECIMAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
								// The getter is picked by precision: up to 6 digits through float,
								// up to 15 through double, and BigDecimal beyond that.
								if (sqlLen <= 6) {
									DECIMAL.set(rs.getFloat(i));
								} else if (sqlLen <= 15) {
									DECIMAL.set(rs.getDouble(i));
								} else {
									DECIMAL.set(rs.getBigDecimal(i));
								}
						        break;
						    case Types.INTEGER:
						    	if (INTEGER == null ) {
						    		INTEGER = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "INTEGER", false, 9, 0, true, false, false);
						    	}
						    	INTEGER.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
						    	INTEGER.set(rs.getInt(i));
						    	break;
						    case Types.BIGINT:
						    	if (BIGINT == null ) {
						    		// BIGINT is given 4 bytes and read through getInt, so output
						    		// values are limited to the int range.
						    		BIGINT = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "BIGINT", false, 18, 0, true, false, false);
						    	}
						    	BIGINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
						    	BIGINT.set(rs.getInt(i));
						    	break;
						    case Types.SMALLINT:
						    	if (SMALLINT == null ) {
						    		SMALLINT = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "SMALLINT", false, 4, 0, true, false, false);
						    	}
						    	SMALLINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
						    	SMALLINT.set(rs.getInt(i));
						    	break;
						    default:
						    	RECVAL = (Factory.getVarAlphanum((byte[])null, 0, sqlLen, false, null, null, null, "RECVAL", false, false));
						    	// paramString stays "" here, so sqlLen is cut to 0 and an empty
						    	// string is written into the SQLDATA buffer.
						    	if (paramString != null && paramString.length() < sqlLen) {
						    		sqlLen = paramString.length();
						    	} else if (paramString == null) {
						    		sqlLen = -1;
						    	}
						    	if (paramString != null) {
							    	RECVAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(i))).getId());
							    	RECVAL.set(paramString);
						    	}
						    	break;
						}						
					}
				}
        	}	        
        	
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE DESCR :SQLDA" + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] name ["
                        + strName + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            return true;
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                log.info("EsqlRuntime: EXECUTE DESCR " + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+ "] exception ["+e+"]");
            }
            return false;
        }
    }

    /**
     * Fetch.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @return true if it's ok
     */
    
    
    public synchronized boolean fetch(CobolVar sqlcod, ObjectVar pObjId, int lineNum) { 
        return fetch(sqlcod,pObjId, lineNum, null);
    }

    /**
     * Fetch.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @param connID EsqlConnection
     * @return true if it's ok
     */
    
    public synchronized boolean fetch(CobolVar sqlcod, ObjectVar pObjId, int lineNum, Object connID) {        
        clearSqlca(sqlcod);        
        EsqlCursor cu = null;
        try {
            // With a null connID the cursor is looked up without a given connection.
            cu = getCursor(pObjId, connID);
            // The fetch result goes into the SQLCA together with the cursor, and the cursor's row
            // count is stored in SQLERRD(3) afterwards.
            fillSqlca(cu.fetch(lineNum, true, 0), sqlcod, cu);

            actSqlca.SQLERRD.at(3).set(cu.getRowCount());
            if (log != null) {
                log.info("EsqlRuntime: FETCH "
                        + " connection ["
                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
                        + actSqlca.strNumTdd + "] cursor ["
	                        + cu.name + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
            }
            return true; 
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                if (cu != null) {
	                log.info("EsqlRuntime: FETCH "
	                        + " connection ["
	                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "] cursor ["
		                    + cu.name + "] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
                } else {
	                log.info("EsqlRuntime: FETCH "
	                        + " connection ["
	                        + (getCName() == null ? "invalid --> NULL" : getCName()) 
	                        + actSqlca.strNumTdd + "] cursor [null]"
		                    + " exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");                	                	
                }
            }
            return false; 
        }
    }
    
    /**
     * Fetch.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @return true if it's ok
     */
    
    
    public synchronized boolean fetchDb2(CobolVar sqlcod, ObjectVar pObjId, int lineNum, Object connID) {   
    	EsqlCursor cu = null;
        // The SQLCA is cleared here and again by whichever fetch is called next, so the code left
        // in it comes from that fetch.
        clearSqlca(sqlcod);        
        try {
            cu = getCursor(pObjId, connID);
        	// A cursor with no descriptor falls back to a plain fetch into host variables;
        	// otherwise the rows go into its DB2 descriptor.
        	if (cu.descr == null) {
                return fetch(sqlcod, pObjId, lineNum, connID); 
        	} else {
                return fetchDescrDb2(sqlcod,pObjId, cu.descr, lineNum);
        	}
        } catch (SQLException e) {
            fillSqlca(e, sqlcod);
            if (log != null) {
                if (cu != null) {
	            log.info("EsqlRuntime: FETCH_DB2 "
	                    + " connection ["
	                    + (getCName() == null ? "invalid --> NULL" : getCName()) 
	                    + actSqlca.strNumTdd + "] cursor ["
		                    + cu.name + "] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
                } else {
		            log.info("EsqlRuntime: FETCH_DB2 "
		                    + " connection ["
		                    + (getCName() == null ? "invalid --> NULL" : getCName()) 
		                    + actSqlca.strNumTdd + "] cursor [null]"
			                    + " exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");                	
                }            	
            }
            return false; 
        }
    }
    /**
     * Fetch into variables.
     *
     * @param sqlcod SQLCOD full POINT / sqlstatement
     * @param pObjId objectvar, ResultSet
     * @param lineNum line from which we must fetch
     * @return true if it's ok
     */
    
    
    public synchronized boolean fetchInto(CobolVar sqlcod, ObjectVar pObjId, int lineNum) { 
        // A null connID makes the lookup proceed without a given connection.
        return fetchInto(sqlcod,pObjId, lineNum, null);
    }
	
}
