package com.veltera.extfh;

import com.veltera.rts.Config;

/**
 * Bridge to the native extfh library, which is loaded once in the static initializer. Each open is
 * classified through the optional XEXTFH helper.
 */
public class EXTFH implements ExtfhConstants {

	public static final int T_INDEX = 1;
	public static final int T_RELATIVE = 2;
	public static final int T_SEQUENTIAL = 3;
	public static final int T_LINE_SEQUENTIAL = 4;
	public static final int T_OUTPUT = 5;
	public static final int T_INPUT = 6;

	public static final int INFO_NOINFO = 0;
	public static final int INFO_EXTFH = 1;
	public static final int INFO_ASA = 2;
	public static final int INFO_FORCE_EXTEND = 4;
	/**
	 * Sentinel meaning "not yet determined". It lies outside every bit combination of the INFO_
	 * flags above.
	 */
	public static final int INFO_UNSET = Integer.MIN_VALUE;
	/**
	 * The platform-specific file name of the configured <i>extfh</i> library (default "EXTFH").
	 */
	public static final String libName;

	public static native void extfh(char opt, byte[] fcd, byte[] s1,
			int minLength, int maxLength, byte[] path, byte[] pathLength);

	/**
	 * Determines whether the file is handled by the <i>extfh</i> module or not.
	 * 
	 * @param fileNames
	 *            an array of file names.
	 * @param fileType
	 *            the file type.
	 * 
	 * @return <code>true</code> if the file is handled by the <i>extfh</i> module; otherwise, <code>false</code>.
	 */
	private static boolean isFileHandledByExtfh(String[] fileNames,
			int fileType) {
		// The first Throwable from XEXTFH clears xextfh for good. From then on every file is
		// reported as handled by extfh.
		if (xextfh) {
			try {
				return XEXTFH.isFileHandledByExtfh(fileNames, fileType);
			} catch (Throwable e) {
				xextfh = false;
			}
		}
		return true;
	}

	private static boolean xextfh = true;

	/**
	 * Gets the file handling information of the specified file.
	 * 
	 * @param fileNames
	 *            an array of file names.
	 * @param fileType
	 *            the file type.
	 * 
	 * @return the information on how the file is handled, for example {@link #INFO_NOINFO} or
	 *         {@link #INFO_EXTFH}.
	 */
	public static int getFileHandlingInfo(String[] fileNames, int fileType) {
		// Once the detailed query has failed, only the yes/no check is used. A file is then either
		// INFO_EXTFH or INFO_NOINFO.
		if (infoNotFound) {
			if (isFileHandledByExtfh(fileNames, fileType)) {
				return INFO_EXTFH;
			}
		} else if (xextfh) {
			try {
				return XEXTFH.getFileHandlingInfo(fileNames, fileType);
			} catch (Throwable e) {
				// Latches the fallback so the failing call is not retried on every open.
				infoNotFound = true;
				if (isFileHandledByExtfh(fileNames, fileType)) {
					return INFO_EXTFH;
				}
			}
		}
		return INFO_NOINFO;
	}

	private static boolean infoNotFound = false;
	private static boolean loaded;
	static {
		// The library name comes from the ".extfh.libname" property. libName keeps the
		// platform-mapped form, e.g. "EXTFH" becomes "libEXTFH.so" on Linux.
		String libraryName = Config.getProperty3(".extfh.libname", "EXTFH");
		libName = System.mapLibraryName(libraryName);
		// Runs while the class is initializing. If the library cannot be found, the first use of
		// EXTFH fails.
		System.loadLibrary(libraryName);
		loaded = true;
	}

	/**
	 * Marks the native library as no longer loaded.
	 * 
	 */
	public static void exit() {
		// Only the flag is reset. The library stays loaded in the JVM.
		if (loaded) {
			loaded = false;
		}
	}

	/**
	 * Returns <code>true</code> if the mode in input has the force-extend bit set.
	 * 
	 * @param mode
	 *            the open mode
	 * 
	 * @return <code>true</code> if the {@link #INFO_FORCE_EXTEND} bit is set;
	 *         <code>false</code> otherwise.
	 */
	public static boolean isForceOpenExtend(int mode) {
		// Tests a single bit, so other INFO_ flags combined into mode do not affect the result.
		return (mode & INFO_FORCE_EXTEND) != 0;
	}

	/**
	 * Determine if the info is unset.
	 * 
	 * @param info
	 *            the value
	 * @return <code>true</code> if the info param equals {@link #INFO_UNSET}; <code>false</code> otherwise.
	 */
	public static boolean isInfoUnset(int info) {
		return info == INFO_UNSET;
	}
}
