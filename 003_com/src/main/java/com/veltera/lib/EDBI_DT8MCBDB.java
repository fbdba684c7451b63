/*
 * Converts an 8-byte MMDDYYYY date into YYYYMMDD, keeping the result within the minimum and
 * maximum sentinel dates held in the 34-byte DATE_ENV area from Factory.getSharedMem. call links
 * the input (first argument) and output (second), then perform starts at paragraph 1 and falls
 * into INIT_SUB, which fills the output and always throws GobackException for call to catch.
 * INIT_SUB reorders the input into DATE-CHECK and calls CHECK_DATE, which sets DATE-OK to 1 only
 * when a round trip through integer-of-date and date-of-integer gives the same number back. Dates
 * that fail take the invalid-date sentinel, blank or zero inputs take the minimum date, and an
 * all-0xFF input takes the maximum.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Converts a COBOL date in MMDDYYYY format to the Database format (YYYYMMDD).
 */
public class EDBI_DT8MCBDB
implements VelteraCall, VelteraClass
{
        /**
         * Places the sentinels at offsets 0, 8 and 16 of DATE-ENV; INIT_SUB later copies them by
         * those same offsets.
         */
        public EDBI_DT8MCBDB()
        {
                dateEnvMem = Factory.getSharedMem("DATE_ENV", 34);
                DATE_ENV = Factory.getVarAlphanum(dateEnvMem, 0, 34, true, null, null, null, "DATE-ENV", false, false);
                EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
                EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
                EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
                // DATE-CHECK (8 digits), GREGORIAN (9 digits) and DATE-OK (1 digit) are display
                // numerics private to each instance, used only as scratch between INIT_SUB and
                // CHECK_DATE.
                dateCheckMem = Factory.getMem(8);
                DATE_CHECK = Factory.getVarDisplayAcu(dateCheckMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
                gregorianMem = Factory.getMem(9);
                GREGORIAN = Factory.getVarDisplayAcu(gregorianMem, 0, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
                dateOkMem = Factory.getMem(1);
                DATE_OK = Factory.getVarDisplayAcu(dateOkMem, 0, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
                // Null backing memory: the input and output fields have no storage until call
                // links them.
                DATE_COBOL_8M$0 = null;
                DATE_COBOL_8M = Factory.getVarAlphanum(DATE_COBOL_8M$0, 0, 8, false, null, null, null, "DATE-COBOL-8M", false, false);
                DATE_DB_YYYYMMDD$0 = null;
                DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
                returnCodeMem = Factory.getMem(8);
                RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, zeroLiteral, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
                transactionStatusMem = Factory.getMem(2);
                TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }

        String[] gArgs;

        /**
         * Records the arguments on the instance and on the Factory singleton; returning null means
         * main's first call gets no parameters.
         */
        public Object[] _setCommandLineArgs( String[] args)
        {
                Factory factory = Factory.get();
                gArgs = args;
                factory.gArgs = args;
                return null;
        }
        public static void _preload()
        {
                Factory.preload();
        }
        /**
         * Standalone entry point: builds one instance, checks its version once, and loops so that
         * a NewRunUnitException can replace the program and its arguments before the exit code
         * reaches Factory.stopRun and System.exit.
         */
        public static void main( String[] callParams0)
        {
                Object[] callParams = callParams0;
                VelteraCall       callInstance = null;
                Object[]          llParameters = callParams; // copy of call parameters
                boolean           llFirstStart = true;
                int               programExitCode;

                ScreenUtility.getGuiFactory();    // initialize the gui factory
                callInstance = new EDBI_DT8MCBDB();
                // callParams is null from here on, so the first call links neither date field.
                callParams = ((EDBI_DT8MCBDB)callInstance)._setCommandLineArgs(callParams0);
                Logger rtsLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
                while( true) // Just to detect NewRunUnitException
                {
                        try
                        {
                                if( llFirstStart)
                                {
                                        Version.checkVersion( (VelteraClass)callInstance);
                                }
                                _preload();
                                callInstance = Factory.activeCallsPush( callInstance, llParameters);
                                if( rtsLogger != null) rtsLogger.info( "ENTER PROGRAM 'EDBI_DT8MCBDB' {");
                                // The result of call must be a CobolVar; its int value becomes the
                                // process exit code.
                                programExitCode = ((CobolVar)callInstance.call( callParams)).toint();
                                break; // expected program end
                        }
                        catch( NewRunUnitException newRunUnitException)
                        {
                                // Switches to the program and arguments carried by the exception
                                // after popping the current call; later passes skip the version
                                // check.
                                Factory.activeCallsPop();
                                callInstance = newRunUnitException.call;
                                callParams = llParameters = newRunUnitException.argv;
                                llFirstStart = false;
                                continue;
                        }
                        catch( StopRunException stopRunException)
                        {
                                programExitCode = stopRunException.getExitCode();
                                break;
                        }
                        catch( Throwable ex)
                        {
                                Logger currLog = LoggerFactory.getCurrLog();
                                if( currLog != null)
                                {
                                        StringWriter writer = new StringWriter();
                                        PrintWriter printWriter = new PrintWriter( writer);
                                        ex.printStackTrace( printWriter);
                                        currLog.info( writer.toString());
                                }
                                // Unexpected failures log their stack trace when a current log
                                // exists, then exit with 255 after the error box.
                                programExitCode = 255;
                                ErrorBox.show( ex);
                                break;
                        }
                        finally
                        {
                                // Runs on every pass, so each ENTER trace line has an EXIT line.
                                if( rtsLogger != null) rtsLogger.info( "EXIT PROGRAM 'EDBI_DT8MCBDB' }");
                        }
                }
                Factory.stopRun( programExitCode);

                System.exit( programExitCode);
        }
        @Override
        public int velteraVersion()
        {
                // Reported version numbers that Version.checkVersion checks on entry to call.
                return 1145;
        }
        @Override
        public int velteraRequired()
        {
                return 1142;
        }
        public static final String[] $comp_flags$ = new String[] { "EDBI_DT8MCBDB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\examplecorp-easydb/../examplecorp-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\examplecorp-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj" };
        private static byte[] $classUID$ = {118, 114, 118, 116, 115, 113, 115, 116, 115, 119, 118, 116, 115, 115, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
        /**
         * Keeps programFinalize to a single run.
         */
        private boolean atProgramEnd = true;
        
        // 01 RETURN-CODE
        private byte[] returnCodeMem;
        private NumericVar RETURN_CODE;
        // 01 TRANSACTION-STATUS
        private byte[] transactionStatusMem;
        private PicX TRANSACTION_STATUS;
        
        // 01 EXCEPTION-OBJECT
        private Throwable EXCEPTION_OBJECT;
        
        // 01 DATE-ENV
        private byte[] dateEnvMem;
        private PicX DATE_ENV;
        
        // 05 EDBI-MIN-DATE
        private PicX EDBI_MIN_DATE;
        
        // 05 EDBI-MAX-DATE
        private PicX EDBI_MAX_DATE;
        
        // 05 EDBI-INV-DATE
        private PicX EDBI_INV_DATE;
        
        // 01 DATE-CHECK
        private byte[] dateCheckMem;
        private NumericVar DATE_CHECK;
        
        // 01 GREGORIAN
        private byte[] gregorianMem;
        private NumericVar GREGORIAN;
        
        // 01 DATE-OK
        private byte[] dateOkMem;
        private NumericVar DATE_OK;
        
        // 01 DATE-COBOL-8M
        public byte[] DATE_COBOL_8M$0;
        public PicX DATE_COBOL_8M;
        
        // 01 DATE-DB-YYYYMMDD
        public byte[] DATE_DB_YYYYMMDD$0;
        public PicX DATE_DB_YYYYMMDD;
        /**
         * Together with spaceFigurative, these three literals are the inputs INIT_SUB treats
         * specially: all 0x00 bytes, figurative ZERO, and all 0xFF bytes.
         */
        final LiteralAll allZeroLiteral = Factory.getAllLiteral(new byte[]{(byte)0});
        final NumericLiteralAll figurativeZero = Factory.getFigurativeZero(false);
        final LiteralAll allFfLiteral = Factory.getAllLiteral(new byte[]{(byte)255});

        private void programFinalize()
        {
        }
        @Override
        public void finalize()
        {
                // Clearing the flag makes further finalize calls no-ops.
                if( atProgramEnd)
                {
                        programFinalize();
                        atProgramEnd = false;
                }
        }
        @Override
        public Object call( Object llBaseCallParameters[])
        {
                Version.checkVersion( this);
                // Fall-through linking: two or more arguments link output and input, one links
                // only the input, none links nothing; anything past the second argument is
                // ignored.
                switch( llBaseCallParameters == null ? 0 : llBaseCallParameters.length)
                {
                default:
                        DATE_DB_YYYYMMDD.link( (com.veltera.types.CobolVar)llBaseCallParameters[ 1]);
                        // fall through
                case 1:
                        DATE_COBOL_8M.link( (com.veltera.types.CobolVar)llBaseCallParameters[ 0]);
                        // fall through
                case 0:
                        break;
                }
                try
                {
                        // Asks for paragraphs 1 to 3, but the run actually ends inside INIT_SUB
                        // when it throws GobackException.
                        perform( 1 /* start paragraph */, 3 /* end paragraph */);
                }
                catch( GobackException go)
                {
                        // A GOBACK value, if present, is returned instead of RETURN-CODE.
                        if( go.getReturnValue() != null)
                        {
                                return go.getReturnValue();
                        }
                }
                return RETURN_CODE;
        }
        @Override
        public void perform( int startPar, int endPar)
        {
                while( true)
                try
                {
                        // Runs paragraphs from startPar onward until endPar; the loop resumes at
                        // the target of a GotoException.
                        switch( startPar)
                        {
                                case 1:
                                        startPar = START_SUBROUTINE(); // 1
                                        if( endPar == 1)
                                        {
                                                return;
                                        }
                                        // fall through
                                case 2:
                                        startPar = INIT_SUB(); // 2
                                        if( endPar == 2)
                                        {
                                                return;
                                        }
                                        // fall through
                                case 3:
                                        // Fall-through from INIT_SUB never happens because that
                                        // paragraph always throws; CHECK_DATE runs here only when
                                        // perform starts at 3 or a goto lands on it, and otherwise
                                        // INIT_SUB calls it directly.
                                        startPar = CHECK_DATE(); // 3
                                        if( endPar == 3)
                                        {
                                                return;
                                        }
                                        break;
                                default:
                                        return;
                        }
                        return;
                }
                catch( GotoException go)
                {
                        // A goto restarts the dispatch at the given paragraph number.
                        startPar = go.parNum;
                }
                catch( ExitSectionException exits)
                {
                        return;
                }
        }
        /**
         * Empty paragraph; returning 0 lets the switch fall into INIT_SUB.
         */
        private final int START_SUBROUTINE() throws GotoException
        {
            return 0;
        }
        /**
         * First checks the input against all 0x00 bytes, figurative ZERO and spaces; any of these
         * sends the minimum date to the output. Otherwise an all-0xFF input copies the maximum
         * date, and any other value is reordered, validated and clamped.
         */
        private final int INIT_SUB() throws GotoException
        {
            // *>   Convert the whole date if required
            if ((DATE_COBOL_8M.compareTo(allZeroLiteral) != 0) && (DATE_COBOL_8M.compareTo(figurativeZero) != 0) && (DATE_COBOL_8M.compareTo(spaceFigurative) != 0)) {
                // *>      We have to convert
                // *>      Perform the conversion
                if (DATE_COBOL_8M.compareTo(allFfLiteral) == 0) {
                    // *>         Use the maximum date (EDBI-MAX-DATE)
                    System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                }
                else
                {
                    // *>            Check date received. If invalid give it the DB invalid date
                    // *>            (EDBI-INV-DATE).
                    DATE_COBOL_8M.sub(1, 2).moveTo(DATE_CHECK.sub(5, 2));
                    // Reorders MMDDYYYY into YYYYMMDD inside DATE-CHECK; for 03152024, "03" goes
                    // to positions 5-6, "15" to 7-8 and "2024" to 1-4, giving 20240315.
                    DATE_COBOL_8M.sub(3, 2).moveTo(DATE_CHECK.sub(7, 2));
                    DATE_COBOL_8M.sub(5, 4).moveTo(DATE_CHECK.sub(1, 4));
                    // Called directly instead of through perform, so its return value is ignored
                    // and only DATE-OK matters afterwards.
                    CHECK_DATE();
                    // Compares the raw unscaled values of DATE-OK and the literal 1, so the date
                    // is accepted only when CHECK_DATE set it to exactly 1.
                    if (DATE_OK.theValue.lnUnscValue == oneLiteral.theValue.lnUnscValue) {
                        DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
                    }
                    else
                    {
                        // Copies the 8 bytes at offset 16, where EDBI-INV-DATE was placed in
                        // DATE-ENV, over the output.
                        System.arraycopy(EDBI_INV_DATE.getMemory(), 16, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                    }
                    // *>            Verify that we fit in minimum and maximum values for DB.
                    // *>            If the date exceeds one of these give it the
                    // *>            proper min/max value.
                    if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) {
                        // Factory.cmp compares the output's 8 bytes with the minimum date at
                        // offset 0 of DATE-ENV; a negative result replaces the output with the
                        // minimum. This also runs when the output holds the invalid-date sentinel,
                        // so that sentinel can be replaced too.
                        System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                    }
                    else
                    if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
                        // Because this is an else-if, a date already raised to the minimum is not
                        // tested again; a date above the maximum at offset 8 is lowered to it.
                        System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
                    }
                }
            }
            else
            {
                // *>      We must use the DB min date
                System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
            }
            // Every branch ends with this throw, so INIT_SUB never hands a next-paragraph number
            // back to perform.
            throw GobackException.go;
        }
        /**
         * Validates DATE-CHECK by converting it to a day number and back; it sets DATE-OK to 1
         * only when the reconverted number equals DATE-CHECK.
         */
        private final int CHECK_DATE() throws GotoException
        {
            // Reset first so a 1 left from an earlier call on this instance cannot mark a bad date
            // as valid.
            DATE_OK.setZero();
            // GREGORIAN gets 9 digits to hold the day number produced from the 8-digit date.
            Functions.integerOfDate(DATE_CHECK.num(), false).moveTo(GREGORIAN);
            if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.num()) == 0) {
                DATE_OK.set(1L);
            }
            // The 0 matters only when this runs inside perform; INIT_SUB ignores it.
            return 0;
        }
        final static NumericVar zeroLiteral = Factory.getNumLiteral( 0L, 1, 0, false);
        /**
         * oneLiteral is the value DATE-OK is compared against in INIT_SUB.
         */
        final static NumericVar oneLiteral = Factory.getNumLiteral( 1L, 1, 0, false);
        static final com.veltera.types.PicX spaceFigurative = Factory.getFigurativeSpace();
}
