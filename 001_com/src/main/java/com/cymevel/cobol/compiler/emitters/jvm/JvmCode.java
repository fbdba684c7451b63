package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.TargetCode;

/**
 * Typed code buffer of JvmCodeSnippet items: each overload builds a snippet from its arguments and
 * hands it to TargetCode.push. The flag passed with every snippet is false only when its type is
 * VMType.VOID.
 */
public class JvmCode extends TargetCode<JvmCodeSnippet> {
    public void push(JvmCodeSnippet snippet) {
        // The boolean is derived from the snippet's type, so callers never set it; VOID snippets
        // are pushed with false, all others with true.
        super.push(snippet, snippet.getVmType() != VMType.VOID);
    }

    public void push(ISourceReference sourceRef, VMType vmType, String text, Magnitude magnitude) {
        push(new JvmCodeSnippet(sourceRef, vmType, text, magnitude));
    }

    public void push(ISourceReference sourceRef, VMType vmType, String text) {
        // The magnitude comes from the type, which is null for types built without digits, such as
        // VOID, BOOLEAN or STRING.
        push(new JvmCodeSnippet(sourceRef, vmType, text, vmType.getDefaultMagnitude()));
    }

    public void push(ISourceReference sourceRef, VMType vmType, StringFormat format, Magnitude magnitude, Object ... args) {
        // The format is applied at once, so the snippet stores finished text rather than the
        // format and its arguments.
        push(new JvmCodeSnippet(sourceRef, vmType, format.format(args), magnitude));
    }

    public void push(ISourceReference sourceRef, VMType vmType, StringFormat format, Object ... args) {
        push(new JvmCodeSnippet(sourceRef, vmType, format.format(args), vmType.getDefaultMagnitude()));
    }

    public void push(VMType vmType, String text, Magnitude magnitude) {
        push(new JvmCodeSnippet(vmType, text, magnitude));
    }

    public void push(VMType vmType, String text) {
        push(new JvmCodeSnippet(vmType, text, vmType.getDefaultMagnitude()));
    }

    public void push(VMType vmType, StringFormat format, Magnitude magnitude, Object ... args) {
        // Only this overload swaps a null magnitude for the type's default; the other magnitude
        // overloads pass null through unchanged.
        if (magnitude == null)
            magnitude = vmType.getDefaultMagnitude();
        push(new JvmCodeSnippet(vmType, format.format(args), magnitude));
    }

    public void push(VMType vmType, StringFormat format, Object ... args) {
        // Passing null as the magnitude makes the overload above apply the type's default
        // magnitude.
        push(vmType, format, null, args);
    }
}
