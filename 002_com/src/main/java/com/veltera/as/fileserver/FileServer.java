package com.veltera.as.fileserver;

import IT.gallaza.iiop.Connection;
import IT.gallaza.iiop.CorbaException;
import IT.gallaza.iiop.CorbaShutdownException;
import IT.gallaza.iiop.Listener;
import IT.gallaza.iiop.Principal;

import com.veltera.as.FileServerIntf;
import com.veltera.as.Login;
import com.veltera.io.FileTypeManager;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.DynamicMultiType;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.KeyDescription;
import com.veltera.types.PicX;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * The file server (application server -fs, or its own main): each client (DynamicRemote) gets a
 * session that serves the methods of {@link Methods} over IIOP on the files of this machine,
 * through the local file handlers (file.index, file.relative, file.sequential).
 */
public class FileServer implements FileServerIntf {

	public void listen(int port, boolean force) {
		try {
			ServerSocket socket = new ServerSocket();
			// Set before bind, where it takes effect; with force, the port can be bound again
			// while an old socket on it still lingers.
			socket.setReuseAddress(force);
			socket.bind(new java.net.InetSocketAddress(port));
			// One daemon thread per connection; the loop ends only when accept throws, and that
			// ends the server.
			while (true) {
				final Socket sock = socket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						// A new Session per connection, so login, challenge and open files belong
						// to one client.
						Session session = new Session();
						try {
							new Listener().go(new Methods(), session,
								new Connection(sock.getInputStream(), sock.getOutputStream()));
						} catch (Exception e) {
							// CorbaShutdownException is the normal end of a session (exit or
							// refused login), so it is not printed.
							if (!(e instanceof CorbaShutdownException))
								System.out.println("File server: " + e.getMessage());
						}
						// the files the client left open are closed with its session
						for (java.util.Enumeration e = session.files.elements(); e.hasMoreElements();)
							((DynamicFile) e.nextElement()).close();
						session.files.clear();
						try {
							sock.close();
						} catch (IOException e) {
						}
					}
				}, "FileServer " + sock.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException e) {
			System.out.println("File server: " + e.getMessage());
		}
	}

	public static void main(String[] argv) {
		// Port 10997 unless the property sets one; -fsport overrides it, and a -fsport with no
		// value after it is ignored.
		int port = Config.getIntProperty("veltera.as.fileserver.port", 10997);
		boolean force = false;
		for (int i = 0; i < argv.length; i++) {
			if (argv[i].equalsIgnoreCase("-fsport") && i + 1 < argv.length)
				port = Integer.parseInt(argv[++i]);
			else if (argv[i].equalsIgnoreCase("-force"))
				force = true;
		}
		new FileServer().listen(port, force);
	}

	/**
	 * One client: its open files by the number the client holds, the challenge of its login.
	 * The methods take the values array of the call (see Methods): result, errno and internal
	 * errno first, then the parameters.
	 */
	public static class Session {
		private Hashtable files = new Hashtable();
		/**
		 * File numbers start at 1 and are not reused within a session, so 0 never names an open
		 * file.
		 */
		private int lastFile = 0;
		private byte[] challenge;
		private boolean logged;

		/**
		 * The handler of an organization: lattr ends in "0,type" for the files without keys,
		 * in the number of keys for an indexed file.
		 */
		private static DynamicFile handler(int[] lattr) throws Exception {
			Class c;
			// Only with no keys (lattr[2] == 0) does lattr[3] pick the type; otherwise, or with
			// fewer than 4 values, the type is 1, indexed. For example, "80,80,0,3" gives
			// sequential.
			int type = (lattr.length > 3 && lattr[2] == 0) ? lattr[3] : 1;
			if (type == 2)
				c = FileTypeManager.getRelative();
			else if (type == 3)
				c = FileTypeManager.getSequential(false);
			else if (type == 4)
				c = FileTypeManager.getLineSequential();
			else
				c = FileTypeManager.getIndex();
			// A new handler on every call; only B_open keeps one beyond the call.
			return (DynamicFile) c.newInstance();
		}

		private static KeyDescription[] keys(int[] lattr, String lkeys) {
			int type = (lattr.length > 3 && lattr[2] == 0) ? lattr[3] : 1;
			if (type == 2)
				return RelativeDFile.KEYS;
			if (type == 3)
				return SequentialDFile.KEYS;
			if (type == 4)
				return LineSequentialDFile.KEYS;
			if (lkeys == null)
				return null;
			// the keys follow one another: segments, duplicates, then size and offset of each segment
			int[] v = IOUtil.csv2Int(lkeys.getBytes());
			// As many keys as lattr[2] says; parsing stops early when v runs out.
			KeyDescription[] ret = new KeyDescription[lattr.length > 2 ? lattr[2] : 0];
			for (int k = 0, p = 0; k < ret.length && p < v.length; k++) {
				// A key starts with its segment count and 1 when duplicates are allowed; "1,0,8,0"
				// is one key without duplicates whose single 8-byte segment sits at offset 0.
				ret[k] = new KeyDescription(v[p], v.length > p + 1 && v[p + 1] == 1);
				p += 2;
				for (int s = 0; s < ret[k].segment.length; s++) {
					ret[k].segment[s].size = v[p++];
					ret[k].segment[s].offset = v[p++];
				}
			}
			return ret;
		}

		private static byte[] bytes(Object p) {
			Principal pp = (Principal) p;
			// A null or empty principal gives null, not an empty array.
			if (pp == null || pp.length == 0)
				return null;
			byte[] b = new byte[pp.length];
			System.arraycopy(pp.data, pp.offset, b, 0, pp.length);
			return b;
		}

		/**
		 * Result, errno and internal errno of a call on h: the errno goes back on success too.
		 */
		private static void result(Object[] args, long res, DynamicFile h) {
			// Results of 0 or below go back as 0, and a positive long is cut to int.
			args[0] = new Integer(res > 0 ? (int) res : 0);
			args[1] = new Short((short) h.getCobErrno());
			int sys = 0;
			try {
				// The system errno comes as text; a blank or non-numeric one gives 0.
				sys = Integer.parseInt(h.getSysErrno().trim());
			} catch (Exception e) {
			}
			args[2] = new Integer(sys);
		}

		private static void failed(Object[] args, int errno) {
			args[0] = new Integer(0);
			args[1] = new Short((short) errno);
			args[2] = new Integer(0);
		}

		private DynamicFile file(Object[] args) {
			DynamicFile h = (DynamicFile) files.get(args[3]);
			// An unknown file number answers errno 3 and leaves every file untouched.
			if (h == null)
				failed(args, 3);
			return h;
		}

		private void check() throws CorbaException {
			// Every file call runs this first, so before a successful login it ends the
			// connection.
			if (!logged)
				throw new CorbaShutdownException();
		}

		public void D_init(Object[] args) {
			// the client version comes in the principal; the challenge goes back in it
			byte[] vers = bytes(args[0]);
			String v = vers == null ? "" : new String(vers).trim();
			// The client must send exactly the configured version, 19 by default, after trimming.
			if (v.equals(String.valueOf(Config.getIntProperty(".runtime.fs.version", 19)))) {
				// the challenge comes back over the version in the client's principal, whose
				// whole array the client then reads as the challenge
				byte[] c = Auth.newChallenge();
				// Sized to the longer of the two so the client's array keeps at least its length;
				// bytes past the challenge keep the version's bytes.
				challenge = java.util.Arrays.copyOf(vers, Math.max(vers.length, c.length));
				System.arraycopy(c, 0, challenge, 0, c.length);
				args[0] = new Principal(challenge);
			} else
				args[0] = null;
		}

		public void W_login(Object[] args) throws Exception {
			String authFile = Config.getProperty3(".as.password_file", "password.properties");
			// Each login replaces logged, so a failed second login also ends a session that was
			// logged in.
			logged = challenge != null
				&& new Login().checkLogin((String) args[3], bytes(args[4]), challenge, authFile) != null;
			args[0] = new Integer(logged ? 1 : 0);
			args[1] = new Short((short) 0);
			args[2] = new Integer(0);
			// a refused login ends the session
			check();
		}

		public void Z_checkver(Object[] args) {
			args[0] = new Integer(Config.getIntProperty(".runtime.fs.version", 19));
		}

		public void V_version(Object[] args) {
			args[0] = Config.getProperty3(".runtime.fs.version", "19");
		}

		public void E_exit(Object[] args) throws CorbaException {
			for (java.util.Enumeration e = files.elements(); e.hasMoreElements();)
				((DynamicFile) e.nextElement()).close();
			files.clear();
			args[0] = new Integer(1);
			// Ends the Listener loop; the connection thread's cleanup then finds no files left.
			throw new CorbaShutdownException();
		}

		public void A_make(Object[] args) throws Exception {
			check();
			int[] fattr = IOUtil.csv2Int(((String) args[5]).getBytes());
			int[] lattr = IOUtil.csv2Int(((String) args[6]).getBytes());
			DynamicFile h = handler(lattr);
			long res = h.build((String) args[3], (String) args[4], fattr[0], fattr[1], fattr[2], fattr[3],
				fattr[4], lattr[0], lattr[1], keys(lattr, (String) args[7]), bytes(args[8]), false);
			result(args, res, h);
		}

		public void B_open(Object[] args) throws Exception {
			check();
			int[] lattr = IOUtil.csv2Int(((String) args[6]).getBytes());
			DynamicFile h = handler(lattr);
			long res = h.open((String) args[3], ((Short) args[4]).intValue(), ((Short) args[5]).intValue(),
				keys(lattr, null), lattr[0], lattr[1], lattr.length > 2 ? lattr[2] : 0, 0, false, false);
			result(args, res, h);
			if (res > 0) {
				// Numbered only on success; the number replaces the result in args[0].
				Integer id = new Integer(++lastFile);
				files.put(id, h);
				args[0] = id;
			}
		}

		public void C_close(Object[] args) throws CorbaException {
			check();
			// Removed before closing, so the number is gone even if close reports an error.
			DynamicFile h = (DynamicFile) files.remove(args[3]);
			if (h == null)
				failed(args, 3);
			else
				result(args, h.close(), h);
		}

		public void F_write(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			if (h != null)
				result(args, h.write(bytes(args[4]), 0, ((Integer) args[5]).intValue(),
					((Boolean) args[6]).booleanValue()), h);
		}

		public void G_rewrite(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			if (h != null)
				result(args, h.rewrite(bytes(args[4]), 0, ((Integer) args[5]).intValue(),
					((Boolean) args[6]).booleanValue()), h);
		}

		public void H_delete(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			if (h != null)
				result(args, h.delete(bytes(args[4]), 0), h);
		}

		public void I_next(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			// The record buffer has the length the client asks for.
			byte[] rec = new byte[((Integer) args[5]).intValue()];
			if (h != null)
				result(args, h.next(rec, 0, ((Short) args[6]).intValue()), h);
			// The buffer goes back even for an unknown file number; it is then all zeros.
			args[4] = new Principal(rec);
		}

		public void J_previous(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			byte[] rec = new byte[((Integer) args[5]).intValue()];
			if (h != null)
				result(args, h.previous(rec, 0, ((Short) args[6]).intValue()), h);
			args[4] = new Principal(rec);
		}

		public void K_read(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			// The client's bytes are the buffer read into, and they go back in args[4].
			byte[] rec = bytes(args[4]);
			if (rec == null)
				rec = new byte[0];
			if (h != null)
				result(args, h.read(rec, 0, ((Integer) args[5]).intValue(), ((Short) args[6]).intValue()), h);
			args[4] = new Principal(rec);
		}

		public void L_start(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			if (h != null)
				result(args, h.start(bytes(args[4]), 0, ((Integer) args[5]).intValue(),
					((Integer) args[6]).intValue(), ((Short) args[7]).intValue()), h);
		}

		public void M_unlock(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			if (h != null)
				result(args, h.unlock(), h);
		}

		public void N_sync(Object[] args) throws Exception {
			check();
			// An empty lattr gives the indexed handler, used here for calls that need no open
			// file.
			DynamicFile h = handler(new int[0]);
			h.sync(((Integer) args[3]).intValue());
			result(args, 1, h);
		}

		public void O_remove(Object[] args) throws Exception {
			check();
			DynamicFile h = handler(new int[0]);
			result(args, h.remove((String) args[3]), h);
		}

		public void O_removeEx(Object[] args) throws Exception {
			check();
			int[] lattr = IOUtil.csv2Int(((String) args[3]).getBytes());
			DynamicFile h = handler(lattr);
			// Only multi-type handlers get the key descriptions; the others remove by name alone.
			if (h instanceof DynamicMultiType)
				result(args, ((DynamicMultiType) h).removeEx(keys(lattr, null), (String) args[4]), h);
			else
				result(args, h.remove((String) args[4]), h);
		}

		public void P_rename(Object[] args) throws Exception {
			check();
			DynamicFile h = handler(new int[0]);
			result(args, h.rename((String) args[3], (String) args[4]), h);
		}

		public void P_renameEx(Object[] args) throws Exception {
			check();
			int[] lattr = IOUtil.csv2Int(((String) args[3]).getBytes());
			DynamicFile h = handler(lattr);
			if (h instanceof DynamicMultiType)
				result(args, ((DynamicMultiType) h).renameEx(keys(lattr, null), (String) args[4], (String) args[5]), h);
			else
				result(args, h.rename((String) args[4], (String) args[5]), h);
		}

		/**
		 * Token -1: maximum and minimum record size and number of keys; -4: number of records
		 * (10 digits); -5: collating sequence; 0 and up: the description of that key.
		 */
		public void Q_info(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			byte[] info = new byte[((Integer) args[6]).intValue()];
			// The reply buffer goes back even for an unknown file or key, zero-filled then.
			args[5] = new Principal(info);
			if (h == null)
				return;
			int token = ((Integer) args[4]).intValue();
			byte[] b;
			if (token == -1)
				b = IOUtil.int2Csv(new int[] { h.getMaxRecordSize(), h.getMinRecordSize(), h.getNumKeys() },
					new int[0]);
			else if (token == -4)
				b = String.format("%010d", h.getNumRecords()).getBytes();
			else if (token == -5)
				b = h.getSequence();
			else {
				KeyDescription k = h.getKey(token);
				b = k == null ? null : k.toByteArray();
			}
			if (b != null)
				System.arraycopy(b, 0, info, 0, Math.min(b.length, info.length));
			// The result is 1 when information was found, and 0 otherwise.
			result(args, b != null ? 1 : 0, h);
		}

		public void R_begin(Object[] args) throws Exception {
			check();
			DynamicFile h = handler(new int[0]);
			result(args, h.begin(), h);
		}

		public void S_commit(Object[] args) throws Exception {
			check();
			DynamicFile h = handler(new int[0]);
			result(args, h.commit(((Integer) args[3]).intValue()), h);
		}

		public void T_rollback(Object[] args) throws Exception {
			check();
			DynamicFile h = handler(new int[0]);
			result(args, h.rollback(), h);
		}

		public void U_recover(Object[] args) throws Exception {
			check();
			DynamicFile h = handler(new int[0]);
			result(args, h.recover(), h);
		}

		public void X_setrec(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			if (h != null) {
				h.setCurrentRecord(((Long) args[4]).longValue());
				result(args, 1, h);
			}
		}

		public void Y_getrec(Object[] args) throws CorbaException {
			check();
			DynamicFile h = file(args);
			// 0 for an unknown file number, which also carries errno 3.
			args[4] = new Long(h != null ? h.getCurrentRecord() : 0L);
			if (h != null)
				result(args, 1, h);
		}

		/**
		 * CALL of a program of this machine: each argument goes as its bytes (or only its
		 * length) and comes back changed.
		 */
		public void a_call(Object[] args) throws CorbaException {
			check();
			// args[1] is the program name and args[2] holds one [passBy, data] pair per parameter.
			Object[] pars = (Object[]) args[2];
			Object[] vars = new Object[pars.length];
			for (int i = 0; i < pars.length; i++) {
				Object[] p = (Object[]) pars[i];
				int passBy = ((Integer) p[0]).intValue();
				byte[] data = bytes(p[1]);
				if (data == null)
					data = new byte[passBy > 0 ? passBy : 0];
				vars[i] = Factory.getVarAlphanum(data, 0, data.length, false, null, null, null, "ARG", false, false);
			}
			Object ret = Factory.call((String) args[1], null, vars);
			for (int i = 0; i < pars.length; i++) {
				Object[] p = (Object[]) pars[i];
				// Each parameter's bytes are written back into its pair so the client sees what
				// the program changed.
				p[1] = new Principal(((PicX) vars[i]).getBytes(), 0, ((PicX) vars[i]).length());
			}
			// The program's return value as an int when it is an ICobolVar, otherwise 0.
			args[0] = new Integer(ret instanceof com.veltera.rts.ICobolVar ? ((com.veltera.rts.ICobolVar) ret).toint() : 0);
		}
	}
}
