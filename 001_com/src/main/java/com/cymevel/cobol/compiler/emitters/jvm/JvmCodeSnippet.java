/*
 * Code fragment typed by VMType, with or without a source reference. Overloads that omit a
 * magnitude take the type's default one.
 */
package com.cymevel.cobol.compiler.emitters.jvm;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.TargetCodeSnippet;

public class JvmCodeSnippet extends TargetCodeSnippet<VMType> {
    public JvmCodeSnippet(ISourceReference sourceRef, VMType vmType, String text) {
        // TargetCodeSnippet takes the magnitude before the text, the reverse of this constructor's
        // parameter order.
        super(sourceRef, vmType, vmType.getDefaultMagnitude(), text);
    }

    public JvmCodeSnippet(ISourceReference sourceRef, VMType vmType, String text, Magnitude magnitude) {
        super(sourceRef, vmType, magnitude, text);
    }

    public JvmCodeSnippet(VMType vmType, String text) {
        // Builds a snippet with no source reference attached.
        super(vmType, vmType.getDefaultMagnitude(), text);
    }

    public JvmCodeSnippet(VMType vmType, String text, Magnitude magnitude) {
        super(vmType, magnitude, text);
    }
}
