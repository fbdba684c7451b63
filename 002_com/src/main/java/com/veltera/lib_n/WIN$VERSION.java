/*
 * Fills a four-byte version record that the caller passes by reference with the host's Windows
 * major and minor version, a platform code and a word-size code. call links WINVERSION_DATA to the
 * first argument and then runs perform(1, 2). That runs MAIN, which first calls CONTROLLA_AMBIENTE
 * to check the operating-system name and the argument count and size. Any failed check ends the
 * run with GobackException. After the checks, MAIN splits the os.version property at "." and maps
 * the JVM data model to a word-size code. call then returns RETURN_CODE, which holds the c$narg
 * result, unless the goback carries its own return value.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WIN$VERSION implements IsInitial, VelteraCall, VelteraClass {

 public static final String[] $comp_flags$ = {
 "WIN$VERSION", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
 };

 private static byte[] $classUID$ = {115, 116, 118, 113, 118, 117, 118, 117, 118, 115, 118, 114, 118, 116, 115, 112, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

 /**
  * Working storage of 252 bytes: SYSTEM-INFORMATION at offset 120 for 68 bytes, PARA-OK at 244,
  * NUM-PARA at 245–246 and PARAM-SIZE at 247–251, so 247 + 5 ends exactly at 252.
  */
 public Memory wsMem;
 private Memory RETURN_CODE_MEM;
 private NumericVar RETURN_CODE;
 private Memory TRANSACTION_STATUS_MEM;
 private PicX TRANSACTION_STATUS;
 /**
  * Stores the arguments on the instance and on the shared FactoryData, then returns null, so
  * main's first call receives no arguments and links no record.
  */
 public Object[] _setCommandLineArgs (String[] gArgs) {
 FactoryData factoryData = Factory.get();
 this.gArgs = gArgs;
 factoryData.gArgs = gArgs;
 return null;
 }
 String[] gArgs;

 public WIN$VERSION() {
 wsMem = Factory.getNotOptmzdMem(252);

/*   SYSTEM-INFORMATION*/
SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, //display3
	false, null, null, null, "SYSTEM-INFORMATION", false, false);
/*   OPERATING-SYSTEM*/
OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, //display3
	false, null, null, null, "OPERATING-SYSTEM", false, false);
/*   WORDSIZE*/
WORDSIZE = Factory.getVarXAnyLength(wsMem, 244, 0, 
	false, null, null, null, "WORDSIZE", false, false);
/*   OS-VERSION*/
OS_VERSION = Factory.getVarXAnyLength(wsMem, 244, 0, 
	false, null, null, null, "OS-VERSION", false, false);
/*   MAJOR*/
MAJOR = Factory.getVarXAnyLength(wsMem, 244, 0, 
	false, null, null, null, "MAJOR", false, false);
/*   MINOR*/
MINOR = Factory.getVarXAnyLength(wsMem, 244, 0, 
	false, null, null, null, "MINOR", false, false);
/*   PARA-OK*/
PARA_OK = Factory.getVarDisplayAcu(wsMem, 244, 1, //display1
	false, ZERO, null, null, "PARA-OK", false, 1, 0, false
	, false, false);
/*   NUM-PARA*/
NUM_PARA = Factory.getVarDisplayAcu(wsMem, 245, 2, //display1
	false, null, null, null, "NUM-PARA", false, 2, 0, false
	, false, false);
/*   PARAM-SIZE*/
PARAM_SIZE = Factory.getVarDisplayAcu(wsMem, 247, 5, //display1
	false, null, null, null, "PARAM-SIZE", false, 5, 0, false
	, false, false);
 // The record gets no storage of its own here; its storage comes from call linking it to the
 // caller's argument. The four one-byte binary fields at offsets 0–3 overlay that storage.
 WINVERSION_DATA$0 = null;

/*   WINVERSION-DATA*/
WINVERSION_DATA = Factory.getVarAlphanum(WINVERSION_DATA$0, 0, 4, 
	false, null, null, null, "WINVERSION-DATA", false, false);
