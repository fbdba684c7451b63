/*
 * Asks File.chdir to change the working directory to the trimmed name in the first argument, or
 * stores the current directory there when the name is blank. An optional second argument reports 0
 * or -1.
 */
package com.veltera.lib_n;

import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class C$CHDIR
   implements VelteraCall
{

    /**
     * Each element is cast to CobolVar before delegating, and a null array does nothing.
     */
    public Object call(Object argv[]) {
        if (argv == null) {
            return call((CobolVar[]) null);
        }
            
        CobolVar[] vars = new CobolVar[argv.length];
        for (int i=0; i<argv.length; ++i) {
            vars[i] = (CobolVar)argv[i];
        }

        return call(vars);
    }
    
    /**
     * The result is always the literal 0, so the outcome shows only in the second argument.
     */
    public CobolVar call(CobolVar args[]) {
        if (args != null && args.length >= 1) {
            // a blank directory name returns the current working directory
            if (args[0].toString().trim().length() == 0) {
                args[0].set(File.getcwd());
                if (args.length > 1) {
                    args[1].set(0);
                }
            } else {
                boolean status = File.chdir(args[0].toString().trim());
                if (args.length >= 2 && (args[1] instanceof CobolVar)) {
                    if (status) {  
                        args[1].set(0);
                    } else {
                        args[1].set(-1);
                    }
                }
            }
        }
        return Factory.getNumLiteral(0L, 1, 0, false);
    }

    public void finalize()
    {
    }

    public void perform(int from, int through)
    {
    }


}
