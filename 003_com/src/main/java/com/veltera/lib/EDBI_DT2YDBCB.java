/*
 * Converts a year from a caller's packed numeric parameter into a two-character year in a second
 * parameter, and fills that parameter with spaces when the input is zero. call() links the
 * caller's arguments onto the linkage fields, then perform(1,2) runs startSubroutine and initSub
 * in that order. initSub works through the DATA-IN/YY-IN and DATA-OUT/YY-OUT pairs, and each pair
 * shares one byte buffer. When the class is run as a program, main repeats call() while a new run
 * unit takes over and turns the outcome into the process exit code.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;

public class EDBI_DT2YDBCB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass {
// Working variables and constants.

static final com.veltera.types.NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
/**
 * Four-byte buffer that YY-IN reads as a four-digit unsigned display number, so each digit of the
 * year sits in its own byte and can be copied by position.
 */
private byte[] DATA_IN_MEM = Factory.getMem(4);
private com.veltera.types.PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM,0,4,false,null,null,null,"DATA-IN",false,false);
private com.veltera.types.NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN,0,4,false,null,null,null,"YY-IN",false,4,0,false,false,false);
private byte[] DATA_OUT_MEM = Factory.getMem(2);
private com.veltera.types.PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM,0,2,false,null,null,null,"DATA-OUT",false,false);
private com.veltera.types.NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT,0,2,false,null,null,null,"YY-OUT",false,2,0,false,false,false);
// Inter-program linkage parameters.
public byte[] DATA_DB_YYYYMMDD$0 = null;
/**
 * Packed field of 3 bytes holding 4 signed digits; its memory is null until call() links it to the
 * caller's first argument.
 */
public com.veltera.types.NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0,0,3,false,null,null,null,"DATA-DB-YYYYMMDD",false,4,0,true,false,false);
public byte[] DATA_COBOL_2Y$0 = null;
/**
 * Two-character result, linked to the caller's second argument; it receives either two year digits
 * or spaces.
 */
public com.veltera.types.PicX DATA_COBOL_2Y = Factory.getVarAlphanum(DATA_COBOL_2Y$0,0,2,false,null,null,null,"DATA-COBOL-2Y",false,false);
private byte[] RETURN_CODE_MEM;
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;


// Compiler directives.
public static final String[] $comp_flags$ = {
    "EDBI_DT2YDBCB","-oe","-sysc","-b",
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1"+
    "\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb"+
    "/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace"+
    "\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1"+
    "\\veryant-easydb/src/cobol/easydb/veltera",
    "-jc","-cghv","-g","-jj"
};

public EDBI_DT2YDBCB() {
    RETURN_CODE_MEM = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}

String[] gArgs;
/**
 * Stores argv on this instance and on the shared Factory and returns null, so the first call()
 * from main gets no arguments and links no parameters.
 */
public Object[] _setCommandLineArgs(String[] argv) {
    Factory f=Factory.get();
    gArgs=argv;
    f.gArgs=argv;
    return null;
}

public static void _preload() {
    Factory.preload();
}

/**
 * The main start method called at runtime.
 */
public static void main(String args[]) {
    com.veltera.rts.VelteraCall main;
    Object[] _args=args;
    boolean firstRun=true;
    com.veltera.gui.ScreenUtility.getGuiFactory();
    main=new EDBI_DT2YDBCB();
    Object[] callArgs=((EDBI_DT2YDBCB)main)._setCommandLineArgs(args);
    com.veltera.logger.Logger progLog=null;
    int exitCode=0;
    progLog=com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
    for (;;) {
        try {
            if (firstRun) {
                com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)main);
            }
           _preload();
            main=Factory.activeCallsPush(main,_args);
            if (progLog!=null) progLog.info("ENTER PROGRAM 'EDBI_DT2YDBCB' {");
            int rc=((com.veltera.types.CobolVar)main.call(callArgs)).toint();
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT2YDBCB' }");
             exitCode=rc;
            break;
        } catch (com.veltera.rts.NewRunUnitException nru) {
            Factory.activeCallsPop();
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT2YDBCB' }");
            main=nru.call;
            callArgs=_args=nru.argv;
            firstRun=false;
            continue;
        } catch (com.veltera.rts.StopRunException sr) {
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT2YDBCB' }");
            exitCode=sr.getExitCode();
            break;
        } catch (Throwable t) {
            com.veltera.logger.Logger l=com.veltera.logger.LoggerFactory.getCurrLog();
            if (l!=null) {
                java.io.StringWriter sw=new java.io.StringWriter();
                t.printStackTrace(new java.io.PrintWriter(sw));
                l.info(sw.toString());
            }
            com.veltera.rts.ErrorBox.show(t);
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT2YDBCB' }");
            exitCode=255;
            break;
        }
    }
    Factory.stopRun(exitCode);
    System.exit(exitCode);
}

