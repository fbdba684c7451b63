/*
 * Makes a named SQL connection current for the calling program, opening it on first use, and
 * records connection and date settings in environment variables and in named shared areas that
 * later calls read back. call links RET-CODE and RET-ERMC to the caller's arguments and runs
 * MAIN_PROG through perform. MAIN_PROG ends by throwing GobackException, so GET_DATE_ENV and
 * SET_CONNECTION_ENV run only when MAIN_PROG calls them directly. An environment variable named
 * after the connection holds "XXXXX" once SET_CONNECTION_ENV has registered it. The shared
 * NEW-RUNUNIT flag holds "N" after registration, which lets later calls for a registered name skip
 * the date and registration steps. main lets the class run as a standalone program under the
 * runtime's run-unit loop.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Esql;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The caller passes a 4-byte binary return code and a 254-byte buffer. On entry the buffer's first
 * 200 bytes hold the connection name. On exit byte 200 holds the autocommit flag, and after a
 * CONNECT the rest of the buffer holds the SQLERRMC text.
 */
public class EDBI_CONNECT implements VelteraCall , VelteraClass
{
/**
 * Both numbers are read by Version.checkVersion, which call runs on every entry and main runs on
 * its first pass.
 */
public int velteraVersion () { return 1145 ; } 
public int velteraRequired () { return 1142 ; } 
public static final String [] $comp_flags$ = { "EDBI_CONNECT" , "-m1" , "-oe" , "-sysc" , "-b" , "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera" , "-jc" , "-cghv" , "-xms" , "-g" , "-cp" , "-jj" , "-xmsn" } ; 
private static byte[] $classUID$ = { 118, 116, 115, 114, 115, 114, 115, 115, 115, 120, 118, 113, 118, 114, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 } ; 
/**
 * Set by _setCommandLineArgs from main's arguments; the same array is also stored in the runtime's
 * FactoryData.
 */
String [] gArgs ; 
/**
 * Memory behind RETURN-CODE, which takes the result of each Esql call and is what call returns
 * when the goback carries no value.
 */
private Memory
    RETURN_CODE_MEM;
private NumericVar
    RETURN_CODE;
private Memory
    TRANSACTION_STATUS_MEM;
private PicX
    TRANSACTION_STATUS;
/**
 * Holds the last AcceptException caught in GET_DATE_ENV.
 */
private Throwable
    EXCEPTION_OBJECT;
private Memory
    ESQL_CURS_HNDL_MEM;
private NumericVar
    ESQL_CURS_HNDL;
private Memory
    ESQL_BIND_IND_MEM;
private NumericVar
    ESQL_BIND_IND;
private Memory
    ESQL_BIND_TYPE_MEM;
private NumericVar
    ESQL_BIND_TYPE;
/**
 * 966-byte working storage holding SQLCA (bytes 0-320), CONNECTION (321-400), STRING-CONUM
 * (401-413), STRING-CONAME (414-681), STRING-ANSIDB (682-946) and EDBI-AUTOCOMMIT (947). Items
 * nested in these groups give offsets counted from the start of wsMem, not from their group.
 */
public Memory
    wsMem;
/**
 * SQL communication area filled by each Esql call: SQLCODE at byte 12 is zero on success, SQLERRMC
 * at byte 18 carries the message text, and SQLWARN2 sits at byte 306.
 */
private PicX
    SQLCA;
private NumericVar
    SQLCODE;
private NumericVar
    SQLERRML;
private PicX
    SQLERRMC;
private NumericVar
    SQLERRD;
private PicX
    SQLWARN2;
/**
 * Value of the environment variable named by STRING-CONAME; "XXXXX" means the name is already
 * registered.
 */
private PicX
    CONNECTION;
private Memory
    NEW_RUNUNIT_MEM;
/**
 * One byte in the named shared area NEW_RUNUNIT. SET_CONNECTION_ENV sets it to "N"; any other
 * value makes MAIN_PROG reload dates and register an already known connection again.
 */
private PicX
    NEW_RUNUNIT;
/**
 * "EDBI.CONN." followed by the three-digit counter NUM-CONAME; each registered connection name is
 * stored under this variable name.
 */
private PicX
    STRING_CONUM;
private PicX
    STRING_CONUM_FILLER;
private NumericVar
    NUM_CONAME;
/**
 * "EDBI.CONNECT." followed by the 255-byte connection name; the variable with this name marks
 * whether that connection is registered.
 */
private PicX
    STRING_CONAME;
private PicX
    STRING_CONAME_FILLER;
private PicX
    ACT_CONAME;
/**
 * "EDBI.ANSI." followed by the connection name; the variable with this name stores the SQLWARN2
 * byte for IFX connections.
 */
private PicX
    STRING_ANSIDB;
private PicX
    STRING_ANSIDB_FILLER;
private PicX
    ANS_CONAME;
private Memory
    EDBI_DATABASE_TYPE_MEM;
/**
 * Three-letter database type code from a shared area. It selects the date defaults in GET_DATE_ENV
 * and enables the ANSI steps for IFX.
 */
private PicX
    EDBI_DATABASE_TYPE;
private Memory
    EDBI_DATABASE_ANSI_MEM;
private PicX
    EDBI_DATABASE_ANSI;
/**
 * Filled from jdbc.autocommit only in SET_CONNECTION_ENV, while MAIN_PROG reads it on every call.
 */
private PicX
    EDBI_AUTOCOMMIT;
private Memory
    DATE_ENV_MEM;
/**
 * 34-byte named shared area: minimum date (bytes 0-7), maximum date (8-15), invalid-date marker
 * (16-23), Julian base date as eight display digits (24-31) and a two-character cutoff (32-33).
 */
private PicX
    DATE_ENV;
private PicX
    EDBI_MIN_DATE;
private PicX
    EDBI_MAX_DATE;
private PicX
    EDBI_INV_DATE;
private NumericVar
    EDBI_JUL_DATE;
private PicX
    EDBI_DATE_CUT;
private Memory
    DATE_JUL_START_MEM;
/**
 * Day number one before the Julian base date, kept in its own named shared area and starting at
 * zero.
 */
private NumericVar
    DATE_JUL_START;
/**
 * Null at construction. call links RET-CODE to the caller's first argument, so RET-CODE has no
 * storage of its own.
 */
public Memory
    RET_CODE$0;
public NumericVar
    RET_CODE;
public Memory
    RET_ERMC$0;
public PicX
    RET_ERMC;
/**
 * Redefines all 254 bytes of RET-ERMC: INP-CONAME is bytes 0-199 and AUTOCOMMIT is byte 200.
 */
public PicX
    BUF_RET;
public PicX
    INP_CONAME;
public PicX
    AUTOCOMMIT;
/**
 * Figurative ZERO, used as DATE-JUL-START's initial value.
 */
final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);

