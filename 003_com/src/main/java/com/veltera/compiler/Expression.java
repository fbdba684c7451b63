/*
 * Parses one operand expression from the token stream, stores it as a postfix stack of ExprItem
 * entries and turns that stack into Java source text. The constructor drives a mutual recursion of
 * findValue and findOp that collects values, operators and parentheses in infix order while
 * inferring the expression type. buildRPN then reorders that list with the decTab precedence
 * table. The per-item isNative flags that buildCode reads are set only by couldBeNative or
 * couldBeNativeInt, so one of them must run before getCode(true) for native long or double
 * arithmetic to appear. The fields type, hasOperator, firstToken, firstVar and ibmArithm are
 * written while parsing and read later by the type conversions and the code generation.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IExpression;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.Stack;

/**
 * Each instance describes exactly one parsed expression. It is also a Verb: the keyword, block,
 * context, token manager and error sink go to super, and its own parse state lives in the fields
 * below.
 */
public class Expression extends Verb 
                     implements CobolToken, ErrorsNumbers, GenericObject,
                     		IExpression
{
  // type of expression
  public static final int EX_UNKNOWN   = 0;
  /**
   * A numeric literal or numeric variable may join the expression only while type is EX_UNKNOWN,
   * EX_NUMERIC or EX_PRIMITIVE; otherwise parsing throws.
   */
  public static final int EX_BOOLEAN   = 1;
  public static final int EX_STRING    = 2;
  public static final int EX_NUMERIC   = 3;
  public static final int EX_OBJECT    = 4;
  /**
   * Once set, later numeric operands leave EX_PRIMITIVE in place instead of switching to
   * EX_NUMERIC.
   */
  public static final int EX_PRIMITIVE = 5;

  /**
   * Rewritten by each operand as parsing proceeds, so in general the last operand decides, except
   * that numeric operands never replace EX_PRIMITIVE.
   */
  private int       type = EX_UNKNOWN;
  /**
   * Filled once by buildRPN in the constructor. It holds values, the five binary operators and
   * unary minus, but never parentheses or DJ_END.
   */
  private Stack     pfx; // reverse polish (postfix) notation
  /**
   * First variable added through addVar; setStringType and getKW fall back to it when no literal
   * came first.
   */
  VariableName      firstVar; // optimization 
  /**
   * Every variable operand in parse order, repeats included. check validates each one, and
   * getAsVar returns the first.
   */
  private VariableNameList allVars = new VariableNameList();

  public VariableNameList getAllVars() {
	return allVars;
 }

  /**
   * First literal token seen, numeric or string. It is kept even after other operands follow, so
   * it stands for the whole expression only while hasOperator is false.
   */
  Token        firstToken; // optimization
  
  public Token getFirstToken() {
	return firstToken;
  }

  /**
   * Set by any binary operator in findOp. A leading sign or parentheses alone leave it false, so
   * -5 still counts as a single operand.
   */
  boolean      hasOperator; // optimization
  
  /**
   * Chooses VariableName.getAny with parent over VariableName.get without it for the lookahead
   * parse, and is also passed to the second name parse.
   */
  boolean varcheckdim;
  /**
   * Written verbatim as the first argument of each generated divide or divide36 call.
   */
  boolean checkdiv = true;
  /**
   * Comes from the first constructor and is -1 otherwise. It is the lower bound of every
   * non-native divide scale and the decimal count recorded for every power.
   */
  int dmax = -1;

  /**
   * When present, its declared name is appended as an extra compareTo argument in level-88 value
   * and range tests.
   */
  private final Alphabet cs;
  final boolean cfp36;
  private final boolean cudc;
  /**
   * Unlike the other flags, this one changes during parsing: a power can clear it and a later
   * integer variable can set it again. buildCode passes an explicit scale to divide only while it
   * is true and dmax is not negative.
   */
  private boolean ibmArithm;
  private final boolean cva2;
  /**
   * Set by a null literal and by the lookahead parse of each named operand; setNull and setObject
   * force it true.
   */
  private boolean objectReference;
  /**
   * Type of the last name that the lookahead parse resolved with a declaration. The isJava and
   * isPrimitive queries read it and answer false while it is null.
   */
  private MyClass cType;

  /**
   * Same as the main constructor with varcheckdim true and no dynamic groups. It then records
   * dmax, so divides get at least that scale and powers report it.
   */
  public Expression(int [] pos, Token kw, 
                    Block block, Pcc pc, TokenManager tm, Errors error, int dmax)
    throws GeneralErrorException, EndOfProgramException
  {
    this(pos, kw, block, pc, tm, error, true, false);
    this.dmax = dmax;
  }
  
  /**
   * Main-constructor defaults with dmax left at -1, so divide scales come from the operands'
   * decimals alone.
   */
  public Expression(int [] pos, Token kw, 
                    Block block, Pcc pc, TokenManager tm, Errors error)
    throws GeneralErrorException, EndOfProgramException
  {
    this(pos, kw, block, pc, tm, error, true, false);
  }

  /**
   * pos[0] is the parenthesis depth already opened by the caller and is updated in place. A ')'
   * that closes below that depth is taken into the expression and matched by an open parenthesis
   * inserted at the front. Example: pos[0]=1 and the tokens A + B ) leave cur at 0, so one
   * DJ_OPEN_PAR is prepended and pos[0] becomes 0.
   */
  public Expression(int [] pos, Token kw, 
                    Block block, Pcc pc, TokenManager tm, Errors error, boolean varcheckdim, boolean dynGrp)
    throws GeneralErrorException, EndOfProgramException
  {
    super(kw, block, pc, tm, error);
    // Without a program context there is no collating sequence and every option flag is off.
    if (pc != null) {
      cs = pc.getProgramCollatingSeq();
      cfp36 = pc.getOption("-cfp36") != null;
      cudc = pc.getOption("-cudc") != null;
      cva2 = pc.getOption("-cva2") != null;
      ibmArithm = cva2 || pc.getOption("-cva") != null ||
        pc.getOption("-xcv") != null;
    } else {
      cs = null;
      cfp36 = false;
      cudc = false;
      cva2 = false;
      ibmArithm = false;
    }
    this.varcheckdim = varcheckdim;
    // A one-element array, so every recursive findValue and findOp call shares and updates the
    // same depth counter.
    int [] cur = { pos[0] };
    Stack etmp = new Stack();

    // -1 means that no exponent depth is being tracked when parsing starts.
    findValue(etmp, cur, -1, dynGrp);
    // DJ_END terminates the infix list. buildRPN needs it to flush the operator stack and treats
    // any item after it as an internal error.
    etmp.add(new ExprItem(Expression.DJ_END));
    while (cur[0] < pos[0]) {
      etmp.add(0, new ExprItem(Expression.DJ_OPEN_PAR));
      pos[0]--;
    }

    pfx = buildRPN(etmp);
  }


  /**
   * Reads one token after an operand. A binary operator is appended and the next operand is parsed
   * through findValue. A ')' closes one level only while the depth is positive, then looks for
   * another operator. Any other token is pushed back, which ends this branch. refLHSStack is
   * passed by value, so clearing it affects only calls made from this frame.
   */
  private void findOp(Stack etmp, int [] cur, int refLHSStack, boolean dynGrp)
    throws GeneralErrorException, EndOfProgramException
  {
    Token tmp = tm.getToken(false);
    switch(tmp.getToknum()) {
    // At depth zero this ')' belongs to an enclosing construct, so it is left in the stream.
    case 41: // ')'
      if (cur[0] > 0) { 
        cur[0]--;
        // Closing the level marked for an exponent ends the tracking.
        if(refLHSStack == cur[0]) {
          refLHSStack = -1;
        }
        etmp.add(new ExprItem(Expression.DJ_CLOSE_PAR));
        findOp(etmp, cur, refLHSStack, dynGrp);
      } else {
        tm.ungetToken();
      }
      break;
     
    case 42: // '*', or '**' for power
      // A second '*' makes the power operator. Otherwise the lookahead token is pushed back and
      // the first '*' is a multiply.
      if (tm.getToken(false).getToknum() == 42) {
        etmp.add(new ExprItem(Expression.DJ_POW));
        // Under -cva2, with ibmArithm on and no exponent tracked, a power turns ibmArithm off and
        // marks the current depth. The exponent's operands then decide in findValue whether it is
        // switched back on.
        if (cva2 && refLHSStack < 0 && ibmArithm) {
        	ibmArithm = false;
        	findValue(etmp, cur, cur[0], dynGrp);
        } else {
        	findValue(etmp, cur, refLHSStack, dynGrp);
        }
      } else {
        tm.ungetToken();
        etmp.add(new ExprItem(Expression.DJ_MULTIPLY));
        findValue(etmp, cur, refLHSStack, dynGrp);
      }
      hasOperator = true;
      break;
     
    case 43: // '+'
      etmp.add(new ExprItem(Expression.DJ_PLUS));
      findValue(etmp, cur, refLHSStack, dynGrp);
      hasOperator = true;
      break;
     
    case 45: // '-'
      etmp.add(new ExprItem(Expression.DJ_MINUS));
      findValue(etmp, cur, refLHSStack, dynGrp);
      hasOperator = true;
      break;
     
    case 47: // '/'
      etmp.add(new ExprItem(Expression.DJ_DIVIDE));
      findValue(etmp, cur, refLHSStack, dynGrp);
      hasOperator = true;
      break;
     
    default:
      tm.ungetToken();
      break;
    }
  }

  

  /**
   * Parses one operand with an optional leading sign, then hands over to findOp. A '-' becomes a
   * unary minus item, and either sign forces EX_NUMERIC. A '(' raises the depth and recurses.
   * Literals and variables are appended as value items and narrow the type. A token that cannot
   * start an operand is pushed back, and the method returns without calling findOp.
   */
  private void findValue(Stack etmp, int [] cur, int refLHSStack, boolean dynGrp)
    throws GeneralErrorException, EndOfProgramException
  {
    // Taken before the optional sign so that a speculative name parse can be rewound.
    TokenManager.Marker tmarker = tm.getMarker();
    Token tmp;
    if((tmp=tm.getToken(false)).getToknum() == 45) {
      etmp.add(new ExprItem(Expression.DJ_UNARY_MINUS));
      tmp = tm.getToken(false);
      type=EX_NUMERIC;
    } else if (tmp.getToknum() == 43) {
      tmp = tm.getToken(false);
      type=EX_NUMERIC;
    }

    switch(tmp.getToknum()) { 
      case 40: // '('
      cur[0] ++;
      etmp.add(new ExprItem(Expression.DJ_OPEN_PAR));
      findValue(etmp, cur, refLHSStack, dynGrp);
      break;
     
      // A number is refused once the type is string, boolean or object; under EX_PRIMITIVE it is
      // added without changing the type.
      case INT_LITERAL:
      case FLT_LITERAL:
      {
        switch(type) {
        case EX_UNKNOWN:
        case EX_NUMERIC:
        case EX_PRIMITIVE:
          etmp.add(new ExprItem(tmp));
          if (type != EX_PRIMITIVE) {
        	  type = EX_NUMERIC;
          }
          if (firstToken==null) firstToken=tmp;
          // An operand read at the marked exponent depth ends the tracking for the calls that
          // follow from this frame.
          if(refLHSStack == cur[0]) {
            refLHSStack = -1;
          }
          break;
        default:
          throw new GeneralErrorException(E_ILLEGAL_EXPRESSION, S_S_ERROR, tmp, "", error);
        }
      }
      break;
     
      // A null literal makes the expression an object reference. Any other string literal is
      // refused after a numeric operand and otherwise sets EX_STRING.
      case STR_LITERAL:
      {
        etmp.add(new ExprItem(tmp));
        if(tmp.isNull()) {
          type = EX_OBJECT;
          objectReference = true;
        } else {
          if(type == EX_NUMERIC) {
            throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, tmp, tmp.getWord(), error);
          }
          type = EX_STRING;
        }
        if (firstToken==null) firstToken=tmp;
      }
      break;

      // The token is pushed back and a first, speculative name parse checks for a boolean, a
      // numeric Java primitive or an object reference. In those cases the breaks below leave the
      // switch, which skips the second parse while findOp still runs. Otherwise the stream is
      // rewound to the marker and the name is parsed again as an ordinary data item.
      case ADDRESS:
      case USERNAME:
      {
        tm.ungetToken();
        tm.setMarker(tmarker);
        VariableName name = null;
        GetVarOpts opts = dynGrp ? GetVarOpts.DYN_GRP_ALLOW : GetVarOpts.NO_OPTS;
        if (varcheckdim) {
          name = VariableName.getAny(tm, error, parent, pc, opts);
        } else {
          name = VariableName.get(tm, error, null, pc, false, true, true, true, opts);
        }
        if(name != null
        ) {
        	VariableDeclaration np = name.getVarDecl();
        	// A resolved name without a declaration is rejected outright instead of being parsed
        	// again.
        	if(np == null) {
        		throw new GeneralErrorException(E_VAR_NOT_ALLOWED_HERE, S_S_ERROR, tmp, tmp.getWord(), error);
        	}
        	VariableDeclarationScreen.checkScreenName(np, tmp, error);
            // objectReference is decided in this order: strict primitive, primitive wrapper,
            // InlineInvoke declaration, then the name's own answer.
            if (name.isStrictPrimitive()) {
          	  objectReference = false;
            } else if (name.isPrimitiveWrapper()) {
          	  objectReference = true;
            } else if (np instanceof InlineInvoke) {
          	  objectReference = !np.velteRaVar();
            } else {
          	  objectReference = name.isObjectReference();
            }
            cType = name.getType();
           	if (name.isBoolean()) {
            	type = EX_BOOLEAN;
            	etmp.add(new ExprItem(name));
            	addVar(name);
                break;
            } else if (name.isPrimitive()) {
                try {
                    MyClass t = name.getType();
                    // For a type assignable to none of these numeric primitives, the exception
                    // only jumps to the rewind below, so the name is parsed again as a data item.
                    if (!t.isAssignableTo(long.class) && !t.isAssignableTo(int.class) && !t.isAssignableTo(short.class) && !t.isAssignableTo(char.class) && !t.isAssignableTo(byte.class)
                    && !t.isAssignableTo(double.class) && !t.isAssignableTo(float.class)) {
                    	throw new ClassNotFoundException();
                    }
                	type = EX_PRIMITIVE;
                	etmp.add(new ExprItem(name));
                	addVar(name);
                    break;
                } catch (ClassNotFoundException cnfe) {
                	tm.rewindToMarker(tmarker);
                }
            } else if (objectReference) {
                type = EX_OBJECT;
                etmp.add(new ExprItem(name));
                addVar(name);
                break;
            } else {
            	tm.rewindToMarker(tmarker);
            }

        } else {
          tm.rewindToMarker(tmarker); 
        }

        // Second parse, with parent and varcheckdim; its result is what the expression stores on
        // this path.
        name = VariableName.get(tm, error, parent, pc, varcheckdim, true, true, true, opts);
        etmp.add(new ExprItem(name));
        addVar(name);
        VariableDeclaration np = name.getVarDecl();
        
        // Inside an exponent under -cva2, an integer variable switches ibmArithm back on.
        if(refLHSStack >= 0) {
          if (cva2 && np.isInteger()) {
            ibmArithm = true;
          }
        }
        // Non-numeric, edited or sub-valued items become boolean when isBoolean says so and string
        // otherwise, replacing any earlier type.
        if(!np.isNumeric() || name.isEdited() ||
           name.hasSubValue()) {
          if (isBoolean(name)) {
            type = EX_BOOLEAN;
          } else {
            type = EX_STRING;
          }
        } else {
          // A numeric data item is refused after a string, boolean or object operand.
          switch(type) {
          case EX_UNKNOWN:
          case EX_NUMERIC:
          case EX_PRIMITIVE:
            if (type != EX_PRIMITIVE) {
          	  type = EX_NUMERIC;
            }
            break;
          default:
            throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, S_S_ERROR, tmp, tmp.getWord(), error);
          }
        }
        
        if(refLHSStack == cur[0]) {
          refLHSStack = -1;
        }
      }
      break;

      default:
        tm.ungetToken();
        return;
    }
    
    findOp(etmp, cur, refLHSStack, dynGrp);
  }

  /**
   * A level-88 name counts as boolean, and so does a PIC 1 item whose logical length is 1 or whose
   * sub-value length parses to 1. A longer PIC 1 item with a non-numeric sub-value length is not
   * boolean.
   */
  private static boolean isBoolean(VariableName name) {
	  VariableDeclaration decl = name.getVarDecl();
	  if (decl.level==88) {
		  return true;
	  } else if (decl.isPic1()) {
		  if (decl.getLogicLen()==1) {
			  return true;
		  } else {
			  SubValueList svl = name.getSubValueList();
			  try {
				  return svl != null && Integer.parseInt(svl.getLen())==1;
			  } catch (NumberFormatException nfe) {
				  return false;
			  }
		  }
	  } else {
		  return false;
	  }
  }

  public int getType()
  {
    return type;
  }
  
  /**
   * Turns a single-operand numeric or null expression into EX_STRING and returns a code. The code
   * is 0 for an integer literal, a null literal or an integer 9 display variable, and 3 for a
   * float literal or any other variable. A string returns 0 unchanged. Anything else, including
   * every expression with an operator, returns 4 and keeps its type.
   */
  public int setStringType()
  {
    if (type == EX_STRING) {
      return 0;
    } else if (type == EX_NUMERIC && !hasOperator) {
      // A literal takes precedence over firstVar here. With neither a literal nor a variable the
      // method falls through to 4.
      if (firstToken == null) {
        if (firstVar != null) {
          type = EX_STRING;
          VariableDeclaration np = firstVar.getVarDecl();
          if (np.is9Display() && np.isInteger()) {
            return 0;
          } else {
            return 3;
          }
        }
      }
      else if(firstToken.getToknum() == INT_LITERAL) {
        type = EX_STRING;
        return 0;
      } else if(firstToken.getToknum() == FLT_LITERAL) {
        type = EX_STRING;
        return 3;
      } 
    } else if (firstToken != null && firstToken.isNull() && !hasOperator) {
      type = EX_STRING;
      return 0;
    }
    return 4;
  }
  
  /**
   * Accepts numeric expressions and converts a lone object operand, such as a null literal, to
   * EX_NUMERIC. Every other case returns false and leaves the type alone.
   */
  public boolean setNumericType()
  {
    if(type == EX_NUMERIC)
      return true;
    else if (type == EX_OBJECT && !hasOperator) {
      type = EX_NUMERIC;
      return true;
    } else {
      return false;
    }
  }
  
  public boolean isNumeric() { return type == EX_NUMERIC; }
  public boolean isString()  { return type == EX_STRING; }
  
  public String getCode() {
	  return getCode(false);
  }

  
  /**
   * A string without operators holds a single item, so the top of pfx is rendered directly;
   * everything else goes through buildCode.
   */
  public String getCode(boolean checkNative) {
	  if(type == EX_STRING && !hasOperator )
		  return ((ExprItem)pfx.peek()).getACode();
	  else 
		  return buildCode(checkNative);
  }

  private void addVar(VariableName name) {
	  if (firstVar == null) firstVar = name;
	  allVars.addItem(name);
  }

  /**
   * First lets every collected variable check itself, then verifies the postfix arity. Each value
   * adds one, each binary operator removes one and unary minus is neutral, so a well-formed
   * expression ends at exactly 1. Example: A B C * + counts 1, 2, 3, 2, 1. An empty stack ends at
   * 0 and is reported as illegal.
   */
  public void check() throws GeneralErrorException {
	  VariableName vn = allVars.getFirst();
	  while (vn != null) {
		  vn.check();
		  vn = allVars.getNext();
	  }
	  int n = 0;
	  Iterator it = pfx.iterator();
	  while(it.hasNext())
	  {
		  ExprItem ee = (ExprItem)it.next();
		  if(ee.tk != null || ee.value != null)
			  n++;
		  else
			  switch(ee.oper)
			  {
			  case Expression.DJ_PLUS:
			  case Expression.DJ_MINUS:
			  case Expression.DJ_MULTIPLY:
			  case Expression.DJ_DIVIDE:
			  case Expression.DJ_POW:
				  // No break: the binary operators decrement and then share the unary-minus exit.
				  n--;
			  case Expression.DJ_UNARY_MINUS:
				  break;
			  default:
				  // Parentheses and DJ_END never reach pfx, so any other code here is an internal
				  // error.
				  throw new InternalErrorException("buildCode oper="+ee.oper);
			  }
	  }
	  if(n != 1)
		  throw new GeneralErrorException(E_ILLEGAL_EXPRESSION, S_S_ERROR, getKW(), getKW().getWord(), error);
  }
  
  public boolean isVoid() {
	  return pfx.size()==0;
  }

  
  /**
   * Operator codes double as the row and column indexes of decTab and as indexes into djdescr.
   * DJ_UNKNOWN is the oper of value items and has no table column.
   */
  public static final byte DJ_END            = 0;
  public static final byte DJ_PLUS           = 1;
  public static final byte DJ_MINUS          = 2;
  public static final byte DJ_MULTIPLY       = 3;
  public static final byte DJ_DIVIDE         = 4;
  public static final byte DJ_POW            = 5;
  public static final byte DJ_UNARY_MINUS    = 6;
  public static final byte DJ_OPEN_PAR       = 7;
  public static final byte DJ_CLOSE_PAR      = 8;
  public static final byte DJ_UNKNOWN        = 9;

  /**
   * One display character per operator code, used by ExprItem.toString.
   */
  private static final char [] djdescr = {
    '!', '+','-', '*', '/', '^', '_', '(', ')', '?'
  };
  
  ////////////////////////////////////////////////////////////////////////////
  private static final int    D_2STK   = 1;
  private static final int    D_2PFX   = 2;
  private static final int    D_POP    = 3;
  private static final int    D_STOP   = 4;
  /**
   * decTab has no row for DJ_CLOSE_PAR because no cell pushes a ')': each ')' column entry outputs
   * an operator, pops a '(' or fails.
   */
  private static final int    D_ERR    = 5;

  // Row: operator on top of the stack, column: incoming operator.
  // (1) STACK
  // (2) OUTPUT
  // (3) POP STACK 
  // (4) STOP
  // (5) ERROR


  final static int [][] decTab =
    {
      /* !,  +,  -,  *,  /,  ^,  _,  (,  ) */
      {D_STOP, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_ERR}, // DJ_END
      {D_2PFX, D_2PFX, D_2PFX, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_2PFX}, // DJ_PLUS
      {D_2PFX, D_2PFX, D_2PFX, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_2PFX}, // DJ_MINUS 
      {D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2STK, D_2STK, D_2STK, D_2PFX}, // DJ_MULTIPLY
      {D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2STK, D_2STK, D_2STK, D_2PFX}, // DJ_DIVIDE
      {D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2STK, D_2STK, D_2STK, D_2PFX}, // DJ_POW
      {D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2PFX, D_2STK, D_2STK, D_2PFX}, // DJ_UNARY_MINUS
      {D_ERR,  D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_2STK, D_POP }  // DJ_OPEN_PAR
  };

  /////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////

    private Stack buildRPN(Stack etmp) throws GeneralErrorException
    {
    	// Shunting-yard conversion. Values go straight to the output, and each operator is
    	// compared with the top of stk through decTab until it is pushed, matched or stopped. The
    	// table ranks + and - below * and /, makes ** right-associative and lets unary minus bind
    	// tighter than **. Example: A + B * C gives A B C * +, and -A ** 2 gives A _ 2 ^, so the
    	// negation comes before the power.
    	Stack stk=new Stack();
    	Stack out=new Stack();
    	
    	// This bottom DJ_END meets the input's closing DJ_END to stop the loop.
    	stk.add(new ExprItem(Expression.DJ_END));

    	Iterator it=etmp.iterator();
    	while(it.hasNext())
    	{
    		ExprItem ee=(ExprItem)it.next();
    		if(ee.isValue())
    		{
 		    	out.add(ee);
    			continue;
    		}

    		boolean end= false;
    		while(!end)
    		{
    			ExprItem top=(ExprItem)stk.peek();
	    		switch(decTab[top.oper][ee.oper])
		    	{
		    		case D_2STK:
		    			stk.add(ee);
		    			end = true;
		    			break;

			    	// Outputs the top operator and loops again without consuming ee, so ee is
			    	// compared with the new top.
			    	case D_2PFX: // 2 PFX
			    		out.add(stk.pop());
		    			break;

		    		// A ')' meeting its '(' discards both.
		    		case D_POP:
		    			stk.pop();
		    			end = true;
		    			break;
		    			
		    		// Reached when the input DJ_END meets the bottom DJ_END, which must be the
		    		// last item.
		    		case D_STOP:
		    			if (it.hasNext()) {
		    				throw new InternalErrorException("buildRPN I");
		    			}
		    			end = true;
		    			break;
		    			
		    		// Either an unmatched '(' reached DJ_END or a ')' found no '(' left. Under -cv
		    		// the error is printed, the item is dropped and the loop moves on; otherwise
		    		// conversion aborts.
		    		case D_ERR:
		    			if (pc.getOption("-cv") != null) {
		    				if(top.tk != null)
		    					error.print(E_UNBALANCED_PARENTHESIS, S_R_ERROR, getKW(), getKW().getWord());
		    				else if(top.value != null)
		    					error.print(E_UNBALANCED_PARENTHESIS, S_R_ERROR, top.value.name, top.value.name.getWord());
		    				else
		    					error.print(E_UNBALANCED_PARENTHESIS, S_R_ERROR, getKW(), null);
			    			end = true;
			    			break;
			    		} 
			    		throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, S_S_ERROR, getKW(), getKW().getWord(), error);
			    		
		    		default:
		    			throw new InternalErrorException("buildRPN III");
		    	}
    		}
    	}

    	return out;
	}

    /**
     * One postfix entry holding the literal token, variable or operator code given to its
     * constructor; value entries carry DJ_UNKNOWN. As an inner class it reads the enclosing
     * expression's type, option flags and pc. isNative is written by couldBeNative and
     * couldBeNativeInt and read by buildCode.
     */
    public class ExprItem
    {
        final Token tk;
        final VariableName value;
        final int oper;
        boolean isNative;

        ExprItem(Token tk) {
            this(tk, null, DJ_UNKNOWN);
        }

        ExprItem(VariableName value) {
            this(null, value, DJ_UNKNOWN);
        }

        ExprItem(byte oper) {
        	this(null, null, oper);
        }

        private ExprItem(Token tk,VariableName value,byte oper)
        {
        	this.tk = tk;
        	this.value = value;
        	this.oper = oper;
       }
        
        boolean isValue()
        {
        	return tk!=null||value!=null;
        }
        
        /**
         * Literals are rendered bare through getCodeLiteral, without the .num() or .theValue
         * suffixes that getCode adds.
         */
        public String getACode()
        {
        	if(tk!=null)
        		return getCodeLiteral(tk);
        	
        	return getCode(false);
        }

        /**
         * Checks whether this item can take part in long arithmetic. A literal qualifies with at
         * most 18 digits and no bit length, a variable when canUseLong allows it, and an operator
         * when it is not divide or power (a negative power has a fraction). Nothing qualifies
         * under -cfp36.
         */
        public boolean couldBeNativeInt() {
        	if (tk != null) {
        		if (cfp36) {
        			isNative = false;
        		} else {
            		switch (tk.getToknum()) {
            		case INT_LITERAL:
            			if (tk.getLength() <= 18 && tk.getBitLen()==0) {
            				isNative = true;
            			} else {
            				isNative = false;
            			}
            			break;
            		default:
            			isNative = false;
            			break;
            		}
        		}
        	} else if (value != null) {
        		VariableDeclaration vDecl = value.getVarDecl();
        		if (type == EX_PRIMITIVE) {
            		isNative = Expression.couldBeNativeInt(vDecl);
        		} else if (type == EX_NUMERIC) {
                	if (!cfp36 && canUseLong(vDecl)) {
                		isNative = true;
            		} else {
                		isNative = false;
            		}
        		} else {
        			isNative = false;
        		}
        	} else if (oper == DJ_DIVIDE || oper == DJ_POW) {
        		isNative = false;
        	} else {
        		isNative = !cfp36;
        	}
        	return isNative;
        }

        /**
         * A wider test than couldBeNativeInt, for long or double code. It also accepts
         * one-character non-null string literals, float literals of at most 18 characters, and
         * primitive variables of any numeric primitive or wrapper type, float and double included.
         * Divide and power still disqualify. -cfp36 disqualifies literals, numeric variables and
         * operators, but not primitive variables.
         */
        public boolean couldBeNative() {
        	if (tk != null) {
        		if (cfp36) {
        			isNative = false;
        		} else {
            		switch (tk.getToknum()) {
            		case STR_LITERAL:
            			if (tk.isNull()) {
            				isNative = false;
            			} else if (tk.getLength() == 1) {
            				isNative = true;
            			} else {
            				isNative = false;
            			}
            			break;
            		case INT_LITERAL:
            			if (tk.getLength() <= 18 && tk.getBitLen()==0) {
            				isNative = true;
            			} else {
            				isNative = false;
            			}
            			break;
            		case FLT_LITERAL:
            			if (tk.getLength() <= 18 && tk.getBitLen()==0) {
            				isNative = true;
            			} else {
            				isNative = false;
            			}
            			break;
            		default:
            			isNative = false;
            			break;
            		}
        		}
        	} else if (value != null) {
        		if (type == EX_PRIMITIVE) {
        			MyClass t = value.getType();
        			// t != null is tested in each half of the condition, so a missing type counts
        			// as not native.
        			if (t != null && (t.isAssignableTo(long.class) || t.isAssignableTo(int.class) || t.isAssignableTo(short.class) || t.isAssignableTo(char.class) || t.isAssignableTo(byte.class)
                    || t.isAssignableTo(float.class) || t.isAssignableTo(double.class))
                    || t != null && (t.isAssignableTo(Long.class) || t.isAssignableTo(Integer.class) || t.isAssignableTo(Short.class) || t.isAssignableTo(Character.class) || t.isAssignableTo(Byte.class)
                    || t.isAssignableTo(Float.class) || t.isAssignableTo(Double.class))) {
                    	isNative = true;
        			} else {
                		isNative = false;
        			}
        		} else if (type == EX_NUMERIC) {
                	if (!cfp36 && canUseLong(value.getVarDecl())) {
                		isNative = true;
            		} else {
                		isNative = false;
            		}
        		} else {
        			isNative = false;
        		}
        	} else if (oper == DJ_DIVIDE || oper == DJ_POW) {
        		isNative = false;
        	} else {
        		isNative = !cfp36;
        	}
        	return isNative;
        }

        /**
         * Renders one operand as Java source; checkNative selects the raw long or double form over
         * the numeric-object form. Operator items reach the final return of "###".
         */
        public String getCode(boolean checkNative)
        {
        	VariableDeclaration np = value == null ? null : value.getVarDecl();
        	
        	if(tk!=null) {
        		switch(tk.getToknum()) {
        		case STR_LITERAL:
        			if(tk.isNull()) {
        				// setZero is called on the token itself before rendering, so later
        				// renderings of this token see zero as well.
        				if(type == EX_NUMERIC) {
        					tk.setZero();
        					return getCodeLiteral(tk);
        				} else if(type == EX_STRING)
        					return getCodeLiteral(tk);
        				else
        					return "null";
        			} else {
        				return getCodeLiteral(tk);
        			}
        		case INT_LITERAL:
        			// An integer literal of at most 18 digits with no bit length, outside -cfp36,
        			// reads theValue directly, or theValue.lnUnscValue for native code. Under
        			// optionMS it goes through tolong() or num() instead, and longer literals
        			// always use num().
        			if (tk.getLength() <= 18 && tk.getBitLen()==0 && !cfp36) {
        				if (pc.optionMS) {
        					if (checkNative) {
        		        		return getCodeLiteral(tk) + ".tolong()";
        					} else {
        		        		return getCodeLiteral(tk) + ".num()";
        					}
        	        	} else {
        	        		if (checkNative) {
        	        			return getCodeLiteral(tk) + ".theValue.lnUnscValue";
        	        		} else {
        	        			return getCodeLiteral(tk) + ".theValue";
        	        		}
        	        	}
        			} else {
    					return getCodeLiteral(tk) + ".num()";
        			}
        		case FLT_LITERAL:
    				if (checkNative) {
    	        		return getCodeLiteral(tk) + ".todouble()";
    				} else {
    	        		return getCodeLiteral(tk) + ".num()";
    				}
        		default:
        			return getCodeLiteral(tk);
        		}
        	}
        	
        	if(value != null) {
        		// A level-88 name becomes a boolean test. Under optionMS the generated object
        		// answers through get(). Otherwise each declared value or range becomes one OR-ed
        		// term. Example: values 1 and 3 THRU 5 on a long-capable parent give ((v.tolong()
        		// == L1.theValue.lnUnscValue) || (v.tolong() >= L3.theValue.lnUnscValue &&
        		// v.tolong() <= L5.theValue.lnUnscValue)), where v is getCode88 and Ln the literal
        		// code.
        		if(np.level == 88) {
        			if (pc.optionMS) {
        				return np.getUnivoqueName() + ".get()";
        			} else {
                        StringBuffer cf = new StringBuffer();
                        SimpleCondition.NameAndLen nvl1 = null;
                        // Under -cudc a name-and-length view is prepared for getUDisplayCond, and
                        // the long comparison is disabled.
                        if (cudc) {
                            nvl1 = SimpleCondition.NameAndLen.get(value);
                        }
                        boolean checkLongVar = !cudc && canUseLong(value.getVarDecl().getParent());
                        cf.append("(");
            			for (int i = 0; i < np.getValuesCount(); i++) {
            				Token hi = np.getHighValue(i);
            				Token lo = np.getLowValue(i);
            				// The long form needs the parent item to fit a long and every bound to
            				// be an integer literal of at most 18 digits.
            				boolean checkLongLit = checkLongVar &&
            					Expression.couldBeNativeInt(lo, 18) &&
            					(hi == null || Expression.couldBeNativeInt(hi, 18));
            				if(i > 0) {
            					cf.append(" || ");
            				}
            				if (checkLongLit) {
            					cf.append("(");
                                cf.append(value.getCode88());
            					cf.append(".tolong() ");
            					if(hi != null) {
            						cf.append(">= ");
            						cf.append(getCodeLiteral(lo));
                                    cf.append(".theValue.lnUnscValue && ");
                                    cf.append(value.getCode88());
                                    cf.append(".tolong() <= ");
                                    cf.append(getCodeLiteral(hi));
                                } else {
            						cf.append("== ");
                                    cf.append(getCodeLiteral(lo));
                                }
            					cf.append(".theValue.lnUnscValue)");
                            } else if(hi != null) {
                                // esempio: IF var88 THRU 1:12345 
                                cf.append("(");
                                SimpleCondition.NameAndLen nvl2 = null;
                                // getUDisplayCond with mode 3 tries the lower bound. When no view
                                // exists or it returns false, a compareTo test is written instead,
                                // with the collating sequence as an extra argument when there is
                                // one.
                                if (nvl1 == null || (nvl2 = SimpleCondition.NameAndLen.get(tm, lo)) == null || 
                                  !SimpleCondition.getUDisplayCond(nvl1, nvl2, 3, cf, cs)) {
                                    cf.append(value.getCode88());
                                    cf.append(".compareTo(");
                                    cf.append(getCodeLiteral(lo));
                                    if (cs != null) {
                                        cf.append("," + cs.getDeclUnivoqueName());
                                    }
                                    cf.append(") >= 0 && ");
                                } else {
                                    cf.append(" && ");
                                }
                                nvl2 = null;
                                // Same fallback for the upper bound with mode 4. When
                                // getUDisplayCond writes it, only the closing parenthesis is
                                // added.
                                if (nvl1 == null || (nvl2 = SimpleCondition.NameAndLen.get(tm, hi)) == null || 
                                  !SimpleCondition.getUDisplayCond(nvl1, nvl2, 4, cf, cs)) {
                                  cf.append(value.getCode88());
                                  cf.append(".compareTo(");
                                  cf.append(getCodeLiteral(hi));
                                  if (cs != null) {
                                      cf.append("," + cs.getDeclUnivoqueName());
                                  }
                                  cf.append(") <= 0)");
                                } else {
                                  cf.append(")");
                                }
                            } else {
                                // esempio: IF var88.
                                SimpleCondition.NameAndLen nvl2 = null;
                                // A single value uses mode 1 and falls back to compareTo(...) ==
                                // 0.
                                if (nvl1 == null || (nvl2 = SimpleCondition.NameAndLen.get(tm, lo)) == null || 
                                  !SimpleCondition.getUDisplayCond(nvl1, nvl2, 1, cf, cs)) {
                                    cf.append(value.getCode88());
                                    cf.append(".compareTo(");
                                    cf.append(getCodeLiteral(lo));
                                    if (cs != null) {
                                        cf.append("," + cs.getDeclUnivoqueName());
                                    }
                                    cf.append(") == 0");
                                }
            				}
            			}
            			cf.append(")");
                        return cf.toString();            			
        			}
        		}

        		// For primitive-typed names, a numeric variable object is read through num(). With
        		// checkNative, any numeric primitive or wrapper is used as it is. Otherwise it is
        		// wrapped in CobolNum.noo: cast to long with an extra 0 argument for integral
        		// types, or cast to double for floating ones.
        		if(type == EX_PRIMITIVE) {
        			if (value.isNumericVar())
        				return value.getCode() + ".num()";

        			StringBuffer b = new StringBuffer();

        			MyClass t = value.getType();
        			if (checkNative) {
                        if (t != null && (t.isAssignableTo(long.class) || t.isAssignableTo(int.class) || t.isAssignableTo(short.class) || t.isAssignableTo(char.class) || t.isAssignableTo(byte.class)
                                || t.isAssignableTo(Long.class) || t.isAssignableTo(Integer.class) || t.isAssignableTo(Short.class) || t.isAssignableTo(Character.class) || t.isAssignableTo(Byte.class)
                                || t.isAssignableTo(double.class) || t.isAssignableTo(float.class)
                                || t.isAssignableTo(Double.class) || t.isAssignableTo(Float.class))) {
                            b.append(value.getCode());
                        }
        			} else {
        				b.append("(CobolNum.noo(");
                        if (t != null) {
                            if (t.isAssignableTo(long.class) || t.isAssignableTo(int.class) || t.isAssignableTo(short.class) || t.isAssignableTo(char.class) || t.isAssignableTo(byte.class)
                                    || t.isAssignableTo(Long.class) || t.isAssignableTo(Integer.class) || t.isAssignableTo(Short.class) || t.isAssignableTo(Character.class) || t.isAssignableTo(Byte.class)) {
                            	b.append("(long)");
                            	b.append(value.getCode());
                                b.append(",0))");
                            } else if (t.isAssignableTo(double.class) || t.isAssignableTo(float.class)
                                    || t.isAssignableTo(Double.class) || t.isAssignableTo(Float.class)) {
                            	b.append("(double)");
                            	b.append(value.getCode());
                                b.append("))");
                            }
                        }
        			}

                    return b.toString();
        		}

        		if(type == EX_NUMERIC) {
        			// Items that fit a long are read through theValue, or through
        			// theValue.lnUnscValue for native code, unless the case below applies; the
        			// rest use num().
        			if (canUseLong(np)) {
        				// The direct theValue access is skipped under optionMS, for items
        				// accessed by address and for function results (INTEGER of a floating
        				// value holds a double). Those go through tolong() or num() instead.
        				if (pc.optionMS || np.isAccessedByAddress() || np instanceof Function) {
        					if (checkNative) {
        						return value.getCode(true) + ".tolong()";
        					} else {
        						return value.getCode() + ".num()";
        					}
        				} else if (checkNative) {
        					return value.getCode() + ".theValue.lnUnscValue";
        				} else {
        					return value.getCode() + ".theValue";
        				}
        			} else {
        				return value.getCode() + ".num()";
        			}
        		} else if(type == EX_BOOLEAN && value.getVarDecl().isPic1()) {
        			// A PIC 1 item in a boolean expression is tested with isTrue(); level-88 names
        			// were already handled above.
        			return value.getCode() + ".isTrue()";
        		} else {
        			return value.getCode();
        		}
        	}

        	return "###";
        }
        
        /**
         * Shows the variable name, the literal word or the operator's djdescr character.
         */
        public String toString() {
          if(value != null)
            return value.getName();
          else if(tk != null)
            return tk.getWord(); 
          else
            return "" + djdescr[oper];
        }
        
        public Token getToken() {
          return tk;
        }
        public VariableName getVariable() {
          return value;
        }

        public int getOperation() {
          return oper;
        }
      }

    /**
     * A partial result of buildCode: the generated Java text, its decimal count, and whether the
     * text is a plain long or double rather than a numeric object. code is mutable so that unary
     * minus can rewrite the top entry in place.
     */
    private static class ExprCode {
        String code;
        final int dec;
        boolean isNative;

        ExprCode(String code, int dec, boolean isNative) {
            this.code = code;
            this.dec = dec;
            this.isNative = isNative;
        }

        public String toString() {
            return code;
        }
    }

      /**
       * Evaluates pfx like a stack machine, but every push is Java source text. For a binary
       * operator the right operand is popped first, so operand1 is always the left side. Infix
       * operators are used only when checkNative is set and both operands are native; otherwise
       * the object methods add, subtract, multiply, divide and pow are chained, with multiply36
       * and divide36 under -cfp36. Example: native A B * gives (a*b), otherwise a.multiply(b).
       */
      private String buildCode(boolean checkNative)
      {
    	Stack stack = new Stack();
    	Iterator it = pfx.iterator();
    	while(it.hasNext())
    	{
    		ExprItem ee = (ExprItem)it.next();
    		if(ee.tk!=null)
    		{
    			// A null literal becomes zero in numeric expressions and keeps its literal text in
    			// string ones, both with 0 decimals; for other types ExprItem.getCode decides.
    			if(ee.tk.isNull()) {
        			if(type == EX_NUMERIC) {
        				ee.tk.setZero();
        				stack.add(new ExprCode(getCodeLiteral(ee.tk), 0, 
        						ee.isNative));
        			} else if(type == EX_STRING)
        				stack.add(new ExprCode(getCodeLiteral(ee.tk), 0, 
        						ee.isNative));
        			else
        				stack.add(new ExprCode(ee.getCode(checkNative), 
        						ee.tk.getDecimals(), ee.isNative));
        		} else {
    				stack.add(new ExprCode(ee.getCode(checkNative), ee.tk.getDecimals(), 
    						ee.isNative));
    			}
    		}
    		else if(ee.value != null)
    		{
    			stack.add(new ExprCode(ee.getCode(checkNative), ee.value.getVarDecl().getDecimals(), 
    					ee.isNative));
    		}
    		else if(ee.oper == DJ_UNARY_MINUS) {
    			// Unary minus rewrites the operand already on the stack instead of popping it: a
    			// native value gets a leading '-', an object gets .negate().
    			ExprCode pe = (ExprCode)stack.peek();
    			if (checkNative && pe.isNative) {
    				pe.code = "-" + pe.code;
    			} else {
    				pe.code += ".negate()";
    			}
    		} else {
    			ExprCode operand2 = (ExprCode)stack.pop();
    			ExprCode operand1 = (ExprCode)stack.pop();

    			switch(ee.oper) {
    			case DJ_PLUS:
    				// Sums and differences keep the larger decimal count, and products take the
    				// sum of both: 2 and 3 decimals give 3 for + and 5 for *.
    				if(checkNative && operand1.isNative && operand2.isNative) {
    					stack.add(new ExprCode("(" + operand1 + "+" + operand2 + ")", 
    							Math.max(operand1.dec,operand2.dec), true));
    				} else {
    					stack.add(new ExprCode(operand1+".add("+operand2+")",
    							Math.max(operand1.dec,operand2.dec), false));
    				}
    				break;
    			     
    			case DJ_MINUS:
    				if(checkNative && operand1.isNative && operand2.isNative) {
    					stack.add(new ExprCode("(" + operand1 + " - " + operand2 + ")", 
    							Math.max(operand1.dec,operand2.dec), true));
    				} else {
    					stack.add(new ExprCode(operand1+".subtract("+operand2+")",
    							Math.max(operand1.dec,operand2.dec), false));
    				}
    				break;
    			     
    			case DJ_MULTIPLY:
    				if(checkNative && operand1.isNative && operand2.isNative) {
    					stack.add(new ExprCode("(" + operand1 + "*" + operand2 + ")", 
    							operand1.dec+operand2.dec, true));
    				} else if (cfp36) {
    					stack.add(new ExprCode(operand1+".multiply36("+operand2+")",
    							operand1.dec+operand2.dec, false));
    				} else {
    					stack.add(new ExprCode(operand1+".multiply("+operand2+")",
    							operand1.dec+operand2.dec, false));
    				}
    				break;
    			     
    			case DJ_DIVIDE:
    				if(checkNative && operand1.isNative && operand2.isNative) {
    					stack.add(new ExprCode("(" + operand1 + "/" + operand2 + ")", 
    							operand1.dec+operand2.dec, true));
    				} else {
    					// The non-native scale is the left decimals minus the right, raised to
    					// dmax. With dmax -1, 4 and 1 decimals give 3; with dmax 6 they give 6.
    					// The scale is passed to divide only when dmax is set and ibmArithm is on.
    					int dscale = Math.max(dmax, operand1.dec - operand2.dec);
						if (dmax >= 0 && ibmArithm) {
	    					if (cfp36) {
	    						stack.add(new ExprCode(operand1 + ".divide36(" + checkdiv + 
	    								"," + operand2 + "," + dscale + ")", dscale, false));
	    					} else {
	    						stack.add(new ExprCode(operand1 + ".divide(" + checkdiv + 
	    								"," + operand2 + "," + dscale + ")", dscale, false));
	    					}
						} else {
	    					if (cfp36) {
	    						stack.add(new ExprCode(operand1 + ".divide36(" + checkdiv + 
	    								"," + operand2 + ")", dscale, false));
	    					} else {
	    						stack.add(new ExprCode(operand1 + ".divide(" + checkdiv + 
	    								"," + operand2 + ")", dscale, false));
	    					}
						}
    				}
					break;
    			     
    			case DJ_POW:
    				if(checkNative && operand1.isNative && operand2.isNative) {
    					// A native power truncates the double from Math.pow to long. Both forms
    					// record dmax as the result's decimals.
    					stack.add(new ExprCode("(long)Math.pow(" + operand1 + "," + operand2 + 
    							")", dmax, true));
    				} else {
    					stack.add(new ExprCode(operand1 + ".pow(" + operand2 + ")", dmax, false));
    				}
    				break;

    			default:
    				throw new InternalErrorException("buildCode oper="+ee.oper);
    			}
    		}
    	}

    	// A well-formed postfix leaves exactly one entry, the same rule check enforces with its
    	// counter.
    	if(stack.size() != 1)
    		throw new InternalErrorException("buildCode stk.size ="+stack.size());

    	return stack.pop().toString();
    }
    
    /**
     * Only a single-operand expression exposes its literal. A leading sign is not an operator, so
     * -5 returns the 5 token.
     */
    public Token getAsToken() {
    	return hasOperator ? null : firstToken;
    }
    
    /**
     * The first variable stands for the expression only when there is no binary operator.
     */
    public VariableName getAsVar() {
    	return hasOperator ? null : allVars.getFirst();
    }

	public boolean isNull() {
		Token tk = getAsToken();
		return tk != null && tk.isNull();
	}
    
	/**
	 * Token used for error positions: the first literal, else the first variable's name token,
	 * else a new token built from keyWord with its word set to "()".
	 */
	public Token getKW()
	{
		if (firstToken != null)
			return firstToken;
		else if (firstVar != null)
			return firstVar.name;
		Token t=new Token(keyWord);
		t.setWord("()");
		return t;
	}
	
	public String toString()
	{
		if (hasOperator)
			return getKW().getOriginalWord() + " ...";
		else
			return getKW().getOriginalWord();
	}

	public Stack getPFX() {
		return pfx;
	}

   /**
    * Requires every item to pass its long test and fitsLong to stay in range. &= instead of &&
    * keeps calling each item's couldBeNativeInt, so every isNative flag is refreshed for
    * buildCode. The early false for a lone string or -cfp36 leaves the flags as they were.
    */
   public boolean couldBeNativeInt()
    {
        boolean nativeInt;
    	if(type == EX_STRING && !hasOperator) {
    		nativeInt = false;
    	} else if (cfp36) {
    		nativeInt = false;
    	} else {
    		nativeInt = true;
    		for(Iterator it = pfx.iterator(); it.hasNext(); ) {
    			ExprItem itm = (ExprItem)it.next();
    			nativeInt &= itm.couldBeNativeInt();
    		}
    	}
    	return nativeInt && fitsLong();
    }
    
	/**
     * Ritorna true se l'espressione può essere mappata con double oppure
     * long ed eventualmente una versione. Non mi serve BigDecimal.
	 */
    public boolean couldBeNative()
    {
        boolean nativeInt;
    	if(type == EX_STRING && !hasOperator) {
    		nativeInt = false;
    	} else if (cfp36) {
    		nativeInt = false;
    	} else {
    		nativeInt = true;
    		for(Iterator it = pfx.iterator(); it.hasNext(); ) {
    			ExprItem itm = (ExprItem)it.next();
    			// The same shape as couldBeNativeInt, with the wider per-item test; the fitsLong
    			// bound still applies.
    			nativeInt &= itm.couldBeNative();
    		}
    	}
    	return nativeInt && fitsLong();
	}

    /**
     * A long holds every partial result only while the bound of each sum or product stays in its
     * range: an item of n digits is below 10^n (9(18) times 10 could wrap).
     */
    private boolean fitsLong() {
    	// Each value pushes 10 raised to its digit count: the literal's length or, in numeric
    	// expressions, the item's maximum digits. A variable in any other type pushes 1. Only
    	// multiply multiplies the two bounds; every other binary operator adds them, and unary
    	// minus leaves the bound alone. Example: 9(9) * 9(9) gives 10^18, below Long.MAX_VALUE, so
    	// it fits.
    	Stack st = new Stack();
    	for(Iterator it = pfx.iterator(); it.hasNext(); ) {
    		ExprItem itm = (ExprItem)it.next();
    		if (itm.isValue()) {
    			st.push(Math.pow(10, itm.tk != null ? itm.tk.getLength() : type == EX_NUMERIC ? itm.value.getVarDecl().getMaxDigits() : 0));
    		} else if (itm.oper != DJ_UNARY_MINUS) {
    			double b2 = (Double)st.pop(), b1 = (Double)st.pop();
    			if ((Double)st.push(itm.oper == DJ_MULTIPLY ? b1 * b2 : b1 + b2) > Long.MAX_VALUE) return false;
    		}
    	}
    	return true;
	}
    
	/**
	 * Statement ADD 3 / X stmp WITH POINTER 0 is divisione per zero anche se
	 * viene gestita a runtime.
	 * 
	 * @throws GeneralErrorException
	 */
	public boolean hasDivideByZero() throws GeneralErrorException {
		// Looks at the item just before each '/', which is the divisor's last postfix entry. The
		// answer is true when that item is a variable, an operator from a compound divisor, or a
		// literal whose word is exactly "0". Example: A / 2 gives false, while A / B and A / (B +
		// 1) give true.
		boolean peakVar = true;
		ExprItem left = null;
    	for(Iterator it=pfx.iterator(); it.hasNext(); ) {
    		ExprItem itm=(ExprItem)it.next();
			if (left != null) {
				if (itm.value != null) {
					peakVar = true;
				}
			}
    		if(itm.oper == DJ_DIVIDE) {
    			if (left.value != null) {
    				return true;
    			} else if (left.tk==null) {
    				if (peakVar == true) {
    					return true;
    				}
    			}
    			if (left.tk != null && left.tk.getWord().equals("0")) {
    				return true;
    			}
    		}
    		left = itm;
    	}
		return false;
	}

	
	
	/**
	 * Needs a first literal token. That token becomes a null literal using the token manager's low
	 * value, and the expression becomes an object reference.
	 */
	public void setNull() {
		firstToken.setNull((char) tm.getLowValue());
		type = EX_OBJECT;
		objectReference = true;
	}

	public void setObject() {
		type = EX_OBJECT;
		objectReference = true;
	}

	public boolean isObjectReference() {
		return objectReference;
	}

	public MyClass getCType() {
		return cType;
	}
	
	/**
	 * These Java-type queries use cType and are false when the lookahead resolved no typed name.
	 */
	public boolean isJavaString() {
		return cType != null && cType.isAssignableTo(String.class);
	}
	
	public boolean isJavaNumericWrapper() {
		return cType != null && (cType.isPrimitiveNumericWrapper() || cType.isClass(BigDecimal.class)
		|| cType.isClass(BigInteger.class));
	}
	
	public boolean isPrimitiveInteger() {
		return cType != null && cType.isPrimitiveInteger();
	}

	/**
	 * Copies the postfix items into a new array in evaluation order.
	 */
	public ExprItem[] getExpressionItems() {
		ExprItem [] exitems = new ExprItem[pfx.size()];
		pfx.toArray(exitems);
		return exitems;
	}

	/**
	 * An expression always answers false to isUniversal, isFactory, isSuper and isSelf.
	 */
	public boolean isUniversal() {
		return false;
	}

	public boolean velteRaVar() {
		return cType != null && cType.velteRaVar();
	}

	public boolean isNumericVar() {
		return cType != null && cType.isNumericVar();
	}

	public boolean isPrimitive() {
		return cType != null && cType.isPrimitive();
	}

	public boolean isPrimitiveWrapper() {
		return cType != null && cType.isPrimitiveWrapper();
	}

	public boolean isFactory() {
		return false;
	}

	public boolean isSuper() {
		return false;
	}

	public boolean isSelf() {
		return false;
	}

	/**
	 * Same rule as getAsVar: null once a binary operator is present.
	 */
	public VariableName getVariableName() {
		return getAsVar();
	}

	/**
	 * A long holds up to 18 decimal digits, P positions included. An 8-byte binary item qualifies only if signed,
	 * because an unsigned one can exceed the long range. Inline property accessors and
	 * non-integers never qualify.
	 */
	private static boolean canUseLong(VariableDeclaration vd) {
		if (vd instanceof InlineSetGetProperty || !vd.isInteger()) {
            return false;
        }
        if (vd.isBinary()) {
			int phylen = vd.getPhisicLen();
			return phylen < 8 || phylen == 8 && vd.isSigned();
		} else {
			return vd.getMaxDigits() <= 18;
		}
	}
	
	/**
	 * The default limit of 9 digits always fits an int.
	 */
	public static boolean couldBeNativeInt(Token tk) {
		return couldBeNativeInt(tk, 9);
	}
	
	public static boolean couldBeNativeInt(Token tk, int size) {
		return tk.getToknum() == INT_LITERAL && tk.getBitLen()==0 && tk.getLength() <= size;
	}

	/**
	 * Turns the literal's code into a Java long literal. Leading zeros are stripped but the last
	 * character is always kept, so "007" gives "7L" and "000" gives "0L".
	 */
	public static String toNum(Token tk) {
        String code = tk.getCode();
        int leadingZeros = 0;
        int len = code.length() - 1;
        while (leadingZeros < len && code.charAt(leadingZeros) == '0') {
            leadingZeros++;
        }
        String num = leadingZeros == 0 ? code : code.substring(leadingZeros);
        return num + "L";
	}

	/**
	 * Accepts integral primitive and boxed types only. Floating types, and a getType call that
	 * throws, both answer false.
	 */
	public static boolean couldBeNativeInt(VariableDeclaration vd) {
		MyClass c = null;
		try {
			c = vd.getType();
		} catch (Exception e) {
			// type unknown: not native
		}
		return c != null && 
			(c.isAssignableTo(long.class) || c.isAssignableTo(int.class) || c.isAssignableTo(short.class) || c.isAssignableTo(char.class) || c.isAssignableTo(byte.class)
			|| c.isAssignableTo(Long.class) || c.isAssignableTo(Integer.class) || c.isAssignableTo(Short.class) || c.isAssignableTo(Character.class) || c.isAssignableTo(Byte.class)
			);
	}

}
