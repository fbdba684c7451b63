package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/* 
    ESQL_SET_CONNECTION ESQL-utility to set the current connection to be used 
    in the transaction

    ESQL_SET_CONNECTION(
    	connection_var
    	connection - connection name
    )
    
    2	connection
	    name of the connection to use in the transaction - STRING type;
 
 */
public class ESQL_SET_CONNECTION implements VelteraCall
{

	public void perform(int from, int through) {
	}

	/**
	 * @see com.veltera.rts.VelteraCall#call(Object[])
	 */
	public Object call(Object[] args) {
	    CobolVar connection = null;
	    CobolVar conn = null;
		if (args != null) {
			// args[0] is the connection variable and args[1] the name; fall-through fills both
			// when two or more are given.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 1 :  
				    conn = (CobolVar) args[ 1 ];
				case 0 :  
				    connection = (CobolVar) args[ 0 ];
			}
			
		    // Both arguments are required: with one, conn is null and toString throws. The name is
		    // trimmed before use.
		    EsqlRuntime.get().setConnection(connection, conn.toString().trim());
		}
		// Always returns zero.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
