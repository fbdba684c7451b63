package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The statuses of a success with information (02 duplicate alternate key, 05 OPTIONAL file missing) set the FILE
 * STATUS and let the statement go on, with its NOT INVALID KEY / NOT AT END branch.
 */
class FileStatusTest {

	/** A duplicate alternate key written, rewritten and read back, with a FILE STATUS item. */
	private static final String DUPS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT D-FILE ASSIGN TO \"dups\"\n"
			+ "               ORGANIZATION IS INDEXED\n"
			+ "               ACCESS MODE IS DYNAMIC\n"
			+ "               RECORD KEY IS D-KEY\n"
			+ "               ALTERNATE RECORD KEY IS D-ALT WITH DUPLICATES\n"
			+ "               FILE STATUS IS WS-FS.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD  D-FILE.\n"
			+ "       01  D-REC.\n"
			+ "           05 D-KEY  PIC X(4).\n"
			+ "           05 D-ALT  PIC X(4).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01  WS-FS PIC XX.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN-PARA.\n"
			+ "           OPEN OUTPUT D-FILE\n"
			+ "           MOVE \"K001SAME\" TO D-REC\n"
			+ "           WRITE D-REC INVALID KEY DISPLAY \"INVALID\"\n"
			+ "               NOT INVALID KEY DISPLAY \"W \" WS-FS END-WRITE\n"
			+ "           MOVE \"K002SAME\" TO D-REC\n"
			+ "           WRITE D-REC INVALID KEY DISPLAY \"INVALID\"\n"
			+ "               NOT INVALID KEY DISPLAY \"W \" WS-FS END-WRITE\n"
			+ "           MOVE \"K003OTHR\" TO D-REC WRITE D-REC\n"
			+ "           CLOSE D-FILE\n"
			+ "           OPEN I-O D-FILE\n"
			+ "           MOVE \"K003SAME\" TO D-REC\n"
			+ "           REWRITE D-REC INVALID KEY DISPLAY \"INVALID\"\n"
			+ "               NOT INVALID KEY DISPLAY \"RW \" WS-FS END-REWRITE\n"
			+ "           CLOSE D-FILE\n"
			+ "           OPEN INPUT D-FILE\n"
			+ "           MOVE SPACES TO D-ALT\n"
			+ "           START D-FILE KEY >= D-ALT\n"
			+ "           PERFORM UNTIL WS-FS = \"10\"\n"
			+ "               READ D-FILE NEXT AT END DISPLAY \"END\"\n"
			+ "                   NOT AT END DISPLAY \"R \" D-REC \" \" WS-FS\n"
			+ "               END-READ\n"
			+ "           END-PERFORM\n"
			+ "           CLOSE D-FILE\n"
			+ "           STOP RUN.\n"
			;