/**
 * Runs the program as a top-level run unit. The loop repeats only when a NewRunUnitException asks
 * for another program. Every other outcome stops the run and exits the JVM with the return code,
 * which is 255 for an unexpected throwable after its stack trace is logged and shown.
 */
public static void main ( String [] gArgs )
{
    Object[] argv = gArgs;
    int runs = 0;
    ScreenUtility.getGuiFactory();
    VelteraCall c = new EDBI_CONNECT ();
    // Returns null, so the first call receives no arguments and links neither RET-CODE nor
    // RET-ERMC.
    Object[] args = ((EDBI_CONNECT)c)._setCommandLineArgs(gArgs);
    Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    while (true)
    {
        int retcode = 0;
        try
        {
            if (runs == 0)
            {
                // Checked only on the first pass; later passes started by a NewRunUnitException
                // skip it here.
                Version.checkVersion((VelteraClass)c);
            }
            _preload();
            c = Factory.activeCallsPush(c, argv);
            if (log != null)
            {
                log.info("ENTER PROGRAM 'EDBI_CONNECT' {");
            }
            CobolVar result = (CobolVar)c.call(args);
            retcode = result.toint();
        }
        catch(NewRunUnitException _ex)
        {
            // Drops the finished program from the active-call stack before the requested program
            // and its arguments replace it.
            Factory.activeCallsPop();
            c = _ex.call;
            args = argv = _ex.argv;
            runs++;
            continue;
        }
        catch(StopRunException e)
        {
            retcode = e.getExitCode();
        }
        catch(Throwable t)
        {
            retcode = 255;
            Logger log2 = LoggerFactory.getCurrLog();
            if (log2 != null)
            {
               StringWriter sw = new StringWriter();
               t.printStackTrace(new PrintWriter(sw));
               log2.info(sw.toString());
            }
            ErrorBox.show(t);
        }
        finally
        {
            if (log != null)
            {
                log.info("EXIT PROGRAM 'EDBI_CONNECT' }");
            }
        }
        // Reached after a normal return, a STOP RUN or an error, so the loop never continues past
        // this point.
        Factory.stopRun(retcode);
        System.exit(retcode);
    }
}

public Object [] _setCommandLineArgs ( String [] in_args )
{
   FactoryData fd = Factory.get();
   gArgs = in_args;
   fd.gArgs = in_args;
   return null;
}

public static void _preload ()
{
   com.veltera.rts_n.Factory.preload();
}
private boolean       atProgramEnd = true;

    private void programFinalize()
    {   
    }

    /**
     * programFinalize runs at most once per instance, because atProgramEnd is cleared after the
     * first call.
     */
    public void finalize()
    {
        if (this.atProgramEnd)
        {   
            this.programFinalize();
            this.atProgramEnd = false;
        }
    }

/**
 * Calls getMemory on the listed top-level items, including the linked RET-CODE, RET-ERMC and
 * BUF-RET.
 */
