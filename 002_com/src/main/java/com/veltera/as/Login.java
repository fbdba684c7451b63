/*
 * Checks user credentials against a properties file whose entries have the form user.<name>=<id>
 * <encoded hash>, using a challenge-response digest. login asks the client, through the a$login
 * call, for the name, the challenge answer and an optional new password, and repeats until the
 * answer is accepted or the call returns a non-zero status. The public checkLogin takes those
 * values directly instead. Both load the file, fill this instance's CobolVar fields and hand off
 * to the private checkLogin, which compares digests and may rewrite the stored hash.
 */
package com.veltera.as;

import com.veltera.rts.Auth;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class Login {
	public static final String header = "user.<name>=<id> <passwd>";
	private PicN user;
	private PicX rand;
	private PicX hpwd;
	private PicX lhpw;
	private PicX hhpw;
	private PicX cnpw;
	private NumericVar flag;

	public Login() {
		user = Factory.getVarNAnyLength(new byte[0], 0, 0, false, null, null, null, "user", false, false);
		rand = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "rand", false, false);
		hpwd = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "hpwd", false, false);
		lhpw = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "lpwd", false, false);
		hhpw = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "lpwd", false, false);
		cnpw = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "cnpw", false, false);
		flag = Factory.getVarInt(new byte[4], 0, 4, false, null, null, null, "flag", false, 9, 0, false, false, false);
	}

	/**
	 * When the file can't be read, a new property set is built with the single entry user.admin,
	 * whose value is id 0 followed by the encoded digest that Auth.getDigest writes into p from a
	 * PicN holding admin. That set is saved to the file and returned.
	 */
	private static synchronized Properties load(String authFile) throws IOException {
		Properties props = new Properties();
		try {
			FileInputStream fin = new FileInputStream(authFile);
			props.load(fin);
			fin.close();
		} catch (IOException ex) {
			PicN u = new PicN(new byte[10], 0, 10, null, null, "", false, false);
			PicX p = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
			u.set("admin", false);
			String alg = Auth.getHashAlgorithm();
			Auth.getDigest(new CobolVar[] { p, u }, alg);
			StringBuffer sb = new StringBuffer();
			sb.append("0 ");
			sb.append(Auth.encode(p.getMemory()));
			props.setProperty("user.admin", sb.toString());
			save(props, authFile);
		}
		return props;
	}

	/**
	 * Shares the class lock with load, so a rewrite of the file cannot overlap a load in this JVM.
	 */
	private static synchronized void save(Properties props, String authFile) throws IOException {
		props.store(new FileOutputStream(authFile), header);

	}

	private UserData checkLogin(Properties props, String authFile, long sleep) throws IOException {
		UserData udata = null;
		// The entry is looked up by the trimmed user name. With no entry, or with a non-numeric id
		// whose NumberFormatException is swallowed, udata stays null and the call still sleeps.
		String uinfo = props.getProperty("user." + user.toString().trim());
		if (uinfo != null) {
			StringTokenizer st = new StringTokenizer(uinfo);
			int nTokens = st.countTokens();
			if (nTokens > 0) {
				try {
					int id = Integer.parseInt(st.nextToken());
					// An entry that holds only an id never authenticates. Otherwise the stored
					// hash is decoded into lhpw, digested together with the challenge into hhpw,
					// and compared with the answer the client sent in hpwd.
					if (nTokens > 1) {
						String alg = Auth.getHashAlgorithm();
						Auth.getAlgorithmFromChallenge(rand);
						lhpw.set(Auth.decode(st.nextToken()));
						Auth.getDigest(new CobolVar[] { hhpw, rand, lhpw }, alg);
						if (hhpw.equals(hpwd)) {
							udata = new UserData();
							udata.id = id;
							udata.name = user.toString().trim();
							// On a match where cnpw does not compare equal to an empty string,
							// Auth.decrypt is called with cnpw and lhpw. The bytes of lhpw are
							// then stored as the new hash, so the entry becomes <id> <new encoded
							// hash> and the file is saved.
							if (!cnpw.equals("")) {
								Auth.decrypt(cnpw, lhpw, lhpw);
								StringBuffer sb = new StringBuffer();
								sb.append(id);
								sb.append(" ");
								sb.append(Auth.encode(lhpw.getMemory()));
								props.setProperty("user." + udata.name, sb.toString());
								save(props, authFile);
							}
						}
					}
				} catch (NumberFormatException nfe) {
				}
			}
		}
		// The delay applies to failures and successes alike: login passes a growing value, while
		// the public checkLogin passes 0.
		try {
			Thread.sleep(sleep);
		} catch (InterruptedException ex) {
		}
		return udata;
	}

	public UserData checkLogin(String userName, byte[] challengePlusPwd, byte[] challenge, String authFile)
			throws IOException {
		Properties props = load(authFile);
		rand.set(challenge);
		hpwd.set(challengePlusPwd);
		// No client call and no new challenge happen here, because the caller supplies both the
		// challenge and the answer.
		cnpw.setSpace();
		user.set(userName);
		return checkLogin(props, authFile, 0);
	}

	public UserData login(String authFile) throws IOException {
		Properties props = load(authFile);
		long sleep = 0;
		UserData udata = null;
		int status = 0;
		// Each pass issues a fresh challenge and clears the answer fields before a$login fills
		// them. Status 0 means the answer is checked; any other status ends the loop with udata
		// null. The delay grows by 500 ms after each failed check, giving 0, 500, 1000 ms and so
		// on.
		while (status == 0 && udata == null) {
			Auth.newChallenge(rand);
			hpwd.setSpace();
			cnpw.setSpace();
			CobolVar[] args = new CobolVar[4];
			args[0] = user;
			args[1] = rand;
			args[2] = hpwd;
			args[3] = cnpw;
			status = ((CobolVar) Factory.clientCall("a$login", args)).toint();
			if (status == 0) {
				udata = checkLogin(props, authFile, sleep);
				sleep += 500;
			}
		}
		return udata;
	}

	public static void main(String[] args) throws IOException {
		Login login = new Login();
		UserData udata;
		// With fewer than two arguments the interactive login runs. Otherwise args[0] is a user
		// and args[1] a clear password, and the client's half of the exchange is computed locally:
		// first the password digest, then the digest of the challenge plus that digest, which is
		// checked against the auth file.
		if (args == null || args.length <= 1) {
			udata = login.login(ClientThread.AUTH_FILE);
		} else {
			String user = args[0];
			String password = args[1];
			// Two bytes per character, so a 5-character password gives a 10-byte PicN.
			int size = password.length() << 1;
			PicN pwn = new PicN(new byte[size], 0, size, null, null, "", false, false);
			pwn.set(password, false);
			PicX rand = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "rand", false, false);
			Auth.newChallenge(rand);
			String alg = Auth.getAlgorithmFromChallenge(rand);
			PicX hash = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
			PicX hash2 = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
			System.out.println("clear=" + pwn);
			Auth.getDigest(new CobolVar[] { hash, pwn }, alg);
			System.out.println("hash1=" + Auth.encode(hash.getBytes()));
			System.out.println("rand =" + Auth.encode(rand.getBytes()));
			Auth.getDigest(new CobolVar[] { hash2, rand, hash }, alg);
			System.out.println("hhpw =" + Auth.encode(hash2.getBytes()));
			udata = login.checkLogin(user, hash2.getMemory(), rand.getBytes(), ClientThread.AUTH_FILE);
		}
		if (udata != null) {
			System.out.println("user=[" + udata.name + "],id=" + udata.id);
		} else {
			System.out.println("login failed");
		}
	}
}
