/*
 * Drives a settings screen for the indexed-file layer. It loads configuration into working fields,
 * keeps dependent controls enabled or disabled as checkboxes change, and writes the values back to
 * the environment or into the screen's data fields. GET_CTREE_CFG fills the CTREE_* and COMPR_*
 * fields from environment lookups and runtime boolean properties, falling back to literal
 * defaults, and turns the numeric compression strategy into a text label in COMPR_TYPEX.
 * SET_CTREE_CFG and SAVE_CTREE_CFG read those same fields, so they emit whatever GET_CTREE_CFG or
 * other code last stored there. The four *_EVENTS handlers share the W_* checkbox mirrors, and the
 * trace and dump handlers read each other's mirror, while GET_DCI_CFG loads DCI settings through
 * calls to DCI_GETENV.
 */
package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * State lives in instance fields rather than locals, so the routines communicate only through the
 * fields they set and read, and each routine returns 0.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * Holds the last AcceptException caught in GET_CTREE_CFG; each fallback overwrites it, so only
	 * the most recent failed lookup remains.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Every *_EVENTS handler compares this against 4; any other value makes the handler do nothing
	 * and return 0.
	 */
	private NumericVar EVENT_TYPE;
	private NumericVar ISS_VISIBLE;
	private com.veltera.rts.RuntimeImpl OBJ_RUNTIMEIMPL;
	private com.veltera.gui.server.BaseGUIControl CK_BYTES;
	private com.veltera.gui.server.BaseGUIControl EF_BYTES;
	/**
	 * W_INCREASE, W_HOOK, W_TRACE and W_DUMP mirror checkbox values read with getUsing; the
	 * handlers treat 1 as checked and any other value as unchecked.
	 */
	private NumericVar W_INCREASE;
	private com.veltera.gui.server.BaseGUIControl CK_HOOK;
	private com.veltera.gui.server.BaseGUIControl EF_HOOK;
	private NumericVar W_HOOK;
	private com.veltera.gui.server.BaseGUIControl CK_LOG;
	private com.veltera.gui.server.BaseGUIControl EF_LOG;
	private com.veltera.gui.server.BaseGUIControl PB_LOG;
	private NumericVar W_TRACE;
	private com.veltera.gui.server.BaseGUIControl CK_DMP;
	private NumericVar W_DUMP;
	private PicX CTREE_LIBRARY_DATA;

	/**
	 * The *_PROP literals serve as environment variable names and the others as values or
	 * defaults; SET_CTREE_CFG pairs each name with a value in its setEnv calls.
	 */
	static final PicX KEY_LEADING_PROP = Factory.getStrLiteral("file.index.keycompress.leading");
	static final PicX KEY_COMPRESS_PROP = Factory.getStrLiteral("file.index.keycompress");
	static final PicX FLAG_TWO = Factory.getStrLiteral("2");

	static final PicX COMPR_ZLIB_HUFFMAN = Factory.getStrLiteral("zlib Huffman");
	static final PicX COMPR_ZLIB = Factory.getStrLiteral("zlib");

	static final PicX COMPR_TYPE_PROP = Factory.getStrLiteral("file.index.datacompress.type");

	static final PicX COMPR_RLE = Factory.getStrLiteral("rle");

	static final PicX KEY_PADDING_PROP = Factory.getStrLiteral("file.index.keycompress.padding");

	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);

	static final PicX FLAG_OFF = Factory.getStrLiteral("0");
	static final PicX TRANS_PROP = Factory.getStrLiteral("file.index.transaction");
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);

	static final PicX SERVER_PROP = Factory.getStrLiteral("file.index.server");

	static final PicX COMPR_RLE_NAME = Factory.getStrLiteral("RLE");

	static final PicX DATA_COMPRESS_PROP = Factory.getStrLiteral("file.index.datacompress");

	static final PicX ENCRYPT_PROP = Factory.getStrLiteral("file.index.encrypt");

	static final PicX DAT_EXT_DEFAULT = Factory.getStrLiteral(".dat");

	static final PicX CTREESTD_NAME = Factory.getStrLiteral("ctreestd");

	static final PicX CTREE_SERVER_DEFAULT = Factory.getStrLiteral("FAIRCOMS");

	static final PicX CTREE_LIBRARY_NAME = Factory.getStrLiteral("ctree");
	static final PicX BULK_ADD_PROP = Factory.getStrLiteral("file.index.bulkaddition");

	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);

	static final PicX COMPR_LEVEL_PROP = Factory.getStrLiteral("file.index.datacompress.level");

	static final PicX CTREE_LIBRARY_PROP = Factory.getStrLiteral("ctree.library");

	static final PicX DEFER_AUTOCOMMIT_PROP = Factory.getStrLiteral("file.index.transaction.deferautocommit");
	static final PicX LEVEL_THREE = Factory.getStrLiteral("3");

	static final PicX FLAG_ON = Factory.getStrLiteral("1");

	static final PicX COMPR_STRATEGY_PROP = Factory.getStrLiteral("file.index.datacompress.strategy");

	static final PicX TRANS_YES_LOGGING = Factory.getStrLiteral("yes, logging");

	static final PicX IDX_EXT_DEFAULT = Factory.getStrLiteral(".idx");

	static final PicX CTREE_USER_DEFAULT = Factory.getStrLiteral("admin");

	static final PicX PASSWORD_PROP = Factory.getStrLiteral("file.index.password");

	static final PicX USER_PROP = Factory.getStrLiteral("file.index.user");

	static final PicX IDX_EXT_PROP = Factory.getStrLiteral("file.index.index_suffix");

	static final PicX TRANS_YES = Factory.getStrLiteral("yes");
	static final PicX TRANS_NO = Factory.getStrLiteral("no");
	static final PicX DATA_SUFFIX_PROP = Factory.getStrLiteral("file.index.data_suffix");

	static final PicX COMPR_ZLIB_RLE = Factory.getStrLiteral("zlib RLE");

	static final PicX LEVEL_FOUR = Factory.getStrLiteral("4");

	static final PicX TRANS_LOGGING_PROP = Factory.getStrLiteral("file.index.transaction.logging");

	static final PicX ADMIN_LITERAL = Factory.getStrLiteral("ADMIN");

	static final PicX COMPR_ZLIB_FIXED = Factory.getStrLiteral("zlib fixed");

	static final PicX COMPR_ZLIB_FILTERED = Factory.getStrLiteral("zlib filtered");
	/**
	 * Working copies of the settings: GET_CTREE_CFG fills them, SET_CTREE_CFG writes them to the
	 * environment and SAVE_CTREE_CFG copies them to the data fields. CTREE_IDXCMPL and
	 * CTREE_IDXCMPP are the leading and padding key-compression flags, each set to 0 or 1.
	 */
	private NumericVar CTREE_IDXCMPL;
	private NumericVar CTREE_IDXCMPP;
	private NumericVar CTREE_DATCMP;
	private PicX CTREE_SERVER;
	private PicX CTREE_USER;
	private PicX CTREE_PASSWD;
	private PicX CTREE_DATEXT;
	private PicX CTREE_TRANS;
	/**
	 * COMPR_TYPE is the raw type text read from the environment, COMPR_TYPE9 the numeric strategy,
	 * and COMPR_TYPEX the label built from both; only COMPR_TYPEX is consulted when writing back.
	 */
	private PicX COMPR_TYPE;
	private PicX COMPR_TYPEX;
	private NumericVar COMPR_TYPE9;
	private NumericVar COMPR_LEVEL;

	/**
	 * Runs only for event type 4: reads the CK_BYTES checkbox into W_INCREASE, then enables
	 * EF_BYTES when it is 1 and disables it otherwise, so the entry field is editable only while
	 * the box is checked.
	 */
	private final int CK_ADDBYTES_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == FOUR_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE, "NO_TABLE").endInquire();
			if (W_INCREASE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();
			}
		}
		return 0;
	}

	/**
	 * Same pattern as CK_ADDBYTES_EVENTS, applied to CK_HOOK, W_HOOK and EF_HOOK.
	 */
	private final int CK_HOOK_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == FOUR_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK, "NO_TABLE").endInquire();
			if (W_HOOK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();
			}
		}
		return 0;
	}

	/**
	 * When trace is checked, enables the log entry field and gives the browse button the state
	 * held in BROWSE_ENABLED rather than plain true; when unchecked, disables both.
	 */
	private final int CK_TRACE_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == FOUR_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE, "NO_TABLE").endInquire();
			if (W_TRACE.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
				// Unchecking trace also unchecks dump when its mirror is 1, so together with
				// CK_DUMP_EVENTS the handlers keep dump from being on while trace is off.
				if (W_DUMP.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
					ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom(ZERO_NUM).endModify();
				}
			}
		}
		return 0;
	}

	/**
	 * Checking dump while W_TRACE is 0 forces the trace checkbox to 1 and enables its log field
	 * and browse button, the reverse of the rule in CK_TRACE_EVENTS. Unchecking dump changes no
	 * other control.
	 */
	private final int CK_DUMP_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == FOUR_NUM.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP, "NO_TABLE").endInquire();
			if (W_DUMP.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue && W_TRACE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom(ONE_NUM).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
			}
		}
		return 0;
	}

	/**
	 * CTR_LIBRARY selects the library name in SET_CTREE_CFG: 2 picks the ctreestd name, any other
	 * value the ctree name. BROWSE_ENABLED is the enabled state given to PB_LOG by the trace and
	 * dump handlers.
	 */
	private NumericVar CTR_LIBRARY;
	private NumericVar BROWSE_ENABLED;
	private NumericVar CTREE_ENCRYP;
	private NumericVar CTREE_BULKAD;
	private PicX CTREE_LIBRARY;
	private PicX CTREE_IDXEXT;


	/**
	 * Text and numeric settings come from environment lookups through acceptFromEnv; on
	 * AcceptException the exception is saved and a default is stored. On/off flags instead come
	 * from the runtime's boolean properties under the veltera. prefix, each with its own fallback
	 * value.
	 */
	private final int GET_CTREE_CFG() throws GotoException {
		try {
			CTREE_LIBRARY.set(com.veltera.rts.Factory.acceptFromEnv(CTREE_LIBRARY_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			CTREE_LIBRARY_NAME.moveTo(CTREE_LIBRARY);
		}
		try {
			CTREE_SERVER.set(com.veltera.rts.Factory.acceptFromEnv(SERVER_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			// The server fallback is copied as raw memory with Factory.cp using length 128; the
			// user, password and suffix fallbacks use length 32, while library, type, level and
			// strategy use moveTo or setZero.
			com.veltera.rts.Factory.cp(CTREE_SERVER_DEFAULT.getMemory(), CTREE_SERVER.getMemory(), 0, 128);
		}
		try {
			CTREE_USER.set(com.veltera.rts.Factory.acceptFromEnv(USER_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			com.veltera.rts.Factory.cp(CTREE_USER_DEFAULT.getMemory(), CTREE_USER.getMemory(), 0, 32);
		}
		try {
			CTREE_PASSWD.set(com.veltera.rts.Factory.acceptFromEnv(PASSWORD_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			com.veltera.rts.Factory.cp(ADMIN_LITERAL.getMemory(), CTREE_PASSWD.getMemory(), 0, 32);
		}
		try {
			CTREE_DATEXT.set(com.veltera.rts.Factory.acceptFromEnv(DATA_SUFFIX_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			com.veltera.rts.Factory.cp(DAT_EXT_DEFAULT.getMemory(), CTREE_DATEXT.getMemory(), 0, 32);
		}
		try {
			COMPR_LEVEL.set(com.veltera.rts.Factory.acceptFromEnv(COMPR_LEVEL_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			COMPR_LEVEL.setZero();
		}
		try {
			COMPR_TYPE.set(com.veltera.rts.Factory.acceptFromEnv(COMPR_TYPE_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			// When both the type and strategy lookups fail, the type is rle and the strategy 0, so
			// the switch below picks the RLE label.
			COMPR_RLE.moveTo(COMPR_TYPE);
		}
		try {
			COMPR_TYPE9.set(com.veltera.rts.Factory.acceptFromEnv(COMPR_STRATEGY_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			COMPR_TYPE9.setZero();
		}
		// Strategy 0 gives RLE when the type text equals rle and zlib for any other type; 1 to 4
		// give the four zlib variants whatever the type. Example: strategy 2 gives "zlib Huffman".
		// A strategy outside 0 to 4 matches no case and leaves COMPR_TYPEX as it was.
		switch (COMPR_TYPE9.toint()) {
		case 0:
			if (COMPR_TYPE.compareTo(COMPR_RLE) == 0) {
				COMPR_RLE_NAME.moveTo(COMPR_TYPEX);
			} else {
				COMPR_ZLIB.moveTo(COMPR_TYPEX);
			}
			break;
		case 1:
			COMPR_ZLIB_FILTERED.moveTo(COMPR_TYPEX);
			break;
		case 2:
			COMPR_ZLIB_HUFFMAN.moveTo(COMPR_TYPEX);
			break;
		case 3:
			COMPR_ZLIB_RLE.moveTo(COMPR_TYPEX);
			break;
		case 4:
			COMPR_ZLIB_FIXED.moveTo(COMPR_TYPEX);
			break;
		}
		try {
			CTREE_IDXEXT.set(com.veltera.rts.Factory.acceptFromEnv(IDX_EXT_PROP.toString(), true));
		} catch (com.veltera.rts.AcceptException ef) {
			EXCEPTION_OBJECT = ef;
			com.veltera.rts.Factory.cp(IDX_EXT_DEFAULT.getMemory(), CTREE_IDXEXT.getMemory(), 0, 32);
		}
		// Data compression and encryption default to off when their runtime property is absent.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.datacompress", false)) {
			CTREE_DATCMP.set(1L);
		} else {
			CTREE_DATCMP.setZero();
		}
		// The combined key-compression property sets both flags; the leading and padding
		// properties can then each raise one flag to 1 but never clear it. Example: combined
		// false, leading true, padding false gives CTREE_IDXCMPL 1 and CTREE_IDXCMPP 0.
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
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.encrypt", false)) {
			CTREE_ENCRYP.set(1L);
		} else {
			CTREE_ENCRYP.setZero();
		}
		// Transactions default to on; with the logging property also true the text becomes "yes,
		// logging", otherwise "yes", and with transactions off it is "no". SET_CTREE_CFG maps
		// exactly these three texts back to flags.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction", true)) {
			if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction.logging", false)) {
				TRANS_YES_LOGGING.moveTo(CTREE_TRANS);
			} else {
				TRANS_YES.moveTo(CTREE_TRANS);
			}
		} else {
			TRANS_NO.moveTo(CTREE_TRANS);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.bulkaddition", false)) {
			CTREE_BULKAD.set(1L);
		} else {
			CTREE_BULKAD.setZero();
		}
		// ISS_VISIBLE follows a separate runtime property, default false; neither SET_CTREE_CFG
		// nor SAVE_CTREE_CFG writes it anywhere.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.sqlserver.iss", false)) {
			ISS_VISIBLE.set(1L);
		} else {
			ISS_VISIBLE.setZero();
		}
		return 0;
	}

	/**
	 * Writes the working fields to environment variables, one name and one value per setEnv call.
	 * The library name is recomputed from CTR_LIBRARY first, overwriting whatever GET_CTREE_CFG
	 * read into CTREE_LIBRARY.
	 */
	private final int SET_CTREE_CFG() throws GotoException {
		if (CTR_LIBRARY.tolong() == TWO_NUM.theValue.lnUnscValue) {
			CTREESTD_NAME.moveTo(CTREE_LIBRARY);
		} else {
			CTREE_LIBRARY_NAME.moveTo(CTREE_LIBRARY);
		}
		com.veltera.rts.Factory.setEnv(new String[] { CTREE_LIBRARY_PROP.toString() }, new String[] { CTREE_LIBRARY.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { SERVER_PROP.toString() }, new String[] { CTREE_SERVER.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { USER_PROP.toString() }, new String[] { CTREE_USER.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { PASSWORD_PROP.toString() }, new String[] { CTREE_PASSWD.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { DATA_SUFFIX_PROP.toString() }, new String[] { CTREE_DATEXT.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { IDX_EXT_PROP.toString() }, new String[] { CTREE_IDXEXT.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { DATA_COMPRESS_PROP.toString() }, new String[] { CTREE_DATCMP.toString() });
		com.veltera.rts.Factory.setEnv(new String[] { ENCRYPT_PROP.toString() }, new String[] { CTREE_ENCRYP.toString() });
		// Each transaction text sets three flags: "yes" gives transaction 1, logging 0, deferred
		// autocommit 1; "yes, logging" gives 1, 1, 1; "no" gives 0, 0, 0. Any other text writes
		// none of the three.
		if (CTREE_TRANS.compareTo(TRANS_YES) == 0) {
			com.veltera.rts.Factory.setEnv(new String[] { TRANS_PROP.toString() }, new String[] { FLAG_ON.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { TRANS_LOGGING_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { DEFER_AUTOCOMMIT_PROP.toString() }, new String[] { FLAG_ON.toString() });
		} else if (CTREE_TRANS.compareTo(TRANS_YES_LOGGING) == 0) {
			com.veltera.rts.Factory.setEnv(new String[] { TRANS_PROP.toString() }, new String[] { FLAG_ON.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { TRANS_LOGGING_PROP.toString() }, new String[] { FLAG_ON.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { DEFER_AUTOCOMMIT_PROP.toString() }, new String[] { FLAG_ON.toString() });
		} else if (CTREE_TRANS.compareTo(TRANS_NO) == 0) {
			com.veltera.rts.Factory.setEnv(new String[] { TRANS_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { TRANS_LOGGING_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { DEFER_AUTOCOMMIT_PROP.toString() }, new String[] { FLAG_OFF.toString() });
		}
		com.veltera.rts.Factory.setEnv(new String[] { BULK_ADD_PROP.toString() }, new String[] { CTREE_BULKAD.toString() });
		// Both key-compression flags set collapse into the single combined property. Otherwise
		// the combined property is turned off and leading and padding are written one by one. A
		// flag at 0 writes the off value, so a value already in the environment is replaced.
		if (CTREE_IDXCMPL.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue && CTREE_IDXCMPP.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
			com.veltera.rts.Factory.setEnv(new String[] { KEY_COMPRESS_PROP.toString() }, new String[] { FLAG_ON.toString() });
		} else {
			com.veltera.rts.Factory.setEnv(new String[] { KEY_COMPRESS_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			if (CTREE_IDXCMPL.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
				com.veltera.rts.Factory.setEnv(new String[] { KEY_LEADING_PROP.toString() }, new String[] { FLAG_ON.toString() });
			} else {
				com.veltera.rts.Factory.setEnv(new String[] { KEY_LEADING_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			}
			if (CTREE_IDXCMPP.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
				com.veltera.rts.Factory.setEnv(new String[] { KEY_PADDING_PROP.toString() }, new String[] { FLAG_ON.toString() });
			} else {
				com.veltera.rts.Factory.setEnv(new String[] { KEY_PADDING_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			}
		}
		// Level, type and strategy are written only when data compression is 1; otherwise none of
		// the three is written.
		if (CTREE_DATCMP.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
			com.veltera.rts.Factory.setEnv(new String[] { COMPR_LEVEL_PROP.toString() }, new String[] { COMPR_LEVEL.toString() });
			// Splits the label back into a type and a strategy number, reversing the switch in
			// GET_CTREE_CFG. Example: "zlib Huffman" writes type zlib and strategy 2, while RLE
			// writes type rle and strategy 0.
			if (COMPR_TYPEX.compareTo(COMPR_RLE_NAME) == 0) {
				com.veltera.rts.Factory.setEnv(new String[] { COMPR_TYPE_PROP.toString() }, new String[] { COMPR_RLE.toString() });
				com.veltera.rts.Factory.setEnv(new String[] { COMPR_STRATEGY_PROP.toString() }, new String[] { FLAG_OFF.toString() });
			} else {
				com.veltera.rts.Factory.setEnv(new String[] { COMPR_TYPE_PROP.toString() }, new String[] { COMPR_ZLIB.toString() });
				// A label matching none of the zlib names still writes type zlib but writes no
				// strategy.
				if (COMPR_TYPEX.compareTo(COMPR_ZLIB) == 0) {
					com.veltera.rts.Factory.setEnv(new String[] { COMPR_STRATEGY_PROP.toString() }, new String[] { FLAG_OFF.toString() });
				} else if (COMPR_TYPEX.compareTo(COMPR_ZLIB_FILTERED) == 0) {
					com.veltera.rts.Factory.setEnv(new String[] { COMPR_STRATEGY_PROP.toString() }, new String[] { FLAG_ON.toString() });
				} else if (COMPR_TYPEX.compareTo(COMPR_ZLIB_HUFFMAN) == 0) {
					com.veltera.rts.Factory.setEnv(new String[] { COMPR_STRATEGY_PROP.toString() }, new String[] { FLAG_TWO.toString() });
				} else if (COMPR_TYPEX.compareTo(COMPR_ZLIB_RLE) == 0) {
					com.veltera.rts.Factory.setEnv(new String[] { COMPR_STRATEGY_PROP.toString() }, new String[] { LEVEL_THREE.toString() });
				} else if (COMPR_TYPEX.compareTo(COMPR_ZLIB_FIXED) == 0) {
					com.veltera.rts.Factory.setEnv(new String[] { COMPR_STRATEGY_PROP.toString() }, new String[] { LEVEL_FOUR.toString() });
				}
			}
		}
		return 0;
	}

	/**
	 * Copies each working value into its *_DATA or ATTR_* field; the strategy attribute receives
	 * the label COMPR_TYPEX, not the number COMPR_TYPE9, and COMPR_TYPE itself is not copied.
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
	 * Each lookup calls DCI_GETENV with a setting name by value and a target field by reference; a
	 * CallOverflowException is rethrown inside a WrapperException. RETURN_CODE is overwritten by
	 * every call, so afterwards it holds only the last lookup's result.
	 */
	private final int GET_DCI_CFG() throws GotoException {

		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_DATABASE_NAME.byVal(), DCI_DATABASE.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_LOGIN_NAME.byVal(), DCI_USER.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		// A user whose first 32 bytes compare equal to SPACES counts as unset and is replaced by
		// sysadmUser.
		if (com.veltera.rts.Factory.cmp(DCI_USER.getMemory(), 0,32, SPACES.getMemory(), 0, SPACES.length()) == 0) {
			com.veltera.rts.Factory.cp(this.sysadmUser.getMemory(),DCI_USER.getMemory(), 0,32);
		}
		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_PASSWORD_KEY.byVal(), DCI_PWD.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_MAPPING_NAME.byVal(), DCI_MAPPING.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{dciEfdPathEnvName.byVal(), EFD_DIR.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		// When the first lookup leaves the first 256 bytes of EFD_DIR blank, a second setting name
		// is tried into the same field.
		if (com.veltera.rts.Factory.cmp(EFD_DIR.getMemory(), 0,256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
			try {
				this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_EFD_DIR_NAME.byVal(), EFD_DIR.byRef()}));
			} catch (CallOverflowException exc) {
				throw new WrapperException(exc);
			}
		}
		// DCI_NUMVAL is shared by both numeric lookups, so each moveConv into DCI_DIRLEVEL or
		// DCI_CC must run before the next call overwrites it.
		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_DIRLEVEL_NAME.byVal(), DCI_NUMVAL.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		DCI_NUMVAL.moveConv(DCI_DIRLEVEL);

		try {
			this.RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{DCI_CC_NAME.byVal(), DCI_NUMVAL.byRef()}));
		} catch (CallOverflowException exc) {
			throw new WrapperException(exc);
		}
		DCI_NUMVAL.moveConv(DCI_CC);

		return 0;
	}

}
