/*
 * Passes a cursor, a target object and an integer count from the call array to the runtime's
 * fetchInto method and returns a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_FETCH_INTO
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar cursor$var = null;
		com.veltera.types_n.ObjectVar intoVariable$var = null;
		com.veltera.types_n.NumericVar itemsPerTime$var = null;

		if (args != null) {
		   // Cases fall through, so with three or more arguments all three locals are bound; extra
		   // trailing arguments are not read.
		   switch (args.length - 1) {
		       default:
		           itemsPerTime$var = (com.veltera.types_n.NumericVar) args[2];
		       case 1:
		           intoVariable$var = (com.veltera.types_n.ObjectVar) args[1];
		       case 0:
		           cursor$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 com.veltera.rts_n.EsqlRuntime.get().fetchInto(
		    cursor$var, intoVariable$var, itemsPerTime$var.integer());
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
