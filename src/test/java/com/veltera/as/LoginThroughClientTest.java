package com.veltera.as;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.ClientCall;
import com.veltera.rts.Auth;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

/**
 * The server's login: Login calls a$login on the client, which answers the user and the challenge's digest of the
 * password in the items it got (as A$LOGIN does once the user typed them), and a status 1 when the user gives up.
 */
class LoginThroughClientTest {

	@TempDir
	Path dir;

	@Test
	void theRightPasswordLogsInAndAWrongOneIsRefused() throws Exception {
		BehindLicence.install();
		String authFile = dir.resolve("password.properties").toString();
		// The right password returns the user's data.
		assertEquals("admin", loginAs("admin", authFile).name);
		// A wrong password returns null.
		assertNull(loginAs("wrong", authFile));
	}

	private static UserData loginAs(String password, String authFile) throws IOException {
		int[] calls = new int[1];
		// Answers a$login as the client would: the first call with the user and digest, every
		// later one with status 1, so a refused login ends.
		Factory.getd(true).clientCall = new ClientCall() {
			public Object[] call(String name, Object[] params, boolean isSync, boolean invokerRuntime) throws IOException {
				// The answer shares no objects with params, as an answer from a remote client
				// would not.
				Object[] ret = (Object[]) deepCopy(params);
				// One slot more at the end for the status.
				ret = java.util.Arrays.copyOf(ret, ret.length + 1);
				if (calls[0]++ > 0) {
					ret[params.length] = Factory.getNumLiteral(1, 1, 0, false);
					return ret;
				}
				// Item 1 is the challenge; the digest algorithm comes from it.
				CobolVar rand = (CobolVar) ret[1];
				String alg = Auth.getAlgorithmFromChallenge(rand);
				// Two bytes per character: "admin" gives 10.
				PicN pwn = new PicN(new byte[password.length() << 1], 0, password.length() << 1, null, null, "", false, false);
				pwn.set(password, false);
				PicX hash = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
				Auth.getDigest(new CobolVar[] { hash, pwn }, alg);
				// Item 2 gets the digest of the challenge and the password's digest.
				Auth.getDigest(new CobolVar[] { (CobolVar) ret[2], rand, hash }, alg);
				((CobolVar) ret[0]).set("admin");
				ret[params.length] = Factory.getNumLiteral(0, 1, 0, false);
				return ret;
			}

			public void cancel(String scriptsList, boolean force) {
			}

			public void cancelAll(boolean force) {
			}
		};
		// Login runs as on the server; the flag and the client call are reset in finally.
		VelteraSystem.setAS(true);
		try {
			return new Login().login(authFile);
		} finally {
			VelteraSystem.setAS(false);
			Factory.getd(true).clientCall = null;
		}
	}

	private static Object deepCopy(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
