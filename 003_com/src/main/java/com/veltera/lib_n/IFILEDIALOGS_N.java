/*
 * Shows the Windows common open and save file dialogs through COM for a caller that passes an
 * operation code and a 2236-byte record. call links the two parameters. MAIN then copies the
 * record into working storage, picks open or save mode and an option value from the code, and runs
 * SHOW-DIALOG. SHOW-DIALOG configures the dialog from the record, shows it, and reads back the
 * chosen path and base name. For open dialogs, the selected item array and a zero-based index stay
 * in fields of the instance, so a later call with code 7 returns the next selected file without
 * showing the dialog again. A successful call sets RETURN-CODE to 1 and copies the record back; a
 * failing one sets -1 and leaves the caller's record as it was.
 */
package com.veltera.lib_n;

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
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;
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

/**
 * Runs as a resident callable program whose working storage and dialog objects are instance
 * fields, so they keep their values between calls on the same instance, which the code 7 path
 * depends on.
 */
public class IFILEDIALOGS_N implements IsResident,VelteraCall,VelteraClass {

	String[] gArgs;
	/**
	 * Keeps the arguments on the instance and in the shared factory data. Returning null means
	 * main passes no parameters to call, so neither linkage item gets linked on a standalone run.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		FactoryData z=Factory.get();
		this.gArgs=gArgs;z.gArgs=this.gArgs;return null;
	}
	public static final String[] $comp_flags$ = new String[]{"IFILEDIALOGS_N",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../sample-project/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn"};
	private static byte[] $classUID$ = {118,116,115,115,115,118,118,117,115,118,115,121,115,119,115,117,114,124,115,
		121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,
		124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,
		113};
	/**
	 * Guards finalize so programFinalize runs at most once per instance.
	 */
	private boolean atProgramEnd = true;

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	/**
	 * Calls getMemory on each data item of the program, working-storage items first, then the two
	 * linkage items.
	 */
	public void syncMemory () {
		OPENSAVE_DATA.getMemory();
		ITEMS_COUNT.getMemory();
		OPTIONS.getMemory();
		IDX_OF.getMemory();
		NFILETYPES.getMemory();
		FILTER_NAME.getMemory();
		FILTER_SPEC.getMemory();
		OPEN_SAVE.getMemory();
		I.getMemory();
		FIL_IDX.getMemory();
		STR_PTR.getMemory();
		LK_OP_CODE.getMemory();
		LK_OPENSAVE_DATA.getMemory();
	}

	public static void _preload () {
		Factory.preload();
	}

	private void programFinalize() {
	}

