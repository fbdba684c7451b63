/*
 * Removes leading and trailing whitespace from its single parameter in place. call binds the first
 * argument to LK_VAR and runs perform over paragraph 1 only, which is MAIN. MAIN trims the value
 * and ends with a GobackException, so call returns the exception's value when it has one and
 * RETURN_CODE otherwise. main lets the class run as a standalone program with the same run-unit
 * handling as C$SYSTEM.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @veltera:compiler_options:veltera  -oe -sysc -b -sp=c:\jenkins2\workspace\isCOBOL_2023R2_64_Win\dev\iscobol\branches\b1105_2023_R2\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\jenkins2\workspace\isCOBOL_2023R2_64_Win\dev\iscobol\branches\b1105_2023_R2\iscobol-coblib-util/src/cobol/CobLib -jc -cghv -g -jj
 */
public class C$TRIM
	implements VelteraCall,VelteraClass
	{

                /**
                 * Arguments handed over by _setCommandLineArgs and also stored on the shared
                 * Factory.
                 */
                String [] gArgs;
                public static final String[] $comp_flags$ = new String[] { 
"C$TRIM",
"-oe",
"-sysc",
"-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib",
"-jc",
"-cghv",
"-g",
"-jj",
                 };
	private static byte[] $classUID$ = { 115,119,115,116,115,119,115,119,
			115,118,118,114,118,117,115,115,114,124,115,121,115,
			121,115,121,115,121,115,113,115,114,115,115,115,113,
			114,124,115,121,115,121,115,121,115,121,115,113,115,
			114,115,115,115,113 };
	private byte[] RETURN_CODE_BYTES = Factory.getMem(8);
	/**
	 * Returned when the goback carries no value; nothing in this class changes it. ZERO is static,
	 * so it is ready before this instance field is built.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, C$TRIM.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	private byte[] TRANSACTION_STATUS_BYTES = Factory.getMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Holds the parameter's text between reading and trimming.
	 */
	private String MY_STRING;
	/**
	 * Parameter bound by call; it is null until a call passes an argument, and while null MAIN
	 * changes nothing.
	 */
	public CobolVar LK_VAR;

	static final NumericVar ZERO = Factory.getNumLiteral(0,1,0,false);

/**
 * Returns null, which main passes to call as the argument array, so LK_VAR is left unbound in that
 * path.
 */
public Object[] _setCommandLineArgs( 
String [] gArgs
) {
Factory factory = Factory.get();
this.gArgs = gArgs;
factory.gArgs = gArgs;
return null;
}

/**
 * Runs the class as a run unit: a NewRunUnitException swaps in another program and its arguments,
 * a stop run supplies the exit code, and any other error yields 255 after logging and an error
 * box.
 */
public static void main(String[] args) {
	VelteraCall call = null;
	Object[] argv;
	Object[] cancel_argv = args;	
	int retcode = 0;
	Logger logger = null;
	ScreenUtility.setGuiFactory();
	boolean go = true;
	call = new C$TRIM();
	argv = ((C$TRIM)call)._setCommandLineArgs(args);
	logger = LoggerFactory.get(2);
	while (go) {
		go = false;
		try {
			call = Factory.activeCallsPush(call,cancel_argv);
			if (logger != null) {
				logger.info("ENTER PROGRAM 'C$TRIM' {");
			}
			retcode = ((CobolVar)call.call(argv)).toint();
		} catch (NewRunUnitException nrue) {
			Factory.activeCallsPop();
			call = nrue.call;
			cancel_argv = argv = nrue.argv;
			go = true;
			continue;
		} catch (StopRunException sre) {
			retcode = sre.getExitCode();
		} catch (Throwable mainThrowable) {
			retcode = 255;
			Logger currentLogger = LoggerFactory.getCurrLog();
			if (currentLogger != null) {
				StringWriter bw = new StringWriter();
				mainThrowable.printStackTrace(new PrintWriter(bw));
				currentLogger.info(bw.toString());
			}
			ErrorBox.show(mainThrowable);
		} finally {
			if (logger != null) {
				logger.info("EXIT PROGRAM 'C$TRIM' }");
			}
		}
		Factory.stopRun(retcode);
		System.exit(retcode);
	}
}

   public int velteraVersion() {
      return 1105;
   }

   public int velteraRequired() {
      return 1103;
   }

   public void finalize() {
	}

   public Object call(Object [] varargin) {
      Version.checkVersion(this);
      // Only the first argument is used; any further ones are ignored.
      switch (varargin == null ? 0 : varargin.length) {
        case 0:
          break;
        default: 
           LK_VAR = (CobolVar)varargin[0];
          break;
      }
      try {
         perform(1,1); 
      } catch (GobackException g) {
         if (g.getReturnValue() != null) {
            return (CobolVar)g.getReturnValue(); 
         }
      }
      return RETURN_CODE;
   }

	/**
	 * Only paragraph 1 exists; any other start number ends the loop at once.
	 */
	public void perform(int startPar,int endPar)
	{
		boolean go = true;
		int parNum = startPar;
		while (go) {
			try {
			switch(parNum) {
			case 1: 
				parNum = MAIN();
				if (endPar == 1) { go = false; break; }
			default: go = false;
			} // switch 
			} catch (GotoException ge) {
            parNum = ge.parNum;
         } catch (ExitSectionException ese) {
            go = false; 
         }
		} // while(go)
	}  //  perform(...)

	private final int MAIN()
		throws GotoException
	{
		// String.trim drops characters up to U+0020 at both ends, so '  ab c  ' is stored back as
		// 'ab c'.
		if (LK_VAR != null) 
		{
			MY_STRING = LK_VAR.toString();
			LK_VAR.set(MY_STRING.trim());
		}
		// Always leaves by goback, never by returning a paragraph number.
		throw GobackException.go;
	}
}
