/*
 * Checks the source and destination file formats chosen in two combo boxes and shows or hides the
 * optional screen fields that go with them. INPUT_SELCHANGE and OUTPUT_SELCHANGE call
 * CHECK_CONTENT. CHECK_CONTENT reads both combos into IN_FINDEX and OUT_FINDEX, widens short ids
 * such as "mfc" into full description strings and writes them back. It then calls
 * SHOW_OPTIONAL_FIELDS and enables or disables PBNEXT2. CHECK_FINDEX checks one combo, chosen by
 * COMBO_ID, against the availability flags and reports through FINDEX_OK and MESSAGGIO. The
 * methods share all state through instance fields, and the full description strings are the common
 * key, so the constants, the comparisons and the case labels in CHECK_FINDEX must stay identical.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * velteRa indexed files migration tool.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Holds the ClassNotFoundException caught in CHECK_FINDEX when the selected format names a
	 * class that cannot be loaded.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * INP_CONN_VISIBLE through INP_CTR_VISIBLE hold 1 or 0 and are written by
	 * SHOW_OPTIONAL_FIELDS, each just before the display call for its control.
	 */
	private NumericVar INP_CONN_VISIBLE;
	private NumericVar OUT_CONN_VISIBLE;
	private NumericVar INP_ENC_VISIBLE;
	private NumericVar OUT_ENC_VISIBLE;
	private NumericVar INP_CTR_VISIBLE;
	/**
	 * JDBC_VISIBLE and DCI_VISIBLE are written by CHECK_FINDEX from both combos, not only the one
	 * named by COMBO_ID.
	 */
	private NumericVar JDBC_VISIBLE;
	private NumericVar DCI_VISIBLE;
	/**
	 * The availability flags are only read here. A value equal to ZERO_NUM makes the check for
	 * that format fail, and the paired NO_*_EXCEPTION text, where one exists, goes into MESSAGGIO
	 * after CAUSED_BY_LABEL.
	 */
	private NumericVar CTREE_AVAILABLE;
	private PicX NO_CTREE_EXCEPTION;
	private NumericVar CTREESTD_AVAILABLE;
	private PicX NO_CTREESTD_EXCEPTION;
	private NumericVar DCI_AVAILABLE;
	private PicX NO_DCI_EXCEPTION;
	private NumericVar DCIC_AVAILABLE;
	private PicX NO_DCIC_EXCEPTION;
	private NumericVar DCI_JDBC_AVAILABLE;
	private NumericVar BTRIEVE_AVAILABLE;
	private PicX NO_BTRIEVE_EXCEPTION;
	/**
	 * The cmp tests, the cp copies and the arraycopy into FINDEX all work on the first 128 bytes
	 * of IN_FINDEX and OUT_FINDEX.
	 */
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	/**
	 * Scratch copy of whichever combo value CHECK_FINDEX is checking. When COMBO_ID is neither 101
	 * nor 102, it keeps its previous contents.
	 */
	private PicX FINDEX;
	/**
	 * In CHECK_FINDEX, 101 selects the input combo and 102 the output combo; only 101 triggers the
	 * JDBC driver check for the dci and dcic formats.
	 */
	private NumericVar COMBO_ID;
	/**
	 * Holds 1 when the selection may proceed and 0 otherwise; both checking methods start it at 1
	 * and only ever lower it.
	 */
	private NumericVar FINDEX_OK;
	private PicX MESSAGGIO;
	/**
	 * SHOW_OPTIONAL_FIELDS moves one of the *_EXE values into these fields when a connector format
	 * is chosen.
	 */
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	/**
	 * One per connector format; in this class they serve only as moveTo sources.
	 */
	private PicX MFC_EXE;
	private PicX VFC_EXE;
	private PicX RMC_EXE;
	private PicX FSCSC_EXE;
	private PicX DCIC_EXE;
	/**
	 * Compared with CTREE_LIBRARY_NAME to decide whether INPUTCTREEWARNING is shown for the ctreej
	 * format.
	 */
	private PicX CTREE_LIBRARY;
	/**
	 * All controls are reached through ScrFactory.getGUIEnviroment(). CBINPUT and CBOUTPUT are
	 * read and rewritten; the others are redisplayed or enabled.
	 */
	private BaseGUIControl CBINPUT;
	private BaseGUIControl INPUTCTREEWARNING;
	private BaseGUIControl INPUTENCRYPTION;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl CBOUTPUT;
	private BaseGUIControl OUTPUTENCRYPTION;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl PBNEXT2;
	/**
	 * CHECK_CONTENT copies these full descriptions over short ids, and SHOW_OPTIONAL_FIELDS
	 * compares against them. CHECK_FINDEX repeats their text as case labels, so any edit to a
	 * literal must be mirrored in those labels.
	 */
	static final PicX CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	/**
	 * ZERO_NUM and ONE_NUM are compared with flags through theValue.lnUnscValue, not through a
	 * numeric compare call.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX CTREE_LIBRARY_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
	static final PicX BTRIEVE_LIBRARY_MISSING_WARNING = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
	static final PicX BTRIEVE_DESCRIPTION = Factory.getStrLiteral("Btrieve (btrieve)");
	static final PicX FSCSC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX NEWLINE = Factory.getStrLiteral(new byte[]{10});
	static final PicX CTREE_LIBRARIES_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
	static final PicX CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX CHECK_ENVIRONMENT_MESSAGE = Factory.getStrLiteral("Please check your environment before proceeding.");
	static final PicX RMC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
	static final PicX JISAM_DESCRIPTION = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX VFC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	/**
	 * Compared with COMBO_ID in CHECK_FINDEX to limit the JDBC driver check to the input combo.
	 */
	static final NumericVar COMBO_ID_101_NUMERIC = Factory.getNumLiteral(101L, 3, 0, false);
	static final PicX CAUSED_BY_LABEL = Factory.getStrLiteral("Caused by:");
	static final PicX SCANRM_DESCRIPTION = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
	static final PicX VISIONJ_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
	static final PicX CHECK_CLASSPATH_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
	/**
	 * A combo value whose cmp test against SPACES equals zero counts as no selection.
	 */
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX CTREE_LIBRARY_NAME = Factory.getStrLiteral("ctree");
	static final PicX CTREE_STANDARD_CONNECTOR = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX SCANVISION_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
	static final PicX MFC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
	static final PicX SCANMF_DESCRIPTION = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
	static final PicX DOUBLE_NEWLINE = Factory.getStrLiteral(new byte[]{10, 10});
	static final PicX EASYDB_BRIDGE_LABEL = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	static final PicX DCI_LIBRARY_MISSING_WARNING = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
	static final PicX DCI_JDBC_MISSING_WARNING = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
	static final PicX NO_TABLE_LIST_DRIVER_MSG = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
	static final PicX DCI_JDBC_CHECK_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
	static final PicX DCIC_DMAPI_MISSING_MSG = Factory.getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
	static final PicX CLASS_NOT_FOUND_WARNING = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");

	/**
	 * Load/restore of the visibility of the optional fields (connector program,
	 * c-tree warning, encryption) according to the selected file formats.
	 */
	private final int SHOW_OPTIONAL_FIELDS() throws GotoException {
		// Any of the five connector descriptions makes the input connector program field visible.
		if  (
				(
					Factory.cmp (IN_FINDEX.getMemory (), 0, 128, MFC_CONNECTOR_DESCRIPTION.getMemory (), 0, MFC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (IN_FINDEX.getMemory (), 0, 128, VFC_CONNECTOR_DESCRIPTION.getMemory (), 0, VFC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (IN_FINDEX.getMemory (), 0, 128, RMC_CONNECTOR_DESCRIPTION.getMemory (), 0, RMC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (IN_FINDEX.getMemory (), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory (), 0, FSCSC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (IN_FINDEX.getMemory (), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory (), 0, DCIC_CONNECTOR_DESCRIPTION.length ()) == 0
				)
			)
			{
			INP_CONN_VISIBLE.set (1L);
			// Picks the *_EXE value for the chosen connector; for example, the mfc description
			// moves MFC_EXE into INPUT_CONNECTOR_PROGRAM. When the whole block is skipped, the
			// field keeps its contents and is only hidden.
			if (IN_FINDEX.compareTo (DCIC_CONNECTOR_DESCRIPTION)	== 0)
				DCIC_EXE.moveTo (INPUT_CONNECTOR_PROGRAM);
			else if (IN_FINDEX.compareTo (MFC_CONNECTOR_DESCRIPTION)	== 0)
				MFC_EXE.moveTo (INPUT_CONNECTOR_PROGRAM);
			else if (IN_FINDEX.compareTo (VFC_CONNECTOR_DESCRIPTION) == 0)
				VFC_EXE.moveTo (INPUT_CONNECTOR_PROGRAM);
			else if (IN_FINDEX.compareTo (FSCSC_CONNECTOR_DESCRIPTION) == 0)
				FSCSC_EXE.moveTo (INPUT_CONNECTOR_PROGRAM);
			else if (IN_FINDEX.compareTo (RMC_CONNECTOR_DESCRIPTION) == 0)
				RMC_EXE.moveTo (INPUT_CONNECTOR_PROGRAM);
		} else 
			INP_CONN_VISIBLE.setZero ();
		// The display call comes after the flag is written, so the control's visibility follows
		// the new value.
		ScrFactory.getGUIEnviroment().
			display(INPUTCONNECTOR).endDisplay();

		// Same test for the output side; it drives OUT_CONN_VISIBLE and OUTPUT_CONNECTOR_PROGRAM
		// independently of the input.
		if  (
				(
					Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, MFC_CONNECTOR_DESCRIPTION.getMemory (), 0, MFC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, VFC_CONNECTOR_DESCRIPTION.getMemory (), 0, VFC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, RMC_CONNECTOR_DESCRIPTION.getMemory (), 0, RMC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, FSCSC_CONNECTOR_DESCRIPTION.getMemory (), 0, FSCSC_CONNECTOR_DESCRIPTION.length ()) == 0 ||
					Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory (), 0, DCIC_CONNECTOR_DESCRIPTION.length ()) == 0
				)
		)
		{
			OUT_CONN_VISIBLE.set (1L);
			if (OUT_FINDEX.compareTo (DCIC_CONNECTOR_DESCRIPTION)	== 0)
				DCIC_EXE.moveTo (OUTPUT_CONNECTOR_PROGRAM);
			else if (OUT_FINDEX.compareTo (MFC_CONNECTOR_DESCRIPTION)	== 0)
				MFC_EXE.moveTo (OUTPUT_CONNECTOR_PROGRAM);
			else if (OUT_FINDEX.compareTo (VFC_CONNECTOR_DESCRIPTION) == 0)
				VFC_EXE.moveTo (OUTPUT_CONNECTOR_PROGRAM);
			else if (OUT_FINDEX.compareTo (FSCSC_CONNECTOR_DESCRIPTION) == 0)
				FSCSC_EXE.moveTo (OUTPUT_CONNECTOR_PROGRAM);
			else if (OUT_FINDEX.compareTo (RMC_CONNECTOR_DESCRIPTION) == 0)
				RMC_EXE.moveTo (OUTPUT_CONNECTOR_PROGRAM);
		} else 
			OUT_CONN_VISIBLE.setZero ();
		ScrFactory.getGUIEnviroment().
			display(OUTPUTCONNECTOR).endDisplay();
		 
		// Cleared first because only the true case below sets it.
		INP_CTR_VISIBLE.setZero ();
		// The warning shows for ctree2 whatever the library, but for ctreej only when
		// CTREE_LIBRARY equals CTREE_LIBRARY_NAME. Any other library name leaves it hidden for
		// ctreej.
		if (Factory.cmp (IN_FINDEX.getMemory (), 0, 128, CTREE_STANDARD_CONNECTOR.getMemory (), 0, CTREE_STANDARD_CONNECTOR.length ()) == 0 ||
				(Factory.cmp (IN_FINDEX.getMemory (), 0, 128, CTREEJ_DESCRIPTION.getMemory (), 0, CTREEJ_DESCRIPTION.length ()) == 0 &&
				 CTREE_LIBRARY.compareTo(CTREE_LIBRARY_NAME) == 0)) {
			INP_CTR_VISIBLE.set (1L);
		}
		
		ScrFactory.getGUIEnviroment().
			display(INPUTCTREEWARNING).endDisplay();
		
		// Encryption fields appear only for the jisam description, tested separately for input and
		// output.
		if  (
				Factory.cmp (IN_FINDEX.getMemory (), 0, 128, JISAM_DESCRIPTION.getMemory (), 0, JISAM_DESCRIPTION.length ()) == 0
			)
		{
			INP_ENC_VISIBLE.set (1L);
		} else 
			INP_ENC_VISIBLE.setZero ();
		ScrFactory.getGUIEnviroment().
			display(INPUTENCRYPTION).endDisplay();

		if  (
			Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, JISAM_DESCRIPTION.getMemory (), 0, JISAM_DESCRIPTION.length ()) == 0
		)
		{
			OUT_ENC_VISIBLE.set (1L);
		} else 
			OUT_ENC_VISIBLE.setZero ();
		ScrFactory.getGUIEnviroment().
			display(OUTPUTENCRYPTION).endDisplay();
		return 0;
	}

	private final int INPUT_SELCHANGE() throws GotoException {
		// The lvl call on the 256 bytes at the field's offset runs before CHECK_CONTENT. That
		// makes any moveTo done for a connector format in SHOW_OPTIONAL_FIELDS the last write to
		// INPUT_CONNECTOR_PROGRAM.
		Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(), INPUT_CONNECTOR_PROGRAM.getOffset(), 256);
		// re-validate both file format selections
		CHECK_CONTENT ();
		return 0;
	}

	private final int OUTPUT_SELCHANGE() throws GotoException {
		// Same ordering as the input handler, applied to OUTPUT_CONNECTOR_PROGRAM.
		Factory.lvl(OUTPUT_CONNECTOR_PROGRAM.getMemory(), OUTPUT_CONNECTOR_PROGRAM.getOffset(), 256);
		// re-validate both file format selections
		CHECK_CONTENT ();
		return 0;
	}

	/**
	 * Reads the source and destination file formats from the combos, expands
	 * short format ids to their full descriptions and enables the Next button
	 * only when both formats are selected.
	 */
	private final int CHECK_CONTENT() throws GotoException {
		// Starts at 1, and either blank combo below clears it. Nothing sets it back to 1 before
		// the PBNEXT2 decision.
		FINDEX_OK.set (1L);
		ScrFactory.getGUIEnviroment().
			inquireControl(CBINPUT).
			getUsing (IN_FINDEX, "NO_TABLE").
			endInquire();
		// A blank input skips expansion and the write-back, leaving the combo as it was.
		if (Factory.cmp (IN_FINDEX.getMemory (), 0, 128, SPACES.getMemory (), 0, SPACES.length ()) == 0)
		{
			FINDEX_OK.setZero (); 
		} else 
		{
			// Short ids are matched after trailing spaces are trimmed. Unknown values, including
			// descriptions already expanded on an earlier pass, fall to default and stay
			// unchanged. For example, "rmc" padded with spaces trims to "rmc", and
			// RMC_CONNECTOR_DESCRIPTION is copied into IN_FINDEX.
			switch (Factory.rtrim (IN_FINDEX.toString ())) {
			case "ctree2" :
				Factory.cp (CTREE_STANDARD_CONNECTOR.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "ctreej" :
				Factory.cp (CTREEJ_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "fscsc" :
				Factory.cp (FSCSC_CONNECTOR_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "dci" :
				Factory.cp (CASEMAKER_DBMAKER_CONNECTOR.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "dcic" :
				Factory.cp (DCIC_CONNECTOR_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "easydb" :
				Factory.cp (EASYDB_BRIDGE_LABEL.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "jisam" :
				Factory.cp (JISAM_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "scanvision" :
				Factory.cp (SCANVISION_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "visionj" :
				Factory.cp (VISIONJ_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "scanmf" :
				Factory.cp (SCANMF_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "scanrm" :
				Factory.cp (SCANRM_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "mfc" :
				Factory.cp (MFC_CONNECTOR_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "vfc" :
				Factory.cp (VFC_CONNECTOR_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			case "rmc" :
				Factory.cp (RMC_CONNECTOR_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;	
			case "btrieve" :
				Factory.cp (BTRIEVE_DESCRIPTION.getMemory (), IN_FINDEX.getMemory (), 0, 128);
				break;
			default :
				break;
			}
			// Writes the value back so the combo shows the full description after expansion.
			ScrFactory.getGUIEnviroment().
				modifyControl(CBINPUT).
				modifyUsing (IN_FINDEX, "NO_TABLE").
				endModify();
		}
		ScrFactory.getGUIEnviroment().
			inquireControl(CBOUTPUT).
			getUsing (OUT_FINDEX, "NO_TABLE").
			endInquire();
		if (Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, SPACES.getMemory (), 0, SPACES.length ()) == 0) 
		{
			FINDEX_OK.setZero ();
		} else 
		{
			// The output list has no scanvision, scanmf or scanrm entries, so those ids in the
			// output combo are written back unchanged.
			switch(Factory.rtrim (OUT_FINDEX.toString())) {
			case "ctree2" :
				Factory.cp (CTREE_STANDARD_CONNECTOR.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "ctreej" :
				Factory.cp (CTREEJ_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "fscsc" :
				Factory.cp (FSCSC_CONNECTOR_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "dci" :
				Factory.cp (CASEMAKER_DBMAKER_CONNECTOR.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "dcic" :
				Factory.cp (DCIC_CONNECTOR_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "easydb" :
				Factory.cp (EASYDB_BRIDGE_LABEL.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "jisam" :
				Factory.cp (JISAM_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "mfc" :
				Factory.cp (MFC_CONNECTOR_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "visionj" :
				Factory.cp (VISIONJ_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "vfc" :
				Factory.cp (VFC_CONNECTOR_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			case "rmc" :
				Factory.cp (RMC_CONNECTOR_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;	
			case "btrieve" :
				Factory.cp (BTRIEVE_DESCRIPTION.getMemory (), OUT_FINDEX.getMemory (), 0, 128);
				break;
			default :
				break;
			}
			ScrFactory.getGUIEnviroment().
				modifyControl(CBOUTPUT).
				modifyUsing (OUT_FINDEX, "NO_TABLE").
				endModify();
		}		
		// Called only after both values are expanded, because its tests compare against full
		// descriptions. Otherwise a short id such as "vfc" would leave the connector field hidden.
		SHOW_OPTIONAL_FIELDS(); 			
		// PBNEXT2 is enabled only when neither combo was blank; library availability is not part
		// of this decision.
		if (FINDEX_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) 
		{
			ScrFactory.getGUIEnviroment().
			modifyControl(PBNEXT2).
			modifyEnabled(true).
			endModify();
		} else 
		{
			ScrFactory.getGUIEnviroment().
			modifyControl(PBNEXT2).
			modifyEnabled(false).
			endModify();
		}	
		return 0;
	}
	
	
	/**
	 * Checks that the file format of the combo identified by COMBO_ID can be
	 * used; otherwise FINDEX_OK is cleared and MESSAGGIO holds the reason.
	 * Also updates the visibility flags of the DCI and JDBC fields.
	 */
	private final int CHECK_FINDEX() throws GotoException {
		FINDEX_OK.set (1L);

		// Reset before any branch builds a message, so a passing check leaves MESSAGGIO in its
		// initial state.
		MESSAGGIO.defaultInitialize ();
		// Copies 128 bytes of the chosen combo value into FINDEX; any other COMBO_ID leaves FINDEX
		// as it was.
		switch (COMBO_ID.toint()) {
		case 101 :
			System.arraycopy (IN_FINDEX.getMemory (), 0, FINDEX.getMemory (), 0, 128);
			break;
		case 102 :
			System.arraycopy (OUT_FINDEX.getMemory (), 0, FINDEX.getMemory (), 0, 128);
			break;
		default :
			break;
		}
		// The labels are full description strings, so they match only after CHECK_CONTENT has
		// expanded short ids. An unexpanded id such as "mfc" reaches default and is tried as a
		// class name.
		switch (Factory.rtrim (FINDEX.toString ())) {
		case "c-tree RTG - Standard Interface (ctree2)" :
			if (CTREE_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
			{
				// Builds MESSAGGIO from the parts in array order: warning, environment hint,
				// CAUSED_BY_LABEL, then the stored exception text.
				MESSAGGIO.stringByte 
				(	new CobolVar [] {CTREE_LIBRARY_MISSING_WARNING, NEWLINE, CHECK_ENVIRONMENT_MESSAGE, DOUBLE_NEWLINE, CAUSED_BY_LABEL, NEWLINE, NO_CTREE_EXCEPTION},
					new CobolVar [] {null, null, null, null, null, null, null},
					new boolean [] {false, false, false, false, false, false, false},
					null, 
					false
				);
				FINDEX_OK.setZero ();
			}
			break;
		case "c-tree RTG - Java Interface (ctreej)" :	{
			// Fails only when both CTREE_AVAILABLE and CTREESTD_AVAILABLE are zero, since one
			// available library is enough. In that case the message lists both exception texts.
			if ((CTREE_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue 
					&& CTREESTD_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) )
			{
				MESSAGGIO.stringByte 
				(	new CobolVar [] {CTREE_LIBRARIES_MISSING_WARNING, NEWLINE, CHECK_ENVIRONMENT_MESSAGE, DOUBLE_NEWLINE, CAUSED_BY_LABEL, NEWLINE, NO_CTREE_EXCEPTION, NEWLINE, NO_CTREESTD_EXCEPTION},
					new CobolVar [] {null, null, null, null, null, null, null, null, null},
					new boolean [] {false, false, false, false, false, false, false, false, false},
					null, 
					false
				);
				FINDEX_OK.setZero ();
			}
			break;
			}
		case "CASEMaker DBMaker (dci)" :
		{
			if (DCI_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
			{
				MESSAGGIO.stringByte
				(	new CobolVar [] {DCI_LIBRARY_MISSING_WARNING, NEWLINE, CHECK_ENVIRONMENT_MESSAGE, DOUBLE_NEWLINE, CAUSED_BY_LABEL, NEWLINE, NO_DCI_EXCEPTION},
					new CobolVar [] {null, null, null, null, null, null, null},
						new boolean [] {false, false, false, false, false, false, false},
					null, 
					false
				);
				FINDEX_OK.setZero ();
			}
			// A separate check for the input combo only. With COMBO_ID 101 and DCI_JDBC_AVAILABLE
			// zero, FINDEX_OK drops to 0 even when DCI_AVAILABLE is 1; the output combo (102)
			// skips this check.
			if (COMBO_ID.theValue.lnUnscValue == COMBO_ID_101_NUMERIC.theValue.lnUnscValue &&
					DCI_JDBC_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
			{	
				MESSAGGIO.stringByte 
					(	new CobolVar [] {DCI_JDBC_MISSING_WARNING, NEWLINE, NO_TABLE_LIST_DRIVER_MSG, NEWLINE, DCI_JDBC_CHECK_MESSAGE},
						new CobolVar [] {null, null, null, null, null},
						new boolean [] {false, false, false, false, false},
						null, 
						false
					);		
					FINDEX_OK.setZero ();
			}
			break;
			}
		case "velteRa DCI File Connector (dcic)":
			{
			// Same two-step test as the dci case, with DCIC_AVAILABLE and NO_DCIC_EXCEPTION in
			// place of the dci pair.
			if (DCIC_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
				{
				MESSAGGIO.stringByte 
					(	new CobolVar [] {DCIC_DMAPI_MISSING_MSG, NEWLINE, CHECK_ENVIRONMENT_MESSAGE, DOUBLE_NEWLINE, CAUSED_BY_LABEL, NEWLINE, NO_DCIC_EXCEPTION},
						new CobolVar [] {null, null, null, null, null, null, null},
						new boolean [] {false, false, false, false, false, false, false},
						null, 
						false
					);
				FINDEX_OK.setZero ();
				}
			if (COMBO_ID.theValue.lnUnscValue == COMBO_ID_101_NUMERIC.theValue.lnUnscValue && 
					DCI_JDBC_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
			{	
				MESSAGGIO.stringByte 
					(	new CobolVar [] {DCI_JDBC_MISSING_WARNING, NEWLINE, NO_TABLE_LIST_DRIVER_MSG, NEWLINE, DCI_JDBC_CHECK_MESSAGE},
							new CobolVar [] {null, null, null, null, null},
						new boolean [] {false, false, false, false, false},
						null, 
						false
					);		
					FINDEX_OK.setZero ();
				}
			break;
			}
		// These formats need no runtime check and leave FINDEX_OK at 1.
		case "Micro Focus (com.veltera.io.ScanMF)" :
		case "RM/COBOL (com.veltera.io.ScanRMKF)" :
		case "velteRa c-tree File Connector (fscsc)" :
		case "velteRa Micro Focus File Connector (mfc)" :
		case "velteRa Vision File Connector (vfc)" :
		case "velteRa RM/COBOL File Connector (rmc)" :
		case "velteRa JISAM (jisam)" :
		case "velteRa DatabaseBridge (easydb)" :
		case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
		case "ACUCOBOL Vision - Java Interface (visionj)":
			break;
		case "Btrieve (btrieve)" :
			if (BTRIEVE_AVAILABLE.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) 
			{
				MESSAGGIO.stringByte 
				(	new CobolVar [] {BTRIEVE_LIBRARY_MISSING_WARNING, NEWLINE, CHECK_ENVIRONMENT_MESSAGE, DOUBLE_NEWLINE, CAUSED_BY_LABEL, NEWLINE, NO_BTRIEVE_EXCEPTION},
					new CobolVar [] {null, null, null, null, null, null, null},
					new boolean [] {false, false, false, false, false, false, false},
					null, 
					false
				);
				FINDEX_OK.setZero ();
			}
			break;
		// A FINDEX of all spaces trims to the empty string and counts as no selection, without a
		// message.
		case "" :
			FINDEX_OK.setZero (); 
			break;
		default :
			// any other format is taken as the name of a class that must be loadable
			try {					
					// Class.forName also initializes a class it finds, so that class's static
					// initializers run during this check. Only ClassNotFoundException is caught
					// here.
					Class.forName (FINDEX.toString ().trim ());
				} catch (ClassNotFoundException e) {
					EXCEPTION_OBJECT = e;
					MESSAGGIO.stringByte 	
					(	new CobolVar [] {CLASS_NOT_FOUND_WARNING, NEWLINE, CHECK_CLASSPATH_MESSAGE},
						new CobolVar [] {null, null, null},
						new boolean [] {false, false, false},
						null, 
						false
					);	
					// FINDEX_OK is 1 on entry to this branch, so subtracting 1 gives 0, the same
					// result as setZero in the other branches.
					FINDEX_OK.subFromMe (1L);
				}
			break;
		}

		// Reads IN_FINDEX and OUT_FINDEX directly, whichever combo was checked. The DCI fields
		// stay visible while either combo holds the dci or dcic description. For example, input
		// easydb with output dcic gives DCI_VISIBLE 1 and JDBC_VISIBLE 1.
		if (
			Factory.cmp (IN_FINDEX.getMemory (), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory (), 0, CASEMAKER_DBMAKER_CONNECTOR.length ()) != 0 
			&& Factory.cmp (IN_FINDEX.getMemory (), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory (), 0, DCIC_CONNECTOR_DESCRIPTION.length ()) != 0
			&& Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, CASEMAKER_DBMAKER_CONNECTOR.getMemory (), 0, CASEMAKER_DBMAKER_CONNECTOR.length ()) != 0 
			&& Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, DCIC_CONNECTOR_DESCRIPTION.getMemory (), 0, DCIC_CONNECTOR_DESCRIPTION.length ()) != 0
		)
		{
			DCI_VISIBLE.setZero ();
		} else 
			DCI_VISIBLE.set (1L);
		// The JDBC fields are visible when either combo holds the easydb description.
		if 
		(
			Factory.cmp (IN_FINDEX.getMemory (), 0, 128, EASYDB_BRIDGE_LABEL.getMemory (), 0, EASYDB_BRIDGE_LABEL.length ()) != 0
			&& Factory.cmp (OUT_FINDEX.getMemory (), 0, 128, EASYDB_BRIDGE_LABEL.getMemory (), 0, EASYDB_BRIDGE_LABEL.length ()) != 0
		) 
		{
			JDBC_VISIBLE.setZero ();
		} else 
			JDBC_VISIBLE.set (1L);
		
		return 0;
	}
}
