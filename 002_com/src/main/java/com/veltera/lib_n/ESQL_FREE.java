/*
 * Passes the first call argument to the runtime's free method and returns a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_FREE
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.ObjectVar cursor$var = null;

		if (args != null) {
		   // An empty array hits case -1, so free is still called, with null.
		   switch (args.length - 1) {
		       default:
		           cursor$var = (com.veltera.types_n.ObjectVar) args[0];
		       case -1: ;
		   }
		 com.veltera.rts_n.EsqlRuntime.get().free(
		    cursor$var);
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
