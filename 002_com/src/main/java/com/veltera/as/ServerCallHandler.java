/*
 * Connects a client to an application server, follows redirects, compares releases, authenticates
 * and keeps the resulting ServerCall for later requests. init loops: each pass builds a
 * DualRpcClient, registers it with RemoteRegistry, connects and asks the server for its version. A
 * redirect reply changes the host or port and starts another pass; any other reply goes on to
 * login and returns. shutdown undoes these steps in reverse order.
 */
package com.veltera.as;

import com.veltera.gui.ServerCall;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.IOException;

public class ServerCallHandler extends AbstractClientRpcHandler implements IClientCallbackHandler {

	private ServerCall serverCall;
	private DualRpcClient client;
	private String host;
	private String port;
	private int sessionId;

	@Override
	public void brokenConnection() {
		Logger logger = RemoteRegistry.getClientProblemLogger();
		if (logger != null) {
			logger.info(ServerCallHandler.class.getName() + ": disconnected from " + host + ", port " + port);
		}
	}

	public static ServerCallHandler init(String host, String port) {
		return init(host, port, null);
	}

	/**
	 * A host that is null or empty becomes localhost, and a port that is not a positive integer
	 * becomes the server's default port.
	 */
	public static ServerCallHandler init(String host, String port, String checkAlive) {
		String version = Version.getCsVersion();
		try {
			ServerCallHandler ret = new ServerCallHandler();
			while (true) {
				if (host == null || host.length() == 0) {
					ret.host = "localhost";
				} else {
					ret.host = host;
				}
				try {
					if (Integer.parseInt(port) <= 0) {
						ret.port = Integer.toString(ServerHandler.getDefaultPort());
					} else {
						ret.port = port;
					}
				} catch (NumberFormatException nfe) {
					ret.port = Integer.toString(ServerHandler.getDefaultPort());
				}
				// This uses ret.host, so a null or empty host becomes localhost. A redirect
				// changes the host argument, which sets ret.host on the next pass.
				ret.client = new DualRpcClient(ret.host, Integer.parseInt(ret.port));
				ret.sessionId = RemoteRegistry.setCaller(new ClientCaller(ret.client));
				Logger logger = LoggerFactory.get(LoggerFactory.TR_TC_PROBLEMS);
				Logger rpcCallLogger = LoggerFactory.get(LoggerFactory.TR_TC_RPC_CALL);
				RemoteRegistry.setClientProblemLogger(logger);
				RemoteRegistry.setClientRpcCallLogger(rpcCallLogger);
				ret.client.setCallbackHandler(ret);
				ret.client.registerClientSideHandler(ret);
				ret.client.setMessageSerializer(new VelteraMessageSerializer());
				if (logger != null) {
					logger.info(ServerCallHandler.class + ": connecting to " + ret.host + ", port " + ret.port);
				}
				ret.client.connect();
				String version2 = (String) ret.client.call(ServerHandler.class.getName(), "getCSVersion");
				// Replies starting with @ are redirects. @! means no server is available, @h:p
				// gives a new host and port, and @h gives a new host with the port unchanged; the
				// connection is dropped before the next pass reconnects.
				if (version2.charAt(0) == '@') {
					ret.client.disconnect();
					if (version2.charAt(1) == '!') {
						throw new VelteraRuntimeException(3, "No server available");
					}
					int index = version2.indexOf(':');
					if (index > 0) {
						host = version2.substring(1, index);
						port = version2.substring(index + 1, version2.length());
					} else {
						host = version2.substring(1, version2.length());
					}
				} else {
					// Anything after ';' is ignored in the comparison, so x;y compares as x. A
					// mismatch is only reported on stderr, and login still goes ahead.
					int index = version2.indexOf(';');
					if (index >= 0) {
						version2 = version2.substring(0, index);
					}
					if (!version.equals(version2)) {
						System.err.println("ERROR: Client release (" + version
								+ ") is incompatible with Application Server (" + version2 + ")");
					}
					String webAppName = null;
					// The user name comes from config .user.name, or else from the JVM's
					// user.name; the password comes from .user.passwd. The answer sent as hex is
					// digest(challenge, digest(password)), with the password PicN using two bytes
					// per character.
					String username = Config.getProperty3(".user.name", System.getProperty("user.name", null));
					String passwd = Config.getProperty3(".user.passwd", "");
					int size = passwd.length() << 1;
					PicN pwn = new PicN(new byte[size], 0, size, null, null, "", false, false);
					pwn.set(passwd, false);
					PicX rand = Factory.getVarXAnyLength(new byte[0], 0, 0, false, null, null, null, "rand", false,
							false);
					rand.set((byte[]) ret.client.call(ServerHandler.class.getName(), "initServerCallSession"));
					String alg = Auth.getAlgorithmFromChallenge(rand);
					PicX hash = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
					PicX hash2 = new PicXAnyLength(new byte[0], 0, 0, null, null, "", false, false);
					Auth.getDigest(new CobolVar[] { hash, pwn }, alg);
					Auth.getDigest(new CobolVar[] { hash2, rand, hash }, alg);
					String hashcode = toHexString(hash2.getMemory());
					// The option array carries checkAlive, the user name and the hex answer; its
					// other slots are null.
					ret.serverCall = (ServerCall) ret.client.call(ServerHandler.class.getName(), "getServerCall",
							Version.getVersion(), new Integer(ret.sessionId),
							new String[] { checkAlive, username, hashcode, webAppName, null, null });
					return ret;
				}
			}
		} catch (CallException ce) {
			// A CallException whose message starts with getCSVersion is reported as a release
			// mismatch. Otherwise only the first line of the message, split on LF or CRLF, is kept
			// in the code-20 error.
			String errorMsg;
			if (ce.getMessage() != null && ce.getMessage().startsWith("getCSVersion")) {
				errorMsg = "ERROR: Client release (" + version + ") is incompatible with Application Server";
			} else {
				errorMsg = ce.getMessage();
			}
			String[] msg = errorMsg.split("(\\n)|(\\r\\n)");
			throw new VelteraRuntimeException(20, msg.length > 0 ? msg[0] : "");
		} catch (VelteraRuntimeException ire) {
			throw ire;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Gives two hex digits per byte. Integer.toHexString sign-extends negative values, so -1 gives
	 * ffffffff and only its last two characters, ff, are kept; 10 gives a, which is padded to 0a.
	 */
	private static String toHexString(byte[] bb) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bb.length; i++) {
			String hex = Integer.toHexString((int) bb[i]);
			if (hex.length() < 2) {
				sb.append("0").append(hex);
			} else if (hex.length() > 2) {
				sb.append(hex.substring(hex.length() - 2));
			} else {
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	public ServerCall getServerCall() {
		return serverCall;
	}

	/**
	 * The server-side ServerCall is shut down first, while the connection is still open. The
	 * connection is then closed with errors ignored, and finally the caller is removed from the
	 * registry.
	 */
	public void shutdown() throws IOException {
		serverCall.shutdown();
		try {
			client.disconnect();
		} catch (Exception e) {
		}
		RemoteRegistry.removeCaller(sessionId);
	}

	public final String activateLic(byte[] key, String webId, int timeout) throws IOException {
		return Config.requestActivation(key, webId, timeout);
	}
}
