package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/** The library routines of the old-flavour runtime (com.veltera.lib), called by name through rts.Factory. */
class LibRoutinesTest {

	@BeforeEach
	void behindTheLicence() throws Exception {
		BehindLicence.install();
		VelteraSystem.set(GuiFactory.class, new GuiFactoryImpl());
		Factory.cancelAll();
	}

	/** The -m1 runtime calls the same names in the same run unit: leave none of this flavour registered. */
	@AfterEach
	void cancelTheRoutines() {
		Factory.cancelAll();
	}

	private static PicX picX(int size, String value) {
		PicX var = Factory.getVarAlphanum(Factory.getMem(size), 0, size, false, null, null, null, "VAR-X", false, false);
		var.set(value);
		return var;
	}

	private static NumericVar num(long value) {
		return Factory.getNumLiteral(value, 9, 0, false);
	}

	private static NumericVar comp(String name) {
		return Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, name, false, 9, 0, false, false, false);
	}

	private static int call(String name, Object... args) {
		return ((CobolVar) Factory.call(name, null, args)).toint();
	}

	@Test
	void cTrimRemovesLeadingAndTrailingSpaces() {
		PicX var = picX(12, "  abc  ");
		call("C$TRIM", var);
		assertEquals("abc" + " ".repeat(9), var.toString());
	}

	@Test
	void edbiDt4mConvertsMmyyToYyyymmAndBack() {
		PicX cobol = picX(4, "0724");
		PicX db = picX(6, "");
		call("EDBI_DT4MCBDB", cobol, db);
		assertEquals("202407", db.toString());
		PicX back = picX(4, "");
		call("EDBI_DT4MDBCB", db, back);
		assertEquals("0724", back.toString());
		call("EDBI_DT4MCBDB", picX(4, "1299"), db);
		assertEquals("199912", db.toString());
	}

	@Test
	void hex2asciiWritesOneByteForEachPairOfDigits() {
		PicX ascii = picX(4, "");
		call("HEX2ASCII", ascii, picX(4, "4142"));
		assertEquals("AB  ", ascii.toString());
	}

	@Test
	void cblToupperKeepsLeadingSpacesInPlace() {
		PicX text = picX(10, "  abc");
		call("CBL_TOUPPER", text, num(5));
		assertEquals("  ABC     ", text.toString());
	}

	@Test
	void byteStreamRoutinesWriteAFileAndReadItBack(@TempDir Path dir) throws Exception {
		Path path = dir.resolve("bytes.dat");
		NumericVar handle = comp("FILE-HANDLE");
		assertEquals(0, call("CBL_CREATE_FILE", picX(200, path.toString()), num(3), num(3), num(0), handle));
		assertEquals(0, call("CBL_WRITE_FILE", handle, num(2), num(5), num(0), picX(10, "hello")));
		PicX buffer = picX(4, "");
		assertEquals(0, call("CBL_READ_FILE", handle, num(3), num(3), num(0), buffer));
		assertEquals("ell ", buffer.toString());
		assertEquals(0, call("CBL_CLOSE_FILE", handle));
		assertArrayEquals("\0\0hello".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(path));
	}

	@Test
	void readingAHandleThatWasNeverOpenedFails() {
		NumericVar handle = comp("FILE-HANDLE");
		handle.set(4711);
		assertEquals(14592, call("CBL_READ_FILE", handle, num(0), num(1), num(0), picX(1, "")));
	}

	/** WIN$VERSION called with no argument, off Windows, ends with 0 and writes nowhere. */
	@Test
	void winVersionWithNoArgumentEndsWithZero() {
		assertEquals(0, call("WIN$VERSION"));
	}

	/** The file routines JUTIL's rebuild and shrink and the tools call: a temp file is made, copied, then deleted, an indexed file with all its parts; a missing file answers 1. */
	@Test
	void fileRoutinesCreateCopyAndDeleteFiles(@TempDir Path dir) throws Exception {
		PicX tmp = picX(300, "");
		assertEquals(0, call("C$CREATE_TMP_FILE", tmp));
		Path tmpFile = Path.of(tmp.toString().trim());
		Files.writeString(tmpFile, "data");
		PicX sub = picX(300, dir.resolve("sub").toString());
		assertEquals(0, call("c$makedir", sub));
		assertEquals(1, call("c$makedir", sub));
		PicX copy = picX(300, dir.resolve("sub/copy.txt").toString());
		assertEquals(0, call("C$COPY", tmp, copy));
		assertEquals("data", Files.readString(dir.resolve("sub/copy.txt")));
		assertEquals(0, call("C$DELETE", tmp));
		assertFalse(Files.exists(tmpFile));
		assertEquals(1, call("C$COPY", tmp, copy));
		assertEquals(0, call("c$delete", copy, picX(1, "S")));
		assertEquals(1, call("C$DELETE", copy));
		PicX rec = picX(10, "00001one");
		CobolFile indexed = Factory.getFileIndexed("IDX", 10, rec, 10, false, CobolFile.ACCESS_DYNAMIC)
				.key(new ICobolVar[] { Factory.getVarAlphanum(rec, 0, 5, false, null, null, null, "REC-KEY", false, false) }, false);
		PicX idx = picX(300, dir.resolve("idx").toString());
		indexed.open(idx, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		indexed.write(false, 10);
		indexed.close();
		assertTrue(Files.exists(dir.resolve("idx.dat")));
		assertEquals(0, call("C$DELETE", idx, picX(1, "I")));
		assertFalse(Files.exists(dir.resolve("idx.dat")));
		assertEquals(1, call("C$DELETE", idx, picX(1, "I")));
	}

	/** A file that cannot be opened: C$RERRNAME gives the name it was opened under, C$RERR its status and the runtime's message. */
	@Test
	void cRerrAndCRerrNameDescribeTheLastFileError(@TempDir Path dir) {
		String name = dir.resolve("none/missing.dat").toString();
		CobolFile file = Factory.getFileSequential("F", 10, picX(10, ""), 0, false);
		assertThrows(CobolIOException.class, () -> file.open(picX(300, name), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE));
		PicX errFile = picX(300, "");
		call("c$rerrname", errFile);
		assertEquals(name, errFile.toString().trim());
		PicX status = picX(12, "");
		PicX message = picX(40, "");
		call("c$rerr", status, message);
		assertEquals("3500", status.toString().trim());
		assertEquals("error 130", message.toString().trim());
	}

	/** The name in a long item, with its trailing spaces: the file is found, by C$SET_FILE_ATTRS too. */
	@Test
	void cGetAndSetFileAttrsFindTheFileOfANameWithTrailingSpaces(@TempDir Path dir) throws Exception {
		Path path = Files.writeString(dir.resolve("attrs.txt"), "data");
		PicX attrs = picX(22, "");
		assertEquals(0, call("C$GET_FILE_ATTRS", picX(200, path.toString()), attrs));
		assertEquals("11", attrs.toString().substring(0, 2));
		assertEquals(Files.getLastModifiedTime(path).toMillis(), Long.parseLong(attrs.toString().substring(4)));
		assertEquals(0, call("C$SET_FILE_ATTRS", picX(200, path.toString()), picX(22, "1110000001000000000000")));
		assertTrue(Files.isExecutable(path));
		assertEquals(1000000000000L, Files.getLastModifiedTime(path).toMillis());
	}

	/** C$SET_FILE_ATTRS on a file that does not exist applies nothing and answers -1. */
	@Test
	void cSetFileAttrsAnswersMinusOneForAMissingFile(@TempDir Path dir) {
		assertEquals(-1, call("C$SET_FILE_ATTRS", picX(200, dir.resolve("none.txt").toString()), picX(22, "1110000001000000000000")));
	}

	/** CLIENTDATE "F" with a PARAM long enough but holding no timestamp answers ERROR, as for a short one. */
	@Test
	void clientdateAnswersErrorForAParamThatIsNoTimestamp() {
		CobolVar op = Factory.getVarNational(Factory.getMem(2), 0, 2, false, null, null, null, "OP", false, false);
		op.set("F");
		CobolVar param = Factory.getVarNational(Factory.getMem(80), 0, 80, false, null, null, null, "PARAM", false, false);
		param.set("no timestamp here");
		call("CLIENTDATE", op, param);
		assertTrue(param.toString().startsWith("ERROR"), param.toString());
	}

	/** CLIENTDATE "F" with user.timezone unset converts the UTC timestamp to the system default zone. */
	@Test
	void clientdateTakesTheSystemZoneForAnUnsetUserTimezone() {
		CobolVar op = Factory.getVarNational(Factory.getMem(2), 0, 2, false, null, null, null, "OP", false, false);
		op.set("F");
		CobolVar param = Factory.getVarNational(Factory.getMem(80), 0, 80, false, null, null, null, "PARAM", false, false);
		param.set("20240229133000");
		String zone = System.clearProperty("user.timezone");
		try {
			call("CLIENTDATE", op, param);
		} finally {
			if (zone != null)
				System.setProperty("user.timezone", zone);
		}
		assertEquals(java.time.format.DateTimeFormatter.ofLocalizedDateTime(java.time.format.FormatStyle.MEDIUM).format(java.time.ZonedDateTime
				.of(2024, 2, 29, 13, 30, 0, 0, java.time.ZoneOffset.UTC).withZoneSameInstant(java.time.ZoneId.systemDefault())), param.toString().trim());
	}

	/** The HTML print routine of the library: once it is called, a CALL of its copies entry reaches it. */
	@Test
	void aCallOfAnEntryOfTheHtmlPrintRoutineReachesIt() {
		assertEquals(1, call("ACUBENCHPRINT"));
		assertEquals(1, call("ACUBENCHPRINTGETCOPIES"));
	}

	/**
	 * SYSTEM's command writes to the program's own standard output and error, not to a pipe nobody reads (that lost its
	 * output, and one of more than 64 KiB never ended): test(1) finds each the same file as the program's.
	 */
	@Test
	void systemsCommandWritesToTheProgramsOwnOutput() {
		long pid = ProcessHandle.current().pid();
		for (int fd = 1; fd <= 2; fd++)
			assertEquals(0, call("SYSTEM", picX(100, "test /proc/self/fd/" + fd + " -ef /proc/" + pid + "/fd/" + fd)));
	}

	/** C$CODESET takes a text to EBCDIC (flag 1) and back (flag 0): the bytes the field holds are what is decoded. */
	@Test
	void cCodesetTakesATextToEbcdicAndBack() {
		PicX text = picX(10, "\u00c4bc");
		assertEquals(0, call("C$CODESET", num(1), num(3), text));
		assertEquals(0, call("C$CODESET", num(0), num(3), text));
		assertEquals("\u00c4bc", text.toString().trim());
	}

	/** ISMIGRATE in silent mode applies the database mapping of its XML file, a setting for each pattern=value pair. */
	@Test
	void ismigrateSilentModeAppliesTheDatabaseMappingOfItsFile(@TempDir Path dir) throws Exception {
		Path xml = Files.writeString(dir.resolve("ismigrate.xml"), "<ismigrate><environment><iss_database>db</iss_database>"
				+ "<iss_mapping>CUST*=customers </iss_mapping></environment></ismigrate>");
		call("ISMIGRATE", picX(300, "-silent:" + xml), picX(1, ""));
		assertEquals("customers", Factory.acceptFromEnv("sqlserver.iss.mapping.CUST*"));
	}

	/** C$SOCKET's read line with a negative length peeks at the line: the next read line gets the same line, and no more. */
	@Test
	void cSocketPeekOfALineLeavesTheLineAsItWas() throws Exception {
		try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
			NumericVar handle = num(call("C$SOCKET", num(3), num(server.getLocalPort()), picX(20, "127.0.0.1")));
			try (java.net.Socket peer = server.accept()) {
				peer.getOutputStream().write("ab\ncd\n".getBytes());
				PicX line = picX(10, "");
				assertEquals(2, call("C$SOCKET", num(14), handle, line, Factory.getNumLiteral(-10, 9, 0, true)));
				assertEquals(2, call("C$SOCKET", num(14), handle, line, num(10)));
				assertEquals("ab", line.toString().trim());
				assertEquals(2, call("C$SOCKET", num(14), handle, line, num(10)));
				assertEquals("cd", line.toString().trim());
			}
		}
	}

	/** A line already read ahead that is longer than the next read line's length: that read gets the length's part of it, the next read the rest. */
	@Test
	void cSocketReadLineOfALineReadAheadTakesTheLengthAsked() throws Exception {
		try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
			NumericVar handle = num(call("C$SOCKET", num(3), num(server.getLocalPort()), picX(20, "127.0.0.1")));
			try (java.net.Socket peer = server.accept()) {
				peer.getOutputStream().write("ab\nhello world\n".getBytes());
				assertEquals(2, call("C$SOCKET", num(14), handle, picX(20, ""), num(20)));
				PicX part = picX(5, "");
				assertEquals(5, call("C$SOCKET", num(14), handle, part, num(5)));
				assertEquals("hello", part.toString());
				assertEquals(5, call("C$SOCKET", num(14), handle, part, num(5)));
				assertEquals(" worl", part.toString());
			}
		}
	}

	@Test
	void aProgramStartedFromItsMainStopsAtTheLicence() throws Exception {
		String licenceError = assertThrows(Error.class, Config::throwLicenseError).getMessage();
		assertFalse(licenceError.isBlank());
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.awt.headless=true", "-cp", childClassPath(), "com.veltera.lib.C$TRIM")
				.redirectErrorStream(true).start();
		child.getOutputStream().close();
		boolean ended = child.waitFor(20, TimeUnit.SECONDS);
		if (!ended)
			child.destroyForcibly();
		assertTrue(ended, "the program did not end");
		String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertNotEquals(0, child.exitValue());
		assertTrue(output.contains(licenceError), output);
	}

	private static String childClassPath() throws Exception {
		StringBuilder cp = new StringBuilder(System.getProperty("surefire.test.class.path",
				System.getProperty("java.class.path")));
		for (ClassLoader l = LibRoutinesTest.class.getClassLoader(); l != null; l = l.getParent()) {
			if (l instanceof URLClassLoader) {
				for (URL url : ((URLClassLoader) l).getURLs()) {
					cp.append(File.pathSeparator).append(new File(url.toURI()).getPath());
				}
			}
		}
		return cp.toString();
	}
}
