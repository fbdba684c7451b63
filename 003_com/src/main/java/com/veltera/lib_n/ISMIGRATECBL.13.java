package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.sql.DriverManager;

/**
 * Connector selection step of ISMIGRATE. It reads the input and output connector combos and warns
 * about missing native libraries or classes. It also tests a JDBC connection and enables the next
 * buttons only when the checks pass.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

    private NumericVar RETURN_CODE;

    private Throwable EXCEPTION_OBJECT;

    private NumericVar JDBC_VISIBLE;

    private NumericVar DCI_VISIBLE;

    private NumericVar CTREE_AVAILABLE;

    private PicX NO_CTREE_EXCEPTION;

    private NumericVar CTREESTD_AVAILABLE;

    private PicX NO_CTREESTD_EXCEPTION;

    private NumericVar DCI_AVAILABLE;

    private PicX NO_DCI_EXCEPTION;

    private NumericVar DCIC_AVAILABLE;

    private PicX NO_DCIC_EXCEPTION;

    private NumericVar DCI_JDBC_AVAILABLE;

    private NumericVar BTRIEVE_AVAILABLE;

    private PicX NO_BTRIEVE_EXCEPTION;

    private PicX IN_FINDEX;

    private PicX OUT_FINDEX;

    private PicX FINDEX;

    private PicX JDBC_DRIVER;

    private NumericVar COMBO_ID;

    private NumericVar FINDEX_OK;

    private PicX MESSAGGIO;

    private PicX INPUT_CONNECTOR_PROGRAM;

    private PicX OUTPUT_CONNECTOR_PROGRAM;

    private BaseGUIControl CBINPUT;

    private BaseGUIControl CBOUTPUT;

    private BaseGUIControl PBNEXT2;

    static final PicX $281$;

    static final NumericVar $20$;

    static final NumericVar $22$;

    static final PicX $283$;

    static final PicX $718$;

    static final PicX $728$;

    static final PicX $294$;

    static final PicX $290$;

    static final PicX $553$;

    static final PicX $722$;

    static final PicX $282$;

    static final PicX $719$;

    static final PicX $293$;

    static final PicX $285$;

    static final PicX $292$;

    static final NumericVar $252$;

    static final PicX $721$;

    static final PicX $289$;

    static final PicX $287$;

    static final PicX $730$;

    static final PicX $277$;

    static final PicX $726$;

    static final PicX $724$;

    static final PicX $280$;

    static final PicX $286$;

    static final PicX $291$;

    static final PicX $729$;

    static final PicX $288$;

    static final PicX $723$;

    static final PicX $720$;

    static final PicX $725$;

    static final PicX $284$;

    static final PicX $727$;

    private final int INPUT_SELCHANGE() throws GotoException {
        // Runs Factory.lvl over the 256 bytes of INPUT_CONNECTOR_PROGRAM. Then CHECK_CONTENT
        // rechecks both combos, not only the input one.
        Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),
                INPUT_CONNECTOR_PROGRAM.getOffset(), 256);
        CHECK_CONTENT();
        return 0;
    }

    private final int OUTPUT_SELCHANGE() throws GotoException {
        // Same as INPUT_SELCHANGE, applied to OUTPUT_CONNECTOR_PROGRAM; both combos are rechecked.
        Factory.lvl(OUTPUT_CONNECTOR_PROGRAM.getMemory(),
                OUTPUT_CONNECTOR_PROGRAM.getOffset(), 256);
        CHECK_CONTENT();
        return 0;
    }

    // Replaces the short connector codes in the combo boxes with their descriptions
    private final int CHECK_CONTENT() throws GotoException {
        FINDEX_OK.set(1L);
        ScrFactory.getGUIEnviroment().inquireControl(CBINPUT)
                .getUsing(IN_FINDEX, "NO_TABLE").endInquire();
        // A blank input combo clears FINDEX_OK and skips both the code rewrite and the write-back.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
            FINDEX_OK.setZero();
        } else {
            // Once a code has been replaced, the stored description matches no case and the
            // default branch keeps it. Repeated calls therefore leave the combo text unchanged,
            // though the write-back below still runs.
            switch (Factory.rtrim(IN_FINDEX.toString())) {
            case "ctree2":
                Factory.cp($280$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "ctreej":
                Factory.cp($281$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "fscsc":
                Factory.cp($290$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "dci":
                Factory.cp($282$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "dcic":
                Factory.cp($283$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "easydb":
                Factory.cp($284$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "jisam":
                Factory.cp($285$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "scanvision":
                Factory.cp($286$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "visionj":
                Factory.cp($287$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "scanmf":
                Factory.cp($288$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "scanrm":
                Factory.cp($289$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "mfc":
                Factory.cp($291$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "vfc":
                Factory.cp($292$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "rmc":
                Factory.cp($293$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "btrieve":
                Factory.cp($294$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            default:
                break;
            }
            ScrFactory.getGUIEnviroment().modifyControl(CBINPUT)
                    .modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
        }
        ScrFactory.getGUIEnviroment().inquireControl(CBOUTPUT)
                .getUsing(OUT_FINDEX, "NO_TABLE").endInquire();
        // The output combo is checked even when the input was blank, so both combos are always
        // normalized in one call.
        if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
            FINDEX_OK.setZero();
        } else {
            // Unlike the input switch, there are no scanvision, scanmf or scanrm cases here, so
            // those codes stay as entered in the output combo.
            switch (Factory.rtrim(OUT_FINDEX.toString())) {
            case "ctree2":
                Factory.cp($280$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "ctreej":
                Factory.cp($281$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "fscsc":
                Factory.cp($290$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "dci":
                Factory.cp($282$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "dcic":
                Factory.cp($283$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "easydb":
                Factory.cp($284$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "jisam":
                Factory.cp($285$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "mfc":
                Factory.cp($291$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "visionj":
                Factory.cp($287$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "vfc":
                Factory.cp($292$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "rmc":
                Factory.cp($293$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "btrieve":
                Factory.cp($294$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            default:
                break;
            }
            ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT)
                    .modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
        }
        SHOW_OPTIONAL_FIELDS();
        // PBNEXT2 is enabled only when FINDEX_OK is still 1 ($22$), that is, when neither combo
        // was blank.
        if (FINDEX_OK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2)
                    .modifyEnabled(true).endModify();
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2)
                    .modifyEnabled(false).endModify();
        }
        return 0;
    }

    /**
     * Validates the connector chosen in the combo named by COMBO_ID. FINDEX_OK ends at 1 if it is
     * usable and 0 if not. A warning text is left in MESSAGGIO.
     */
    private final int CHECK_FINDEX() throws GotoException {
        FINDEX_OK.set(1L);
        MESSAGGIO.defaultInitialize();
        // 101 takes the input combo and 102 the output combo. Any other id leaves FINDEX as it
        // was, and that old value is checked.
        switch (COMBO_ID.toint()) {
        case 101:
            IN_FINDEX.getMemory().copy(4283, FINDEX.getMemory(), 4667, 128);
            break;

        case 102:
            OUT_FINDEX.getMemory().copy(4539, FINDEX.getMemory(), 4667, 128);
            break;

        default:
            break;
        }
        // The cases match full descriptions, not short codes, so FINDEX must already hold text
        // rewritten by CHECK_CONTENT. A bare code such as "ctree2" matches nothing, falls into the
        // default branch and is looked up as a class name.
        switch (Factory.rtrim(FINDEX.toString())) {
        case "c-tree RTG - Standard Interface (ctree2)":
            // An *_AVAILABLE flag equal to $20$ (0) means the library is missing. The warning is
            // built in MESSAGGIO and FINDEX_OK drops to 0.
            if (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $718$,
                        $553$, $719$, $720$, $721$,
                        $553$, NO_CTREE_EXCEPTION },
                        new CobolVar[] { null, null, null, null, null, null,
                                null },
                        new boolean[] { false, false, false, false, false,
                                false, false }, null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "c-tree RTG - Java Interface (ctreej)":
            // A warning is raised only when both the ctree and the standard library flags are 0.
            // Either library alone is enough to pass.
            if (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue
                    && CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $722$,
                        $553$, $719$, $720$, $721$,
                        $553$, NO_CTREE_EXCEPTION, $553$,
                        NO_CTREESTD_EXCEPTION },
                        new CobolVar[] { null, null, null, null, null, null,
                                null, null, null },
                        new boolean[] { false, false, false, false, false,
                                false, false, false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "velteRa c-tree File Connector (fscsc)":
            break;

        case "CASEMaker DBMaker (dci)":
            if (DCI_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO
                        .stringByte(
                                new CobolVar[] { $723$, $553$,
                                        $719$, $720$,
                                        $721$, $553$, NO_DCI_EXCEPTION },
                                new CobolVar[] { null, null, null, null, null,
                                        null, null },
                                new boolean[] { false, false, false, false,
                                        false, false, false },
                                null, false);
                FINDEX_OK.setZero();
            }
            // $252$ is 101, the input combo, so the DBMaker JDBC driver warning is raised only for
            // the input side. This check is independent of the library check above. Either one
            // alone sets FINDEX_OK to 0.
            if (COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue
                    && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $724$,
                        $553$, $725$, $553$, $726$ },
                        new CobolVar[] { null, null, null, null, null },
                        new boolean[] { false, false, false, false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "velteRa DCI File Connector (dcic)":
            if (DCIC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO
                        .stringByte(
                                new CobolVar[] { $727$, $553$,
                                        $719$, $720$,
                                        $721$, $553$, NO_DCIC_EXCEPTION },
                                new CobolVar[] { null, null, null, null, null,
                                        null, null },
                                new boolean[] { false, false, false, false,
                                        false, false, false },
                                null, false);
                FINDEX_OK.setZero();
            }
            if (COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue
                    && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $724$,
                        $553$, $725$, $553$, $726$ },
                        new CobolVar[] { null, null, null, null, null },
                        new boolean[] { false, false, false, false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "velteRa DatabaseBridge (easydb)":
            break;

        case "velteRa JISAM (jisam)":
            break;

        case "Btrieve (btrieve)":
            if (BTRIEVE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $728$,
                        $553$, $719$, $720$, $721$,
                        $553$, NO_BTRIEVE_EXCEPTION },
                        new CobolVar[] { null, null, null, null, null, null,
                                null },
                        new boolean[] { false, false, false, false, false,
                                false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
            break;

        case "ACUCOBOL Vision - Java Interface (visionj)":
            break;

        case "Micro Focus (com.veltera.io.ScanMF)":
            break;

        case "RM/COBOL (com.veltera.io.ScanRMKF)":
            break;

        case "velteRa Micro Focus File Connector (mfc)":
            break;

        case "velteRa Vision File Connector (vfc)":
            break;

        case "velteRa RM/COBOL File Connector (rmc)":
            break;

        // A blank selection trims to the empty string and clears FINDEX_OK without a message.
        case "":
            FINDEX_OK.setZero();
            break;

        default:
            // Any other value is taken as the name of a custom class
            try {
                // Class.forName also initializes the class, so its static initializers run here.
                // Only ClassNotFoundException is caught; any other throwable, such as a
                // LinkageError, leaves this method.
                Class.forName(FINDEX.toString().trim());
            } catch (ClassNotFoundException e) {
                EXCEPTION_OBJECT = e;
                MESSAGGIO.stringByte(new CobolVar[] { $729$,
                        $553$, $730$ }, new CobolVar[] { null, null,
                                null }, new boolean[] { false, false, false },
                        null, false);
                // FINDEX_OK was set to 1 on entry, so subtracting 1 leaves it at 0, the same
                // result as setZero.
                FINDEX_OK.subFromMe(1L);
            }
            break;
        }
        // DCI_VISIBLE is computed from both combos, whichever one COMBO_ID named. It is 1 if
        // either side holds the dci or dcic description.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) != 0
                && Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) != 0
                && Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) != 0
                && Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
            DCI_VISIBLE.setZero();
        } else {
            DCI_VISIBLE.set(1L);
        }
        // JDBC_VISIBLE is 1 if either side holds the easydb description.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) != 0
                && Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) != 0) {
            JDBC_VISIBLE.setZero();
        } else {
            JDBC_VISIBLE.set(1L);
        }
        return 0;
    }

    private final int TEST_JDBC() throws GotoException {
        // DO_TEST_JDBC is bracketed by two W$MOUSE calls. Its failure paths return 0 instead of
        // throwing, so the second call also runs after a failed test. A CallOverflowException from
        // either call is rethrown wrapped in WrapperException.
        try {
            RETURN_CODE.set(Factory.call("W$MOUSE", null,
                    new Object[] { $26$.byVal(),
                            $25$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        DO_TEST_JDBC();
        try {
            RETURN_CODE.set(Factory.call("W$MOUSE", null,
                    new Object[] { $26$.byVal(), $22$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        return 0;
    }

    private final int DO_TEST_JDBC() throws GotoException {
        try {
            // The driver class is loaded first. If that fails, no connection is attempted and
            // PBNEXT3 is disabled.
            Class.forName(JDBC_DRIVER.toString().trim());
        } catch (Exception e) {
            EXCEPTION_OBJECT = e;
            JDBC_PROBLEM.defaultInitialize();
            // Only JDBC_DRIVER gets a delimiter, $277$ (the figurative space), so the message
            // carries its text up to that delimiter.
            JDBC_PROBLEM.stringByte(new CobolVar[] { $732$,
                    JDBC_DRIVER, $733$, $553$,
                    $734$, $553$, $735$, $553$,
                    $736$ }, new CobolVar[] { null, $277$,
                            null, null, null, null, null, null, null },
                    new boolean[] { false, true, false, false, false, false,
                            false, false, false },
                    null, false);
            ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM)
                    .setIcon($24$).setAcceptTimeout(null).isCp(true)
                    .show(null);
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3)
                    .modifyEnabled(false).endModify();
            return 0;
        }
        try {
            // No user or password is passed, so any credentials must be part of JDBC_URL. The
            // connection is only opened and closed. An exception from close is reported the same
            // way as a failed connect.
            CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
            CONN.close();
            ScrFactory
                    .getGUIMessageBox()
                    .setText(
                            "The connection to the database is successful using the above settings.")
                    .setAcceptTimeout(null).isCp(true).show(null);
        } catch (Exception e) {
            EXCEPTION_OBJECT = e;
            ERRMSG.set(e.getMessage());
            JDBC_PROBLEM.defaultInitialize();
            JDBC_PROBLEM.stringByte(new CobolVar[] { $741$, $553$,
                    $742$, ERRMSG, $743$, $553$,
                    $744$, $553$, $745$ },
                    new CobolVar[] { null, null, null, null, null, null, null,
                            null, null },
                    new boolean[] { false, false, false, false, false, false,
                            false, false, false },
                    null, false);
            ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM)
                    .setIcon($24$).setAcceptTimeout(null).isCp(true)
                    .show(null);
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3)
                    .modifyEnabled(false).endModify();
            return 0;
        }
        // PBNEXT3 is enabled only after the connection both opened and closed without an
        // exception.
        ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3)
                .modifyEnabled(true).endModify();
        return 0;
    }

    private final int JDBC_AFTER() throws GotoException {
        // Each value goes into the environment before being moved to its *_DATA field. Unlike in
        // DO_TEST_JDBC, the values are the untrimmed field contents.
        Factory.setEnv(
                new String[] { $652$.toString() },
                new String[] { JDBC_DRIVER.toString() });
        JDBC_DRIVER.moveTo(JDBC_DRIVER_DATA);
        Factory.setEnv(
                new String[] { $653$.toString() },
                new String[] { JDBC_URL.toString() });
        JDBC_URL.moveTo(JDBC_URL_DATA);
        return 0;
    }

    static {
        $281$ = Factory
                .getStrLiteral("c-tree RTG - Java Interface (ctreej)");
        // $20$ is 0 and $22$ is 1. The *_AVAILABLE flags are compared against $20$ to detect a
        // missing library, and FINDEX_OK against $22$.
        $20$ = Factory.getNumLiteral(0L, 1, 0, false);
        $22$ = Factory.getNumLiteral(1L, 1, 0, false);
        $283$ = Factory
                .getStrLiteral("velteRa DCI File Connector (dcic)");
        $718$ = Factory
                .getStrLiteral("Warning: the ctree library was not found in the library path.");
        $728$ = Factory
                .getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
        $294$ = Factory
                .getStrLiteral("Btrieve (btrieve)");
        $290$ = Factory
                .getStrLiteral("velteRa c-tree File Connector (fscsc)");
        // A single line feed, used as the separator between message parts.
        $553$ = Factory.getStrLiteral(
                new byte[] { 10 });
        $722$ = Factory
                .getStrLiteral("Warning: the ctree libraries were not found in the library path.");
        $282$ = Factory
                .getStrLiteral("CASEMaker DBMaker (dci)");
        $719$ = Factory
                .getStrLiteral("Please check your environment before proceeding.");
        $293$ = Factory
                .getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
        $285$ = Factory
                .getStrLiteral("velteRa JISAM (jisam)");
        $292$ = Factory
                .getStrLiteral("velteRa Vision File Connector (vfc)");
        // 101 is the COMBO_ID of the input combo in CHECK_FINDEX.
        $252$ = Factory.getNumLiteral(101L, 3, 0, false);
        $721$ = Factory.getStrLiteral("Caused by:");
        $289$ = Factory
                .getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
        $287$ = Factory
                .getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
        $730$ = Factory
                .getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
        // Used to detect a blank combo selection and as the delimiter for the driver name in the
        // JDBC message.
        $277$ = Factory.getFigurativeSpace();
        $726$ = Factory
                .getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
        $724$ = Factory
                .getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
        $280$ = Factory
                .getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
        $286$ = Factory
                .getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
        $291$ = Factory
                .getStrLiteral("velteRa Micro Focus File Connector (mfc)");
        $729$ = Factory
                .getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
        $288$ = Factory
                .getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
        $723$ = Factory
                .getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
        // Two line feeds, placing a blank line before "Caused by:".
        $720$ = Factory.getStrLiteral(
                new byte[] { 10, 10 });
        $725$ = Factory
                .getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
        $284$ = Factory
                .getStrLiteral("velteRa DatabaseBridge (easydb)");
        $727$ = Factory
                .getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
    }
}
