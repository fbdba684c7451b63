package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.LocalReference;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.stmts.CodeBlock;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IRoundable;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE;

/**
 * Base emitter for all emitters that need to handle IStatement objects. This
 * class hosts CodeBLock and single statements emission against a {@link JvmCode}
 * instance.
 */
public abstract class BaseEmitter {

    private static final StringFormat T_MEMORY_COPY = new StringFormat("IMemory.copy({?},{?},{?},{?},{?});");
    private static final StringFormat T_ALPHA_QUICK_EQ = new StringFormat("Alpha.quickCompare({?},{?},{?},{?},{?})==0");

    private static final StringFormat T_SIZE_ERR = new StringFormat("CobolBigDecimal.sizeError({?})");
    private static final StringFormat T_INT128_SIZE_ERR = new StringFormat("{?}.sizeError({?})");

    protected static void emitBlock(JvmCode code, CodeBlock block) {
        emitBlock(code, block, true);
    }

    protected static void emitBlock(JvmCode code, CodeBlock block, boolean withBraces) {
        if (withBraces)
            INJECT(code, "{");

        for (IStatement stmt : block) {
            emitStatement(code, stmt);
        }

        if (withBraces)
            INJECT(code, "}");
    }

    protected static void emitStatement(JvmCode code, IStatement statement) {
        Mapper.emit(code, statement);
    }

    /**
     * Expects the computed value on the stack and consumes it. On size error the destination is
     * left unchanged and the flag is set; otherwise the value is stored.
     */
    protected static void emitStoreWithSizeError(JvmCode code, AbstractOperand destination, Local onSizeErrorFlag) {
        Local result = STORE_LOCAL(code);
        // A ROUNDED receiver is checked with the value as the store rounds it, which may carry
        // into an integer digit that the receiver has not.
        boolean rounded = destination instanceof IRoundable && ((IRoundable) destination).isRounded();

        // Destinations that are neither integer, fixed point nor floating point fail compilation
        // with an unsupported-feature error.
        if (IOperand.isInteger(destination) || IOperand.isFixedPoint(destination)) {

            // handle INT128, and a native value whose receiver has more digits than the native
            // limit below can hold
            if (result.getVmType() == VMType.INT128 || destination.getMagnitude().getDigits() > VMType.INT64.getDefaultMagnitude().getDigits()) {

                // load integer value
                LOAD_LOCAL(code, result);
                CAST(code, VMType.INT128);
                if (rounded)
                    ROUND(code, destination.getMagnitude().getScale());

                // set number of significant integer digits
                LOAD_CONST(code, destination.getMagnitude().getIntDigits());
                // Pops the value and the destination's integer digit count and pushes a boolean.
                INJECT(code, VMType.BOOLEAN, T_INT128_SIZE_ERR);

                // if (int128.sizeError(digitsInt))
                IF(code);
                    // assign $flag$ := TRUE
                    LOAD_CONST(code, true);
                    STORE_LOCAL(code, onSizeErrorFlag);
                // else
                ELSE(code);
                    // assign destination := result;
                    LOAD_LOCAL(code, result);
                    STORE(code, destination);
                // fi;
                FI(code);
            }

            // handle native integers types
            else {
                // LoadLocal value from stack
                LOAD_LOCAL(code, result);


                // make a duplicate and set absolute value
                Local resultAbs = DUP_LOCAL(code, result);

                // if (__vtmp < 0){
                LOAD_CONST(code, 0);
                LT(code);
                IF(code);

                    // resultAbs := -resultAbs;
                    LOAD_LOCAL(code, resultAbs);
                    NEG(code);
                    STORE_LOCAL(code, resultAbs);

                // }
                FI(code);


                // load duplicated value onto  stack
                LOAD_LOCAL(code, resultAbs);

                // load (digits, scale) for destination onto stack
                Magnitude mag = destination.getMagnitude();
                if (rounded)
                    ROUND(code, mag.getScale());
                // Pushes the limit for the destination picture; a result whose absolute value
                // reaches it does not fit.
                LOAD_SCALER(code, mag.getDigits(), mag.getScale());

                // compare absolute value from stack against (digits, scale)
                GE(code);


                // if (resultAbs >= (digits, scale)) {
                IF(code);
                    // assign $flag$ := TRUE
                    LOAD_CONST(code, true);
                    STORE_LOCAL(code, onSizeErrorFlag);
                // else
                ELSE(code);
                    // assign destination := result;
                    LOAD_LOCAL(code, result);
                    STORE(code, destination);
                // }
                FI(code);
            }
        }

        else if (IOperand.isFloatingPoint(destination)) {
            // LoadLocal value that is on stack onto stack
            LOAD_LOCAL(code, result);

            // if (CobolBigDecimal.sizeError(result))
            INJECT(code, VMType.BOOLEAN, T_SIZE_ERR);
            IF(code);

                // assign $flag$ := TRUE
                LOAD_CONST(code, true);
                STORE_LOCAL(code, onSizeErrorFlag);

            // else
            ELSE(code);

                // LoadLocal result back onto stack
                LOAD_LOCAL(code, result);

                // assign destination := result
                STORE(code, destination);
            // }
            FI(code);
        }

        else {
            throw Errors.e_unsupported_feature(destination);
        }
    }

