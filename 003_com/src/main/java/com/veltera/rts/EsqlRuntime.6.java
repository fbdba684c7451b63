package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.lang.reflect.Method;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class EsqlRuntime {
  private static NumericVar FLOAT;
  private static NumericVar REAL;
  private static NumericVar DECIMAL;
  private static NumericVar SMALLINT;
  private static NumericVar INTEGER;
  private static NumericVar BIGINT;
	private static PicX RECVAL;
  private static NumericVar MYIND;
	static Method getDBRowDataAsBytes;
	static Object[] nullParam;

	Object[] rowObj = null;
	byte[] rowData = null;
	int[] rowOffs = null;

  private EsqlSqlca actSqlca;
  private EsqlSqlda actSqlda;
  private EsqlSqldaDb2 actSqldaDb2 = null;
  private final int cursorType;

  private Logger log = LoggerFactory.get(256);

  public static int db2DataRowAsByteThreshold;
  
  // SQL Codes
  public static final int noData;
  
  /**
   * Returns false only on SQLException, with SQLCA filled from it; no-data still returns true and
   * shows only in SQLCODE.
   */
  public synchronized boolean fetchInto(CobolVar sqlcaVar,
			ObjectVar cursorVar, int fetchType, Object fetchObj) {
		clearSqlca(sqlcaVar);
		EsqlCursor cursor = null;
		try {
			cursor = getCursor(cursorVar, fetchObj);
			fillSqlca(cursor.fetch(fetchType, true, 0), sqlcaVar, cursor);
			// The row count goes into the fourth SQLERRD entry, index 3.
			actSqlca.SQLERRD.at(new int []{3}).set(cursor.getRowCount());
			// With noData non-zero, a fetch past the end overrides SQLCODE with noData and sets
			// SQLSTATE 02000, the standard no-data state.
			if (noData != 0 &&  cursor.isCursorOutEnd() ) {
				actSqlca.SQLCODE.set(noData);
				actSqlca.SQLSTATE.set("02000");
			}
			if(log != null)
				log.info("EsqlRuntime: FETCH INTO connection [" + 
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + "] cursor [" +
						cursor.name + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");

		} catch (SQLException e) {
			fillSqlca(e, sqlcaVar);
			if(log != null){
				if(cursor != null)
					log.info("EsqlRuntime: FETCH INTO connection [" + 
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + ","+actSqlca.currConn+"] cursor [" + cursor.name + "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
				else
					log.info("EsqlRuntime: FETCH INTO connection [" + 
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + "] cursor [null] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}
 
  public synchronized boolean fetchDescr(CobolVar sqlcaVar, ObjectVar cursorVar,
                                         CobolVar sqldaVar, int fetchType) {
    clearSqlca(sqlcaVar);
    EsqlCursor cursor = null;
    String value = null;
    Object newVal = null;
    int i = 0;
    try {
      ResultSetMetaData md = null;
      cursor = getCursor(cursorVar);
      fillSqlca(cursor.fetch(fetchType, true, 0), sqlcaVar, cursor);
      linkSqlda(sqldaVar);
      actSqlca.SQLERRD.at(new int []{3}).set(cursor.getRowCount());
      if (noData != 0 &&  cursor.isCursorOutEnd() ) {
        actSqlca.SQLCODE.set(noData);
        actSqlca.SQLSTATE.set("02000");
      }
      // Column data is copied only when a row was fetched, so at end of cursor the descriptor
      // keeps its earlier contents.
      if ( !cursor.isCursorOutEnd()) {
        md = cursor.getPrep().getHstmt().getMetaData();
        int colCount = md.getColumnCount();
        actSqlda.SQLDFND.set(colCount);
        for (int colIdx = 1; colIdx <= colCount; colIdx++) {
          value = cursor.getResultSet().getString(colIdx);
          if((CobolVar)actSqlda.DV.atNC(colIdx).getOId()!=null)
            ((CobolVar)actSqlda.DV.atNC(colIdx).getOId()).set(value);
          // DVLN gets 0 for a null column, and DI gets 1 for null and 0 otherwise, only where an
          // indicator variable is linked.
          actSqlda.DVLN.atNC(colIdx).set(value != null ? value.length() : 0);
          if((CobolVar)actSqlda.DI.atNC(colIdx).getOId()!=null) {
            if (value == null)
              ((CobolVar)actSqlda.DI.atNC(colIdx).getOId()).set(1);
            else 
              ((CobolVar)actSqlda.DI.atNC(colIdx).getOId()).set(0);
          }
        }
      }
      if(log != null){
        log.info("EsqlRuntime: FETCH USING DESCRIPTOR connection [" + 
                 (this.getCName()==null?"invalid --> NULL":this.getCName())
                 + actSqlca.strNumTdd + "] cursor [" + cursor.name + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
    } catch (SQLException e) {
      fillSqlca(e, sqlcaVar);
      if(log != null){
				if(cursor != null) {
	  	  	log.info("EsqlRuntime: FETCH USING DESCRIPTOR connection [" + 
	  	  			(this.getCName()==null?"invalid --> NULL":this.getCName())
	  	  			+ actSqlca.strNumTdd + ","+actSqlca.currConn+"] cursor [" + cursor.name + "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
				}
				else
	  	  	log.info("EsqlRuntime: FETCH USING DESCRIPTOR connection [" + 
		  	  			(this.getCName()==null?"invalid --> NULL":this.getCName())
	  	  			+ actSqlca.strNumTdd + "] cursor [null] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
      return false;
    }
    return true;
  }

  public synchronized boolean fetchDescrDb2(CobolVar sqlcaVar, ObjectVar cursorVar,
                                            CobolVar sqldaVar, int fetchType) {
    clearSqlca(sqlcaVar);
    EsqlCursor cursor = null;
    String value = null;
    Object newVal = null;
    int i = 0;
    int colScale2 = 0;
    int db2Type = -1;
    String currName = null;
    int colLen2 = 0;
    
    try {
      ResultSetMetaData md = null;
      cursor = getCursor(cursorVar);
      
      fillSqlca(cursor.fetch(fetchType, true, 0), sqlcaVar, cursor);

      actSqlca.SQLERRD.at(new int []{3}).set(cursor.getRowCount());
      if (noData != 0 &&  cursor.isCursorOutEnd() ) {
        actSqlca.SQLCODE.set(noData);
        actSqlca.SQLSTATE.set("02000");
      }

      // Metadata and descriptor linking come only after a row was fetched, so the no-data path
      // never touches the DB2 descriptor.
      if (!cursor.isCursorOutEnd() ) {
        md = cursor.getPrep().getHstmt().getMetaData();
        int colCount = md.getColumnCount();
        linkSqldaDb2(sqldaVar); 

        // db2BindCols holds one slot per result column, created once per cursor; later fetches
        // reuse the per-column DECIMAL and RECVAL variables stored there.
        if(cursor.db2BindCols.size()==0) {
					// Initialise db2 bind variables only once for the cursor context
	        for (int colIdx2 = 1; colIdx2 <= colCount; colIdx2++) {
	        	cursor.db2BindCols.add(null); 
	        }
	  			// MYIND is static and shared by every runtime instance; it is relinked to each
	  			// column's SQLIND before being set.
	  			MYIND = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "MYIND", false, 4, 0, true, false, false, false);
        }
        	
        for (int colIdx = 1; colIdx <= colCount; colIdx++) {
        	int db2sqlType = md.getColumnType(colIdx);
        	byte[] bytearr = null;
        	int collen3 = md.getPrecision(colIdx);
          if(log!=null) {
            log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR setting "+colIdx+
            " col len="+md.getPrecision(colIdx)+
            " " +actSqldaDb2.SQLNAMEC.atNC(colIdx).toString() +
            " sqlType=" +db2sqlType+
            " db2DataRowAsByteThreshold="+db2DataRowAsByteThreshold
            );
          }
          // Large CHAR/VARCHAR columns are taken from the raw DB2 row buffer
          if(db2DataRowAsByteThreshold>0 && collen3>=db2DataRowAsByteThreshold &&
        		  	(db2sqlType == Types.CHAR || db2sqlType==Types.VARCHAR)) {
            try {
					    // rowObj, rowData and rowOffs are instance fields, so a failed invoke
					    // leaves values from an earlier row or cursor, and rowOffs is indexed
					    // right after.
					    rowObj = (Object[])getDBRowDataAsBytes.invoke(cursor.getResultSet(), nullParam);
					    rowData = (byte[])rowObj[0];
					    rowOffs = (int[])rowObj[1];
            } catch (Exception e3) {
              if (log != null) {
                log.info("EsqlRuntime: exception invoke db2 " + e3);
              }
            }
            byte bytearr3[] = new byte[2];
            // Column data starts two bytes past the column offset; for VARCHAR a further two-byte
            // length follows, so the data offset moves on by 2 more.
            int lencol = (rowOffs[colIdx-1]+2);
            int datalen;
			      if(db2sqlType==Types.VARCHAR) {
              // VARCHAR data starts with a two byte big-endian length
              System.arraycopy(rowData, (rowOffs[colIdx-1]+2), bytearr3,0, 2);
              // Rebuilds an unsigned 16-bit big-endian length from the two prefix bytes; bytes
              // 0x01,0x2C give 300. Masking stops sign extension of negative bytes.
              datalen = (bytearr3[0]<<8&0xff00) | (bytearr3[1]<<0&0x00ff);
              lencol += 2;
            } else {
              datalen = collen3;
            }
						bytearr = new byte[datalen]; 
            if (log != null && rowData!= null) {
              log.info("EsqlRuntime: doDb2Bytes rowData[" + EsqlHostVar.bytesToHex(rowData)+", "+rowData.length+ "]" +lencol+", "+datalen);
            } else if (log != null) {
              log.info("EsqlRuntime: doDb2Bytes rowData[null]" +rowOffs[colIdx-1]+", "+datalen);
            }
            // Data is copied only when the two bytes at the column offset are both zero; otherwise
            // bytearr stays all zero bytes of length datalen.
            if (rowData[rowOffs[colIdx-1]]==0 && rowData[rowOffs[colIdx-1]+1]==0) {
						  System.arraycopy(rowData, lencol, bytearr, 0, bytearr.length);
            }
						value  = new String(bytearr);
            if (rowData[rowOffs[colIdx-1]]==0 && rowData[rowOffs[colIdx-1]+1]==0) {

				      if(log != null)
				        log.info("arrayCopy(rowData,"+(lencol)+", bytearr, 0,"+bytearr.length+") value(hex)[" +EsqlHostVar.bytesToHex(value.getBytes())+"] bytearr(hex)["+EsqlHostVar.bytesToHex(bytearr)+"]");
            }
          } else {
            value = cursor.getResultSet().getString(colIdx);
          }
          if(log!=null) {
            log.info("EsqlRuntime: FETCH USING DB2 SQLDATA.getId"
                     +colIdx+"["+((ObjectVar)actSqldaDb2.SQLDATA.at(colIdx)).getId()+"]"
                     +actSqldaDb2.SQLDATA.at(colIdx)+" ["+value+"]");
          }
          switch (db2sqlType) {
          	case Types.BIGINT:
          		// The BIGINT, INTEGER, SMALLINT, FLOAT and REAL holders are static and created on
          		// first use, then relinked to each column's SQLDATA area before each set.
          		if(BIGINT == null) {
								BIGINT = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "BIGINT", false, 18, 0, true, false, false);
				  		}
          		BIGINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
          		BIGINT.set(cursor.getResultSet().getInt(colIdx));
          	break;
          	case Types.DECIMAL:
				    	if(cursor.db2BindCols.get(colIdx-1) == null) {
								// Packed size is precision/2+1 bytes; precision 7 gives 4 bytes,
								// enough for seven digits plus the sign nibble.
								DECIMAL = Factory.getVarPackedAcu(Factory.getMem(md.getPrecision(colIdx)/2+1), 0, md.getPrecision(colIdx)/2+1, false, null, null, null, "DECIMAL", false, md.getPrecision(colIdx), md.getScale(colIdx), true, false, false);
			          cursor.db2BindCols.set(colIdx-1, DECIMAL);
				    	} else {
				    		DECIMAL = (NumericVar)cursor.db2BindCols.get(colIdx-1);
				    	}
							DECIMAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
							// The reader is chosen by precision: up to 6 digits float, up to 15
							// double, beyond that BigDecimal.
							if (md.getPrecision(colIdx)<=6)
								DECIMAL.set(cursor.getResultSet().getFloat(colIdx));
							else if (md.getPrecision(colIdx)<=15)
								DECIMAL.set(cursor.getResultSet().getDouble(colIdx));
							else
								DECIMAL.set(cursor.getResultSet().getBigDecimal(colIdx));
          	break;
          	case Types.INTEGER:
          		if(INTEGER == null) {
								INTEGER = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "INTEGER", false, 9, 0, true, false, false);
				  		}
          		INTEGER.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
          		INTEGER.set(cursor.getResultSet().getInt(colIdx));
          	break;
          	case Types.SMALLINT:
          		if(SMALLINT == null) {
								SMALLINT = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "SMALLINT", false, 4, 0, true, false, false);
				  		}
          		SMALLINT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
          		SMALLINT.set(cursor.getResultSet().getInt(colIdx));
          	break;
          	case Types.FLOAT:
          	case Types.REAL:
          	case Types.DOUBLE:
          		// Up to 21 digits of precision binds a 4-byte float field; anything larger binds
          		// an 8-byte double field.
          		if(md.getPrecision(colIdx) <= 21) {
          			if(FLOAT == null) {
          				FLOAT = Factory.getVarFloat(Factory.getMem(4), 0, 4, false, null, null, null, "FLOAT", false, 18, 0, true, false, false);
      					}
          			FLOAT.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
					  		FLOAT.set(cursor.getResultSet().getFloat(colIdx));
          		} else {
          			if(REAL == null) {
								REAL = Factory.getVarDouble(Factory.getMem(8), 0, 8, false, null, null, null, "REAL", false, 3, 0, true, false, false);
				  		}
          			REAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
					  	REAL.set(cursor.getResultSet().getDouble(colIdx));
          		}
          	break;
          	default:
          		collen3 = actSqldaDb2.SQLLEN.atNC(colIdx).toint();
					    if(cursor.db2BindCols.get(colIdx-1) == null) {
								RECVAL = Factory.getVarAlphanum(new byte[collen3], 0, collen3, false, null, null, null, "RECVAL", false, false);
							    cursor.db2BindCols.set(colIdx-1, RECVAL);
					    } else {
					      RECVAL = (PicX)cursor.db2BindCols.get(colIdx-1);
					    }
						  
						  // The indicator gets the returned length when it is shorter than SQLLEN,
						  // -1 for a null value, and otherwise SQLLEN itself.
						  if(value != null &&  value.length()< collen3)
						  	collen3 = value.length();
						  	else if(value == null)
						  	collen3 = -1;

							if(value != null) {
								if( ((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId() != null )
									RECVAL.link(((ObjectVar)(actSqldaDb2.SQLDATA.at(colIdx))).getId());
								else
									actSqldaDb2.SQLDATA.at(colIdx).setId(RECVAL.getOId());
								if (RECVAL != null) {
									// Raw bytes win over the string so large CHAR/VARCHAR data is
									// stored without a charset round trip.
									if (bytearr != null)
										RECVAL.set(bytearr);
									else
						    		RECVAL.set(value);
				    		}
				    		if(RECVAL != null && log != null)
				    			log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR inp buf[" + RECVAL.toString()
									+ "] hex["+EsqlHostVar.bytesToHex(RECVAL.toString().getBytes()));
							}
          	break;
        	}// db2sqltype
        	// Only a nullable column writes its indicator; for non-nullable columns SQLIND is left
        	// as it was.
        	if(md.isNullable(colIdx)==1) {
					    MYIND.link(((ObjectVar)(actSqldaDb2.SQLIND.at(colIdx))).getId());
								MYIND.set(collen3);
              // Must match the test that chose the raw-buffer path above, otherwise rowData and
              // rowOffs would be read for a column that never filled them.
              if(db2DataRowAsByteThreshold>0 && collen3>=db2DataRowAsByteThreshold &&
        		  	(db2sqlType == Types.CHAR || db2sqlType==Types.VARCHAR)) {
				          // On the raw-buffer path nullness comes from the two bytes at the column
				          // offset rather than wasNull(), since getString() was never called for
				          // this column.
				          if(!(rowData[rowOffs[colIdx-1]]==0 && rowData[rowOffs[colIdx-1]+1]==0))
			                MYIND.set(-1);
							} else {             
			        if(cursor.getResultSet().wasNull())
			          {
			            MYIND.set(-1);
			          }
							}
        	}
        	if(log!=null) {
						log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR after setting "+actSqldaDb2.SQLNAMEC.atNC(colIdx).toString()+" SQLIND("+colIdx+")="+actSqldaDb2.SQLIND.atNC(colIdx).tolong()+","+collen3);
        	} 
        }
      }// not outof cursor end
      if(log != null){
				log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" +
					(this.getCName()==null?"invalid --> NULL":this.getCName())+ actSqlca.strNumTdd + "] cursor [" + cursor.name + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
    } catch (SQLException e) {
      fillSqlca(e, sqlcaVar);
      if(log != null){
				if(cursor != null)
					log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection ["+
						(this.getCName()==null?"invalid --> NULL":this.getCName())
						+ actSqlca.strNumTdd + ","+actSqlca.currConn+"] cursor [" + cursor.name
						+ "] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
				else
	  	  	log.info("EsqlRuntime: FETCH USING DB2 DESCRIPTOR connection [" + 
	  	  			(this.getCName()==null?"invalid --> NULL":this.getCName())
	  	  			+ actSqlca.strNumTdd + "] cursor [null] exception [" + e + "] SQLCODE [" + actSqlca.SQLCODE.toString() + "]");
      }
      return false;
    }
    return true;
  }


  public synchronized boolean prepare(CobolVar sqlcaVar, Object stmtVar,
                                      String stmtText) {
    clearSqlca(sqlcaVar);

    try {
      // esqlError is expected to throw, so the handler fills SQLCA for a missing connection.
      if (getCConn() == null)
        esqlError(3, ": Missing connection");

      EsqlPrepare ep;
      // An ObjectVar statement gets an unnamed prepare stored in it; any other statement object is
      // named by its string form.
      if (stmtVar instanceof ObjectVar) {
        ep = prepareFactory(null, cursorType, 0);
        ((ObjectVar)stmtVar).setId(ep); 
      } else {
        ep = prepareFactory(stmtVar.toString(), cursorType, 0);
      }

      ep.setQuery(getCConn(), stmtText);
      EsqlPrepare epp = (EsqlPrepare)actSqlca.allPrepares.get(stmtVar);
      // The first prepare stored under a statement key is kept; re-preparing the same key makes a
      // new EsqlPrepare but does not replace the map entry.
      if(epp == null)
        actSqlca.allPrepares.put(stmtVar, ep);
      if(log != null)
        log.info("EsqlRuntime: PREPARE connection [" +
                 (this.getCName()==null?"invalid --> NULL":this.getCName())
                 + actSqlca.strNumTdd + "] name [" + ep.getName() + "] statement [" + 
                 stmtText + "]] SQLCODE [" + 
                 actSqlca.SQLCODE.toString() + "]");
    } catch (SQLException e) {
      fillSqlca(e, sqlcaVar);
      if(log != null)
        log.info("EsqlRuntime: PREPARE connection [" + 
                 (this.getCName()==null?"invalid --> NULL":this.getCName())
                 + actSqlca.strNumTdd + "] name [" + stmtVar + "] statement [" + 
                 stmtText + "] exception [" + e + "] SQLCODE ["+
                 actSqlca.SQLCODE.toString() + "]");
      return false;
    }
    return true;
  }


}
