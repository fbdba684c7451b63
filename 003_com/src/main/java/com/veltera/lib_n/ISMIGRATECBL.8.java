package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.NullControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.XMLStream;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;

/**
 * Program class for the migration GUI. All working data lives in these fields, and several steps
 * address them by fixed byte offsets into shared memory, so the field layout must stay as it is.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass
{
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private PicX TERMINAL_ABILITIES;
    private PicX FILLER$1962;
    private PicX SYSTEM_INFORMATION;
    private NumericVar RUNTIME_MAJOR_VERSION;
    private NumericVar RUNTIME_MINOR_VERSION;
    private PicX EVENT_STATUS;
    private PicX SCREEN_CONTROL;
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private PicX WFONT_DATA;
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
    private NumericVar CRT_STATUS;
    private NumericVar CURRENT_STEP;
    private PicX SEP;
    private NumericVar HWIN;
    private NumericVar SEL_BG_COLOR;
    private NumericVar SEL_FG_COLOR;
    private PicX ISC_LOG;
    private PicX LOG_LCK;
    private PicX CURRENT_DIR;
    private NumericVar GD_LAST_ROW;
    private NumericVar CURR_ROW;
    private NumericVar I;
    private NumericVar BMPMAIN;
    private NumericVar BMPLOGO;
    private NumericVar BMPOKKO;
    private NumericVar W_SAVE;
    private NumericVar SEL_COUNT;
    private NumericVar GDCKVAL;
    private NumericVar GDCKEMU;
    private NumericVar SEARCH_RESULT;
    private PicX CUSTOM_FONT;
    private PicX CUSTOM_FONT_NAME;
    private PicX CUSTOM_FONT_SIZE;
    private NumericVar LABEL_FONT;
    private NumericVar LABEL_FONT_LARGE;
    private NumericVar LABEL_FONT_BOLD;
    private NumericVar EF_FONT;
    private NumericVar PB_FONT;
    private NumericVar LK_LABEL_OP;
    private NumericVar LK_LABEL_PROGRESS;
    private NumericVar LK_LABEL_PERC;
    private NumericVar LK_LABEL_ETA;
    private NumericVar BROWSE_ENABLED;
    private PicX THIN_HINT;
    private NumericVar MAJOR_VERSION;
    private NumericVar MINOR_VERSION;
    private XMLStream OBJ_STREAM;
    private PicX ISMIGRATE_XML;
    private NumericVar GDMGR_MENU_POPUP;
    private BaseGUIControl SCREEN1;
    private BaseGUIControl GDLIST;
    private BaseGUIControl PBNEXT5;
    private BaseGUIControl LBOP;
    private BaseGUIControl LBPERC;
    private BaseGUIControl LBPROGRESS;
    private BaseGUIControl LBETA;
    static final PicX $576$ = Factory.getStrLiteral("termination=13");
    static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX $588$ = Factory.getStrLiteral("MEDIUM-FONT");
    static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);
    
    /**
     * Main GUI routine. It prepares the environment, fonts, colours and bitmaps, shows SCREEN1 and
     * runs the event loop. It returns 0 only after CRT_STATUS equals $54$, once the optional save
     * dialog has run and screen, bitmaps and fonts have been released.
     */
    private final int GUI() throws GotoException {
        Factory.setEnv(new String[] { $555$.toString() }, new String[] { ISMIGRATECBL.$20$.toString() });
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(this.TERMINAL_ABILITIES);
        Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
        // Raw copies by absolute offset: 2 bytes of the runtime major version and 1 byte of the
        // minor version. The offsets and lengths must match the data layout, or neighbouring
        // fields are overwritten.
        this.RUNTIME_MAJOR_VERSION.getMemory().copy(290, this.MAJOR_VERSION.getMemory(), 24061, 2);
        this.MINOR_VERSION.getMemory().put(24065, this.RUNTIME_MINOR_VERSION.getMemory().get(293));
        try {
            // Only the SEP output is used. RETURN_CODE is overwritten by the next call without
            // being checked, as it is for every call in this setup.
            this.RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] { $557$.byVal(), this.SEP.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.ISC_LOG.set(Factory.acceptFromEnv($558$.toString(), true));
            this.I.defaultInitialize();
            this.ISC_LOG.inspectByte(new NumericVar[] { this.I }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $277$ }, new CobolVar[] { null }, new boolean[] { true });
            this.I.moveTo(this.I);
            while (this.I.theValue.lnUnscValue != ISMIGRATECBL.$20$.theValue.lnUnscValue && Factory.cmp(this.ISC_LOG.getMemory(), 9860 + (int)this.I.theValue.lnUnscValue - 1, 1, $559$.getMemory(), 0, $559$.length()) != 0 && Factory.cmp(this.ISC_LOG.getMemory(), 9860 + (int)this.I.theValue.lnUnscValue - 1, 1, $560$.getMemory(), 0, $560$.length()) != 0) {
                this.I.addToMe(-1L);
            }
            // LOG_LCK is the part of ISC_LOG after the found character, then $561$. Example: I=7
            // takes ISC_LOG from position 8. With I=0 the whole value is used.
            this.LOG_LCK.stringByte(new CobolVar[] { this.ISC_LOG.sub((int)(this.I.theValue.lnUnscValue + ISMIGRATECBL.$22$.theValue.lnUnscValue)), $561$ }, new CobolVar[] { $277$, null }, new boolean[] { true, false }, null, false);
        }
        catch (AcceptException ex) {}
        this.LIB_AVAILABILITY();
        try {
            this.RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { this.CURRENT_DIR.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            // Each C$UNSET removes one environment entry. A failure is not reported, because
            // RETURN_CODE is never tested here.
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $564$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $565$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $566$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $567$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $568$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $569$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $570$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $571$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $572$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $573$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $574$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        Factory.setEnv(new String[] { $575$.toString() }, new String[] { ISMIGRATECBL.$576$.toString() });
        // THIN_HINT and BROWSE_ENABLED are always set as a pair: with the hint shown, browsing is
        // off, and with the hint blank, browsing is on.
        if (this.FILLER$1962.compareTo($177$) == 0) {
            $577$.moveTo(this.THIN_HINT);
            this.BROWSE_ENABLED.setZero();
        }
        else {
            this.THIN_HINT.setSpace();
            this.BROWSE_ENABLED.set(1L);
        }
        // Read without the failure flag, so a missing variable does not abort the GUI setup.
        this.CUSTOM_FONT.set(Factory.acceptFromEnv($578$.toString(), false));
        if (this.CUSTOM_FONT.compareTo($277$) != 0) {
            // Splits the value at $579$ into font name and size text, for example name and "12".
            this.CUSTOM_FONT.unstringByte(new CobolVar[] { $579$ }, new boolean[] { false }, new CobolVar[] { this.CUSTOM_FONT_NAME, this.CUSTOM_FONT_SIZE }, new CobolVar[] { null, null }, new NumericVar[] { null, null }, null, null, false);
            // All WFONT fields are reset so that values left by earlier W$FONT calls do not leak
            // into the new font.
            this.WFONT_DEVICE.defaultInitialize();
            this.WFONT_NAME.defaultInitialize();
            this.WFONT_CHAR_SET.defaultInitialize();
            this.WFONT_SIZE.defaultInitialize();
            this.WFONT_BOLD_STATE.defaultInitialize();
            this.WFONT_ITALIC_STATE.defaultInitialize();
            this.WFONT_UNDERLINE_STATE.defaultInitialize();
            this.WFONT_STRIKEOUT_STATE.defaultInitialize();
            this.WFONT_PITCH_STATE.defaultInitialize();
            this.WFONT_FAMILY.defaultInitialize();
            this.WFONT_CHOOSE_FLAGS.defaultInitialize();
            this.WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
            this.WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
            this.WFONT_CHOOSE_RED.defaultInitialize();
            this.WFONT_CHOOSE_GREEN.defaultInitialize();
            this.WFONT_CHOOSE_BLUE.defaultInitialize();
            this.WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
            this.WFONT_ANGLE.defaultInitialize();
            this.WFONT_SCALE_X.defaultInitialize();
            this.WFONT_SCALE_Y.defaultInitialize();
            this.CUSTOM_FONT_NAME.moveTo(this.WFONT_NAME);
            // moveConv turns the size text into the numeric WFONT_SIZE.
            this.CUSTOM_FONT_SIZE.moveConv(this.WFONT_SIZE);
            try {
                this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // A return code below 1 means the font was not created. Clearing CUSTOM_FONT makes the
            // test below choose the look-and-feel font path.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                Factory.displayUponSysErr(true, "Couldn't load " + this.CUSTOM_FONT + ", using default font", true);
                this.CUSTOM_FONT.setSpace();
            }
            else {
                // EF_FONT and PB_FONT receive the same 4-byte handle as LABEL_FONT, so all three
                // share one font object.
                this.LABEL_FONT.getMemory().copy(23720, this.EF_FONT.getMemory(), 23732, 4);
                this.LABEL_FONT.getMemory().copy(23720, this.PB_FONT.getMemory(), 23736, 4);
                // The large label font is the custom size plus 2. Example: 12 gives 14.
                this.WFONT_SIZE.addToMe(2L);
                try {
                    this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_LARGE.byRef(), this.WFONT_DATA.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                // Restores the original size before the bold variant is built, so the bold font is
                // 12 again, not 14. The large font is created before bold is set, so it is not
                // bold.
                this.CUSTOM_FONT_SIZE.moveConv(this.WFONT_SIZE);
                this.WFONT_BOLD_STATE.set(1L);
                try {
                    this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_BOLD.byRef(), this.WFONT_DATA.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
            }
        }
        // Also reached after a failed custom font, because CUSTOM_FONT is tested again here.
        if (this.CUSTOM_FONT.compareTo($277$) == 0) {
            try {
                this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$22$.byVal(), $584$.byVal(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // Look-and-feel sizes below the $40$ threshold are replaced by 9. The same rule
            // applies to the entry-field and push-button fonts.
            if (this.WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
                this.WFONT_SIZE.set(9L);
            }
            try {
                this.RETURN_CODE.set(Factory.call("w$font", null, new Object[] { $252$.byVal(), this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // If the look-and-feel label font fails, LABEL_FONT uses standard object $586$. The
            // cleared WFONT fields are then passed with that handle, so the bold and large
            // variants below follow from what this call leaves in WFONT_DATA.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                this.LABEL_FONT.setId(ScrFactory.acceptFromStandardObject($586$));
                this.WFONT_DEVICE.defaultInitialize();
                this.WFONT_NAME.defaultInitialize();
                this.WFONT_CHAR_SET.defaultInitialize();
                this.WFONT_SIZE.defaultInitialize();
                this.WFONT_BOLD_STATE.defaultInitialize();
                this.WFONT_ITALIC_STATE.defaultInitialize();
                this.WFONT_UNDERLINE_STATE.defaultInitialize();
                this.WFONT_STRIKEOUT_STATE.defaultInitialize();
                this.WFONT_PITCH_STATE.defaultInitialize();
                this.WFONT_FAMILY.defaultInitialize();
                this.WFONT_CHOOSE_FLAGS.defaultInitialize();
                this.WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
                this.WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
                this.WFONT_CHOOSE_RED.defaultInitialize();
                this.WFONT_CHOOSE_GREEN.defaultInitialize();
                this.WFONT_CHOOSE_BLUE.defaultInitialize();
                this.WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
                this.WFONT_ANGLE.defaultInitialize();
                this.WFONT_SCALE_X.defaultInitialize();
                this.WFONT_SCALE_Y.defaultInitialize();
                try {
                    this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $260$.byVal(), this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
            }
            // The bold label font is built from whatever WFONT_DATA now holds, either the
            // look-and-feel label font or the fallback.
            this.WFONT_BOLD_STATE.set(1L);
            try {
                this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_BOLD.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // WFONT_BOLD_STATE is still 1 here, so the large label font is bold as well, at size
            // 10.
            this.WFONT_SIZE.set(10L);
            try {
                this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_LARGE.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            try {
                this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$22$.byVal(), $587$.byVal(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            if (this.WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
                this.WFONT_SIZE.set(9L);
            }
            try {
                this.RETURN_CODE.set(Factory.call("w$font", null, new Object[] { $252$.byVal(), this.EF_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // On failure the entry-field font uses the MEDIUM-FONT standard object.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                this.EF_FONT.setId(ScrFactory.acceptFromStandardObject(ISMIGRATECBL.$588$));
            }
            try {
                this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$22$.byVal(), $589$.byVal(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            if (this.WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
                this.WFONT_SIZE.set(9L);
            }
            try {
                this.RETURN_CODE.set(Factory.call("w$font", null, new Object[] { $252$.byVal(), this.PB_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // Same fallback for the push-button font.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                this.PB_FONT.setId(ScrFactory.acceptFromStandardObject(ISMIGRATECBL.$588$));
            }
        }
        try {
            // Selection colours come from the look-and-feel with type $23$, unlike the font
            // queries, which use $22$.
            this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$23$.byVal(), $590$.byVal(), this.SEL_BG_COLOR.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$23$.byVal(), $591$.byVal(), this.SEL_FG_COLOR.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            ((CobolVar)Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$24$.byVal(), $593$.byVal() })).moveTo(this.BMPMAIN);
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            ((CobolVar)Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$24$.byVal(), $594$.byVal() })).moveTo(this.BMPLOGO);
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            ((CobolVar)Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$24$.byVal(), $595$.byVal() })).moveTo(this.BMPOKKO);
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        Factory.setEnv(new String[] { $596$.toString() }, new String[] { $597$.toString() });
        Factory.setEnv(new String[] { $598$.toString() }, new String[] { $262$.toString() });
        // The standard window is set up while holding the GUI environment lock. Its control font
        // is LABEL_FONT, so all label-font fallbacks must be finished before this point.
        synchronized (ScrFactory.getGUIEnviroment()) {
            ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize($54$.theValue.floatValue(), $388$.theValue.floatValue()).setTitle($599$).setTitlePosition(2).setBackLow(true).setControlFont(this.LABEL_FONT).setResizable(true).setMinSize($388$).setMinLines($54$).setLayoutManager(this.LM_RESIZE).setHandle(this.HWIN).endDisplay();
        }
        // Extra popup menu entries only when Apache POI is on the classpath
        try {
            Class.forName("org.apache.poi.ss.usermodel.Workbook");
            // The flags are added together. This matches a bitwise OR only if $59$, $39$, $47$ and
            // $25$ do not overlap. $39$ is included only when the Workbook class loads.
            this.GDMGR_MENU_POPUP.set($59$.theValue.lnUnscValue + $39$.theValue.lnUnscValue + $47$.theValue.lnUnscValue + ISMIGRATECBL.$25$.theValue.lnUnscValue, 0, false, false);
        }
        catch (ClassNotFoundException $e2) {
            // The missing class is only recorded, and the menu falls back to fewer entries.
            this.EXCEPTION_OBJECT = $e2;
            this.GDMGR_MENU_POPUP.set($59$.theValue.lnUnscValue + $47$.theValue.lnUnscValue, 0, false, false);
        }
        ScrFactory.getGUIEnviroment().display(this.SCREEN1).endDisplay();
        this.SCREEN_INIT();
        // The label handles are taken after SCREEN1 is displayed and SCREEN_INIT has run, so they
        // refer to the shown controls.
        this.LK_LABEL_OP.setId(this.LBOP);
        this.LK_LABEL_PROGRESS.setId(this.LBPROGRESS);
        this.LK_LABEL_PERC.setId(this.LBPERC);
        this.LK_LABEL_ETA.setId(this.LBETA);
        // Event loop. It only returns when CRT_STATUS equals $54$. Every other status loops back
        // to a new accept.
        while (true) {
            if (this.CRT_STATUS.theValue.lnUnscValue == $54$.theValue.lnUnscValue) {
                saveBlock: {
                    // Exit with W_SAVE equal to 1 first asks for a save file. Any other value
                    // skips straight to cleanup.
                    if (this.W_SAVE.theValue.lnUnscValue == ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                        do {
                            this.OPNSAV_FILENAME.defaultInitialize();
                            this.OPNSAV_FLAGS.defaultInitialize();
                            this.OPNSAV_DEFAULT_EXT.defaultInitialize();
                            this.OPNSAV_TITLE.defaultInitialize();
                            this.OPNSAV_FILTERS.defaultInitialize();
                            this.OPNSAV_DEFAULT_FILTER.defaultInitialize();
                            this.OPNSAV_DEFAULT_DIR.defaultInitialize();
                            this.OPNSAV_BASENAME.defaultInitialize();
                            // Fixed offsets and lengths (80 title, 512 filters, 12 extension) must
                            // match the OPENSAVE_DATA subfields.
                            Factory.cp($602$.getMemory(), this.OPNSAV_TITLE.getMemory(), 1272, 80);
                            Factory.cp($603$.getMemory(), this.OPNSAV_FILTERS.getMemory(), 1352, 512);
                            Factory.cp($604$.getMemory(), this.OPNSAV_DEFAULT_EXT.getMemory(), 1260, 12);
                            try {
                                this.RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { ISMIGRATECBL.$24$.byVal(), this.OPENSAVE_DATA.byRef() }));
                            }
                            catch (CallOverflowException $e) {
                                throw new WrapperException($e);
                            }
                            // Dialog cancelled: nothing is saved
                            if (this.RETURN_CODE.tolong() <= ISMIGRATECBL.$20$.theValue.lnUnscValue) {
                                break saveBlock;
                            }
                            // An existing file needs confirmation. Declining reopens the dialog,
                            // and only SEARCH_RESULT equal to 1 leaves the loop.
                            if (new File(this.OPNSAV_FILENAME.toString().trim()).exists()) {
                                ScrFactory.getGUIMessageBox().setText("File already exists. Overwrite?").setType(ISMIGRATECBL.$23$).setIcon(ISMIGRATECBL.$23$).setAcceptTimeout(null).isCp(true).show(this.SEARCH_RESULT);
                            }
                            else {
                                this.SEARCH_RESULT.set(1L);
                            }
                        } while (this.SEARCH_RESULT.theValue.lnUnscValue != ISMIGRATECBL.$22$.theValue.lnUnscValue);
                        // The XML is written in the JVM's default file.encoding, taken from the
                        // system property.
                        this.OBJ_STREAM = new XMLStream(this.ISMIGRATE_XML);
                        this.OBJ_STREAM.setOutputProperty("encoding", System.getProperty("file.encoding"));
                        this.OBJ_STREAM.write(this.OPNSAV_FILENAME.toString().trim());
                    }
                }
                // Cleanup order: screen, then bitmaps, then fonts. EF_FONT and PB_FONT may hold
                // the same handle as LABEL_FONT.
                ScrFactory.getGUIEnviroment().destroy(this.SCREEN1);
                try {
                    this.RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$23$.byVal(), this.BMPMAIN.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                try {
                    this.RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$23$.byVal(), this.BMPLOGO.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                try {
                    this.RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$23$.byVal(), this.BMPOKKO.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                ScrFactory.getGUIEnviroment().destroy(this.LABEL_FONT);
                ScrFactory.getGUIEnviroment().destroy(this.LABEL_FONT_BOLD);
                ScrFactory.getGUIEnviroment().destroy(this.LABEL_FONT_LARGE);
                ScrFactory.getGUIEnviroment().destroy(this.EF_FONT);
                ScrFactory.getGUIEnviroment().destroy(this.PB_FONT);
                return 0;
            }
            // Reset before every accept, so a value set by a case below lasts only until the next
            // loop pass.
            this.ACCEPT_CONTROL.set(4L);
            try {
                CobolRecordAccept acceptResult = null;
                ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
                do {
                    // Repeats the accept until the environment reports it terminated. Events with
                    // action 2 skip the response and exception handling.
                    acceptResult = CobolGUIEnvironment.manageAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, null, this.SCREEN1, true, null, acceptResult, false), true, false);
                    if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(this.EVENT_STATUS, acceptResult) != 2) {
                        ScrFactory.getGUIEnviroment().responseAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult);
                        ScrFactory.getGUIEnviroment().manageAcceptException(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult, true);
                    }
                } while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult, true));
            }
            catch (AcceptException $e3) {
                this.EXCEPTION_OBJECT = $e3;
                // Only when CRT_STATUS equals $75$ is a second accept run against a null control
                // at 0101. Its exception is only recorded.
                if (this.CRT_STATUS.theValue.lnUnscValue == $75$.theValue.lnUnscValue) {
                    try {
                        CobolRecordAccept acceptResult2 = null;
                        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
                        do {
                            acceptResult2 = CobolGUIEnvironment.manageAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, null, NullControl.getInstance().setLocationAt("0101", false, true), true, null, acceptResult2, false), true, false);
                            if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(this.EVENT_STATUS, acceptResult2) != 2) {
                                ScrFactory.getGUIEnviroment().responseAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult2);
                                ScrFactory.getGUIEnviroment().manageAcceptException(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult2, true);
                            }
                        } while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult2, true));
                    }
                    catch (AcceptException $e4) {
                        this.EXCEPTION_OBJECT = $e4;
                    }
                }
            }
            // Any status not listed is ignored and the loop accepts again.
            switch (this.CRT_STATUS.toint()) {
                case 100: {
                    this.PREV_PAGE();
                    continue;
                }
                case 101: {
                    this.NEXT_PAGE();
                    continue;
                }
                case 108: {
                    this.LOAD_FILE_LIST();
                    continue;
                }
                case 103: {
                    this.BROWSE_FOLDER();
                    continue;
                }
                case 104: {
                    this.TEST_JDBC();
                    continue;
                }
                case 105: {
                    // The grid cursor row must be read before SWITCH_CHECK uses CURR_ROW.
                    // CONTROL_ID 1001 stays set for the next accept.
                    ScrFactory.getGUIEnviroment().inquireControl(this.GDLIST).getProp("CURSOR-Y", this.CURR_ROW).endInquire();
                    this.GDCKEMU.set(0L);
                    this.SWITCH_CHECK();
                    this.ACCEPT_CONTROL.set(4L);
                    this.CONTROL_ID.set(1001L);
                    continue;
                }
                case 106: {
                    // Select all: every row up to GD_LAST_ROW is counted as selected, and PBNEXT5
                    // is enabled.
                    ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5).modifyEnabled(true).endModify();
                    this.GD_LAST_ROW.moveTo(this.SEL_COUNT);
                    this.GDCKVAL.set(1L);
                    this.UPDATE_ALL_GD_CHECKBOXES();
                    this.UPDATE_SEL_LABEL();
                    continue;
                }
                case 107: {
                    // Deselect all: the count goes to zero, and PBNEXT5 is disabled until rows are
                    // selected again.
                    ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5).modifyEnabled(false).endModify();
                    this.GDCKVAL.setZero();
                    this.SEL_COUNT.setZero();
                    this.UPDATE_ALL_GD_CHECKBOXES();
                    this.UPDATE_SEL_LABEL();
                    continue;
                }
                case 13: {
                    // Status 13 reloads the file list only at step $26$ (5) with CONTROL_ID equal
                    // to $322$. Otherwise it is ignored.
                    if (this.CURRENT_STEP.theValue.lnUnscValue != ISMIGRATECBL.$26$.theValue.lnUnscValue || this.CONTROL_ID.tolong() != $322$.theValue.lnUnscValue) {
                        continue;
                    }
                    this.LOAD_FILE_LIST();
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }
}
