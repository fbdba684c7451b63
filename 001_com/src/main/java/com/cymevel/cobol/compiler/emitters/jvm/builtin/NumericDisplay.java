package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE;

/**
 * Emits load and store source for zoned decimal display fields.
 */
public abstract class NumericDisplay {

  static final BuiltInEmitter LOAD = (code, operand) -> {
    final Magnitude magnitude = operand.getMagnitude();
    final VMType vmType = VMType.from(magnitude);

    LOAD_ADDR(code, operand);

    final BuiltIn builtIn = operand.getBuiltIn();
    // Only INT128 passes the scale (as the exponent, -scale); narrower types load a scaled integer.
    if (vmType == INT128) {
      code.push(operand, vmType, builtIn.getLoadConvention().getSimpleName() +
              ".load" + vmType.getName() + "(" + code.pop() + "," + -magnitude.getScale() + ")", magnitude);
    } else {
      code.push(operand, vmType, builtIn.getLoadConvention().getSimpleName() +
              ".load" + vmType.getName() + "(" + code.pop() + ")", magnitude);
    }
  };

  static final BuiltInEmitter STORE = (code, operand) -> {
    final Magnitude magnitude = operand.getMagnitude();
    // An integer is rescaled to the field's scale before the source is taken, so the store gets
    // an integer already aligned to the field, or an INT128 when that takes more than 18 digits.
    if (code.peek().getVmType() == INT32 || code.peek().getVmType() == INT64)
      SCALE(code, magnitude.getScale());
    final VMType vmType = code.peek().getVmType();
    final BuiltIn builtIn = operand.getBuiltIn();

    // INT128 carries its own scale, so the runtime store gets the scale as an argument (as the
    // exponent, -scale).
    if (vmType == INT128) {
      final JvmCodeSnippet source = code.pop();
      LOAD_ADDR(code, operand);
      code.push(operand, VOID, builtIn.getStoreConvention().getSimpleName() + ".store(" + source +
              "," + code.pop() + "," + -magnitude.getScale() + ");");
    } else if (vmType == INT32 || vmType == INT64) {
      final JvmCodeSnippet source = code.pop();
      LOAD_ADDR(code, operand);
      code.push(operand, VOID, builtIn.getStoreConvention().getSimpleName() + ".store(" + source + "," + code.pop() + ");");
    } else {
      throw Errors.e_should_be_numeric(code.pop());
    }
  };
}
