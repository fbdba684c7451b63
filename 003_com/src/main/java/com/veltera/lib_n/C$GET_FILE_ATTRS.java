/*
 * Fills a caller-supplied 22-byte record with facts about a file: readable, writable, executable
 * and hidden flags, each 1 or 0, plus the last-modified time. call links the record to the
 * caller's second argument and takes the file name from the first, then perform dispatches to
 * MAIN, which queries java.io.File and ends by throwing a GobackException. RETURN_CODE is 0 when
 * every query completes and -1 when any of them throws, and call returns it unless the exception
 * carries a value of its own. main runs the class as a stand-alone program.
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

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class C$GET_FILE_ATTRS implements VelteraCall, VelteraClass {
	
 /**
  * Argument strings stored by _setCommandLineArgs.
  */
 String[] gArgs;
 public static final String[] $comp_flags$ ={"C$GET_FILE_ATTRS","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {115,115,115,115,115,117,118,114,118,118,115,119,115,114,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	 private boolean atProgramEnd=true;
	 private Memory RETURN_CODE_MEM;
	 private NumericVar RETURN_CODE;
	 private Memory TRANSACTION_STATUS_MEM;
	 private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	
	 public Memory wsMem;
	/**
	 * File built from the last name queried; kept between calls.
	 */
	private File OBJ_FILE;
	/**
	 * Caller's file-name argument, bound by call.
	 */
	public PicX LK_FILE;
	 /**
	  * No memory of its own: FILE_ATTRS has storage only after call links it to the caller's
	  * record.
	  */
	 public Memory FILE_ATTRS$0;
	public PicX FILE_ATTRS;
	public NumericVar CAN_READ;
	public NumericVar CAN_WRITE;
	public NumericVar CAN_EXECUTE;
	public NumericVar IS_HIDDEN;
	public NumericVar LAST_MODIFICATION;
	static final NumericVar ZERO=Factory.getNumLiteral(0x0L,1,0,false);
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-0x1L,1,0,false);
	

	public C$GET_FILE_ATTRS() {
		// Only one byte, since the record lives in the caller's memory and working storage holds
		// nothing.
		wsMem=Factory.getNotOptmzdMem(1);
		FILE_ATTRS$0=null;
		// Layout of the 22 bytes: four one-digit flags at offsets 0 to 3, then an 18-digit
		// LAST_MODIFICATION at offsets 4 to 21 (4 + 18 = 22).
		FILE_ATTRS=Factory.getVarAlphanum(FILE_ATTRS$0,0,22,false,null,null,null,"FILE-ATTRS",false,false);
		CAN_READ=Factory.getVarDisplayAcu(FILE_ATTRS,0,1,false,null,null,null,"CAN-READ",false,1,0,false,false,false);
		CAN_WRITE=Factory.getVarDisplayAcu(FILE_ATTRS,1,1,false,null,null,null,"CAN-WRITE",false,1,0,false,false,false);
		CAN_EXECUTE=Factory.getVarDisplayAcu(FILE_ATTRS,2,1,false,null,null,null,"CAN-EXECUTE",false,1,0,false,false,false);
		IS_HIDDEN=Factory.getVarDisplayAcu(FILE_ATTRS,3,1,false,null,null,null,"IS-HIDDEN",false,1,0,false,false,false);
		LAST_MODIFICATION=Factory.getVarDisplayAcu(FILE_ATTRS,4,18,false,null,null,null,"LAST-MODIFICATION",false,18,0,false,false,false);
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
	  VelteraCall isco_call=new C$GET_FILE_ATTRS();
	  // Returns null, so a stand-alone run calls with no arguments; LK_FILE then stays null and
	  // MAIN's catch sets RETURN_CODE to -1.
	  lastObjArr=((C$GET_FILE_ATTRS)isco_call)._setCommandLineArgs(argv);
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
		  log.info("ENTER PROGRAM 'C$GET_FILE_ATTRS' {");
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
	      log.info("EXIT PROGRAM 'C$GET_FILE_ATTRS' }");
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
		// Runs programFinalize at most once.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}

	public void syncMemory() {
		FILE_ATTRS.getMemory();
	}
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// Fall-through: two or more arguments link the record and set LK_FILE, one sets only
		// LK_FILE, none leaves both as they were; args[0] must be a PicX or the cast throws
		// ClassCastException.
		switch (args==null ? 0 : args.length) {
		    default:   FILE_ATTRS.link((CobolVar)args[1]);
		    case 1: LK_FILE=(PicX)args[0];
			case 0:
		}
		try {
		    perform(1,1);
		} catch (GobackException ge) {
		    // Usual exit, since every path in MAIN ends with a GobackException.
		    if (ge.getReturnValue()!=null) return ge.getReturnValue();
		}
		return RETURN_CODE;
	}
	
	/* (non Java-doc)
	 * @see com.veltera/rts/VelteraCall#perform(int, int)
	 */
	public void perform(int startPara, int endPara) {
		// Paragraph loop: 1 runs MAIN, a GotoException moves to its paragraph, and an
		// ExitSectionException or any other number stops.
		boolean next=true;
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
		 // Building the name sits inside the try as well, so any exception, such as a null
		 // LK_FILE, becomes RETURN_CODE -1.
		 try {
	      // The name is LK_FILE without its leading and trailing spaces.
	      OBJ_FILE=new File(LK_FILE.toString().trim());
	      // The access checks return false when the file does not exist, so a missing file yields
	      // flags of 0 rather than an error.
	      if (OBJ_FILE.canRead())
	    	  CAN_READ.set(1L);
	      else
	    	  CAN_READ.setZero();
	      if (OBJ_FILE.canWrite())
		      CAN_WRITE.set(1L);
	      else
		      CAN_WRITE.setZero();
	      if (OBJ_FILE.canExecute())
	    	  CAN_EXECUTE.set(1L);
	      else
	    	  CAN_EXECUTE.setZero();
	      if (OBJ_FILE.isHidden())
	    	  IS_HIDDEN.set(1L);
	      else
	    	  IS_HIDDEN.setZero();

	      // Milliseconds since the epoch, or 0 when the file does not exist or an I/O error
	      // occurs; 18 digits hold such values with room to spare, and a missing file still ends
	      // with RETURN_CODE 0.
	      LAST_MODIFICATION.set(OBJ_FILE.lastModified());
	    } catch (Exception e) {
		  EXCEPTION_OBJECT=e;
		  // An exception from any File check, for example a SecurityException, lands here.
		  RETURN_CODE.set(MINUS_ONE);
	      throw GobackException.go;
	    }
		// Set on every success because RETURN_CODE is an instance field, and a -1 from an earlier
		// call would otherwise be returned.
		RETURN_CODE.set(ZERO);
	    throw GobackException.go;
	 }
 
}