public void syncMemory() {
    SQLCA.getMemory();
    CONNECTION.getMemory();
    NEW_RUNUNIT.getMemory();
    STRING_CONUM.getMemory();
    STRING_CONAME.getMemory();
    STRING_ANSIDB.getMemory();
    EDBI_DATABASE_TYPE.getMemory();
    EDBI_DATABASE_ANSI.getMemory();
    EDBI_AUTOCOMMIT.getMemory();
    DATE_ENV.getMemory();
    DATE_JUL_START.getMemory();
    RET_CODE.getMemory();
    RET_ERMC.getMemory();
    BUF_RET.getMemory();
}

public EDBI_CONNECT () { 
   EDBI_CONNECT_0();
}

/**
 * Builds every data item over its memory. NEW_RUNUNIT, EDBI_DATABASE_TYPE, EDBI_DATABASE_ANSI,
 * DATE_ENV and DATE_JUL_START come from Factory.getSharedMem by name, and items on them take
 * offsets from zero.
 */
private void EDBI_CONNECT_0()
    {
      wsMem=Factory.getNotOptmzdMem(966);
      SQLCA=Factory.getVarAlphanum(wsMem,0,320,false,null,null,null,"SQLCA",false,false);
      SQLCODE=Factory.getVarNativeBinary(SQLCA,12,4,false,null,null,null,"SQLCODE",false,9,0,true,false,false,false);
      SQLERRML=Factory.getVarNativeBinary(SQLCA,16,2,false,null,null,null,"SQLERRML",false,4,0,true,false,false,false);
      SQLERRMC=Factory.getVarAlphanum(SQLCA,18,254,false,null,null,null,"SQLERRMC",false,false);
      SQLERRD=Factory.getVarNativeBinary(SQLCA,280,4,false,null,new int[]{ 4 },new int[]{ 6 },"SQLERRD",false,9,0,true,false,false,false);
      SQLWARN2=Factory.getVarAlphanum(SQLCA,306,1,false,null,null,null,"SQLWARN2",false,false);
      CONNECTION=Factory.getVarAlphanumPrv(wsMem,321,80,false,null,null,null,"CONNECTION",false,false);
      NEW_RUNUNIT_MEM=Factory.getSharedMem("NEW_RUNUNIT",1);
      NEW_RUNUNIT=Factory.getVarAlphanumPrv(NEW_RUNUNIT_MEM,0,1,true,null,null,null,"NEW-RUNUNIT",false,false);
      STRING_CONUM=Factory.getVarAlphanum(wsMem,401,13,false,null,null,null,"STRING-CONUM",false,false);
      // The literal "EDBI.CONN." fills exactly these 10 bytes, so STRING-CONUM reads as the prefix
      // plus three counter digits, for example EDBI.CONN.003 when the counter is 3.
      STRING_CONUM_FILLER=Factory.getVarAlphanum(STRING_CONUM,401,10,false,CONUM_FILLER_VALUE,null,null,null,false,false);
      NUM_CONAME=Factory.getVarDisplayAcu(STRING_CONUM,411,3,false,NUM_ZERO,null,null,"NUM-CONAME",false,3,0,false,false,false);
      STRING_CONAME=Factory.getVarAlphanum(wsMem,414,268,false,null,null,null,"STRING-CONAME",false,false);
      // "EDBI.CONNECT." is 13 characters and fills this prefix, which puts ACT-CONAME at byte 427.
      STRING_CONAME_FILLER=Factory.getVarAlphanum(STRING_CONAME,414,13,false,CONAME_FILLER_VALUE,null,null,null,false,false);
      ACT_CONAME=Factory.getVarAlphanum(STRING_CONAME,427,255,false,null,null,null,"ACT-CONAME",false,false);
      STRING_ANSIDB=Factory.getVarAlphanum(wsMem,682,265,false,null,null,null,"STRING-ANSIDB",false,false);
      STRING_ANSIDB_FILLER=Factory.getVarAlphanum(STRING_ANSIDB,682,10,false,ANSIDB_FILLER_VALUE,null,null,null,false,false);
      ANS_CONAME=Factory.getVarAlphanum(STRING_ANSIDB,692,255,false,null,null,null,"ANS-CONAME",false,false);
      EDBI_DATABASE_TYPE_MEM=Factory.getSharedMem("EDBI_DATABASE_TYPE",3);
      EDBI_DATABASE_TYPE=Factory.getVarAlphanumPrv(EDBI_DATABASE_TYPE_MEM,0,3,true,null,null,null,"EDBI-DATABASE-TYPE",false,false);
      EDBI_DATABASE_ANSI_MEM=Factory.getSharedMem("EDBI_DATABASE_ANSI",1);
      EDBI_DATABASE_ANSI=Factory.getVarAlphanumPrv(EDBI_DATABASE_ANSI_MEM,0,1,true,null,null,null,"EDBI-DATABASE-ANSI",false,false);
      EDBI_AUTOCOMMIT=Factory.getVarAlphanum(wsMem,947,1,false,null,null,null,"EDBI-AUTOCOMMIT",false,false);
      DATE_ENV_MEM=Factory.getSharedMem("DATE_ENV",34);
      DATE_ENV=Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
      EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
      EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
      EDBI_INV_DATE=Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
      EDBI_JUL_DATE=Factory.getVarDisplayAcu(DATE_ENV,24,8,false,null,null,null,"EDBI-JUL-DATE",false,8,0,false,false,false);
      EDBI_DATE_CUT=Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
      DATE_JUL_START_MEM=Factory.getSharedMem("DATE_JUL_START",8);
      DATE_JUL_START=Factory.getVarDisplayAcu(DATE_JUL_START_MEM,0,8,true,ZERO_FIGURATIVE,null,null,"DATE-JUL-START",false,8,0,false,false,false);
      RET_CODE$0=null;
      // Built over null memory; it gets storage only when call links it.
      RET_CODE=Factory.getVarNativeBinary(RET_CODE$0,0,4,false,null,null,null,"RET-CODE",false,9,0,true,false,false,false);
      RET_ERMC$0=null;
      RET_ERMC=Factory.getVarAlphanum(RET_ERMC$0,0,254,false,null,null,null,"RET-ERMC",false,false);
      BUF_RET=Factory.getVarAlphanum(RET_ERMC,0,254,false,null,null,null,"BUF-RET",false,false);
      // BUF-RET shares RET-ERMC's bytes, so writes to INP-CONAME or AUTOCOMMIT land in the
      // caller's message buffer.
      BUF_RET.setAsRedefines();
      INP_CONAME=Factory.getVarAlphanum(BUF_RET,0,200,false,null,null,null,"INP-CONAME",false,false);
      AUTOCOMMIT=Factory.getVarAlphanum(BUF_RET,200,1,false,null,null,null,"AUTOCOMMIT",false,false);
        ScrFactory.getGUIEnviroment().setProgName("EDBI_CONNECT");

     RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
     RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
     TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
     TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
     ESQL_CURS_HNDL_MEM=Factory.getNotOptmzdMem(4);
     ESQL_CURS_HNDL=Factory.getVarObject(ESQL_CURS_HNDL_MEM,0,4,false,NUM_ZERO,null,null,"ESQL-CURS-HNDL",false,0,0,false,false,false);
     ESQL_BIND_IND_MEM=Factory.getNotOptmzdMem(8);
     ESQL_BIND_IND=Factory.getVarBinary(ESQL_BIND_IND_MEM,0,8,false,NUM_ZERO,null,null,"ESQL-BIND-IND",false,18,0,true,false,false);
     ESQL_BIND_TYPE_MEM=Factory.getNotOptmzdMem(8);
     ESQL_BIND_TYPE=Factory.getVarBinary(ESQL_BIND_TYPE_MEM,0,8,false,NUM_ZERO,null,null,"ESQL-BIND-TYPE",false,18,0,true,false,false);
    }
