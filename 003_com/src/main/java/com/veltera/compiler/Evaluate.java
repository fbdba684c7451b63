/*
 * Parses a COBOL EVALUATE statement into subjects and WHEN objects, type-checks them and generates
 * Java source for it. The constructor consumes tokens, filling subjectSet with the ALSO-separated
 * subjects and objectSet with the WHEN objects row by row, and gives each row's statements a Block
 * on its last object. check() pairs each object with a subject, cycling through the subjects.
 * getCode() emits either an if/else-if chain or, when getOptimizableCode accepts a single integer
 * or string subject or level 88 conditions of one item, a Java switch built by writeCases and
 * writeCase; either form can hand the remaining objects to a deferred method.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

/**
 * Parsing and generation share state: the two object lists are filled once by the constructor and
 * then walked with getFirst, getAt and getNext by every later method.
 */
public class Evaluate extends Verb implements CobolToken, ErrorsNumbers {
  // Tipi evaluate objects
  public static final int EVAL_UNKNOWN   = 0;
  /**
   * Type codes of an EvaluateSuObject; check() validates each object's code against its paired
   * subject, getCode(StringBuffer,int) emits a different test per code, and EVAL_UNKNOWN is
   * treated as an internal error.
   */
  public static final int EVAL_TRUE      = 1;
  public static final int EVAL_FALSE     = 2;
  public static final int EVAL_ANY       = 3;
  public static final int EVAL_EXPR      = 4;
  public static final int EVAL_COND      = 5;
  public static final int EVAL_PARTCOND  = 6;
  public static final int EVAL_OTHER     = 7;
  
  // Optimizacion
  static final int OPTIMIZE_INTEGER        = 1;
  static final int OPTIMIZE_LEVEL88_INTEGER= 2;
  static final int OPTIMIZE_STRING         = 3;
  static final int OPTIMIZE_LEVEL88_STRING = 4;
  
 /*-------------------------------------------------------------------------*/
 /*  Instance Variables                                                     */
 /*-------------------------------------------------------------------------*/
  private VerbList subjectSet = new VerbList();
  /**
   * All WHEN objects flattened row by row: each WHEN adds one object per subject, except WHEN
   * OTHER, which adds exactly one. With subjects A ALSO B, WHEN 1 ALSO 2 WHEN OTHER gives the
   * objects 1, 2, OTHER.
   */
  private VerbList objectSet  = new VerbList();
  /**
   * Set once a WHEN OTHER has been parsed; any later WHEN then raises E_WHENOTHER_NOT_LAST, so
   * OTHER can only be the last object.
   */
  private boolean otherFound;

  /**
   * Read once at construction; only the two string switch optimizations depend on it, and either
   * option name enables them.
   */
  private final boolean oeOpt; // optimizable EVALUATE
  
  public Evaluate (Token evXX,Block parBlk,Pcc pcc, TokenManager tm, 
                      Errors error) throws GeneralErrorException, EndOfProgramException {
    super(evXX, parBlk, pcc, tm, error);
    oeOpt = pc.getOption("-oe") != null || pc.getOption("-xoe") != null;
    
    // Reads one subject per pass; the loop ends only after the whole WHEN list has been parsed.
    while (true)  {
      EvaluateSuObject suObj = 
        new EvaluateSuObject (keyWord, parBlk, pc, tm, error, true, null);
      subjectSet.addItem(suObj);
      Expression subjectExpr = suObj.expr;
      Token token = tm.getToken();
      // The number of subjects is fixed at the first WHEN and sets how many objects each WHEN row
      // must hold.
      if ( token.getToknum() == WHEN ) { 
        int subNum = subjectSet.getItemNum();
        while(token.getToknum() == WHEN) {
          Token whenTk = token;
          // Tested before the next WHEN is parsed, so any WHEN following WHEN OTHER is rejected.
          if (otherFound) {
            throw new GeneralErrorException ( E_WHENOTHER_NOT_LAST, S_S_ERROR, token, 
                            token.getWord(), error);
          }
          suObj = new EvaluateSuObject (whenTk, parBlk, pc, tm, error, false, subjectExpr);
          objectSet.addItem(suObj);
          if ( suObj.type != EVAL_OTHER) {
            // Reads the remaining subNum-1 objects of the row; an ALSO before each is consumed if
            // present, otherwise the token is put back for the object parser.
            for ( int i = 1; i < subNum; i++) {
              token = tm.getToken();
              if ( token.getToknum() != ALSO)  
                tm.ungetToken();
              suObj = new EvaluateSuObject (whenTk, parBlk, pc, tm, error, false, subjectExpr);
              objectSet.addItem(suObj);
            }
          }
          else {
            otherFound = true;
          }
          // Each WHEN row gets a Block one nesting level deeper, attached to the row's last
          // object, which is the one the generators inspect when a row ends. An empty block, as
          // when WHEN lines follow each other directly, is merged with the next row: OR in the if
          // chain, fall-through in a switch.
          Block bl = new Block(parBlk, parBlk.parent, this, pc, tm, error, 
                                     parBlk.nesting + 1); 
          bl.parentSuObj = suObj;
          suObj.setBlock(bl);

          // The token after the block decides whether another WHEN row follows.
          token = tm.getToken();
        }
        // Is missing the END-EVALUATE ?
        if (token.getToknum() != END_EVALUATE ) {
          // A period closing the sentence ends the statement silently; any other token draws
          // W_MISSING_END.
          if ( token.getToknum() != DOT )
              error.print(W_MISSING_END, S_R_ERROR, token, "END-EVALUATE");
          // The ending token is put back so the enclosing parser consumes it; only an explicit
          // END-EVALUATE is swallowed here.
          tm.ungetToken();
        }
        break;
      }
      // ALSO introduces another subject; any other token is returned to the stream before the next
      // subject is read.
      if ( token.getToknum() == ALSO)
        continue;
      else if ( token.getToknum() != ALSO)
        tm.ungetToken();
    }
  }
  
