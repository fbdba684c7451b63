/*
 * Parses a debugger expression or condition from a DebugTM token stream into a tree and evaluates
 * it against a Debugger. The main constructor runs an operator-precedence parse with one operand
 * stack and one operator stack. Each reduction wraps the operands and the operator into a nested
 * Expression whose elements are either left, Op, right or NOT, operand. Parsing stops at the first
 * token that cannot extend the expression and ungets it, so the caller reads it next. evaluate
 * folds the elements, picks boolean, relational or BigDecimal arithmetic by operator category, and
 * coerces the result. writeExternal and readExternal store the flags and the tagged elements,
 * recursing into nested expressions.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IExpression;
import com.veltera.interfaces.debugger.IExpressionOp;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/** 
 Expression is the main class to process expressions and conditions.
 */

public class Expression implements DataExternalizable, IExpression
{
  private static final long serialVersionUID = 1000003L;
  /**
   * Operator type codes are kept in Op.type and written as ints by Op.writeExternal, so changing a
   * value changes the serialized form.
   */
  public static final int ADD              = 0;
  public static final int SUBTRACT         = 1;
  public static final int DIVIDE           = 2;
  public static final int MULTIPLY         = 3;
  public static final int GREATER          = 4;
  public static final int GREATER_OR_EQUAL = 5;
  public static final int LESS             = 6;
  public static final int LESS_OR_EQUAL    = 7;
  public static final int EQUAL            = 8;
  public static final int NOT_EQUAL        = 9;
  public static final int NOT              = 10;
  public static final int AND              = 11;
  public static final int OR               = 12;
  /**
   * Used only on the operator stack during parsing. Its priority stays 0, below every real
   * operator, so the precedence loop in the constructor never reduces past an open parenthesis.
   */
  private static final int OPEN_PAR        = 13;
  
  /**
   * Tag written before each element by writeExternal; readExternal switches on it to choose the
   * element class to rebuild.
   */
  private static final int ELEM_OP         = 1;
  private static final int ELEM_STRING     = 2;
  private static final int ELEM_BD_STRING  = 3;
  private static final int ELEM_ENV_VN     = 4;
  private static final int ELEM_VN         = 5;
  private static final int ELEM_EXPR       = 6;

  /**
   * Counts the "(" tokens pushed but not yet closed. A ")" seen while this is 0 ends the
   * expression and is left for the caller.
   */
  private transient int openPar;
  /**
   * Token source, also read by the Op constructor for its one-token lookahead on ">", "<" and "!".
   */
  private transient DebugTM tm;

  /**
   * Holds one operand, or left operand, Op and right operand, or NOT followed by its operand.
   * Operands may be nested Expressions, BigDecimal, String, VarName or EnvVarName. It is null
   * after the no-arg constructor or after reading a zero count.
   */
  private Vector elements;

  private boolean conditional;
  private boolean envProperty;
  private boolean hexadecimal;

  /**
   * One operator with its binding priority. The priority is transient and is recomputed from the
   * type when read back.
   */
  public static class Op implements DataExternalizable, IExpressionOp
  { private static final long serialVersionUID = 1000003L;

    int type;
    transient int priority;

    /**
     * Maps a token to an operator type. For ">", "<" and "!" it reads the next raw token: "="
     * makes the two-character operator, and anything else is ungot. Relational and logical tokens
     * are accepted only when the expression is conditional. Any other token throws
     * DebuggerException(5), which the parser treats as "not an operator". "(" gets no priority and
     * keeps 0.
     */
    Op(String token, Expression exp) throws DebuggerException
    { if (token.equals("+"))
      { type = ADD;
        setPriority();
      }
      else
      if (token.equals("-"))
      { type = SUBTRACT;
        setPriority();
      }
      else
      if (token.equals("/"))
      { type = DIVIDE;
        setPriority();
      }
      else
      if (token.equals("*"))
      { type = MULTIPLY;
        setPriority();
      }
      else
      if (token.equals("("))
      { type = OPEN_PAR;
      }
      else
      if (exp.conditional)
      { if (token.equals(">"))
        { if (exp.tm.getAllToken().equals("="))
          { type = GREATER_OR_EQUAL;
          }
          else
          { exp.tm.ungetAllToken();
            type = GREATER;
          }
          setPriority();
        }
        else
        if (token.equals("<"))
        { if (exp.tm.getAllToken().equals("="))
          { type = LESS_OR_EQUAL;
          }
          else
          { exp.tm.ungetAllToken();
            type = LESS;
          }
          setPriority();
        }
        else
        if (token.equals("="))
        { type = EQUAL;
          priority = 3;
        }
        else
        if (token.equals("||"))
        { type = OR;
          setPriority();
        }
        else
        if (token.equals("&&"))
        { type = AND;
          setPriority();
        }
        else
        if (token.equals("!"))
        { if (exp.tm.getAllToken().equals("="))
          { type = NOT_EQUAL;
            setPriority();
          }
          else
          { exp.tm.ungetAllToken();
            type = NOT;
            setPriority();
          }
        }
        else
        { throw new DebuggerException(5);
        }
      }
      else
      { throw new DebuggerException(5);
      }
    }

