/*
 * Builds the program's two menus and handles the dictionary file picker and the enabling of the
 * settings panel, all in COBOL-style fields kept on the instance. BUILD_MENUS fills MENU_HANDLE
 * twice, once as the menubar and once as the tree popup, and copies each handle out before
 * MENU_HANDLE is reused. BROWSE_FOLDER reduces a chosen file path to its directory, shows it in
 * EF_EFD, then calls UPDATE_FPREFIX to fill a blank prefix from that value. ABILITATION uses
 * CONTROLS_STATUS as a one-bit state so that clearing or enabling the SETTINGS_GROUP runs only
 * when TV_ITMS moves between zero and non-zero.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Database configuration tool.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
    /**
     * Overwritten by every W$MENU and C$OPENSAVEBOX call; only BROWSE_FOLDER reads it, to see
     * whether the dialog returned a positive result.
     */
    private NumericVar RETURN_CODE;
    /**
     * Receives the menubar handle first and the tree popup handle later, so its 4-byte value must
     * be copied to MAIN_MENU before it is reused.
     */
    private NumericVar MENU_HANDLE;
    /**
     * Reused for both submenus; reassigning it for Help does not detach File, which was handed to
     * the menubar by reference before the reassignment.
     */
    private NumericVar SUB_HANDLE_1;
    /**
     * Passed to C$OPENSAVEBOX as its only data argument, while the result is read from
     * OPNSAV_FILENAME after the call.
     */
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
     * The fourteen SCR_ fields each have a BAK_ field below with the same suffix and the same
     * type, and ABILITATION clears both sets together.
     */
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
    /**
     * Scratch counter shared by BROWSE_FOLDER, used first as a character position in the file name
     * and then as a count of spaces.
     */
    private NumericVar I;
    private NumericVar BMP_NEW;
    private NumericVar BMP_SAVE;
    private NumericVar BMP_ABOUT;
    private NumericVar BMP_DEL;
    private NumericVar BMP_REN;
    /**
     * Holds 1 while the settings are shown as active and 0 after they were cleared; any other
     * value makes both branches of ABILITATION skip.
     */
    private NumericVar CONTROLS_STATUS;
    private NumericVar MAIN_MENU;
    private NumericVar TREE_MENU;
    /**
     * Item count of the tree; ABILITATION compares it only against zero.
     */
    private NumericVar TV_ITMS;
    private PicX TAB_LABEL;
    private BaseGUIControl SETTINGS_GROUP;
    private BaseGUIControl EF_PREF;
    private BaseGUIControl EF_EFD;
    static final NumericVar NUM_10 = Factory.getNumLiteral(10, 2, 0, false);
    static final PicX TEXT_RENAME_DB = Factory.getStrLiteral("&Rename Database");
    static final NumericVar NUM_16 = Factory.getNumLiteral(16, 2, 0, false);
    static final PicX TEXT_EFD_FILTER = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
    static final NumericVar NUM_0 = Factory.getNumLiteral(0, 1, 0, false);
    static final NumericVar NUM_1 = Factory.getNumLiteral(1, 1, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2, 1, 0, false);
    static final NumericVar NUM_3 = Factory.getNumLiteral(3, 1, 0, false);
    static final PicX TEXT_SAVE_CHANGES = Factory.getStrLiteral("&Save Changes");
    static final NumericVar NUM_26 = Factory.getNumLiteral(26, 2, 0, false);
    static final NumericVar NUM_27 = Factory.getNumLiteral(27, 2, 0, false);
    static final NumericVar NUM_28 = Factory.getNumLiteral(28, 2, 0, false);
    static final NumericVar NUM_256 = Factory.getNumLiteral(256, 3, 0, false);
    static final PicX TEXT_SETTINGS = Factory.getStrLiteral("Settings");
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final NumericVar NUM_1005 = Factory.getNumLiteral(1005, 4, 0, false);
    static final NumericVar NUM_1003 = Factory.getNumLiteral(1003, 4, 0, false);
    static final NumericVar NUM_1002 = Factory.getNumLiteral(1002, 4, 0, false);
    static final NumericVar NUM_1001 = Factory.getNumLiteral(1001, 4, 0, false);
    /**
     * A single zero byte, used in BROWSE_FOLDER to hide trailing padding from the space count.
     */
    static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[]{0});
    static final PicX TEXT_HELP = Factory.getStrLiteral("&Help");
    static final PicX QUOTE = Factory.getStrLiteral("\"");
    static final PicX BACKSLASH = Factory.getStrLiteral("\\");
    static final PicX TEXT_ABOUT = Factory.getStrLiteral("&About");
    static final PicX TEXT_FILE = Factory.getStrLiteral("&File");
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX TEXT_EXIT = Factory.getStrLiteral("&Exit");
    static final PicX SPACE_CHAR = Factory.getStrLiteral(" ");
    static final PicX TEXT_DELETE_DB = Factory.getStrLiteral("&Delete Database");
    static final PicX TEXT_NEW_DB = Factory.getStrLiteral("&New Database");

    // Builds the menubar and the tree's popup menu
    private final int BUILD_MENUS() throws GotoException {
        // The value returned by this call is stored as the menubar handle that the later File and
        // Help entries and bitmap calls refer to.
        try {
            ((CobolVar) Factory.call("W$MENU", null, new Object[]{NUM_1.byVal()})).moveTo(MENU_HANDLE);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            ((CobolVar) Factory.call("W$MENU", null, new Object[]{
                    NUM_1.byVal()})).moveTo(SUB_HANDLE_1);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            // Attaches SUB_HANDLE_1 under the "&File" label, so the items added next appear in
            // that submenu.
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), MENU_HANDLE.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_FILE.byVal(), NUM_0.byVal(), SUB_HANDLE_1.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            // Each item is paired with a number (1001, 2, 1002, 1005, 27); the tree popup reuses
            // 1001, 2 and 1005 for the same labels, so both menus give the same number for a
            // shared action.
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_NEW_DB.byVal(), NUM_1001.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_RENAME_DB.byVal(), NUM_2.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_SAVE_CHANGES.byVal(), NUM_1002.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_DELETE_DB.byVal(), NUM_1005.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            // Unlike the calls around it, this one passes no label or item number.
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(),
                    NUM_256.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_EXIT.byVal(), NUM_27.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // SUB_HANDLE_1 now gets a new value for the Help submenu, which is then attached to the
        // menubar like File was.
        try {
            ((CobolVar) Factory.call("W$MENU", null, new Object[]{
                    NUM_1.byVal()})).moveTo(SUB_HANDLE_1);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), MENU_HANDLE.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_HELP.byVal(), NUM_0.byVal(),
                    SUB_HANDLE_1.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), SUB_HANDLE_1.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_ABOUT.byVal(), NUM_1003.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            // Pairs item numbers with the BMP_ handles by number, so an item keeps its bitmap only
            // while its number matches the one given in the item calls above.
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1001.byVal(),
                    BMP_NEW.byRef(), NUM_1.byVal(),
                    NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_2.byVal(),
                    BMP_REN.byRef(), NUM_1.byVal(), NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1002.byVal(),
                    BMP_SAVE.byRef(), NUM_1.byVal(), NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1005.byVal(),
                    BMP_DEL.byRef(), NUM_1.byVal(), NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1003.byVal(),
                    BMP_ABOUT.byRef(), NUM_1.byVal(), NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Copies the menubar handle out before the call below and before MENU_HANDLE is
        // overwritten by the popup handle.
        System.arraycopy(MENU_HANDLE.getMemory(), 0, MAIN_MENU.getMemory(), 0, 4);
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_10.byVal(), MAIN_MENU.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            ((CobolVar) Factory.call("W$MENU", null, new Object[]{NUM_26.byVal()})).moveTo(MENU_HANDLE);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), MENU_HANDLE.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_NEW_DB.byVal(), NUM_1001.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), MENU_HANDLE.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_RENAME_DB.byVal(), NUM_2.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_3.byVal(), MENU_HANDLE.byRef(), NUM_0.byVal(), NUM_0.byVal(),
                    TEXT_DELETE_DB.byVal(), NUM_1005.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1001.byVal(),
                    BMP_NEW.byRef(), NUM_1.byVal(),
                    NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_2.byVal(),
                    BMP_REN.byRef(), NUM_1.byVal(),
                    NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1002.byVal(),
                    BMP_SAVE.byRef(), NUM_1.byVal(),
                    NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
                    NUM_28.byVal(), MENU_HANDLE.byRef(), NUM_1005.byVal(),
                    BMP_DEL.byRef(), NUM_1.byVal(),
                    NUM_16.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Saves the popup handle in TREE_MENU; MENU_HANDLE keeps the same value but can be reused
        // by later code.
        System.arraycopy(MENU_HANDLE.getMemory(), 0, TREE_MENU.getMemory(), 0, 4);
        return 0;
    }

    // Opens a dialog to select the EFD Dictionary (xml file)
    private final int BROWSE_FOLDER() throws GotoException {
        // All open/save fields are reset so values from an earlier dialog do not leak into this
        // one; only the filter is then filled in.
        OPNSAV_FILENAME.defaultInitialize();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.defaultInitialize();
        OPNSAV_TITLE.defaultInitialize();
        OPNSAV_FILTERS.defaultInitialize();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.defaultInitialize();
        OPNSAV_BASENAME.defaultInitialize();
        // Copies the "EFD Dictionaries (*.xml)|*.xml" filter into OPNSAV_FILTERS, with 350 and 512
        // as the cp arguments.
        Factory.cp(TEXT_EFD_FILTER.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
        try {
            RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[]{
                    NUM_2.byVal(),
                    OPENSAVE_DATA.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // A result of zero or less leaves EF_EFD, SCR_XFDDIR and the prefix untouched.
        if (RETURN_CODE.tolong() > NUM_0.theValue.lnUnscValue) {
            I.defaultInitialize();
            OPNSAV_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{
                    null}, new CobolVar[]{SPACES}, new CobolVar[]{null}, new boolean[]{true});
            I.moveTo(I);
            while (I.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) {
                if (Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + (int) I.theValue.lnUnscValue - 1, 1, SLASH.getMemory(), 0, SLASH.length()) == 0 || Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + (int) I.theValue.lnUnscValue - 1, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length()) == 0) {
                    I.subFromMe(1);
                    break;
                }
                I.addToMe(-1);
            }
            Factory.subMv(OPNSAV_FILENAME, 1, (int) I.theValue.lnUnscValue, false, SCR_XFDDIR, 1, 0, true);
            I.defaultInitialize();
            // Trailing spaces become zero bytes first, so the count below sees only spaces inside
            // the path; the next inspect turns them back into spaces.
            SCR_XFDDIR.inspectTrailing(SPACES, NULL_CHAR, null, null, false);
            SCR_XFDDIR.inspect(new NumericVar[]{I}, new int[]{1}, new CobolVar[]{
                    SPACE_CHAR}, new CobolVar[]{null}, new CobolVar[]{null},
                    new boolean[]{false});
            SCR_XFDDIR.inspect(new int[]{1}, new CobolVar[]{NULL_CHAR}, new CobolVar[]{
                    SPACES}, new CobolVar[]{null}, new CobolVar[]{null},
                    new boolean[]{false});
            // A directory containing a space is wrapped in double quotes; one without spaces is
            // left as is.
            if (I.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
                SCR_XFDDIR.string(new CobolVar[]{QUOTE,
                        SCR_XFDDIR, QUOTE}, new CobolVar[]{null, SPACES, null}, new boolean[]{
                        false, true, false}, null, false);
            }
            // Shows the new directory in the EF_EFD entry field before UPDATE_FPREFIX may copy it
            // into the prefix.
            ScrFactory.getGUIEnviroment().modifyControl(EF_EFD).modifyUsing(SCR_XFDDIR, "NO_TABLE").endModify();
            UPDATE_FPREFIX();
            return 0;
        }
        return 0;
    }

    // Fills a blank file prefix from the dictionary directory field
    private final int UPDATE_FPREFIX() throws GotoException {
        // Runs only when the prefix is blank, so a prefix already typed or loaded is never
        // overwritten by a new directory.
        if (Factory.cmp(SCR_FPREF.getMemory(), 389, 4098, SPACES.getMemory(), 0, SPACES.length()) == 0) {
            byte[] memory = SCR_XFDDIR.getMemory();
            // Works on the memory array of SCR_XFDDIR, copying 256 bytes from offset 133 to offset
            // 389, the start of the range tested above.
            System.arraycopy(memory, 133, memory, 389, 256);
            // Factory.spl is applied from offset 645 over 3842 bytes; with the 256 copied bytes
            // that covers 389 to 4487, exactly the 4098 bytes compared against spaces.
            Factory.spl(memory, 645, 3842);
            ScrFactory.getGUIEnviroment().modifyControl(EF_PREF).modifyUsing(SCR_FPREF, "NO_TABLE").endModify();
        }
        return 0;
    }

    // Clears or enables the settings group and the actions depending on the tree items
    private final int ABILITATION() throws GotoException {
        // The empty-tree branch runs only on the change from 1 to 0; on later calls with an empty
        // tree CONTROLS_STATUS is already 0, so the fields are not cleared again.
        if (TV_ITMS.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue && CONTROLS_STATUS.tolong() == NUM_1.theValue.lnUnscValue) {
            CONTROLS_STATUS.set(0);
            // The tab label goes back to "Settings" in its 32 bytes before UPDATE_TAB, so the tab
            // no longer names a database.
            Factory.cp(TEXT_SETTINGS.getMemory(), TAB_LABEL.getMemory(), 0, 32);
            UPDATE_TAB();
            SCR_HOST.defaultInitialize();
            SCR_PORT.defaultInitialize();
            SCR_XFDDIR.defaultInitialize();
            SCR_FPREF.defaultInitialize();
            SCR_FSUF.defaultInitialize();
            SCR_FCASE.defaultInitialize();
            SCR_FLAGS.defaultInitialize();
            SCR_CHRSET.defaultInitialize();
            SCR_JBDATE.defaultInitialize();
            SCR_SIGN.defaultInitialize();
            SCR_STRNUL.defaultInitialize();
            SCR_MOC.defaultInitialize();
            SCR_READO.defaultInitialize();
            SCR_TRACE.defaultInitialize();
            // The BAK_ copies are cleared as well, so no values of the last shown database stay in
            // either set.
            BAK_HOST.defaultInitialize();
            BAK_PORT.defaultInitialize();
            BAK_XFDDIR.defaultInitialize();
            BAK_FPREF.defaultInitialize();
            BAK_FSUF.defaultInitialize();
            BAK_FCASE.defaultInitialize();
            BAK_FLAGS.defaultInitialize();
            BAK_CHRSET.defaultInitialize();
            BAK_JBDATE.defaultInitialize();
            BAK_SIGN.defaultInitialize();
            BAK_STRNUL.defaultInitialize();
            BAK_MOC.defaultInitialize();
            BAK_READO.defaultInitialize();
            BAK_TRACE.defaultInitialize();
            // Redisplays the group so the cleared values reach the screen before the actions are
            // disabled.
            ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
            DISABLE_ACTIONS();
        }
        // Cannot run in the same call after the first branch, since that branch leaves TV_ITMS at
        // zero; it fires once when the first item appears.
        if (TV_ITMS.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue && CONTROLS_STATUS.tolong() == NUM_0.theValue.lnUnscValue) {
            CONTROLS_STATUS.set(1);
            ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
            ENABLE_ACTIONS();
        }
        return 0;
    }

}
