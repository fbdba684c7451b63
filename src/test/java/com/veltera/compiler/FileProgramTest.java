package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A compiled COBOL program with an indexed and a line sequential file, run in this JVM (as CompileRunTest runs one). */
class FileProgramTest {

	/**
	 * Writes three customers (one twice: status 22), reads one by key and tests its quantity, rewrites it, deletes
	 * another, reads the rest in key order, misses the deleted key (status 23), then writes and reads back a line.
	 * The indexed file gets the default handler (file.index unset).
	 */
	private static final String CUSTOMERS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT CUST ASSIGN TO \"custidx\"\n"
			+ "               ORGANIZATION INDEXED\n"
			+ "               ACCESS DYNAMIC\n"
			+ "               RECORD KEY CUST-ID\n"
			+ "               FILE STATUS FS.\n"
			+ "           SELECT RPT ASSIGN TO \"rpt.txt\"\n"
			+ "               ORGANIZATION LINE SEQUENTIAL\n"
			+ "               FILE STATUS FS.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD CUST.\n"
			+ "       01 CUST-REC.\n"
			+ "          05 CUST-ID    PIC 9(4).\n"
			+ "          05 CUST-NAME  PIC X(10).\n"
			+ "          05 CUST-QTY   PIC 9(3).\n"
			+ "          05 CUST-BAL   PIC S9(5)V99 COMP-3.\n"
			+ "       FD RPT.\n"
			+ "       01 RPT-LINE      PIC X(20).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 FS            PIC XX.\n"
			+ "       01 TOTAL         PIC 9(5) VALUE 0.\n"
			+ "       01 EOF-FLAG      PIC X VALUE \"N\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT CUST.\n"
			+ "           MOVE 3 TO CUST-ID. MOVE \"CAROL\" TO CUST-NAME.\n"
			+ "           MOVE 30 TO CUST-QTY. MOVE 12.50 TO CUST-BAL.\n"
			+ "           WRITE CUST-REC.\n"
			+ "           MOVE 1 TO CUST-ID. MOVE \"ALICE\" TO CUST-NAME.\n"
			+ "           MOVE 10 TO CUST-QTY. MOVE 100.25 TO CUST-BAL.\n"
			+ "           WRITE CUST-REC.\n"
			+ "           MOVE 2 TO CUST-ID. MOVE \"BOB\" TO CUST-NAME.\n"
			+ "           MOVE 5 TO CUST-QTY. MOVE -7.75 TO CUST-BAL.\n"
			+ "           WRITE CUST-REC.\n"
			+ "           WRITE CUST-REC INVALID KEY DISPLAY \"DUP \" FS.\n"
			+ "           CLOSE CUST.\n"
			+ "           OPEN I-O CUST.\n"
			+ "           MOVE 3 TO CUST-ID.\n"
			+ "           READ CUST KEY IS CUST-ID\n"
			+ "               INVALID KEY DISPLAY \"NO 3\"\n"
			+ "           END-READ.\n"
			+ "           IF CUST-QTY > 20\n"
			+ "               DISPLAY \"BIG \" CUST-NAME CUST-QTY \" \" CUST-BAL\n"
			+ "           END-IF.\n"
			+ "           ADD 1 TO CUST-QTY.\n"
			+ "           REWRITE CUST-REC.\n"
			+ "           MOVE 1 TO CUST-ID.\n"
			+ "           DELETE CUST\n"
			+ "               INVALID KEY DISPLAY \"NO DEL\"\n"
			+ "           END-DELETE.\n"
			+ "           MOVE 0 TO CUST-ID.\n"
			+ "           START CUST KEY IS NOT LESS THAN CUST-ID.\n"
			+ "           PERFORM UNTIL EOF-FLAG = \"Y\"\n"
			+ "               READ CUST NEXT\n"
			+ "                   AT END MOVE \"Y\" TO EOF-FLAG\n"
			+ "                   NOT AT END\n"
			+ "                       COMPUTE TOTAL = TOTAL + CUST-QTY\n"
			+ "                       DISPLAY CUST-ID \" \" CUST-NAME CUST-QTY\n"
			+ "               END-READ\n"
			+ "           END-PERFORM.\n"
			+ "           MOVE 1 TO CUST-ID.\n"
			+ "           READ CUST KEY IS CUST-ID\n"
			+ "               INVALID KEY DISPLAY \"MISSING \" FS\n"
			+ "           END-READ.\n"
			+ "           CLOSE CUST.\n"
			+ "           OPEN OUTPUT RPT.\n"
			+ "           MOVE TOTAL TO RPT-LINE.\n"
			+ "           WRITE RPT-LINE.\n"
			+ "           CLOSE RPT.\n"
			+ "           OPEN INPUT RPT.\n"
			+ "           READ RPT AT END DISPLAY \"EMPTY\" END-READ.\n"
			+ "           DISPLAY \"TOTAL \" RPT-LINE FS.\n"
			+ "           CLOSE RPT.\n"
			+ "           STOP RUN.\n";