    /**
     * Used by readExternal, which fills the type afterwards.
     */
    public Op()
    {
    }

    public Op(int type)
    { this.type = type;
      setPriority();
    }
    
    /**
     * Precedence, from highest: NOT 7, * and / 6, + and - 5, ordering comparisons 4, = and != 3,
     * AND 2, OR 1, anything else 0. For example "a + b * c > d && e" groups as ((a + (b * c)) > d)
     * && e.
     */
    private void setPriority()
    { switch (type)
      { case ADD:
          priority = 5;
          break;
        case SUBTRACT:
          priority = 5;
          break;
        case DIVIDE:
          priority = 6;
          break;
        case MULTIPLY:
          priority = 6;
          break;
        case GREATER:
          priority = 4;
          break;
        case GREATER_OR_EQUAL:
          priority = 4;
          break;
        case LESS:
          priority = 4;
          break;
        case LESS_OR_EQUAL:
          priority = 4;
          break;
        case EQUAL:
          priority = 3;
          break;
        case NOT_EQUAL:
          priority = 3;
          break;
        case NOT:
          priority = 7;
          break;
        case AND:
          priority = 2;
          break;
        case OR:
          priority = 1;
          break;
        default:
          priority = 0;
          break;
      }
    }

    public boolean isUnaryOp()
    { switch (type)
      { case NOT:
          return true;
        default:
          break;
      }
      return false;
    }

    public boolean isLogicalOp()
    { switch (type)
      { case NOT:
        case AND:
        case OR:
          return true;
        default:
          break;
      }
      return false;
    }

    public boolean isRelationalOp()
    { switch (type)
      { case GREATER:
        case EQUAL:
        case LESS:
        case NOT_EQUAL:
        case GREATER_OR_EQUAL:
        case LESS_OR_EQUAL:
          return true;
        default:
          break;
      }
      return false;
    }

    public boolean isMathematicalOp()
    { switch (type)
      { case ADD:
        case SUBTRACT:
        case DIVIDE:
        case MULTIPLY:
          return true;
        default:
          break;
      }
      return false;
    }

    /**
     * NOT counts as logical, so it matches AND and OR.
     */
    public boolean isSameCategory(Op op)
    { if (isLogicalOp() && op.isLogicalOp()
          || isRelationalOp() && op.isRelationalOp()
          || isMathematicalOp() && op.isMathematicalOp())
      { return true;
      }
      return false;
    }

    public int getType()
    { return type;
    }

    /**
     * Prints the source symbol, and "?" for an unknown type.
     */
    public String toString()
    { switch (type)
      { case ADD:           return "+";
        case SUBTRACT:      return "-";
        case DIVIDE:        return "/";
        case MULTIPLY:      return "*";
        case GREATER:       return ">";
        case GREATER_OR_EQUAL: return ">=";
        case LESS:          return "<";
        case LESS_OR_EQUAL: return "<=";
        case EQUAL:         return "=";
        case OPEN_PAR:      return "(";
        case OR:            return "||";
        case AND:           return "&&";
        case NOT_EQUAL:     return "!=";
        case NOT:           return "!";
      }
      return "?";
    }

    public void writeExternal(DataOutput out) throws IOException
    { out.writeInt(type);	
    }

    /**
     * Priority is transient, so it must be rebuilt from the type here.
     */
    public void readExternal(DataInput in) throws IOException
    { type = in.readInt();
      setPriority();
    }
  }

  /**
   * Used by readExternal and by applyOperator, which set elements directly.
   */
  public Expression()
  {
  }

