package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

/* 
	
	ESQL_OPEN 
	      
	   	ESQL_OPEN( 
	    	connection_name - connection name 
	    	cursor_name 	- cursor name 
		)      
	 
	 - connection_name  	STRING  that contains the name of the
						connection to be used (this name 
						must match the name of some connection 
						previously declared by ESQL_SET_CONNECTION.
						
	It contains end of utility return status
	 
	It returns 0
	            
 */
public class ESQL_OPEN implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    CobolVar     					conn    = null;
	    ObjectVar		 				cursor = null;
		if (args != null) {
			// Fall-through reads args[1] as the cursor, then args[0] as the connection; extras are
			// ignored.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 1 : cursor = (ObjectVar) args[ 1 ];
				case 0 :  conn = (CobolVar) args[ 0 ];
			}
    	    // With one argument the cursor is null when it reaches open.
    	    EsqlRuntime.get().open(conn, cursor);
		}
		// Always returns zero.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
