/*
 * Binds a statement and an argument object from the call array and passes both to the runtime's
 * execute method, returning a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_EXECUTE
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar statement$var = null;
		com.veltera.types_n.ObjectVar arguments$var = null;
		if (args != null) {
		   // With a single argument, arguments stays null and execute receives null for it.
		   switch (args.length - 1) {
		       default:
		           arguments$var = (com.veltera.types_n.ObjectVar) args[1];
		       case 0:
		           statement$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 com.veltera.rts_n.EsqlRuntime.get().execute(
		    statement$var, arguments$var);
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
