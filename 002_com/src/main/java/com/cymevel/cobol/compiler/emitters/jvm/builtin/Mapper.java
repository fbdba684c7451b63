/*
 * Builds a lookup table from each built-in data format to four code emitters: create, load value,
 * load address and store. The static block fills one row per format when the class initialises.
 * Opcodes then reads the table through get, using fixed slot indexes 0 to 3. Slots that do not
 * apply hold UNSUPPORTED, which turns the attempt into a compiler error instead of emitted code.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import static com.cymevel.cobol.compiler.BuiltIn.*;

public abstract class Mapper {

    /**
     * Throws compiler message 11 naming the offending operand; every slot that must not emit code
     * shares it.
     */
    private static final BuiltInEmitter UNSUPPORTED = (client, operand) -> {
        throw new COBOLCompilerException(new CompilerMessage(11, operand));
    };

    /**
     * Rows are indexed by BuiltIn ordinal and stay null until add fills them. The second dimension
     * is left open because add installs a fresh four-element row.
     */
    private static final BuiltInEmitter[][] MAP = new BuiltInEmitter[BuiltIn.values().length][];

    /**
     * The parameter order fixes the slot layout: 0 new, 1 load, 2 load address, 3 store, matching
     * the constants in Opcodes. Calling add twice for one format replaces the earlier row.
     */
    private static void add(BuiltIn data, BuiltInEmitter newFn, BuiltInEmitter loadFn, BuiltInEmitter loadAddressFn, BuiltInEmitter storeFn) {
        MAP[data.ordinal()] = new BuiltInEmitter[]{newFn, loadFn, loadAddressFn, storeFn};
    }

    static {

        // Literals cannot be created and store through Constant.STORE, but they still load their
        // value through their own emitter and their address through Base.
        add(NUMERIC_LITERAL, UNSUPPORTED, NumericLiteral.LOAD, Base.LOAD_ADDRESS, Constant.STORE);
        add(STRING_LITERAL, UNSUPPORTED, StringLiteral.LOAD, Base.LOAD_ADDRESS, Constant.STORE);
        add(BOOLEAN_LITERAL, UNSUPPORTED, BooleanLiteral.LOAD, Base.LOAD_ADDRESS, Constant.STORE);
        add(ALPHA, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
        add(ALPHA_EBCDIC, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
        add(ALPHA_NUM, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
        add(ALPHA_NUM_EBCDIC, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
        add(NATIONAL, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, AlphaNumDisplay.STORE);
        add(UNSIGNED, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(UNSIGNED_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING_EBCDIC_ASCII, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING_EBCDIC_SIGN, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING_EBCDIC_SIGN_A, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING_SEP, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(LEADING_SEP_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING_EBCDIC_ASCII, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING_EBCDIC_SIGN, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING_EBCDIC_SIGN_A, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING_SEP, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        add(TRAILING_SEP_EBCDIC, Base.NEW, NumericDisplay.LOAD, Base.LOAD_ADDRESS, NumericDisplay.STORE);
        // Numeric-edited items load through the alphanumeric emitter but store through
        // NumericEdited.STORE, which passes the item's edit mask.
        add(EDT_NUM_ASCII, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, NumericEdited.STORE);
        add(EDT_NUM_EBCDIC, Base.NEW, AlphaNumDisplay.LOAD, Base.LOAD_ADDRESS, NumericEdited.STORE);
        add(COMP_4, Base.NEW, Comp4.LOAD, Base.LOAD_ADDRESS, Comp4.STORE);
        add(COMP_5, Base.NEW, Comp5.LOAD, Base.LOAD_ADDRESS, Comp5.STORE);
        add(COMP_5_IBM, Base.NEW, Comp5.LOAD, Base.LOAD_ADDRESS, Comp5.STORE);
        add(COMP_X, Base.NEW, CompX.LOAD, Base.LOAD_ADDRESS, CompX.STORE);
        // Intermediate results and conditions have neither a creation step nor an address, so only
        // their load and store slots emit code.
        add(INTERMEDIATE_RESULT, UNSUPPORTED, IntermediateResult.LOAD, UNSUPPORTED, Constant.STORE);
        add(INTERMEDIATE_CONDITION, UNSUPPORTED, IntermediateCondition.LOAD, UNSUPPORTED, Constant.STORE);

    }

    /**
     * The position must be 0 to 3; any larger value falls outside the four-element row and throws
     * ArrayIndexOutOfBoundsException.
     */
    static BuiltInEmitter get(BuiltIn data, int position) {

        BuiltInEmitter emitter = MAP[data.ordinal()][position];
        // A null slot is reported as UNSUPPORTED, so callers can call emit on the result without a
        // null check.
        return (emitter != null) ? emitter : UNSUPPORTED;

    }

}
