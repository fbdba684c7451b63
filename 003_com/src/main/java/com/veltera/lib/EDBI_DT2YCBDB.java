/*
 * Turns a caller's two-digit year into a four-digit year with a 50 cutoff (below 50 gives 20xx,
 * otherwise 19xx; non-numeric gives zero) and stores it in a 3-byte field declared through
 * getVarPackedAcu. call links the parameters, perform runs the paragraph methods in sequence, and
 * _131INIT_SUB builds the year in the DATA_OUT buffer before converting it into the caller's
 * field. main runs the same logic standalone inside a run-unit loop that ends with System.exit.
 */
package com.veltera.lib;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT2YCBDB implements VelteraCall, VelteraClass {
    String[] gArgs;

    public EDBI_DT2YCBDB() {
        RETURN_CODE_MEM= Factory.getMem(8);
        // Initialised from ZERO_LITERAL, which as a static is already built when the constructor
        // runs; this is the value call returns by default.
        RETURN_CODE= Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM= Factory.getMem(2);
        TRANSACTION_STATUS= Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,  false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    public Object[] _setCommandLineArgs(String[] aArgs)
    {
        Factory velteraFactory = Factory.get();
        gArgs = aArgs;
        velteraFactory.gArgs = aArgs;
        return null;
    }

    public static void _preload()
    {
        Factory.preload();
    }

    public static void main(String[] args) {
        Object[] callArgs = args;
        com.veltera.gui.ScreenUtility.getGuiFactory();
        VelteraCall call = new EDBI_DT2YCBDB();
        // _setCommandLineArgs returns null, so the first call receives argc 0.
        Object argv[] = ((EDBI_DT2YCBDB)call)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        int exitCode = 0;
        
        boolean first = true;
        while (true)
        {
            try
            {
                // The version check runs only for the program that main started; programs handed
                // over by NewRunUnitException skip it.
                if (first)
                    Version.checkVersion((VelteraClass)call);
                first = false;
                
                _preload();
                
                call = Factory.activeCallsPush(call, callArgs);
                if (log != null) log.info("ENTER PROGRAM 'EDBI_DT2YCBDB' {");
                
                exitCode = ((CobolVar)(call.call(argv))).toint();
            }
            catch (NewRunUnitException nru)
            {
                Factory.activeCallsPop();
                call = nru.call;
                // The new run unit's arguments become both the argv for call and the callArgs for
                // the next activeCallsPush.
                argv = callArgs = nru.argv;
                continue;
            }
            catch(StopRunException se)
            {
                exitCode = se.getExitCode();
            }
            catch(Throwable t)
            {
                Logger log_ = LoggerFactory.getCurrLog();
                if (log_ != null)
                {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    java.io.PrintWriter pw = new java.io.PrintWriter(sw);
                    t.printStackTrace(pw);
                    log_.info(sw.toString());
                }    
                ErrorBox.show(t);
                exitCode = 255;
            }
            finally
            {
                if (log != null) log.info("EXIT PROGRAM 'EDBI_DT2YCBDB' }");
            }    
            // Reached after a normal return, a stop run or a failure. It passes the final code to
            // stopRun, then the JVM exits with it.
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }    
    }

    public int velteraVersion() {return 1145;}
    public int velteraRequired() {return 1142;}

    public static final String[] $comp_flags$={"EDBI_DT2YCBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$={118,114,115,115,115,120,115,112,115,120,115,115,115,120,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

    private boolean atProgramEnd= true;
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * DATA_IN and YY_IN share two bytes, and DATA_OUT and YY_OUT share four, so text moved in and
     * digits read out use the same storage.
     */
    private byte[] DATA_IN_MEM= Factory.getMem(2);
    private com.veltera.types.PicX DATA_IN= Factory.getVarAlphanum(DATA_IN_MEM, 0, 2,  false, null, null, null, "DATA-IN", false, false);
    private com.veltera.types.NumericVar YY_IN= Factory.getVarDisplayAcu(DATA_IN, 0, 2, false, null, null, null, "YY-IN", false, 2, 0, false, false, false);
    private byte[] DATA_OUT_MEM= Factory.getMem(4);
    private com.veltera.types.PicX DATA_OUT= Factory.getVarAlphanum(DATA_OUT_MEM, 0, 4,  false, null, null, null, "DATA-OUT", false, false);
    private com.veltera.types.NumericVar YY_OUT= Factory.getVarDisplayAcu(DATA_OUT, 0, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
    public byte[] DATA_COBOL_2Y$0= null;
    public com.veltera.types.NumericVar DATA_COBOL_2Y= Factory.getVarDisplayAcu(DATA_COBOL_2Y$0, 0, 2, false, null, null, null, "DATA-COBOL-2Y", false, 2, 0, false, false, false);
    public byte[] DATA_DB_YYYYMMDD$0= null;
    /**
     * Only three bytes hold the four-digit year, so the result has to go through a converting move
     * and not a byte copy.
     */
    public com.veltera.types.NumericVar DATA_DB_YYYYMMDD= Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);

    private void programFinalize() {
    }

    public void finalize()
    {
        // The flag keeps programFinalize from running more than once per instance.
        if (atProgramEnd)
        {
            programFinalize();
            atProgramEnd= false;
        }    
    }

    public Object call(Object[] aArgv)
    {
        Version.checkVersion(this);
        int argc= aArgv == null ? 0 : aArgv.length;
        // Fall-through order: with two or more arguments the second is linked and control drops
        // into case 1 to link the first; with one only the year is linked.
        switch (argc)
        {
            case 0: break;
            default:
                DATA_DB_YYYYMMDD.link((com.veltera.types.CobolVar)aArgv[1]);
            case 1:
                DATA_COBOL_2Y.link((com.veltera.types.CobolVar)aArgv[0]);
        }

        try
        {
            try
            {
                perform(1,2);
            }
            catch(GobackException ge)
            {
                // A null return value on the GOBACK leaves the result as RETURN_CODE.
                if (ge.getReturnValue() != null )
                    return ge.getReturnValue();
            }
        }catch(Throwable t) {
            throw t;
        }

        return RETURN_CODE; 
    }

    /**
     * Each case runs its paragraph and breaks only when it is paramEnd, otherwise falling into the
     * next. A GotoException resumes the switch at ge.parNum, and ExitSectionException stops.
     */
    public void perform(int paramStart, int paramEnd /* exit */)
    {
        int next= paramStart;
        boolean cont= true;
        while (cont)
        {
            try
            {
                switch (next)
                {
                    case 1: next= _23START_SUBROUTINE(); if (paramEnd==1) {cont= false;break;}

                    case 2: next= _131INIT_SUB(); if (paramEnd==2) {cont= false;break;}

                }
                cont= false;
            }
            catch (GotoException ge) { next= ge.parNum; }
            catch (ExitSectionException ese) { cont= false; }
        }//while
    }

    private final int _23START_SUBROUTINE()
        throws GotoException
    {
        return 0;
    }//_23START_SUBROUTINE

    private final int _131INIT_SUB()
        throws GotoException
    {
/*
  MOVE DATA-COBOL-2Y
  TO DATA-IN
*/
        DATA_COBOL_2Y.moveTo((CobolVar) DATA_IN);

/*
  IF NOT YY-IN NUMERIC
    MOVE ZERO
    TO YY-OUT
  ELSE
    MOVE YY-IN
    TO YY-OUT (3:2)
  MOVE ZERO TO YY-OUT (1:2)
  IF YY-IN < 50
    ADD 2000 TO YY-OUT
  ELSE
    ADD 1900 TO YY-OUT
  END-IF
*/
        if(!YY_IN.isNumeric())
            YY_OUT.setZero();
        else
        {
            // Builds "00YY" in DATA_OUT: the two input digits go to positions 2–3 and zeros to
            // positions 0–1.
            System.arraycopy(YY_IN.getMemory(),0,YY_OUT.getMemory(),2,2);
            System.arraycopy(Factory.zeroes,0,YY_OUT.getMemory(),0,2);
            // With cutoff 50, "49" becomes 0049 + 2000 = 2049 and "50" becomes 0050 + 1900 = 1950.
            // The later moveTo then converts the four digits into the caller's 3-byte field.
            if(YY_IN.tolong() < CUTOFF_YY.theValue.lnUnscValue)
                YY_OUT.addToMe(2000L);
            else
                YY_OUT.addToMe(1900L);
        }

/*
  MOVE YY-OUT
  TO DATA-DB-YYYYMMDD
*/
        YY_OUT.moveTo(DATA_DB_YYYYMMDD);
/*
  GOBACK.
*/
        if(Factory.isCalled("EDBI_DT2YCBDB"))
            throw GobackException.go;

        // Returned only when this program was not reached through a call. A called run leaves by
        // GobackException instead.
        return 0;
    }//_131INIT_SUB


    /**
     * CUTOFF_YY's unscaled value is the 50 used in the century test.
     */
    static final com.veltera.types.NumericVar ZERO_LITERAL= Factory.getNumLiteral(0L,1,0,false);
    static final com.veltera.types.NumericVar CUTOFF_YY= Factory.getNumLiteral(50L,2,0,false);
}//EDBI_DT2YCBDB
