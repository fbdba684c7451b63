/*
 * Builds Java source text for compiled COBOL by treating a JvmCode object as an operand stack of
 * typed snippets. Load methods push expressions, operator methods pop their operands through
 * INJECT and push the combined expression, and store methods turn the top value into a declaration
 * or assignment. Each snippet carries a VMType and, for numbers, a Magnitude of sign, digit count
 * and scale; a missing magnitude marks a non-numeric value. op() derives the result magnitude and
 * common type of an arithmetic or relational operation, converts operands through cast() and, for
 * additions, subtractions and comparisons, rescales them through scale(). INT128 values are
 * emitted as CobolBigDecimal method calls, smaller numeric types as Java operators, and mismatches
 * are reported as COBOLCompilerException.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.data.CobolDataReference;
import com.cymevel.cobol.data.IMemory;
import com.cymevel.cobol.data.LocalMemory;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * All members are static and work on the stack passed in, so callers must push operands first and
 * then invoke the operator that consumes them.
 */
public abstract class AbstractCoreEmitter {

    /**
     * Types given to pushed snippets: VM_TYPE tags a type reference pushed by LOAD_CONST, IMEMORY
     * is the only local type the memory accessors accept, and DATA_REF is the type of locals
     * declared from addresses.
     */
    protected static final VMType VM_TYPE    = VMType.from(VMType.class);
    protected static final VMType BYTE       = VMType.from(byte.class);
    protected static final VMType BYTE_ARRAY = VMType.from(byte[].class);
    protected static final VMType IMEMORY    = VMType.from(IMemory.class);
    protected static final VMType LOCAL_MEMORY = VMType.from(LocalMemory.class);
    protected static final VMType DATA_REF     = VMType.from(CobolDataReference.class);

    /**
     * Gives the name used in error messages: the canonical Java class name for object references,
     * otherwise the built-in type's own name.
     */
    private static       String resolveTypeName(JvmCodeSnippet snippet) {
        return resolveTypeName(snippet.getVmType());
    }
    private static String resolveTypeName(VMType vmType) {
        BuiltIn builtIn = BuiltIn.from(vmType);
        return builtIn == BuiltIn.OBJECT_REF ? vmType.getCanonicalName() : builtIn.getName();
    }
    /**
     * Java cast expression whose first argument is a class name and whose second is the operand.
     */
    private static final StringFormat CAST         = new StringFormat("({?}){?}");

    /**
     * Maps a boxed type to its primitive so cast() treats a boxed and an unboxed value of the same
     * kind as one type.
     */
    private static       VMType  normalizeBoxedTypes(VMType vmType) {
        return vmType.isBoxed() ? vmType.unbox() : vmType;
    }

    /**
     * CBD_FROM takes a value and its scale; CBD_TO takes a value, a type name appended to "to", a
     * digit count and a scale; CBD_ARR takes an address and a scale after a fixed false flag.
     */
    private static final StringFormat CBD_FROM     = new StringFormat("CobolBigDecimal.from({?},{?})");
    private static final StringFormat CBD_TO       = new StringFormat("{?}.to{?}({?},{?})");
    private static final StringFormat CBD_ARR      = new StringFormat("CobolBigDecimal.from(false,{?},{?})");

    /**
     * Each operator has a Java-operator form for primitive operands and a CobolBigDecimal method
     * form for INT128 operands; placeholders follow stack order, deepest operand first.
     */
    private static final StringFormat SIMPLE_ADD   = new StringFormat("({?} + {?})");
    private static final StringFormat CBD_ADD      = new StringFormat("{?}.add({?})");
    private static final StringFormat SIMPLE_SUB   = new StringFormat("({?} - {?})");
    private static final StringFormat CBD_SUB      = new StringFormat("{?}.subtract({?})");
    private static final StringFormat SIMPLE_MUL   = new StringFormat("({?} * {?})");
    /**
     * The third argument is the result scale that MUL pushes.
     */
    private static final StringFormat CBD_MUL      = new StringFormat("{?}.multiply({?},{?})");
    private static final StringFormat SIMPLE_DIV   = new StringFormat("({?} / {?})");
    /**
     * The extra arguments are the decimal count and the rounding flag pushed by DIV.
     */
    private static final StringFormat CBD_DIV      = new StringFormat("{?}.divide({?},{?},{?})");
    /**
     * Yields a combined result whose parts are read with CBD_QUO and CBD_REM.
     */
    private static final StringFormat CBD_DIV_REM  = new StringFormat("{?}.divideWithReminder({?},{?},{?})");
    private static final StringFormat CBD_QUO      = new StringFormat("{?}.getQuotient()");
    private static final StringFormat CBD_REM      = new StringFormat("{?}.getReminder()");
    private static final StringFormat SIMPLE_MOD   = new StringFormat("({?} % {?})");
    private static final StringFormat SIMPLE_NEG   = new StringFormat(" -({?})");
    private static final StringFormat CBD_NEG      = new StringFormat("{?}.negate()");

