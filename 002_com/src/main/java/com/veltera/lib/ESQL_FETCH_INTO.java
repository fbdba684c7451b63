package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/* 
	
	ESQL_FETCH_INTO 
	      
	   	ESQL_FETCH_INTO ( 
	    	connection_name - same as ESQL_OPEN (mandatory only in ECM environment)
	    	cursor_name 	- cursor name (same as ESQL_OPEN)
	    	get_many_num_rows - total number of rows to process 
		)      
	 
	 - connection_name  	STRING  that contains the name of the
						connection to be used (this name 
						must match the name of some connection 
						previously declared by ESQL_SET_CONNECTION.
						
	It contains end of file return status
	 
	It returns 0
	            
 */
public class ESQL_FETCH_INTO implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    CobolVar     					conn    = null;
	    ObjectVar		 				cursor = null;
	    NumericVar		 				num_rows = null;
		if (args != null) {
			// Same falling-through layout as ESQL_FETCH: index 2 is the row count, index 1 the
			// cursor, index 0 the connection.
			switch (args.length - 1) {
			    case -1 :
			        break;
			    default :
			    case 2 : num_rows = (NumericVar) args[ 2 ];
				case 1 : 
				    cursor = (ObjectVar) args[ 1 ];
				case 0 :  
				    conn = (CobolVar) args[ 0 ];
			}
    	    // The row count must be supplied: with fewer than three arguments num_rows is null and
    	    // integer() throws.
    	    EsqlRuntime.get().fetchInto(conn, cursor, num_rows.integer());
		}
		// Always returns zero regardless of what fetchInto found.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
