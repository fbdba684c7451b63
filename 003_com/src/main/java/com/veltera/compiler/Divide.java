/*
 * Parses a COBOL DIVIDE statement and generates the Java source that carries it out. The
 * constructor reads the first operand, the INTO or BY keyword, the remaining operands, an optional
 * GIVING list with ROUNDED marks, an optional REMAINDER target, the size-error clauses and an
 * optional END-DIVIDE. It then assigns the operands to dividend and divisor roles. getCode later
 * emits either an in-place integer form or a general form. The general form takes its quotient and
 * remainder expressions from getDivideEvaluation and getRemainderEvaluation, and closes the
 * size-error test with appendSizeErrorClauses.
 */
package com.veltera.compiler;

/** Class for Divide verb */
public class Divide extends Verb implements CobolToken, ErrorsNumbers, OnSizeErrorProvider {

  /**
   * Dividend and divisor when they are literals. They are filled in only after parsing, from num
   * and tokGiving, according to whether the BY or INTO form was parsed.
   */
  private Token          numDivisor,numDividend;
  /**
   * REMAINDER target, null when the statement has none. getCode uses it to decide whether a
   * temporary holds the remainder instead of the quotient.
   */
  private VariableName	 remainder;
  /**
   * giving is set once a GIVING phrase was parsed. into and by record which form follows the first
   * operand, and getCode picks its targets and operand order from them.
   */
  private boolean        giving, into, by; 
  private VariableNameList  givingList = new VariableNameList();
  /**
   * First operand when it is a variable. The constructor's first switch sets exactly one of var
   * and num.
   */
  private VariableName   var;
  /**
   * First operand when it is a literal. A null string literal is turned into zero before it is
   * stored.
   */
  private Token          num;
  /**
   * In the INTO form the dividend list holds the operands after INTO and may have several items.
   * In the BY form the divisor list holds the operands after BY.
   */
  private VariableNameList  varDivisorList, varDividendList;
  private OnSizeError    ose;
  /**
   * When the -cfp36 option is present, the general form emits divide36 in place of divide.
   */
  private final boolean  cfp36 = (pc.getOption("-cfp36") != null);