  /** 
   * Method responsible for parsing and storing the string which represents the parameter this instance 
   * consists of
   * @param tm The DebugTM object which retrieves the tokens
   */
  public Expression(DebugTM tm) throws DebuggerException
  { this(tm, false, false, false);
  }

  /** 
   * Method responsible for parsing and storing the string which represents the parameter this instance 
   * consists of
   * @param tm The DebugTM object which retrieves the tokens
   * @param conditional Specifies if the expression is conditional(like a watchpoint condition)
   * @param envProperty Specifies if we are dealing with environment properties.
   * @param hex true if the expression should be considered as hexadecimal, if possible
   */
  public Expression(DebugTM tm, boolean conditional, boolean envProperty, boolean hex)
  throws DebuggerException
  { String token;
    // Operands hold parsed values or subtrees. Operators hold Op objects waiting for their right
    // operand.
    Stack operands = new Stack();
    Stack operators = new Stack();
    boolean loop = true;
    Object obj;
    Op op = null;
    // True at the start and after an operator or "(". False after an operand or ")". It decides
    // whether "(" opens a group or ends the expression, and whether an unknown token ends it.
    boolean operandExpected = true;

    // Must be set before any token is read, because the Op constructor reads tm and conditional
    // from this instance.
    this.tm = tm;
    this.conditional = conditional;
    this.envProperty = envProperty;
    this.hexadecimal = hex;

    // No further token is read once parsing stops.
    for (token = tm.getToken(); loop && token != null; token = loop ? tm.getToken() : null)
    { op = null;
      // A failed Op construction leaves op null. The token then goes on to the checks for
      // parentheses, quoted strings, literals and identifiers.
      try
      { op = new Op(token, this);
      }
      catch(DebuggerException exc) 
      {
      }
      if (op != null)
      { switch (op.type)
        { case ADD:
          case SUBTRACT:
          case DIVIDE:
          case MULTIPLY:
          case GREATER:
          case GREATER_OR_EQUAL:
          case LESS:
          case LESS_OR_EQUAL:
          case EQUAL:
          case NOT_EQUAL:
          case OR:
          case AND:
            // Reduces while the stacked operator binds at least as tightly, which makes equal
            // priorities left-associative. For "1 - 2 - 3", the second "-" finds "-" (5 >= 5) on
            // top. It first builds (1 - 2), then ((1 - 2) - 3) = -4.
            while (!operators.isEmpty() && ((Op)operators.peek()).priority >= op.priority)
            { operands.push(applyOperator(operators, operands));
            }
            operators.push(op);
            operandExpected = true;
            break;
          // NOT is pushed without reducing, so "! ! a" nests. It is reduced once a lower-priority
          // operator arrives: in "! a = b" the "=" (3) first reduces NOT (7), giving (! a) = b.
          case NOT:
            operators.push(op);
            operandExpected = true;
            break;
          case OPEN_PAR:
            // A "(" right after an operand, as in "a (", is not part of this expression. It is
            // ungot and parsing ends.
            if (operandExpected)
            { openPar++;
              operators.push(op);
            }
            else
            { tm.ungetToken();
              loop = false;
            }
            break;
        }
      }
      else
      if (token.equals(")"))
      { if (openPar > 0)
        { openPar--;
          // Search for the last open par.
          while (!operators.isEmpty())
          { if (((Op)operators.peek()).type == OPEN_PAR)
            { operators.pop();
              break;
            }
            // Reduces every operator above the matching "(". That "(" is then popped and dropped,
            // so the group becomes one operand subtree.
            operands.push(applyOperator(operators, operands));
          }
          operandExpected = false;
        }
        else
        { loop = false;
          // An unmatched ")" belongs to an enclosing construct, so it is returned to the token
          // source.
          tm.ungetToken();
        }
      }
      else
      if (token.equals("\""))
      { String data = token;
        // Raw tokens are joined until a closing quote. If the tokens run out first, the string
        // ends without a closing quote.
        String token2 = tm.getAllToken();
        while (token2 != null && !token2.equals("\""))
        { data += token2;
          token2 = tm.getAllToken();
        }
        if ("\"".equals(token2))
        { data += token2;
        }
        // The quotes stay in the stored operand. evaluateComparable strips them when comparing,
        // and toString prints them.
        obj = data;
        operands.push(obj);
      }
      else
      if (!operandExpected)
      { loop = false;
        tm.ungetToken();
      }
      else
      if ((obj = value(token)) != null)
      { operands.push(obj);
        operandExpected = false;
      }
      else
      if (DebugUtilities.isValidCobolIdentifierName(token))
      { tm.ungetToken();
        if (envProperty)
        { obj = new EnvVarName(tm);
        }
        else
        { obj = new VarName(tm);
        }
        operands.push(obj);
        operandExpected = false;
      }
      else
      { loop = false;
        tm.ungetToken();
      }
    }
    // This is needed because we reach the end of the string as well after the last element.
    while (!operators.isEmpty())
    { operands.push(applyOperator(operators, operands));		
    }
    // Exactly one operand must remain. Empty input, or two operands with no operator between them,
    // throws DebuggerException(5). A top-level subtree gives its elements to this instance instead
    // of being wrapped one level deeper.
    if (operands.size() == 1)
    { obj = operands.pop();
      if (obj instanceof Expression)
      { elements = ((Expression)obj).elements;
      } 
      else
      { elements = new Vector();
        elements.addElement(obj);
      }
    }
    else
    { throw new DebuggerException(5);
    }
  }
  