	/**
	 * Allocates the special registers: an 8-byte binary RETURN-CODE, which call returns by
	 * default, and a 2-byte alphanumeric TRANSACTION-STATUS.
	 */
	public IFILEDIALOGS_N() {
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Runs the program standalone by pushing it on the active call stack and calling it. A
	 * NewRunUnitException swaps in the program and arguments it carries and loops again. A
	 * stop-run supplies its exit code, while any other throwable is logged with its stack trace,
	 * shown in an error box and mapped to 255. The final code goes to Factory.stopRun and then
	 * System.exit.
	 */
	public static void main(String[] args) {
		Object[] __gArgs__ = args;
		ScreenUtility.getGuiFactory();
		VelteraCall __prg = new IFILEDIALOGS_N();
		Object[] __pars = ((IFILEDIALOGS_N)__prg)._setCommandLineArgs(args);
		int __retCode = 0;
		boolean restartRun = false;
		Logger __logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while(true) {
			try {
				// the version is only checked on the first run
				if(!restartRun) {
					Version.checkVersion((VelteraClass) __prg);
				}
				_preload();
				__prg = Factory.activeCallsPush(__prg, __gArgs__);
				if(__logger != null) {
					__logger.info("ENTER PROGRAM 'IFILEDIALOGS_N' {");
				}
				// call hands back a CobolVar, which is RETURN-CODE unless a goback carried its own
				// value.
				__retCode = ((CobolVar)__prg.call(__pars)).toint();
			} catch(NewRunUnitException __rue) {
				// Pops the run unit that just ended before the new one is pushed on the next pass
				// of the loop.
				Factory.activeCallsPop();
				__prg = __rue.call;
				__pars = __gArgs__ = __rue.argv;
				restartRun = true;
				continue;
			} catch(StopRunException __sre) {
				__retCode = __sre.getExitCode();
			} catch(Throwable __ex__) {
				Logger __prglogger = LoggerFactory.getCurrLog();
				if(__prglogger != null) {
					StringWriter sw = new StringWriter();
					__ex__.printStackTrace(new PrintWriter(sw));
					__prglogger.info(sw.toString());
				}
				ErrorBox.show(__ex__);
				__retCode = 255;
			} finally {
				if(__logger != null) {
					__logger.info("EXIT PROGRAM 'IFILEDIALOGS_N' }");
				}
			}
			break;
		}
		Factory.stopRun(__retCode);
		System.exit(__retCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public void finalize() {
		if(atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Links parameters by count, then runs the sections from MAIN onward. MAIN always ends by
	 * throwing a goback, so the later sections run only when MAIN or SHOW-DIALOG call them
	 * directly.
	 */
	public Object call(Object[] argv) {
		Version.checkVersion (this);
		switch(argv == null ? 0 : argv.length) {
		case 0:
			break;
		// With two or more arguments, the default case links the record and then falls through to
		// link the op code as well. With exactly one, only the op code is linked and the record
		// item keeps its null memory.
		default:
			LK_OPENSAVE_DATA.link((CobolVar) argv[1]);
		case 1:
			LK_OP_CODE.link((CobolVar) argv[0]);
		}

		try {
			perform(1, 6);
		} catch (GobackException __r__) {
			// A goback without a value falls through to return RETURN-CODE, which MAIN or a
			// failing section has set to 1 or -1.
			if (__r__.getReturnValue() != null) {
				CobolVar __goback = __r__.getReturnValue();
				return __goback;
			}
		}

		return RETURN_CODE;
	}

	/**
	 * Runs sections from from_sect onward by falling through the cases, stopping after to_sect;
	 * for example perform(2,2) runs only SHOW-DIALOG. A GotoException restarts the switch at its
	 * target, and ExitSectionException leaves at once.
	 */
	public void perform (int from_sect, int to_sect) {
		while (true) try {
			switch(from_sect) {
			case 1:
				from_sect = MAIN();
				if (to_sect == 1) {
					return;
				}
			case 2:
				from_sect = SHOW_DIALOG();
				if (to_sect == 2) {
					return;
				}
			case 3:
				from_sect = GET_DEFFOLDER_INSTANCE();
				if (to_sect == 3) {
					return;
				}
			case 4:
				from_sect = BUILD_FILTERS();
				if (to_sect == 4) {
					return;
				}
			case 5:
				from_sect = GET_NEXT_FILENAME();
				if (to_sect == 5) {
					return;
				}
			case 6:
				from_sect = RETRIEVE_FILE_BASE_NAME();
				if (to_sect == 6) {
					return;
				}
			default:
				return;
			}
		} catch (GotoException gEx) {
			from_sect = gEx.parNum;
		} catch (ExitSectionException esEx) {
			return;
		}
	}

	/**
	 * Working storage of 2296 bytes holding the record copy and the scalar work fields at fixed
	 * byte offsets.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(2296);

	/**
	 * Local copy of the caller's record. The national fields take two bytes per character, so the
	 * 1024-byte filter string holds 512 characters, the bound BUILD-FILTERS loops to.
	 */
	private PicX OPENSAVE_DATA = 
		Factory.getVarAlphanum (wsMem, 0, 2236, false, null, null, null, "OPENSAVE-DATA", false, false);
	private PicN OPNSAV_FILENAME = 
		Factory.getVarNational (OPENSAVE_DATA, 0, 512, false, null, null, null, "OPNSAV-FILENAME", false, false);
	private NumericVar OPNSAV_FLAGS = 
		Factory.getVarCompX (OPENSAVE_DATA, 512, 2, false, ZERO, null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
	private PicN OPNSAV_DEFAULT_EXT = 
		Factory.getVarNational (OPENSAVE_DATA, 514, 24, false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
	private PicN OPNSAV_TITLE = 
		Factory.getVarNational (OPENSAVE_DATA, 538, 160, false, null, null, null, "OPNSAV-TITLE", false, false);
	private PicN OPNSAV_FILTERS = 
		Factory.getVarNational (OPENSAVE_DATA, 698, 1024, false, null, null, null, "OPNSAV-FILTERS", false, false);
	private NumericVar OPNSAV_DEFAULT_FILTER = 
		Factory.getVarCompX (OPENSAVE_DATA, 1722, 2, false, ZERO, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
	private PicN OPNSAV_DEFAULT_DIR = 
		Factory.getVarNational (OPENSAVE_DATA, 1724, 256, false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
	private PicN OPNSAV_BASENAME = 
		Factory.getVarNational (OPENSAVE_DATA, 1980, 256, false, null, null, null, "OPNSAV-BASENAME", false, false);
	/**
	 * Result of the latest COM call. Each step stores its result here, and checkRC turns a failing
	 * value into an exception.
	 */
	private WinNT.HRESULT HR;
	private PointerByReference PDIALOG;
	private FileOpenDialog FOD;
	private FileSaveDialog FSD;
	private PointerByReference PSIFOLDER;
	private PointerByReference PITEMS;
	private PointerByReference PITEM;
	private IntByReference PCOUNT;
	/**
	 * Item array of the last open dialog, kept between calls so that code 7 can read the next
	 * entry.
	 */
	private ShellItemArray SIA;
	private ShellItem SI;
	private PointerByReference PWSZFILEPATH;
	private Guid.REFIID RIID;
	private File OBJ_FILE;
	/**
	 * Number of items in SIA, set after each open dialog and compared against FIL-IDX.
	 */
	private NumericVar ITEMS_COUNT = 
		Factory.getVarDisplayAcu (wsMem, 2249, 5, false, ZERO, null, null, "ITEMS-COUNT", false, 5, 0, false, false, false);
	/**
	 * Option value passed to SetOptions, chosen per op code in MAIN.
	 */
	private NumericVar OPTIONS = 
		Factory.getVarDisplayAcu (wsMem, 2263, 5, false, ZERO, null, null, "OPTIONS", false, 5, 0, false, false, false);
	/**
	 * Zero-based position where the base name starts inside the full path.
	 */
	private NumericVar IDX_OF = 
		Factory.getVarInt (wsMem, 2268, 4, false, null, null, null, "IDX-OF", false, 10, 0, true, false, false);
	private String FILENAME_STRING;
	/**
	 * Number of name and spec pairs, which is also the length of FILETYPES.
	 */
	private NumericVar NFILETYPES = 
		Factory.getVarDisplayAcu (wsMem, 2278, 4, false, null, null, null, "NFILETYPES", false, 4, 0, false, false, false);
	private ShTypes.COMDLG_FILTERSPEC [] FILETYPES;
	private PicX FILTER_NAME = 
		Factory.getVarXAnyLength (wsMem, 2283, 0, false, null, null, null, "FILTER-NAME", false, false);
	private PicX FILTER_SPEC = 
		Factory.getVarXAnyLength (wsMem, 2283, 0, false, null, null, null, "FILTER-SPEC", false, false);
	private PicX OPEN_SAVE = 
		Factory.getVarAlphanum (wsMem, 2283, 1, false, null, null, null, "OPEN-SAVE", false, false);
	private NumericVar I = 
		Factory.getVarDisplayAcu (wsMem, 2284, 4, false, null, null, null, "I", false, 4, 0, false, false, false);
	/**
	 * Zero-based index of the selected item last returned; each new dialog resets it to zero.
	 */
	private NumericVar FIL_IDX = 
		Factory.getVarDisplayAcu (wsMem, 2288, 4, false, null, null, null, "FIL-IDX", false, 4, 0, false, false, false);
	/**
	 * One-based character position where the next unstring of the filter string starts.
	 */
	private NumericVar STR_PTR = 
		Factory.getVarDisplayAcu (wsMem, 2292, 4, false, null, null, null, "STR-PTR", false, 4, 0, false, false, false);
	/**
	 * Linkage memory starts as null and is attached only when call links an argument to it.
	 */
	public Memory LK_OP_CODE_MEM = null;
	public NumericVar LK_OP_CODE = 
		Factory.getVarDisplayAcu (LK_OP_CODE_MEM, 0, 1, false, null, null, null, "LK-OP-CODE", false, 1, 0, false, false, false);
	public Memory LK_OPENSAVE_DATA_MEM = null;
	public PicX LK_OPENSAVE_DATA = 
		Factory.getVarAlphanum (LK_OPENSAVE_DATA_MEM, 0, 2236, false, null, null, null, "LK-OPENSAVE-DATA", false, false);

	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX PIPE = Factory.getStrLiteral("|");
	static final PicX ALL_FILES = Factory.getStrLiteral("*.*");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[] {0});
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX SAVE_MODE = Factory.getStrLiteral("S");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final PicX OPEN_MODE = Factory.getStrLiteral("O");
	static final NumericVar NUM_512 = Factory.getNumLiteral(512L,3,0,false);
	static final NumericVar SIX = Factory.getNumLiteral(6L,1,0,false);
	static final PicX STAR = Factory.getStrLiteral("*");
	static final NumericVar THIRTY_TWO = Factory.getNumLiteral(32L,2,0,false);

	/**
	 * Copies the caller's record in, picks the mode and option value from LK-OP-CODE, runs the
	 * dialog or the next-file step, then copies the record back and returns 1. Codes outside 2 to
	 * 8 set -1 and return before the copy-back.
	 */
	private final int MAIN () throws GotoException {
		LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset()+1-1, OPENSAVE_DATA.getMemory(), 0, 2236);
		OPNSAV_FLAGS.moveTo(OPTIONS);
		OPTIONS.defaultInitialize();
		// Codes 2, 4, 5 and 6 show an open dialog with OPTIONS at its initial value, 32, 512 and
		// 544 (32 plus 512). Codes 3 and 8 show a save dialog with the initial value and 2. Code 7
		// shows no dialog.
		switch(LK_OP_CODE.toint()){
		case 2 :
			// Moves the mode letter into the one-byte OPEN-SAVE field at working-storage offset
			// 2283. SHOW-DIALOG chooses every save or open branch by comparing this field with "S"
			// and "O".
			Factory.cp (OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(),2283);
			SHOW_DIALOG();
			break;
		case 3 :
			Factory.cp (SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(),2283);
			SHOW_DIALOG();
			break;
		case 4 :
			Factory.cp (OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(),2283);
			OPTIONS.set(THIRTY_TWO.theValue.lnUnscValue,0,false,false);
			SHOW_DIALOG();
			break;
		case 5 :
			Factory.cp (OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(),2283);
			OPTIONS.set(NUM_512.theValue.lnUnscValue,0,false,false);
			SHOW_DIALOG();
			break;
		case 6 :
			Factory.cp (OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(),2283);
			OPTIONS.set(THIRTY_TWO.theValue.lnUnscValue+NUM_512.theValue.lnUnscValue,0,false,false);
			SHOW_DIALOG();
			break;
		case 7 :
			// next file of a multiple selection
			FIL_IDX.addToMe(1L);
			// Uses the SIA and ITEMS-COUNT left by an earlier open dialog on this instance. After
			// a three-file selection, the dialog call returns item 0 and code 7 then gives items 1
			// and 2. A further code 7 call finds 3 >= 3 and returns -1.
			GET_NEXT_FILENAME();
			break;
		case 8 :
			Factory.cp (SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(),2283);
			OPTIONS.set(TWO.theValue.lnUnscValue,0,false,false);
			SHOW_DIALOG();
			break;
		default :
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		// Reached only on success, so only then does the caller's record receive the file name,
		// base name and any directory split from the file name.
		OPENSAVE_DATA.getMemory().copy(0, LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), 2236);
		RETURN_CODE.set(ONE);
		throw GobackException.go;
	}

	/**
	 * Initializes COM, creates the open or save dialog, and applies each record field that is not
	 * all spaces. It then shows the dialog owned by the foreground window and reads the result.
	 * Any exception stops the sequence, is kept in EXCEPTION-OBJECT and makes the call return -1.
	 */
	private final int SHOW_DIALOG () throws GotoException {
		try{
			FIL_IDX.setZero();
			HR = Ole32.INSTANCE.CoInitializeEx(null,2);
			// checkRC throws on a failing HRESULT, and the catch at the end turns that exception
			// into a -1 return.
			COMUtils.checkRC(HR);
			PDIALOG = new PointerByReference();
			if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
				HR = Ole32.INSTANCE.CoCreateInstance(IFileSaveDialog.CLSID_FILESAVEDIALOG,null,1,IFileSaveDialog.IID_IFILESAVEDIALOG,PDIALOG);
			}
			else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
				HR = Ole32.INSTANCE.CoCreateInstance(IFileOpenDialog.CLSID_FILEOPENDIALOG,null,1,IFileOpenDialog.IID_IFILEOPENDIALOG,PDIALOG);
			}
			COMUtils.checkRC(HR);
			if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
				FSD = new FileSaveDialog (PDIALOG.getValue());
				HR = FSD.SetOptions(OPTIONS.toint());
			}
			else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
				FOD = new FileOpenDialog (PDIALOG.getValue());
				HR = FOD.SetOptions(OPTIONS.toint());
			}
			COMUtils.checkRC(HR);
			if(OPNSAV_TITLE.compareTo(SPACE)!=0){
				if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
					HR = FSD.SetTitle(new WString(Functions.trimr(OPNSAV_TITLE).toString()));
				}
				else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
					HR = FOD.SetTitle(new WString(Functions.trimr(OPNSAV_TITLE).toString()));
				}
				COMUtils.checkRC(HR);
			}
			if(OPNSAV_FILENAME.compareTo(SPACE)!=0){
				// a file name with a path is split into name and default directory
				OBJ_FILE = new File(OPNSAV_FILENAME.toString());
				// getParent is null for a bare name, leaving the name and any caller directory as
				// they are. "C:\data\a.txt" becomes the name "a.txt" and the directory "C:\data",
				// replacing whatever directory the caller gave.
				if(OBJ_FILE.getParent()!=null){
					OPNSAV_FILENAME.set(OBJ_FILE.getName());
					OPNSAV_DEFAULT_DIR.set(OBJ_FILE.getParent());
				}
				if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
					HR = FSD.SetFileName(new WString(Functions.trimr(OPNSAV_FILENAME).toString()));
				}
				else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
					HR = FOD.SetFileName(new WString(Functions.trimr(OPNSAV_FILENAME).toString()));
				}
				COMUtils.checkRC(HR);
			}
			if(OPNSAV_DEFAULT_EXT.compareTo(SPACE)!=0){
				if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
					HR = FSD.SetDefaultExtension(new WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
				}
				else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
					HR = FOD.SetDefaultExtension(new WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
				}
				COMUtils.checkRC(HR);
			}
			// Codes 4 and 6 never install filters, even when the record supplies some.
			if(OPNSAV_FILTERS.compareTo(SPACE)!=0&&LK_OP_CODE.tolong()!=FOUR.theValue.lnUnscValue&&LK_OP_CODE.tolong()!=SIX.theValue.lnUnscValue){
				BUILD_FILTERS();
				if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
					HR = FSD.SetFileTypes(NFILETYPES.toint(),FILETYPES);
				}
				else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
					HR = FOD.SetFileTypes(NFILETYPES.toint(),FILETYPES);
				}
				if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
					HR = FSD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
				}
				else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
					HR = FOD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
				}
				COMUtils.checkRC(HR);
			}
			if(OPNSAV_DEFAULT_DIR.compareTo(SPACE)!=0){
				// GET-DEFFOLDER-INSTANCE swallows its own errors, so a bad directory is not caught
				// there and SetFolder below is skipped.
				GET_DEFFOLDER_INSTANCE();
				if(PSIFOLDER.getValue()!=null && 1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
					HR = FSD.SetFolder(PSIFOLDER.getValue());
				}
				else if(PSIFOLDER.getValue()!=null && 1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
					HR = FOD.SetFolder(PSIFOLDER.getValue());
				}
				COMUtils.checkRC(HR);
			}
			if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
				// A cancelled dialog makes Show return a failing HRESULT, so checkRC throws and
				// the call returns -1 with the caller's record unchanged.
				HR = FSD.Show(User32.INSTANCE.GetForegroundWindow());
			}
			else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
				HR = FOD.Show(User32.INSTANCE.GetForegroundWindow());
			}
			COMUtils.checkRC(HR);
			// A save dialog yields one item, while an open dialog yields an item array that may
			// hold several.
			if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
				PITEM = new PointerByReference();
				HR = FSD.GetResult(PITEM);
			}
			else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
				PITEMS = new PointerByReference();
				HR = FOD.GetResults(PITEMS);
			}
			COMUtils.checkRC(HR);
			if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
				RETRIEVE_FILE_BASE_NAME();
			}
			else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
				SIA = new ShellItemArray(PITEMS.getValue());
				PCOUNT = new IntByReference();
				HR = SIA.GetCount(PCOUNT);
				COMUtils.checkRC(HR);
				// The count bounds GET-NEXT-FILENAME. This first call reads item 0 because FIL-IDX
				// was zeroed at the start of the section.
				ITEMS_COUNT.set(PCOUNT.getValue());
				GET_NEXT_FILENAME();
			}
			if(1==(OPEN_SAVE.compareTo(SAVE_MODE)==0?1:0)){
				FSD.Release();
			}
			else if(1==(OPEN_SAVE.compareTo(OPEN_MODE)==0?1:0)){
				FOD.Release();
			}
			return 0;
		}catch(Exception e){
			EXCEPTION_OBJECT = e;
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
	}

	/**
	 * Turns the trimmed default directory into a canonical absolute path and asks the shell for an
	 * item for it under the given interface id, returned through PSIFOLDER. Exceptions are stored
	 * in EXCEPTION-OBJECT and not rethrown, so SHOW-DIALOG checks PSIFOLDER itself.
	 */
	private final int GET_DEFFOLDER_INSTANCE () throws GotoException {
		try{
			PSIFOLDER = new PointerByReference();
			RIID = new Guid.REFIID(new Guid.IID("7E9FB0D3-919F-4307-AB2E-9B1860310C93"));
			HR = Shell32.INSTANCE.SHCreateItemFromParsingName(new WString(new File(Functions.trimr(OPNSAV_DEFAULT_DIR).toString()).getCanonicalPath()),null,RIID,PSIFOLDER);
			COMUtils.checkRC(HR);
		}catch(Exception e){
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}

	/**
	 * Counts pipes to size FILETYPES, then walks the filter string with a pointer, taking one name
	 * and one spec per pass into consecutive FILETYPES entries.
	 */
	private final int BUILD_FILTERS () throws GotoException {
		// OPNSAV-FILTERS holds "name|spec|name|spec..." pairs
		I.defaultInitialize();
		OPNSAV_FILTERS.inspect(new NumericVar[] {I},new int[] {1},new CobolVar[] {PIPE},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
		// A pipe sits between each name and spec and between pairs, so pairs equal (pipes + 1) /
		// 2. For example, "Text|*.txt|All|*.*" has 3 pipes and gives 2 entries.
		NFILETYPES.set(I.theValue.add(ONE.theValue).divide(true,TWO.theValue),false,false);
		FILETYPES = (ShTypes.COMDLG_FILTERSPEC [])new ShTypes.COMDLG_FILTERSPEC().toArray(NFILETYPES.toint());
		STR_PTR.set(1L);
		I.setZero();
		while(STR_PTR.theValue.lnUnscValue<=NUM_512.theValue.lnUnscValue){
			// Unstring moves STR-PTR past the delimiter. Once the pointer passes 512, the rest of
			// the string has been consumed, so a trailing name with no spec after it is dropped by
			// the break below.
			OPNSAV_FILTERS.unstring(new CobolVar[] {PIPE},new boolean[] {false},new CobolVar[] {FILTER_NAME},new CobolVar[] {null},new NumericVar[] {null},STR_PTR,null,false);
			if(STR_PTR.theValue.lnUnscValue>NUM_512.theValue.lnUnscValue){
				break;
			}
			OPNSAV_FILTERS.unstring(new CobolVar[] {PIPE},new boolean[] {false},new CobolVar[] {FILTER_SPEC},new CobolVar[] {null},new NumericVar[] {null},STR_PTR,null,false);
			if(FILTER_SPEC.compareTo(ALL_FILES)==0){
				STAR.moveTo(FILTER_SPEC);
			}
			FILETYPES[(int)(I.theValue.lnUnscValue)].pszName = new WString(Functions.trimr(FILTER_NAME).toString());
			FILETYPES[(int)(I.theValue.lnUnscValue)].pszSpec = new WString(Functions.trimr(FILTER_SPEC).toString());
			I.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Reads the item at FIL-IDX from SIA and fills the name fields. When the index has run past
	 * the selection, it returns -1 through a goback instead.
	 */
	private final int GET_NEXT_FILENAME () throws GotoException {
		// FIL-IDX is zero-based, so ITEMS-COUNT is already past the last item
		if(FIL_IDX.tolong()>=ITEMS_COUNT.theValue.lnUnscValue){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		PITEM = new PointerByReference();
		HR = SIA.GetItemAt(FIL_IDX.toint(),PITEM);
		COMUtils.checkRC(HR);
		RETRIEVE_FILE_BASE_NAME();
		return 0;
	}

	/**
	 * Reads the full path of PITEM into OPNSAV-FILENAME. Except for codes 4 and 6, it also stores
	 * the part after the last backslash as OPNSAV-BASENAME.
	 */
	private final int RETRIEVE_FILE_BASE_NAME () throws GotoException {
		SI = new ShellItem(PITEM.getValue());
		PWSZFILEPATH = new PointerByReference();
		// ask for the file system path of the item
		SI.GetDisplayName(-2147123200,PWSZFILEPATH);
		OPNSAV_FILENAME.set(PWSZFILEPATH.getValue().getWideString(0L));
		if(!(LK_OP_CODE.tolong()==FOUR.theValue.lnUnscValue||LK_OP_CODE.tolong()==SIX.theValue.lnUnscValue)){
			FILENAME_STRING = new String (OPNSAV_FILENAME.toString());
			// lastIndexOf gives -1 for a path with no backslash, so adding 1 keeps the whole
			// string. For "C:\data\a.txt" it gives 7, then 8, and the base name is "a.txt".
			IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
			IDX_OF.addToMe(1L);
			OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
			// Replaces NUL characters in the base name with spaces so the field reads as
			// blank-padded text.
			OPNSAV_BASENAME.inspect(new int[] {1},new CobolVar[] {NULL_CHAR},new CobolVar[] {SPACE},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
			return 0;
		}
		return 0;
	}
}
