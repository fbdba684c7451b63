/*
 * Converts a six-character year-and-month value in YYYYMM order into a four-character MMYY value,
 * as a callable program working on two fields the caller supplies. call links the caller's
 * arguments onto DATA_DB_YYYYMMDD as input and DATA_COBOL_4M as output, then perform runs
 * _startSubroutine and _initSub in that order. _initSub stages the input in the ten-byte working
 * area wsMem, moves the month and the last two year digits into place there, and copies the result
 * out. The inputs HIGH_DATE and LOW_DATE each take their own branch instead. main runs the same
 * call as a standalone run unit and turns its result or any exception into the process exit code.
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

public class EDBI_DT4MDBCB implements VelteraCall, VelteraClass
{

    /**
     * Initial value for RETURN_CODE in the constructor, so the code object that call returns
     * starts at zero.
     */
    static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(
    		0L,
    		1,
    		0,
    		false);
    /**
     * The second special input checked in _initSub; together with HIGH_DATE these are the only
     * inputs that are not rearranged digit by digit.
     */
    static final PicX LOW_DATE = Factory.getStrLiteral(
    		"000101");
    static final PicX HIGH_DATE = Factory.getStrLiteral(
    		"999912");
    final LiteralAll HIGH_VALUES = Factory.getAllLiteral( new byte[] { -1 } );
    public Memory DATA_DB_YYYYMMDD$0;
    public PicX DATA_DB_YYYYMMDD;
    public Memory DATA_COBOL_4M$0;
    public PicX DATA_COBOL_4M;
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    String[] gArgs; //Arguments to MAIN

    public EDBI_DT4MDBCB()
    {
        // Layout of wsMem, with every offset counted from the start of wsMem rather than from the
        // parent item: DATA_IN is bytes 0-5 (YY_IN 0-3, MM_IN 4-5) and DATA_OUT is bytes 6-9
        // (MM_OUT 6-7, YY_OUT 8-9). The raw copies in _initSub use these same absolute offsets, so
        // moving a field here means changing them too.
        DATA_IN = Factory.getVarAlphanum( wsMem,
        		0,
        		6,
        		false,
        		null,
        		null,
        		null,
        		"DATA-IN",
        		false,
        		false );
        YY_IN = Factory.getVarDisplayAcu( DATA_IN,
        		0,
        		4,
        		false,
        		null,
        		null,
        		null,
        		"YY-IN",
        		false,
        		4,
        		0,
        		false,
        		false,
        		false );
        MM_IN = Factory.getVarDisplayAcu( DATA_IN,
        		4,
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
        		6,
        		4,
        		false,
        		null,
        		null,
        		null,
        		"DATA-OUT",
        		false,
        		false );
        MM_OUT = Factory.getVarDisplayAcu( DATA_OUT,
        		6,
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
        YY_OUT = Factory.getVarDisplayAcu( DATA_OUT,
        		8,
        		2,
        		false,
        		null,
        		null,
        		null,
        		"YY-OUT",
        		false,
        		2,
        		0,
        		false,
        		false,
        		false );
        // Both parameter fields are built over null memory here and get the caller's storage only
        // when call links them: six input bytes in DATA_DB_YYYYMMDD and four output bytes in
        // DATA_COBOL_4M.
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
        DATA_COBOL_4M$0 = null;
        DATA_COBOL_4M = Factory.getVarAlphanum( DATA_COBOL_4M$0,
        		0,
        		4,
        		false,
        		null,
        		null,
        		null,
        		"DATA-COBOL-4M",
        		false,
        		false );
        // Eight-byte binary code field holding up to 18 digits and starting at ZERO_LITERAL; call
        // returns this object whenever the run ends without a Goback return value.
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
     * Stores the command-line arguments on this instance and in the shared FactoryData. The null
     * it returns becomes the argument list of main's first call, so a standalone run links neither
     * parameter.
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
        // _PUSH_ARGV goes onto the active-call stack while _CALL_ARGV is what call receives; both
        // are replaced together when a new run unit takes over.
        Object[] _PUSH_ARGV = args;
        int __STOP_CODE = 0;
        ScreenUtility.getGuiFactory();
        VelteraCall __CobolClass = new EDBI_DT4MDBCB();
        Object[] _CALL_ARGV = ( ( EDBI_DT4MDBCB ) __CobolClass )._setCommandLineArgs( args );
        final Logger __logger = LoggerFactory.get( LoggerFactory.TR_C_STACK );
        boolean __firstTime = true;
        // The loop repeats only when a NewRunUnitException hands control to another program; every
        // other outcome reaches the break.
        for ( ;; )
        {
            try
            {
                // Only the first program gets this version check here; programs started through a
                // NewRunUnitException skip it in later passes.
                if ( __firstTime )
                    Version.checkVersion( ( VelteraClass ) __CobolClass );
                _preload();
                __CobolClass = Factory.activeCallsPush( __CobolClass,
                		_PUSH_ARGV );
                if ( __logger != null )
                {
                    __logger.info( "ENTER PROGRAM '" + "EDBI_DT4MDBCB"
                    		+ "' {" );
                }
                final CobolVar retVal = ( CobolVar ) __CobolClass.call( _CALL_ARGV );
                // The CobolVar that call returns, normally RETURN_CODE, becomes the exit code; a
                // zero RETURN_CODE ends the process with 0.
                __STOP_CODE = retVal.toint();
            }
            catch( NewRunUnitException nrue )
            {
                // Pops the finished program's frame before the next pass pushes the new one. The
                // finally block still logs the exit before continue takes effect.
                Factory.activeCallsPop();
                // a new Run Unit is requested
                __CobolClass = nrue.call; //New class program
                _CALL_ARGV = _PUSH_ARGV = nrue.argv; //New arguments
                __firstTime = false;
                continue;
            }
            catch( StopRunException sre )
            {
                __STOP_CODE = sre.getExitCode();
            }
            catch( Throwable th )
            {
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
                    __logger.info( "EXIT PROGRAM '" + "EDBI_DT4MDBCB"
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
    public static final String[] $comp_flags$ = { "EDBI_DT4MDBCB",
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
    private static byte[] $classUID$ = { 118, 114, 115, 118, 115, 116, 115, 113, 115, 120, 118, 117, 118, 118, 118, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
    private boolean atProgramEnd = true;
    private Throwable EXCEPTION_OBJECT;
    public Memory wsMem = Factory.getNotOptmzdMem( 10 );
    private PicX DATA_IN;
    private NumericVar YY_IN;
    private NumericVar MM_IN;
    private PicX DATA_OUT;
    private NumericVar MM_OUT;
    private NumericVar YY_OUT;

    private void programFinalize()
    {
    }

    @Override
    public void finalize()
    {
        // atProgramEnd lets programFinalize run at most once per instance, even if finalize is
        // invoked again.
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
        DATA_DB_YYYYMMDD.getMemory();
        DATA_COBOL_4M.getMemory();
    }
    public Object call( Object[] _PRG_ARGS )
    {
        Version.checkVersion( this );
        // The argument count decides which parameters are linked. Two or more link argument 1 to
        // DATA_COBOL_4M and fall through to link argument 0 to DATA_DB_YYYYMMDD; one links only
        // the input; null or empty links nothing. Arguments after the second are ignored.
        final int mode = _PRG_ARGS == null ? 0 : _PRG_ARGS.length;
        switch ( mode )
        {
            case 0:
                break;
            default:
                DATA_COBOL_4M.link( ( CobolVar ) _PRG_ARGS[ 1 ] );
            case 1:
                DATA_DB_YYYYMMDD.link( ( CobolVar ) _PRG_ARGS[ 0 ] );
                break;
        }
        try
        {
            try
            {
                // Runs from paragraph 1 through paragraph 2, that is _startSubroutine and then
                // _initSub.
                perform( 1, 2 );
            }
            catch( GobackException gbe )
            {
                // A Goback without a return value, which is what _initSub throws, falls through to
                // returning RETURN_CODE.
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
        // The switch cases fall through, so starting at a label runs every paragraph up to
        // final_label. A GotoException restarts the switch at its parNum, an ExitSectionException
        // ends the loop, and any label other than 1 or 2 exits at once through the default case.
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
     * Paragraph 1 is empty; its 0 result is overwritten when control falls through to paragraph 2.
     */
    private final int _startSubroutine() throws GotoException
    {
        return 0;
    }
    private final int _initSub() throws GotoException
    {
        // Compares the six linked input bytes with HIGH_DATE. On a match, as for input 999912, the
        // four output bytes go to Factory.hvs and nothing is rearranged.
        if ( Factory.cmp( DATA_DB_YYYYMMDD.getMemory(),
        		DATA_DB_YYYYMMDD.getOffset(),
        		6,
        		HIGH_DATE.getMemory(),
        		0,
        		HIGH_DATE.length() ) == 0 )
        {
            Factory.hvs( DATA_COBOL_4M.getMemory(),
            		DATA_COBOL_4M.getOffset(),
            		4 );
        }
        else
        {
            // Stages the input in DATA_IN so the year and month can be read at fixed wsMem
            // offsets.
            DATA_DB_YYYYMMDD.getMemory().copy(
            		DATA_DB_YYYYMMDD.getOffset(),
            		DATA_IN.getMemory(),
            		0,
            		6 );
            // Input equal to LOW_DATE, 000101, goes to the else branch, where Factory.fl gets the
            // four output bytes and the byte '0' in place of a rearranged value.
            if ( Factory.cmp( DATA_DB_YYYYMMDD.getMemory(),
            		DATA_DB_YYYYMMDD.getOffset(),
            		6,
            		LOW_DATE.getMemory(),
            		0,
            		LOW_DATE.length() ) != 0 )
            {
                // keep only the last two digits of the year
                YY_IN.getMemory().copy(
                		2,
                		YY_OUT.getMemory(),
                		8,
                		2 );
                // Worked example: input 202403 leaves 2024 in bytes 0-3 and 03 in bytes 4-5. The
                // year copy has put 24 in bytes 8-9, and this copy puts 03 in bytes 6-7, so
                // DATA_OUT reads 0324.
                MM_IN.getMemory().copy(
                		4,
                		MM_OUT.getMemory(),
                		6,
                		2 );
                // Only the four DATA_OUT bytes go back to the caller. The input bytes are moved as
                // characters without any numeric check, so non-digit input is rearranged the same
                // way.
                DATA_OUT.getMemory().copy(
                		6,
                		DATA_COBOL_4M.getMemory(),
                		DATA_COBOL_4M.getOffset(),
                		4 );
            }
            else
            {
                Factory.fl( DATA_COBOL_4M.getMemory(),
                		DATA_COBOL_4M.getOffset(),
                		( byte ) '0',
                		4 );
            }
        }
        // When this program was called, Factory.isCalled is true and the GobackException returns
        // through call. Otherwise _initSub returns 0, and perform stops because final_label is 2.
        if ( Factory.isCalled( "EDBI_DT4MDBCB" ) )
        {
            throw GobackException.go;
        }
        else
        {
            return 0;
        }
    }
}
