/*
 * Sets bytes of the buffer held by an ObjectVar to one value and returns a numeric literal.
 * Without a byte-array buffer it returns 0 and changes nothing.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;

public class M$FILL implements VelteraCall {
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
    Object o = ((ObjectVar)vars[0]).getId();
    if (!(o instanceof byte[])) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    byte[] fetch = (byte[])o;
    byte value = 0;
    // The fill byte defaults to 0, and the count defaults to the whole buffer, when the later
    // arguments are omitted.
    if (vars.length > 1) {
      value = vars[1].tobyte();
    }
    int fetch_size;
    if (vars.length > 2) {
      fetch_size = vars[2].toint();
    }
    else {
      fetch_size = fetch.length;
    }
    // For a count of 4, indices 3 down to 0 are written and i ends at -1.
    int i = fetch_size - 1;
    for (; i >= 0; i--) {
      fetch[i] = value;
    }
    // returns the final index reached by the fill loop
    return Factory.getNumLiteral(i, 10, 0, false);
  }
  public void perform(int from, int through) {
  }
}
