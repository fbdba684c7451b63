package com.veltera.compiler;

import com.veltera.io.AtEndException;

/**
 * This class implements the AT END and NOT AT END phrases of a file statement.
 *
 */

public class AtEnd extends Verb implements CobolToken, ErrorsNumbers
{
	private BlockException atEndBlock;
	private Block notAtEndBlock;
	private Select sel;

	/**
	 * Create a new instance of an AT END elemet.
	 * 
	 * @param start a start token.
	 * @param sel the related SELECT statement.
	 * @param parent the parent block.
	 * @param vs the related verb.
	 * @param Pcc the current program.
	 * @param tokens the tokens in input.
	 * @param error the error list in output.
	 * @throws GeneralErrorException if a problem occurs.
	 * @throws EndOfProgramException if a problem occurs.
	 */
	public AtEnd(Token start, Select sel, Block parent, Verb vs, Pcc Pcc, TokenManager tokens, Errors error) throws GeneralErrorException, EndOfProgramException
	{
		super(start, parent, Pcc, tokens, error);
		boolean invert = false;
		this.sel = sel;

		// The leading token may open a NOT AT END phrase; the optional token skipped after it and
		// before END allows an optional AT between them.
		Token t = tm.getToken();
		if (t.getToknum() == NOT)
		{
			invert = true;
			t = tm.getToken();

			if (t.getToknum() == AT)
				t = tm.getToken();
		}

		if (t.getToknum() == AT)
			t = tm.getToken();

		// Both forms must reach END here, otherwise parsing stops with an "END" expected error.
		if (t.getToknum() != END) 
			throw new ExpectedFoundException(t, error, "END");

		// A leading NOT yields only a plain block; an AT END block is a BlockException tied to
		// AtEndException so that exception ends it.
		if (invert)
			notAtEndBlock = new Block(this.parent, this.parent.parent, vs, pc, tm, error, this.parent.nesting + 1, 6);
		else 
			atEndBlock = new BlockException(this.parent, this.parent.parent, vs, pc, tm, error, this.parent.nesting + 1, 
					MyClass.getInstance(AtEndException.class), 5);

		Token t1 = tm.getToken();				
		// NOT AT END may follow AT END, never the reverse; if the next token does not start it, it
		// is pushed back for the caller.
		if (!invert && t1.getToknum() == NOT )
		{
			t1 = tm.getToken();

			if (t1.getToknum() == AT)
				t1 = tm.getToken();

			if (t1.getToknum() != END) 
				throw new ExpectedFoundException(t1, error, "END");

			notAtEndBlock = new Block(this.parent, this.parent.parent, vs, pc, tm, error, this.parent.nesting + 1);
		}
		else tm.ungetToken();

	}

	@Override
	public void check() throws GeneralErrorException
	{
	}

	boolean hasBlocks()
	{
		return atEndBlock != null || notAtEndBlock != null ;
	}

	public String getCodeBefore()
	{
		StringBuffer sb = new StringBuffer();

		// The try is opened only when a phrase exists, and getCode closes it under the same test,
		// so the two must stay in step.
		if (atEndBlock != null || notAtEndBlock != null)
		{
			sb.append("try {");
			sb.append(eol);
			sb.append(parent.getIndent());
		}

		return sb.toString();
	}

	@Override
	public String getCode()
	{
		StringBuffer sb = new StringBuffer();

		if (atEndBlock != null || notAtEndBlock != null)
		{
			// The NOT AT END code runs inside the try, after the statement, so it only runs when
			// no AtEndException was thrown.
			if (notAtEndBlock != null) 
				sb.append(notAtEndBlock.getCode());

			sb.append(eol).append(parent.getIndent());
			sb.append("} catch (AtEndException ").append(parent.getExceptName()).append(") {");
			// The file status is stored before the AT END code, so that code can read it.
			Use.putFileStatus(sb, pc, sel, parent.getIndent());
			sb.append(eol);
			if (atEndBlock != null)
			{
				sb.append(parent.getIndent());
				sb.append(atEndBlock.getCode());
			}
			sb.append(parent.getIndent()).append("}");

		}

		return sb.toString();
	}

	public Block getAtEndBlock()
	{
		return atEndBlock;
	}

	public Block getNotAtEndBlock()
	{
		return notAtEndBlock;
	}

}