/*   WIN-MAJOR-VERSION*/
WIN_MAJOR_VERSION = Factory.getVarCompX(WINVERSION_DATA, 0, 1, //binary
	false, null, null, null, "WIN-MAJOR-VERSION", false, 2, 0, false
	, false, false);
/*   WIN-MINOR-VERSION*/
WIN_MINOR_VERSION = Factory.getVarCompX(WINVERSION_DATA, 1, 1, //binary
	false, null, null, null, "WIN-MINOR-VERSION", false, 2, 0, false
	, false, false);
/*   WIN-PLATFORM*/
WIN_PLATFORM = Factory.getVarCompX(WINVERSION_DATA, 2, 1, //binary
	false, null, null, null, "WIN-PLATFORM", false, 2, 0, false
	, false, false);
/*   WIN-WORDSIZE*/
WIN_WORDSIZE = Factory.getVarCompX(WINVERSION_DATA, 3, 1, //binary
	false, null, null, null, "WIN-WORDSIZE", false, 2, 0, false
	, false, false);

 // RETURN-CODE has its own 8-byte signed binary storage, 18 digits, starting at zero.
 RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);

/*   RETURN-CODE*/
 RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, 
 	false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
 TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);

/*   TRANSACTION-STATUS*/
 TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, 
 	false, null, null, null, "TRANSACTION-STATUS", false, false);

 }

 /**
  * OPERATING-SYSTEM is ten bytes wide, so longer names are matched by their first ten characters,
  * such as "Windows Vi", "Windows Se", "Windows 20" and "Windows 8.".
  */
 static final PicX WINDOWS_LIT = Factory.getStrLiteral("WINDOWS");
 static final PicX WINDOWS_VISTA_PREFIX = Factory.getStrLiteral("Windows Vi");
 static final PicX WINDOWS_SERVER_PREFIX = Factory.getStrLiteral("Windows Se");
 static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
 static final PicX WORDSIZE_16 = Factory.getStrLiteral("16");
 static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
 static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
 static final NumericVar ZERO = Factory.getNumLiteral(0L, 
 1, 0, false);
 static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
 static final PicX WORDSIZE_32 = Factory.getStrLiteral("32");
 static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
 static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
 /**
  * Minimum argument count, and also the argument number passed to c$paramsize.
  */
 static final NumericVar ONE = Factory.getNumLiteral(1L, 
 1, 0, false);
 static final PicX WORDSIZE_64 = Factory.getStrLiteral("64");
 static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
 /**
  * Minimum size in bytes of the argument, matching the four one-byte WIN-* fields.
  */
 static final NumericVar FOUR = Factory.getNumLiteral(4L, 
 1, 0, false);
 static final PicX DOT = Factory.getStrLiteral(".");
 static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
 static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
 static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
 static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

 private Throwable EXCEPTION_OBJECT;





 /*   SYSTEM-INFORMATION*/
 private PicX SYSTEM_INFORMATION;
 /*   OPERATING-SYSTEM*/
 private PicX OPERATING_SYSTEM;
 /*   WORDSIZE*/
 private PicX WORDSIZE;
 /*   OS-VERSION*/
 private PicX OS_VERSION;
 /*   MAJOR*/
 private PicX MAJOR;
 /*   MINOR*/
 private PicX MINOR;
 /*   PARA-OK*/
 private NumericVar PARA_OK;
 /*   NUM-PARA*/
 private NumericVar NUM_PARA;
 /*   PARAM-SIZE*/
 private NumericVar PARAM_SIZE;
 /*   WINVERSION-DATA memory (linked to the caller's argument)*/
 public Memory WINVERSION_DATA$0;
 /*   WINVERSION-DATA*/
 public PicX WINVERSION_DATA;
 /*   WIN-MAJOR-VERSION*/
 public NumericVar WIN_MAJOR_VERSION;
 /*   WIN-MINOR-VERSION*/
 public NumericVar WIN_MINOR_VERSION;
 /*   WIN-PLATFORM*/
 public NumericVar WIN_PLATFORM;
 /*   WIN-WORDSIZE*/
 public NumericVar WIN_WORDSIZE;

 /**
  * call runs this in its finally block after every run; it is empty, so working-storage values
  * persist in the instance between calls.
  */
 public void finalize() {
 }

