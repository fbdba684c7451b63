/*
 * Looks up the local machine's host name and IP address and returns them to a caller through two
 * alphanumeric linkage items. The caller invokes call with the two items, call binds them, and
 * perform runs the single paragraph MAIN. MAIN ends by throwing GobackException, which call turns
 * into its return value. MAIN asks the runtime how many arguments were passed and returns -1
 * unless there are exactly two; otherwise it fills the 32-byte NAME and ADR work fields from
 * InetAddress, copies them to the linkage items and returns 0. main runs the same logic as a
 * stand-alone run unit and uses the result as the process exit status.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**PROGRAM*/
public class J$NETADDRESS implements IsInitial, VelteraCall, VelteraClass {
        /** COMP Flags */
        public static final String[] $comp_flags$ = {"J$NETADDRESS","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../northwind-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
/** Program Class UID */
private static byte[] $classUID$=new byte[]{115,120,118,113,115,121,118,114,115,115,115,116,115,117,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
/** To track if we are at program end **/
private boolean atProgramEnd=true;
/** RTS special register */
private byte[] RETURN_CODE_MEM;
/**
 * Created in the constructor with an initial value of zero; call returns this object itself, so
 * its value at goback is the result: -1 for a wrong argument count, otherwise 0.
 */
private NumericVar RETURN_CODE;
/** RTS special register */
private byte[] TRANSACTION_STATUS_MEM;
/** RTS special register */
private PicX TRANSACTION_STATUS;
/** RTS special register */
private Throwable EXCEPTION_OBJECT;
/**
 * Replaced on every successful pass through MAIN; it is only read between the lookup and the two
 * copies.
 */
private java.net.InetAddress WHOAMI;
private byte[] NAME_MEM=Factory.getMem(32);
/**
 * 32-byte work field that takes the host name before it is moved to LK_NAME; ADR below does the
 * same for the address.
 */
private PicX NAME=Factory.getVarAlphanum(NAME_MEM,0,32,false,null,null,null,"NAME",false,false);
private byte[] ADR_MEM=Factory.getMem(32);
private PicX ADR=Factory.getVarAlphanum(ADR_MEM,0,32,false,null,null,null,"ADR",false,false);
private byte[] NUM_PARA_MEM=Factory.getMem(1);
/**
 * One-digit display number that the argument-count call in MAIN writes by reference.
 */
private NumericVar NUM_PARA=Factory.getVarDisplayAcu(NUM_PARA_MEM,0,1,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
/**LINKAGE*/
public PicX LK_NAME,LK_ADR;
/**Command Line Arguments*/
String[] gArgs;
/** Literal 0 */
static final NumericVar ZERO_LIT=Factory.getNumLiteral(0l,1,0,false);
/** Literal 2 */
static final NumericVar TWO_LIT=Factory.getNumLiteral(2l,1,0,false);
/** Literal -1 */
static final NumericVar MINUS_ONE_LIT=Factory.getNumLiteral(-1l,1,0,false);
/**
 * Builds the return-code and transaction-status registers separately for each instance, so every
 * new object starts with RETURN-CODE at zero.
 */
public J$NETADDRESS(){//CONSTRUCTOR
    /* implicit vars */
    RETURN_CODE_MEM=Factory.getMem(8);
    RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LIT,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM=Factory.getMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
/** Stores the command line arguments */
public Object[] _setCommandLineArgs(String[]argv){
    Factory factory=Factory.get();
    Object[]m_argv=null;
    // The returned array is always null, so main passes null as the LINKAGE of its first call and
    // no linkage items are bound.
    factory.gArgs=gArgs=argv;
    return m_argv;
}
/** Preloads the runtime */
public static void _preload(){Factory.preload();}
/** Entry point when run from the command line */
public static void main(String[]argv){
    Object[]m_pushArgs=argv;
    int gcRunInitOnce=0;
    ScreenUtility.getGuiFactory();
    VelteraCall m_this=new J$NETADDRESS();
    Object[]m_argv=((J$NETADDRESS)m_this)._setCommandLineArgs(argv);
    Logger gcLr=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    int gcExitStatus;
    // The loop normally runs once, and break ends it after any outcome except NewRunUnitException.
    // That handler pops the current program, switches to the program and arguments the exception
    // carries, and loops again without repeating the version check.
    do{
        try{
            if(gcRunInitOnce==0){Version.checkVersion((VelteraClass)m_this);}
            _preload();
            m_this=Factory.activeCallsPush(m_this,m_pushArgs);
            if(gcLr!=null){gcLr.info("ENTER PROGRAM 'J$NETADDRESS' {");}
            gcExitStatus=((CobolVar)m_this.call(m_argv)).toint();
        }catch(com.veltera.rts.NewRunUnitException gcStopRunException){
            Factory.activeCallsPop();
            m_this=gcStopRunException.call;
            m_argv=m_pushArgs=gcStopRunException.argv;
            gcRunInitOnce=1;
            continue;
        }catch(StopRunException gcStopRunException){
            gcExitStatus=gcStopRunException.getExitCode();
        }catch(Throwable gcStopRunException){
            Logger gcCLr=LoggerFactory.getCurrLog();
            if(gcCLr!=null){
                java.io.StringWriter gcWr=new java.io.StringWriter();
                gcStopRunException.printStackTrace(new java.io.PrintWriter(gcWr));
                gcCLr.info(gcWr.toString());
            }
            // Any other failure is logged with its stack trace when a current log exists, shown in
            // an error box and mapped to exit status 255.
            com.veltera.rts.ErrorBox.show(gcStopRunException);
            gcExitStatus=255;
        }finally{if(gcLr!=null){gcLr.info("EXIT PROGRAM 'J$NETADDRESS' }");}}
        break;
    } while(true);
    // The runtime is stopped with the same status the JVM then exits with.
    Factory.stopRun(gcExitStatus);
    System.exit(gcExitStatus);
}
/** {@inheritDoc}*/
public int velteraVersion(){return 1145;}
/** {@inheritDoc}*/
public int velteraRequired(){return 1142;}
/** Finalize the object*/
public void finalize(){
    // The flag lets programFinalize run at most once, whether finalize is reached from call's
    // finally block or from the garbage collector.
    if(atProgramEnd){
        programFinalize();
        atProgramEnd=false;
    }
}
/** Finalize the object*/
private void programFinalize(){}
/** {@inheritDoc}*/
public java.lang.Object call(java.lang.Object[]LINKAGE){
    Version.checkVersion(this);
    // Cases fall through. Two or more items bind LK_ADR and then LK_NAME, one item binds only
    // LK_NAME, and null or empty binds neither. Items beyond the second are ignored.
    switch(LINKAGE==null?0:LINKAGE.length){
    default:LK_ADR=(com.veltera.types.PicX)LINKAGE[1];
    case 1:LK_NAME=(com.veltera.types.PicX)LINKAGE[0];
    case 0:break;
    }
    try{
        perform(1,1);
        return RETURN_CODE;
    }catch(com.veltera.rts.GobackException gcG){
        if(gcG.getReturnValue()!=null){return gcG.getReturnValue();}
        return RETURN_CODE;
    }finally{
        // Runs on every exit from call, including goback and thrown exceptions.
        finalize();
    }
}
/** {@inheritDoc}*/
public void perform(int from,int until){
    // Dispatches paragraphs by number. A GotoException restarts the loop at its target, an
    // ExitSectionException ends it, and any number other than 1 ends it at once.
    boolean gcLoop=true;
    while(gcLoop){
        try{
            switch(from){
            case 1:from=MAIN();gcLoop=false;break;
            default:gcLoop=false;
            }
        }catch(GotoException gcGoto){
            from=gcGoto.parNum;
        }
        catch(ExitSectionException gcExit){
            gcLoop=false;
        }
    }
}
/** Main paragraph: returns the local host name and address in the two linkage items */
private final int MAIN()throws GotoException{
    try{
        // NUM_PARA receives the argument count by reference; the call's own result lands in
        // RETURN_CODE and is overwritten later in every path.
        RETURN_CODE.set(Factory.call("c$narg",null,new CobolVar[]{NUM_PARA.byRef()}));
    }catch(com.veltera.rts.CallOverflowException gcE){
        throw new com.veltera.rts.WrapperException(gcE);
    }
    // Exactly two arguments are required. For example, a count of 1 sets RETURN-CODE to -1 and
    // returns without writing either linkage item.
    if(NUM_PARA.tolong()!=TWO_LIT.theValue.lnUnscValue){
        RETURN_CODE.set(MINUS_ONE_LIT);
        throw GobackException.go;
    }
    try{
        WHOAMI=java.net.InetAddress.getLocalHost();
        NAME.set(WHOAMI.getHostName());
        ADR.set(WHOAMI.getHostAddress());
        LK_NAME.set(NAME);
        LK_ADR.set(ADR);
    }catch(Exception gcExc){
        // The exception is kept in the EXCEPTION-OBJECT register and the work fields are blanked;
        // the program still returns 0 below.
        EXCEPTION_OBJECT=gcExc;
        NAME.setSpace();
        ADR.setSpace();
    }
    RETURN_CODE.set(ZERO_LIT);
    // Goback is signalled by an exception, and call returns RETURN_CODE unless the exception
    // carries its own value.
    throw GobackException.go;
}
}
