package com.veltera.compiler;

/**
 * This class wraps a ON SIZE ERROR/NOT ON SIZE ERROR statement in the VELTERA language
 */
public class OnSizeError extends Verb implements CobolToken, ErrorsNumbers {

	Block sizeErrorBlock;
	Block notSizeErrorBlock;

	/**
	 * Create a OnSizeError object and the other associated objects ..
	 */
	public OnSizeError(Token parentToken, Block parent, Verb th, Pcc pc,
			TokenManager tm, Errors error) throws GeneralErrorException,
			EndOfProgramException {
		super(parentToken, parent, pc, tm, error);
		boolean negative = false;
		// The marker allows a full rewind when NOT or ON turn out not to start a SIZE ERROR
		// phrase, leaving the tokens for the caller.
		TokenManager.Marker marker = tm.getMarker();
		tm.setMarker(marker);
		Token tk = tm.getToken();
		if (tk.getToknum() == NOT) {
			negative = true;
			tk = tm.getToken();
			if (tk.getToknum() != ON && tk.getToknum() != SIZE) {
				// false alarm
				tm.rewindToMarker(marker);
				return;
			}
		}
		if (tk.getToknum() == ON /* ON is optional */) {
			tk = tm.getToken();
			if (tk.getToknum() != SIZE) {
				// false alarm
				tm.rewindToMarker(marker);
				return;
			}
		}

		// Neither ON nor SIZE here means no phrase; only the one token read is returned.
		if (tk.getToknum() != SIZE) {
			tm.ungetToken();
			return;
		}
		// SIZE TOKEN HERE
		tk = tm.getToken();
		if (tk.getToknum() != ERROR) {
			throw new ExpectedFoundException(tk, this.error,
					"'ERROR'");
		}
		// A leading NOT gives only the NOT ON SIZE ERROR block; the positive form may be followed
		// by an optional NOT phrase below.
		if (negative) {
			notSizeErrorBlock = new Block(this.parent, this.parent.parent,
					th, this.pc, tm, this.error, this.parent.nesting + 1,
					4);
		} else {
			sizeErrorBlock = new Block(this.parent, this.parent.parent, th,
					this.pc, tm, this.error, this.parent.nesting + 1,
					3);
		}

		marker = tm.getMarker();
		tm.setMarker(marker);
		tk = tm.getToken();
		if (!negative && tk.getToknum() == NOT) {
			tk = tm.getToken();
			if (tk.getToknum() == ON) {
				tk = tm.getToken();
			}
			if (tk.getToknum() == SIZE) {
				tk = tm.getToken();
				if (tk.getToknum() != ERROR) {
					throw new ExpectedFoundException(tk, this.error,
							"'ERROR'");
				}
				notSizeErrorBlock = new Block(this.parent, this.parent.parent,
						th, this.pc, tm, this.error, this.parent.nesting + 1);
			} else {
				tm.rewindToMarker(marker);
			}
		} else {
			tm.ungetToken();
		}

	}

	/**
	 * Check the logic of this verb
	 */
	public void check() throws GeneralErrorException {
	}

	/**
	 * Return true if this object has Java code to wrap around
	 * 
	 * @return true if this verb has blocks, false otherwise
	 */
	public boolean hasBlocks() {
		return sizeErrorBlock != null || notSizeErrorBlock != null;
	}

	/**
	 * Get the ON SIZE ERROR and NOT ON SIZE ERROR blocks
	 * 
	 * @return the two blocks, or null if this verb has no blocks
	 */
	public Block[] getBlocks() {
		Block[] b;
		if (hasBlocks()) {
			b = new Block[2];
			b[0] = sizeErrorBlock;
			b[1] = notSizeErrorBlock;
		} else {
			b = null;
		}
		return b;
	}

	/**
	 * Get the Java source that precedes the ON SIZE ERROR condition
	 * 
	 * @return the opening of the if statement, if this verb has blocks
	 */
	public String getCodeBefore() {
		StringBuffer code = new StringBuffer();
		// The caller places the size-error condition between this and getCode; the NOT-only form
		// negates it.
		if (sizeErrorBlock != null) {
			code.append("if (");
		} else if (notSizeErrorBlock != null) {
			code.append("if (!(");
		}
		return code.toString();
	}

	/**
	 * Get the Java source for the ON SIZE ERROR block. It contains the THEN,
	 * and ELSE if applicable. It is empty (";") if no block has been defined
	 * 
	 * @return the Java block (or ";" if no blocks defined)
	 */
	public String getCode() {
		StringBuffer buffer = new StringBuffer();
		if (sizeErrorBlock == null && notSizeErrorBlock == null) {
			buffer.append(";");
		} else {
			buffer.append(")");
			if (sizeErrorBlock != null) {
				buffer.append(sizeErrorBlock.getCode());
				if (notSizeErrorBlock != null) {
					buffer.append(" else ");
					buffer.append(notSizeErrorBlock.getCode());
				}
			} else if (notSizeErrorBlock != null) {
				// Closes the extra parenthesis opened by "if (!(" in getCodeBefore.
				buffer.append(")");
				buffer.append(notSizeErrorBlock.getCode());
			}
		}
		return buffer.toString();
	}
}
