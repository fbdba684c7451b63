package com.veltera.intf;

/**
 * Binding to the native c-tree file library Ctree (libCtree.so, Ctree.dll), used by the
 * DynamicCtree and DynamicCtree2 file handlers. The ct_ calls return 0 (or a negative handle) on
 * failure, with the error in get_f_errno, get_f_int_errno, get_f_int2_errno and get_f_errmsg.
 * File and configuration handles are int for DynamicCtree and long for DynamicCtree2.
 */
public class Ctree {
	static {
		// This runs once, when the class is first used. If the library is not on
		// java.library.path, the class fails with UnsatisfiedLinkError and no call here can be
		// made.
		System.loadLibrary("Ctree");
	}

	// configuration, before ct_init2
	public static native int ct_config(int oper, int conf, int instance, String p1, String p2, String p3, String p4,
			String p5);

	/**
	 * This is the long overload used by DynamicCtree2. Handles from the long calls go only to the
	 * long calls, and int handles only to the int calls.
	 */
	public static native long ct_config(int oper, long conf, long instance, String p1, String p2, String p3, String p4,
			String p5);

	/**
	 * This takes a short, while Vision.set_f_no_lock takes an int, so the argument must be cast to
	 * match.
	 */
	public static native void set_f_no_lock(short v);

	// connection
	public static native int ct_init();

	public static native int ct_init2(int conf);

	/**
	 * The long configuration from the long ct_config goes here, not to the int ct_init2.
	 */
	public static native int ct_init2(long conf);

	public static native void ct_exit();

	public static native void ct_exit2();

	public static native int ct_threadid();

	public static native void ct_attach(int thread);

	public static native void ct_detach();

	public static native int ct_version(byte[] version, byte[] language, byte[] info, int flags, int[] expDate);

	// files
	public static native int ct_make(String name, String altName, String params, String keyInfo, String keys,
			byte[] config);

	public static native int ct_open(String name, int mode, String params);

	/**
	 * This is the only ct_open that returns a long handle. The three-argument form returns an int
	 * handle for the int overloads.
	 */
	public static native long ct_open(String name, int mode, String params, int flags);

	public static native int ct_close(int file);

	public static native int ct_close(long file);

	public static native int ct_info(int file, int what, byte[] info);

	public static native int ct_info(long file, int what, byte[] info);

	public static native int ct_remove(String name);

	public static native int ct_rename(String oldName, String newName);

	public static native void ct_sync(int opts);

	public static native int ct_recover();

	public static native int ct_sqlinfo(int file, String info, byte convention);

	public static native int ct_sqlinfo(long file, String info, byte convention);

	public static native int ct_sqllink(String name, String database, String symName, String password);

	// records
	public static native int ct_read(int file, byte[] record, int ofs, int keyNo);

	public static native int ct_read(long file, byte[] record, int ofs, int keyNo);

	public static native int ct_next(int file, byte[] record, int ofs);

	public static native int ct_next(long file, byte[] record, int ofs);

	public static native int ct_previous(int file, byte[] record, int ofs);

	public static native int ct_previous(long file, byte[] record, int ofs);

	public static native int ct_start(int file, byte[] key, int ofs, int keyNo, int len, int mode);

	public static native int ct_start(long file, byte[] key, int ofs, int keyNo, int len, int mode);

	public static native int ct_write(int file, byte[] record, int ofs, int len);

	public static native int ct_write(long file, byte[] record, int ofs, int len);

	public static native int ct_rewrite(int file, byte[] record, int ofs, int len);

	public static native int ct_rewrite(long file, byte[] record, int ofs, int len);

	public static native int ct_delete(int file, byte[] record, int ofs);

	public static native int ct_delete(long file, byte[] record, int ofs);

	public static native int ct_unlock(int file);

	public static native int ct_unlock(long file);

	// transactions
	public static native int ct_begin();

	public static native int ct_commit(int opts);

	public static native int ct_rollback();

	// errors of the last call
	public static native int get_f_errno();

	public static native int get_f_int_errno();

	public static native int get_f_int2_errno();

	public static native String get_f_errmsg();
}
