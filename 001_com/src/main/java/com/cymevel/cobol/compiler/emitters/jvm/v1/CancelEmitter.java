/*
 * Handles CANCEL by generating nothing: the statement is only cast to Cancel and then ignored.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Cancel;

public class CancelEmitter extends AbstractStatementEmitter {

  public static void emit(JvmCode code, IStatement rawStmt) {
    Cancel stmt = (Cancel) rawStmt;

    // CANCEL emits no code.
  }
}
