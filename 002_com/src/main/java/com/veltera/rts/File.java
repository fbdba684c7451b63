package com.veltera.rts;

import java.io.IOException;

public class File {
	final java.io.File origWorkDir;
	private java.io.File currWorkDir;
	
	/**
	 * One instance per VelteraSystem context, created on first use.
	 */
	private static File get() {
		File file = (File) VelteraSystem.get(File.class);
		if (file == null) {
			VelteraSystem.set(File.class, file = new File());
		}
		return file;
	}
	
	/**
	 * The leading slash check also covers Windows paths like "\dir" that java.io.File does not
	 * consider absolute.
	 */
	public static boolean isAbsolute(String filePath, java.io.File file) {
		// a path starting with a slash or a backslash is treated as absolute too
		if(file.isAbsolute()){
			return true;
		} else if(filePath.length() > 0){
			char charAt = filePath.charAt(0);
			return (charAt == '/' || charAt == '\\');
		}
		return false;
	}
	
	private File() {
		try {
			// Falls back to an empty path if the user.dir property cannot be read.
			currWorkDir = new java.io.File(System.getProperty("user.dir"));
		} catch (Exception ex) {
			currWorkDir = new java.io.File("");
		}
		origWorkDir = currWorkDir;
	}
	
	private java.io.File getFile(String filePath) {
		java.io.File file = new java.io.File(filePath);
		if (isAbsolute(filePath, file)) {
			return file;
		} else {
			// Relative paths resolve against this object's working directory, not the JVM's.
			return new java.io.File(currWorkDir, filePath);
		}
	}
	
	private boolean setCurrWorkDir(String dir) {
		boolean ret = false;
		java.io.File file = new java.io.File(dir);
		if (!isAbsolute(dir, file)) {
			file = new java.io.File(currWorkDir, dir);
		}
		// Only an existing directory is accepted; the stored path is canonical, and any failure
		// keeps the old directory and returns false.
		if (file.exists() && file.isDirectory()) {
			try {
				currWorkDir = new java.io.File(file.getCanonicalPath());
				ret = true;
			} catch (IOException ioe) {/* swallow the exception */
			}
		}
		return ret;
	}
	
	public static java.io.File get(String filePath) {
		return get().getFile(filePath);
	}
	
	/**
	 * Changes the current working directory.
	 * 
	 */
	public static boolean chdir(String dir) {
		return get().setCurrWorkDir(dir);
	}
	
	/**
	 * Returns the current working directory.
	 * 
	 */
	public static String getcwd() {
		return get().currWorkDir.getAbsolutePath();
	}
	
	/**
	 * Returns the current working directory followed by the given suffix,
	 * or an empty string if it was never changed.
	 * 
	 */
	public static String getcwd(String workingDir) {
		File file = get();
		// Returns an empty string while the directory matches the starting one.
		if (file.origWorkDir.equals(file.currWorkDir)) {
			return "";
		}
		return file.currWorkDir.getAbsolutePath() + workingDir;
	}
}
