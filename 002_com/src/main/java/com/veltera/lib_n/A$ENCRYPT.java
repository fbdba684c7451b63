package com.veltera.lib_n;

/**
 * Encrypts through Auth using the first three parameters; fewer than three gives -1.
 */
public class A$ENCRYPT implements  com.veltera.rts.VelteraCall, com.veltera.rts.RuntimeErrorsNumbers  {
   public void perform(int start, int end) {
      
   }
   public void finalize() {
      
   }
   public Object call(Object[] garray1) {
      // A null array reaches the typed overload, which then returns -1.
      if (garray1 == null) return call((com.veltera.types_n.CobolVar[]) null);
      com.veltera.types_n.CobolVar[] ptypes = new com.veltera.types_n.CobolVar[garray1.length];
      for (int i = 0; i < garray1.length; i++) ptypes[i] = (com.veltera.types_n.CobolVar) garray1[i];
      return call(ptypes);
   }
   
   public Object call(com.veltera.types_n.CobolVar[] p) {
      long ret = 0;
      if (p != null && p.length > 2) {
          com.veltera.rts.Auth.encrypt(p[0], p[1], p[2]);
      } else {
          ret = -1;
      }
      return com.veltera.types_n.NumericVar.literal(ret, false);
   }
}
