/*
 * Emits the generated code for a Move statement by one of three paths: a single-byte load and
 * store, a raw memory copy when the operands match, or a load followed by a typed STORE into the
 * destination.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class MoveEmitter extends AbstractStatementEmitter {

    private final static StringFormat COPY = new StringFormat("Raw.copyMemory({?},{?});");

    public static void emit(JvmCode jvm, IStatement stmt) {
        Move move = (Move) stmt;

        AbstractOperand src = move.getSource();
        AbstractOperand dst = move.getDestination();

        // Set only for a data item reference source; a promoted source never takes the single-byte
        // path.
        boolean promoted = false;
        boolean noExceptions = true;

        //source is DataItemReference
        if (src instanceof DataItemReference) {
            DataItemReference srcDIR = (DataItemReference) src;
            promoted = srcDIR.getDataItem().isPromoted();
        }

        //destination is not numeric and has size 1
        if (!IOperand.isNumeric(dst) && dst.getStaticSize() == 1) {

            //the source should be 1 byte and not promoted
            if (!promoted && src.getStaticSize() == 1) {
                // Clearing noExceptions skips the general path below, so a one-byte non-numeric
                // destination fed by a one-byte unpromoted source is written only once.
                noExceptions = false;
                LOAD_SINGLE_BYTE(jvm, src);
                STORE_SINGLE_BYTE(jvm, dst);
            }
        }

        if (noExceptions) {

            if (src.matches(dst)) {
                LOAD_ADDR(jvm, src);
                LOAD_ADDR(jvm, dst);
                // The two addresses fill the two placeholders of COPY in load order, source first,
                // then destination.
                INJECT(jvm, COPY);
            } else {
                // Alphanumeric, alphabetic and string literal sources reach STORE as an address;
                // every other kind is loaded as a value.
                switch (src.getBuiltIn()) {
                    case ALPHA_NUM:
                    case ALPHA_NUM_EBCDIC:
                    case ALPHA:
                    case ALPHA_EBCDIC:
                    case STRING_LITERAL:
                        LOAD_ADDR(jvm, src);
                        break;
                    default:
                        LOAD(jvm, src);
                }
                STORE(jvm, dst);
            }
        }
    }
}
