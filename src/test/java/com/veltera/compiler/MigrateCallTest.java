package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A program calls ISMIGRATE with its MORE-INFO area, which ISMIGRATECMD fills with the counts and the error. */
class MigrateCallTest {

	/**
	 * MORE-INFO holds four COMP-4 counts followed by ERR-1 and ERR-2. The call's third argument is
	 * this whole group.
	 */
	private static final String CALLS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT I-FILE ASSIGN TO IN-NAME\n"
			+ "               ORGANIZATION IS INDEXED RECORD KEY IS I-KEY.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD  I-FILE.\n"
			+ "       01  I-REC.\n"
			+ "           05 I-KEY  PIC X(4).\n"
			+ "           05 I-NAME PIC X(16).\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 IN-NAME  PIC X(256).\n"
			+ "       01 OUT-NAME PIC X(256).\n"
			+ "       01 MORE-INFO.\n"
			+ "          05 READ-COUNT    PIC S9(18) COMP-4.\n"
			+ "          05 WRITE-COUNT   PIC S9(18) COMP-4.\n"
			+ "          05 SKIP-COUNT    PIC S9(18) COMP-4.\n"
			+ "          05 CHECK-COUNT   PIC S9(18) COMP-4.\n"
			+ "          05 ERR-1         PIC X(128).\n"
			+ "          05 ERR-2         PIC X(256).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN-PARA.\n"
			+ "           ACCEPT IN-NAME FROM ENVIRONMENT \"MIGRATE_IN\"\n"
			+ "           ACCEPT OUT-NAME FROM ENVIRONMENT \"MIGRATE_OUT\"\n"
			+ "           OPEN OUTPUT I-FILE\n"
			+ "           MOVE \"K001ALPHA\" TO I-REC WRITE I-REC\n"
			+ "           MOVE \"K002BETA\" TO I-REC WRITE I-REC\n"
			+ "           CLOSE I-FILE\n"
			+ "           CALL \"ISMIGRATE\" USING IN-NAME OUT-NAME MORE-INFO\n"
			+ "           DISPLAY RETURN-CODE \" \" READ-COUNT \" \" WRITE-COUNT\n"
			+ "               \" \" SKIP-COUNT\n"
			+ "           MOVE \"none\" TO IN-NAME\n"
			+ "           CALL \"ISMIGRATE\" USING IN-NAME OUT-NAME MORE-INFO\n"
			+ "           DISPLAY RETURN-CODE \" \" READ-COUNT \" \" ERR-1(1:35)\n"
			+ "           MOVE 0 TO RETURN-CODE\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	@Test
	void aProgramCallsIsmigrate() throws Exception {
		// migrate_in and migrate_out give the paths the program reads as MIGRATE_IN and
		// MIGRATE_OUT. The indexed file goes to idx and its copy to copy.
		Programs.install("ismigrate_no_echo", "1", "migrate_in", dir.resolve("idx").toString(), "migrate_out",
				dir.resolve("copy").toString());
		Programs.compile(dir, new String[] { "hello" }, new String[0], true, CALLS);
		// On the first call, both written records are read and written again with none skipped,
		// and RETURN-CODE is 0. On the second, the input "none" cannot be opened, giving -1 and a
		// read count of 0. ERR-1(1:35) cuts the message mid-word.
		assertEquals("0 2 2 0\n-1 0 (!) Error opening input file: missi\n", Programs.run(dir, "HELLO"));
	}
}
