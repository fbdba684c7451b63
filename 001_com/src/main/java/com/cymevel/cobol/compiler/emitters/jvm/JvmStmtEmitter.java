/*
 * Binds the generic statement emitter contract to JVM target code.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.emitters.IStmtEmitter;

public interface JvmStmtEmitter extends IStmtEmitter<JvmCode> {
}
