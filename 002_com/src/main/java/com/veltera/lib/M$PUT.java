/*
 * Writes the second argument into the byte buffer held by the first ObjectVar at an optional
 * 1-based position and returns the ObjectVar. A missing buffer or too few arguments return the
 * literal 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

public class M$PUT implements VelteraCall {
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
    byte[] dst = (byte[])o;
    
    int len;
    if (vars.length <= 2 || !(vars[2] instanceof NumericVar)) {
      len = vars[1].length();
    }
    else {
      len = ((NumericVar)vars[2]).integer();
      // The length never exceeds the source's own length: a 5-byte source with length 8 writes 5
      // bytes.
      if (len > vars[1].length()) {
        len = vars[1].length();
      }
    }
    int offset;
    if (vars.length <= 3 || !(vars[3] instanceof NumericVar)) {
      offset = 0;
    }
    else {
      // Position 3 becomes offset 2; positions below 1 start at offset 0.
      offset = ((NumericVar)vars[3]).integer() - 1;
      if (offset < 0) {
        offset = 0;
      }
    }
    vars[1].moveTo(dst, offset, len);
    return vars[0];
  }
  public void perform(int from, int through) {
  }
}
