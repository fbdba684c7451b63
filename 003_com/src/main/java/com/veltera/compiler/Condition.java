package com.veltera.compiler;

public class Condition extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * <code> allItems </code> contains all the items separated by a set (OR, AND,
	 * ...) included the SimpleConditions.
	 */
	VerbList allItems = new VerbList();
	/**
	 * This flag tells if there are open parenthesis without a close
	 */
	int openPar;
	/**
	 * Here we store the left Expression of the last condition executed by this
	 * method. This is used to generate the full condition:
	 * &lt;subject&gt; [IS | IS NOT | NOT] &lt;object&gt;
	 */
	private Expression lastLeft;
	/**
	 * Here we store the operator of the last SimpleCondition condFact It is used
	 * to get a complete condition like: il1 = il2 or ot3 - if the operator is set
	 * to something different than its initial value it means there is already an
	 * operator set from the previous SimpleCondition to be applied. The initial
	 * value is thus found only when the method is called for the first time
	 */
	int lastOp = 14;
	boolean fullCondition;

	/**
	 * Creates a new <code> Condition </code> instance. This constructor is invoked
	 * when there is a Condition . The first token read was an Expression or part
	 * of. We call here the simple Condition constructor
	 *
	 * @param left
	 *            an <code> Expression </code> that will be the left of the
	 *            SimpleCondition to create
	 * @param val
	 *            if true the Expression entered is part of a BooleanCOndition.
	 *            This is used to treat the case when our DataName is part of an
	 *            object reference and we are in a condition, to prevent the code
	 *            check in <code> Variable </code> of going haywire :-)
	 * @param t
	 *            the first <code> Token </code> of the Condition
	 * @param prnt
	 *            a <code> Block </code> value
	 * @param pc
	 *            a <code> Pcc </code> value
	 * @param tm
	 *            a <code> TokenManager </code> value
	 * @param err
	 *            an <code> Errors </code> value
	 * @exception GeneralErrorException
	 *                if an error occurs
	 * @exception EndOfProgramException
	 *                if an error occurs
	 * @see SimpleCondition
	 * @see TokenManager
	 */
	public Condition(Expression left, boolean val, Token t, Block prnt, Pcc pc, TokenManager tm, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(t, prnt, pc, tm, err);
		SimpleCondition si = new SimpleCondition(left, val, t, prnt, pc, tm, err);
		setLastLeft(si.left);
		lastOp = si.op;
		allItems.addItem(si);
		fullCondition = si.isFullCondition();
		Token set = tm.getToken();
		// After the first SimpleCondition, a following 274 or 618 connector switches to the
		// general loop. Any other token is handed back, so the condition stays a single
		// SimpleCondition.
		if (set.getToknum() == AND || set.getToknum() == OR) {
			allItems.addItem(new CondElement(set, parent, pc, tm, error));
			init();
		} else
			tm.ungetToken();
	}

	/**
	 * Creates a new <code> Condition </code> instance. This constructor is invoked
	 * when there is a Condition . We call here the simple Condition constructor
	 *
	 * @param t
	 *            the first <code> Token </code> of the Condition (OPEN_PAR)
	 * @param prnt
	 *            a <code> Block </code> value
	 * @param pc
	 *            a <code> Pcc </code> value
	 * @param tm
	 *            a <code> TokenManager </code> value
	 * @param err
	 *            an <code> Errors </code> value
	 * @exception GeneralErrorException
	 *                if an error occurs
	 * @exception EndOfProgramException
	 *                if an error occurs
	 * @see SimpleCondition
	 * @see TokenManager
	 */
	public Condition(Token t, Block prnt, Pcc pc, TokenManager tm, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(t, prnt, pc, tm, err);
		init();
	}

	private void init() throws GeneralErrorException, EndOfProgramException {
		// Each pass parses one SimpleCondition, then closes any pending parentheses and accepts
		// one set token (AND/OR). Parsing stops at the first SimpleCondition that is not full or
		// at a token that is not a connector, and that token is pushed back for the caller.
		while (fullCondition = parseCond()) {
			Token set = null;
			// The parentheses closed here are the ones this object opened itself, so closing stops
			// when openPar reaches zero. Any further ')' is left for an enclosing parser.
			while (openPar > 0 && (set = tm.getToken()).getToknum() == 41) {
				allItems.addItem(new CondElement(
						new Token(')', keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()), parent, pc, tm,
						error));
				openPar--;
			}
			// A token is fetched here only when none is pending, or when the loop ended on ')'
			// because openPar reached zero. If the loop ended on a non-')' token, that token is
			// reused as the connector candidate.
			if (set == null || set.getToknum() == 41)
				set = tm.getToken();
			if (set.getToknum() == AND || set.getToknum() == OR) {
				allItems.addItem(new CondElement(set, parent, pc, tm, error));
			} else {
				tm.ungetToken();
				break;
			}
		}
		// Once parsing stops, every '(' counted in openPar must have been matched. Otherwise error
		// 44 is raised at the keyword.
		if (openPar != 0)
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, keyWord, keyWord.getWord(), error);
	}

	void setLastLeft(Expression left) {
		// This should be legal only if left is used, but this cannot be determined
		// here because the variable might be redefined as group later, but only
		// if this is not a subordinate variable.
		if (left.getType() != 1 || left.isObjectReference())
			lastLeft = left;
		else
			lastLeft = null;
	}

	/**
	 * This method reads a Condition . The only Tokens allowed before an Expression
	 * are the open parenthesis. We count them and we put them in the Array r This
	 * method performs all the verifications to ensure the legality of the member of
	 * the Condition . This method is different from the old one: we are now able to
	 * detect full conditions like il1 = 3 or < 7. A Condition is now formed by one
	 * or more SimpleConditions. We add a new member <code> op </code> that will
	 * have the value of the last operator that must be applied to the values of the
	 * current SimpleCondition and the previous one . If <code> op </code> has a
	 * value defined this will be used to get il1 the left member and the
	 * modificator of the SimpleCondition to create
	 *
	 * @return TRUE if we read a full Condition FALSE otherwise
	 * @exception GeneralErrorException
	 *                if an error occurs
	 * @exception EndOfProgramException
	 *                if an error occurs
	 */
	public boolean parseCond() throws GeneralErrorException, EndOfProgramException {
		Token t;
		int i = 0;
		int[] r = new int[1];
		// Leading '(' tokens are only counted. Token 599 flushes the count into real '(' elements,
		// so they come before it. A 599 followed by a binary operator is left unconsumed for
		// SimpleCondition.
		while ((t = tm.getToken()).getToknum() == 40 || t.getToknum() == NOT) {
			if (t.getToknum() != NOT)
				i++;
			else {
				Token next = tm.getToken();
				tm.ungetToken();
				if (SimpleCondition.isBinaryOperator(next)) {
					break;
				}
				for (; i > 0; i--) {
					allItems.addItem(new CondElement(
							new Token('(', keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()), parent, pc, tm,
							error));
					openPar++;
				}
				allItems.addItem(new CondElement(t, parent, pc, tm, error));
			}
		}
		tm.ungetToken();
		// r passes the count of unmatched '(' to SimpleCondition, which may consume some of them
		// as arithmetic grouping. Whatever remains in r[0] belongs to the condition itself.
		r[0] = i;
		SimpleCondition simp = new SimpleCondition(r, lastLeft, lastOp, keyWord, parent, pc, tm, error);
		VariableName v2Check = null;
		// Error 257 is reported only when exactly one side is a variable-length group. Both sides
		// being groups, or neither, gives no message.
		if (simp.getLeft() != null && simp.getRight() != null) {
			if (isVarLenGroup(simp.getLeft())) {
				if (!isVarLenGroup(simp.getRight()))
					v2Check = simp.getLeft().getAsVar();
			} else if (isVarLenGroup(simp.getRight()) && !isVarLenGroup(simp.getLeft()))
				v2Check = simp.getRight().getAsVar();
		}
		if (v2Check != null) {
			error.print(W_DYN_ITEMS_IGNORED, S_WARNING, v2Check.getNameToken(), v2Check.getName());
		}
		// Don't forget to retain the maybe unterminated parenthesis from the
		// SimpleCondition.
		if ((i = r[0]) > 0) {
			for (; i > 0; i--) {
				allItems.addItem(new CondElement(
						new Token('(', keyWord.getFLN(), keyWord.getOffset(), keyWord.getFileName()), parent, pc, tm,
						error));
				openPar++;
			}
		}
		// The left side and operator are kept so that the next SimpleCondition can be abbreviated,
		// as in "A = 1 OR 2".
		setLastLeft(simp.left);
		lastOp = simp.op;
		allItems.addItem(simp);
		return simp.isFullCondition();
	}

	private boolean isVarLenGroup(Expression expr) {
		VariableName vn = expr.getAsVar();
		if (vn != null) {
			return vn.isVariableLengthGroup();
		}
		return false;
	}

	public boolean isFullCondition() {
		return fullCondition;
	}

	public Expression getLeft() {
		for (Verb v = allItems.getFirst(); v != null; v = allItems.getNext()) {
			if (v instanceof SimpleCondition) {
				return ((SimpleCondition) v).left;
			}
		}
		return null;
	}

	public String getCode() {
		StringBuffer code = new StringBuffer();
		Verb temp;
		for (temp = allItems.getFirst(); temp != null; temp = allItems.getNext()) {
			code.append(temp.getCode());
		}
		return code.toString();
	}

	/***************************************************************************
	 * <br>
	 * Type: void <br>
	 * Name: check <br>
	 * Description: This verifies the correctness of a Condition
	 **************************************************************************/
	public void check() throws GeneralErrorException {
		Verb temp;
		for (temp = allItems.getFirst(); temp != null; temp = allItems.getNext())
			temp.check();// throws GeneralErrorException
	}

	/**
	 * Returns the allItems.
	 * 
	 * @return VerbList Get allItems
	 */
	public VerbList getAllItems() {
		return allItems;
	}

}
