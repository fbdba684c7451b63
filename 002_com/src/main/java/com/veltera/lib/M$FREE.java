/*
 * Calls free on the ObjectVar passed as the first argument and returns that same ObjectVar. With
 * no arguments, or a first argument of another type, it returns the literal 0 without calling
 * anything.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

public class M$FREE implements VelteraCall {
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
    if (vars == null || vars.length <= 0 || 
        !(vars[0] instanceof ObjectVar)) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    ((ObjectVar)vars[0]).free();
    return vars[0];
  }
  public void perform(int from, int through) {
  }
}
