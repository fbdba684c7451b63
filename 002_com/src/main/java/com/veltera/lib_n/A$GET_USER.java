/*
 * Finds the connected user whose thread id equals the first argument and copies that user's
 * details into the caller's linkage items. call binds the passed arguments and runs MAIN through
 * perform; MAIN reads the parameter count with C$NARG, asks A$LIST-USERS for a list handle, walks
 * its rows until one matches, and then releases the handle. RETURN-CODE ends as 0 when a match is
 * found, -2 when none is found or no handle was obtained, and -1 when fewer than six arguments
 * were passed.
 */
package com.veltera.lib_n;

public class A$GET_USER implements com.veltera.rts.IsInitial, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass  {
public static final String[] $comp_flags$ = new String[]{"A$GET_USER","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};

private static byte[] $classUID$ = {115,120,115,118,115,120,115,112,115,119,115,112,115,115,115,119,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	
	private com.veltera.rts.Memory RETURN_CODE$0;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private com.veltera.rts.Memory TRANSACTION_STATUS$0;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;

   /**
    * Seven bytes of working storage: ULIST at offset 0 for 4 bytes, W-PARAMS at 4 for 2, and
    * FOUND-FLG at 6 for 1. The any-length text items are declared with offset 0 and length 0, so
    * they take none of these bytes.
    */
   public com.veltera.rts.Memory wsMem	= com.veltera.rts_n.Factory.getNotOptmzdMem(7);
	private  com.veltera.types_n.PicX L_TID	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"L-TID",false,false);
	private  com.veltera.types_n.PicX UID	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"UID",false,false);
	private  com.veltera.types_n.PicX UNAME	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"UNAME",false,false);
	private  com.veltera.types_n.PicX UADDR	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"UADDR",false,false);
	private  com.veltera.types_n.PicX UCOMP	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"UCOMP",false,false);
	private  com.veltera.types_n.PicX TID	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"TID",false,false);
	private  com.veltera.types_n.PicX PROG	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"PROG",false,false);
	private  com.veltera.types_n.PicX CL_TYPE	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"CL-TYPE",false,false);
	private  com.veltera.types_n.PicX LOGIN	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"LOGIN",false,false);
	private  com.veltera.types_n.PicX CUSTINFO	= com.veltera.rts_n.Factory.getVarXAnyLength(wsMem, 0,0,false,null,null,null,"CUSTINFO",false,false);
	private  com.veltera.types_n.NumericVar ULIST	= com.veltera.rts_n.Factory.getVarObject(wsMem, 0,4,false,null,null,null,"ULIST",false,10,0,false,false,false);
	private  com.veltera.types_n.NumericVar W_PARAMS	= com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 4,2,false,null,null,null,"W-PARAMS",false,2,0,false,false,false);
	/**
	 * Starts at 0 and is set to 1 only when a row matches, which decides between returning 0 and
	 * -2.
	 */
	private  com.veltera.types_n.NumericVar FOUND_FLG	= com.veltera.rts_n.Factory.getVarDisplayAcu(wsMem, 6,1,false,$2$,null,null,"FOUND-FLG",false,1,0,false,false,false);
	/*linkage*/ public com.veltera.types_n.CobolVar LK_TID;
	/*linkage*/ public com.veltera.types_n.CobolVar L_UID;
	/*linkage*/ public com.veltera.types_n.CobolVar L_UNAME;
	/*linkage*/ public com.veltera.types_n.CobolVar L_UADDR;
	/*linkage*/ public com.veltera.types_n.CobolVar L_UCOMP;
	/*linkage*/ public com.veltera.types_n.CobolVar L_PROG;
	/*linkage*/ public com.veltera.types_n.CobolVar L_TYPE;
	/*linkage*/ public com.veltera.types_n.CobolVar L_LOGIN;
	/*linkage*/ public com.veltera.types_n.CobolVar L_CUSTINFO;
   	/**
   	 * Literals used by MAIN: 0 for success and the flag's start value; 1, 2 and 3 as the request
   	 * codes sent to A$LIST-USERS (get a handle, fetch a row, release the handle); -1 and -2 as
   	 * error results; 6, 7 and 8 as parameter-count thresholds.
   	 */
   	static final com.veltera.types_n.NumericVar $2$	= com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $5$	= com.veltera.rts_n.Factory.getNumLiteral(1L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $10$	= com.veltera.rts_n.Factory.getNumLiteral(2L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $14$	= com.veltera.rts_n.Factory.getNumLiteral(3L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $8$	= com.veltera.rts_n.Factory.getNumLiteral(-1L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $15$	= com.veltera.rts_n.Factory.getNumLiteral(-2L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $7$	= com.veltera.rts_n.Factory.getNumLiteral(6L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $12$	= com.veltera.rts_n.Factory.getNumLiteral(7L, 1, 0, false);
   	static final com.veltera.types_n.NumericVar $13$	= com.veltera.rts_n.Factory.getNumLiteral(8L, 1, 0, false);
	String[] gArgs;
   /**
    * RETURN-CODE is an 8-byte signed binary item of 18 digits that starts at 0, and
    * TRANSACTION-STATUS is 2 bytes of text. Each instance gets its own.
    */
   public A$GET_USER() {
      RETURN_CODE$0 = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
   	RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE$0, 0,8,false,$2$,null,null,"RETURN-CODE",false,18,0,true,false,false);
      TRANSACTION_STATUS$0 = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
   	TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
   }
   /**
    * Keeps the arguments on the instance and in the shared factory data, and returns null, so
    * main's first call receives no linkage arguments.
    */
   public Object[] _setCommandLineArgs(String[] pArgs) {
   	com.veltera.rts.FactoryData factoryData = com.veltera.rts_n.Factory.get();
   	gArgs = pArgs;
   	factoryData.gArgs = pArgs;
   	return null;
   }
   /**
    * Runs the program as a standalone run unit and exits the JVM with its return code. The loop
    * repeats only when a NewRunUnitException asks for another program. A StopRunException supplies
    * the exit code, and any other throwable is logged, shown in an error box and turned into 255.
    */
   public static void main(String[] Args) {
   	Object[] wArgs = Args;
java.lang.Object[] MainCallArgs = null;

   com.veltera.gui.ScreenUtility.setGuiFactory();
   com.veltera.rts.VelteraCall MainCall = new A$GET_USER();
   MainCallArgs = ((A$GET_USER) MainCall)._setCommandLineArgs(Args);
   com.veltera.logger.Logger tlogger = com.veltera.logger.LoggerFactory.get(2);
   int returnCode = 0;
   for(;;) {
      try {
   		MainCall = com.veltera.rts_n.Factory.activeCallsPush(MainCall, wArgs);
   		if(tlogger != null)  tlogger.info("ENTER PROGRAM 'A$GET_USER' {");
   		com.veltera.types_n.CobolVar cobVar  = (com.veltera.types_n.CobolVar) MainCall.call(MainCallArgs);
   		returnCode = cobVar.toint();
   	} catch (final com.veltera.rts_n.NewRunUnitException e) {
   		com.veltera.rts_n.Factory.activeCallsPop();
   		MainCall = (com.veltera.rts.VelteraCall) e.call;
   		wArgs = e.argv;
   		MainCallArgs = e.argv;
   		continue;
   	} catch (final com.veltera.rts.StopRunException e) {
   		returnCode = e.getExitCode();
   	} catch (Throwable e) {
   		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.getCurrLog();
   		if (logger != null) {
   			java.io.StringWriter sw = new java.io.StringWriter();
   			e.printStackTrace(new java.io.PrintWriter(sw));
   			logger.info(sw.toString());
   		}
   		com.veltera.rts_n.ErrorBox.show(e);
   		returnCode = 255;
   	} finally {
   		if(tlogger != null)  tlogger.info("EXIT PROGRAM 'A$GET_USER' }");
   	}
   	// Reached after one program has finished, so the loop never runs a second time without a new
   	// run unit.
   	com.veltera.rts_n.Factory.stopRun(returnCode);
   	System.exit(returnCode);
   }
   }
   public int velteraVersion() {
       return 1105;
   }
   public int velteraRequired(){
       return 1103;
   }
   public void finalize() {
   
   }

   public void syncMemory() {
   	L_TID.getMemory();
   	UID.getMemory();
   	UNAME.getMemory();
   	UADDR.getMemory();
   	UCOMP.getMemory();
   	TID.getMemory();
   	PROG.getMemory();
   	CL_TYPE.getMemory();
   	LOGIN.getMemory();
   	CUSTINFO.getMemory();
   	ULIST.getMemory();
   	W_PARAMS.getMemory();
   	FOUND_FLG.getMemory();
   }

   /**
    * Checks the runtime version, then binds the passed arguments to linkage items in order. MAIN
    * sets RETURN-CODE and leaves through GobackException; a value carried by that exception takes
    * precedence over RETURN-CODE.
    */
   public Object call(Object[] args) {
   	com.veltera.rts.Version.checkVersion(this);
   	// bind only the linkage items actually passed by the caller
   	switch(args == null ? 0 : args.length) {
   	case 0:
   		break;
   	// Nine or more arguments bind all nine items; later arguments are ignored. Items whose slot
   	// was not passed keep whatever this instance held before.
   	default:
   		L_CUSTINFO = (com.veltera.types_n.CobolVar) args[8];
   	case 8:
   		L_LOGIN = (com.veltera.types_n.CobolVar) args[7];
   	case 7:
   		L_TYPE = (com.veltera.types_n.CobolVar) args[6];
   	case 6:
   		L_PROG = (com.veltera.types_n.CobolVar) args[5];
   	case 5:
   		L_UCOMP = (com.veltera.types_n.CobolVar) args[4];
   	case 4:
   		L_UADDR = (com.veltera.types_n.CobolVar) args[3];
   	case 3:
   		L_UNAME = (com.veltera.types_n.CobolVar) args[2];
   	case 2:
   		L_UID = (com.veltera.types_n.CobolVar) args[1];
   	case 1:
   		LK_TID = (com.veltera.types_n.CobolVar) args[0];
   		break;
   	}
   	try {
   		perform(1, 1);
   	} catch (final com.veltera.rts_n.GobackException e) {
   		if (e.getReturnValue() != null) {
   			return e.getReturnValue();
   		}
   	} finally {
   		finalize();
   	}
   	return RETURN_CODE;
   }
   
   /**
    * Runs MAIN when asked for paragraph 1. A GotoException restarts the loop at its target
    * paragraph, and an ExitSectionException ends the perform. Otherwise the loop stops after a
    * single pass.
    */
   public void perform(int parNum,int lastPar) {
   boolean endloop = true;
   while(endloop) {
   	try {
   		switch(parNum) {
   		case 1:
   			parNum = MAIN();
   			if(lastPar == 1) {
   			    endloop = false;
   			}
   			break;
   		default:
   			endloop = false;
   			break;
   		}
   		endloop = false;
   	} catch (final com.veltera.rts.GotoException e) {
   		parNum = e.parNum;
   	} catch (final com.veltera.rts_n.ExitSectionException e) {
   		return;
   	}
   	}
   }
   private final int MAIN () throws com.veltera.rts.GotoException {
   		 
	  try {
	  RETURN_CODE.set(
	   com.veltera.rts_n.Factory.call("C$NARG", null, new com.veltera.types_n.CobolVar[]{
	  W_PARAMS.byRef()}));} 
	  catch(com.veltera.rts.CallOverflowException callOverflowException) {
	  throw new com.veltera.rts_n.WrapperException(callOverflowException);}
	  
	  // Fewer than six arguments is rejected at once with -1, before any linkage item is read.
	  if((W_PARAMS.tolong() < $7$.theValue.lnUnscValue)) {
	  
	  RETURN_CODE.set($8$);
	  throw com.veltera.rts_n.GobackException.go;
	  }
	  
	  // Copies the thread id into working storage so it can be compared with each row.
	  L_TID.set(LK_TID);
	  
	  // Request 1 returns the list handle, which is moved into ULIST; a value of 0 or less means
	  // no list and leads to -2.
	  try {
	  ((com.veltera.types_n.CobolVar)com.veltera.rts_n.Factory.call("A$LIST-USERS", null, new Object[]{
	  $5$.byVal()})).moveTo(ULIST);} 
	  catch(com.veltera.rts.CallOverflowException callOverflowException) {
	  throw new com.veltera.rts_n.WrapperException(callOverflowException);}
	  
	  if(((ULIST.tolong() > $2$.theValue.lnUnscValue))) {
	  // The condition compares the constants 1 and 2, which never match, so the loop ends only
	  // through one of its breaks.
	  while(!( 
	  
	  (($5$.theValue.lnUnscValue == $10$.theValue.lnUnscValue))
	  )) {
	  {
	  	  try {
	  	  RETURN_CODE.set(
	  	   com.veltera.rts_n.Factory.call("A$LIST-USERS", null, new Object[]{
	  	  $10$.byVal(),ULIST.byRef(),UID.byRef(),UNAME.byRef(),UADDR.byRef(),UCOMP.byRef(),TID.byRef(),PROG.byRef(),CL_TYPE.byRef(),LOGIN.byRef(),
	  	  CUSTINFO.byRef()}));} 
	  	  catch(com.veltera.rts.CallOverflowException callOverflowException) {
	  	  throw new com.veltera.rts_n.WrapperException(callOverflowException);}
	  	  
	  // A zero result from request 2 means no rows are left.
	  if(((RETURN_CODE.tolong() == $2$.theValue.lnUnscValue))) {
	  break;
	  }
	  
	  // Both ids go through numVal and are compared as numbers rather than as text.
	  if(((com.veltera.rts_n.Functions.numVal(TID).num()).compareTo(com.veltera.rts_n.Functions.numVal(L_TID).num()) == 0)) {
	  
	  FOUND_FLG.set(1L);
	  
	  L_UID.setValue(UID);
	  
	  L_UNAME.setValue(UNAME);
	  
	  L_UADDR.setValue(UADDR);
	  
	  L_UCOMP.setValue(UCOMP);
	  
	  L_PROG.setValue(PROG);
	  
	  // The optional outputs are written only when the caller supplied them. With seven arguments,
	  // for example, W-PARAMS is 7, so the client type is written while login and custom info are
	  // skipped.
	  if((W_PARAMS.tolong() > $7$.theValue.lnUnscValue)) {
	  L_TYPE.setValue(CL_TYPE);
	  }
	  
	  if((W_PARAMS.tolong() > $12$.theValue.lnUnscValue)) {
	  L_LOGIN.setValue(LOGIN);
	  }
	  
	  if((W_PARAMS.tolong() > $13$.theValue.lnUnscValue)) {
	  L_CUSTINFO.setValue(CUSTINFO);
	  }
	  
	  break;
	  }}
	  } 
	  
	  // The handle is released whether or not a row matched, but only on the branch where one was
	  // obtained.
	  try {
	  RETURN_CODE.set(
	   com.veltera.rts_n.Factory.call("A$LIST-USERS", null, new Object[]{
	   $14$.byVal(),ULIST.byRef()}));} 
	  catch(com.veltera.rts.CallOverflowException callOverflowException) {
	  throw new com.veltera.rts_n.WrapperException(callOverflowException);}
	  
	  if(((FOUND_FLG.compareTo($5$) == 0))) {
	  
	  RETURN_CODE.set($2$);
	  
	  throw com.veltera.rts_n.GobackException.go;
	  
	  } else {
	  
	  RETURN_CODE.set($15$);
	  
	  throw com.veltera.rts_n.GobackException.go;
	  
	  }
	  } else {
	  
	  // No handle was obtained, so no close request is sent.
	  RETURN_CODE.set($15$);
	  
	  throw com.veltera.rts_n.GobackException.go;
	  
	  }
	  }
   	}
