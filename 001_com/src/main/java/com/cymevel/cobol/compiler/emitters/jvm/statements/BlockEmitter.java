/*
 * Emits a code block by emitting its statements in order: a block that needs a label gets a loop
 * label and braces, and any other block is emitted without braces.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.stmts.CodeBlock;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;

public abstract class BlockEmitter extends BaseEmitter {

    public static void emit(JvmCode code, IStatement statement) {
        CodeBlock codeBlock = (CodeBlock)statement;

        // add label
        if (codeBlock.isLabelNeeded()) {
            // The label is emitted directly before the opening brace, so the braced block follows
            // it.
            LABEL_LOOP(code, new Label(codeBlock.getLabel()));
            emitBlock(code, (CodeBlock) statement, true);
        } else
            emitBlock(code, (CodeBlock) statement, false);
    }
}
