/*
 * Parses a statement that runs a block only on chosen executions: ON n, with an optional EVERY m
 * and UNTIL k, each given as a literal or an integer variable. The body is a block or NEXT
 * SENTENCE, and an else part may follow. Each statement reserves its own slot in the program's
 * $onCounters$ array. The generated code increments that slot on each run and tests it against the
 * counts as evaluated at that moment.
 */
package com.veltera.compiler;

public class On extends Verb implements CobolToken,ErrorsNumbers
{
	private Token onTk;
	private VariableName onVn;

	// con Every
	private Token everyTk; 
	private VariableName everyVn;
		
	// Con Until	
	private Token untilTk; 
	private VariableName untilVn;
	
	private Block onBlock;
	private Block elseBlock;
	private boolean hasElse;
	private NextSentence ns;
	private final String onCounter;

	public On(Token first,Block parent,Pcc pc,TokenManager tm,Errors error) throws GeneralErrorException,EndOfProgramException
	{
		super(first,parent,pc,tm,error);
		// The counter slot comes from CobolProgram.addOnStatement, so any other program type
		// rejects the statement with error 19.
		if (!(this.pc instanceof CobolProgram))
		{
			throw new GeneralErrorException(19,4,first,first.getWord(),error);
		}
		Token tk = tm.getToken();
		// A count is either a literal token kept as it is or a variable that must be integer
		// (error 46). The token is pushed back so VariableName.get can read the whole name.
		if (tk.getToknum() == 10002)
		{
			onTk = tk;
		}
		else if (tk.getToknum() == 10009)
		{
			tm.ungetToken();
			// Devo prendere una variabile intera
			onVn = VariableName.get(tm,error,this.pc);
			if (!onVn.isInteger())
			{
				throw new GeneralErrorException(46,4,onVn.getNameToken(),onVn.getName(),error);
			}
		}
		else
		{
			throw new UnexpectedTokenException(tk,error);
		}
		tk = tm.getToken();
		// Token 274 opens the optional EVERY clause and must be followed by EVERY itself.
		if (tk.getToknum() == 274)
		{
			tk = tm.getToken();
			if (tk.getToknum() != 468)
			{
				throw new ExpectedFoundException(tk,error,"'EVERY'");
			}
			tk = tm.getToken();
			if (tk.getToknum() == 10002)
			{
				everyTk = tk;
			}
			else if (tk.getToknum() == 10009)
			{
				tm.ungetToken();
				// Devo prendere una variabile intera
				everyVn = VariableName.get(tm,error,this.pc);
				if (!everyVn.isInteger())
				{
					throw new GeneralErrorException(46,4,everyVn.getNameToken(),everyVn.getName(),error);
				}
			}
			else
			{
				throw new UnexpectedTokenException(tk,error);
			}
			tk = tm.getToken();
		}
		if (tk.getToknum() == 817)
		{
			tk = tm.getToken();
			if (tk.getToknum() == 10002)
			{
				untilTk = tk;
			}
			else if (tk.getToknum() == 10009)
			{
				tm.ungetToken();
				// Devo prendere una variabile intera
				untilVn = VariableName.get(tm,error,this.pc);
				if (!untilVn.isInteger())
				{
					throw new GeneralErrorException(46,4,untilVn.getNameToken(),untilVn.getName(),error);
				}
			}
			else
			{
				throw new UnexpectedTokenException(tk,error);
			}
			tk = tm.getToken();
		}
		// When -cm, -cr or -ca is set, NEXT SENTENCE is not handled here and is parsed inside an
		// ordinary block.
		boolean force_sentence = this.pc.getOption("-cm") != null ||
			this.pc.getOption("-cr") != null ||
			this.pc.getOption("-ca") != null;           	

		Token next_sentence = null;
		if (!force_sentence && tk.getToknum() == 594)
		{
			next_sentence = tk;
			tk = tm.getToken();
			if (tk.getToknum() != 713)
			{
				throw new ExpectedFoundException(tk,error,"SENTENCE");
			}
			tk = tm.getToken();
			// NEXT SENTENCE must be followed by an else token or the period. That token is pushed
			// back for the else test below.
			if (tk.getToknum() != 10006 && tk.getToknum() != 416 && tk.getToknum() != 621)
			{
				throw new ExpectedFoundException(tk,error,"ELSE|.");
			}
			tm.ungetToken();
		}
		else
		{
			tm.ungetToken();
			onBlock = new Block(this.parent,this.parent.parent,this,this.pc,tm,this.error,this.parent.nesting+1);
		}
		tk = tm.getToken();
		if (tk.getToknum() == 416 || tk.getToknum() == 621)
		{
			hasElse = true;
			tk = tm.getToken();
			if (!force_sentence && tk.getToknum() == 594)
			{
				next_sentence = tk;
				tk = tm.getToken();
				if (tk.getToknum() != 713)
				{
					throw new ExpectedFoundException(tk,error,"SENTENCE");
				}
				tk = tm.getToken();
				if (tk.getToknum() != 10006)
				{
					throw new ExpectedFoundException(tk,error,".");
				}
			}
			else
			{
				tm.ungetToken();
				elseBlock = new Block(this.parent,this.parent.parent,this,this.pc,tm,this.error,this.parent.nesting+1);
			}
		}
		else
		{
			tm.ungetToken();
		}
		// If both branches use NEXT SENTENCE, the later token is kept and the same NextSentence
		// code is emitted in each branch.
		if (next_sentence != null)
		{
			ns = new NextSentence(next_sentence,parent,this.pc,tm,this.error);
		}
		// The slot index is fixed at parse time as the value returned by addOnStatement, less one.
		onCounter = "$onCounters$["+(((CobolProgram)this.pc).addOnStatement()-1)+"]";
	}

