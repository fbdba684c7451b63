package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** JSON GENERATE / PARSE and XML GENERATE / PARSE in a compiled program, run in this JVM. */
class JsonXmlTest {

	private static final String HEAD = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 REC.\n"
			+ "          05 QTY    PIC 9(4) VALUE 42.\n"
			+ "          05 NAME   PIC X(8) VALUE \"ANNA\".\n"
			+ "          05 TAGS   PIC X(3) OCCURS 2.\n"
			+ "       01 JOUT   PIC X(100).\n"
			+ "       01 XOUT   PIC X(200).\n"
			+ "       01 LEN    PIC 9(3).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n";

	private static final String ROUND_TRIP = HEAD
			+ "           MOVE \"AB\" TO TAGS(1).\n"
			+ "           MOVE \"CD\" TO TAGS(2).\n"
			+ "           JSON GENERATE JOUT FROM REC COUNT LEN\n"
			+ "               ON EXCEPTION DISPLAY \"JSON ERROR\"\n"
			+ "               NOT ON EXCEPTION DISPLAY JOUT(1:LEN)\n"
			+ "           END-JSON.\n"
			+ "           XML GENERATE XOUT FROM REC COUNT LEN.\n"
			+ "           DISPLAY XOUT(1:LEN).\n"
			+ "           XML PARSE XOUT(1:LEN) PROCESSING PROCEDURE XPROC.\n"
			+ "           INITIALIZE REC.\n"
			+ "           JSON PARSE JOUT INTO REC END-JSON.\n"
			+ "           DISPLAY QTY \"|\" NAME \"|\" TAGS(1) \"|\" TAGS(2) \"|\".\n"
			+ "           STOP RUN.\n"
			+ "       XPROC.\n"
			+ "           IF XML-EVENT = \"CONTENT-CHARACTERS\"\n"
			+ "               DISPLAY \"TEXT \" XML-TEXT\n"
			+ "           END-IF.\n";

	private static final String MALFORMED = HEAD
			+ "           MOVE \"{\"\"REC\"\":{\"\"QTY\"\":7,\" TO JOUT.\n"
			+ "           JSON PARSE JOUT INTO REC\n"
			+ "               ON EXCEPTION DISPLAY \"BAD JSON\"\n"
			+ "               NOT ON EXCEPTION DISPLAY \"PARSED\"\n"
			+ "           END-JSON.\n"
			+ "           DISPLAY QTY.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	@Test
	void generatesJsonAndXmlAndParsesBoth() throws Exception {
		assertEquals("{\"REC\":{\"QTY\":42,\"NAME\":\"ANNA\",\"TAGS\":[\"AB\",\"CD\"]}}\n"
				+ "<REC><QTY>42</QTY><NAME>ANNA</NAME><TAGS>AB</TAGS><TAGS>CD</TAGS></REC>\n"
				+ "TEXT 42\nTEXT ANNA\nTEXT AB\nTEXT CD\n"
				+ "42|ANNA    |AB |CD |\n", compileAndRun(ROUND_TRIP));
	}

	@Test
	void malformedJsonTakesOnException() throws Exception {
		// the text ends inside the object: nothing is moved into the group
		assertEquals("BAD JSON\n42\n", compileAndRun(MALFORMED));
	}

	/** A key the record does not have, whose value is an object, is skipped and the keys after it are still read. */
	@Test
	void jsonParseSkipsAnUnknownObject() throws Exception {
		String src = HEAD
				+ "           MOVE '{\"REC\":{\"QTY\":7,\"X\":{\"Y\":1},' TO JOUT.\n"
				+ "           MOVE '\"NAME\":\"BOB\",\"TAGS\":[\"E\",\"F\"]}}' TO JOUT(29:).\n"
				+ "           JSON PARSE JOUT INTO REC\n"
				+ "               ON EXCEPTION DISPLAY \"BAD JSON\"\n"
				+ "           END-JSON.\n"
				+ "           DISPLAY QTY \"|\" NAME \"|\" TAGS(1) \"|\" TAGS(2) \"|\".\n"
				+ "           STOP RUN.\n";
		assertEquals("7|BOB     |E  |F  |\n", compileAndRun(src));
	}

	/** A NUL in a text item is written as a JSON Unicode escape. */
	@Test
	void jsonGenerateEscapesNul() throws Exception {
		String src = HEAD
				+ "           MOVE LOW-VALUE TO NAME(1:1).\n"
				+ "           JSON GENERATE JOUT FROM REC COUNT LEN END-JSON.\n"
				+ "           DISPLAY JOUT(1:LEN).\n"
				+ "           STOP RUN.\n";
		assertEquals("{\"REC\":{\"QTY\":42,\"NAME\":\"\\u0000NNA\",\"TAGS\":[\"\",\"\"]}}\n", compileAndRun(src));
	}

