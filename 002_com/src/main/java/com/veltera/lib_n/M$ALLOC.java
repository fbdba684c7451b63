/*
 * Allocates a zero-filled memory block of the size in the first parameter and writes its base
 * address into the second. The block is registered under that address in a static table, where the
 * other M$ routines look blocks up.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.util.Hashtable;

public class M$ALLOC implements VelteraCall {
	
  static Hashtable allocMem=new Hashtable(); 	
  public M$ALLOC() { }
  public Object call(Object[] _p) {
    if(_p==null)return call((CobolVar[])null);
    CobolVar[] _par=new CobolVar[_p.length];
    for(int _i=0;_i<_p.length;_i++)_par[_i]=(CobolVar)_p[_i];
    return call(_par);
  }

  public CobolVar call(CobolVar[] _p) {
    // Fewer than two numeric parameters returns a one-digit 0 and allocates nothing.
    if(_p==null || _p.length<=1 || !(_p[0] instanceof NumericVar) || !(_p[1] instanceof NumericVar) )
      return com.veltera.rts_n.Factory.getNumLiteral(0l,(short)1,(short)0,false);
    Memory mem=Memory.getMemory(_p[0].toint());
    	mem.fill((byte)0);
    	(_p[1]).set(mem.getBaseAddress());
    	allocMem.put(new Long(mem.getBaseAddress()),mem);
    	
    return (NumericVar)_p[1];
  }
  public void finalize(){
  }  
  public void perform(int from, int through){};
}
