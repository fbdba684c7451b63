/*
 * Converts a two-digit year from the caller into a four-digit year with a fixed window: below 50
 * maps into 2000–2049, the rest into 1950–1999, and non-numeric input gives zero. call links the
 * year field and a 4-digit display result field. perform then runs the two paragraph methods in
 * order, and _131INIT_SUB does the work through the private DATA_IN and DATA_OUT buffers. main
 * also lets the program run on its own, driving call in a run-unit loop until the JVM exits.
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

public class EDBI_DT2YCBCB implements VelteraCall, VelteraClass {
    String[] gArgs;

    public EDBI_DT2YCBCB() {
        // RETURN_CODE is an 8-byte, 18-digit binary field that starts at ZERO_LITERAL. call
        // returns it when no GOBACK value replaces it, and main turns it into the exit code.
        RETURN_CODE_MEM= Factory.getMem(8);
        RETURN_CODE= Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM= Factory.getMem(2);
        TRANSACTION_STATUS= Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,  false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Returns null, so main's first call sees argc 0 and links no parameters.
     */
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

    /**
     * Each pass pushes the current program on the active-call stack and runs it. A
     * NewRunUnitException pops it and loops again with the program and arguments the exception
     * carries. Every other outcome reaches stopRun and System.exit, so only continue repeats the
     * loop.
     */
    public static void main(String[] args) {
        Object[] callArgs = args;
        com.veltera.gui.ScreenUtility.getGuiFactory();
        VelteraCall call = new EDBI_DT2YCBCB();
        Object argv[] = ((EDBI_DT2YCBCB)call)._setCommandLineArgs(args);
        Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        int exitCode = 0;
        
        boolean first = true;
        while (true)
        {
            try
            {
                if (first)
                    Version.checkVersion((VelteraClass)call);
                first = false;
                
                _preload();
                
                call = Factory.activeCallsPush(call, callArgs);
                if (log != null) log.info("ENTER PROGRAM 'EDBI_DT2YCBCB' {");
                
                exitCode = ((CobolVar)(call.call(argv))).toint();
            }
            catch (NewRunUnitException nru)
            {
                Factory.activeCallsPop();
                call = nru.call;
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
                // Any unexpected failure is logged with its stack trace when a current log exists,
                // then shown in an ErrorBox and mapped to exit code 255.
                exitCode = 255;
            }
            finally
            {
                if (log != null) log.info("EXIT PROGRAM 'EDBI_DT2YCBCB' }");
            }    
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }    
    }

    public int velteraVersion() {return 1145;}
    public int velteraRequired() {return 1142;}

    public static final String[] $comp_flags$={"EDBI_DT2YCBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};

    private static byte[] $classUID$={118,114,115,115,115,120,115,112,115,120,115,115,115,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

    private boolean atProgramEnd= true;
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * YY_IN reads the same two bytes as DATA_IN as a 2-digit display number, so a move into
     * DATA_IN is at once visible through YY_IN.
     */
    private byte[] DATA_IN_MEM= Factory.getMem(2);
    private com.veltera.types.PicX DATA_IN= Factory.getVarAlphanum(DATA_IN_MEM, 0, 2,  false, null, null, null, "DATA-IN", false, false);
    private com.veltera.types.NumericVar YY_IN= Factory.getVarDisplayAcu(DATA_IN, 0, 2, false, null, null, null, "YY-IN", false, 2, 0, false, false, false);
    /**
     * YY_OUT views DATA_OUT's four bytes as a 4-digit number, so the byte copies and addToMe in
     * _131INIT_SUB act on the same storage.
     */
    private byte[] DATA_OUT_MEM= Factory.getMem(4);
    private com.veltera.types.PicX DATA_OUT= Factory.getVarAlphanum(DATA_OUT_MEM, 0, 4,  false, null, null, null, "DATA-OUT", false, false);
    private com.veltera.types.NumericVar YY_OUT= Factory.getVarDisplayAcu(DATA_OUT, 0, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
    /**
     * Both parameter fields start without storage and only take the caller's fields when call
     * links them.
     */
    public byte[] DATA_COBOL_2Y$0= null;
    public com.veltera.types.NumericVar DATA_COBOL_2Y= Factory.getVarDisplayAcu(DATA_COBOL_2Y$0, 0, 2, false, null, null, null, "DATA-COBOL-2Y", false, 2, 0, false, false, false);
    public byte[] DATA_DB_YYYYMMDD$0= null;
    public com.veltera.types.NumericVar DATA_DB_YYYYMMDD= Factory.getVarDisplayAcu(DATA_DB_YYYYMMDD$0, 0, 4, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, false, false, false);

    private void programFinalize() {
    }

    /**
     * atProgramEnd makes programFinalize run at most once per instance.
     */
    public void finalize()
    {
        if (atProgramEnd)
        {
            programFinalize();
            atProgramEnd= false;
        }    
    }

    public Object call(Object[] aArgv)
    {
        Version.checkVersion(this);
        // The switch falls through: two or more arguments link both parameters, one links only the
        // year, and zero links none.
        int argc= aArgv == null ? 0 : aArgv.length;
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
                // A GOBACK arrives as GobackException. Its return value, when not null, becomes
                // the result in place of RETURN_CODE.
                perform(1,2);
            }
            catch(GobackException ge)
            {
                if (ge.getReturnValue() != null )
                    return ge.getReturnValue();
            }
        }catch(Throwable t) {
            throw t;
        }

        return RETURN_CODE; 
    }

    /**
     * Runs paragraphs from paramStart to paramEnd by switch fall-through and stops after the case
     * equal to paramEnd. perform(1,2) runs case 1, falls into case 2 and stops. A GotoException
     * restarts the switch at its parNum, and an ExitSectionException ends the loop.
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
            // The two year digits go into the last two positions of YY_OUT and zeros into the
            // first two, so "85" becomes "0085" before the century is added.
            System.arraycopy(YY_IN.getMemory(),0,YY_OUT.getMemory(),2,2);
            System.arraycopy(Factory.zeroes,0,YY_OUT.getMemory(),0,2);
            // CUTOFF_YY is 50, so "07" gives 0007 + 2000 = 2007, "85" gives 0085 + 1900 = 1985,
            // and "50" gives 1950. The four result bytes are then copied raw to the caller's field
            // at its offset, which matches its 4-digit display declaration.
            if(YY_IN.tolong() < CUTOFF_YY.theValue.lnUnscValue)
                YY_OUT.addToMe(2000L);
            else
                YY_OUT.addToMe(1900L);
        }

/*
  MOVE YY-OUT
  TO DATA-DB-YYYYMMDD
*/
        System.arraycopy(YY_OUT.getMemory(), 0, DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 4);
/*
  GOBACK.
*/
        if(Factory.isCalled("EDBI_DT2YCBCB"))
            throw GobackException.go;

        // Reached only when Factory.isCalled is false for this name. Otherwise the shared
        // GobackException.go leaves through call.
        return 0;
    }//_131INIT_SUB


    static final com.veltera.types.NumericVar ZERO_LITERAL= Factory.getNumLiteral(0L,1,0,false);
    static final com.veltera.types.NumericVar CUTOFF_YY= Factory.getNumLiteral(50L,2,0,false);
}//EDBI_DT2YCBCB