/**
 * Links parameters by argument count: nothing for zero, RET-CODE for one, and for two or more
 * RET-ERMC and then RET-CODE through the fall-through. It returns the value carried by the
 * GobackException that ends MAIN_PROG, or RETURN-CODE when that exception carries none.
 */
public Object call (Object[] arg)
{
    Version.checkVersion(this);
    switch (arg==null?0:arg.length)
    {
     case 0:  break;
     default: RET_ERMC.link((CobolVar)arg[1]); // fall through
     case 1:  RET_CODE.link((CobolVar)arg[0]);
    }
// perform(1,3) would run paragraphs 1 to 3 in order, but MAIN_PROG's GobackException leaves
// perform at once and is caught here.
try {perform(1,3);}catch(GobackException _veltera_goback){ if(_veltera_goback.getReturnValue()!=null) return _veltera_goback.getReturnValue(); }
return RETURN_CODE;
}
static final PicX AUTOCOMMIT_VAL_UPPER_Y = Factory.getStrLiteral("Y");
static final PicX AUTOCOMMIT_VAL_8 = Factory.getStrLiteral("8");
static final PicX DB_TYPE_PGS = Factory.getStrLiteral("PGS");
static final PicX CONUM_FILLER_VALUE = Factory.getStrLiteral("EDBI.CONN.");
static final PicX DEFAULT_MIN_DATE_0001 = Factory.getStrLiteral("00010101");
static final PicX AUTOCOMMIT_VAL_4 = Factory.getStrLiteral("4");
static final PicX ENV_MAX_DATE_UNDER = Factory.getStrLiteral("easydb_max_date");
static final PicX ENV_MIN_DATE_DOT = Factory.getStrLiteral("easydb.min_date");
static final PicX ENV_MIN_DATE_UNDER = Factory.getStrLiteral("easydb_min_date");
static final PicX AUTOCOMMIT_VAL_0 = Factory.getStrLiteral("0");
static final PicX DB_TYPE_GEN = Factory.getStrLiteral("GEN");
static final PicX ENV_DATE_CUT_DOT = Factory.getStrLiteral("easydb.date_cutoff");
static final PicX AUTOCOMMIT_VAL_9 = Factory.getStrLiteral("9");
static final PicX AUTOCOMMIT_VAL_5 = Factory.getStrLiteral("5");
static final PicX DB_TYPE_DB2 = Factory.getStrLiteral("DB2");
static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX NUM_CONAME_ENV = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
static final PicX AUTOCOMMIT_VAL_1 = Factory.getStrLiteral("1");
static final PicX ENV_INV_DATE_DOT = Factory.getStrLiteral("easydb.inv_date");
static final PicX FLAG_N = Factory.getStrLiteral("N");
static final PicX ENV_INV_DATE_UNDER = Factory.getStrLiteral("easydb_inv_date");
static final PicX EMPTY_STR = Factory.getStrLiteral("");
static final PicX DB_TYPE_ORA = Factory.getStrLiteral("ORA");
static final PicX ENV_AUTOCOMMIT = Factory.getStrLiteral("jdbc.autocommit");
static final PicX DB_TYPE_IFX = Factory.getStrLiteral("IFX");
static final PicX MYS_MIN_DATE = Factory.getStrLiteral("10010101");
static final PicX ANSIDB_FILLER_VALUE = Factory.getStrLiteral("EDBI.ANSI.");
static final PicX ACTUAL_CONN_ENV = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
static final PicX ENV_JUL_DATE_UNDER = Factory.getStrLiteral("easydb_julian_base_date");
static final PicX ENV_JUL_DATE_DOT = Factory.getStrLiteral("easydb.julian_base_date");
static final PicX DB_TYPE_SRV = Factory.getStrLiteral("SRV");
static final PicX AUTOCOMMIT_VAL_6 = Factory.getStrLiteral("6");
static final PicX AUTOCOMMIT_VAL_LOWER_T = Factory.getStrLiteral("t");
/**
 * A configured Julian base date must be greater than this for DATE-JUL-START to be computed.
 */
