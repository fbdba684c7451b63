package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.Display;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Encodes SYSOUT operations in bytecode, in order to display items and literals.
 */
public class ConsoleWriteEmitter extends AbstractStatementEmitter {

	private static final String NEW_LINE = "Console.newLine();";
	private static final StringFormat WRITE_TEMPLATE = new StringFormat(
			"Console.write({?});");
	private static final StringFormat NF_TEMPLATE = new StringFormat(
			"NumberFormatter.format({?},{?},{?},{?})");

	/**
	 * Emits inline code primitives that encode Display type commands.
	 * 
	 * @param code
	 *            a JvmCode object that describes the bytecode operations.
	 * @param stmt
	 *            a Display instance, presented as IStatement.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Display display = (Display) stmt;
		for (AbstractOperand obj : display.getArgs()) {
			// Literals are loaded as they are, while data items either go through the number
			// formatter when they have a magnitude or are loaded by address, then cast to String
			// for Console.write.
			if (obj instanceof AbstractLiteral) // literal
				LOAD_LIT(code, (AbstractLiteral) obj);
			else { // operand
				if (obj.getMagnitude() != null) { // numeric
					loadAndFormat(code, obj);
				} else {
					LOAD_ADDR(code, obj);
				}
				CAST(code, VMType.STRING);
			}
			INJECT(code, WRITE_TEMPLATE);
		}
		// With DISPLAY that follows, no newline is written, so the next output continues on the
		// same line.
		if (!display.isDisplayFollows())
			INJECT(code, NEW_LINE);
	}

	/**
	 * Loads and formats on stack some run-time data.
	 * 
	 * @param code
	 *            a JvmCode object.
	 * @param obj
	 *            an operand object.
	 */
	private static void loadAndFormat(JvmCode code, AbstractOperand obj) {
		Magnitude m = obj.getMagnitude();
		int mask = 0;
		int digits = m.getDigits();
		int scale = m.getScale();
		// The case order relies on fall-through: the EBCDIC variants add 0x8000 and then fall into
		// their sign case. Trailing signs set 0x01 and leading signs (also the default) set 0x02,
		// and each signed form adds one digit for the sign. Unsigned forms leave digits unchanged.
		switch (obj.getBuiltIn()) {
		case TRAILING_EBCDIC:
		case TRAILING_EBCDIC_ASCII:
		case TRAILING_SEP_EBCDIC:
			mask |= 0x8000;
		case TRAILING:
		case TRAILING_EBCDIC_SIGN:
		case TRAILING_EBCDIC_SIGN_A:
		case TRAILING_SEP:
			mask |= 0x01;
			digits++;
			break;
		case LEADING_EBCDIC:
		case LEADING_EBCDIC_ASCII:
		case LEADING_SEP_EBCDIC:
			mask |= 0x8000;
		default:
			mask |= 0x02;
			digits++;
			break;
		case UNSIGNED_EBCDIC:
			mask |= 0x8000;
		case UNSIGNED:
			break;
		}
		// Operand, digits, scale and mask are pushed in the order of the four
		// NumberFormatter.format placeholders, so reordering them would change the call's
		// arguments.
		LOAD(code, obj);
		LOAD_CONST(code, digits);
		LOAD_CONST(code, scale);
		LOAD_CONST(code, mask);
		INJECT(code, BYTE_ARRAY, NF_TEMPLATE);
	}
}