  /**
   * Keeps the given vector itself, so later changes to it show through this expression.
   */
  public Expression(Vector elements, boolean conditional, boolean envProperty, boolean hexadecimal)
  { this.elements = elements;          
    this.conditional = conditional;
    this.envProperty = envProperty;
    this.hexadecimal = hexadecimal;
  }
  
  @Override
  public boolean isEnvProperty()
  {
    return envProperty;
  }

  @Override
  public boolean isCondition()
  {
    return conditional;
  }

  @Override
  public boolean isHex()
  {
    return hexadecimal;
  }

  /**
   * Pops one operator and builds the subtree for it. NOT takes one operand and the others take
   * two, popped right then left to keep source order. Too few operands throws
   * DebuggerException(5).
   */
  private Object applyOperator(Stack operators, Stack operands) throws DebuggerException
  { Op op = (Op) operators.pop();
    Object obj;
    Expression exp;
    if (op.isUnaryOp())
    { if (!operands.isEmpty())
      { obj = operands.pop();
        exp = new Expression();
        exp.elements = new Vector();
        exp.elements.addElement(op);
        exp.elements.addElement(obj);
        obj = exp;
      }
      else
      { throw new DebuggerException(5);
      }
    }
    else
    if (operands.size() >= 2)
    { Object obj2 = operands.pop();
      obj = operands.pop();
      exp = new Expression();
      exp.elements = new Vector();
      exp.elements.addElement(obj);
      exp.elements.addElement(op);
      exp.elements.addElement(obj2);
      obj = exp;
    }
    else
    { throw new DebuggerException(5);
    }
    return obj;
  }
  
  /**
   * Joins elements with spaces, recursing into subtrees without adding parentheses. Both (1 - 2) -
   * 3 and 1 - (2 - 3) therefore print as "1 - 2 - 3".
   */
  public String toString()
  { StringBuffer ret = new StringBuffer();
    for (Enumeration e = getElements(); e.hasMoreElements(); )
    { ret.append(e.nextElement());
      if (e.hasMoreElements())
      { ret.append(" ");
      }
    }
    return ret.toString();
  }
  
  public Boolean evaluateBoolean(Object e, Debugger d) throws DebuggerException
  { return evaluateBoolean(e, d, hexadecimal);
  }
  
  /**
   * Returns null for any value that is not boolean. evaluate turns that null into
   * DebuggerException(35).
   */
  private Boolean evaluateBoolean(Object e, Debugger d, boolean hexadecimal) throws DebuggerException
  { if (e instanceof Expression)
    { Object o = ((Expression)e).evaluate(d, false, hexadecimal);
      if (o instanceof Boolean)
      { return (Boolean)o;
      }
    }
    else
    if (e instanceof Boolean)
    { return (Boolean)e;
    }
    return null;
  }
  
