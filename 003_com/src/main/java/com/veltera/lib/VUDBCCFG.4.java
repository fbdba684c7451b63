/*
 * Runs a program with 29 numbered paragraphs and a file field named INI as a standalone process or
 * as a callable unit. main creates the instance, stores the command-line arguments in it and in
 * the shared Factory, then hands control to call. call runs every paragraph in order through
 * perform and finalizes the instance afterwards. When a NewRunUnitException arrives, main restarts
 * its loop with the program and arguments that the exception carries. The loop ends on a normal
 * return, a stop-run or any other error, each of which sets the exit code passed to
 * Factory.stopRun and System.exit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class VUDBCCFG implements IsInitial,VelteraCall,VelteraClass
{
	String[] gArgs;
	/**
	 * Guards finalize so that programFinalize runs only once per instance; it starts true and is
	 * only ever set to false.
	 */
	private boolean atProgramEnd = true;
	private NumericVar RETURN_CODE;
	CobolFile file$INI;
	/**
	 * Copies the arguments into both this instance and the Factory singleton. It returns null, so
	 * the first call from main receives null arguments.
	 */
	public Object [] _setCommandLineArgs(String[] args)
	{
		Factory factory;
		factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}

	public static void _preload() 
	{
		Factory.preload();

	}

	public static void main(String[] args)
	{
		VelteraCall program;
		Object[] cmdLineArgs;
		Object[] callArgs;
		int code = 0;
		Logger log;
		log = LoggerFactory.get(2);
		boolean firstTime = true;
		ScreenUtility.getGuiFactory();
		//prerequisites : set command line arguments
		program = new VUDBCCFG(); 
		cmdLineArgs = args;
		callArgs = cmdLineArgs;
		// callArgs keeps the raw arguments for activeCallsPush, while cmdLineArgs becomes null
		// here, so call keeps the gArgs already set.
		cmdLineArgs = ((VUDBCCFG)program)._setCommandLineArgs(args);
		//execute program, restarting it for each new run unit
		while (true)
		{
			try
			{
				// The version check runs only on the first pass, not for programs started by a
				// later run unit.
				if (firstTime)
				{
					Version.checkVersion((VelteraClass)program);
				}
				_preload();
				program = Factory.activeCallsPush(program,callArgs);
				// Check if log exists
				if(log != null)
				{				
					log.info("ENTER PROGRAM 'VUDBCCFG' {");
				}
				code = ((CobolVar)program.call(cmdLineArgs)).toint();
				break;
			}
			catch(NewRunUnitException nrue)
			{
				// Pops the finished unit before the loop pushes the next one, so the active-call
				// stack keeps one entry per live unit.
				Factory.activeCallsPop();
				program = nrue.call;
				callArgs = nrue.argv;
				cmdLineArgs = callArgs;
				firstTime = false;
				continue;
			}
			catch(StopRunException stre)
			{
				code = stre.getExitCode();
				break;
			}
			catch(Throwable e)
			{
				// Any other failure is written to the current log as a full stack trace, shown in
				// an error box and turned into exit code 255.
				Logger currLog = LoggerFactory.getCurrLog();
				if(currLog != null)
				{				
					StringWriter writer = new StringWriter();
					PrintWriter print = new PrintWriter(writer);
					e.printStackTrace(print);
					currLog.info(writer.toString()); 
				}
	
				ErrorBox.show(e);
				code = 255;
				break;
			}
			finally
			{
				// This runs on every pass, so each restarted run unit logs its own exit line.
				if(log != null)
				{				
					log.info("EXIT PROGRAM 'VUDBCCFG' }");
				}
			}
		}
		Factory.stopRun(code);
		System.exit(code);
	}

	public int velteraVersion() 
	{
		return 1145;
	}

	public int velteraRequired() 
	{
		return 1142;
	}

	private void programFinalize()
	{
		try
		{
			if (file$INI != null)
			{
				// Closes out the INI file field when it exists; any failure is passed to rethrow$
				// and the result is thrown.
				file$INI.finalize();
			}
		}
		catch(Throwable ex)
		{
			throw rethrow$(ex);
		}
	}
	public void finalize()
	{
		if (atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] callArgs) 
	{
		Version.checkVersion(this);
		//Set cmdline args if needed
		if (gArgs == null && callArgs != null)
		{
			gArgs = new String[callArgs.length];
		    for (int i = 0; i < callArgs.length; i++)
		    {
		    	if (callArgs[i] != null)
		    	{
		    		gArgs[i] = callArgs[i].toString();
		    	}
		    }
			Factory.get().gArgs = gArgs;
		}
		try
		{
			// Runs paragraph 1 (MAIN) through paragraph 29 (ABOUT).
			perform(1,29);
		}
		catch(GobackException ge)
		{
			// A GOBACK carrying a value returns that value. Otherwise control falls through to
			// return RETURN_CODE, after finalize has run in the finally block.
			if(ge.getReturnValue() != null)
			{
				return ge.getReturnValue();
			}
		}
		finally
		{
			finalize();
		}
		return RETURN_CODE;
	}

	// runs the paragraphs from start through end, following GO TO jumps
	public void perform(int start, int end) 
	{
		boolean cond = true;
		while(cond)
		{
			try
			{
				// Cases fall through, so perform(3,5) runs TV_EVENT, TV_SELCHANGE and
				// NEW_DATABASE, then stops at end 5. A paragraph's return value only matters if
				// the loop repeats.
				switch(start)
				{
				case 1: start = MAIN();
					if (end == 1)
					{
						cond = false;
						break;
					}
				case 2: start = INIT_SCR();
					if (end == 2)
					{
						cond = false;
						break;
					}
				case 3: start = TV_EVENT();
					if (end == 3)
					{
						cond = false;
						break;
					}
				case 4: start = TV_SELCHANGE();
					if (end == 4)
					{
						cond = false;
						break;
					}
				case 5: start = NEW_DATABASE();
					if (end == 5)
					{
						cond = false;
						break;
					}
				case 6: start = REMOVE_DATABASE();
					if (end == 6)
					{
						cond = false;
						break;
					}
				case 7: start = DB_TO_SCR();
					if (end == 7)
					{
						cond = false;
						break;
					}
				case 8: start = SCR_TO_DB();
					if (end == 8)
					{
						cond = false;
						break;
					}
				case 9: start = CURRENT_SCREEN_VALUES();
					if (end == 9)
					{
						cond = false;
						break;
					}
				case 10: start = INIT_DB_DATA();
					if (end == 10)
					{
						cond = false;
						break;
					}
				case 11: start = LOAD_FROM_REGISTRY();
					if (end == 11)
					{
						cond = false;
						break;
					}
				case 12: start = REG_QUERY();
					if (end == 12)
					{
						cond = false;
						break;
					}
				case 13: start = REG_OPEN();
					if (end == 13)
					{
						cond = false;
						break;
					}
				case 14: start = LOAD_FROM_FILE();
					if (end == 14)
					{
						cond = false;
						break;
					}
				case 15: start = BACKUP_INI();
					if (end == 15)
					{
						cond = false;
						break;
					}
				case 16: start = SAVE_CHANGES();
					if (end == 16)
					{
						cond = false;
						break;
					}
				case 17: start = CHECK_SETTINGS();
					if (end == 17)
					{
						cond = false;
						break;
					}
				case 18: start = SAVE_REGISTRY();
					if (end == 18)
					{
						cond = false;
						break;
					}
				case 19: start = REG_SET();
					if (end == 19)
					{
						cond = false;
						break;
					}
				case 20: start = SAVE_FILE();
					if (end == 20)
					{
						cond = false;
						break;
					}
				case 21: start = BUILD_MENUS();
					if (end == 21)
					{
						cond = false;
						break;
					}
				case 22: start = BROWSE_FOLDER();
					if (end == 22)
					{
						cond = false;
						break;
					}
				case 23: start = UPDATE_FPREFIX();
					if (end == 23)
					{
						cond = false;
						break;
					}
				case 24: start = ABILITATION();
					if (end == 24)
					{
						cond = false;
						break;
					}
				case 25: start = DISABLE_ACTIONS();
					if (end == 25)
					{
						cond = false;
						break;
					}
				case 26: start = ENABLE_ACTIONS();
					if (end == 26)
					{
						cond = false;
						break;
					}
				case 27: start = UPDATE_TAB();
					if (end == 27)
					{
						cond = false;
						break;
					}
				case 28: start = TEST_CONNECTION();
					if (end == 28)
					{
						cond = false;
						break;
					}
				case 29: start = ABOUT();
					if (end == 29)
					{
						cond = false;
						break;
					}
					cond = false;
					break;
				// A start outside 1 to 29, such as 0, runs nothing.
				default:
					cond = false;
					break;
				}
			}
			catch(GotoException gte)
			{
				// A GO TO restarts the switch at the target paragraph. For example, a parNum of 7
				// continues from DB_TO_SCR through the requested end.
				start = gte.parNum;
			}
			catch(ExitSectionException ese)
			{
				cond = false;
			}
		}

	}

	public void declaratives(int start, int end) throws GotoException
	{
		boolean cond = true;
		while(cond)
		{
			try
			{
				// The continue statements leave the loop once end is reached. Finishing without
				// reaching end, or any start other than 1 or 2, ends in a StopRunException
				// carrying RETURN_CODE.
				switch(start)
				{
				case 1: start = declarative$INI_ERR$$INI_ERR();
					if (end == 1)
					{
						cond = false;
						continue;
					}
				case 2: start = declarative$INI_1$$INI_ERR();
					if (end == 2)
					{
						cond = false;
						continue;
					}
				}
				throw new StopRunException(RETURN_CODE.toint());
			}
			catch(ExitSectionException ese)
			{
				cond = false;
			}
		}

	}

	/**
	 * Returns 0 without doing anything else, and declaratives ignores that value.
	 */
	private final int declarative$INI_ERR$$INI_ERR()
	throws GotoException
	{
		return 0;
	}

	private final int declarative$INI_1$$INI_ERR()
	throws GotoException
	{
		return 0;
	}


}
