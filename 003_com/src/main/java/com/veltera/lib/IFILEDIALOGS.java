/*
 * Shows a Windows open, save or folder-picker dialog through COM via JNA, driven by a one-digit op
 * code and a 1120-byte parameter block that the caller passes by reference. call links the two
 * arguments, and perform runs MAIN. MAIN copies the block into OPENSAVE-DATA, picks open or save
 * mode and the option flags, and hands off to SHOW_DIALOG. SHOW_DIALOG sets the title, file name,
 * extension, filters and starting folder, shows the dialog, and writes the chosen path and base
 * name back into the block before MAIN copies it out. The selected-item array, its count and the
 * current index stay in fields between calls, so op code 7 walks a multiple selection made by an
 * earlier op code 5 or 6. main runs the program as a standalone run unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.dialog.jna.FileOpenDialog;
import com.veltera.lib.dialog.jna.FileSaveDialog;
import com.veltera.lib.dialog.jna.IFileOpenDialog;
import com.veltera.lib.dialog.jna.IFileSaveDialog;
import com.veltera.lib.dialog.jna.ShTypes;
import com.veltera.lib.dialog.jna.Shell32;
import com.veltera.lib.dialog.jna.ShellItem;
import com.veltera.lib.dialog.jna.ShellItemArray;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.COM.COMUtils;
import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.Ole32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IFILEDIALOGS implements IsResident, VelteraCall,VelteraClass {
	/**
	 * Command-line arguments, stored both here and in the runtime factory's shared gArgs by
	 * _setCommandLineArgs.
	 */
	String[] gArgs;

	public static final String[] $comp_flags$ = {"IFILEDIALOGS", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = {115, 114, 115, 114, 115, 121, 115, 117, 115, 120, 118, 118, 115, 114, 115, 118,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Ensures that finalize runs programFinalize at most once, however many times finalize is
	 * invoked.
	 */
	private boolean atProgramEnd = true;

	public IFILEDIALOGS() {
	}

	/**
	 * Always returns null, so main's first call passes null arguments and call then links neither
	 * linkage item.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {

		Factory.get().gArgs = this.gArgs = gArgs;
		return null;
	}

	/** Preloads the runtime classes. */
	public static void _preload() {
		Factory.preload();
	}

	public static void main(String [] args) {
		Object[] argv = args;
		ScreenUtility.getGuiFactory();
		VelteraCall program = new IFILEDIALOGS();
		Object[] callArgs = ((IFILEDIALOGS) program)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Only the first pass through the loop checks the program version; runs restarted by
		// NewRunUnitException skip that check.
		boolean firstRun = true;
		while (true) {
			int exitCode;
			try {
				if (firstRun) {
					Version.checkVersion((VelteraClass) program);
				}
				_preload();
				// The program object actually called is whatever activeCallsPush returns, so it
				// replaces the local reference.
				program = Factory.activeCallsPush(program, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'IFILEDIALOGS' {");
				}
				// The program's return value (RETURN-CODE, 1 or -1 for this program) becomes the
				// process exit code.
				exitCode = ((CobolVar) program.call(callArgs)).toint();
			} catch (NewRunUnitException e) {
				// start a new run unit with the requested program
				Factory.activeCallsPop();
				// A new run unit replaces both the program and its arguments, and the loop starts
				// again without exiting.
				program = e.call;
				callArgs = argv = e.argv;
				firstRun = false;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					currLog.info(writer.toString());
				}
				ErrorBox.show(e);
				// An uncaught throwable is logged with its stack trace when a current log exists,
				// reported through ErrorBox, and turned into exit code 255.
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'IFILEDIALOGS' }");
				}
			}
			// Every path that does not continue the loop reaches these two lines, so the loop
			// repeats only for a new run unit.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

	@Override
	public int velteraVersion() {
		return 1145;
	}

	@Override
	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {}

	@Override
	public void finalize() {
		// programFinalize runs only on the first finalize, because the flag is cleared right
		// after.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}


	/** 08*/ private byte[] RETURN_CODE_MEM    =    Factory.getMem(8); // used 8
	/** 08*/ private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, /*packedDecimal*/false, /*signed*/false); 
	/** 02*/ private byte[] TRANSACTION_STATUS_MEM    =    Factory.getMem(2); // used 2
	/** 02*/ private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false); 
	private Throwable EXCEPTION_OBJECT;
	/** 1120*/ private byte[] OPENSAVE_DATA_MEM    =    Factory.getMem(1120); // used 1120
	/** 1120*/ private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_MEM, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false); 
	/** 256*/ private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME", false, false); 
	/** 2*/ private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, ZERO_LIT, null, null, "OPNSAV-FLAGS", false, 4, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/** 12*/ private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false); 
	/** 80*/ private PicX OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE", false, false); 
	/** 512*/ private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null, "OPNSAV-FILTERS", false, false); 
	/** 2*/ private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, ZERO_LIT, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/** 128*/ private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false); 
	/** 128*/ private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null, "OPNSAV-BASENAME", false, false); 
	/**
	 * HRESULT of the most recent COM call; each step stores it here and passes it to
	 * COMUtils.checkRC, which throws when it signals failure.
	 */
	private WinNT.HRESULT HR;
	private PointerByReference PDIALOG;
	/**
	 * FOD and FSD hold the open or save dialog of the current call, depending on OPEN-SAVE.
	 */
	private FileOpenDialog FOD;
	private FileSaveDialog FSD;
	private PointerByReference PSIFOLDER;
	private PointerByReference PITEMS;
	private PointerByReference PITEM;
	private IntByReference PCOUNT;
	/**
	 * The open dialog's selected items, kept after the call returns so that op code 7 can read
	 * further entries.
	 */
	private ShellItemArray SIA;
	private ShellItem SI;
	private PointerByReference PWSZFILEPATH;
	private Guid.REFIID RIID;
	private File OBJ_FILE;
	/** 05*/ private byte[] ITEMS_COUNT_MEM    =    Factory.getMem(5); // used 5
	/** 05*/ private NumericVar ITEMS_COUNT = Factory.getVarDisplayAcu(ITEMS_COUNT_MEM, 0, 5, false, ZERO_LIT, null, null, "ITEMS-COUNT", false, 5, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/** 05*/ private byte[] OPTIONS_MEM    =    Factory.getMem(5); // used 5
	/** 05*/ private NumericVar OPTIONS = Factory.getVarDisplayAcu(OPTIONS_MEM, 0, 5, false, ZERO_LIT, null, null, "OPTIONS", false, 5, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/** 04*/ private byte[] IDX_OF_MEM    =    Factory.getMem(4); // used 4
	/** 04*/ private NumericVar IDX_OF = Factory.getVarInt(IDX_OF_MEM, 0, 4, false, null, null, null, "IDX-OF", false, 10, 0, true, /*packedDecimal*/false, /*signed*/false); 
	private String FILENAME_STRING;
	/** 04*/ private byte[] NFILETYPES_MEM    =    Factory.getMem(4); // used 4
	/** 04*/ private NumericVar NFILETYPES = Factory.getVarDisplayAcu(NFILETYPES_MEM, 0, 4, false, null, null, null, "NFILETYPES", false, 4, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/**
	 * Filter pairs built by BUILD_FILTERS; their count is in NFILETYPES.
	 */
	private ShTypes.COMDLG_FILTERSPEC[] FILETYPES;
	/**
	 * FILTER-NAME and FILTER-SPEC start with zero bytes of storage and receive each unstrung
	 * filter field.
	 */
	private byte[] FILTER_NAME_MEM    =    Factory.getMem(0); // used 0
	private PicX FILTER_NAME = Factory.getVarXAnyLength(FILTER_NAME_MEM, 0, 0, false, null, null, null, "FILTER-NAME", false, false); 
	private byte[] FILTER_SPEC_MEM    =    Factory.getMem(0); // used 0
	private PicX FILTER_SPEC = Factory.getVarXAnyLength(FILTER_SPEC_MEM, 0, 0, false, null, null, null, "FILTER-SPEC", false, false); 
	/** 01*/ private byte[] OPEN_SAVE_MEM    =    Factory.getMem(1); // used 1
	/** 01*/ private PicX OPEN_SAVE = Factory.getVarAlphanum(OPEN_SAVE_MEM, 0, 1, false, null, null, null, "OPEN-SAVE", false, false); 
	/** 04*/ private byte[] I_MEM    =    Factory.getMem(4); // used 4
	/** 04*/ private NumericVar I = Factory.getVarDisplayAcu(I_MEM, 0, 4, false, null, null, null, "I", false, 4, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/** 04*/ private byte[] FIL_IDX_MEM    =    Factory.getMem(4); // used 4
	/** 04*/ private NumericVar FIL_IDX = Factory.getVarDisplayAcu(FIL_IDX_MEM, 0, 4, false, null, null, null, "FIL-IDX", false, 4, 0, false, /*packedDecimal*/false, /*signed*/false); 
	/** 04*/ private byte[] STR_PTR_MEM    =    Factory.getMem(4); // used 4
	/** 04*/ private NumericVar STR_PTR = Factory.getVarDisplayAcu(STR_PTR_MEM, 0, 4, false, null, null, null, "STR-PTR", false, 4, 0, false, /*packedDecimal*/false, /*signed*/false); 
		/** 01*/ public byte[] LK_OP_CODE$0 = null;
		/** 01*/ public NumericVar LK_OP_CODE = Factory.getVarDisplayAcu(LK_OP_CODE$0, 0, 1, false, null, null, null, "LK-OP-CODE", false, 1, 0, false, /*packedDecimal*/false, /*signed*/false); 
		/** 1120*/ public byte[] LK_OPENSAVE_DATA$0 = null;
		/** 1120*/ public PicX LK_OPENSAVE_DATA = Factory.getVarAlphanum(LK_OPENSAVE_DATA$0, 0, 1120, false, null, null, null, "LK-OPENSAVE-DATA", false, false); 

	static final NumericVar NEG_ONE_LIT = Factory.getNumLiteral(-1L, 1, 0, false);  // Literal value
	static final PicX PIPE_LIT = Factory.getStrLiteral("|");  // Literal value
	static final PicX ALL_FILES_LIT = Factory.getStrLiteral("*.*");  // Literal value
	static final PicX SPACE_LIT = Factory.getFigurativeSpace();  // Literal value
	static final PicX NUL_LIT = Factory.getStrLiteral(new byte[] {0});  // Literal value
	
	static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);  // Literal value
	static final PicX SAVE_LIT = Factory.getStrLiteral("S");  // Literal value
	static final NumericVar ONE_LIT = Factory.getNumLiteral(1L, 1, 0, false);  // Literal value
	static final NumericVar TWO_LIT = Factory.getNumLiteral(2L, 1, 0, false);  // Literal value
	static final NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);  // Literal value
	static final PicX OPEN_LIT = Factory.getStrLiteral("O");  // Literal value
	/**
	 * Serves both as the multi-select option value and as the length of OPNSAV-FILTERS, which
	 * bounds the filter parsing loop.
	 */
	static final NumericVar LIMIT_512_LIT = Factory.getNumLiteral(512L, 3, 0, false);  // Literal value
	static final NumericVar SIX_LIT = Factory.getNumLiteral(6L, 1, 0, false);  // Literal value
	static final PicX STAR_LIT = Factory.getStrLiteral("*");  // Literal value
	/**
	 * Option value used for the folder-picking op codes 4 and 6.
	 */
	static final NumericVar THIRTY_TWO_LIT = Factory.getNumLiteral(32L, 2, 0, false);  // Literal value

	//---- MAIN/ENTRY PROGRAM DEFINITION ----------------------------------------
	@Override
	public Object call(Object[] actualArgs) 
	{
		Version.checkVersion(this);
		// With two or more arguments the default case links the data block and then falls through
		// to link the op code. With one argument only the op code is linked, and with none nothing
		// is linked.
		switch (actualArgs==null ? 0: actualArgs.length) {
		case 0:
			break;
		default: // link both LINKAGE items
			LK_OPENSAVE_DATA.link((CobolVar) actualArgs[1]);
		case 1:
			LK_OP_CODE.link((CobolVar) actualArgs[0]);
		}

		try {
			// MAIN always ends by throwing GobackException, so the later paragraphs in the range
			// are not reached through fall-through from this call.
			perform(1,6);
		} catch(GobackException goback) {
			// A goback without a return value falls through to return RETURN-CODE.
			if (goback.getReturnValue() != null) {
				CobolVar retValue = goback.getReturnValue();
				return retValue;
			}
		} catch(Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}

	//---- PROGRAM MODULES ----------------------------------------
	@Override
	public void perform(int paraFrom,int paraTo) {
		// Paragraph dispatcher: it enters at paraFrom, falls through the following cases until
		// paraTo has run, and restarts at the target of a GotoException.
		boolean doMore = true;
		while (doMore){
			try {
				switch (paraFrom) {             
				case 1: paraFrom = MAIN(); if (paraTo == 1) {doMore = false; break;}
				case 2: paraFrom = SHOW_DIALOG(); if (paraTo == 2) {doMore = false; break;}
				case 3: paraFrom = GET_DEFFOLDER_INSTANCE(); if (paraTo == 3) {doMore = false; break;}
				case 4: paraFrom = BUILD_FILTERS(); if (paraTo == 4) {doMore = false; break;}
				case 5: paraFrom = GET_NEXT_FILENAME(); if (paraTo == 5) {doMore = false; break;}
				case 6: paraFrom = RETRIEVE_FILE_BASE_NAME(); if (paraTo == 6) {doMore = false; break;}
				}
				doMore = false;
			} catch (GotoException ge) {
				paraFrom = ge.parNum;
			} catch (ExitSectionException ese) {
				doMore = false;
			}
		}
	}

	/**
	 * OPENSAVE-DATA layout by byte offset: file name 0-255, flags 256-257, default extension
	 * 258-269, title 270-349, filters 350-861, default filter 862-863, default directory 864-991,
	 * base name 992-1119. SHOW_DIALOG compares these ranges using the same literal offsets, so
	 * changing the layout means changing those offsets as well.
	 */
	private int MAIN() throws GotoException {

		// Only the first 0x460 (1120) bytes of the parameter block are copied into OPENSAVE-DATA,
		// and the copy starts at the linked item's own offset. The caller must pass at least that
		// many bytes.
		System.arraycopy(LK_OPENSAVE_DATA.getMemory(), ((LK_OPENSAVE_DATA.getOffset() + 1)-1), OPENSAVE_DATA.getMemory(), 0, (0x460));

		// The caller's OPNSAV-FLAGS reach SetOptions for op codes 2 and 3; the other op codes
		// set their own options below.
		OPTIONS.defaultInitialize();
		OPNSAV_FLAGS.moveTo(OPTIONS);

		// For op codes 4, 5, 6 and 8, OPTIONS.set replaces the caller's flags instead of adding to
		// them. For example, op code 5 with caller flags 2 shows the dialog with options 512, not
		// 514.
		switch (LK_OP_CODE.toint()) {
		case 2:
			Factory.cp(OPEN_LIT.getMemory(), OPEN_SAVE.getMemory(), 0);

			SHOW_DIALOG();
			break;
		case 3:
			Factory.cp(SAVE_LIT.getMemory(), OPEN_SAVE.getMemory(), 0);

			SHOW_DIALOG();
			break;
		case 4:
			Factory.cp(OPEN_LIT.getMemory(), OPEN_SAVE.getMemory(), 0);

			// FOS_PICKFOLDERS
			OPTIONS.set(THIRTY_TWO_LIT.theValue.lnUnscValue, 0, false, false);

			SHOW_DIALOG();
			break;
		case 5:
			Factory.cp(OPEN_LIT.getMemory(), OPEN_SAVE.getMemory(), 0);

			// FOS_ALLOWMULTISELECT
			OPTIONS.set(LIMIT_512_LIT.theValue.lnUnscValue, 0, false, false);

			SHOW_DIALOG();
			break;
		case 6:
			Factory.cp(OPEN_LIT.getMemory(), OPEN_SAVE.getMemory(), 0);

			// FOS_PICKFOLDERS + FOS_ALLOWMULTISELECT
			OPTIONS.set(THIRTY_TWO_LIT.theValue.lnUnscValue+LIMIT_512_LIT.theValue.lnUnscValue, 0, false, false);

			SHOW_DIALOG();
			break;
		case 7:
			// next file of a multiple selection
			FIL_IDX.addToMe(ONE_LIT.theValue.lnUnscValue);

			// Op code 7 does not reset OPEN-SAVE or FIL-IDX. It relies on SIA and ITEMS-COUNT left
			// by an earlier op code 5 or 6 call on this same instance, and FIL-IDX was set to 0 by
			// that call's SHOW_DIALOG.
			GET_NEXT_FILENAME();
			break;
		case 8:
			Factory.cp(SAVE_LIT.getMemory(), OPEN_SAVE.getMemory(), 0);

			// FOS_OVERWRITEPROMPT
			OPTIONS.set(TWO_LIT.theValue.lnUnscValue, 0, false, false);

			SHOW_DIALOG();
			break;
		default:
			// An unknown op code returns -1 without copying anything back to the caller.
			RETURN_CODE.set(NEG_ONE_LIT);

			throw GobackException.go;
		}

		// Reached only when no GobackException was thrown earlier; paths that return -1 leave the
		// caller's block as it was passed in.
		System.arraycopy(OPENSAVE_DATA.getMemory(), 0, LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), (0x460));

		RETURN_CODE.set(ONE_LIT);

		throw GobackException.go;
	}

	private int SHOW_DIALOG() throws GotoException {

		try
		{
			// A new dialog's results are read starting from item 0; op code 7 advances from there.
			FIL_IDX.setZero();

			// COM must be initialised on this thread before CoCreateInstance; a failing HRESULT
			// here is caught below and returns -1.
			HR=Ole32.INSTANCE.CoInitializeEx(null, 2);

			COMUtils.checkRC(HR);

			PDIALOG=new PointerByReference();

			// OPEN-SAVE is always "S" or "O" when MAIN reaches this paragraph, and it chooses
			// which dialog class is created and, in every following step, which object is used.
			if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
				HR=Ole32.INSTANCE.CoCreateInstance(IFileSaveDialog.CLSID_FILESAVEDIALOG, null, 1, IFileSaveDialog.IID_IFILESAVEDIALOG, PDIALOG);
			else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
				HR=Ole32.INSTANCE.CoCreateInstance(IFileOpenDialog.CLSID_FILEOPENDIALOG, null, 1, IFileOpenDialog.IID_IFILEOPENDIALOG, PDIALOG);

			COMUtils.checkRC(HR);

			if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
			{
				FSD=new FileSaveDialog(PDIALOG.getValue());

				HR=FSD.SetOptions(OPTIONS.toint());
			} else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
			{
				FOD=new FileOpenDialog(PDIALOG.getValue());

				HR=FOD.SetOptions(OPTIONS.toint());
			}

			COMUtils.checkRC(HR);

			// A caller who leaves a field all spaces skips that step, so the dialog keeps its own
			// default for that setting.
			if ( ( Factory.cmp( OPNSAV_TITLE.getMemory(), 270, 80, SPACE_LIT.getMemory(), 0, SPACE_LIT.length() ) != 0 ) ) 
			{
				if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
					HR=FSD.SetTitle(new com.sun.jna.WString(Functions.trimr(OPNSAV_TITLE).toString()));
				else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
					HR=FOD.SetTitle(new com.sun.jna.WString(Functions.trimr(OPNSAV_TITLE).toString()));

				COMUtils.checkRC(HR);
			}

			if ( ( Factory.cmp( OPNSAV_FILENAME.getMemory(), 0, 256, SPACE_LIT.getMemory(), 0, SPACE_LIT.length() ) != 0 ) ) 
			{
				OBJ_FILE=new File(OPNSAV_FILENAME.toString());

				// a path in the file name also gives the initial folder
				if ( ( OBJ_FILE.getParent() != null ) ) 
				{
					OPNSAV_FILENAME.set(OBJ_FILE.getName());

					OPNSAV_DEFAULT_DIR.set(OBJ_FILE.getParent());
				}

				if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
					HR=FSD.SetFileName(new com.sun.jna.WString(Functions.trimr(OPNSAV_FILENAME).toString()));
				else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
					HR=FOD.SetFileName(new com.sun.jna.WString(Functions.trimr(OPNSAV_FILENAME).toString()));

				COMUtils.checkRC(HR);
			}

			if ( ( Factory.cmp( OPNSAV_DEFAULT_EXT.getMemory(), 258, 12, SPACE_LIT.getMemory(), 0, SPACE_LIT.length() ) != 0 ) ) 
			{
				if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
					HR=FSD.SetDefaultExtension(new com.sun.jna.WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
				else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
					HR=FOD.SetDefaultExtension(new com.sun.jna.WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));

				COMUtils.checkRC(HR);
			}

			// folder pickers (op codes 4 and 6) take no filters
			if ( Factory.cmp( OPNSAV_FILTERS.getMemory(), 350, 512, SPACE_LIT.getMemory(), 0, SPACE_LIT.length() ) != 0 && 
					LK_OP_CODE.tolong() != FOUR_LIT.theValue.lnUnscValue &&
					LK_OP_CODE.tolong() != SIX_LIT.theValue.lnUnscValue ) 
			{
				// BUILD_FILTERS fills FILETYPES and NFILETYPES, which SetFileTypes reads
				// immediately afterwards.
				BUILD_FILTERS();

				if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
					HR=FSD.SetFileTypes(NFILETYPES.toint(), FILETYPES);
				else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
					HR=FOD.SetFileTypes(NFILETYPES.toint(), FILETYPES);

				// The caller's default filter number is passed through unchanged; the Windows file
				// dialog counts file types from 1.
				if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
					HR=FSD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
				else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
					HR=FOD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());

				COMUtils.checkRC(HR);
			}

			if ( ( Factory.cmp( OPNSAV_DEFAULT_DIR.getMemory(), 864, 128, SPACE_LIT.getMemory(), 0, SPACE_LIT.length() ) != 0 ) ) 
			{
				// Any failure inside GET_DEFFOLDER_INSTANCE is stored in EXCEPTION-OBJECT rather
				// than rethrown, so this paragraph carries on to SetFolder.
				GET_DEFFOLDER_INSTANCE();

				if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
					HR=FSD.SetFolder(PSIFOLDER.getValue());
				else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
					HR=FOD.SetFolder(PSIFOLDER.getValue());

				COMUtils.checkRC(HR);
			}

			// Show blocks until the user closes the dialog, owned by the current foreground
			// window. Cancelling returns a failing HRESULT, so checkRC throws and the call ends
			// with -1.
			if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
				HR=FSD.Show(User32.INSTANCE.GetForegroundWindow());
			else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
				HR=FOD.Show(User32.INSTANCE.GetForegroundWindow());

			COMUtils.checkRC(HR);

			// The save dialog yields one item straight into PITEM. The open dialog yields an item
			// array, and GET_NEXT_FILENAME fills PITEM from it before the path is read.
			if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
			{
				PITEM=new PointerByReference();

				HR=FSD.GetResult(PITEM);
			} else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
			{
				PITEMS=new PointerByReference();

				HR=FOD.GetResults(PITEMS);
			}

			COMUtils.checkRC(HR);

			if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
				RETRIEVE_FILE_BASE_NAME();
			else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
			{
				SIA=new ShellItemArray(PITEMS.getValue());

				PCOUNT=new IntByReference();

				HR=SIA.GetCount(PCOUNT);

				COMUtils.checkRC(HR);

				// The selection count becomes the upper bound that GET_NEXT_FILENAME checks on
				// this call and on later op code 7 calls.
				ITEMS_COUNT.set(PCOUNT.getValue());

				GET_NEXT_FILENAME();
			}

			// The dialog is released only after its results have been read; SIA remains in its
			// field for op code 7.
			if (OPEN_SAVE.compareTo(SAVE_LIT) == 0) 
				FSD.Release();
			else if (OPEN_SAVE.compareTo(OPEN_LIT) == 0) 
				FOD.Release();
		}
		catch(Exception ex)
		{
			// Any exception in the steps above, including a failed HRESULT from checkRC, ends the
			// call with RETURN-CODE -1 and skips the copy back to the caller.
			EXCEPTION_OBJECT=ex;

			RETURN_CODE.set(NEG_ONE_LIT);

			throw GobackException.go;
		}
		return 0;
	}

	private int GET_DEFFOLDER_INSTANCE() throws GotoException {

		try
		{
			PSIFOLDER=new PointerByReference();

			// Interface id requested from SHCreateItemFromParsingName; SetFolder later takes the
			// resulting pointer from PSIFOLDER.
			RIID=new Guid.REFIID(new Guid.IID("7E9FB0D3-919F-4307-AB2E-9B1860310C93"));

			// The trimmed default directory is made canonical first, so a relative path resolves
			// against the process working directory before it is parsed into a shell item.
			HR=Shell32.INSTANCE.SHCreateItemFromParsingName(new com.sun.jna.WString(  new File(Functions.trimr(OPNSAV_DEFAULT_DIR).toString()).getCanonicalPath()), null, RIID, PSIFOLDER);

			COMUtils.checkRC(HR);
		}
		catch(Exception ex)
		{
			EXCEPTION_OBJECT=ex;
		}
		return 0;
	}

	private int BUILD_FILTERS() throws GotoException {

		I.defaultInitialize();

		// filters come as "name|spec|name|spec..."
		OPNSAV_FILTERS.inspectByteOpt(I,1,PIPE_LIT);

		// Each filter takes two fields, so N pipes give (N + 1) / 2 entries. For example,
		// "Text|*.txt|All|*.*" has 3 pipes, which gives 2 filters.
		NFILETYPES.set(I.theValue.add(ONE_LIT.theValue).divide(true,(TWO_LIT.theValue)), false, false);

		FILETYPES = (ShTypes.COMDLG_FILTERSPEC[]) new ShTypes.COMDLG_FILTERSPEC().toArray(NFILETYPES.toint());

		// STR-PTR is the 1-based position at which the next UNSTRING starts, and each UNSTRING
		// advances it past the delimiter it consumed.
		STR_PTR.set(1L);

		I.setZero();

		// Tracing "Text|*.txt|All|*.*": the pointer moves 1, 6, 12, 16, and the last spec runs to
		// the end of the 512-byte field, which leaves the pointer at 513 and ends the loop.
		while (STR_PTR.theValue.lnUnscValue <= LIMIT_512_LIT.theValue.lnUnscValue)
		{
			OPNSAV_FILTERS.unstringByte(new CobolVar[] {PIPE_LIT}, new boolean[] {false}, new CobolVar[]{FILTER_NAME}, new CobolVar[]{ null}, new NumericVar[] {null}, STR_PTR, null, false);

			// When a name uses up the rest of the field, no spec follows it, so that name is
			// dropped and no entry is written.
			if ( ( (STR_PTR.theValue.lnUnscValue > LIMIT_512_LIT.theValue.lnUnscValue) ) ) 
				break;

			OPNSAV_FILTERS.unstringByte(new CobolVar[] {PIPE_LIT}, new boolean[] {false}, new CobolVar[]{FILTER_SPEC}, new CobolVar[]{ null}, new NumericVar[] {null}, STR_PTR, null, false);

			// The spec "*.*" is stored as "*" so that it matches every file name, including names
			// without a dot.
			if ( ( (FILTER_SPEC.compareTo(ALL_FILES_LIT)           == 0) ) ) 
				STAR_LIT.moveTo(FILTER_SPEC);

			FILETYPES[(int) I.theValue.lnUnscValue].pszName = new WString(Functions.trimr(FILTER_NAME).toString());

			FILETYPES[(int) I.theValue.lnUnscValue].pszSpec = new WString(Functions.trimr(FILTER_SPEC).toString());

			I.addToMe(ONE_LIT.theValue.lnUnscValue);
		}

		return 0;
	}

	private int GET_NEXT_FILENAME() throws GotoException {

		// item indexes run from 0 to count - 1
		if ( ( (FIL_IDX.tolong() >= ITEMS_COUNT.theValue.lnUnscValue) ) ) 
		{
			RETURN_CODE.set(NEG_ONE_LIT);

			throw GobackException.go;
		}

		PITEM=new PointerByReference();

		HR=SIA.GetItemAt(FIL_IDX.toint(), PITEM);

		COMUtils.checkRC(HR);

		// RETRIEVE_FILE_BASE_NAME reads the item through PITEM, which GetItemAt has just filled.
		RETRIEVE_FILE_BASE_NAME();
		return 0;
	}

	private int RETRIEVE_FILE_BASE_NAME() throws GotoException {

		SI=new ShellItem(PITEM.getValue());

		PWSZFILEPATH=new PointerByReference();

		// SIGDN_FILESYSPATH
		SI.GetDisplayName(-2147123200, PWSZFILEPATH);

		// Stores the full file system path as a wide string read from the returned pointer; it
		// replaces the file name the caller passed in.
		OPNSAV_FILENAME.set(PWSZFILEPATH.getValue().getWideString(0L));

		// folder pickers (op codes 4 and 6) return no base name
		if ( LK_OP_CODE.tolong() != FOUR_LIT.theValue.lnUnscValue &&
				LK_OP_CODE.tolong() != SIX_LIT.theValue.lnUnscValue ) 
		{
			FILENAME_STRING=new String(OPNSAV_FILENAME.toString());

			// The base name starts just after the last backslash. For "C:\data\report.txt" the
			// index is 7, which gives "report.txt"; with no backslash, lastIndexOf returns -1 and
			// the whole name is kept.
			IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));

			IDX_OF.addToMe(ONE_LIT.theValue.lnUnscValue);

			OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));

			OPNSAV_BASENAME.inspectByteOpt(1,NUL_LIT,SPACE_LIT);
		}

		return 0;
	}
}
