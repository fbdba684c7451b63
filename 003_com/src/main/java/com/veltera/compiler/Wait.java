/*
 * Parses a WAIT FOR statement and later turns it into Java source that calls Factory.waitEnd
 * inside a try block. The constructor reads tokens in a fixed order: the thread target (a handle
 * variable, or LAST THREAD), then any number of BEFORE, TEST ONLY, THREAD, SIZE and STATUS clauses
 * in any order, then optional exception phrases and an optional END-WAIT. Each parsed clause is
 * kept in a field that stays null when absent, and getCode writes each field as a waitEnd argument
 * or as the literal null.
 */
package com.veltera.compiler;

import com.veltera.rts.ThreadException;

public class Wait 
extends Verb
implements CobolToken, ErrorsNumbers {
   /**
    * Handle variable to wait for; stays null in the LAST THREAD form, and getCode then passes
    * null.
    */
   private VariableName threadHandle;
   private boolean last;
   /**
    * Timeout given as a variable; at most one of timeoutVar and timeoutToken is set, because a
    * second BEFORE or a TEST ONLY raises a clause clash.
    */
   private VariableName  timeoutVar;
   private Token timeoutToken;
   private VariableName inThread;
   private VariableName size;
   private VariableName status;
   private BlockException onException;
   /**
    * Statements for NOT ON EXCEPTION, emitted inside the try right after the waitEnd call, so they
    * run only when that call returns normally.
    */
   private Block notOnException;

   public Wait (Token w, Block parent, Pcc pcc, TokenManager tm,Errors error) 
                    throws GeneralErrorException,EndOfProgramException {
      super(w, parent, pcc, tm, error);

      Token t;
      // FOR
      if ((t=tm.getToken()).getToknum() != FOR) {
         throw new  ExpectedFoundException(t,error,"'FOR'");
      }
      Token trad;
      // A THREAD keyword is consumed and the handle follows it; a USERNAME token is itself the
      // start of the handle, so it is pushed back before VariableName.get reads it.
      if ((trad=tm.getToken()).getToknum()!=THREAD 
    		  && trad.getToknum()!=USERNAME) {
         // without a thread handle only LAST THREAD is accepted
         if (trad.getToknum() != LAST) {
            throw new  UnexpectedTokenException(trad,error);
         }
         last=true;
         if ((trad=tm.getToken()).getToknum() != THREAD) {
            throw new  ExpectedFoundException(trad,error,"'THREAD'");
         }
      } else {
         if(trad.getToknum()==USERNAME)
             tm.ungetToken();
         threadHandle =  VariableName.get(tm,error,pc);
         if (threadHandle == null) {
             throw new  UnexpectedTokenException(tm.getToken(),error);
         }
         if (!threadHandle.getVarDecl().isValidThreadHandle()) {
             throw new ClauseClashException(trad,error,
                                    threadHandle.getName()
                                    );
         }
      } 

      // Clauses may come in any order; the loop ends at the first token that starts none of them,
      // and that token is pushed back for the exception phrases.
      boolean contClause=true;
      while ( contClause) {
         Token t1;
         switch (tm.getToken().getToknum()) {
          // BEFORE [TIME]
          case BEFORE: 
             // TIME is optional, so t1 ends as the timeout token; a numeric literal is kept as a
             // token, and anything else is pushed back and read as a variable.
             if ((t1=tm.getToken()).getToknum()==TIME) {
                t1=tm.getToken();
             }
             if (this.timeoutToken != null || this.timeoutVar!=null) {
                throw new ClauseClashException(t1,error,"BEFORE TIME");
             }
             if (Token.isNumLit(t1)) {
                timeoutToken =t1;
             } else {
                tm.ungetToken();
                timeoutVar =  VariableName.get(tm,error,pc);
                if (timeoutVar == null) {
                   throw new  UnexpectedTokenException(t1,error);
                }
             }
             break;
          // THREAD [IN]
          case THREAD:
             // An optional IN is skipped; the unget returns only the last token read, so IN stays
             // consumed and the variable name is read again.
             if ((t1=tm.getToken()).getToknum() == IN) {
                t1=tm.getToken();
             }
             tm.ungetToken();
             inThread =  VariableName.get(tm,error,pc,new GetVarOpts(this,1));
             if (inThread == null) {
                 throw new  UnexpectedTokenException(tm.getToken(),error);
             }
             if (!inThread.getVarDecl().isValidThreadHandle()) {
                 throw new ClauseClashException(t1,error,
                                        inThread.getName()
                                        );
             }
             break;
          // SIZE [IS]
          case SIZE:
             if ((t1=tm.getToken()).getToknum() == IN) {
                t1=tm.getToken();
             }
             tm.ungetToken();
             size =  VariableName.get(tm,error,pc,new GetVarOpts(this,1));
             if (size == null) {
                 throw new  UnexpectedTokenException(t1,error);
             }
             break;
          // STATUS [IS]
          case STATUS:
             if ((t1=tm.getToken()).getToknum() == IN) {
                t1=tm.getToken();
             }
             tm.ungetToken();
             status =  VariableName.get(tm,error,pc,new GetVarOpts(this,1));
             if (status == null) {
                 throw new  UnexpectedTokenException(t1,error);
             }
             break;
          // TEST ONLY: a zero timeout
          case TEST: 
             if ((t1=tm.getToken()).getToknum() != ONLY) {
                throw new  ExpectedFoundException(t1,error,"'ONLY'");
             }
             if (this.timeoutToken != null || this.timeoutVar!=null) {
                throw new ClauseClashException(t1,error,"TEST ONLY");
             }
             // TEST ONLY becomes a zero timeout by rewriting the ONLY token into the integer
             // literal 0, so getCode emits it like BEFORE TIME 0.
             timeoutToken =t1;
             t1.setToknum(INT_LITERAL);
             t1.setWord("0");
             break;
          default:
             contClause=false;
             tm.ungetToken();
             break;
         }
      }

      // reversed records a leading NOT and first a leading ON; if no EXCEPTION follows, exactly
      // the tokens read are pushed back, e.g. NOT ON X reads three tokens and ungets X, ON and
      // NOT.
      boolean reversed=false;
      boolean first=false;
      Token t4=tm.getToken();
      switch (t4.getToknum()) {
      case NOT:
      case ON:
      case EXCEPTION:
         if (t4.getToknum() == NOT) {
            reversed=true;
            t4=tm.getToken();
         }
         if (t4.getToknum() == ON) {
            first=true;
            t4=tm.getToken();
         }
         if (t4.getToknum() == EXCEPTION) {
            if (reversed) {
               // After NOT EXCEPTION the next token is pushed back, so an ON EXCEPTION placed
               // after it is not parsed here.
               notOnException = new Block(parent,parent.parent,
                                        this,pc,tm,error,parent.nesting+1,2); 
            } else {
               onException = new BlockException(parent,parent.parent,
                                        this,pc,tm,error,parent.nesting+1,MyClass.getInstance(ThreadException.class)); 
            }
            Token t5=tm.getToken(); 
            // After ON EXCEPTION a NOT [ON] EXCEPTION phrase may follow; once NOT is seen,
            // EXCEPTION is required.
            if (!reversed && t5.getToknum() == NOT) {
               t5=tm.getToken();
               if (t5.getToknum() == ON) {
                  t5=tm.getToken();
               }
               if (t5.getToknum() != EXCEPTION) {
                  throw new  ExpectedFoundException(t5,error,"'EXCEPTION'");
               }
               notOnException = new Block(parent,parent.parent,
                                          this,pc,tm,error,parent.nesting+1); 
            } else {
               tm.ungetToken();
            }
         } else {
            tm.ungetToken(); // exception
            if (reversed) {
               tm.ungetToken(); // not
            }
            if (first) {
               tm.ungetToken(); // on
            }
         }
         break;
      default:
         tm.ungetToken();
         break;
      }     
      Token t3=tm.getToken();
      // END-WAIT
      if (t3.getToknum() != END_WAIT) {
         tm.ungetToken();
      } else {
         endStmt = true;
      }
      return;
   }

   public void check() throws GeneralErrorException{
   }

   /**
    * Builds the try/catch at the parent's indent with the call one level deeper, arguments in the
    * order handle, last, timeout, thread, size, status; WAIT FOR LAST THREAD TEST ONLY gives
    * waitEnd(null, true, literal 0, null, null, null).
    */
   public String getCode() {
      String ind = parent.getIndent();
      StringBuffer line = new StringBuffer();
      line.append(ind);
      getCodeDebug(line);
      line.append("try {");
      line.append(eol);

      ind += "   ";
      line.append(ind);
      line.append("Factory.waitEnd (");
      if (threadHandle == null) {
         line.append("null");
      } else {
         line.append(threadHandle.getCode());
      }
      line.append(", ");
      line.append(last);
      line.append(", ");
      if (timeoutVar != null) {
         line.append(timeoutVar.getCode());
      } else if (timeoutToken != null) {
          line.append(getCodeLiteral(timeoutToken));    
        }
      else {
         line.append("null");
      }
      line.append(", ");
      if (inThread == null) {
         line.append("null");
      } else {
         line.append(inThread.getCode());
      }
      line.append(", ");
      if (size == null) {
         line.append("null");
      } else {
         line.append(size.getCode());
      }
      line.append(", ");
      if (status == null) {
         line.append("null");
      } else {
         line.append(status.getCode());
      }
      line.append(");");
      line.append(eol);
      if (notOnException != null) {
         line.append(notOnException.getCode());
      }

      ind=parent.getIndent();
      line.append(ind);
      // The catch is written even without ON EXCEPTION, with an empty body, so a ThreadException
      // from waitEnd does not propagate; its variable name comes from the parent.
      line.append("} catch (ThreadException ");
      line.append(parent.getExceptName());
      line.append(")");
      if (onException != null) {
         line.append(onException.getCode());
      } else {
         line.append ("{ }");
      }
      line.append(eol);
      
      getCodeDebugEnd(line);
      return line.toString();
   }
}
