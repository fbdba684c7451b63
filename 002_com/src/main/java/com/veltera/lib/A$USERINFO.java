/*
 * Sets, reads or clears the custom-info string the application server keeps per thread. The
 * operation code is the first argument: 1 set, 2 get, 3 clear. call binds the arguments to
 * LK_1..LK_3 and runs the paragraphs through perform. MAIN counts the arguments with C$NARG,
 * caches the current thread id on first use and dispatches. Every path ends by throwing
 * GobackException, which call catches to return either the exception's value or RETURN_CODE (0 for
 * success, -1 for bad arguments). A server error is routed to CHECK_TID, which returns
 * A$GET_USER's result for that thread instead.
 */
package com.veltera.lib;

import com.veltera.as.AppServerImpl;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class A$USERINFO	implements VelteraCall,VelteraClass {

    /*
     * velteRa switch configuration
     */
    String[] gArgs;
    public static final String[] $comp_flags$ = { "A$USERINFO",
        "-oe",
        "-sysc",
        "-b",
        "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../example-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
        "-jc",
        "-cghv",
        "-g",
        "-jj" };

    private byte[]		RETURN_CODE_MEM;
    private NumericVar		RETURN_CODE;

    private byte[]		TRANSACTION_STATUS_MEM;    // alphanumeric(2)
    private PicX		TRANSACTION_STATUS;        // alphanumeric(2)

    private Throwable		EXCEPTION_OBJECT;          // exception-object
    /**
     * Starts at ZERO and is filled once from A$GETTHREAD; it is then kept for every later call on
     * this instance and used when no thread id is passed.
     */
    private byte[] DEF_TH_ID_MEM = Factory.getMem(10);

    private NumericVar DEF_TH_ID = Factory.getVarDisplayAcu( DEF_TH_ID_MEM, 0, 10, false, 
		ZERO, null, null, "DEF-TH-ID",
		false, 10, 0, false, 
		false, false );    // def-th-id;display
    /**
     * Argument count from C$NARG; it decides which LK fields are read and whether the default
     * thread id is used.
     */
    private byte[] NUM_PARA_MEM = Factory.getMem(2);

    private NumericVar NUM_PARA = Factory.getVarDisplayAcu( NUM_PARA_MEM, 0, 2, false, 
		null, null, null, "NUM-PARA",
		false, 2, 0, false, 
		false, false );    // num-para;display
    private byte[] OP_CODE_MEM = Factory.getMem(1);

    private NumericVar OP_CODE = Factory.getVarDisplayAcu( OP_CODE_MEM, 0, 1, false, 
		null, null, null, "OP-CODE",
		false, 1, 0, false, 
		false, false );    // op-code;display
    private byte[] INFO_VALUE_MEM = Factory.getMem(0);

    private PicX INFO_VALUE = Factory.getVarXAnyLength( INFO_VALUE_MEM, 0, 0, false, 
		null, null, null, "INFO-VALUE",
		false, false );    // info-value;alphanumeric;variable
    /**
     * Single space written into LK_2 before a get, so a failed lookup leaves the caller's field
     * blank.
     */
    private byte[] EMPTY_VALUE_MEM = Factory.getMem(1);

    private PicX EMPTY_VALUE = Factory.getVarAlphanum( EMPTY_VALUE_MEM, 0, 1, false, 
		SPACE, null, null, "EMPTY-VALUE",
		false, false );    // empty-value;alphanumeric(1);space
    private byte[] TH_ID_MEM = Factory.getMem(10);

    private NumericVar TH_ID = Factory.getVarDisplayAcu( TH_ID_MEM, 0, 10, false, 
		null, null, null, "TH-ID",
		false, 10, 0, false, 
		false, false );    // th-id;display
    /**
     * USERID through PROG only receive the outputs of A$GET_USER in CHECK_TID.
     */
    private byte[] USERID_MEM = Factory.getMem(5);

    private NumericVar USERID = Factory.getVarDisplayAcu( USERID_MEM, 0, 5, false, 
		null, null, null, "USERID",
		false, 5, 0, true, 
		false, false );    // userid;display
    private byte[] USERNAME_MEM = Factory.getMem(0);

    private PicX USERNAME = Factory.getVarXAnyLength( USERNAME_MEM, 0, 0, false, 
		null, null, null, "USERNAME",
		false, false );    // username;alphanumeric;variable
    private byte[] USERADDR_MEM = Factory.getMem(0);

    private PicX USERADDR = Factory.getVarXAnyLength( USERADDR_MEM, 0, 0, false, 
		null, null, null, "USERADDR",
		false, false );    // useraddr;alphanumeric;variable
    private byte[] USERCOMP_MEM = Factory.getMem(0);

    private PicX USERCOMP = Factory.getVarXAnyLength( USERCOMP_MEM, 0, 0, false, 
		null, null, null, "USERCOMP",
		false, false );    // usercomp;alphanumeric;variable
    private byte[] PROG_MEM = Factory.getMem(0);

    private PicX PROG = Factory.getVarXAnyLength( PROG_MEM, 0, 0, false, 
		null, null, null, "PROG",
		false, false );    // prog;alphanumeric;variable

    /**
     * Linkage bindings persist between calls; a call with fewer arguments leaves the higher LK
     * fields pointing at earlier arguments.
     */
    public CobolVar LK_1, LK_2, LK_3;

    private static byte[] $classUID$ = {
        118, 118, 118, 118, 115, 113, 115, 114,
        118, 114, 115, 119, 118, 118, 118, 115,
        114, 124, 115, 121, 115, 121, 115, 121,
        115, 121, 115, 113, 115, 114, 115, 115,
        115, 113, 114, 124, 115, 121, 115, 121,
        115, 121, 115, 121, 115, 113, 115, 114,
        115, 115, 115, 113,
    };

/* --------------  literals --------------*/
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false); // 0
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false); // 1
static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false); // 2
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false); // -1
static final PicX SPACE = Factory.getFigurativeSpace(); // space



