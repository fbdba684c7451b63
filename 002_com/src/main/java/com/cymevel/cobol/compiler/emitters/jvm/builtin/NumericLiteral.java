/*
 * Turns a numeric literal operand into Java source text for its value and pushes that text with
 * its VM type and magnitude. The type comes from the literal's digits and scale, and small types
 * are widened first. Each remaining type gets its own literal form: a plain int, a long, a
 * run-time CobolBigDecimal call or a double.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.data.CobolBigDecimal;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.FLOAT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.FLOAT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT16;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT8;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.from;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name;

public abstract class NumericLiteral {

    static final BuiltInEmitter LOAD = (client, operand) -> {

        Magnitude magnitude = operand.getMagnitude();
        VMType vmType = from(magnitude);

        // Byte and short sizes become INT32 and single floats become FLOAT64, so only four types
        // reach the branches below.
        if (vmType == INT8 || vmType == INT16) {
            vmType = INT32;
        } else if (vmType == FLOAT32) {
            vmType = FLOAT64;
        }

        // The operand must be the NumericLiteral type from the types package, not this emitter
        // class of the same simple name.
        CobolBigDecimal numericLiteral = ((com.cymevel.cobol.compiler.types.NumericLiteral) operand).getCobolBigDecimal();
        String value;

        if (vmType == INT32) {
            value = numericLiteral.toInt(magnitude.getDigits(), magnitude.getScale()) + "";
        } else if (vmType == INT64) {
            // The L suffix makes the text a long literal in Java source, which is required once a
            // value exceeds int range.
            value = numericLiteral.toLong(magnitude.getDigits(), magnitude.getScale()) + "L";
        } else if(vmType == INT128){
            // 128-bit values are not written inline. The generated call rebuilds each one at run
            // time from the literal's sign, the region and the offset and size of its storage
            // chunk, and its scale.
            IChunk chunk = operand.getChunk();
            value = "CobolBigDecimal.from("
                    + numericLiteral.isNegative()
                    + "," + f_resolve_region_name(operand)
                    + "," + chunk.getOffset()
                    + "," + chunk.getSize()
                    + "," + magnitude.getScale() + ")";
        } else if (vmType == FLOAT64) {
            // The D suffix keeps the text a double literal.
            value = numericLiteral.toDouble() + "D";
        } else {
            // Reached only if from returns a type that none of the branches above handles.
            throw Errors.e_types_system_fail();
        }

        client.push(operand, vmType, value, magnitude);
    };

}
