/*
 * Implements the runtime's DynamicFile interface for indexed record files by forwarding each
 * operation over IIOP to a separate file-server program. DynamicConnector turns a call into a
 * FileServer method. FileServer packs the arguments into an Object array: slot 0 receives the
 * return value, slots 1 and 2 receive the server's error codes, and inputs start at slot 3. The
 * nested Server sends that array through a named remote method registered with a matching CorbaArg
 * signature. All instances of one subclass share a single connection, which the first constructor
 * creates and which is torn down through the current monitor's finalize list; each instance locks
 * that shared connection around its calls. A failure comes back as a zero result, and the
 * connector then copies the server's error codes into its own fields, which getCobErrno turns into
 * ANSI/ISO status numbers.
 */
package com.veltera.io;

import IT.gallaza.iiop.Corba;
import IT.gallaza.iiop.CorbaArg;
import IT.gallaza.iiop.CorbaException;
import IT.gallaza.iiop.CorbaMethod;
import IT.gallaza.iiop.IiopServer;
import IT.gallaza.iiop.Principal;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

public class DynamicConnector implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
    /**
     * Open-mode and option bits in int form. The low two bits (Fopen_mask) hold the mode and the
     * rest combine by OR. Fmass_update is 0x0600, so it sets both the Fbuffered and Fwrite_lock
     * bits, and Flock_mask 0x0700 covers those two plus Fread_lock.
     */
    public final static int Finput = 0x0000;	/* input file */
    public final static int Foutput = 0x0001;	/* output file */
    public final static int Fio = 0x0002;	/* i/o file (sequential) */
    public final static int Fextend = 0x0003;	/* extend file (opt) */
    public final static int Fopen_mask = 0x0003;	/* mask to get open mode */
    public final static int Ftext = 0x0004;	/* line delimited ASCII text */
    public final static int Fbinary = 0x0000;	/* copied binary image */
    public final static int Flocal_only = 0x0008;	/* create file locally only */
    public final static int Fmulti_lock = 0x0010;	/* multiple records locked */
    public final static int Fmulti_records = 0x0020;	/* duplicate undef records */
    public final static int Ftruncate = 0x0040;	/* truncate after writing */
    public final static int Fread_lock = 0x0100;	/* read-locked automatically */
    public final static int Fwrite_lock = 0x0200;	/* write-locked automatically */
    public final static int Fbuffered = 0x0400;	/* buffer writes (opt) */
    public final static int Fmass_update = 0x0600;	/* mass update on buffered file */
    public final static int Flock_mask = 0x0700;	/* mask to isolate lock bits */
    public final static int Fis_device = 0x0800;	/* I/O on character device */
    public final static int Fopt_lock = 0x1000;	/* record updated before write */
    public final static int Fappend = 0x2000;	/* append only */
    public final static int Ftrans = 0x4000;	/* ENTER TRANSCOL after read */

    /**
     * Positioning predicates for start. The relation argument of start is mapped onto these, and
     * FileServer.start sends the chosen one as a short.
     */
    public final static int F_EQUALS = 0x0000;	/* exact match */
    public final static int F_NOT_LESS = 0x0001;	/* position at equal or next higher */
    public final static int F_GREATER = 0x0002;	/* position at next higher */
    public final static int F_LESS = 0x0003;	/* position at next lower */
    public final static int F_NOT_GREATER = 0x0004;	/* position at equal or next lower */

    /**
     * Error codes the server returns in its short errno slot; getCobErrno translates each one to
     * an ANSI/ISO status.
     */
    public final static int E_SYS_ERR = 0x0001;	/* fatal device error */
    public final static int E_PARAM_ERR = 0x0002;	/* invalid function arguments */
    public final static int E_TOO_MANY_FILES = 0x0003;	/* no file descriptors available */
    public final static int E_MODE_CLASH = 0x0004;	/* open clashes with file attributes */
    public final static int E_REC_LOCKED = 0x0005;	/* read_lock through intra clash */
    public final static int E_BROKEN = 0x0006;	/* indexed file is incomplete */
    public final static int E_DUPLICATE = 0x0007;	/* write to existing record */
    public final static int E_NOT_FOUND = 0x0008;	/* record does not exist */
    public final static int E_UNDEF_RECORD = 0x0009;	/* defragment only with fixed len recs */
    public final static int E_DISK_FULL = 0x000a;	/* no space left on device */
    public final static int E_FILE_LOCKED = 0x000b;	/* open failed through clash w/other user */
    public final static int E_REC_CHANGED = 0x000c;	/* opt_lock write to updated record */
    public final static int E_MISMATCH = 0x000d;	/* index/data files do not match */
    public final static int E_NO_MEMORY = 0x000e;	/* out of memory (non-fatal, try again) */
    public final static int E_MISSING_FILE = 0x000f;	/* rename or delete of non-existent file */
    public final static int E_PERMISSION = 0x0010;	/* device permission prohibits file create */
    public final static int E_NO_SUPPORT = 0x0011;	/* bad param or file does not support op */
    public final static int E_NO_LOCKS = 0x0012;	/* server ran out of file lock entries */
    public final static int E_INTERFACE = 0x0013;	/* incorrect library version */
    public final static int E_LICENSE_ERR = 0x0014;	/* server/client license incompatibility */
    public final static int E_UNKNOWN_ERR = 0x0015;	/* non-fatal non-fs error */
    public final static int E_TRANSACTION = 0x0016;	/* rollback failed */

    /**
     * Warning codes above the E_ range; getCobErrno maps them to statuses 200 to 204.
     */
    public final static int W_NO_SUPPORT = 0x0064;	/* interrupt unsupported (harmless) */
    public final static int W_DUP_OK = 0x0065;	/* duplicate created in cobol mode */
    public final static int W_WRONG_LEN_OK = 0x0097;	/* variable len rec in fix len file ok */
    public final static int W_MISSING_OK = 0x0098;	/* nonexistent optional file, but will
							 * allow create */

    static class Server extends IiopServer implements Corba, RuntimeErrorsNumbers {
	/**
	 * Factory for the remote connection. A CorbaException from the constructor goes to
	 * throwException, which always throws, so the closing return null is never reached at run
	 * time.
	 */
	static public Server get(String title) throws VelteraRuntimeException {
	    try {
		return new Server(title);
	    } catch (CorbaException e) {
		throwException(e);
	    }
	    return null;
	}

	/**
	 * Signature of A_make. In every array here, position i describes slot i of the values array
	 * that the matching FileServer method builds: slot 0 carries the return value, slots 1 and 2
	 * the short and int error codes, and inputs start at slot 3. Adding or reordering entries
	 * needs the same change to the index assignments in FileServer.
	 */
	public static final CorbaArg[] make_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_string, 0, 1),	// fileName
	    new CorbaArg(TCD_string, 0, 1),	// keyDesc
	    new CorbaArg(TCD_string, 0, 1),	// rec_len
	    new CorbaArg(TCD_string, 0, 1),	// fileDesc
	    new CorbaArg(TCD_string, 0, 1),	// records
	    new CorbaArg(TCD_Principal, 0, 1),	// pw
	};
	public static final CorbaArg[] open_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_string, 0, 1),	// fileName
	    new CorbaArg(TCD_short, 0, 1),	// flags
	    new CorbaArg(TCD_string, 0, 1),	// options
	};
	public static final CorbaArg[] close_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	};
	/**
	 * F_write and G_rewrite share one layout: the file handle, the record bytes and the dups_ok
	 * flag at slots 3 to 5.
	 */
	public static final CorbaArg[] write_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 1),	// data
	    new CorbaArg(TCD_boolean, 0, 1),	// dups_ok
	};
	public static final CorbaArg[] rewrite_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 1),	// data
	    new CorbaArg(TCD_boolean, 0, 1),	// dups_ok
	};
	public static final CorbaArg[] delete_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 1),	// key
	};
	/**
	 * Same shape as next_params, but the key entry uses a different mode, and FileServer.read puts
	 * the key number rather than a length in slot 5.
	 */
	public static final CorbaArg[] read_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 3),	// key
	    new CorbaArg(TCD_long, 0, 1),	// len
	    new CorbaArg(TCD_boolean, 0, 1),	// lock
	};
	/**
	 * I_next and J_previous share one layout: the handle, the key bytes, a length and the lock
	 * flag.
	 */
	public static final CorbaArg[] next_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 2),// key
	    new CorbaArg(TCD_long, 0, 1),	// len
	    new CorbaArg(TCD_boolean, 0, 1),	// lock
	};
	public static final CorbaArg[] previous_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 2),// key
	    new CorbaArg(TCD_long, 0, 1),	// len
	    new CorbaArg(TCD_boolean, 0, 1),	// lock
	};
	/**
	 * L_start takes the handle, the key bytes, the key number, a length and the predicate at slots
	 * 3 to 7.
	 */
	public static final CorbaArg[] start_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_Principal, 0, 1),	// partial_key
	    new CorbaArg(TCD_long, 0, 1),	// mask
	    new CorbaArg(TCD_long, 0, 1),	// key_num
	    new CorbaArg(TCD_short, 0, 1),	// predicate
	};
	/**
	 * M_unlock, N_sync and C_close pass only the handle in slot 3.
	 */
	public static final CorbaArg[] unlock_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	};
	public static final CorbaArg[] sync_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	};
	public static final CorbaArg[] remove_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_string, 0, 1),	// fileName
	};
	public static final CorbaArg[] rename_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_string, 0, 1),	// fileName
	    new CorbaArg(TCD_string, 0, 1),	// newName
	};
	/**
	 * Q_info sends a buffer together with its size as the maximum; callers read the answer back
	 * from that same byte array.
	 */
	public static final CorbaArg[] info_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// file
	    new CorbaArg(TCD_long, 0, 1),	// info_type
	    new CorbaArg(TCD_Principal, 0, 2),	// info
	    new CorbaArg(TCD_long, 0, 1),	// max_len
	};
	/**
	 * R_begin, T_rollback and U_recover carry only the result and error slots.
	 */
	public static final CorbaArg[] begin_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	};
	public static final CorbaArg[] commit_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_long, 0, 1),	// trans_id
	};
	public static final CorbaArg[] rollback_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	};
	public static final CorbaArg[] recover_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	};
	/**
	 * V_version: slot 7 is copied into flavor[0] only when the caller supplies an array.
	 */
	public static final CorbaArg[] version_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_short, 0, 2),	// errno
	    new CorbaArg(TCD_long, 0, 2),	// int errno
	    new CorbaArg(TCD_Principal, 0, 2),	// version
	    new CorbaArg(TCD_Principal, 0, 2),	// language
	    new CorbaArg(TCD_Principal, 0, 2),	// info_block
	    new CorbaArg(TCD_long, 0, 1),	// supports
	    new CorbaArg(TCD_long, 0, 2),	// flavor
	};
	/**
	 * D_init and E_exit carry only a return value, so FileServer reads no error codes for them.
	 */
	public static final CorbaArg[] init_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	};
	public static final CorbaArg[] exit_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	};
	/**
	 * Y_config has no error slots. Its inputs sit at positions 1 to 3, and FileServer.config fills
	 * the values array to match.
	 */
	public static final CorbaArg[] config_params = {
	    new CorbaArg(TCD_long, 0, 2),	// return value
	    new CorbaArg(TCD_long, 0, 1),	// what
	    new CorbaArg(TCD_string, 0, 1),	// fileName
	    new CorbaArg(TCD_string, 0, 1),	// options
	};

	/**
	 * Create the server and register the remote file methods
	 * 
	 */
	protected Server(String title) throws CorbaException {
	    // Each name registered here must equal the string FileServer passes to call. It is paired
	    // with the signature array that fixes the order of the slots in the values array.
	    super(title);
	    methods.put(new CorbaMethod("A_make", make_params));
	    methods.put(new CorbaMethod("B_open", open_params));
	    methods.put(new CorbaMethod("C_close", close_params));
	    methods.put(new CorbaMethod("D_init", init_params));
	    methods.put(new CorbaMethod("E_exit", exit_params));
	    methods.put(new CorbaMethod("F_write", write_params));
	    methods.put(new CorbaMethod("G_rewrite", rewrite_params));
	    methods.put(new CorbaMethod("H_delete", delete_params));
	    methods.put(new CorbaMethod("I_next", next_params));
	    methods.put(new CorbaMethod("J_previous", previous_params));
	    methods.put(new CorbaMethod("K_read", read_params));
	    methods.put(new CorbaMethod("L_start", start_params));
	    methods.put(new CorbaMethod("M_unlock", unlock_params));
	    methods.put(new CorbaMethod("N_sync", sync_params));
	    methods.put(new CorbaMethod("O_remove", remove_params));
	    methods.put(new CorbaMethod("P_rename", rename_params));
	    methods.put(new CorbaMethod("Q_info", info_params));
	    methods.put(new CorbaMethod("R_begin", begin_params));
	    methods.put(new CorbaMethod("S_commit", commit_params));
	    methods.put(new CorbaMethod("T_rollback", rollback_params));
	    methods.put(new CorbaMethod("U_recover", recover_params));
	    methods.put(new CorbaMethod("V_version", version_params));
	    methods.put(new CorbaMethod("Y_config", config_params));
	}

	/**
	 * Calls are serialized per Server, so one connection never carries two requests at once; any
	 * CorbaException becomes an VelteraRuntimeException with code 3.
	 */
	synchronized public void call(String method, Object[] values) throws VelteraRuntimeException {
	    try {
		invoke(method, values);
	    } catch (CorbaException e) {
		throwException(e);
	    }
	}

	/**
	 * Synchronized, so it cannot run while a call holds this Server's lock. Any Throwable from the
	 * superclass is swallowed so that finalization never fails. FileServer.exit also calls it
	 * directly after E_exit.
	 */
	@Override
	synchronized public void finalize() {
	    try {
		super.finalize();
	    } catch (Throwable e) {
	    }
	}

	/**
	 * Always throws, keeping the IIOP library's message after the "IIOP: " prefix.
	 */
	static void throwException(CorbaException e) throws VelteraRuntimeException {
	    throw new VelteraRuntimeException(3, "IIOP: " + e.getMessage());
	}
    }

    /**
     * Typed client over one Server. Each method packs its arguments into a fresh Object array at
     * the slot positions of the matching CorbaArg signature, makes one call, then unboxes slot 0
     * as the result. Methods with error slots also store slots 1 and 2 in f_errno and f_int_errno,
     * overwriting the previous call's values, so a caller must read them before the next call on
     * the same FileServer.
     */
    static class FileServer {
	private static final String id = "IDL:IT/gallaza/picojdbc/JDBCPicoDb:1.0";

	/**
	 * Short copies of the open flags, used by mapOpen. open narrows its int flags to a short for
	 * the TCD_short slot, so only the low 16 bits reach the server.
	 */
	public final static short Finput = 0x0000;	/* input file */
	public final static short Foutput = 0x0001;	/* output file */
	public final static short Fio = 0x0002;	/* i/o file (sequential) */
	public final static short Fextend = 0x0003;	/* extend file (opt) */
	public final static short Fopen_mask = 0x0003;	/* mask to get open mode */
	public final static short Ftext = 0x0004;	/* line delimited ASCII text */
	public final static short Fbinary = 0x0000;	/* copied binary image */
	public final static short Flocal_only = 0x0008;	/* create file locally only */
	public final static short Fmulti_lock = 0x0010;	/* multiple records locked */
	public final static short Fmulti_records = 0x0020;	/* duplicate undef records */
	public final static short Ftruncate = 0x0040;	/* truncate after writing */
	public final static short Fread_lock = 0x0100;	/* read-locked automatically */
	public final static short Fwrite_lock = 0x0200;	/* write-locked automatically */
	public final static short Fbuffered = 0x0400;	/* buffer writes (opt) */
	public final static short Fmass_update = 0x0600;	/* mass update on buffered file */
	public final static short Flock_mask = 0x0700;	/* mask to isolate lock bits */
	public final static short Fis_device = 0x0800;	/* I/O on character device */
	public final static short Fopt_lock = 0x1000;	/* record updated before write */
	public final static short Fappend = 0x2000;	/* append only */
	public final static short Ftrans = 0x4000;	/* ENTER TRANSCOL after read */

	private static final String key = "key";

	/**
	 * Creates a new Server, and with it a new connection, on every call. DynamicConnector's
	 * constructor calls it only when no shared connection is stored for the subclass.
	 */
	static public FileServer get(String title) throws VelteraRuntimeException {
	    return new FileServer(title);
	}

	/**
	 * The single Server that all calls go through; its call method serializes requests.
	 */
	protected Server server;
	/**
	 * Error codes from the last call that has error slots. init, exit, config, initsrv and exitsrv
	 * leave them unchanged.
	 */
	public short f_errno;
	public int f_int_errno;

	protected FileServer(Server server) throws VelteraRuntimeException {
	    this.server = server;
	}

	private FileServer(String title) throws VelteraRuntimeException {
	    this.server = Server.get(title);
	}

	/* connection oriented */
	public int init() throws VelteraRuntimeException {
	    Object[] values = new Object[1];
	    server.call("D_init", values);
	    return ((Integer) values[0]).intValue();
	}

	/* connection oriented */
	public int exit() throws VelteraRuntimeException {
	    Object[] values = new Object[1];
	    server.call("E_exit", values);
	    // After E_exit the Server is finalized directly, so this FileServer must not be used
	    // again. The monitor finalizer in DynamicConnector nulls its reference right after calling
	    // exit.
	    server.finalize();
	    return ((Integer) values[0]).intValue();
	}

	public int make(String fileName, String keys, String rec_len, String file_designation, String records, byte[] password) throws VelteraRuntimeException {
	    Object[] values = new Object[9];
	    values[3] = fileName;
	    values[4] = keys;
	    values[5] = rec_len;
	    values[6] = file_designation;
	    values[7] = records;
	    // A null password leaves slot 8 null instead of wrapping it in a Principal.
	    if (password != null) {
		values[8] = new Principal(password);
	    } else {
		values[8] = null;
	    }
	    server.call("A_make", values);
	    // These unboxing casts need the server to have filled slots 0 to 2; an empty slot would
	    // throw NullPointerException here.
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    return ((Integer) values[0]).intValue();
	}

	public int open(String fileName, int flags, String options) throws VelteraRuntimeException {
	    Object[] values = new Object[6];
	    values[3] = fileName;
	    // The flags are narrowed to short to match the TCD_short entry. For example, 0x0112 is
	    // sent unchanged, while any bits above 0xFFFF are dropped.
	    values[4] = new Short((short) flags);
	    values[5] = options;
	    server.call("B_open", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    return ((Integer) values[0]).intValue();
	}

	public int close(int file) throws VelteraRuntimeException {
	    Object[] values = new Object[4];
	    values[3] = new Integer(file);
	    server.call("C_close", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    return ((Integer) values[0]).intValue();
	}

	public int write(int file, byte[] data, int off, int len, boolean dups_ok) throws VelteraRuntimeException {
	    Object[] values = new Object[6];
	    values[3] = new Integer(file);
	    // Sends data from off for len bytes, or to the end of the array when len is 0. For
	    // example, a 100-byte buffer with off 0 and len 0 sends all 100 bytes.
	    values[4] = new Principal(data, off, len == 0 ? data.length - off : len);
	    values[5] = new Boolean(dups_ok);
	    server.call("F_write", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    return ((Integer) values[0]).intValue();
	}

	public int rewrite(int file, byte[] data, int off, int len, boolean dups_ok) throws VelteraRuntimeException {
	    Object[] values = new Object[6];
	    values[3] = new Integer(file);
	    values[4] = new Principal(data, off, len == 0 ? data.length - off : len);
	    values[5] = new Boolean(dups_ok);
	    server.call("G_rewrite", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    return ((Integer) values[0]).intValue();
	}

	public int delete(int file, byte[] key, int key_num) throws VelteraRuntimeException {
	    Object[] values = new Object[5];
	    values[3] = new Integer(file);
	    // key_num is used as the start offset into key, and everything from there to the end of
	    // the array is sent.
	    values[4] = new Principal(key, key_num, key.length - key_num);
	    server.call("H_delete", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    return ((Integer) values[0]).intValue();
	}

	public int next(int file, byte[] key, int key_num, int lock) throws VelteraRuntimeException {
	    Object[] values = new Object[7];
	    values[3] = new Integer(file);
	    // The key bytes from offset key_num to the end are sent, and the same count goes in slot 5
	    // as the length. For example, a 120-byte buffer with key_num 20 sends 100 bytes with len
	    // 100.
	    values[4] = new Principal(key, key_num, key.length - key_num);
	    values[5] = new Integer(key.length - key_num);
	    values[6] = new Boolean(lock > 0);
	    server.call("I_next", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    // A locked record is not returned as data. The value in slot 0 is recorded through
	    // BaseFile.setLockId and 0 is returned, so the caller treats the call as a failure while
	    // f_errno still holds E_REC_LOCKED.
	    if (f_errno == E_REC_LOCKED) {
		BaseFile.setLockId(((Integer) values[0]).intValue());
		return 0;
	    }
	    return ((Integer) values[0]).intValue();
	}

	public int previous(int file, byte[] key, int key_num, int lock) throws VelteraRuntimeException {
	    Object[] values = new Object[7];
	    values[3] = new Integer(file);
	    values[4] = new Principal(key, key_num, key.length - key_num);
	    values[5] = new Integer(key.length - key_num);
	    values[6] = new Boolean(lock > 0);
	    server.call("J_previous", values);
	    f_errno = ((Short) values[1]).shortValue();
	    f_int_errno = ((Integer) values[2]).intValue();
	    // Same lock handling as next: slot 0 is stored as the lock id and the call reports 0.
	    if (f_errno == E_REC_LOCKED) {
		BaseFile.setLockId(((Integer) values[0]).intValue());
		return 0;
	    }
	    return ((Integer) values[0]).intValue();
	}

	public int read(int file, byte[] key, int mask, int key_num, int lock)
	    throws VelteraRuntimeException {
	    Object[] values = new Object[7];
	    values[3] = new Integer(file);
	    // mask is the start offset into key, and slot 5 carries key_num itself, not a length.
	    values[4] = new Principal(key, mask, key.length - mask);
	    values[5] = new Integer(key_num);
	    values[6] = new Boolean(lock > 0);
	    server.call("K_read", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    // As in next, E_REC_LOCKED stores slot 0 as the lock id and reports failure with 0.
	    if (f_errno == E_REC_LOCKED) {
	      	BaseFile.setLockId(((Integer)values[0]).intValue());
	      	return 0;
	    }
	    return ((Integer)values[0]).intValue();      
	}

	public int start(int file, byte[] partial_key, int mask, 
			 int key_num, int len, int predicate)
	    throws VelteraRuntimeException {
	    Object[] values = new Object[8];
	    values[3] = new Integer(file);
	    // partial_key is sent from offset mask to its end. len and the predicate travel
	    // separately, with the predicate narrowed to short.
	    values[4] = new Principal(partial_key, mask, partial_key.length - mask);
	    values[5] = new Integer(key_num);
	    values[6] = new Integer(len);
	    values[7] = new Short((short)predicate);
	    server.call("L_start", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int unlock(int file) throws VelteraRuntimeException {
	    Object[] values = new Object[4];
	    values[3] = new Integer(file);
	    server.call("M_unlock", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int sync(int file) throws VelteraRuntimeException {
	    Object[] values = new Object[4];
	    values[3] = new Integer(file);
	    server.call("N_sync", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int remove(String fileName) throws VelteraRuntimeException {
	    Object[] values = new Object[4];
	    values[3] = fileName;
	    server.call("O_remove", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int rename(String oldName, String newName) throws VelteraRuntimeException {
	    Object[] values = new Object[5];
	    values[3] = oldName;
	    values[4] = newName;
	    server.call("P_rename", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int info(int file, int where, byte[] what) throws VelteraRuntimeException {
	    Object[] values = new Object[7];
	    values[3] = new Integer(file);
	    values[4] = new Integer(where);
	    // where selects the kind of information. The buffer goes out together with its length as
	    // the maximum, and DynamicConnector reads the reply from the same array.
	    values[5] = new Principal(what);
	    values[6] = new Integer(what.length);
	    server.call("Q_info", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int begin() throws VelteraRuntimeException {
	    Object[] values = new Object[3];
	    server.call("R_begin", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int commit(int trans_id) throws VelteraRuntimeException {
	    Object[] values = new Object[4];
	    values[3] = new Integer(trans_id);
	    server.call("S_commit", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int rollback() throws VelteraRuntimeException {
	    Object[] values = new Object[3];
	    server.call("T_rollback", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int recover() throws VelteraRuntimeException {
	    Object[] values = new Object[3];
	    server.call("U_recover", values);
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int version(byte[] version, byte[] language, byte[] info_block, int supports, int[] flavor) throws VelteraRuntimeException {
	    Object[] values = new Object[8];
	    values[3] = new Principal(version);
	    values[4] = new Principal(language);
	    values[5] = new Principal(info_block);
	    values[6] = new Integer(supports);
	    server.call("V_version", values);
	    // flavor is optional: only a non-null, non-empty array receives slot 7.
	    if (flavor != null && flavor.length > 0) {
		flavor[0] = ((Integer)values[7]).intValue();
	    }
	    f_errno = ((Short)values[1]).shortValue();
	    f_int_errno = ((Integer)values[2]).intValue();
	    return ((Integer)values[0]).intValue();
	}

	public int config(int what, String fileName, String options)
	    throws VelteraRuntimeException {
	    Object[] values = new Object[4];
	    // Inputs start at slot 1 here because config_params has no error slots, so f_errno and
	    // f_int_errno are not updated.
	    values[1] = new Integer(what);
	    values[2] = fileName;
	    values[3] = options;
	    server.call("Y_config", values);
	    return ((Integer)values[0]).intValue();
	}

	public int initsrv() throws VelteraRuntimeException {
	    Object[] values = new Object[1];
	    server.call("W_initsrv", values);
	    return ((Integer)values[0]).intValue();
	}

	public int exitsrv() throws VelteraRuntimeException {
	    Object[] values = new Object[1];
	    server.call("X_exitsrv", values);
	    return ((Integer)values[0]).intValue();
	}
    }

    /********************************************************************/

    protected static class MyConn {
	/**
	 * The shared FileServer. The monitor finalizer sets it to null after exit, and from then on
	 * getConn returns null.
	 */
	FileServer conn;
	VelteraSystem.Context cont; // The context to associate with

	MyConn(FileServer conn, VelteraSystem.Context cont) {
	    this.conn = conn;
	    this.cont = cont;
	}
    }
    /**
     * Server-side handle of the open file. It is -1 before any open and 0 after close or a failed
     * open; 0 is also the server's failure value.
     */
    private int theFile = -1;
    protected MyConn theConn;

    /**
     * The fileAttr passed to a successful open, or 0 when closed; isOpen tests only this field.
     */
    private int openMode = 0;
    /**
     * Lazily filled key cache: getNumKeys sizes it, getKey fills its slots on demand, and close
     * discards it.
     */
    private com.veltera.rts.KeyDescription[] keys;
    /**
     * Record sizes cached by getNumKeys together with the key array. close does not reset them.
     */
    private int maxRecordSize;
    private int minRecordSize;
    private String path = "";
    /**
     * Last error code. It is either a server E_ or W_ code or, for unknown errors with high bits
     * set, the server's full int code, which getCobErrno passes through unchanged.
     */
    private int errno;
    private String sysError;
    private String errMsg;
    /**
     * Lock object shared by every instance and subclass. It guards creation and teardown of the
     * per-class connection.
     */
    protected static final Object exit = "";

    /**
     * Skips connection setup and leaves theConn null. Every method that locks or reads theConn
     * throws NullPointerException until a subclass assigns it.
     */
    protected DynamicConnector(int dummy) {
    }

    /**
     * Set up the file server connection, shared by all instances of the
     * same class.
     */
    public DynamicConnector() {
	// All instances of the same subclass share one MyConn, stored in VelteraSystem under the class
	// object; the lock on exit keeps two threads from creating it twice.
	synchronized (exit) {
	    Class cl = getClass();
	    theConn = (MyConn)VelteraSystem.get(cl);

	    // Only the first instance of a subclass builds the connection. It starts the server
	    // program named by getServerPgm, runs D_init and registers a finalizer; later instances
	    // just reuse the stored MyConn.
	    if (theConn == null) {
		String pgm = getServerPgm();
		MyConn mc = new MyConn(FileServer.get(pgm), VelteraSystem.getContext());
		mc.conn.init();
		theConn = mc;
		if (mc.conn != null) {
		    VelteraSystem.set(cl, mc);
		    final MyConn conn = mc;
		    // Teardown is tied to the current monitor. The finalizer takes the same exit lock and
		    // runs E_exit only when the context active at finalization equals the one captured at
		    // creation. It then nulls conn.conn, so later getConn calls return null and close
		    // skips the remote call.
		    Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
			    @Override
			    public void monitorFinalize() {
				synchronized (DynamicConnector.exit) {
				    VelteraSystem.Context cont = VelteraSystem.getContext();
				    if (cont == DynamicConnector.this.getContext()) {
					conn.conn.exit();
					conn.conn = null;
				    }
				}
			    }
			});
		}
	    }
	}
    }

    protected String getServerPgm() {
	// Builds the title passed to the Server: the value Config.getProperty3 gives for
	// .file.connector.program, with fscsc as its default argument, followed by " 1:" and the
	// thread name with spaces turned into hyphens. For example, thread "Main Job" with the default
	// gives "fscsc 1:Main-Job".
	return Config.getProperty3(".file.connector.program", "fscsc") + " 1:" + Thread.currentThread().getName().replace(' ', '-');
    }

    /* -------------- public interface ---------------- */
    /**
     * Return the system error message. Empty string if no explanation is
     * available.
     */
    @Override
    public String getSysErrno() {
	// Set by the mapError overloads to a number, a "low,high" pair or HEX FS= text; it is null
	// before the first error.
	return sysError;
    }
    @Override
    public String getErrMsg() {
	// Every mapError overload resets this to the empty string; it is null until the first error.
	return errMsg;
    }

    /**
     * Return the ANSI/ISO equivalent error code
     */
    @Override
    public int getCobErrno() {
	// Worked cases: E_NOT_FOUND (8) gives 111, W_DUP_OK (0x65) gives 200 and 0 gives 0.
	// E_REC_CHANGED and E_MISMATCH both give 128, and E_SYS_ERR and E_LICENSE_ERR both give 133.
	switch (errno) {
	case E_SYS_ERR: /* Ferror */
	    return 133;
	case E_PARAM_ERR: /* Finvalid */
	    return 102;
	case E_TOO_MANY_FILES: /* Ftoo_many */
	    return 104;
	case E_MODE_CLASH: /* Fis_open */
	    return 125;
	case E_REC_LOCKED: /* Flocked */
	    return 107;
	case E_BROKEN: /* Fbroken */
	    return 105;
	case E_DUPLICATE: /* Fduplicate */
	    return 100;
	case E_NOT_FOUND: /* Fnop */
	    return 111;
	case E_UNDEF_RECORD:
	    return 112;
	case E_DISK_FULL: /* Finv_buffer */
	    return 127;
	case E_FILE_LOCKED:
	    return 113;
	case E_REC_CHANGED:
	    return 128;
	case E_MISMATCH: /* Fbroken */
	    return 128;
	case E_NO_MEMORY:
	    return 116;
	case E_MISSING_FILE: /* open - not found */
	    return 130;
	case E_PERMISSION: /* Fpermission */
	    return 131;
	case E_NO_SUPPORT: /* Funsupported */
	    return 126;
	case E_NO_LOCKS:
	    return 129;
	case E_INTERFACE: /* VerifyInterface */
	    return 140;
	case E_LICENSE_ERR: /* missing licence */
	    return 133;
	case E_UNKNOWN_ERR:
	    return 134;
	case E_TRANSACTION: /* TransactionError */
	    return 122;
	case W_NO_SUPPORT: /* Funsupported */
	    return 204;
	case W_DUP_OK: /* dups_ok open, write */
	    return 200;
	case W_WRONG_LEN_OK: /* fix len, bad len write */
	    return 201;
	case W_MISSING_OK: /* open optional - not found */
	    return 203;
	case 0:
	    return 0;
	default:
	    // A code with any of bits 16 to 30 set is returned unchanged, such as the full int code
	    // mapError stores for unknown errors: 0x00030001 stays 0x00030001. Any other unlisted code
	    // gives 134.
	    if ((errno & 0x7FFF0000) != 0)
		return errno;
	    return 134;
	}
    }

    protected FileServer getConn() {
	// Returns null once the monitor finalizer has run exit.
	return theConn.conn;
    }

    protected VelteraSystem.Context getContext() {
	return theConn.cont;
    }

    /**
     * Return the number of records in the file
     */
    @Override
    public long getNumRecords() {
	synchronized (theConn) {
	    byte[] f_data = new byte[11];
	    // The reply to info type -4 is read as text: its first ten bytes are parsed as a decimal
	    // count. A byte in those ten that is not a digit or a leading sign makes parseLong throw
	    // NumberFormatException.
	    getConn().info(theFile, -4, f_data);
	    return Long.parseLong(new String(f_data, 0, 10));
	}
    }

    @Override
    public int getNumKeys() {
	synchronized (theConn) {
	    // Server metadata is fetched once per open file. On failure this returns 0 through
	    // mapError and leaves keys null, so the next call retries.
	    if (keys == null) {
		byte[] f_data = new byte[256];
		if (getConn().info(theFile, -1, f_data) == 0)
		    return mapError();
		// Info type -1 answers with integers decoded by IOUtil.csv2Int: the maximum record size,
		// the minimum record size and the key count. For example, 80,20,2 gives sizes 80 and 20
		// and a two-slot key array whose entries getKey fills later.
		int[] data = IOUtil.csv2Int(f_data);
		maxRecordSize = data[0];
		minRecordSize = data[1];

		keys = new KeyDescription[data[2]];
	    }
	    return keys.length;
	}
    }

    @Override
    public int getMaxRecordSize() {
	// The record sizes are only fresh after getNumKeys has succeeded; if it fails, these return
	// whatever an earlier open left, or 0.
	if (keys == null)
	    getNumKeys();
	return maxRecordSize;
    }

    @Override
    public int getMinRecordSize() {
	if (keys == null)
	    getNumKeys();
	return minRecordSize;
    }

    /**
     * Return the description of the given key, fetching it from the server
     * on first use.
     */
    @Override
    public KeyDescription getKey(int ikey) {
	synchronized (theConn) {
	    // getNumKeys also loads the cache. If its info call fails, the count is 0, every index
	    // lands in the E_PARAM_ERR branch, and the server's error is replaced.
	    if ((ikey >= 0) && (ikey < getNumKeys())) {
		if (keys[ikey] == null) {
		    byte[] f_data = new byte[256];
		    // An info type equal to the key index fetches that key's description, which is then
		    // cached in its slot.
		    if (getConn().info(theFile, ikey, f_data) == 0) {
			mapError();
			return null;
		    }
		    keys[ikey] = new KeyDescription(f_data);
		}
		return keys[ikey];
	    } else {
		mapError(E_PARAM_ERR);
		return null;
	    }
	}
    }

    @Override
    public byte[] getSequence() {
	byte[] seqData = new byte[256];
	synchronized (theConn) {
	    // Info type -5 fills the 256-byte buffer, which is returned whole on success.
	    if (getConn().info(theFile, -5, seqData) == 0) {
		mapError();
		return null;
	    }
	    return seqData;
	}
    }

    /**
     * Linear search by equals. It returns the index of the first matching key, or the key count
     * when none matches (three keys and no match give 3). It returns -1 if a NullPointerException
     * occurs, as when the key is null and the file has keys.
     */
    private int findKey(com.veltera.rts.KeyDescription key) {
	int keys = getNumKeys();
	int i;
	try {
	    for (i = 0; i < keys; i++) {
		if (key.equals(getKey(i)))
		    break;
	    }
	    return i;
	} catch (NullPointerException e) {
	    return -1;
	}
    }

    /**
     * Every mapError overload returns 0, so callers can report failure with return mapError(...).
     */
    private int mapError(int errno, int sysErrno) {
	this.errno = errno;
	sysError = "" + sysErrno;
	errMsg = "";
	return 0;
    }
    private int mapError(int errno) {
	this.errno = errno;
	sysError = "";
	errMsg = "";
	return 0;
    }
    private int mapError() {
	return mapError(getConn());
    }
    /**
     * An unknown error whose int code has any of bits 16 to 30 set keeps the whole int as errno
     * and shows its low 16 bits in hex: 0x00020011 gives errno 0x00020011 and "HEX FS=11".
     * Otherwise the int code is shown as two signed halves, low then high: 0x00030005 gives "5,3"
     * and 0xFFFF0002 gives "2,-1".
     */
    private int mapError(FileServer conn) {
	errno = conn.f_errno;
	int err2 = conn.f_int_errno;
	if (errno == E_UNKNOWN_ERR && (err2 & 0x7FFF0000) != 0) {
	    errno = err2;
	    sysError = "HEX FS=" + Integer.toHexString(err2 & 0xFFFF);
	} else
	    sysError = "" + (short)(err2 & 0xFFFF) + "," + (short)(err2 >>> 16);
	errMsg = "";
	return 0;
    }

    /**
     * Translates a COBOL open mode and option word into server flags. The mode selects the low two
     * bits, the low nibble of options picks the lock bits, and bits 0x100, 0x200 and 0x800 add
     * multi-lock, mass update and Ftrans. For example, OPEN_IO with options 0x103 gives Fio 0x2 |
     * Fread_lock 0x100 | Fmulti_lock 0x10 = 0x112. Unknown modes fall back to Finput, and
     * low-nibble values 0, 2, and 7 and up add no lock bits.
     */
    int mapOpen(int openMode, int options) {
	int iscOpenMode = 0;
	switch (openMode) {
	case CobolFile.OPEN_OUTPUT:
	    iscOpenMode = FileServer.Foutput;
	    break;
	case CobolFile.OPEN_IO:
	    iscOpenMode = FileServer.Fio;
	    break;
	case CobolFile.OPEN_EXTEND:
	    iscOpenMode = FileServer.Fextend;
	    break;
	default:
	    iscOpenMode = FileServer.Finput;
	}

	switch (options & 0xF) {
	case 1:
	case 6:
	    iscOpenMode |= (FileServer.Fwrite_lock | FileServer.Fread_lock);
	    break;
	case 3:
	case 5:
	    iscOpenMode |= FileServer.Fread_lock;
	    break;
	case 4:
	    iscOpenMode |= FileServer.Fwrite_lock;
	    break;
	}

	if ((options & 0x100) != 0) {
	    iscOpenMode |= FileServer.Fmulti_lock;
	}
	if ((options & 0x200) != 0) {
	    iscOpenMode |= FileServer.Fmass_update;
	}
	if ((options & 0x800) != 0) {
	    iscOpenMode |= FileServer.Ftrans;
	}

	return iscOpenMode;
    }

    @Override
    public int build(String fileName, String indexName, 
		     int recordSize, int minRecordSize, int reserve, int keyCompression,
		     int recordCompression, int format,
		     int openMode, KeyDescription[] keyDescs, byte[] password, boolean expand) {
	synchronized (theConn) {
	    // With expand set, the name is rewritten through BaseFile.expandFileName before it is
	    // sent.
	    if (expand)
		fileName = BaseFile.expandFileName(fileName);
	    // The five size and compression values are encoded by IOUtil.int2Csv, with the second
	    // array passed as its companion argument.
	    String keys = new String(IOUtil.int2Csv(new int[] {
		recordSize, minRecordSize, reserve, keyCompression, 
		recordCompression}, new int[] {1, 1, 1, 3, 1}));
	    // For example, format 2, openMode 1 and three keys give "2,1,3".
	    String fileDesc = "" + format + "," + openMode + "," + keyDescs.length;
	    StringBuffer krecs = new StringBuffer();
	    // keyDescs must hold at least one key, or this throws ArrayIndexOutOfBoundsException. The
	    // keys are joined by commas using each description's toString.
	    krecs.append(keyDescs[0].toString());
	    for (int i = 1; i < keyDescs.length; i++) {
		krecs.append(',');
		krecs.append(keyDescs[i].toString());
	    }
	    // The arguments fill make's slots 3 to 8 in order: fileName in 3, indexName in 4, the size
	    // text in 5, fileDesc in 6, the key list in 7 and the password in 8. A zero result is
	    // reported through mapError; otherwise build returns 1.
	    if (getConn().make(fileName, indexName, keys, fileDesc, krecs.toString(),
			       password) == 0)
		return mapError();
	}
	return 1;
    }

    /**
     * open an isam file
     */
    @Override
    public int open(String fileName, int fileAttr,
		    int options,
		    KeyDescription[] keyDescs, // ignored
		    int minRecordSize, int maxRecordSize, int loadFactor, int reserve,
		    boolean expand, // ignored
		    boolean log) {
	synchronized (theConn) {
	    // Here the log flag, not expand, decides whether the name is expanded.
	    if (log)
		fileName = BaseFile.expandFileName(fileName);
	  
	    // For example, sizes 10 and 80 with load factor 0 give "10,80,0".
	    String openOptions = 
		"" + minRecordSize +
		"," + maxRecordSize +
		"," + loadFactor;
	    switch (fileAttr) {
	    case CobolFile.OPEN_INPUT:
	    case CobolFile.OPEN_OUTPUT:
	    case CobolFile.OPEN_IO:
	    case CobolFile.OPEN_EXTEND:
		// A zero handle means failure: theFile is left at 0, and openMode and path are not
		// touched.
		theFile = getConn().open(fileName, mapOpen(fileAttr, options), openOptions);
		if (theFile == 0)
		    return mapError();
		openMode = fileAttr;

		path = fileName;
		break;
	    default:
		// Any other attribute throws VelteraRuntimeException code 3, whose text is the
		// IllegalArgumentException's toString, "java.lang.IllegalArgumentException: OPEN".
		throw new VelteraRuntimeException(3, 
						  new IllegalArgumentException("OPEN").toString());
	    }
	}
	return 1;
    }

    /**
     * Record positioning is not tracked by this connector: setCurrentRecord ignores its argument
     * and getCurrentRecord always reports 0.
     */
    @Override
    public void setCurrentRecord(long currentRec) {
    }

    @Override
    public long getCurrentRecord() {
	return 0;
    }

    /**
     * true => file is open
     */
    @Override
    public boolean isOpen() {
	return openMode != 0;
    }

    /**
     * Return the path of the open file
     */
    @Override
    public String getDescription() {
	return path;
    }

    /**
     * close a isam file
     */
    @Override
    public int close() {
	synchronized (theConn) {
	    // Closing a file that is already closed succeeds without a server call.
	    if (!isOpen())
		return 1;
	    FileServer conn = getConn();
	    // openMode is cleared before the remote close, so the file counts as closed and the
	    // handle, key cache and path are reset even when the server reports failure; close then
	    // returns 0 through mapError.
	    openMode = 0;
	    // A null connection, left after the monitor finalizer ran, skips the remote call and
	    // returns 1.
	    if (conn != null && conn.close(theFile) == 0) {
		theFile = 0;
		keys = null;
		path = "";
		return mapError();
	    }
	    theFile = 0;
	    keys = null;
	    path = "";
	}
	return 1;
    }

    @Override
    public long write(byte[] buffer, int recordSize,
		      int keyNumber,
		      boolean dups_ok) {
	synchronized (theConn) {
	    FileServer conn = getConn();
	    int r_errno = conn.write(theFile, buffer, recordSize, keyNumber, dups_ok);
	    // Copying f_errno before the test keeps warnings such as W_DUP_OK visible through
	    // getCobErrno after a successful write. On failure, mapError(conn) also fills sysError.
	    // Success returns 1, not the server's value.
	    errno = conn.f_errno;
	    if (r_errno == 0) {
		return mapError(conn);
	    } else {
		return 1;
	    }
	}
    }

    @Override
    public long rewrite(byte[] buffer, int recordSize,
			int keyNumber,
			boolean dups_ok) {
	synchronized (theConn) {
	    FileServer conn = getConn();
	    int r_errno = conn.rewrite(theFile, buffer, recordSize, keyNumber, dups_ok);
	    // As in write, errno keeps any warning code after success, and failure goes through
	    // mapError(conn).
	    errno = conn.f_errno;
	    if (r_errno == 0) {
		return mapError(conn);
	    } else {
		return 1;
	    }
	}
    }

    @Override
    public long delete(byte[] buffer, int recordSize) {
	synchronized (theConn) {
	    // recordSize reaches FileServer.delete as the start offset into the key buffer; failure
	    // goes through mapError.
	    if (getConn().delete(theFile, buffer, recordSize) == 0)
		return mapError();
	}
	return 1;
    }

    @Override
    public long next(byte[] buffer, int recordSize,
		     int forFuture)
    {
	synchronized (theConn) {
	    FileServer conn = getConn();
	    // forFuture becomes the lock flag, and a positive value means lock. Success returns the
	    // server's nonzero value rather than 1. A locked record comes back as 0 with errno
	    // E_REC_LOCKED, which getCobErrno reports as 107.
	    int r_errno = conn.next(theFile, buffer, recordSize, forFuture);
	    errno = conn.f_errno;
	    if (r_errno == 0) {
		return mapError(conn);
	    }
	    return r_errno;
	}
    }

    @Override
    public long previous(byte[] buffer, int recordSize,
			 int forFuture)
    {
	synchronized (theConn) {
	    FileServer conn = getConn();
	    // Same contract as next, through J_previous.
	    int r_errno = conn.previous(theFile, buffer, recordSize, forFuture);
	    errno = conn.f_errno;
	    if (r_errno == 0) {
		return mapError(conn);
	    }
	    return r_errno;
	}
    }

    @Override
    public long read(byte[] buffer, int recordSize,
		     int keyNumber, int forFuture)
    {
	synchronized (theConn) {
	    FileServer conn = getConn();
	    // recordSize is the offset into buffer where the key bytes start, and keyNumber selects
	    // the key. A nonzero server value is returned as the result.
	    int r_errno = conn.read(theFile, buffer, recordSize, keyNumber, forFuture);
	    errno = conn.f_errno;
	    if (r_errno == 0) {
		return mapError(conn);
	    }
	    return r_errno;
	}
    }

    @Override
    public long read(byte[] buffer, int recordSize, com.veltera.rts.KeyDescription wantKey,
		     int forFuture)
    {
	// A key that matches none of the file's keys becomes the key count and a null one becomes -1;
	// that number is then sent as the key number.
	return read(buffer, recordSize, findKey(wantKey), forFuture);
    }

    @Override
    public long start(byte[] buffer, int recordSize, int keyNumber, int forFuture,
		      int relation)
    {
	synchronized (theConn) {
	    int r_errno;
	    // Relations map to predicates: 5 to F_EQUALS, 7 to F_NOT_LESS, 6 to F_GREATER, 9 to
	    // F_NOT_GREATER and 8 to F_LESS. Relations 0 and 1 use built buffers, and anything else
	    // throws.
	    switch (relation) {
	    case 5:
		r_errno = getConn().start(theFile, buffer, recordSize, keyNumber, forFuture, F_EQUALS);
		break;
	    case 7:
		r_errno = getConn().start(theFile, buffer, recordSize, keyNumber, forFuture, F_NOT_LESS);
		break;
	    case 6:
		r_errno = getConn().start(theFile, buffer, recordSize, keyNumber, forFuture, F_GREATER);
		break;
	    case 9:
		r_errno = getConn().start(theFile, buffer, recordSize, keyNumber, forFuture, F_NOT_GREATER);
		break;
	    case 8:
		r_errno = getConn().start(theFile, buffer, recordSize, keyNumber, forFuture, F_LESS);
		break;
	    case 0:
		{
		    // position at the lowest possible key
		    byte[] tmp = new byte[buffer.length];
		    // The offset is 0, so the whole temporary buffer is sent; buffer itself supplies only
		    // the length.
		    r_errno = getConn().start(theFile, tmp, 0, keyNumber, forFuture, F_NOT_LESS);
		}
		break;
	    case 1:
		{
		    // position at the highest possible key
		    byte[] tmp = new byte[buffer.length];
		    // Every byte is set to 0xFF, and the buffer is then sent from offset 0 with
		    // F_NOT_GREATER.
		    for (int i = tmp.length - 1; i >= 0; i--)
			tmp[i] = (byte)0xFF;
		    r_errno = getConn().start(theFile, tmp, 0, keyNumber, forFuture, F_NOT_GREATER);
		}
		break;
	    default:
		// An unknown relation throws VelteraRuntimeException code 3 with the
		// IllegalArgumentException text for START, before any server call.
		throw new VelteraRuntimeException(3, 
						  new IllegalArgumentException("START").toString());
	    }
	    // Only success or failure is kept: 1 on success, 0 through mapError on failure.
	    if (r_errno == 0)
		return mapError();
	}
	return 1;
    }

    @Override
    public long start(byte[] buffer, int recordSize, com.veltera.rts.KeyDescription wantKey, int forFuture, int relation)
    {
	// Key lookup works as in the read overload that takes a KeyDescription.
	return start(buffer, recordSize, findKey(wantKey), forFuture, relation);
    }

    /**
     * release all locks held by this file.
     */
    @Override
    public int unlock() {
	synchronized (theConn) {
	    // The server's value is returned directly; errno and sysError are not updated on failure.
	    return getConn().unlock(theFile);
	}
    }
    @Override
    public void sync(int flags) {
	synchronized (theConn) {
	    // The result of N_sync is discarded, so a failure leaves no trace in errno.
	    getConn().sync(flags);
	}
    }
    @Override
    public int remove(String fileName) {
	synchronized (theConn) {
	    // Returns the server's nonzero value on success, or 0 through mapError on failure; no file
	    // needs to be open.
	    int r_errno = getConn().remove(fileName);
	    if (r_errno == 0)
		return mapError();
	    return r_errno;
	}
    }
    @Override
    public int rename(String fileName, String newName) {
	synchronized (theConn) {
	    // As with unlock, the server's value comes back without updating errno.
	    return getConn().rename(fileName, newName);
	}
    }

    /* Transaction control methods */

    @Override
    public int begin() {
	synchronized (theConn) {
	    int res = getConn().begin();
	    // A zero result sets errno to E_TRANSACTION, so getCobErrno yields 122. That status goes
	    // to TransactionException.get with the int code as signed "low,high" halves and the value
	    // 12, and res is returned either way.
	    if (res == 0) {
		errno = E_TRANSACTION;
		int err2 = getConn().f_int_errno;
		TransactionException.get(getCobErrno(), 
		    "" + (short)(err2 & 0xFFFF) + "," + (short)(err2 >>> 16), 12);
	    }
	    return res;
	}
    }

    @Override
    public int commit(int mode) {
	synchronized (theConn) {
	    int r_errno = getConn().commit(mode);
	    // Same failure path as begin, with the value 13; mode is sent as the transaction id.
	    if (r_errno == 0) {
		errno = E_TRANSACTION;
		int err2 = getConn().f_int_errno;
		TransactionException.get(getCobErrno(), 
		    "" + (short)(err2 & 0xFFFF) + "," + (short)(err2 >>> 16), 13);
	    }

	    return r_errno;
	}
    }

    @Override
    public int rollback() {
	synchronized (theConn) {
	    int r_errno = getConn().rollback();
	    // Same failure path as begin, with the value 14.
	    if (r_errno == 0) {
		errno = E_TRANSACTION;
		int err2 = getConn().f_int_errno;
		TransactionException.get(getCobErrno(), 
		    "" + (short)(err2 & 0xFFFF) + "," + (short)(err2 >>> 16), 14);
	    }
	    return r_errno;
	}
    }

    @Override
    public int recover() {
	synchronized (theConn) {
	    // The server's value is returned directly, and errno is left untouched.
	    return getConn().recover();
	}
    }

    @Override
    public String getVersion() {
	synchronized (theConn) {
	    byte[] version = new byte[255];
	    byte[] language = new byte[255];
	    byte[] info_block = new byte[255];

	    // The three 255-byte buffers are sent and read back. A null flavor means slot 7 is not
	    // copied out.
	    getConn().version(version, language, info_block, 0, null);

	    // Each reply is cut at its first zero byte, or kept at its full 255 bytes if there is
	    // none. For example, a reply of "5.1" followed by a zero byte gives "5.1".
	    int lvt = 0;
	    while (lvt < version.length && version[lvt] != 0)
		lvt++;
	    int lvt2 = 0;
	    while (lvt2 < language.length && language[lvt2] != 0)
		lvt2++;
	    int lvt3 = 0;
	    while (lvt3 < info_block.length && info_block[lvt3] != 0)
		lvt3++;

	    // The result is the class name, the literal text $Revision$, "||", and then the three
	    // replies separated by semicolons.
	    return getClass().getName() + "$Revision$||"
		+ new String(version, 0, lvt) + ";"
		+ new String(language, 0, lvt2) + ";"
		+ new String(info_block, 0, lvt3);
	}
    }

    public int config(int what, String key, String value) {
	synchronized (theConn) {
	    // Forwards to Y_config under the connection lock; the result is not mapped into errno.
	    return getConn().config(what, key, value);
	}
    }

    @Override
    public boolean isKeySelectedByNum() {
	return false;
    }

    @Override
    public void finalize() {	
	// Closes the file when the instance is collected. close returns early if the file is already
	// closed and skips the remote call once the shared connection is gone.
	close();
    }
}
