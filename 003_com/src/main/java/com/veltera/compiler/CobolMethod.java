/*
 * Parses one COBOL method from its optional IDENTIFICATION header and METHOD-ID paragraph through
 * END METHOD, checks it against the methods it may override, and writes its Java code. The
 * constructor registers the fixed variables, start() parses every division in order, doCheck()
 * validates the parsed signature against the superclass and implemented interfaces, and doCode()
 * emits the local data classes followed by the procedure code. The parsed header state
 * (externName, visibility, the SET/GET/DEFAULT/STATIC flags and the USING/RETURNING signature) is
 * shared by all three phases. doCheck() and doCode() depend on start() having built the procedure
 * division: doCheck() throws when it is missing, and doCode() casts it.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICobolMethod;
import com.veltera.interfaces.compiler.IDataSection;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class CobolMethod extends Pcc implements ICobolMethod {
  /**
   * Prefix of the per-method local data object name built by getLocalDataName(); for unique id
   * "foo$3" the name is "data$foo$3".
   */
  static final String localDataPrefix = "data$";
  // This has been added to avoid the conflicts between fields with
  // the same qualified name.
  static final String localClassPrefix = "class$";
  /**
   * Not read anywhere in this class.
   */
  static final String $This$           = "$This$";

  /**
   * Sequence number taken from the parent on first use by getUniqueId(); zero means not yet
   * assigned.
   */
  private int progMethod;

  private EnvironmentDivision environment;

  /**
   * Token holding the method name; for a string-literal-only METHOD-ID it is a copy of the literal
   * token.
   */
  private Token methodId;
  /**
   * Validated Java-level name returned by isValidMethodName; "new" marks a constructor and "" an
   * unnamed method.
   */
  private String externName;
  /**
   * Set when the header ends with OVERRIDE; doCheck() warns if a matching inherited method exists
   * without it and errors if it is set but nothing matches.
   */
  private boolean override;

  /**
   * Held for callers through setSuperInvoke/getSuperInvoke; this class does not use it otherwise.
   */
  private Invoke superInvoke;

  // Visibility modifier
  private int visibility = Modifier.PUBLIC;  

  /**
   * First token of the method header, recorded before any optional IDENTIFICATION DIVISION is
   * consumed.
   */
  private Token firstToken;
  /**
   * Closing token of END METHOD: the period when present, otherwise the METHOD token.
   */
  private Token lastToken;

  /**
   * Documentation text attached to the METHOD-ID token or pulled from the token manager.
   */
  private String doc;
  
  /**
   * True only for a method named "finalize" whose procedure division has no USING items; computed
   * at the end of _start().
   */
  private boolean isFinalize;
  
  private boolean isSet;
  private boolean isGet;
  private boolean isDefault;
  private boolean isStatic;

  /**
   * Parameters declared in the METHOD-ID header; its vars list also contains the RETURNING item,
   * which _start() filters out when building the USING list.
   */
  private LinkageSection methodSignature;
  /**
   * RETURNING item from the METHOD-ID header, or null when the header has none.
   */
  private VariableDeclaration methodSignatureRet;
  
  /**
   * Creates the fixed variables and registers each one through loadVariable so that later
   * declarations and procedure code can resolve them.
   */
  public CobolMethod(Pcc parent) {
    super(parent);

    this.parent = parent;
    createFixedVars(false, this);

    VariableDeclaration vd = fixedVars.getFirst();
    while(vd != null) {
      loadVariable(vd);
      vd = fixedVars.getNext();
    }
  }

  public boolean isDefault() {
    return this.isDefault;
  }

  public boolean isStatic() {
    return this.isStatic;
  }

  boolean getSplitFlag() {
    return parent.getSplitFlag();
  }
  
  public Token getFirstToken() {
    return firstToken;
  }

  public Token getLastToken() {
    return lastToken;
  }

  /**
   * Makes this method the token manager's current Pcc while parsing; the finally block pops it
   * even when parsing throws, keeping the stack balanced for the enclosing class.
   */
  boolean start() {
    tm.pushCurrentPcc(this);
    try {
      return _start();
    } finally {
      tm.popCurrentPcc();
    }
  }

  /**
   * Returns true only when no division raised a GeneralErrorException; each division is parsed in
   * its own try block so that one failure skips ahead to the next division keyword and parsing
   * continues.
   */
  private boolean _start() {

    boolean errors = true;
    Token tok;

    try {
           // IDENTIFICATION DIVISION.
      try {
        methodId();
      } catch(GeneralErrorException gee) {
        // Do not report error
        errors = false;  // There are errors
        // Resynchronises on the next division keyword so the remaining divisions can still be
        // parsed and report their own errors.
        tm.skipTill(new int[] {ENVIRONMENT, DATA, SCREEN, PROCEDURE, END});
      };
             // ENVIRONMENT DIVISION
      try {
        tok = tm.getToken();
        if (tok.getToknum() == ENVIRONMENT) {
          tok = tm.getToken();
          if (tok.getToknum() != DIVISION) {
            // A missing DIVISION after ENVIRONMENT is fatal for this division; a missing period
            // only gets reported and the token is pushed back.
            throw new UnexpectedTokenException(tok, error);
          }
          if (tm.getToken().getToknum() != DOT) {
            error.print(E_PERIOD_ASSUMED,S_R_ERROR,tok,"'.'");
            tm.ungetToken();
          }
        } else {
          // ENVIRONMENT is optional; the token is pushed back and an EnvironmentDivision is still
          // created from it.
          tm.ungetToken();
        }
        environment = new EnvironmentDivision(this, tm, error, tok);
      } catch(GeneralErrorException gee) {
        // Do not report error
        errors = false;  // There are errors
        tm.skipTill(new int[] {DATA, SCREEN, PROCEDURE, END});
      };
             // DATA DIVISION
      try {
        tok = tm.getToken();
        if (tok.getToknum() == DATA) {
          tok = tm.getToken();
          if (tok.getToknum() != DIVISION)
            throw new UnexpectedTokenException(tok, error);
          if (tm.getToken().getToknum() != DOT) {
            error.print(E_PERIOD_ASSUMED,S_R_ERROR,tok,"'.'");
            tm.ungetToken();
          }
        } else {
          tm.ungetToken();
        }
        // The header signature is passed in so that the data division can take the USING/RETURNING
        // items declared in METHOD-ID into account.
        data = new DataDivision(this, tm, error, tok,methodSignature);
      } catch(GeneralErrorException gee) {
        // Do not report error
        errors = false;  // There are errors
        tm.skipTill(new int[] {SCREEN, PROCEDURE, END});
      };

      try {
        // Semantic checks run after ENVIRONMENT and DATA so that both divisions are fully built;
        // the global environment is checked before this method's own one.
        checkPost();
        if (gEnvironment != null)
          gEnvironment.check(this);
        if (environment != null)
          environment.check(this);
        if (data != null)
          data.check();
      } catch(GeneralErrorException gee) {
        // Do not report error
        errors = false;  // There are errors
      }

      tok = tm.getToken();
      if (tok.getToknum() == SCREEN) {
        try {
          if(data != null) {
            // The screen section is only parsed when a data division exists; its variables are
            // then registered and given offsets.
            data.scanScreenSection(tok);
            loadVariablesScreenSec();
          }
        } catch(GeneralErrorException gee) {
          errors = false;
          tm.skipTill(new int[] {PROCEDURE, END});
        }
      } else {
        tm.ungetToken();
      }
      
           // PROCEDURE DIVISION
      tok = tm.getToken();
      if (tok.getToknum() == PROCEDURE) {
        try {
          // The last two arguments tell the procedure whether the header already supplied USING
          // and RETURNING items.
          procedure = new MethodProcedure(this, tm, error, getVisDescr(),tok,
                                          methodSignature != null,methodSignatureRet != null);
          if(methodSignature != null) {
            // Every header parameter except the RETURNING item becomes a USING item, in
            // declaration order; the RETURNING item is set separately.
            for(VariableDeclaration vd = methodSignature.vars.getFirst();vd != null;vd = methodSignature.vars.getNext()) {
              if(vd != methodSignatureRet) {
                procedure.using.addItem(new VariableName(vd));
              }
            }
            if(methodSignatureRet != null) {
              procedure.returning = new VariableName(methodSignatureRet);
            }
          }
          if(data != null && data.linkSec != null) {
            // Runs after the procedure is built so that varargs items in the linkage section are
            // checked against it.
            data.linkSec.checkVarargsItems();
          }
        } catch(GeneralErrorException gee) {
          errors = false;
        }
      }
      else
        tm.ungetToken();

      checkUsed();

           // END METHOD
      tok = tm.getToken();
      // Short-circuit evaluation: tok ends up as whichever token failed the check, END or METHOD,
      // and that token is reported.
      if(tok.getToknum() != END ||
          (tok = tm.getToken()).getToknum() != METHOD) {
        errors = false;
        error.print(E_EXPECTED_FOUND_MISMATCH,S_S_ERROR,tok,"END METHOD./" + tok.getWord());
      } else {
        // The optional name after END METHOD must match the METHOD-ID name (for a user name) or
        // the external name (for a literal); any other token is pushed back.
        Token name = tm.getToken();    
        if( name.getToknum() == USERNAME) {
          if(methodId == null || !methodId.getWord().equals(name.getWord())) { 
            error.print(E_INVALID_METHOD_NAME,S_R_ERROR,name,name.getWord());
          }
        } else if( name.getToknum() == STR_LITERAL) {
          if(externName == null || !externName.equals(name.getCode())) { 
            error.print(E_INVALID_METHOD_NAME,S_R_ERROR,name,name.getWord());
          }
        } else {
          tm.ungetToken();
        }
        Token dot = tm.getToken();
        if (dot.getToknum() != DOT) {
          error.print(E_PERIOD_ASSUMED,S_R_ERROR,tok,"'.'");
          tm.ungetToken();
        } else {
          tok = dot;
        }
        lastToken = tok;
      }

      // A procedure-less method is never treated as finalize, since procedure is null-checked
      // first.
      isFinalize = "finalize".equals(getMethodName()) && procedure != null && procedure.using.getItemNum() == 0; 
      if(isFinalize) {
        setUserDefinedFinalize(true);
      }

      return errors;
    } catch(EndOfProgramException eope) {
      error.print(E_UNEXPECTED_END,S_S_ERROR,tm.getLineNumber(),0,null,null,tm.getFileName());
      // Running out of input anywhere in the method is reported once as an unexpected end and
      // counts as failure.
      return false;
    } catch(GeneralErrorException gee) {
      error.print(E_SYNTAX_ERROR,S_S_ERROR,tm.getLineNumber(),0,gee.toString(),null,tm.getFileName());
      return false;
    }
    
  } /* end of "start" method */

  /**
   * Parses the method header, recording the name, external name, signature, visibility and the
   * SET/GET/DEFAULT/STATIC/OVERRIDE flags; GeneralErrorException aborts the header and _start()
   * skips to the next division.
   */
  private void methodId()
      throws GeneralErrorException, EndOfProgramException {
    /**
     * Format is:
     * 
     * METHOD-ID. name.
     * METHOD-ID. "name".
     * METHOD-ID. name AS "java-name".
     */
      
    Token tok = tm.getToken();
    this.firstToken = tok;
    
    // Interface membership drives several of the rules below: no PRIVATE or PROTECTED, no unnamed
    // method or constructor, DEFAULT only outside the factory and STATIC required inside it.
    boolean interfaceSupport = getRoot().isInterface();
    
    Token firstToken = tok;
    // The IDENTIFICATION DIVISION (or ID DIVISION) header is optional; when present, firstToken
    // moves to the token after it, which must be METHOD-ID.
    if(tok.getToknum() == IDENTIFICATION || tok.getToknum() == ID) {
      tok = tm.getToken();
      if (tok.getToknum() != DIVISION) {
        throw new UnexpectedTokenException(tok, error);
      }
      if (tm.getToken().getToknum() != DOT) {
        error.print(E_PERIOD_ASSUMED,S_R_ERROR,tok,"'.'");
        tm.ungetToken();
      }
      firstToken = tm.getToken();
    }

    if(firstToken.getToknum() != METHOD_ID) {
      throw new UnexpectedTokenException(tok, error);
    }
    if (tm.getToken().getToknum() != DOT) {
      error.print(E_PERIOD_ASSUMED,S_R_ERROR,tok,"'.'");
      tm.ungetToken();
    }
    // the doc comment is on the token when FindAllMethods scanned it, else still in the token manager
    doc = firstToken.doc != null ? firstToken.doc : DocGen.getCode(tm.delExtraInfo("DOC"));
    
    tok = tm.getToken();

    // GET is matched by its word text "GET", while SET is matched by token number.
    isSet = tok.getToknum() == SET;
    isGet = !isSet && tok.getWord().equals("GET");
    
    if(isSet || isGet) {
      tok = tm.getToken();
      if(!(tok.getToknum() == PROPERTY)) {
        throw new ExpectedFoundException(tok,error,"PROPERTY");
      }
      tok = tm.getToken();
      if(tok.getToknum() != USERNAME) {
        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,S_S_ERROR,tok,tok.getWord(),error);
      }
      
      // The property name gets a "set" or "get" prefix before validation, so PROPERTY Name under
      // SET is validated as "setName".
      tok.setWord((isSet?"set":"get") + tok.getWord());
      
      externName = isValidMethodName(tok.getCode());
      if(externName == null) {
        throw new GeneralErrorException(E_INVALID_METHOD_NAME,S_S_ERROR,tok,tok.getCode(),error);
      }
      methodId = tok;
      // Property accessors are always public, and the modifier parsing below is skipped for them.
      visibility = Modifier.PUBLIC;
      tok = tm.getToken();
    } else {
      if (tok.getToknum() == USERNAME) {
        methodId = tok;
        tok = tm.getToken();
      }
      // AS is optional before the literal, so name "x" and name AS "x" are handled alike.
      if (tok.getToknum() == AS) {
        tok = tm.getToken(); // only if AS
      }
  
      if(tok.getToknum() == STR_LITERAL) {
          // "name"
        if(methodId == null) {
          // With only a literal, methodId is a copy of the literal token, so END METHOD checks and
          // error reports still have a token.
          methodId = new Token(tok);
        }
        externName = isValidMethodName(tok.getCode());
        if(externName == null) {
          throw new GeneralErrorException(E_INVALID_METHOD_NAME,S_S_ERROR,tok,tok.getCode(),error);
        
        }
      } else {
        if(methodId == null) {
            throw new UnexpectedTokenException(tok, error);
        }
        externName = isValidMethodName(methodId.getCode());
        if(externName == null) {
          throw new GeneralErrorException(E_INVALID_METHOD_NAME,S_S_ERROR,methodId,methodId.getCode(),error);
        }
        // No literal followed: the external name comes from the user name, and the token just read
        // is pushed back for the USING check.
        tm.ungetToken();
      }
  
      tok = tm.getToken();
  
      // USING part
      if (tok.getToknum() == 40) {       
        LinkageSection section = new LinkageSection();
        section.init(this,tm,error);
        tok = tm.getToken();
        while(tok.getToknum() == USERNAME) {
          // loadParam fills varargs[0] when the parameter is declared as varargs; that token is
          // kept in the section's varargsItems map.
          Token varargs[] = new Token[1];
          VariableDeclaration vd = loadParam(tok,varargs);
          section.vars.addItem(vd);
          loadVariable(vd);
          if(varargs[0] != null) {
            section.varargsItems.put(vd, varargs[0]);
          }
          tok = tm.getToken();
        }
        // The list must end with token number 41; otherwise ")" is reported as expected.
        if(tok.getToknum() != 41) {         
          throw new ExpectedFoundException(tok,error,")");
        }
        methodSignature = section;
        tok = tm.getToken();

        // RETURNING part
        if(tok.getToknum() == RETURNING) {
          // The RETURNING item is added to the same section as the parameters and also remembered
          // separately in methodSignatureRet.
          VariableDeclaration vd = loadParam(tm.getToken(),new Token[1]);
          section.vars.addItem(vd);
          loadVariable(vd);
          methodSignatureRet = vd;
        } else {
          tm.ungetToken(); // Not RETURNING 
        }
      } else {
        tm.ungetToken(); // Not LPARENTESEY 
      }
      
      tok = tm.getToken();
      // IS before the access modifier is optional.
      if (tok.getToknum() == IS) {
        tok = tm.getToken();
      }
      if (tok.getToknum() == PRIVATE) {    // access modifier ?
        if(interfaceSupport) {
          throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE,S_S_ERROR,tok,tok.getWord(),error);
        }
        visibility = Modifier.PRIVATE;
        tok = tm.getToken();
      } else if (tok.getToknum() == PROTECTED) {   
        if(interfaceSupport) {
          throw new GeneralErrorException(E_SYNTAX_NOT_ALLOWED_IN_INTERFACE,S_S_ERROR,tok,tok.getWord(),error);
        }
        visibility = Modifier.PROTECTED;
        tok = tm.getToken();
      } else if (tok.getToknum() == PUBLIC) {   
        visibility = Modifier.PUBLIC;
        tok = tm.getToken();
      }
    }
    // Runs for both property and ordinary headers; an interface may not declare an unnamed method
    // or a constructor.
    if(interfaceSupport && (isUnnamed() || isConstructor())) {
      throw new GeneralErrorException(E_INVALID_METHOD_NAME,S_S_ERROR,methodId,methodId.getCode(),error);
    }
    
    // DEFAULT is accepted only on an interface's non-factory method; STATIC, matched by word text,
    // only on an interface's factory method.
    if(tok.getToknum() == DEFAULT) {
      if(interfaceSupport && !parent.isFactory()) {
        this.isDefault = true;
        tok = tm.getToken();
      } else {
        throw new UnexpectedTokenException(tok,error);
      }
    } else {
      if(tok.getWord().equals("STATIC")) {
        if(parent.isFactory() && interfaceSupport) {
          tok = tm.getToken();
          this.isStatic = true;
        } else {
          throw new UnexpectedTokenException(tok,error);
        }
      }  
    }
    
    // OVERRIDE is optional; any other token is pushed back before the closing period is checked.
    if(tok.getToknum() == OVERRIDE) {
      override = true;
    } else {
      tm.ungetToken();
    }
    
    tok = tm.getToken();
    if(tok.getToknum() != DOT) {
      error.print(E_PERIOD_ASSUMED,S_R_ERROR,tok,"'.'");
      tm.ungetToken();
    }
    
    // In a factory part of an interface, every method must carry STATIC.
    if(parent.isFactory() && interfaceSupport && !this.isStatic) {
      throw new GeneralErrorException(E_STATIC_CLAUSE_REQUIRED,S_S_ERROR,methodId,null,error);
    }  
    
  } /* end of "methodId" method */
  
  /**
   * Delegates parameter parsing to Declare.loadParam with this method and its parent as context.
   */
  private VariableDeclaration loadParam(Token var,Token[] varargs)
    throws GeneralErrorException,EndOfProgramException {
    return Declare.loadParam(tm,error,this,parent,var,varargs);
  }
  
  public boolean isConstructor() {
    return "new".equals(externName);
  }
  
  /**
   * A constructor reports the class name instead of "new"; any other method reports its external
   * name.
   */
  public String getMethodName() {
    if("new".equals(externName)) {
      return parent.getClassName();
    } else {
      return externName;
    }
  }

  public void loadProgVariable(VariableDeclaration vd) {
    loadVariable(vd);
  }

  /**
   * Registers each top-level screen section item and computes its offsets from zero.
   */
  protected void loadVariablesScreenSec() throws GeneralErrorException {
    if(data != null && data.screenSec != null) {
      VariableDeclaration vd = data.screenSec.vars.getFirst();
      while(vd != null) {
        loadVariable(vd);
        vd.calcOffset(this,0);
        vd = data.screenSec.vars.getNext();
      }
    }
  }
  public boolean isVarArgs() {
    return procedure != null && procedure.usingVarargs != null;
  }

  /**
   * Checks blocks and the screen section, requires a procedure division, then validates the
   * signature: unnamed methods take no USING/RETURNING/RAISING, SET/GET property rules are
   * enforced, and inherited methods with the same name and parameters decide the OVERRIDE warning
   * or error.
   */
  protected void doCheck() throws GeneralErrorException {
    Block b = allBlocks.getFirst();
    while (b != null) {
      b.check();
      b = allBlocks.getNext();
    }
    if ((data != null && data.screenSec != null))
      data.screenSec.check();
    if (procedure == null) {
      throw new GeneralErrorException(E_MISSING_PROCEDURE_DIVISION,S_S_ERROR,0,0,methodId.getWord(),tm.getFileName(),null,error);
    }
    if(isConstructor() && procedure.returning != null) {
      throw new GeneralErrorException(E_INVALID_RETURN_TYPE,S_S_ERROR,0,0,methodId.getWord(),tm.getFileName(),null,error);
    }
    
    boolean found;
    // Candidate supertypes: the superclass (Object when none is declared or it cannot be loaded),
    // then each implemented interface followed by all its super-interfaces found recursively.
    ArrayList classes = new ArrayList();
    if(parent.getInheritsClass() != null) {
      try {
        classes.add(MyClass.getInstance(parent.getInheritsClass(),this));
      } catch(ClassNotFoundException ex) {
        classes.add(MyClass.getInstance(Object.class));
      }
    } else {
      classes.add(MyClass.getInstance(Object.class));
    }
    if(parent.getImplementsClass() != null) {
      String[] interf = parent.getImplementsClass();
      for(int i=0;i<interf.length;i++) {
        try {
          MyClass mc = MyClass.getInstance(interf[i],this);
          classes.add(mc);
          getInterfaces(mc,classes);
        } catch(ClassNotFoundException ex) {
          // An implemented interface that cannot be loaded is printed to standard error and
          // skipped, so it takes no part in the override search.
          System.err.println(ex);
        }
      }
    }
    
    if("".equals(externName)) {
      if(procedure.using != null && !procedure.using.isEmpty()) {
        throw new GeneralErrorException(E_NOT_ALLOWED_IN_UNNAMED_METHOD,S_S_ERROR,methodId,"USING",error);
      }
      if(procedure.returning != null) {
        throw new GeneralErrorException(E_NOT_ALLOWED_IN_UNNAMED_METHOD,S_S_ERROR,methodId,"RETURNING",error);
      }
      if(procedure.raising != null) {
        throw new GeneralErrorException(E_NOT_ALLOWED_IN_UNNAMED_METHOD,S_S_ERROR,methodId,"RAISING",error);
      }
    } else if(!"new".equals(externName)) {
      if(isSet) {
        if(getProcedureDivision().getUsing().getItemNum() != 1) {
          throw new GeneralErrorException(E_SET_PROPERTY_USING,S_S_ERROR,methodId,"",error);
        }
        if(getProcedureDivision().getReturning() != null) {
          throw new GeneralErrorException(E_SET_PROPERTY_RETURNING,S_S_ERROR,methodId,"",error);
        }
        // A SET property needs exactly one USING item and no RETURNING; a copy of that item named
        // "tmp" plus the external name is added to the parent's working storage, e.g.
        // "tmpsetName".
        VariableDeclaration var = getProcedureDivision().getUsing().getFirst().getVarDecl().cloneVarDecl("tmp" + externName,parent,1);
        parent.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().addItem(var);
      } else if(isGet) {
        if(getProcedureDivision().getUsing().getItemNum() > 0) {
          throw new GeneralErrorException(E_GET_PROPERTY_USING,S_S_ERROR,methodId,"",error);
        }
        if(getProcedureDivision().getReturning() == null) {
          throw new GeneralErrorException(E_GET_PROPERTY_RETURNING,S_S_ERROR,methodId,"",error);
        }
        // A GET property needs no USING and a RETURNING item; the RETURNING item is copied into
        // the parent's working storage the same way.
        VariableDeclaration var = getProcedureDivision().getReturning().getVarDecl().cloneVarDecl("tmp" + externName,parent,1);
        parent.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().addItem(var);
      }
      found = false;
      for(Iterator i = classes.iterator();i.hasNext();) {
        MyClass mc = (MyClass)i.next();
        MyMethod methods[] = mc.getMethods(true);
        boolean ok = false;
        // A candidate matches when name, static-ness (static only for factory methods) and every
        // parameter type agree; only the first match per supertype is used because of the break.
        for(int k = methods.length - 1;k >= 0;k--) {
          if(externName.equals(methods[k].getName()) &&
             Modifier.isStatic(methods[k].getModifiers()) == isFactory()) {
            ok = true;
            MyClass classParameterTypes[] = methods[k].getParameterTypes();
            MyClass parameterTypes[] = getParameterTypes();
            if(classParameterTypes.length == parameterTypes.length) {
              for(int h = classParameterTypes.length - 1;h >= 0;h--) {
                if(!classParameterTypes[h].equals(parameterTypes[h])) {
                  ok = false;
                  break;
                }
              }
            } else {
              ok = false;
            }
            if(ok) {
              found = true;
              // A matching method whose return type is not assignable from this one's is an error;
              // an assignable one without OVERRIDE only gets a warning.
              if(methods[k].getReturnType().isAssignableFrom(getReturnType())) {
                if(!override) {
                  error.print(E_WRONG_OVERRIDE,S_WARNING,methodId,"without OVERRIDE: " + externName);
                }
              } else {
                throw new GeneralErrorException(E_WRONG_RETURN_TYPE,S_S_ERROR,methodId,externName,error);
              }
              break;
            }
          }
        }
      }
      // Only reached for named, non-constructor methods; OVERRIDE with no matching inherited
      // method is an error.
      if(!found && override) {
        throw new GeneralErrorException(E_WRONG_OVERRIDE,S_S_ERROR,methodId,"that doesn't exist: " + externName,error);
      }
    }

  } /* end of "doCheck" method */

  /**
   * Appends each interface of mc and then, depth first, that interface's own super-interfaces.
   */
  private void getInterfaces(MyClass mc,ArrayList classes) {
    MyClass mcs[] = mc.getInterfaces();
    for(int i = 0;i<mcs.length;i++) {
      classes.add(mcs[i]);
      getInterfaces(mcs[i],classes);
    }
  }
  

  /**
   * Builds the local data code first, then hands it with the unique id, doc text and split index
   * to the procedure, which writes the complete method.
   */
  protected void doCode(PrintWriter out) throws GeneralErrorException {

    StringBuffer functionCode = new StringBuffer();
    int splitFlag = writeData(functionCode);

    out.print(((MethodProcedure)procedure).getCode(this,
        functionCode.toString(),getUniqueId(),doc,splitFlag));

  } /* end of "doCode" method */
  
  /**
   * Both accessors return null until start() has built a procedure division.
   */
  public MyClass getReturnType() {
    return procedure!=null?((MethodProcedure)procedure).getReturnType():null;
  }
  public MyClass[] getParameterTypes() {
    return procedure!=null?((MethodProcedure)procedure).getParameterTypes():null;
  }

  /**
   * Builds the method's local data classes into functionCode and returns the index for the next
   * inner class, or -1 when splitting is off.
   */
  private int writeData(StringBuffer functionCode) 
    throws GeneralErrorException {

    int j=-1;
    StringBuffer variables = new StringBuffer();
    StringBuffer fixedVarCode = new StringBuffer();
    boolean useDebugger = parent.getOption("-d") != null;
    boolean useDebuggerExtension = parent.getOption("-dx") != null;
    
    boolean splitFlag = getSplitFlag();
    
    String localDataClass = getLocalDataClass();
    
    // With splitting on, data code goes into a chain of inner classes, each extending the previous
    // one; e.g. for unique id "foo$3" the first is "class$foo$3inner_0".
    if(splitFlag) {
      functionCode.append(eol + "   public class " + localDataClass + "inner_" + 
                          (j = 0) + (useDebugger ? " implements VelteraDebugger":"") + 
                          (useDebuggerExtension ? ", VelteraDebuggerExtension":"") + " {" + eol);
      functionCode.append("   public " + localDataClass + "inner_" + j+ "() {}" + eol);
      j++;
    }
    VariableDeclaration vd = fixedVars.getFirst();
    while(vd != null) {
      functionCode.append(vd.getCode(fixedVarCode));
      vd = fixedVars.getNext();
    }
    if(data != null) {
      if(splitFlag) {
        int lines = 0;
        StringBuffer code = new StringBuffer();
        StringBuffer codeEnd = new StringBuffer();
        code.append(data.getCode(variables,codeEnd,null));
        LineNumberReader reader = new LineNumberReader(new StringReader(code.toString()));
        String s = null;
        // readLine on a StringReader is not expected to fail; an exception leaves s null and ends
        // the loop.
        try {s = reader.readLine(); } catch(IOException ex) {};
        while(s != null) {
          // Every 30000 lines a new inner class is opened; e.g. 65000 lines give inner_0, inner_1
          // and inner_2, and j ends at 3.
          if(lines > 0 && (lines % 30000) == 0) {
            functionCode.append("   }" + eol);
            functionCode.append("   public class " + localDataClass + "inner_" + j + " extends " +
                        localDataClass + "inner_" + (j - 1) + 
                        (useDebugger?" implements VelteraDebugger":"")+
                        (useDebuggerExtension ? ", VelteraDebuggerExtension" : "") + " {" + eol);
            functionCode.append("   public " + localDataClass + "inner_" + j+ "() {}" + eol);
            j++;
          }
          functionCode.append(s + eol);
          try {s = reader.readLine(); } catch(IOException ex) {};
          lines++;
        }
        // Trailing data code collected separately is appended after all chunks, inside the last
        // inner class, which is then closed.
        functionCode.append(codeEnd.toString());
        functionCode.append("   }" + eol);
      } else {
        functionCode.append(data.getCode(variables,null));
      }
    }
    if(environment != null) {
      functionCode.append(environment.getCode(variables));
    }

    StringWriter w;
    PrintWriter out;
    out = new PrintWriter(w = new StringWriter());
    if(splitFlag) {
      // The declarations continue the inner class numbering and return the updated j; the split
      // index returned is this value.
      j = writeDeclaration(out,variables,fixedVarCode,false,j,localDataClass + "inner_",useDebugger,useDebuggerExtension);
    } else {
      writeDeclaration(out,variables,fixedVarCode,false,-1,null,useDebugger,useDebuggerExtension);
    }
    
    functionCode.append(w.toString());
    
    return j;
    
  }
  
  protected void setSuperInvoke(Invoke superInvoke) {
    this.superInvoke = superInvoke;
  }
  
  protected Invoke getSuperInvoke() {
    return superInvoke;
  }

  /**
   * Assigns the sequence number lazily and caches it, so every name derived from it stays stable;
   * e.g. external name "foo" with number 3 gives "foo$3".
   */
  String getUniqueId() {
    if (progMethod == 0)
      progMethod = parent.getNewProgClass();
    return externName + '$' + progMethod;
  }

  /**
   * Paragraph prefix, e.g. "foo$3$$".
   */
  protected String getParaPrefix() {
    return getUniqueId() + '$' + '$';
  }

  protected String getLocalDataClass() {
    return localClassPrefix + getUniqueId();
  }

  protected String getLocalDataName() {
    return localDataPrefix + getUniqueId();
  }

  /**
   * Prefix for variables held in the local data object, e.g. "data$foo$3.".
   */
  protected String getVarPrefix() {
    return getLocalDataName() + '.';
  }

  protected boolean isFactory() {
    return parent.isFactory();
  }

  public String getClassName() {
    return parent.getClassName();
  }
  
  public String getFullClassName() {
    return parent.getFullClassName();
  }

  public String getInheritsClass() {
    return parent.getInheritsClass();
  }
  
  public String[] getImplementsClass() {
    return parent.getImplementsClass();
  }
  
  public boolean isThisClass(String classname) {
    return parent.isThisClass(classname);
  }
  
  public MyClass existsClass(String className) throws ClassNotFoundException {
    return parent.existsClass(className);
  }

  /**
   * Visibility from the header, plus STATIC for methods of a factory part.
   */
  public int getModifiers() {
    int modifiers = visibility;
    if(isFactory()) {
      modifiers |= Modifier.STATIC;
    }
    return modifiers;
  }

  public String toString() {
    return getMethodName();
  }
  
  /**
   * Looks up this method's special names first, then the enclosing class's.
   */
  public SpecialNamesClass getSpecialNamesClass(String specialNamesClassName) {
    SpecialNamesClass result = super.getSpecialNamesClass(specialNamesClassName);
    if(result == null) {
      result = parent.getSpecialNamesClass(specialNamesClassName);
    }
    return result;
  }

  /**
   * Combines this method's SELECT entries with the parent's, local ones first; returns null when
   * neither has any.
   */
  public SelectList getSelectList() {
    SelectList result = null,list;

    if(environment != null) {
      list = environment.getSelects();
      if(list != null) {
        result = new SelectList();
        result.addList(list);
      }
    }
    list = parent.getSelectList();
    if(list != null) {
      if(result == null) {
        result = new SelectList();
      }
      result.addList(list);
    }

    return result;
  }

  /**
   * Searches this method's own SELECT entries by file name before falling back to the parent.
   */
  public Select getSelect(String fileName) {
    SelectList list;

    if (environment != null && (list = environment.getSelects()) != null) {
      Select select = list.getFirst();
      while (select != null) {
        if (fileName.equals(select.fileName.getWord())) {
          return select;
        }
        select = list.getNext();
      }
    }
    return parent.getSelect(fileName);
  }

  public FileDescriptor getFdByRecord(VariableDeclaration v) {
    // cerco il record nelle descrizioni dei file di questo methodo
    FileDescriptor fd = super.getFdByRecord(v);
    if (fd == null) {
      // se non l'ho trovato faccio la stessa ricerca nelle generalita
      // di questo progetto
      fd = parent.getFdByRecord(v);
    }
    return fd;
  }
  
  /**
   * Two methods match when their names are equal and their parameter types are equal position by
   * position.
   */
  public boolean hasSameSignature(CobolMethod other) {
    boolean result = false;
    if(getMethodName().equals(other.getMethodName())) {
      MyClass t1[] = getParameterTypes();
      MyClass t2[] = other.getParameterTypes();
      if(t1.length == t2.length) {
        result = true;
        for(int i = 0; i<t2.length; i++){
          if(!t1[i].equals(t2[i])) {
            result = false;
            break;
          }
        }
      }
    }
    return result;
  }

  /**
   * Returns true if the method is unnamed.
   */
  boolean isUnnamed() {
    return "".equals(externName);
  }
  
  /**
   * Builds the external name followed by the linkage item type names in parentheses, e.g.
   * name(T1,T2); with an empty or missing linkage section only the name is returned.
   */
  public String getMethodDesc() {
    StringBuffer sb = new StringBuffer();
    sb.append(externName);
    DataDivision dd = getDataDivision();
    LinkageSection ls;
    VariableDeclarationList vdl;
    if(dd != null && (ls = dd.getLinkageSection()) != null && (vdl = ls.getVariableDeclarationList()).getItemNum() > 0) {
      sb.append("(");
      sb.append(vdl.getFirst().getTypeName());
      VariableDeclaration vd = vdl.getNext();
      while(vd != null) {
        sb.append(",");
        sb.append(vd.getTypeName());
        vd = vdl.getNext();
      }
      sb.append(")");
    }
    return sb.toString();
  }
  
  public boolean isFinalize() {
    return isFinalize;
  }

  public boolean isSet() {
    return isSet;
  }

  public boolean isGet() {
    return isGet;
  }

  /**
   * Any visibility other than private or protected is written as public.
   */
  private String getVisDescr() {
    switch(visibility) {
      case Modifier.PRIVATE:
        return "private";
      case Modifier.PROTECTED:
        return "protected";
      case Modifier.PUBLIC:
        return "public";
      default:
        return "public";
    }
  }

  /**
   * Holds distinct code fragments; duplicates added twice appear once, and toString joins them in
   * the set's iteration order, which HashSet does not define.
   */
  private final HashSet finallyCode = new HashSet() {
    public String toString() {
      StringBuffer sb = new StringBuffer();
      Iterator it = iterator();
      while(it.hasNext()) {
        sb.append(it.next().toString());
      }
      return sb.toString();
    }
  };
  
  boolean hasFinallyCode() {
    return finallyCode.size() > 0;
  }
  
  void addFinallyCode(String s) {
    finallyCode.add(s);
  }
  
  String getFinallyCode() {
    return finallyCode.toString();
  }
    
  /**
   * Writes the level-78 constants found in working, local, thread-local and linkage storage;
   * size[0] carries the running output length between calls.
   */
  void printConstants(PrintWriter out,int[] size) {
    DataDivision dd = getDataDivision();
    if(dd != null) {
      IDataSection sections[];
      sections = new IDataSection[] { dd.getWorkingStorageSection(),
                                      dd.getLocalStorageSection(),
                                      dd.getThreadLocalStorageSection(),
                                      dd.getLinkageSection()
                                    };
      for(int i = 0;i<sections.length;i++) {
        if(sections[i] != null) {
          VariableDeclarationList list = (VariableDeclarationList)sections[i].getVariableDeclarationList();
          VariableDeclaration vd = list.getFirst();
          while(vd != null) {
            printConstants(vd,out,size);
            vd = list.getNext();
          }
        }
      }
    }
  }

  /**
   * Writes each level-78 constant as "name,hexchars;", recursing into the children of every other
   * item.
   */
  static void printConstants(VariableDeclaration vd,PrintWriter out,int[] size) {
    if(vd.getLevel() == 78) {
      StringBuffer line = new StringBuffer();
      line.append(vd.getName());
      line.append(",");
      
      String str = vd.getValue(false);
      // A string literal value has its surrounding quote characters removed before encoding.
      if(vd.getValueToken().getToknum() == STR_LITERAL) {
        str = str.substring(1,str.length() - 1);       
      }
      
      char[] arr = str.toCharArray();
      for(int i = 0;i<arr.length;i++) {
        // Each character becomes its hexadecimal code, padded to two digits only when it has one;
        // e.g. character code 10 is written "0a".
        String s = Integer.toHexString(arr[i]);
        if(s.length() == 1) {
          line.append("0");
        }
        line.append(s);
      }
      
      line.append(";");

      // Keeps each output string piece under 65000 characters: with size[0]=64990 and a
      // 20-character line, diff is 10, so 10 characters are written, the piece is closed and
      // reopened, and the remaining 10 start the next piece with size[0]=10.
      int diff = size[0] + line.length() - 65000; 
      if(diff > 0) {
        out.print(line.substring(0,line.length() - diff));
        out.print("\").append(\"");
        out.print(line.substring(line.length() - diff));
        size[0] = diff;
      } else {
        out.print(line);
        size[0] += line.length();
      }
    } else {
      VariableDeclarationList list = vd.getChildren();
      VariableDeclaration vd1 = list.getFirst();
      while(vd1 != null) {
        printConstants(vd1,out,size);
        vd1 = list.getNext();
      }  
    }
  }
  
  /**
   * Looks up a typedef in this method, then in the enclosing class, and for an instance method
   * also in the factory part of the enclosing class's parent.
   */
  VariableDeclaration getTypedefVar(String name) {
    VariableDeclaration vd = super.getTypedefVar(name);
    if(vd == null) {
      vd = parent.getTypedefVar(name);
      if(vd == null && !isFactory()) {
        CobolClass cobolClass = parent.parent.getFactoryPart();
        if(cobolClass != null) {
          vd = cobolClass.getTypedefVar(name);
        }
      }
    }
    return vd;
  }
  
}
