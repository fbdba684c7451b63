/*
 * Parses an AT END clause, a NOT AT END clause, or both in that order, each followed by its block.
 * It emits a try/catch around the guarded statement. getCodeBefore opens the try and getCode
 * closes it, so the caller must emit them on either side of that statement. The NOT AT END code
 * runs inside the try after the statement succeeds. The AT END block runs inside the catch of
 * AtEndException, after the file status is stored.
 */
package com.veltera.compiler;

import com.veltera.io.AtEndException;

/**
 * Handles the AT END/NOT AT END clauses.
 */
public class AtEnd extends Verb implements CobolToken, ErrorsNumbers {

	/** The select clause tracking the file. */
	private Select sel;

	/** The AT END block */
	private BlockException atEndBlock;

	/** The NOT AT END block */
	private Block notAtEndBlock;
	
	public AtEnd 	(Token keyWord, Select sel, Block parentBlock, Verb parentVerb,
					 Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
		super (keyWord, parentBlock, pc, tm, error);

		boolean isNotAtEnd = false;
		this.sel = sel;
		// Check for NOT:
		Token t = tm.getToken ();

		// A leading 597 token marks the NOT form; the 284 token that may follow it is skipped.
		if (t.getToknum () == 597) {
			isNotAtEnd = true;
			t = tm.getToken ();
			if (t.getToknum () == 284)
				t = tm.getToken ();
		}
		if (t.getToknum () == 284)
			t = tm.getToken ();
		// After the optional tokens, the token the error calls END is required.
		if (t.getToknum () != 421) 
			throw new ExpectedFoundException (t, error, "END");

		// Read the blocks:
		if (isNotAtEnd)
			notAtEndBlock = new Block (parent, parent.parent, parentVerb, pc, tm, error, parent.nesting + 1, 6);
		else
			atEndBlock = new BlockException (parent, parent.parent, parentVerb, pc, tm, error, parent.nesting + 1, MyClass.getInstance (AtEndException.class), 5);

		// A second clause is only looked for when the first was the AT END form. After a NOT form,
		// the token is always pushed back.
		t = tm.getToken ();
		if (!isNotAtEnd && t.getToknum () == 597) {
			t = tm.getToken ();
			if (t.getToknum () == 284) 
				t = tm.getToken ();
			if (t.getToknum () != 421)
				throw new ExpectedFoundException (t, error, "END");
			notAtEndBlock = new Block (parent, parent.parent, parentVerb, pc, tm, error, parent.nesting + 1);
		} else {
			tm.ungetToken ();
		}
	}

	public void check ()
		throws GeneralErrorException {
	}

	/**
	 * False when neither block was built; both code methods then emit nothing.
	 */
	boolean hasBlocks () {
		return atEndBlock != null || notAtEndBlock != null;
	}
	
	public String getCodeBefore ()	{
		StringBuffer e = new StringBuffer ();
		if (atEndBlock != null || notAtEndBlock != null) {
			e.append ("try {");
			e.append (eol);
			e.append (parent.getIndent ());
		}
		return e.toString ();
	}

	public String getCode () {
		StringBuffer e = new StringBuffer ();
		if (atEndBlock != null || notAtEndBlock != null) {
			// Getting the NOT AT END clause:
			if (notAtEndBlock != null)	{
				e.append (notAtEndBlock.getCode ());
			}
			e.append (eol);
			e.append (parent.getIndent ());
			e.append ("} catch (AtEndException ");
			e.append (parent.getExceptName ());
			e.append (") {");
			// The file status for sel is written before the AT END block runs.
			Use.putFileStatus (e, sel, parent.getIndent ());
			e.append (eol);
			if (atEndBlock != null)
			{
				e.append (parent.getIndent ());
				e.append (atEndBlock.getCode ());
			}
			e.append (parent.getIndent ());
			e.append ("}");
		}
		return e.toString ();
	}
	
	public Block getAtEndBlock() {
		return atEndBlock;
	}
	
	public Block getNotAtEndBlock() {
		return notAtEndBlock;
	}
}
