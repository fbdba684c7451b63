/*
 * Parses the optional INVALID KEY and NOT INVALID KEY phrases that follow a file statement, and
 * wraps that statement's generated Java in a try/catch on InvalidKeyException. The constructor
 * reads tokens after the owning statement. It builds a BlockException for the INVALID branch and a
 * plain Block for the NOT INVALID branch, and puts back any token it does not consume. The owning
 * statement must emit getCodeBefore() before its own code and getCode() after it: the first opens
 * "try {" and the second closes it. The catch emits file-status code for the selected file before
 * the INVALID KEY statements.
 */
package com.veltera.compiler;

import com.veltera.io.InvalidKeyException;

public class InvalidKey extends Verb implements CobolToken, ErrorsNumbers {

	// ================================================================
	// Objects
	// ================================================================

	private Select sel;
	/**
	 * Statements run when the key is invalid; built as a BlockException bound to
	 * InvalidKeyException.
	 */
	private BlockException invalidKeyBlock;
	/**
	 * Statements run when the statement completes without an invalid key; emitted inside the try,
	 * after the owning statement's code.
	 */
	private Block notInvalidKeyBlock;

	// ================================================================
	//
	// The class constructor
	//
	// ================================================================

	public InvalidKey(Token startToken, Select sel, Block par, Verb v, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(startToken, par, pc, tm, error);
		// Set when the phrase opens with NOT, so the first block built is the NOT INVALID one and
		// no further INVALID phrase is looked for afterwards.
		boolean notInvalid = false;
		this.sel = sel;
		Token tk;

		tk = tm.getToken();
		// NOT
		if (tk.getToknum() == NOT) {
			notInvalid = true;
			tk = tm.getToken();
			// NOT must be followed by INVALID, so "NOT KEY" fails here.
			if (tk.getToknum() != INVALID)
				throw new ExpectedFoundException(tk, error, "INVALID");
		}
		// INVALID
		if (tk.getToknum() == INVALID) {
			// optional KEY
			tk = tm.getToken();
			// KEY is optional, so "INVALID" and "INVALID KEY" both parse; a non-KEY token is put
			// back for the block to read.
			if (tk.getToknum() != KEY)
				tm.ungetToken();

			// Which block is built depends on which phrase came first; either block is nested one
			// level deeper than the owning statement's block.
			if (notInvalid)
				this.notInvalidKeyBlock = new Block(par, par.parent, v, pc, tm,
						error, par.nesting + 1, 8);
			else
				this.invalidKeyBlock = new BlockException(par, par.parent, v,
						pc, tm, error, par.nesting + 1, MyClass
								.getInstance(InvalidKeyException.class),
						7);

			tk = tm.getToken();
			// After an INVALID KEY block, a NOT INVALID [KEY] phrase may follow. After a NOT-first
			// phrase this check is skipped, so a following INVALID token is left for the caller.
			if (!notInvalid && tk.getToknum() == NOT) {
				tk = tm.getToken();
				if (tk.getToknum() != INVALID)
					throw new ExpectedFoundException(tk, error, "INVALID");
				tk = tm.getToken();
				if (tk.getToknum() != KEY)
					tm.ungetToken();
				this.notInvalidKeyBlock = new Block(par, par.parent, v, pc, tm,
						error, par.nesting + 1);
			} else
				tm.ungetToken();
		} else
			tm.ungetToken();
	}

	// ================================================================
	//
	// Function to check the errors of this verb
	//
	// ================================================================

	public void check() throws GeneralErrorException {

	}

	// ================================================================
	//
	// Boolean function that returns true if this verb has subordinate
	// statements
	//
	// ================================================================

	boolean hasBlocks() {
		// True when either phrase was parsed.
		if (invalidKeyBlock != null || notInvalidKeyBlock != null) {
			return true;
		}
		return false;
	}

	// ================================================================
	//
	// String function that returns the java code placed before the
	// statement that owns this INVALID KEY
	//
	// ================================================================

	public String getCodeBefore() {
		StringBuffer code = new StringBuffer();
		// With neither phrase present, nothing is emitted, so the owning statement is not wrapped
		// in a try.
		if (invalidKeyBlock != null || notInvalidKeyBlock != null) {
			code.append("try {");
			code.append(eol);
			code.append(parent.getIndent());
		}
		return code.toString();
	}

	// ================================================================
	//
	// String function that returns the java code relative to this INVALID KEY
	//
	// ================================================================

	public String getCode() {
		StringBuffer code = new StringBuffer();
		if (invalidKeyBlock != null || notInvalidKeyBlock != null) {
			// The NOT INVALID statements are placed at the end of the try body, so they run only
			// if the statement did not throw.
			if (notInvalidKeyBlock != null)
				code.append(notInvalidKeyBlock.getCode());
			code.append(eol);
			code.append(parent.getIndent());
			code.append("} catch (");
			code.append("InvalidKeyException");
			code.append(" ");
			code.append(parent.getExceptName());
			code.append(") {");
			// File-status code for this select is written at the top of the catch, before any
			// INVALID KEY statements.
			Use.putFileStatus(code, pc, sel, parent.getIndent());
			code.append(eol);
			if (invalidKeyBlock != null) {
				code.append(parent.getIndent());
				code.append(invalidKeyBlock.getCode());
			}
			code.append(parent.getIndent());
			// The catch is closed even when only a NOT INVALID block exists, so the try is always
			// matched.
			code.append("}");
		}
		return code.toString();
	}

	// ================================================================
	//
	// Get method that returns the invalid key block
	//
	// ================================================================

	public Block getInvalidKeyBlock() {
		return invalidKeyBlock;
	}

	// ================================================================
	//
	// Get method that returns the not invalid key block
	//
	// ================================================================

	public Block getNotInvalidKeyBlock() {
		return notInvalidKeyBlock;
	}
}
