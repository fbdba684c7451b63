/*
 * Validates the entries on a migration setup screen before the user may move on. Each CHECK_
 * method reads an entry field or a fixed 256-byte area. The directory checks copy a path into
 * THE_DIR and call CHECK_DIR, which opens and closes a directory listing through C$LIST-DIRECTORY
 * and reports 1 or 2 in SEARCH_RESULT. Directory failures show a message and set ACCEPT_CONTROL to
 * 4 with a CONTROL_ID for the check. The connector and migration checks instead clear FINDEX_OK
 * and leave text in MESSAGGIO for the caller. Every method returns 0, so a caller reads the
 * outcome from these shared fields right after each check.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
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
    
    /**
     * Receives the status returned when CHECK_DIR closes its directory handle.
     */
    private NumericVar     RETURN_CODE;
    /**
     * Compared with the Windows name constants to decide whether CHECK_OUT_DIR compares the two
     * folders with or without regard to case.
     */
    private PicX           OPERATING_SYSTEM;
    /**
     * Set to 4 by a failing directory check; CONTROL_ID then tells which check set it: 702 output
     * folder, 801 iss folder, 802 EFD folder, 804 log file.
     */
    private NumericVar     ACCEPT_CONTROL;
	private NumericVar     CONTROL_ID;
	/**
	 * The input connector description; its 128 bytes at offset 4233 are compared with the
	 * connector name constants.
	 */
	private PicX           IN_FINDEX; 
	/**
	 * The output connector description; its 128 bytes at offset 4489 are compared with the
	 * connector name constants.
	 */
	private PicX           OUT_FINDEX;
	/**
	 * Is 1 while the connector or migration check passes and 0 once it fails; only
	 * CHECK_INPUT_CONNECTOR and CHECK_MIGR_ALLOWED reset it to 1.
	 */
	private NumericVar     FINDEX_OK;
	/**
	 * Failure text for the caller to show when FINDEX_OK is 0; the checks that fill it do not
	 * display it themselves.
	 */
	private PicX           MESSAGGIO;
	private PicX           INPUT_DIR;
	private PicX           OUTPUT_DIR;
	private PicX           ISS_DIR;
	private PicX           EFD_DIR;
	/**
	 * The path CHECK_DIR opens. Callers copy 256 bytes into offset 11864 of its memory first, and
	 * CHECK_LOG_DIR fills it from the log file name.
	 */
	private PicX           THE_DIR;
	/**
	 * Directory handle from the open call; a value below 1 means the folder could not be listed.
	 */
	private NumericVar     HDIR;
	private PicX           PATTERN;
	/**
	 * 1-based cursor for the backward scan of W_LOGFILE.
	 */
	private NumericVar     I;
	private PicX           CONNECTOR_PROGRAM;
	private PicX           INPUT_CONNECTOR_PROGRAM;
	private PicX           OUTPUT_CONNECTOR_PROGRAM;
    /**
     * Shared result of CHECK_DIR: set to 1 when it starts and to 2 when the folder is invalid.
     * Callers test it for 2 after CHECK_DIR or CHECK_EXE.
     */
    private NumericVar     SEARCH_RESULT;
    private PicX           W_LOGFILE;
    /**
     * Only the value LOCAL_HOST_CODE lets CHECK_OUT_DIR go on to test the folder and compare it
     * with the input folder.
     */
    private PicX           CTREE_HOST;
	private BaseGUIControl EFCTROUT;
	private BaseGUIControl EFOUTDIR;
	private BaseGUIControl PBNEXT7;
	
    /**
     * Display texts of the connector choices; branching on the selected connector compares
     * IN_FINDEX or OUT_FINDEX with these.
     */
    static final PicX CTREEJ_DESCRIPTION = 
        	Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L,1,0,false);
    static final NumericVar NUM_3 = Factory.getNumLiteral(3L,1,0,false);
    /**
     * Windows names checked against OPERATING_SYSTEM; a match makes the same-folder test
     * upper-case both paths before comparing.
     */
    static final PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final PicX DCIC_DESCRIPTION = 
        	Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
    static final PicX INVALID_DIR_MSG = Factory.getStrLiteral("Invalid directory!");
    static final PicX CONTINUE_ANYWAY_MSG = 
        	Factory.getStrLiteral("Do you wish to continue anyaway?");
    static final PicX LIT_CONNECTOR_REQUIRED_MSG = 
        	Factory.getStrLiteral("Please provide file connector program");
    static final PicX LIT_SAME_DIRECTORY_MSG = 
        	Factory.getStrLiteral("The input and output directories are the"+
        						  "same folder.");
    static final PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX LIT_ISS_DICT_REQUIRED_MSG = 
        	Factory.getStrLiteral("Please provide iss dictionary folder");
    static final PicX CTREE_CONNECTOR_NAME = 
        	Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
    static final PicX LOCAL_HOST_CODE = Factory.getStrLiteral("L");
    static final PicX WINDOWS_UPPER_NAME = Factory.getStrLiteral("WINDOWS");
    static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
    static final PicX CASEMAKER_CONNECTOR_NAME = 
        	Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
    static final PicX MISSING_LOG_NAME_MSG = 
        	Factory.getStrLiteral("Plesae provide log file name");
    static final PicX MISSING_EFD_DIR_MSG = 
        	Factory.getStrLiteral("Please provide EFD dictionary folder");
    /**
     * Start position of the backward scan, the last character of the 256-byte log file name.
     */
    static final NumericVar NUM_256 = Factory.getNumLiteral(256L,3,0,false);
    static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
    static final PicX SPACES = Factory.getFigurativeSpace();
    /**
     * Separates the three lines of the same-folder warning.
     */
    static final PicX CRLF = Factory.getStrLiteral(new byte[] {13,10});
    static final PicX CTREE2_DESCRIPTION = 
        	Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
    static final PicX BACKSLASH = Factory.getStrLiteral("\\");
    static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
    static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
    static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
    static final PicX MIGRATION_NOT_ALLOWED_MSG =
        	Factory.getStrLiteral("This kind of migration is not allowed");
    static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
    static final PicX OVERWRITE_WARNING_MSG =
        	Factory.getStrLiteral("You should not use the same folder in "+
        			              "order to avoid the risk of file overwriting");
    static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
    static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
    static final PicX DATABASE_BRIDGE_NAME = 
        	Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
    static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95");
	
	/**
	 * Reads only EFOUTDIR, never EFCTROUT, so the button follows the general output entry field
	 * whatever connector is chosen.
	 */
	private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
		// Enables the next button only if an output directory is provided
		ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR)
				.getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		// An entry of only spaces disables the button; any other content enables it, even a folder
		// that does not exist, since no existence check is made here.
		if ((Factory.cmp(
				OUTPUT_DIR.getMemory(),11096,256,
				SPACES.getMemory(),0,
				SPACES.length()) == 0)) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).
					endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
		}
		return 0;
	}
	
	/**
	 * Reads the output folder, checks that it exists when the host is local, then warns if it
	 * matches the input folder. A failed existence check sets ACCEPT_CONTROL 4 and CONTROL_ID 702;
	 * otherwise PBNEXT7 is enabled.
	 */
	private final int CHECK_OUT_DIR() throws GotoException{
		// c-tree outputs take the directory from their own entry field
		if (Factory.cmp(
				OUT_FINDEX.getMemory(),4489,128,
				CTREE2_DESCRIPTION.getMemory(),0,
				CTREE2_DESCRIPTION.length()) == 0
				|| Factory.cmp(
						OUT_FINDEX.getMemory(),4489,128,
						CTREEJ_DESCRIPTION.getMemory(),0,
						CTREEJ_DESCRIPTION.length()) == 0
				|| Factory.cmp(
						OUT_FINDEX.getMemory(),4489,128,
						CTREE_CONNECTOR_NAME.getMemory(),0,
						CTREE_CONNECTOR_NAME.length()) == 0){
			// For the three descriptions above the path comes from EFCTROUT; any other output
			// connector, a blank one included, uses EFOUTDIR.
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT)
					.getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		} else {
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR)
					.getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		}
		// Only a local host directory can be checked
		if (CTREE_HOST.compareTo(LOCAL_HOST_CODE) != 0) {
			return 0;
		}
		// Copies the output path into THE_DIR, because CHECK_DIR reads its path only from that
		// field.
		OUTPUT_DIR.getMemory().copy(11096,THE_DIR.getMemory(),11864,256);
		CHECK_DIR();
		// A failed check does not return here, so the same-folder test below still runs.
		if (SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(702L);
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
		}
		// Warns when input and output are the same folder (case-insensitive on Windows)
		if (Factory.cmp(INPUT_DIR.getMemory(),10584,OUTPUT_DIR.getMemory(),11096,256) == 0
				&& Factory.cmp(IN_FINDEX.getMemory(),4233,128,
						CASEMAKER_CONNECTOR_NAME.getMemory(),0,CASEMAKER_CONNECTOR_NAME.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(),4233,128,
						DATABASE_BRIDGE_NAME.getMemory(),0,DATABASE_BRIDGE_NAME.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(),4233,128,
						DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length()) != 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),4489,128,
						CASEMAKER_CONNECTOR_NAME.getMemory(),0,CASEMAKER_CONNECTOR_NAME.length()) != 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),4489,128,
						DATABASE_BRIDGE_NAME.getMemory(),0,DATABASE_BRIDGE_NAME.length()) != 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),4489,128,
						DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length()) != 0
				&& OPERATING_SYSTEM.compareTo(WIN_NT_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN95_NAME) != 0
				&& OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) != 0
				&& OPERATING_SYSTEM.compareTo(WIN2000_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINXP_NAME) != 0
				&& OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) != 0
				&& OPERATING_SYSTEM.compareTo(WIN7_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) != 0
				&& OPERATING_SYSTEM.compareTo(WIN8_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN81_NAME) != 0
				&& OPERATING_SYSTEM.compareTo(WIN10_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN11_NAME) != 0
				|| Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0
				&& Factory.cmp(IN_FINDEX.getMemory(),4233,128,
						CASEMAKER_CONNECTOR_NAME.getMemory(),0,CASEMAKER_CONNECTOR_NAME.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(),4233,128,
						DATABASE_BRIDGE_NAME.getMemory(),0,DATABASE_BRIDGE_NAME.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(),4233,128,
						DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length()) != 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),4489,128,
						CASEMAKER_CONNECTOR_NAME.getMemory(),0,CASEMAKER_CONNECTOR_NAME.length()) != 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),4489,128,
						DATABASE_BRIDGE_NAME.getMemory(),0,DATABASE_BRIDGE_NAME.length()) != 0
				&& Factory.cmp(OUT_FINDEX.getMemory(),4489,128,
						DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length()) != 0
				&& (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN95_NAME) == 0
				|| OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0
				|| OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0
				|| OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_NAME) == 0
				|| OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0
				|| OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0
				|| OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0)){
			// The test has two halves joined by ||, since && binds tighter. The first is an exact
			// 256-byte compare when OPERATING_SYSTEM is none of the listed Windows names. The
			// second is an upper-cased compare when it is one of them. Both halves also require
			// that neither side uses CASEMAKER_CONNECTOR_NAME, DATABASE_BRIDGE_NAME or
			// DCIC_DESCRIPTION. With Windows 10, C:\Data and c:\data trigger the warning.
			ScrFactory.getGUIMessageBox().setText(""+LIT_SAME_DIRECTORY_MSG+CRLF
											+OVERWRITE_WARNING_MSG+CRLF+
											CONTINUE_ANYWAY_MSG).setType(NUM_2).setAcceptTimeout(null).
																				isCp(true).show(SEARCH_RESULT);
		}
		return 0;
	}
	
	/**
	 * Checks that a log file name is given and, when it contains a path separator, that its folder
	 * exists. Both failures set ACCEPT_CONTROL 4 and CONTROL_ID 804.
	 */
	private final int CHECK_LOG_DIR() throws GotoException{
		if (Factory.cmp(W_LOGFILE.getMemory(), 22341, 256,
		   				SPACES.getMemory(), 0, SPACES.length()) == 0) {
		    ScrFactory.getGUIMessageBox().
		    			setText(""+MISSING_LOG_NAME_MSG).
		    			setIcon(NUM_2).
						setAcceptTimeout(null).
						isCp(true).
						show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(804L);
			return 0;
		}

		// Cleared first so that a name without a separator leaves THE_DIR all spaces, and the
		// folder check below is skipped.
		THE_DIR.setSpace();
		
		// Scans the log file name backwards for the last path separator
		NUM_256.moveTo(I);
		// Positions 256 down to 2 are tested, and both backslash and slash count. For
		// C:\logs\mig.log the last backslash is at position 8, so the first 7 characters, C:\logs,
		// are moved to THE_DIR.
		while(I.theValue.lnUnscValue != ONE.theValue.lnUnscValue) {
			if((Factory.cmp(W_LOGFILE.getMemory(), 
							22341+I.theValue.intValue()-1,
							1,
							BACKSLASH.getMemory(), 0, BACKSLASH.length()) == 0) || 
							Factory.cmp(W_LOGFILE.getMemory(), 
										22341+I.theValue.intValue()-1, 
										1,
										SLASH.getMemory(), 0, SLASH.length()) == 0) {
				// The directory part goes to THE_DIR
				Factory.subMv(W_LOGFILE, 1, I.theValue.subtract(ONE.theValue).intValue(), false,
						THE_DIR, 1, 0, true);
				// Stopping at the first hit from the right keeps the rightmost separator, so
				// C:\a\b\f.log yields C:\a\b, not C:\a.
				break;
			}
			I.addToMe(-1L);
		}
		
		// THE_DIR holds a folder only when a separator was found.
		if(Factory.cmp(THE_DIR.getMemory(), 11864, 256,
					   SPACES.getMemory(), 0, SPACES.length()) != 0) {
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
			    ACCEPT_CONTROL.set(4L);
			    CONTROL_ID.set(804L);
			}
		}
		return 0;
	}

	/**
	 * Copies the input connector program into CONNECTOR_PROGRAM and runs CHECK_EXE on it.
	 * FINDEX_OK is cleared when the field is blank or SEARCH_RESULT comes back as 2.
	 */
	private final int CHECK_INPUT_CONNECTOR() throws GotoException {
		// If connector program to read is given verifies that it exists
		 FINDEX_OK.set(1L);
		 MESSAGGIO.defaultInitialize();
		 if(Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(), 21516, 256, 
		                SPACES.getMemory(), 0, SPACES.length()) == 0) {
		     // A blank entry fails with a message, and CHECK_EXE is not called.
		     LIT_CONNECTOR_REQUIRED_MSG.moveTo(MESSAGGIO);
		     FINDEX_OK.setZero();
		     return 0;
		 }
		 INPUT_CONNECTOR_PROGRAM.getMemory().copy(21516,
		         							  CONNECTOR_PROGRAM.getMemory(), 21260, 
		         							  		256);
		 CHECK_EXE();
		 if(SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
		     FINDEX_OK.setZero();
		 }
		 return 0;
	 }

	/**
	 * Unlike CHECK_INPUT_CONNECTOR, this does not reset FINDEX_OK or MESSAGGIO, so a failure set
	 * earlier stays in effect; it can only clear them.
	 */
	private final int CHECK_OUTPUT_CONNECTOR() throws GotoException {
		// If connector program to write is given verifies that it exists
		if(Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 21772, 
						256, SPACES.getMemory(), 0, 
															SPACES.length()) == 0) {
					 	LIT_CONNECTOR_REQUIRED_MSG.moveTo(MESSAGGIO);
					 	FINDEX_OK.setZero();
					 	return 0;
		}		
		// Reuses CONNECTOR_PROGRAM, overwriting any input program name copied there before.
		OUTPUT_CONNECTOR_PROGRAM.getMemory().copy(21772, 
												CONNECTOR_PROGRAM.getMemory(), 21260, 
												256);
		CHECK_EXE();
			if(SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
				FINDEX_OK.setZero();
			}
		return 0;
	}

	/**
	 * Follows the same steps as CHECK_EFD_DIR with CONTROL_ID 801. A blank field gets its own
	 * message; a folder CHECK_DIR rejects gets the invalid-directory message.
	 */
	private final int CHECK_ISS_DIR() throws GotoException {
		// If iss dictionary folder provided verifies that it is a valid directory
		if(Factory.cmp(ISS_DIR.getMemory(), 11352, 256, 
				SPACES.getMemory(), 0, SPACES.length()) == 0) {
			ScrFactory.getGUIMessageBox().
			setText(""+LIT_ISS_DICT_REQUIRED_MSG).
			setIcon(NUM_2).
			setAcceptTimeout(null).
			isCp(true).
			show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
			return 0;
		}
		// Copies the 256 bytes at offset 11352 into THE_DIR at offset 11864, where CHECK_DIR reads
		// its path.
		ISS_DIR.getMemory().copy(11352, THE_DIR.getMemory(), 11864, 256);
		CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
		}
		return 0;
	}
	
	/**
	 * CONTROL_ID 802 marks failures of this check, whether from a blank field or from a folder
	 * CHECK_DIR rejects.
	 */
	private final int CHECK_EFD_DIR() throws GotoException {
		// If EFD dictionary folder provided verifies that it is a valid directory
		if(Factory.cmp(EFD_DIR.getMemory(), 11608, 256, 
				SPACES.getMemory(), 0, SPACES.length()) == 0) {
			ScrFactory.getGUIMessageBox().
			setText(""+MISSING_EFD_DIR_MSG).
			setIcon(NUM_2).
			setAcceptTimeout(null).
			isCp(true).
			show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
			return 0;
		}
		EFD_DIR.getMemory().copy(
				11608, THE_DIR.getMemory(), 11864, 256);
		CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == NUM_2.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
		}
		return 0;
	}
	
	/**
	 * Uses THE_DIR and PATTERN as the caller left them, and writes HDIR, SEARCH_RESULT and
	 * RETURN_CODE.
	 */
	private final int CHECK_DIR() throws GotoException{
		// Verifies that THE_DIR exists by opening and closing a directory listing
		SEARCH_RESULT.set(1L);
		try {
			((CobolVar)Factory.call(
					"C$LIST-DIRECTORY",null,
					new Object[] {
							ONE.byVal(),THE_DIR.byRef(),
							PATTERN.byRef()
					}
					)).moveTo(HDIR);
		} catch (CallOverflowException e) {
			// Rethrown as WrapperException; SEARCH_RESULT is then left at 1, not 2.
			throw new WrapperException(e);
		}
		// A handle below 1, such as 0 or a negative value, means the folder could not be opened.
		// Only then are the message shown and the result set to 2.
		if(HDIR.tolong() < ONE.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().
			setText(""+INVALID_DIR_MSG).
			setIcon(NUM_2).
			setAcceptTimeout(null).
			isCp(true).
			show(null);
			SEARCH_RESULT.set(2L);
		} else {
		  	try {
				// A listing that opened is closed at once with operation 3 on the same handle,
				// because only existence is needed.
				RETURN_CODE.set(Factory.call(
					"C$LIST-DIRECTORY",null, 
					new Object[] {NUM_3.byVal(), HDIR.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		return 0;
	}
	
	
	/**
	 * Refuses these connector pairs: input CASEMAKER_CONNECTOR_NAME or DCIC_DESCRIPTION with
	 * output either of those two, and DATABASE_BRIDGE_NAME on both sides. For example,
	 * DCIC_DESCRIPTION to CASEMAKER_CONNECTOR_NAME is refused, while DATABASE_BRIDGE_NAME to
	 * DCIC_DESCRIPTION passes. A refusal clears FINDEX_OK and fills MESSAGGIO.
	 */
	private final int CHECK_MIGR_ALLOWED() throws GotoException{
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		// Migrations between DBMaker/DCI connectors, or from DatabaseBridge to itself, are refused
		if((Factory.cmp(IN_FINDEX.getMemory(),4233,128, 
						CASEMAKER_CONNECTOR_NAME.getMemory(),0, 
						CASEMAKER_CONNECTOR_NAME.length()) == 0) && 
				(Factory.cmp(OUT_FINDEX.getMemory(),4489,128, 
						CASEMAKER_CONNECTOR_NAME.getMemory(),0, 
						CASEMAKER_CONNECTOR_NAME.length()) == 0 || 
				 Factory.cmp(OUT_FINDEX.getMemory(),4489,128, 
						DCIC_DESCRIPTION.getMemory(),0, 
						DCIC_DESCRIPTION.length()) == 0)
		|| (Factory.cmp(IN_FINDEX.getMemory(),4233,128, 
						DCIC_DESCRIPTION.getMemory(),0, 
						DCIC_DESCRIPTION.length()) == 0) && 
				(Factory.cmp(OUT_FINDEX.getMemory(),4489,128, 
						CASEMAKER_CONNECTOR_NAME.getMemory(),0, 
						CASEMAKER_CONNECTOR_NAME.length()) == 0 || 
				 Factory.cmp(OUT_FINDEX.getMemory(),4489,128, 
						DCIC_DESCRIPTION.getMemory(),0, 
						DCIC_DESCRIPTION.length()) == 0)
		||
		(
		(Factory.cmp(IN_FINDEX.getMemory(),4233,128, 
						DATABASE_BRIDGE_NAME.getMemory(),0, 
						DATABASE_BRIDGE_NAME.length()) == 0 &&
		Factory.cmp(OUT_FINDEX.getMemory(),4489,128, 
						DATABASE_BRIDGE_NAME.getMemory(),0, 
						DATABASE_BRIDGE_NAME.length()) == 0)
		)
		)
		{	
		FINDEX_OK.setZero();		
		MIGRATION_NOT_ALLOWED_MSG.moveTo(MESSAGGIO);
		}
		return 0;
	}

}
