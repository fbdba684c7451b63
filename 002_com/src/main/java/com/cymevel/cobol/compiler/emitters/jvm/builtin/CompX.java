/*
 * Supplies the LOAD and STORE emitters that Mapper registers for COMP_X items.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;

public abstract class CompX {

    static final BuiltInEmitter LOAD = (client, operand) -> {};

    static final BuiltInEmitter STORE = (client, operand) -> {};

}
