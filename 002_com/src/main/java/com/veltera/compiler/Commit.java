/*
 * Parses a COMMIT statement, consuming one optional 803 token after the verb. Generates Java that
 * opens a try block, calls Factory.commit(0) and appends the transaction declarative text from
 * Use.
 */
package com.veltera.compiler;

public
class Commit extends Verb
		implements CobolToken, ErrorsNumbers
	{

	/***********************************************************************
	   COSTRUTTORE 
	   ---------------------------------------------------------------------- */
	public Commit(Token name, Block parent, 
			Pcc pc, TokenManager tm,
				Errors error) 
			throws GeneralErrorException, EndOfProgramException
		{
	    	super(name, parent, pc, tm, error);

		Token t = tm.getToken();
		// Any other token is pushed back so the next statement can read it.
		if (t.getToknum() != 803)
			tm.ungetToken();
	}

	public void check()
		throws GeneralErrorException
		{
		}
	
	public String getCode()
		{
		StringBuffer bb = new StringBuffer();         
		
		bb.append(parent.getIndent());
		getCodeDebug(bb);
			
		bb.append("try {");
		bb.append(eol);
		bb.append(parent.getIndent());
		bb.append("Factory.commit(0);");
		bb.append(eol);
		
		Use.putDeclTransaction(bb, pc, parent.getIndent());
		bb.append(eol);
		
		getCodeDebugEnd(bb);

		return bb.toString();
		}

	}
