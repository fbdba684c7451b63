/*
 * Keeps one RunUnitThread per Java thread in a static map and gives programs static calls for the
 * run unit's life. init creates the thread's RunUnit on first use with the stored command line;
 * enter and exit push and pop the call stack; allocStack attaches local storage to the top frame;
 * call invokes a program's entry point by name and returns int; stop ends the process. When exit's
 * pop reports true the entry is ended and removed, so the next init on that thread starts a fresh
 * RunUnit.
 */
package com.cymevel.cobol.rununit;

import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.CobolString;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.exceptions.COBOLRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

public class LifeCycle {
    /**
     * Read only when a thread's RunUnit is created, so it must be stored before that thread's
     * first call.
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
     * Memory is created once per top frame through clazz's (int) constructor; later calls return
     * it and ignore memorySize.
     */
    public static IMemory allocStack(RunUnitThread rut, Class<? extends IMemory> clazz, int memorySize) {

        IMemory m = getLocalMemory(rut);

        if (m == null) {
            try {
                m = clazz.getConstructor(int.class).newInstance(memorySize);
                setLocalMemory(rut, m);
            } catch (Exception e) {
                throw new COBOLRuntimeException("Local-storage allocation error");
            }
        }

        return m;

    }

    /**
     * Synchronized so that the check and the insertion happen as one step under the class lock.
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

    public static int call(RunUnitThread rut, CobolString moduleName, CobolDataReference... args) {
        return call(rut, moduleName.toString(), args);
    }

    public static int call(RunUnitThread rut, String moduleName, CobolDataReference... args) {

        ModuleInfo moduleInfo = rut.getRunUnit().getModuleInfo(moduleName);

        try {
            // The argument array is wrapped so the entry receives it as its single parameter, and
            // the boxed result is cast to int.
            return (int) moduleInfo.getEntryPoint().getEntry().invoke(moduleInfo.getInstance(), new Object[] { args });
        } catch (InvocationTargetException e) {
            // A COBOLRuntimeException from the program passes through unchanged; any other cause,
            // errors included, is wrapped with the original kept as its cause.
            Throwable cause = e.getCause();
            if (cause instanceof COBOLRuntimeException)
                throw (COBOLRuntimeException) cause;
            throw (COBOLRuntimeException) new COBOLRuntimeException(
                    "Error in cobol program " + moduleInfo.getEntryPoint().getName() + ": " + cause).initCause(cause);
        } catch (IllegalAccessException e) {
            throw (COBOLRuntimeException) new COBOLRuntimeException(
                    "Can't access cobol program " + moduleInfo.getEntryPoint().getName()).initCause(e);
        }

    }

    public static ICallable load(RunUnitThread rut, Class<? extends ICallable> iClass) {
        return rut.getRunUnit().getInstance(iClass);
    }

    public static void enter(RunUnitThread rut, ICallable program) {
        rut.pushCallStack(program.getClass(), program);
    }

    /**
     * When the pop reports true, destroy ends the thread's run unit and drops it from the map.
     */
    public static void exit(RunUnitThread rut, ICallable program) {
        if (rut.popCallStack())
            destroy(rut);
    }

    /**
     * System.exit ends the JVM at once, so no exit or destroy runs afterwards.
     */
    public static void stop(RunUnitThread rut, int status) {
        System.exit(status);
    }
}
