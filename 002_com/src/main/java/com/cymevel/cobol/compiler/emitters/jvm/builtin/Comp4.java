/*
 * Holds the LOAD and STORE emitters that Mapper registers for COMP_4 items, plus string templates
 * in which each {?} marks a slot to fill.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;

public abstract class Comp4 {

    private static final StringFormat ADD_CONCACT = new StringFormat("({?}) + {?}");
    private static final StringFormat SHIFT = new StringFormat("{?} << 8");
    /**
     * The & 255 mask yields the indexed element as an unsigned value from 0 to 255.
     */
    private static final StringFormat LOAD_BYTE = new StringFormat("({?}[{?}] & 255)");

    static final BuiltInEmitter LOAD = (client, operand) -> {
    };

    static final BuiltInEmitter STORE = (client, operand) -> {
    };
}
