/*
 * Generates code for CLOSE by passing the statement's file data to emitFullCallToHandler, the
 * handler-call helper this class inherits.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Close;

public class CloseEmitter extends AbstractFileIOEmitter {

  public static void emit(JvmCode code, IStatement rawStmt) {
    Close stmt = (Close) rawStmt;

    emitFullCallToHandler(code, stmt.getData());
  }
}
