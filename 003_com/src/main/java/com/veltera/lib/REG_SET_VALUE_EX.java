/*
 * Sets one value under an open Windows registry key through RegSetValueExA, for a caller that
 * passes a key handle, a type code, the data, its size and optionally a value name. call() binds
 * the caller's arguments to the LK_ fields and runs perform(1,9), whose first paragraph, MAIN,
 * drives all the others. MAIN checks the operating system and the argument count, then copies and
 * converts the data into working storage. It sets the dll_convention environment variable to 1
 * around the native call and puts the old setting back afterwards. Every normal path through MAIN
 * ends by throwing GobackException, carrying either STATUS_CODE from the native call or nothing
 * after RETURN_CODE is set to -1, and call() turns that into its result.
 */
package com.veltera.lib;

import com.veltera.rts.GotoException;

public class REG_SET_VALUE_EX implements com.veltera.rts.IsInitial,com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
{

public static final String[] $comp_flags$=new String[]{
"REG_SET_VALUE_EX","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

//CLASS UID START
private static byte[]$classUID$=new byte[]{
(byte)115,(byte)116,(byte)115,(byte)120,(byte)115,(byte)117,(byte)115,(byte)115,(byte)115,(byte)114,(byte)118,(byte)114,(byte)118,(byte)113,(byte)115,(byte)121
,(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115
,(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)113,(byte)115,(byte)121,(byte)115,(byte)119,(byte)115,(byte)112,(byte)115,(byte)112,(byte)115,(byte)113
,(byte)115,(byte)112,(byte)115,(byte)113};
//CLASS UID END

private boolean atProgramEnd = true; 

//COPY DATA  START
//01 RETURN-CODE.
private byte[]RETURN_CODE_MEM;
/**
 * Returned by call() when the final GobackException carries no value; holds -1 after a rejected
 * call, and otherwise the last result stored from C$NARG, C$UNSET or the ADVAPI32.DLL call.
 */
private com.veltera.types.NumericVar RETURN_CODE;
//01 TRANSACTION-STATUS  PIC XX.            
private byte[]TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
//01 SYSTEM-INFORMATION. 
private byte[]SYSTEM_INFORMATION_MEM;
/**
 * 68-byte buffer filled from the runtime's system information; OPERATING_SYSTEM views its first 10
 * bytes.
 */
private com.veltera.types.PicX SYSTEM_INFORMATION;
//   05 OPERATING-SYSTEM  PIC X(10).        
private com.veltera.types.PicX OPERATING_SYSTEM;
//01 NUM-PARA.
private byte[]NUM_PARA_MEM;
/**
 * Number of arguments the caller actually passed, as reported by C$NARG: 4 means no value name, 5
 * means one was passed.
 */
private com.veltera.types.NumericVar NUM_PARA;
//01 STATUS-CODE PIC 9(9) COMP-5.          
private byte[]STATUS_CODE_MEM;
/**
 * Result of RegSetValueExA, carried back to the caller in MAIN's final GobackException.
 */
private com.veltera.types.NumericVar STATUS_CODE;
//01 ORI-DLL-CONV PIC 9. 
private byte[]ORI_DLL_CONV_MEM;
/**
 * One digit holding dll_convention's value before this program changes it, so
 * BACKUP_DLL_CONVENTION can write it back.
 */
private com.veltera.types.NumericVar ORI_DLL_CONV;
//01 UNSET-DLL-CONV PIC 9 VALUE ZERO.       
private byte[]UNSET_DLL_CONV_MEM;
/**
 * Becomes 1 only when reading dll_convention fails, telling BACKUP_DLL_CONVENTION to remove the
 * variable instead of restoring a value.
 */
private com.veltera.types.NumericVar UNSET_DLL_CONV;
//     OPEN-KEY-HANDLE PIC 9(18) COMPUTATIONAL-5.   
private byte[]OPEN_KEY_HANDLE_MEM;
/**
 * 8-byte native binary copy of the caller's key handle, passed by value.
 */
private com.veltera.types.NumericVar OPEN_KEY_HANDLE;
//      DATA-TYPE PIC 9(9) COMPUTATIONAL-5.          
private byte[]DATA_TYPE_MEM;
private com.veltera.types.NumericVar DATA_TYPE;
//     01 VALUE-DATAX PIC  X(1024).     
private byte[]VALUE_DATAX_MEM;
private com.veltera.types.PicX VALUE_DATAX;
//  01 VALUE-DATA9 PIC  9(9) COMP-5.
private byte[]VALUE_DATA9_MEM;
/**
 * 4-byte native binary copy of numeric data, passed by reference with DATA_SIZE fixed at 4 to
 * match.
 */
private com.veltera.types.NumericVar VALUE_DATA9;
// 01 DATA-SIZE PIC 9(9) COMP-5.
private byte[]DATA_SIZE_MEM;
private com.veltera.types.NumericVar DATA_SIZE;
// 01 VALUE-NAME PIC X(1024).                 
private byte[]VALUE_NAME_MEM;
/**
 * Filled from the caller only when five arguments were passed.
 */
private com.veltera.types.PicX VALUE_NAME;
// 01 VALUE-TYPE PIC X.                       
private byte[]VALUE_TYPE_MEM;
/**
 * Set to X or 9 by COBVAR_TO_X or COBVAR_TO_9; MAIN reads it to choose SET_STRING_VALUE or
 * SET_NUM_VALUE.
 */
private com.veltera.types.PicX VALUE_TYPE;
//COPY DATA END

public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
/**
 * Caller arguments by position: LK_OPEN_KEY_HANDLE is argument 0, then the type code (1), the data
 * (2), its size (3) and the value name (4). call() assigns only those actually passed.
 */
public com.veltera.types.CobolVar LK_DATA_TYPE;
public com.veltera.types.CobolVar LK_VALUE_DATA;
public com.veltera.types.CobolVar LK_DATA_SIZE;
public com.veltera.types.CobolVar LK_VALUE_NAME;


//copy internal literals
final com.veltera.types.LiteralAll NULL_FILL 	                              =com.veltera.rts.Factory.getAllLiteral(new byte[]{(byte)0x00});
final com.veltera.types.NumericLiteralAll FIGURATIVE_ZERO                     =com.veltera.rts.Factory.getFigurativeZero(false);
static final com.veltera.types.PicX OS_WINDOWS                                =com.veltera.rts.Factory.getStrLiteral("WINDOWS");
static final com.veltera.types.PicX OS_WINDOWS_VISTA                          =com.veltera.rts.Factory.getStrLiteral("Windows Vi");
static final com.veltera.types.PicX OS_WINDOWS_SERVER                         =com.veltera.rts.Factory.getStrLiteral("Windows Se");
static final com.veltera.types.PicX OS_WINDOWS_7                              =com.veltera.rts.Factory.getStrLiteral("Windows 7");
/**
 * Single NUL byte that replaces trailing spaces, so native code sees C-style terminated strings.
 */
static final com.veltera.types.PicX NULL_CHAR                                 =com.veltera.rts.Factory.getStrLiteral(new byte[]{0x00});
static final com.veltera.types.PicX OS_WINDOWS_20XX                           =com.veltera.rts.Factory.getStrLiteral("Windows 20");
static final com.veltera.types.PicX OS_WINDOWS_98                             =com.veltera.rts.Factory.getStrLiteral("Windows 98");
static final com.veltera.types.PicX OS_WINDOWS_10                             =com.veltera.rts.Factory.getStrLiteral("Windows 10");
static final com.veltera.types.PicX OS_WINDOWS_8_POINT                        =com.veltera.rts.Factory.getStrLiteral("Windows 8.");
static final com.veltera.types.PicX OS_WINDOWS_ME                             =com.veltera.rts.Factory.getStrLiteral("Windows Me");
static final com.veltera.types.PicX OS_WINDOWS_XP                             =com.veltera.rts.Factory.getStrLiteral("Windows XP");
/**
 * Return code set by MAIN, CONTROLLA_AMBIENTE and CHECK_NUMPARA before they abandon a call they
 * reject.
 */
static final com.veltera.types.NumericVar MINUS_ONE                           =com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
/**
 * Environment variable that SET_DLL_CONVENTION sets to DLL_CONVENTION_ON for the native call and
 * that BACKUP_DLL_CONVENTION later restores or unsets.
 */
static final com.veltera.types.PicX DLL_CONVENTION_NAME                       =com.veltera.rts.Factory.getStrLiteral("dll_convention");
static final com.veltera.types.PicX TYPE_NUMERIC                              =com.veltera.rts.Factory.getStrLiteral("9");
static final com.veltera.types.PicX OS_WINDOWS_NT                             =com.veltera.rts.Factory.getStrLiteral("Windows NT");
static final com.veltera.types.PicX OS_WINDOWS_8                              =com.veltera.rts.Factory.getStrLiteral("Windows 8");
static final com.veltera.types.PicX TYPE_ALPHANUMERIC                         =com.veltera.rts.Factory.getStrLiteral("X");
static final com.veltera.types.PicX SPACE                                     =com.veltera.rts.Factory.getFigurativeSpace();
static final com.veltera.types.NumericVar NUM_ZERO                            =com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
static final com.veltera.types.NumericVar NUM_ONE                             =com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
static final com.veltera.types.NumericVar NUM_TWO                             =com.veltera.rts.Factory.getNumLiteral(2L,1,0,false);
static final com.veltera.types.PicX OS_WINDOWS_95                             =com.veltera.rts.Factory.getStrLiteral("Windows 95");
static final com.veltera.types.NumericVar NUM_THREE                           =com.veltera.rts.Factory.getNumLiteral(3L,1,0,false);
static final com.veltera.types.PicX DLL_CONVENTION_ON                         =com.veltera.rts.Factory.getStrLiteral("1");
static final com.veltera.types.NumericVar NUM_FOUR                            =com.veltera.rts.Factory.getNumLiteral(4L,1,0,false);
static final com.veltera.types.NumericVar NUM_FIVE                            =com.veltera.rts.Factory.getNumLiteral(5L,1,0,false);
static final com.veltera.types.NumericVar NUM_SIX                             =com.veltera.rts.Factory.getNumLiteral(6L,1,0,false);
static final com.veltera.types.PicX OS_WINDOWS_11                             =com.veltera.rts.Factory.getStrLiteral("Windows 11");
static final com.veltera.types.NumericVar NUM_SEVEN                           =com.veltera.rts.Factory.getNumLiteral(7L,1,0,false);

/**
 * Constructor
 */
public REG_SET_VALUE_EX()
{
	
//COPY CONST START
SYSTEM_INFORMATION_MEM=com.veltera.rts.Factory.getMem(68);
SYSTEM_INFORMATION=com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68,false,null,null,null,"SYSTEM-INFORMATION"       ,false,false);
// Shares SYSTEM_INFORMATION's memory from offset 0, so moving system information into the group
// also fills this 10-byte field.
OPERATING_SYSTEM=com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10,false,null,null,null,"OPERATING-SYSTEM"       ,false,false);
NUM_PARA_MEM=com.veltera.rts.Factory.getMem(2);
NUM_PARA=com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2,false,null,null,null,"NUM-PARA"                  ,false,1,0,false,false,false);
STATUS_CODE_MEM=com.veltera.rts.Factory.getMem(4);
STATUS_CODE=com.veltera.rts.Factory.getVarCompN(STATUS_CODE_MEM, 0, 4,false,null,null,null,"STATUS-CODE"                 ,false,9,0,false,false,false);
ORI_DLL_CONV_MEM=com.veltera.rts.Factory.getMem(1);
ORI_DLL_CONV=com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1,false,null,null,null,"ORI-DLL-CONV"               ,false,1,0,false,false,false);
UNSET_DLL_CONV_MEM=com.veltera.rts.Factory.getMem(1);
// Starts at zero; only SET_DLL_CONVENTION changes it, and only to 1.
UNSET_DLL_CONV=com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1,false,NUM_ZERO,null,null,"UNSET-DLL-CONV"            ,false,1,0,false,false,false);
OPEN_KEY_HANDLE_MEM=com.veltera.rts.Factory.getMem(8);
OPEN_KEY_HANDLE=com.veltera.rts.Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 8,false,null,null,null,"OPEN-KEY-HANDLE"            ,false,18,0,false,false,false);
DATA_TYPE_MEM=com.veltera.rts.Factory.getMem(4);
DATA_TYPE=com.veltera.rts.Factory.getVarCompN(DATA_TYPE_MEM, 0, 4,false,null,null,null,"DATA-TYPE"                  ,false,9,0,false,false,false);
VALUE_DATAX_MEM=com.veltera.rts.Factory.getMem(1024);
VALUE_DATAX=com.veltera.rts.Factory.getVarAlphanum(VALUE_DATAX_MEM, 0, 1024,false,null,null,null,"VALUE-DATAX"               ,false,false);
VALUE_DATA9_MEM=com.veltera.rts.Factory.getMem(4);
VALUE_DATA9=com.veltera.rts.Factory.getVarCompN(VALUE_DATA9_MEM, 0, 4,false,null,null,null,"VALUE-DATA9"                ,false,9,0,false,false,false);
DATA_SIZE_MEM=com.veltera.rts.Factory.getMem(4);
DATA_SIZE=com.veltera.rts.Factory.getVarCompN(DATA_SIZE_MEM, 0, 4,false,null,null,null,"DATA-SIZE"                   ,false,9,0,false,false,false);
VALUE_NAME_MEM=com.veltera.rts.Factory.getMem(1024);
VALUE_NAME=com.veltera.rts.Factory.getVarAlphanum(VALUE_NAME_MEM, 0, 1024,false,null,null,null,"VALUE-NAME"                ,false,false);
VALUE_TYPE_MEM=com.veltera.rts.Factory.getMem(1);
VALUE_TYPE=com.veltera.rts.Factory.getVarAlphanum(VALUE_TYPE_MEM, 0, 1,false,null,null,null,"VALUE-TYPE"                 ,false,false);

