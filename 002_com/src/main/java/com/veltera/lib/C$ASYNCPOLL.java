/*
 * Waits on an asynchronous call handle that the caller passes in and reports the outcome through
 * the caller's status field. call() links the first two arguments to CALL_HANDLE and CALL_STATUS,
 * then perform runs MAIN. MAIN counts the passed parameters with C$NARG, checks that the handle
 * has type 4, and calls Factory.waitEnd with ZERO_LIT, which writes a two-character code into
 * WAIT_STATUS. MAIN always leaves by throwing GobackException, so call() returns RETURN_CODE
 * unless the exception carries its own value. main lets the class run as a standalone run unit on
 * the runtime's active-call stack.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.ThreadException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$ASYNCPOLL implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;
    public static final String $comp_flags$[] = {
	"C$ASYNCPOLL", "-oe", "-sysc", "-b", 
	"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", 
	"-jc", "-cghv", "-g", "-jj"};
    private static byte[] $classUID$ = {
	115, 121, 115, 114, 115, 120, 118, 113, 118, 114, 118, 115, 
	 118, 118, 118, 113, 114, 124, 115, 121, 115, 121, 115, 121, 
	 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 
	 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
	 115, 115, 115, 113};

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;

    private byte[] NUM_PARA_MEM;
    private NumericVar NUM_PARA;
    private byte[] WAIT_STATUS_MEM;
    private PicX WAIT_STATUS;
    public byte[] CALL_HANDLE$0;
    public NumericVar CALL_HANDLE;
    public byte[] CALL_STATUS$0;
    public NumericVar CALL_STATUS;

    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);

    /**
     * Constant operands: ZERO_LIT is passed when RETURN_CODE is built and to waitEnd, TWO is the
     * minimum parameter count, MINUS_ONE marks a failed poll, FOUR is the required handle type,
     * and the two strings are the WAIT_STATUS codes MAIN maps.
     */
    static final NumericVar ZERO_LIT
	= Factory.getNumLiteral(0L,1,0,false);
    static final PicX STATUS_99
	= Factory.getStrLiteral("99");
    static final PicX STATUS_10
	= Factory.getStrLiteral("10");
    static final NumericVar TWO
	= Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar MINUS_ONE
	= Factory.getNumLiteral(-1L,1,0,false);
    static final NumericVar FOUR
	= Factory.getNumLiteral(4L,1,0,false);
    public C$ASYNCPOLL() {
		NUM_PARA_MEM = Factory.getMem(3);
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		WAIT_STATUS_MEM = Factory.getMem(2);
		WAIT_STATUS = Factory.getVarAlphanumPrv(WAIT_STATUS_MEM, 0, 2, false, null, null, null, "WAIT-STATUS", false, false);
		// CALL_HANDLE and CALL_STATUS get no buffer of their own here, because call() links them
		// to the caller's arguments. MAIN writes CALL_STATUS only after confirming that at least
		// two parameters arrived.
		CALL_HANDLE$0 = null;
		CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0, 0, 4, false, null, null, null, "CALL-HANDLE", false, 10, 0, false, false, false);
		CALL_STATUS$0 = null;
		CALL_STATUS = Factory.getVarDisplayAcu(CALL_STATUS$0, 0, 1, false, null, null, null, "CALL-STATUS", false, 1, 0, true, false, false);
	RETURN_CODE_MEM = Factory.getMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
					   ZERO_LIT, null, null,"RETURN-CODE", false, 18, 0, true,
					   false, false);
	TRANSACTION_STATUS_MEM = Factory.getMem(2);
	TRANSACTION_STATUS =
	    Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null,
				      null, null, "TRANSACTION-STATUS", false,
				      false);

    }
    /**
     * Keeps the command-line words both here and on the Factory. It returns null, so main's first
     * call() gets no arguments and links nothing.
     */
    public Object[] _setCommandLineArgs(String args[]) {
	Factory factory = Factory.get();
	gArgs = args;
	factory.gArgs = args;
	return null;
    }
    /**
     * Each pass pushes the program on the active-call stack and calls it. A NewRunUnitException
     * pops it and loops with the program and arguments that the exception carries. A
     * StopRunException supplies the exit code. Any other Throwable is logged with its stack trace,
     * shown in an ErrorBox and turned into exit code 255.
     */
    public static void main(String args[]) {
	Object[] params = args;
	int exitCode = 0;
	ScreenUtility.setGuiFactory();
	VelteraCall retCall = new C$ASYNCPOLL();
	Object retArgs[] = ((C$ASYNCPOLL)retCall)._setCommandLineArgs(args);
	Logger logger = LoggerFactory.get(2);
	for(;;){
	    try{
		retCall = Factory.activeCallsPush(retCall, params);
		if (logger != null) {
		    logger.info("ENTER PROGRAM 'C$ASYNCPOLL' {");
		}

		exitCode = ((CobolVar)retCall.call(retArgs)).toint();
	    } catch(NewRunUnitException e) {
		Factory.activeCallsPop();
		retCall = e.call;
		retArgs = params = e.argv;
		continue;
	    }catch(StopRunException e) {
		exitCode = e.getExitCode();
	    }catch(Throwable e) {
		Logger currLog = LoggerFactory.getCurrLog();
		if (currLog != null) {
		    StringWriter strWriter = new StringWriter();
		    PrintWriter pWriter = new PrintWriter(strWriter);
		    e.printStackTrace(pWriter);
		    currLog.info(strWriter.toString());
		}
		ErrorBox.show(e);
		exitCode = 255;
	    }finally{
		if (logger != null) {
		    logger.info("EXIT PROGRAM 'C$ASYNCPOLL' }");
		}
	    }
	    break;
	}	
	Factory.stopRun(exitCode);
	System.exit(exitCode);
    }
    public int velteraVersion() {
	return 1105;
    }
    public int velteraRequired() {
	return 1103;
    }
    public void finalize(){
    }
    public Object call(Object args[])
    {
	Version.checkVersion(this);
	// Cases fall through. Two or more arguments link CALL_STATUS to args[1] and then CALL_HANDLE
	// to args[0], and anything past the second is ignored. One argument links only the handle, and
	// null or empty links nothing.
	switch (args == null ? 0 : args.length) {
	default:
	    CALL_STATUS.link((CobolVar)args[1]);	case 1:
	    CALL_HANDLE.link((CobolVar)args[0]);	case 0:
	}
	try {
	    // perform(1, 1) runs only MAIN. The usual exit is the GobackException thrown at MAIN's
	    // end, whose non-null return value takes the place of RETURN_CODE.
	    perform(1, 1);
	}catch(GobackException e) {
	    if(e.getReturnValue()!=null) {
		return e.getReturnValue();
	    }
	}finally {
	    finalize();
	}
	return RETURN_CODE;
    }
    /**
     * Paragraph loop: it starts at paraNum and stops after paragraph inPar. A GotoException
     * restarts the switch at its target paragraph, and an ExitSectionException ends the loop.
     */
    public void perform(int paraNum, int inPar) {
	boolean run=true;
	while(run) {
	    try {
		switch(paraNum) {
		case  1: {
		    paraNum = MAIN();
		    if(inPar == 1) {
			run = false;
			break;
		    }
		}
		default:
		    run = false;
		    break;
		}
	    }catch(GotoException go) {paraNum=go.parNum;}
	    catch(ExitSectionException ex) {run = false;}
	}
    }
    private final int MAIN() throws GotoException { try {
	// NUM_PARA receives the count of passed parameters by reference, while RETURN_CODE takes the
	// C$NARG call's own result. A CallOverflowException is rethrown wrapped in WrapperException.
	RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()})); } catch(CallOverflowException e) { throw new WrapperException(e); }
	// Fewer than two parameters sets RETURN_CODE to -1. A handle whose type is not 4 sets
	// CALL_STATUS to 1. Otherwise waitEnd fills WAIT_STATUS, and a ThreadException is swallowed so
	// that the branch reads whatever WAIT_STATUS then holds. "10" gives CALL_STATUS 1, "99" gives
	// CALL_STATUS 0, and any other code gives RETURN_CODE -1. For example, a "99" result returns
	// with CALL_STATUS 0 and RETURN_CODE still holding the C$NARG result.
	if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue) { RETURN_CODE.set(MINUS_ONE); throw GobackException.go; } if (Functions.handleType(CALL_HANDLE).num().compareTo(FOUR.theValue)!=0) { CALL_STATUS.set(1L); throw GobackException.go; } try { Factory.waitEnd(CALL_HANDLE, false, ZERO_LIT, null, null, WAIT_STATUS); } catch(ThreadException te) {} if (WAIT_STATUS.compareTo(STATUS_10)==0) { CALL_STATUS.set(1L); } else if (WAIT_STATUS.compareTo(STATUS_99)==0) { CALL_STATUS.setZero(); } else { RETURN_CODE.set(MINUS_ONE); } throw GobackException.go;
    }
}
