/*
 * Runs a JavaScript string on the ZK client, but only when the guifactory.class setting names the
 * ZK factory implementation. call binds the first argument to JS_CODE, and perform dispatches
 * paragraph 1 to MAIN. MAIN ends by throwing GobackException carrying RC, which call returns: 0
 * when the code was displayed, -1 for another GUI factory. With no active window, MAIN creates a
 * hidden floating window, displays the code through it and destroys it. main runs the program
 * standalone inside the runtime's active-call stack.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Runs Javascript code on the ZK client.
 * If no window is active, a hidden one is created for the operation and then destroyed.
 * 
 */
public class WD2$RUN_JS implements IsInitial,
		VelteraCall,
		VelteraClass {
	public static final String[] $comp_flags$ = {
		"WD2$RUN_JS", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"
	};
	private static byte [] $classUID$ = { 118,114,115,114,115,115,118,117,115,113,118,113,115,113,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	/**
	 * The constructor allocates RETURN-CODE as 8 bytes and 18 digits with an initial value of
	 * zero.
	 */
	private byte [] returnCodeMem;
	private NumericVar RETURN_CODE;
	private byte [] transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	String[] gArgs;
	/**
	 * Receives the argument count from C$NARG: three display digits, starting at zero.
	 */
	private byte [] numParaMem = Factory.getMem(3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(numParaMem,0,3,false,ZERO_LITERAL,null,null,"NUM-PARA",false,3,0,false,false,false);
	/**
	 * Window handle filled by acceptFromWindowHandle; a value below 1 is treated as no active
	 * window.
	 */
	private byte [] hwinMem = Factory.getMem(4);
	private NumericVar HWIN = Factory.getVarObject(hwinMem,0,4,false,null,null,null,"HWIN",false,10,0,false,false,false);
	private byte [] guifactoryMem = Factory.getMem(0);
	private PicX GUIFACTORY = Factory.getVarXAnyLength(guifactoryMem,0,0,false,null,null,null,"GUIFACTORY",false,false);
	/**
	 * One-digit result handed back through GobackException: 0 after the display, -1 when the GUI
	 * factory is not the ZK one.
	 */
	private byte [] rcMem = Factory.getMem(1);
	private NumericVar RC = Factory.getVarDisplayAcu(rcMem,0,1,false,null,null,null,"RC",false,1,0,true,false,false);
	public PicX JS_CODE;
/**
 * Literal for value "0".
 */
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
/**
 * Literal for value "1".
 */
	static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L,1,0,false);
/**
 * Literal for value "guifactory.class".
 */
	static final PicX GUIFACTORY_ENV_NAME = Factory.getStrLiteral("guifactory.class");
/**
 * Literal for value "-1".
 */
	static final NumericVar MINUS_ONE_LITERAL = Factory.getNumLiteral(-1L,1,0,false);
/**
 * Literal for value "com.veltera.gui.client.zk.GuiFactoryImpl".
 */
	static final PicX GUIFACTORY_CLASS_NAME = Factory.getStrLiteral("com.veltera.gui.client.zk.GuiFactoryImpl");
	public WD2$RUN_JS () {
		super();
		ScrFactory.getGUIEnviroment().setProgName("WD2$RUN_JS");
		returnCodeMem = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
		transactionStatusMem = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	/**
	 * Copies the command-line arguments to this instance and to the shared Factory, and returns
	 * null, so main invokes call with no arguments.
	 */
	public Object[] _setCommandLineArgs (String[] anArgs)
	{
		Factory factory = Factory.get();
		gArgs = anArgs;
		factory.gArgs = anArgs;
		return null;
	}
	public static void main (String[] anArgs)
	{
		Object[] argv = anArgs;
		int exitCode = 0;

		ScreenUtility.setGuiFactory();
		VelteraCall caller = new WD2$RUN_JS();
		Object[] args = ((WD2$RUN_JS) caller)._setCommandLineArgs(anArgs);

		Logger activeLogger = LoggerFactory.get(2);
		// The loop repeats only when a NewRunUnitException asks for another program to run; every
		// other path reaches the break after one pass.
		for (;;)
		{
			try
			{
				caller = Factory.activeCallsPush(caller,argv);
				if (activeLogger != null)
				{
					activeLogger.info("ENTER PROGRAM 'WD2$RUN_JS' {");
				}
				exitCode = ((CobolVar)caller.call(args)).toint();
			}
			catch (NewRunUnitException nrue)
			{
				// The current entry is popped from the active-call stack before the requested
				// program and its arguments replace caller and args.
				Factory.activeCallsPop();
				caller = nrue.call;
				args = nrue.argv;
				argv = nrue.argv;
				continue;
			}
			catch (StopRunException sre)
			{
				exitCode = sre.getExitCode();
			}
			catch (Throwable t)
			{
				// Any other failure is logged with its stack trace when a current logger exists,
				// shown in an error box, and mapped to exit code 255.
				Logger lastLogger = LoggerFactory.getCurrLog();
				if (lastLogger != null)
				{
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					lastLogger.info(sw.toString());
				}
				ErrorBox.show(t);
				exitCode = 255;
			}
			finally
			{
				if (activeLogger != null)
					activeLogger.info("EXIT PROGRAM 'WD2$RUN_JS' }");
			}
			break;
		}

		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	public int velteraVersion()
	{
		return 1105;
	}
	public int velteraRequired()
	{
		return 1103;
	}
	public void finalize ()
	{
	}
	public Object call (Object[] anArgs)
	{
		int nargs = 0;
		Version.checkVersion(this);

		nargs = anArgs == null ? 0 : anArgs.length;
		// Only the first argument is kept; with none, JS_CODE keeps whatever value it already had.
		switch (nargs)
		{
			case 0:
					break;
			default:
					JS_CODE = (PicX) anArgs[0];
					break;
		}

		try
		{
			perform(1,1);
		}
		catch (GobackException g)
		{
			// A goback without a return value falls through to the return of RETURN_CODE.
			if (g.getReturnValue() != null)
			{
				return g.getReturnValue();
			}
		}
		finally
		{
			finalize();
		}
		return RETURN_CODE;
	}
	public void perform (int parno,int exitpar)
	{
		boolean doit = true;
		// MAIN is the only paragraph. A GotoException restarts the dispatch at its parNum, and any
		// number other than 1 returns.
		while (doit)
		{
			doit = false;
			try
			{
				switch (parno)
				{
					case 1:
							parno = MAIN();
							if (exitpar == 1)
								break;
							break;
					default:
							return;
				}
			}
			catch (GotoException g)
			{
				parno = g.parNum;
				doit = true;
				continue;
			}
			catch (ExitSectionException e)
			{
				break;
			}
		}
		return;
	}
	private final int MAIN () throws GotoException
	{
		try
		{
			// C$NARG stores the number of arguments passed to this program in NUM_PARA.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() }));
		}
		catch (CallOverflowException c)
		{
			throw new WrapperException(c);
		}
		// With no arguments there is no code to run, so RETURN_CODE becomes -1 and the program
		// goes back at once.
		if (NUM_PARA.tolong() < ONE_LITERAL.theValue.lnUnscValue)
		{
			RETURN_CODE.set(MINUS_ONE_LITERAL);
			throw GobackException.go;
		}
		GUIFACTORY.set(Factory.acceptFromEnv(GUIFACTORY_ENV_NAME.toString(),false));
		// The JavaScript path is taken only when the guifactory.class value equals
		// com.veltera.gui.client.zk.GuiFactoryImpl; any other value sets RC to -1.
		if (GUIFACTORY.compareTo(GUIFACTORY_CLASS_NAME) == 0)
		{
			ScrFactory.getGUIEnviroment().acceptFromWindowHandle(HWIN);
			// With no active window, a hidden graphical floating window is created with its handle
			// stored in HWIN, used for the display and destroyed right after.
			if (HWIN.theValue.lnUnscValue < ONE_LITERAL.theValue.lnUnscValue)
			{
				ScrFactory.getGUIDisplayWindow("FLOATING").setGraphical(true).setVisible(false).setHandle(HWIN).endDisplay();
				ScrFactory.getGUIEnviroment().display(null,0,true,""+JS_CODE);
				ScrFactory.getGUIEnviroment().destroy(HWIN);
			}
			else
			{
				ScrFactory.getGUIEnviroment().display(null,0,true,""+JS_CODE);
			}
			try
			{
				// C$SLEEP is called with 1 after the display, whichever window was used, and its
				// result overwrites RETURN_CODE.
				RETURN_CODE.set(Factory.call("C$SLEEP",null,new Object[] { ONE_LITERAL.byVal() }));
			}
			catch (CallOverflowException c)
			{
				throw new WrapperException(c);
			}
			RC.setZero();
		}
		else
		{
			RC.set(-1L);
		}
		// Both branches end here by throwing GobackException carrying RC, which call returns to
		// its caller.
		throw new GobackException(RC);
	}
}
