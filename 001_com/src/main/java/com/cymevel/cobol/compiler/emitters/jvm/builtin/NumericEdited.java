/*
 * Emits the store into a numeric-edited field as a call to the field's store convention class. The
 * call receives the value, the field's address, the static region name and the offset and size of
 * the field's edit mask in static memory. Integer values are first rescaled to the field's scale,
 * while INT128 values pass the scale to the runtime call instead.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.types.DataItemReference;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE;

public abstract class NumericEdited {

  static final BuiltInEmitter STORE = (code, operand) -> {
    final Magnitude magnitude = operand.getMagnitude();
    // An integer is rescaled to the field's scale first; one that then takes more than 18 digits goes as INT128
    if (code.peek().getVmType() == INT32 || code.peek().getVmType() == INT64)
      SCALE(code, magnitude.getScale());
    final VMType vmType = code.peek().getVmType();
    final BuiltIn builtIn = operand.getBuiltIn();
    // The cast requires the operand to be a DataItemReference; the mask is a literal whose chunk
    // gives its place in static memory.
    final Literal mask = ((DataItemReference) operand).getDataItemDeclaration().getMask();

    if (vmType == INT128) {
      // Popping the source first leaves the address on top, so the code.pop() inside the call text
      // takes the address.
      final JvmCodeSnippet source = code.pop();
      LOAD_ADDR(code, operand);
      // The INT128 form adds the scale (as the exponent, -scale) after the source. Both forms
      // pass the mask's offset and size in static memory.
      code.push(operand, VOID, builtIn.getStoreConvention().getSimpleName() + ".store(" + source +
              "," + -magnitude.getScale() + "," + code.pop() + "," + f_resolve_region_name(Region.STATIC) + "," +
              mask.getChunk().getOffset() + "," + mask.getChunk().getSize() + ",$GLYPH$,(byte)0);");
    } else if (vmType == INT32 || vmType == INT64) {
      // No scale argument here, because SCALE above has already aligned the integer to the field.
      final JvmCodeSnippet source = code.pop();
      LOAD_ADDR(code, operand);
      code.push(operand, VOID, builtIn.getStoreConvention().getSimpleName() + ".store(" + source + "," + code.pop() +
              "," + f_resolve_region_name(Region.STATIC) + "," +
              mask.getChunk().getOffset() + "," + mask.getChunk().getSize() + ",$GLYPH$,(byte)0);");
    } else {
      // Floating or other non-integer types are rejected as not numeric.
      throw Errors.e_should_be_numeric(code.pop());
    }
  };
}
