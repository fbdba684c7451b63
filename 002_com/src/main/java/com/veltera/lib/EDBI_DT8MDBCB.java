/*
 * Converts an 8-character database date into an 8-character month-day-year field for a caller that
 * passes both as linked parameters. call links the caller's arguments, perform runs the paragraph
 * methods in sequence, and initSub does the work before ending the program with a GobackException.
 * Three boundary values are read from the DATE_ENV block: EDBI_MIN_DATE, EDBI_MAX_DATE and
 * EDBI_INV_DATE. An input equal to one of them is turned into a fixed marker instead of being
 * rearranged. main only runs the program on its own, with no linked arguments.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8MDBCB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass{

String[] gArgs;
public EDBI_DT8MDBCB() {
      // DATE_ENV is 34 bytes requested under the key DATE_ENV, with the same key and size that
      // EDBI_DT8YCBDB uses, so both programs compare against the same boundary layout.
      DATE_ENV_MEM = com.veltera.rts.Factory.getSharedMem("DATE_ENV",34);
     DATE_ENV = com.veltera.rts.Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,
          null,
          null,
          null,
          "DATE-ENV",
          false,
          false);
       // EDBI_MIN_DATE, EDBI_MAX_DATE and EDBI_INV_DATE are 8-byte views at offsets 0, 8 and 16 of
       // DATE_ENV, so they reflect whatever the block holds when compared; bytes 24 to 33 are not
       // mapped here.
       EDBI_MIN_DATE = com.veltera.rts.Factory.getVarAlphanum(DATE_ENV, 0, 8, false,
          null,
          null,
          null,
          "EDBI-MIN-DATE",
          false,
          false);
       EDBI_MAX_DATE = com.veltera.rts.Factory.getVarAlphanum(DATE_ENV, 8, 8, false,
          null,
          null,
          null,
          "EDBI-MAX-DATE",
          false,
          false);
       EDBI_INV_DATE = com.veltera.rts.Factory.getVarAlphanum(DATE_ENV, 16, 8, false,
          null,
          null,
          null,
          "EDBI-INV-DATE",
          false,
          false);
      // Both parameters start with null memory and get storage only when call links the caller's
      // variables to them.
      DATE_DB_YYYYMMDD$0 = null;
      DATE_DB_YYYYMMDD = com.veltera.rts.Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,
          null,
          null,
          null,
          "DATE-DB-YYYYMMDD",
          false,
          false);
      DATE_COBOL_8M$0 = null;
      DATE_COBOL_8M = com.veltera.rts.Factory.getVarAlphanum(DATE_COBOL_8M$0,0,8,false,
          null,
          null,
          null,
          "DATE-COBOL-8M",
          false,
          false);
        // RETURN_CODE is an 8-byte binary of 18 digits, initialised from ZERO_LIT; call returns it
        // when the goback carries no value.
        RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
        RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,
           ZERO_LIT,
           null,
           null,
           "RETURN-CODE",
           false,
           18,
           0,
           true,
           false,
           false);
        TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
        TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,
           null,
           null,
           null,
           "TRANSACTION-STATUS",
           false,
           false);
}

public Object [] _setCommandLineArgs(String[] argv) {
    com.veltera.rts.Factory fact_veltera_ = com.veltera.rts.Factory.get();
    gArgs = argv;fact_veltera_.gArgs = argv;
    return null;
}

/**
 * The first call gets null arguments, because _setCommandLineArgs returns null, so neither date
 * parameter is linked in a standalone run.
 */
public static void main(String[] argv) {
    Object[] $args = argv;
    int ret_code = 0;
    com.veltera.gui.ScreenUtility.setGuiFactory();
    com.veltera.rts.VelteraCall obj = new EDBI_DT8MDBCB();
    Object[] $eargs = ((EDBI_DT8MDBCB)obj)._setCommandLineArgs(argv);
      com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(2);

        while(true) {
            try {
    obj = com.veltera.rts.Factory.activeCallsPush(obj, $args);
    if (logger != null) {
    logger.info("ENTER PROGRAM \'EDBI_DT8MDBCB\' {");
    }
        CobolVar retV = (CobolVar) obj.call($eargs);
        ret_code = retV.toint();
    } catch (com.veltera.rts.NewRunUnitException e) {
        com.veltera.rts.Factory.activeCallsPop();
        obj = e.call;
        $eargs = $args = e.argv;
        continue;
    } catch (com.veltera.rts.StopRunException e) {
        ret_code = e.getExitCode();
    } catch (Throwable e) {
        com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
        if (currLog != null) {
            StringWriter output = new StringWriter();
            e.printStackTrace(new PrintWriter(output));
            currLog.info(output.toString());
        }
        com.veltera.rts.ErrorBox.show(e);
        ret_code = 0xff;
    } finally {
        if (logger != null) {
            logger.info("EXIT PROGRAM \'EDBI_DT8MDBCB\' }");
        }
    }
    break;
    }

    // The runtime's stop-run handling is done before the JVM exits with the same code.
    com.veltera.rts.Factory.stopRun(ret_code);
    System.exit(ret_code);
}
public int velteraVersion() {
    return 1105;
}
public int velteraRequired() {
    return 1103;
}

