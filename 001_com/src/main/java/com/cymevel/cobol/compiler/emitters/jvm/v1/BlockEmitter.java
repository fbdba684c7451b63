/*
 * Emits a code block's statements. When the block needs a label, the label line is placed before a
 * braced body so break or continue can target it; otherwise statements are emitted inline without
 * braces.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.stmts.CodeBlock;

public class BlockEmitter extends AbstractStatementEmitter {

  public static void emit(JvmCode code, IStatement statement) {
    CodeBlock block = (CodeBlock) statement;
    if (block.isLabelNeeded()) {
      LABEL_LOOP(code, new Label(block.getLabel()));
      emitBlock(code, (CodeBlock) statement, true);
    } else {
      emitBlock(code, (CodeBlock) statement, false);
    }
  }
}
