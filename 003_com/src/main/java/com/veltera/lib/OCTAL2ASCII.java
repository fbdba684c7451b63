/*
 * Converts a number written as eight octal digits into a two-byte binary value and stores those
 * bytes in the caller's first argument. call links ASCII_VAL and OCTAL_VAL to the caller's items,
 * perform runs the single paragraph MAIN, and MAIN's goback exception makes call return
 * RETURN_CODE. MAIN checks that at least two arguments were passed, that the first is 2 bytes long
 * and that the second is 8 bytes long. If any check fails it returns 0. Otherwise it converts the
 * digits into the two-byte work field TEMP_COMP_X, copies that field's raw bytes into the caller's
 * item through the TEMP_VAR view, and returns 1.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**PROGRAM*
*/
public class OCTAL2ASCII implements VelteraCall, VelteraClass {
    /**COMP Flags*/
    public static final String[] $comp_flags$ = {"OCTAL2ASCII", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../northwind-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
/**Program Class UID*/
private static byte[] $classUID$ = new byte[]{118, 118, 115, 117, 118, 116, 115, 115, 115, 115, 115, 115, 115, 114, 118, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
/** To track if we are at program end **/
private boolean atProgramEnd = true;
/** RTS special register */
private byte[] RETURN_CODE_MEM;
/**
 * Starts at zero. MAIN sets it to 1 after a conversion and to 0 when it rejects the arguments, and
 * call returns this object.
 */
private NumericVar RETURN_CODE;
/** RTS special register */
private byte[] TRANSACTION_STATUS_MEM;
/** RTS special register */
private PicX TRANSACTION_STATUS;
/** RTS special register */
private Throwable EXCEPTION_OBJECT;
private byte[] NUM_PARA_MEM=Factory.getMem(2);
/**
 * Two-byte binary field that C$NARG fills with the argument count.
 */
private NumericVar NUM_PARA=Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
private byte[] PARAM_SIZE_MEM=Factory.getMem(5);
/**
 * Five-digit display field that receives each argument length reported by C$PARAMSIZE.
 */
private NumericVar PARAM_SIZE=Factory.getVarDisplayAcu(PARAM_SIZE_MEM,0,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
private byte[] TEMP_COMP_X_MEM=Factory.getMem(2);
/**
 * Two-byte COMP-X field that receives the converted number as binary.
 */
private NumericVar TEMP_COMP_X=Factory.getVarCompX(TEMP_COMP_X_MEM,0,2,false,null,null,null,"TEMP-COMP-X",false,4,0,false,false,false);
/**
 * Built over TEMP_COMP_X instead of a separate byte array, so its memory holds the binary bytes of
 * the converted number; the constructor marks it as a redefinition.
 */
private PicX TEMP_VAR=Factory.getVarAlphanum(TEMP_COMP_X,0,2,false,null,null,null,"TEMP-VAR",false,false);
/**LINKAGE*/
public byte[] ASCII_VAL$0;
/**
 * Created without memory of their own and linked to the caller's items in call; MAIN checks that
 * the caller's sizes are 2 and 8 before using them.
 */
public PicX ASCII_VAL;
public byte[] OCTAL_VAL$0;
public NumericVar OCTAL_VAL;
/**Command Line Arguments*/
String[] gArgs;
/** Literal 0 */
static final NumericVar ZERO_LIT=Factory.getNumLiteral(0l,1,0,false);
/** Literal 1 */
static final NumericVar ONE_LIT=Factory.getNumLiteral(1l,1,0,false);
/** Literal 2 */
static final NumericVar TWO_LIT=Factory.getNumLiteral(2l,1,0,false);
/** Literal 8 */
static final NumericVar EIGHT_LIT=Factory.getNumLiteral(8l,1,0,false);
/**
 * Marks TEMP_VAR as a redefinition, creates the two linkage items with null memory for later
 * linking, then builds the special registers.
 */
public OCTAL2ASCII(){//CONSTRUCTOR
    TEMP_VAR.setAsRedefines();
    ASCII_VAL$0=null;
    ASCII_VAL=Factory.getVarAlphanum(ASCII_VAL$0,0,2,false,null,null,null,"ASCII-VAL",false,false);
    OCTAL_VAL$0=null;
    OCTAL_VAL=Factory.getVarDisplayAcu(OCTAL_VAL$0,0,8,false,null,null,null,"OCTAL-VAL",false,8,0,false,false,false);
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
    // Always returns null, so the first call made by main binds no linkage items.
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
    VelteraCall m_this=new OCTAL2ASCII();
    Object[]m_argv=((OCTAL2ASCII)m_this)._setCommandLineArgs(argv);
    Logger gcLr=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    int gcExitStatus;
    // A single pass unless a NewRunUnitException switches to another program and argument list, in
    // which case the loop repeats without the version check.
    do{
        try{
            if(gcRunInitOnce==0){Version.checkVersion((VelteraClass)m_this);}
            _preload();
            m_this=Factory.activeCallsPush(m_this,m_pushArgs);
            if(gcLr!=null){gcLr.info("ENTER PROGRAM 'OCTAL2ASCII' {");}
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
            // Unexpected failures are logged when a current log exists, shown in an error box and
            // turned into exit status 255.
            com.veltera.rts.ErrorBox.show(gcStopRunException);
            gcExitStatus=255;
        }finally{if(gcLr!=null){gcLr.info("EXIT PROGRAM 'OCTAL2ASCII' }");}}
        break;
    }while(true);
    // The run unit is stopped with the final status, and the JVM then exits with that same value.
    Factory.stopRun(gcExitStatus);
    System.exit(gcExitStatus);
}
/** {@inheritDoc}*/
public int velteraVersion(){return 1145;}
/** {@inheritDoc}*/
public int velteraRequired(){return 1142;}
/** Finalize the object*/
public void finalize(){
    // Guards programFinalize so it runs at most once per instance.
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
    // Fall-through binding. Two or more items link OCTAL_VAL to the second and ASCII_VAL to the
    // first, one item links only ASCII_VAL, and null or empty links nothing.
    switch(LINKAGE==null?0:LINKAGE.length){
    default:OCTAL_VAL.link((CobolVar)LINKAGE[1]);
    case 1:ASCII_VAL.link((CobolVar)LINKAGE[0]);
    case 0:break;
    }
    try{
        perform(1,1);
        return RETURN_CODE;
    }catch(com.veltera.rts.GobackException gcG){
        // A goback that carries its own value overrides RETURN_CODE.
        if(gcG.getReturnValue()!=null){return gcG.getReturnValue();}
        return RETURN_CODE;
    }
}
/** {@inheritDoc}*/
public void perform(int from,int until){
    // Runs paragraphs by number. A GotoException jumps to its target paragraph, an
    // ExitSectionException stops the loop, and any number other than 1 stops it at once.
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
/** Main paragraph: converts the 8-digit octal value into the 2-byte result */
private final int MAIN()throws GotoException{
    try{
        // NUM_PARA receives the argument count by reference; the call's own result in RETURN_CODE
        // is overwritten in every later path.
        RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
    }catch(com.veltera.rts.CallOverflowException gcE){
        throw new com.veltera.rts.WrapperException(gcE);
    }
    // Fewer than two arguments returns 0, while three or more pass this test.
    if(NUM_PARA.tolong()<TWO_LIT.theValue.lnUnscValue){
        RETURN_CODE.set(ZERO_LIT);
        throw GobackException.go;
    }
    try{
        ((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{ONE_LIT.byVal()})).moveTo(PARAM_SIZE);
    }catch(com.veltera.rts.CallOverflowException gcE){
        throw new com.veltera.rts.WrapperException(gcE);
    }
    // The first argument must be exactly 2 bytes long, the size of the result copied into it
    // below.
    if(PARAM_SIZE.theValue.lnUnscValue!=TWO_LIT.theValue.lnUnscValue){
        RETURN_CODE.set(ZERO_LIT);
        throw GobackException.go;
    }
    try{
        ((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{TWO_LIT.byVal()})).moveTo(PARAM_SIZE);
    }catch(com.veltera.rts.CallOverflowException gcE){
        throw new com.veltera.rts.WrapperException(gcE);
    }
    // The second argument must be exactly 8 bytes long, one byte per octal digit.
    if(PARAM_SIZE.theValue.lnUnscValue!=EIGHT_LIT.theValue.lnUnscValue){
        RETURN_CODE.set(ZERO_LIT);
        throw GobackException.go;
    }
    // For example, the digits 00000101 are 1*64 + 0*8 + 1 = 65 in decimal, which is stored in the
    // two-byte field TEMP_COMP_X.
    Functions.oct2Dec(OCTAL_VAL).moveTo(TEMP_COMP_X);
    // Copies the two raw bytes from the TEMP_VAR view into ASCII_VAL's memory at ASCII_VAL's own
    // offset, so the caller receives binary bytes rather than digit characters.
    System.arraycopy(TEMP_VAR.getMemory(),0,ASCII_VAL.getMemory(),ASCII_VAL.getOffset(),2);
    // 1 tells the caller the conversion was done.
    RETURN_CODE.set(ONE_LIT);
    throw GobackException.go;
}
}
