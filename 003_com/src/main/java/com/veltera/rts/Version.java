/*
 * Reports the runtime's version information and checks that loaded Veltera objects are compatible
 * with it. main prints the runtime, DB, C/S, F/S and debugger UID versions. For each argument, it
 * loads the named class, instantiates it, and prints the version and requirement that the object
 * declares. checkVersion rejects objects that are too old or that require a newer build.
 */
package com.veltera.rts;

import java.lang.reflect.Field;

public class Version implements RuntimeErrorsNumbers {
	/**
	 * The build number is compared against each object's velteraRequired() value in checkVersion.
	 */
	static final int build = RuntimeProperties.getBuildMainNumber();

	public static final int major = RuntimeProperties.getVersionNumber();
	public static final int minor = RuntimeProperties.getReleaseNumber();
	public static final int spack = RuntimeProperties.getSpNumber();

	public static final String csVersion = "98";

	@SuppressWarnings("rawtypes")
	public static void main(String av[]) {
		// Each line falls back to a fixed text when the property is not set.
		System.out.println(Config.getProperty3(".runtime.version", "version unknown"));
		System.out.println("DB "
				+ Config.getProperty3(".file.index.version", "version unknown"));
		System.out.println("C/S Version "
				+ Config.getProperty3(".runtime.cs.version",
						"c/s version unknown")
				+ ", F/S Version "
				+ Config.getProperty3(".runtime.fs.version",
						"f/s version unknown") + ", UID Version "+getUIDVersion());
		if (av.length > 0) {
			for (int i = 0; i < av.length; i++) {
				try {

					if (av[i].endsWith(".class")) {
						// Strips the 6-character ".class" suffix, so "Foo.class" becomes "Foo"
						// before Class.forName.
						av[i] = av[i].substring(0, av[i].length() - 6);
					}
					Class cc = Class.forName(av[i]);
					// Requires a no-argument constructor that the caller can access; otherwise the
					// InstantiationException or IllegalAccessException is printed and the loop
					// goes on to the next argument.
					Object c = cc.newInstance();
					if (c instanceof VelteraClass) {
						VelteraClass ic = (VelteraClass) c;
						System.out.println(av[i] + " version#"
								+ ic.velteraVersion() + " require#"
								+ ic.velteraRequired());
					} else {
						System.out.println(av[i] + " not Veltera object");
					}
				} catch (ClassNotFoundException cl) {
					System.out.println(cl);
				} catch (InstantiationException it) {
					System.out.println(it);
				} catch (IllegalAccessException is) {
					System.out.println(is);
				}
			}
			// The JVM exits only when class names were given; with no arguments, main simply
			// returns after printing.
			System.exit(0);
		}
	}

	public static String getVersion() {
		return RuntimeProperties.getFullVersionNumber();
	}

	public static String getCsVersion() {
		return csVersion;
	}

	// 0 when the debugger classes are not available
	@SuppressWarnings("rawtypes")
	public static long getUIDVersion() {
		// Any exception, including a missing field or a field that cannot be read as a static
		// long, also yields 0.
		long long_UID;
		try {
			Class s = Class.forName("com.veltera.debugger.DebuggerConstants");
			Field v = s.getField("DEBUGGER_SERIAL_VERSION_UID");
			long_UID = v.getLong(null);
		} catch (Exception e) {
			long_UID = 0;
		}
		return long_UID;
	}

	/**
	 * Passes only when the object's version is at least 261 and its required build is at most this
	 * runtime's build. For example, an object with version 300 that requires a build above build
	 * fails. The failure is a VelteraRuntimeException with code 13 that names both versions.
	 */
	public static void checkVersion(VelteraClass ic) {
		if (ic.velteraVersion() >= 261
				&& ic.velteraRequired() <= build) {
			return;
		}
		throw new VelteraRuntimeException(13, "rts="
				+ RuntimeProperties.getFullVersionNumber() + ",obj="
				+ ic.velteraVersion());
	}
}
