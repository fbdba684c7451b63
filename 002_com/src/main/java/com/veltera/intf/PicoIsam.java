package com.veltera.intf;

/**
 * Binding to the native isam library PicoIsam (libPicoIsam.so, PicoIsam.dll). Calls return a negative
 * value on failure, with the error in pIsGetErrno.
 */
public class PicoIsam {
	static {
		// As in DIsam, the library loads on first use of the class, and a missing library gives
		// UnsatisfiedLinkError.
		System.loadLibrary("PicoIsam");
	}

	public static native String getErrMess(int errno);

	public static native int pIsGetErrno();

	/**
	 * recSize is a Java short, so a record size above 32767 cannot be passed.
	 */
	public static native int pIsbuild(String name, short recSize, KeyDesc key, int mode);

	public static native int pIsopen(String name, int mode);

	public static native int pIsclose(int fd);

	public static native int pIsaddindex(int fd, KeyDesc key);

	public static native int pIsindexinfo(int fd, DictInfo info);

	public static native int pIsindexinfo(int fd, KeyDesc key, int keyNum);

	public static native int pIsstart(int fd, KeyDesc key, int keyLen, byte[] rec, int offs, int mode);

	public static native int pIsread(int fd, byte[] rec, int offs, int mode);

	public static native int pIswrite(int fd, byte[] rec, int offs);

	public static native int pIsrewrite(int fd, byte[] rec, int offs);

	public static native int pIsdelete(int fd, byte[] rec, int offs);

	public static native int pIsrelease(int fd);

	public static native int pIserase(String name);

	public static native int pIsrename(String from, String to);
}
