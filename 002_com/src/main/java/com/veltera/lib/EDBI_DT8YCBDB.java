/*
 * Turns an 8-character date supplied by the caller into an 8-character database date. The DATE_ENV
 * boundary values are substituted for empty, high or invalid input, and the result is held between
 * EDBI_MIN_DATE and EDBI_MAX_DATE. call links the arguments and calls perform(1,3). initSub
 * classifies the input and copies a non-empty one into the numeric DATE_CHECK. It then calls
 * checkDate, which sets DATE_OK to 1 only when the date survives a round trip through its integer
 * day number. initSub ends every path with a GobackException that call catches.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8YCBDB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass{

String[] gArgs;
public EDBI_DT8YCBDB() {
      // DATE_ENV is requested under the same key and size as in EDBI_DT8MDBCB; the three
      // boundaries are 8-byte views at offsets 0, 8 and 16 of it.
      DATE_ENV_MEM = com.veltera.rts.Factory.getSharedMem("DATE_ENV",34);
     DATE_ENV = com.veltera.rts.Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,
          null,
          null,
          null,
          "DATE-ENV",
          false,
          false);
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
        // DATE_CHECK holds the input as 8 display digits so checkDate can pass it to the date
        // functions.
        DATE_CHECK_MEM = com.veltera.rts.Factory.getMem(8);
          DATE_CHECK = com.veltera.rts.Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0, 8, false,
             null,
             null,
             null,
             "DATE-CHECK",
             false,
             8,
             0,
             false,
             false,
             false);
        // GREGORIAN holds up to 9 digits, the integer day number produced from DATE_CHECK.
        GREGORIAN_MEM = com.veltera.rts.Factory.getMem(9);
          GREGORIAN = com.veltera.rts.Factory.getVarDisplayAcu(GREGORIAN_MEM, 0, 9, false,
             null,
             null,
             null,
             "GREGORIAN",
             false,
             9,
             0,
             false,
             false,
             false);
        // DATE_OK is a one-digit flag: checkDate sets it to 0 first and to 1 only on a successful
        // round trip.
        DATE_OK_MEM = com.veltera.rts.Factory.getMem(1);
          DATE_OK = com.veltera.rts.Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1, false,
             null,
             null,
             null,
             "DATE-OK",
             false,
             1,
             0,
             false,
             false,
             false);
      // Both parameters start with null memory and get storage only when call links them.
      DATE_COBOL_8Y$0 = null;
      DATE_COBOL_8Y = com.veltera.rts.Factory.getVarAlphanum(DATE_COBOL_8Y$0,0,8,false,
          null,
          null,
          null,
          "DATE-COBOL-8Y",
          false,
          false);
      DATE_DB_YYYYMMDD$0 = null;
      DATE_DB_YYYYMMDD = com.veltera.rts.Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,
          null,
          null,
          null,
          "DATE-DB-YYYYMMDD",
          false,
          false);
        // RETURN_CODE is returned by call when the goback carries no value.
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
 * The first call receives null from _setCommandLineArgs, so a standalone run links neither
 * parameter.
 */
