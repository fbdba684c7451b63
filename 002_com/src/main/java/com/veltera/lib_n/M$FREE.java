/*
 * Releases a block made by M$ALLOC by removing its address from the shared table and finalizing
 * it, then returns the address parameter.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class M$FREE  implements VelteraCall {
	
  public M$FREE() { }
  public Object call(Object[] _p) {
    if(_p==null)return call((CobolVar[])null);
    CobolVar[] _par=new CobolVar[_p.length];
    for(int _i=0;_i<_p.length;_i++)_par[_i]=(CobolVar)_p[_i];
    return call(_par);
  }

  public CobolVar call(CobolVar[] _p) {
    if(_p==null || _p.length<=0 || !(_p[0] instanceof NumericVar) )
      return Factory.getNumLiteral(0,(short)1,(short)0,false);
    // Because the entry is removed first, freeing the same address again finds nothing and returns
    // 0 instead of finalizing twice.
    Memory mem=(Memory)M$ALLOC.allocMem.remove(new Long(_p[0].tolong()));
    
    if (mem==null) {
    	return Factory.getNumLiteral(0,(short)1,(short)0,false);
    }
    mem.finalize();
    return _p[0];
  }
  public void finalize(){
  }  
  public void perform(int from, int through){};
}
