/*
 * Looks up a named value for a caller that passes a name and a receiving field. call binds those
 * fields and runs perform, which dispatches to MAIN. MAIN asks the C$NARG routine how many
 * arguments were passed, then reads the name through Factory.acceptFromEnv and, only if that
 * throws, through a Java system property. Apart from a wrapped CallOverflowException, every path
 * in MAIN ends by throwing a GobackException, which call catches before returning either the
 * exception's value or RETURN_CODE. main runs the class as a stand-alone program through the same
 * call entry point.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Library routine reached through VelteraCall. It copies the environment value named by the first
 * argument into the second argument and sets RETURN-CODE to -1 when fewer than two arguments are
 * passed or no value is found.
 */
public class C$GETENV implements VelteraCall, VelteraClass {
	
 /**
  * Argument strings stored by _setCommandLineArgs; the same array is also placed in the shared
  * FactoryData.
  */
 String[] gArgs;
 public static final String[] $comp_flags$ ={"C$GETENV","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {115,113,118,116,115,118,118,113,118,114,115,121,115,117,115,120,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	 private boolean atProgramEnd=true;
	 private Memory RETURN_CODE_MEM;
	 private NumericVar RETURN_CODE;
	 private Memory TRANSACTION_STATUS_MEM;
	 private PicX TRANSACTION_STATUS;
	/**
	 * Holds the last exception caught during the lookup and is replaced on each later failure.
	 */
	private Throwable EXCEPTION_OBJECT;
	
	 public Memory wsMem;
	private NumericVar NUM_PARA;
	/**
	 * Fixed 256-byte copy of the caller's name, trimmed before each lookup so leading and trailing
	 * spaces never reach it.
	 */
	private PicX W_ENV_NAME;
	private String W_VALUE;
	/**
	 * Caller's argument objects, bound by call and kept between calls until a call with enough
	 * arguments replaces them.
	 */
	public CobolVar ENV_NAME;
	public CobolVar ENV_VALUE;
	/**
	 * Literals built once for the class: TWO is the minimum argument count and MINUS_ONE the
	 * failure code.
	 */
	static final NumericVar ZERO=Factory.getNumLiteral(0x0L,1,0,false);
	static final NumericVar TWO=Factory.getNumLiteral(0x2L,1,0,false);
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-0x1L,1,0,false);

