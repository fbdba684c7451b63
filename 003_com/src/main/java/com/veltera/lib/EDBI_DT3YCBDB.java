/*
 * Converts a three-digit year from a caller's display field into a four-digit year stored in a
 * packed numeric parameter. The window pivot is 500, and a non-numeric input stores zero. call()
 * links the two arguments, then perform(1,2) runs startSubroutine and initSub. initSub copies the
 * input into the DATA-IN/YY-IN pair, builds the four-digit year in the DATA-OUT/YY-OUT pair and
 * moves it to the packed field. When the class is run as a program, main repeats call() while a
 * new run unit takes over and maps the result to the exit code.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;

public class EDBI_DT3YCBDB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass {
// Working variables and constants.

static final com.veltera.types.NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
/**
 * Window pivot: a three-digit year below 500 gets 2000 added, any other gets 1000.
 */
static final com.veltera.types.NumericVar LIMIT_LITERAL = Factory.getNumLiteral(500L,3,0,false);
private byte[] DATA_IN_MEM = Factory.getMem(3);
private com.veltera.types.PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM,0,3,false,null,null,null,"DATA-IN",false,false);
/**
 * Three-digit unsigned display view over the three-byte DATA-IN buffer, so its digits can be
 * tested for numeric content and copied by position.
 */
private com.veltera.types.NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN,0,3,false,null,null,null,"YY-IN",false,3,0,false,false,false);
private byte[] DATA_OUT_MEM = Factory.getMem(4);
private com.veltera.types.PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM,0,4,false,null,null,null,"DATA-OUT",false,false);
/**
 * Four-digit display view over DATA-OUT, where initSub assembles the full year before the packed
 * move.
 */
private com.veltera.types.NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT,0,4,false,null,null,null,"YY-OUT",false,4,0,false,false,false);
// Inter-program linkage parameters.
public byte[] DATA_COBOL_3Y$0 = null;
/**
 * Three-digit input year, linked to the caller's first argument; its memory is null until then.
 */
public com.veltera.types.NumericVar DATA_COBOL_3Y = Factory.getVarDisplayAcu(DATA_COBOL_3Y$0,0,3,false,null,null,null,"DATA-COBOL-3Y",false,3,0,false,false,false);
public byte[] DATA_DB_YYYYMMDD$0 = null;
/**
 * Packed output of 3 bytes and 4 signed digits, linked to the caller's second argument.
 */
public com.veltera.types.NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0,0,3,false,null,null,null,"DATA-DB-YYYYMMDD",false,4,0,true,false,false);
private byte[] RETURN_CODE_MEM;
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;


// Compiler directives.
public static final String[] $comp_flags$ = {
    "EDBI_DT3YCBDB","-oe","-sysc","-b",
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1"+
    "\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb"+
    "/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace"+
    "\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1"+
    "\\veryant-easydb/src/cobol/easydb/veltera",
    "-jc","-cghv","-g","-jj"
};

public EDBI_DT3YCBDB() {
    RETURN_CODE_MEM = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}

String[] gArgs;
/**
 * Returns null, so main's first call() passes no arguments and no parameter is linked.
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
    main=new EDBI_DT3YCBDB();
    Object[] callArgs=((EDBI_DT3YCBDB)main)._setCommandLineArgs(args);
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
            if (progLog!=null) progLog.info("ENTER PROGRAM 'EDBI_DT3YCBDB' {");
            int rc=((com.veltera.types.CobolVar)main.call(callArgs)).toint();
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT3YCBDB' }");
             exitCode=rc;
            break;
        } catch (com.veltera.rts.NewRunUnitException nru) {
            Factory.activeCallsPop();
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT3YCBDB' }");
            main=nru.call;
            callArgs=_args=nru.argv;
            firstRun=false;
            continue;
        } catch (com.veltera.rts.StopRunException sr) {
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT3YCBDB' }");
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
            if (progLog!=null) progLog.info("EXIT PROGRAM 'EDBI_DT3YCBDB' }");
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

private static byte[] $classUID$ = {118, 114, 115, 117, 115, 115, 115, 117, 115, 117, 118, 115, 115, 114, 118, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};

/**
 * Managing reset PROGRAM and finalize.
 */
private boolean atProgramEnd = true;

private void programFinalize() {
}

public void finalize() {
    // Guards programFinalize so it runs at most once per instance.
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
      // Cases fall through: two or more arguments link the output and then the input, one links
      // only the input year, and none links nothing.
      default: DATA_DB_YYYYMMDD.link((com.veltera.types.CobolVar)arguments[1]);
      case 1:
        DATA_COBOL_3Y.link((com.veltera.types.CobolVar)arguments[0]);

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
    // Cases fall through from begin until the paragraph numbered end has run; a GotoException
    // restarts the loop at the paragraph it names.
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
        // Called from COBOL: 3-digit year to database year,
        // with a sliding window.
        DATA_COBOL_3Y.moveTo((com.veltera.types.CobolVar)DATA_IN);
        // The move copies the caller's three bytes as characters, so YY-IN can hold non-digits; in
        // that case YY-OUT is zeroed and 0 reaches the packed field.
        if (!YY_IN.isNumeric()) {
            YY_OUT.setZero();
        } else { System.arraycopy(YY_IN.getMemory(),0,YY_OUT.getMemory(),1,3);
            YY_OUT.getMemory()[0]=Factory.ZERO;
            // Worked values: 024 gives 0024 + 2000 = 2024, 987 gives 0987 + 1000 = 1987, 499 gives
            // 2499 and 500 gives 1500.
            if ((YY_IN.tolong())<(LIMIT_LITERAL.theValue.lnUnscValue)) {
                YY_OUT.addToMe(2000L);
            } else { YY_OUT.addToMe(1000L); } }
        // Store the year in the packed field.
        YY_OUT.moveTo(DATA_DB_YYYYMMDD);
        // Return to the caller when called as a subprogram.
        if (Factory.isCalled("EDBI_DT3YCBDB")) throw com.veltera.rts.GobackException.go;
        // Reached only when the program is not running as a called subprogram; perform then ends
        // because end is 2.
        return 0;
}

}
