/*
 * Parses a COBOL SUBTRACT statement and generates Java for it. The constructor picks one of two
 * parsers: subCorr for the CORRESPONDING form, or subFrom for the list form with optional GIVING.
 * Both fill the shared operand lists and flags, build the ON SIZE ERROR clause and consume an
 * optional END-SUBTRACT. getCode later reads that state and takes one of three paths: the
 * corresponding path, a single-call path when isOptimizable holds, or a general path that builds
 * the subtrahend expression with getInitialEvaluation and assigns it to each target.
 */
package com.veltera.compiler;

public class Subtract extends Verb
					  implements CobolToken,
								 ErrorsNumbers,
								 OnSizeErrorProvider {
	/**
	 * Literal subtrahends read before FROM, in source order; getInitialEvaluation adds them after
	 * the variable ones.
	 */
	private TokenList numList = new TokenList();
	/**
	 * Variable subtrahends read before FROM; in the CORRESPONDING form, the single group being
	 * subtracted.
	 */
	private VariableNameList varList = new VariableNameList();
	/**
	 * Variables read after FROM: the targets, or with GIVING the single minuend; in the
	 * CORRESPONDING form, the single receiving group.
	 */
	private VariableNameList varFromList = new VariableNameList();

	/**
	 * Literal minuend after FROM; accepted only with GIVING, and at most one.
	 */
	private Token tokenFrom;
	/**
	 * GIVING targets; when non-empty, getCode writes the result to these instead of to the FROM
	 * variables.
	 */
	private VariableNameList varGiving = new VariableNameList();
	private boolean giving;
	private boolean corresponding;
	/**
	 * Set by ROUNDED in the CORRESPONDING form and passed to every set call written by
	 * getCodeCorrEach.
	 */
	private boolean corrRounded;
	/**
	 * ON SIZE ERROR clause, built after the operands so it reads the tokens that follow them;
	 * hasBlocks decides how generated set calls are joined.
	 */
	private OnSizeError ose;

	public Subtract(Token keyWord, Block parent, Pcc pc,
			TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pc, tm, error);

		Token tk;
		// CORRESPONDING / CORR
		if ((tk = tm.getToken()).getToknum() == CORRESPONDING ||
				tk.getToknum() == CORR) {
			subCorr(tk, keyWord, parent, pc, tm, error);
		} else {
			subFrom(tk, keyWord, parent, pc, tm, error);
		}
	}

	/**
	 * Parses "operands FROM operands [GIVING targets]". The token that ends each loop stays in tk
	 * for the next check, so no token is skipped between phases.
	 */
	private void subFrom(Token tk, Token keyWord, Block parent, Pcc pc,
			TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		VariableName tmpVar = null;
		// First loop: collect subtrahends until a token that is neither a numeric literal nor a
		// variable; that token must then be FROM.
		for(;;tk=tm.getToken()){
			switch(tk.getToknum()){
			case STR_LITERAL:
				// A string literal for which isNull() holds is set to zero and falls through to
				// the numeric case; any other string literal leaves the switch and ends the loop.
				if (tk.isNull()) { 
					tk.setZero();
				} else break;
			case INT_LITERAL:
			case FLT_LITERAL:
				numList.addItem(tk);
				// tmpVar tracks the last operand read and is null after a literal; the final
				// checks depend on this.
				tmpVar = null;
				continue;
			case USERNAME:
				tm.ungetToken();				
				tmpVar = VariableName.getAny(tm,error,pc);
				if(tmpVar!=null&&
						tmpVar.isNumeric()&&!tmpVar.isEdited())
					varList.addItem(tmpVar);
				else throw new GeneralErrorException(E_NUM_VAR_REQUIRED,S_S_ERROR,
						tmpVar.getNameToken(),tmpVar.getName(),error);
				continue;
			default:
			}
			break;
		}

		if(tk.getToknum()!=FROM)
			throw new ExpectedFoundException(tk,error,"FROM");

		// Second loop: collect the literal minuend or the FROM variables; ROUNDED binds to the
		// variable read just before it.
		for(tk=tm.getToken();;tk=tm.getToken()){
			switch(tk.getToknum()){
			case STR_LITERAL:
				if (tk.isNull()) { 
					tk.setZero();
				} else break;
			case INT_LITERAL:
			case FLT_LITERAL:
				if (tokenFrom != null) {
					throw new UnexpectedTokenException(tk, error);
				}
				tokenFrom = tk;
				tmpVar = null;
				continue;
			case ROUNDED:
				// ROUNDED right after a literal, or with no operand before it, is rejected because
				// tmpVar is null then.
				if (tmpVar != null) {
					tmpVar.rounded = true;
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				continue;
			case USERNAME:
				tm.ungetToken();
				tmpVar = VariableName.getAny(tm,error,parent,pc, 
											new GetVarOpts(this, 2));
				if(tmpVar!=null && tmpVar.isNumeric()&&!tmpVar.isEdited())
					varFromList.addItem(tmpVar);
				else throw new GeneralErrorException(E_NUM_VAR_REQUIRED,S_S_ERROR,
						tmpVar.getNameToken(),tmpVar.getName(),error);

				continue;
			default:
			}
			break;
		}

		// GIVING
		if(tk.getToknum()==GIVING){
			giving = true;
			if((tk=tm.getToken()).getToknum()!=USERNAME)
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
						tk,tk.getWord(),error);
			while(tk.getToknum()==USERNAME){
				tm.ungetToken();
				tmpVar = VariableName.getAny(tm,error,parent,pc, 
				   new GetVarOpts(this, 1));
				if(tmpVar == null || !tmpVar.isNumeric()) 
					throw new GeneralErrorException(E_NUM_VAR_REQUIRED,S_S_ERROR,
						tmpVar.getNameToken(),tmpVar.getName(),error);
				varGiving.addItem(tmpVar);
				tk=tm.getToken();
				if (tk.getToknum() == ROUNDED) {
					tmpVar.rounded = true;
					tk=tm.getToken();
				}
			}

			// GIVING allows a single minuend, so "SUBTRACT A FROM B C GIVING D" fails here.
			if(varFromList.getItemNum() > 1)
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
					keyWord,keyWord.getWord(),error);

			if (varFromList.getItemNum() > 0) {
				varFromList.getFirst().setPropTypeGet();
			}
		} else {
			// Without GIVING, the FROM items are the targets, so a literal there has nowhere to
			// store the result; each target is both read and written, hence checkPropTypeSetGet.
			if(tokenFrom != null) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
						tokenFrom,tokenFrom.getWord(),error);
			}
			for(VariableName vn=varFromList.getFirst();vn != null;
				vn=varFromList.getNext()) {
				vn.checkPropTypeSetGet();
			}
		}

		//controllo che sia tutto apposto
		if(!giving){
			// Without GIVING, the last operand read must be a variable.
			if(tmpVar==null)
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
					keyWord,keyWord.getWord(),error);
		}

		// At least one subtrahend, literal or variable, is required.
		if(varList.getItemNum()+numList.getItemNum()<1)
			throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
					keyWord,keyWord.getWord(),error);

		// Put back the token that ended parsing so OnSizeError can start its clause from it.
		tm.ungetToken();
		ose = new OnSizeError(keyWord, parent, this, pc, tm, error);
		// Consumes END-SUBTRACT if it is present; otherwise the token is put back for the
		// enclosing block.
		if((tk=tm.getToken()).getToknum()!=END_SUBTRACT)
			tm.ungetToken();
	}

	/**
	 * Parses "CORRESPONDING group FROM group [ROUNDED]" with exactly one variable on each side;
	 * any other token is a syntax error. Both declarations are marked with setUsedAll, and a
	 * set/get property as the first group is reported as E_TYPE_CLASH.
	 */
	private void subCorr(Token tk, Token keyWord, Block parent, Pcc pc,
			TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {

		corresponding = true;

		switch((tk = tm.getToken()).getToknum()){
		case USERNAME:
			tm.ungetToken();
			VariableName tmpVar = VariableName.get(tm, error, pc);
			if(tmpVar != null){
				if (!tmpVar.isSetGetProperty()) {
					varList.addItem(tmpVar);
					tmpVar.getVarDecl().setUsedAll();
				} else {
					throw new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, tmpVar
														.getNameToken(), tmpVar
														.getNameToken().getWord(),
													error);
				}
			} else {
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
					tk,tk.getWord(),error);
			}

			if((tk = tm.getToken()).getToknum()!=FROM)
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
					tk,tk.getWord(),error);

			switch((tk = tm.getToken()).getToknum()){
			case USERNAME:
				tm.ungetToken();
				tmpVar = VariableName.get(tm,error,pc);
				if(tmpVar != null){
					varFromList.addItem(tmpVar);
					tmpVar.getVarDecl().setUsedAll();
				} else {
					throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
						tk,tk.getWord(),error);
				}
				break;
			default:
				throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
					tk,tk.getWord(),error);
			}

			// ROUNDED applies to every pair through corrRounded. Any other token is put back here,
			// so unlike subFrom no extra ungetToken is needed before OnSizeError.
			switch ((tk = tm.getToken()).getToknum()) {
			case ROUNDED:
				tmpVar.rounded = true;
				corrRounded = true;
				break;
			default:
				tm.ungetToken();
			} 

		break;
		default:
			throw new GeneralErrorException(E_SYNTAX_ERROR,S_S_ERROR,
				tk,tk.getWord(),error);
		}

		ose = new OnSizeError(keyWord, parent, this, pc, tm, error);

		if( (tk=tm.getToken()).getToknum()!=END_SUBTRACT)
			tm.ungetToken();
	}




	public void check() throws GeneralErrorException {
	}
	
	/**
	 * Builds the value to subtract, or with GIVING the whole result. Variables come first, then
	 * literals. In the native form, SUBTRACT A B 5 FROM C GIVING D gives "C - (A + B + 5)", each
	 * name written as its generated code; the CobolNum form chains the same operands as
	 * C.subtract(A.add(B).add(5 .num())).
	 */
	private String getInitialEvaluation(boolean isNative) {
		StringBuffer buff = new StringBuffer();
		if(isNative){
			if (giving) {
				if(varFromList.getItemNum()>0)
					buff.append(varFromList.getFirst().getCode());
				else buff.append(Expression.toNum(tokenFrom));
				buff.append(" - (");
			}
			if(varList.getItemNum() > 0) {
				buff.append(varList.getFirst().getCode());
				for(VariableName vn=varList.getNext();vn!=null;vn=varList.getNext()) {
					buff.append(" + ");
					buff.append(vn.getCode());
				}
				for(Token tk=numList.getFirst();tk!=null;tk=numList.getNext()) {
					buff.append(" + ");
					buff.append(Expression.toNum(tk));
				}
			} else {
				// With no variable subtrahends the first literal starts the sum; subFrom
				// guarantees at least one subtrahend exists.
				buff.append(Expression.toNum(numList.getFirst()));
				for(Token tk=numList.getNext();tk!=null;tk=numList.getNext())
					buff.append(" + ").append(Expression.toNum(tk));
			}
		} else {
			if (giving) {
				if(varFromList.getItemNum()>0)
					buff.append(Compute.getCobolNumCode(varFromList.getFirst()));
				else buff.append(getCodeLiteral(tokenFrom)).append(".num()");
				buff.append(".subtract(");
			}
			if(varList.getItemNum() > 0) {
				buff.append(Compute.getCobolNumCode(varList.getFirst()));
				for(VariableName vn=varList.getNext();vn!=null;vn=varList.getNext()) {
					buff.append(".add(").append(Compute.getCobolNumCode(vn)).append(")");
				}
				for(Token tk=numList.getFirst();tk!=null;tk=numList.getNext()) {
					buff.append(".add(");
					buff.append(getCodeLiteral(tk)).append(".num())");
				}
			} else {
				buff.append(getCodeLiteral(numList.getFirst())).append(".num()");
				for(Token tk=numList.getNext();tk!=null;tk=numList.getNext())
					buff.append(".add(").append(getCodeLiteral(tk)).append(".num())");
			}
		}

		// Closes the parenthesis opened by " - (" or ".subtract(".
		if (giving) {
			buff.append(")");
		}
		return buff.toString();
	}

	/**
	 * True when each target can get one subFromMe call: no ON SIZE ERROR blocks, no GIVING, and a
	 * single subtrahend that is an integer literal or an integer variable of at most 18 digits,
	 * which fits in a long. Each target must also be an integer of at most 18 digits and must not
	 * be ROUNDED with a nonzero getPNumber().
	 */
	boolean isOptimizable() {
		if(!ose.hasBlocks() 
				&& 	varGiving.getItemNum()==0
				&&(
				(varList.getItemNum()==0 
					&& numList.getItemNum()==1
					&& numList.getFirst().getToknum()==INT_LITERAL)
				|| 
				(varList.getItemNum()==1
					&& numList.getItemNum()==0
					&& varList.getFirst().getVarDecl().isInteger()
					&& varList.getFirst().getVarDecl().getLogicLen()<=18))){
			
			for(VariableName vn=varFromList.getFirst();vn!=null;vn=varFromList.getNext()){
				VariableDeclaration vd = vn.getVarDecl();
				// With several targets, the subtrahend variable may not also be a target: for
				// SUBTRACT A FROM A C, A.subFromMe would zero A before C used it.
				if( (vn.rounded && vd.getPNumber()!=0) || (varFromList.getItemNum()>1 && varList.getItemNum()==1
								&& vd==varList.getFirst().getVarDecl()) ||
								!vd.isInteger() || vd.getLogicLen() > 18){
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Get code for subcorr.
	 */
	void getCodeCorrEach(StringBuffer sb,
				String fromVarName,
				VariableDeclaration fromVd, 
				String toVarName, 
				VariableDeclaration toVd){
		// Writes one set call per pair, for example
		// to.set(to.num().subtract(from.num()),false,false); with blocks it ends in "|" instead,
		// joining the pairs into one expression with Java's non-short-circuit or, so each call is
		// evaluated.
		sb.append(toVarName);
		sb.append(".set(");
		sb.append(toVarName); 
		sb.append(".num().subtract(");
		sb.append(fromVarName);
		sb.append(".num())");
		sb.append(",");
		sb.append(corrRounded);
		if(ose.hasBlocks()) sb.append(",true)|");
		else sb.append(",false);");
	}

	public String getCode() {
		StringBuffer code = new StringBuffer();

		if(corresponding){
			getCodeDebug(code);
			code.append(ose.getCodeBefore());
			getCodeCorresponding(code,
					varList.getFirst(),
					varFromList.getFirst(),
					true);
			// With blocks, the last character, the trailing "|" after the final pair, is removed
			// before the clause code is added.
			if(ose.hasBlocks())
				code.setLength(code.length()-1);
			else code.append(eol);
			code.append(ose.getCode());

		} else if(isOptimizable()){
			// Optimized path: SUBTRACT 5 FROM X Y emits X.subFromMe(5); and Y.subFromMe(5); a
			// variable subtrahend is passed as its tolong() value.
			VariableName var1 = varList.getFirst();
			Token tk1 = numList.getFirst();
			getCodeDebug(code);
			for(VariableName vn=varFromList.getFirst();vn!=null;vn=varFromList.getNext()){
				code.append(parent.getIndent());
				code.append(vn.getCode()).append(".subFromMe(");
				if(tk1!=null) code.append(tk1.getAsLong());
				else code.append(var1.getCode()).append(".tolong()");
				code.append(");");
				code.append(eol);
			}
		} else {
			// General path: results go to the GIVING targets if there are any, otherwise back into
			// the FROM variables.
			VariableNameList vnl = (varGiving.getItemNum()>0 
											 ? varGiving : varFromList);

			// isNative stays true only if every subtrahend, and with GIVING the minuend, could be
			// a native int; the value is then built with long arithmetic.
			boolean isNative = true;
			for(int i=0,size=varList.getItemNum();i<size && isNative;i++){
				isNative &= 
					Expression.couldBeNativeInt(varList.getAt(i).getVarDecl());
			}
			if(isNative){
				if (giving) {
					if(varFromList.getItemNum()>0){
						isNative &= Expression.couldBeNativeInt(
									varFromList.getFirst().getVarDecl());
					} else {
						isNative &= Expression.couldBeNativeInt(tokenFrom);
					}
				}

				if (isNative) {
					for(int i=0,size=numList.getItemNum();i<size && isNative;i++){
						isNative &= Expression.couldBeNativeInt(numList.getAt(i));
					}
				}
			}

			String tmp;
			// With more than one target the value is computed once into a local named "sub$" plus
			// getUniqueId(); with one target the expression text is inlined.
			if(vnl.getItemNum() > 1){
				tmp = "sub$" + getUniqueId();
				code.append(parent.getIndent());
				if (isNative) {
					code.append("long ");
				} else {
					code.append("CobolNum ");
				}
				code.append(tmp).append("=");
				// A copy: a lone operand's num() is its own value, which a target before the last may change.
				code.append(isNative ? getInitialEvaluation(true) : "CobolNum.noo(" + getInitialEvaluation(false) + ")");
				code.append(";");
				code.append(eol);
			} else {
				tmp = getInitialEvaluation(isNative);
			}
			
			code.append(parent.getIndent());
			getCodeDebug(code);
			
			// Primitive targets move to vnlTmp and get plain Java assignments; i advances only
			// when the item was not removed.
			VariableNameList vnlTmp = new VariableNameList();
			for(int i=0; i < vnl.getItemNum();){
				VariableName vn = vnl.getAt(i);
				if(vn.isPrimitive()) {
					vnlTmp.addItem(vn);
					vnl.deleteCurrent();
				} else i++;
			}

			for(int i=0,size=vnlTmp.getItemNum();i<size;i++){
				VariableName vn = vnlTmp.getAt(i);
				code.append(vn.getCode());
				
				String cast = vn.getType().getName(true);
				code.append(" = ");
				// Each primitive target is assigned with a cast to its Java type; without GIVING
				// its own value is the minuend, used as a long, as a CobolNum made from a long or
				// double, or as its num().
				if(giving){
					if (isNative) {
						code.append(Compute.addCast(
								cast,
								tmp));
					} else {
						code.append(Compute.getConversionMethod(cast, tmp));
					}
				} else {
					if(Expression.couldBeNativeInt(vn.getVarDecl())){
						if (isNative) {
							code.append(Compute.addCast(
									cast,
									vn.getCode() + " - (" + tmp + ")"));
						} else {
							code.append(
									Compute.getConversionMethod(cast, 
										"CobolNum.noo((long) " + vn.getCode() 
										+ ", 0).subtract(" + tmp + ")"));
						}
					} else {
						if (isNative) {
							String numberStr = vn.isNumericVar() ? 
									vn.getCode() + ".tolong()" : vn.getCode();
							
							code.append(
									Compute.addCast(
										cast,
										numberStr + " - (" + tmp + ")"));
						} else {
							String varCode = vn.isNumericVar() ? 
										vn.getCode() + ".num()" : "CobolNum.noo((double) " + vn.getCode() + ")";
							
							code.append(
									Compute.getConversionMethod(cast, 
											varCode + ".subtract(" + tmp + ")"));
						}
					}
				}
				code.append(";");
				if( i < size-1){
					code.append(eol);
					code.append(parent.getIndent());
				}
			}

			// Remaining targets get set(value, rounded, hasBlocks) calls wrapped in the ON SIZE
			// ERROR code; the primitive assignments above are written before getCodeBefore, so
			// they fall outside it.
			int size = vnl.getItemNum();
			if (size > 0) {
				if (vnlTmp.getItemNum() > 0){
					code.append(eol).append(parent.getIndent());
				}
				code.append(ose.getCodeBefore());
				for(int i=0;i < size;i++){
					VariableName vn = vnl.getAt(i);

					code.append(vn.getCode());
					code.append(".set(");
					if(giving){
						code.append(tmp);
						// A native long is passed with a second argument of 0, and without GIVING
						// it is wrapped as CobolNum.noo(tmp,0) before the subtraction.
						if (isNative) {
							code.append(",0");
						}
					} else {
						code.append(vn.getCode()).append(".num().subtract(");
						if (isNative) {
							code.append("CobolNum.noo(").append(tmp).append(",0)");
						} else {
							code.append(tmp);
						}
						code.append(")");
					}
					code.append(",").append(vn.rounded).append(",")
						.append(ose.hasBlocks()).append(")");
					// With blocks, the calls are joined by "|" into one expression that evaluates
					// each of them; otherwise ";" makes each call its own statement.
					if(i < size-1) {
						if(ose.hasBlocks()) code.append("|");
						else code.append(";");
					}
				}
				code.append(ose.getCode());
			}
		}
		code.append(eol);
		getCodeDebugEnd(code);
		return code.toString();
	}

	public OnSizeError getOnSizeError() {
		return ose;
	}


	public VariableNameList getVarGiving() {
		return varGiving;
	}

	public boolean isCorresponding() {
		return corresponding;
	}

	public TokenList getNumList() {
		return numList;
	}

	public VariableNameList getVarList() {
		return varList;
	}

	public VariableNameList getVarFromList() {
		return varFromList;
	}

	public Token getTokenFrom() {
		return tokenFrom;
	}

}
