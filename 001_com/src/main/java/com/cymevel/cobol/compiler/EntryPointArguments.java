/*
 * Holds the linkage parameters passed to an entry point and returns the same array it was
 * constructed with.
 */
package com.cymevel.cobol.compiler;

/**
 * Entry point arguments
 */
public class EntryPointArguments {
    private final LinkageParam[] arguments;

    /**
     * The array is kept by reference, not copied, so the caller's later edits show through
     * getArguments.
     */
    public EntryPointArguments(LinkageParam[] arguments) {
        this.arguments = arguments;
    }

    public LinkageParam[] getArguments() {
        return arguments;
    } 
}
