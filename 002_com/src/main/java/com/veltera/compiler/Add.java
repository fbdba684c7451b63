/*
 * Parses an ADD statement from the token stream and generates the Java text that performs it. The
 * constructor sends token 379 or 380 to addCorr and everything else to addTo. Each parse fills
 * numList (literals), varList (addends), varToList (receivers updated in place) or varGiving, and
 * ends by building the OnSizeError. getCode then picks one of three outputs: a per-pair add for
 * the corresponding form, a general set/add chain, or addToMe calls on long values when
 * isOptimizable holds.
 */
package com.veltera.compiler;

public class Add 
  extends Verb 
  implements CobolToken, ErrorsNumbers, OnSizeErrorProvider
{
  TokenList     numList = new TokenList();     // get it
  VariableNameList varList = new VariableNameList(); // get it
  VariableNameList varToList = new VariableNameList(); 
  VariableNameList varGiving = new VariableNameList(); 
  boolean corresponding;			// get it
  /**
   * Set only by addCorr and written into every corresponding set call.
   */
  boolean corrRounded;
  /**
   * Always built at the end of a successful parse; isOptimizable and getCode dereference it.
   */
  OnSizeError ose;

  public Add(Token tk,Block block
		,Pcc pc
		,TokenManager tm 
		,Errors error) 
    throws GeneralErrorException, EndOfProgramException
  {
    super(tk,block,pc,tm,error);
    Token theToken;
    theToken = tm.getToken();
    if ((theToken.getToknum() == 380) ||
       (theToken.getToknum() == 379)) {
      addCorr(theToken,tk,block,pc,tm,error);
    } else {
      addTo(theToken,tk,block,pc,tm,error);
    }
  }

 
  //
  //  ADD ... TO / GIVING
  //
  private void addTo(Token tk,Token adparse
		,Block block
		,Pcc pc
		,TokenManager tm 
		,Errors error) 
    throws GeneralErrorException, EndOfProgramException
  {
    // ten holds the last variable parsed, so a following 701 can mark it rounded; a literal clears
    // it, which makes a later 701 an error.
    VariableName ten;
    Token nametok;
    nametok = null;
    ten = null;
    operands:
    while (true) {
      switch (tk.getToknum()) {
	case 10002:
	case 10017:
	  numList.addItem(tk);
	  ten = null;
	  tk = tm.getToken();
	  break;
	case 10009:
	  tm.ungetToken();
	  ten = VariableName
	    .get(tm,error,pc,new GetVarOpts(this,2));
	  // Operands must be numeric and not edited, otherwise error 109 is raised.
	  if (ten == null || !ten.isNumeric() || ten.isEdited()) {
	    throw new GeneralErrorException(109,
				4,
				tk,
				tk.getWord(),
				error);
	  } else {
	    varList.addItem(ten);
	    tk = tm.getToken();
	  }
	  break;
	case 10001:
	  // A null token is accepted only after being turned into zero; any other 10001 token ends the
	  // operand list.
	  if(tk.isNull()) {
	    tk.setZero();
	    numList.addItem(tk);
	    ten = null;
	    tk = tm.getToken();
	  } else {
	    break operands;
	  }
	  break;
  	case 701:
	  // 701 marks the preceding variable rounded and ends the operand list.
	  if (ten != null) {
	    ten.rounded = true;
	    tk = tm.getToken();
	    break operands;
	  } else {
	    throw new UnexpectedTokenException(tk,error);
	  }
	default:
	  break operands;
      } 
    }
    // After 799 at most one literal is allowed; nametok records it so a second one is rejected.
    if (tk.getToknum() == 799) {
      receivers:
      while (true) {
	switch ((tk = tm.getToken()).getToknum()) {
	  case 10002:
	  case 10017:
	    if (nametok != null) {
	      throw new UnexpectedTokenException(tk,error);
	    }
	    nametok = tk;
	    numList.addItem(tk);
	    ten = null;
	    break;
	  case 10009:
	    tm.ungetToken();
	    ten = VariableName
	      .get(tm,error,pc, new GetVarOpts(this,2));
	    if (ten == null || !ten.isNumeric() || ten.isEdited()) {
	      throw new GeneralErrorException(109, 
					4,
					tk,
					tk.getWord(),
					error);
	    } else {
	      varToList.addItem(ten);
	    }
	    break;
	  case 10001:
	    if(tk.isNull()) {
	      tk.setZero();
	      if (nametok != null) {
		throw new UnexpectedTokenException(tk,error);
	      }
	      nametok = tk;
	      numList.addItem(tk);
	      ten = null;
	      break;
	    } else {
	      break receivers;
	    }
	  case 701:
	    if (ten != null) {
	      ten.rounded = true;
	      break;
	    } else {
	      throw new UnexpectedTokenException(tk,error);
	    }
    	  default:
	    break receivers;
	}
      }
    }
    // After 504 come the giving receivers, which may be edited, each optionally followed by 701.
    if (tk.getToknum() == 504) {
      if ((tk = tm.getToken()).getToknum() == 10009) {
	while (tk.getToknum() == 10009) {
	  tm.ungetToken();
	  ten = VariableName.get(tm,error,pc, new GetVarOpts(this, 1));
	  if (ten == null || !ten.isNumeric()) {
	    throw new GeneralErrorException(109, 
					4,
					tk,
					tk.getWord(),
					error);
	  } else {
	    varGiving.addItem(ten);
	    tk = tm.getToken();
	    if (tk.getToknum() == 701) {
	      ten.rounded = true;
	      tk = tm.getToken();
	    }
	  }
	}
	// With giving, a single variable after 799 becomes an extra addend, for example A TO B GIVING
	// C adds A and B. Two or more raise error 11.
	if (varToList.getItemNum() == 1) {
	  varList.addItem(varToList.getFirst());
	  varToList.deleteCurrent();
	} else if (varToList.getItemNum() != 0) {
	  throw new GeneralErrorException(11,
				  4,
				  keyWord,
				  keyWord.getWord(),
				  error);
	}
	ten = varToList.getFirst();
	while (ten != null) {
	  ten.setPropTypeGet();
	  ten = varToList.getNext();
	}
      } else {
	throw new GeneralErrorException(17,
				  4,
				  tk,
				  tk.getWord(),
				  error);
      }
    } else if (nametok != null) {
      throw new GeneralErrorException(17,
				  4, 
				  nametok,
				  nametok.getWord(),
				  error);
    }
    // Without 799 variables or giving, the last operand becomes the receiver, as in ADD A B.
    if ((varToList.getItemNum() == 0) && (varGiving.getItemNum() == 0)) {
      varToList.addItem(varList.getLast());
      varList.deleteCurrent();
    }
    // Requires at least one addend. Addends are marked as read, and in-place receivers are also
    // checked, since they are both read and set.
    if (((varGiving.getItemNum() != 0) || (ten != null)) &&
	(varList.getItemNum() + numList.getItemNum() >= 1)) {
      ten = varList.getFirst();
      while (ten != null) {
	ten.setPropTypeGet();
	ten = varList.getNext();
      }
      if (varGiving.getItemNum() == 0) {
	ten = varToList.getFirst();
	while (ten != null) {
	  ten.checkPropTypeSetGet();
	  ten = varToList.getNext();
	}
      }
    } else {
      throw new GeneralErrorException(11,
				      4,
				      keyWord,
				      keyWord.getWord(),
				      error);
    }
    // Pushes back the token that ended parsing so OnSizeError reads it first; a following 423 is
    // consumed and sets endStmt.
    tm.ungetToken();
    ose = new OnSizeError(adparse,block,this,pc,tm,error);
    if ((tk = tm.getToken()).getToknum() != 423) {
      tm.ungetToken();
    } else {
      endStmt = true;
    }
  }

  //
  // ADD CORRESPONDING
  //
  private void addCorr(Token tk,Token adparse,Block block 
		    ,Pcc pc
		    ,TokenManager tm 
		    ,Errors error)
    throws GeneralErrorException, EndOfProgramException
  {
    // Takes exactly one variable, then 799, then one variable. Neither may be a set/get property
    // (error 75), and both declarations are marked fully used.
    corresponding = true;
    tk = tm.getToken();
    VariableName ten;
    switch (tk.getToknum()) {
      case 10009:
	tm.ungetToken();
	ten = VariableName.get(tm,error,pc);
	if (ten != null) {
	  if (ten.isSetGetProperty()) {
	    throw new GeneralErrorException(75,
					     4,
					     ten.getNameToken(),
					     ten.getNameToken().getWord(),
					     error);
	  }
	  varList.addItem(ten);
	  ten.getVarDecl().setUsedAll();
	} else {
	  throw new GeneralErrorException(11,
				  4,
				  tk,
				  tk.getWord(),
				  error);
	}
	if ((tk = tm.getToken()).getToknum() != 799) {
	  throw new GeneralErrorException(11,
				  4,
				  tk,
				  tk.getWord(),
				  error);
	}
	if ((tk = tm.getToken()).getToknum() == 10009) {
	  tm.ungetToken();
	  if ((ten = VariableName.get(tm,error,pc)) != null) {
	    if (ten.isSetGetProperty()) {
	      throw new GeneralErrorException(75,
					     4,
					     ten.getNameToken(),
					     ten.getNameToken().getWord(),
					     error);
	    }
	    varToList.addItem(ten);
	    ten.getVarDecl().setUsedAll();
	  } else {
	    throw new GeneralErrorException(11,
				 4,
				 tk,
				 tk.getWord(),
				 error);
	  }
	} else {
	  throw new GeneralErrorException(11,
				 4,
				 tk,
				 tk.getWord(),
				 error);
	}
	if ((tk = tm.getToken()).getToknum() == 701) {
	  ten.rounded = true;
	  corrRounded = true;
  	} else {
	  tm.ungetToken();
	}
	ose = new OnSizeError(adparse,block,this,pc,tm,error);
	if ((tk = tm.getToken()).getToknum() != 423) {
	  tm.ungetToken();
	} else {
	  endStmt = true;
        }
	break;
      default:
	throw new GeneralErrorException(11,
					 4,
					 tk,
					 tk.getWord(),
					 error);
    }
  }

  public void check() throws GeneralErrorException
  {
  }

  /**
   * Chains the addends as X.num().add(Y.num())..., variables first, then literals. For varList
   * [A,B] and numList [5] it gives A.num().add(B.num()).add(5.num()), with each operand replaced
   * by its generated code. addTo guarantees at least one addend, so the literal branch has a first
   * token.
   */
  private String getInitialEvaluation(boolean bcode)
  {
    Token tk;
    StringBuffer buf = new StringBuffer();
    VariableName ten;
    if (varList.getItemNum() > 0) {
      ten = varList.getFirst();
      buf.append(ten.getCode());
      buf.append(".num()");
      ten = varList.getNext(); 
      while (ten != null) {
	buf.append(".add(");
	buf.append(ten.getCode());
        buf.append(".num())");
	ten = varList.getNext(); 
      }
      tk = numList.getFirst();
      while (tk != null) {
	buf.append(".add(");
	buf.append(getCodeLiteral(tk));
        buf.append(".num())");
	tk = numList.getNext(); 
      }
    } else {
      tk = numList.getFirst();
      buf.append(getCodeLiteral(tk));
      buf.append(".num()");
      tk = numList.getNext(); 
      while (tk != null) {
	buf.append(".add(");
	buf.append(getCodeLiteral(tk));
        buf.append(".num())");
	tk = numList.getNext(); 
      }
    }
    return buf.toString();
  }

  /**
   * True only with no size-error blocks, no giving, exactly one addend that is a 10002 literal or
   * an integer variable of at most 18 digits, and every receiver an integer of at most 18 digits
   * that is not rounded with a nonzero PNumber. Values of 18 digits fit in a long, which the
   * addToMe path uses.
   */
  boolean isOptimizable()
  {
    Token tk = null;
    VariableDeclaration vd;

    if (!ose.hasBlocks() && varGiving.getItemNum() == 0 && 
	  ((varList.getItemNum() == 0 && numList.getItemNum() == 1 
	   && (tk = numList.getFirst()).getToknum() == 10002) ||
	  (varList.getItemNum() == 1 && numList.getItemNum() == 0 
	   && (vd = varList.getFirst().getVarDecl()).isInteger()
	   && vd.getLogicLen() <= 18 ))) {
      VariableName tenlist;
      tenlist = varToList.getFirst();
      while ( tenlist != null) {
	 if ((tenlist.rounded && tenlist.getVarDecl().getPNumber() != 0)
	     || !(vd = tenlist.getVarDecl()).isInteger()
	     || vd.getLogicLen() > 18) {
	   return false;
	 }
	 tenlist = varToList.getNext();
      }
      return true;
    }
    return false;
  }

  /**
   * Emits to.set(from.num().add(to.num()),corrRounded,flag). It ends with '|' when size-error
   * blocks exist, so the calls combine into one result, and with ';' otherwise.
   */
  void getCodeCorrEach(StringBuffer buf
		 ,String nameFrom
		 ,VariableDeclaration vdFrom 
		 ,String nameTo
		 ,VariableDeclaration vdTo)
  {
    buf.append(nameTo);
    buf.append(".set(");
    buf.append(nameFrom);
    buf.append(".num().add(");
    buf.append(nameTo);
    buf.append(".num()),");
    buf.append(corrRounded);
    if (ose.hasBlocks()) {
      buf.append(",true)|");
    } else {
      buf.append(",false);");
    }
    return;
  }

  /**
   * False when a declaration with a nonzero dimension appears more than once among the addends;
   * the result is passed as noclone to the receivers' getCode.
   */
  private boolean canUseNoClone()
  {
    int j,i;
    VariableName ren;
    VariableDeclaration vd;
    for(j = 0, i = varList.getItemNum(); j < i; j++) {
      ren = varList.getAt(j);
      vd = ren.getVarDecl();
      if (vd.getDimension() != 0) {
	for(int k = j + 1; k < i; k++) {
	  if (vd == varList.getAt(k).getVarDecl()) {
	    return false;
	  }
	}
      } 
    }
    return true;
  }

  public String getCode() 
  {
    Token tk;
    VariableName ren,ren1;
    StringBuffer buf = new StringBuffer();
    if (corresponding) {
      getCodeDebug(buf);
      buf.append(ose.getCodeBefore());
      getCodeCorresponding(buf,varList.getFirst(),varToList.getFirst(),true);
      if (ose.hasBlocks()) {
	// With size-error blocks the final generated character is dropped; getCodeCorrEach ends each
	// pair with '|' in this case.
	buf.setLength(buf.length() - 1);
      } else {
	buf.append(eol);
      }
      buf.append(ose.getCode());
    } else if (!isOptimizable()) {
      String s;
      boolean noclone = canUseNoClone();
      VariableNameList vnl = varGiving;
      // Receivers are the giving list when present, otherwise the in-place list.
      if (varGiving.getItemNum() <= 0) {
	vnl = varToList;
      }
      // With several receivers the sum is computed once into a CobolNum named add$<id> and reused;
      // a single receiver inlines the expression.
      if (vnl.getItemNum() > 1) {
	String nomers = "add$" + getUniqueId();
	buf.append(parent.getIndent());
	buf.append("CobolNum ");
	buf.append(nomers);
	buf.append("=");
	buf.append(getInitialEvaluation(noclone));
	buf.append(";");
	buf.append(eol);
	s = nomers;
      } else {
	s = getInitialEvaluation(noclone);
      }
      buf.append(parent.getIndent());
      getCodeDebug(buf);
      buf.append(ose.getCodeBefore());
      ren = vnl.getFirst();
      while (true) {
	buf.append(ren.getCode(noclone));
	buf.append(".set(");
	buf.append(s);
	// In-place receivers add their own current value: ADD A TO B C sets B to sum+B and C to sum+C.
	if (varToList.getItemNum() > 0) {
	  buf.append(".add(");
	  buf.append(ren.getCode(noclone));
	  buf.append(".num())");
	}
	buf.append(",");
	buf.append(ren.rounded);
	buf.append(",");
	buf.append(ose.hasBlocks());
	buf.append(")");
	if ((ren = vnl.getNext()) == null) {
	  break;
	}
	// Set calls are joined with '|' when size-error blocks exist, otherwise with ';'.
	buf.append(ose.hasBlocks() ? "|" : ";");
      }
      buf.append(ose.getCode());
    } else {
      // ottimizzabile
      ren1 = varList.getFirst();
      tk = numList.getFirst();
      getCodeDebug(buf);
      ren = varToList.getFirst();
      while (ren != null) {
	buf.append(parent.getIndent());
	buf.append(ren.getCode(true));
	buf.append(".addToMe(");
	// A literal addend is added as its long value; a variable addend goes through tolong().
	if (tk != null) {
	  buf.append(tk.getAsLong());
	} else {
	  buf.append(ren1.getCode(ren.getVarDecl() != ren1.getVarDecl()));
	  buf.append(".tolong()");
	}
	buf.append(");");
	buf.append(eol);
	ren = varToList.getNext();
      }
    }
    buf.append(eol);
    getCodeDebugEnd(buf);
    return buf.toString();
  }

  public TokenList getNumList() {
    return numList;
  }

  public VariableNameList getVarList() {
    return varList;
  }

  public VariableNameList getVarToList() {
    return varToList;
  }

  public VariableNameList getVarGiving() {
    return varGiving;
  }

  public boolean isCorresponding() {
    return corresponding;
  }

  public OnSizeError getOnSizeError() {
    return ose;
  }

}
