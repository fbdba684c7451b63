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

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar I;
	private PicX IN_FILE_CFGNAME_2;
	private PicX IN_FILE_INDEX_BK_2;
	private PicX FILE_INDEX_IN_2;
	private PicX IN_FILE_INDEX_BK;
	private PicX FINDEX;
	private PicX IN_FILE_CFGNAME;
	private PicX FILE_INDEX_IN;
	private PicX IN_FINDEX;
	private PicX SEP;
	private PicX INPUT_DIR;
	private PicX PATTERN;
	private PicX LISTDIR_FILENAME;
	private NumericVar HDIR;
	private PicX FULL_INP_FILENAME;
	private PicX ERRMSG;
	private PicX LOG_LCK;
	private NumericVar HFILE;
	private NumericVar SEARCH_RESULT;
	private NumericVar GD_LAST_ROW;
	private PicX GDLIST_FILENAME;
	private PicX GDLIST_REC;
	private NumericVar LISTDIR_I;
	private NumericVar LISTDIR_COUNT;
	private PicX LISTDIR_OCCURS;
	private PicX LISTDIR_NAME;
	private BaseGUIControl GDLIST;
	private NumericVar RETURN_CODE;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private NumericVar IO_FUNCTION;
	private PicX LOGICAL_INFO;
	private PicX PHYSICAL_INFO;
	private NumericVar W_SEL_ALL;
	private NumericVar SEL_COUNT;
	private NumericVar INPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private NumericVar OPEN_MODE;
	private NumericVar ITEMS_COUNT;
	private NumericVar ITEMS_OFFS;
	private NumericVar W_ERRNO;
	private PicX W_ERRMSG;
	private PicX F_ERRMSG;
	private NumericVar F_ERRNO;

	static final PicX CTREE_JAVA_TITLE = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX DCI_TITLE = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX FSCSC_TITLE = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX CASEMAKER_TITLE = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX DOT = Factory.getStrLiteral(".");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX JISAM_TITLE = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX ENCRYPTION_KEY_NAME = Factory.getStrLiteral("file.encryption.key");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX CTREE_NAME = Factory.getStrLiteral("ctree");
	static final PicX CTREE2_TITLE = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX FOUND_SUFFIX = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX DOUBLE_DOT = Factory.getStrLiteral("..");
	static final PicX DYNAMIC_CONNECTOR_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
	static final PicX NONE_PREFIX = Factory.getStrLiteral("None of the ");
	static final PicX DYNAMIC_CTREE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicCtree");

	private final int LOAD_DISC_FILES() throws GotoException {
		ITEMS_COUNT.setZero();
		
		
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", NUM_ONE).endModify();
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY", null, new Object[]
			{NUM_ONE.byVal(),INPUT_DIR.byRef(),PATTERN.byRef()})).moveTo(HDIR);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// A handle below 1 means the directory could not be listed. The focus values are set and
		// no scan takes place.
		if (HDIR.tolong() < NUM_ONE.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon(NUM_TWO)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
			ACCEPT_CONTROL.set(4L);

			CONTROL_ID.set(701L);
			return 0;
		}
		LISTDIR_OCCURS.dynInitialize(null);
		/*
		**   check files
		*/
		while (true) {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]
				{NUM_TWO.byVal(),HDIR.byRef(),LISTDIR_FILENAME.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			// A blank name marks the end of the listing.
			if (Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,SPACES.getMemory(),0,SPACES.length()) == 0) {
				break;
			}
			LISTDIR_FILENAME.moveTo(LISTDIR_NAME.at((int)(LISTDIR_COUNT.tolong() + NUM_ONE.theValue.lnUnscValue)));
		}
		(new CobolSort(LISTDIR_OCCURS)).keyAdd(LISTDIR_NAME,false).tableSort();
		NUM_ONE.moveTo(LISTDIR_I);
		while (LISTDIR_I.theValue.lnUnscValue <= LISTDIR_COUNT.tolong()) {
			LISTDIR_NAME.at((int)LISTDIR_I.theValue.lnUnscValue).moveTo(LISTDIR_FILENAME);
			
			// Skip "." and "..", and the LOG_LCK name.
			if (Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,DOT.getMemory(),0,DOT.length()) != 0
				&& Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,DOUBLE_DOT.getMemory(),0,DOUBLE_DOT.length()) != 0
				&& Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,LOG_LCK.getMemory(),0,256) != 0) {
				/*
				**  isfiles name
				*/
				FULL_INP_FILENAME.defaultInitialize();
				FULL_INP_FILENAME.stringByte(new CobolVar[]{INPUT_DIR,SEP,LISTDIR_FILENAME},new CobolVar[]{SPACES,null,SPACES},
				    new boolean[]{true,false,true},null,false);
			    /*
				** save index setting and set the new one
				*/
				SET_INPUT_FILE_INDEX();
				/*
				** check and add file
				*/
				CHECK_AND_ADD();
			    /*
				** restore original index settings
				*/
				RESTORE_INPUT_FILE_INDEX();
				/*
				** stop if the file handler reported error 1
				*/
				if ((Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE2_TITLE.getMemory(),0,CTREE2_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE_JAVA_TITLE.getMemory(),0,CTREE_JAVA_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,FSCSC_TITLE.getMemory(),0,FSCSC_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,CASEMAKER_TITLE.getMemory(),0,CASEMAKER_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,DCI_TITLE.getMemory(),0,DCI_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)) {
					// The scan stops at the first file where one of these handlers reports ferrno
					// 1. RESTORE_INPUT_FILE_INDEX has already run, so the environment is put back
					// before leaving, and the directory handle is still closed below.
					break;
				}
				
			}
			LISTDIR_I.addToMe(1L);
		}
		// Function 3 closes the listing handle. This also runs after an early break.
		try {
			RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]
			{NUM_THREE.byVal(),HDIR.byRef()}));
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		// An empty grid after the scan means no file could be opened, so the number of files tried
		// and the handler name are shown.
		if (GD_LAST_ROW.theValue.lnUnscValue < NUM_ONE.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			ERRMSG.stringByte(new CobolVar[]{NONE_PREFIX,
				ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue),
				FOUND_SUFFIX,
				IN_FINDEX},new CobolVar[]{null,null,null,SPACES},new boolean[]{false,false,false,true},null,false);
			ScrFactory.getGUIMessageBox().setText(""+ERRMSG).setIcon(NUM_ONE)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
		}
		return 0;
	}

	private final int CHECK_AND_ADD() throws GotoException {
		// Counts every file tried, opened or not. The "None of the" message reports this count.
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,JISAM_TITLE.getMemory(),0,JISAM_TITLE.length()) == 0
			&& INPUT_ENC_ENABLED.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
			
			// The key has to be in the environment before I$IO opens the file. Adding 4096 to
			// OPEN_MODE goes with it.
			Factory.setEnv(new String[]{ENCRYPTION_KEY_NAME.toString()},
			    new String[]{INPUT_ENC_KEY.toString()});
			OPEN_MODE.addToMe(4096L);
		}
		try {
			((CobolVar)Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),
			    OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// A zero handle means the open failed.
		if (HFILE.tolong() == NUM_ZERO.theValue.lnUnscValue) {
			/*
			** open failed: if the name has an extension, blank it
			* out and retry!
			* if this fails print error
			*/
			F_ERRNO.moveTo(W_ERRNO);
			// Save the first attempt's ferrno and message before the retry overwrites F_ERRNO and
			// F_ERRMSG.
			System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
			I.defaultInitialize();
			FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},
			    new CobolVar[]{null},new CobolVar[]{SPACES},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			// Walk back to the last dot. The loop stops at position 1 without testing it.
			while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue
				&& Factory.cmp(FULL_INP_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,DOT.getMemory(),0,DOT.length()) != 0) {
				I.addToMe(-1L);
				
			}
			if (I.theValue.lnUnscValue <= NUM_ONE.theValue.lnUnscValue) {
				/*
				** no dot: print error
				*/
				PRINT_OPEN_FAILED();
				return 0;
			}
			/*
			** blank out everything from dot on
			*/
			Factory.subMv(Factory.SPACE,FULL_INP_FILENAME,(int)I.theValue.lnUnscValue,0,true);
			try {
				((CobolVar)Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),
				    OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			if (HFILE.tolong() == NUM_ZERO.theValue.lnUnscValue) {
				// For these handlers the retry's error is reported. For any other handler the
				// error saved from the first, unstripped name is kept.
				if (Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE2_TITLE.getMemory(),0,CTREE2_TITLE.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE_JAVA_TITLE.getMemory(),0,CTREE_JAVA_TITLE.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,FSCSC_TITLE.getMemory(),0,FSCSC_TITLE.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE_NAME.getMemory(),0,CTREE_NAME.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,DYNAMIC_CTREE_CLASS.getMemory(),0,DYNAMIC_CTREE_CLASS.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,DYNAMIC_CONNECTOR_CLASS.getMemory(),0,DYNAMIC_CONNECTOR_CLASS.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,JISAM_TITLE.getMemory(),0,JISAM_TITLE.length()) == 0) {
					/*
					** for these handlers report the retry's ferrno
					*/
					F_ERRNO.moveTo(W_ERRNO);
					System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
				}
				PRINT_OPEN_FAILED();
				return 0;
			}
			/*
			** file open ok: delete isfiles extension
			*/
			I.defaultInitialize();
			// The listed name is stripped the same way, so the grid shows the name without its
			// extension.
			LISTDIR_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},
			    new CobolVar[]{null},new CobolVar[]{SPACES},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue
				&& Factory.cmp(LISTDIR_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,
				    DOT.getMemory(),0,DOT.length()) != 0) {
				I.addToMe(-1L);
				
			}
			Factory.subMv(Factory.SPACE,LISTDIR_FILENAME,(int)I.theValue.lnUnscValue,0,true);
		}
		// The file is opened only to test it, so the handle is closed at once with function 2.
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(),HFILE.byRef()}));
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		/*
		**  Add file to the grid if not already listed
		*/
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyPropGiving("SEARCH-TEXT", SEARCH_RESULT)
		.modifyProp("SEARCH-TEXT", LISTDIR_FILENAME).endModify();
		// Zero means SEARCH-TEXT found no row with this name, so a duplicate is never added.
		if (SEARCH_RESULT.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue) {
			// The name goes into bytes 1 to 128 of the buffer behind GDLIST_FILENAME, and bytes
			// 129 to 256 are blanked so nothing is left over from an earlier row; byte 0 is not
			// written here.
			System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, GDLIST_FILENAME.getMemory(), 1, 128);
			System.arraycopy(Factory.spaces, 0, GDLIST_FILENAME.getMemory(), 129, 128);
			
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RECORD-TO-ADD", GDLIST_REC).endModify();
			
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			// Column 2 keeps the path that actually opened, including a stripped extension, for
			// later use of the selected row.
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,2})).modifyProp("HIDDEN-DATA", FULL_INP_FILENAME).endModify();
			
			
			// With select-all on, the new row is checked and counted in SEL_COUNT. Otherwise it is
			// explicitly unchecked.
			if (W_SEL_ALL.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
				
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1})).modifyProp("CELL-DATA", NUM_ONE).endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1})).modifyProp("CELL-DATA", NUM_ZERO).endModify();
			}
		}
		return 0; 
	}

	private final int SET_INPUT_FILE_INDEX() throws GotoException {
		/*
		** get index name and config file name
		** from the input file string
		*/
		I.setZero();
		FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},
			new CobolVar [] {null}, 
			new CobolVar [] {SPACES}, 
			new CobolVar [] {null}, 
			new boolean [] {true});
		I.moveTo(I);
		// The loop exits at 1 without testing position 1. The check after it handles a name with
		// no separator.
		while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue) {
			/*
			** find the last \ or / in the name
			*/
			if (Factory.cmp(FULL_INP_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,BACKSLASH.getMemory(),0,BACKSLASH.length()) == 0
				|| Factory.cmp(FULL_INP_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,SLASH.getMemory(),0,SLASH.length()) == 0) {
				/*
				** copy the name following the separator to
				* IN_FILE_CFGNAME
				*/
				Factory.subMv(FULL_INP_FILENAME,(int)(I.theValue.lnUnscValue + NUM_ONE.theValue.lnUnscValue),0,true,IN_FILE_CFGNAME,1,0,true);
				break;
			}
			I.addToMe(-1L);
		}
		if (I.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue
			&& Factory.cmp(FULL_INP_FILENAME.getMemory(),0,1,BACKSLASH.getMemory(),0,BACKSLASH.length()) != 0
			&& Factory.cmp(FULL_INP_FILENAME.getMemory(),0,1,SLASH.getMemory(),0,SLASH.length()) != 0) {
			// IN_FILE_CFGNAME starts at byte 11 of the buffer that getMemory returns, so every raw
			// offset into it adds 11. With no separator anywhere, the whole input name is copied.
			System.arraycopy(FULL_INP_FILENAME.getMemory(), 0, IN_FILE_CFGNAME.getMemory(), 11, 128);
		}
		IN_FILE_INDEX_BK.setSpace();
		// Blanking first makes an unset variable read as spaces, which RESTORE_INPUT_FILE_INDEX
		// treats as "was not set".
		IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(),false));
		Factory.setEnv(new String[]{FILE_INDEX_IN.toString()},
			new String[]{FINDEX.toString()});
		/*
		** if more than one frontname: set index 2 for the
		* second frontname
		*/
		I.defaultInitialize();
		IN_FILE_CFGNAME.inspectByte(new NumericVar[]{I},new int[]{4}, 
			new CobolVar [] {null}, 
			new CobolVar [] {SPACES}, 
			new CobolVar [] {null}, 
			new boolean [] {true});
		I.moveTo(I);
		while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue
			&& Factory.cmp(IN_FILE_CFGNAME.getMemory(),11+(int)I.theValue.lnUnscValue - 1,1,DOT.getMemory(),0,DOT.length()) != 0) {
			I.addToMe(-1L);
		}
		// A dot past position 1 means a second frontname. For "cust.dat", bytes 1 to I-1 ("cust",
		// 4 bytes) become IN_FILE_CFGNAME_2, and that variable also gets FINDEX after its old
		// value is saved.
		if (I.theValue.lnUnscValue > NUM_ONE.theValue.lnUnscValue) {
			/*
			** more than one frontname -> set FINDEX2
			*/
			Factory.subMv(IN_FILE_CFGNAME,1,(int)(I.theValue.lnUnscValue
				- NUM_ONE.theValue.lnUnscValue),false,IN_FILE_CFGNAME_2,1,0,true);
			IN_FILE_INDEX_BK_2.setSpace();
			IN_FILE_INDEX_BK_2.set(Factory.acceptFromEnv(FILE_INDEX_IN_2.toString(),false));
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()},
				new String[]{FINDEX.toString()});
		}
		return 0; 
	}

	private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
		// A blank backup means the variable did not exist before, so it is unset rather than set
		// to spaces.
		if (IN_FILE_INDEX_BK.compareTo(SPACES) == 0) {
			
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
		} else {
			
			Factory.setEnv(new String[]{FILE_INDEX_IN.toString()},
				new String[]{IN_FILE_INDEX_BK.toString()});
		}
		if (IN_FILE_INDEX_BK_2.compareTo(SPACES) == 0) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN_2.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
		} else {
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()},
				new String[]{IN_FILE_INDEX_BK_2.toString()});
		}
		return 0; 
	}

	private final int PRINT_OPEN_FAILED() throws GotoException {
		Factory.displayUponSysErr(true, "Fail to open " + Functions.trimr(LISTDIR_FILENAME) + ", ferrno=" + W_ERRNO, false);
		// The message line is written only when the saved error text is not blank.
		if (Factory.cmp(W_ERRMSG.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
			Factory.displayUponSysErr(true, " > " + Functions.trimr(W_ERRMSG), true);
		} else {
			Factory.displayUponSysErr(true, "", true);
		}
		return 0; 
	}

}
