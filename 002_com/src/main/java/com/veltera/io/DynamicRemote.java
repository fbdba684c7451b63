/*
 * Gives a COBOL runtime's dynamic file interface a remote backend by forwarding each file
 * operation over IIOP to a file server. FileServer turns every operation into an Object[] request:
 * inputs go from slot 3 onward, and the reply comes back in slots 0 to 2 as the result, the COBOL
 * status and the system error. init picks a host and port from an explicit URL, from settings for
 * the last used file, or from the defaults. It then reuses a registered connection or opens one
 * and logs in, and it registers a shutdown hook that ends the session. A file must be opened
 * before any record call can use theFile, and a shared static lock serialises all of these calls.
 * On failure a call returns 0 after mapError has copied the server's error fields.
 */
package com.veltera.io;

import IT.gallaza.iiop.Corba;
import IT.gallaza.iiop.CorbaException;
import IT.gallaza.iiop.IORHelper;
import IT.gallaza.iiop.IiopObj;
import IT.gallaza.iiop.IiopServer;
import IT.gallaza.iiop.Principal;

import com.veltera.as.fileserver.Methods;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicMultiType;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.util.Hashtable;

/**
 * Each instance holds at most one remote file handle, in theFile. Several instances can share one
 * FileServer connection.
 */
public class DynamicRemote implements DynamicMultiType,RuntimeErrorsNumbers,Cloneable {

	public static final int			T_INDEX = 1;
	public static final int			T_RELATIVE = 2;
	public static final int			T_SEQUENTIAL = 3;
	public static final int			T_LINE_SEQUENTIAL = 4;
	public static final int			T_OUTPUT = 5;
	public static final int			T_INPUT = 6;

	/**
	 * E_PARAM_ERR is set by getKey when the key index is out of range. FileServer.init raises
	 * E_UNKNOWN_ERR when the handshake or the version check fails.
	 */
	public static final int			E_SYS_ERR = 1;
	public static final int			E_PARAM_ERR = 2;
	public static final int			E_TOO_MANY_FILES = 3;
	public static final int			E_MODE_CLASH = 4;
	public static final int			E_REC_LOCKED = 5;
	public static final int			E_BROKEN = 6;
	public static final int			E_DUPLICATE = 7;
	public static final int			E_NOT_FOUND = 8;
	public static final int			E_UNDEF_RECORD = 9;
	public static final int			E_DISK_FULL = 10;
	public static final int			E_FILE_LOCKED = 11;
	public static final int			E_REC_CHANGED = 12;
	public static final int			E_MISMATCH = 13;
	public static final int			E_NO_MEMORY = 14;
	public static final int			E_MISSING_FILE = 15;
	public static final int			E_PERMISSION = 16;
	public static final int			E_NO_SUPPORT = 17;
	public static final int			E_NO_LOCKS = 18;
	public static final int			E_INTERFACE = 19;
	public static final int			E_LICENSE_ERR = 20;
	public static final int			E_UNKNOWN_ERR = 21;
	public static final int			E_TRANSACTION = 22;

	public static final int			W_NO_SUPPORT = 100;
	public static final int			W_DUP_OK = 101;

	/**
	 * Set by init, either to a new connection or to one found in MyConnTable. The shutdown hook
	 * sets it back to null after calling exit.
	 */
	FileServer theConn;
	/**
	 * Z_checkver must return exactly this number, or FileServer.init throws.
	 */
	public static final int requiredVersion = 19;
	
	/**
	 * Wraps an IIOP stub for one object reference. call is synchronized, so threads that share a
	 * stub cannot interleave requests on it.
	 */
	static class Server extends IiopServer implements Corba,RuntimeErrorsNumbers {

	    /**
	     * Builds the object reference from the interface id, host, port and object key, so each
	     * host and port pair gets its own stub.
	     */
	    public static Server get(String host, int port, String ifaceId, String objid) throws CorbaException {
	        return new Server(new IORHelper(ifaceId, host, port, objid));
	    }

		private Server(IORHelper helper) throws CorbaException {
			super(new IiopObj(helper.toString()));
			methods = new Methods();
		}

		/**
		 * invoke fills the same array with the reply values, so callers read results from the
		 * slots they sent.
		 */
		public synchronized void call(String method,Object[] ar) throws CorbaException {
		    super.invoke(method,ar);
		}

		@Override
		synchronized public void finalize() {
			try{super.finalize();}catch(Throwable t){}
		}
		
		/**
		 * Wraps a transport failure as runtime error 3 with an "IIOP: " prefix. FileServer.call
		 * uses it, so a failed program call throws instead of returning a status.
		 */
		static void throwException(CorbaException e) throws VelteraRuntimeException {
			throw new VelteraRuntimeException(3,"IIOP: "+e.getMessage());
		}
	}

	/**
	 * One connection per host and port. Each operation method fills the slots from 3 up, calls the
	 * server and copies slots 1 and 2 into f_errno and f_int_errno. These fields are shared
	 * mutable state, so callers must hold the outer lock and read them before the next call.
	 */
	static class FileServer {
		/**
		 * Every FileServer uses this interface id and object key to build its object reference.
		 */
		private static final String id = "IDL:com/veltera/io/DynamicRemote:1.0";
		private static final String key = "key";