  /**
   * Tries the four switch forms in a fixed order and returns the first that fits, so a statement
   * meeting both integer and string rules gets the integer switch; 0 selects the if chain.
   */
  private int getOptimizableCode() {
    if(isOptimizableInt())
      return OPTIMIZE_INTEGER;
    if(isOptimizableLev88Int())
      return OPTIMIZE_LEVEL88_INTEGER;
    if(isOptimizableString())
      return OPTIMIZE_STRING;
    if(isOptimizableLev88String())
      return OPTIMIZE_LEVEL88_STRING;
    return 0;
  }
  
  /**
   * Accepts one plain subject (no NOT, no THRU) that is a small integer variable, and WHEN objects
   * that are each a single integer literal or a WHEN OTHER not in first place. Any other object
   * type, such as ANY, TRUE or a THRU range, disqualifies the statement.
   */
  private boolean isOptimizableInt() {
    if(subjectSet.getItemNum()!=1)
      return false;
    
    EvaluateSuObject suObj = (EvaluateSuObject)subjectSet.getFirst();
    if(suObj.isNot() || suObj.getExprThru()!=null || !isOptimizableInt(suObj.getExpr(),false))
      return false;
    
    suObj = (EvaluateSuObject)objectSet.getFirst();
    // i counts objects so that a WHEN OTHER at position 0, which would leave a switch with only a
    // default, is refused.
    for(int i=0; suObj != null; suObj = (EvaluateSuObject)objectSet.getNext(),i++) {
      switch(suObj.getType()) {
        case EVAL_EXPR:
          if(suObj.isNot() || suObj.getExprThru()!=null || !isOptimizableInt(suObj.getExpr(),true))
            return false;
          break;
        case EVAL_OTHER:
          if(i==0) //when other is first
            return false;
          break;
        default:
          return false;
      }
    }
    return true;
  }
  
  /**
   * Requires a numeric expression whose postfix form is one item: a literal token for a WHEN
   * (isWhen) or a variable for the subject. WHEN 5 passes; WHEN 5 + 1 has more than one postfix
   * item and fails.
   */
  private boolean isOptimizableInt(Expression expr, boolean isWhen) {
    if(expr!=null && expr.isNumeric()) {
      Stack stack = expr.getPFX();
      if(stack.size()!=1)
        return false;
      Expression.ExprItem item = (Expression.ExprItem)stack.get(0);
      if(isWhen) {
        if(item.tk==null || !isOptimizableInt(item.tk))
          return false;
      }
      else {
        if(item.value==null || !isOptimizableInt(item.value.getVarDecl()))
          return false;
      }
      return true;
    }
    return false;
  }
  
  /**
   * Same shape test as the integer version, applying the string rules to the literal or to the
   * variable's declaration.
   */
  private boolean isOptimizableString(Expression expr, boolean isWhen) {
    if(expr!=null && expr.isString()) {
      Stack stack = expr.getPFX();
      if(stack.size()!=1)
        return false;
      Expression.ExprItem item = (Expression.ExprItem)stack.get(0);
      if(isWhen) {
        if(item.tk==null || !isOptimizableString(item.tk))
          return false;
      }
      else {
        if(item.value==null || !isOptimizableString(item.value.getVarDecl()))
          return false;
      }
      return true;
    }
    return false;
  }
  
  /**
   * Only integer literals Java can parse as int become case labels; 3000000000 overflows, throws
   * NumberFormatException and sends the statement to the if chain.
   */
  private boolean isOptimizableInt(Token token) {
    if(token.getToknum()!=INT_LITERAL)
      return false;
    try {
      Integer.parseInt(token.getWord());
      return true;
    }
    catch(NumberFormatException _ex) {}
    return false;
  }
  
  /**
   * A string literal can be a case label unless it is a resource literal or hexadecimal; its text
   * is later trimmed and escaped by removeTrailingSpacesAndEscape.
   */
  private boolean isOptimizableString(Token token) {
    if(token.getToknum()!=STR_LITERAL || token.isResource())
      return false;
    if(token.isHexdecimal()) { //exclude x"30"
      return false;
    }
    return true;
  }
  
  /**
   * Limits the subject read with toint(): non-binary fields may have at most 9 digits (at most
   * 999999999, below Integer.MAX_VALUE 2147483647), binary ones a physical length of at most 3.
   */
  private boolean isOptimizableInt(VariableDeclaration decl) {
    if(!decl.isInteger())
      return false;
    if(decl.isBinary()) {
      if(decl.getPhisicLen() > 3)
        return false;
    }
    else {
      if(decl.getLogicLen() > 9)
        return false;
    }
    return true;
  }
  
