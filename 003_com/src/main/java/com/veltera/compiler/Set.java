/*
 * Parses one SET statement from the token stream and records which of the SET_* kinds it is in
 * `type`, then emits the Java code for that kind. The constructor reads the first token after SET
 * and hands off to one parser method (setUsername, setAddress, setHandleOf, setIOWindow,
 * setThread, setConfiguration, setException or setFilePrefix). Each parser consumes tokens through
 * tm and fills shared fields such as varList, flagList, tk_value, vn_value and linkage_item.
 * check() then validates those fields, and getCode switches on `type` to read the same fields. A
 * second constructor takes an already parsed receiver list and parses only the value part; the
 * static checkJava and getCodeJava helpers take every input as a parameter, so they work without a
 * Set.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * Statement node for SET. check and getCode read only fields that are filled while the object is
 * being constructed.
 */
public class Set extends Verb implements CobolToken, ErrorsNumbers {
  /**
   * Statement kinds stored in `type`. The parser methods pick one, and both check and getCode
   * branch on it.
   */
  public static final int SET_ITEM = 1;
  public static final int SET_ITEM_UP = 2;
  public static final int SET_ITEM_DOWN = 3;
  public static final int SET_CONDNAME = 4;
  public static final int SET_SWITCHNAME = 5;
  public static final int SET_FILEPREFIX = 6;
  public static final int SET_CONFIGURATION = 7;
  public static final int SET_POINTER = 8;
  public static final int SET_TO_SIZEOF = 9;
  public static final int SET_ADDR_OF_LINK_ITEM = 10;
  public static final int SET_IO_WINDOW = 11;
  public static final int SET_HANDLE = 12;
  public static final int SET_JAVA = 13;
  public static final int SET_THREAD = 14;
  public static final int SET_ADDR_TO_POIN = 15;
  public static final int SET_VAR_TO_JAVA = 16;
  public static final int SET_EXCEPTION = 17;
  public static final int SET_HANDLE_ID = 18;
  public static final int SET_XMS_ADDR_TO_PNT = 19;
  public static final int SET_XMS_PNT_TO_ADDR = 20;
  public static final int SET_HANDLE_TO_HANDLE = 21;
  public static final int SET_HANDLE_TO_VAR = 22;
  public static final int SET_CAPACITY = 23;

  /**
   * Action names accepted after TO in SET EXCEPTION. getActionIdx matches them ignoring case, and
   * the entry's own spelling is what getCode passes to Factory.putAction.
   */
  static final String[] ACTION_NAMES = { "ITEM-HELP", "HELP-CURSOR",
          "CUT-SELECTION", "COPY-SELECTION", "PASTE-SELECTION",
          "DELETE-SELECTION", "UNDO", "REDO",
          "SELECT-ALL-SELECTION" };

  /**
   * Receivers of the statement in source order. The declaring constructor replaces this list with
   * the caller's list.
   */
  VariableNameList varList = new VariableNameList();
  /**
   * Literal source value. It is null when the value is a variable, and vn_value then holds the
   * source instead.
   */
  Token tk_value;
  VariableName vn_value;
  /**
   * Holds one TRUE/FALSE or ON/OFF token per receiver, in step with varList. getCode walks both
   * lists together, so the two must stay the same length.
   */
  TokenList flagList = new TokenList();
  /**
   * Parallel vectors for SET CONFIGURATION/ENVIRONMENT. Element i of each is either a literal
   * Token or a VariableName, and getCode pairs them by index.
   */
  Vector envNameList = new Vector();
  Vector envValueList = new Vector();
  /**
   * Parallel vectors for SET EXCEPTION. excValueList holds a Token or a VariableName, and
   * actionList holds the matching ACTION_NAMES entry at the same index.
   */
  Vector excValueList = new Vector();
  Vector actionList = new Vector();
  /**
   * Target of SET ADDRESS OF and SET HANDLE OF. When the declaration redefines another item, the
   * redefined item is stored here instead.
   */
  VariableName linkage_item;
  /**
   * Optional thread variable for SET THREAD. getCode passes null when it is absent.
   */
  VariableName prio_thread;
  VariableName prio_var;
  /**
   * Priority given as a numeric literal. It is used only when prio_var is null.
   */
  Token prio_tok;
  /**
   * Optional AS clause that follows a Java-style value. getCode writes it before the value, and
   * checkJava uses its type when a plain assignment would not fit.
   */
  As valueAs;
  boolean addressOf;
  /**
   * Cleared only for OUTPUT WINDOW. When it stays true, getCode also makes the window active, not
   * just current.
   */
  boolean io = true;
  /**
   * Set when a Java-style receiver is given a null value.
   */
  boolean setToNull;
  
  /**
   * Stays -1 until a parser picks a kind. getCode's switch has no case for -1, so such a Set would
   * emit only the debug wrapping.
   */
  int type = -1;
  /**
   * Literal ID for SET handle TO HANDLE OF CONTROL ID n. It is null when the ID comes from a
   * variable, which is then held in vn_value.
   */
  Token tk_id;
  /**
   * Optional ON EXCEPTION and NOT ON EXCEPTION blocks of SET CONFIGURATION. getCode branches on
   * the boolean result of Factory.setEnv to run them.
   */
  private Block onException, notOnException;

  /**
   * True for the constructor that takes a prebuilt receiver list. It blocks the TRUE/FALSE,
   * HANDLE, ON/OFF and SIZE forms in handleValue, and it stops getCode from emitting indent and
   * debug code.
   */
  private final boolean fromDeclare;
  
  /**
   * Parses only the value part for receivers the caller has already parsed. startIdx 0 makes any
   * per-receiver processing cover the whole supplied list. This constructor never ungets a
   * lookahead token.
   */
  public Set(Token word, Block parent, Pcc pc, TokenManager tm, Errors error, VariableNameList varList, boolean velteRaObject)
  throws GeneralErrorException, EndOfProgramException {
  	super(word, parent, pc, tm, error);
  	fromDeclare = true;
  	this.varList = varList;
  	// When velteRaObject is true, handleValue goes straight to setJava and reads a Java-style
  	// value instead of a COBOL one.
  	handleValue(velteRaObject, 0);
  }

  /**
   * Main entry point, reading from the token just after SET. Most parser methods end by reading
   * one token past the statement. The final ungetToken gives that token back so the enclosing
   * block sees it.
   */
  public Set(Token word, Block parent, Pcc pc, TokenManager tm, Errors error)
  throws GeneralErrorException, EndOfProgramException {
    super(word, parent, pc, tm, error);
    fromDeclare = false;
    boolean unget = true;

    Token t = tm.getToken();
    switch(t.getToknum()) {

    case ADDRESS:
    case USERNAME:
      // An ADDRESS token, or a USERNAME spelled ADDRESS / ADDRESS OF, starts SET ADDRESS OF. Any
      // other name starts a receiver list.
      if (t.getWord().equals("ADDRESS OF") || t.getWord().equals("ADDRESS")) {
        type = SET_ADDR_OF_LINK_ITEM;
        setAddress(t);
      } else {
        // Each pass parses one group of the form "receivers TO value". A new group is accepted
        // only for condition-names and switches, so SET A B TO TRUE C TO FALSE makes two passes.
        // Each pass starts flag collection at the current end of varList.
        do {
          setUsername(t);
          t = tm.getToken();
        } while (t.getToknum() == USERNAME && (
                type == SET_CONDNAME || type == SET_SWITCHNAME));
      }
      // Applies only with the -watn option. It warns when an ordinary move copies a string literal
      // or a non-numeric variable into a list that holds at least one numeric receiver.
      if (!varList.isEmpty() && type == SET_ITEM &&
              pc.getOption("-watn") != null &&
              ((tk_value != null &&
              tk_value.getToknum() == STR_LITERAL) ||
              (vn_value != null && 
              !vn_value.isNumeric()))) {
        // The loop stops at the first numeric receiver, because one numeric receiver is enough to
        // trigger the warning.
        boolean numeric = false;
        for (VariableName vn = varList.getFirst(); 
        vn != null && !numeric; vn = varList.getNext()) {
          numeric |= vn.isNumeric();
        }
        if (numeric) {
          // The warning points at the literal token when there is one, and otherwise at the source
          // variable's name.
          Token tt = tk_value != null ? 
                  tk_value : vn_value.getNameToken();
          error.print(W_MOVE_FROM_ALPHANUM_TO_NUM, S_WARNING, tt, tt.getWord());
        }
      }
      break;
    // SET HANDLE [OF] item TO ... The optional OF is skipped, so setHandleOf always starts at the
    // item name.
    case HANDLE:
      t = tm.getToken();
      if (t.getToknum() == OF) {
        t = tm.getToken();
      }
      setHandleOf(t);
      break;
    // Four window forms share one parser. Only OUTPUT differs, because setIOWindow clears io for
    // it.
    case I_O:
    case INPUT:
    case INPUT_OUTPUT:
    case OUTPUT:
      type = SET_IO_WINDOW;
      setIOWindow(t);
      break;
    case THREAD:
      type = SET_THREAD;
      setThread(t);
      break;
    case CONFIGURATION:
    case ENVIRONMENT:
      type = SET_CONFIGURATION;
      setConfiguration(t);
      // setConfiguration already returns its lookahead token, or consumes END-SET, by itself. A
      // second unget here would step back one token too far.
      unget = false;
      break;
    case EXCEPTION:
      type = SET_EXCEPTION;
      setException(t);
      break;
    case FILE_PREFIX:
      type = SET_FILEPREFIX;
      setFilePrefix(t);
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }
    if (unget) {
      tm.ungetToken();
    }
  }

