/*
 * Converts an eight-digit year-month-day date into a day count relative to a start value, for
 * callers that pass the input and output fields by reference. call links the arguments, then
 * perform runs START_SUBROUTINE followed by INIT_SUB. INIT_SUB compares the input against three
 * sentinel dates held in the DATE_ENV shared area and writes zeros, high values or a computed
 * count into the output. It ends with a GobackException that call turns into its return value, and
 * main lets the class run standalone through the runtime's active-call stack.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DTJUDBCB implements VelteraCall, VelteraClass {
String[] gArgs;
public EDBI_DTJUDBCB() {
// dateEnvMem is a field initializer, so it already holds the shared area when this body runs. The
// three sentinels below are 8-byte views at offsets 0, 8 and 16 of that 34-byte area, so INIT_SUB
// compares against whatever is stored there under the name DATE_ENV.
DATE_ENV = Factory.getVarAlphanum( dateEnvMem,0,34,true,null,null,null,"DATE-ENV",false,false );
EDBI_MIN_DATE = Factory.getVarAlphanum( DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false );
EDBI_MAX_DATE = Factory.getVarAlphanum( DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false );
EDBI_INV_DATE = Factory.getVarAlphanum( DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false );
// DATE_JUL_START also comes from shared memory and starts as figurative zero; INIT_SUB subtracts
// it from every computed day number.
DATE_JUL_START = Factory.getVarDisplayAcu( dateJulStartMem,0,8,true,ZERO_LITERAL,null,null,"DATE-JUL-START",false,8,0,false,false,false );
DATE_DB_YYYYMMDD = Factory.getVarDisplayAcu( DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,8,0,false,false,false );
DATE_COBOL_JU = Factory.getVarDisplayAcu( DATE_COBOL_JU$0,0,8,false,null,null,null,"DATE-COBOL-JU",false,8,0,false,false,false );
returnCodeMem = Factory.getMem(8);
RETURN_CODE = Factory.getVarBinary( returnCodeMem,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false );
transactionStatusMem = Factory.getMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv( transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false );
}
public Object[] _setCommandLineArgs(String[] cmdArgs) {
Factory factory = Factory.get();
factory.gArgs = this.gArgs = cmdArgs;
return null;
}
public static void _preload(){	Factory.preload();	}
public static void main(String[] args){
Object[] argv=args;
Object[] callArgs=null;
int activeCalls=0;
ScreenUtility.getGuiFactory();
VelteraCall call = new EDBI_DTJUDBCB();
// The arguments are stored on the factory and null comes back, so the first call takes the
// zero-argument branch of call.
callArgs = ((EDBI_DTJUDBCB)call)._setCommandLineArgs(args);
Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
boolean dofirst=true;
// The loop repeats only when a NewRunUnitException hands over a new program; every other outcome
// sets the exit code and leaves through System.exit.
while(true) {
try {
if (dofirst) {
Version.checkVersion((VelteraClass)call);
dofirst=false;
}
EDBI_DTJUDBCB._preload();
call=Factory.activeCallsPush(call,argv);
if (log!=null) log.info("ENTER PROGRAM 'EDBI_DTJUDBCB' {");
CobolVar retVar = (CobolVar)call.call(callArgs);
activeCalls=retVar.toint();
} catch (NewRunUnitException nre) {
Factory.activeCallsPop();
call = nre.call; argv = nre.argv; callArgs = nre.argv;
continue;
} catch (StopRunException sre) {
activeCalls=sre.getExitCode();
} catch (Throwable e){
// An unexpected failure is logged with its stack trace when a current logger exists, then shown to
// the user and mapped to exit code 255.
Logger lg = LoggerFactory.getCurrLog();
if (lg!=null) {
StringWriter sw=new StringWriter();
e.printStackTrace(new PrintWriter(sw));
lg.info(sw.toString());
}
ErrorBox.show(e);
activeCalls=255;
} finally {
if (log!=null) log.info("EXIT PROGRAM 'EDBI_DTJUDBCB' }");
}
Factory.stopRun(activeCalls);
System.exit( activeCalls );
break;
}
}
@Override
public int velteraVersion() {
return 1145;
}
@Override
public int velteraRequired() {
return 1142;
}
public static final String[] $comp_flags$ = new String[] {"EDBI_DTJUDBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
private static byte[] $classUID$ = {118,116,118,115,115,115,118,115,118,117,115,120,118,114,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
private boolean atProgramEnd = true;
private byte[] returnCodeMem;

private NumericVar RETURN_CODE;
private byte[] transactionStatusMem;
private PicX TRANSACTION_STATUS;

private Throwable EXCEPTION_OBJECT;

private byte[] dateEnvMem = Factory.getSharedMem("DATE_ENV", 34);

private PicX DATE_ENV;

private PicX EDBI_MIN_DATE;
private PicX EDBI_MAX_DATE;
private PicX EDBI_INV_DATE;
private byte[] dateJulStartMem = Factory.getSharedMem("DATE_JUL_START", 8);

private NumericVar DATE_JUL_START;
public byte[] DATE_DB_YYYYMMDD$0;

public NumericVar DATE_DB_YYYYMMDD;
public byte[] DATE_COBOL_JU$0;

public NumericVar DATE_COBOL_JU;
final NumericLiteralAll ZERO_LITERAL = Factory.getFigurativeZero( false );
final LiteralAll HIGH_VALUES_LITERAL = Factory.getAllLiteral( new byte[] {(byte)255} );

private void programFinalize() {
{}
}
public void finalize() {
// atProgramEnd keeps programFinalize from running more than once.
if ( atProgramEnd ) {
programFinalize();
atProgramEnd = false;
}
}
public Object call(Object[] args) {
Version.checkVersion(this);
try {
// Arguments bind by position and the cases fall through. Two or more arguments link args[1] to
// DATE_COBOL_JU and then args[0] to DATE_DB_YYYYMMDD, one argument links only the input, and none
// leaves both unlinked.
switch(args==null? 0 : args.length){
case 0:
break;
default:
DATE_COBOL_JU.link( (CobolVar)args[1] );
case 1:
DATE_DB_YYYYMMDD.link( (CobolVar)args[0] );
break;
}
try {
perform(1,2);
} catch (GobackException _go) {
// When the goback carries no value, control falls through to return RETURN_CODE, which this class
// never assigns after construction.
if(_go.getReturnValue() != null) {
return _go.getReturnValue();
}
}
	return RETURN_CODE; //Return return_code variable
} catch(Throwable _t) {
throw _t;
} finally { }
}
public void perform(int from,int to) {
int next = from;
boolean more = true;
// Paragraphs run from 'from' through 'to' by falling through the switch cases; a GotoException
// jumps to the paragraph number it carries and an ExitSectionException ends the loop. Here
// INIT_SUB leaves by a GobackException, which this loop does not catch, so it propagates to call.
while (more) {
try {
switch(next){
case 1 : next=START_SUBROUTINE();
if (to==1) break;

case 2 : next=INIT_SUB();
if (to==2) break;

default : more=false;
break;
}} catch (GotoException _go) {
next=_go.parNum;
} catch (ExitSectionException _exi_) {
more = false;
}
}
}
/*-------------------------------------------*/
/*  START-SUBROUTINE                         */
/*-------------------------------------------*/
private final int START_SUBROUTINE() throws GotoException {
{
}
return 0;
}
/*--------------------------------------------------------------------------*/
/* INIT-SUB                                                                 */

