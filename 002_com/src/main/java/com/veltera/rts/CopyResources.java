/*
 * Serves copy resources embedded in a class's SMAP data, caching the parsed name-to-bytes map per
 * class in one instance held in the current VelteraSystem context.
 */
package com.veltera.rts;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CopyResources {

	private Map<Class, Map<String, byte[]>> resources;

	public CopyResources() {
		this.resources = new HashMap();
	}

	private static CopyResources get() {
		CopyResources cr = (CopyResources) VelteraSystem.get(CopyResources.class);
		if (cr == null) {
			cr = new CopyResources();
			VelteraSystem.set(CopyResources.class, cr);
		}
		return cr;
	}

	/**
	 * Returns the named copy resource read from the given class file, or null if missing.
	 */
	public static InputStream getResource(Class currentClass, String resourceName) {
		CopyResources cr = CopyResources.get();
		Map<String, byte[]> resources = cr.resources.get(currentClass);
		if (resources == null) {
			String className = currentClass.getName();
			int lastDot = className.lastIndexOf('.');
			if (lastDot >= 0) {
				className = className.substring(lastDot + 1);
			}
			// Loads the class's own bytecode relative to its package using the simple name, e.g.
			// a.b.Prog reads Prog.class.
			InputStream is = currentClass.getResourceAsStream(className + ".class");
			if (is != null) {
				try {
					SMAPReader smapReader = new SMAPReader(is);
					resources = smapReader.getCopyResources();
				} catch (Exception e) {
				}
			}
			// A missing class file or a parse failure caches an empty map, so that class file is
			// not read again.
			if (resources == null) {
				resources = new HashMap();
			}
			cr.resources.put(currentClass, resources);
		}
		byte[] data = resources.get(resourceName);
		// Each call wraps the cached bytes in a new stream, so callers get independent read
		// positions.
		return data != null ? new ByteArrayInputStream(data) : null;
  }
}
