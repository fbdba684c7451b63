/*
 * Binds a COBOL host array as an Oracle collection parameter of a callable statement. Oracle
 * driver methods and a constructor are looked up once by reflection in the static block and are
 * invoked on each bind. fromVar builds an oracle.sql.ARRAY from the host array, regOutVar
 * registers output parameters as PL/SQL index tables, and toVar copies the returned index table
 * back into the array. modeIO decides which of these steps run for a given parameter.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Binds for Oracle arrays inherits EsqlHostVar and adds special methods and
 * members. You need the available certified Oracle driver (CLASSPATH).
 */
public class EsqlOraHostVar extends EsqlHostVar {
	//class variables
    private static Method registerIndexTableOutParameter, getOraclePlsqlIndexTable, createDescriptor, doubleValue, stringValue;
    private static Constructor newMet;
    /**
     * Parameter type lists used when looking up the reflected methods.
     */
    static Class[] mReturnOutPar = { int.class, int.class, int.class, int.class };
    static Class[] mGetOra ={ int.class};
    static Class oraClass, arrayClass, arrayDescClass, datumClass;
    static Class[] createDescPar = { String.class, java.sql.Connection.class };

    static {
        // The Oracle driver classes are reached through reflection, so there is no compile-time
        // dependency. If they are missing, class loading fails with VelteraRuntimeException.
        try { // at load create reflected methods
            oraClass = Class.forName("oracle.jdbc.OracleCallableStatement");
            // oraClass.registerIndexTableOutParameter(int paramIndex, int elementMaxCount, int elemSqlType, int elemMaxLen)
            registerIndexTableOutParameter = oraClass.getMethod("registerIndexTableOutParameter", mReturnOutPar);
            // oraClass.getOraclePlsqlIndexTable(int paramIndex)
            getOraclePlsqlIndexTable = oraClass.getMethod("getOraclePlsqlIndexTable", mGetOra);

            // oracle.sql.ARRAY.ARRAY(ArrayDescriptor descriptor, java.sql.Connection connection, Object array)
            arrayClass = Class.forName("oracle.sql.ARRAY");
            datumClass = Class.forName("oracle.sql.Datum");
            arrayDescClass = Class.forName("oracle.sql.ArrayDescriptor");
            // oracle.sql.ArrayDescriptor.createDescriptor(java.lang.String type_element_name, java.sql.Connection connection)
            createDescriptor = arrayDescClass.getMethod("createDescriptor", createDescPar);
            newMet = arrayClass.getConstructor(new Class[] { arrayDescClass, Connection.class, Object.class });

            doubleValue = datumClass.getMethod("doubleValue");
            stringValue = datumClass.getMethod("stringValue");

        } catch (Exception e) {
            throw new VelteraRuntimeException(e);
        }
    }

    public EsqlOraHostVar(CobolVar var, int type, int parNum, NumericVar ind, NumericVar len, String modeIO) {
        super();
        this.hostVar = var;
        this.type = type;
        this.col = parNum;
        this.type = type;
        this.esqlInd = ind;
        this.esqlLen = len;
        // IN maps to 1, OUT to 2, null to -1 and any other text, for example INOUT, to 3; toVar
        // and regOutVar skip 1, and fromVar skips 2.
        if (modeIO == null) {
            this.modeIO = -1;
        } else if ("IN".equals(modeIO)) {
            this.modeIO = 1;
        } else if ("OUT".equals(modeIO)) {
            this.modeIO = 2;
        } else {
            this.modeIO = 3;
        }
        // ARRAY is also the type passed to setNull when the indicator marks a null input.
        this.fSqlType = java.sql.Types.ARRAY;
    }

	/**
	 * Fills the host variable array from the output parameter.
	 */
	boolean toVar(int par, CallableStatement st) throws SQLException {
		return toVar(par, st, 1);
    }

