/*
 * Changes or reports the working directory. call(Object[]) copies the arguments into a CobolVar
 * array, and call(CobolVar[]) does the work. A blank first argument receives the current
 * directory; otherwise it names the directory to switch to, and an optional second argument gets 0
 * on success or -1 on failure. Every path returns 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class C$CHDIR implements VelteraCall {
    public C$CHDIR() {
    }

    public Object call(Object[] args) {
        CobolVar[] params;
        
        if (args == null) {
            // The cast selects the CobolVar[] overload instead of recursing into this one.
            return call((CobolVar[]) null);
        } else {
            params = new CobolVar[args.length];
            for (int i = 0; i < args.length; i++) {
                params[i] = (CobolVar) args[i];
            }
            return call(params);
        }
        
    }

    public CobolVar call(CobolVar[] params) {
        if (params != null && params.length >= 1) {
            // A first argument made only of spaces is a query, and the second argument then gets
            // 0.
            if (params[0].toString().trim().length() == 0) {
                params[0].set(File.getcwd());
                if (params.length > 1) {
                    params[1].set(0);
                }
            } else {
                boolean result;
                
                // Leading and trailing spaces are trimmed, so fixed-length padding in the field
                // does not become part of the path.
                result = File.chdir(params[0].toString().trim());
                if (params.length >= 2 && params[1] instanceof CobolVar) {
                    if (result) {
                        params[1].set(0);
                    } else {
                        params[1].set(-1);
                    }
                }
            }
        }
        return Factory.getNumLiteral(0, 1, 0, false);
    }

    public void perform(int from, int to) {
    }

    public void finalize() {
    }
}
