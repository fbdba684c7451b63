/*
 * Parses a WAIT FOR statement and emits Java that calls Factory.waitEnd inside a try block. The
 * constructor reads the target (an identifier, THREAD identifier, or LAST THREAD), then BEFORE
 * TIME, TEST ONLY, SIZE, STATUS and THREAD clauses in any order, then optional ON and NOT ON
 * EXCEPTION blocks and END-WAIT. getCode maps the parsed fields to the waitEnd arguments, runs the
 * NOT ON EXCEPTION block after the call and puts the ON EXCEPTION block in the ThreadException
 * catch.
 */
package com.veltera.compiler;

import com.veltera.rts.ThreadException;

@SuppressWarnings({"cast","unchecked"})
public class Wait extends Verb implements CobolToken, ErrorsNumbers {

	// Stays null for LAST THREAD, and getCode then passes null.
	private VariableName threadHandle;
	private boolean last;
	private VariableName timeoutVar;
	// At most one of timeoutToken and timeoutVar is set; a second BEFORE TIME or TEST ONLY clause
	// raises ClauseClashException.
	private Token timeoutToken;	
	private VariableName inThread;
	private VariableName size;
	private VariableName status;
	private BlockException onException;
	private Block notOnException;

	/**
	 * Creates a new instance of Wait
	 * 
	 */
	public Wait(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors errors) throws GeneralErrorException, EndOfProgramException {
		super(keyWord, parent, pc, tm, errors);

		// Init parsing
		Token tok;
		//Normally we have at least FOR
		if ((tok = tm.getToken()).getToknum()!=493)
		{
			throw new ExpectedFoundException(tok,error,"'FOR'");
		}
		Token nextTok;
		nextTok = tm.getToken();
		// 789: THREAD, 10009: identifier
		if (nextTok.getToknum()==789 || nextTok.getToknum()==10009)
		{
			// After the THREAD keyword the identifier is the next token; a bare identifier is
			// pushed back so VariableName.get reads it itself.
			if (nextTok.getToknum()==10009)
				tm.ungetToken();
			threadHandle = VariableName.get(tm, error, pc);
			if (threadHandle == null) {
				throw new UnexpectedTokenException(tm.getToken(),error);
			}
			if (!threadHandle.getVarDecl().isValidThreadHandle()) {
				throw new ClauseClashException(nextTok,error,threadHandle.getName());
			}
		}
		else
		{
			// 553: LAST
			if (nextTok.getToknum()==553)
			{
				// LAST must be followed by THREAD; threadHandle stays null.
				last=true;
				nextTok=tm.getToken();
				if (nextTok.getToknum()!=789)
				{
					throw new ExpectedFoundException(nextTok,error,"'THREAD'");
				}
			}
			else
			{
				
				throw new UnexpectedTokenException(nextTok,error);
			}
		}
		// Each pass consumes one clause; the first unrecognised token is pushed back and ends the
		// loop.
		boolean cont=true;
		while (cont)
		{
			//Before and/or Size and/or Status
			nextTok=tm.getToken();
			switch (nextTok.getToknum()){
				case 299: // BEFORE
					tok=tm.getToken();
					if (tok.getToknum()==795) // TIME
						tok=tm.getToken();
					if (timeoutToken!=null || timeoutVar!=null)
						throw new ClauseClashException(tok,error,"BEFORE TIME");
					// A numeric literal is kept as a token; anything else is pushed back and
					// parsed as a variable.
					if (Token.isNumLit(tok)) {
						timeoutToken = tok;
					} else {
						tm.ungetToken();
						timeoutVar = VariableName.get(tm, error, pc);
						if (timeoutVar==null)
							throw new UnexpectedTokenException(tok,error);
					}
					break;
				case 786: // TEST
					tok=tm.getToken();
					if (tok.getToknum()!=613)
						throw new ExpectedFoundException(tok,error,"'ONLY'");
					if (timeoutToken!=null || timeoutVar!=null)
						throw new ClauseClashException(tok,error,"TEST ONLY");
					// The TEST ONLY token is reused as the timeout and rewritten to integer
					// literal 0, so getCode emits it through getCodeLiteral like any literal
					// timeout.
					timeoutToken=tok;
					// Turned into the integer literal 0
					tok.setToknum(10002);
					tok.setWord("0");
					break;
				case 727: // SIZE
					tok=tm.getToken();
					if (tok.getToknum()==525) // IS
						tok=tm.getToken();
					// Whether or not IS was consumed, the token just read is pushed back so
					// VariableName.get starts at the variable.
					tm.ungetToken();
					size = VariableName.get(tm, error, pc,
							new GetVarOpts(this, 1));
					if (size==null)
						throw new UnexpectedTokenException(tok,error);
					break;
				case 741: // STATUS
					tok=tm.getToken();
					if (tok.getToknum()==525)
						tok=tm.getToken();
					tm.ungetToken();
					status = VariableName.get(tm, error, pc,
							new GetVarOpts(this, 1));
					if (status==null)
						throw new UnexpectedTokenException(tok,error);
					break;
				case 789: // THREAD
					tok=tm.getToken();
					if (tok.getToknum()==525)
						tok=tm.getToken();
					tm.ungetToken();
					inThread= VariableName.get(tm, error, pc,
							new GetVarOpts(this, 1));
					if (inThread==null)
						throw new UnexpectedTokenException(tm.getToken(),error);
					if (!inThread.getVarDecl().isValidThreadHandle()) {
						throw new ClauseClashException(tok,error,inThread.getName());
					}
					
					break;
				default:
					cont=false;
					tm.ungetToken();
					break;
			}
		}
		//Now parse [NOT] [ON] EXCEPTION (597: NOT, 612: ON, 471: EXCEPTION)
		nextTok=tm.getToken();
		if (nextTok.getToknum()==597 || nextTok.getToknum()==612 || nextTok.getToknum()==471)
		{
			boolean notOn=false;
			boolean normalOn=false;
			if (nextTok.getToknum()==597)
			{
				notOn=true;
				nextTok=tm.getToken();
			}
			if (nextTok.getToknum()==612)
			{
				normalOn=true;
				nextTok=tm.getToken();
			}
			if (nextTok.getToknum()==471)
			{
				// NOT EXCEPTION first gives only a plain block; otherwise the ON EXCEPTION block
				// is bound to ThreadException.
				if (notOn)
					notOnException= new Block(parent,parent.parent,this,pc,tm,error,parent.nesting + 1,2);
				else
					onException= new BlockException(parent,parent.parent,this,pc,tm,error,parent.nesting + 1, MyClass.getInstance(ThreadException.class));
				nextTok=tm.getToken();
				// After an ON EXCEPTION block, NOT [ON] EXCEPTION may follow; NOT without
				// EXCEPTION raises ExpectedFoundException.
				if (!notOn && nextTok.getToknum()==597)
				{
					nextTok=tm.getToken();
					if (nextTok.getToknum()==612)
						nextTok=tm.getToken();
					if (nextTok.getToknum()==471)
					{
						notOnException = new Block(parent, parent.parent, this, pc, tm, error,parent.nesting + 1);
					}
					else
						throw new ExpectedFoundException(nextTok,error,"'EXCEPTION'");
				}
				else
					tm.ungetToken();
			}
			else
			{
				// No EXCEPTION followed, so the current token plus each consumed NOT and ON is
				// pushed back; for NOT ON X that is three ungets, restoring the stream.
				tm.ungetToken();
				if (notOn) tm.ungetToken();
				if (normalOn) tm.ungetToken();
			}
		}
		else
		{
			tm.ungetToken();
		}
		nextTok=tm.getToken();
		// END-WAIT is consumed and marks the statement end; any other token is returned.
		if (nextTok.getToknum()==452) // END-WAIT
		{
			endStmt=true;
		}
		else
		{
			tm.ungetToken();
		}

	}

