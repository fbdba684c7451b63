package com.veltera.lib_n;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall,VelteraClass {

	private NumericVar RETURN_CODE;
	private RuntimeImpl OBJ_RUNTIMEIMPL;

	private PicX PARA_1;
	private PicX PARA_2;
	private NumericVar NUM_PARA;
	private NumericVar PARAM_SIZE;
	private NumericVar MORE_INFO_SIZE;
	private PicX MAIN_OR_CALLED;
	private PicX ISMIGRATE_ERROR;
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	private NumericVar MIGR_ROW;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private PicX WRK_ERR_1;
	private PicX WRK_ERR_2;
	private PicX WRK_MORE_INFO_OLD;
	private NumericVar WRK_READ_COUNT$1;
	private NumericVar WRK_WRITE_COUNT$1;
	private NumericVar WRK_SKIP_COUNT$1;
	private PicX WRK_ERR_1$1;
	private PicX WRK_ERR_2$1;

	public PicX LK_PARA_1;
	public PicX LK_PARA_2;
	public PicX LK_MORE_INFO;

	@Override
	public void perform(int startPar,int paragraphNumber) {
		// Emulates COBOL paragraph flow: execution enters at startPar and falls through each later
		// case in order, stopping once the paragraph numbered paragraphNumber has finished. A
		// GotoException restarts the loop at its target paragraph, and an ExitSectionException
		// ends the loop.
		for(boolean dynamic_flag=true;dynamic_flag;){
			try{
				switch(startPar){
					case 1:
						startPar=MAIN();
						if(paragraphNumber == 1) return;
					case 2:
						startPar=CONSOLE_MODE();
						if(paragraphNumber == 2) return;
					case 3:
						startPar=LIB_AVAILABILITY();
						if(paragraphNumber == 3) return;
					case 4:
						startPar=GUI();
						if(paragraphNumber == 4) return;
					case 5:
						startPar=UPDATE_ALL_GD_CHECKBOXES();
						if(paragraphNumber == 5) return;
					case 6:
						startPar=SCREEN_INIT();
						if(paragraphNumber == 6) return;
					case 7:
						startPar=PREV_PAGE();
						if(paragraphNumber == 7) return;
					case 8:
						startPar=NEXT_PAGE();
						if(paragraphNumber == 8) return;
					case 9:
						startPar=SHOW_PAGE();
						if(paragraphNumber == 9) return;
					case 10:
						startPar=CTREE_CS_SETTINGS();
						if(paragraphNumber == 10) return;
					case 11:
						startPar=CTREE_STD_SETTINGS();
						if(paragraphNumber == 11) return;
					case 12:
						startPar=CTR_RB_EVENTS();
						if(paragraphNumber == 12) return;
					case 13:
						startPar=CHECK_OUT_DIR_CONTENT();
						if(paragraphNumber == 13) return;
					case 14:
						startPar=CHECK_OUT_DIR();
						if(paragraphNumber == 14) return;
					case 15:
						startPar=CHECK_LOG_DIR();
						if(paragraphNumber == 15) return;
					case 16:
						startPar=CHECK_INPUT_CONNECTOR();
						if(paragraphNumber == 16) return;
					case 17:
						startPar=CHECK_OUTPUT_CONNECTOR();
						if(paragraphNumber == 17) return;
					case 18:
						startPar=CHECK_ISS_DIR();
						if(paragraphNumber == 18) return;
					case 19:
						startPar=CHECK_EFD_DIR();
						if(paragraphNumber == 19) return;
					case 20:
						startPar=CHECK_DIR();
						if(paragraphNumber == 20) return;
					case 21:
						startPar=CHECK_MIGR_ALLOWED();
						if(paragraphNumber == 21) return;
					case 22:
						startPar=SHOW_OPTIONAL_FIELDS();
						if(paragraphNumber == 22) return;
					case 23:
						startPar=INPUT_SELCHANGE();
						if(paragraphNumber == 23) return;
					case 24:
						startPar=OUTPUT_SELCHANGE();
						if(paragraphNumber == 24) return;
					case 25:
						startPar=CHECK_CONTENT();
						if(paragraphNumber == 25) return;
					case 26:
						startPar=CHECK_FINDEX();
						if(paragraphNumber == 26) return;
					case 27:
						startPar=TEST_JDBC();
						if(paragraphNumber == 27) return;
					case 28:
						startPar=DO_TEST_JDBC();
						if(paragraphNumber == 28) return;
					case 29:
						startPar=JDBC_AFTER();
						if(paragraphNumber == 29) return;
					case 30:
						startPar=BROWSE_FOLDER();
						if(paragraphNumber == 30) return;
					case 31:
						startPar=GET_DIRECTORY();
						if(paragraphNumber == 31) return;
					case 32:
						startPar=CTREE_FORCE_LOCALHOST();
						if(paragraphNumber == 32) return;
					case 33:
						startPar=LOAD_FILE_LIST();
						if(paragraphNumber == 33) return;
					case 34:
						startPar=LOAD_DISC_FILES();
						if(paragraphNumber == 34) return;
					case 35:
						startPar=CHECK_AND_ADD();
						if(paragraphNumber == 35) return;
					case 36:
						startPar=SET_INPUT_FILE_INDEX();
						if(paragraphNumber == 36) return;
					case 37:
						startPar=RESTORE_INPUT_FILE_INDEX();
						if(paragraphNumber == 37) return;
					case 38:
						startPar=PRINT_OPEN_FAILED();
						if(paragraphNumber == 38) return;
					case 39:
						startPar=LOAD_DB_TABLES();
						if(paragraphNumber == 39) return;
					case 40:
						startPar=GET_COUNT_OFFSET();
						if(paragraphNumber == 40) return;
					case 41:
						startPar=UPDATE_SEL_LABEL();
						if(paragraphNumber == 41) return;
					case 42:
						startPar=GDLIST_EVENTS();
						if(paragraphNumber == 42) return;
					case 43:
						startPar=SWITCH_CHECK();
						if(paragraphNumber == 43) return;
					case 44:
						startPar=DO_MIGRATION();
						if(paragraphNumber == 44) return;
					case 45:
						startPar=CK_ADDBYTES_EVENTS();
						if(paragraphNumber == 45) return;
					case 46:
						startPar=CK_HOOK_EVENTS();
						if(paragraphNumber == 46) return;
					case 47:
						startPar=CK_TRACE_EVENTS();
						if(paragraphNumber == 47) return;
					case 48:
						startPar=CK_DUMP_EVENTS();
						if(paragraphNumber == 48) return;
					case 49:
						startPar=GET_CTREE_CFG();
						if(paragraphNumber == 49) return;
					case 50:
						startPar=SET_CTREE_CFG();
						if(paragraphNumber == 50) return;
					case 51:
						startPar=SAVE_CTREE_CFG();
						if(paragraphNumber == 51) return;
					case 52:
						startPar=GET_DCI_CFG();
						if(paragraphNumber == 52) return;
					case 53:
						startPar=SET_DCI_CFG();
						if(paragraphNumber == 53) return;
					case 54:
						startPar=SAVE_DCI_CFG();
						if(paragraphNumber == 54) return;
					case 55:
						startPar=GET_ISS_CFG();
						if(paragraphNumber == 55) return;
					case 56:
						startPar=SET_EDBI_CFG();
						if(paragraphNumber == 56) return;
					case 57:
						startPar=SAVE_EDBI_CFG();
						if(paragraphNumber == 57) return;
					case 58:
						startPar=SET_ISS_CFG();
						if(paragraphNumber == 58) return;
					case 59:
						startPar=SAVE_ISS_CFG();
						if(paragraphNumber == 59) return;
					case 60:
						startPar=ENABLE_CTREE_BROWSE();
						if(paragraphNumber == 60) return;
					case 61:
						startPar=CTREE_CK_EVENTS();
						if(paragraphNumber == 61) return;
					case 62:
						startPar=ISS_GRID_EVENTS();
						if(paragraphNumber == 62) return;
					case 63:
						startPar=DCI_GRID_EVENTS();
						if(paragraphNumber == 63) return;
					case 64:
						startPar=EDBI_GRID_EVENTS();
						if(paragraphNumber == 64) return;
					case 65:
						startPar=CK_ENC_EVENTS();
						if(paragraphNumber == 65) return;
					case 66:
						startPar=CB_PERM_EVENTS();
						if(paragraphNumber == 66) return;
					case 67:
						startPar=STAY_FOREGROUND();
						if(paragraphNumber == 67) return;
					case 68:
						startPar=SILENT_MODE();
						if(paragraphNumber == 68) return;
					case 69:
						startPar=CALC_TIME();
						if(paragraphNumber == 69) return;
					case 70:
						startPar=TRIM_NUM();
						if(paragraphNumber == 70) return;
					case 71:
						startPar=CHECK_EXE();
						if(paragraphNumber == 71) return;
					case 72:
						startPar=REMOVE_CONNECTION_NAMES();
						if(paragraphNumber == 72) return;
					case 73:
						startPar=PRINT_VERSION();
						if(paragraphNumber == 73) return;
					case 74:
						startPar=CALL_OR_CMDLINE();
						if(paragraphNumber == 74) return;
					// Any startPar outside 1 to 74 ends the perform without running anything. This
					// is also the exit when paragraphNumber is never reached.
					default:
					dynamic_flag=false;
						return;
				}
			}catch(GotoException g){
				startPar=g.parNum;
			}catch(ExitSectionException g){
				dynamic_flag=false;
			}
		}
	}

	static final NumericVar $20$=Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar $22$=Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $23$=Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $24$=Factory.getNumLiteral(3L,1,0,false);
	static final PicX $278$=Factory.getStrLiteral("M");
	static final NumericVar $276$=Factory.getNumLiteral(408L,3,0,false);
	static final NumericVar $213$=Factory.getNumLiteral(416L,3,0,false);
	/**
	 * Return code for rejected invocations: too few arguments, or a third argument of the wrong
	 * size.
	 */
	static final NumericVar $38$=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX $277$=Factory.getFigurativeSpace();
	static final PicX $534$=Factory.getStrLiteral("-silent:");
	static final PicX $533$=Factory.getStrLiteral("-v");

	/**
	 * Never returns normally. Every path ends in GobackException, so the int return type is never
	 * used.
	 */
	private final int MAIN() throws GotoException {
		// Runs before the argument check below, which compares MAIN_OR_CALLED with "M".
		CALL_OR_CMDLINE();
		try{RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));}catch (CallOverflowException exc) {throw new WrapperException(exc);}
		// Fewer than two arguments is accepted only when MAIN_OR_CALLED is "M". Otherwise the
		// program gives back -1 without doing any work.
		if(NUM_PARA.tolong()<$23$.theValue.lnUnscValue && MAIN_OR_CALLED.compareTo($278$) != 0){
			RETURN_CODE.set($38$);
			throw GobackException.go;
		}
		try{(((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{$22$.byVal()}))).moveTo(PARAM_SIZE);}catch (CallOverflowException exc) {throw new WrapperException(exc);}
		// A zero-size first argument is not copied, so PARA_1 keeps its current contents.
		if(PARAM_SIZE.theValue.lnUnscValue>$20$.theValue.lnUnscValue){
			Factory.subMv(LK_PARA_1,1,(int)PARAM_SIZE.theValue.lnUnscValue,false,PARA_1,1,0,true);
		}
		// Only the first 8 characters are lowercased and compared, so "-V" also prints the
		// version. A first argument that is all spaces opens the GUI.
		if(Functions.lowerCase(PARA_1.sub(1,8)).compareTo($533$) == 0){
			PRINT_VERSION();
		}else if(Functions.lowerCase(PARA_1.sub(1,8)).compareTo($534$) == 0){
			SILENT_MODE();
		}else if(Functions.lowerCase(PARA_1.sub(1,8)).compareTo($277$) == 0){
			// The runtime object exists only while the GUI runs and is dropped once it returns.
			OBJ_RUNTIMEIMPL = new RuntimeImpl();
			GUI();
			OBJ_RUNTIMEIMPL=null;
		}else{
			try{(((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{$23$.byVal()}))).moveTo(PARAM_SIZE);}catch (CallOverflowException exc) {throw new WrapperException(exc);}
			if(PARAM_SIZE.theValue.lnUnscValue>$20$.theValue.lnUnscValue){
				Factory.subMv(LK_PARA_2,1,(int)PARAM_SIZE.theValue.lnUnscValue,false,PARA_2,1,0,true);
			}
			// A third argument exists only when more than two were passed. Its size is saved in
			// MORE_INFO_SIZE because PARAM_SIZE is not kept for CONSOLE_MODE. The check runs
			// before any migration starts, so a wrong-sized block fails with -1 and nothing is
			// migrated.
			if(NUM_PARA.tolong()>$23$.theValue.lnUnscValue){
				try{(((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{$24$.byVal()}))).moveTo(PARAM_SIZE);}catch (CallOverflowException exc) {throw new WrapperException(exc);}
				(PARAM_SIZE).moveTo(MORE_INFO_SIZE);
				// the third parameter must be either the 408-byte or the 416-byte info block
				if(MORE_INFO_SIZE.tolong() == $276$.theValue.lnUnscValue || MORE_INFO_SIZE.tolong() == $213$.theValue.lnUnscValue) {
				}else{
					RETURN_CODE.set($38$);
					throw GobackException.go;
				}
			}
			// Console mode runs only when the first argument is not "-v", "-silent:" or blank.
			CONSOLE_MODE();
		}
		throw GobackException.go;
	}

	/**
	 * Runs the migration with no GUI, which is why the progress bar is null and every label
	 * counter starts at zero. RETURN_CODE is whatever ISMIGRATECMD returns.
	 */
	private final int CONSOLE_MODE() throws GotoException {
		OBJ_PROGRESS_BAR=null;
		LK_LABEL_OP.setZero();
		LK_LABEL_PERC.setZero();
		LK_LABEL_PROGRESS.setZero();
		LK_LABEL_ETA.setZero();
		MIGR_ROW.setZero();
		try{RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new Object[]{PARA_1.byRef(),PARA_2.byRef(),LK_LABEL_OP.byRef(),OBJ_PROGRESS_BAR,LK_LABEL_PERC.byRef(),LK_LABEL_PROGRESS.byRef(),LK_LABEL_ETA.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));}catch (CallOverflowException exc) {throw new WrapperException(exc);}
		// The info block is written back only when the caller passed one. MORE_INFO_SIZE was set
		// in MAIN under the same condition.
		if(NUM_PARA.tolong()>$23$.theValue.lnUnscValue){
			// hand the info block back to the caller in the layout its size asks for
			if(MORE_INFO_SIZE.tolong() == $276$.theValue.lnUnscValue) {
				(WRK_READ_COUNT).moveTo(WRK_READ_COUNT$1);
				(WRK_WRITE_COUNT).moveTo(WRK_WRITE_COUNT$1);
				(WRK_SKIP_COUNT).moveTo(WRK_SKIP_COUNT$1);
				(WRK_ERR_1).moveTo(WRK_ERR_1$1);
				(WRK_ERR_2).moveTo(WRK_ERR_2$1);
				// 408-byte layout: the counters and error fields are first moved into their copies
				// inside the old-format area. Then 408 bytes starting at working-storage offset
				// 25073 go to LK_MORE_INFO. 25073 is 24657 + 416, so this area directly follows
				// the 416-byte one used below.
				WRK_MORE_INFO_OLD.getMemory().copy(25073,LK_MORE_INFO.getMemory(),LK_MORE_INFO.getOffset()+1-1,408);
			}else{
				// Any other size reaching here is 416, because MAIN rejects everything else. The
				// full 416-byte block starting at offset 24657 goes to LK_MORE_INFO.
				WRK_MORE_INFO.getMemory().copy(24657,LK_MORE_INFO.getMemory(),LK_MORE_INFO.getOffset(),416);
			}
		}
		return(0);
	}

}