    /**
     * Comparisons come in three forms: primitive operators, CobolBigDecimal.compare tested against
     * zero, and Alpha.compare for two addresses with a $SPACE$ token as third argument.
     */
    private static final StringFormat SIMPLE_EQ    = new StringFormat("({?}=={?})");
    private static final StringFormat CBD_EQ       = new StringFormat("({?}.compare({?})==0)");
    private static final StringFormat ALPHA_EQ     = new StringFormat("(Alpha.compare({?},{?},$SPACE$)==0)");
    private static final StringFormat SIMPLE_NE    = new StringFormat("({?}!={?})");
    private static final StringFormat CBD_NE       = new StringFormat("({?}.compare({?})!=0)");
    private static final StringFormat ALPHA_NE     = new StringFormat("(Alpha.compare({?},{?},$SPACE$)!=0)");
    private static final StringFormat SIMPLE_LE    = new StringFormat("({?}<={?})");
    private static final StringFormat CBD_LE       = new StringFormat("({?}.compare({?})<=0)");
    private static final StringFormat ALPHA_LE     = new StringFormat("(Alpha.compare({?},{?},$SPACE$)<=0)");
    private static final StringFormat SIMPLE_LT    = new StringFormat("({?}<{?})");
    private static final StringFormat CBD_LT       = new StringFormat("({?}.compare({?})<0)");
    private static final StringFormat ALPHA_LT     = new StringFormat("(Alpha.compare({?},{?},$SPACE$)<0)");
    private static final StringFormat SIMPLE_GE    = new StringFormat("({?}>={?})");
    private static final StringFormat CBD_GE       = new StringFormat("({?}.compare({?})>=0)");
    private static final StringFormat ALPHA_GE     = new StringFormat("(Alpha.compare({?},{?},$SPACE$)>=0)");
    private static final StringFormat SIMPLE_GT    = new StringFormat("({?}>{?})");
    private static final StringFormat CBD_GT       = new StringFormat("({?}.compare({?})>0)");
    private static final StringFormat ALPHA_GT     = new StringFormat("(Alpha.compare({?},{?},$SPACE$)>0)");
    private static final StringFormat BOOL_AND     = new StringFormat("({?}&&{?})");
    private static final StringFormat BOOL_OR      = new StringFormat("({?}||{?})");
    private static final StringFormat BOOL_NOT     = new StringFormat("!{?}");

    /**
     * ONEZEROS is 1 followed by 40 zeros, so substring(0, n+1) is the literal text of 10 to the
     * power n for n up to 40; substring(0,3) is 100. F and D append a fraction and suffix to make
     * such a literal float or double.
     */
    private static final String ZEROS      = "0000000000000000000000000000000000000000";
    private static final String ONEZEROS   = "1"+ZEROS;
    private static final String F          = ".0F";
    private static final String D          = ".0D";


    protected static COBOLCompilerException unsupportedFeature(ISourceReference sourceRef) {
        return new COBOLCompilerException(new CompilerMessage(6, sourceRef));
    }

    protected static COBOLCompilerException shouldBeNumeric(ISourceReference sourceRef) {
        return new COBOLCompilerException(new CompilerMessage(44, sourceRef));
    }

    /**
     * Message 12 receives the expected type name first and the found type name second.
     */
    protected static COBOLCompilerException typeClash(JvmCodeSnippet snippet, VMType vmType) {
        return new COBOLCompilerException(
                new CompilerMessage(12, snippet, new Object[]{resolveTypeName(vmType), resolveTypeName(snippet)}));
    }

    /**
     * Internal errors carry plain text instead of a numbered compiler message.
     */
    protected static COBOLCompilerException arrayExpected(VMType vmType) {
        return new COBOLCompilerException(String.format("Internal error, Array expected, %s found", resolveTypeName(vmType)));
    }

    protected static COBOLCompilerException imemoryExpected(VMType vmType) {
        return new COBOLCompilerException(String.format("Internal error, IMemory reference expected, %s found", resolveTypeName(vmType)));
    }

    /**
     * Counts decimal digits of the absolute value, zero counting as one: 999 gives floor(2.9996)+1
     * = 3, and 1000 gives 3+1 = 4.
     */
    protected static int numberOfDigits(long value) {
        return (value==0)? 1 : ((int) Math.log10(Math.abs(value)))+1;
    }

    protected static void INJECT(JvmCode jvmCode,
                                 VMType   vmType,
                                 String   snippet) {
        // Raw text pushed with the type's default magnitude; callers knowing a tighter range use
        // the four-argument form.
        INJECT(jvmCode, vmType, snippet, vmType.getDefaultMagnitude());
    }

    protected static void INJECT(JvmCode jvmCode,
                                 VMType   vmType,
                                 String   snippet,
                                 Magnitude magnitude) {
        jvmCode.push(vmType, snippet, magnitude);
    }

    protected static void INJECT(JvmCode   jvmCode,
                                 String    snippet) {
        // Statements are pushed as VOID snippets.
        INJECT(jvmCode, VMType.VOID, snippet);
    }