com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE_EX");
RETURN_CODE_MEM=com.veltera.rts.Factory.getMem(8);
RETURN_CODE=com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8,false,NUM_ZERO,null,null,"RETURN-CODE"                  ,false,18,0, true ,false,false);
TRANSACTION_STATUS_MEM=com.veltera.rts.Factory.getMem(2);
TRANSACTION_STATUS=com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,false,null,null,null,"TRANSACTION-STATUS"      ,false,false);
//COPY CONST END
}

/**
* String[] gArgs - array of arguments passed to command line
*/

String[] gArgs;

/**
 * Stores the arguments both on this instance and on the shared runtime Factory, then returns null,
 * so main() calls the program with no call arguments.
 */
public Object[] _setCommandLineArgs(final String[]gArgs)
{
	com.veltera.rts.Factory gFact=com.veltera.rts.Factory.get();
	this.gArgs=gArgs;
	gFact.gArgs=gArgs;
	return null;

}
public static void _preload()
{
	com.veltera.rts.Factory.preload();

}
/**
* The main() method: execution starts HERE
* @param args Command line arguments
*/

public static void main(String[]  args)
{
Object[] argv = args;
com.veltera.gui.ScreenUtility.getGuiFactory();
com.veltera.rts.VelteraCall call = new REG_SET_VALUE_EX();
Object[] callArgs = ((REG_SET_VALUE_EX)call)._setCommandLineArgs(args);
// The logger may be null, so each use below is guarded.
com.veltera.logger.Logger log=com.veltera.logger.LoggerFactory.get( com.veltera.logger.LoggerFactory.TR_C_STACK);
int sts=0;
boolean firstTime=true;
// Repeats only when a NewRunUnitException hands control to another program; every other outcome
// breaks out with an exit status.
while (true)
{try
{
if (firstTime)
	com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)call);
firstTime=false;
// The program is pushed onto the runtime's active-call stack before it runs, and the
// NewRunUnitException handler pops it again.
_preload();call = com.veltera.rts.Factory.activeCallsPush(call, argv); 
if(log!=null) log.info("ENTER PROGRAM 'REG_SET_VALUE_EX' {");
sts = ((com.veltera.types.CobolVar)call.call(callArgs)).toint();
break;
}
catch (com.veltera.rts.NewRunUnitException runnable_) 
{
com.veltera.rts.Factory.activeCallsPop(); 
// Switches to the program and arguments named by the exception, which the next iteration runs.
call = runnable_.call;
argv = runnable_.argv;
callArgs = argv;
}
catch (com.veltera.rts.StopRunException stopRun)
{
sts=stopRun.getExitCode();
break;
}
catch (Throwable e)
{
// Any other failure is logged with its stack trace when a current log exists, shown in an error
// box, and ends the run with status 255.
com.veltera.logger.Logger currLog=com.veltera.logger.LoggerFactory.getCurrLog();
if(currLog!=null){
final java.io.StringWriter sw=new java.io.StringWriter();
e.printStackTrace( new java.io.PrintWriter(sw));
currLog.info(sw.toString());
}
com.veltera.rts.ErrorBox.show(e);
sts=255;
break;}
finally
{
if(log!=null) log.info("EXIT PROGRAM 'REG_SET_VALUE_EX' }");
}
}
// Lets the runtime shut down with the final status before the JVM exits with the same code.
com.veltera.rts.Factory.stopRun(sts);
System.exit(sts);

}
/**
* This indicate the version compiled code
* @return the version of the compiled code
*/
public int velteraVersion()
{
return 1145;
}
/**
* This indicate the required version of the run-time
* @return the version of the required run-time
*/
public int velteraRequired()
{
return 1142;
}
private void programFinalize()
{}
public void finalize()
{

// Nothing here sets atProgramEnd back to true, so programFinalize runs at most once per instance,
// even though call() invokes finalize() after every run.
if (atProgramEnd)
{
programFinalize();
atProgramEnd = false;
}

}

