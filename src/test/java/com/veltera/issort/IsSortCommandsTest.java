package com.veltera.issort;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.BehindLicence;

/** IsSort's include/omit conditions before other commands, and its record command with commas. */
class IsSortCommandsTest {

	@TempDir
	Path dir;

	/** Sorts in.txt by the first character with the commands between use and give; returns what it gave. */
	private String sort(String commands) throws Exception {
		BehindLicence.install();
		// Four 3-byte lines. The sort key is only the first character, so "a 9" and "a 3" tie.
		Files.writeString(dir.resolve("in.txt"), "b 2\na 9\nc 1\na 3\n");
		IsSort sort = new IsSort(new StringReader("sort fields=(1,1,ch,a) use " + dir.resolve("in.txt") + " org ls "
				+ commands + " give " + dir.resolve("out.txt") + " org ls"));
		assertEquals(IsSort.Error.SORT000U, sort.getErrorCode(), sort.getErrorDesc());
		return Files.readString(dir.resolve("out.txt")).replace("\r", "");
	}

	@Test
	void includeOrOmitBeforeGiveKeepsTheCommandsAfterIt() throws Exception {
		// "a 9" stays before "a 3": equal keys keep their input order. The omit case also checks
		// that format after the condition still applies.
		assertEquals("a 9\na 3\n", sort("record f 3 include cond=(1,1,ch,eq,c'a')"));
		assertEquals("b 2\nc 1\n", sort("record f 3 omit cond=(1,1,ch,eq,c'a') format=ch"));
	}

	@Test
	void aCharacterFieldIsComparedWithAnotherFieldOfTheRecord() throws Exception {
		// Keeps lines whose third byte is above '2' and below the first byte. "a 9" and "a 3"
		// pass; "b 2" and "c 1" fail on '2' and '1'.
		assertEquals("a 9\na 3\n", sort("record f 3 include cond=(3,1,ch,gt,c'2',and,3,1,ch,lt,1,1)"));
	}

	@Test
	void bytesAbove127RankAboveAscii() throws Exception {
		// é compared as a byte above 127, so every ASCII first letter is lower and all four lines
		// pass.
		assertEquals("a 9\na 3\nb 2\nc 1\n", sort("record f 3 include cond=(1,1,ch,lt,c'\u00e9')"));
	}

	@Test
	void recordTakesItsNumbersWithCommas() throws Exception {
		// Commas between record's numbers read the same as spaces, so no line is lost.
		assertEquals("a 9\na 3\nb 2\nc 1\n", sort("record f,3"));
		assertEquals("a 9\na 3\nb 2\nc 1\n", sort("record v,1,3"));
	}
}
