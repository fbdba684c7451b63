/*
 * Allocates a zero-filled byte buffer of the size given in the first argument, attaches it to the
 * ObjectVar in the second, and returns that ObjectVar. A wrong argument count or wrong types
 * return the literal 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

public class M$ALLOC implements VelteraCall {
  /**
   * Casts each argument to CobolVar for the typed overload; a non-CobolVar argument raises
   * ClassCastException here.
   */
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
    if (vars == null || vars.length <= 1 || 
        !(vars[0] instanceof NumericVar) ||
        !(vars[1] instanceof ObjectVar)) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    ((ObjectVar)vars[1]).setId(new byte[((NumericVar)vars[0]).integer()]);
    return vars[1];
  }
  public void perform(int from, int through) {
  }
}