/**
* This method is used by external callers.
* @param args array of arguments
*/

public Object call(Object[] args)
{
com.veltera.rts.Version.checkVersion(this);
// A null argument array counts as zero arguments.
int pCount=args==null?0:args.length;
// The cases fall through: five or more arguments enter at default and bind arguments 4 down to 0,
// and arguments past the fifth are ignored. Example: three arguments enter at case 3 and bind the
// data, the type and the handle.
switch(pCount){
case 0: break;

default:
LK_VALUE_NAME=(com.veltera.types.CobolVar)args[4];
case 4:
LK_DATA_SIZE=(com.veltera.types.CobolVar)args[3];
case 3:
LK_VALUE_DATA=(com.veltera.types.CobolVar)args[2];
case 2:
LK_DATA_TYPE=(com.veltera.types.CobolVar)args[1];
case 1:
LK_OPEN_KEY_HANDLE=(com.veltera.types.CobolVar)args[0];
}

try{
// MAIN is paragraph 1 and ends with a GobackException, which is how control reaches the catch
// below.
perform(1,9 );
}catch(com.veltera.rts.GobackException goback){
// A GobackException with a value, STATUS_CODE from MAIN, becomes the result; one without a value
// leads to returning RETURN_CODE, such as -1 after a rejected call.
if(goback.getReturnValue()!=null)return goback.getReturnValue();
}finally{finalize();}
return RETURN_CODE;

}
public void perform(int startParagraph , int endParagraph)
{
// pb is the paragraph to run, and each case falls into the next until endParagraph is reached; a
// GotoException restarts the switch at its paragraph number.
int pb=startParagraph;boolean cycle=true;
while(cycle)
{
try
{
switch (pb)
{

case 1:
pb=MAIN();
if (endParagraph==1) {cycle=false; break;}
case 2:
pb=COBVAR_TO_X();
if (endParagraph==2) {cycle=false; break;}
case 3:
pb=COBVAR_TO_9();
if (endParagraph==3) {cycle=false; break;}
case 4:
pb=SET_STRING_VALUE();
if (endParagraph==4) {cycle=false; break;}
case 5:
pb=SET_NUM_VALUE();
if (endParagraph==5) {cycle=false; break;}
case 6:
pb=CONTROLLA_AMBIENTE();
if (endParagraph==6) {cycle=false; break;}
case 7:
pb=CHECK_NUMPARA();
if (endParagraph==7) {cycle=false; break;}
case 8:
pb=SET_DLL_CONVENTION();
if (endParagraph==8) {cycle=false; break;}
case 9:
pb=BACKUP_DLL_CONVENTION();
if (endParagraph==9) cycle=false;
default: cycle=false;
}
}
catch(GotoException gte){pb=gte.parNum;}
catch(com.veltera.rts.ExitSectionException ese){cycle=false;}
}
}

