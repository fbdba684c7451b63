package com.veltera.compiler;

/**
 * <p>Condition class.</p>
 * An object of this class represents an expression made of
 * more SimpleExpression connected by NOT, AND, OR and parentheses.
 * It is the COBOL 'condition'.
 * Condition extends Verb intself to be directly inserted in the
 * verb list.
 * The atomic condition is implemented by the class SimpleCondition.
 * */

public class Condition extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * <p>allItems field.</p>
	 * Since the code of the condition, these items are sufficient to
	 * actuate the condition:
	 * <ol>
	 * <li> The 'NOT' before the condition
	 * <li> The 'AND', 'OR' and parenteses after the condition
	 * </ol>
	 */
	VerbList allItems = new VerbList();
	/**
	 * This field is updated by <code>parseCond()</code>
	 * to save the number of open parentheses to close after the items
	 */

	int openPar;

	/* Left operand and operator of the last simple condition */
	private Expression lastLeft;
	/**
	 * Starting operator used until the first simple condition sets lastOp.
	 */
	int lastOp = 14;
	boolean fullCondition;

	/**
	 * This constructor is used when the first expression was
	 * already recognized and the condition operators should follow.
	 */
	public Condition(Expression left, boolean parentheses, Token k, Block parent,
                         Pcc pcc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
		super(k, parent, pcc, tm, error);

		Token t;
		SimpleCondition sce = new SimpleCondition(left, parentheses, k, parent, pcc, tm, error);
		setLastLeft(sce.left);
		lastOp = sce.op;
		allItems.addItem(sce);
		fullCondition = sce.isFullCondition();
		// After the first simple condition, an AND or OR means more conditions follow, so parsing
		// continues in init.
		if ((t = tm.getToken()).getToknum() == 274 || t.getToknum() == 616) {
			allItems.addItem(new CondElement(t, parent, pc, tm, error));
			init();
		} else {
			tm.ungetToken();
		}
	}

	/**
	 * Main constructor, full sentence of the expression
	 */
	public Condition (Token k, Block parent, Pcc pcc, TokenManager tm,
			Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(k, parent, pcc, tm, error);
		init();
	}

	private void init()
			throws GeneralErrorException, EndOfProgramException {

		Token t;
		// Each pass parses one simple condition and stops when it is not a full condition.
		while ((fullCondition = parseCond())) {
			t = null;
			// Only parentheses opened inside this condition are consumed here; any other ')' is
			// left to the caller.
			while (openPar > 0 && (t = tm.getToken()).getToknum() == ')') {
				allItems.addItem(new CondElement(
						new Token(
								')',
								keyWord.getFLN(),
								keyWord.getOffset(),
								keyWord.getFileName()),
						parent, pc, tm, error));
				openPar --;
			}

			// When no token was read, or the last one read was a consumed ')', a fresh token is
			// needed to look for AND/OR.
			if (t == null || t.getToknum() == ')') {
				t = tm.getToken();
			}
			if (t.getToknum() != 274 && t.getToknum() != 616) {
				tm.ungetToken();
				break;
			} else {
				allItems.addItem(new CondElement(t, parent, pc, tm, error));
			}
		}

		// Every '(' opened in this condition must be closed by the end.
		if (openPar != 0) {
			throw new GeneralErrorException(44, 4, keyWord,
					keyWord.getWord(), error);
		}
	}

	void setLastLeft(Expression left) {
		// A type-1 left operand that is not an object reference is not carried to the next
		// abbreviated condition.
		if (left.getType() == 1 && !left.isObjectReference()) {
			this.lastLeft = null;
		} else {
			this.lastLeft = left;
		}
	}

	public boolean parseCond()
		throws GeneralErrorException, EndOfProgramException {

		CondElement condElement;
		Token t;

		// This local count shadows the field and holds the '(' seen but not yet emitted, since
		// they may belong to the expression.
		int openPar = 0;
		int[] nl = new int[1];

		while (((t = tm.getToken()).getToknum() == '(') ||
				t.getToknum() == 597) {
			if (t.getToknum() != 597) {
			 ++openPar;
			} else {
				Token next = tm.getToken();
				tm.ungetToken();
				// NOT followed by a comparison operator belongs to that operator, so the prefix
				// scan stops here.
				if (SimpleCondition.isBinaryOperator(next)) {
					break;
				}

				// The pending '(' come before the NOT, so they are emitted first and become open
				// parentheses of the condition.
				while (openPar > 0) {
					allItems.addItem(new CondElement(
							new Token(
									'(',
									keyWord.getFLN(),
									keyWord.getOffset(),
									keyWord.getFileName()),
							parent, pc, tm, error));
					openPar --;
					this.openPar ++;
				}

				condElement = new CondElement(t, parent, pc, tm, error);
				allItems.addItem(condElement);
			}
		}
		tm.ungetToken();

		// SimpleCondition reduces the count by the parentheses it used inside its expression; the
		// rest belong to the condition.
		nl[0] = openPar;
		SimpleCondition sce = new SimpleCondition(nl, lastLeft, lastOp,
				keyWord, parent, pc, tm, error);
		VariableName vn = null;
		// A warning is given when only one side of a comparison is a variable-length group.
		if (sce.getLeft() != null && sce.getRight() != null) {
			if (isVarLenGroup(sce.getLeft())) {
				if (!isVarLenGroup(sce.getRight())) {
					vn = sce.getLeft().getAsVar();
				}
			} else if (isVarLenGroup(sce.getRight()) &&
					!isVarLenGroup(sce.getLeft())) {
				vn = sce.getRight().getAsVar();
			}
		}
		if (vn != null) {
			error.print(257, 2, vn.getNameToken(), vn.getName());
		}

		if ((openPar = nl[0]) > 0) {
			while (openPar > 0) {
				allItems.addItem(new CondElement(
						new Token(
								'(',
								keyWord.getFLN(),
								keyWord.getOffset(),
								keyWord.getFileName()),
						parent, pc, tm, error));
				openPar --;
				this.openPar ++;
			}
		}

		// Saved so a following abbreviated condition can reuse the left operand and operator.
		setLastLeft(sce.left);
		lastOp = sce.op;
		allItems.addItem(sce);
		return sce.isFullCondition();
	}

	private boolean isVarLenGroup(Expression expr) {
		VariableName vn = expr.getAsVar();
		return vn != null && vn.isVariableLengthGroup();
	}

	public boolean isFullCondition() {
		return fullCondition;
	}

	public Expression getLeft() {
		for (Object o = allItems.getFirst(); o != null; o = allItems.getNext()) {
			if (o instanceof SimpleCondition) {
				return ((SimpleCondition) o).left;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.compiler.Verb#getCode()
	 */
	public String getCode() {
		StringBuffer ret = new StringBuffer();
		for (Verb se = (Verb)allItems.getFirst(); se != null; se = (Verb)allItems.getNext()) {
			ret.append(se.getCode());
		}
		return ret.toString();
	}

	public void check() throws GeneralErrorException {
		for (Verb se = (Verb)allItems.getFirst(); se != null; se = (Verb)allItems.getNext()) {
			se.check();
		}
	}

	public VerbList getAllItems() {
		return allItems;
	}
}
