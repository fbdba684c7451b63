/*
 * Moves values between one COBOL host variable and a JDBC column or parameter, in both directions.
 * toVar reads a column from a ResultSet or CallableStatement, wrapped in ResultContainer, into the
 * host variable and fills the indicator and length variables. fromVar and updateVar write the host
 * variable into a PreparedStatement parameter or into an updatable ResultSet column. The
 * constructor or setHostVar picks the JDBC type from the host variable's class and the I/O mode
 * from a string, and these then gate each direction. Handling of text columns follows the global
 * EsqlRuntime settings picXHandling and db2DataRowAsByteThreshold, together with a trim mode
 * passed as keptSpaces.
 */
package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicNativeDouble;
import com.veltera.types_n.PicNativeFloat;
import com.veltera.types_n.PicX;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;

import javax.sql.rowset.serial.SerialBlob;
import javax.sql.rowset.serial.SerialClob;

public class EsqlHostVar
{
    final Logger                   log = LoggerFactory.get (256);
    /**
     * Sentinel that getIntObject returns when the requested column index is past the column count;
     * toVar compares it by reference and returns true at once, leaving the host variable and
     * indicator untouched.
     */
    private static final String    objNoColToGet = "columnNotEnought";
	//--- const types
	public static final int        HVT_UNKNOWN = 0;
	/**
	 * Codes stored in the type field; the conversions below choose their path from the host
	 * variable's class, not from these values.
	 */
	public static final int        HVT_CSTRING = 1;
	public static final int        HVT_SHORT   = 2;
	public static final int        HVT_LONG    = 3;
	public static final int        HVT_FLOAT   = 4;
	public static final int        HVT_DOUBLE  = 5;
	public static final int        HVT_CHARNUM = 6;
	public static final int        HVT_COBALPHA= 7;
	public static final int        HVT_PACKED  = 8;
	public static final int        HVT_BINARY  = 9;
	
	/**
	 * Trim modes for keptSpaces: TRIM_NONE sends the text as is, TRIM_ALL and TRIM_ALL2 may trim
	 * to empty, and any other value keeps at least one character; TRIM_ALL2 also ignores trailing
	 * spaces when toVar sizes the indicator.
	 */
	public static final int        TRIM_NONE   = -1;
	public static final int        TRIM_ALL    = 0;
	public static final int        TRIM_LEAVE1 = 1;
	public static final int        TRIM_ALL2   = 2;
	
	/**
	 * The mode string maps null to NONE, "IN" and "OUT" to themselves and any other text to INOUT;
	 * fromVar skips OUT, while regOutVar and the CallableStatement toVar skip IN.
	 */
	public static final int        MODE_IO_NONE  = -1;
	public static final int        MODE_IO_IN    = 1;
	public static final int        MODE_IO_OUT   = 2;
	public static final int        MODE_IO_INOUT = 3;
	
	/**
	 * Filled once by the static block; each stays null when its property is missing or its pattern
	 * is invalid, and toVar then falls back to toString for that value type.
	 */
	public static SimpleDateFormat dateFormat = null;
	public static SimpleDateFormat timeFormat = null;
	public static DateTimeFormatter timestampFormat = null;

	//--- vars
	public CobolVar                hostVar = null;
	public int                     type = HVT_UNKNOWN;
	/**
	 * Column or parameter index, kept for callers through getCol.
	 */
	public int                     col = 0;
	/**
	 * JDBC type used for setNull and registerOutParameter, and for choosing the CLOB, BLOB and
	 * CHAR write paths.
	 */
	public short                   fSqlType;
	/**
	 * On read it receives -1 for SQL NULL, 0, or the full text length when the value overflowed;
	 * on write any negative value sends SQL NULL.
	 */
	public NumericVar              esqlInd ;
	/**
	 * Records SQL NULL only when no indicator variable exists, and is reset on each read.
	 */
	public boolean				   resultNull = false;
	/**
	 * On read it receives the length of the value; on write it caps how many characters or bytes
	 * are sent when it is smaller.
	 */
	public NumericVar              esqlLen;
	/**
	 * When set, an object column is read into this handle instead of the host variable, and
	 * regOutVar registers the handle's type.
	 */
	public EsqlCursorHndl          cursHndl;
	public int                     modeIO;

	private String                 name ;
	private int                    specType ;
	private short                  sqlType ;
        
    static {
        // Each format sits in its own try, so a bad pattern disables only that format; a missing
        // property reaches the constructor as null and throws NullPointerException.
        try {
            dateFormat = new SimpleDateFormat(Config.getProperty3(".jdbc.dateformat",null));
        } catch (NullPointerException | IllegalArgumentException e) {
            dateFormat = null;
        }
        try {
            timeFormat = new SimpleDateFormat(Config.getProperty3(".jdbc.timeformat",null));
        } catch (NullPointerException | IllegalArgumentException e) {
            timeFormat = null;
        }
        try {
            timestampFormat = DateTimeFormatter.ofPattern(Config.getProperty3(".jdbc.timestampformat",null));
        } catch (NullPointerException | IllegalArgumentException e) {
            timestampFormat = null;
        }
    }

	/**
	 * Leaves every field at its default; setHostVar fills them in later.
	 */
	public  EsqlHostVar() {
	}

