/*
 * Runs the command in the first parameter, through SystemFromClient when it reports terminal mode,
 * otherwise as a local process. Bit 0 of the optional second parameter requests an asynchronous
 * launch, which returns 0 at once; a synchronous run returns the exit code, and a failure to start
 * leaves -1.
 */
package com.veltera.lib_n;

import com.veltera.lib.SystemFromClient;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.IOException;
import java.io.InputStream;

/*
 * Custom builtin. 
 * Runs a command. Partially implements CALL "SYSTEM" USING "COMMAND", SWITCHES - 
 * "COMMAND" is the command, SWITCHES has the following definition:
 *  00 - SYNC
 *  01 - ASYNC 
 */
public class IS$SYSTEM implements VelteraCall {

	public Object call(Object[] params) {
		int ret = -1;
		if(params != null && params.length >= 1) {
            int switches = 0;
            if(params.length >= 2 && params[1] instanceof CobolVar) {
                switches = ((CobolVar)params[1]).toint();
            }
			if(SystemFromClient.isASTerminalMode()) {
				ret = SystemFromClient.system(params[0].toString(), (switches&0x01)==0);
			} else {
				try {
					Process p = Runtime.getRuntime().exec(params[0].toString().trim());
					if ((switches & 0x01) == 0) {
						// Returned if draining or waiting throws after the process has started;
						// every exception is swallowed.
						ret = 130;
						// Both output streams are consumed on daemon threads, so a process that
						// fills a pipe cannot block waitFor.
						drain(p.getInputStream());
						drain(p.getErrorStream());
						p.waitFor();
						ret = p.exitValue();
					} else {
						ret = 0;
					}
				} catch (Exception e) {
				}
			}
		}
		return Factory.getNumLiteral(ret, 5, 0, false);
	}

	public void perform(int from, int through) {
	}

	private static void drain(final InputStream in) {
		Thread t = new Thread() {
			public void run() {
				try {
					byte[] b = new byte[4096];
					while (in.read(b) != -1) {
					}
				} catch (IOException e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void finalize() {
	}
}
