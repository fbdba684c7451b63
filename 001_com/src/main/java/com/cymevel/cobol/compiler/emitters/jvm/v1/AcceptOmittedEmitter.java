/*
 * Emits a bare Console.readLine() statement and discards whatever it returns.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;

public class AcceptOmittedEmitter extends AbstractStatementEmitter {

  public static void emit(JvmCode code, IStatement statement) {
    INJECT(code, "Console.readLine();");
  }
}