		private Server server;

		public static FileServer get(String host, int port) throws CorbaException {
	        return new FileServer(host, port);
	    }

		private FileServer(String host, int port)throws CorbaException {
			server = Server.get(host, port, id, key);
		}

	    /**
	     * The handshake runs D_init first. If the server answers with a challenge in slot 0, a
	     * digest response is computed and sent with W_login, and then Z_checkver checks the
	     * protocol version. The W_login result is returned. A null challenge throws E_UNKNOWN_ERR.
	     */
	    public int init() throws CorbaException
	    {
			byte[] reqVers = {'1','9',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',
							  ' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' ',' '};

			Object[] ret = new Object[5];
			// required client version passed as principal
			ret[0] = new Principal(reqVers);
			server.call("D_init",ret);
			
	        if(ret[0] != null)
	        {
	            String password;
	            // The user name and password come from configuration and default to empty strings.
	            // An empty password still goes through the digest steps.
	            String user = Config.getProperty3(".user.name", "");
	            password = Config.getProperty2(".user.password", ".user.passwd", "");

	    		// The buffer holds two bytes per character, so an 8-character password gets a
	    		// 16-byte PicN.
	    		int hPasslen = password.length()<<1;
	    		PicN hPass = new PicN(new byte[hPasslen],0,hPasslen,null,null,"",false,false);
	    		hPass.set(password,false);
	    		
	    		// build acros challenge
	    		PicX acros = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "rand", false,false);
				// The challenge bytes that D_init returned in slot 0 become the input to the
				// response digest.
				acros.set(((Principal)(ret[0])).data);
				
				// get security algorithm from challenge
				String algorithm = Auth.getAlgorithmFromChallenge(acros);

				// The first element of each getDigest array receives the result. tMp gets the hash
				// of the password, and res then gets the hash of the challenge plus tMp, so the
				// password text is never put in the request.
				PicXAnyLength tMp = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);
				PicX res = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);

				// build digest
				Auth.getDigest(new CobolVar[]{tMp,hPass},algorithm);
				// build response
				Auth.getDigest(new CobolVar[]{res,acros,tMp},algorithm);
				
				
				// The ret array is reused: the user goes in slot 3 and the response in slot 4, and
				// the reply overwrites slot 0.
				ret[3] = user;
				ret[4] = new Principal(res.getMemory());
				server.call("W_login",ret);
				
