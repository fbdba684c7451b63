package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/* 
    Rollback operation
    
    ESQL_ROLLBACK(
    	connection_name - connection name
    )
    
    1	connection_name
	    name of the connection to roll back - STRING type;
	    required in ISQL and ECM environment;
	    in SQL_ONLY environment can be passed as NULL or blank
	     
	returns:
					 NUMERIC
		0            successful
 
 */
public class ESQL_ROLLBACK implements VelteraCall
{

	public void perform(int from, int through) {
	}

	/**
	 * @see com.veltera.rts.VelteraCall#call(Object[])
	 */
	public Object call(Object[] args) {
	    CobolVar connname = null;
		if (args != null) {
			// Only args[0] is read; further arguments are ignored.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 0 :  
				    connname = (CobolVar) args[ 0 ];
			}
		    // With an empty array a null connection name reaches rollback.
		    EsqlRuntime.get().rollback(connname);
		}
		// Always returns zero.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
