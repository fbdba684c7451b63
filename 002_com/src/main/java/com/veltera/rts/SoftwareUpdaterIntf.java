/*
 * Declares an updater's contract: connection timeout and local-properties accessors, counts of
 * updates and successful updates, an exit code, and calls to start a run from an updates URL, run
 * a main class and clean directories. The constants give a property prefix, names built from it
 * and four exit codes from 0 to 3.
 */
package com.veltera.rts;

import java.util.Properties;

public interface SoftwareUpdaterIntf {
	public static final String PREF = "swupdater";
	public static final String VERSION_START = PREF + ".version.";
	public static final String POSTUPDATE = "POSTUPDATE.class";
    public static final String PROPFILENAME = "swupdater" + ".properties";
	
	public static final int EXIT_OK = 0;
	public static final int EXIT_PARTIAL = 1;
	public static final int EXIT_FAILED = 2;
	public static final int EXIT_INTERRUPTED = 3;
	
	public int getConnectionTimeout();
	public void setConnectionTimeout(int connectionTimeout);
	public int getExitCode();
	public int getUpdateCount();
	public int getSuccessfulUpdateCount();
	public String findPropertiesFileName();
	public Properties getLocalProperties();
	public void setLocalProperties(Properties localProperties);
	public void runMainClass(String mainClass, String[] args) throws Exception;
	public void start(String updatesURL, String mainClass, boolean useCurrentThread, boolean silentMode);
	public void cleanDirectories();
}
