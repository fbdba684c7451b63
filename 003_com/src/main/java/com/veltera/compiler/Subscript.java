package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISubscript;

/**
 * One subscript of a table reference, or one bound of a reference modification: an expression,
 * a literal index or ALL.
 */
public class Subscript implements CobolToken, ErrorsNumbers, ISubscript {
	private Expression expression;
	private String index;
	private boolean all;

	private Subscript(Expression expression, String index, boolean all) {
		this.expression = expression;
		this.index = index;
		this.all = all;
	}

	/**
	 * A literal subscript, e.g. get("1").
	 */
	public static Subscript get(String index) {
		return new Subscript(null, index, false);
	}

	/**
	 * Reads one subscript expression; null when none follows, e.g. at ')' (a reference modification without a length).
	 */
	public static Subscript get(TokenManager tm, Errors err, Pcc pc)
		throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		// ALL is allowed only through getWithAll; here it is an error.
		if (tk.getToknum() == ALL)
			throw new UnexpectedTokenException(tk, err);
		// The token is pushed back before the checks, so a null return leaves it for the caller.
		tm.ungetToken();
		if (tk.getToknum() == 41)
			return null;
		Expression expression = new Expression(new int[] {0}, tk, null, pc, tm, err);
		// An empty expression also means no subscript.
		return expression.isVoid() ? null : new Subscript(expression, null, false);
	}

	/**
	 * Like get, but ALL is accepted; null when no subscript follows.
	 */
	public static Subscript getWithAll(TokenManager tm, Errors err, Pcc pc)
		throws GeneralErrorException, EndOfProgramException {
		// ALL is consumed here. Any other token is pushed back for the caller or the expression.
		Token tk = tm.getToken(false);
		if (tk.getToknum() == ALL)
			return new Subscript(null, null, true);
		tm.ungetToken();
		// Here a period, as well as the closing token, ends a list that has no subscript.
		if (tk.getToknum() == 41 || tk.getToknum() == DOT)
			return null;
		Expression expression = new Expression(new int[] {0}, tk, null, pc, tm, err);
		return expression.isVoid() ? null : new Subscript(expression, null, false);
	}

	public boolean isAll() {
		return all;
	}

	/**
	 * True for a subscript that is a plain integer.
	 */
	public boolean isLiteral() {
		// A literal index from get(String) counts as an integer without its text being looked at.
		if (index != null)
			return true;
		if (expression == null)
			return false;
		Token tk = expression.getAsToken();
		return tk != null && tk.getToknum() == INT_LITERAL;
	}

	public Expression getExpression() {
		return expression;
	}

	/**
	 * The literal index given to get(String); null otherwise.
	 */
	public String getIndex() {
		return index;
	}

	/**
	 * Checks the subscript: it must be numeric.
	 */
	public void check(Token name, Errors err, Pcc pc) throws GeneralErrorException {
		// Literal and ALL subscripts need no check.
		if (expression == null)
			return;
		// names read without a program (pc null) are resolved now
		VariableNameList vars = expression.getAllVars();
		if (vars != null && pc != null)
			for (int i = 0; i < vars.getItemNum(); i++)
				if (vars.getAt(i).getVarDecl() == null)
					vars.getAt(i).check(pc);
		expression.check();
		// Either a numeric COBOL expression or a Java integer expression is accepted.
		if (!expression.isNumeric() && !expression.isPrimitiveInteger())
			throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, S_S_ERROR, name, expression.toString(), err);
	}

	/**
	 * Java int expression of the subscript.
	 */
	public String getCode() {
		// ALL is coded as 0. getCodeWithAll relies on this to mark the positions that take every
		// occurrence.
		if (all)
			return "0";
		if (index != null)
			return index;
		Token tk = expression.getAsToken();
		// An integer literal is written as its own text, with no cast.
		if (tk != null && tk.getToknum() == INT_LITERAL)
			return tk.getWord();
		if (expression.isPrimitiveInteger())
			return "(int)(" + expression.getCode() + ")";
		// Any other value is taken as a long and cast to int.
		return "(int)" + expression.getCode() + ".longValue()";
	}

	/**
	 * Source form, for messages and the IDE.
	 */
	public String toString() {
		if (all)
			return "ALL";
		if (index != null)
			return index;
		return expression.toString();
	}
}
