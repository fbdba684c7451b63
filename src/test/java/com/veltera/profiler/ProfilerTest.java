package com.veltera.profiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.BehindLicence;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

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
