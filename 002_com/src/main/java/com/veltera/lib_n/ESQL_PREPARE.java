/*
 * Hands a statement, a query object and a trimmed database name to the runtime's prepare method,
 * returning a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_PREPARE
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar statement$var = null;
		// Both default to the empty string, so with one argument prepare still gets non-null query
		// and name values.
		Object literalQuery$var = "";
		Object dbName$var = "";

		if (args != null) {
		   switch (args.length - 1) {
		       default:
		           dbName$var = args[3];
		       case 1:
		       case 2:
		           literalQuery$var = args[1];
		       case 0:
		           statement$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 com.veltera.rts_n.EsqlRuntime.get().prepare(
		    statement$var, literalQuery$var, dbName$var.toString().trim());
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