    /**
     * At least one of the two blocks is expected non-null; with only NOT ON SIZE ERROR the flag is
     * negated so a single IF suffices.
     */
    protected static void emitSizeErrorBranches(JvmCode code, Local onSizeErrorFlag, CodeBlock onSizeError, CodeBlock notOnSizeError) {
        LOAD_LOCAL(code, onSizeErrorFlag);

        if (onSizeError == null) {
            NOT(code);
            IF(code);
                emitBlock(code, notOnSizeError);
            FI(code);
        } else if (notOnSizeError == null) {

            IF(code);
            emitBlock(code, onSizeError);
            FI(code);
        } else {
            IF(code);
                emitBlock(code, onSizeError);
            ELSE(code);
                emitBlock(code, notOnSizeError);
            FI(code);
        }
    }

    /**
     * Returns null for a null operand. The three STORE_LOCAL calls are evaluated left to right,
     * popping the address components pushed by LOAD_ADDR in that order into the LocalReference.
     */
    protected static LocalReference emitStoreToLocalReference(JvmCode code, AbstractOperand operand) {
        if (operand != null) {
            LOAD_ADDR(code, operand, true);
            return new LocalReference(operand, STORE_LOCAL(code), STORE_LOCAL(code), STORE_LOCAL(code));
        }
        return null;
    }

    protected static void emitMemoryCopy(JvmCode code) {
        INJECT(code, T_MEMORY_COPY);
    }

    protected static void emitFormattedThrow(JvmCode code, String format, Object... args) {
        THROW(code, String.format(format, args));
    }

    protected static void emitQuickCompareAlpha(JvmCode code) {
        INJECT(code, VMType.BOOLEAN, T_ALPHA_QUICK_EQ);
    }

    /**
     * Compares the second alpha value against the first one, starting at the
     * offset held in the given local. A one byte second value is compared as a
     * single byte; otherwise a bounds check is combined with a quick compare.
     *
     * @param srcRef the alpha value being scanned
     * @param offLocal local variable holding current offset
     * @param dstRef the alpha value compared at that offset
     */
    protected static void emitCompareAlpha(JvmCode code, LocalReference srcRef, Local offLocal, LocalReference dstRef) {

        // second value is a one byte variable
        int srcChar = dstRef.operand.getStaticSize();
        // A one-byte second value is compared as a single byte with no bounds check, since the
        // offset is expected to be in range already.
        if (srcChar == 1) {

            // LoadLocal srcRef.offset
            LOAD_LOCAL(code, srcRef.offset);


            // LoadLocal index
            LOAD_LOCAL(code, offLocal);

            // offset + index
            ADD(code);


            // load srcRef[offset + index]
            GET_MEMORY(code, srcRef.memory);

            // LoadLocal dstRef.offset
            LOAD_LOCAL(code, dstRef.offset);


            // load dstRef[offset]
            GET_MEMORY(code, dstRef.memory);

            // compare both bytes
            EQ(code);


        } else {
            int destinationLength = srcRef.operand.getStaticSize();
            int strLength = dstRef.operand.getStaticSize();

            // When both sizes are static the bound is a constant; e.g. sizes 10 and 3 give index <=
            // 7. Otherwise the runtime lengths are used: index + length <= source length.
            if (destinationLength != 0 && strLength != 0) {

                // index <= destinationLength - strLength
                LOAD_LOCAL(code, offLocal);
                LOAD_CONST(code, (destinationLength - strLength));
            } else {
                // index + dstRef.length
                LOAD_LOCAL(code, offLocal);
                LOAD_LOCAL(code,dstRef.length);
                ADD(code);

                // compare
                LOAD_LOCAL(code,srcRef.length);
            }

            LE(code);


            // destination.memory
            LOAD_LOCAL(code, srcRef.memory);

            // destination.offset
            LOAD_LOCAL(code, srcRef.offset);

            // current index
            LOAD_LOCAL(code, offLocal);

            // destination.offset + current index
            ADD(code);
            CAST(code, VMType.INT32);


            // source.memory
            LOAD_LOCAL(code, dstRef.memory);

            // source.offset
            LOAD_LOCAL(code, dstRef.offset);

            // length to compare
            if (strLength != 0)
                LOAD_CONST(code, strLength);
            else
                LOAD_LOCAL(code, dstRef.length);

            // AND combines the bounds test with the compare result; both operands are evaluated,
            // so the compare still runs when the bound fails.
            emitQuickCompareAlpha(code);

            AND(code);
        }
    }
}
