/*
 * Emits the arithmetic for an intermediate result. Every operand's value is pushed in array order,
 * and precision is set to floating point when the result magnitude asks for it. The core opcode
 * matching the operator then combines the pushed values.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Intermediate emitter for IntermediateResult
 */
public abstract class IntermediateResult {

    static final BuiltInEmitter LOAD = ( code, input ) -> {

        com.cymevel.cobol.compiler.types.IntermediateResult intermediateResult = (com.cymevel.cobol.compiler.types.IntermediateResult)input;
        Operators operator = intermediateResult.getOperator();
        AbstractOperand[] operands = intermediateResult.getOperands();
        Magnitude m = intermediateResult.getMagnitude();

        // - push operands
        for( AbstractOperand operand : operands )
            Opcodes.LOAD( code, operand );

        // Check if floating point is required
        MathPrecision precision = MathPrecision.NO_PRECISION;
        // Without a floating-point magnitude the opcodes get NO_PRECISION.
        if( m.isFloatingPoint() )
            precision = MathPrecision.FLOATING_POINT_PRECISION;

        // Execute operation keyed by the given operation code
        switch (operator) {
            case ADD:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ADD( code, precision );
                break;
            case DIV:
                // Division alone also receives the result magnitude's scale as its scale argument,
                // so a result scale of 2 is passed in as 2 alongside the precision.
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DIV( code, precision, m.getScale(), false );
                break;
            case MUL:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.MUL( code, precision );
                break;
            // Unary plus emits nothing: the loaded operand already stands as the result.
            case POS:
                // Done !
                break;
            case NEG:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.NEG( code, precision );
                break;
            case SUB:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SUB( code, precision );
                break;
            case POW:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.POW( code, precision );
                break;
            default:
                // Operators without a case here, such as the comparison ones, stop compilation
                // with an unsupported-feature error.
                throw Errors.e_unsupported_feature( intermediateResult );
        }
    };

}
