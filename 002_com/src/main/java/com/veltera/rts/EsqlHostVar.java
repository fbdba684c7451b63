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

/**
 * Preprocessed representation of a host variable in an SQL statement.
 */
public class EsqlHostVar {
    /**
     * Every log call in this class checks for null, so the logger may be absent.
     */
    final Logger log = LoggerFactory.get(LoggerFactory.TR_ESQL);
	// Sentinel returned when the result set has fewer columns than requested
	private static final String objNoColToGet = "columnNotEnought";
	
	/**
	 * The host variable type is unknown
	 */
	public static final int HVT_UNKNOWN = 0;

	/**
	 * The host variable subclasses CobolVar
	 */
	public static final int HVT_CSTRING = 1;

	/**
	 * The host variable subclasses CobolVar and is a short
	 */
	public static final int HVT_SHORT = 2;

	/**
	 * The host variable subclasses CobolVar and is a long
	 */
	public static final int HVT_LONG = 3;

	/**
	 * The host variable subclasses CobolVar and is a float
	 */
	public static final int HVT_FLOAT = 4;

	/**
	 * The host variable subclasses CobolVar and is a double
	 */
	public static final int HVT_DOUBLE = 5;

	/**
	 * The host variable subclasses CobolVar and is a digit type
	 */
	public static final int HVT_CHARNUM = 6;

	/**
	 * The host variable subclasses CobolVar and is a ascii alphanumeric type
	 */
	public static final int HVT_COBALPHA = 7;

	/**
	 * The host variable subclasses CobolVar and is a packed type
	 */
	public static final int HVT_PACKED = 8;

	/**
	 * The host variable subclasses CobolVar and is a binary type
	 */
	public static final int HVT_BINARY = 9;

	/**
	 * No trailing space trimming
	 */
	public static final int TRIM_NONE = -1;

	/**
	 * Trim all trailing spaces
	 */
	public static final int TRIM_ALL = 0;

	/**
	 * Trim trailing spaces leaving the first character
	 */
	public static final int TRIM_LEAVE1 = 1;

	/**
	 * Trim all trailing spaces and control characters
	 */
	public static final int TRIM_ALL2 = 2;

	/**
	 * The host variable has no access mode
	 */
	public static final int MODE_IO_NONE = -1;

	/**
	 * The host variable access mode is IN
	 */
	public static final int MODE_IO_IN = 1;

	/**
	 * The host variable access mode is OUT
	 */
	public static final int MODE_IO_OUT = 2;

	/**
	 * The host variable access mode is either IN or OUT or both
	 */
	public static final int MODE_IO_INOUT = 3;

	/**
	 * The format of DATE values
	 */
	public static SimpleDateFormat dateFormat;
   
	/**
	 * The format of TIME values
	 */
	public static SimpleDateFormat timeFormat;
  
	/**
	 * The format of TIMESTAMP values
	 */
	public static DateTimeFormatter timestampFormat;

	/**
	 * Translator between JDBC and host variable
	 */
	public CobolVar hostVar;

	/**
	 * The host variable type (HVT_UNKNOWN, HVT_CSTRING, etc)
	 */
	public int type;

	/**
	 * The order of the column value when read
	 */
	public int col;

	/**
	 * The preprocess SQL type of the host var
	 */
	public short fSqlType;

	/**
	 * The indicator variable, set to -1 on NULL values or to the length of truncated values
	 */
	public NumericVar esqlInd;

	public static class ResultContainer {
		private static final Logger log = LoggerFactory.get(LoggerFactory.TR_ESQL);
		private final ResultSet rs;
		private final CallableStatement cs;
		// Reflection buffers for get/checkDBRowDesc
	    private static Method getDBRowDataAsBytes;
	    private static Method getDBRowDescriptor;
	    private static Method exec;
	    static Class[] nullParamClass = {};
	    static Object[] nullParam = {};
	    private Object[] rowObj = null;
	    private byte[] rowData = null;
	    private int[] rowOffs = null;
	    private int[] rowInfo = null;
		
