/*
 * Runs the command line given in the first argument and returns its exit status as a five-digit
 * numeric literal, or -1 when nothing ran. In terminal mode the command goes to the client. When
 * the .system.exec property is "c" it goes to a native system routine. Otherwise it runs as a
 * child process that shares this process's standard streams.
 */
package com.veltera.lib_n;

import com.veltera.lib.SystemFromClient;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.son.DynamicCall;
import com.veltera.son.StaticCall;

import java.util.StringTokenizer;

public class SYSTEM implements VelteraCall, RuntimeErrorsNumbers {

    /**
     * Native call object that succeeded once, reused on later calls so the static-then-dynamic
     * lookup runs only the first time.
     */
    private VelteraCall nCall;

    public void perform( int from, int through ) {
    }

    public void finalize() {
    }

    public Object call(Object[] args) {
        int ret = -1;
        if (args != null && args.length >= 1) {
            String systemExecProp = Config.getProperty3(".system.exec", (String) null);
            if (SystemFromClient.isASTerminalMode()) {
                // runs the command through the client
                ret = SystemFromClient.system(args[0].toString(), true);
            } else if ("c".equals(systemExecProp)) {
                ICobolVar r;
                if (nCall != null)
                    r = (ICobolVar)nCall.call(args);
                else {
                    try {
                        // A static binding is tried first, then a dynamic one; if both throw, the
                        // call fails with error 2.
                        VelteraCall c = new StaticCall("system");
                        r = (ICobolVar)c.call(args);
                        nCall = c;
                    } catch (VelteraRuntimeException ex) {
                        try {
                            VelteraCall c = new DynamicCall("system", 0);
                            r = (ICobolVar)c.call(args);
                            nCall = c;
                        } catch (VelteraRuntimeException dex) {
                            throw new VelteraRuntimeException(
                                2,"C function system() ");
                        }
                    }
                }
                // A null result from the native call leaves -1.
                if (r != null)
                    ret = r.toint();
            } else try {
                Process p;
                // Without the property the command is split on whitespace and run directly, with
                // no shell, so quoting and redirection are not interpreted.
                if (systemExecProp == null)
                    p = new ProcessBuilder(args[0].toString().trim().split("\\s+")).inheritIO().start();
                else {
                    // The property's tokens form a prefix and the whole command becomes one last
                    // argument: with "sh -c" and "ls -l" the process gets sh, -c and "ls -l".
                    StringTokenizer st = new StringTokenizer(systemExecProp);
                    int n = st.countTokens();
                    String[] cmd = new String[n+1];
                    for (int i=0; i<n; i++)
                        cmd[i] = st.nextToken();
                    cmd[n] = args[0].toString();
                    p = new ProcessBuilder(cmd).inheritIO().start();
                }
                ret = 130;
                p.waitFor();
                ret = p.exitValue();
            } catch(Exception e) {
                // ret stays -1 if the process could not start, 130 if the wait failed
            }
        }
        return Factory.getNumLiteral(ret, 5, 0, false);
    }
}
