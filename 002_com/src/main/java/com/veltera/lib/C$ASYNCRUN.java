/*
 * Runs a named program, with up to fourteen parameters, through a Monitor bound to the caller's
 * call handle. MAIN goes back to its caller right after starting that Monitor. call() stores the
 * handle, the program name and the parameter references. MAIN counts the parameters with C$NARG,
 * copies the name into PROG_NAME and starts the Monitor, whose launch() runs DO_CALL. DO_CALL then
 * picks the Factory.call form whose argument list matches that count. NUM_PARA, PROG_NAME and the
 * PARAM fields are therefore read by launch() after MAIN has returned, and RETURN_CODE and
 * EXCEPTION_OBJECT are written there too.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Monitor;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$ASYNCRUN implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;
    public static final String $comp_flags$[] = {
	"C$ASYNCRUN", "-oe", "-sysc", "-b", 
	"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", 
	"-jc", "-cghv", "-g", "-jj"};
    private static byte[] $classUID$ = {
	118, 117, 118, 114, 118, 118, 115, 115, 118, 118, 118, 116, 
	 118, 116, 115, 112, 114, 124, 115, 121, 115, 121, 115, 121, 
	 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 
	 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
	 115, 115, 115, 113};

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;

    /**
     * Number of parameters passed, as reported by C$NARG in MAIN. DO_CALL reads it later to choose
     * how many PARAM fields to pass.
     */
    private byte[] NUM_PARA_MEM = Factory.getMem(3);
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
    /**
     * Any-length field that starts with a zero-byte buffer. MAIN fills it from LK_PROG_NAME, and
     * DO_CALL trims it to get the name of the program to call.
     */
    private byte[] PROG_NAME_MEM = Factory.getMem(0);
    private PicX PROG_NAME = Factory.getVarXAnyLength(PROG_NAME_MEM, 0, 0, false, null, null, null, "PROG-NAME", false, false);
    /**
     * CALL_HANDLE has no buffer of its own. call() links it to args[0], and MAIN builds the
     * Monitor on it.
     */
    public byte[] CALL_HANDLE$0 = null;
    public NumericVar CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0, 0, 4, false, null, null, null, "CALL-HANDLE", false, 10, 0, false, false, false);
    /**
     * LK_PROG_NAME and PARAM_1 to PARAM_14 are assigned the caller's argument objects rather than
     * linked. DO_CALL therefore passes the caller's own variables on to the target program.
     */
    public PicX LK_PROG_NAME;
    public CobolVar PARAM_1;
    public CobolVar PARAM_2;
    public CobolVar PARAM_3;
    public CobolVar PARAM_4;
    public CobolVar PARAM_5;
    public CobolVar PARAM_6;
    public CobolVar PARAM_7;
    public CobolVar PARAM_8;
    public CobolVar PARAM_9;
    public CobolVar PARAM_10;
    public CobolVar PARAM_11;
    public CobolVar PARAM_12;
    public CobolVar PARAM_13;
    public CobolVar PARAM_14;


    /**
     * ZERO_LIT is passed when RETURN_CODE is built. TWO is the smallest parameter count with which
     * MAIN starts anything.
     */
    static final NumericVar ZERO_LIT
	= Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar TWO
	= Factory.getNumLiteral(2L,1,0,false);
    public C$ASYNCRUN() {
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
     * Keeps the command-line words here and on the Factory. It returns null, so main's first
     * call() receives no handle, name or parameters.
     */
    public Object[] _setCommandLineArgs(String args[]) {
	Factory factory = Factory.get();
	gArgs = args;
	factory.gArgs = args;
	return null;
    }
    /**
     * Standalone entry point. A NewRunUnitException restarts the loop with the program and
     * arguments it carries. A StopRunException gives the exit code, and any other Throwable is
     * logged, shown in an ErrorBox and turned into exit code 255.
     */
    public static void main(String args[]) {
	Object[] params = args;
	int exitCode = 0;
	ScreenUtility.setGuiFactory();
	VelteraCall retCall = new C$ASYNCRUN();
	Object retArgs[] = ((C$ASYNCRUN)retCall)._setCommandLineArgs(args);
	Logger logger = LoggerFactory.get(2);
	for(;;){
	    try{
		retCall = Factory.activeCallsPush(retCall, params);
		if (logger != null) {
		    logger.info("ENTER PROGRAM 'C$ASYNCRUN' {");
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
		    logger.info("EXIT PROGRAM 'C$ASYNCRUN' }");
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
	// Cases fall through, so n arguments are stored from args[n-1] down to args[0]. args[0] is
	// linked to CALL_HANDLE, args[1] becomes LK_PROG_NAME, and args[2] to args[15] become PARAM_1
	// to PARAM_14. With sixteen or more arguments the default case takes args[15] and ignores the
	// rest. For example, four arguments set PARAM_2, PARAM_1 and LK_PROG_NAME and link the handle.
	switch (args == null ? 0 : args.length) {
	default:
	    PARAM_14 = (CobolVar)args[15];	case 15:
	    PARAM_13 = (CobolVar)args[14];	case 14:
	    PARAM_12 = (CobolVar)args[13];	case 13:
	    PARAM_11 = (CobolVar)args[12];	case 12:
	    PARAM_10 = (CobolVar)args[11];	case 11:
	    PARAM_9 = (CobolVar)args[10];	case 10:
	    PARAM_8 = (CobolVar)args[9];	case 9:
	    PARAM_7 = (CobolVar)args[8];	case 8:
	    PARAM_6 = (CobolVar)args[7];	case 7:
	    PARAM_5 = (CobolVar)args[6];	case 6:
	    PARAM_4 = (CobolVar)args[5];	case 5:
	    PARAM_3 = (CobolVar)args[4];	case 4:
	    PARAM_2 = (CobolVar)args[3];	case 3:
	    PARAM_1 = (CobolVar)args[2];	case 2:
	    LK_PROG_NAME = (PicX)args[1];	case 1:
	    CALL_HANDLE.link((CobolVar)args[0]);	case 0:
	}
	try {
	    // perform(1, 2) spans MAIN and DO_CALL. MAIN, however, always throws GobackException
	    // before the fall-through into paragraph 2 is reached, so here DO_CALL runs only from the
	    // Monitor's launch().
	    perform(1, 2);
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
     * Runs paragraphs from paraNum onward, falling from case 1 into case 2 until paragraph inPar
     * finishes. A GotoException jumps to its target, and an ExitSectionException stops the loop.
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
		case  2: {
		    paraNum = DO_CALL();
		    if(inPar == 2) {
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
	// NUM_PARA gets the parameter count by reference, and RETURN_CODE gets the C$NARG call's
	// result. A CallOverflowException is rethrown wrapped in WrapperException.
	RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()})); } catch(CallOverflowException e) { throw new WrapperException(e); }
	// With fewer than two parameters there is no program name, so nothing is started and
	// RETURN_CODE keeps the C$NARG result. Otherwise the name is moved into PROG_NAME before the
	// Monitor is built, because launch() reads PROG_NAME rather than LK_PROG_NAME.
	if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue) { throw GobackException.go; } PROG_NAME.set(LK_PROG_NAME); new Monitor(CALL_HANDLE,
				   Factory.getCurrentMonitor()) { final
				       Object caller =
				           Factory.peekCall(1);
				   // Like caller above, callerArgs is a field initialiser. Both therefore run
				   // while the Monitor is being constructed, on MAIN's side and before start().
				   // They capture Factory.peekCall(1) and the current call parameters for launch()
				   // to push.
				   final
				       Object callerArgs[] =
				           Factory.peekCallParams();
				   // Body the Monitor runs. It pushes the captured caller and its parameters on
				   // the active-call stack, calls DO_CALL directly and ignores its return value,
				   // then pops. A StopRunException from the target is dropped, and any other
				   // Throwable is shown in an ErrorBox, so none of them reach MAIN.
				   public void launch() { try { Factory.activeCallsPush(caller, callerArgs); C$ASYNCRUN.this.DO_CALL();
				   Factory.activeCallsPop(); // release
							       // caller
							       // stuff before
							       // exit
				   } catch(StopRunException sre) {} catch(Throwable e) { ErrorBox.show(e); } }
				   }.start(); throw GobackException.go;
    }
    /**
     * Calls the trimmed PROG_NAME with NUM_PARA minus two parameters, taken in order from PARAM_1.
     * A count of 2 passes none, 5 passes PARAM_1 to PARAM_3, and 16 passes all fourteen; any other
     * count calls nothing. RETURN_CODE receives each call's result. A CallOverflowException is
     * stored in EXCEPTION_OBJECT rather than thrown, so launch() never sees it. The return value 0
     * matters only when perform uses it as the next paragraph.
     */
    private final int DO_CALL() throws GotoException {
	switch(NUM_PARA.toint()) {
	case  2: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, null)); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  3: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  4: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  5: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  6: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  7: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  8: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  9: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  10: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  11: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8, PARAM_9})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  12: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8, PARAM_9, PARAM_10})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  13: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  14: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11, PARAM_12})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  15: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11, PARAM_12, PARAM_13})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} case  16: { try {
	    RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(), null, new CobolVar[]{PARAM_1, PARAM_2, PARAM_3, PARAM_4, PARAM_5, PARAM_6, PARAM_7, PARAM_8, PARAM_9, PARAM_10, PARAM_11, PARAM_12, PARAM_13, PARAM_14})); } catch(CallOverflowException e) {
	EXCEPTION_OBJECT = e; } break;
	} default:
	    break;
	} return 0;
    }
}
