/*
 * Hands the first argument to the GUI environment's acceptFromInputStatus with true, and returns 0
 * whether or not any argument was passed.
 */
package com.veltera.lib;

import com.veltera.gui.Constants;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * Get information about the state of the keyboard buffer into KBD-CONTROL-BLOCK.
 */
public class CBL_GET_KBD_STATUS 
implements Constants, VelteraCall 
{

  @Override
  public Object call(Object[] args) {
    if (args == null) {
	return call((CobolVar[])null);
    } else {
	// Each element is cast to CobolVar, so another type throws ClassCastException; the instanceof
	// test in the private call then skips a null first element.
	CobolVar[] a = new CobolVar[args.length];
	for (int i = 0; i < args.length; i ++) {
	    a[i] = (CobolVar)args[i];
	}
	return call(a);
    }
  }

  private CobolVar call(CobolVar[] args) {

    if (args != null && args.length > 0 && args[0] instanceof CobolVar) {
      ScrFactory.getGUIEnviroment().acceptFromInputStatus(args[0],true);
    }

    return Factory.getNumLiteral(0L, 1, 0, false);
  }

  /**
   * Do nothing
   */
  @Override
  public void finalize()
  {
      /* do nothing */
  }

  @Override
  public void perform(int from, int through)
  {
      /* ignore */
  }
}
