/*
 * Parses SEND message TO target and emits a Factory.send call with the thread handle (or null),
 * the message and the LAST flag. The message is a variable or a literal; the target is a thread
 * handle variable (optionally after THREAD), LAST THREAD, or ALL THREAD or THREADS.
 */
package com.veltera.compiler;

public class Send extends Verb implements CobolToken, ErrorsNumbers
{
	/**
	 * Stays null for the LAST and ALL targets, so the emitted call passes null.
	 */
	private VariableName threadHandle;	

	private VariableName msgVar;
	private Token msgToken;
	/**
	 * True only for LAST THREAD, which is what tells LAST apart from ALL, since both pass a null
	 * handle.
	 */
	private boolean last;
    
    public Send(Token tk, Block b,Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException,EndOfProgramException
    {
    	super(tk,b,pc,tm, error);
    	
    	Token next;
        // An identifier is put back and parsed; otherwise the message must be a string, integer or
        // float literal.
        if((next=tm.getToken()).getToknum()==USERNAME)
        {
        	tm.ungetToken();
        	msgVar = VariableName.get(tm, error,pc);        	
        }
        else
        {
        	// message given as a literal
        	if(next.getToknum()==STR_LITERAL || next.getToknum()==INT_LITERAL || next.getToknum()==FLT_LITERAL)
            {
        		msgToken=next;
        		msgToken.setWord(next.getWord());
            }
        	else
        	{
        		throw new UnexpectedTokenException(next, error);
        	}
        }
        
        if((next=tm.getToken()).getToknum()==TO)
        {
        	Token tok;
        	if((tok=tm.getToken()).getToknum()==THREAD || tok.getToknum()==USERNAME)
        	{
        		// THREAD is consumed while an identifier is put back, so either way
        		// VariableName.get reads the handle name.
        		if(tok.getToknum()==USERNAME)
        			tm.ungetToken();

        		threadHandle = VariableName.get(tm, error,pc);
            	if(threadHandle==null)
            	{
            		throw new UnexpectedTokenException(tok=tm.getToken(), error);
            	}
            	
            	// The variable's declaration must be accepted as a thread handle.
            	if(!threadHandle.getVarDecl().isValidThreadHandle())
            		throw new ClauseClashException(tok, error, threadHandle.getName());
        		
        	}
        	else if(tok.getToknum()==LAST)
        	{
        		last=true;
        		if((tok=tm.getToken()).getToknum()!=THREAD)
        			throw new ExpectedFoundException(tok, error, "'THREAD'");
        	}
        	else if(tok.getToknum()==ALL)
        	{
        		// ALL sets nothing, leaving the handle null and last false.
        		if((tok=tm.getToken()).getToknum()!=THREADS && tok.getToknum()!=THREAD)
        		{
        			throw new UnexpectedTokenException(tok,error);
        		}
        	}
        	else
        	{
        		throw new UnexpectedTokenException(tok,error);
        	}
        }
        else
        {
        	throw new ExpectedFoundException(next, error, "'TO'");
        }
    }
    
    /**
     * No checks are made after parsing.
     */
    public void check() throws GeneralErrorException
    {
    }
    
    public String getCode()
    {
        StringBuffer buf=new StringBuffer();
        buf.append(parent.getIndent());
        getCodeDebug(buf);

        buf.append("Factory.send (");
        if(threadHandle==null)
        {
        	buf.append("null");
        }
        else
        {
        	buf.append(threadHandle.getCode());
        }
        
        buf.append(", ");
        
        // The message is the variable's code, or the literal converted by getCodeLiteral.
        if(msgVar!=null)
        	buf.append(msgVar.getCode());
        else
        {
        	buf.append(getCodeLiteral(msgToken));
        }
        buf.append(", ");
        buf.append(last);
        buf.append(");");
        buf.append(eol);
        getCodeDebugEnd(buf);
        return buf.toString();
    }	
}