  /**
   * Numeric fields that are not edited are excluded; alphanumeric and numeric-edited fields are
   * switched on as text.
   */
  private boolean isOptimizableString(VariableDeclaration decl) {
    if(decl.isNumeric() && !decl.isEdited())
      return false;
    return true;
  }
  

  //optimiz when all the level 88 belongs to the same var, 
  //not AND/OR, 1 subject numeric, level 88 ranges spanning at most 10
  private boolean isOptimizableLev88Int() {
    // Requires EVALUATE TRUE with a single subject, so every WHEN is a condition tested for truth.
    if(subjectSet.getItemNum()!=1)
      return false;
    EvaluateSuObject suObj = (EvaluateSuObject)subjectSet.getFirst();
    if(suObj.getType()!=EVAL_TRUE) 
      return false;
    //check levels 88
    VariableDeclaration parent = null;
    // parent remembers the declaration owning the first level 88 name; every later condition must
    // name a child of the same declaration, because the switch reads only that one item.
    suObj = (EvaluateSuObject)objectSet.getFirst();
    for(int i=0; suObj != null; suObj = (EvaluateSuObject)objectSet.getNext(),i++) {
      switch(suObj.getType()) {
        case EVAL_COND:
          // Refuses NOT and missing conditions; the condition must be one SimpleCondition naming
          // exactly one variable.
          if(suObj.isNot() || suObj.getCond()==null)
            return false;
          // !NOT and single condition
          VerbList sc = suObj.getCond().getAllItems();
          if(sc.getItemNum()!=1) 
            return false;
          Verb v = sc.getFirst();
          if(!(v instanceof SimpleCondition))
            return false;
          // only single var
          VariableNameList vl = ((SimpleCondition)v).getLeft().getAllVars();
          if(vl.getItemNum()!=1)
            return false;
          VariableName vn = vl.getFirst();
          if(vn.getLevel()!=88 || vn.getIndexes()!=null) // only level 88 without subscripted
            return false;
          // all vars with same parent
          VariableDeclaration par = vn.getVarDecl().getParent();
          if(parent!=null && par!=parent)
            return false;
          // The first parent must exist and pass the integer-variable rule, since
          // getCodeOptimizedLevel88 calls toint() on it.
          if(parent==null && (par==null || !isOptimizableInt(par)))
            return false;
          parent = par;
          //check all low values and high values
          VariableDeclaration vd = vn.getVarDecl();
          // Every VALUE entry must be an int literal, and a THRU pair may span at most 10: 1 THRU
          // 11 passes and yields 11 labels in getTokens, while 1 THRU 12 is refused.
          int size = vd.getValuesCount();
          for(int f=0; f<size; f++) {
            if(!isOptimizableInt(vd.getLowValue(f)))
              return false;
            if(vd.getHighValue(f) != null) {
              if(!isOptimizableInt(vd.getHighValue(f)))
                return false;
              int l = Integer.parseInt(vd.getLowValue(f).getWord());
              int h = Integer.parseInt(vd.getHighValue(f).getWord());
              if(Math.abs(h - l) > 10) {
                return false;
              }
            }
          }
          break;
        case EVAL_OTHER:
          if(i==0) //when other is first
            return false;
          break;
        default:
          return false;
      }
    }    
    return true;
  }
  
  /**
   * String counterpart of isOptimizableInt, usable only with -oe or -xoe, without a program
   * collating sequence, and with at least 10 objects; otherwise the if chain with compareTo is
   * used.
   */
  private boolean isOptimizableString() {
    if(!oeOpt)
      return false;
    // The if chain passes the collating alphabet to compareTo for non-numeric comparisons; the
    // switch form emitted by getCodeOptimized has no place for it.
    if(pc.getProgramCollatingSeq()!=null)
      return false;
    if(subjectSet.getItemNum()!=1)
      return false;
    
    EvaluateSuObject suObj = (EvaluateSuObject)subjectSet.getFirst();
    if(suObj.isNot() || suObj.getExprThru()!=null || !isOptimizableString(suObj.getExpr(),false))
      return false;
    
    // Counts every object, WHEN OTHER included, so a single subject with 9 WHEN rows keeps the if
    // chain.
    if(objectSet.getItemNum()<10)
      return false;
    suObj = (EvaluateSuObject)objectSet.getFirst();
    for(int i=0; suObj != null; suObj = (EvaluateSuObject)objectSet.getNext(),i++) {
      switch(suObj.getType()) {
        case EVAL_EXPR:
          if(suObj.isNot() || suObj.getExprThru()!=null || !isOptimizableString(suObj.getExpr(),true))
            return false;
          break;
        case EVAL_OTHER:
          if(i==0) //when other is first
            return false;
          break;
        default:
          return false;
      }
    }
    return true;
  }
  
