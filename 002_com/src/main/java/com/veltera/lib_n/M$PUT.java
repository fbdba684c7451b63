/*
 * Writes the second parameter's bytes into a registered block found by address, at an optional
 * 1-based offset and for an optional length. Returns the address parameter, or 0 when the address
 * is missing, non-numeric or unknown.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class M$PUT  implements VelteraCall {
  public M$PUT() { }
  public Object call(Object[] _p) {
    if(_p==null)return call((CobolVar[])null);
    CobolVar[] _par=new CobolVar[_p.length];
    for(int _i=0;_i<_p.length;_i++)_par[_i]=(CobolVar)_p[_i];
    return call(_par);
  }
  public CobolVar call(CobolVar[] _p) {
    if(_p==null || _p.length<=1 || !(_p[0] instanceof NumericVar) )
      return Factory.getNumLiteral(0,(short)1,(short)0,false);
    Memory mem=(Memory) M$ALLOC.allocMem.get(new Long(_p[0].tolong()));
    if(mem==null)
    	return Factory.getNumLiteral(0,(short)1,(short)0,false);
    int l = 0;
    int offset = 0;
    if (_p == null || _p.length<=3 || !(_p[3] instanceof NumericVar)) {
    	offset=0;
    } else {
    	// The offset is 1-based as in M$GET, and 0 or a negative value means the start.
    	offset = ((NumericVar)_p[3]).integer() - 1;
    	if (offset<0)
    		offset=0;
    }    
    if (_p == null || _p.length<=2 || !(_p[2] instanceof NumericVar)) {
    	l=_p[1].length();
    } else {
    	int j = ((NumericVar)_p[2]).integer();
    	// The length is cut to the source's own length, so asking for 20 bytes from a 12-byte
    	// source writes 12.
    	if (j>_p[1].length())
    		l=_p[1].length();
    	else 
    		l=j;
    }
    _p[1].moveTo(mem, offset, l);
    return _p[0];
   }
  public void finalize(){
  }  
  public void perform(int from, int through){};
}