  /**
   * Resolves one element to something comparable. A variable value that is already Comparable is
   * returned as is. A COBOL variable becomes a hex string of its bytes in hex mode, a BigDecimal
   * if it is numeric, and its text otherwise. An EnvVarName reads the config property named by the
   * prefix plus the lowercased name with '-' as '_', so "MY-PROP" looks up prefix + "my_prop". It
   * returns null if that property is unset. A quoted string loses one pair of surrounding quotes.
   */
  public Comparable evaluateComparable(Object e, boolean asBigDecimal, boolean hexadecimal, Debugger d)
  throws DebuggerException
  { if (e instanceof Expression)
    { Object o = ((Expression)e).evaluate(d, asBigDecimal, hexadecimal);
      if (o instanceof Comparable)
      { return (Comparable)o;
      }
    }
    else
    if (e instanceof VarName)
    { Debugger.VelteraField iscobolfield = d.findVar((VarName)e, false);
      if (iscobolfield != null)
      { if (iscobolfield.getVar() instanceof Comparable)
        { return (Comparable)iscobolfield.getVar();
        }
        else
        if (iscobolfield.getVar() instanceof ICobolVar)
        { ICobolVar var = (ICobolVar)iscobolfield.getVar();
          if (hexadecimal)
          { return DebugUtilities.bytesToHex(var.getBytes(), var.length());
          }
          else
          if(var instanceof INumericVar)
          { return ((INumericVar)var).num().bigDecimalValue();
          }
          else
          { return var.toString();
          }
        }
      }
    }
    else
    if (e instanceof EnvVarName)
    { return Config.getProperty3(Config.getPrefix()
                                 + ((EnvVarName)e).getName().trim().toLowerCase().replace('-', '_')
                                 , (String)null);
    }
    else
    if (e instanceof String)
    { String s = (String)e;
      if (s.startsWith("\"") && s.endsWith("\""))
      { s = s.substring(1, s.length() - 1);
      }
      return s;
    }
    else
    if (e instanceof Comparable)
    { return (Comparable)e;
    }
    return null;
  }
  
  /**
   * Resolves one element to a number for arithmetic. A subtree is evaluated with asBigDecimal true
   * and hex off. A numeric variable gives its value. An environment property is parsed with ','
   * read as '.', so "3,5" gives 3.5. Strings, booleans, missing variables and unparsable values
   * give null.
   */
  public BigDecimal evaluateBigDecimal(Object e, Debugger d) throws DebuggerException
  { if (e instanceof Expression)
    { Object o = ((Expression)e).evaluate(d, true, false);
      if (o instanceof BigDecimal)
      { return (BigDecimal)o;
      }
    }
    else
    if (e instanceof VarName)
    { Debugger.VelteraField iscobolfield = d.findVar((VarName)e, false);
      if (iscobolfield != null
          && iscobolfield.getVar() instanceof INumericVar)
      { return ((INumericVar)iscobolfield.getVar()).num().bigDecimalValue();
      }
    }
    else
    if (e instanceof EnvVarName)
    { String value = Config.getProperty3(Config.getPrefix()
                          + ((EnvVarName)e).getName().trim().toLowerCase().replace('-', '_')
                          , (String)null);
      if (value == null)
      { return null;
      }
      try
      { return new BigDecimal(value.replace(',', '.'));
      }
      catch(NumberFormatException exc)
      { return null;
      }
    }
    else
    if (e instanceof BigDecimal)
    { return (BigDecimal)e;
    }
    return null;
  }
  
  /**
   * Method responsible of the evaluation of an expression value given a certain status
   * @param d The debugger engine
   * @return The expression value as a Boolean, BigDecimal, or String.
   */
  public Object evaluate(Debugger d, boolean asBigDecimal, boolean hexadecimal) throws DebuggerException
  { Object elem2, elem = null;
    Op op = null;
    for (Enumeration e = getElements(); e.hasMoreElements(); )
    { elem2 = e.nextElement();
      if (elem2 instanceof Op)
      { op = (Op)elem2;
      }
      else
      if (op == null)
      { elem = elem2;
      } 
      else
      if (op.type == Expression.NOT)
      { Boolean b = evaluateBoolean(elem2, d, hexadecimal);
        if (b != null)
        { elem = b.booleanValue() ? Boolean.FALSE : Boolean.TRUE;
        }
        else
        { throw new DebuggerException(35);
        }
      }
      else
      if (op.isLogicalOp())
      { Boolean b1 = evaluateBoolean(elem, d, hexadecimal);
        Boolean b2 = evaluateBoolean(elem2, d, hexadecimal);
        if (b1 != null && b2 != null)
        { elem = compute(op, b1, b2);
        }
        else
        { throw new DebuggerException(35);
        }
      }
      else
      if (op.isRelationalOp())
      { Comparable c1 = evaluateComparable(elem, asBigDecimal, hexadecimal, d);
        Comparable c2 = evaluateComparable(elem2, asBigDecimal, hexadecimal, d);
        // Both sides must resolve to the same class. A numeric variable (BigDecimal) compared with
        // a quoted literal "5" (String) therefore throws DebuggerException(35) instead of
        // comparing.
        if (c1 != null && c2 != null && c1.getClass() == c2.getClass())
        { elem = computeRelation(op, c1, c2);
        }
        else
        { throw new DebuggerException(35);
        }
      }
      else
      { BigDecimal bd1 = evaluateBigDecimal(elem, d);
        BigDecimal bd2 = evaluateBigDecimal(elem2, d);
        if (bd1 != null && bd2 != null)
        { elem = compute(op, bd1, bd2);
        }
        else
        { throw new DebuggerException(35);
        }
      }
    }
    // Final coercion. With asBigDecimal true, a Boolean result cannot convert and throws
    // DebuggerException(35). Otherwise a Boolean passes through as Comparable.
    if (asBigDecimal)
    { BigDecimal bd = evaluateBigDecimal(elem, d);
      if (bd != null)
      { elem = bd;
      }
      else
      { throw new DebuggerException(35);
      }
    }
    else
    { Comparable c = evaluateComparable(elem, asBigDecimal, hexadecimal, d);
      if (c != null)
      { elem = c;
      }
      else
      { throw new DebuggerException(35);
      }
    }
    return elem;
  }

