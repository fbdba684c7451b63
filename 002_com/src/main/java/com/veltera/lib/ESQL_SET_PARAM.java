package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/* 
	
	ESQL_SET_PARAM 
	      
	   	ESQL_SET_PARAM ( 
	    	statement_name - name of the statement
	    	cobol_var_name - variabile on whicth you wanto to execute the query
	    	position 		- n-th param. automatically increased by 1 at each call
	    	dimension       - length of the cobol field 
	    	decimals        - number of decimals digits
	    	signed         	- 0 unsigned,   positive only
	    	                  1 unsigned,   postive or 0
	    	                  2 signed      + or -
	    	param_type      - parameter type
	    	param_name      - parameter name
		)      
						
	It contains end of utility return status
	 
	It returns 0
	            
 */
public class ESQL_SET_PARAM implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    ObjectVar			  			statement = null;
	    CobolVar     					var = null;
	    NumericVar 		    			position = null;
	    NumericVar		 				dimension = null;
	    NumericVar		 				decimals = null;
		NumericVar		 				signed = null;
		NumericVar						paramType = null;
		String						    paramName = null;
		if (args != null) {
			// Fall-through fills every index from the highest present down to 0, so any trailing
			// subset of the optional arguments may be left off.
			switch (args.length - 1) {
			    case -1 :
			        break;
			    default :
			    // A null eighth argument leaves the name null rather than failing on toString.
			    case 7 : paramName = args[ 7 ] != null ? args[ 7 ].toString() : null;
			    case 6 : paramType = (NumericVar) args[ 6 ];
			    case 5 : signed = (NumericVar) args[ 5 ];
			    case 4 : decimals = (NumericVar) args[ 4 ];
				case 3 : dimension = (NumericVar) args[ 3 ];
				case 2 : position = (NumericVar) args[ 2 ];
				case 1 : 
				    var = (CobolVar) args[ 1 ];
				case 0 :  
				    statement = (ObjectVar) args[ 0 ];
			}
    	    // position and dimension are read unconditionally, so at least four arguments are
    	    // required. The signed value is gathered but not passed; decimals and paramType go on
    	    // as objects and may be null.
    	    EsqlRuntime.get().setParam(statement, var, position.integer(), 
					dimension.integer(), paramType, decimals, paramName);
		}
		// Always returns zero.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
