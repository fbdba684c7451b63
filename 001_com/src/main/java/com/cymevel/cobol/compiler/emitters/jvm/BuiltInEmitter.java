package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.emitters.IBuiltInEmitter;

/**
 *
 * BuiltInEmitter represent functions that directly produce intermediate code for built-ins.
 *
 * The function signature standardizes the cost of the call and the reference to the operand, that in this case holds the reference to the built-in.
 */
public interface BuiltInEmitter extends IBuiltInEmitter<JvmCode> {}
