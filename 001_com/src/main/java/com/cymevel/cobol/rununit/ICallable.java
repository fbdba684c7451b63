package com.cymevel.cobol.rununit;

/**
 * A program that can be called in a run unit.
 */
public interface ICallable {

    /**
     * The RunUnitThread holding the call stack and RETURN-CODE.
     */
    RunUnitThread getRunUnitThread();

    /**
     * CANCEL: the next call finds the program in its initial state.
     */
    void cancel();
}