	/**
	 * Passes a null mode (MODE_IO_NONE) and the -1 type, which means the type is derived.
	 */
	public EsqlHostVar(CobolVar hostvar, int vartype, int varcol, NumericVar indVar, NumericVar esqlvar) {
		this(hostvar, vartype, varcol, indVar, esqlvar, null);
	}
	
	public EsqlHostVar(CobolVar hostvar, int vartype, int varcol, NumericVar indVar, NumericVar esqvar, String mode) {
		this(hostvar, vartype, varcol, indVar, esqvar, mode, (short) -1);
	}

	/**
	 * The first instanceof test that matches fixes fSqlType, and a sqltype other than -1 then
	 * replaces it; for example a PicNativeDouble gives DOUBLE, but the same variable with
	 * Types.CLOB gives CLOB.
	 */
	public EsqlHostVar(CobolVar hostvar, int vartype, int varcol, NumericVar indVar, NumericVar esqvar, String mode, short sqltype) {
		hostVar = hostvar;
		type = vartype;
		col  = varcol;
		type  = vartype;
		esqlInd = indVar;
		esqlLen      = esqvar;
		if (mode == null)
			modeIO=MODE_IO_NONE;
		else if ("IN".equals(mode))
			modeIO=MODE_IO_IN;
		else if ("OUT".equals(mode))
			modeIO=MODE_IO_OUT;
		else
			modeIO=MODE_IO_INOUT;
		if(hostvar instanceof PicNativeFloat ) {
			fSqlType = Types.REAL;
		}else if(hostvar instanceof PicNativeDouble) {
			fSqlType = Types.DOUBLE;
		}else if(hostvar instanceof ObjectVar) {
			fSqlType = Types.LONGVARBINARY;
		}else if(hostvar instanceof NumericVar) {
			fSqlType = Types.NUMERIC;
		}else {
			fSqlType = Types.CHAR;
		}
		if(sqltype != -1) {
			fSqlType =sqltype;
		}
	}
	
