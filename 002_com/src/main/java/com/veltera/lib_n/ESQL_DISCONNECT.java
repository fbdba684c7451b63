/*
 * Maps a positional argument array onto one of three disconnect calls on the shared ESQL runtime
 * and returns a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_DISCONNECT
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.CobolVar connection$var = null;
		com.veltera.types_n.CobolVar name$var = null;
		com.veltera.types_n.NumericVar force$var = null;

		if (args != null) {
		   // Each case falls through to the lower ones, so two arguments bind force and connection
		   // and leave name null.
		   switch (args.length - 1) {
		       default:
		           name$var = (com.veltera.types_n.CobolVar) args[2];
		       case 1:
		           force$var = (com.veltera.types_n.NumericVar) args[1];
		       case 0:
		           connection$var = (com.veltera.types_n.CobolVar) args[0];
		       case -1: ;
		   }
		 String name=null;
		 // A name that trims to empty, such as "  ", counts as absent, and the force flag decides
		 // which call is made.
		 if (name$var != null && (name = name$var.toString().trim()).length() != 0) {
		 com.veltera.rts_n.EsqlRuntime.get().disconnect(
		    connection$var, name);
		 } else if (force$var == null) {
		 com.veltera.rts_n.EsqlRuntime.get().disconnect(
		    connection$var);
		 } else {
		 com.veltera.rts_n.EsqlRuntime.get().disconnect(
		    connection$var, force$var.toint() != 0);
		 }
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
