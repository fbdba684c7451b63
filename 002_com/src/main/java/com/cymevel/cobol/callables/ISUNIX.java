/*
 * Returns 1 from the ISUNIX entry point when the JVM's lowercased os.name contains "nix", "nux" or
 * "aix", and 0 otherwise. The check runs once, when the class loads.
 */
package com.cymevel.cobol.callables;

import com.cymevel.cobol.annotations.Entrypoint;
import com.cymevel.cobol.annotations.MemoryModel;
import com.cymevel.cobol.data.Model;
import com.cymevel.cobol.rununit.ICallable;
import com.cymevel.cobol.rununit.LifeCycle;
import com.cymevel.cobol.rununit.RunUnitThread;

@MemoryModel(Model.Target)
public class ISUNIX implements ICallable {

    private static final boolean isunix;

    static {
        String OS = System.getProperty("os.name").toLowerCase();
        isunix = (OS.contains("nix") || OS.contains("nux") || OS.contains("aix"));
    }

    private final RunUnitThread runUnitThread = LifeCycle.init();

    @Override
    public RunUnitThread getRunUnitThread() {
        return runUnitThread;
    }

    @Override
    public void cancel() {
    }

    @Entrypoint("ISUNIX")
    public int isUnix() {
        try {
            // The enter/exit pair brackets the call in this object's run unit thread even though
            // nothing runs between them. The cached flag is read only after exit.
            LifeCycle.enter(runUnitThread, this);

        } finally {
            LifeCycle.exit(runUnitThread, this);
        }
        return isunix ? 1 : 0;
    }
}
