/*
 * Parses a COBOL IF statement and generates a Java if/else for it. The syntax is a full condition,
 * optional THEN, then NEXT SENTENCE or a block of statements, then an optional ELSE or OTHERWISE
 * part of the same form, ending with END-IF or a terminating token. Branch blocks are nested one
 * level deeper than the enclosing block, and getCode emits the condition and both branches in
 * order.
 */
package com.veltera.compiler;

public class If extends Verb implements CobolToken,ErrorsNumbers {
    Condition cond;
    boolean hasElse;
    Block ifBlock,elseBlock;
    /**
     * Built only for NEXT SENTENCE closed by END-IF. It is shared by both branches because ns_t
     * keeps the most recent NEXT token.
     */
    NextSentence ns;
    public If(Token kw,Block parent,Pcc pc,TokenManager tm,Errors error)
            throws GeneralErrorException,EndOfProgramException {
        super(kw,parent,pc,tm,error);
        Token t = null,ns_t=null;
        cond = new Condition(keyWord,this.parent,pc,tm,error);
        // A partial condition, such as an abbreviated relation without a subject, is rejected
        // here.
        if(!cond.isFullCondition()){
            throw new IllegalConditionException(keyWord,error);
        }
        t = tm.getToken();
        // THEN is optional.
        if((t.getToknum() == THEN)) t = tm.getToken();
        if((t.getToknum() == NEXT)) {
            ns_t = t;
            t = tm.getToken();
            if((t.getToknum() == SENTENCE)) {
                t = tm.getToken();
                // After NEXT SENTENCE only a dot, ELSE, OTHERWISE or END-IF may follow; the token
                // is pushed back so the else test below reads it.
                if(t.getToknum()==DOT || t.getToknum()==ELSE ||
                		t.getToknum()==OTHERWISE || t.getToknum()==END_IF){
                    tm.ungetToken();
                } else {
                    throw new ExpectedFoundException(t,error,"ELSE|.");
                }
            } else {
                throw new ExpectedFoundException(t,error,"SENTENCE");
            }
        } else {
            tm.ungetToken();
            // The then block gets this If as owner and a nesting one deeper than the parent, and
            // it stops at the token that ends it.
            ifBlock = new Block(this.parent,this.parent.parent,this,
                    pc,tm,error, this.parent.nesting+1);
        }
        // This token is the one after the then part; it decides whether an else part follows.
        t = tm.getToken();
        if((t.getToknum() == OTHERWISE) || (t.getToknum() == ELSE)) {
            hasElse = true;
			t = tm.getToken();
            if((t.getToknum() == NEXT)) {
				ns_t = t;
				t = tm.getToken();
				if((t.getToknum() == SENTENCE)) {
					t = tm.getToken();
					// Here the token is kept, not pushed back, so the END-IF test below examines
					// it directly.
					if(t.getToknum()==DOT || t.getToknum()==ELSE ||
							t.getToknum()==OTHERWISE || t.getToknum()==END_IF){
				    } else {
				        throw new ExpectedFoundException(t,error,"ELSE|.");
				    }
				} else {
				    throw new ExpectedFoundException(t,error,"SENTENCE");
				}
			} else {
			    tm.ungetToken();
				elseBlock = new Block(this.parent,this.parent.parent,
				        this,pc,tm,error,this.parent.nesting+1);
                // Reads the token that ended the else block for the terminator test.
                t = tm.getToken();
			}
        }
		// Only an explicit END-IF consumes the terminator and creates a NextSentence.
		// Otherwise ns stays null, and the generated code is an empty block with a NEXT SENTENCE
		// comment.
		if(t.getToknum()==END_IF) {
			if(ns_t!=null)
				ns = new NextSentence(ns_t,parent,pc,tm,error);
		} else 
	        if(t.getToknum()==DOT || t.getToknum()==ELSE || t.getToknum()==OTHERWISE) {
				tm.ungetToken();
			} else {
	            // Without END-IF, a missing-terminator error is reported and the token is returned
	            // to the stream.
	            error.print(W_MISSING_END,S_R_ERROR,t,"END-IF");
				tm.ungetToken();
			}
    }
    
    public void check() throws GeneralErrorException{
        cond.check();
    }
    
    /**
     * For example, a condition c with both branches as blocks gives "if (c) {...} else {...}"
     * followed by a line end. A branch without a block becomes ns's code or an empty block with a
     * comment.
     */
    public String getCode() {
        StringBuffer out = new StringBuffer();
        out.append(parent.getIndent());
        getCodeDebug(out);
        out.append("if (");
        out.append(cond.getCode());
        out.append(")");
        if(ifBlock!=null) {
            out.append(ifBlock.getCode());            
        } else if (ns!=null) {
            out.append("{");
            out.append(ns.getCode());
            out.append("}");
        } else {
            out.append("{ // NEXT SENTENCE"+eol+
                    parent.getIndent()+"}");
        }
        if(hasElse) {
            if (elseBlock!=null) {
                out.append(" else ");
                out.append(elseBlock.getCode());
            } else if (ns!=null) {
                out.append(" else {"+ns.getCode());
                out.append("}");
            } else {
                out.append(" else { // NEXT SENTENCE"+eol+
                        parent.getIndent()+"}");
            }
        }
        out.append(eol);
        getCodeDebugEnd(out);
        return out.toString();
    }
    public Block getIfBlock() {
        return ifBlock;
    }
    public Block getElseBlock() {
        return elseBlock;
    }
    public Condition getCondition() {
        return cond;
    }
    public NextSentence getNextSentence() {
        return ns;
    }
    public boolean hasElse() {
        return hasElse;
    }
}
