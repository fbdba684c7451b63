/*
 * Encodes the bytes of the second parameter with Auth.encode and stores the result in the first,
 * returning 0. With a null array or fewer than two parameters nothing is written and -1 is
 * returned.
 */
package com.veltera.lib_n;

public class A$ENCODE implements  com.veltera.rts.VelteraCall, com.veltera.rts.RuntimeErrorsNumbers  {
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
      int ret = 0;
      if (p != null && p.length > 1) {
          // Source is p[1] and target is p[0], so the argument order is target first.
          p[0].set(com.veltera.rts.Auth.encode(p[1].getBytes()));
      } else {
          ret = -1;
      }
      return com.veltera.types_n.NumericVar.literal(ret, false);
   }
}
