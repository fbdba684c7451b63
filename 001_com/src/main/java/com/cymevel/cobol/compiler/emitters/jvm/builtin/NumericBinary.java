/*
 * Emits the Java source text that loads or stores a binary or packed numeric field, working on the
 * code stack of snippets. Both emitters push the field's address unwrapped, swap its top entry for
 * the digit count when the store convention is packed or decimal, then wrap it and build a call to
 * the BuiltIn's convention class. STORE expects the value to store on top of the stack. It
 * truncates or rescales integer values first, while INT128 values get the scale passed to the
 * runtime call.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.TruncConvention;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.converters.Decimal;
import com.cymevel.cobol.converters.PackedDecimal;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_wrap_as_address;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.TRUNC;

public abstract class NumericBinary {

  static final BuiltInEmitter LOAD = (code, operand) -> {
    final BuiltIn builtIn = operand.getBuiltIn();
    final Magnitude magnitude = operand.getMagnitude();
    final VMType vmType = VMType.from(magnitude);

    // Passing true leaves the address parts unwrapped so the top one can still be replaced below.
    LOAD_ADDR(code, operand, true);

    final Class storeConvention = builtIn.getStoreConvention();
    if (PackedDecimal.class.isAssignableFrom(storeConvention) || Decimal.class.isAssignableFrom(storeConvention)) {
      // The top address entry is dropped and the digit count pushed in its place, so packed and
      // decimal loads receive the digit count inside the address.
      code.pop();
      LOAD_CONST(code, magnitude.getDigits());
    }
    f_wrap_as_address(code);

    // INT128 loads also take the scale (as the exponent, -scale), because the result keeps its
    // decimal point; the narrower types do not take it.
    if (vmType == INT128) {
      // For a field of scale 2 the generated call gets -2 as its last argument.
      code.push(operand, vmType, builtIn.getLoadConvention().getSimpleName() +
              ".load" + vmType.getName() + "(" + code.pop() + "," + -magnitude.getScale() + ")", magnitude);
    } else {
      code.push(operand, vmType, builtIn.getLoadConvention().getSimpleName() +
              ".load" + vmType.getName() + "(" + code.pop() + ")", magnitude);
    }
  };

  static final BuiltInEmitter STORE = (code, operand) -> {
    final Magnitude magnitude = operand.getMagnitude();
    final VMType vmType = code.peek().getVmType();
    final BuiltIn builtIn = operand.getBuiltIn();

    // truncSize stays 0, meaning no truncation, unless the convention is YES, or CONFIGURABLE with
    // truncation mode ENFORCED or ANSI; then it is the field's digit count, for example 4 for a
    // four-digit field.
    final TruncConvention trunc = builtIn.getTruncConvention();
    int truncSize = 0;

    switch (trunc) {
      case YES:
        truncSize = magnitude.getDigits();
        break;
      case CONFIGURABLE:
        switch (code.getTruncation()) {
          case ENFORCED:
          case ANSI:
            truncSize = magnitude.getDigits();
            break;
        }
        break;
    }

    // Only integer sources are truncated or scaled here; TRUNC is given the scale as well, so only
    // one of the two is emitted.
    if (vmType == INT32 || vmType == INT64) {
      if (truncSize > 0) {
        TRUNC(code, truncSize, magnitude.getScale());
      } else {
        SCALE(code, magnitude.getScale());
      }
    }

    // The source is popped before the address is pushed, so the address ends up on top for the
    // pops below.
    final JvmCodeSnippet source = code.pop();
    LOAD_ADDR(code, operand, true);

    final Class storeConvention = builtIn.getStoreConvention();
    final boolean decimal = PackedDecimal.class.isAssignableFrom(storeConvention) || Decimal.class.isAssignableFrom(storeConvention);
    if (decimal) {
      code.pop();
      LOAD_CONST(code, magnitude.getDigits());
    }
    f_wrap_as_address(code);

    // A packed or decimal store takes the digit count in the address and no truncation size.
    if (source.getVmType() == INT128) {
      // This branch reads the source's type after TRUNC or SCALE, while vmType is the type from
      // before them, so a value those steps widened to INT128 is stored here with the scale
      // argument.
      code.push(operand, VOID, storeConvention.getSimpleName() + ".store(" + source + "," + code.pop() +
              (decimal ? "" : "," + truncSize) + "," + -magnitude.getScale() + ");");
    } else if (vmType == INT32 || vmType == INT64) {
      code.push(operand, VOID, storeConvention.getSimpleName() + ".store(" + source + "," + code.pop() + ");");
    } else {
      // Any other source type, such as a floating value, is rejected as not numeric.
      throw Errors.e_should_be_numeric(code.pop());
    }
  };
}
