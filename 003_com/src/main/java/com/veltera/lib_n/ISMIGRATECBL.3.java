package com.veltera.lib_n;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Holds this program's data items as typed views over a single 25485-byte block. Each view is
 * placed by absolute offset, and a few counters and status items get separate small blocks. All
 * fields are wired up in the constructor.
 */
public class ISMIGRATECBL implements IsInitial , VelteraCall , VelteraClass {
    /**
     * Backing block for RETURN-CODE. It is kept apart from wsMem and assigned only at the very end
     * of the constructor.
     */
    private Memory RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    /**
     * Backing block for TRANSACTION-STATUS, 2 bytes. It is assigned after init$500() has run.
     */
    private Memory TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    /**
     * Every fixed-size view in the constructor is a window into this one block, addressed by
     * absolute byte offset. The last fixed item, H-ENV, spans 25481 to 25484, so 25485 is exactly
     * the end. Lengthening or inserting any fixed field means raising this size and shifting every
     * later offset. The field initializer runs before the constructor body, so the block already
     * exists when the views below are built.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(25485);
    private PicX GRID_SEARCH_OPTIONS;
    private NumericVar GRID_SEARCH_DIRECTION;
    private NumericVar GRID_SEARCH_WRAP_FLAG;
    private NumericVar GRID_SEARCH_CASE_FLAG;
    private NumericVar GRID_SEARCH_MATCH_FLAG;
    private NumericVar GRID_SEARCH_LOCATION_FLAG;
    private NumericVar GRID_SEARCH_SKIP_FLAG;
    private NumericVar GRID_SEARCH_CURSOR_FLAG;
    private NumericVar GRID_SEARCH_COLUMN;
    private PicX TERMINAL_ABILITIES;
    private PicX FILLER$1962;
    private PicX SYSTEM_INFORMATION;
    private PicX OPERATING_SYSTEM;
    private NumericVar RUNTIME_MAJOR_VERSION;
    private NumericVar RUNTIME_MINOR_VERSION;
    private PicX EVENT_STATUS;
    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_CONTROL_ID;
    private NumericVar EVENT_DATA_1;
    private NumericVar EVENT_DATA_2;
    private NumericVar EVENT_ACTION;
    private PicX SCREEN_CONTROL;
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private NumericVar IO_FUNCTION;
    private Memory F_ERRNO$0;
    private NumericVar F_ERRNO;
    private Memory F_ERRMSG$0;
    private PicX F_ERRMSG;
    private NumericVar OPEN_MODE;
    private PicX LOGICAL_INFO;
    private PicX L_COMMA_1;
    private PicX L_COMMA_2;
    private PicX L_END;
    private PicX PHYSICAL_INFO;
    private PicX P_COMMA_1;
    private PicX P_COMMA_2;
    private PicX P_COMMA_3;
    private PicX P_COMMA_4;
    private PicX P_END;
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
    private PicX OPENSAVE_DATA;
    private PicX OPNSAV_FILENAME;
    private NumericVar OPNSAV_FLAGS;
    private PicX OPNSAV_DEFAULT_EXT;
    private PicX OPNSAV_TITLE;
    private PicX OPNSAV_FILTERS;
    private NumericVar OPNSAV_DEFAULT_FILTER;
    private PicX OPNSAV_DEFAULT_DIR;
    private PicX OPNSAV_BASENAME;
    private NumericVar LM_RESIZE;
    private NumericVar NUM_TRACE_LINES;
    private NumericVar CRT_STATUS;
    private NumericVar CURRENT_STEP;
    private PicX SEP;
    private PicX VISIBILITY;
    private NumericVar STEP1_VISIBLE;
    private NumericVar STEP2_VISIBLE;
    private NumericVar STEP3_VISIBLE;
    private NumericVar STEP4_VISIBLE;
    private NumericVar STEP5_VISIBLE;
    private NumericVar STEP6A_VISIBLE;
    private NumericVar STEP6B_VISIBLE;
    private NumericVar STEP7_VISIBLE;
    private NumericVar STEP8_VISIBLE;
    private NumericVar STEP9_VISIBLE;
    private NumericVar INPDIR_VISIBLE;
    private NumericVar OUTDIR_VISIBLE;
    private NumericVar OUTMSG_VISIBLE;
    private NumericVar INP_CONN_VISIBLE;
    private NumericVar OUT_CONN_VISIBLE;

    /**
     * Builds every data item as a view over wsMem or over its own small block. A parent group is
     * always created before its children, because each child takes the parent as its first
     * argument. Children still give absolute wsMem offsets, and each must fall inside the parent's
     * range.
     */
    public ISMIGRATECBL() {
        super();
        // 12 bytes: seven 1-digit flags at 97 to 103, followed by the 5-digit GRID-SEARCH-COLUMN
        // at 104 to 108.
        GRID_SEARCH_OPTIONS = Factory.getVarAlphanum(wsMem, 97, 12, false, $71$, null, null, "GRID-SEARCH-OPTIONS",
                false, false);
        GRID_SEARCH_DIRECTION = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 97, 1, false, null, null, null,
                "GRID-SEARCH-DIRECTION", false, 1, 0, false, false, false);
        GRID_SEARCH_WRAP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 98, 1, false, null, null, null,
                "GRID-SEARCH-WRAP-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_CASE_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 99, 1, false, null, null, null,
                "GRID-SEARCH-CASE-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_MATCH_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 100, 1, false, null, null, null,
                "GRID-SEARCH-MATCH-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_LOCATION_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 101, 1, false, null, null, null,
                "GRID-SEARCH-LOCATION-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_SKIP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 102, 1, false, null, null, null,
                "GRID-SEARCH-SKIP-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_CURSOR_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 103, 1, false, null, null, null,
                "GRID-SEARCH-CURSOR-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_COLUMN = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 104, 5, false, null, null, null,
                "GRID-SEARCH-COLUMN", false, 5, 0, false, false, false);
        // 120 bytes in which only the single byte at 166, offset 34 of the group, is given its own
        // item.
        TERMINAL_ABILITIES = Factory.getVarAlphanum(wsMem, 132, 120, false, null, null, null, "TERMINAL-ABILITIES",
                false, false);
        FILLER$1962 = Factory.getVarAlphanum(TERMINAL_ABILITIES, 166, 1, false, null, null, null, null, false, false);
        // 68 bytes: OPERATING-SYSTEM in the first 10, the 2-digit major and minor numbers at
        // offsets 38 and 40, and the rest unnamed.
        SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 252, 68, false, null, null, null, "SYSTEM-INFORMATION",
                false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 252, 10, false, null, null, null,
                "OPERATING-SYSTEM", false, false);
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 290, 2, false, null, null, null,
                "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 292, 2, false, null, null, null,
                "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        // 25 bytes from 376 to 400. Bytes 380 to 387, between EVENT-TYPE and EVENT-CONTROL-ID,
        // have no named field but still travel with the group. SCREEN-CONTROL starts at 401, right
        // after.
        EVENT_STATUS = Factory.getVarAlphanum(wsMem, 376, 25, false, null, null, null, "EVENT-STATUS", false, false);
        EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 376, 4, false, null, null, null, "EVENT-TYPE", false, 9, 0,
                false, false, false);
        EVENT_CONTROL_ID = Factory.getVarCompX(EVENT_STATUS, 388, 2, false, null, null, null, "EVENT-CONTROL-ID", false,
                4, 0, false, false, false);
        // EVENT-DATA-1 (2 bytes, 5 digits) and EVENT-DATA-2 (8 bytes, 18 digits) are signed.
        // EVENT-TYPE, EVENT-CONTROL-ID and EVENT-ACTION are not.
        EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS, 390, 2, false, null, null, null, "EVENT-DATA-1", false, 5, 0,
                true, false, false);
        EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 392, 8, false, null, null, null, "EVENT-DATA-2", false, 18, 0,
                true, false, false);
        EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 400, 1, false, null, null, null, "EVENT-ACTION", false, 2, 0,
                false, false, false);
        // 10 bytes: ACCEPT-CONTROL at 401, then seven unnamed bytes, then the 2-byte CONTROL-ID at
        // 409. IO-FUNCTION follows at 411.
        SCREEN_CONTROL = Factory.getVarAlphanum(wsMem, 401, 10, false, null, null, null, "SCREEN-CONTROL", false, false);
        ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 401, 1, false, null, null, null, "ACCEPT-CONTROL",
                false, 1, 0, false, false, false);
        CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 409, 2, false, null, null, null, "CONTROL-ID", false, 4, 0,
                false, false, false);
        IO_FUNCTION = Factory.getVarCompX(wsMem, 411, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false,
                false, false);
        // F-ERRNO and F-ERRMSG are allocated by name through getSharedMem rather than carved out
        // of wsMem. Their sizes, 2 and 256, do not count toward the 25485 bytes.
        F_ERRNO$0 = Factory.getSharedMem("F_ERRNO", 2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null, null, "F-ERRNO", false, 5, 0, true, false,
                false);
        F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG", 256);
        F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG$0, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
        OPEN_MODE = Factory.getVarCompN(wsMem, 428, 2, false, null, null, null, "OPEN-MODE", false, 5, 0, true, false,
                false);
        // 26 bytes in which only three single bytes are named: L-COMMA-1 at offset 10, L-COMMA-2
        // at offset 21, and L-END as the last byte. The commas share a preset constant.
        LOGICAL_INFO = Factory.getVarAlphanum(wsMem, 434, 26, false, null, null, null, "LOGICAL-INFO", false, false);
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 444, 1, false, $255$, null, null, "L-COMMA-1", false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 455, 1, false, $255$, null, null, "L-COMMA-2", false, false);
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 459, 1, false, $256$, null, null, "L-END", false, false);
        // 25 bytes. P-COMMA-1 to P-COMMA-4 sit at offsets 2, 10, 18 and 22, and P-END is the last
        // byte at offset 24. The comma bytes share the preset used by L-COMMA-1 and L-COMMA-2.
        PHYSICAL_INFO = Factory.getVarAlphanum(wsMem, 460, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 462, 1, false, $255$, null, null, "P-COMMA-1", false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 470, 1, false, $255$, null, null, "P-COMMA-2", false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 478, 1, false, $255$, null, null, "P-COMMA-3", false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 482, 1, false, $255$, null, null, "P-COMMA-4", false, false);
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 484, 1, false, $256$, null, null, "P-END", false, false);
        // 62 bytes: 45 of face data (4-byte handle, 33-byte name, eight 1-byte settings), 7 of
        // chooser data, the 2-byte angle, and two 4-byte floats. It ends at 978.
        WFONT_DATA = Factory.getVarAlphanum(wsMem, 916, 62, false, null, null, null, "WFONT-DATA", false, false);
        WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 916, 45, false, null, null, null, "WFONT-FACE-DATA", false,
                false);
        // WFONT-DEVICE is a 4-byte object handle in the first bytes of WFONT-FACE-DATA. Moving the
        // face data group also moves this handle.
        WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 916, 4, false, $71$, null, null, "WFONT-DEVICE", false, 10,
                0, false, false, false);
        WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 920, 33, false, null, null, null, "WFONT-NAME", false,
                false);
        WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 953, 1, false, null, null, null, "WFONT-CHAR-SET", false,
                2, 0, false, false, false);
        WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 954, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0,
                false, false, false);
        WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 955, 1, false, null, null, null, "WFONT-BOLD-STATE",
                false, 2, 0, false, false, false);
        WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 956, 1, false, null, null, null, "WFONT-ITALIC-STATE",
                false, 2, 0, false, false, false);
        WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 957, 1, false, null, null, null,
                "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
        WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 958, 1, false, null, null, null,
                "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
        WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 959, 1, false, null, null, null, "WFONT-PITCH-STATE",
                false, 2, 0, false, false, false);
        WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 960, 1, false, null, null, null, "WFONT-FAMILY", false, 2,
                0, false, false, false);
        WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 961, 7, false, null, null, null, "WFONT-CHOOSE-DATA",
                false, false);
        WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 961, 1, false, null, null, null,
                "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
        WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 962, 1, false, null, null, null,
                "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 963, 1, false, null, null, null,
                "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 964, 1, false, null, null, null, "WFONT-CHOOSE-RED",
                false, 2, 0, false, false, false);
        WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 965, 1, false, null, null, null,
                "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
        WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 966, 1, false, null, null, null, "WFONT-CHOOSE-BLUE",
                false, 2, 0, false, false, false);
        WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 967, 1, false, null, null, null,
                "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
        WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 968, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0,
                false, false, false);
        // WFONT-SCALE-X and WFONT-SCALE-Y are 4-byte signed floats, started from the same constant
        // as the other numeric defaults.
        WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 970, 4, false, $20$, null, null, "WFONT-SCALE-X", false, 13, 0,
                true, false, false);
        WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 974, 4, false, $20$, null, null, "WFONT-SCALE-Y", false, 13, 0,
                true, false, false);
        // 1120 bytes = 256 + 2 + 12 + 80 + 512 + 2 + 128 + 128. The group ends at 2122, where
        // LM-RESIZE starts, so any size change here shifts it.
        OPENSAVE_DATA = Factory.getVarAlphanum(wsMem, 1002, 1120, false, null, null, null, "OPENSAVE-DATA", false,
                false);
        OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 1002, 256, false, null, null, null, "OPNSAV-FILENAME",
                false, false);
        OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 1258, 2, false, $20$, null, null, "OPNSAV-FLAGS", false, 4, 0,
                false, false, false);
        OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 1260, 12, false, null, null, null,
                "OPNSAV-DEFAULT-EXT", false, false);
        OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 1272, 80, false, null, null, null, "OPNSAV-TITLE", false,
                false);
        OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 1352, 512, false, null, null, null, "OPNSAV-FILTERS",
                false, false);
        OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 1864, 2, false, $20$, null, null,
                "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 1866, 128, false, null, null, null,
                "OPNSAV-DEFAULT-DIR", false, false);
        OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 1994, 128, false, null, null, null, "OPNSAV-BASENAME",
                false, false);
        // The handle is tied to the layout found under the same name "LM-RESIZE". Renaming one
        // without the other breaks the link.
        LM_RESIZE = Factory.getVarObject(wsMem, 2122, 4, false, null, null, null, "LM-RESIZE", false, 10, 0, false,
                false, false).setId(LayoutCmp.getLayout("LM-RESIZE"));
        // A signed 4-byte integer with 10 digits, unlike JOB-COUNT and LISTDIR-COUNT, which are
        // unsigned with 9.
        NUM_TRACE_LINES = Factory.getVarInt(wsMem, 2152, 4, false, null, null, null, "NUM-TRACE-LINES", false, 10, 0,
                true, false, false);
        CRT_STATUS = Factory.getVarDisplayAcu(wsMem, 2156, 5, false, null, null, null, "CRT-STATUS", false, 5, 0, false,
                false, false);
        CURRENT_STEP = Factory.getVarDisplayAcu(wsMem, 2161, 1, false, $22$, null, null, "CURRENT-STEP", false, 1, 0,
                false, false, false);
        SEP = Factory.getVarAlphanum(wsMem, 2162, 1, false, null, null, null, "SEP", false, false);
        // Eighteen 1-byte flags at 2163 to 2180: ten step flags (1 to 5, 6A, 6B, 7 to 9), then
        // INPDIR, OUTDIR, OUTMSG, INP-CONN, OUT-CONN, INP-ENC, OUT-ENC and INP-CTR. A move of
        // VISIBILITY covers exactly these.
        VISIBILITY = Factory.getVarAlphanum(wsMem, 2163, 18, false, null, null, null, "VISIBILITY", false, false);
        // STEP1-VISIBLE starts from the same constant as CURRENT-STEP. Every other flag in
        // VISIBILITY starts from the constant used for the other 1-digit flags.
        STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2163, 1, false, $22$, null, null, "STEP1-VISIBLE", false,
                1, 0, false, false, false);
        STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2164, 1, false, $20$, null, null, "STEP2-VISIBLE", false,
                1, 0, false, false, false);
        STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2165, 1, false, $20$, null, null, "STEP3-VISIBLE", false,
                1, 0, false, false, false);
        STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2166, 1, false, $20$, null, null, "STEP4-VISIBLE", false,
                1, 0, false, false, false);
        STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2167, 1, false, $20$, null, null, "STEP5-VISIBLE", false,
                1, 0, false, false, false);
        STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2168, 1, false, $20$, null, null, "STEP6A-VISIBLE", false,
                1, 0, false, false, false);
        STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2169, 1, false, $20$, null, null, "STEP6B-VISIBLE", false,
                1, 0, false, false, false);
        STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2170, 1, false, $20$, null, null, "STEP7-VISIBLE", false,
                1, 0, false, false, false);
        STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2171, 1, false, $20$, null, null, "STEP8-VISIBLE", false,
                1, 0, false, false, false);
        STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2172, 1, false, $20$, null, null, "STEP9-VISIBLE", false,
                1, 0, false, false, false);
        INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2173, 1, false, $20$, null, null, "INPDIR-VISIBLE", false,
                1, 0, false, false, false);
        OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2174, 1, false, $20$, null, null, "OUTDIR-VISIBLE", false,
                1, 0, false, false, false);
        OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2175, 1, false, $20$, null, null, "OUTMSG-VISIBLE", false,
                1, 0, false, false, false);
        INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2176, 1, false, $20$, null, null, "INP-CONN-VISIBLE",
                false, 1, 0, false, false, false);
        OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2177, 1, false, $20$, null, null, "OUT-CONN-VISIBLE",
                false, 1, 0, false, false, false);
        INP_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2178, 1, false, $20$, null, null, "INP-ENC-VISIBLE",
                false, 1, 0, false, false, false);
        OUT_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2179, 1, false, $20$, null, null, "OUT-ENC-VISIBLE",
                false, 1, 0, false, false, false);
        INP_CTR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2180, 1, false, $20$, null, null, "INP-CTR-VISIBLE",
                false, 1, 0, false, false, false);
        // The JDBC, ISS and DCI flags form a separate 3-byte group at 2181. They are not touched
        // by a move of VISIBILITY.
        FILLER$1963 = Factory.getVarAlphanum(wsMem, 2181, 3, false, null, null, null, null, false, false);
        JDBC_VISIBLE = Factory.getVarDisplayAcu(FILLER$1963, 2181, 1, false, $20$, null, null, "JDBC-VISIBLE", false, 1,
                0, false, false, false);
        ISS_VISIBLE = Factory.getVarDisplayAcu(FILLER$1963, 2182, 1, false, $20$, null, null, "ISS-VISIBLE", false, 1,
                0, false, false, false);
        DCI_VISIBLE = Factory.getVarDisplayAcu(FILLER$1963, 2183, 1, false, $20$, null, null, "DCI-VISIBLE", false, 1,
                0, false, false, false);
        HWIN = Factory.getVarObject(wsMem, 2184, 4, false, null, null, null, "HWIN", false, 10, 0, false, false, false);
        PARA_1 = Factory.getVarAlphanum(wsMem, 2188, 1024, false, null, null, null, "PARA-1", false, false);
        PARA_2 = Factory.getVarAlphanum(wsMem, 3212, 1024, false, null, null, null, "PARA-2", false, false);
        NUM_PARA = Factory.getVarDisplayAcu(wsMem, 4236, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false,
                false, false);
        // PARAM-SIZE is signed and MORE-INFO-SIZE is not. A negative value survives only in
        // PARAM-SIZE.
        PARAM_SIZE = Factory.getVarDisplayAcu(wsMem, 4239, 9, false, null, null, null, "PARAM-SIZE", false, 9, 0, true,
                false, false);
        MORE_INFO_SIZE = Factory.getVarDisplayAcu(wsMem, 4248, 9, false, null, null, null, "MORE-INFO-SIZE", false, 9,
                0, false, false, false);
        MAIN_OR_CALLED = Factory.getVarAlphanum(wsMem, 4257, 1, false, null, null, null, "MAIN-OR-CALLED", false, false);
        SEL_BG_COLOR = Factory.getVarDisplayAcu(wsMem, 4258, 9, false, null, null, null, "SEL-BG-COLOR", false, 9, 0,
                true, false, false);
        SEL_FG_COLOR = Factory.getVarDisplayAcu(wsMem, 4267, 9, false, null, null, null, "SEL-FG-COLOR", false, 9, 0,
                true, false, false);
        DYNCALL_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4276, 1, false, $20$, null, null, "DYNCALL-AVAILABLE",
                false, 1, 0, false, false, false);
        // Items with length 0 from getVarXAnyLength take no bytes in wsMem. Their offset always
        // equals that of the next fixed field, here CTREE-AVAILABLE at 4277, so the two do not
        // overlap.
        CTREE_LIB_FILE = Factory.getVarXAnyLength(wsMem, 4277, 0, false, null, null, null, "CTREE-LIB-FILE", false,
                false);
        CTREE_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4277, 1, false, $20$, null, null, "CTREE-AVAILABLE", false, 1,
                0, false, false, false);
        NO_CTREE_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4278, 0, false, null, null, null, "NO-CTREE-EXCEPTION",
                false, false);
        CTREESTD_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4278, 1, false, $20$, null, null, "CTREESTD-AVAILABLE",
                false, 1, 0, false, false, false);
        NO_CTREESTD_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4279, 0, false, null, null, null,
                "NO-CTREESTD-EXCEPTION", false, false);
        DCI_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4279, 1, false, $20$, null, null, "DCI-AVAILABLE", false, 1, 0,
                false, false, false);
        NO_DCI_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4280, 0, false, null, null, null, "NO-DCI-EXCEPTION", false,
                false);
        DCIC_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4280, 1, false, $20$, null, null, "DCIC-AVAILABLE", false, 1,
                0, false, false, false);
        NO_DCIC_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4281, 0, false, null, null, null, "NO-DCIC-EXCEPTION",
                false, false);
        DCI_JDBC_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4281, 1, false, $20$, null, null, "DCI-JDBC-AVAILABLE",
                false, 1, 0, false, false, false);
        BTRIEVE_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4282, 1, false, $20$, null, null, "BTRIEVE-AVAILABLE",
                false, 1, 0, false, false, false);
        NO_BTRIEVE_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4283, 0, false, null, null, null, "NO-BTRIEVE-EXCEPTION",
                false, false);
        VERSION = Factory.getVarXAnyLength(wsMem, 4283, 0, false, null, null, null, "VERSION", false, false);
        IN_FINDEX = Factory.getVarAlphanumPrv(wsMem, 4283, 128, false, null, null, null, "IN-FINDEX", false, false);
        IN_FINDEX_BK = Factory.getVarAlphanumPrv(wsMem, 4411, 128, false, null, null, null, "IN-FINDEX-BK", false,
                false);
        OUT_FINDEX = Factory.getVarAlphanumPrv(wsMem, 4539, 128, false, null, null, null, "OUT-FINDEX", false, false);
        FINDEX = Factory.getVarAlphanum(wsMem, 4667, 128, false, null, null, null, "FINDEX", false, false);
        JDBC_DRIVER = Factory.getVarAlphanum(wsMem, 4795, 64, false, null, null, null, "JDBC-DRIVER", false, false);
        EDBI_DIRLEVEL = Factory.getVarDisplayAcu(wsMem, 4859, 2, false, $20$, null, null, "EDBI-DIRLEVEL", false, 2, 0,
                false, false, false);
        EDBI_PREFIX = Factory.getVarXAnyLength(wsMem, 4861, 0, false, null, null, null, "EDBI-PREFIX", false, false);
        EDBI_MAPPING = Factory.getVarAlphanum(wsMem, 4861, 4098, false, null, null, null, "EDBI-MAPPING", false, false);
        JDBC_URL = Factory.getVarAlphanum(wsMem, 8959, 512, false, null, null, null, "JDBC-URL", false, false);
        JDBC_PROBLEM = Factory.getVarXAnyLength(wsMem, 9471, 0, false, null, null, null, "JDBC-PROBLEM", false, false);
        DBMAK_USR = Factory.getVarAlphanum(wsMem, 9471, 32, false, null, null, null, "DBMAK-USR", false, false);
        DBMAK_PWD = Factory.getVarAlphanum(wsMem, 9503, 32, false, null, null, null, "DBMAK-PWD", false, false);
        DBMAK_URL = Factory.getVarAlphanum(wsMem, 9535, 45, false, null, null, null, "DBMAK-URL", false, false);
        // The first 13 bytes of DBMAK-URL are a FILLER preset from a constant, followed by the
        // 32-byte DBMAK-DBS. Changing DBMAK-DBS therefore changes the tail of DBMAK-URL in place.
        FILLER$1964 = Factory.getVarAlphanum(DBMAK_URL, 9535, 13, false, $295$, null, null, null, false, false);
        DBMAK_DBS = Factory.getVarAlphanum(DBMAK_URL, 9548, 32, false, null, null, null, "DBMAK-DBS", false, false);
        IN_FILE_INDEX_BK = Factory.getVarXAnyLength(wsMem, 9580, 0, false, null, null, null, "IN-FILE-INDEX-BK", false,
                false);
        // 139 bytes: an 11-byte preset FILLER followed by the 128-byte IN-FILE-CFGNAME. The
        // zero-length IN-FILE-INDEX-BK shares the start offset.
        FILE_INDEX_IN = Factory.getVarAlphanum(wsMem, 9580, 139, false, null, null, null, "FILE-INDEX-IN", false, false);
        FILLER$1965 = Factory.getVarAlphanum(FILE_INDEX_IN, 9580, 11, false, $296$, null, null, null, false, false);
        IN_FILE_CFGNAME = Factory.getVarAlphanum(FILE_INDEX_IN, 9591, 128, false, null, null, null, "IN-FILE-CFGNAME",
                false, false);
        IN_FILE_INDEX_BK_2 = Factory.getVarXAnyLength(wsMem, 9719, 0, false, null, null, null, "IN-FILE-INDEX-BK-2",
                false, false);
        // Same 11 + 128 layout as FILE-INDEX-IN, with the same preset constant for the prefix. It
        // runs from 9719 to 9858.
        FILE_INDEX_IN_2 = Factory.getVarAlphanum(wsMem, 9719, 139, false, null, null, null, "FILE-INDEX-IN-2", false,
                false);
        FILLER$1966 = Factory.getVarAlphanum(FILE_INDEX_IN_2, 9719, 11, false, $296$, null, null, null, false, false);
        IN_FILE_CFGNAME_2 = Factory.getVarAlphanum(FILE_INDEX_IN_2, 9730, 128, false, null, null, null,
                "IN-FILE-CFGNAME-2", false, false);
        // Both disabled-c-tree flags start from the same preset constant.
        WHY_CTR_DISABLED = Factory.getVarAlphanum(wsMem, 9858, 1, false, $277$, null, null, "WHY-CTR-DISABLED", false,
                false);
        FLG_CTR_DISABLED_FOREVER = Factory.getVarAlphanum(wsMem, 9859, 1, false, $277$, null, null,
                "FLG-CTR-DISABLED-FOREVER", false, false);
        ISC_LOG = Factory.getVarAlphanum(wsMem, 9860, 256, false, null, null, null, "ISC-LOG", false, false);
        LOG_LCK = Factory.getVarAlphanumPrv(wsMem, 10116, 256, false, null, null, null, "LOG-LCK", false, false);
        ERRMSG = Factory.getVarXAnyLength(wsMem, 10372, 0, false, null, null, null, "ERRMSG", false, false);
        COMBO_ID = Factory.getVarDisplayAcu(wsMem, 10372, 4, false, null, null, null, "COMBO-ID", false, 4, 0, false,
                false, false);
        FINDEX_OK = Factory.getVarDisplayAcu(wsMem, 10376, 1, false, $20$, null, null, "FINDEX-OK", false, 1, 0, false,
                false, false);
        MESSAGGIO = Factory.getVarXAnyLength(wsMem, 10378, 0, false, null, null, null, "MESSAGGIO", false, false);
        CURRENT_DIR = Factory.getVarAlphanum(wsMem, 10378, 256, false, null, null, null, "CURRENT-DIR", false, false);
        INPUT_DIR = Factory.getVarAlphanum(wsMem, 10634, 256, false, null, null, null, "INPUT-DIR", false, false);
        INPUT_DIR_BK = Factory.getVarAlphanumPrv(wsMem, 10890, 256, false, null, null, null, "INPUT-DIR-BK", false,
                false);
        OUTPUT_DIR = Factory.getVarAlphanum(wsMem, 11146, 256, false, null, null, null, "OUTPUT-DIR", false, false);
        ISS_DIR = Factory.getVarAlphanum(wsMem, 11402, 256, false, null, null, null, "ISS-DIR", false, false);
        EFD_DIR = Factory.getVarAlphanum(wsMem, 11658, 256, false, null, null, null, "EFD-DIR", false, false);
        THE_DIR = Factory.getVarAlphanum(wsMem, 11914, 256, false, null, null, null, "THE-DIR", false, false);
        ISS_DATABASE = Factory.getVarAlphanum(wsMem, 12170, 32, false, null, null, null, "ISS-DATABASE", false, false);
        ISS_MAPPING = Factory.getVarAlphanum(wsMem, 12202, 4098, false, null, null, null, "ISS-MAPPING", false, false);
        // 54 bytes: a 22-byte preset MAPPING-PREFIX followed by the 32-byte MAPPING-PATTERN. It
        // ends at 16354, where MAPPING-VALUE starts.
        ISSMAPPING = Factory.getVarAlphanum(wsMem, 16300, 54, false, null, null, null, "ISSMAPPING", false, false);
        MAPPING_PREFIX = Factory.getVarAlphanum(ISSMAPPING, 16300, 22, false, $299$, null, null, "MAPPING-PREFIX",
                false, false);
        MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING, 16322, 32, false, null, null, null, "MAPPING-PATTERN",
                false, false);
        MAPPING_VALUE = Factory.getVarAlphanumPrv(wsMem, 16354, 32, false, null, null, null, "MAPPING-VALUE", false,
                false);
        SIGN_CONVENTION = Factory.getVarAlphanumPrv(wsMem, 16386, 1, false, null, null, null, "SIGN-CONVENTION", false,
                false);
        ISS_DIRLEVEL = Factory.getVarDisplayAcu(wsMem, 16387, 3, false, null, null, null, "ISS-DIRLEVEL", false, 3, 0,
                false, false, false);
        ISS_GRANT = Factory.getVarDisplayAcu(wsMem, 16390, 1, false, null, null, null, "ISS-GRANT", false, 1, 0, false,
                false, false);
        ISS_GRANT_ALPHA = Factory.getVarXAnyLength(wsMem, 16391, 0, false, null, null, null, "ISS-GRANT-ALPHA", false,
                false);
        DCI_DATABASE = Factory.getVarAlphanum(wsMem, 16391, 32, false, null, null, null, "DCI-DATABASE", false, false);
        DCI_USER = Factory.getVarAlphanum(wsMem, 16423, 32, false, null, null, null, "DCI-USER", false, false);
        DCI_PWD = Factory.getVarAlphanum(wsMem, 16455, 32, false, null, null, null, "DCI-PWD", false, false);
        DCI_NUMVAL = Factory.getVarXAnyLength(wsMem, 16487, 0, false, null, null, null, "DCI-NUMVAL", false, false);
        DCI_DIRLEVEL = Factory.getVarDisplayAcu(wsMem, 16487, 2, false, $20$, null, null, "DCI-DIRLEVEL", false, 2, 0,
                false, false, false);
        DCI_CC = Factory.getVarDisplayAcu(wsMem, 16489, 9, false, $20$, null, null, "DCI-CC", false, 9, 0, false, false,
                false);
        DCI_MAPPING = Factory.getVarAlphanum(wsMem, 16498, 4098, false, null, null, null, "DCI-MAPPING", false, false);
        // 39 bytes: a 6-byte preset FILLER, the 6-byte INP-TYPE, then a 27-byte preset FILLER.
        // Only INP-TYPE is meant to vary inside the group.
        PAGE_3_TEXT = Factory.getVarAlphanum(wsMem, 20597, 39, false, null, null, null, "PAGE-3-TEXT", false, false);
        FILLER$1967 = Factory.getVarAlphanum(PAGE_3_TEXT, 20597, 6, false, $300$, null, null, null, false, false);
        INP_TYPE = Factory.getVarAlphanum(PAGE_3_TEXT, 20603, 6, false, null, null, null, "INP-TYPE", false, false);
        FILLER$1968 = Factory.getVarAlphanum(PAGE_3_TEXT, 20609, 27, false, $301$, null, null, null, false, false);
        HDIR = Factory.getVarObject(wsMem, 20636, 4, false, null, null, null, "HDIR", false, 10, 0, false, false, false);
        PATTERN = Factory.getVarAlphanum(wsMem, 20640, 1, false, $302$, null, null, "PATTERN", false, false);
        // 128 bytes, the same width as each LISTDIR-NAME entry, so an entry copies across without
        // truncation.
        LISTDIR_FILENAME = Factory.getVarAlphanum(wsMem, 20641, 128, false, null, null, null, "LISTDIR-FILENAME", false,
                false);
        FULL_INP_FILENAME = Factory.getVarAlphanum(wsMem, 20769, 256, false, null, null, null, "FULL-INP-FILENAME",
                false, false);
        FULL_OUT_FILENAME = Factory.getVarAlphanum(wsMem, 21025, 256, false, null, null, null, "FULL-OUT-FILENAME",
                false, false);
        HFILE = Factory.getVarObject(wsMem, 21281, 4, false, null, null, null, "HFILE", false, 10, 0, false, false,
                false);
        GD_LAST_ROW = Factory.getVarDisplayAcu(wsMem, 21285, 9, false, null, null, null, "GD-LAST-ROW", false, 9, 0,
                false, false, false);
        CURR_ROW = Factory.getVarDisplayAcu(wsMem, 21294, 9, false, null, null, null, "CURR-ROW", false, 9, 0, false,
                false, false);
        I = Factory.getVarDisplayAcu(wsMem, 21303, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
        INPUT_ENC_ENABLED = Factory.getVarDisplayAcu(wsMem, 21308, 1, false, $20$, null, null, "INPUT-ENC-ENABLED",
                false, 1, 0, false, false, false);
        OUTPUT_ENC_ENABLED = Factory.getVarDisplayAcu(wsMem, 21309, 1, false, $20$, null, null, "OUTPUT-ENC-ENABLED",
                false, 1, 0, false, false, false);
        INPUT_ENC_KEY = Factory.getVarXAnyLength(wsMem, 21310, 0, false, null, null, null, "INPUT-ENC-KEY", false,
                false);
        OUTPUT_ENC_KEY = Factory.getVarXAnyLength(wsMem, 21310, 0, false, null, null, null, "OUTPUT-ENC-KEY", false,
                false);
        CONNECTOR_PROGRAM = Factory.getVarAlphanum(wsMem, 21310, 256, false, null, null, null, "CONNECTOR-PROGRAM",
                false, false);
        // Both connector program names start from the same constant that presets L-END and P-END.
        INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(wsMem, 21566, 256, false, $256$, null, null,
                "INPUT-CONNECTOR-PROGRAM", false, false);
        OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(wsMem, 21822, 256, false, $256$, null, null,
                "OUTPUT-CONNECTOR-PROGRAM", false, false);
        // Five any-length items share offset 22078 with CONNECTORS-WARNING. All have length 0, so
        // none of them uses bytes of that 256-byte field.
        MFC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "MFC-EXE", false, false);
        VFC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "VFC-EXE", false, false);
        RMC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "RMC-EXE", false, false);
        FSCSC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "FSCSC-EXE", false, false);
        DCIC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "DCIC-EXE", false, false);
        CONNECTORS_WARNING = Factory.getVarAlphanumPrv(wsMem, 22078, 256, false, null, null, null, "CONNECTORS-WARNING",
                false, false);
        ERRORLEVEL = Factory.getVarDisplayAcu(wsMem, 22338, 1, false, null, null, null, "ERRORLEVEL", false, 1, 0,
                false, false, false);
        W_CMD = Factory.getVarXAnyLength(wsMem, 22339, 0, false, null, null, null, "W-CMD", false, false);
        // BMPMAIN, BMPLOGO and BMPOKKO are signed 4-byte binaries of 9 digits at consecutive
        // offsets.
        BMPMAIN = Factory.getVarBinary(wsMem, 22339, 4, false, null, null, null, "BMPMAIN", false, 9, 0, true, false,
                false, false);
        BMPLOGO = Factory.getVarBinary(wsMem, 22343, 4, false, null, null, null, "BMPLOGO", false, 9, 0, true, false,
                false, false);
        BMPOKKO = Factory.getVarBinary(wsMem, 22347, 4, false, null, null, null, "BMPOKKO", false, 9, 0, true, false,
                false, false);
        // W-SEL-ALL and ENA-NO-ALPHABET start from the same constant as CURRENT-STEP. Most of the
        // other W- flags use the more common 1-digit default.
        W_SEL_ALL = Factory.getVarDisplayAcu(wsMem, 22351, 1, false, $22$, null, null, "W-SEL-ALL", false, 1, 0, false,
                false, false);
        W_SAVE = Factory.getVarDisplayAcu(wsMem, 22352, 1, false, $20$, null, null, "W-SAVE", false, 1, 0, false, false,
                false);
        SEL_COUNT = Factory.getVarDisplayAcu(wsMem, 22353, 9, false, $20$, null, null, "SEL-COUNT", false, 9, 0, true,
                false, false);
        GDCKVAL = Factory.getVarDisplayAcu(wsMem, 22362, 1, false, null, null, null, "GDCKVAL", false, 1, 0, false,
                false, false);
        GDCKEMU = Factory.getVarDisplayAcu(wsMem, 22363, 1, false, null, null, null, "GDCKEMU", false, 1, 0, false,
                false, false);
        REASON = Factory.getVarAlphanumPrv(wsMem, 22364, 1, false, null, null, null, "REASON", false, false);
        SEARCH_RESULT = Factory.getVarDisplayAcu(wsMem, 22365, 1, false, null, null, null, "SEARCH-RESULT", false, 1, 0,
                false, false, false);
        LEN = Factory.getVarDisplayAcu(wsMem, 22366, 9, false, null, null, null, "LEN", false, 9, 0, false, false,
                false);
        AT_INDEX = Factory.getVarDisplayAcu(wsMem, 22375, 3, false, null, null, null, "AT-INDEX", false, 3, 0, false,
                false, false);
        W_TRACE = Factory.getVarDisplayAcu(wsMem, 22378, 1, false, $20$, null, null, "W-TRACE", false, 1, 0, false,
                false, false);
        W_DUMP = Factory.getVarDisplayAcu(wsMem, 22379, 1, false, $20$, null, null, "W-DUMP", false, 1, 0, false, false,
                false);
        W_SKIP_22 = Factory.getVarDisplayAcu(wsMem, 22380, 1, false, $20$, null, null, "W-SKIP-22", false, 1, 0, false,
                false, false);
        W_OPEN_EXTEND = Factory.getVarDisplayAcu(wsMem, 22381, 1, false, $20$, null, null, "W-OPEN-EXTEND", false, 1, 0,
                false, false, false);
        W_NO_ALPHABET = Factory.getVarDisplayAcu(wsMem, 22382, 1, false, $20$, null, null, "W-NO-ALPHABET", false, 1, 0,
                false, false, false);
        W_NO_ALPHABET_SAVE = Factory.getVarDisplayAcu(wsMem, 22383, 1, false, $20$, null, null, "W-NO-ALPHABET-SAVE",
                false, 1, 0, false, false, false);
        ENA_NO_ALPHABET = Factory.getVarDisplayAcu(wsMem, 22384, 1, false, $22$, null, null, "ENA-NO-ALPHABET", false,
                1, 0, false, false, false);
        W_CHECK_REC = Factory.getVarDisplayAcu(wsMem, 22385, 1, false, $20$, null, null, "W-CHECK-REC", false, 1, 0,
                false, false, false);
        W_STRIP_EXT = Factory.getVarDisplayAcu(wsMem, 22386, 1, false, $20$, null, null, "W-STRIP-EXT", false, 1, 0,
                false, false, false);
        W_INCREASE = Factory.getVarDisplayAcu(wsMem, 22387, 1, false, $20$, null, null, "W-INCREASE", false, 1, 0,
                false, false, false);
        W_HOOK = Factory.getVarDisplayAcu(wsMem, 22388, 1, false, $20$, null, null, "W-HOOK", false, 1, 0, false, false,
                false);
        W_NEW_BYTES = Factory.getVarDisplayAcu(wsMem, 22389, 5, false, $20$, null, null, "W-NEW-BYTES", false, 5, 0,
                false, false, false);
        W_LOGFILE = Factory.getVarAlphanum(wsMem, 22394, 256, false, null, null, null, "W-LOGFILE", false, false);
        W_HOOKPRG = Factory.getVarAlphanum(wsMem, 22650, 256, false, null, null, null, "W-HOOKPRG", false, false);
        // 384 bytes split as ERR-1 at 22906 (128) and ERR-2 at 23034 (256). The group ends at
        // 23290, where GD-ERROR begins.
        ISMIGRATE_ERROR = Factory.getVarAlphanum(wsMem, 22906, 384, false, null, null, null, "ISMIGRATE-ERROR", false,
                false);
        ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 22906, 128, false, null, null, null, "ERR-1", false, false);
        ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 23034, 256, false, null, null, null, "ERR-2", false, false);
        GD_ERROR = Factory.getVarAlphanumPrv(wsMem, 23290, 384, false, null, null, null, "GD-ERROR", false, false);
        ITEMS_COUNT = Factory.getVarDisplayAcu(wsMem, 23674, 9, false, null, null, null, "ITEMS-COUNT", false, 9, 0,
                false, false, false);
        ITEMS_OFFS = Factory.getVarDisplayAcu(wsMem, 23683, 1, false, null, null, null, "ITEMS-OFFS", false, 1, 0,
                false, false, false);
        MIGR_OK = Factory.getVarDisplayAcu(wsMem, 23684, 9, false, null, null, null, "MIGR-OK", false, 9, 0, false,
                false, false);
        MIGR_FAILED = Factory.getVarDisplayAcu(wsMem, 23693, 9, false, null, null, null, "MIGR-FAILED", false, 9, 0,
                false, false, false);
        MIGR_INC = Factory.getVarDisplayAcu(wsMem, 23702, 9, false, null, null, null, "MIGR-INC", false, 9, 0, false,
                false, false);
        MIGR_DIFF = Factory.getVarDisplayAcu(wsMem, 23711, 9, false, null, null, null, "MIGR-DIFF", false, 9, 0, false,
                false, false);
        CUSTOM_FONT = Factory.getVarXAnyLength(wsMem, 23720, 0, false, null, null, null, "CUSTOM-FONT", false, false);
        CUSTOM_FONT_NAME = Factory.getVarXAnyLength(wsMem, 23720, 0, false, null, null, null, "CUSTOM-FONT-NAME", false,
                false);
        CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(wsMem, 23720, 0, false, null, null, null, "CUSTOM-FONT-SIZE", false,
                false);
        LABEL_FONT = Factory.getVarObject(wsMem, 23720, 4, false, null, null, null, "LABEL-FONT", false, 10, 0, false,
                false, false);
        LABEL_FONT_LARGE = Factory.getVarObject(wsMem, 23724, 4, false, null, null, null, "LABEL-FONT-LARGE", false, 10,
                0, false, false, false);
        LABEL_FONT_BOLD = Factory.getVarObject(wsMem, 23728, 4, false, null, null, null, "LABEL-FONT-BOLD", false, 10,
                0, false, false, false);
        EF_FONT = Factory.getVarObject(wsMem, 23732, 4, false, null, null, null, "EF-FONT", false, 10, 0, false, false,
                false);
        PB_FONT = Factory.getVarObject(wsMem, 23736, 4, false, null, null, null, "PB-FONT", false, 10, 0, false, false,
                false);
        CTREE_SERVER = Factory.getVarAlphanum(wsMem, 23741, 128, false, null, null, null, "CTREE-SERVER", false, false);
        CTREE_USER = Factory.getVarAlphanum(wsMem, 23869, 32, false, null, null, null, "CTREE-USER", false, false);
        CTREE_PASSWD = Factory.getVarAlphanum(wsMem, 23901, 32, false, null, null, null, "CTREE-PASSWD", false, false);
        CTREE_DATEXT = Factory.getVarAlphanum(wsMem, 23933, 32, false, null, null, null, "CTREE-DATEXT", false, false);
        CTREE_IDXEXT = Factory.getVarAlphanum(wsMem, 23965, 32, false, null, null, null, "CTREE-IDXEXT", false, false);
        CTREE_DATCMP = Factory.getVarDisplayAcu(wsMem, 23997, 1, false, $20$, null, null, "CTREE-DATCMP", false, 1, 0,
                false, false, false);
        CTREE_IDXCMPL = Factory.getVarDisplayAcu(wsMem, 23998, 1, false, $20$, null, null, "CTREE-IDXCMPL", false, 1, 0,
                false, false, false);
        CTREE_IDXCMPP = Factory.getVarDisplayAcu(wsMem, 23999, 1, false, $20$, null, null, "CTREE-IDXCMPP", false, 1, 0,
                false, false, false);
        CTREE_ENCRYP = Factory.getVarDisplayAcu(wsMem, 24000, 1, false, $20$, null, null, "CTREE-ENCRYP", false, 1, 0,
                false, false, false);
        // The only zero-length item here that receives an initial-value constant. The others pass
        // null.
        CTREE_TRANS = Factory.getVarXAnyLength(wsMem, 24001, 0, false, $303$, null, null, "CTREE-TRANS", false, false);
        CTREE_BULKAD = Factory.getVarDisplayAcu(wsMem, 24001, 1, false, $20$, null, null, "CTREE-BULKAD", false, 1, 0,
                false, false, false);
        CTREE_CFG_ENABLED = Factory.getVarDisplayAcu(wsMem, 24002, 1, false, $22$, null, null, "CTREE-CFG-ENABLED",
                false, 1, 0, false, false, false);
        // CTREE-HOST is a single preset byte.
        CTREE_HOST = Factory.getVarAlphanum(wsMem, 24003, 1, false, $306$, null, null, "CTREE-HOST", false, false);
        LK_LABEL_OP = Factory.getVarObject(wsMem, 24004, 4, false, null, null, null, "LK-LABEL-OP", false, 10, 0, false,
                false, false);
        LK_LABEL_PROGRESS = Factory.getVarObject(wsMem, 24008, 4, false, null, null, null, "LK-LABEL-PROGRESS", false,
                10, 0, false, false, false);
        LK_LABEL_PERC = Factory.getVarObject(wsMem, 24012, 4, false, null, null, null, "LK-LABEL-PERC", false, 10, 0,
                false, false, false);
        LK_LABEL_ETA = Factory.getVarObject(wsMem, 24016, 4, false, null, null, null, "LK-LABEL-ETA", false, 10, 0,
                false, false, false);
        MIGR_ROW = Factory.getVarDisplayAcu(wsMem, 24020, 9, false, null, null, null, "MIGR-ROW", false, 9, 0, false,
                false, false);
        COMPR_TYPE = Factory.getVarXAnyLength(wsMem, 24029, 0, false, null, null, null, "COMPR-TYPE", false, false);
        COMPR_TYPEX = Factory.getVarXAnyLength(wsMem, 24029, 0, false, null, null, null, "COMPR-TYPEX", false, false);
        COMPR_TYPE9 = Factory.getVarDisplayAcu(wsMem, 24029, 1, false, null, null, null, "COMPR-TYPE9", false, 1, 0,
                false, false, false);
        COMPR_LEVEL = Factory.getVarDisplayAcu(wsMem, 24030, 1, false, null, null, null, "COMPR-LEVEL", false, 1, 0,
                false, false, false);
        CTREE_LIBRARY = Factory.getVarXAnyLength(wsMem, 24031, 0, false, null, null, null, "CTREE-LIBRARY", false,
                false);
        CTR_LIBRARY = Factory.getVarDisplayAcu(wsMem, 24031, 1, false, $20$, null, null, "CTR-LIBRARY", false, 1, 0,
                false, false, false);
        BROWSE_ENABLED = Factory.getVarDisplayAcu(wsMem, 24032, 1, false, null, null, null, "BROWSE-ENABLED", false, 1,
                0, false, false, false);
        THIN_HINT = Factory.getVarXAnyLength(wsMem, 24033, 0, false, null, null, null, "THIN-HINT", false, false);
        THE_MAPPING = Factory.getVarXAnyLength(wsMem, 24034, 0, false, null, null, null, "THE-MAPPING", false, false);
        // 49 bytes: 27 preset, MAJOR-VERSION (2), 2 preset, MINOR-VERSION (1), then 17 preset. The
        // version digits are written into fixed positions of the text.
        WELCOME_MESSAGE = Factory.getVarAlphanum(wsMem, 24034, 49, false, null, null, null, "WELCOME-MESSAGE", false,
                false);
        FILLER$1969 = Factory.getVarAlphanum(WELCOME_MESSAGE, 24034, 27, false, $312$, null, null, null, false, false);
        MAJOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 24061, 2, false, null, null, null, "MAJOR-VERSION",
                false, 2, 0, false, false, false);
        FILLER$1970 = Factory.getVarAlphanum(WELCOME_MESSAGE, 24063, 2, false, $313$, null, null, null, false, false);
        MINOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 24065, 1, false, null, null, null, "MINOR-VERSION",
                false, 1, 0, false, false, false);
        FILLER$1971 = Factory.getVarAlphanum(WELCOME_MESSAGE, 24066, 17, false, $314$, null, null, null, false, false);
        // XML-mapped settings record: each group and attribute is bound to its element or attribute name
        ISMIGRATE_XML = Factory.getVarAlphanum(wsMem, 24085, 0, false, null, null, null, "ISMIGRATE-XML", false, false);
        ISMIGRATE_XML.setIdentifier($334$, false);
        FILLER$1972 = Factory.getVarAlphanum(ISMIGRATE_XML, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1972.setIdentifier($335$, false);
        FILLER$1973 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1973.setIdentifier($336$, false);
        // Only the enclosing FILLER$1973 gets an identifier. The leaf under it has none, and the
        // same pattern holds for each of the *-DATA leaves below.
        JISAM_INPUT_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1973, 24085, 0, false, null, null, null,
                "JISAM-INPUT-ENCRYPTION-DATA", false, false);
        FILLER$1974 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1974.setIdentifier($337$, false);
        JISAM_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1974, 24085, 0, false, null, null, null,
                "JISAM-ENCRYPTION-DATA", false, false);
        // FILLDER is the only group in this tree that carries a data name; its siblings are
        // unnamed FILLERs. It is used here exactly as spelled.
        FILLDER = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, "FILLDER", false, false);
        FILLDER.setIdentifier($338$, false);
        CTREE_LIBRARY_DATA = Factory.getVarXAnyLength(FILLDER, 24085, 0, false, null, null, null, "CTREE-LIBRARY-DATA",
                false, false);
        FILLER$1975 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1975.setIdentifier($339$, false);
        CTREE_BULK_ADDITION_DATA = Factory.getVarXAnyLength(FILLER$1975, 24085, 0, false, null, null, null,
                "CTREE-BULK-ADDITION-DATA", false, false);
        FILLER$1976 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1976.setIdentifier($340$, false);
        CTREE_DAT_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1976, 24085, 0, false, null, null, null,
                "CTREE-DAT-COMPRESSION-DATA", false, false);
        ATTR_STRATEGY = Factory.getVarXAnyLength(FILLER$1976, 24085, 0, false, null, null, null, "ATTR-STRATEGY", false,
                false);
        ATTR_STRATEGY.setIdentifier($341$, false);
        // This item is flagged as an attribute, as is ATTR-LEVEL. Both sit in FILLER$1976 beside
        // CTREE-DAT-COMPRESSION-DATA, so they belong to the same group as that value.
        ATTR_STRATEGY.setAttribute(true);
        ATTR_LEVEL = Factory.getVarXAnyLength(FILLER$1976, 24085, 0, false, null, null, null, "ATTR-LEVEL", false,
                false);
        ATTR_LEVEL.setIdentifier($342$, false);
        ATTR_LEVEL.setAttribute(true);
        FILLER$1977 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1977.setIdentifier($343$, false);
        CTREE_DAT_EXT_DATA = Factory.getVarXAnyLength(FILLER$1977, 24085, 0, false, null, null, null,
                "CTREE-DAT-EXT-DATA", false, false);
        FILLER$1978 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1978.setIdentifier($344$, false);
        CTREE_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1978, 24085, 0, false, null, null, null,
                "CTREE-ENCRYPTION-DATA", false, false);
        FILLER$1979 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1979.setIdentifier($345$, false);
        CTREE_IDX_L_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1979, 24085, 0, false, null, null, null,
                "CTREE-IDX-L-COMPRESSION-DATA", false, false);
        FILLER$1980 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1980.setIdentifier($346$, false);
        CTREE_IDX_P_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1980, 24085, 0, false, null, null, null,
                "CTREE-IDX-P-COMPRESSION-DATA", false, false);
        FILLER$1981 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1981.setIdentifier($347$, false);
        CTREE_IDX_EXT_DATA = Factory.getVarXAnyLength(FILLER$1981, 24085, 0, false, null, null, null,
                "CTREE-IDX-EXT-DATA", false, false);
        FILLER$1982 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1982.setIdentifier($348$, false);
        CTREE_PWD_DATA = Factory.getVarXAnyLength(FILLER$1982, 24085, 0, false, null, null, null, "CTREE-PWD-DATA",
                false, false);
        FILLER$1983 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1983.setIdentifier($349$, false);
        CTREE_SERVER_DATA = Factory.getVarXAnyLength(FILLER$1983, 24085, 0, false, null, null, null,
                "CTREE-SERVER-DATA", false, false);
        FILLER$1984 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1984.setIdentifier($350$, false);
        CTREE_TRANSACTION_DATA = Factory.getVarXAnyLength(FILLER$1984, 24085, 0, false, null, null, null,
                "CTREE-TRANSACTION-DATA", false, false);
        FILLER$1985 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1985.setIdentifier($351$, false);
        CTREE_USER_DATA = Factory.getVarXAnyLength(FILLER$1985, 24085, 0, false, null, null, null, "CTREE-USER-DATA",
                false, false);
        FILLER$1986 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1986.setIdentifier($352$, false);
        ISS_DIR_DATA = Factory.getVarXAnyLength(FILLER$1986, 24085, 0, false, null, null, null, "ISS-DIR-DATA", false,
                false);
        FILLER$1987 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1987.setIdentifier($353$, false);
        ISS_DATABASE_DATA = Factory.getVarXAnyLength(FILLER$1987, 24085, 0, false, null, null, null,
                "ISS-DATABASE-DATA", false, false);
        FILLER$1988 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1988.setIdentifier($354$, false);
        ISS_SIGN_CONV_DATA = Factory.getVarXAnyLength(FILLER$1988, 24085, 0, false, null, null, null,
                "ISS-SIGN-CONV-DATA", false, false);
        FILLER$1989 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1989.setIdentifier($355$, false);
        ISS_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$1989, 24085, 0, false, null, null, null,
                "ISS-DIRLEVEL-DATA", false, false);
        FILLER$1990 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1990.setIdentifier($356$, false);
        ISS_GRANT_DATA = Factory.getVarXAnyLength(FILLER$1990, 24085, 0, false, null, null, null, "ISS-GRANT-DATA",
                false, false);
        FILLER$1991 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1991.setIdentifier($357$, false);
        ISS_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$1991, 24085, 0, false, null, null, null, "ISS-MAPPING-DATA",
                false, false);
        FILLER$1992 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1992.setIdentifier($358$, false);
        DCI_DB_DATA = Factory.getVarXAnyLength(FILLER$1992, 24085, 0, false, null, null, null, "DCI-DB-DATA", false,
                false);
        FILLER$1993 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1993.setIdentifier($359$, false);
        DCI_EFD_DATA = Factory.getVarXAnyLength(FILLER$1993, 24085, 0, false, null, null, null, "DCI-EFD-DATA", false,
                false);
        FILLER$1994 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1994.setIdentifier($360$, false);
        DCI_USER_DATA = Factory.getVarXAnyLength(FILLER$1994, 24085, 0, false, null, null, null, "DCI-USER-DATA", false,
                false);
        FILLER$1995 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1995.setIdentifier($361$, false);
        DCI_PWD_DATA = Factory.getVarXAnyLength(FILLER$1995, 24085, 0, false, null, null, null, "DCI-PWD-DATA", false,
                false);
        FILLER$1996 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1996.setIdentifier($362$, false);
        DCI_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$1996, 24085, 0, false, null, null, null, "DCI-MAPPING-DATA",
                false, false);
        FILLER$1997 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1997.setIdentifier($363$, false);
        DCI_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$1997, 24085, 0, false, null, null, null,
                "DCI-DIRLEVEL-DATA", false, false);
        FILLER$1998 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1998.setIdentifier($364$, false);
        DCI_COMMITCOUNT_DATA = Factory.getVarXAnyLength(FILLER$1998, 24085, 0, false, null, null, null,
                "DCI-COMMITCOUNT-DATA", false, false);
        FILLER$1999 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1999.setIdentifier($365$, false);
        INPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$1999, 24085, 0, false, null, null, null, "INPUT-CLASS-DATA",
                false, false);
        FILLER$2000 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2000.setIdentifier($366$, false);
        ISMIGRATE_ADD_BYTES_DATA = Factory.getVarXAnyLength(FILLER$2000, 24085, 0, false, null, null, null,
                "ISMIGRATE-ADD-BYTES-DATA", false, false);
        FILLER$2001 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2001.setIdentifier($367$, false);
        ISMIGRATE_HOOK_DATA = Factory.getVarXAnyLength(FILLER$2001, 24085, 0, false, null, null, null,
                "ISMIGRATE-HOOK-DATA", false, false);
        FILLER$2002 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2002.setIdentifier($368$, false);
        ATTR_FILE = Factory.getVarXAnyLength(FILLER$2002, 24085, 0, false, null, null, null, "ATTR-FILE", false, false);
        // ATTR-FILE is an attribute of the FILLER$2002 group. It is built before
        // ISMIGRATE-LOG-DATA, its value sibling in that group.
        ATTR_FILE.setIdentifier($369$, false);
        ATTR_FILE.setAttribute(true);
        ISMIGRATE_LOG_DATA = Factory.getVarXAnyLength(FILLER$2002, 24085, 0, false, null, null, null,
                "ISMIGRATE-LOG-DATA", false, false);
        FILLER$2003 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2003.setIdentifier($370$, false);
        ISMIGRATE_SKIP_DUPS_DATA = Factory.getVarXAnyLength(FILLER$2003, 24085, 0, false, null, null, null,
                "ISMIGRATE-SKIP-DUPS-DATA", false, false);
        FILLER$2004 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2004.setIdentifier($371$, false);
        ISMIGRATE_OPEN_EXTEND_DATA = Factory.getVarXAnyLength(FILLER$2004, 24085, 0, false, null, null, null,
                "ISMIGRATE-OPEN-EXTEND-DATA", false, false);
        FILLER$2005 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2005.setIdentifier($372$, false);
        ISMIGRATE_NO_ALPHABET_DATA = Factory.getVarXAnyLength(FILLER$2005, 24085, 0, false, null, null, null,
                "ISMIGRATE-NO-ALPHABET-DATA", false, false);
        FILLER$2006 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2006.setIdentifier($373$, false);
        ISMIGRATE_CHECK_REC_DATA = Factory.getVarXAnyLength(FILLER$2006, 24085, 0, false, null, null, null,
                "ISMIGRATE-CHECK-REC-DATA", false, false);
        FILLER$2007 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2007.setIdentifier($374$, false);
        ISMIGRATE_STRIP_EXT_DATA = Factory.getVarXAnyLength(FILLER$2007, 24085, 0, false, null, null, null,
                "ISMIGRATE-STRIP-EXT-DATA", false, false);
        FILLER$2008 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2008.setIdentifier($375$, false);
        JDBC_DRIVER_DATA = Factory.getVarXAnyLength(FILLER$2008, 24085, 0, false, null, null, null, "JDBC-DRIVER-DATA",
                false, false);
        FILLER$2009 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2009.setIdentifier($376$, false);
        JDBC_URL_DATA = Factory.getVarXAnyLength(FILLER$2009, 24085, 0, false, null, null, null, "JDBC-URL-DATA", false,
                false);
        FILLER$2010 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2010.setIdentifier($377$, false);
        EDBI_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$2010, 24085, 0, false, null, null, null,
                "EDBI-DIRLEVEL-DATA", false, false);
        FILLER$2011 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2011.setIdentifier($378$, false);
        EDBI_PREFIX_DATA = Factory.getVarXAnyLength(FILLER$2011, 24085, 0, false, null, null, null, "EDBI-PREFIX-DATA",
                false, false);
        FILLER$2012 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2012.setIdentifier($379$, false);
        EDBI_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$2012, 24085, 0, false, null, null, null,
                "EDBI-MAPPING-DATA", false, false);
        FILLER$2013 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2013.setIdentifier($380$, false);
        MFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$2013, 24085, 0, false, null, null, null, "MFC-PROG-DATA", false,
                false);
        FILLER$2014 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2014.setIdentifier($381$, false);
        OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$2014, 24085, 0, false, null, null, null,
                "OUTPUT-CLASS-DATA", false, false);
        FILLER$2015 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2015.setIdentifier($382$, false);
        VFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$2015, 24085, 0, false, null, null, null, "VFC-PROG-DATA", false,
                false);
        FILLER$2016 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2016.setIdentifier($383$, false);
        RMC_PROG_DATA = Factory.getVarXAnyLength(FILLER$2016, 24085, 0, false, null, null, null, "RMC-PROG-DATA", false,
                false);
        // JOB-COUNT lives in its own 4-byte block, outside wsMem. It is unsigned with 9 digits and
        // sets how many JOB entries exist.
        JOB_COUNT$0 = Factory.getNotOptmzdMem(4);
        JOB_COUNT = Factory.getVarInt(JOB_COUNT$0, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false,
                false, false);
        // JOB repeats dynamically, sized by JOB-COUNT
        JOB = Factory.getVarAlphanum(ISMIGRATE_XML, 24085, 0, false, null, new int[]{0}, new int[]{0}, "JOB", false,
                false);
        JOB.setIdentifier($384$, false);
        // Children of JOB use offset 0. Their storage is per occurrence of the dynamic table, not
        // a fixed place in wsMem.
        FILLER$2017 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$2017.setIdentifier($385$, false);
        INPUT_DATA = Factory.getVarXAnyLength(FILLER$2017, 0, 0, false, null, new int[]{0}, new int[]{0}, "INPUT-DATA",
                false, false);
        // Each item under JOB is marked as inside the dynamic table, inner leaf first and then its
        // FILLER.
        INPUT_DATA.setInDynamic(null);
        FILLER$2017.setInDynamic(null);
        FILLER$2018 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$2018.setIdentifier($386$, false);
        OUTPUT_DATA = Factory.getVarXAnyLength(FILLER$2018, 0, 0, false, null, new int[]{0}, new int[]{0},
                "OUTPUT-DATA", false, false);
        OUTPUT_DATA.setInDynamic(null);
        FILLER$2018.setInDynamic(null);
        // This is attached only after every child of JOB has been created and marked. Entries are
        // counted by JOB-COUNT with a minimum of 0.
        JOB.setDynamic(JOB_COUNT, 0, false, null);
        // This shares offset 24085 with ISMIGRATE-XML and its children. That works only because
        // the XML tree has length 0; giving any XML item a fixed length would overlap the timing
        // fields.
        TIME_START = Factory.getVarAlphanum(wsMem, 24085, 8, false, null, null, null, "TIME-START", false, false);
        // TIME-START is eight display digits in four 2-digit pairs. For example, "13050942" gives
        // HH-START 13, MM-START 05, SS-START 09 and CC-START 42.
        HH_START = Factory.getVarDisplayAcu(TIME_START, 24085, 2, false, null, null, null, "HH-START", false, 2, 0,
                false, false, false);
        MM_START = Factory.getVarDisplayAcu(TIME_START, 24087, 2, false, null, null, null, "MM-START", false, 2, 0,
                false, false, false);
        SS_START = Factory.getVarDisplayAcu(TIME_START, 24089, 2, false, null, null, null, "SS-START", false, 2, 0,
                false, false, false);
        CC_START = Factory.getVarDisplayAcu(TIME_START, 24091, 2, false, null, null, null, "CC-START", false, 2, 0,
                false, false, false);
        // Same 8-byte layout as TIME-START, starting right after it at 24093.
        TIME_END = Factory.getVarAlphanum(wsMem, 24093, 8, false, null, null, null, "TIME-END", false, false);
        HH_END = Factory.getVarDisplayAcu(TIME_END, 24093, 2, false, null, null, null, "HH-END", false, 2, 0, false,
                false, false);
        MM_END = Factory.getVarDisplayAcu(TIME_END, 24095, 2, false, null, null, null, "MM-END", false, 2, 0, false,
                false, false);
        SS_END = Factory.getVarDisplayAcu(TIME_END, 24097, 2, false, null, null, null, "SS-END", false, 2, 0, false,
                false, false);
        CC_END = Factory.getVarDisplayAcu(TIME_END, 24099, 2, false, null, null, null, "CC-END", false, 2, 0, false,
                false, false);
        // TIMEDIFF-MSG and the other zero-length items here sit on top of CC-DIFF without using
        // its bytes.
        TIMEDIFF_MSG = Factory.getVarXAnyLength(wsMem, 24101, 0, false, null, null, null, "TIMEDIFF-MSG", false, false);
        CC_DIFF = Factory.getVarDisplayAcu(wsMem, 24101, 9, false, null, null, null, "CC-DIFF", false, 9, 0, false,
                false, false);
        // Seven digits with one decimal, so up to 999999.9. That is the same range ZETA can show,
        // so moving this into ZETA never truncates the integer part.
        SS_DIFF = Factory.getVarDisplayAcu(wsMem, 24110, 7, false, null, null, null, "SS-DIFF", false, 7, 1, false,
                false, false);
        // MM-DIFF holds up to 9999 and HH-DIFF only up to 99. An hour count above 99 loses its
        // high digits.
        MM_DIFF = Factory.getVarDisplayAcu(wsMem, 24117, 4, false, null, null, null, "MM-DIFF", false, 4, 0, false,
                false, false);
        HH_DIFF = Factory.getVarDisplayAcu(wsMem, 24121, 2, false, null, null, null, "HH-DIFF", false, 2, 0, false,
                false, false);
        // The edit picture Z(5)9.9 is 8 characters: up to six integer digits with leading zeros
        // shown as spaces, the point, and one decimal. For example, 12.3 shows as "    12.3", 0
        // shows as "     0.0", and the largest value is 999999.9.
        ZETA = Factory.getVarNumEdit(wsMem, 24123, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false, '$');
        VALX = Factory.getVarXAnyLength(wsMem, 24131, 0, false, null, null, null, "VALX", false, false);
        SUMMARY = Factory.getVarXAnyLength(wsMem, 24131, 0, false, null, null, null, "SUMMARY", false, false);
        // W-ERRNO has the same shape as F-ERRNO (2 bytes, 5 signed digits), and W-ERRMSG is 256
        // bytes like F-ERRMSG. Copies between the pairs keep every byte.
        W_ERRNO = Factory.getVarCompN(wsMem, 24131, 2, false, null, null, null, "W-ERRNO", false, 5, 0, true, false,
                false);
        W_ERRMSG = Factory.getVarAlphanumPrv(wsMem, 24133, 256, false, null, null, null, "W-ERRMSG", false, false);
        // 257 bytes: GDLIST-CHECK (1 digit) followed by GDLIST-FILENAME, which is 256 bytes like
        // FULL-INP-FILENAME and FULL-OUT-FILENAME.
        GDLIST_REC = Factory.getVarAlphanum(wsMem, 24389, 257, false, null, null, null, "GDLIST-REC", false, false);
        GDLIST_CHECK = Factory.getVarDisplayAcu(GDLIST_REC, 24389, 1, false, null, null, null, "GDLIST-CHECK", false, 1,
                0, false, false, false);
        GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 24390, 256, false, null, null, null, "GDLIST-FILENAME",
                false, false);
        LISTDIR_I = Factory.getVarDisplayAcu(wsMem, 24646, 9, false, null, null, null, "LISTDIR-I", false, 9, 0, false,
                false, false);
        // LISTDIR-FILES has length 0 in wsMem. The entries of the dynamic table do not use fixed
        // bytes here, so the items that follow also start at 24655.
        LISTDIR_FILES = Factory.getVarAlphanum(wsMem, 24655, 0, false, null, null, null, "LISTDIR-FILES", false, false);
        // LISTDIR-COUNT has its own 4-byte block, like JOB-COUNT, and drives the number of
        // LISTDIR-OCCURS entries.
        LISTDIR_COUNT$0 = Factory.getNotOptmzdMem(4);
        LISTDIR_COUNT = Factory.getVarInt(LISTDIR_COUNT$0, 0, 4, false, null, null, null, "LISTDIR-COUNT", false, 9, 0,
                false, false, false);
        // LISTDIR-OCCURS repeats dynamically, sized by LISTDIR-COUNT
        LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 24655, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-OCCURS", false, false);
        // LISTDIR-NAME uses offset 0 relative to its entry and fills the full 128 bytes of each
        // LISTDIR-OCCURS element.
        LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-NAME", false, false);
        LISTDIR_NAME.setInDynamic(null);
        // The table is sized by LISTDIR-COUNT. It is attached only after LISTDIR-NAME has been
        // marked as inside it.
        LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false, null);
        LBSEL_TITLE = Factory.getVarXAnyLength(wsMem, 24655, 0, false, $387$, null, null, "LBSEL-TITLE", false, false);
        LBPROGR_TITLE = Factory.getVarXAnyLength(wsMem, 24655, 0, false, null, null, null, "LBPROGR-TITLE", false,
                false);
        // This is at 24655, the same offset as LISTDIR-FILES, because the dynamic table ahead of
        // it takes no fixed bytes.
        GDMGR_MENU_POPUP = Factory.getVarDisplayAcu(wsMem, 24655, 2, false, null, null, null, "GDMGR-MENU-POPUP", false,
                2, 0, false, false, false);
        // 416 bytes: four signed 8-byte counters (32 bytes) followed by the 384-byte error buffer
        // at 24689.
        WRK_MORE_INFO = Factory.getVarAlphanum(wsMem, 24657, 416, false, null, null, null, "WRK-MORE-INFO", false,
                false);
        WRK_READ_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24657, 8, false, null, null, null, "WRK-READ-COUNT", false,
                18, 0, true, false, false);
        WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24665, 8, false, null, null, null, "WRK-WRITE-COUNT", false,
                18, 0, true, false, false);
        WRK_SKIP_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24673, 8, false, null, null, null, "WRK-SKIP-COUNT", false,
                18, 0, true, false, false);
        WRK_CHECK_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24681, 8, false, null, null, null, "WRK-CHECK-COUNT", false,
                18, 0, true, false, false);
        // 384 = WRK-ERR-1 (128) + WRK-ERR-2 (256). This matches ISMIGRATE-ERROR and GD-ERROR byte
        // for byte, so a group move between them carries both parts.
        WRK_ERROR_BUFFER = Factory.getVarAlphanum(WRK_MORE_INFO, 24689, 384, false, null, null, null,
                "WRK-ERROR-BUFFER", false, false);
        WRK_ERR_1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 24689, 128, false, null, null, null, "WRK-ERR-1", false,
                false);
        WRK_ERR_2 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 24817, 256, false, null, null, null, "WRK-ERR-2", false,
                false);
        // Same field names as WRK-MORE-INFO, but without a check count: 408 bytes against 416. The
        // error buffer starts at byte 24 of this group rather than byte 32, so bytes read through
        // the wrong layout shift the error text by 8.
        WRK_MORE_INFO_OLD = Factory.getVarAlphanum(wsMem, 25073, 408, false, null, null, null, "WRK-MORE-INFO-OLD",
                false, false);
        // The runtime names repeat those in WRK-MORE-INFO. Only the $1 suffix on the Java field
        // separates the two items.
        WRK_READ_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 25073, 8, false, null, null, null, "WRK-READ-COUNT",
                false, 18, 0, true, false, false);
        WRK_WRITE_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 25081, 8, false, null, null, null, "WRK-WRITE-COUNT",
                false, 18, 0, true, false, false);
        WRK_SKIP_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 25089, 8, false, null, null, null, "WRK-SKIP-COUNT",
                false, 18, 0, true, false, false);
        WRK_ERROR_BUFFER$1 = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 25097, 384, false, null, null, null,
                "WRK-ERROR-BUFFER", false, false);
        WRK_ERR_1$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 25097, 128, false, null, null, null, "WRK-ERR-1",
                false, false);
        WRK_ERR_2$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 25225, 256, false, null, null, null, "WRK-ERR-2",
                false, false);
        // H-ENV is the last fixed item. Its 4 bytes end exactly at 25485, the size of wsMem.
        H_ENV = Factory.getVarObject(wsMem, 25481, 4, false, null, null, null, "H-ENV", false, 10, 0, false, false,
                false);
        // ENV-NAME and ENV-VALUE sit at 25485, one past the last byte of wsMem. This is possible
        // only because both have length 0.
        ENV_NAME = Factory.getVarXAnyLength(wsMem, 25485, 0, false, null, null, null, "ENV-NAME", false, false);
        ENV_VALUE = Factory.getVarXAnyLength(wsMem, 25485, 0, false, null, null, null, "ENV-VALUE", false, false);
        // This runs only after every view above is assigned, so it can refer to any of them.
        // RETURN-CODE and TRANSACTION-STATUS are assigned after this call, so they are still null
        // while it runs.
        init$500();
        // RETURN-CODE and TRANSACTION-STATUS get their own blocks, outside the 25485 bytes of
        // wsMem. RETURN-CODE is a signed binary of 8 bytes that holds up to 18 digits.
        RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $20$, null, null, "RETURN-CODE", false, 18, 0,
                true, false, false);
        TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }
}