public static final String[] $comp_flags$ = {
"EDBI_DT8MDBCB",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\acme-easydb/src/cobol/easydb/veltera",
"-jc",
"-cghv",
"-g",
"-jj"};
private static byte[] $classUID$ = {118,114,118,116,115,113,115,116,118,118,115,113,115,119,
118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private byte[] RETURN_CODE_MEM;
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private byte[] DATE_ENV_MEM;
private com.veltera.types.PicX DATE_ENV;
private com.veltera.types.PicX EDBI_MIN_DATE;
private com.veltera.types.PicX EDBI_MAX_DATE;
private com.veltera.types.PicX EDBI_INV_DATE;
public byte[] DATE_DB_YYYYMMDD$0;
public com.veltera.types.PicX DATE_DB_YYYYMMDD;
public byte[] DATE_COBOL_8M$0;
public com.veltera.types.PicX DATE_COBOL_8M;
final com.veltera.types.NumericLiteralAll ZERO_FIG = com.veltera.rts.Factory.getFigurativeZero(false);
final com.veltera.types.LiteralAll ALL_HIGH = com.veltera.rts.Factory.getAllLiteral(new byte[]{-1});

public void finalize() {
}

/**
 * The version check runs on every call, before any argument is linked.
 */
public Object call(Object[] args) {
com.veltera.rts.Version.checkVersion(this);

switch (args==null?0:args.length) {
    case 0:
        break;
    // With two or more arguments, args[1] is linked as the output and control falls into case 1 to
    // link args[0] as the input; arguments after the second are ignored, and one argument links
    // only the input.
    default: // second argument: DATE-COBOL-8M
      this.DATE_COBOL_8M.link((com.veltera.types.CobolVar)args[1]);
    case 1: // first argument: DATE-DB-YYYYMMDD
      this.DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)args[0]);
        break;
}
try {
    try { perform(1,2);
    } catch(com.veltera.rts.GobackException e) {
        // A goback with no value falls through to return RETURN_CODE.
        if (e.getReturnValue() != null) {
        return (com.veltera.types.CobolVar)e.getReturnValue();
        }
    }
} catch(Throwable t) {
    throw t;
}
return RETURN_CODE;

}
/**
 * start is the first paragraph number and entry is the last one to run; each case runs one
 * paragraph and falls into the next unless entry was reached. A GotoException restarts the loop at
 * its parNum, and an ExitSectionException ends it.
 */
public void perform(int start, int entry) {
int num = 1;
while (num != 0) {
    try {
        switch (start) {
            case 1:
                start = startSubroutine();
                if (entry == 1) {
                    num = 0;
                    break;
                }
            case 2:
                start = initSub();
                if (entry == 2) {
                    num = 0;
                    break;
                }
                num = 0;
                break;
            default:
                num = 0;
                break;
        }
    } catch (com.veltera.rts.GotoException ep) {
        start = ep.parNum;
    } catch (com.veltera.rts.ExitSectionException ep) {
        num = 0;
    }
}
}
/**
 * Returns 0 at once; with perform(1,2) control then falls into initSub.
 */
private final int startSubroutine()
                    throws com.veltera.rts.GotoException {
int pn = 0;
for(;;){
switch(pn) {
case 0:
    return 0;
}
}
}
/**
 * pn acts as the paragraph label: each break leaves the switch, and the for loop re-enters it at
 * the new pn.
 */
private final int initSub()
                    throws com.veltera.rts.GotoException {
int pn = 0;
for(;;){
switch(pn) {
case 0:
// The boundary checks are made in this order, so an input that matches EDBI_MIN_DATE gets zeros
// even if other boundaries hold the same bytes.
if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0 ) {pn=1;break;}
if ( pn > 0 || DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0 ) {pn=2;break;}
if ( pn > 0 || DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0 ) {pn=3;break;}
// rearrange YYYYMMDD into MMDDYYYY
{com.veltera.rts.Factory.subMv(DATE_DB_YYYYMMDD,1,4,false , DATE_COBOL_8M,5,4,false );}
{com.veltera.rts.Factory.subMv(DATE_DB_YYYYMMDD,5,2,false , DATE_COBOL_8M,1,2,false );}
{com.veltera.rts.Factory.subMv(DATE_DB_YYYYMMDD,7,2,false , DATE_COBOL_8M,3,2,false );}
// After the three 1-based moves, input characters a b c d e f g h become e f g h a b c d in
// DATE_COBOL_8M.
pn=4; break;
case 1:
DATE_COBOL_8M.setAllZero();
pn=4; break;
// hvs writes 8 bytes at the output's own offset inside its linked memory, so only the caller's
// field changes.
case 2:
// fill with HIGH-VALUES
{com.veltera.rts.Factory.hvs(DATE_COBOL_8M.getMemory(),DATE_COBOL_8M.getOffset(),8);}
pn=4; break;
// The invalid-date marker maps to zeros, the same as the minimum date.
case 3:
DATE_COBOL_8M.setAllZero();
pn=4; break;
// Every path ends here, so initSub never returns normally and call receives the GobackException.
case 4:
throw com.veltera.rts.GobackException.go;
}
}
}
/**
 * Static, so it is already set when the constructor passes it to RETURN_CODE.
 */
static final com.veltera.types.NumericVar ZERO_LIT =
   (com.veltera.types.NumericVar)com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
}
