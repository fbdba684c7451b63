package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/* 
	
	ESQL_FETCH 
	      
	   	ESQL_FETCH ( 
	    	connection_name - same as ESQL_OPEN (its mandatory only in ECM environment)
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
public class ESQL_FETCH implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    CobolVar     					conn    = null;
	    ObjectVar		 				cursor = null;
	    NumericVar		 				num_rows = null;
		if (args != null) {
			// Fall-through fills the highest present index and every lower one, so extra arguments
			// beyond three are ignored.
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
    	    // num_rows is read unconditionally, so fewer than three arguments, including an empty
    	    // array, ends in a NullPointerException here.
    	    EsqlRuntime.get().fetch(conn, cursor, num_rows.integer());
		}
		// Always returns zero; the end-of-file status is not part of this value.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
