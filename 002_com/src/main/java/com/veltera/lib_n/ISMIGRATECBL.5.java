/*
 * Starts a program, runs it and turns its result into the process exit code, and keeps its data
 * items as fields. `main` builds an instance, stores the command-line arguments and pushes the
 * instance onto the runtime's active-call stack. It then calls it inside a loop that starts again
 * only when a new run unit is requested. Normal return, stop-run and any other error each set the
 * exit code, which is handed to `Factory.stopRun` and then to `System.exit`. `syncMemory` calls
 * `getMemory` on the data items one after another.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings({"unused", "deprecation"})
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    // Raw command-line arguments, set by `_setCommandLineArgs`; the same array is also placed in
    // the shared factory data.
    String[] gArgs;
    //{Bench}AddLocalVar
    private PicX         GRID_SEARCH_OPTIONS;
    // Fixed-width text (`PicX`) and numeric (`NumericVar`) data items of the program; `syncMemory`
    // names these fields directly, so renaming or removing one here means changing it there too,
    // or the class will not compile.
    private PicX         TERMINAL_ABILITIES;
    private PicX         SYSTEM_INFORMATION;
    private PicX         EVENT_STATUS;
    private PicX         SCREEN_CONTROL;
    private NumericVar   IO_FUNCTION;
    private NumericVar   F_ERRNO;
    private PicX         F_ERRMSG;
    private NumericVar   OPEN_MODE;
    private PicX         LOGICAL_INFO;
    private PicX         PHYSICAL_INFO;
    private PicX         WFONT_DATA;
    private PicX         OPENSAVE_DATA;
    private NumericVar   LM_RESIZE;
    private NumericVar   NUM_TRACE_LINES;
    private NumericVar   CRT_STATUS;
    private NumericVar   CURRENT_STEP;
    private PicX         SEP;
    private PicX         VISIBILITY;
    private PicX         FILLER$1955;
    private NumericVar   HWIN;
    private PicX         PARA_1;
    private PicX         PARA_2;
    private NumericVar   NUM_PARA;
    private NumericVar   PARAM_SIZE;
    private NumericVar   MORE_INFO_SIZE;
    private PicX         MAIN_OR_CALLED;
    private NumericVar   SEL_BG_COLOR;
    private NumericVar   SEL_FG_COLOR;
    private NumericVar   DYNCALL_AVAILABLE;
    private PicX         CTREE_LIB_FILE;
    private NumericVar   CTREE_AVAILABLE;
    private PicX         NO_CTREE_EXCEPTION;
    private NumericVar   CTREESTD_AVAILABLE;
    private PicX         NO_CTREESTD_EXCEPTION;
    private NumericVar   DCI_AVAILABLE;
    private PicX         NO_DCI_EXCEPTION;
    private NumericVar   DCIC_AVAILABLE;
    private PicX         NO_DCIC_EXCEPTION;
    private NumericVar   DCI_JDBC_AVAILABLE;
    private NumericVar   BTRIEVE_AVAILABLE;
    private PicX         NO_BTRIEVE_EXCEPTION;
    private PicX         VERSION;
    private PicX         IN_FINDEX;
    private PicX         IN_FINDEX_BK;
    private PicX         OUT_FINDEX;
    private PicX         FINDEX;
    private PicX         JDBC_DRIVER;
    private NumericVar   EDBI_DIRLEVEL;
    private PicX         EDBI_PREFIX;
    private PicX         EDBI_MAPPING;
    private PicX         JDBC_URL;
    private PicX         JDBC_PROBLEM;
    private PicX         DBMAK_USR;
    private PicX         DBMAK_PWD;
    private PicX         DBMAK_URL;
    private PicX         IN_FILE_INDEX_BK;
    private PicX         FILE_INDEX_IN;
    private PicX         IN_FILE_INDEX_BK_2;
    private PicX         FILE_INDEX_IN_2;
    private PicX         WHY_CTR_DISABLED;
    private PicX         FLG_CTR_DISABLED_FOREVER;
    private PicX         ISC_LOG;
    private PicX         LOG_LCK;
    private PicX         ERRMSG;
    private NumericVar   COMBO_ID;
    private NumericVar   FINDEX_OK;
    private PicX         MESSAGGIO;
    private PicX         CURRENT_DIR;
    private PicX         INPUT_DIR;
    private PicX         INPUT_DIR_BK;
    private PicX         OUTPUT_DIR;
    private PicX         ISS_DIR;
    private PicX         EFD_DIR;
    private PicX         THE_DIR;
    private PicX         ISS_DATABASE;
    private PicX         ISS_MAPPING;
    private PicX         ISSMAPPING;
    private PicX         MAPPING_VALUE;
    private PicX         SIGN_CONVENTION;
    private NumericVar   ISS_DIRLEVEL;
    private NumericVar   ISS_GRANT;
    private PicX         ISS_GRANT_ALPHA;
    private PicX         DCI_DATABASE;
    private PicX         DCI_USER;
    private PicX         DCI_PWD;
    private PicX         DCI_NUMVAL;
    private NumericVar   DCI_DIRLEVEL;
    private NumericVar   DCI_CC;
    private PicX         DCI_MAPPING;
    private PicX         PAGE_3_TEXT;
    private NumericVar   HDIR;
    private PicX         PATTERN;
    private PicX         LISTDIR_FILENAME;
    private PicX         FULL_INP_FILENAME;
    private PicX         FULL_OUT_FILENAME;
    private NumericVar   HFILE;
    private NumericVar   GD_LAST_ROW;
    private NumericVar   CURR_ROW;
    private NumericVar   I;
    private NumericVar   INPUT_ENC_ENABLED;
    private NumericVar   OUTPUT_ENC_ENABLED;
    private PicX         INPUT_ENC_KEY;
    private PicX         OUTPUT_ENC_KEY;
    private PicX         CONNECTOR_PROGRAM;
    private PicX         INPUT_CONNECTOR_PROGRAM;
    private PicX         OUTPUT_CONNECTOR_PROGRAM;
    private PicX         MFC_EXE;
    private PicX         VFC_EXE;
    private PicX         RMC_EXE;
    private PicX         FSCSC_EXE;
    private PicX         DCIC_EXE;
    //{Bench}end

    public Object[] _setCommandLineArgs(String[] args) {
        // The arguments are written both to this instance and to the `FactoryData` returned by
        // `Factory.get()`, so code that reads either one sees the same array.
        FactoryData fd = Factory.get();
        gArgs = args;
        fd.gArgs = args;
        // Returning null means the first `call` in `main` receives a null argument array; only
        // after a new run unit does `argv` hold real values.
        return null;
    }

    public static void main(String[] args) {
        // `os` is what gets pushed with the program on each pass; it starts as the raw strings and
        // is replaced by the new run unit's arguments on restart.
        Object[] os = args;
        int exitCode = 0;
        // The GUI factory is set before the program object is built or called.
        ScreenUtility.setGuiFactory();
        VelteraCall ismigratecbl = new ISMIGRATECBL();
        Object[] argv = ((ISMIGRATECBL) ismigratecbl)._setCommandLineArgs(args);
        // The logger may be null, so each ENTER and EXIT trace line below is guarded by a null
        // check.
        Logger log = LoggerFactory.get(2);
        // The loop runs its body once in the usual case: only a `NewRunUnitException` reaches
        // `continue`, and every other path falls through to `break`.
        while (true) {
            try {
                // `activeCallsPush` returns the object that is then called, and it replaces the
                // local reference; after a restart this is the new run unit's program.
                ismigratecbl = Factory.activeCallsPush(ismigratecbl, os);
                if (log != null)
                    log.info("ENTER PROGRAM 'ISMIGRATECBL' {");
                // The call's result must be a `CobolVar`; its int value becomes the exit code. For
                // example, a returned value of 0 leads to `System.exit(0)`. A result of another
                // type throws `ClassCastException`, which is caught by the `Throwable` handler and
                // gives 255.
                exitCode = ((CobolVar) ismigratecbl.call(argv)).toint();
            } catch (NewRunUnitException nrue) {
                // restart with the program and arguments of the new run unit
                Factory.activeCallsPop();
                ismigratecbl = nrue.call;
                // Both `argv` and `os` take the new arguments, so the next push and the next call
                // both use them.
                argv = os = nrue.argv;
                // The `finally` block still runs before `continue`, so an EXIT line is logged for
                // the abandoned pass before the next ENTER.
                continue;
            } catch (StopRunException e) {
                // A stop-run ends the loop with the exit code carried by the exception rather than
                // the call's result.
                exitCode = e.getExitCode();
            } catch (Throwable e) {
                // The stack trace is written only when a current user log exists; it is collected
                // into a `StringWriter` so it is logged as a single message.
                Logger user = LoggerFactory.getCurrLog();
                if (user != null) {
                    StringWriter s = new StringWriter();
                    e.printStackTrace(new PrintWriter(s));
                    user.info(s.toString());
                }
                // The error is shown to the user, and 255 is used as the exit code for any failure
                // other than stop-run or a new run unit.
                ErrorBox.show(e);
                exitCode = 255;
            } finally {
                // This runs on every path out of the `try`: normal return, restart, stop-run and
                // error.
                if (log != null)
                    log.info("EXIT PROGRAM 'ISMIGRATECBL' }");
            }
            // Reached after a normal return, a stop-run or an error; only the restart path skips
            // it.
            break;
        }
        // `stopRun` is called before `System.exit` because the JVM ends at `System.exit`, so
        // nothing placed after it would run.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    @Override
    public int velteraVersion() { return 1105; }

    @Override
    public int velteraRequired() { return 1103; }

    // An empty override, so finalization does nothing for this class.
    @Override
    @SuppressWarnings("deprecation")
    public void finalize() {}

    //{Bench}syncFunc
    public void syncMemory() { //NOSONAR
        // Each item's `getMemory` result is discarded, so any effect comes from the call itself;
        // there is no branching, so every listed item is visited on each call, in the order
        // written.
        GRID_SEARCH_OPTIONS.getMemory();
        TERMINAL_ABILITIES.getMemory();
        SYSTEM_INFORMATION.getMemory();
        EVENT_STATUS.getMemory();
        SCREEN_CONTROL.getMemory();
        IO_FUNCTION.getMemory();
        F_ERRNO.getMemory();
        F_ERRMSG.getMemory();
        OPEN_MODE.getMemory();
        LOGICAL_INFO.getMemory();
        PHYSICAL_INFO.getMemory();
        WFONT_DATA.getMemory();
        OPENSAVE_DATA.getMemory();
        LM_RESIZE.getMemory();
        NUM_TRACE_LINES.getMemory();
        CRT_STATUS.getMemory();
        CURRENT_STEP.getMemory();
        SEP.getMemory();
        VISIBILITY.getMemory();
        FILLER$1955.getMemory();
        HWIN.getMemory();
        PARA_1.getMemory();
        PARA_2.getMemory();
        NUM_PARA.getMemory();
        PARAM_SIZE.getMemory();
        MORE_INFO_SIZE.getMemory();
        MAIN_OR_CALLED.getMemory();
        SEL_BG_COLOR.getMemory();
        SEL_FG_COLOR.getMemory();
        DYNCALL_AVAILABLE.getMemory();
        CTREE_LIB_FILE.getMemory();
        CTREE_AVAILABLE.getMemory();
        NO_CTREE_EXCEPTION.getMemory();
        CTREESTD_AVAILABLE.getMemory();
        NO_CTREESTD_EXCEPTION.getMemory();
        DCI_AVAILABLE.getMemory();
        NO_DCI_EXCEPTION.getMemory();
        DCIC_AVAILABLE.getMemory();
        NO_DCIC_EXCEPTION.getMemory();
        DCI_JDBC_AVAILABLE.getMemory();
        BTRIEVE_AVAILABLE.getMemory();
        NO_BTRIEVE_EXCEPTION.getMemory();
        VERSION.getMemory();
        IN_FINDEX.getMemory();
        IN_FINDEX_BK.getMemory();
        OUT_FINDEX.getMemory();
        FINDEX.getMemory();
        JDBC_DRIVER.getMemory();
        EDBI_DIRLEVEL.getMemory();
        EDBI_PREFIX.getMemory();
        EDBI_MAPPING.getMemory();
        JDBC_URL.getMemory();
        JDBC_PROBLEM.getMemory();
        DBMAK_USR.getMemory();
        DBMAK_PWD.getMemory();
        DBMAK_URL.getMemory();
        IN_FILE_INDEX_BK.getMemory();
        FILE_INDEX_IN.getMemory();
        IN_FILE_INDEX_BK_2.getMemory();
        FILE_INDEX_IN_2.getMemory();
        WHY_CTR_DISABLED.getMemory();
        FLG_CTR_DISABLED_FOREVER.getMemory();
        ISC_LOG.getMemory();
        LOG_LCK.getMemory();
        ERRMSG.getMemory();
        COMBO_ID.getMemory();
        FINDEX_OK.getMemory();
        MESSAGGIO.getMemory();
        CURRENT_DIR.getMemory();
        INPUT_DIR.getMemory();
        INPUT_DIR_BK.getMemory();
        OUTPUT_DIR.getMemory();
        ISS_DIR.getMemory();
        EFD_DIR.getMemory();
        THE_DIR.getMemory();
        ISS_DATABASE.getMemory();
        ISS_MAPPING.getMemory();
        ISSMAPPING.getMemory();
        MAPPING_VALUE.getMemory();
        SIGN_CONVENTION.getMemory();
        ISS_DIRLEVEL.getMemory();
        ISS_GRANT.getMemory();
        ISS_GRANT_ALPHA.getMemory();
        DCI_DATABASE.getMemory();
        DCI_USER.getMemory();
        DCI_PWD.getMemory();
        DCI_NUMVAL.getMemory();
        DCI_DIRLEVEL.getMemory();
        DCI_CC.getMemory();
        DCI_MAPPING.getMemory();
        PAGE_3_TEXT.getMemory();
        HDIR.getMemory();
        PATTERN.getMemory();
        LISTDIR_FILENAME.getMemory();
        FULL_INP_FILENAME.getMemory();
        FULL_OUT_FILENAME.getMemory();
        HFILE.getMemory();
        GD_LAST_ROW.getMemory();
        CURR_ROW.getMemory();
        I.getMemory();
        INPUT_ENC_ENABLED.getMemory();
        OUTPUT_ENC_ENABLED.getMemory();
        INPUT_ENC_KEY.getMemory();
        OUTPUT_ENC_KEY.getMemory();
        CONNECTOR_PROGRAM.getMemory();
        INPUT_CONNECTOR_PROGRAM.getMemory();
        OUTPUT_CONNECTOR_PROGRAM.getMemory();
        MFC_EXE.getMemory();
        VFC_EXE.getMemory();
        RMC_EXE.getMemory();
        FSCSC_EXE.getMemory();
        DCIC_EXE.getMemory();
        CONNECTORS_WARNING.getMemory();
        ERRORLEVEL.getMemory();
        W_CMD.getMemory();
        BMPMAIN.getMemory();
        BMPLOGO.getMemory();
        BMPOKKO.getMemory();
        W_SEL_ALL.getMemory();
        W_SAVE.getMemory();
        SEL_COUNT.getMemory();
        GDCKVAL.getMemory();
        GDCKEMU.getMemory();
        REASON.getMemory();
        SEARCH_RESULT.getMemory();
        LEN.getMemory();
        AT_INDEX.getMemory();
        W_TRACE.getMemory();
        W_DUMP.getMemory();
        W_SKIP_22.getMemory();
        W_OPEN_EXTEND.getMemory();
        W_CHECK_REC.getMemory();
        W_STRIP_EXT.getMemory();
        W_INCREASE.getMemory();
        W_HOOK.getMemory();
        W_NEW_BYTES.getMemory();
        W_LOGFILE.getMemory();
        W_HOOKPRG.getMemory();
        ISMIGRATE_ERROR.getMemory();
        GD_ERROR.getMemory();
        ITEMS_COUNT.getMemory();
        ITEMS_OFFS.getMemory();
        MIGR_OK.getMemory();
        MIGR_FAILED.getMemory();
        MIGR_INC.getMemory();
        MIGR_DIFF.getMemory();
        CUSTOM_FONT.getMemory();
        CUSTOM_FONT_NAME.getMemory();
        CUSTOM_FONT_SIZE.getMemory();
        LABEL_FONT.getMemory();
        LABEL_FONT_LARGE.getMemory();
        LABEL_FONT_BOLD.getMemory();
        EF_FONT.getMemory();
        PB_FONT.getMemory();
        CTREE_SERVER.getMemory();
        CTREE_USER.getMemory();
        CTREE_PASSWD.getMemory();
        CTREE_DATEXT.getMemory();
        CTREE_IDXEXT.getMemory();
        CTREE_DATCMP.getMemory();
        CTREE_IDXCMPL.getMemory();
        CTREE_IDXCMPP.getMemory();
        CTREE_ENCRYP.getMemory();
        CTREE_TRANS.getMemory();
        CTREE_BULKAD.getMemory();
        CTREE_CFG_ENABLED.getMemory();
        CTREE_HOST.getMemory();
        LK_LABEL_OP.getMemory();
        LK_LABEL_PROGRESS.getMemory();
        LK_LABEL_PERC.getMemory();
        LK_LABEL_ETA.getMemory();
        MIGR_ROW.getMemory();
        COMPR_TYPE.getMemory();
        COMPR_TYPEX.getMemory();
        COMPR_TYPE9.getMemory();
        COMPR_LEVEL.getMemory();
        CTREE_LIBRARY.getMemory();
        CTR_LIBRARY.getMemory();
        BROWSE_ENABLED.getMemory();
        THIN_HINT.getMemory();
        THE_MAPPING.getMemory();
        WELCOME_MESSAGE.getMemory();
        ISMIGRATE_XML.getMemory();
        TIME_START.getMemory();
        TIME_END.getMemory();
        TIMEDIFF_MSG.getMemory();
        CC_DIFF.getMemory();
        SS_DIFF.getMemory();
        MM_DIFF.getMemory();
        HH_DIFF.getMemory();
        ZETA.getMemory();
        VALX.getMemory();
        SUMMARY.getMemory();
        W_ERRNO.getMemory();
        W_ERRMSG.getMemory();
        GDLIST_REC.getMemory();
        LISTDIR_I.getMemory();
        LISTDIR_FILES.getMemory();
        LBSEL_TITLE.getMemory();
        LBPROGR_TITLE.getMemory();
        GDMGR_MENU_POPUP.getMemory();
        WRK_MORE_INFO.getMemory();
        WRK_MORE_INFO_OLD.getMemory();
        H_ENV.getMemory();
        ENV_NAME.getMemory();
        ENV_VALUE.getMemory();
        NUM_WITH_SEP.getMemory();
        // These last items are handled like the rest; if any field in the sequence is null, a
        // `NullPointerException` stops `syncMemory` at that item, and the items after it are not
        // visited.
        LK_PARA_1.getMemory();
        LK_PARA_2.getMemory();
        LK_MORE_INFO.getMemory();
    }
    //{Bench}end
}
