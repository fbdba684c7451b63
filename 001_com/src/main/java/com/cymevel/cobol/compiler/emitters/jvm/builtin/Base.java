package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Templates;
import com.cymevel.cobol.compiler.emitters.jvm.core.VMTypeEx;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.IReferenceModable;
import com.cymevel.cobol.compiler.types.ISubscriptable;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * Underlying built-in emitters containing very basic/generic code sequences
 * like memory management and stack operations.
 */
public abstract class Base {

    /**
     * Pushes a new LocalMemory backed by a byte[] of the chunk size (stack region only).
     */
    static final BuiltInEmitter NEW = (code, output) -> {

        // Only stack-region chunks get a fresh buffer; static and linkage memory is owned
        // elsewhere.
        IChunk c = output.getChunk();

        if (c.getRegion() != Region.STACK)
            throw new COBOLCompilerException("Internal error, wrong opcode usage");

        // push code to allocate the local memory
        code.push( output, VMTypeEx.IMEMORY, "new LocalMemory(new byte[" + c.getSize() + "])" );
    };

    /**
     * Load the address by calculating address and adding all possible sub-addresses
     * (like subscripts and reference modification)
     */
    static final BuiltInEmitter LOAD_ADDRESS = (code, input) -> {
        // Seek for what we should load on the stack
        if (input.getChunk().getRegion() == Region.LINKAGE) {
            // Linkage record: memory and offset come from the record
            String record = com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name(input) + ((DataItemReference) input).getDataItemDeclaration().getRecordIndex();
            // - push Memory
            code.push( input, VMTypeEx.IMEMORY, record+".getMemory()" );
            // - push POB
            code.push( input, VMType.INT32, record+".getOffset()" );
            // - push imm
            pushOffset( code, input );
            // - push add POB
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, Templates.T_REF_MODIFIER_ADD);
            // - push size
            pushSize( code, input );
        } else {
            // < Local|static > [POB]

            // - push Memory
            code.push( input, VMTypeEx.IMEMORY, com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name( input ) );
            // - push POB
            pushOffset( code, input );
            // - push size
            pushSize( code, input );
        }
    };

    /**
     * Pushes offset as an immediate (integer) value
     */
    private static void pushOffset(JvmCode code, AbstractOperand input) {
        // The chunk's static offset is pushed as a constant; subscripts and reference modification
        // are applied afterwards by pushSize.
        IChunk c = input.getChunk();
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST( code, c.getOffset() );
    }

    /**
     * Pushes size by looking at the static size, subscripts and reference modifier (if present).
     */
    private static void pushSize(JvmCode code, AbstractOperand input) {
        IChunk c = input.getChunk();

        // Check if Subscripted
        if (input instanceof ISubscriptable) {
            ISubscriptable subscriptable = (ISubscriptable) input;
            // Each subscript adds multiplier * (index - 1) to the position, so a multiplier of 10
            // with index 3 moves the start by 20 bytes.
            for( int x = 0; x < subscriptable.getSubscriptsCount(); x++ ) {
                // Check for external subscripts
                if( subscriptable.hasExternalSubscripts() ) {
                    // call emitter to produce the rel POB : <int>
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST( code, subscriptable.getSubscriptMultiplier(x) );
                    // External subscripts are read from generated locals named i0, i1 and so on,
                    // and are used without the minus one applied to immediate subscripts.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT( code, VMType.INT32, "i" + x );
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, Templates.T_SUBSCRIPT_MODIFIER);
                    continue;
                }

                // Immediate-Subscript
                AbstractOperand os = subscriptable.getSubscript( x );
                // A null subscript adds nothing to the position, so that dimension stays at its
                // first occurrence.
                if (os == null) {
                    // skip non-present subscript(s)
                    continue;
                }
                // - push <int> [SUBSCRIPTS_OFFSET]
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST( code, subscriptable.getSubscriptMultiplier( x ) );
                // - push: os
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, os);
                // - cast: os
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE(code, 0);
                // Subscripts are rescaled to zero decimals, the one-based index is turned into a
                // zero-based one and narrowed to int (a 9-digit index minus one is a long).
                // - dec: os
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DEC(code);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);
                // - inject subscript mod
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, Templates.T_SUBSCRIPT_MODIFIER);
            }
        }

        // Reference modification ends the method early, so the static size at the bottom is pushed
        // only when there is no modifier.
        if (input instanceof IReferenceModable) {
            IReferenceModable referenceModable = (IReferenceModable) input;
            if (referenceModable.hasReferenceModifier()) {
                // - push <int> [FROM]
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, referenceModable.getFrom());
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE(code, 0);
                // - dec: [ORIGIN]
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DEC(code);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);

                // check TO for Null
                if (referenceModable.getTo() == null) {
                    // SIZE - [ORIGIN] + [ORIGIN]

                    // store: [ORIGIN]
                    Local tmp = com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL(code);

                    // push: [ORIGIN]
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, tmp);
                    // The zero-based origin is added to the position; a copy stays in the local
                    // for the length computation.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, Templates.T_REF_MODIFIER_ADD);

                    // - push: SIZE
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST( code, c.getSize() );

                    // => SIZE - [ORIGIN] + [ORIGIN]
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, tmp);
                    // Without a length the remaining size is chunk size minus origin, so a 10-byte
                    // item referenced from position 4 yields 7 bytes.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, Templates.T_REF_MODIFIER_SUB);

                    // We end here !
                } else {
                    // TO - [ORIGIN] + [ORIGIN]
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, Templates.T_REF_MODIFIER_ADD);

                    // - push <int> [TO]
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, referenceModable.getTo());
                    // The explicit length is pushed as is, rescaled to an int, with no further
                    // check against the item's size.
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE(code, 0);
                    com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);
                }
                // Returns so the unmodified static size is not pushed on top of the computed
                // length.
                return;
            }
        }

        // No reference modifier: push the static size
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST( code, c.getSize() );
    }
}
