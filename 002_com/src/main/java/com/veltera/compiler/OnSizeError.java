/*
 * Parses the optional [NOT] [ON] SIZE ERROR clauses after a statement and wraps that statement's
 * code in an if/else. getCodeBefore opens a condition and getCode closes it, so the code placed
 * between them must be an expression, and the two calls are used as a pair.
 */
package com.veltera.compiler;

public class OnSizeError extends Verb implements CobolToken,ErrorsNumbers
{

    Block sizeErrorBlock,notSizeErrorBlock;

    /** [ON] SIZE ERROR imperative-statement
     * <br>[NOT] [ON] SIZE ERROR imperative-statement
     */
    public OnSizeError(Token first,Block block,Verb parent,Pcc pc,
                       TokenManager tm,Errors error)
            throws GeneralErrorException, EndOfProgramException {
        super(first,block,pc,tm,error);
        boolean notize= false;
        // The marker is set before any token is read, so a partial match rewinds to the start and
        // leaves the tokens for the caller.
        TokenManager.Marker marker= tm.getMarker();
        tm.setMarker(marker);
        Token t= tm.getToken();
        if(t.getToknum()== 597)
        {
            notize= true;
            t= tm.getToken();
            if(t.getToknum()!= 612 && t.getToknum()!= 727)
            {
                tm.rewindToMarker(marker);
                return; // no NOT SIZE ERROR
            }
        }
        if(t.getToknum()== 612)
        {
            t= tm.getToken();
            if(t.getToknum()!= 727)
            {
                tm.rewindToMarker(marker);
                return; // no [NOT] SIZE ERROR
            }
        }
        if(t.getToknum()== 727)
        {
            t=tm.getToken();
            if(t.getToknum()!= 464)
            {
                throw new ExpectedFoundException(t,error,"'ERROR'");
            }

            if (notize)
            {
                notSizeErrorBlock = new Block(this.parent,this.parent.parent,
                                            parent,this.pc,tm,this.error,
                                            this.parent.nesting+1,
                                            4);
            }
            else
            {
                sizeErrorBlock = new Block(this.parent,this.parent.parent,parent,this.pc,tm,
                                          this.error,this.parent.nesting+1,
                                          3);
            }
            /* leggo il prossimo: potrebbe essere NOT ON SIZE ERROR
             */
            Token tk = tm.getToken();
            // After a plain SIZE ERROR block, a NOT [ON] SIZE ERROR clause may follow. If it does
            // not, one token is pushed back.
            if (!notize && tk.getToknum()==597)
            {
                t= tm.getToken();
                if(t.getToknum()== 612)
                {
                    t= tm.getToken();
                }
                if(t.getToknum()== 727)
                {
                    t=tm.getToken();
                    if(t.getToknum()!= 464)
                    {
                        throw new ExpectedFoundException(t,error,"'ERROR'");
                    }
                    
                    notSizeErrorBlock = new Block(this.parent,this.parent.parent,parent,this.pc,tm,
                                                  this.error,this.parent.nesting+1);
                    
                }
                else
                {
                    tm.ungetToken();
                }
            }
            else tm.ungetToken();
        }
        else
        {
            // No clause: the one token read goes back to the stream.
            tm.ungetToken();
        }
    
    }
    
    public void check() throws GeneralErrorException
    {
    }
    
    public boolean hasBlocks()
    {
        return sizeErrorBlock != null || notSizeErrorBlock != null;
    }

    /**
     * Returns null when neither clause was given. Otherwise it returns two slots, the SIZE ERROR
     * block first and the NOT block second, either of which may be null.
     */
    public Block[] getBlocks()
    {
        Block[] result = null;
        if (hasBlocks())
        {
            result = new Block[2];

            result[0] = sizeErrorBlock;
            result[1] = notSizeErrorBlock;
        }
        return result;
    }
        
	/**
	 * Gives "if (" when a SIZE ERROR block exists, "if (!(" when only the NOT block exists, and
	 * nothing otherwise.
	 */
	public String getCodeBefore()
	{
		StringBuffer b = new StringBuffer();
		if (sizeErrorBlock != null)
		{
			b.append("if (");
		}
		else if (notSizeErrorBlock != null)
		{
			b.append("if (!(");
		}
		return b.toString();
	}

	public String getCode()
	{
		StringBuffer b = new StringBuffer();
		// Only the NOT-only case adds a second ")" to close the negation. With no clauses the
		// expression ends with ";" as a plain statement.
		if (sizeErrorBlock != null || notSizeErrorBlock != null)
		{
            b.append(")");
			if (sizeErrorBlock != null)
			{
				b.append(sizeErrorBlock.getCode());
				if (notSizeErrorBlock != null)
				{
					b.append(" else ");
					b.append(notSizeErrorBlock.getCode());
				}
			}
			else if (notSizeErrorBlock != null)
			{
                b.append(")");
				b.append(notSizeErrorBlock.getCode());
			}
		}
		else
		{
			b.append(";");
		}
		return b.toString();
	}
}
