/*
 * Emits an ADD statement by first summing every adder into one local. Without GIVING, that sum is
 * added to each TO operand and stored back into it. With GIVING, the first TO operand is
 * optionally added once and the total is stored into every GIVING operand. When size error
 * checking is on, a boolean status local starts false and is set by any overflowing store.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.stmts.Add;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AddEmitter extends AbstractStatementEmitter {

  public static void emit(JvmCode code, IStatement statement) {
    final Add s = (Add) statement;
    final AbstractOperand[] adders = s.getOperands();
    final AbstractOperand[] to = s.getToOperands();
    final AbstractOperand[] giving = s.getGivingOperands();
    final MathPrecision precision = s.getPrecision();
    final boolean sErr = s.hasSizeError();

    Local status = null;
    if (sErr) {
      // we have to deal with a Size Error status and algorithm
      LOAD_CONST(code, false);
      status = STORE_LOCAL(code);
    }

    // sum-up all adders
    LOAD(code, adders[0]);
    for (int adderIndex = 1; adderIndex < adders.length; adderIndex++) {
      final AbstractOperand adder = adders[adderIndex];
      LOAD(code, adder);
      ADD(code, precision);
    }
    Local sum = STORE_LOCAL(code);

    if (giving == null) {
      for (AbstractOperand operand : to) {
        LOAD_LOCAL(code, sum);
        LOAD(code, operand);
        ADD(code, precision);
        if (sErr) {
          STORE_WITH_SIZE_ERROR(code, operand, status);
        } else {
          STORE(code, operand);
        }
      }
    } else {
      // In the GIVING form only to[0] joins the sum, so for ADD A TO B GIVING C the stored value
      // is A+B.
      if (to != null) {
        LOAD_LOCAL(code, sum);
        LOAD(code, to[0]);
        ADD(code, precision);
        sum = STORE_LOCAL(code);
      }

      for (AbstractOperand operand : giving) {
        LOAD_LOCAL(code, sum);
        if (sErr) {
          STORE_WITH_SIZE_ERROR(code, operand, status);
        } else {
          STORE(code, operand);
        }
      }
    }

    // Branching happens once after all stores, so an overflow on any target runs the size error
    // block even though the other targets were still stored.
    if (sErr) {
      emitSizeErrorBranches(code, status, s.getSizeError(), s.getNotSizeError());
    }
  }
}
