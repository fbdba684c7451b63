package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;

/**
 * Screen logic for a launcher dialog: each field or check box handler updates enable or visible
 * flags and then rebuilds the command line shown in EF_COMMAND.
 */
public class ISL implements Finalizable, VelteraCall, VelteraClass {

    private com.veltera.types.NumericVar RETURN_CODE;
    private com.veltera.types.PicX TERMINAL_ABILITIES;
    private com.veltera.types.PicX FILLER$2067;
    private com.veltera.types.PicX SYSTEM_INFORMATION;
    private com.veltera.types.PicX EVENT_STATUS;
    private com.veltera.types.PicX SCREEN_CONTROL;
    private com.veltera.types.NumericVar KEY_STATUS;
    private com.veltera.types.PicX VERSION;
    private com.veltera.types.NumericVar OPENSAVE_STATUS;
    private com.veltera.types.PicX PATH_SEPARATOR;
    private com.veltera.types.PicX STATUS_COMMAND;
    private com.veltera.types.PicX NORM_JAVA_OPTION;
    private com.veltera.types.NumericVar JO_POINTER;
    private com.veltera.types.PicX NORM_JAVA_OPTION2;
    private com.veltera.types.PicX SUB_JAVA_OPTION;
    private com.veltera.types.PicX CLASSPATH;
    private com.veltera.types.PicX OPENSAVE_DATA;
    private com.veltera.types.PicX OPNSAV_FILENAME;
    private com.veltera.types.NumericVar OPNSAV_FLAGS;
    private com.veltera.types.PicX OPNSAV_DEFAULT_EXT;
    private com.veltera.types.PicX OPNSAV_TITLE;
    private com.veltera.types.PicX OPNSAV_FILTERS;
    private com.veltera.types.NumericVar OPNSAV_DEFAULT_FILTER;
    private com.veltera.types.PicX OPNSAV_DEFAULT_DIR;
    private com.veltera.types.PicX OPNSAV_BASENAME;
    private com.veltera.types.PicX SA_LAF;
    private com.veltera.types.PicX RD_CONFIG;
    private com.veltera.types.NumericVar TH_LC;
    private com.veltera.types.NumericVar TH_DEBUG;
    private com.veltera.types.NumericVar SA_E_REMOTE;
    private com.veltera.types.NumericVar SA_E_DEBUG_CODE_PREFIX;
    private com.veltera.types.NumericVar SA_E_UTILITY_NAME;
    private com.veltera.types.NumericVar SA_E_DEBUG;
    private com.veltera.types.NumericVar SA_E_FLATLAF_TYPE;
    private com.veltera.types.NumericVar SA_V_FLATLAF_TYPE;
    private com.veltera.types.NumericVar TH_E_DEBUG;
    private com.veltera.types.NumericVar TH_E_LCONFIG;
    private com.veltera.types.NumericVar TH_E_DEBUG_CODE_PREFIX;
    private com.veltera.types.PicX WRK_CLIBOARD;
    private com.veltera.types.NumericVar SIZE_PROMPT;
    private com.veltera.gui.server.BaseGUIControl SA_CMB_FLATLAF_TYPE;
    private com.veltera.gui.server.BaseGUIControl RD_EF_CONFIG;
    private com.veltera.gui.server.BaseGUIControl TH_EF_LCONFIG;
    private com.veltera.gui.server.BaseGUIControl TH_PB_LCONFIG;
    private com.veltera.gui.server.BaseGUIControl TH_EF_DEBUGPORT;
    private com.veltera.gui.server.BaseGUIControl TH_CB_REMOTE_SOURCE;
    private com.veltera.gui.server.BaseGUIControl TH_EF_DEBUG_CODE_PREFIX;
    private com.veltera.gui.server.BaseGUIControl TH_PB_DEBUG_CODE_PREFIX;
    private com.veltera.gui.server.BaseGUIControl EF_COMMAND;
    private com.veltera.gui.server.BaseGUIControl EF_CLIPBOARD;
    static final com.veltera.types.NumericVar $11$ = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);
    static final com.veltera.types.NumericVar $13$ = com.veltera.rts.Factory.getNumLiteral(1L, 1, 0, false);
    static final com.veltera.types.NumericVar $14$ = com.veltera.rts.Factory.getNumLiteral(2L, 1, 0, false);
    static final com.veltera.types.NumericVar $331$ = com.veltera.rts.Factory.getNumLiteral(1000L, 4, 0, false);
    static final com.veltera.types.PicX $715$ = com.veltera.rts.Factory.getStrLiteral("java.class.path");
    static final com.veltera.types.PicX $712$ = com.veltera.rts.Factory.getStrLiteral(" -J");
    static final com.veltera.types.PicX $602$ = com.veltera.rts.Factory.getStrLiteral("-");
    static final com.veltera.types.NumericVar $29$ = com.veltera.rts.Factory.getNumLiteral(-1L, 1, 0, false);
    static final com.veltera.types.PicX $714$ = com.veltera.rts.Factory.getStrLiteral("path.separator");
    static final com.veltera.types.PicX $550$ = com.veltera.rts.Factory.getFigurativeSpace();
    static final com.veltera.types.PicX $168$ = com.veltera.rts.Factory.getStrLiteral("Y");
    static final com.veltera.types.PicX $710$ = com.veltera.rts.Factory.getStrLiteral("-j");
    static final com.veltera.types.PicX $709$ = com.veltera.rts.Factory.getStrLiteral("-j-");
    static final com.veltera.types.PicX $584$ = com.veltera.rts.Factory.getStrLiteral("--flatlaf");
    static final com.veltera.types.PicX $711$ = com.veltera.rts.Factory.getStrLiteral("-J");
    static final com.veltera.types.PicX $708$ = com.veltera.rts.Factory.getStrLiteral("-J-");
    static final com.veltera.types.PicX $232$ = com.veltera.rts.Factory.getStrLiteral(" ");
    static final com.veltera.types.PicX $247$ = com.veltera.rts.Factory.getStrLiteral("velteRa launcher");

    private final int TH_CB_LC_LINK_TO() throws GotoException {
        // Both the config entry field and its push button are enabled only when TH_LC is 1; any
        // other value disables them.
        if (TH_LC.tolong() == $13$.theValue.lnUnscValue) {
            TH_E_LCONFIG.set(1L);
        } else {
            TH_E_LCONFIG.setAllZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(TH_EF_LCONFIG).modifyEnabled(TH_E_LCONFIG).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_PB_LCONFIG).modifyEnabled(TH_E_LCONFIG).endModify();
        // Every field and check box handler ends in UPDATE_COMMAND, so the command preview is
        // rebuilt after each change.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_DEBUG_LINK_TO() throws GotoException {
        ENABLE_DISABLE_TH_DEBUG_FIELD();
        UPDATE_COMMAND();
        return 0;
    }

    private final int ENABLE_DISABLE_TH_DEBUG_FIELD() throws GotoException {
        // The debug prefix, port and remote-source controls are enabled only when debugging is
        // both selected and allowed by TH_E_DEBUG.
        if (TH_DEBUG.tolong() == $13$.theValue.lnUnscValue && TH_E_DEBUG.theValue.lnUnscValue == $13$.theValue.lnUnscValue) {
            TH_E_DEBUG_CODE_PREFIX.set(1L);
        } else {
            TH_E_DEBUG_CODE_PREFIX.setAllZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(TH_EF_DEBUG_CODE_PREFIX).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_PB_DEBUG_CODE_PREFIX).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_EF_DEBUGPORT).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_CB_REMOTE_SOURCE).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();
        return 0;
    }

    private final int SA_EF_DEBUG_CODE_PREFIX_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_CONFIG_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_PGM_NAME_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_PGM_ARGUMENT_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_JAVA_OPTION_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_IP_ADRESS_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_DEBUG_PORT_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_DEBUG_CODE_PREFIX_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_CB_REMOTE_SOURCE_LINK_TO() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_JAVA_OPTION_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CMB_LAF_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_PORT_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_HOSTNAME_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_CONFIG_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_LCONFIG_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_DEBUG_CODE_PREFIX_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_REMOTE_SOURCE_LINK_TO() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_PGM_NAME_AFT_PROC_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_PGM_ARGUMENT_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_JAVA_OPTION_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_NODISCONNECTERR_LINK_TO() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int MENU_COPY_COMMAND_LINK_TO() throws GotoException {
        // The command text is read back from the screen field, so manual edits made in EF_COMMAND
        // are what get copied.
        ScrFactory.getGUIEnviroment().inquireControl(EF_COMMAND).getUsing(STATUS_COMMAND, "NO_TABLE").endInquire();

        // Only the part of STATUS_COMMAND after the first SIZE_PROMPT bytes is copied, so the
        // prompt shown in front of the command is left out of the clipboard text.
        STATUS_COMMAND.sub((int) SIZE_PROMPT.theValue.lnUnscValue).moveTo(WRK_CLIBOARD);

        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyUsing(WRK_CLIBOARD, "NO_TABLE").endModify();

        // The cursor property is set to -1 before the ACTION call and back to 1 afterwards; the
        // action is sent to EF_CLIPBOARD between these two changes.
        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyProp("CURSOR", $29$).endModify();

        // Sends ACTION with value 2 to the clipboard field, using the same key, screen and event
        // status areas as the rest of the screen.
        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, "ACTION", $14$).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyProp("CURSOR", $13$).endModify();
        return 0;
    }

    private final int SA_CMB_LAF_AFT_PROC() throws GotoException {
        // Only bytes 1 through 20 of SA_LAF are compared against "--flatlaf", so the byte at
        // offset 0 plays no part in deciding whether the FlatLaf type combo is shown.
        if (com.veltera.rts.Factory.cmp(SA_LAF.getMemory(), 1, 20, $584$.getMemory(), 0, $584$.length()) == 0) {
            SA_V_FLATLAF_TYPE.set(1L);
        } else {
            SA_V_FLATLAF_TYPE.setZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_FLATLAF_TYPE).modifyVisible(SA_V_FLATLAF_TYPE).endModify();
        UPDATE_COMMAND();
        return 0;
    }

    /**
     * Replaces every "-J-" and then every "-j-" with "-", so "-J-Xmx512m" becomes "-Xmx512m"; the
     * uppercase pass runs first, but both patterns are handled either way.
     */
    private final int NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J() throws GotoException {
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$REPLACE_ALL", null, new Object[] { NORM_JAVA_OPTION.byRef(), $708$.byVal(), $602$.byVal() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$REPLACE_ALL", null, new Object[] { NORM_JAVA_OPTION.byRef(), $709$.byVal(), $602$.byVal() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        return 0;
    }

    private final int NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J() throws GotoException {
        // Splits the options on spaces and gives each one a -J prefix, turning a leading -j into -J
        JO_POINTER.set(1L);
        NORM_JAVA_OPTION2.setSpace();
        do {
            SUB_JAVA_OPTION.setSpace();
            NORM_JAVA_OPTION.unstringByte(new com.veltera.types.CobolVar[] { $232$ }, new boolean[] { false }, new com.veltera.types.CobolVar[] { SUB_JAVA_OPTION }, new com.veltera.types.CobolVar[] { null }, new com.veltera.types.NumericVar[] { null }, JO_POINTER, null, false);
            // The loop ends when the pointer passes the 1000-byte field or the next token is all
            // spaces, so the trailing blanks of a short option string never become empty -J
            // entries.
            if ((JO_POINTER.theValue.lnUnscValue > $331$.theValue.lnUnscValue) || com.veltera.rts.Factory.cmp(SUB_JAVA_OPTION.getMemory(), 0, 1000, $550$.getMemory(), 0, $550$.length()) == 0)
                break;
            // A lowercase -j at the start of a token is overwritten in place with -J, so the check
            // that follows treats both spellings alike.
            if (com.veltera.rts.Factory.cmp(SUB_JAVA_OPTION.getMemory(), 0, 2, $710$.getMemory(), 0, $710$.length()) == 0) {
                com.veltera.rts.Factory.cp($711$.getMemory(), SUB_JAVA_OPTION.getMemory(), 0, 2);
            }
            if (com.veltera.rts.Factory.cmp(SUB_JAVA_OPTION.getMemory(), 0, 2, $711$.getMemory(), 0, $711$.length()) == 0) {
                // The token already carries -J, so it is only appended after a space; the
                // delimiter of spaces on the first source drops the trailing blanks of the
                // accumulated result.
                NORM_JAVA_OPTION2.stringByte(new com.veltera.types.CobolVar[] { NORM_JAVA_OPTION2.copy(), $232$, SUB_JAVA_OPTION }, new com.veltera.types.CobolVar[] { $550$, null, null }, new boolean[] { true, false, false }, null, false);
            } else {
                // A token without -J gets " -J" in front of it, so an input of "-Xmx512m" becomes
                // " -J-Xmx512m".
                NORM_JAVA_OPTION2.stringByte(new com.veltera.types.CobolVar[] { NORM_JAVA_OPTION2.copy(), $712$, SUB_JAVA_OPTION }, new com.veltera.types.CobolVar[] { $550$, null, null }, new boolean[] { true, false, false }, null, false);
            }
        } while (true);
        // The result is copied back over the first 1000 bytes of NORM_JAVA_OPTION, so callers read
        // the normalized text from the same field they filled.
        System.arraycopy(NORM_JAVA_OPTION2.getMemory(), 0, NORM_JAVA_OPTION.getMemory(), 0, 1000);
        return 0;
    }

    private final int TH_EF_DEBUGPORT_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_CB_C_LINK_TO() throws GotoException {
        ENABLE_DISABLE_RD_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_CONFIG_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_PB_CONFIG_LINK_TO() throws GotoException {
        OPNSAV_FILENAME.setSpace();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.setSpace();
        OPNSAV_TITLE.setSpace();
        OPNSAV_FILTERS.setSpace();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.setSpace();
        OPNSAV_BASENAME.setSpace();
        // The title text is copied at offset 270, with a length of 80, inside OPNSAV_TITLE's
        // memory, after every open/save field has been cleared.
        com.veltera.rts.Factory.cp($247$.getMemory(), OPNSAV_TITLE.getMemory(), 270, 80);
        try {
            ((com.veltera.types.CobolVar) com.veltera.rts.Factory.call("C$OPENSAVEBOX", null, new Object[] { $14$.byVal(), OPENSAVE_DATA.byRef() })).moveTo(OPENSAVE_STATUS);
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        // A status of zero or below leaves RD_CONFIG and the command unchanged; only a positive
        // status copies the chosen file name into the config field.
        if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
            OPNSAV_FILENAME.moveTo(RD_CONFIG);
            ScrFactory.getGUIEnviroment().modifyControl(RD_EF_CONFIG).modifyUsing(RD_CONFIG, "NO_TABLE").endModify();
            UPDATE_COMMAND();
        }
        return 0;
    }

    private final int EF_COMMAND_EVT_CMD_GOTO() throws GotoException {
        return 0;
    }

    private final int SA_EF_DEB_JAVA_OPTION_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_DEB_JAVA_OPTION_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    private final int TEST_EXECUTION_REQUIREMENTS() throws GotoException {
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
        // A "Y" in the terminal abilities filler turns off remote options; RETREIVE_ENVRINMENT
        // then also turns off the debug prefix, utility name and FlatLaf type.
        if (FILLER$2067.compareTo($168$) == 0) {
            SA_E_REMOTE.setZero();
        }
        return 0;
    }

    /**
     * Environment defaults are loaded first, then the path separator, class path and runtime
     * version, and last the enable flags that depend on SA_E_REMOTE.
     */
    private final int RETREIVE_ENVRINMENT() throws GotoException {
        LOAD_DEFUALT_FROM_ENVIRONMENT();
        com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[] { $714$.byVal(), PATH_SEPARATOR.byRef() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }

        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[] { $715$.byVal(), CLASSPATH.byRef() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$VERSION", null, new com.veltera.types.CobolVar[] { VERSION.byRef() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        SA_E_DEBUG.set(1L);
        TH_E_DEBUG.set(1L);
        // When remote support is off, the FlatLaf type is disabled together with the two utility
        // fields; otherwise only the FlatLaf type is enabled here.
        if (SA_E_REMOTE.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            SA_E_DEBUG_CODE_PREFIX.setZero();
            SA_E_UTILITY_NAME.setZero();
            SA_E_FLATLAF_TYPE.setZero();
        } else {
            SA_E_FLATLAF_TYPE.set(1L);
        }
        return 0;
    }

    private final int SCREEN_1_AFT_INIT_DATA() throws GotoException {
        return 0;
    }

}
