/*
 * Parses one FACTORY or OBJECT part of a class and generates its Java code, working as a Pcc
 * nested under a parent Pcc. start parses, in order, an identification division that names FACTORY
 * or OBJECT, the optional environment, data and screen sections, and a method division whose
 * methods CobolMethod parses. It then expects the closing END FACTORY or END OBJECT. doCheck
 * validates the parsed methods, and doCode writes the data and method code, holding unnamed
 * methods back for doCodeUnnamed; a factory part defers its declarations to writeLiterals.
 * Class-name queries go to the parent, and an object part falls back to its factory part for
 * selects and typedefs.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ICobolClass;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;

public class CobolClass extends Pcc implements ICobolClass
{

  /**
   * Environment division of this part, searched by getSelect; it is not assigned when its parse
   * throws.
   */
  private EnvironmentDivision environment;
  /**
   * Factory part of the same class, set only when the constructor receives one; getSelect searches
   * its selects before this part's own, and getSelectList returns only its selects.
   */
  CobolClass factory;
  /**
   * Set by idDivision from the FACTORY or OBJECT keyword; it decides static or instance
   * declarations, where SQL cursors are registered and which END keyword must close the part.
   */
  private boolean isFactory;
  /**
   * Methods in source order, including those whose parse failed, because each parsed method is
   * added whatever its result.
   */
  private CobolMethodList allMethods = new CobolMethodList();
  /**
   * Together with declFixedVarPart, holds the declaration buffers built by writeData, kept only
   * for a factory part so writeLiterals can emit them later.
   */
  private StringBuffer declDynPart;
  private StringBuffer declFixedVarPart;
  /**
   * Data and environment code of a factory part, held by writeData until writeLiterals prints it.
   */
  private String declData;
  /**
   * First token of the identification division, recorded even when that division turns out
   * malformed.
   */
  private Token firstToken;
  /**
   * Token that ended the part: the closing dot, the FACTORY/OBJECT or mismatched token when the
   * dot is missing, or null when no END was found.
   */
  private Token lastToken;
  /**
   * Code of all unnamed methods, created on the first unnamed method met in doCode and printed
   * later by doCodeUnnamed.
   */
  private StringWriter unnamedMethods;

  public CobolClass(Pcc parent, CobolClass factory) {
    super(parent);
    this.parent = parent;
    // Turns off the MS option and name capitalization on the parent and its token manager before
    // any parsing, so the whole part is parsed with them disabled.
    this.parent.optionMS = this.parent.capitalizeNames = this.parent.tm.optionMs = false;
    if(factory!=null) {
      this.factory = factory;
    }
  }

  boolean start() {
    // Makes this part the current Pcc on the token manager while parsing; the finally block pops
    // it even when parsing throws, keeping the Pcc stack balanced.
    tm.pushCurrentPcc(this);
    try {
      return _start();
    } finally {
      tm.popCurrentPcc();
    }
  }

  private boolean _start() {
    // Becomes false at the first error, but parsing carries on past most errors so later divisions
    // are still parsed and reported; it is the method's result.
    boolean exc = true;

    try {

      // identification division
      {
        GeneralErrorInfo[] errInfo = new GeneralErrorInfo[1];
        // idDivision returns 0 for a good header, -2 with the error held in errInfo, or -1 when
        // input ends before any token.
        switch(idDivision(errInfo)) {
          case -2: // error
            exc = false;
            try {
              // Resynchronises on the next division or on the method division before printing the
              // held error, so the rest of the part can still be parsed.
              tm.skipTill(new int[] { DotTokenizer.BEGIN_ENVIRONMENT, DotTokenizer.BEGIN_DATA,
                  DotTokenizer.BEGIN_SCREEN, DotTokenizer.BEGIN_METHOD });
              if(errInfo[0]!=null) {
                error.print(errInfo[0].type, errInfo[0].severity, errInfo[0].tk, errInfo[0].other);
              }
              // Breaks out of the switch and goes on to the environment division; reaching end of
              // input while skipping still prints the stored error and fails the part.
              break;
            } catch(EndOfProgramException eof) {
              if(errInfo[0]!=null) {
                error.print(errInfo[0].type, errInfo[0].severity, errInfo[0].tk, errInfo[0].other);
              }
              return false;
            }
          // Input ended before the part began: treated as success with nothing parsed, unlike end
          // of input anywhere later.
          case -1: // eof
            return true;
        }
      }

      // environment division
      try {
        Token tk;

        // Each division header has the same shape: keyword, a required DIVISION, then a '.' whose
        // absence is only reported, with the token pushed back.
        if((tk = tm.getToken()).getToknum()==DotTokenizer.BEGIN_ENVIRONMENT) {
          // environment division
          if((tk = tm.getToken()).getToknum()!=Tokens.DIVISION) {
            throw new UnexpectedTokenException(tk, error);
          }
          if(tm.getToken().getToknum()!=Tokens.DOT_FD) {
            // minor error
            error.print(ErrorsNumbers.EXPECTED_GOT, Errors.ERROR, tk, "'.'");
            tm.ungetToken();
          }
        } else {
          // environment division omitted
          tm.ungetToken();
        }
        // Built in both cases; when the header is omitted, tk is the pushed-back token that starts
        // whatever follows.
        environment = new EnvironmentDivision(this, tm, error, tk);
      } catch(GeneralErrorException iscx) {
        exc = false;
        // Skips to the next section this method handles, so the data division and methods are
        // still parsed.
        tm.skipTill(new int[] { DotTokenizer.BEGIN_DATA,
            DotTokenizer.BEGIN_SCREEN, DotTokenizer.BEGIN_METHOD });
      }
      // ---
      //data division
      try {
        Token tk;
        // Same header shape as the environment division; DataDivision is built even when the
        // header is omitted.
        if((tk = tm.getToken()).getToknum()==DotTokenizer.BEGIN_DATA) {
          // data division
          if((tk = tm.getToken()).getToknum()!=Tokens.DIVISION) {
            throw new UnexpectedTokenException(tk, error);
          }
          if(tm.getToken().getToknum()!=Tokens.DOT_FD) {
            error.print(ErrorsNumbers.EXPECTED_GOT, Errors.ERROR, tk, "'.'");
            tm.ungetToken();
          }
        } else {
          // data division omitted
          tm.ungetToken();

        }
        data = new DataDivision(this, tm, error, tk);
      } catch(GeneralErrorException iscx) {
        // On failure data is not assigned, which also skips the screen section parse and the data
        // check below.
        exc = false;
        tm.skipTill(new int[] { DotTokenizer.BEGIN_SCREEN,
            DotTokenizer.BEGIN_METHOD });
      }
      // ---
      try {
        // Semantic checks run only after both divisions are parsed; a failure marks the part
        // failed without stopping the method parse.
        parent.checkPost();
        if(gEnvironment!=null)
          gEnvironment.check(this);
        if(environment!=null)
          environment.check(this);
        if(data!=null)
          data.check();
      } catch(GeneralErrorException iscx) {
        exc = false;
      }
      //screen section
      Token tk;
      if((tk = tm.getToken()).getToknum()==DotTokenizer.BEGIN_SCREEN) {
        // screen section
        if(data!=null) {
          try {
            data.scanScreenSection(tk);
            loadVariablesScreenSec();
          } catch(GeneralErrorException iscx1) {
            exc = false;
            tm.skipTill(new int[] { DotTokenizer.BEGIN_METHOD });
          }
        }
      } else {
        // screen section omitted
        tm.ungetToken();
      }
      // method definition
      Token tkNameObj;
      if((tkNameObj = tm.getToken()).getToknum()==DotTokenizer.BEGIN_METHOD) {
        if((tkNameObj = tm.getToken()).getToknum()==Tokens.DIVISION) {
          if(tm.getToken().getToknum()!=Tokens.DOT_FD) {
            // minor error
            error.print(ErrorsNumbers.EXPECTED_GOT, Errors.ERROR, tkNameObj, "'.'");
            tm.ungetToken();
          }

          // each method starts with its own identification division
          loop: while(true) {
            // Peeks one token: ID or IDENTIFICATION starts another method and is pushed back for
            // CobolMethod; anything else ends the loop.
            switch(tm.getToken().getToknum()) {
              case DotTokenizer.BEGIN_IDENTIFICATION:
              case DotTokenizer.BEGIN_ID:
                break;
              default:
                break loop;
            }
            tm.ungetToken();
            CobolMethod tm2 = new CobolMethod(this);
            // After a failure, later methods are still parsed for their diagnostics, but their
            // results no longer change exc.
            if(exc) {
              exc = tm2.start();
            } else {
              tm2.start();
            }
            allMethods.addItem(tm2);
          }
          // Pushes back the token that ended the method loop so the END check below reads it.
          tm.ungetToken();
        } else {
          // BEGIN_METHOD without DIVISION is severe, and no methods are parsed.
          error.print(ErrorsNumbers.WRONG_USING_INPUT_TOKEN, Errors.SEVERE, tkNameObj, tkNameObj
              .getWord());
          exc = false;
        }
      } else {
        tm.ungetToken();
      }
      parent.checkUsed();

      // END
      tk = tm.getToken();
      // The part must close with END plus the keyword matching isFactory, then '.'; a FACTORY part
      // closed by END OBJECT, for instance, reports WRONG_CONTEXT with "FACTORY/" followed by the
      // found word.
      if(tk.getToknum()==Tokens.END) {
        Token tk1 = tm.getToken();
        if(isFactory&&tk1.getToknum()!=Tokens.FACTORY) {
          error.print(ErrorsNumbers.WRONG_CONTEXT, Errors.SEVERE, tk1, "FACTORY/"+tk1.getWord());
          exc = false;
        } else if(!isFactory&&tk1.getToknum()!=Tokens.OBJECT) {
          error.print(ErrorsNumbers.WRONG_CONTEXT, Errors.SEVERE, tk1, "OBJECT/"+tk1.getWord());
          exc = false;
        } else {
          // expecting '.'
          if((tk = tm.getToken()).getToknum()!=Tokens.DOT_FD) {
            // minor error
            error.print(ErrorsNumbers.EXPECTED_GOT, Errors.ERROR, tk1, "'.'");
            tm.ungetToken();
          } else {
            tk1 = tk;
          }
        }
        lastToken = tk1;
      } else {
        // No END: lastToken stays null.
        exc = false;
        if(isFactory) {
          error.print(ErrorsNumbers.WRONG_CONTEXT, Errors.SEVERE, tk, "END FACTORY/"+tk.getWord());
        } else {
          error.print(ErrorsNumbers.WRONG_CONTEXT, Errors.SEVERE, tk, "END OBJECT/"+tk.getWord());
        }
      }
    } catch(EndOfProgramException eofx) {
      // End of input anywhere after the header reports a premature end at the current line and
      // fails the part.
      error.print(ErrorsNumbers.PREMATURE_EOF, Errors.SEVERE, tm.getLineNumber(), 0, null, null, tm
          .getFileName());
      exc = false;
    } catch(GeneralErrorException iscx) {
      error.print(ErrorsNumbers.EMPTY_PROGRAM, Errors.SEVERE, tm.getLineNumber(), 0, iscx
          .toString(), null, tm.getFileName());
      exc = false;
    }
    return exc;
  }


  // ---------------------------------

  private int idDivision(GeneralErrorInfo errInfo[]) throws GeneralErrorException,
      EndOfProgramException {
    // Reads ID or IDENTIFICATION, DIVISION, an optional '.', then FACTORY or OBJECT and a required
    // '.'. A bad header is not printed here but handed back in errInfo, so _start prints it after
    // resynchronising; a wrong keyword after the header or a missing final dot throws instead.
    Token tk;

    try {
      tk = tm.getToken();
    } catch(EndOfProgramException eof) {
      return -1;
    }
    firstToken = tk;
    // Short-circuit: when the first token is not ID/IDENTIFICATION the second is never read and
    // the error names the first token; otherwise it names the token found instead of DIVISION.
    if(!(((tk.getToknum()==DotTokenizer.BEGIN_IDENTIFICATION) || (tk.getToknum()==DotTokenizer.BEGIN_ID)) && (tk = tm
        .getToken()).getToknum()==Tokens.DIVISION)) {
      errInfo[0] = new GeneralErrorInfo(ErrorsNumbers.WRONG_USING_INPUT_TOKEN, Errors.SEVERE, tk, "<"+tk
          .getWord()+">", error);
      return -2;
    } else {
      if(tm.getToken().getToknum()!=Tokens.DOT_FD) {
        // not severe error
        error.print(ErrorsNumbers.EXPECTED_GOT, Errors.ERROR, tk, "'.'");
        tm.ungetToken();
      }

      Token tk1 = tm.getToken();
      if(tk1.getToknum()==Tokens.FACTORY) {
        isFactory = true;
      } else if(tk1.getToknum()==Tokens.OBJECT) {
        isFactory = false;
      } else {
        throw new UnexpectedTokenException(tk1, error);
      }

      if((tk = tm.getToken()).getToknum()!=Tokens.DOT_FD) {
        throw new ExpectedFoundException(tk, error, ".");
      }
    }
    return 0;
  }

  // ---------------------------------
  protected void loadVariablesScreenSec() throws GeneralErrorException {
    if(data!=null&&data.screenSec!=null) {
      // Registers each screen-section variable with the parent and lays out its offset starting at
      // 0.
      for(VariableDeclaration vd = data.screenSec.vars.getFirst(); vd!=null; vd = data.screenSec.vars
          .getNext()) {
        parent.loadVariable(vd);
        vd.calcOffset(this, 0);
      }
    }
  }

  // ---------------------------------
  public void loadVariable(VariableDeclaration var) {
    parent.loadVariable(var);
  }

  public boolean addSqlCursor(SqlDeclareCursor cursor) {
    // A factory part registers SQL cursors on the parent Pcc; an object part keeps them in its own
    // Pcc storage.
    return isFactory()?parent.addSqlCursor(cursor):super.addSqlCursor(cursor);
  }

  // ---------------------------------
  protected void doCheck() throws GeneralErrorException {
    if(data!=null&&data.screenSec!=null) {
      data.screenSec.check();
    }
    // Checks each method, then compares it with the methods after it, so each pair is compared
    // once: for methods A, B, C the pairs are A-B, A-C and B-C. The first duplicate signature
    // throws, naming the earlier method.
    Enumeration e0 = allMethods.elements();
    while(e0.hasMoreElements()) {
      CobolMethod cm0 = (CobolMethod)e0.nextElement();
      cm0.doCheck();
      // compare only with the methods that follow this one
      Enumeration e1;
      // Advances a fresh enumeration past cm0, comparing by identity, so e1 then stands on the
      // method after it.
      for(e1 = allMethods.elements(); e1.hasMoreElements()
          &&cm0!=((CobolMethod)e1.nextElement()); )
        ;

      for(; e1.hasMoreElements();) {
        if(cm0.hasSameSignature((CobolMethod)e1.nextElement())) {
          throw new GeneralErrorException(ErrorsNumbers.METHOD_ALREADY_DEFINED, Errors.SEVERE, 0,
              0, cm0.getMethodName(), tm.getFileName(), null, error);
        }
      }
    }
  }

  @Override
  boolean getSplitFlag() {
    return parent.getSplitFlag();
  }

  // ---------------------------------
  protected void doCode(PrintWriter output) throws GeneralErrorException {
    // Created together with the unnamed-method buffer on the first unnamed method, then reused for
    // the rest.
    PrintWriter unnAMethPP = null;
    // Data declarations are written before any method code.
    writeData(output);

    // generates code for methods
    for(CobolMethod cm = allMethods.getFirst(); cm!=null; cm = allMethods.getNext()) {
      if(cm.isUnnamed()) {
        if(unnamedMethods==null) {
          unnAMethPP = new PrintWriter(unnamedMethods = new StringWriter());
        }
        cm.doCode(unnAMethPP);
      } else {
        cm.doCode(output);
      }
    }
  }

  protected void doCodeUnnamed(PrintWriter output) {
    if(unnamedMethods!=null) {
      output.print(unnamedMethods);
    }
  }

  // ---------------------------------
  private void writeData(PrintWriter output) throws GeneralErrorException {
    // Collects the declarations of data and environment code in outDataBuffer; an object part
    // prints that code now, while a factory part keeps it in declData for writeLiterals.
    StringBuffer outDataBuffer = new StringBuffer();
    // output writer for data
    if(data!=null) {
      if(isFactory()) {
        declData = data.getCode(outDataBuffer, null);
      } else {
        output.println(data.getCode(outDataBuffer, null));
      }
    }

    if(environment!=null) {
      if(isFactory()) {
      declData+=environment.getCode(outDataBuffer);
      } else {
        output.println(environment.getCode(outDataBuffer));
      }
    }

    StringBuffer outFixedVarsBuffer = new StringBuffer();

    // fixed variables
    VariableDeclaration vd;
    // Fixed variables are printed at once for both kinds of part, while their declarations collect
    // in outFixedVarsBuffer.
    for(vd = fixedVars.getFirst(); vd!=null; vd = fixedVars.getNext()) {
      output.println(vd.getCode(outFixedVarsBuffer));
    }

    if(isFactory()) {
      declDynPart = outDataBuffer;
      declFixedVarPart = outFixedVarsBuffer;
    } else {
      // split -1 means no splitting; with the split flag, numbering starts at 0 with the "oinner_"
      // prefix, and the initializer names the number before the returned one: if writeDeclaration
      // returns 3, it prints "{ new oinner_2(); }".
      int split = -1;
      String splitName = null;
      if(getSplitFlag()) {
        split = 0;
        splitName = "oinner_";
      }
      int lastSplit = writeDeclaration(output, outDataBuffer, outFixedVarsBuffer, false, split, splitName, false, false);
      if(getSplitFlag()) {
        output.println("   { new " + splitName + (lastSplit-1) + "(); }");
      }
    }

    // instancefile vars
    if(calls.size()>0) {
      for(Enumeration e0 = calls.elements(); e0.hasMoreElements();) {
        Token tk = (Token)e0.nextElement();
        output.println("public   " + Call.getClassName(tk) + " " + Call.getObjName(tk) + " = "
            + "new " + Call.getClassName(tk) + "();");
      }
    }
  }

  protected int writeLiterals(PrintWriter output, boolean printInitVar) {
    // Only a factory part writes here: its deferred data code and declarations as static members,
    // using "finner_" split names and a static initializer; an object part writes nothing, and 0
    // is returned in both cases.
    if(isFactory()) {
      output.println(declData);
      int split = -1;
      String splitName = null;
      if(getSplitFlag()) {
        split = 0;
        splitName = "finner_";
      }
      int lastSplit = writeDeclaration(output, declDynPart, declFixedVarPart, true, split, splitName, false, false);
      if(getSplitFlag()) {
        output.println("   static { new " + splitName + (lastSplit-1) + "(); }");
      }
    }
    return 0;
  }

  // ---------- get methods ---------------
  protected boolean isFactory() {
    return isFactory;
  }

  public String getClassName() {
    // Name queries are answered by the parent, so both parts of a class report the same names.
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

  public boolean isThisClass(String ClassName) {

    return parent.isThisClass(ClassName);
  }

  public CobolMethod[] getAllMethods() {
    return allMethods.toArray();
  }

  protected CobolMethod getMethod(String methodName) {
    // Linear search returning the first method with an exactly equal name, or null; signatures are
    // not considered, so the earliest method in source order wins.
    CobolMethod[] m = getAllMethods();
    CobolMethod lastMethod = null;

    for(int x = 0; x<m.length; x++) {
      if(m[x].getMethodName().equals(methodName)) {
        lastMethod = m[x];
        break;
      }
    }

    return lastMethod;
  }

  @Override
  public MyClass existsClass(String ClassName) throws ClassNotFoundException {
    return parent.existsClass(ClassName);
  }


  public SpecialNamesClass getSpecialNamesClass(String s){
    // Looks in this part's own special names first, then in the parent's.
    SpecialNamesClass result=super.getSpecialNamesClass(s);
    if(result==null){
      result=parent.getSpecialNamesClass(s);
    }
    return result;
  }

  public SelectList getSelectList() {
    // Returns the factory part's selects only; null when there is no factory part or it has no
    // environment.
    return factory!=null&&factory.environment!=null?factory.environment.getSelects():null;
    }

  public Select getSelect(String fileName) {
    // The factory part is searched first, so its select wins over one of the same name here. The
    // local search matches the file name case-sensitively and leaves s null when nothing matches.
    Select s=null;
    if(factory!=null) {
      if((s = factory.getSelect(fileName))!=null) {
        return s;
      }
    }
    if(environment==null) {
      return null;
    }
    SelectList sl;
    if((sl = environment.getSelects())==null) {
      return null;
    }
    for(s = sl.getFirst(); s!=null; s = sl.getNext()) {
      if(fileName.equals(s.fileName.getWord())) {
        break;
      }
    }
    return s;
  }

  public Token getFirstToken() {
    return firstToken;
  }

  public Token getLastToken() {
    return lastToken;
  }

  VariableDeclaration getTypedefVar(String name) {
    VariableDeclaration typedefVar = super.getTypedefVar(name);
    // An object part falls back to the parent's factory part for typedefs; a factory part looks
    // only at its own.
    if(typedefVar==null && !isFactory()) {
        CobolClass factoryPart = parent.getFactoryPart();
        if(factoryPart!=null) {
        typedefVar = factoryPart.getTypedefVar(name);
      }
    }
    return typedefVar;
  }

  protected String getInlineDeclarationCode() {
    // Returns an empty string, so this part adds no inline declaration code.
    return "";
  }

}
