package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/* 
	
	ESQL_PROCEDURE - call an SQL procedure

    ESQL_PROCEDURE(
    	connection_name - connection name
    	procedure_name - procedure name
    	(unused)
    	lav_arg1
    	lav_arg2 
    	lav_argN 
    )
    
    1	connection_name
	    name of the connection to call the procedure on - STRING type;
	    required in ISQL and ECM environment;
	    in SQL_ONLY environment is allowed (but won't be checked) but can
	    be passed as blank
	2	procedure_name
    	name of the procedure to be called - STRING type;
	    required in ISQL and ECM environment;
	    in SQL_ONLY environment is allowed (but won't be checked) but can
	    be passed as blank
	4...n arguments
	    optional arguments passed to the procedure
	     
	returns:
					 NUMERIC
		0            successful
 */
public class ESQL_PROCEDURE implements VelteraCall
{

	public void perform(int from, int through) {
	}

	/**
	 * @see com.veltera.rts.VelteraCall#call(Object[])
	 */
	public Object call(Object[] args) {
	    CobolVar connname = null;
	    Object procedure_name = null;
	    CobolVar[] vars = null;
		if (args != null) {
			// Only indexes 0 and 1 are taken here; index 2 is never read and the procedure
			// arguments are collected separately below.
			switch (args.length - 1) {
				case -1 :
				    break;
				default : 
				case 1 :  
				    procedure_name = args[ 1 ];
				case 0 :  
				    connname = (CobolVar) args[ 0 ];
			}
			// Arguments from index 3 onward become the procedure arguments, e.g. six arguments
			// give an array of three holding args[3] to args[5]; with three or fewer, vars stays
			// null.
			if (args.length > 3) {
			    vars = new CobolVar[args.length - 3];
			    for (int i = 3; i < args.length; i++) {
			        vars[i - 3] = (CobolVar) args[i];
			    }
			}
		    // Needs at least two arguments, or procedure_name is null and toString throws; the
		    // name is trimmed first.
		    EsqlRuntime.get().procedure(connname, procedure_name.toString().trim(), vars);
		}
		// Always returns zero.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
