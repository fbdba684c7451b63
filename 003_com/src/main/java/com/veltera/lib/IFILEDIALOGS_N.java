/*
 * Shows the Windows common Open or Save file dialog through JNA COM bindings and hands the chosen
 * path back in a fixed 2236-byte parameter block. call links the two caller arguments and then
 * runs perform, which starts at MAIN. MAIN copies the block into local storage, turns the op code
 * into an open/save mode and option bits, and runs SHOW_DIALOG. SHOW_DIALOG configures the dialog
 * from the block's fields and reads the result through GET_NEXT_FILENAME and
 * RETRIEVE_FILE_BASE_NAME. The shell item array and file index stay in fields, so op code 7 can
 * step through a multi-selection across later calls.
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
import com.veltera.types.PicN;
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

/**
 * One instance keeps all working storage in fields, so dialog handles, the result count and the
 * file index survive between calls made on the same object.
 */
public class IFILEDIALOGS_N implements IsResident, VelteraCall, VelteraClass {
	String[] gArgs;
	
	public static final String[] $comp_flags$ = new String[]{
		"IFILEDIALOGS_N",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-g",
		"-jj"
		
	};
	
	private static byte[] $classUID$ = {
		118, 116, 115, 115, 115, 118, 118, 117, 115, 118, 115, 121, 115, 119,
		115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113,
		115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119,
		115, 112, 115, 112, 115, 113, 115, 112, 115, 113
	};
	/**
	 * Guards finalize so that programFinalize runs at most once per instance.
	 */
	private boolean atProgramEnd = true;
	
	private byte[] RETURN_CODE_MEM, TRANSACTION_STATUS_MEM;
	private NumericVar RETURN_CODE;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	
	/**
	 * Local copy of the caller's block with the same layout: filename at byte 0, flags at 512,
	 * default extension at 514, title at 538, filters at 698, default filter index at 1722,
	 * default directory at 1724 and base name at 1980, ending at 1980 + 256 = 2236.
	 */
	private byte[] OPENSAVE_DATA_MEM = Factory.getMem(2236);
	private PicX OPENSAVE_DATA	= Factory.getVarAlphanum(OPENSAVE_DATA_MEM,0,2236,false,null,null,null ,"OPENSAVE-DATA",false,false);
	private PicN OPNSAV_FILENAME	= Factory.getVarNational(OPENSAVE_DATA,0,512,false,null,null,null ,"OPNSAV-FILENAME",false,false);
	/**
	 * Two-byte option bits that MAIN copies into OPTIONS as the starting value for SetOptions.
	 */
	private NumericVar OPNSAV_FLAGS	= Factory.getVarCompX(OPENSAVE_DATA,512,2,false,ZERO,null,null ,"OPNSAV-FLAGS",false,4,0,false,false,false);
	private PicN OPNSAV_DEFAULT_EXT	= Factory.getVarNational(OPENSAVE_DATA,514,24,false,null,null,null ,"OPNSAV-DEFAULT-EXT",false,false);
	private PicN OPNSAV_TITLE	= Factory.getVarNational(OPENSAVE_DATA,538,160,false,null,null,null ,"OPNSAV-TITLE",false,false);
	private PicN OPNSAV_FILTERS	= Factory.getVarNational(OPENSAVE_DATA,698,1024,false,null,null,null ,"OPNSAV-FILTERS",false,false);
	/**
	 * Passed unchanged to SetFileTypeIndex once the filter list has been installed.
	 */
	private NumericVar OPNSAV_DEFAULT_FILTER	= Factory.getVarCompX(OPENSAVE_DATA,1722,2,false,ZERO,null,null ,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);
	private PicN OPNSAV_DEFAULT_DIR	= Factory.getVarNational(OPENSAVE_DATA,1724,256,false,null,null,null ,"OPNSAV-DEFAULT-DIR",false,false);
	/**
	 * Filled with the selected file's name after the last backslash, except for op codes 4 and 6.
	 */
	private PicN OPNSAV_BASENAME	= Factory.getVarNational(OPENSAVE_DATA,1980,256,false,null,null,null ,"OPNSAV-BASENAME",false,false);
	