/**
 * RETURN_CODE is an 8-byte binary starting at ZERO; it is what call returns when no
 * GobackException carries a value.
 */
public A$USERINFO() {
    RETURN_CODE_MEM = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, 
		ZERO, null, null, "RETURN-CODE",
		false, 18, 0, true, 
		false, false );    // return-code;binary
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, 
		null, null, null, "TRANSACTION-STATUS",
		false, false );    // transaction-status;alphanumeric(2)
}

/**
 * Stores the command line on the instance and in the factory; returning null means main calls the
 * program with no arguments.
 */
public Object[] _setCommandLineArgs(String[] argv) {
    Factory f = Factory.get();
    gArgs = argv;
    f.gArgs = argv;
    return null;
}

public static void main(String[] args) {
    VelteraCall c;
    Object[] argv = args;
    Logger traceLogger;
    int retcode;

    ScreenUtility.setGuiFactory();

    c = new A$USERINFO();
    Object[] argc = ((A$USERINFO) c)
		._setCommandLineArgs( args );

    traceLogger = LoggerFactory.get(2);

    while( true ) {
	try {
	    c = Factory.activeCallsPush(c, argv);
	    if( traceLogger != null )
		traceLogger.info("ENTER PROGRAM 'A$USERINFO' {");
	    retcode = ((CobolVar)c.call(argc)).toint();
	} catch(NewRunUnitException e) {
	    Factory.activeCallsPop();
	    c = e.call;
	    argc = argv = e.argv;
	    continue;
	} catch(StopRunException sre) {
	    retcode = sre.getExitCode();
	} catch(Throwable tle) {
	    Logger logger = LoggerFactory.getCurrLog();
	    if( logger != null ) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tle.printStackTrace(pw);
	    	logger.info(sw.toString());
	    }
	    ErrorBox.show(tle);
	    retcode = 255;
	} finally {
	    if( traceLogger != null )
		traceLogger.info("EXIT PROGRAM 'A$USERINFO' }");
	}
	// Reached after any outcome except a new run unit, so the loop never repeats on its own.
	Factory.stopRun(retcode);
	System.exit(retcode);
    }
}

/* --------------  velteraVersion --------------*/
public int velteraVersion(){ return 1105; }

/*-------------- _veltera_required_version_ ---------------*/
public int velteraRequired(){ return 1103; }

/* --------------  finalize --------------*/
public void finalize(){
}

/* --------------  call --------------*/
public Object call(Object[] argv){
    Version.checkVersion(this);
    // The cases fall through to bind from the highest argument down; 3 or more arguments bind all
    // three, and arguments past the third are ignored.
    switch( ((argv==null)?0:argv.length) ) {
    default:
    case 3: LK_3=(CobolVar)argv[2];
    case 2: LK_2=(CobolVar)argv[1];
    case 1: LK_1=(CobolVar)argv[0];
    case 0:
	try{
	    // MAIN always ends by throwing GobackException, so paragraphs 2 to 7 run only when MAIN
	    // calls them directly.
	    perform(1,7);
	}catch(GobackException e){
	    if( e.getReturnValue() != null )
		return e.getReturnValue();
	}
    }
    return RETURN_CODE;
}

/* --------------  perform --------------*/
public void perform(int first, int last){
boolean ok_to_exec = true;
while(ok_to_exec){
    try{
	// paragraphs fall through until the last requested one
	switch(first){
	case 1: /*main*/      first=MAIN();
			  if (last==1) break;
	case 2: /*para-set*/  first=PARA_SET();
			  if (last==2) break;
	case 3: /*do-set*/    first=DO_SET();
			  if (last==3) break;
	case 4: /*para-get*/  first=PARA_GET();
			  if (last==4) break;
	case 5: /*para-clear*/first=PARA_CLEAR();
			  if (last==5) break;
	case 6: /*show-error*/first=SHOW_ERROR();
			  if (last==6) break;
	case 7: /*check-tid*/first=CHECK_TID();
			  break;
	default: break;
	}
	ok_to_exec=false;
    }catch(GotoException e){
	first=e.parNum;
    }catch(ExitSectionException e){
	ok_to_exec=false;
    }
}
}

