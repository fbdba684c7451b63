/*
 * Answers a caller's questions about the current Swing look and feel: it returns the look-and-feel
 * class name, a font from the look-and-feel defaults, or a color packed into one number. call()
 * links up to three caller items (operation code, item key or name buffer, font record) and runs
 * perform(1, 6) starting at MAIN. MAIN dispatches on the operation code to GET_CLASS_NAME,
 * GET_FONT or GET_COLOR. Each path ends in EXIT_PROGRAM, which throws GobackException carrying RC
 * as the call's result. The UIDefaults table and screen DPI are loaded once per instance, on the
 * first call whose code is not 3, right after FONT_HANDLING applies the font.handling environment
 * setting. main() runs the same call inside a run-unit loop.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class GETFROMLAF implements VelteraCall,VelteraClass
{
/**
 * Command-line arguments, stored by _setCommandLineArgs.
 */
String [] gArgs;
/**
 * finalize runs programFinalize only while this is true and then clears it, so the hook runs at
 * most once per instance.
 */
private boolean atProgramEnd = true;

public static final String [] $comp_flags$ = new String [] {
"GETFROMLAF",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
"-jc",
"-cghv",
"-g",
"-jj",
};
private static byte[] $classUID$ = {
118,116,115,116,115,113,115,114,115,112,115,113,115,121,115,113,114,124,115,121,115,121,115,
121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,
113,115,112,115,113,
};
private byte [] RETURN_CODE_DATA; // Binary (8)
/**
 * Returned by call() only when the GobackException it catches carries a null value; starts from
 * LITERAL_ZERO.
 */
final private NumericVar RETURN_CODE;
final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
static final NumericVar LITERAL_ZERO = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar LITERAL_TWO = Factory.getNumLiteral(2L,1,0,false);
private byte [] TRANSACTION_STATUS_DATA; // Alphanum (2)
final private PicX TRANSACTION_STATUS;
static final NumericVar LITERAL_3 = Factory.getNumLiteral(3L,1,0,false);
static final NumericVar LITERAL_256 = Factory.getNumLiteral(256L,3,0,false);
static final NumericVar LITERAL_NEG_1 = Factory.getNumLiteral(-1L,1,0,false);
/**
 * This and LITERAL_256 are the weights GET_COLOR uses to pack red, green and blue into one number.
 */
static final NumericVar LITERAL_65536 = Factory.getNumLiteral(65536L,5,0,false);
static final NumericVar LITERAL_72 = Factory.getNumLiteral(72L,2,0,false);
/**
 * Environment name that FONT_HANDLING reads.
 */
static final PicX FONT_HANDLING_ENV_NAME = Factory.getStrLiteral("font.handling");

/**
 * Each section stores the exception it caught here and reports the failure through RC instead of
 * rethrowing it.
 */
private Throwable EXCEPTION_OBJECT;
/**
 * Stays null until MAIN loads it; once it is set, later calls on the same instance skip the
 * reload.
 */
private UIDefaults OBJ_DEFAULTS;
private Font OBJ_FONT;
private Color OBJ_COLOR;
/**
 * Screen resolution in dots per inch, the divisor in GET_FONT's size conversion.
 */
private byte [] DPI_DATA; // Display(3)
private NumericVar DPI;
/**
 * Nine digits are enough for the packed color, whose magnitude is at most 255*65536+255*256+255 =
 * 16777215.
 */
private byte [] W_COLOR_DATA; // Display(9)
private NumericVar W_COLOR;
private byte [] W_RED_DATA; // Display(3)
private NumericVar W_RED;
private byte [] W_GREEN_DATA; // Display(3)
private NumericVar W_GREEN;
private byte [] W_BLUE_DATA; // Display(3)
private NumericVar W_BLUE;
private byte [] FH_DATA; // Display(1)
private NumericVar FH;
/**
 * Result handed back through GobackException: 1 or 0 for font and class name, and for a color
 * either the negated packed value or 1 on failure.
 */
private byte [] RC_DATA; // Display(9)
private NumericVar RC;
/**
 * Linked to the caller's first argument; 1 asks for a font, 2 for a color, 3 for the class name,
 * and other values return without doing any work.
 */
