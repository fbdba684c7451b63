package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;

public abstract class Constant {

    /**
     * Constants cannot be target of 'store' therefore, throw an exception
     */
    static final BuiltInEmitter STORE = (code, output) -> {
        // Any attempt to store into a constant fails at compile time, never in generated code.
        throw Errors.e_non_receiving_item( output );
    };

}
