package com.veltera.as.turborun;

import com.veltera.rts.ContextEnv;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Implementation of the Context Environment for Thin Client's User Interface.
 */
public class TRContextEnv extends ContextEnv {
	private final Properties env;
	private final OutputStream sockOut;

	/**
	 * Constructor supplying the environment variables sent by Thin Client and
	 * the output stream.
	 * 
	 * @param env
	 *            the environment variables sent by Thin Client.
	 * @param sockOut
	 *            the output stream to Thin Client.
	 */
	public TRContextEnv(String[] env, OutputStream sockOut) {
		super();
		this.sockOut = sockOut;
		this.env = new Properties();
		// Entries without '=' are skipped. The split is at the first '=' and keys are upper-cased,
		// so "path=a=b" is stored as key "PATH" with value "a=b".
		for (String e : env) {
			int i = e.indexOf('=');
			if (i < 0)
				continue;
			this.env.setProperty(e.substring(0, i).toUpperCase(), e
					.substring(i + 1));
		}
	}

	@Override
	public String getProperty(String key) {
		// Lookups are case-sensitive, so only upper-case keys find the client's variables.
		return env.getProperty(key);
	}

	@Override
	public void displayUponSysErr(boolean isThreadTerminal, String text,
			boolean advancing) {
		if (advancing)
			text = text + '\n';

		try {
			// A failed write is only printed; the caller is not told.
			TRServer.writeString(sockOut, text, TRServer.ERR);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
