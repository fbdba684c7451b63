package com.veltera.lib;

import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/* 
	
	ESQL_PREPARE 
		Compile a statement and save it
	      
	   	ESQL_PREPARE ( 
	   		statement_name - name of the statement 
	    	connection_name - name of the connection 
	    	(unused)
	    	sql_statement   - statement to be prepared
		)      
	 
  	 
	It returns: 
		0 everything ok
	            
 */
public class ESQL_PREPARE implements VelteraCall {

	public void perform(int from, int through) {
	}

	public Object call(Object[] args) {
	    CobolVar     					statement    = null;
	    Object	 						connection = "";
	    Object		 					sqlstatement = "";
		if (args != null) {
			// Cases 2 and 1 share a branch, so args[2] is never read; connection and SQL text keep
			// their empty-string defaults when not supplied.
			switch (args.length - 1) {
				case -1 :
				    break;
				default :
				case 3 : sqlstatement = args[ 3 ];
				case 2 :
				case 1 : connection = args[ 1 ];
				case 0 :  statement = (CobolVar) args[ 0 ];
			}
			// The SQL text is trimmed, so leading and trailing blanks from a fixed-length field
			// are not sent to prepare.
			EsqlRuntime.get().prepare(statement, connection, sqlstatement.toString().trim());
		}
		// Always returns zero.
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void finalize() {
	}

}
