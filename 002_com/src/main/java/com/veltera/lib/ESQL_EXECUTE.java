package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

/* 
	
	ESQL_EXECUTE
	      
	   	ESQL_EXECUTE( 
	    	connection_name - connection name (its mandatory
	                          only in ECM environment)
	    	statement_name 	- statement same as for ESQL_PREPARE
		)      
	 
	 - connection_name  	STRING  that contains the name of the
						connection to be used (this name 
						must match the name of some connection 
						previously declared by ESQL_SET_CONNECTION.
						
	It contains end of utility return status
	 
	It returns 0
	            
 */
public class ESQL_EXECUTE implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    CobolVar     					conn    = null;
	    ObjectVar		 				statement = null;
		if (args != null) {
			// Fall-through fills args[1] and then args[0]; with a single argument the statement
			// stays null and is still passed to execute.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 1 : statement = (ObjectVar) args[ 1 ];
				case 0 :  conn = (CobolVar) args[ 0 ];
			}
    	    // An empty array reaches this call with both values null.
    	    EsqlRuntime.get().execute(conn, statement);
		}
		// Always returns zero regardless of the outcome of execute.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
