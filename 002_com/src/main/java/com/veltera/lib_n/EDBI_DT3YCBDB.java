/*
 * Expands a three-digit year supplied by a caller into a signed, packed four-digit year, using 500
 * as the century pivot and yielding zero for non-numeric input. call binds the caller's items to
 * DATA-COBOL-3Y (input) and DATA-DB-YYYYMMDD (output) and runs the sections through perform.
 * initSub builds the four digits in the seven-byte wsMem block before moving the result out. main
 * hosts the same call as a standalone run unit and reports its outcome as the process exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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

public class EDBI_DT3YCBDB implements VelteraCall, VelteraClass {
    String[] gArgs;
    public Object[] _setCommandLineArgs(String [] gArgs){
        FactoryData data = Factory.get();
        data.gArgs = this.gArgs = gArgs;
        return null;
    }
    /**
     * Loops only while a NewRunUnitException hands over a new program and arguments. A normal
     * return, StopRunException or any other Throwable sets RET once, and the process then shuts
     * down the runtime and exits with it.
     */
    public static void main(String [] argv) {
        Object[] argz = argv;
        VelteraCall m_call;
        Object[] argv2;
        int RET = 0;
        ScreenUtility.setGuiFactory();
        m_call = new EDBI_DT3YCBDB();
        // The returned array is null, so a standalone launch calls with zero arguments and links
        // neither parameter.
        argv2 = ((EDBI_DT3YCBDB)m_call)._setCommandLineArgs(argv);
        Logger runLog;
        runLog = LoggerFactory.get(2);

        while (true) {
            try {
                m_call = Factory.activeCallsPush(m_call, argz);
                if (runLog != null) {
                    runLog.info("ENTER PROGRAM 'EDBI_DT3YCBDB' {");
                }
                // The exit code comes from the integer value of the call result, RETURN-CODE
                // unless a GOBACK carried another value.
                RET = ((CobolVar)m_call.call( argv2)).toint();
            } catch (NewRunUnitException e) {
                Factory.activeCallsPop();
                argz = e.argv;
                m_call = e.call;
                argv2 = argz;
                continue;
            } catch (StopRunException e) {
                RET = e.getExitCode();
            } catch (Throwable e) {
                Logger errLog = LoggerFactory.getCurrLog();
                if (errLog != null) {
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    e.printStackTrace(printWriter);
                    errLog.info(stringWriter.toString());
                }
                ErrorBox.show(e);
                RET = 255;
            } finally {
                if (runLog != null) {
                    runLog.info("EXIT PROGRAM 'EDBI_DT3YCBDB' }");
                }
            }
            break;
        }
        Factory.stopRun(RET);
        System.exit(RET);
    }
    public int velteraVersion() { return 1105; }
    public int velteraRequired() { return 1103; }
    public static final String[] $comp_flags$={"EDBI_DT3YCBDB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
    private static byte[] $classUID$={118,114,115,117,115,115,115,117,115,117,118,115,115,114,118,115,
       114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
       115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
       115,115,115,113};
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public Memory wsMem = Factory.getNotOptmzdMem( 7);
    /**
     * DATA-IN and YY-IN share bytes 0-2 of wsMem, as text and as a three-digit unsigned number.
     */
    private PicX DATA_IN = Factory.getVarAlphanum( wsMem, 0, 3, false, null, null, null, "DATA-IN", false, false);
    private NumericVar YY_IN = Factory.getVarDisplayAcu( DATA_IN, 0, 3, false, null, null, null, "YY-IN", false, 3, 0, false, false, false);
    /**
     * DATA-OUT and YY-OUT share bytes 3-6 as a four-digit unsigned number.
     */
    private PicX DATA_OUT = Factory.getVarAlphanum( wsMem, 3, 4, false, null, null, null, "DATA-OUT", false, false);
    private NumericVar YY_OUT = Factory.getVarDisplayAcu( DATA_OUT, 3, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
    /**
     * DATA-COBOL-3Y is an unsigned three-digit display item and DATA-DB-YYYYMMDD a signed
     * four-digit packed item in 3 bytes. Both get storage only when call links them.
     */
    public Memory DATA_COBOL_3Y$0 = null;
    public NumericVar DATA_COBOL_3Y = Factory.getVarDisplayAcu( DATA_COBOL_3Y$0, 0, 3, false, null, null, null, "DATA-COBOL-3Y", false, 3, 0, false, false, false);
    public Memory DATA_DB_YYYYMMDD$0 = null;
    public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu( DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);
    public EDBI_DT3YCBDB() {
        RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8);
        RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    public void finalize() {
    }
    public void syncMemory() {
        DATA_IN.getMemory();
        DATA_OUT.getMemory();
        DATA_COBOL_3Y.getMemory();
        DATA_DB_YYYYMMDD.getMemory();
    }
    /**
     * Because the switch falls through, one argument links only the three-digit input and leaves
     * the output unlinked. The result is a GOBACK value when present, otherwise RETURN-CODE.
     */
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        int argc;
        if(argv == null)argc = 0;
        else argc = argv.length;
        try {
            // second argument receives the result, first one holds the input year
            switch(argc) {
                default:
                    DATA_DB_YYYYMMDD.link((CobolVar)argv[1]);
                case 1:
                    DATA_COBOL_3Y.link((CobolVar)argv[0]);
                case 0:
                    break;
            }
            try {
                perform(1, 2);
            }
            catch(GobackException _gbe){
            if(_gbe.getReturnValue() != null) return _gbe.getReturnValue();
            }
        }
        catch(Throwable _f_i_nally){throw _f_i_nally;}
        return RETURN_CODE;
    }
    /**
     * Section 1 falls into section 2 unless goTo is 1, so perform(1, 2) runs startSubroutine then
     * initSub. A GotoException resumes at parNum, and an ExitSectionException or unknown section
     * ends the loop.
     */
    public void perform(int __section, int goTo) {
        boolean running=true;
        while(running) try {
            switch(__section) {
                case 1:
                    __section = startSubroutine();
                    if (goTo==1) break;
                case 2:
                    __section = initSub();
                    if (goTo==2) break;
                    break;
                default:running=false;
            }
            running=false;
        } catch (GotoException gotoEx) {
            __section = gotoEx.parNum;
        }
        catch (ExitSectionException ex) { running=false; }
    }
    private final int startSubroutine() throws GotoException {
         return 0;
    }
    private final int initSub() throws GotoException {
         // Moving through the alphanumeric view copies the characters unchanged, so the numeric
         // check below can catch spaces or letters.
         DATA_COBOL_3Y.moveTo( (CobolVar) DATA_IN);
         // A non-numeric input such as three spaces makes the output year 0.
         if(!YY_IN.isNumeric()) {
             YY_OUT.setZero();
         } else {
             // three-digit years below 500 become 2xxx, the others 1xxx
             YY_IN.getMemory().copy(0, YY_OUT.getMemory(), 4, 3);
             // The three digits are placed after a leading zero, so 987 becomes 0987 before the
             // century is added.
             YY_OUT.getMemory().put(3, Factory.ZERO);
             // Worked cases: 024 gives 24 + 2000 = 2024, 499 gives 2499, 500 gives 500 + 1000 =
             // 1500, 987 gives 1987.
             if(YY_IN.tolong() < CUTOFF_LIT.theValue.lnUnscValue) YY_OUT.addToMe(2000L);
             else YY_OUT.addToMe(1000L);
         }
         // The four-digit result is stored packed into the caller's item.
         YY_OUT.moveTo( DATA_DB_YYYYMMDD);
         // Called from another program, this GOBACK unwinds to call; run standalone, initSub
         // returns and perform ends.
         if(Factory.isCalled("EDBI_DT3YCBDB"))throw GobackException.go;
         return 0;
    }
    static final NumericVar ZERO_LIT;
    static final NumericVar CUTOFF_LIT;
    static {
        ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
        // CUTOFF_LIT is the unsigned three-digit literal 500 that YY-IN is compared against.
        CUTOFF_LIT = Factory.getNumLiteral(500L, 3, 0, false);
    }
}