	/**
	 * Holds the latest COM result; each dialog step stores it here and then passes it to
	 * COMUtils.checkRC.
	 */
	private WinNT.HRESULT HR;
	private PointerByReference PDIALOG;
	private FileOpenDialog FOD;
	private FileSaveDialog FSD;
	private PointerByReference PSIFOLDER;
	private PointerByReference PITEMS;
	private PointerByReference PITEM;
	private IntByReference PCOUNT;
	private ShellItemArray SIA;
	private ShellItem SI;
	private PointerByReference PWSZFILEPATH;
	private Guid.REFIID RIID;
	private java.io.File OBJ_FILE;
	/**
	 * Number of items in the open dialog's result array, set in SHOW_DIALOG and checked against
	 * FIL_IDX on every GET_NEXT_FILENAME.
	 */
	private byte[] ITEMS_COUNT_MEM = Factory.getMem(5);
	private NumericVar ITEMS_COUNT	= Factory.getVarDisplayAcu(ITEMS_COUNT_MEM,0,5,false,ZERO,null,null ,"ITEMS-COUNT",false,5,0,false,false,false);
	private byte[] OPTIONS_MEM = Factory.getMem(5);
	private NumericVar OPTIONS	= Factory.getVarDisplayAcu(OPTIONS_MEM,0,5,false,ZERO,null,null ,"OPTIONS",false,5,0,false,false,false);
	private byte[] IDX_OF_MEM = Factory.getMem(4);
	private NumericVar IDX_OF	= Factory.getVarInt(IDX_OF_MEM,0,4,false,null,null,null ,"IDX-OF",false,10,0,true,false,false);
	private String FILENAME_STRING;
	private byte[] NFILETYPES_MEM = Factory.getMem(4);
	private NumericVar NFILETYPES	= Factory.getVarDisplayAcu(NFILETYPES_MEM,0,4,false,null,null,null ,"NFILETYPES",false,4,0,false,false,false);
	private ShTypes.COMDLG_FILTERSPEC FILETYPES[];
	private byte[] FILTER_NAME_MEM = Factory.getMem(0);
	private PicX FILTER_NAME	= Factory.getVarXAnyLength(FILTER_NAME_MEM,0,0,false,null,null,null ,"FILTER-NAME",false,false);
	private byte[] FILTER_SPEC_MEM = Factory.getMem(0);
	private PicX FILTER_SPEC	= Factory.getVarXAnyLength(FILTER_SPEC_MEM,0,0,false,null,null,null ,"FILTER-SPEC",false,false);
	/**
	 * Mode flag set by MAIN: "O" selects the open dialog objects (FOD, PITEMS, SIA) and "S"
	 * selects the save dialog objects (FSD, PITEM).
	 */
	private byte[] OPEN_SAVE_MEM = Factory.getMem(1);
	private PicX OPEN_SAVE	= Factory.getVarAlphanum(OPEN_SAVE_MEM,0,1,false,null,null,null ,"OPEN-SAVE",false,false);
	private byte[] I_MEM = Factory.getMem(4);
	private NumericVar I	= Factory.getVarDisplayAcu(I_MEM,0,4,false,null,null,null ,"I",false,4,0,false,false,false);
	private byte[] FIL_IDX_MEM = Factory.getMem(4);
	private NumericVar FIL_IDX	= Factory.getVarDisplayAcu(FIL_IDX_MEM,0,4,false,null,null,null ,"FIL-IDX",false,4,0,false,false,false);
	private byte[] STR_PTR_MEM = Factory.getMem(4);
	private NumericVar STR_PTR	= Factory.getVarDisplayAcu(STR_PTR_MEM,0,4,false,null,null,null ,"STR-PTR",false,4,0,false,false,false);
	/**
	 * Caller parameters start with no memory and only gain storage when call links them to the
	 * passed arguments.
	 */
	public byte[] LK_OP_CODE_MEM = null;
	public NumericVar LK_OP_CODE	= Factory.getVarDisplayAcu(LK_OP_CODE_MEM,0,1,false,null,null,null ,"LK-OP-CODE",false,1,0,false,false,false);
	public byte[] LK_OPENSAVE_DATA_MEM = null;
	public PicX LK_OPENSAVE_DATA	= Factory.getVarAlphanum(LK_OPENSAVE_DATA_MEM,0,2236,false,null,null,null ,"LK-OPENSAVE-DATA",false,false);
	
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	final static PicX PIPE = Factory.getStrLiteral("|");
	final static PicX ALL_FILES = Factory.getStrLiteral("*.*");
	final static PicX SPACE = Factory.getFigurativeSpace();
	final static PicX NUL = Factory.getStrLiteral(new byte[]{
		0
	});
	final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	final static PicX STR_S = Factory.getStrLiteral("S");
	final static NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	final static NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	final static NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	final static PicX STR_O = Factory.getStrLiteral("O");
	final static NumericVar FIVE_TWELVE = Factory.getNumLiteral(512L,3,0,false);
	final static NumericVar SIX = Factory.getNumLiteral(6L,1,0,false);
	final static PicX STAR = Factory.getStrLiteral("*");
	final static NumericVar THIRTY_TWO = Factory.getNumLiteral(32L,2,0,false);
	
