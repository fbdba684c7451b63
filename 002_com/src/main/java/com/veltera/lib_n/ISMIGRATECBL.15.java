/*
 * Handles the library-selection step of a screen. It reads the input and output library combos,
 * expands short codes typed into them, decides which optional fields to show and checks that a
 * chosen library can be used. CHECK_CONTENT reads both combos into IN_FINDEX and OUT_FINDEX and
 * writes the text back. It then calls SHOW_OPTIONAL_FIELDS, so the visibility flags and
 * redisplayed controls follow the values just read. CHECK_FINDEX checks one side at a time, chosen
 * by COMBO_ID: it copies that side into FINDEX, tests the matching availability flag and builds
 * warning text in MESSAGGIO. Both routines report their verdict through FINDEX_OK, which each sets
 * to 1 on entry and clears when a check fails.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Keeps all its state in fields. Every method returns 0, and the methods pass results to each
 * other only through those fields and the screen controls.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	/**
	 * These descriptions are the full texts held in the combos, and SHOW_OPTIONAL_FIELDS and
	 * CHECK_CONTENT compare against them. CHECK_FINDEX repeats the same texts as literal case
	 * labels, so editing one here without its label stops that case from matching.
	 */
	final static PicX CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	final static PicX CASEMAKER_CONNECTOR_NAME = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	final static PicX CTREE_CONNECTOR_NAME = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	final static PicX DCIC_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	final static PicX VISIONJ_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
	final static PicX JISAM_DESCRIPTION = Factory.getStrLiteral("velteRa JISAM (jisam)");
	final static PicX SCANMF_DESCRIPTION = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
	final static PicX SCANVISION_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
	final static PicX RMKF_DESCRIPTION = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
	final static PicX MFC_DESCRIPTION = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
	final static PicX VFC_DESCRIPTION = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	final static PicX RMC_DESCRIPTION = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
	final static PicX BTRIEVE_DESCRIPTION = Factory.getStrLiteral("Btrieve (btrieve)");
	final static PicX CTREE2_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	final static PicX DATABASE_BRIDGE_NAME = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	//----------
	private PicX INPUT_CONNECTOR_PROGRAM;
	/**
	 * Receive the executable name of the chosen file connector from SHOW_OPTIONAL_FIELDS, one
	 * field for each side.
	 */
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * Sources for the connector program fields; which one is copied depends on the connector
	 * description selected on each side.
	 */
	private PicX MFC_EXE;
	private PicX VFC_EXE;
	private PicX RMC_EXE;
	private PicX DCIC_EXE;
	private PicX FSCSC_EXE;
	/**
	 * IN_FINDEX and OUT_FINDEX hold the text of the input and output combos; FINDEX is the
	 * single-side copy that CHECK_FINDEX validates.
	 */
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private PicX FINDEX;
	private PicX CTREE_LIBRARY;
	private PicX MESSAGGIO;
	private PicX NO_CTREE_EXCEPTION;
	private PicX NO_CTREESTD_EXCEPTION;
	private PicX NO_DCI_EXCEPTION;
	private PicX NO_DCIC_EXCEPTION;
	private PicX NO_BTRIEVE_EXCEPTION;
	/**
	 * Selects the combo that CHECK_FINDEX validates; the value 101 also triggers the input-only
	 * JDBC driver check.
	 */
	private NumericVar COMBO_ID;
	/**
	 * Availability flags: CHECK_FINDEX treats 0 as a missing library and adds the matching
	 * NO_*_EXCEPTION text to its warning.
	 */
	private NumericVar CTREE_AVAILABLE;
	private NumericVar CTREESTD_AVAILABLE;
	private NumericVar DCI_AVAILABLE;
	private NumericVar DCIC_AVAILABLE;
	private NumericVar DCI_JDBC_AVAILABLE;
	private NumericVar BTRIEVE_AVAILABLE;
	/**
	 * Visibility flags, 1 for shown and 0 for hidden, each set just before its related control is
	 * displayed again.
	 */
	private NumericVar JDBC_VISIBLE;
	private NumericVar DCI_VISIBLE;
	private NumericVar INP_ENC_VISIBLE;
	private NumericVar INP_CONN_VISIBLE;
	private NumericVar INP_CTR_VISIBLE;
	private NumericVar OUT_CONN_VISIBLE;
	private NumericVar OUT_ENC_VISIBLE;
	/**
	 * Set to 1 on entry to CHECK_CONTENT and CHECK_FINDEX and cleared by any failed check;
	 * CHECK_CONTENT uses it to enable or disable PBNEXT2.
	 */
	private NumericVar FINDEX_OK;
	private BaseGUIControl PBNEXT2;
	private BaseGUIControl INPUTCTREEWARNING;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl INPUTENCRYPTION;
	private BaseGUIControl OUTPUTENCRYPTION;
	private BaseGUIControl CBINPUT;
	private BaseGUIControl CBOUTPUT;
	//----------
	@SuppressWarnings("unused")
	private Throwable EXCEPTION_OBJECT;
	//----------
	final static NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	final static PicX NEWLINE = Factory.getStrLiteral(new byte[]{(byte)0x0a});
	final static PicX CAUSED_BY_PREFIX = Factory.getStrLiteral("Caused by:");
	final static PicX SPACES = Factory.getFigurativeSpace();
	/**
	 * Equals the input combo id in CHECK_FINDEX's first switch, so the JDBC driver warning is
	 * raised only while the input side is checked.
	 */
	final static NumericVar COMBO_ID_DCI_CODE = Factory.getNumLiteral(101L, 3, 0, false);
	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	final static PicX DOUBLE_NEWLINE = Factory.getStrLiteral(new byte[]{(byte)0x0a, (byte)0x0a});
	final static PicX CTREE_LIBS_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
	final static PicX CTREE_LIB_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
	final static PicX BTRIEVE_LIB_MISSING_WARNING = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
	final static PicX CTREE_KEYWORD = Factory.getStrLiteral("ctree");
	final static PicX CHECK_ENVIRONMENT_MESSAGE = Factory.getStrLiteral("Please check your environment before proceeding.");
	final static PicX CLASSPATH_HINT_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
	final static PicX MESSAGDCI = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
	final static PicX dcicDmapiMissingWarning = Factory.getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
	final static PicX dbmakerDriverMissingWarning = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
	final static PicX tableListWarning = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
	final static PicX dmjdbcClasspathError = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
	final static PicX classNotFoundWarning = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");


	/**
	 * Fills the connector program fields and sets each visibility flag from the current IN_FINDEX
	 * and OUT_FINDEX, displaying each related control again right after its flag is set. It does
	 * not read the combos itself, so the caller must refresh IN_FINDEX and OUT_FINDEX first, as
	 * CHECK_CONTENT does.
	 */
	private final int SHOW_OPTIONAL_FIELDS() throws GotoException {
		// connector program field, only for the file connectors
		if(
				 Factory.cmp(IN_FINDEX.getMemory(),4233,128,MFC_DESCRIPTION.getMemory(),0,MFC_DESCRIPTION.length())==0 ||
				 Factory.cmp(IN_FINDEX.getMemory(),4233,128,VFC_DESCRIPTION.getMemory(),0,VFC_DESCRIPTION.length())==0 ||
                 Factory.cmp(IN_FINDEX.getMemory(),4233,128,RMC_DESCRIPTION.getMemory(),0,RMC_DESCRIPTION.length())==0 || 
				 Factory.cmp(IN_FINDEX.getMemory(),4233,128,CTREE_CONNECTOR_NAME.getMemory(),0,CTREE_CONNECTOR_NAME.length())==0 ||
                 Factory.cmp(IN_FINDEX.getMemory(),4233,128,DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length())==0 
		 ) {
			INP_CONN_VISIBLE.set(1L);
			
			// The outer test only decides visibility; this chain picks the executable. If none of
			// its exact comparisons matches, INPUT_CONNECTOR_PROGRAM keeps its previous content.
			if(IN_FINDEX.compareTo(DCIC_DESCRIPTION)==0) {
				DCIC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			} else 
			if(IN_FINDEX.compareTo(MFC_DESCRIPTION)==0) {
				MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			} else
			if(IN_FINDEX.compareTo(VFC_DESCRIPTION)==0) {
				VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			} else
			if(IN_FINDEX.compareTo(CTREE_CONNECTOR_NAME)==0) {
				FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			} else
			if(IN_FINDEX.compareTo(RMC_DESCRIPTION)==0) {
				RMC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
		} else {
			INP_CONN_VISIBLE.setZero();
		}
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		// Same rule for the output side, writing OUTPUT_CONNECTOR_PROGRAM and OUT_CONN_VISIBLE.
		if(
				 Factory.cmp(OUT_FINDEX.getMemory(),4489,128,MFC_DESCRIPTION.getMemory(),0,MFC_DESCRIPTION.length())==0 || 
                 Factory.cmp(OUT_FINDEX.getMemory(),4489,128,VFC_DESCRIPTION.getMemory(),0,VFC_DESCRIPTION.length())==0  || 
                 Factory.cmp(OUT_FINDEX.getMemory(),4489,128,RMC_DESCRIPTION.getMemory(),0,RMC_DESCRIPTION.length())==0  || 
                 Factory.cmp(OUT_FINDEX.getMemory(),4489,128,CTREE_CONNECTOR_NAME.getMemory(),0,CTREE_CONNECTOR_NAME.length())==0 ||
                 Factory.cmp(OUT_FINDEX.getMemory(),4489,128,DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length())==0 
		 ) {
			OUT_CONN_VISIBLE.set(1L);
			
			if(OUT_FINDEX.compareTo(DCIC_DESCRIPTION)==0) {
				DCIC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
				
			} else
			if(OUT_FINDEX.compareTo(MFC_DESCRIPTION)==0) {
				MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			} else 
			if(OUT_FINDEX.compareTo(VFC_DESCRIPTION)==0) {
				VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			} else 
			if(OUT_FINDEX.compareTo(CTREE_CONNECTOR_NAME)==0) {
				FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			} else 
			if(OUT_FINDEX.compareTo(RMC_DESCRIPTION)==0) {
				RMC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
		} else {
			OUT_CONN_VISIBLE.setZero();
		}
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		// c-tree warning for the input side
		INP_CTR_VISIBLE.setZero();
		// Shows the warning for ctree2 on the input side, or for ctreej only when CTREE_LIBRARY
		// equals CTREE_KEYWORD. Any other choice leaves the warning hidden, because the flag was
		// cleared just above.
		if(
				Factory.cmp(IN_FINDEX.getMemory(),4233,128,CTREE2_DESCRIPTION.getMemory(),0,CTREE2_DESCRIPTION.length())==0 ||
				(
						Factory.cmp(IN_FINDEX.getMemory(),4233,128,CTREEJ_DESCRIPTION.getMemory(),0,CTREEJ_DESCRIPTION.length())==0 &&
				        CTREE_LIBRARY.compareTo(CTREE_KEYWORD)==0
				)
		) {
			INP_CTR_VISIBLE.set(1L);
		}
		ScrFactory.getGUIEnviroment().display(INPUTCTREEWARNING).endDisplay();
		// encryption fields, only for JISAM
		if(Factory.cmp(IN_FINDEX.getMemory(),4233,128,JISAM_DESCRIPTION.getMemory(),0,JISAM_DESCRIPTION.length())==0) {
			INP_ENC_VISIBLE.set(1L);
		} else {
			INP_ENC_VISIBLE.setZero();
		}
		ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
		// Encryption on the output side follows the same JISAM test and does not depend on the
		// input side.
		if(Factory.cmp(OUT_FINDEX.getMemory(),4489,128,JISAM_DESCRIPTION.getMemory(),0,JISAM_DESCRIPTION.length())==0) {
			OUT_ENC_VISIBLE.set(1L);
		} else {
			OUT_ENC_VISIBLE.setZero();
		}
		ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
		return 0;
	}

	/**
	 * Runs on a selection change in the input combo. Factory.lvl is applied to
	 * INPUT_CONNECTOR_PROGRAM before CHECK_CONTENT, which may then write a new executable name
	 * into that field.
	 */
	private final int INPUT_SELCHANGE() throws GotoException {
		Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),INPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

	/**
	 * Output-side counterpart: the same step is applied to OUTPUT_CONNECTOR_PROGRAM before the
	 * shared check.
	 */
	private final int OUTPUT_SELCHANGE() throws GotoException {
		Factory.lvl(OUTPUT_CONNECTOR_PROGRAM.getMemory(),OUTPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

	/**
	 * Reads both combos, replaces known short codes, writes the text back to each non-blank combo,
	 * refreshes the optional fields and sets PBNEXT2. For example, a blank output combo clears
	 * FINDEX_OK, so PBNEXT2 is disabled even when the input side holds a valid library.
	 */
	private final int CHECK_CONTENT() throws GotoException {
		FINDEX_OK.set(1L);
		ScrFactory.getGUIEnviroment().inquireControl(CBINPUT).getUsing(IN_FINDEX,"NO_TABLE").endInquire();
		// A combo holding only spaces counts as no choice: FINDEX_OK is cleared, and the text is
		// neither matched against the codes nor written back.
		if(Factory.cmp(IN_FINDEX.getMemory(),4233,128,SPACES.getMemory(),0,SPACES.length())==0) {
			FINDEX_OK.setZero();
		} else {
			// a short library code typed in the combo is replaced by its full description
			switch(Factory.rtrim((IN_FINDEX.toString()))){
				case "ctree2":
					Factory.cp(CTREE2_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "ctreej":
					Factory.cp(CTREEJ_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "fscsc":
					Factory.cp(CTREE_CONNECTOR_NAME.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "dci":
					Factory.cp(CASEMAKER_CONNECTOR_NAME.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "dcic":
					Factory.cp(DCIC_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
                    break;
                case "easydb":
                    Factory.cp(DATABASE_BRIDGE_NAME.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "jisam":
					Factory.cp(JISAM_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "scanvision":
					Factory.cp(SCANVISION_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "visionj":
					Factory.cp(VISIONJ_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "scanmf":
					Factory.cp(SCANMF_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "scanrm":
					Factory.cp(RMKF_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
                case "mfc":
                    Factory.cp(MFC_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
                case "vfc":
                    Factory.cp(VFC_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
                case "rmc":
                    Factory.cp(RMC_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
				case "btrieve":
					Factory.cp(BTRIEVE_DESCRIPTION.getMemory(),IN_FINDEX.getMemory(),4233,128);
					break;
			}
			// Writes IN_FINDEX back even when no case matched, so the control shows the value just
			// read.
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX,"NO_TABLE").endModify();
		}
		ScrFactory.getGUIEnviroment().inquireControl(CBOUTPUT).getUsing(OUT_FINDEX,"NO_TABLE").endInquire();
		if(Factory.cmp(OUT_FINDEX.getMemory(),4489,128,SPACES.getMemory(),0,SPACES.length())==0) {
			FINDEX_OK.setZero();
		} else {
			// The output list has no scanvision, scanmf or scanrm entries, so those codes typed on
			// the output side reach SHOW_OPTIONAL_FIELDS unchanged.
			switch(Factory.rtrim((OUT_FINDEX.toString()))){
				case "ctree2":
					Factory.cp(CTREE2_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "ctreej":
					Factory.cp(CTREEJ_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "fscsc":
					Factory.cp(CTREE_CONNECTOR_NAME.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "dci":
					Factory.cp(CASEMAKER_CONNECTOR_NAME.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "dcic":
					Factory.cp(DCIC_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
                    break;
                case "easydb":
                    Factory.cp(DATABASE_BRIDGE_NAME.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "jisam":
					Factory.cp(JISAM_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
                case "mfc":
                    Factory.cp(MFC_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "visionj":
					Factory.cp(VISIONJ_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
                case "vfc":
                    Factory.cp(VFC_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
                case "rmc":
                    Factory.cp(RMC_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
				case "btrieve":
					Factory.cp(BTRIEVE_DESCRIPTION.getMemory(),OUT_FINDEX.getMemory(),4489,128);
					break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX,"NO_TABLE").endModify();
		}
		// Runs only after both combos have been read and written back, so visibility reflects the
		// final texts.
		SHOW_OPTIONAL_FIELDS();
		// the next button is enabled only when both libraries are set
		if(FINDEX_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue){
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2).modifyEnabled(true).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2).modifyEnabled(false).endModify();
		}
	return 0;
	}

	/**
	 * Validates the one library chosen by COMBO_ID and decides whether the DCI and JDBC fields
	 * appear. FINDEX_OK ends at 1 only for a known library whose required flags are nonzero (some
	 * need none) or for a class name that Class.forName resolves. A failed check leaves its
	 * explanation in MESSAGGIO.
	 */
	private final int CHECK_FINDEX() throws GotoException {
		FINDEX_OK.set(1L);
		// Starts MESSAGGIO from its default value so that text from a previous check does not
		// carry over.
		MESSAGGIO.defaultInitialize();
		// Copies the chosen side's text into FINDEX. With any COMBO_ID other than 101 or 102,
		// FINDEX keeps whatever an earlier call left in it.
		switch(COMBO_ID.toint()){
		
		case 101:
			IN_FINDEX.getMemory().copy(4233, FINDEX.getMemory(), 4617, 128);
			break;
		case 102:
			OUT_FINDEX.getMemory().copy(4489, FINDEX.getMemory(), 4617, 128);
			break;
		}
		// The case labels repeat the description constants word for word, because a Java switch
		// needs constant strings. The match is made on FINDEX with trailing spaces removed.
		switch(Factory.rtrim((FINDEX.toString()))){
		
		case "c-tree RTG - Standard Interface (ctree2)":
			if(CTREE_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
				MESSAGGIO.stringByte(new CobolVar[]{CTREE_LIB_MISSING_WARNING,NEWLINE,CHECK_ENVIRONMENT_MESSAGE,DOUBLE_NEWLINE,CAUSED_BY_PREFIX,NEWLINE,NO_CTREE_EXCEPTION},new CobolVar[]{null,null,null,null,null,null,null},new boolean[]{false,false,false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			// For ctreej the warning appears only when both CTREE_AVAILABLE and CTREESTD_AVAILABLE
			// are 0, so either library alone is accepted. The warning text lists both exception
			// causes.
			if(CTREE_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue && CTREESTD_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
				MESSAGGIO.stringByte(new CobolVar[]{CTREE_LIBS_MISSING_WARNING,NEWLINE,CHECK_ENVIRONMENT_MESSAGE,DOUBLE_NEWLINE,CAUSED_BY_PREFIX,NEWLINE,NO_CTREE_EXCEPTION,NEWLINE,NO_CTREESTD_EXCEPTION},new CobolVar[]{null,null,null,null,null,null,null,null,null},new boolean[]{false,false,false,false,false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
			break;
		// These entries need no library check and leave FINDEX_OK at 1.
		case "velteRa c-tree File Connector (fscsc)":
		case "velteRa JISAM (jisam)":
		case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
		case "Micro Focus (com.veltera.io.ScanMF)":
		case "RM/COBOL (com.veltera.io.ScanRMKF)":
		case "velteRa Micro Focus File Connector (mfc)":
		case "velteRa Vision File Connector (vfc)":
		case "velteRa RM/COBOL File Connector (rmc)":
		case "ACUCOBOL Vision - Java Interface (visionj)":
		case "velteRa DatabaseBridge (easydb)":
		break;
		case "CASEMaker DBMaker (dci)":
			if( DCI_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue ) {
				MESSAGGIO.stringByte(new CobolVar[]{MESSAGDCI,NEWLINE,CHECK_ENVIRONMENT_MESSAGE,DOUBLE_NEWLINE,CAUSED_BY_PREFIX,NEWLINE,NO_DCI_EXCEPTION},new CobolVar[]{null,null,null,null,null,null,null},new boolean[]{false,false,false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
			// Separate from the first test: on the input side (COMBO_ID 101), a missing JDBC
			// driver also clears FINDEX_OK, even when DCI_AVAILABLE is set.
			if( COMBO_ID.theValue.lnUnscValue == COMBO_ID_DCI_CODE.theValue.lnUnscValue && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue ) {
				MESSAGGIO.stringByte(new CobolVar[]{dbmakerDriverMissingWarning,NEWLINE,tableListWarning,NEWLINE,dmjdbcClasspathError},new CobolVar[]{null,null,null,null,null},new boolean[]{false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
		   break;
		case "velteRa DCI File Connector (dcic)":
			// dcic gets the same two-step check, using its own library flag and the same
			// input-only driver test.
			if( DCIC_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue ) {
				MESSAGGIO.stringByte(new CobolVar[]{dcicDmapiMissingWarning,NEWLINE,CHECK_ENVIRONMENT_MESSAGE,DOUBLE_NEWLINE,CAUSED_BY_PREFIX,NEWLINE,NO_DCIC_EXCEPTION},new CobolVar[]{null,null,null,null,null,null,null},new boolean[]{false,false,false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
			if( COMBO_ID.theValue.lnUnscValue == COMBO_ID_DCI_CODE.theValue.lnUnscValue && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue ) {
				MESSAGGIO.stringByte(new CobolVar[]{dbmakerDriverMissingWarning,NEWLINE,tableListWarning,NEWLINE,dmjdbcClasspathError},new CobolVar[]{null,null,null,null,null},new boolean[]{false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
		   break;
		case "Btrieve (btrieve)":
			if( BTRIEVE_AVAILABLE.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue ) {
				MESSAGGIO.stringByte(new CobolVar[]{BTRIEVE_LIB_MISSING_WARNING,NEWLINE,CHECK_ENVIRONMENT_MESSAGE,DOUBLE_NEWLINE,CAUSED_BY_PREFIX,NEWLINE,NO_BTRIEVE_EXCEPTION},new CobolVar[]{null,null,null,null,null,null,null},new boolean[]{false,false,false,false,false,false,false},null,false);
				FINDEX_OK.setZero();
			}
		   break;
		// Reached when FINDEX holds only spaces, since trailing spaces are trimmed before the
		// match; an empty choice fails without adding any message.
		case "":
			FINDEX_OK.setZero();
		   break;
		default:
			// any other entry is taken as the name of a class that must be on the classpath
			try {
				// Here FINDEX is trimmed at both ends, while the switch matched on a copy trimmed
				// only on the right.
				Class.forName(FINDEX.toString().trim());
			} catch (ClassNotFoundException e) {
				EXCEPTION_OBJECT = e;
				MESSAGGIO.stringByte(new CobolVar[]{classNotFoundWarning,NEWLINE,CLASSPATH_HINT_MESSAGE},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
				// FINDEX_OK was set to 1 on entry and nothing else on this path changes it, so
				// subtracting 1 leaves 0, the same result as setZero in the other cases.
				FINDEX_OK.subFromMe(1L);
			}
			break;
	}
			// DCI fields are shown when either side uses dci or dcic
			if(
				(
						Factory.cmp(IN_FINDEX.getMemory(),4233,128,CASEMAKER_CONNECTOR_NAME.getMemory(),0,CASEMAKER_CONNECTOR_NAME.length())!=0 && 
		                 Factory.cmp(IN_FINDEX.getMemory(),4233,128,DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length())!=0
				)
				&& 
				(
						Factory.cmp(OUT_FINDEX.getMemory(),4489,128,CASEMAKER_CONNECTOR_NAME.getMemory(),0,CASEMAKER_CONNECTOR_NAME.length())!=0 && 
		                 Factory.cmp(OUT_FINDEX.getMemory(),4489,128,DCIC_DESCRIPTION.getMemory(),0,DCIC_DESCRIPTION.length())!=0
				)
			) {
			// These tests read IN_FINDEX and OUT_FINDEX rather than FINDEX, so the other side's
			// last value counts too. The DCI fields are hidden only when neither side holds either
			// DCI description.
			DCI_VISIBLE.setZero();
		} else {
			DCI_VISIBLE.set(1L);
		}
	
		// JDBC fields are shown when either side uses the DatabaseBridge
		if(Factory.cmp(IN_FINDEX.getMemory(),4233,128,DATABASE_BRIDGE_NAME.getMemory(),0,DATABASE_BRIDGE_NAME.length())!=0 && Factory.cmp(OUT_FINDEX.getMemory(),4489,128,DATABASE_BRIDGE_NAME.getMemory(),0,DATABASE_BRIDGE_NAME.length())!=0) {
			// Hidden only when neither side holds DATABASE_BRIDGE_NAME.
			JDBC_VISIBLE.setZero();
		} else {
			JDBC_VISIBLE.set(1L);
		}
		return 0;
	}

}
