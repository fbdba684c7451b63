/*
 * Turns an eight-character YYYYMMDD date in the caller's first parameter into a six-character
 * MMDDYY date in the second. call links the parameters and perform runs the empty entry paragraph,
 * then initSub, which writes the result and ends the run with a GobackException. The sentinels
 * EDBI-MIN-DATE, EDBI-MAX-DATE and EDBI-INV-DATE are read from the 34-byte memory shared under the
 * name DATE_ENV. The minimum and invalid values become all zeros and the maximum is written by
 * Factory.hvs. Any other date is rearranged without validation and loses its century.
 */
package com.veltera.lib;

/**
 * Convert date from YYYYMMDD format used in database to MMDDYY format used in cobol files
 */
public class EDBI_DT6MDBCB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass {

    private static byte[] $classUID$ = {118,114,115,121,118,113,118,114,115,116,115,112,115,115,118,116,114,
                                      124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
                                      114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,
                                      113};
    /**
     * Guards finalize so that programFinalize runs at most once per instance.
     */
    private boolean atProgramEnd=true;
    public static final String[] $comp_flags$ = {"EDBI_DT6MDBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    String[] gArgs;

    /** The auxiliary returnCode field */
    private byte[] returnCodeMem;
    private com.veltera.types.NumericVar RETURN_CODE;
    
    /** The auxiliary transactionStatus field for internal use */
    private byte[] transactionStatusMem;
    private com.veltera.types.PicX TRANSACTION_STATUS;
    
    private Throwable EXCEPTION_OBJECT;
    
    /**
     * Only DATE-ENV and its first three sub-fields are mapped; the cutoff at offset 32 is not
     * needed in this direction.
     */
    public EDBI_DT6MDBCB()
    {
        dateEnvMem=com.veltera.rts.Factory.getSharedMem("DATE_ENV",34);
        DATE_ENV=com.veltera.rts.Factory.getVarAlphanum(dateEnvMem,0,(short)34,true,null,null,null,"DATE-ENV",false,false);
        EDBI_MIN_DATE=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,0,(short)8,false,null,null,null,"EDBI-MIN-DATE",false,false);
        EDBI_MAX_DATE=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,8,(short)8,false,null,null,null,"EDBI-MAX-DATE",false,false);
        EDBI_INV_DATE=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,16,(short)8,false,null,null,null,"EDBI-INV-DATE",false,false);
        // The parameter fields have no memory until acceptAllPars links them to the caller's
        // variables.
        DATE_DB_YYYYMMDD$0=null;
        DATE_DB_YYYYMMDD=com.veltera.rts.Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,(short)8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
        DATE_COBOL_6M$0=null;
        DATE_COBOL_6M=com.veltera.rts.Factory.getVarAlphanum(DATE_COBOL_6M$0,0,(short)6,false,null,null,null,"DATE-COBOL-6M",false,false);
        returnCodeMem=com.veltera.rts.Factory.getMem(8);
        RETURN_CODE=com.veltera.rts.Factory.getVarBinary(returnCodeMem,0,(short)8,false,zeroNum,null,null,"RETURN-CODE",false,(short)18,(short)0,true,false,false);
        transactionStatusMem=com.veltera.rts.Factory.getMem(2);
        TRANSACTION_STATUS=com.veltera.rts.Factory.getVarAlphanumPrv(transactionStatusMem,0,(short)2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }
    
    /**
     * Returns null, so main calls the program with no parameters.
     */
    public Object[] _setCommandLineArgs(String[] args) {
        com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
        factory.gArgs = this.gArgs = args;
        return null;
    }

    public static void _preload() {
        com.veltera.rts.Factory.preload();
        
    }

    /**
     * Standalone entry point. The loop repeats only for a NewRunUnitException that hands over
     * another program; a StopRunException gives the exit code, and any other Throwable is logged,
     * shown in an error box and turned into exit code 255.
     */
    public static void main(String[] args) {
        Object[] runArgs=args;
        com.veltera.gui.ScreenUtility.getGuiFactory(); // force initialization of GUI support
        com.veltera.rts.VelteraCall call = new EDBI_DT6MDBCB();
        Object[] callArgs=((EDBI_DT6MDBCB)call)._setCommandLineArgs(args);
        int exitCode;
        com.veltera.logger.Logger logger=
            com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
        boolean firstRun=true;
        while (true) {
            try {
                if (firstRun) {
                    com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)call);
                }
                _preload();
                // The pushed entry may be a different object, so call is replaced before it is
                // invoked.
                call=com.veltera.rts.Factory.activeCallsPush( call,runArgs );
                if (logger!=null) {
                    logger.info( "ENTER PROGRAM '"+"EDBI_DT6MDBCB"+"' {" );
                }
                exitCode=((com.veltera.types.CobolVar)call.call( callArgs )).toint();
            }
            catch (com.veltera.rts.NewRunUnitException e) {                
                com.veltera.rts.Factory.activeCallsPop();
                call=e.call;
                callArgs=runArgs=e.argv;
                firstRun=false;
                continue;
            }
            catch (com.veltera.rts.StopRunException e) {
                exitCode=e.getExitCode();
            }
            catch (Throwable e) {
                com.veltera.logger.Logger currLog=com.veltera.logger.LoggerFactory.getCurrLog();
                if (currLog!=null) {
                    java.io.StringWriter writer=new java.io.StringWriter();
                    e.printStackTrace(new java.io.PrintWriter(writer));
                    currLog.info(writer.toString());
                }
                com.veltera.rts.ErrorBox.show( e );
                exitCode=255;
            }
            finally {
                if (logger!=null) {
                    logger.info( "EXIT PROGRAM '"+"EDBI_DT6MDBCB"+"' }" );
                }
            }
            break;
        }
        com.veltera.rts.Factory.stopRun(exitCode);
        System.exit(exitCode);
    }
    /**
     * @return Returns the compilerVersion.
     */
    public int velteraVersion() {
        return 1145;
    }
    
    /**
     * @return Returns the runtimeRequired.
     */
    public int velteraRequired() {
        return 1142;
    }
    
    private void programFinalize() {
    }
    
    public void finalize() {
        if( this.atProgramEnd ){
            programFinalize();
            this.atProgramEnd=false;
        }
    }


    // FIELD DECLARATIONS
    /** DATE-ENV 01 X */
    @SuppressWarnings("unused")
    private com.veltera.types.PicX DATE_ENV;
    /** @see #DATE_ENV */
    private byte[] dateEnvMem;
    /** EDBI-MIN-DATE 05 X */
    @SuppressWarnings("unused")
    private com.veltera.types.PicX EDBI_MIN_DATE;
    /** EDBI-MAX-DATE 05 X */
    @SuppressWarnings("unused")
    private com.veltera.types.PicX EDBI_MAX_DATE;
    /** EDBI-INV-DATE 05 X */
    @SuppressWarnings("unused")
    private com.veltera.types.PicX EDBI_INV_DATE;
    /** DATE-DB-YYYYMMDD 01 X */
    public com.veltera.types.PicX DATE_DB_YYYYMMDD;
    /** @see #DATE_DB_YYYYMMDD */
    public byte[] DATE_DB_YYYYMMDD$0;
    /** DATE-COBOL-6M 01 X */
    public com.veltera.types.PicX DATE_COBOL_6M;
    /** @see #DATE_COBOL_6M */
    public byte[] DATE_COBOL_6M$0;
    
    // PROCEDURE DIVISION
    public Object call( Object _p[] ) {
        // initSub always throws GobackException, so the catch is the normal exit. A non-null value
        // carried by it is returned instead of RETURN_CODE.
        Object emain=null;
        
        com.veltera.rts.Version.checkVersion(this);
        acceptAllPars(_p);
        try {
            perform(1,2);
        }
        catch (com.veltera.rts.GobackException e) {
            if(e.getReturnValue()!=null){
                emain=e.getReturnValue();
            }
        }
        if(emain==null){
            return RETURN_CODE;
        } else {
            return emain;
        }
    }
    
    private void acceptAllPars(Object _p[]){
        // Argument 0 is the YYYYMMDD input and argument 1 receives MMDDYY. Fall-through links both
        // for two or more arguments, only the input for one, and neither for null or empty.
        switch (_p==null? 0 : _p.length) {
            default:
                DATE_COBOL_6M.link((com.veltera.types.CobolVar)_p[1]);
            case 1:
                DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)_p[0]);
            case 0:
                break;
        }
    }
    
    /**
     * Performs sections
     * @param start first section (paragraph)
     * @param end last section (paragraph)
     */
    public void perform(int start, int end) {
        // Cases fall through from start until paragraph end returns. GotoException jumps to its
        // paragraph number and ExitSectionException stops the loop.
        int currentParagraph=start;
        boolean perform=true;
        while (perform) {
            try {
                switch (currentParagraph) {
                    case 1: currentParagraph=startSubroutine(); if(end==1) return;
                    case 2: currentParagraph=initSub(); if(end==2) return;
                    default: perform=false; break;
                }
            } catch(com.veltera.rts.GotoException e) {
                currentParagraph=e.parNum;
            }
            catch(com.veltera.rts.ExitSectionException e) {
                // by design
                perform=false;
            }
        }
    }
    
    //SECTIONS AND PARAGRAPHS
    // --------------------------------------- startSub
    private int startSubroutine()throws com.veltera.rts.GotoException{//p1
        // Empty entry paragraph; case 1 falls through, so its return value is overwritten.
        return 0;
    }
    
    /**
     * Converts DATE-DB-YYYYMMDD into DATE-COBOL-6M and ends the program.
     */
    // --------------------------------------- initSub
    private int initSub()throws com.veltera.rts.GotoException{//p2
        // Sentinels are matched by exact comparison with the DATE-ENV values, tested in the order
        // minimum, maximum, invalid. A minimum date yields 000000.
        if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0) {//if1
            // empty date
            DATE_COBOL_6M.setAllZero();
        }
        else {//else1
            {//if2
                if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0) {//if3
                    // The maximum date fills all six output bytes through Factory.hvs instead of
                    // producing a real date.
                    com.veltera.rts.Factory.hvs(DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset(),6);
                }
                else {//else3
                    {//if4
                        if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE)==0) {//if5
                            // An invalid-date sentinel also yields 000000, so the output does not
                            // tell it apart from the minimum.
                            DATE_COBOL_6M.setAllZero();
                        }
                        else {//else5
                            {
                                // YY, DD and MM into MMDDYY
                                System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset()+3-1,DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset()+5-1,2);
                                // These copies and the one before use 1-based positions with minus
                                // one. Bytes 3-4 (YY) go to 5-6, bytes 7-8 (DD) to 3-4 and bytes
                                // 5-6 (MM) to 1-2. For 19991231 the result is 123199, and 20991231
                                // gives the same because the century is dropped.
                                System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset()+7-1,DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset()+3-1,2);
                                System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset()+5-1,DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset()+1-1,2);
                            }
                        }
                    }
                }
            }
        }
        // Ends the program on every path; call catches it and returns RETURN_CODE.
        throw com.veltera.rts.GobackException.go;
    }
    
    //END PARAGRAPHS AND SECTIONS
    
    //LITERALS DECLARATIONS
    final com.veltera.types.NumericLiteralAll zeroFigurative=com.veltera.rts.Factory.getFigurativeZero(false);
    final com.veltera.types.LiteralAll allHighValues=com.veltera.rts.Factory.getAllLiteral(new byte[]{(byte)255});
    /**
     * Initial value of RETURN-CODE.
     */
    static final com.veltera.types.NumericVar zeroNum=com.veltera.rts.Factory.getNumLiteral(0,1,0,false);
}
