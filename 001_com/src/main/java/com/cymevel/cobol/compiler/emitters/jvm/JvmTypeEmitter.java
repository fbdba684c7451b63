/*
 * Binds the generic operand type emitter contract to JVM target code.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.emitters.ITypeEmitter;

public interface JvmTypeEmitter extends ITypeEmitter<JvmCode> {
}