private final int MAIN()
throws GotoException {
    try{
	RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
    }catch(CallOverflowException e){
	throw new WrapperException(e);
    }
    // No arguments at all goes straight to SHOW_ERROR, which returns -1.
    if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue)		// 1
    {
	SHOW_ERROR();
    }
    else
    {
	OP_CODE.set(LK_1.toint());
	// The thread id is fetched only while the cached value is still zero.
	if (DEF_TH_ID.theValue.lnUnscValue == ZERO.theValue.lnUnscValue)		// 0
	{
	    try{
		((CobolVar) Factory.call("A$GETTHREAD", null, null)).moveTo(DEF_TH_ID);
	    }catch(CallOverflowException e){
		throw new WrapperException(e);
	    }
	}
	switch(OP_CODE.toint())
	{
	case 1:
	{
	    PARA_SET();
	    break;
	}
	case 2:
	{
	    PARA_GET();
	    break;
	}
	case 3:
	{
	    PARA_CLEAR();
	    break;
	}
	default:
	    SHOW_ERROR();
	}
    }
    // Reached only when the chosen paragraph returns normally; error paths have already thrown
    // with -1 or A$GET_USER's result.
    RETURN_CODE.set(ZERO);		// 0
    throw GobackException.go;
}

private final int PARA_SET()
throws GotoException {
    // A set needs the value in LK_2; SHOW_ERROR throws, so nothing below runs with fewer than 2
    // arguments.
    if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)		// 2
    {
	SHOW_ERROR();
    }
    INFO_VALUE.set(LK_2.toString());
    DO_SET();
    return 0;
}

private final int DO_SET()
throws GotoException {
    // For example, CALL with op 1 and "abc" gives NUM_PARA 2, so the cached thread id is used.
    // Adding a third argument of 7 targets thread 7.
    if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue)		// 2
    {
	DEF_TH_ID.moveTo(TH_ID);
    }
    else
    {
	TH_ID.set(LK_3.toint());
    }
    try {
    	// The value is trimmed, so trailing spaces from a fixed-length caller field are not
    	// stored.
    	AppServerImpl.setCustomInfo(TH_ID.toint(), INFO_VALUE.toString().trim());
    } catch(Exception e) {
    	// On a server error, CHECK_TID looks up that thread through A$GET_USER and ends the call
    	// with its return code.
    	EXCEPTION_OBJECT = e;
    	CHECK_TID();
    } 
    return 0;
}

private final int PARA_GET()
throws GotoException {
    if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)		// 2
    {
	SHOW_ERROR();
    }
	  if (NUM_PARA.tolong() == TWO.theValue.lnUnscValue)		// 2
	  {
		  DEF_TH_ID.moveTo(TH_ID);
	  }
	  else
	  {
		  TH_ID.set(LK_3.toint());
	  }
    // LK_2 is blanked first; if the lookup fails, CHECK_TID throws before LK_2 is filled.
    LK_2.setValue(EMPTY_VALUE);
    try {
    	INFO_VALUE.set(AppServerImpl.getCustomInfo(TH_ID.toint()));
    } catch(Exception e) {
    	EXCEPTION_OBJECT = e;
    	CHECK_TID();
    } 
    LK_2.setValue(INFO_VALUE);
    return 0;
}

private final int PARA_CLEAR()
throws GotoException {
    if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue)		// 1
    {
	SHOW_ERROR();
    }
    // With only the op code, the cached thread is cleared; otherwise the second argument names the
    // thread.
    if (NUM_PARA.tolong() == ONE.theValue.lnUnscValue)		// 1
    {
	DEF_TH_ID.moveTo(TH_ID);
    }
    else
    {
	TH_ID.set(LK_2.toint());
    }
    // Moving SPACE in and trimming stores custom info with no visible text for the thread.
    SPACE.moveTo(INFO_VALUE);
    try {
    	AppServerImpl.setCustomInfo(TH_ID.toint(), INFO_VALUE.toString().trim());
    } catch(Exception e) {
    	EXCEPTION_OBJECT = e;
    	CHECK_TID();
    } 
    return 0;
}

private final int SHOW_ERROR()
throws GotoException {
    // Sets -1 and throws, so every caller of SHOW_ERROR stops there.
    RETURN_CODE.set(MINUS_ONE);		// -1
    throw GobackException.go;
}

private final int CHECK_TID()
throws GotoException {
    try{
	// All six fields are passed by reference so A$GET_USER can fill them. Its return code is then
	// thrown out through GobackException, and call returns it.
	RETURN_CODE.set(Factory.call("A$GET_USER", null, new CobolVar[]{TH_ID.byRef(),USERID.byRef(),USERNAME.byRef(),USERADDR.byRef(),USERCOMP.byRef(),PROG.byRef()}));
     }catch(CallOverflowException e){
	throw new WrapperException(e);
    }
    throw new GobackException(RETURN_CODE);
}

}
