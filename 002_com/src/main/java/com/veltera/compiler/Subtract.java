/*
 * Parses a SUBTRACT statement from the token stream and generates the Java text that performs it.
 * The constructor picks subCorr for the CORRESPONDING form or subFrom for the list form. subFrom
 * fills numList and varList with subtrahends, varFromList or tokenFrom with the FROM part, and
 * varGiving with GIVING targets. Both parsers build the OnSizeError clause last and consume an
 * optional END-SUBTRACT. getCode then writes the corresponding code, or one subFromMe call per
 * target when isOptimizable holds, or set calls built on the expression from getInitialEvaluation.
 */
package com.veltera.compiler;

public class Subtract
extends Verb
implements CobolToken, ErrorsNumbers, OnSizeErrorProvider {

	TokenList numList = new TokenList();
	VariableNameList varList = new VariableNameList();
	/**
	 * Items after FROM: the minuends, and also the receiving fields when there is no GIVING; in
	 * the CORRESPONDING form, the single item after FROM.
	 */
	VariableNameList varFromList = new VariableNameList();
	VariableNameList varGiving = new VariableNameList();
	/**
	 * The one literal allowed after FROM; subFrom accepts it only together with GIVING.
	 */
	Token tokenFrom = null;
	boolean giving = false;
	boolean corresponding;
	boolean corrRounded;
	OnSizeError ose;

	public Subtract(Token keyWord, 
			Block parent, 
			Pcc pc, 
			TokenManager tm,
			Errors error)
			throws GeneralErrorException, 
			EndOfProgramException {
		super(keyWord, parent, pc, tm, error);
		Token token;

		token = tm.getToken();
		// CORRESPONDING or CORR
		if (token.getToknum()==380
				|| token.getToknum()==379) {
			subCorr(token, keyWord, parent, pc, tm, error);
		} else {
			subFrom(token, keyWord, parent, pc, tm, error);
		}

	}

	private void subFrom(Token token, 
			Token keyWord, 
			Block parent, 
			Pcc pc, 
			TokenManager tm,
			Errors error)
			throws GeneralErrorException, 
			EndOfProgramException {
		VariableName varName = null;

		// Read numerics and variables(with the exclusion of alphabetics
		// and edited)
		for (;;) {	
			// Each pass classifies one token. Handled cases read the next token and continue;
			// anything else reaches the break after the switch, leaving token on the stopping
			// token.
			switch(token.getToknum()) {
			// A 10001 token for which isNull() holds is set to zero and falls through to be stored
			// with 10002/10017 tokens; any other 10001 token ends the list.
			case 10001:
				if (token.isNull()) {
					token.setZero();
				} else {
					break;
				}
			case 10002:
			case 10017:
				numList.addItem(token);
				varName = null;
				token = tm.getToken();
				continue;
			case 10009:
				tm.ungetToken();
				varName = VariableName.get(tm, error, pc);
				// Only numeric, non-edited items are accepted; anything else raises error 109 at
				// the item's name.
				if (varName!=null && varName.isNumeric() && (!varName.isEdited())) {
					varList.addItem(varName);
					token = tm.getToken();
					continue;
				} else {
					throw new GeneralErrorException(
							109,
							4, 
							varName.getNameToken(),
							varName.getName(),
							error);
				}
			}
			break;
		}
		// FROM
		if (token.getToknum()!=497) {
			throw new ExpectedFoundException(
					token,
					error,
					"FROM");
		}

		// Read the expression to be subtracted
		for (;;) {	
			token = tm.getToken();
			switch(token.getToknum()) {
			case 701 :
				// ROUNDED
				if (varName!=null) {
					varName.rounded = true;
					continue;
				} else {
					throw new UnexpectedTokenException(
							token,
							error);
				}
			case 10001:
				if (token.isNull()) {
					token.setZero();
				} else {
					break;
				}
			case 10002:
			case 10017:
				// A literal minuend is allowed only once
				if (tokenFrom==null) {
					tokenFrom = token;
					varName = null;
					continue;
				} else {
					throw new UnexpectedTokenException(
							token,
							error);
				}
			case 10009:
				tm.ungetToken();
				varName = VariableName.get(tm, 
						error, 
						pc, 
						new GetVarOpts(this, 2));
				if (varName!=null && varName.isNumeric() && (!varName.isEdited())) {
					varFromList.addItem(varName);
					continue;
				} else {
					throw new GeneralErrorException(
							109,
							4, 
							varName.getNameToken(),
							varName.getName(),
							error);
				}
			default :
				// The loop ends on the first token that is not ROUNDED, a handled value or a
				// variable, and token keeps it for the GIVING test.
				break;
			}
			break;
		}
		// GIVING
		if (token.getToknum()==504) {
			giving = true;
			token = tm.getToken();
			if (token.getToknum()!=10009) {
				throw new GeneralErrorException(
						17,
						4, 
						token,
						token.getWord(),
						error);
			}
			while (token.getToknum()==10009) {
				tm.ungetToken();
				varName = VariableName.get(tm, 
						error, 
						pc,
						new GetVarOpts(this, 1));
				// Receiving fields only need to be numeric, so edited fields are allowed here,
				// each with its own optional ROUNDED.
				if (varName!=null && varName.isNumeric()) {
					varGiving.addItem(varName);
				} else {
					throw new GeneralErrorException(
							109,
							4, 
							varName.getNameToken(),
							varName.getName(),
							error);
				}
				token = tm.getToken();
				if (token.getToknum()==701) {
					varName.rounded = true;
					token = tm.getToken();
				}
			}

			// With GIVING at most one FROM variable is allowed, and a lone one gets setPropTypeGet
			// because the generated code only reads it.
			if (varFromList.getItemNum()> 1) {
				throw new GeneralErrorException(
						11,
						4, 
						keyWord,
						keyWord.getWord(),
						error);
			}
			if (varFromList.getItemNum()>0) {
				varFromList.getFirst().setPropTypeGet();
			}

		} else if (tokenFrom!=null) {
			// Without GIVING the results are stored into the FROM items, so a literal there raises
			// error 17.
			throw new GeneralErrorException(
					17,
					4, 
					tokenFrom,
					tokenFrom.getWord(),
					error);
		} else {
			VariableName fromName = varFromList.getFirst();
			// Without GIVING each FROM field is both read and set by getCode, so each goes through
			// checkPropTypeSetGet.
			while (fromName!=null) {
				fromName.checkPropTypeSetGet();
				fromName = varFromList.getNext();
			}
		}

		if ((!giving) && (varName==null)) {
			throw new GeneralErrorException(
					11,
					4, 
					keyWord,
					keyWord.getWord(),
					error);
		}

		// At least one subtrahend is required, which also gives getInitialEvaluation a first
		// literal when varList is empty.
		if (varList.getItemNum()+numList.getItemNum()<1) {
			throw new GeneralErrorException(
					11,
					4, 
					keyWord,
					keyWord.getWord(),
					error);
		}

		// Pushes back the token that ended the FROM or GIVING part so OnSizeError starts parsing
		// at it.
		tm.ungetToken();
		ose = new OnSizeError(keyWord, parent, this, pc, tm, error);

		// Optional END-SUBTRACT
		for (;;) {
			token = tm.getToken();
			switch(token.getToknum()) {
			case 448:
				break;
			default :
				tm.ungetToken();
			}
			break;
		}

	}

	private void subCorr(Token token, 
			Token keyWord, 
			Block parent, 
			Pcc pc, 
			TokenManager tm,
			Errors error)
			throws GeneralErrorException, 
			EndOfProgramException {
		VariableName varTo;
		VariableName varFrom;


		// Sends getCode down the corresponding path; here the item before FROM goes into varList
		// and the one after it into varFromList.
		corresponding = true;
		token = tm.getToken();
		switch(token.getToknum()) {
		case 10009:
			tm.ungetToken();
			varTo = VariableName.get(tm, error, pc);
			if (varTo!=null) {
				if (varTo.isSetGetProperty()) {
					throw new GeneralErrorException(
							75,
							4, 
							varTo.getNameToken(),
							varTo.getNameToken().getWord(),
							error);
				}
				varList.addItem(varTo);
				varTo.getVarDecl().setUsedAll();
				token = tm.getToken();
				if (token.getToknum()!=497) {
					throw new GeneralErrorException(
							11,
							4, 
							token,
							token.getWord(),
							error);
				}
				token = tm.getToken();
				switch(token.getToknum()) {
				case 10009:
					tm.ungetToken();
					varFrom = VariableName.get(tm, error, pc);
					if (varFrom!=null) {
						varFromList.addItem(varFrom);
						varFrom.getVarDecl().setUsedAll();
						token = tm.getToken();
						switch(token.getToknum()) {
						case 701 :
							// ROUNDED after the second item sets both its own flag and
							// corrRounded, which getCodeCorrEach writes for every pair.
							varFrom.rounded = 
								corrRounded = true;
							break;
						default :
							tm.ungetToken();
							break;
						}
						ose = new OnSizeError(keyWord, parent, this, pc, tm, error);

						for (;;) {
							token = tm.getToken();
							switch(token.getToknum()) {
							case 448:
								break;
							default :
								tm.ungetToken();
							}
							break;
						}
						// Success returns here; a null result from VariableName.get falls through
						// to the error 11 below, like any unexpected token.
						return;
					}
					// Ahead
				default :
					throw new GeneralErrorException(
							11,
							4, 
							token,
							token.getWord(),
							error);
				}
			}
			// Ahead
		default :
			throw new GeneralErrorException(
					11,
					4, 
					token,
					token.getWord(),
					error);
		}

	}

	public void check() throws GeneralErrorException {	
	}

	/**
	 * Subtrahends are summed left to right, variables first, then literals; with GIVING the sum is
	 * subtracted from the FROM item or tokenFrom. For SUBTRACT A B 5 FROM C GIVING D this gives
	 * C.num().subtract(A.num().add(B.num()).add(L.num())), each name standing for its getCode text
	 * and L for getCodeLiteral of 5. Without GIVING only the sum is returned.
	 */
	private String getInitialEvaluation() {
		StringBuilder sb = new StringBuilder();
		VariableName varName;
		Token token;

		if (giving) {
			if (varFromList.getItemNum()>0) {
				varName = varFromList.getFirst();
				sb.append(varName.getCode());
			} else {
				token = tokenFrom;
				sb.append(getCodeLiteral(token));
			}
			sb.append(".num().subtract(");
		}

		if (varList.getItemNum()>0) {
			varName = varList.getFirst();
			sb.append(varName.getCode());
			sb.append(".num()");


			varName = varList.getNext();
			while (varName!=null) {
				sb.append(".add(");
				sb.append(varName.getCode());
				sb.append(".num())");
				varName = varList.getNext();
			}

			token = numList.getFirst();
			while (token!=null) {
				sb.append(".add(");
				sb.append(getCodeLiteral(token));
				sb.append(".num())");
				token = numList.getNext();
			}
		} else {
			token = numList.getFirst();
			sb.append(getCodeLiteral(token));
			sb.append(".num()");
			token = numList.getNext();
			while (token!=null) {
				sb.append(".add(");
				sb.append(getCodeLiteral(token));
				sb.append(".num())");
				token = numList.getNext();
			}
		}

		if (giving) {
			sb.append(")");
		}

		return sb.toString();
	}

	/**
	 * Returns true if this statement can be optimized thanks to the use of 
	 * the {@code subFromMe(long arg)} method.
	 * 
	 * @return True if this statement can be optimized.
	 */
	boolean isOptimizable() {
		// Needs no ose blocks, no GIVING, and one subtrahend: a single 10002 token alone, or a
		// single integer variable with logic length at most 18 alone.
		if ((!ose.hasBlocks()) && varGiving.getItemNum()==0 && 
				((varList.getItemNum()==0 && numList.getItemNum()==1 && numList.getFirst().getToknum() == 10002)
				||
				(varList.getItemNum()==1 && numList.getItemNum()==0 && varList.getFirst().getVarDecl().isInteger() && varList.getFirst().getVarDecl().getLogicLen()<=18))) {
			VariableName varName = varFromList.getFirst();
			while (varName != null) {
				VariableDeclaration varDecl = varName.getVarDecl();
				// Every FROM field must also be integer with logic length at most 18, and a
				// rounded one must have getPNumber() zero; one failing field disables the
				// optimization.
				if ((varName.rounded && varDecl.getPNumber()!=0) || 
						!varDecl.isInteger() || varDecl.getLogicLen()>18) {
					return false;
				}
				varName = varFromList.getNext();
			}
			return true;
		}
		return false;
	}


	/**
	 * Writes to.set(to.num().subtract(from.num()),corrRounded,flag) for one pair. When ose has
	 * blocks the flag is true and the piece ends with |, so pieces chain into one expression;
	 * otherwise each ends with a semicolon.
	 */
	void getCodeCorrEach(StringBuffer sb, 
			String varFromCode,
			VariableDeclaration varFromDecl, 
			String varToCode,
			VariableDeclaration varToDecl) {
		sb.append(varToCode);
		sb.append(".set(");
		sb.append(varToCode);
		sb.append(".num().subtract(");
		sb.append(varFromCode);
		sb.append(".num()),");
		sb.append(corrRounded);
		if (ose.hasBlocks()) {
			sb.append(",true)|");
		} else {
			sb.append(",false);");
		}
	}


	/**
	 *    This method generates the code.
	 */
	public String getCode() {	
		StringBuffer sb = new StringBuffer();
		VariableName varName, subtrahend;
		String init;
		VariableNameList contList;

		if (corresponding) {
			getCodeDebug(sb);
			sb.append(ose.getCodeBefore());
			getCodeCorresponding(sb, 
					varList.getFirst(), 
					varFromList.getFirst(),
					true);
			if (ose.hasBlocks()) {
				// Drops the last character, which is the trailing | when pieces end as
				// getCodeCorrEach writes them.
				sb.setLength(sb.length()-1);
			} else {
				sb.append(eol);
			}
			sb.append(ose.getCode());
		} else if (!isOptimizable()) {
			// Target variables
			if (varGiving.getItemNum()>0) {
				contList = varGiving;
			} else {
				contList = varFromList;
			}
			// With several targets the expression is evaluated once into a CobolNum local named
			// sub$ plus getUniqueId(), which each target reuses; one target gets the expression
			// inline.
			if (contList.getItemNum() > 1) {
				init = "sub$" + getUniqueId();
				sb.append(parent.getIndent());
				sb.append("CobolNum ");
				sb.append(init);
				sb.append("=");
				sb.append(getInitialEvaluation());
				sb.append(";");
				sb.append(eol);
			} else {
				init = getInitialEvaluation();
			}

			// Set to each
			sb.append(parent.getIndent());
			getCodeDebug(sb);
			sb.append(ose.getCodeBefore());
			varName = contList.getFirst();
			// For SUBTRACT A FROM B C this writes
			// B.set(B.num().subtract(sub$N),false,false);C.set(C.num().subtract(sub$N),false,false),
			// N being the unique id. Targets are joined by | when ose has blocks, otherwise by a
			// semicolon; the last one has no separator before ose.getCode().
			for (;;) {
				sb.append(varName.getCode());
				sb.append(".set(");
				if (!giving) {
					sb.append(varName.getCode());
					sb.append(".num()");
					sb.append(".subtract(");
				}
				sb.append(init);
				if (!giving) {
					sb.append(")");
				}
				sb.append(",");
				sb.append(varName.rounded);
				sb.append(",");
				sb.append(ose.hasBlocks());
				sb.append(")");
				varName = contList.getNext();
				if (varName != null) {
					sb.append(ose.hasBlocks() ? "|" : ";");
				} else {
					break;
				}
			}
			sb.append(ose.getCode());
		} else {
			// Optimize
			subtrahend = varList.getFirst();
			Token constant = numList.getFirst();
			getCodeDebug(sb);
			varName = varFromList.getFirst();
			while (varName != null) {
				sb.append(parent.getIndent());
				sb.append(varName.getCode());
				sb.append(".subFromMe(");
				if (constant != null) {
					sb.append(constant.getAsLong());
				} else {
					sb.append(subtrahend.getCode());
					sb.append(".tolong()");
				}
				sb.append(");");
				sb.append(eol);
				varName = varFromList.getNext();
			}
		}

		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	public OnSizeError getOnSizeError() {
		return ose;
	}

	public VariableNameList getVarGiving() {
		return varGiving;
	}


	/**
	 * @return Returns the corresponding.
	 */
	public boolean isCorresponding() {
		return corresponding;
	}

	/**
	 * @return the numeric literals
	 */
	public TokenList getNumList() {
		return numList;
	}

	/**
	 * @return the subtracted variables
	 */
	public VariableNameList getVarList() {
		return varList;
	}

	/**
	 * @return the variables following FROM
	 */
	public VariableNameList getVarFromList() {
		return varFromList;
	}

	/**
	 * @return the literal following FROM
	 */
	public Token getTokenFrom() {
		return tokenFrom;
	}

}
