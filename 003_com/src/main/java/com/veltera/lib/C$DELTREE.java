/*
 * Deletes the directory tree named by the first call argument and reports a status. call() binds
 * that argument to LKDIRNAME and runs MAIN through perform. MAIN asks C$NARG how many arguments
 * were passed and gives back 1 if there were none. It turns a relative name into an absolute one
 * by putting WORKING_DIR (filled by C$CHDIR) in front of it, then passes an existing directory to
 * ISdelTree.doDelete. The delete result, or 1 on failure, is returned through a GobackException.
 * main runs the program on its own in a loop that restarts on a new run unit and otherwise exits
 * the JVM with the status.
 */
package com.veltera.lib;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$DELTREE implements VelteraCall, VelteraClass {
    /**
     * Keeps the command-line arguments and also copies them into the shared Factory instance.
     */
    String[] gArgs;
    public static final String[] $comp_flags$ = new String[] {
    	"C$DELTREE",
    	"-oe",
    	"-sysc",
    	"-b",
    	"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
    	"-jc",
    	"-cghv",
    	"-g",
    	"-jj"
    };
    private static byte[] $classUID$ = { 118,118,115,112,118,115,118,118,118,117,115,114,118,
		113,115,120,114,124,115,121,115,121,115,121,115,121,
		115,113,115,114,115,115,115,113,114,124,115,113,115,
		121,115,119,115,112,115,112,115,113,115,112,115,113 };
    /**
     * Set to false on the first finalize, so programFinalize runs at most once.
     */
    private boolean atProgramEnd = true;

    private byte[] returnCodeMem;
    private NumericVar RETURN_CODE;

    private byte[] transactionStatusMem;
    private PicX TRANSACTION_STATUS;

    private java.lang.Throwable EXCEPTION_OBJECT;

    private byte[] 			    	numparaMem 	= Factory.getMem( 3 );
    /**
     * Three-digit count of passed arguments, filled by the C$NARG call in MAIN.
     */
    private NumericVar 		NUMPARA  	= Factory.getVarDisplayAcu( numparaMem, 0, 3, false, null, null, null, "NUMPARA", false, 3, 0, false, false, false);

    /**
     * The path being deleted, built from the trimmed DIRNAME in MAIN.
     */
    private java.io.File HDIR;

    private byte[] 			    	rMem 	= Factory.getMem( 9 );
    /**
     * Nine-digit status given back to the caller: the doDelete result, or 1 for a missing
     * directory or an exception.
     */
    private NumericVar 		R  	= Factory.getVarDisplayAcu( rMem, 0, 9, false, NUM_ZERO, null, null, "R", false, 9, 0, true, false, false);

    private byte[] 			    	dirnameMem 	= Factory.getMem( 256 );
    /**
     * Fixed at 256 bytes, so the blank test in MAIN compares the whole buffer against spaces.
     */
    private PicX 		DIRNAME  	= Factory.getVarAlphanum( dirnameMem, 0, 256, false, null, null, null, "DIRNAME", false, false);

    private byte[] 			    	workingDirMem 	= Factory.getMem( 0 );
    /**
     * Starts with zero length and is re-initialized before each C$CHDIR call fills it.
     */
    private PicX 		WORKING_DIR  	= Factory.getVarXAnyLength( workingDirMem, 0, 0, false, null, null, null, "WORKING-DIR", false, false);

    /*LINKAGE*/

    public PicX LKDIRNAME;
    static final NumericVar NUM_ZERO =	Factory.getNumLiteral( 0L, 1, 0, false);
    static final NumericVar NUM_ONE =	Factory.getNumLiteral( 1L, 1, 0, false);
    static final PicX SLASH =	Factory.getStrLiteral( "/");
    static final PicX BACKSLASH =	Factory.getStrLiteral( "\\");
    static final PicX COLON =	Factory.getStrLiteral( ":");
    static final PicX SPACES =	Factory.getFigurativeSpace();

    /**
     * Allocates the RETURN-CODE (8-byte binary, initially zero) and TRANSACTION-STATUS registers
     * for each instance.
     */
    public C$DELTREE() {
        returnCodeMem = Factory.getMem( 8 );
        RETURN_CODE = Factory.getVarBinary( returnCodeMem, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getMem( 2 );
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv( transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    
    public Object[] _setCommandLineArgs(String[] args) {
	Factory f = Factory.get();
	gArgs = args;
	f.gArgs = args;
	// Returns null, so main first calls the program with no arguments and MAIN's argument check
	// then yields 1.
	return null;
    }
    
    public static void _preload() {
        Factory.preload();
    }

    public static void main(String[] args) {
	com.veltera.rts.VelteraCall program;
	boolean firstTime = true;
	int status = 0;
    	Object[] argv = args;
	Object[] callArgs;

	com.veltera.gui.ScreenUtility.getGuiFactory();
	program = new C$DELTREE();
        callArgs = ( (C$DELTREE) program)._setCommandLineArgs(args);
	Logger log = LoggerFactory.get( LoggerFactory.TR_C_STACK );
	// Each pass ends in System.exit, unless a NewRunUnitException swaps in another program and
	// continues the loop.
	while (true) {
	    try {
		if (firstTime) {
		    // Only the first program is version-checked here; replacement programs check
		    // themselves inside call().
		    Version.checkVersion((VelteraClass) program);
		}
		_preload();
		program = Factory.activeCallsPush(program, argv);
		if (log != null) {
		    log.info("ENTER PROGRAM 'C$DELTREE' {");
		}
		// The CobolVar returned by call() becomes the process exit status.
		status = ( (CobolVar) program.call(callArgs) ).toint();
	    } catch (NewRunUnitException e) {
		// a new run unit replaces the current program and restarts the loop
		Factory.activeCallsPop();
		// The current program is popped before the replacement runs with its own arguments.
		program = e.call;
		callArgs = argv = e.argv;
		firstTime = false;
		continue;
	    } catch (StopRunException e) {
		status = e.getExitCode();
	    } catch (Throwable e) {
		Logger errlog = LoggerFactory.getCurrLog();
		if (errlog != null) {
		    java.io.StringWriter sw = new java.io.StringWriter();
		    e.printStackTrace(new java.io.PrintWriter(sw));
		    errlog.info(sw.toString());
		}
		com.veltera.rts.ErrorBox.show(e);
		// Any other failure is logged, shown in an error box and ends the run with status 255.
		status = 255;
	    } finally {
		if (log != null) {
		    log.info("EXIT PROGRAM 'C$DELTREE' }");
		}
	    }

	    Factory.stopRun(status);
	    System.exit(status);
	}
    }

    public int velteraVersion() {
        return 1145;
    }

    public int velteraRequired() {
        return 1142;
    }

    private void programFinalize() {
    }

    public void finalize() {
	if (atProgramEnd) {
	    programFinalize();
		atProgramEnd = false;
	}
    }

    public Object call(Object[] argv) {
        Version.checkVersion( this );
        CobolVar theReturn = null;
	try {
            switch (argv == null ? 0 : argv.length) {
                case 0: break;
                // Only the first argument is used; extra arguments are ignored, and with none
                // LKDIRNAME keeps its previous value.
                default: /*LKDIRNAME*/LKDIRNAME =	(PicX) argv[ 0 ];break;
            }
            perform(1, 1);
        } catch (GobackException g) {
            // A goback that carries a value, as MAIN's final one carrying R does, returns that
            // value; a goback without a value falls through to return RETURN_CODE.
            if (g.getReturnValue() != null){
                theReturn = g.getReturnValue();
                return theReturn;
            }
        }
        return RETURN_CODE;
    }

    /**
     * Runs numbered paragraphs from `from` through `through`; a GotoException restarts the loop at
     * its paragraph number, and an unknown number ends it. Here only paragraph 1 (MAIN) exists.
     */
    public void perform(int from, int through) {
        boolean go = true;
        while (go) {
            try {
                switch (from) {
                    case 1: from = MAIN(); if (through == 1) go = false; break;
			default: go = false; break;
                }
                go = false;
            } catch (GotoException g) {
                from =	g.parNum;
            } catch (ExitSectionException s) {
                go = false;
            }
        }
    }

    /**
     * Runs the whole program body and never returns normally: it always ends by throwing a
     * GobackException.
     */
    private final int MAIN () throws GotoException {
    //     CALL "C$NARG" USING NUMPARA
        try { RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUMPARA.byRef()})); } catch (CallOverflowException e) { throw new WrapperException(e); }
    //     IF NUMPARA < 1
        if (NUMPARA.tolong() < NUM_ONE.theValue.lnUnscValue) {
    //        MOVE 1 TO RETURN-CODE GOBACK
            RETURN_CODE.set(NUM_ONE);
            // Leaving here keeps RETURN_CODE at 1 when no argument was passed.
            throw GobackException.go;
        }
    //     END-IF

    //     MOVE LKDIRNAME TO DIRNAME
        DIRNAME.set(LKDIRNAME);
    //        IF DIRNAME(1:1) NOT = "\" AND DIRNAME(1:1) NOT = "/" AND DIRNAME(2:1) NOT = ":" AND DIRNAME <> SPACES
        if (   Factory.cmp(DIRNAME.getMemory(), 0, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length())  != 0
            && Factory.cmp(DIRNAME.getMemory(), 0, 1, SLASH.getMemory(), 0, SLASH.length())  != 0
            && Factory.cmp(DIRNAME.getMemory(), 1, 1, COLON.getMemory(), 0, COLON.length())  != 0
            && Factory.cmp(DIRNAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length())  != 0
        ) {
    //            CALL "C$CHDIR" USING WORKING-DIR RETURNING RETURN-CODE
            WORKING_DIR.defaultInitialize();
            // Reached only for a relative, non-blank name. For example, logs/old is prefixed,
            // while /tmp/x, \tmp and C:\tmp are left alone. The STRING below joins WORKING_DIR, a
            // slash and a copy of DIRNAME, because DIRNAME is both source and target.
            try { RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar[] {WORKING_DIR.byRef()})); } catch (CallOverflowException e) { throw new WrapperException(e); }

    //            STRING WORKING-DIR "/" DIRNAME INTO DIRNAME
            DIRNAME.stringByte(
			new CobolVar[] {WORKING_DIR,SLASH,DIRNAME.copy()},
			new CobolVar[] {null,null,null},
			new boolean[] {false,false,false},
			null,false);
        }
    //         END-IF

    //     TRY
        try {
    //         SET HDIR TO NEW File(trimmed DIRNAME)
            HDIR = new java.io.File(DIRNAME.toString().trim());
    //         IF HDIR::Exists AND HDIR::IsDirectory
            if (HDIR.exists() && HDIR.isDirectory()){
    //             MOVE ISdelTree:>doDelete(HDIR) TO R
                ISdelTree.doDelete(HDIR).moveTo(R);
    //         ELSE
            } else {
    //             MOVE 1 TO R
                R.set(1L);
    //         END-IF
            }
    //     CATCH EXCEPTION-OBJECT
        } catch (Exception e){
            // Any Exception from building the File or from doDelete is kept in EXCEPTION_OBJECT
            // and turned into status 1.
            EXCEPTION_OBJECT = e;
    //         MOVE 1 TO R
            R.set(1L);
    //     END-TRY
        }

    //     GOBACK R
        throw new GobackException( R );
    }
}
