/*
 * Serves compile requests that arrive over a dual RPC connection. The constructor registers the
 * handler for callbacks, binds a ServerCaller in RemoteRegistry and stores the returned id as the
 * session id. compile checks the login, then forwards the request with that session id to the
 * RemoteCompiler singleton and packs any compilation error into the OutputData. When the
 * connection breaks, the same session id goes to RemoteCompiler.dispatchBrokenConnection.
 */
package com.veltera.compiler.remote.server;

import com.veltera.as.Login;
import com.veltera.as.UserData;
import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.remote.InputData;
import com.veltera.compiler.remote.OutputData;
import com.veltera.compiler.remote.client.ICallback;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rts.Config;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class RemoteCompilerHandler extends AbstractServerRpcHandler implements IServerCallbackHandler{

	/**
	 * Path of the password file passed to Login, read from ".as.password_file" with
	 * "password.properties" as the default.
	 */
	final String AUTH_FILE;
	static final int AUTH_NONE = 0;
	static final int AUTH_ADMINONLY = 1;
	static final int AUTH_ALL = 2;
	 
	public RemoteCompilerHandler(DualRpcServerDispatcher dispatcher) {
		super(dispatcher);
		// The thread is marked first, so the Config reads below skip logger and debugger setup.
		Config.markCurrentThread();
		AUTH_FILE = Config.getProperty3(".as.password_file", "password.properties");
		getDispatcher().setCallbackHandler(this);
		ServerCaller serverCaller = new ServerCaller(dispatcher, new RemoteRegistry());
		// This id becomes the session id that compile and brokenConnection later hand to
		// RemoteCompiler.
		int clientId = RemoteRegistry.setCaller(serverCaller);
		getDispatcher().getSession().setSessionId(clientId);
	}
	@Override
	public void brokenConnection() {
		RemoteCompiler.dispatchBrokenConnection(getDispatcher().getSession().getSessionId());
	}

	protected boolean checkLogin(final ICallback client){
		UserData user = null;
		// Login is enforced only when ".as.authentication" equals AUTH_ALL (2); with the default
		// of 1 no check runs and true is returned.
		if (Config.getIntProperty(".as.authentication", 1) == AUTH_ALL) { 
	        Login loginManager = new Login();
	        try {
	            // If reading fails, user stays null and the "login failed" branch below runs.
	            user = loginManager.login(AUTH_FILE);
	        } catch (IOException e) {
	            System.err.println(e.getMessage());
			}
	        // se non riesce il login chiude tutto
	        if(user == null){
	            exit(client, "login failed"); 
	            return false;
	        }
	        else if (user.getId() != 0) {
	            // Only a user whose id is 0 may compile; any other logged-in user is told to exit.
	            exit(client, "Operation not permitted"); 
	            return false;
	        }
		}
		return true;
	}
	public OutputData compile(final ICallback callback, InputData data) throws IOException {
		OutputData ret = new OutputData();
		if (!checkLogin(callback)) {
			ret.setStdErr("login failed");
			// Exit code 11 marks a refused login.
			ret.setExitCode(11);
			return ret;
		}
		RemoteCompiler remoteCompiler = RemoteCompiler.getInstance();
		if (remoteCompiler == null) {
			// The client is told to exit and gets an OutputData that is still unset.
			exit(callback, "RemoteCompiler not started");
			return ret;
		}
		try {
			remoteCompiler.compile(data, ret, getDispatcher().getSession().getSessionId());
		} catch (final ErrorInCompilationException e) {
			// The stack trace is stored as stdErr, and ret still carries whatever compile had set
			// before the exception.
			final StringWriter s = new StringWriter();
			final PrintWriter p = new PrintWriter(s);
			e.printStackTrace(p);
			p.flush();
			ret.setStdErr(s.toString());
			System.err.println(e.getMessage());
		}
		return ret;
	}
	/**
	 * An IOException from the callback is only printed, so the caller still returns its own
	 * result.
	 */
	private static void exit(ICallback callback, String msg) {
		try {
			callback.exit(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
