/*
 * Lower-cases the first argument in place and returns the literal 0; a numeric second argument
 * limits the change to that many leading characters, so 'HELLO' with 3 becomes 'helLO'.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

public class C$TOLOWER implements VelteraCall
{

   /**
    * Casts each element to CobolVar and delegates; a null array changes nothing.
    */
   public Object call(Object[] varargin) {
      if (varargin == null) 
         return call((CobolVar[])null);
      
      CobolVar[] arg = new CobolVar[varargin.length];
      for (int i=0; i < varargin.length; i++) {
         arg[i] = (CobolVar)varargin[i];
      }
      return call(arg);
   }
   public CobolVar call(CobolVar[] arg) {
   	if (arg != null && arg.length > 0) {
   		String theString = arg[0].toString();
   		int len = theString.length();
   		// Optional numeric second argument limits how many leading characters are converted
   		if (arg.length > 1 && arg[1] instanceof NumericVar) 
   			len = Math.min(arg[1].toint(), theString.length());
   		// A limit at or above the length converts the whole string.
   		if (len < theString.length())
   			arg[0].set(Factory.toLowerCase(theString.substring(0,len)) + theString.substring(len));
   		else
   			arg[0].set(Factory.toLowerCase(theString)); 
   	}
   	return Factory.getNumLiteral(0,1,0,false);
   }
      
   public void finalize() {
	}

	public void perform(int startPar,int endPar)
	{
	} // perform(...)

}// class C$TOLOWER