	/**
	 * Returns true only when i ends above zero, which happens when the text read is longer than
	 * the host variable. Example: a 5-character host variable, default trim mode and column value
	 * "ABCDEFG" give i = 7, so the indicator is set to 7 and the result is true.
	 */
	private boolean toVar(int colIdx, ResultContainer res , int keptSpaces) throws SQLException
	{
		int       i = 0;
		byte[]    bContent = null; 
		resultNull = false;
		// Native float and double leave i at 0, so SQL NULL shows only through wasNull at the end.
		if(hostVar instanceof PicNativeFloat) {
			((PicNativeFloat)hostVar).set(res.getFloat(colIdx));
		}else if(hostVar instanceof PicNativeDouble) {
			((PicNativeDouble)hostVar).set(res.getDouble(colIdx));
		}else if(hostVar instanceof ObjectVar) {
			// A BLOB column is read whole into a byte array, with its length cast to int; any
			// other column type goes through getObject, and missing metadata counts as NULL.
			Object o;
			ResultSetMetaData rsMD = res.getMetaData();
			if(rsMD != null) {
				switch(rsMD.getColumnType(colIdx)) {
				case (Types.BLOB):
					Blob blb = res.getBlob(colIdx);
					o = blb != null ? blb.getBytes(1, (int) blb.length()) : null;
					break;
				default:
					o = res.getObject(colIdx);
					break;
				}
			}else {
				o= null;				
			}
			if(o != null) {
				// With a cursor handle bound, the handle receives the value (a ResultSet, or null
				// for any other object), and the host variable stays unchanged.
				if(cursHndl != null) {
					if(o instanceof ResultSet) {
						cursHndl.setRs((ResultSet)o);
					}else{
						cursHndl.setRs(null);
					}
				}else {
					((ObjectVar)hostVar).setId(o);
				}
				i = 0; 
			}else {
				i = -1;
			}
		}else if(hostVar instanceof NumericVar) {
			// A BigDecimal is stored exactly; any other object goes through its string form; NULL
			// stores zero and sets i to -1.
			Object o = res.getObject(colIdx);
			if(o != null) {
				if(o instanceof BigDecimal) {
					((NumericVar)hostVar).set( (BigDecimal) o);
				}else {
					((NumericVar)hostVar).set(o.toString());
				}
				i = 0;
			}else {
				((NumericVar)hostVar).set(0);
				i = -1;
			}
		} else if ( hostVar instanceof PicX && (hostVar.isSqlBinary() || EsqlRuntime.picXHandling == 1)) {
			byte[] oa = res.getBytes(colIdx);
			if (oa != null) {
				hostVar.sqlSetBytes(oa);
				if (esqlLen != null)
				    esqlLen.set(oa.length);
			} else {
				i = -1;
			}
          } else {
			Object o;
			// In driver-row mode, or when picXHandling is 2, getDb2Object may return an empty
			// placeholder string for wide character or binary columns; the real bytes are read
			// further down.
			if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2 ) {
				o = res.getDb2Object(colIdx);
				if(o == objNoColToGet) return true;
			} else {
			    o = res.getObject(colIdx);
			}
			if(o != null) {
				String s;
			// Time, Timestamp and Date are formatted only when their format is configured;
			// otherwise they fall through to the toString branch.
			if (timeFormat != null && (o instanceof Time)) {
					s = timeFormat.format(o);
			} else if(timestampFormat != null && (o instanceof Timestamp)){
                try {
                    s = timestampFormat.format(((Timestamp) o).toLocalDateTime());
                }catch(Exception e) {
                    if(log !=null) log.info("EsqlHostVar: Exception on TimeStamp formatting, TimeStamp converted to String "+hostVar.getName()+ e);
                    s = o.toString();
                }
			} else if (dateFormat != null && (o instanceof Date)) {
				s = dateFormat.format(o);
			}else if (o instanceof Clob) {
				// CLOB and BLOB are read whole; BLOB bytes are decoded with the platform default
				// charset.
				s = ((Clob)o).getSubString(1, (int) ((Clob)o).length());
			}else if (o instanceof Blob) {
				s = new String(((Blob)o).getBytes(1, (int) ((Blob)o).length()));
			} else if ( EsqlRuntime.db2DataRowAsByteThreshold <= 0) {
				// With picXHandling 2, binary columns keep their raw bytes in bContent; a NULL
				// byte array becomes an empty string and a plain set.
				if ( EsqlRuntime.picXHandling == 2 && (res.getMetaData().getColumnType(colIdx) == Types.VARBINARY || res.getMetaData().getColumnType(colIdx) == Types.BINARY)) { 
					s = (bContent = res.getBytes(colIdx)) != null ? new String(bContent) : "";
				} else if (EsqlRuntime.picXHandling == 1) {
					s = new String(bContent = res.getBytes(colIdx));
				} else {
					s = o.toString();
				}
			} else {
				// With the row threshold active, the text comes from the raw row bytes;
				// getDataAsBytes relies on the row descriptor that getDb2Object loaded earlier in
				// this same container.
				s = new String (bContent = res.getDataAsBytes(colIdx));
				if(log != null) {
					try {
						Object o1 = res.getObject(colIdx);
					}catch (Exception f) {
						log.info("EsqlHostVar: Exception getObject on col "+colIdx+" " + res.getMetaData().getTableName(colIdx)+"."+res.getMetaData().getColumnName(colIdx));
					}
				}				  
			}
				// The length is the character count before any trimming.
				if (esqlLen != null)
					esqlLen.set(s.length());
				// When raw bytes were read they are copied unchanged, which keeps the database
				// encoding; otherwise the decoded string is stored.
				if(bContent != null) {
					if(log !=null) log.info("EsqlHostVar: before setBytes ["+bytesToHex(bContent)+"]");
					hostVar.sqlSetBytes(bContent);
				}else {
				   hostVar.set(s);
				}
				// Example: s = "AB   " and a 3-character host variable give len 2 under TRIM_ALL2,
				// so i is 0; the default branch compares 5 > 3 and gives i 5; keptSpaces 3 always
				// gives 0.
				if(keptSpaces == TRIM_ALL2) {
					int len = s.length();
					// Counts trailing spaces back from the end; setting j to 0 ends the loop at
					// the first non-space.
					for(int j = s.length(); j > 0 ; j--) {
						if(s.charAt(j-1) == ' ' ) {
							len--;
						}else{
							j= 0;
						}
					}
					if (len > hostVar.getLength()) {
						i = len;
					}else {
						i= 0;
					}
				}else if (keptSpaces == 3){
					i = 0;
				}else if (s.length() > hostVar.getLength()) {
					i=s.length();
				}else {
					i = 0;
				}
			}else {
				// NULL clears the host variable to an empty string and marks i as -1.
				hostVar.set("");
				i = -1;
			}
		}
		// wasNull must come after the column getter, because it reports on the last value read; a
		// NULL reported there sets the indicator to -1 whatever i was.
		if(esqlInd != null) {
			if(res.wasNull(colIdx)) {
				esqlInd.set(-1);
			} else {
				esqlInd.set(i);
			}
		} else if(res.wasNull(colIdx)) {
			resultNull=true;
		}
		return i > 0;
	}

	boolean toVar(int colIdx, ResultSet rs) throws SQLException {
		// Fixes keptSpaces at 1, so toVar uses its default overflow test.
		return toVar(colIdx, new ResultContainer(rs),1);
	}

	boolean toVar(int colIdx, CallableStatement cs , int keptSpaces) throws SQLException {
		// IN parameters have no value to read back, so nothing is read and false is returned.
		if( modeIO != MODE_IO_IN) {
			return toVar(colIdx, new ResultContainer(cs), keptSpaces);
		}
	    return false;
	}

	/**
	 * Scans back from the end but never below index trim0, so trim0 = 1 keeps one character: "   "
	 * becomes " ". TRIM_ALL2 stops only at characters above a space, so "AB\0 " becomes "AB";
	 * other modes also stop at NUL and give "AB\0". Empty text yields "".
	 */
	public static String rtrim(CobolVar g, int trim0, int keptSpaces) {
		char[] ca = g.toString().toCharArray();
		int end = ca.length - 1;
		while (end >= trim0) {
		    if (keptSpaces == TRIM_ALL2  ? 	ca[end] > ' ' : ca[end] > ' ' || ca[end] == '\0') break;
		    --end;
		}
		return new String(ca, 0, end + 1);
	}

	void fromVar(int position, PreparedStatement pst , int keptSpaces) {
		// OUT parameters are not bound; an SQLException is logged and swallowed, so the statement
		// runs with this parameter left unset.
		if ( modeIO != MODE_IO_OUT) {
			try {
				_fromVar( position, pst , keptSpaces); 
			} catch(SQLException e) {
				if(log != null) log.info("EsqlHostVar_n: excepition setting parameter "+hostVar.getName()+ e);
				
			}
		}
	}

	/**
	 * A negative indicator, when present, sends SQL NULL of fSqlType before the host variable is
	 * looked at.
	 */
	private void _fromVar(int i, PreparedStatement pst, int keptSpaces) throws SQLException
	{
		if (esqlInd != null && esqlInd.integer() < 0) {
			pst.setNull(i, fSqlType);
		} else if(hostVar instanceof PicNativeFloat) { 
			pst.setFloat(i, ((PicNativeFloat)hostVar).tofloat());
		}else if(hostVar instanceof PicNativeDouble) { 
			pst.setDouble(i, ((PicNativeDouble)hostVar).todouble());
		} else if(hostVar instanceof ObjectVar) {
			// A cursor handle is not bound as a value but kept in cursHndl for regOutVar and
			// toVar; byte arrays and other objects go through setObject, and a null id sends SQL
			// NULL.
			Object id = ((ObjectVar)hostVar).getId();
			if (id != null) {
				if (id instanceof EsqlCursorHndl) {
					cursHndl = (EsqlCursorHndl)id;
				} else if (id instanceof byte[]){
					pst.setObject(i, (byte[])id);
				} else {
				    pst.setObject(i, id);
				}
			}else {
				pst.setNull(i, fSqlType);
			}
		}else if(hostVar instanceof NumericVar) { 
			// An integer of at most 18 digits fits in a long, since a long holds any 18-digit
			// value; for example, S9(18) goes through setLong, while 9(5)V99 goes through
			// BigDecimal.
			if (((NumericVar)hostVar).scale() <= 0 && ((NumericVar)hostVar).intLength() <= 18)
				pst.setLong(i, ((NumericVar)hostVar).num().longValue());
			else
				pst.setBigDecimal(i, ((NumericVar)hostVar).num().bigDecimalValue());
		} else if ( hostVar instanceof PicX && hostVar.isSqlBinary()) {
			// Sends raw bytes from the host variable's memory; for example, length 10 with esqlLen
			// 4 sends 4 bytes.
			int len = hostVar.length();
			if(esqlLen!=null && esqlLen.toint()<len) len=esqlLen.toint();
			pst.setBinaryStream(i, new ByteArrayInputStream(hostVar.getMemory().toByteArray(hostVar.getOffset(),len), 0, len), len);
		} else if(fSqlType == Types.CLOB && modeIO != MODE_IO_NONE ) {
			SerialClob clb;
			if (esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
				clb = new SerialClob(hostVar.toString().substring(0, esqlLen.toint()).toCharArray());
			}else {
				clb = new SerialClob(hostVar.toString().toCharArray());
			}
			pst.setClob(i, clb);
		} else if(fSqlType == Types.BLOB && modeIO != MODE_IO_NONE ) {
			SerialBlob blb;
			if (esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
				blb = new SerialBlob(hostVar.toString().substring(0, esqlLen.toint()).getBytes());
			}else {
				blb = new SerialBlob(hostVar.toString().getBytes());
			}
			pst.setBlob(i, blb);
		} else if (fSqlType == Types.CHAR  && (modeIO != MODE_IO_NONE || EsqlRuntime.picXHandling != 0) ) {
			switch(keptSpaces) {
				case(TRIM_NONE):
					if(esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
                       if ( EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2) {
                           paramSetString(pst, i, hostVar.toString().substring(0,esqlLen.toint()));
                       } else if (EsqlRuntime.picXHandling == 1) {
                           // Sends esqlLen raw bytes from the start of the host variable, skipping
                           // character conversion.
                           pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),esqlLen.toint()));
                       } else {
                           pst.setString(i, hostVar.toString().substring(0,esqlLen.toint()));
                       }
					}else {
                       if(EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2) {
                           paramSetString(pst, i, hostVar.toString());
                       } else if (EsqlRuntime.picXHandling ==1) {
                           pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),hostVar.toString().length()));
                       } else {
                           pst.setString(i, hostVar.toString());
                       }
					}
					break;
				case(TRIM_ALL):
				case(TRIM_ALL2):
					if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,0, keptSpaces).length()) {
                       if ( EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2) {
                           paramSetString(pst, i, rtrim(hostVar ,0,keptSpaces).substring(0,esqlLen.toint()));
                       } else if (EsqlRuntime.picXHandling ==1) {
                           // The byte count equals the trimmed and capped character count, taken
                           // from the start of the host memory.
                           pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),rtrim(hostVar ,0,keptSpaces).substring(0,esqlLen.toint()).length()));
                       } else {
                           pst.setString(i, rtrim(hostVar ,0,keptSpaces).substring(0,esqlLen.toint()));
                       }
                    } else {
                       if(EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling != 1 ) {
                           paramSetString(pst, i, rtrim(hostVar ,0,keptSpaces));
                       } else if (EsqlRuntime.picXHandling ==1) {
                           pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),rtrim(hostVar ,0,keptSpaces).length()));
                       } else {
                           pst.setString(i, rtrim(hostVar ,0,keptSpaces));
                       }
                    }
					break;
				default:
					if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,1, keptSpaces).length()) {
					   if ( EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2 ) {
						  paramSetString(pst, i, rtrim(hostVar ,1,keptSpaces).substring(0,esqlLen.toint()));
					   } else if (EsqlRuntime.picXHandling ==1) {
						   pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),rtrim(hostVar ,1,keptSpaces).substring(0,esqlLen.toint()).length()));
					   } else {
						   pst.setString(i, rtrim(hostVar ,1,keptSpaces).substring(0,esqlLen.toint()));
					   }
				    } else {
					   if(EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2 ) {
						   paramSetString(pst, i, rtrim(hostVar ,1,keptSpaces));
					   } else if (EsqlRuntime.picXHandling ==1) {
						   pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),rtrim(hostVar ,1,keptSpaces).length()));
					   } else {
						   pst.setString(i, rtrim(hostVar ,1,keptSpaces));
					   }
				    }
			}
		}else{
			// Remaining cases bind a String through setObject and leave conversion to the driver's
			// target type.
			switch(keptSpaces) {
				case(TRIM_NONE):
					if(esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
						pst.setObject(i,hostVar.toString().substring(0,esqlLen.toint()));
					}else {
						pst.setObject(i, hostVar.toString());
					}
					break;
                case(TRIM_ALL) :
				case(TRIM_ALL2):
					if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,0, keptSpaces).length()) {
						pst.setObject(i,rtrim(hostVar ,0, keptSpaces).substring(0,esqlLen.toint()));
					}else {
						pst.setObject(i, rtrim(hostVar ,0, keptSpaces));
					}
					break;
				default:
					if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,1, keptSpaces).length()) {
						pst.setObject(i, rtrim(hostVar ,1, keptSpaces).substring(0,esqlLen.toint()));
					}else {
						pst.setObject(i, rtrim(hostVar ,1, keptSpaces));
					}
			}
		}
	}

	int getCol() {
		return col;
	}

	CobolVar getVar() {
		return hostVar;
	}
	
	void regOutVar(int col, CallableStatement cs) {
		// A bound cursor handle supplies its own SQL type, so a cursor output parameter is
		// registered with that type instead of fSqlType.
		if(cursHndl == null) {
			regOutVar(col, cs, fSqlType);
		}else {
			regOutVar(col, cs, cursHndl.getCurSqlType());
		}
	}
	
	void regOutVar(int col, CallableStatement cs, int type ) {
		if ( modeIO != MODE_IO_IN ) {
			try {
				cs.registerOutParameter(col, type);
		    } catch (SQLException e) {
		    	// A failed registration turns the variable into IN without raising an error, so
		    	// toVar later skips reading it back.
		    	modeIO = MODE_IO_IN;
			}
		}
	}
	
	boolean isResultNull() {
		return resultNull;
	}

	public void setHostVar(CobolVar hostvar, int vartype, int varcol, NumericVar esqlind, NumericVar esqlvar, String mode) {
	        setHostVar(hostvar, vartype, varcol, esqlind, esqlvar, mode, (short) -1);
	}
	
	/**
	 * Reinitialises the object the same way the constructor does, so one instance can be reused
	 * for another host variable; it also keeps the raw sqltype in sqlType.
	 */
	public void setHostVar(CobolVar hostvar, int vartype, int varcol, NumericVar esqlind, NumericVar esqlvar, String mode, short sqltype) {
		hostVar = hostvar;
		type = vartype;
		col  = varcol;
		type  = vartype;
		sqlType = sqltype;
		esqlInd = esqlind;
		esqlLen = esqlvar;
		if (mode == null)
			modeIO=MODE_IO_NONE;
		else if ("IN".equals(mode))
			modeIO=MODE_IO_IN;
		else if ("OUT".equals(mode))
			modeIO=MODE_IO_OUT;
		else
			modeIO=MODE_IO_INOUT;
				
		if(hostvar instanceof PicNativeFloat ) {
			fSqlType = Types.REAL;
		}else if(hostvar instanceof PicNativeDouble) {
			fSqlType = Types.DOUBLE;
		}else if(hostvar instanceof ObjectVar) {
			fSqlType = Types.LONGVARBINARY;
		}else if(hostvar instanceof NumericVar) {
			fSqlType = Types.NUMERIC;
		}else {
			fSqlType = Types.CHAR;
		}
		if(sqltype != -1) {
			fSqlType =sqltype;
		}
	}
	
	/**
	 * Writes the host variable into the current row of an updatable ResultSet. Unlike _fromVar,
	 * numerics always go through BigDecimal, the binary path ignores esqlLen, the CHAR path needs
	 * a declared mode, and picXHandling is not consulted.
	 */
	public void updateVar(int i, ResultSet rs) throws SQLException {
		if (esqlInd != null && esqlInd.integer() < 0) {
			rs.updateNull(i);
		} else {
			// The trim mode is read from configuration on every call, with TRIM_LEAVE1 as the
			// default.
			int keptSpaces = Config.getIntProperty(".jdbc.kept_spaces", TRIM_LEAVE1);
			if(hostVar instanceof PicNativeFloat) { 
				rs.updateFloat(i, ((PicNativeFloat)hostVar).tofloat());
			}else if(hostVar instanceof PicNativeDouble) { 
				rs.updateDouble(i, ((PicNativeDouble)hostVar).todouble());
			} else if(hostVar instanceof ObjectVar) {
				Object id = ((ObjectVar)hostVar).getId();
				if (id != null) {
					if (id instanceof EsqlCursorHndl) {
						cursHndl = (EsqlCursorHndl)id;
					} else if (id instanceof byte[]){
						rs.updateObject(i, (byte[])id);
					} else {
					    rs.updateObject(i, id);
					}
				}else {
			        rs.updateNull(i);
				}
			}else if(hostVar instanceof NumericVar) { 
				rs.updateBigDecimal(i, ((NumericVar)hostVar).num().bigDecimalValue());
			} else if ( hostVar instanceof PicX && hostVar.isSqlBinary()) {
				int len = hostVar.length();
				rs.updateBinaryStream(i, new ByteArrayInputStream(hostVar.getMemory().toByteArray(hostVar.getOffset(),len), 0, len), len);
			} else if(fSqlType == Types.CLOB && modeIO != MODE_IO_NONE ) {
				SerialClob clb;
				if (esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
					clb = new SerialClob(hostVar.toString().substring(0, esqlLen.toint()).toCharArray());
				}else {
					clb = new SerialClob(hostVar.toString().toCharArray());
				}
				rs.updateClob(i, clb);
			} else if(fSqlType == Types.BLOB && modeIO != MODE_IO_NONE ) {
				SerialBlob blb;
				if (esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
					blb= new SerialBlob(hostVar.toString().substring(0, esqlLen.toint()).getBytes());
				}else {
					blb = new SerialBlob(hostVar.toString().getBytes());
				}
				rs.updateBlob(i, blb);
			} else if (fSqlType == Types.CHAR  && modeIO != MODE_IO_NONE ) {
				switch(keptSpaces) {
					case(TRIM_NONE):
						if(esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
							rs.updateString(i,hostVar.toString().substring(0,esqlLen.toint()));
						}else {
							rs.updateString(i, hostVar.toString());
						}
						break;
	                case(TRIM_ALL) :
					case(TRIM_ALL2):
						if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,0, keptSpaces).length()) {
							rs.updateString(i,rtrim(hostVar ,0, keptSpaces).substring(0,esqlLen.toint()));
						}else {
							rs.updateString(i, rtrim(hostVar ,0, keptSpaces));
						}
						break;
					default:
						if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,1, keptSpaces).length()) {
							rs.updateString(i, rtrim(hostVar ,1, keptSpaces).substring(0,esqlLen.toint()));
						}else {
							rs.updateString(i, rtrim(hostVar ,1, keptSpaces));
						}
				}
			}else{
				switch(keptSpaces) {
					case(TRIM_NONE):
						if(esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
							rs.updateObject(i,hostVar.toString().substring(0,esqlLen.toint()));
						}else {
							rs.updateObject(i, hostVar.toString());
						}
						break;
	                case(TRIM_ALL):
					case(TRIM_ALL2):
						if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,0, keptSpaces).length()) {
							rs.updateObject(i,rtrim(hostVar ,0, keptSpaces).substring(0,esqlLen.toint()));
						}else {
							rs.updateObject(i, rtrim(hostVar ,0, keptSpaces));
						}
						break;
					default:
						if(esqlLen!=null && esqlLen.toint()<rtrim(hostVar ,1, keptSpaces).length()) {
							rs.updateObject(i, rtrim(hostVar ,1, keptSpaces).substring(0,esqlLen.toint()));
						}else {
							rs.updateObject(i, rtrim(hostVar ,1, keptSpaces));
						}
				}
			}
		}
	}
	
	public short getFSqlType() {
		return fSqlType;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setSpecType(int specType) {
		this.specType = specType;
	}
	
	public int getSpecType() {
		return specType;
	}
	
	/**
	 * Chooses between raw host bytes and setString. Parameter metadata is queried only for long
	 * host variables or when picXHandling is 2, and a failed query leaves t at -1, which falls
	 * back to setString. On the byte path, s is not used: bytes come straight from host memory.
	 */
	private void paramSetString(PreparedStatement pst , int i , String s ) throws SQLException
	{ 
	try {
	          int t = -1;
	          int p = -1;
	          int l = hostVar.getLength();
	          try{
	                  if ( l >= EsqlRuntime.db2DataRowAsByteThreshold ||
	                       EsqlRuntime.picXHandling == 2) {	
	                       t = pst.getParameterMetaData().getParameterType(i);
	                       p = pst.getParameterMetaData().getPrecision(i);
	                  }
	              }catch(Exception f) {
	                  if(log !=null) log.info("EsqlHostVar: exception on getType parameter (paramSetString) "+ hostVar.getName()+ f);
	              }


	          // Raw bytes go to CHAR or VARCHAR parameters when the host length reaches a positive
	          // threshold, or to binary parameters when picXHandling is 2.
	          if (( (t == Types.CHAR || t == Types.VARCHAR) &&  l >= EsqlRuntime.db2DataRowAsByteThreshold && EsqlRuntime.db2DataRowAsByteThreshold > 0) ||
	              ( (t == Types.VARBINARY || t == Types.BINARY) && EsqlRuntime.picXHandling == 2 )) {
	              int n = 0;
	        	  if (esqlLen!=null && esqlLen.toint()<hostVar.toString().length()) {
	        		  n =esqlLen.toint(); 
	        	  }else {
	        		  n = hostVar.toString().length();
	        	  }
	        	  if(log != null) {
	        		  log.info("EsqlHostVar: paramSetParameter "+ hostVar.getName()+" len="+l+" setBytes "+ pst.getParameterMetaData().getParameterType(i) +", "+ s.getBytes().length+", "+ s.getBytes());
	        		  log.info("EsqlHostVar: paramSetParameter value   ["+bytesToHex(s.getBytes())+"]");
	        		  log.info("EsqlHostVar: paramSetParameter hostVar ["+bytesToHex(hostVar.getMemory().toByteArray(hostVar.getOffset(),n))+"]"+n);
	        	  }
	              // Example: host text 100 long, esqlLen 60 and parameter precision 50 send 50
	              // bytes; a precision of 0 or less is ignored.
	              if (p > 0 && p < n) {
	            	  n = p;
		          }
	              pst.setBytes(i, hostVar.getMemory().toByteArray(hostVar.getOffset(),n));
	          }else {
	              pst.setString(i, s);
	          }
		}catch(Exception f) {
			if(log !=null) log.info("EsqlHostVar: exception fromVar parameter (paramSetString) "+ hostVar.getName()+ f);
			  // The exception is logged and then rethrown, so fromVar can catch it.
			  throw f;
		}
	 }

	
	
	static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
	/**
	 * Writes each byte as two uppercase hex digits, high nibble first; for example, 0x4A becomes
	 * "4A". Used only for log output.
	 */
	static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ ) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = HEX_ARRAY[v >>> 4];
        hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
		}
			return new String(hexChars);
	}	
	
	//Inner class
	public static class ResultContainer
	{
		private static final Logger          log = LoggerFactory.get (256);
		
		//--- vars
		private final  ResultSet          rs;
		private final  CallableStatement  cs;
		private static Method             getDBRowDataAsBytes ;
		private static Method             getDBRowDescriptor;
		private static Method             exec ;
		static         Class[]            nullParamClass = new Class[] {};
		static         Object[]           nullParam      = new Object[] {};
		private        Object[]           rowObj         = null;
		private        byte[]             rowData        = null;
		private        int[]              rowOffs        = null;
		private        int[]              rowInfo        = null;
		static{
            if (EsqlRuntime.db2DataRowAsByteThreshold > 0) {
	            try {
	                Class  c = Class.forName("com.ibm.db2.jcc.DB2ResultSet");
	                getDBRowDataAsBytes = c.getMethod("getDBRowDataAsBytes", nullParamClass);
	                getDBRowDescriptor = c.getMethod("getDBRowDescriptor", nullParamClass);
	            }
	            catch (Exception e)
	            {
	                throw new VelteraRuntimeException(e);
	            }
            }
		}
		
		ResultContainer(CallableStatement cs) {
			this.rs = null;
			this.cs = cs;
		}

		ResultContainer(ResultSet rs) {
			this.rs = rs;
			this.cs = null;
		}


		boolean wasNull(int col) throws SQLException { 
			// Statement parameters use the statement's own null flag; result columns may check the
			// cached raw row in intWasNull.
			return cs != null ?  cs.wasNull():  intWasNull(col);
		}
		
		Object getObject(int col) throws SQLException {
			return cs != null ?  cs.getObject(col) : rs.getObject(col);
		}
		Object getDb2Object(int col) throws SQLException {
			return cs != null ?  cs.getObject(col) : getIntObject(col);
		}
		
		float getFloat(int col) throws SQLException { 
			return cs != null ?  cs.getFloat(col) : rs.getFloat(col);
		}

		double getDouble(int col) throws SQLException { 
			return cs != null ?  cs.getDouble(col) : rs.getDouble(col);
		}
		
		Blob getBlob(int col) throws SQLException { 
			return cs != null ?  cs.getBlob(col) : rs.getBlob(col);
		}
		
		ResultSetMetaData getMetaData() throws SQLException {
			return cs != null ?  cs.getMetaData() : rs.getMetaData();
		}

		
		byte[] getBytes(int col) throws SQLException {
			return cs != null ?  cs.getBytes(col) : rs.getBytes(col);
		}

		byte[] getDataAsBytes(int col) throws SQLException {
			// For statements, the text is encoded with the platform default charset; for result
			// sets the raw row is used.
			return cs != null ?  cs.getString(col).getBytes() : doDb2Bytes(col);
		}
		/**
		 * Past the last column it returns the sentinel. In driver-row mode it returns an empty
		 * placeholder (always when picXHandling is 1) so toVar reads raw bytes instead. The
		 * descriptor holds four ints per column: column 3 uses entry 9 for the type and entry 11
		 * for the length.
		 */
		Object getIntObject(int col) throws SQLException {
			Object  o=null;
			if (rs.getMetaData().getColumnCount()< col) return objNoColToGet;
			
			if ( EsqlRuntime.db2DataRowAsByteThreshold > 0) {
				if( EsqlRuntime.picXHandling == 1) return  ""; 
                try {
                	rowInfo = (int[]) getDBRowDescriptor.invoke(rs, nullParam);
                } catch (Exception e) {
                	if(log != null) log.info("EsqlHostVar: exception invoke db2 "+ e);
                }
	            // When the descriptor call fails, type and length default to 0, so the column is
	            // read through getObject.
	            int t1 = rowInfo != null ? rowInfo[4*(col-1)+1] : 0; //type
	            int t2 = rowInfo != null ? rowInfo[4*(col-1)+3] : 0; //length
	            if (t2 >= EsqlRuntime.db2DataRowAsByteThreshold && (t1 == 448 || t1 == 452 || t1 == 453 || t1 == 449)) {
                        o = "";
	            } else {
                        o = rs.getObject(col);
	            }
			} else {
				// With the row threshold off and picXHandling 2, binary columns return a
				// placeholder, and toVar reads their bytes itself.
				if( EsqlRuntime.picXHandling == 2 && 
					(rs.getMetaData().getColumnType(col) == Types.VARBINARY || 
					 rs.getMetaData().getColumnType(col) == Types.BINARY )) { 
					o = "";
				} else {
					o = rs.getObject(col);
				}
			}
			return o;
		}
	
		/**
		 * For a wide column of one of the listed types, it reports NULL when the two bytes at the
		 * column's row offset are not both zero. It needs rowData from an earlier doDb2Bytes on
		 * this container and otherwise falls back to rs.wasNull.
		 */
		boolean intWasNull(int col) throws SQLException { 
			boolean b=false;
			int t=0;
			if (EsqlRuntime.db2DataRowAsByteThreshold > 0 && rowInfo != null && rowData != null) {
				if(rowInfo[4*(col-1)+3] >= EsqlRuntime.db2DataRowAsByteThreshold) {
				   t=rowInfo[4*(col-1)+1];
				   switch(t) {
				     case(448):
				     case(452):
				     case(453):
				     case(449):
					     b = ((rowData[rowOffs[col-1]] == 0 && rowData[rowOffs[col-1] +1]==0) ? false : true);
					     break;
					 default:
						 b = rs.wasNull();
					  }
				   }else {
					   b = rs.wasNull();
				   }
			   } else {
				   b = rs.wasNull();
			   } 
			return b;
	    }

		/**
		 * Fetches the raw row data and per-column offsets through reflection. Each column starts
		 * with a two-byte null marker. Types 448 and 449 then carry a two-byte length before the
		 * data; the other two types use the descriptor length. Any other type, or the threshold
		 * switched off, reads through getBytes or getString.
		 */
		byte[] doDb2Bytes(int col) throws SQLException {
			Object  o=null;
			byte[] b;
	        if (EsqlRuntime.db2DataRowAsByteThreshold > 0) {
				   int t=rowInfo[4*(col-1)+1];
				   switch(t) {
				     case(448):
				     case(452):
				     case(453):
				     case(449):
				    	    try {
							      rowObj = (Object[]) getDBRowDataAsBytes.invoke(rs, nullParam);
							      rowData = (byte[]) rowObj[0];
								  rowOffs = (int[])rowObj[1];
	                        }catch (Exception e) {
	                        	if(log != null) log.info("EsqlHostVar: exception invoke db2 "+ e);
	                        }
				    		byte[] lb = new byte[2]; 
				    		int len=0;
				    		int ios= rowOffs[col-1]+2;
				    		if (t == 448 || t == 449) { // length in the first 2 bytes
							   System.arraycopy(rowData,rowOffs[col-1]+2,lb, 0, 2);
							   // Big-endian length: bytes 0x01 0x2C give 300, and the data starts
							   // four bytes after the column offset.
							   len =((lb[0] << 8) & 0x0000ff00)|((lb[1] << 0) & 0x000000ff);
							   ios= rowOffs[col-1]+4;
				    		} else {
				    		   len =rowInfo[4*(col-1)+3];
				    		}
				   		     b = new byte[len];
					     	if(log != null) log.info("EsqlHostVar: doDb2Bytes rowData[" + bytesToHex(rowData) + ", "+rowData.length+ "]" + rowOffs[col-1] + ", " + rowInfo[4*(col-1)+3]+ ", " + len );
					    // Data is copied only when the null marker is zero, so a NULL column
					    // yields a zero-filled array of the stated length.
					    if((rowData[rowOffs[col-1]] == 0 && rowData[rowOffs[col-1] +1]==0)) {
					    	System.arraycopy(rowData,ios,b, 0, b.length);
					    }
					    if(log != null) log.info("EsqlHostVar: doDb2Bytes Return["+ bytesToHex(b) +"]");
					    break;
					 default:
						 b = rs.getString(col).getBytes();
				   }
	        } else if (rs.getMetaData().getColumnType(col) == Types.VARBINARY || rs.getMetaData().getColumnType(col) == Types.BINARY ) {
					b= rs.getBytes(col);
            } else {
					b= rs.getString(col).getBytes();
	        } 
			return b;
	    }
	}
}