  /**
   * Level 88 string form: the gates of isOptimizableString plus the per-condition rules of
   * isOptimizableLev88Int, with the parent checked as a string variable.
   */
  private boolean isOptimizableLev88String() {
    if(!oeOpt)
      return false;
    if(pc.getProgramCollatingSeq()!=null)
      return false;
    if(subjectSet.getItemNum()!=1)
      return false;
    EvaluateSuObject suObj = (EvaluateSuObject)subjectSet.getFirst();
    if(suObj.getType()!=EVAL_TRUE) 
      return false;
    
    if(objectSet.getItemNum()<10)
      return false;
    
    //check levels 88
    VariableDeclaration parent = null;
    suObj = (EvaluateSuObject)objectSet.getFirst();
    for(int i=0; suObj != null; suObj = (EvaluateSuObject)objectSet.getNext(),i++) {
      switch(suObj.getType()) {
        case EVAL_COND:
          if(suObj.isNot() || suObj.getCond()==null)
            return false;
          // !NOT and single condition
          VerbList sc = suObj.getCond().getAllItems();
          if(sc.getItemNum()!=1) 
            return false;
          Verb v = sc.getFirst();
          if(!(v instanceof SimpleCondition))
            return false;
          // only single var
          VariableNameList vl = ((SimpleCondition)v).getLeft().getAllVars();
          if(vl.getItemNum()!=1)
            return false;
          VariableName vn = vl.getFirst();
          if(vn.getLevel()!=88 || vn.getIndexes()!=null) // only level 88 without subscripted
            return false;
          // all vars with same parent
          VariableDeclaration par = vn.getVarDecl().getParent();
          if(parent!=null && par!=parent)
            return false;
          if(parent==null && (par==null || !isOptimizableString(par)))
            return false;
          parent = par;
          //check all low values and high values
          VariableDeclaration vd = vn.getVarDecl();
          int size = vd.getValuesCount();
          for(int f=0; f<size; f++) {
            if(!isOptimizableString(vd.getLowValue(f)))
              return false;
            // Only single VALUE entries are allowed; a THRU range cannot be listed as string
            // labels, so any high value refuses the statement.
            if(vd.getHighValue(f) != null) {
              return false;
            }
          }
          break;
        case EVAL_OTHER:
          if(i==0) //when other is first
            return false;
          break;
        default:
          return false;
      }
    }    
    return true;
  }
  
  /**
   * Pairs objects with subjects in order, wrapping to the first subject after the last, and throws
   * at the first mismatch. With subjects S1 ALSO S2 and objects O1 to O4 the pairs are O1-S1,
   * O2-S2, O3-S1, O4-S2. WHEN OTHER adds a single object, but since it is always last, earlier
   * pairings stay aligned.
   */
  public void check() throws GeneralErrorException {
    EvaluateSuObject subSuObj = (EvaluateSuObject)subjectSet.getFirst();
    EvaluateSuObject objSuObj = (EvaluateSuObject)objectSet.getFirst();
    while(objSuObj != null) {
      switch ( objSuObj.type ) { 
      case Evaluate.EVAL_UNKNOWN:
        throw new GeneralErrorException (E_INTERNAL_ERROR, S_S_ERROR, objSuObj.keyWord, 
            objSuObj.keyWord.getWord(), error);
      case Evaluate.EVAL_TRUE:
      case Evaluate.EVAL_FALSE:
      case Evaluate.EVAL_COND:
        // Truth-value objects need a TRUE, FALSE or condition subject; the object then runs its
        // own check.
        if ( subSuObj.type == Evaluate.EVAL_TRUE || 
            subSuObj.type == Evaluate.EVAL_FALSE ||
          subSuObj.type == Evaluate.EVAL_COND    ) {
          objSuObj.check();
        }
        else 
          throw new GeneralErrorException (E_OBJECT_WRONG_TYPE, S_S_ERROR, objSuObj.keyWord, 
              objSuObj.keyWord.getWord(), error);
        break;
      // ANY and OTHER match any subject type.
      case Evaluate.EVAL_ANY:
      case Evaluate.EVAL_OTHER:
        break;
      // Value objects need an expression subject; SimpleCondition.check then validates the
      // comparison of the subject with the object.
      case Evaluate.EVAL_EXPR:
        if (subSuObj.type != Evaluate.EVAL_EXPR) { 
          throw new GeneralErrorException (E_OBJECT_WRONG_TYPE, S_S_ERROR, objSuObj.keyWord, 
              objSuObj.keyWord.getWord(), error);
        }
        // Controllo se posso fare le assegnazioni
        SimpleCondition.check(objSuObj, subSuObj.getExpr(), 
            1, objSuObj.getExpr());
        break;                            
      // A partial condition also needs an expression subject, with no further check here.
      case Evaluate.EVAL_PARTCOND:
        if (subSuObj.type != Evaluate.EVAL_EXPR) { 
          throw new GeneralErrorException (E_OBJECT_WRONG_TYPE, S_S_ERROR, objSuObj.keyWord, 
              objSuObj.keyWord.getWord(), error);
        }
        break;                            

      }
      // Preparo il prossimo soggetto
      subSuObj = (EvaluateSuObject)subjectSet.getNext();
      // End of a row: the next WHEN starts again at the first subject.
      if (subSuObj == null) {
        subSuObj = (EvaluateSuObject)subjectSet.getFirst();
      }
      objSuObj = (EvaluateSuObject)objectSet.getNext();
    }
  }
  
