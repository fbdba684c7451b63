package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.Collector;

/**
 * This interface defines the methods to implement to compile for a particular target.
 */
public interface ITargetCompiler {
    /**
     * Transform the intermediate code into target instructions.
     *
     * @param nodeCollector the node collector.
     */
    void emit(Collector nodeCollector);

    /**
     * Compile the target instructions for the correct platform.
     *
     * @return the number of errors the target compiler reported.
     */
    int compile();
}
