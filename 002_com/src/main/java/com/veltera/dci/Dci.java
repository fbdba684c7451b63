package com.veltera.dci;

/**
 * The DCI database connector: the functions of its native library (dci), used by the DynamicDci
 * file handler and the DCI_ routines. Functions return 0 (or a negative handle) on failure, with
 * the reason in f_errno, f_int_errno and f_errmsg.
 */
public class Dci {
	static {
		// The library loads when the class is first used. If it cannot be found, class
		// initialisation fails with UnsatisfiedLinkError and every later use of Dci fails too.
		System.loadLibrary("dci");
	}

	// runtime and connection
	public static native void i_init();

	public static native void exit();

	public static native int c_connect(String database, String login, String password);

	public static native int c_disconn(int conn);

	public static native int i_version(byte[] license, byte[] version, byte[] release, int flags, byte[] info);

	// files
	public static native int c_make(int conn, String dir, String name, String fill, String limits, String keys,
			String comment);

	public static native int c_open(int conn, String path, int mode, String limits);

	public static native int c_close(int conn, int file);

	public static native int c_remove(int conn, String path);

	public static native int i_rename(String oldPath, String newPath);

	public static native int i_info(int file, int what, byte[] info);

	// records
	public static native void set_f_no_lock(int noLock);

	public static native int i_read(int file, byte[] record, int ofs, int keyNo);

	public static native int i_next(int file, byte[] record, int ofs);

	public static native int i_previous(int file, byte[] record, int ofs);

	public static native int i_start(int file, byte[] key, int ofs, int keyNo, int len, int mode);

	public static native int i_write(int file, byte[] record, int ofs, int len);

	public static native int i_rewrite(int file, byte[] record, int ofs, int len);

	public static native int i_delete(int file, byte[] record, int ofs);

	public static native int i_unlock(int file);

	public static native void i_sync(int opts);

	public static native int i_recover();

	// transactions
	public static native int c_begin(int conn);

	public static native int c_commit(int conn, int opts);

	public static native int c_rollback(int conn);

	// errors of the last call
	public static native int f_errno();

	public static native int f_int_errno();

	public static native String f_errmsg();

	// DCI_ routines
	public static native int dci__setenv(int conn, byte[] name, byte[] value);

	public static native int dci__getenv(int conn, byte[] name, byte[] value);

	public static native int dci__disconnect(int conn, byte[] database);

	public static native int dci__free_xfd(int conn);

	public static native int dci__get_table_name(int conn, byte[] name);

	public static native int dci__get_table_serial_value(int conn, int[] value);

	public static native int dci__set_table_cache(int conn, byte[] value1, byte[] value2, byte[] value3);

	public static native int dci__set_where_constraint(int conn, byte[] constraint);

	public static native int dci__blob_put(int conn, byte[] name, byte[] buffer);

	public static native int dci__blob_get(int conn, byte[] name, byte[] buffer, byte[] size);

	public static native int dci__blob_error(int conn, short[] type, short[] error);
}