  /**
   * Builds the whole statement as text starting at the enclosing block's indent; the chosen
   * generator appends between the two debug hooks.
   */
  public String getCode () {
    StringBuffer code = new StringBuffer();
    code.append(parent.getIndent());
    //****************** DEBUG ****************************************
    getCodeDebug(code);
    //******************************************************************
    
    switch(getOptimizableCode()) {
      case OPTIMIZE_INTEGER:
        getCodeOptimized(code,false);
        break;
      case OPTIMIZE_STRING:
        getCodeOptimized(code,true);
        break;
      case OPTIMIZE_LEVEL88_INTEGER:
        getCodeOptimizedLevel88(code,false);
        break;
      case OPTIMIZE_LEVEL88_STRING:
        getCodeOptimizedLevel88(code,true);
        break;
      default:
        // If-chain path; subjVar stays empty unless a condition subject exists.
        String subjVar = "";
        
        //check if there are eval(condition)
        EvaluateSuObject subSuObj = (EvaluateSuObject)subjectSet.getFirst();
        // Each condition subject is assigned once to its own boolean local, named eval$ plus a
        // unique id, before the chain, and setBoolVar records that name on the subject.
        while(subSuObj != null) {
          if ( subSuObj.type == Evaluate.EVAL_COND) {
            subjVar = "eval$" + getUniqueId();
            code.append(parent.getIndent());
            code.append("boolean ");
            code.append(subjVar);
            code.append("=");
            code.append(subSuObj.getCode());
            code.append(";");
            code.append(eol);
            subSuObj.setBoolVar(subjVar);
          }
          subSuObj = (EvaluateSuObject)subjectSet.getNext();
        }
        
        // The chain starts at object 0.
        getCode(code,0);
        code.append(eol);
    }
    //****************** DEBUG ****************************************
    getCodeDebugEnd(code);
    //******************************************************************
    return code.toString();
  }
  
  /**
   * Emits a local holding the subject, an int through toint() or a String through Factory.rtrim,
   * then a switch on it; cases come from writeCases with an empty label set, so duplicates are
   * found across the whole switch.
   */
  private void getCodeOptimized(StringBuffer buff, boolean isString) {
    EvaluateSuObject subSuObj = (EvaluateSuObject)subjectSet.getFirst();
  
    String varevalname = "eval$" + getUniqueId();
    buff.append(isString ? "String " : "int ");
    buff.append(varevalname);
    buff.append(" = ");
    if(isString) {
      buff.append("Factory.rtrim(");
      buff.append(subSuObj.expr.firstVar.getCode());
      buff.append(".toString());");
    }
    else {
      buff.append(subSuObj.expr.firstVar.getCode());
      buff.append(".toint();");
    }
    buff.append(eol);
    
    buff.append(parent.getIndent());
    buff.append("switch(");
    buff.append(varevalname);
    buff.append(") {");
    buff.append(eol);
    buff.append(parent.getIndent());
    buff.append(eol);
    buff.append(parent.getIndent());
    
    writeCases(buff,isString,0,varevalname,false,false,new HashSet());
    
    buff.append("}");
    buff.append(eol);
  }
  
  /**
   * Writes case groups from object i onward. wrote is true while labels wait for a body (a WHEN
   * with an empty block); the inner loop then adds the following objects' labels until one
   * supplies the body, so all fall through to it. checkList holds labels already used, and
   * switchHead lets the first object's first label through even if listed.
   */
  void writeCases(StringBuffer buff, boolean isString, int i, 
          String varevalname, boolean wrote, boolean switchHead, java.util.Set checkList) {
    EvaluateSuObject suObj;
    suObj = (EvaluateSuObject)objectSet.getAt(i);
    while (suObj != null) {

      // An object assigned to another deferred method ends this switch: the cases from index i on
      // are generated in that method, reached through a default branch.
      if(suObj.getDeferredMethodId() > 0 && suObj.getDeferredMethodId() != deferredMethodId) {
        writeDeferredMethodCode(buff, i, isString ? OPTIMIZE_STRING : OPTIMIZE_INTEGER, 
                                  varevalname, checkList, suObj.getDeferredMethodId());
        break;
      }
      
      wrote = writeCase(buff,suObj,isString,wrote,switchHead,checkList);
      switchHead = false;
      if(wrote) { // missing break
        // Continues the fall-through group with the next objects.
        suObj = (EvaluateSuObject)objectSet.getNext();
        i++;
        while (suObj != null) {

          if(suObj.getDeferredMethodId() > 0 && suObj.getDeferredMethodId() != deferredMethodId) {
            writeDeferredMethodCode(buff, i, isString ? OPTIMIZE_STRING : OPTIMIZE_INTEGER,
                                  varevalname, checkList, suObj.getDeferredMethodId());
            return;
          }

          wrote = writeCase(buff,suObj,isString,wrote,switchHead,checkList);
          // A body was written; leave the group and let the outer loop step past this object.
          if(!wrote)
            break;
          suObj = (EvaluateSuObject)objectSet.getNext();
          i++;
        }
      }
      suObj = (EvaluateSuObject)objectSet.getNext();
      i++;
    }
  }

