/*
 * Deletes a directory tree whose name the caller passes as the first argument. call stores that
 * argument in LKDIRNAME and runs perform(1,1), which runs MAIN once. MAIN ends by throwing
 * GobackException, and call returns the value it carries, or RETURN_CODE when it carries none.
 * MAIN checks the argument count through C$NARG, copies the name into the 256-byte DIRNAME buffer,
 * prefixes relative names with the directory from C$CHDIR, and passes an existing directory to
 * ISdelTree.doDelete. main runs the same code as a standalone program and exits with its return
 * code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Deletes the directory passed as the first parameter together with its whole content.
 * A relative name is resolved against the current working directory.
 * Returns 1 when no parameter is passed, the directory does not exist or the deletion fails.
 */
public class C$DELTREE implements VelteraCall,VelteraClass {


  String[] gArgs;

public static final String[] $comp_flags$ = {"C$DELTREE","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
private static byte[] $classUID$ = {118,118,115,112,118,115,118,118,118,117,115,114,
           118,113,115,120,114,124,115,121,115,121,115,121,115,121,
           115,113,115,114,115,115,115,113,114,124,115,121,115,121,
           115,121,115,121,115,113,115,114,115,115,115,113};

  private byte[] RETURN_CODE$0;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
private byte[] NUMPARA$0 = Factory.getMem(3);
private NumericVar NUMPARA = Factory.getVarDisplayAcu(NUMPARA$0,0,3,false,null,null,null,"NUMPARA",false,3,0,false,false,false);
private File HDIR;
private byte[] R$0 = Factory.getMem(9);
/**
 * Result handed back to the caller: starts at 0 from $4$, receives the doDelete result, and is set
 * to 1 when the directory is missing or an exception occurs.
 */
private NumericVar R = Factory.getVarDisplayAcu(R$0,0,9,false,C$DELTREE.$4$,null,null,"R",false,9,0,true,false,false);
private byte[] DIRNAME$0 = Factory.getMem(256);
/**
 * Fixed 256-byte copy of the name, padded with trailing spaces, which is why the name is trimmed
 * before a File is built from it.
 */
private PicX DIRNAME = Factory.getVarAlphanum(DIRNAME$0,0,256,false,null,null,null,"DIRNAME",false,false);
private byte[] WORKING_DIR$0 = Factory.getMem(0);
private PicX WORKING_DIR = Factory.getVarXAnyLength(WORKING_DIR$0,0,0,false,null,null,null,"WORKING-DIR",false,false);
public PicX LKDIRNAME;

  /**
   * Literals used by MAIN: 0 as the initial value, 1 as both the minimum argument count and the
   * failure code, and the slash, backslash, colon and space that tell absolute from relative
   * names.
   */
  static final NumericVar $4$ = Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar $7$ = Factory.getNumLiteral(1L,1,0,false);
  static final PicX $9$ = Factory.getStrLiteral("/");
  static final PicX $8$ = Factory.getStrLiteral("\\");
  static final PicX $11$ = Factory.getStrLiteral(":");
  static final PicX $12$ = Factory.getFigurativeSpace();



  public C$DELTREE() {
    this.RETURN_CODE$0 = Factory.getMem(8);
    this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE$0,0,8,false,$4$,null,null,"RETURN-CODE",false,18,0,true,false,false);
    this.TRANSACTION_STATUS$0 = Factory.getMem(2);
    this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

/**
 * Stores the arguments both here and in the shared Factory; the null it returns becomes main's
 * first call arguments, so call sees a length of zero.
 */
public Object[] _setCommandLineArgs(String[] args) {
	Factory f = Factory.get();
	this.gArgs = args;
	f.gArgs = args;
	return null;
}

  public static void main (String[] argv) {
    Object[] args = argv;
    ScreenUtility.setGuiFactory();
    VelteraCall cobolMainClass = new C$DELTREE();
    Object[] callArgs = ((C$DELTREE)cobolMainClass)._setCommandLineArgs(argv);

  	Logger l = LoggerFactory.get(2);

    // Repeats only to start a new run unit; every other outcome reaches System.exit with the
    // return code.
    while(true){
        int rc;
        try {
        	cobolMainClass = Factory.activeCallsPush(cobolMainClass,args);
  	    	if(l != null) l.info("ENTER PROGRAM 'C$DELTREE' {");
          rc = ((CobolVar)cobolMainClass.call(callArgs)).toint();
        } catch(NewRunUnitException runException){
          // The current program is popped from the active-call stack before the loop calls the
          // program and arguments carried by the exception.
          Factory.activeCallsPop();
          cobolMainClass = runException.call;
          callArgs = args = runException.argv;
          continue;
        } catch(StopRunException st){
          rc = st.getExitCode();
        } catch (Throwable e) {
       	  Logger log = LoggerFactory.getCurrLog();
       	  if(log != null){
       		  StringWriter sw = new StringWriter();
       		  PrintWriter pw = new PrintWriter(sw);
       		  e.printStackTrace(pw);
       		  String s2p = sw.toString();
       		  log.info(s2p);
       	  }
          ErrorBox.show(e);
          rc = 255;
        } finally {
      	    if(l != null) l.info("EXIT PROGRAM 'C$DELTREE' }");
        }
        Factory.stopRun(rc);
        System.exit(rc);
    }
  }

  @Override
  public int velteraVersion() {
    return 1105;
  }
  @Override
  public int velteraRequired() {
    return 1103;
  }
  @Override
  public void finalize() {
  }

  @Override
  public Object call (Object[] args) {
    Version.checkVersion(this);
    // With no arguments LKDIRNAME keeps its previous value; MAIN reads it only after the C$NARG
    // count check passes.
    switch(args==null?0:args.length) {
    case 0:
      break;
    default:
    this.LKDIRNAME = (PicX)args[0];
    }
    try {
      try {
        perform(1,1);
      }
      catch(GobackException goback){
        if(goback.getReturnValue() != null) {
  	  CobolVar ret;
        	ret = goback.getReturnValue();
    return ret;
        }
      }
    }
    catch (Throwable exc){
      throw exc;
    }
    // Reached when the goback carries no value; on the missing-argument path RETURN_CODE is set to
    // 1 before leaving.
    return this.RETURN_CODE;
  }

  @Override
  public void perform(int paraNum,int sectExitLevel) {
    boolean exiting = false;
    while(!exiting) {
    try {
      switch(paraNum) {
        case 1:
        paraNum = MAIN();
        if(sectExitLevel == 1) {
          exiting = true; continue;
        }
        default:
        exiting = true;
      }
    } catch(GotoException gotoEx){
      paraNum = gotoEx.parNum;
    } catch(ExitSectionException exitEx){
      exiting = true;
    }
    }
  }

  private final int MAIN() throws GotoException {
    try {
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUMPARA.byRef()}));
    }
    catch(CallOverflowException ce) {
      throw new WrapperException(ce);
    }
    // A count below 1, for example 0, returns 1 without reading LKDIRNAME.
    if(NUMPARA.tolong() < $7$.theValue.lnUnscValue) {
      RETURN_CODE.set($7$);
      throw GobackException.go;
    }
    DIRNAME.set(LKDIRNAME);
    // relative name: prefix it with the current working directory
    if(Factory.cmp(DIRNAME.getMemory(),0,1,$8$.getMemory(),0,$8$.length()) != 0 && Factory.cmp(DIRNAME.getMemory(),0,1,$9$.getMemory(),0,$9$.length()) != 0 && Factory.cmp(DIRNAME.getMemory(),1,1,$11$.getMemory(),0,$11$.length()) != 0 && Factory.cmp(DIRNAME.getMemory(),0,256,$12$.getMemory(),0,$12$.length()) != 0) {
      // Only names whose first byte is neither backslash nor slash, whose second byte is not a
      // colon and that are not blank get here, so "C:\data" is left alone while "tmp\old" is
      // prefixed; C$CHDIR receives the cleared WORKING_DIR by reference to supply that prefix.
      WORKING_DIR.defaultInitialize();
      try {
        RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar[] {WORKING_DIR.byRef()}));
      }
      catch(CallOverflowException ce) {
        throw new WrapperException(ce);
      }
      // Concatenates WORKING_DIR, a slash and a copy of the old name back into DIRNAME; the copy
      // keeps the source intact while DIRNAME is overwritten. Working directory C:\work and name
      // tmp give C:\work/tmp.
      DIRNAME.stringByte(new CobolVar[] {WORKING_DIR,$9$,C$DELTREE.this.DIRNAME.copy()},new CobolVar[] {null,null,null},new boolean[] {false,false,false},null,false);
    }
    try {
      HDIR = new File(DIRNAME.toString().trim());
      // A missing path or a plain file gives 1 without any deletion.
      if(HDIR.exists() && HDIR.isDirectory()) {
        // doDelete's result is moved into R, so it becomes the program's return value.
        ISdelTree.doDelete(HDIR).moveTo(R);
      }
      else {
        R.set(1L);
      }
    }
    catch(Exception e) {
      // The exception is kept in EXCEPTION_OBJECT and the call still ends normally with R set to
      // 1.
      EXCEPTION_OBJECT = e;
      R.set(1L);
    }
    throw new GobackException(R);
  }
}
