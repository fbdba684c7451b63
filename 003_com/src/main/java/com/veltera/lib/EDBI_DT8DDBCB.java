/*
 * Converts an 8-byte YYYYMMDD date into DDMMYYYY as a callable program whose first argument is the
 * input and second the output. call links those arguments, then perform runs paragraph 1 and falls
 * into INIT_SUB, which writes the output and ends by throwing GobackException for call to catch
 * before it returns RETURN_CODE. Three sentinel dates in the 34-byte DATE_ENV area from
 * Factory.getSharedMem take precedence over the reordering: the minimum and invalid dates yield
 * all zeros, and the maximum date goes through Factory.hvs. main runs the program on its own and
 * restarts it for each NewRunUnitException.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Converts a date in Database format (YYYYMMDD) to the COBOL
 * 8D format (DDMMYYYY).
 */
public class EDBI_DT8DDBCB
implements VelteraCall, VelteraClass
{
        /**
         * Lays out the data: the three 8-byte sentinels sit at offsets 0, 8 and 16 inside
         * DATE-ENV, and the two parameter fields get no storage here.
         */
        public EDBI_DT8DDBCB()
        {
                dateEnvMem = Factory.getSharedMem("DATE_ENV", 34);
                DATE_ENV = Factory.getVarAlphanum(dateEnvMem, 0, 34, true, null, null, null, "DATE-ENV", false, false);
                EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
                EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
                EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
                // Null backing memory means DATE-DB-YYYYMMDD and DATE-COBOL-8D hold nothing until
                // call links them to the caller's variables, so INIT_SUB relies on that link
                // having happened.
                DATE_DB_YYYYMMDD$0 = null;
                DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
                DATE_COBOL_8D$0 = null;
                DATE_COBOL_8D = Factory.getVarAlphanum(DATE_COBOL_8D$0, 0, 8, false, null, null, null, "DATE-COBOL-8D", false, false);
                returnCodeMem = Factory.getMem(8);
                // zeroLiteral is a static field declared at the end of the class, so it is already
                // set when this instance initialiser passes it in as RETURN-CODE's initial value.
                RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, zeroLiteral, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
                transactionStatusMem = Factory.getMem(2);
                TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        }

        String[] gArgs;

        /**
         * Stores the arguments both on this instance and on the Factory singleton; the null return
         * is what main passes on as the first call's parameters.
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
         * Entry point for standalone runs: builds one instance, checks its version once, and loops
         * so that a NewRunUnitException can swap in another program and arguments before the exit
         * code is handed to Factory.stopRun and System.exit.
         */
        public static void main( String[] callParams0)
        {
                Object[] callParams = callParams0;
                VelteraCall       callInstance = null;
                Object[]          llParameters = callParams; // copy of call parameters
                boolean           llFirstStart = true;
                int               programExitCode;

                ScreenUtility.getGuiFactory();    // initialize the gui factory
                callInstance = new EDBI_DT8DDBCB();
                // callParams becomes null here, so the first call takes the zero-argument branch
                // and links neither date field.
                callParams = ((EDBI_DT8DDBCB)callInstance)._setCommandLineArgs(callParams0);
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
                                // The call is made on the instance activeCallsPush returns, which
                                // replaces the one built above.
                                callInstance = Factory.activeCallsPush( callInstance, llParameters);
                                if( rtsLogger != null) rtsLogger.info( "ENTER PROGRAM 'EDBI_DT8DDBCB' {");
                                // Whatever call returns, RETURN-CODE or a GOBACK value, must be a
                                // CobolVar; its int value becomes the exit code.
                                programExitCode = ((CobolVar)callInstance.call( callParams)).toint();
                                break; // expected program end
                        }
                        catch( NewRunUnitException newRunUnitException)
                        {
                                // A new run unit drops the current call from the active stack and
                                // restarts the loop with the program and arguments carried by the
                                // exception; the version check is skipped on these restarts.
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
                                // Any other failure writes its stack trace to the current log when
                                // one exists, forces exit code 255 and shows the error box.
                                Logger currLog = LoggerFactory.getCurrLog();
                                if( currLog != null)
                                {
                                        StringWriter writer = new StringWriter();
                                        PrintWriter printWriter = new PrintWriter( writer);
                                        ex.printStackTrace( printWriter);
                                        currLog.info( writer.toString());
                                }
                                programExitCode = 255;
                                ErrorBox.show( ex);
                                break;
                        }
                        finally
                        {
                                // Runs on every pass, restarts included, so each ENTER line gets a
                                // matching EXIT line.
                                if( rtsLogger != null) rtsLogger.info( "EXIT PROGRAM 'EDBI_DT8DDBCB' }");
                        }
                }
                Factory.stopRun( programExitCode);

                System.exit( programExitCode);
        }
        @Override
        public int velteraVersion()
        {
                // Version numbers this class reports through VelteraClass; call checks them with
                // Version.checkVersion on every entry.
                return 1145;
        }
        @Override
        public int velteraRequired()
        {
                return 1142;
        }
        public static final String[] $comp_flags$ = new String[] { "EDBI_DT8DDBCB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\examplecorp-easydb/../examplecorp-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\examplecorp-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj" };
        private static byte[] $classUID$ = {118, 114, 118, 115, 115, 121, 115, 118, 115, 113, 118, 116, 118, 118, 115, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
        /**
         * Guards finalize so programFinalize runs at most once per instance.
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
        
        // 01 DATE-DB-YYYYMMDD
        public byte[] DATE_DB_YYYYMMDD$0;
        public PicX DATE_DB_YYYYMMDD;
        
        // 01 DATE-COBOL-8D
        public byte[] DATE_COBOL_8D$0;
        public PicX DATE_COBOL_8D;
        final NumericLiteralAll figurativeZero = Factory.getFigurativeZero(false);
        final LiteralAll allFfLiteral = Factory.getAllLiteral(new byte[]{(byte)255});

        private void programFinalize()
        {
        }
        @Override
        public void finalize()
        {
                // The flag is cleared after the first run, so later calls do nothing.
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
                // Fall-through links by count: two or more arguments link both fields, one links
                // only the input, none links nothing; arguments past the second are ignored.
                switch( llBaseCallParameters == null ? 0 : llBaseCallParameters.length)
                {
                default:
                        DATE_COBOL_8D.link( (com.veltera.types.CobolVar)llBaseCallParameters[ 1]);
                        // fall through
                case 1:
                        DATE_DB_YYYYMMDD.link( (com.veltera.types.CobolVar)llBaseCallParameters[ 0]);
                        // fall through
                case 0:
                        break;
                }
                try
                {
                        // Paragraphs 1 to 2 cover the whole program; because INIT_SUB always
                        // throws GobackException, control comes back through the catch below
                        // rather than by a normal return.
                        perform( 1 /* start paragraph */, 2 /* end paragraph */);
                }
                catch( GobackException go)
                {
                        // A GOBACK that carries a value overrides RETURN-CODE as the result.
                        if( go.getReturnValue() != null)
                        {
                                return go.getReturnValue();
                        }
                }
                return RETURN_CODE;
        }
        /**
         * Dispatches numbered paragraphs: startPar picks the entry case, each case falls into the
         * next until endPar is reached, and the surrounding loop lets a GotoException resume at
         * another paragraph number.
         */
        @Override
        public void perform( int startPar, int endPar)
        {
                while( true)
                try
                {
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
                                        break;
                                default:
                                        return;
                        }
                        return;
                }
                catch( GotoException go)
                {
                        // Restarts the switch at the paragraph the goto targets.
                        startPar = go.parNum;
                }
                catch( ExitSectionException exits)
                {
                        return;
                }
        }
        /**
         * Has no statements; returning 0 just lets the switch fall into INIT_SUB.
         */
        private final int START_SUBROUTINE() throws GotoException
        {
            return 0;
        }
        /**
         * Tests the input against the minimum, maximum and invalid sentinels in that order, so if
         * two sentinels hold the same date the earlier test wins; only an input matching none of
         * them is reordered.
         */
        private final int INIT_SUB() throws GotoException
        {
            if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
                DATE_COBOL_8D.setAllZero();
            }
            else
            if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
                // The maximum date is not copied; instead Factory.hvs is applied to all 8 bytes of
                // the output at its own offset.
                com.veltera.rts.Factory.hvs(DATE_COBOL_8D.getMemory(), DATE_COBOL_8D.getOffset(), 8);
            }
            else
            if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0) {
                DATE_COBOL_8D.setAllZero();
            }
            else
            {
                // Moves year, month and day with three raw byte copies, with no validation; for
                // 20240315, bytes 1-4 "2024" go to positions 5-8, bytes 5-6 "03" to positions 3-4
                // and bytes 7-8 "15" to positions 1-2, giving 15032024.
                System.arraycopy(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset() + 1 - 1, DATE_COBOL_8D.getMemory(), DATE_COBOL_8D.getOffset() + 5 - 1, 4);
                System.arraycopy(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset() + 5 - 1, DATE_COBOL_8D.getMemory(), DATE_COBOL_8D.getOffset() + 3 - 1, 2);
                System.arraycopy(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset() + 7 - 1, DATE_COBOL_8D.getMemory(), DATE_COBOL_8D.getOffset() + 1 - 1, 2);
            }
            // Every path ends here, so this paragraph never returns a next-paragraph number to
            // perform.
            throw GobackException.go;
        }
        final static NumericVar zeroLiteral = Factory.getNumLiteral( 0L, 1, 0, false);
}
