package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolSort;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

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
	private PicX IN_FILE_INDEX_BK;
	private PicX FILE_INDEX_IN;
	private PicX IN_FILE_CFGNAME;
	private PicX IN_FILE_INDEX_BK_2;
	private PicX FILE_INDEX_IN_2;
	private PicX IN_FILE_CFGNAME_2;
	private PicX LOG_LCK;
	private PicX ERRMSG;
	private PicX INPUT_DIR;
	private NumericVar HDIR;
	private PicX PATTERN;
	private PicX LISTDIR_FILENAME;
	private PicX FULL_INP_FILENAME;
	private NumericVar HFILE;
	private NumericVar GD_LAST_ROW;
	private NumericVar I;
	private NumericVar INPUT_ENC_ENABLED;
	private PicX INPUT_ENC_KEY;
	private NumericVar W_SEL_ALL;
	private NumericVar SEL_COUNT;
	private NumericVar SEARCH_RESULT;
	private NumericVar ITEMS_COUNT;
	private NumericVar ITEMS_OFFS;
	private NumericVar W_ERRNO;
	private PicX W_ERRMSG;
	private PicX GDLIST_REC;
	private PicX GDLIST_FILENAME;
	private NumericVar LISTDIR_I;
	private NumericVar LISTDIR_COUNT;
	private PicX LISTDIR_OCCURS;
	private PicX LISTDIR_NAME;
	private BaseGUIControl GDLIST;
	static final PicX $281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX $290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX $751$ = Factory.getStrLiteral(".");
	static final PicX $559$ = Factory.getStrLiteral("/");
	static final PicX $285$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX $629$ = Factory.getStrLiteral("file.encryption.key");
	static final PicX $277$ = Factory.getFigurativeSpace();
	static final PicX $310$ = Factory.getStrLiteral("ctree");
	static final PicX $280$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX $560$ = Factory.getStrLiteral("\\");
	static final PicX $754$ = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX $752$ = Factory.getStrLiteral("..");
	static final PicX $757$ = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
	static final PicX $753$ = Factory.getStrLiteral("None of the ");
	static final PicX $756$ = Factory.getStrLiteral("com.veltera.io.DynamicCtree");

	private final int LOAD_DISC_FILES() throws GotoException {
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
			.modifyProp("RESET-GRID",$22$)
			.endModify();
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY",null,new Object[]{$22$.byVal(),INPUT_DIR.byRef(),PATTERN.byRef()})).moveTo(HDIR);
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		// A handle below 1 means the directory could not be listed; nothing is added to the grid.
		if(HDIR.tolong() < $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox()
				.setText("Invalid directory!")
				.setIcon($23$)
				.setAcceptTimeout(null)
				.isCp(true)
				.show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(701L);
			return(0);
		}
		LISTDIR_OCCURS.dynInitialize(null);
		while(true) {
			if(null != null) break;
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY",null,new Object[]{$23$.byVal(),HDIR.byRef(),LISTDIR_FILENAME.byRef()}));
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
			// A blank name ends the listing.
			if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, $277$.getMemory(),0,$277$.length()) == 0) break;
			LISTDIR_FILENAME.moveTo(LISTDIR_NAME.at((int)(LISTDIR_COUNT.tolong()+$22$.theValue.lnUnscValue)));
			
		}
		
		// Names are sorted so the grid is filled in name order.
		new CobolSort(LISTDIR_OCCURS)
			.keyAdd(LISTDIR_NAME,false)
			.tableSort();
		
		$22$.moveTo(LISTDIR_I);
		while(((LISTDIR_I.theValue.lnUnscValue<=LISTDIR_COUNT.tolong()))) {
			LISTDIR_NAME.at((int)LISTDIR_I.theValue.lnUnscValue).moveTo(LISTDIR_FILENAME);
			if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, $751$.getMemory(),0,$751$.length()) != 0) {
				if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, $752$.getMemory(),0,$752$.length()) != 0) {
					// Skip the current and parent directory entries and the LOG_LCK file.
					if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, LOG_LCK.getMemory(),10116,256) != 0) {
						FULL_INP_FILENAME.defaultInitialize();
						FULL_INP_FILENAME.stringByte(new CobolVar[]{INPUT_DIR,SEP,LISTDIR_FILENAME},new CobolVar[]{$277$,null,$277$},new boolean[]{true,false,true},null,false);
						// These three calls must stay in this order: the index settings are set
						// before the open attempt and put back right after, so the per-file
						// setting never reaches the next file.
						SET_INPUT_FILE_INDEX();
						CHECK_AND_ADD();
						RESTORE_INPUT_FILE_INDEX();
						// Scanning stops after the first file when the selected index is one of
						// these five names and F_ERRNO is 1; the listing is still closed below
						// because break only leaves the loop.
						if((Factory.cmp(IN_FINDEX.getMemory(),4283,128, $280$.getMemory(),0,$280$.length()) == 0) &&(F_ERRNO.tolong() == $22$.theValue.lnUnscValue) 
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $281$.getMemory(),0,$281$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $290$.getMemory(),0,$290$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $282$.getMemory(),0,$282$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $283$.getMemory(),0,$283$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue) break;
						
					}
				}
			}
			LISTDIR_I.addToMe(1L);
		}
		
		try {
			// Close the listing handle opened above; this also runs when the scan stopped early.
			RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY",null,new Object[]{$24$.byVal(),HDIR.byRef()}));
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
			.getProp("LAST-ROW",GD_LAST_ROW)
			.endInquire();
		// An empty grid means no file could be opened with the selected index, and the user is
		// told how many were tried.
		if(GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			ERRMSG.stringByte(new CobolVar[]{$753$,ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue),$754$,IN_FINDEX},new CobolVar[]{null,null,null,$277$},new boolean[]{false,false,false,true},null,false);
			ScrFactory.getGUIMessageBox()
				.setText("" + ERRMSG)
				.setIcon($22$)
				.setAcceptTimeout(null)
				.isCp(true)
				.show(null);
		}
		return(0);
	}


	private final int CHECK_AND_ADD() throws GotoException {
		// This counts every candidate, including those that fail to open, so the message in
		// LOAD_DISC_FILES can report how many were tried.
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		// The encryption key and extra open-mode bit are used only for JISAM when input encryption
		// is enabled.
		if(Factory.cmp(IN_FINDEX.getMemory(),4283,128, $285$.getMemory(),0,$285$.length()) == 0) {
			if(INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$629$.toString()}, new String[]{INPUT_ENC_KEY.toString()});
				OPEN_MODE.addToMe(4096L);
			}
		}
		// A returned handle of 0 means the open failed; the errno and message are saved before a
		// retry overwrites them.
		try {
			((CobolVar)Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		if(HFILE.tolong() == $20$.theValue.lnUnscValue) {
			F_ERRNO.moveTo(W_ERRNO);
			F_ERRMSG.getMemory().copy(0, W_ERRMSG.getMemory(),24133,256);
			
			// open failed: cut the extension off the file name and try again
			I.defaultInitialize();
			FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			
			// Walk back from the last non-blank character to the last dot. If there is no dot
			// after position 1, the name cannot be shortened and the failure is reported as is.
			while(((I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)&&(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769+(int)I.theValue.lnUnscValue-1,1, $751$.getMemory(),0,$751$.length()) != 0))) {
				I.addToMe(-1L);
			}
			if(I.theValue.lnUnscValue <= $22$.theValue.lnUnscValue) {
				PRINT_OPEN_FAILED();
				return(0);
			}
			
			// Blank from the dot onward, e.g. "CUST.dat" with the dot at 5 becomes "CUST" before
			// the retry.
			Factory.subMv(Factory.SPACE, FULL_INP_FILENAME, (int)I.theValue.lnUnscValue, 0, true);
			try {
				((CobolVar)Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
			// For the listed index names the error reported is the one from the retry; for any
			// other index the first attempt's saved error is kept.
			if(HFILE.tolong() == $20$.theValue.lnUnscValue) {
				if(Factory.cmp(IN_FINDEX.getMemory(),4283,128, $280$.getMemory(),0,$280$.length()) == 0 
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $281$.getMemory(),0,$281$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $290$.getMemory(),0,$290$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $310$.getMemory(),0,$310$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $756$.getMemory(),0,$756$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $757$.getMemory(),0,$757$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $285$.getMemory(),0,$285$.length()) == 0)){
					F_ERRNO.moveTo(W_ERRNO);
					F_ERRMSG.getMemory().copy(0, W_ERRMSG.getMemory(),24133,256);
				}
				PRINT_OPEN_FAILED();
				return(0);
			}
			
			// On a successful retry the grid shows the short name without its extension as well.
			I.defaultInitialize();
			LISTDIR_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			while(((I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)&&(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641+(int)I.theValue.lnUnscValue-1,1, $751$.getMemory(),0,$751$.length()) != 0))) {
				I.addToMe(-1L);
			}
			
			Factory.subMv(Factory.SPACE, LISTDIR_FILENAME, (int)I.theValue.lnUnscValue, 0, true);
			
		}
		// This is reached only after a successful open, so the close always gets a valid handle.
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),HFILE.byRef()}));
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
			.modifyPropGiving("SEARCH-TEXT",SEARCH_RESULT)
			.modifyProp("SEARCH-TEXT",LISTDIR_FILENAME)
			.endModify();
		// add the file to the grid only when it is not listed yet
		if(SEARCH_RESULT.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			LISTDIR_FILENAME.getMemory().copy(20641, GDLIST_FILENAME.getMemory(),24390,128);
			
			// Blank the bytes after the name so nothing from the previous row remains.
			GDLIST_FILENAME.getMemory().fill(24518,24646,Factory.SPACE);
			
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
				.modifyProp("RECORD-TO-ADD",GDLIST_REC)
				.endModify();
			// LAST-ROW read right after the add is the new row, used to store the full path as
			// hidden data in column 2 and the check flag in column 1.
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
				.getProp("LAST-ROW",GD_LAST_ROW)
				.endInquire();
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,2}))
				.modifyProp("HIDDEN-DATA",FULL_INP_FILENAME)
				.endModify();
			// With select-all on, the new row starts checked and is counted in SEL_COUNT.
			if(W_SEL_ALL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1}))
					.modifyProp("CELL-DATA",$22$)
					.endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1}))
					.modifyProp("CELL-DATA",$20$)
					.endModify();
			}
		}
		return(0);
	}


	private final int SET_INPUT_FILE_INDEX() throws GotoException {
		// take the file name after the last path separator
		I.setZero();
		FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
		I.moveTo(I);
		// Position 1 is never tested in this loop; the check below handles a name with no
		// separator, copying it whole.
		while(!(I.theValue.lnUnscValue == $22$.theValue.lnUnscValue)) {
			if(!(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769+(int)I.theValue.lnUnscValue-1,1, $560$.getMemory(),0,$560$.length()) == 0) 
					&& !(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769+(int)I.theValue.lnUnscValue-1,1, $559$.getMemory(),0,$559$.length()) == 0)) {
				I.addToMe(-1L);
			} else {
				// Copy everything after the separator, e.g. "/data/CUST.dat" with the slash at 6
				// gives "CUST.dat".
				Factory.subMv(FULL_INP_FILENAME, (int)(I.theValue.lnUnscValue+$22$.theValue.lnUnscValue), 0, true,IN_FILE_CFGNAME, 1, 0, true);
				break;
			}
		}
		if(I.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			if(!(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769,1, $560$.getMemory(),0,$560$.length()) == 0) 
					&& !(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769,1, $559$.getMemory(),0,$559$.length()) == 0)) {
				FULL_INP_FILENAME.getMemory().copy(20769, IN_FILE_CFGNAME.getMemory(),9591,128);
				
			}
		}
		// The previous value is kept so RESTORE_INPUT_FILE_INDEX can put it back after the open
		// attempt.
		IN_FILE_INDEX_BK.setSpace();
		IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(), false));
		Factory.setEnv(new String[]{FILE_INDEX_IN.toString()},new String[]{FINDEX.toString()});
		// also set the index setting for the name without extension
		I.defaultInitialize();
		IN_FILE_CFGNAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
		I.moveTo(I);
		while(((I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)&&(Factory.cmp(IN_FILE_CFGNAME.getMemory(),9591+(int)I.theValue.lnUnscValue-1,1, $751$.getMemory(),0,$751$.length()) != 0))) {
			I.addToMe(-1L);
		}
		// Only a name with a dot after position 1 gets the second setting, e.g. "CUST.dat" gives
		// "CUST".
		if(I.theValue.lnUnscValue > $22$.theValue.lnUnscValue) {
			Factory.subMv(IN_FILE_CFGNAME, 1, (int)(I.theValue.lnUnscValue-$22$.theValue.lnUnscValue), false, IN_FILE_CFGNAME_2, 1, 0, true);
			IN_FILE_INDEX_BK_2.setSpace();
			IN_FILE_INDEX_BK_2.set(Factory.acceptFromEnv(FILE_INDEX_IN_2.toString(), false));
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()}, new String[]{FINDEX.toString()});
		}
		return(0);
	}


	private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
		// A blank backup means the setting did not exist before, so it is removed with C$UNSET
		// instead of being set to spaces.
		if(IN_FILE_INDEX_BK.compareTo($277$) == 0) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[]{FILE_INDEX_IN.byRef()}));
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		} else {
			Factory.setEnv(new String[]{FILE_INDEX_IN.toString()}, new String[]{IN_FILE_INDEX_BK.toString()});
		}
		if(IN_FILE_INDEX_BK_2.compareTo($277$) == 0) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[]{FILE_INDEX_IN_2.byRef()}));
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		} else {
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()}, new String[]{IN_FILE_INDEX_BK_2.toString()});
		}
		return(0);
	}


	private final int PRINT_OPEN_FAILED() throws GotoException {
		// The short name is printed with the saved errno; the message line is left blank when no
		// message was saved.
		Factory.displayUponSysErr(true, "Fail to open "+Functions.trimr(LISTDIR_FILENAME)+", ferrno="+W_ERRNO, false);
		if(Factory.cmp(W_ERRMSG.getMemory(),24133,256, $277$.getMemory(),0,$277$.length()) != 0) {
			Factory.displayUponSysErr(true, " > "+Functions.trimr(W_ERRMSG), true);
		} else {
			Factory.displayUponSysErr(true, "", true);
		}
		return(0);
	}

}
