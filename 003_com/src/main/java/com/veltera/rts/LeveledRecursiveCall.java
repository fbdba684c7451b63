/*
 * Gives each recursion depth of a called program its own instance. A wrapper keeps one instance
 * per level in a list and counts how deeply call, perform, closeFiles and the entry-point call are
 * nested. Each invocation goes to the instance for the depth at which it starts, and a new
 * instance is created by reflection when a deeper level is first reached. The static factory picks
 * or builds the wrapper, caching plain calls in the factory data's recurCallList, and finalize
 * tears instances down from the end of the list to the current level.
 */
package com.veltera.rts;

import java.util.ArrayList;

public class LeveledRecursiveCall implements
        VelteraCall, LocalStorageProvider, 
        RuntimeErrorsNumbers, ThreadLocalStorageProvider, WithName {

    /**
     * Initial calls and existing wrappers come back unchanged. Entry-point and resident calls get
     * a new wrapper subclass on every request, carrying the same marker interfaces so instanceof
     * checks on the result still hold. Only the remaining calls are cached per call object, so
     * repeated lookups share one wrapper and its level state.
     */
    public static VelteraCall get(Object call, FactoryData data) {
        if (call instanceof IsInitial) {
            return (VelteraCall) call;
        }
        if (call instanceof LeveledRecursiveCall) {
            return (VelteraCall) call;
        }
        if (call instanceof WithEntryPoints) {
            return (call instanceof IsResident) ? new WEPointsResident((WithEntryPoints) call) : new WEPoints(
                    (WithEntryPoints) call);
        }
        if (call instanceof IsResident) {
            return new Resident((VelteraCall) call);
        }
        VelteraCall ret = (VelteraCall) data.recurCallList.get(call);
        if (ret == null) {
            ret = new LeveledRecursiveCall((VelteraCall) call);
            data.recurCallList.put(call, ret);
        }
        return ret;
    }

    private static class WEPoints extends LeveledRecursiveCall
            implements WithEntryPoints {
        private WEPoints(WithEntryPoints we) {
            super((VelteraCall) we);
        }
    }

    private static class WEPointsResident
            extends LeveledRecursiveCall
            implements IsResident, WithEntryPoints {
        private WEPointsResident(WithEntryPoints we) {
            super((VelteraCall) we);
        }
    }

    private static class Resident extends LeveledRecursiveCall
            implements IsResident {
        private Resident(VelteraCall started) {
            super(started);
        }
    }

    /**
     * The instance for level n sits at index n; index 0 holds the call the wrapper was built with
     * until finalize removes it.
     */
    private final ArrayList array = new ArrayList();
    /**
     * Number of invocations in progress through this wrapper; it is raised before delegating and
     * lowered in a finally block, so an exception cannot leave it skewed.
     */
    private int level;
    private VelteraCall mostRecentCall;
    /**
     * Level that mostRecentCall belongs to, so repeated calls at the same depth skip the list
     * lookup; it becomes -1 once finalize empties the list.
     */
    int mostRecentLevel;
    private final Class callClass;

    private LeveledRecursiveCall(VelteraCall started) {
        mostRecentCall = started;
        callClass = started.getClass();
        array.add(started);
    }

    /**
     * Returns the instance for the current level, appending one built by the no-argument
     * constructor when the list is not yet that deep; a failed creation becomes runtime error 7
     * with the class name and exception.
     */
    private VelteraCall get() {
        VelteraCall ret;
        if (level >= array.size()) {
            try {
                array.add(ret = (VelteraCall) callClass.newInstance());
            } catch (Exception e) {
                throw new VelteraRuntimeException(7, callClass.getName() + " (" + e + ")");
            }
        } else {
            ret = (VelteraCall) array.get(level);
        }
        return ret;
    }

    public Object call(Object[] parms) {
        // Example: the first call runs at level 0 on the started instance. A recursive call then
        // arrives with level 1, which differs from mostRecentLevel 0, so get() creates the level 1
        // instance. When outer code calls again at level 0, the mismatch selects index 0 again.
        if (level != mostRecentLevel) {
            mostRecentCall = get();
            mostRecentLevel = level;
        }
        ++level;
        try {
            return mostRecentCall.call(parms);
        } finally {
            --level;
        }
    }

    public void perform(int paraFrom, int paraTo) {
        if (level != mostRecentLevel) {
            mostRecentCall = get();
            mostRecentLevel = level;
        }
        ++level;
        try {
            mostRecentCall.perform(paraFrom, paraTo);
        } finally {
            --level;
        }
    }

    public void closeFiles() {
        if (level != mostRecentLevel) {
            mostRecentCall = get();
            mostRecentLevel = level;
        }
        ++level;
        try {
            // Cancelling uses the same level selection but invokes finalize on the chosen instance
            // instead of running it.
            mostRecentCall.finalize();
        } finally {
            --level;
        }
    }

    public void forceAllFinalize() {
        // Resetting level to 0 makes finalize discard every instance, the original one included.
        this.level = 0;
        finalize();
    }

    public synchronized void finalize() {
        if (level < 0) {
            return;
        }

        // Removes from the deepest index down to the current level, so instances of invocations
        // still running at shallower levels survive. Failures while finalizing are swallowed so
        // the remaining instances are still removed.
        for (int i = array.size() - 1; i >= level; i--) {
            VelteraCall ret = (VelteraCall) array.get(i);
            array.remove(i);
            try {
                ret.finalize();
            } catch (Throwable t) {
                // an exception/error happened,
                // continue finalization anyway
            } finally {
                FactoryData data = (FactoryData) VelteraSystem.get(FactoryData.class);
                if (data != null) {
                    data.recurCallList.remove(ret);
                }
                // When the cached instance is removed, the cache steps down one index, or to null
                // with level -1 at index 0. A later call then sees a level mismatch and re-selects
                // through get().
                if (ret == mostRecentCall) {
                    if (i > 0) {
                        mostRecentCall = (VelteraCall) array.get(i - 1);
                        --mostRecentLevel;
                    } else {
                        mostRecentCall = null;
                        mostRecentLevel = -1;
                    }
                }
            }
        }
    }

    public String[] getEntryPoints() {
        // A null or non-entry-point cached instance yields an empty array.
        return (mostRecentCall instanceof WithEntryPoints)
                ? ((WithEntryPoints) mostRecentCall).getEntryPoints()
                : new String[0];
    }

    public Object call(int index, Object[] parms) {
        if (level != mostRecentLevel) {
            mostRecentCall = get();
            mostRecentLevel = level;
        }
        ++level;
        try {
            // Throws ClassCastException if the instance for this level lacks WithEntryPoints.
            return ((WithEntryPoints) mostRecentCall).call(index, parms);
        } finally {
            --level;
        }
    }

    public VelteraCall getMostRecent() {
        return mostRecentCall;
    }

    public String getName() {
        return callClass.getName();
    }

    public boolean isEmpty() {
        return array.size() == 0;
    }

    public Object newLocalStorage() {
        // The class is tested, not an instance; the answer comes from the instance for the current
        // level, which get() may create just for this request.
        return LocalStorageProvider.class.isAssignableFrom(callClass) ? ((LocalStorageProvider) get())
                .newLocalStorage()
                : null;
    }

    public Object newThreadLocalStorage() {
        return ThreadLocalStorageProvider.class.isAssignableFrom(callClass) ? ((ThreadLocalStorageProvider) get())
                .newThreadLocalStorage()
                : null;
    }

    public String threadLocalStorageName() {
        // Without thread-local support, the wrapper's own class name is returned.
        return ThreadLocalStorageProvider.class.isAssignableFrom(callClass)
                ? ((ThreadLocalStorageProvider) get()).threadLocalStorageName()
                : getClass().getName();
    }

    public Class getCallClass() {
        return callClass;
    }
}
