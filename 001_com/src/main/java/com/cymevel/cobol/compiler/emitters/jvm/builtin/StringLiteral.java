/*
 * Emits a string literal operand as a quoted Java string constant of VM type STRING, built from
 * the literal's text by Utils.quoteString.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.memory.Literal;

public abstract class StringLiteral {

    static final BuiltInEmitter LOAD = (jvmCode, builtIn) -> {

        final Literal literal = ((com.cymevel.cobol.compiler.types.StringLiteral) builtIn).getValue();

        jvmCode.push(builtIn, VMType.STRING, Utils.quoteString(literal.toString()));
    };
}