public byte [] OP_CODE_DATA; // Display(1)
public NumericVar OP_CODE;
/**
 * Any-length item linked to the second argument; it is the defaults key for a font or color and
 * receives the class name for code 3.
 */
public byte [] LAF_ITEM_DATA; 
public PicX LAF_ITEM;
/**
 * 62-byte record linked to the third argument: a 45-byte face block, a 7-byte choose block, a
 * 2-byte angle and two 4-byte floats (45+7+2+4+4 = 62).
 */
public byte [] WFONT_DATA_DATA; 
public PicX WFONT_DATA;
public PicX WFONT_FACE_DATA; 
public NumericVar WFONT_DEVICE;
public PicX WFONT_NAME;
public NumericVar WFONT_CHAR_SET;
public NumericVar WFONT_SIZE;
public NumericVar WFONT_BOLD_STATE;
public NumericVar WFONT_ITALIC_STATE;
public NumericVar WFONT_UNDERLINE_STATE;
public NumericVar WFONT_STRIKEOUT_STATE;
public NumericVar WFONT_PITCH_STATE;
public NumericVar WFONT_FAMILY;
public PicX WFONT_CHOOSE_DATA; 
public NumericVar WFONT_CHOOSE_FLAGS;
public NumericVar WFONT_CHOOSE_MIN_SIZE;
public NumericVar WFONT_CHOOSE_MAX_SIZE;
public NumericVar WFONT_CHOOSE_RED;
public NumericVar WFONT_CHOOSE_GREEN;
public NumericVar WFONT_CHOOSE_BLUE;
public NumericVar WFONT_CHOOSE_COLOR_NUM;
public NumericVar WFONT_ANGLE;
public NumericVar WFONT_SCALE_X;
public NumericVar WFONT_SCALE_Y;

/**
 * Working items get their own memory, while OP_CODE, LAF_ITEM and WFONT_DATA are built over null
 * and only get storage when call() links them. The WFONT fields are defined over WFONT_DATA, so
 * GET_FONT writes straight into the caller's record.
 */
