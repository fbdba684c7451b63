/*
 * Parses a CHAIN statement: a program name given as a string literal or a variable, an optional
 * USING argument list, an optional ON EXCEPTION or OVERFLOW block, and an optional END-CHAIN. The
 * constructor reads tokens in that order, and each optional part pushes back any token it does not
 * own. getCode then emits a Factory.chainProgram call with the arguments as an array, or null when
 * there are none. The call is wrapped in a try that catches CallOverflowException when an
 * exception block exists or when the token manager does not propagate.
 */
package com.veltera.compiler;

import com.veltera.rts.CallOverflowException;

/**
 * This class implements a COBOL CHAIN statement.
 * 
 * 
 */
public class Chain extends Verb implements CobolToken, ErrorsNumbers 
{
	/**
	 * After construction exactly one of nameToken and nameVar is set, and getCode and getCodeDebug
	 * choose their output by testing nameToken for null.
	 */
	private Token nameToken;
	private VariableName nameVar;
	private VerbList usings = new VerbList();
	private BlockException onException;
	private boolean debug;

	/**
	 * Create a new instance of a CHAIN element.
	 * 
	 * @param start a start token.
	 * @param parent the parent block.
	 * @param Pcc the current program.
	 * @param tokens the tokens in input.
	 * @param error the error list in output.
	 * @throws GeneralErrorException if a problem occurs.
	 * @throws EndOfProgramException if a problem occurs.
	 */
	public Chain(Token start, Block parent, Pcc Pcc, TokenManager tokens, Errors error) throws GeneralErrorException, EndOfProgramException
	{
		super(start, parent, Pcc, tokens, error);
		debug = tokens.getOptionList().getOption("-d") != null;

		Token t = tm.getToken();

		if (t.getToknum() == STR_LITERAL)			
			nameToken = t;
		else if (t.getToknum() == USERNAME)	
		{
			// The USERNAME is pushed back so that VariableName.get reads the whole name from its
			// first token.
			tm.ungetToken();
			nameVar = VariableName.get(tm, error, pc);
		}
		else throw new UnexpectedTokenException(t, error);

		// getUsing returns the token that ended the argument list, so the ON/EXCEPTION test below
		// sees the same token whether or not USING was present.
		t = tm.getToken();
		if (t.getToknum() == USING)
			t = getUsing(start, parent, Pcc, tokens, error, usings);

		// optional ON EXCEPTION / OVERFLOW phrase
		if (t.getToknum() == ON
				|| t.getToknum() == EXCEPTION
				|| t.getToknum() == OVERFLOW)
		{
			if (t.getToknum() == ON)
				t = tm.getToken();

			if (t.getToknum() == EXCEPTION
					|| t.getToknum() == OVERFLOW)
			onException = new BlockException(this.parent, this.parent.parent, 
					this, pc, tm, error, 
					this.parent.nesting + 1, 
					MyClass.getInstance(CallOverflowException.class));
			else
				throw new ExpectedFoundException(t, error, "EXCEPTION");
		}
		else tm.ungetToken();

		// END-CHAIN is consumed and marks the statement as ended; any other token is pushed back
		// for the enclosing parser.
		t = tm.getToken();
		if (t.getToknum() != END_CHAIN)
		{
			tm.ungetToken();
		}
		else 
		{
			endStmt = true;
		}
	}

	/**
	 * Reads arguments until a token that cannot start one and returns that token already consumed,
	 * so the caller must use it or push it back. The one-element by and returning arrays are
	 * shared by every Using built in one call, so a change made while parsing one argument carries
	 * over to the next.
	 */
	static Token getUsing(Token start, Block parent, Pcc pcc, TokenManager tokens,
			Errors error, VerbList usings) throws GeneralErrorException, EndOfProgramException
	{
		boolean by[] = { false };
		boolean returning[] = { false };
		Token t;

		while (true)
		{
			t = tokens.getToken();
			if ((t.getToknum() == USERNAME)
					|| (t.getToknum() == STR_LITERAL)
					|| (t.getToknum() == INT_LITERAL)
					|| (t.getToknum() == FLT_LITERAL)
					|| t.getToknum() == OMITTED)
			{
				tokens.ungetToken();
				Using uv = new Using(start, parent, pcc, tokens, error, by, returning);
				usings.addItem(uv);
			}
			else break;
		}

		return t;
	}

	@Override
	public void check() throws GeneralErrorException
	{	
	}

	@Override
	protected void getCodeDebug(StringBuffer sb) 
	{
		super.getCodeDebug(sb);
		if (debug)
		{
			sb.append("Debugger.isVelteraDebugger(");
			if (nameToken != null)	
				sb.append("\"" + nameToken.getCode().toUpperCase() + "\"");
			else sb.append(nameVar.getCode() + ".toString().trim()");
			sb.append(");" + eol + parent.getIndent());
		}
	}

	@Override
	public String getCode()
	{
		String indent = parent.getIndent();
		StringBuffer sb = new StringBuffer();
		sb.append(parent.getIndent());
		getCodeDebug(sb); 		
		// Without an exception block but with propagation off, the catch body is emitted as "{ }",
		// so the overflow is dropped silently.
		if (onException != null || !tm.isPropagate())
		{
			sb.append("try {");
			sb.append(eol);
			indent += "   ";
		}

		sb.append("Factory.chainProgram (");
		if (nameToken != null)
		{
			sb.append("\"");
			sb.append(nameToken.getCode());
			sb.append("\", ");
		}
		else
		{
			sb.append(nameVar.getCode());
			sb.append(".toString().trim(), ");
		}
		
		if (usings.getItemNum() > 0)
		{						
			// One argument that is not a CobolVar makes the array Object[]; for example two
			// CobolVar arguments a and b give "new CobolVar[] {a,b}".
			boolean not_all_cobol_var = false;
			for (Using using = (Using)usings.getFirst(); using != null; using = (Using)usings.getNext())
			{
				if (!using.velteRaVar())
				{
					not_all_cobol_var = true;
					break;
				}
			}
			if (not_all_cobol_var)
				sb.append("new Object[] {");
			else
				sb.append("new CobolVar[] {");

			// getFirst is non-null here because getItemNum is above zero, and a comma is written
			// only before each item after the first.
			Using temp = (Using)usings.getFirst();
			while (true)
			{
				sb.append(temp.getCode());
				temp = (Using)usings.getNext();
				if (temp == null)
					break;
				sb.append(",");
			}
			sb.append("}");
		}
		else sb.append("null");
												
		sb.append(");"); 
		sb.append(eol);
				
		if (onException != null || !tm.isPropagate())
		{
			sb.append(parent.getIndent()).append("} catch (CallOverflowException ").append(parent.getExceptName()).append(")");
			if (onException != null)
				sb.append(onException.getCode());
			else sb.append("{ }");
			sb.append(eol);
		}
		getCodeDebugEnd(sb);

		return sb.toString();
	}
}
