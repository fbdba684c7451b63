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

public class OPENSAVEDIALOGS_N implements IsResident, VelteraCall, VelteraClass {
	String[] gArgs;
    public static final String $comp_flags$[] = {"OPENSAVEDIALOGS_N", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"}  ;
	private static byte[] $classUID$ = { 115,120,115,118,118,118,115,112,118,118,118,113,115,115,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 }; 
	
	private boolean atProgramEnd = true;
	
	// Data Division
	//    Working-storage Section
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private java.lang.Throwable EXCEPTION_OBJECT;
		private byte[] OPENSAVE_DATA_MEM;
		private PicX OPENSAVE_DATA;
		private PicN OPNSAV_FILENAME;
		private NumericVar OPNSAV_FLAGS;
		private PicN OPNSAV_DEFAULT_EXT;
		private PicN OPNSAV_TITLE;
		private PicN OPNSAV_FILTERS;
		private NumericVar OPNSAV_DEFAULT_FILTER;
		private PicN OPNSAV_DEFAULT_DIR;
		private PicN OPNSAV_BASENAME;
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
		private PicX FILENAME_AREA;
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
		public byte[] LK_OP_CODE_MEM;
		public NumericVar LK_OP_CODE;
		public byte[] LK_OPENSAVE_DATA_MEM;
		public PicX LK_OPENSAVE_DATA;
	//    Constants
		final LiteralAll ALL_NUL = Factory.getAllLiteral(
	new byte[] {
		0
	});
		static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
		static final PicX NUL_STR = Factory.getStrLiteral(
	new byte[] {
		0
	});
		static final PicX PIPE_STR = Factory.getStrLiteral("|");
		static final PicX SPACE_FIG = Factory.getFigurativeSpace();
		static final PicX NUL_STR_2 = Factory.getStrLiteral(
	new byte[] {
		0
	});
		static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
		static final PicX SAVE_STR = Factory.getStrLiteral("S");
		static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
		static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
		static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
		static final PicX OPEN_STR = Factory.getStrLiteral("O");
		static final PicX DOT_STR = Factory.getStrLiteral(".");
		static final NumericVar BUF_SIZE_LIMIT = Factory.getNumLiteral(32768L,5,0,false);
		
	
	public OPENSAVEDIALOGS_N() {
		
		// Data Division allocations
		//    Working-storage Section allocations.
		
		
		OPENSAVE_DATA_MEM = Factory.getMem(2236);
		OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA_MEM, 
			0, 
			2236, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPENSAVE-DATA", 
			false, false);
		OPNSAV_FILENAME = Factory.getVarNational(OPENSAVE_DATA, 
			0, 
			512, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPNSAV-FILENAME", 
			false, false);
		OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 
			512, 
			2, 
			false, 
			
			ZERO, 
			
			null, 
			
			null, 
			"OPNSAV-FLAGS", 
			false, 
			4, 
			0, 
			false, 
			false, false);
		OPNSAV_DEFAULT_EXT = Factory.getVarNational(OPENSAVE_DATA, 
			514, 
			24, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPNSAV-DEFAULT-EXT", 
			false, false);
		OPNSAV_TITLE = Factory.getVarNational(OPENSAVE_DATA, 
			538, 
			160, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPNSAV-TITLE", 
			false, false);
		OPNSAV_FILTERS = Factory.getVarNational(OPENSAVE_DATA, 
			698, 
			1024, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPNSAV-FILTERS", 
			false, false);
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 
			1722, 
			2, 
			false, 
			
			ZERO, 
			
			null, 
			
