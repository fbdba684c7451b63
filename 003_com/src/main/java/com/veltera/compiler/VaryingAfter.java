/*
 * Parses one VARYING clause of a PERFORM (identifier, FROM value, BY value, UNTIL condition) and
 * turns it into a Java for loop. The constructor consumes all of the clause's tokens. If the
 * identifier is undefined, it can declare a new local object variable from an AS clause.
 * getCodeBefore writes the loop header, holding the initialization and the increment, and opens
 * the body. getCode writes the trailing break test, when testAfter is set, and the closing brace,
 * so the loop body's code must be emitted between those two calls.
 */
package com.veltera.compiler;

public class VaryingAfter extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Set from the tokens after UNTIL and compiled into the loop's break test; it stays null only
	 * if the constructor threw.
	 */
	private Condition until;
	private VariableName varying;
	/**
	 * True only when the constructor declared the varying variable itself from an AS clause, which
	 * also makes a later AS legal instead of ambiguous.
	 */
	private boolean varyingLocal;
	private VariableName fromVar;
	/**
	 * After a successful parse exactly one of fromVar and fromToken is set, and the same holds for
	 * byVar and byToken.
	 */
	private Token fromToken;
	private VariableName byVar;
	private Token byToken;
	/**
	 * Chooses whether the UNTIL test is emitted at the top of the body (false) or just before the
	 * closing brace (true).
	 */
	private boolean testAfter;
	private Perform prf;

	public VaryingAfter(Token keyWord, Block parent, Pcc pc,
			TokenManager tm, Errors error, boolean hasTest, Perform prf)
			throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pc, tm, error);

		this.testAfter=hasTest;
		// The clause must start with a user name; any other token ends in E_IDENTIFIER_EXPECTED.
		Token tok = tm.getToken();
		if(tok.getToknum()==USERNAME) {
			// The name is pushed back and a marker is taken so the lookup can be replayed from the
			// identifier if it fails.
			tm.ungetToken();
			TokenManager.Marker marker=tm.getMarker();
			tm.setMarker(marker);
			this.prf=prf;
			// The caller's ignoreErrors setting is saved; every catch and the finally block
			// restore it.
			boolean ignoreErrors=error.ignoreErrors;
			GetVarOpts opts=new GetVarOpts(prf,1);
			try {
				// With errors suppressed, a failed lookup arrives here as an exception instead of
				// a reported diagnostic.
				error.ignoreErrors=true;
				varying=VariableName.getAny(tm, error, parent, pc,opts);
			}
			catch (UndefinedException exc) {
				// An undefined name is accepted only when it is followed by AS and a class, and
				// then becomes a new local variable.
				error.ignoreErrors=ignoreErrors;
				Token tokenFirst=tok;
				String className=null;
				if(tm.getToken().getToknum()==AS) {
					tok=tm.getToken();
					if(tok.getToknum()==USERNAME) {
						// ACTIVE-CLASS gives the variable the type java.lang.Object.
						if("ACTIVE-CLASS".equals(tok.getWord())) {
							className="java.lang.Object";
						}
						else {
							tm.ungetToken();
							// Otherwise the name after AS must resolve to a factory declaration,
							// whose class name is used; a trailing ONLY is consumed, and any other
							// token is pushed back.
							VariableName varName=VariableName.getObject(tm, error, null, pc);
							if(varName!=null && varName.getVarDecl().isFactory) {
								className=varName.getVarDecl().getClassName();
								tok=tm.getToken();
								if(tok.getToknum()!=ONLY) {
									tm.ungetToken();
								}
							}
							else {
								throw new MissingClassException(tok.getWord(), tok, error);
							}
						}
					}
					else if(tok.getToknum()==STR_LITERAL) {
						// A string literal loses its first and last characters, and the resulting
						// class name must pass pc.existsClass.
						className=tok.getWord().substring(1,tok.getWord().length()-1);
						try {
							pc.existsClass(className);
						}
						catch (ClassNotFoundException e) {
							throw new MissingClassException(tok.getWord(), tok, error);
						}
					}						
				}
				if(className!=null) {
					// The new declaration gets modifier 0 and is registered as a local variable of
					// pc before being wrapped as the varying name.
					VariableDeclaration vd = com.veltera.compiler.VariableDeclaration.getObject(
							pc, tokenFirst, tm, className,false);
					vd.setModifier(0);
					pc.putLocalVariable(vd);
					varying=new VariableName(vd);
					varyingLocal=true;
				}
				else {
					// re-parse with errors enabled to report the original problem
					tm.rewindToMarker(marker);
					VariableName.getAny(tm, error, parent, pc,opts);
				}
			}
			catch (GeneralErrorException exc) {
				// Any other parse failure rewinds to the identifier and parses it again with the
				// caller's error setting, so the error is reported the usual way.
				error.ignoreErrors=ignoreErrors;
				tm.rewindToMarker(marker);
				VariableName.getAny(tm, error, parent, pc,opts);
			}
			finally {
				error.ignoreErrors=ignoreErrors;
			}
		}
		else {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tok, tok.getWord(), error);
		}
		// The varying item must be numeric and not edited, or E_NUM_VALUE_EXPECTED is raised at
		// the first token.
		if (varying.getVarDecl().isNumeric() && !varying.getVarDecl().isEdited()) {
			Token tStart = tm.getToken();
			// AS after a name that already existed is rejected as ambiguous.
			if(!varyingLocal && tStart.getToknum()==AS) {
				throw new AmbiguousException(varying.getNameToken(),error,varying.getName());
			}
			if (tStart.getToknum() != FROM)
				throw new ExpectedFoundException(tStart, error, "'FROM'");
			tStart = tm.getToken();
			// FROM accepts a numeric, non-edited variable or a numeric literal; any other token is
			// unexpected.
			if (tStart.getToknum() == USERNAME) {
				tm.ungetToken();
				fromVar = VariableName.getAny(tm, error, pc);
				if (!fromVar.getVarDecl().isNumeric()
						|| fromVar.getVarDecl().isEdited())
					throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
							S_S_ERROR, tStart, tStart.getWord(), error);
			} else if (Token.isNumLit(tStart)) {
				fromToken = tStart;
			} else {
				throw new UnexpectedTokenException(tStart,error);
			}
			tStart = tm.getToken();
			if (tStart.getToknum() != BY)
				throw new ExpectedFoundException(tStart, error, "'BY'");
			tStart = tm.getToken();
			// BY follows the same rules as FROM.
			if (tStart.getToknum() == USERNAME) {
				tm.ungetToken();
				byVar = VariableName.getAny(tm, error, pc);
				if (!byVar.getVarDecl().isNumeric()
						|| byVar.getVarDecl().isEdited())
					throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
							S_S_ERROR, tStart, tStart.getWord(), error);
			} else if (Token.isNumLit(tStart)) {
				byToken = tStart;
			} else {
				throw new UnexpectedTokenException(tStart,error);
			}
			tStart = tm.getToken();
			if (tStart.getToknum() != UNTIL)
				throw new ExpectedFoundException(tStart, error, "'UNTIL'");
			until = new Condition(keyWord, parent, pc, tm, error);
			// Only a full condition is allowed after UNTIL.
			if (!until.isFullCondition())
				throw new IllegalConditionException(keyWord, error);
		} else
			throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR,
					tok, tok.getWord(), error);
	}

	public void check() throws GeneralErrorException {
		if(until!=null)
			until.check();
	}

	/**
	 * Appends the increment expression for the for header. A primitive varying is reassigned with
	 * a cast, using the literal's unscaled long when it fits 18 digits and CobolNum arithmetic
	 * otherwise. An integer object uses addToMe when the step is an integer literal or an integer
	 * variable of at most 18 digits. All other cases fall back to set(step.add(varying.num()),
	 * false, false).
	 */
	private void getCodeIncr(StringBuffer buff) {
		if(varying.isPrimitive()) {
			buff.append(varying.getCode());
			buff.append(" = ");
			String castType=varying.getType().getName(true);
			if (byToken != null) {
				String lit=getCodeLiteral(byToken);
				if(Expression.couldBeNativeInt(byToken, 18)) {
					buff.append(Compute.addCast(castType,varying.getCode() 
							+ " + " + lit + ".theValue.lnUnscValue"));
				}
				else {
					String zero;
					// A primitive varying is wrapped in a CobolNum, built as a long with scale 0
					// when it can be a native int and as a double otherwise, so that add can take
					// the literal's value.
					if(Expression.couldBeNativeInt(varying.getVarDecl()))
						zero="CobolNum.noo("+varying.getCode()+", 0)";
					else 
						zero="CobolNum.noo((double) "+varying.getCode()+")";
					buff.append(Compute.getConversionMethod(castType,zero + ".add(" + lit 
							+ ".theValue)"));
				}
			} 
			else {
				if(byVar.isPrimitive()) {
					buff.append(Compute.addCast(castType,varying.getCode() + " + " + byVar.getCode()));
				}
				else {
					String zero;
					if(Expression.couldBeNativeInt(varying.getVarDecl()))
						zero="CobolNum.noo("+varying.getCode()+", 0)";
					else 
						zero="CobolNum.noo((double) "+varying.getCode()+")";
					buff.append(Compute.getConversionMethod(castType,zero + ".add(" + byVar.getCode()
							+ ".num())"));
				}
			}
		} 
		else {
			buff.append(varying.getCode());
			if(varying.getVarDecl().isInteger()) {
				if (byToken != null && byToken.getToknum()==INT_LITERAL) {
					buff.append(".addToMe(");
					// For example, BY 2 on an integer object item X gives X.addToMe(2).
					buff.append(byToken.getAsLong());
					buff.append(")"); 
					return;
				}
				if(byVar!=null && byVar.getVarDecl().isInteger() && byVar.getVarDecl().getLogicLen()<=18) {
					buff.append(".addToMe(");
					buff.append(byVar.getCode());
					buff.append(".tolong())"); 
					return;
				}
			}
			// The fallback adds the step to the current value and stores the sum with set.
			buff.append(".set(");
			if (byToken != null) {
				buff.append(getCodeLiteral(byToken));
				buff.append(".num()");
			} 
			else {
				if(byVar.isPrimitive()) {
					if(Expression.couldBeNativeInt(byVar.getVarDecl())) 
						buff.append("CobolNum.noo("+ byVar.getCode()+ ", 0)");
					else buff.append("CobolNum.noo((double) "+byVar.getCode()+")");
				}
				else {
					buff.append(byVar.getCode());
					buff.append(".num()");
				}
			}
			buff.append(".add(");
			buff.append(varying.getCode());
			buff.append(".num())");
			buff.append(","); buff.append(false);
			buff.append(","); buff.append(false);
			buff.append(")");
		}		
	}

	// writes for (varying = fromVar; ; varying=varying + byVar)
	public String getCodeBefore() {
		// Builds a header of the form "for (init; ; incr) {". The condition slot is empty, so the
		// loop ends only through the generated break statements.
		StringBuffer buff=new StringBuffer();
		buff.append(parent.getIndent());
		buff.append("for (");
		if(varying.isPrimitive()) {
			buff.append(varying.getCode());
			buff.append(" = ");
			String castType=varying.getType().getName(true);
			if (fromToken != null) {
				String lit=getCodeLiteral(fromToken);
				if(Expression.couldBeNativeInt(fromToken, 18)) {
					buff.append(Compute.addCast(castType, lit + ".theValue.lnUnscValue"));
				}
				else {
					buff.append(Compute.getConversionMethod(castType, lit + ".theValue"));
				}
			} 
			else {
				if(fromVar.isPrimitive()) {
					buff.append(Compute.addCast(castType,fromVar.getCode()));
				}
				else {
					buff.append(Compute.getConversionMethod(castType,fromVar.getCode()+".num()"));
				}
			}
		}
		else {
			// An object varying item is set from a primitive FROM variable; a literal or object
			// FROM value is instead moved into it with moveTo.
			if(fromVar!=null && fromVar.isPrimitive()) {
				buff.append(varying.getCode());
				buff.append(".set(");			
				buff.append(fromVar.getCode());
			}
			else {
				if (fromToken != null) {
					buff.append(getCodeLiteral(fromToken));
				}
				else {
					buff.append(fromVar.getCode());
				}
				buff.append(".moveTo(");			
				buff.append(varying.getCode());
			}
			buff.append(")");
		}
		buff.append("; ;");
		prf.endCode=null;
		getCodeIncr(buff);
		buff.append(") {");
		buff.append(eol);
		prf.getEndCode(buff);
		// With the test before, the break is the first statement of the body, so the body can run
		// zero times.
		if(!testAfter) {
			buff.append(parent.getIndent());
			buff.append("if (");
			buff.append(until.getCode());
			buff.append(") break;");
			buff.append(eol);
		}
		return buff.toString();
	}
	
	public String getCode() {
		StringBuffer buff=new StringBuffer();
		// With the test after, the break comes after the body and before the increment, so the
		// body runs at least once.
		if(testAfter) {
			buff.append(parent.getIndent());
			buff.append("if (");
			buff.append(until.getCode());
			buff.append(") break;");
			buff.append(eol);
		}
		buff.append(parent.getIndent());
		buff.append("}");
		buff.append(eol);
		return buff.toString();
	}

	/**
	 * Returns the parsed UNTIL condition, which the two code methods compile into the break test.
	 */
	public Condition getUntil() {
		return until;
	}

	public com.veltera.compiler.VariableName getVarying() {
		return varying;
	}

	public com.veltera.compiler.VariableName getFromVar() {
		return fromVar;
	}

	public Token getFromToken() {
		return fromToken;
	}

	public com.veltera.compiler.VariableName getByVar() {
		return byVar;
	}

	public Token getByToken() {
		return byToken;
	}

	public boolean isTestAfter() {
		return testAfter;
	}

	/**
	 * Tells callers whether the varying variable was declared by this clause rather than found
	 * among existing declarations.
	 */
	public boolean isVaryingLocal() {
		return varyingLocal;
	}

}
