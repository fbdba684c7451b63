package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Wizard screen logic: file and folder pickers, the file list load for the chosen input index, and
 * the c-tree server setting.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	static final NumericVar $20$ = Factory.getNumLiteral(0L,1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L,1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L,1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L,1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(4L,1, 0, false);
	static final NumericVar $26$ = Factory.getNumLiteral(5L,1, 0, false);
	static final NumericVar $329$ = Factory.getNumLiteral(805L,3, 0, false);
	static final PicX $189$ = Factory.getStrLiteral("Windows 98");
	static final PicX $746$ = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
	static final PicX $621$ = Factory.getStrLiteral("mfc");
	static final PicX $647$ = Factory.getStrLiteral("com.veltera.io.ScanMF");
	static final PicX $618$ = Factory.getStrLiteral("rmc");
	static final PicX $190$ = Factory.getStrLiteral("Windows Me");
	static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $648$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final PicX $192$ = Factory.getStrLiteral("Windows 20");
	static final PicX $547$ = Factory.getStrLiteral("dcic");
	static final PicX $200$ = Factory.getStrLiteral("Windows 10");
	static final PicX $201$ = Factory.getStrLiteral("Windows 11");
	static final PicX $636$ = Factory.getStrLiteral("ctreej");
	static final PicX $616$ = Factory.getStrLiteral("file.connector.program.rmc");
	static final PicX $642$ = Factory.getStrLiteral("jisam");
	static final PicX $748$ = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
	static final PicX $619$ = Factory.getStrLiteral("file.connector.program.mfc");
	static final PicX $749$ = Factory.getStrLiteral("file.index.server");
	static final PicX $624$ = Factory.getStrLiteral("fscsc");
	static final PicX $191$ = Factory.getStrLiteral("Windows NT");
	static final PicX $747$ = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
	static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $195$ = Factory.getStrLiteral("Windows 7");
	static final PicX $198$ = Factory.getStrLiteral("Windows 8");
	static final PicX $197$ = Factory.getStrLiteral("Windows Se");
	static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $750$ = Factory.getStrLiteral("@");
	static final PicX $193$ = Factory.getStrLiteral("Windows XP");
	static final PicX $188$ = Factory.getStrLiteral("Windows 95");
	/**
	 * Opens the picker for the current wizard step. Steps 2 and 4 to 8 each seed the start folder
	 * from their own field. Any other step opens no box, copies nothing back and returns 0.
	 */
	private final int BROWSE_FOLDER() throws GotoException {
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// The picker fields are cleared first, so a step that sets no filter gets a blank filter.
		switch(CURRENT_STEP.toint()){
		case 8:
		// Only the first 128 bytes of each source field seed the start folder, since the target
		// holds 128.
		W_LOGFILE.getMemory().copy(22394, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, 
				new Object[] { $24$.byVal(), OPENSAVE_DATA.byRef() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
			break;
		case 7:
		ISS_DIR.getMemory().copy(11402, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
		Factory.cp($748$.getMemory(), OPNSAV_FILTERS.getMemory(), 1352, 512);
			GET_DIRECTORY();
			break;
		case 6:
		OUTPUT_DIR.getMemory().copy(11146, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			GET_DIRECTORY();
			break;
		case 5:
		INPUT_DIR.getMemory().copy(10634, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			GET_DIRECTORY();
			break;
		case 4:
		EFD_DIR.getMemory().copy(11658, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
		Factory.cp($747$.getMemory(), OPNSAV_FILTERS.getMemory(), 1352, 512);
			GET_DIRECTORY();
			break;
		case 2:
		/* IF */ if (CONTROL_ID.tolong()== $329$.theValue.lnUnscValue) {
		INPUT_CONNECTOR_PROGRAM.getMemory().copy(21566, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			} else {
		OUTPUT_CONNECTOR_PROGRAM.getMemory().copy(21822, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			}
			/* IF */ if (OPERATING_SYSTEM.compareTo($191$) == 0 || 
			    OPERATING_SYSTEM.compareTo($188$) == 0 || 
			    OPERATING_SYSTEM.compareTo($189$) == 0 || 
			    OPERATING_SYSTEM.compareTo($190$) == 0 || 
			    OPERATING_SYSTEM.compareTo($192$) == 0 || 
			    OPERATING_SYSTEM.compareTo($193$) == 0 || 
			    OPERATING_SYSTEM.compareTo($194$) == 0 || 
			    OPERATING_SYSTEM.compareTo($196$) == 0 || 
			    OPERATING_SYSTEM.compareTo($195$) == 0 || 
			    OPERATING_SYSTEM.compareTo($197$) == 0 || 
			    OPERATING_SYSTEM.compareTo($198$) == 0 || 
			    OPERATING_SYSTEM.compareTo($199$) == 0 || 
			    OPERATING_SYSTEM.compareTo($200$) == 0 || 
			    OPERATING_SYSTEM.compareTo($201$) == 0) {
			Factory.cp($746$.getMemory(), OPNSAV_FILTERS.getMemory(), 1352, 512);
			}
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, 
				new Object[] { $23$.byVal(), OPENSAVE_DATA.byRef() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
			break;
		}
		/* IF */ if (RETURN_CODE.tolong() > $20$.theValue.lnUnscValue) {
		switch(CURRENT_STEP.toint()){
		case 8:
		// The copy back writes 256 bytes, twice the 128 bytes used to seed the start folder.
		OPNSAV_FILENAME.getMemory().copy(1002, W_LOGFILE.getMemory(), 22394, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
			break;
		case 7:
		OPNSAV_FILENAME.getMemory().copy(1002, ISS_DIR.getMemory(), 11402, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			break;
		case 6:
		OPNSAV_FILENAME.getMemory().copy(1002, OUTPUT_DIR.getMemory(), 11146, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFOUTDIR).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
		// The output folder feeds two entry fields, and a successful pick enables PBNEXT7.
		ScrFactory.getGUIEnviroment().modifyControl(EFCTROUT).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			break;
		case 5:
		OPNSAV_FILENAME.getMemory().copy(1002, INPUT_DIR.getMemory(), 10634, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFINPDIR).modifyUsing(INPUT_DIR, "NO_TABLE").endModify();
			// The file list is rebuilt only after a new input folder was picked. ACCEPT_CONTROL
			// and CONTROL_ID are set only on that path.
			LOAD_FILE_LIST();
		ACCEPT_CONTROL.set(4L);
		CONTROL_ID.set(1001L);
			break;
		case 4:
		OPNSAV_FILENAME.getMemory().copy(1002, EFD_DIR.getMemory(), 11658, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			break;
		case 2:
		/* IF */ if (CONTROL_ID.tolong()== $329$.theValue.lnUnscValue) {
		OPNSAV_FILENAME.getMemory().copy(1002, INPUT_CONNECTOR_PROGRAM.getMemory(), 21566, 256);
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
			} else {
		OPNSAV_FILENAME.getMemory().copy(1002, OUTPUT_CONNECTOR_PROGRAM.getMemory(), 21822, 256);
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
			}
			break;
		}
		}
		return 0;
	}
	/**
	 * Uses whatever start folder and filter the caller left in OPENSAVE_DATA.
	 */
	private final int GET_DIRECTORY() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, 
				new Object[] { $25$.byVal(), OPENSAVE_DATA.byRef() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}
	/**
	 * Cuts file.index.server at the first "@" and stores the result back in the environment. If
	 * the value cannot be read, the exception is kept and nothing changes.
	 */
	private final int CTREE_FORCE_LOCALHOST() throws GotoException {
		try {
			CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(), true));
		} catch(AcceptException e) {
		        EXCEPTION_OBJECT = e;
			return 0;
		}
		AT_INDEX.defaultInitialize();
		// count the characters before "@" and blank out the rest
		CTREE_SERVER.inspectByte(new NumericVar[]{AT_INDEX}, new int[]{4}, 
			new CobolVar[]{null}, new CobolVar[]{$750$}, new CobolVar[]{null}, new boolean[]{false});
		// Blanks from 1-based position AT_INDEX+1 to the end. Example: "abc@xyz" gives AT_INDEX 3,
		// so positions 4 onward become spaces, leaving "abc". With no "@", the tally covers the
		// whole field.
		Factory.subMv(Factory.SPACE, CTREE_SERVER, 
			(int)(AT_INDEX.theValue.lnUnscValue+$22$.theValue.lnUnscValue), 0, true);
		Factory.setEnv(new String[]{$749$.toString()}, 
			new String[]{CTREE_SERVER.toString()});
		return 0;
	}
	/**
	 * Clears the selection count, keeps a copy of the input folder, and loads the list for the
	 * selected index type.
	 */
	private final int LOAD_FILE_LIST() throws GotoException {
		SEL_COUNT.setZero();
		INPUT_DIR.getMemory().copy(10634, INPUT_DIR_BK.getMemory(), 10890, 256);
		try {
			// This call (5, 4) is paired with the (5, 1) call at the end. If anything in between
			// throws, the closing call is never made.
			RETURN_CODE.set(Factory.call("W$MOUSE", null, 
				new Object[] { $26$.byVal(), $25$.byVal() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Matches the trimmed display label exactly. Any change to a label must be made here as
		// well.
		switch(Factory.rtrim(IN_FINDEX.toString())){
			case "velteRa c-tree File Connector (fscsc)":
				Factory.cp($624$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "c-tree RTG - Standard Interface (ctree2)":
				Factory.cp($714$.getMemory(), FINDEX.getMemory(), 4667, 128);
				// The c-tree variants rewrite the server setting before the files are scanned.
				CTREE_FORCE_LOCALHOST();
				LOAD_DISC_FILES();
				break;
			case "c-tree RTG - Java Interface (ctreej)":
				Factory.cp($636$.getMemory(), FINDEX.getMemory(), 4667, 128);
				CTREE_FORCE_LOCALHOST();
				LOAD_DISC_FILES();
				break;
			case "velteRa DatabaseBridge (easydb)":
				Factory.cp($640$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DB_TABLES();
				break;
			case "velteRa DCI File Connector (dcic)":
				Factory.cp($547$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DB_TABLES();
				break;
			case "velteRa Vision File Connector (vfc)":
				Factory.cp($615$.getMemory(), FINDEX.getMemory(), 4667, 128);
				// The connector variants publish the chosen connector program in the environment
				// before the scan.
				Factory.setEnv(new String[]{$613$.toString()}, 
					new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				LOAD_DISC_FILES();
				break;
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
				Factory.cp($631$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "ACUCOBOL Vision - Java Interface (visionj)":
				Factory.cp($632$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "CASEMaker DBMaker (dci)":
				Factory.cp($546$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DB_TABLES();
				break;
			case "velteRa Micro Focus File Connector (mfc)":
				Factory.cp($621$.getMemory(), FINDEX.getMemory(), 4667, 128);
				Factory.setEnv(new String[]{$619$.toString()}, 
					new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				LOAD_DISC_FILES();
				break;
			case "Micro Focus (com.veltera.io.ScanMF)":
				Factory.cp($647$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "velteRa RM/COBOL File Connector (rmc)":
				Factory.cp($618$.getMemory(), FINDEX.getMemory(), 4667, 128);
				Factory.setEnv(new String[]{$616$.toString()}, 
					new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				LOAD_DISC_FILES();
				break;
			case "RM/COBOL (com.veltera.io.ScanRMKF)":
				Factory.cp($648$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "velteRa JISAM (jisam)":
				Factory.cp($642$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "Btrieve (btrieve)":
				Factory.cp($634$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			default:
				// An unknown label is used as the index type itself, up to its first 128 bytes.
				IN_FINDEX.getMemory().copy(4283, FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
		}
		UPDATE_SEL_LABEL();
		/* IF */ if (GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(false).endModify();
		} else {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(true).endModify();
		}
		/* IF */ if (SEL_COUNT.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		} else {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		}
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, 
				new Object[] { $26$.byVal(), $22$.byVal() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX OPERATING_SYSTEM;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private NumericVar CURRENT_STEP;
	private PicX IN_FINDEX;
	private PicX FINDEX;
	private PicX INPUT_DIR;
	private PicX INPUT_DIR_BK;
	private PicX OUTPUT_DIR;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private NumericVar GD_LAST_ROW;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	private NumericVar SEL_COUNT;
	private NumericVar AT_INDEX;
	private PicX W_LOGFILE;
	private PicX CTREE_SERVER;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl EFEFDDIR;
	private BaseGUIControl EFINPDIR;
	private BaseGUIControl PBALL;
	private BaseGUIControl PBNONE;
	private BaseGUIControl PBNEXT5;
	private BaseGUIControl EFCTROUT;
	private BaseGUIControl EFOUTDIR;
	private BaseGUIControl PBNEXT7;
	private BaseGUIControl EFISSDIR;
	private BaseGUIControl EF_LOG;
}
