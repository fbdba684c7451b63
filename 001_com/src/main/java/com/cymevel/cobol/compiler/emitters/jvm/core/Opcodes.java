/*
 * Emits Java source text for arithmetic, comparisons, conversions and control flow by working on
 * the operand stack of a JvmCode, where each entry is a JvmCodeSnippet carrying text, a VMType and
 * a Magnitude. Most emitters pop their operands, wrap them in a template and push one result
 * snippet. Arithmetic and comparisons go through flattening, which picks one precision and VM type
 * for all operands, casts them to it and, where asked, aligns their scales. INT128 values then use
 * the CBD templates and the other types use the simple ones. Block emitters push statement text
 * whose braces the caller must pair: IF with FI, DO with DONE_WHILE, DO_WHILE with DONE, and
 * DECLARE_LABEL with PLACE_LABEL.
 */
package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;

/**
 * Has only static members; each one takes the JvmCode whose stack it reads and writes.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Opcodes {

	// Every emitter ends here or in a direct output.push, so the pushed text, type and magnitude
	// all come from the caller.
	public static void INJECT(JvmCode output, VMType vmType, String code, Magnitude magnitude) {
		output.push(vmType, code, magnitude);
	}

	public static void INJECT(JvmCode output, VMType vmType, String code) {
		// Uses the type's default magnitude when the caller gives none.
		INJECT(output, vmType, code, vmType.getDefaultMagnitude());
	}

	public static void INJECT(JvmCode output, String code) {
		// A VOID snippet is a statement, not a value.
		INJECT(output, VMType.VOID, code);
	}

	// Pops as many snippets as the template has arguments and fills args from the end, so args[0]
	// is the snippet that was pushed first. For two arguments the top of the stack becomes args[1]
	// and the entry below it becomes args[0]. With no arguments the template text is pushed
	// unchanged.
	public static void INJECT(JvmCode output, VMType vmType, StringFormat code, Magnitude magnitude) {
		int n = code.getArgumentsCount();
		if (n > 0) {
			JvmCodeSnippet[] args = new JvmCodeSnippet[n];
			while(n-->0)
				args[n] = output.pop();
			output.push(vmType, code, magnitude, (Object[]) args);
		} else
			output.push(vmType, code.toString(), magnitude);
	}

	public static void INJECT(JvmCode output, VMType vmType, StringFormat code) {
		INJECT(output, vmType, code, vmType.getDefaultMagnitude());
	}

	public static void INJECT(JvmCode output, StringFormat code) {
		INJECT(output, VMType.VOID, code);
	}

	/**
	 * @param implicit Use implicit syntax, i.e., without class declaration
	 */
	public static void LOAD_CONST(final JvmCode output, final VMType type, boolean implicit) {
		// Pushes the type's name as a VM_TYPE snippet: the class name when implicit, otherwise
		// getName().
		INJECT(output, VMTypeEx.VM_TYPE, implicit ? type.getClassName() : type.getName());
	}

	public static void LOAD_CONST(final JvmCode output, final VMType type) {
		LOAD_CONST(output, type, true);
	}

	public static void LOAD_CONST(final JvmCode output, final int i) {
		// Signed magnitude whose digit count comes from f_number_of_digits of the value.
		INJECT(output, VMType.INT32, i+"", new Magnitude(true, Functions.f_number_of_digits(i)));
	}

	public static void LOAD_CONST(final JvmCode output, final long l) {
		// The L suffix keeps the literal a long in the emitted Java.
		INJECT(output, VMType.INT64, l+"L", new Magnitude(true, Functions.f_number_of_digits(l)));
	}

	public static void LOAD_CONST(final JvmCode output, final float f) {
		// The F and D suffixes make the literal float or double, with the fixed floating
		// magnitudes.
		INJECT(output, VMType.FLOAT32, f+"F", Magnitude.FLOAT);
	}

	public static void LOAD_CONST(final JvmCode output, final double d) {
		INJECT(output, VMType.FLOAT64, d+"D", Magnitude.DOUBLE);
	}

	public static void LOAD_CONST(final JvmCode output, final boolean b) {
		INJECT(output, VMType.BOOLEAN, b+"");
	}

	public static void LOAD_CONST(final JvmCode output, final String s) {
		// The text is quoted by Utils.quoteString, so the snippet is a Java string literal.
		INJECT(output, VMType.STRING, Utils.quoteString(s));
	}

	public static void LOAD_LOCAL(final JvmCode output, final Local local) {
		// Pushes the variable's name, so the emitted expression reads the local with its stored
		// type and magnitude.
		INJECT(output, local.getVmType(), local.getName(), local.getMagnitude());
	}

	/**
	 * Load on stack a power of 10 with specified integer and fractional digits (i.e., 1PDIGITS)
	 * @param integerDigits The number of integer digits
	 */
	public static void LOAD_SCALER(final JvmCode output, final int integerDigits) {
		// A scaler with no fractional digits.
		LOAD_SCALER(output, integerDigits, 0);
	}
	public static void LOAD_SCALER(final JvmCode output, final int integerDigits, final int fractionalDigits) {
		// Digits are 1+integerDigits because the literal is a 1 followed by integerDigits zeros:
		// integerDigits 3 builds a 4-digit magnitude and the text 1000.
		Magnitude result = new Magnitude(false, 1+integerDigits, fractionalDigits);
		// The threshold compares integerDigits, not the literal's digit count, with the INT32
		// default digits; above it the literal gets an L and an INT64 type.
		if(integerDigits > VMType.INT32.getDefaultMagnitude().getDigits())
			INJECT(output, VMType.INT64, "10000000000000000000000000000000000000000".substring(0, result.getDigits())+"L", result);
		else
			INJECT(output, VMType.INT32, "10000000000000000000000000000000000000000".substring(0, result.getDigits()), result);

	}

	/**
	 * Load on stack rounder with specified parameters
	 */
	public static void LOAD_ROUNDER(final JvmCode output, final int digits, final int scale) {
		// The literal is a 5 followed by digits-1 zeros at the given scale: digits 1, scale 2
		// gives 5, meaning 0.05.
		Magnitude magnitude = new Magnitude(false, digits, scale);
		if(digits > VMType.INT32.getDefaultMagnitude().getDigits())
			INJECT(output, VMType.INT64, "50000000000000000000000000000000000000000".substring(0, magnitude.getDigits())+"L", magnitude);
		else
			INJECT(output, VMType.INT32, "50000000000000000000000000000000000000000".substring(0, magnitude.getDigits()), magnitude);
	}

	public static void STORE_LOCAL(final JvmCode output, final Local local) {
		// Pops the value, casts it to the local's type and pushes an assignment statement; the
		// local keeps its declared type.
		INJECT(output, VMType.VOID, local.getName()+"="+cast(output.pop(), local.getVmType())+";");
	}

	public static Local STORE_LOCAL(final JvmCode output) {
		// Names the new local with output's next free identifier.
		return STORE_LOCAL(output, output.nextFreeIdentifier());
	}

	// Declares and initialises a new local from the popped snippet and returns the Local that
	// later loads use.
	public static Local STORE_LOCAL(final JvmCode output, final String identifier) {
		final JvmCodeSnippet code = output.pop();
		final VMType vmType = code.getVmType();

		// An ADDRESS value is wrapped in a new DATA_REF object; the returned Local is typed
		// DATA_REF and gets no magnitude from the snippet.
		if(vmType == VMType.ADDRESS) {
			output.push(VMType.VOID, VMTypeEx.DATA_REF.getClassName() + " " +
					identifier + "=new " + VMTypeEx.DATA_REF.getClassName() + "(" + code + ");");
			return new Local(VMTypeEx.DATA_REF, identifier);
		} else {
			// Other values are declared with their own class name, and the Local keeps the
			// snippet's magnitude.
			output.push(VMType.VOID, vmType.getClassName() + " " +
					identifier + "=" + code + ";");
			return new Local(vmType, identifier, code.getMagnitude());
		}

	}

	public static Local[] STORE_LOCALS(final JvmCode output, int stackDepth) {
		Local[] locals = new Local[stackDepth];
		while(stackDepth-->0) locals[stackDepth] = STORE_LOCAL(output);
		return locals;
	}

	// Copies the value into a fresh local through a load and a store.
	public static Local DUP_LOCAL(final JvmCode output, final Local local) {
		LOAD_LOCAL(output, local);
		return STORE_LOCAL(output);
	}

	public static void GET_MEMORY(final JvmCode output, final Local local) {
		// Only IMEMORY locals are accepted; any other type throws the imemory error.
		if(local.getVmType() == VMTypeEx.IMEMORY) {
			// Pops the index, casts it to INT32 and pushes a get(...) read typed BYTE.
			INJECT(output, VMTypeEx.BYTE, local+".get("+cast(output.pop(), VMType.INT32)+")");
		} else
			throw Errors.e_imemory_expected(local.getVmType());
	}

	public static void PUT_MEMORY(final JvmCode output, final Local local) {
		if(local.getVmType() == VMTypeEx.IMEMORY) {
			// Pops the index first, then the value below it, so the caller pushes the value before
			// the index.
			INJECT(output, VMType.VOID, local+".put("+cast(output.pop(), VMType.INT32)+", "+output.pop()+");");
		} else
			throw Errors.e_imemory_expected(local.getVmType());
	}

	// Reads the magnitudes of the operator's operands without popping them, chooses one magnitude
	// and VM type, casts every operand to that type and, when truckTypeEnforcement is set,
	// rescales them to the magnitude's scale. Returns the magnitude for the caller's template.
	private static Magnitude flattening(JvmCode output, Operators operator, MathPrecision mathPrecision, int accuracy, boolean truckTypeEnforcement) {
		final int D, depth = D = operator.getOperandsCount();
		int _index = 0;
		int len = D;
		final Magnitude[] values = new Magnitude[len];
		while(len-->0) {
			// peek(0) is the top of the stack and _index counts down, so values[D-1] holds the top
			// operand.
			values[len] = output.peek(_index--).getMagnitude();
			if(mathPrecision != MathPrecision.NO_PRECISION) {
				// Fixed-point precision rejects any floating operand with a type-system error.
				if(mathPrecision == MathPrecision.FIXED_POINT_PRECISION && values[len].isFloatingPoint())
					throw Errors.e_types_system_fail();
			} else {
				if(values[len].isFloatingPoint()) {
					// Without a precision, the first floating operand switches the whole operation
					// to floating point.
					mathPrecision = MathPrecision.FLOATING_POINT_PRECISION;
					// Leaves the lower slots of values unset; the floating branch below never
					// reads them.
					break;
				}
			}
		}

		final Magnitude magnitude;
		final VMType vmType;

		switch(mathPrecision) {
			case FLOATING_POINT_PRECISION:
				// Floating point always becomes a double.
				magnitude = Magnitude.DOUBLE;
				vmType = VMType.FLOAT64;
				break;
			default:
				// The intermediate magnitude decides the emitted VM type, so every operand is cast
				// to that one type before the template is applied; a quotient of an INT128 operand
				// stays INT128, as narrowing it would drop its decimals.
				magnitude = Operators.intermediate(operator, accuracy, values);
				vmType = operator == Operators.DIV && (output.peek().getVmType() == VMType.INT128 || output.peek(-1).getVmType() == VMType.INT128)
						? VMType.INT128 : VMType.from(magnitude);
				break;
		}

		// Casts all D operands in place, keeping their order on the stack.
		CAST(output, vmType, depth);
		// ADD, SUB and the comparisons pass true so both operands share one scale before the
		// simple templates combine them; MUL, DIV and POW pass false and keep their own scales.
		if(truckTypeEnforcement && vmType.isPrimitiveInteger()){
			SCALE(output, magnitude.getScale(), depth);
		}
		return magnitude;
	}

	// Two ADDRESS operands use the alpha template. Two numeric operands are flattened with scale
	// alignment and use the bigInt template when the result type is INT128. Anything else goes to
	// the simple template as it stands. The result is BOOLEAN.
	private static void relationalCondition(JvmCode output, Operators operator, StringFormat alpha, StringFormat bigInt, StringFormat simple) {
		if(Functions.f_type_peeking(output, VMType.ADDRESS, VMType.ADDRESS)) {
			INJECT(output, VMType.BOOLEAN, alpha);
		} else if(Functions.f_is_numeric_peek(output, 2)) {
			// Integer.MIN_VALUE means no requested accuracy.
			Magnitude magnitude = flattening(output, operator, MathPrecision.NO_PRECISION, Integer.MIN_VALUE, true);
			if(VMType.from(magnitude) == VMType.INT128)
				INJECT(output, VMType.BOOLEAN, bigInt);
			else
				INJECT(output, VMType.BOOLEAN, simple);
		} else
			INJECT(output, VMType.BOOLEAN, simple);
	}

	public static void EQ(final JvmCode output) {
		// The six relations differ only in the operator and their three templates.
		relationalCondition(output, Operators.EQ, Templates.T_ALPHA_EQ, Templates.T_CBD_EQ, Templates.T_SIMPLE_EQ);
	}

	public static void NE(final JvmCode output) {
		relationalCondition(output, Operators.NE, Templates.T_ALPHA_NE, Templates.T_CBD_NE, Templates.T_SIMPLE_NE);
	}

	public static void LE(final JvmCode output) {
		relationalCondition(output, Operators.LE, Templates.T_ALPHA_LE, Templates.T_CBD_LE, Templates.T_SIMPLE_LE);
	}

	public static void LT(final JvmCode output) {
		relationalCondition(output, Operators.LT, Templates.T_ALPHA_LT, Templates.T_CBD_LT, Templates.T_SIMPLE_LT);
	}

	public static void GE(final JvmCode output) {
		relationalCondition(output, Operators.GE, Templates.T_ALPHA_GE, Templates.T_CBD_GE, Templates.T_SIMPLE_GE);
	}

	public static void GT(final JvmCode output) {
		relationalCondition(output, Operators.GT, Templates.T_ALPHA_GT, Templates.T_CBD_GT, Templates.T_SIMPLE_GT);
	}

	public static void AND(final JvmCode output) {
		// Requires two BOOLEAN snippets on top before the template joins them.
		Functions.f_type_checking(output, VMType.BOOLEAN,  VMType.BOOLEAN);
		INJECT(output, VMType.BOOLEAN, Templates.T_BOOL_AND);
	}

	public static void OR(final JvmCode output) {
		Functions.f_type_checking(output, VMType.BOOLEAN,  VMType.BOOLEAN);
		INJECT(output, VMType.BOOLEAN, Templates.T_BOOL_OR);
	}

	public static void NOT(final JvmCode output) {
		// Checks a single BOOLEAN operand.
		Functions.f_type_checking(output, VMType.BOOLEAN);
		INJECT(output, VMType.BOOLEAN, Templates.T_BOOL_NOT);
	}

	public static void INC(final JvmCode output) {
		// The constant 1 goes through ADD, so it is cast and rescaled like any other operand.
		LOAD_CONST(output, 1);
		ADD(output);
	}

	public static void DEC(final JvmCode output) {
		LOAD_CONST(output, 1);
		SUB(output);
	}

	public static void ADD(final JvmCode output) {
		// With NO_PRECISION the operation turns floating only when an operand is floating.
		ADD(output, MathPrecision.NO_PRECISION);
	}

	public static void ADD(final JvmCode output, MathPrecision mathPrecision) {
		Functions.f_is_numeric_check(output, 2);
		// Scale alignment is on, so the operands are added at one scale and the result type
		// follows the flattened magnitude.
		final Magnitude magnitude = flattening(output, Operators.ADD, mathPrecision, Integer.MIN_VALUE, true);
		final VMType vmType = VMType.from(magnitude);
		INJECT(output, vmType, vmType == VMType.INT128 ? Templates.T_CBD_ADD : Templates.T_SIMPLE_ADD, magnitude);
	}

	public static void SUB(final JvmCode output) {
		SUB(output, MathPrecision.NO_PRECISION);
	}

	public static void SUB(final JvmCode output, MathPrecision mathPrecision) {
		Functions.f_is_numeric_check(output, 2);
		// Same flow as ADD with the subtraction templates.
		final Magnitude magnitude = flattening(output, Operators.SUB, mathPrecision, Integer.MIN_VALUE, true);
		final VMType vmType = VMType.from(magnitude);
		INJECT(output, vmType, vmType == VMType.INT128 ? Templates.T_CBD_SUB : Templates.T_SIMPLE_SUB, magnitude);
	}

	public static void MUL(final JvmCode output) {
		MUL(output, MathPrecision.NO_PRECISION);
	}

	public static void MUL(final JvmCode output, MathPrecision mathPrecision) {
		Functions.f_is_numeric_check(output, 2);
		// No scale alignment here; the product's magnitude comes from Operators.intermediate.
		final Magnitude magnitude = flattening(output, Operators.MUL, mathPrecision, Integer.MIN_VALUE, false);
		final VMType vmType = VMType.from(magnitude);
		if(vmType ==  VMType.INT128) {
			// The INT128 template takes the result exponent, -scale, as an extra argument.
			LOAD_CONST(output, -magnitude.getScale());
			INJECT(output, vmType, Templates.T_CBD_MUL, magnitude);
		} else
			INJECT(output, vmType, Templates.T_SIMPLE_MUL, magnitude);
	}

	public static void DIV(final JvmCode output) {
		DIV(output, MathPrecision.NO_PRECISION);
	}

	public static void DIV(final JvmCode output, MathPrecision mathPrecision) {
		DIV(output, mathPrecision, Integer.MIN_VALUE, false);
	}

	// accuracyDelta is the number of decimals asked of the quotient (Integer.MIN_VALUE for none): the
	// quotient keeps that many, or lhs.scale - rhs.scale if more. A primitive dividend is first
	// rescaled so that the integer division leaves them; INT128 divides down to that exponent.
	public static void DIV(final JvmCode output, MathPrecision mathPrecision, int accuracyDelta, boolean truncate) {
		Functions.f_is_numeric_check(output, 2);
		// The quotient's magnitude comes from the requested accuracy; alignment is left to
		// SCALE_DIVIDEND.
		final Magnitude magnitude = flattening(output, Operators.DIV, mathPrecision, accuracyDelta, false);
		// After flattening, both operands have the cast type, so the top snippet gives it.
		final VMType vmType = output.peek().getVmType();
		if(vmType == VMType.INT128) {
			// The INT128 template gets the exponent -scale and the truncate flag as two more
			// arguments.
			LOAD_CONST(output, -magnitude.getScale());
			LOAD_CONST(output, truncate);
			INJECT(output, vmType, Templates.T_CBD_DIV, magnitude);
		} else {
			SCALE_DIVIDEND(output, vmType, magnitude);
			INJECT(output, vmType, Templates.T_SIMPLE_DIV, magnitude);
		}
	}

	// Rescales a primitive integer dividend (below the divisor on the stack) to the quotient's scale
	// plus the divisor's, so the integer division leaves the quotient's decimals.
	private static void SCALE_DIVIDEND(final JvmCode output, final VMType vmType, final Magnitude quotient) {
		// Pops the divisor to reach the dividend and pushes it back afterwards, so the operand
		// order is kept. Example: quotient scale 2 and divisor scale 1 rescale the dividend to 3,
		// and an integer division of scale 3 by scale 1 leaves scale 2.
		final JvmCodeSnippet divisor = output.pop();
		// Floating and INT128 dividends are left as they are.
		if(vmType.isPrimitiveInteger())
			SCALE(output, quotient.getScale() + divisor.getMagnitude().getScale());
		output.push(divisor);
	}

	public static void DIV_REM(final JvmCode output) {
		DIV_REM(output, MathPrecision.NO_PRECISION);
	}

	public static void DIV_REM(final JvmCode output, MathPrecision mathPrecision) {
		DIV_REM(output, mathPrecision, Integer.MIN_VALUE, false);
	}

	// Pushes two results, quotient then remainder (accuracyDelta as for DIV). The remainder is the
	// dividend less the divisor times the quotient truncated to accuracyDelta decimals, when asked.
	// The INT128 path stores the combined result in a local so it is evaluated once and read twice.
	// The primitive path keeps both operands in locals; the remainder of the rescaled dividend has
	// the dividend's new scale.
	public static void DIV_REM(final JvmCode output, MathPrecision mathPrecision, int accuracyDelta, boolean truncate) {
		Functions.f_is_numeric_check(output, 2);
		final Magnitude magnitude = flattening(output, Operators.DIV, mathPrecision, accuracyDelta, false);
		final VMType vmType = output.peek().getVmType();
		// Truncation applies only when an accuracy was given and the quotient's scale is above it:
		// accuracyDelta 2 with scale 4 truncates.
		final boolean truncated = accuracyDelta != Integer.MIN_VALUE && magnitude.getScale() > accuracyDelta;
		if(vmType == VMType.INT128) {
			// When truncating, the exponent is -accuracyDelta, so the combined result is cut at
			// the requested decimals.
			LOAD_CONST(output, truncated ? -accuracyDelta : -magnitude.getScale());
			LOAD_CONST(output, truncate);
			INJECT(output, vmType, Templates.T_CBD_DIV_REM, magnitude);
			// The local holds a CobolBigDecimal.DivResult, a type that has no VMType of its own.
			final Local compact = new Local(VMType.OBJECT, output.nextFreeIdentifier());
			// Declares the local from the popped combined result, so the division is emitted once.
			INJECT(output, "CobolBigDecimal.DivResult " + compact + "=" + output.pop() + ";");
			LOAD_LOCAL(output, compact);
			// Quotient and remainder are each read from the same local, quotient first.
			INJECT(output, VMType.INT128, Templates.T_CBD_QUO, magnitude);
			LOAD_LOCAL(output, compact);
			INJECT(output, VMType.INT128, Templates.T_CBD_REM, magnitude);
		} else {
			SCALE_DIVIDEND(output, vmType, magnitude);
			// Both operands go to locals because each is read more than once below.
			final Local[] operands = STORE_LOCALS(output, 2);
			LOAD_LOCAL(output, operands[0]);
			LOAD_LOCAL(output, operands[1]);
			INJECT(output, vmType, Templates.T_SIMPLE_DIV, magnitude);
			// The dividend loaded here is the minuend of the remainder.
			LOAD_LOCAL(output, operands[0]);
			if(truncated) {
				// Recomputes the quotient and rescales it down to accuracyDelta, which divides
				// away the extra decimals. The cut quotient is multiplied by the divisor and
				// subtracted from the dividend.
				LOAD_LOCAL(output, operands[0]);
				LOAD_LOCAL(output, operands[1]);
				INJECT(output, vmType, Templates.T_SIMPLE_DIV, magnitude);
				SCALE(output, accuracyDelta);
				LOAD_LOCAL(output, operands[1]);
				MUL(output);
				SUB(output);
			} else {
				LOAD_LOCAL(output, operands[1]);
				// The modulo result takes the rescaled dividend's magnitude.
				INJECT(output, vmType, Templates.T_SIMPLE_MOD, operands[0].getMagnitude());
			}
		}
	}

	public static void NEG(final JvmCode output) {
		NEG(output, MathPrecision.NO_PRECISION);
	}

	public static void NEG(final JvmCode output, MathPrecision mathPrecision) {
		if(mathPrecision == MathPrecision.FLOATING_POINT_PRECISION)
			CAST(output, VMType.FLOAT64);
		final VMType vmType = output.peek().getVmType();
		// The negation keeps the operand's digits and scale, and is signed.
		final Magnitude magnitude = output.peek().getMagnitude();
		final Magnitude negated = new Magnitude(true, magnitude.getDigits(), magnitude.getScale());
		// INT128 negates through its template; other types use the simple negation.
		if(vmType ==  VMType.INT128)
			INJECT(output, vmType, Templates.T_CBD_NEG, negated);
		else
			INJECT(output, vmType, Templates.T_SIMPLE_NEG, negated);
	}

	public static void POW(final JvmCode output) {
		POW(output,  MathPrecision.NO_PRECISION);
	}

	public static void POW(final JvmCode output, MathPrecision mathPrecision) {
		Functions.f_is_numeric_check(output, 2);
		final Magnitude magnitude = flattening(output, Operators.POW, mathPrecision, Integer.MIN_VALUE, false);
		// The flattened cast type decides the path; the top operand shows it.
		if(output.peek().getVmType() == VMType.INT128) {
			INJECT(output, VMType.INT128, Templates.T_CBD_POWER, magnitude);
		} else {
			// Primitive powers are computed in double, so both operands are cast and the result
			// takes the default FLOAT64 magnitude, whatever the flattened magnitude says.
			CAST(output, VMType.FLOAT64, 2);
			INJECT(output, VMType.FLOAT64, Templates.T_SIMPLE_POWER, VMType.FLOAT64.getDefaultMagnitude());
		}
	}

	public static void BITWISE_OR(final JvmCode output) {
		// Applies the template to the top snippets without type checks and types the result INT32.
		INJECT(output, VMType.INT32, Templates.T_BITWISE_OR);
	}

	public static void BITWISE_AND(final JvmCode output) {
		INJECT(output, VMType.INT32, Templates.T_BITWISE_AND);
	}

	// Values are first rescaled to fractionalDigits. INT128 values (also a primitive that then needs
	// more than 18 digits) convert straight to the destination width. Primitive values are reduced
	// modulo 10^integerDigits, but only when the rescaled source has more digits than that.
	public static void TRUNC(final JvmCode output, final int integerDigits, final int fractionalDigits) {
		// The source's signedness carries over to the destination.
		final boolean signed = output.peek().getMagnitude().isSigned();
		final Magnitude destination = new Magnitude(signed, integerDigits, fractionalDigits);
		SCALE(output, fractionalDigits);
		final JvmCodeSnippet codeSnippet = output.peek();
		if(codeSnippet.getVmType() == VMType.INT128) {
			// The destination's VM type chooses the long or int conversion; digits, exponent
			// -fractionalDigits and signedness are pushed as template arguments.
			final VMType vmType = VMType.from(destination);
			LOAD_CONST(output, integerDigits);
			LOAD_CONST(output, -fractionalDigits);
			LOAD_CONST(output, signed);
			INJECT(output, vmType,
					vmType==VMType.INT64 ? Templates.T_CBD_TO_LONG : Templates.T_CBD_TO_INT,
					destination);
		} else {
			// Example: integerDigits 3 with a 5-digit source emits the value modulo 1000, keeping
			// its low three digits.
			if(codeSnippet.getMagnitude().getDigits() > integerDigits) {
				LOAD_SCALER(output, integerDigits);
				INJECT(output, codeSnippet.getVmType(), Templates.T_SIMPLE_MOD, destination);
			}
		}

	}

	// Rescales a fixed-point snippet to scale "to" by emitting a multiply or divide by a power of
	// ten. Only primitive integer results are rewritten; other types come back unchanged. Example:
	// digits 5, scale 0, to 2 gives delta 2, result digits 7, and the snippet is multiplied by
	// "100".
	private static JvmCodeSnippet scale(JvmCodeSnippet snippet, int to) {
		final Magnitude magnitude = snippet.getMagnitude();
		final int delta       = to - magnitude.getScale();
		final Magnitude output      = new Magnitude(magnitude.isSigned(), magnitude.getDigits() + delta, to);
		// Scaling a long down stays a long, as the power of ten may not fit an int; an INT128 stays
		// as it is (a quotient of a wide divisor has few integer digits but is one).
		final VMType vmType      = snippet.getVmType() == VMType.INT128 ? VMType.INT128
				: delta < 0 && snippet.getVmType() == VMType.INT64 ? VMType.INT64 : VMType.from(output);
		// An integer that needs more than 18 digits at the new scale goes as INT128, which keeps its scale.
		if(vmType == VMType.INT128 && snippet.getVmType().isPrimitiveInteger())
			return cast(snippet, VMType.INT128);

		// The multiplier is a 1 followed by |delta| zeros, with a (short) cast for INT16 and an L
		// for INT64.
		if(vmType.isPrimitiveInteger()) {
			final String mHelper =
					(vmType == VMType.INT16 ? "(short)" : "") +
							"10000000000000000000000000000000000000000".substring(0, Math.abs(delta) + 1) +
							(vmType == VMType.INT64 ? 'L' : "");

			// A positive delta multiplies and a negative one divides; a zero delta falls through
			// and returns the snippet unchanged.
			if (delta > 0) {
				return new JvmCodeSnippet(snippet, vmType,
						Templates.T_SIMPLE_MUL.format(snippet,	mHelper), output);
			} else if (delta < 0) {
				return new JvmCodeSnippet(snippet, vmType,
						Templates.T_SIMPLE_DIV.format(snippet, mHelper), output);
			}
		}
		return snippet;
	}

	public static void SCALE(final JvmCode output, final int to) {
		SCALE(output, to, 1);
	}

	public static void SCALE(final JvmCode output, final int to, final int depth) {
		// Depth 0 or less leaves the stack untouched.
		if(depth==1)
			output.push(scale(output.pop(), to));
		else if (depth>1) {
			int n = depth;
			final JvmCodeSnippet[] snippets = new JvmCodeSnippet[n];
			// Pops into the array from the end so the pushes below restore the original order,
			// each entry rescaled.
			while(n-->0)
				snippets[n] = output.pop();
			for (JvmCodeSnippet snippet : snippets)
				output.push(scale(snippet, to));
		}
	}

	// INT128 values round through the template at scale "to" (the exponent -to). For primitive
	// values, half a unit of scale "to" is added when the current scale exceeds it (subtracted from
	// a negative value, kept in a local to be tested); the store then drops the extra digits.
	// Example: scale 2, to 1 adds 5 at scale 2 (0.05).
	public static void ROUND(final JvmCode output, final int to) {
		Functions.f_is_numeric_check(output, 1);
		final Magnitude magnitude = output.peek().getMagnitude();
		// INT128 rounds in its template with the exponent -to; the result keeps digits and sign
		// and takes scale to.
		if(output.<JvmCodeSnippet>peek().getVmType() == VMType.INT128) {
			LOAD_CONST(output, -to);
			INJECT(output, VMType.INT128, Templates.T_CBD_ROUND,
					new Magnitude(magnitude.isSigned(), magnitude.getDigits(), to));
		} else {
			int scale = magnitude.getScale();
			int diff  = scale-to;
			// When the scale is already at or below to, nothing is emitted.
			if(diff>0) {
				// A signed value is stored in a local so it is evaluated once but used twice: once
				// for the sign test and once as the addend.
				final Local value = magnitude.isSigned() ? STORE_LOCAL(output) : null;
				if(value != null)
					LOAD_LOCAL(output, value);
				// The rounder has diff digits at the current scale, so it is half of one unit at
				// scale to.
				LOAD_ROUNDER(output, diff, scale);
				if(value != null) {
					final JvmCodeSnippet rounder = output.pop();
					// Picks a negative rounder for a negative value, so rounding moves away from
					// zero on both sides.
					INJECT(output, rounder.getVmType(), "("+value+"<0?-"+rounder+":"+rounder+")", new Magnitude(true, diff, scale));
				}
				// Adds the rounder to the value; the scale is not changed here.
				ADD(output);
			}
		}
	}

	public static void CAST(final JvmCode output, final VMType vmType) {
		CAST(output, vmType, 1);
	}

	public static void CAST(final JvmCode output, final VMType vmType, final int depth) {
		if(depth==1)
			output.push(cast(output.pop(), vmType));
		else if (depth>1) {
			int n = depth;
			final JvmCodeSnippet[] snippets = new JvmCodeSnippet[n];
			while(n-->0)
				snippets[n] = output.pop();
			for (JvmCodeSnippet snippet : snippets)
				output.push(cast(snippet, vmType));
		}
	}

	private static JvmCodeSnippet cast(final JvmCodeSnippet snippet, final VMType vmType) {
		// Boxed types are normalised on both sides, so a boxed and a primitive form of the same
		// type are treated alike.
		final VMType remoteType = Functions.f_normalize_boxed_types(snippet.getVmType());
		final VMType localType  = Functions.f_normalize_boxed_types(vmType);

		// Check for exceptional conversions
		if(localType == VMType.STRING) {
			if (remoteType == VMType.ADDRESS) {
				return new JvmCodeSnippet(snippet, VMType.STRING,
						"new CobolString("+snippet+",$CHARSET$)", snippet.getMagnitude());
			} else if(remoteType == VMTypeEx.BYTE_ARRAY) {
				return new JvmCodeSnippet(snippet, VMType.STRING,
						"new String("+snippet+",$CHARSET$)", snippet.getMagnitude());
			}
			throw Errors.e_type_clash(snippet, localType);
		}

		// In case of arrays evaluate if remote and local has same component type
		if(remoteType.isArray() && localType.isArray()) {
			if(remoteType == localType)  {
				// Arrays with same component type, no cast is necessary
				return snippet;
			}
			throw Errors.e_type_clash(snippet, localType);
		} if(remoteType.isArray() || localType.isArray()) {
			throw Errors.e_type_clash(snippet, localType);
		}

		// Same type cannot be casted, it already is casted
		if(remoteType == localType)
			return snippet;

		if(remoteType == VMType.VOID || localType == VMType.VOID) {
			throw Errors.e_type_clash(snippet, localType);
		} else if(remoteType.isPrimitive() && localType.isPrimitive()) {
			// Primitive casts never involve booleans.
			if(remoteType == VMType.BOOLEAN || localType == VMType.BOOLEAN) {
				throw Errors.e_type_clash(snippet, localType);
			} else {

				// Fixed point values cast to floating point are divided by their scale
				if ((localType == VMType.FLOAT32 || localType == VMType.FLOAT64)) {
					final Magnitude magnitude = snippet.getMagnitude();
					// A fixed-point value becomes floating by dividing by 10^scale: scale 2 to
					// FLOAT64 emits a division by 100.0D.
					if (magnitude.isFixedPoint()) {
						return new JvmCodeSnippet(snippet, localType,
								Templates.T_SIMPLE_DIV.format(
								snippet,
								"10000000000000000000000000000000000000000".substring(0, magnitude.getScale() + 1) +
										(localType == VMType.FLOAT64 ? ".0D" : ".0F")));
					}
				}

				// Other primitive conversions are a plain Java cast and keep the magnitude.
				return new JvmCodeSnippet(snippet, localType,
						Templates.T_CAST.format(localType.getClassName(), snippet),
						snippet.getMagnitude());
			}
		} else if(localType == VMType.INT128) {
			// Short, int and long values become INT128 through the template with exponent -scale,
			// keeping their magnitude.
			if(remoteType.is(VMType.INT16, VMType.INT32, VMType.INT64))
				return new JvmCodeSnippet(snippet, VMType.INT128,
						Templates.T_CBD_FROM_BINARY.format(snippet, -snippet.getMagnitude().getScale()),
						snippet.getMagnitude());

			// Address content converted to a big decimal
			if(remoteType == VMType.ADDRESS)
				return new JvmCodeSnippet(snippet, VMType.INT128,
						Templates.T_CBD_ARR.format(snippet, 0), VMType.INT128.getDefaultMagnitude());
		}

		// Narrowing from INT128 takes the target type's default digits and scale as the result
		// magnitude, and reads the value with them (digits, exponent -scale, signed).
		if(remoteType == VMType.INT128 && localType.is(VMType.INT16, VMType.INT32, VMType.INT64)) {
			final Magnitude magnitude = localType.getDefaultMagnitude();
			return new JvmCodeSnippet(snippet, localType,
					localType==VMType.INT64 ? Templates.T_CBD_TO_LONG.format(snippet, magnitude.getDigits(), -magnitude.getScale(), magnitude.isSigned())
							: Templates.T_CBD_TO_INT. format(snippet, magnitude.getDigits(), -magnitude.getScale(), magnitude.isSigned()),
					magnitude);
		}

		// Reference conversions that the type allows get a cast with the target's default
		// magnitude.
		if(localType.isAssignableFrom(remoteType)) {
			return new JvmCodeSnippet(snippet, localType,
					Templates.T_CAST.format(localType.getClassName(), snippet), localType.getDefaultMagnitude());
		}

		throw Errors.e_type_clash(snippet, localType);
	}

	public static void IF(final JvmCode output) {
		final JvmCodeSnippet code = output.pop();
		// Pops the condition and opens a block; a non-BOOLEAN condition throws.
		if(code.getVmType() == VMType.BOOLEAN) {
			INJECT(output, "if(" + code + "){");
		} else {
			throw Errors.e_type_clash(code, VMType.BOOLEAN);
		}

	}

	public static void ELSE(final JvmCode output) {
		INJECT(output, "}else{");
	}

	public static void ELIF(final JvmCode output) {
		// Closes the previous branch and opens a conditional one in the same statement.
		final JvmCodeSnippet code = output.pop();
		if(code.getVmType() == VMType.BOOLEAN) {
			INJECT(output, "}else if(" + code + "){");
		} else {
			throw Errors.e_type_clash(code, VMType.BOOLEAN);
		}
	}

	public static void FI(final JvmCode output) {
		INJECT(output, "}");
	}

	public static void IF_CASE(final JvmCode output) {
		// Pops the selector without a type check and opens a switch block.
		INJECT(output, "switch(" + output.pop() + "){");
	}

	public static void CASE(final JvmCode output) {
		// Pops the case value.
		INJECT(output, "case " + output.pop() + ":");
	}

	public static void DEFAULT(final JvmCode output) {
		INJECT(output, "default:");
	}

	public static void DO_WHILE(final JvmCode output) {
		final JvmCodeSnippet code = output.pop();
		// Pops the condition and opens a while block that DONE closes.
		if(code.getVmType() == VMType.BOOLEAN) {
			INJECT(output, "while(" + code + "){");
		} else {
			throw Errors.e_type_clash(code, VMType.BOOLEAN);
		}
	}

	public static void DONE(final JvmCode output) {
		INJECT(output, "}");
	}

	public static void DO(final JvmCode output) {
		// Opens a do block that DONE_WHILE closes.
		INJECT(output, "do {");
	}

	public static void DONE_WHILE(final JvmCode output) {
		final JvmCodeSnippet code = output.pop();
		// Pops the loop condition and closes the do block.
		if(code.getVmType() == VMType.BOOLEAN) {
			INJECT(output, "} while(" + code + ");");
		} else {
			throw Errors.e_type_clash(code, VMType.BOOLEAN);
		}
	}

	public static Label DECLARE_LABEL(final JvmCode output) {
		return DECLARE_LABEL(output, new Label(output.nextFreeIdentifier()));
	}

	// Emits a label followed by while(true){. A break to the label inside the loop lands just
	// after the brace that PLACE_LABEL emits, so the loop acts as a forward-jump target.
	public static Label DECLARE_LABEL(final JvmCode output, final Label label) {
		LABEL_LOOP(output, label);
		LOAD_CONST(output, true);
		DO_WHILE(output);
		return label;
	}

	public static void JUMP_TO_LABEL(final JvmCode output, final Label label) {
		INJECT(output, "break " + label + ";");
	}

	public static void PLACE_LABEL(final JvmCode output, final Label label) {
		// The break before the closing brace makes the loop body run once unless a continue to the
		// label restarts it.
		JUMP_TO_LABEL(output, label);
		DONE(output);
	}

	public static void LABEL_LOOP(final JvmCode output, final Label identifier) {
		INJECT(output, VMType.VOID, identifier + ":");
	}

	public static void BREAK_LABEL(final JvmCode output, final Label label) {
		// Emits the same text as JUMP_TO_LABEL.
		INJECT(output, "break " + label + ";");
	}

	public static void CONTINUE_LABEL(final JvmCode output, final Label label) {
		// Restarts the labeled loop from its top.
		INJECT(output, "continue " + label + ";");
	}

	public static void BREAK(final JvmCode output) {
		INJECT(output, "break;");
	}

	public static void RET_TFO(final JvmCode output) {
		// JMP_RET_PROC tests for this -2 result.
		INJECT(output, "return -2;");
	}

	public static void RET_PROC(final JvmCode output) {
		INJECT(output, "return -1;");
	}

	public static void JMP_RET_PROC(final JvmCode output, final int index, final int clj) {
		JMP_RET_PROC(output, index, clj, false);
	}

	public static void JMP_RET_PROC(final JvmCode output, final int index, final int clj, final boolean noThroughCheck) {
		// Maps the jump index to its range and checks whether that range has outbound jumps.
		final int rangeIndex = output.getJmps()[index];
		final boolean lncc = output.getRanges()[rangeIndex].getOutboundCount() > 0;
		// When isRetTfo is set and the check is not skipped, the call is wrapped in if(...==-2)
		// return -2, so a -2 result returns from the caller too.
		if(!noThroughCheck && output.isRetTfo()) INJECT(output, "if(");
		// A range with outbound jumps has its call wrapped in $LJ$(...,clj,$CLD$).
		if(lncc) INJECT(output, "$LJ$(");
		// Each piece is pushed as its own VOID snippet. Example: range 3, index 7, clj 0, no
		// outbound jumps and isRetTfo set give the pieces if(, $RANGE$3(7,0,$CLD$), ==-2) return
		// -2 and ;.
		INJECT(output, "$RANGE$"+rangeIndex+"("+index+","+clj+",$CLD$)");
		if(lncc) INJECT(output, ","+clj+",$CLD$)");
		if(!noThroughCheck && output.isRetTfo()) INJECT(output, "==-2) return -2");
		INJECT(output, ";");
	}

	public static void JUMP(final JvmCode output, final int jmp) {
		// In inline mode the target goes in $from$ and control continues the $RANGE$ loop;
		// otherwise the jump number is returned.
		if(output.isInlineMode()) {
			INJECT(output, "$from$=" + jmp + ";");
			INJECT(output, "continue $RANGE$;");
		} else {
			INJECT(output, "return " + jmp + ";");
		}
	}

	public static void LONG_JUMP(final JvmCode output, final int jmp) {
		// Packs the range's long-jump id above bit 16: id 2 and jmp 5 give 131077. A jmp of 65536
		// or more would overlap the id bits.
		JUMP(output, output.getRanges()[output.getJmps()[jmp]].getLongJumpId() << 16 | jmp);
	}

	public static void THROW(final JvmCode output, final String message) {
		// The message is quoted before it is put into the exception template.
		INJECT(output, Templates.T_RUNTIME_EXCEPTION.format(Utils.quoteString(message)));
	}

	public static void INJECT_CAVEMAN_DEBUG_CODE(final JvmCode output, final String debugCode, Object ...args) {
	}

	public static void INJECT_COMMENT(final JvmCode output, final String comment) {
	}

	public static void INJECT_INLINE_COMMENT(final JvmCode output, final String comment) {
	}

	private static final String ZEROS    = "0000000000000000000000000000000000000000";
	private static final String ONEZEROS = "1"+ZEROS;
	private static final String FIVEZEROS = "5"+ZEROS;
	private static final String F = ".0F";
	private static final String D = ".0D";
}
