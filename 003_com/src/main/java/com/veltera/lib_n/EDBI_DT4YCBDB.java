/*
 * Converts a four-character YYMM value into a six-character YYYYMM value, widening the two-digit
 * year with a pivot of 50, as a callable program working on two caller-supplied fields. It does
 * the reverse of EDBI_DT4MDBCB. call links argument 0 to DATA_COBOL_4Y as input and argument 1 to
 * DATA_DB_YYYYMMDD as output, then perform runs _startSubroutine and _initSub in order. _initSub
 * stages the input in the ten-byte wsMem area, builds a four-digit year and a month there, and
 * copies the six result bytes out. Input equal to HIGH_VALUES and input with non-numeric digits
 * each take their own path. main runs the same call as a standalone run unit and maps its result
 * or exception to the process exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT4YCBDB implements VelteraCall, VelteraClass
{

    /**
     * Starting value of RETURN_CODE, so the object that call returns begins at zero.
     */
    static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(
    		0L,
    		1,
    		0,
    		false );
    /**
     * Pivot for the century: years below 50 get 2000 added and the rest get 1900, so 49 becomes
     * 2049 and 50 becomes 1950.
     */
    static final NumericVar YEAR_PIVOT = Factory.getNumLiteral(
    		50L,
    		2,
    		0,
    		false );
    /**
     * Passed to Factory.cp together with the six output bytes when the input equals HIGH_VALUES.
     * It is the same six characters that EDBI_DT4MDBCB checks for on its input.
     */
    static final PicX HIGH_DATE = Factory.getStrLiteral(
    		"999912" );
    /**
     * Used only by the comparison at the top of _initSub.
     */
    final LiteralAll HIGH_VALUES = Factory.getAllLiteral( new byte[] { -1 } );
    public Memory DATA_COBOL_4Y$0;
    public PicX DATA_COBOL_4Y;
    public Memory DATA_DB_YYYYMMDD$0;
    public PicX DATA_DB_YYYYMMDD;
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    String[] gArgs; //Arguments to MAIN

    public EDBI_DT4YCBDB()
    {
        // Offsets here are counted from the start of wsMem: DATA_IN is bytes 0-3 (YY_IN 0-1, MM_IN
        // 2-3) and DATA_OUT is bytes 4-9 (YY_OUT 4-7, MM_OUT 8-9). _initSub copies and fills at
        // these same absolute positions, so any layout change must be matched there.
        DATA_IN = Factory.getVarAlphanum( wsMem,
        		0,
        		4,
        		false,
        		null,
        		null,
        		null,
        		"DATA-IN",
        		false,
        		false );
        YY_IN = Factory.getVarDisplayAcu( DATA_IN,
        		0,
        		2,
        		false,
        		null,
        		null,
        		null,
        		"YY-IN",
        		false,
        		2,
        		0,
        		false,
        		false,
        		false );
        MM_IN = Factory.getVarDisplayAcu( DATA_IN,
        		2,
        		2,
        		false,
        		null,
        		null,
        		null,
        		"MM-IN",
        		false,
        		2,
        		0,
        		false,
        		false,
        		false );
        DATA_OUT = Factory.getVarAlphanum( wsMem,
        		4,
        		6,
        		false,
        		null,
        		null,
        		null,
        		"DATA-OUT",
        		false,
        		false );
        YY_OUT = Factory.getVarDisplayAcu( DATA_OUT,
        		4,
        		4,
        		false,
        		null,
        		null,
        		null,
        		"YY-OUT",
        		false,
        		4,
        		0,
        		false,
        		false,
        		false );
        MM_OUT = Factory.getVarDisplayAcu( DATA_OUT,
        		8,
        		2,
        		false,
        		null,
        		null,
        		null,
        		"MM-OUT",
        		false,
        		2,
        		0,
        		false,
        		false,
        		false );
        // The parameter fields start over null memory and use the caller's storage once call links
        // them: four input bytes in DATA_COBOL_4Y and six output bytes in DATA_DB_YYYYMMDD.
        DATA_COBOL_4Y$0 = null;
        DATA_COBOL_4Y = Factory.getVarAlphanum( DATA_COBOL_4Y$0,
        		0,
        		4,
        		false,
        		null,
        		null,
        		null,
        		"DATA-COBOL-4Y",
        		false,
        		false );
        DATA_DB_YYYYMMDD$0 = null;
        DATA_DB_YYYYMMDD = Factory.getVarAlphanum( DATA_DB_YYYYMMDD$0,
        		0,
        		6,
        		false,
        		null,
        		null,
        		null,
        		"DATA-DB-YYYYMMDD",
        		false,
        		false );
        // Eight-byte binary of up to 18 digits that starts at ZERO_LITERAL; call hands it back
        // when no Goback return value is given.
        RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8 );
        RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM,
        		0,
        		8,
        		false,
        		ZERO_LITERAL,
        		null,
        		null,
        		"RETURN-CODE",
        		false,
        		18,
        		0,
        		true,
        		false,
        		false );
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2 );
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM,
        		0,
        		2,
        		false,
        		null,
        		null,
        		null,
        		"TRANSACTION-STATUS",
        		false,
        		false );
    }

    /**
     * Keeps the arguments on this instance and in the shared FactoryData. Returning null means
     * main's first call links no parameters.
     */
    public Object[] _setCommandLineArgs( String[] args )
    {
        final FactoryData facData = Factory.get();

        gArgs = args;
        facData.gArgs = args;
        return null;
    }

    public static void _preload()
    {
        Factory.preload();
    }

    public static void main( String[] args )
    {
        // The argument list pushed on the active-call stack and the one passed to call begin as
        // the command line and are replaced as a pair by a new run unit.
        Object[] _PUSH_ARGV = args;
        int __STOP_CODE = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall __CobolClass = new EDBI_DT4YCBDB();
        Object[] _CALL_ARGV = ( ( EDBI_DT4YCBDB ) __CobolClass )._setCommandLineArgs( args );
        final Logger __logger = LoggerFactory.get( LoggerFactory.TR_C_STACK );
        boolean __firstTime = true;
        // Repeats only after a NewRunUnitException; success, STOP RUN and failures all leave
        // through the break.
        for ( ;; )
        {
            try
            {
                // Version checking here applies to the first program only, not to programs that
                // arrive through a new run unit.
                if ( __firstTime )
                    Version.checkVersion( ( VelteraClass ) __CobolClass );
                _preload();
                __CobolClass = Factory.activeCallsPush( __CobolClass,
                		_PUSH_ARGV );
                if ( __logger != null )
                {
                    __logger.info( "ENTER PROGRAM '" + "EDBI_DT4YCBDB"
                    		+ "' {" );
                }
                final CobolVar retVal = ( CobolVar ) __CobolClass.call( _CALL_ARGV );
                // The returned CobolVar, by default RETURN_CODE, is converted to the int exit
                // code.
                __STOP_CODE = retVal.toint();
            }
            catch( NewRunUnitException nrue )
            {
                // The old frame is popped before the next pass pushes the new program. finally
                // logs the exit even though the loop continues.
                Factory.activeCallsPop();
                // a new Run Unit is requested
                __CobolClass = nrue.call; //New class program
                _CALL_ARGV = _PUSH_ARGV = nrue.argv; //New arguments
                __firstTime = false;
                continue;
            }
            catch( StopRunException sre )
            {
                // A STOP RUN raised inside the program supplies its own exit code.
                __STOP_CODE = sre.getExitCode();
            }
            catch( Throwable th )
            {
                // Unexpected throwables are logged with a stack trace if a current log exists,
                // reported through ErrorBox, and end the process with code 255.
                final Logger _logger = LoggerFactory.getCurrLog();
                if ( _logger != null )
                {
                    final StringWriter stw = new StringWriter();
                    final PrintWriter pw = new PrintWriter( stw );
                    th.printStackTrace( pw );
                    _logger.info( stw.toString() );
                }
                ErrorBox.show( th );
                __STOP_CODE = 255;
            }
            finally
            {
                if ( __logger != null )
                {
                    __logger.info( "EXIT PROGRAM '" + "EDBI_DT4YCBDB"
                    		+ "' }" );
                }
            }
            break;
        }
        Factory.stopRun( __STOP_CODE );
        System.exit( __STOP_CODE );
    }
    public int velteraVersion()
    {
        return 1145;
    }
    public int velteraRequired()
    {
        return 1142;
    }
    public static final String[] $comp_flags$ = { "EDBI_DT4YCBDB",
    		"-m1",
    		"-oe",
    		"-sysc",
    		"-b",
    		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
    		"-jc",
    		"-cghv",
    		"-xms",
    		"-g",
    		"-cp",
    		"-jj",
    		"-xmsn" };
    private static byte[] $classUID$ = { 118, 114, 115, 118, 118, 117, 118, 113, 115, 115, 115, 116, 118, 115, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
    private boolean atProgramEnd = true;
    private Throwable EXCEPTION_OBJECT;
    public Memory wsMem = Factory.getNotOptmzdMem( 10 );
    private PicX DATA_IN;
    private NumericVar YY_IN;
    private NumericVar MM_IN;
    private PicX DATA_OUT;
    private NumericVar YY_OUT;
    private NumericVar MM_OUT;

    private void programFinalize()
    {
    }

    @Override
    public void finalize()
    {
        // The flag stops programFinalize from running more than once on the same instance.
        if ( atProgramEnd )
        {
            programFinalize();
            atProgramEnd = false;
        }
    }

    public void syncMemory()
    {
        DATA_IN.getMemory();
        DATA_OUT.getMemory();
        DATA_COBOL_4Y.getMemory();
        DATA_DB_YYYYMMDD.getMemory();
    }
    public Object call( Object[] _PRG_ARGS )
    {
        Version.checkVersion( this );
        // Two or more arguments link argument 1 to the output DATA_DB_YYYYMMDD and fall through to
        // link argument 0 to the input DATA_COBOL_4Y. One argument links only the input, and null
        // or none links nothing. Extra arguments are ignored.
        final int mode = _PRG_ARGS == null ? 0 : _PRG_ARGS.length;
        switch ( mode )
        {
            case 0:
                break;
            default:
                DATA_DB_YYYYMMDD.link( ( CobolVar ) _PRG_ARGS[ 1 ] );
            case 1:
                DATA_COBOL_4Y.link( ( CobolVar ) _PRG_ARGS[ 0 ] );
                break;
        }
        try
        {
            try
            {
                // Executes paragraph 1 and then paragraph 2.
                perform( 1, 2 );
            }
            catch( GobackException gbe )
            {
                // _initSub throws Goback with no value, so control reaches the return of
                // RETURN_CODE.
                if ( gbe.getReturnValue() != null )
                {
                    return gbe.getReturnValue();
                }
            }
        }
        catch ( Throwable th )
        {
            throw th;
        }
        return RETURN_CODE;
    }
    public void perform( int label_to_perform,
                         int final_label )
    {
        // The cases fall through, so all paragraphs from the start label up to final_label run. A
        // GotoException jumps to its parNum, an ExitSectionException stops, and labels other than
        // 1 or 2 stop at the default case.
        boolean cobol_exit = false;

        while ( !cobol_exit )
        {
            try
            {
                switch ( label_to_perform )
                {
                    case 1:
                        label_to_perform = _startSubroutine();
                        if ( final_label == 1 )
                        {
                            cobol_exit = true;
                            break;
                        }
                    case 2:
                        label_to_perform = _initSub();
                        if ( final_label == 2 )
                        {
                            cobol_exit = true;
                            break;
                        }
                    default:
                        cobol_exit = true;
                }
            }
            catch ( GotoException ge )
            {
                label_to_perform = ge.parNum;
            }
            catch ( ExitSectionException ese )
            {
                cobol_exit = true;
            }
        }
    }
    /**
     * Empty first paragraph; perform ignores its 0 result and falls into paragraph 2.
     */
    private final int _startSubroutine() throws GotoException
    {
        return 0;
    }
    private final int _initSub() throws GotoException
    {
        // Input equal to HIGH_VALUES skips all conversion: Factory.cp receives HIGH_DATE and the
        // six output bytes.
        if ( DATA_COBOL_4Y.compareTo( HIGH_VALUES ) == 0 )
        {
            Factory.cp(
            		HIGH_DATE.getMemory(),
            		DATA_DB_YYYYMMDD.getMemory(),
            		DATA_DB_YYYYMMDD.getOffset(),
            		6 );
        }
        else
        {
            // Copies the four input bytes into DATA_IN so YY_IN and MM_IN can be read at fixed
            // wsMem offsets.
            DATA_COBOL_4Y.getMemory().copy(
            		DATA_COBOL_4Y.getOffset(),
            		DATA_IN.getMemory(),
            		0,
            		4 );
            // Both halves must be numeric. Otherwise the else branch sets YY_OUT to 1 and MM_OUT
            // to 1, so DATA_OUT reads 000101, which is the value EDBI_DT4MDBCB treats as LOW_DATE.
            if ( YY_IN.isNumeric() && MM_IN.isNumeric() )
            {
                // The two year digits land in bytes 6-7, the low-order end of YY_OUT. The fill
                // from position 4 to 6 puts Factory.ZERO ahead of them, so YY_OUT holds the bare
                // two-digit year before a century is added.
                YY_IN.getMemory().copy(
                		0,
                		YY_OUT.getMemory(),
                		6,
                		2 );
                YY_OUT.getMemory()
                		.fill(
                				4,
                				6,
                				Factory.ZERO );
                // Moves the month from bytes 2-3 to bytes 8-9. Worked example: input 2403 gives
                // YY_OUT 0024 and MM_OUT 03; 24 is below 50, so YY_OUT becomes 2024 and DATA_OUT
                // reads 202403. Input 7812 gives 1978 and 197812.
                MM_IN.getMemory().copy(
                		2,
                		MM_OUT.getMemory(),
                		8,
                		2 );
                // two-digit years below the pivot belong to the 2000s
                if ( YY_IN.tolong() < YEAR_PIVOT.theValue.lnUnscValue )
                    YY_OUT.addToMe( 2000L );
                else
                    YY_OUT.addToMe( 1900L );
            }
            else
            {
                YY_OUT.set( 1L );
                MM_OUT.set( 1L );
            }
            // Both the converted path and the 000101 path end here, so all six DATA_OUT bytes are
            // copied to the caller's output field.
            DATA_OUT.getMemory().copy(
            		4,
            		DATA_DB_YYYYMMDD.getMemory(),
            		DATA_DB_YYYYMMDD.getOffset(),
            		6 );
        }
        // If this program was called, the GobackException returns through call; in a standalone
        // run, returning 0 ends perform because final_label is 2.
        if ( Factory.isCalled( "EDBI_DT4YCBDB" ) )
        {
            throw GobackException.go;
        }
        else
        {
            return 0;
        }
    }
}
