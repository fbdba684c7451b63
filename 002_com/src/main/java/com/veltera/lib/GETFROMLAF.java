/*
 * Reads a font or a color out of the active Swing look-and-feel defaults and hands it back to a
 * COBOL-style caller. call binds up to three arguments: an operation code, a defaults key and a
 * 62-byte font record. It then runs the paragraph chain through perform, starting at MAIN. On the
 * first call MAIN applies the font.handling setting and caches the UIDefaults table and the screen
 * DPI in fields, so later calls on the same instance reuse them. MAIN dispatches to GET_FONT or
 * GET_COLOR, and the run ends in EXIT_PROGRAM, whose GobackException carries RC back out as the
 * result.
 */
package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class GETFROMLAF implements VelteraCall, VelteraClass {

  String[] gArgs; public static final String[] $comp_flags$ = { "GETFROMLAF", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" }; private static byte[] $classUID$ = {118,116,115,116,115,113,115,114,115,112,115,113,115,121,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };

  private byte[] RETURN_CODE_DATA;
 /*01*/ private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_DATA;
 /*01*/ private PicX TRANSACTION_STATUS;
 /*01*/ private Throwable EXCEPTION_OBJECT;
 /*01*/ private UIDefaults OBJ_DEFAULTS;
 /*01*/ private Font OBJ_FONT;
 /*01*/ private Color OBJ_COLOR;
  /**
   * Screen resolution, three digits, used as the divisor when GET_FONT converts a font size.
   */
  private byte[] DPI_DATA;
 /*01*/ private NumericVar DPI;
  /**
   * Signed nine digits, enough for a negated 24-bit RGB value such as -16777215.
   */
  private byte[] W_COLOR_DATA;
 /*01*/ private NumericVar W_COLOR;
  private byte[] W_RED_DATA;
 /*01*/ private NumericVar W_RED;
  private byte[] W_GREEN_DATA;
 /*01*/ private NumericVar W_GREEN;
  private byte[] W_BLUE_DATA;
 /*01*/ private NumericVar W_BLUE;
  /**
   * One-digit value of the font.handling environment setting, filled by FONT_HANDLING.
   */
  private byte[] FH_DATA;
 /*01*/ private NumericVar FH;
  /**
   * Signed nine-digit result returned to the caller: for a font, 1 on success and 0 on failure;
   * for a color, the negated RGB value on success and 1 on failure.
   */
  private byte[] RC_DATA;
 /*01*/ private NumericVar RC;
 /*01*/ public byte[] OP_CODE$0;
 /*01*/ public NumericVar OP_CODE;
 /*01*/ public byte[] LAF_ITEM$0;
 /*01*/ public PicX LAF_ITEM;
 /*01*/ public byte[] WFONT_DATA$0;
 /*01*/ public PicX WFONT_DATA;
 /*02*/ public PicX WFONT_FACE_DATA;
 /*03*/ public NumericVar WFONT_DEVICE;
 /*03*/ public PicX WFONT_NAME;
 /*03*/ public NumericVar WFONT_CHAR_SET;
 /*03*/ public NumericVar WFONT_SIZE;
 /*03*/ public NumericVar WFONT_BOLD_STATE;
 /*03*/ public NumericVar WFONT_ITALIC_STATE;
 /*03*/ public NumericVar WFONT_UNDERLINE_STATE;
 /*03*/ public NumericVar WFONT_STRIKEOUT_STATE;
 /*03*/ public NumericVar WFONT_PITCH_STATE;
 /*03*/ public NumericVar WFONT_FAMILY;
 /*02*/ public PicX WFONT_CHOOSE_DATA;
 /*03*/ public NumericVar WFONT_CHOOSE_FLAGS;
 /*03*/ public NumericVar WFONT_CHOOSE_MIN_SIZE;
 /*03*/ public NumericVar WFONT_CHOOSE_MAX_SIZE;
 /*03*/ public NumericVar WFONT_CHOOSE_RED;
 /*03*/ public NumericVar WFONT_CHOOSE_GREEN;
 /*03*/ public NumericVar WFONT_CHOOSE_BLUE;
 /*03*/ public NumericVar WFONT_CHOOSE_COLOR_NUM;
 /*02*/ public NumericVar WFONT_ANGLE;
 /*02*/ public NumericVar WFONT_SCALE_X;
 /*02*/ public NumericVar WFONT_SCALE_Y;

  final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero
  ( false
  );
  static final NumericVar ZERO = Factory.getNumLiteral
  ( 0L
  , 1
  , 0 
  , false
  );
  static final NumericVar TWO = Factory.getNumLiteral
  ( 2L
  , 1
  , 0 
  , false
  );
  /**
   * Weight of the green byte in a packed RGB value (256 = 2^8).
   */
  static final NumericVar GREEN_FACTOR = Factory.getNumLiteral
  ( 256L
  , 3
  , 0 
  , false
  );
  static final NumericVar NEGATIVE_ONE = Factory.getNumLiteral
  ( -1L
  , 1
  , 0 
  , false
  );
  /**
   * Weight of the red byte in a packed RGB value (65536 = 2^16).
   */
  static final NumericVar RED_FACTOR = Factory.getNumLiteral
  ( 65536L
  , 5
  , 0 
  , false
  );
  /**
   * Points per inch, used with DPI to turn a font size from pixels into points.
   */
  static final NumericVar POINTS_PER_INCH = Factory.getNumLiteral
  ( 72L
  , 2
  , 0 
  , false
  );
  /**
   * Environment key read by FONT_HANDLING.
   */
  static final PicX FONT_HANDLING_NAME = Factory.getStrLiteral
  ( "font.handling"
  );

  /**
   * Allocates fixed working storage for the numeric items; the argument items and the font record
   * are laid out over null buffers until call links them.
   */
  public GETFROMLAF() {
    DPI_DATA = Factory.getMem(3);
    DPI = Factory.getVarDisplayAcu(DPI_DATA, 0, 3, false, null, null, null, "DPI", false, 3, 0, false, false, false);
    W_COLOR_DATA = Factory.getMem(9);
    W_COLOR = Factory.getVarDisplayAcu(W_COLOR_DATA, 0, 9, false, null, null, null, "W-COLOR", false, 9, 0, true, false, false);
    W_RED_DATA = Factory.getMem(3);
    W_RED = Factory.getVarDisplayAcu(W_RED_DATA, 0, 3, false, null, null, null, "W-RED", false, 3, 0, false, false, false);
    W_GREEN_DATA = Factory.getMem(3);
    W_GREEN = Factory.getVarDisplayAcu(W_GREEN_DATA, 0, 3, false, null, null, null, "W-GREEN", false, 3, 0, false, false, false);
    W_BLUE_DATA = Factory.getMem(3);
    W_BLUE = Factory.getVarDisplayAcu(W_BLUE_DATA, 0, 3, false, null, null, null, "W-BLUE", false, 3, 0, false, false, false);
    FH_DATA = Factory.getMem(1);
    FH = Factory.getVarDisplayAcu(FH_DATA, 0, 1, false, null, null, null, "FH", false, 1, 0, false, false, false);
    RC_DATA = Factory.getMem(9);
    RC = Factory.getVarDisplayAcu(RC_DATA, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
    OP_CODE$0 = null;
    OP_CODE = Factory.getVarDisplayAcu(OP_CODE$0, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
    LAF_ITEM$0 = null;
    LAF_ITEM = Factory.getVarXAnyLength(LAF_ITEM$0, 0, 0, false, null, null, null, "LAF-ITEM", false, false);
    WFONT_DATA$0 = null;
    // The 62-byte font record: a 45-byte face block (4-byte device, 33-byte name at offset 4, then
    // one-byte fields at offsets 37 to 44), a 7-byte choose block at 45, a 2-byte angle at 52 and
    // two 4-byte floats at 54 and 58.
    WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
    WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
    WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false, null, null, null, "WFONT-DEVICE", false, 10, 0, false, false, false);
    WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false, null, null, null, "WFONT-NAME", false, false);
    WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false, null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false, false);
    WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
    WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
    WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
    WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
    WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
    WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
    WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);
    WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
    WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
    WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
    WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
    WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
    WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
    WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
    WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
    WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false, false);
    WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, null, null, null, "WFONT-SCALE-X", false, 13, 0, true, false, false);
    WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, null, null, null, "WFONT-SCALE-Y", false, 13, 0, true, false, false);
    ScrFactory.getGUIEnviroment().setProgName("GETFROMLAF");
    RETURN_CODE_DATA = Factory.getMem(8);
    // Eight-byte binary item starting at ZERO; call returns it only when no GobackException
    // supplies a value.
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_DATA, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_DATA = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_DATA, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }
  /**
   * Stores the arguments on the instance and the factory and returns null, so main's first call
   * runs with no linked arguments.
   */
  public Object[] _setCommandLineArgs(String[] args) { Factory factory = Factory.get(); this.gArgs = args; factory.gArgs = args; return null; }
  public static void main(String[] _$cobArgs) {
    Object[] _$cobArgs_ = _$cobArgs;
    int _$retValue = 0;
    com.veltera.gui.ScreenUtility.setGuiFactory();
    VelteraCall cobEntry = new GETFROMLAF();
    Object[] cobArgs = (((GETFROMLAF)cobEntry)._setCommandLineArgs(_$cobArgs));
    com.veltera.logger.Logger _gmpLogger = com.veltera.logger.LoggerFactory.get(2);
    // Loops only so that a NewRunUnitException can restart the run with another program; every
    // other outcome breaks out.
    for(;;) {
      try
      {
        cobEntry = Factory.activeCallsPush(cobEntry, _$cobArgs_);
        if(_gmpLogger != null)
            _gmpLogger.info("ENTER PROGRAM 'GETFROMLAF' {");
        _$retValue = ((CobolVar)cobEntry.call(cobArgs)).toint();
        break;
      }
      catch(com.veltera.rts.NewRunUnitException e)
      {
        // Drops the current entry from the active-call stack and retries with the program and
        // arguments the exception carries.
        Factory.activeCallsPop();
        cobEntry = e.call;
        _$cobArgs_ = e.argv;
        cobArgs = _$cobArgs_;
        continue;
      }
      catch(com.veltera.rts.StopRunException _stopException) { _$retValue = _stopException.getExitCode(); break; }
      catch(Throwable genEx)
      {
        // Any other failure is logged with its stack trace, shown in an error box and mapped to
        // exit code 255.
        com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.getCurrLog();
        if(logger != null)
        {
          java.io.StringWriter strw = new java.io.StringWriter();
          genEx.printStackTrace(new java.io.PrintWriter(strw));
          logger.info(strw.toString());
        }
        com.veltera.rts.ErrorBox.show(genEx);
        _$retValue = 255;
        break;
      }
      finally
      {
        // Runs on each pass, including the restart, so every ENTER log line gets a matching EXIT
        // line.
        if(_gmpLogger != null)
          _gmpLogger.info("EXIT PROGRAM 'GETFROMLAF' }");
      }
    }
    // The run-time is shut down before the JVM exits with the same code.
    Factory.stopRun(_$retValue);
    System.exit(_$retValue);
  }

  public int velteraVersion() { return 1105; }
  public int velteraRequired() { return 1103; }

  public void finalize() {
  }

  public Object call(Object[] cobArgs) {
    com.veltera.rts.Version.checkVersion(this);
    // Cases fall through on purpose: three or more arguments link all three items, two link
    // LAF_ITEM and OP_CODE, one links only OP_CODE, and none links nothing.
    switch( cobArgs == null ? 0 : cobArgs.length ) {
      case 0:
        break;
      default:
        WFONT_DATA.link((CobolVar)cobArgs[2]);
      case 2:
        LAF_ITEM.link((CobolVar)cobArgs[1]);
      case 1:
        OP_CODE.link((CobolVar)cobArgs[0]);
    } /*SWITCH*/
    try {
      // Runs paragraphs 1 to 5; in practice EXIT_PROGRAM ends the run by throwing before perform
      // returns.
      perform(1,5);
    } catch(GobackException goEx) {
      if(goEx.getReturnValue() != null) {
        CobolVar retVal = goEx.getReturnValue();
        // This is RC, since EXIT_PROGRAM is the only place that throws GobackException here.
        return retVal;
      }
    }
    return RETURN_CODE;
  } /*call*/

  /**
   * Runs the paragraphs numbered 1 to 5 in order, starting at startPar. A positive return from a
   * paragraph jumps to that number, and zero falls through to the next case. The loop stops after
   * endPar or on an unknown number. For example, perform(3,3) runs GET_FONT, which returns 2, so
   * the loop resumes at case 2 and EXIT_PROGRAM ends the call.
   */
  public void perform(int startPar, int endPar) {
    boolean _gmpFlag = true;
    while(_gmpFlag)
    {
      try
      {
        switch( startPar )
        {
          case 1:
            if((startPar = MAIN()) > 0)
              continue;
            if(endPar == 1)
            {
              _gmpFlag = false;
              continue;
            }
          case 2:
            startPar = EXIT_PROGRAM();
            if(endPar == 2)
            {
              _gmpFlag = false;
              continue;
            }
          case 3:
            if((startPar = GET_FONT()) > 0)
              continue;
            if(endPar == 3)
            {
              _gmpFlag = false;
              continue;
            }
          case 4:
            if((startPar = GET_COLOR()) > 0)
              continue;
            if(endPar == 4)
            {
              _gmpFlag = false;
              continue;
            }
          case 5:
            startPar = FONT_HANDLING();
            if(endPar == 5)
            {
              _gmpFlag = false;
              continue;
            }
          default:
            _gmpFlag = false;
        }
      }
      catch(GotoException e)
      {
        // A thrown jump restarts the loop at the target paragraph.
        startPar = e.parNum;
      }
      catch(ExitSectionException e)
      {
        _gmpFlag = false;
      }
    }
  }

  private final int MAIN() throws GotoException {
    
    // The look-and-feel defaults and the screen resolution are loaded only once
    if(OBJ_DEFAULTS == null)
    {
      // Runs before the defaults are read, so the antialiasing property is already set when Swing
      // is first asked for them.
      FONT_HANDLING();
      try
      {
        OBJ_DEFAULTS = UIManager.getLookAndFeelDefaults();
        DPI.set(Toolkit.getDefaultToolkit().getScreenResolution());
      }
      catch(Exception exception)
      {
        EXCEPTION_OBJECT = exception;
        RC.setZero();
        // Jumps straight to EXIT_PROGRAM with RC 0; if UIManager was what failed, OBJ_DEFAULTS
        // stays null and the next call tries the load again.
        return 2;
      }
    }

    // 1 = font, 2 = color
    switch(OP_CODE.toint())
    {
      case 1:
        perform(3,3);
        break;
      case 2:
        perform(4,4);
        break;
      default:
        break;
    }
    // Zero lets perform(1,5) fall through into EXIT_PROGRAM; an unknown operation code therefore
    // returns RC unchanged.
    return 0;
  }

  private final int EXIT_PROGRAM() throws GotoException {
    // Ends the whole call: call catches this exception and returns RC as the result.
    throw new GobackException(RC);
  }

  private final int GET_FONT() throws GotoException {
    try
    {
      // The key is trimmed of padding; a value that is not a Font throws ClassCastException, and a
      // missing key gives null, which fails at getName after the record has been cleared; both end
      // in the catch with RC 0.
      OBJ_FONT = (Font)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
      // Every field is reset first, so values from an earlier font do not survive; afterwards only
      // name, size, bold and italic are set.
      WFONT_DEVICE.defaultInitialize();
      WFONT_NAME.defaultInitialize();
      WFONT_CHAR_SET.defaultInitialize();
      WFONT_SIZE.defaultInitialize();
      WFONT_BOLD_STATE.defaultInitialize();
      WFONT_ITALIC_STATE.defaultInitialize();
      WFONT_UNDERLINE_STATE.defaultInitialize();
      WFONT_STRIKEOUT_STATE.defaultInitialize();
      WFONT_PITCH_STATE.defaultInitialize();
      WFONT_FAMILY.defaultInitialize();
      WFONT_CHOOSE_FLAGS.defaultInitialize();
      WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
      WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
      WFONT_CHOOSE_RED.defaultInitialize();
      WFONT_CHOOSE_GREEN.defaultInitialize();
      WFONT_CHOOSE_BLUE.defaultInitialize();
      WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
      WFONT_ANGLE.defaultInitialize();
      WFONT_SCALE_X.defaultInitialize();
      WFONT_SCALE_Y.defaultInitialize();

        WFONT_NAME.set(OBJ_FONT.getName());

        WFONT_SIZE.set(OBJ_FONT.getSize());
        
        // Scale the size by 72 / screen DPI, rounded
        WFONT_SIZE.set(WFONT_SIZE.num().multiply(POINTS_PER_INCH.theValue).divide(true, DPI.theValue), true, false);
        
        if(OBJ_FONT.isBold())
        {
          WFONT_BOLD_STATE.set(1L);
        }
        
        if(OBJ_FONT.isItalic())
        {
          WFONT_ITALIC_STATE.set(1L);
        }
        
        // The Font reference is not kept between calls.
        OBJ_FONT = null;
        RC.set(1L);
    }
    catch(Exception exception)
    {
      EXCEPTION_OBJECT = exception;
      RC.setZero();
    }
    // Returns 2 so perform jumps to EXIT_PROGRAM on both success and failure.
    return 2;
  }

  private final int GET_COLOR() throws GotoException {
    try
    {
      // Same lookup as GET_FONT; a missing key or a value that is not a Color throws and lands in
      // the catch.
      OBJ_COLOR = (Color)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
      W_RED.set(OBJ_COLOR.getRed());
      W_GREEN.set(OBJ_COLOR.getGreen());
      W_BLUE.set(OBJ_COLOR.getBlue());
        
      // The RGB value is returned negated
      W_COLOR.set((W_RED.theValue.lnUnscValue * RED_FACTOR.theValue.lnUnscValue
      + W_GREEN.theValue.lnUnscValue * GREEN_FACTOR.theValue.lnUnscValue
      + W_BLUE.theValue.lnUnscValue) * NEGATIVE_ONE.theValue.lnUnscValue, 0, false, false);
        
        OBJ_COLOR = null;
      // The color reaches the caller through RC, not through the font record.
      W_COLOR.moveTo(RC);
    }
    catch(Exception exception)
    {
      EXCEPTION_OBJECT = exception;
      // Failure is 1, which a success (zero or negative) can never produce.
      RC.set(1L);
    }
    return 2;
  }

  private final int FONT_HANDLING() throws GotoException {
    try
    {
      // Reads font.handling from the environment into the one-digit FH.
      FH.set(Factory.acceptFromEnv(FONT_HANDLING_NAME.toString(), true));
    }
    catch(AcceptException exception)
    {
      EXCEPTION_OBJECT = exception;
      // If the setting cannot be read, the property is left alone and MAIN carries on.
      return 0;
    }
    // font.handling = 2 turns system font antialiasing off
    if(FH.tolong() == TWO.theValue.lnUnscValue)
    {
      // Any other value, including 0, leaves the JVM's antialiasing setting untouched.
      System.setProperty("awt.useSystemAAFontSettings", "off");
    }
    return 0;
  }
}
