package com.veltera.rts;

import java.io.File;
import java.io.IOException;

/**
 * Code coverage as the runtime and the profiler agent drive it (implemented by
 * com.veltera.coverage.Coverage, which is loaded by name through CoverageFactory).
 */
public interface ICoverage {

	void startSession();

	void startup(boolean reset) throws Exception;

	boolean shutdownAndPrintReports();

	/**
	 * The coverage loads the classes itself so it can instrument them; transformBytes does the
	 * same for bytes already read.
	 */
	Class loadClass(String location, String name, boolean resolve, ClassLoader parentLoader)
			throws ClassNotFoundException;

	byte[] transformBytes(String location, String name, byte[] bytes);

	void createResources(String path) throws IOException;

	void set(String[] opt, File[] f);

	boolean isEnabled();
}
