package com.veltera.lib;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Working storage and screens of the database configuration program. Each data item is a view onto
 * a fixed byte buffer, so the offsets and lengths below are the contract between items that share
 * memory.
 */
public class VUDBCCFG implements IsInitial , VelteraCall , VelteraClass {
    private byte[] RETURN_CODE_BYTES;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    /**
     * Allocated in the field initializer, which Java runs before the constructor body, so the
     * buffer already exists when INI and INI-LINE are laid over it.
     */
    byte[] INI_DATA = Factory.getMem(1024);
    private PicX INI;
    private PicX INI_LINE;
    private byte[] SYSTEM_INFORMATION_BYTES;
    private PicX SYSTEM_INFORMATION;
    private PicX OPERATING_SYSTEM;
    private NumericVar RUNTIME_MAJOR_VERSION;
    private NumericVar RUNTIME_MINOR_VERSION;
    private byte[] EVENT_STATUS_BYTES;
    private PicX EVENT_STATUS;
    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_DATA_2;
    private NumericVar EVENT_ACTION;
    private byte[] SCREEN_CONTROL_BYTES;
    private PicX SCREEN_CONTROL;
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private byte[] MENU_HANDLE_BYTES;
    private NumericVar MENU_HANDLE;
    private byte[] SUB_HANDLE_1_BYTES;
    private NumericVar SUB_HANDLE_1;
    private byte[] WFONT_DATA_BYTES;
    private PicX WFONT_DATA;
    private NumericVar WFONT_DEVICE;
    private NumericVar WFONT_SIZE;
    private NumericVar WFONT_SCALE_X;
    private NumericVar WFONT_SCALE_Y;
    private byte[] OPENSAVE_DATA_BYTES;
    private PicX OPENSAVE_DATA;
    private PicX OPNSAV_FILENAME;
    private NumericVar OPNSAV_FLAGS;
    private PicX OPNSAV_DEFAULT_EXT;
    private PicX OPNSAV_TITLE;
    private PicX OPNSAV_FILTERS;
    private NumericVar OPNSAV_DEFAULT_FILTER;
    private PicX OPNSAV_DEFAULT_DIR;
    private PicX OPNSAV_BASENAME;
    private byte[] USER_HOME_BYTES;
    private PicX USER_HOME;
    private byte[] INI_FILE_BYTES;
    private PicX INI_FILE;
    private byte[] INI_FILE_BK_BYTES;
    private PicX INI_FILE_BK;
    private byte[] FVER_BYTES;
    private PicX FVER;
    private byte[] LABEL_FONT_BYTES;
    private NumericVar LABEL_FONT;
    private byte[] DB_IDX_BYTES;
    private NumericVar DB_IDX;
    private byte[] DB_COUNT_BYTES;
    private NumericVar DB_COUNT;
    private byte[] DB_SETTINGS_BYTES;
    private PicX DB_SETTINGS;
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
    private byte[] SCR_SETTINGS_BYTES;
    private PicX SCR_SETTINGS;
    private PicX SCR_HOST;
    private PicX SCR_PORT;
    private PicX SCR_XFDDIR;
    private PicX SCR_FPREF;
    private PicX SCR_FSUF;
    private PicX SCR_FCASE;
    private PicX SCR_FLAGS;
    private PicX SCR_CHRSET;
    private PicX SCR_JBDATE;
    private NumericVar SCR_SIGN;
    private NumericVar SCR_STRNUL;
    private PicX SCR_MOC;
    private NumericVar SCR_READO;
    private NumericVar SCR_TRACE;
    private byte[] SCR_SETTINGS_BK_BYTES;
    private PicX SCR_SETTINGS_BK;
    private PicX BAK_HOST;
    private PicX BAK_PORT;
    private PicX BAK_XFDDIR;
    private PicX BAK_FPREF;
    private PicX BAK_FSUF;
    private PicX BAK_FCASE;
    private PicX BAK_FLAGS;
    private PicX BAK_CHRSET;
    private PicX BAK_JBDATE;
    private NumericVar BAK_SIGN;
    private NumericVar BAK_STRNUL;
    private PicX BAK_MOC;
    private NumericVar BAK_READO;
    private NumericVar BAK_TRACE;
    private byte[] PROP_NAME_BYTES;
    private PicX PROP_NAME;
    private byte[] PROP_VALUE_BYTES;
    private PicX PROP_VALUE;
    private byte[] USR_RESPONSE_BYTES;
    private NumericVar USR_RESPONSE;
    private byte[] KEY_STATUS_BYTES;
    private NumericVar KEY_STATUS;
    private byte[] FILE_STATUS_BYTES;
    private PicX FILE_STATUS;
    private byte[] H_TOOLS_BYTES;
    private NumericVar H_TOOLS;
    private NumericVar I;

