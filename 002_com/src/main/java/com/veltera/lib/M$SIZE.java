/*
 * Returns the length of the byte buffer held by the first ObjectVar as a 10-digit numeric literal.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

public class M$SIZE implements VelteraCall {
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
    if (vars == null || 
        vars.length <= 0 || 
        !(vars[0] instanceof ObjectVar)) {
      // A missing or non-ObjectVar argument, or an ObjectVar without a byte array, gives 0, the
      // same result as an empty buffer.
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    Object o = ((ObjectVar)vars[0]).getId();
    if (!(o instanceof byte[])) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    return Factory.getNumLiteral(((byte[])o).length, 10, 0, false);
  }
  public void perform(int from, int through) {
  }
}
