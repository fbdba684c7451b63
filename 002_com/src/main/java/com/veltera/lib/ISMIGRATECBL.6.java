/*
 * Lays out a large set of fixed-size data items over byte buffers and runs the class as a
 * top-level program from main. Every item is built through Factory, either directly over a buffer
 * from getMem or getSharedMem, or over an already built parent item at a given offset and length.
 * Because children take their parent as an argument, the constructor must assign each parent
 * before any child that names it. main hands the command-line arguments to a new instance, then
 * calls it through the active-call stack until it returns, stops, fails or hands over to a new run
 * unit, and ends the process with the resulting exit code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Implements the runtime's program interfaces; main uses the call side of them, invoking call(...)
 * on an instance and reading the returned object as a CobolVar to get the exit code.
 */
public class ISMIGRATECBL
    implements IsInitial, VelteraCall, VelteraClass
{
    /**
     * Fields come in pairs: a *_MEM byte array that the constructor fills from Factory.getMem or
     * Factory.getSharedMem, and a typed item built over it. Fields with no _MEM partner, such as
     * GRID_SEARCH_DIRECTION, are built over another item instead, at an offset and length inside
     * it. RETURN_CODE_MEM is 8 bytes, and RETURN_CODE is a binary item spanning all of them.
     */
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    /**
     * A 2-byte buffer; TRANSACTION_STATUS over it uses getVarAlphanumPrv, the same builder used
     * for F_ERRMSG and the *_BK backup items. Like RETURN_CODE, it is built only after
     * initMoreFields has run.
     */
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    /**
     * A 12-byte group that eight one-field children divide up completely. The seven flags from
     * GRID_SEARCH_DIRECTION to GRID_SEARCH_CURSOR_FLAG take one byte each at offsets 0 to 6.
     * GRID_SEARCH_COLUMN takes 5 bytes at offset 7, so it ends at 7 + 5 = 12, the end of the
     * buffer.
     */
    private byte[] GRID_SEARCH_OPTIONS_MEM;
    private PicX GRID_SEARCH_OPTIONS;
    private NumericVar GRID_SEARCH_DIRECTION;
    private NumericVar GRID_SEARCH_WRAP_FLAG;
    private NumericVar GRID_SEARCH_CASE_FLAG;
    private NumericVar GRID_SEARCH_MATCH_FLAG;
    private NumericVar GRID_SEARCH_LOCATION_FLAG;
    private NumericVar GRID_SEARCH_SKIP_FLAG;
    private NumericVar GRID_SEARCH_CURSOR_FLAG;
    private NumericVar GRID_SEARCH_COLUMN;
    /**
     * TERMINAL_ABILITIES covers a 120-byte buffer as one alphanumeric item. Its only named child
     * is a one-byte filler at offset 34, which gets no display name.
     */
    private byte[] TERMINAL_ABILITIES_MEM;
    private PicX TERMINAL_ABILITIES;
    private PicX TERMINAL_ABILITIES_FILLER;
    /**
     * SYSTEM_INFORMATION is 68 bytes. OPERATING_SYSTEM reads its first 10 bytes. The two 2-digit
     * version items sit side by side at offsets 38 and 40, so bytes 10 to 37 and 42 to 67 have no
     * named field here.
     */
    private byte[] SYSTEM_INFORMATION_MEM;
    private PicX SYSTEM_INFORMATION;
    private PicX OPERATING_SYSTEM;
    private NumericVar RUNTIME_MAJOR_VERSION;
    private NumericVar RUNTIME_MINOR_VERSION;
    /**
     * EVENT_STATUS is 25 bytes and mixes CompX and CompN children. The children sit at EVENT_TYPE
     * 0–3, EVENT_CONTROL_ID 12–13, EVENT_DATA_1 14–15, EVENT_DATA_2 16–23 and EVENT_ACTION 24.
     * Bytes 4 to 11 have no named field.
     */
    private byte[] EVENT_STATUS_MEM;
    private PicX EVENT_STATUS;
    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_CONTROL_ID;
    private NumericVar EVENT_DATA_1;
    private NumericVar EVENT_DATA_2;
    private NumericVar EVENT_ACTION;
    /**
     * SCREEN_CONTROL is 10 bytes. ACCEPT_CONTROL is a one-digit display item in byte 0, and
     * CONTROL_ID is a 2-byte CompX item at offset 8, leaving bytes 1 to 7 unnamed.
     */
    private byte[] SCREEN_CONTROL_MEM;
    private PicX SCREEN_CONTROL;
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    /**
     * A single byte read as a CompX item, declared with 2 digits.
     */
    private byte[] IO_FUNCTION_MEM;
    private NumericVar IO_FUNCTION;
    /**
     * F_ERRNO and F_ERRMSG are the only items here whose buffers come from Factory.getSharedMem,
     * looked up under the keys "F_ERRNO" and "F_ERRMSG" rather than obtained through getMem. They
     * are also the only ones built with true in the fourth argument.
     */
    private byte[] F_ERRNO_MEM;
    private NumericVar F_ERRNO;
    private byte[] F_ERRMSG_MEM;
    private PicX F_ERRMSG;
    /**
     * A 2-byte CompN item declared with 5 digits.
     */
    private byte[] OPEN_MODE_MEM;
    private NumericVar OPEN_MODE;
    /**
     * LOGICAL_INFO is 26 bytes. The constructor names only L_COMMA_1 at 10, L_COMMA_2 at 21 and
     * L_END at 25, each one byte, so the runs 0–9, 11–20 and 22–24 between them have no named
     * field.
     */
    private byte[] LOGICAL_INFO_MEM;
    private PicX LOGICAL_INFO;
    private PicX L_COMMA_1;
    private PicX L_COMMA_2;
    private PicX L_END;
    /**
     * PHYSICAL_INFO is 25 bytes. Named separators sit at 2, 10, 18 and 22, and P_END is in the
     * last byte, 24. The spans between them have no named field.
     */
    private byte[] PHYSICAL_INFO_MEM;
    private PicX PHYSICAL_INFO;
    private PicX P_COMMA_1;
    private PicX P_COMMA_2;
    private PicX P_COMMA_3;
    private PicX P_COMMA_4;
    private PicX P_END;
    /**
     * WFONT_DATA is 62 bytes. WFONT_FACE_DATA covers 0–44, WFONT_CHOOSE_DATA is placed at 45 for 7
     * bytes, and WFONT_ANGLE, WFONT_SCALE_X and WFONT_SCALE_Y take 52–53, 54–57 and 58–61.
     */
    private byte[] WFONT_DATA_MEM;
    private PicX WFONT_DATA;
    private PicX WFONT_FACE_DATA;
    private NumericVar WFONT_DEVICE;
    private PicX WFONT_NAME;
    private NumericVar WFONT_CHAR_SET;
    private NumericVar WFONT_SIZE;
    private NumericVar WFONT_BOLD_STATE;
    private NumericVar WFONT_ITALIC_STATE;
    private NumericVar WFONT_UNDERLINE_STATE;
    private NumericVar WFONT_STRIKEOUT_STATE;
    private NumericVar WFONT_PITCH_STATE;
    private NumericVar WFONT_FAMILY;
    private PicX WFONT_CHOOSE_DATA;
    private NumericVar WFONT_CHOOSE_FLAGS;
    private NumericVar WFONT_CHOOSE_MIN_SIZE;
    private NumericVar WFONT_CHOOSE_MAX_SIZE;
    private NumericVar WFONT_CHOOSE_RED;
    private NumericVar WFONT_CHOOSE_GREEN;
    private NumericVar WFONT_CHOOSE_BLUE;
    private NumericVar WFONT_CHOOSE_COLOR_NUM;
    private NumericVar WFONT_ANGLE;
    private NumericVar WFONT_SCALE_X;
    private NumericVar WFONT_SCALE_Y;
    /**
     * OPENSAVE_DATA is 1120 bytes, filled end to end by its eight children. The filename takes
     * 0–255, the flags 256–257, the default extension 258–269, the title 270–349, the filters
     * 350–861, the default filter 862–863, the default directory 864–991 and the base name
     * 992–1119.
     */
    private byte[] OPENSAVE_DATA_MEM;
    private PicX OPENSAVE_DATA;
    private PicX OPNSAV_FILENAME;
    private NumericVar OPNSAV_FLAGS;
    private PicX OPNSAV_DEFAULT_EXT;
    private PicX OPNSAV_TITLE;
    private PicX OPNSAV_FILTERS;
    private NumericVar OPNSAV_DEFAULT_FILTER;
    private PicX OPNSAV_DEFAULT_DIR;
    private PicX OPNSAV_BASENAME;
    /**
     * A 4-byte object item whose id is set right after construction from
     * LayoutCmp.getLayout("LM-RESIZE").
     */
    private byte[] LM_RESIZE_MEM;
    private NumericVar LM_RESIZE;
    /**
     * A 4-byte item built with getVarInt and declared with 10 digits.
     */
    private byte[] NUM_TRACE_LINES_MEM;
    private NumericVar NUM_TRACE_LINES;
    private byte[] CRT_STATUS_MEM;
    private NumericVar CRT_STATUS;
    /**
     * A one-digit display item. Its constructor call passes ONE_NUM where most one-digit flags
     * here pass ZERO_NUM or null.
     */
    private byte[] CURRENT_STEP_MEM;
    private NumericVar CURRENT_STEP;
    private byte[] SEP_MEM;
    private PicX SEP;
    /**
     * VISIBILITY is 18 bytes split into 18 one-byte flags, STEP1_VISIBLE through INP_CTR_VISIBLE.
     * STEP1_VISIBLE is built with ONE_NUM and all the others with ZERO_NUM.
     */
    private byte[] VISIBILITY_MEM;
    private PicX VISIBILITY;

    /**
     * Package-private copy of the command-line arguments, set only by _setCommandLineArgs.
     */
    String[] gArgs;

    /**
     * Builds every data item in an order where a parent item is always assigned before a child
     * passes it to Factory. Moving a child above its parent would hand Factory a null parent,
     * because the field would not yet be set. For each call the second and third arguments give
     * the offset and length, the hyphenated string is the item's display name, and children
     * without a display name pass null there.
     */
    public ISMIGRATECBL() {
        // getMem(12) matches the 12 bytes the group's children add up to. If the size is changed
        // here, the child offsets below must stay inside it.
        GRID_SEARCH_OPTIONS_MEM = Factory.getMem(12);
        // Unlike the other group items in this constructor, the top-level GRID_SEARCH_OPTIONS item
        // is built with FIGURATIVE_ZERO_LITERAL in the value position.
        GRID_SEARCH_OPTIONS = Factory.getVarAlphanum(GRID_SEARCH_OPTIONS_MEM,
                0, 12, false, FIGURATIVE_ZERO_LITERAL, null, null,
            "GRID-SEARCH-OPTIONS", false, false);
        // Each grid-search flag is a one-byte display item declared with 1 digit. Their offsets
        // run from 0 to 6 with no gaps or overlaps.
        GRID_SEARCH_DIRECTION = Factory.getVarDisplayAcu(
                GRID_SEARCH_OPTIONS,
                0, 1, false, null, null, null,
            "GRID-SEARCH-DIRECTION", false, 1, 0, false, false, false);
        GRID_SEARCH_WRAP_FLAG = Factory.getVarDisplayAcu(
                GRID_SEARCH_OPTIONS,
                1, 1, false, null, null, null,
            "GRID-SEARCH-WRAP-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_CASE_FLAG = Factory.getVarDisplayAcu(
                GRID_SEARCH_OPTIONS,
                2, 1, false, null, null, null,
            "GRID-SEARCH-CASE-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_MATCH_FLAG = Factory.getVarDisplayAcu(
                GRID_SEARCH_OPTIONS,
                3, 1, false, null, null, null,
            "GRID-SEARCH-MATCH-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_LOCATION_FLAG = Factory.getVarDisplayAcu(
                GRID_SEARCH_OPTIONS,
                4, 1, false, null, null, null,
            "GRID-SEARCH-LOCATION-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_SKIP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
                5, 1, false, null, null, null,
            "GRID-SEARCH-SKIP-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_CURSOR_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
                6, 1, false, null, null, null,
            "GRID-SEARCH-CURSOR-FLAG", false, 1, 0, false, false, false);
        // The only multi-byte child of the group: 5 bytes declared with 5 digits, so values range
        // from 0 to 99999 as display digits.
        GRID_SEARCH_COLUMN = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
                7, 5, false, null, null, null,
            "GRID-SEARCH-COLUMN", false, 5, 0, false, false, false);
        TERMINAL_ABILITIES_MEM = Factory.getMem(120);
        TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,
                0, 120, false, null, null, null,
            "TERMINAL-ABILITIES", false, false);
        // A one-byte filler at offset 34 with null as its name, so it has no hyphenated display
        // name of its own.
        TERMINAL_ABILITIES_FILLER = Factory.getVarAlphanum(
                TERMINAL_ABILITIES,
                34, 1, false, null, null, null, null, false, false);
        SYSTEM_INFORMATION_MEM = Factory.getMem(68);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,
                0, 68, false, null, null, null,
            "SYSTEM-INFORMATION", false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,
                0, 10, false, null, null, null,
            "OPERATING-SYSTEM", false, false);
        // The two version items are each 2 bytes with 2 digits and sit next to each other, so the
        // minor version at 40 starts exactly where the major version at 38 ends.
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,
                38, 2, false, null, null, null,
            "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,
                40, 2, false, null, null, null,
            "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        EVENT_STATUS_MEM = Factory.getMem(25);
        EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS_MEM, 0,
                25, false, null, null, null,
            "EVENT-STATUS", false, false);
        // EVENT_TYPE is a 4-byte CompX item declared with 9 digits. EVENT_CONTROL_ID at offset 12
        // is 2 bytes with 4 digits.
        EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null,
                null, null,
            "EVENT-TYPE", false, 9, 0, false, false, false);
        EVENT_CONTROL_ID = Factory.getVarCompX(EVENT_STATUS, 12,
                2, false, null, null, null,
            "EVENT-CONTROL-ID", false, 4, 0, false, false, false);
        // EVENT_DATA_1 and EVENT_DATA_2 are built with getVarCompN, not getVarCompX, and pass true
        // in the flag position after the digit count, where the CompX siblings pass false.
        // EVENT_DATA_2 spans 8 bytes with 18 digits.
        EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS, 14,
                2, false, null, null, null,
            "EVENT-DATA-1", false, 5, 0, true, false, false);
        EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16,
                8, false, null, null, null,
            "EVENT-DATA-2", false, 18, 0, true, false, false);
        // A one-byte CompX item in the last byte of EVENT_STATUS, offset 24 of 25.
        EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24,
                1, false, null, null, null,
            "EVENT-ACTION", false, 2, 0, false, false, false);
        SCREEN_CONTROL_MEM = Factory.getMem(10);
        SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL_MEM, 0,
                10, false, null, null, null,
            "SCREEN-CONTROL", false, false);
        ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0,
                1, false, null, null, null,
            "ACCEPT-CONTROL", false, 1, 0, false, false, false);
        // CONTROL_ID is 2 bytes at offset 8, so it ends at byte 9, the last byte of the 10-byte
        // SCREEN_CONTROL buffer.
        CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false,
                null, null, null,
            "CONTROL-ID", false, 4, 0, false, false, false);
        IO_FUNCTION_MEM = Factory.getMem(1);
        IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM, 0, 1, false,
                null, null, null,
            "IO-FUNCTION", false, 2, 0, false, false, false);
        // This buffer is looked up by the key "F_ERRNO" with size 2, and the item over it is a
        // 2-byte CompN with 5 digits. The key and size must stay in step with any other user of
        // the same key.
        F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO", 2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM, 0, 2, true, null, null,
                null,
            "F-ERRNO", false, 5, 0, true, false, false);
        // A 256-byte alphanumeric item built with getVarAlphanumPrv over the shared "F_ERRMSG"
        // buffer.
        F_ERRMSG_MEM = Factory.getSharedMem("F_ERRMSG", 256);
        F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG_MEM, 0,
                256, true, null, null, null, "F-ERRMSG", false, false);
        OPEN_MODE_MEM = Factory.getMem(2);
        OPEN_MODE = Factory.getVarCompN(OPEN_MODE_MEM, 0, 2, false,
                null, null, null,
            "OPEN-MODE", false, 5, 0, true, false, false);
        // LOGICAL_INFO is built with no value of its own, while its separator children pass
        // commaSeparator and L_END passes ALL_NULL_LITERAL.
        LOGICAL_INFO_MEM = Factory.getMem(26);
        LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM, 0, 26, false,
                null, null, null,
            "LOGICAL-INFO", false, false);
        // Separators at 10 and 21 split the first 22 bytes into two 10-byte runs, 0–9 and 11–20.
        // L_END at 25 follows a 3-byte run, 22–24.
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false,
                commaSeparator, null, null,
            "L-COMMA-1", false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false,
                commaSeparator, null, null,
            "L-COMMA-2", false, false);
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false,
                ALL_NULL_LITERAL, null, null, "L-END", false, false);
        // PHYSICAL_INFO's separator offsets 2, 10, 18 and 22 leave runs of 2, 7, 7 and 3 bytes
        // between them. For example, 10 − 2 − 1 = 7 bytes lie between the first and second
        // separators.
        PHYSICAL_INFO_MEM = Factory.getMem(25);
        PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM, 0, 25, false,
                null, null, null,
            "PHYSICAL-INFO", false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false,
                commaSeparator, null, null,
            "P-COMMA-1", false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false,
                commaSeparator, null, null,
            "P-COMMA-2", false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false,
                commaSeparator, null, null,
            "P-COMMA-3", false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false,
                commaSeparator, null, null,
            "P-COMMA-4", false, false);
        // P_END takes offset 24, the last byte of the 25-byte buffer, and is built with
        // ALL_NULL_LITERAL like L_END.
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false,
                ALL_NULL_LITERAL, null, null, "P-END", false, false);
        WFONT_DATA_MEM = Factory.getMem(62);
        WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_MEM, 0, 62, false,
                null, null, null,
            "WFONT-DATA", false, false);
        // The face data takes bytes 0–44 of WFONT_DATA. WFONT_DEVICE is a 4-byte object item at 0,
        // WFONT_NAME is 33 bytes at 4, and eight one-byte CompX items from 37 to 44 end exactly at
        // 45.
        WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA,
                0, 45, false, null, null, null,
            "WFONT-FACE-DATA", false, false);
        // An object item built with FIGURATIVE_ZERO_LITERAL in the value position, unlike the
        // other object items in this constructor, which pass null there.
        WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA,
                0, 4, false, FIGURATIVE_ZERO_LITERAL, null, null,
            "WFONT-DEVICE", false, 10, 0, false, false, false);
        // 33 bytes starting at offset 4, so the name ends at 36 and WFONT_CHAR_SET starts at 37.
        WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA,
                4, 33, false, null, null, null,
            "WFONT-NAME", false, false);
        WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA,
                37, 1, false, null, null, null,
            "WFONT-CHAR-SET", false, 2, 0, false, false, false);
        WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA,
                38, 1, false, null, null, null,
            "WFONT-SIZE", false, 2, 0, false, false, false);
        WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA,
                39, 1, false, null, null, null,
            "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
        WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA,
                40, 1, false, null, null, null,
            "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
        WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA,
                41, 1, false, null, null, null,
                "WFONT-UNDERLINE-STATE", false,
                2, 0, false, false, false);
        WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA,
                42, 1, false, null, null, null,
                "WFONT-STRIKEOUT-STATE", false,
                2, 0, false, false, false);
        WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA,
                43, 1, false, null, null, null,
            "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
        WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA,
                44, 1, false, null, null, null,
            "WFONT-FAMILY", false, 2, 0, false, false, false);
        // A 7-byte item placed at offset 45 of WFONT_DATA, right after the face data. Its seven
        // one-byte CompX children are created with the offsets 45 to 51.
        WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA,
                45, 7, false, null, null, null,
            "WFONT-CHOOSE-DATA", false, false);
        WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                45, 1, false, null, null, null,
            "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
        WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                46, 1, false, null, null, null,
            "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                47, 1, false, null, null, null,
            "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                48, 1, false, null, null, null,
            "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
        WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                49, 1, false, null, null, null,
            "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
        WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                50, 1, false, null, null, null,
            "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA,
                51, 1, false, null, null, null,
            "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
        // WFONT_ANGLE is a 2-byte CompX item at 52 declared with 4 digits, directly over
        // WFONT_DATA.
        WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52,
                2, false, null, null, null,
            "WFONT-ANGLE", false, 4, 0, false, false, false);
        // Two 4-byte float items at 54 and 58, built with ZERO_NUM. The second ends at 58 + 4 =
        // 62, the full length of WFONT_DATA.
        WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54,
                4, false, ZERO_NUM, null, null,
            "WFONT-SCALE-X", false, 13, 0, true, false, false);
        WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58,
                4, false, ZERO_NUM, null, null,
            "WFONT-SCALE-Y", false, 13, 0, true, false, false);
        // 1120 is the sum of the child lengths: 256 + 2 + 12 + 80 + 512 + 2 + 128 + 128. Growing
        // any child means growing this buffer and shifting the offsets of every child after it.
        OPENSAVE_DATA_MEM = Factory.getMem(1120);
        OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_MEM, 0, 1120, false,
                null, null, null,
            "OPENSAVE-DATA", false, false);
        OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA,
                0, 256, false, null, null, null,
            "OPNSAV-FILENAME", false, false);
        // OPNSAV_FLAGS and OPNSAV_DEFAULT_FILTER are the only numeric children of OPENSAVE_DATA.
        // Each is a 2-byte CompX item with 4 digits, built with ZERO_NUM.
        OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256,
                2, false, ZERO_NUM, null, null,
            "OPNSAV-FLAGS", false, 4, 0, false, false, false);
        OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA,
                258, 12, false, null, null, null,
            "OPNSAV-DEFAULT-EXT", false, false);
        OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA,
                270, 80, false, null, null, null,
            "OPNSAV-TITLE", false, false);
        // The largest child, 512 bytes from 350 to 861, followed by the 2-byte default filter at
        // 862.
        OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA,
                350, 512, false, null, null, null,
            "OPNSAV-FILTERS", false, false);
        OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA,
                862, 2, false, ZERO_NUM, null, null,
            "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA,
                864, 128, false, null, null, null,
            "OPNSAV-DEFAULT-DIR", false, false);
        // The base name takes 992–1119 and closes the buffer at exactly 1120 bytes.
        OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA,
                992, 128, false, null, null, null,
            "OPNSAV-BASENAME", false, false);
        LM_RESIZE_MEM = Factory.getMem(4);
        // setId is chained onto the item getVarObject returns, so the value from
        // LayoutCmp.getLayout("LM-RESIZE") is attached while the item is being built. The chained
        // result is what gets stored in LM_RESIZE.
        LM_RESIZE = Factory.getVarObject(LM_RESIZE_MEM, 0,
                4, false, null, null, null,
            "LM-RESIZE", false, 10, 0, false, false, false)
                .setId(LayoutCmp.getLayout("LM-RESIZE"));
        // Built with getVarInt over 4 bytes, declared with 10 digits, and passing true in the flag
        // after the digit count.
        NUM_TRACE_LINES_MEM = Factory.getMem(4);
        NUM_TRACE_LINES = Factory.getVarInt(NUM_TRACE_LINES_MEM, 0,
                4, false, null, null, null, "NUM-TRACE-LINES",
            false, 10, 0, true, false, false);
        CRT_STATUS_MEM = Factory.getMem(5);
        CRT_STATUS = Factory.getVarDisplayAcu(CRT_STATUS_MEM, 0,
                5, false, null, null, null, "CRT-STATUS",
            false, 5, 0, false, false, false);
        // A one-digit item over a one-byte buffer, built with ONE_NUM.
        CURRENT_STEP_MEM = Factory.getMem(1);
        CURRENT_STEP = Factory.getVarDisplayAcu(CURRENT_STEP_MEM, 0,
                1, false, ONE_NUM, null, null,
            "CURRENT-STEP", false, 1, 0, false, false, false);
        SEP_MEM = Factory.getMem(1);
        SEP = Factory.getVarAlphanum(SEP_MEM,
                0, 1, false, null, null, null,
            "SEP", false, false);
        // Eighteen one-byte flags fill this buffer at offsets 0 to 17. Adding a flag needs both a
        // larger getMem size and a new offset past 17.
        VISIBILITY_MEM = Factory.getMem(18);
        VISIBILITY = Factory.getVarAlphanum(VISIBILITY_MEM, 0,
                18, false, null, null, null,
            "VISIBILITY", false, false);
        // STEP1_VISIBLE is the only flag in VISIBILITY built with ONE_NUM. Every later flag
        // through INP_CTR_VISIBLE passes ZERO_NUM.
        STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                0, 1, false, ONE_NUM, null, null,
            "STEP1-VISIBLE", false, 1, 0, false, false, false);
        STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                1, 1, false, ZERO_NUM, null, null,
            "STEP2-VISIBLE", false, 1, 0, false, false, false);
        STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                2, 1, false, ZERO_NUM, null, null,
            "STEP3-VISIBLE", false, 1, 0, false, false, false);
        STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                3, 1, false, ZERO_NUM, null, null,
            "STEP4-VISIBLE", false, 1, 0, false, false, false);
        STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                4, 1, false, ZERO_NUM, null, null,
            "STEP5-VISIBLE", false, 1, 0, false, false, false);
        STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                5, 1, false, ZERO_NUM, null, null,
            "STEP6A-VISIBLE", false, 1, 0, false, false, false);
        STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                6, 1, false, ZERO_NUM, null, null,
            "STEP6B-VISIBLE", false, 1, 0, false, false, false);
        STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                7, 1, false, ZERO_NUM, null, null,
            "STEP7-VISIBLE", false, 1, 0, false, false, false);
        STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                8, 1, false, ZERO_NUM, null, null,
            "STEP8-VISIBLE", false, 1, 0, false, false, false);
        STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                9, 1, false, ZERO_NUM, null, null,
            "STEP9-VISIBLE", false, 1, 0, false, false, false);
        INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                10, 1, false, ZERO_NUM, null, null,
            "INPDIR-VISIBLE", false, 1, 0, false, false, false);
        OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                11, 1, false, ZERO_NUM, null, null,
            "OUTDIR-VISIBLE", false, 1, 0, false, false, false);
        OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                12, 1, false, ZERO_NUM, null, null,
            "OUTMSG-VISIBLE", false, 1, 0, false, false, false);
        INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                13, 1, false, ZERO_NUM, null, null,
            "INP-CONN-VISIBLE", false, 1, 0, false, false, false);
        OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                14, 1, false, ZERO_NUM, null, null,
            "OUT-CONN-VISIBLE", false, 1, 0, false, false, false);
        INP_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                15, 1, false, ZERO_NUM, null, null,
            "INP-ENC-VISIBLE", false, 1, 0, false, false, false);
        OUT_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                16, 1, false, ZERO_NUM, null, null,
            "OUT-ENC-VISIBLE", false, 1, 0, false, false, false);
        INP_CTR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY,
                17, 1, false, ZERO_NUM, null, null,
            "INP-CTR-VISIBLE", false, 1, 0, false, false, false);
        // A separate 3-byte buffer, not part of VISIBILITY, with null as its name. JDBC_VISIBLE,
        // ISS_VISIBLE and DCI_VISIBLE sit over it at offsets 0, 1 and 2.
        VISIBILITY_FILLER_MEM = Factory.getMem(3);
        VISIBILITY_FILLER = Factory.getVarAlphanum(VISIBILITY_FILLER_MEM, 0,
                3, false, null, null, null, null, false, false);
        JDBC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY_FILLER,
                0, 1, false, ZERO_NUM, null, null,
            "JDBC-VISIBLE", false, 1, 0, false, false, false);
        ISS_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY_FILLER,
                1, 1, false, ZERO_NUM, null, null,
            "ISS-VISIBLE", false, 1, 0, false, false, false);
        DCI_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY_FILLER,
                2, 1, false, ZERO_NUM, null, null,
            "DCI-VISIBLE", false, 1, 0, false, false, false);
        // HWIN, like HDIR, HFILE, the font items and the LK_LABEL_* items, is a 4-byte object item
        // declared with 10 digits and no value argument.
        HWIN_MEM = Factory.getMem(4);
        HWIN = Factory.getVarObject(HWIN_MEM, 0, 4, false, null, null, null,
            "HWIN", false, 10, 0, false, false, false);
        // Two 1024-byte alphanumeric items, PARA_1 and PARA_2, each over its own buffer.
        PARA_1_MEM = Factory.getMem(1024);
        PARA_1 = Factory.getVarAlphanum(PARA_1_MEM, 0,
                1024, false, null, null, null, "PARA-1", false, false);
        PARA_2_MEM = Factory.getMem(1024);
        PARA_2 = Factory.getVarAlphanum(PARA_2_MEM, 0,
                1024, false, null, null, null, "PARA-2", false, false);
        // NUM_PARA is a 3-digit display item. PARAM_SIZE and MORE_INFO_SIZE after it are 9-digit
        // display items.
        NUM_PARA_MEM = Factory.getMem(3);
        NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null,
                null, "NUM-PARA", false, 3, 0, false, false, false);
        PARAM_SIZE_MEM = Factory.getMem(9);
        PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0,
                9, false, null, null, null, "PARAM-SIZE", false, 9, 0,
            false, false, false);
        MORE_INFO_SIZE_MEM = Factory.getMem(9);
        MORE_INFO_SIZE = Factory.getVarDisplayAcu(MORE_INFO_SIZE_MEM, 0,
                9, false, null, null, null,
            "MORE-INFO-SIZE", false, 9, 0, false, false, false);
        MAIN_OR_CALLED_MEM = Factory.getMem(1);
        MAIN_OR_CALLED = Factory.getVarAlphanum(MAIN_OR_CALLED_MEM, 0, 1, false,
                null, null, null,
            "MAIN-OR-CALLED", false, false);
        // The two colour items are 9-digit display items that, unlike most display items here,
        // pass true in the flag after the digit count.
        SEL_BG_COLOR_MEM = Factory.getMem(9);
        SEL_BG_COLOR = Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM, 0,
                9, false, null, null, null,
            "SEL-BG-COLOR", false, 9, 0, true, false, false);
        SEL_FG_COLOR_MEM = Factory.getMem(9);
        SEL_FG_COLOR = Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM, 0,
                9, false, null, null, null,
            "SEL-FG-COLOR", false, 9, 0, true, false, false);
        DYNCALL_AVAILABLE_MEM = Factory.getMem(1);
        DYNCALL_AVAILABLE = Factory.getVarDisplayAcu(DYNCALL_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "DYNCALL-AVAILABLE", false, 1, 0, false, false, false);
        // Items paired with a zero-length buffer are built with getVarXAnyLength and pass 0 as
        // both offset and length. Their size is therefore not fixed by the constructor, unlike the
        // getMem(n) items.
        CTREE_LIB_FILE_MEM = Factory.getMem(0);
        CTREE_LIB_FILE = Factory.getVarXAnyLength(CTREE_LIB_FILE_MEM,
                0, 0, false, null, null, null,
            "CTREE-LIB-FILE", false, false);
        // Each *_AVAILABLE flag is a one-digit item built with ZERO_NUM and, in most cases, is
        // followed by a matching any-length item named NO-*-EXCEPTION.
        CTREE_AVAILABLE_MEM = Factory.getMem(1);
        CTREE_AVAILABLE = Factory.getVarDisplayAcu(CTREE_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "CTREE-AVAILABLE", false, 1, 0, false, false, false);
        NO_CTREE_EXCEPTION_MEM = Factory.getMem(0);
        NO_CTREE_EXCEPTION = Factory.getVarXAnyLength(NO_CTREE_EXCEPTION_MEM,
                0, 0, false, null, null, null,
            "NO-CTREE-EXCEPTION", false, false);
        CTREESTD_AVAILABLE_MEM = Factory.getMem(1);
        CTREESTD_AVAILABLE = Factory.getVarDisplayAcu(CTREESTD_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "CTREESTD-AVAILABLE", false, 1, 0, false, false, false);
        NO_CTREESTD_EXCEPTION_MEM = Factory.getMem(0);
        NO_CTREESTD_EXCEPTION = Factory.getVarXAnyLength(
                NO_CTREESTD_EXCEPTION_MEM, 0, 0, false, null, null, null,
            "NO-CTREESTD-EXCEPTION", false, false);
        DCI_AVAILABLE_MEM = Factory.getMem(1);
        DCI_AVAILABLE = Factory.getVarDisplayAcu(DCI_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "DCI-AVAILABLE", false, 1, 0, false, false, false);
        NO_DCI_EXCEPTION_MEM = Factory.getMem(0);
        NO_DCI_EXCEPTION = Factory.getVarXAnyLength(NO_DCI_EXCEPTION_MEM,
                0, 0, false, null, null, null,
            "NO-DCI-EXCEPTION", false, false);
        DCIC_AVAILABLE_MEM = Factory.getMem(1);
        DCIC_AVAILABLE = Factory.getVarDisplayAcu(DCIC_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "DCIC-AVAILABLE", false, 1, 0, false, false, false);
        NO_DCIC_EXCEPTION_MEM = Factory.getMem(0);
        NO_DCIC_EXCEPTION = Factory.getVarXAnyLength(NO_DCIC_EXCEPTION_MEM,
                0, 0, false, null, null, null,
            "NO-DCIC-EXCEPTION", false, false);
        DCI_JDBC_AVAILABLE_MEM = Factory.getMem(1);
        DCI_JDBC_AVAILABLE = Factory.getVarDisplayAcu(DCI_JDBC_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "DCI-JDBC-AVAILABLE", false, 1, 0, false, false, false);
        BTRIEVE_AVAILABLE_MEM = Factory.getMem(1);
        BTRIEVE_AVAILABLE = Factory.getVarDisplayAcu(BTRIEVE_AVAILABLE_MEM, 0,
                1, false, ZERO_NUM, null, null,
            "BTRIEVE-AVAILABLE", false, 1, 0, false, false, false);
        NO_BTRIEVE_EXCEPTION_MEM = Factory.getMem(0);
        NO_BTRIEVE_EXCEPTION = Factory.getVarXAnyLength(NO_BTRIEVE_EXCEPTION_MEM,
                0, 0, false, null, null, null,
            "NO-BTRIEVE-EXCEPTION", false, false);
        VERSION_MEM = Factory.getMem(0);
        VERSION = Factory.getVarXAnyLength(VERSION_MEM, 0, 0, false,
                null, null, null,
            "VERSION", false, false);
        // IN_FINDEX, IN_FINDEX_BK and OUT_FINDEX are 128-byte items built with getVarAlphanumPrv.
        // FINDEX, of the same size, uses plain getVarAlphanum.
        IN_FINDEX_MEM = Factory.getMem(128);
        IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX_MEM, 0,
                128, false, null, null, null, "IN-FINDEX", false, false);
        IN_FINDEX_BK_MEM = Factory.getMem(128);
        IN_FINDEX_BK = Factory.getVarAlphanumPrv(IN_FINDEX_BK_MEM, 0,
                128, false, null, null, null, "IN-FINDEX-BK", false, false);
        OUT_FINDEX_MEM = Factory.getMem(128);
        OUT_FINDEX = Factory.getVarAlphanumPrv(OUT_FINDEX_MEM, 0,
                128, false, null, null, null, "OUT-FINDEX", false, false);
        FINDEX_MEM = Factory.getMem(128);
        FINDEX = Factory.getVarAlphanum(FINDEX_MEM, 0,
                128, false, null, null, null, "FINDEX", false, false);
        JDBC_DRIVER_MEM = Factory.getMem(64);
        JDBC_DRIVER = Factory.getVarAlphanum(JDBC_DRIVER_MEM, 0,
                64, false, null, null, null, "JDBC-DRIVER", false, false);
        // A 2-digit display item built with ZERO_NUM. DCI_DIRLEVEL below follows the same shape,
        // while ISS_DIRLEVEL uses 3 digits and no value argument.
        EDBI_DIRLEVEL_MEM = Factory.getMem(2);
        EDBI_DIRLEVEL = Factory.getVarDisplayAcu(EDBI_DIRLEVEL_MEM, 0,
                2, false, ZERO_NUM, null, null,
            "EDBI-DIRLEVEL", false, 2, 0, false, false, false);
        EDBI_PREFIX_MEM = Factory.getMem(0);
        EDBI_PREFIX = Factory.getVarXAnyLength(EDBI_PREFIX_MEM, 0, 0, false,
                null, null, null,
            "EDBI-PREFIX", false, false);
        // EDBI_MAPPING, ISS_MAPPING and DCI_MAPPING are each 4098-byte alphanumeric items over
        // their own buffers.
        EDBI_MAPPING_MEM = Factory.getMem(4098);
        EDBI_MAPPING = Factory.getVarAlphanum(EDBI_MAPPING_MEM, 0,
                4098, false, null, null, null, "EDBI-MAPPING", false, false);
        JDBC_URL_MEM = Factory.getMem(512);
        JDBC_URL = Factory.getVarAlphanum(JDBC_URL_MEM, 0,
                512, false, null, null, null, "JDBC-URL", false, false);
        JDBC_PROBLEM_MEM = Factory.getMem(0);
        JDBC_PROBLEM = Factory.getVarXAnyLength(JDBC_PROBLEM_MEM, 0, 0, false,
                null, null, null,
            "JDBC-PROBLEM", false, false);
        DBMAK_USR_MEM = Factory.getMem(32);
        DBMAK_USR = Factory.getVarAlphanum(DBMAK_USR_MEM, 0,
                32, false, null, null, null, "DBMAK-USR", false, false);
        DBMAK_PWD_MEM = Factory.getMem(32);
        DBMAK_PWD = Factory.getVarAlphanum(DBMAK_PWD_MEM, 0,
                32, false, null, null, null, "DBMAK-PWD", false, false);
        // DBMAK_URL is 45 bytes made of a 13-byte unnamed prefix built with dbmakerJdbcPrefix and
        // a 32-byte DBMAK_DBS part. So 13 + 32 = 45 fills it exactly.
        DBMAK_URL_MEM = Factory.getMem(45);
        DBMAK_URL = Factory.getVarAlphanum(DBMAK_URL_MEM, 0,
                45, false, null, null, null, "DBMAK-URL", false, false);
        DBMAK_URL_PREFIX = Factory.getVarAlphanum(DBMAK_URL,
                0, 13, false, dbmakerJdbcPrefix, null,
                null, null, false, false);
        // DBMAK_DBS starts at 13, right where the 13-byte prefix ends, and is the same 32-byte
        // size as DBMAK_USR and DBMAK_PWD.
        DBMAK_DBS = Factory.getVarAlphanum(DBMAK_URL,
                13, 32, false, null, null, null,
            "DBMAK-DBS", false, false);
        IN_FILE_INDEX_BK_MEM = Factory.getMem(0);
        IN_FILE_INDEX_BK = Factory.getVarXAnyLength(IN_FILE_INDEX_BK_MEM,
                0, 0, false, null, null, null,
            "IN-FILE-INDEX-BK", false, false);
        // FILE_INDEX_IN is 139 bytes: an 11-byte unnamed prefix built with fileIndexPrefix at 0,
        // then the 128-byte IN_FILE_CFGNAME at 11. So 11 + 128 = 139.
        FILE_INDEX_IN_MEM = Factory.getMem(139);
        FILE_INDEX_IN = Factory.getVarAlphanum(FILE_INDEX_IN_MEM, 0,
                139, false, null, null, null, "FILE-INDEX-IN", false, false);
        FILE_INDEX_IN_PREFIX = Factory.getVarAlphanum(FILE_INDEX_IN,
                0, 11, false, fileIndexPrefix, null,
                null, null, false, false);
        IN_FILE_CFGNAME = Factory.getVarAlphanum(FILE_INDEX_IN,
                11, 128, false, null, null, null,
            "IN-FILE-CFGNAME", false, false);
        IN_FILE_INDEX_BK_2_MEM = Factory.getMem(0);
        IN_FILE_INDEX_BK_2 = Factory.getVarXAnyLength(IN_FILE_INDEX_BK_2_MEM,
                0, 0, false, null, null, null,
            "IN-FILE-INDEX-BK-2", false, false);
        // A second copy of the FILE_INDEX_IN layout with its own buffer. It uses the same
        // fileIndexPrefix and the same 11 + 128 split, so the two can be set independently.
        FILE_INDEX_IN_2_MEM = Factory.getMem(139);
        FILE_INDEX_IN_2 = Factory.getVarAlphanum(FILE_INDEX_IN_2_MEM, 0,
                139, false, null, null, null, "FILE-INDEX-IN-2", false, false);
        FILE_INDEX_IN_2_PREFIX = Factory.getVarAlphanum(FILE_INDEX_IN_2,
                0, 11, false, fileIndexPrefix, null,
                null, null, false, false);
        IN_FILE_CFGNAME_2 = Factory.getVarAlphanum(FILE_INDEX_IN_2,
                11, 128, false, null, null, null,
            "IN-FILE-CFGNAME-2", false, false);
        // WHY_CTR_DISABLED and FLG_CTR_DISABLED_FOREVER are one-byte alphanumeric items built with
        // SPACES.
        WHY_CTR_DISABLED_MEM = Factory.getMem(1);
        WHY_CTR_DISABLED = Factory.getVarAlphanum(WHY_CTR_DISABLED_MEM, 0,
                1, false, SPACES, null, null, "WHY-CTR-DISABLED", false, false);
        FLG_CTR_DISABLED_FOREVER_MEM = Factory.getMem(1);
        FLG_CTR_DISABLED_FOREVER = Factory.getVarAlphanum(FLG_CTR_DISABLED_FOREVER_MEM,
                0, 1, false, SPACES, null, null,
            "FLG-CTR-DISABLED-FOREVER", false, false);
        // ISC_LOG uses getVarAlphanum while LOG_LCK, the same 256-byte size, uses
        // getVarAlphanumPrv.
        ISC_LOG_MEM = Factory.getMem(256);
        ISC_LOG = Factory.getVarAlphanum(ISC_LOG_MEM,
                0, 256, false, null, null, null, "ISC-LOG", false, false);
        LOG_LCK_MEM = Factory.getMem(256);
        LOG_LCK = Factory.getVarAlphanumPrv(LOG_LCK_MEM, 0, 256, false, null, null, null,
            "LOG-LCK", false, false);
        ERRMSG_MEM = Factory.getMem(0);
        ERRMSG = Factory.getVarXAnyLength(ERRMSG_MEM, 0, 0, false,
                null, null, null, "ERRMSG", false, false);
        COMBO_ID_MEM = Factory.getMem(4);
        COMBO_ID = Factory.getVarDisplayAcu(COMBO_ID_MEM, 0, 4, false, null,
                null, null,
            "COMBO-ID", false, 4, 0, false, false, false);
        FINDEX_OK_MEM = Factory.getMem(1);
        FINDEX_OK = Factory.getVarDisplayAcu(FINDEX_OK_MEM, 0, 1, false, ZERO_NUM,
                null, null,
            "FINDEX-OK", false, 1, 0, false, false, false);
        MESSAGGIO_MEM = Factory.getMem(0);
        MESSAGGIO = Factory.getVarXAnyLength(MESSAGGIO_MEM, 0, 0, false,
                null, null, null, "MESSAGGIO", false, false);
        CURRENT_DIR_MEM = Factory.getMem(256);
        CURRENT_DIR = Factory.getVarAlphanum(CURRENT_DIR_MEM, 0, 256, false,
                null, null, null,
            "CURRENT-DIR", false, false);
        INPUT_DIR_MEM = Factory.getMem(256);
        INPUT_DIR = Factory.getVarAlphanum(INPUT_DIR_MEM, 0,
                256, false, null, null, null, "INPUT-DIR", false, false);
        INPUT_DIR_BK_MEM = Factory.getMem(256);
        INPUT_DIR_BK = Factory.getVarAlphanumPrv(INPUT_DIR_BK_MEM, 0, 256, false, null,
                null, null,
            "INPUT-DIR-BK", false, false);
        OUTPUT_DIR_MEM = Factory.getMem(256);
        OUTPUT_DIR = Factory.getVarAlphanum(OUTPUT_DIR_MEM, 0,
                256, false, null, null, null, "OUTPUT-DIR", false, false);
        ISS_DIR_MEM = Factory.getMem(256);
        ISS_DIR = Factory.getVarAlphanum(ISS_DIR_MEM, 0,
                256, false, null, null, null, "ISS-DIR", false, false);
        EFD_DIR_MEM = Factory.getMem(256);
        EFD_DIR = Factory.getVarAlphanum(EFD_DIR_MEM, 0,
                256, false, null, null, null, "EFD-DIR", false, false);
        THE_DIR_MEM = Factory.getMem(256);
        THE_DIR = Factory.getVarAlphanum(THE_DIR_MEM, 0,
                256, false, null, null, null, "THE-DIR", false, false);
        ISS_DATABASE_MEM = Factory.getMem(32);
        ISS_DATABASE = Factory.getVarAlphanum(ISS_DATABASE_MEM, 0,
                32, false, null, null, null, "ISS-DATABASE", false, false);
        ISS_MAPPING_MEM = Factory.getMem(4098);
        ISS_MAPPING = Factory.getVarAlphanum(ISS_MAPPING_MEM, 0,
                4098, false, null, null, null, "ISS-MAPPING", false, false);
        // ISSMAPPING is 54 bytes: MAPPING_PREFIX takes 0–21 and is built with
        // SQLSERVER_MAPPING_PREFIX, and MAPPING_PATTERN takes 22–53. So 22 + 32 = 54.
        ISSMAPPING_MEM = Factory.getMem(54);
        ISSMAPPING = Factory.getVarAlphanum(ISSMAPPING_MEM, 0,
                54, false, null, null, null, "ISSMAPPING", false, false);
        MAPPING_PREFIX = Factory.getVarAlphanum(ISSMAPPING, 0, 22, false,
                SQLSERVER_MAPPING_PREFIX, null,
                null, "MAPPING-PREFIX", false, false);
        MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING,
                22, 32, false, null, null, null,
            "MAPPING-PATTERN", false, false);
        // MAPPING_VALUE is a separate 32-byte buffer, the same length as MAPPING_PATTERN, built
        // with getVarAlphanumPrv.
        MAPPING_VALUE_MEM = Factory.getMem(32);
        MAPPING_VALUE = Factory.getVarAlphanumPrv(MAPPING_VALUE_MEM, 0, 32, false,
                null, null, null,
            "MAPPING-VALUE", false, false);
        SIGN_CONVENTION_MEM = Factory.getMem(1);
        SIGN_CONVENTION = Factory.getVarAlphanumPrv(SIGN_CONVENTION_MEM, 0, 1, false,
                null, null, null,
            "SIGN-CONVENTION", false, false);
        ISS_DIRLEVEL_MEM = Factory.getMem(3);
        ISS_DIRLEVEL = Factory.getVarDisplayAcu(ISS_DIRLEVEL_MEM, 0,
                3, false, null, null, null, "ISS-DIRLEVEL", false, 3,
            0, false, false, false);
        ISS_GRANT_MEM = Factory.getMem(1);
        ISS_GRANT = Factory.getVarDisplayAcu(ISS_GRANT_MEM, 0,
                1, false, null, null, null, "ISS-GRANT", false, 1,
            0, false, false, false);
        ISS_GRANT_ALPHA_MEM = Factory.getMem(0);
        ISS_GRANT_ALPHA = Factory.getVarXAnyLength(ISS_GRANT_ALPHA_MEM,
                0, 0, false, null, null, null,
            "ISS-GRANT-ALPHA", false, false);
        DCI_DATABASE_MEM = Factory.getMem(32);
        DCI_DATABASE = Factory.getVarAlphanum(DCI_DATABASE_MEM, 0,
                32, false, null, null, null, "DCI-DATABASE", false, false);
        DCI_USER_MEM = Factory.getMem(32);
        DCI_USER = Factory.getVarAlphanum(DCI_USER_MEM, 0,
                32, false, null, null, null, "DCI-USER", false, false);
        DCI_PWD_MEM = Factory.getMem(32);
        DCI_PWD = Factory.getVarAlphanum(DCI_PWD_MEM, 0,
                32, false, null, null, null, "DCI-PWD", false, false);
        DCI_NUMVAL_MEM = Factory.getMem(0);
        DCI_NUMVAL = Factory.getVarXAnyLength(DCI_NUMVAL_MEM, 0, 0, false,
                null, null, null,
            "DCI-NUMVAL", false, false);
        DCI_DIRLEVEL_MEM = Factory.getMem(2);
        DCI_DIRLEVEL = Factory.getVarDisplayAcu(DCI_DIRLEVEL_MEM, 0,
                2, false, ZERO_NUM, null, null,
            "DCI-DIRLEVEL", false, 2, 0, false, false, false);
        // DCI_CC is a 9-digit display item built with ZERO_NUM.
        DCI_CC_MEM = Factory.getMem(9);
        DCI_CC = Factory.getVarDisplayAcu(DCI_CC_MEM, 0, 9, false,
                ZERO_NUM, null, null, "DCI-CC", false, 9,
            0, false, false, false);
        DCI_MAPPING_MEM = Factory.getMem(4098);
        DCI_MAPPING = Factory.getVarAlphanum(DCI_MAPPING_MEM, 0,
                4098, false, null, null, null, "DCI-MAPPING", false, false);
        // PAGE_3_TEXT is 39 bytes. A 6-byte unnamed prefix built with whichPrefix comes first,
        // then the 6-byte INP_TYPE at 6, then a 27-byte unnamed filler built with
        // PAGE_3_FILLER_TEXT at 12. So 6 + 6 + 27 = 39.
        PAGE_3_TEXT_MEM = Factory.getMem(39);
        PAGE_3_TEXT = Factory.getVarAlphanum(PAGE_3_TEXT_MEM, 0, 39, false, null,
                null, null, "PAGE-3-TEXT", false, false);
        INP_TYPE_PREFIX = Factory.getVarAlphanum(PAGE_3_TEXT, 0, 6, false,
                whichPrefix, null, null, null, false, false);
        INP_TYPE = Factory.getVarAlphanum(PAGE_3_TEXT,
                6, 6, false, null, null, null, "INP-TYPE", false, false);
        PAGE_3_FILLER = Factory.getVarAlphanum(PAGE_3_TEXT,
                12, 27, false, PAGE_3_FILLER_TEXT, null, null, null,
                false, false);
        HDIR_MEM = Factory.getMem(4);
        HDIR = Factory.getVarObject(HDIR_MEM, 0, 4, false, null, null, null,
            "HDIR", false, 10, 0, false, false, false);
        // A one-byte alphanumeric item built with wildcardStar.
        PATTERN_MEM = Factory.getMem(1);
        PATTERN = Factory.getVarAlphanum(PATTERN_MEM, 0, 1, false,
                wildcardStar, null, null, "PATTERN", false, false);
        LISTDIR_FILENAME_MEM = Factory.getMem(128);
        LISTDIR_FILENAME = Factory.getVarAlphanum(LISTDIR_FILENAME_MEM, 0,
                128, false, null, null, null,
            "LISTDIR-FILENAME", false, false);
        FULL_INP_FILENAME_MEM = Factory.getMem(256);
        FULL_INP_FILENAME = Factory.getVarAlphanum(FULL_INP_FILENAME_MEM, 0,
                256, false, null, null, null,
            "FULL-INP-FILENAME", false, false);
        FULL_OUT_FILENAME_MEM = Factory.getMem(256);
        FULL_OUT_FILENAME = Factory.getVarAlphanum(FULL_OUT_FILENAME_MEM, 0,
                256, false, null, null, null,
            "FULL-OUT-FILENAME", false, false);
        HFILE_MEM = Factory.getMem(4);
        HFILE = Factory.getVarObject(HFILE_MEM, 0, 4, false, null, null, null,
            "HFILE", false, 10, 0, false, false, false);
        GD_LAST_ROW_MEM = Factory.getMem(9);
        GD_LAST_ROW = Factory.getVarDisplayAcu(GD_LAST_ROW_MEM, 0,
                9, false, null, null, null, "GD-LAST-ROW", false, 9, 0,
            false, false, false);
        CURR_ROW_MEM = Factory.getMem(9);
        CURR_ROW = Factory.getVarDisplayAcu(CURR_ROW_MEM, 0,
                9, false, null, null, null, "CURR-ROW", false, 9, 0,
            false, false, false);
        I_MEM = Factory.getMem(5);
        I = Factory.getVarDisplayAcu(I_MEM, 0,
                5, false, null, null, null, "I", false, 5, 0,
            false, false, false);
        INPUT_ENC_ENABLED_MEM = Factory.getMem(1);
        INPUT_ENC_ENABLED = Factory.getVarDisplayAcu(INPUT_ENC_ENABLED_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "INPUT-ENC-ENABLED", false, 1, 0, false, false, false);
        OUTPUT_ENC_ENABLED_MEM = Factory.getMem(1);
        OUTPUT_ENC_ENABLED = Factory.getVarDisplayAcu(OUTPUT_ENC_ENABLED_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "OUTPUT-ENC-ENABLED", false, 1, 0, false, false, false);
        // INPUT_ENC_KEY and OUTPUT_ENC_KEY are any-length items over zero-length buffers, paired
        // with the one-digit INPUT_ENC_ENABLED and OUTPUT_ENC_ENABLED flags built with ZERO_NUM.
        INPUT_ENC_KEY_MEM = Factory.getMem(0);
        INPUT_ENC_KEY = Factory.getVarXAnyLength(INPUT_ENC_KEY_MEM, 0, 0, false,
                null, null, null,
            "INPUT-ENC-KEY", false, false);
        OUTPUT_ENC_KEY_MEM = Factory.getMem(0);
        OUTPUT_ENC_KEY = Factory.getVarXAnyLength(OUTPUT_ENC_KEY_MEM, 0, 0, false,
                null, null, null,
            "OUTPUT-ENC-KEY", false, false);
        CONNECTOR_PROGRAM_MEM = Factory.getMem(256);
        CONNECTOR_PROGRAM = Factory.getVarAlphanum(CONNECTOR_PROGRAM_MEM, 0,
                256, false, null, null, null,
            "CONNECTOR-PROGRAM", false, false);
        INPUT_CONNECTOR_PROGRAM_MEM = Factory.getMem(256);
        // The input and output connector program items are 256 bytes each and built with
        // ALL_NULL_LITERAL. CONNECTOR_PROGRAM above them passes null in that position.
        INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(
                INPUT_CONNECTOR_PROGRAM_MEM, 0,
                256, false, ALL_NULL_LITERAL, null, null,
            "INPUT-CONNECTOR-PROGRAM", false, false);
        OUTPUT_CONNECTOR_PROGRAM_MEM = Factory.getMem(256);
        OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(
                OUTPUT_CONNECTOR_PROGRAM_MEM, 0,
                256, false, ALL_NULL_LITERAL, null, null,
            "OUTPUT-CONNECTOR-PROGRAM", false, false);
        MFC_EXE_MEM = Factory.getMem(0);
        MFC_EXE = Factory.getVarXAnyLength(MFC_EXE_MEM, 0, 0, false,
                null, null, null, "MFC-EXE", false, false);
        VFC_EXE_MEM = Factory.getMem(0);
        VFC_EXE = Factory.getVarXAnyLength(VFC_EXE_MEM, 0, 0, false,
                null, null, null, "VFC-EXE", false, false);
        RMC_EXE_MEM = Factory.getMem(0);
        RMC_EXE = Factory.getVarXAnyLength(RMC_EXE_MEM, 0, 0, false,
                null, null, null, "RMC-EXE", false, false);
        FSCSC_EXE_MEM = Factory.getMem(0);
        FSCSC_EXE = Factory.getVarXAnyLength(FSCSC_EXE_MEM, 0, 0, false,
                null, null, null, "FSCSC-EXE", false, false);
        DCIC_EXE_MEM = Factory.getMem(0);
        DCIC_EXE = Factory.getVarXAnyLength(DCIC_EXE_MEM, 0, 0, false,
                null, null, null, "DCIC-EXE", false, false);
        CONNECTORS_WARNING_MEM = Factory.getMem(256);
        CONNECTORS_WARNING = Factory.getVarAlphanumPrv(CONNECTORS_WARNING_MEM, 0, 256,
                false, null, null, null,
            "CONNECTORS-WARNING", false, false);
        ERRORLEVEL_MEM = Factory.getMem(1);
        ERRORLEVEL = Factory.getVarDisplayAcu(ERRORLEVEL_MEM, 0, 1,
                false, null, null, null, "ERRORLEVEL", false, 1,
            0, false, false, false);
        W_CMD_MEM = Factory.getMem(0);
        W_CMD = Factory.getVarXAnyLength(W_CMD_MEM, 0, 0, false,
                null, null, null, "W-CMD", false, false);
        // BMPMAIN, BMPLOGO and BMPOKKO are 4-byte binary items declared with 9 digits, built with
        // getVarBinary, which here takes one more boolean than the other numeric builders.
        BMPMAIN_MEM = Factory.getMem(4);
        BMPMAIN = Factory.getVarBinary(BMPMAIN_MEM, 0,
                4, false, null, null, null, "BMPMAIN", false, 9,
            0, true, false, false, false);
        BMPLOGO_MEM = Factory.getMem(4);
        BMPLOGO = Factory.getVarBinary(BMPLOGO_MEM, 0,
                4, false, null, null, null, "BMPLOGO", false, 9,
            0, true, false, false, false);
        BMPOKKO_MEM = Factory.getMem(4);
        BMPOKKO = Factory.getVarBinary(BMPOKKO_MEM, 0,
                4, false, null, null, null, "BMPOKKO", false, 9,
            0, true, false, false, false);
        // W_SEL_ALL is built with ONE_NUM, while W_SAVE and SEL_COUNT next to it use ZERO_NUM.
        // SEL_COUNT is a 9-digit display item with true in the flag after the digit count.
        W_SEL_ALL_MEM = Factory.getMem(1);
        W_SEL_ALL = Factory.getVarDisplayAcu(W_SEL_ALL_MEM, 0, 1,
                false, ONE_NUM, null, null, "W-SEL-ALL", false, 1,
            0, false, false, false);
        W_SAVE_MEM = Factory.getMem(1);
        W_SAVE = Factory.getVarDisplayAcu(W_SAVE_MEM, 0, 1, false, ZERO_NUM,
                null, null, "W-SAVE", false, 1, 0, false, false, false);
        SEL_COUNT_MEM = Factory.getMem(9);
        SEL_COUNT = Factory.getVarDisplayAcu(SEL_COUNT_MEM, 0, 9,
                false, ZERO_NUM, null, null, "SEL-COUNT", false, 9,
            0, true, false, false);
        GDCKVAL_MEM = Factory.getMem(1);
        GDCKVAL = Factory.getVarDisplayAcu(GDCKVAL_MEM, 0, 1, false, null, null,
                null, "GDCKVAL", false, 1, 0, false, false, false);
        GDCKEMU_MEM = Factory.getMem(1);
        GDCKEMU = Factory.getVarDisplayAcu(GDCKEMU_MEM, 0, 1, false, null, null,
                null, "GDCKEMU", false, 1, 0, false, false, false);
        REASON_MEM = Factory.getMem(1);
        REASON = Factory.getVarAlphanumPrv(REASON_MEM,
                0, 1, false, null, null, null, "REASON", false, false);
        SEARCH_RESULT_MEM = Factory.getMem(1);
        SEARCH_RESULT = Factory.getVarDisplayAcu(SEARCH_RESULT_MEM, 0, 1,
                false, null, null, null,
            "SEARCH-RESULT", false, 1, 0, false, false, false);
        LEN_MEM = Factory.getMem(9);
        LEN = Factory.getVarDisplayAcu(LEN_MEM, 0, 9, false,
                null, null, null, "LEN", false, 9, 0, false, false, false);
        AT_INDEX_MEM = Factory.getMem(3);
        AT_INDEX = Factory.getVarDisplayAcu(AT_INDEX_MEM, 0, 3, false,
                null, null, null, "AT-INDEX", false, 3, 0, false, false, false);
        W_TRACE_MEM = Factory.getMem(1);
        W_TRACE = Factory.getVarDisplayAcu(W_TRACE_MEM, 0, 1, false,
                ZERO_NUM, null, null, "W-TRACE", false, 1, 0, false, false, false);
        W_DUMP_MEM = Factory.getMem(1);
        W_DUMP = Factory.getVarDisplayAcu(W_DUMP_MEM, 0, 1, false,
                ZERO_NUM, null, null, "W-DUMP", false, 1, 0, false, false, false);
        W_SKIP_22_MEM = Factory.getMem(1);
        W_SKIP_22 = Factory.getVarDisplayAcu(W_SKIP_22_MEM, 0, 1, false,
                ZERO_NUM, null, null,
            "W-SKIP-22", false, 1, 0, false, false, false);
        W_OPEN_EXTEND_MEM = Factory.getMem(1);
        W_OPEN_EXTEND = Factory.getVarDisplayAcu(W_OPEN_EXTEND_MEM, 0, 1, false,
                ZERO_NUM, null, null,
            "W-OPEN-EXTEND", false, 1, 0, false, false, false);
        W_CHECK_REC_MEM = Factory.getMem(1);
        W_CHECK_REC = Factory.getVarDisplayAcu(W_CHECK_REC_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "W-CHECK-REC", false, 1, 0, false, false, false);
        W_STRIP_EXT_MEM = Factory.getMem(1);
        W_STRIP_EXT = Factory.getVarDisplayAcu(W_STRIP_EXT_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "W-STRIP-EXT", false, 1, 0, false, false, false);
        W_INCREASE_MEM = Factory.getMem(1);
        W_INCREASE = Factory.getVarDisplayAcu(W_INCREASE_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "W-INCREASE", false, 1, 0, false, false, false);
        W_HOOK_MEM = Factory.getMem(1);
        W_HOOK = Factory.getVarDisplayAcu(W_HOOK_MEM, 0, 1, false,
                ZERO_NUM, null, null, "W-HOOK", false, 1, 0, false, false, false);
        W_NEW_BYTES_MEM = Factory.getMem(5);
        W_NEW_BYTES = Factory.getVarDisplayAcu(W_NEW_BYTES_MEM, 0, 5, false,
                ZERO_NUM, null, null,
            "W-NEW-BYTES", false, 5, 0, false, false, false);
        W_LOGFILE_MEM = Factory.getMem(256);
        W_LOGFILE = Factory.getVarAlphanum(W_LOGFILE_MEM, 0, 256, false,
                null, null, null, "W-LOGFILE", false, false);
        W_HOOKPRG_MEM = Factory.getMem(256);
        W_HOOKPRG = Factory.getVarAlphanum(W_HOOKPRG_MEM, 0, 256, false,
                null, null, null, "W-HOOKPRG", false, false);
        // ISMIGRATE_ERROR is 384 bytes split into two children with no gap.
        ISMIGRATE_ERROR_MEM = Factory.getMem(384);
        ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR_MEM,
                0, 384, false, null, null, null, "ISMIGRATE-ERROR", false, false);
        // ERR_1 takes the first 128 bytes and ERR_2 the remaining 256, starting at 128. So 128 +
        // 256 = 384, the buffer size.
        ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 0, 128, false, null, null,
                null, "ERR-1", false, false);
        ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR,
                128, 256, false, null, null, null, "ERR-2", false, false);
        // GD_ERROR has the same 384-byte size as ISMIGRATE_ERROR but is a single getVarAlphanumPrv
        // item with no children.
        GD_ERROR_MEM = Factory.getMem(384);
        GD_ERROR = Factory.getVarAlphanumPrv(GD_ERROR_MEM,
                0, 384, false, null, null, null, "GD-ERROR", false, false);
        ITEMS_COUNT_MEM = Factory.getMem(9);
        ITEMS_COUNT = Factory.getVarDisplayAcu(ITEMS_COUNT_MEM,
                0, 9, false, null, null, null, "ITEMS-COUNT", false, 9,
            0, false, false, false);
        ITEMS_OFFS_MEM = Factory.getMem(1);
        ITEMS_OFFS = Factory.getVarDisplayAcu(ITEMS_OFFS_MEM, 0, 1, false, null,
                null, null, "ITEMS-OFFS", false, 1, 0, false, false, false);
        MIGR_OK_MEM = Factory.getMem(9);
        MIGR_OK = Factory.getVarDisplayAcu(MIGR_OK_MEM, 0, 9, false,
                null, null, null, "MIGR-OK", false, 9, 0, false, false, false);
        MIGR_FAILED_MEM = Factory.getMem(9);
        MIGR_FAILED = Factory.getVarDisplayAcu(MIGR_FAILED_MEM, 0, 9, false,
                null, null, null,
            "MIGR-FAILED", false, 9, 0, false, false, false);
        MIGR_INC_MEM = Factory.getMem(9);
        MIGR_INC = Factory.getVarDisplayAcu(MIGR_INC_MEM, 0, 9, false,
                null, null, null, "MIGR-INC", false, 9, 0, false, false, false);
        MIGR_DIFF_MEM = Factory.getMem(9);
        MIGR_DIFF = Factory.getVarDisplayAcu(MIGR_DIFF_MEM, 0, 9, false,
                null, null, null,
            "MIGR-DIFF", false, 9, 0, false, false, false);
        CUSTOM_FONT_MEM = Factory.getMem(0);
        CUSTOM_FONT = Factory.getVarXAnyLength(CUSTOM_FONT_MEM, 0, 0, false,
                null, null, null,
            "CUSTOM-FONT", false, false);
        CUSTOM_FONT_NAME_MEM = Factory.getMem(0);
        CUSTOM_FONT_NAME = Factory.getVarXAnyLength(CUSTOM_FONT_NAME_MEM,
                0, 0, false, null, null, null,
            "CUSTOM-FONT-NAME", false, false);
        CUSTOM_FONT_SIZE_MEM = Factory.getMem(0);
        CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(CUSTOM_FONT_SIZE_MEM,
                0, 0, false, null, null, null,
            "CUSTOM-FONT-SIZE", false, false);
        LABEL_FONT_MEM = Factory.getMem(4);
        LABEL_FONT = Factory.getVarObject(LABEL_FONT_MEM, 0,
                4, false, null, null, null,
            "LABEL-FONT", false, 10, 0, false, false, false);
        LABEL_FONT_LARGE_MEM = Factory.getMem(4);
        LABEL_FONT_LARGE = Factory.getVarObject(LABEL_FONT_LARGE_MEM, 0,
                4, false, null, null, null,
            "LABEL-FONT-LARGE", false, 10, 0, false, false, false);
        LABEL_FONT_BOLD_MEM = Factory.getMem(4);
        LABEL_FONT_BOLD = Factory.getVarObject(LABEL_FONT_BOLD_MEM, 0,
                4, false, null, null, null,
            "LABEL-FONT-BOLD", false, 10, 0, false, false, false);
        EF_FONT_MEM = Factory.getMem(4);
        EF_FONT = Factory.getVarObject(EF_FONT_MEM, 0, 4,
                false, null, null, null,
            "EF-FONT", false, 10, 0, false, false, false);
        PB_FONT_MEM = Factory.getMem(4);
        PB_FONT = Factory.getVarObject(PB_FONT_MEM, 0, 4,
                false, null, null, null,
            "PB-FONT", false, 10, 0, false, false, false);
        CTREE_SERVER_MEM = Factory.getMem(128);
        CTREE_SERVER = Factory.getVarAlphanum(CTREE_SERVER_MEM, 0,
                128, false, null, null, null, "CTREE-SERVER", false, false);
        CTREE_USER_MEM = Factory.getMem(32);
        CTREE_USER = Factory.getVarAlphanum(CTREE_USER_MEM, 0,
                32, false, null, null, null, "CTREE-USER", false, false);
        CTREE_PASSWD_MEM = Factory.getMem(32);
        CTREE_PASSWD = Factory.getVarAlphanum(CTREE_PASSWD_MEM, 0,
                32, false, null, null, null, "CTREE-PASSWD", false, false);
        CTREE_DATEXT_MEM = Factory.getMem(32);
        CTREE_DATEXT = Factory.getVarAlphanum(CTREE_DATEXT_MEM, 0,
                32, false, null, null, null, "CTREE-DATEXT", false, false);
        CTREE_IDXEXT_MEM = Factory.getMem(32);
        CTREE_IDXEXT = Factory.getVarAlphanum(CTREE_IDXEXT_MEM, 0,
                32, false, null, null, null, "CTREE-IDXEXT", false, false);
        // The CTREE_* compression, encryption and bulk flags are one-digit items built with
        // ZERO_NUM. CTREE_CFG_ENABLED further down is built with ONE_NUM.
        CTREE_DATCMP_MEM = Factory.getMem(1);
        CTREE_DATCMP = Factory.getVarDisplayAcu(CTREE_DATCMP_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "CTREE-DATCMP", false, 1, 0, false, false, false);
        CTREE_IDXCMPL_MEM = Factory.getMem(1);
        CTREE_IDXCMPL = Factory.getVarDisplayAcu(CTREE_IDXCMPL_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "CTREE-IDXCMPL", false, 1, 0, false, false, false);
        CTREE_IDXCMPP_MEM = Factory.getMem(1);
        CTREE_IDXCMPP = Factory.getVarDisplayAcu(CTREE_IDXCMPP_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "CTREE-IDXCMPP", false, 1, 0, false, false, false);
        CTREE_ENCRYP_MEM = Factory.getMem(1);
        CTREE_ENCRYP = Factory.getVarDisplayAcu(CTREE_ENCRYP_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "CTREE-ENCRYP", false, 1, 0, false, false, false);
        // An any-length item that, unlike the other getVarXAnyLength items here, is built with a
        // value argument, TRANS_YES.
        CTREE_TRANS_MEM = Factory.getMem(0);
        CTREE_TRANS = Factory.getVarXAnyLength(CTREE_TRANS_MEM, 0, 0, false,
                TRANS_YES, null, null,
            "CTREE-TRANS", false, false);
        CTREE_BULKAD_MEM = Factory.getMem(1);
        CTREE_BULKAD = Factory.getVarDisplayAcu(CTREE_BULKAD_MEM, 0, 1,
                false, ZERO_NUM, null, null,
            "CTREE-BULKAD", false, 1, 0, false, false, false);
        CTREE_CFG_ENABLED_MEM = Factory.getMem(1);
        CTREE_CFG_ENABLED = Factory.getVarDisplayAcu(CTREE_CFG_ENABLED_MEM, 0, 1,
                false, ONE_NUM, null, null,
            "CTREE-CFG-ENABLED", false, 1, 0, false, false, false);
        // A one-byte alphanumeric item built with LITERAL_L.
        CTREE_HOST_MEM = Factory.getMem(1);
        CTREE_HOST = Factory.getVarAlphanum(CTREE_HOST_MEM, 0, 1,
                false, LITERAL_L, null, null, "CTREE-HOST", false, false);
        LK_LABEL_OP_MEM = Factory.getMem(4);
        LK_LABEL_OP = Factory.getVarObject(LK_LABEL_OP_MEM, 0, 4,
                false, null, null, null,
            "LK-LABEL-OP", false, 10, 0, false, false, false);
        LK_LABEL_PROGRESS_MEM = Factory.getMem(4);
        LK_LABEL_PROGRESS = Factory.getVarObject(LK_LABEL_PROGRESS_MEM, 0,
                4, false, null, null, null,
            "LK-LABEL-PROGRESS", false, 10, 0, false, false, false);
        LK_LABEL_PERC_MEM = Factory.getMem(4);
        LK_LABEL_PERC = Factory.getVarObject(LK_LABEL_PERC_MEM, 0,
                4, false, null, null, null,
            "LK-LABEL-PERC", false, 10, 0, false, false, false);
        LK_LABEL_ETA_MEM = Factory.getMem(4);
        LK_LABEL_ETA = Factory.getVarObject(LK_LABEL_ETA_MEM, 0,
                4, false, null, null, null,
            "LK-LABEL-ETA", false, 10, 0, false, false, false);
        MIGR_ROW_MEM = Factory.getMem(9);
        MIGR_ROW = Factory.getVarDisplayAcu(MIGR_ROW_MEM, 0, 9,
                false, null, null, null,
            "MIGR-ROW", false, 9, 0, false, false, false);
        COMPR_TYPE_MEM = Factory.getMem(0);
        COMPR_TYPE = Factory.getVarXAnyLength(COMPR_TYPE_MEM, 0, 0, false,
                null, null, null, "COMPR-TYPE", false, false);
        COMPR_TYPEX_MEM = Factory.getMem(0);
        COMPR_TYPEX = Factory.getVarXAnyLength(COMPR_TYPEX_MEM, 0, 0, false,
                null, null, null, "COMPR-TYPEX", false, false);
        COMPR_TYPE9_MEM = Factory.getMem(1);
        COMPR_TYPE9 = Factory.getVarDisplayAcu(COMPR_TYPE9_MEM, 0, 1,
                false, null, null, null, "COMPR-TYPE9", false, 1,
            0, false, false, false);
        COMPR_LEVEL_MEM = Factory.getMem(1);
        COMPR_LEVEL = Factory.getVarDisplayAcu(COMPR_LEVEL_MEM, 0, 1,
                false, null, null, null,
            "COMPR-LEVEL", false, 1, 0, false, false, false);
        CTREE_LIBRARY_MEM = Factory.getMem(0);
        CTREE_LIBRARY = Factory.getVarXAnyLength(CTREE_LIBRARY_MEM, 0, 0, false,
                null, null, null,
            "CTREE-LIBRARY", false, false);
        CTR_LIBRARY_MEM = Factory.getMem(1);
        CTR_LIBRARY = Factory.getVarDisplayAcu(CTR_LIBRARY_MEM, 0, 1, false,
                ZERO_NUM, null, null, "CTR-LIBRARY", false, 1,
            0, false, false, false);
        BROWSE_ENABLED_MEM = Factory.getMem(1);
        BROWSE_ENABLED = Factory.getVarDisplayAcu(BROWSE_ENABLED_MEM, 0, 1,
                false, null, null, null,
            "BROWSE-ENABLED", false, 1, 0, false, false, false);
        THIN_HINT_MEM = Factory.getMem(0);
        THIN_HINT = Factory.getVarXAnyLength(THIN_HINT_MEM, 0, 0, false,
                null, null, null, "THIN-HINT", false, false);
        THE_MAPPING_MEM = Factory.getMem(0);
        THE_MAPPING = Factory.getVarXAnyLength(THE_MAPPING_MEM, 0, 0, false,
                null, null, null, "THE-MAPPING", false, false);
        // WELCOME_MESSAGE is 49 bytes: a 27-byte head, a 2-digit MAJOR_VERSION at 27, a 2-byte
        // separator at 29, a one-digit MINOR_VERSION at 31 and a 17-byte tail at 32. So 27 + 2 + 2
        // + 1 + 17 = 49.
        WELCOME_MESSAGE_MEM = Factory.getMem(49);
        WELCOME_MESSAGE = Factory.getVarAlphanum(WELCOME_MESSAGE_MEM, 0,
                49, false, null, null, null, "WELCOME-MESSAGE", false, false);
        WELCOME_MESSAGE_HEAD = Factory.getVarAlphanum(WELCOME_MESSAGE, 0, 27,
                false, WELCOME_MESSAGE_HEAD_TEXT, null,
                null, null, false, false);
        // MAJOR_VERSION takes 2 display digits at offsets 27–28, between the head built with
        // WELCOME_MESSAGE_HEAD_TEXT and the separator built with WELCOME_VERSION_SEPARATOR.
        MAJOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE,
                27, 2, false, null, null, null,
            "MAJOR-VERSION", false, 2, 0, false, false, false);
        WELCOME_MESSAGE_SEP_1 = Factory.getVarAlphanum(WELCOME_MESSAGE,
                29, 2, false, WELCOME_VERSION_SEPARATOR, null,
                null, null, false, false);
        // MINOR_VERSION is a single digit at 31, so a value above 9 cannot be held in this layout.
        MINOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 31,
                1, false, null, null, null, "MINOR-VERSION", false, 1, 0,
            false, false, false);
        // The tail, built with graphicalWizardSuffix, ends at 32 + 17 = 49, the last byte of
        // WELCOME_MESSAGE.
        WELCOME_MESSAGE_TAIL = Factory.getVarAlphanum(WELCOME_MESSAGE,
                32, 17, false, graphicalWizardSuffix, null,
                null, null, false, false);
        // ISMIGRATE_XML starts a tree of zero-length items. Each node is created with its parent
        // as the first argument and then given a key through setIdentifier, and data items hang
        // off the nodes as any-length children.
        ISMIGRATE_XML_MEM = Factory.getMem(0);
        ISMIGRATE_XML = Factory.getVarAlphanum(ISMIGRATE_XML_MEM, 0, 0, false, null, null,
                null, "ISMIGRATE-XML", false, false);
        // The identifier is set on the root before any child refers to it. Every node below uses
        // setIdentifier in the same way, right after its own construction.
        ISMIGRATE_XML.setIdentifier(ISMIGRATE_XML_KEY, false);
        // The single child node under the root. All the encryption and library nodes that follow
        // are built over ISMIGRATE_XML_CHILD, not over the root.
        ISMIGRATE_XML_CHILD = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false,
                null, null, null, null, false, false);
        ISMIGRATE_XML_CHILD.setIdentifier(ISMIGRATE_XML_CHILD_KEY, false);
        // Each node and data pair follows one shape: a zero-length alphanumeric node with a key,
        // then a getVarXAnyLength data item built over that node. The JISAM, CTREE library, bulk,
        // extension, encryption and index pairs below repeat it.
        JISAM_INPUT_ENCRYPTION_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD,
                0, 0, false, null, null, null, null, false, false);
        JISAM_INPUT_ENCRYPTION_NODE.setIdentifier(jisamInputKeyProp, false);
        JISAM_INPUT_ENCRYPTION_DATA = Factory.getVarXAnyLength(JISAM_INPUT_ENCRYPTION_NODE,
                0, 0, false, null, null, null,
            "JISAM-INPUT-ENCRYPTION-DATA", false, false);
        JISAM_ENCRYPTION_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD,
                0, 0, false, null, null, null, null, false, false);
        JISAM_ENCRYPTION_NODE.setIdentifier(jisamKeyProp, false);
        JISAM_ENCRYPTION_DATA = Factory.getVarXAnyLength(JISAM_ENCRYPTION_NODE,
                0, 0, false, null, null, null,
            "JISAM-ENCRYPTION-DATA", false, false);
        // This node goes by the field name FILLDER but is keyed with CTREE_LIBRARY_KEY, and
        // CTREE_LIBRARY_DATA is built over it.
        FILLDER = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD, 0, 0, false,
                null, null, null, "FILLDER", false, false);
        FILLDER.setIdentifier(CTREE_LIBRARY_KEY, false);
        CTREE_LIBRARY_DATA = Factory.getVarXAnyLength(FILLDER, 0, 0, false, null, null,
                null,
            "CTREE-LIBRARY-DATA", false, false);
        CTREE_BULK_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD,
                0, 0, false, null, null, null, null, false, false);
        CTREE_BULK_NODE.setIdentifier(CTREE_BULK_KEY, false);
        CTREE_BULK_ADDITION_DATA = Factory.getVarXAnyLength(CTREE_BULK_NODE, 0, 0, false,
                null, null, null,
            "CTREE-BULK-ADDITION-DATA", false, false);
        CTREE_DAT_COMPRESSION_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD,
                0, 0, false, null, null, null, null, false, false);
        CTREE_DAT_COMPRESSION_NODE.setIdentifier(ctreeDatCompressionKey, false);
        CTREE_DAT_COMPRESSION_DATA = Factory.getVarXAnyLength(CTREE_DAT_COMPRESSION_NODE,
                0, 0, false, null, null, null,
            "CTREE-DAT-COMPRESSION-DATA", false, false);
        // ATTR_STRATEGY and ATTR_LEVEL are the only items marked with setAttribute(true). Both
        // hang off CTREE_DAT_COMPRESSION_NODE alongside its data item, keyed with STRATEGY_LITERAL
        // and ATTR_LEVEL_KEY.
        ATTR_STRATEGY = Factory.getVarXAnyLength(CTREE_DAT_COMPRESSION_NODE,
                0, 0, false, null, null, null,
                "ATTR-STRATEGY", false, false);
        ATTR_STRATEGY.setIdentifier(STRATEGY_LITERAL, false);
        ATTR_STRATEGY.setAttribute(true);
        ATTR_LEVEL = Factory.getVarXAnyLength(CTREE_DAT_COMPRESSION_NODE,
                0, 0, false, null, null, null,
                "ATTR-LEVEL", false, false);
        ATTR_LEVEL.setIdentifier(ATTR_LEVEL_KEY, false);
        ATTR_LEVEL.setAttribute(true);
        CTREE_DAT_EXT_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD, 0, 0, false,
                null, null, null, null, false, false);
        CTREE_DAT_EXT_NODE.setIdentifier(ctreeDatExtKey, false);
        CTREE_DAT_EXT_DATA = Factory.getVarXAnyLength(CTREE_DAT_EXT_NODE, 0, 0, false, null,
                null, null,
            "CTREE-DAT-EXT-DATA", false, false);
        CTREE_ENCRYPTION_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD,
                0, 0, false, null, null, null, null, false, false);
        CTREE_ENCRYPTION_NODE.setIdentifier(ctreeEncryptionKey, false);
        CTREE_ENCRYPTION_DATA = Factory.getVarXAnyLength(CTREE_ENCRYPTION_NODE,
                0, 0, false, null, null, null,
            "CTREE-ENCRYPTION-DATA", false, false);
        CTREE_IDX_L_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD, 0, 0, false,
                null, null, null, null, false, false);
        CTREE_IDX_L_NODE.setIdentifier(ctreeIdxLeadingKey, false);
        CTREE_IDX_L_COMPRESSION_DATA = Factory.getVarXAnyLength(CTREE_IDX_L_NODE,
                0, 0, false, null, null, null,
            "CTREE-IDX-L-COMPRESSION-DATA", false, false);
        CTREE_IDX_P_NODE = Factory.getVarAlphanum(ISMIGRATE_XML_CHILD, 0, 0, false,
                null, null, null, null, false, false);
        CTREE_IDX_P_NODE.setIdentifier(ctreeIdxPaddingKey, false);
        CTREE_IDX_P_COMPRESSION_DATA = Factory.getVarXAnyLength(CTREE_IDX_P_NODE,
                0, 0, false, null, null, null,
            "CTREE-IDX-P-COMPRESSION-DATA", false, false);
        // initMoreFields runs only after every item above has been assigned, so any code in it
        // that reads these fields sees built items rather than null.
        initMoreFields();

        // RETURN_CODE is an 8-byte binary item built with ZERO_NUM, declared with 18 digits and
        // true in the flag after them. main reads a program's result through call(...), not
        // through this field.
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
                ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false,
                null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the arguments both on this instance and on the object returned by Factory.get(), and
     * always returns null. main passes that null return as the first argument array to call(...).
     */
    public Object[] _setCommandLineArgs(String[] gArgs) {
        Factory factory = Factory.get();
        this.gArgs = gArgs;
        factory.gArgs = gArgs;
        return null;
    }

    /**
     * Program entry point. Each pass of the loop runs one run unit; a NewRunUnitException starts
     * the next pass with the program and arguments it carries. Every other outcome reaches
     * Factory.stopRun and System.exit, so the process ends there and the loop never repeats on
     * those paths.
     */
    public static void main(String[] ss) {
        // os is the array pushed with each call. It starts as the raw command-line arguments,
        // while os1, the array actually passed to call(...), starts as null from
        // _setCommandLineArgs.
        Object[] os = ss;
        int i = 0;
        // Sets the GUI factory before the instance is constructed, so anything built in the
        // constructor that depends on it, such as the LM-RESIZE layout lookup, runs after this
        // setup.
        ScreenUtility.setGuiFactory();
        VelteraCall call = new ISMIGRATECBL();
        Object[] os1 = ((ISMIGRATECBL) call)._setCommandLineArgs(ss);
        // The logger may be null, which is why each enter and exit log line below is guarded.
        Logger logger = LoggerFactory.get(2);
        while (true) {
            int toint;
            try {
                // Pushes the program onto the active-call stack before calling it. The value
                // assigned back to call is the one that is then invoked, so whatever
                // activeCallsPush returns is what runs.
                call = Factory.activeCallsPush(call, os);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'ISMIGRATECBL' {");
                }
                // The result of call(...) is cast to CobolVar and turned into the exit code. If
                // call returns null or a non-CobolVar, the cast or toint throws and the Throwable
                // branch sets the exit code to 255.
                toint = ((CobolVar) call.call(os1)).toint();
            } catch (NewRunUnitException e) {
                // a new run unit restarts the loop with the program and arguments it carries
                Factory.activeCallsPop();
                // Pops the entry pushed for the finished program, then swaps in the program and
                // the argument array carried by the exception. For example, if the exception holds
                // program P and arguments A, the next pass pushes P with A and calls P with A.
                call = e.call;
                // From the second run unit on, os and os1 are the same array, so push and call
                // both receive the exception's arguments rather than the original command line.
                os1 = os = e.argv;
                // continue still runs the finally block first, so each handed-over run unit logs
                // its EXIT line before the next ENTER line.
                continue;
            } catch (StopRunException e) {
                // A stop request ends the loop with the exit code the exception carries, instead
                // of a code read from the call result.
                toint = e.getExitCode();
            } catch (Throwable e) {
                // Any other failure, including runtime errors and Errors, is logged with its full
                // stack trace to the current log when one is present, then shown in an ErrorBox.
                Logger currLog = LoggerFactory.getCurrLog();
                if (currLog != null) {
                    StringWriter writer = new StringWriter();
                    // The stack trace is written into a StringWriter so the whole trace goes to
                    // currLog.info as a single string.
                    e.printStackTrace(new PrintWriter(writer));
                    currLog.info(writer.toString());
                }
                ErrorBox.show(e);
                // A fixed exit code of 255 marks a failure that ended the program without a stop
                // request.
                toint = 255;
            } finally {
                // Runs on every path out of the try, including the continue for a new run unit, so
                // ENTER and EXIT lines stay paired per pass.
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'ISMIGRATECBL' }");
                }
            }
            // Factory.stopRun gets the exit code first and System.exit ends the JVM with the same
            // code. Nothing after these two lines in the loop is ever reached.
            Factory.stopRun(toint);
            System.exit(toint);
        }
    }

    /**
     * Returns a fixed number to the runtime interface; velteraRequired below returns another fixed
     * number, lower than this one.
     */
    @Override
    public int velteraVersion() {
        return 1105;
    }

    @Override
    public int velteraRequired() {
        return 1103;
    }

    /**
     * Overrides Object.finalize with an empty body, so collecting an instance runs no cleanup from
     * this class.
     */
    @Override
    public void finalize() {}

}
