/*
 * Unpacks up to eight positional arguments describing one statement parameter and forwards them to
 * the runtime's setParam method, returning a numeric zero literal.
 */
package com.veltera.lib_n;

public class ESQL_SET_PARAM
implements com.veltera.rts.VelteraCall {

public Object call(Object[] args) {
		com.veltera.types_n.ObjectVar statement$var = null;
		com.veltera.types_n.CobolVar variable$var = null;
		com.veltera.types_n.NumericVar sqltype$var = null;
		com.veltera.types_n.NumericVar length$var = null;
		com.veltera.types_n.NumericVar direction$var = null;
		com.veltera.types_n.NumericVar unsigned$var = null;
		com.veltera.types_n.NumericVar scale$var = null;
		String callByMode$var = null;

		if (args != null) {
		   // Cases fall through, so seven arguments enter case 6 and bind scale down to statement,
		   // leaving callByMode null.
		   switch (args.length - 1) {
		       default:
		           // args[7] is turned into its string form, and a null element stays null instead
		           // of failing.
		           callByMode$var =  args[7] != null ? args[7].toString() : (String) null;
		       case 6:
		           scale$var = (com.veltera.types_n.NumericVar) args[6];
		       case 5:
		           unsigned$var = (com.veltera.types_n.NumericVar) args[5];
		       case 4:
		           direction$var = (com.veltera.types_n.NumericVar) args[4];
		       case 3:
		           length$var = (com.veltera.types_n.NumericVar) args[3];
		       case 2:
		           sqltype$var = (com.veltera.types_n.NumericVar) args[2];
		       case 1:
		           variable$var = (com.veltera.types_n.CobolVar) args[1];
		       case 0:
		           statement$var = (com.veltera.types_n.ObjectVar) args[0];
		       case -1: ;
		   }
		 // Type and length go over as ints from integer(), while scale and direction are passed as
		 // the NumericVar objects themselves.
		 com.veltera.rts_n.EsqlRuntime.get().setParam(
		    statement$var, variable$var, sqltype$var.integer(), length$var.integer(), scale$var, direction$var, callByMode$var);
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