    // pops the format's arguments (last argument on top of the stack) and pushes the formatted snippet
    protected static void INJECT(JvmCode      jvmCode,
                                 VMType       vmType,
                                 StringFormat format,
                                 Magnitude    magnitude) {
        int count = format.getArgumentsCount();
        if (count > 0) {
            JvmCodeSnippet[] args = new JvmCodeSnippet[count];
            // Filling from the end makes args[0] the deepest operand: with a pushed before b,
            // SIMPLE_SUB receives {a, b} and yields (a - b).
            while (count-->0) {
                args[count] = jvmCode.pop();
            }
            jvmCode.push(vmType, format, magnitude, (Object[]) args);
        }
    }

    protected static void INJECT(JvmCode      jvmCode,
                                 VMType       vmType,
                                 StringFormat format) {
        INJECT(jvmCode, vmType, format, vmType.getDefaultMagnitude());
    }

    protected static void INJECT(JvmCode      jvmCode,
                                 StringFormat format) {
        INJECT(jvmCode, VMType.VOID, format);
    }

    protected static void LOAD_CONST(JvmCode jvmCode, VMType vmType, boolean fromClass) {
        // Pushes a type reference: the class name when fromClass is set, otherwise the plain name,
        // which TRUNC uses as the suffix of a CobolBigDecimal to-call.
        INJECT(jvmCode, VM_TYPE, fromClass ? vmType.getClassName() : vmType.getName());
    }

    protected static void LOAD_CONST(JvmCode jvmCode, VMType vmType) {
        LOAD_CONST(jvmCode, vmType, true);
    }

    protected static void LOAD_CONST(JvmCode jvmCode, int value) {
        // The magnitude is signed with the literal's exact digit count, so 250 is sized as 3
        // digits rather than the INT32 default.
        INJECT(jvmCode, VMType.INT32, value+"", new Magnitude(true, numberOfDigits(value)));
    }

    protected static void LOAD_CONST(JvmCode jvmCode, long value) {
        INJECT(jvmCode, VMType.INT64, value+"L", new Magnitude(true, numberOfDigits(value)));
    }

    protected static void LOAD_CONST(JvmCode jvmCode, float value) {
        // Floating constants get the FLOAT and DOUBLE magnitudes, which op() detects to switch to
        // floating-point arithmetic.
        INJECT(jvmCode, VMType.FLOAT32, value+"F", Magnitude.FLOAT);
    }

    protected static void LOAD_CONST(JvmCode jvmCode, double value) {
        INJECT(jvmCode, VMType.FLOAT64, value+"D", Magnitude.DOUBLE);
    }

    protected static void LOAD_CONST(JvmCode jvmCode, boolean value) {
        INJECT(jvmCode, VMType.BOOLEAN, value+"");
    }

    protected static void LOAD_CONST(JvmCode jvmCode, String string) {
        INJECT(jvmCode, VMType.STRING, Utils.quoteString(string));
    }

    protected static void LOAD_LOCAL(JvmCode jvmCode, Local local) {
        // The pushed snippet keeps the local's magnitude, so a reloaded value keeps its digits and
        // scale.
        INJECT(jvmCode, local.getVmType(), local.getName(), local.getMagnitude());
    }

    protected static void LOAD_SCALER(JvmCode jvmCode, int digits) {
        LOAD_SCALER(jvmCode,digits,0);
    }

    /**
     * Pushes 10 to the power digits, unsigned with digits+1 digits and the given scale, which sets
     * only the magnitude and not the literal. Digits above INT32's default digit count produce an
     * INT64 literal; digits 3 gives the text 1000.
     */
    protected static void LOAD_SCALER(JvmCode jvmCode, int digits, int scale) {
        Magnitude magnitude = new Magnitude(false,digits+1,scale);
        if (digits>VMType.INT32.getDefaultMagnitude().getDigits()) {
            INJECT(jvmCode, VMType.INT64, ONEZEROS.substring(0,magnitude.getDigits())+"L", magnitude);
        }
        else {
            INJECT(jvmCode, VMType.INT32, ONEZEROS.substring(0,magnitude.getDigits()), magnitude);
        }
    }

    protected static void STORE_LOCAL(JvmCode jvmCode, Local local) {
        // Pops the value and assigns it to an existing local after casting it to the local's type,
        // so an incompatible value raises a type clash here.
        INJECT(jvmCode, VMType.VOID, local.getName()+'='+cast(jvmCode.pop(),local.getVmType())+';');
    }

    protected static Local STORE_LOCAL(JvmCode jvmCode) {
        // Declares a new local under the next free identifier.
        return STORE_LOCAL(jvmCode, jvmCode.nextFreeIdentifier());
    }