public static void main(String[] argv) {
    Object[] $args = argv;
    int ret_code = 0;
    com.veltera.gui.ScreenUtility.setGuiFactory();
    com.veltera.rts.VelteraCall obj = new EDBI_DT8YCBDB();
    Object[] $eargs = ((EDBI_DT8YCBDB)obj)._setCommandLineArgs(argv);
      com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(2);

        while(true) {
            try {
    obj = com.veltera.rts.Factory.activeCallsPush(obj, $args);
    if (logger != null) {
    logger.info("ENTER PROGRAM \'EDBI_DT8YCBDB\' {");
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
            logger.info("EXIT PROGRAM \'EDBI_DT8YCBDB\' }");
        }
    }
    break;
    }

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
"EDBI_DT8YCBDB",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\acme-easydb/src/cobol/easydb/veltera",
"-jc",
"-cghv",
"-g",
"-jj"};
private static byte[] $classUID$ = {118,114,118,116,118,114,118,116,115,121,115,119,
115,116,115,119,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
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
private byte[] DATE_CHECK_MEM;
private com.veltera.types.NumericVar DATE_CHECK;
private byte[] GREGORIAN_MEM;
private com.veltera.types.NumericVar GREGORIAN;
private byte[] DATE_OK_MEM;
private com.veltera.types.NumericVar DATE_OK;
public byte[] DATE_COBOL_8Y$0;
public com.veltera.types.PicX DATE_COBOL_8Y;
public byte[] DATE_DB_YYYYMMDD$0;
public com.veltera.types.PicX DATE_DB_YYYYMMDD;
final com.veltera.types.LiteralAll ALL_LOW =
         (com.veltera.types.LiteralAll)com.veltera.rts.Factory.getAllLiteral(new byte[]{0});
final com.veltera.types.NumericLiteralAll ZERO_FIG = com.veltera.rts.Factory.getFigurativeZero(false);
final com.veltera.types.LiteralAll ALL_HIGH = com.veltera.rts.Factory.getAllLiteral(new byte[]{-1});

public void finalize() {
}

public Object call(Object[] args) {
com.veltera.rts.Version.checkVersion(this);

switch (args==null?0:args.length) {
    case 0:
        break;
    // The argument order is the reverse of EDBI_DT8MDBCB: here args[0] is the input date and
    // args[1] the output. With two or more arguments both are linked through the fall-through, and
    // with one only the input is linked.
    default: // second argument: DATE-DB-YYYYMMDD
      this.DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)args[1]);
    case 1: // first argument: DATE-COBOL-8Y
      this.DATE_COBOL_8Y.link((com.veltera.types.CobolVar)args[0]);
        break;
}
try {
    // initSub throws a GobackException before perform would reach checkDate on its own, so
    // checkDate runs only through the explicit call inside initSub.
    try { perform(1,3);
    } catch(com.veltera.rts.GobackException e) {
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
 * start is the first paragraph number and entry the last to run; cases fall through in order until
 * entry is reached. GotoException jumps to its parNum, and ExitSectionException ends the loop.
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
            case 3:
                start = checkDate();
                if (entry == 3) {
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
 * pn selects the paragraph label; each break re-enters the switch at the new pn.
 */
private final int initSub()
                    throws com.veltera.rts.GotoException {
int pn = 0;
for(;;){
switch(pn) {
case 0:
// Low-values, all zeros or all spaces count as an empty date and map to EDBI_MIN_DATE; all
// high-values map to EDBI_MAX_DATE.
if ( DATE_COBOL_8Y.compareTo(ALL_LOW) == 0 || DATE_COBOL_8Y.compareTo(ZERO_FIG) == 0 || DATE_COBOL_8Y.compareTo(SPACE_FIG) == 0 ) {pn=1;break;}
if ( pn > 0 || DATE_COBOL_8Y.compareTo(ALL_HIGH) == 0 ) {pn=2;break;}
{DATE_COBOL_8Y.moveTo( DATE_CHECK);}
{checkDate( );}
// After checkDate, a DATE_OK of 1 sends the digits in DATE_CHECK to the output (pn 3); any other
// value takes the unconditional branch to pn 4.
if ( pn > 0 || DATE_OK.theValue.lnUnscValue == ONE_LIT.theValue.lnUnscValue ) {pn=3;break;}
if ( pn > 0 || 1  == 1 ) {pn=4;break;}
case 1:
// EDBI-MIN-DATE is at offset 0 of DATE-ENV
{System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);}
// The min and max substitutions go straight to pn 10 and skip the range check in pn 5.
if ( pn > 0 || 1  == 1 ) {pn=10;break;}
case 2:
// EDBI-MAX-DATE is at offset 8 of DATE-ENV
{System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);}
// The source offset 8 is given explicitly because EDBI_MAX_DATE's memory is the whole DATE_ENV
// block.
if ( pn > 0 || 1  == 1 ) {pn=10;break;}
case 3:
{DATE_CHECK.moveTo( DATE_DB_YYYYMMDD);}
// A valid date still passes through the range check in pn 5.
pn=5;break;
case 4:
// EDBI-INV-DATE is at offset 16 of DATE-ENV
{System.arraycopy(EDBI_INV_DATE.getMemory(),16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);}
// The invalid marker also passes through pn 5, so it is replaced if it falls outside the min and
// max bounds.
pn=5;break;
case 5:
// keep the result between EDBI-MIN-DATE and EDBI-MAX-DATE
if ( com.veltera.rts.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0 ) {
    System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
} else if ( com.veltera.rts.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0 ) {
    System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
}
pn=10;break;
// pn 10 only passes on to 11, where the goback is thrown.
case 10:
pn=11; break;
case 11:
throw com.veltera.rts.GobackException.go;
}
}
}
/**
 * Returns 0 with DATE_OK set. The round trip converts DATE_CHECK to its integer form in GREGORIAN
 * and back again, then compares the result with DATE_CHECK. Any value that does not come back
 * unchanged leaves DATE_OK at 0.
 */
private final int checkDate()
                    throws com.veltera.rts.GotoException {
int pn = 0;
for(;;){
switch(pn) {
case 0:
{DATE_OK.setZero( );}
// the date is valid if it survives a round trip through its integer form
{com.veltera.rts.Functions.integerOfDate( DATE_CHECK.theValue,false).moveTo(GREGORIAN);}
// An equal comparison jumps to pn 1 to set the flag; otherwise pn 2 returns with DATE_OK still 0.
if ( com.veltera.rts.Functions.dateOfInteger( GREGORIAN.theValue,false).num().compareTo( DATE_CHECK.theValue) == 0 ) {pn=1;break;}
pn=2; break;
case 1:
{DATE_OK.set( 1L);}
pn=2;break;
case 2:
return 0;
}
}
}
/* End of Procedural Section */
static final com.veltera.types.NumericVar ZERO_LIT =
   (com.veltera.types.NumericVar)com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
/**
 * ONE_LIT is the value compared with DATE_OK's unscaled value in initSub to detect a valid date.
 */
static final com.veltera.types.NumericVar ONE_LIT =
   (com.veltera.types.NumericVar)com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
/**
 * SPACE_FIG is the all-spaces figurative used in initSub's empty-input test.
 */
static final com.veltera.types.PicX SPACE_FIG =
         (com.veltera.types.PicX)com.veltera.rts.Factory.getFigurativeSpace();
}
