/*
 * Writes one 155-byte record to a line sequential trace file each time it runs, taking the text
 * from the buffer the caller links as the first argument. On an instance's first run INIT_SUB
 * reads the file name from an environment setting, falling back to a fixed name, then opens the
 * file and clears FIRST_TIME so later runs only write. TRACEFILE_STATUS keeps the file status
 * after each open and write, and I/O errors are rethrown unless the runtime reports errors as
 * acceptable. The file stays open until finalize runs programFinalize, and main lets the class run
 * standalone through the runtime's active-call stack.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Trace info is written to a line sequential file.
 *
 * Before program terminates, you should call the finalize method to close file
 */
public class EDBI_OPTNNTRC implements VelteraCall, VelteraClass {
String[] gArgs;
public EDBI_OPTNNTRC() {
ScrFactory.getGUIEnviroment().setProgName("EDBI_OPTNNTRC");
// TRACEREC is set by a field initializer, which Java runs before this body, so the file is bound
// to an already built 155-byte record.
traceNumFile = Factory.getFileLineSeq8bit("TRACENUM",155 ,TRACEREC,0,false);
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
VelteraCall call = new EDBI_OPTNNTRC();
// The arguments are stored on the factory and null comes back, so the first call takes the
// zero-argument branch of call and links no buffer.
callArgs = ((EDBI_OPTNNTRC)call)._setCommandLineArgs(args);
Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
boolean dofirst=true;
while(true) {
try {
if (dofirst) {
Version.checkVersion((VelteraClass)call);
dofirst=false;
}
EDBI_OPTNNTRC._preload();
call=Factory.activeCallsPush(call,argv);
if (log!=null) log.info("ENTER PROGRAM 'EDBI_OPTNNTRC' {");
CobolVar retVar = (CobolVar)call.call(callArgs);
activeCalls=retVar.toint();
} catch (NewRunUnitException nre) {
Factory.activeCallsPop();
call = nre.call; argv = nre.argv; callArgs = nre.argv;
continue;
} catch (StopRunException sre) {
activeCalls=sre.getExitCode();
} catch (Throwable e){
Logger lg = LoggerFactory.getCurrLog();
if (lg!=null) {
StringWriter sw=new StringWriter();
e.printStackTrace(new PrintWriter(sw));
lg.info(sw.toString());
}
ErrorBox.show(e);
activeCalls=255;
} finally {
if (log!=null) log.info("EXIT PROGRAM 'EDBI_OPTNNTRC' }");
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
public static final String[] $comp_flags$ = new String[] {"EDBI_OPTNNTRC","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
private static byte[] $classUID$ = {115,121,115,112,115,112,115,115,115,120,118,115,115,112,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
private boolean atProgramEnd = true;
private byte[] returnCodeMem;

private NumericVar RETURN_CODE;
private byte[] transactionStatusMem;
private PicX TRANSACTION_STATUS;

private Throwable EXCEPTION_OBJECT;
byte[] traceNumMem = Factory.getMem(155);

private PicX TRACENUM = Factory.getVarAlphanum( traceNumMem,0,155,false,null,null,null,"TRACENUM",false,false );

/**
 * TRACEREC is a second 155-byte view over TRACENUM's memory from offset 0, so moving data into it
 * fills the file record.
 */
private PicX TRACEREC = Factory.getVarAlphanum( TRACENUM,0,155,false,null,null,null,"TRACEREC",false,false );
private byte[] traceFileStatusMem = Factory.getMem(2);

private PicX TRACEFILE_STATUS = Factory.getVarAlphanumPrv( traceFileStatusMem,0,2,false,STATUS_OK_LITERAL,null,null,"TRACEFILE-STATUS",false,false );
private byte[] traceFileNameMem = Factory.getMem(155);

private PicX TRACEFILE_NAME = Factory.getVarAlphanumPrv( traceFileNameMem,0,155,false,null,null,null,"TRACEFILE-NAME",false,false );
private byte[] firstTimeMem = Factory.getMem(1);

/**
 * FIRST_TIME starts as Y and is an instance field, so the open happens once per instance and every
 * later call on it goes straight to the write.
 */
private PicX FIRST_TIME = Factory.getVarAlphanum( firstTimeMem,0,1,false,YES_LITERAL,null,null,"FIRST-TIME",false,false );
public byte[] EDBI_TRACE_BUFFER$0;

public PicX EDBI_TRACE_BUFFER = Factory.getVarAlphanum( EDBI_TRACE_BUFFER$0,0,155,false,null,null,null,"EDBI-TRACE-BUFFER",false,false );
CobolFile traceNumFile;
private void programFinalize() {
// The trace file is released by finalizing the file object. rethrow passes any Throwable on
// unchanged without declaring it.
try {
{traceNumFile.finalize();}
} catch(Throwable _t) {
throw rethrow(_t);} finally { }
}
public void finalize() {
// atProgramEnd keeps the file from being finalized twice.
if ( atProgramEnd ) {
programFinalize();
atProgramEnd = false;
}
}
public Object call(Object[] args) {
Version.checkVersion(this);
try {
// Only args[0] is used. With no arguments EDBI_TRACE_BUFFER stays unlinked, and whatever it holds
// is what gets written.
switch(args==null? 0 : args.length){
case 0:
break;
default:
EDBI_TRACE_BUFFER.link( (CobolVar)args[0] );
break;
}
try {
// perform runs START_SUBROUTINE and falls through into INIT_SUB. A goback from INIT_SUB is caught
// here, and a normal return 0 ends the loop at perform's default case.
perform(1,2);
} catch (GobackException _go) {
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
/*-------------------------*/
/* START-SUBROUTINE        */
/*-------------------------*/
private final int START_SUBROUTINE() throws GotoException {
{
}
return 0;
}
/*--------------------------------------------------*/
/* INIT-SUB                                         */
/*--------------------------------------------------*/
private final int INIT_SUB() throws GotoException {
 if(FIRST_TIME.compareTo(YES_LITERAL) == 0) {
{
/******************************************************/
/* Only the first time open file.                     */
/******************************************************/
{
	// If the environment lookup fails, the exception is kept in EXCEPTION_OBJECT and the literal
	// TRACENUM is copied into TRACEFILE_NAME as the default file name.
	try { TRACEFILE_NAME.set(Factory.acceptFromEnv(TRACEFILE_ENV_LITERAL.toString(),true)); } catch (AcceptException e) {
	EXCEPTION_OBJECT = e;
	Factory.cp( TRACENUM_LITERAL.getMemory(),TRACEFILE_NAME.getMemory(),0,155 ); }};
{
	try {
	// The status is captured on success and on failure. When isErrorsOk(true) holds, the failure
	// is swallowed and execution continues with the status left in TRACEFILE_STATUS.
	traceNumFile.open(TRACEFILE_NAME,2,128);
TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
	} catch(CobolIOException e) {
TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
	if (!CobolIOException.isErrorsOk(true)) {
	throw new CobolIOException(e);
	}
	}};
}
// FIRST_TIME becomes N even when the open failed, so a failed open is not retried and later calls
// go straight to the write.
Factory.cp( NO_LITERAL.getMemory(),FIRST_TIME.getMemory(),0 );
}
{
// The caller's buffer is copied into the record before each write of 155 bytes; write errors are
// handled the same way as open errors.
EDBI_TRACE_BUFFER.moveTo(TRACEREC);
{
	try {
	traceNumFile.write(false,155);
TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
	} catch(CobolIOException e) {
TRACEFILE_STATUS.set(traceNumFile.getFileStatus());
	if (!CobolIOException.isErrorsOk(true)) {
	throw new CobolIOException(e);
	}
	}};
}
// When invoked as a subprogram the paragraph ends with a goback to call. Otherwise it returns 0,
// and perform stops at its default case.
if ( Factory.isCalled("EDBI_OPTNNTRC")) {
throw GobackException.go;
}
return 0;
}

/**
 * The generic throws type lets a checked Throwable leave code that declares none. The cast is
 * unchecked, and the RuntimeException return type lets callers write throw rethrow(t).
 */
private static <T extends Throwable> RuntimeException rethrow (Throwable thrown ) throws T {
throw (T) thrown;
}
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
static final PicX STATUS_OK_LITERAL = Factory.getStrLiteral("00");
/**
 * Name of the environment setting read for the trace file path on the first run.
 */
static final PicX TRACEFILE_ENV_LITERAL = Factory.getStrLiteral("EDBI.NOTNUM.TRACEFILE");
static final PicX NO_LITERAL = Factory.getStrLiteral("N");
static final PicX YES_LITERAL = Factory.getStrLiteral("Y");
static final PicX TRACENUM_LITERAL = Factory.getStrLiteral("TRACENUM");
}
