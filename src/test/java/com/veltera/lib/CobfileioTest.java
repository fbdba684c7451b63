package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;

/** COBFILEIO in batch: the classes it writes for an indexed file compile, the COBOL with Pcc and the Java with javac. */
class CobfileioTest {

	/** What Pcc -efd writes for CATGY-FILE: a primary key, an alternate key with duplicates, an OCCURS item. */
	private static final String EFD = "<table name='catgy' type='idx' maxRecLen='49' minRecLen='49' keyCount='2'>\n"
			+ " <key segCount='1' duplicate='false'>\n  <segment offset='0' size='4'/>\n  <part name='CATGY_NO'/>\n </key>\n"
			+ " <key segCount='1' duplicate='true'>\n  <segment offset='4' size='20'/>\n  <part name='CATGY_DESC'/>\n </key>\n"
			+ " <field name='CATGY_REC' offset='0' size='49' hidden='true'>\n"
			+ "  <field name='CATGY_NO' offset='0' size='4' type='NumUnsigned' digits='4' scale='0'/>\n"
			+ "  <field name='CATGY_DESC' offset='4' size='20' type='Alphanum'/>\n"
			+ "  <field name='CATGY_PRICE' offset='24' size='7' type='NumUnsigned' digits='7' scale='2'/>\n"
			+ "  <occurs number='3' size='6'>\n   <field name='CATGY_TAG' offset='31' size='6' type='Alphanum'/>\n  </occurs>\n"
			+ " </field>\n</table>\n";

	@TempDir
	Path dir;

	private static void javac(List<String> args) {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, args.toArray(new String[0])),
				err.toString());
	}

	@Test
	void batchWritesClassesThatCompile() throws Exception {
		Files.writeString(dir.resolve("catgy.xml"), EFD);
		BehindLicence.install("cobfileio.efd_path", dir.toString(), "cobfileio.output_path", dir.toString(),
				"cobfileio.package", "com.acme.io");
		// The utility writes into dir, taken from cobfileio.output_path. Its output must end "exit
		// 0".
		String out = FileToolsTest.isrun("-utility", "cobfileio", "catgy", "-e");
		assertTrue(out.endsWith("exit 0"), out);

		// the Java exception classes first: Pcc loads the classes the REPOSITORY names
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path") + File.pathSeparator + dir;
		List<String> javas = new ArrayList<String>(List.of("-nowarn", "-d", dir.toString(), "-cp", cp));
		try (Stream<Path> s = Files.list(dir)) {
			s.filter(p -> p.toString().endsWith("Exception.java")).forEach(p -> javas.add(p.toString()));
		}
		// The five javac options (-nowarn, -d, dir, -cp, cp) plus five exception sources.
		assertEquals(5 + 5, javas.size());
		javac(javas);

		// The same five leading options, reused for the second compile.
		List<String> sources = new ArrayList<String>(javas.subList(0, 5));
		// Only source is generated. Instead of building binaries, each program's name is collected
		// for the javac call at the end.
		Phases phases = new Phases() {
			public void generateSourceCode(Pcc pcc) throws com.veltera.compiler.GeneralErrorException {
				pcc.doCodeForClass();
			}

			public int generateBinaryCode(Pcc pcc) {
				sources.add(pcc.getProgName());
				return 0;
			}
		};
		// the compiler's activation (slot 1), which the licence check the test stands behind would set
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		// Saved so the finally block restores the slot for later tests even if Pcc fails.
		char state = states[1];
		states[1] = 'O';
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// dir is added to the context loader so Pcc finds the exception classes just compiled
		// there.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toUri().toURL() }, loader));
		Errors errors = new Errors();
		try {
			// CatgyFile names CatgyRec, which is compiled with it
			String src = dir.resolve("CatgyFile.cbl").toString();
			Pcc.run(src, dir + File.separator, new OptionList(new String[] { src }), phases, errors, null, true, null);
		} finally {
			states[1] = state;
			Thread.currentThread().setContextClassLoader(loader);
		}
		assertEquals(List.of(), errors.getAllMessages());
		// Exactly two programs come out of the one source: CatgyFile and CatgyRec.
		assertEquals(2, sources.size() - 5, sources.toString());
		javac(sources);
	}
}