			null, 
			"OPNSAV-DEFAULT-FILTER", 
			false, 
			4, 
			0, 
			false, 
			false, false);
		OPNSAV_DEFAULT_DIR = Factory.getVarNational(OPENSAVE_DATA, 
			1724, 
			256, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPNSAV-DEFAULT-DIR", 
			false, false);
		OPNSAV_BASENAME = Factory.getVarNational(OPENSAVE_DATA, 
			1980, 
			256, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPNSAV-BASENAME", 
			false, false);
		IDX_OF_MEM = Factory.getMem(4);
		IDX_OF = Factory.getVarInt(IDX_OF_MEM, 
			0, 
			4, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"IDX-OF", 
			false, 
			10, 
			0, 
			true, 
			false, false);
		FLAGS_MEM = Factory.getMem(4);
		FLAGS = Factory.getVarCompX(FLAGS_MEM, 
			0, 
			4, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"FLAGS", 
			false, 
			9, 
			0, 
			false, 
			false, false);
		FLAG_OVERWRITE_PROMPT_MEM = Factory.getMem(4);
		FLAG_OVERWRITE_PROMPT = Factory.getVarCompX(FLAG_OVERWRITE_PROMPT_MEM, 
			0, 
			4, 
			false, 
			TWO, 
			
			null, 
			
			null, 
			"FLAG-OVERWRITE-PROMPT", 
			false, 
			9, 
			0, 
			false, 
			false, false);
		FILENAMES_MEM = Factory.getMem(0);
		FILENAMES = Factory.getVarNAnyLength(FILENAMES_MEM, 
			0, 
			0, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"FILENAMES", 
			false, false);
		OPEN_SAVE_MEM = Factory.getMem(1);
		OPEN_SAVE = Factory.getVarAlphanum(OPEN_SAVE_MEM, 
			0, 
			1, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"OPEN-SAVE", 
			false, false);
		MULTI_FILENAMES_MEM = Factory.getMem(0);
		MULTI_FILENAMES = Factory.getVarAlphanum(MULTI_FILENAMES_MEM, 
			0, 
			0, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"MULTI-FILENAMES", 
			false, false);
		FILENAMES_COUNT_MEM = Factory.getMem(4);
		FILENAMES_COUNT = Factory.getVarInt(FILENAMES_COUNT_MEM, 
			0, 
			4, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"FILENAMES-COUNT", 
			false, 
			9, 
			0, 
			false, 
			false, false);
		FILENAME_AREA = Factory.getVarAlphanum(MULTI_FILENAMES, 
			0, 
			0, 
			false, 
			
			null, 
			
			new int[] { 0}, 
			
			new int[] { 0}, 
			null, false, false);
		NEXT_FILENAME = Factory.getVarXAnyLength(FILENAME_AREA, 
			0, 
			0, 
			false, 
			
			null, 
			new int[] {0}, 
			
			new int[] { 0}, 
			"NEXT-FILENAME", 
			false, false);
			NEXT_FILENAME.setInDynamic(null);
		FILENAME_AREA.setDynamic(FILENAMES_COUNT, 0, false, null);
		I_MEM = Factory.getMem(9);
		I = Factory.getVarDisplayAcu(I_MEM, 
			0, 
			9, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"I", 
			false, 
			9, 
			0, 
			false, 
			false, false);
		MAX_BUF_SIZE_MEM = Factory.getMem(4);
		MAX_BUF_SIZE = Factory.getVarInt(MAX_BUF_SIZE_MEM, 
			0, 
			4, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"MAX-BUF-SIZE", 
			false, 
			10, 
			0, 
			true, 
			false, false);
		FLG_MULTI_MEM = Factory.getMem(1);
		FLG_MULTI = Factory.getVarDisplayAcu(FLG_MULTI_MEM, 
			0, 
			1, 
			false, 
			
			ZERO, 
			
			null, 
			
			null, 
			"FLG-MULTI", 
			false, 
			1, 
			0, 
			false, 
			false, false);
		LK_OP_CODE_MEM = null;
		LK_OP_CODE = Factory.getVarDisplayAcu(LK_OP_CODE_MEM, 
			0, 
			1, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"LK-OP-CODE", 
			false, 
			1, 
			0, 
			false, 
			false, false);
		LK_OPENSAVE_DATA_MEM = null;
		LK_OPENSAVE_DATA = Factory.getVarAlphanum(LK_OPENSAVE_DATA_MEM, 
			0, 
			2236, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"LK-OPENSAVE-DATA", 
			false, false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 
			0, 
			8, 
			false, 
			
			ZERO, 
			
			null, 
			
			null, 
			"RETURN-CODE", 
			false, 
			18, 
			0, 
			true, 
			false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 
			0, 
			2, 
			false, 
			
			null, 
			
			null, 
			
			null, 
			"TRANSACTION-STATUS", 
			false, false);
	} 

    public Object[] _setCommandLineArgs(String[] gArgs) {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs =gArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String argv[]) {
		Object[] runArgs = argv;
		int firstCall = 1;

		ScreenUtility.getGuiFactory();
		VelteraCall velteraMainClass = new OPENSAVEDIALOGS_N();
		Object[] callArgs = ((OPENSAVEDIALOGS_N) velteraMainClass)._setCommandLineArgs(argv);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for(;;) {
			int status;
			try {
				if (firstCall == 1) {
					Version.checkVersion((VelteraClass) velteraMainClass);
				}
				_preload();
				velteraMainClass = Factory.activeCallsPush(velteraMainClass, runArgs);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'OPENSAVEDIALOGS_N' {");
				}
				status = ((CobolVar) velteraMainClass.call(callArgs)).toint();
			} catch (NewRunUnitException newRunUnit) {
				Factory.activeCallsPop();
				firstCall = 0;
				velteraMainClass = newRunUnit.call;
				callArgs = runArgs = newRunUnit.argv;
				continue;
			} catch (StopRunException sre) {
				status = sre.getExitCode();
			} catch (Throwable t) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter char_str = new StringWriter();
					t.printStackTrace(new PrintWriter(char_str));
					currLog.info(char_str.toString());
				}
				ErrorBox.show(t);
				status = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'OPENSAVEDIALOGS_N' }");
				}
			}
			Factory.stopRun(status);
			System.exit(status);
		}
	}

	/**
	 * Returns the version of the compiler used to compile this program.
	 * @return The compiler version
	 */
	@Override
	public int velteraVersion()
	{
		return 1145;
	}

	/**
	 * Returns the oldest runtime version required to run this program.
	 * @return The required runtime version
	 */
	@Override
	public int velteraRequired()
	{
		return 1142;
	}

	private void programFinalize() {
	}

	@Override
	public void finalize() {
		if (this.atProgramEnd) {
			this.programFinalize();
			this.atProgramEnd = false;
		}
	}

	/**
	 * Program entry point: links the parameters and runs the procedure division.
	 * @param args the operation code and the open/save data
	 */
	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		int argCount = null==args ? 0 : args.length ;
		switch(argCount) {
		case 0:
			break;
		default:
			this.LK_OPENSAVE_DATA.link((CobolVar)args[1]);
		case 1:
			this.LK_OP_CODE.link((CobolVar)args[0]);
			break;
		}
		try{
			try {
				this.perform(1, 7);
			} catch (GobackException goback1) {
				if (goback1.getReturnValue()!=null) {
					return goback1.getReturnValue();
				}
				// else: this is a normal GOBACK
			}
		} catch (Throwable t) {
			throw t;
		}
		return this.RETURN_CODE;
	}
	
