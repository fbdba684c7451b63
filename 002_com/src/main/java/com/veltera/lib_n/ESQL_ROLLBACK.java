/*
 * Passes the first call argument as the connection to the runtime's rollback method and returns a
 * numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_ROLLBACK
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar connection$var = null;

		if (args != null) {
		   // Any array length of one or more binds args[0]; an empty array leaves the connection
		   // null.
		   switch (args.length - 1) {
		       default:
		           connection$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 com.veltera.rts_n.EsqlRuntime.get().rollback(
		    connection$var);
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
