/*
 * Runs a desktop action on the path given as the second argument, with the action chosen by the
 * numeric code in the first: 1 browse, 2 edit, 3 mail, 4 open, 5 print. call checks the arguments,
 * then two helpers choose between ScreenUtility.desktop and the GUI factory. For edit, open and
 * print on the factory route, the file's bytes are read and sent along with its name. Failures set
 * msg, which is logged when an I/O trace logger exists, and the result is returned as a numeric
 * literal.
 */
package com.veltera.lib_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class C$DESKTOP implements VelteraCall {
  public static final int CDESKTOP_BROWSE = 1;
  
  public static final int CDESKTOP_EDIT = 2;
  
  public static final int CDESKTOP_MAIL = 3;
  
  public static final int CDESKTOP_OPEN = 4;
  
  public static final int CDESKTOP_PRINT = 5;
  
  private String msg = "";
  
  public void perform(int from, int through) {}
  
  /**
   * Each element must be a CobolVar or the cast throws ClassCastException. A null array is passed
   * on as null and yields -2.
   */
  public Object call(Object[] args) {
    if (args == null)
      return call((CobolVar[])null); 
    CobolVar[] cobolArgs = new CobolVar[args.length];
    for (int i = 0; i < args.length; i++)
      cobolArgs[i] = (CobolVar)args[i]; 
    return call(cobolArgs);
  }
  
  private CobolVar call(CobolVar[] args) {
    int ret = 0;
    Logger logger = LoggerFactory.get(LoggerFactory.TR_IO);
    if (ScreenUtility.isWD2()) {
      this.msg = "Screen utility is WD2";
      ret = -1;
    } else if (args == null || args.length < 2 || !(args[0] instanceof NumericVar)) {
      ret = -2;
      this.msg = "Invalid arguments";
    } else {
      int operation = args[0].toint();
      String arg = args[1].toString().trim();
      // Only when VelteraSystem.isAS() holds and a nonzero numeric third argument is given does
      // the action go through the GUI factory rather than ScreenUtility.
      boolean isMultiple = (VelteraSystem.isAS() && args.length > 2 && args[2] instanceof NumericVar && args[2].toint() != 0);
      GuiFactory factory = ScreenUtility.getGuiFactory();
      switch (operation) {
        case 2:
          ret = desktopWithContent(factory, "EDIT", arg, isMultiple);
          break;
        case 3:
          ret = desktopByName(factory, "MAIL", arg, isMultiple);
          break;
        case 4:
          ret = desktopWithContent(factory, "OPEN", arg, isMultiple);
          break;
        case 5:
          ret = desktopWithContent(factory, "PRINT", arg, isMultiple);
          break;
        case 1:
          ret = desktopByName(factory, "BROWSE", arg, isMultiple);
          break;
        // An unknown code leaves ret at 0 and only records the message; for example, code 9
        // returns 0.
        default:
          this.msg = "Invalid operation code";
          break;
      } 
    } 
    if (logger != null && this.msg.length() > 0)
      logger.info("C$DESKTOP: errmsg=" + this.msg); 
    return NumericVar.literal(ret, false);
  }
  
  /**
   * Browse and mail pass only the path text. An IOException from the factory returns -3, with its
   * message kept in msg.
   */
  private int desktopByName(GuiFactory factory, String action, String path, boolean isMultiple) {
    if (isMultiple)
      try {
        return factory.desktop(action, path);
      } catch (IOException ex) {
        this.msg = ex.getMessage();
        return -3;
      }  
    return ScreenUtility.desktop(action, path);
  }
  
  private int desktopWithContent(GuiFactory factory, String action, String path, boolean isMultiple) {
    if (isMultiple)
      try {
        File file = new File(path);
        FileInputStream in = new FileInputStream(file);
        // The buffer is sized by available() and filled by one read before the file's name and
        // bytes go to the factory. An IOException here also returns -3.
        byte[] data = new byte[in.available()];
        in.read(data);
        in.close();
        return factory.desktop(action, file.getName(), data);
      } catch (IOException ex) {
        this.msg = ex.getMessage();
        return -3;
      }  
    return ScreenUtility.desktop(action, path);
  }
  
  public void finalize() {}
}
