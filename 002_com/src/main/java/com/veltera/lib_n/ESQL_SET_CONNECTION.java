/*
 * Passes a connection and the trimmed string form of a connection name to the runtime's
 * setConnection method and returns a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_SET_CONNECTION
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar connection$var = null;
		com.veltera.types_n.CobolVar connectionName$var = null;

		if (args != null) {
		   // Fall-through binds the name from args[1] and the connection from args[0]; extra
		   // arguments are not read.
		   switch (args.length - 1) {
		       default:
		           connectionName$var = (com.veltera.types_n.CobolVar) args[1];
		       case 0:
		           connection$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 com.veltera.rts_n.EsqlRuntime.get().setConnection(
		    connection$var, connectionName$var.toString().trim());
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