  /**
   * Parses receiver names up to TO, BY, UP or DOWN. startIdx records where this group starts in
   * varList, so setCondName and setSwitchName only touch the receivers just read.
   */
  void setUsername(Token t) throws GeneralErrorException,
  EndOfProgramException {
    VariableName vn;
    boolean velteRaObject = false;
    int startIdx = varList.getItemNum();
    while (t.getToknum() == USERNAME) {
      // The name token is put back because VariableName.getAny reads the whole reference itself,
      // including qualifiers and subscripts.
      tm.ungetToken();
      vn = VariableName.getAny(tm, error, parent, pc,
              new GetVarOpts(this, 1, true, true));
      varList.addItem(vn);
      // The first receiver that is an object reference or a primitive switches the group to Java
      // assignment, and that receiver must be a field. Once the flag is set, later receivers are
      // not tested.
      if (!velteRaObject) {
        velteRaObject = vn.getVarDecl().isObjectReference() ||
                vn.isPrimitive();
        if (velteRaObject && !vn.getVarDecl().isField()) {
          throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 
          		S_S_ERROR, keyWord, vn.getName(), error);
        }
      }
      t = tm.getToken();
    }

    // UP or DOWN fixes the kind to SET_ITEM_UP or SET_ITEM_DOWN before the BY value is read.
    if (t.getToknum() == UP || t.getToknum() == DOWN) {
      type = t.getToknum() == UP ? 
              SET_ITEM_UP : SET_ITEM_DOWN;
      t = tm.getToken();
    }

