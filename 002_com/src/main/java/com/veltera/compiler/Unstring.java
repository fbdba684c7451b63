/*
 * Parses one UNSTRING statement from the token stream and later emits the Java call that performs
 * it at run time. The constructor reads tokens in clause order: the source, an optional delimiter
 * list, the INTO targets with their optional delimiter-store and count targets, then pointer,
 * tally, overflow blocks and an optional end marker. Each piece is kept in fields and in nested
 * UnstringDestVar records. getCode reads those fields and, through getDelimitersCode and
 * getDestinationsCode, builds an unstring call on the source whose argument arrays keep the parsed
 * order. setHasNational runs during parsing so that getCode can choose the Byte variant.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class Unstring extends Verb implements CobolToken, ErrorsNumbers {

	VariableName source;
	/**
	 * Holds, in source order, either Token literals or VariableName objects; getDelimitersCode
	 * tells them apart with instanceof.
	 */
	Vector delimiters = new Vector();

	/**
	 * One UnstringDestVar per INTO target, in source order; the generated arrays are parallel by
	 * this index.
	 */
	Vector destVar = new Vector();
	VariableName ptr_var;
	VariableName tally_var;

	Block overflowBlock;
	Block notOverflowBlock;
	/**
	 * Set only when the delimiter clause is present; it gates the DELIMITER and COUNT clauses and
	 * adds the delimiter arrays and per-target arrays to the generated call.
	 */
	boolean delimited;
	/**
	 * Sticky flag: once any examined operand is national or PIC G it stays true, and getCode then
	 * leaves off the Byte suffix.
	 */
	private boolean hasNational;  

	/**
	 * Copies src but forces a new token number and word while keeping its ALL flag, so a
	 * figurative constant can be passed on as a literal.
	 */
	static Token cloneToken(Token src, int toknum, String cblstr) {
		Token tok = new Token(src);
		tok.setToknum(toknum);
		tok.setWord(cblstr);
		tok.setAll(src.isAll());
		return tok;
	}

	public Unstring(Token st_tok, Block parent, Pcc pc, TokenManager tm,
			Errors error) throws GeneralErrorException, EndOfProgramException {
		super(st_tok, parent, pc, tm, error);

		allowAllLitGen = false;
		// source
		final Token noHoles = tm.getToken();
		// The source must start with a 10009 token; anything else raises error 17 at that token.
		if (noHoles.getToknum() != 10009) {
			throw new GeneralErrorException(17, 4, noHoles,
					noHoles.getWord(), error);
		}
		// Pushes the checked token back so VariableName.get can read the whole reference from its
		// first token; the same unget-then-get pattern recurs for each operand below.
		tm.ungetToken();
		source = com.veltera.compiler.VariableName.get(tm, error, pc);
		// A numeric source is accepted only when it has a sub-value, or when the -cm option is set
		// and the item is edited; otherwise error 66.
		if (source.getVarDecl().isNumeric() && !source.hasSubValue() 
				&& (pc.getOption("-cm") == null || !source.getVarDecl().isEdited()) )
			throw new GeneralErrorException(66, 4, noHoles, noHoles.getWord(),
					error);
		this.setHasNational(source);
		
		// delimited?
		Token tmptok = tm.getToken();

		if (tmptok.getToknum() == 397) {
			delimited = true;

			Token delims = tm.getToken();
			// A 311 token is optional and is skipped before the first delimiter.
			if (delims.getToknum() == 311) {
				delims = tm.getToken();
			}
			// Figurative zero becomes a literal '0' token via cloneToken; a figurative high value
			// is flagged national when the source is national, before it is stored.
			if (delims.isFigurativeZero()) {
				// create a fake literal token
				delims = cloneToken(delims, 10001, "'0'");
			} else if (delims.isFigurativeHighValue() && source.getVarDecl().isNational) {
				delims.setNational(true);
			}

			if (delims.getToknum() == 10001) {
				delimiters.addElement(delims);
			} else if (delims.getToknum() == 10009) {
				tm.ungetToken();
				VariableName tmpVar = VariableName.get(tm, error, pc);
				// For the first delimiter only, a numeric variable without a sub-value is allowed
				// when -ca is set and the item has display usage; without -ca it is error 66, and
				// with non-display usage it is error 68.
				if (tmpVar.getVarDecl().isNumeric() && !tmpVar.hasSubValue()) {
					if (pc.getOption("-ca") == null) {
						throw new GeneralErrorException(66, 4, delims, delims
							.getWord(), error);
					}
					if(!tmpVar.getVarDecl().isUsageDisplay()) {
						throw new GeneralErrorException(68, 4, delims, delims
								.getWord(), error);
					}
				}
				this.setHasNational(tmpVar);
				delimiters.addElement(tmpVar);
			} else {
				throw new UnexpectedTokenException(delims, error);
			}
			
			Token lastDelim;
			// Each further delimiter follows a 616 token; the loop stops at the first other token,
			// which becomes tmptok for the INTO check. Unlike the first delimiter, any numeric
			// variable here raises error 66.
			for(lastDelim = tm.getToken(); lastDelim.getToknum() == 616; lastDelim = tm.getToken()) {
				delims = tm.getToken();
				if (delims.getToknum() == 10001) {
					delimiters.addElement(delims);
				} else if (delims.getToknum() == 10009) {
					tm.ungetToken();
					VariableName tmpVar = VariableName.get(tm, error, pc);
					if (tmpVar.getVarDecl().isNumeric())
						throw new GeneralErrorException(66, 4, delims, delims
								.getWord(), error);
					this.setHasNational(tmpVar);
					delimiters.addElement(tmpVar);
				} else {
					throw new UnexpectedTokenException(delims, error);
				}
				
			}
			
			tmptok = lastDelim;
		} // delimited

		// INTO
		if (tmptok.getToknum() != 541) {
			throw new ExpectedFoundException(tmptok, error, "'INTO'");
		}

		// Counts INTO targets; finishing the loop with zero targets is reported as error 17.
		int counter = 0;
		Token nextTok = tm.getToken();

		// Each pass parses one destination plus its optional DELIMITER and COUNT targets; the loop
		// ends at the first following token that is not 10009 and leaves it in nextTok for the
		// later clauses.
		while (true) {
			UnstringDestVar var = new UnstringDestVar();
			if (nextTok.getToknum() != 10009) {
				break;
			}
			counter++;
			tm.ungetToken();
			VariableName nextVar = com.veltera.compiler.VariableName.get(tm,
					error, pc, new GetVarOpts(this, 1));
			// Unless -cm is set, each destination must have display usage and must not be edited
			// (error 68).
			if (pc.getOption("-cm") == null && 
					(!nextVar.getVarDecl().isUsageDisplay() || nextVar.getVarDecl().isEdited()) ) { 
				throw new GeneralErrorException(68, 4, nextTok, nextTok
					.getWord(), error);
			}
			this.setHasNational(nextVar);
			var.destVar = nextVar;
			destVar.addElement(var);
			nextTok = tm.getToken();

			// DELIMITER
			if (nextTok.getToknum() == 398) {
				// DELIMITER and COUNT clauses are only accepted after a delimiter list.
				if (!delimited)
					throw new UnexpectedTokenException(nextTok, error);
				Token delimVar = tm.getToken();
				if (delimVar.getToknum() == 525) {
					delimVar = tm.getToken();
				}
				if (delimVar.getToknum() != 10009) {
					throw new GeneralErrorException(17, 4, delimVar, delimVar
							.getWord(), error);
				}
				tm.ungetToken();
				VariableName delimDest = com.veltera.compiler.VariableName
						.get(tm, error, pc, new GetVarOpts(this, 1));
				// The delimiter store must not be numeric (error 66); the count target below must
				// be an integer (error 46).
				if (delimDest.getVarDecl().isNumeric())
					throw new GeneralErrorException(66, 4, delimVar, delimVar
							.getWord(), error);
				this.setHasNational(delimDest);
				var.delimDestVar = delimDest;
				nextTok = tm.getToken();
			}

			// COUNTER
			if (nextTok.getToknum() == 381) {
				Token cnt_var = tm.getToken();
				// cnt_var is read before this test, so the error is reported at the token
				// following the COUNT keyword.
				if (! delimited) {
					throw new UnexpectedTokenException(cnt_var, error);
				}
				if (cnt_var.getToknum() == 525) {
					cnt_var = tm.getToken();
				}
				if (cnt_var.getToknum() != 10009) {
					throw new GeneralErrorException(17, 4, cnt_var, cnt_var
							.getWord(), error);
				}
				tm.ungetToken();
				VariableName cnt_vn = com.veltera.compiler.VariableName.get(tm,
						error, pc, new GetVarOpts(this, 1));
				if (!cnt_vn.getVarDecl().isInteger())
					throw new GeneralErrorException(46, 4, cnt_var, cnt_var
							.getWord(), error);
				this.setHasNational(cnt_vn);
				var.counter = cnt_vn;
				nextTok = tm.getToken();
			}

			
		} // end while

		if (counter == 0) {
			throw new GeneralErrorException(17, 4, nextTok, nextTok.getWord(),
					error);
		}

		// POINTER OR TALLYING
		if (nextTok.getToknum() == 839) {
			nextTok = tm.getToken();
			if (nextTok.getToknum() != 637) {
				throw new ExpectedFoundException(nextTok, error, "'POINTER'");
			}
		}
		if (nextTok.getToknum() == 637) {
			Token p_var = tm.getToken();
			if (p_var.getToknum() != 10009) {
				throw new GeneralErrorException(17, 4, p_var, p_var.getWord(),
						error);
			}
			tm.ungetToken();
			ptr_var = com.veltera.compiler.VariableName.get(tm, error, pc,
					new GetVarOpts(this, 1));
			// Pointer and tally targets must be integers; neither is passed to setHasNational, so
			// they never affect the Byte choice.
			if (!ptr_var.getVarDecl().isInteger())
				throw new GeneralErrorException(46, 4, p_var, p_var.getWord(),
						error);
			nextTok = tm.getToken();
		}

		if (nextTok.getToknum() == 783) {
			Token t_var = tm.getToken();
			if (t_var.getToknum() == 525) {
				t_var = tm.getToken();
			}
			if (t_var.getToknum() != 10009) {
				throw new GeneralErrorException(17, 4, t_var, t_var.getWord(),
						error);
			}
			tm.ungetToken();
			tally_var = com.veltera.compiler.VariableName.get(tm, error, pc,
					new GetVarOpts(this, 1));
			if (!tally_var.getVarDecl().isInteger())
				throw new GeneralErrorException(46, 4, t_var, t_var.getWord(),
						error);
			nextTok = tm.getToken();
		}

		// ON OVERFLOW
		if (nextTok.getToknum() == 597
			|| nextTok.getToknum() == 612
			|| nextTok.getToknum() == 623) {

			boolean seen_not = false;
			boolean seen_on = false;

			if (nextTok.getToknum() == 597) {
				seen_not = true;
				nextTok = tm.getToken();
			}

			if (nextTok.getToknum() == 612) {
				seen_on = true;
				nextTok = tm.getToken();
			}

			if (nextTok.getToknum() == 623) {
				// create a block
				if (seen_not) {
					// not on overflow
					notOverflowBlock = new Block(this.parent, this.parent.parent, this, pc, tm, error, parent.nesting + 1, 10);
				} else {
					// on overflow
					overflowBlock = new Block(this.parent, this.parent.parent, this, pc, tm, error, parent.nesting + 1, 9);
				}

				// if we just created an on overflow block see whether we need
				// to create
				// a not on overflow block too
				nextTok = tm.getToken();
				// After an overflow block, a 597, optional 612, then 623 sequence also parses the
				// not-overflow block; otherwise the token read after the block is pushed back.
				if (!seen_not && nextTok.getToknum() == 597) {
					// not on overflow
					nextTok = tm.getToken();
					if (nextTok.getToknum() == 612)
						nextTok = tm.getToken();
					if (nextTok.getToknum() == 623) {
						notOverflowBlock = new Block(this.parent, this.parent.parent, this, pc, tm, error, parent.nesting + 1);
					}
				} else {
					tm.ungetToken();
				}
			} else {
				// No 623 followed, so every token read in this clause is pushed back: for input
				// 597, 612, X this makes three ungets, restoring X, 612 and 597.
				tm.ungetToken();
				if (seen_not)
					tm.ungetToken();
				if (seen_on)
					tm.ungetToken();
	
			}
		} else {
			// Returns the token that ended the earlier clauses so the end-marker check below reads
			// it again.
			tm.ungetToken();
		}

		// see if there is an end-unstring
		Token tk = tm.getToken();
		// A 451 token sets endStmt; any other token is pushed back.
		if (tk.getToknum() == 451) {
			endStmt = true;
		} else {
			tm.ungetToken();
		}
	}

	// called during parse to verify the semantics of the statement
	public void check() throws GeneralErrorException {
	}

	// called during generation to generate the code for the statement.
	public String getCode() {
		StringBuffer code = new StringBuffer();
		code.append(parent.getIndent());

		getCodeDebug(code);

		// With an overflow block the call result is the if condition; with only a not-overflow
		// block it is negated, so that block still runs as the if body.
		if (overflowBlock != null) {
			code.append("if(");
		} else if (notOverflowBlock != null) {
			code.append("if(!");
		}

		code.append(source.getCode() + ".unstring");
		// The Byte variant is chosen only when no operand set hasNational and the -b option is
		// given.
		if(!hasNational && pc.getOption("-b") != null) code.append("Byte");
		
		code.append("(");

		// Delimiter arrays are emitted only for delimited statements, so the argument count of the
		// generated call depends on delimited.
		if (delimited) {
			code.append(getDelimitersCode());
			code.append("," + eol + parent.getIndent());
		}
		code.append(getDestinationsCode());
		code.append("," + eol + parent.getIndent());

		// A missing pointer or tally target is passed as null; the last argument is the literal
		// true or false, depending on whether -cudc is set.
		code.append((ptr_var == null) ? "null" : ptr_var.getCode());
		code.append(" , "
				+ ((tally_var == null) ? "null" : tally_var.getCode()));
		code.append(","+(pc.getOption("-cudc")!=null));
		code.append(")");
		
		// Example: with both blocks the output is if(src.unstring(...)) followed by the overflow
		// block code, else and the not-overflow block code; with neither block the call ends with
		// a semicolon.
		if (overflowBlock != null || notOverflowBlock != null) {
			code.append(")");
			if (overflowBlock != null) {
				code.append(overflowBlock.getCode());
				if (notOverflowBlock != null) {
					code.append(" else ");
					code.append(notOverflowBlock.getCode());
				}
			} else if (notOverflowBlock != null)
				code.append(notOverflowBlock.getCode());
		
		} else {
			code.append(";");
		}
		
		code.append(eol);

		getCodeDebugEnd(code);
		return code.toString();
	}

	/**
	 * Builds one array of destinations and, when delimited, two more arrays of delimiter stores
	 * and counters, with null where a target lacks the clause. Example: targets A with DELIMITER D
	 * and B give new CobolVar[] { A,B }, new CobolVar[] { D,null }, new NumericVar[] { null,null
	 * }, joined by line breaks.
	 */
	private String getDestinationsCode() {
		StringBuffer destvarCode = new StringBuffer();
		StringBuffer delimCode = new StringBuffer();
		StringBuffer counterCode = new StringBuffer();
		destvarCode.append("new CobolVar[] { ");
		if (delimited) {
			delimCode.append("new CobolVar[] { ");
			counterCode.append("new NumericVar[] { ");
		}
		for (Enumeration destvar = destVar.elements(); destvar
				.hasMoreElements();) {
			UnstringDestVar var = (UnstringDestVar) destvar.nextElement();
			destvarCode.append(var.destVar.getCode());
			if (delimited) {
				delimCode
						.append(((var.delimDestVar != null) ? var.delimDestVar
								.getCode() : "null"));
				counterCode.append(((var.counter != null) ? var.counter
						.getCode() : "null"));
			}
			// Commas go only between elements, which is checked before the next element is taken,
			// so all arrays stay aligned by index.
			if (destvar.hasMoreElements()) {
				destvarCode.append(",");
				if (delimited) {
					delimCode.append(",");
					counterCode.append(",");
				}
			}
		}

		destvarCode.append(" } ");
		if (delimited) {
			delimCode.append(" } ");
			counterCode.append(" } ");
		}
		if (delimited) {
			destvarCode.append("," + eol + parent.getIndent()).append(
					delimCode.toString());
			destvarCode
					.append("," + eol + parent.getIndent()).append(
							counterCode.toString());
		}
		return destvarCode.toString();
	}

	
	
	/**
	 * Produces the delimiter array followed by a parallel boolean array of ALL flags; for a
	 * literal the flag comes from the token, and for a variable from its name token.
	 */
	private String getDelimitersCode() {
		StringBuffer delimCode = new StringBuffer();
		StringBuffer isAllCode = new StringBuffer();
		delimCode.append("new CobolVar[] { ");
		isAllCode.append("new boolean[] { ");

		for (Enumeration delim = delimiters.elements(); delim
				.hasMoreElements();) {
			CobolToken var = (CobolToken) delim.nextElement();
			if(var instanceof Token) {
				Token tok = (Token)var;
				// The flag is recorded before it is cleared on the stored token, so getCodeLiteral
				// receives the token with isAll false; this call changes the token itself.
				isAllCode.append(tok.isAll());
				if(tok.isAll()) {
					tok.setAll(false);
				}
				delimCode.append(getCodeLiteral(tok));
			} else {
				VariableName vn = (VariableName)var;
				isAllCode.append(vn.getNameToken().isAll());
				delimCode.append(vn.getCode());
			}
			
			if (delim.hasMoreElements()) {
				delimCode.append(",");
				isAllCode.append(",");
			}
		}
		delimCode.append(" } ");
		isAllCode.append(" } ");

		delimCode.append("," + eol + parent.getIndent()).append(
				isAllCode.toString());
		return delimCode.toString();
	}
	
	/** This can be used to return individual information
	 about destination var parameters. */
	public class UnstringDestVar {
		/**
		 * Each field stays null until its clause is parsed; getDestinationsCode emits null for an
		 * unset delimiter store or counter.
		 */
		VariableName destVar = null;
		VariableName delimDestVar = null;
		VariableName counter = null;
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
	
	/**
	 * Returns the field vector of UnstringDestVar entries itself, not a copy.
	 */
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
	
	private void setHasNational(VariableName var) {
		// Evaluation stops once the flag is true; a null declaration counts as not national.
		if(!hasNational) {
			VariableDeclaration vd = var.getVarDecl();
			hasNational = (vd != null && (vd.isNational() || vd.isPicG()));
		}
	}
}
