/*
 * Reads a Windows registry value through RegQueryValueA for a caller that passes an open key
 * handle, a result buffer, its size and optionally a subkey name. call binds those linkage
 * arguments and perform runs MAIN. MAIN checks the operating system and the argument count, copies
 * the handle, subkey and size into working storage, and sets the dll_convention environment entry
 * to 1 around the native call before restoring it. On a zero status the value and size are copied
 * back to the caller, and MAIN ends by throwing GobackException with STATUS_CODE, which call
 * returns. main runs the class as its own run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class REG_QUERY_VALUE
implements IsInitial, VelteraCall, VelteraClass
{
	/**
	 * Holds the arguments stored by _setCommandLineArgs.
	 */
	String gArgs[];

	public static final String $comp_flags$[] =
	{ "REG_QUERY_VALUE", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
	private static byte $classUID$[] = { 115, 114, 118, 113, 118, 113, 115, 117, 115, 120, 118, 114, 118, 113, 118, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115,
			115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	/**
	 * Starts true so that the first finalize runs programFinalize and clears it, and later calls
	 * do nothing.
	 */
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working storage that every item built in the constructor lies in, at fixed offsets;
	 * SUBKEY_NAME at 1289 plus 1024 bytes ends exactly at 2313.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(2313);



	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar NUM_PARA;
	private NumericVar STATUS_CODE;
	private NumericVar ORI_DLL_CONV;
	private NumericVar UNSET_DLL_CONV;
	private NumericVar OPEN_KEY_HANDLE;
	private PicX RETURN_VALUE;
	private NumericVar RETURN_SIZE;
	private PicX SUBKEY_NAME;
	/**
	 * Linkage items bound from args_ in call; each stays null until a call passes enough arguments
	 * to reach it.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_RETURN_VALUE;
	public CobolVar LK_RETURN_SIZE;
	public CobolVar LK_SUBKEY_NAME;

	final LiteralAll NULL_FILL_LITERAL = Factory.getAllLiteral(new byte[]{0});
	final static PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	/**
	 * These literals are compared with the 10-byte OPERATING_SYSTEM field in CONTROLLA_AMBIENTE.
	 */
	final static PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	final static PicX WINDOWS_SERVER = Factory.getStrLiteral("Windows Se");
	final static PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	final static PicX SPACE_LITERAL = Factory.getFigurativeSpace();
	final static PicX NULL_CHAR = Factory.getStrLiteral(new byte[]{0});
	final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	final static NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	final static PicX ONE_STRING = Factory.getStrLiteral("1");
	final static NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	final static PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	public REG_QUERY_VALUE() {
		this.SYSTEM_INFORMATION = Factory.getVarAlphanum(this.wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		// Built on SYSTEM_INFORMATION at the same offset 120, so OPERATING_SYSTEM is its first 10
		// bytes.
		this.OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		// Receives the argument count from C$NARG; it decides between the three- and four-argument
		// forms of the registry call.
		this.NUM_PARA = Factory.getVarShortBinary(this.wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		this.STATUS_CODE = Factory.getVarCompN(this.wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
		this.ORI_DLL_CONV = Factory.getVarDisplayAcu(this.wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		// Starts at zero and is set to 1 only when dll_convention cannot be read, which makes
		// BACKUP_DLL_CONVENTION unset the entry instead of writing ORI_DLL_CONV back.
		this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		// An 8-byte, 18-digit handle that is passed by value to RegQueryValueA.
		this.OPEN_KEY_HANDLE = Factory.getVarCompN(this.wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		// A 1024-byte buffer that the native call fills; RETURN_SIZE goes by reference, so the
		// call can change it.
		this.RETURN_VALUE = Factory.getVarAlphanum(this.wsMem, 261, 1024, false, null, null, null, "RETURN-VALUE", false, false);
		this.RETURN_SIZE = Factory.getVarCompN(this.wsMem, 1285, 4, false, null, null, null, "RETURN-SIZE", false, 9, 0, false, false, false);
		this.SUBKEY_NAME = Factory.getVarAlphanum(this.wsMem, 1289, 1024, false, null, null, null, "SUBKEY-NAME", false, false);
		ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE");
		this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// Kept in its own 8-byte memory with an initial zero; the OS and argument checks set it to
		// -1, and C$NARG, C$UNSET and the DLL-name call also store their results here.
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	}

	// ------------------------------------------------------------
	// VelteraCall,IsInitial implementation
	// ------------------------------------------------------------
	public Object[] _setCommandLineArgs(String[] args) {
		// Stores the arguments on the instance and in the shared factory data; it returns null, so
		// main's first call receives no linkage arguments.
		FactoryData data = Factory.get();
		gArgs = args;
		data.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String[] argv0) {
		Object[] argv = argv0;

		ScreenUtility.getGuiFactory();

		VelteraCall call = new REG_QUERY_VALUE();
		Object[] args = ((REG_QUERY_VALUE) call)._setCommandLineArgs(argv0);
		// Starts at 255 and stays there when a Throwable ends the loop, because that branch breaks
		// without setting it.
		int exitCode = 255;
		boolean first = true;

		com.veltera.logger.Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true)
			try
			{
				// Only the first pass checks the version; a pass started by NewRunUnitException
				// skips it.
				if (first)
					Version.checkVersion((VelteraClass) call);
				_preload();
				// activeCallsPush returns the object to run, and that object replaces call for
				// this pass.
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'REG_QUERY_VALUE' {");
				CobolVar rts_return_code = (CobolVar) call.call(args);
				exitCode = rts_return_code.toint();
				break;
			}
			catch (NewRunUnitException nru)
			{
				// Pops the entry pushed on this pass, then loops to run the program and arguments
				// carried by the exception.
				Factory.activeCallsPop();
				call = nru.call;
				argv = nru.argv;
				args = nru.argv;
				first = false;
			}
			catch (StopRunException sre)
			{
				exitCode = sre.getExitCode();
				break;
			}
			catch (Throwable t)
			{
				// Writes the stack trace to the current log when one exists, then shows the error
				// box.
				com.veltera.logger.Logger _log = LoggerFactory.getCurrLog();
				if (_log != null)
				{
					java.io.StringWriter sw = new java.io.StringWriter();
					java.io.PrintWriter pw = new java.io.PrintWriter(sw);
					t.printStackTrace(pw);
					_log.info(sw.toString());
				}
				ErrorBox.show(t);
				break;
			}
			finally
			{
				// Runs on every pass, including passes that loop to a new run unit.
				if (logger != null)
					logger.info("EXIT PROGRAM 'REG_QUERY_VALUE' }");
			}

		// The runtime is stopped before the JVM exits with the same code.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	// ------------------------------------------------------------
	// VelteraClass implementation
	// ------------------------------------------------------------
	@Override
	public int velteraVersion() {
		return 1145;
	}

	@Override
	public int velteraRequired() {
		return 1142;
	}

	// ------------------------------------------------------------
	// Destructor
	// ------------------------------------------------------------
	private void programFinalize() {
	}

	@Override
	public void finalize() {
		if (this.atProgramEnd) {
			programFinalize();
			this.atProgramEnd = false;
		}

	}

	/**
	 * Calls getMemory on each working-storage item; OPERATING_SYSTEM is not listed because it lies
	 * inside SYSTEM_INFORMATION.
	 */
	public void syncMemory() {
		this.SYSTEM_INFORMATION.getMemory();
		this.NUM_PARA.getMemory();
		this.STATUS_CODE.getMemory();
		this.ORI_DLL_CONV.getMemory();
		this.UNSET_DLL_CONV.getMemory();
		this.OPEN_KEY_HANDLE.getMemory();
		this.RETURN_VALUE.getMemory();
		this.RETURN_SIZE.getMemory();
		this.SUBKEY_NAME.getMemory();

	}

	@Override
	public Object call(Object[] args_)
	{
		Version.checkVersion(this);

		// The cases fall through, so the argument count picks the highest slot and every lower one
		// is then bound. For example, three arguments set LK_RETURN_SIZE, LK_RETURN_VALUE and
		// LK_OPEN_KEY_HANDLE and leave LK_SUBKEY_NAME as it was, while five or more bind all four
		// and ignore the rest.
		switch (args_ == null ? 0 : args_.length) {
		case 0:
			break;
		default:
			this.LK_SUBKEY_NAME = (CobolVar) args_[3];
		case 3:
			this.LK_RETURN_SIZE = (CobolVar) args_[2];
		case 2:
			this.LK_RETURN_VALUE = (CobolVar) args_[1];
		case 1:
			this.LK_OPEN_KEY_HANDLE = (CobolVar) args_[0];
			break;
		}

		try
		{
			perform(1, 5);
		}
		catch (GobackException gbe)
		{
			// MAIN's final throw carries STATUS_CODE, and that value is returned; when no value is
			// carried, RETURN_CODE is returned instead.
			if (gbe.getReturnValue() != null) {
				return gbe.getReturnValue();
			}

		}
		finally
		{
			// Runs on every exit from call, including thrown exceptions; atProgramEnd keeps the
			// cleanup to one run.
			finalize();
		}
		return this.RETURN_CODE;
	}

	@Override
	public void perform(int sectNum, int stopAt)
	{
		boolean _werrflg = true;

		// The switch falls through from sectNum until the section equal to stopAt. A GotoException
		// restarts the switch at its parNum, and ExitSectionException ends the loop.
		while (_werrflg) try {
			switch (sectNum) {
			case 1:
				sectNum = MAIN();
				if (stopAt == 1)break;
			case 2:
				sectNum = CONTROLLA_AMBIENTE();
				if (stopAt == 2)break;
			case 3:
				sectNum = CHECK_NUMPARA();
				if (stopAt == 3)break;
			case 4:
				sectNum = SET_DLL_CONVENTION();
				if (stopAt == 4)break;
			case 5:
				sectNum = BACKUP_DLL_CONVENTION();
				if (stopAt == 5)break;
			}

			_werrflg = false;
		} catch (GotoException ge) {
			sectNum = ge.parNum;
		} catch (ExitSectionException ese) {
			_werrflg = false;
		}
	}

	/**
	 * Runs the checks first, so a failing OS or argument count ends the program before any linkage
	 * item is read. Every path that passes the checks ends by throwing GobackException, so MAIN
	 * never returns normally.
	 */
	private final int MAIN()
			throws GotoException
	{

		// * IDENTIFICO IL SISTEMA OPERATIVO
		CONTROLLA_AMBIENTE();

		// * CONSERVO IL VALORE DELLA CHIAVE DEL REGISTRY
		this.OPEN_KEY_HANDLE.set(this.LK_OPEN_KEY_HANDLE.tolong());

		// * MOVE DELLA CHIAVE
		if (this.NUM_PARA.tolong() == FOUR.theValue.lnUnscValue) {
			// The subkey is copied only with exactly four arguments. Trailing spaces become zero
			// bytes so the name is zero-terminated; "Run" in the 1024-byte field becomes "Run"
			// followed by 1021 zero bytes.
			this.SUBKEY_NAME.set(this.LK_SUBKEY_NAME);
			this.SUBKEY_NAME.inspectByteTrailing(SPACE_LITERAL, NULL_CHAR, null, null, false);
		}

		// * MOVE LUNGHEZZA RETURN_VALUE
		this.RETURN_SIZE.set(this.LK_RETURN_SIZE.tolong());

		// * IMPOSTO DLL_CONVENTION A TYPE = 1
		SET_DLL_CONVENTION();

		// * CHIAMATA A REG_QUERY_VALUE CON O SENZA SUBKEY
		if (this.NUM_PARA.tolong() == THREE.theValue.lnUnscValue)
			try
		{
			((CobolVar) Factory.call("RegQueryValueA", null, new Object[]{
					this.OPEN_KEY_HANDLE.byVal(),
					null, this.RETURN_VALUE.byRef(),
					this.RETURN_SIZE.byRef() })).moveTo(this.STATUS_CODE);
		}
		catch (com.veltera.rts.CallOverflowException e)
		{
			// When the call overflows, it calls "ADVAPI32.DLL" with no arguments, stores the
			// result in RETURN_CODE and retries the query once; a second overflow is wrapped and
			// rethrown.
			this.EXCEPTION_OBJECT = e;
			try {
				this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
			} catch (com.veltera.rts.CallOverflowException e1) {
				throw new com.veltera.rts_n.WrapperException(e1);
			}
			try {
				((CobolVar) Factory.call("RegQueryValueA", null, new Object[]{
						this.OPEN_KEY_HANDLE.byVal(),
						null, this.RETURN_VALUE.byRef(),
						this.RETURN_SIZE.byRef() })).moveTo(this.STATUS_CODE);
			} catch (com.veltera.rts.CallOverflowException e1) {
				throw new com.veltera.rts_n.WrapperException(e1);
			}
		}
		else
			try
		{
			((CobolVar) Factory.call("RegQueryValueA", null, new CobolVar[]{
					this.OPEN_KEY_HANDLE.byVal(), this.SUBKEY_NAME.byRef(),
					this.RETURN_VALUE.byRef(), this.RETURN_SIZE.byRef() })).moveTo(this.STATUS_CODE);
		}
		catch (com.veltera.rts.CallOverflowException e)
		{
			// Same recovery as the three-argument form, with the retry also passing SUBKEY_NAME.
			this.EXCEPTION_OBJECT = e;
			try {
				this.RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
			} catch (com.veltera.rts.CallOverflowException e1) {
				throw new com.veltera.rts_n.WrapperException(e1);
			}
			try {
				((CobolVar) Factory.call("RegQueryValueA", null, new CobolVar[]{
						this.OPEN_KEY_HANDLE.byVal(),
						this.SUBKEY_NAME.byRef(),
						this.RETURN_VALUE.byRef(),
						this.RETURN_SIZE.byRef() })).moveTo(this.STATUS_CODE);
			} catch (com.veltera.rts.CallOverflowException e1) {
				throw new com.veltera.rts_n.WrapperException(e1);
			}
		}

		// * SE STATUS-CODE = 0 PASSO IL VALORE LETTO...
		if (this.STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
			Factory.subMv(Factory.SPACE, this.RETURN_VALUE, (int)this.RETURN_SIZE.tolong(), 0, true);
			// String.trim removes leading and trailing characters up to and including space, which
			// covers zero bytes too, so "abc" followed by a zero byte and padding reaches the
			// caller as "abc".
			this.LK_RETURN_VALUE.set(this.RETURN_VALUE.toString().trim());
			// Returns the size as the native call left it in RETURN_SIZE.
			this.LK_RETURN_SIZE.setValue(this.RETURN_SIZE);
		}

		// * RIPRISTINO TIPO DI DLL_CONVENTION
		BACKUP_DLL_CONVENTION();
		// Throws in every case, so a nonzero status leaves the caller's buffer and size unchanged
		// and comes back as the return value.
		throw new GobackException(this.STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE()
			throws GotoException
	{

		// Fills SYSTEM_INFORMATION, and so also its first 10 bytes in OPERATING_SYSTEM, which the
		// checks below read.
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);

		// Any one match lets execution go on; when nothing matches, RETURN_CODE becomes -1 and the
		// program goes back at once.
		if ( OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_NAME) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_SERVER) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0 ||
				OPERATING_SYSTEM.compareTo(WINDOWS_11) == 0)


		{
		}
		else
		{
			this.RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts_n.GobackException.go;
		}

		// Called from here, so the argument check runs as part of the environment check that MAIN
		// starts.
		CHECK_NUMPARA();

		return 0;
	}

	private final int CHECK_NUMPARA()
			throws GotoException
	{

		// * CONTROLLO PARAMETRI PASSATI
		try {
			// C$NARG writes the count of passed arguments into NUM_PARA, and the call's own result
			// goes to RETURN_CODE.
			this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{ this.NUM_PARA.byRef() }));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		// Fewer than three arguments cannot supply handle, buffer and size. With two, NUM_PARA is
		// 2, RETURN_CODE becomes -1 and the program goes back.
		if (this.NUM_PARA.tolong() < THREE.theValue.lnUnscValue) {

			// * COME GESTIRE ERRORE???
			this.RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts_n.GobackException.go;
		} 

		return 0;
	}

	private final int SET_DLL_CONVENTION()
			throws GotoException
	{

		// * SALVO IL DLL_CONVENTION ATTUALE
		try {
			// Saves the current dll_convention value; if it cannot be read, the AcceptException is
			// kept and UNSET_DLL_CONV is set to 1 so the entry is later removed rather than
			// rewritten.
			this.ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		} catch (AcceptException e) {
			this.EXCEPTION_OBJECT = e;
			this.UNSET_DLL_CONV.set(1L);
		}	
		// Sets the entry to "1" whether or not a previous value was saved.
		Factory.setEnv(new String [] { DLL_CONVENTION_KEY.toString() }, new String [] { ONE_STRING.toString() });

		return 0;
	}

	private final int BACKUP_DLL_CONVENTION()
			throws GotoException
	{

		// Removes the entry if it did not exist before; otherwise it writes back the saved
		// single-character value.
		if (this.UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
			try {
				this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{ DLL_CONVENTION_KEY.byVal() }));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
		}
		else
			Factory.setEnv(new String [] { DLL_CONVENTION_KEY.toString() }, new String [] { ORI_DLL_CONV.toString() });

		return 0;
	}

}