    protected static Local STORE_LOCAL(JvmCode jvmCode, String localName) {
        // Declares and initialises a new local from the popped value and returns its handle. An
        // ADDRESS value is wrapped in a new CobolDataReference and the local gets that type with
        // no magnitude; any other value keeps its own type and magnitude.
        JvmCodeSnippet last = jvmCode.pop();
        VMType vmType = last.getVmType();
        if (vmType == VMType.ADDRESS) {
            jvmCode.push(VMType.VOID,DATA_REF.getClassName()+' '+localName+"=new "+DATA_REF.getClassName()+'('+last+");");
            return new Local(DATA_REF,localName);
        }
        jvmCode.push(VMType.VOID,vmType.getClassName()+' '+localName+'='+last+';');
        return new Local(vmType,localName,last.getMagnitude());
    }

    protected static Local[] STORE_LOCALS(JvmCode jvmCode,int counts) {
        // Pops counts values into new locals from the top down, so locals[0] holds the deepest
        // value and reloading in index order restores the original stack order.
        Local[] locals = new Local[counts];
        while (counts-->0) {
            locals[counts] = STORE_LOCAL(jvmCode);
        }
        return locals;
    }

    protected static Local DUP_LOCAL(JvmCode jvmCode,Local local) {
        // Copies a local into a fresh one with the same type and magnitude.
        LOAD_LOCAL(jvmCode,local);
        return STORE_LOCAL(jvmCode);
    }

    protected static void GET_MEMORY(JvmCode jvmCode, Local local) {
        if (local.getVmType()==IMEMORY) {
            // Pops an index, converts it to INT32 and pushes a BYTE read from the memory local.
            INJECT(jvmCode, BYTE, local + ".get(" + cast(jvmCode.pop(), VMType.INT32) + ")");
        }
        else {
            throw imemoryExpected(local.getVmType());
        }
    }

    protected static void PUT_MEMORY(JvmCode jvmCode, Local local) {
        if (local.getVmType()==IMEMORY) {
            // The index is popped before the value because the concatenation evaluates left to
            // right, so callers push the value first and the index last.
            INJECT(jvmCode, VMType.VOID, local+".put("+cast(jvmCode.pop(), VMType.INT32)+", "+jvmCode.pop()+");");
        }
        else {
            throw imemoryExpected(local.getVmType());
        }
    }

    /**
     * Checks the top types.length entries against types listed bottom to top; peek(0) is the top
     * and negative offsets go deeper, so two types peek -1 then 0.
     */
    protected static void typeChecking(JvmCode jvmCode, VMType... types) {
        int i = -types.length;
        for (VMType vmType: types) {
            if (jvmCode.peek(i+1).getVmType()!=vmType) {
                throw typeClash(jvmCode.peek(i+1),vmType);
            }
            i++;
        }
    }

    /**
     * Same walk as typeChecking, but a mismatch returns false instead of throwing.
     */
    protected static boolean typePeeking(JvmCode jvmCode, VMType... types) {
        int i = -types.length;
        for (VMType vmType: types) {
            if (jvmCode.peek(i + 1).getVmType() != vmType) {
                return false;
            }
            i++;
        }
        return true;
    }

    protected static void numericChecking(JvmCode jvmCode, int opr) {
        // Offsets run from 1-opr up to 0, covering the top opr entries; each must carry a
        // magnitude.
        for (int i=1-opr;i<=0;i++) {
            if (jvmCode.peek(i).getMagnitude() == null) {
                throw shouldBeNumeric(jvmCode.peek(i));
            }
        }
    }