private final int MAIN()throws GotoException
{
// Runs first, so a system not on the list or fewer than four arguments end the call with -1 before
// any argument is read.
CONTROLLA_AMBIENTE();

OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
DATA_TYPE.set(LK_DATA_TYPE.tolong());

// Type codes 0, 1, 2, 3, 6 and 7 take the text path. Codes 4 and 5 take the binary path only when
// the data is numeric, and the text path otherwise. Any other code returns -1. Example: type 4
// with data 1000 passes a 4-byte binary 1000.
if(DATA_TYPE.num().compareTo(NUM_THREE.theValue)==0||DATA_TYPE.num().compareTo(NUM_TWO.theValue)==0||DATA_TYPE.num().compareTo(NUM_SIX.theValue)==0||DATA_TYPE.num().compareTo(NUM_SEVEN.theValue)==0||DATA_TYPE.num().compareTo(FIGURATIVE_ZERO.theValue)==0||DATA_TYPE.num().compareTo(NUM_ONE.theValue)==0){
COBVAR_TO_X();
}
else
if(DATA_TYPE.num().compareTo(NUM_FOUR.theValue)==0||DATA_TYPE.num().compareTo(NUM_FOUR.theValue)==0||DATA_TYPE.num().compareTo(NUM_FIVE.theValue)==0){
if(LK_VALUE_DATA.isNumeric()){
COBVAR_TO_9();
}
else{
COBVAR_TO_X();
}
}
else{
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts.GobackException.go;
}

// Only a fifth argument supplies a name; with four arguments the SET paragraphs pass a null name
// instead of VALUE_NAME.
if(NUM_PARA.tolong()==NUM_FIVE.theValue.lnUnscValue){
VALUE_NAME.set(LK_VALUE_NAME);
// Trailing spaces become NULs: a 4-character name moved into the 1024-byte field is followed by
// 1020 NUL bytes.
VALUE_NAME.inspectByteTrailing(SPACE,NULL_CHAR,null,null,false);
}

// The setting must change before the native call and be put back after it; this paragraph also
// saves the old value that BACKUP_DLL_CONVENTION needs.
SET_DLL_CONVENTION();

// COBVAR_TO_X or COBVAR_TO_9 always set VALUE_TYPE above, so one of these branches runs.
if (1==(VALUE_TYPE.compareTo(TYPE_ALPHANUMERIC)==0?1:0))
{
SET_STRING_VALUE();
}
else

if (1==(VALUE_TYPE.compareTo(TYPE_NUMERIC)==0?1:0))
{
SET_NUM_VALUE();
}

BACKUP_DLL_CONVENTION();
throw new com.veltera.rts.GobackException(STATUS_CODE);
}
//******** END HANDLE PARAGRAPH *********

