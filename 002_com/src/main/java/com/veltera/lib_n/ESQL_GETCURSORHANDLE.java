/*
 * Asks the ESQL runtime for a cursor handle and writes it into the caller's numeric variable,
 * which carries the result back instead of the return value.
 */
package com.veltera.lib_n;

public class ESQL_GETCURSORHANDLE
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		Object cursor$var = null;
		com.veltera.types_n.NumericVar cursorHandle$var = null;
		com.veltera.rts.VelteraClass obj$var = null;

		if (args != null) {
		   switch (args.length - 1) {
		       default:
		           obj$var = (com.veltera.rts.VelteraClass) args[3];
		       case 2:
		           cursorHandle$var = (com.veltera.types_n.NumericVar) args[2];
		       case 0:
		       case 1:
		           cursor$var = args[0];
		       case -1: ;
		   }
		 // The lookup key is the trimmed string form of args[0], with args[3] passed alongside.
		 cursorHandle$var.set(com.veltera.rts_n.EsqlRuntime.get().getCursorHandle(
		    cursor$var.toString().trim(), obj$var));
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