    // TO (and token number 61, accepted in the same place) leads to value dispatch. BY goes
    // straight to setItem, keeping the UP/DOWN kind. setItem ignores the BY token passed to it and
    // reads the value itself.
    switch(t.getToknum()) {

    case 61:
    case TO:
      handleValue(velteRaObject, startIdx);
      break;
    case BY:
      setItem(t);
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }
  }

  /**
   * Picks the statement kind from the first token of the value. For Java-style receivers the whole
   * value is parsed by setJava.
   */
  void handleValue(boolean velteRaObject, int startIdx) 
  throws GeneralErrorException, EndOfProgramException {
      if (velteRaObject) {
      	setJava();
      } else {
      	Token t = tm.getToken(); 
      	switch(t.getToknum()) {

        case ADDRESS:
        case STR_LITERAL:
        case INT_LITERAL:
        case USERNAME:
        case FLT_LITERAL:
          // A level-88 condition-name cannot receive a literal or a variable value. Only
          // TRUE/FALSE reach those receivers.
          for (VariableName vn = varList.getFirst(); 
          vn != null; vn = varList.getNext()) {
            if (vn.getVarDecl().level == 88) {
              throw new GeneralErrorException(E_ILLEGAL_RECEIVER, 
                      S_S_ERROR, vn.getNameToken(), vn.getName(), error);
            }
          }
          // For ADDRESS OF, the -xms option stores the item address in pointer receivers, and
          // check later insists they are pointers. Without -xms the form is treated as a handle
          // set, with address=true so that setHandle skips OF, CONTROL and ID.
          if (t.getWord().equals("ADDRESS OF") ||
              t.getWord().equals("ADDRESS")) {
            if (pc.getOption("-xms") != null) {
              type = SET_XMS_PNT_TO_ADDR;
              vn_value = VariableName.get(tm, error, pc,
                      GetVarOpts.DYN_GRP_ALLOW);
              // When no data name is parsed, the next token is read only so the error can point at
              // it.
              if (vn_value == null) {
                t = tm.getToken();
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
                        S_S_ERROR, t, t.getWord(), error);
              }
              vn_value.getVarDecl().setAccessedByAddress();
            } else {
              type = SET_HANDLE;
              setHandle(t, true);
            }
          } else if (t.getWord().equals("CAPACITY")) {
          	Token t2 = tm.getToken();
          	if (t2.getToknum() == OF) {
          		t2 = tm.getToken();
          	}
          	if (t2.getToknum() != USERNAME) {
          		throw new GeneralErrorException(
          				E_IDENTIFIER_EXPECTED, S_S_ERROR,
          				t2, t2.getWord(), error);
          	} else {
          		// The name is put back so VariableName.get can parse it with the subscripts that
          		// the capacity lookup needs.
          		tm.ungetToken();
              VariableName vn = VariableName.get(tm, 
              		error, null, pc, false, true, 
              		true, true, GetVarOpts.DYN_GRP_ALLOW);
              VariableDeclaration vd = vn.getVarDecl();
          		if (!vd.isInDynamic()) {
          			throw new GeneralErrorException(E_DYNTABLE_EXPECTED, 
          					S_S_ERROR, vn.getNameToken(), vn.getName(), error);
          		}
          		if (vn.getDimension() >= vd.getDyDimension()) {
          			throw new GeneralErrorException(E_WRONG_SUBSCRIPT, 
          					S_S_ERROR, vn.getNameToken(), vn.getName(), error);
          		}
              vn_value = vn;
              type = SET_CAPACITY;
          	}
          } else {
            // This is an ordinary move. The value token is put back because setItem always reads
            // the value itself.
            type = SET_ITEM;
            tm.ungetToken();
            setItem(t);
          }
          break;

        // TRUE/FALSE marks condition-names. It is rejected in the declaring form and after an
        // earlier ON/OFF group, so one statement never mixes flag kinds.
        case FALSE:
        case TRUE:
          if (fromDeclare || type == SET_SWITCHNAME) {
            throw new UnexpectedTokenException(t, error);
          }
          type = SET_CONDNAME;
          setCondName(t, startIdx);
          break;
        // HANDLE here means SET receiver TO HANDLE [OF] item, which is parsed by setHandle with
        // address=false.
        case HANDLE:
          if (fromDeclare) {
            throw new UnexpectedTokenException(t, error);
          }
          type = SET_HANDLE;
          setHandle(t, false);
          break;
        // ON/OFF marks switches. It is rejected after a TRUE/FALSE group, for the same reason as
        // the opposite case above.
        case OFF:
        case ON:
          if (fromDeclare || type == SET_CONDNAME)
            throw new UnexpectedTokenException(t, error);
          type = SET_SWITCHNAME;
          setSwitchName(t, startIdx);
          break;
        // SIZE OF, handled by setToSizeof, which also checks that there is exactly one numeric
        // receiver.
        case SIZE:
          if (fromDeclare) {
            throw new UnexpectedTokenException(t, error);
          }
          type = SET_TO_SIZEOF;
          setToSizeof(t);
          break;
        default:
          throw new UnexpectedTokenException(t, error);
      }
    }
  }

  /**
   * Reads the source of a move or of UP/DOWN BY. The parameter is overwritten at once, so callers
   * must leave the value token as the next one to read.
   */
  void setItem(Token t) throws GeneralErrorException,
  EndOfProgramException {
    t = tm.getToken();
    switch(t.getToknum()) {

    case STR_LITERAL:
    case INT_LITERAL:
    case FLT_LITERAL:
      tk_value = t;
      break;
    case USERNAME:
      tm.ungetToken();
      vn_value = VariableName.getAny(tm, error, parent, pc,
      		GetVarOpts.DYN_GRP_ALLOW);
      // A variable of Java type void, or a screen name, cannot be used as a source.
      MyClass mc;
      if ((mc = vn_value.getType()) != null && 
              mc.getName().equals("void")) {
      	throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, 
      			S_S_ERROR, keyWord, vn_value.getName(), error);
      }
      if (vn_value.getVarDecl() instanceof VariableDeclarationScreen) {
      	throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT, 
      			S_S_ERROR, keyWord, vn_value.getName(), error);
      }
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }
    // An object-reference or primitive source replaces whatever kind was chosen before with
    // SET_VAR_TO_JAVA. getCode then emits receiver.set(value) for each receiver instead of a move.
    if (vn_value != null &&
            (vn_value.isObjectReference() || vn_value.isPrimitive())) {
      type = SET_VAR_TO_JAVA;
    }
  }

  /**
   * Parses SET EXCEPTION [VALUE|VALUES] followed by one or more "value TO action" pairs. For
   * example, VALUE 3 TO UNDO 5 TO REDO stores [3,5] and ["UNDO","REDO"], and getCode emits two
   * Factory.putAction calls.
   */
  void setException(Token t) throws GeneralErrorException,
  EndOfProgramException {
    t = tm.getToken();
    switch(t.getToknum()) {

    case VALUE:
    case VALUES:
      t = tm.getToken();
      break;
    }

    // Counts the pairs. Zero pairs is an error, reported on the token that ended the list.
    int num = 0;
    int actionIdx;
    loop:
    for (;;) {
      switch(t.getToknum()) {

      // A string literal for which isNull holds is converted with setZero and accepted as a value.
      // Any other string literal ends the list.
      case STR_LITERAL:
        if (t.isNull()) {
          t.setZero();
          excValueList.addElement(t);
          break;
        }
        break loop;
      case INT_LITERAL:
        excValueList.addElement(t);
        break;

      // A variable value must be declared as an integer, because getCode converts it with toint().
      case USERNAME:
        tm.ungetToken();
        VariableName vn = VariableName.get(tm, 
                error, pc);
        if (!vn.getVarDecl().isInteger()) {
          throw new GeneralErrorException(
                  E_INTEGER_VAR_EXPECTED, S_S_ERROR,
                  vn.getNameToken(), vn.getName(), error);
        }
        excValueList.addElement(vn);
        break;
      // Any other token ends the list. t stays on it, so the constructor's unget returns it to the
      // stream.
      default:
        break loop;
      }
      t = tm.getToken();
      if (t.getToknum() != TO &&
              t.getToknum() != 61) {
        throw new ExpectedFoundException(t, error, 
        		"'TO'");
      }
      t = tm.getToken();
      // The action must be a single name found in ACTION_NAMES. Anything else is a syntax error on
      // that token.
      if (t.getToknum() != USERNAME ||
              (actionIdx = getActionIdx(t.getWord())) == -1) {
        throw new GeneralErrorException(E_SYNTAX_ERROR,
                S_S_ERROR, t, t.getWord(), error);
      }
      actionList.addElement(ACTION_NAMES[actionIdx]);
      // passa avanti al prossimo token
      t = tm.getToken();
      // t now holds the token after the action, and the loop treats it as the start of the next
      // pair.
      num++;
    }
    if (num == 0) {
      throw new UnexpectedTokenException(t, error);
    }
  }

  /**
   * Linear search, ignoring case, that returns the index into ACTION_NAMES, or -1 when there is no
   * match.
   */
  private int getActionIdx(String actionName) {
    for (int i = 0; i < ACTION_NAMES.length; i++) {
      if (ACTION_NAMES[i].equalsIgnoreCase(actionName)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Checks the receivers of the current group as condition-names and adds one flag per receiver. A
   * receiver not at level 88 is rejected, and so is FALSE on a condition with no false value
   * declared, because getCode would have nothing to move.
   */
  void setCondName(Token t, int startIdx) throws GeneralErrorException,
  EndOfProgramException {
    for (int i = startIdx; i < varList.getItemNum(); i++) {
      VariableName vn = varList.getAt(i);
      if (vn.getVarDecl().level != 88) {
        throw new GeneralErrorException(E_SYNTAX_ERROR,
                S_S_ERROR, vn.getNameToken(), vn.getName(), error);
      }
      if (vn.getVarDecl().false_val == null && 
              t.getToknum() == FALSE) {
        throw new GeneralErrorException(E_SYNTAX_ERROR,
                S_S_ERROR, vn.getNameToken(), vn.getName(), error);
      }
      flagList.addItem(t);
    }
  }

  /**
   * Switch receivers are not checked here. The method only adds the ON/OFF token once per receiver
   * of the current group, so flagList stays in step with varList.
   */
  void setSwitchName(Token t, int startIdx) throws GeneralErrorException,
  EndOfProgramException {
    for (int i = startIdx; i < varList.getItemNum(); i++) {
      flagList.addItem(t);
    }
  }

  /**
   * SET x TO SIZE OF y takes exactly one receiver, which must be numeric and not edited. The error
   * for extra receivers points at the second one.
   */
  void setToSizeof(Token t) throws GeneralErrorException,
  EndOfProgramException {
    if (varList.getItemNum() > 1) {
      throw new UnexpectedTokenException(varList.getAt(1).getNameToken(),
              error);
    }
    VariableName vn = varList.getFirst();
    if (!vn.getVarDecl().isNumeric() ||
            vn.getVarDecl().isEdited()) {
      throw new GeneralErrorException(E_NUM_VAR_REQUIRED,
              S_S_ERROR, vn.getNameToken(), vn.getName(), error);
    }

    t = tm.getToken();
    if (t.getToknum() != OF) {
      throw new ExpectedFoundException(t, error, "'OF'");
    }

    // The size source may be a literal, whose getRealLength getCode emits directly, or a variable,
    // whose runtime length() is emitted.
    t = tm.getToken();
    switch(t.getToknum()) {

    case STR_LITERAL:
    case INT_LITERAL:
    case FLT_LITERAL:
      tk_value = t;
      break;
    case USERNAME:
      tm.ungetToken();
      vn_value = VariableName.get(tm,
              error, pc);
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }
  }

  /**
   * Parses the value of SET handle TO HANDLE [OF] item, or of ADDRESS OF item when address is
   * true. Every receiver must be declared as a handle.
   */
  void setHandle(Token t, boolean address) throws GeneralErrorException,
  EndOfProgramException {

    for (VariableName vn = varList.getFirst(); 
    vn != null; vn = varList.getNext()) {
      if (!vn.getVarDecl().isHandle()) {
        throw new GeneralErrorException(E_SYNTAX_ERROR,
                S_S_ERROR, vn.getNameToken(), vn.getName(), error);
      }
    }

    t = tm.getToken();
    // Without ADDRESS, an optional OF is skipped. Then either CONTROL ID or a bare ID switches the
    // kind to SET_HANDLE_ID, and t moves on to the ID value.
    if (!address) {
      if (t.getToknum() == OF) {
        t = tm.getToken();
      }
      if (t.getToknum() == CONTROL) {
        t = tm.getToken();
        if (t.getToknum() != ID) {
          throw new ExpectedFoundException(t, error, "'ID'");
        } else {
          t = tm.getToken();
          type = SET_HANDLE_ID;
        }
      } else if (t.getToknum() == ID) {
        t = tm.getToken();
        type = SET_HANDLE_ID;
      }

    }

    // A literal ID is stored in tk_id and the method returns. A USERNAME falls through to the
    // variable parse below, and any other token is an error.
    if (type == SET_HANDLE_ID) {
      switch(t.getToknum()) {

      case INT_LITERAL:
      case STR_LITERAL:
        tk_id = t;
        return;
      default:
        if (t.getToknum() == USERNAME) {
          break;
        }
        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                S_S_ERROR, t, t.getWord(), error);
      }
    } else {
      if (t.getToknum() != USERNAME) {
        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                S_S_ERROR, t, t.getWord(), error);
      } 
    }
    // The name is put back so VariableName.get parses the full reference.
    tm.ungetToken();
    vn_value = VariableName.get(tm, error, null, 
    		pc, true, true, false, true, GetVarOpts.DYN_GRP_ALLOW);
    // Each object handed out as a handle is recorded by getCode in an $objectIds$ list of the
    // program owning the variable. This adds cleanup code to that program that frees and clears
    // the list. Methods get it in finally code on their local data, and other programs get it in
    // finalize code, using $st_objectIds$ for factories. generateObjectIds makes sure the code is
    // added only once per program.
    if (type == SET_HANDLE) {
      VariableDeclaration vd = vn_value.getVarDecl();
      vd.setAccessedByAddress();
      Pcc varPcc = vd.pc;
      // Linkage and screen items are skipped here, and getCode's SET_HANDLE case applies the same
      // test, so nothing is recorded for them.
      if (!varPcc.generateObjectIds && !vd.isInLinkage() && !(vd instanceof VariableDeclarationScreen)) {
        if (varPcc instanceof CobolMethod) {
          ((CobolMethod)varPcc).addFinallyCode(
                  "      for(Object o : " +((CobolMethod)varPcc).getLocalDataName() + "." + "$objectIds$" + ")" + eol +
                  "         ObjectVar.free(o);" + eol +
                  "      " +((CobolMethod)varPcc).getLocalDataName() + "." + "$objectIds$" + ".clear();" + eol);
        } else {
          String idListName = varPcc.isFactory() ? "$st_objectIds$" : "$objectIds$";
          varPcc.addFinalizeCode(
                  "      for(Object o : " + idListName + ")" + eol +
                  "         ObjectVar.free(o);" + eol +
                  "      " + idListName + ".clear();" + eol);
        }
        varPcc.generateObjectIds = true;
      }
    }
  }

  /**
   * Parses SET FILE-PREFIX TO value, where the value is a string literal or a non-numeric
   * variable. The final read takes the token after the statement, and the constructor ungets it.
   */
  void setFilePrefix(Token t) throws GeneralErrorException,
  EndOfProgramException {
    t = tm.getToken();
    if (t.getToknum() != TO && t.getToknum() != 61) {
      throw new ExpectedFoundException(t, error, "'TO'");
    }
    t = tm.getToken();
    switch(t.getToknum()) {

    case STR_LITERAL:
      tk_value = t;
      break;
    case USERNAME:
      tm.ungetToken();
      vn_value = VariableName.get(tm, error, pc);
      if (vn_value == null || vn_value.getVarDecl().isNumeric()) {
        throw new GeneralErrorException(E_STRING_VAR_EXPECTED,
                S_S_ERROR, t, t.getWord(), error);
      }
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }

    t = tm.getToken();
  }

  /**
   * Parses SET ADDRESS OF item TO value. The kind is already SET_ADDR_OF_LINK_ITEM when this runs,
   * and it changes only for a plain-variable value.
   */
  void setAddress(Token t) throws GeneralErrorException,
  EndOfProgramException {
    t = tm.getToken();
    if (t.getToknum() != USERNAME) {
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
              S_S_ERROR, t, t.getWord(), error);
    }
    tm.ungetToken();
    linkage_item = VariableName.get(tm, error, pc,
    		GetVarOpts.DYN_GRP_ALLOW);
    // A redefining item is replaced by the item it redefines, so link() is applied to the
    // underlying storage. check then requires that item to be a level 01 or 77 item in linkage.
    if (linkage_item.getVarDecl().redefines != null) {
      linkage_item = linkage_item.getVarDecl().redefines;
    }

    t = tm.getToken();
    if (t.getToknum() != TO && t.getToknum() != 61) {
      throw new ExpectedFoundException(t, error, "'TO'");
    }

    t = tm.getToken();
    switch(t.getToknum()) {

    // A string literal for which isNull holds leaves vn_value null, so getCode emits link(null).
    // Any other string literal, and any float literal, is unsupported.
    case STR_LITERAL:
      if (t.isNull() && type == SET_ADDR_OF_LINK_ITEM) {
        break;
      }
      // falls through
    case FLT_LITERAL:
      throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
              S_S_ERROR, t, t.getWord(), error);
    // The only integer accepted is zero, which also leaves vn_value null.
    case INT_LITERAL:
      if (!t.isZero()) {
        throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                S_S_ERROR, t, t.getWord(), error);
      }
      break;
    case ADDRESS:
    case USERNAME:
      // ADDRESS OF item keeps SET_ADDR_OF_LINK_ITEM and links to that item. Its redefined item is
      // used only when it has a declaration, and the chosen item is marked as accessed by address.
      if (t.getWord().equals("ADDRESS OF") ||
              t.getWord().equals("ADDRESS")) {
        addressOf = true;
        t = tm.getToken();
        if (t.getToknum() != USERNAME) {
          throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                  S_S_ERROR, t, t.getWord(), error);
        }
        tm.ungetToken();
        vn_value = VariableName.get(tm, error, pc, 
        		GetVarOpts.DYN_GRP_ALLOW);
        if (vn_value != null) {
          if (vn_value.getVarDecl().redefines != null &&
                  vn_value.getVarDecl().redefines.getVarDecl() != null) {
            vn_value = vn_value.getVarDecl().redefines;
          }
          vn_value.getVarDecl().setAccessedByAddress();
        }
      } else {
        // A plain variable value: a handle gives SET_ADDR_TO_POIN, which links to the handle's
        // object id. Under -xms any other variable gives SET_XMS_ADDR_TO_PNT, and check requires
        // it to be a pointer. Without -xms it is unsupported.
        tm.ungetToken();
        vn_value = VariableName.get(tm, error, pc);
        if (vn_value.getVarDecl().isHandle()) {
          type = SET_ADDR_TO_POIN;
        } else {
          if (pc.getOption("-xms") != null) {
            type = SET_XMS_ADDR_TO_PNT;
          } else {
            throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                    S_S_ERROR, t, t.getWord(), error);
          }
        }
      }
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }
    t = tm.getToken();
  }

  /**
   * Parses SET HANDLE [OF] item TO value. The kind is chosen only here: SET_HANDLE_TO_HANDLE for
   * null, zero or another HANDLE OF, and SET_HANDLE_TO_VAR for a handle variable.
   */
  void setHandleOf(Token t) throws GeneralErrorException,
  EndOfProgramException {
    if (t.getToknum() != USERNAME) {
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
              S_S_ERROR, t, t.getWord(), error);
    }
    tm.ungetToken();
    linkage_item = VariableName.get(tm, error, pc);
    if (linkage_item.getVarDecl().redefines != null) {
      linkage_item = linkage_item.getVarDecl().redefines;
    }

    t = tm.getToken();
    if (t.getToknum() != TO && t.getToknum() != 61) {
      throw new ExpectedFoundException(t, error, "'TO'");
    }

    t = tm.getToken();
    switch(t.getToknum()) {

    case STR_LITERAL:
      // NULL unlinks the handle: getCode passes null as vn_value stays null.
      if (t.isNull()) {
        type = SET_HANDLE_TO_HANDLE;
        break;
      }
      // falls through
    case FLT_LITERAL:
      throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
              S_S_ERROR, t, t.getWord(), error);
    // Zero behaves like null, because vn_value stays null and getCode emits link(null).
    case INT_LITERAL:
      if (!t.isZero()) {
        throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                S_S_ERROR, t, t.getWord(), error);
      }
      type = SET_HANDLE_TO_HANDLE;
      break;
    case ADDRESS:
    case USERNAME:
      // ADDRESS OF is not allowed as the value of SET HANDLE OF.
      if (t.getWord().equals("ADDRESS OF") ||
              t.getWord().equals("ADDRESS")) {
        throw new GeneralErrorException(E_STATEMENT_NOT_ALLOWED_POINT,
                S_S_ERROR, t, t.getWord(), error);
      } else {
        tm.ungetToken();
        vn_value = VariableName.get(tm, error, pc);
        if (vn_value.getVarDecl().isHandle()) {
          type = SET_HANDLE_TO_VAR;
        } else {
          throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,
                  S_S_ERROR, t, t.getWord(), error);
        }
      }
      break;
    // HANDLE [OF] item links to another item. As with the target, a redefining source is replaced
    // by the item it redefines, and it is marked as accessed by address.
    case HANDLE:
      t = tm.getToken();
      if (t.getToknum() == OF) {
        t = tm.getToken();
      }
      if (t.getToknum() != USERNAME) {
        throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                S_S_ERROR, t, t.getWord(), error);
      }
      tm.ungetToken();
      vn_value = VariableName.get(tm, error, pc);
      if (vn_value != null) {
        if (vn_value.getVarDecl().redefines != null) {
          vn_value = vn_value.getVarDecl().redefines;
        }
        vn_value.getVarDecl().setAccessedByAddress();
      }
      type = SET_HANDLE_TO_HANDLE;
      break;
    default:
      throw new UnexpectedTokenException(t, error);
    }
    t = tm.getToken();
  }

  /**
   * Parses SET THREAD [thread-variable] PRIORITY TO value. A name before PRIORITY is taken as the
   * thread, and without one getCode passes null as the thread.
   */
  void setThread(Token t) throws GeneralErrorException,
  EndOfProgramException {
    t = tm.getToken();
    if (t.getToknum() == USERNAME) {
      tm.ungetToken();
      prio_thread = VariableName.get(tm, error, pc);
      t = tm.getToken();
    }
    if (t.getToknum() != PRIORITY) {
      throw new ExpectedFoundException(t, error, 
      		"'PRIORITY'");
    }
    t = tm.getToken();
    if (t.getToknum() != TO && t.getToknum() != 61) {
      throw new ExpectedFoundException(t, error, "'TO'");
    }

    t = tm.getToken();
    // The priority is either a numeric literal kept in prio_tok or a variable kept in prio_var.
    // getCode uses the variable when both could apply.
    if (Token.isNumLit(t)) {
      prio_tok = t;
    } else {
      if (t.getToknum() != USERNAME) {
        throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
                S_S_ERROR, t, t.getWord(), error);
      }
      tm.ungetToken();
      prio_var = VariableName.get(tm, error, pc);
    }
    // When the token manager's AcuComp flag is set, only a warning is printed and parsing goes on
    // unchanged.
    if (tm.isAcuCompFlag()) {
      error.print(W_DIFFERENT_PARAMETERS,
              S_WARNING, t, "SET PRIORITY");
    }
    t = tm.getToken();
  }

  /**
   * Parses one or more "name TO value" pairs, then the optional exception phrases and END-SET.
   * This method leaves the stream positioned by itself, which is why the constructor skips its
   * unget for this form.
   */
  void setConfiguration(Token t) throws GeneralErrorException,
  EndOfProgramException {
    t = tm.getToken();
    int num = 0;
    // The list ends at the first token that is neither a string literal nor a name. num counts the
    // pairs, and zero pairs is an error.
    while(true) {
      if (t.getToknum() == STR_LITERAL) {
        envNameList.addElement(t);
      } else if (t.getToknum() == USERNAME) {
        tm.ungetToken();
        envNameList.addElement(VariableName.get(tm, error, pc));
      } else {
        break;
      }
      t = tm.getToken();
      if (t.getToknum() != TO && t.getToknum() != 61) {
        throw new ExpectedFoundException(t, error, "'TO'");
      }
      t = tm.getToken();
      if (t.getToknum() == INT_LITERAL ||
              t.getToknum() == FLT_LITERAL || t.getToknum() == STR_LITERAL) {
        // A literal for which isNull holds is rewritten as a string literal containing one space,
        // so getCode can emit it as an ordinary literal.
        if (t.isNull()) {
          t.setWord("\" \"");
          t.setToknum(STR_LITERAL);
        }
        envValueList.addElement(t);
      } else if (t.getToknum() == USERNAME) {
        tm.ungetToken();
        VariableName vn = VariableName.get(tm, error, pc);
        // A variable value must have DISPLAY usage, since getCode passes its toString().
        if (!vn.getVarDecl().isUsageDisplay()) {
          throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,
                  S_S_ERROR, t, t.getWord(), error);
        }
        envValueList.addElement(vn);
      } else {
        throw new UnexpectedTokenException(t, error);
      }
      t = tm.getToken();
      num++;
    }
    if (num == 0) {
      throw new UnexpectedTokenException(t, error);
    }
    // optional [NOT] [ON] EXCEPTION phrases
    if (t.getToknum() == NOT || t.getToknum() == ON
           || t.getToknum() == EXCEPTION) {
      // NOT and ON are remembered so they can be handed back when no EXCEPTION follows them.
      boolean not = false, on = false;
      if (t.getToknum() == NOT) {
        not = true;
        t = tm.getToken();
      }
      if (t.getToknum() == ON) {
      	on = true;
        t = tm.getToken();
      }
      // NOT [ON] EXCEPTION builds the block kept in notOnException, and [ON] EXCEPTION builds
      // onException. Both blocks are nested one level deeper than the parent and parse their own
      // statements.
      if (t.getToknum() == EXCEPTION) {
        if (not) {
          notOnException = new Block(parent, parent.parent, 
                  this, pc, tm, error, parent.nesting + 1, 2);
        } else {
          onException = new Block(parent, parent.parent, 
                this, pc, tm, error, parent.nesting + 1, 1);
        }
        // look for not on exception further
        t = tm.getToken();
        // After an ON EXCEPTION block, a NOT [ON] EXCEPTION block may follow. Any other token is
        // put back.
        if (!not && t.getToknum() == NOT) {
          t = tm.getToken();
          if (t.getToknum() == ON) {
          	t = tm.getToken();
          }
          if (t.getToknum() != EXCEPTION) {
            throw new ExpectedFoundException(t, error, "'EXCEPTION'");
          }
          notOnException = new Block(parent, parent.parent, 
                  this, pc, tm, error, parent.nesting + 1);
        } else {
          tm.ungetToken();
        }
      } else {
      	// Without EXCEPTION, every token read is given back. After reading NOT, ON and X, three
      	// ungets leave NOT as the next token again.
      	tm.ungetToken();
				if (not) {
					tm.ungetToken(); // give back NOT token
				}
				if (on) {
					tm.ungetToken(); // give back ON token
				}
      }
    } else {
      tm.ungetToken();
    }
    // An optional END-SET is consumed and ends the statement. Any other token is put back.
    t = tm.getToken();
    if (t.getToknum() != END_SET) {
      tm.ungetToken();
    } else {
      endStmt = true;
    }
  }

  /**
   * OUTPUT clears io, so only the current window is set. The other three forms also set the active
   * window.
   */
  void setIOWindow(Token t) throws GeneralErrorException,
  EndOfProgramException {
    if (t.getToknum() == OUTPUT) {
      io = false;
    }

    t = tm.getToken();
    if (t.getToknum() != WINDOW) {
      throw new ExpectedFoundException(t, error, "'WINDOW'");
    }

    t = tm.getToken();
    // TO is optional before the window variable.
    if (t.getToknum() == TO ||
            t.getToknum() == 61) {
      t = tm.getToken();
    }
    if (t.getToknum() != USERNAME) {
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
              S_S_ERROR, t, t.getWord(), error);
    }
    tm.ungetToken();
    vn_value = VariableName.get(tm, error, pc);
    // The variable must be declared as a window handle or a generic handle.
    if (!vn_value.getVarDecl().isWindowHandle() && 
            !vn_value.getVarDecl().isGenericHandle()) {
      throw new GeneralErrorException(E_SYNTAX_ERROR,
              S_S_ERROR, vn_value.getNameToken(), vn_value.getName(),
              error);
    }

    t = tm.getToken();
  }

  /**
   * Parses the value for Java-style receivers. It produces a null flag, a boolean or other literal
   * in tk_value, or an object expression in vn_value, and it may be followed by AS.
   */
  private void setJava() 
  throws GeneralErrorException, EndOfProgramException {
    type = SET_JAVA;
    Token t = tm.getToken();
    // A null value returns without looking for AS, so valueAs stays null.
    if (t.isNull()) {
    	setToNull = true;
    } else {	
      if (t.getToknum() == FALSE || t.getToknum() == TRUE) {
        tk_value = t;
      } else if (t.getToknum() == INT_LITERAL ||
              t.getToknum() == FLT_LITERAL || t.getToknum() == STR_LITERAL) {
        if (t.isNull()) {
          setToNull = true;
          return;
        }
        tk_value = t;
      } else {
        // Anything else must parse as an object expression. A missing one is reported against TO,
        // and a factory reference is rejected.
        tm.ungetToken();
        vn_value = VariableName.getObject(tm, error, parent, pc);
        if (vn_value == null) {
          throw new GeneralErrorException(E_OBJECT_EXPECTED,
          		S_S_ERROR, keyWord, "TO", error);
        }
        if (vn_value.isFactory()) {
          throw new GeneralErrorException(E_OBJECT_EXPECTED,
          		S_S_ERROR, vn_value.getNameToken(), vn_value.getName(), error);
        }
      }
      t = tm.getToken();
      if (t.getToknum() == AS) {
        // The AS clause is built with vn_value, which is null when the value was a literal.
        valueAs = new As(keyWord, parent, pc, tm, error, vn_value);
      } else {
        tm.ungetToken();
      }
    }
  }

  /**
   * Semantic checks that run after parsing, when declarations are known. The linkage target must
   * be a level 01 or 77 item in linkage; the int literal 01 is simply 1.
   */
  @Override
  public void check() throws GeneralErrorException {
    if (vn_value != null) {
      vn_value.check();
    }
    if (linkage_item != null) {
      VariableDeclaration vd = linkage_item.getVarDecl();
      if (!vd.isInLinkage()) {
        throw new GeneralErrorException(E_SYMBOL_NOT_IN_LINKAGE,
                S_S_ERROR, keyWord, vd.getName(), error);
      }
      if (vd.getLevel() != 01 && vd.getLevel() != 77) {
        throw new GeneralErrorException(E_ONLY_01_77_ALLOWED, 
                S_S_ERROR, keyWord, vd.getName(), error);
      }
    }
    if (valueAs != null) {
      valueAs.check();
    }
    // Java-style statements are checked entirely by checkJava. Every other kind goes through the
    // remaining receiver and value tests.
    if (type == SET_JAVA) {
      checkJava(this, varList, tk_value, vn_value, valueAs, setToNull);
    } else {

      // The -xms address store needs every receiver to be a pointer, and the reverse form needs
      // its source to be a pointer.
      if (type == SET_XMS_PNT_TO_ADDR) {
        VariableName vname;
        for (vname = varList.getFirst(); 
        vname != null; vname = varList.getNext()) {
          if (!vname.getVarDecl().isPointer()) {
            throw new GeneralErrorException(E_ILLEGAL_RECEIVER,
                    S_S_ERROR, keyWord, vname.getName(), error);
          }
        }
      }

      if (type == SET_XMS_ADDR_TO_PNT &&
              !vn_value.getVarDecl().isPointer()) {
        throw new GeneralErrorException(E_ILLEGAL_RECEIVER,
                S_S_ERROR, keyWord, vn_value.getName(), error);
      }

      // A condition-name cannot be the source of an ordinary move.
      if ((type == SET_ITEM) && vn_value != null && 
              vn_value.getVarDecl().getLevel() == 88) {
        throw new GeneralErrorException(E_CONDITION_NAME_NOT_ALLOWED_HERE,
                S_S_ERROR, keyWord, vn_value.getName(), error);
      }

      // warn when variable-length groups are mixed with other items
      boolean varLength = vn_value != null && vn_value.isVariableLengthGroup();
      // report limits the warning for a variable-length source to one, issued on the first
      // receiver that qualifies. The opposite case, a variable-length receiver, warns once for
      // each such receiver.
      boolean report = true;
      for (VariableName var = varList.getFirst(); var != null; var = varList.getNext()) {
      	// Level-78 items are rejected as receivers for every non-Java kind.
      	if (var.getVarDecl().level == 78) {
      		throw new GeneralErrorException(E_ILLEGAL_RECEIVER,
      				S_S_ERROR, keyWord, var.getName(), error);
      	}
      	if (type == SET_ITEM) {
      		if (var.getVarDecl() instanceof VariableDeclarationScreen) {
	          throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT,
	                  S_S_ERROR, keyWord, var.getName(), error);
      		}
      		// A variable-length group source warns unless the receiver is also variable-length, or
      		// is an InlineInvoke declaration for which velteRaVar holds.
      		if (varLength) {
			    	if (!var.isVariableLengthGroup() && 
			    			(!(var.getVarDecl() instanceof InlineInvoke) 
			    					|| !var.velteRaVar()) && report) {
			    		report = false;
			          error.print(W_DYN_ITEMS_IGNORED,
			          		S_WARNING, vn_value.getNameToken(), vn_value.getName());
			    	}
					} else {
				    // A variable-length receiver warns unless the source is an InlineInvoke
				    // declaration for which velteRaVar holds.
				    if ( var.isVariableLengthGroup() && 
				    		(vn_value == null  || 
				    				!(vn_value.getVarDecl() instanceof InlineInvoke) 
				    				|| !vn_value.getVarDecl().velteRaVar())) {
				          error.print(W_DYN_ITEMS_IGNORED,
				          		S_WARNING, var.getNameToken(), var.getName());
				    }
					}
      	}
      }
    }
  }

  /**
   * Adapter that takes the key word and error sink from the verb, so other verbs can run the same
   * Java assignment checks.
   */
  static void checkJava(Verb verb, VariableNameList varList, Token tk_value, 
  		VariableName vn_value, As valueAs, boolean setToNull) throws GeneralErrorException {
  	checkJava(verb.keyWord, verb.error, varList, tk_value, vn_value, valueAs, setToNull);
  }
  
  /**
   * Checks Java-style receivers against one of three value forms, tested in the order null flag,
   * literal, variable. A null value is refused only for strictly primitive receivers.
   */
  static void checkJava(Token keyWord, Errors error, VariableNameList varList, 
  		Token tk_value, VariableName vn_value, As valueAs, boolean setToNull) 
  				throws GeneralErrorException {
  	if (setToNull) {
    	for (VariableName var = varList.getFirst(); 
    	var != null; var = varList.getNext()) {
    		if (var.isStrictPrimitive()) {
    			throw new GeneralErrorException(E_TYPE_CLASH, 
    					S_S_ERROR, var.getNameToken(), var.getName(), error);
    		}
    	}
    } else if (tk_value != null) {
      // With a literal, each receiver must be primitive or String, and a TRUE/FALSE literal also
      // needs a boolean receiver.
      boolean isBool = tk_value.getToknum() == FALSE || 
      		tk_value.getToknum() == TRUE;
      for (VariableName var = varList.getFirst(); 
      	var != null; var = varList.getNext()) {
        if ((isBool && !var.isBoolean()) || 
        	(!var.isPrimitive() && !var.isString())) {
          throw new GeneralErrorException(E_TYPE_CLASH, 
          		S_S_ERROR, var.getNameToken(), var.getName(), error);
        }
      }
    } else if (vn_value != null) {
      // Resolving the source type first turns an unknown class into a MissingClassException before
      // any receiver is looked at.
      try {
        vn_value.getVarDecl().getType();
      } catch (ClassNotFoundException e) {
      	throw new MissingClassException(e, keyWord, error);
      }
      for (VariableName var = varList.getFirst(); 
      	var != null; var = varList.getNext()) {
      	var.check();
      	MyClass leftType;
        try {
          leftType = var.getVarDecl().getType();
        } catch (ClassNotFoundException e) {
        	throw new MissingClassException(e, keyWord, error);
        }
        // When the source cannot be assigned directly, an AS type is required. The receiver's type
        // is then reduced by its written subscripts and must accept that AS type.
        if (!vn_value.isAssignableTo(var)) {
        	MyClass tempType;
        	if (valueAs == null || (tempType = valueAs.getType()) == null) {
	          throw new GeneralErrorException(E_TYPE_CLASH, 
	          		S_S_ERROR, keyWord, var.getName(), error);
        	}
          // Subscripts strip array dimensions. An OCCURS object reference spends one subscript on
          // the table, so SET R(1) on such an item removes no dimension.
          int vdimension = var.getDimension();
          VariableDeclaration vdec = var.getVarDecl();
          if (vdec.isObjectReference() && vdec.getOccurs() > 0) {
          	vdimension--;
          }
          if (vdimension > 0) {
          	leftType = MyClass.removeDimension(leftType, vdimension);
          }
          if (!leftType.isAssignableFrom(tempType)) {
  	        throw new GeneralErrorException(E_TYPE_CLASH, 
  	        		S_S_ERROR, keyWord, var.getName(), error);
          }
        }
      }
    }
  }
  
  /**
   * Emits one Java assignment per receiver, all on one line separated by "; ". verb may be null,
   * in which case literals are rendered through tm.
   */
  static void getCodeJava(StringBuffer buff, Verb verb, TokenManager tm,
  		String indent, VariableNameList varList, Token tk_value, VariableName vn_value, 
  		boolean setToNull, As valueAs) {
    MyClass leftType = null, rightType;
    for (VariableName var = varList.getFirst(); 
    var != null; var = varList.getNext()) {

    	String conv = null;
    	try {
        leftType = var.getVarDecl().getType();
        rightType = vn_value.getVarDecl().getType();
        // Dimensions are aligned by stripping the surplus from whichever side has more. With a
        // 2-dimension receiver and a 1-dimension source, for example, the receiver type loses one
        // dimension.
        int removeDim = leftType.getDimensions() - rightType.getDimensions();
        if (removeDim > 0) {
        	leftType = MyClass.removeDimension(leftType, removeDim);
        } else if (removeDim < 0) {
        	rightType = MyClass.removeDimension(rightType, -removeDim);
        }
        // A source of a velteRaVar type is converted for plain Java receivers: ".to<name>()" for
        // primitives and ".toString()" for String.
        if (rightType.velteRaVar()) {
        	if (leftType.isPrimitive()) {
        		conv = ".to" + leftType.getName(true) + "()";
        	} else if (leftType.isString()) {
        		conv = ".toString()";
        	}
        }
      } catch (Exception e) {
      }    	

      buff.append(var.getCode());
			// A null value clears according to the receiver's kind: null for object references,
			// setZero for numerics and setLowValues otherwise.
			if (setToNull) {
				if (var.isObjectReference()) {
					buff.append("=null");
				} else if (var.isNumeric()) {
					buff.append(".setZero()");
				} else {
					buff.append(".setLowValues()");
				}
			} else if (tk_value != null) {
      	if (tk_value.getToknum() == FALSE) {
          buff.append("=false");
      	} else if (tk_value.getToknum() == TRUE) {
          buff.append("=true");
      	} else {
          buff.append("=");
          // Array brackets are cut from the declared type name, so "int[]" becomes "int" before it
          // is mapped to its autoboxing name for the ".to" call.
          String leftTypeName = var.getVarDecl().getTypeName();
          int idx = leftTypeName.indexOf('[');
          if (idx > 0) {
          	leftTypeName = leftTypeName.substring(0, idx);
          }
          if (verb != null) {
          	buff.append(verb.getCodeLiteral(tk_value));
          } else {
          	buff.append(tm.getCodeLiteral(tk_value));
          }
          buff.append(".to");
          if (var.isString()) {
          	buff.append("String");
          } else {
          	buff.append(MyClass.getAutoboxingName(leftTypeName));
          }
          buff.append("()");
      	}
      } else {
        buff.append("=");
        if (valueAs != null) {
        	buff.append(valueAs.getCode() + " ");
        }
        buff.append(vn_value.getCode());
        if (conv != null) {
        	buff.append(conv);
        }
      }
      buff.append("; ");
    }
    buff.append(eol);
    buff.append(indent);
  }

  /**
   * Emits receiver.set(source) for each receiver, used when a Java object or primitive source is
   * moved into COBOL items.
   */
  static void getCodeJavaToVar(StringBuffer buff, String indent, 
  		VariableNameList varList, VariableName vn_value) {
    for (VariableName var = varList.getFirst(); var != null; var = varList.getNext()) {
      buff.append(var.getCode());
      buff.append(".set(");
      buff.append(vn_value.getCode());
      buff.append("); ");
    }
    buff.append(eol);
    buff.append(indent);
  }

  /**
   * Builds the Java code for the parsed kind. The declaring form gets no leading indent and no
   * debug wrapping, because it is embedded in other output.
   */
  @Override
  public String getCode() {
    StringBuffer buff = new StringBuffer();
    if (!fromDeclare) {
    	buff.append(parent.getIndent());
    	getCodeDebug(buff);
    }
    switch(type) {

    case SET_ITEM:
    	VariableNameList vnList = new VariableNameList();
    	VariableNameList customList = new VariableNameList();
    	for (VariableName vn = varList.getFirst(); vn != null; vn = varList.getNext()) {
    		// CapacityVar receivers are set through setCapacity on their parent declaration, at the
    		// subscripts written; all others take an ordinary move.
    		if (vn.getVarDecl() instanceof CapacityVar) {
    			// CapacityVar receivers are collected in customList, and every other receiver goes
    			// to vnList.
    			customList.addItem(vn);
    		} else {
    			vnList.addItem(vn);
    		}
    	}
    	if (vnList.getItemNum() > 0) {
      	// A null literal cannot be moved, so each receiver is cleared on its own line by the same
      	// kind rules used for Java receivers.
      	if (tk_value != null && tk_value.isNull()) {
      		VariableName var = vnList.getFirst();
	    		while (var != null) {
	    			if (var.isObjectReference()) {
	    				buff.append(var.getCode());
	    				buff.append("=null;");
	    			} else if (var.isNumeric()) {
	    				buff.append(var.getCode());
	    				buff.append(".setZero();");
	    			} else {
	    				buff.append(var.getCode());
	    				buff.append(".setLowValues();");
	    			}
	    			buff.append(eol);
	    			var = vnList.getNext();
	    			if (var != null) {
	    				buff.append(parent.getIndent());
	    			}
	    		}
      	} else {
		      // Otherwise one expression chains the source into every receiver, for example
		      // lit.moveTo(A).moveTo(B); for receivers A and B.
		      if (tk_value != null) {
		        buff.append(getCodeLiteral(tk_value));
		      } else {
		        buff.append(vn_value.getCode());
		      }
          for (VariableName var = vnList.getFirst(); var != null; var = vnList.getNext()) {
            buff.append(".moveTo(");
            // Receivers without a sub-value that are not elementary are cast to CobolVar in the
            // emitted call.
            if (!var.hasSubValue() && var.getVarDecl().notElementary()) {
              buff.append("(CobolVar)");
            }
            buff.append(var.getCode());
            buff.append(")");
          }
		      buff.append(";" + eol);
      	}
    	}
    	// Capacity receivers follow the moves. Each one is indented only when something was
    	// emitted before it.
    	if (customList.getItemNum() > 0) {
    		if (vnList.getItemNum() > 0) {
    			buff.append(parent.getIndent());
    		}
    		VariableName var = customList.getFirst();
    		while (var != null) {
      		buff.append(var.getVarDecl().getParent().getDeclUnivoqueName());
      		buff.append(".setCapacity(");
      		// The subscripts written on the receiver are passed as an int array. A null literal
      		// sets capacity 0, and any other value is converted with toint().
      		if (var.getIndexes() != null)
      			buff.append("new int[] { ").append(var.getIndexes().getIndexesCode()).append(" }, ");
  		    if (tk_value != null) {
  		    	if (tk_value.isNull()) {
  		    		buff.append("0");
  		    	} else {
  		    		buff.append(getCodeLiteral(tk_value)).append(".toint()");
  		    	}
  		    } else {
  		      buff.append(vn_value.getCode()).append(".toint()");
  		    }
      		buff.append(");");
    	    buff.append(eol);
    	    var = customList.getNext();
    			if (var != null) {
    				buff.append(parent.getIndent());
    			}
    		}
    	}	
      break;
    case SET_ITEM_UP:
    case SET_ITEM_DOWN:
    	// The fast path applies when both value and receiver fit in 18 digits. An INT literal of
    	// at most 18 characters or an integer variable of logic length 18 or less always fits in a
    	// Java long, so addToMe/subFromMe can take a long.
    	boolean isNum = false;
    	if (tk_value != null) {
      	if (tk_value.getToknum() == INT_LITERAL && 
      			tk_value.getWord().length() <= 18) {
      		isNum = true;
      	}
    	} else if (vn_value.getVarDecl().isInteger() &&
    			vn_value.getVarDecl().getLogicLen() <= 18) {
      	isNum = true;
    	}
      for (VariableName var = varList.getFirst(); 
      var != null; var = varList.getNext()) {
      	if (isNum && var.getVarDecl().isInteger() &&
      			var.getVarDecl().getLogicLen() <= 18) {
          buff.append(var.getCode()).append(
          		type == SET_ITEM_UP ? 
                  ".addToMe(" : ".subFromMe(");
	        if (tk_value != null) {
	          buff.append(tk_value.getAsLong());
	        } else {
	          buff.append(vn_value.getCode()).append(".tolong()");
	        }
	        buff.append(");");
      	} else {
					buff.append(var.getCode()).append(".set(");
					buff.append(var.getCode()).append(".num()");
          buff.append(
          		type == SET_ITEM_UP ? 
                  ".add(" : ".subtract(");
	        if (tk_value != null) {
	          buff.append(getCodeLiteral(tk_value));
	        } else {
	          buff.append(vn_value.getCode());
	        }
					buff.append(".num()");
					buff.append("),false,false);");
      	}      	
        buff.append(eol + parent.getIndent());
      }
      break;
    case SET_CONDNAME:
      // flagList is walked in step with varList, one flag per receiver, as setCondName built it.
      Token t = flagList.getFirst();
      for (VariableName var = varList.getFirst(); 
      var != null; var = varList.getNext()) {
      	// With the MS option, the condition's own variable is set to a boolean instead of moving a
      	// value.
      	if (pc.optionMS) {
      		buff.append(var.getVarDecl().getUnivoqueName()).
      						append(".set(").append(t.getToknum() == TRUE);
      	} else {
        	// TRUE moves the condition's first value from getLowValue(0), and FALSE moves its
        	// false_val.
        	Token level88 = t.getToknum() == TRUE ? var.getVarDecl().getLowValue(0) : 
        				var.getVarDecl().false_val;
	        // Unless -xo0 is given, an integer value for a numeric parent is set directly as a
	        // long.
	        if (pc.getOption("-xo0") == null && 
	        		level88.getToknum() == INT_LITERAL && 
	        		var.getVarDecl().getParent().isNumeric()) {
	          buff.append(var.getCode88()).append(
	          		".set(").append(level88.getAsLong());
	        } else if (var.getVarDecl().getParent().isNumeric() ||
	        				level88.isFigurative() ||
	        				var.getVarDecl().getParent().isNational() ||
	        				var.getVarDecl().isInDynamic() ||
	        				var.getVarDecl().getParent().getPhisicLen() != 
	        					level88.getRealLength()) {
	          buff.append(getCodeLiteral(level88)).append(
	          		".moveTo(").append(var.getCode88());
	        } else {
	          getMoveCode(buff, level88, var);
	        }
      	}
        // Every branch above leaves its call open, and this closes it.
        buff.append(");");
        buff.append(eol);
        buff.append(parent.getIndent());
        t = flagList.getNext();
      }
      break;
    case SET_SWITCHNAME:
      t = flagList.getFirst();
      for (VariableName var = varList.getFirst(); 
      var != null; var = varList.getNext()) {
        // ON is emitted as 1 and OFF as 0.
        String value = t.getToknum() == ON ? 
        		"1" : "0";
        buff.append(var.getCode());
        buff.append(".set(");
        buff.append(value);
        buff.append(");");
        buff.append(eol + parent.getIndent());
        t = flagList.getNext();
      }
      break;
    case SET_POINTER:
      buff.append(varList.getFirst().getCode());
      buff.append(" = ");
      buff.append(vn_value.getCode());
      buff.append(";" + eol);
      break;
    case SET_FILEPREFIX:
      // The file prefix is stored as the "file-prefix" entry of the same environment table that
      // SET ENVIRONMENT uses.
      buff.append("Factory.setEnv(\"file-prefix\",");
      if (tk_value != null) {
        buff.append(getCodeLiteral(tk_value));
      } else {
        buff.append(vn_value.getCode());
      }
      buff.append(".toString());");
      buff.append(eol);
      break;
    case SET_CONFIGURATION:
      // Both arrays are built by index from the parallel vectors. For example, "A" TO "1" "B" TO X
      // gives names {"A".toString(),"B".toString()} and values {"1".toString(),X.toString()}.
      int len = envNameList.size();
      StringBuffer names = new StringBuffer("new String[] {");
      StringBuffer values = new StringBuffer("new String[] {");
      for (int i = 0; i < len; i++) {
        if (i > 0) {
          names.append(",");
          values.append(",");
        }
        Object o = envNameList.elementAt(i);
        if (o instanceof Token) {
          names.append(getCodeLiteral((Token)o));
        } else {
          names.append(((VariableName)o).getCode());
        }
        names.append(".toString()");
        o = envValueList.elementAt(i);
        if (o instanceof Token) {
          values.append(getCodeLiteral((Token)o));
        } else {
          values.append(((VariableName)o).getCode());
        }
        values.append(".toString()");
      }
      names.append("}");
      values.append("}");
      StringBuffer set = new StringBuffer("Factory.setEnv(");
      set.append(names);
      set.append(",");
      set.append(values);
      set.append(")");
      buff.append(parent.getIndent());
      // With NOT ON EXCEPTION, a true result from setEnv runs that block and an else branch runs
      // ON EXCEPTION. With only ON EXCEPTION, the result is negated. With neither, the call is a
      // plain statement.
      if (notOnException != null) {
	    	buff.append("if(");
	    	buff.append(set);
	    	buff.append(")");
	      buff.append(eol);
        buff.append(notOnException.getCode());
        buff.append(eol);
      	if (onException != null) {
		      buff.append(parent.getIndent());
	        buff.append("else");
	        buff.append(eol);
	        buff.append(onException.getCode());
	        buff.append(eol);
      	}
      } else if (onException != null) {
			  buff.append("if(!");
	    	buff.append(set);
	    	buff.append(")");
	      buff.append(eol);
	      buff.append(onException.getCode());
	      buff.append(eol);
      } else {
  	    buff.append(set);
        buff.append(";");
        buff.append(eol);
      }
      break;
    case SET_EXCEPTION:
      len = excValueList.size();
      // One Factory.putAction call per pair. The value is converted with toint(), and the action
      // name is embedded as a string literal.
      for (int i = 0; i < len; i++) {
        buff.append("Factory.putAction(");
        Object o = excValueList.elementAt(i);
        if (o instanceof VariableName) {
          buff.append(((VariableName)o).getCode());
        } else {
          buff.append(getCodeLiteral((Token)o));
        }
        buff.append(
        		".toint(), \"" + actionList.elementAt(i) + "\");");
      }
      buff.append(eol);
      break;
    case SET_TO_SIZEOF:
      buff.append(varList.getFirst().getCode());
      buff.append(".set(");
      if (vn_value != null) {
        buff.append(vn_value.getCode());
        buff.append(".length()");
        // For a national source the emitted length expression is divided by 2.
        if (vn_value.getVarDecl().isNational()) {
          buff.append("/2");
        }
      } else {
        buff.append(tk_value.getRealLength());
      }
      buff.append(");");
      buff.append(eol);
      break;
    case SET_HANDLE:
      for (VariableName var = varList.getFirst(); 
      var != null; var = varList.getNext()) {
        VariableDeclaration vd = vn_value.getVarDecl();
				// Linkage and screen items are not recorded, which matches the cleanup condition
				// in setHandle. Other sources are added to the owning program's object-id list
				// before the handle takes their id.
				if (!vd.isInLinkage() && 
						!(vd instanceof VariableDeclarationScreen)) {
					// A dimensioned source is recorded through getCode(false, false, false), while
					// the id itself uses the normal code.
					String sumCode = vd.getDimension() > 0 ? 
							vn_value.getCode(false, false, false) : vn_value.getCode();
					// Inside a method that uses another program's variable, the list is reached
					// through that program's class: as a static for factories, and through
					// ClassName.this otherwise.
					if (pc instanceof CobolMethod && vd.pc != pc) {
    				buff.append(vd.pc.getRoot().getFullClassName());
    				if (vd.pc.isFactory()) {
        			buff.append(".");
        			buff.append("$st_objectIds$");
    				} else {
        			buff.append(".this.");
        			buff.append("$objectIds$");
    				}
    			} else {
        		buff.append("$objectIds$");
					}
        	buff.append(".addElement(" + sumCode + ");" + eol + parent.getIndent());
        }
      	buff.append(var.getCode());
        buff.append(".setId(");
        buff.append(vn_value.getCode());
        // A screen control's id is passed only while it is non-null and displayed. Otherwise the
        // handle gets null.
        if (vn_value.getVarDecl() instanceof VariableDeclarationScreen &&
        		((VariableDeclarationScreen)vn_value.getVarDecl()).isControl()) {
          buff.append(" != null && ");
          buff.append(vn_value.getCode());
          buff.append(".isDisplayed() ? ");
          buff.append(vn_value.getCode());
          buff.append(" : null");
        }
        buff.append(");" + 
        		eol + parent.getIndent());
      }
      break;
    case SET_HANDLE_ID:
      for (VariableName var = varList.getFirst(); 
      var != null; var = varList.getNext()) {
        buff.append("ScrFactory.getGUIEnviroment()");
        buff.append(".setHandleToId(");
        buff.append(var.getCode());
        buff.append(", ");
        // The id is either the literal from CONTROL ID n or the parsed variable.
        if (tk_id != null) {
          buff.append(getCodeLiteral(tk_id));
        } else {
          buff.append(vn_value.getCode());
        }
        buff.append(");" + 
        		eol + parent.getIndent());
      }
      break;
    case SET_IO_WINDOW:
      buff.append("ScrFactory.getGUIEnviroment()");
      buff.append(".setCurrentWindow(");
      buff.append(vn_value.getCode());
      buff.append(");");
      if (io) {
        buff.append(eol + parent.getIndent());
        buff.append("ScrFactory.getGUIEnviroment()");
        buff.append(".setActiveWindow(");
        buff.append(vn_value.getCode());
        buff.append(");");
        buff.append(eol);
      }
      break;
    case SET_ADDR_OF_LINK_ITEM:
    case SET_HANDLE_TO_HANDLE:
      // For null or zero values vn_value is null, so the item is linked to null.
      buff.append(linkage_item.getCode());
      buff.append(".link(");
      if (vn_value != null) {
        buff.append(vn_value.getCode());
      } else {
        buff.append("null");
      }
      buff.append(");");
      buff.append(eol);
      break;
    case SET_XMS_PNT_TO_ADDR:
      // Every pointer receiver receives the address of the same source item.
      for (VariableName var = varList.getFirst(); var != null; var = varList.getNext()) {
        buff.append(var.getCode());
        buff.append(".set(");
        buff.append(vn_value.getCode());
        buff.append(".getAddress());");
        buff.append(eol);
        buff.append(parent.getIndent());
      }
      buff.append(eol);
      break;
    case SET_XMS_ADDR_TO_PNT:
      // linkage_item is the target here, and the pointer value is passed to it as a long.
      buff.append(linkage_item.getCode());
      buff.append(".setAddress(");
      buff.append(vn_value.getCode());
      buff.append(".tolong());");
      buff.append(eol);
      break;
    case SET_CAPACITY:
    	boolean first = true;
      // Every receiver after the first starts on a new indented line.
      for (VariableName var = varList.getFirst(); var != null; var = varList.getNext()) {
      	if (first) {
      		first = false;
      	} else {
	        buff.append(parent.getIndent());
      	}
      	buff.append(var.getCode());
        buff.append(".set(");
        // Subscripts are detached from vn_value so its code names the whole dynamic item. They are
        // passed instead in the int array given to getDynamicCapacity, and put back for the next
        // receiver.
        SubscriptList origSubList = vn_value.getIndexes();
      	vn_value.setIndexes(null);
        buff.append(vn_value.getCode());
      	vn_value.setIndexes(origSubList);
        // For T(2), for example, the emitted call is receiver.set(T.getDynamicCapacity(new int[] {
        // 2 }, true)).
        buff.append(".getDynamicCapacity(new int[] { ");
        if (origSubList != null) {
        	boolean firstIndex = true;
          for (Subscript s = origSubList.getFirst(); s != null; s = origSubList.getNext()) {
          	if (firstIndex) {
          		firstIndex = false;
          	} else {
          		buff.append(",");
          	}
          	buff.append(s.getCode());
          }
        }
        buff.append(" }, true));");
        buff.append(eol);
      }
      break;
    case SET_VAR_TO_JAVA:
      getCodeJavaToVar(buff, parent.getIndent(), varList, vn_value);
      break;
    case SET_JAVA:
    	getCodeJava(buff, this, null, getParent().getIndent(), varList, tk_value, 
    			vn_value, setToNull, valueAs);
    	break;
    case SET_THREAD:
      // Passes the thread or null, then the priority from the variable or, failing that, from the
      // literal.
      buff.append("Factory.setPriority (");
      if (prio_thread != null) {
        buff.append(prio_thread.getCode());
      } else {
        buff.append("null");
      }
      buff.append(",");
      if (prio_var != null) {
        buff.append(prio_var.getCode());
      } else {
        buff.append(getCodeLiteral(prio_tok));
      }
      buff.append(");");
      buff.append(eol);
      buff.append(parent.getIndent());
      break;
    case SET_ADDR_TO_POIN:
    case SET_HANDLE_TO_VAR:
      // Links the item to the id of the object held by the source handle. The cast to ObjectVar is
      // written into the generated code.
      buff.append(linkage_item.getCode()); 
      buff.append(".link(((ObjectVar)");
      buff.append(vn_value.getCode());
      buff.append(").getId());" + 
      		eol);
      break;
    }
    if (!fromDeclare) {
    	getCodeDebugEnd(buff);
    }
    return buff.toString();
  }

  /**
   * Accessors for other compiler classes. They return the live fields, so callers see later
   * changes to the lists.
   */
  public int getType() {
    return type;
  }

  public VariableNameList getVarList() {
    return varList;
  }

  public TokenList getFlagList() {
    return flagList;
  }

  public VariableName getVnValue() {
    return vn_value;
  }

  public Token getTkValue() {
    return tk_value;
  }

  public VariableName getLinkageItem() {
    return linkage_item;
  }

  public Vector getEnvNameList() {
    return envNameList;
  }

  public Vector getEnvValueList() {
    return envValueList;
  }

  /**
   * Writes an open Factory.cp call that copies the literal's memory into the condition's parent
   * storage. The caller appends the closing ");".
   */
  private void getMoveCode(StringBuffer buff, 
  		Token sval, VariableName destination) {
    VariableDeclaration destinationValue = destination.getVarDecl();
    int length = destination.getVarDecl().
    getParent().getPhisicLen();

    buff.append("Factory.cp (");
    buff.append(getCodeLiteral(sval));
    buff.append(".getMemory(),");
    // When the parent sits in a table, the destination code comes from getCode(true). Otherwise
    // memory plus an explicit offset is written.
    if (destinationValue.getParent().getDimension() > 0) {
      buff.append(destination.getCode(true));
    } else {
      buff.append(destination.getCode(false, false, false));
      buff.append(".getMemory(), ");
      destination.getCodeOffset(buff, 0, true);
    }
    // The length argument is added only when the parent is longer than one byte.
    if (length > 1) {
      buff.append(", ");
      buff.append(length);
    }
  }
  
}
