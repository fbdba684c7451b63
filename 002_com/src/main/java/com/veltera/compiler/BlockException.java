/*
 * Parses a Block that acts as the handler for one exception type, which it keeps in excpt.
 * isExceptionBlock returns true so callers can tell it apart from a plain Block.
 */
package com.veltera.compiler;

/**
 * A block that is the catcher of an exception.
 */
class BlockException extends Block 
{

	/** Exception caught by this block */
	MyClass excpt;
	boolean someoneRaises;

	public BlockException (Block parent, Paragraph par, Verb v, Pcc pc, TokenManager tm, Errors error, int nesting, MyClass excpt) 
		throws GeneralErrorException, EndOfProgramException {
		// Without an explicit end type, 1 is passed.
		this (parent, par, v, pc, tm, error, nesting, excpt, 1);
	}

	public BlockException (Block parent, Paragraph par, Verb v, Pcc pc, TokenManager tm, Errors error, int nesting, MyClass excpt, int endType) 
		throws GeneralErrorException, EndOfProgramException {
		super (parent, par, v, pc, tm, error, nesting, endType);
		this.excpt = excpt;
	}

	public boolean isExceptionBlock () {
		return true;
	}
}
