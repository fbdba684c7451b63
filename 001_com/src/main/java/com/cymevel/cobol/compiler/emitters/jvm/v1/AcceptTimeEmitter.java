/*
 * Emits an ACCEPT FROM TIME statement by pushing a DateTime.getTime() call onto the code stack and
 * storing it into the statement's destination operand.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.AcceptFromTime;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AcceptTimeEmitter extends AbstractStatementEmitter {

  private static final StringFormat TEMPLATE = new StringFormat("DateTime.GetTime()");

  public static void emit(JvmCode code, IStatement statement) {
    AcceptFromTime s = (AcceptFromTime) statement;
    AbstractOperand d = s.getDestination();
    // The injected expression is typed INT32 and described by Magnitude(false, 8); STORE then pops
    // it into the destination.
    INJECT(code, VMType.INT32, "DateTime.getTime()", new Magnitude(false, 8));
    STORE(code, d);
  }
}
