/*
 * Turns a six-character MMDDYY date in the caller's first parameter into an eight-character
 * YYYYMMDD date written into the caller's second parameter. call links both parameters, then
 * perform runs the paragraphs in order. initSub does the conversion and ends the run by throwing
 * GobackException, so call returns RETURN_CODE. Low-values, zeros or spaces become the minimum
 * date and high-values become the maximum. Any other input gets a century from a two-digit cutoff,
 * is validated by checkDate and is then clamped between the minimum and maximum. The minimum,
 * maximum, invalid and cutoff values come from a 34-byte memory area shared under the name
 * DATE_ENV.
 */
package com.veltera.lib;

/**
 * Convert date from MMDDYY format used in cobol files to YYYYMMDD format used in database
 */
public class EDBI_DT6MCBDB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
{

    private static byte[] $classUID$ = {118,114,115,121,118,113,118,113,118,115,118,114,118,118,118,116,114,
                                      124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
                                      114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,
                                      113};
    /**
     * Guards finalize so that programFinalize runs at most once per instance.
     */
    private boolean atProgramEnd=true;
    public static final String[] $comp_flags$ = {"EDBI_DT6MCBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    String[] gArgs;

    /** The auxiliary returnCode field */
    private byte[] returnCodeMem;
    private com.veltera.types.NumericVar RETURN_CODE;
    
    /** The auxiliary transactionStatus field for internal use */
    private byte[] transactionStatusMem;
    private com.veltera.types.PicX TRANSACTION_STATUS;
    
    private Throwable EXCEPTION_OBJECT;
    
    /**
     * Allocates private storage for the scratch fields and attaches DATE-ENV to the named shared
     * block, so values placed there by any program using the same name are visible here.
     */
    public EDBI_DT6MCBDB()
    {
        dateCutMem=com.veltera.rts.Factory.getMem(2);
        DATE_CUT=com.veltera.rts.Factory.getVarDisplayAcu(dateCutMem,0,(short)2,false,null,null,null,"DATE-CUT",false,(short)2,(short)0,false,false,false);
        // The sub-fields below are views into this block at offsets 0, 8, 16 and 32. Each is eight
        // bytes except the two-byte cutoff, and bytes 24 to 31 have no field here.
        dateEnvMem=com.veltera.rts.Factory.getSharedMem("DATE_ENV",34);
        DATE_ENV=com.veltera.rts.Factory.getVarAlphanum(dateEnvMem,0,(short)34,true,null,null,null,"DATE-ENV",false,false);
        EDBI_MIN_DATE=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,0,(short)8,false,null,null,null,"EDBI-MIN-DATE",false,false);
        EDBI_MAX_DATE=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,8,(short)8,false,null,null,null,"EDBI-MAX-DATE",false,false);
        EDBI_INV_DATE=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,16,(short)8,false,null,null,null,"EDBI-INV-DATE",false,false);
        EDBI_DATE_CUT=com.veltera.rts.Factory.getVarAlphanum(DATE_ENV,32,(short)2,false,null,null,null,"EDBI-DATE-CUT",false,false);
        dateCheckMem=com.veltera.rts.Factory.getMem(8);
        DATE_CHECK=com.veltera.rts.Factory.getVarDisplayAcu(dateCheckMem,0,(short)8,false,null,null,null,"DATE-CHECK",false,(short)8,(short)0,false,false,false);
        gregorianMem=com.veltera.rts.Factory.getMem(9);
        GREGORIAN=com.veltera.rts.Factory.getVarDisplayAcu(gregorianMem,0,(short)9,false,null,null,null,"GREGORIAN",false,(short)9,(short)0,false,false,false);
        dateOkMem=com.veltera.rts.Factory.getMem(1);
        DATE_OK=com.veltera.rts.Factory.getVarDisplayAcu(dateOkMem,0,(short)1,false,null,null,null,"DATE-OK",false,(short)1,(short)0,false,false,false);
        // The two parameter fields start with no memory and are usable only after acceptAllPars
        // links them to the caller's variables.
        DATE_COBOL_6M$0=null;
        DATE_COBOL_6M=com.veltera.rts.Factory.getVarAlphanum(DATE_COBOL_6M$0,0,(short)6,false,null,null,null,"DATE-COBOL-6M",false,false);
        DATE_DB_YYYYMMDD$0=null;
        DATE_DB_YYYYMMDD=com.veltera.rts.Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,(short)8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
        returnCodeMem=com.veltera.rts.Factory.getMem(8);
        // An eight-byte binary of 18 digits that starts from zeroNum; call returns it when the
        // GOBACK carries no value.
        RETURN_CODE=com.veltera.rts.Factory.getVarBinary(returnCodeMem,0,(short)8,false,zeroNum,null,null,"RETURN-CODE",false,(short)18,(short)0,true,false,false);
        transactionStatusMem=com.veltera.rts.Factory.getMem(2);
        TRANSACTION_STATUS=com.veltera.rts.Factory.getVarAlphanumPrv(transactionStatusMem,0,(short)2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }
    
    /**
     * Stores the arguments on the runtime factory and on this instance. Returning null means main
     * passes no parameters to call.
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
     * Standalone entry point. The loop repeats only when a NewRunUnitException hands over another
     * program and argument list, and the version check is then skipped. A StopRunException
     * supplies the exit code; any other Throwable is logged with its stack trace, shown in an
     * error box and mapped to exit code 255.
     */
    public static void main(String[] args) {
        Object[] runArgs=args;
        com.veltera.gui.ScreenUtility.getGuiFactory(); // force initialization of GUI support
        com.veltera.rts.VelteraCall call = new EDBI_DT6MCBDB();
        Object[] callArgs=((EDBI_DT6MCBDB)call)._setCommandLineArgs(args);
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
                    logger.info( "ENTER PROGRAM '"+"EDBI_DT6MCBDB"+"' {" );
                }
                exitCode=((com.veltera.types.CobolVar)call.call( callArgs )).toint();
            }
            catch (com.veltera.rts.NewRunUnitException e) {                
                // Pops the entry pushed for the run unit being replaced before the loop starts the
                // new one.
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
                    logger.info( "EXIT PROGRAM '"+"EDBI_DT6MCBDB"+"' }" );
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
    /** DATE-CUT 01 9(2) */
    @SuppressWarnings("unused")
    private com.veltera.types.NumericVar DATE_CUT;
    /** @see #DATE_CUT */
    private byte[] dateCutMem;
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
    /** EDBI-DATE-CUT 05 X */
    @SuppressWarnings("unused")
    private com.veltera.types.PicX EDBI_DATE_CUT;
    /** DATE-CHECK 01 9(8) */
    @SuppressWarnings("unused")
    private com.veltera.types.NumericVar DATE_CHECK;
    /** @see #DATE_CHECK */
    private byte[] dateCheckMem;
    /** Gregorian date */
    @SuppressWarnings("unused")
    private com.veltera.types.NumericVar GREGORIAN;
    /** @see #GREGORIAN */
    private byte[] gregorianMem;
    /** DATE-OK 01 9 */
    @SuppressWarnings("unused")
    private com.veltera.types.NumericVar DATE_OK;
    /** @see #DATE_OK */
    private byte[] dateOkMem;
    /** DATE-COBOL-6M 01 X */
    public com.veltera.types.PicX DATE_COBOL_6M;
    /** @see #DATE_COBOL_6M */
    public byte[] DATE_COBOL_6M$0;
    /** DATE-DB-YYYYMMDD 01 X */
    public com.veltera.types.PicX DATE_DB_YYYYMMDD;
    /** @see #DATE_DB_YYYYMMDD */
    public byte[] DATE_DB_YYYYMMDD$0;
    
    // PROCEDURE DIVISION
    public Object call( Object _p[] ) {
        // Checks the version, links the parameters and runs paragraphs 1 to 3. initSub always ends
        // with a GobackException, so the catch is the normal exit, and a non-null value carried by
        // it replaces RETURN_CODE as the result.
        Object emain=null;
        
        com.veltera.rts.Version.checkVersion(this);
        acceptAllPars(_p);
        try {
            perform(1,3);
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
        // Cases fall through. Two or more arguments link both fields and any extra arguments are
        // ignored; one argument links only DATE-COBOL-6M; null or empty links neither. Argument 0
        // is the MMDDYY input and argument 1 receives the result.
        switch (_p==null? 0 : _p.length) {
            default:
                DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)_p[1]);
            case 1:
                DATE_COBOL_6M.link((com.veltera.types.CobolVar)_p[0]);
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
        // Cases fall through, so paragraphs run in order from start until the one numbered end
        // returns. A GotoException restarts the switch at its paragraph number and an
        // ExitSectionException stops the loop. GobackException is not caught here, so checkDate is
        // reached only through the direct call in initSub.
        int currentParagraph=start;
        boolean perform=true;
        while (perform) {
            try {
                switch (currentParagraph) {
                    case 1: currentParagraph=startSubroutine(); if(end==1) return;
                    case 2: currentParagraph=initSub(); if(end==2) return;
                    case 3: currentParagraph=checkDate(); if(end==3) return;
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
        // Empty entry paragraph; its return value is overwritten because case 1 falls through to
        // case 2.
        return 0;
    }
    
    /**
     * Converts DATE-COBOL-6M into DATE-DB-YYYYMMDD and ends the program.
     */
    // --------------------------------------- initSub
    private int initSub()throws com.veltera.rts.GotoException{//p2
        //------------------------------ MAIN SECTION ---------------------------------
        if (DATE_COBOL_6M.compareTo(allLowValues)==0||DATE_COBOL_6M.compareTo(zeroFigurative)==0||DATE_COBOL_6M.compareTo(spaces)==0) {//if1
            // empty date
            System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        }
        else {//else1
            {//if2
                // Reached only when the input is not all low-values, zeros or spaces; those inputs
                // instead receive the eight bytes at offset 0 of EDBI_MIN_DATE's memory. All
                // high-values receives the eight bytes at offset 8, matching the maximum's
                // position in DATE-ENV.
                if (DATE_COBOL_6M.compareTo(allHighValues)==0) {//if3
                    // max available date
                    System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                }
                else {//else3
                    {
                        //Conversion
                        EDBI_DATE_CUT.moveTo(DATE_CUT);
                        // Chooses the century: a YY at or above the cutoff gives 19 and a lower
                        // one gives 20. With a cutoff of 50, 123175 becomes 1975 and 123125
                        // becomes 2025.
                        if (DATE_COBOL_6M.sub(5,2).compareTo(DATE_CUT)>=0) {//if4
                            century19.moveTo(DATE_CHECK.sub(1,2));
                        }
                        else {//else4
                            century20.moveTo(DATE_CHECK.sub(1,2));
                        }

                        // Builds DATE-CHECK as century, YY, MM and DD in positions 1-2, 3-4, 5-6
                        // and 7-8 from the MM, DD and YY of the input. For 123199 with century 19
                        // the result is 19991231.
                        DATE_COBOL_6M.sub(5,2).moveTo(DATE_CHECK.sub(3,2)); //YY
                        DATE_COBOL_6M.sub(3,2).moveTo(DATE_CHECK.sub(7,2)); //DD
                        DATE_COBOL_6M.sub(1,2).moveTo(DATE_CHECK.sub(5,2)); //MM
                        // checkDate sets DATE-OK from DATE-CHECK and its return value is ignored.
                        // A date that fails the check gets the eight bytes at offset 16, the
                        // invalid-date slot.
                        checkDate();
                        if (DATE_OK.theValue.lnUnscValue== one.theValue.lnUnscValue) {//if5
                            DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
                        }
                        else {//else5
                            // invalid date
                            System.arraycopy(EDBI_INV_DATE.getMemory(),16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                        }
                        //CONTROL TO NOT EXCEED THE LIMIT OF DB DATES

                        if (com.veltera.rts.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0) {//if6
                            // The result is compared byte by byte with EDBI-MIN-DATE, and anything
                            // lower is replaced by the minimum. This also applies to the
                            // invalid-date value when it sorts lower.
                            System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                        }
                        else {
                            // Checked only when the result is not below the minimum; anything
                            // greater than EDBI-MAX-DATE is replaced by the maximum, so this
                            // branch always ends within the two limits.
                            if (com.veltera.rts.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0) {//if7
                                System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                            }
                        }
                    }
                }
            }
        }
        // Ends the program on every path through initSub, so perform never goes on to paragraph 3.
        throw com.veltera.rts.GobackException.go;
    }
    
    /**
     * Sets DATE-OK to 1 when DATE-CHECK is a valid calendar date.
     */
    // --------------------------------------- checkDate
    private int checkDate()throws com.veltera.rts.GotoException{//p3
        // DATE-OK becomes 1 only when converting DATE-CHECK to a day number and back gives the
        // same eight digits. A day that does not exist, such as 19990231, cannot come back
        // unchanged and leaves DATE-OK at 0.
        DATE_OK.setZero();
        com.veltera.rts.Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
        if (com.veltera.rts.Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num())==0) {//if8
            DATE_OK.set(1L);
        }
        return 0;
    }
    
    //END PARAGRAPHS AND SECTIONS
    
    //LITERALS DECLARATIONS
    final com.veltera.types.LiteralAll allLowValues=com.veltera.rts.Factory.getAllLiteral(new byte[]{(byte)0});
    final com.veltera.types.NumericLiteralAll zeroFigurative=com.veltera.rts.Factory.getFigurativeZero(false);
    final com.veltera.types.LiteralAll allHighValues=com.veltera.rts.Factory.getAllLiteral(new byte[]{(byte)255});
    /**
     * one is compared with DATE-OK's unscaled value to test the check result. century19 and
     * century20 are the two-digit prefixes written into DATE-CHECK.
     */
    static final com.veltera.types.NumericVar one=com.veltera.rts.Factory.getNumLiteral(1,1,0,false);
    static final com.veltera.types.NumericVar century19=com.veltera.rts.Factory.getNumLiteral(19,2,0,false);
    static final com.veltera.types.PicX spaces=com.veltera.rts.Factory.getFigurativeSpace();
    static final com.veltera.types.NumericVar century20=com.veltera.rts.Factory.getNumLiteral(20,2,0,false);
    /**
     * Initial value of RETURN-CODE.
     */
    static final com.veltera.types.NumericVar zeroNum=com.veltera.rts.Factory.getNumLiteral(0,1,0,false);
}
