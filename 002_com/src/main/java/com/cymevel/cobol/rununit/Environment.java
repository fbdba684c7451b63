/*
 * Keeps one RunUnitThread per Java thread in a static map and offers the static calls that
 * programs use. enter and exit push and pop that thread's call stack, allocStack attaches local
 * storage to the top frame, call and cancel reach other programs by name through the thread's
 * RunUnit, and stop ends the process. A RunUnitThread is created the first time a thread uses it,
 * with the command line stored at that moment. It is removed when exit's pop reports true, so a
 * later init on the same thread starts a new RunUnit.
 */
package com.cymevel.cobol.rununit;

import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.CobolString;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.exceptions.COBOLRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class Environment {
    /**
     * Shared by all threads; storeCommandLine has to run before a thread first uses this class, or
     * that thread's RunUnit gets the empty array.
     */
    private static String[] commandLine = new String[]{};

    public static void storeCommandLine(String[] args) {
        commandLine = args;
    }

    private static final ConcurrentHashMap<Thread, RunUnitThread> RUN_UNITS = new ConcurrentHashMap<>();

    private static IMemory getLocalMemory(RunUnitThread rut) {
        return rut.peekCallStack().getLocalMemory();
    }

    private static void setLocalMemory(RunUnitThread rut, IMemory m) {
        rut.peekCallStack().setLocalMemory(m);
    }

    /**
     * Works on the frame that peekCallStack returns; storage is made only once per frame through
     * clazz's (int) constructor, so later calls return the existing memory whatever memorySize
     * they pass.
     */
    public static IMemory allocStack(RunUnitThread rut, Class<? extends IMemory> clazz, int memorySize) {

        IMemory m = getLocalMemory(rut);

        if (m == null) {
            try {
                m = clazz.getConstructor(int.class).newInstance(memorySize);
                setLocalMemory(rut, m);
            } catch (Exception e) {
                // Any failure, including a missing (int) constructor, becomes this exception
                // without the cause attached.
                throw new COBOLRuntimeException("Local-storage allocation error");
            }
        }

        return m;

    }

    /**
     * The lookup and insertion run under the class lock, so each thread gets exactly one entry.
     */
    private synchronized static RunUnitThread getRunUnitThread(Thread t) {
        RunUnitThread rut = RUN_UNITS.get(t);

        if (rut == null) {
            rut = new RunUnitThread(new RunUnit(commandLine), t);
            RUN_UNITS.put(t, rut);
        }

        return rut;
    }

    private static RunUnitThread getCurrentRunUnitThread() {
        return getRunUnitThread(Thread.currentThread());
    }

    public static RunUnit getRunUnit() {
        return getCurrentRunUnitThread().getRunUnit();
    }

    public static RunUnitThread init() {

        return getCurrentRunUnitThread();

    }

    private static void destroy(RunUnitThread rut) {

        rut.end();
        RUN_UNITS.remove(rut.getThread());

    }

    public static ICallable load(Class<? extends ICallable> iClass) {
        return init().getRunUnit().getInstance(iClass);
    }

    public static long call(RunUnitThread rut, CobolString moduleName, CobolDataReference... args) {
        return call(rut, moduleName.toString(), args);
    }

    public static long call(RunUnitThread rut, String moduleName, CobolDataReference... args) {
        // Casting to Object[] makes the argument array itself the varargs array instead of
        // wrapping it in another one, so the entry still receives the original CobolDataReference
        // array.
        return call(rut, moduleName, 0, (Object[]) args);
    }

    /**
     * Dynamic CALL by program name. callConvention 0 is the only convention: the arguments go to
     * the entry point as given.
     */
    public static long call(RunUnitThread rut, String moduleName, int callConvention, Object... args) {

        ModuleInfo moduleInfo = rut.getRunUnit().getModuleInfo(moduleName);

        try {
            // The argument array is wrapped so the entry method receives it as its single
            // parameter rather than as spread arguments. Entry points return int or long.
            Method entry = moduleInfo.getEntryPoint().getEntry();
            // Wrapping args in a one-element array makes invoke pass the whole array as the single
            // parameter; an entry without parameters is called with nothing.
            Object ret = entry.getParameterCount() == 0
                    ? entry.invoke(moduleInfo.getInstance())
                    : entry.invoke(moduleInfo.getInstance(), new Object[] { args });
            // A void entry yields null and any other non-numeric result also gives 0; an int
            // result is widened to long.
            return ret instanceof Number ? ((Number) ret).longValue() : 0;
        } catch (InvocationTargetException e) {
            // Unchecked exceptions and errors thrown by the program pass through unchanged; a
            // checked cause is reported only by its text in the new exception.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new COBOLRuntimeException(
                    "Cobol program " + moduleInfo.getEntryPoint().getName() + " failed: " + cause);
        } catch (IllegalAccessException e) {
            throw new COBOLRuntimeException(
                    "Can't access cobol program " + moduleInfo.getEntryPoint().getName());
        }

    }

    /**
     * CANCEL: a program already loaded in the run unit goes back to its initial state.
     */
    public static void cancel(RunUnitThread rut, String moduleName) {
        // Only a program already instantiated in this run unit is reset; an unknown name is
        // silently ignored.
        ICallable program = rut.getRunUnit().findInstance(moduleName);
        if (program != null)
            program.cancel();
    }

    public static void cancel(RunUnitThread rut, CobolString moduleName) {
        cancel(rut, moduleName.toString());
    }

    /**
     * Java name of a COBOL program or data name: each character that may not appear in a Java
     * identifier becomes '_', and a name that does not start like an identifier gets a '_' in
     * front.
     */
    public static String translateToValidJavaIdentifier(String name) {
        // Examples: "MY-PROG" gives "MY_PROG", "1ABC" gives "_1ABC" because a digit may not start
        // an identifier, and "" gives "_".
        StringBuilder sb = new StringBuilder(name.length() + 1);
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
        }
        if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0)))
            sb.insert(0, '_');
        return sb.toString();
    }

    public static ICallable load(RunUnitThread rut, Class<? extends ICallable> iClass) {
        return rut.getRunUnit().getInstance(iClass);
    }

    public static void enter(RunUnitThread rut, ICallable program) {
        rut.pushCallStack(program.getClass(), program);
    }

    public static void exit(RunUnitThread rut, ICallable program) {
        // When the pop reports true, destroy ends the RunUnitThread and removes it from the map.
        if (rut.popCallStack())
            destroy(rut);
    }

    public static void stop(RunUnitThread rut, long status) {
        // Status is narrowed to int for System.exit, which ends the JVM at once, so exit and
        // destroy never run for this run unit.
        System.exit((int) status);
    }
}
