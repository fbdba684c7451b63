/*
 * Runs one SQL statement on an Oracle connection whose output comes back through Oracle returning
 * parameters, reached by reflection on oracle.jdbc.OraclePreparedStatement. Callers call setQuery
 * first, then setParam for each input and bindCol for each output host variable, then exec, which
 * runs the statement and copies the first returned row into the bound host variables. Output
 * positions are offset by lastCol, the highest input index set so far, so inputs must be set
 * before outputs are bound. After exec, the row count, warnings and null flag are read through the
 * getters.
 */
package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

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
	private final Logger log = LoggerFactory
	.get(2048);
	private Vector params = new Vector();
	private Vector bindCols = new Vector();
	/**
	 * Id taken from UserHandles.ssetId when the object is built.
	 */
	int handle;
	private SQLWarning warnings;	
	/**
	 * Set after each exec by EsqlRuntime.searchNullWithoutInd over the bound output columns.
	 */
	private boolean nullResult = false;
	private int lastCol = 0; // Offset added to the column index when registering return parameters
	
	// reflected classes to use oracle.jdbc.OraclePreparedStatement methods for returning parameter support
	private static Method registerReturnParameter;
	private static Method getReturnResultSet;
	private static Method exec;
	/**
	 * Parameter types (int, int) used to look up registerReturnParameter(position, sqlType).
	 */
	static Class[] mReturnOutPar = {Integer.TYPE, Integer.TYPE};
	static Class[] nullParamClass = new Class[] {};	
	static Object[] nullParam = new Object[] {};
	
	static {
		// The three Oracle methods are looked up once, at class load; if the Oracle driver class
		// cannot be found, class initialisation fails with VelteraRuntimeException and no instance
		// can be built.
		try {
			Class c = Class.forName("oracle.jdbc.OraclePreparedStatement");			
			exec = c.getMethod("execute", nullParamClass);
			registerReturnParameter = c.getMethod("registerReturnParameter", mReturnOutPar);						
			getReturnResultSet = c.getMethod("getReturnResultSet", nullParamClass);
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
	}
	
	private PreparedStatement hstmt;
	
	public EsqlOraPrepStat(String name, int type, int holdability) {
		this.name = name;
		this.type = type;
		this.holdability = holdability;	
		this.handle = UserHandles.ssetId(this);	
		warnings = null;
	}

	/**
	 * Only the statement is replaced here; params, bindCols and lastCol keep their earlier
	 * contents.
	 */
	public void setQuery(Connection con, String query) throws SQLException {
		this.query = query;
		this.con = con;
		this.statNoData = EsqlRuntime.isStatNoData(this.query);
		if (hstmt != null) {
			try {
				if (log != null) {
					log.info("Developers log: EsqlOraPrepStat: before close PS " + hstmt);
				}
				// A failing close of the old statement is ignored so that the new statement is
				// still prepared.
				hstmt.close();
			} catch (SQLException e) {			
			}
		}				
		hstmt = con.prepareStatement(this.query);		
		if (log != null) {
			log.info("Developers log: EsqlOraPrepStat: after open PS " + hstmt);
		}
	}
	
 public ResultSet exec() throws SQLException {
		
     // Host variables to fill from the returned result set, after a leading null slot
     Vector cols = new Vector();
     if (cols.size() == 0) {
    	 cols.add(null);    	 
	}
     for (int i1 = 0; i1 < bindCols.size(); i1++) {
    	 if (bindCols.get(i1) != null) {
    		 cols.add(bindCols.get(i1));
    	 }
     }
     // A trailing null slot ends the list; for example bindCols [null, A, null, B] gives cols
     // [null, A, B, null].
     cols.add(null);
     // Reset first so that a run that ends early reports zero rows.
     rowCount = 0; 
     if (hstmt != null) {
       try {
    	   // SQL errors from the driver are rethrown; other failures are printed and swallowed, and
    	   // row count and warnings are still read afterwards.
    	   exec.invoke(hstmt, nullParam);
    	   
    	   ResultSet rsOut = (ResultSet)getReturnResultSet.invoke(hstmt, nullParam);         
         
    	   if (rsOut != null) {
    		   // Only the first returned row is copied into the host variables.
    		   rsOut.next();    		   
    		   EsqlRuntime.fillHostVars(rsOut, cols);    		   
    	   }
       } catch (InvocationTargetException e) {
    	   if (e.getCause() instanceof SQLException) {
    		   throw (SQLException) e.getCause();
    	   }
    	   e.getCause().printStackTrace();
       } catch (Exception e) {    	   
    	   e.printStackTrace();
       }
       
       nullResult = EsqlRuntime.searchNullWithoutInd(bindCols);
       // The update count is read after the execute, whether or not returning rows were read.
       rowCount = hstmt.getUpdateCount();       
       
       warnings = hstmt.getWarnings();
       // Results reach the caller only through the bound host variables, so the return value is
       // null here too.
       return null;
     
     } else {
       // With no prepared statement, error 7 is reported through EsqlRuntime.esqlError.
       EsqlRuntime.esqlError(7, "/Syntax error");
       return null;
     }
   }
    
	/**
	 * Pushes the stored input params onto the current statement through EsqlRuntime.setParams.
	 */
	void setParams(EsqlOraPrepStat ops) throws SQLException {
		EsqlRuntime.setParams(hstmt, params);
	}
	
	public void close() throws SQLException {
		if (hstmt != null) {
			if (log != null) {
				log.info("Developers log: EsqlOraPrepStat: before close PS " + hstmt);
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
    
    public SQLWarning getWarnings() {
		return warnings;
	}
    
    /**
     * Pads bindCols with nulls up to index ind, stores the host variable there, then registers it
     * as a return parameter at position ind plus lastCol. For example, inputs at 1 and 2 give
     * lastCol 2, so bindCol with ind 1 registers position 3. An SQLException from the driver is
     * rethrown; other failures are printed.
     */
    public void bindCol(CobolVar memory, int size, int ind, NumericVar ni, NumericVar TL) throws SQLException {
    	EsqlHostVar ev = new EsqlHostVar(memory, size, ind, ni, TL);
        for (int i = bindCols.size(); i <= ind ; i++) {
          bindCols.add(null);
        }
        bindCols.set(ind, ev);
        
        // Register the return parameter
        try {			
        	 registerReturnParameter.invoke(hstmt, ind+lastCol, ev.getFSqlType());
        } catch (InvocationTargetException e) {
        	if (e.getCause() instanceof SQLException) {
        		throw (SQLException) e.getCause();
        	}
        	e.getCause().printStackTrace();
        } catch (Exception e) {        	
        	e.printStackTrace();
        }
    }    
    
    /**
     * Uses scale -1 when the caller gives none.
     */
    public void setParam(CobolVar memory, int size, int ind, NumericVar ni, NumericVar TL) throws SQLException 
	{
		setParam(memory, size, ind, ni, TL, (short)-1);
	}
    
    /* setParam with "I" = Input */
    public void setParam(CobolVar memory, int size, int ind, NumericVar ni, NumericVar TL, short scale) throws SQLException {
    	// The kept-spaces setting is read on every call, with 1 when the property is absent.
    	int keptSpaces = com.veltera.rts.Config.getIntProperty(".jdbc.kept_spaces", 1);
    	EsqlHostVar ev = new EsqlHostVar(memory, size, ind, ni, TL, "I", scale);    	
    	
        for (int i = params.size(); i <= ind ; i++) {
          	params.add(null);
        }        
        params.set(ind, ev);
        
        // Because params always holds at least ind+1 slots, this is the highest index set so far;
        // setting 3 and then 1 leaves lastCol at 3.
        lastCol = params.size()-1;
        // The value is written into the statement at position ind straight away, not at exec.
        ev.fromVar(ind, hstmt, keptSpaces);
    }    
    
    /**
     * Builds a log line of the query followed by its input values, quoted and trimmed with the
     * kept-spaces setting, or shown as is when it is -1. Slot 0 is skipped because inputs are
     * indexed from 1; for example params [null, A] give "... trimType[1] using['A']".
     */
    public String getQueryLog() {
        String str = query;
        if (params.size() > 0) {
        	int keptSpaces = com.veltera.rts.Config.getIntProperty(".jdbc.kept_spaces", 1);
        	str += " trimType[" + keptSpaces + "] using[";
        	for (int i = 1; i < params.size(); i++) {
            	if (i > 1) {
            		str += ", ";
            	}
                if (params.get(i) != null) {
                  	if (keptSpaces == -1)
                  		str += "'" + ((EsqlHostVar)params.get(i)).getVar().toString() + "'";
                  	else
                  		str += "'" + com.veltera.rts_n.EsqlHostVar.rtrim(((EsqlHostVar)params.get(i)).getVar(), keptSpaces, keptSpaces) + "'";
                } else {
                	// Unset slots between used indexes appear as null.
                	str += "null";
                }
            }        	
        }
        return str;
      }
	
}
