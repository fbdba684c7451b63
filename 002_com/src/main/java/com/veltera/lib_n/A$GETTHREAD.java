/*
 * Returns the current client's thread id as a numeric value, or 0 when no client info is
 * registered; any arguments passed are ignored.
 */
package com.veltera.lib_n;

public class A$GETTHREAD implements  com.veltera.rts.VelteraCall, com.veltera.rts.RuntimeErrorsNumbers  {
   public void perform(int start, int end) {
      
   }
   public void finalize() {
      
   }
   public Object call(Object[] args) {
      com.veltera.as.ClientInfo clientInfo = (com.veltera.as.ClientInfo) com.veltera.rts.VelteraSystem.get(com.veltera.as.ClientInfo.class);
      if(clientInfo != null) {
    	  return com.veltera.types_n.NumericVar.literal(clientInfo.getThreadId(), false);
      }
      return com.veltera.types_n.NumericVar.literal(0.0, false);
   }
}