  public Divide(Token self,Block parent,Pcc pc,
         TokenManager tm,Errors error)
  throws GeneralErrorException, EndOfProgramException {
    super(self,parent,pc,tm,error);
    Token tok;
    boolean stmt = false; //flag to end general statement parsing when everything is recognized
    tok = tm.getToken();

    switch (tok.getToknum()) { // first operand: literal or numeric variable
    case INT_LITERAL:  
    case FLT_LITERAL:
      num = tok;
      break;
    case STR_LITERAL:
      // A null string literal is accepted as the value zero. Any other string literal is rejected.
      if (tok.isNull()) { 
        tok.setZero();
        num = tok;
        break;
      } 
      throw new UnexpectedTokenException(tok,error); 
    case USERNAME:  //go back and get variable		
      tm.ungetToken();
      var=VariableName.getAny(tm,error,pc);
      // Edited numeric items cannot be divided, so only plain numeric variables pass here.
      if (var ==null || !var.isNumeric() || var.isEdited()) {
        throw new GeneralErrorException(E_NUM_VAR_REQUIRED, S_S_ERROR, var.getNameToken(),var.getName(), error);
      }
      break;
    default: 
      throw new UnexpectedTokenException(tok,error);
    }
    tok = tm.getToken();	
    // ebBy is 1 only when BY was actually written. It stays 0 when the BY form is inferred from an
    // operand that follows the first one directly.
    int ebBy = 0;
    switch (tok.getToknum()) {
    // After BY the next token is read and the case falls through. A null string becomes zero, any
    // other string literal is rejected, and every remaining token marks the BY form without
    // further checks here.
    case BY: ebBy=1;
    tok = tm.getToken();
    // This case is also reached with no keyword at all: a literal or name right after the first
    // operand is taken as the BY form, with ebBy left at 0.
    case STR_LITERAL:
      if (tok.isNull()) {	
        tok.setZero();
      } else if(tok.getToknum() == STR_LITERAL) {
        throw new ExpectedFoundException(tok,error,"'INTO | BY'");
      }
    case INT_LITERAL:
    case FLT_LITERAL:
    case USERNAME: by = true; break;
    // INTO reads the token that starts the operand list.
    case INTO:	tok = tm.getToken();
    into = true;
    break;
    default:
      throw new ExpectedFoundException(tok,error,"'INTO | BY'");
    }
    Token tokGiving = null;
    //getting number(s)
    VariableNameList vgiving = new VariableNameList();	
    VariableName vname=null;

    // Each pass handles the current token and reads the next one. The loop ends at GIVING, or at
    // any other token that is not an operand or ROUNDED.
    while (stmt == false) {
      switch (tok.getToknum()) {
      case INT_LITERAL:
      case FLT_LITERAL:
        // At most one literal operand is allowed; a second one is rejected.
        if(tokGiving != null) 
          throw new UnexpectedTokenException(tok,error);
        tokGiving = tok;
        break;
      case USERNAME:  //go back and get variable			
        tm.ungetToken();			
        // Unlike GIVING targets, these operands may not be edited items.
        vname =VariableName.getAny(tm,error,parent,pc,new GetVarOpts(this, 2));
        if (vname == null || !vname.isNumeric() || vname.isEdited())
          throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
              S_S_ERROR,vname.getNameToken(),vname.getName(), error);
        vgiving.addItem(vname);
        break;
      case ROUNDED: 
        // ROUNDED marks the variable parsed most recently. With no variable before it, ROUNDED is
        // a syntax error.
        if (vname !=null) vname.rounded = true;
        else throw new UnexpectedTokenException(tok,error);
        break;
      case GIVING:
        giving = true; //end general statement parsing
        Token verb;
        // GIVING must be followed by at least one identifier.
        if ((verb=tm.getToken()).getToknum()!=USERNAME)
          throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, verb, verb.getWord(), error);
        while(verb.getToknum()==USERNAME) { //giving list 
          tm.ungetToken();
          vname =VariableName.getAny(tm,error,parent,pc,new GetVarOpts(this, 1));
          // Only isNumeric is checked here, so GIVING targets may be numeric-edited.
          if (vname ==null || !vname.isNumeric())
            throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
                S_S_ERROR, vname.getNameToken(),vname.getName(), error);
          givingList.addItem(vname);
          verb = tm.getToken();
          if (verb.getToknum() == ROUNDED) { //division result is being rounded
            vname.rounded = true;
            verb = tm.getToken(); //get next
          }
        } 
        // Only one operand may come before GIVING: DIVIDE A INTO B C GIVING D is rejected.
        if (vgiving.getItemNum()>1 )
          throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, keyWord, keyWord.getWord(), error);
        else if (verb.getToknum() == REMAINDER) {
          remainder(); //division gives remainder
        }
        else if (!(ebBy==1 || !by)) {
          throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, keyWord, keyWord.getWord(), error);} //only remainder can follow	
        // Under GIVING the operand is only read, never stored into.
        if (vgiving.getItemNum()>0) vgiving.getFirst().setPropTypeGet(); 
        stmt = true;
        break;
      default: 
        // Without GIVING the operands are the targets, so a literal there cannot receive the
        // result.
        if (tokGiving != null)
          throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tokGiving, tokGiving.getWord(), error);
        // The BY form always needs GIVING.
        if (by)
          throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, keyWord, keyWord.getWord(), error); 
        // Operands divided in place are both read and written, so each one is checked for both
        // kinds of access.
        VariableName item = vgiving.getFirst();
        while (item != null) {
          item.checkPropTypeSetGet();
          item = vgiving.getNext();
        }
        // REMAINDER without GIVING is reported as an error, but its target is still parsed so that
        // parsing can continue past it.
        if (tok.getToknum() == REMAINDER) {
          error.print(E_REMAINDER_WITHOUT_GIVING, S_R_ERROR, tok, null);
          remainder();
        }
        stmt = true;
        break;} //switch
      if (!stmt) {
        tok = tm.getToken();
      }
    }//while (!stmt)
    // Rejects a statement that has neither GIVING nor a variable operand, and also one with no
    // operand after INTO or BY.
    if ((!giving && vname==null) || (vgiving.getItemNum()==0 && tokGiving ==null))
      throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, keyWord, keyWord.getWord(), error);
    // DIVIDE A BY B GIVING C makes A the dividend and B the divisor. DIVIDE A INTO B makes A the
    // divisor and B the dividend.
    if (by) {
      numDivisor = tokGiving;
      varDivisorList = vgiving;
      numDividend = num;
      varDividendList = new VariableNameList();
      varDividendList.addItem(var);
    }
    else {
      numDividend = tokGiving;
      varDividendList = vgiving;
      numDivisor = num;
      varDivisorList = new VariableNameList();
      varDivisorList.addItem(var);		
    }
    // The token read last is pushed back so that OnSizeError sees it first. That token follows the
    // operands, the GIVING list or the remainder target.
    tm.ungetToken();
    ose = new OnSizeError(self,parent,this,pc,tm,error);
    tok=tm.getToken();
    // END-DIVIDE is consumed and ends the statement. Any other token is put back for the enclosing
    // block.
    if (tok.getToknum() != END_DIVIDE) {
      tm.ungetToken();	
    } else
      endStmt = true;
    // warn when no size error clause protects the division
    if (pc.getOption("-wdbz") != null && ose.sizeErrorBlock == null){
    	// The warning is given only when the first divisor entry is a variable; a literal divisor
    	// produces no warning.
    	VariableName vn = varDivisorList.getFirst();
    	if (vn!=null) {
    		error.print(W_DIVIDE_BY_ZERO,S_WARNING,
    				vn.name, vn.name.getWord());
    	}
    }
  }

  /**
   * Parses the REMAINDER target after the keyword has been read, and rejects it when more than one
   * GIVING target exists. It reads one token past the target, so the constructor's later push back
   * restores exactly that token.
   */
  private void remainder() throws GeneralErrorException, EndOfProgramException {
    if (givingList.getItemNum()>1) {
      throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, keyWord, keyWord.getWord(), error);
    } else {Token verb;
    if ((verb=tm.getToken()).getToknum()!=USERNAME)
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, verb, verb.getWord(), error);
    tm.ungetToken();
    remainder = VariableName.getAny(tm,error,parent,pc,new GetVarOpts(this, 1));
    if (remainder ==null || !remainder.isNumeric())
      throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
          S_S_ERROR,
          remainder.getNameToken(),
          remainder.getName(),
          error);
    tm.getToken(); //next token
    //the new remainder value is set in getCode
    }
  }

  @Override
  public void check() throws GeneralErrorException {
  }

  /**
   * -calculate division result code
   * @param nativeInt check whether we're using native java types
   */

  String getDivideEvaluation(boolean nativeInt) {
    // With nativeInt, builds a plain Java division of the two operands. Otherwise it builds a
    // CobolNum divide call whose first argument is true when no ON SIZE ERROR block exists.
    // Without GIVING it returns only the first operand's value, which getCode combines with each
    // target.
    StringBuffer buff=new StringBuffer();
    if (nativeInt) {
      if (giving) {
        if (numDividend != null) {
          buff.append(Expression.toNum(numDividend));	 
        } else buff.append(varDividendList.getFirst().getCode());
        buff.append(" / ");
        if (numDivisor != null) {
          buff.append(Expression.toNum(numDivisor));	 
        } else buff.append(varDivisorList.getFirst().getCode());   
      } else { //calc "by" result
        if (var!=null) buff.append(var.getCode());
        else buff.append(Expression.toNum(num));
      }
    } else {
      if (giving) {
        if (numDividend != null) {
          // For DIVIDE X BY 3 GIVING Y with no size-error block, this yields the number of X, then
          // .divide(true, and the literal 3 as a number.
          buff.append(getCodeLiteral(numDividend)).append(".num()");
        } else buff.append(Compute.getCobolNumCode(varDividendList.getFirst()));
        if (cfp36) buff.append(".divide36(");
        else buff.append(".divide(");
        buff.append(ose.sizeErrorBlock == null).append(",");
        if (numDivisor != null) {
          buff.append(getCodeLiteral(numDivisor)).append(".num()");	 
        } else buff.append(Compute.getCobolNumCode(varDivisorList.getFirst()));
        buff.append(")");
      } else { //calc "by" result
        if (num!=null) buff.append(getCodeLiteral(num)).append(".num()");
        else buff.append(Compute.getCobolNumCode(var));
      }
    }
    return buff.toString();
  }

  /**
   * -calculate remainder of the division result code
   * @param rem remainder variable name
   * @param nativeInt check whether we're using native java types
   */

  String getRemainderEvaluation(VariableName rem, boolean nativeInt) {
    // Builds the remainder expression used by getCode for the temporary. rem is the quotient
    // target, whose scale decides how the runtime truncates the quotient.
    StringBuffer buff = new StringBuffer();
    if (nativeInt) {
      String div; 
      if (numDividend != null){
        div = Expression.toNum(numDividend);	 
      } else div = varDividendList.getFirst().getCode();
      // The dividend appears twice. For 17 and 5 this gives 17 - ((17 / 5) * 5) = 17 - 15 = 2.
      // Java long division truncates, so -17 and 5 give -2.
      buff.append(div)
      .append(" - ((").append(div).append(" / ");
      if (numDivisor != null){
       String _div = Expression.toNum(numDivisor);
       buff.append(_div).append(") * ").append(_div).append(")");	 
      } else {
    	  String _div = varDivisorList.getFirst().getCode();     
    	  buff.append(_div).append(") * ").append(_div).append(")");
      }
    } else {
      // Non-native form: dividend.remainder(noSizeHandler, divisor, scale).
      if (numDividend != null) {
        buff.append(getCodeLiteral(numDividend)).append(".num()");
      } else buff.append(Compute.getCobolNumCode(varDividendList.getFirst()));
      buff.append(".remainder(")
      .append(ose.sizeErrorBlock == null).append(",");
      if (numDivisor != null) {
       // With a P count of 2 on the right, the divisor built here is then multiplied by
       // CobolNum.noo("100").
       buff.append(getCodeLiteral(numDivisor)).append(".num()");
      } else buff.append(Compute.getCobolNumCode(varDivisorList.getFirst()));
      // A quotient with P positions on the right holds multiples of 10^p: dividing by the divisor
      // times 10^p at scale 0 gives the same product of quotient and divisor.
      if (rem.getVarDecl().isP() && rem.getVarDecl().isPOnRight())
        buff.append(".multiply(CobolNum.noo(\"1").append("0".repeat(rem.getVarDecl().getPNumber())).append("\"))");
      buff.append(",");
      // This local named remainder is the quotient target rem, and it hides the field of the same
      // name.
      VariableName remainder = rem; 
      // The quotient's scale (an edited one's too) is passed so the runtime truncates the
      // quotient to it; 0 is used for native integers, and -1 when the scale is unknown.
      if (remainder.isNumericVar()) {
    	  buff.append(remainder.getCode()).append(".scale()");
      } else if (remainder.getVarDecl().isNumericEdited()) buff.append("((PicNumEdit)").append(remainder.getCode()).append(").scale()");
      else if (Expression.couldBeNativeInt(remainder.getVarDecl())) buff.append("0");
      else buff.append("-1"); // unknown scale
      buff.append(")");
    }
    return buff.toString();
  }

  /**
   * True only for DIVIDE ... INTO with no size-error clauses, no GIVING, no remainder, and integer
   * operands that fit in a long.
   */
  boolean isOptimizable() {
    if (!into || ose.hasBlocks() || 
        givingList.getItemNum() > 0 ||
        remainder != null) {
      return false;
    }

    // The divisor must be an integer literal, or an integer variable of at most 18 digits so that
    // its value fits in a long.
    if (num==null|| num.getToknum() != INT_LITERAL) {
      if (var==null || !var.getVarDecl().isInteger() || (var.getVarDecl().getLogicLen() > 18)) {
        return false;
      }
    }

    // check variables
    VariableName var=varDividendList.getFirst();
    while (var!=null) {
      // Rounded or non-integer dividends, and those over 18 digits, are excluded. A dividend that
      // shares the divisor's declaration is excluded when there are several dividends, because its
      // in-place division would change the divisor used by the dividends after it.
      if (var.rounded || !var.getVarDecl().isInteger() || (var.getVarDecl().getLogicLen() > 18)
          || (this.var != null && varDividendList.getItemNum() > 1 && var.getVarDecl() == this.var.getVarDecl())) {
        return false;
      }
      var=varDividendList.getNext();
    }
    return true;
  }

  @Override
  public String getCode() {
    StringBuffer buff = new StringBuffer();

    if (this.isOptimizable()) {
      // optimized for into and integer types
      getCodeDebug(buff);
      // Emits one divideIntoMe(noSizeHandler, divisor) call per dividend. The divisor is a long
      // constant, or the divisor variable's tolong().
      VariableName var=varDividendList.getFirst();
      while (var!=null) {
        buff.append(parent.getIndent());
        buff.append(var.getCode());
        buff.append(".divideIntoMe(").append(ose.sizeErrorBlock == null);
        buff.append(",");
        if (num != null){	
          buff.append(num.getAsLong());	
        }
        else {
          buff.append(this.var.getCode()).append(".tolong()");
        }
        buff.append(");");
        buff.append(eol);
        var=varDividendList.getNext();
      }
      getCodeDebugEnd(buff);
    } else{
      VariableNameList vlist;
      // The targets are the GIVING list, otherwise the dividends for INTO, otherwise the divisors.
      if (giving) vlist = givingList;
      else {
        if (into) vlist = varDividendList;
        else vlist = varDivisorList;	
      }
      // Native long arithmetic is used only when the first operand could be a native integer.
      // Under GIVING the second operand must also be a variable that could be one; a literal
      // second operand forces CobolNum.
      boolean nativeInt = false;	
      if (var != null) {
        nativeInt = Expression.couldBeNativeInt(var.getVarDecl());
      }
      if (nativeInt && giving) {
        if (into) {
          if (numDividend != null){
            nativeInt &= false; 
          } else {
            nativeInt &= Expression.couldBeNativeInt(varDividendList.getFirst().getVarDecl());  
          }
        } else { //by
          if (numDivisor != null){
            nativeInt &= false; 
          } else nativeInt &= Expression.couldBeNativeInt(varDivisorList.getFirst().getVarDecl());
        }
      } 		
      buff.append(parent.getIndent());
      getCodeDebug(buff);

      String div = "";

      // With several targets or a remainder, the value is computed once into a uniquely named
      // temporary div$N, typed long or CobolNum.
      if (vlist.getItemNum() > 1 || remainder != null) {
        // store the result in a temporary variable
        int divi = getUniqueId();
        div = "div$" + divi;
        if (nativeInt) {
          buff.append("long ");
        } else {
          buff.append("CobolNum ");
        }
        buff.append(div).append("=");
        // With a remainder, the temporary holds the remainder, computed at the first target's
        // scale. Each quotient is then rebuilt by getDivideEvaluation further down.
        if (remainder != null){
          buff.append(getRemainderEvaluation(vlist.getFirst(), nativeInt));
        } else buff.append(nativeInt ? getDivideEvaluation(true) // a copy: a lone operand's num() is its own value, which a target before the last may change
            : "CobolNum.noo(" + getDivideEvaluation(false) + ")");
        buff.append(";");
        buff.append(eol);
      } else {
        // A single target with no remainder embeds the expression directly.
        div = getDivideEvaluation(nativeInt);
      }

      buff.append(parent.getIndent());	

      // move all prims (non-object) of the target list
      // into a separate list
      VariableNameList primList=new VariableNameList();
      // idx advances only when an item is kept. After an item is moved out, the same index is read
      // again.
      int idx=0;
      VariableName var;
      while (idx<vlist.getItemNum()) {
        var=vlist.getAt(idx);
        if (var.isPrimitive()) {
          primList.addItem(var);
          vlist.deleteCurrent();
        } else {
          idx++;
        }
      }
      int num = primList.getItemNum();
      String cobolName;
      // giving (prims)
      for (idx=0;idx<num;idx++) {
        var=primList.getAt(idx);
        buff.append(var.getCode());
        cobolName = var.getType().getName(true);
        // java prims
        buff.append(" = ");
        if (giving) {
          if (remainder != null) {
            if (nativeInt) {
              buff.append(Compute.addCast(cobolName, getDivideEvaluation(true)));
            } else {
              buff.append(Compute.getConversionMethod(cobolName, getDivideEvaluation(false)));
            }
          } else {
            if (nativeInt) {
              buff.append(Compute.addCast(cobolName, div));
            } else {
              buff.append(Compute.getConversionMethod(cobolName, div));
            }
          }
        } else if (by) {	
          // Native-integer targets are widened with a long cast or CobolNum.noo(..., 0). Other
          // primitives use tolong(), num() or a double wrapper, depending on whether they are
          // numeric variables.
          if (Expression.couldBeNativeInt(var.getVarDecl())) {
            if (nativeInt) {
              buff.append(Compute.addCast(cobolName, div + " / " + var.getCode()));
            } else {
              buff.append(Compute.getConversionMethod(cobolName,
                  div + ".divide(CobolNum.noo((long) " + var.getCode()+ ", 0))"));
            }
          } else {
            if (nativeInt) {
              buff.append(Compute.addCast(cobolName,
                  div + " / " + 
                  (var.isNumericVar() ? var.getCode() + ".tolong()" : var.getCode())));
            } else {
              buff.append(Compute.getConversionMethod(cobolName,
                  div + ".divide(" + 
                  (var.isNumericVar() ? var.getCode() + ".num())" :
                      ("CobolNum.noo((double) " + var.getCode()+ "))"))));
            }
          }
        } else {
          if (Expression.couldBeNativeInt(var.getVarDecl())) {
            if (nativeInt) {
          	buff.append(Compute.addCast(cobolName, var.getCode() + " / " + div));
            } else {
              buff.append(Compute.getConversionMethod(cobolName,
                  "CobolNum.noo((long) " + var.getCode() + ", 0).divide(" + div + ")"));
            }
          } else {
            if (nativeInt) {
              buff.append(Compute.addCast(cobolName,
                  (var.isNumericVar() ? var.getCode() + ".tolong()" : var.getCode())
                  + " / " + div));
            } else {
              buff.append(Compute.getConversionMethod(cobolName, 
                  (var.isNumericVar() ? var.getCode() + ".num()" :
                    "CobolNum.noo((double) " + var.getCode() + ")")
                    + ".divide(" + div + ")"));
            }
          }
        }
        buff.append(";");
        // Statements are separated by a line break and indent, with none after the last one.
        if (idx < (num - 1)) {
          buff.append(eol);
          buff.append(parent.getIndent()); 
        }
      }
      num = vlist.getItemNum();
      // A condition is opened only when size-error blocks exist and a non-primitive set can report
      // an outcome: a remaining target or an object remainder.
      boolean condOpen = ose.hasBlocks() && (num > 0 || (remainder != null && !remainder.isPrimitive()));
      if (num > 0) {
        if (primList.getItemNum() > 0) {
          buff.append(eol);
          buff.append(parent.getIndent());	
        }
        // SIZE ERROR opens if((...)). When only NOT SIZE ERROR is present, it opens if(!(...)) so
        // that block runs when no set reports a size error.
        if (ose.sizeErrorBlock != null) {
          buff.append("if((");
        } else if (ose.notSizeErrorBlock != null) {
          buff.append("if(!(");
        }
        // giving (non prims)
        for (idx=0;idx<num;idx++) {
          var=vlist.getAt(idx);

          // Each non-primitive target gets set(value, rounded, hasBlocks).
          buff.append(var.getCode()).append(".set(");
          if (giving) {
            if (remainder != null) {
              if (nativeInt) {
                buff.append("CobolNum.noo(").append(getDivideEvaluation(true))
                .append(",0)");
              } else {
                buff.append(getDivideEvaluation(false));
              }
            } else {
              if (nativeInt) {
                buff.append("CobolNum.noo(").append(div).append(",0)");
              } else {
                buff.append(div);
              }
            }
          } else if (by) {
            // BY form: the first operand's value is divided by the target's number.
            if (nativeInt) {	
              buff.append("CobolNum.noo(").append(div).append(",0)");
            } else {
              buff.append(div);
            }
            if (cfp36) buff.append(".divide36(");
            else buff.append(".divide(");
            buff.append(ose.sizeErrorBlock == null)
            .append(",").append(var.getCode()).append(".num())");
          } else {
            // INTO without GIVING: the target's number is divided by the first operand and stored
            // back into the target.
            buff.append(var.getCode());
            if (cfp36) buff.append(".num().divide36(");
            else buff.append(".num().divide(");
            buff.append(ose.sizeErrorBlock == null).append(",");
            if (nativeInt) {
              buff.append( "CobolNum.noo(").append(div).append(",0)");
            } else {
              buff.append(div);
            }
            buff.append(")"); 
          }
          buff.append(",").append(var.rounded).append(",");
          buff.append(ose.hasBlocks()).append(")");

          // With blocks, the sets are joined by the non-short-circuit |, so every target is set
          // and the test is true if any one reports. Without blocks, each set is a separate
          // statement, and the last one is left open for the code below.
          if (idx < num - 1) {
            if (!ose.hasBlocks()) {
              buff.append(";");
            } else {
              buff.append("|");
            }
          } else {
            break;
          }

        }
      }
      // The remainder set is joined to the quotient code by ; when there are no blocks. When the
      // remainder is primitive, it is placed after the closed condition. An object remainder is
      // joined with ||, so it is set only when the quotient sets report no size error.
      if (remainder != null) {
        if (num > 0) {
          if (!ose.hasBlocks()) {
            buff.append(";" + 
                eol + parent.getIndent());
          } else if (remainder.isPrimitive()) {
            appendSizeErrorClauses(buff);
            condOpen = false;
            buff.append(eol + parent.getIndent());
          } else buff.append(" || ");
        } else {
          buff.append(eol + parent.getIndent());
          if (condOpen) buff.append(ose.sizeErrorBlock != null ? "if((" : "if(!(");
        }
        buff.append(remainder.getCode());
        if (remainder.isPrimitive()) {
          cobolName = remainder.getType().getName(true);
          buff.append(" = ");
          if (nativeInt) {
            buff.append(Compute.addCast(cobolName, div));
          } else buff.append(Compute.getConversionMethod(cobolName, div));
          buff.append(";");
        } else {
          // The remainder is never rounded. The extra argument 0 gives a long temporary the scale
          // 0.
          buff.append(".set(").append(div);
          if (nativeInt) buff.append(",0");
          buff.append(",false,").append(ose.hasBlocks());
          buff.append(")");
          if (ose.sizeErrorBlock == null && ose.notSizeErrorBlock == null) buff.append(";"); 
        }
      }
      // Closes the condition opened above when it is still open.
      if (condOpen) {
        appendSizeErrorClauses(buff);
      } else if (remainder == null && num > 0) buff.append(";");
      buff.append(eol);
      getCodeDebugEnd(buff);
    }
    return buff.toString();
  }

  /**
   * Closes the if condition opened in getCode. The ON SIZE ERROR block follows the condition, with
   * the NOT block as its else branch; when only the NOT block exists, it follows the negated
   * condition directly.
   */
  private void appendSizeErrorClauses(StringBuffer buff) {
    buff.append("))");
    if (ose.sizeErrorBlock != null) {
      buff.append(ose.sizeErrorBlock.getCode());
      if (ose.notSizeErrorBlock != null) {
        buff.append(" else ");
        buff.append(ose.notSizeErrorBlock.getCode());
      }
    } else if (ose.notSizeErrorBlock != null) {
      buff.append(ose.notSizeErrorBlock.getCode());
    }
  }

  @Override
  public OnSizeError getOnSizeError() {
    return ose;
  }

  /**
   * In the INTO form this list holds the first operand; in the BY form it holds the operands after
   * BY.
   */
  public VariableNameList getVarDivisorList() {
    return varDivisorList;
  }

  /**
   * In the INTO form this list holds the operands after INTO; in the BY form it holds the first
   * operand.
   */
  public VariableNameList getVarDividendList() {
    return varDividendList;
  }

  public VariableNameList getVarGivingList() {
    return givingList;
  }

  public VariableName getRemainder() {
    return remainder;
  }

  public Token getNumDivisor() {
    return numDivisor;
  }

  public Token getNumDividend() {
    return numDividend;
  }

}
