package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class VUDBCCFG implements IsInitial,VelteraCall,VelteraClass {
    private NumericVar RETURN_CODE;
    private PicX OPERATING_SYSTEM;
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private PicX INI_FILE;
    private PicX INI_FILE_BK;
    private NumericVar DB_IDX;
    private NumericVar DB_COUNT;
    private PicX DB_NAME;
    private PicX DB_HOST;
    private PicX DB_PORT;
    private PicX DB_XFDDIR;
    private PicX DB_FPREF;
    private PicX DB_FSUF;
    private PicX DB_FCASE;
    private PicX DB_FLAGS;
    private PicX DB_CHRSET;
    private PicX DB_JBDATE;
    private PicX DB_SIGN;
    private PicX DB_STRNUL;
    private PicX DB_MOC;
    private PicX DB_READO;
    private PicX DB_TRACE;
    private PicX SCR_SETTINGS;
    private PicX SCR_XFDDIR;
    private PicX SCR_FPREF;
    private PicX SCR_SETTINGS_BK;
    private PicX PROP_NAME;
    private PicX PROP_VALUE;
    private NumericVar TV_ITM;
    private NumericVar settingsOk;
    private NumericVar OPEN_KEY_HANDLE;
    private NumericVar SUBKEY_HANDLE;
    private NumericVar STATUS_CODE;
    private PicX SUBKEY_NAME;
    private NumericVar NAME_SIZE;
    private NumericVar DATA_TYPE;
    private NumericVar CONT;
    private NumericVar PARAM_LENGTH;
    private BaseGUIControl TV;
    static final PicX READ_ONLY_VALUE_NAME = Factory.getStrLiteral("ReadOnly");
    static final PicX BACKUP_FAILED_MSG = Factory.getStrLiteral("udbc.ini backup failed: ");
    static final PicX FILE_PREFIX_NAME = Factory.getStrLiteral("FilePrefix");
    static final PicX PORT_NAME = Factory.getStrLiteral("Port");
    static final PicX JULIAN_DEFAULT_DATE = Factory.getStrLiteral("1900/01/01");
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar BITMAP_MODE = Factory.getNumLiteral(3L,1,0,false);
    static final PicX FILE_PREFIX_SPACES_MSG = Factory.getStrLiteral("File Prefix contains spaces, enclose it in double quotes");
    static final PicX CHARSET_NAME = Factory.getStrLiteral("CharSet");
    static final PicX WIN98_NAME = Factory.getStrLiteral("Windows 98");
    static final PicX CBL_FLAGS_NAME = Factory.getStrLiteral("CblFlags");
    static final PicX SIGNED_INDEX_NAME = Factory.getStrLiteral("SignedIndex");
    static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
    static final PicX spaces = Factory.getFigurativeSpace();
    static final PicX JULIAN_BASE_DATE_NAME = Factory.getStrLiteral("JulianBaseDate");
    static final PicX NULL_BYTE = Factory.getStrLiteral(new byte[]{0});
    static final PicX DOUBLE_QUOTE = Factory.getStrLiteral("\"");
    static final PicX MAX_OPEN_CACHE_NAME = Factory.getStrLiteral("MaxOpenCache");
    static final PicX WIN_ME_NAME = Factory.getStrLiteral("Windows Me");
    static final PicX NO = Factory.getStrLiteral("No");
    static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
    static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
    static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
    static final PicX EFD_DIR_SPACES_MSG = Factory.getStrLiteral(
        "EFD Dir. contains spaces, enclose it in double quotes");
    static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
    static final PicX DASH_DCA = Factory.getStrLiteral("-Dca");
    static final PicX STRINGS_NOT_NULL_NAME = Factory.getStrLiteral("StringsNotNull");
    static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
    static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
    static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
    static final PicX YES = Factory.getStrLiteral("Yes");
    static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
    static final PicX BAK_EXTENSION = Factory.getStrLiteral(".bak");
    static final PicX FILE_SUFFIX_NAME = Factory.getStrLiteral("FileSuffix");
    static final PicX HOSTNAME_NAME = Factory.getStrLiteral("Hostname");
    static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
    static final PicX REG_ERROR_MSG = Factory.getStrLiteral("Error writing registry");
    static final PicX EFD_DIRECTORY_NAME = Factory.getStrLiteral("EfdDirectory");
    static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
    static final PicX INI_EXTENSION = Factory.getStrLiteral(".ini");
    static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95");
    /**
     * Copies the ini file to a ".bak" file of the same base name before it is rewritten.
     */
    private final int BACKUP_INI() throws GotoException {
        INI_FILE_BK.defaultInitialize();
        // The backup name is the ini name up to ".ini" followed by ".bak", so "udbc.ini" becomes
        // "udbc.bak". The field is cleared first so no bytes of an earlier, longer name remain.
        INI_FILE_BK.string(new CobolVar[]{INI_FILE,BAK_EXTENSION},
             new CobolVar[]{INI_EXTENSION,null},new boolean[]{false,
            false},null,false);
        try
        {
            RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[]{
                INI_FILE.byRef(),INI_FILE_BK.byRef()}));
        }
        catch(
            CallOverflowException co)
        {
            // A call overflow is rethrown unchecked, so the method only declares GotoException.
            // Every Factory.call below is wrapped the same way.
            throw new WrapperException(co);
        }
        // A nonzero C$COPY result is only shown to the user. The method still returns 0.
        if(RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().display(null,0,true,"" + BACKUP_FAILED_MSG + RETURN_CODE);
        }
        return 0;
    }
    /**
     * Saves only when CHECK_SETTINGS passes. The operating system name decides between the ini
     * file and the registry.
     */
    private final int SAVE_CHANGES() throws GotoException {
        ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(
            TV_ITM,"NO_TABLE").endInquire();
        // The hidden data of the selected tree item is the index into the DB tables.
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).
            getProp("HIDDEN-DATA",DB_IDX).endInquire();
        CHECK_SETTINGS();
        if(settingsOk.compareTo(ONE) == 0) {
            SCR_TO_DB();
            // Any name not in this list is saved to the ini file, and only the listed Windows
            // names go to the registry. A new Windows name has to be added here or its settings go
            // to the file.
            if(OPERATING_SYSTEM.compareTo(WIN_NT_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN95_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN98_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN_ME_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN2000_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WINXP_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WINDOWS_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN7_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN8_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN81_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN10_NAME) != 0  && 
                OPERATING_SYSTEM.compareTo(WIN11_NAME) != 0 ) {
                SAVE_FILE();
            } else {
                SAVE_REGISTRY();
            }
            // The backup copy is refreshed only when the checks pass. The 4525 bytes must match
            // the length of both settings records.
            System.arraycopy(SCR_SETTINGS.getMemory(),0,SCR_SETTINGS_BK.getMemory(),
                0,4525);
        }
        return 0;
    }
    /**
     * Sets settingsOk to 1 when both the file prefix and the EFD directory pass. Otherwise it sets
     * settingsOk to 0 and sets CONTROL_ID and ACCEPT_CONTROL for the field that failed.
     */
    private final int CHECK_SETTINGS() throws GotoException {
        settingsOk.set(1L);
        CONT.defaultInitialize();
        // Counts only the spaces inside the value, since trimming drops the leading and trailing
        // ones first.
        Functions.trim(SCR_FPREF).inspect(new NumericVar[]{CONT},new int[]{1},
            new CobolVar[]{spaces},new CobolVar[]{null},new CobolVar[]
            {null},new boolean[]{false});
        // a value containing spaces must start and end with a double quote
        if(CONT.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
            PARAM_LENGTH.set(Functions.trim(SCR_FPREF).length());
            // Offset 389 is where this field starts in memory, so with a trimmed length of 10 the
            // closing quote must be at byte 398. The check reads the field's first byte, so it
            // holds for left-aligned values.
            if(Factory.cmp(SCR_FPREF.getMemory(),389,1,DOUBLE_QUOTE.getMemory(),
                0,DOUBLE_QUOTE.length()) != 0 || Factory.cmp(SCR_FPREF.getMemory(),
                389 + PARAM_LENGTH.num().intValue() - 1,1,DOUBLE_QUOTE.getMemory(),
                0,DOUBLE_QUOTE.length()) != 0) {
                ScrFactory.getGUIMessageBox().setText("" + FILE_PREFIX_SPACES_MSG).
                    setIcon(BITMAP_MODE).setAcceptTimeout(null).isCp(
                    false).show(null);
                settingsOk.set(0L);
                CONTROL_ID.set(101L);
                ACCEPT_CONTROL.set(4L);
            }
        }
        // The directory is checked only after the prefix passes. When both are wrong, only the
        // prefix message appears and CONTROL_ID points at it.
        if(settingsOk.compareTo(ONE) == 0) {
            CONT.defaultInitialize();
            Functions.trim(SCR_XFDDIR).inspect(new NumericVar[]{CONT},new int[]{
                1},new CobolVar[]{spaces},new CobolVar[]{null},new CobolVar[]
                {null},new boolean[]{false});
            if(CONT.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
                PARAM_LENGTH.set(Functions.trim(SCR_XFDDIR).length());
                // Same quote rule as the prefix, with this field starting at offset 133.
                if(Factory.cmp(SCR_XFDDIR.getMemory(),133,1,DOUBLE_QUOTE.getMemory(),
                    0,DOUBLE_QUOTE.length()) != 0 || Factory.cmp(SCR_XFDDIR.getMemory(),
                    133 + PARAM_LENGTH.num().intValue() - 1,1,
                    DOUBLE_QUOTE.getMemory(),0,DOUBLE_QUOTE.length()) != 0) {
                    ScrFactory.getGUIMessageBox().setText("" + EFD_DIR_SPACES_MSG).
                        setIcon(BITMAP_MODE).setAcceptTimeout(null).isCp(
                        false).show(null);
                    settingsOk.set(0L);
                    CONTROL_ID.set(100L);
                    ACCEPT_CONTROL.set(4L);
                }
            }
        }
        return 0;
    }
    /**
     * Deletes the subkeys under the open key, then creates one subkey per non-blank DB name
     * holding its non-default values.
     */
    private final int SAVE_REGISTRY() throws GotoException {
        REG_OPEN();
        // DB_IDX is reused as a counter here, so the index read from the tree in SAVE_CHANGES is
        // overwritten.
        ONE.moveTo(DB_IDX);
        // remove the existing subkeys until the enumeration fails
        while(ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
            try
            {
                ((CobolVar) Factory.call("REG_ENUM_KEY",null,new CobolVar[]{
                    OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),
                    NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
            catch(
                CallOverflowException co)
            {
                throw new WrapperException(co);
            }
            if(STATUS_CODE.theValue.lnUnscValue != ZERO.theValue.
                lnUnscValue) break;
            try
            {
                ((CobolVar) Factory.call("REG_DELETE_KEY",null,new CobolVar[]{
                    OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef()})).
                    moveTo(STATUS_CODE);
            }
            catch(
                CallOverflowException co)
            {
                throw new WrapperException(co);
            }
            if(STATUS_CODE.theValue.lnUnscValue != ZERO.theValue.
                lnUnscValue) {
                ScrFactory.getGUIMessageBox().setText("" + REG_ERROR_MSG).
                    setIcon(BITMAP_MODE).setAcceptTimeout(null).isCp(
                    false).show(null);
                // A failed delete shows a message and ends the whole run with the current
                // RETURN_CODE. No further subkeys are touched after that.
                finalize();
                throw new StopRunException(RETURN_CODE.toint());
            }
            DB_IDX.addToMe(1L);
        }
        ONE.moveTo(DB_IDX);
        while(DB_IDX.tolong() <= DB_COUNT.tolong()) {
            // Blank entries get no subkey, so once the deletes above have run they are gone from
            // the registry.
            if(DB_NAME.at(DB_IDX.num().intValue()).compareTo(
                spaces) != 0) {
                SUBKEY_NAME.defaultInitialize();
                // Trailing spaces become NUL bytes in the table entry itself. The STRING below
                // stops at the first NUL, so SUBKEY_NAME gets the bare name, for example "PROD"
                // without its padding.
                DB_NAME.at(DB_IDX.num().intValue()).inspectTrailing(
                    spaces,NULL_BYTE,null,null,false);
                SUBKEY_NAME.string(new CobolVar[]{DB_NAME.at(DB_IDX.num().
                    intValue())},new CobolVar[]{NULL_BYTE},new boolean[]
                    {false},null,false);
                try
                {
                    ((CobolVar) Factory.call("REG_CREATE_KEY",null,
                        new CobolVar[]{OPEN_KEY_HANDLE.byRef(),
                        SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef()})).
                        moveTo(STATUS_CODE);
                }
                catch(
                    CallOverflowException co)
                {
                    throw new WrapperException(co);
                }
                if(STATUS_CODE.theValue.lnUnscValue != ZERO.theValue.
                    lnUnscValue) {
                    ScrFactory.getGUIMessageBox().setText("" + REG_ERROR_MSG).
                        setIcon(BITMAP_MODE).setAcceptTimeout(null).
                        isCp(false).show(null);
                    finalize();
                    throw new StopRunException(RETURN_CODE.toint());
                }
                // DATA_TYPE is set once per subkey and used by every REG_SET call below.
                DATA_TYPE.set(1L);
                // Each value is written only when it differs from its default: blank, flagZero,
                // "-Dca", ansi, "1900/01/01", or only Yes (No for ReadOnly). A value that is
                // missing under the subkey therefore means its default.
                if(DB_HOST.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(HOSTNAME_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_HOST.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_PORT.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(PORT_NAME.getMemory(),PROP_NAME.getMemory()
                        ,0,32);
                    DB_PORT.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_XFDDIR.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(EFD_DIRECTORY_NAME.getMemory(),
                        PROP_NAME.getMemory(),0,32);
                    DB_XFDDIR.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FPREF.at(DB_IDX.num().intValue()).compareTo(
                    spaces) != 0) {
                    Factory.cp(FILE_PREFIX_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_FPREF.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FSUF.at(DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    Factory.cp(FILE_SUFFIX_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_FSUF.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FCASE.at(DB_IDX.num().intValue()).compareTo(
                    flagZero) != 0) {
                    Factory.cp(fileCaseName.getMemory(),PROP_NAME.getMemory(
                        ),0,32);
                    DB_FCASE.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_FLAGS.at(DB_IDX.num().intValue()).compareTo(DASH_DCA) != 0) {
                    Factory.cp(CBL_FLAGS_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_FLAGS.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_CHRSET.at(DB_IDX.num().intValue()).compareTo(
                    ansi) != 0) {
                    Factory.cp(CHARSET_NAME.getMemory(),PROP_NAME.getMemory(
                        ),0,32);
                    DB_CHRSET.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_JBDATE.at(DB_IDX.num().intValue()).compareTo(
                    JULIAN_DEFAULT_DATE) != 0) {
                    Factory.cp(JULIAN_BASE_DATE_NAME.getMemory(),
                        PROP_NAME.getMemory(),0,32);
                    DB_JBDATE.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_SIGN.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    Factory.cp(SIGNED_INDEX_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_SIGN.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_STRNUL.at(DB_IDX.num().intValue()).compareTo(
                    YES) == 0) {
                    Factory.cp(STRINGS_NOT_NULL_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_STRNUL.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_MOC.at(DB_IDX.num().intValue()).compareTo(spaces) != 0) {
                    Factory.cp(MAX_OPEN_CACHE_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_MOC.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_READO.at(DB_IDX.num().intValue()).compareTo(NO) == 0) {
                    Factory.cp(READ_ONLY_VALUE_NAME.getMemory(),PROP_NAME.
                        getMemory(),0,32);
                    DB_READO.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
                if(DB_TRACE.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
                    Factory.cp(sqlTraceName.getMemory(),PROP_NAME.getMemory(
                        ),0,32);
                    DB_TRACE.at(DB_IDX.num().intValue()).moveTo(PROP_VALUE);
                    REG_SET();
                }
            }
            DB_IDX.addToMe(1L);
        }
        return 0;
    }
    /**
     * Writes PROP_NAME with PROP_VALUE under SUBKEY_HANDLE, using the current DATA_TYPE. The
     * caller fills PROP_NAME and PROP_VALUE first.
     */
    private final int REG_SET() throws GotoException {
        DATA_SIZE.setZero();
        // Trailing spaces in PROP_VALUE become NULs, and DATA_SIZE then tallies the bytes before
        // the first NUL. For example, "5432" in a padded field gives a size of 4.
        PROP_VALUE.inspectTrailing(spaces,NULL_BYTE,null,null,false);
        PROP_VALUE.inspect(new NumericVar[]{DATA_SIZE},new int[]{4},new CobolVar[]
            {null},new CobolVar[]{NULL_BYTE},new CobolVar[]{null},new boolean[]
            {false});
        try
        {
            ((CobolVar) Factory.call("REG_SET_VALUE_EX",null,new CobolVar[]{
                SUBKEY_HANDLE.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),
                DATA_SIZE.byRef(),PROP_NAME.byRef()})).moveTo(STATUS_CODE);
        }
        catch(
            CallOverflowException co)
        {
            throw new WrapperException(co);
        }
        return 0;
    }
}
