package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies file args[0] to args[1]. Returns 0 on success, and 1 when arguments are missing, the
 * source does not exist, both names give the same File, or an IOException occurs.
 */
public class IS$COPY implements com.veltera.rts.VelteraCall {

  public void perform(int from, int through) { }

  public void finalize() { }

  public Object call(Object[] args) {
    //$COPY(src,dst)
    if (args != null && args.length >= 2) {
      String src = args[0].toString().trim();
      String dst = args[1].toString().trim();
      File from = com.veltera.rts.File.get(src);
      File to = com.veltera.rts.File.get(dst);

      if (from.exists() && !from.equals(to)) {
        try {
          byte[] buff = new byte[8 * 1024];
          int len;
          // Both streams are closed whether the copy succeeds or fails; the loop runs to the end of
          // the source, whatever the size of each read.
          try (FileInputStream fi = new FileInputStream(from);
               FileOutputStream fo = new FileOutputStream(to)) {
            while ( (len = fi.read(buff)) != -1) {
              fo.write(buff, 0, len);
            }
          }
          return Factory.getNumLiteral(0L, 1, 0, false);
        } catch (IOException ex) {
        }
      }
    }
    return Factory.getNumLiteral(1L, 1, 0, false);
  }
}
