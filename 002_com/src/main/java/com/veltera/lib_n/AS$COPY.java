/*
 * Copies a file record by record from a source name to a destination name, both passed as linkage
 * arguments. It reports 0 at the end of the copy, 1 when NUM_PARA is below two or an open fails,
 * and 2 when the terminal check fails. Callers enter through call(), which stores the arguments
 * and runs perform(1,3). MAIN does the work and finishes by throwing GobackException, which call()
 * turns into its result. MAIN relies on GET_SRC_INFO and GET_DEST_INFO to fill the paths and class
 * items before any open. The file_prefix environment value is cleared before the opens and
 * restored before each later GobackException.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AS$COPY implements VelteraCall,VelteraClass
{
  String[] gArgs;
  public static final  String $comp_flags$[] = {"AS$COPY","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
  private static byte[] $classUID$ = {118,118,118,117,115,115,115,114,115,115,118,115,118,113,115,119,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
  private Memory returnCodeMem;
  private NumericVar RETURN_CODE;
  private Memory transactionStatusMem;
  private PicX TRANSACTION_STATUS;
  /**
   * Set to the AtEndException that ends the copy loop in MAIN.
   */
  private Throwable EXCEPTION_OBJECT;
  
  /**
   * Calls finalize on both file objects; any Throwable, checked or not, goes out through rethrow,
   * so no throws clause is needed.
   */
  public void finalize() {
    try {
      destFile.finalize();
      srcFile.finalize();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }
  /**
   * Calls getMemory on the top-level working-storage items, not on the sub-items carved out of
   * them.
   */
  public void syncMemory() {
  
    TERMINAL_ABILITIES.getMemory();
    SRC_PATH.getMemory();
    DEST_PATH.getMemory();
    SRC_CLASS.getMemory();
    DEST_CLASS.getMemory();
    READ_SIZE.getMemory();
    PARAM_SIZE.getMemory();
    NUM_PARA.getMemory();
    BK_FILE_PREFIX.getMemory();
    FILE_STATUS.getMemory();
    LK_SRC_NAME.getMemory();
    LK_DEST_NAME.getMemory();
  }
  /**
   * Each file has its own 65534-byte memory, with the file item and its record laid over it at
   * offset 0, so SRC_REC and DEST_REC each span the whole buffer.
   */
  Memory srcFileMem = Factory.getMem(65534);
  private PicX SRC_FILE = Factory.getVarAlphanum(srcFileMem,0,65534,false,null,null,null, "SRC-FILE",false,false);
  private PicX SRC_REC = Factory.getVarAlphanum(SRC_FILE,0,65534,false,null,null,null, "SRC-REC",false,false);
  Memory destFileMem = Factory.getMem(65534);
  private PicX DEST_FILE = Factory.getVarAlphanum(destFileMem,0,65534,false,null,null,null, "DEST-FILE",false,false);
  private PicX DEST_REC = Factory.getVarAlphanum(DEST_FILE,0,65534,false,null,null,null, "DEST-REC",false,false);
  /**
   * Working storage of 1784 bytes; the offsets below place SRC_PATH at 99..357, DEST_PATH at
   * 358..616, SRC_CLASS at 617, DEST_CLASS at 681 and FILE_STATUS at 1782..1783.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(1784);
  private PicX TERMINAL_ABILITIES = Factory.getVarAlphanum(wsMem,0,99,false,null,null,null, "TERMINAL-ABILITIES",false,false);
  /**
   * Single byte at offset 34 of the terminal information; MAIN goes on only when it holds Y.
   */
  private PicX fillerTerminal = Factory.getVarAlphanum(TERMINAL_ABILITIES,34,1,false,null,null,null,null,false,false);
  private PicX SRC_PATH = Factory.getVarAlphanum(wsMem,99,259,false,null,null,null, "SRC-PATH",false,false);
  /**
   * The path starts with three bytes given the value -F, so what open receives is -F padded to
   * three bytes and followed by the 256-byte SRC_NAME; DEST_PATH is laid out the same way.
   */
  private PicX fillerSrcPath = Factory.getVarAlphanum(SRC_PATH,99,3,false,FLAG_F,null,null,null,false,false);
  private PicX SRC_NAME = Factory.getVarAlphanum(SRC_PATH,102,256,false,null,null,null, "SRC-NAME",false,false);
  private PicX DEST_PATH = Factory.getVarAlphanum(wsMem,358,259,false,null,null,null, "DEST-PATH",false,false);
  private PicX fillerDestPath = Factory.getVarAlphanum(DEST_PATH,358,3,false,FLAG_F,null,null,null,false,false);
  private PicX DEST_NAME = Factory.getVarAlphanum(DEST_PATH,361,256,false,null,null,null, "DEST-NAME",false,false);
  private PicX SRC_CLASS = Factory.getVarAlphanumPrv(wsMem,617,64,false,null,null,null, "SRC-CLASS",false,false);
  private PicX DEST_CLASS = Factory.getVarAlphanumPrv(wsMem,681,64,false,null,null,null, "DEST-CLASS",false,false);
  /**
   * READ_SIZE holds the length returned by each read and is passed as the write length; PARAM_SIZE
   * is the name length worked out while parsing each name.
   */
  private NumericVar READ_SIZE = Factory.getVarDisplayAcu(wsMem,745,5,false,null,null,null, "READ-SIZE",false,5,0,false,false,false);
  private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(wsMem,750,5,false,null,null,null, "PARAM-SIZE",false,5,0,false,false,false);
  private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem,755,3,false,null,null,null, "NUM-PARA",false,3,0,false,false,false);
  /**
   * Copy of the file_prefix environment value taken before C$UNSET; Factory.setEnv puts it back
   * from here.
   */
  private PicX BK_FILE_PREFIX = Factory.getVarAlphanumPrv(wsMem,758,1024,false,null,null,null, "BK-FILE-PREFIX",false,false);
  private PicX FILE_STATUS = Factory.getVarAlphanumPrv(wsMem,1782,2,false,null,null,null, "FILE-STATUS",false,false);
  /**
   * Any-length items at the end of working storage with size 0; MAIN sets them from the linkage
   * arguments and the parsing paragraphs read them.
   */
  private PicX LK_SRC_NAME = Factory.getVarXAnyLength(wsMem,1784,0,false,null,null,null, "LK-SRC-NAME",false,false);
  private PicX LK_DEST_NAME = Factory.getVarXAnyLength(wsMem,1784,0,false,null,null,null, "LK-DEST-NAME",false,false);
  /**
   * Set by call() from the first and second argument; left unchanged when the caller passes fewer.
   */
  public PicX LNK_SRC_NAME;
  public PicX LNK_DEST_NAME;
  CobolFile srcFile;
  CobolFile destFile;
  /**
   * Used as thresholds: a name must be longer than the prefix itself, 11 for @[DISPLAY]: and 7 for
   * CLIENT:, before the prefix is stripped.
   */
  static final NumericVar DISPLAY_PREFIX_LEN = Factory.getNumLiteral(11L,2,0,false);
  static final PicX DISPLAY_PREFIX = Factory.getStrLiteral("@[DISPLAY]:");
  static final PicX FILE_PREFIX_ENV = Factory.getStrLiteral("file_prefix");
  static final PicX YES = Factory.getStrLiteral("Y");
  static final PicX SPACE = Factory.getFigurativeSpace();
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final PicX STATUS_OK = Factory.getStrLiteral("00");
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
  static final PicX CLIENT_PREFIX = Factory.getStrLiteral("CLIENT:");
  static final PicX FLAG_F = Factory.getStrLiteral("-F");
  static final NumericVar CLIENT_PREFIX_LEN = Factory.getNumLiteral(7L,1,0,false);
  /**
   * Class names copied into SRC_CLASS or DEST_CLASS; the files were built with those items in the
   * constructor, so the values are in place before the opens.
   */
  static final PicX DYNAMIC_RELATIVE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicRelative");
  static final PicX REMOTE_RELATIVE_CLASS = Factory.getStrLiteral("com.veltera.io.RemoteRelative");
  /**
   * Builds both files over their record items with SRC_CLASS and DEST_CLASS as class items, and
   * creates RETURN_CODE as an 18-digit binary item starting at zero.
   */
  public AS$COPY() 
  {
    ScrFactory.getGUIEnviroment().setProgName("AS$COPY");
    srcFile=Factory.getFileGeneric("SRC-FILE",65534,SRC_REC,0,false,49,SRC_CLASS);
    destFile=Factory.getFileGeneric("DEST-FILE",65534,DEST_REC,0,false,49,DEST_CLASS);
    returnCodeMem=Factory.getNotOptmzdMem(8);RETURN_CODE= Factory.getVarBinary(returnCodeMem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    transactionStatusMem=Factory.getNotOptmzdMem(2);TRANSACTION_STATUS= Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    
  }
  /**
   * _setCommandLineArgs stores args in the factory data and returns null, so the first call gets
   * no linkage arguments.
   */
  public static void main(String args[]) 
  {
    Object argv[] = args;
    ScreenUtility.setGuiFactory();
    VelteraCall call = new AS$COPY();
    Object[] a = ((AS$COPY)call)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(2);
    // The loop repeats only when a NewRunUnitException hands over a new program and arguments;
    // every other outcome reaches System.exit.
    while(true)
    {
      int rc = 0;
      try 
      {
        call = Factory.activeCallsPush(call,argv);
        if (logger != null) logger.info("ENTER PROGRAM 'AS$COPY' {");
        rc=((CobolVar)call.call(a)).toint();
      }
      catch(NewRunUnitException nur) 
      {
        Factory.activeCallsPop();
        call=nur.call;
        a=argv=nur.argv;
        continue;
      }
      catch(StopRunException sre) 
      {
        // STOP RUN ends with its own exit code and skips the error box.
        rc=sre.getExitCode();
      }
      catch (Throwable ex) 
      {
        // Any other failure is logged with its stack trace when a current log exists, shown in an
        // ErrorBox and turned into exit code 255.
        Logger loggerErr = LoggerFactory.getCurrLog();
        if (loggerErr != null) 
        {
          StringWriter sw = new StringWriter();
          ex.printStackTrace(new PrintWriter(sw));
          loggerErr.info(sw.toString());
        }
        ErrorBox.show(ex);
        rc=255;
      }finally{
        if (logger != null) logger.info("EXIT PROGRAM 'AS$COPY' }");
      }
      Factory.stopRun(rc);
      System.exit(rc);
    }
  }
  public int velteraVersion() { return 1105;}
  public int velteraRequired() { return 1103;}
  /**
   * Returns what the GobackException carries, or RETURN_CODE when it carries nothing.
   */
  public Object call(Object[] a) {
  Version.checkVersion(this);
  // Cases fall through: with two or more arguments a[1] becomes the destination name and then a[0]
  // the source name; with one only the source is set; with none or null both stay as they were.
  switch(a != null ? a.length : 0) 
  {
    case 0:
      break;
    default:
      LNK_DEST_NAME=(PicX)a[1];
    case 1:
      LNK_SRC_NAME=(PicX)a[0];
  }
  try 
  {
    // MAIN never returns normally, so the two parsing paragraphs run only through MAIN's own
    // calls.
    perform(1,3);
  }
  catch(GobackException ge) 
  {
    if (ge.getReturnValue() != null) 
    {
      CobolVar returnValue = ge.getReturnValue();
      return returnValue;
    }
  }
  return RETURN_CODE;
  }
  public Object[] _setCommandLineArgs(String[] args) {
    FactoryData fd = Factory.get();
    gArgs = args;
    fd.gArgs=gArgs;
    return null;
  }
  /**
   * Runs paragraphs from n through to by falling through the switch; each paragraph's result is
   * stored in n but the fall-through goes on regardless. A GotoException restarts at its paragraph
   * number and an ExitSectionException ends the loop. For example perform(2,3) runs GET_SRC_INFO,
   * then GET_DEST_INFO, then stops at case 3.
   */
  public void perform(int n,int to) 
  {
    boolean doNext=true;
    while(doNext)
    {
      try 
      {
        switch(n) 
        {   
          case 1: //:1 MAIN()
            n = MAIN();
            if(to == 1) {
              // EXIT_NEXT_PORTION
              doNext=false;
              break;
            }
          case 2: //:2 GET-SRC-INFO()
            n = GET_SRC_INFO();
            if(to == 2) {
              // EXIT_NEXT_PORTION
              doNext=false;
              break;
            }
          case 3: //:3 GET-DEST-INFO()
            n = GET_DEST_INFO();
            if(to == 3) {
              // EXIT_NEXT_PORTION
              doNext=false;
              break;
            }
          default:
          doNext=false;     
        }
      } catch (GotoException g) {n = g.parNum;
    } catch(ExitSectionException ex) {doNext=false;}
    }
  }
  /**
   * declaratives(1,1) runs declarativeSrc and returns, and declaratives(2,2) runs declarativeDest
   * and returns. If to matches neither case reached, as with declaratives(1,3), control falls to
   * the StopRunException, ending the run with RETURN_CODE.
   */
  public void declaratives(int n,int to) throws GotoException {
    boolean doNext=true;
    while(doNext)
    {
      try 
      {
        switch(n) 
        {
          case 1: //:declarativeSrc
            n = declarativeSrc();
            if(to == 1) {
              // EXIT_NEXT_PORTION
              doNext=false;
              continue;
            }
          case 2: //:declarativeDest
            n = declarativeDest();
            if(to == 2) {
              // EXIT_NEXT_PORTION
              doNext=false;
              continue;
            }
            break;
          default:
            break;
        }
        throw new StopRunException(RETURN_CODE.toint());
      } catch(ExitSectionException ex) {doNext=false;}
    }
  }
  /**
   * Both handlers return 0 without doing anything, so after a failed file operation MAIN goes on
   * with the status the file reported.
   */
  private final int declarativeSrc() throws GotoException {
    return 0;
  }
  private final int declarativeDest() throws GotoException {
    return 0;
  }
  private final int MAIN() throws GotoException {
    ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
    // Byte 34 of the terminal information must be Y; otherwise the program returns 2 without
    // touching any file.
    if(fillerTerminal.compareTo(YES) != 0) {
      RETURN_CODE.set(TWO);
      throw GobackException.go;
    }
    try {
      // NUM_PARA is passed by reference and then compared with 2, so fewer than two gives return
      // code 1.
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
    }
    catch(CallOverflowException ce) {
      throw new WrapperException(ce);
    }
    if(NUM_PARA.tolong() < TWO.tolong()) {
      RETURN_CODE.set(ONE);
      throw GobackException.go;
    }
    LK_SRC_NAME.set(LNK_SRC_NAME);
    LK_DEST_NAME.set(LNK_DEST_NAME);
    // Saved and then cleared with C$UNSET before any open; each later exit restores it from
    // BK_FILE_PREFIX.
    BK_FILE_PREFIX.set(Factory.acceptFromEnv(FILE_PREFIX_ENV.toString(),false));
    try {
      RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {(Object)FILE_PREFIX_ENV.byVal()}));
    }
    catch(CallOverflowException ce) {
      throw new WrapperException(ce);
    }
    // Must run before the opens: they fill SRC_PATH, DEST_PATH and the class items the files use.
    GET_SRC_INFO();
    GET_DEST_INFO();
    try 
    {
      // The status reaches FILE_STATUS on success and on failure alike, so the check below sees
      // the result either way.
      srcFile.open(SRC_PATH,1,128);
      FILE_STATUS.set(srcFile.getFileStatus());
    }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(srcFile.getFileStatus());
          declaratives(1,1);
        }
    // Compares the two status bytes at offset 1782 with 00; anything else restores file_prefix and
    // returns 1.
    if(Factory.cmp(FILE_STATUS.getMemory(),1782,2,STATUS_OK.getMemory(),0,STATUS_OK.length()) != 0) 
    {
      Factory.setEnv(new String[] {FILE_PREFIX_ENV.toString()},new String[] {BK_FILE_PREFIX.toString()});
      RETURN_CODE.set(ONE);
      throw GobackException.go;
    }
    try 
    {
      destFile.open(DEST_PATH,2,128);
      FILE_STATUS.set(destFile.getFileStatus());
    }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(destFile.getFileStatus());
          declaratives(2,2);
        }
    if(Factory.cmp(FILE_STATUS.getMemory(),1782,2,STATUS_OK.getMemory(),0,STATUS_OK.length()) != 0) 
    {
      // The source is already open here, so it is closed before returning 1.
      try 
      {
        srcFile.close();
        FILE_STATUS.set(srcFile.getFileStatus());
      }
         catch (CobolIOException ioe)
         {
            FILE_STATUS.set(srcFile.getFileStatus());
          declaratives(1,1);
         }
      Factory.setEnv(new String[] {FILE_PREFIX_ENV.toString()},new String[] {BK_FILE_PREFIX.toString()});
      RETURN_CODE.set(ONE);
      throw GobackException.go;
    }
    try 
    {
      // The freshly opened destination is closed and opened again with mode 6 before any record is
      // written.
      destFile.close();
      FILE_STATUS.set(destFile.getFileStatus());
    }
         catch (CobolIOException ioe)
         {
            FILE_STATUS.set(destFile.getFileStatus());
          declaratives(2,2);
    }
    try 
    {
      destFile.open(DEST_PATH,6,128);
      FILE_STATUS.set(destFile.getFileStatus());
    }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(destFile.getFileStatus());
          declaratives(2,2);
        }
    // The condition 1 != 2 never changes, so the loop ends only through the break on
    // AtEndException.
    while(ONE.tolong() != TWO.tolong()) 
    {
      try 
      {
        // The length of the record read is used as the write length, so each output record keeps
        // its input size.
        READ_SIZE.set(srcFile.readNext(1,null));
        FILE_STATUS.set(srcFile.getFileStatus());
      }
      catch (AtEndException ae)
      {
        FILE_STATUS.set(srcFile.getFileStatus());
        EXCEPTION_OBJECT=ae;
        break;
      }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(srcFile.getFileStatus());
          declaratives(1,1);
        }
      // copy the record just read into the output record
      SRC_REC.moveTo(DEST_REC);
      try 
      {
        destFile.write(false,READ_SIZE.toint());
        FILE_STATUS.set(destFile.getFileStatus());
      }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(destFile.getFileStatus());
          declaratives(2,2);
        }
    }
    try 
    {
      destFile.close();
      FILE_STATUS.set(destFile.getFileStatus());
    }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(destFile.getFileStatus());
          declaratives(2,2);
        }
    try 
    {
      srcFile.close();
      FILE_STATUS.set(srcFile.getFileStatus());
    }
        catch (CobolIOException ioe)
        {
          FILE_STATUS.set(srcFile.getFileStatus());
          declaratives(1,1);
        }
    // Normal end: file_prefix restored and return code 0.
    Factory.setEnv(new String[] {FILE_PREFIX_ENV.toString()},new String[] {BK_FILE_PREFIX.toString()});
    RETURN_CODE.set(ZERO);
    throw GobackException.go;
  }
  /**
   * PARAM_SIZE is reset, then inspectByte tallies into it with SPACE as the delimiter; that count
   * serves as the name length below. A name longer than 7 starting with CLIENT: in any case, or
   * longer than 11 starting with @[DISPLAY]:, selects the remote class and drops the prefix; any
   * other name selects the dynamic class and is taken whole.
   */
  private final int GET_SRC_INFO() throws GotoException {
    PARAM_SIZE.defaultInitialize();
    LK_SRC_NAME.inspectByte(new NumericVar[]{PARAM_SIZE},new int[]{4},new CobolVar[]{null},new CobolVar[]{SPACE},new CobolVar[]{null},new boolean[]{true});
    if(PARAM_SIZE.tolong() > CLIENT_PREFIX_LEN.tolong() && Functions.upperCase(LK_SRC_NAME.sub(1,7)).compareTo(CLIENT_PREFIX) == 0) 
    {
      Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),SRC_CLASS.getMemory(),617,64);
      // Example: client:data.dat has a length of 15, so sub(8, 15 - 7) takes the 8 characters
      // data.dat.
      LK_SRC_NAME.sub(8,PARAM_SIZE.theValue.subtract(CLIENT_PREFIX_LEN.theValue).intValue()).moveTo(SRC_NAME);
      return 0;
    }
    else if(PARAM_SIZE.tolong() > DISPLAY_PREFIX_LEN.tolong() && Functions.upperCase(LK_SRC_NAME.sub(1,11)).compareTo(DISPLAY_PREFIX) == 0) 
    {
      Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),SRC_CLASS.getMemory(),617,64);
      // Same for @[DISPLAY]:, whose text starts at position 12 and is 11 characters shorter than
      // the name.
      LK_SRC_NAME.sub(12,PARAM_SIZE.theValue.subtract(DISPLAY_PREFIX_LEN.theValue).intValue()).moveTo(SRC_NAME);
      return 0;
    }
    else 
    {
      // Factory.cp writes the class name into working storage at offset 617, the 64 bytes of
      // SRC_CLASS.
      Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(),SRC_CLASS.getMemory(),617,64);
      LK_SRC_NAME.sub(1,PARAM_SIZE.theValue.intValue()).moveTo(SRC_NAME);
      return 0;
    }
  }
  /**
   * Mirrors GET_SRC_INFO for LK_DEST_NAME, filling DEST_CLASS at offset 681 and DEST_NAME.
   */
  private final int GET_DEST_INFO() throws GotoException {
    PARAM_SIZE.defaultInitialize();
    LK_DEST_NAME.inspectByte(new NumericVar[]{PARAM_SIZE},new int[]{4},new CobolVar[]{null},new CobolVar[]{SPACE},new CobolVar[]{null},new boolean[]{true});
    if(PARAM_SIZE.tolong() > CLIENT_PREFIX_LEN.tolong() && Functions.upperCase(LK_DEST_NAME.sub(1,7)).compareTo(CLIENT_PREFIX) == 0) 
    {
      Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),DEST_CLASS.getMemory(),681,64);
      LK_DEST_NAME.sub(8,PARAM_SIZE.theValue.subtract(CLIENT_PREFIX_LEN.theValue).intValue()).moveTo(DEST_NAME);
      return 0;
    }
    else if(PARAM_SIZE.tolong() > DISPLAY_PREFIX_LEN.tolong() && Functions.upperCase(LK_DEST_NAME.sub(1,11)).compareTo(DISPLAY_PREFIX) == 0) 
    {
      Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),DEST_CLASS.getMemory(),681,64);
      LK_DEST_NAME.sub(12,PARAM_SIZE.theValue.subtract(DISPLAY_PREFIX_LEN.theValue).intValue()).moveTo(DEST_NAME);
      return 0;
    }
    else 
    {
      Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(),DEST_CLASS.getMemory(),681,64);
      LK_DEST_NAME.sub(1,PARAM_SIZE.theValue.intValue()).moveTo(DEST_NAME);
      return 0;
    }
  }
  // lets a checked Throwable pass through a method that does not declare it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