static final PicX JUL_BASE_DATE = Factory.getStrLiteral("16000101");
static final NumericVar NUM_255 = Factory.getNumLiteral(255L,3,0,false);
static final PicX AUTOCOMMIT_VAL_2 = Factory.getStrLiteral("2");
static final PicX DEFAULT_DATE_CUT = Factory.getStrLiteral("20");
/**
 * Marker stored under the EDBI.CONNECT. variable once a name is registered; MAIN_PROG compares
 * CONNECTION against it.
 */
static final PicX NO_CONNECTION_VALUE = Factory.getStrLiteral("XXXXX");
static final PicX ENV_MAX_DATE_DOT = Factory.getStrLiteral("easydb.max_date");
static final PicX DEFAULT_MAX_DATE = Factory.getStrLiteral("99991231");
static final PicX IFX_MIN_DATE = Factory.getStrLiteral("18991231");
static final PicX CONAME_FILLER_VALUE = Factory.getStrLiteral("EDBI.CONNECT.");
static final PicX SRV_MIN_DATE = Factory.getStrLiteral("19000101");
static final PicX ENV_DATE_CUT_UNDER = Factory.getStrLiteral("easydb_date_cutoff");
static final PicX DB_TYPE_DBM = Factory.getStrLiteral("DBM");
static final PicX AUTOCOMMIT_VAL_LOWER_Y = Factory.getStrLiteral("y");
static final PicX AUTOCOMMIT_VAL_7 = Factory.getStrLiteral("7");
static final PicX AUTOCOMMIT_VAL_UPPER_T = Factory.getStrLiteral("T");
static final PicX DEFAULT_INV_DATE = Factory.getStrLiteral("99991230");
static final PicX AUTOCOMMIT_VAL_3 = Factory.getStrLiteral("3");
static final PicX DB_TYPE_DB4 = Factory.getStrLiteral("DB4");
static final PicX DB_TYPE_MYS = Factory.getStrLiteral("MYS");
/**
 * Runs paragraphs fromPar through toPar by falling through the switch cases: 1 is MAIN_PROG, 2 is
 * GET_DATE_ENV and 3 is SET_CONNECTION_ENV. A GotoException restarts the loop at its target
 * paragraph, and an ExitSectionException ends the run.
 */
