package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolSort;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Each method works like a paragraph and returns 0. All working data lives in the fields below, so
 * the methods must run on one instance and in the order LOAD_DISC_FILES calls them.
 */
public class ISMIGRATECBL implements IsInitial,VelteraCall,VelteraClass
{
	private NumericVar RETURN_CODE;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private NumericVar IO_FUNCTION;
	private NumericVar F_ERRNO;
	private PicX F_ERRMSG;
	private NumericVar OPEN_MODE;
	private PicX LOGICAL_INFO;
	private PicX PHYSICAL_INFO;
	private PicX SEP;
	private PicX IN_FINDEX;
	private PicX FINDEX;
	/**
	 * Value of the environment variable named by FILE_INDEX_IN, saved before it is overwritten. If
	 * it holds spaces, RESTORE_INPUT_FILE_INDEX unsets the variable instead of setting it back.
	 */
	private PicX IN_FILE_INDEX_BK;
	private PicX FILE_INDEX_IN;
	private PicX IN_FILE_CFGNAME;
	/**
	 * Same role for FILE_INDEX_IN_2. It is filled only when the config name contains a dot past
	 * its first position.
	 */
	private PicX IN_FILE_INDEX_BK_2;
	private PicX FILE_INDEX_IN_2;
	private PicX IN_FILE_CFGNAME_2;
	private PicX LOG_LCK;
	private PicX ERRMSG;
	private PicX INPUT_DIR;
	/**
	 * Directory handle from C$LIST-DIRECTORY function 1. A value below 1 counts as an invalid
	 * directory; the same handle is then passed to functions 2 and 3.
	 */
	private NumericVar HDIR;
	private PicX PATTERN;
	private PicX LISTDIR_FILENAME;
	private PicX FULL_INP_FILENAME;
	/**
	 * Handle from I$IO function 1. Zero means the open failed, which leads CHECK_AND_ADD to retry
	 * without the extension.
	 */
	private NumericVar HFILE;
	private NumericVar GD_LAST_ROW;
	/**
	 * Shared scan index. Each method re-initializes it before walking a name backwards, so its
	 * value means nothing from one call to the next.
	 */
	private NumericVar I;
	private NumericVar INPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private NumericVar W_SEL_ALL;
	private NumericVar SEL_COUNT;
	private NumericVar SEARCH_RESULT;
	/**
	 * Counts every candidate passed to CHECK_AND_ADD, including those that fail to open.
	 */
	private NumericVar ITEMS_COUNT;
	private NumericVar ITEMS_OFFS;
	/**
	 * Error code and text from a failed open, kept for PRINT_OPEN_FAILED.
	 */
	private NumericVar W_ERRNO;
	private PicX W_ERRMSG;
	private PicX GDLIST_REC;
	private PicX GDLIST_FILENAME;
	private NumericVar LISTDIR_I;
	private NumericVar LISTDIR_COUNT;
	/**
	 * Table filled from the directory listing and sorted on LISTDIR_NAME before it is walked.
	 */
	private PicX LISTDIR_OCCURS;
	private PicX LISTDIR_NAME;
	private BaseGUIControl GDLIST;
	/**
	 * These connector descriptions are compared with IN_FINDEX to choose connector-specific
	 * behavior.
	 */
	static final PicX CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar THREE_NUM = Factory.getNumLiteral(3L,1,0,false);
	static final PicX EMPTY_STRING = Factory.getStrLiteral("");
	static final PicX DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX INVALID_DIRECTORY_MSG = Factory.getStrLiteral("Invalid directory!");
	static final PicX ferrnoSeparator = Factory.getStrLiteral(", ferrno=");
	static final PicX FSCSC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX dotSeparator = Factory.getStrLiteral(".");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX JISAM_DESCRIPTION = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX MESSAGE_SEPARATOR = Factory.getStrLiteral(" > ");
	static final PicX ENCRYPTION_KEY_PROPERTY = Factory.getStrLiteral("file.encryption.key");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX OPEN_FAILED_MSG = Factory.getStrLiteral("Fail to open ");
	static final PicX CTREE_LIBRARY_NAME = Factory.getStrLiteral("ctree");
	static final PicX CTREE_STANDARD_CONNECTOR = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX FOUND_OPENABLE_MSG = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX DOUBLE_DOT = Factory.getStrLiteral("..");
	static final PicX DYNAMIC_CONNECTOR_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
	static final PicX NONE_OF_THE_TEXT = Factory.getStrLiteral("None of the ");
	static final PicX DYNAMIC_CTREE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicCtree");

