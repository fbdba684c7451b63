package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

/** The Factory and XMLParseGenerate forms the compiler writes for the plain runtime, through javac and a run. */
class GeneratedFormsTest {

	/**
	 * Each DISPLAY gives one line of the expected output of the first test, and the MOVEs into NA
	 * show nothing. XA and EV are PIC X(4), so "AB" and "V1" come back padded to four characters,
	 * and ALL QUOTE fills XA with four quotes. DOC's content AB is not the xs:integer the schema
	 * asks for, so the validating parse raises the EXCEPTION event, the only event XP displays.
	 */
	private static final String PROGRAM = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       SPECIAL-NAMES.\n"
			+ "           SWITCH-1 IS SW1 ON STATUS IS SW1-ON.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT PR ASSIGN TO PRINT \"forms.txt\".\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD PR IS EXTERNAL.\n"
			+ "       01 PR-R   PIC X(8).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 D6     PIC 9(6).\n"
			+ "       01 D8     PIC 9(8).\n"
			+ "       01 DW     PIC 9.\n"
			+ "       01 XA     PIC X(4).\n"
			+ "       01 NA     PIC N(2).\n"
			+ "       01 EV     PIC X(4).\n"
			+ "       01 SCH    PIC X(120).\n"
			+ "       01 DOC    PIC X(9) VALUE \"<Q>AB</Q>\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           ACCEPT D8 FROM DATE YYYYMMDD.\n"
			+ "           ACCEPT D6 FROM DATE.\n"
			+ "           ACCEPT DW FROM DAY-OF-WEEK.\n"
			+ "           IF D6 = D8(3:6) AND DW > 0 DISPLAY \"DATE OK\".\n"
			+ "           IF SW1-ON DISPLAY \"SW1 ON\".\n"
			+ "           MOVE X\"4142\" TO XA.\n"
			+ "           DISPLAY XA.\n"
			+ "           MOVE ALL QUOTE TO XA.\n"
			+ "           DISPLAY XA.\n"
			+ "           MOVE ALL N\"C\" TO NA.\n"
			+ "           MOVE NX\"00440045\" TO NA.\n"
			+ "           DISPLAY \"HF-NAME\" UPON ENVIRONMENT-NAME.\n"
			+ "           DISPLAY \"V1\" UPON ENVIRONMENT-VALUE.\n"
			+ "           ACCEPT EV FROM ENVIRONMENT-VALUE.\n"
			+ "           DISPLAY EV.\n"
			+ "           OPEN OUTPUT PR.\n"
			+ "           MOVE \"PRINTED\" TO PR-R.\n"
			+ "           WRITE PR-R.\n"
			+ "           CLOSE PR.\n"
			+ "           STRING \"<xs:schema xmlns:xs='\"\n"
			+ "               \"http://www.w3.org/2001/XMLSchema'>\"\n"
			+ "               \"<xs:element name='Q' type='xs:integer'/>\"\n"
			+ "               \"</xs:schema>\" DELIMITED SIZE INTO SCH.\n"
			+ "           XML PARSE DOC VALIDATING WITH SCH\n"
			+ "               PROCESSING PROCEDURE XP.\n"
			+ "           STOP RUN.\n"
			+ "       XP.\n"
			+ "           IF XML-EVENT = \"EXCEPTION\" DISPLAY \"INVALID \" XML-CODE.\n";

	/** MOVEs to a JUSTIFIED RIGHT item and a transaction, for -sddp (decimal point taken at run time). */
	private static final String JUSTIFIED = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 X      PIC X(5) JUSTIFIED RIGHT.\n"
			+ "       01 S      PIC X(2) VALUE \"CD\".\n"
			+ "       01 Q      PIC 9(2) VALUE 7.\n"
			+ "       01 N      PIC 9V9 VALUE 1.5.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE \"99\" TO TRANSACTION-STATUS.\n"
			+ "           START TRANSACTION.\n"
			+ "           DISPLAY TRANSACTION-STATUS.\n"
			+ "           MOVE \"AB\" TO X.\n"
			+ "           DISPLAY \"[\" X \"]\".\n"
			+ "           MOVE \"ABCDEFG\" TO X.\n"
			+ "           DISPLAY \"[\" X \"]\".\n"
			+ "           MOVE S TO X.\n"
			+ "           DISPLAY \"[\" X \"]\".\n"
			+ "           MOVE Q TO X.\n"
			+ "           DISPLAY \"[\" X \"]\".\n"
			+ "           MOVE \"99\" TO TRANSACTION-STATUS.\n"
			+ "           COMMIT.\n"
			+ "           DISPLAY TRANSACTION-STATUS.\n"
			+ "           ADD 1.5 TO N.\n"
			+ "           DISPLAY N.\n"
			+ "           STOP RUN.\n";

