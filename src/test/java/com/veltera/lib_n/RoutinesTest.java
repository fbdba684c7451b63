package com.veltera.lib_n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.GuiFactoryImpl;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

/** The library routines of the -m1 runtime, called the way a compiled program calls them: CALL by name. */
class RoutinesTest {

	@BeforeEach
	void behindTheLicence() throws Exception {
		BehindLicence.install();
	}

	private static PicX picX(int size, String value) {
		PicX var = Factory.getVarAlphanum(Factory.getNotOptmzdMem(size), 0, size, false, null, null, null, "VAR-X",
				false, false);
		var.set(value);
		return var;
	}

	private static Object call(String name, CobolVar... args) {
		return Factory.call(name, null, args);
	}

	@Test
	void cTrimRemovesLeadingAndTrailingSpaces() {
		PicX var = picX(20, "  abc  ");
		call("C$TRIM", var);
		assertEquals("abc" + " ".repeat(17), var.toString());
	}

	@Test
	void cblToupperUpperCasesTheGivenLength() {
		PicX var = picX(10, "abc def");
		NumericVar len = Factory.getNumLiteral(5L, 2, 0, false);
		call("CBL_TOUPPER", var, len);
		assertEquals("ABC Def   ", var.toString());
	}

	@Test
	void cSystemRunsACommandAndReturnsItsExitCode() {
		assertEquals(0, ((CobolVar) call("C$SYSTEM", picX(40, "true"))).toint());
		assertNotEquals(0, ((CobolVar) call("C$SYSTEM", picX(40, "sh -c 'exit 3'"))).toint());
	}

	private static int rc(Object result) {
		return ((CobolVar) result).toint();
	}

	/** C$LIST-ENVIRONMENT, C$UNSET, c$justify and C$COPY as the -m1 library programs call them; C$PARAMSIZE through ASCII2OCTAL's size checks. */
	@Test
	void settingJustifyCopyAndParamSizeRoutines(@TempDir Path dir) throws Exception {
		Factory.setEnv("file-prefix", "/data");
		assertEquals("/data", Factory.acceptFromEnv("file_prefix"));
		NumericVar one = Factory.getNumLiteral(1L, 1, 0, false), two = Factory.getNumLiteral(2L, 1, 0, false);
		CobolVar handle = (CobolVar) call("C$LIST-ENVIRONMENT", one);
		PicX name = picX(40, "");
		List<String> names = new ArrayList<>();
		do {
			call("C$LIST-ENVIRONMENT", two, handle, name);
			names.add(name.toString().trim());
		} while (!name.toString().isBlank());
		call("C$LIST-ENVIRONMENT", Factory.getNumLiteral(3L, 1, 0, false), handle);
		assertTrue(names.contains("file_prefix"), names.toString());
		assertEquals(0, rc(call("C$UNSET", picX(20, "FILE-PREFIX"))));
		assertEquals("", Factory.acceptFromEnv("file_prefix"));
		PicX text = picX(8, "  12");
		call("c$justify", text, picX(1, "L"));
		assertEquals("12      ", text.toString());
		call("c$justify", text, picX(1, "R"));
		assertEquals("      12", text.toString());
		Files.writeString(dir.resolve("a.txt"), "abc");
		PicX copy = picX(200, dir.resolve("b.txt").toString());
		assertEquals(0, rc(call("C$COPY", picX(200, dir.resolve("a.txt").toString()), copy)));
		assertEquals("abc", Files.readString(dir.resolve("b.txt")));
		assertEquals(1, rc(call("C$COPY", picX(200, dir.resolve("none.txt").toString()), copy)));
		PicX octal = picX(8, "");
		assertEquals(1, rc(call("ASCII2OCTAL", picX(2, "AB"), octal)));
		assertEquals("00040502", octal.toString());
		assertEquals(0, rc(call("ASCII2OCTAL", picX(3, "ABC"), picX(8, "x"))));
	}

	/** C$DELTREE removes a tree that holds a link to a directory outside it, and leaves what the link points to. */
	@Test
	void cDeltreeLeavesTheTargetOfALinkInTheTree(@TempDir Path dir) throws Exception {
		Path outside = Files.createDirectories(dir.resolve("outside"));
		Files.writeString(outside.resolve("keep.txt"), "keep");
		Path tree = Files.createDirectories(dir.resolve("tree"));
		Files.createSymbolicLink(tree.resolve("link"), outside);
		assertEquals(0, rc(call("C$DELTREE", picX(200, tree.toString()))));
		assertFalse(Files.exists(tree));
		assertTrue(Files.exists(outside.resolve("keep.txt")));
	}

	/** CBL_EXEC_RUN_UNIT with the wait flag returns the exit code of a command that writes much output. */
	@Test
	@Timeout(60)
	void cblExecRunUnitWaitsForACommandWithMuchOutput() {
		String cmd = "head -c 1000000 /dev/zero";
		PicX area = picX(12, "");
		NumericVar pid = Factory.getVarNativeBinary(area, 0, 4, false, null, null, null, "PID", true, 9, 0, false, false, false);
		NumericVar flags = Factory.getVarNativeBinary(area, 4, 4, false, null, null, null, "FLAGS", false, 9, 0, false, false, false);
		flags.set(1L);
		assertEquals(0, rc(call("CBL_EXEC_RUN_UNIT", picX(40, cmd), Factory.getNumLiteral(cmd.length(), 3, 0, false), pid, pid, flags)));
	}