    protected static boolean numericPeeking(JvmCode jvmCode, int opr) {
        for (int i=1-opr;i<=0;i++) {
            if (jvmCode.peek(i).getMagnitude() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes the result magnitude of an operator over its stacked operands, converts every
     * operand to the result's VM type and, when align is set and that type is a primitive integer,
     * rescales them to the result scale. Operands stay on the stack for the caller's INJECT; every
     * caller here passes Integer.MIN_VALUE as fmtMaxSize.
     */
    private static Magnitude op(JvmCode        jvmCode,
                                Operators      operators,
                                MathPrecision  mathPrecision,
                                int            fmtMaxSize,
                                boolean        align) {
        Magnitude[] magnitudes = new Magnitude[operators.getOperandsCount()];
        VMType      vmType;

        int i=0;
        // j counts down while the peek offset goes deeper, so magnitudes ends with the top
        // operand.
        for (int j=magnitudes.length;j-->0;) {
            magnitudes[j] = jvmCode.peek(-(i++)).getMagnitude();
            // Unspecified precision becomes floating point as soon as one operand is floating
            // point; the loop then stops, leaving deeper entries unread, which the floating-point
            // path does not need.
            if (mathPrecision == MathPrecision.NO_PRECISION) {
                if (magnitudes[j].isFloatingPoint()) {
                    mathPrecision = MathPrecision.FLOATING_POINT_PRECISION;
                    break;
                }
            }
            else {
                // Fixed-point precision with a floating operand means earlier type decisions
                // disagree, reported as an internal error.
                if (mathPrecision == MathPrecision.FIXED_POINT_PRECISION && magnitudes[j].isFloatingPoint()) {
                    throw new COBOLCompilerException("Internal error, types system fail");
                }
            }
        }

        Magnitude result;
        // Floating point always computes in double; otherwise Operators.intermediate sizes the
        // result and the VM type is chosen from that magnitude.
        switch (mathPrecision) {
            case FLOATING_POINT_PRECISION:
                result  = Magnitude.DOUBLE;
                vmType  = VMType.FLOAT64;
                break;
            default:
                result  = Operators.intermediate(operators, fmtMaxSize, magnitudes);
                vmType  = VMType.from(result);
        }

        // align the JVM data types
        CAST(jvmCode, vmType, magnitudes.length);

        // align the magnitudes
        if (align && vmType.isPrimitiveInteger()) {
            // Only integer-backed values need rescaling; for INT128 and floating types scale()
            // returns the snippet unchanged.
            SCALE(jvmCode, result.getScale(), magnitudes.length);
        }

        return result;
    }

    /**
     * Emits a boolean comparison of the top two values. Two addresses compare as alphanumeric
     * text; two numbers are brought to a common type and scale by op() and compared with compare()
     * for INT128 or the Java operator otherwise; any other pair uses the Java operator on the raw
     * text.
     */
    protected static void relationalCondition(JvmCode jvmCode, Operators operators, StringFormat alphaFormat, StringFormat bigDecFormat, StringFormat simpleFormat) {
        if (typePeeking(jvmCode, VMType.ADDRESS, VMType.ADDRESS)) {
            INJECT(jvmCode, VMType.BOOLEAN, alphaFormat);
        }
        else if (numericPeeking(jvmCode, 2)) {
            Magnitude result = op(jvmCode, operators, MathPrecision.NO_PRECISION, Integer.MIN_VALUE, true);
            // The type derived from the result magnitude is FLOAT64 for a floating-point result,
            // which selects the Java operator.
            if (VMType.from(result)==VMType.INT128) {
                INJECT(jvmCode, VMType.BOOLEAN, bigDecFormat);
            }
            else {
                INJECT(jvmCode, VMType.BOOLEAN, simpleFormat);
            }
        }
        else {
            INJECT(jvmCode, VMType.BOOLEAN, simpleFormat);
        }
    }

    protected static void EQ(JvmCode jvmCode) {
        relationalCondition(jvmCode, Operators.EQ, ALPHA_EQ, CBD_EQ, SIMPLE_EQ);
    }

    protected static void NE(JvmCode jvmCode) {
        relationalCondition(jvmCode, Operators.NE, ALPHA_NE, CBD_NE, SIMPLE_NE);
    }

    protected static void LE(JvmCode jvmCode) {
        relationalCondition(jvmCode, Operators.LE, ALPHA_LE, CBD_LE, SIMPLE_LE);
    }

    protected static void LT(JvmCode jvmCode) {
        relationalCondition(jvmCode, Operators.LT, ALPHA_LT, CBD_LT, SIMPLE_LT);
    }

    protected static void GE(JvmCode jvmCode) {
        relationalCondition(jvmCode, Operators.GE, ALPHA_GE, CBD_GE, SIMPLE_GE);
    }

    protected static void GT(JvmCode jvmCode) {
        relationalCondition(jvmCode, Operators.GT, ALPHA_GT, CBD_GT, SIMPLE_GT);
    }

    protected static void AND(JvmCode jvmCode) {
        // Both operands must already be BOOLEAN, such as results of the comparison methods.
        typeChecking(jvmCode, VMType.BOOLEAN, VMType.BOOLEAN);
        INJECT(jvmCode, VMType.BOOLEAN, BOOL_AND);
    }

    protected static void OR(JvmCode jvmCode) {
        typeChecking(jvmCode, VMType.BOOLEAN, VMType.BOOLEAN);
        INJECT(jvmCode, VMType.BOOLEAN, BOOL_OR);
    }

    protected static void NOT(JvmCode jvmCode) {
        typeChecking(jvmCode, VMType.BOOLEAN);
        INJECT(jvmCode, VMType.BOOLEAN, BOOL_NOT);
    }

    protected static void INC(JvmCode jvmCode) {
        // The constant goes through the same type and scale alignment as any addend in ADD.
        LOAD_CONST(jvmCode, 1);
        ADD(jvmCode);
    }

    protected static void DEC(JvmCode jvmCode) {
        LOAD_CONST(jvmCode, 1);
        SUB(jvmCode);
    }

    protected static void ADD(JvmCode jvmCode) {
        ADD(jvmCode, MathPrecision.NO_PRECISION);
    }

    /**
     * Addition and subtraction need equal scales, hence align is true; INT128 operands use add(),
     * others the + operator, and the pushed magnitude is the one op() derived.
     */
    protected static void ADD(JvmCode jvmCode, MathPrecision mathPrecision) {
        numericChecking(jvmCode, 2);
        Magnitude magnitude = op(jvmCode, Operators.ADD, mathPrecision, Integer.MIN_VALUE, true);
        VMType vmType = VMType.from(magnitude);
        INJECT(jvmCode, vmType, vmType == VMType.INT128 ? CBD_ADD : SIMPLE_ADD, magnitude);
    }

    protected static void SUB(JvmCode jvmCode) {
        SUB(jvmCode, MathPrecision.NO_PRECISION);
    }

    protected static void SUB(JvmCode jvmCode, MathPrecision mathPrecision) {
        numericChecking(jvmCode, 2);
        Magnitude magnitude = op(jvmCode, Operators.SUB, mathPrecision, Integer.MIN_VALUE, true);
        VMType vmType = VMType.from(magnitude);
        INJECT(jvmCode, vmType, vmType==VMType.INT128 ? CBD_SUB : SIMPLE_SUB, magnitude);
    }

    protected static void MUL(JvmCode jvmCode) {
        MUL(jvmCode, MathPrecision.NO_PRECISION);
    }

    protected static void MUL(JvmCode jvmCode, MathPrecision mathPrecision) {
        numericChecking(jvmCode, 2);
        // Factors are not aligned because their scales combine in the product; the INT128 form
        // passes the result scale from op() as an extra multiply argument.
        Magnitude magnitude = op(jvmCode, Operators.MUL, mathPrecision, Integer.MIN_VALUE, false);
        VMType vmType = VMType.from(magnitude);
        if (vmType == VMType.INT128) {
            LOAD_CONST(jvmCode, magnitude.getScale());
            INJECT(jvmCode, vmType, CBD_MUL, magnitude);
        }
        else {
            INJECT(jvmCode, vmType, SIMPLE_MUL, magnitude);
        }
    }

    protected static void DIV(JvmCode jvmCode) {
        DIV(jvmCode, MathPrecision.NO_PRECISION);
    }

    protected static void DIV(JvmCode jvmCode, MathPrecision mathPrecision) {
        DIV(jvmCode, mathPrecision, Integer.MIN_VALUE, false);
    }

    protected static void DIV(JvmCode jvmCode, MathPrecision mathPrecision, int numDec, boolean roundMode) {
        numericChecking(jvmCode, 2);
        Magnitude magnitude   = op(jvmCode, Operators.DIV, mathPrecision, Integer.MIN_VALUE, false);
        // Read from the top operand, which op() has already converted to the common type.
        VMType    vmType = jvmCode.peek().getVmType();
        if (vmType == VMType.INT128) {
            // Pushes the decimal count and rounding flag as extra divide arguments; the shorter
            // DIV overloads pass Integer.MIN_VALUE and false.
            LOAD_CONST(jvmCode, numDec);
            LOAD_CONST(jvmCode, roundMode);
            INJECT(jvmCode, vmType, CBD_DIV, magnitude);
        }
        else {
            INJECT(jvmCode, vmType, SIMPLE_DIV, magnitude);
        }
    }

    protected static void DIV_REM(JvmCode jvmCode) {
        DIV_REM(jvmCode, MathPrecision.NO_PRECISION);
    }

    protected static void DIV_REM(JvmCode jvmCode, MathPrecision mathPrecision) {
        DIV_REM(jvmCode, mathPrecision, Integer.MIN_VALUE, false);
    }

    /**
     * Always leaves two values, with the quotient below the remainder. The 128-bit path computes
     * the combined result once into a local and reads both parts from it. The primitive path
     * stores both operands in locals and computes the quotient and the remainder from them.
     */
    protected static void DIV_REM(JvmCode jvmCode, MathPrecision mathPrecision, int numDec, boolean roundMode) {
        numericChecking(jvmCode, 2);
        Magnitude magnitude   = op(jvmCode, Operators.DIV, mathPrecision, Integer.MIN_VALUE, false);
        VMType    vmType = jvmCode.peek().getVmType();
        if (vmType == VMType.INT128) {
            LOAD_CONST(jvmCode, numDec);
            LOAD_CONST(jvmCode, roundMode);
            INJECT(jvmCode, vmType, CBD_DIV_REM, magnitude);
            // The combined result is held in a local so the division appears once in the text and
            // is read twice.
            Local bigDec = STORE_LOCAL(jvmCode);
            LOAD_LOCAL(jvmCode, bigDec);
            INJECT(jvmCode, VMType.INT128, CBD_QUO, magnitude);
            LOAD_LOCAL(jvmCode, bigDec);
            INJECT(jvmCode, VMType.INT128, CBD_REM, magnitude);
        }
        else {
            // Operands are copied to locals so each expression appears once although both division
            // and remainder read it; loading in index order keeps the dividend below the divisor.
            Local[] operands = STORE_LOCALS(jvmCode, 2);
            LOAD_LOCAL(jvmCode, operands[0]);
            LOAD_LOCAL(jvmCode, operands[1]);
            INJECT(jvmCode, vmType, SIMPLE_DIV, magnitude);
            LOAD_LOCAL(jvmCode, operands[0]);
            LOAD_LOCAL(jvmCode, operands[1]);
            INJECT(jvmCode, vmType, SIMPLE_MOD, magnitude);
        }
    }

    protected static void NEG(JvmCode jvmCode) {
        NEG(jvmCode, MathPrecision.NO_PRECISION);
    }

    protected static void NEG(JvmCode jvmCode, MathPrecision mathPrecision) {
        // Floating precision converts the operand to double first; the negated value then keeps
        // the operand's type and magnitude.
        if (mathPrecision==MathPrecision.FLOATING_POINT_PRECISION) {
            CAST(jvmCode, VMType.FLOAT64);
        }
        VMType vmType = jvmCode.peek().getVmType();
        Magnitude magnitude = jvmCode.peek().getMagnitude();
        if (vmType == VMType.INT128) {
            INJECT(jvmCode, vmType, CBD_NEG, magnitude);
        }
        else {
            INJECT(jvmCode, vmType, SIMPLE_NEG, magnitude);
        }
    }

    protected static void POW(JvmCode jvmCode) {
        POW(jvmCode, MathPrecision.NO_PRECISION);
    }

    protected static void POW(JvmCode jvmCode, MathPrecision mathPrecision) {
        if (mathPrecision==MathPrecision.FLOATING_POINT_PRECISION) {
            CAST(jvmCode, VMType.FLOAT64);
        }
    }

    protected static void SCALE(JvmCode jvmCode, int scale) {
        SCALE(jvmCode, scale,1);
    }

    /**
     * Pops the top opr entries into an array from the top down and pushes them back rescaled in
     * the same order, preserving stack order.
     */
    protected static void SCALE(JvmCode jvmCode, int scale, int opr) {
        if (opr==1) {
            jvmCode.push(scale(jvmCode.pop(), scale));
        }
        else if (opr>1) {
            JvmCodeSnippet[] poped = new JvmCodeSnippet[opr];
            while (opr-->0) {
                poped[opr] = jvmCode.pop();
            }
            for (JvmCodeSnippet jcs: poped) {
                jvmCode.push(scale(jcs, scale));
            }
        }
    }

    /**
     * Scale is a power-of-ten exponent: cast() divides a fixed-point value by 10 to the power
     * -scale, so scale -2 means two decimals. diff is current minus target scale; a positive diff
     * multiplies by 10^diff and adds diff digits, a negative one divides and drops digits.
     */
    private static JvmCodeSnippet scale(JvmCodeSnippet snippet, int scale) {
        Magnitude magnitude    = snippet.getMagnitude();
        int       diff         = magnitude.getScale() - scale;
        Magnitude newMagnitude = new Magnitude(magnitude.isSigned(), magnitude.getDigits()+diff, scale);
        VMType    vmType       = VMType.from(newMagnitude);

        if (vmType.isPrimitiveInteger()) {
            // Example: 3 digits at scale 0 aligned to -2 gives diff 2 and 5 digits at scale -2,
            // emitted as (x * 100) when that maps to INT32. INT16 literals get a (short) prefix
            // and INT64 literals an L suffix.
            String decimal = (vmType==VMType.INT16? "(short)" : "") + ONEZEROS.substring(0, Math.abs(diff)+1) + (vmType==VMType.INT64 ? 'L' : "");
            if (diff > 0) {
                return new JvmCodeSnippet(snippet, vmType, SIMPLE_MUL.format(snippet, decimal), newMagnitude);
            }
            else if (diff < 0) {
                return new JvmCodeSnippet(snippet, vmType, SIMPLE_DIV.format(snippet, decimal), newMagnitude);
            }
        }

        // Non-integer types and a zero diff return the snippet unchanged.
        return snippet;
    }

    protected static void TRUNC(JvmCode jvmCode, int digits, int scale) {
        JvmCodeSnippet snippet = jvmCode.peek();
        // INT128 values are converted by CobolBigDecimal to the type sized for the target
        // magnitude; INJECT pops value, type name, digits and scale as the four CBD_TO arguments.
        if (snippet.getVmType() == VMType.INT128) {
            VMType vmType = VMType.from(new Magnitude(snippet.getMagnitude().isSigned(), digits, scale));
            LOAD_CONST(jvmCode, vmType, false);
            LOAD_CONST(jvmCode, digits);
            LOAD_CONST(jvmCode, scale);
            INJECT(jvmCode, vmType, CBD_TO);
        }
        else {
            // Primitive values are rescaled first and, if still wider than digits, reduced modulo
            // 10 to the power digits, keeping low-order digits: 12345 with digits 3 becomes 12345
            // % 1000 = 345. The result takes the type's default magnitude.
            SCALE(jvmCode, scale);
            snippet = jvmCode.peek();
            if (snippet.getMagnitude().getDigits() > digits) {
                LOAD_SCALER(jvmCode, digits);
                INJECT(jvmCode, snippet.getVmType(), SIMPLE_MOD);
            }
        }
    }

    protected static void CAST(JvmCode jvmCode, VMType vmType) {
        CAST(jvmCode,vmType,1);
    }

    /**
     * Converts each of the top opr entries to vmType, popping from the top down and pushing back
     * in the same order.
     */
    protected static void CAST(JvmCode jvmCode, VMType vmType, int opr) {
        if (opr==1) {
            jvmCode.push(cast(jvmCode.pop(), vmType));
        }
        else if (opr>1) {
            JvmCodeSnippet[] poped = new JvmCodeSnippet[opr];
            while (opr-->0) {
                poped[opr] = jvmCode.pop();
            }
            for (JvmCodeSnippet jcs:poped) {
                jvmCode.push(cast(jcs,vmType));
            }
        }
    }

    /**
     * Returns a snippet converting the value to vmType or throws a type clash. Checks run in
     * order: string targets, arrays, identical types, primitive pairs, INT128 conversions, then
     * Java assignability.
     */
    private static JvmCodeSnippet cast(JvmCodeSnippet snippet, VMType vmType) {
        VMType snippetVmType = normalizeBoxedTypes(snippet.getVmType());
        vmType = normalizeBoxedTypes(vmType);

        // Only addresses and byte arrays convert to STRING, both built with the $CHARSET$ token as
        // charset argument.
        if (vmType == VMType.STRING) {
            if (snippetVmType == VMType.ADDRESS) {
                return new JvmCodeSnippet(snippet,VMType.STRING, "new CobolString("+snippet+','+"$CHARSET$"+')',snippet.getMagnitude());
            }
            else if (snippetVmType == BYTE_ARRAY) {
                return new JvmCodeSnippet(snippet,VMType.STRING, "new String("+snippet+','+"$CHARSET$"+')',snippet.getMagnitude());
            }
            throw typeClash(snippet,vmType);
        }

        // Arrays pass only to the identical array type and never convert to or from non-arrays.
        if (snippetVmType.isArray() && vmType.isArray()) {
            if (snippetVmType == vmType) {
                return snippet;
            }
            throw typeClash(snippet,vmType);
        }

        if (snippetVmType.isArray() || vmType.isArray()) {
            throw typeClash(snippet,vmType);
        }

        if (snippetVmType==vmType) {
            return snippet;
        }

        if (snippetVmType!=VMType.VOID && vmType!=VMType.VOID) {
            if (snippetVmType.isPrimitive() && vmType.isPrimitive()) {
                if (snippetVmType!=VMType.BOOLEAN && vmType!=VMType.BOOLEAN) {
                    // A fixed-point value becoming float or double is divided by a floating
                    // literal of 10 to the power -scale, turning unscaled digits into the real
                    // value: scale -2 to FLOAT64 gives (x / 100.0D).
                    if (vmType==VMType.FLOAT32 || vmType==VMType.FLOAT64) {
                        Magnitude magnitude = snippet.getMagnitude();
                        if (magnitude.isFixedPoint()) {
                            return new JvmCodeSnippet(snippet, vmType, SIMPLE_DIV.format(snippet, ONEZEROS.substring(0, -magnitude.getScale() + 1) + (vmType == VMType.FLOAT64 ? D : F)));
                        }
                    }
                    // Other primitive pairs use a plain Java cast and keep the magnitude; BOOLEAN
                    // converts to no other primitive.
                    return new JvmCodeSnippet(snippet, vmType, CAST.format(vmType.getClassName(), snippet), snippet.getMagnitude());
                }
                throw typeClash(snippet,vmType);
            }
            else {
                // Integer types widen to CobolBigDecimal with their own scale; an address is read
                // as a decimal at scale 0 with INT128's default magnitude.
                if (vmType==VMType.INT128) {
                   if (snippetVmType.is(VMType.INT16,VMType.INT32,VMType.INT64)) {
                       return new JvmCodeSnippet(snippet, VMType.INT128, CBD_FROM.format(snippet, snippet.getMagnitude().getScale()), snippet.getMagnitude());
                   }
                    else if (snippetVmType==VMType.ADDRESS) {
                       return new JvmCodeSnippet(snippet, VMType.INT128, CBD_ARR.format(snippet,0), VMType.INT128.getDefaultMagnitude());
                   }
                }
                else if (snippetVmType==VMType.INT128 && vmType.is(VMType.INT16,VMType.INT32,VMType.INT64)) {
                    Magnitude magnitude = vmType.getDefaultMagnitude();
                    return new JvmCodeSnippet(snippet, vmType, CBD_TO.format(snippet,vmType.getName(),magnitude.getDigits(),magnitude.getScale()), magnitude);
                }
            }
            // Remaining reference conversions are allowed when Java assignability holds, emitted
            // as a cast with the target's default magnitude.
            if (vmType.isAssignableFrom(snippetVmType)) {
                return new JvmCodeSnippet(snippet, vmType, CAST.format(vmType.getClassName(), snippet), vmType.getDefaultMagnitude());
            }
            throw typeClash(snippet,vmType);
        }

        throw typeClash(snippet,vmType);
    }
}
