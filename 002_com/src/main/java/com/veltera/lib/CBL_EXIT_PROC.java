/*
 * Registers an exit procedure through Factory.setExitProc from a flag and a name, returning 0 on
 * success and 1 when the argument list is rejected.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class CBL_EXIT_PROC implements VelteraCall {
  @Override
  public Object call(Object[] args) {
    if (args == null) {
      return call((CobolVar[])null);
    }
    CobolVar[] a = new CobolVar[args.length];
    for (int i = 0; i < args.length; i++) {
      a[i] = (CobolVar)args[i];
    }
    return call(a);
  }

  private CobolVar call(CobolVar[] args) {
    if (args == null || !(args.length == 3 || args.length == 4)) {
      // With two arguments, the flag is passed unchecked and the name is the second argument's
      // full text.
      if(args != null && args.length == 2){
    	Factory.setExitProc(args[0].toint(), args[1].toString(), 64);
          return NumericVar.ZERO;
      }
      // std_invalid_args
      return NumericVar.literal(1.0, false);
    }
    int field_type = args[0].toint();
    // only flags 0 and 1 are accepted
    if (field_type != 0 && field_type != 1) {
      return NumericVar.literal(1.0, false);
    }
    int len = args[1].toint();
    String spec = args[2].toString();
    
    // The name is the first len characters of the third argument; a len past its text throws, and
    // a fourth argument is not read.
    Factory.setExitProc(field_type, spec.substring(0, len), 64);
    return NumericVar.ZERO;
  }
  @Override
  public void finalize() {
    /* do nothing */
  }
  @Override
  public void perform(int from, int through) {
    /* ignore */
  }

}
