/*
 * Fills a caller-supplied 4-byte record with a Windows major version, minor version, platform code
 * and word-size code. call links that record to the first argument and runs MAIN through perform.
 * MAIN first runs CONTROLLA_AMBIENTE, then splits the os.version property at a dot into major and
 * minor, sets the platform to 3 and maps the JVM data model to a word-size code.
 * CONTROLLA_AMBIENTE zeroes the four bytes and ends the program when the system name is not one of
 * the listed Windows names. It also ends the program, leaving the record untouched, when no
 * parameter is passed or the first one is shorter than four bytes. Both programs end by throwing
 * GobackException, which call catches before returning RETURN_CODE or the goback value.
 */
package com.veltera.lib;

public class WIN$VERSION
implements   com.veltera.rts.IsInitial,com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
{
  public static final String[] $comp_flags$={"WIN$VERSION","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};

  private static byte[] $classUID$={
    115,116,118,
    113,118,117,118,117,118,115,118,114,118,116,115,
    112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,
    115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,
    114,115,115,115,113};
  private byte []RETURN_CODE_BYTES;//8 D
  private com.veltera.types.NumericVar RETURN_CODE;
  private byte []TRANSACTION_STATUS_BYTES;//2 X
  private com.veltera.types.PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * This 68-byte group receives the runtime's system information, and only its first 10 bytes,
   * OPERATING_SYSTEM, are tested.
   */
  private byte []SYSTEM_INFORMATION_BYTES=com.veltera.rts.Factory.getMem(68);//68 X
  private com.veltera.types.PicX SYSTEM_INFORMATION=
    com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,
      false,null,null,null,
      "SYSTEM-INFORMATION",false,false);//groupitem
  private com.veltera.types.PicX OPERATING_SYSTEM=
    com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,
      false,null,null,null,
      "OPERATING-SYSTEM",false,false);//X
  /**
   * WORDSIZE, OS_VERSION, MAJOR and MINOR start with no storage and serve only as string work
   * areas in MAIN.
   */
  private byte []WORDSIZE_BYTES=com.veltera.rts.Factory.getMem(0);//0 X
  private com.veltera.types.PicX WORDSIZE=
    com.veltera.rts.Factory.getVarXAnyLength(WORDSIZE_BYTES,0,0,
      false,null,null,null,
      "WORDSIZE",false,false);
  private byte []OS_VERSION_BYTES=com.veltera.rts.Factory.getMem(0);//0 X
  private com.veltera.types.PicX OS_VERSION=
    com.veltera.rts.Factory.getVarXAnyLength(OS_VERSION_BYTES,0,0,
      false,null,null,null,
      "OS-VERSION",false,false);
  private byte []MAJOR_BYTES=com.veltera.rts.Factory.getMem(0);//0 X
  private com.veltera.types.PicX MAJOR=
    com.veltera.rts.Factory.getVarXAnyLength(MAJOR_BYTES,0,0,
      false,null,null,null,
      "MAJOR",false,false);
  private byte []MINOR_BYTES=com.veltera.rts.Factory.getMem(0);//0 X
  private com.veltera.types.PicX MINOR=
    com.veltera.rts.Factory.getVarXAnyLength(MINOR_BYTES,0,0,
      false,null,null,null,
      "MINOR",false,false);
  /**
   * PARA_OK starts at ZERO; CONTROLLA_AMBIENTE sets it to 1 and then clears it on each failed
   * parameter check.
   */
  private byte []PARA_OK_BYTES=com.veltera.rts.Factory.getMem(1);//1 9
  private com.veltera.types.NumericVar PARA_OK=
    com.veltera.rts.Factory.getVarDisplayAcu(PARA_OK_BYTES,0,1,
      false,ZERO,null,null,
      "PARA-OK",false,1,0,false,false,false);
  private byte []NUM_PARA_BYTES=com.veltera.rts.Factory.getMem(2);//2 9
  private com.veltera.types.NumericVar NUM_PARA=
    com.veltera.rts.Factory.getVarDisplayAcu(NUM_PARA_BYTES,0,2,
      false,null,null,null,
      "NUM-PARA",false,2,0,false,false,false);
  private byte []PARAM_SIZE_BYTES=com.veltera.rts.Factory.getMem(5);//5 9
  private com.veltera.types.NumericVar PARAM_SIZE=
    com.veltera.rts.Factory.getVarDisplayAcu(PARAM_SIZE_BYTES,0,5,
      false,null,null,null,
      "PARAM-SIZE",false,5,0,false,false,false);
  /**
   * This stays null until call links the first argument, so the four result fields have storage
   * only for the length of that call.
   */
  public byte []WINVERSION_DATA$0=null;//4 AC
  public com.veltera.types.PicX WINVERSION_DATA=
    com.veltera.rts.Factory.getVarAlphanum(WINVERSION_DATA$0,0,4,
      false,null,null,null,
      "WINVERSION-DATA",false,false);
  /**
   * The four result fields are one-byte COMP-X items at offsets 0, 1, 2 and 3 of the record.
   */
  public com.veltera.types.NumericVar WIN_MAJOR_VERSION=
    com.veltera.rts.Factory.getVarCompX(WINVERSION_DATA,0,1,
      false,null,null,null,
      "WIN-MAJOR-VERSION",false,2,0,false,false,false);
  public com.veltera.types.NumericVar WIN_MINOR_VERSION=
    com.veltera.rts.Factory.getVarCompX(WINVERSION_DATA,1,1,
      false,null,null,null,
      "WIN-MINOR-VERSION",false,2,0,false,false,false);
  public com.veltera.types.NumericVar WIN_PLATFORM=
    com.veltera.rts.Factory.getVarCompX(WINVERSION_DATA,2,1,
      false,null,null,null,
      "WIN-PLATFORM",false,2,0,false,false,false);
  public com.veltera.types.NumericVar WIN_WORDSIZE=
    com.veltera.rts.Factory.getVarCompX(WINVERSION_DATA,3,1,
      false,null,null,null,
      "WIN-WORDSIZE",false,2,0,false,false,false);

  /**
   * The Windows names are cut to at most 10 characters to fit OPERATING_SYSTEM, so longer system
   * names match by their first 10 characters.
   */
  static final com.veltera.types.PicX LIT_WINDOWS_UPPER=com.veltera.rts.Factory.getStrLiteral("WINDOWS");
  static final com.veltera.types.PicX LIT_WINDOWS_VI=com.veltera.rts.Factory.getStrLiteral("Windows Vi");
  static final com.veltera.types.PicX LIT_WINDOWS_SE=com.veltera.rts.Factory.getStrLiteral("Windows Se");
  static final com.veltera.types.PicX LIT_WINDOWS_7=com.veltera.rts.Factory.getStrLiteral("Windows 7");
  static final com.veltera.types.PicX LIT_16=com.veltera.rts.Factory.getStrLiteral("16");
  static final com.veltera.types.PicX LIT_WINDOWS_NT=com.veltera.rts.Factory.getStrLiteral("Windows NT");
  static final com.veltera.types.PicX LIT_WINDOWS_8=com.veltera.rts.Factory.getStrLiteral("Windows 8");
  static final com.veltera.types.NumericVar ZERO=com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
  static final com.veltera.types.PicX LIT_WINDOWS_20=com.veltera.rts.Factory.getStrLiteral("Windows 20");
  static final com.veltera.types.PicX LIT_32=com.veltera.rts.Factory.getStrLiteral("32");
  static final com.veltera.types.PicX LIT_WINDOWS_98=com.veltera.rts.Factory.getStrLiteral("Windows 98");
  static final com.veltera.types.PicX LIT_WINDOWS_10=com.veltera.rts.Factory.getStrLiteral("Windows 10");
  static final com.veltera.types.NumericVar ONE=com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
  static final com.veltera.types.PicX LIT_64=com.veltera.rts.Factory.getStrLiteral("64");
  static final com.veltera.types.PicX LIT_WINDOWS_95=com.veltera.rts.Factory.getStrLiteral("Windows 95");
  static final com.veltera.types.NumericVar FOUR=com.veltera.rts.Factory.getNumLiteral(4L,1,0,false);
  static final com.veltera.types.PicX LIT_DOT=com.veltera.rts.Factory.getStrLiteral(".");
  static final com.veltera.types.PicX LIT_WINDOWS_11=com.veltera.rts.Factory.getStrLiteral("Windows 11");
  static final com.veltera.types.PicX LIT_WINDOWS_8_DOT=com.veltera.rts.Factory.getStrLiteral("Windows 8.");
  static final com.veltera.types.PicX LIT_WINDOWS_ME=com.veltera.rts.Factory.getStrLiteral("Windows Me");
  static final com.veltera.types.PicX LIT_WINDOWS_XP=com.veltera.rts.Factory.getStrLiteral("Windows XP");
  String []gArgs;
    
  public WIN$VERSION()
  {
    // RETURN_CODE and TRANSACTION_STATUS are allocated per instance here, while the other storage
    // comes from field initializers; RETURN_CODE is an 8-byte binary of 18 digits starting at
    // ZERO.
    this.RETURN_CODE_BYTES=com.veltera.rts.Factory.getMem(8);//8 D
    this.RETURN_CODE=
      com.veltera.rts.Factory.getVarBinary(RETURN_CODE_BYTES,0,8,
        false,ZERO,null,null,
        "RETURN-CODE",false,18,0,true,false,false);

    this.TRANSACTION_STATUS_BYTES=com.veltera.rts.Factory.getMem(2);//2 X
    this.TRANSACTION_STATUS=
      com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,
        false,null,null,null,
        "TRANSACTION-STATUS",false,false);

  }

  /**
   * The arguments are stored both here and on the shared Factory; returning null means main calls
   * the program with no arguments, so the record stays unlinked.
   */
  public Object[] _setCommandLineArgs(String[] args)
  {
    com.veltera.rts.Factory factory=com.veltera.rts.Factory.get();
    this.gArgs=args;
    factory.gArgs=args;
    return null;
  }
  /* Program entry point */
  public static void main(String[] argv)
  {
	  // The GUI factory is set before the program is created, so any error box shown later has one
	  // to use.
	  com.veltera.gui.ScreenUtility.setGuiFactory();

    Object[] callArgv=argv;
    com.veltera.rts.VelteraCall entryObj=new WIN$VERSION();
    Object[]args=
      ((WIN$VERSION)entryObj)._setCommandLineArgs(
      argv);
    int ret=0;
    com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(2);

    // The loop runs once unless a NewRunUnitException swaps in another entry object and argument
    // array and retries with them.
    while(true) {
    try
    {
      entryObj=com.veltera.rts.Factory.activeCallsPush(entryObj,callArgv);
      if (log != null)
        log.info("ENTER PROGRAM 'WIN$VERSION' {");
      ret=
        ((com.veltera.types.CobolVar)entryObj.call(args)).toint();
    }
    catch(com.veltera.rts.NewRunUnitException e)
    {
      // The current entry is popped before the replacement is pushed on the next pass, so the
      // active-call stack does not grow.
      com.veltera.rts.Factory.activeCallsPop();
      entryObj=e.call;
      callArgv=e.argv;
      args=callArgv;
      continue;
    }
    catch(com.veltera.rts.StopRunException e)
    {
      // A stop-run request supplies the process exit code in place of the call's result.
      ret=e.getExitCode();
    }
    catch(Throwable t)
    {
      // Any other failure is logged with its full stack trace when a current log exists, shown in
      // an error box, and ends the process with code 255.
      com.veltera.logger.Logger tlog = com.veltera.logger.LoggerFactory.getCurrLog();
      if (tlog != null) {
        java.io.StringWriter sw = new java.io.StringWriter();
        java.io.PrintWriter pw = new java.io.PrintWriter(sw);
        t.printStackTrace(pw);
        tlog.info(sw.toString());
      }
      com.veltera.rts.ErrorBox.show(t);
      ret=255;
    }
    finally
    {
      if (log != null)
        log.info("EXIT PROGRAM 'WIN$VERSION' }");
    }
    break;
    }

    // The runtime's stop-run handling runs before the JVM exits with the same code.
    com.veltera.rts.Factory.stopRun(ret);
    System.exit(ret);
  }
  public int velteraVersion(){ return 1105; }
  public int velteraRequired(){ return 1103; }
  public void finalize(){}
  public Object call(Object[] args)
  {
    // The version check runs on every call, before any argument is linked.
    com.veltera.rts.Version.checkVersion(this);
    // With no arguments nothing is linked; otherwise only the first argument is used and any
    // others are ignored.
    switch(args==null ? 0:args.length)
    {
    case 0:
    	break;
      // just 0 params
    default:
      this.WINVERSION_DATA.link((com.veltera.types.CobolVar)args[0]);
    }
    // perform(1,2) starts at MAIN. A GobackException ends the program early, and its return value,
    // when set, replaces RETURN_CODE.
    try{ perform(1,2);}
    catch(com.veltera.rts.GobackException ge)
    {
      if(ge.getReturnValue()!=null) return ge.getReturnValue();
    }
    finally{ finalize();}
    return RETURN_CODE;
  }
  public void perform(int module,int paragraph)
  {
    int par=module;
    boolean repeat=true;
    while(repeat)
      try
      {
        switch(par)
        {
        // Case 1 falls into case 2 unless paragraph is 1; MAIN always throws GobackException,
        // which perform does not catch. A GotoException restarts the switch at its paragraph
        // number, and an ExitSectionException stops the loop.
        case 1:
          par=MAIN();
          if(paragraph==1) {repeat=false;break;}
        case 2:
          par=CONTROLLA_AMBIENTE();
          if(paragraph==2) {repeat=false;break;}
        default:
          repeat=false;
        }
      }
      catch(com.veltera.rts.GotoException ge){ par=ge.parNum;}
      catch(com.veltera.rts.ExitSectionException e){ repeat=false;}
  }
  /**
   * Main Logic of the Application
   */
  private final int MAIN()throws com.veltera.rts.GotoException
  {
    // The result is discarded; CONTROLLA_AMBIENTE either returns normally or ends the program
    // through GobackException.
    CONTROLLA_AMBIENTE();
    OS_VERSION.set(System.getProperty("os.version"));
    // The text is split at "." into MAJOR and MINOR, so "10.0" gives "10" and "0", and any further
    // parts are dropped.
    OS_VERSION.unstringByte(new com.veltera.types.CobolVar[]{LIT_DOT}, new boolean[]{false}
      , new com.veltera.types.CobolVar[]{MAJOR,MINOR},
      new com.veltera.types.CobolVar[]{null,null},
      new com.veltera.types.NumericVar[]{null,null},
      null, null, false  
    );
    // moveConv converts each text part to a number in its one-byte COMP-X field.
    MAJOR.moveConv(WIN_MAJOR_VERSION);
    MINOR.moveConv(WIN_MINOR_VERSION);
    WIN_PLATFORM.set(3L);
    // "16" gives 1, "32" gives 2, "64" gives 3, and any other data-model string gives 4.
    WORDSIZE.set(System.getProperty("sun.arch.data.model"));
    if(
      (WORDSIZE.compareTo(LIT_16)==0)
    )
    WIN_WORDSIZE.set(1L);
    else if(
      (WORDSIZE.compareTo(LIT_32)==0)
    )
    WIN_WORDSIZE.set(2L);
    else if(
      (WORDSIZE.compareTo(LIT_64)==0)
    )
    WIN_WORDSIZE.set(3L);
    else 
    WIN_WORDSIZE.set(4L);
    // MAIN always ends the program here, so the normal return from perform is never reached from
    // this path.
    throw com.veltera.rts.GobackException.go;
  }
  /**
   * Controlla l'ambiente di esecuzione
   */
  private final int CONTROLLA_AMBIENTE()throws com.veltera.rts.GotoException
  {
    // The system information is copied in fresh on each run, and then only its first 10 bytes are
    // tested.
    com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // A name that matches none of the 14 listed names clears the whole record and ends the
    // program.
    if(
        (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_NT)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_95)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_20)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_XP)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_VI)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_UPPER)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_7)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_SE)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8_DOT)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_10)!=0)
      &&(OPERATING_SYSTEM.compareTo(LIT_WINDOWS_11)!=0)
    )
    {
      WIN_MAJOR_VERSION.setZero();
      WIN_MINOR_VERSION.setZero();
      WIN_PLATFORM.setZero();
      WIN_WORDSIZE.setZero();
      throw com.veltera.rts.GobackException.go;
    }
    PARA_OK.set(1L);
    // c$narg writes the argument count into NUM_PARA by reference, and its own result becomes
    // RETURN_CODE, which call later returns.
    try { RETURN_CODE.set(com.veltera.rts.Factory.call("c$narg",null,
      new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
    }
    catch(com.veltera.rts.CallOverflowException co)
    { throw new com.veltera.rts.WrapperException(co);}
    if(
      (NUM_PARA.tolong()<ONE.theValue.lnUnscValue)
    )
      PARA_OK.setZero();
    // c$paramsize is asked about parameter 1 by value; a size under 4 cannot hold the record, so
    // PARA_OK is cleared. For example, a 2-byte argument fails this check.
    try { ((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("c$paramsize",null,
      new Object[]{ONE.byVal()})).moveTo(PARAM_SIZE);
    }
    catch(com.veltera.rts.CallOverflowException co)
    { throw new com.veltera.rts.WrapperException(co);}
    if(
      (PARAM_SIZE.theValue.lnUnscValue<FOUR.theValue.lnUnscValue)
    )
      PARA_OK.setZero();
    // On a failed parameter check the program ends without writing the record.
    if(
      (PARA_OK.theValue.lnUnscValue==ZERO.theValue.lnUnscValue)
    )
      throw com.veltera.rts.GobackException.go;
    // The returned 0 is ignored by MAIN; normal return means the environment and the parameter
    // checks passed.
    return 0;
  }
}