public GETFROMLAF()
{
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
OP_CODE_DATA = null; // Display
OP_CODE = Factory.getVarDisplayAcu(OP_CODE_DATA, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
LAF_ITEM_DATA = null; 
LAF_ITEM = Factory.getVarXAnyLength(LAF_ITEM_DATA, 0, 0, false, null, null, null, "LAF-ITEM", false, false);
WFONT_DATA_DATA = null; 
WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_DATA, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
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
RETURN_CODE = Factory.getVarBinary(RETURN_CODE_DATA, 0, 8, false, LITERAL_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
TRANSACTION_STATUS_DATA = Factory.getMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_DATA, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}

/**
 * Returns null, so main() passes no arguments to call() and nothing is linked.
 */
public Object [] _setCommandLineArgs(String [] args)
{
Factory factory = Factory.get();
gArgs = args;
factory.gArgs = args;
return null;
}

public static void _preload()
{
Factory.preload();
}

/**
 * Runs the program standalone and exits the JVM with its exit code, 255 if an uncaught error was
 * shown.
 */
public static void main(String [] args)
{
Object [] argv = args;
VelteraCall cl = null;
int exitCode = 0;
Logger msg = null;
boolean firstRun = true;
ScreenUtility.getGuiFactory();

cl = new GETFROMLAF();
Object [] callArgs = ((GETFROMLAF)cl)._setCommandLineArgs(args);

msg = LoggerFactory.get(LoggerFactory.TR_C_STACK);

do {
try {
if (firstRun) {
// The version is checked on the first pass only; a new run unit skips it.
Version.checkVersion((VelteraClass)cl);
}
_preload();
// The pushed entry may differ from the object passed in, so cl is replaced before the call.
cl = Factory.activeCallsPush(cl, argv);
if (msg != null) {
msg.info("ENTER PROGRAM 'GETFROMLAF' {");
}
exitCode = ((CobolVar)cl.call(callArgs)).toint();
firstRun = false;
} catch (StopRunException e) {
firstRun = false;
exitCode = e.getExitCode();
} catch (NewRunUnitException e) {
firstRun = false;
Factory.activeCallsPop();
cl = e.call;
callArgs = argv = e.argv;
continue;
} catch (Throwable e) {
firstRun = false;
Logger logger = LoggerFactory.getCurrLog();
if (logger != null) {
StringWriter strWriter = new StringWriter();
PrintWriter pw = new PrintWriter(strWriter);
e.printStackTrace(pw);
logger.info(strWriter.toString());
}
ErrorBox.show(e);
exitCode = 255;
} finally {
if (msg != null) {
msg.info("EXIT PROGRAM 'GETFROMLAF' }");
}
}
break;
} while (true);

Factory.stopRun(exitCode);
System.exit(exitCode);
}

public int velteraVersion()
{
return 1145;
}

public int velteraRequired()
{
return 1142;
}

final private void programFinalize()
{
}

/**
 * Guarded by atProgramEnd so programFinalize runs at most once.
 */
public void finalize()
{
if (atProgramEnd) {
programFinalize();
atProgramEnd = false;
}
}

public Object call(Object [] args)
{
Version.checkVersion(this);
// The cases fall through on purpose: three or more arguments link all three items, two link
// LAF_ITEM and OP_CODE, one links only OP_CODE, and null or empty links none. Arguments beyond the
// third are ignored.
switch (args == null ? 0 : args.length) {
case 0:
break;
default:
WFONT_DATA.link((CobolVar)args[2]);
case 2:
LAF_ITEM.link((CobolVar)args[1]);
case 1:
OP_CODE.link((CobolVar)args[0]);
}
try {
perform(1, 6);
} catch (GobackException e) {
// EXIT_PROGRAM puts RC in the exception, so RC is normally what the caller gets back.
if (e.getReturnValue() != null) {
return e.getReturnValue();
}
}
return RETURN_CODE;
}

// Runs the sections from..to in order; a section returning > 0 jumps to that section
public void perform(int from, int to)
{
int section = from;
boolean run = true;
// A section that finishes without a jump falls into the next case. Because EXIT_PROGRAM always
// throws, any section that ends normally leads out of the run. For example, perform(3, 3) gets 2
// from GET_FONT, re-enters the switch at case 2 and leaves by GobackException before the to check
// is reached.
while (run) {
try {
switch (section) {
case 1: // MAIN
section = MAIN();
if (section > 0) continue;
if (to == 1) {
run = false;
continue;
}
case 2: // EXIT-PROGRAM
section = EXIT_PROGRAM();
if (to == 2) {
run = false;
continue;
}
case 3: // GET-FONT
section = GET_FONT();
if (section > 0) continue;
if (to == 3) {
run = false;
continue;
}
case 4: // GET-COLOR
section = GET_COLOR();
if (section > 0) continue;
if (to == 4) {
run = false;
continue;
}
case 5: // GET-CLASS-NAME
section = GET_CLASS_NAME();
if (section > 0) continue;
if (to == 5) {
run = false;
continue;
}
case 6: // FONT-HANDLING
section = FONT_HANDLING();
if (to == 6) {
run = false;
continue;
}
break;
default:
break;
}
run = false;
} catch (GotoException e) {
section = e.parNum;
} catch (ExitSectionException e) {
run = false;
}
}
}

private int MAIN() throws GotoException
{
// Code 3 is handled before the defaults are loaded. perform(5, 5) does not come back here, because
// GET_CLASS_NAME jumps to EXIT_PROGRAM.
if (OP_CODE.tolong() == LITERAL_3.theValue.lnUnscValue) {
perform(5, 5); // GET-CLASS-NAME
}
if (OBJ_DEFAULTS == null) {
// Called directly, so its return value is ignored; it runs before the look-and-feel defaults and
// the screen resolution are read.
FONT_HANDLING();
try { 
OBJ_DEFAULTS = UIManager.getLookAndFeelDefaults();
DPI.set(Toolkit.getDefaultToolkit().getScreenResolution());
} catch (Exception EXCEPTION_OBJECT2) {
EXCEPTION_OBJECT = EXCEPTION_OBJECT2;
RC.setZero();
return 2; // Go to EXIT-PROGRAM
}
} 
switch (OP_CODE.toint()) {
case 1:
perform(3, 3); // GET-FONT
return 0;
case 2:
perform(4, 4); // GET-COLOR
return 0;
// For an unknown code, returning 0 lets perform fall through to EXIT_PROGRAM with RC left
// unchanged.
default:
return 0;
}
}

private int EXIT_PROGRAM() throws GotoException
{
// Ends every run; call() catches this and returns RC.
throw new GobackException(RC);
}

private int GET_FONT() throws GotoException
{
try { 
// The key is trimmed first. A missing key gives null and fails at getName, and a non-Font value
// fails the cast; both land in the catch with RC set to 0.
OBJ_FONT = (Font)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
// Every output field is reset before filling, so nothing from an earlier call survives, including
// on failure.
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
// Converts pixels to points as size*72/DPI; for example, 12 pixels at 96 DPI becomes 12*72/96 = 9.
WFONT_SIZE.set(WFONT_SIZE.num().multiply(LITERAL_72.theValue).divide(true, DPI.theValue), true, false);
if (OBJ_FONT.isBold()) { 
WFONT_BOLD_STATE.set(1L);
}
if (OBJ_FONT.isItalic()) { 
WFONT_ITALIC_STATE.set(1L);
}
// Only bold and italic are mapped; every other state field keeps its reset value.
OBJ_FONT = null;
RC.set(1L);
} catch (Exception EXCEPTION_OBJECT2) {
EXCEPTION_OBJECT = EXCEPTION_OBJECT2;
RC.setZero();
}
return 2; // Go to EXIT-PROGRAM
}

private int GET_COLOR() throws GotoException
{
try { 
// As in GET_FONT, a missing key or a non-Color value fails and leads to RC = 1.
OBJ_COLOR = (Color)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
W_RED.set(OBJ_COLOR.getRed());
W_GREEN.set(OBJ_COLOR.getGreen());
W_BLUE.set(OBJ_COLOR.getBlue());
// Packs as R*65536 + G*256 + B and negates the sum. For example, R=255, G=128, B=0 gives 16711680
// + 32768 = 16744448, stored as -16744448. A successful result is therefore zero or negative and
// cannot be confused with the failure value 1.
W_COLOR.set(
(W_RED.theValue.lnUnscValue * LITERAL_65536.theValue.lnUnscValue + 
W_GREEN.theValue.lnUnscValue * LITERAL_256.theValue.lnUnscValue + 
W_BLUE.theValue.lnUnscValue) * 
LITERAL_NEG_1.theValue.lnUnscValue, 0, false, false);
OBJ_COLOR = null;
W_COLOR.moveTo(RC);
} catch (Exception EXCEPTION_OBJECT2) {
EXCEPTION_OBJECT = EXCEPTION_OBJECT2;
RC.set(1L);
}
return 2; // Go to EXIT-PROGRAM
}

private int GET_CLASS_NAME() throws GotoException
{
try { 
// Writes the name back into the caller's linked LAF_ITEM.
LAF_ITEM.set(UIManager.getLookAndFeel().getClass().getName());
RC.set(1L);
} catch (Exception EXCEPTION_OBJECT2) {
EXCEPTION_OBJECT = EXCEPTION_OBJECT2;
RC.setZero();
}
return 2; // Go to EXIT-PROGRAM
}

private int FONT_HANDLING() throws GotoException
{
try { 
FH.set(Factory.acceptFromEnv(FONT_HANDLING_ENV_NAME.toString(), true));
} catch (AcceptException EXCEPTION_OBJECT2) {
EXCEPTION_OBJECT = EXCEPTION_OBJECT2;
return 0; // Continue
}
// Only the value 2 changes anything: it sets the AWT property awt.useSystemAAFontSettings to off.
if (FH.tolong() == LITERAL_TWO.theValue.lnUnscValue) { 
System.setProperty("awt.useSystemAAFontSettings", "off");
}
return 0; // Continue
}

}
