package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** POINTER items compared with NULL, compiled with Pcc and run in both runtimes. */
class PointerNullTest {

	@TempDir
	Path dir;

	/** VALUE NULL starts the pointer as the null pointer, with NULL on either side; SET TO NULL makes it one again. */
	@Test
	void aPointerWithValueNullIsNull() throws Exception {
		Programs.install();
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 PTR  USAGE POINTER VALUE NULL.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           IF PTR = NULL DISPLAY \"PTR IS NULL\" END-IF\n"
				+ "           IF NULL = PTR DISPLAY \"NULL IS PTR\" END-IF\n"
				+ "           IF PTR NOT = NULL DISPLAY \"PTR NOT NULL\" END-IF\n"
				+ "           SET PTR TO NULL\n"
				+ "           IF PTR = NULL DISPLAY \"SET TO NULL\" END-IF\n"
				+ "           STOP RUN.\n";
		// The NOT = branch must print nothing for a null pointer, so "PTR NOT NULL" is absent from
		// both expected outputs.
		assertEquals("PTR IS NULL\nNULL IS PTR\nSET TO NULL\n", Programs.compileAndRun(dir, src));
		// The second compile gets a directory of its own, so its hello.cbl and HELLO class do not
		// overwrite the first run's.
		Path xms = Files.createDirectory(dir.resolve("xms"));
		assertEquals("PTR IS NULL\nNULL IS PTR\nSET TO NULL\n", Programs.compileAndRun(xms, src, "-cp", "-xms"));
	}

	/** -cp -xms: a pointer set to an address is not NULL; the address of an item linked to NULL is. */
	@Test
	void anAddressIsNotNull() throws Exception {
		Programs.install();
		// L shows X's four bytes through the pointer. Once L is linked to NULL, its address
		// compares equal to NULL.
		assertEquals("NOT NULL ABCD\nNULL AGAIN\n", Programs.compileAndRun(dir, ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 PTR  USAGE POINTER VALUE NULL.\n"
				+ "       01 X    PIC X(4) VALUE \"ABCD\".\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L    PIC X(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           SET PTR TO ADDRESS OF X\n"
				+ "           SET ADDRESS OF L TO PTR\n"
				+ "           IF PTR NOT = NULL DISPLAY \"NOT NULL \" L END-IF\n"
				+ "           SET ADDRESS OF L TO NULL\n"
				+ "           SET PTR TO ADDRESS OF L\n"
				+ "           IF PTR = NULL DISPLAY \"NULL AGAIN\" END-IF\n"
				+ "           STOP RUN.\n", "-cp", "-xms"));
	}
}
