/*
 * Turns a numeric literal into the text of a Java expression at compile time and pushes it
 * together with the literal's magnitude. Small integer and single-float types are widened first,
 * so only INT32, INT64, INT128 and FLOAT64 reach the branches below.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.converters.Binary;
import com.cymevel.cobol.data.CobolBigDecimal;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.FLOAT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.FLOAT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT16;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT8;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name;

public abstract class NumericLiteral {

  static final BuiltInEmitter LOAD = (code, operand) -> {
    final Magnitude magnitude = operand.getMagnitude();
    VMType vmType = VMType.from(magnitude);

    // INT8 and INT16 become INT32 and FLOAT32 becomes FLOAT64, so a literal never needs byte,
    // short or float text.
    if (vmType == INT8 || vmType == INT16) {
      vmType = INT32;
    } else if (vmType == FLOAT32) {
      vmType = FLOAT64;
    }

    // The full name is needed because that class shares its simple name with this one; the cast
    // requires the operand to be that literal type.
    final CobolBigDecimal cobolBigDecimal =
            ((com.cymevel.cobol.compiler.types.NumericLiteral) operand).getCobolBigDecimal();
    final String load;

    if (vmType == INT32) {
      // The literal is turned into its scaled integer at compile time, the scale giving the
      // exponent; for example, 1.5 at scale 1 (exponent -1) becomes 15.
      load = "" + Binary.toInt(cobolBigDecimal, 0, -magnitude.getScale(), magnitude.isSigned());
    } else if (vmType == INT64) {
      // The L suffix makes a Java long literal; for example 1.25 at scale 2 becomes 125L.
      load = Binary.toLong(cobolBigDecimal, 0, -magnitude.getScale(), magnitude.isSigned()) + "L";
    } else if (vmType == INT128) {
      // A value this wide has no Java integer literal, so it is rebuilt at run time from the
      // literal's bytes in its region, with its sign and the exponent -scale.
      final IChunk chunk = operand.getChunk();
      load = "CobolBigDecimal.from(" + cobolBigDecimal.isNegative() + "," + f_resolve_region_name(operand) + "," +
              chunk.getOffset() + "," + chunk.getSize() + "," + -magnitude.getScale() + ")";
    } else if (vmType == FLOAT64) {
      load = "0D";
    } else {
      throw Errors.e_types_system_fail();
    }

    code.push(operand, vmType, load, magnitude);
  };
}
