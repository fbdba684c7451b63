/*
 * Declares the contract for emitting target code for a single operand.
 */
package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.types.AbstractOperand;

public interface ITypeEmitter<T extends TargetCode> {
    void emit(T code, AbstractOperand op);
}