/*    Kolapsanje ulaznog sera godina-mesec-dan u zbireni broj dana          */
/*    a mogu da budu potrebne kakve zabranejene ili nepoznate (0)  stvari   */

/*--------------------------------------------------------------------------*/
/*--------------------------------------------------------------------------*/
/* CALL "EDBI_DTJUDBCB"                     */
/*        USING DATE-DB-YYYYMMDD            */
/*              DATE-COBOL-JU               */
/*--------------------------------------------------------------------------*/
private final int INIT_SUB() throws GotoException {
// The checks run in the order min, max, invalid, so if two sentinels hold the same value the
// earlier branch wins. Min and invalid both give zeros; max fills the output with high values.
if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
 DATE_COBOL_JU.setAllZero() ;
} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
 DATE_COBOL_JU.setHighValues() ;
} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0) {
 DATE_COBOL_JU.setAllZero() ;
} else {
 // The date becomes an integer day number and DATE_JUL_START is subtracted. For example, if the
 // start value equals the day number of 20240101, then input 20240102 yields 1 and 20240101 yields
 // 0.
 Functions.integerOfDate(DATE_DB_YYYYMMDD.num(),false).moveTo(DATE_COBOL_JU); DATE_COBOL_JU.subFromMe(DATE_JUL_START.tolong());
}
throw GobackException.go;
}
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
}
