package com.cymevel.cobol.rununit;

import com.cymevel.cobol.data.IMemory;

import java.util.ArrayDeque;

/**
 * The part of a run unit that runs on one thread: its call stack and its RETURN-CODE.
 */
public class RunUnitThread {

    /**
     * One call-stack frame: the program called and its local storage.
     */
    public static class Frame extends CallableData {
        /**
         * This is null until allocStack creates it for the frame.
         */
        private IMemory localMemory;

        public Frame(Class<? extends ICallable> type, ICallable instance) {
            super(type, instance);
        }

        public IMemory getLocalMemory() {
            return localMemory;
        }

        public void setLocalMemory(IMemory localMemory) {
            this.localMemory = localMemory;
        }
    }

    private final RunUnit runUnit;
    private final Thread thread;
    private final ArrayDeque<Frame> callStack = new ArrayDeque<>();
    private long returnCode;

    public RunUnitThread(RunUnit runUnit, Thread thread) {
        this.runUnit = runUnit;
        this.thread = thread;
    }

    public RunUnit getRunUnit() {
        return runUnit;
    }

    public Thread getThread() {
        return thread;
    }

    public void pushCallStack(Class<? extends ICallable> type, ICallable program) {
        // push and peek work at the same end, so the top frame is the running program.
        callStack.push(new Frame(type, program));
    }

    /**
     * Leaves the current frame, freeing its local storage.
     *
     * @return true when the call stack is empty, i.e. the run unit ends
     */
    public boolean popCallStack() {
        // ArrayDeque.pop throws NoSuchElementException on an empty stack.
        Frame frame = callStack.pop();
        if (frame.getLocalMemory() != null) {
            // The address mapping is dropped before the memory is freed, so stale addresses fail
            // in locate.
            runUnit.release(frame.getLocalMemory());
            frame.getLocalMemory().free();
        }
        // This is true only after the outermost frame is popped.
        return callStack.isEmpty();
    }

    public Frame peekCallStack() {
        return callStack.peek();
    }

    public int getCallStackSize() {
        return callStack.size();
    }

    public void storeReturnCode(long returnCode) {
        this.returnCode = returnCode;
    }

    public int retrieveReturnCode() {
        // Narrowing keeps the low 32 bits of the stored value.
        return (int) returnCode;
    }

    /**
     * Ends this thread's part of the run unit.
     */
    public void end() {
        // Every remaining frame is popped so each frame's local storage is released and freed.
        while (!callStack.isEmpty())
            popCallStack();
    }
}
