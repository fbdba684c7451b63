/*
 * Callable program selected by the op code in its first argument. With "G" it writes the default
 * locale's medium date pattern and medium time pattern, joined by a space, into the second
 * argument. With "F" it reads the first 14 characters of that argument as a UTC timestamp in
 * yyyyMMddHHmmss form. It converts that timestamp to the zone named by user.timezone, or the
 * system default, and writes it back in the locale's medium style. call links the arguments and
 * perform runs MAIN, which ends by throwing GobackException. main runs the program as its own run
 * unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * Transform a UTC date/time into the Local Date/Time.
 * 
 * Obtain Date Time Pattern given the system locale.
 * 
 */

public class CLIENTDATE implements VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Stores the arguments both here and on the shared Factory; returning null means main calls
	 * the program with no arguments.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		final Factory f = Factory.get();
		this.gArgs = gArgs;
		f.gArgs = gArgs;
		return null;
	}

	/**
	 * Loops only so that a NewRunUnitException can swap in another program and argument list.
	 * Every other outcome reaches stopRun and System.exit, with 255 after an uncaught throwable.
	 */
	public static void main(String[] argv) {
		Object pushArgv[] = argv;
		ScreenUtility.setGuiFactory();
		VelteraCall main_obj = new CLIENTDATE();
		Object callArgv[] = ((CLIENTDATE)main_obj)._setCommandLineArgs(argv);
		int _exit_code = 0;
		Logger log = LoggerFactory.get(2);
		while (true) {
			try {
				// Pushed before each call; on a run-unit switch the entry is popped before the new
				// program is pushed.
				main_obj = Factory.activeCallsPush(main_obj, pushArgv);
				if (log != null) {
					log.info("ENTER PROGRAM 'CLIENTDATE' {");
				}
				_exit_code = ((com.veltera.types.CobolVar) main_obj.call(callArgv)).toint();
			} catch (com.veltera.rts.NewRunUnitException _new_ru) {
				Factory.activeCallsPop();
				main_obj = _new_ru.call;
				callArgv = pushArgv = _new_ru.argv;
				continue;
			} catch (com.veltera.rts.StopRunException _stop_run) {
				_exit_code = _stop_run.getExitCode();
			} catch (Throwable _missed) {
				Logger _logger = LoggerFactory.getCurrLog();
				if (_logger != null) {
					StringWriter _out = new StringWriter();
					_missed.printStackTrace(new PrintWriter(_out));
					_logger.info(_out.toString());
				}
				com.veltera.rts.ErrorBox.show(_missed);
				_exit_code = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'CLIENTDATE' }");
				}
			}
			Factory.stopRun(_exit_code);
			System.exit(_exit_code);
		}
	}

	public int velteraVersion() {
		return 1105;
	}

	public int velteraRequired() {
		return 1103;
	}

	
	
	public static final String[] $comp_flags$ = {
			"CLIENTDATE",
			"-oe",
			"-sysc",
			"-b",
			"-sp="
					+ "c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;"
					+ "c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as",
			"-jc",
			"-cghv",
			"-g",
			"-jj" };
	
	private static byte $classUID$[] = { 115, 117, 118, 117, 118, 113, 115, 118, 118,
			118, 115, 113, 118, 118, 115, 121, 114, 124, 115, 121, 115, 121,
			115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114,
			124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
			115, 115, 115, 113 };

	/**
	 * 8-byte signed binary, 18 digits, starting at zero. "F" sets it from the C$GETENV result, and
	 * call returns it when the goback carries no value.
	 */
	private byte RETURN_CODE_BYTES [] = Factory.getMem (8);

	private com.veltera.types.NumericVar RETURN_CODE =
		Factory.getVarBinary (RETURN_CODE_BYTES, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	private byte TRANSACTION_STATUS_BYTES [] = Factory.getMem (2);

	private com.veltera.types.PicX TRANSACTION_STATUS =
		Factory.getVarAlphanumPrv (TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	
	private java.lang.Throwable EXCEPTION_OBJECT;
	private java.time.LocalDateTime localDateTime;
	private java.time.ZoneId utcZoneId;
	private java.time.ZoneId localZoneId;
	private java.time.ZonedDateTime utcZonedDateTime;
	private java.time.ZonedDateTime myDateTime;
	private java.time.format.DateTimeFormatter dateTimeFormatter;

	/**
	 * Declared with zero length; the pattern and zone fields get their content only through set or
	 * the by-reference call.
	 */
	private byte DATE_PATTERN_BYTES [] = Factory.getMem (0);

	private com.veltera.types.PicX DATE_PATTERN =
		Factory.getVarXAnyLength (DATE_PATTERN_BYTES, 0, 0, false, null, null, null, "DATE-PATTERN", false, false);

	private byte TIME_PATTERN_BYTES [] = Factory.getMem (0);

	private com.veltera.types.PicX TIME_PATTERN =
		Factory.getVarXAnyLength (TIME_PATTERN_BYTES, 0, 0, false, null, null, null, "TIME-PATTERN", false, false);

	private byte DTTM_PATTERN_BYTES [] = Factory.getMem (0);

	private com.veltera.types.PicX DTTM_PATTERN =
		Factory.getVarXAnyLength (DTTM_PATTERN_BYTES, 0, 0, false, null, null, null, "DTTM-PATTERN", false, false);

	private byte USER_TIMEZONE_BYTES [] = Factory.getMem (0);

	private com.veltera.types.PicX USER_TIMEZONE =
		Factory.getVarXAnyLength (USER_TIMEZONE_BYTES, 0, 0, false, null, null, null, "USER-TIMEZONE", false, false);

	public CLIENTDATE () {
		;
	}

	public void finalize() {
	}

	public Object call (Object argv[]) {
		com.veltera.rts.Version.checkVersion (this);
		int numCalls = argv != null ? argv.length : 0;
		// Cases fall through. Two or more arguments link PARAM to the second and OP_CODE to the
		// first; one links only OP_CODE; none links neither.
		switch (numCalls) {
		case 0 :
			break;
		default :
			PARAM.link ((CobolVar) argv[1]);
			// fall through
		case 1 :
			OP_CODE.link ((CobolVar) argv[0]);
		}

		try {
			perform (1, 1);
		} catch (GobackException _goback) {;
			if (_goback.getReturnValue() != null) {
				return (CobolVar) _goback.getReturnValue();
			}
		}
		return (CobolVar) RETURN_CODE;
	}
	/**
	 * Only paragraph 1 exists. A GotoException restarts the loop at its paragraph number, and any
	 * other number ends it.
	 */
	public void perform (int paragraph, int exitNumber) {
		boolean doNext = true;
		while (doNext) {
			try {
				switch (paragraph) {
					case 1: {
						paragraph = MAIN ();
						if (exitNumber == 1)
								doNext = false;
						break;
					}
					default: {
						doNext = false;
					}
				}
				doNext = false;
			} catch (com.veltera.rts.GotoException _go) {
				paragraph = _go.parNum;
			} catch (com.veltera.rts.ExitSectionException _exit) {
				doNext = false;
			}
		}
	}


	private final int MAIN ()
	throws
		com.veltera.rts.GotoException {
		// Codes other than "G" and "F" change nothing and fall to the final goback.
		if (OP_CODE.compareTo (G_LITERAL) == 0)
			{
			/*	NOTE Detects local date/time pattern. */
			DATE_PATTERN.set (
				java.time.format.DateTimeFormatterBuilder.getLocalizedDateTimePattern (java.time.format.FormatStyle.MEDIUM, null, java.time.chrono.IsoChronology.INSTANCE, java.util.Locale.getDefault ())
			);
			TIME_PATTERN.set (
				java.time.format.DateTimeFormatterBuilder.getLocalizedDateTimePattern (null, java.time.format.FormatStyle.MEDIUM, java.time.chrono.IsoChronology.INSTANCE, java.util.Locale.getDefault ())
			);
			// Cleared first so text from an earlier "G" call does not remain. stringByte then
			// concatenates date pattern, space and time pattern, with no delimiters given.
			DTTM_PATTERN.defaultInitialize ();
			DTTM_PATTERN.stringByte (
				new CobolVar [] {
					DATE_PATTERN,
					SPACE_LITERAL,
					TIME_PATTERN
				},
				new CobolVar [] {
					null,
					null,
					null
				},
				new boolean [] {
					false,
					false,
					false
				},
				null, false
			);
			DTTM_PATTERN.moveTo (PARAM);
		} else
			if (OP_CODE.compareTo (F_LITERAL) == 0)
				{
				/*	NOTE Detects local time zone. */
				try {
					// Passes the name user.timezone by value and receives the result in
					// USER_TIMEZONE by reference; the call's own result becomes RETURN_CODE.
					RETURN_CODE.set (com.veltera.rts.Factory.call ("C$GETENV", null, new Object [] {USER_TIMEZONE_PROPERTY.byVal (), USER_TIMEZONE.byRef ()}));
				} catch (com.veltera.rts.CallOverflowException _overflow) {
					throw new com.veltera.rts.WrapperException (_overflow);
				}
				// Input shorter than 14 characters is replaced by "ERROR" and the program returns
				// at once.
				if (com.veltera.rts.Functions.length (PARAM).num ().compareTo (FOURTEEN_LITERAL.theValue) < 0)
					{
						ERROR_LITERAL.moveTo (PARAM);
					throw GobackException.go;
				}
				/*	NOTE Parse date and time (UTC), get time zone ( "Z" == UTC ). */
				localDateTime = java.time.LocalDateTime.parse (PARAM.subN (1, 14).toString ().trim (), java.time.format.DateTimeFormatter.ofPattern ("yyyyMMddHHmmss"));
				utcZoneId = java.time.ZoneId.of ("Z");
				utcZonedDateTime = localDateTime.atZone (utcZoneId);
				/*	NOTE Change to local time zone. */
				localZoneId = USER_TIMEZONE.toString ().isBlank () ? java.time.ZoneId.systemDefault () : java.time.ZoneId.of (USER_TIMEZONE.toString ().trim ());
				myDateTime = utcZonedDateTime.withZoneSameInstant (localZoneId);
				/*	NOTE Set (localized) date and time. */
				dateTimeFormatter = java.time.format.DateTimeFormatter.ofLocalizedDateTime (java.time.format.FormatStyle.MEDIUM);
				// Overwrites the caller's input with the formatted local date and time, styled for
				// the default locale.
				PARAM.set (dateTimeFormatter.format (myDateTime));
			}
		throw GobackException.go;
	}

	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1,
			0, false);

	static final PicX ERROR_LITERAL = Factory.getStrLiteral("ERROR");;

	static final NumericVar FOURTEEN_LITERAL = Factory.getNumLiteral(14L,
			2, 0, false);

	static final PicX SPACE_LITERAL = Factory.getStrLiteral(" ");

	static final PicX G_LITERAL = Factory.getStrLiteral("G");

	static final PicX F_LITERAL = Factory.getStrLiteral("F");

	static final PicX USER_TIMEZONE_PROPERTY = Factory.getStrLiteral("user.timezone");

	/**
	 * OP_CODE and PARAM start with no backing bytes and take the caller's storage when call links
	 * them.
	 */
	public byte[] OP_CODE$0 = null;

	public com.veltera.types.PicN OP_CODE =
			Factory.getVarNational (OP_CODE$0, 0, 2, false, null, null, null, "OP-CODE", false, false);

	public byte[] PARAM$0 = null;

	public com.veltera.types.PicN PARAM =
			Factory.getVarNAnyLength (PARAM$0, 0, 0, false, null, null, null, "PARAM", false, false);

}
