/*
 * Parses an INVOKE statement, or an inline chain of invocations, into a target (a static class
 * name, SELF, SUPER or an object expression), a method or field name, USING arguments, an optional
 * RETURNING target and ON/NOT ON EXCEPTION blocks. The constructors read tokens from the
 * TokenManager and link inline steps through next, or through nameObj when a statement's target
 * starts a chain. check() checks the arguments and runs checkType() once. checkType() picks a
 * constructor, field or method by scoring each candidate's parameter types against the arguments,
 * then hands its result type to the next step as that step's class name. getCode() then writes a
 * Java assignment or call, wrapped in try/catch when exception blocks exist; universal targets
 * with no matching member, and methods named by a variable, become Factory.univInvoke calls. The
 * exceptions field doubles as the marker that resolution has run, so getType() and check() may be
 * called in either order.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;

/**
 * Each instance is one step of an invocation. Implementing GenericObject lets an Invoke serve as
 * the target object of another Invoke, as the statement constructor does when SELF, SUPER, a
 * literal or a variable is followed by an inline chain.
 */
public class Invoke extends Verb implements CobolToken,
        ErrorsNumbers, GenericObject
{
    public final static String prefix = "invoke$";
    /**
     * className is compared with == against _self and _super. This works because every assignment
     * of "this" or "super" in this class uses a string literal, and Java interns literals, so they
     * are the same String object; any other source of these names must use the literal itself for
     * the comparisons to hold.
     */
    public final static String _self = "this";
    public final static String _super = "super";

    /**
     * checkType() sets this to null once a SELF or SUPER target has been folded into className.
     */
    private GenericObject nameObj;//nome dell'oggetto su cui lavora invoke
    /**
     * A lambda target accepts no inline arguments, no further chained step and no "new", and its
     * method is chosen by name alone.
     */
    boolean lambdaExpr; //se true si tratta di una lambda expression

    /**
     * Following step of an inline chain; checkType() overwrites its className with this step's
     * result type name before resolving it.
     */
    private Invoke next;

    /**
     * Holds a static target's class name, the literal "this" or "super", an empty placeholder for
     * a chained step until checkType() fills it, or a JVM-style array name that checkType()
     * rewrites to the element type.
     */
    private String className;
    /**
     * Count of leading '[' in an array class name; when positive, getConstructor() writes an array
     * creation instead of a constructor call.
     */
    private int dimension;
    /**
     * A literal method name here means the call is resolved at compile time; methodVar instead
     * holds a variable whose run-time value names the method, which leads to a dynamic
     * Factory.univInvoke call.
     */
    private Token methodToken;
    private VariableName methodVar;
    /**
     * Arguments in order, from USING clauses or an inline argument list; position in this list is
     * matched against parameter position.
     */
    private VerbList usings = new VerbList();
    private VariableName returning;
    private As returningAs;
    /**
     * Null means checkType() has not run; checkType() sets an empty array first, so even an early
     * return marks the step as resolved.
     */
    private MyClass[] exceptions; //ha dei valori solo dopo la checkType()
    private BlockException onException;
    private Block notOnException;

    /**
     * Result of this step: the constructed class, the field type, the method's return type, the
     * method itself as a lambda type, or Object for a universal call; stays null if resolution
     * stops early.
     */
    private MyClass retType;

    /**
     * True when the exception clause began with NOT, so the first block parsed is the NOT ON
     * EXCEPTION block.
     */
    private boolean not;
    /**
     * A field access is written without a parenthesised argument list.
     */
    private boolean isField;
    /**
     * Inline steps get no trailing semicolon and no debug prologue or epilogue; unsetInLine()
     * clears the flag.
     */
    private boolean isInline;
    /**
     * Set for a factory object or a class named by a string literal, so the call is written on the
     * class name.
     */
    private boolean isStatic;
    /**
     * True when a method named "call" was chosen through checkCallArgs(); its arguments are then
     * packed into one Object[].
     */
    private boolean isCall;
    /**
     * Set when no member matched but the target is universal; the call is then dispatched by name
     * at run time.
     */
    private boolean universal;
    /**
     * setPrintEOL() lets a caller suppress the line break getCode() otherwise appends.
     */
    private boolean printEOL=true;

    // campo "class" public static final
    private static final MyField CLASS_FIELD = new MyField(
    		"class", MyClass.getInstance(Class.class), 25);
    
    /**
     * Builds an inline step whose target is an already parsed object expression; a factory object
     * makes it a static call on that object's class. Parsing runs in a fixed order: method name,
     * optional argument list, then one look-ahead token. If that token is another inline-invoke
     * token it starts the next step, passed as both class and keyword token, which selects the
     * empty-name branch of the second constructor.
     */
    public Invoke(GenericObject invObj, Token token,
            Block parent, Pcc pc, TokenManager tm, Errors error)
    		throws GeneralErrorException,EndOfProgramException
    {
        super(token, parent, pc, tm, error);

        Token nextToken;

        nameObj = invObj;
        // The lambda status is taken before the arguments are parsed because parseInlineArgs()
        // rejects any argument for a lambda target.
        lambdaExpr = nameObj instanceof VariableName && ((VariableName)nameObj).isLambdaExpression();
        if (nameObj.isFactory())
        {
            className = nameObj.getCType().getName();
            isStatic = true;
        }
        parseMethodName();
        parseInlineArgs();
        // The token is read only to look ahead and is pushed back below when it does not continue
        // the chain.
        if ((nextToken = tm.getToken()).getToknum() == INLINE_INVOKE)
        {
        	if(lambdaExpr)
        	{
            	throw new GeneralErrorException(E_INVALID_LAMBDA_EXPRESSION,
                                 		S_S_ERROR, getKeyWord(), nextToken.getWord(), error);
        	}
            next = new Invoke(nextToken, nextToken, parent, pc, tm, error);
        }
        else
        {
            tm.ungetToken();
        }
        isInline = true;
        endStmt = true;
    }

    /**
     * Builds an inline step whose target is named by a token: a string literal gives a static
     * class, SELF and SUPER give the "this" and "super" literals, and the inline-invoke token
     * itself, used for chained steps, gives an empty name. Any other token raises
     * UnexpectedTokenException.
     */
    public Invoke(Token className, Token token,
            Block parent, Pcc pc, TokenManager tm, Errors error)
    		throws GeneralErrorException,EndOfProgramException
    {
        super(token, parent, pc, tm, error);

        Token nextToken;

        if (className.getToknum() == STR_LITERAL)
        {
            this.className = className.getCode();
            isStatic = true;
        }
        else if ("SELF".equals(className.getWord()))
        {
            this.className = "this";
        }
        else if ("SUPER".equals(className.getWord()))
        {
            this.className = "super";
        }
        else if (className.getToknum() != INLINE_INVOKE)
        {
            throw new UnexpectedTokenException(className, error);
        }
        else
        {
            // Empty placeholder that the previous step's checkType() replaces before this step's
            // checkType() runs; that order matters because checkType() reads className.charAt(0).
            this.className = "";
        }

        parseMethodName();
        parseInlineArgs();
        // A further inline-invoke token is chained recursively, so any number of inline steps form
        // one list linked through next.
        if ((nextToken = tm.getToken()).getToknum() == INLINE_INVOKE)
        {
            next = new Invoke(nextToken, nextToken, parent, pc, tm, error);
        }
        else
        {
            tm.ungetToken();
        }
        isInline = true;
        endStmt = true;
    }

    /**
     * Parses a full INVOKE statement: the target, the method name, USING arguments, RETURNING or
     * GIVING with optional AS, the [NOT] [ON] EXCEPTION/OVERFLOW blocks and an optional
     * END-INVOKE. When the target is followed by an inline-invoke token, the inline chain is
     * parsed into nameObj and this step then reads its own method name from the tokens after it.
     */
    public Invoke(Token token, Block parent, Pcc pc, TokenManager tm,
           Errors error) throws GeneralErrorException,EndOfProgramException
    {
        super(token, parent, pc, tm, error);
        Token nextToken;
        Token errorToken;
        Token errorToken2;
        // Becomes 1 when the target variable is declared as an inline invocation. The method-name
        // parse is then skipped, leaving methodToken and methodVar null, so checkType() resolves
        // nothing further and getCode() writes only the target's code.
        int inlineInvoke = 0;

        if ((nextToken = tm.getToken()).getToknum() == USERNAME)
        {
            if ("SELF".equals(nextToken.getWord()))
            {
                // The token after SELF decides the form: an inline-invoke token makes SELF the
                // start of a chain held in nameObj, while anything else is pushed back and SELF
                // becomes the plain "this" target.
                if ((errorToken = tm.getToken()).getToknum() == INLINE_INVOKE)
                {
                    nameObj = new Invoke(nextToken, nextToken, parent, pc, tm,
                                         error);
                }
                else
                {

                    tm.ungetToken();
                    className = "this";
                }
            }
            else if ("SUPER".equals(nextToken.getWord()))
            {
                if ((errorToken = tm.getToken()).getToknum() == INLINE_INVOKE)
                {
                    nameObj = new Invoke(nextToken, nextToken, parent, pc, tm,
                                         error);
                }
                else
                {
                    tm.ungetToken();
                    className = "super";
                }
            }
            else
            {
                tm.ungetToken();
                // Any other user name is parsed as an object expression, which may span several
                // tokens.
                nameObj = VariableName.getObject(tm, error, parent, pc);
                inlineInvoke = (nameObj instanceof VariableName
                				&& ((VariableName)nameObj).getVarDecl()
                				instanceof InlineInvoke) ? 1 : 0;

                // errorToken is the inline-invoke token here and becomes the keyword token of the
                // first chained step.
                if ((errorToken = tm.getToken()).getToknum() == INLINE_INVOKE)
                {
                    nameObj = new Invoke((VariableName)nameObj,
                                         errorToken, parent, pc, tm, error);
                }
                else
                {
                    tm.ungetToken();
                    // A factory object used as the plain target makes the call static on its class
                    // name.
                    if (nameObj.isFactory())
                    {
                        className = nameObj.getCType().getName();
                        isStatic = true;
                    }
                }
            }
        }
        else if (nextToken.getToknum() == STR_LITERAL)
        {
            // A string literal names a class: followed by an inline-invoke token it starts a
            // chain, otherwise the call is static on that class.
            if ((errorToken = tm.getToken()).getToknum() == INLINE_INVOKE)
            {
                nameObj = new Invoke(nextToken, nextToken, parent, pc, tm,
                                     error);
            }
            else
            {

                tm.ungetToken();
                className = nextToken.getCode();
                isStatic = true;
            }
        }
        else
        {
            throw new UnexpectedTokenException(nextToken, error);
        }

        if(inlineInvoke == 0)
        {
        	parseMethodName();
        }

        // These one-element arrays are passed to every Using constructor, so changes one argument
        // makes to them are seen by the following arguments of this statement.
        boolean being_inspected[] = new boolean[1];
        boolean yet_inspecting[] = new boolean[1];
        being_inspected[0] = false;
        yet_inspecting[0] = false;

        // The USING loop reads each token only to test whether it can start an argument and pushes
        // it back for Using to parse. The first token that cannot start an argument stays in
        // nextToken, so the RETURNING test below works whether or not USING was present.
        if ((nextToken = tm.getToken()).getToknum() == USING)
        {
            // parametri passati con USING
            while ((nextToken = tm.getToken()).getToknum() == BY ||
                    nextToken.getToknum() == CONTENT ||
                    nextToken.getToknum() == VALUE ||
                    nextToken.getToknum() == REFERENCE ||
                    nextToken.getToknum() == USERNAME ||
                    nextToken.getToknum() == STR_LITERAL ||
                    nextToken.getToknum() == INT_LITERAL ||
                    nextToken.getToknum() == TRUE ||
                    nextToken.getToknum() == FALSE ||
                    nextToken.getToknum() == OMITTED ||
                    nextToken.getToknum() == FLT_LITERAL)
            {
                tm.ungetToken();
                usings.addItem(new Using(token, parent, pc, tm, error,
                                         being_inspected, yet_inspecting, true));
            }
        }

        // When neither RETURNING nor GIVING follows, the token already read, whether by the USING
        // test or by the loop's last test, is pushed back in the else branch.
        if (nextToken.getToknum() == RETURNING || nextToken.getToknum() == GIVING)
        {
            if ((nextToken = tm.getToken()).getToknum() != USERNAME)
            {
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
                                     		S_S_ERROR, keyWord, nextToken.getWord(), error);
            }
            tm.ungetToken();

            // A following AS adds a type that isReturningOk() may accept and that getConstructor()
            // writes before "new".
            returning = VariableName.getAny(tm, error, parent, pc,
                                         new GetVarOpts(this, 1));

            if ((nextToken = tm.getToken()).getToknum() == AS)
            {
                returningAs=new As(token, parent, pc, tm, error, returning);
            }
            else
            {
                tm.ungetToken();
            }

        }
        else
        {
            tm.ungetToken();
        }

        // clausole [NOT] [ON] EXCEPTION / OVERFLOW
        if ((nextToken = tm.getToken()).getToknum() == NOT ||
                nextToken.getToknum() == ON ||
                nextToken.getToknum() == EXCEPTION ||
                nextToken.getToknum() == OVERFLOW)
        {
        	// Records whether ON was consumed, so it can be pushed back if no EXCEPTION or
        	// OVERFLOW follows.
        	boolean isOnExc=false;

            if (nextToken.getToknum() == NOT)
            {
                not = true;
                nextToken = tm.getToken();
            }
            if (nextToken.getToknum() == ON)
            {
            	isOnExc=true;
                nextToken = tm.getToken();
            }

            if (nextToken.getToknum() == EXCEPTION ||
                    nextToken.getToknum() == OVERFLOW)
            {
                // With a leading NOT only the NOT ON EXCEPTION block is parsed. Without it the ON
                // block, a BlockException for java.lang.Exception, comes first and may be followed
                // by its NOT counterpart.
                if (not)
                {
                    notOnException = new Block(parent, parent.parent, this, pc,
                                               tm, error, parent.nesting + 1, 2);
                }
                else
                {
                    onException = new BlockException(parent, parent.parent, this, pc,
                                            tm, error, parent.nesting + 1, MyClass.getInstance(Exception.class));
                }

                errorToken = tm.getToken();
                if (!not && errorToken.getToknum() == NOT)
                {
                    if ((errorToken2 = tm.getToken()).getToknum() == ON)
                    {
                        errorToken2 = tm.getToken();
                    }
                    // The NOT clause must repeat the keyword of the first clause, so ON EXCEPTION
                    // followed by NOT ON OVERFLOW is rejected with ExpectedFoundException.
                    if (errorToken2.getToknum() != nextToken.getToknum())
                    {
                        throw new ExpectedFoundException(errorToken2, error,
                                "'" + nextToken.getWord() + "'");
                    }
                    notOnException = new Block(parent, parent.parent, this, pc,
                                               tm, error, parent.nesting + 1);
                }
                else
                {
                    tm.ungetToken();
                }
            }
            else
            {
                // No EXCEPTION or OVERFLOW followed: the current token and any NOT and ON read
                // before it are pushed back, at most three tokens, leaving the stream as it was
                // before the clause.
                tm.ungetToken();
                if(not)
                    tm.ungetToken();
                if(isOnExc)
                    tm.ungetToken();
            }

        }
        else
        {
            tm.ungetToken();
        }

        // END-INVOKE is consumed and marks the statement as ended; any other token is left for the
        // enclosing parser.
        if ((nextToken = tm.getToken()).getToknum() != END_INVOKE)
        {
            tm.ungetToken();
        }
        else
        {
            endStmt = true;
        }
    }

    public Invoke getNext()
    {
        return next;
    }

    /**
     * A string literal gives a fixed method name, and a user name is parsed as a variable whose
     * value supplies the name at run time. Any other token, or a variable that cannot be resolved,
     * raises E_MISSING_METHOD_NAME.
     */
    private void parseMethodName() throws GeneralErrorException, EndOfProgramException
    {
        Token token;

        if ((token = tm.getToken()).getToknum() == STR_LITERAL)
        {
            methodToken = token;
        }
        else if (token.getToknum() == USERNAME)
        {

            tm.ungetToken();
            methodVar = VariableName.getAny(tm, error, parent, pc,
                                         GetVarOpts.NO_OPTS);
            if (methodVar == null)
            {
                throw new GeneralErrorException(E_MISSING_METHOD_NAME,
                                     		S_S_ERROR, keyWord, "", error);
            }
        }
        else
        {
            throw new GeneralErrorException(E_MISSING_METHOD_NAME,
                                 		S_S_ERROR, keyWord, "", error);
        }
    }

    /**
     * Reads an optional argument list opened by token number 40 and closed by token number 41,
     * adding one Using per argument. Before each argument one token is read and pushed back so
     * Using parses the argument whole; a lambda target fails on the first argument. Without the
     * opening token, that token is pushed back and no argument is added.
     */
    private void parseInlineArgs() throws GeneralErrorException, EndOfProgramException
    {
      	Token token;
      	boolean being_inspected[] = new boolean[1];
      	boolean yet_inspecting[] = new boolean[1];
      	being_inspected[0] = false;
      	yet_inspecting[0] = false;
      	if ((token = tm.getToken()).getToknum() == 40)
      	{
      		while ((token = tm.getToken()).getToknum() != 41)
      		{
      			if (lambdaExpr)
      			{
      				throw new GeneralErrorException(E_INVALID_LAMBDA_EXPRESSION,
      						S_S_ERROR, getKeyWord(),
      						token.getWord(), error);
      			}
      			else
      			{
      				tm.ungetToken();
      			}
      			usings.addItem(new Using(keyWord, parent, pc, tm, error,
      					being_inspected,
      					yet_inspecting, true));
      		}
      	}
      	else
      	{
      		tm.ungetToken();
      	}
    }

    /**
     * Runs after a constructor or method has been chosen and records parameter types as AS types
     * on arguments whose velteRaVarClass() is true. Pairs are taken by position up to the shorter
     * of the two lists, which is why callers pass the varargs-expanded list from checkArgs(). A
     * ClassNotFoundException skips only the argument where it occurs.
     */
    private void adjustArgs(MyClass[] argsClass)
            throws GeneralErrorException
    {
        int i = 0;
        for (Using towhat = (Using)usings.getFirst(), what;
             towhat != null && (what = towhat) != null && i < argsClass.length;
             towhat = (Using)usings.getNext(), i++)
        {
            try
            {
                if (what.velteRaVarClass())
                {
                    // Primitive and String parameters always become the argument's AS type. For
                    // other parameters, only an argument without an AS type that is a plain string
                    // literal (not hex, national or resource) facing an Object parameter gets
                    // String.
                    if (argsClass[i].isPrimitive() ||
                        argsClass[i].isClass(String.class))
                    {
                        what.setAs(argsClass[i]);
                    }
                    else
                    {
                        if (what.getAs() == null)
                        {
                            Token token = what.getNameToken();
                            if (token != null && (token.getToknum() ==
                                                  STR_LITERAL &&
                                                  !token.isHexdecimal() &&
                                                  !token.isNational() &&
                                                  !token.isResource()) &&
                                    argsClass[i].isClass(Object.class))
                            {
                                what.setAs(MyClass.getInstance(String.class));
                            }
                        }
                    }
                }
            }
            catch (ClassNotFoundException _e)
            {
            }
        }
    }

    /**
     * Alternative score used only for methods named "call": an argument list of exactly one Using
     * fits a method whose single parameter accepts Object[]. The result is -1 for no fit and 4 for
     * a fit, far below the hundreds that ordinary matches score, so such a method is kept only
     * while nothing scores better.
     */
    private int checkCallArgs(MyClass[] argsClass)
            throws GeneralErrorException
    {
        int nulli = -1;

        if (usings.getItemNum() != 1)
        {
            return nulli;
        }

        if (argsClass.length == 1 && argsClass[0].isAssignableFrom(Object[].class))
        {
            nulli += 5;
        }

      	return nulli;
    }

  	
  	/**
  	 * Scores how well the USING arguments fit one parameter list: -1 when the counts differ or an
  	 * argument is not assignable, otherwise the sum of per-argument scores (0 for an empty list).
  	 * Higher is better, and callers keep the highest-scoring candidate. Exact type matches score
  	 * 1000, an argument without a type 900, and converted or literal arguments 800 or 400,
  	 * depending on whether the pairing with a String or non-String parameter is the preferred one.
  	 */
  	private int _checkArgs(MyClass[] argsClass) throws GeneralErrorException
    {
        int nulli = -1, i;
        Using arg;

        if (usings.getItemNum() != argsClass.length)
        {
            return nulli;
        }

        nulli = 0;
        Using towhat;
        for (i = 0, towhat = (Using)usings.getFirst();i < argsClass.length; towhat = (Using)usings.getNext(),i++)
        {
            arg = towhat;

            try
            {
                if (!arg.isAssignableTo(argsClass[i]))
                {
                    if (arg.isAssignableTo(
                                MyClass.getInstance(Pcc.TYPES_PACKAGE+".CobolVar")) &&
                            (argsClass[i].isPrimitive() ||
                             argsClass[i].isClass(String.class)))
                    {
                        nulli += 100;
                        throw new InternalErrorException(
                        		"Unexpected behaviour Invoke.java line ~307");
                    }
                    else
                    {
                        // An unassignable argument leaves the loop with i below argsClass.length,
                        // which turns the result into -1 at the end.
                        break;
                    }
                }
                else
                {
                    // Arguments with velteRaVar() true facing a parameter where it is false:
                    // numeric ones prefer non-String parameters (1000 for the same type, 800
                    // otherwise, 400 for String), and other ones prefer String (800 over 400).
                    if (arg.velteRaVar() && (!argsClass[i].velteRaVar()))
                    {
                        if (arg.isNumericVar())
                        {
                            if (argsClass[i].isString())
                            {
                                nulli += 400;
                            }
                            else
                            {
                                if (arg.getType().equals(argsClass[i]))
                                {
                                    nulli += 1000;
                                }
                                else
                                {
                                    nulli += 800;
                                }
                            }
                        }
                        else
                        {
                            if (argsClass[i].isString())
                            {
                                nulli += 800;
                            }
                            else
                            {
                                nulli += 400;
                            }
                        }
                    }
                    else
                    {
                        // Plain literals: a string literal scores 800 against a String parameter
                        // and 400 against any other, and other literals score the reverse, so each
                        // kind of literal leans toward its natural overload.
                        if (arg.isPlainLiteral())
                        {
                            if (arg.isPlainStrLiteral())
                            {
                                if (argsClass[i].isString())
                                {
                                    nulli += 800;
                                }
                                else
                                {
                                    nulli += 400;
                                }
                            }
                            else
                            {
                                if (argsClass[i].isString())
                                {
                                    nulli += 400;
                                }
                                else
                                {
                                    nulli += 800;
                                }
                            }
                        }
                        else
                        {
                            if (arg.getType() == null)
                            {
                                nulli += 900;
                            }
                            else
                            {
                                // Typed arguments start at 1000 and lose 10 when the types differ.
                                // They lose another 10 when a primitive and wrapper pairing does
                                // not wrap the same primitive, and 10 per superclass step needed
                                // to reach the parameter class. Example: an argument of class B,
                                // where B extends A and A extends Object, scores 1000 against B,
                                // 990 against A and 980 against Object.
                                nulli += 1000;

                                if (!arg.getType().equals(argsClass[i]))
                                {
                                    //è un passo indietro rispetto all'uguaglianza
                                    nulli -= 10;

                                    if (arg.getType().isStrictPrimitive())
                                    {
                                        /* riprovo con il wrapped */
                                        if (argsClass[i].isPrimitiveWrapper() &&
                                            !arg.getType().equals(argsClass[i].getWrappedType()))
                                        {
                                            nulli -= 10;
                                        }
                                    }
                                    else
                                    {
                                        if (argsClass[i].isStrictPrimitive())
                                        {
                                            if (arg.getType().isPrimitiveWrapper() &&
                                                    !arg.getType().getWrappedType().equals(argsClass[i]))
                                            {
                                                nulli -= 10;
                                            }
                                        }
                                        else
                                        {
                                            // un passo indietro per ogni livello di ereditarieta`
                                            MyClass parent = arg.getType().getSuperclass();
                                            // A parameter that is not in the superclass chain,
                                            // such as an interface, makes the loop walk the whole
                                            // chain and subtract 10 at every level.
                                            while (parent != null)
                                            {
                                                if (parent.equals(argsClass[i]))
                                                {
                                                    break;
                                                }
                                                else
                                                {
                                                    nulli -= 10;
                                                    parent = parent.getSuperclass();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (ClassNotFoundException _e)
            {
                // A missing class while scoring aborts the whole resolution with
                // MissingClassException instead of just rejecting the candidate.
                throw new MissingClassException(_e,keyWord, error);
            }
        }
        if(i == argsClass.length)
            return nulli;
        else
            return -1;
    }

    /**
     * Scores a candidate and, when the plain match fails on a varargs method, retries against an
     * expanded parameter list. argsClass is a one-element holder: on the varargs path argsClass[0]
     * is replaced by the expanded list so the caller can pass it to adjustArgs(). Expansion needs
     * at least as many arguments as fixed parameters and a last parameter of array type; otherwise
     * the result is -1.
     */
    private int checkArgs(MyClass[][] argsClass, boolean implicitArgs)
            throws GeneralErrorException
    {
        int _d, idx = -1;
        if ((idx = _checkArgs(argsClass[0])) == -1 && implicitArgs)
        {
            MyClass _rt;
            _d = usings.getItemNum();
            _rt = argsClass[0][argsClass[0].length - 1];
            if (_d < argsClass[0].length - 1 || !_rt.isArray())
            {
                return -1;
            }
            // Example: parameters (String, Object[]) with three arguments expand to (String,
            // Object, Object), and with one argument they shrink to (String).
            MyClass _new[] = new MyClass[_d];
            // Only reachable when the varargs array is the sole parameter, since _d is at least
            // length-1 here; the fixed 400 then loses 10 below, giving 390.
            if (_d == 0)
            {
                idx = 400;
            }
            else
            {
                int _i = 0;
                // i primi parametri
                for (; _i < argsClass[0].length - 1; _i++)
                {
                    _new[_i] = argsClass[0][_i];
                }
                // i restanti di simile tipo
                for (; _i < _d; _i++)
                {
                    _new[_i] = argsClass[0][argsClass[0].length - 1].
                               getComponentType();
                }

                idx = _checkArgs(_new);
            }
            // An empty variable part scores 10 less, so f(String) beats f(String, Object...) for
            // one String argument (1000 against 990). A failed expansion ends at -11, still below
            // the -1 that callers start from.
            if (_d == argsClass[0].length - 1)
            {
                // nessun argomento per la parte variabile
                idx -= 10;
            }

            argsClass[0] = _new;
        }

        return idx;
    }

    /**
     * Resolves the step: finds the inherited class, folds SELF and SUPER targets into className,
     * resolves className to a class and derives the RETURNING type. It then selects a constructor
     * for "new", a field, or the best-scoring method, and checks the RETURNING target against the
     * result. It ends by giving the next step this step's result type name and resolving that step
     * in turn.
     */
    private void checkType() throws GeneralErrorException
    {

        MyClass _parentClass = null;
        MyClass _class = null;
        MyClass _retType = null;
        // Set before anything can fail or return early, so later calls to check() and getType() do
        // not start resolution again.
        exceptions = new MyClass[0];

        // The inherited class is used for SUPER field lookups; an unresolvable name prints a
        // diagnostic and falls back to Object.
        String path = pc.getInheritsClass();
        if (path != null)
        {
            try
            {
                _parentClass = MyClass.getInstance(path, pc);
            }
            catch (ClassNotFoundException e)
            {
                System.out.println("!ASSERT Invoke #1 "+path);
                _parentClass = MyClass.getInstance(Object.class);
            }
        }
        else
        {
            _parentClass = MyClass.getInstance(Object.class);
        }
        if (returningAs != null)
        {
            returningAs.check();
        }
        // A SELF or SUPER object target is folded into the literal className and dropped, so later
        // code sees only the literal forms; a SELF call from factory code is rejected.
        if (nameObj != null)
        {
            if (nameObj.isSuper())
            {
            	className="super";
            	nameObj = null;
            }
            else if (nameObj.isSelf())
            {
            	if (pc.isFactory())
                {
                    throw new GeneralErrorException(E_INST_MTHD_FROM_FACT,
                                 		S_S_ERROR, keyWord, "SELF", error);
                }
                className="this";
            	nameObj = null;
            }
            else
            {
                nameObj.check();
                // An object expression without a type stops resolution here; retType stays null
                // and the next step is not resolved.
                if (nameObj.getCType() == null)
                {
                    return;
                }
            }
        }

        if (className != null)
        {
            try
            {
            	_class = pc.existsClass(className);

                // Array class names use the form Class.getName() returns: each leading '[' adds a
                // dimension, and the rest is either a one-letter primitive code or L followed by a
                // class name and ';'. Example: "[[I" gives dimension 2 and className "int", and
                // "[Ljava.lang.String;" gives dimension 1 and "java.lang.String". _class was
                // looked up before this rewrite and is the array class.
                if (className.charAt(0) == '[')
                {
                    while (className.charAt(dimension) == '[')
                    {
                        dimension++;
                    }
                    if (className.length() - dimension == 1)
                    {
                        switch (className.charAt(dimension))
                        {
                            case 'B':
                                className = "byte";
                                break;
                            case 'C':
                                className = "char";
                                break;
                            case 'D':
                                className = "double";
                                break;
                            case 'F':
                                className = "float";
                                break;
                            case 'I':
                                className = "int";
                                break;
                            case 'J':
                                className = "long";
                                break;
                            case 'S':
                                className = "short";
                                break;
                            case 'Z':
                                className = "boolean";
                                break;
                        }
                    }
                    else
                    {
                        className = className.substring(dimension + 1,
                                                        className.length() - 1);
                    }
                }
            }
            catch (ClassNotFoundException e)
            {
                throw new MissingClassException(className, keyWord, error);
            }
        }

        int idx;
        if (returning != null)
        {
            try
            {

                // The RETURNING variable's declared type loses one array dimension per subscript
                // written on it, so a subscripted array element is checked against the element
                // type.
                _retType = returning.getVarDecl().getType();

                if ((idx = (returning.getIndexes() != null) ? returning.
                                                           getIndexes().
                                                           getItemNum() : 0) >
                    0)
                {
                    _retType = MyClass.removeDimension(_retType, idx);
                }
            }
            catch (ClassNotFoundException e1)
            {
                throw new MissingClassException(returning.getVarDecl().
                                          getTypeName(), keyWord, error);
            }
        }

        if (methodToken != null)
        {
            if ("new".equals(methodToken.getCode()))
            {
            	if(lambdaExpr)
            	{
            		throw new GeneralErrorException(E_INVALID_LAMBDA_EXPRESSION, S_S_ERROR, keyWord, "new", error);
            	}
            	// Abstract classes are rejected for "new", except through SUPER and except for
            	// array creation.
            	if((className != _super) && _class != null && _class.isAbstract() && !_class.isArray())
            	{
            		throw new GeneralErrorException(E_CANNOT_BE_INSTANTIATED,
                                 		S_S_ERROR, keyWord, _class.getName(), error);
            	}
                // SELF with "new" is written as a constructor call on the current class's name.
                if (className == _self)
                {
                    className = (_class).getName();
                }

                MyMethod  _cstr = null;
                MyClass[]   params = null, _tmp;
                MyClass     _asType;
                MyClass[][] argsClass = new MyClass[1][];
                int         idx1=-1, ni=0;
                // "new" needs a class target; an ordinary (non-factory) object target or a missing
                // class name is rejected.
                if ((nameObj != null && !nameObj.isFactory()) || className == null)
                {
                    throw new GeneralErrorException(E_INVALID_CONSTRUCTOR,
                                     	S_S_ERROR, keyWord, "new", error);
                }

                retType = _class;
                MyMethod _constructors[] = (_class).getConstructors();
                // Each constructor is scored. The first one with a strictly higher score replaces
                // the current choice, and ni counts candidates tying with the best, which leads to
                // the ambiguity warning.
                for (int i = 0; i < _constructors.length; i++)
                {

                    _tmp = _constructors[i].getParameterTypes();
                    argsClass[0] = _tmp;

                    if ((idx = checkArgs(
                            argsClass,_constructors[i].isVarArgs())) >
                        idx1)
                    {
                        idx1 = idx;
                        _cstr = _constructors[i];
                        params = argsClass[0];
                        ni = 1;
                    }
                    else if (idx == idx1)
                    {
                        ni++;
                    }
                }

                // No constructor scored above -1, so none accepts these arguments.
                if (_cstr == null)
                {
                    throw new GeneralErrorException(E_INVALID_ARGUMENTS,
                                     	S_S_ERROR, keyWord, toString(), error);
                }

                if (ni > 1)
                {
                    error.print(W_AMBIGUOUS_SIGNATURE, S_WARNING,
                           keyWord, methodToken.getCode());
                }

                // RETURNING after "new" is accepted when the variable is an object reference whose
                // type accepts the class, or when the AS type fits both the variable and the
                // class.
                if ((returning != null) &&
                    (!returning.getVarDecl().isObjectReference() ||
                     !_retType.isAssignableFrom(_class)) &&
                    (returningAs == null ||
                     !((_asType = returningAs.getType()) != null &&
                       _retType.isAssignableFrom(_asType) &&
                       _class.isAssignableFrom(_asType))))
                {
                    throw new GeneralErrorException(
                            E_INVALID_RETURN_TYPE, S_S_ERROR, keyWord, "new",
                            error);
                }
                exceptions = _cstr.getExceptionTypes();
                // params is the possibly varargs-expanded list from checkArgs(), lining up with
                // the USING list position by position.
                adjustArgs(params);

                // costruttore della superclasse
                if (className == "super")
                {
                    if (pc instanceof CobolMethod)
                    {
                        if (keyWord.getToknum() == INVOKE)
                        {
                            boolean ok = true;
                            if (this.parent != null)
                            {
                                if ((this.parent.nesting != 0) ||
                                        ((super.parent.
                                          verbs.getFirst() !=
                                          null) &&
                                         super.parent.verbs.getFirst() !=
                                         this))
                                {
                                    ok = false;
                                }
                            }
                            if (!((CobolMethod)pc).isConstructor())
                            {
                                ok = false;
                            }
                            if (ok)
                            {
                                ((CobolMethod)pc).setSuperInvoke(this);
                            }
                            else
                            {
                                className = _class.getName();
                            }
                        }
                        else
                        {
                            throw new GeneralErrorException(
                            		E_INVALID_SUPER, S_S_ERROR, keyWord,
                                    "", error);
                        }
                    }
                    else
                    {
                        throw new GeneralErrorException(E_INVALID_SUPER, S_S_ERROR,
                        		keyWord, "", error);
                    }
                }
            }
            else
            {
                int idx1 = -1;
                int ni = 0;
                MyMethod _method = null;
                MyField _field1;
                MyClass _fieldType = null;
                MyClass[] params = null;
                MyClass[][] argsClass = new MyClass[1][];

                boolean existsMethod = false;

                // Static target: with no arguments and no lambda, a static field of that name is
                // tried first, with "class" mapped to CLASS_FIELD, and a non-static field found
                // there is ignored. Otherwise the static methods of that name are scored.
                if (isStatic)
                {
                	if (!lambdaExpr && usings.getItemNum() == 0)
                	{
                		try
                		{
                        	String fieldName = methodToken.getCode();
                        	_field1 = isSelf() || isSuper() ?
                        			_class.getField(fieldName, true):
                        				fieldName.equals("class") ?
                        					CLASS_FIELD :
                        						_class.getField(fieldName, false);

                        	if (Modifier.isStatic(_field1.getModifiers()))
                        	{
                        		_fieldType = _field1.getType();
                            }
                        }
                		catch (NoSuchFieldException ex)
                        {     
                        }
                    }
                	
                	if (_fieldType != null)
                    {
                        isField = true;
                    }	
                	else
                	{
                    	MyMethod[] methods = _class.getMethods(false);
                    	for (int i = 0; i < methods.length; i++)
                    	{
                   			if (methods[i].getName().equals(methodToken.getCode()) &&
                   					Modifier.isStatic(methods[i].getModifiers()))
                   			{
                     			existsMethod = true;
                     			// A lambda target chooses by name alone: the last matching method
                     			// is kept and ni counts all of them, which becomes an error below
                     			// when more than one exists.
                     			if(lambdaExpr)
                     			{
                     				ni++;
                     				_method = methods[i];
                     				params = methods[i].getParameterTypes();
                     			}
                     			else
                     			{
                     				argsClass[0] = methods[i].getParameterTypes();
                     				if ((idx = checkArgs(argsClass,
                     						methods[i].isVarArgs())) > idx1)
                     				{
                     					idx1 = idx;
                     					_method = methods[i];
                     					params = argsClass[0];
                     					ni = 1;
                     				}
                     				else if (idx == idx1)
                     				{
                     					ni++;
                     				}
                     			}
                			}
                		}
                	}
                }
                else
                {
                    // Instance target: the class comes from the object expression when className
                    // did not supply one.
                    if (_class == null)
                    {
                        _class = nameObj.getCType();
                    }

                    if (!lambdaExpr && usings.getItemNum() == 0)
                    {
                    	// "length" on an array with no arguments is treated as the array's int
                    	// length field.
                    	if (_class.isArray() && "length".equals(methodToken.getCode()))
                    	{
                    		isField = true;
                    		_fieldType = MyClass.getInstance(int.class);
                    	}
                    	else
                    	{
                        	try
                        	{
                        		// SUPER fields are looked up in the inherited class. SELF lookups
                        		// pass true to getField() and mark the found field as used.
                        		if(isSuper())
                        		{
                            		_field1 = _parentClass.getField(
                            				methodToken.getCode(), true);
                        		}
                        		else
                        		{
                        			boolean _isSelf = isSelf();
                        			_field1 = _class.getField(
                        					methodToken.getCode(), _isSelf);
                            	    if(_isSelf) _field1.setUsed();
                        		}
                        		_fieldType = _field1.getType();
                        	}
                        	catch (NoSuchFieldException ex)
                        	{
                        	}
                    	}
                    }

                    if (_fieldType != null)
                    {
                    	isField = true;
                    }
                    else
                    {
                        // A field found above wins over methods; otherwise methods are scored,
                        // with getMethods() told whether the target is SELF or SUPER.
                        MyMethod[] methods = _class.getMethods(
                                isSelf() || isSuper());

                        for (int i = 0; i < methods.length; i++)
                        {
                   			if (methods[i].getName().equals(methodToken.getCode()))
                   			{
                  				existsMethod = true;
               					if(lambdaExpr)
             					{
               						ni++;
               						_method = methods[i];
               						params = methods[i].getParameterTypes();
               					}
               					else
               					{
               						argsClass[0] = methods[i].getParameterTypes();
               						if ((idx = checkArgs(argsClass, methods[i].isVarArgs())) > idx1)
               						{
               							idx1 = idx;
               							_method = methods[i];
               							params = argsClass[0];
               							isCall = false;
               							ni = 1;
               						}
               						else if ("call".equals(methodToken.getCode()))
               						{
               							if((idx = checkCallArgs(methods[i].getParameterTypes())) > idx1)
               							{
               								idx1 = idx;
               								_method = methods[i];
               								params = methods[i].getParameterTypes();
               								isCall = true;
               							}
               						}
               						else if (idx == idx1)
               						{
               							ni++;
               						}
               					}
                			}
                		}
                    }
                }

                // No field or method matched: a universal target defers dispatch to run time.
                // Otherwise the error separates an unknown name, reported with argument AS types,
                // from arguments that fit no overload.
                if (_fieldType == null && _method == null)
                {
                	if (nameObj==null || !nameObj.isUniversal())
                	{
                    	if (!existsMethod)
                    	{
                        	throw new GeneralErrorException(E_METHOD_NOT_FOUND, S_S_ERROR, keyWord,
                                     	toString(true), error);
                    	}
                    	throw new GeneralErrorException(E_INVALID_ARGUMENTS, S_S_ERROR, keyWord,
                                toString(), error);
                	}
                	else
                	{
                		universal=true;
                	}
                }

                if (_fieldType != null)
                {
                	retType = _fieldType;
                }
                else if (_method != null)
                {
                    // A lambda target's type is built from the chosen method itself; getCode()
                    // recognises it as a LambdaExpression.
                    retType = (lambdaExpr)?MyClass.getInstance(_method):_method.getReturnType();
                }
                else
                {
                	retType = MyClass.getInstance(Object.class);
                }

                // Universal calls skip every type check because nothing was resolved.
                if (!isUniversal())
                {
                	if (isField)
                	{
                    	if (returning != null)
                    	{
                        	if (!isReturningOk(returning, _retType, returningAs, _fieldType))
                        	{
                            	throw new GeneralErrorException(E_INVALID_RETURN_TYPE, S_S_ERROR, keyWord,
                                        	methodToken.getCode(), error);
                        	}
                    	}
                	}
                	else
                	{
                    	// With several equally scored overloads the first one found is kept and
                    	// only a warning is printed; for a lambda target a second method of that
                    	// name is an error.
                    	if (ni > 1)
                    	{
                    		if(lambdaExpr)
                    		{
                            	throw new GeneralErrorException(E_AMBIGUOUS_LAMBDA_METHOD, S_S_ERROR, keyWord, methodToken.getCode(), error);
                    		}
                        	else
                        	{
                            	error.print(W_AMBIGUOUS_SIGNATURE, S_WARNING, keyWord,
                                    methodToken.getCode());
                        	}
                    	}

                    	// The chosen method's declared exceptions are kept for check(), which
                    	// tests them against the enclosing block.
                    	exceptions = _method.getExceptionTypes();
                    	if(!lambdaExpr)
                    	{
                    		adjustArgs(params);
                        	if (returning != null)
                        	{
                            	if (!isReturningOk(returning, _retType, returningAs,_method.getReturnType()))
                            	{
                                	throw new GeneralErrorException(E_INVALID_RETURN_TYPE, S_S_ERROR, keyWord,
                                	            methodToken.getCode(), error);
                            	}
                        	}
                    	}
                    }
                }
            }
        }
        // The chain is resolved forwards: each inline step looks up its member on the type
        // returned by the step before it.
        if (next != null)
        {
            next.className = retType.getName();
            next.checkType();
        }
    }

    /**
     * Checks every argument and resolves this step if that has not happened yet. Unless ON
     * EXCEPTION is given or the target is a lambda, each checked exception (anything not a
     * RuntimeException or Error) must pass parent.isCaughtExcpt(). The next step was already
     * resolved by this step's checkType(), so its check() only checks its arguments and
     * exceptions.
     */
    public void check() throws GeneralErrorException
    {
        for (Using towhat = (Using)usings.getFirst(), what;
             towhat != null && (what = towhat) != null;
             towhat = (Using)usings.getNext())
        {
            what.check();
        }

        if (exceptions == null)
        {
            checkType();
        }

        if (onException == null && !lambdaExpr)
        {
            for (int i = 0; i < exceptions.length; i++)
            {
                if (!exceptions[i].isAssignableTo(RuntimeException.class) &&
                        !exceptions[i].isAssignableTo(Error.class))
                {
                    if (parent != null && !parent.isCaughtExcpt(exceptions[i]))
                    {
                        throw new GeneralErrorException(E_EXCEPTION_BLOCK_REQUIRED,
                                             		S_S_ERROR, keyWord, exceptions[i].getName(), error);
                    }
                }
            }
        }

        if (next != null)
        {
            next.check();
        }
    }

    /**
     * Decides whether a RETURNING variable of declared type _bc can take a value of type _ac. It
     * accepts direct assignability, a primitive value into a non-object-reference variable (which
     * getCode() fills through set()), and any value assignable to String. It also accepts an AS
     * type that fits both sides, or _ac being a supertype of _bc, since getCode() casts
     * object-reference assignments to the variable's type.
     */
    static boolean isReturningOk(VariableName returning,MyClass _bc, As as, MyClass _ac)
    {
        if(_bc.isAssignableFrom(_ac))
            return true;
        if (!returning.getVarDecl().isObjectReference() &&
                _ac.isPrimitive())
        {
            return true;
        }
        if(_ac.isAssignableTo(String.class))
            return true;
        MyClass asc;
        if (_bc != null && as!=null && (asc=as.getType()) != null && _bc.isAssignableFrom(asc) && _ac.isAssignableFrom(asc)) {
            return true;
        }
        if (_ac.isAssignableFrom(_bc)) {
            return true;
        }
        return false;
    }

    /**
     * Writes the new expression into the empty buffer sb, after the RETURNING assignment and any
     * AS code. For arrays each argument becomes one bracketed size and the remaining dimensions
     * stay empty: className "int" with dimension 2 and one argument n gives " new int[n][]".
     * Otherwise the arguments are written comma-separated in parentheses.
     */
    String getConstructor(StringBuffer sb)
   	{

        if (returning != null)
        {
            sb.append(returning.getCode()).append("=");
        }
        if(returningAs != null)
        {
        	sb.append(returningAs.getCode());
        }
        sb.append(" new ").append(className);
       	if (dimension > 0)
       	{
       	    int i = 0;
       	    if (usings.getItemNum() > 0)
       	    {
        	    for (Using towhat = (Using)usings.getFirst(), what;
                    	towhat != null && (what = towhat) != null;
		             towhat = (Using)usings.getNext())
        	    {
          	        sb.append('[').append(what.getCode()).append(']');
          	        i++;
         	    }
        	}
       	    while (i++ < dimension)
            {
                sb.append("[]");
            }
       	}
 	    else
 	    {
  	        sb.append("(");
          	if (usings.getItemNum() > 0)
          	{
          		boolean printComma = false;
            	for (Using towhat = (Using)usings.getFirst(), what;
                	towhat != null && (what = towhat) != null;
                	towhat = (Using)usings.getNext())
            	{
               		if (!printComma)
               		{
                  	    printComma = true;
               		}
               		else
               		{
                  		sb.append(",");
               		}
               		sb.append(what.getCode());
            	}
          	}
          	sb.append(")");
       	}
       	return sb.toString();
    }

    void unsetInLine()
    {
        isInline = false;
    }

    public MyClass getCType() throws GeneralErrorException
    {
        return getType();
    }

    /**
     * Resolves on first use and reports the type of the last step of the chain, which is what the
     * whole expression yields.
     */
    public MyClass getType() throws GeneralErrorException
    {
        if (exceptions == null)
        {
            checkType();
        }
        if (next != null)
        {
            return next.getType();
        }
        return retType;
    }

    /**
     * Writes the Java code for this step and, through next.getCode(), for the rest of the chain; a
     * super constructor call yields nothing here because getCode(VariableNameList) writes it. An
     * INVOKE statement is indented and preceded by debug code. When exception blocks exist it is
     * wrapped in try/catch, with the NOT ON EXCEPTION block inside the try after the call so it
     * runs only if the call completed.
     */
    public String getCode()
    {
        if(isSuperConstructor()) return "";

        StringBuffer sb = new StringBuffer();
        Pcc root = pc.getRoot();
        
        // A lambda target yields only the owner prefix and the lambda's own code, built with the
        // same receiver rules as an ordinary call; no assignment, semicolon or exception handling
        // is added.
        if (retType instanceof LambdaExpression)
        {
        	String owner;
        	if (isStatic && className!=null)
        	{
        		owner = MyClass.getClassNameCode(className)+".";
        	}
        	else if (nameObj!=null)
        	{
        		owner = nameObj.getVariableName().getName()+".";
        	}
        	else if (className==_super)
        	{
        		if (pc.isFactory())
        		{
        			owner = pc.getInheritsClass()+".";
        		}
        		else
        		{
        			owner = "";
        			if (root!=pc)
        			{
        				owner += root.getFullClassName()+".";
        			}
        			owner += "super.";
        		}
        	}
        	else if (className==_self)
        	{
        		if (pc.isFactory())
        		{
        			owner = pc.getClassName()+".";
        		}
        		else if (root != pc)
        		{
        			if (pc.isDefault())
        			{
        				owner = "$This$.";
        			}
        			else
        			{
        				owner = root.getFullClassName()+".this.";
        			}
        		}
        		else
        		{
        			owner = "";
        		}
        	}
        	else
        	{
        		owner = "";
        	}
        	return ((LambdaExpression)retType).getCode(owner);
        }
        
    	String i = (parent == null ? "" : parent.getIndent());

    	// Separate empty buffer for getConstructor(), whose result is appended to sb.
    	StringBuffer sb1=new StringBuffer();
        if (keyWord.getToknum() == INVOKE)
        {
            sb.append(i);
            if(!isInline) getCodeDebug(sb);

            if (onException != null || notOnException != null)
            {
                sb.append("try {");
                sb.append(eol);
                sb.append(i + "   ");
            }
        }

        if (methodToken != null && "new".equals(methodToken.getCode()))
        {
            sb.append(getConstructor(sb1));
        }
        else
        {
            // RETURNING into an object reference is written as name=((Type)call), and into any
            // other variable as code.set(call); the closing parenthesis of both forms is added
            // after the call.
            if (returning != null)
            {
                if (returning.getVarDecl().isObjectReference())
                {
                    sb.append(returning.getVarDecl().getUnivoqueName()).
                            append("=((").
                            append(returning.getVarDecl().getTypeName()).
                            append(")");
                }
                else
                {
                    sb.append(returning.getCode()).append(".set(");
                }
            }

            // Universal calls pass the target, the method name as a string, and the arguments as
            // an Object[] (or null when there are none) to Factory.univInvoke.
            if(isUniversal())
            {
                sb.append("Factory.univInvoke (").append(nameObj.getCode()).append(",\"").
    	        		   append(methodToken.getCode()).append("\",");

    	        if (usings.getItemNum() > 0)
                {
                    boolean printComma = false;
                    sb.append("new Object[] {");
                    for (Using towhat = (Using)usings.getFirst(), what;
                         towhat != null && (what = towhat) != null;
                         towhat = (Using)usings.getNext())
                    {
                        if (!printComma)
            			{
            			    printComma = true;
            			}
            			else
            			{
            			    sb.append(",");
            			}
            		    sb.append(what.getCode());
                    }
                    sb.append("}");
                }
                else{
                    sb.append("null");
                }

                sb.append(")");
            }
            else if (methodToken!=null)
            {
	            // Receiver prefix: the class name for static calls, or the object expression. For
	            // SUPER it is the inherited class in a factory, otherwise super, qualified by the
	            // root's class name when pc is not the root. For SELF it is the class name in a
	            // factory, $This$. or Root.this. when pc is not the root, and nothing at the root.
	            if (isStatic && className != null)
	            {
	                sb.append(MyClass.getClassNameCode(className));
	            }
	            else if (nameObj != null)
	            {
	                sb.append(nameObj.getCode());
	            }
	            else if (className == _super)
	            {
	                if (pc.isFactory())
	                {
	                    sb.append(pc.getInheritsClass());
	                }
	                else
	                {
	                  	if (root != pc)
	                  	{
	                      	sb.append(root.getFullClassName()+".");
	                  	}
	                    sb.append("super");
	                }
	            }
	            else if (className == _self)
	            {
	                if (pc.isFactory())
	                {
	                    sb.append(pc.getClassName()+".");
	                }
	                else if (root != pc)
	                {
	                    if (pc.isDefault())
	                    {
	                        sb.append("$This$.");
	                    }
	                    else
	                    {
	                        sb.append(root.getFullClassName()+".this.");
	                    }
	                }
	            }
            
	            // SELF prefixes already end with a dot or are empty, so no separator is added.
	            // Every other receiver gets a dot before the name, and so does a chained step,
	            // which has no receiver of its own.
	            if(className != _self)
	            {
	            	sb.append(".");
	            }
	            sb.append(methodToken.getCode());
	            
	            // Fields get no argument list; a "call" chosen through checkCallArgs() gets its
	            // arguments packed into one Object[].
	            if (!isField)
	            {
	            	sb.append("(");
		            if (usings.getItemNum() > 0)
		            {
		                boolean printComma = false;
		                if(isCall)
		                {
		                    sb.append("new Object[] {");
		                    for (Using towhat = (Using)usings.getFirst(), what;
		                             towhat != null && (what = towhat) != null;
		                             towhat = (Using)usings.getNext())
		                    {
		                        if (!printComma)
		            			{
		            			    printComma = true;
		            			}
		            			else
		            			{
		            			    sb.append(",");
		            			}
		            		    sb.append(what.getCode());
		                    }
		                    sb.append("}");
		                }
		                else
		                {
		                    for (Using towhat = (Using)usings.getFirst(), what;
		                            towhat != null && (what = towhat) != null;
		                            towhat = (Using)usings.getNext())
		                    {
		                        if (!printComma)
		            			{
		            			    printComma = true;
		            			}
		            			else
		            			{
		            			    sb.append(",");
		            			}
		            		    sb.append(what.getCode());
		                    }
		                }
		            }
		            sb.append (")");
	            }
	        }
            else if (methodVar != null || nameObj == null)
            {
                sb.append("Factory.univInvoke (").append(nameObj.getCode()).append(",").
        	        		   append(methodVar.getCode()).append(".toString().trim(),");

                if (usings.getItemNum() > 0)
                {
                    boolean printComma = false;
                    sb.append("new Object[] {");
                    for (Using towhat = (Using)usings.getFirst(), what;
                         towhat != null && (what = towhat) != null;
                         towhat = (Using)usings.getNext())
                    {
                        if (!printComma)
            			{
            			    printComma = true;
            			}
            			else
            			{
            			    sb.append(",");
            			}
            		    sb.append(what.getCode());
                    }
                    sb.append("}");
                }
                else{
                    sb.append("null");
                }

                sb.append(")");
            }
            else
            {
                sb.append(nameObj.getCode());
            }

            if (returning != null)
            {
                sb.append(")");
            }
        }

        if (next != null)
        {
            sb.append(next.getCode());
        }
        // Inline steps add no semicolon, so a whole chain forms one expression closed by the
        // statement's single semicolon.
        if(!isInline) sb.append(";");
        if(printEOL) sb.append(eol);

        if (keyWord.getToknum() == INVOKE)
        {
            if (notOnException != null)
            {
                sb.append(notOnException.getCode());
            }

            // The catch uses the enclosing block's exception variable name; without an ON
            // EXCEPTION block its body is empty.
            if (onException != null || notOnException != null)
            {
                sb.append(parent.getIndent());
                sb.append("} catch (Exception ").append(parent.getExceptName()).
                        append(")");
                if (onException != null)
                {
                    sb.append(onException.getCode());
                }
                else
                {
                    sb.append("{ }");
                }
            }
        }

        if (keyWord.getToknum() == INVOKE && !isInline)
        {
            getCodeDebugEnd(sb);
        }

        return sb.toString();
    }
	
	/**
	 * Returns the declaration behind a variable, following an inline-invocation declaration to the
	 * declaration of that invocation's target variable; null when that invocation has no target
	 * variable.
	 */
	private static VariableDeclaration getRootVarDecl(VariableName varName)
			{
		VariableDeclaration varDecl = varName.getVarDecl();
		if(varDecl instanceof InlineInvoke)
		{
			VariableName vName=((InlineInvoke)varDecl).getInvoke().getVariableName();
			if(vName!=null)
				varDecl = vName.getVarDecl();
			else
				varDecl = null;
				}
		return varDecl;
	}
	
    /* Restituisce il codice della chiamata super(...) del costruttore. */
    public String getCode(VariableNameList nameList)
    {
    	// Writes the super(...) call with the USING arguments in the same try/catch form as
    	// getCode(); the debug prologue and epilogue are written only when this step is not a
    	// super-constructor call.
    	StringBuffer sb = new StringBuffer();
        String i = (parent == null ? "" : parent.getIndent());
    	sb.append(i);
        if(!isSuperConstructor()) getCodeDebug(sb);
        
        if (onException != null || notOnException != null)
        {
            sb.append("try {");
            sb.append(eol);
            sb.append(i + "   ");
        }
        sb.append("super (");
        if (usings.getItemNum() > 0)
        {
            boolean printComma = false;
            for (Using towhat = (Using)usings.getFirst(), what;
                 towhat != null && (what = towhat) != null;
                 towhat = (Using)usings.getNext())
            {
                if (!printComma)
    			{
    			    printComma = true;
    			}
    			else
    			{
    			    sb.append(",");
    			}
        		VariableName varName=what.getVariableName();
            	if(varName!=null)
            	{
            		VariableName investigateVarName;
            		for(investigateVarName=nameList.getFirst();
	        			investigateVarName!=null && getRootVarDecl(varName)!=getRootVarDecl(investigateVarName);
	        			investigateVarName=nameList.getNext());
		            if(investigateVarName!=null)
            		{
		        		sb.append(what.getCode());
		            }
		            else
		            {
		            	sb.append(what.getCode());
		            }
            	}
            	else
    		    {
    	            sb.append(what.getCode());
            	}
            }
        }
        sb.append(");");
        
        if (notOnException != null)
        {
            sb.append(notOnException.getCode());
        }

        if (onException != null || notOnException != null)
        {
            sb.append(parent.getIndent());
            sb.append("} catch (Exception ").append(parent.getExceptName()).
                    append(")");
            if (onException != null)
            {
                sb.append(onException.getCode());
            }
            else
            {
                sb.append("{ }");
            }
        }
        sb.append(eol);
        if(!isSuperConstructor()) getCodeDebugEnd(sb);
        return(sb.toString());
    }
    
    public boolean isField()
    {
    	return isField;
    }
    
    public boolean isPrimitive()
    {
        return retType.isPrimitive();
    }

    /**
     * Any non-primitive result type counts as an object reference; retType has to be resolved
     * before this is called.
     */
    public boolean isObjectReference()
    {
        if(retType.isPrimitive())
        return false;
        else
        return true;
    }
    
    public boolean isUniversal() {
    	return universal;
    }

    public boolean velteRaVar()
    {
        return retType.velteRaVar();
    }

    public boolean isNumericVar()
    {
        return retType.isNumericVar();
    }

    /**
     * An invocation result is never a factory object, so an Invoke used as the target of another
     * never makes that call static.
     */
    public boolean isFactory()
    {
        return false;
    }

    /**
     * Relies on className being the _super literal itself; once checkType() replaces it with the
     * superclass name, the step no longer counts as a super constructor call.
     */
    public boolean isSuperConstructor()
    {
        return (className==_super && "new".equals(methodToken.getCode()));
    }

    /**
     * A step counts as SELF through its literal class name or through a SELF object target that
     * checkType() has not folded in yet.
     */
    public boolean isSelf()
    {
        return className == _self || (nameObj != null && nameObj.isSelf());
    }

    public boolean isSuper()
    {
        return className == _super || (nameObj != null && nameObj.isSuper());
    }

    public VariableName getVariableName()
    {
        return (nameObj != null) ?  nameObj.getVariableName() : null;
    }

    boolean getPrintEOL()
    {
        return printEOL;
    }

    void setPrintEOL(boolean printEOL)
    {
        this.printEOL=printEOL;
    }
    
    public java.lang.String toString()
    {
        return toString(false);
    }
    
    /**
     * Builds a readable signature "Class::method(arg,...)" for messages, taking the class from
     * className or from the target variable's type or name. With substitute true, an argument with
     * an AS type is shown by that type, as in the method-not-found message.
     */
    private java.lang.String toString(boolean substitute)
    {
        StringBuffer sb = new StringBuffer();
        if (className!= null)
        {
            sb.append(className).append("::");
        }
        else if (nameObj != null)
        {
            VariableName _name = nameObj.getVariableName();
            if (_name != null)
            {
                MyClass type;
                if ((type = _name.getType()) != null)
                {
                    sb.append(type.getName());
                }
                else
                {
                    sb.append(_name.getName());
                }
                sb.append("::");
            }
        }
        if (methodToken != null)
        {
            sb.append(methodToken.getWord());
        }

        Using what, towhat;
        if (usings != null && (towhat = (Using)usings.getFirst()) != null)
        {
            boolean printComma = false;
            
            sb.append("(");
            while((what=towhat)!=null)
            {
               if(printComma)
    	           sb.append(",");
               else
                   printComma = true;
               
               if (substitute && towhat.getAs()!=null)
               {
                   sb.append(towhat.getAs().as);
               }
               else
               {
                   sb.append(towhat.toString());
               }
                   
               towhat = (Using)usings.getNext();
            }
            sb.append(")");
        }
        return (sb.toString());
    }
}
