package com.veltera.intf;

/**
 * Binding to the native isam library DIsam (libDIsam.so, DIsam.dll). Calls return a negative
 * value on failure, with the error in isGetErrno.
 */
public class DIsam {
	static {
		// As in Ctree, the library loads on first use of the class, and a missing library gives
		// UnsatisfiedLinkError.
		System.loadLibrary("DIsam");
	}

	public static native String getErrMess(int errno);

	public static native int isGetErrno();

	/**
	 * recSize is a Java short, so a record size above 32767 cannot be passed.
	 */
	public static native int isbuild(String name, short recSize, KeyDesc key, int mode);

	public static native int isopen(String name, int mode);

	public static native int isclose(int fd);

	public static native int isaddindex(int fd, KeyDesc key);

	public static native int isindexinfo(int fd, DictInfo info);

	public static native int isindexinfo(int fd, KeyDesc key, int keyNum);

	public static native int isstart(int fd, KeyDesc key, int keyLen, byte[] rec, int offs, int mode);

	public static native int isread(int fd, byte[] rec, int offs, int mode);

	public static native int iswrite(int fd, byte[] rec, int offs);

	public static native int isrewrite(int fd, byte[] rec, int offs);

	public static native int isdelete(int fd, byte[] rec, int offs);

	public static native int isrelease(int fd);

	public static native int iserase(String name);

	public static native int isrename(String from, String to);
}
