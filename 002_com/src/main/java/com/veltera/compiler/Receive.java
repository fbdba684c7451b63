/*
 * Parses a RECEIVE statement and emits a Factory.receive or Factory.receiveAll call inside a try
 * that catches ThreadException. The message target is a variable or a literal. The source is LAST
 * THREAD, ANY with 789 or 792, or a thread-handle variable. A loop then accepts timeout,
 * receiving-thread, size and status clauses in any order, and optional exception blocks follow.
 * check runs after parsing and allows ANY only with a literal zero timeout, which the 595 clause
 * produces.
 */
package com.veltera.compiler;

import com.veltera.rts.ThreadException;

/**
 * RECEIVE stmt
 */
public class Receive 	extends Verb
						implements CobolToken, ErrorsNumbers {
    private VariableName threadHandle;
    private VariableName msgVar;
    private Token msgToken;
    private boolean last;
    /**
     * Kept for error reporting in check; a non-null value makes getCode call receiveAll.
     */
    private Token any;
    private VariableName timeoutVar;
    /**
     * Holds either a numeric literal from the 299 clause or the rewritten "0" token from the 595
     * clause.
     */
    private Token timeoutToken;
    private VariableName inThread;
    private VariableName size;
    private VariableName status;
    private BlockException onException;
    private Block notOnException;


   	public Receive(
   			Token 			st,
   			Block 			parent,
   			Pcc				pcc,
   			TokenManager    tm,
			Errors 			error)
		throws GeneralErrorException, EndOfProgramException {
		super(st, parent, pcc, tm, error);
		Token t;

		t = tm.getToken();
		// A 10009 token is parsed as the message variable. A 10001, 10002 or 10017 literal is
		// kept, and its word is changed in place so hyphens become Pcc.hyphenRepl.
		if (t.getToknum() == 10009) {
		    tm.ungetToken();
			msgVar = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
		} else if (t.getToknum() == 10001 || t.getToknum() == 10002 || t.getToknum() == 10017) {
		    msgToken = t;
			msgToken.setWord(t.getWord().replace('-',Pcc.hyphenRepl));
		} else {
			throw new UnexpectedTokenException(t, error);
		}
		t = tm.getToken();
		if (t.getToknum() != 497) {
			throw new ExpectedFoundException(t, error, "'FROM'");
		}
		
		t=tm.getToken();		
		// 553 must be followed by 789 and sets last. 275 must be followed by 789 or 792. Otherwise
		// an optional 789 precedes a variable whose declaration must be a valid thread handle. The
		// 789 or 792 token is consumed, not pushed back.
		if(t.getToknum() == 553) {
		    last = true;
		    t=tm.getToken();
			if (t.getToknum() != 789) {
			    throw new ExpectedFoundException(t, error, "'THREAD'");
			}
		}
		else if(t.getToknum() == 275) {
		    any=t;
		    t=tm.getToken();
		    if ((t.getToknum() != 789) && (t.getToknum() != 792)) {
		        throw new UnexpectedTokenException(t, error);
		    }
		}
		else {
			if (t.getToknum() == 789) {
				t = tm.getToken();
			}
			if (t.getToknum() != 10009) {
				throw new GeneralErrorException(24, 
								4, t, t.getWord(), error);
			}
			tm.ungetToken();
			threadHandle = VariableName.get(tm, error, pc);
            if (!threadHandle.getVarDecl().isValidThreadHandle()) {
				throw new ClauseClashException(t, error, threadHandle.getName());
			}
		}
		
		// Loops until a token starts no clause; that token is pushed back. A second timeout clause
		// (299 or the 595 form) raises ClauseClashException, while a repeated 789, 727 or 741
		// clause overwrites the earlier one.
		boolean loop=true;
		Token t1;
		while(loop) {
			t = tm.getToken();
			switch(t.getToknum()){
			case 299:
		        t1 = tm.getToken();
		        if(t1.getToknum() == 795) t1 = tm.getToken();
		        if (timeoutToken != null || timeoutVar != null) {
		            throw new ClauseClashException(t1, error, "BEFORE TIME");
		        }
			    if (Token.isNumLit(t1)) {
			        timeoutToken = t1;
	            } else {
			        tm.ungetToken();
			        timeoutVar = VariableName.get(tm, error, pc);
			        if (timeoutVar == null) {
			            throw new UnexpectedTokenException(t1, error);
			        }
	            }
			    break;
			// With or without the optional 525, the unget pushes back the variable's first token
			// so VariableName.get reads it again.
			case 789:
			    t1 = tm.getToken();
			    if(t1.getToknum() == 525) t1 = tm.getToken();
		        tm.ungetToken();
		        inThread = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
		        if (inThread == null) {
		            throw new UnexpectedTokenException(tm.getToken(), error);
		        }
	            if (!inThread.getVarDecl().isValidThreadHandle()) {
	        		throw new ClauseClashException(t1, error, inThread.getName());
	        	}
			    break;
			// 839 must be followed by 595, then falls into the 595 case, which needs 835. The 835
			// token is rewritten as numeric literal 10002 with word "0", so getCode passes a zero
			// timeout.
			case 839:
			    // WITH NO WAIT
			    t1 = tm.getToken();
			    if(t1.getToknum() != 595) {
			        throw new ExpectedFoundException(t1, error, "'NO'");
			    }
			    // fall through
			case 595:
			    t1 = tm.getToken();
			    if(t1.getToknum() != 835) {
			        throw new ExpectedFoundException(t1, error, "'WAIT'");
			    }
		        if (timeoutToken != null || timeoutVar != null) {
		            throw new ClauseClashException(t1, error, "NO WAIT");
		        }
		        timeoutToken=t1;
		        timeoutToken.setToknum(10002);
		        timeoutToken.setWord("0");
			    break;
			case 727:
			    t1 = tm.getToken();
			    if(t1.getToknum() == 525) t1 = tm.getToken();
		        tm.ungetToken();
		        size = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
		        if (size == null) {
		            throw new UnexpectedTokenException(t1, error);
		        }
			    break;
			case 741:
			    t1 = tm.getToken();
			    if(t1.getToknum() == 525) t1 = tm.getToken();
		        tm.ungetToken();
		        status = VariableName.get(tm, error, pc, new GetVarOpts(this, 1));
		        if (status == null) {
		            throw new UnexpectedTokenException(t1, error);
		        }
			    break;
			default:
			    tm.ungetToken();
			    loop=false;
			}
		}
	        
		t = tm.getToken();
		if(t.getToknum() == 597 ||
				t.getToknum() == 612 ||
				t.getToknum() == 471) {
		    // Optional 597 and 612 tokens precede 471. If 471 does not follow, one unget per token
		    // read restores them all. Example: 597 612 X gives three ungets.
		    boolean not=false;
		    boolean on=false;
		    if(t.getToknum() == 597) {
		    	not=true;
		    	t=tm.getToken();
		    }
		    if(t.getToknum() == 612) {
		    	on=true;
		    	t=tm.getToken();
		    }
			if(t.getToknum() == 471) {
				if(not) {
			        // After 597, only the not-on block is built; otherwise a BlockException for
			        // ThreadException is built, and a following 597 with optional 612 and then 471
			        // adds the not-on block.
			        notOnException = new Block(parent, parent.parent, this, pc, tm, error,parent.nesting+1,2);
				}
				else {
					onException=new BlockException(parent, parent.parent, this, pc, tm, error,parent.nesting+1, MyClass.getInstance(ThreadException.class));
				}
		        t = tm.getToken();
				if(!not && t.getToknum() == 597) {
				    t = tm.getToken();
					if(t.getToknum() == 612) t = tm.getToken();
					if(t.getToknum() != 471) {
					    throw new ExpectedFoundException(t, error, "'EXCEPTION'");
					}
					notOnException = new Block(parent, parent.parent, this, pc, tm, error,parent.nesting+1);
				} else {
				    tm.ungetToken();
				}
			} else {
			    tm.ungetToken();
			    if(not) tm.ungetToken();
			    if(on) tm.ungetToken();
			}
		} else {
		    tm.ungetToken();
		}

		t=tm.getToken();
		// A 441 token ends the statement and sets endStmt.
		if(t.getToknum() != 441) {
		    tm.ungetToken();
		}
		else {
		    endStmt=true;
		}
	}
    
	public void check() throws GeneralErrorException {
	    // ANY is rejected unless the timeout is a literal whose word is "0"; a variable timeout or
	    // no timeout raises ClauseClashException.
	    if(any != null && (timeoutToken == null || !"0".equals(timeoutToken.getWord()))) {
            throw new ClauseClashException(any, error, any.getWord());
        }
    }
    
	public String getCode() {
	    String indent=parent.getIndent();
	    StringBuffer strb=new StringBuffer();
		strb.append(indent);
		getCodeDebug(strb);
		strb.append("try {");
		strb.append(eol);
		strb.append(indent+"   ");
		// receive gets the handle or null, the message, the last flag, the timeout (variable,
		// literal or null) and the receiving thread. receiveAll gets only the message and the
		// receiving thread. Both then get size and status, or null.
		if(any == null) {
		    strb.append("Factory.receive (");
			if (threadHandle == null) {
			    strb.append("null");
			} else {
				strb.append(threadHandle.getCode());
			}
		    strb.append(", ");
			if (msgVar != null) {
			    strb.append(msgVar.getCode());
			} else {
	            strb.append(getCodeLiteral(msgToken));
			}
		    strb.append(", ");
		    strb.append(last);
		    strb.append(", ");
			if (timeoutVar != null) {
			    strb.append(timeoutVar.getCode());
			} else if (timeoutToken != null) {
			    strb.append(getCodeLiteral(timeoutToken));
			} else {
			    strb.append("null");
			}
		    strb.append(", ");
		    if (inThread == null) {
		    	strb.append("null");
		    } else {
				strb.append(inThread.getCode());
		    }
		}
		else {
		    strb.append("Factory.receiveAll (");
		    if (msgVar != null) {
			    strb.append(msgVar.getCode());
			} else {
	            strb.append(getCodeLiteral(msgToken));
			}
		    strb.append(", ");
		    if (inThread == null) {
		    	strb.append("null");
		    } else {
				strb.append(inThread.getCode());
		    }
		}
	    strb.append(", ");
	    if (size == null) {
	    	strb.append("null");
	    } else {
	    	strb.append(size.getCode());
	    }
	    strb.append(", ");
	    if (status == null) {
	    	strb.append("null");
	    } else {
	    	strb.append(status.getCode());
	    }
		strb.append(");");
		strb.append(eol);
		
		// The not-on block is placed inside the try after the call, so it runs only when the
		// receive does not throw ThreadException.
		if(notOnException != null) {
		    strb.append(notOnException.getCode());
		}

		strb.append(parent.getIndent());
        // The catch variable is named by parent.getExceptName(). With no on-exception block, the
        // empty body means a ThreadException is caught and ignored.
        strb.append("} catch (ThreadException ").append(parent.getExceptName()).append(")");
		if(onException != null) {
		    strb.append(onException.getCode());
		} else {
		    strb.append("{ }");		    
		}
		
		strb.append(eol);
		getCodeDebugEnd(strb);
		return strb.toString();
	}    
}
