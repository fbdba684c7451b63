/*
 * Parses an IF statement: a full condition, then a then-branch that is either a nested Block or
 * NEXT SENTENCE, an optional else-branch (token 416 or 621) of the same shape, and an optional
 * terminator 432. getCode turns it into a Java if/else, emitting an empty commented block for each
 * NEXT SENTENCE branch that has no NextSentence object.
 */
package com.veltera.compiler;

public class If extends Verb implements CobolToken, ErrorsNumbers {
  Condition cond;

  boolean hasElse;
  Block ifBlock;
  
  Block elseBlock;
  
  /**
   * Created only when a NEXT SENTENCE was seen and the statement ends with 432. A single object
   * serves either branch.
   */
  NextSentence ns;  	


  public If(Token tk,Block b,Pcc pc, TokenManager tm,Errors error)
     throws GeneralErrorException,EndOfProgramException{
    super(tk,b,pc,tm,error);
    
    Token tkN = null;
    
    cond = new Condition(keyWord,parent,pc,tm,error);
    
    if(cond.isFullCondition() == false){
       throw new IllegalConditionException(keyWord,error);
    }
    
    
    tk = tm.getToken();
    // An optional 788 after the condition is skipped.
    if(tk.getToknum() == 788)
       tk = tm.getToken();

    // NEXT SENTENCE in place of the statements
    if(tk.getToknum() == 594){
       tkN = tk;
       tk = tm.getToken();
       if(tk.getToknum() != 713)
          throw new ExpectedFoundException(tk,error,"SENTENCE");

       tk = tm.getToken();
       if(tk.getToknum() != 10006 &&
          tk.getToknum() != 416 &&
          tk.getToknum() != 621 &&
          tk.getToknum() != 432)
          throw new ExpectedFoundException(tk,error,"ELSE|.");

       tm.ungetToken();
    }
    else{
       tm.ungetToken();
       ifBlock = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting+1);
    }

    tk = tm.getToken();
    if(tk.getToknum() == 416 || tk.getToknum() == 621){
       hasElse = true;
       tk = tm.getToken();
       if(tk.getToknum() == 594){
          tkN = tk;
          tk = tm.getToken();
          if(tk.getToknum() != 713)
             throw new ExpectedFoundException(tk,error,"SENTENCE");

          tk = tm.getToken();
          if(tk.getToknum() != 10006 &&
             tk.getToknum() != 416 &&
             tk.getToknum() != 621 &&
             tk.getToknum() != 432)
             throw new ExpectedFoundException(tk,error,"ELSE|.");
       }
       else{
          tm.ungetToken();
          elseBlock = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting+1);
          // Reads the token after the else block; in the NEXT SENTENCE path, tk already holds it.
          tk = tm.getToken();
       }
    }

    // tkN is the last NEXT SENTENCE keyword seen, from either branch. Without 432, any token other
    // than 10006 or 416 prints error 154 naming END-IF, and the token is left for the enclosing
    // parser.
    if(tk.getToknum() == 432){
       if(tkN != null)
          ns = new NextSentence(tkN,b,pc,tm,error);
    }
    else{
       if(tk.getToknum() != 10006 && tk.getToknum() != 416)
          error.print(154,3,tk,"END-IF");

       tm.ungetToken();
    }
  }
  

   public void check()
      throws GeneralErrorException{
     // Only the condition is checked here.
     cond.check();
   }

  public String getCode(){
    StringBuffer b = new StringBuffer();
    b.append(parent.getIndent());
    getCodeDebug(b);
    b.append("if (");
    b.append(cond.getCode());
    b.append(")");
    
    if(ifBlock != null)
       b.append(ifBlock.getCode());
    else{
       if(ns != null){
          b.append("{");
          
          b.append(ns.getCode());
         
          b.append("}");
       }else
          b.append("{ // NEXT SENTENCE"+eol+parent.getIndent()+"}");
    }

    if(hasElse){
       if(elseBlock != null){
          b.append(" else "); 
          b.append(elseBlock.getCode());
       }
       else{
          if(ns != null){
             b.append(" else {");
            
             b.append(ns.getCode());
            
             b.append("}");
          }else
             b.append(" else { // NEXT SENTENCE"+eol+parent.getIndent()+"}");
       }
    }
    b.append(eol);
    getCodeDebugEnd(b);
    return b.toString();
  }

  public Block getIfBlock(){
     return ifBlock;
  }

  public Block getElseBlock(){
     return elseBlock;
  }

  public Condition getCondition(){
     return cond;
  }

  public NextSentence getNextSentence(){
     return ns;
  }

   public boolean hasElse(){
      return hasElse;
   }
}
