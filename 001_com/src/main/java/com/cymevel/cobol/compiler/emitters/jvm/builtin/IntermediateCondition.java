/*
 * Emits the code that evaluates a condition operand as a BOOLEAN snippet. A condition-name
 * reference becomes a call to its declaration's internal name, with each subscript turned into a
 * zero-based int argument. Any other input is cast to an intermediate condition. Its operands are
 * pushed in array order as single bytes, addresses or values, chosen by comparison mode and
 * operand sizes. The core opcode matching the operator then works on them.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.ConditionNameReference;

/**
 * Intermediate emitter for IntermediateCondition  and Named-Conditions.
 */
public abstract class IntermediateCondition {

    /**
     * Optimize the comparison operation if comparison mode is 1 and all operands are single bytes
     */
    static final BuiltInEmitter LOAD = (code, input) -> {

        // Condition Name
        if( input instanceof ConditionNameReference ) {
            ConditionNameReference cnr = (ConditionNameReference)input;
            int subscripts = cnr.getSubscriptsCount();
            if( subscripts > 0 ) {
                // create format and call global method
                StringBuilder sb = new StringBuilder();
                // The format gets one {?} placeholder per subscript, each matching a snippet
                // pushed in the loop, so two subscripts give name({?},{?}).
                sb.append( cnr.getNamedConditionDeclaration().getInternalName() + "(");
                for( int x = 0; x < subscripts; x++ ) {
                    sb.append("{?}");
                    // - push: ('theIndex')
                    Opcodes.LOAD( code, cnr.getSubscript(x) );
                    // - cast: subscript
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE(code, 0);
                    // The subscript is rescaled to zero decimals, narrowed to int and then
                    // decremented, turning the one-based index into a zero-based argument: index 3
                    // becomes 2.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);
                    // - dec: subscript
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DEC(code);
                    // - separate or close the arguments
                    sb.append( x+1 == subscripts ? ")" : "," );
                }
                // The whole call is injected as one BOOLEAN snippet built from the format and the
                // subscript snippets pushed above.
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT( code, VMType.BOOLEAN, new StringFormat(sb.toString()) );
            } else {
                // NO SUBSCRIPTS, call decl
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT( code, VMType.BOOLEAN, cnr.getNamedConditionDeclaration().getInternalName() + "()" );
            }
            // Returning here keeps the condition-name path from reaching the cast to an
            // intermediate condition below.
            return;
        }

        // Intermediate condition
        com.cymevel.cobol.compiler.types.IntermediateCondition ic = (com.cymevel.cobol.compiler.types.IntermediateCondition)input;
        Operators operator = ic.getOperator();
        AbstractOperand[] operands = ic.getOperands();

        // Find if we can load the operands as single-byte content
        if( ic.getComparisonMode() == 1 ) {
            // Single-byte comparison holds only if every operand has static size 1. With sizes 1
            // and 1 the operands load as bytes, while sizes 1 and 5 switch all operands to
            // addresses.
            boolean singleByteCompare = true;
            for( AbstractOperand os : operands )
                if( os.getStaticSize() != 1 ) {
                    singleByteCompare = false;
                    break;
                }
            if( singleByteCompare ) {
                // load as single bytes
                for( AbstractOperand os : operands )
                    Functions.f_load_single_byte( code, os );
            } else {
                // load references to the operands
                for( AbstractOperand os : operands )
                    Opcodes.LOAD_ADDR( code, os );
            }
        } else {
            // otherwise load the values
            for( AbstractOperand operand : operands )
                Opcodes.LOAD( code, operand );
        }

        // Execute operation keyed by the given operation code
        switch (operator) {
            // The operator opcode works on the snippets pushed above in operand order, so that
            // order decides which side is left and which is right.
            case EQ:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.EQ(code);
                break;
            case NE:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.NE(code);
                break;
            case GE:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GE(code);
                break;
            case GT:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.GT(code);
                break;
            case LE:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LE(code);
                break;
            case LT:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LT(code);
                break;
            case AND:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.AND(code);
                break;
            case OR:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.OR(code);
                break;
            case NOT:
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.NOT(code);
                break;
            default:
                // Any operator not listed, such as an arithmetic one, stops compilation with an
                // unsupported-feature error.
                throw Errors.e_unsupported_feature(ic);
        }

    };

}
