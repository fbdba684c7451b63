package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A COBOL class with a factory and an object method compiles to a Java class; a program makes an object and invokes both. */
class ClassTest {

	private static final String CLS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       CLASS-ID. CALC.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       FACTORY.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       METHOD-ID. TWICE.\n"
			+ "       DATA DIVISION.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-N       PIC 9(5).\n"
			+ "       01 L-RES     PIC 9(5).\n"
			+ "       PROCEDURE DIVISION USING L-N RETURNING L-RES.\n"
			+ "           COMPUTE L-RES = L-N * 2.\n"
			+ "       END METHOD.\n"
			+ "       END FACTORY.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       OBJECT.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 TOTAL     PIC 9(5) VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       METHOD-ID. ADDTO.\n"
			+ "       DATA DIVISION.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-N       PIC 9(5).\n"
			+ "       01 L-RES     PIC 9(5).\n"
			+ "       PROCEDURE DIVISION USING L-N RETURNING L-RES.\n"
			+ "           ADD L-N TO TOTAL.\n"
			+ "           COMPUTE L-RES = TOTAL * 2.\n"
			+ "       END METHOD.\n"
			+ "       END OBJECT.\n"
			+ "       END CLASS CALC.\n";

	/** Makes an object, invokes its method twice and the factory's method once. */
	private static final String MAIN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. USECALC.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       REPOSITORY.\n"
			+ "           CLASS CALC AS \"CALC\".\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 OBJ       OBJECT REFERENCE CALC.\n"
			+ "       01 N         PIC 9(5) VALUE 4.\n"
			+ "       01 RES       PIC 9(5) VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           INVOKE CALC \"new\" RETURNING OBJ.\n"
			+ "           INVOKE OBJ \"ADDTO\" USING N RETURNING RES.\n"
			+ "           DISPLAY RES.\n"
			+ "           INVOKE OBJ \"ADDTO\" USING N RETURNING RES.\n"
			+ "           DISPLAY RES.\n"
			+ "           INVOKE CALC \"TWICE\" USING RES RETURNING RES.\n"
			+ "           DISPLAY RES.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	@Test
	void programMakesAnObjectAndInvokesItsMethod() throws Exception {
		Programs.install("code_prefix", dir.toString());
		Programs.compile(dir, new String[] { "CALC", "USECALC" }, new String[0], true, CLS, MAIN);
		String printed = Programs.run(com.veltera.rts.Factory.getLoader().loadClass("USECALC"));
		// the object keeps TOTAL between its calls (4, then 8, doubled); the factory method reads its LINKAGE
		// item from the caller's memory (16 doubled)
		assertEquals("8\n16\n32\n", printed);
	}

	/** A part whose header is not IDENTIFICATION DIVISION, with no division after it, fails with the header's error. */
	@Test
	void aBadPartHeaderAtTheEndOfTheSourceFails() throws Exception {
		Programs.install("code_prefix", dir.toString());
		ErrorInCompilationException e = assertThrows(ErrorInCompilationException.class,
				() -> Programs.compile(dir, new String[] { "BADC" }, new String[0], false, ""
						+ "       IDENTIFICATION DIVISION.\n"
						+ "       CLASS-ID. BADC.\n"
						+ "       IDENTIFICATION FACTORY.\n"
						+ "       END CLASS BADC.\n"));
		assertEquals(List.of("--S: #15 Unexpected token <FACTORY>; file = " + dir.resolve("BADC.cbl") + ", line = 3, col 15"),
				e.pcc.error.getAllMessages());
	}
}
