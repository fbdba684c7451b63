/*
 * Factory methods that build, but do not throw, COBOLCompilerException instances; the caller
 * throws the result. User-facing errors wrap a numbered CompilerMessage tied to a source
 * reference, while internal ones carry a plain formatted message.
 */
package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public abstract class Errors {
    public static COBOLCompilerException e_unsupported_feature(ISourceReference sourceReference) {
        return new COBOLCompilerException(new CompilerMessage(6, sourceReference));
    }

    public static COBOLCompilerException e_should_be_numeric(ISourceReference operand) {
        return new COBOLCompilerException(new CompilerMessage(44, operand));
    }

    /**
     * Message 12 gets the expected type name first and the name of the snippet's actual type
     * second, both through Functions.f_resolve_type_name.
     */
    public static COBOLCompilerException e_type_clash(final JvmCodeSnippet currentItem, final VMType expectedType) {
        return new COBOLCompilerException(new CompilerMessage(12, currentItem,
                new Object[]{Functions.f_resolve_type_name(expectedType), Functions.f_resolve_type_name(currentItem)}));
    }

    /**
     * Internal errors like this one have no source reference, only text naming the type that was
     * found.
     */
    public static COBOLCompilerException e_array_expected(final VMType currentItem) {
        return new COBOLCompilerException(String.format("Internal error, Array expected, %s found", Functions.f_resolve_type_name(currentItem)));
    }

    public static COBOLCompilerException e_imemory_expected(final VMType currentItem) {
        return new COBOLCompilerException(String.format("Internal error, IMemory reference expected, %s found", Functions.f_resolve_type_name(currentItem)));
    }

    /**
     * Thrown by Promoted.LOAD when a data item reaching it was never promoted.
     */
    public static COBOLCompilerException e_types_system_fail() {
        return new COBOLCompilerException("Internal error, types system fail");
    }

    public static COBOLCompilerException e_non_receiving_item(ISourceReference sourceReference) {
        return new COBOLCompilerException(new CompilerMessage(43, sourceReference));
    }
}