	/**
	 * Clears the grid and lists INPUT_DIR matching PATTERN into a sorted table. It then runs every
	 * entry except ".", ".." and LOG_LCK through the open check, and closes the listing with
	 * function 3.
	 */
	private final int LOAD_DISC_FILES() throws com.veltera.rts.GotoException
	{
		ITEMS_COUNT.setZero();
		// Resets the grid first, so rows from an earlier scan are not mixed with this one.
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", ONE_NUM).endModify();
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY", null, new Object[]{ONE_NUM.byVal(), INPUT_DIR.byRef(), PATTERN.byRef()})).moveTo(HDIR);
		} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
			throw new WrapperException(CallOverflowException);
		}
		// On an invalid handle it shows the message, sets ACCEPT_CONTROL to 4 and CONTROL_ID to
		// 701 for the caller, and returns before any listing call.
		if (HDIR.tolong() < ONE_NUM.theValue.lnUnscValue) 
		{
			ScrFactory.getGUIMessageBox().setText("" + INVALID_DIRECTORY_MSG).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(701L);
			return 0;
		}
		// Clears the table before function 2 refills it.
		LISTDIR_OCCURS.dynInitialize(null);
		while (true) {
			if (null != null) {
				break;
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{TWO_NUM.byVal(), HDIR.byRef(), LISTDIR_FILENAME.byRef()}));
			} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
				throw new WrapperException(CallOverflowException);
			}
			// A blank name from function 2 ends the listing.
			if (Factory.cmp(LISTDIR_FILENAME.getMemory(), 0, 128, SPACES.getMemory(), 0, SPACES.length()) == 0) 
			{
				break;
			}
			LISTDIR_FILENAME.moveTo(LISTDIR_NAME.at(LISTDIR_COUNT.num().add(ONE_NUM.theValue).intValue()));
		}
		new CobolSort(LISTDIR_OCCURS).keyAdd(LISTDIR_NAME,false).tableSort();
		ONE_NUM.moveTo(LISTDIR_I);
		while(LISTDIR_I.theValue.lnUnscValue <= LISTDIR_COUNT.tolong()) 
		{
			LISTDIR_NAME.at(LISTDIR_I.theValue.intValue()).moveTo(LISTDIR_FILENAME);
			// Each comparison covers the full 128-byte name, so "." and ".." match only as whole
			// names.
			if (Factory.cmp(LISTDIR_FILENAME.getMemory(), 0, 128, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0 && Factory.cmp(LISTDIR_FILENAME.getMemory(), 0, 128, DOUBLE_DOT.getMemory(), 0, DOUBLE_DOT.length()) != 0 && Factory.cmp(LISTDIR_FILENAME.getMemory(), 0, 128, LOG_LCK.getMemory(), 0, 256) != 0) 
			{
				FULL_INP_FILENAME.defaultInitialize();
				// Builds INPUT_DIR, SEP and the name, cutting the two outer parts at their first
				// space. Example: "C:\in", "\" and "cust.dat" give "C:\in\cust.dat".
				FULL_INP_FILENAME.stringByte(new CobolVar[]{INPUT_DIR, SEP, LISTDIR_FILENAME}, new CobolVar[]{SPACES, null, SPACES}, new boolean[]{true, false, true}, null, false);
				// The index override must be set before the open and restored after it, so the
				// next entry starts from the original environment.
				SET_INPUT_FILE_INDEX();
				CHECK_AND_ADD();
				RESTORE_INPUT_FILE_INDEX();
				// For the five c-tree and DCI connectors, an F_ERRNO of 1 after the check stops
				// the scan, and the remaining entries are not tried.
				if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) == 0 && F_ERRNO.compareTo(ONE_NUM) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0 && F_ERRNO.compareTo(ONE_NUM) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(), 0, FSCSC_CONNECTOR_DESCRIPTION.length()) == 0 && F_ERRNO.compareTo(ONE_NUM) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory(), 0, CASEMAKER_DBMAKER_CONNECTOR.length()) == 0 && F_ERRNO.compareTo(ONE_NUM) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory(), 0, DCIC_CONNECTOR_DESCRIPTION.length()) == 0 && F_ERRNO.compareTo(ONE_NUM) == 0) 
				{
					break;
				}
			}
			LISTDIR_I.addToMe(1L);
		}
		try {
			// Runs after the loop whether it ended normally or through the break, releasing HDIR.
			RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{THREE_NUM.byVal(), HDIR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
			throw new WrapperException(CallOverflowException);
		}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		// A LAST-ROW below 1 means no row was added.
		if (GD_LAST_ROW.theValue.lnUnscValue < ONE_NUM.theValue.lnUnscValue) 
		{
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			// Example: ITEMS_COUNT 5 and ITEMS_OFFS 2 give "None of the 3 files found can be
			// opened by " followed by IN_FINDEX.
			ERRMSG.stringByte(new CobolVar[]{NONE_OF_THE_TEXT, ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue()), FOUND_OPENABLE_MSG, IN_FINDEX}, new CobolVar[]{null, null, null, SPACES}, new boolean[]{false, false, false, true}, null, false);
			ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon(ONE_NUM).setAcceptTimeout(null).isCp(false).show(null);
		}
		return 0;
	}

	/**
	 * Tries to open FULL_INP_FILENAME, retrying once without its extension, and adds a grid row
	 * only when one of the attempts succeeds.
	 */
	private final int CHECK_AND_ADD() throws com.veltera.rts.GotoException
	{
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		// For JISAM with encryption enabled, the key goes into the file.encryption.key setting and
		// 4096 is added to OPEN_MODE, making the mode 4096 instead of 0.
		if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, JISAM_DESCRIPTION.getMemory(), 0, JISAM_DESCRIPTION.length()) == 0 && INPUT_ENC_ENABLED.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) 
		{
			com.veltera.rts.Factory.setEnv(new String[]{ENCRYPTION_KEY_PROPERTY.toString()}, new String[]{INPUT_ENC_KEY.toString()});
			OPEN_MODE.addToMe(4096L);
		}
		try {
			((CobolVar)Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
			throw new WrapperException(CallOverflowException);
		}
		if (HFILE.tolong() == ZERO_NUM.theValue.lnUnscValue) 
		{
			// Keeps the first attempt's error, which is what gets reported unless the retry
			// overrides it.
			F_ERRNO.moveTo(W_ERRNO);
			System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
			I.defaultInitialize();
			FULL_INP_FILENAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue && Factory.cmp(FULL_INP_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0) 
			{
				I.addToMe(-1L);
			}
			// With no dot after the first position there is nothing to strip, so the failure is
			// reported at once.
			if (I.theValue.lnUnscValue <= ONE_NUM.theValue.lnUnscValue) 
			{
				PRINT_OPEN_FAILED();
				return 0;
			}
			// Space-fills from the dot to the end. Example: "/d/cust.dat" becomes "/d/cust" before
			// the second open.
			Factory.subMv(Factory.SPACE, FULL_INP_FILENAME, I.theValue.intValue(), 0, true);
			try {
				((CobolVar)Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
				throw new WrapperException(CallOverflowException);
			}
			if (HFILE.tolong() == ZERO_NUM.theValue.lnUnscValue) 
			{
				// For these connectors the error from the second attempt replaces the saved one;
				// for any other connector the first attempt's error is printed.
				if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory(), 0, CTREE_STANDARD_CONNECTOR.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREEJ_DESCRIPTION.getMemory(), 0, CTREEJ_DESCRIPTION.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory(), 0, FSCSC_CONNECTOR_DESCRIPTION.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, CTREE_LIBRARY_NAME.getMemory(), 0, CTREE_LIBRARY_NAME.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, DYNAMIC_CTREE_CLASS.getMemory(), 0, DYNAMIC_CTREE_CLASS.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, DYNAMIC_CONNECTOR_CLASS.getMemory(), 0, DYNAMIC_CONNECTOR_CLASS.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 0, 128, JISAM_DESCRIPTION.getMemory(), 0, JISAM_DESCRIPTION.length()) == 0) 
				{
					F_ERRNO.moveTo(W_ERRNO);
					System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
				}
				PRINT_OPEN_FAILED();
				return 0;
			}
			I.defaultInitialize();
			// Strips the extension from the displayed name too, so the grid row shows "cust" for
			// cust.dat.
			LISTDIR_FILENAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue && Factory.cmp(LISTDIR_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0) 
			{
				I.addToMe(-1L);
			}
			Factory.subMv(Factory.SPACE, LISTDIR_FILENAME, I.theValue.intValue(), 0, true);
		}
		// Function 2 is issued on HFILE once an open has succeeded, before the grid is touched.
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(), HFILE.byRef()}));
		} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
			throw new WrapperException(CallOverflowException);
		}
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyPropGiving("SEARCH-TEXT", SEARCH_RESULT).modifyProp("SEARCH-TEXT", LISTDIR_FILENAME).endModify();
		// SEARCH-TEXT looks for the name in the grid, and a zero result leads to adding the row. A
		// name already found is therefore not added twice, for example when two files strip to the
		// same base name.
		if (SEARCH_RESULT.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
		{
			// The name fills bytes 1–128 of the record and bytes 129–256 are blanked, leaving byte
			// 0 unchanged.
			System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, GDLIST_FILENAME.getMemory(), 1, 128);
			System.arraycopy(Factory.spaces, 0, GDLIST_FILENAME.getMemory(), 129, 128);
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RECORD-TO-ADD", GDLIST_REC).endModify();
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			// LAST-ROW is read right after the add, so the full path is stored as hidden data in
			// column 2 of the new row.
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 2})).modifyProp("HIDDEN-DATA", FULL_INP_FILENAME).endModify();
			// When W_SEL_ALL is 1, column 1 of the new row is set to 1 and SEL_COUNT is increased;
			// otherwise the cell is set to 0.
			if (W_SEL_ALL.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) 
			{
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", ONE_NUM).endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1})).modifyProp("CELL-DATA", ZERO_NUM).endModify();
			}
		}
		return 0;
	}

	/**
	 * Derives the file's config name from FULL_INP_FILENAME and points the index environment
	 * variables at FINDEX, saving their old values first.
	 */
	private final int SET_INPUT_FILE_INDEX() throws com.veltera.rts.GotoException
	{
		I.setZero();
		FULL_INP_FILENAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES}, new CobolVar[]{null}, new boolean[]{true});
		I.moveTo(I);
		// Walks backwards from the position found by the inspect to the last slash or backslash.
		while(I.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue) 
		{
			if (Factory.cmp(FULL_INP_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length()) == 0 || Factory.cmp(FULL_INP_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, SLASH.getMemory(), 0, SLASH.length()) == 0) 
			{
				// Moves everything after that separator into IN_FILE_CFGNAME, so "C:\in\cust.dat"
				// yields "cust.dat".
				Factory.subMv(FULL_INP_FILENAME, I.theValue.add(ONE_NUM.theValue).intValue(), 0, true, IN_FILE_CFGNAME, 1, 0, true);
				break;
			}
			I.addToMe(-1L);
		}
		// If no separator was found and the path does not start with one, the whole path is copied
		// into IN_FILE_CFGNAME at byte offset 11.
		if (I.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue && Factory.cmp(FULL_INP_FILENAME.getMemory(), 0, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length()) != 0 && Factory.cmp(FULL_INP_FILENAME.getMemory(), 0, 1, SLASH.getMemory(), 0, SLASH.length()) != 0) 
		{
			System.arraycopy(FULL_INP_FILENAME.getMemory(), 0, IN_FILE_CFGNAME.getMemory(), 11, 128);
		}
		// Blanked before the read, so only the value read from the environment fills the backup.
		IN_FILE_INDEX_BK.setSpace();
		IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(), false));
		com.veltera.rts.Factory.setEnv(new String[]{FILE_INDEX_IN.toString()}, new String[]{FINDEX.toString()});
		I.defaultInitialize();
		IN_FILE_CFGNAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES}, new CobolVar[]{null}, new boolean[]{true});
		I.moveTo(I);
		// Searches for a dot in the name part of IN_FILE_CFGNAME, starting at byte offset 11.
		while(I.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue && Factory.cmp(IN_FILE_CFGNAME.getMemory(), 11 + I.theValue.intValue() - 1, 1, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0) 
		{
			I.addToMe(-1L);
		}
		if (I.theValue.lnUnscValue > ONE_NUM.theValue.lnUnscValue) 
		{
			// Keeps the text before the dot, so "cust.dat" gives "cust" in IN_FILE_CFGNAME_2.
			Factory.subMv(IN_FILE_CFGNAME, 1, I.theValue.subtract(ONE_NUM.theValue).intValue(), false, IN_FILE_CFGNAME_2, 1, 0, true);
			IN_FILE_INDEX_BK_2.setSpace();
			IN_FILE_INDEX_BK_2.set(Factory.acceptFromEnv(FILE_INDEX_IN_2.toString(), false));
			com.veltera.rts.Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()}, new String[]{FINDEX.toString()});
		}
		return 0;
	}

	/**
	 * Undoes SET_INPUT_FILE_INDEX: each variable is unset if its backup is spaces, otherwise it is
	 * set back to the saved value.
	 */
	private final int RESTORE_INPUT_FILE_INDEX() throws com.veltera.rts.GotoException
	{
		if (IN_FILE_INDEX_BK.compareTo(SPACES) == 0) 
		{
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN.byRef()}));
			} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
				throw new WrapperException(CallOverflowException);
			}
		} else {
			com.veltera.rts.Factory.setEnv(new String[]{FILE_INDEX_IN.toString()}, new String[]{IN_FILE_INDEX_BK.toString()});
		}
		// Uses IN_FILE_INDEX_BK_2 as it currently stands; SET_INPUT_FILE_INDEX refreshes it only
		// when a dot was found.
		if (IN_FILE_INDEX_BK_2.compareTo(SPACES) == 0) 
		{
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN_2.byRef()}));
			} catch (com.veltera.rts.CallOverflowException CallOverflowException) {
				throw new WrapperException(CallOverflowException);
			}
		} else {
			com.veltera.rts.Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()}, new String[]{IN_FILE_INDEX_BK_2.toString()});
		}
		return 0;
	}

	/**
	 * Writes "Fail to open <name>, ferrno=<code>" to standard error, then a second display with
	 * the error text after " > ".
	 */
	private final int PRINT_OPEN_FAILED() throws com.veltera.rts.GotoException
	{
		Factory.displayUponSysErr(true, "" + OPEN_FAILED_MSG + Functions.trimr(LISTDIR_FILENAME) + ferrnoSeparator + W_ERRNO, false);
		// Both branches make a second display with the final flag set to true, so the line is
		// finished the same way whether or not there is error text.
		if (Factory.cmp(W_ERRMSG.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) 
		{
			Factory.displayUponSysErr(true, "" + MESSAGE_SEPARATOR + Functions.trimr(W_ERRMSG), true);
		} else {
			Factory.displayUponSysErr(true, "" + EMPTY_STRING, true);
		}
		return 0;
	}
}
