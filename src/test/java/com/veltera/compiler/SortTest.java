package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.issort.IsSort;
import com.veltera.rts.BehindLicence;

/** SORT with input and output procedures and with USING/GIVING in a compiled program, and the sort utility IsSort. */
class SortTest {

	/**
	 * S-REC splits each 6-character record into two 3-character keys. The first SORT goes through
	 * FEED and DRAIN. The second reads in.txt and writes out.txt, ordered on S-K2 alone,
	 * descending.
	 */
	private static final String SORTS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT SRT ASSIGN TO \"srt.tmp\".\n"
			+ "           SELECT IN-F ASSIGN TO \"in.txt\"\n"
			+ "               ORGANIZATION LINE SEQUENTIAL.\n"
			+ "           SELECT OUT-F ASSIGN TO \"out.txt\"\n"
			+ "               ORGANIZATION LINE SEQUENTIAL.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       SD SRT.\n"
			+ "       01 S-REC.\n"
			+ "          05 S-K1 PIC X(3).\n"
			+ "          05 S-K2 PIC X(3).\n"
			+ "       FD IN-F.\n"
			+ "       01 IN-REC PIC X(6).\n"
			+ "       FD OUT-F.\n"
			+ "       01 OUT-REC PIC X(6).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 EOF PIC X VALUE \"N\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           SORT SRT ON ASCENDING KEY S-K1 DESCENDING KEY S-K2\n"
			+ "               INPUT PROCEDURE IS FEED\n"
			+ "               OUTPUT PROCEDURE IS DRAIN.\n"
			+ "           SORT SRT ON DESCENDING KEY S-K2\n"
			+ "               USING IN-F GIVING OUT-F.\n"
			+ "           STOP RUN.\n"
			+ "       FEED.\n"
			+ "           RELEASE S-REC FROM \"BBB001\".\n"
			+ "           RELEASE S-REC FROM \"AAA002\".\n"
			+ "           RELEASE S-REC FROM \"BBB003\".\n"
			+ "           RELEASE S-REC FROM \"AAA001\".\n"
			+ "       DRAIN.\n"
			+ "           PERFORM UNTIL EOF = \"Y\"\n"
			+ "               RETURN SRT AT END MOVE \"Y\" TO EOF\n"
			+ "                   NOT AT END DISPLAY S-REC\n"
			+ "               END-RETURN\n"
			+ "           END-PERFORM.\n";

	@TempDir
	Path dir;

	/** Compiles the source as CompileRunTest does, runs it behind the licence with its files in dir, returns what it printed. */
	private String compileAndRun(String source) throws Exception {
		// With file.prefix set to dir, the relative names in the ASSIGN clauses ("srt.tmp",
		// "in.txt", "out.txt") are looked for in the test's own directory.
		Programs.install("file.prefix", dir.toString());
		return Programs.compileAndRun(dir, source);
	}

	@Test
	void sortWithProceduresAndWithUsingGiving() throws Exception {
		// S-K2 descending puts 003 before 002 before 001, so the GIVING file holds BBB003, CCC002,
		// AAA001, whatever S-K1 holds.
		Files.writeString(dir.resolve("in.txt"), "AAA001\nBBB003\nCCC002\n");
		// two keys: S-K1 ascending, then S-K2 descending; the records come back through RETURN
		assertEquals("AAA002\nAAA001\nBBB003\nBBB001\n", compileAndRun(SORTS));
		// The carriage returns are stripped so the check holds whatever line end the platform
		// writes.
		assertEquals("BBB003\nCCC002\nAAA001\n", Files.readString(dir.resolve("out.txt")).replace("\r", ""));
	}

	@Test
	void isSortSortsALineSequentialFile() throws Exception {
		BehindLicence.install();
		// Worked example from the expected output: the key is 1 character at position 1 ascending,
		// then 1 digit at position 3 descending. So "a 9" comes before "a 3", and "b 2" and "c 1"
		// follow. Each record is 3 characters long (record f 3).
		Files.writeString(dir.resolve("in.txt"), "b 2\na 9\nc 1\na 3\n");
		// what IsSort.main hands on to, with its arguments joined by spaces
		IsSort sort = new IsSort(new StringReader("sort fields=(1,1,ch,a,3,1,nu,d) use " + dir.resolve("in.txt")
				+ " org ls record f 3 give " + dir.resolve("out.txt") + " org ls"));
		// The error description is the assertion message, so an unexpected code shows its reason.
		assertEquals(IsSort.Error.SORT000U, sort.getErrorCode(), sort.getErrorDesc());
		assertEquals("a 9\na 3\nb 2\nc 1\n", Files.readString(dir.resolve("out.txt")).replace("\r", ""));
	}

	@Test
	void isSortWritesEveryGiveFile() throws Exception {
		BehindLicence.install();
		Files.writeString(dir.resolve("in.txt"), "b 2\na 9\n");
		// Two give clauses: each one gets the whole sorted output, not a share of it.
		IsSort sort = new IsSort(new StringReader("sort fields=(1,1,ch,a) use " + dir.resolve("in.txt")
				+ " org ls record f 3 give " + dir.resolve("out.txt") + " org ls give " + dir.resolve("out2.txt")
				+ " org ls"));
		assertEquals(IsSort.Error.SORT000U, sort.getErrorCode(), sort.getErrorDesc());
		assertEquals("a 9\nb 2\n", Files.readString(dir.resolve("out.txt")).replace("\r", ""));
		assertEquals("a 9\nb 2\n", Files.readString(dir.resolve("out2.txt")).replace("\r", ""));
	}

	@Test
	void isSortRejectsAnUnknownCommand() throws Exception {
		BehindLicence.install();
		IsSort sort = new IsSort(new StringReader("sort fields=(1,1,ch,a) shuffle x"));
		// The first word that is not a known command ends the parse; the description quotes it
		// between backquote and quote.
		assertEquals(IsSort.Error.SORT015U, sort.getErrorCode());
		assertEquals("unexpected token `shuffle`", sort.getErrorDesc());
	}
}