	/** IDENTIFIED BY names the items that JSON PARSE reads and XML GENERATE writes (IS ATTRIBUTE in the start tag). */
	@Test
	void identifiedByNamesTheItemsInEachRuntime() throws Exception {
		String src = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 BK IDENTIFIED BY 'book'.\n"
				+ "          05 BK-ID IDENTIFIED BY 'id' IS ATTRIBUTE PIC X(4).\n"
				+ "          05 TTL IDENTIFIED BY 'title' PIC X(4).\n"
				+ "       01 JOUT PIC X(100).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN.\n"
				+ "           MOVE '{\"book\":{\"id\":\"B001\",\"title\":\"Dune\"}}' TO JOUT.\n"
				+ "           JSON PARSE JOUT INTO BK END-JSON.\n"
				+ "           XML GENERATE JOUT FROM BK.\n"
				+ "           DISPLAY FUNCTION TRIM(JOUT).\n"
				+ "           STOP RUN.\n";
		String expected = "<book id=\"B001\"><title>Dune</title></book>\n";
		assertEquals(expected, compileAndRun(src));
		assertEquals(expected, Programs.compileAndRun(Files.createDirectory(dir.resolve("n")), src, "-cp", "-xms"));
	}

	/** The copies of Stream2Wrk: a named item's unnamed child takes its value; IS BOOLEAN stores true as 1. */
	@Test
	void jsonParseIntoAStreamCopy() throws Exception {
		String src = HEAD.replace("       01 JOUT", ""
				+ "       01 ST IDENTIFIED BY 'st'.\n"
				+ "          03 ST-CODE IDENTIFIED BY 'code'.\n"
				+ "             05 ST-CODE-DATA PIC X(5).\n"
				+ "          03 ST-ON IDENTIFIED BY 'on' IS BOOLEAN.\n"
				+ "             05 ST-ON-DATA PIC 9.\n"
				+ "       01 JOUT")
				+ "           MOVE '{\"st\":{\"code\":\"TO-07\",\"on\":true}}' TO JOUT.\n"
				+ "           JSON PARSE JOUT INTO ST ON EXCEPTION DISPLAY \"BAD\" END-JSON.\n"
				+ "           DISPLAY ST-CODE-DATA \"|\" ST-ON-DATA.\n"
				+ "           STOP RUN.\n";
		assertEquals("TO-07|1\n", compileAndRun(src));
	}

	/** A GENERATE of a Stream2Wrk copy leaves the PARSE into it as it is and writes a named item's unnamed child as its value, IS BOOLEAN as true or false. */
	@Test
	void jsonParseAndGenerateOfAStreamCopy() throws Exception {
		String src = HEAD.replace("       01 JOUT", ""
				+ "       01 ST IDENTIFIED BY 'st'.\n"
				+ "          03 ST-CODE IDENTIFIED BY 'code'.\n"
				+ "             05 ST-CODE-DATA PIC X(5).\n"
				+ "          03 ST-ON IDENTIFIED BY 'on' IS BOOLEAN.\n"
				+ "             05 ST-ON-DATA PIC 9.\n"
				+ "       01 JOUT")
				+ "           MOVE '{\"st\":{\"code\":\"TO-07\",\"on\":true}}' TO JOUT.\n"
				+ "           JSON PARSE JOUT INTO ST ON EXCEPTION DISPLAY \"BAD\" END-JSON.\n"
				+ "           JSON GENERATE JOUT FROM ST COUNT LEN END-JSON.\n"
				+ "           DISPLAY JOUT(1:LEN).\n"
				+ "           STOP RUN.\n";
		String expected = "{\"st\":{\"code\":\"TO-07\",\"on\":true}}\n";
		assertEquals(expected, compileAndRun(src));
		assertEquals(expected, Programs.compileAndRun(Files.createDirectory(dir.resolve("n")), src, "-cp", "-xms"));
	}

	/** XML GENERATE of a Stream2Wrk copy writes a named item's unnamed child as its value. */
	@Test
	void xmlGenerateOfAStreamCopy() throws Exception {
		String src = HEAD.replace("       01 JOUT", ""
				+ "       01 ST IDENTIFIED BY 'st'.\n"
				+ "          03 ST-CODE IDENTIFIED BY 'code'.\n"
				+ "             05 ST-CODE-DATA PIC X(5) VALUE 'TO-07'.\n"
				+ "       01 JOUT")
				+ "           XML GENERATE XOUT FROM ST COUNT LEN.\n"
				+ "           DISPLAY XOUT(1:LEN).\n"
				+ "           STOP RUN.\n";
		String expected = "<st><code>TO-07</code></st>\n";
		assertEquals(expected, compileAndRun(src));
		assertEquals(expected, Programs.compileAndRun(Files.createDirectory(dir.resolve("n")), src, "-cp", "-xms"));
	}

	/** Compiles the source as CompileRunTest does, runs it and returns what it printed. */
	private String compileAndRun(String source) throws Exception {
		Programs.install();
		return Programs.compileAndRun(dir, source);
	}
}