  /**
   * In hex mode a token is a literal if hexToBytes accepts it, and it is stored upper-cased as a
   * String. Otherwise it must parse as a BigDecimal with ',' read as '.', so "1,5" gives 1.5. It
   * returns null when neither applies.
   */
  private Object value(String s)
  { Object value = null;
    if (hexadecimal)
    { if (DebugUtilities.hexToBytes(s) != null)
      { value = s.toUpperCase();
      }
    }
    else
    { try
      { value = new BigDecimal(s.replace(',', '.'));
      }
      catch(NumberFormatException exc)
      { value = null;
      }
    }
    return value;
  }

  /**
   * Method for executing the opearation between op1 and op2 given a certain operator
   */
  private BigDecimal compute(Op op, BigDecimal op1, BigDecimal op2)
  { if (op1 == null)
    { op1 = new BigDecimal("0");
    }
    BigDecimal ret = null;
    switch (op.type)
    { case ADD:
        ret = op1.add(op2);
        break;
      case SUBTRACT:
        ret = op1.subtract(op2);
        break;
      case DIVIDE:
        ret = op1.divide(op2, BigDecimal.ROUND_DOWN);
        break;
      case MULTIPLY:
        ret = op1.multiply(op2);
        break;
    }
    return ret;
  }
  
  /**
   * A null b1 counts as false. Operators other than NOT, AND and OR return null.
   */
  private Boolean compute(Op op, Boolean b1, Boolean b2)
  { if (b1 == null)
    { b1 = Boolean.FALSE;
    }
    Boolean ret = null;
    switch (op.type)
    { case NOT:
        ret = (b1)? Boolean.FALSE : Boolean.TRUE;
        break;
      case AND:
        ret = (b1 && b2)? Boolean.TRUE : Boolean.FALSE;
        break;
      case OR:
        ret = (b1 || b2)? Boolean.TRUE : Boolean.FALSE;
        break;
    }
    return ret;
  }
  
  /**
   * BigDecimal compareTo ignores scale, so 1.0 = 1.00 is true. After the trailing-space trim, "ABC
   * " = "ABC" is true as well.
   */
  private Boolean computeRelation(Op op, Comparable c1, Comparable c2)
  { if (c1 == null)
    { c1 = new BigDecimal("0");
    }
    if (c1 instanceof String && c2 instanceof String)
    { c1 = ((String)c1).replaceAll("\\s+$", "");  // We want to ignore spaces at the end.
      c2 = ((String)c2).replaceAll("\\s+$", "");  // We want to ignore spaces at the end.
    }
    Boolean ret = null;
    switch (op.type)
    { case Expression.GREATER:
        ret = c1.compareTo(c2) > 0? Boolean.TRUE : Boolean.FALSE;
        break;
      case Expression.GREATER_OR_EQUAL:
        ret = c1.compareTo(c2) >= 0? Boolean.TRUE : Boolean.FALSE;
        break;
      case Expression.LESS:
        ret = c1.compareTo(c2) < 0? Boolean.TRUE : Boolean.FALSE;
        break;
      case Expression.LESS_OR_EQUAL:
        ret = c1.compareTo(c2) <= 0? Boolean.TRUE : Boolean.FALSE;
        break;
      case Expression.EQUAL:
        ret = c1.compareTo(c2) == 0? Boolean.TRUE : Boolean.FALSE;
        break;
      case Expression.NOT_EQUAL:
        ret = c1.compareTo(c2) != 0? Boolean.TRUE : Boolean.FALSE;
        break;
    }
    return ret;
  }