	{
		// RETURN_CODE ends as 1 on success and -1 on failure or an unknown op code, and call
		// returns it when no other value comes back.
		this.RETURN_CODE_MEM	 = Factory.getMem(8);
		this.RETURN_CODE	 = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null ,"RETURN-CODE",false,18,0,true,false,false);
		this.TRANSACTION_STATUS_MEM	 = Factory.getMem(2);
		this.TRANSACTION_STATUS	 = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null ,"TRANSACTION-STATUS",false,false);
	}
	
	/**
	 * Returns null, so a run started from main passes a null argument array to call, and no
	 * linkage happens.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		Factory factory;
		factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}
	
	public static void _preload() {
		Factory.preload();
	}
	
	    /**
	     * Runs the program as a standalone run unit, then ends the JVM with the exit code the run
	     * produced.
	     */
	    public static void main(String[] args) {
		Object[] argv = args;
		Logger logger;
		boolean isFirstCall = true;
		int exitCode = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall mainProgram = new IFILEDIALOGS_N();
		Object[] argument = ((IFILEDIALOGS_N)mainProgram)._setCommandLineArgs(args);
		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		
		// Loops only when a NewRunUnitException swaps in another program and argument list; every
		// other outcome stops the run and exits.
		while (true) {
			try {
			if (isFirstCall) {
				Version.checkVersion((VelteraClass)mainProgram);
			}
			_preload();
			// The program is pushed on the active call stack before it runs, and the
			// NewRunUnitException handler pops it again before switching programs.
			mainProgram = Factory.activeCallsPush(mainProgram, argv);
			if (logger != null) logger.info("ENTER PROGRAM 'IFILEDIALOGS_N' {");
			exitCode = ((CobolVar)mainProgram.call(argument)).toint();
			
			} catch (NewRunUnitException e) {
				// new run unit: remove the current call from the active calls stack, set the new mainProgram and argument
				Factory.activeCallsPop();
				mainProgram = e.call;
				argument = argv = e.argv;
			
				isFirstCall = false;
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
				exitCode = 255;
			} finally {
				if (logger != null) logger.info("EXIT PROGRAM 'IFILEDIALOGS_N' }");
			}
			// This is reached only when no new run unit was requested, because that case continues
			// the loop first.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
			break;
		}
		
	    }
	
	    /**
	     * Reports the runtime level of this class, while velteraRequired gives the minimum level
	     * that checkVersion is expected to accept.
	     */
	    public int velteraVersion() {
		return 1145;
	    }
	
	    public int velteraRequired() {
		return 1142;
	    }
	
	
	private void programFinalize() {}
	
	/**
	 * Releases program resources on garbage collection, and the flag keeps a second finalize from
	 * doing so again.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	
	
	/**
	 * Returns the GobackException's value when it carries one, and otherwise returns RETURN_CODE.
	 */
	public Object call(Object[] argument) {
		
		Version.checkVersion(this);
		// The cases fall through on purpose: two or more arguments link the data block and then
		// the op code, one argument links only the op code, and none links nothing.
		switch (argument == null? 0 : argument.length) {
			case 0:
				break;
			default:
				LK_OPENSAVE_DATA.link((com.veltera.types.CobolVar)argument[1]);
			case 1:
				LK_OP_CODE.link((com.veltera.types.CobolVar)argument[0]);
		}
			try {
				// MAIN always ends by throwing GobackException, so the range 1 to 6 never falls
				// through into the later paragraphs.
				perform(1, 6);
			} catch(GobackException e) {
				if(e.getReturnValue() != null) {
					CobolVar returnVar = e.getReturnValue();
					return returnVar;
				}
			} catch(Throwable t) {
				throw t;
			}
		
		// Reached when the GobackException carries no return value, which is how MAIN and the
		// error paths leave.
		return RETURN_CODE;
	}
	
	
	/**
	 * Runs numbered paragraphs from fromParagraph and falls through the switch until the paragraph
	 * equal to toParagraph has run. A GotoException restarts the switch at its target, and an
	 * ExitSectionException stops the loop.
	 */
	public void perform(int fromParagraph, int toParagraph) {
		boolean goon = true;
		int parNum = fromParagraph;
		while (goon) {
			try {
				switch (parNum) {
				case 1:
					parNum = MAIN();
					if (toParagraph == 1) {
						goon = false;
						break;
					}
				case 2:
					parNum = SHOW_DIALOG();
					if (toParagraph == 2) {
						goon = false;
						break;
					}
				case 3:
					parNum = GET_DEFFOLDER_INSTANCE();
					if (toParagraph == 3) {
						goon = false;
						break;
					}
				case 4:
					parNum = BUILD_FILTERS();
					if (toParagraph == 4) {
						goon = false;
						break;
					}
				case 5:
					parNum = GET_NEXT_FILENAME();
					if (toParagraph == 5) {
						goon = false;
						break;
					}
				case 6:
					parNum = RETRIEVE_FILE_BASE_NAME();
					if (toParagraph == 6) {
						goon = false;
						break;
					}
				default:
					goon = false;
					break;
				}
			} catch (GotoException e) {
				parNum = e.parNum;
			} catch (ExitSectionException e) {
				goon = false;
			}
		}
	}
	
	/**
	 * Dispatches on the op code: 2 opens with the caller's flags, 3 saves with the caller's flags,
	 * 4, 5 and 6 open with fixed option values, 8 saves with a fixed value, and 7 fetches the next
	 * file from an earlier open. Any other code returns -1 without copying the block back.
	 */
	private final int MAIN()
		throws GotoException {
		// The block is copied in first, so the dialog paragraphs work only on local storage until
		// the copy-back at the end.
		System.arraycopy(LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset()+1-1,OPENSAVE_DATA.getMemory(),0,2236);
		OPTIONS.defaultInitialize();
		// Op codes 2 and 3 keep these caller flags, while the other dialog cases overwrite OPTIONS
		// with a constant.
		OPNSAV_FLAGS.moveTo(OPTIONS);
		switch (LK_OP_CODE.toint()) {
			case 7:
				// Advances from the index left by the previous call, where SHOW_DIALOG started at
				// 0. This relies on SIA and ITEMS_COUNT still holding that earlier open result.
				FIL_IDX.addToMe(1L);
				GET_NEXT_FILENAME();
				break;
			case 5:
				Factory.cp(STR_O.getMemory(),OPEN_SAVE.getMemory(),0);
				OPTIONS.set(FIVE_TWELVE.theValue.lnUnscValue,0,false,false);
				SHOW_DIALOG();
				break;
			case 8:
				Factory.cp(STR_S.getMemory(),OPEN_SAVE.getMemory(),0);
				OPTIONS.set(TWO.theValue.lnUnscValue,0,false,false);
				SHOW_DIALOG();
				break;
			case 3:
				Factory.cp(STR_S.getMemory(),OPEN_SAVE.getMemory(),0);
				SHOW_DIALOG();
				break;
			case 2:
				Factory.cp(STR_O.getMemory(),OPEN_SAVE.getMemory(),0);
				SHOW_DIALOG();
				break;
			case 6:
				Factory.cp(STR_O.getMemory(),OPEN_SAVE.getMemory(),0);
				// Combines both open options, so OPTIONS becomes 32 + 512 = 544.
				OPTIONS.set(THIRTY_TWO.theValue.lnUnscValue+FIVE_TWELVE.theValue.lnUnscValue,0,false,false);
				SHOW_DIALOG();
				break;
			case 4:
				Factory.cp(STR_O.getMemory(),OPEN_SAVE.getMemory(),0);
				OPTIONS.set(THIRTY_TWO.theValue.lnUnscValue,0,false,false);
				SHOW_DIALOG();
				break;
			default:
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
		}
		// Only the success path reaches this copy-back. Failures leave through GobackException
		// earlier, so the caller's block is left as it was.
		System.arraycopy(OPENSAVE_DATA.getMemory(),0,LK_OPENSAVE_DATA.getMemory(),LK_OPENSAVE_DATA.getOffset(),2236);
		RETURN_CODE.set(ONE);
		throw GobackException.go;
	}
	
	/**
	 * Initializes COM, creates the save or open dialog from OPEN_SAVE, applies every non-blank
	 * field from the block, shows the dialog and reads the result. Any exception stores the error,
	 * sets RETURN_CODE to -1 and leaves through GobackException, so MAIN's copy-back is skipped.
	 */
	private final int SHOW_DIALOG()
		throws GotoException {
		try {
			// Resets the file index so that an open result is read starting from the first
			// selected item.
			FIL_IDX.setZero();
			// 2 = apartment-threaded COM initialization
			HR = Ole32.INSTANCE.CoInitializeEx(null,2);
			COMUtils.checkRC(HR);
			PDIALOG = new PointerByReference();
			// class context 1 = in-process server
			if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
				HR = Ole32.INSTANCE.CoCreateInstance(IFileSaveDialog.CLSID_FILESAVEDIALOG,null,1,IFileSaveDialog.IID_IFILESAVEDIALOG,PDIALOG);
			} else {
				if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
					HR = Ole32.INSTANCE.CoCreateInstance(IFileOpenDialog.CLSID_FILEOPENDIALOG,null,1,IFileOpenDialog.IID_IFILEOPENDIALOG,PDIALOG);
				}
			}
			COMUtils.checkRC(HR);
			// PDIALOG now holds the new COM interface pointer, and it is wrapped in the typed
			// dialog object that matches the mode.
			if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
				FSD = new FileSaveDialog(PDIALOG.getValue());
				HR = FSD.SetOptions(OPTIONS.toint());
			} else {
				if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
					FOD = new FileOpenDialog(PDIALOG.getValue());
					HR = FOD.SetOptions(OPTIONS.toint());
				}
			}
			COMUtils.checkRC(HR);
			if (OPNSAV_TITLE.compareTo(SPACE) != 0) {
				if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
					HR = FSD.SetTitle(new WString(Functions.trimr(OPNSAV_TITLE).toString()));
				} else {
					if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
						HR = FOD.SetTitle(new WString(Functions.trimr(OPNSAV_TITLE).toString()));
					}
				}
				COMUtils.checkRC(HR);
			}
			if (OPNSAV_FILENAME.compareTo(SPACE) != 0) {
				OBJ_FILE = new java.io.File(OPNSAV_FILENAME.toString());
				if ((OBJ_FILE.getParent()) != null) {
					OPNSAV_FILENAME.set(OBJ_FILE.getName());
					OPNSAV_DEFAULT_DIR.set(OBJ_FILE.getParent());
				}
				if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
					HR = FSD.SetFileName(new WString(Functions.trimr(OPNSAV_FILENAME).toString()));
				} else {
					if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
						HR = FOD.SetFileName(new WString(Functions.trimr(OPNSAV_FILENAME).toString()));
					}
				}
				COMUtils.checkRC(HR);
			}
			if (OPNSAV_DEFAULT_EXT.compareTo(SPACE) != 0) {
				if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
					HR = FSD.SetDefaultExtension(new WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
				} else {
					if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
						HR = FOD.SetDefaultExtension(new WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
					}
				}
				COMUtils.checkRC(HR);
			}
			if (OPNSAV_FILTERS.compareTo(SPACE) != 0) {
				// Op codes 4 and 6 never install file-type filters, even when the filter field is
				// filled.
				if (LK_OP_CODE.tolong() != FOUR.theValue.lnUnscValue && LK_OP_CODE.tolong() != SIX.theValue.lnUnscValue) {
					BUILD_FILTERS();
					if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
						HR = FSD.SetFileTypes(NFILETYPES.toint(),FILETYPES);
					} else {
						if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
							HR = FOD.SetFileTypes(NFILETYPES.toint(),FILETYPES);
						}
					}
					if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
						HR = FSD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
					} else {
						if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
							HR = FOD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
						}
					}
					COMUtils.checkRC(HR);
				}
			}
			// A folder that cannot be resolved leaves PSIFOLDER empty, so SetFolder is skipped and
			// HR still holds the last checked result.
			if (OPNSAV_DEFAULT_DIR.compareTo(SPACE) != 0) {
				GET_DEFFOLDER_INSTANCE();
				if (PSIFOLDER.getValue() != null && 1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
					HR = FSD.SetFolder(PSIFOLDER.getValue());
				} else {
					if (PSIFOLDER.getValue() != null && 1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
						HR = FOD.SetFolder(PSIFOLDER.getValue());
					}
				}
				COMUtils.checkRC(HR);
			}
			// Show blocks until the dialog closes and uses the current foreground window as the
			// owner. checkRC turns a failing result into an exception, which ends in the catch
			// block.
			if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
				HR = FSD.Show(User32.INSTANCE.GetForegroundWindow());
			} else {
				if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
					HR = FOD.Show(User32.INSTANCE.GetForegroundWindow());
				}
			}
			COMUtils.checkRC(HR);
			if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
				PITEM = new PointerByReference();
				HR = FSD.GetResult(PITEM);
			} else {
				if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
					PITEMS = new PointerByReference();
					HR = FOD.GetResults(PITEMS);
				}
			}
			COMUtils.checkRC(HR);
			// A save returns one item and goes straight to the name extraction, while an open
			// returns an item array that is counted and then read from index 0.
			if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
				RETRIEVE_FILE_BASE_NAME();
			} else {
				if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
					SIA = new ShellItemArray(PITEMS.getValue());
					PCOUNT = new IntByReference();
					HR = SIA.GetCount(PCOUNT);
					COMUtils.checkRC(HR);
					ITEMS_COUNT.set(PCOUNT.getValue());
					GET_NEXT_FILENAME();
				}
			}
			// The dialog is released only on this success path, because any earlier failure jumps
			// to the catch block first.
			if (1 == (OPEN_SAVE.compareTo(STR_S) == 0?1:0)) {
				FSD.Release();
			} else {
				if (1 == (OPEN_SAVE.compareTo(STR_O) == 0?1:0)) {
					FOD.Release();
				}
			}
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	
	/**
	 * Resolves the trimmed canonical default-directory path to a shell item under the interface ID
	 * in RIID. A failure is only recorded in EXCEPTION_OBJECT, so a bad directory does not abort
	 * the dialog.
	 */
	private final int GET_DEFFOLDER_INSTANCE()
		throws GotoException {
		try {
			PSIFOLDER = new PointerByReference();
			RIID = new Guid.REFIID(new Guid.IID("7E9FB0D3-919F-4307-AB2E-9B1860310C93"));
			HR = Shell32.INSTANCE.SHCreateItemFromParsingName(new WString(new java.io.File(Functions.trimr(OPNSAV_DEFAULT_DIR).toString()).getCanonicalPath()),null,RIID,PSIFOLDER);
			COMUtils.checkRC(HR);
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}
	
	/**
	 * Turns the pipe-separated name|spec list in OPNSAV_FILTERS into an array of COMDLG_FILTERSPEC
	 * structures, with NFILETYPES giving the entry count.
	 */
	private final int BUILD_FILTERS()
		throws GotoException {
		I.defaultInitialize();
		// Counts the pipe characters into I. For example, Text|*.txt|All|*.* has 3 pipes.
		OPNSAV_FILTERS.inspect(new NumericVar[]{
			I
		},new int[]{
			1
		},new CobolVar[]{
			PIPE
		},new CobolVar[]{
			null
		},new CobolVar[]{
			null
		},new boolean[]{
			false
		});
		// Each pair is a name and a spec, so 3 pipes give (3 + 1) / 2 = 2 entries.
		NFILETYPES.set(I.theValue.add(ONE.theValue).divide(true,TWO.theValue),false,false);
		// JNA's Structure.toArray builds the entries as one contiguous native block, which is the
		// form SetFileTypes takes.
		FILETYPES = (ShTypes.COMDLG_FILTERSPEC[])(ShTypes.COMDLG_FILTERSPEC[])new ShTypes.COMDLG_FILTERSPEC().toArray(NFILETYPES.toint());
		STR_PTR.set(1L);
		I.setZero();
		while (STR_PTR.theValue.lnUnscValue <= FIVE_TWELVE.theValue.lnUnscValue) {
			OPNSAV_FILTERS.unstring(new CobolVar[]{
				PIPE
			},new boolean[]{
				false
			},new CobolVar[]{
				FILTER_NAME
			},new CobolVar[]{
				null
			},new NumericVar[]{
				null
			},STR_PTR,null,false);
			// A name read at the end of the scanned range has no spec after it, so the loop stops
			// before writing that entry.
			if (STR_PTR.theValue.lnUnscValue > FIVE_TWELVE.theValue.lnUnscValue) {
				break;
			}
			OPNSAV_FILTERS.unstring(new CobolVar[]{
				PIPE
			},new boolean[]{
				false
			},new CobolVar[]{
				FILTER_SPEC
			},new CobolVar[]{
				null
			},new NumericVar[]{
				null
			},STR_PTR,null,false);
			// A spec of exactly *.* is replaced with * before it is stored.
			if (FILTER_SPEC.compareTo(ALL_FILES) == 0) {
				STAR.moveTo(FILTER_SPEC);
			}
			FILETYPES[(int)I.theValue.lnUnscValue].pszName = new WString(Functions.trimr(FILTER_NAME).toString());
			FILETYPES[(int)I.theValue.lnUnscValue].pszSpec = new WString(Functions.trimr(FILTER_SPEC).toString());
			I.addToMe(1L);
		}
		return 0;
	}
	
	/**
	 * Reads the item at FIL_IDX from the open dialog's result array and passes it to
	 * RETRIEVE_FILE_BASE_NAME. Once the index reaches ITEMS_COUNT it returns -1, and op code 7
	 * uses this to report that the selection is used up.
	 */
	private final int GET_NEXT_FILENAME()
		throws GotoException {
		// FIL_IDX is zero-based, so valid indexes are 0 .. ITEMS_COUNT-1
		if (FIL_IDX.tolong() >= ITEMS_COUNT.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// A fresh reference receives the item pointer, which RETRIEVE_FILE_BASE_NAME then wraps.
		PITEM = new PointerByReference();
		HR = SIA.GetItemAt(FIL_IDX.toint(),PITEM);
		COMUtils.checkRC(HR);
		RETRIEVE_FILE_BASE_NAME();
		return 0;
	}
	
	/**
	 * Wraps the item in PITEM, writes its full file-system path into OPNSAV_FILENAME and, except
	 * for op codes 4 and 6, stores the name after the last backslash in OPNSAV_BASENAME.
	 */
	private final int RETRIEVE_FILE_BASE_NAME()
		throws GotoException {
		SI = new ShellItem(PITEM.getValue());
		PWSZFILEPATH = new PointerByReference();
		// 0x80058000 = SIGDN_FILESYSPATH
		SI.GetDisplayName(-2147123200,PWSZFILEPATH);
		OPNSAV_FILENAME.set(PWSZFILEPATH.getValue().getWideString(0L));
		if (LK_OP_CODE.tolong() != FOUR.theValue.lnUnscValue && LK_OP_CODE.tolong() != SIX.theValue.lnUnscValue) {
			FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
			// lastIndexOf returns -1 when there is no backslash, so adding 1 gives 0 and the whole
			// path becomes the base name. For C:\data\a.txt the index is 7, the start is 8, and
			// the base name is a.txt.
			IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
			IDX_OF.addToMe(1L);
			OPNSAV_BASENAME.set(FILENAME_STRING.substring((int)IDX_OF.toint()));
			// Replaces every NUL character in the base name with a space.
			OPNSAV_BASENAME.inspect(new int[]{
				1
			},new CobolVar[]{
				NUL
			},new CobolVar[]{
				SPACE
			},new CobolVar[]{
				null
			},new CobolVar[]{
				null
			},new boolean[]{
				false
			});
		}
		return 0;
	}
}