public void perform (int fromPar, int toPar) {
boolean _veltera_eop = false;
while (!_veltera_eop){
try{
switch (fromPar) {
case 1:
fromPar = MAIN_PROG();
if (toPar == 1) { _veltera_eop = true; break;}
case 2:
fromPar = GET_DATE_ENV();
if (toPar == 2) { _veltera_eop = true; break;}
case 3:
fromPar = SET_CONNECTION_ENV();
if (toPar == 3) { _veltera_eop = true; break;}
}
_veltera_eop = true;
} catch (GotoException __iscbol_goto_ex) {fromPar = __iscbol_goto_ex.parNum;}
  catch (ExitSectionException __iscbol_exit_sect_ex) {_veltera_eop = true;}
}
}
private final int MAIN_PROG () throws GotoException
{
// Copies the 200-byte name from the caller's buffer into ACT-CONAME, then space-fills bytes
// 627-681. The 255-byte name is therefore the input padded with 55 spaces.
INP_CONAME.getMemory().copy(INP_CONAME.getOffset(),ACT_CONAME.getMemory(),427,200);
ACT_CONAME.getMemory().fill(627,682,Factory.SPACE);
// Reads the registration marker and the connection counter on every call; the counter read here is
// the one SET_CONNECTION_ENV increments.
CONNECTION.set(Factory.acceptFromEnv(STRING_CONAME.toString(),false));
NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONAME_ENV.toString(),false));
// Compares the 80-byte CONNECTION with the 5-character marker; any other value means the name is
// not yet registered.
if (Factory.cmp(CONNECTION.getMemory(),321,80,NO_CONNECTION_VALUE.getMemory(),0,NO_CONNECTION_VALUE.length())!=0)
{
  // Date settings are loaded before the connection attempt in this branch.
  GET_DATE_ENV();
  // Tries to make an existing connection with this name current; a nonzero SQLCODE means that
  // failed. CONNECT then passes ACT-CONAME and 255 in its last pair and empty strings with zeros
  // in the other three pairs.
  RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{ SQLCA,ACT_CONAME.byVal(),NUM_255.byVal() }));
  if (SQLCODE.tolong() != NUM_ZERO.theValue.lnUnscValue)
  {
    // After CONNECT, SQLCODE and the 254-byte SQLERRMC are copied into the caller's RET-CODE and
    // RET-ERMC; after a successful SET_CONNECTION they are left unchanged.
    RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{ SQLCA,EMPTY_STR.byVal(),NUM_ZERO.byVal(),EMPTY_STR.byVal(),NUM_ZERO.byVal(),EMPTY_STR.byVal(),NUM_ZERO.byVal(),ACT_CONAME.byVal(),NUM_255.byVal(),null }));
    (SQLCODE.getMemory()).copy(12,(RET_CODE.getMemory()),RET_CODE.getOffset(),4);
    (SQLERRMC.getMemory()).copy(18,(RET_ERMC.getMemory()),RET_ERMC.getOffset(),254);
  }
  // Registers the name only when SET_CONNECTION or CONNECT succeeded. After a failed CONNECT the
  // name stays unregistered, and the next call goes through this branch again.
  if (SQLCODE.tolong() == NUM_ZERO.theValue.lnUnscValue)
  {
    SET_CONNECTION_ENV();
  }
}
else
{
  // For a registered name, any NEW-RUNUNIT value other than "N" makes this call reload dates and
  // register the name again, which advances the connection counter once more.
  if (Factory.cmp(NEW_RUNUNIT.getMemory(),0,1,FLAG_N.getMemory(),0,FLAG_N.length())!=0)
  {
    GET_DATE_ENV();
    SET_CONNECTION_ENV();
  }
  // Same SET_CONNECTION then CONNECT fallback as above, except that registration follows only a
  // successful CONNECT.
  RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{ SQLCA,ACT_CONAME.byVal(),NUM_255.byVal() }));
  if (SQLCODE.tolong() != NUM_ZERO.theValue.lnUnscValue)
  {
    RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{ SQLCA,EMPTY_STR.byVal(),NUM_ZERO.byVal(),EMPTY_STR.byVal(),NUM_ZERO.byVal(),EMPTY_STR.byVal(),NUM_ZERO.byVal(),ACT_CONAME.byVal(),NUM_255.byVal(),null }));
    (SQLCODE.getMemory()).copy(12,(RET_CODE.getMemory()),RET_CODE.getOffset(),4);
    (SQLERRMC.getMemory()).copy(18,(RET_ERMC.getMemory()),RET_ERMC.getOffset(),254);
    if (SQLCODE.tolong() == NUM_ZERO.theValue.lnUnscValue)
    {
      SET_CONNECTION_ENV();
    }
  }
  else
  {
    // When an existing IFX connection was made current, the ANSI flag saved by SET_CONNECTION_ENV
    // is read back from the variable named by STRING-ANSIDB into the shared EDBI-DATABASE-ANSI
    // byte.
    if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(),0,3,DB_TYPE_IFX.getMemory(),0,DB_TYPE_IFX.length())==0)
    {
      (ACT_CONAME.getMemory()).copy(427,(ANS_CONAME.getMemory()),692,255);
      EDBI_DATABASE_ANSI.set(Factory.acceptFromEnv(STRING_ANSIDB.toString(),false));
    }
  }
}
// Set on every call, whatever the outcome, so EDBI.ACTUAL.CONNECTION names the connection last
// requested even when connecting failed.
Factory.setEnv(new String[]{ACTUAL_CONN_ENV.toString()},new String[]{ACT_CONAME.toString()});
// Autocommit counts as on for t, T, y, Y, or any digit from 1 to 9. Another value, such as 0, N,
// F or a blank (the setting unset, as EsqlRuntime opens the connection then), turns it off.
if (EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_LOWER_T)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_UPPER_T)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_LOWER_Y)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_UPPER_Y)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_1)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_2)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_3)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_4)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_5)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_6)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_7)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_8)==0||EDBI_AUTOCOMMIT.compareTo(AUTOCOMMIT_VAL_9)==0)
{
  // Written after the message copy, so this flag replaces byte 200 of any SQLERRMC text in the
  // caller's buffer.
  Factory.cp(AUTOCOMMIT_VAL_1.getMemory(),AUTOCOMMIT.getMemory(),AUTOCOMMIT.getOffset());
}
else
{
  Factory.cp(AUTOCOMMIT_VAL_0.getMemory(),AUTOCOMMIT.getMemory(),AUTOCOMMIT.getOffset());
}
// MAIN_PROG always leaves through GobackException, so control returns to call and never falls
// through to paragraph 2 in perform.
throw GobackException.go;

}
/**
 * Fills DATE-ENV and DATE-JUL-START. Each setting is read from the dotted name, then from the
 * underscore name when that read throws AcceptException. Only when both reads fail is a default
 * chosen by EDBI-DATABASE-TYPE; for a type outside the listed codes the field keeps its previous
 * content.
 */