	/** repro/files/OPTF.cbl: each organization opens a missing OPTIONAL file. */
	private static final String OPTF = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT OPTIONAL OPT-SEQ ASSIGN TO \"optseq.dat\"\n"
			+ "               ORGANIZATION IS SEQUENTIAL\n"
			+ "               FILE STATUS IS WS-FS.\n"
			+ "           SELECT OPTIONAL OPT-EXT ASSIGN TO \"optext.dat\"\n"
			+ "               ORGANIZATION IS SEQUENTIAL\n"
			+ "               FILE STATUS IS WS-FS.\n"
			+ "           SELECT OPTIONAL OPT-IDX ASSIGN TO \"optidx\"\n"
			+ "               ORGANIZATION IS INDEXED\n"
			+ "               ACCESS MODE IS DYNAMIC\n"
			+ "               RECORD KEY IS OI-KEY\n"
			+ "               FILE STATUS IS WS-FS.\n"
			+ "           SELECT OPTIONAL OPT-LS ASSIGN TO \"optls.txt\"\n"
			+ "               ORGANIZATION IS LINE SEQUENTIAL\n"
			+ "               FILE STATUS IS WS-FS.\n"
			+ "           SELECT OPTIONAL OPT-REL ASSIGN TO \"optrel.dat\"\n"
			+ "               ORGANIZATION IS RELATIVE\n"
			+ "               ACCESS MODE IS DYNAMIC\n"
			+ "               RELATIVE KEY IS WS-RK\n"
			+ "               FILE STATUS IS WS-FS.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD  OPT-SEQ.\n"
			+ "       01  OS-REC      PIC X(10).\n"
			+ "       FD  OPT-EXT.\n"
			+ "       01  OE-REC      PIC X(10).\n"
			+ "       FD  OPT-IDX.\n"
			+ "       01  OI-REC.\n"
			+ "           05 OI-KEY   PIC X(4).\n"
			+ "           05 OI-DATA  PIC X(6).\n"
			+ "       FD  OPT-LS.\n"
			+ "       01  OL-REC      PIC X(10).\n"
			+ "       FD  OPT-REL.\n"
			+ "       01  OR-REC      PIC X(10).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01  WS-RK   PIC 9(4).\n"
			+ "       01  WS-FS   PIC XX.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN-PARA.\n"
			+ "           OPEN INPUT OPT-SEQ\n"
			+ "           DISPLAY \"OPEN INPUT OPTIONAL MISSING SEQ FS=\" WS-FS\n"
			+ "           READ OPT-SEQ\n"
			+ "               AT END DISPLAY \"  READ AT END FS=\" WS-FS\n"
			+ "               NOT AT END DISPLAY \"  READ GOT [\" OS-REC \"]\"\n"
			+ "           END-READ\n"
			+ "           DISPLAY \"  AFTER READ FS=\" WS-FS\n"
			+ "           CLOSE OPT-SEQ\n"
			+ "           DISPLAY \"  CLOSE FS=\" WS-FS\n"
			+ "           OPEN EXTEND OPT-EXT\n"
			+ "           DISPLAY \"OPEN EXTEND OPTIONAL MISSING SEQ FS=\" WS-FS\n"
			+ "           MOVE \"EXT-REC-1\" TO OE-REC\n"
			+ "           WRITE OE-REC\n"
			+ "           DISPLAY \"  WRITE FS=\" WS-FS\n"
			+ "           CLOSE OPT-EXT\n"
			+ "           OPEN I-O OPT-IDX\n"
			+ "           DISPLAY \"OPEN I-O OPTIONAL MISSING IDX FS=\" WS-FS\n"
			+ "           MOVE \"K001\" TO OI-KEY MOVE \"FIRST\" TO OI-DATA\n"
			+ "           WRITE OI-REC\n"
			+ "               INVALID KEY DISPLAY \"  WRITE INVALID FS=\" WS-FS\n"
			+ "           END-WRITE\n"
			+ "           DISPLAY \"  WRITE K001 FS=\" WS-FS\n"
			+ "           MOVE \"K001\" TO OI-KEY\n"
			+ "           READ OPT-IDX\n"
			+ "               INVALID KEY DISPLAY \"  READ INVALID FS=\" WS-FS\n"
			+ "           END-READ\n"
			+ "           DISPLAY \"  READ K001 FS=\" WS-FS \" [\" OI-REC \"]\"\n"
			+ "           CLOSE OPT-IDX\n"
			+ "           DISPLAY \"  CLOSE FS=\" WS-FS\n"
			+ "           OPEN INPUT OPT-LS\n"
			+ "           DISPLAY \"OPEN INPUT OPTIONAL MISSING LINE SEQ FS=\" WS-FS\n"
			+ "           READ OPT-LS\n"
			+ "               AT END DISPLAY \"  READ AT END FS=\" WS-FS\n"
			+ "               NOT AT END DISPLAY \"  READ GOT [\" OL-REC \"]\"\n"
			+ "           END-READ\n"
			+ "           CLOSE OPT-LS\n"
			+ "           OPEN I-O OPT-REL\n"
			+ "           DISPLAY \"OPEN I-O OPTIONAL MISSING REL FS=\" WS-FS\n"
			+ "           MOVE 2 TO WS-RK MOVE \"REL-TWO\" TO OR-REC\n"
			+ "           WRITE OR-REC\n"
			+ "               INVALID KEY DISPLAY \"  WRITE INVALID FS=\" WS-FS\n"
			+ "           END-WRITE\n"
			+ "           DISPLAY \"  WRITE RK=2 FS=\" WS-FS\n"
			+ "           CLOSE OPT-REL\n"
			+ "           STOP RUN.\n"
			;

	/**
	 * A new directory per test, so the OPTIONAL files are missing because nothing has created them
	 * yet.
	 */
	@TempDir
	Path dir;

