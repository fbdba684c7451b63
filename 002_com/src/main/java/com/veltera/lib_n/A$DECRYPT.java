/*
 * Hands the first three parameters to Auth.decrypt and returns 0, or -1 when the array is null or
 * holds fewer than three. The status only reflects the parameter check, not what Auth.decrypt did.
 */
package com.veltera.lib_n;

public class A$DECRYPT implements  com.veltera.rts.VelteraCall, com.veltera.rts.RuntimeErrorsNumbers  {
   public void perform(int start, int end) {
      
   }
   public void finalize() {
      
   }
   public Object call(Object[] args) {
      if (args == null) return call((com.veltera.types_n.CobolVar[]) null);
      com.veltera.types_n.CobolVar[] params = new com.veltera.types_n.CobolVar[args.length];
      for (int i = 0; i < args.length; i++) params[i] = (com.veltera.types_n.CobolVar) args[i];
      return call(params);
   }
   
   public Object call(com.veltera.types_n.CobolVar[] p) {
      long ret = 0;
      // Three parameters is the minimum; a fourth or later one is ignored.
      if (p != null && p.length > 2) {
          com.veltera.rts.Auth.decrypt(p[0], p[1], p[2]);
      } else {
          ret = -1;
      }
      return com.veltera.types_n.NumericVar.literal(ret, false);
   }
}
