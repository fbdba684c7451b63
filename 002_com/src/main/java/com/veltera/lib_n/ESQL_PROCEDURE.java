/*
 * Passes a connection, a trimmed procedure name and the trailing variables, gathered into an
 * array, to the runtime's procedure method, returning a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_PROCEDURE
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar connection$var = null;
		Object procedureName$var = null;
		com.veltera.types_n.CobolVar[] param$var = null;

		if (args != null) {
		   switch (args.length - 1) {
		       default:
		           procedureName$var = args[1];
		       case 0:
		           connection$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 // Parameters start at index 3; with five arguments the array holds args[3] and args[4],
		 // and with three or fewer it stays null.
		 if(args.length > 3) {
		 param$var = new com.veltera.types_n.CobolVar[args.length-3];
		 for (int ii = 3; ii < args.length; ++ii) {
		 param$var[ii - 3] = (com.veltera.types_n.CobolVar) args[ii];
		 }
		 }
		 com.veltera.rts_n.EsqlRuntime.get().procedure(
		    connection$var, procedureName$var.toString().trim(), param$var);
		}
	return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
}

public void finalize(){
}
/* (non-Javadoc)
 * @see com.veltera.rts.VelteraCall#perform(int, int)
 */
public void perform(int from, int through) {
}
}
