/*
 * Runs the command given as the first argument and returns its exit status as a five-digit numeric
 * literal, or -1 when no argument is given or the command cannot start. An active terminal client
 * takes the command; otherwise the .system.exec setting chooses the native C system function
 * ("c"), a prefix command that receives the text as one argument, or, when unset, the text run
 * directly.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.so.DynamicCall;
import com.veltera.so.StaticCall;

import java.util.StringTokenizer;

/**
 * This class act as a global access to the system() native C function.
 */
public class SYSTEM implements VelteraCall, RuntimeErrorsNumbers {

	/**
	 * Caches whichever native call first succeeded, so later calls skip the lookup.
	 */
	private VelteraCall nCall;

	public Object call(Object[] args) {
		int status = -1;
		if (args != null && args.length >= 1) {
			String execType = Config.getProperty3(".system.exec", (String) null);
			if (SystemFromClient.isASTerminalMode()) {
				status = SystemFromClient.system(args[0].toString(), true);
			} else {
				if ("c".equals(execType)) {
					ICobolVar result;
					if (nCall!=null) {
						result = (ICobolVar)nCall.call(args);
					} else {
						try {
							// The static binding is tried first, then a dynamic one; if both fail,
							// error 2 is raised.
							VelteraCall call = new StaticCall("system");
							result = (ICobolVar)call.call(args);
							nCall=call;
						} catch (VelteraRuntimeException e) {
							try {
								VelteraCall call = new DynamicCall("system", 0);
								result = (ICobolVar)call.call(args);
								nCall=call;
							} catch (VelteraRuntimeException e1) {
								throw new VelteraRuntimeException(2, "C function system() ");
							}
						}
					}
					if (result != null) {
						status = result.toint();
					}
				} else {
					try {
						Process proc;
						if (execType == null) {
							// The text is split on whitespace and run without a shell, so quotes
							// are not honoured.
							proc = new ProcessBuilder(args[0].toString().trim().split("\\s+")).inheritIO().start();
						} else {
							// The setting is a prefix command: "sh -c" with "ls -l" gives sh, -c,
							// "ls -l".
							StringTokenizer st = new StringTokenizer(execType);
							String[] command = new String[st.countTokens() + 1];
							for (int i = 0; i < command.length - 1; i++) {
								command[i] = st.nextToken();
							}
							command[command.length - 1] = args[0].toString();
							proc = new ProcessBuilder(command).inheritIO().start();
						}
						// An interrupted wait returns 130, while a failed start leaves -1.
						status = 130;
						proc.waitFor();
						status = proc.exitValue();
					} catch (Exception e) {
						// the status keeps its last value
					}
				}
			}
		} 
		return Factory.getNumLiteral(status, 5, 0, false);
	}

	public void finalize() {
	}

	public void perform(int from, int through) {
		//must be implemented
	}
}