	// All validation happens during parsing in the constructor.
	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		String indent=parent.getIndent();
		StringBuffer sb = new StringBuffer();
		
		sb.append(indent);
		// With -dx this opens an if block that getCodeDebugEnd closes.
		getCodeDebug(sb);
		sb.append("try {");
		sb.append(eol);
		sb.append(indent+"   ");
		// Arguments go in order handle, last, timeout, THREAD variable, size, status, with null
		// for each clause not given.
		sb.append("Factory.waitEnd (");
		if (threadHandle == null)
			sb.append("null");
		else
			sb.append(threadHandle.getCode());
		sb.append(", ");
		sb.append(last);
		sb.append(", ");
		if (timeoutVar != null)
			sb.append(timeoutVar.getCode());
		else if (timeoutToken != null)
			sb.append(getCodeLiteral(timeoutToken));
		else
			sb.append("null");
		sb.append(", ");
		if (inThread==null)
			sb.append("null");
		else
			sb.append(inThread.getCode());
		sb.append(", ");
		if (size==null)
			sb.append("null");
		else
			sb.append(size.getCode());
		sb.append(", ");
		if (status==null)
			sb.append("null");
		else
			sb.append(status.getCode());
		sb.append(");");
		sb.append(eol);
		//Notonexception is before exception
		if (notOnException!=null)
			sb.append(notOnException.getCode());
		sb.append(parent.getIndent());
		sb.append("} catch (ThreadException ");
		sb.append(parent.getExceptName());
		sb.append(")");
		// Without ON EXCEPTION an empty catch body is emitted.
		if (onException==null)
			sb.append("{ }");
		else
			sb.append(onException.getCode());
		sb.append(eol);
		// Appends any pending endCode and the closing brace for the -dx block.
		getCodeDebugEnd(sb);
		return sb.toString();

	}

}
