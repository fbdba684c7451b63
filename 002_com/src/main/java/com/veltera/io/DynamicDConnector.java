/*
 * Links COBOL file I/O and a set of named remote calls to an external server program through the
 * imported IIOP classes. Server registers each remote method name with a CorbaArg descriptor.
 * FileServer packs ICobolVar arguments into an Object array whose slot 0 receives the int status,
 * and the static wrappers route each call through getFS. checkConn creates one MyConn for this
 * class in VelteraSystem, starts it with init, and registers a finalizer that calls exit.
 * Instances reuse that same connection and override write and rewrite to pass the record length
 * saved at open.
 */
package com.veltera.io;

import IT.gallaza.iiop.CorbaArg;
import IT.gallaza.iiop.CorbaException;
import IT.gallaza.iiop.CorbaMethod;
import IT.gallaza.iiop.Principal;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;

public class DynamicDConnector extends DynamicConnector {

	static class FileServer extends DynamicConnector.FileServer {
		/**
		 * A single zero byte is sent in place of an empty field, so the methods that substitute it
		 * never send a zero-length Principal.
		 */
		static byte voidString[] = { (byte) 0 };
		
		/**
		 * Each call builds a new FileServer, and with it a new Server for the given program
		 * string; in this class, checkConn is where the result is cached.
		 */
		public static DynamicConnector.FileServer get(String host) throws VelteraRuntimeException {
			return new FileServer(host);
		}
		protected FileServer(String host) throws VelteraRuntimeException {
			super(DynamicDConnector.Server.get(host));
		}
		
