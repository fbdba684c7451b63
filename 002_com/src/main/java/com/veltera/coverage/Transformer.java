package com.veltera.coverage;

import java.io.File;
import java.lang.instrument.ClassFileTransformer;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.security.ProtectionDomain;

/**
 * Class file transformer of a Coverage session (kept by Coverage.setTransformer): while coverage
 * is enabled, classes loaded by the JVM are instrumented by Coverage.transformBytes, grouped by
 * the location (code source) they come from.
 */
public class Transformer implements ClassFileTransformer {
	private final Coverage coverage;

	public Transformer(Coverage coverage) {
		this.coverage = coverage;
	}

	/**
	 * Returns null (class unchanged) for classes with no name or code source, or that coverage
	 * leaves as they are.
	 */
	@Override
	public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
			ProtectionDomain protectionDomain, byte[] classfileBuffer) {
		// Returning null leaves the class as loaded.
		if (className == null || !coverage.isEnabled() || protectionDomain == null) {
			return null;
		}
		CodeSource cs = protectionDomain.getCodeSource();
		if (cs == null || cs.getLocation() == null) {
			return null;
		}
		// the location as a file path: Coverage reads the class's directory or jar from it
		String location;
		try {
			// toURI decodes escapes such as %20. On a syntax error the raw URL path is used, with
			// its escapes kept.
			location = new File(cs.getLocation().toURI()).getPath();
		} catch (URISyntaxException e) {
			location = cs.getLocation().getPath();
		}
		byte[] ret = coverage.transformBytes(location,
				className.replace('/', '.'), classfileBuffer);
		// Getting the same buffer back means coverage left the class alone, so the JVM is told it
		// is unchanged.
		return (ret == classfileBuffer) ? null : ret;
	}
}
