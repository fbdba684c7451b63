/*
 * Stores a drawing method choice: a first argument of 1 or 2 is saved as the "keisen.method"
 * environment setting and 0 is returned. Any other value, or a failure reading the argument,
 * returns -1.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

public class KEISEN_SELECT implements VelteraCall {
  public void finalize() {
  }

  public Object call(Object[] args) {
    try {
      int method = ((ICobolVar)args[0]).toint();
      if (method == 1 || method == 2) {
        Factory.setEnv("keisen.method", 
            "" + method);
        return Factory.getNumLiteral(0L, 1, 0, false);
      }
    }
    catch (Exception e) {
    }
    return Factory.getNumLiteral(-1L, 1, 0, false);
  }
 
  public void perform(int from, int through) {
  }
}
