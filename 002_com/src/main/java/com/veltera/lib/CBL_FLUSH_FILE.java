/*
 * Reports whether a handle from UserHandles names a MyFile, using the returnCode inherited from
 * CBLByteStream; that one object is set and returned on each call, so the next call overwrites
 * what an earlier caller received.
 */
package com.veltera.lib;

import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

/**
 * Returns 0 when the handle refers to an open file, 14592 otherwise.
 */
public class CBL_FLUSH_FILE extends CBLByteStream {

  public CBL_FLUSH_FILE() {
    super(0);
  }
   
  protected CBL_FLUSH_FILE(int compOpt) {
    super(compOpt);
  }
  
  @Override
  public Object call(Object[] args) {
    if (args == null || args.length != 1 ) {
      returnCode.set(14592);
      return returnCode;
    } 
	Object f = UserHandles.getId(((INumericVar)args[0]).toint());

	if (!(f instanceof MyFile)) {
	  returnCode.set(14592);
	  return returnCode;
	} 
    returnCode.set(0);
    return returnCode;
  }
  

}
