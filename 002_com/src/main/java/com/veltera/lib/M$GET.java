/*
 * Copies bytes out of the byte buffer held by the first ObjectVar into the second argument, from
 * an optional 1-based position and for an optional length, and returns the ObjectVar. A missing
 * buffer or too few arguments return the literal 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

public class M$GET implements VelteraCall {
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
        !(vars[0] instanceof ObjectVar)) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    Object o = ((ObjectVar)vars[0]).getId();
    if (!(o instanceof byte[])) {
      return Factory.getNumLiteral(0L, 1, 0, false);
    }
    byte[] fetch = (byte[])o;
    int fetch_size;
    if (vars.length <= 2 || !(vars[2] instanceof NumericVar)) {
      fetch_size = fetch.length;
    }
    else {
      fetch_size = ((NumericVar)vars[2]).integer();
    }
    int offset;
    if (vars.length <= 3 || !(vars[3] instanceof NumericVar)) {
      offset = 0;
    }
    else {
      // Position is 1-based; a position of 0 or below is treated as position 1.
      offset = ((NumericVar)vars[3]).integer() - 1;
      if (offset < 0) {
        offset = 0;
      }
    }
    // The length is limited to what remains of the buffer after the offset.
    if (fetch_size > fetch.length - offset) {
      // A buffer of 10 bytes, length 8 and position 5 give offset 4, which leaves 6 bytes, so 6
      // are copied.
      fetch_size = fetch.length - offset;
    }
    vars[1].set(fetch, offset, fetch_size, false);
    return vars[0];
  }
  public void perform(int from, int through) {
  }
}
