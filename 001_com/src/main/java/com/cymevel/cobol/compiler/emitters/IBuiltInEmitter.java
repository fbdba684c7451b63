package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 *
 * BuiltInEmitter represent the signature of functions that directly produces intermediate code for built-ins.
 *
 * The concrete implementation of this interface produces the intermediate code required to execute the code of built-ins.
 */
public interface IBuiltInEmitter<T extends TargetCode> {
    /**
     * Appends the code for the built-in held by the operand to the output, which is the shared
     * intermediate code container.
     */
    void emit(T output, AbstractOperand operand);
}
