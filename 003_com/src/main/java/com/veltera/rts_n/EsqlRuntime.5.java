package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class EsqlRuntime {
	private static NumericVar FLOAT;
	private static NumericVar REAL;
	private static NumericVar DECIMAL;
	private static NumericVar SMALLINT;
	private static NumericVar INTEGER;
	private static NumericVar BIGINT;
	private static PicX RECVAL;
	static boolean d64 = false;

	private EsqlSqlca actSqlca;
	private EsqlSqlda actSqlda;
	private EsqlSqldaDb2 actSqldaDb2 = null;
	private Logger log = LoggerFactory
			.get(256);
	private Logger logDP = LoggerFactory
			.get(2048);
	private static final boolean warnings;
	public static final int noData;

	public  synchronized boolean executeImmediate(CobolVar sqlca,
			String query) {
		clearSqlca(sqlca);
		Statement hst  = null;
		ResultSet rs = null;
		try {
			// When no connection exists, esqlError is raised and createStatement below is not
			// reached.
			if (getCConn() == null) {
				esqlError(3,
						": Missing connection");
			}
			hst = getCConn().createStatement();
			if(logDP!=null){
				logDP.info("Developers log: EsqlRuntime: after open ST "+hst);
			}
			// A true result means the query produced a result set. When it has no first row, the
			// SQLCA is filled with -1 and no cursor.
			if(hst.execute(query)){
				rs = hst.getResultSet();
				if (warnings) {
					fillSqlca(hst.getWarnings(), sqlca);
				}
				// This reads at most one row to detect that the result is empty. The rows
				// themselves are never returned to the caller.
				if (!rs.next()) {
					fillSqlca(-1, sqlca, null);           
				}
			} else {
				if (warnings) {
					fillSqlca(hst.getWarnings(), sqlca);
				}
			}
			if (log!=null){
				log.info ("EsqlRuntime_n: EXECUTE_IMMEDIATE "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] statement ["+query+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				log.info ("EsqlRuntime_n: EXECUTE_IMMEDIATE "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] statement ["+query+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
			// A failed execution returns false after the SQLCA holds the error. Callers test the
			// return value, not the exception.
			return false;
		}
		finally{
			// The statement is closed on every path. A failure while closing is ignored, so the
			// result already decided is kept.
			if(hst != null){
				try {
					if(logDP!=null){
						logDP.info("Developers log: EsqlRuntime: before close ST "+hst);
					}
					hst.close();
				} catch (SQLException e) {
				}
			}
		}
		return true;
	}
	
	public synchronized boolean executeDescriptorDb2(CobolVar sqlca, String statement, 
			CobolVar    sqlDaIn, CobolVar sqlDaOut, Object key, boolean d64) {
		// This assigns the static flag, so the width chosen by the latest call applies to every
		// instance.
		this.d64=d64;
		clearSqlca(sqlca);
		PreparedStatement hst = null;
		Vector param = null;
		int valueType = 0,valueLen = 0;
		CobolVar var  = null;
		String value = "";
		try {
			
			if (getCConn() == null) {
				esqlError(3,
						": Missing connection");
			}
			EsqlPrepare prep = (EsqlPrepare)getSqlca().allPrepares.get(statement);
			hst = prep.getHstmt();
			
			ParameterMetaData pm = hst.getParameterMetaData();
			ResultSetMetaData rm = hst.getMetaData();
			
			//input SQLDA
			if(sqlDaIn !=null){
				this.linkSqldaDb2(sqlDaIn);
				int count = pm.getParameterCount();
				// When the descriptor declares fewer entries than the statement has parameters,
				// the count drops to zero. No parameter is then bound from the SQLDA, and
				// setParams receives an empty vector.
				if(actSqldaDb2.SQLN.toint() < count ) {
					count = 0;
				}
				param = new Vector();
				for (int i = 1; i <= count; i++) {
					// Only IN and INOUT parameters are read from the descriptor. OUT-only
					// positions are skipped, so the vector's positions can differ from the
					// parameter indexes when modes are mixed.
					if(pm.getParameterMode(i) == ParameterMetaData.parameterModeIn || pm.getParameterMode(i) == ParameterMetaData.parameterModeInOut ){
					valueType = actSqldaDb2.SQLTYPE.at(i).toint();
					valueLen  = actSqldaDb2.SQLLEN.at(i).toint();
					switch (valueType) {

					case -5:
						var = Factory.getVarBinary(
								Factory.getNotOptmzdMem(4),
								0, 4, false, null,
								null, null, "v1", false, 
								18, 0, true, false, false);
						break;
					case 3:
						// A packed field of valueLen digits takes valueLen / 2 + 1 bytes. For
						// example, 7 digits need 4 bytes. The scale comes from the result-set
						// metadata at the same index.
						var = Factory
								.getVarPackedAcu(Factory.getNotOptmzdMem(valueLen / 2 + 1),
										0, valueLen / 2 + 1, false,
										null, null, null, "v"+i, false, 
										valueLen, rm.getScale(i), true, false, false);
						break;
					case 4:
						var = Factory.getVarBinary(
								Factory.getNotOptmzdMem(4),
								0, 4, false, null,
								null, null, "v"+i, false, 
								9, 0, true, false, false);
						break;
					case 5:
						var = Factory.getVarBinary(
								Factory.getNotOptmzdMem(2),
								0, 2, false, null,
								null, null, "v"+i, false, 
								4, 0, true, false, false);
						break;
					case 6: case 7: case 8:
						// A length of up to 21 maps to a 4-byte float; anything larger maps to an
						// 8-byte double.
						if (valueLen <= 21) {
							var = Factory.getVarFloat(Factory.getNotOptmzdMem(4),
									0, 4,
									false, null, null,
									null, "v"+i, false, 
									18, 0, true, false, false);
						} else
							var = Factory.getVarDouble(Factory.getNotOptmzdMem(8),
									0, 8,
									false, null, null,
									null, "v"+i, false, 
									3, 0, true, false, false);
						break;
                    default:
						// Any type code not listed here is bound as alphanumeric text of exactly
						// SQLLEN bytes.
						valueLen = actSqldaDb2.SQLLEN.at(i).toint();
						var = Factory.getVarAlphanumPrv(
								Factory.getNotOptmzdMem(valueLen), 0,
								valueLen, false, null,
								null, null, "v"+i, false, 
								false);
						break;
					}
					// The variable is repointed at the caller's memory through the SQLDATA
					// address. The buffer allocated by the factory only serves to size the field.
					var.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
					param.addElement(var);
					}
				}
				setParams(hst,param);
			}
			hst.execute();
			ResultSet rs = hst.getResultSet();
			//output SQLDA
			if(sqlDaOut !=null){
				linkSqldaDb2(sqlDaOut);
				int count = pm.getParameterCount();
				// This uses the same zero-count rule as the input descriptor. Too small an SQLN
				// leaves every output area untouched.
				if(actSqldaDb2.SQLN.toint() < count ) {
					count = 0;
				}
				for (int i = 1; i <= count; i++) {
					if(pm.getParameterMode(i) == ParameterMetaData.parameterModeOut || pm.getParameterMode(i) == ParameterMetaData.parameterModeInOut ){
						// The branch chosen here depends on valueType and valueLen left over from
						// the input loop, not on this descriptor's SQLTYPE entry.
						switch (valueType) {

						case -5:
							// BIGINT, INTEGER, SMALLINT, FLOAT and REAL are static and built once,
							// then only re-addressed for each column. They are shared by all
							// instances, so only this object's monitor guards them.
							if (BIGINT == null) {
								BIGINT = Factory.getVarBinary(Factory.getNotOptmzdMem(4),
										0, 4, false, null, null, null,
										"BIGINT", false, 18, 0, true, false, false);
							}
							BIGINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							BIGINT.set(rs.getInt(i));
							break;
						case 3:
							// DECIMAL and RECVAL are rebuilt on every use, because their size
							// depends on valueLen.
							DECIMAL = Factory.getVarPackedAcu(Factory.getNotOptmzdMem(valueLen / 2 + 1),
									0, valueLen / 2 + 1, false,
									null, null, null, "DECIMAL", false, valueLen, 
									rm.getScale(i), true, false, false );
							DECIMAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
							// The value is read at a width that matches the digit count: float up
							// to 6 digits, double up to 15, BigDecimal beyond that.
							if (valueLen <= 6){ 
								DECIMAL.set(rs.getFloat(i));
							} else if (valueLen <= 15){ 
								DECIMAL.set(rs.getDouble(i));
							} else
								DECIMAL.set(rs.getBigDecimal(i));
							break;
						case 4:
                            if (INTEGER == null) {
                                INTEGER = Factory.getVarBinary(Factory.getNotOptmzdMem(4),
                                        0, 4, false, null, null, null,
                                        "INTEGER", false, 9, 0, true, false, false);
                            }
                            INTEGER.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
                            INTEGER.set(rs.getInt(i));
                            break;
						case 5:
                            if (SMALLINT == null) {
                                SMALLINT = Factory.getVarBinary(Factory.getNotOptmzdMem(2),
                                        0, 2, false, null, null, null,
                                        "SMALLINT", false, 4, 0, true, false, false);
                            }
                            SMALLINT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
                            SMALLINT.set(rs.getInt(i));
                            break;
						case 6: case 7: case 8:						
							 if (valueLen <= 21) {
								if (FLOAT == null) {
									FLOAT = Factory.getVarFloat(Factory.getNotOptmzdMem(4),
											0, 4,
											false, null, null,
											null, "FLOAT", false, 
											18, 0, true, false, false);
								}
								FLOAT.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
								FLOAT.set(rs.getFloat(i));
							} else {
								if (REAL == null) {
									REAL = Factory.getVarDouble(Factory.getNotOptmzdMem(8),
											0, 8,
											false, null, null,
											null, "REAL", false, 
											3, 0, true, false, false);
								}
								REAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
								REAL.set(rs.getDouble(i));
							 }
							break;
						default:
							RECVAL = Factory.getVarAlphanumPrv(
									Factory.getNotOptmzdMem(valueLen), 0,
									valueLen, false, null,
									null, null, "RECVAL", false, false);
							// The length is clipped to the string when it is shorter, and set to
							// -1 when the value is null. A null value writes nothing to SQLDATA.
							if (value != null && value.length() < valueLen)
								valueLen = value.length();
							else if (value == null)
								valueLen = -1;
							if (value != null) {
								RECVAL.setAddress(actSqldaDb2.SQLDATA.at(i).tolong());
								RECVAL.set(value);
							}
							break;
						}
					}
				}
			}

			if (log!=null){
				log.info ("EsqlRuntime: EXECUTE DESCR " + ":SQLDA connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] name ["+statement+"]] SQLCODE ["+actSqlca.SQLCODE.toString()+"]"); 
			}
			return true;
		} catch (SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				log.info ("EsqlRuntime: EXECUTE DESCR " + " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"]] SQLCODE ["+actSqlca.SQLCODE.toString()+"] exception ["+e+"]");

			}
			return false;
		}
	}



	public synchronized boolean fetch(CobolVar sqlca,
			ObjectVar cursor, int updateCount) {
		// A null key selects the cursor lookup without a key.
		return fetch(sqlca, cursor, updateCount, null);
	}

	public synchronized boolean fetch(CobolVar sqlca,
			ObjectVar cursor, int updateCount, Object key) {
		clearSqlca(sqlca);
		EsqlCursor cur =null;
		try {
			cur = getCursor(cursor, key);
			fillSqlca(cur.fetch(updateCount, true, 0), sqlca, cur);
			// The cursor's running row count is copied into SQLERRD at index 3.
			actSqlca.SQLERRD.at(new int[] {3}).set(cur.getRowCount());
			if (log!=null){
				log.info ("EsqlRuntime_n: FETCH "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur!=null){
					log.info ("EsqlRuntime_n: FETCH "
							+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime_n: FETCH "
							+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}
			}
			return false;
		}
		return true;
	}

	public synchronized boolean fetchDb2(CobolVar sqlca,
			ObjectVar cursor, int updateCount, Object key) {
		EsqlCursor cur = null;
		clearSqlca(sqlca);
		try {
			cur = getCursor(cursor, key);
			// A cursor with no descriptor falls back to the plain fetch path. Otherwise the rows
			// go into the descriptor that the cursor was opened with.
			if(cur.descr == null){
				return fetch(sqlca, cursor, updateCount, key);
			} else {
				return fetchDescrDb2(sqlca, cursor, cur.descr, updateCount, false);
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur != null){
				log.info ("EsqlRuntime: FETCH_DB2 "
						+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime: FETCH_DB2 "
							+ " connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
					
				}
			}
			return false;
		}
	}

	public synchronized boolean fetchInto(CobolVar sqlca,
			ObjectVar cursor, int updateCount) {
		return fetchInto(sqlca, cursor, updateCount, null);
	}

	public synchronized boolean fetchInto(CobolVar sqlca,
			ObjectVar cursor, int updateCount, Object key) {
		clearSqlca(sqlca);
		EsqlCursor cur = null;
		try {
			cur = getCursor(cursor, key);
			fillSqlca(cur.fetch(updateCount, true, 0), sqlca, cur);
			actSqlca.SQLERRD.at(new int[] {3}).set(cur.getRowCount());
			// A nonzero noData overrides the SQLCODE that the fetch produced once the cursor is
			// past its end, and SQLSTATE is forced to 02000. With noData at zero, the code from
			// fillSqlca stays.
			if(noData!=0){
				if (cur.isCursorOutEnd()){
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				}
			}
			if (log!=null){
				log.info ("EsqlRuntime_n: FETCH INTO "
						+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur!=null){
					log.info ("EsqlRuntime_n: FETCH INTO "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+","+actSqlca.currConn+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime_n: FETCH INTO "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
					
				}
			}
			return false;
		}
		return true;
	}

	public synchronized boolean fetchDescr(CobolVar sqlca,
			ObjectVar cursor, CobolVar sqlda, int updateCount, boolean d64) {
		// The d64 flag is static and shared, so the latest call sets it for every instance.
		this.d64 = d64;
		clearSqlca(sqlca);
		EsqlCursor cur = null;
		String value = null;
		try {
			cur = getCursor(cursor);
			fillSqlca(cur.fetch(updateCount, true, 0), sqlca, cur);
			// The SQLDA is linked after fillSqlca, so actSqlca is already current when SQLERRD is
			// written below.
			linkSqlda(sqlda);
			actSqlca.SQLERRD.at(new int[]{3}).set(cur.getRowCount());
			if(noData!=0){
				if (cur.isCursorOutEnd()){
					actSqlca.SQLCODE.set(noData);
					actSqlca.SQLSTATE.set("02000");
				}
			}
			// Columns are copied only while the cursor still has a row. At end of data, the
			// descriptor areas keep their previous contents.
			if(!cur.isCursorOutEnd()){
				int leng = cur.getPrep().getHstmt().getMetaData().getColumnCount();
				actSqlda.SQLDFND.set(leng);
				for (int i = 1; i <= leng; i++) {
					value = cur.getResultSet().getString(i);
					//set DV
					if(actSqlda.DV.atNC(i).tolong() != 0){
						actSqlda.pointedVar.setAddress(actSqlda.DV.atNC(i).tolong());
						actSqlda.pointedVar.set(value);
					}
					//set DVLN

					actSqlda.DVLN.atNC(i).set(value == null ? 0 : value.length());
					//set DI
					if(actSqlda.DI.atNC(i).tolong() != 0){
						actSqlda.pointedVar.setAddress(actSqlda.DI.atNC(i).tolong());
						if (value == null) {
							actSqlda.pointedVar.set(1);
						} else {
							actSqlda.pointedVar.set(0);
						}
					}
					
				}
			}
			if (log!=null){
				log.info ("EsqlRuntime: FETCH USING DESCRIPTOR "
						+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor ["+cur.name+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
			}
		}
		catch (java.sql.SQLException e) {
			fillSqlca(e, sqlca);
			if (log!=null){
				if(cur!=null){
					log.info ("EsqlRuntime: FETCH USING DESCRIPTOR "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+","+actSqlca.currConn+"] cursor ["+cur.name+"] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
				}else {
					log.info ("EsqlRuntime: FETCH USING DESCRIPTOR "
							+ "connection ["+(getCName()==null?"invalid --> NULL":getCName())+actSqlca.strNumTdd+"] cursor [null] exception ["+e+"] SQLCODE ["+actSqlca.SQLCODE.toString()+"]");
					
				}
			}
			return false;
		}
		return true;
	}	



}
