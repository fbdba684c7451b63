package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.emitters.IStmtEmitter;

/**
 * Binds the generic statement emitter interface to JvmCode as the code buffer it writes to.
 */
public interface StmtEmitter extends IStmtEmitter<JvmCode> {
}