	/** C$XML keeps a processing instruction set on a document from NEW_PARSER and gives it back through the same handle. */
	@Test
	void cXmlGetsBackAProcessingInstructionOfANewDocument() {
		ObjectVar doc = Factory.getVarObject(Factory.getNotOptmzdMem(8), 0, 8, false, null, null, null, "DOC", false, 0, 0, false, false, false);
		((CobolVar) call("C$XML", Factory.getNumLiteral(0x0E, 2, 0, false))).moveTo(doc);
		NumericVar one = Factory.getNumLiteral(1L, 1, 0, false);
		assertEquals(1, rc(call("C$XML", Factory.getNumLiteral(0x26, 2, 0, false), doc, one, picX(20, "xml-stylesheet"), picX(40, "href=\"a.xsl\""))));
		PicX target = picX(20, ""), data = picX(40, "");
		assertEquals(1, rc(call("C$XML", Factory.getNumLiteral(0x25, 2, 0, false), doc, one, target, data)));
		assertEquals("xml-stylesheet", target.toString().trim());
		assertEquals("href=\"a.xsl\"", data.toString().trim());
	}

	/** C$CODESET takes a text to EBCDIC (flag 1) and back (flag 0): the bytes the field holds are what is decoded. */
	@Test
	void cCodesetTakesATextToEbcdicAndBack() {
		PicX text = picX(10, "\u00c4bc");
		NumericVar len = Factory.getNumLiteral(3L, 1, 0, false);
		assertEquals(0, rc(call("C$CODESET", Factory.getNumLiteral(1L, 1, 0, false), len, text)));
		assertEquals(0, rc(call("C$CODESET", Factory.getNumLiteral(0L, 1, 0, false), len, text)));
		assertEquals("\u00c4bc", text.toString().trim());
	}

	/**
	 * ISMIGRATE in silent mode applies the database mapping of its XML file, a setting for each pattern=value pair. It
	 * runs in a thread of its own, as the old-flavour programs keep their shared F-ERRNO under the same name.
	 */
	@Test
	@Timeout(60)
	void ismigrateSilentModeAppliesTheDatabaseMappingOfItsFile(@TempDir Path dir) throws Exception {
		Path xml = Files.writeString(dir.resolve("ismigrate.xml"), "<ismigrate><environment><iss_database>db</iss_database>"
				+ "<iss_mapping>CUST*=customers </iss_mapping></environment></ismigrate>");
		AtomicReference<Object> mapping = new AtomicReference<Object>();
		Thread program = new Thread(() -> {
			try {
				BehindLicence.install();
				VelteraSystem.set(GuiFactory.class, new GuiFactoryImpl());
				call("ISMIGRATE", picX(300, "-silent:" + xml), picX(1, ""));
				mapping.set(Factory.acceptFromEnv("sqlserver.iss.mapping.CUST*"));
			} catch (Throwable e) {
				mapping.set(e);
			} finally {
				VelteraSystem.destroyEnv(Thread.currentThread());
			}
		});
		program.start();
		program.join();
		assertEquals("customers", mapping.get());
	}

	/** P$SETTOPMARGIN answers 1 when it has set the top margin of the current printer, as the other P$SET routines do. */
	@Test
	void pSetTopMarginAnswersOneWhenItSetsTheMargin() throws Exception {
		VelteraSystem.set(GuiFactory.class, new GuiFactoryImpl());
		assertEquals(1, rc(call("P$SETTOPMARGIN", Factory.getNumLiteral(1L, 1, 0, false), picX(1, "I"))));
		assertEquals(1.0, SpoolPrinterList.get().getCurrentSpoolPrinter().getMargins(2)[0], 0.01);
	}

	/** C$SOCKET's read line with a negative length peeks at the line: the next read line gets the same line, and no more. */
	@Test
	@Timeout(30)
	void cSocketPeekOfALineLeavesTheLineAsItWas() throws Exception {
		try (java.net.ServerSocket server = new java.net.ServerSocket(0)) {
			NumericVar readLine = Factory.getNumLiteral(14L, 2, 0, false);
			int hndl = rc(call("C$SOCKET", Factory.getNumLiteral(3L, 1, 0, false),
					Factory.getNumLiteral(server.getLocalPort(), 5, 0, false), picX(20, "127.0.0.1")));
			try (java.net.Socket peer = server.accept()) {
				peer.getOutputStream().write("ab\ncd\n".getBytes());
				NumericVar handle = Factory.getNumLiteral(hndl, 9, 0, false);
				PicX line = picX(10, "");
				assertEquals(2, rc(call("C$SOCKET", readLine, handle, line, Factory.getNumLiteral(-10L, 2, 0, true))));
				assertEquals(2, rc(call("C$SOCKET", readLine, handle, line, Factory.getNumLiteral(10L, 2, 0, false))));
				assertEquals("ab", line.toString().trim());
				assertEquals(2, rc(call("C$SOCKET", readLine, handle, line, Factory.getNumLiteral(10L, 2, 0, false))));
				assertEquals("cd", line.toString().trim());
			}
		}
	}

	@Test
	void callOfAProgramThatExistsNowhereFails() {
		assertThrows(VelteraRuntimeException.class, () -> call("NO_SUCH_PROGRAM"));
	}

	/** From the runtime's start, without a licence: the run stops at the licence error, not in a crash. */
	@Test
	@Timeout(60)
	void runtimeStartStopsAtTheLicenceError() throws Exception {
		String cp = Path.of(Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", cp, Factory.class.getName(), "C$TRIM").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(1, p.waitFor(), out);
		assertTrue(out.startsWith("Exception in thread \"main\""), out);
		assertFalse(out.contains("\tat "), out);
	}
}
