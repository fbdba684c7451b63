/*
 * Parses an UNSTRING statement and emits one call to the source field's unstring method. The
 * statement has a source field, an optional DELIMITED BY list, one or more INTO targets each with
 * optional DELIMITER IN and COUNT IN, optional POINTER, TALLYING and [NOT] ON OVERFLOW phrases,
 * and an optional END-UNSTRING. The constructor checks each operand's category as it reads it and
 * records whether any operand is national. That flag chooses between the plain and Byte variants
 * of the call. getCode passes parallel arrays built by getDelimitersCode and getDestinationsCode,
 * uses null for a missing pointer or tally, and wraps the call in an if when overflow blocks
 * exist.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class Unstring extends Verb implements CobolToken, ErrorsNumbers {

	/* package */VariableName source;

	/* package */Vector delimiters = new Vector();

	/* package */Vector destVar = new Vector();

	/* package */VariableName ptr_var;

	/* package */VariableName tally_var;

	/* package */Block overflowBlock;

	/* package */Block notOverflowBlock;

	/* package */boolean delimited;
	
	/**
	 * Becomes true once any operand is national or PIC G and then stays true; it suppresses the
	 * Byte suffix in getCode.
	 */
	private boolean hasNational;

	/**
	 * This class contains the destination variables. They are divided in group
	 * because there can be more INTO fields so each one have his destination
	 * variable and his counter.
	 */
	public class UnstringDestVar {
		VariableName destVar;

		/**
		 * Receives the delimiter that ended this field; null unless DELIMITER IN was given.
		 */
		VariableName delimDestVar;

		/**
		 * Receives the character count for this field; null unless COUNT IN was given.
		 */
		VariableName counter;

		public UnstringDestVar() {
			destVar = delimDestVar = counter = null;
		}

		public VariableName getDestVar() {
			return destVar;
		}

		public VariableName getDelimDestVar() {
			return delimDestVar;
		}

		public VariableName getCounter() {
			return counter;
		}
	}

	public Unstring(Token verb, Block parent, Pcc pc, TokenManager tm,
			Errors error) throws GeneralErrorException, EndOfProgramException {

		super(verb, parent, pc, tm, error);
		allowAllLitGen = false;

		Token p = tm.getToken();
		if (p.getToknum() != USERNAME)
			throw new GeneralErrorException(
					E_IDENTIFIER_EXPECTED, S_S_ERROR, p, p.getWord(),
					error);

		tm.ungetToken();
		source = VariableName.get(tm, error, pc);
		// A numeric source is rejected unless it has a sub value, or the -cm option is set and the
		// field is edited.
		if (source.getVarDecl().isNumeric() &&
				(!source.hasSubValue()) && (pc.getOption("-cm") == null || !source.getVarDecl().isEdited()))
			throw new GeneralErrorException(
					E_STRING_VAR_EXPECTED, S_S_ERROR, p, p
							.getWord(), error);
		
		setHasNational(source);

		p = tm.getToken();
		// DELIMITED
		if (p.getToknum() == DELIMITED) {
			delimited = true;

			Token dp = tm.getToken();
			if (dp.getToknum() == BY)
				dp = tm.getToken();

			if (dp.isFigurativeZero()) {
				// A figurative ZERO is replaced by a string-literal token so it takes the literal
				// path below; cloneToken keeps its ALL flag.
				dp = cloneToken(dp, STR_LITERAL, "\'0\'");
			} else if (dp.isFigurativeHighValue()) {
				// HIGH-VALUE is marked national when the source is national.
				if (source.getVarDecl().isNational) {
					dp.setNational(true);
				}
			}

			if (dp.getToknum() == STR_LITERAL) {
				delimiters.addElement(dp);
			} else if (dp.getToknum() == USERNAME) {
                tm.ungetToken();
                VariableName vn = VariableName.get(tm, error, pc);
                // A numeric first delimiter without a sub value is allowed only when -ca is set
                // and its usage is DISPLAY; otherwise it is rejected.
                if (vn.getVarDecl().isNumeric()
                        && (!vn.hasSubValue())) {
                    if(pc.getOption("-ca") != null) {
                        if(!vn.getVarDecl().isUsageDisplay()) {
                            throw new GeneralErrorException(
                                    E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, dp, dp
                                    .getWord(), error);
                        }
                    } else {
                        throw new GeneralErrorException(
                                E_STRING_VAR_EXPECTED, S_S_ERROR, dp, dp
                                .getWord(), error);
                    }
                }
                setHasNational(vn);
                delimiters.addElement(vn);
            } else {
				throw new UnexpectedTokenException(dp, error);
			}

			// OR
			dp = tm.getToken();
			while (dp.getToknum() == OR) {
				dp = tm.getToken();

				if (dp.getToknum() == STR_LITERAL) {
					delimiters.addElement(dp);
				} else if (dp.getToknum() == USERNAME) {
					tm.ungetToken();
					VariableName vn = VariableName.get(tm, error, pc);
					// Delimiters after OR are checked more strictly: any numeric variable is
					// rejected, with no sub-value or -ca exception.
					if (vn.getVarDecl().isNumeric()) {
						throw new GeneralErrorException(
								E_STRING_VAR_EXPECTED,
								S_S_ERROR, dp, dp.getWord(), error);
					}
					setHasNational(vn);
					delimiters.addElement(vn);
				} else {
					throw new UnexpectedTokenException(dp, error);
				}

				dp = tm.getToken();
			}

			// dp already holds the first token after the delimiter list, so it becomes p for the
			// INTO check.
			p = dp;
		}

		if (p.getToknum() != INTO)
			throw new ExpectedFoundException(p, error, "'INTO'");

		p = tm.getToken();
		int count = 0;
		// Each pass consumes one destination and its optional DELIMITER and COUNT phrases. The
		// first non-identifier token ends the list and stays in p.
		while (true) {
			UnstringDestVar udv = new UnstringDestVar();

			if (p.getToknum() == USERNAME) {
				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, pc,
						new GetVarOpts(this, 1));
				
	            // The then-branch is empty on purpose. With -cm any target passes; otherwise the
	            // target must be USAGE DISPLAY and not edited.
	            if (pc.getOption("-cm") != null ||
	            		vn.getVarDecl().isUsageDisplay() && (!vn.getVarDecl().isEdited())) {
	            } else {
	                throw new GeneralErrorException(
	                        E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, p,
	                        p.getWord(), error);
	            }
	            
	            setHasNational(vn);
	            udv.destVar = vn;
				destVar.addElement(udv);
                p = tm.getToken();
			} else {
				break;
			}

			count++;

			// DELIMITER
			if (p.getToknum() == DELIMITER) {
				// DELIMITER IN and COUNT IN are legal only when DELIMITED BY was given.
				if (!delimited)
					throw new UnexpectedTokenException(p, error);

				Token dp = tm.getToken();
				if (dp.getToknum() == IN)
					dp = tm.getToken();

				if (dp.getToknum() != USERNAME)
					throw new GeneralErrorException(
							E_IDENTIFIER_EXPECTED, S_S_ERROR, dp, dp
									.getWord(), error);

				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, pc,
						new GetVarOpts(this, 1));

				if (vn.getVarDecl().isNumeric()) {
					throw new GeneralErrorException(
							E_STRING_VAR_EXPECTED, S_S_ERROR,
							dp, dp.getWord(), error);
				}
				setHasNational(vn);
				udv.delimDestVar = vn;

				p = tm.getToken();
			}

			// COUNT
			if (p.getToknum() == COUNT) {
				// The token after COUNT is read before the delimited test, so the error is
				// reported at that following token.
				Token dp = tm.getToken();
				if (!delimited)
					throw new UnexpectedTokenException(dp, error);

				if (dp.getToknum() == IN)
					dp = tm.getToken();

				if (dp.getToknum() != USERNAME)
					throw new GeneralErrorException(
							E_IDENTIFIER_EXPECTED, S_S_ERROR, dp, dp
									.getWord(), error);

				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, pc,
						new GetVarOpts(this, 1));

				if (!vn.getVarDecl().isInteger())
					throw new GeneralErrorException(
							E_INTEGER_VAR_EXPECTED, S_S_ERROR, dp,
							dp.getWord(), error);
				
				setHasNational(vn);
				udv.counter = vn;

				p = tm.getToken();
            }
		}

		// An INTO with no identifier at all is reported at the token that followed INTO.
		if (count == 0)
			throw new GeneralErrorException(
					E_IDENTIFIER_EXPECTED, S_S_ERROR, p, p.getWord(),
					error);

		// WITH POINTER
		if (p.getToknum() == WITH) {
			p = tm.getToken();
			if (p.getToknum() != POINTER)
				throw new ExpectedFoundException(p, error, "'POINTER'");
		}

		// Reached either after WITH POINTER or with POINTER alone.
		if (p.getToknum() == POINTER) {
			p = tm.getToken();
			if (p.getToknum() != USERNAME)
				throw new GeneralErrorException(
						E_IDENTIFIER_EXPECTED, S_S_ERROR, p, p
								.getWord(), error);

			tm.ungetToken();
			ptr_var = VariableName.get(tm, error, pc, new GetVarOpts(this,
					1));

			if (!ptr_var.getVarDecl().isInteger())
				throw new GeneralErrorException(
						E_INTEGER_VAR_EXPECTED, S_S_ERROR, p, p
								.getWord(), error);

			p = tm.getToken();
		}

		// TALLYING
		if (p.getToknum() == TALLYING) {
			p = tm.getToken();
			if (p.getToknum() == IN)
				p = tm.getToken();
			if (p.getToknum() != USERNAME)
				throw new GeneralErrorException(
						E_IDENTIFIER_EXPECTED, S_S_ERROR, p, p
								.getWord(), error);

			tm.ungetToken();
			tally_var = VariableName.get(tm, error, pc, new GetVarOpts(this,
					1));

			if (!tally_var.getVarDecl().isInteger())
				throw new GeneralErrorException(
						E_INTEGER_VAR_EXPECTED, S_S_ERROR, p, p
								.getWord(), error);

			p = tm.getToken();
		}

		// [NOT] [ON] OVERFLOW
		if (p.getToknum() == NOT || p.getToknum() == ON
				|| p.getToknum() == OVERFLOW) {

			// These flags record which optional tokens were consumed, so they can be pushed back
			// if OVERFLOW does not follow.
			boolean negate = false;
			boolean parenthesis = false;

			if (p.getToknum() == NOT) {
				negate = true;
				p = tm.getToken();
			}

			if (p.getToknum() == ON) {
				parenthesis = true;
				p = tm.getToken();
			}

			if (p.getToknum() == OVERFLOW) {
				if (negate) {
					notOverflowBlock = new Block(this.parent, this.parent.parent,
							this, pc, tm, error, parent.nesting + 1,
							10);
				} else {
					overflowBlock = new Block(this.parent, this.parent.parent, this,
							pc, tm, error, parent.nesting + 1,
							9);
				}

				// Search for the NOT ON OVERFLOW phrase
				p = tm.getToken();
				// Only a positive OVERFLOW clause can be followed by a NOT [ON] OVERFLOW clause.
				// If negate was set, or no NOT follows, the lookahead token is pushed back.
				if (!negate && p.getToknum() == NOT) {
					p = tm.getToken();
					if (p.getToknum() == ON) {
						p = tm.getToken();
					}
					if (p.getToknum() == OVERFLOW) {
						notOverflowBlock = new Block(this.parent, this.parent.parent,
								this, pc, tm, error, parent.nesting + 1);
					}
				} else
					tm.ungetToken();
			} else {
				// Neither keyword led to OVERFLOW. The current token is pushed back, along with
				// NOT and ON if they were consumed; for example, NOT ON followed by another word
				// needs three ungets.
				tm.ungetToken();
				if (negate)
					tm.ungetToken();
				if (parenthesis)
					tm.ungetToken();

			}

		} else
			tm.ungetToken();

		// END-UNSTRING
		p = tm.getToken();

		// END-UNSTRING is optional; endStmt records that the statement was explicitly terminated.
		if (p.getToknum() != END_UNSTRING)
			tm.ungetToken();
		else
			endStmt = true;
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {

		StringBuffer buff = new StringBuffer();
		buff.append(parent.getIndent());
		getCodeDebug(buff);

		// The call's result becomes the condition. It is used as is when an OVERFLOW block exists,
		// and negated when only NOT ON OVERFLOW exists.
		if (overflowBlock != null)
			buff.append("if(");
		else if (notOverflowBlock != null)
			buff.append("if(!");

		buff.append(source.getCode());
		buff.append(".unstring");
		// The Byte variant is chosen only when no operand is national and the -b option is set.
		if (!hasNational && pc.getOption("-b") != null) {
			buff.append("Byte");
		}
		buff.append("(");

		// Argument order: delimiters and their ALL flags (only when delimited), destinations (plus
		// the delimiter and count arrays when delimited), pointer, tally, then the -cudc flag.
		if (delimited) {
			buff.append(getDelimitersCode());
			buff.append("," + eol + parent.getIndent());
		}

		buff.append(getDestinationsCode());
		buff.append("," + eol + parent.getIndent());
		buff.append(ptr_var == null ? "null" : ptr_var.getCode());

		buff.append(" , ");
		buff.append(tally_var == null ? "null" : tally_var.getCode()).append(
				",");
		// Emits the literal true or false depending on whether the -cudc option is present.
		buff.append(pc.getOption("-cudc") != null);
		buff.append(")");
		if (overflowBlock != null || notOverflowBlock != null) {
			buff.append(")");

			if (overflowBlock != null) {
				buff.append(overflowBlock.getCode());

				// When both blocks exist, the NOT ON OVERFLOW block becomes the else branch.
				if (notOverflowBlock != null) {
					buff.append(" else ");
					buff.append(notOverflowBlock.getCode());
				}
			} else if (notOverflowBlock != null) {
				buff.append(notOverflowBlock.getCode());
			}
		} else {
			buff.append(";");
		}

		buff.append(eol);
		getCodeDebugEnd(buff);
		return buff.toString();
	}

	/**
	 * Builds the destination array and, when delimited, two more arrays of the same length with
	 * null in slots that lack DELIMITER IN or COUNT IN. Example: INTO A DELIMITER IN D, B COUNT IN
	 * C gives { A,B }, { D,null }, { null,C }.
	 */
	private String getDestinationsCode() {

		StringBuffer b1, b3;
		StringBuffer buffdest = new StringBuffer();
		b1 = new StringBuffer();
		b3 = new StringBuffer();

		buffdest.append("new CobolVar[] { ");
		if (delimited) {
			b1.append("new CobolVar[] { ");
			b3.append("new NumericVar[] { ");
		}

		boolean comma;
		Enumeration en = destVar.elements();
		while (en.hasMoreElements()) {
			UnstringDestVar udv = (UnstringDestVar) en.nextElement();
			buffdest.append(udv.destVar.getCode());
			if (delimited) {
				b1.append(udv.delimDestVar == null ? "null" : udv.delimDestVar
						.getCode());
				b3.append(udv.counter == null ? "null" : udv.counter.getCode());
			}

			comma = en.hasMoreElements();
			if (comma) {
				buffdest.append(",");
				if (delimited) {
					b1.append(",");
					b3.append(",");
				}
			}
		}
		buffdest.append(" } ");
		if (delimited) {
			b1.append(" } ");
			b3.append(" } ");
		}

		if (delimited) {
			buffdest.append("," + eol + parent.getIndent()).append(
					b1.toString());
			buffdest.append("," + eol + parent.getIndent()).append(
					b3.toString());
		}

		return buffdest.toString();
	}

	/**
	 * Copies the token and changes its number and word but keeps the ALL flag, so ALL ZERO stays
	 * an ALL literal.
	 */
	static Token cloneToken(Token tk, int toknum, String word) {
		Token ret = new Token(tk);
		ret.setToknum(toknum);
		ret.setWord(word);
		ret.setAll(tk.isAll());
		return ret;
	}

	/**
	 * Builds the array of delimiter values and a parallel boolean array holding each delimiter's
	 * ALL flag.
	 */
	private String getDelimitersCode() {
		StringBuffer b1 = new StringBuffer();
		StringBuffer b2 = new StringBuffer();

		b1.append("new CobolVar[] { ");
		b2.append("new boolean[] { ");

		boolean comma;
		Enumeration en = delimiters.elements();
		while (en.hasMoreElements()) {
			CobolToken tk = (CobolToken) en.nextElement();
			if (tk instanceof Token) {
				Token tmp = (Token) tk;
				b2.append(tmp.isAll());
				if (tmp.isAll()) {
					// The ALL flag is recorded first and then cleared on the stored token itself,
					// so getCodeLiteral emits the plain literal.
					tmp.setAll(false);
				}
				b1.append(getCodeLiteral(tmp));

			} else {
				VariableName var = (VariableName) tk;
				// For a variable delimiter, the ALL flag is read from its name token.
				b2.append(var.getNameToken().isAll());
				b1.append(var.getCode());
			}

			comma = en.hasMoreElements();
			if (comma) {
				b1.append(",");
				b2.append(",");
			}
		}

		b1.append(" } ");
		b2.append(" } ");

		return b1.append("," + eol + parent.getIndent())
				.append(b2.toString()).toString();
	}

	public Block getOverflowBlock() {
		return overflowBlock;
	}

	public Block getNotOverflowBlock() {
		return notOverflowBlock;
	}

	public VariableName getPtrVar() {
		return ptr_var;
	}

	public VariableName getTallyVar() {
		return tally_var;
	}

	public Vector getDestVars() {
		return destVar;
	}

	public Vector getDelimiters() {
		return delimiters;
	}

	public VariableName getSource() {
		return source;
	}

	public boolean isDelimited() {
		return delimited;
	}

	/** Marks the statement as national if the variable is national or PIC G. */
	private void setHasNational(VariableName vn) {
		// Once true, later operands are not examined; a null declaration counts as not national.
		if(!hasNational) {
			VariableDeclaration vd = vn.getVarDecl ();
			this.hasNational = vd != null && (vd.isNational () || vd.isPicG ());
		}
	}
}