		/**
		 * Slot 0 of pargs receives the status, and slots 1 and 2 carry the name and value in the
		 * order of dci_getenv_params. After the call, the value array is copied back into
		 * envValue, so the result has the original field's length, or 1 byte when the field was
		 * empty.
		 */
		public int GET_ENV(ICobolVar envName , ICobolVar envValue) {
			Object[] pargs = new Object[3];
			byte[] name = envName.getBytes();
			byte[] value = envValue.getBytes();
			if (name.length == 0) name = voidString;
			if (value.length == 0) value = voidString;
			pargs[1] = new Principal(name, 0, name.length);
			pargs[2] = new Principal(value, 0, value.length);
			server.call("a_getenv", pargs);
			envValue.set(value, 0, value.length, true);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * Packed like GET_ENV, but nothing is copied back; only the status in slot 0 is returned.
		 */
		public int SET_ENV(ICobolVar envName , ICobolVar envValue) {
			Object[] pargs = new Object[3];
			byte[] name = envName.getBytes();
			byte[] value = envValue.getBytes();
			if (name.length == 0) name = voidString;
			if (value.length == 0) value = voidString;
			pargs[1] = new Principal(name, 0, name.length);
			pargs[2] = new Principal(value, 0, value.length);
			server.call("b_setenv", pargs);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * The name is sent from the fdName bytes, and the same array is copied back into fdName
		 * after the call, so the reply keeps the field's length.
		 */
		public int GET_TABLE_NAME(ICobolVar fdName) {
			Object[] pargs = new Object[2];
			byte[] name = fdName.getBytes();
			if (name.length == 0) name = voidString;
			pargs[1] = new Principal(name, 0, name.length);
			server.call("c_get_table_name", pargs);
			fdName.set(name, 0, name.length, true);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * A null function sends an empty Principal; unlike the other calls, the empty case is not
		 * replaced with voidString.
		 */
		public int DISCONNECT(ICobolVar function) {
			Object[] pargs = new Object[2];
			byte[] fun = 
				function != null ? function.getBytes() : new byte[0];
			pargs[1] = new Principal(fun, 0, fun.length);
			server.call("d_disconnect", pargs);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * The three fields go out as raw bytes, padding included, after the empty-to-voidString
		 * substitution.
		 */
		public int SET_TABLE_CACHE(ICobolVar arg1, 
					ICobolVar arg2, ICobolVar arg3) {
			Object[] pargs = new Object[4];
			byte[] a1 = arg1.getBytes();
			byte[] a2 = arg2.getBytes();
			byte[] a3 = arg3.getBytes();
			if (a1.length == 0) a1 = voidString;
			if (a2.length == 0) a2 = voidString;
			if (a3.length == 0) a3 = voidString;
			pargs[1] = new Principal(a1, 0, a1.length);
			pargs[2] = new Principal(a2, 0, a2.length);
			pargs[3] = new Principal(a3, 0, a3.length);
			server.call("e_set_table_cache", pargs);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * Sends no input: the call fills slots 1 and 2 with Short values, matching the two
		 * TCD_short entries, and these are stored into result and index.
		 */
		public int BLOB_ERROR(ICobolVar result, ICobolVar index) {
			Object[] pargs = new Object[3];
			server.call("f_blob_error", pargs);
			result.set(((Short)pargs[1]).shortValue());
			index.set(((Short)pargs[2]).shortValue());
			return ((Integer)pargs[0]).intValue();
		}
		public int BLOB_PUT(ICobolVar arg1, ICobolVar arg2) {
			Object[] pargs = new Object[3];
			byte[] a1 = arg1.getBytes();
			byte[] a2 = arg2.getBytes();
			if (a1.length == 0) a1 = voidString;
			if (a2.length == 0) a2 = voidString;
			pargs[1] = new Principal(a1, 0, a1.length);
			pargs[2] = new Principal(a2, 0, a2.length);
			server.call("g_blob_put", pargs);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * All three fields are sent, and none is written back here; only the status is returned.
		 */
		public int BLOB_GET(ICobolVar arg1, ICobolVar arg2, ICobolVar arg3) {
			Object[] pargs = new Object[4];
			byte[] a1 = arg1.getBytes();
			byte[] a2 = arg2.getBytes();
			byte[] a3 = arg3.getBytes();
			if (a1.length == 0) a1 = voidString;
			if (a2.length == 0) a2 = voidString;
			if (a3.length == 0) a3 = voidString;
			pargs[1] = new Principal(a1, 0, a1.length);
			pargs[2] = new Principal(a2, 0, a2.length);
			pargs[3] = new Principal(a3, 0, a3.length);
			server.call("h_blob_get", pargs);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * The call fills slot 1 with an Integer, matching the TCD_long entry, which is a 32-bit
		 * CORBA long; that value is stored into interval.
		 */
		public int GET_TABLE_SERIAL_VALUE(ICobolVar interval) {
			Object[] pargs = new Object[2];
			server.call("i_get_table_serial_value", pargs);
			interval.set(((Integer)pargs[1]).intValue());
			return ((Integer)pargs[0]).intValue();
		}
		public int FREE_XFD() {
			Object[] pargs = new Object[1];
			server.call("j_free_xfd", pargs);
			return ((Integer)pargs[0]).intValue();
		}
		/**
		 * Unlike the other calls, the text is trimmed first, so "A = 1   " goes out as "A = 1";
		 * getBytes uses the platform default charset.
		 */
		public int DCI_SET_WHERE_CONSTRAINT(ICobolVar arg1) {
			Object[] pargs = new Object[2];
			byte[] a1 = arg1.toString().trim().getBytes();
			if (a1.length == 0) a1 = voidString;
			pargs[1] = new Principal(a1, 0, a1.length);
			server.call("k_set_where_constraint", pargs);
			return ((Integer)pargs[0]).intValue();
		}
	}
	/**
	 * Each descriptor lists one CorbaArg per pargs slot, slot 0 first. A new remote call therefore
	 * needs a name registered here, a descriptor, and an Object array of the same length in
	 * FileServer.
	 */
	static class Server extends DynamicConnector.Server {
		/**
		 * A CorbaException from the constructor is handed to throwException; srv is returned as
		 * null only if that call returns normally.
		 */
		public static Server get(String host) throws VelteraRuntimeException {
			Server srv = null;
			try {
				srv = new Server(host);
			} catch (CorbaException x) {
				throwException(x);
			}
			return srv;
		}
		protected Server(String host) throws CorbaException {
			super(host);
			methods.put(new CorbaMethod("a_getenv",dci_getenv_params));
			methods.put(new CorbaMethod("b_setenv",dci_setenv_params));
			methods.put(new CorbaMethod("c_get_table_name",dci_get_table_name_params));
			methods.put(new CorbaMethod("d_disconnect",dci_disconnect_params));
			methods.put(new CorbaMethod("e_set_table_cache",dci_set_table_cache_params));
			methods.put(new CorbaMethod("f_blob_error",dci_blob_error_params));
			methods.put(new CorbaMethod("g_blob_put",dci_blob_put_params));
			methods.put(new CorbaMethod("h_blob_get",dci_blob_get_params));
			methods.put(new CorbaMethod("i_get_table_serial_value",dci_get_table_serial_value_params));
			methods.put(new CorbaMethod("j_free_xfd",dci_free_xfd_params));
			methods.put(new CorbaMethod("k_set_where_constraint",dci_set_where_constraint_params));
		}

		/**
		 * Every descriptor starts with the TCD_long status that the FileServer methods read back
		 * as an Integer from pargs[0].
		 */
		public static final CorbaArg dci_getenv_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,3)
		};
		public static final CorbaArg dci_setenv_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,1)
		};
		public static final CorbaArg dci_get_table_name_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,3)
		};
		public static final CorbaArg dci_disconnect_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1)
		};
		public static final CorbaArg dci_set_table_cache_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,1)
		};
		public static final CorbaArg dci_blob_error_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_short,0L,2),
			new CorbaArg(TCD_short,0L,2)
		};
		public static final CorbaArg dci_blob_put_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,1)
		};
		public static final CorbaArg dci_blob_get_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,1),
			new CorbaArg(TCD_Principal,0L,1)
		};
		public static final CorbaArg dci_get_table_serial_value_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_long,0L,2)
		};
		public static final CorbaArg dci_free_xfd_params[] = {
			new CorbaArg(TCD_long,0L,2)
		};
		public static final CorbaArg dci_set_where_constraint_params[] = {
			new CorbaArg(TCD_long,0L,2),
			new CorbaArg(TCD_Principal,0L,1)
		};
	}
	/**
	 * Builds the program string from the configured name (with "dcic" passed as the second
	 * argument), then " 1:" and the thread name with spaces turned into hyphens; a thread "main
	 * worker" gives "dcic 1:main-worker".
	 */
	private static String _getServerPgm() {
		return Config.getProperty3(".file.connector.program.dcic", "dcic") + 
			" 1:" + Thread.currentThread().getName().replace(' ', '-');
	}
	
	/**
	 * Returns the MyConn stored under this class in VelteraSystem, creating and registering it on
	 * first use, so the static calls and every instance share one connection.
	 */
	private static DynamicConnector.MyConn checkConn() {
		Class cl = DynamicDConnector.class;
		// Locking on exit keeps creation here and the finalizer's exit below from interleaving.
		synchronized(exit) {
			MyConn mc = (MyConn)VelteraSystem.get(cl);
			if ( mc == null ) {
				String server = _getServerPgm();
				final MyConn newConn = new MyConn(FileServer.get(server),
													VelteraSystem.getContext());
				newConn.conn.init();
				mc = newConn;
				if (newConn.conn != null) {
					VelteraSystem.set(cl, newConn);
					// The finalizer exits the connection only when the context at finalization is
					// the one it was created in, then clears conn.
					Factory.getCurrentMonitor().addObjToFinalize( new MonitorFinalize() {
						@Override
						public void monitorFinalize() {
							synchronized(exit) {
								if (VelteraSystem.getContext() == newConn.cont) {
									newConn.conn.exit();
									newConn.conn = null;
								}
							}
						}
					});
				}
			}
			return mc;
		}
	}
	/**
	 * Triggers checkConn, so the first call starts the server program.
	 */
	protected static FileServer getFS() {
		DynamicConnector.MyConn mc = checkConn();
		return (FileServer)mc.conn;
	}
	/**
	 * Each static entry point resolves the shared connection through getFS before delegating to
	 * the FileServer method of the same name.
	 */
	public static int GET_ENV(ICobolVar param1, ICobolVar param2) {
		return getFS().GET_ENV(param1,param2);
	}
	public static int SET_ENV(ICobolVar param1, ICobolVar param2) {
		return getFS().SET_ENV(param1,param2);
	}
	public static int GET_TABLE_NAME(ICobolVar param1) {
		return getFS().GET_TABLE_NAME(param1);
	}
	public static int DISCONNECT(ICobolVar param1) {
		return getFS().DISCONNECT(param1);
	}
	public static int SET_TABLE_CACHE(ICobolVar param1, ICobolVar param2, 
												 ICobolVar param3) {
		return getFS().SET_TABLE_CACHE(param1,param2,param3);
	}
	public static int BLOB_ERROR(ICobolVar param1, ICobolVar param2) {
		return getFS().BLOB_ERROR(param1,param2);
	}
	public static int BLOB_PUT(ICobolVar param1, ICobolVar param2) {
		return getFS().BLOB_PUT(param1,param2);
	}
	public static int BLOB_GET(ICobolVar param1, ICobolVar param2, 
														   ICobolVar param3) {
		return getFS().BLOB_GET(param1,param2,param3);
	}
	public static int GET_TABLE_SERIAL_VALUE(ICobolVar param1) {
		return getFS().GET_TABLE_SERIAL_VALUE(param1);
	}
	public static int FREE_XFD() {
		return getFS().FREE_XFD();
	}
	public static int DCI_SET_WHERE_CONSTRAINT(ICobolVar param1) {
		return getFS().DCI_SET_WHERE_CONSTRAINT(param1);
	}
	
	/**
	 * True when a connection for this class already exists in VelteraSystem, or when
	 * FileTypeManager.getIndex() returns this class.
	 */
	public static boolean useMe() {
		Class cl = DynamicDConnector.class;
		if ( VelteraSystem.get( cl ) != null ) return true;
		return cl.equals(FileTypeManager.getIndex());
	}
	
	/**
	 * Maximum record length from the last open; it stays 0 until open is called.
	 */
	private int maxRec;

	/**
	 * The instance does not start its own server; it attaches to the connection held by checkConn.
	 */
	public DynamicDConnector() {
		super(0);
		theConn = checkConn();
	}
	/**
	 * Lets the superclass use the same program string as checkConn.
	 */
	@Override
	protected String getServerPgm() {
		return _getServerPgm();
	}
	/**
	 * Saves maxRecLen before delegating, for use by write and rewrite.
	 */
	@Override
	public int open(String fileName, int openMode, int recLen, 
					KeyDescription[] compKeys, int maxRecLen, int maxRRN, 
					int avgRecSize, int extentSize, 
					boolean isOptional, boolean getLastRecord) {
		maxRec = maxRecLen;
		return super.open(fileName, openMode, 
							 recLen, compKeys, maxRecLen, maxRRN, avgRecSize, 
							 extentSize, isOptional, getLastRecord);
	}
	// records are always sent with the maximum record length given at open
	@Override
	public long write(byte[] record, int offset, int postOp, boolean resetFlag) {
		return super.write(record, offset, maxRec, resetFlag);
	}

	/**
	 * As in write, postOp is ignored and maxRec is passed in its place.
	 */
	@Override
	public long rewrite(byte[] record, int offset, int postOp, 
						boolean resetFlag) {
		return super.rewrite(record, offset, maxRec, resetFlag);
	}
}
