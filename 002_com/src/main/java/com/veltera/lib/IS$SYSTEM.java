/*
 * Runs the command line in the first argument and returns a status as a numeric literal. In
 * terminal mode SystemFromClient runs it; otherwise Runtime.exec starts it locally.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class IS$SYSTEM implements VelteraCall {

  public void perform(int from, int through) {}

  public void finalize() {}

  public Object call(Object[] args) {
    //$SYSTEM(cmd, [options])
    int r = -1;
    if (args != null && args.length >= 1) {
      // Bit 0 of the optional second argument chooses the wait: clear means wait and return the
      // exit code, set (e.g. options 1) means return 0 once the process starts.
      int fcs = 0;
      if (args.length >= 2 && args[1] instanceof CobolVar) {
        fcs = ((CobolVar) args[1]).toint();
      }
      if (SystemFromClient.isASTerminalMode()) {
        r = SystemFromClient.system(args[0].toString(), (fcs & 0x01) == 0x00);
      }
      else {
        try {
          // If exec throws, r stays -1.
          Process p = Runtime.getRuntime().exec(args[0].toString().trim());
          if ((fcs & 0x01) == 0x00) {
            // Stays 130 if waiting fails, since the exception skips the exitValue assignment.
            r = 130;
            drain(p.getInputStream());
            drain(p.getErrorStream());
            p.waitFor();
            r = p.exitValue();
          }
          else {
            r = 0;
          }
        }
        catch (Exception ex) {
        }
      }
    }
    return Factory.getNumLiteral(r, 5, 0, false);
  }

  // Reads and drops the child's output, so a full pipe cannot block it while the call waits.
  private static void drain(final java.io.InputStream in) {
    Thread t = new Thread() {
      public void run() {
        try {
          byte[] b = new byte[4096];
          while (in.read(b) != -1) {
          }
        }
        catch (java.io.IOException ex) {
        }
      }
    };
    // Daemon readers don't keep the JVM alive after the call returns.
    t.setDaemon(true);
    t.start();
  }
}
