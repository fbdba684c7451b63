package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A compiled program calls a library routine that stands only in the other runtime's package: a -cp -xms program the
 * routines of com.veltera.lib, a default-runtime program those of com.veltera.lib_n.
 */
class OtherFlavourCallTest {

	@TempDir
	Path dir;

	/** The byte-stream, directory and file routines only com.veltera.lib holds, from a program on rts_n. */
	@Test
	void aPointerRuntimeProgramCallsTheOldLibraryRoutines() throws Exception {
		Programs.install();
		// fx does not exist yet. CBL_CREATE_DIR makes it, and "dir 0" confirms that.
		String d = dir.resolve("fx").toString();
		String source = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W-RC       PIC S9(9).\n"
				+ "       01 W-NAME     PIC X(200).\n"
				+ "       01 W-NAME2    PIC X(200).\n"
				+ "       01 W-HANDLE   PIC X(4) COMP-X.\n"
				+ "       01 W-OFFSET   PIC X(8) COMP-X VALUE 0.\n"
				+ "       01 W-COUNT    PIC X(4) COMP-X VALUE 5.\n"
				+ "       01 W-FLAGS    PIC X COMP-X VALUE 0.\n"
				+ "       01 W-ACCESS   PIC X COMP-X VALUE 2.\n"
				+ "       01 W-DENY     PIC X COMP-X VALUE 0.\n"
				+ "       01 W-DEV      PIC X COMP-X VALUE 0.\n"
				+ "       01 W-KEY      PIC X(3) VALUE \"   \".\n"
				+ "       01 W-TEXT     PIC X(3) VALUE \"abc\".\n"
				+ "       01 W-XA       PIC X COMP-X VALUE 12.\n"
				+ "       01 W-XB       PIC X COMP-X VALUE 10.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"" + d + "\" TO W-NAME.\n"
				+ "           CALL \"CBL_CREATE_DIR\" USING W-NAME GIVING W-RC.\n"
				+ "           DISPLAY \"dir \" W-RC.\n"
				+ "           MOVE \"" + d + "/a.txt\" TO W-NAME.\n"
				+ "           CALL \"CBL_CREATE_FILE\" USING W-NAME W-ACCESS W-DENY W-DEV\n"
				+ "                W-HANDLE GIVING W-RC.\n"
				+ "           CALL \"CBL_WRITE_FILE\" USING W-HANDLE W-OFFSET W-COUNT\n"
				+ "                W-FLAGS \"hello\" GIVING W-RC.\n"
				+ "           CALL \"CBL_CLOSE_FILE\" USING W-HANDLE GIVING W-RC.\n"
				+ "           DISPLAY \"close \" W-RC.\n"
				+ "           MOVE \"" + d + "/b.txt\" TO W-NAME2.\n"
				+ "           CALL \"CBL_COPY_FILE\" USING W-NAME W-NAME2 GIVING W-RC.\n"
				+ "           DISPLAY \"copy \" W-RC.\n"
				+ "           CALL \"C$DELETE\" USING W-NAME GIVING W-RC.\n"
				+ "           DISPLAY \"delete \" W-RC.\n"
				+ "           CALL \"CBL_XOR\" USING W-KEY W-TEXT GIVING W-RC.\n"
				+ "           DISPLAY \"xor \" W-RC \" \" W-TEXT.\n"
				+ "           CALL \"CBL_XOR\" USING W-XA W-XB BY VALUE 1.\n"
				+ "           DISPLAY \"xor numeric \" W-XB.\n"
				+ "           STOP RUN.\n";
		// -cp -xms puts the program on rts_n, so the routines it calls come from the other
		// runtime's com.veltera.lib.
		Programs.compile(dir, new String[] { "hello" }, new String[] { "-cp", "-xms" }, true, source);
		// W-COUNT 5 writes the five bytes of "hello" at offset 0. XOR with a key of three spaces
		// turns abc into ABC, and 12 XOR 10 leaves 6 in W-XB.
		assertEquals("dir 0\nclose 0\ncopy 0\ndelete 0\nxor 0 ABC\nxor numeric 6\n",
				Programs.run(dir, "HELLO"));
		// b.txt keeps the copy after C$DELETE removes a.txt.
		assertEquals("hello", Files.readString(dir.resolve("fx/b.txt")));
		assertFalse(Files.exists(dir.resolve("fx/a.txt")));
	}

