/*
 * Edits the c-tree file-index settings and reads the DCI settings of the runtime, moving values
 * between environment settings, runtime properties, working fields and screen controls.
 * GET_CTREE_CFG fills the CTREE_* and COMPR_* working fields from environment settings, putting a
 * literal default in place whenever a setting cannot be accepted, and turns boolean runtime
 * properties into 0/1 flags. SET_CTREE_CFG writes those fields back as environment settings,
 * translating the library choice, transaction text and compression label back into codes, while
 * SAVE_CTREE_CFG copies the same fields into the *_DATA and ATTR_* fields. The CK_*_EVENTS
 * handlers act only when EVENT_TYPE is 4, reading a check box into a W_* flag and enabling or
 * disabling the matching entry field and push button. GET_DCI_CFG fills the DCI_* fields through a
 * chain of DCI_GETENV calls.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    /**
     * Environment key read by GET_CTREE_CFG and written by SET_CTREE_CFG; most *Key and *_KEY
     * literals below are used the same way, each by both methods.
     */
    static final PicX fileIndexServerKey = Factory.getStrLiteral("file.index.server");

    /**
     * Library name used as the default when ctree.library cannot be accepted and written by
     * SET_CTREE_CFG for any CTR_LIBRARY value other than 2.
     */
    static final PicX CTREE_KEYWORD = Factory.getStrLiteral("ctree");

    static final PicX LIT_ADMIN_UPPER = Factory.getStrLiteral("ADMIN");

    static final PicX LIT_INDEX_DATA_SUFFIX_KEY = Factory.getStrLiteral("file.index.data_suffix");

    /**
     * Numeric literals 0, 1, 2 and 4; the handlers compare against their theValue.lnUnscValue, so
     * a flag counts as set only when its unscaled value is exactly 1.
     */
    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);

    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);

    static final NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);

    static final PicX LIT_CTREESTD = Factory.getStrLiteral("ctreestd");

    static final PicX LIT_ADMIN_LOWER = Factory.getStrLiteral("admin");

    static final PicX datExtension = Factory.getStrLiteral(".dat");

    static final PicX fileIndexTransactionLoggingKey = Factory.getStrLiteral("file.index.transaction.logging");

    static final PicX fileIndexKeycompressPaddingKey = Factory.getStrLiteral("file.index.keycompress.padding");

    static final PicX fileIndexDatacompressKey = Factory.getStrLiteral("file.index.datacompress");

    /**
     * Compression type code; GET_CTREE_CFG uses it both as the default type and to tell RLE from
     * zlib when the strategy is 0.
     */
    static final PicX rleCode = Factory.getStrLiteral("rle");

    static final PicX fileIndexDatacompressStrategyKey = Factory.getStrLiteral("file.index.datacompress.strategy");

    static final PicX fileIndexTransactionDeferAutocommitKey = Factory.getStrLiteral("file.index.transaction.deferautocommit");

    static final PicX zlibFilteredLabel = Factory.getStrLiteral("zlib filtered");

    static final PicX fileIndexIndexSuffixKey = Factory.getStrLiteral("file.index.index_suffix");

    /**
     * Display labels for the compression choice held in COMPR_TYPEX; SET_CTREE_CFG matches
     * COMPR_TYPEX against these exact texts, so changing one label changes which strategy code is
     * written.
     */
    static final PicX rleLabel = Factory.getStrLiteral("RLE");

    static final PicX zlibRleLabel = Factory.getStrLiteral("zlib RLE");

    static final PicX zlibFixedLabel = Factory.getStrLiteral("zlib fixed");

    static final PicX fileIndexPasswordKey = Factory.getStrLiteral("file.index.password");

    /**
     * Codes written as values of the transaction, key-compression and compression-strategy
     * settings.
     */
    static final PicX zeroCode = Factory.getStrLiteral("0");

    static final PicX oneCode = Factory.getStrLiteral("1");

    static final PicX zlibHuffmanLabel = Factory.getStrLiteral("zlib Huffman");

    static final PicX twoCode = Factory.getStrLiteral("2");

    static final PicX fileIndexTransactionKey = Factory.getStrLiteral("file.index.transaction");

    static final PicX fileIndexBulkAdditionKey = Factory.getStrLiteral("file.index.bulkaddition");

    static final PicX fileIndexDatacompressTypeKey = Factory.getStrLiteral("file.index.datacompress.type");

    static final PicX threeCode = Factory.getStrLiteral("3");

    static final PicX fileIndexDatacompressLevelKey = Factory.getStrLiteral("file.index.datacompress.level");

    static final PicX fourCode = Factory.getStrLiteral("4");

    static final PicX zlibCode = Factory.getStrLiteral("zlib");

    static final PicX faircomsName = Factory.getStrLiteral("FAIRCOMS");

    static final PicX fileIndexEncryptKey = Factory.getStrLiteral("file.index.encrypt");

    static final PicX keyCompressKey = Factory.getStrLiteral("file.index.keycompress");

    static final PicX keyCompressLeadingKey = Factory.getStrLiteral("file.index.keycompress.leading");

    /**
     * The three transaction choices held in CTREE_TRANS; SET_CTREE_CFG compares CTREE_TRANS
     * against exactly these texts.
     */
    static final PicX noLiteral = Factory.getStrLiteral("no");

    static final PicX yesLiteral = Factory.getStrLiteral("yes");

    static final PicX ctreeLibraryName = Factory.getStrLiteral("ctree.library");

    static final PicX yesLoggingLiteral = Factory.getStrLiteral("yes, logging");

    static final PicX fileIndexUserKey = Factory.getStrLiteral("file.index.user");

    static final PicX idxExtension = Factory.getStrLiteral(".idx");

    /**
     * Holds the last AcceptException caught in GET_CTREE_CFG; each failed setting overwrites it,
     * so only the latest failure remains.
     */
    private Throwable EXCEPTION_OBJECT;

    /**
     * Kind of screen event being handled; each CK_*_EVENTS handler does nothing unless it equals
     * 4.
     */
    private NumericVar EVENT_TYPE;

    private RuntimeImpl OBJ_RUNTIMEIMPL;

    /**
     * Set to 1 or 0 from the veltera.sqlserver.iss property in GET_CTREE_CFG.
     */
    private NumericVar ISS_VISIBLE;

    /**
     * Check box states read by the handlers; 1 means checked, any other value counts as unchecked.
     */
    private NumericVar W_TRACE;

    private NumericVar W_DUMP;

    private NumericVar W_INCREASE;

    private NumericVar W_HOOK;

    private PicX CTREE_SERVER;

    private PicX CTREE_USER;

    private PicX CTREE_PASSWD;

    private PicX CTREE_DATEXT;

    private PicX CTREE_IDXEXT;

    /**
     * Flags set by GET_CTREE_CFG to 1 or 0 from runtime properties: data compression, leading and
     * padding key compression, and encryption.
     */
    private NumericVar CTREE_DATCMP;

    private NumericVar CTREE_IDXCMPL;

    private NumericVar CTREE_IDXCMPP;

    private NumericVar CTREE_ENCRYP;

    /**
     * Holds one of the texts "yes", "yes, logging" or "no"; SET_CTREE_CFG writes transaction
     * settings only for these three.
     */
    private PicX CTREE_TRANS;

    private NumericVar CTREE_BULKAD;

    /**
     * Compression type text as read from the environment, default "rle".
     */
    private PicX COMPR_TYPE;

    /**
     * Display label derived from COMPR_TYPE and COMPR_TYPE9; it is the only compression choice
     * SET_CTREE_CFG reads back.
     */
    private PicX COMPR_TYPEX;

    /**
     * Compression strategy number read from the environment, 0 when it cannot be accepted; values
     * 0 to 4 choose a label.
     */
    private NumericVar COMPR_TYPE9;

    private NumericVar COMPR_LEVEL;

    private PicX CTREE_LIBRARY;

    /**
     * Library choice from the screen; 2 selects "ctreestd", anything else selects "ctree" in
     * SET_CTREE_CFG.
     */
    private NumericVar CTR_LIBRARY;

    /**
     * Enabled state passed to the log browse push button whenever the log entry field is enabled.
     */
    private NumericVar BROWSE_ENABLED;

    private PicX CTREE_LIBRARY_DATA;

    /**
     * Screen controls: check boxes (CK_*), the entry fields (EF_*) they enable, and the log browse
     * push button (PB_LOG).
     */
    private BaseGUIControl CK_BYTES;

    private BaseGUIControl EF_BYTES;

    private BaseGUIControl CK_HOOK;

    private BaseGUIControl EF_HOOK;

    private BaseGUIControl CK_LOG;

    private BaseGUIControl EF_LOG;

    private BaseGUIControl PB_LOG;

    private BaseGUIControl CK_DMP;

    /**
     * Enables the bytes entry field while its check box is checked and disables it otherwise;
     * returns 0.
     */
    private final int CK_ADDBYTES_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == FOUR_LIT.theValue.lnUnscValue) {
            // Reads the check box into W_INCREASE first so the enable decision below uses the
            // state just set on screen.
            ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE, "NO_TABLE").endInquire();
            if (W_INCREASE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();
            } else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();
            }
        }
        return 0;
    }

    /**
     * Enables the hook entry field while the hook check box is checked and disables it otherwise;
     * returns 0.
     */
    private final int CK_HOOK_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == FOUR_LIT.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK, "NO_TABLE").endInquire();
            if (W_HOOK.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();
            } else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();
            }
        }
        return 0;
    }

    /**
     * Keeps the log controls in step with the trace check box; turning the trace off also turns
     * off the dump.
     */
    private final int CK_TRACE_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == FOUR_LIT.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE, "NO_TABLE").endInquire();
            if (W_TRACE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
                // The browse button follows BROWSE_ENABLED rather than being forced on, so it
                // stays disabled when browsing is not allowed even with tracing on.
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
            } else {
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
                // W_DUMP is not re-read here, so the check relies on the value it already holds,
                // for example from the last CK_DUMP_EVENTS call.
                if (W_DUMP.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                    // dump needs the trace: clear the dump check box too
                    ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom(NUM_0).endModify();
                }
            }
        }
        return 0;
    }

    /**
     * Reads the dump check box into W_DUMP; when it has just been checked while W_TRACE is 0, also
     * checks the trace box and enables the log controls.
     */
    private final int CK_DUMP_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == FOUR_LIT.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP, "NO_TABLE").endInquire();
            // W_TRACE is not re-read from the screen here; the test uses the value the field
            // already holds, so a dump turned on with tracing already on changes nothing else.
            if (W_DUMP.theValue.lnUnscValue == ONE.theValue.lnUnscValue && W_TRACE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
                // turning on the dump also turns on the trace
                ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom(ONE).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
                ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
            }
        }
        return 0;
    }

    /**
     * Loads every c-tree working field, each independently: a setting that raises AcceptException
     * gets its literal default, so one bad setting does not stop the rest from loading. Returns 0.
     */
    private final int GET_CTREE_CFG() throws GotoException {
        try {
            CTREE_LIBRARY.set(Factory.acceptFromEnv(ctreeLibraryName.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            CTREE_KEYWORD.moveTo(CTREE_LIBRARY);
        }
        try {
            CTREE_SERVER.set(Factory.acceptFromEnv(fileIndexServerKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            // Copies the default server name directly into CTREE_SERVER's storage instead of using
            // moveTo, as the user, password and suffix defaults below also do.
            Factory.cp(faircomsName.getMemory(), CTREE_SERVER.getMemory(), 23688, 128);
        }
        try {
            CTREE_USER.set(Factory.acceptFromEnv(fileIndexUserKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            Factory.cp(LIT_ADMIN_LOWER.getMemory(), CTREE_USER.getMemory(), 23816, 32);
        }
        try {
            CTREE_PASSWD.set(Factory.acceptFromEnv(fileIndexPasswordKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            Factory.cp(LIT_ADMIN_UPPER.getMemory(), CTREE_PASSWD.getMemory(), 23848, 32);
        }
        try {
            CTREE_DATEXT.set(Factory.acceptFromEnv(LIT_INDEX_DATA_SUFFIX_KEY.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            Factory.cp(datExtension.getMemory(), CTREE_DATEXT.getMemory(), 23880, 32);
        }
        try {
            COMPR_LEVEL.set(Factory.acceptFromEnv(fileIndexDatacompressLevelKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            COMPR_LEVEL.setZero();
        }
        try {
            COMPR_TYPE.set(Factory.acceptFromEnv(fileIndexDatacompressTypeKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            rleCode.moveTo(COMPR_TYPE);
        }
        try {
            COMPR_TYPE9.set(Factory.acceptFromEnv(fileIndexDatacompressStrategyKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            COMPR_TYPE9.setZero();
        }
        // Derives the display label; for example strategy 0 with type "rle" gives "RLE", strategy
        // 0 with any other type gives "zlib", and strategy 2 gives "zlib Huffman" whatever the
        // type. A strategy outside 0 to 4 matches no case and leaves COMPR_TYPEX unchanged.
        switch (COMPR_TYPE9.toint()) {
        case 0:
            if (COMPR_TYPE.compareTo(rleCode) == 0) {
                rleLabel.moveTo(COMPR_TYPEX);
            } else {
                zlibCode.moveTo(COMPR_TYPEX);
            }
            break;
        case 1:
            zlibFilteredLabel.moveTo(COMPR_TYPEX);
            break;
        case 2:
            zlibHuffmanLabel.moveTo(COMPR_TYPEX);
            break;
        case 3:
            zlibRleLabel.moveTo(COMPR_TYPEX);
            break;
        case 4:
            zlibFixedLabel.moveTo(COMPR_TYPEX);
            break;
        }
        try {
            CTREE_IDXEXT.set(Factory.acceptFromEnv(fileIndexIndexSuffixKey.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            Factory.cp(idxExtension.getMemory(), CTREE_IDXEXT.getMemory(), 23912, 32);
        }
        // From here on the flags come from runtime properties, each with the default given as the
        // second argument, not from environment settings.
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.datacompress", false)) {
            CTREE_DATCMP.set(1L);
        } else {
            CTREE_DATCMP.setZero();
        }
        // The general key-compression property sets both flags; the two properties after it can
        // only turn one flag on and never off, so they must come after this block.
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress", false)) {
            CTREE_IDXCMPL.set(1L);
            CTREE_IDXCMPP.set(1L);
        } else {
            CTREE_IDXCMPL.setZero();
            CTREE_IDXCMPP.setZero();
        }
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.leading", false)) {
            CTREE_IDXCMPL.set(1L);
        }
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.padding", false)) {
            CTREE_IDXCMPP.set(1L);
        }
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.encryption", false)) {
            CTREE_ENCRYP.set(1L);
        } else {
            CTREE_ENCRYP.setZero();
        }
        // Transactions default to on when the property is absent; logging is looked at only when
        // transactions are on.
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction", true)) {
            if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction.logging", false)) {
                yesLoggingLiteral.moveTo(CTREE_TRANS);
            } else {
                yesLiteral.moveTo(CTREE_TRANS);
            }
        } else {
            noLiteral.moveTo(CTREE_TRANS);
        }
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.bulkaddition", false)) {
            CTREE_BULKAD.set(1L);
        } else {
            CTREE_BULKAD.setZero();
        }
        if (OBJ_RUNTIMEIMPL.getProperty("veltera.sqlserver.iss", false)) {
            ISS_VISIBLE.set(1L);
        } else {
            ISS_VISIBLE.setZero();
        }
        return 0;
    }

    /**
     * Writes the working fields back as environment settings; run after GET_CTREE_CFG (or after
     * the fields are filled in), since it reads CTREE_TRANS, COMPR_TYPEX and the flags exactly as
     * that method leaves them. Returns 0.
     */
    private final int SET_CTREE_CFG() throws GotoException {
        if (CTR_LIBRARY.tolong() == NUM_2.theValue.lnUnscValue) {
            LIT_CTREESTD.moveTo(CTREE_LIBRARY);
        } else {
            CTREE_KEYWORD.moveTo(CTREE_LIBRARY);
        }
        Factory.setEnv(new String[] { ctreeLibraryName.toString() }, new String[] { CTREE_LIBRARY.toString() });
        Factory.setEnv(new String[] { fileIndexServerKey.toString() }, new String[] { CTREE_SERVER.toString() });
        Factory.setEnv(new String[] { fileIndexUserKey.toString() }, new String[] { CTREE_USER.toString() });
        Factory.setEnv(new String[] { fileIndexPasswordKey.toString() }, new String[] { CTREE_PASSWD.toString() });
        Factory.setEnv(new String[] { LIT_INDEX_DATA_SUFFIX_KEY.toString() }, new String[] { CTREE_DATEXT.toString() });
        Factory.setEnv(new String[] { fileIndexIndexSuffixKey.toString() }, new String[] { CTREE_IDXEXT.toString() });
        Factory.setEnv(new String[] { fileIndexDatacompressKey.toString() }, new String[] { CTREE_DATCMP.toString() });
        Factory.setEnv(new String[] { fileIndexEncryptKey.toString() }, new String[] { CTREE_ENCRYP.toString() });
        // Maps the transaction text to three codes: "yes" gives 1,0,1, "yes, logging" gives 1,1,1
        // and "no" gives 0,0,0 for transaction, logging and deferred autocommit; any other text
        // writes none of them.
        if (CTREE_TRANS.compareTo(yesLiteral) == 0) {
            Factory.setEnv(new String[] { fileIndexTransactionKey.toString() }, new String[] { oneCode.toString() });
            Factory.setEnv(new String[] { fileIndexTransactionLoggingKey.toString() }, new String[] { zeroCode.toString() });
            Factory.setEnv(new String[] { fileIndexTransactionDeferAutocommitKey.toString() }, new String[] { oneCode.toString() });
        } else if (CTREE_TRANS.compareTo(yesLoggingLiteral) == 0) {
            Factory.setEnv(new String[] { fileIndexTransactionKey.toString() }, new String[] { oneCode.toString() });
            Factory.setEnv(new String[] { fileIndexTransactionLoggingKey.toString() }, new String[] { oneCode.toString() });
            Factory.setEnv(new String[] { fileIndexTransactionDeferAutocommitKey.toString() }, new String[] { oneCode.toString() });
        } else {
            if (CTREE_TRANS.compareTo(noLiteral) == 0) {
                Factory.setEnv(new String[] { fileIndexTransactionKey.toString() }, new String[] { zeroCode.toString() });
                Factory.setEnv(new String[] { fileIndexTransactionLoggingKey.toString() }, new String[] { zeroCode.toString() });
                Factory.setEnv(new String[] { fileIndexTransactionDeferAutocommitKey.toString() }, new String[] { zeroCode.toString() });
            }
        }
        Factory.setEnv(new String[] { fileIndexBulkAdditionKey.toString() }, new String[] { CTREE_BULKAD.toString() });
        // Both flags on are written as the single keycompress setting; otherwise each flag that is
        // on gets its own setting, and with both off no key-compression setting is written at all.
        if (CTREE_IDXCMPL.theValue.lnUnscValue == ONE.theValue.lnUnscValue && CTREE_IDXCMPP.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
            Factory.setEnv(new String[] { keyCompressKey.toString() }, new String[] { oneCode.toString() });
        } else {
            if (CTREE_IDXCMPL.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                Factory.setEnv(new String[] { keyCompressLeadingKey.toString() }, new String[] { oneCode.toString() });
            }
            if (CTREE_IDXCMPP.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
                Factory.setEnv(new String[] { fileIndexKeycompressPaddingKey.toString() }, new String[] { oneCode.toString() });
            }
        }
        // Compression level, type and strategy are written only when data compression is on;
        // otherwise the existing settings are left as they are.
        if (CTREE_DATCMP.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
            Factory.setEnv(new String[] { fileIndexDatacompressLevelKey.toString() }, new String[] { COMPR_LEVEL.toString() });
            // Reverses the label mapping of GET_CTREE_CFG; for example "zlib Huffman" writes type
            // "zlib" and strategy "2", and "RLE" writes type "rle" and strategy "0".
            if (COMPR_TYPEX.compareTo(rleLabel) == 0) {
                Factory.setEnv(new String[] { fileIndexDatacompressTypeKey.toString() }, new String[] { rleCode.toString() });
                Factory.setEnv(new String[] { fileIndexDatacompressStrategyKey.toString() }, new String[] { zeroCode.toString() });
            } else {
                Factory.setEnv(new String[] { fileIndexDatacompressTypeKey.toString() }, new String[] { zlibCode.toString() });
                if (COMPR_TYPEX.compareTo(zlibCode) == 0) {
                    Factory.setEnv(new String[] { fileIndexDatacompressStrategyKey.toString() }, new String[] { zeroCode.toString() });
                } else if (COMPR_TYPEX.compareTo(zlibFilteredLabel) == 0) {
                    Factory.setEnv(new String[] { fileIndexDatacompressStrategyKey.toString() }, new String[] { oneCode.toString() });
                } else if (COMPR_TYPEX.compareTo(zlibHuffmanLabel) == 0) {
                    Factory.setEnv(new String[] { fileIndexDatacompressStrategyKey.toString() }, new String[] { twoCode.toString() });
                } else if (COMPR_TYPEX.compareTo(zlibRleLabel) == 0) {
                    Factory.setEnv(new String[] { fileIndexDatacompressStrategyKey.toString() }, new String[] { threeCode.toString() });
                } else if (COMPR_TYPEX.compareTo(zlibFixedLabel) == 0) {
                    Factory.setEnv(new String[] { fileIndexDatacompressStrategyKey.toString() }, new String[] { fourCode.toString() });
                }
            }
        }
        return 0;
    }

    /**
     * Copies each working field into its matching data field so the current settings can be kept
     * or shown elsewhere; CTR_LIBRARY is not copied, only the library text. Returns 0.
     */
    private final int SAVE_CTREE_CFG() throws GotoException {
        CTREE_LIBRARY.moveTo(CTREE_LIBRARY_DATA);
        CTREE_SERVER.moveTo(CTREE_SERVER_DATA);
        CTREE_USER.moveTo(CTREE_USER_DATA);
        CTREE_PASSWD.moveTo(CTREE_PWD_DATA);
        CTREE_DATEXT.moveTo(CTREE_DAT_EXT_DATA);
        CTREE_IDXEXT.moveTo(CTREE_IDX_EXT_DATA);
        CTREE_DATCMP.moveTo(CTREE_DAT_COMPRESSION_DATA);
        CTREE_IDXCMPL.moveTo(CTREE_IDX_L_COMPRESSION_DATA);
        CTREE_IDXCMPP.moveTo(CTREE_IDX_P_COMPRESSION_DATA);
        CTREE_ENCRYP.moveTo(CTREE_ENCRYPTION_DATA);
        CTREE_TRANS.moveTo(CTREE_TRANSACTION_DATA);
        CTREE_BULKAD.moveTo(CTREE_BULK_ADDITION_DATA);
        COMPR_LEVEL.moveTo(ATTR_LEVEL);
        COMPR_TYPEX.moveTo(ATTR_STRATEGY);
        return 0;
    }

    /**
     * Fills the DCI fields one DCI_GETENV call at a time; a CallOverflowException is rethrown
     * wrapped in WrapperException, which stops the sequence at that call. RETURN_CODE is
     * overwritten by each call, so only the last result remains.
     */
    private final int GET_DCI_CFG() throws GotoException {
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { LIT_DCI_DATABASE.byVal(), DCI_DATABASE.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciLoginKey.byVal(), DCI_USER.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // A user that is all spaces after the lookup is replaced by the sysadmName literal.
        if (Factory.cmp(DCI_USER.getMemory(), 16373, 32, SPACES.getMemory(), 0, SPACES.length()) == 0) {
            Factory.cp(sysadmName.getMemory(), DCI_USER.getMemory(), 16373, 32);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciPasswordEnvKey.byVal(), DCI_PWD.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciMappingEnvName.byVal(), DCI_MAPPING.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciEfdPathEnvName.byVal(), EFD_DIR.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // When the EFD path comes back blank, a second lookup under the XFD path key is tried into
        // the same field.
        if (Factory.cmp(EFD_DIR.getMemory(), 11608, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
            try {
                RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciXfdPathKey.byVal(), EFD_DIR.byRef() }));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciUseDirLevelKey.byVal(), DCI_NUMVAL.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // DCI_NUMVAL is shared scratch space, so it must be converted into DCI_DIRLEVEL before the
        // next call overwrites it with the commit count.
        DCI_NUMVAL.moveConv(DCI_DIRLEVEL);
        try {
            RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[] { dciCommitCountEnvName.byVal(), DCI_NUMVAL.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Converts the commit count from the shared numeric buffer into DCI_CC; returns 0.
        DCI_NUMVAL.moveConv(DCI_CC);
        return 0;
    }
}
