/*
 * Returns the process id of the running Java virtual machine. call first records the caller's
 * arguments as strings when no argument strings were stored yet, then runs perform, which
 * dispatches to MAIN. MAIN reads the runtime name from ManagementFactory, splits it at '@' into
 * the numeric field RC, and throws a GobackException built with RC. call returns that exception's
 * value when it is non-null, otherwise RETURN_CODE, which MAIN never sets. main runs the class as
 * a stand-alone program.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;

public class C$GETPID implements VelteraCall, VelteraClass {
	
 /**
  * Argument strings set by _setCommandLineArgs or, when still null, filled by call from the
  * caller's arguments.
  */
 String[] gArgs;
 public static final String[] $comp_flags$ ={"C$GETPID","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {115,113,118,116,115,118,118,113,118,117,115,113,118,118,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	 private boolean atProgramEnd=true;
	 private Memory RETURN_CODE_MEM;
	 private NumericVar RETURN_CODE;
	 private Memory TRANSACTION_STATUS_MEM;
	 private PicX TRANSACTION_STATUS;
	/**
	 * Last exception caught in MAIN.
	 */
	private Throwable EXCEPTION_OBJECT;
	
	 public Memory wsMem;
	private PicX W_NAME;
	/**
	 * Nine-digit numeric field that receives the pid.
	 */
	private NumericVar RC;
	static final NumericVar ZERO=Factory.getNumLiteral(0x0L,1,0,false);
	/**
	 * Delimiter used to split the runtime name.
	 */
	static final PicX AT_SIGN=Factory.getStrLiteral("@");
	

	public C$GETPID() {
		// RC fills all 9 bytes of wsMem from offset 0, and W_NAME is placed at the same offset
		// with an any-length, zero-size declaration.
		wsMem=Factory.getNotOptmzdMem(9);
		W_NAME=Factory.getVarXAnyLength(wsMem,0,0,false,null,null,null,"W-NAME",false,false);
		RC=Factory.getVarDisplayAcu(wsMem,0,9,false,null,null,null,"RC",false,9,0,true,false,false);
		RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	
	public Object[] _setCommandLineArgs(String[] argv) {
	  FactoryData f=Factory.get();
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
	  VelteraCall isco_call=new C$GETPID();
	  // The returned array is null, so call skips its copy step; gArgs already holds argv at that
	  // point.
	  lastObjArr=((C$GETPID)isco_call)._setCommandLineArgs(argv);
	  Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
	  int exitCode=0;
	  while (true) {
	  try {
	    if (singleRunUnit==0) {
	      Version.checkVersion((VelteraClass)isco_call);
	    }
	    _preload();
	    isco_call=Factory.activeCallsPush(isco_call,cLArgs);
	    if (log!=null)
		  log.info("ENTER PROGRAM 'C$GETPID' {");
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
	    // Anything not handled above ends the run with exit code 255.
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
	      log.info("EXIT PROGRAM 'C$GETPID' }");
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
		// Guards programFinalize so it runs at most once.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}

	public void syncMemory() {
		W_NAME.getMemory();
		RC.getMemory();
	}
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);
		
        // Only when no argument strings exist yet: each non-null argument is stored as its
        // toString value and null entries stay null, so two arguments give a two-element array,
        // which is also published to the shared FactoryData.
        if (gArgs == null && args != null) {
        	gArgs = new String[args.length];
        	for (int i = 0; i < args.length; i++) {
        		if (args[i] != null)
        			gArgs[i] = args[i].toString();
        	}
        	Factory.get().gArgs = gArgs;
        }
        try {
		    perform(1,1);
		} catch (GobackException ge) {
		    // MAIN ends by throwing a GobackException built with RC, so RC comes back here
		    // whenever getReturnValue yields it.
		    if (ge.getReturnValue()!=null) return ge.getReturnValue();
		}
		return RETURN_CODE;
	}
	
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraCall#perform(int, int)
	 */
	public void perform(int startPara, int endPara) {
		boolean next=true;
		// Paragraph loop: 1 runs MAIN, a GotoException moves to its paragraph, and an
		// ExitSectionException or any other number stops.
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
           // the runtime name has the form "pid@host"
           try {
        	W_NAME.set(ManagementFactory.getRuntimeMXBean().getName());
			// For a name such as 12345@host, the text before the '@' goes into RC, giving 12345.
			W_NAME.unstringByte(new CobolVar[]{AT_SIGN}, new boolean[]{false}, new CobolVar[]{RC}, new CobolVar[]{null}, 
		   			new NumericVar[]{null},null,null,false);
		   } catch (Exception ex) {
		     EXCEPTION_OBJECT=ex;
			 // On any exception the caller gets 0 instead of a pid.
			 RC.setZero();
		   }
           // RC travels back to call inside the exception.
           throw new GobackException(RC); 
     }
 
}
