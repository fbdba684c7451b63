/*
 * Parses one condition (a relation, a sign, class or alphabetic test, a HANDLE comparison or a
 * LIKE match) from the token stream and translates it into a Java boolean expression string. A
 * constructor takes or parses the left operand, then init reads the optional IS and NOT, maps the
 * operator tokens to an OP_ code and, for binary operators, parses the right operand into the
 * shared parenthesis counter. check reconciles the operand types and may change them before
 * getCode reads them. getCode then chooses among boolean passthrough, object equality, an optional
 * byte-level display comparison, direct memory comparison and compareTo. Negation travels as the
 * OP_NOT bit ORed into op.
 */
package com.veltera.compiler;

public class SimpleCondition extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Values 1 to 6 are the relational comparisons, which are the only codes that compare,
	 * compareStd and uDisplayGetCode accept.
	 */
	public final static int OP_EQ = 1;
	public final static int OP_NE = 2;
	public final static int OP_GE = 3;
	public final static int OP_LE = 4;
	public final static int OP_GT = 5;
	public final static int OP_LT = 6;
	public final static int OP_C_POSITIVE = 7;
	public final static int OP_C_NEGATIVE = 8;
	public final static int OP_C_ZERO = 9;
	public final static int OP_C_NUMERIC = 10;
	public final static int OP_C_ALPHABETIC = 11;
	public final static int OP_C_ALPHABETIC_UPPER = 12;
	public final static int OP_C_ALPHABETIC_LOWER = 13;
	public final static int OP_C_UNSET = 14;
	public final static int OP_C_CLASS = 15;
	public final static int OP_LIKE = 16;
	public final static int OP_HANDLE = 17;
	/**
	 * OP_NOT is a bit flag above every other code, so op & ~OP_NOT recovers the base operator; for
	 * example, OP_GT | OP_NOT is 5 | 128 = 133.
	 */
	public final static int OP_NOT = 128;

	Expression left;
	Expression right;
	/**
	 * Operator code, with OP_NOT ORed in when negated; OP_C_UNSET when no operator followed left.
	 */
	int op;
	/**
	 * True for tests with no right operand; init then skips parsing right, and isFullCondition
	 * accepts a null right.
	 */
	private boolean isUnaryOp;
	/**
	 * Set only when a USERNAME or non-zero integer token names a special-names class; getCode asks
	 * it for the OP_C_CLASS code.
	 */
	private SpecialNamesClass snc;
	/**
	 * Flags read right after LIKE; checked against the pattern in check() and emitted as the last
	 * isLike argument.
	 */
	private LikeFlags like;

	// left has already been parsed by the caller
	public SimpleCondition(Expression left, boolean not, Token anchor,
			Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(anchor, parent, pc, tm, error);
		this.left = left;
		// A fresh counter and no fallback operand: if left has type 0, init throws; with no
		// operator, op stays OP_C_UNSET (or becomes OP_EQ when NOT was seen).
		init(new int[] { 0 }, null, OP_C_UNSET, not);
	}

	// left is parsed here; left2/op2 are used when it turns out to be void
	public SimpleCondition(int[] parethesis, Expression left2, int op2,
			Token anchor, Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(anchor, parent, pc, tm, error);
		// The parenthesis counter array is shared with the caller, so parentheses consumed while
		// parsing left are visible to the caller after return.
		left = new Expression(parethesis, keyWord, parent, pc, tm, error, true,
				true);
		init(parethesis, left2, op2, false);
	}

	/**
	 * Reports whether the token opens a two-operand relation; HANDLE and LIKE count, while sign,
	 * class and alphabetic tests do not.
	 */
	static boolean isBinaryOperator(Token token) {
		switch (token.getToknum()) {
		case '<':
		case '=':
		case '>':
		case EQUAL:
		case EQUALS:
		case EXCEEDS:
		case GREATER:
		case HANDLE:
		case LESS:
		case LIKE:
		case UNEQUAL:
			return true;
		}
		return false;
	}

	/**
	 * Reads the operator after left, checks that left suits it and parses right when the operator
	 * needs one. The token order accepted is optional IS, optional NOT, the operator words, then
	 * optional THAN, OR EQUAL and TO. left2 and op2 let an expression with no operator of its own
	 * reuse a previous subject and operator.
	 */
	private void init(int[] parethesis, Expression left2, int op2,
			boolean notCV88) throws GeneralErrorException,
			EndOfProgramException {
		// a boolean constant is a complete condition
		if (left.getType() == 1
				&& !left.isObjectReference())
			return;
		// A type-0 left is replaced by left2; without both a fallback operand and a fallback
		// operator, the current token is reported as unexpected.
		if (left.getType() == 0) {
			if (left2 == null || op2 == 0)
				throw new UnexpectedTokenException(tm.getToken(), error);
			left = left2;
		}

		// IS is optional noise; NOT only sets notCV88, which is applied to op at the very end.
		Token tk = tm.getToken();
		if (tk.getToknum() == IS)
			tk = tm.getToken();
		// negated condition
		if (tk.getToknum() == NOT) {
			notCV88 = true;
			tk = tm.getToken();
		}
		switch (tk.getToknum()) {
		case '<':
		case '>':
		case EXCEEDS:
		case GREATER:
		case LESS:
			// "<" directly followed by ">" means not equal
			if (tk.getToknum() == '<') {
				if (tm.getToken().getToknum() == '>') {
					op = OP_NE;
					break;
				}
				tm.ungetToken();
			}
			// Any token other than LESS or '<' here is a greater-than form (>, EXCEEDS, GREATER).
			if (tk.getToknum() != LESS && tk.getToknum() != '<')
				op = OP_GT;
			else
				op = OP_LT;
			tk = tm.getToken();
			if (tk.getToknum() == THAN)
				tk = tm.getToken();
			// Without OR or '=', the comparison stays strict and the token is pushed back so the
			// right operand starts with it.
			if (tk.getToknum() != OR && tk.getToknum() != '=') {
				tm.ungetToken();
				break;
			}
			if (tk.getToknum() == OR)
				tk = tm.getToken();
			// After OR, only EQUAL or '=' completes "or equal"; any other token leaves op strict.
			if (tk.getToknum() != EQUAL && tk.getToknum() != '=')
				break;
			// "or equal" turns a strict comparison into a non-strict one
			switch (op) {
			case OP_GE:
				op = OP_GT;
				break;
			case OP_LE:
				op = OP_LT;
				break;
			case OP_GT:
				op = OP_GE;
				break;
			case OP_LT:
				op = OP_LE;
				break;
			}
			// An optional TO after "or equal" is consumed; anything else is pushed back.
			tk = tm.getToken();
			if (tk.getToknum() != TO)
				tm.ungetToken();
			break;
		case '=':
		case EQUAL:
		case EQUALS:
			op = OP_EQ;
			tk = tm.getToken();
			if (tk.getToknum() != TO)
				tm.ungetToken();
			break;
		case ALPHABETIC:
			// The alphabetic tests need a single non-numeric variable with no operator, because
			// getCode calls the test method on left.firstVar.
			if (!left.isNumeric() && left.firstVar != null && !left.hasOperator) {
				op = OP_C_ALPHABETIC;
				isUnaryOp = true;
			} else
				throw new IllegalConditionException(tk, error);
			break;
		case ALPHABETIC_LOWER:
			if (!left.isNumeric() && left.firstVar != null && !left.hasOperator) {
				op = OP_C_ALPHABETIC_LOWER;
				isUnaryOp = true;
			} else
				throw new IllegalConditionException(tk, error);
			break;
		case ALPHABETIC_UPPER:
			if (!left.isNumeric() && left.firstVar != null && !left.hasOperator) {
				op = OP_C_ALPHABETIC_UPPER;
				isUnaryOp = true;
			} else
				throw new IllegalConditionException(tk, error);
			break;
		case HANDLE:
			// HANDLE requires left to be a variable declared as a handle; isUnaryOp stays false,
			// so the second handle is parsed as right.
			if (left.getAsVar() != null && left.getAsVar().getVarDecl().isHandle()) {
				tk = tm.getToken();
				if (tk.getToknum() != OF) tm.ungetToken();
				op = OP_HANDLE;
			} else throw new IllegalConditionException(tk, error);
			break;
		case LIKE:
			if (left.isNumeric() || left.hasOperator)
				throw new IllegalConditionException(tk, error);
			// The flags are parsed before the right operand, and isUnaryOp is false, so the
			// pattern is parsed as right below.
			like = new LikeFlags(tm, error, pc);
			op = OP_LIKE;
			isUnaryOp = false;
			break;
		case NEGATIVE:
			op = OP_C_NEGATIVE;
			// POSITIVE, NEGATIVE and ZERO need a numeric left; NUMERIC only needs a plain
			// variable.
			if (!left.isNumeric())
				throw new IllegalConditionException(tk, error);
			isUnaryOp = true;
			break;
		case NUMERIC:
			op = OP_C_NUMERIC;
			if (left.firstVar == null || left.hasOperator)
				throw new IllegalConditionException(tk, error);
			isUnaryOp = true;
			break;
		case POSITIVE:
			op = OP_C_POSITIVE;
			if (!left.isNumeric())
				throw new IllegalConditionException(tk, error);
			isUnaryOp = true;
			break;
		case UNEQUAL:
			op = OP_NE;
			tk = tm.getToken();
			if (tk.getToknum() != TO)
				tm.ungetToken();
			break;
		case ZERO:
			op = OP_C_ZERO;
			if (!left.isNumeric())
				throw new IllegalConditionException(tk, error);
			isUnaryOp = true;
			break;
		case INT_LITERAL:
			// An integer literal that is a figurative zero acts as the ZERO keyword.
			if (tk.isFigurativeZero()) {
				op = OP_C_ZERO;
				if (!left.isNumeric())
					throw new IllegalConditionException(tk, error);
				isUnaryOp = true;
				break;
			}
			// not a figurative zero: it may still name a class
		case USERNAME:
			// A token naming a special-names class makes a class test, which needs a single
			// non-numeric variable with no operator.
			snc = pc.getSpecialNamesClass(tk.getCode());
			if (snc != null) {
				if (left.isNumeric() || left.firstVar == null
						|| left.hasOperator)
					throw new IllegalConditionException(tk, error);
				else {
					op = OP_C_CLASS;
					isUnaryOp = true;
					break;
				}
			}
			// not a class condition: handled as any other token
		default:
			// No operator was recognised: after NOT, EQUAL is assumed with an error message and
			// parsing continues; otherwise op stays OP_C_UNSET. In both cases the token is pushed
			// back.
			if (notCV88) {
				op = OP_EQ;
				error.print(E_MISSING_KEYWORD, S_R_ERROR, tk, "EQUAL assumed");
			} else
				op = OP_C_UNSET;
			tm.ungetToken();
			break;

		}

		// object references only support equality, unless left is the null literal
		Token tk2;
		if (left.getType() == 4 && !left.isJavaString()
				&& op != OP_EQ && op != OP_NE
				&& ((tk2 = left.getAsToken()) == null || !tk2.isNull()))
			throw new IllegalConditionException(tk, error);

		// Leading '(' tokens before right are counted into the shared counter, and the first other
		// token is pushed back so the Expression starts at the operand.
		if (op != OP_C_UNSET && !isUnaryOp) {
			while ((tk = tm.getToken()).getToknum() == '(')
				parethesis[0]++;
			tm.ungetToken();
			right = new Expression(parethesis, keyWord, parent, pc, tm, error,
					true, true);
		} else if (op == OP_C_UNSET && left2 != null && left != left2) {
			right = left;
			left = left2;
			op = op2;
		}

		// The NOT bit is added last so the switches above compare plain codes; for example, NOT
		// GREATER gives 5 | 128 = 133.
		if (notCV88)
			op |= OP_NOT;
	}

	/**
	 * A type-1 left is a complete condition unless it is an object reference that has gained a
	 * right operand.
	 */
	boolean isBoolean() {
		return left.getType() == 1
				&& (!left.isObjectReference() || right == null);
	}

	/**
	 * Complete when boolean, or when an operator is set and either needs no right operand or has
	 * one.
	 */
	boolean isFullCondition() {
		return isBoolean() || op!=OP_C_UNSET && left != null && (isUnaryOp || right != null);
	}

	private String getCodeBoolean() {
		return left.getCode();
	}

	/**
	 * Builds an equality or inequality test for object operands with NOT folded in, so OP_NE |
	 * OP_NOT emits == and OP_EQ | OP_NOT emits !=. Two strings, numeric wrappers against type 3 or
	 * against each other go through ExprUtil.eq, prefixed with '!' for inequality. Other pairs use
	 * Java ==/!= after setObject on both sides when each is a wrapper or null. Any other op code
	 * throws InternalErrorException.
	 */
	private String getCodeObject() {
		StringBuffer sb = new StringBuffer("(");

		boolean eqOp;
		switch (op) {
		case OP_EQ:// ==
		case OP_NE | OP_NOT:// ==
			eqOp = true;
			break;
		case OP_NE:// !=
		case OP_EQ | OP_NOT:// !=
			eqOp = false;
			break;
		default:
			throw new InternalErrorException("op=" + op);
		}
		int leftType = left.getType();
		int rightType = right.getType();

		boolean leftIsString = left.isJavaString() || leftType == 2;
		boolean rightIsString = right.isJavaString() || rightType == 2;

		boolean leftIsJavaNumericWrapper = left.isJavaNumericWrapper();
		boolean rightIsJavaNumericWrapper = right.isJavaNumericWrapper();

		if ((leftIsString && rightIsString)
				|| (leftIsJavaNumericWrapper && rightType == 3)
				|| (leftType == 3 && rightIsJavaNumericWrapper)
				|| leftIsJavaNumericWrapper && rightIsJavaNumericWrapper) {
			if (!eqOp)
				sb.append("!");
			sb.append("ExprUtil.eq(");
			sb.append(left.getCode());
			sb.append(", ");
			sb.append(right.getCode());
			sb.append("))");

		} else {
			if ((left.isPrimitiveWrapper() || left.isNull())
					&& (right.isPrimitiveWrapper() || right.isNull())) {
				left.setObject();
				right.setObject();
			}

			sb.append(left.getCode());
			if (eqOp) {
				sb.append("==");
			} else {
				sb.append("!=");
			}
			sb.append(right.getCode());
			sb.append(")");
		}

		return sb.toString();

	}
	/**
	 * Describes an operand fit for byte comparison: generated name, physical length, numeric flag
	 * and decimals; a null name marks a literal "0" or " " used as a repeated fill byte.
	 */
	static class NameAndLen {
		final String name;
		final int len;
		final boolean isNum;
		final int decimals;
		NameAndLen(String name, int len, boolean isNum, int decimals) {
			this.name = name;
			this.len = len;
			this.isNum = isNum;
			this.decimals = decimals;
		}
		/**
		 * Returns a descriptor only for a variable without sub-values whose declaration is
		 * alphanumeric (isX) or an unsigned display numeric without P positions; otherwise null.
		 * Level-88 names use getCode88 and take their length from the parent declaration.
		 */
		static NameAndLen get(VariableName var) {
			VariableDeclaration vd = var.getVarDecl();
			if (!var.hasSubValue()) {
				String name;
				if (vd.level==88) {
					name = var.getCode88();
					vd = vd.parent;
				} else name = var.getCode();
				int len = vd.getPhisicLen();
				if (vd.isX()) {
					return new NameAndLen(name,len,false,0);
				}
				// Only unsigned display numerics without P positions qualify, so their bytes order like text.
				if (vd.is9Display() && !vd.isSigned() && !vd.isP()) {
					return new NameAndLen(name,len,true,vd.getDecimals());
				}
			}
			return null;
		}
		/**
		 * The literals "0" and " " become fill descriptors with null names; other integer and
		 * string literals carry their literal code and source length with 0 decimals; any other
		 * token gives null.
		 */
		static NameAndLen get(TokenManager tm, Token tk) {
			// numeric literal
			if (tk.getToknum() == INT_LITERAL) {
				if ("0".equals(tk.getCode())) {
					return new NameAndLen(null,0,true,0);
				}
				return new NameAndLen(
						tm.getCodeLiteral(tk),
						tk.getCode().length(),
						true,
						0);
			}
			// alphanumeric literal
			if (tk.getToknum() == STR_LITERAL) {
				if (" ".equals(tk.getCode())) {
					return new NameAndLen(null,0,false,0);
				}
				return new NameAndLen(
						tm.getCodeLiteral(tk),
						tk.getCode().length(),
						false,
						0);
			}
			return null;
		}
	}

	/**
	 * Routes to the variable or the token descriptor, giving null when the expression is neither.
	 */
	private static NameAndLen isUDisplayExpr(TokenManager tm, Expression expr) {
		VariableName var;
		Token tk;
		if ((var = expr.getAsVar()) != null) {
			return NameAndLen.get(var);
		} else if ((tk = expr.getAsToken()) != null) {
			return NameAndLen.get(tm,tk);
		}
		return null;
	}

	/**
	 * Appends a Factory.cmp comparison and returns true when both descriptors exist, at least one
	 * is numeric, and their decimals match or one side is a fill; otherwise returns false without
	 * writing. Two fills compare as a constant sign: 0 for like fills, 1 for numeric against
	 * space, -1 for the reverse, so zero against space with OP_GT yields (1)>0. Two named operands
	 * of unequal length return false.
	 */
	static boolean getUDisplayCond(NameAndLen name1, NameAndLen name2,
			int op, StringBuffer sb, Alphabet alphabet) {
		if (name1!=null && name2!=null &&
				(name1.isNum || name2.isNum) &&
				(name1.decimals==name2.decimals ||
				name1.name==null || name2.name==null)) {
			if (name1.name == null) {
				if (name2.name == null) {
					if (name1.isNum) {
						if (name2.isNum) {
							sb.append("(0");
						} else {
							sb.append("(1");
						}
					} else {
						if (name2.isNum) {
							sb.append("(-1");
						} else {
							sb.append("(0");
						}
					}
					uDisplayGetCode(op,sb);
				} else {
					// A fill on the left passes its encoded byte first, then the right operand's
					// memory, offset and length.
					if (name1.isNum) {
						sb.append("Factory.cmp(" + 
							"(byte) "+Token.getEncByte('0')+",");
					} else {
						sb.append("Factory.cmp(" + 
							"(byte) "+Token.getEncByte(' ')+",");
					}
					sb.append(name2.name);
					sb.append(".getMemory(),");
					sb.append(name2.name);
					sb.append(".getOffset(),");
					sb.append(name2.len);
					if (alphabet!=null) {
						sb.append(',');
						sb.append(alphabet.getDeclUnivoqueName());
					}
					uDisplayGetCode(op,sb);
				}
				return true;
			}
			if (name2.name == null) {
				// A fill on the right is passed after the left offset, before the left length.
				sb.append("Factory.cmp(");
				sb.append(name1.name);
				sb.append(".getMemory(),");
				sb.append(name1.name);
				if (name2.isNum) {
					sb.append(".getOffset()," +
						" (byte) "+Token.getEncByte('0')+",");
				} else {
					sb.append(".getOffset()," +
						" (byte) "+Token.getEncByte(' ')+",");
				}
				sb.append(name1.len);
				if (alphabet!=null) {
					sb.append(',');
					sb.append(alphabet.getDeclUnivoqueName());
				}
				uDisplayGetCode(op,sb);
				return true;
			}
			if (name1.len == name2.len) {
				sb.append("Factory.cmp(");
				sb.append(name1.name);
				sb.append(".getMemory(),");
				sb.append(name1.name);
				sb.append(".getOffset(),");
				sb.append(name2.name);
				sb.append(".getMemory(),");
				sb.append(name2.name);
				sb.append(".getOffset(),");
				sb.append(name2.len);
				if (alphabet!=null) {
					sb.append(',');
					sb.append(alphabet.getDeclUnivoqueName());
				}
				uDisplayGetCode(op,sb);
				return true;
			}
		}
		return false;
	}

	/**
	 * Only operands without arithmetic operators qualify; anything else returns false so the
	 * caller uses another comparison.
	 */
	static boolean isUDisplayCond(Expression expr1, int op, 
			Expression expr2, StringBuffer sb, Alphabet alphabet, 
			TokenManager tm) { 
		if (expr1!=null && expr2!=null &&
				!expr1.hasOperator && !expr2.hasOperator) {
			return getUDisplayCond(
					isUDisplayExpr(tm, expr1),
					isUDisplayExpr(tm, expr2),
					op, sb, alphabet);
		}
		return false;
	}

	private boolean isUDisplayCond(StringBuffer sb, Alphabet alphabet) {
		if (left!=null && right!=null &&
				!left.hasOperator && !right.hasOperator) {
			return getUDisplayCond(
					isUDisplayExpr(tm, left),
					isUDisplayExpr(tm, right),
					op, sb, alphabet);
		}
		return false;
	}
	
	/**
	 * Closes the cmp call or constant with a test against 0, ignoring OP_NOT because getCode wraps
	 * the negation. Non-relational ops throw InternalErrorException, which getCode catches in
	 * order to fall back.
	 */
	private static void uDisplayGetCode(int op, StringBuffer sb) {
		switch (op & ~OP_NOT) {
		case OP_EQ://==
			sb.append(")==0");
			break;
		case OP_NE://!=
			sb.append(")!=0");
			break;
		case OP_GE://>=
			sb.append(")>=0");
			break;
		case OP_LE://<=
			sb.append(")<=0");
			break;
		case OP_GT://>
			sb.append(")>0");
			break;
		case OP_LT://<
			sb.append(")<0");
			break;
		default:
			throw new InternalErrorException("isUDisplayCond op="+op);
		}
	}

	/**
	 * Fallback that appends "comparison result op 0". Numeric wrappers use ExprUtil.cmp; otherwise
	 * compareTo is used, and the collating alphabet is passed only when neither operand is
	 * numeric.
	 */
	private void compareStd(StringBuffer sb, String op, Alphabet alphabet) {
		if (left.isJavaNumericWrapper()||right.isJavaNumericWrapper()) {
			sb.append("ExprUtil.cmp(");
			sb.append(left.getCode());
			sb.append(", ");
			sb.append(right.getCode());
			sb.append(")");
		} else {
			// NULL on the left is compared from the other operand's side, negated, as in the other order
			boolean swap = left.isNull() && !right.isNull();
			// For example, NULL < X becomes -X.compareTo(NULL)<0.
			if (swap) sb.append("-");
			sb.append((swap ? right : left).getCode());
			sb.append(".compareTo(");
			sb.append((swap ? left : right).getCode());
			if (!left.isNumeric() && !right.isNumeric()) {
				if (alphabet!=null) {
					sb.append(","+alphabet.getDeclUnivoqueName());
				}
			}
			sb.append(")");
		}
		sb.append(op);
		sb.append("0");
	}

	/**
	 * A variable may be compared straight from memory only when optionMS is off, it is not isPic1,
	 * its sub-value list is not variable-length and isNotXOptimizable(true) is false.
	 */
	private boolean isXOptimizable(VariableName var) {
		if (pc.optionMS) return false;
		if (var.getVarDecl().isPic1()) return false;
		SubValueList list = var.getSubValueList();
		if (list!=null && list.isVarLen()) return false;
		return !var.isNotXOptimizable(true);
	}

	private boolean isXOptimizable(Token tk) {
		// A null token is a variable, optimizable
		return tk==null || 
			!(tk instanceof ConcatToken || tk.isAll() || tk.isNational() || tk.isResource());
	}

	/**
	 * Emits one relational comparison and always returns true. Two operands that could be native
	 * compare directly with the Java operator; without a collating alphabet, two strings are
	 * compared in memory when each side qualifies; everything else goes through compareStd.
	 */
	private boolean compare(StringBuffer sb, String op, Alphabet alphabet) {
		boolean isEquality = op.equals("==") || op.equals("!=");
		if (left.couldBeNative() && right.couldBeNative()) {
			sb.append(left.getCode(true));
			sb.append(op);
			sb.append(right.getCode(true));
			return true;
		}
		if (alphabet == null && left.isString() && right.isString()) {
			Token leftTk = left.getAsToken();
			Token rightTk = right.getAsToken();
			// concatenated, ALL, national and resource tokens are not optimizable
			if (!isXOptimizable(leftTk) || !isXOptimizable(rightTk)) {
				compareStd(sb,op,alphabet);
				return true;
			}
			VariableName leftVar = left.getAsVar();
			VariableName rightVar = right.getAsVar();
			if ((leftVar!=null && !isXOptimizable(leftVar)) ||
					(rightVar!=null && !isXOptimizable(rightVar))) {
				compareStd(sb,op,alphabet);
				return true;
			}
			// A literal gets -1; getVariableLength may also give -1 for a variable, which the
			// unequal-length path below resolves.
			int leftLen = (leftVar!=null?leftVar.getVariableLength():-1);
			int rightLen = (rightVar!=null?rightVar.getVariableLength():-1);
			String leftName, rightName, leftIndex, rightIndex;
			if (leftVar!=null) {
				StringBuffer idx = new StringBuffer();
				leftName = leftVar.getCode(false, false, false);
				// getCodeOffset appends the variable's offset expression into idx; literals start
				// at offset 0.
				leftVar.getCodeOffset(idx,0);
				leftIndex = idx.toString();
			} else {
				leftName = left.getCode();
				leftIndex = "0";
			}
			if (rightVar!=null) {
				StringBuffer idx = new StringBuffer();
				rightName = rightVar.getCode(false, false, false);
				rightVar.getCodeOffset(idx,0);
				rightIndex = idx.toString();
			} else {
				rightName = right.getCode();
				rightIndex = "0";
			}
			// Equal known lengths need only one length argument, and a single byte needs no call
			// at all.
			if (leftLen == rightLen && leftLen!=-1) {
				if (leftLen==1) {
					// single byte: compare directly, unsigned for ordering
					String p0,p1;
					// With -xms, memory is read through get() instead of array indexing.
					if (pc.getOption("-xms")!=null) {
						p0 = ".get(";
						p1 = ")";
					} else {
						p0 = "[";
						p1 = "]";
					}
					// Ordering masks with &0xff because Java bytes are signed: byte 0xC1 reads as
					// -63 but as 193 once masked. Equality needs no mask.
					if (!isEquality) sb.append("(");
					sb.append(leftName);
					sb.append(".getMemory()");
					sb.append(p0);
					sb.append(leftIndex);
					sb.append(p1);
					if (!isEquality) sb.append("&0xff)");
					sb.append(op);
					if (!isEquality) sb.append("(");
					sb.append(rightName);
					sb.append(".getMemory()");
					sb.append(p0);
					sb.append(rightIndex);
					sb.append(p1);
					if (!isEquality) sb.append("&0xff)");
				} else {
					sb.append("Factory.cmp(");
					sb.append(leftName);
					sb.append(".getMemory(),");
					sb.append(leftIndex);
					sb.append(",");
					sb.append(rightName);
					sb.append(".getMemory(),");
					sb.append(rightIndex);
					sb.append(",");
					sb.append(leftLen);
					sb.append(")");
					sb.append(op);
					sb.append("0");
				}
				return true;
			}
			// With unequal or unknown lengths, each side passes its own length to Factory.cmp.
			sb.append("Factory.cmp(");
			sb.append(leftName);
			sb.append(".getMemory(),");
			sb.append(leftIndex);
			sb.append(",");
			if (leftLen==-1) {
				if (leftVar!=null) {
					// When getSubstringLen returns false, the length is the bytes from the
					// sub-value offset to the end: length 10 and offset 4 give 10+1-4 = 7.
					if (!leftVar.getSubstringLen(sb,0)) {
						SubValueList list = leftVar.getSubValueList();
						sb.append(leftName);
						sb.append(".length()+1-");
						sb.append(list.getOffset());
					}
				} else {
					sb.append(leftName);
					sb.append(".length()");
				}
			} else {
				sb.append(leftLen);
			}
			sb.append(",");
			sb.append(rightName);
			sb.append(".getMemory(),");
			sb.append(rightIndex);
			sb.append(",");
			if (rightLen==-1) {
				if (rightVar!=null) {
					if (!rightVar.getSubstringLen(sb,0)) {
						SubValueList list = rightVar.getSubValueList();
						sb.append(rightName);
						sb.append(".length()+1-");
						sb.append(list.getOffset());
					}
				} else {
					sb.append(rightName);
					sb.append(".length()");
				}
			} else {
				sb.append(rightLen);
			}
			sb.append(")");
			sb.append(op);
			sb.append("0");
			return true;
		}
		compareStd(sb,op,alphabet);
		return true;

	}

	/**
	 * Translates the condition into a parenthesised Java boolean expression. A boolean left is
	 * returned as it is; a type-4 left, two object references compared for equality, or a numeric
	 * wrapper against type 3 go to getCodeObject. Otherwise, under -cudc, the byte-level display
	 * comparison is tried first, then the switch emits a relation or a method call on the operand.
	 * Negation wraps the body in !( ).
	 */
	public String getCode() {
		if (isBoolean())
			return getCodeBoolean();
		if (left.getType() == 4)
			return getCodeObject();
		if (right!=null) {
			switch (op) {
			case OP_EQ://==
			case OP_NE://!=
			case OP_EQ | OP_NOT://!=
			case OP_NE | OP_NOT://==
				if (left.isObjectReference() && right.isObjectReference()) return getCodeObject();
				if ((left.isJavaNumericWrapper() && right.getType()==3) || (left.getType()==3 && right.isJavaNumericWrapper())) return getCodeObject();
				break;
			}
		}

		StringBuffer sb = new StringBuffer("(");

		boolean isNot = (op & OP_NOT) == OP_NOT;

		Alphabet alphabet = null;
		if (pc != null) {
			alphabet = pc.getProgramCollatingSeq();
		}

		if (isNot)
			sb.append("!(");
		
		if (pc.getOption("-cudc")!=null) {
			// csb copies the prefix so that partial output from a failed display comparison can be
			// discarded.
			StringBuffer csb = new StringBuffer(sb);
			
			try {
				if (isUDisplayCond(sb,alphabet)) {
					sb.append(")");
					if (isNot) sb.append(")");
					return sb.toString();
				}
			} catch (InternalErrorException ife) {
				// discard any partial output and use the standard comparison
				sb = csb;
			}
		}

		// The NOT bit is stripped here because the negation wrapper has already been written.
		switch (op & ~OP_NOT) {
		case OP_EQ:// ==
			compare(sb, "==", alphabet);
			break;
		case OP_NE:// !=
			compare(sb, "!=", alphabet);
			break;
		case OP_GE:// >=
			compare(sb, ">=", alphabet);
			break;
		case OP_LE:// <=
			compare(sb, "<=", alphabet);
			break;
		case OP_GT:// >
			compare(sb, ">", alphabet);
			break;
		case OP_LT:// <
			compare(sb, "<", alphabet);
			break;
		case  OP_HANDLE:
			// HANDLE compares the ids of the two handle variables.
			sb.append(left.firstVar.getCode());
			sb.append(".getId()==");
			sb.append(right.firstVar.getCode());
			break;
		case OP_C_POSITIVE:
			// Sign tests call the method on the whole expression unless it is a single variable
			// without operators.
			if (left.firstVar == null || left.hasOperator)
				sb.append(left.getCode());
			else
				sb.append(left.firstVar.getCode());
			sb.append(".isPositive()");
			break;
		case OP_C_NEGATIVE:
			if (left.firstVar == null || left.hasOperator)
				sb.append(left.getCode());
			else
				sb.append(left.firstVar.getCode());
			sb.append(".isNegative()");
			break;
		case OP_C_ZERO:
			// ZERO always uses the full expression code and tests its signum.
			sb.append(left.getCode());
			sb.append(".signum()==0");
			break;
		case OP_C_NUMERIC:
			sb.append(left.firstVar.getCode());
			sb.append(".isNumeric()");
			break;
		case OP_C_ALPHABETIC:
			sb.append(left.firstVar.getCode());
			sb.append(".isAlphabetic()");
			break;
		case OP_C_ALPHABETIC_UPPER:
			sb.append(left.firstVar.getCode());
			sb.append(".isAlphabeticUpper()");
			break;
		case OP_C_ALPHABETIC_LOWER:
			sb.append(left.firstVar.getCode());
			sb.append(".isAlphabeticLower()");
			break;
		case OP_C_CLASS:
			// The special-names class generates its own test for the variable.
			sb.append(snc.getCode(left.firstVar));
			break;
		case OP_LIKE:
			sb.append(left.getCode());
			sb.append(".isLike(");
			sb.append(right.getCode());
			sb.append(",");
			sb.append(like.getCode());
			sb.append(")");
			break;
		default:
			throw new InternalErrorException("op=" + op);
		}
		if (isNot)
			sb.append(")");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Text used in error messages from check; both operands are joined with " & ", and the
	 * keyword's word is used when neither is set.
	 */
	public String toString() {
		if (left != null)
			if (right != null)
				return left.toString() + " & " + right.toString();
			else
				return left.toString();
		else if (right != null)
			return right.toString();
		else
			return keyWord.getWord();
	}

	/**
	 * Reconciles the operand types of a binary condition, where which is the operator code. It
	 * rejects a type-0 or plain boolean right. When exactly one side is an object reference, a
	 * null literal takes the other side's type, and then only a few type mismatches are allowed. A
	 * remaining type-3 against type-2 mismatch converts the type-3 side with setStringType, except
	 * under LIKE. For other types, EQ and NE need classes assignable one way or the other unless
	 * both are numeric wrappers.
	 */
	public static void check(Verb verb, Expression e1, int which, Expression e2) throws GeneralErrorException {
		Errors err = verb.error;

		if (e2==null) return;
		
		if (e2.isVoid()) 
			throw new IllegalConditionException(verb.keyWord,err);
		if (e2.getType()==1 && !e2.isObjectReference()) 
			throw new IllegalConditionException(verb.keyWord, err);

		if (e1.isObjectReference() ^ e2.isObjectReference()) {
			// a null literal takes the type of the other operand
			Token tk = e1.getAsToken();
			if (tk !=null && tk.isNull()) {
				if (e2.getType() == 3)
					e1.setNumericType();
				else if (e2.isObjectReference())
					e1.setNull();
				else if (e2.isString())
					e1.setStringType();
			}
			
			tk = e2.getAsToken();
			if (tk !=null && tk.isNull()) {
				if (e1.getType() == 3)
					e2.setNumericType();
				else if (e1.isObjectReference())
					e2.setNull();
				else if (e1.isString())
					e2.setStringType();
			}
			
			// The mismatches allowed are 2 with a Java string, a type-4 Java string with 2, and 3
			// with 5 in either order.
			if (e1.getType() != e2.getType()) {
				int err1 = 1;
				switch (e1.getType()) {
				case 2:
					if (e2.isJavaString()) err1=0;
					break;
				case 4:
					if (e1.isJavaString() && e2.getType()==2) err1=0;
					break;
				case 3:
				case 5:
					switch (e2.getType()) {
					case 3:
					case 5:
						 err1=0;
						break;
					}
				}
				if (err1>0) 
					throw new IllegalConditionException(verb.keyWord,err);
			}
		}
		
		if (e1.getType() != e2.getType()) {
			int setType;

			if (e1.getType() == 3) {
				if (e2.getType() == 2) {
					if ((setType = e1.setStringType()) != 0)
						err.print(setType == S_S_ERROR ? E_ILLEGAL_CONDITION : W_ILLEGAL_CONDITION, setType, verb.keyWord, verb.toString());
				}
			} else if (e1.getType() == 2) {
				if (e2.getType() == 3) { 
					if (which==OP_LIKE) {
						throw new IllegalConditionException(verb.keyWord,err);
					} else if ((setType = e2.setStringType()) != 0)
						err.print(setType == S_S_ERROR ? E_ILLEGAL_CONDITION : W_ILLEGAL_CONDITION, setType, verb.keyWord, verb.toString());
				}
			} else {
				MyClass cType1 = e1.getCType();
				MyClass cType2 = e2.getCType();
				
				if ((which == OP_EQ || which == OP_NE) &&
						cType1 != null && cType2 != null) {
					if ((!e1.isJavaNumericWrapper() || !e2.isJavaNumericWrapper()) &&
							(!cType1.isAssignableFrom(cType2)) && (!cType2.isAssignableFrom(cType1))) {
						throw new IllegalConditionException(verb.keyWord,err);
					}
				}
			}
		}

	}

	/**
	 * Runs after parsing; it may change operand types that getCode reads later. Unary tests check
	 * only left, and LIKE flags are checked against the pattern's first token.
	 */
	public void check() throws GeneralErrorException {
		left.check();
		if (right!=null) {
			right.check();
			check(this,left,op,right);
			if (op == OP_LIKE) like.check(right.getFirstToken());
		}
	}

	public Expression getLeft() {
		return left;
	}

	public Expression getRight() {
		return right;
	}

	/**
	 * Includes the OP_NOT bit when the condition is negated.
	 */
	public int getOperator() {
		return op;
	}

	public boolean isUnary() {
		return isUnaryOp;
	}

	public SpecialNamesClass getSpecialNamesClass() {
		return snc;
	}
}