				// The login result is saved now, because Z_checkver reuses ret and overwrites slot
				// 0.
				int ret0 = ((Integer)ret[0]).intValue();
				try {
                	// If the server reports 18, the message is "(18!=19)". The catch rethrows it
                	// as E_UNKNOWN_ERR and keeps that text.
                	server.call("Z_checkver",ret);
    	            int vers = ((Integer)ret[0]).intValue();
    	            if(vers != requiredVersion)
    	                throw new VelteraRuntimeException(E_UNKNOWN_ERR,new StringBuilder("(").append(vers).append("!=").append(requiredVersion).append(")").toString());
                } catch (VelteraRuntimeException e)
                {
                    throw new VelteraRuntimeException(E_UNKNOWN_ERR, e.getMessage());
                }
				return ret0;
	        }
	        // Reached only when D_init returned no challenge in slot 0.
	        throw new VelteraRuntimeException(E_UNKNOWN_ERR," required Client "+requiredVersion);
	    }
	
		/**
		 * On a transport failure the result becomes 147. The stub is finalized either way, so this
		 * FileServer must not be called again afterwards.
		 */
		public int exit() throws VelteraRuntimeException {
			Object[] ret = new Object[1];
			try {server.call("E_exit",ret);} catch (CorbaException e) {ret[0] = new Integer(147);}
			server.finalize();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * These hold the status of the last call and are read by DynamicRemote.mapError().
		 * f_errmsg changes only on a transport failure, so it keeps the text of the most recent
		 * failure.
		 */
		public String f_errmsg;
		public short f_errno;
		public int f_int_errno;

		/**
		 * On a CorbaException this fills in a reply by hand: result 0, status 147 and the
		 * exception's error number. Callers then unbox slots 0 to 2 without checking and follow
		 * their normal failure path.
		 */
		private void myCall(String method, Object[] ret) {
			try {server.call(method,ret);} catch (CorbaException e) {ret[0] = new Integer(0); ret[1] = new Short((short)147); ret[2] = new Integer(e.getError()); f_errmsg = e.getMessage();}
		}

		/**
		 * params, keys and lkeys are comma-separated strings built by DynamicRemote.build. lprs is
		 * optional initial content; when it is null, slot 8 is sent as null.
		 */
		public int make(String path, String altPath, String params, String keys, String lkeys, byte[] lprs) throws VelteraRuntimeException {
			Object[] ret = new Object[9];
			ret[3] = path;
			ret[4] = altPath;
			ret[5] = params;
			ret[6] = keys;
			ret[7] = lkeys;
			if(lprs!=null)
				ret[8] = new Principal(lprs);
			else
				ret[8] = null;
			myCall("A_make",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * lprs must begin with a number followed by a comma, because the leading field is parsed
		 * as an int. For example "10,80,0,3" gives 10. The whole string is still sent in slot 6.
		 * The open and lock modes are narrowed to short.
		 */
		public int open(String path, int openMode, int lockMode, String lprs) throws VelteraRuntimeException {
			int recordMin = Integer.parseInt(lprs.substring(0,lprs.indexOf(',')));
			Object[] ret = new Object[7];
			ret[3] = path;
			ret[4] = new Short((short)openMode);
			ret[5] = new Short((short)lockMode);
			ret[6] = lprs;
			myCall("B_open",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		public int close(int file) throws VelteraRuntimeException {
			Object[] ret = new Object[4];
			ret[3] = new Integer(file);
			myCall("C_close",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * The buffer is wrapped from index length to its end. DynamicRemote.write passes its
		 * record offset here, and it passes someAttr and processWildcards as lstcch and findzeros.
		 */
		public int write(int file, byte[] buffer, int length, int lstcch, boolean findzeros) throws VelteraRuntimeException {
			Object[] ret = new Object[7];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,length,buffer.length-length);
			ret[5] = new Integer(lstcch);
			ret[6] = new Boolean(findzeros);
			myCall("F_write",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Same slot layout as write, sent as G_rewrite.
		 */
		public int rewrite(int file, byte[] buffer, int length, int lstcch, boolean findzeros) throws VelteraRuntimeException {
			Object[] ret = new Object[7];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,length,buffer.length-length);
			ret[5] = new Integer(lstcch);
			ret[6] = new Boolean(findzeros);
			myCall("G_rewrite",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Sends the record from offs to the end of the buffer, so the server can find the record
		 * to delete.
		 */
		public int delete(int file, byte[] buffer, int offs) throws VelteraRuntimeException {
			Object[] ret = new Object[5];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,offs,buffer.length-offs);
			myCall("H_delete",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Slot 5 tells the server how many bytes are free after offs. For a 100-byte buffer with
		 * offs 20, that is 80.
		 */
		public int next(int file, byte[] buffer, int offs, short read_type) throws VelteraRuntimeException {
			Object[] ret = new Object[7];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,offs,buffer.length-offs);
			ret[5] = new Integer(buffer.length-offs);
			ret[6] = new Short(read_type);
			myCall("I_next",ret);
			
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Same layout as next; only the method name differs.
		 */
		public int previous(int file, byte[] buffer, int offs, short read_type) throws VelteraRuntimeException {
			Object[] ret = new Object[7];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,offs,buffer.length-offs);
			ret[5] = new Integer(buffer.length-offs);
			ret[6] = new Short(read_type);
			myCall("J_previous",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Slot 5 carries the key index instead of the free buffer size.
		 */
		public int read(int file, byte[] buffer, int offs, int key, short read_type) throws VelteraRuntimeException {
			Object[] ret = new Object[7];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,offs,buffer.length-offs);
			ret[5] = new Integer(key);
			ret[6] = new Short(read_type);
			myCall("K_read",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Slot 6 sends length, the number of key bytes the start uses. The start condition is
		 * narrowed to short.
		 */
		public int start(int file, byte[] buffer, int offs, int key, int length, int startCond) throws VelteraRuntimeException {
			Object[] ret = new Object[8];
			ret[3] = new Integer(file);
			ret[4] = new Principal(buffer,offs,buffer.length-offs);
			ret[5] = new Integer(key);
			ret[6] = new Integer(length);
			ret[7] = new Short((short)startCond);
			myCall("L_start",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Sends only the handle. The caller gets the result code back without any error mapping.
		 */
		public int unlock(int file) throws VelteraRuntimeException {
			Object[] ret = new Object[4];
			ret[3] = new Integer(file);
			myCall("M_unlock",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Takes its handle argument from the caller rather than from an open file of this object.
		 */
		public int sync(int file) throws VelteraRuntimeException {
			Object[] ret = new Object[4];
			ret[3] = new Integer(file);
			myCall("N_sync",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * The path goes as given. Wildcard expansion is not applied here.
		 */
		public int remove(String path) throws VelteraRuntimeException {
			Object[] ret = new Object[4];
			ret[3] = path;
			myCall("O_remove",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * lprs describes the layout of a non-indexed file, built by DynamicRemote.removeEx as
		 * "0,0," plus the organization tail.
		 */
		public int removeEx(String lprs, String path) throws VelteraRuntimeException {
			Object[] ret = new Object[5];
			ret[3] = lprs;
			ret[4] = path;
			myCall("O_removeEx",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		public int rename(String oldPath, String newPath) throws VelteraRuntimeException {
			Object[] ret = new Object[5];
			ret[3] = oldPath;
			ret[4] = newPath;
			myCall("P_rename",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Same shape as removeEx, with the old and new paths in slots 4 and 5.
		 */
		public int renameEx(String lprs, String oldPath, String newPath) throws VelteraRuntimeException {
			Object[] ret = new Object[6];
			ret[3] = lprs;
			ret[4] = oldPath;
			ret[5] = newPath;
			myCall("P_renameEx",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * token chooses what to return. DynamicRemote uses -1, -4, -5 and key numbers. The whole
		 * buffer and its length are sent so the server knows the space available.
		 */
		public int info(int file, int token, byte[] buffer) throws VelteraRuntimeException {
			Object[] ret = new Object[7];
			ret[3] = new Integer(file);
			ret[4] = new Integer(token);
			ret[5] = new Principal(buffer);
			ret[6] = new Integer(buffer.length);
			myCall("Q_info",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();			
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * begin, rollback and recover send no inputs, so their arrays stop at slot 2.
		 */
		public int begin() throws VelteraRuntimeException {
			Object[] ret = new Object[3];
			myCall("R_begin",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * The tag passed to commit goes in slot 3 as an Integer.
		 */
		public int commit(int timestamp) throws VelteraRuntimeException {
			Object[] ret = new Object[4];
			ret[3] = new Integer(timestamp);
			myCall("S_commit",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		public int rollback() throws VelteraRuntimeException {
			Object[] ret = new Object[3];
			myCall("T_rollback",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		public int recover() throws VelteraRuntimeException {
			Object[] ret = new Object[3];
			myCall("U_recover",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * This call bypasses myCall. A transport failure returns the exception message in place of
		 * the server's version text.
		 */
		public String version() throws VelteraRuntimeException {
			Object[] res = new Object[1];
			try {server.call("V_version",res);} catch (CorbaException e) { res[0]=e.getMessage(); }
			return res[0].toString();
		}

		/**
		 * The position is sent as a Long in slot 4.
		 */
		public int setrec(int file, long offset) throws VelteraRuntimeException {
			Object[] ret = new Object[5];
			ret[3] = new Integer(file);
			ret[4] = new Long(offset);
			myCall("X_setrec",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * The server returns the position in slot 4, and it is copied into the caller's
		 * one-element array.
		 */
		public int getrec(int file, long[]  offset)	throws VelteraRuntimeException {
			Object[] ret = new Object[5];
			ret[3] = new Integer(file);
			myCall("Y_getrec",ret);
			f_errno = ((Short)ret[1]).shortValue();
			f_int_errno = ((Integer)ret[2]).intValue();
			offset[0] = ((Long)ret[4]).intValue();
			return ((Integer)ret[0]).intValue();
		}

		/**
		 * Uses its own layout: slot 1 holds the method name and slot 2 holds one [size or mode,
		 * data] pair per argument. passBy above 0 sends only the length with empty data. Otherwise
		 * passBy goes with the argument bytes. On return, arguments with passBy >= 0 are
		 * overwritten. For example, with {0,1,-1} the first two arguments are updated and the
		 * third is not.
		 */
		public int call(String methName,int numPar,ICobolVar[] args,int[] passBy) throws VelteraRuntimeException {
			Object[] ret = new Object[3];
			ret[1] = methName;
			ret[2] = new Object[numPar];
			Object[] pars = new Object[numPar];
		
			for(int i=0; i<numPar; i++) {
				Object[] mypar = new Object[2];
				if(passBy[i] > 0) {
					mypar[0] = new Integer(args[i].length());
					mypar[1] = new Principal(null,0,0);
				} else {
					mypar[0] = new Integer(passBy[i]);
					mypar[1] = new Principal(args[i].getBytes(),0,args[i].length());
				}
				((Object[])ret[2])[i] = mypar;
			}

			// Unlike the file calls, a transport failure here throws through Server.throwException
			// instead of returning a status.
			try {server.call("a_call",ret);} catch (CorbaException e) {Server.throwException(e);}

			for(int i=0; i<numPar; i++) 
				if(passBy[i] >= 0) {
					Object[] result = (Object[])((Object[])ret[2])[i];
					args[i].set(((Principal)result[1]).data);
				}

			return ((Integer)ret[0]).intValue();
		}
	}

	/**
	 * Maps a host-and-port string such as "localhost10997" to its FileServer. One table is stored
	 * in the runtime registry under this class and is created on the first get.
	 */
	public static class MyConnTable {
		Hashtable connections;

		static MyConnTable get() {
			MyConnTable table = (MyConnTable)VelteraSystem.get(MyConnTable.class);

			if(table == null) {
				table = new MyConnTable();
				VelteraSystem.set(MyConnTable.class,table);
			}

			return table;
		}

		MyConnTable() {
			connections = new Hashtable();
		}
	}

	/**
	 * Pairs the first connection with the runtime context it was made in. The shutdown hooks
	 * compare that context with the current one.
	 */
	public static class MyConn {
		VelteraSystem.Context context;
		FileServer	mainConn;

		MyConn(FileServer conn,VelteraSystem.Context ctx) {
			context = ctx;
			mainConn = conn;
		}

		/**
		 * Returns -1000 when no connection is attached, so no request is made.
		 */
		public int call(String methName,int numPar,ICobolVar[] args,int[] passBy) {
			if(mainConn != null)
				return mainConn.call(methName,numPar,args,passBy);

			return -1000;
		}
	}

	/**
	 * theFile is -1 before the first open, 0 after close, and otherwise the server's handle. A
	 * non-zero openMode means open. keys caches key descriptions and is cleared by close.
	 */
	protected MyConn			theConns;
	private int						theFile = -1;
	private int						openMode = 0;
	private KeyDescription[]		keys;
	private int						maxRecordSize;
	private int						minRecordSize;
	private String					path = "";

	/**
	 * Filled by the mapError overloads and read through getCobErrno, getSysErrno and getErrMsg.
	 */
	private int						errno;
	private String					sysError;
	private String					errMsg;

	/**
	 * Takes the form "host", "host:port" or "host:port:more". When set, it wins over any
	 * configured host.
	 */
	private String					fsUrl;

	public void setFSUrl(String url)
	{
		fsUrl = url;
	}
	
	/**
	 * The host and port come from fsUrl first, then from settings for the last used file, then
	 * from the global settings. For example, "srv:2000:x" gives srv and 2000, while "srv:abc"
	 * keeps the configured port because the parse error is ignored.
	 */
	private void init() throws CorbaException
	{
		BaseFile bf = BaseFile.getLastUsedFile();
		int port;
		String host;
		if(fsUrl != null)
		{
			String url = fsUrl;
			// The port is preset so that a missing or unparsable port in the URL falls back to the
			// configured value.
			port = Config.getIntProperty(".file.remote.port",10997);
			int x = url.indexOf(':');
			if(x>=0)
			{
				host = url.substring(0,x);
				int y = url.indexOf(':',x+1);
				try
				{
			           if(y>=0)
			               port = Integer.parseInt(url.substring(x+1,y));
			           else
                           port = Integer.parseInt(url.substring(x+1));
				} catch(NumberFormatException nfe)
				{ }
			}
			else
			{
				host = url;
			}
		}
		else if (bf != null)
		{
			host = searchHost(bf);
			port = searchPort(bf);
		}
		else
		{
			host = Config.getProperty3(
					".file.remote.host", "localhost");
			port = Config.getIntProperty(".file.remote.port",10997);
		}
		// There are three cases. With no MyConn registered, a connection is created, logged in and
		// registered. With one registered, the table entry for this host and port is reused if
		// present. Otherwise a new connection is opened for this host and port.
		theConns = (MyConn)VelteraSystem.get(MyConn.class);
		FileServer conn;

		if(theConns == null)
		{
			theConn = FileServer.get(host,port);
			MyConn newconn = new MyConn(theConn,VelteraSystem.getContext());
			// The login runs before anything is registered. If it throws, neither the registry nor
			// the table gets this connection.
			theConn.init();
			theConns = newconn;

			if(theConn != null)
			{
				VelteraSystem.set(MyConn.class,newconn);
				
				// The hook ends the session at monitor shutdown, but only when it runs in the same
				// context as this object's MyConn.
				Factory.getCurrentMonitor().addObjToFinalize(
					new MonitorFinalize()
					{
						@Override
						public void monitorFinalize()
						{
							// The hook takes the same lock as the file operations, so the session
							// cannot end in the middle of a request.
							synchronized(exit) 
							{
								if(VelteraSystem.getContext() == DynamicRemote.this.getContext())
								{
									DynamicRemote.this.theConn.exit();
									DynamicRemote.this.theConn = null;
								}
							}
						}
					}
				);
			}

			if(theConn != null)
				MyConnTable.get().connections.put(host+port,theConn);
		}
		else if((conn = (FileServer)MyConnTable.get().connections.get(host+port))!=null)
		{
			theConn =conn;
		}
		else
		{
			// The MyConn registered earlier stays in place, so getContext still returns that first
			// connection's context for this object.
			theConn = FileServer.get(host,port);

			if(theConn != null)
			{
				MyConnTable.get().connections.put(host+port,theConn);
				theConn.init();
				Factory.getCurrentMonitor().
				addObjToFinalize(
					new MonitorFinalize()
					{
						@Override
						public void monitorFinalize()
						{
							synchronized(exit) 
							{
								if(VelteraSystem.getContext() == DynamicRemote.this.getContext())
								{
									DynamicRemote.this.theConn.exit();
									DynamicRemote.this.theConn = null;
								}
							}
						}
					}
				);
			}
		}
	}

	
	
	@Override
	public String getSysErrno() {
		return sysError;
	}

	@Override
	public String getErrMsg() {
		// Returns an empty string instead of null when no message was recorded.
		return (errMsg!=null?errMsg:"");
	}

	@Override
	public int getCobErrno() {
		return errno;
	}

	private FileServer getConn() {
		return theConn;
	}
	
	private VelteraSystem.Context getContext()
	{
		// The shutdown hooks use this to check they are running in the creating context.
		return theConns.context;
	}
	
	@Override
	public long getNumRecords() { 
		long ret;
		synchronized(exit) {
	        byte[] tmp = new byte[11];
			// token -4: number of records
			getConn().info(theFile,-4,tmp);
			ret = Long.parseLong(new String(tmp,0,10));
        }
		return ret;
	}

	@Override
	public int getNumKeys() {
		synchronized(exit) {
			if(keys == null) {
				byte[] info = new byte[256];
				// token -1: record sizes and number of keys
				if(getConn().info(theFile,-1,info) == 0)
					return mapError();
				int attr[] = IOUtil.csv2Int(info);
				maxRecordSize = attr[0];
				minRecordSize = attr[1];
				keys = new KeyDescription[attr[2]];
			}
			return keys.length;
        }
	}

	@Override
	public int getMaxRecordSize() {
		// Reading the sizes forces the same fetch as getNumKeys if it has not run yet.
		if(keys == null)
			getNumKeys();
		return maxRecordSize;
    }

	@Override
	public int getMinRecordSize() {
		if(keys == null)
			getNumKeys();
		return minRecordSize;
    }

	@Override
	public KeyDescription getKey(int key) {
		KeyDescription ret;
		synchronized(exit) {
			if(key >= 0 && key < getNumKeys()) {
				if(keys[key] == null) {
					byte[] info = new byte[256];
					if(getConn().info(theFile,key,info) == 0) {
						mapError();
						return null;
					}
					keys[key] = new KeyDescription(info);
				}
				ret = keys[key];
			} else {
				ret = null;
				mapError(E_PARAM_ERR);
			}
		}
		return ret;
	}
	
	@Override
	public byte[] getSequence()
	{
		synchronized(exit) {
			byte[] info = new byte[256];
			// token -5: collating sequence
			if(getConn().info(theFile,-5,info) == 0) {
				mapError();
				return null;
			}
			return info;
		}
	}
	
	/**
	 * Compares k with each key in order and returns the first matching index. With no match it
	 * returns nkeys, for example 3 for three keys. It returns -1 if a null key description causes
	 * a NullPointerException.
	 */
	private int findKey(KeyDescription k) {
		int ret;
		int nkeys = getNumKeys();
		try
		{
		    for(ret=0; ret<nkeys; ret++)
		        if(k.equals(getKey(ret)))
		            return ret;
		} catch(NullPointerException npe) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Every overload returns 0, which is the failure value callers pass on. sysError stores the
	 * system number as decimal text.
	 */
	private int mapError(int cobnr,int sysnr,String msg) {
		errno = cobnr;
		sysError = ""+sysnr;
		errMsg = msg;
		return 0;
	}

	private int mapError(int cobnr,int sysnr) {
		errno = cobnr;
		sysError = ""+sysnr;
		errMsg = "";
		return 0;
	}

	private int mapError(int cobnr) {
		errno = cobnr;
		sysError = "";
		errMsg = "";
		return 0;
	}

	/**
	 * Copies the last status, system error and message from the shared connection.
	 */
	private int mapError() {
		errno = getConn().f_errno;
		sysError = ""+getConn().f_int_errno;
		errMsg = getConn().f_errmsg;
		return 0;
	}

	/*
	 * Mapping of openMode.
	 */
	int mapOpen(int mode,int mode2) {
		// A bitwise OR, so 1 and 2 give 3, and overlapping bits merge: 3|1 stays 3.
		return mode|mode2;
	}
	
	/**
	 * Compares by reference against the shared key arrays of the three non-indexed kinds. Any
	 * other array, including null, counts as indexed.
	 */
	private boolean	isIndexed(KeyDescription[] keyFormats)
	{
		return !(keyFormats==SequentialDFile.KEYS || 
			keyFormats==LineSequentialDFile.KEYS || 
			keyFormats==RelativeDFile.KEYS);
	}

	/**
	 * Builds the tail of the layout string. Non-indexed kinds get a fixed "0," pair, and an
	 * indexed file gets its key count, so two keys give "2".
	 */
	private String	getLParamsEnd(KeyDescription[] keyFormats)
	{
		String st;
		if(keyFormats==SequentialDFile.KEYS)
				st = "0,3";
			else if(keyFormats==LineSequentialDFile.KEYS)
				st = "0,4";
			else if(keyFormats==RelativeDFile.KEYS)
				st = "0,2";
			else
				st = ""+keyFormats.length;
		return st;
	}
	
	/**
	 * build opens a session and sends the attributes as CSV with field widths {1,1,1,3,1}. It also
	 * sends "min,max,tail" (for example "10,80,2") and the keys joined by commas. It does not open
	 * the file. It returns 1 on success, 150 for a runtime error during init and 147 for a
	 * transport error.
	 */
	@Override
	public int build(String name, String extName, int organization, 
			int access, int protection, int minChain, int maxChain, 
			int minRecordSize, int maxRecordSize, 
			KeyDescription[] keyFormats, byte[] default_create, 
			boolean processWildcards) {
		synchronized(exit) {
			String path = name;

			try
			{
			    init();
			} catch (VelteraRuntimeException e)
			{
			    return mapError(150,e.getErrNum(),VelteraRuntimeException.getErrorDesc(e.getErrNum()));					
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}

			if(processWildcards)
				path = BaseFile.expandFileName(path);
			String fattr = new String(IOUtil.int2Csv(new int[] { organization,
					access, protection, minChain, maxChain }, new int[] { 1, 1, 1, 3, 1 }));
			String lattr = String.valueOf(minRecordSize) + ',' +
					maxRecordSize + ',' + getLParamsEnd(keyFormats);
			StringBuffer keys = new StringBuffer();
			for(int i=0; i<keyFormats.length; i++) {
				if(i>0)
					keys.append(',');
				KeyDescription key = keyFormats[i];
				keys.append(key.toString());
			}
			String lkeys = keys.toString();
			if(getConn().make(path,extName,fattr,lattr,lkeys,default_create) == 0)
				return mapError();
			return 1;
		}
	}


	/**
	 * Only the four COBOL open modes are accepted; any other mode throws runtime error 3. The tail
	 * of lattr is the key layout, or allocation when keyFormats is null. A sequential file with
	 * sizes 0 and 132 gives "0,132,0,3". A handle of 0 means failure.
	 */
	@Override
	public int open(String name, int openMode, int lockMode,
			KeyDescription[] keyFormats, int minRecordSize, int maxRecordSize,
			int allocation, int dataFileNum, boolean crossLocks,
			boolean processWildcards) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (VelteraRuntimeException e)
			{
			    return mapError(150,e.getErrNum(),VelteraRuntimeException.getErrorDesc(e.getErrNum()));					
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			String path = name;
			if(processWildcards)
				path = BaseFile.expandFileName(path);
			String lattr = minRecordSize+","+maxRecordSize+",";

			if(keyFormats != null)
				lattr += getLParamsEnd(keyFormats);
			else
				lattr += allocation;

			switch(openMode)
			{
			case CobolFile.OPEN_INPUT:
			case CobolFile.OPEN_OUTPUT:
			case CobolFile.OPEN_IO:
			case CobolFile.OPEN_EXTEND:
				theFile = getConn().open(path,openMode,lockMode,lattr);
				if(theFile == 0)
					return mapError();
				this.openMode = openMode;
				this.path = path;
				break;
			default:
				throw new VelteraRuntimeException(3,
						(new IllegalArgumentException ("OPEN")).toString());
			}

			return 1;
		}
	}

	/**
	 * A failure is recorded through mapError but not returned to the caller.
	 */
	@Override
	public void setCurrentRecord(long position) {
		synchronized(exit) {
			if(getConn().setrec(theFile,position) == 0)
				mapError();
		}
	}

	@Override
	public long getCurrentRecord() {
		long ret;
		synchronized(exit) {
			long offs[] = new long[1];
			offs[0] = 0L;
			if(getConn().getrec(theFile,offs)==0)
			    mapError();
			ret = offs[0];
		}
		return ret;
	}

	@Override
	public boolean isOpen() {
		return (openMode != 0);
	}

	@Override
	public String getDescription() {
		return path;
	}

	@Override
	public int close()
    {
		synchronized(exit) {
			if(isOpen())
			{
				openMode = 0;
				if(getConn().close(theFile) == 0)
				{
					this.theFile = 0;
					keys = null;
					path = "";
					return mapError();
				}
				this.theFile = 0;
				keys = null;
				path = "";
			}
		}
		return 1;
    }

	@Override
	public long write(byte[] record, int offset, int someAttr,
			boolean processWildcards)  {
		synchronized(exit) {
			FileServer conn = getConn();
			int ret = conn.write(theFile,record,offset,someAttr,processWildcards);
			errno = conn.f_errno;
			if(ret == 0)
				return (long)(mapError());
		}
		return 1;
    }

	@Override
	public long rewrite(byte[] record, int offset, int someAttr,
			boolean processWildcards) {
		synchronized(exit) {
			FileServer conn = getConn();
			int ret = conn.rewrite(theFile,record,offset,someAttr,processWildcards);
			errno = conn.f_errno;

			if(ret == 0)
				return (long)(mapError());
		}
		return 1;
    }

	/**
	 * Unlike write, this does not copy errno on success.
	 */
	@Override
	public long delete(byte[] record, int offset) {
		synchronized(exit) {
			if(getConn().delete(theFile,record,offset)==0)
				return (long)(mapError());
		}
		return 1L;
	}

	/**
	 * On success the server's non-zero result is returned unchanged.
	 */
	@Override
	public long next(byte[] record, int offset, int someAttr)  {
		synchronized(exit) {
			FileServer conn = getConn();
			int ret = conn.next(theFile,record,offset,(short)someAttr);
			errno = conn.f_errno;
			if(ret == 0)
				return (long)(mapError());
			return (long)ret;
		}
    }

	@Override
	public long previous(byte[] record, int offset, int someAttr) 
    {
		synchronized(exit) {
			FileServer conn = getConn();
			int ret = conn.previous(theFile,record,offset,(short)someAttr);
			errno = conn.f_errno;
			if(ret == 0)
				return (long)(mapError());
			return (long)ret;
		}
    }

	@Override
	public long read(byte[] record, int offset, int key, int someAttr)
    {
		synchronized(exit) {
			FileServer conn = getConn();
			int ret = conn.read(theFile,record,offset,key,(short)someAttr);
			errno = conn.f_errno;
			if(ret == 0)
				return (long)(mapError());
			return (long)ret;
		}
    }

	/**
	 * Resolves the key description with findKey. A key that is not found is sent as its index,
	 * nkeys or -1.
	 */
	@Override
	public long read(byte[] record, int offset, KeyDescription key, int someAttr)
    {
		return read(record,offset,findKey(key),someAttr);
    }

	@Override
	public long start(byte[] key, int keyOffset, int keyRef, int length, int condition)
	{
		synchronized(exit) {
			int ret;
			switch(condition)
			{
			case 0:
			    // first record: all-zero key
			    byte[] kk = new byte[key.length];
			    ret = getConn().start(theFile,kk,0,keyRef,length, condition);
        	    break;
			case 1:
			    // last record: all-0xff key
			    byte[] kf = new byte[key.length];
			    // The loop fills from the last byte down to index 0, so the whole array becomes
			    // 0xff.
			    int l=kf.length-1;
			    while(l>=0)
				{
			        kf[l] = (byte)0xff;
			        l--;
        	    }
			    ret = getConn().start(theFile,kf,0,keyRef,length, condition);
			    break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				ret = getConn().start(theFile,key,keyOffset,keyRef,length, condition);
				break;
			default:
				throw new VelteraRuntimeException(3,
						(new IllegalArgumentException ("START")).toString());
			}
			if(ret == 0)
				return (long)(mapError());
			return 1L;
		}
    }

	@Override
	public long start(byte[] key, int keyOffset, KeyDescription keyRef, int length,
			int startCondition) {
		return start(key,keyOffset,findKey(keyRef),length,startCondition);
	}

	@Override
	public int unlock()
	{
	    synchronized(exit){
	        return getConn().unlock(theFile);
		}
	}

	@Override
	public void sync(int file) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (VelteraRuntimeException e){
			} catch (CorbaException e){
			}
			FileServer conn = getConn();
			conn.sync(file);
		}
	}

	@Override
	public int remove(String name) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (VelteraRuntimeException e)
			{
			    return mapError(150,e.getErrNum(),VelteraRuntimeException.getErrorDesc(e.getErrNum()));					
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			return conn.remove(name);
		}
	}

	@Override
	public int removeEx(KeyDescription[] descs, String name) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			int ret;
			if(isIndexed(descs))
				ret = conn.remove(name);
			else
			{
				String lattr = "0,0,"+getLParamsEnd(descs);
				ret = conn.removeEx(lattr,name);
			}
			return ret;
		}
	}

	@Override
	public int rename(String oldName, String newName) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (VelteraRuntimeException e)
			{
			    return mapError(150,e.getErrNum(),VelteraRuntimeException.getErrorDesc(e.getErrNum()));					
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			return conn.rename(oldName,newName);
		}
	}

	@Override
	public int renameEx(KeyDescription[] descs, String oldName, String newName) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			int ret;
			if(isIndexed(descs))
				ret = conn.rename(oldName,newName);
			else
			{
				String lattr = "0,0,"+getLParamsEnd(descs);
				ret = conn.renameEx(lattr,oldName,newName);
			}
			return ret;
		}
	}

	@Override
	public int begin() {
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			return conn.begin();
		}
	}

	@Override
	public int commit(int tag) {
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			return conn.commit(tag);
		}
	}

	@Override
	public int rollback() {
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			return conn.rollback();
		}
	}

	@Override
	public int recover() {
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return mapError(147,e.getError(),e.getMessage());
			}
			FileServer conn = getConn();
			return conn.recover();
		}
	}

	@Override
	public String getVersion()
	{
		synchronized(exit) {
			try
			{
			    init();
			} catch (CorbaException e)
			{
			    return e.getMessage();
			}
			return getClass().getName()+"$Revision$||remote:"+getConn().version();
		}
	}

	@Override
	public boolean isKeySelectedByNum()
	{
	    return false;
	}

	/**
	 * A single static lock shared by every instance and every shutdown hook, so remote file calls
	 * run one at a time across all DynamicRemote objects.
	 */
	private static final Object exit = "";
	@Override
	public void finalize() {
		close();
	}

    /**
     * Looks up the host by file first, then by kind, then globally, and finally falls back to
     * localhost. A basename "Cust-Main" with numPath 2 gives the key
     * ".file.remote.host.cust_main2".
     */
    public static String searchHost(BaseFile bf)
    {
       String host;
       String name = BaseFile.getBasename(bf.getOsPath()).toLowerCase().replace('-','_');
       String kind = "index.";
       String numpath = "";
       if(bf.getNumPath()>0)
           numpath += bf.getNumPath();
       // Files that are none of the three types checked here use the "index." settings.
       if(bf instanceof com.veltera.io.RelativeDFile)
           kind = "relative.";
       else if(bf instanceof com.veltera.io.SequentialDFile)
           kind = "sequential.";
       else if(bf instanceof com.veltera.io.LineSequentialDFile)
           kind = "linesequential.";
       host = Config.getProperty3(".file.remote.host."+name+numpath, "");
       if(host.length() == 0)    
           host = Config.getProperty3(".file."+kind+"remote.host", "");
       if(host.length() == 0)
           host = Config.getProperty3(
                   ".file.remote.host", "localhost");
       return host;
    }
    
    /**
     * Follows the same order as searchHost for ports, with -1 as the "not set" marker at each
     * level. The final fallback is 10997.
     */
    public static int searchPort(BaseFile bf)
    {
        int port;
        String name = BaseFile.getBasename(bf.getOsPath()).toLowerCase().replace('-','_');
        String kind = "index.";
        String numpath = "";
        if(bf.getNumPath()>0)
            numpath += bf.getNumPath();
        if(bf instanceof com.veltera.io.RelativeDFile)
            kind = "relative.";
        else if(bf instanceof com.veltera.io.SequentialDFile)
            kind = "sequential.";
        else if(bf instanceof com.veltera.io.LineSequentialDFile)
            kind = "linesequential.";
        port = Config.getIntProperty(".file.remote.port."+name+numpath, -1);
        if(port == -1)
            port = Config.getIntProperty(".file."+kind+"remote.port", -1);
        if(port == -1)
            port = Config.getIntProperty(".file.remote.port",10997);
        return port;
     }
}
