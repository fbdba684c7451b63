/*
 * Plays a sound by turning the call's arguments into a byte array and a set of flags for the GUI
 * factory, and returns 1 or 0 as a numeric literal. The untyped entry casts each argument to
 * CobolVar and passes the array to the typed call. The typed call reads the second argument as
 * Windows-style flags. It loads the sound named by the first argument from the calling program's
 * class resources, or from a file when no resource is found.
 */
package com.veltera.lib;

public class WIN$PLAYSOUND
implements com.veltera.rts.VelteraCall,com.veltera.rts.RuntimeErrorsNumbers 
{
  public static final int SND_SYNC = 0;
  public static final int SND_ASYNC = 1;
  public static final int SND_LOOP = 8;
  public static final int SND_NOSTOP = 16;
  public Object call(Object[] args)
  {
    if (args == null)
    {
      return call((com.veltera.types.CobolVar[])null);
    }
    else
    {
      com.veltera.types.CobolVar[] cobolvars = new com.veltera.types.CobolVar[args.length];
      for (int i = 0; i < args.length; i++) {
        cobolvars[i] = (com.veltera.types.CobolVar) args[i];
      }
      return call(cobolvars);
    }
  }
  public com.veltera.types.CobolVar call(com.veltera.types.CobolVar[] args)
  {
    // With no arguments, 0 is returned and the GUI factory is never reached.
    if(args==null || args.length<=0)return com.veltera.types.NumericVar.literal(0.0,false);
    int winflags = 0;
    // A missing or non-numeric second argument leaves the flags at 0, which becomes synchronous
    // play.
    if (args.length > 1 && args[1] instanceof com.veltera.types.NumericVar) {
       winflags = args[1].toint();
    }
    // translate the Windows flags into the GUI factory's flags (1 = sync, 2 = loop, 4 = nostop)
    int flags = 0;
    // Example: Windows flags 9 (ASYNC plus LOOP) give factory flags 2, and Windows flags 0 give
    // factory flags 1.
    if((winflags&SND_ASYNC)==0) flags |= 1;
    if((winflags&SND_LOOP)!=0) flags |= 2;
    if((winflags&SND_NOSTOP)!=0) flags |= 4;

    try
    {
      String sound =  args[0].toString().trim ();
      byte []soundBytes=new byte[0];
      
      com.veltera.gui.GuiFactory gf = com.veltera.gui.ScreenUtility.getGuiFactory();

      // A blank name skips loading, so the factory gets an empty array.
      if (sound.length() > 0)
      {
        Object prog=com.veltera.rts.Factory.peekCall(2);
        if(prog==null)
          throw new com.veltera.rts.VelteraRuntimeException(3,"Invalid call stack (build < 297?)");
        java.io.InputStream is = prog.getClass().getResourceAsStream(sound);
        if(is==null)
          is=new java.io.FileInputStream (com.veltera.rts.File.get(sound));
        // The whole stream is read, then closed.
        try { soundBytes = is.readAllBytes(); }
        finally { is.close(); }
      }
      if(gf.playSound(soundBytes,flags))
         return  com.veltera.types.NumericVar.literal(1.0,false);
      else
         return  com.veltera.types.NumericVar.literal(0.0,false);
    }
    catch(java.io.IOException e){
      // Read failures, including a file that cannot be opened, give 0 rather than an exception.
      return  com.veltera.types.NumericVar.literal(0.0,false);

    }
  }
  public void perform(int from,int through){}
  public void finalize(){}
}
