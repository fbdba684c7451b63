package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A compiled COBOL program calls another one, a missing one and a library routine. */
class CallTest {

	/**
	 * Each CALL adds 10 to G-NUM and BIN's 3 to NUM, so the three calls leave 15 and 10, then 25
	 * and 13, then 35 and 16; RETURN-CODE is CNT * 10, which is 10, 20 and again 10 after CANCEL.
	 */
	private static final String MAIN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MAINP.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 GRP.\n"
			+ "          05 G-NAME PIC X(5) VALUE \"ABC\".\n"
			+ "          05 G-NUM  PIC 9(3) VALUE 5.\n"
			+ "       01 NUM       PIC 9(3) VALUE 7.\n"
			+ "       01 BIN       PIC S9(4) COMP-5 VALUE 3.\n"
			+ "       01 RES       PIC S9(4) VALUE 0.\n"
			+ "       01 TXT       PIC X(8) VALUE \"abc def\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           CALL \"SUBP\" USING BY REFERENCE GRP NUM BY CONTENT \"LIT\"\n"
			+ "               BY VALUE BIN RETURNING RES.\n"
			+ "           DISPLAY G-NAME \"|\" G-NUM \"|\" NUM \"|\" RES.\n"
			+ "           CALL \"SUBP\" USING GRP NUM BY CONTENT \"LIT\" BY VALUE BIN.\n"
			+ "           COMPUTE RES = G-NUM * 2 + NUM.\n"
			+ "           DISPLAY RES \"|\" RETURN-CODE.\n"
			+ "           CANCEL \"SUBP\".\n"
			+ "           CALL \"SUBP\" USING GRP NUM BY CONTENT \"LIT\" BY VALUE BIN.\n"
			+ "           DISPLAY G-NAME \"|\" G-NUM \"|\" NUM \"|\" RETURN-CODE.\n"
			+ "           CALL \"NO-SUCH-PROG\" ON EXCEPTION DISPLAY \"MISSING\"\n"
			+ "               NOT ON EXCEPTION DISPLAY \"FOUND\" END-CALL.\n"
			+ "           CALL \"C$TOUPPER\" USING TXT BY VALUE 3.\n"
			+ "           DISPLAY TXT \"|\".\n"
			+ "           STOP RUN.\n";

	/** Counts its calls in WORKING-STORAGE and changes every parameter. */
	private static final String SUB = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. SUBP.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 CNT       PIC 9(3) VALUE 0.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-GRP.\n"
			+ "          05 L-NAME PIC X(5).\n"
			+ "          05 L-NUM  PIC 9(3).\n"
			+ "       01 L-NUM2    PIC 9(3).\n"
			+ "       01 L-LIT     PIC X(3).\n"
			+ "       01 L-BIN     PIC S9(4) COMP-5.\n"
			+ "       PROCEDURE DIVISION USING L-GRP L-NUM2 L-LIT BY VALUE L-BIN.\n"
			+ "       MAIN.\n"
			+ "           ADD 1 TO CNT.\n"
			+ "           MOVE L-LIT TO L-NAME.\n"
			+ "           ADD 10 TO L-NUM.\n"
			+ "           ADD L-BIN TO L-NUM2.\n"
			+ "           MOVE \"QQQ\" TO L-LIT.\n"
			+ "           MOVE 99 TO L-BIN.\n"
			+ "           COMPUTE RETURN-CODE = CNT * 10.\n"
			+ "           GOBACK.\n";

	/**
	 * A fresh directory for each test holds the sources and classes, so no class of another test
	 * is found by name.
	 */
	@TempDir
	Path dir;

	@Test
	void mainCallsSubByReferenceContentAndValueAndCancelResetsIt() throws Exception {
		// the called program is found as configured: veltera.code_prefix names the directory of the classes
		Programs.install("code_prefix", dir.toString());
		Programs.compile(dir, new String[] { "MAINP", "SUBP" }, new String[0], true, MAIN, SUB);
		// The class comes from the runtime's own loader, the one CALL and CANCEL use to find SUBP,
		// so both programs share one loader and one runtime state.
		String printed = Programs.run(com.veltera.rts.Factory.getLoader().loadClass("MAINP"));
		// by reference the group's item and the number come back changed (and are read afresh: 63 = 25 * 2 + 13);
		// the literal by content stays "LIT" for the next call, the binary by value stays 3 (NUM grows by 3);
		// RETURNING or else RETURN-CODE gets the sub's RETURN-CODE; its counter goes on until CANCEL starts it
		// afresh; a missing program takes ON EXCEPTION, and C$TOUPPER (com.veltera.lib) changes 3 characters
		assertEquals("LIT  |15|10|10\n"
				+ "63|20\n"
				+ "LIT  |35|16|10\n"
				+ "MISSING\n"
				+ "ABC def |\n", printed);
	}
}
