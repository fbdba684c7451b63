package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.dialog.jna.legacy.ComDlg32;
import com.veltera.lib.dialog.jna.legacy.Shell32;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.sun.jna.Native;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.ptr.IntByReference;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

public class OPENSAVEDIALOGS implements IsResident, VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = { "OPENSAVEDIALOGS", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = {
			0x73, 0x79, 0x76, 0x71, 0x73, 0x76, 0x73, 0x71, 0x73, 0x73, 0x73, 0x77, 0x73, 0x76, 0x73, 0x74, 0x72, 0x7C,
			0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71, 0x72, 0x7C,
			0x73, 0x71, 0x73, 0x79, 0x73, 0x77, 0x73, 0x70, 0x73, 0x70, 0x73, 0x71, 0x73, 0x70, 0x73, 0x71 };

	private boolean atProgramEnd = true;

	public OPENSAVEDIALOGS() {
	}

	public Object[] _setCommandLineArgs(String[] gArgs) {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(final String[] args) {
		int exitCode = 255;
		Object[] gArgsObj = args;
		VelteraCall pgm = null;
		ScreenUtility.getGuiFactory();
		pgm = new OPENSAVEDIALOGS();
		Object[] callArgs = ((OPENSAVEDIALOGS) pgm)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean throw_calling = true;
		while (true) {
			try {
				if (throw_calling) {
					Version.checkVersion((VelteraClass) pgm);
				}
				_preload();
				pgm = Factory.activeCallsPush(pgm, gArgsObj);
				if (log != null) {
					log.info("ENTER PROGRAM 'OPENSAVEDIALOGS' {");
				}
				exitCode = ((CobolVar) pgm.call(callArgs)).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				pgm = ((NewRunUnitException) e).call;
				callArgs = gArgsObj = e.argv;
				throw_calling = false;
				continue;
			} catch (StopRunException e2) {
				exitCode = e2.getExitCode();
			} catch (Throwable e3) {
				Logger l = LoggerFactory.getCurrLog();
				if (l != null) {
					StringWriter sw = new StringWriter();
					e3.printStackTrace(new PrintWriter(sw));
					l.info(sw.toString());
				}
				ErrorBox.show(e3);
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'OPENSAVEDIALOGS' }");
				}
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
			return;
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

	private void programFinalize() {
	}

	@Override
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] OPENSAVE_DATA_MEM;
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private byte[] IDX_OF_MEM;
	private NumericVar IDX_OF;
	private String FILENAME_STRING;
	private String[] FILENAME_STRINGS;
	private byte[] FLAGS_MEM;
	private NumericVar FLAGS;
	private byte[] FLAG_OVERWRITE_PROMPT_MEM;
	private NumericVar FLAG_OVERWRITE_PROMPT;
	private byte[] FILENAMES_MEM;
	private PicN FILENAMES;
	private byte[] OPEN_SAVE_MEM;
	private PicX OPEN_SAVE;
	private byte[] MULTI_FILENAMES_MEM;
	private PicX MULTI_FILENAMES;
	private byte[] FILENAMES_COUNT_MEM;
	private NumericVar FILENAMES_COUNT;
	private PicX MULTI_FILENAME_ITEM;
	private PicX NEXT_FILENAME;
	private byte[] I_MEM;
	private NumericVar I;
	private byte[] MAX_BUF_SIZE_MEM;
	private NumericVar MAX_BUF_SIZE;
	private ByteBuffer BUFFER;
	private CharBuffer CHAR_BUFFER;
	private ComDlg32.OPENFILENAME OFN;
	private Shell32.BROWSEINFO BIF;
	private IntByReference PIDL;
	private byte[] FLG_MULTI_MEM;
	private NumericVar FLG_MULTI;
	public byte[] LK_OP_CODE$0;
	public NumericVar LK_OP_CODE;
	public byte[] LK_OPENSAVE_DATA$0;
	public PicX LK_OPENSAVE_DATA;
	final LiteralAll ALL_NUL = Factory.getAllLiteral(new byte[] { 0 });
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX NUL_STR = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX PIPE = Factory.getStrLiteral("|");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final PicX NUL_STR_2 = Factory.getStrLiteral(new byte[] { 0 });
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX SAVE_MODE = Factory.getStrLiteral("S");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX OPEN_MODE = Factory.getStrLiteral("O");
	static final PicX DOT = Factory.getStrLiteral(".");
	static final NumericVar BUF_SIZE = Factory.getNumLiteral(32768L, 5, 0, false);
	{
		this.OPENSAVE_DATA_MEM = Factory.getMem(1120);
		this.OPENSAVE_DATA = Factory.getVarAlphanum(this.OPENSAVE_DATA_MEM, 0, 1120, false, null, null, null,
				"OPENSAVE-DATA", false, false);
		this.OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null, null, null, "OPNSAV-FILENAME",
				false, false);
		this.OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, ZERO, null, null, "OPNSAV-FLAGS", false,
				4, 0, false, false, false);
		this.OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null, null, null,
				"OPNSAV-DEFAULT-EXT", false, false);
		this.OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null, null, null, "OPNSAV-TITLE",
				false, false);
		this.OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null, null, null,
				"OPNSAV-FILTERS", false, false);
		this.OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, ZERO, null, null,
				"OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		this.OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null, null, null,
				"OPNSAV-DEFAULT-DIR", false, false);
		this.OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null, null, null,
				"OPNSAV-BASENAME", false, false);
		this.IDX_OF_MEM = Factory.getMem(4);
		this.IDX_OF = Factory.getVarInt(this.IDX_OF_MEM, 0, 4, false, null, null, null, "IDX-OF", false, 10, 0, true,
				false, false);
		this.FLAGS_MEM = Factory.getMem(4);
		this.FLAGS = Factory.getVarCompX(this.FLAGS_MEM, 0, 4, false, null, null, null, "FLAGS", false, 9, 0, false,
				false, false);
		this.FLAG_OVERWRITE_PROMPT_MEM = Factory.getMem(4);
		this.FLAG_OVERWRITE_PROMPT = Factory.getVarCompX(this.FLAG_OVERWRITE_PROMPT_MEM, 0, 4, false, TWO, null, null,
				"FLAG-OVERWRITE-PROMPT", false, 9, 0, false, false, false);
		this.FILENAMES_MEM = Factory.getMem(0);
		this.FILENAMES = Factory.getVarNAnyLength(this.FILENAMES_MEM, 0, 0, false, null, null, null, "FILENAMES", false,
				false);
		this.OPEN_SAVE_MEM = Factory.getMem(1);
		this.OPEN_SAVE = Factory.getVarAlphanum(this.OPEN_SAVE_MEM, 0, 1, false, null, null, null, "OPEN-SAVE", false,
				false);
		this.MULTI_FILENAMES_MEM = Factory.getMem(0);
		this.MULTI_FILENAMES = Factory.getVarAlphanum(this.MULTI_FILENAMES_MEM, 0, 0, false, null, null, null,
				"MULTI-FILENAMES", false, false);
		this.FILENAMES_COUNT_MEM = Factory.getMem(4);
		this.FILENAMES_COUNT = Factory.getVarInt(this.FILENAMES_COUNT_MEM, 0, 4, false, null, null, null,
				"FILENAMES-COUNT", false, 9, 0, false, false, false);
		this.MULTI_FILENAME_ITEM = Factory.getVarAlphanum(this.MULTI_FILENAMES, 0, 0, false, null, new int[] { 0 },
				new int[] { 0 }, null, false, false);
		this.NEXT_FILENAME = Factory.getVarXAnyLength(this.MULTI_FILENAME_ITEM, 0, 0, false, null, new int[] { 0 },
				new int[] { 0 }, "NEXT-FILENAME", false, false);
		this.NEXT_FILENAME.setInDynamic(null);
		this.MULTI_FILENAME_ITEM.setDynamic(this.FILENAMES_COUNT, 0, false, null);
		this.I_MEM = Factory.getMem(9);
		this.I = Factory.getVarDisplayAcu(this.I_MEM, 0, 9, false, null, null, null, "I", false, 9, 0, false, false,
				false);
		this.MAX_BUF_SIZE_MEM = Factory.getMem(4);
		this.MAX_BUF_SIZE = Factory.getVarInt(this.MAX_BUF_SIZE_MEM, 0, 4, false, null, null, null, "MAX-BUF-SIZE",
				false, 10, 0, true, false, false);
		this.FLG_MULTI_MEM = Factory.getMem(1);
		this.FLG_MULTI = Factory.getVarDisplayAcu(this.FLG_MULTI_MEM, 0, 1, false, ZERO, null, null, "FLG-MULTI", false,
				1, 0, false, false, false);
		this.LK_OP_CODE$0 = null;
		this.LK_OP_CODE = Factory.getVarDisplayAcu(this.LK_OP_CODE$0, 0, 1, false, null, null, null, "LK-OP-CODE",
				false, 1, 0, false, false, false);
		this.LK_OPENSAVE_DATA$0 = null;
		this.LK_OPENSAVE_DATA = Factory.getVarAlphanum(this.LK_OPENSAVE_DATA$0, 0, 1120, false, null, null, null,
				"LK-OPENSAVE-DATA", false, false);
		this.RETURN_CODE_MEM = Factory.getMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE",
				false, 18, 0, true, false, false);
		this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
	}

	@Override
	public Object call(final Object[] argv) {
		Version.checkVersion(this);
		switch (argv == null ? 0 : argv.length) {
		case 0:
			break;
		default: {
			this.LK_OPENSAVE_DATA.link((CobolVar) argv[1]);
		}
		case 1: {
			this.LK_OP_CODE.link((CobolVar) argv[0]);
			break;
		}
		}
		try {
			this.perform(1, 7);
		} catch (GobackException g_e) {
			if (g_e.getReturnValue() != null) {
				return g_e.getReturnValue();
			}
		} catch (Throwable t_e) {
			throw t_e;
		}
		return this.RETURN_CODE;
	}

	@Override
	public void perform(int from, final int through) {
		boolean go = true;
		while (go) {
			try {
				switch (from) {
				case 1: {
					from = this.MAIN();
					if (through == 1) {
						go = false;
						continue;
					}
				}
				case 2: {
					from = this.BROWSE_FOLDER();
					if (through == 2) {
						go = false;
						continue;
					}
				}
				case 3: {
					from = this.OPEN_SAVE_DIALOG();
					if (through == 3) {
						go = false;
						continue;
					}
				}
				case 4: {
					from = this.GET_SINGLE_FILENAME();
					if (through == 4) {
						go = false;
						continue;
					}
				}
				case 5: {
					from = this.GET_NEXT_FILENAME();
					if (through == 5) {
						go = false;
						continue;
					}
				}
				case 6: {
					from = this.DEFAULT_EXT();
					if (through == 6) {
						go = false;
						continue;
					}
				}
				case 7: {
					from = this.EXTRACT_BASENAME();
					if (through == 7) {
						go = false;
						continue;
					}
				}
				default: {
					go = false;
				}
				}
			} catch (GotoException e) {
				from = e.parNum;
			} catch (ExitSectionException ex) {
				go = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		System.arraycopy(this.LK_OPENSAVE_DATA.getMemory(), this.LK_OPENSAVE_DATA.getOffset(),
				this.OPENSAVE_DATA.getMemory(), 0, 1120);
		this.OPNSAV_FLAGS.moveTo(this.FLAGS);
		this.FLG_MULTI.set(0L);
		switch (this.LK_OP_CODE.toint()) {
		case 2: {
			Factory.cp(OPEN_MODE.getMemory(), this.OPEN_SAVE.getMemory(), 0);
			this.OPEN_SAVE_DIALOG();
			break;
		}
		case 3: {
			Factory.cp(SAVE_MODE.getMemory(), this.OPEN_SAVE.getMemory(), 0);
			this.OPEN_SAVE_DIALOG();
			break;
		}
		case 4: {
			this.BROWSE_FOLDER();
			break;
		}
		case 5: {
			Factory.cp(OPEN_MODE.getMemory(), this.OPEN_SAVE.getMemory(), 0);
			this.FLG_MULTI.set(1L);
			this.OPEN_SAVE_DIALOG();
			break;
		}
		case 6: {
			this.RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		case 7: {
			this.GET_NEXT_FILENAME();
			break;
		}
		case 8: {
			try {
				this.RETURN_CODE.set(
						Factory.call("CBL_OR", null, new CobolVar[] { FLAG_OVERWRITE_PROMPT.byRef(), FLAGS.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			Factory.cp(SAVE_MODE.getMemory(), this.OPEN_SAVE.getMemory(), 0);
			this.OPEN_SAVE_DIALOG();
			break;
		}
		default: {
			this.RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		}
		this.OPNSAV_DEFAULT_EXT.inspectByteOpt(1, NUL_STR, SPACE);
		this.OPNSAV_TITLE.inspectByteOpt(1, NUL_STR, SPACE);
		System.arraycopy(this.LK_OPENSAVE_DATA.getMemory(), this.LK_OPENSAVE_DATA.getOffset() + 350,
				this.OPENSAVE_DATA.getMemory(), 350, 512);
		this.OPNSAV_FILTERS.inspectByteOpt(1, NUL_STR, SPACE);
		this.OPNSAV_DEFAULT_DIR.inspectByteOpt(1, NUL_STR, SPACE);
		this.OPNSAV_BASENAME.inspectByteOpt(1, NUL_STR, SPACE);
		System.arraycopy(this.OPENSAVE_DATA.getMemory(), 0, this.LK_OPENSAVE_DATA.getMemory(),
				this.LK_OPENSAVE_DATA.getOffset(), 1120);
		this.RETURN_CODE.set(ONE);
		throw GobackException.go;
	}

	private final int BROWSE_FOLDER() throws GotoException {
		try {
			this.MAX_BUF_SIZE.set(BUF_SIZE.theValue.lnUnscValue, 0, false, false);
			this.BUFFER = ByteBuffer.allocateDirect(this.MAX_BUF_SIZE.toint());
			this.BUFFER.order(ByteOrder.LITTLE_ENDIAN);
			this.BIF = new Shell32.BROWSEINFO();
			this.BIF.hwndOwner = User32.INSTANCE.GetForegroundWindow();
			this.BIF.pidlRoot = null;
			if (Factory.cmp(this.OPNSAV_TITLE.getMemory(), 270, 80, SPACE.getMemory(), 0, SPACE.length()) == 0) {
				this.BIF.lpszTitle = null;
			} else {
				this.BIF.lpszTitle = new WString(this.OPNSAV_TITLE.toString());
			}
			this.BIF.ulFlags = this.FLAGS.toint();
			this.BIF.lpfn = null;
			this.BIF.lParam = null;
			this.PIDL = Shell32.INSTANCE.SHBrowseForFolderW(this.BIF);
			if (this.PIDL == null) {
				this.RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			if (this.PIDL.getValue() == ZERO.theValue.lnUnscValue) {
				this.RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			if (!Shell32.INSTANCE.SHGetPathFromIDListW(this.PIDL, Native.getDirectBufferPointer(this.BUFFER))) {
				this.RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			this.CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(this.BUFFER);
			this.FILENAMES.set(this.CHAR_BUFFER.toString());
			this.GET_SINGLE_FILENAME();
		} catch (Exception e) {
			this.EXCEPTION_OBJECT = e;
			e.printStackTrace();
			this.RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int OPEN_SAVE_DIALOG() throws GotoException {
		try {
			this.MAX_BUF_SIZE.set(BUF_SIZE.theValue.lnUnscValue, 0, false, false);
			this.BUFFER = ByteBuffer.allocateDirect(this.MAX_BUF_SIZE.toint());
			this.BUFFER.order(ByteOrder.LITTLE_ENDIAN);
			this.OPNSAV_FILENAME.inspectByteTrailing(SPACE, NUL_STR, null, null, false);
			this.BUFFER.put(StandardCharsets.UTF_16LE.encode(this.OPNSAV_FILENAME.toString()));
			this.BUFFER.position(0);
			this.OFN = new ComDlg32.OPENFILENAME();
			this.OFN.lStructSize = this.OFN.size();
			this.OFN.lpstrFile = Native.getDirectBufferPointer(this.BUFFER);
			this.OFN.nMaxFile = this.MAX_BUF_SIZE.toint() / 2;
			this.OFN.hwndOwner = User32.INSTANCE.GetForegroundWindow();
			// OFN_EXPLORER
			this.FLAGS.addToMe(524288L);
			// OFN_NOCHANGEDIR
			this.FLAGS.set(this.FLAGS.tolong() | 8L);
			if (this.FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) {
				// OFN_ALLOWMULTISELECT
				this.FLAGS.set(this.FLAGS.tolong() | 512L);
			}
			this.OFN.Flags = this.FLAGS.toint();
			if (Factory.cmp(this.OPNSAV_DEFAULT_EXT.getMemory(), 258, 12, SPACE.getMemory(), 0, SPACE.length()) == 0) {
				this.OFN.lpstrDefExt = null;
			} else {
				this.OPNSAV_DEFAULT_EXT.inspectByteTrailing(SPACE, NUL_STR, null, null, false);
				this.OFN.lpstrDefExt = new WString(this.OPNSAV_DEFAULT_EXT.toString());
			}
			if (Factory.cmp(this.OPNSAV_TITLE.getMemory(), 270, 80, SPACE.getMemory(), 0, SPACE.length()) == 0) {
				this.OFN.lpstrTitle = null;
			} else {
				this.OPNSAV_TITLE.inspectByteTrailing(SPACE, NUL_STR, null, null, false);
				this.OFN.lpstrTitle = new WString(this.OPNSAV_TITLE.toString());
			}
			this.OPNSAV_FILTERS.inspectByteOpt(1, PIPE, NUL_STR);
			this.OPNSAV_FILTERS.inspectByteTrailing(SPACE, NUL_STR, null, null, false);
			this.OFN.lpstrFilter = new WString(this.OPNSAV_FILTERS.toString());
			this.OFN.nFilterIndex = this.OPNSAV_DEFAULT_FILTER.toint();
			if (Factory.cmp(this.OPNSAV_DEFAULT_DIR.getMemory(), 864, 128, SPACE.getMemory(), 0, SPACE.length()) == 0) {
				this.OFN.lpstrInitialDir = null;
			} else {
				this.OPNSAV_DEFAULT_DIR.inspectByteTrailing(SPACE, NUL_STR, null, null, false);
				this.OFN.lpstrInitialDir = new WString(this.OPNSAV_DEFAULT_DIR.toString());
			}
			final boolean b = this.OPEN_SAVE.compareTo(OPEN_MODE) == 0;
			if (1 == (b ? 1 : 0)) {
				if (!ComDlg32.INSTANCE.GetOpenFileNameW(this.OFN)) {
					this.RETURN_CODE.set(MINUS_ONE);
					throw GobackException.go;
				}
			} else if (1 == ((this.OPEN_SAVE.compareTo(SAVE_MODE) == 0) ? 1 : 0)
					&& !ComDlg32.INSTANCE.GetSaveFileNameW(this.OFN)) {
				this.RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			this.CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(this.BUFFER);
			this.FILENAMES.set(this.CHAR_BUFFER.toString());
			if (this.FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) {
				this.MULTI_FILENAME_ITEM.dynInitialize(null);
				// multi-select result: directory followed by NUL-separated file names
				this.FILENAME_STRINGS = new String(this.FILENAMES.toString()).split("\u0000\u0000", 2)[0].split("\u0000");
				if (this.FILENAME_STRINGS.length != ONE.theValue.lnUnscValue) {
					ONE.moveTo(this.I);
					while (this.I.theValue.lnUnscValue != this.FILENAME_STRINGS.length) {
						this.NEXT_FILENAME.at((int) this.I.theValue.lnUnscValue)
								.set(new String(this.FILENAME_STRINGS[0]).concat(System.getProperty("file.separator"))
										.concat(this.FILENAME_STRINGS[(int) this.I.theValue.lnUnscValue]));
						this.I.addToMe(1L);
					}
					this.I.setZero();
					this.GET_NEXT_FILENAME();
				} else {
					this.GET_SINGLE_FILENAME();
				}
			} else {
				this.GET_SINGLE_FILENAME();
			}
		} catch (Exception e) {
			this.EXCEPTION_OBJECT = e;
			e.printStackTrace();
			this.RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int GET_SINGLE_FILENAME() throws GotoException {
		this.OPNSAV_FILENAME.defaultInitialize();
		this.OPNSAV_FILENAME.string(new CobolVar[] { this.FILENAMES }, new CobolVar[] { NUL_STR_2 },
				new boolean[] { false }, null, false);
		this.DEFAULT_EXT();
		this.EXTRACT_BASENAME();
		return 0;
	}

	private final int GET_NEXT_FILENAME() throws GotoException {
		this.I.addToMe(1L);
		if (this.I.theValue.lnUnscValue > this.FILENAMES_COUNT.tolong()) {
			this.RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		this.NEXT_FILENAME.at((int) this.I.theValue.lnUnscValue).moveTo(this.OPNSAV_FILENAME);
		this.DEFAULT_EXT();
		this.EXTRACT_BASENAME();
		return 0;
	}

	private final int DEFAULT_EXT() throws GotoException {
		if (Factory.cmp(this.OPNSAV_DEFAULT_EXT.getMemory(), 258, 12, SPACE.getMemory(), 0, SPACE.length()) == 0
				|| this.LK_OP_CODE.tolong() == FOUR.theValue.lnUnscValue) {
			return 0;
		}
		this.FILENAME_STRING = new String(this.OPNSAV_FILENAME.toString().replaceAll("[ \\u0000]+$", ""));
		this.IDX_OF.set(this.FILENAME_STRING.lastIndexOf("."));
		if (this.IDX_OF.tolong() == MINUS_ONE.theValue.lnUnscValue) {
			if (Factory.cmp(this.OPNSAV_DEFAULT_EXT.getMemory(), 258, 1, DOT.getMemory(), 0, DOT.length()) == 0) {
				this.OPNSAV_FILENAME
						.set(this.FILENAME_STRING.concat(".").concat(this.OPNSAV_DEFAULT_EXT.sub(2).toString()));
			} else {
				this.OPNSAV_FILENAME.set(this.FILENAME_STRING.concat(".").concat(this.OPNSAV_DEFAULT_EXT.toString()));
			}
		}
		return 0;
	}

	private final int EXTRACT_BASENAME() throws GotoException {
		this.FILENAME_STRING = new String(this.OPNSAV_FILENAME.toString());
		this.IDX_OF.set(this.FILENAME_STRING.lastIndexOf("\\"));
		this.IDX_OF.addToMe(1L);
		this.OPNSAV_BASENAME.set(this.FILENAME_STRING.substring(this.IDX_OF.toint()));
		this.OPNSAV_BASENAME.inspectByteOpt(1, NUL_STR_2, SPACE);
		return 0;
	}

}
