/*
 * Parses one ADD statement from the token stream and later writes the Java source that performs
 * it. The constructor reads the first token and sends the CORRESPONDING/CORR form to addCorr and
 * every other form to addTo. Both fill the operand lists, set ROUNDED on variables, build the
 * OnSizeError and consume an optional END-ADD. getCode then picks one of three emitters: the
 * corresponding form, an addToMe shortcut when isOptimizable holds, or a general path that
 * computes the sum once and stores it in each receiver. The lists are walked through their own
 * cursors (getFirst/getNext), so the order of these calls matters.
 */
package com.veltera.compiler;

public class Add extends Verb implements CobolToken,ErrorsNumbers,
										 OnSizeErrorProvider {
	/**
	 * Numeric literal addends: integer and float literals, plus string literals for which isNull()
	 * holds, after they are turned into zero.
	 */
	private TokenList numList;
	/**
	 * Variable addends. In the CORRESPONDING form it holds the single source item.
	 */
	private VariableNameList varList;
	/**
	 * Targets that receive their own value plus the sum. In the CORRESPONDING form it holds the
	 * single target item.
	 */
	private VariableNameList varToList;
	/**
	 * GIVING receivers, which get the sum alone and not their old value added to it.
	 */
	private VariableNameList varGiving;
	private boolean corresponding;
	/**
	 * Set only when ROUNDED follows the CORRESPONDING target; getCodeCorrEach writes this value
	 * for every pair.
	 */
	private boolean corrRounded;
	private boolean giving;
	private OnSizeError ose;
	public Add(Token theKeyword,
		   Block theParent,
		   Pcc thePc,
		   TokenManager theTm,
		   Errors theError)
		throws GeneralErrorException,
		       EndOfProgramException
	{
		super(theKeyword,theParent,thePc,theTm,theError);
		numList = new TokenList();
		varList = new VariableNameList();
		varToList = new VariableNameList();
		varGiving = new VariableNameList();
		Token t1;
		// This first token decides the form. addTo treats it as the first operand, and addCorr
		// reads past it.
		t1 = tm.getToken();
		if(t1.getToknum() == CORRESPONDING
		|| t1.getToknum() == CORR) {
			/* add corresponding operator */
			addCorr(t1,
				theKeyword,
				theParent,
				thePc,
				theTm,
				theError);
		}
		else {
			addTo(t1,
			      theKeyword,
			      theParent,
			      thePc,
			      theTm,
			      theError);
		}
	}
	/**
	 * Parses "ADD operands [TO targets] [GIVING receivers] [ROUNDED] [ON SIZE ERROR] [END-ADD]".
	 * For example, in "ADD A B ROUNDED" the ROUNDED ends the operand loop and marks B, and because
	 * there is no TO or GIVING, B then becomes the target. On return t1 has always been read one
	 * token ahead, and that token is pushed back before OnSizeError parses.
	 */
	private void addTo(Token t1,
		    Token theKeyword,
		    Block theParent,
		    Pcc thePc,
		    TokenManager theTm,
		    Errors theError)
		throws GeneralErrorException,
		       EndOfProgramException
	{
		// vn is the last variable read and is reset to null after each literal, so ROUNDED is
		// accepted only directly after a variable.
		VariableName vn = null;
		// Holds the one literal allowed after TO. That literal is legal only when GIVING follows.
		Token crap = null;
		operands:
		for(;;) {
			/* loop until a non-numeric is found */
			switch(t1.getToknum()) {
			case ROUNDED:
				if(vn != null) {
					vn.rounded = true;
					t1 = tm.getToken();
					break operands;
				}
				throw new UnexpectedTokenException(t1,theError);
			case STR_LITERAL:
				// Any other string literal ends the operand list instead of being added.
				if(t1.isNull()) {
					t1.setZero();
					numList.addItem(t1);
					vn = null;
					break;
				}
				break operands;
			case INT_LITERAL:	/* linear literal */
			case FLT_LITERAL:	/* literal */
				numList.addItem(t1);
				vn = null;
				break;
			case USERNAME:	/* user-defined word */
				// Pushing the name back lets getAny parse the whole reference, starting at the
				// name.
				tm.ungetToken();
				vn = VariableName.getAny(tm,
							 theError,
							 parent,
							 pc,
							 new GetVarOpts(this,2));
				// Addends must be numeric and not edited. GIVING receivers, parsed below, are
				// checked only for numeric.
				if(vn == null
				|| ! vn.isNumeric()
				|| vn.isEdited()) {
					throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
									S_S_ERROR,
									t1,
									t1.getWord(),
									theError);
				}
				varList.addItem(vn);
				break;
			default:
				break operands;
			}
			t1 = tm.getToken();
		}
		if(t1.getToknum() == TO) {
			/* TO operator */
			toOperands:
			for(;;) {
				// Each pass reads its own token. ROUNDED and variables use continue, which skips
				// the one-literal check at the bottom, so only literals reach it.
				t1 = tm.getToken();
				switch(t1.getToknum()) {
				case ROUNDED:
					if(vn != null) {
						vn.rounded = true;
						continue;
					}
					throw new UnexpectedTokenException(t1,theError);
				case STR_LITERAL:
					if(t1.isNull()) {
						t1.setZero();
						break;
					}
					break toOperands;
				case INT_LITERAL:	/* linear literal */
				case FLT_LITERAL:	/* literal */
					break;
				case USERNAME:	/* user-defined word */
					tm.ungetToken();
					vn = VariableName.getAny(tm,
								 theError,
								 parent,
								 pc,
								 new GetVarOpts(this,2));
					if(vn == null
					|| ! vn.isNumeric()
					|| vn.isEdited()) {
						throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
										S_S_ERROR,
										t1,
										t1.getWord(),
										theError);
					}
					varToList.addItem(vn);
					continue;
				default:
					break toOperands;
				}
				/* only one literal is allowed after TO */
				if(crap != null) {
					throw new UnexpectedTokenException(t1,theError);
				}
				crap = t1;
				// A literal after TO becomes an addend. For example, "ADD A TO 5 GIVING C" leaves
				// numList [5] and varList [A].
				numList.addItem(t1);
				vn = null;
			}
		}
		if(t1.getToknum() == GIVING) {
			/* GIVING operator */
			giving = true;
			t1 = tm.getToken();
			if(t1.getToknum() != USERNAME) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
								S_S_ERROR,
								t1,
								t1.getWord(),
								theError);
			}
			// Takes receivers while names keep coming. The token after each receiver (or after its
			// ROUNDED) ends the loop if it is not a name.
			while(t1.getToknum() == USERNAME) {
				tm.ungetToken();
				vn = VariableName.getAny(tm,
							 theError,
							 parent,
							 pc,
							 new GetVarOpts(this,1));
				if(vn == null
				|| ! vn.isNumeric()) {
					throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
									S_S_ERROR,
									t1,
									t1.getWord(),
									theError);
				}
				varGiving.addItem(vn);
				/* optional ROUNDED after each GIVING item */
				t1 = tm.getToken();
				if(t1.getToknum() == ROUNDED) {
					vn.rounded = true;
					t1 = tm.getToken();
				}
			}
			// With GIVING, one TO operand is only an addend. For example, "ADD A TO B GIVING C"
			// moves B into varList, so C gets A + B. Two or more TO operands with GIVING are a
			// syntax error.
			if(varToList.getItemNum() == 1) {
				/* If there is only one  'to' operand, it can appear in the giving list */
				varList.addItem(varToList.getFirst());
				varToList.deleteCurrent();
			}
			else if(varToList.getItemNum() != 0) {
				throw new GeneralErrorException(E_SYNTAX_ERROR,
								S_S_ERROR,
								keyWord,
								keyWord.getWord(),
								theError);
			}
			for(vn = varToList.getFirst();
			    vn != null;
			    vn = varToList.getNext()) {
				vn.setPropTypeGet();
			}
		}
		else if(crap != null) {
			/* a literal after TO requires GIVING */
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
							S_S_ERROR,
							crap,
							crap.getWord(),
							theError);
		}
		// With neither TO nor GIVING, the last addend becomes the target. For example, "ADD A B"
		// stores A + B into B.
		if(varToList.getItemNum() == 0
		&& varGiving.getItemNum() == 0) {
			varToList.addItem(varList.getLast());
			varList.deleteCurrent();
		}
		// When there is no GIVING, vn is null if the last operand read was a literal, so there is
		// no variable target ("ADD 1 2" fails). At least one addend must also remain: "ADD A"
		// fails, because A was moved to varToList.
		if(/*the GIVING catch one*/
		   (varGiving.getItemNum() == 0
		    && vn == null)
		|| /*we need at least one operand*/
		   ( varList.getItemNum() 
		     + numList.getItemNum() < 1) ) {
			throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
							keyWord,
							keyWord.getWord(),
							theError);
		}
		for(vn = varList.getFirst();
		    vn != null;
		    vn = varList.getNext()) {
			vn.setPropTypeGet();
		}
		// Without GIVING each target is both read and written, so it goes through the set/get
		// check rather than the get-only flag given to addends.
		if(varGiving.getItemNum() == 0) {
			for(vn = varToList.getFirst();
			    vn != null;
			    vn = varToList.getNext()) {
				vn.checkPropTypeSetGet();
			}
		}
		// Puts back the lookahead token still held in t1, so OnSizeError starts parsing at it.
		theTm.ungetToken();
		/* read last, optional ON SIZE ERROR */
		ose = new OnSizeError(theKeyword,
				      theParent,
				      this,
				      thePc,
				      theTm,
				      theError);
		t1 = tm.getToken();
		// When END-ADD is present it is consumed and endStmt is set. Any other token is returned
		// to the stream.
		if(t1.getToknum() != END_ADD) {
			tm.ungetToken();
		}
		else {
			endStmt = true;
		}
	}
	/**
	 * Parses "ADD CORRESPONDING src TO dst [ROUNDED]" with exactly one source and one target. Each
	 * must start with a name and must not be a set/get property. setUsedAll is called on both
	 * declarations.
	 */
	private void addCorr(Token t1,
		Token theKeyword,
		Block theParent,
		Pcc thePc,
		TokenManager theTm,
		Errors theError)
		throws GeneralErrorException,
		       EndOfProgramException
	{
		/* only CORRESPONDING operator supported */
		corresponding = true;
		// The incoming t1 was the CORR keyword. This token is only checked to be a name and then
		// pushed back, so VariableName.get can parse the full reference.
		t1 = theTm.getToken();
		switch(t1.getToknum()) {
		case USERNAME:	/* user-defined word allowed */
			theTm.ungetToken();
			break;
		default:	/* no other is allowed */
			throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
							t1,
							t1.getWord(),
							theError);
		}
		VariableName vn = VariableName.get(theTm,
						   theError,
						   pc);
		if(vn == null) {
			throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
							t1,
							t1.getWord(),
							theError);
		}
		if(vn.isSetGetProperty()) {
			throw new GeneralErrorException(E_TYPE_CLASH,
							S_S_ERROR,
							vn.getNameToken(),
							vn.getNameToken().getWord(),
							theError);
		}
		varList.addItem(vn);
		vn.getVarDecl().setUsedAll();
		t1 = theTm.getToken();
		if(t1.getToknum() != TO) {
			throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
							t1,
							t1.getWord(),
							theError);
		}
		t1 = theTm.getToken();
		switch(t1.getToknum()) {
		case USERNAME:	/* user-defined word allowed */
			theTm.ungetToken();
			break;
		default:	/* no other is allowed */
			throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
							t1,
							t1.getWord(),
							theError);
		}
		vn = VariableName.get(theTm,
				      theError,
				      pc);
		if(vn == null) {
			throw new GeneralErrorException(E_SYNTAX_ERROR,
							S_S_ERROR,
							t1,
							t1.getWord(),
							theError);
		}
		if(vn.isSetGetProperty()) {
			throw new GeneralErrorException(E_TYPE_CLASH,
							S_S_ERROR,
							vn.getNameToken(),
							vn.getNameToken().getWord(),
							theError);
		}
		varToList.addItem(vn);
		vn.getVarDecl().setUsedAll();
		t1 = theTm.getToken();
		switch(t1.getToknum()) {
		// ROUNDED marks both the target and corrRounded. Only corrRounded reaches the emitted
		// code.
		case ROUNDED:	/* is ROUNDED */
			vn.rounded = true;
			corrRounded = true;
			break;
		default:	/* went one token too ahead */
			theTm.ungetToken();
			break;
		}
		/* read last, optional ON SIZE ERROR */
		ose = new OnSizeError(theKeyword,
				      theParent,
				      this,
				      thePc,
				      theTm,
				      theError);
		/* read END-ADD found */
		t1 = theTm.getToken();
		if(t1.getToknum() != END_ADD) {
			theTm.ungetToken();
		}
		else {
			endStmt = true;
		}
	}
	/**
	 * Does nothing: all validation is done while parsing.
	 */
	public void check()
		throws GeneralErrorException
	{
	}
	/**
	 * Builds a Java expression for the sum of all addends, variables first and then literals.
	 * Native mode joins terms with "+", using lnUnscValue for numeric variables and
	 * Expression.toNum for literals. Otherwise it chains CobolNum .add(...) calls. When varList is
	 * empty, numList must hold at least one item, which addTo enforces.
	 */
	private String getInitialEvaluation(boolean isNativeInt)
	{
		StringBuffer ris = new StringBuffer();
		VariableName vn;
		Token t;
		int i;
		if(varList.getItemNum() > 0) {
			vn = varList.getFirst();
			if(isNativeInt) {
				ris.append(vn.getCode());
				if(vn.isNumericVar()) {
					ris.append(".num().lnUnscValue");
				}
				for(i = 1;
				    i < varList.getItemNum();
				    i++) {
					vn = varList.getAt(i);
					ris.append(" + ");
					ris.append(vn.getCode());
					if(vn.isNumericVar()) {
						ris.append(".num().lnUnscValue");
					}
				}
				for(i = 0;
				    i < numList.getItemNum();
				    i++) {
					t = numList.getAt(i);
					ris.append(" + ");
					ris.append(Expression.toNum(t));
				}
			}
			else {
				ris.append(Compute.getCobolNumCode(vn));
				// getNext continues from the getFirst at the top, so the first variable is not
				// added twice.
				for(vn = varList.getNext();
				    vn != null;
				    vn = varList.getNext()) {
					ris.append(".add(");
					ris.append(Compute.getCobolNumCode(vn));
					ris.append(")");
				}
				for(t = numList.getFirst();
				    t != null;
				    t = numList.getNext()) {
					ris.append(".add(");
					ris.append(getCodeLiteral(t));
					ris.append(".num())");
				}
			}
		}
		else {
			if(isNativeInt) {
				ris.append(Expression.toNum(numList.getFirst()));
				for(i = 1;
				    i < numList.getItemNum();
				    i++) {
					t = numList.getAt(i);
					ris.append(" + ");
					ris.append(Expression.toNum(t));
				}
			}
			else {
				t = numList.getFirst();
				ris.append(getCodeLiteral(t));
				ris.append(".num()");
				for(t = numList.getNext();
				    t != null;
				    t = numList.getNext()) {
					ris.append(".add(");
					ris.append(getCodeLiteral(t));
					ris.append(".num())");
				}
			}
		}
		return ris.toString();
	}
	/**
	 * True only when there are no ON SIZE ERROR blocks and no GIVING, the single addend is either
	 * one integer literal or one integer variable with logic length at most 18, and every target
	 * is an integer of logic length at most 18. A target is also refused if it is ROUNDED with a
	 * nonzero getPNumber.
	 */
	boolean isOptimizable()
	{
		if(!ose.hasBlocks()
		&& varGiving.getItemNum() == 0
		&& ( ( varList.getItemNum() == 0
		      && numList.getItemNum() == 1
		      && numList.getFirst().getToknum() == INT_LITERAL )
		     || ( varList.getItemNum() == 1
			  && numList.getItemNum() == 0
			  && varList.getFirst().getVarDecl().isInteger()
			  && varList.getFirst().getVarDecl().getLogicLen() <= 18) ) ) {
			VariableName vn;
			/* optimize out this verb */
			for(vn = varToList.getFirst();
			    vn != null;
			    vn = varToList.getNext()) {
				VariableDeclaration vd = vn.getVarDecl();
				if(vn.rounded && vd.getPNumber() != 0
				|| varToList.getItemNum() > 1 && varList.getItemNum() == 1 && vd == varList.getFirst().getVarDecl()) {
					return false;
				}
				if(!vd.isInteger()
				|| vd.getLogicLen() > 18) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Appends one target-plus-source update. For example, with names "a" and "b", no blocks and no
	 * ROUNDED, it writes "b.set(a.num().add(b.num()),false,false);". With blocks it ends in "|",
	 * so the set results are joined with a non-short-circuit OR.
	 */
	void getCodeCorrEach(StringBuffer sb,
			     String varFromName,
			     VariableDeclaration varFromDecl,
			     String varToName,
			     VariableDeclaration varToDecl) {
		sb.append(varToName);
		sb.append(".set(");
		sb.append(varFromName);
		sb.append(".num().add(");
		sb.append(varToName);
		sb.append(".num()),");
		sb.append(corrRounded);
		/* add the ON SIZE ERROR code stuff, if necessary */
		if(ose.hasBlocks()) {
			sb.append(",true)|");
		}
		else {
			sb.append(",false);");
		}
	}
	/**
	 * Returns false when an array declaration (dimension nonzero) appears more than once among the
	 * addends, as in "ADD T(1) T(2) TO X". The result is passed to getCode(canCache) for addends
	 * and receivers below.
	 */
	private boolean canUseNoClone()
	{
		int i,j;
		int x = varList.getItemNum();
		for(i = 0;
		    i < x;
		    i++) {
			VariableName vn = varList.getAt(i);
			VariableDeclaration vd = vn.getVarDecl();
			if(vd.getDimension() != 0) {
				/* search for the same array declaration later in the list */
				for(j = i + 1;
					 j < x;
					 j++) {
					if(vd == varList.getAt(j).getVarDecl()) {
						return false;
					}
				}
			}
		}
		return true;
	}
	public String getCode()
	{
		StringBuffer sb = new StringBuffer();
		VariableName vn;
		VariableName vn1;
		if(corresponding) {
			getCodeDebug(sb);
			/* add the ON SIZE ERROR code stuff, if necessary */
			sb.append(ose.getCodeBefore());
			getCodeCorresponding(sb,
					     varList.getFirst(),
					     varToList.getFirst(),
					     true);
			if(ose.hasBlocks()) {
				// With blocks, the final character of the pair code is dropped before
				// ose.getCode() appends its part. Without blocks, a line end is added instead.
				sb.setLength(sb.length() - 1);
			}
			else {
				sb.append(eol);
			}
			sb.append(ose.getCode());
		}
		else if(isOptimizable()) {
			vn1 = varList.getFirst();
			Token t = numList.getFirst();
			getCodeDebug(sb);
			for(vn = varToList.getFirst();
			    vn != null;
			    vn = varToList.getNext()) {
				sb.append(parent.getIndent());
				// Each target gets the literal as a long or the addend's tolong(). vn1.getCode is
				// passed true when the addend's declaration differs from this target's.
				sb.append(vn.getCode(true));
				sb.append(".addToMe(");
				if(t != null) {
					sb.append(t.getAsLong());
				}
				else {
					sb.append(vn1.getCode(vn.getVarDecl() != vn1.getVarDecl()));
					sb.append(".tolong()");
				}
				sb.append(");");
				sb.append(eol);
			}
		}
		else {
			boolean canCache;
			// Stays true only if every addend variable and literal passes couldBeNativeInt. It
			// then selects long arithmetic instead of CobolNum for the sum.
			boolean isNativeInt = true;
			String finalValue;
			int i;
			/* get the result of the initial addition */
			canCache = canUseNoClone();
			String tmpVar;
			VariableNameList provVarList;
			if(varGiving.getItemNum() > 0) {
				provVarList = varGiving;
			}
			else {
				provVarList = varToList;
			}
			for(i = 0;
			    i < varList.getItemNum() && isNativeInt;
			    i++) {
				vn = varList.getAt(i);
				isNativeInt &= Expression.couldBeNativeInt(vn.getVarDecl());
			}
			for(i = 0;
			    i < numList.getItemNum() && isNativeInt;
			    i++) {
				Token t = numList.getAt(i);
				isNativeInt &= Expression.couldBeNativeInt(t);
			}
			// With two or more receivers the sum is computed once into "add$" plus a unique id.
			// With one receiver the expression is written inline.
			if(provVarList.getItemNum() > 1) {
				tmpVar = "add$" + getUniqueId();
				/* save the result in a temp var */
				sb.append(parent.getIndent());
				if(isNativeInt) {
					sb.append("long ");
				}
				else {
					sb.append("CobolNum ");
				}
				sb.append(tmpVar);
				sb.append("=");
				// A copy: a lone operand's num() is its own value, which a target before the last may change.
				sb.append(isNativeInt ? getInitialEvaluation(true) : "CobolNum.noo(" + getInitialEvaluation(false) + ")");
				sb.append(";");
				sb.append(eol);
				finalValue = tmpVar;
			}
			else {
				finalValue = getInitialEvaluation(isNativeInt);
			}
			sb.append(parent.getIndent());
			/* add the debug line, if necessary */
			getCodeDebug(sb);
			// Primitive receivers move to direct and get plain Java assignments. Because
			// provVarList is varGiving or varToList itself, this removal changes that field.
			VariableNameList direct = new VariableNameList();
			/* direct primitive setting code */
			for(i = 0;
			    i < provVarList.getItemNum();
			    ) {
				vn = provVarList.getAt(i);
				if(vn.isPrimitive()) {
					direct.addItem(vn);
					provVarList.deleteCurrent();
				}
				else {
					i++;
				}
			}
			for(i = 0;
				i < direct.getItemNum();
				i++) {
				vn1 = direct.getAt(i);
				sb.append(vn1.getCode());
				sb.append(" = ");
				MyClass mc = vn1.getType();
				String typeName = mc.getName(true);
				// GIVING assigns the sum alone, cast or converted to the Java type. For TO, the
				// receiver's current value is added in one of four ways, depending on whether the
				// receiver and the sum are native integers.
				if(giving) {
					if(isNativeInt) {
						sb.append(Compute.addCast(typeName,
									  finalValue));
					}
					else {
						sb.append(Compute.getConversionMethod(typeName,
									  finalValue));
					}
				}
				else {
					if(Expression.couldBeNativeInt(vn1.getVarDecl())) {
						if(isNativeInt) {
							sb.append(Compute.addCast(typeName,
										  finalValue + " + " + vn1.getCode()));
						}
						else {
							sb.append(Compute.getConversionMethod(typeName,
										  finalValue + ".add(CobolNum.noo((long) " + vn1.getCode() + ", 0))"));
						}
					}
					else if(isNativeInt) {
						String piece = finalValue + " + ";
						if(vn1.isNumericVar()) {
							piece += vn1.getCode(canCache) + ".tolong()";
						}
						else {
							piece += vn1.getCode(canCache);
						}
						sb.append(Compute.addCast(typeName,
									  piece));
					}
					else {
						String piece = finalValue + ".add(";
						if(vn1.isNumericVar()) {
							piece += vn1.getCode(canCache) + ".num())";
						}
						else {
							piece += "CobolNum.noo((double) " + vn1.getCode(canCache) + "))";
						}
						sb.append(Compute.getConversionMethod(typeName,
									  piece));
					}
				}
				sb.append(";");
				if(i < direct.getItemNum() - 1) {
					sb.append(eol);
					sb.append(parent.getIndent());
				}
			}
			/* add the assignments for each NEW-VALUE item */
			int ix = provVarList.getItemNum();
			if(ix > 0) {
				/* add the ON SIZE ERROR code stuff, if necessary */
				if(direct.getItemNum() > 0) {
					sb.append(eol);
					sb.append(parent.getIndent());
				}
				sb.append(ose.getCodeBefore());
				for(i = 0;;) {
					vn = provVarList.getAt(i);
					sb.append(vn.getCode(canCache));
					sb.append(".set(");
					if(giving) {
						sb.append(finalValue);
						if(isNativeInt) {
							sb.append(",0");
						}
					}
					else {
						if(isNativeInt) {
							sb.append("CobolNum.noo(");
							sb.append(finalValue);
							sb.append(",0)");
						}
						else {
							sb.append(finalValue);
						}
						sb.append(".add(");
						sb.append(vn.getCode(canCache));
						sb.append(".num())");
					}
					sb.append(",");
					sb.append(vn.rounded);
					sb.append(",");
					sb.append(ose.hasBlocks());
					sb.append(")");
					if(i < ix - 1) {
						sb.append(ose.hasBlocks() ? "|" : ";");
					}
					else {
						break;
					}
					i++;
				}
				/* add the ON SIZE ERROR code stuff, if necessary */
				sb.append(ose.getCode());
			}
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}
	public TokenList getNumList()
	{
		return numList;
	}
	public VariableNameList getVarList()
	{
		return varList;
	}
	public VariableNameList getVarToList()
	{
		return varToList;
	}
	public VariableNameList getVarGiving()
	{
		return varGiving;
	}
	public boolean isCorresponding()
	{
		return corresponding;
	}
	public OnSizeError getOnSizeError()
	{
		return ose;
	}
}