/**
 * This is used internally by the program to execute a paragraph or section
 * of the program.
 * @param par the paragraph/section number to start the execution with
 * @param epar the paragraph/section number used as the final execution point.
 */
	@Override
	public void perform(int par,int epar) {
		boolean contPar = true;
		while(contPar) {
			try {
				switch(par) {
					case 1: par = MAIN();
						if (epar==1) { contPar=false; continue; }
					case 2: par = BROWSE_FOLDER();
						if (epar==2) { contPar=false; continue; }
					case 3: par = OPEN_SAVE_DIALOG();
						if (epar==3) { contPar=false; continue; }
					case 4: par = GET_SINGLE_FILENAME();
						if (epar==4) { contPar=false; continue; }
					case 5: par = GET_NEXT_FILENAME();
						if (epar==5) { contPar=false; continue; }
					case 6: par = DEFAULT_EXT();
						if (epar==6) { contPar=false; continue; }
					case 7: par = EXTRACT_BASENAME();
						if (epar==7) { contPar=false; continue; }
					break;
					default:
					break;
				}
				contPar=false;
			} catch (GotoException exc) {
				par = exc.parNum;
				contPar=true;
			} catch (ExitSectionException exc) {
				contPar=false;
			} 
		}
	}

	// procedure division
		private final int MAIN() throws GotoException {
			System.arraycopy(LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), OPENSAVE_DATA.getMemory(), 0, 2236);
			OPNSAV_FLAGS.moveTo(FLAGS); 
		/* Multiple selection is enabled only for op code 5 */
			FLG_MULTI.set(0L);
			switch (LK_OP_CODE.toint())
			{
				case 2:
					Factory.cp(OPEN_STR.getMemory(), this.OPEN_SAVE.getMemory(), 0);
					this.OPEN_SAVE_DIALOG();
					break;
				case 3:
					Factory.cp(SAVE_STR.getMemory(), this.OPEN_SAVE.getMemory(), 0);
					this.OPEN_SAVE_DIALOG();
					break;
				case 4:
					this.BROWSE_FOLDER();
					break;
				case 5:
					Factory.cp(OPEN_STR.getMemory(), this.OPEN_SAVE.getMemory(), 0);
					FLG_MULTI.set(1L);
					this.OPEN_SAVE_DIALOG();
					break;
				case 6:
					RETURN_CODE.set(ZERO);
					throw GobackException.go;
				case 7:
					this.GET_NEXT_FILENAME();
					break;
				case 8:
					try {
						this.RETURN_CODE.set(Factory.call("CBL_OR", null,
							new CobolVar[] {
								this.FLAG_OVERWRITE_PROMPT.byRef(),
								this.FLAGS.byRef()
							}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					Factory.cp(SAVE_STR.getMemory(), this.OPEN_SAVE.getMemory(), 0);
					this.OPEN_SAVE_DIALOG();
					break;
				default:
					RETURN_CODE.set(MINUS_ONE);
					throw GobackException.go;
			}
			OPNSAV_DEFAULT_EXT.inspect(new int[]{1}, new CobolVar[]{NUL_STR}, new CobolVar[]{SPACE_FIG}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			OPNSAV_TITLE.inspect(new int[]{1}, new CobolVar[]{NUL_STR}, new CobolVar[]{SPACE_FIG}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			System.arraycopy(LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset() + 698, OPENSAVE_DATA.getMemory(), 698, 1024);
			OPNSAV_FILTERS.inspect(new int[]{1}, new CobolVar[]{NUL_STR}, new CobolVar[]{SPACE_FIG}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			OPNSAV_DEFAULT_DIR.inspect(new int[]{1}, new CobolVar[]{NUL_STR}, new CobolVar[]{SPACE_FIG}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			OPNSAV_BASENAME.inspect(new int[]{1}, new CobolVar[]{NUL_STR}, new CobolVar[]{SPACE_FIG}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			System.arraycopy(OPENSAVE_DATA.getMemory(), 0, LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), 2236);
			RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
		
		final private int BROWSE_FOLDER() throws GotoException {
			try {
				MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue, 0, false, false);
				BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
				BUFFER.order(ByteOrder.LITTLE_ENDIAN); /* Potrebno za UTF-16LE */
				BIF = new Shell32.BROWSEINFO();
				BIF.hwndOwner = User32.INSTANCE.GetForegroundWindow();
				BIF.pidlRoot = null;
				if (OPNSAV_TITLE.compareTo(SPACE_FIG) == 0) {
					BIF.lpszTitle = null;
				} else {
					/* JNA potrebuje WString! */
					BIF.lpszTitle = new WString(OPNSAV_TITLE.toString());
				}
				BIF.ulFlags = FLAGS.toint();
				BIF.lpfn = null;
				BIF.lParam = null;
				PIDL = Shell32.INSTANCE.SHBrowseForFolderW(BIF);
				if (PIDL == null) {
					RETURN_CODE.set(MINUS_ONE);
					throw GobackException.go;
				}
				else if (PIDL.getValue() == ZERO.theValue.lnUnscValue) {
					RETURN_CODE.set(MINUS_ONE);
					throw GobackException.go;
				} else if (!Shell32.INSTANCE.SHGetPathFromIDListW(PIDL, Native.getDirectBufferPointer(BUFFER))) {
					RETURN_CODE.set(MINUS_ONE);
					throw GobackException.go;
				}
				CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(BUFFER);
				FILENAMES.set(CHAR_BUFFER.toString());
				GET_SINGLE_FILENAME();
				return 0;
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				e.printStackTrace();
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		}
		
		final private int OPEN_SAVE_DIALOG() throws GotoException {
			try {
				MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue, 0, false, false);
				BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
				BUFFER.order(ByteOrder.LITTLE_ENDIAN); /* Potrebno za UTF-16LE */
				/* Pass any initial file name to the dialog */
				OPNSAV_FILENAME.inspectTrailing(SPACE_FIG, NUL_STR, null, null, false);
				BUFFER.put(StandardCharsets.UTF_16LE.encode(OPNSAV_FILENAME.toString()));
				BUFFER.position(0);
				OFN = new ComDlg32.OPENFILENAME();
				OFN.lStructSize = OFN.size();
				OFN.lpstrFile = Native.getDirectBufferPointer(BUFFER);
				OFN.nMaxFile = MAX_BUF_SIZE.toint() / 2;
				OFN.hwndOwner = User32.INSTANCE.GetForegroundWindow();
				FLAGS.set(FLAGS.tolong() | 524288L); /* OFN_EXPLORER */
				FLAGS.set(FLAGS.tolong() | 8L); /* OFN_NOCHANGEDIR */
				if (FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) {
					FLAGS.set(FLAGS.tolong() | 512L); /* OFN_ALLOWMULTISELECT */
				}
				OFN.Flags = FLAGS.toint();
				if (OPNSAV_DEFAULT_EXT.compareTo(SPACE_FIG) == 0) {
					OFN.lpstrDefExt = null;
				} else {
					OPNSAV_DEFAULT_EXT.inspectTrailing(SPACE_FIG, NUL_STR, null, null, false); /* Ovaj ARG. MORA zavrsiti sa low-value */
					OFN.lpstrDefExt = new WString(OPNSAV_DEFAULT_EXT.toString());
				}
				if (OPNSAV_TITLE.compareTo(SPACE_FIG) == 0) {
					OFN.lpstrTitle = null;
				} else {
					OPNSAV_TITLE.inspectTrailing(SPACE_FIG, NUL_STR, null, null, false); /* Ovaj ARG. MORA zavrsiti sa low-value */
					OFN.lpstrTitle = new WString(OPNSAV_TITLE.toString());
				}
				/* COMDLG32 ima poseban format... filter, low-value, target, low-value, low-value */
				OPNSAV_FILTERS.inspect(new int[]{1}, new CobolVar[]{PIPE_STR}, new CobolVar[]{NUL_STR}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
				OPNSAV_FILTERS.inspectTrailing(SPACE_FIG, NUL_STR, null, null, false);
				OFN.lpstrFilter = new WString(OPNSAV_FILTERS.toString());
				OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();
				if (OPNSAV_DEFAULT_DIR.compareTo(SPACE_FIG) == 0) {
					OFN.lpstrInitialDir = null;
				} else {
					OPNSAV_DEFAULT_DIR.inspectTrailing(SPACE_FIG, NUL_STR, null, null, false); /* Ovaj ARG. MORA zavrsiti sa low-value */
					OFN.lpstrInitialDir = new WString(OPNSAV_DEFAULT_DIR.toString());
				}
				if (OPEN_SAVE.compareTo(OPEN_STR) == 0) {
					if (!ComDlg32.INSTANCE.GetOpenFileNameW(OFN)) { /* W for Wide character set! */
						RETURN_CODE.set(MINUS_ONE);
						throw GobackException.go;
					}
				} else if (OPEN_SAVE.compareTo(SAVE_STR) == 0) {
					if (!ComDlg32.INSTANCE.GetSaveFileNameW(OFN)) {
						RETURN_CODE.set(MINUS_ONE);
						throw GobackException.go;
					}
				}
				CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(BUFFER);
				FILENAMES.set(CHAR_BUFFER.toString());
				if (FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) { /* Multiple selected files */
					FILENAME_AREA.dynInitialize(null);
					FILENAME_STRINGS = (new String(FILENAMES.toString())).split("\u0000\u0000", 2)[0].split("\u0000");
					if (FILENAME_STRINGS.length != ONE.theValue.lnUnscValue) {
						ONE.moveTo(I); /* Start with counter 1, index 0 elem is directory */
						while (!(I.theValue.lnUnscValue == FILENAME_STRINGS.length)) {
							NEXT_FILENAME.at((int) I.theValue.lnUnscValue).set((new String(FILENAME_STRINGS[0])).concat(System.getProperty("file.separator")).concat(FILENAME_STRINGS[(int)I.theValue.lnUnscValue]));
							I.addToMe(1L);
						}
						I.setZero(); /* For next-filename */
						GET_NEXT_FILENAME();
					} else {
						GET_SINGLE_FILENAME();
					}
				} else {
					GET_SINGLE_FILENAME();
				}
				return 0;
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				e.printStackTrace();
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
		}
		
		final private int GET_SINGLE_FILENAME() throws GotoException {
			OPNSAV_FILENAME.defaultInitialize();
			OPNSAV_FILENAME.string(new CobolVar[]{FILENAMES}, new CobolVar[]{NUL_STR_2}, new boolean[]{false}, null, false);
			DEFAULT_EXT();
			EXTRACT_BASENAME();
			return 0;
		}
		
		final private int GET_NEXT_FILENAME() throws GotoException {
			I.addToMe(1L);
			if (I.theValue.lnUnscValue > FILENAMES_COUNT.tolong()) {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			NEXT_FILENAME.at((int)I.theValue.lnUnscValue).moveTo(OPNSAV_FILENAME);
			DEFAULT_EXT();
			EXTRACT_BASENAME();
			return 0;
		}
		
		final private int DEFAULT_EXT() throws GotoException {
			if ((LK_OP_CODE.tolong() == FOUR.theValue.lnUnscValue))
				return 0;
			/* Append the default extension when the file name has none */
			if ((OPNSAV_DEFAULT_EXT.compareTo(SPACE_FIG) != 0)) {
				FILENAME_STRING = new String(OPNSAV_FILENAME.toString().replaceAll("[ \\u0000]+$", ""));
				IDX_OF.set(FILENAME_STRING.lastIndexOf("."));
				if (IDX_OF.tolong() == MINUS_ONE.theValue.lnUnscValue) {
					if ((OPNSAV_DEFAULT_EXT.subN(1, 1)).compareTo(DOT_STR) == 0) {
						OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.subN(2).toString()));
					} else {
						OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.toString()));
					}
				}
			}
			return 0;
		}
		
		private final int EXTRACT_BASENAME() throws GotoException {
			FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
			IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
			IDX_OF.addToMe(1L);
			OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
			OPNSAV_BASENAME.inspect(new int[]{1}, new CobolVar[]{NUL_STR_2}, new CobolVar[]{SPACE_FIG}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			return 0;
		}

}
