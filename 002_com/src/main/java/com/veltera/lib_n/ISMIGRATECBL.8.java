/*
 * Runs a migration program by numbered paragraphs, choosing from its call or command-line
 * parameters between a version printout, a silent mode, a GUI, or a console migration. perform
 * enters the numbered switch at one paragraph and falls through the later cases until it reaches
 * stopAt, and a GotoException restarts the switch at its target. MAIN reads the parameter count,
 * copies the first two parameters into PARA_1 and PARA_2, and checks the size of an optional third
 * block. CONSOLE_MODE then calls ISMIGRATECMD and copies the result block back in the layout that
 * size selects. The paragraphs share state only through instance fields, so MAIN must set
 * NUM_PARA, PARA_1, PARA_2 and MORE_INFO_SIZE before CONSOLE_MODE reads them.
 */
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

/**
 * Its fields are instance state that the paragraph methods read and write in turn.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall,VelteraClass  {
	private NumericVar  	RETURN_CODE;
	private RuntimeImpl 	OBJ_RUNTIMEIMPL;
	private PicX        	PARA_1;
	private PicX        	PARA_2;
	/**
	 * Holds the parameter count that C$NARG returns.
	 */
	private NumericVar	NUM_PARA;
	/**
	 * Holds the byte size of one parameter and is refilled for each parameter that is checked.
	 */
	private NumericVar 	PARAM_SIZE;
	/**
	 * Keeps the third parameter's size for CONSOLE_MODE, which picks the copy-back layout from it;
	 * only 408 or 416 gets past MAIN.
	 */
	private NumericVar 	MORE_INFO_SIZE;
	/**
	 * When this equals "M", MAIN accepts fewer than two parameters.
	 */
	private PicX 	MAIN_OR_CALLED;
	private PicX	ISMIGRATE_ERROR;
	private NumericVar  	LK_LABEL_OP;
	private NumericVar  	LK_LABEL_PROGRESS;
	private NumericVar  	LK_LABEL_PERC;
	private NumericVar  	LK_LABEL_ETA;
	private NumericVar MIGR_ROW;
	private CobolGUIJavaBean 	OBJ_PROGRESS_BAR;

	/**
	 * Result block passed to ISMIGRATECMD; in the 416-byte case its raw memory is copied out from
	 * offset 24604.
	 */
	private PicX WRK_MORE_INFO;
	private NumericVar  WRK_READ_COUNT;
	private NumericVar  WRK_WRITE_COUNT;
	private NumericVar  WRK_SKIP_COUNT;
	private PicX WRK_ERR_1;
	private PicX WRK_ERR_2;

	/**
	 * Source of the 408-byte copy-back; the *_SAVED fields below are filled just before that copy.
	 */
	private PicX WRK_MORE_INFO_OLD;
	private NumericVar  WRK_READ_COUNT_SAVED;
	private NumericVar  WRK_WRITE_COUNT_SAVED;
	private NumericVar  WRK_SKIP_COUNT_SAVED;
	private PicX WRK_ERR_1_SAVED;
	private PicX WRK_ERR_2_SAVED;
	
	/**
	 * Linkage parameter whose first PARAM_SIZE bytes MAIN copies into PARA_1.
	 */
	public PicX LK_PARA_1;
	public PicX LK_PARA_2;

	/**
	 * Receives either 408 or 416 bytes at the end of CONSOLE_MODE, depending on MORE_INFO_SIZE.
	 */
	public PicX LK_MORE_INFO;
    
	/**
	 * Comparisons read these literals through theValue.lnUnscValue as plain longs.
	 */
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX codeM=Factory.getStrLiteral("M");
	static final NumericVar num408=Factory.getNumLiteral(408L, 3, 0, false);
	static final NumericVar num416=Factory.getNumLiteral(416L, 3, 0, false);
	/**
	 * RETURN_CODE gets this value when MAIN rejects the parameters.
	 */
	static final NumericVar minusOne=Factory.getNumLiteral(-1L, 1, 0, false);
	/**
	 * A first parameter equal to spaces starts the GUI.
	 */
	static final PicX SPACES=Factory.getFigurativeSpace();
	/**
	 * Compared with the lowercased first eight characters of PARA_1, the same width as this
	 * literal.
	 */
	static final PicX silentOption=Factory.getStrLiteral("-silent:");	
	static final PicX verboseOption=Factory.getStrLiteral("-v");

	// Runs the paragraphs from the given one on, stopping after stopAt; GOTO jumps restart the dispatch
	@Override
	public void perform(int paragraph, int stopAt)
	{
		// The loop ends only when cancel is set, so only a GotoException causes another pass.
		boolean cancel = false;
		while (!cancel) {
			try {
				// No case ends with an unconditional break, so entering at 3 with stopAt 5 runs
				// paragraphs 3, 4 and 5 in that order.
				switch (paragraph) {
				case 1:
		        paragraph = MAIN();
					if (stopAt == 1) break;
				case 2:
		        paragraph = CONSOLE_MODE();
					if (stopAt == 2) break;
				case 3:
		        paragraph = LIB_AVAILABILITY();
					if (stopAt == 3) break;
				case 4:
		        paragraph = GUI();
					if (stopAt == 4) break;
				case 5:
		        paragraph = UPDATE_ALL_GD_CHECKBOXES();
					if (stopAt == 5) break;
				case 6:
		        paragraph = SCREEN_INIT();
					if (stopAt == 6) break;
				case 7:
		        paragraph = PREV_PAGE();
					if (stopAt == 7) break;
				case 8:
		        paragraph = NEXT_PAGE();
					if (stopAt == 8) break;
				case 9:
		        paragraph = SHOW_PAGE();
					if (stopAt == 9) break;
				case 10:
		        paragraph = CTREE_CS_SETTINGS();
					if (stopAt == 10) break;
				case 11:
		        paragraph = CTREE_STD_SETTINGS();
					if (stopAt == 11) break;
				case 12:
		        paragraph = CTR_RB_EVENTS();
					if (stopAt == 12) break;
				case 13:
		        paragraph = CHECK_OUT_DIR_CONTENT();
					if (stopAt == 13) break;
				case 14:
		        paragraph = CHECK_OUT_DIR();
					if (stopAt == 14) break;
				case 15:
		        paragraph = CHECK_LOG_DIR();
					if (stopAt == 15) break;
				case 16:
		        paragraph = CHECK_INPUT_CONNECTOR();
					if (stopAt == 16) break;
				case 17:
		        paragraph = CHECK_OUTPUT_CONNECTOR();
					if (stopAt == 17) break;
				case 18:
		        paragraph = CHECK_ISS_DIR();
					if (stopAt == 18) break;
				case 19:
		        paragraph = CHECK_EFD_DIR();
					if (stopAt == 19) break;
				case 20:
		        paragraph = CHECK_DIR();
					if (stopAt == 20) break;
				case 21:
		        paragraph = CHECK_MIGR_ALLOWED();
					if (stopAt == 21) break;
				case 22:
		        paragraph = SHOW_OPTIONAL_FIELDS();
					if (stopAt == 22) break;
				case 23:
		        paragraph = INPUT_SELCHANGE();
					if (stopAt == 23) break;
				case 24:
		        paragraph = OUTPUT_SELCHANGE();
					if (stopAt == 24) break;
				case 25:
		        paragraph = CHECK_CONTENT();
					if (stopAt == 25) break;
				case 26:
		        paragraph = CHECK_FINDEX();
					if (stopAt == 26) break;
				case 27:
		        paragraph = TEST_JDBC();
					if (stopAt == 27) break;
				case 28:
		        paragraph = DO_TEST_JDBC();
					if (stopAt == 28) break;
				case 29:
		        paragraph = JDBC_AFTER();
					if (stopAt == 29) break;
				case 30:
		        paragraph = BROWSE_FOLDER();
					if (stopAt == 30) break;
				case 31:
		        paragraph = GET_DIRECTORY();
					if (stopAt == 31) break;
				case 32:
		        paragraph = CTREE_FORCE_LOCALHOST();
					if (stopAt == 32) break;
				case 33:
		        paragraph = LOAD_FILE_LIST();
					if (stopAt == 33) break;
				case 34:
		        paragraph = LOAD_DISC_FILES();
					if (stopAt == 34) break;
				case 35:
		        paragraph = CHECK_AND_ADD();
					if (stopAt == 35) break;
				case 36:
		        paragraph = SET_INPUT_FILE_INDEX();
					if (stopAt == 36) break;
				case 37:
		        paragraph = RESTORE_INPUT_FILE_INDEX();
					if (stopAt == 37) break;
				case 38:
		        paragraph = PRINT_OPEN_FAILED();
					if (stopAt == 38) break;
				case 39:
		        paragraph = LOAD_DB_TABLES();
					if (stopAt == 39) break;
				case 40:
		        paragraph = GET_COUNT_OFFSET();
					if (stopAt == 40) break;
				case 41:
		        paragraph = UPDATE_SEL_LABEL();
					if (stopAt == 41) break;
				case 42:
		        paragraph = GDLIST_EVENTS();
					if (stopAt == 42) break;
				case 43:
		        paragraph = SWITCH_CHECK();
					if (stopAt == 43) break;
				case 44:
		        paragraph = DO_MIGRATION();
					if (stopAt == 44) break;
				case 45:
		        paragraph = CK_ADDBYTES_EVENTS();
					if (stopAt == 45) break;
				case 46:
		        paragraph = CK_HOOK_EVENTS();
					if (stopAt == 46) break;
				case 47:
		        paragraph = CK_TRACE_EVENTS();
					if (stopAt == 47) break;
				case 48:
		        paragraph = CK_DUMP_EVENTS();
					if (stopAt == 48) break;
				case 49:
		        paragraph = GET_CTREE_CFG();
					if (stopAt == 49) break;
				case 50:
		        paragraph = SET_CTREE_CFG();
					if (stopAt == 50) break;
				case 51:
		        paragraph = SAVE_CTREE_CFG();
					if (stopAt == 51) break;
				case 52:
		        paragraph = GET_DCI_CFG();
					if (stopAt == 52) break;
				case 53:
		        paragraph = SET_DCI_CFG();
					if (stopAt == 53) break;
				case 54:
		        paragraph = SAVE_DCI_CFG();
					if (stopAt == 54) break;
				case 55:
		        paragraph = GET_ISS_CFG();
					if (stopAt == 55) break;
				case 56:
		        paragraph = SET_EDBI_CFG();
					if (stopAt == 56) break;
				case 57:
		        paragraph = SAVE_EDBI_CFG();
					if (stopAt == 57) break;
				case 58:
		        paragraph = SET_ISS_CFG();
					if (stopAt == 58) break;
				case 59:
		        paragraph = SAVE_ISS_CFG();
					if (stopAt == 59) break;
				case 60:
		        paragraph = ENABLE_CTREE_BROWSE();
					if (stopAt == 60) break;
				case 61:
		        paragraph = CTREE_CK_EVENTS();
					if (stopAt == 61) break;
				case 62:
		        paragraph = ISS_GRID_EVENTS();
					if (stopAt == 62) break;
				case 63:
		        paragraph = DCI_GRID_EVENTS();
					if (stopAt == 63) break;
				case 64:
		        paragraph = EDBI_GRID_EVENTS();
					if (stopAt == 64) break;
				case 65:
		        paragraph = CK_ENC_EVENTS();
					if (stopAt == 65) break;
				case 66:
		        paragraph = CB_PERM_EVENTS();
					if (stopAt == 66) break;
				case 67:
		        paragraph = STAY_FOREGROUND();
					if (stopAt == 67) break;
				case 68:
		        paragraph = SILENT_MODE();
					if (stopAt == 68) break;
				case 69:
		        paragraph = CALC_TIME();
					if (stopAt == 69) break;
				case 70:
		        paragraph = TRIM_NUM();
					if (stopAt == 70) break;
				case 71:
		        paragraph = CHECK_EXE();
					if (stopAt == 71) break;
				case 72:
		        paragraph = REMOVE_CONNECTION_NAMES();
					if (stopAt == 72) break;
				case 73:
		        paragraph = PRINT_VERSION();
					if (stopAt == 73) break;
				case 74:
		        paragraph = CALL_OR_CMDLINE();
					if (stopAt == 74) break;
				// A number outside 1 to 74 runs nothing and ends the loop.
				default:
					cancel = true;
					break;
				}
				// Reached after any normal pass, so the loop stops.
				cancel = true;
			} catch (GotoException e) {
				// Restarts the dispatch at the jump target, still running on through later cases
				// until stopAt.
				paragraph = e.parNum;
				continue;
			} catch (ExitSectionException ese) {
				// Ends the perform quietly; a GobackException is not caught here and propagates to
				// the caller.
				cancel = true;
			}
		}
	}
   
	private final int MAIN() throws GotoException {
		CALL_OR_CMDLINE();
    	try {
			// C$NARG writes the count into NUM_PARA by reference; a CallOverflowException is
			// wrapped so it can leave this method unchecked.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// For example, a single parameter while MAIN_OR_CALLED is not "M" ends the program with
		// RETURN_CODE -1.
		if ((NUM_PARA.tolong() < NUM_2.theValue.lnUnscValue)
				&& (MAIN_OR_CALLED.compareTo(codeM) != 0)) {
			RETURN_CODE.set(minusOne);
			throw GobackException.go;
		}

		try {
			((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{ONE.byVal()})).moveTo(PARAM_SIZE);
		} catch (CallOverflowException e2) {
			throw new WrapperException(e2);
		}
    	// A zero size skips the copy and leaves PARA_1 as it was.
    	if (PARAM_SIZE.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
    		// Copies PARAM_SIZE bytes from position 1 of LK_PARA_1 into PARA_1 from position 1.
    		Factory.subMv(LK_PARA_1,1,PARAM_SIZE.theValue.intValue(),false,PARA_1,1,0,true);
    	}

    	// Lowercasing first means "-V" also selects the version printout.
    	if (Functions.lowerCase(PARA_1.sub(1,8)).compareTo(verboseOption) == 0) {
    		PRINT_VERSION();
    	} else if (Functions.lowerCase(PARA_1.sub(1,8)).compareTo(silentOption) == 0) {
    		SILENT_MODE();
    	} else if (Functions.lowerCase(PARA_1.sub(1,8)).compareTo(SPACES) == 0) {
    		// The RuntimeImpl exists only while the GUI runs and is cleared right after it
    		// returns.
    		OBJ_RUNTIMEIMPL = new RuntimeImpl();
    		GUI();
    		OBJ_RUNTIMEIMPL = null;
    	} else {
        	// Any other first parameter is taken as a console migration request, so the second
        	// parameter is read next.
        	try {
        		((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{NUM_2.byVal()})).moveTo(PARAM_SIZE);
        	} catch (CallOverflowException e2) {
        		throw new WrapperException(e2);
             }
        	if (PARAM_SIZE.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
        		Factory.subMv(LK_PARA_2,1,PARAM_SIZE.theValue.intValue(),false,PARA_2,1,0,true);
        	}

        	// A third parameter is sized only when more than two were passed; otherwise
        	// MORE_INFO_SIZE is left unset here and CONSOLE_MODE skips the copy-back.
        	if (NUM_PARA.tolong()>NUM_2.theValue.lnUnscValue) {
        		try {
        			((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{NUM_3.byVal()})).moveTo(PARAM_SIZE);
				} catch (CallOverflowException e3) {
					throw new WrapperException(e3);
                 }
        		PARAM_SIZE.moveTo(MORE_INFO_SIZE);
        		// only the 408-byte and 416-byte info layouts are accepted
        		if (MORE_INFO_SIZE.compareTo(num408) == 0 || MORE_INFO_SIZE.compareTo(num416) == 0) {
        		} else {
        			// For example, a 400-byte third parameter returns -1 before any migration
        			// runs.
        			RETURN_CODE.set(minusOne);
        			throw GobackException.go;
           }
         }
          
        	// Console migration runs only in this branch, after all the parameter checks have
        	// passed.
        	CONSOLE_MODE();
	}
		// Whichever branch ran, MAIN ends the program through GobackException instead of returning
		// a paragraph number.
		throw GobackException.go;
	}
	
	private final int CONSOLE_MODE() throws GotoException {
		// With no GUI, ISMIGRATECMD gets a null progress bar.
		OBJ_PROGRESS_BAR=null;
		// The label counters are zeroed before the call because they are passed by reference.
		LK_LABEL_OP.setZero();
		LK_LABEL_PERC.setZero();
		LK_LABEL_PROGRESS.setZero();
		LK_LABEL_ETA.setZero();
		MIGR_ROW.setZero();
		try {
			// PARA_1, PARA_2, the counters, the error flag and WRK_MORE_INFO all go by reference,
			// and the call's result becomes RETURN_CODE.
			RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
					new Object[] {PARA_1.byRef(), PARA_2.byRef(),
					LK_LABEL_OP.byRef(),
					OBJ_PROGRESS_BAR,
					LK_LABEL_PERC.byRef(),
					LK_LABEL_PROGRESS.byRef(),
					LK_LABEL_ETA.byRef(),
					ISMIGRATE_ERROR.byRef(),
					WRK_MORE_INFO.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        // With only two parameters there is no caller block, so LK_MORE_INFO is left untouched.
        if (NUM_PARA.tolong() > NUM_2.theValue.lnUnscValue) {
            // 408 bytes: caller expects the old layout, so copy the counters into it first
            if (MORE_INFO_SIZE.compareTo(num408) == 0)
            {
    			// The counters and error texts are moved into the saved fields first, so the
    			// 408-byte copy carries the values ISMIGRATECMD just produced.
    			WRK_READ_COUNT.moveTo(WRK_READ_COUNT_SAVED);
    			WRK_WRITE_COUNT.moveTo(WRK_WRITE_COUNT_SAVED);
    			WRK_SKIP_COUNT.moveTo(WRK_SKIP_COUNT_SAVED);
    			WRK_ERR_1.moveTo(WRK_ERR_1_SAVED);
    			WRK_ERR_2.moveTo(WRK_ERR_2_SAVED);
            	// Copies bytes 1 to 408 from WRK_MORE_INFO_OLD into LK_MORE_INFO.
            	Factory.subMv(WRK_MORE_INFO_OLD,1,0,true,LK_MORE_INFO,1,408,false);
            }
            else {
            	// Copies 416 raw bytes into LK_MORE_INFO at its own offset, with no field
            	// conversion.
            	WRK_MORE_INFO.getMemory().copy(24604, LK_MORE_INFO.getMemory(), LK_MORE_INFO.getOffset(),416);
            }
        }
		// Inside perform this value is stored in paragraph, and the switch then falls through to
		// the next case.
		return 0;
	}
}
