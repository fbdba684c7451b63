/*
 * Converts a signed, packed four-digit year passed in by a caller into a two-character year, and
 * returns spaces when the input is zero. call binds the caller's items to DATA-DB-YYYYMMDD (input)
 * and DATA-COBOL-2Y (output), then runs the sections through perform. initSub stages the year in
 * the six-byte wsMem block and moves the two-digit result out. main runs the same call as a
 * standalone run unit and turns its outcome into the process exit code.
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

public class EDBI_DT2YDBCB implements VelteraCall, VelteraClass {
    String[] gArgs;
    public Object[] _setCommandLineArgs(String [] gArgs){
        FactoryData data = Factory.get();
        data.gArgs = this.gArgs = gArgs;
        return null;
    }
    /**
     * Runs the program as a run unit. Each pass pushes the current program onto the runtime call
     * stack and calls it. A NewRunUnitException swaps in another program with its arguments and
     * loops again; every other outcome leaves the loop after one pass.
     */
    public static void main(String [] argv) {
        Object[] argz = argv;
        VelteraCall m_call;
        Object[] argv2;
        int RET = 0;
        ScreenUtility.setGuiFactory();
        m_call = new EDBI_DT2YDBCB();
        // _setCommandLineArgs stores the arguments in the shared factory data but returns null, so
        // the first call gets no arguments and links no parameter.
        argv2 = ((EDBI_DT2YDBCB)m_call)._setCommandLineArgs(argv);
        Logger runLog;
        runLog = LoggerFactory.get(2);

        while (true) {
            try {
                m_call = Factory.activeCallsPush(m_call, argz);
                if (runLog != null) {
                    runLog.info("ENTER PROGRAM 'EDBI_DT2YDBCB' {");
                }
                // RET is the integer value of what call returns, normally RETURN-CODE, which
                // starts at zero.
                RET = ((CobolVar)m_call.call( argv2)).toint();
            } catch (NewRunUnitException e) {
                // The finished program is popped before the replacement is pushed on the next
                // pass, and the new arguments serve both as push data and as call arguments.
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
                    runLog.info("EXIT PROGRAM 'EDBI_DT2YDBCB' }");
                }
            }
            break;
        }
        Factory.stopRun(RET);
        System.exit(RET);
    }
    public int velteraVersion() { return 1105; }
    public int velteraRequired() { return 1103; }
    public static final String[] $comp_flags$={"EDBI_DT2YDBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
    private static byte[] $classUID$={118,114,115,115,115,120,115,112,118,118,115,119,118,115,
       118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
       115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,
       115,114,115,115,115,113};
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public Memory wsMem = Factory.getNotOptmzdMem( 6);
    /**
     * DATA-IN and YY-IN are two views of bytes 0-3 of wsMem, text and unsigned display number, so
     * writing one changes the other.
     */
    private PicX DATA_IN = Factory.getVarAlphanum( wsMem, 0, 4, false, null, null, null, "DATA-IN", false, false);
    private NumericVar YY_IN = Factory.getVarDisplayAcu( DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
    /**
     * DATA-OUT and YY-OUT likewise share bytes 4-5, where the two-digit result is staged.
     */
    private PicX DATA_OUT = Factory.getVarAlphanum( wsMem, 4, 2, false, null, null, null, "DATA-OUT", false, false);
    private NumericVar YY_OUT = Factory.getVarDisplayAcu( DATA_OUT, 4, 2, false, null, null, null, "YY-OUT", false, 2, 0, false, false, false);
    /**
     * Parameter items start with no memory and get storage only when call links them to the
     * caller's variables.
     */
    public Memory DATA_DB_YYYYMMDD$0 = null;
    public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu( DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);
    public Memory DATA_COBOL_2Y$0 = null;
    public PicX DATA_COBOL_2Y = Factory.getVarAlphanum( DATA_COBOL_2Y$0, 0, 2, false, null, null, null, "DATA-COBOL-2Y", false, false);
    public EDBI_DT2YDBCB() {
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
        DATA_DB_YYYYMMDD.getMemory();
        DATA_COBOL_2Y.getMemory();
    }
    /**
     * The switch falls through, so two or more arguments bind both items, one argument binds only
     * the input and none binds nothing. The method returns the value carried by a GOBACK if there
     * is one, and RETURN-CODE otherwise.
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
                    DATA_COBOL_2Y.link((CobolVar)argv[1]);
                case 1:
                    DATA_DB_YYYYMMDD.link((CobolVar)argv[0]);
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
     * Runs sections from __section by falling through the switch until the section numbered goTo
     * finishes; perform(1, 2) thus runs startSubroutine then initSub. A GotoException restarts at
     * its parNum, while an ExitSectionException or an unknown number stops the loop.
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
         // keep the last two digits of the year; a zero year gives spaces
         DATA_DB_YYYYMMDD.moveTo( YY_IN);
         // Both views live in wsMem, so this copy moves display characters, not a value: for 1987
         // the characters 87 land in YY-OUT.
         YY_IN.getMemory().copy( 2, YY_OUT.getMemory(), 4, 2);
         // The test is on the whole input, so year 2000 still yields 00; only an input equal to
         // zero gives spaces.
         if(DATA_DB_YYYYMMDD.tolong() == ZERO_LIT.theValue.lnUnscValue)
             DATA_COBOL_2Y.setSpace();
         else
             YY_OUT.moveTo( DATA_COBOL_2Y);
         // When another program invoked this one, GobackException unwinds to call. Run standalone,
         // initSub returns 0 and perform ends normally.
         if(Factory.isCalled("EDBI_DT2YDBCB"))throw GobackException.go;
         return 0;
    }
    static final NumericVar ZERO_LIT;
    static {
        // One-digit unsigned zero, used as RETURN-CODE's initial value and in the zero-year test.
        ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
    }
}
