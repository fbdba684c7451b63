/*
 * Parses an ON statement, whose block runs only on selected passes: an integer literal or integer
 * variable gives the first pass, an optional AND EVERY the repeat interval and an optional UNTIL
 * the pass limit. The constructor consumes these clauses, then a THEN block or NEXT SENTENCE and
 * an optional ELSE/OTHERWISE branch, and reserves a slot in the program's $onCounters$ array.
 * getCode emits Java that increments that slot on each execution and tests it against the
 * evaluated values.
 */
package com.veltera.compiler;

/**
 * This class wraps a ON <id> statement in the VELTERA language
 */
public class On extends Verb implements CobolToken, ErrorsNumbers {

	private Token onTk;
	private VariableName onVn;
	private Token everyTk;
	private VariableName everyVn;
	private Token untilTk;
	private VariableName untilVn;
	private Block onBlock;
	private Block elseBlock;
	private boolean hasElse;
	private NextSentence ns;
	/**
	 * Java expression naming this statement's pass counter slot, fixed at construction.
	 */
	private final String onCounter;

	/**
	 * Create a On object and the other associated objects given the initial On
	 * parent token
	 */
	public On(Token parentToken, Block parent, Pcc pc, TokenManager tm,
			Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(parentToken, parent, pc, tm, error);
		// Only a CobolProgram is accepted, because the counter slot comes from its addOnStatement.
		if (!(this.pc instanceof CobolProgram)) {
			throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
					S_S_ERROR, parentToken, parentToken.getWord(),
					this.error);
		}
		Token tk = tm.getToken();
		if (tk.getToknum() == INT_LITERAL) {
			onTk = tk;
		} else if (tk.getToknum() == USERNAME) {
			// Pushed back so VariableName.get reads the name from its start.
			tm.ungetToken();
			onVn = VariableName.get(tm, this.error, this.pc);
			if (!onVn.isInteger()) {
				throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,
						S_S_ERROR, onVn.getNameToken(), onVn
								.getName(), this.error);
			}
		} else {
			throw new UnexpectedTokenException(tk, this.error);
		}
		tk = tm.getToken();
		if (tk.getToknum() == AND) {
			tk = tm.getToken();
			if (tk.getToknum() != EVERY) {
				throw new ExpectedFoundException(tk, this.error,
						"'EVERY'");
			}
			tk = tm.getToken();
			if (tk.getToknum() == INT_LITERAL) {
				everyTk = tk;
			} else if (tk.getToknum() == USERNAME) {
				tm.ungetToken();
				everyVn = VariableName.get(tm, this.error, this.pc);
				if (!everyVn.isInteger()) {
					throw new GeneralErrorException(
							E_INTEGER_VAR_EXPECTED, S_S_ERROR,
							everyVn.getNameToken(), everyVn.getName(),
							this.error);
				}
			} else {
				throw new UnexpectedTokenException(tk, this.error);
			}
			tk = tm.getToken();
		}
		
		// UNTIL may appear with or without AND EVERY; after each optional clause tk holds the next
		// unread token.
		if (tk.getToknum() == UNTIL) {
			tk = tm.getToken();
			if (tk.getToknum() == INT_LITERAL) {
				untilTk = tk;
			} else if (tk.getToknum() == USERNAME) {
				tm.ungetToken();
				untilVn = VariableName.get(tm, this.error, this.pc);
				if (!untilVn.isInteger()) {
					throw new GeneralErrorException(
							E_INTEGER_VAR_EXPECTED, S_S_ERROR,
							untilVn.getNameToken(), untilVn.getName(),
							this.error);
				}
			} else {
				throw new UnexpectedTokenException(tk, this.error);
			}
			tk = tm.getToken();
		}
		// With any of the -cm, -cr or -ca options, NEXT is not taken as NEXT SENTENCE and is left
		// to Block parsing instead.
		boolean strict = this.pc.getOption("-cm") != null || this.pc.getOption("-cr") != null || this.pc.getOption("-ca") != null; 
		Token firstTk = null;
		if (!strict && tk.getToknum() == NEXT) {
			// NEXT SENTENCE
			firstTk = tk;
			tk = tm.getToken();
			if (tk.getToknum() != SENTENCE) {
				throw new ExpectedFoundException(tk, this.error,
						"SENTENCE");
			}
			tk = tm.getToken();
			if ( !(tk.getToknum() == ELSE ||
				tk.getToknum() == DOT ||
				tk.getToknum() == OTHERWISE) ) {
				// Only ELSE, OTHERWISE or a dot may follow; pushing it back lets the ELSE test
				// below read it again.
				throw new ExpectedFoundException(tk, this.error, "ELSE|.");
			}
			tm.ungetToken();
		} else {
			// The token just read starts the THEN block, so it is pushed back before Block parses.
			tm.ungetToken();
			onBlock = new Block(this.parent, this.parent.parent, this,
					this.pc, tm, this.error, this.parent.nesting + 1);
		}
		tk = tm.getToken();
		if (tk.getToknum() == ELSE || tk.getToknum() == OTHERWISE) {
			hasElse = true;
			// check if there is a NEXT SENTENCE
			tk = tm.getToken();
			if (!strict && tk.getToknum() == NEXT) {
				firstTk = tk;
				tk = tm.getToken();
				if (tk.getToknum() != SENTENCE) {
					throw new ExpectedFoundException(tk, this.error,
							"SENTENCE");
				}
				tk = tm.getToken();
				// After ELSE NEXT SENTENCE the closing dot is required and consumed here.
				if (tk.getToknum() != DOT) {
					throw new ExpectedFoundException(tk, this.error,
							".");
				}
			} else {
				tm.ungetToken();
				elseBlock = new Block(this.parent, this.parent.parent,
						this, this.pc, tm, this.error, this.parent.nesting + 1);
			}
		} else {
			tm.ungetToken();
		}
		// One NextSentence serves both branches; firstTk holds the NEXT token of the last branch
		// that used it.
		if (firstTk != null) {
			ns = new NextSentence(firstTk, parent, pc, tm, error);
		}
		// If addOnStatement returns 3, this statement uses $onCounters$[2].
		onCounter = "$onCounters$[" + (((CobolProgram) this.pc).addOnStatement() - 1) + "]";
	}

	/**
	 * Check the logic of this verb
	 */
	public void check() throws GeneralErrorException {
	}

	/**
	 * Get the complete Java source code for this ON block, as a String
	 */
	public String getCode() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(parent.getIndent());
		getCodeDebug(buffer);
		// The counter is incremented before the test, so the first execution compares against 1.
		buffer.append(onCounter + "++;" + eol);

		buffer.append(parent.getIndent());

		// The suffix from getUniqueId names the local that holds the evaluated ON value.
		String onEval = "onEval$"+getUniqueId();
		buffer.append("int " + onEval + " = ");
		if (onTk != null) {
			buffer.append(getCodeLiteral(onTk));
		} else {
			buffer.append(onVn.getCode());
		}
		buffer.append(".toint();");
		buffer.append(eol);
		
		buffer.append(parent.getIndent());
		buffer.append("if (");
		// UNTIL without EVERY runs each pass from the ON value up to but not including the UNTIL
		// value: ON 2 UNTIL 5 runs on passes 2, 3 and 4, and an ON value of 0 or less never runs.
		if ((untilTk != null || untilVn != null) && everyTk == null && everyVn == null) {
			buffer.append(onEval);
			buffer.append(" > 0 && ");
			buffer.append(onCounter);
			buffer.append(" >= ");
			buffer.append(onEval);
			buffer.append(" && ");
			buffer.append(onCounter);
			buffer.append(" < ");
			if (untilTk != null) {
				buffer.append(getCodeLiteral(untilTk));
			} else {
				buffer.append(untilVn.getCode());
			}
			buffer.append(".toint()");
		} else {
			// Otherwise the ON pass itself runs; with EVERY, later passes run when counter minus
			// ON value is a multiple of the interval, so ON 2 AND EVERY 3 runs on passes 2, 5, 8
			// and so on, and an UNTIL value limits those repeats to passes below it.
			buffer.append(onEval);
			buffer.append(" == ");
			buffer.append(onCounter);
			if (everyTk != null || everyVn != null) {
				buffer.append(" || (");
				if (untilTk != null || untilVn != null) {
					buffer.append(onCounter);
					buffer.append(" < ");
					if (untilTk != null) {
						buffer.append(getCodeLiteral(untilTk));
					} else {
						buffer.append(untilVn.getCode());
					}
					buffer.append(".toint() && ");
				}
				buffer.append(onEval);
				buffer.append(" > 0 && ");
				buffer.append(onEval);
				buffer.append(" < ");
				buffer.append(onCounter);
				buffer.append(" && (");
				buffer.append(onCounter);
				buffer.append(" - ");
				buffer.append(onEval);
				buffer.append(") % ");
				if (everyTk != null) {
					buffer.append(getCodeLiteral(everyTk));
				} else {
					buffer.append(everyVn.getCode());
				}
				buffer.append(".toint() == 0)");
			}
		}
		buffer.append(")");
		// When the THEN branch was NEXT SENTENCE, the shared NextSentence code is wrapped in
		// braces.
		if (onBlock != null) {
			buffer.append(onBlock.getCode());
		} else if (ns != null) {
			buffer.append("{");
			buffer.append(ns.getCode());
			buffer.append("}");
		} else {
			String label = "{ // NEXT SENTENCE" + eol;
			buffer.append(label + parent.getIndent() + "}");
		}
		// An ELSE branch that was NEXT SENTENCE likewise reuses ns inside braces.
		if (hasElse) {
			if (elseBlock != null) {
				buffer.append(" else ");
				buffer.append(elseBlock.getCode());
			} else if (ns != null) {
				buffer.append(" else {" + ns.getCode());
				buffer.append("}");
			} else {
				String label = "{ // NEXT SENTENCE" + eol;
				buffer.append(" else " + label + parent.getIndent() + "}");
			}
		}
		buffer.append(eol);
		getCodeDebugEnd(buffer);
		return buffer.toString();
	}
}
