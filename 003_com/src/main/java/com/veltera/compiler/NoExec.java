package com.veltera.compiler;

/**
 * This class wraps a EXEC DB2/HTML/.. C* ENDEXEC code block inside an
 * VELTERA cobol program
 */
public class NoExec extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Holds the whole block from the EXEC keyword through the closing token, so it can be passed
	 * on verbatim.
	 */
	private TokenList execTokens = new TokenList();
	private Token type;

	/**
	 * Create a NoExec object collecting all the tokens up to the end of the
	 * EXEC block
	 */
	public NoExec(Token parentToken, Token type, Block parent, Pcc pc,
			TokenManager tm, Errors error) throws 
			GeneralErrorException,
			EndOfProgramException {
		super(parentToken, parent, pc, tm, error);
		this.type = type;
		execTokens.addItem(parentToken);
		execTokens.addItem(type);
		Token tk;
		// Collects every token including the terminator; a block with no terminator runs until the
		// token manager signals end of program.
		while (true) {
			execTokens.addItem(tk = tm.getAllToken());
			if (tk.getToknum() == END_EXEC) {
				break;
			}
		}
	}

	/**
	 * Get the type token
	 */
	public Token getType() {
		return type;
	}

	/**
	 * Check the logic of this verb
	 */
	public void check() throws GeneralErrorException {
	}
	
	/**
	 * Get the code token list
	 */
	public TokenList getTokenList() {
		return execTokens;
	}

	/**
	 * Get the complete Java source code, as a String
	 */
	public String getCode() {
		// Emits only a Java comment naming the EXEC type; the collected tokens produce no code
		// here.
		StringBuffer buffer = new StringBuffer();
		if (parent != null) {
			buffer.append(parent.getIndent());
		}
		getCodeDebug(buffer);
		buffer.append("/* EXEC ");
		buffer.append(type.getWord());
		buffer.append(" */");
		buffer.append(eol);
		getCodeDebugEnd(buffer);
		return buffer.toString();
	}
}
