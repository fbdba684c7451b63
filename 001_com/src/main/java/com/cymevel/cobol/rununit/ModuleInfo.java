package com.cymevel.cobol.rununit;

import java.lang.reflect.Method;

/**
 * A loaded program and the entry point a CALL by name reaches.
 */
public class ModuleInfo {

    /**
     * An entry point: its COBOL name and the method that runs it.
     */
    public static class EntryPoint {
        private final String name;
        private final Method entry;

        /**
         * name is the name the entry was found by: the call name for a loaded program, or else the
         * annotation value.
         */
        public EntryPoint(String name, Method entry) {
            this.name = name;
            this.entry = entry;
        }

        public String getName() {
            return name;
        }

        public Method getEntry() {
            return entry;
        }
    }

    /**
     * This is the run unit's single instance of the program class.
     */
    private final ICallable instance;
    private final EntryPoint entryPoint;

    public ModuleInfo(ICallable instance, EntryPoint entryPoint) {
        this.instance = instance;
        this.entryPoint = entryPoint;
    }

    public ICallable getInstance() {
        return instance;
    }

    public EntryPoint getEntryPoint() {
        return entryPoint;
    }
}