	    static {
		   	// The DB2 reflection handles are looked up only when a threshold is set; when the
		   	// class or its methods are missing, class loading fails with an
		   	// VelteraRuntimeException.
		   	if (EsqlRuntime.db2DataRowAsByteThreshold > 0) {
				try {
			        Class c = Class.forName("com.ibm.db2.jcc.DB2ResultSet");
			        getDBRowDataAsBytes = c.getMethod("getDBRowDataAsBytes", nullParamClass);
			        getDBRowDescriptor = c.getMethod("getDBRowDescriptor", nullParamClass);
				} catch (Exception e) {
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

		boolean wasNull(int columnIndex) throws SQLException {
			// A CallableStatement keeps a single wasNull flag, so it must be called right after
			// the get for that column.
			return cs != null ? cs.wasNull() : intWasNull(columnIndex);
		}

		Object getObject(int columnIndex) throws SQLException {
			return cs != null ? cs.getObject(columnIndex) : rs.getObject(columnIndex);
		}

		Object getDb2Object(int columnIndex) throws SQLException {
			return cs != null ? cs.getObject(columnIndex) : getIntObject(columnIndex);
		}

		float getFloat(int columnIndex) throws SQLException {
			return cs != null ? cs.getFloat(columnIndex) : rs.getFloat(columnIndex);
		}

		double getDouble(int columnIndex) throws SQLException {
			return cs != null ? cs.getDouble(columnIndex) : rs.getDouble(columnIndex);
		}

		Blob getBlob(int columnIndex) throws SQLException {
			return cs != null ? cs.getBlob(columnIndex) : rs.getBlob(columnIndex);
		}

		ResultSetMetaData getMetaData() throws SQLException {
			return cs != null ? cs.getMetaData() : rs.getMetaData();
		}

		byte[] getBytes(int columnIndex) throws SQLException {
			return cs != null ? cs.getBytes(columnIndex) : rs.getBytes(columnIndex);
		}

		byte[] getDataAsBytes(int columnIndex) throws SQLException {
			// For a CallableStatement the column is read as a string and converted with the
			// platform charset; the row-buffer path applies only to result sets.
			return cs != null ? cs.getString(columnIndex).getBytes() : doDb2Bytes(columnIndex);
		}
		
		Object getIntObject(int columnIndex) throws SQLException {
			Object result = null;
			// Verify number of columns received from drv
			if (rs.getMetaData().getColumnCount() < columnIndex) {
				// The sentinel is returned as the same String instance so toVar can detect it with
				// an identity check; an equal string read from the database is a different object
				// and is not mistaken for it.
				result = objNoColToGet;
				return result;
			}
			// Is the threashold specified by user?
			if (EsqlRuntime.db2DataRowAsByteThreshold > 0) {
				// With picXHandling 1 under a threshold the object is replaced by an empty
				// non-null string, so toVar goes on to read the column bytes instead of treating
				// the value as NULL.
				if (EsqlRuntime.picXHandling == 1) {
					// do nothing, return ""
					result = "";
				} else {
					try {
						rowInfo = (int[]) getDBRowDescriptor.invoke(rs, nullParam);
					} catch (Exception e) {
						if (log != null)
							log.info("EsqlHostVar: exception invoke db2 " + e);
					}	
					// rowInfo holds four ints per column, so column n (1-based) starts at 4*(n-1);
					// slot +1 is read as the type code and slot +3 as the length compared with the
					// threshold. Example: column 3 reads its type from index 9 and its length from
					// index 11.
					int colType = rowInfo != null ? rowInfo[4*(columnIndex-1) + 1] : 0;
					// When the descriptor could not be read, rowInfo is null and the length reads
					// as 0, so any positive threshold sends the column through rs.getObject.
					if (((rowInfo != null ? rowInfo[4*(columnIndex-1) + 3] : 0) < EsqlRuntime.db2DataRowAsByteThreshold)
						|| !(colType == 448 || colType == 452 || colType == 453 || colType == 449)) {
						result = rs.getObject(columnIndex);
					} else {
						// do nothing, return ""
						result = "";
					}			 
				}
			} else if ((EsqlRuntime.picXHandling == 2) 
					&& ((rs.getMetaData().getColumnType(columnIndex) == Types.BINARY) 
							|| ((rs.getMetaData().getColumnType(columnIndex) == Types.VARBINARY))))
				result = "";
			else {
				result = rs.getObject(columnIndex);
			}
			return result;
		}
		
		boolean intWasNull(int columnIndex) throws SQLException {
			boolean result = false;
			// Is the threashold specified by user?
			if (EsqlRuntime.db2DataRowAsByteThreshold > 0 && rowInfo != null && rowData != null
				 && rowInfo[4*(columnIndex-1) + 3] >= EsqlRuntime.db2DataRowAsByteThreshold) { 
				// check ad hoc for null
				int typeCode = rowInfo[4*(columnIndex-1) + 1]; 
				if (typeCode == 448 || typeCode == 452 || typeCode == 453 || typeCode == 449) {	
					// The two bytes at the column offset are its null indicator; both zero means a
					// value is present, anything else is reported as NULL without asking the
					// driver.
					if (rowData[rowOffs[columnIndex-1]] == 0
						 && rowData[rowOffs[columnIndex-1]+1] == 0) {
						result = false;
					} else {
						result = true;
					}
				} else {
					result = rs.wasNull();
				}
			} else {
				// use standard logic
				result = rs.wasNull();
			}	
			return result;
		}

		byte[] doDb2Bytes(int columnIndex) throws SQLException {
			byte[] result = null;
			// check Threshold (data longer then threshold)
			if (EsqlRuntime.db2DataRowAsByteThreshold > 0) {
				// When getIntObject could not load the descriptor, rowInfo is null and the column
				// is read with the regular logic.
				int typeCode = rowInfo != null ? rowInfo[4*(columnIndex-1) + 1] : 0; 
				if (typeCode == 448 || typeCode == 452 || typeCode == 453 || typeCode == 449) {	
					try {		
						// read bytes of all fields of the row
						rowObj = (Object[]) getDBRowDataAsBytes.invoke(rs, nullParam);
						rowData = (byte[]) rowObj[0];
						rowOffs = (int []) rowObj[1];
					} catch (Exception e) {
						if (log != null)
							log.info("EsqlHostVar: exception invoke db2 " + e);
					}		
					// the field starts after its 2 null indicator bytes
					int lenOfLenBytes = 0;
					// Offset from the column start to the first byte after the null indicator.
					int displ = 2;
					int len = 0;
					byte[] dataLen = new byte[2];
					// types 448 and 449 carry a 2 byte length prefix
					if (typeCode == 448 || typeCode == 449) {
						System.arraycopy(rowData, rowOffs[columnIndex-1] + displ, dataLen, 0, 2);
						// The length prefix is big-endian and unsigned; the masks stop sign
						// extension of the bytes. Example: prefix bytes 0x01 0x2C give 256 + 44 =
						// 300.
						len = ((dataLen[0]<<8) & 0xFF00) | ((dataLen[1]<<0) & 0xFF);
						lenOfLenBytes = 2;
					} else {
						len = rowInfo[4*(columnIndex-1) + 3];
					}
					// init result field
					result = new byte[len];
					if (log != null) {
						log.info("EsqlHostVar: doDb2Bytes rowData[" + bytesToHex(rowData) + ", " + rowData.length + "]" +
							      rowOffs[columnIndex-1] + ", " + rowInfo[4*(columnIndex-1) + 3] + ", " + len);	
					}
					// read data from buffer only if the null indicator bytes are 0
					if (rowData[rowOffs[columnIndex-1]] == 0 && rowData[rowOffs[columnIndex-1]+1] == 0) { 
						// The data starts after the 2 null indicator bytes plus the 2 length bytes
						// when present. For a NULL column the result stays all zeros at the
						// described length.
						System.arraycopy(rowData, (rowOffs[columnIndex-1] + lenOfLenBytes + displ) , result, 0, result.length);
					}	
					if (log != null)
						log.info("EsqlHostVar: doDb2Bytes Return[" + bytesToHex(result) + "]");
				} else {
					// use regular logic
					result = rs.getString(columnIndex).getBytes();	
				}	
				
			} else if ((rs.getMetaData().getColumnType(columnIndex) == Types.BINARY) 
					|| (rs.getMetaData().getColumnType(columnIndex) == Types.VARBINARY)) {		
				result = rs.getBytes(columnIndex);
			} else {
				// do nothing, regular logic
				result = rs.getString(columnIndex).getBytes();
			}	
			return result;
		}	
	}
	
	/** true when the query results returned a NULL */
	public boolean resultNull = false;

	/** 
	 * Optional maximum length of the value passed to the database; set to the
	 * length of the value read from the database.
	 */
	public NumericVar esqlLen;
	
	/** Information about the cursor variable */
	public EsqlCursorHndl cursHndl;
	
	/** The type of access for this host variable (MODE_IO_NONE, MODE_IO_IN...) */
	public int modeIO;

	/**
	 * The host variable name
	 */
	private String name;

	/**
	 * The host variable bindung spec type
	 */
	private int specType;

	/**
	 * The host variable JDBC type
	 */
	private short sqlType;

	static char[] HEX_ARRAY;

	static {
		try {
			// A missing or invalid pattern leaves the formatter null, and values of that type are
			// then converted with toString.
			dateFormat = new SimpleDateFormat(Config.getProperty3(".jdbc.dateformat", (String) null));
		} catch (NullPointerException | IllegalArgumentException e) {
			dateFormat = null;
		}
		try {
			timeFormat = new SimpleDateFormat(Config.getProperty3(".jdbc.timeformat", (String) null));
		} catch (NullPointerException | IllegalArgumentException e) {
			timeFormat = null;
		}
		try {
			timestampFormat = DateTimeFormatter.ofPattern(Config.getProperty3(".jdbc.timestampformat", (String) null));
		} catch (NullPointerException | IllegalArgumentException e) {
			timestampFormat = null;
		}
		HEX_ARRAY = "0123456789ABCDEF".toCharArray();
	}
	
	public EsqlHostVar() { }

	public EsqlHostVar(CobolVar hostVar, int type, int col, NumericVar esqlInd, NumericVar esqlLen) {
		this(hostVar, type, col, esqlInd, esqlLen, null);
	}

	public EsqlHostVar(CobolVar hostVar, int type, int col,
			NumericVar esqlInd, NumericVar esqlLen, String modeIO) {
		this (hostVar, type, col, esqlInd, esqlLen, modeIO, (short) -1);
	}
	
	public EsqlHostVar(CobolVar hostVar, int type, int col,
			NumericVar esqlInd, NumericVar esqlLen, String modeIO,
			short sqlType) {
		this.hostVar = hostVar;
		this.type = type;
		this.col = col;
		this.type = type;
		this.esqlInd = esqlInd;
		this.esqlLen = esqlLen;
		if (modeIO == null)
			this.modeIO = MODE_IO_NONE;
		else if ("IN".equals(modeIO))
			this.modeIO = MODE_IO_IN;
		else if ("OUT".equals(modeIO))
			this.modeIO = MODE_IO_OUT;
		else
			this.modeIO = MODE_IO_INOUT;

		if (hostVar instanceof PicNativeFloat)
			this.fSqlType = Types.REAL;
		else if (hostVar instanceof PicNativeDouble)
			this.fSqlType = Types.DOUBLE;
		else if (hostVar instanceof ObjectVar)
			this.fSqlType = Types.LONGVARBINARY;
		else if (hostVar instanceof NumericVar)
			this.fSqlType = Types.NUMERIC;
		else
			this.fSqlType = Types.CHAR;
		if (sqlType != -1)
			this.fSqlType = sqlType;
	}

	/**
	 * Copies one column into the host variable and sets the indicator. Returns true only when ret
	 * is positive, meaning the value was longer than the host variable and may have been
	 * truncated; ret is -1 for NULL and 0 otherwise.
	 */
	private boolean toVar(int columnIndex, ResultContainer rs, int trim_mode) throws SQLException {
		boolean res = false;
		byte[] arr = null;
		int ret = 0;
		// Reset on each call so a NULL from a previous fetch does not carry over.
		this.resultNull = false;
		if (hostVar instanceof PicNativeFloat) {
			((PicNativeFloat ) hostVar).set(rs.getFloat(columnIndex));
		} else if (hostVar instanceof PicNativeDouble) {
			((PicNativeDouble ) hostVar).set(rs.getDouble(columnIndex));
		} else if (hostVar instanceof ObjectVar) {
			Object o = null;
			ResultSetMetaData md = rs.getMetaData();
			if (md != null) {
				switch (md.getColumnType(columnIndex)) {
				case Types.BLOB:
					Blob blob = rs.getBlob(columnIndex);
					// The cast to int limits a BLOB read here to Integer.MAX_VALUE bytes.
					o = blob != null ? blob.getBytes(1L, (int) blob.length()) : null;
					break;
				default:
					o = rs.getObject(columnIndex);
				}
			}
			if (o != null) {
				// With a cursor handle the value is taken as a result set for that cursor; any
				// other type clears the cursor's result set.
				if (cursHndl != null) {
					if (o instanceof ResultSet)
						cursHndl.setRs((ResultSet) o);
					else
						cursHndl.setRs(null);
				} else
					((ObjectVar ) hostVar).setId(o);
				ret = 0;
			} else 
				ret = -1;
		} else if (hostVar instanceof NumericVar) {
			Object obj;
			if ((obj = rs.getObject(columnIndex)) != null) {
				if (obj instanceof BigDecimal)
					((NumericVar ) hostVar).set(((BigDecimal) obj));
				else
					((NumericVar ) hostVar).set(obj.toString());
				ret = 0;
			} else {
				((NumericVar ) hostVar).set(0);
				ret = -1;
			}
		} else if (hostVar instanceof PicX && (hostVar.isSqlBinary() || EsqlRuntime.picXHandling == 1)) {
			arr = rs.getBytes(columnIndex);
			if (arr != null) {
				hostVar.sqlSetBytes(arr);
				if (esqlLen != null)
					esqlLen.set(arr.length);
			} else
				ret = -1;
	    } else {
			Object o = null;
			if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2) {
				o = rs.getDb2Object(columnIndex);
				// identity check against the missing column sentinel
				if (o == objNoColToGet) {
					// The column is past the end of the result set: the host variable, indicator
					// and resultNull are left untouched and true is returned, the same result as a
					// truncation.
					return true;
				}
			} else {
				o = rs.getObject(columnIndex);
			}
			if (o != null) {
				String s;
				if (timeFormat != null && o instanceof Time) {
					s = timeFormat.format(o);					
				} else if (timestampFormat != null && o instanceof Timestamp) {
					try{
						s = timestampFormat.format(((Timestamp) o).toLocalDateTime());
				    } catch (Exception e) {
				    	if (log != null)
							log.info("EsqlHostVar: Exception on TimeStamp formatting, TimeStamp converted to String " +
								      this.hostVar.getName() + e);
				    	s = o.toString();
				    }
				} else if (dateFormat != null && o instanceof Date) {
					s = dateFormat.format(o);					
				} else if (o instanceof Clob) {
					s = ((Clob)o).getSubString(1, (int)((Clob)o).length());
				} else if (o instanceof Blob) {
					s = new String(((Blob)o).getBytes(1, (int)((Blob)o).length()));
				} else if (EsqlRuntime.db2DataRowAsByteThreshold > 0 && EsqlRuntime.picXHandling != 1) {
					arr = rs.getDataAsBytes(columnIndex);
					s = new String(arr);
					if (log != null) {
						try {
							// This extra getObject is done only to log the table and column name
							// when the driver cannot read the column as an object; its value is
							// discarded.
							rs.getObject(columnIndex);
						} catch (Exception e) {
							log.info("EsqlHostVar: Exception getObject on col " + columnIndex + " " + 
									  rs.getMetaData().getTableName(columnIndex) + "." +
									  rs.getMetaData().getColumnName(columnIndex));
						}
					}	 
				} else if (EsqlRuntime.picXHandling == 2
						&& ((rs.getMetaData().getColumnType(columnIndex) == Types.BINARY) 
								|| ((rs.getMetaData().getColumnType(columnIndex) == Types.VARBINARY)))){
					arr = rs.getBytes(columnIndex);
					s = arr != null ? new String(arr) : "";
				} else if (EsqlRuntime.picXHandling == 1) {
					arr = rs.getBytes(columnIndex);
					s = arr != null ? new String(arr) : "";
				} else
					s = o.toString();
				// esqlLen gets the character count of the string, which can differ from the byte
				// count when arr is used and the charset is multibyte.
				if (esqlLen != null)
					esqlLen.set(s.length());
				if (arr != null) {
					if (log != null)
						log.info("EsqlHostVar: before setBytes [" + bytesToHex(arr) + "]");
					hostVar.sqlSetBytes(arr);						
				} else
					hostVar.set(s);
				// TRIM_ALL2 ignores trailing spaces before comparing with the host variable
				// length, so only significant characters count as truncation. Example: "AB  " into
				// a 2-character field gives len 2 and ret 0.
				if (trim_mode == TRIM_ALL2) {
					int i = s.length();
					int len = i;
					for (; i > 0; i--) {
						if (s.charAt(i - 1) == ' ')
							len--;
						else
							i = 0;
					}
					if (len > hostVar.getLength())
						ret = len;
					else
						ret = 0;
				} else if (trim_mode == 3)
					ret = 0;
				else if (s.length() > hostVar.getLength()) {
					ret = s.length();
				} else
					ret = 0;
			} else {
				hostVar.set("");
				ret = -1;
			}
		}
		// A NULL column sets the indicator to -1, overriding ret; without an indicator variable
		// the NULL is recorded only in resultNull.
		if (esqlInd != null) {
			if (rs.wasNull(columnIndex))
				esqlInd.set(-1);
			else
				esqlInd.set(ret);
		} else if (rs.wasNull(columnIndex))
			resultNull = true;
		if (ret > 0)
			res = true;
		return res;
	}

	boolean toVar(int columnIndex, ResultSet rs) throws SQLException {
		// A plain result set always reads with trim mode 1, TRIM_LEAVE1.
		return toVar(columnIndex, new ResultContainer(rs), 1);
	}

	boolean toVar(int columnIndex, CallableStatement rs, int trim_mode)
			throws SQLException {
		// IN-only parameters of a call carry nothing back, so they are skipped and report no
		// truncation.
		if (modeIO == MODE_IO_IN)
			return false;
		return toVar(columnIndex, new ResultContainer(rs), trim_mode);
	}

	/**
	 * @param val the cobol var
	 * @param start the index down to which trimming may go
	 * @param trim_mode TRIM_ALL2 also trims NUL characters, other modes keep them
	 * @return the trimmed String
	 */
	public static String rtrim(CobolVar val, int start, int trim_mode) {
		// Trims trailing characters up to code 32 but keeps at least the characters before start.
		// With any mode other than TRIM_ALL2, a NUL stops the trim. Example: "AB\0 " with TRIM_ALL
		// gives "AB\0", and "   " with start 1 gives " ".
		String s = val.toString();
		char[] value = s.toCharArray();
		int len = value.length - 1;
		while (len >= start) {
			if (trim_mode == TRIM_ALL2) {
				if (value[len] <= 32)
					len--;
				else
					break;
			} else {
				if (value[len] <= 32 && value[len] != 0)
					len--;
				else
					break;
			}
		}
		return new String(value, 0, len + 1);
	}

	/**
	 * OUT-only parameters are not bound. SQL errors are logged and not raised, so the statement
	 * runs with this parameter unset.
	 */
	void fromVar(int columnIndex, PreparedStatement pstmt, int trim_mode) {
		if (modeIO == MODE_IO_OUT)
			return;
		try {
			_fromVar(columnIndex, pstmt, trim_mode);
		} catch (SQLException e) {
			if (log != null)
				log.info("EsqlHostVar: exception setting parameter " +
					      this.hostVar.getName() + e);
		}
	}

	private void _fromVar(int columnIndex, PreparedStatement pstmt, int trim_mode)
			throws SQLException {
		// A negative indicator, when present, binds NULL with fSqlType whatever the host variable
		// holds.
		if (esqlInd != null && esqlInd.integer() < 0) {
			pstmt.setNull(columnIndex, fSqlType);
		} else if (hostVar instanceof PicNativeFloat) {
			pstmt.setFloat(columnIndex, ((PicNativeFloat ) hostVar).tofloat());
		} else if (hostVar instanceof PicNativeDouble) {
			pstmt
					.setDouble(columnIndex, ((PicNativeDouble ) hostVar)
							.todouble());
		} else if (hostVar instanceof ObjectVar) {
			Object o = ((ObjectVar ) hostVar).getId();
			if (o != null) {
				if (o instanceof EsqlCursorHndl)
					cursHndl = (EsqlCursorHndl) o;
				else if (o instanceof byte[]) 
					pstmt.setObject(columnIndex, (byte[])o);
				else
					pstmt.setObject(columnIndex, o);
			} else
				pstmt.setNull(columnIndex, fSqlType);
		} else if (hostVar instanceof NumericVar) {
			// Scaled values, or those with more than 18 integer digits, are bound as BigDecimal;
			// the rest fit in a long, whose range covers every 18-digit integer.
			if (((NumericVar ) hostVar).scale() > 0 || ((NumericVar ) hostVar).intLength() > 18) {
					pstmt.setBigDecimal(columnIndex,
							((NumericVar ) hostVar).num().bigDecimalValue());
			} else {
					pstmt.setLong(columnIndex, ((NumericVar ) hostVar).num()
							.longValue());
			}
		} else if (hostVar instanceof PicX && hostVar.isSqlBinary()) {
			int len = hostVar.length();
			// esqlLen can only shorten the binary value; a larger value is capped at the host
			// variable length.
			if (esqlLen != null && esqlLen.toint() < len)
				len = esqlLen.toint();
			pstmt.setBinaryStream(columnIndex, new ByteArrayInputStream(hostVar.getMemory(), hostVar.getOffset(), len), len);
		} else if (fSqlType == Types.CLOB && modeIO != MODE_IO_NONE) {
			SerialClob sc;
			if (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
				sc = new SerialClob(hostVar.toString().substring(0, esqlLen.toint()).toCharArray());
			} else {
				sc = new SerialClob(hostVar.toString().toCharArray());
			}
			pstmt.setClob(columnIndex, sc);			
		
		} else if (fSqlType == Types.BLOB && modeIO != MODE_IO_NONE) {
			SerialBlob sb;
			if (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
				sb = new SerialBlob(hostVar.toString().substring(0, esqlLen.toint()).getBytes());
			} else {
				sb = new SerialBlob(hostVar.toString().getBytes());
			}
			pstmt.setBlob(columnIndex, sb);			
		
		}else if (fSqlType == Types.CHAR && (modeIO != MODE_IO_NONE || EsqlRuntime.picXHandling != 0)) {
			switch (trim_mode) {
			case TRIM_NONE:
					if  (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
						if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2) {
						    paramSetString(pstmt, columnIndex, hostVar.toString().substring(0, esqlLen.toint()));
						} else if  ( EsqlRuntime.picXHandling == 1) {
							// Raw host memory is sent for the first esqlLen bytes, not the string.
							pstmt.setBytes(columnIndex, hostVar.getMyMemory(esqlLen.toint()));							
						} else {	
							pstmt.setString(columnIndex, hostVar.toString().substring(0, esqlLen.toint()));
						}
					} else {
						if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2) {
							paramSetString(pstmt, columnIndex, hostVar.toString());	
						} else if  ( EsqlRuntime.picXHandling == 1) {
							pstmt.setBytes(columnIndex, hostVar.getMyMemory(hostVar.toString().length()));							
						} else {						
							pstmt.setString(columnIndex, hostVar.toString());
						}	
					}
				break;
			case TRIM_ALL:
			case TRIM_ALL2:
					if (esqlLen != null
							&& esqlLen.toint() < rtrim(hostVar, 0, trim_mode)
									.length()) {
						if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2)
							paramSetString(pstmt, columnIndex, rtrim(hostVar, 0, trim_mode)
								.substring(0, esqlLen.toint()));
						else if  ( EsqlRuntime.picXHandling == 1)
							pstmt.setBytes(columnIndex, hostVar.getMyMemory(rtrim(hostVar, 0, trim_mode)
								.substring(0, esqlLen.toint()).length()));
						else
							pstmt.setString(columnIndex, rtrim(hostVar, 0, trim_mode)
								.substring(0, esqlLen.toint()));
					} else {
						// Unlike the other branches, this test sends every picXHandling other than
						// 1 through paramSetString, so its last else is never reached.
						if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling != 1)
							paramSetString(pstmt, columnIndex, rtrim(hostVar, 0, trim_mode));
						else if  ( EsqlRuntime.picXHandling == 1)
							pstmt.setBytes(columnIndex, hostVar.getMyMemory(rtrim(hostVar, 0, trim_mode).length()));
						else
							pstmt.setString(columnIndex, rtrim(hostVar, 0, trim_mode));
					}
				break;
			default:
					if (esqlLen != null
							&& esqlLen.toint() < rtrim(hostVar, 1, trim_mode)
									.length()) {
						if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2)
							paramSetString(pstmt, columnIndex, rtrim(hostVar, 1, trim_mode)
								.substring(0, esqlLen.toint()));
						else if  ( EsqlRuntime.picXHandling == 1) {
							pstmt.setBytes(columnIndex, hostVar.getMyMemory(rtrim(hostVar, 1, trim_mode)
								.substring(0, esqlLen.toint()).length()));
						} else
							pstmt.setString(columnIndex, rtrim(hostVar, 1, trim_mode)
								.substring(0, esqlLen.toint()));
					} else {
						if (EsqlRuntime.db2DataRowAsByteThreshold > 0 || EsqlRuntime.picXHandling == 2)
							paramSetString(pstmt, columnIndex, rtrim(hostVar, 1, trim_mode));
						else if  ( EsqlRuntime.picXHandling == 1) {
							pstmt.setBytes(columnIndex, hostVar.getMyMemory(rtrim(hostVar, 1, trim_mode).length()));
						} else
							pstmt.setString(columnIndex, rtrim(hostVar, 1, trim_mode));
					}
				break;
			}
		} else {
			switch (trim_mode) {
				case TRIM_NONE:
						if  (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
							pstmt.setObject(columnIndex, hostVar.toString().substring(0, esqlLen.toint()));
						} else {						
							pstmt.setObject(columnIndex, hostVar.toString());
						}
					break;
				case TRIM_ALL:
				case TRIM_ALL2:
						if (esqlLen != null
								&& esqlLen.toint() < rtrim(hostVar, 0, trim_mode)
										.length()) {
							pstmt.setObject(columnIndex, rtrim(hostVar, 0, trim_mode)
									.substring(0, esqlLen.toint()));
						} else {
							pstmt.setObject(columnIndex, rtrim(hostVar, 0, trim_mode));
						}
					break;
				default:
						if (esqlLen != null
								&& esqlLen.toint() < rtrim(hostVar, 1, trim_mode)
										.length()) {
							pstmt.setObject(columnIndex, rtrim(hostVar, 1, trim_mode)
									.substring(0, esqlLen.toint()));
						} else {
							pstmt.setObject(columnIndex, rtrim(hostVar, 1, trim_mode));
						}
					break;
				}
		}
	}

	CobolVar getVar() {
		return this.hostVar;
	}
	
	int getCol() {
		return this.col;
	}
   
	void regOutVar(int columnIndex, CallableStatement pcstmt) {
		if (cursHndl == null)
			regOutVar(columnIndex, pcstmt, fSqlType);
		else
			regOutVar(columnIndex, pcstmt, cursHndl.getCurSqlType());
	} 

	/**
	 * When the driver rejects the registration, the variable is switched to IN so toVar skips it
	 * afterwards.
	 */
	void regOutVar(int columnIndex, CallableStatement pcstmt, int sqlType) {
		if (modeIO != MODE_IO_IN) {
			try {
					pcstmt.registerOutParameter(columnIndex, sqlType);
			} catch (SQLException e) {
				modeIO = MODE_IO_IN;
			}
		}
	} 

	boolean isResultNull() {
		return resultNull;
	} 
	
	/**
	 *  Link the preprocessor's host variable abstration to the runtime translator object
	 *  
	 * @param hostVar the JDBC to RTS translator object
	 * @param type host variable type (see HVT_..)
	 * @param col column of the host variable
	 * @param esqlInd the indicator variable to be set in case of problems with host var
	 * @param esqlLen the optional length variable
	 * @param modeIO the access mode (IN or OUT -- the host variable access mode may also be no mode)
	 */
	public void setHostVar(CobolVar hostVar, int type, int col,
			NumericVar esqlInd, NumericVar esqlLen, String modeIO) {
		// -1 means no preprocessor SQL type, so fSqlType is derived from the host variable class.
		this.setHostVar(hostVar, type, col, esqlInd, esqlLen, modeIO, (short) -1);
	}
	
	/**
	 *  Link the preprocessor's host variable abstration to the runtime translator object
	 *  
	 * @param hostVar the JDBC to RTS translator object
	 * @param type host variable type (see HVT_..)
	 * @param col column of the host variable
	 * @param esqlInd the indicator variable to be set in case of problems with host var
	 * @param esqlLen the optional length variable
	 * @param modeIO the access mode (IN or OUT -- the host variable access mode may also be no mode)
	 * @param sqlType the preprocess SQL type of the host var
	 */
	public void setHostVar(CobolVar hostVar, int type, int col,
			NumericVar esqlInd, NumericVar esqlLen, String modeIO,
			short sqlType) {
		this.hostVar = hostVar;
		this.type = type;
		// Unlike the constructor, this also stores sqlType; the constructor leaves the sqlType
		// field at its previous value.
		this.sqlType = sqlType;
		this.col = col;
		this.type = type;
		this.esqlInd = esqlInd;
		this.esqlLen = esqlLen;
		if (modeIO == null)
			this.modeIO = MODE_IO_NONE;
		else if ("IN".equals(modeIO))
			this.modeIO = MODE_IO_IN;
		else if ("OUT".equals(modeIO))
			this.modeIO = MODE_IO_OUT;
		else
			this.modeIO = MODE_IO_INOUT;

			if (hostVar instanceof PicNativeFloat)
				this.fSqlType = Types.REAL;
			else if (hostVar instanceof PicNativeDouble)
				this.fSqlType = Types.DOUBLE;
			else if (hostVar instanceof ObjectVar)
				this.fSqlType = Types.LONGVARBINARY;
			else if (hostVar instanceof NumericVar)
				this.fSqlType = Types.NUMERIC;
			else
				this.fSqlType = Types.CHAR;
			// An explicit SQL type overrides the type derived from the host variable class.
			if (sqlType != -1)
				this.fSqlType = sqlType;
	}
	
	/**
	 *  Write the value of the associated host variable into the result set column
	 *  
	 * @param columnIndex the column of the host variable
	 * @param rs ResultSet of JDBC
	 * @throws SQLException
	 */
	public void updateVar(int columnIndex, ResultSet rs) throws SQLException {
		if (esqlInd != null && esqlInd.integer() < 0) {
				rs.updateNull(columnIndex);
		} else {
			// The trim mode comes from configuration on every call and defaults to TRIM_LEAVE1;
			// unknown values follow the TRIM_LEAVE1 path.
			final int trim_mode = Config.getIntProperty(".jdbc.kept_spaces", TRIM_LEAVE1);
			if (hostVar instanceof PicNativeFloat) {
				rs.updateFloat(columnIndex, ((PicNativeFloat ) hostVar).tofloat());
			} else if (hostVar instanceof PicNativeDouble) {
				rs.updateDouble(columnIndex, ((PicNativeDouble ) hostVar).todouble());
			} else if (hostVar instanceof ObjectVar) {
				Object o = ((ObjectVar ) hostVar).getId();
				if (o != null) {
					if (o instanceof EsqlCursorHndl)
						cursHndl = (EsqlCursorHndl) o;
					else if (o instanceof byte[]) 
						rs.updateObject(columnIndex, (byte[])o);
					else
						rs.updateObject(columnIndex, o);
				} else
					rs.updateNull(columnIndex);
			} else if (hostVar instanceof NumericVar) {
				// Unlike _fromVar, numbers are always written as BigDecimal here.
				rs.updateBigDecimal(columnIndex, ((NumericVar ) hostVar).num().bigDecimalValue());
			}  else if (hostVar instanceof PicX && hostVar.isSqlBinary()) {
				int len = hostVar.length();
				// esqlLen is not applied to binary data here; the whole host variable is written.
				rs.updateBinaryStream(columnIndex, new ByteArrayInputStream(hostVar.getMemory(), hostVar.getOffset(), len), len);
			} else if (fSqlType == Types.CLOB && modeIO != MODE_IO_NONE) {
				SerialClob sc;
				if (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
					sc = new SerialClob(hostVar.toString().substring(0, esqlLen.toint()).toCharArray());
				} else {
					sc = new SerialClob(hostVar.toString().toCharArray());
				}
				rs.updateClob(columnIndex, sc);			
			
			} else if (fSqlType == Types.BLOB && modeIO != MODE_IO_NONE) {
				SerialBlob sb;
				if (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
					sb = new SerialBlob(hostVar.toString().substring(0, esqlLen.toint()).getBytes());
				} else {
					sb = new SerialBlob(hostVar.toString().getBytes());
				}
				rs.updateBlob(columnIndex, sb);			
			
			}else if (fSqlType == Types.CHAR && modeIO != MODE_IO_NONE) {
				switch (trim_mode) {
				case TRIM_NONE:
					if  (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
						rs.updateString(columnIndex, hostVar.toString().substring(0, esqlLen.toint()));
					} else {						
						rs.updateString(columnIndex, hostVar.toString());
					}
					break;
				case TRIM_ALL:
				case TRIM_ALL2:
					if (esqlLen != null
							&& esqlLen.toint() < rtrim(hostVar, 0, trim_mode)
									.length()) {
						rs.updateString(columnIndex, rtrim(hostVar, 0, trim_mode)
								.substring(0, esqlLen.toint()));
					} else {
						rs.updateString(columnIndex, rtrim(hostVar, 0, trim_mode));
					}
					break;
				default:
					if (esqlLen != null
							&& esqlLen.toint() < rtrim(hostVar, 1, trim_mode)
									.length()) {
						rs.updateString(columnIndex, rtrim(hostVar, 1, trim_mode)
								.substring(0, esqlLen.toint()));
					} else {
						rs.updateString(columnIndex, rtrim(hostVar, 1, trim_mode));
					}
					break;
				}
			} else {
				switch (trim_mode) {
				case TRIM_NONE:
					if  (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
						rs.updateObject(columnIndex, hostVar.toString().substring(0, esqlLen.toint()));
					} else {						
						rs.updateObject(columnIndex, hostVar.toString());
					}
					break;
				case TRIM_ALL:
				case TRIM_ALL2:
					if (esqlLen != null
							&& esqlLen.toint() < rtrim(hostVar, 0, trim_mode)
									.length()) {
						rs.updateObject(columnIndex, rtrim(hostVar, 0, trim_mode)
								.substring(0, esqlLen.toint()));
					} else {
						rs.updateObject(columnIndex, rtrim(hostVar, 0, trim_mode));
					}
					break;
				default:
					if (esqlLen != null
							&& esqlLen.toint() < rtrim(hostVar, 1, trim_mode)
									.length()) {
						rs.updateObject(columnIndex, rtrim(hostVar, 1, trim_mode)
								.substring(0, esqlLen.toint()));
					} else {
						rs.updateObject(columnIndex, rtrim(hostVar, 1, trim_mode));
					}
					break;
				}
			}
		}
	}

	public short getFSqlType() {
		return fSqlType;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the name of the host variable
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param specType the specType to set
	 */
	public void setSpecType(int specType) {
		this.specType = specType;
	}
	
	/**
	 * @return the specType
	 */
	public int getSpecType() {
		return specType;
	}
	
	 private void paramSetString(PreparedStatement pstmt, int columnIndex, String val) {
		try	{	
			int jType = -1;
			// The host variable length decides whether parameter metadata is asked for; asking is
			// skipped for short fields because not every driver supports it cheaply.
			int in = hostVar.getLength();
			int pre = -1;
			try {
				if (in >= EsqlRuntime.db2DataRowAsByteThreshold || EsqlRuntime.picXHandling == 2) {
					jType = pstmt.getParameterMetaData().getParameterType(columnIndex);
					pre = pstmt.getParameterMetaData().getPrecision(columnIndex);
				}
			} catch (Exception e) {
				if (log != null)
					log.info("EsqlHostVar: exception on getType parameter (paramSetString) " +
						      this.hostVar.getName() + e);
			}
			// CHAR/VARCHAR parameters at or above a positive threshold, or binary parameters under
			// picXHandling 2, are bound as raw host bytes so no charset conversion happens; every
			// other case binds the string.
			if (((jType == Types.CHAR) || (jType == Types.VARCHAR)) && (in >= EsqlRuntime.db2DataRowAsByteThreshold && EsqlRuntime.db2DataRowAsByteThreshold > 0)
					|| (((jType == Types.BINARY) || (jType == Types.VARBINARY)) && EsqlRuntime.picXHandling == 2)) {
				int len=0;
				if  (esqlLen != null && esqlLen.toint() < hostVar.toString().length()) {
					len = esqlLen.toint();
				} else {						
					len = hostVar.toString().length();
				}
				
				if (log != null) {
					log.info("EsqlHostVar: paramSetParameter " + this.hostVar.getName()  + " len=" + in + " setBytes " + 
						      pstmt.getParameterMetaData().getParameterType(columnIndex) + ", " + val.getBytes().length + ", " + val.getBytes());
					log.info("EsqlHostVar: paramSetParameter value   [" + bytesToHex(val.getBytes()) + "]");
					log.info("EsqlHostVar: paramSetParameter hostVar [" + bytesToHex(hostVar.getMyMemory(len)) + "]" + len);
				}
				// A known parameter precision smaller than the data caps the bytes sent. Example:
				// precision 10 with 15 bytes of data sends 10.
				if (pre > 0 && pre < len) {
					pstmt.setBytes(columnIndex, hostVar.getMyMemory(pre));
				} else {
					pstmt.setBytes(columnIndex, hostVar.getMyMemory(len));
				}
			} else {
				pstmt.setString(columnIndex, val);
			}
		} catch (Exception e) {
			if (log != null)
				log.info("EsqlHostVar: exception fromVar parameter (paramSetString) " +
					      this.hostVar.getName() + e);
	    }	
	}

	/**
	 * Two uppercase hex digits per byte, high nibble first. Example: bytes 0x0A 0xFF give "0AFF".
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
}