  /**
   * Registers the DeferredBlock numbered meth with the grandparent block, handing it this
   * EVALUATE, the start index, switch kind, switch variable and label set so it can go on writing
   * cases, then emits a default branch that calls it and breaks. Option -d and either -pt0 or -pt2
   * are passed to the call builder.
   */
  private void writeDeferredMethodCode(StringBuffer buff, int startIdx, int codeType,
                                String varevalname, java.util.Set checkList, int meth) {
    boolean sourceInfo  = pc.getOption("-d") != null;
    boolean ptopt = pc.getOption("-pt0") != null || pc.getOption("-pt2") != null;
    DeferredBlock db = parent.parent.getDeferredBlock(meth);
    db.setEvaluate(this,startIdx,codeType,varevalname,checkList);
    parent.parent.deferredBlockList.add(db);

    buff.append("default:" + eol + parent.getIndent());
    buff.append(db.getCallCode(deferredMethodId, parent.nDeclares, sourceInfo, ptopt) + eol);
    buff.append(parent.getIndent() + "   break;" + eol);
  }

  /**
   * Switches on the item that all level 88 conditions share, as verified by the level 88 checks,
   * so the parent of the first object's variable stands for every object.
   */
  private void getCodeOptimizedLevel88(StringBuffer buff, boolean isString) {
    EvaluateSuObject suObj = (EvaluateSuObject)objectSet.getFirst();
    SimpleCondition simpleCond = (SimpleCondition)suObj.getCond().getAllItems().getFirst();
    VariableName varName = simpleCond.getLeft().firstVar;
    VariableDeclaration par = varName.getVarDecl().getParent();

    String varevalname = "eval$" + getUniqueId();
    
    buff.append(isString ? "String " : "int ");
    buff.append(varevalname);
    buff.append(" = ");
    
    String varcode;
    // optionMS selects the parent's plain unique name; otherwise its declaration name is used with
    // the level 88 name's subscript code appended.
    if(pc.optionMS) {
      varcode = par.getUnivoqueName();
    }
    else {
      varcode = par.getDeclUnivoqueName() + varName.getSubscriptCode();
    }

    if(isString) {
      buff.append("Factory.rtrim(");
      buff.append(varcode);
      buff.append(".toString());");
    }
    else {
      buff.append(varcode);
      buff.append(".toint();");
    }
    buff.append(eol);
    
    buff.append(parent.getIndent());
    buff.append("switch(");
    buff.append(varevalname);
    buff.append(") {");
    buff.append(eol);
    
    buff.append(parent.getIndent());
    
    writeCases(buff,isString,0,varevalname,false,false,new HashSet());
    
    buff.append("}");
    buff.append(eol);
  }
   
  /**
   * Returns one object's label texts: the literal of an EVAL_EXPR, every value of a level 88
   * condition with THRU ranges expanded, or none for WHEN OTHER. VALUE 7, 3 THRU 5 gives 7, 3, 4,
   * 5; a reversed 5 THRU 3 is swapped first and gives the same labels.
   */
  private String[] getTokens(EvaluateSuObject suObj) {
    String[] cas = null;
    switch(suObj.getType()) {
      case EVAL_EXPR:
        // firstToken is the literal itself, since the checks allow only a one-item expression.
        cas = new String[] {suObj.getExpr().firstToken.getWord()};
        break;
      case EVAL_COND:
        VariableDeclaration vd = ((SimpleCondition)suObj.getCond().getAllItems().getFirst()).getLeft().firstVar.getVarDecl();
        List al = new ArrayList();
        int size = vd.getValuesCount();
        for(int f=0; f<size; f++) {
          if(vd.getHighValue(f) != null) {
            int l = Integer.parseInt(vd.getLowValue(f).getWord());
            int h = Integer.parseInt(vd.getHighValue(f).getWord());
            if(l>h) { int c=l; l=h; h=c; }
            for(int i=l; i<=h; i++) {
              al.add(Integer.toString(i));
            }
          }
          else {
            al.add(vd.getLowValue(f).getWord());
          }
        }
        cas = new String[al.size()];
        al.toArray(cas);
        break;
      case EVAL_OTHER:
          cas = new String[0];
          break;
    }
    return cas;
  }
  
   /**
    * Writes one object's labels and, when its block has statements, the block and a break,
    * returning whether labels still wait for a body. A label already in checkList is written as a
    * comment so Java sees no duplicate case; if every label was a duplicate the body is skipped
    * too, unless earlier labels fall through to it.
    */
   private boolean writeCase(StringBuffer buff, EvaluateSuObject suObj, 
                             boolean isString, boolean wrote, boolean switchHead, java.util.Set checkList) {
     String[] vals = getTokens(suObj);
     
     boolean duplicateCase = false;
     // WHEN OTHER becomes default and has no labels to check.
     if(suObj.getType() == EVAL_OTHER) {
       buff.append("default:");
       buff.append(eol);
       buff.append(parent.getIndent());
     }
     else {
       // duplicateCase stays true only if every label was already used.
       duplicateCase = true;
       for(int f=0; f<vals.length; f++) {
         String cas = vals[f];
         // String labels are trimmed and escaped, integer labels lose leading zeros, so 007 and 7
         // count as the same label.
         if(isString)
           cas = removeTrailingSpacesAndEscape(cas);
         else
           cas = removeLeadingZeros(cas);
         
         if(checkList.contains(cas) && (!switchHead || f>0)) { //avoid duplicate case
           buff.append("// ");
         }
         else {
           duplicateCase = false; 
           checkList.add(cas);
         }
         buff.append("case ");
         buff.append(cas);
         buff.append(":");
         buff.append(eol);
         buff.append(parent.getIndent());
       }
     }
     Block blck = suObj.getBlock();
     if (blck != null) {
       if (!blck.isEmpty()) {
         // The body is written for new labels, or for duplicates that earlier fall-through labels
         // still need.
         if(!duplicateCase || wrote) {
           buff.append(suObj.getBlock().getCode());
           buff.append(eol);
           buff.append(parent.getIndent());
           buff.append("   break;");
           buff.append(eol);
           buff.append(parent.getIndent());
         }
         wrote = false;
       }
       else {
         // An empty block means the next WHEN supplies the body; a fully duplicate object leaves
         // wrote at its previous value.
         if (!duplicateCase) {
           wrote = true;
         }
       }                     
     }
     else {
       // With no block at all, a bare break closes the labels.
       if(!duplicateCase || wrote) {
         buff.append(eol);
         buff.append(parent.getIndent());
         buff.append("   break;");
         buff.append(eol);
         buff.append(parent.getIndent());
       }
       wrote = false;
     }
     return wrote;
  }
   
