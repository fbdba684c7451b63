/*
 * Parses TRANSFORM source [CHARACTERS] FROM pattern TO pattern and emits a call to the source's
 * transform method with both patterns. The source must be a USAGE DISPLAY variable that is not a
 * set/get property. Each pattern is a string literal, a variable, or figurative ZERO, which
 * becomes the literal '0'. While parsing, setHasNational records whether the source or a pattern
 * variable is national or PIC G, and getCode uses that to choose between transform and
 * transformByte.
 */
package com.veltera.compiler;

public class Transform extends Verb
					  implements CobolToken,
								 ErrorsNumbers {
	private VariableName source,pattern1Vn;
	private Token pattern1Tk;
	private VariableName pattern2Vn;
	private Token pattern2Tk;
	private boolean hasNational;
	
	public Transform(Token transformToken, Block parent, Pcc pc,
			TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(transformToken, parent, pc, tm, error);

		Token tk = tm.getToken();
		switch(tk.getToknum()){
		case USERNAME:
			tm.ungetToken();
			source = VariableName.get(tm,error,pc);
			// A set/get property or a source without display usage is reported as
			// E_USAGE_DISPLAY_EXPECTED.
			if (!source.isSetGetProperty() && source.getVarDecl().isUsageDisplay()) {
				setHasNational(source);
				break;
			}
			throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,S_S_ERROR,
				tk,tk.getWord(),error);
		default:
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,
				tk,tk.getWord(),error);
		}

		// optional CHARACTERS before FROM
		if((tk=tm.getToken()).getToknum()==CHARACTERS) tk=tm.getToken();
		if(tk.getToknum()!=FROM)
			throw new ExpectedFoundException(tk,error,"FROM");
		
		switch((tk=tm.getToken()).getToknum()){
		case STR_LITERAL:
			pattern1Tk = tk;
		break;
		case USERNAME:
			tm.ungetToken();
			pattern1Vn = VariableName.get(tm,error,pc);
			setHasNational(pattern1Vn);
		break;
		case INT_LITERAL:
			// Figurative ZERO becomes a '0' string literal so getCode writes it like any other
			// literal pattern; other integer literals are rejected.
			if (tk.isFigurativeZero()) {
				pattern1Tk = cloneToken(tk, STR_LITERAL, "'0'");
			} else {
				throw new UnexpectedTokenException(tk, error);
			}
		break;
		default:
			throw new UnexpectedTokenException(tk,error);
		}

		if((tk=tm.getToken()).getToknum()!=TO)
			throw new ExpectedFoundException(tk,error,"TO");
		
		switch((tk=tm.getToken()).getToknum()){
		case STR_LITERAL:
			pattern2Tk = tk;
		break;
		case USERNAME:
			tm.ungetToken();
			pattern2Vn = VariableName.get(tm,error,pc);
			setHasNational(pattern2Vn);
		break;
		case INT_LITERAL:
			if (tk.isFigurativeZero()) {
				pattern2Tk = cloneToken(tk, STR_LITERAL, "'0'");
			} else {
				throw new UnexpectedTokenException(tk, error);
			}
		break;
		default:
			throw new UnexpectedTokenException(tk,error);
		}

	}

	public void check() throws GeneralErrorException {
	}
	
	/**
	 * Copies a token with a new token number and word while keeping its ALL flag, so ALL ZERO
	 * becomes ALL '0'.
	 */
	static Token cloneToken(Token t, int tk, String wd) {
		Token token = new Token(t);
		token.setToknum(tk);
		token.setWord(wd);
		token.setAll(t.isAll());
		return token;
	}
	
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		sb.append(parent.getIndent());
		getCodeDebug(sb);
		sb.append(source.getCode()).append(".transform");
		// The byte variant is used only when the -b option is set and no operand variable is
		// national or PIC G; literal patterns do not affect the choice.
		if (!hasNational && pc.getOption("-b") != null) {
			sb.append("Byte");
		}
		sb.append("(");
		if(pattern1Tk!=null) sb.append(getCodeLiteral(pattern1Tk));
		else sb.append(pattern1Vn.getCode());
		sb.append(" , ");
		if(pattern2Tk!=null) sb.append(getCodeLiteral(pattern2Tk));
		else sb.append(pattern2Vn.getCode());
		sb.append(");").append(eol);
		getCodeDebugEnd(sb);

		return sb.toString();
	}

	public VariableName getSource() {
		return source;
	}

	public VariableName getPattern1Vn() {
		return pattern1Vn;
	}

	public Token getPattern1Tk() {
		return pattern1Tk;
	}

	public VariableName getPattern2Vn() {
		return pattern2Vn;
	}

	public Token getPattern2Tk() {
		return pattern2Tk;
	}

	/**
	 * Once hasNational is true it is never reset; a variable with no declaration counts as not
	 * national.
	 */
	private void setHasNational(VariableName varName) {
		if (!hasNational) {
			VariableDeclaration vd = varName.getVarDecl();
			hasNational = vd != null && (vd.isNational() || vd.isPicG());
		}
	}

}