	/**
	 * A routine of either runtime that calls C$NARG gets its own runtime's C$NARG, and so does the program after
	 * them: ASCII2OCTAL (com.veltera.lib_n) and CLIENTDATE (com.veltera.lib, through C$GETENV) from a -cp -xms program.
	 */
	@Test
	void eachRuntimesRoutineKeepsItsOwnEntry() throws Exception {
		Programs.install();
		String source = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W-ASC      PIC X(2) VALUE \"Az\".\n"
				+ "       01 W-OCT      PIC 9(8).\n"
				+ "       01 W-OP       PIC N(1) VALUE N\"F\".\n"
				+ "       01 W-PARAM    PIC N(40) VALUE N\"20240229133000\".\n"
				+ "       01 W-N        PIC 99 VALUE 99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"ASCII2OCTAL\" USING W-ASC W-OCT.\n"
				+ "           CALL \"CLIENTDATE\" USING W-OP W-PARAM.\n"
				+ "           CALL \"C$NARG\" USING W-N.\n"
				+ "           DISPLAY W-OCT \" \" W-N.\n"
				+ "           STOP RUN.\n";
		Programs.compile(dir, new String[] { "hello" }, new String[] { "-cp", "-xms" }, true, source);
		// W-N starts at 99, so the 0 shows that the program's own C$NARG ran after both routines,
		// with HELLO started without arguments.
		assertEquals("40572 0\n", Programs.run(dir, "HELLO"));
	}

	/**
	 * A routine compiled for com.veltera.lib_n links its LINKAGE items to a default-runtime program's items; the block
	 * of lib_n's CBL_ALLOC_MEM is freed by lib's CBL_FREE_MEM.
	 */
	@Test
	void aDefaultRuntimeProgramCallsALibNRoutine() throws Exception {
		Programs.install();
		String source = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W-RC       PIC S9(4).\n"
				+ "       01 D6         PIC X(6) VALUE \"311299\".\n"
				+ "       01 D8         PIC X(8).\n"
				+ "       01 B6         PIC X(6).\n"
				+ "       77 P-MEM      USAGE POINTER.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"EDBI_DT6DCBDB\" USING D6 D8 GIVING W-RC.\n"
				+ "           CALL \"EDBI_DT6DDBCB\" USING D8 B6.\n"
				+ "           DISPLAY W-RC \" \" D8 \" \" B6.\n"
				+ "           SET P-MEM TO NULL.\n"
				+ "           CALL \"CBL_ALLOC_MEM\" USING P-MEM BY VALUE 16 BY VALUE 0.\n"
				+ "           IF P-MEM NOT = NULL DISPLAY \"pointer set\" END-IF.\n"
				+ "           CALL \"CBL_FREE_MEM\" USING P-MEM GIVING W-RC.\n"
				+ "           DISPLAY \"free \" W-RC.\n"
				+ "           STOP RUN.\n";
		// No options puts the program on the default runtime. CBL_ALLOC_MEM comes from lib_n and
		// CBL_FREE_MEM from lib.
		Programs.compile(dir, new String[] { "hello" }, new String[0], true, source);
		// Nothing sets up the routines' DATE-ENV here, so its maximum date is low-values and the date past it comes
		// back as that maximum, as it does for a program on rts_n.
		assertEquals("0 " + "\0".repeat(8) + " 000000\npointer set\nfree 0\n", Programs.run(dir, "HELLO"));
	}
}
