/*
 * Copies a byte count from one registered block to another, both found by address in the M$ALLOC
 * table. Returns 1 after copying, and 0 when a parameter is missing or non-numeric or an address
 * is not registered.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class M$COPY  implements VelteraCall {
  public M$COPY() { }
  public Object call(Object[] _p) {
    if(_p==null)return call((CobolVar[])null);
    CobolVar[] _par=new CobolVar[_p.length];
    for(int _i=0;_i<_p.length;_i++)_par[_i]=(CobolVar)_p[_i];
    return call(_par);
  }
  public CobolVar call(CobolVar[] _p) {
    if(_p==null || _p.length<3 ||
      !(_p[0] instanceof NumericVar) || 
      !(_p[1] instanceof NumericVar) ||
      !(_p[2] instanceof NumericVar)
       ) return Factory.getNumLiteral(0,(short)1,(short)0,false);
    Memory source=(Memory)M$ALLOC.allocMem.get(new Long(_p[0].tolong()));
    Memory dest=(Memory)M$ALLOC.allocMem.get(new Long(_p[1].tolong()));
    if(source==null|| dest==null)
    		return Factory.getNumLiteral(0,(short)1,(short)0,false);
    int count=_p[2].toint();
    int s=0;
    int d=0;
    // Copying starts at offset 0 in both blocks; the third parameter gives only the count.
    dest.copy(d,source,s,count);
    return Factory.getNumLiteral(1,(short)1,(short)0,false);
  }
  public void finalize(){
  }  
  public void perform(int from, int through){};
}
