/*
 * Asks Auth.getDigest to compute a digest using the algorithm returned by Auth.getHashAlgorithm,
 * returning 0 when at least two parameters are given and -1 otherwise.
 */
package com.veltera.lib_n;

public class A$GET_DIGEST implements  com.veltera.rts.VelteraCall, com.veltera.rts.RuntimeErrorsNumbers  {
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
    	  // The whole array is passed on, so which slots are read and which are written is decided
    	  // inside Auth.getDigest.
    	  com.veltera.rts.Auth.getDigest(p, com.veltera.rts.Auth.getHashAlgorithm());
      } else {
    	  ret = -1;
      }
      return com.veltera.types_n.NumericVar.literal(ret, false);
   }
}
