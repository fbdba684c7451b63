package com.veltera.rts;

import java.lang.reflect.Field;
import java.util.Properties;

import sun.misc.Unsafe;

/**
 * Test setup only: puts the tests behind the licence check. The check runs in Config's constructor on the first
 * read; a test installs a Config of its own, with the given properties, for the current thread's environment.
 * The program's own start still runs the check.
 */
public final class BehindLicence {

	private BehindLicence() {
	}

	public static Properties install(String... keyValues) throws Exception {
		// Keys and values alternate; a trailing key without a value is ignored. Keys are given
		// without Config's prefix, which is added here.
		Config.setLicense(null, null, null);
		Field u = Unsafe.class.getDeclaredField("theUnsafe");
		u.setAccessible(true);
		Config config = (Config) ((Unsafe) u.get(null)).allocateInstance(Config.class);
		Properties properties = new Properties();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			properties.setProperty(Config.getPrefix() + keyValues[i], keyValues[i + 1]);
		}
		// Set by reflection because allocateInstance left this field at its default.
		Field p = Config.class.getDeclaredField("properties");
		p.setAccessible(true);
		p.set(config, properties);
		VelteraSystem.set(Config.class, config);
		return properties;
	}
}
