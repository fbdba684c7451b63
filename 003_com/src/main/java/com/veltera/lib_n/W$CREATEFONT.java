/*
 * Loads a named font resource, asks the GUI factory to build a font from its bytes and returns a
 * 4-byte numeric RESULT that is 1 when a font code came back and 0 otherwise. getInputStream finds
 * the resource and read drains it into a byte array. When VelteraSystem.isAS() is true, a second
 * stream of the same resource is handed to ScreenUtility.createServerFont. A font code is also
 * copied into an optional second PicX argument unless that argument is passed by value.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CopyResources;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class W$CREATEFONT extends ResourceLoader {

  Memory resultMem = Factory.getNotOptmzdMem(4);
  ObjectVar RESULT = Factory.getVarObject(resultMem, 0, 4, false, null, null, null,
      "RESULT", false, 0, 0, false, false, false);

  @Override
  public Object call(Object[] args) {
    // Reset to 0 first, so a call with no arguments, an IOException or a null font code returns 0.
    RESULT.set(CobolNum.noo(0L, 0), false, false);
    if (args != null && args.length > 0) {
      try {
        String resourceName = args[0].toString().trim();
        // retrieving caller class for using CopyResources
        Class callerClass = getCallerClass();
        InputStream is = getInputStream(callerClass, resourceName);
        byte[] font = read(is);
        is.close();
        String fontCode = null; 
        GuiFactory gf = ScreenUtility.getGuiFactory();
        try {
          fontCode = gf.createFont(0, font);
        } catch (IOException ex) {
          ScreenUtility.handleIOException(ex);
        }

        if (VelteraSystem.isAS()) {// re-read original stream
          is = getInputStream(callerClass, resourceName);
          try {
            ScreenUtility.createServerFont(0, is);
          } catch (IOException ex) {
            ScreenUtility.handleIOException(ex);
          } finally {
            is.close();
          }
        }

        if (fontCode != null) { // font creation successful
          if (args.length > 1 && args[1] instanceof PicX) {// if optional argument...
            PicX picArg = (PicX) args[1];
            if (!picArg.isByVal()) { // ... accept the result
          	picArg.set(fontCode);
          }
      	}
          RESULT.set(CobolNum.noo(1L, 0), false, false); // set return code = 1: ok
        }

      } catch (IOException e) {
      }
    }

    return RESULT;
  }

  /**
   * Looks in three places in turn. First it tries CopyResources with the lowercased base name, so
   * "fonts/Arial.TTF" becomes "arial.ttf". Next comes the caller's classpath with the name as
   * given. Last is a file resolved through com.veltera.rts.File. With a null caller class only the
   * file lookup runs.
   */
  private InputStream getInputStream(Class callerClass, String resourceName) throws IOException {
    InputStream is = null;
    if (callerClass != null) {
      is = CopyResources.getResource(callerClass, new File(resourceName).getName().toLowerCase());
      if (is == null) {
        is = callerClass.getResourceAsStream(resourceName);          
      }
    }
    if (is == null) {
      is = new FileInputStream(com.veltera.rts.File.get(resourceName));
    }
    return is;
  }

  /**
   * A FileInputStream gets one buffer sized by available(). Other streams are copied in 1024-byte
   * chunks until read returns 0 or -1.
   */
  private static byte[] read(InputStream is) throws IOException {
    if (is instanceof FileInputStream) {
      byte[] readBuff = new byte[is.available()];
      is.read(readBuff);
      return readBuff;
    } else {
      byte[] readBuff = new byte[1024];
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      int n = is.read(readBuff);
      while (n > 0) {
        baos.write(readBuff, 0, n);
        n = is.read(readBuff);
      }
      baos.close();
      return baos.toByteArray();
    }
  }

}
