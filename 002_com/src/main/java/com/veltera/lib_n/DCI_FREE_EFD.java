/*
 * Runs either as a standalone entry point or as a called program whose only work is to call
 * DCI_FREE_XFD through Factory.call and report the outcome in RETURN-CODE. main sets up the GUI
 * factory, records the command-line arguments, pushes the instance onto the active-call stack and
 * invokes call. call fills gArgs from its own arguments when they were not already set, then runs
 * perform(1, 1), which dispatches to MAIN. MAIN always ends by throwing GobackException. call
 * catches it and returns the exception's value if it has one, otherwise RETURN_CODE.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DCI_FREE_EFD implements VelteraCall, VelteraClass {
	
	String[] gArgs;
	/**
	 * Stores the arguments on this instance and in the shared FactoryData, so call later finds
	 * gArgs non-null and does not rebuild it; it returns null, so main's first call receives a
	 * null argument list.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = args;
		
		return null;
	}

            
    public static final String[] $comp_flags$ = {"DCI_FREE_EFD", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};

    public static void main(String[] argv) {
        int exitCode = 0;
        Object[] args = argv;
                ScreenUtility.setGuiFactory();
        VelteraCall iscobolcall = new DCI_FREE_EFD();
		// the arguments handed to call() are whatever _setCommandLineArgs returns
		Object[] callArgs = ((DCI_FREE_EFD) iscobolcall)._setCommandLineArgs(argv);
        Logger log = LoggerFactory.get(2);
        // The loop repeats only when a NewRunUnitException hands over a replacement program and
        // arguments; every other outcome reaches the break with exitCode already set.
        while (true) {
            try {
                iscobolcall = Factory.activeCallsPush(iscobolcall, args);
                if (log != null) log.info("ENTER PROGRAM 'DCI_FREE_EFD' {");
                // On the normal path the result is RETURN_CODE, so the exit code is 0 after a
                // completed call or -1 after a CallOverflowException.
                exitCode = ((CobolVar)iscobolcall.call(callArgs)).toint();
            } catch (NewRunUnitException r) {
                Factory.activeCallsPop();
                iscobolcall = r.call;
                // From here on, the new run unit's argv serves both as the stacked args and as the
                // call arguments, unlike the first pass, where callArgs came from
                // _setCommandLineArgs.
                callArgs = args = r.argv;
                continue;
            } catch (StopRunException s) {
                exitCode = s.getExitCode();
            } catch (Throwable th) {
                Logger lg = LoggerFactory.getCurrLog();
                if (lg != null) {
                    StringWriter sw = new StringWriter();
                    th.printStackTrace(new PrintWriter(sw));
                    lg.info(sw.toString());
                }
                ErrorBox.show(th);
                // Any other failure is logged with its full stack trace when a current log exists,
                // shown through ErrorBox, and mapped to exit code 255.
                exitCode = 255;
            } finally {
                if (log != null) log.info("EXIT PROGRAM 'DCI_FREE_EFD' }");
            }
            break;
        }
        // stopRun receives the same exit code that is then passed to System.exit.
        Factory.stopRun(exitCode);

        System.exit(exitCode);
    }

        	    public int velteraVersion() { return 1105; }

    	    public int velteraRequired() { return 1103; }

    private static byte $classUID$[] = {115,120,115,116,115,118,115,121,115,117,118,115,115,118,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

        private Memory returnCodeMemory = Factory.getNotOptmzdMem(8);
    /**
     * RETURN-CODE is an 8-byte binary numeric kept in its own memory block and initialised from
     * ZERO_LITERAL.
     */
    private NumericVar RETURN_CODE = Factory.getVarBinary(returnCodeMemory, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    private Memory transactionStatusMemory = Factory.getNotOptmzdMem(2);
    private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    /**
     * Holds the CallOverflowException caught in MAIN.
     */
    private Throwable EXCEPTION_OBJECT;

        static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar MINUS_ONE_LITERAL = Factory.getNumLiteral(-1L, 1, 0, false);
	
    public Object call(Object[] cCallingVarList) {
                Version.checkVersion(this);
        	// When another program calls this one instead of main, gArgs is still null. Each
        	// non-null argument's toString is then copied into gArgs and published to FactoryData;
        	// null arguments leave null slots.
        	if (gArgs == null && cCallingVarList != null) {
		gArgs = new String[cCallingVarList.length];
		for (int i = 0; i < cCallingVarList.length; i++) {
			if (cCallingVarList[i] != null)
				gArgs[i] = cCallingVarList[i].toString();
		}
		Factory.get().gArgs = gArgs;
	}
        		try {
            try {
                perform(1, 1);
            } catch (GobackException r) {
                                // A goback without a value falls through to return RETURN_CODE.
                                if (r.getReturnValue() != null)  return r.getReturnValue();
            }
        } catch (Throwable th) {
            throw th;
        }
		return RETURN_CODE;
    	}
    /**
     * Runs paragraphs starting at entryNum until section sectionNum finishes; with (1, 1), MAIN
     * runs once and the loop stops. A GotoException restarts the switch at its parNum, and an
     * ExitSectionException ends the loop.
     */
    public void perform(int entryNum, int sectionNum) {
    	boolean running = true;

    	while (running) {
	    	try {
		    	switch(entryNum) {
		    	case 1:
		    		entryNum = MAIN();
		    		if (sectionNum == 1) {
    					running = false;
    					break;
    				}
    				
		    	// When sectionNum is not 1, case 1 falls through here, so the loop still stops
		    	// after MAIN.
		    	default:
    				running = false;
    				break;
    				
		    	}
	    	} catch (GotoException e) {
	    		entryNum = e.parNum;
	    	} catch (ExitSectionException e) {
	    		running = false;
	    	}
    	}
    }

    public void syncMemory() {
    }

    public void finalize() {
            }

    /**
     * Never returns normally. On a CallOverflowException it records the exception, sets
     * RETURN_CODE to -1 and gobacks; otherwise it stores DCI_FREE_XFD's result and then gobacks
     * with RETURN_CODE at 0.
     */
    private final int MAIN() throws GotoException {
		try { 
	RETURN_CODE.set(Factory.call("DCI_FREE_XFD", null, null));
} catch (CallOverflowException e) {	EXCEPTION_OBJECT = e;
RETURN_CODE.set(MINUS_ONE_LITERAL);
		throw GobackException.go;
	}
// Overwrites the status just returned by DCI_FREE_XFD, so a completed call always yields
// RETURN-CODE 0.
RETURN_CODE.set(ZERO_LITERAL);
throw GobackException.go;
    }
    
}