    public VUDBCCFG() {
        // working-storage items
        INI = Factory.getVarAlphanum(INI_DATA, 0, 1024, false, null, null, null, "INI", false, false);
        // INI-LINE spans the same 1024 bytes as INI rather than a part of it, so a write through
        // either one overwrites the other.
        INI_LINE = Factory.getVarAlphanum(INI, 0, 1024, false, null, null, null, "INI-LINE", false, false);
        SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
        // Only three parts of the 68-byte block are mapped: OPERATING-SYSTEM in bytes 0 to 9, and
        // the two-digit major and minor versions at 38 and 40.
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null,
                "SYSTEM-INFORMATION", false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null,
                "OPERATING-SYSTEM", false, false);
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false, null, null, null,
                "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false, null, null, null,
                "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        EVENT_STATUS_BYTES = Factory.getMem(25);
        // In this 25-byte block EVENT-TYPE is the 4-byte binary at 0, EVENT-DATA-2 the signed
        // 8-byte value at 16 and EVENT-ACTION the single byte at 24, ending exactly at 25. Bytes 4
        // to 15 carry no field here.
        EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS_BYTES, 0, 25, false, null, null, null, "EVENT-STATUS", false,
                false);
        EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null, null, null, "EVENT-TYPE", false, 9, 0, false,
                false, false);
        EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null, null, null, "EVENT-DATA-2", false, 18, 0,
                true, false, false);
        EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null, null, null, "EVENT-ACTION", false, 2, 0,
                false, false, false);
        SCREEN_CONTROL_BYTES = Factory.getMem(10);
        // ACCEPT-CONTROL is one display digit at offset 0 and CONTROL-ID the 2-byte binary in
        // bytes 8 and 9. Bytes 1 to 7 carry no field here.
        SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL_BYTES, 0, 10, false, null, null, null, "SCREEN-CONTROL",
                false, false);
        ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false, null, null, null, "ACCEPT-CONTROL",
                false, 1, 0, false, false, false);
        CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false, null, null, null, "CONTROL-ID", false, 4, 0,
                false, false, false);
        MENU_HANDLE_BYTES = Factory.getMem(4);
        MENU_HANDLE = Factory.getVarBinary(MENU_HANDLE_BYTES, 0, 4, false, null, null, null, "MENU-HANDLE", false, 9, 0,
                true, false, false, false);
        SUB_HANDLE_1_BYTES = Factory.getMem(4);
        SUB_HANDLE_1 = Factory.getVarBinary(SUB_HANDLE_1_BYTES, 0, 4, false, null, null, null, "SUB-HANDLE-1", false, 9, 0,
                true, false, false, false);
        WFONT_DATA_BYTES = Factory.getMem(62);
        // The four parts sit at fixed offsets 0, 38, 54 and 58, and the two 4-byte floats end at
        // byte 62, the full length of the block.
        WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_BYTES, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
        WFONT_DEVICE = Factory.getVarObject(WFONT_DATA, 0, 4, false, FONT_TYPE_DEFAULT, null, null, "WFONT-DEVICE", false, 10, 0,
                false, false, false);
        WFONT_SIZE = Factory.getVarCompX(WFONT_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false,
                false, false);
        WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, ZERO, null, null, "WFONT-SCALE-X", false, 13, 0,
                true, false, false);
        WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, ZERO, null, null, "WFONT-SCALE-Y", false, 13, 0,
                true, false, false);
        OPENSAVE_DATA_BYTES = Factory.getMem(1120);
        // The eight fields tile all 1120 bytes with no gap: 256 + 2 + 12 + 80 + 512 + 2 + 128 +
        // 128. A length change shifts every later offset.
        OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_BYTES, 0, 1120, false, null, null, null, "OPENSAVE-DATA",
                false, false);
        OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME",
                false, false);
        OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, ZERO, null, null, "OPNSAV-FLAGS", false, 4, 0,
                false, false, false);
        OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null,
                "OPNSAV-DEFAULT-EXT", false, false);
        OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", false,
                false);
        OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS",
                false, false);
        OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, ZERO, null, null,
                "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null,
                "OPNSAV-DEFAULT-DIR", false, false);
        OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME",
                false, false);
        USER_HOME_BYTES = Factory.getMem(256);
        USER_HOME = Factory.getVarAlphanum(USER_HOME_BYTES, 0, 256, false, null, null, null, "USER-HOME", false, false);
        INI_FILE_BYTES = Factory.getMem(256);
        INI_FILE = Factory.getVarAlphanum(INI_FILE_BYTES, 0, 256, false, null, null, null, "INI-FILE", false, false);
        INI_FILE_BK_BYTES = Factory.getMem(256);
        INI_FILE_BK = Factory.getVarAlphanum(INI_FILE_BK_BYTES, 0, 256, false, null, null, null, "INI-FILE-BK", false,
                false);
        FVER_BYTES = Factory.getMem(0);
        // Zero-length buffer. As an any-length item, FVER does not get its size from this
        // allocation.
        FVER = Factory.getVarXAnyLength(FVER_BYTES, 0, 0, false, null, null, null, "FVER", false, false);
        LABEL_FONT_BYTES = Factory.getMem(4);
        LABEL_FONT = Factory.getVarObject(LABEL_FONT_BYTES, 0, 4, false, null, null, null, "LABEL-FONT", false, 10, 0,
                false, false, false);
        DB_IDX_BYTES = Factory.getMem(3);
        // Three display digits, so 0 to 999. DB-COUNT is a 4-byte int of up to 9 digits, so if
        // DB-IDX subscripts the table it cannot reach entries past 999.
        DB_IDX = Factory.getVarDisplayAcu(DB_IDX_BYTES, 0, 3, false, null, null, null, "DB-IDX", false, 3, 0, false, false,
                false);
        DB_COUNT_BYTES = Factory.getMem(4);
        DB_COUNT = Factory.getVarInt(DB_COUNT_BYTES, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0, false, false,
                false);
        // DB-SETTINGS table, sized by DB-COUNT
        DB_SETTINGS_BYTES = Factory.getMem(4565);
        // The 4565-byte entry is exactly its fifteen children laid end to end: 32 + 128 + 5 + 256
        // + 4098 + 5 + 1 + 4 + 4 + 10 + 3 + 3 + 10 + 3 + 3. Resizing any child means shifting
        // every offset after it and this total.
        DB_SETTINGS = Factory.getVarAlphanum(DB_SETTINGS_BYTES, 0, 4565, false, null, new int[]{0}, new int[]{0},
                "DB-SETTINGS", false, false);
        DB_NAME = Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[]{0}, new int[]{0}, "DB-NAME", false,
                false);
        DB_NAME.setInDynamic(null);
        DB_HOST = Factory.getVarAlphanum(DB_SETTINGS, 32, 128, false, null, new int[]{0}, new int[]{0}, "DB-HOST",
                false, false);
        DB_HOST.setInDynamic(null);
        DB_PORT = Factory.getVarAlphanum(DB_SETTINGS, 160, 5, false, null, new int[]{0}, new int[]{0}, "DB-PORT", false,
                false);
        DB_PORT.setInDynamic(null);
        DB_XFDDIR = Factory.getVarAlphanum(DB_SETTINGS, 165, 256, false, null, new int[]{0}, new int[]{0}, "DB-XFDDIR",
                false, false);
        DB_XFDDIR.setInDynamic(null);
        DB_FPREF = Factory.getVarAlphanum(DB_SETTINGS, 421, 4098, false, null, new int[]{0}, new int[]{0}, "DB-FPREF",
                false, false);
        DB_FPREF.setInDynamic(null);
        DB_FSUF = Factory.getVarAlphanum(DB_SETTINGS, 4519, 5, false, null, new int[]{0}, new int[]{0}, "DB-FSUF",
                false, false);
        DB_FSUF.setInDynamic(null);
        DB_FCASE = Factory.getVarAlphanum(DB_SETTINGS, 4524, 1, false, null, new int[]{0}, new int[]{0}, "DB-FCASE",
                false, false);
        DB_FCASE.setInDynamic(null);
        DB_FLAGS = Factory.getVarAlphanum(DB_SETTINGS, 4525, 4, false, null, new int[]{0}, new int[]{0}, "DB-FLAGS",
                false, false);
        DB_FLAGS.setInDynamic(null);
        DB_CHRSET = Factory.getVarAlphanum(DB_SETTINGS, 4529, 4, false, null, new int[]{0}, new int[]{0}, "DB-CHRSET",
                false, false);
        DB_CHRSET.setInDynamic(null);
        DB_JBDATE = Factory.getVarAlphanum(DB_SETTINGS, 4533, 10, false, null, new int[]{0}, new int[]{0}, "DB-JBDATE",
                false, false);
        DB_JBDATE.setInDynamic(null);
        DB_SIGN = Factory.getVarAlphanum(DB_SETTINGS, 4543, 3, false, null, new int[]{0}, new int[]{0}, "DB-SIGN",
                false, false);
        DB_SIGN.setInDynamic(null);
        DB_STRNUL = Factory.getVarAlphanum(DB_SETTINGS, 4546, 3, false, null, new int[]{0}, new int[]{0}, "DB-STRNUL",
                false, false);
        DB_STRNUL.setInDynamic(null);
        DB_MOC = Factory.getVarAlphanum(DB_SETTINGS, 4549, 10, false, null, new int[]{0}, new int[]{0}, "DB-MOC", false,
                false);
        DB_MOC.setInDynamic(null);
        DB_READO = Factory.getVarAlphanum(DB_SETTINGS, 4559, 3, false, null, new int[]{0}, new int[]{0}, "DB-READO",
                false, false);
        DB_READO.setInDynamic(null);
        DB_TRACE = Factory.getVarAlphanum(DB_SETTINGS, 4562, 3, false, null, new int[]{0}, new int[]{0}, "DB-TRACE",
                false, false);
        DB_TRACE.setInDynamic(null);
        DB_SETTINGS.setDynamic(DB_COUNT, 0, false, null);
        SCR_SETTINGS_BYTES = Factory.getMem(4525);
        // Mirrors DB-SETTINGS without DB-NAME. Up to SCR-JBDATE each offset is the DB-SETTINGS
        // offset minus 32 (host 32 to 0, jbdate 4533 to 4501). From SCR-SIGN on, the four flags
        // are one numeric digit here but three characters in DB-SETTINGS, so this record is 4565 -
        // 32 - 4 x 2 = 4525 bytes. Values must therefore pass between the two field by field,
        // never as one group.
        SCR_SETTINGS = Factory.getVarAlphanum(SCR_SETTINGS_BYTES, 0, 4525, false, null, null, null, "SCR-SETTINGS", false,
                false);
        SCR_HOST = Factory.getVarAlphanum(SCR_SETTINGS, 0, 128, false, null, null, null, "SCR-HOST", false, false);
        SCR_PORT = Factory.getVarAlphanum(SCR_SETTINGS, 128, 5, false, null, null, null, "SCR-PORT", false, false);
        SCR_XFDDIR = Factory.getVarAlphanum(SCR_SETTINGS, 133, 256, false, null, null, null, "SCR-XFDDIR", false, false);
        SCR_FPREF = Factory.getVarAlphanum(SCR_SETTINGS, 389, 4098, false, null, null, null, "SCR-FPREF", false, false);
        SCR_FSUF = Factory.getVarAlphanum(SCR_SETTINGS, 4487, 5, false, null, null, null, "SCR-FSUF", false, false);
        SCR_FCASE = Factory.getVarAlphanum(SCR_SETTINGS, 4492, 1, false, null, null, null, "SCR-FCASE", false, false);
        SCR_FLAGS = Factory.getVarAlphanum(SCR_SETTINGS, 4493, 4, false, null, null, null, "SCR-FLAGS", false, false);
        SCR_CHRSET = Factory.getVarAlphanum(SCR_SETTINGS, 4497, 4, false, null, null, null, "SCR-CHRSET", false, false);
        SCR_JBDATE = Factory.getVarAlphanum(SCR_SETTINGS, 4501, 10, false, null, null, null, "SCR-JBDATE", false, false);
        // SIGN, STRNUL, READO and TRACE are single digits bound to the check boxes further down.
        // SCR-READO starts at 1 and the other three at 0.
        SCR_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS, 4511, 1, false, ZERO, null, null, "SCR-SIGN", false, 1, 0,
                false, false, false);
        SCR_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS, 4512, 1, false, ZERO, null, null, "SCR-STRNUL", false, 1, 0,
                false, false, false);
        SCR_MOC = Factory.getVarAlphanum(SCR_SETTINGS, 4513, 10, false, null, null, null, "SCR-MOC", false, false);
        SCR_READO = Factory.getVarDisplayAcu(SCR_SETTINGS, 4523, 1, false, ONE, null, null, "SCR-READO", false, 1, 0,
                false, false, false);
        SCR_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS, 4524, 1, false, ZERO, null, null, "SCR-TRACE", false, 1, 0,
                false, false, false);
        SCR_SETTINGS_BK_BYTES = Factory.getMem(4525);
        // Same offsets, lengths and initial values as SCR-SETTINGS, so the two 4525-byte groups
        // can be copied or compared as wholes. Any layout change has to be made to both.
        SCR_SETTINGS_BK = Factory.getVarAlphanum(SCR_SETTINGS_BK_BYTES, 0, 4525, false, null, null, null, "SCR-SETTINGS-BK",
                false, false);
        BAK_HOST = Factory.getVarAlphanum(SCR_SETTINGS_BK, 0, 128, false, null, null, null, "BAK-HOST", false, false);
        BAK_PORT = Factory.getVarAlphanum(SCR_SETTINGS_BK, 128, 5, false, null, null, null, "BAK-PORT", false, false);
        BAK_XFDDIR = Factory.getVarAlphanum(SCR_SETTINGS_BK, 133, 256, false, null, null, null, "BAK-XFDDIR", false,
                false);
        BAK_FPREF = Factory.getVarAlphanum(SCR_SETTINGS_BK, 389, 4098, false, null, null, null, "BAK-FPREF", false,
                false);
        BAK_FSUF = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4487, 5, false, null, null, null, "BAK-FSUF", false, false);
        BAK_FCASE = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4492, 1, false, null, null, null, "BAK-FCASE", false, false);
        BAK_FLAGS = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4493, 4, false, null, null, null, "BAK-FLAGS", false, false);
        BAK_CHRSET = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4497, 4, false, null, null, null, "BAK-CHRSET", false,
                false);
        BAK_JBDATE = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4501, 10, false, null, null, null, "BAK-JBDATE", false,
                false);
        BAK_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4511, 1, false, ZERO, null, null, "BAK-SIGN", false, 1, 0,
                false, false, false);
        BAK_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4512, 1, false, ZERO, null, null, "BAK-STRNUL", false, 1,
                0, false, false, false);
        BAK_MOC = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4513, 10, false, null, null, null, "BAK-MOC", false, false);
        BAK_READO = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4523, 1, false, ONE, null, null, "BAK-READO", false, 1, 0,
                false, false, false);
        BAK_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4524, 1, false, ZERO, null, null, "BAK-TRACE", false, 1, 0,
                false, false, false);
        PROP_NAME_BYTES = Factory.getMem(32);
        PROP_NAME = Factory.getVarAlphanum(PROP_NAME_BYTES, 0, 32, false, null, null, null, "PROP-NAME", false, false);
        // 4098 bytes, the size of the largest setting (DB-FPREF and SCR-FPREF), so any one setting
        // value fits without truncation.
        PROP_VALUE_BYTES = Factory.getMem(4098);
        PROP_VALUE = Factory.getVarAlphanum(PROP_VALUE_BYTES, 0, 4098, false, null, null, null, "PROP-VALUE", false, false);
        USR_RESPONSE_BYTES = Factory.getMem(1);
        USR_RESPONSE = Factory.getVarDisplayAcu(USR_RESPONSE_BYTES, 0, 1, false, null, null, null, "USR-RESPONSE", false, 1,
                0, false, false, false);
        KEY_STATUS_BYTES = Factory.getMem(5);
        KEY_STATUS = Factory.getVarDisplayAcu(KEY_STATUS_BYTES, 0, 5, false, null, null, null, "KEY-STATUS", false, 5, 0,
                false, false, false);
        FILE_STATUS_BYTES = Factory.getMem(2);
        FILE_STATUS = Factory.getVarAlphanumPrv(FILE_STATUS_BYTES, 0, 2, false, null, null, null, "FILE-STATUS", false,
                false);
        H_TOOLS_BYTES = Factory.getMem(4);
        H_TOOLS = Factory.getVarObject(H_TOOLS_BYTES, 0, 4, false, null, null, null, "H-TOOLS", false, 10, 0, false, false,
                false);
        LM_SCALE1_BYTES = Factory.getMem(4);
        // The handle is tagged with the layout registered as "LM-SCALE".
        LM_SCALE1 = Factory.getVarObject(LM_SCALE1_BYTES, 0, 4, false, null, null, null, "LM-SCALE1", false, 10, 0, false,
                false, false).setId(LayoutCmp.getLayout("LM-SCALE"));
        I_BYTES = Factory.getMem(5);
        I = Factory.getVarDisplayAcu(I_BYTES, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
        // BMP-NEW, BMP-REN, BMP-SAVE, BMP-DEL and BMP-ABOUT are read by the toolbar and PB-SAVE
        // through BITMAP-HANDLE. They must hold loaded bitmaps before those screens are shown.
        BMP_DB_BYTES = Factory.getMem(4);
        BMP_DB = Factory.getVarBinary(BMP_DB_BYTES, 0, 4, false, null, null, null, "BMP-DB", false, 9, 0, true, false,
                false, false);
        BMP_FORM_BYTES = Factory.getMem(4);
        BMP_FORM = Factory.getVarBinary(BMP_FORM_BYTES, 0, 4, false, null, null, null, "BMP-FORM", false, 9, 0, true, false,
                false, false);
        BMP_NEW_BYTES = Factory.getMem(4);
        BMP_NEW = Factory.getVarBinary(BMP_NEW_BYTES, 0, 4, false, null, null, null, "BMP-NEW", false, 9, 0, true, false,
                false, false);
        BMP_SAVE_BYTES = Factory.getMem(4);
        BMP_SAVE = Factory.getVarBinary(BMP_SAVE_BYTES, 0, 4, false, null, null, null, "BMP-SAVE", false, 9, 0, true, false,
                false, false);
        BMP_ABOUT_BYTES = Factory.getMem(4);
        BMP_ABOUT = Factory.getVarBinary(BMP_ABOUT_BYTES, 0, 4, false, null, null, null, "BMP-ABOUT", false, 9, 0, true,
                false, false, false);
        BMP_DEL_BYTES = Factory.getMem(4);
        BMP_DEL = Factory.getVarBinary(BMP_DEL_BYTES, 0, 4, false, null, null, null, "BMP-DEL", false, 9, 0, true, false,
                false, false);
        BMP_SETTINGS_BYTES = Factory.getMem(4);
        BMP_SETTINGS = Factory.getVarBinary(BMP_SETTINGS_BYTES, 0, 4, false, null, null, null, "BMP-SETTINGS", false, 9, 0,
                true, false, false, false);
        BMP_REN_BYTES = Factory.getMem(4);
        BMP_REN = Factory.getVarBinary(BMP_REN_BYTES, 0, 4, false, null, null, null, "BMP-REN", false, 9, 0, true, false,
                false, false);
        BMP_CON_BYTES = Factory.getMem(4);
        BMP_CON = Factory.getVarBinary(BMP_CON_BYTES, 0, 4, false, null, null, null, "BMP-CON", false, 9, 0, true, false,
                false, false);
        FLG_BEGIN_ENTRY_BYTES = Factory.getMem(1);
        FLG_BEGIN_ENTRY = Factory.getVarDisplayAcu(FLG_BEGIN_ENTRY_BYTES, 0, 1, false, ZERO, null, null, "FLG-BEGIN-ENTRY",
                false, 1, 0, false, false, false);
        // Starts at 1, so the settings panel bound to it is enabled until the program stores
        // another value.
        CONTROLS_STATUS_BYTES = Factory.getMem(1);
        CONTROLS_STATUS = Factory.getVarDisplayAcu(CONTROLS_STATUS_BYTES, 0, 1, false, ONE, null, null, "CONTROLS-STATUS",
                false, 1, 0, false, false, false);
        MAIN_MENU_BYTES = Factory.getMem(4);
        MAIN_MENU = Factory.getVarBinary(MAIN_MENU_BYTES, 0, 4, false, null, null, null, "MAIN-MENU", false, 9, 0, true,
                false, false, false);
        TREE_MENU_BYTES = Factory.getMem(4);
        TREE_MENU = Factory.getVarBinary(TREE_MENU_BYTES, 0, 4, false, null, null, null, "TREE-MENU", false, 9, 0, true,
                false, false, false);
        TV_ITM_BYTES = Factory.getMem(4);
        TV_ITM = Factory.getVarCompN(TV_ITM_BYTES, 0, 4, false, null, null, null, "TV-ITM", false, 10, 0, false, false,
                false);
        NXT_TV_ITM_BYTES = Factory.getMem(4);
        NXT_TV_ITM = Factory.getVarCompN(NXT_TV_ITM_BYTES, 0, 4, false, null, null, null, "NXT-TV-ITM", false, 10, 0, false,
                false, false);
        TV_ITMS_BYTES = Factory.getMem(3);
        TV_ITMS = Factory.getVarDisplayAcu(TV_ITMS_BYTES, 0, 3, false, ZERO, null, null, "TV-ITMS", false, 3, 0, false,
                false, false);
        // DB-NEW-NAME and DB-NAME-COMPARE are 32 bytes like DB-NAME, so a name moved or compared
        // through them keeps all its characters.
        DB_NEW_NAME_BYTES = Factory.getMem(32);
        DB_NEW_NAME = Factory.getVarAlphanumPrv(DB_NEW_NAME_BYTES, 0, 32, false, null, null, null, "DB-NEW-NAME", false,
                false);
        DB_NAME_COMPARE_BYTES = Factory.getMem(32);
        DB_NAME_COMPARE = Factory.getVarAlphanumPrv(DB_NAME_COMPARE_BYTES, 0, 32, false, null, null, null,
                "DB-NAME-COMPARE", false, false);
        NEW_NAME_STATUS_BYTES = Factory.getMem(1);
        NEW_NAME_STATUS = Factory.getVarDisplayAcu(NEW_NAME_STATUS_BYTES, 0, 1, false, ZERO, null, null, "NEW-NAME-STATUS",
                false, 1, 0, false, false, false);
        TAB_LABEL_BYTES = Factory.getMem(32);
        TAB_LABEL = Factory.getVarAlphanumPrv(TAB_LABEL_BYTES, 0, 32, false, null, null, null, "TAB-LABEL", false, false);
        TV_ENTRY_REASON_BYTES = Factory.getMem(1);
        TV_ENTRY_REASON = Factory.getVarAlphanum(TV_ENTRY_REASON_BYTES, 0, 1, false, null, null, null, "TV-ENTRY-REASON",
                false, false);
        FILLER_BYTES = Factory.getMem(1);
        FILLER = Factory.getVarDisplayAcu(FILLER_BYTES, 0, 1, false, null, null, null, null, false, 1, 0, false,
                false, false);
        OPEN_KEY_HANDLE_BYTES = Factory.getMem(8);
        OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE",
                false, 18, 0, false, false, false);
        SUBKEY_HANDLE_BYTES = Factory.getMem(8);
        SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_BYTES, 0, 8, false, null, null, null, "SUBKEY-HANDLE", false, 18,
                0, false, false, false);
        STATUS_CODE_BYTES = Factory.getMem(3);
        STATUS_CODE = Factory.getVarDisplayAcu(STATUS_CODE_BYTES, 0, 3, false, null, null, null, "STATUS-CODE", false, 3, 0,
                false, false, false);
        SUBKEY_NAME_BYTES = Factory.getMem(40);
        SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME_BYTES, 0, 40, false, null, null, null, "SUBKEY-NAME", false, false);
        NAME_SIZE_BYTES = Factory.getMem(8);
        NAME_SIZE = Factory.getVarCompN(NAME_SIZE_BYTES, 0, 8, false, null, null, null, "NAME-SIZE", false, 18, 0, false,
                false, false);
        DATA_TYPE_BYTES = Factory.getMem(8);
        DATA_TYPE = Factory.getVarCompN(DATA_TYPE_BYTES, 0, 8, false, null, null, null, "DATA-TYPE", false, 18, 0, false,
                false, false);
        DATA_SIZE_BYTES = Factory.getMem(8);
        DATA_SIZE = Factory.getVarCompN(DATA_SIZE_BYTES, 0, 8, false, null, null, null, "DATA-SIZE", false, 18, 0, false,
                false, false);
        CONT_BYTES = Factory.getMem(3);
        CONT = Factory.getVarDisplayAcu(CONT_BYTES, 0, 3, false, null, null, null, "CONT", false, 3, 0, false, false, false);
        PARAM_LENGTH_BYTES = Factory.getMem(3);
        PARAM_LENGTH = Factory.getVarDisplayAcu(PARAM_LENGTH_BYTES, 0, 3, false, null, null, null, "PARAM-LENGTH", false, 3,
                0, false, false, false);
        // toolbar screen
        ScrFactory.getGUIEnviroment().setProgName("VUDBCCFG");
        S_TOOLS_BYTES = Factory.getMem(0);
        // Every toolbar control after T-NEW, including BAR, is positioned with addColumn instead
        // of setAtColumn, so it is placed relative to the control declared before it. Reordering
        // these declarations reorders the toolbar.
        S_TOOLS = ScrFactory.getControl("S_TOOLS", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
        T_NEW = ScrFactory.getGUIPushButton("T_NEW", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(TOOL_BUTTON_SIZE.theValue.floatValue(), TOOL_BUTTON_SIZE.theValue.floatValue()).setAtColumn(UNIT_VALUE.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(T_NEW_TITLE).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_NEW).setProp("EXCEPTION-VALUE", NEW_EXCEPTION).endDeclaration();
        T_REN = ScrFactory.getGUIPushButton("T_REN", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(TOOL_BUTTON_SIZE.theValue.floatValue(), TOOL_BUTTON_SIZE.theValue.floatValue()).addColumn(UNIT_VALUE.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(T_REN_TITLE).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_REN).setProp("EXCEPTION-VALUE", UNIT_VALUE).endDeclaration();
        // T-SAVE and PB-SAVE share the bitmap BMP-SAVE and the exception value SAVE-EXCEPTION, so
        // both buttons raise the same save event.
        T_SAVE = ScrFactory.getGUIPushButton("T_SAVE", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(TOOL_BUTTON_SIZE.theValue.floatValue(), TOOL_BUTTON_SIZE.theValue.floatValue()).addColumn(UNIT_VALUE.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(T_SAVE_TITLE).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_SAVE).setProp("EXCEPTION-VALUE", SAVE_EXCEPTION).endDeclaration();
        T_DEL = ScrFactory.getGUIPushButton("T_DEL", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(TOOL_BUTTON_SIZE.theValue.floatValue(), TOOL_BUTTON_SIZE.theValue.floatValue()).addColumn(UNIT_VALUE.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(T_DEL_TITLE).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_DEL).setProp("EXCEPTION-VALUE", DELETE_EXCEPTION).endDeclaration();
        BAR = ScrFactory.getGUIBar("BAR", S_TOOLS).setLinesInCell(true).setLines(UNIT_VALUE.theValue.floatValue())
                .addColumn(UNIT_VALUE.theValue.floatValue()).setAtLine(ONE.theValue.floatValue())
                .setColor(TOOL_BUTTON_SIZE.theValue.intValue()).setPrompt(true).setProp("SHADING", BAR_SHADING).setProp("SHADING", ONE)
                .endDeclaration();
        PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", S_TOOLS).setStyle("BITMAP").setStyle("SELF-ACT")
                .setSize(TOOL_BUTTON_SIZE.theValue.floatValue(), TOOL_BUTTON_SIZE.theValue.floatValue()).addColumn(UNIT_VALUE.theValue.floatValue())
                .setAtLine(TOOLBAR_LINE.num().floatValue()).setTitle(PUSH_BUTTON_TITLE).setPrompt(true)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_ABOUT).setProp("EXCEPTION-VALUE", ABOUT_EXCEPTION).endDeclaration();
        // main screen
        MAIN_SCREEN_BYTES = Factory.getMem(0);
        MAIN_SCREEN = ScrFactory.getControl("MAIN_SCREEN", null, null).setStyle("TEMPORARY").setPrompt(true)
                .endDeclaration();
        // The tree view reports through the KEY-STATUS, SCREEN-CONTROL and EVENT-STATUS items
        // declared above. setEventProc routes its events to this object, and TREE-MENU is attached
        // as its menu.
        TV = ScrFactory.getGUITreeView(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, "TV", MAIN_SCREEN)
                .setStyle("LINES-AT-ROOT").setStyle("BOXED").setMenu(TREE_MENU).setLinesInCell(true)
                .setSizesInCell(true).setSize(TREE_LINES.num().floatValue(), TREE_WIDTH.theValue.floatValue())
                .setAtColumn(UNIT_VALUE.theValue.floatValue()).setAtLine(UNIT_VALUE.theValue.floatValue()).setPrompt(true)
                .setEventProc(this, 3, 3, EVENT_STATUS).setProp("BORDER-COLOR", TREE_BORDER_COLOR).endDeclaration();
        TB_MAIN = ScrFactory.getGUITab("TB_MAIN", MAIN_SCREEN).setLinesInCell(true).setSizesInCell(true)
                .setSize(TAB_LINES.num().floatValue(), TAB_WIDTH.theValue.floatValue()).setAtColumn(TAB_COLUMN.theValue.floatValue())
                .setAtLine(UNIT_VALUE.theValue.floatValue()).setPrompt(true).endDeclaration();
        SETTINGS_GROUP_BYTES = Factory.getMem(0);
        // CONTROLS-STATUS is bound as the enabled state of this group and of every control
        // declared in it. One change to that item therefore enables or disables the whole settings
        // panel together.
        SETTINGS_GROUP = ScrFactory.getControl("SETTINGS_GROUP", MAIN_SCREEN, null).setStyle("TEMPORARY")
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        FRAME = ScrFactory.getGUIFrame("FRAME", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true)
                .setSizesInCell(true).setSize(FRAME_LINES.num().floatValue(), FRAME_WIDTH.theValue.floatValue())
                .setAtColumn(FRAME_COLUMN.theValue.floatValue()).setAtLine(FRAME_LINE.num().floatValue()).setTitle(FRAME_TITLE)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        LB_HOST = ScrFactory.getGUILabel("LB_HOST", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(LABEL_WIDTH.theValue.floatValue()).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(HOST_LINE.theValue.floatValue()).setTitle(HOST_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // Entry fields, combo boxes and check boxes bind only to SCR- items, never to the
        // DB-SETTINGS table. Screen input therefore lands in SCR-SETTINGS and has to be moved into
        // a table entry separately.
        EF_HOST = ScrFactory.getGUIEntryField("EF_HOST", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(HOST_FIELD_WIDTH.theValue.floatValue()).setAtColumn(FIELD_COLUMN.theValue.floatValue())
                .setAtLine(HOST_LINE.theValue.floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_HOST, "NO_TABLE").setProp("MAX-TEXT", HOST_MAX_TEXT).endDeclaration();
        LB_PORT = ScrFactory.getGUILabel("LB_PORT", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(HOST_LINE.theValue.floatValue()).setAtColumn(PORT_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(HOST_LINE.theValue.floatValue()).setTitle(PORT_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // NUMERIC style with a bound SCR-PORT of five characters, so port numbers up to 99999 fit.
        EF_PORT = ScrFactory.getGUIEntryField("EF_PORT", SETTINGS_GROUP).setStyle("NUMERIC").setStyle("RIGHT")
                .setStyle("AUTO-SPIN").setSizesInCell(true).setSizes(PORT_FIELD_WIDTH.theValue.floatValue())
                .setAtColumn(PORT_FIELD_COLUMN.theValue.floatValue()).setAtLine(HOST_LINE.theValue.floatValue()).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_PORT, "NO_TABLE")
                .setProp("MAX-TEXT", SHORT_MAX_TEXT).endDeclaration();
        LB_PREF = ScrFactory.getGUILabel("LB_PREF", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(LABEL_WIDTH.theValue.floatValue()).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(LABEL_WIDTH.theValue.floatValue()).setTitle(PREFIX_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // EF-PREF and EF-EFD carry the fixed ids 101 and 100, the only explicit ids on these
        // screens. Keep them distinct so the two fields can be told apart.
        EF_PREF = ScrFactory.getGUIEntryField("EF_PREF", SETTINGS_GROUP).setStyle("MULTILINE").setLinesInCell(true)
                .setSizesInCell(true).setSize(PREFIX_LINES.theValue.floatValue(), PREFIX_FIELD_WIDTH.num().floatValue())
                .setAtColumn(FIELD_COLUMN.theValue.floatValue()).setAtLine(LABEL_WIDTH.theValue.floatValue()).setId(101.0F)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_FPREF, "NO_TABLE")
                .setProp("MAX-TEXT", PREFIX_MAX_TEXT).endDeclaration();
        LB_SUFF = ScrFactory.getGUILabel("LB_SUFF", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(LABEL_WIDTH.theValue.floatValue()).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(SUFFIX_LINE.num().floatValue()).setTitle(SUFFIX_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        EF_SUFF = ScrFactory.getGUIEntryField("EF_SUFF", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(SUFFIX_FIELD_WIDTH.theValue.floatValue()).setAtColumn(FIELD_COLUMN.theValue.floatValue())
                .setAtLine(SUFFIX_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_FSUF, "NO_TABLE").setProp("MAX-TEXT", SHORT_MAX_TEXT).endDeclaration();
        // Uses PREFIX-LINES for its height, the same value that sizes EF-PREF, so the frame and
        // the multiline field change height together.
        FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true)
                .setSizesInCell(true).setSize(PREFIX_LINES.theValue.floatValue(), FRAME_WIDTH.theValue.floatValue())
                .setAtColumn(FRAME_COLUMN.theValue.floatValue()).setAtLine(FRAME1_LINE.num().floatValue()).setTitle(FRAME1_TITLE)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        LB_EFD = ScrFactory.getGUILabel("LB_EFD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(LABEL_WIDTH.theValue.floatValue()).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(XFD_LINE.theValue.floatValue()).setTitle(XFD_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // Besides its id, this field has an after-procedure, so leaving it runs code in this
        // object. PB-EFFD beside it raises BROWSE-EXCEPTION.
        EF_EFD = ScrFactory.getGUIEntryField("EF_EFD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(XFD_FIELD_WIDTH.theValue.floatValue()).setAtColumn(FIELD_COLUMN.theValue.floatValue())
                .setAtLine(XFD_LINE.theValue.floatValue()).setId(100.0F).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setAfterProc(this, 23, 23)
                .setUsing((CobValue) SCR_XFDDIR, "NO_TABLE").setProp("MAX-TEXT", XFD_MAX_TEXT).endDeclaration();
        PB_EFFD = ScrFactory.getGUIPushButton("PB_EFFD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(BROWSE_BUTTON_WIDTH.theValue.floatValue()).setAtColumn(BROWSE_BUTTON_COLUMN.theValue.floatValue())
                .setAtLine(XFD_LINE.theValue.floatValue()).setTitle(BROWSE_BUTTON_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setProp("EXCEPTION-VALUE", BROWSE_EXCEPTION).endDeclaration();
        FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", SETTINGS_GROUP).setStyle("ENGRAVED").setLinesInCell(true)
                .setSizesInCell(true).setSize(FRAME_LINES.num().floatValue(), FRAME_WIDTH.theValue.floatValue())
                .setAtColumn(FRAME_COLUMN.theValue.floatValue()).setAtLine(FRAME2_LINE.theValue.floatValue()).setTitle(FRAME2_TITLE)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CK_ASNN = ScrFactory.getGUICheckBox("CK_ASNN", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(LABEL_COLUMN.theValue.floatValue()).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(STRNUL_CHECK_LINE.num().floatValue()).setTitle(STRNUL_CHECK_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_STRNUL, "NO_TABLE").endDeclaration();
        CK_SIGN = ScrFactory.getGUICheckBox("CK_SIGN", SETTINGS_GROUP).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(SIGN_CHECK_LINE.num().floatValue()).setTitle(SIGN_CHECK_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_SIGN, "NO_TABLE").endDeclaration();
        CK_RO = ScrFactory.getGUICheckBox("CK_RO", SETTINGS_GROUP).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(READONLY_CHECK_LINE.num().floatValue()).setTitle(READONLY_CHECK_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_READO, "NO_TABLE").endDeclaration();
        CK_TRC = ScrFactory.getGUICheckBox("CK_TRC", SETTINGS_GROUP).setAtColumn(LABEL_COLUMN.theValue.floatValue())
                .setAtLine(TRACE_CHECK_LINE.num().floatValue()).setTitle(TRACE_CHECK_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).setUsing((CobValue) SCR_TRACE, "NO_TABLE").endDeclaration();
        LB_CASE = ScrFactory.getGUILabel("LB_CASE", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(SUFFIX_FIELD_WIDTH.theValue.floatValue()).setAtColumn(OPTION_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(CASE_LINE.num().floatValue()).setTitle(CASE_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CB_CASE = ScrFactory.getGUIComboBox("CB_CASE", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true)
                .setSizes(OPTION_FIELD_WIDTH.theValue.floatValue()).setAtColumn(OPTION_FIELD_COLUMN.theValue.floatValue())
                .setAtLine(CASE_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_FCASE, "NO_TABLE").endDeclaration();
        LB_CHRS = ScrFactory.getGUILabel("LB_CHRS", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(SUFFIX_FIELD_WIDTH.theValue.floatValue()).setAtColumn(CHARSET_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(CASE_LINE.num().floatValue()).setTitle(CHARSET_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CB_CHRS = ScrFactory.getGUIComboBox("CB_CHRS", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true)
                .setSizes(CHARSET_FIELD_WIDTH.theValue.floatValue()).setAtColumn(CHARSET_FIELD_COLUMN.theValue.floatValue())
                .setAtLine(CASE_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_CHRSET, "NO_TABLE").endDeclaration();
        LB_FLAG = ScrFactory.getGUILabel("LB_FLAG", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(SUFFIX_FIELD_WIDTH.theValue.floatValue()).setAtColumn(OPTION_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(FLAGS_LINE.num().floatValue()).setTitle(FLAGS_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        CB_FLAG = ScrFactory.getGUIComboBox("CB_FLAG", SETTINGS_GROUP).setStyle("DROP-LIST").setSizesInCell(true)
                .setSizes(OPTION_FIELD_WIDTH.theValue.floatValue()).setAtColumn(OPTION_FIELD_COLUMN.theValue.floatValue())
                .setAtLine(FLAGS_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_FLAGS, "NO_TABLE").endDeclaration();
        LB_MOC = ScrFactory.getGUILabel("LB_MOC", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(MOC_LABEL_WIDTH.theValue.floatValue()).setAtColumn(OPTION_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(MOC_LINE.num().floatValue()).setTitle(MOC_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        // NUMERIC style, bound to the 10-byte alphanumeric SCR-MOC, which has the same length as
        // DB-MOC.
        EF_MOC = ScrFactory.getGUIEntryField("EF_MOC", SETTINGS_GROUP).setStyle("NUMERIC").setSizesInCell(true)
                .setSizes(OPTION_FIELD_WIDTH.theValue.floatValue()).setAtColumn(OPTION_FIELD_COLUMN.theValue.floatValue())
                .setAtLine(MOC_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_MOC, "NO_TABLE").setProp("MAX-TEXT", SUFFIX_FIELD_WIDTH).endDeclaration();
        LB_JBD = ScrFactory.getGUILabel("LB_JBD", SETTINGS_GROUP).setLinesInCell(true).setSizesInCell(true)
                .setSize(JBDATE_LABEL_LINES.num().floatValue(), MOC_LABEL_WIDTH.theValue.floatValue()).setAtColumn(OPTION_LABEL_COLUMN.theValue.floatValue())
                .setAtLine(JBDATE_LINE.num().floatValue()).setTitle(JBDATE_LABEL_TITLE).setPrompt(true)
                .setEnabled((CobValue) CONTROLS_STATUS).endDeclaration();
        EF_JBD = ScrFactory.getGUIEntryField("EF_JBD", SETTINGS_GROUP).setSizesInCell(true)
                .setSizes(OPTION_FIELD_WIDTH.theValue.floatValue()).setAtColumn(OPTION_FIELD_COLUMN.theValue.floatValue())
                .setAtLine(JBDATE_LINE.num().floatValue()).setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS)
                .setUsing((CobValue) SCR_JBDATE, "NO_TABLE").setProp("MAX-TEXT", SUFFIX_FIELD_WIDTH).endDeclaration();
        // Placed at TAB-COLUMN and TREE-LINES, the same values that position the tab and size the
        // tree, so changing those constants also moves this button.
        PB_SAVE = ScrFactory.getGUIPushButton("PB_SAVE", SETTINGS_GROUP).setStyle("BITMAP").setLinesInCell(true)
                .setSizesInCell(true).setSize(UNIT_VALUE.theValue.floatValue(), MOC_LABEL_WIDTH.theValue.floatValue())
                .setAtColumn(TAB_COLUMN.theValue.floatValue()).setAtLine(TREE_LINES.num().floatValue()).setTitle(SAVE_BUTTON_TITLE)
                .setPrompt(true).setEnabled((CobValue) CONTROLS_STATUS).setProp("TITLE-POSITION", UNIT_VALUE)
                .setProp("BITMAP-HANDLE", (CobValue) BMP_SAVE).setProp("EXCEPTION-VALUE", SAVE_EXCEPTION).endDeclaration();
        // The INI file moves records through INI-LINE with a 1024-byte record length, the size of
        // INI-DATA. Keep the two lengths equal.
        FILE_INI = Factory.getFileLineSeq8bit("INI", 1024, INI_LINE, 0, false);
        RETURN_CODE_BYTES = Factory.getMem(8);
        // Signed 8-byte binary of up to 18 digits, starting at zero.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
                true, false, false);
        TRANSACTION_STATUS_BYTES = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }
}