private final int GET_DATE_ENV () throws GotoException
{
try
{
  EDBI_MIN_DATE.set(Factory.acceptFromEnv(ENV_MIN_DATE_DOT.toString(),true));
}
catch (AcceptException _veltera_exception)
{
  EXCEPTION_OBJECT=_veltera_exception;
  {
    try
    {
      EDBI_MIN_DATE.set(Factory.acceptFromEnv(ENV_MIN_DATE_UNDER.toString(),true));
    }
    catch (AcceptException _veltera_exception1)
    {
      EXCEPTION_OBJECT=_veltera_exception1;
      {
        // Minimum-date default is 00010101 for GEN, ORA, DB2, DB4, DBM and PGS, 10010101 for MYS,
        // 19000101 for SRV and 18991231 for IFX.
        if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_GEN)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_ORA)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB2)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB4)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DBM)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_PGS)==0)
        {
          // Factory.cp here takes an offset and length into DATE-ENV's memory, so 0,8 is the
          // EDBI-MIN-DATE slot.
          Factory.cp(DEFAULT_MIN_DATE_0001.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
        }
        else
        {
          if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_MYS)==0)
          {
            Factory.cp(MYS_MIN_DATE.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
          }
          else
          {
            if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_SRV)==0)
            {
              Factory.cp(SRV_MIN_DATE.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
            }
            else
            {
              if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_IFX)==0)
              {
                Factory.cp(IFX_MIN_DATE.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
              }
            }
          }
        }
      }
    }
  }
}
try
{
  EDBI_MAX_DATE.set(Factory.acceptFromEnv(ENV_MAX_DATE_DOT.toString(),true));
}
catch (AcceptException _veltera_exception)
{
  EXCEPTION_OBJECT=_veltera_exception;
  {
    try
    {
      EDBI_MAX_DATE.set(Factory.acceptFromEnv(ENV_MAX_DATE_UNDER.toString(),true));
    }
    catch (AcceptException _veltera_exception1)
    {
      EXCEPTION_OBJECT=_veltera_exception1;
      {
        // Maximum-date default 99991231 applies to all nine known type codes; offset 8 in
        // DATE-ENV's memory is the EDBI-MAX-DATE slot.
        if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_GEN)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_ORA)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_SRV)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_MYS)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB2)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB4)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DBM)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_PGS)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_IFX)==0)
        {
          Factory.cp(DEFAULT_MAX_DATE.getMemory(),EDBI_MAX_DATE.getMemory(),8,8);
        }
      }
    }
  }
}
try
{
  EDBI_INV_DATE.set(Factory.acceptFromEnv(ENV_INV_DATE_DOT.toString(),true));
}
catch (AcceptException _veltera_exception)
{
  EXCEPTION_OBJECT=_veltera_exception;
  {
    try
    {
      EDBI_INV_DATE.set(Factory.acceptFromEnv(ENV_INV_DATE_UNDER.toString(),true));
    }
    catch (AcceptException _veltera_exception1)
    {
      EXCEPTION_OBJECT=_veltera_exception1;
      {
        // Invalid-date default 99991230 applies to the same nine codes, written at offset 16, the
        // EDBI-INV-DATE slot.
        if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_GEN)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_ORA)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_SRV)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_MYS)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB2)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB4)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DBM)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_PGS)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_IFX)==0)
        {
          Factory.cp(DEFAULT_INV_DATE.getMemory(),EDBI_INV_DATE.getMemory(),16,8);
        }
      }
    }
  }
}
try
{
  EDBI_JUL_DATE.set(Factory.acceptFromEnv(ENV_JUL_DATE_DOT.toString(),true));
  // DATE-JUL-START becomes the base date's day number minus one. Under INTEGER-OF-DATE, where
  // 16010101 is day 1, a base of 16010201 gives 32 and so 31. A base at or below 16000101 leaves
  // DATE-JUL-START unchanged.
  if (EDBI_JUL_DATE.compareTo(JUL_BASE_DATE)>0)
  {
    Functions.integerOfDate((EDBI_JUL_DATE.num()),false).moveTo(DATE_JUL_START);
    DATE_JUL_START.subFromMe(1L);
  }
}
catch (AcceptException _veltera_exception)
{
  EXCEPTION_OBJECT=_veltera_exception;
  {
    try
    {
      EDBI_JUL_DATE.set(Factory.acceptFromEnv(ENV_JUL_DATE_UNDER.toString(),true));
      if (EDBI_JUL_DATE.compareTo(JUL_BASE_DATE)>0)
      {
        Functions.integerOfDate((EDBI_JUL_DATE.num()),false).moveTo(DATE_JUL_START);
        DATE_JUL_START.subFromMe(1L);
      }
    }
    catch (AcceptException _veltera_exception1)
    {
      EXCEPTION_OBJECT=_veltera_exception1;
      {
        // When neither Julian setting exists and the type is one of the nine codes, DATE-JUL-START
        // is reset to zero.
        if (EDBI_DATABASE_TYPE.compareTo(DB_TYPE_GEN)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_ORA)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_SRV)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_MYS)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB2)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DB4)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_DBM)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_PGS)==0||EDBI_DATABASE_TYPE.compareTo(DB_TYPE_IFX)==0)
        {
          DATE_JUL_START.setZero();
        }
      }
    }
  }
}
try
{
  EDBI_DATE_CUT.set(Factory.acceptFromEnv(ENV_DATE_CUT_DOT.toString(),true));
}
catch (AcceptException _veltera_exception)
{
  EXCEPTION_OBJECT=_veltera_exception;
  {
    try
    {
      EDBI_DATE_CUT.set(Factory.acceptFromEnv(ENV_DATE_CUT_UNDER.toString(),true));
    }
    catch (AcceptException _veltera_exception1)
    {
      EXCEPTION_OBJECT=_veltera_exception1;
      {
        // Cutoff default "20" applies to every database type, written at offset 32, the
        // EDBI-DATE-CUT slot.
        Factory.cp(DEFAULT_DATE_CUT.getMemory(),EDBI_DATE_CUT.getMemory(),32,2);
      }
    }
  }
}