	/** A number shown with the decimal point of the run time (-sddp). */
	private static final String DECIMALS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 N      PIC 9V9 VALUE 1.5.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY N.\n"
			+ "           STOP RUN.\n";

	/**
	 * There is no -sddp here: DECIMAL-POINT IS COMMA fixes the comma when the program is compiled.
	 */
	private static final String COMMA = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       SPECIAL-NAMES.\n"
			+ "           DECIMAL-POINT IS COMMA.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 E      PIC Z9,99.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE 1,5 TO E.\n"
			+ "           DISPLAY E.\n"
			+ "           STOP RUN.\n";

	/**
	 * This directory is passed as file.prefix, so the printer file forms.txt is written inside it.
	 */
	@TempDir
	Path dir;

	/** Settings of the run besides the file prefix and switches. */
	private String[] settings = {};

	@Test
	void externalMfPrinterHexLiteralsDatesEnvironmentAndValidatingParse() throws Exception {
		// -cm: the Micro Focus printer file; -xchlc: hexadecimal literals as hex strings; switch 1 set on
		assertEquals("DATE OK\nSW1 ON\nAB  \n\"\"\"\"\nV1  \nINVALID 10\n", compileAndRun(PROGRAM, "-xchlc", "-cm"));
		// PR-R is X(8), so the seven letters of PRINTED carry a trailing space; trim drops it and
		// any line end.
		assertEquals("PRINTED", Files.readString(dir.resolve("forms.txt")).trim());
	}

	/**
	 * X is X(5), so "ABCDEFG" keeps its rightmost five, CDEFG, and "AB" gets three leading spaces.
	 * Q (9(2), value 7) comes in as 07. N is 1.5 + 1.5 = 3.0, shown with the default point.
	 */
	@Test
	void justifiedMovesTransactionStatusAndDecimalPointAtRunTime() throws Exception {
		// literals right-aligned (cpj), items by the byte copy, a number through the item's own flag;
		// START TRANSACTION and COMMIT set TRANSACTION-STATUS; -sddp: the run time's decimal point
		assertEquals("00\n[   AB]\n[CDEFG]\n[   CD]\n[   07]\n00\n3.0\n", compileAndRun(JUSTIFIED, "-sddp"));
	}

	@Test
	void decimalPointIsCommaSetAtRunTime() throws Exception {
		// -sddp: the program takes its decimal point from veltera.runtime.decimal_point_is_comma
		settings = new String[] { "runtime.decimal_point_is_comma", "true" };
		// N is 9V9 with value 1.5, and the setting above turns its point into a comma.
		assertEquals("1,5\n", compileAndRun(DECIMALS, "-sddp"));
	}

	/** Compiles source as CompileRunTest does, runs it and returns what it printed. */
	@Test
	void editedItemTakesTheProgramsDecimalComma() throws Exception {
		// Z turns the leading zero into a space and the picture keeps two decimals, so 1,5 shows
		// as " 1,50".
		assertEquals(" 1,50\n", compileAndRun(COMMA));
	}

	/**
	 * Installs the settings, compiles source into dir with the given options and returns what
	 * HELLO printed.
	 */
	private String compileAndRun(String source, String... options) throws Exception {
		// copyOf leaves four empty slots after the settings for file.prefix and switches. With no
		// settings, pairs holds just those four.
		String[] pairs = Arrays.copyOf(settings, settings.length + 4);
		// "switches" "1" turns on switch 1, which SW1-ON tests in PROGRAM.
		System.arraycopy(new String[] { "file.prefix", dir.toString(), "switches", "1" }, 0, pairs, settings.length, 4);
		Programs.install(pairs);
		// a new FactoryData reads the run-time settings (decimal point, currency) of this Config
		VelteraSystem.remove(com.veltera.rts.FactoryData.class);
		// -cm warns that the printer file takes no LOCK; errors would have stopped Pcc.run
		Programs.compile(dir, new String[] { "hello" }, options, false, source);
		return Programs.run(dir, "HELLO");
	}
}