	/** Numeric items written through their group (MOVE to it) and through a REDEFINES of them. */
	private static final String GROUP = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 G.\n"
			+ "          05 A   PIC 9(3) VALUE 1.\n"
			+ "          05 B   PIC 9(3) VALUE 2.\n"
			+ "       01 X      PIC 9(4) VALUE 0.\n"
			+ "       01 R      PIC 9(4) VALUE 7.\n"
			+ "       01 RX REDEFINES R PIC X(4).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE \"012345\" TO G.\n"
			+ "           COMPUTE X = A + B.\n"
			+ "           MOVE \"0099\" TO RX.\n"
			+ "           IF R > 50 DISPLAY X \" \" R END-IF.\n"
			+ "           STOP RUN.\n";

	/** repro/files/fd2rec.cbl: the records of an FD stand over the same record area. */
	private static final String TWO_RECORDS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT SF ASSIGN TO \"fd2rec.dat\".\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD SF.\n"
			+ "       01 S-A          PIC X(4).\n"
			+ "       01 S-B.\n"
			+ "          05 S-B1      PIC X(4).\n"
			+ "          05 S-B2      PIC X(6).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE \"abcd\" TO S-A.\n"
			+ "           DISPLAY S-B1 \"/\" S-B.\n"
			+ "           STOP RUN.\n";

	/** repro/files/varrec.cbl: variable-length records written after OPEN OUTPUT and read back. */
	private static final String VARYING = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT VF ASSIGN TO \"varrec.dat\"\n"
			+ "               FILE STATUS FS.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD VF RECORD VARYING FROM 1 TO 20 DEPENDING ON VLEN.\n"
			+ "       01 V-REC        PIC X(20).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 FS           PIC XX.\n"
			+ "       01 VLEN         PIC 99.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT VF.\n"
			+ "           MOVE \"abcdefghijklmnopqrst\" TO V-REC.\n"
			+ "           MOVE 5 TO VLEN. WRITE V-REC. DISPLAY FS.\n"
			+ "           MOVE 12 TO VLEN. WRITE V-REC. DISPLAY FS.\n"
			+ "           CLOSE VF.\n"
			+ "           OPEN INPUT VF.\n"
			+ "           READ VF. DISPLAY VLEN \" \" V-REC(1:VLEN).\n"
			+ "           READ VF. DISPLAY VLEN \" \" V-REC(1:VLEN).\n"
			+ "           CLOSE VF.\n"
			+ "           STOP RUN.\n";

	/** Relative records written after OPEN OUTPUT and OPEN EXTEND, each showing its RELATIVE KEY, then read back. */
	private static final String RELATIVE_EXTEND = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT RF ASSIGN TO \"relext.dat\"\n"
			+ "               ORGANIZATION RELATIVE ACCESS SEQUENTIAL\n"
			+ "               RELATIVE KEY RK FILE STATUS FS.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD RF.\n"
			+ "       01 RR           PIC X(4).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 RK           PIC 9(4).\n"
			+ "       01 FS           PIC XX.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT RF.\n"
			+ "           MOVE \"REC1\" TO RR. WRITE RR. DISPLAY FS \" \" RK.\n"
			+ "           MOVE \"REC2\" TO RR. WRITE RR. DISPLAY FS \" \" RK.\n"
			+ "           CLOSE RF.\n"
			+ "           OPEN EXTEND RF.\n"
			+ "           MOVE \"REC3\" TO RR. WRITE RR. DISPLAY FS \" \" RK.\n"
			+ "           CLOSE RF.\n"
			+ "           OPEN INPUT RF.\n"
			+ "           PERFORM 3 TIMES READ RF DISPLAY RK \" \" RR END-PERFORM.\n"
			+ "           CLOSE RF.\n"
			+ "           STOP RUN.\n";