public int velteraVersion() {
 return 1105;
}

public int velteraRequired() {
 return 1103;
}

/**
 * OPERATING-SYSTEM has no call of its own because it lies inside SYSTEM-INFORMATION.
 */
public void syncMemory() {
	
	
 SYSTEM_INFORMATION.getMemory();

 WORDSIZE.getMemory();

 OS_VERSION.getMemory();

 MAJOR.getMemory();

 MINOR.getMemory();

 PARA_OK.getMemory();

 NUM_PARA.getMemory();

 PARAM_SIZE.getMemory();

 WINVERSION_DATA.getMemory();


 }

 public Object call(Object[] argv) {
 Version.checkVersion(this);
 // Only the first argument is used and any extra ones are ignored; with no arguments the record
 // stays unlinked.
 switch(argv == null ? 0 : argv.length) {
 case 0: {
 break; } 
 default: {
 {
  // After linking, the writes in MAIN and CONTROLLA_AMBIENTE land directly in the caller's
  // storage.
  WINVERSION_DATA.link((CobolVar)argv[0]);
 }break; } } 
 try {
 perform(1, 2);
 } catch (GobackException goback) {
 // MAIN always ends by throwing GobackException, so this handler is the normal exit; without a
 // return value, control falls through to return RETURN_CODE.
 if (goback.getReturnValue() != null) {
 return (goback.getReturnValue());
 }
 }
 finally {
 finalize();
 }
 return (RETURN_CODE);
 }

 /**
  * Case 1 falls through into case 2 unless exitParagraph is 1. A GotoException restarts the loop
  * at its target paragraph; otherwise the loop runs once. GobackException is not caught here and
  * propagates to call.
  */
 public void perform(int paragraph,int exitParagraph) {
 boolean loop = true;
 while(loop) {
 try {
 switch(paragraph) {
 case 1: {
 paragraph = MAIN();
 if (exitParagraph == 1) {
 loop = false;
 break;
 }
 }
 case 2: {
 paragraph = CONTROLLA_AMBIENTE();
 if (exitParagraph == 2) {
 loop = false;
 break;
 }
 }
 break;
 default:
 loop = false;
 }
 loop = false;
 } catch (GotoException gotoException) {
 paragraph = gotoException.parNum;
 }
 catch (ExitSectionException exitSectionException) {
 loop = false;
 }}
 }
 private final int MAIN() throws GotoException {
 // Returns here only when the environment and argument checks pass; otherwise it has already gone
 // back.
 CONTROLLA_AMBIENTE();
 OS_VERSION.set(System.getProperty("os.version"));
 // UNSTRING at "." with two receivers keeps only the first two parts; for example, "6.1.7601"
 // gives MAJOR "6" and MINOR "1".
 OS_VERSION.unstringByte(new CobolVar[] {
   DOT
  
 }, new boolean[] {
   false
  
 }, new CobolVar[] {
   MAJOR
  , MINOR
 }, new CobolVar[] {
   null
  , null
 }
 , new NumericVar[] {
   null
  , null
 }
 , null, null, false);
 // Converts the text parts into the one-byte binary fields of the caller's record.
 MAJOR.moveConv(WIN_MAJOR_VERSION);
 MINOR.moveConv(WIN_MINOR_VERSION);
 WIN_PLATFORM.set(3L);
 // Maps "16" to 1, "32" to 2 and "64" to 3; any other value gives 4.
 WORDSIZE.set(System.getProperty("sun.arch.data.model"));
 if (WORDSIZE.compareTo(WORDSIZE_16) == 0) {
 WIN_WORDSIZE.set(1L);
 } else if (WORDSIZE.compareTo(WORDSIZE_32) == 0) {
 WIN_WORDSIZE.set(2L);
 } else if (WORDSIZE.compareTo(WORDSIZE_64) == 0) {
 WIN_WORDSIZE.set(3L);
 } else {
 WIN_WORDSIZE.set(4L);
 }
 throw GobackException.go;
 }

 private final int CONTROLLA_AMBIENTE() throws GotoException {
 // OPERATING-SYSTEM is the first ten bytes of the accepted system information.
 Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
 if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_VISTA_PREFIX) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_LIT) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_SERVER_PREFIX) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0
 || OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0) {
 } else {
 // For a name not in the list, all four fields are zeroed before going back, so the caller sees
 // zeros instead of stale data.
 WIN_MAJOR_VERSION.setZero();
 WIN_MINOR_VERSION.setZero();
 WIN_PLATFORM.setZero();
 WIN_WORDSIZE.setZero();
 throw GobackException.go;
 }
 // PARA-OK starts at 1, and each failed check below clears it.
 PARA_OK.set(1L);
 try {
 // c$narg writes the argument count into NUM-PARA by reference; its own result becomes
 // RETURN-CODE, which call returns.
 RETURN_CODE.set(Factory.call("c$narg", null, new CobolVar[] {
   NUM_PARA.byRef()
 }));
 } catch (CallOverflowException callOverflowException) {
 throw new WrapperException(callOverflowException);
 }
 if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
 PARA_OK.setZero();
 }
 // The size of argument 1 goes into PARAM-SIZE; under four bytes, the record would not fit.
 try {
 ((CobolVar)Factory.call("c$paramsize", null, new Object[] {
   ONE.byVal()
 })).moveTo(PARAM_SIZE);
 } catch (CallOverflowException callOverflowException) {
 throw new WrapperException(callOverflowException);
 }
 if (PARAM_SIZE.theValue.lnUnscValue < FOUR.theValue.lnUnscValue) {
 PARA_OK.setZero();
 }
 // On failure, the program goes back before MAIN writes any WIN-* field, so the caller's record is
 // left as it was.
 if (PARA_OK.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
 throw GobackException.go;
 }
 // MAIN ignores this value.
 return 0;
 }

 public static void main(String[] argv) {
 Object[] args = argv; 
 ScreenUtility.setGuiFactory();
 VelteraCall cobProg = new WIN$VERSION();
 // argv0 is null here, so the first run has no argument and CONTROLLA_AMBIENTE's argument checks
 // fail.
 Object[] argv0 = ((WIN$VERSION)cobProg)._setCommandLineArgs(argv);
 Logger logger = LoggerFactory.get(2);
 // The loop repeats only when NewRunUnitException swaps in a new program and arguments; every
 // other path reaches stopRun and System.exit.
 for(;;) {
 int exitCode;
 try {
 cobProg = Factory.activeCallsPush(cobProg, args);
 if(logger != null) {
 logger.info("ENTER PROGRAM 'WIN$VERSION' {");
 }
 exitCode = ((CobolVar)cobProg.call(argv0)).toint(); 
 } catch (NewRunUnitException newRunUnit) {
 Factory.activeCallsPop();
 cobProg = newRunUnit.call;
 argv0 = args = newRunUnit.argv;
 continue;
 } catch (StopRunException stopRunException) {
 exitCode = stopRunException.getExitCode();
 } catch(Throwable e) {
 Logger l = LoggerFactory.getCurrLog();
 if(l != null) {
 StringWriter sw = new StringWriter();
 e.printStackTrace(new PrintWriter(sw));
 l.info(sw.toString());
 }
 ErrorBox.show(e);
 exitCode = 255;
 } finally {
 if(logger != null) {
 logger.info("EXIT PROGRAM 'WIN$VERSION' }");
 }
 }
 Factory.stopRun(exitCode);
 System.exit(exitCode);
 }
 }
}
