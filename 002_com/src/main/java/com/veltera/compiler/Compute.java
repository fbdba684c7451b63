package com.veltera.compiler;

/**
 * Parse the compute statement of the Cobol language to produce the
 * resulting Java statement.
 */

public class Compute extends Verb implements CobolToken,
		ErrorsNumbers, OnSizeErrorProvider {

	/**
	 * Field varGiving is the list of the items in the GIVING clause
	 */

	VariableNameList varGiving = new VariableNameList();

	/**
	 * Field expr is the expression to compute
	 */

	Expression expr;

	/**
	 * Field giving is a single item in the GIVING clause
	 */

	VariableName giving;

	boolean rounded;

	/**
	 * Field ose is the On Size Error section.
	 */

	OnSizeError ose;

	Pcc pcc;

	public Compute(Token k, Block parent, Pcc pcc, TokenManager tm,
			Errors error) throws GeneralErrorException,
			EndOfProgramException {

		super(k, parent, pcc, tm, error);

		Token t, mark = null;
		int decimals = 0;
		String s = "";

		// The statement must start with a receiving item; its absence is reported here rather than
		// inside the loop.
		if ((t = tm.getToken()).getToknum() != 10009)
			throw new GeneralErrorException(17, 4, t, t.getWord(),
					error);
		// Each pass reads one receiving item and its optional ROUNDED; the loop ends at the first
		// token that is not an identifier.
		while (t.getToknum() == 10009) {
			mark = t;
			// The identifier is pushed back so VariableName.get can read the full qualified name
			// itself.
			tm.ungetToken();
			varGiving.addItem(
					giving = VariableName.get(
							tm, error, pc, new GetVarOpts(this, 1)));
			t = tm.getToken();

			if (!giving.isNumeric()) {
				throw new GeneralErrorException(23, 4, mark,
						giving.toString(), error);
			}
			VariableDeclaration vardcl = giving.getVarDecl();
			if (t.getToknum() == 701) {
				giving.rounded = true;
				t = tm.getToken();
				// ROUNDED needs one decimal beyond the target's own, so the expression keeps
				// enough precision to round; e.g. 2 declared decimals become 3.
				if (vardcl.getDecimals() + 1 > decimals) {
					decimals = vardcl.getDecimals() + 1;
				}
			} else if (vardcl.getDecimals() > decimals) {
				decimals = vardcl.getDecimals();
			}
			// For numeric-edited targets the decimals are counted from the picture, because the
			// declared count may not reflect the edited positions.
			if (vardcl.isNumericEdited()
					&& (vardcl.getPicture().contains("" + tm.getDecimalPoint()) ||
							vardcl.getPicture().contains("P"))) {
				int dec = 0;
				String pic = vardcl.getPicture();
				if (pic.contains("" + tm.getDecimalPoint())) {
					// Only Z, z and 9 after the decimal point are counted; e.g. a picture ending
					// in ".99" gives 2.
					String p = pic.substring(pic.indexOf("" + tm.getDecimalPoint()));
					for (int i = 0; i < p.length(); i++) {
						if (p.charAt(i) == 'Z' ||
							p.charAt(i) == 'z' ||
							p.charAt(i) == '9') {
							dec++;
						}
					}
				} else {
					// Without a decimal point, each P scaling position counts as one decimal.
					for (int i = 0; i < pic.length(); i++) {
						if (pic.charAt(i) == 'P' ||
							pic.charAt(i) == 'p') {
							dec++;
						}
					}
				}
				if (decimals < dec) {
					decimals = dec;
				}
			}
		}

		if (t.getToknum() != '=' && t.getToknum() != 461)
			throw new ExpectedFoundException(t, error, "'='");

		// The expression parser stores the number of unclosed parentheses in this one-element
		// array.
		int[] nl = { 0 };

		expr = new Expression(nl, k, parent, pcc, tm, error, decimals);
		if (!expr.isNumeric()) {
			throw new GeneralErrorException(49, 4, k, k.getWord(), error);
		}
		// A nonzero count means the parentheses in the expression are unbalanced.
		if (nl[0] != 0) {
			throw new GeneralErrorException(44, 4, k, k.getWord(), error);

		}

		ose = new OnSizeError(k, parent, this, pcc, tm, error);

		if (pc.getOption("-wdbz") != null &&
				ose.sizeErrorBlock == null)  {
			// DIV by zero not managed
			if (expr.hasDivideByZero()) {
				error.print(220, 2, mark, "COMPUTE " + mark.getWord());
			}
		}
		// Division checks are generated only when there is no ON SIZE ERROR block to handle the
		// failure.
		expr.checkdiv = ose.sizeErrorBlock == null;

		// An optional terminator is consumed here; any other token is returned to the stream for
		// the next statement.
		if ((t = tm.getToken()).getToknum() != 426)
			tm.ungetToken();
		else {
			endStmt = true;
		}


	}

	/**
	 * Method check.
	 *
	 * @throws GeneralErrorException
	 */
	public void check() throws GeneralErrorException {
		expr.check();
	}

	/**
	 * Method getCode.
	 */
	public String getCode() {
		StringBuffer ret = new StringBuffer();
		ret.append(parent.getIndent());
		getCodeDebug(ret);
		boolean impliedSstmt = ose.hasBlocks();
		String name;
		// A native long is used only when there are no size-error blocks, since those need the set
		// calls to report overflow.
		boolean nativeInt = !impliedSstmt && expr.couldBeNativeInt();
		int itemNum = varGiving.getItemNum();
		// With several receivers, the result goes into a temporary so the expression is evaluated
		// only once.
		if (itemNum > 1) {
			name = "compute" + "$" + getUniqueId();
			if (nativeInt) {
				ret.append("long ");
			} else {
				ret.append("CobolNum ");
			}
			ret.append(name);
			ret.append(" = ");
			ret.append(expr.getCode(nativeInt));
			ret.append(";");
			ret.append(eol);
			ret.append(parent.getIndent());
		} else {
			name = expr.getCode(nativeInt);
		}
		/*
		 * if there are more than one variables to set, the
		 * expression is put inside a variable to be evaluated only once.
		 */
		ret.append(ose.getCodeBefore());
		giving = (VariableName) varGiving.getFirst();
		for (int i = 1; giving != null; giving = (VariableName) varGiving
				.getNext(), i++) {
			ret.append(giving.getCode());
			ret.append(".set(");
			ret.append(name);
			// A native long result also passes a scale argument of 0.
			if (nativeInt) {
				ret.append(",0");
			}
			ret.append(",");
			ret.append(giving.rounded);
			ret.append(",");
			ret.append(impliedSstmt);
			ret.append(")");
			if (i < itemNum) {
				/*
				 * if there are more than one variables to set,
				 * the sets are joined by | to stay in the same line.
				 */
				if (impliedSstmt) {
					// With size-error blocks all sets are joined by | so each one runs and the
					// combined result remains one expression.
					ret.append("|");
				} else {
					ret.append(";");
					ret.append(eol);
					ret.append(parent.getIndent());
				}
			}
		}
		ret.append(ose.getCode());

		ret.append(eol);

		getCodeDebugEnd(ret);
		return ret.toString();

	}

	public OnSizeError getOnSizeError() {
		return ose;
	}

	public Expression getExpression() {
		return expr;
	}

	public VariableNameList getVarGiving() {
		return varGiving;
	}
}
