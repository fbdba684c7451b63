/*
 * Emits a boolean literal as a BOOLEAN snippet whose source text is the literal's getBool() value
 * turned into a string.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;

public abstract class BooleanLiteral {

    /**
     * Just load the boolean-literal
     */
    static final BuiltInEmitter LOAD = (code, input) -> {
        code.push( input, VMType.BOOLEAN, ""+((com.cymevel.cobol.compiler.types.BooleanLiteral)input).getBool() );
    };

}
