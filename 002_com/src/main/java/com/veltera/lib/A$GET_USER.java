/*
 * Finds the connected user running a given thread id and copies that user's details into the
 * caller's parameters. call binds the arguments to the linkage fields and runs MAIN through
 * perform. It then returns RETURN_CODE, after MAIN has ended by throwing GobackException. MAIN
 * counts the arguments with C$NARG and drives A$LIST-USERS: operation 1 gets a list handle, 2
 * reads one user per pass into the working fields, and 3 releases the handle. The result is 0 when
 * found, -1 with fewer than six arguments, and -2 for an empty list or no match.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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

public class A$GET_USER implements IsInitial, VelteraCall, VelteraClass {
    String[] gArgs;
    public static final String[] $comp_flags$ = {"A$GET_USER", "-oe", "-sysc", "-b",
            "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
            "-jc", "-cghv", "-g", "-jj"};
    private static byte[] $classUID$ = {115, 120, 115, 118, 115, 120, 115, 112, 115, 119, 115, 112, 115, 115, 115, 119,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
    /**
     * RETURN-CODE and TRANSACTION-STATUS storage is built in the constructor; RETURN_CODE is what
     * call returns unless the goback carries its own value.
     */
    private byte[] RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * L_TID keeps the requested thread id. The other zero-length alphanumeric fields receive one
     * user per A$LIST-USERS read and reach the caller only on a match.
     */
    private byte[] L_TID$0 = Factory.getMem(0);
    private PicX L_TID = Factory.getVarXAnyLength(L_TID$0, 0, 0, false, null, null, null, "L-TID", false, false);
    private byte[] UID$0 = Factory.getMem(0);
    private PicX UID = Factory.getVarXAnyLength(UID$0, 0, 0, false, null, null, null, "UID", false, false);
    private byte[] UNAME$0 = Factory.getMem(0);
    private PicX UNAME = Factory.getVarXAnyLength(UNAME$0, 0, 0, false, null, null, null, "UNAME", false, false);
    private byte[] UADDR$0 = Factory.getMem(0);
    private PicX UADDR = Factory.getVarXAnyLength(UADDR$0, 0, 0, false, null, null, null, "UADDR", false, false);
    private byte[] UCOMP$0 = Factory.getMem(0);
    private PicX UCOMP = Factory.getVarXAnyLength(UCOMP$0, 0, 0, false, null, null, null, "UCOMP", false, false);
    private byte[] TID$0 = Factory.getMem(0);
    private PicX TID = Factory.getVarXAnyLength(TID$0, 0, 0, false, null, null, null, "TID", false, false);
    private byte[] PROG$0 = Factory.getMem(0);
    private PicX PROG = Factory.getVarXAnyLength(PROG$0, 0, 0, false, null, null, null, "PROG", false, false);
    private byte[] CL_TYPE$0 = Factory.getMem(0);
    private PicX CL_TYPE = Factory.getVarXAnyLength(CL_TYPE$0, 0, 0, false, null, null, null, "CL-TYPE", false, false);
    private byte[] LOGIN$0 = Factory.getMem(0);
    private PicX LOGIN = Factory.getVarXAnyLength(LOGIN$0, 0, 0, false, null, null, null, "LOGIN", false, false);
    private byte[] CUSTINFO$0 = Factory.getMem(0);
    private PicX CUSTINFO = Factory.getVarXAnyLength(CUSTINFO$0, 0, 0, false, null, null, null, "CUSTINFO", false,
            false);
    /**
     * Holds the list handle from operation 1; it is passed by reference to every read and to the
     * release.
     */
    private byte[] ULIST$0 = Factory.getMem(4);
    private NumericVar ULIST = Factory.getVarObject(ULIST$0, 0, 4, false, null, null, null, "ULIST", false, 10, 0,
            false, false, false);
    /**
     * Two-digit count of passed arguments, filled by C$NARG; it gates the -1 check and the three
     * optional outputs.
     */
    private byte[] W_PARAMS$0 = Factory.getMem(2);
    private NumericVar W_PARAMS = Factory.getVarDisplayAcu(W_PARAMS$0, 0, 2, false, null, null, null, "W-PARAMS", false,
            2, 0, false, false, false);
    /**
     * Starts at LIT_0 and is set to 1 only when a listed thread id matches.
     */
    private byte[] FOUND_FLG$0 = Factory.getMem(1);
    private NumericVar FOUND_FLG = Factory.getVarDisplayAcu(FOUND_FLG$0, 0, 1, false, A$GET_USER.LIT_0, null, null,
            "FOUND-FLG", false, 1, 0, false, false, false);
    /**
     * Bound by call to the caller's own objects, so setValue on them writes back to the caller.
     * LK_TID is read and the rest are written; fields for arguments not passed keep their previous
     * binding or stay null.
     */
    public CobolVar LK_TID;
    public CobolVar L_UID;
    public CobolVar L_UNAME;
    public CobolVar L_UADDR;
    public CobolVar L_UCOMP;
    public CobolVar L_PROG;
    public CobolVar L_TYPE;
    public CobolVar L_LOGIN;
    public CobolVar L_CUSTINFO;
    static final NumericVar LIT_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar LIT_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar LIT_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar LIT_3 = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar LIT_MINUS_1 = Factory.getNumLiteral(-1L, 1, 0, false);
    static final NumericVar LIT_MINUS_2 = Factory.getNumLiteral(-2L, 1, 0, false);
    static final NumericVar LIT_6 = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar LIT_7 = Factory.getNumLiteral(7L, 1, 0, false);
    static final NumericVar LIT_8 = Factory.getNumLiteral(8L, 1, 0, false);

    public A$GET_USER() {
        RETURN_CODE$0 = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, LIT_0, null, null, "RETURN-CODE", false, 18, 0,
                true, false, false);
        TRANSACTION_STATUS$0 = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the arguments both here and in the shared Factory and returns null, so main calls the
     * program with no bound parameters.
     */
    public Object[] _setCommandLineArgs(String[] gArgs) {
        Factory factory = Factory.get();
        this.gArgs = gArgs;
        factory.gArgs = gArgs;
        return null;
    }

    /**
     * Runs the program as its own run unit: it pushes the program on the active call stack, calls
     * it and turns its numeric result into the process exit code. Only the NewRunUnitException
     * branch loops back; every other path reaches stopRun and System.exit.
     */
    public static void main(String[] args) {
        Object[] runArgs = args;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new A$GET_USER();
        Object[] callArgs = ((A$GET_USER) call)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(2);
        while (true) {
            int exitCode;
            try {
                call = Factory.activeCallsPush(call, runArgs);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'A$GET_USER' {");
                }
                exitCode = ((CobolVar) call.call(callArgs)).toint();
            } catch (NewRunUnitException e) {
                // restart with the program requested for the new run unit
                Factory.activeCallsPop();
                call = e.call;
                callArgs = runArgs = e.argv;
                continue;
            } catch (StopRunException e) {
                exitCode = e.getExitCode();
            } catch (Throwable e) {
                // Any other failure is logged with its stack trace when a current log exists, then
                // shown through ErrorBox, and ends with exit code 255.
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    currLog.info(writer.toString());
                }
                ErrorBox.show(e);
                exitCode = 255;
            } finally {
                // The exit line is logged on every path, including a restart for a new run unit.
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'A$GET_USER' }");
                }
            }
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    public int velteraVersion() {
        return 1105;
    }

    public int velteraRequired() {
        return 1103;
    }

    public void finalize() {
    }

    /**
     * Example: with six arguments the switch enters at case 6 and binds L_PROG down to LK_TID,
     * leaving L_TYPE, L_LOGIN and L_CUSTINFO as they were. Nine or more arguments bind through
     * L_CUSTINFO and ignore the rest.
     */
    public Object call(Object[] variables) {
        Version.checkVersion(this);
        // bind the passed parameters, the higher ones falling through to the lower ones
        switch (variables == null ? 0 : variables.length) {
            case 0:
                break;
            default:
                L_CUSTINFO = (CobolVar) variables[8];
            case 8:
                L_LOGIN = (CobolVar) variables[7];
            case 7:
                L_TYPE = (CobolVar) variables[6];
            case 6:
                L_PROG = (CobolVar) variables[5];
            case 5:
                L_UCOMP = (CobolVar) variables[4];
            case 4:
                L_UADDR = (CobolVar) variables[3];
            case 3:
                L_UNAME = (CobolVar) variables[2];
            case 2:
                L_UID = (CobolVar) variables[1];
            case 1:
                LK_TID = (CobolVar) variables[0];
                break;
        }
        // MAIN ends every normal path by throwing GobackException, so RETURN_CODE is returned
        // unless the exception carries its own value; finalize runs either way.
        try {
            perform(1, 1);
        } catch (GobackException e) {
            if (e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Section 1 is MAIN and is the only section. With init_perf 1 the loop stops once MAIN
     * returns. A GotoException switches to its paragraph number and loops; ExitSectionException or
     * an unknown id ends the run.
     */
    public void perform(int sectionID, int init_perf) {
        int running = 1;
        while (running != 0) {
            try {
                switch (sectionID) {
                    case 1:
                        sectionID = MAIN();
                        if (init_perf == 1) {
                            running = 0;
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                running = 0;
            } catch (GotoException e) {
                sectionID = e.parNum;
            } catch (ExitSectionException e) {
                running = 0;
            }
        }
    }

    private final int MAIN() throws GotoException {
        try {
            // C$NARG writes the number of passed arguments into W_PARAMS by reference; its own
            // result in RETURN_CODE is overwritten later.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{W_PARAMS.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // The first five outputs are written unconditionally on a match, so at least six arguments
        // are required. For example, five arguments give -1 without touching the list.
        if (W_PARAMS.tolong() < LIT_6.theValue.lnUnscValue) {
            RETURN_CODE.set(LIT_MINUS_1);
            throw GobackException.go;
        }
        L_TID.set(LK_TID);
        // Operation 1 returns the list handle, moved into ULIST. A value of 0 or less skips the
        // scan and gives -2 without a release call.
        try {
            ((CobolVar) Factory.call("A$LIST-USERS", null, new Object[]{LIT_1.byVal()})).moveTo(ULIST);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (ULIST.tolong() > LIT_0.theValue.lnUnscValue) {
            // scan the connected users for the one running the requested thread
            while (LIT_1.theValue.lnUnscValue != LIT_2.theValue.lnUnscValue) {
                // The loop condition compares two different constants and is always true, so the
                // scan ends only through a break. Each pass reads one user with operation 2 into
                // UID through CUSTINFO.
                try {
                    RETURN_CODE.set(Factory.call("A$LIST-USERS", null,
                            new Object[]{LIT_2.byVal(), ULIST.byRef(), UID.byRef(), UNAME.byRef(), UADDR.byRef(),
                            UCOMP.byRef(), TID.byRef(), PROG.byRef(), CL_TYPE.byRef(), LOGIN.byRef(), CUSTINFO.byRef()}));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                // A zero result from the read means no more users, ending the scan without a
                // match.
                if (RETURN_CODE.tolong() == LIT_0.theValue.lnUnscValue) {
                    break;
                }
                // Thread ids are compared as numbers through Functions.numVal rather than as text.
                if (Functions.numVal(TID).num().compareTo(Functions.numVal(L_TID).num()) != 0) {
                    continue;
                }
                FOUND_FLG.set(1L);
                L_UID.setValue(UID);
                L_UNAME.setValue(UNAME);
                L_UADDR.setValue(UADDR);
                L_UCOMP.setValue(UCOMP);
                L_PROG.setValue(PROG);
                // Example: with eight arguments W_PARAMS is 8, so L_TYPE (>6) and L_LOGIN (>7) are
                // written but L_CUSTINFO (>8) is not.
                if (W_PARAMS.tolong() > LIT_6.theValue.lnUnscValue) {
                    L_TYPE.setValue(CL_TYPE);
                }
                if (W_PARAMS.tolong() > LIT_7.theValue.lnUnscValue) {
                    L_LOGIN.setValue(LOGIN);
                }
                if (W_PARAMS.tolong() > LIT_8.theValue.lnUnscValue) {
                    L_CUSTINFO.setValue(CUSTINFO);
                }
                break;
            }
            // Operation 3 releases the handle whether or not a match was found, before RETURN_CODE
            // gets its final value.
            try {
                RETURN_CODE.set(Factory.call("A$LIST-USERS", null, new Object[]{LIT_3.byVal(), ULIST.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            if (FOUND_FLG.compareTo(LIT_1) == 0) {
                RETURN_CODE.set(LIT_0);
                throw GobackException.go;
            }
            RETURN_CODE.set(LIT_MINUS_2);
            throw GobackException.go;
        }
        RETURN_CODE.set(LIT_MINUS_2);
        throw GobackException.go;
    }
}