	/**
	 * A new directory per test method, so every file starts out missing.
	 */
	@TempDir
	Path dir;

	/** Compiles the source, runs it with its files under the test directory and returns what it printed. */
	private String compileAndRun(String source) throws Exception {
		// file.prefix places custidx, rpt.txt and the other files under dir, where the checks
		// below read them.
		Programs.install("file.prefix", dir.toString());
		return Programs.compileAndRun(dir, source);
	}

	@Test
	void indexedFileWrittenReadByKeyAndInOrderRewrittenAndDeleted() throws Exception {
		// Writing ID 2 twice gives 22. CAROL's 30 is over 20 and becomes 31 through the REWRITE.
		// ALICE is deleted, so START from 0 reads BOB and CAROL, TOTAL is 5 + 31 = 36, and the
		// READ of key 1 gives 23. RPT-LINE is PIC X(20), so it shows 00036 and fifteen spaces,
		// then FS 00.
		assertEquals("DUP 22\n"
				+ "BIG CAROL     30 12.50\n"
				+ "2 BOB       5\n"
				+ "3 CAROL     31\n"
				+ "MISSING 23\n"
				+ "TOTAL 00036               00\n", compileAndRun(CUSTOMERS));
		// On disk the line ends after 00036, without the fifteen trailing spaces. Removing \r lets
		// a CRLF line end pass too.
		assertEquals("00036\n", Files.readString(dir.resolve("rpt.txt")).replace("\r", ""));
	}

	@Test
	void theRecordsOfAnFdShareItsRecordArea() throws Exception {
		// The abcd moved through S-A shows in S-B1. S-B shows it followed by the six positions of
		// S-B2, which print as spaces.
		assertEquals("abcd/abcd      \n", compileAndRun(TWO_RECORDS));
	}

	@Test
	void variableLengthRecordsWrittenAfterOpenOutput() throws Exception {
		// Each READ sets VLEN to the length that was written: 5 gives abcde and 12 gives
		// abcdefghijkl. Both WRITEs give status 00.
		assertEquals("00\n00\n5 abcde\n12 abcdefghijkl\n", compileAndRun(VARYING));
	}

	/**
	 * MOVE "012345" to G makes A 012 and B 345, so X is 357. RX "0099" makes R 99, which is over
	 * 50, so the line prints.
	 */
	@Test
	void numericItemsSeeWritesThroughTheirGroupAndRedefines() throws Exception {
		// the cached values of A, B and R would still hold 1, 2 and 7
		assertEquals("357 99\n", compileAndRun(GROUP));
	}

	/**
	 * OPEN EXTEND puts REC3 after REC2, in slot 3. The READs then show each key with its record.
	 */
	@Test
	void relativeKeyAfterAWriteUnderOpenExtendIsTheRecordWritten() throws Exception {
		// the EXTEND write gave key 4 for the record stored at slot 3
		assertEquals("00 1\n00 2\n00 3\n1 REC1\n2 REC2\n3 REC3\n", compileAndRun(RELATIVE_EXTEND));
	}

	/**
	 * C is 3, so the record is 12 bytes. WRITE R(1) writes all of it, and READ brings back all
	 * three occurrences.
	 */
	@Test
	void aRecordWithOccursDependingHoldsEveryOccurrence() throws Exception {
		// the record area had room for one occurrence only, and the MOVE to R(2) failed
		assertEquals("AAAABBBBCCCC\n", compileAndRun(""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F ASSIGN TO \"fdocc.dat\".\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD F.\n"
				+ "       01 R PIC X(4) OCCURS 1 TO 3 DEPENDING ON C.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 C PIC 9 VALUE 3.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT F\n"
				+ "           MOVE \"AAAA\" TO R(1)  MOVE \"BBBB\" TO R(2)  MOVE \"CCCC\" TO R(3)\n"
				+ "           WRITE R(1)  CLOSE F\n"
				+ "           OPEN INPUT F  READ F\n"
				+ "           DISPLAY R(1) R(2) R(3)\n"
				+ "           CLOSE F  STOP RUN.\n"));
	}
}
