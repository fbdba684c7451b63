/*
 * Parses an EXHIBIT statement into a list of arguments and generates a display call on the GUI
 * environment for them. The constructor accepts NAMED and CHANGED in either order, only NAMED
 * having an effect, then collects variables and literals until some other token. getCode builds
 * either one space-joined string or, under -cnlz, two parallel CobolVar arrays, and check
 * validates each variable argument.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

/**
 * EXHIBIT statement.
 * Displays the content of the arguments, each variable preceded
 * by its name when the NAMED option has been used.
 */
public class Exhibit extends Verb
	implements CobolToken, ErrorsNumbers {

// data member
private Vector		args		= new Vector();
/**
 * Set by NAMED; getCode then puts the variable's name and '=' before each variable.
 */
private boolean		named;

public Exhibit(Token kWord, Block parent, Pcc pc, TokenManager tm, Errors err)
		throws GeneralErrorException, EndOfProgramException {
	super(kWord, parent, pc, tm, err);
	// PARSE
	allowAllLitGen = false;
	Token tt = tm.getToken();
	// "named" could be omitted
	if (tt.getToknum() == USERNAME && tt.getWord().equals("NAMED")) {
		named = true;
		tt = tm.getToken();
		// "changed" could be omitted
		if (tt.getToknum() == USERNAME && tt.getWord().equals("CHANGED")) {
			tt = tm.getToken();
		}
	} else if (tt.getToknum() == USERNAME && tt.getWord().equals("CHANGED")) {
		tt = tm.getToken();
		// "named" could be omitted
		if (tt.getToknum() == USERNAME && tt.getWord().equals("NAMED")) {
			named = true;
			tt = tm.getToken();
		}
	}
	while (tt.getToknum() == USERNAME ||
		   tt.getToknum() == STR_LITERAL ||
		   tt.getToknum() == INT_LITERAL ||
		   tt.getToknum() == FLT_LITERAL) {
		if (tt.getToknum() == USERNAME) {
			tm.ungetToken();
			// After the unget the variable is read from its first token; a variable of type void
			// is rejected.
			VariableName var = VariableName.getAny(tm, err, parent, pc);
			MyClass clazz;
			if ((clazz = var.getType()) != null && clazz.getName().equals("void")) {
				throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, S_S_ERROR, 
					keyWord, var.getName(), err);
			}
			args.addElement(var);
		} else {
			args.addElement(tt);
		}
		tt = tm.getToken();
	}
	// The first token that is neither a name nor a literal ends the list and is pushed back.
	tm.ungetToken();
}
public String getCode() {
	boolean outDelim = (pc.getOption("-cnlz") != null);

	StringBuffer code = new StringBuffer();
	code.append(parent.getIndent());

	getCodeDebug(code);
	code.append("ScrFactory.getGUIEnviroment().display (");
	String[] outdd = pc.getOutddProperty();
	code.append(outdd[0]).append(',');
	code.append(outdd[1]).append(',');
	code.append(outdd[2]).append(',');

	// Without -cnlz, or with no arguments, one string is built: the leading "" forces string
	// concatenation and arguments are joined by a space, so NAMED A 5 gives ""+"A="+A's code+"
	// "+5's literal.
	if ( args.isEmpty() || !outDelim ) {
		if (args.size() == 0) {
			code.append("\"\");"+eol);
		} else {
			code.append("\"\"+");
			for (int i = 0; i < args.size(); i++) {
				Object arg = args.elementAt(i);
				if (i > 0) code.append("+\" \"+");
				if (arg instanceof Token) {
					code.append(getCodeLiteral((Token)arg));
				} else {
					VariableName var = (VariableName)arg;
					if (named) {
						code.append("\"" + var.getName() + "=\"+");
					}
					code.append(var.getCode());
				}
			}
			code.append(");"+eol);
		}
	} else {
		code.append("true,new CobolVar[] {");
		for (int i = 0; i < args.size(); i++) {
			Object arg = args.elementAt(i);
			if (i > 0) code.append(",Factory.getStrLiteral(\" \"),");
			if (arg instanceof Token) {
				code.append(getCodeLiteral((Token)arg));
			} else {
				VariableName var = (VariableName)arg;
				if (named) {
					code.append("Factory.getStrLiteral(\"" + var.getName() + "=\"),");
				}
				// Object references and primitives are wrapped as string literals so they fit the
				// CobolVar array.
				if (var.isObjectReference() ||
					var.isPrimitive()) {
					code.append("Factory.getStrLiteral(\"\" + ");
					code.append(var.getCode());
					code.append(")");
				} else {
					code.append(var.getCode());
				}
			}
		}
		// The second array matches the first entry for entry, each space separator and name
		// literal pairing with null. Example: NAMED X Y gives X=, X, space, Y=, Y against null,
		// picX, null, null, picY.
		code.append("}, new CobolVar[] {");
		for (int i = 0; i < args.size(); i++) {
			Object arg = args.elementAt(i);
			if (i > 0) code.append(",null,");
			if (named && arg instanceof VariableName) {
				code.append("null,");
			}
			VariableName var;
			VariableDeclaration vd;
			// Only numeric variables that are neither primitive nor edited get a picture; literals
			// and other variables get null.
			if (arg instanceof VariableName &&
				(vd = (var = (VariableName)arg).getVarDecl()).isNumeric() &&
				!vd.isPrimitive() &&
				!vd.isEdited()) {
				getPictureVar(vd, code);
			} else {
				code.append("null");
			}
		}
		code.append("});");
		code.append(eol);
	}
	getCodeDebugEnd(code);
	return code.toString();
}
/**
 * Builds a numeric edited field of maxDigits digits; 5 digits gives a 5-byte buffer, offset 0,
 * length 5 and picture "9(5)". The -xms option makes Factory.getNotOptmzdMem supply the buffer.
 */
private void getPictureVar(VariableDeclaration vd, StringBuffer buff) {
	int maxDigits = vd.getMaxDigits();
	buff.append("Factory.getVarNumEdit(");
	if (pc.getOption("-xms") != null) {
		buff.append("Factory.getNotOptmzdMem(").append(maxDigits).append(")");
	} else {
		buff.append("new byte[").append(maxDigits).append("]");
	}
	buff.append(", 0, ").append(maxDigits).append(", ");
	buff.append("false, null, null, null, ");
	buff.append("\"FILLER\", ");
	buff.append(tm.getDecimalPointIsComma()).append(", \"9(").append(maxDigits);
	buff.append(")\")");
}
/**
 * Literal tokens are skipped; only variable arguments are checked.
 */
public void check() throws GeneralErrorException 
{
	for (Enumeration _enum = args.elements(); _enum.hasMoreElements(); ) {
		Object arg = _enum.nextElement();
		if (arg instanceof VariableName) {
			((VariableName)arg).check();
		}
	}
}
}
