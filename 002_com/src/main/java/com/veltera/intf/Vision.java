package com.veltera.intf;

/**
 * Binding to the native Vision file library (libVision.so, Vision.dll). The i_ calls return 0
 * (or a negative handle) on failure, with the error in f_errno.
 */
public class Vision {
	static {
		// The library loads on first use of the class, and a missing library gives
		// UnsatisfiedLinkError before any set_ call can run.
		System.loadLibrary("Vision");
	}

	// settings, before i_init
	public static native void set_f_maxfiles(int v);

	public static native void set_f_maxlocks(int v);

	public static native void set_f_locks_per_file(int v);

	public static native void set_i_buffers(int v);

	public static native void set_f_trace(int v);

	public static native void set_f_log_file(String v);

	public static native void set_f_logdir(String v);

	public static native void set_f_log_buffer_size(int v);

	public static native void set_f_log_device(int v);

	public static native void set_f_log_encrypt(int v);

	public static native void set_f_logging(int v);

	public static native void set_f_version(int v);

	public static native void set_f_no_lock(int v);

	public static native void i_init();

	public static native void exit();

	// errors of the last call
	public static native int f_errno();

	public static native int f_int_errno();

	public static native int f_log_errno();

	// files
	public static native int i_make(String path, String name, String fields, String sizes, String keys, byte[] code);

	public static native int i_open(String name, int mode, String sizes);

	public static native int i_close(int fd);

	public static native int i_info(int fd, int what, byte[] buffer);

	public static native int i_remove(String name);

	public static native int i_rename(String from, String to);

	// records
	public static native int i_write(int fd, byte[] rec, int offs, int len);

	public static native int i_rewrite(int fd, byte[] rec, int offs, int len);

	/**
	 * i_delete takes an offset into rec, while i_read, i_next and i_previous take a length.
	 */
	public static native int i_delete(int fd, byte[] rec, int offs);

	/**
	 * Unlike Ctree.ct_read, the third argument here is a length, not an offset into rec.
	 */
	public static native int i_read(int fd, byte[] rec, int len, int key);

	public static native int i_next(int fd, byte[] rec, int len);

	public static native int i_previous(int fd, byte[] rec, int len);

	/**
	 * The argument order differs from DIsam.isstart: rec and len come first, and the offset comes
	 * after the key number.
	 */
	public static native int i_start(int fd, byte[] rec, int len, int key, int offs, int mode);

	public static native int i_unlock(int fd);

	public static native int i_sync(int mode);

	// transactions
	public static native int i_begin();

	public static native int i_commit(int mode);

	public static native int i_rollback();

	public static native int i_recover();

	public static native int i_version(byte[] code, byte[] version, byte[] copyright, int len, int[] numbers);
}
