/*
 * Copies a count of bytes from the byte buffer held by the second ObjectVar into the one held by
 * the first, returning 1 when done. Both ObjectVars must hold byte arrays and the third argument
 * must be numeric; otherwise nothing is copied and 0 is returned.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

public class M$COPY implements VelteraCall {
  public Object call(Object[] args) {
    if (args == null) {
      return call((CobolVar[])null);
    }
    else {
      CobolVar[] vars = new CobolVar[args.length];
      for (int i = 0; i < args.length; i++) {
        vars[i] = (CobolVar)args[i];
      }
      return call(vars);
    }
  }
  public void finalize() {
  }
  public CobolVar call(CobolVar[] vars) {
    if (vars == null || vars.length < 3 || 
        !(vars[0] instanceof ObjectVar) ||
        !(vars[1] instanceof ObjectVar) ||
        !(vars[2] instanceof NumericVar)) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    Object o = ((ObjectVar)vars[0]).getId();
    if (!(o instanceof byte[])) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    byte[] dst = (byte[])o;
    o = ((ObjectVar)vars[1]).getId();
    if (!(o instanceof byte[])) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    byte[] src = (byte[])o;
    int len = vars[2].toint();
    // Copies from index len - 1 down to 0; a count of 0 or less copies nothing and still returns
    // 1.
    for (int i = len - 1; i >= 0; i--) {
      dst[i] = src[i];
    }
    return Factory.getNumLiteral(1L, 1, 0, false); // 1 => return true
  }
  public void perform(int from, int through) {
  }
}
