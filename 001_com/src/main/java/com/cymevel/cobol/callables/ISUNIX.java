/*
 * Reports to a calling program whether the JVM runs on a Unix-like system, returning 1 or 0 from
 * the ISUNIX entry point. The check runs once, when the class loads, on the lower-cased os.name
 * property.
 */
package com.cymevel.cobol.callables;

import com.cymevel.cobol.annotations.Entrypoint;
import com.cymevel.cobol.annotations.MemoryModel;
import com.cymevel.cobol.data.Model;
import com.cymevel.cobol.rununit.Environment;
import com.cymevel.cobol.rununit.ICallable;
import com.cymevel.cobol.rununit.RunUnitThread;

@MemoryModel(Model.Target)
public class ISUNIX implements ICallable {
    private final RunUnitThread $RUT$ = Environment.init();

    private static final boolean isunix;
    static {
        String os = System.getProperty("os.name").toLowerCase();
        // This is a substring match, so "linux" matches "nux"; a name such as "windows 10" matches
        // none and gives 0.
        isunix = os.contains("nix") || os.contains("nux") || os.contains("aix");
    }

    @Override
    public RunUnitThread getRunUnitThread() {
        return $RUT$;
    }

    @Override
    public void cancel() {
    }

    @Entrypoint("ISUNIX")
    public int isUnix() {
        try {
            // The finally block makes the matching exit always follow this enter.
            Environment.enter($RUT$, this);
            return isunix ? 1 : 0;
        } finally {
            Environment.exit($RUT$, this);
        }
    }
}
