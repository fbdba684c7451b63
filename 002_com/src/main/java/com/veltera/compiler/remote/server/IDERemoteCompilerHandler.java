/*
 * Remote compiler handler for IDE connections. The constructor sets the dispatcher's default call
 * timeout to 0, picks a challenge from the veltera.as.authentication setting and marks the shared
 * RemoteCompiler as serving an IDE. clean runs only after checkLogin passes. Only in mode 2 does
 * checkLogin ask the client, calling back its login method with the challenge and checking the
 * returned name and response against the auth file.
 */
package com.veltera.compiler.remote.server;

import com.veltera.as.ClientThread;
import com.veltera.as.Login;
import com.veltera.compiler.remote.client.ICallback;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;

import java.io.File;

public class IDERemoteCompilerHandler extends RemoteCompilerHandler {
	private final DualRpcServerDispatcher caller;
	private final byte[] challenge;
	private final int auth;

	public IDERemoteCompilerHandler(DualRpcServerDispatcher dualRpcServerDispatcher) {
		super(dualRpcServerDispatcher);
		dualRpcServerDispatcher.setDefaultCallTimeoutInSeconds(0);
		auth = Config.getIntProperty("veltera.as.authentication", 1);
		// Mode 0 uses a null challenge; any other value gets a fresh one.
		if (auth == 0) {
			challenge = Auth.nullChallenge();
		} else {
			challenge = Auth.newChallenge();
		}
		caller = dualRpcServerDispatcher;
		RemoteCompiler.getInstance().setIde(true);
	}

	
	public String clean(String[] files) {
		if (checkLogin(null)) {
			for (String file2 : files) {
				File file = new File(file2);
				// Directories and missing paths are skipped and delete results are ignored, so a
				// null return means only that login passed.
				if(file.isFile() && file.exists()) {
					file.delete();
				}
			}
			return null;
		} 
		return "login failed";
	}
	
public boolean[] needsToBeCompiled(String[] files,long[] timeStamps) {
		boolean[] answer = new boolean[files.length];
		int i = 0;
		for (String file2 : files) {
			File file = new File(file2);
			// True when the file is missing or its modification time is older than the caller's
			// stamp, e.g. 1000 < 2000 gives true; timeStamps must be at least as long as files.
			answer[i] = file.exists() == false || file.lastModified() < timeStamps[i];
			i++;
		}
		return answer;
	}
	
	protected boolean checkLogin(ICallback callback) {
		// Any mode other than 2 accepts without contacting the client.
		if (auth != 2) {
			return true;
		}
		try {
			Object[] obj;
			boolean skip = false;
			// The first call passes skip false; each rejected answer retries with skip true. The
			// loop ends false on an incomplete reply or an exception, and true on a valid login.
			do {
				obj = (Object[]) caller.call(
						"com.veltera.gui.client.IDEClientHandler", "login",
						challenge, skip);
				if (obj == null || obj.length < 2 || obj[0] == null
						|| obj[1] == null) {
					return false;
				}
				Object login = new Login().checkLogin((String) obj[0],
						(byte[]) obj[1], challenge, ClientThread.AUTH_FILE);
				if (login != null) {
					return true;
				}
				skip = true;
			} while (true);
		} catch (Exception e) {
		}
		return false;
	}

}
