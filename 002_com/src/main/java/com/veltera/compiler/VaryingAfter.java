package com.veltera.compiler;

/**
 * This class represent a VARYING clause of a PERFORM .. VARYING.
 * It is a part of a perform verb.
 * This class is a part of verb structure and must
 * implement the usual methods to parse and generate
 * Java code from the CobolToken stream.
 */
@SuppressWarnings({"cast","unchecked"})
public class VaryingAfter extends Verb 
							implements CobolToken, ErrorsNumbers{

	Condition until;
	VariableName varying;
	VariableName fromVar;
	Token fromToken;
	VariableName byVar;
	Token byToken;
	boolean testAfter; 
	Perform prf;

	/*
	 * [VARYING identifier-2 FROM {numeric-expression} BY {numeric-expression} UNTIL condition-1
	 */
	public VaryingAfter(Token token, Block parent, Pcc pc, TokenManager tm,
			Errors error,boolean testAfter,Perform prf)
			throws GeneralErrorException, EndOfProgramException {
		// A missing VARYING identifier is rejected here, because the generated for loop needs a
		// target variable.
		super(token, parent, pc, tm, error);
		Token tok;
		this.testAfter=testAfter;
		//
		//AFTER clause, can be omitted VARYING
		// 10009: identifier
		if ((tok=tm.getToken()).getToknum()!=10009)
		{
			throw new GeneralErrorException(17,4,tok,tok.getWord(),error);
		}
			// The identifier token is pushed back so VariableName.get can parse the whole
			// reference, including any qualifiers and subscripts.
			tm.ungetToken();
			this.prf=prf;
			varying = VariableName.get(tm, error, pc,
					new GetVarOpts(prf, 1));
			// The loop variable has to be numeric and non-edited, since the increment adds to it
			// and UNTIL compares it.
			if (!varying.getVarDecl().isNumeric()
					|| varying.getVarDecl().isEdited()) {
				throw new GeneralErrorException(23,
						4, tok, tok.getWord(), error);
			}
			if (varying.isPrimitive()) {
				throw new GeneralErrorException(19, 4, tok,
						"primitive type " + tok.getWord(),
						error);
			}
			if ((tok=tm.getToken()).getToknum()!=497)
			{
				throw new ExpectedFoundException(tok,error,"'FROM'");
			}
			// FROM takes either a numeric identifier or a numeric literal; exactly one of fromVar
			// or fromToken ends up set.
			if ((tok=tm.getToken()).getToknum()==10009)
			{
				tm.ungetToken();
				fromVar = VariableName.get(tm, error, pc);

				if (!fromVar.getVarDecl().isNumeric()
						|| fromVar.getVarDecl().isEdited()) {
					throw new GeneralErrorException(23,
							4, tok, tok.getWord(), error);
				}
			} 
			else
			{
				if (!Token.isNumLit(tok)) {
					throw new UnexpectedTokenException(tok,error);
				}
				fromToken=tok;
			}
			if ((tok=tm.getToken()).getToknum()!=311)
			{
				throw new ExpectedFoundException(tok,error,"'BY'");
			}
			// BY works like FROM: exactly one of byVar or byToken ends up set, and getCodeIncr
			// relies on that.
			if ((tok=tm.getToken()).getToknum()==10009)
			{
				tm.ungetToken();
				byVar = VariableName.get(tm, error, pc);

				if (!byVar.getVarDecl().isNumeric()
						|| byVar.getVarDecl().isEdited()) {
					throw new GeneralErrorException(23,
							4, tok, tok.getWord(), error);
				}
			} 
			else
			{
				if (!Token.isNumLit(tok)) {
					throw new UnexpectedTokenException(tok,error);
				}
				byToken=tok;
			}
			if ((tok=tm.getToken()).getToknum()!=817)
			{
				throw new ExpectedFoundException(tok,error,"'UNTIL'");
			}
			until = new Condition(keyWord, parent, pc, tm, error);
			// UNTIL needs a full condition, because it becomes a Java boolean inside "if (...)
			// break;".
			if (!until.isFullCondition()) {
				throw new IllegalConditionException(keyWord, error);
			}
			return;
	}

	public void check() throws GeneralErrorException {
		if (until != null)
			until.check();
	}

	// It return a string to increment a varying by ...
	private void getCodeIncr(StringBuffer sb) {
		sb.append(varying.getCode());
		// Integer loop variables take a fast path with addToMe when the step is an integer
		// literal, or an integer variable of at most 18 digits that fits in a long. For example,
		// "BY 2" becomes "X.addToMe(2)".
		if (varying.getVarDecl().isInteger()) {
			// 10002: integer literal
			if (byToken != null && byToken.getToknum() == 10002) {
				sb.append(".addToMe(");
				sb.append(byToken.getAsLong());
				sb.append(")");
				return;
			}
			if (byVar != null && byVar.getVarDecl().isInteger()
					&& byVar.getVarDecl().getLogicLen() <= 18) {
				sb.append(".addToMe(");
				sb.append(byVar.getCode());
				sb.append(".tolong())");
				return;
			}
		}
		// In all other cases the step is added through num() arithmetic, and the sum is stored
		// back with set(..., false, false).
		sb.append(".set(");
		sb.append(byToken != null ? getCodeLiteral(byToken) : byVar.getCode());
		sb.append(".num().add(");
		sb.append(varying.getCode());
		sb.append(".num())");
		sb.append(",");
		sb.append(false);
		sb.append(",");
		sb.append(false);
		sb.append(")");
	}
	
	/*
	 * Generate the code immediately before the again body of a PERFORM statement. 
	 */
	public String getCodeBefore() {
		StringBuffer sb = new StringBuffer();
		sb.append(parent.getIndent());
		sb.append("for (");
		if (fromToken != null) {
			sb.append(getCodeLiteral(fromToken));
		} else if (fromVar != null) {
			sb.append(fromVar.getCode());
		}
		sb.append(".moveTo(");
		sb.append(varying.getCode());
		sb.append("); ;");
		// !!! Prepare a trick for code generation of critical endCode (VERY UGLY)
		prf.endCode = null;
		getCodeIncr(sb);
		sb.append(") {");
		sb.append(eol);
		// Generate critical endCode if any
		prf.getEndCode(sb);
		
		// With TEST BEFORE the UNTIL check comes first in the body, so the body may run zero
		// times. With TEST AFTER, getCode puts the check after the body instead.
		if(!testAfter){
			sb.append(parent.getIndent());
			sb.append("if (");
			sb.append(until.getCode());
			sb.append(") break;");
			sb.append(eol);
		}
	
		return sb.toString();
	}
	/*
	 * Generate the code immediately after the body of a PERFORM statement. 
	 */
	public String getCode() {
		StringBuffer sb = new StringBuffer();
		// For TEST AFTER the check is placed just before the closing brace, so the body always
		// runs at least once and the increment happens only when the loop goes on.
		if(testAfter){
			sb.append(parent.getIndent());
			sb.append("if (");
			sb.append(until.getCode());
			sb.append(") break;");
			sb.append(eol);
		}
		
		sb.append(parent.getIndent());
		sb.append("}");
		sb.append(eol);
		return sb.toString();
	}
	public Condition getUntil() {
		return until;
	}
	public VariableName getVarying() {
		return varying;
	}
	public VariableName getFromVar() {
		return fromVar;
	}
	public Token getFromToken() {	
		return fromToken;
	}
	public VariableName getByVar() {
		return byVar;
	}
	public Token getByToken() {
		return byToken;
	}

	public boolean isTestAfter() {
		return testAfter;
	}
}
