/*
 * Binds a COBOL array host variable to an Oracle PL/SQL index-table or ARRAY parameter, reaching
 * the Oracle driver only through classes and methods looked up by name. The static block resolves
 * them once; if any lookup fails, loading the class throws VelteraRuntimeException. regOutVar
 * registers an output index table, toVar copies the returned elements into the array's
 * occurrences, and fromVar builds an ARRAY from the occurrences for input. modeIO decides which
 * directions act: 1 skips output work, 2 skips input binding.
 */
package com.veltera.rts_n;

import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EsqlOraHostVar extends EsqlHostVar {
	private static java.lang.reflect.Method  registerIndexTableOutParameter ;
	private static java.lang.reflect.Method  getOraclePlsqlIndexTable;
	private static java.lang.reflect.Method  createDescriptor;
    private static java.lang.reflect.Method  doubleValue;
    private static java.lang.reflect.Method  stringValue;

    private static java.lang.reflect.Constructor newMet;
    
    /**
     * Order must match the arguments passed in regOutVar: index, element count, element SQL type,
     * element length.
     */
    static Class[] mReturnOutPar = {
        Integer.TYPE,    // indice del parametro
        Integer.TYPE,    // numero di elementi
        Integer.TYPE,    // tipo SQL degli elementi
        Integer.TYPE     // lunghezza degli elementi
    };
    
    static Class[] mGetOra = {
        Integer.TYPE,
    };
    static Class oraClass;
    
    static Class  [] createDescPar = {
          String.class,
          Connection.class
      };

    static Class arrayClass;
    static Class arrayDescClass;
    static Class  datumClass;

    
    static {
		try {
			oraClass = Class.forName("oracle.jdbc.OracleCallableStatement");
			registerIndexTableOutParameter = oraClass.getMethod("registerIndexTableOutParameter", mReturnOutPar);
			getOraclePlsqlIndexTable = oraClass.getMethod("getOraclePlsqlIndexTable",mGetOra);
			arrayClass = Class.forName("oracle.sql.ARRAY");
			datumClass = Class.forName("oracle.sql.Datum");
			arrayDescClass = Class.forName("oracle.sql.ArrayDescriptor");
			createDescriptor = arrayDescClass.getMethod("createDescriptor" ,createDescPar);
	        // ARRAY constructor taking a descriptor, the connection and the element array, used by
	        // _fromVar.
	        newMet = arrayClass.getConstructor(arrayDescClass, Connection.class,java.lang.Object.class);
	        doubleValue = datumClass.getMethod("doubleValue");
	        stringValue = datumClass.getMethod("stringValue");
		} catch(Exception ee) {
			throw new VelteraRuntimeException(ee);
		}
    }

    public EsqlOraHostVar(CobolVar hvar, int type, int col, NumericVar ind, NumericVar len, String modeIO) {
        hostVar = hvar;
        this.type=type;
        this.col=col;
        this.type=type;
        esqlInd = ind;
        esqlLen = len;
        // Mapping: null gives -1, "IN" gives 1, "OUT" gives 2, any other string gives 3;
        // comparisons are case-sensitive, so "in" also gives 3.
        if (modeIO == null)
            this.modeIO = -1;
        else
            if ("IN".equals(modeIO)) 
                this.modeIO = 1;
            else 
                if ("OUT".equals(modeIO)) {
                    this.modeIO = 2;
                }
                else 
                    this.modeIO = 3;
        
        // Used as the SQL type when binding NULL for a negative indicator.
        fSqlType = java.sql.Types.ARRAY;
    }

	boolean toVar(int col, CallableStatement stmt) throws SQLException {
	    return toVar(col, stmt, 1);
	}
	
	@Override
	boolean toVar(int col, CallableStatement stmt, int type) throws SQLException {

        if (modeIO == 1)
            return false;
        
        int i;
	    int ret = 0;
	    try {
		    // The statement is unwrapped to the Oracle interface first; each returned element must
		    // be a Datum, since doubleValue and stringValue are invoked on it.
		    Object[] arg = (Object[]) getOraclePlsqlIndexTable.invoke( stmt.unwrap(oraClass
                                                                     ), col);
		    int len;
		    // Copies only as many elements as both the returned table and the first dimension
		    // hold: with 10 occurrences and 4 returned values, 4 are copied.
		    int len1 = hostVar.getDimensions()[0];
		    len = arg.length;
		     
		    if(len < len1)
		    	len1 = len;
		    for (i=0; i<len1; i++) {
		    	// These spec type codes are read through doubleValue; every other code through
		    	// stringValue.
		    	switch (getSpecType()) {
				case -8:
				case -5:
				case -2:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					hostVar.intAt(i + 1).set(((Double)doubleValue.invoke(arg[i])).doubleValue());
					break;
				default:
					hostVar.intAt(i + 1).set((String)stringValue.invoke(arg[i]));
					break;
		    	}
		    	// Set once any element is copied, so an empty returned table makes toVar return
		    	// false.
		    	ret = 1;
		    }
		    
	    } catch (Exception e1) {
	        if(log != null) log.info( "EsqlOraHostVar_n: exception toVar parameter " + hostVar.getName() + e1);
	        // Errors thrown inside invoked methods arrive wrapped in InvocationTargetException, so
	        // only direct SQLExceptions such as those from unwrap are rethrown unchanged.
	        if (e1 instanceof SQLException) throw (SQLException) e1;
	        throw new SQLException(e1);
	    }
	    return ret > 0;
	}

    
	@Override
	void fromVar(int col, PreparedStatement stmt, int type) {
        // SQLExceptions from binding are logged and swallowed here, while reflection failures in
        // _fromVar propagate as VelteraRuntimeException.
        if (modeIO == 2)
            return;
        try {
			_fromVar(col, stmt, type);
		} catch (SQLException e) {
            if (log != null) log.info( "EsqlOraHostVar_n: excepition setting parameter " + hostVar.getName() +e );
		}
	}

	private void _fromVar(int col, PreparedStatement stmt, int type) throws SQLException {
		// esqlInd must not be null; a negative indicator sends SQL NULL.
		if (esqlInd.integer() < 0) {
			stmt.setNull(col, fSqlType);
		} else {
	        if (modeIO == 2)
	            return;
	    	try {
	    		int len1 = hostVar.getDimensions()[0];
	    		Object[] arg = new Object[len1];
	    		int i;
	    		for(i = 0 ; i< len1; i++) {
	    	        arg[i]=hostVar.intAt(i+1);
	    	    }   
	    		// Descriptor is named after this variable's name in upper case and created on the
	    		// statement's connection; occurrences are indexed from 1.
	    		stmt.setArray(col, (Array) newMet.newInstance(createDescriptor.invoke(arrayDescClass,this.getName().toUpperCase(),stmt.getConnection())
	                 ,stmt.getConnection()
	                 ,arg));
	    	} catch (Exception e1) {
	    		if (log != null) log.info( "EsqlOraHostVar_n: excepition setting I parameter " + hostVar.getName() +e1 );
	    		throw new VelteraRuntimeException(e1);
	    	}
        }
	}
	@Override
	void regOutVar(int col, CallableStatement stmt) {
        // Failures are only logged, so the statement runs without the output registration.
        if (modeIO == 1)
            return; 
        try {
            registerIndexTableOutParameter.invoke( stmt.unwrap(oraClass
                    ),
                    col,
                    hostVar.getDimensions()[0],
                    getSpecType(),
                    hostVar.getLength() 
                    );

        } catch (Exception e) {
            if (log != null) log.info( "EsqlOraHostVar_n: excepition setting O parameter " + hostVar.getName() +e );
        }
    }
}