return 0;
}
/**
 * Registers the current name. The counter is incremented before STRING-CONUM is used, so with a
 * counter of 2 the name is stored under EDBI.CONN.003, and EDBI.NUM.CONNECTION then receives the
 * new count.
 */
private final int SET_CONNECTION_ENV () throws GotoException
{
NUM_CONAME.addToMe(1L);
// "N" records that registration ran, so MAIN_PROG skips the extra reload for names already
// registered.
Factory.cp(FLAG_N.getMemory(),NEW_RUNUNIT.getMemory(),0);
// This marker is the value MAIN_PROG compares CONNECTION against on later calls.
Factory.setEnv(new String[]{STRING_CONAME.toString()},new String[]{NO_CONNECTION_VALUE.toString()});
Factory.setEnv(new String[]{STRING_CONUM.toString()},new String[]{ACT_CONAME.toString()});
Factory.setEnv(new String[]{NUM_CONAME_ENV.toString()},new String[]{NUM_CONAME.toString()});
// Read only here; MAIN_PROG turns this byte into 1 or 0 for the caller.
EDBI_AUTOCOMMIT.set(Factory.acceptFromEnv(ENV_AUTOCOMMIT.toString(),false));
// For IFX, the SQLWARN2 byte from the last Esql call is stored both in the shared
// EDBI-DATABASE-ANSI byte and under the EDBI.ANSI. variable, where MAIN_PROG reads it back after
// later successful SET_CONNECTION calls.
if (Factory.cmp(EDBI_DATABASE_TYPE.getMemory(),0,3,DB_TYPE_IFX.getMemory(),0,DB_TYPE_IFX.length())==0)
{
  (ACT_CONAME.getMemory()).copy(427,(ANS_CONAME.getMemory()),692,255);
  (EDBI_DATABASE_ANSI.getMemory()).put(0,(SQLWARN2.getMemory()).get(306));
  Factory.setEnv(new String[]{STRING_ANSIDB.toString()},new String[]{SQLWARN2.toString()});
}

return 0;
}
}