	/**
	 * K002 repeats K001's SAME (02), and the REWRITE gives K003 SAME too (02). Reading from spaces
	 * along D-ALT gives 02 while the next record has the same value, 00 on the last, then END with
	 * 10. The second run drops the FILE STATUS clause, so WS-FS keeps its spaces and the loop
	 * becomes 4 TIMES: three records, then AT END. Its replace strings must match DUPS exactly, or
	 * the source runs unchanged.
	 */
	@Test
	void aDuplicateAlternateKeyGivesStatus02AndTheStatementGoesOn() throws Exception {
		Programs.install("file.prefix", dir.toString(), "file.index", "visionj");
		assertEquals("W 00\nW 02\nRW 02\nR K001SAME 02\nR K002SAME 02\nR K003SAME 00\nEND\n",
				Programs.compileAndRun(dir, DUPS));
		// without a FILE STATUS item the 02 stops nothing either
		assertEquals("W   \nW   \nRW   \nR K001SAME   \nR K002SAME   \nR K003SAME   \nEND\n", Programs.compileAndRun(dir,
				DUPS.replace("\n               FILE STATUS IS WS-FS.", ".").replace("UNTIL WS-FS = \"10\"", "4 TIMES")));
	}

	@Test
	void jisamGivesStatus02AsVisionjForADuplicateAlternateKeyWrittenOrRead() throws Exception {
		// READ by D-ALT with SAME finds K001 first. The loop's READ NEXT goes on from there, so
		// the K line takes the place of the first R line.
		Programs.install("file.prefix", dir.toString(), "file.index", "jisam");
		// READ by the key and READ NEXT give 02 while the next record along the key has the same value
		assertEquals("W 00\nW 02\nRW 02\nK K001SAME 02\nR K002SAME 02\nR K003SAME 00\nEND\n",
				Programs.compileAndRun(dir, DUPS.replace("MOVE SPACES TO D-ALT\n           START D-FILE KEY >= D-ALT",
						"MOVE \"SAME\" TO D-ALT\n           READ D-FILE KEY D-ALT DISPLAY \"K \" D-REC \" \" WS-FS")));
	}

	@Test
	void aMissingOptionalFileOpensWithStatus05() throws Exception {
		// The default indexed handler is used, since file.index is not set.
		Programs.install("file.prefix", dir.toString());
		// Every missing OPTIONAL file opens with 05. A READ then gives AT END with 10, and CLOSE
		// gives 00. The I-O opens create the indexed and relative files, so their WRITEs give 00.
		assertEquals("OPEN INPUT OPTIONAL MISSING SEQ FS=05\n"
				+ "  READ AT END FS=10\n"
				+ "  AFTER READ FS=10\n"
				+ "  CLOSE FS=00\n"
				+ "OPEN EXTEND OPTIONAL MISSING SEQ FS=05\n"
				+ "  WRITE FS=00\n"
				+ "OPEN I-O OPTIONAL MISSING IDX FS=05\n"
				+ "  WRITE K001 FS=00\n"
				+ "  READ K001 FS=00 [K001FIRST ]\n"
				+ "  CLOSE FS=00\n"
				+ "OPEN INPUT OPTIONAL MISSING LINE SEQ FS=05\n"
				+ "  READ AT END FS=10\n"
				+ "OPEN I-O OPTIONAL MISSING REL FS=05\n"
				+ "  WRITE RK=2 FS=00\n", Programs.compileAndRun(dir, OPTF));
		// OPEN EXTEND created optext.dat. It holds one 10-byte record, EXT-REC-1 padded with a
		// space, and no line end after it.
		assertEquals("EXT-REC-1 ", Files.readString(dir.resolve("optext.dat")));
	}

	/** Under -cv a WRITE to a sequential file runs its NOT INVALID KEY branch (the branch was parsed, never emitted). */
	@Test
	void aSequentialWriteUnderCvRunsItsNotInvalidKeyBranch() throws Exception {
		// -cv is passed to the compile as an option. This sequential WRITE meets no invalid key,
		// so it runs the NOT INVALID KEY branch and prints OK 00.
		Programs.install("file.prefix", dir.toString());
		assertEquals("OK 00\n", Programs.compileAndRun(dir, ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F ASSIGN TO \"seqik\" FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD  F.\n"
				+ "       01  R PIC X(4).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01  FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT F\n"
				+ "           WRITE R INVALID KEY DISPLAY \"INVALID \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"OK \" FS\n"
				+ "           END-WRITE\n"
				+ "           CLOSE F\n"
				+ "           STOP RUN.\n", "-cv"));
	}
}