private final int COBVAR_TO_X()throws GotoException
{
// Copies the one-byte literal X into VALUE_TYPE's memory at offset 0.
com.veltera.rts.Factory.cp(TYPE_ALPHANUMERIC.getMemory(), VALUE_TYPE.getMemory(),0);

VALUE_DATAX.set(LK_VALUE_DATA);
// Ends the text with NULs; any trailing spaces the caller meant to keep are replaced as well.
VALUE_DATAX.inspectByteTrailing(SPACE,NULL_CHAR,null,null,false);

// The caller's size is passed as given, not measured from the text.
DATA_SIZE.set(LK_DATA_SIZE.tolong());
return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int COBVAR_TO_9()throws GotoException
{
com.veltera.rts.Factory.cp(TYPE_NUMERIC.getMemory(), VALUE_TYPE.getMemory(),0);

VALUE_DATA9.set(LK_VALUE_DATA);
// Set to 4, the width of VALUE_DATA9, whatever the caller passed in LK_DATA_SIZE.
DATA_SIZE.set(4L);

return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int SET_STRING_VALUE()throws GotoException
{
// Four arguments mean no name, so null is passed in the name slot. The arguments follow
// RegSetValueExA's order: key, name, reserved (null), type, data pointer, size.
if (NUM_PARA.tolong()==NUM_FOUR.theValue.lnUnscValue)
{
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
null,
null,
DATA_TYPE.byVal(),
VALUE_DATAX.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw)
{
// If the first attempt raises CallOverflowException, the exception is kept and the runtime is
// called with ADVAPI32.DLL, its result going to RETURN_CODE. The call is then tried once more, and
// a second failure is rethrown wrapped.
EXCEPTION_OBJECT=cofw;
try{RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL", null,null));}
catch(com.veltera.rts.CallOverflowException cofw2){throw new com.veltera.rts.WrapperException(cofw2);}
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
null,
null,
DATA_TYPE.byVal(),
VALUE_DATAX.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw2)
{
throw new com.veltera.rts.WrapperException(cofw2);
}
}
}
else
{
// Same call, with the NUL-padded VALUE_NAME passed by reference as the name.
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
VALUE_NAME.byRef(),
null,
DATA_TYPE.byVal(),
VALUE_DATAX.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw)
{
EXCEPTION_OBJECT=cofw;
try{RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL", null,null));}
catch(com.veltera.rts.CallOverflowException cofw2){throw new com.veltera.rts.WrapperException(cofw2);}
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
VALUE_NAME.byRef(),
null,
DATA_TYPE.byVal(),
VALUE_DATAX.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw2)
{
throw new com.veltera.rts.WrapperException(cofw2);
}
}
}
return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int SET_NUM_VALUE()throws GotoException
{
// Same structure as SET_STRING_VALUE, but the data pointer is VALUE_DATA9's 4-byte binary buffer.
if (NUM_PARA.tolong()==NUM_FOUR.theValue.lnUnscValue)
{
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
null,
null,
DATA_TYPE.byVal(),
VALUE_DATA9.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw)
{
EXCEPTION_OBJECT=cofw;
try{RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL", null,null));}
catch(com.veltera.rts.CallOverflowException cofw2){throw new com.veltera.rts.WrapperException(cofw2);}
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
null,
null,
DATA_TYPE.byVal(),
VALUE_DATA9.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw2)
{
throw new com.veltera.rts.WrapperException(cofw2);
}
}
}
else
{
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
VALUE_NAME.byRef(),
null,
DATA_TYPE.byVal(),
VALUE_DATA9.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw)
{
EXCEPTION_OBJECT=cofw;
try{RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL", null,null));}
catch(com.veltera.rts.CallOverflowException cofw2){throw new com.veltera.rts.WrapperException(cofw2);}
try
{
((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA", null,new Object[]{
OPEN_KEY_HANDLE.byVal(),
VALUE_NAME.byRef(),
null,
DATA_TYPE.byVal(),
VALUE_DATA9.byRef(),
DATA_SIZE.byVal(),
})).moveTo(STATUS_CODE);
}
catch(com.veltera.rts.CallOverflowException cofw2)
{
throw new com.veltera.rts.WrapperException(cofw2);
}
}
}
return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int CONTROLLA_AMBIENTE()throws GotoException
{
com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

// A match with any listed Windows name continues to CHECK_NUMPARA; anything else returns -1
// through GobackException.
if(OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_95)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_98)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_20XX)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_VISTA)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_7)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_SERVER)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_8)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_POINT)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_10)==0||OPERATING_SYSTEM.compareTo(OS_WINDOWS_11)==0){
CHECK_NUMPARA();
}
else{
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts.GobackException.go;
}
return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int CHECK_NUMPARA()throws GotoException
{
try
{
// C$NARG stores the caller's argument count in NUM_PARA, and its own result goes to RETURN_CODE.
RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG", null,new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
}
catch(com.veltera.rts.CallOverflowException cofw)
{
throw new com.veltera.rts.WrapperException(cofw);
}

// Fewer than four arguments end the call with -1, for example three with no size.
if(NUM_PARA.tolong()<NUM_FOUR.theValue.lnUnscValue){
RETURN_CODE.set(MINUS_ONE);
throw com.veltera.rts.GobackException.go;

}
return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int SET_DLL_CONVENTION()throws GotoException
{
try{
// Reads the current dll_convention into the one-digit ORI_DLL_CONV. If the read raises
// AcceptException, the exception is kept and UNSET_DLL_CONV becomes 1.
ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
}
catch (com.veltera.rts.AcceptException acex)
{
EXCEPTION_OBJECT=acex;
UNSET_DLL_CONV.set(1L);
}

com.veltera.rts.Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{DLL_CONVENTION_ON.toString()});
return 0;
}
//******** END HANDLE PARAGRAPH *********

private final int BACKUP_DLL_CONVENTION()throws GotoException
{
// If the variable could not be read, C$UNSET removes it. Otherwise the saved digit is written
// back, so a saved 0 replaces the 1 set earlier.
if(UNSET_DLL_CONV.tolong()==NUM_ONE.theValue.lnUnscValue){
try
{
RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET", null,new Object[]{
DLL_CONVENTION_NAME.byVal(),
}));
}
catch(com.veltera.rts.CallOverflowException cofw)
{
throw new com.veltera.rts.WrapperException(cofw);
}
}
else{
com.veltera.rts.Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()});
}

return 0;
}
//******** END HANDLE PARAGRAPH *********

}
