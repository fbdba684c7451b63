package com.veltera.profiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.bincode.BinaryCodeGenerator;
import com.veltera.compiler.bincode.Callable;
import com.veltera.compiler.bincode.SMAPBinaryCodeWrapper;
import com.veltera.compiler.phases.Phases;
import com.veltera.coverage.Coverage;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraSystem;

/** A program as the compiler writes one: its paragraphs are upper-case methods. */
class Prog implements VelteraClass, VelteraCall {
	int n;

	public Object call(Object[] argv) {
		for (int i = 0; i < 3; i++) {
			ADD_ONE();
		}
		return null;
	}

	public void ADD_ONE() {
		n++;
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}

	public int velteraVersion() {
		return 0;
	}

	public int velteraRequired() {
		return 0;
	}
}

/** The profiler agent: java -javaagent:veltera-suite.jar='profiler;txt=report.txt' PROGRAM (or 'coverage;xml=...'). */
class ProfilerTest {

	/** A coverage a test started stops collecting and is no longer the runtime's: other tests load their classes plainly. */
	@AfterEach
	void endCoverage() {
		if (VelteraSystem.getCoverage() != null) {
			VelteraSystem.getCoverage().shutdownAndPrintReports();
			VelteraSystem.setCoverage(null);
		}
	}


	/** premain with the options, the transformer it installs, as the JVM gives it to the agent. */
	private static ClassFileTransformer premain(String options) {
		List<ClassFileTransformer> installed = new ArrayList<ClassFileTransformer>();
		Instrumentation inst = (Instrumentation) Proxy.newProxyInstance(ProfilerTest.class.getClassLoader(),
				new Class<?>[] { Instrumentation.class }, (p, m, a) -> installed.add((ClassFileTransformer) a[0]));
		Agent.premain(options, inst);
		assertEquals(1, installed.size());
		return installed.get(0);
	}

	/** Loads the program as the JVM would with the agent's transformer, in a loader of its own, and runs it. */
	private static VelteraCall run(ClassFileTransformer transformer) throws Exception {
		byte[] bytes;
		try (InputStream in = Prog.class.getResourceAsStream("Prog.class")) {
			bytes = in.readAllBytes();
		}
		byte[] transformed = transformer.transform(null, "com/veltera/profiler/Prog", null,
				Prog.class.getProtectionDomain(), bytes);
		Class<?> c = new ClassLoader(ProfilerTest.class.getClassLoader()) {
			Class<?> define() {
				return defineClass(null, transformed, 0, transformed.length);
			}
		}.define();
		Constructor<?> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		VelteraCall program = (VelteraCall) k.newInstance();
		program.call(null);
		return program;
	}

	/** The transformed program's paragraphs are in the report the agent's shutdown hook writes. */
	@Test
	void theReportCountsTheProgramsParagraphs(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		Path txt = dir.resolve("report.txt");
		VelteraCall program = run(premain("profiler;txt=" + txt));
		// what the shutdown hook does, with the profiler the program's classes report to
		Field f = program.getClass().getDeclaredField("$profiler$");
		f.setAccessible(true);
		Profiler profiler = (Profiler) f.get(program);
		profiler.exitAllParagraphs();
		profiler.doReport();
		profiler.close();
		String report = Files.readString(txt);
		assertTrue(report.contains("|          3|com.veltera.profiler.Prog:ADD_ONE"), report);
	}

	/** In coverage mode the program runs instrumented by JaCoCo, and a flush writes the report naming it. */
	@Test
	void theCoverageReportNamesTheProgram(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		Path xml = dir.resolve("coverage.xml");
		run(premain("coverage;xml=" + xml));
		assertEquals(0, Agent.coverageFlush());
		String report = Files.readString(xml);
		assertTrue(report.contains("name=\"com.veltera.profiler.Prog\""), report);
	}

