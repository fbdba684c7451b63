package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import com.veltera.compiler.remote.client.Client;
import com.veltera.java.EFDHelper;
import com.veltera.rts.LayoutExceptionCobol;
import com.veltera.rts.SMAPReader;
import com.veltera.rts.VelteraCall;
import com.veltera.rpc.dualrpc.client.NotConnectedException;

/**
 * Programs compiled with Pcc as a user writes them: MOVE and STRING, the runtime options, POINTER VALUE NULL, the
 * location of a runtime error, the SMAP lines of PERFORM, the -efd dictionary, the remote client's copy books and
 * the debugger's information.
 */
class CompilerRepairsTest {

	/**
	 * A test that compiles HELLO a second time does so in a new subdirectory, so the two classes
	 * of one name do not meet in one directory.
	 */
	@TempDir
	Path dir;

	/**
	 * B is 5 after MOVE "005", so only the first STRING runs. S is X(4), so "AB" is shown with two
	 * trailing spaces.
	 */
	private static final String MV = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 A PIC 9(3) VALUE 1.\n"
			+ "       01 B PIC 9(3) VALUE 0.\n"
			+ "       01 C PIC 9(5) COMP-3 VALUE 7.\n"
			+ "       01 D PIC 9(5) COMP-3 VALUE 0.\n"
			+ "       01 S PIC X(4).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN-PARA.\n"
			+ "           MOVE A TO B.\n"
			+ "           IF B = 1 DISPLAY \"B IS 1\" ELSE DISPLAY \"B NOT 1\".\n"
			+ "           MOVE C TO D.\n"
			+ "           IF D = 7 DISPLAY \"D IS 7\" ELSE DISPLAY \"D NOT 7\".\n"
			+ "           MOVE \"005\" TO B.\n"
			+ "           IF B = 5 DISPLAY \"B IS 5\" ELSE DISPLAY \"B NOT 5\".\n"
			+ "           IF B = 5\n"
			+ "              STRING \"AB\" DELIMITED SIZE INTO S.\n"
			+ "           IF B = 2\n"
			+ "              STRING \"CD\" DELIMITED SIZE INTO S.\n"
			+ "           DISPLAY \"AFTER STRING \" S.\n"
			+ "           STOP RUN.\n";