  /**
   * Gives an empty enumeration when elements is null, so callers need no null check.
   */
  public Enumeration getElements()
  { return elements != null? elements.elements() : DebugUtilities.EMPTY_ENUMERATION;
  }
  
  public int getElementCount()
  { return elements != null? elements.size() : 0;
  }
  
  /**
   * Recurses into subtrees and is true once any VarName or EnvVarName is found at any depth.
   */
  public boolean containsVariables()
  { for (Enumeration e = getElements(); e.hasMoreElements(); )
    { Object o = e.nextElement();
      if (o instanceof VarName
          || o instanceof EnvVarName
          || (o instanceof Expression
              && ((Expression)o).containsVariables()))
      { return true;
      }
    }
    return false;
  }
  
  /**
   * Layout: the three flags, the element count, then a tag and a payload per element, with
   * subtrees written recursively. A BigDecimal is written as its toString text, which new
   * BigDecimal reads back with the same scale. A null vector is written as count 0.
   */
  public void writeExternal(DataOutput out) throws IOException
  { out.writeBoolean(conditional);
    out.writeBoolean(envProperty);
    out.writeBoolean(hexadecimal);
    if (elements != null)
    { int n = elements.size();
      out.writeInt(n);
      for (int i = 0; i < n; i++)
      { Object el = elements.elementAt(i);
        if (el instanceof Op)
        { out.writeInt(ELEM_OP);
          ((Op)el).writeExternal(out);
        }
        else
        if (el instanceof BigDecimal)
        { out.writeInt(ELEM_BD_STRING);
          String s = el.toString();
          RtsUtil.writeUTFOptmz(s, out);
        }
        else
        if (el instanceof String)
        { out.writeInt(ELEM_STRING);
          RtsUtil.writeUTFOptmz((String)el, out);
        }
        else
        if (el instanceof EnvVarName)
        { out.writeInt(ELEM_ENV_VN);
          ((EnvVarName)el).writeExternal(out);
        }
        else
        if (el instanceof VarName)
        { out.writeInt(ELEM_VN);
          ((VarName)el).writeExternal(out);
        }
        else
        if (el instanceof Expression)
        { out.writeInt(ELEM_EXPR);
          ((Expression)el).writeExternal(out);
        }
        else
        { throw new IOException("Expression.writeExternal: Unknown element type");
        }
      }
    }
    else
    { out.writeInt(0);
    }
  }
  
  /**
   * Must read fields in exactly the order writeExternal writes them. A count of 0 restores
   * elements as null, so an empty vector comes back as null. tm and openPar are not restored.
   */
  public void readExternal(DataInput in) throws IOException
  { conditional = in.readBoolean();
    envProperty = in.readBoolean();
    hexadecimal = in.readBoolean();
    int n = in.readInt();
    if (n > 0)
    { elements = new Vector();
      for (int i = 0; i < n; i++)
      { int type = in.readInt();
        switch (type)
        { case ELEM_OP:
            Op op = new Op();
            op.readExternal(in);
            elements.addElement(op);
            break;
          case ELEM_BD_STRING:
            String s = RtsUtil.readUTFOptmz(in);
            elements.addElement(new BigDecimal(s));
            break;
          case ELEM_STRING:
            String s2 = RtsUtil.readUTFOptmz(in);
            elements.addElement(s2);
            break;
          case ELEM_ENV_VN:
            EnvVarName vn = new EnvVarName();
            vn.readExternal(in);
            elements.addElement(vn);
            break;
          case ELEM_VN:
            VarName vn2 = new VarName();
            vn2.readExternal(in);
            elements.addElement(vn2);
            break;
          case ELEM_EXPR:
            Expression expr = new Expression();
            expr.readExternal(in);
            elements.addElement(expr);
            break;
          default:
            throw new IOException("Expression.readExternal: Unknown element type");
        }
      }
    }
    else
    { elements = null;
    }
  }
}
