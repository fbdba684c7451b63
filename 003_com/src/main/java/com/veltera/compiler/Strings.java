/*
 * Parses a COBOL STRING statement into groups of source items, one delimiter per group, a
 * destination, an optional pointer and optional ON OVERFLOW / NOT ON OVERFLOW blocks, then emits a
 * Java call to the destination's string method. The constructor does all the parsing from the
 * token manager. getCode and getSourceCode only read the results, except that they mark HIGH-VALUE
 * literals national when the destination is national. Each group in src pairs with the Delim at
 * the same index in delimiters. hasNational is gathered from source, delimiter and destination
 * variables, and it decides both the call variant and whether a source is copied.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Represent the STRING verb.
 * 
 */
public class Strings extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * One delimiter per source group. getSourceCode tests delimSize first, then delimTk, then
	 * delimVn, so a SIZE entry needs neither of the other two set.
	 */
	public static class Delim {
		public Token delimTk;
		public VariableName delimVn;
		/**
		 * Set by the TRAILING keyword; such a delimiter must be one character long and cannot be
		 * SIZE.
		 */
		public boolean isTrailing;
		public boolean delimSize;
	}
	
	/**
	 * Items of the group being collected. It is replaced by a fresh Vector after each delimiter,
	 * so groups already stored in src are not altered.
	 */
	Vector itemList = new Vector(); // <Token/VariableName>
	VariableName destination = null;
	VariableName pointer = null;
	/**
	 * src and delimiters grow together, one entry each per delimiter, so index i of one belongs to
	 * index i of the other.
	 */
	Vector src = new Vector(); // <Vector<Token/VariableName>>
	Vector delimiters = new Vector(); // <Delim>
	/** ON OVERFLOW block, if present */
	Block overflowBlock;
	/** NOT ON OVERFLOW block, if present */
	Block notOverflowBlock;
	/**
	 * When true, getSourceCode emits HIGH-VALUE literals as national, non-ALL values.
	 */
	boolean destNational;
	private boolean hasNational;

	public Strings(Token verbToken, Block parent, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
		super(verbToken, parent, pc, tm, error);
		allowAllLitGen = false;
		Token tk = tm.getToken();
		// Reads one token per pass. After a delimiter the loop jumps back with continue to rescan
		// the token already held, which must start a new group or be INTO.
		while(true) {
			while(true) {
				// scan token or symbol
				if (tk.getToknum() == STR_LITERAL) { // alphanumeric literal
					itemList.addElement(tk);
				} else if (tk.getToknum() == USERNAME) { // symbol
					tm.ungetToken();
					VariableName vn = VariableName.get(tm, error, pc);
					// A non-display source is only reported and then kept, whereas a non-display
					// delimiter variable below throws.
					if(!vn.isUsageDisplay()) {
            error.print(W_USAGE_DISPLAY_EXPECTED, S_R_ERROR, tk, tk.getWord());
          }
					setHasNational(vn);
					itemList.addElement(vn);
				} else if (tk.isFigurativeZero()) { 
					// Figurative ZERO becomes the literal '0', keeping the original token's
					// position data and its ALL flag.
					Token literalToken = cloneToken(tk, STR_LITERAL, "'0'");
          itemList.addElement(literalToken);
				} else if (itemList.size() == 0) {
					throw new UnexpectedTokenException(tk, error);
				} else { 
					// delimiter found
					Delim del = new Delim();
					// Any other token closes the group as BY SIZE and is not consumed. If it is
					// INTO the loop ends; otherwise the rescan meets an empty group and throws.
					// Example: STRING A B INTO C gives one group [A, B] with a SIZE delimiter.
					if (tk.getToknum() != DELIMITED) { // not DELIMITED
						src.addElement(itemList);
						// treat as DELIMITED BY SIZE
						del.delimSize = true;
						delimiters.addElement(del);
						// do not read next token
					} else {
						tk = tm.getToken();
						if(tk.getToknum() == BY) // BY is optional
						  tk = tm.getToken(); // read next
						// TRAILING may be followed by a variable or a literal, but not by SIZE.
						if(tk.getToknum() == TRAILING) { // ALL marks a trailing delimiter
							del.isTrailing = true;
							tk = tm.getToken(); // read next
						}
						switch(tk.getToknum()) {
						case USERNAME: // symbol
							tm.ungetToken();
							VariableName vn = VariableName.get(tm, error, pc);
							if(!vn.isUsageDisplay()) {
                throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
              }
							// A trailing variable delimiter must be at most one character long.
							if(del.isTrailing && vn.getVariableLength() > 1) {
                throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, vn.getNameToken(), vn.getName(), error);
              }
							setHasNational(vn);
							del.delimVn = vn;
							src.addElement(itemList);
							delimiters.addElement(del);
							break;
						case INT_LITERAL:
							// Falls through to the literal case. A figurative zero is converted
							// first; any other integer literal is stored as it is, and the
							// trailing length check applies to it too.
							if(tk.isFigurativeZero()) {
							  tk = cloneToken(tk, STR_LITERAL, "'0'");
							}
						case STR_LITERAL: // alphanumeric literal
							del.delimTk = tk;
							src.addElement(itemList);
							// verify trailing delim length == 1
							if(del.isTrailing && tk.getWord().length() > 3) {
                throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk, tk.getWord(), error);
              }
							
							delimiters.addElement(del);
							break;
						case SIZE:
							if(del.isTrailing) {
								throw new UnexpectedTokenException(tk, error);
							}
							del.delimSize = true;
							src.addElement(itemList);
							delimiters.addElement(del);
							break;		
						default:
							throw new UnexpectedTokenException(tk, error);
						}
						// After an explicit delimiter the next token is read here, whereas the
						// implicit SIZE case keeps the current token for the rescan.
						tk = tm.getToken(); // read next 
					}

					// reset the itemList before looping
					itemList = new Vector();
					// break the loop if token after delimiter is INTO
					if (tk.getToknum() == INTO)
						break;
					else
						// else restart the loop
						continue;
				}
				tk = tm.getToken();
			}
			// The outer loop always runs exactly once.
			break;
		} // end while(true)

		Token destinationToken = tm.getToken(); // dest token must be a symbol

		if (destinationToken.getToknum() == USERNAME) {
			tm.ungetToken(); // push again the symbol to read it as variablename
			destination = VariableName.get(tm, error, pc,new GetVarOpts(this, 1));
			// The destination is accepted only if it is display, not edited, and either not
			// JUSTIFIED or compiled with -ca or -cm; anything else throws
			// E_USAGE_DISPLAY_EXPECTED.
			if(destination.isUsageDisplay() && 
			        (!destination.getVarDecl().isEdited() 
			                && (!destination.getVarDecl().isJustified() || pc.getOption("-ca") != null || pc.getOption("-cm") != null))) {
			  setHasNational(destination);
				destNational = destination.getVarDecl().isNational;
				destinationToken = tm.getToken(); // may be WITH, POINTER, NOT, ON or OVERFLOW
				// POINTER may appear without WITH, but WITH must be followed by POINTER.
				if (destinationToken.getToknum() == WITH) { // WITH: POINTER is mandatory
					destinationToken = tm.getToken();
					if (destinationToken.getToknum() != POINTER) {
						throw new ExpectedFoundException(destinationToken, error, "'POINTER'");
					}
				}
				if (destinationToken.getToknum() == POINTER) {
					Token pointerTk = tm.getToken();
					if (pointerTk.getToknum() != USERNAME) {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, pointerTk, pointerTk.getWord(), error);
					}
					tm.ungetToken(); // push again the symbol to read it as variablename
					pointer = VariableName.get(tm, error, pc,new GetVarOpts(this, 1));
					if (!pointer.getVarDecl().isInteger()) {
						throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED, S_S_ERROR, pointerTk, pointerTk.getWord(), error);
					}
					destinationToken = tm.getToken(); // read next		
				}
				
				// NOT and ON are optional before OVERFLOW. If OVERFLOW does not follow, every
				// token consumed is pushed back: the current one, plus NOT and ON if they were
				// read.
				if(destinationToken.getToknum() == NOT
                       || destinationToken.getToknum() == ON 
                       || destinationToken.getToknum() == OVERFLOW) {	// NOT, ON or OVERFLOW
					boolean notFound = false;
					boolean onFound = false;
					if (destinationToken.getToknum() == NOT) {
						notFound = true;
						destinationToken = tm.getToken(); // read next	
					}
					if(destinationToken.getToknum() == ON) {
						onFound = true;
						destinationToken = tm.getToken(); // read next
					}
					if(destinationToken.getToknum() == OVERFLOW) { // OVERFLOW is mandatory
						if (notFound) {
							notOverflowBlock = new Block(this.parent, this.parent.parent, this, pc, tm, error, this.parent.nesting + 1, 10);
						} else {
							overflowBlock = new Block(this.parent, this.parent.parent, this, pc, tm, error, this.parent.nesting + 1, 9);
						}
						destinationToken = tm.getToken(); // read next
						// After an ON OVERFLOW block, a NOT [ON] OVERFLOW block may follow. Any
						// token other than NOT is pushed back.
						if (!notFound && destinationToken.getToknum() == NOT) {
					            destinationToken = tm.getToken(); // read next
					            if(destinationToken.getToknum() == ON) {
					               destinationToken = tm.getToken(); // read next
				            }
					            if(destinationToken.getToknum() == OVERFLOW) {
					              notOverflowBlock = new Block(this.parent, this.parent.parent, this, pc, tm, error, this.parent.nesting + 1);
					            }	
						} else {
						  tm.ungetToken();
						}
					} else {
						tm.ungetToken();
						if (notFound) {
							tm.ungetToken();
						}
						if(onFound) {
							tm.ungetToken();	
						}
					}
				} else {
					tm.ungetToken();
				}
					
				// An END-STRING ends the statement. Any other token is pushed back.
				destinationToken = tm.getToken(); // optional END-STRING
				// END-STRING sets endStmt; any other token is left for the enclosing block.
				if (destinationToken.getToknum() != END_STRING) {
					tm.ungetToken();
				} else {
					endStmt = true;
				}
			} else {
			  throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, destinationToken, destinationToken.getWord(), error);
			}
		} else {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, destinationToken, destinationToken.getWord(), error);
		}
	}

	
    @Override
    public void check() throws GeneralErrorException {
    }

	/**
	 * Copies the token with a new type and text, and sets the ALL flag again from the source
	 * token.
	 */
	static Token cloneToken(Token tk, int toknum, String word) {
		Token newToken = new Token(tk);
		newToken.setToknum(toknum);
		newToken.setWord(word);
		newToken.setAll(tk.isAll());
		return newToken;
	}

	@Override
	public String getCode() {
		StringBuffer sb = new StringBuffer();

		sb.append(parent.getIndent());
		getCodeDebug(sb);

		// The call result drives the blocks. With ON OVERFLOW the code is if(call), with NOT ON
		// OVERFLOW as the else branch. With only NOT ON OVERFLOW it is if(!call). So the overflow
		// block runs when the call returns true.
		if (overflowBlock != null)
			sb.append("if(");
		else if (notOverflowBlock != null)
			sb.append("if(!");

		sb.append(destination.getCode());
		sb.append(".string");
		// The Byte variant is chosen only when -b is set and no operand is national or PIC G.
		if (!hasNational) {
			//national don't need this!
			if (pc.getOption("-b") != null) {
				sb.append("Byte");
			}
		}
		sb.append("(");
		sb.append(getSourceCode());

		if (pointer != null) {
			sb.append("," + pointer.getCode());
		} else {
			sb.append(",null");
		}
		sb.append(",");
		// Appends the literal true or false, depending on whether -cudc was given.
		sb.append(pc.getOption("-cudc") != null);
		sb.append(")");

		if (overflowBlock != null || notOverflowBlock != null) {
			sb.append(")");
			if (overflowBlock != null) {
				sb.append(overflowBlock.getCode());
				if (notOverflowBlock != null) {
					sb.append(" else ");
					sb.append(notOverflowBlock.getCode());
				}
			} else if (notOverflowBlock != null)
				sb.append(notOverflowBlock.getCode());
		} else {
			sb.append(";");
		}
		sb.append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}

	/**
	 * Flattens the groups into three parallel arrays: values, delimiters and trailing flags. For A
	 * B DELIMITED BY SIZE C DELIMITED BY ',' the result is {A,B,C }, {null,null,',' },
	 * {false,false,false }.
	 */
	private String getSourceCode() {
		StringBuffer values = new StringBuffer();
		StringBuffer delims = new StringBuffer();
		StringBuffer isTrailings = new StringBuffer();
		
		values.append("new CobolVar[] {");
		delims.append("new CobolVar[] {");
		isTrailings.append("new boolean[] {");
		
		Enumeration valuesEnum = src.elements();
		Enumeration dellimsEnum = delimiters.elements();
		while (valuesEnum.hasMoreElements()) { // for each group of elemnts
			Enumeration vnEnum = ((Vector) valuesEnum.nextElement()).elements();
			Delim delim = (Delim) dellimsEnum.nextElement();
			while (vnEnum.hasMoreElements()) { // for each varName or Token
				Object elem = vnEnum.nextElement();
				if (elem instanceof Token) {
					Token token = (Token) elem;
					// Changes the shared token itself, so later calls see it already converted.
					if (destNational && token.isFigurativeHighValue()) {
						token.setAll(false);
						token.setNational(true);
					}
					values.append(getCodeLiteral((Token)elem));
				} else {
					VariableName vn = (VariableName) elem;
					values.append(vn.getCode());
					// A source with the same declaration as the destination gets .copy() appended,
					// but only with -b, no national operand, and a declaration that is not
					// any-length.
					if (!hasNational && vn.getVarDecl() == destination.getVarDecl() && !vn.getVarDecl().isAnyLength() && pc.getOption("-b") != null) {
						values.append(".copy()");
					}
				}
				// The group's delimiter is written once for each item, not once per group, so all
				// three arrays stay the same length.
				if (delim.delimSize) {
					delims.append("null");
				} else if (delim.delimTk != null) {
					if (destNational && delim.delimTk.isFigurativeHighValue()) {
						delim.delimTk.setAll(false);
						delim.delimTk.setNational(true);
					}				
					delims.append(getCodeLiteral(delim.delimTk));
				} else {
					delims.append(delim.delimVn.getCode());
				}
				isTrailings.append(delim.isTrailing);
				// A separator follows every entry except the last item of the last group.
				if (vnEnum.hasMoreElements() || valuesEnum.hasMoreElements()) {
					values.append(",");
					delims.append(",");
					isTrailings.append(",");
				}
			}
		}
		values.append(" }");
		delims.append(" }");
		isTrailings.append(" }");
		
		return values.append(",").append(delims).append(",").append(isTrailings).toString();
	}
	
	/**
	 * Returns the field itself, so callers see and can change the parsed groups.
	 */
	public Vector getSources() {
		return src;
	}
	
	public Vector getDelimiters() {
		return delimiters;
	}
	
	public Block getOverflowBlock() {
		return overflowBlock;
	}

	public Block getNotOverflowBlock() {
		return notOverflowBlock;
	}

	public VariableName getDestination() {
		return destination;
	}
	
	public VariableName getPointer() {
		return pointer;
	}

	/**
	 * Once true, the flag is never recomputed. A variable with no declaration leaves it unchanged.
	 */
	private void setHasNational(VariableName vn) {
		if(!hasNational) {
			VariableDeclaration vd = vn.getVarDecl();
			hasNational = vd != null && (vd.isNational() || vd.isPicG());
		}
	}
}