	/** With -cnlz, DISPLAY of an item with P positions shows its stored digits, as without -cnlz (it showed 00 and 4500). */
	@Test
	void displayWithCnlzOfPScaledItemsInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A  PIC VPP99 VALUE .0012.\n"
				+ "       01 B  PIC 99PP VALUE 4500.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           DISPLAY A \" \" B\n"
				+ "           STOP RUN.\n";
		// A is .0012 and B is 4500, but their stored digits are 12 and 45.
		assertEquals("12 45\n", Programs.compileAndRun(dir, src, "-cnlz"));
		// The second runtime gets its own directory, since the program has the same name HELLO.
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("12 45\n", Programs.compileAndRun(n, src, "-cnlz", "-cp", "-xms"));
	}

	/** A nested IS COMMON INITIAL program called again, or at an ENTRY, gets a fresh WORKING-STORAGE (it was not found on the second CALL). */
	@Test
	void aNestedInitialProgramCalledAgainInEachRuntime() throws Exception {
		Programs.install();
		// The runtime's index goes into every nested program's name (NINI0, NINI1), so the second
		// run never finds a program the first one left in this JVM.
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"NINI%1$d\"  CALL \"NINI%1$d\"\n"
				+ "           CALL \"NENT%1$d\"  CALL \"NENT%1$d\"\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. NINI%1$d IS COMMON INITIAL PROGRAM.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO N  DISPLAY N\n"
				+ "           GOBACK.\n"
				+ "       ENTRY \"NENT%1$d\".\n"
				+ "           ADD 2 TO N  DISPLAY N\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM NINI%1$d.\n"
				+ "       END PROGRAM HELLO.\n";
		// One row of options per runtime. The options are the assertion's message, so a failure
		// names its runtime.
		String[][] options = { {}, { "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("i" + i));
			// INITIAL sets N back to 0 on every call: ADD 1 shows 1 twice, and the ENTRY's ADD 2
			// shows 2 twice.
			assertEquals("1\n1\n2\n2\n", Programs.compileAndRun(d, String.format(src, i), options[i]),
					String.join(" ", options[i]));
		}
	}

	/** A program nested in one whose own item has a GLOBAL item's name sees the GLOBAL item, and its 88 (also with -big). */
	@Test
	void aGlobalItemHiddenByAMiddleProgramsItemInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G PIC X(5) VALUE \"OUTER\" GLOBAL.\n"
				+ "          88 G-OUT VALUE \"OUTER\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"MID%1$d\"\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. MID%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G PIC X(5) VALUE \"LOCAL\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"INN%1$d\"\n"
				+ "           GOBACK.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INN%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY G\n"
				+ "           IF G-OUT DISPLAY \"G-OUT\" END-IF\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM INN%1$d.\n"
				+ "       END PROGRAM MID%1$d.\n"
				+ "       END PROGRAM HELLO.\n";
		String[][] options = { {}, { "-cp", "-xms" }, { "-big" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("g" + i));
			// MID's own G is not GLOBAL, so INN sees HELLO's "OUTER", and G-OUT tests that item.
			assertEquals("OUTER\nG-OUT\n", Programs.compileAndRun(d, String.format(src, i), options[i]),
					String.join(" ", options[i]));
		}
	}

	/**
	 * A MOVE to a numeric item leaves the value its comparisons read in step with its bytes, and a STRING without
	 * END-STRING ends at the period; in both runtimes (-cp -xms) and with -cp alone, which keeps the plain one.
	 */
	@Test
	void moveAndStringInEachRuntime() throws Exception {
		Programs.install();
		String[][] options = { {}, { "-cp", "-xms" }, { "-cp" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("o" + i));
			// B IS 1 and D IS 7 only hold if the MOVE updated the value that IF reads, and not
			// only the bytes.
			assertEquals("B IS 1\nD IS 7\nB IS 5\nAFTER STRING AB  \n", Programs.compileAndRun(d, MV, options[i]),
					String.join(" ", options[i]));
		}
	}

	/** A reference modification of a function's result takes its part from the given position in -cp -xms too. */
	@Test
	void aPartOfAFunctionResultInTheSecondRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X PIC X(10) VALUE \"abcdefg\".\n"
				+ "       01 W PIC X(3).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           DISPLAY FUNCTION UPPER-CASE(X)(2:3)\n"
				+ "           MOVE FUNCTION REVERSE(X)(4:3) TO W\n"
				+ "           DISPLAY W.\n"
				+ "           STOP RUN.\n";
		// UPPER-CASE gives "ABCDEFG   ", whose characters 2 to 4 are "BCD". REVERSE gives "
		// gfedcba", whose characters 4 to 6 are "gfe".
		assertEquals("BCD\ngfe\n", Programs.compileAndRun(dir, src, "-cp", "-xms"));
	}

	/** INSPECT REPLACING and CONVERTING leave a numeric item's value, which comparisons read, in step with its bytes. */
	@Test
	void inspectKeepsANumericValueInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A PIC 9(4) VALUE 1020.\n"
				+ "       01 B PIC 9(4) VALUE 1234.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           INSPECT A REPLACING ALL \"0\" BY \"9\"\n"
				+ "           IF A = 1929 DISPLAY \"A OK\" ELSE DISPLAY \"A BAD\".\n"
				+ "           INSPECT B CONVERTING \"1234\" TO \"5678\"\n"
				+ "           IF B = 5678 DISPLAY \"B OK\" ELSE DISPLAY \"B BAD\".\n"
				+ "           STOP RUN.\n";
		// Replacing each "0" of 1020 by "9" gives 1929, and converting 1234 digit by digit gives
		// 5678. IF reads both values afterwards.
		assertEquals("A OK\nB OK\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("A OK\nB OK\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/**
	 * SIGNED-INT, UNSIGNED-INT and SIGNED-LONG hold what their bytes hold: a result past the bytes is a size error,
	 * and without ON SIZE ERROR the item reads as its bytes (plain showed 3000000000; neither runtime saw the size error).
	 * SIGNED-LONG takes its minimum, reads it back from its bytes (-cp -xms read 0), and wraps past its maximum in
	 * two's complement (both refused the minimum and showed 1), and 7 bytes hold 2^56-1 (both saw a size error).
	 */
	@Test
	void nativeIntegersHoldWhatTheirBytesHoldInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G1.\n"
				+ "          05 SI SIGNED-INT VALUE 3.\n"
				+ "          05 UI UNSIGNED-INT VALUE 3.\n"
				+ "          05 SL SIGNED-LONG VALUE 3.\n"
				+ "       01 G2 PIC X(16).\n"
				+ "       01 G3 REDEFINES G2.\n"
				+ "          05 SJ SIGNED-INT.\n"
				+ "       01 D PIC -(19)9.\n"
				+ "       01 N7 PIC X(7) COMP-X.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           ADD 5000000000 TO SI\n"
				+ "             ON SIZE ERROR DISPLAY \"SI SIZE\" END-ADD\n"
				+ "           COMPUTE UI = UI + 5000000000\n"
				+ "             ON SIZE ERROR DISPLAY \"UI SIZE\" END-COMPUTE\n"
				+ "           ADD 9300000000000000000 TO SL\n"
				+ "             ON SIZE ERROR DISPLAY \"SL SIZE\" END-ADD\n"
				+ "           MOVE SI TO D  DISPLAY D\n"
				+ "           MOVE 3000000000 TO SI\n"
				+ "           MOVE SI TO D  DISPLAY D\n"
				+ "           MOVE G1 TO G2  MOVE SJ TO D  DISPLAY D.\n"
				+ "           COMPUTE SL = -9223372036854775808\n"
				+ "             ON SIZE ERROR DISPLAY \"MIN SIZE\" END-COMPUTE\n"
				+ "           MOVE SL TO D  DISPLAY D\n"
				+ "           COMPUTE N7 = 100000000000000000000 - 99927942405962072065\n"
				+ "             ON SIZE ERROR DISPLAY \"N7 SIZE\" END-COMPUTE\n"
				+ "           MOVE 9223372036854775807 TO SL  ADD 2 TO SL\n"
				+ "           MOVE SL TO D  DISPLAY D.\n"
				+ "           STOP RUN.\n";
		// SI, UI and SL each overflow and keep 3. 3000000000 in 4 signed bytes reads as 3000000000
		// - 2^32 = -1294967296. MOVE G1 TO G2 copies those bytes, so SJ reads the same. N7 gets
		// 72057594037927935 = 2^56 - 1 with no size error. 9223372036854775807 + 2 wraps to
		// -9223372036854775807.
		String out = "SI SIZE\nUI SIZE\nSL SIZE\n                   3\n         -1294967296\n         -1294967296\n"
				+ "-9223372036854775808\n-9223372036854775807\n";
		// D is -(19)9, 20 positions, so 3 comes after 19 spaces.
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/**
	 * A COMP-5 or COMP-N value past 18 digits, or an item past 8 bytes, is written whole to its bytes (they held
	 * 223372036854775807 for 9223372036854775807, and 92233720368547758085 for 5 in S9(20) COMP-5).
	 */
	@Test
	void wideNativeBinaryValuesReachTheirBytesInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G1.\n"
				+ "          05 SL SIGNED-LONG.\n"
				+ "          05 W PIC S9(20) COMP-5.\n"
				+ "          05 N PIC X(9) COMP-N.\n"
				+ "       01 G2.\n"
				+ "          05 SLC SIGNED-LONG.\n"
				+ "          05 WC PIC S9(20) COMP-5.\n"
				+ "          05 NC PIC X(9) COMP-N.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 9223372036854775807 TO SL\n"
				+ "           MOVE 5 TO W\n"
				+ "           MOVE 12345678901234567890 TO N\n"
				+ "           MOVE G1 TO G2\n"
				+ "           IF SLC = 9223372036854775807 DISPLAY \"SL OK\".\n"
				+ "           IF WC = 5 DISPLAY \"W OK\".\n"
				+ "           IF NC = 12345678901234567890 DISPLAY \"N OK\".\n"
				+ "           STOP RUN.\n";
		// MOVE G1 TO G2 copies bytes only. SLC, WC and NC compare equal only if SL, W and N wrote
		// their whole values to those bytes.
		assertEquals("SL OK\nW OK\nN OK\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("SL OK\nW OK\nN OK\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** An EXTERNAL numeric item written through its bytes by a called program: the caller reads its new value. */
	@Test
	void anExternalItemInspectedByTheCalledProgramInEachRuntime() throws Exception {
		// The index in the names keeps the two runtimes' programs and EXTERNAL item apart in this
		// JVM.
		String caller = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. XCALLER%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 XEXT%1$d PIC 9(4) EXTERNAL.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1020 TO XEXT%1$d\n"
				+ "           CALL \"XCALLED%1$d\"\n"
				+ "           IF XEXT%1$d = 1929 DISPLAY \"X OK\" ELSE DISPLAY \"X STALE\".\n"
				+ "           STOP RUN.\n";
		String called = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. XCALLED%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 XEXT%1$d PIC 9(4) EXTERNAL.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           INSPECT XEXT%1$d REPLACING ALL \"0\" BY \"9\"\n"
				+ "           GOBACK.\n";
		String[][] options = { {}, { "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("x" + i));
			// Each runtime's classes go into their own directory, which becomes the code prefix,
			// so the loader finds XCALLER0 and XCALLER1 in different places.
			Programs.install("code_prefix", d.toString());
			// the EXTERNAL item and the called program live on in this JVM: each runtime has its own
			Programs.compile(d, new String[] { "XCALLER" + i, "XCALLED" + i }, options[i], true,
					String.format(caller, i), String.format(called, i));
			// XCALLED changes 1020 to 1929 through the EXTERNAL bytes. The caller's IF must read
			// 1929, not the 1020 it moved.
			assertEquals("X OK\n", Programs.run(com.veltera.rts.Factory.getLoader().loadClass("XCALLER" + i)),
					String.join(" ", options[i]));
		}
	}

	/** -cp -xms: READ INTO a stand-alone numeric item reloads the value its comparisons read. */
	@Test
	void readIntoANumericItemForRtsN() throws Exception {
		Programs.install();
		// The file is in the test's directory. "00777" read INTO the 9(5) N must give 777 for the
		// comparison.
		assertEquals("N IS 777\n", Programs.compileAndRun(dir, ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F ASSIGN TO \"" + dir.resolve("n.txt") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD F.\n"
				+ "       01 F-REC PIC X(5).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9(5) VALUE 1.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           OPEN OUTPUT F  MOVE \"00777\" TO F-REC  WRITE F-REC  CLOSE F\n"
				+ "           OPEN INPUT F  READ F INTO N  CLOSE F\n"
				+ "           IF N = 777 DISPLAY \"N IS 777\" ELSE DISPLAY \"N STALE\".\n"
				+ "           STOP RUN.\n", "-cp", "-xms"));
	}

	/** A reference modification without a length (X(3:)) reaches the item's end: read, moved to and subscripted. */
	@Test
	void referenceModificationWithoutALength() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 T PIC X(6) VALUE \"abcdef\".\n"
				+ "       01 K PIC 9 VALUE 2.\n"
				+ "       01 TB.\n"
				+ "          05 EL PIC X(4) OCCURS 3 VALUE \"wxyz\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE \"ZZ\" TO T(5:)\n"
				+ "           DISPLAY \"[\" T(K:) \"][\" EL(2)(3:) \"]\"\n"
				+ "           STOP RUN.\n";
		// MOVE "ZZ" TO T(5:) makes T "abcdZZ". T(2:) is "bcdZZ", and EL(2)(3:) is the last two of
		// "wxyz".
		assertEquals("[bcdZZ][yz]\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("[bcdZZ][yz]\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** SET with several switch groups sets each switch as its group says; CAPACITY OF a row reaches each receiver. */
	@Test
	void setOfSwitchGroupsAndOfCapacityToTwoReceivers() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES.\n"
				+ "           SWITCH-1 IS SW1 ON STATUS IS SW1-ON\n"
				+ "           SWITCH-2 IS SW2 ON STATUS IS SW2-ON\n"
				+ "           SWITCH-3 IS SW3 ON STATUS IS SW3-ON.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 T.\n"
				+ "          05 R OCCURS DYNAMIC CAPACITY C1.\n"
				+ "             10 E OCCURS DYNAMIC CAPACITY C2 PIC X(2).\n"
				+ "       01 A PIC 9.\n"
				+ "       01 B PIC 9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           SET SW1 TO ON SW2 TO OFF SW3 TO ON\n"
				+ "           IF SW3-ON DISPLAY \"SW3 ON\" ELSE DISPLAY \"SW3 OFF\".\n"
				+ "           MOVE \"AA\" TO E(2, 1) MOVE \"BB\" TO E(2, 3)\n"
				+ "           SET A B TO CAPACITY OF E(2)\n"
				+ "           DISPLAY A \" \" B\n"
				+ "           STOP RUN.\n";
		// Storing E(2, 3) grows row 2 to 3 elements, so both A and B get 3.
		assertEquals("SW3 ON\n3 3\n", Programs.compileAndRun(dir, src));
	}

	/** BLANK WHEN ZERO shows spaces for a zero, in an edited picture and in a plain numeric one (then numeric edited). */
	@Test
	void blankWhenZeroInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC ZZ9.99 BLANK WHEN ZERO.\n"
				+ "       01 E2 PIC 999 BLANK WHEN ZERO.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 0 TO E1 E2 DISPLAY \"[\" E1 \"][\" E2 \"]\"\n"
				+ "           MOVE 12.5 TO E1 MOVE 7 TO E2 DISPLAY \"[\" E1 \"][\" E2 \"]\"\n"
				+ "           STOP RUN.\n";
		// E1 is six positions and E2 three, all spaces for zero. 12.5 shows as " 12.50" and 7 as
		// "007".
		assertEquals("[      ][   ]\n[ 12.50][007]\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("[      ][   ]\n[ 12.50][007]\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A 0 that an edited picture inserts is no digit when the item moves to a numeric one (de-editing). */
	@Test
	void deEditingSkipsInsertedZerosInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC 9(3)0.99.\n"
				+ "       01 E2 PIC 9.909.\n"
				+ "       01 E3 PIC $$0$$9.\n"
				+ "       01 N1 PIC ZZZ9.99.\n"
				+ "       01 N2 PIC ZZZ9.99.\n"
				+ "       01 N3 PIC ZZZ9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 45.6 TO E1 MOVE 1.23 TO E2 MOVE 1234 TO E3\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"]\"\n"
				+ "           MOVE E1 TO N1 MOVE E2 TO N2 MOVE E3 TO N3\n"
				+ "           DISPLAY \"[\" N1 \"][\" N2 \"][\" N3 \"]\"\n"
				+ "           STOP RUN.\n";
		// 45.6 into 9(3)0.99 gives 045, an inserted 0, then .60, so "0450.60". De-editing drops
		// the inserted 0 and gives 45.60. In the same way, "1.203" gives 1.23 and "$10234" gives
		// 1234.
		assertEquals("[0450.60][1.203][$10234]\n[  45.60][   1.23][1234.00]\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("[0450.60][1.203][$10234]\n[  45.60][   1.23][1234.00]\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** CURRENCY SIGN IS "L": L is the currency symbol of edited pictures, in a contained program as well. */
	@Test
	void currencySignInEditedPicturesInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES.\n"
				+ "           CURRENCY SIGN IS \"L\".\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC LLL9.99-.\n"
				+ "       01 E2 PIC L,LL9.99 BLANK WHEN ZERO.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE -12.34 TO E1 E2 DISPLAY \"[\" E1 \"][\" E2 \"]\"\n"
				+ "           CALL \"INNER\"\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INNER.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E3 PIC LLL9.99CR.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE -5.6 TO E3 DISPLAY \"[\" E3 \"]\"\n"
				+ "           EXIT PROGRAM.\n"
				+ "       END PROGRAM INNER.\n"
				+ "       END PROGRAM HELLO.\n";
		// -12.34 fills LLL9.99- as " L12.34-" and the unsigned L,LL9.99 as "  L12.34". INNER's
		// LLL9.99CR uses L too: "  L5.60CR".
		assertEquals("[ L12.34-][  L12.34]\n[  L5.60CR]\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("[ L12.34-][  L12.34]\n[  L5.60CR]\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** P in a picture scales the item: P on the right adds whole digits, on the left (after V) decimals. */
	@Test
	void pScalingInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 PS1 PIC 999PPP VALUE 123000.\n"
				+ "       01 PS2 PIC VPPP99 VALUE 0.00045.\n"
				+ "       01 PS5 PIC 99PP.\n"
				+ "       01 XI PIC Z(6)9.\n"
				+ "       01 XF PIC 9.9(7).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           ADD 1000 TO PS1 MOVE PS1 TO XI DISPLAY XI\n"
				+ "           MOVE PS2 TO XF DISPLAY XF\n"
				+ "           MOVE 4567.8 TO PS5 MOVE PS5 TO XI DISPLAY XI\n"
				+ "           STOP RUN.\n";
		// 123000 + 1000 = 124000. .00045 keeps its two digits after the PPP. 4567.8 into 99PP
		// keeps only the hundreds: 4500.
		assertEquals(" 124000\n0.0004500\n   4500\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(" 124000\n0.0004500\n   4500\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A leading P places the point before it; ROUNDED rounds at the P positions; a leading P cuts the digits above it. */
	@Test
	void pLeadingAndRoundedInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A1 PIC PP99 VALUE .0012.\n"
				+ "       01 A3 PIC 9(3)PP.\n"
				+ "       01 A4 PIC VPP999.\n"
				+ "       01 A5 PIC SPPP9.\n"
				+ "       01 XF PIC -9.9(6).\n"
				+ "       01 XI PIC Z(4)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE A1 TO XF DISPLAY XF\n"
				+ "           MOVE -.00078 TO A5 MOVE A5 TO XF DISPLAY XF\n"
				+ "           MOVE .0456 TO A4 MOVE A4 TO XF DISPLAY XF\n"
				+ "           COMPUTE A3 ROUNDED = 12350 MOVE A3 TO XI DISPLAY XI\n"
				+ "           COMPUTE A3 ROUNDED = 12250.0 MOVE A3 TO XI DISPLAY XI\n"
				+ "           STOP RUN.\n";
		// PP99 puts the point before the P's, so .0012 stays. SPPP9 keeps one digit at .000d, so
		// -.00078 becomes -.0007. VPP999 holds .00ddd and cuts .0456 to .0056. 12350 rounds to 124
		// hundreds, and 12250.0 to 123 hundreds.
		String out = " 0.001200\n-0.000700\n 0.005600\n12400\n12300\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** An item whose P positions bring it past 18 digits keeps its value (plain: IndexOutOfBounds at start; -xms: digits lost). */
	@Test
	void pItemPastEighteenDigitsInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 B  PIC SVPPP9(16) VALUE -.0001234567890123456.\n"
				+ "       01 XV PIC -.9(19).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE B TO XV DISPLAY XV\n"
				+ "           COMPUTE B = B / 10 MOVE B TO XV DISPLAY XV\n"
				+ "           STOP RUN.\n";
		// B's 16 digits start after .000. B / 10 moves them one place right, and the last digit
		// falls off: .0000123456789012345.
		String out = "-.0001234567890123456\n-.0000123456789012345\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A MOVE to or from an item with P positions inside a group goes by value, not by a copy of its bytes. */
	@Test
	void pItemInAGroupMovedByValueInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G.\n"
				+ "          05 A  PIC 9(3)PP VALUE 12400.\n"
				+ "          05 N3 PIC 9(3).\n"
				+ "          05 B  PIC VPP99 VALUE .0012.\n"
				+ "          05 B1 PIC VP99.\n"
				+ "          05 X5 PIC X(5) VALUE \"00123\".\n"
				+ "       01 XF PIC -9(5).9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE A TO N3 MOVE N3 TO XF DISPLAY XF\n"
				+ "           MOVE B TO B1 MOVE B1 TO XF DISPLAY XF\n"
				+ "           MOVE X5 TO A MOVE A TO XF DISPLAY XF\n"
				+ "           STOP RUN.\n";
		// 12400 into 9(3) keeps 400. .0012 into VP99 keeps .001. "00123" into 9(3)PP is 123,
		// stored as 100.
		String out = " 00400.0000\n 00000.0010\n 00100.0000\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** With -cudc, an item with P positions is compared and filled from alphanumeric by value, not by its bytes. */
	@Test
	void pItemWithCudcByValueInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A  PIC 9(3)PP VALUE 12400.\n"
				+ "       01 C  PIC 9(3) VALUE 124.\n"
				+ "       01 P1 PIC 9(3)PP.\n"
				+ "       01 XI PIC Z(4)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           IF A = C DISPLAY \"EQ\" ELSE DISPLAY \"NE\" END-IF\n"
				+ "           IF A > 200 DISPLAY \"GT\" ELSE DISPLAY \"LE\" END-IF\n"
				+ "           MOVE \"00123\" TO P1 MOVE P1 TO XI DISPLAY XI\n"
				+ "           STOP RUN.\n";
		// By value 12400 is not 124, and it is greater than 200. "00123" into 9(3)PP gives 100.
		String out = "NE\nGT\n  100\n";
		assertEquals(out, Programs.compileAndRun(dir, src, "-cudc"));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cudc", "-cp", "-xms"));
	}

	/** COMPUTE and IF read an integer item whose P positions bring it past 18 digits as a number, not as a long (gave 1000 and not negative). */
	@Test
	void pIntegerPastEighteenDigitsInExpressionsInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 AP PIC S9(16)PPP VALUE -1234567890123456000.\n"
				+ "       01 XL PIC -Z(19)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           COMPUTE XL = AP + 1000 DISPLAY XL\n"
				+ "           IF AP < 0 DISPLAY \"NEG\" ELSE DISPLAY \"NOT\" END-IF\n"
				+ "           STOP RUN.\n";
		// -1234567890123456000 + 1000 = -1234567890123455000. It has 19 digits, so one of the 19 Z
		// positions is blank after the minus.
		String out = "- 1234567890123455000\nNEG\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A value with a digit at or above a leading P of the receiver (VPP99 holds .00dd), or a ROUNDED carry into one, is a size error that keeps the value (gave NO SIZE ERROR, .0023 and .0000). */
	@Test
	void sizeErrorIntoLeadingPPositionsInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 VQ PIC VPP99 VALUE .0011.\n"
				+ "       01 SQ PIC SVPP99 VALUE .0011.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           COMPUTE VQ = 0.0123 ON SIZE ERROR DISPLAY \"SE\"\n"
				+ "           END-COMPUTE\n"
				+ "           COMPUTE SQ ROUNDED = -0.00999 ON SIZE ERROR\n"
				+ "              DISPLAY \"SE\" END-COMPUTE\n"
				+ "           COMPUTE VQ = 0.0099 ON SIZE ERROR DISPLAY \"SE\"\n"
				+ "           END-COMPUTE\n"
				+ "           DISPLAY VQ \" \" SQ\n"
				+ "           STOP RUN.\n";
		// VPP99 holds .00dd. 0.0123 has a 1 at .01, and -0.00999 rounds to -0.0100. Both are size
		// errors, and the items keep .0011. 0.0099 fits and is stored as 99.
		String out = "SE\nSE\n99 11\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** ROUNDED that carries into an integer digit an edited receiver lacks is a size error that keeps the value (gave NO SIZE ERROR and 000.00); 998.995 still fits; -12350 into -ZZ9PP rounds to -124 (gave -123). */
	@Test
	void roundedCarryPastAnEditedReceiverInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC ZZ9.99 VALUE 1.\n"
				+ "       01 E2 PIC -ZZ9PP.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           COMPUTE E2 ROUNDED = -12350 DISPLAY E2\n"
				+ "           COMPUTE E1 ROUNDED = 999.996 ON SIZE ERROR DISPLAY \"SE\"\n"
				+ "              NOT ON SIZE ERROR DISPLAY \"OK\" END-COMPUTE DISPLAY E1\n"
				+ "           COMPUTE E1 ROUNDED = 998.995 ON SIZE ERROR DISPLAY \"SE\"\n"
				+ "              NOT ON SIZE ERROR DISPLAY \"OK\" END-COMPUTE DISPLAY E1\n"
				+ "           STOP RUN.\n";
		// -12350 is 123.50 hundreds, which rounds to 124. 999.996 rounds to 1000.00, which needs a
		// fourth integer digit ZZ9.99 lacks, so E1 keeps 1.00. 998.995 rounds to 999.00.
		String out = "-124\nSE\n  1.00\nOK\n999.00\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** ADD/SUBTRACT/MULTIPLY/DIVIDE A ... TO/FROM/BY/INTO A B: B takes A's value from before the statement (B took A's new one). */
	@Test
	void operandAlsoAnEarlierReceiverKeepsItsValueInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A PIC S9(3) VALUE 2.\n"
				+ "       01 B PIC S9(3) COMP VALUE 10.\n"
				+ "       01 D PIC S9(3)V9 VALUE 2.\n"
				+ "       01 F PIC S9(3)V9 COMP-3 VALUE 10.\n"
				+ "       01 X PIC -(3)9.9.\n"
				+ "       01 Y PIC -(3)9.9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           ADD A TO A B ADD D TO D F\n"
				+ "           MOVE B TO X MOVE F TO Y DISPLAY X Y\n"
				+ "           SUBTRACT A FROM A B SUBTRACT D FROM D F\n"
				+ "           MOVE B TO X MOVE F TO Y DISPLAY X Y\n"
				+ "           MOVE 3 TO A D MULTIPLY A BY A B MULTIPLY D BY D F\n"
				+ "           MOVE B TO X MOVE F TO Y DISPLAY X Y\n"
				+ "           MOVE 2 TO A D MOVE 10 TO B F\n"
				+ "           DIVIDE A INTO A B DIVIDE D INTO D F\n"
				+ "           MOVE B TO X MOVE F TO Y DISPLAY X Y\n"
				+ "           STOP RUN.\n";
		// Each line uses A = 2 (3 for MULTIPLY) from before the statement. B goes 10 + 2 = 12,
		// then 12 - 4 = 8 (A is 4 by then), then 8 * 3 = 24, and 10 / 2 = 5. D and F go the same
		// way.
		String out = "  12.0  12.0\n   8.0   8.0\n  24.0  24.0\n   5.0   5.0\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** ADD or SUBTRACT of one digit to an unsigned item with P positions adds to its value, not to its last stored digit (gave 12800, 500 with -xms). */
	@Test
	void oneDigitAddedToAnUnsignedPItemInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 P1 PIC 9(3)PP VALUE 12300.\n"
				+ "       01 P0 PIC 9(3)PP VALUE 0.\n"
				+ "       01 XI PIC Z(4)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           ADD 5 TO P1 MOVE P1 TO XI DISPLAY XI\n"
				+ "           SUBTRACT 5 FROM P0 MOVE P0 TO XI DISPLAY XI\n"
				+ "           STOP RUN.\n";
		// 12300 + 5 = 12305 keeps its hundreds, 12300. 0 - 5 in the unsigned item is 5, below the
		// hundreds, so 0.
		String out = "12300\n    0\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** MULTIPLY, COMPUTE and IF whose product passes 18 digits go exact, not by a wrapping long (gave -446744073709551626, 7766279611452241921, NEG). */
	@Test
	void aProductPastEighteenDigitsInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 L  PIC S9(18) VALUE 999999999999999999.\n"
				+ "       01 A  PIC S9(10) VALUE 9999999999.\n"
				+ "       01 X  PIC S9(20).\n"
				+ "       01 XL PIC -Z(19)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MULTIPLY 10 BY L MOVE L TO XL DISPLAY XL\n"
				+ "           COMPUTE X = A * A MOVE X TO XL DISPLAY XL\n"
				+ "           IF L * 10 > 0 DISPLAY \"POS\" ELSE DISPLAY \"NEG\" END-IF\n"
				+ "           STOP RUN.\n";
		// 999999999999999999 * 10 has 19 digits, so S9(18) loses the top one: 999999999999999990.
		// 9999999999 squared is 99999999980000000001, 20 digits. L * 10 stays positive.
		String out = "   999999999999999990\n 99999999980000000001\nPOS\n";
		assertEquals(out, Programs.compileAndRun(dir, src, "-cnlz"));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** An OCCURS DYNAMIC table after another item: its elements grow as they are stored, SET of its capacity shrinks it. */
	@Test
	void anOccursDynamicTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 GRP.\n"
				+ "          03 HDR PIC X(3) VALUE \"HDR\".\n"
				+ "          03 ITM OCCURS DYNAMIC CAPACITY ITM-CNT.\n"
				+ "             05 ITM-K PIC X.\n"
				+ "             05 ITM-V PIC 9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE \"A\" TO ITM-K(1)  MOVE 5 TO ITM-V(1)  MOVE 7 TO ITM-V(3)\n"
				+ "           DISPLAY ITM-CNT \" \" ITM-K(1) ITM-V(1) ITM-V(3)\n"
				+ "           SET ITM-CNT TO 1\n"
				+ "           DISPLAY ITM-CNT \" \" HDR\n"
				+ "           STOP RUN.\n";
		// Storing ITM-V(3) makes the count 3, and element 2 is left unset. SET ITM-CNT TO 1
		// shrinks the table but leaves HDR as it was.
		assertEquals("3 A57\n1 HDR\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("3 A57\n1 HDR\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** PIC X and PIC G ANY LENGTH in an OCCURS DYNAMIC table: each element keeps its own string. */
	@Test
	void anyLengthStringsInADynamicTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 T.\n"
				+ "          03 E OCCURS DYNAMIC CAPACITY IN E-CNT.\n"
				+ "             05 E-NAME PIC X ANY LENGTH.\n"
				+ "             05 E-NUM  PIC 9(2).\n"
				+ "             05 E-G    PIC G ANY LENGTH.\n"
				+ "             05 E-N    PIC N ANY LENGTH.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE \"AA\" TO E-NAME(1)  MOVE 11 TO E-NUM(1)\n"
				+ "           MOVE \"BBB\" TO E-NAME(2) MOVE 22 TO E-NUM(2)\n"
				+ "           MOVE \"D\" TO E-G(1)      MOVE \"EE\" TO E-G(2)\n"
				+ "           MOVE \"F\" TO E-N(1)      MOVE \"GG\" TO E-N(2)\n"
				+ "           DISPLAY E-NAME(1) \"|\" E-NUM(1) \" \" E-NAME(2) \"|\" E-NUM(2)\n"
				+ "           DISPLAY E-G(1) \"|\" E-G(2) \" \" E-N(1) \"|\" E-N(2)\n"
				+ "           STOP RUN.\n";
		// Each element's ANY LENGTH items hold their own length: "AA" and "BBB", "D" and "EE".
		assertEquals("AA|11 BBB|22\nD|EE F|GG\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("AA|11 BBB|22\nD|EE F|GG\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A subscript of 0 on a PIC X ANY LENGTH table, with the array check off, goes to the spare element. */
	@Test
	void subscriptZeroOfAnAnyLengthTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 T.\n"
				+ "          03 E PIC X ANY LENGTH OCCURS 3.\n"
				+ "       01 I PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE \"AA\" TO E(1)  MOVE \"ZZ\" TO E(I)\n"
				+ "           DISPLAY E(1) \"|\" E(I)\n"
				+ "           STOP RUN.\n";
		assertEquals("AA|ZZ\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("AA|ZZ\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A PIC G ANY LENGTH item referenced by offset alone reaches its end in characters, two bytes each. */
	@Test
	void aDbcsAnyLengthItemByOffsetAloneInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G1 PIC G ANY LENGTH.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE \"abcdef\" TO G1\n"
				+ "           DISPLAY G1(2:) \"|\" FUNCTION LENGTH(G1(2:)) \"|\"\n"
				+ "                   FUNCTION LENGTH(G1)\n"
				+ "           STOP RUN.\n";
		// "abcdef" is three two-byte characters. (2:) starts at the second one, so "cdef" is 2
		// long, and G1 is 3.
		assertEquals("cdef|2|3\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("cdef|2|3\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** The count of an inner OCCURS DYNAMIC table, read with its subscript (ITM-CNT(I)), is that group's count. */
	@Test
	void theCountOfAnInnerDynamicTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TB.\n"
				+ "          03 GRP OCCURS DYNAMIC CAPACITY IN GRP-CNT.\n"
				+ "             05 ITM OCCURS DYNAMIC CAPACITY IN ITM-CNT.\n"
				+ "                07 ITM-QTY PIC 9.\n"
				+ "       01 I PIC 9 VALUE 2.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1 TO ITM-QTY(1, 2)  MOVE 1 TO ITM-QTY(2, 3)\n"
				+ "           DISPLAY ITM-CNT(1) \" \" ITM-CNT(I)\n"
				+ "           STOP RUN.\n";
		// ITM-QTY(1, 2) makes row 1's count 2, and ITM-QTY(2, 3) makes row 2's count 3.
		assertEquals("2 3\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("2 3\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** A program with an ENTRY compiles; a CALL of the program and of its entry run the right code. */
	@Test
	void aProgramWithAnEntryInEachRuntime() throws Exception {
		String entp = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ENTP%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W-CNT PIC 9(3) VALUE 0.\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L-VAL PIC 9(3).\n"
				+ "       PROCEDURE DIVISION USING L-VAL.\n"
				+ "       MAIN-PARA.\n"
				+ "           ADD L-VAL TO W-CNT\n"
				+ "           DISPLAY \"MAIN \" W-CNT\n"
				+ "           GOBACK.\n"
				+ "       ENTRY \"ENTQ%1$d\" USING L-VAL.\n"
				+ "           ADD 100 TO W-CNT\n"
				+ "           DISPLAY \"ENTRY \" W-CNT\n"
				+ "           GOBACK.\n";
		String entc = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ENTC%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 V PIC 9(3) VALUE 5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"ENTP%1$d\" USING V\n"
				+ "           CALL \"ENTQ%1$d\" USING V\n"
				+ "           CALL \"ENTP%1$d\" USING V\n"
				+ "           STOP RUN.\n";
		String[][] options = { {}, { "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("e" + i));
			// The code prefix lets CALL find ENTP and its entry ENTQ in this runtime's directory.
			Programs.install("code_prefix", d.toString());
			Programs.compile(d, new String[] { "ENTP" + i, "ENTC" + i }, options[i], true, String.format(entp, i),
					String.format(entc, i));
			// The program and its ENTRY share W-CNT: 0 + 5 = 5, then + 100 = 105, then + 5 = 110.
			assertEquals("MAIN 5\nENTRY 105\nMAIN 110\n",
					Programs.run(com.veltera.rts.Factory.getLoader().loadClass("ENTC" + i)), String.join(" ", options[i]));
		}
	}

	/** -cp -xms: intrinsic functions, a SPECIAL-NAMES CLASS and POINTER VALUE NULL reach the rts_n classes. */
	@Test
	void functionsClassesAndNullPointersForRtsN() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES.\n"
				+ "           CLASS VOWEL IS \"A\" \"E\" \"I\" \"O\" \"U\".\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 PTR  USAGE POINTER VALUE NULL.\n"
				+ "       01 L    PIC X VALUE \"E\".\n"
				+ "       01 N    PIC X(5) VALUE \"abc\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           IF L IS VOWEL DISPLAY \"VOWEL\" END-IF\n"
				+ "           DISPLAY FUNCTION UPPER-CASE(N)\n"
				+ "           STOP RUN.\n";
		// "E" is in VOWEL. N is X(5), so "abc" comes back as "ABC" and two spaces.
		assertEquals("VOWEL\nABC  \n", Programs.compileAndRun(dir, src, "-cp", "-xms"));
		Path plain = Files.createDirectory(dir.resolve("plain"));
		assertEquals("VOWEL\nABC  \n", Programs.compileAndRun(plain, src));
	}

	/** INTEGER, INTEGER-PART and REM of a floating value (SQRT, COMP-2) keep their value in an expression. */
	@Test
	void integerAndRemOfAFloatingValueInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 C2 COMP-2 VALUE 7.75.\n"
				+ "       01 D  PIC Z9.99.\n"
				+ "       01 E  PIC Z9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           COMPUTE D = FUNCTION INTEGER(FUNCTION SQRT(50)) + 1\n"
				+ "           COMPUTE E = FUNCTION INTEGER-PART(C2) + FUNCTION REM(C2, 2)\n"
				+ "           IF FUNCTION INTEGER(FUNCTION SQRT(50)) = 7 DISPLAY D E.\n"
				+ "           STOP RUN.\n";
		// SQRT(50) is about 7.07, whose INTEGER is 7, plus 1 gives 8. INTEGER-PART(7.75) is 7, and
		// REM(7.75, 2) is 1.75, together 8.75.
		assertEquals(" 8.00 8.75\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(" 8.00 8.75\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** DIVIDE ... REMAINDER takes the quotient as an edited or P receiver holds it, with its sign. */
	@Test
	void divideRemainderOfAnEditedOrPQuotientInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 EQ PIC -ZZ9.\n"
				+ "       01 EF PIC ZZ9.99.\n"
				+ "       01 PQ PIC 9(3)PP.\n"
				+ "       01 R  PIC S9(3)V99.\n"
				+ "       01 X  PIC -99.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           DIVIDE 22 BY 7 GIVING EQ REMAINDER R MOVE R TO X DISPLAY X\n"
				+ "           DIVIDE -22.5 BY 7 GIVING EF ROUNDED REMAINDER R\n"
				+ "           MOVE R TO X DISPLAY X\n"
				+ "           DIVIDE 3 INTO 12345 GIVING PQ REMAINDER R\n"
				+ "           MOVE R TO X DISPLAY X\n"
				+ "           STOP RUN.\n";
		// 22 / 7 gives EQ 3 and a remainder of 22 - 21 = 1. -22.5 / 7 is held as -3.21, so the
		// remainder is -22.5 + 22.47 = -0.03. 12345 / 3 = 4115 is held by 9(3)PP as 4100, so the
		// remainder is 12345 - 12300 = 45.
		String out = " 01.00\n-00.03\n 45.00\n";
		assertEquals(out, Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(out, Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** DIVIDE GIVING a native int with an item REMAINDER and SIZE ERROR clauses compiles (the condition was never opened). */
	@Test
	void divideGivingANativeIntWithSizeErrorClauses() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 Q USAGE OBJECT REFERENCE \"int\" PIC 9(3).\n"
				+ "       01 A PIC 9(3) VALUE 17.\n"
				+ "       01 R PIC 9(3) VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DIVIDE A BY 5 GIVING Q REMAINDER R\n"
				+ "               ON SIZE ERROR DISPLAY \"ERR\"\n"
				+ "               NOT ON SIZE ERROR DISPLAY \"OK\"\n"
				+ "           END-DIVIDE\n"
				+ "           DISPLAY Q \" \" R\n"
				+ "           STOP RUN.\n";
		// 17 / 5 gives Q = 3 and R = 2, with no size error.
		assertEquals("OK\n3 2\n", Programs.compileAndRun(dir, src));
	}

	/** ADD A B ROUNDED, with neither TO nor GIVING, lets the next statement start (it began at ROUNDED). */
	@Test
	void addRoundedWithoutToOrGiving() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A PIC 9V9 VALUE 1.5.\n"
				+ "       01 B PIC 9 VALUE 2.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD A B ROUNDED\n"
				+ "           DISPLAY B\n"
				+ "           STOP RUN.\n";
		// A is added to B: 1.5 + 2 = 3.5, rounded to 4 in PIC 9.
		assertEquals("4\n", Programs.compileAndRun(dir, src));
	}

	/** A GO TO without a label in the declaratives, set by ALTER, compiles (the compiler stopped on its empty label list). */
	@Test
	void anAlteredGoToWithoutALabelInTheDeclaratives() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F ASSIGN TO \"gto.dat\".\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD F.\n"
				+ "       01 F-REC PIC X(10).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       DECLARATIVES.\n"
				+ "       D-ERR SECTION.\n"
				+ "           USE AFTER ERROR PROCEDURE ON F.\n"
				+ "       D-START.\n"
				+ "           ALTER D-PARA TO PROCEED TO D-NEXT.\n"
				+ "       D-PARA.\n"
				+ "           GO TO.\n"
				+ "       D-NEXT.\n"
				+ "           DISPLAY \"D\".\n"
				+ "       END DECLARATIVES.\n"
				+ "       MAIN SECTION.\n"
				+ "       M-PARA.\n"
				+ "           DISPLAY \"M\".\n"
				+ "           STOP RUN.\n";
		Programs.compile(dir, new String[] { "hello" }, new String[0], false, src);
		// F is never opened, so no error brings in the declaratives, and only M prints.
		assertEquals("M\n", Programs.run(dir, "HELLO"));
	}

	/** A power with a negative exponent, literal or in an item, keeps its fraction. */
	@Test
	void aNegativePowerInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N  PIC S9 VALUE -2.\n"
				+ "       01 D  PIC 9.99.\n"
				+ "       01 E  PIC 9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           COMPUTE D = 2 ** -2  COMPUTE E = 2 ** N\n"
				+ "           DISPLAY D \" \" E\n"
				+ "           STOP RUN.\n";
		// 2 ** -2 = 0.25, both with a literal and with N = -2.
		assertEquals("0.25 0.25\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("0.25 0.25\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** FUNCTION SUM and MAX of TV(ALL) take every element of the table. */
	@Test
	void sumAndMaxOfAWholeTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TB.\n"
				+ "          05 TV PIC S9V9 OCCURS 3.\n"
				+ "       01 D  PIC -9.9.\n"
				+ "       01 E  PIC -9.9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1.5 TO TV(1)  MOVE -2.5 TO TV(2)  MOVE 4 TO TV(3)\n"
				+ "           COMPUTE D = FUNCTION SUM(TV(ALL))\n"
				+ "           COMPUTE E = FUNCTION MAX(TV(ALL))\n"
				+ "           DISPLAY D E\n"
				+ "           STOP RUN.\n";
		// 1.5 - 2.5 + 4 = 3.0, and the largest is 4.0. -9.9 shows a space for a positive sign.
		assertEquals(" 3.0 4.0\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals(" 3.0 4.0\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** Compiles the source with -g as Pcc does (javac, then the SMAP step on the class) into dir. */
	private void compileWithSmap(String name, String source) throws Exception {
		// With -g the classes carry line numbers, which the SMAP step maps to COBOL lines.
		Programs.compile(dir, new String[] { name }, new String[] { "-g" }, true, source);
		for (File java : dir.toFile().listFiles((d, n) -> n.endsWith(".java"))) {
			String p = java.getPath();
			// The path without ".java" (5 characters) names the source whose class gets its SMAP.
			new SMAPGenerator(p.substring(0, p.length() - 5));
		}
	}

	/** A CALL of a missing program: the error names the COBOL program, paragraph and line, past the Java frames. */
	@Test
	void aRuntimeErrorNamesItsCobolLocation() throws Exception {
		// the runtime's loader finds the program's class (veltera.code_prefix), as a start finds it on its class path
		Programs.install("code_prefix", dir.toString());
		compileWithSmap("callmiss", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALLMISS.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           CALL \"NOSUCHPG\"\n"
				+ "           STOP RUN.\n");
		// The program runs in this JVM, not from a start. It goes on the runtime's active calls
		// first, as a started program is.
		VelteraCall program = (VelteraCall) com.veltera.rts.Factory.getLoader().loadClass("CALLMISS").getConstructor()
				.newInstance();
		com.veltera.rts.Factory.activeCallsPush(program, new Object[0]);
		Throwable error = assertThrows(Throwable.class, () -> program.call(null));
		StringWriter trace = new StringWriter();
		// LayoutExceptionCobol prints the error with the COBOL program, paragraph and source line
		// added.
		new LayoutExceptionCobol(error).printStackTrace(new PrintWriter(trace, true));
		assertTrue(trace.toString().matches("(?s).*in program CALLMISS, paragraph MAIN_PARA \\([^)]*callmiss.cbl:5\\).*"),
				trace.toString());
	}

	/** The COBOL lines whose SMAP line carries code in the class: the lines coverage reports. */
	private TreeSet<Integer> linesWithCode(String className) throws Exception {
		byte[] bytes = Files.readAllBytes(dir.resolve(className + ".class"));
		// The SMAP is read from the class bytes, where compileWithSmap's SMAPGenerator put it.
		SMAPReader smap = new SMAPReader(new java.io.ByteArrayInputStream(bytes));
		TreeSet<Integer> lines = new TreeSet<Integer>();
		// Flags 0 keep the debug attributes. SKIP_DEBUG would drop the line numbers this visitor
		// collects.
		new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
			public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
				return new MethodVisitor(Opcodes.ASM9) {
					public void visitLineNumber(int line, Label start) {
						// A Java line with no COBOL line in the SMAP gives null and is skipped.
						SMAPReader.CobolInfo ci = smap.getLineInfo(line, true);
						if (ci != null) {
							lines.add(ci.line);
						}
					}
				};
			}
		}, 0);
		return lines;
	}

	/** With -g, PERFORM VARYING and PERFORM n TIMES (after an empty statement) have code on their SMAP lines. */
	@Test
	void performVaryingAndTimesHaveCodeOnTheirLines() throws Exception {
		Programs.install();
		compileWithSmap("cov2", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. COV2.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 I        PIC 9(3) VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           PERFORM VARYING I FROM 1 BY 1 UNTIL I > 3\n"
				+ "              CONTINUE\n"
				+ "           END-PERFORM.\n"
				+ "           PERFORM 2 TIMES\n"
				+ "              DISPLAY \"TWICE\"\n"
				+ "           END-PERFORM.\n"
				+ "           STOP RUN.\n");
		assertEquals(List.of(8, 11, 12, 14), new ArrayList<Integer>(linesWithCode("COV2")));
	}

	/** -efd: the dictionary's record is one root field holding its fields, with the type names the readers know. */
	@Test
	void theEfdDictionaryIsReadByItsReaders() throws Exception {
		Programs.install();
		Programs.compile(dir, new String[] { "idx" }, new String[] { "-efd" }, true, ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. IDX.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT CUST ASSIGN TO \"cust\" ORGANIZATION INDEXED\n"
				+ "               RECORD KEY CUST-ID.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD CUST.\n"
				+ "       01 CUST-REC.\n"
				+ "          05 CUST-ID    PIC 9(5).\n"
				+ "          05 CUST-NAME  PIC X(20).\n"
				+ "          05 CUST-AMT   PIC S9(5)V99 COMP-3 OCCURS 2.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           STOP RUN.\n");
		// the runtime's reader: one root field (the record), one key
		EFDHelper efd = new EFDHelper(dir.resolve("cust.xml").toString());
		assertEquals(1, efd.getKeyCount());
		assertNotNull(efd.getVarHelper());
		String xml = Files.readString(dir.resolve("cust.xml"));
		// 33 = CUST-ID 5 + CUST-NAME 20 + 2 * 4. S9(5)V99 COMP-3 has 7 digits with scale 2, in 4
		// bytes.
		for (String expected : new String[] { "<field name='CUST_REC' offset='0' size='33' hidden='true'>",
				"type='NumUnsigned' digits='5' scale='0'/>", "type='Alphanum'/>", "<occurs number='2' size='4'>",
				"type='PackedSigned' digits='7' scale='2'/>" }) {
			assertTrue(xml.contains(expected), xml);
		}
		assertTrue(!xml.contains("key='") && !xml.contains("signed='"), xml);
		// easydb's reader (EdbiIs, c$parseefd) takes every attribute and type: the record's fields, the table's twice
		com.veltera.easydb.EdbiIs edbi = new com.veltera.easydb.EdbiIs();
		com.veltera.easydb.Table table = new com.veltera.easydb.Table(edbi,
				new com.veltera.easydb.XmlDocument(edbi, dir.resolve("cust.xml").toString(), "", true, 0));
		assertEquals(4, table.getField().getItemNum());
	}

	/** The remote client finds a copy book through the user's -ce= before it sends the sources. */
	@Test
	void theRemoteClientLooksCopyBooksUpWithTheUsersOptions() throws Exception {
		Programs.install();
		Path src = Files.writeString(dir.resolve("hello.cbl"), ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       COPY WSCONST.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           STOP RUN.\n");
		Files.writeString(dir.resolve("WSCONST.cpy"), "       01 K PIC 9 VALUE 1.\n");
		Client client = new Client("localhost", 1);
		client.setSourceFiles(new String[] { src.toString() });
		client.setPreprocessorNames(new String[] { "NONE" });
		// -ce=cpy is the copy book extension, so COPY WSCONST can match WSCONST.cpy in the -sp=
		// directory.
		client.setOptionList(new OptionList(new String[] { "-ce=cpy", "-sp=" + dir }));
		// the files this connection sent, as connect() starts them
		java.lang.reflect.Field f = Client.class.getDeclaredField("filesAlreadySent");
		// The private set is replaced by one the test holds, so the files collected can be read
		// after compile fails.
		f.setAccessible(true);
		java.util.Set<?> sent = new java.util.HashSet<Object>();
		f.set(client, sent);
		// not connected: the sources and copy books were collected, the call fails
		assertThrows(NotConnectedException.class, client::compile);
		assertTrue(sent.contains(dir.resolve("WSCONST.cpy").toFile()), sent.toString());
	}

	/** FUNCTION MEAN of CEL(I, ALL) takes the row's elements, not one element cached at the same slot. */
	@Test
	void aFunctionOfARowOfATwoLevelTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TB.\n"
				+ "          05 RW OCCURS 2.\n"
				+ "             10 CEL PIC 9 OCCURS 2.\n"
				+ "       01 I  PIC 9 VALUE 2.\n"
				+ "       01 D  PIC 9.9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1 TO CEL(1, 1)  MOVE 2 TO CEL(1, 2)\n"
				+ "           MOVE 4 TO CEL(2, 1)  MOVE 7 TO CEL(2, 2)\n"
				+ "           COMPUTE D = FUNCTION MEAN(CEL(I, ALL))\n"
				+ "           DISPLAY D\n"
				+ "           STOP RUN.\n";
		// I = 2 takes row 2: (4 + 7) / 2 = 5.5.
		assertEquals("5.5\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("5.5\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** With -cnlz, DISPLAY of a numeric item with decimals shows all its digits, of a function its value. */
	@Test
	void displayWithCnlzKeepsTheDecimalsInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A  PIC 9(5)V99 VALUE 123.45.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           DISPLAY A\n"
				+ "           DISPLAY FUNCTION LENGTH(A)\n"
				+ "           STOP RUN.\n";
		// 123.45 in 9(5)V99 is all seven digits, 0012345. LENGTH of A is 7.
		assertEquals("0012345\n7\n", Programs.compileAndRun(dir, src, "-cnlz"));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("0012345\n7\n", Programs.compileAndRun(n, src, "-cnlz", "-cp", "-xms"));
	}

	/** FUNCTION SUM/MAX(T(ALL)) over OCCURS DEPENDING ON take only the occurrences up to the count. */
	@Test
	void allOverAnOccursDependingOnTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 CNT PIC 9 VALUE 3.\n"
				+ "       01 TB.\n"
				+ "          05 AMT PIC 99 OCCURS 1 TO 3 DEPENDING ON CNT.\n"
				+ "       01 D  PIC 99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1 TO AMT(1) MOVE 2 TO AMT(2) MOVE 90 TO AMT(3)\n"
				+ "           MOVE 2 TO CNT\n"
				+ "           COMPUTE D = FUNCTION SUM(AMT(ALL)) DISPLAY D\n"
				+ "           COMPUTE D = FUNCTION MAX(AMT(ALL)) DISPLAY D\n"
				+ "           STOP RUN.\n";
		// With CNT set to 2, AMT(3) = 90 is left out: the sum is 1 + 2 = 3 and the max is 2.
		assertEquals("03\n02\n", Programs.compileAndRun(dir, src, "-cnlz"));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("03\n02\n", Programs.compileAndRun(n, src, "-cnlz", "-cp", "-xms"));
	}

	/** A comma (and a space) between the values of a level 88 separates them. */
	@Test
	void commasBetweenTheValuesOfALevel88InEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 T PIC 99 VALUE 30.\n"
				+ "          88 V1 VALUES 1, 30, 35.\n"
				+ "          88 V3 VALUES 31 THRU 40, 30.\n"
				+ "       01 TB PIC 9 OCCURS 3 VALUES 1, 2, 3.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           IF V1 AND V3 DISPLAY \"BOTH\" END-IF\n"
				+ "           STOP RUN.\n";
		// 30 is in V1's list (1, 30, 35) and in V3's (31 THRU 40, 30).
		assertEquals("BOTH\n", Programs.compileAndRun(dir, src, "-cnlz"));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("BOTH\n", Programs.compileAndRun(n, src, "-cnlz", "-cp", "-xms"));
	}

	/** A nested IF without END-IF ends at the outer IF's OTHERWISE (a missing END-IF was reported). */
	@Test
	void aNestedIfEndsAtTheOuterOtherwise() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A PIC 9 VALUE 2.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           IF A > 0\n"
				+ "              IF A = 1 DISPLAY \"ONE\" OTHERWISE DISPLAY \"NOT ONE\"\n"
				+ "           OTHERWISE\n"
				+ "              DISPLAY \"ZERO\".\n"
				+ "           STOP RUN.\n";
		// A = 2, so the outer IF holds and the inner one takes its OTHERWISE. The outer OTHERWISE
		// is not run.
		assertEquals("NOT ONE\n", Programs.compileAndRun(dir, src));
	}

	/** ON SIZE ERROR followed by NOT ON OVERFLOW leaves that phrase to the STRING (its NOT ON was lost). */
	@Test
	void onSizeErrorBeforeNotOnOverflow() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9 VALUE 9.\n"
				+ "       01 S PIC X(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           STRING \"ABCDEF\" DELIMITED SIZE INTO S\n"
				+ "              ON OVERFLOW ADD 1 TO N ON SIZE ERROR DISPLAY \"SIZE\"\n"
				+ "              NOT ON OVERFLOW DISPLAY \"FITS\"\n"
				+ "           END-STRING\n"
				+ "           DISPLAY S \" \" N\n"
				+ "           STOP RUN.\n";
		// "ABCDEF" overflows S, which keeps "ABCD", so ADD 1 TO N runs. 9 + 1 does not fit PIC 9,
		// so the ADD's size error shows SIZE and N stays 9. NOT ON OVERFLOW belongs to the STRING,
		// which overflowed.
		assertEquals("SIZE\nABCD 9\n", Programs.compileAndRun(dir, src));
	}

	/** INQUIRE of a handle's OBJECT followed by another item inquires that one too (it was dropped; with -dx its block stayed open). */
	@Test
	void inquireOfAnObjectThenOfAWindowWithDx() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 H      HANDLE.\n"
				+ "       01 WIN-H  HANDLE OF WINDOW.\n"
				+ "       01 OBJ    OBJECT REFERENCE\n"
				+ "              \"com.veltera.gui.server.CobolGUIJavaBean\".\n"
				+ "       01 T      PIC X(20).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           INQUIRE H OBJECT IN OBJ WIN-H TITLE IN T.\n"
				+ "           STOP RUN.\n";
		List<String> javas = Programs.compile(dir, new String[] { "hello" }, new String[] { "-dx" }, true, src);
		// compile returns the paths of the Java sources it wrote; the first is HELLO's.
		assertTrue(Files.readString(Path.of(javas.get(0))).contains(".inquireWindow(WIN_H).getTitle(T)"));
	}

	/** MODIFY of a window: MULTILINE after NOT MOVEABLE is set, and a later target gets its event procedure (it was unset, and -1). */
	@Test
	void modifyOfWindowsWithNotAndASecondTarget() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 WIN-H  HANDLE OF WINDOW.\n"
				+ "       01 WIN2-H HANDLE OF WINDOW.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN.\n"
				+ "           MODIFY WIN-H NOT MOVEABLE MULTILINE.\n"
				+ "           MODIFY WIN-H AT LINE 3 WIN2-H EVENT PROCEDURE EVT.\n"
				+ "           STOP RUN.\n"
				+ "       EVT.\n"
				+ "           EXIT.\n";
		String java = Files.readString(Path.of(Programs.compile(dir, new String[] { "hello" }, new String[0], true, src).get(0)));
		assertTrue(java.contains(".unsetStyle(\"MOVEABLE\").setStyle(\"MULTILINE\")"), java);
		// WIN2-H, the second target of the MODIFY, gets EVT as its event procedure.
		assertTrue(java.contains(".modifyEventProc(HELLO.this, 2, 2, null)"), java);
	}

	/** SET of an inner dynamic table's count sets it at the subscripts written (it set every occurrence's), to a literal or an item's value. */
	@Test
	void settingTheCountOfAnInnerDynamicTableInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TB.\n"
				+ "          03 GRP OCCURS DYNAMIC CAPACITY IN GRP-CNT.\n"
				+ "             05 ITM OCCURS DYNAMIC CAPACITY IN ITM-CNT.\n"
				+ "                07 ITM-QTY PIC 9.\n"
				+ "       01 I PIC 9 VALUE 2.\n"
				+ "       01 K PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1 TO ITM-QTY(1, 1) ITM-QTY(1, 2)\n"
				+ "           MOVE 1 TO ITM-QTY(2, 1) ITM-QTY(2, 2) ITM-QTY(2, 3)\n"
				+ "           SET ITM-CNT(I) TO 1  DISPLAY ITM-CNT(1) \" \" ITM-CNT(I)\n"
				+ "           SET ITM-CNT(1) TO K  DISPLAY ITM-CNT(1) \" \" ITM-CNT(I)\n"
				+ "           STOP RUN.\n";
		assertEquals("2 1\n0 1\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("2 1\n0 1\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/** With veltera.array_check on, FUNCTION SUM(T(ALL)) takes the table (the 0 that stands for ALL failed the bound check). */
	@Test
	void allWithTheArrayCheckOnInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TB.\n"
				+ "          03 T PIC 9 OCCURS 3 VALUE 2.\n"
				+ "       01 G.\n"
				+ "          03 R OCCURS 2.\n"
				+ "             05 S PIC 9 OCCURS 3 VALUE 1.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           DISPLAY FUNCTION SUM(T(ALL)) \" \" FUNCTION SUM(S(2, ALL))\n"
				+ "           STOP RUN.\n";
		// arrayCheck is a static field of each runtime's CobolVar. Setting both turns the check on
		// for every program this JVM runs.
		java.lang.reflect.Field t = com.veltera.types.CobolVar.class.getDeclaredField("arrayCheck");
		java.lang.reflect.Field tn = com.veltera.types_n.CobolVar.class.getDeclaredField("arrayCheck");
		t.setAccessible(true);
		tn.setAccessible(true);
		int was = t.getInt(null), wasN = tn.getInt(null);
		t.setInt(null, 1);
		tn.setInt(null, 1);
		try {
			// Three 2s sum to 6, and row 2 of S has three 1s, which sum to 3.
			assertEquals("6 3\n", Programs.compileAndRun(dir, src));
			Path n = Files.createDirectory(dir.resolve("n"));
			assertEquals("6 3\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
		} finally {
			// The previous values come back even when an assertion fails, so later tests keep
			// their setting.
			t.setInt(null, was);
			tn.setInt(null, wasN);
		}
	}

	/**
	 * A nested program reads and writes its container's FD ... IS GLOBAL file (#51/#53 Missing FD, Missing SELECT); also
	 * with -big (the file and its status item were not found). Its own FS and RK do not take the place of the container's
	 * FILE STATUS and RECORD KEY items (its own were set and used).
	 */
	@Test
	void aGlobalFileUsedByANestedProgramInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F ASSIGN TO\n"
				+ "              \"%2$s\"\n"
				+ "              ORGANIZATION INDEXED ACCESS DYNAMIC\n"
				+ "              RECORD KEY RK FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD F IS GLOBAL.\n"
				+ "       01 REC.\n"
				+ "          05 RK PIC X(4).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"WR%1$d\"  CLOSE F  OPEN INPUT F\n"
				+ "           MOVE \"ONE\" TO RK  CALL \"RDX%1$d\"  DISPLAY REC FS\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. WR%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT F  MOVE \"ONE\" TO REC  WRITE REC\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM WR%1$d.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RDX%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX VALUE \"ZZ\".\n"
				+ "       01 RK PIC X(4) VALUE \"TWO\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           START F INVALID KEY DISPLAY \"INV \" FS END-START\n"
				+ "           READ F INVALID KEY DISPLAY \"INV \" FS END-READ\n"
				+ "           READ F NEXT AT END DISPLAY \"END \" FS END-READ\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM RDX%1$d.\n"
				+ "       END PROGRAM HELLO.\n";
		String[][] options = { {}, { "-cp", "-xms" }, { "-big" }, { "-big", "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("f" + i));
			// RDX's START and READ use the container's RK "ONE", so neither is invalid. READ NEXT
			// then hits the end. RDX displays its own FS, still ZZ, while the container's FS gets
			// 10.
			assertEquals("END ZZ\nONE 10\n", Programs.compileAndRun(d, String.format(src, i, d.resolve("f.dat")), options[i]),
					String.join(" ", options[i]));
		}
	}

	/**
	 * A nested program's WRITE, READ and REWRITE of its container's FD ... IS GLOBAL RECORD VARYING DEPENDING ON LN file
	 * take and set the container's LN, not the nested program's own LN (7 bytes were written, the read length went into
	 * its own LN, the REWRITE failed with error 143).
	 */
	@Test
	void aGlobalVaryingFileUsedByANestedProgramWithItsOwnDependingItem() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F\n"
				+ "           ASSIGN TO \"%2$s\".\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD F IS GLOBAL RECORD VARYING 1 TO 20 DEPENDING ON LN.\n"
				+ "       01 REC PIC X(20).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 LN PIC 99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT F  MOVE 3 TO LN  CALL \"IO%1$d\"  CLOSE F\n"
				+ "           OPEN I-O F  MOVE 0 TO LN  CALL \"IO%1$d\"  DISPLAY LN REC\n"
				+ "           MOVE \"XYZ\" TO REC  CALL \"IO%1$d\"  CLOSE F\n"
				+ "           OPEN INPUT F  READ F  DISPLAY LN REC\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. IO%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 LN PIC 99 VALUE 7.\n"
				+ "       01 N PIC 9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO N\n"
				+ "           EVALUATE N WHEN 1 MOVE \"ABCDEFGHIJ\" TO REC  WRITE REC\n"
				+ "           WHEN 2 MOVE SPACES TO REC  READ F  WHEN 3 REWRITE REC\n"
				+ "           END-EVALUATE  GOBACK.\n"
				+ "       END PROGRAM IO%1$d.\n"
				+ "       END PROGRAM HELLO.\n";
		String[][] options = { {}, { "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("v" + i));
			// LN is 3, so "ABC" of "ABCDEFGHIJ" is written, read back and rewritten as "XYZ". The
			// trailing spaces of REC X(20) are removed before the comparison.
			assertEquals("3ABC\n3XYZ\n", Programs.compileAndRun(d, String.format(src, i, d.resolve("v.dat")), options[i]).replaceAll(" +\n", "\n"),
					String.join(" ", options[i]));
		}
	}

	/**
	 * A nested program of a program called again as IS INITIAL starts afresh with the new container (it kept the old
	 * one's GLOBAL items), one of another container or a non-COMMON sibling once called is not the one called (the
	 * first one found by its name was called).
	 */
	@Test
	void nestedProgramsCachedForAnotherContainerInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"MID%1$d\"  CALL \"MID%1$d\"\n"
				+ "           CALL \"PA%1$d\"  CALL \"PB%1$d\"\n"
				+ "           CALL \"B%1$d\"  CALL \"A%1$d\"\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. MID%1$d IS INITIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G PIC 9 VALUE 0 GLOBAL.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO G  CALL \"INN%1$d\"  GOBACK.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INN%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO N G  DISPLAY N G  GOBACK.\n"
				+ "       END PROGRAM INN%1$d.\n"
				+ "       END PROGRAM MID%1$d.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. PA%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"U%1$d\"  GOBACK.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. U%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"PA-U\"  GOBACK.\n"
				+ "       END PROGRAM U%1$d.\n"
				+ "       END PROGRAM PA%1$d.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. PB%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"U%1$d\"  GOBACK.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. U%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"PB-U\"  GOBACK.\n"
				+ "       END PROGRAM U%1$d.\n"
				+ "       END PROGRAM PB%1$d.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. A%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"B%1$d\" ON EXCEPTION DISPLAY \"NO B\" END-CALL\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM A%1$d.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. B%1$d.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"B\"  GOBACK.\n"
				+ "       END PROGRAM B%1$d.\n"
				+ "       END PROGRAM HELLO.\n";
		String[][] options = { {}, { "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("c" + i));
			// MID starts afresh on each call, and so does INN: G 1 + 1 = 2 and N = 1, shown as
			// "12" both times. PA and PB each call their own U. A's CALL of the non-COMMON sibling
			// B takes ON EXCEPTION.
			assertEquals("12\n12\nPA-U\nPB-U\nB\nNO B\n", Programs.compileAndRun(d, String.format(src, i), options[i]),
					String.join(" ", options[i]));
		}
	}

	/**
	 * Nested programs of one name in two containers called in turn each keep their WORKING-STORAGE until they or their
	 * container are CANCELed (each started afresh: one was cached per name, and CANCEL took the one cached).
	 */
	@Test
	void nestedProgramsOfOneNameKeepTheirStateInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"PA%1$d\"  CALL \"PB%1$d\"  CALL \"PA%1$d\"  CALL \"PB%1$d\"\n"
				+ "           CALL \"PA%1$d\"  CALL \"PB%1$d\"\n"
				+ "           CANCEL \"PA%1$d\"  CALL \"PA%1$d\"  CALL \"PB%1$d\"\n"
				+ "           STOP RUN.\n"
				+ "%2$s%3$s"
				+ "       END PROGRAM HELLO.\n";
		String cont = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. P%2$s%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 K PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO K  IF K = 3 AND \"%2$s\" = \"A\" CANCEL \"U%1$d\" END-IF\n"
				+ "           CALL \"U%1$d\"  GOBACK.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. U%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO N  DISPLAY \"%2$s\" N  GOBACK.\n"
				+ "       END PROGRAM U%1$d.\n"
				+ "       END PROGRAM P%2$s%1$d.\n";
		String[][] options = { {}, { "-cp", "-xms" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("s" + i));
			String prog = String.format(src, i, String.format(cont, i, "A"), String.format(cont, i, "B"));
			// Each container's U counts on its own. On PA's third call (K = 3) PA cancels its U,
			// which shows A1 again. CANCEL "PA" starts PA and its U afresh, while PB's U goes on
			// to 4.
			assertEquals("A1\nB1\nA2\nB2\nA1\nB3\nA1\nB4\n", Programs.compileAndRun(d, prog, options[i]), String.join(" ", options[i]));
		}
	}

	/** ALL followed by a subscript, V(ALL 2) and V(ALL J), keeps both (ALL was taken as ALL literal and dropped). */
	@Test
	void allBeforeAnotherSubscriptInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G.\n"
				+ "          03 R OCCURS 2.\n"
				+ "             05 S PIC 9 OCCURS 3.\n"
				+ "       01 J PIC 9 VALUE 3.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           MOVE 1 TO S(1 2) MOVE 2 TO S(2 2)\n"
				+ "           MOVE 3 TO S(1 3) MOVE 4 TO S(2 3)\n"
				+ "           DISPLAY FUNCTION SUM(S(ALL 2)) \" \" FUNCTION SUM(S(ALL J))\n"
				+ "           STOP RUN.\n";
		// S(ALL 2) is S(1 2) + S(2 2) = 1 + 2 = 3. S(ALL J) with J = 3 is 3 + 4 = 7.
		assertEquals("3 7\n", Programs.compileAndRun(dir, src));
		Path n = Files.createDirectory(dir.resolve("n"));
		assertEquals("3 7\n", Programs.compileAndRun(n, src, "-cp", "-xms"));
	}

	/**
	 * FUNCTION SUM(T(ALL)) and SEARCH ALL of a GLOBAL table with OCCURS DEPENDING ON, in a program nested in one with
	 * an item of the count's name, count to the GLOBAL count (they took the middle program's) and see its INDEXED BY
	 * index (#35 Undefined data item); also with -big.
	 */
	@Test
	void aGlobalDependingTableFromANestedProgramInEachRuntime() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 CNT PIC 9 VALUE 3 GLOBAL.\n"
				+ "       01 TB GLOBAL.\n"
				+ "          05 AMT PIC 9 OCCURS 1 TO 5 DEPENDING ON CNT\n"
				+ "                 ASCENDING KEY AMT INDEXED BY IX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 5 TO CNT  MOVE 1 TO AMT(1)  MOVE 2 TO AMT(2)\n"
				+ "           MOVE 3 TO AMT(3)  MOVE 8 TO AMT(4) AMT(5)  MOVE 3 TO CNT\n"
				+ "           CALL \"MID%1$d\"\n"
				+ "           STOP RUN.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. MID%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 CNT PIC 9 VALUE 5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"INN%1$d\"  GOBACK.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INN%1$d.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E PIC 9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE E = FUNCTION SUM(AMT(ALL))  DISPLAY E\n"
				+ "           SEARCH ALL AMT AT END DISPLAY \"NO 8\"\n"
				+ "              WHEN AMT(IX) = 8 DISPLAY \"8\" END-SEARCH\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM INN%1$d.\n"
				+ "       END PROGRAM MID%1$d.\n"
				+ "       END PROGRAM HELLO.\n";
		String[][] options = { {}, { "-cp", "-xms" }, { "-big" } };
		for (int i = 0; i < options.length; i++) {
			Path d = Files.createDirectory(dir.resolve("d" + i));
			// The GLOBAL CNT is 3, so the sum is 1 + 2 + 3 = 6. SEARCH ALL looks only at those
			// three, which hold no 8.
			assertEquals("6\nNO 8\n", Programs.compileAndRun(d, String.format(src, i), options[i]),
					String.join(" ", options[i]));
		}
	}

	/** INITIALIZE with a category and VALUE without TO compiles (the token after the category was skipped). */
	@Test
	void initializeCategoryValueWithoutTo() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G.\n"
				+ "          05 A PIC X(3) VALUE \"ABC\".\n"
				+ "          05 N PIC 9(2) VALUE 12.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"XYZ\" TO A  MOVE 99 TO N\n"
				+ "           INITIALIZE G ALPHANUMERIC VALUE\n"
				+ "           DISPLAY A \" \" N\n"
				+ "           STOP RUN.\n";
		// ALPHANUMERIC VALUE sets only A back to its VALUE "ABC". The numeric N keeps 99.
		assertEquals("ABC 99\n", Programs.compileAndRun(dir, src));
	}

	/** Subtracting a negated native item gives a compilable subtraction (it gave I--J, a decrement). */
	@Test
	void nativeSubtractionOfANegatedItem() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 I PIC 9(4) COMP-5 VALUE 3.\n"
				+ "       01 J PIC S9(4) COMP-5 VALUE -1.\n"
				+ "       01 N PIC S9(4) COMP-5 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE N = I - -J\n"
				+ "           DISPLAY N\n"
				+ "           STOP RUN.\n";
		// I - -J = 3 - 1 = 2.
		assertEquals("2\n", Programs.compileAndRun(dir, src));
	}

	/** EXEC SQL GET DIAGNOSTICS is skipped to END-EXEC (its second word was refused as an unexpected token). */
	@Test
	void sqlGetDiagnosticsIsSkipped() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC S9(9) COMP-5 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           EXEC SQL GET DIAGNOSTICS :N = ROW_COUNT END-EXEC\n"
				+ "           DISPLAY \"OK\"\n"
				+ "           STOP RUN.\n";
		assertEquals("OK\n", Programs.compileAndRun(dir, src));
	}
}