public int velteraVersion() {
    return 1145;
}

public int velteraRequired() {
    return 1142;
}

private static byte[] $classUID$ = {118, 114, 115, 115, 115, 120, 115, 112, 118, 118, 115, 119, 118, 115, 118, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};

/**
 * Managing reset PROGRAM and finalize.
 */
private boolean atProgramEnd = true;

private void programFinalize() {
}

public void finalize() {
    // The flag makes programFinalize run at most once per instance.
    if (atProgramEnd) {
        programFinalize();
        atProgramEnd=false;
    }
}

/**
 * Public call method invoked when the program is called.
 */
public Object call(Object[] arguments) {
    int argc;
    argc=arguments==null ? 0 : arguments.length;
    com.veltera.rts.Version.checkVersion(this);

    // Parameter addressing and program initialization.
    switch(argc) {
      case 0:

        break;
      default: DATA_COBOL_2Y.link((com.veltera.types.CobolVar)arguments[1]);
      case 1:
        DATA_DB_YYYYMMDD.link((com.veltera.types.CobolVar)arguments[0]);

    }



    // Branching to the appropriate entry point.

    try {
        try {
            perform(1,2);
        } catch (com.veltera.rts.GobackException gbe) {
            if (gbe.getReturnValue()!=null) {
                CobolVar rv=gbe.getReturnValue();
                return rv;
            }
        }
    } catch (Throwable t) {
        throw t;
    }

    return RETURN_CODE;
}

public void perform(int begin,int end) {
    // Paragraph dispatcher: cases fall through from begin until the paragraph numbered end has
    // run, so perform(1,2) runs startSubroutine and then initSub.
    int next=begin;
    boolean go=true;
    while (go) {
        go=false;
        try {
            switch (next) {
              case 1: next=startSubroutine();
                if (end==1) { go=false; break; }
              case 2: next=initSub();
                if (end==2) { go=false; break; }
                break;
            }
        } catch (com.veltera.rts.GotoException ge) {
            next=ge.parNum;
            go=true;
        } catch (com.veltera.rts.ExitSectionException ese) {
            // EXIT SECTION ends the perform.
        }
    }
}

private final int startSubroutine() throws com.veltera.rts.GotoException {
// Start subroutine.
    return 0;
}

private final int initSub() throws com.veltera.rts.GotoException {
// Procedure paragraph INIT-SUB.
    DATA_DB_YYYYMMDD.moveTo(YY_IN);
    // Keep the last two digits of the year.
    System.arraycopy(YY_IN.getMemory(),2,YY_OUT.getMemory(),0,2);
    // With that example, bytes 2 and 3 give "24". The test reads the packed input rather than
    // YY-IN, so a zero year yields spaces instead of "00".
    if ((DATA_DB_YYYYMMDD.tolong())==(ZERO_LITERAL.theValue.lnUnscValue)) {
        DATA_COBOL_2Y.setSpace();
    } else { YY_OUT.moveTo(DATA_COBOL_2Y); }
    // Return to the caller when called as a subprogram.
    if (Factory.isCalled("EDBI_DT2YDBCB")) throw com.veltera.rts.GobackException.go;
    // Reached only when the program is not running as a called subprogram; perform then stops
    // because end is 2.
    return 0;
}

}
