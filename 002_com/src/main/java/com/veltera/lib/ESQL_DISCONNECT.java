package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/* 
    ESQL_DISCONNECT ESQL-utility to disconnect jdbc connection

    ESQL_DISCONNECT(
    	connection_name - connection name
    	disconnect_mode - disconnect mode
    )
    
    1	connection_name
	    name of the connection to disconnect - STRING type;
	    required in ISQL and ECM environment;
	    in SQL_ONLY environment is allowed (but won't be checked) but can
	    be passed as blank
	2	disconnect_mode
    	committ mode - NUMERIC type;
    	accepted values: 
    		0 - disconnect did not execute a commit
    		1 - disconnect executed a commit before 
	    optional in ISQL and ECM environment;
	    in SQL_ONLY environment is allowed (but won't be checked) but can
	    be passed as blank
	     	
	returns: 
					 NUMERIC
		0            successful
*/
public class ESQL_DISCONNECT implements VelteraCall
{

	public void perform(int from, int through) {
	}

	/**
	 * @see com.veltera.rts.VelteraCall#call(Object[])
	 */
	public Object call(Object[] args) {
	    CobolVar connname = null;
	    CobolVar commit_mode = null;
	    NumericVar disconnect_mode = null;
		if (args != null) {
			// The switch falls through on purpose: starting at the highest index present, each
			// case also fills every lower one, so with three or more arguments all three are read
			// and extras are ignored.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 2 :  
				    connname = (CobolVar) args[ 2 ];
				case 1 :  
				    disconnect_mode = (NumericVar) args[ 1 ];
				case 0 :  
				    commit_mode = (CobolVar) args[ 0 ];
			}
			String connectionName;
			
			// A missing or all-blank name means the runtime's default disconnect; the assignment
			// inside the condition only runs when connname is not null.
			if (connname == null || (connectionName = connname.toString().trim()).length() == 0) {
			    if (disconnect_mode == null) {
			        EsqlRuntime.get().disconnect(commit_mode);
			    } else {
			        // Any nonzero mode value is passed as true; only zero passes false.
			        EsqlRuntime.get().disconnect(commit_mode, disconnect_mode.toint() != 0);
			    }
			} else {
			    // With a named connection the mode argument is not passed on at all.
			    EsqlRuntime.get().disconnect(commit_mode, connectionName);
			}
		}
		// The result is always zero; failures are not reported through this value.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
