/*
 * Reports the size of a registered block as a ten-digit number, looked up by the address in the
 * first parameter.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class M$SIZE  implements VelteraCall {
  public M$SIZE() { }
  public Object call(Object[] _p) {
    if(_p==null)return call((CobolVar[])null);
    CobolVar[] _par=new CobolVar[_p.length];
    for(int _i=0;_i<_p.length;_i++)_par[_i]=(CobolVar)_p[_i];
    return call(_par);
  }
  public CobolVar call(CobolVar[] _p) {
    if(_p==null || _p.length<=0 || !(_p[0] instanceof NumericVar) )
      return Factory.getNumLiteral(0,(short)1,(short)0,false);
    // An address that is missing, non-numeric or not in the M$ALLOC table, such as one already
    // freed, yields 0 instead of an error.
    Memory mem=(Memory) M$ALLOC.allocMem.get(new Long(_p[0].tolong()));
    if(mem==null)
    	return Factory.getNumLiteral(0,(short)1,(short)0,false);
    return Factory.getNumLiteral(mem.length,(short)10,(short)0,false);
  }
  public void finalize(){
  }  
  public void perform(int from, int through){};
}
