/*
 * Stores the first argument's address, as a long from getAddressAsLong, into the second argument
 * and returns 0; with any count other than two arguments it returns -1 and changes nothing.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class IS$SQLADR implements VelteraCall {

  public void perform(int from, int through) { }

  public void finalize() { }

  public Object call(Object[] args) {
    int ret = -1;
    if (args != null && args.length == 2) {
      CobolVar cb1 = (CobolVar) args[0];
      CobolVar cb2 = (CobolVar) args[1];
      cb2.set(cb1.getAddressAsLong());
      ret = 0;
    }
    return Factory.getNumLiteral(ret, 5, 0, false);
  }
}
