package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public class EsqlRuntime {

	private static NumericVar 
		FLOAT, 
		REAL,
		DECIMAL,
		SMALLINT,
		INTEGER,
		BIGINT;
	private static PicX RECVAL;
	private static NumericVar MYIND;
	static Hashtable sqlTypes =  new Hashtable(); 
	static boolean d64=false;
	static Method getDBRowDataAsBytes;
	static Object[] nullParam;

	Object[] rowObj = null;
	byte[] rowData = null;
	int[] rowOffs = null;

	/**
	 * SQLCA + SQLDA descriptor.
	 */
	private EsqlSqlca actSqlca;
	private EsqlSqldaDb2 actSqldaDb2 = null;

	/**
	 * The default cursor type.
	 */
	private final int cursorType;

	private Logger log = LoggerFactory.get(256);
	public static int db2DataRowAsByteThreshold;
	public static final int noData;
	
	/**
	 * Used to set HostVar indicator.
	 */
	private static final int typeIndTrunk;

	/**
	 * Fetches the next row of a cursor into a DB2-style descriptor, writing each column's value
	 * and indicator at the addresses the descriptor holds. Returns false only when a SQLException
	 * is raised, after the SQLCA has been filled from it.
	 */
	public synchronized boolean fetchDescrDb2(CobolVar var_sqlca,
			ObjectVar var_cursor, CobolVar var_sqlda, int var_mod,  boolean d64_p) {
		this.d64=d64_p;
		clearSqlca(var_sqlca);
		String val = null;
		EsqlCursor c = null;
		try {
			c = getCursor(var_cursor);
			fillSqlca(c.fetch( var_mod,  true, 0), var_sqlca, c);
			actSqlca.SQLERRD.at(3).set(c.getRowCount());
			
			// A non-zero noData value replaces SQLCODE when the cursor has run past its last row,
			// together with SQLSTATE 02000.
			if (noData!=0 && c.isCursorOutEnd()) {
				actSqlca.SQLCODE.set(noData);
				actSqlca.SQLSTATE.set("02000");
			}
		
			// Column data and indicators are filled only while a row is available; past the end
			// the descriptor keeps its earlier contents.
			if (!c.isCursorOutEnd()){
			ResultSetMetaData rsmd = c.getPrep().getHstmt().getMetaData();
			int meta_cols = rsmd.getColumnCount();
			linkSqldaDb2(var_sqlda);
			// On the first fetch for a cursor the per-column cache is sized to the column count,
			// with null entries meaning not yet built, and the shared indicator variable is
			// created.
			if (c.db2BindCols.size()==0) {
				for (int i = 1; i <= meta_cols; ++i) 
					c.db2BindCols.add(null);
				MYIND= Factory.getVarBinary(Factory.getNotOptmzdMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true,false, false, false);				
			
			}
			
			for (int i = 1; i <= meta_cols; ++i) {
				int sqltype = rsmd.getColumnType(i);
				byte[] bytearr = null;
				int len = rsmd.getPrecision(i);
				if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR setting " + i + " col len="+ len + 
						" "+ actSqldaDb2.SQLNAMEC.at(i).toString()
						+" sqlType="+sqltype+" db2DataRowAsByteThreshold="+db2DataRowAsByteThreshold);
				// Only CHAR and VARCHAR columns whose precision reaches a positive threshold take
				// the raw-row path; a threshold of zero or less sends every column through
				// getString.
				if ((db2DataRowAsByteThreshold > 0) && 
					(len >= db2DataRowAsByteThreshold) &&
					((sqltype==Types.CHAR) || (sqltype==Types.VARCHAR))) {
					// large character columns are read straight from the DB2 row buffer
					try {
						// Reflection is used to read the row buffer; if the call throws, the
						// exception is only logged and rowData and rowOffs keep whatever the
						// previous call left, which may still be null.
						Object res = getDBRowDataAsBytes.invoke(c.getResultSet(), nullParam);
						rowObj = (Object[])res;
						rowData = (byte[])rowObj[0];
						rowOffs = (int[])rowObj[1];
					} catch (Exception e) {
						if (log != null) log.info("EsqlRuntime: exception invoke db2 "+ e);
					}
					byte[] bite = new byte[2];
					// The first two bytes at each column offset are read as a null flag (both zero
					// means not null), so character data starts two bytes past the offset.
					int rowposition = rowOffs[i-1] + 2/*delta*/;
					if (sqltype == Types.VARCHAR) {
						// VARCHAR data is preceded by a two-byte length
						System.arraycopy(rowData, rowOffs[i-1] + 2, bite, 0, 2);
						// Builds the VARCHAR length big-endian from two bytes, masking each to
						// avoid sign extension; for example bytes 0x01 0x2C give 300. The data
						// then starts two bytes further on.
						len = ((bite[0] << 8) & 0xff00) | ((bite[1] << 0) & 0xff);
						rowposition += 2;
					}
					
					bytearr = new byte[len];
					if (log != null && rowData != null)
						log.info("EsqlRuntime: doDb2Bytes rowData["+ EsqlHostVar.bytesToHex(rowData)+", "+rowData.length+"]" + 
							rowposition + ", "+len);
					else if (log != null)
						log.info("EsqlRuntime: doDb2Bytes rowData[null]" + rowOffs[i-1] + ", " + len);					
					// The row bytes are copied only when the null flag is zero; otherwise bytearr
					// stays all zero bytes of length len.
					if (rowData[rowOffs[i-1]]==0 && rowData[rowOffs[i-1]+1]==0)
						System.arraycopy(rowData, rowposition, bytearr, 0, 
											bytearr.length);
					val = new String(bytearr);
					if ((rowData[rowOffs[i-1]]==0 && rowData[rowOffs[i-1]+1]==0 ) && log != null)
						log.info("arrayCopy(rowData,"+rowposition +", bytearr, 0,"+bytearr.length + 
							") value(hex)[" + EsqlHostVar.bytesToHex(val.getBytes()) + "] bytearr(hex)["+EsqlHostVar.bytesToHex(bytearr)+"]");						
				} else {
					val = c.getResultSet().getString(i);
				}
				switch(sqltype){
					case Types.BIGINT:
						// The shared static variables are created once and re-pointed at each
						// column's SQLDATA address, so every fetch writes straight into the
						// descriptor's memory.
						if (BIGINT==null)
							BIGINT=Factory.getVarBinary(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "BIGINT", false, 18, 0, true, false, false);
						BIGINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
						BIGINT.set(c.getResultSet().getInt(i));
						break;
					case Types.DECIMAL:
						// Decimal and alphanumeric buffers are cached per column on the cursor, so
						// later fetches reuse the variable built on the first fetch and only
						// rebind its address.
						if (c.db2BindCols.get(i-1)==null) {
							DECIMAL= Factory.getVarPackedAcu(Factory.getNotOptmzdMem(len/2+1), 0, len/2+1, false, null, null, null, "DECIMAL", false, len, rsmd.getScale(i), true,false, false);
							c.db2BindCols.set(i-1, DECIMAL);							
						} else
							DECIMAL=(NumericVar)c.db2BindCols.get(i-1);						
						DECIMAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());					
						// Precision picks the Java type read: up to 6 digits as float, up to 15 as
						// double, more as BigDecimal.
						if (len<=6)
							DECIMAL.set(c.getResultSet().getFloat(i));							
						else if (len<=15)
							DECIMAL.set(c.getResultSet().getDouble(i));
						else
							DECIMAL.set(c.getResultSet().getBigDecimal(i));
						break;						
					case Types.INTEGER:
						if (INTEGER==null)
							INTEGER=Factory.getVarBinary(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "INTEGER", false, 9, 0, true,false, false);
						INTEGER.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
						INTEGER.set(c.getResultSet().getInt(i));
						break;						
					case Types.SMALLINT:
						if (SMALLINT==null)
							SMALLINT=Factory.getVarBinary(Factory.getNotOptmzdMem(2), 0, 2, false, null, null, null, "SMALLINT", false, 4, 0, true,false, false);
						SMALLINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
						SMALLINT.set(c.getResultSet().getInt(i));
						break;
					case Types.FLOAT:
					case Types.REAL:
					case Types.DOUBLE:	
						// Precision of at most 21 is stored as a 4-byte float; larger precision is
						// stored as an 8-byte double.
						if (len<=21){
							if (FLOAT==null)
								FLOAT=Factory.getVarFloat(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "FLOAT", false, 18, 0, true,false, false);
							FLOAT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							FLOAT.set(c.getResultSet().getFloat(i));							
						}else {
							if (REAL==null)
								REAL=Factory.getVarDouble(Factory.getNotOptmzdMem(8), 0, 8, false, null, null, null, "REAL", false, 3, 0, true,false, false);
							REAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							REAL.set(c.getResultSet().getDouble(i));
						}
						break;
					default:
						// In the default branch the buffer length comes from SQLLEN in the
						// descriptor, not from the column precision.
						len = actSqldaDb2.SQLLEN.at(i).toint();
						if (c.db2BindCols.get(i-1)==null) {						
							RECVAL=Factory.getVarAlphanumPrv(Factory.getNotOptmzdMem(len), 0, len, false, null, null, null, "RECVAL", false, false);
							c.db2BindCols.set(i-1, RECVAL);
						} else
							RECVAL=(PicX)c.db2BindCols.get(i-1);
						// no space padding to be added - remember to trunk to length
						if (val!=null && val.length() < len) {
							len = val.length();
						} else if (val==null) {
							len = -1;
						}
						if(val!=null) {
							RECVAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							if (bytearr!=null)
								RECVAL.set(bytearr);
							else
								RECVAL.set(val);
							if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR inp buf["+
									RECVAL.toString()+"] hex["+EsqlHostVar.bytesToHex(RECVAL.toString().getBytes()));
						}
					break;
				}
				// The indicator is written only for columns the metadata reports as nullable; it
				// holds the stored length, or -1 for SQL NULL.
				if (rsmd.isNullable(i) == 1) {
					MYIND.setAddress(actSqldaDb2.SQLIND.at(i).tolong());
					MYIND.set(len);
					// For large character columns the indicator comes from the two-byte null flag
					// in the row buffer, because getString was never called, so wasNull could not
					// be relied on.
					if ((db2DataRowAsByteThreshold > 0) && (len >= db2DataRowAsByteThreshold) &&
							((sqltype==Types.CHAR) || (sqltype==Types.VARCHAR))) {
						if ((rowData[rowOffs[i-1]]!=0) || (rowData[rowOffs[i-1]+1]!=0))
							MYIND.set(-1);
					} else if(c.getResultSet().wasNull())
						MYIND.set(-1);
				}
				if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR after setting "+ actSqldaDb2.SQLNAMEC.at(i).toString()
								+" SQLIND("+i+")="+actSqldaDb2.SQLIND.at(i).tolong()+","+len);
			}
			}
			if (log != null) log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + 
					((getCName() == null) ? 
							"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + 
							"] cursor [" + c.name + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return true;
		} catch (SQLException e) {
			
			fillSqlca(e, var_sqlca);

			if (log != null) {
				if (c != null)
					log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + ((getCName() == null) ? 
							"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "," + actSqlca.currConn + 
							"] cursor [" + c.name + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				else
					log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + ((getCName() == null) ? 
							"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + 
							"] cursor [null] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}

		}
		return false;
	}

	public synchronized boolean prepare(CobolVar var_sqlca, Object var_prep,
			String query) {

		clearSqlca(var_sqlca);

		try {
			
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			EsqlPrepare prepare;
			if (var_prep instanceof ObjectVar) {
				((ObjectVar) var_prep).setId(prepare =
					prepareFactory(null, cursorType, 0));
			} else {
				prepare = prepareFactory(var_prep.toString(), cursorType, 0);
			}
			
			prepare.setQuery(getCConn(), query);
			// The first prepare stored under a key is kept in allPrepares; a later prepare with
			// the same key is not stored there.
			EsqlPrepare ep = (EsqlPrepare) actSqlca.allPrepares.get(var_prep);
			if (ep == null) {
				actSqlca.allPrepares.put(var_prep, prepare);
			}
			if (log != null) {
				log.info("EsqlRuntime_n: PREPARE connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + prepare.getName() + 
						"] statement [" + query + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			}

			return true;

		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: PREPARE connection [" + ((getCName() == null) ? 
					"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + var_prep + 
					"] statement [" + query + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;
		}
	}

	/**
	 * Prepares a statement and describes its result columns into a DB2-style descriptor. If a
	 * prepare is already registered under the same key, that one is described instead of the new
	 * one.
	 */
	public synchronized boolean prepareDb2Into(CobolVar var_sqlca,
			Object var_prep, String query, CobolVar var_sqlda, boolean d64_) {
		int sqltype = 0;
		int noSqlTypeFound=452;
		this.d64=d64_;
		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			EsqlPrepare prepare;
			if (var_prep instanceof ObjectVar) {
				((ObjectVar) var_prep).setId(prepare =
					prepareFactory(null, cursorType, 0));
			} else {
				prepare = prepareFactory(var_prep.toString(), cursorType, 0);
			}
			prepare.setQuery(getCConn(), query);
			EsqlPrepare ep = (EsqlPrepare) actSqlca.allPrepares.get(var_prep);
			if (ep == null) {
				actSqlca.allPrepares.put(var_prep, prepare);
			} else 
				prepare = ep;
			
			ResultSetMetaData rsmd = prepare.getHstmt().getMetaData();
			linkSqldaDb2(var_sqlda);
			int meta_cols = rsmd.getColumnCount();
			actSqldaDb2.SQLD.set(meta_cols);
			for (int i = 1; i <= meta_cols; ++i) {
				sqltype = rsmd.getColumnType(i);
				// JDBC types missing from sqlTypes fall back to type code 452.
				if (sqlTypes.get(sqltype)!= null)
					sqltype = (Integer)(sqlTypes.get(sqltype));
				else {
					sqltype = noSqlTypeFound;
					if (log != null) 
						log.info("EsqlRuntime: PREPARE INTO :SQLDA column "+i +" sqltype not found "+ sqltype+"default 452 USED");
				}
				actSqldaDb2.SQLTYPE.at(i).set(sqltype);
				// For JDBC type 3 (DECIMAL) the length packs scale in the high byte and precision
				// in the low byte; for example precision 9 and scale 2 give 2*256+9 = 521.
				if (rsmd.getColumnType(i) == 3)	{
					int length = rsmd.getScale(i)*256;
					length +=rsmd.getPrecision(i);
					actSqldaDb2.SQLLEN.at(i).set(length);					
				} else
					actSqldaDb2.SQLLEN.atNC(i).set(rsmd.getPrecision(i));
				actSqldaDb2.SQLNAMEC.at(i).set(rsmd.getColumnName(i));
				actSqldaDb2.SQLNAMEL.at(i).set(rsmd.getColumnName(i).trim().length());
			}
			if (log != null) 
				log.info("EsqlRuntime: PREPARE INTO :SQLDA connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + prepare.getName() + 
						"] statement [" + query + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return true;

		} catch (SQLException e) {
			
			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime: PREPARE INTO :SQLDA connection [" + ((getCName() == null) ? 
					"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] name [" + var_prep + 
					"] statement [" + query + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;
		}

	}

	public synchronized boolean prepareQuery(CobolVar var_sqlca,
			ObjectVar var_hndl, CobolVar var_wnm, String query,
			String hashPrpQry) {

		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			// When the table name is supplied at run time it replaces the marker in the query and
			// is appended to the cache key, so each name gets its own prepared statement.
			if (var_wnm != null ) {
				query = query.replace("--isFromVar--",var_wnm.toString());
				hashPrpQry = hashPrpQry + var_wnm;
				//table name is dynamic is included in the hash map key
			}
			
			// Prepared statements are cached per connection name and hash; a hit reuses the
			// statement and the query text is not prepared again.
			PreparedStatement prepStmt = (PreparedStatement) actSqlca.allSelect.get(getCName().trim()+"--"+hashPrpQry);
			if (prepStmt==null) {
				prepStmt = getCConn().prepareStatement(query);
				actSqlca.allSelect.put(getCName().trim()+"--"+hashPrpQry, prepStmt);
			}

			if (log != null) 
				log.info("EsqlRuntime_n: PREPARE QUERY connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] prep ["+prepStmt+"] name [" + 
						hashPrpQry + "] statement [" + query + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			
			var_hndl.setId(prepStmt);
			
			return true;

		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: PREPARE QUERY connection [" + ((getCName() == null) ? 
					"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] hndl [" + var_hndl + 
					"] statement [" + query + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;

		}
	}
	
	public synchronized boolean commit(CobolVar var_sqlca) {

		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null)
				esqlError(3, ": Missing connection");

			getCConn().commit();
		
			if (log != null) 
				log.info("EsqlRuntime_n: COMMIT connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return true;

		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: COMMIT connection ["+ ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;

		}
	}

	public synchronized boolean rollback(CobolVar var_sqlca) {
		return rollback(var_sqlca,"");
	}

	public synchronized boolean rollback(CobolVar var_sqlca, String savepoint) {

		clearSqlca(var_sqlca);

		try {
			if (getCConn() == null) {
				esqlError(3, ": Missing connection");
			}

			// An empty or null savepoint name rolls back the whole transaction; otherwise the
			// savepoint registered under that name is used.
			if ((savepoint != null)&&(savepoint.length()>0)) {
				getCConn().rollback((Savepoint) actSqlca.allSavepoint.get(savepoint));
			} else {
				getCConn().rollback();
			}
			
			
			if (log != null)
				log.info("EsqlRuntime_n: ROLLBACK connection [" + ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] savepoint["+savepoint+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			
			return true;
		} catch (SQLException e) {

			fillSqlca(e, var_sqlca);

			if (log != null)
				log.info("EsqlRuntime_n: ROLLBACK connection ["+ ((getCName() == null) ? 
						"invalid --> NULL" : getCName()) + actSqlca.strNumTdd + "] savepoint["+savepoint+"] exception [" + e + "] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");

			return false;
		}
	}

	/**
	 * Binds host variables from index 1; index 0 of the vector is never read. Binding stops at the
	 * first null entry.
	 */
	public static void setParams(PreparedStatement pst, Vector params)
			throws SQLException {
		int i = 1;
		int len = params.size();
		Object o;
		EsqlHostVar p;

		int keptSpaces = Config.a(".jdbc.kept_spaces", 1);

		while (i < len && (o = params.get(i)) != null) {
			p = (EsqlHostVar) o;
			p.fromVar(i, pst, keptSpaces);
			i++;
		}
		/*
		 * For Callable Statements, the output parameters are registered too.
		 */
		if (pst instanceof CallableStatement) {
			i = 1;
			while (i < len && (o = params.get(i)) != null) {
				p = (EsqlHostVar) o;
				p.regOutVar(i, (CallableStatement) pst);
				i++;
			}
		}
	}

	/**
	 * Fill host vars with the callable statement's output parameters.
	 */
	public static boolean fillHostVars(CallableStatement cst, Vector hostvars)
			throws SQLException {
		boolean warn;
		int i;
		int len;
		Object o;
		EsqlHostVar hv;

		i = 1;
		len = hostvars.size();
		warn = false;
		while (i < len && (o = hostvars.get(i)) != null) {
			hv = (EsqlHostVar) o;
			// Warnings from all output parameters are ORed, so one truncation is enough to make
			// the result true.
			warn |= hv.toVar(i, cst, typeIndTrunk);
			i++;
		}

		return warn;
	}

	/**
	 * Fill host vars with SELECT result set.
	 */
	public static boolean fillHostVars(ResultSet rst, Vector hostvars)
			throws SQLException {
		boolean warn = false;
		int i = 1;
		int len = hostvars.size();
		Object o;
		EsqlHostVar hv;
		while (i < len && (o = hostvars.get(i)) != null) {
			hv = (EsqlHostVar) o;
			warn |= hv.toVar(i, rst);
			i++;
		}

		return warn;
	}

	/**
	 * Check for null values fetched in result set.
	 */
	static boolean searchNullWithoutInd(Vector hostvars) throws SQLException {
		boolean found = false;
		int i;
		int len;
		Object o;
		EsqlHostVar hostvar;

		i = 1;
		len = hostvars.size();

		// Stops at the first host variable whose fetched result was null.
		while (i < len && !found && (o = hostvars.get(i)) != null) {
			hostvar = (EsqlHostVar) o;
			found |= hostvar.isResultNull();
			i++;
		}

		return found;
	}
}