	/** A program in a jar with a second class of its own after it: the jar is read through and the program instrumented. */
	@Test
	void theProgramInAJarIsInstrumented(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		byte[] bytes;
		try (InputStream in = Prog.class.getResourceAsStream("Prog.class")) {
			bytes = in.readAllBytes();
		}
		Path jar = dir.resolve("prog.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
			for (String name : new String[] { "Prog.class", "Prog$1.class" }) {
				out.putNextEntry(new ZipEntry("com/veltera/profiler/" + name));
				out.write(bytes);
			}
		}
		// a coverage of its own, not the agent's shared one that the other tests report through
		Coverage coverage = new Coverage(null, null, null, null, null, null, null, null);
		coverage.startup(false);
		try {
			assertFalse(Arrays.equals(bytes, coverage.transformBytes(jar.toString(), "com.veltera.profiler.Prog", bytes)));
		} finally {
			coverage.shutdownAndPrintReports();
		}
	}

	/** Two threads that load the same class through the coverage at once both get it: neither takes the other's load for a recursion. */
	@Test
	@Timeout(30)
	void twoThreadsLoadingTheSameClassThroughTheCoverageBothGetIt(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		Coverage coverage = new Coverage(null, null, null, null, null, null, null, null);
		coverage.startup(false);
		CountDownLatch inside = new CountDownLatch(1), release = new CountDownLatch(1);
		// the first load of the class waits in the parent loader until the second one is done
		ClassLoader parent = new ClassLoader(ProfilerTest.class.getClassLoader()) {
			final AtomicBoolean first = new AtomicBoolean(true);

			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.equals("java.util.ArrayList") && first.getAndSet(false)) {
					inside.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return super.loadClass(name, resolve);
			}
		};
		AtomicReference<Object> firstLoad = new AtomicReference<>();
		Thread other = new Thread(() -> {
			try {
				firstLoad.set(coverage.loadClass(dir.toString(), "java.util.ArrayList", false, parent));
			} catch (ClassNotFoundException e) {
				firstLoad.set(e);
			}
		});
		other.start();
		try {
			inside.await();
			assertEquals(ArrayList.class, coverage.loadClass(dir.toString(), "java.util.ArrayList", false, parent));
		} finally {
			release.countDown();
			other.join();
			coverage.shutdownAndPrintReports();
		}
		assertEquals(ArrayList.class, firstLoad.get());
	}

	/** A class that cannot be instrumented (here: it already is) keeps its bytes: no empty class is given back. */
	@Test
	void aClassThatCannotBeInstrumentedKeepsItsBytes(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		byte[] bytes;
		try (InputStream in = Prog.class.getResourceAsStream("Prog.class")) {
			bytes = in.readAllBytes();
		}
		Files.createDirectories(dir.resolve("com/veltera/profiler"));
		Files.write(dir.resolve("com/veltera/profiler/Prog.class"), bytes);
		Coverage first = new Coverage(null, null, null, null, null, null, null, null);
		first.startup(false);
		byte[] instrumented = first.transformBytes(dir.toString(), "com.veltera.profiler.Prog", bytes);
		first.shutdownAndPrintReports();
		Coverage coverage = new Coverage(null, null, null, null, null, null, null, null);
		coverage.startup(false);
		try {
			assertTrue(Arrays.equals(instrumented, coverage.transformBytes(dir.toString(), "com.veltera.profiler.Prog", instrumented)));
		} finally {
			coverage.shutdownAndPrintReports();
		}
	}

	/**
	 * A COBOL program compiled with -g (the default): the binary step puts the line map of the
	 * source's markers in the class, and the coverage report names the COBOL source and its lines.
	 */
	@Test
	void theCoverageReportNamesTheCobolSourceAndItsLines(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		Path src = dir.resolve("counter.cbl");
		Files.writeString(src, ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. COUNTER.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9(3) VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN.\n"
				+ "           PERFORM ADD-ONE 3 TIMES.\n"
				+ "           STOP RUN.\n"
				+ "       ADD-ONE.\n"
				+ "           ADD 1 TO N.\n");
		// compiled as CompileRunTest does: doCode waits for the compiler's activation (slot 1)
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		List<String> sources = new ArrayList<String>();
		Errors errors = new Errors();
		try {
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { src.toString() }), new Phases() {
				public void generateSourceCode(Pcc pcc) throws com.veltera.compiler.GeneralErrorException {
					((CobolProgram) pcc).doCode();
				}

				public int generateBinaryCode(Pcc pcc) {
					for (CobolProgram cp : pcc.getCobolPrograms()) {
						sources.add(cp.getProgName());
					}
					return 0;
				}
			}, errors, null, true, null);
		} finally {
			states[1] = state;
		}
		assertEquals(List.of(), errors.getAllMessages());
		// the binary step of Pcc.generateBinaryCode with -g: javac, wrapped by the SMAP step
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		BinaryCodeGenerator javac = new BinaryCodeGenerator() {
			public Callable getCompilationTask(String fileName) {
				return getCompilationTask(new String[] { fileName });
			}

			public Callable getCompilationTask(String[] fileNames) {
				return () -> ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", cp, fileNames[0]);
			}
		};
		assertEquals(0, new SMAPBinaryCodeWrapper(javac).getCompilationTask(sources.toArray(new String[0])).call());
		// the program loaded through the agent's transformer, its other classes from the directory
		Path xml = dir.resolve("coverage.xml");
		ClassFileTransformer transformer = premain("coverage;xml=" + xml);
		Agent.coverageSet(new String[] { "xml" }, new File[] { xml.toFile() });
		byte[] transformed = transformer.transform(null, "COUNTER", null,
				new ProtectionDomain(new CodeSource(dir.toUri().toURL(), (Certificate[]) null), null),
				Files.readAllBytes(dir.resolve("COUNTER.class")));
		try (URLClassLoader classes = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			Class<?> c = new ClassLoader(classes) {
				Class<?> define() {
					return defineClass("COUNTER", transformed, 0, transformed.length);
				}
			}.define();
			VelteraCall program = (VelteraCall) c.getConstructor().newInstance();
			com.veltera.rts.Factory.activeCallsPush(program, new Object[0]);
			try {
				program.call(null);
			} catch (StopRunException e) {
				assertEquals(0, e.getExitCode());
			}
		}
		assertEquals(0, Agent.coverageFlush());
		String report = Files.readString(xml);
		assertTrue(report.contains("fileName=\"" + src.toString().replace(File.separatorChar, '/') + "\""), report);
		// ADD 1 TO N, line 11 of the source, ran in its paragraph
		assertTrue(report.matches("(?s).*<paragraph color=\"green\" name=\"ADD_ONE\">\\s*<statement color=\"green\" "
				+ "fileIndex=\"0\" fileName=\"[^\"]*counter.cbl\" lineNumber=\"11\"/>.*"), report);
	}

	/** A paragraph open while profiling is disabled and enabled again keeps the time it ran before. */
	@Test
	void disablingKeepsTheTimeTheOpenParagraphRan() throws Exception {
		BehindLicence.install();
		Profiler profiler = Profiler.getSharedInstance(null, null, null, null, null);
		Paragraph par = profiler.getParagraph("PROG", "MAIN");
		profiler.enterPar(par);
		Thread.sleep(200);
		assertEquals(0, Profiler.disableAll());
		assertEquals(0, Profiler.enableAll());
		profiler.exitPar();
		assertTrue(par.accum >= 100_000_000L, par.toString());
	}

	/** includes= and excludes= are lists of patterns: a class is profiled when it matches one include and no exclude. */
	@Test
	void anExcludeWinsOverAnInclude() throws Exception {
		BehindLicence.install();
		Transformer t = new Transformer("PROG.*", "PROG2");
		assertTrue(t.matches("PROG1"));
		assertFalse(t.matches("PROG2"));
		assertFalse(t.matches("OTHER"));
	}
}