	@Override
	boolean toVar(int par, CallableStatement st, int index) throws SQLException {
		boolean ret = false;
		// input-only parameters have nothing to retrieve
		if(modeIO == 1) return false; 
		try {
			// unwrap returns the driver's own statement, and the reflected methods are invoked on
			// it.
			Object oracleSt = st.unwrap(oraClass);
		    Object datum[] = (Object[]) getOraclePlsqlIndexTable.invoke(oracleSt, par);
			// Copies no more elements than the host array's first dimension holds: 10 host
			// elements and 4 returned values fill positions 1 to 4 and leave 5 to 10 unchanged.
			int len = hostVar.getDimensions()[0];
			if(datum.length < len)
				len = datum.length;
			for(int i=0; i<len; i++) {
				// Numeric SQL types are read through Datum.doubleValue and all others through
				// stringValue; host elements are addressed from 1 by intAt.
				switch (getSpecType()) {
        	   /*------------------*/ case java.sql.Types.ROWID:
           	   /*------------------*/ case java.sql.Types.BIGINT:
               /*------------------*/ case java.sql.Types.BINARY:
               /*------------------*/ case java.sql.Types.NUMERIC:
               /*------------------*/ case java.sql.Types.DECIMAL:
                /*------------------*/ case java.sql.Types.INTEGER:
               /*------------------*/ case java.sql.Types.SMALLINT:
               /*------------------*/ case java.sql.Types.FLOAT:
               case java.sql.Types.REAL:
               /*------------------*/ case java.sql.Types.DOUBLE:
            	     hostVar.intAt(i+1).set( ((Double) doubleValue.invoke(datum[i])).doubleValue());
                  break;
    	       /*------------------*/ default:
				 hostVar.intAt(i+1).set( (String) stringValue.invoke(datum[i]));
                  break;
				}
				// ret becomes true once at least one element is copied, so an empty table returns
				// false.
				ret=true;
		    }
        } catch (Exception e) {
	    	if (log != null) log.info("EsqlOraHostVar: exception toVar parameter " + hostVar.getName() + e);
	    	// SQLExceptions pass through unchanged, and reflection and other failures are wrapped
	    	// in SQLException.
	    	if (e instanceof SQLException) throw (SQLException) e;
	    	throw new SQLException(e);
		}
		return ret;
	}

	/**
	* Set prepared statement parameter from this bind (used before execute).
	*/
@Override
void fromVar(int par, PreparedStatement ps, int index) {
		// Output-only parameters are not bound, and an SQLException raised here is only logged.
		if (modeIO == 2) return;
		try {_fromVar(par, ps, index);
		} catch (SQLException e) {
			if (log != null) log.info("EsqlOraHostVar: excepition setting parameter " + hostVar.getName() + e);
		}
	}

	private void _fromVar(int par, PreparedStatement ps, int index) throws SQLException {
	// A negative indicator binds SQL NULL instead of the array.
	if(esqlInd.integer() < 0) {
			ps.setNull(par, fSqlType);
		/* only input mode parameters */
	} else if(modeIO != 2) {
			try {
				// Every element of the first dimension is sent, and the array descriptor is looked
				// up by the upper-cased getName(); reflection failures become
				// VelteraRuntimeException.
				int len = hostVar.getDimensions()[0];
				Object datum[] = new Object[len];
				for(int i=0; i<len; i++)
					datum[i] =  hostVar.intAt(i+1);
				Object adamm = createDescriptor.invoke(arrayDescClass, new Object[] { getName().toUpperCase(), ps.getConnection() });
				ps.setArray(par, (Array) newMet.newInstance( new Object[] {adamm, (ps.getConnection()),  datum }));
		} catch (Exception e) {
            if (log != null) log.info("EsqlOraHostVar: excepition setting I parameter " + hostVar.getName() + e);
            throw new VelteraRuntimeException(e);
        }
		}
	}


	@Override
	void regOutVar(int par, CallableStatement st) {
		if (modeIO == 1) return; 
		try {
			Object stmtOra = st.unwrap(oraClass);
			// Registers the first dimension as maximum element count, getSpecType() as element SQL
			// type and hostVar.getLength() as maximum element length; failures are only logged.
			registerIndexTableOutParameter.invoke(stmtOra, new Object[] { par, hostVar.getDimensions()[0], getSpecType(), hostVar.getLength() });
		} catch (Exception e) {
            if (log != null) log.info("EsqlOraHostVar: excepition setting O parameter " + hostVar.getName() + e);
		}
	}
}
