/*
 * Parses a REWRITE statement into its file, record, optional source, lock choice and invalid-key
 * handler, then emits the Java rewrite call. The constructor reads the phrases in a fixed order
 * and pushes back any token a phrase does not use. For XML files it stops after an optional key
 * phrase. getCode emits an optional move of the source into the record, then a try block with the
 * rewrite call, file status and declaratives.
 */
package com.veltera.compiler;

public class Rewrite
    extends Verb
    implements CobolToken, ErrorsNumbers {
  private VariableDeclaration record;
  private FileDescriptor fd;
  private VariableName fromVar;
  private Token fromToken;
  private InvalidKey invKey;
  private boolean lock;
  private VariableName keyName;

  public Rewrite(Token keyWord, Block parent, Pcc pc, TokenManager tm,  Errors error)
      throws GeneralErrorException, EndOfProgramException {
    super(keyWord, parent, pc, tm, error);

    //-----------------
    // <record-name> handling
    Token t;
    if ( (t = tm.getToken()).getToknum() == 10009 ) {
      tm.ungetToken();
      // A 10009 token is pushed back so VariableName.get can read the whole name; the owning file
      // is then found from that record.
      record = VariableName.get(tm, error, pc).getVarDecl();
      fd = pc.getFdByRecord(record);

    } else if ( t.getToknum() == 481 ) {
      // After 481 the next token must be 10009 and is looked up as a file. The record becomes that
      // file's first record description, and an unknown file leaves fd null.
      if ( (t = tm.getToken()).getToknum() != 10009 ) {
        throw new GeneralErrorException(24, 4, keyWord, t.getWord(), error);
      }
      if ( (fd=pc.data.fileSec.getFD(t.getWord())) != null ) {
        record = fd.recordDesc.getFirst();
      }

    } else {
     throw new GeneralErrorException(24, 4, keyWord, t.getWord(), error);
    }
    // Catches both an unknown file and a record with no owning file; in either case t is the last
    // token read.
    if ( fd == null ){
      throw new GeneralErrorException(51, 4, keyWord, t.getWord(), error);
    }

    if ( fd.isSort() ) {
      throw new GeneralErrorException(103, 4, keyWord, fd.sel.fileName.getWord(), error);
    }

    // file permissions
    if ( !fd.sel.allowsOpenIO() ) {
      error.print(142, 2, keyWord, fd.sel.fileName.getWord());
     }

    // XML files: optional key phrase only
    if ( fd.isXml() ){
      // After 550 an optional 544 is skipped and a 10009 name must follow, else error 24 is
      // raised; without 550 the token is pushed back.
      if ( tm.getToken().getToknum() == 550 ){
        t = tm.getToken();
        if ( t.getToknum() == 544 ) {
          t = tm.getToken();
        }
        if ( t.getToknum() == 10009 ){
          tm.ungetToken();
          keyName = VariableName.get(tm, error, pc);
        } else {
          throw new GeneralErrorException(24, 4, keyWord, t.getWord(), error);
        }
      } else {
        tm.ungetToken();
      }
      return;
    }

    //-----------------
    // FROM phrase handling
    if ( (t = tm.getToken()).getToknum() == 669 ) {
      t = tm.getToken();
    }
    if ( t.getToknum() == 497 ) {
      if ( (t = tm.getToken()).getToknum() == 10009 ) {
        tm.ungetToken();
        fromVar = VariableName.get(tm, error, pc);
      } else if ( t.getToknum() == 10001 ) {
        fromToken = t;
      } else {
        throw new GeneralErrorException(24, 4, keyWord, t.getWord(), error);
      }
    } else {
      tm.ungetToken();
    }

    //-----------------
    // LOCK phrase handling
    if ( (t = tm.getToken()).getToknum() == 839 || t.getToknum() == 569 || t.getToknum() == 595 ) {
      if ( t.getToknum() == 839 ) {
        t = tm.getToken();
      }
      if ( t.getToknum() == 595 ) {
        t = tm.getToken();
      } else {
        lock = true;
      }
      if ( t.getToknum() != 569 ) {
        throw new ExpectedFoundException(t, error, "LOCK");
      }

    } else {
      tm.ungetToken();
    }

    //-----------------
    // Invalid key management
    invKey = new InvalidKey(keyWord, fd.sel, parent, this, pc, tm, error);
    //-----------------
    // Get statement end
    if ( (t = tm.getToken()).getToknum() != 443 ) {
      tm.ungetToken();
    } else {
      endStmt = true;
    }
  }

  @Override
  public void check() throws GeneralErrorException {
  }

  @Override
  public String getCode() {
    StringBuffer toRet = new StringBuffer();

    // Computed before any output and passed to Use.putDeclaratives. It covers the file's own
    // declarative plus the four mode-wide ones that hasGlobalDecl also checks.
    boolean declaratives = pc.getDeclarative(fd.sel) != null ||
                           pc.declInput != null ||
                           pc.declOutput != null ||
                           pc.declIO != null ||
                           pc.declExtend != null;

    toRet.append(parent.getIndent());
    getCodeDebug(toRet);

    //----------------
    // move to...
    if ( fromVar != null ||  fromToken != null ){
      toRet.append(parent.getIndent());
      if ( fromVar != null ){
        toRet.append(fromVar.getCode());
      } else {
        toRet.append(getCodeLiteral(fromToken));
      }
      toRet.append(".moveTo(");
      toRet.append(record.getQualUnivoqueName());
      toRet.append(");");
      toRet.append(eol);
    }

    toRet.append(parent.getIndent());
    toRet.append("try {");
    toRet.append(eol);
    toRet.append(parent.getIndent());

    if ( fd.sel.isXml() ) {
      toRet.append(fd.sel.getName());
      toRet.append(".rewriteXml(");
      toRet.append(record.getUnivoqueName());
      toRet.append(",");
      if ( keyName != null ) {
        toRet.append(keyName.getCode());
      } else {
         toRet.append("null");
      }
      toRet.append(");");
      Use.putFileStatus(toRet, fd.sel, parent.getIndent());
    } else {
      toRet.append(invKey.getCodeBefore());
      toRet.append(fd.sel.getName());
      toRet.append(".rewrite(");
      toRet.append(lock);
      toRet.append(",");
      // With a depending item and an organization other than 676, the length is a runtime
      // expression: the offset plus the item's int value. Otherwise it is the larger of recordMin
      // and globalLen, so recordMin 80 and globalLen 60 give 80.
      if ( fd.getDepending() != null && (fd.sel.organization != 676) ){
        if ( fd.getDependingOffs() > 0 ) {
          toRet.append(fd.getDependingOffs() + " + ");
        }
        toRet.append(fd.getDepending().getCode());
        toRet.append(".toint()");
      } else {
        toRet.append(fd.recordMin > record.globalLen() ? fd.recordMin : record.globalLen());
      }
      toRet.append(");");
      Use.putFileStatus(toRet, fd.sel, parent.getIndent());
      toRet.append(invKey.getCode());
    }
    Use.putDeclaratives(toRet, pc, fd.sel, parent.getIndent(), declaratives);

    toRet.append(eol);
    getCodeDebugEnd(toRet);
    return toRet.toString();
  }

  public boolean hasGlobalDecl() {
    return pc.declInput != null || pc.declOutput != null || pc.declIO != null || pc.declExtend != null;
  }

  public FileDescriptor getFD(){
    return fd;
  }

  public VariableName getFromVar() {
    return fromVar;
  }

  public Token getFromToken() {
    return fromToken;
  }

  public VariableDeclaration getRecord() {
    return record;
  }

  public boolean isLock() {
    return lock;
  }

  public InvalidKey getInvKey() {
    return invKey;
  }
}
