/*
 * Parses an INSPECT statement from the token stream and turns it into a Java call on the inspected
 * item's generated code. The constructor reads the subject and then one TALLYING, REPLACING or
 * CONVERTING clause. TALLYING may be followed by REPLACING. Each part goes to an inner phrase
 * class, which reads its own tokens and checks operand kinds and sizes. Every phrase ends by
 * building an InspectDelimPhrase for its BEFORE/AFTER delimiters, which pushes back the first
 * token it does not use. getCode later reads this parsed state and emits either one compact Opt
 * call or calls that take parallel arrays, with setHasNational deciding whether the Byte variant
 * of the runtime method is named.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Holds the state for the whole statement; the inner phrase classes are non-static, so they write
 * the shared hasNational and isTkReplFigZero flags and read tallyingCounterPhrases directly.
 */
public class Inspect extends Verb
implements CobolToken, ErrorsNumbers {
	/**
	 * Phrase-type codes that getCodeType writes into generated calls as integer literals;
	 * InspectReplacingPhrase maps the token kinds ALL, LEADING, FIRST and CHARACTERS onto them.
	 */
	public static final int I_ALL = 1;
	public static final int I_LEADING = 2;
	public static final int I_FIRST = 3;
	public static final int I_CHARACTERS = 4;
	
	private VariableName source;
	/**
	 * Delimiter phrase for REPLACING TRAILING or CONVERTING; it stays null for other forms, and
	 * isOptimizable treats null as having no delimiters.
	 */
	private InspectDelimPhrase globDelimPhrase;
	/**
	 * tallying, replacing and converting record which clauses were parsed; globTrailing marks
	 * REPLACING TRAILING; hasNational becomes true once any operand is national or PIC G and is
	 * never reset.
	 */
	private boolean tallying, replacing, converting, globTrailing, hasNational;
	private VerbList tallyingCounterPhrases = new VerbList();
	private VerbList replacingPhrases = new VerbList();
	/**
	 * Single-character target and replacement of REPLACING TRAILING; for each side exactly one of
	 * the token and the VariableName gets set, or parsing throws.
	 */
	private Token tk_target;
	private Token tk_replace;
	/**
	 * Set for a figurative ZERO replacement, both here and by each InspectReplacingPhrase, which
	 * writes this same field.
	 */
	private boolean isTkReplFigZero;
	private VariableName vn_target;
	private VariableName vn_replace;
	/**
	 * Operands of CONVERTING: the characters to find and the characters they become, again with
	 * one token or one VariableName per side.
	 */
	private Token tk_comp_chars;
	private Token tk_conv_chars;
	private boolean isTkConvCharsFigZero;
	private VariableName vn_comp_chars;
	private VariableName vn_conv_chars;
	
	public Inspect(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error)
	throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pc, tm, error);
		allowAllLitGen = false;
		// Reading the first token gives the error a position; the token is then pushed back so
		// VariableName.get can parse the full reference.
		Token idn = tm.getToken();
		if (idn.getToknum() != USERNAME)
			throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, idn, idn.getWord(), error);
		tm.ungetToken();
		source = VariableName.get(tm,error,pc); // Obtain the variable name
		if (!isUsageDisplay(source))
			throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, idn, idn.getWord(), error);
		setHasNational(source);
		Token tk = tm.getToken();
		// Keep-all is switched on only while the clauses are parsed and restored in finally, so an
		// exception does not leave the token manager changed.
		boolean oldValueKeepAll = tm.setKeepAll(true);
		try {
			switch (tk.getToknum()) {
			case CONVERTING:
				inspectConverting(tm.getToken());
				break;
			case REPLACING:
				// REPLACING writes into the subject, so a subject for which isSetGetProperty is
				// true is refused with the usage error.
				if (source.isSetGetProperty()) {
					throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, source.getNameToken(), 
							source.getName(), error);
				}
				inspectReplacing(tm.getToken());
				break;
			case TALLYING:
				inspectTallying(tm.getToken());
				break;
			default:
				throw new UnexpectedTokenException (tk, error);
			}
			// Only TALLYING may be followed by REPLACING; any other next token is pushed back for
			// the statement that follows.
			tk = tm.getToken();
			if (tk.getToknum() == REPLACING) {
				if (tallying) {
					if (source.isSetGetProperty())
						throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, source.getNameToken(), source.getName(), error);
					inspectReplacing(tm.getToken());
				}
				else
					throw new UnexpectedTokenException (tk, error);
			}
			else
				tm.ungetToken();
		}
		finally {
			tm.setKeepAll(oldValueKeepAll);
		}
		// REPLACING and CONVERTING write the item's bytes, which its cached value would not see
		if (replacing || converting)
			source.getVarDecl().setAccessedByAddress();
	}
	
	/**
	 * Copies tk with a new kind and text but keeps its ALL flag; used throughout to turn
	 * figurative ZERO into the one-character literal '0', so later code only sees STR_LITERAL.
	 */
	static Token cloneToken(Token tk, int toknum, String word) {
		Token tk2 = new Token(tk);
		tk2.setToknum(toknum);
		tk2.setWord(word);
		tk2.setAll(tk.isAll());
		return tk2;
	}
	
	/**
	 * tk is the token after TALLYING and must be an identifier, the first counter.
	 */
	void inspectTallying(Token tk)
	throws GeneralErrorException, EndOfProgramException {
		tallying = true;
		if (tk.getToknum() != USERNAME)
			throw new GeneralErrorException (E_IDENTIFIER_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
		// Each pass pushes back the identifier just read so InspectTallyingCounterPhrase reads it
		// as its counter. A counter phrase stops at an identifier followed by FOR and pushes it
		// back, so getToken sees USERNAME again and starts the next counter phrase. Any other
		// token ends TALLYING and is returned to the stream.
		do {
			tm.ungetToken();
			tallyingCounterPhrases.addItem(new InspectTallyingCounterPhrase(keyWord, parent, pc, tm, error, tk));
			tk = tm.getToken();
		} while (tk.getToknum() == USERNAME);
		tm.ungetToken();
	}
	
	void inspectReplacing(Token tk)
	throws GeneralErrorException, EndOfProgramException {
		replacing = true;
		// TRAILING selects a separate single-phrase form, stored in the trailing fields rather
		// than in replacingPhrases.
		if (tk.getToknum() == TRAILING) {
			inspectReplacingTrailing(tm.getToken());
			return;
		}
		// type carries the last ALL, LEADING, FIRST or CHARACTERS token kind across passes, so a
		// bare operand inherits it. In REPLACING ALL 'A' BY 'B' 'C' BY 'D', the second pass sees
		// 'C' without ALL and builds another ALL phrase. A bare operand in the first pass has
		// nothing to inherit and gets an error expecting ALL.
		int type = -1, counter = 0;
		for (;; counter++) {
			switch (tk.getToknum()) {
			case CHARACTERS: 
			case FIRST: 
			case LEADING:
				// After a keyword, the next token is the target (or BY for CHARACTERS), and that
				// token is what the phrase constructor receives.
				type = tk.getToknum();
				tk = tm.getToken();
				break;
			// Figurative ZERO becomes '0', and like any other integer literal it falls through to
			// the operand checks below.
			case INT_LITERAL:
				if (tk.isFigurativeZero())
					tk = cloneToken(tk, STR_LITERAL, "'0'");
			case STR_LITERAL: 
			case USERNAME:
				if (tk.isAll())
					type = ALL;
				else if (counter == 0)
					throw new ExpectedFoundException(tk, error, "'ALL'");
				break;
			// The first token that cannot start a phrase ends REPLACING and is pushed back; at
			// least one phrase is required.
			default:
				if (counter == 0)
					throw new UnexpectedTokenException (tk, error);
				tm.ungetToken();
				return;
			}
			replacingPhrases.addItem(new InspectReplacingPhrase(keyWord, parent, pc, tm, error, tk, type));
			tk = tm.getToken();
		}
	}
	
	void inspectReplacingTrailing(Token tk)
	throws GeneralErrorException, EndOfProgramException {
		// Both operands must be one character: a literal whose real length exceeds 1 or a variable
		// longer than 1 is refused, and a numeric variable is refused too.
		globTrailing = true;
		switch (tk.getToknum()) {
		case STR_LITERAL:
			tk_target = tk;
			if (tk.getRealLength() > 1) 
				throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk, tk.getWord(), error);
			break;
		case USERNAME:
			tm.ungetToken();
			vn_target = VariableName.get(tm, error, pc);
			if (vn_target.getVarDecl().isNumeric())
				throw new GeneralErrorException(E_STRING_VAR_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
			if (vn_target.getVariableLength() > 1) 
				throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk, tk.getWord(), error);
			setHasNational(vn_target);
			break;
		default:
			if (tk.isFigurativeZero())
				this.tk_target = cloneToken(tk, STR_LITERAL, "'0'");
			else
				throw new UnexpectedTokenException (tk, error);
		}
		// BY is required between the target and the replacement.
		Token tk_by = tm.getToken();
		if (tk_by.getToknum() != BY)
			throw new ExpectedFoundException(tk_by, error, "'BY'");
		tk_by = tm.getToken();
		switch (tk_by.getToknum()) {
		case STR_LITERAL:
			tk_replace = tk_by;
			if (tk_replace.getRealLength() > 1) 
				throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk_by, tk_by.getWord(), error);
			break;
		case USERNAME:
			tm.ungetToken();
			vn_replace = VariableName.get(tm, error, pc);
			if (vn_replace.getVarDecl().isNumeric())
				throw new GeneralErrorException(E_STRING_VAR_EXPECTED, S_S_ERROR, tk_by, tk_by.getWord(), error);
			if (vn_replace.getVariableLength() > 1) 
				throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk_by, tk_by.getWord(), error);
			setHasNational(vn_replace);
			break;
		default:
			if (tk_by.isFigurativeZero()) {
				this.tk_replace = cloneToken(tk_by, STR_LITERAL, "'0'");
				isTkReplFigZero = true;
			}
			else
				throw new UnexpectedTokenException (tk_by, error);
		}
		// The token after the replacement goes to InspectDelimPhrase, which consumes any
		// BEFORE/AFTER phrases and pushes back everything else.
		globDelimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
	}
	
	void inspectConverting(Token tk)
	throws GeneralErrorException, EndOfProgramException {
		converting = true;
		// Each side may be an identifier that passes isUsageDisplay, a string literal, or
		// figurative ZERO.
		if (tk.getToknum() == USERNAME) {
			tm.ungetToken();
			vn_comp_chars = VariableName.get(tm, error, pc);
			if (!isUsageDisplay(vn_comp_chars))
				throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
			setHasNational(vn_comp_chars);
		}
		else if (tk.getToknum() == STR_LITERAL)
			tk_comp_chars = tk;
		else if (tk.isFigurativeZero())
			tk_comp_chars = cloneToken(tk, STR_LITERAL, "'0'");
		else
			throw new UnexpectedTokenException (tk, error);
		Token tk_to = tm.getToken();
		if (tk_to.getToknum() != TO)
			throw new ExpectedFoundException(tk_to, error, "'TO'");
		tk_to = tm.getToken();
		if (tk_to.getToknum() == USERNAME) {
			tm.ungetToken();
			vn_conv_chars = VariableName.get(tm, error, pc);
			if (!isUsageDisplay(vn_conv_chars))
				throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk_to, tk_to.getWord(), error);
			setHasNational(vn_conv_chars);
		}
		else if (tk_to.getToknum() == STR_LITERAL)
			tk_conv_chars = tk_to;
		else if (tk_to.isFigurativeZero()) {
			tk_conv_chars = cloneToken(tk_to, STR_LITERAL, "'0'");
			isTkConvCharsFigZero = true;
		}
		else
			throw new UnexpectedTokenException (tk_to, error);
		// Sizes are compared only where both are known. A length of -1 from getVariableLength
		// skips the check, and so does a figurative, ALL or converted-ZERO to-literal. Example:
		// CONVERTING 'ABC' TO 'XY' compares 3 with 2 and fails with E_ILLEGAL_SIZE.
		if (tk_comp_chars != null) {
			if (tk_conv_chars != null) {
				if (!isTkConvCharsFigZero && !tk_conv_chars.isFigurative() && !tk_conv_chars.isAll()) {
					if (tk_comp_chars.getRealLength() != tk_conv_chars.getRealLength())
						throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR, 
								tk_conv_chars, tk_conv_chars.getWord(), error);
				}
			}
			else {
				int len;
				if ((len = vn_conv_chars.getVariableLength()) != -1) {
					if (tk_comp_chars.getRealLength() != len)
						throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR, 
								vn_conv_chars.getNameToken(), vn_conv_chars.getName(), error);
				}
			}
		}
		else if (tk_conv_chars != null) {
			int len;
			if (!isTkConvCharsFigZero && !tk_conv_chars.isFigurative() && !tk_conv_chars.isAll()) {
				if ((len = vn_comp_chars.getVariableLength()) != -1) {
					if (len != tk_conv_chars.getRealLength())
						throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR, 
								tk_conv_chars, tk_conv_chars.getWord(), error);
				}
			}
		}
		else {
			int len1;
			if ((len1 = vn_comp_chars.getVariableLength()) != -1) {
				int len2;
				if ((len2 = vn_conv_chars.getVariableLength()) != -1) {
					if (len1 != len2)
						throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR, 
								vn_conv_chars.getNameToken(), vn_conv_chars.getName(),error);
				}
			}
		}
		globDelimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
	}
	
	/**
	 * Nothing is checked after parsing; all validation happens while the tokens are read.
	 */
	public void check()
	throws GeneralErrorException {}
	
	/**
	 * Builds the start of a runtime call. For example, with option -b, no national operand and
	 * trailing true, it gives the subject's code followed by .inspectByteTrailing(.
	 */
	private String getHeader(boolean trailing) {
		StringBuffer out = new StringBuffer();
		out.append(source.getCode());
		out.append(".inspect");
		if (!hasNational && pc.getOption("-b") != null)
			out.append("Byte");
		if (trailing)
			out.append("Trailing");
		out.append("(");
		return out.toString();
	}
	
	/**
	 * Only statements with a single phrase and no BEFORE/AFTER qualify, and only when option -b is
	 * set and no operand is national or PIC G. Any TRAILING form, more than one counter or phrase,
	 * or TALLYING combined with REPLACING takes the general path.
	 */
	private boolean isOptimizable() {
		if (hasNational || pc.getOption("-b") == null)
			return false;
		if (globTrailing)
			return false;
		if (tallying) {
			if (replacing)
				return false;
			if (tallyingCounterPhrases.getItemNum() != 1)
				return false;
			InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase)tallyingCounterPhrases.getFirst();
			if (itcp.isTrailing())
				return false;
			if (itcp.tallyingPhrases.getItemNum() != 1)
				return false;
			InspectTallyingPhrase phrase = (InspectTallyingPhrase)itcp.tallyingPhrases.getFirst();
			if (phrase.delimPhrase != null && !phrase.delimPhrase.isEmpty())
				return false;
			return true;
		} 
		if (replacing) {
			if (tallying)
				return false;
			if (replacingPhrases.getItemNum() != 1)
				return false;
			InspectReplacingPhrase phrase = (InspectReplacingPhrase)replacingPhrases.getFirst();
			if (phrase.delimPhrase != null && !phrase.delimPhrase.isEmpty())
				return false;
			return true;
		} 
		if (converting) {
			if (globDelimPhrase == null || globDelimPhrase.isEmpty())
				return true;
			return false;
		} 
		return false;
	}
	
	/**
	 * isOptimizable requires -b and no national operand, so the Byte suffix is always added when
	 * getCode calls this. The arguments are: counter, type code and compare value for TALLYING;
	 * type code, target and replacement for REPLACING; the two character sets for CONVERTING.
	 */
	private void getCodeOptimized(StringBuffer out) {
		out.append(source.getCode());
		out.append(".inspect");
		if (!hasNational && pc.getOption("-b") != null)
			out.append("Byte");
		out.append("Opt(");
		if (tallying) {
			InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase)tallyingCounterPhrases.getFirst();
			InspectTallyingPhrase phrase = (InspectTallyingPhrase)itcp.tallyingPhrases.getFirst();
			out.append(itcp.counter.getCode());
			out.append(", ");
			out.append(phrase.getCodeType());
			out.append(", ");
			out.append(phrase.getCodeCV());
			out.append(");");
		}
		else if (replacing) {
			InspectReplacingPhrase phrase = (InspectReplacingPhrase)replacingPhrases.getFirst();
			out.append(phrase.getCodeType());
			out.append(", ");
			out.append(phrase.getCodeTarg());
			out.append(", ");
			out.append(phrase.getCodeRepl());
			out.append(");");
		}
		else { // converting
			if (tk_comp_chars != null)
				out.append(getCodeLiteral(tk_comp_chars));
			else
				out.append(vn_comp_chars.getCode());
			out.append(", ");
			if (tk_conv_chars != null)
				out.append(getCodeLiteral(tk_conv_chars));
			else
				out.append(vn_conv_chars.getCode());
			out.append(");");
		}
		out.append(eol);
	}
	
	/**
	 * Writes the debug prologue, then either the optimized call or the general calls, and always
	 * the debug epilogue.
	 */
	public String getCode() {
		StringBuffer out = new StringBuffer();
		out.append(parent.getIndent());
		getCodeDebug(out);
		
		if (isOptimizable()) {
			getCodeOptimized(out);
			getCodeDebugEnd(out);
			return out.toString();
		}
		
		// A TRAILING counter phrase, or option -ca, forces one call per counter phrase; otherwise
		// all counters go into a single call.
		if (tallying) {
			boolean trailing = false;
			Enumeration en = tallyingCounterPhrases.elements();
			while (en.hasMoreElements()) {
				InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase)en.nextElement();
				if (itcp.isTrailing()) {
					trailing = true;
					break;
				}
			}
			// Builds six parallel arrays in which index i of each describes the same tallying
			// phrase. Example: TALLYING C1 FOR ALL 'A' 'B' C2 FOR CHARACTERS gives counters C1,
			// C1, C2, types 1, 1, 4, compare values 'A', 'B', null, null delimiters and false
			// trailing flags.
			if (!trailing && pc.getOption("-ca") == null) {
				StringBuffer counters = new StringBuffer();
				StringBuffer types = new StringBuffer();
				StringBuffer cvs = new StringBuffer();
				StringBuffer befores = new StringBuffer();
				StringBuffer afters = new StringBuffer();
				StringBuffer truling = new StringBuffer();
				counters.append("new NumericVar[] {");
				types.append("new int[] {");
				cvs.append("new CobolVar[] {");
				befores.append("new CobolVar[] {");
				afters.append("new CobolVar[] {");
				truling.append("new boolean[] {");
				en = tallyingCounterPhrases.elements();
				while (en.hasMoreElements()) {
					InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase)en.nextElement();
					itcp.getCode(counters, types, cvs, befores, afters, truling);
					// Commas here separate the groups of different counters;
					// InspectTallyingCounterPhrase.getCode places the commas within a group.
					if (en.hasMoreElements()) {
						counters.append(",");
						types.append(",");
						cvs.append(",");
						befores.append(",");
						afters.append(",");
						truling.append(",");
					}
				}
				counters.append(" }");
				types.append(" }");
				cvs.append(" }");
				befores.append(" }");
				afters.append(" }");
				truling.append("}");
				
				out.append(getHeader(false));
				out.append(counters.toString());
				out.append(", ");
				out.append(types.toString());
				out.append(", ");
				out.append(cvs.toString());
				out.append(", ");
				out.append(befores.toString());
				out.append(", ");
				out.append(afters.toString());
				out.append(", ");
				out.append(truling.toString());
			}
			else {
				en = tallyingCounterPhrases.elements();
				while (en.hasMoreElements()) {
					InspectTallyingCounterPhrase itcp = (InspectTallyingCounterPhrase)en.nextElement();
					out.append(getHeader(itcp.isTrailing()));
					if (itcp.isTrailing()) {
						out.append(itcp.getCodeTallyingTrailing());
					}
					else {
						StringBuffer counters = new StringBuffer();
						StringBuffer types = new StringBuffer();
						StringBuffer cvs = new StringBuffer();
						StringBuffer befores = new StringBuffer();
						StringBuffer afters = new StringBuffer();
						StringBuffer truling = new StringBuffer();
						counters.append("new NumericVar[] {");
						types.append("new int[] {");
						cvs.append("new CobolVar[] {");
						befores.append("new CobolVar[] {");
						afters.append("new CobolVar[] {");
						truling.append("new boolean[] {");
						itcp.getCode(counters, types, cvs, befores, afters, truling);
						counters.append(" }");
						types.append(" }");
						cvs.append(" }");
						befores.append(" }");
						afters.append(" }");
						truling.append("}");
						out.append(counters.toString());
						out.append(", ");
						out.append(types.toString());
						out.append(", ");
						out.append(cvs.toString());
						out.append(", ");
						out.append(befores.toString());
						out.append(", ");
						out.append(afters.toString());
						out.append(", ");
						out.append(truling.toString());
					}
					// Closes every per-counter call except the last one, which the shared ); after
					// the branches closes.
					if (en.hasMoreElements()) {
						out.append(");");
						out.append(eol);
						out.append(parent.getIndent());
					}
				}
			}
		}
		else if (replacing) {
			out.append(getHeader(globTrailing));
			if (globTrailing) {
				out.append(getCodeReplacingTrailing());
			}
			else {
				out.append(getCodeReplacing());
			}
		}
		else if (converting) { // converting
			out.append(getHeader(false));
			out.append(getCodeConverting());
		}
		// Closes the one call still open from whichever branch ran.
		out.append(");");
		// With TALLYING followed by REPLACING, the replacement is emitted as a second statement
		// after the tallying call.
		if (tallying && replacing) {
			out.append(eol);
			out.append(parent.getIndent());
			out.append(getHeader(globTrailing));
			if (globTrailing) {
				out.append(getCodeReplacingTrailing());
			}
			else {
				out.append(getCodeReplacing());
			}
			out.append(");");
		}
		out.append(eol);

		getCodeDebugEnd(out);
		return out.toString();
	}
	
	/**
	 * Uses the same parallel-array layout as tallying: entry i of types, targets, replacements,
	 * befores, afters and trailing flags belongs to the i-th REPLACING phrase.
	 */
	private String getCodeReplacing() {
		StringBuffer out = new StringBuffer();
		StringBuffer types = new StringBuffer();
		StringBuffer targs = new StringBuffer();
		StringBuffer repls = new StringBuffer();
		StringBuffer befores = new StringBuffer();
		StringBuffer afters = new StringBuffer();
		StringBuffer truling = new StringBuffer();
		types.append("new int[] {");
		targs.append("new CobolVar[] {");
		repls.append("new CobolVar[] {");
		befores.append("new CobolVar[] {");
		afters.append("new CobolVar[] {");
		truling.append("new boolean[] {");
		
		Enumeration en = replacingPhrases.elements();
		while (en.hasMoreElements()) {
			
			InspectReplacingPhrase phrase = (InspectReplacingPhrase) en.nextElement();
			types.append(phrase.getCodeType());
			targs.append(phrase.getCodeTarg());
			repls.append(phrase.getCodeRepl());
			befores.append(phrase.delimPhrase.getCodeBef());
			afters.append(phrase.delimPhrase.getCodeAft());
			truling.append(phrase.delimPhrase.isTrailing);
			if (en.hasMoreElements()) {
				types.append(",");
				targs.append(",");
				repls.append(",");
				befores.append(",");
				afters.append(",");
				truling.append(",");
			}
		}
		
		types.append(" }");
		targs.append(" }");
		repls.append(" }");
		befores.append(" }");
		afters.append(" }");
		truling.append("}");
		
		out.append(types.toString());
		out.append(", ");
		out.append(targs.toString());
		out.append(", ");
		out.append(repls.toString());
		out.append(", ");
		out.append(befores.toString());
		out.append(", ");
		out.append(afters.toString());
		out.append(", ");
		out.append(truling.toString());
		return out.toString();
	}
	
	/**
	 * Argument list for the trailing form: target, replacement, then the delimiter arguments.
	 */
	private String getCodeReplacingTrailing() {
		StringBuffer out = new StringBuffer();
		if (tk_target != null)
			out.append(getCodeLiteral(tk_target));
		else
			out.append(vn_target.getCode());
		out.append(", ");
		if (tk_replace != null)
			out.append(getCodeLiteral(tk_replace));
		else
			out.append(vn_replace.getCode());
		globDelimPhrase.getDelimPhraseCode(out);
		return out.toString();
	}
	
	private String getCodeConverting() {
		StringBuffer out = new StringBuffer();
		if (tk_comp_chars != null)
			out.append(getCodeLiteral(tk_comp_chars));
		else
			out.append(vn_comp_chars.getCode());
		out.append(", ");
		if (tk_conv_chars != null)
			out.append(getCodeLiteral(tk_conv_chars));
		else
			out.append(vn_conv_chars.getCode());
		globDelimPhrase.getDelimPhraseCode(out);
		return out.toString();
	}
	
	/**
	 * Parses one counter phrase: an identifier, FOR, and then either one or more tallying phrases
	 * or a single TRAILING value; the counter must be numeric and not edited.
	 */
	public class InspectTallyingCounterPhrase extends Verb
	implements CobolToken, ErrorsNumbers {
		
		VerbList tallyingPhrases = new VerbList();
		VariableName counter;
		/**
		 * Set only for FOR TRAILING; isTrailing tests these fields, and tallyingPhrases stays
		 * empty in that case.
		 */
		Token trail_tk_comp_value;
		VariableName trail_vn_comp_value;
		InspectDelimPhrase trail_delimPhrase;
		
		public InspectTallyingCounterPhrase(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error, Token tk_count)
		throws GeneralErrorException, EndOfProgramException {
			super(keyWord, parent, pc, tm, error);
			allowAllLitGen = false;
			counter = VariableName.get(tm, error, pc, new GetVarOpts(Inspect.this, 1)); 
			if (!(counter.getVarDecl().isNumeric() && !counter.getVarDecl().isEdited()))
				throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, tk_count, tk_count.getWord(), error);
			Token tk_for = tm.getToken();
			if (tk_for.getToknum() != FOR)
				throw new ExpectedFoundException(tk_for, error, "'FOR'");
			tk_for = tm.getToken();
			if (tk_for.getToknum() == TRAILING) {
				// The phrase being built is not yet in tallyingCounterPhrases, so a count above
				// zero means this is not the first counter, and TRAILING is refused.
				if (tallyingCounterPhrases.getItemNum() > 0)
					throw new UnexpectedTokenException (tk_for, error);
				inspectTallyingTrailing(tm.getToken());
			} 
			else {
				// t keeps the previous phrase type so that a bare operand inherits it, as in FOR
				// ALL 'A' 'B'; the CHARACTERS and LEADING keyword tokens themselves are passed to
				// InspectTallyingPhrase.
				int t = -1, count = 0;
				for (;; count++) {
					switch (tk_for.getToknum()) {
					case CHARACTERS: 
						t = I_CHARACTERS;
						break;
					case INT_LITERAL:
						if (tk_for.isFigurativeZero())
							tk_for = cloneToken(tk_for, STR_LITERAL, "'0'");
						if (tk_for.isAll())
							t = I_ALL;
						break;
					case LEADING: 
						t = I_LEADING;
						break;
					case USERNAME:{
						if (tk_for.isAll()) {
							t = I_ALL;
							break;
						}
						// an identifier followed by FOR starts the next counter phrase
						TokenManager.Marker cur_marker = tm.getMarker();
						tm.setMarker(cur_marker);
						tm.ungetToken();
						// Parses the identifier ahead only to see whether FOR follows, then
						// rewinds, so this lookahead consumes nothing; if FOR follows, the
						// identifier is pushed back for inspectTallying.
						VariableName.get(tm, error, pc);
						boolean yes_is_next = tm.getToken().getToknum() == FOR;
						tm.rewindToMarker(cur_marker);
						if (yes_is_next) {
							tm.ungetToken();
							return;
						}
						break;
					}
					case STR_LITERAL: 
						if (tk_for.isAll())
							t = I_ALL;
						break;
					// Any other token ends the phrase list and is pushed back; a counter needs at
					// least one phrase.
					default:
						if (count == 0)
							throw new UnexpectedTokenException (tk_for, error);
						tm.ungetToken();
						return;
					}
					tallyingPhrases.addItem(new InspectTallyingPhrase(keyWord, parent, pc, tm, error, tk_for, t));
					tk_for = tm.getToken();
				}
			}
		}
		
		/**
		 * Arguments for one inspect...Trailing call: the counter, the single compare value, then
		 * the delimiters.
		 */
		String getCodeTallyingTrailing() {
			StringBuffer out = new StringBuffer();
			out.append(counter.getCode());
			out.append(", ");
			if (trail_tk_comp_value != null)
				out.append(getCodeLiteral(trail_tk_comp_value));
			else
				out.append(trail_vn_comp_value.getCode());
			trail_delimPhrase.getDelimPhraseCode(out);
			return out.toString();
		}
		
		boolean isTrailing() {
			return trail_tk_comp_value != null || trail_vn_comp_value != null;
		}
		
		/**
		 * The trailing value follows the same one-character, non-numeric rules as REPLACING
		 * TRAILING.
		 */
		void inspectTallyingTrailing(Token tk)
		throws GeneralErrorException, EndOfProgramException {
			switch (tk.getToknum()) {
			case STR_LITERAL:
				if (tk.getRealLength() > 1) 
					throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk, tk.getWord(), error);
				trail_tk_comp_value = tk;
				break;
			case USERNAME:
				tm.ungetToken();
				trail_vn_comp_value = VariableName.get(tm, error, pc);
				if (trail_vn_comp_value.getVarDecl().isNumeric())
					throw new GeneralErrorException(E_STRING_VAR_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
				if (trail_vn_comp_value.getVariableLength() > 1) 
					throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk, tk.getWord(), error);
				setHasNational(trail_vn_comp_value);
				break;
			default:
				if (tk.isFigurativeZero())
					trail_tk_comp_value = cloneToken(tk, STR_LITERAL, "'0'");
				else
					throw new UnexpectedTokenException (tk, error);
			}
			trail_delimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
		}

		public void check()
		throws GeneralErrorException {}
		
		/**
		 * Returns null; Inspect.getCode uses getCodeTallyingTrailing or the six-buffer overload
		 * instead.
		 */
		public String getCode() {
			return null;
		}
		
		/**
		 * Appends one entry per tallying phrase to each buffer and repeats the counter's code, so
		 * all six lists stay the same length.
		 */
		public void getCode(StringBuffer counters, StringBuffer types, StringBuffer cvs, StringBuffer befores, StringBuffer afters, StringBuffer truling) {
			Enumeration en_phrase = tallyingPhrases.elements();
			while (en_phrase.hasMoreElements()) {
				InspectTallyingPhrase phrase = (InspectTallyingPhrase) en_phrase.nextElement();
				counters.append(counter.getCode());
				types.append(phrase.getCodeType());
				cvs.append(phrase.getCodeCV());
				befores.append(phrase.delimPhrase.getCodeBef());
				afters.append(phrase.delimPhrase.getCodeAft());
				truling.append(phrase.delimPhrase.isTrailing);
				if (en_phrase.hasMoreElements()) {
					counters.append(",");
					types.append(",");
					cvs.append(",");
					befores.append(",");
					afters.append(",");
					truling.append(",");
				}
			}
		}
	}
	
	/**
	 * Parses one operand of FOR: CHARACTERS, LEADING value, ALL value, or a bare value that
	 * inherits the previous type, followed by its delimiters.
	 */
	public class InspectTallyingPhrase extends Verb 
	implements CobolToken, ErrorsNumbers {
		
		Token tk_comp_val = null;
		VariableName vn_comp_val = null;
		int type;
		InspectDelimPhrase delimPhrase;
		
		public InspectTallyingPhrase(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error, Token tk, int before)
		throws GeneralErrorException, EndOfProgramException {
			super(keyWord, parent, pc, tm, error);
			allowAllLitGen = false;
			switch (tk.getToknum()) {
			case CHARACTERS:
				type = I_CHARACTERS;
				break;
			case LEADING:
				type = I_LEADING;
				break;
			case INT_LITERAL:
				if (tk.isFigurativeZero())
					tk = cloneToken(tk, STR_LITERAL, "'0'");
			case STR_LITERAL:
			case USERNAME:
				// With ALL, the flag is cleared and the token is pushed back to be read again as
				// the compare value. Without ALL, the type passed in is reused, which is refused
				// when it is -1 or CHARACTERS.
				if (tk.isAll()) {
					type = I_ALL;
					tk.setAll(false);
				}
				else if (before != -1 && before != I_CHARACTERS)
					type = before;
				else
					throw new UnexpectedTokenException (tk, error);
				tm.ungetToken();
				break;
			default:
				break;
			}
			// CHARACTERS has no compare value; every other type reads one here, which for LEADING
			// is the token after the keyword.
			if (type != I_CHARACTERS) {
				Token tk_valueComp = tm.getToken();
				if (tk_valueComp.getToknum() == USERNAME) {
					tm.ungetToken();
					vn_comp_val = VariableName.get(tm, error, pc);
					if (!isUsageDisplay(vn_comp_val))
						throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk_valueComp, tk_valueComp.getWord(), error);
					setHasNational(vn_comp_val);
				}
				else if (tk_valueComp.getToknum() == STR_LITERAL)
					tk_comp_val = tk_valueComp;
				else if (tk_valueComp.isFigurativeZero())
					tk_comp_val = cloneToken(tk_valueComp, STR_LITERAL, "'0'");
				else
					throw new UnexpectedTokenException(tk_valueComp, error);
			}
			delimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
		}
		
		public void check()
		throws GeneralErrorException {}
		
		public String getCode() {
			return "";
		}
		
		public String getCodeType() {
			return Integer.toString(type);
		}
		
		/**
		 * Returns the text null for CHARACTERS, and that is what the cvs array holds for such
		 * phrases.
		 */
		public String getCodeCV() {
			if (type != I_CHARACTERS) {
				if (tk_comp_val != null) {
					return getCodeLiteral(tk_comp_val);
				}
				return vn_comp_val.getCode();
			}
			return "null";
		}
		
	}
	
	/**
	 * Parses one REPLACING operand: an optional target, BY, the replacement, then delimiters,
	 * mapping the token-kind type onto an I_ code.
	 */
	public class InspectReplacingPhrase extends Verb 
	implements CobolToken, ErrorsNumbers {

		int type;
		Token tk_repl = null;
		VariableName vn_repl = null;
		Token tk_targ = null;
		VariableName vn_targ = null;
		InspectDelimPhrase delimPhrase;
		
		public InspectReplacingPhrase(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error, Token tk, int type)
		throws GeneralErrorException, EndOfProgramException {
			super(keyWord, parent, pc, tm, error);
			allowAllLitGen = false;
			switch (type) {
			case ALL:
				this.type = I_ALL;
				break;
			case LEADING:
				this.type = I_LEADING;
				break;
			case FIRST:
				this.type = I_FIRST;
				break;
			case CHARACTERS:
				this.type = I_CHARACTERS;
				break;
			default:
				break;
			}
			if (this.type != I_CHARACTERS) {
				// The local shadows the tk_targ field, so the field is assigned through this; for
				// an identifier target, tk is the token just read and is pushed back for
				// VariableName.get.
				Token tk_targ = tk;
				if (tk_targ.getToknum() == USERNAME) {
					tm.ungetToken();
					vn_targ = VariableName.get(tm, error, pc);
					if (!isUsageDisplay(vn_targ))
						throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
					setHasNational(vn_targ);
				}
				else if (tk_targ.getToknum() == STR_LITERAL)
					this.tk_targ = tk_targ;
				else if (tk_targ.isFigurativeZero())
					this.tk_targ = cloneToken(tk_targ, STR_LITERAL, "'0'");
				else
					throw new UnexpectedTokenException(tk_targ, error);
				// Reads what must be BY; for CHARACTERS, tk already holds it.
				tk = tm.getToken();
			}
			if (tk.getToknum() != BY)
				throw new ExpectedFoundException(tk, error, "'BY'");
			Token tk_replace = tm.getToken();
			if (tk_replace.getToknum() == USERNAME) {
				tm.ungetToken();
				vn_repl = VariableName.get(tm, error, pc);
				if (!isUsageDisplay(vn_repl))
					throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk_replace, tk_replace.getWord(), error);
				// CHARACTERS requires a one-character replacement, whether it is a variable or a
				// literal.
				if (this.type == I_CHARACTERS && vn_repl.getVariableLength() > 1)
					throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk_replace, tk_replace.getWord(), error);
				setHasNational(vn_repl);
			}
			else if (tk_replace.getToknum() == STR_LITERAL) {
				if (this.type == I_CHARACTERS && tk_replace.getRealLength() > 1)
					throw new GeneralErrorException(E_MUST_BE_SIZE_1, S_S_ERROR, tk_replace, tk_replace.getWord(),error);
				tk_repl = tk_replace;
			}
			else if (tk_replace.isFigurativeZero()) {
				tk_repl = cloneToken(tk_replace, STR_LITERAL, "'0'");
				// Writes the enclosing Inspect's flag, which every phrase of the statement shares.
				isTkReplFigZero = true;
			}
			else
				throw new UnexpectedTokenException (tk_replace, error);
			// Target and replacement sizes must match where both are known. Example: REPLACING ALL
			// 'AB' BY 'X' compares 2 with 1 and fails. A figurative or converted-ZERO replacement,
			// or a length of -1, skips the comparison.
			if (this.type != I_CHARACTERS) {
				if (this.tk_targ != null) {
					if (tk_repl != null) {
						if (!isTkReplFigZero && !tk_repl.isFigurative()) {
							if (this.tk_targ.getRealLength() != tk_repl.getRealLength())
								throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR,
										tk_repl, tk_repl.getWord(), error);
						}
					}	
					else {
						int len_repl;
						if ((len_repl = vn_repl.getVariableLength()) != -1) {
							if (this.tk_targ.getRealLength() != len_repl)
								throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR,
										vn_repl.getNameToken(), vn_repl.getName(), error);
						}
					}
				}
				else if (tk_repl != null) {
					int len_targ;
					if (!isTkReplFigZero && !tk_repl.isFigurative()) {
						if ((len_targ = vn_targ.getVariableLength()) != -1) {
							if (len_targ != tk_repl.getRealLength())
								throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR,
										tk_repl, tk_repl.getWord(), error);
						}
					}
				}
				else {
					int len_targ;
					if ((len_targ = vn_targ.getVariableLength()) != -1) {
						int len_repl;
						if ((len_repl = vn_repl.getVariableLength()) != -1) {
							if (len_targ != len_repl)
								throw new GeneralErrorException(E_ILLEGAL_SIZE, S_S_ERROR,
										vn_repl.getNameToken(), vn_repl.getName(), error);
						}
					}
				}
			}
			delimPhrase = new InspectDelimPhrase(keyWord, parent, pc, tm, error, tm.getToken());
		}
		
		public void check()
		throws GeneralErrorException {}
		
		public String getCode() {
			return "";
		}
		
		public String getCodeType() {
			return Integer.toString(type);
		}
		
		public String getCodeTarg() {
			if (type != I_CHARACTERS) {
				if (tk_targ != null)
					return getCodeLiteral(tk_targ);
				return vn_targ.getCode();
			}
			return "null";
		}
		
		public String getCodeRepl() {
			if (tk_repl != null)
				return getCodeLiteral(tk_repl);
			return vn_repl.getCode();
		}
		
	}
	
	/**
	 * Reads up to two BEFORE/AFTER phrases, each at most once and each with an optional INITIAL,
	 * and stores one delimiter per side.
	 */
	public class InspectDelimPhrase extends Verb 
	implements CobolToken, ErrorsNumbers {

		private final List bef_delims;
		private final List aft_delims;
		
		boolean before, after, isTrailing;
		
		public InspectDelimPhrase(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error, Token tk)
		throws GeneralErrorException, EndOfProgramException {
			super(keyWord, parent, pc, tm, error);
			allowAllLitGen = false;
			aft_delims = new ArrayList();
			bef_delims = new ArrayList();
			// Two passes allow BEFORE and AFTER in either order.
			for (int i = 0; i < 2; i++) {
				// 299 = BEFORE, 261 = AFTER
				if (tk.getToknum() != BEFORE && tk.getToknum() !=  AFTER)
					break;
				boolean is_before = false;
				if (tk.getToknum() == AFTER) {
					if (after)
						throw new SyntaxErrorException(tk, "Duplicate AFTER phrase", error);
					after = true;
				}
				else {
					if (before)
						throw new SyntaxErrorException(tk, "Duplicate BEFORE phrase", error);
					before = true;
					is_before = true;
				}
				tk = tm.getToken();
				if (tk.getToknum() == INITIAL)
					tk = tm.getToken();
				// TRAILING is refused once AFTER has been seen, in this pass or an earlier one.
				// When TRAILING is accepted, the token after it is read, so that on both paths the
				// most recent token is the delimiter.
				if (tk.getToknum() == TRAILING) {
					if (after)
						throw new SyntaxErrorException(tk, tk.getWord(), error);
					tm.getToken();
					isTrailing = true;
				}
				if (is_before)
					tk = getDelimiter(tm, bef_delims);
				else
					tk = getDelimiter(tm, aft_delims);
			}
			// Pushes back the token that ended the phrase, or the caller's token when no
			// BEFORE/AFTER came, so the stream resumes right after the last delimiter.
			tm.ungetToken();
		}
		/**
		 * Steps back one token and reads it again, so the delimiter is always the most recently
		 * read token whichever path got here; returns the token after the delimiter for the loop
		 * to test.
		 */
		private Token getDelimiter(TokenManager tm, List delims)
		throws EndOfProgramException, GeneralErrorException 
		{ 
			tm.ungetToken();
			Token tk_delim = tm.getToken();
			if (tk_delim.getToknum() == USERNAME) {
				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, pc);
				if (!isUsageDisplay(vn))
					throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk_delim, tk_delim.getWord(), error);
				setHasNational(vn);
				delims.add(vn);
			}
			else if (tk_delim.getToknum() == STR_LITERAL)
				delims.add(tk_delim);
			else if (tk_delim.isFigurativeZero())
				delims.add(cloneToken(tk_delim, STR_LITERAL, "'0'"));
			else
				throw new UnexpectedTokenException(tk_delim, error);
			Token tk = tm.getToken();
			// OR lists are refused, so each list holds at most one delimiter, and getCodeBef and
			// getCodeAft read only index 0.
			if (tk.getToknum() == OR)
				throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, S_S_ERROR, tk, "", error);
			return tk;
		}
		
		public void check()
		throws GeneralErrorException {}
		
		public String getCode() {
			return "";
		}
		
		/**
		 * Appends the three delimiter arguments shared by the trailing and converting calls, for
		 * example , null, null, false when no delimiter was given.
		 */
		void getDelimPhraseCode(StringBuffer out) {
			out.append(", ");
			out.append(getCodeBef());
			out.append(", ");
			out.append(getCodeAft());
			out.append(", ");
			out.append(isTrailing);
		}
		
		public String getCodeBef() {
			if (!before)
				return "null";
			// A set before flag guarantees an entry here, because getDelimiter either adds one or
			// throws.
			Object obj = bef_delims.get(0);
			if (obj instanceof VariableName)
				return ((VariableName)obj).getCode();
			return getCodeLiteral((Token)obj);
		}
		
		public String getCodeAft() {
			if (!after)
				return "null";
			Object obj = aft_delims.get(0);
			if (obj instanceof VariableName)
				return ((VariableName)obj).getCode();
			return getCodeLiteral((Token)obj);
		}
		
		/**
		 * True when neither BEFORE nor AFTER supplied a delimiter, which is what isOptimizable
		 * requires.
		 */
		public boolean isEmpty() {
			return bef_delims.isEmpty() && aft_delims.isEmpty();
		}
	}

	/**
	 * Once the flag is true it is never recomputed; a VariableName without a declaration counts as
	 * not national.
	 */
	private void setHasNational(VariableName vn) {
		if (!hasNational) {
			VariableDeclaration vd = vn.getVarDecl();
			hasNational = (vd != null && (vd.isNational() || vd.isPicG()));
		}
	}
	/**
	 * Short-circuit evaluation means getVarDecl is consulted only when hasSubValue is false;
	 * declared USAGE DISPLAY or real children then accept the operand.
	 */
	private static boolean isUsageDisplay(VariableName vn) {
		return vn.hasSubValue() || vn.getVarDecl().isUsageDisplay() || vn.getVarDecl().hasRealChildren();
	}
}
