package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.ObjectVar;

/* 
	
	ESQL_FREE
	      
	   	ESQL_FREE( 
	    	statement_name 	- statement same as for ESQL_PREPARE
		)      
	 
	It contains end of utility return status
	 
	It returns 0
	            
 */
public class ESQL_FREE implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    ObjectVar		 				statement = null;
		if (args != null) {
			// Only args[0] is used; any further arguments are ignored.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 0 : statement = (ObjectVar) args[ 0 ];
			}
    	    // With an empty array the statement passed here is null.
    	    EsqlRuntime.get().free(statement);
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