   /**
    * Treats the first and last characters as the literal's quotes, drops trailing spaces inside
    * them and escapes backslash, quote and control characters for Java source. The literal "AB  "
    * becomes "AB"; an all-space literal becomes the empty string literal.
    */
   private static String removeTrailingSpacesAndEscape(String s) {
     if(s==null)
       return s;
     
     char[] ar = s.toCharArray();
     StringBuffer sb = new StringBuffer();
     // l scans back from the last character inside the quotes and ends at 0 if only spaces remain.
     int l=ar.length-2; // skip the closing quote
     sb.append('"');
     for(;l>=1; l--) {
       if(ar[l]!=' ')
         break;
     }
     for(int f=1; f<=l; f++) { 
       switch(ar[f]) {
         case '\b': sb.append("\\b"); break;
         case '\t': sb.append("\\t"); break;
         case '\n': sb.append("\\n"); break;
         case '\f': sb.append("\\f"); break;
         case '\r': sb.append("\\r"); break;
         case '\\': sb.append('\\').append(ar[f]); break;
         case '"': sb.append('\\').append(ar[f]); break;
         default:
           sb.append(ar[f]);
       }
     }
     sb.append('"');
     return sb.toString();
   }
   
   /**
    * Strips leading zeros after an optional sign while keeping the last digit: 007 gives 7, 000
    * gives 0, -007 gives -7, +5 stays +5.
    */
   private static String removeLeadingZeros(String s) {
     if(s==null)
       return s;
     
     char sign = 0;
     int i = 0;
     int l = s.length()-1;
     if((sign = s.charAt(0)) == '+' || sign == '-') {
       i++;
     }
     else {
       sign = 0;
     }
     // The loop stops before the last character, so an all-zero value keeps one digit.
     for(;i<l; i++) {
       if(s.charAt(i)!='0')
         break;
     }
     if(sign==0) {
       if(i>0)
         s = s.substring(i);
       return s;
     }
     else {
       // With a sign, i starts at 1, so only i greater than 1 means zeros were skipped.
       if(i>1)
         return ""+sign+s.substring(i); 
       return s;
     }
   }