	public C$GETENV() {
		// wsMem is 259 bytes: NUM_PARA takes 2 bytes at offset 0 and W_ENV_NAME 256 bytes at
		// offset 2, so 258 are used; RETURN-CODE and TRANSACTION-STATUS get memories of their own.
		wsMem=Factory.getNotOptmzdMem(259);
		NUM_PARA=Factory.getVarDisplayAcu(wsMem,0,2,false,null,null,null,"NUM-PARA",false,2,0,false,false,false);
		W_ENV_NAME=Factory.getVarAlphanum(wsMem,2,256,false,null,null,null,"W-ENV-NAME",false,false);
		RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	
	public Object[] _setCommandLineArgs(String[] argv) {
	  FactoryData f=Factory.get();
	  // Returns null, so main makes its first call with no arguments.
	  gArgs=argv;
	  f.gArgs=argv;
	  return null;
	}
	
	public static void _preload() {
	  Factory.preload();
	}
	
	public static void main(String[] argv) {
	  Object[] cLArgs=argv;
	  int singleRunUnit = 0;
	  Object[] lastObjArr;
	  ScreenUtility.getGuiFactory();
	  VelteraCall isco_call=new C$GETENV();
	  lastObjArr=((C$GETENV)isco_call)._setCommandLineArgs(argv);
	  Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
	  int exitCode=0;
	  // Loops only to restart after a NewRunUnitException; every other outcome breaks out with an
	  // exit code.
	  while (true) {
	  try {
	    if (singleRunUnit==0) {
	      // The version check runs on the first pass only, so restarted run units skip it.
	      Version.checkVersion((VelteraClass)isco_call);
	    }
	    _preload();
	    isco_call=Factory.activeCallsPush(isco_call,cLArgs);
	    if (log!=null)
		  log.info("ENTER PROGRAM 'C$GETENV' {");
	    exitCode=((CobolVar)isco_call.call(lastObjArr)).toint();
		break;
	  } catch (NewRunUnitException nrue) {
	     // restart with the program of the new run unit
	     Factory.activeCallsPop();
	     isco_call=nrue.call;
	     lastObjArr=nrue.argv;
	     cLArgs=nrue.argv;
	  } catch (StopRunException sre) {
	    exitCode=sre.getExitCode();
		break;
	  } catch (Throwable t) {
	    // Any other failure ends the run with exit code 255, after the stack trace is logged when
	    // a current log exists and is shown in an error box.
	    exitCode=255;
	    Logger l=LoggerFactory.getCurrLog();
	    if (l!=null) {
		  StringWriter sw=new StringWriter();
	      PrintWriter     pw=new PrintWriter(sw);
	      t.printStackTrace(pw);
		  l.info(sw.toString());
	    }
		ErrorBox.show(t);
		break;
	  } 
	  finally {
	    if (log!=null)
	      log.info("EXIT PROGRAM 'C$GETENV' }");
	  }
	  singleRunUnit++;
	  }
	  Factory.stopRun(exitCode);
	  System.exit(exitCode);
	}
	
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraClass#velteraVersion()
	 */
	public int velteraVersion() {
		return 1145;
	}
	
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraClass#velteraRequired()
	 */
	public int velteraRequired() {
		return 1142;
	}
	/**
	 * Finalizes the program object
	 */ 	
	private void programFinalize() {
		
	}
	/**
	 * Finalizes the program object
	 */
	public void finalize() {
		// The flag makes programFinalize run at most once even if finalize is called again.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		W_ENV_NAME.getMemory();
	}
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The cases fall through: two or more arguments set both fields, one sets only ENV_NAME,
		// none sets neither, so a missing argument leaves the field from an earlier call (null on
		// the first).
		switch (args==null ? 0 : args.length) {
		    default: ENV_VALUE=(CobolVar)args[1];
		    case 1: ENV_NAME=(CobolVar)args[0];
			case 0:
		}
		try {
		    perform(1,1);
		} catch (GobackException ge) {
		    // Every normal path in MAIN throws GobackException, so this catch is the usual exit; a
		    // null return value falls through to RETURN_CODE.
		    if (ge.getReturnValue()!=null) return ge.getReturnValue();
		}
		return RETURN_CODE;
	}
	
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraCall#perform(int, int)
	 */
	public void perform(int startPara, int endPara) {
		boolean next=true;
		// Paragraph loop: paragraph 1 is MAIN, a GotoException restarts at the paragraph it names,
		// and an ExitSectionException or any other number ends the loop.
		while (next)
		  try {
		    switch (startPara) {
		    case 1: startPara=MAIN();
		    if (endPara==1) { next=false;
		    break;
		    }
		    default: next=false;
		    }
		  } catch (GotoException exGo) {
		    startPara=exGo.parNum;
		  } catch (ExitSectionException exExit) {
		    next=false;
		  }
	}
	
     private final int MAIN() throws GotoException
	 {
	  try {
	    // C$NARG writes the argument count into NUM_PARA, passed by reference, and its result
	    // becomes RETURN_CODE; the checked CallOverflowException is wrapped because this method
	    // declares only GotoException.
	    RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
	  } catch (CallOverflowException coe) {
	    throw new WrapperException(coe);
	  }
     // For example, a call with only a name gives NUM_PARA 1, which is below 2, so RETURN_CODE
     // becomes -1 and ENV_VALUE is not touched.
     if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
   	 { 
       RETURN_CODE.set(MINUS_ONE);
   	   throw GobackException.go;
   	 }
     W_ENV_NAME.set(ENV_NAME);
     // Cleared before the lookup so each failure path below leaves an empty value rather than one
     // from an earlier call.
     ENV_VALUE.set("");

   	 try {
	  W_VALUE = Factory.acceptFromEnv(W_ENV_NAME.toString().trim(), true);
	  
     } catch (Exception ex) {
      EXCEPTION_OBJECT=ex;
      // fall back to a Java system property of the same name
      try {
       // Reached only when acceptFromEnv throws; a missing property (null) and an exception while
       // reading it both give -1.
       W_VALUE = System.getProperty(W_ENV_NAME.toString().trim());
       if (W_VALUE == null)
 	    { 
         RETURN_CODE.set(MINUS_ONE);
 	     throw GobackException.go;
 	    }
      } catch (Exception exx) {
       EXCEPTION_OBJECT=exx;  
       RETURN_CODE.set(MINUS_ONE);
   	   throw GobackException.go;
      }
      ENV_VALUE.set(W_VALUE);
	  }

	  // On success RETURN_CODE keeps the value it got from the C$NARG call.
	  ENV_VALUE.set(W_VALUE);
	 throw GobackException.go;
	 } 
 
}