	public void check() throws GeneralErrorException
	{}

	public String getCode()
	{
		StringBuffer b = new StringBuffer();
		b.append(parent.getIndent());
		getCodeDebug(b);
		
		// The counter is incremented before the test, so the first execution sees 1.
		b.append(onCounter+"++;"+eol);

		b.append(parent.getIndent());
		// The ON count is evaluated once into a local whose name includes this verb's unique id,
		// so the locals of two statements get different names.
		String onEval = "onEval$"+getUniqueId();
		b.append("int "+onEval+" = ");
		if (onTk != null)
		{
			b.append(getCodeLiteral(onTk));
		}
		else
		{
			b.append(onVn.getCode());
		}
		b.append(".toint();");
		b.append(eol);
		b.append(parent.getIndent());
		b.append("if (");
		b.append(onEval);
		// UNTIL without EVERY picks a range: ON 2 UNTIL 5 runs on passes 2, 3 and 4.
		if ((untilTk != null || untilVn != null) && everyTk == null && everyVn == null)
		{
			// ON n UNTIL uno mette i contatori nel range in su
			b.append(" > 0 && ");
			b.append(onCounter+" >= ");
			b.append(onEval+" && ");
			b.append(onCounter+" < ");
			if (untilTk != null)
			{
				b.append(getCodeLiteral(untilTk));
			}
			else
			{
				b.append(untilVn.getCode());
			}
			b.append(".toint()");
		}
		else
		{
			// Otherwise pass n runs. With EVERY m, each later pass a multiple of m away also runs,
			// if it is below the UNTIL limit when one is given: ON 2 EVERY 3 UNTIL 7 runs on
			// passes 2 and 5. With neither clause the block runs once.
			b.append(" == ");
			b.append(onCounter);
			if (everyTk != null || everyVn != null)
			{
				b.append(" || (");
				if (untilTk != null || untilVn != null)
				{
					b.append(onCounter+" < ");
					if (untilTk != null)
					{
						b.append(getCodeLiteral(untilTk));
					}
					else
					{
						b.append(untilVn.getCode());
					}
					b.append(".toint() && ");
				}
				b.append(onEval);
				b.append(" > 0 && ");
				b.append(onEval+" < "+onCounter+" && ");
				b.append("("+onCounter+" - "+onEval);
				b.append(") % ");
				if (everyTk != null)
				{
				b.append(getCodeLiteral(everyTk));
				}
				else
				{
				b.append(everyVn.getCode());
				}
				b.append(".toint() == 0");
			b.append(")");
			}
		}
		b.append(")");
		if (onBlock != null)
		{
			b.append(onBlock.getCode());
		}
		else 
		{
			// With no body block, the branch holds the NextSentence code or an empty block.
			if (ns != null)
			{
				b.append("{");
				b.append(ns.getCode());
				b.append("}");
			}
			else
			{
				b.append("{ // NEXT SENTENCE"+eol+parent.getIndent()+"}");
			}
		}
		if (hasElse)
		{
			if (elseBlock != null)
			{
				b.append(" else ");
				b.append(elseBlock.getCode());
			}
			else 
			{
				if (ns != null)
				{
					b.append(" else {"+ns.getCode());
					b.append("}");
				}
				else
				{
					b.append(" else { // NEXT SENTENCE"+eol+
									parent.getIndent()+"}");
				}
			}
		}
		b.append(eol);
		getCodeDebugEnd(b);
		return b.toString();
	}
}
