package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.BehindLicence;

/** The pre-processor and token manager as Pcc opens a source: COPY found on the -sp= path, REPLACING applied. */
class PreProcessorTest {

	@TempDir
	Path dir;

	@BeforeEach
	void behindTheLicence() throws Exception {
		BehindLicence.install();
	}

	/** Runs the source through PreProcessor and TokenManager; returns the token words. */
	private List<String> tokens(String source, Errors errors) throws Exception {
		// The copybook is written again on each call. It lies under dir/copy, apart from the
		// source, so only the -sp= path can find it.
		Path copy = Files.createDirectories(dir.resolve("copy"));
		Files.writeString(copy.resolve("rec.cpy"), ""
				+ "       01 :PFX:-REC.\n"
				+ "          05 :PFX:-NAME PIC X(10).\n");
		Path src = dir.resolve("prog.cbl");
		Files.writeString(src, source);
		OptionList opts = new OptionList(new String[] { "-sp=" + copy, src.toString() });
		PreProcessor pp = new PreProcessor(src.toString(), null, opts, errors, null, null);
		// The source must open before the TokenManager reads from it.
		assertTrue(pp.start(null, null));
		TokenManager tm = new TokenManager(pp, opts, errors);
		List<String> words = new ArrayList<String>();
		try {
			// The loop has no exit of its own: only getToken's EndOfProgramException ends it.
			while (true) {
				words.add(tm.getToken().getWord().trim());
			}
		} catch (EndOfProgramException e) {
			// end of the source
		} finally {
			// The source is closed even when getToken throws something other than the end of the
			// program.
			pp.closeSource();
		}
		return words;
	}

	@Test
	void copyWithReplacingGivesTheCopybookTokensReplaced() throws Exception {
		Errors errors = new Errors();
		List<String> words = tokens(""
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       COPY \"rec.cpy\" REPLACING ==:PFX:== BY ==CUST==.\n"
				+ "       PROCEDURE DIVISION.\n", errors);
		// Every expected list ends with a second "." after the source's own final period.
		assertEquals(List.of("WORKING-STORAGE", "SECTION", ".", "01", "CUST-REC", ".", "05", "CUST-NAME", "PIC",
				"X(10)", ".", "PROCEDURE", "DIVISION", ".", "."), words);
		assertEquals(0, errors.getTotalErrorCount());
	}

	@Test
	void copyOfAMissingCopybookGivesCannotOpenWithItsLine() throws Exception {
		Errors errors = new Errors();
		List<String> words = tokens(""
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"A\".\n"
				+ "           COPY \"nothere.cpy\".\n"
				+ "           STOP RUN.\n", errors);
		// The line and file reported are those of the COPY statement in prog.cbl, not of the
		// missing copybook.
		assertEquals("--S: #3 Cannot open file nothere.cpy; file = " + dir.resolve("prog.cbl") + ", line = 3, col 9",
				errors.getAllMessages().get(0));
		// A missing copybook does not stop tokenising: the statements after the COPY still arrive.
		assertTrue(words.contains("STOP"));
	}

	/** In >>IF a one-bit constant before AND is a condition, and one after = an operand (error 43; it was the result). */
	@Test
	void aOneBitConstantInAnIfIsAConditionOrAnOperand() throws Exception {
		Errors errors = new Errors();
		List<String> words = tokens(""
				+ "       >>DEFINE ON1 AS B\"1\"\n"
				+ "       >>DEFINE ZRO AS 0\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       >>IF ON1 AND ZRO = 0\n"
				+ "           DISPLAY \"BOTH\".\n"
				+ "       >>END-IF\n"
				+ "       >>IF ZRO = B\"1\"\n"
				+ "           DISPLAY \"ZERO IS ONE\".\n"
				+ "       >>END-IF\n", errors);
		// ZRO = B"1" is false, so its DISPLAY yields no tokens. Taking B"1" as an operand raises
		// no error.
		assertEquals(List.of("PROCEDURE", "DIVISION", ".", "DISPLAY", "\"BOTH\"", ".", "."), words);
		assertEquals(0, errors.getTotalErrorCount());
	}
}