  /**
   * Emits the if / else if chain from object i. Within a row the tests of each subject-object pair
   * are joined with &&; a row with an empty block is joined with || to the next row so they share
   * its body. A test is wrapped in !( ) when exactly one of subject and object carries NOT.
   */
  void getCode (StringBuffer buff, int i) {
    EvaluateSuObject subSuObj = (EvaluateSuObject)subjectSet.getFirst();
    EvaluateSuObject objSuObj = (EvaluateSuObject)objectSet.getAt(i);
    
    buff.append(parent.getIndent());
    buff.append("if (");
    // A program collating sequence, when present, is passed to non-numeric compareTo calls.
    Alphabet col = pc.getProgramCollatingSeq();
    while (objSuObj != null) {

    // deferred method
    if(objSuObj.getDeferredMethodId() > 0 && objSuObj.getDeferredMethodId() != deferredMethodId) {
      // Objects from here on belong to another deferred method: its DeferredBlock is registered to
      // start at index i and the chain is closed with an else that calls it.
      boolean sourceInfo  = pc.getOption("-d") != null;
      boolean ptopt = pc.getOption("-pt0") != null || pc.getOption("-pt2") != null;
      DeferredBlock db = parent.parent.getDeferredBlock(objSuObj.getDeferredMethodId());
      db.setEvaluate(this,i);
      parent.parent.deferredBlockList.add(db);

      buff.append(" else {" + eol + parent.getIndent());
      buff.append(db.getCallCode(deferredMethodId, parent.nDeclares, sourceInfo, ptopt) + eol);
      buff.append(parent.getIndent() + " }" + eol);

      break;
    }

    // XOR: NOT on both sides cancels out, and OTHER is never negated.
    boolean not = (objSuObj.not ^ subSuObj.not) && objSuObj.type != EVAL_OTHER;
    if (not)  {
        buff.append("!(");
      }
      switch ( objSuObj.type ) {
      case Evaluate.EVAL_TRUE:
        buff.append(subSuObj.getCode());
        break;
      case Evaluate.EVAL_FALSE:
        buff.append("!");
        buff.append(subSuObj.getCode());
        break;
      case Evaluate.EVAL_ANY:
        buff.append("true");
        break;
      // A condition object matches when its truth value equals the subject's.
      case Evaluate.EVAL_COND:
         buff.append("(");
        buff.append(subSuObj.getCode());
        buff.append("==");
        buff.append(objSuObj.getCode());
        buff.append(")");
        break;
      case Evaluate.EVAL_PARTCOND:
        buff.append("(");
        buff.append(objSuObj.getCode());
        buff.append(")");
        break;                            
      case Evaluate.EVAL_EXPR:
        // Operator code 3 is passed for a THRU range and 1 for a single value.
        int oper = objSuObj.thru? 3 : 1;
        boolean udc = false;
        // With -cudc, isUDisplayCond may write the comparison itself; when it returns true,
        // nothing else is appended for the lower bound.
        if(pc.getOption("-cudc") != null && 
            SimpleCondition.isUDisplayCond(subSuObj.getExpr(), 
                oper, objSuObj.getExpr(), buff, col, tm)) {
          udc = true;
        }
        else {

          boolean a = subSuObj.expr.isJavaString();
          boolean b = objSuObj.expr.isJavaString();
          // ExprUtil.cmp is used when both sides are Java strings, or one is and the other's
          // getType() is 2; otherwise compareTo is called on the subject.
          if((a && b) || (a && objSuObj.expr.getType() == 2) || 
              (b && subSuObj.expr.getType() == 2)) {
            buff.append("ExprUtil.cmp(");
            buff.append(subSuObj.getCode());
            buff.append(", ");
            buff.append(objSuObj.getCode());
          }
          else {
            buff.append(subSuObj.getCode());
            buff.append(".compareTo(");
            buff.append(objSuObj.getCode());
            if(!subSuObj.expr.isNumeric() && !objSuObj.expr.isNumeric() && col != null) {
              buff.append(", "+col.getDeclUnivoqueName());
            }
          }
          buff.append(")");
        }

        // THRU becomes low <= subject <= high: WHEN 1 THRU 5 gives a compareTo with 1 tested >=0
        // and a compareTo with 5 tested <=0, with -cudc again allowed to write the upper test.
        if(objSuObj.thru) {
          if(!udc) buff.append(">=0");
          buff.append("&&");
          if(pc.getOption("-cudc") == null || !SimpleCondition.isUDisplayCond(subSuObj.getExpr(), 
            4, objSuObj.getExprThru(), buff, col, tm)) {
            buff.append(subSuObj.getCode());
            buff.append(".compareTo(");
            buff.append(objSuObj.getCodeThru());
            if(!subSuObj.expr.isNumeric() && !objSuObj.exprThru.isNumeric() && col != null) {
              buff.append(", "+col.getDeclUnivoqueName());
            }
            buff.append(")<=0");
          }
        }
        else if(!udc)
          buff.append("==0");
        break;
      // WHEN OTHER tests true, so its block runs when no earlier test matched.
      case Evaluate.EVAL_OTHER:
        buff.append("true");
         subjectSet.getLast();
        break;                            
      }
      if (not) {
        buff.append(")");
      }
      // Preparo il prossimo soggetto
      subSuObj = (EvaluateSuObject)subjectSet.getNext();
      // A null subject means the row is complete, and the row's last object owns the block.
      if (subSuObj == null) {
        // Empty block: OR this row with the next; if it was the last row, close with an empty
        // statement.
        if ( objSuObj.block != null && objSuObj.block.isEmpty() ) {
          // Preparo l'oggetto if successivo
          objSuObj = (EvaluateSuObject)objectSet.getNext();
          i++;
          if (objSuObj != null) {
            subSuObj = (EvaluateSuObject)subjectSet.getFirst();
            buff.append(" ||");
            buff.append(eol);
            buff.append(parent.getIndent());
            buff.append("          ");
          }
          else {
            buff.append(")");
            buff.append("   ;");
          }
        }
        else {
          // Otherwise close the condition and emit the block, or an empty statement when there is
          // none.
          buff.append(")");
          if ( objSuObj.block != null ) {
            buff.append(objSuObj.block.getCode());
          }
          else {
            buff.append("   ;");
          }
          // Preparo l'oggetto if successivo
          objSuObj = (EvaluateSuObject)objectSet.getNext();
          i++;
          if (objSuObj != null) {
            subSuObj = (EvaluateSuObject)subjectSet.getFirst();
            // A following object in another deferred method gets no else if here; the next pass
            // writes the else that calls that method.
            if(objSuObj.getDeferredMethodId() == 0 ||
                objSuObj.getDeferredMethodId() == deferredMethodId) {
              buff.append(" else if (");
            }
          }
        }
      }
      else {
        // More subjects in the row: AND the next pair.
        buff.append("&&");
        objSuObj = (EvaluateSuObject)objectSet.getNext();
        i++;
      }
    }
  }

  /**
   * Returns the list object itself, so changes made through it reach check and getCode.
   */
  public VerbList getSubjectSet() {
    return subjectSet;
  }

  /**
   * Returns the flattened object list itself, in the row order the constructor built.
   */
  public VerbList getObjectSet() {
    return objectSet;
  }
}
