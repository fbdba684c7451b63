/*
 * Copies details of the current client session into the caller's parameters and returns a numeric
 * status: 0 on success, -1 when there is no session info or the parameter array is null or empty.
 * The Object[] entry casts each argument to CobolVar and hands off to the typed call.
 */
package com.veltera.lib_n;

public class A$CURRENT_USER implements  com.veltera.rts.VelteraCall, com.veltera.rts.RuntimeErrorsNumbers  {
   public void perform(int start, int end) {
      
   }
   public void finalize() {
      
   }
   public Object call(Object[] args) {
      // A null argument array is forwarded as null so the typed call reports -1 instead of failing
      // here.
      if (args == null) return call((com.veltera.types_n.CobolVar[]) null);
      com.veltera.types_n.CobolVar[] params = new com.veltera.types_n.CobolVar[args.length];
      for (int i = 0; i < args.length; i++) params[i] = (com.veltera.types_n.CobolVar) args[i];
      return call(params);
   }
   
   public Object call(com.veltera.types_n.CobolVar[] p) {
      int ret = 0;
      com.veltera.as.ClientInfo clientInfo = (com.veltera.as.ClientInfo) com.veltera.rts.VelteraSystem.get(com.veltera.as.ClientInfo.class);
      if(clientInfo != null && p != null) {
    	 // each parameter count fills its own slot and falls through to the lower ones
    	 switch(p.length) {
    	 // Nine or more parameters fill slots 0 through 8 and leave any later ones alone; with
    	 // three parameters, for example, slots 2, 1 and 0 receive host address, user name and
    	 // user id.
    	 default:
    	 case 9:
    		 String custInfo = clientInfo.getCustomInfo();
    		 p[8].set(custInfo != null ? custInfo : "");
    	 case 8:
    		 p[7].set(clientInfo.getTimestamp());
    	 case 7:
    		 p[6].set(clientInfo.getFlags());
    	 case 6:
    		 p[5].set(clientInfo.getStartProgram());
    	 case 5:
    		 p[4].set(clientInfo.getThreadId());
    	 case 4:
    		 p[3].set(clientInfo.getHostName());
    	 case 3:
    		 p[2].set(clientInfo.getHostAddress());
    	 case 2:
    		 p[1].set(clientInfo.getUserName());
         case 1:
             p[0].set(clientInfo.getUserId());
             break;
    	 // An empty array counts as a failure even when session info is available.
    	 case 0:
    		 ret = -1;
    		 break;
    	 }
      } else {
    	  ret = -1;
      }
      return com.veltera.types_n.NumericVar.literal(ret, false);
   }
   
}
