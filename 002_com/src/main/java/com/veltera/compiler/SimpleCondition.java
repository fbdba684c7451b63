/*
 * Parses one condition of the source language and translates it into a Java boolean expression
 * string. Construction runs init, which reads the tokens after the left operand to pick an
 * operator code, checks that the operand kinds suit it, and parses a right operand when the
 * operator needs one; a negation is kept as a flag bit ORed into op. check() then reconciles the
 * operand types, and getCode() chooses one output form: a plain boolean, an object reference
 * comparison, an optional byte-level uDisplay comparison, or the per-operator code built by
 * compare and compareStd. The NameAndLen helper and the uDisplay methods are static and
 * package-visible, so they work without an instance.
 */
package com.veltera.compiler;

/**
 * Holds one parsed condition: left operand, operator code and, for two-operand forms, a right
 * operand. Verb supplies the tm, pc, error, parent and keyWord used throughout.
 */
public class SimpleCondition extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * Codes 1 to 6 are the relational comparisons that compare() and uDisplayGetCode translate, 7
     * to 15 are single-operand tests, and OP_LIKE and OP_HANDLE take a right operand. All of them
     * stay below OP_NOT, so the flag bit can be added and masked off.
     */
    public static final int OP_EQ  = 1;
    public static final int OP_NE  = 2;
    public static final int OP_GE  = 3;
    public static final int OP_LE  = 4;
    public static final int OP_GT  = 5;
    public static final int OP_LT  = 6;
    public static final int OP_C_POSITIVE  = 7;
    public static final int OP_C_NEGATIVE  = 8;
    public static final int OP_C_ZERO  = 9;
    public static final int OP_C_NUMERIC  = 10;
    public static final int OP_C_ALPHABETIC  = 11;
    public static final int OP_C_ALPHABETIC_UPPER  = 12;
    public static final int OP_C_ALPHABETIC_LOWER  = 13;
    /**
     * Marks that no operator token followed the left operand. init then either reuses a
     * caller-supplied operator or leaves the condition incomplete, and isFullCondition reports
     * false unless the condition is a boolean.
     */
    public static final int OP_C_UNSET  = 14;
    public static final int OP_C_CLASS  = 15; 
    public static final int OP_LIKE  = 16;
    public static final int OP_HANDLE = 17;
    
    /**
     * For example, OP_GE|OP_NOT is 0x83. getCode and uDisplayGetCode strip the bit with op &
     * ~OP_NOT, while getCodeObject matches the combined values directly.
     */
    public static final int OP_NOT = 0x80;//to be ORed with another one

    /**
     * Left operand; init may replace it with the caller's expression, and getCode dereferences it
     * without a null check.
     */
    Expression left;
    /**
     * Right operand; null for single-operand tests, for a bare boolean and when no operator was
     * found.
     */
    Expression right;
    /**
     * Operator code from the OP_ constants, possibly with OP_NOT set; it stays 0 when init returns
     * early for a type 1 left operand.
     */
    int op;
    /**
     * True for the tests that take no right operand, so init skips parsing one and isFullCondition
     * accepts a null right.
     */
    private boolean isUnaryOp;
    /**
     * Class found in the special-names table for OP_C_CLASS; getCode leaves the code for that test
     * to it.
     */
    private SpecialNamesClass snc;
    /**
     * Flags read after the LIKE operator token, used only when op is OP_LIKE.
     */
    private LikeFlags like;

    /**
     * Wraps an already parsed left operand. The fresh one-element paren counter and OP_C_UNSET
     * tell init that there is no caller operand to fall back on.
     */
    public SimpleCondition(Expression left, boolean isNot, Token firstToken, Block parent,
                           Pcc pc, TokenManager tm, Errors error)
    throws GeneralErrorException, EndOfProgramException
    {
        super(firstToken, parent, pc, tm, error);
        this.left =  left;
        init(new int[]{0}, null, OP_C_UNSET, isNot);
    }

    /**
     * Parses a new expression as the left operand. The left and op passed in belong to the caller;
     * init reuses them if the new expression ends up serving only as a right operand.
     */
    public SimpleCondition(int[] openedPars, Expression left, int op, Token firstToken, 
            Block parent, Pcc pc, TokenManager tm, Errors error) 
    throws GeneralErrorException, EndOfProgramException
    {
        super(firstToken, parent, pc, tm, error);
        // openedPars is a one-element array so the paren count is shared: parentheses opened while
        // parsing here stay visible to the caller.
        this.left =  new Expression(openedPars, keyWord, this.parent, 
                                     this.pc, this.tm, this.error, 
                                     true, true);
        init(openedPars, left, op, false);
    }

    /**
     * Returns true for exactly the token numbers that init's operator switch treats as taking a
     * right operand (relational, LIKE, handle and not-equal forms). It reads only the token number
     * and never touches the token stream.
     */
    static boolean isBinaryOperator(Token t) {
        switch (t.getToknum()) {
            case 60:
            case 61:
            case 62:
            case 461:
            case 462:
            case 470:
            case 506:
            case 509:
            case 559:
            case 560:
            case 810:
                return true;
        }
        return false;
    }
    
    /**
     * Reads the operator that follows the left operand and leaves the stream after the whole
     * condition, pushing back any token it does not use with ungetToken. An illegal pairing of
     * operand and operator raises IllegalConditionException at the operator token.
     */
    private void init(int[] openedPars, Expression left, int op, boolean isNot)
    throws GeneralErrorException, EndOfProgramException 
    {
        Token token;
        // A type 1 left operand that is not an object reference is a complete condition by itself,
        // so no operator is read and op stays 0.
        if (this.left.getType() == 1 &&
            !this.left.isObjectReference()){
            return;
        }
        // For a type 0 left operand the caller-supplied left replaces it; if there is no caller
        // left or op, the next token is reported as unexpected.
        if (this.left.getType() == 0) {
            if (left == null || op == 0) {
                throw new UnexpectedTokenException(tm.getToken(), error);
            }
            this.left = left;
        }
        token = tm.getToken();
        // Token 544 is optional and skipped; a 597 after it sets the negation flag.
        if (token.getToknum() == 544) {
            token = tm.getToken();
        }
        if (token.getToknum() == 597) {
            isNot = true;
            token = tm.getToken();
        }
        switch (token.getToknum()) {
 	        // OP_HANDLE needs a left operand that is a variable declared as a handle. An optional
 	        // 608 after the operator is consumed and any other token is pushed back.
 	        case 509:            
	            if (this.left.getAsVar() == null || 
	                    !this.left.getAsVar().getVarDecl().isHandle()) {
	                throw new IllegalConditionException(token, error);
	            }
	            token = tm.getToken();
	            if (token.getToknum() != 608) {
	                tm.ungetToken();
	            }
	            this.op = OP_HANDLE;
	            break;
            case 560:
                // LIKE rejects numeric or operator-bearing left operands. LikeFlags then reads its
                // own tokens before the right operand is parsed below.
                if (this.left.isNumeric() || this.left.hasOperator) {
                    throw new IllegalConditionException(token, error);
                }
                like = new LikeFlags(tm, error, pc);
                this.op = OP_LIKE;
                isUnaryOp = false;
                break;
            case 60:
            case 62:
            case 470:
            case 506:
            case 559:
                // Token 60 followed directly by 62 forms OP_NE. Otherwise the second token is
                // pushed back, 60 counts as OP_LT like 559, and 62, 470 and 506 give OP_GT.
                if (token.getToknum() == 60) {
                    Token next = tm.getToken();
                    if (next.getToknum() == 62) {
                        this.op = OP_NE;
                        break;
                    } else {
                        tm.ungetToken();
                    }
                }
                if (token.getToknum() == 559 ||
                        token.getToknum() == 60)
                {
                    this.op = OP_LT;
                } else {
                    this.op = OP_GT;
                }
                // An optional 787 is skipped. Then 616 followed by 461 or 61, or a bare 61, widens
                // the strict comparison to include equality. Example: 470, 616, 461, 799 yields
                // OP_GE and consumes all four tokens.
                token = tm.getToken();
                if (token.getToknum() == 787) {
                    token = tm.getToken();
                }
                if (token.getToknum() == 616 || token.getToknum() == 61) {
                    if (token.getToknum() == 616) {
                        token = tm.getToken();
                    }
                    if (token.getToknum() == 461 ||
                        token.getToknum() == 61)
                    {
                        switch (this.op) {
                            case OP_GT:
                                this.op = OP_GE;
                                break;
                            case OP_LT:
                                this.op = OP_LE;
                                break;
                            case OP_GE:
                                this.op = OP_GT;
                                break;
                            case OP_LE:
                                this.op = OP_LT;
                                break;
                        }
                        token = tm.getToken();
                        if (token.getToknum() == 799) {
                            //ok, every one write "or equal to" !
                        } else {
                            tm.ungetToken();
                        }
                    }
                } else {
                    // No equality suffix follows, so the token is pushed back and the right
                    // operand starts with it.
                    tm.ungetToken();
                }
                break;
            // The sign and zero tests need a numeric left operand. They set isUnaryOp, so no right
            // operand is parsed.
            case 641:
                this.op = OP_C_POSITIVE;
                if (!this.left.isNumeric()) {
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            // OP_C_NUMERIC only needs a first variable and no operator; the operand's own type is
            // not checked.
            case 602:
                this.op = OP_C_NUMERIC;
                if ((this.left.firstVar == null)||(this.left.hasOperator)) {                  
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            case 593:
                this.op = OP_C_NEGATIVE;
                if (!this.left.isNumeric()) {
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            case 848:
                this.op = OP_C_ZERO;
                if (!this.left.isNumeric()) {
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            // The three alphabetic tests require a non-numeric expression that has a first
            // variable and no operator.
            case 266:
                this.op = OP_C_ALPHABETIC;
                if ((this.left.isNumeric()) || (this.left.firstVar == null) 
                        || (this.left.hasOperator)) {
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            case 268:
                this.op = OP_C_ALPHABETIC_UPPER;
                if ((this.left.isNumeric()) || (this.left.firstVar == null)
                        || (this.left.hasOperator)) {
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            case 267:
                this.op = OP_C_ALPHABETIC_LOWER;
                if ((this.left.isNumeric()) || (this.left.firstVar == null)
                        || (this.left.hasOperator)) {
                    throw new IllegalConditionException(token, error);
                }
                isUnaryOp = true;
                break;
            // Tokens 61, 461 and 462 give OP_EQ, and 810 gives OP_NE; an optional 799 after either
            // is consumed.
            case 61:
            case 461:
            case 462:
                this.op = OP_EQ;
                token = tm.getToken();
                if (token.getToknum() != 799) {
                    tm.ungetToken();
                }
                break;
            case 810:
                this.op = OP_NE;
                token = tm.getToken();
                if (token.getToknum() != 799) {
                    tm.ungetToken();
                }
                break;
            // For kind 10002 only a figurative zero becomes the OP_C_ZERO test. Any other 10002
            // token goes on to the class-name lookup and then to default.
            case 10002:
                if (token.isFigurativeZero()) 
                {
                    this.op = OP_C_ZERO;
                    if (!this.left.isNumeric()) {
                        throw new IllegalConditionException(token, error);
                    }
                    isUnaryOp = true;
                    break;
                }
                // fall through
            case 10009:
                // The token's text is looked up as a special-names class. A hit gives OP_C_CLASS,
                // with the same operand limits as the alphabetic tests.
                if ((this.snc = pc.getSpecialNamesClass(token.getCode())) != null) {
                    if ((this.left.isNumeric()) || (this.left.firstVar == null) ||
                            (this.left.hasOperator)) {
                        throw new IllegalConditionException(token, error);
                    }
                    this.op = OP_C_CLASS;
                    isUnaryOp = true;
                    break;
                }
                // fall through
            default:
                // No operator was recognised, so the token is pushed back. With a pending negation
                // EQUAL is assumed and message 18 is printed; otherwise op becomes OP_C_UNSET and
                // the reuse branch below may complete the condition.
                if (isNot) {
                    this.op = OP_EQ;
                    error.print(18, 3, token, "EQUAL assumed");
                } else {
                    this.op = OP_C_UNSET;
                }
                tm.ungetToken();
                break;
        }
        Token ppp;
        // A type 4 left operand other than a null token allows only OP_EQ or OP_NE. op has no NOT
        // bit yet, so negated forms are covered by the same test.
        if (this.left.getType() == 4){
            if ((((ppp = this.left.getAsToken()) == null || !ppp.isNull())) && 
                    (this.op != SimpleCondition.OP_EQ) && (this.op != SimpleCondition.OP_NE)){
                throw new IllegalConditionException(token, error);
            }
        }
        // Parentheses in front of the right operand are counted into the shared openedPars[0]
        // before Expression parses it, so the caller can match the closing ones. The first token
        // that is not 40 is pushed back first.
        if (this.op != OP_C_UNSET && !isUnaryOp) {
            Token pippo;
            while ((pippo = this.tm.getToken()).getToknum() == 40) {
                openedPars[0]++;
            }
            this.tm.ungetToken();
            this.right = new Expression(openedPars, keyWord, this.parent, 
                                         this.pc, this.tm, this.error, 
                                         true, true);
        } else {
            // When no operator was found but there is a caller left operand and a new expression
            // was parsed, the new expression becomes the right operand and the caller's left and
            // op are reused. Example: caller op OP_GT, caller left A and new expression B give A >
            // B.
            if (this.op == OP_C_UNSET && left != null) {
                if (this.left != left) {
                   this.right = this.left;
                   this.left = left;
                   this.op = op;
                }
            }
        }
        // Negation is applied last, so every branch above gets the flag, the reuse branch
        // included. Example: OP_LT becomes 0x86.
        if (isNot) {
            this.op |= OP_NOT;
        }
    }

    /**
     * A type 1 left operand counts as a boolean condition unless it is an object reference that
     * was given a right operand.
     */
    boolean isBoolean() {
        return this.left.getType() == 1 && 
               (!this.left.isObjectReference() || right == null);
    }

    /**
     * Complete when it is a boolean, or when an operator is set and either the test takes one
     * operand or a right operand exists; && binds tighter than || here.
     */
    boolean isFullCondition() {
        return this.isBoolean() ||
               this.op != OP_C_UNSET && this.left != null && 
               (this.isUnaryOp || this.right != null);
    }

    public String getCodeBoolean() {
        // For a boolean condition the left expression's code alone is the result.
        String code =  this.left.getCode();

        return code;
    }

    /**
     * Compares references with Java == or !=. Negation is folded in by swapping the operator:
     * OP_NE|OP_NOT emits == and OP_EQ|OP_NOT emits !=. Any other op throws InternalErrorException.
     */
    public String getCodeObject() {
        StringBuffer buffer = new StringBuffer("(");
        buffer.append(left.getCode());
        switch (op) {
        case OP_EQ:
        case OP_NE|OP_NOT:
            buffer.append("==");
            break;
        case OP_NE:
        case OP_EQ|OP_NOT:
            buffer.append("!=");
            break;
        default:
            throw new InternalErrorException("op=" + op);
        }
        buffer.append(right.getCode());
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Supponendo che il buffer contegna gia' "fl..cmp(...)",
     * appende una stringa che corrisponde all'op richiesto
     */
    private static void uDisplayGetCode(int op, StringBuffer buffer) {
        // Closes the cmp call and compares its result with zero. The NOT bit is masked off because
        // getCode has already wrapped the whole condition in !(...). Single-operand, LIKE and
        // handle codes throw, which the instance getCode catches so it can fall back.
        switch (op & ~OP_NOT) {
            case OP_EQ:
                buffer.append(")==0");
                break;
            case OP_NE:
                buffer.append(")!=0");
                break;
            case OP_GE:
                buffer.append(")>=0");
                break;
            case OP_LE:
                buffer.append(")<=0");
                break;
            case OP_GT:
                buffer.append(")>0");
                break;
            case OP_LT:
                buffer.append(")<0");
                break;
            default:
                throw new InternalErrorException("isUDisplayCond op=" + op);
        }
    }

    /**
     * Classe di supporto.
     */
    static class NameAndLen {
        /**
         * Describes one operand for the uDisplay comparison: the Java expression naming its
         * storage (null for the "0" and " " literals), its physical length, whether it compares as
         * numeric, and its decimal count.
         */
        final String name;
        final int len;
        final boolean isNum;
        final int decimals;

        NameAndLen(String name, int len, boolean isNum, int decimals) {
            this.name = name;
            this.len = len;
            this.isNum = isNum;
            this.decimals = decimals;
        }

        /**
         * Ritorna null se non è compatibile con uDisplay.
         */
        static NameAndLen get(VariableName vn) {
            // Only variables without sub-values qualify. A level 88 name uses getCode88 and takes
            // its length and picture from the parent declaration. X items give non-numeric entries
            // and unsigned 9 display items give numeric ones with their decimals; anything else
            // returns null.
            VariableDeclaration vd = vn.getVarDecl();
            if (!vn.hasSubValue()) {
                String name;
                if (vd.level == 88) {
                    name = vn.getCode88();
                    vd = vd.parent;
                } else {
                    name = vn.getCode();
                }
                int len = vd.getPhisicLen();

                if (vd.isX()) {
                    return new NameAndLen(name, len, false, 0);
                } else if (vd.is9Display() && !vd.isSigned()) {
                    return new NameAndLen(name, len, true, vd.getDecimals());
                }
            }
            return null;//ci scende solo se non è compatibile con uDisplay
        }

        /**
         * Ritorna null se non è compatibile con uDisplay.
         */
        static NameAndLen get(TokenManager tm, Token t) {
            // Token kind 10002 is taken as numeric and 10001 as non-numeric. The texts "0" and " "
            // get a null name, which getUDisplayCond turns into a fill byte; other literals keep
            // their literal code and text length, so "123" gives length 3.
            if (t.getToknum() == 10002) {
                if ("0".equals(t.getCode())) {
                    return new NameAndLen(null, 0, true, 0);
                } else {
                    return new NameAndLen(tm.getCodeLiteral(t), t.getCode().length(), true, 0);
                }
            } else if (t.getToknum() == 10001) {
                if (" ".equals(t.getCode())) {
                    return new NameAndLen(null, 0, false, 0);
                } else {
                    return new NameAndLen(tm.getCodeLiteral(t), t.getCode().length(), false, 0);
                }
            }
            return null;
        }
    }

    /**
     * Ritorna un NameAndLen se expr è compatibile con uDisplay.
     */
    private static NameAndLen isUDisplayExpr(TokenManager tm, Expression expr) {
        // Tries the operand as a variable first, then as a single token. Any other expression
        // gives null, which makes getUDisplayCond refuse.
        VariableName vn = expr.getAsVar();
        if (vn != null) {
            return NameAndLen.get(vn);
        } else {
            Token t = expr.getAsToken();
            if (t != null) {
                return NameAndLen.get(tm, t);
            }
        }
        return null;
    }

    /**
     * Ritorna true se l'espressione corrisponde a un uDisplay, in particolare:
     * - diverse comparazioni tra variabile e costante
     * - variabili con len e decimali uguali.
     */
    static boolean getUDisplayCond(NameAndLen left, NameAndLen right, int op,
                                   StringBuffer buffer, Alphabet alphabet) {
        // Refuses when either side is unsupported, when neither side is numeric, or when two named
        // operands differ in decimals. A null-named side is never held to the decimals test.
        if (left == null || right == null || (!left.isNum && !right.isNum)
            || (left.decimals != right.decimals && left.name != null && right.name != null))
        {
            return false;
        }
        if (left.name == null) {
            // Both sides are fill literals, so the outcome is fixed at compile time and the prefix
            // stands in for the comparison result. Example: the zero literal against the space
            // literal gives "(1)==0", which is false, and "(1)>0", which is true.
            if (right.name == null) {//<literal> <op> <literal>
                if (left.isNum) {
                    if (right.isNum) {
                        buffer.append("(0");
                    } else {
                        buffer.append("(1");
                    }
                } else {
                    if (right.isNum) {
                        buffer.append("(-1");
                    } else {
                        buffer.append("(0");
                    }
                }
                uDisplayGetCode(op, buffer);
                return true;
            } else {
                // Literal on the left: cmp gets the encoded fill byte first, then the right
                // variable's memory, offset and length, plus the collating alphabet when one is
                // set.
                if (left.isNum) {//uDisplay fl..cmp('0', var, off, len)
                    buffer.append("Factory.cmp((byte) " + Token.getEncByte('0') + ",");
                } else {//uDisplay fl..cmp(' ', alpha, off, len)
                    buffer.append("Factory.cmp((byte) " + Token.getEncByte(' ') + ",");
                }
                buffer.append(right.name).append(".getMemory(),");
                buffer.append(right.name).append('.');
                buffer.append("getOffset(),");
                buffer.append(right.len);
                if (alphabet != null) {
                    buffer.append(',');
                    buffer.append(alphabet.getDeclUnivoqueName());
                }
                uDisplayGetCode(op, buffer);
                return true;
            }
        } else if (right.name == null) {//<var> <op> <literal>
            //uDisplay fl..cmp(alpha, off, <literal/0>, len)
            buffer.append("Factory.cmp(");
            // Variable on the left and fill literal on the right: the fill byte, '0' for a numeric
            // literal and ' ' otherwise, goes after the variable's offset. Example: v of length 5
            // against zero under OP_EQ gives Factory.cmp(v.getMemory(),v.getOffset(), (byte)
            // b,5)==0, with b the encoded '0'.
            buffer.append(left.name).append(".getMemory(),");
            buffer.append(left.name).append('.');
            if (right.isNum) {
                buffer.append("getOffset(), (byte) " + Token.getEncByte('0') + ",");
            } else {
                buffer.append("getOffset(), (byte) " + Token.getEncByte(' ') + ",");
            }
            buffer.append(left.len);
            if (alphabet != null) {
                buffer.append(',');
                buffer.append(alphabet.getDeclUnivoqueName());
            }
            uDisplayGetCode(op, buffer);
            return true;
        } else if (left.len == right.len) {//<var> <op> <var>
            //uDisplay fl..cmp(alfa1, off, alfa2, off, len)
            buffer.append("Factory.cmp(");
            // Two variables qualify only when their physical lengths are equal, and the shared
            // length is passed once; unequal lengths fall through to return false.
            buffer.append(left.name).append(".getMemory(),");
            buffer.append(left.name).append('.');
            buffer.append("getOffset(),");
            buffer.append(right.name).append(".getMemory(),");
            buffer.append(right.name).append('.');
            buffer.append("getOffset(),");
            buffer.append(right.len);
            if (alphabet != null) {
                buffer.append(',');
                buffer.append(alphabet.getDeclUnivoqueName());
            }
            uDisplayGetCode(op, buffer);
            return true;
        }
        return false;
    }

    /**
     * Compatibilità di operandi
     * - numeric display, len <= N, N a piacere
     * - X, len = N, N a piacere
     * - cost. figurative, len=?
     */
    static boolean isUDisplayCond(Expression left, int op, Expression right,
                                  StringBuffer buffer, Alphabet alphabet,
                                  TokenManager tm) {
        // Static form for callers that supply the operands and op themselves. Operands containing
        // operators are refused before any NameAndLen is built.
        if (left == null || right == null || left.hasOperator || right.hasOperator) {
            return false;
        }
        NameAndLen leftNal = isUDisplayExpr(tm, left);
        NameAndLen rightNal = isUDisplayExpr(tm, right);
        return getUDisplayCond(leftNal, rightNal, op, buffer, alphabet);
    }

    /**
     * Ritorna true se l'espressione corrisponde a un uDisplay, in particolare:
     * - diverse comparazioni tra variabile e costante
     * - variabili con len e decimali uguali.
     */
    private boolean isUDisplayCond(StringBuffer buffer, Alphabet alphabet) {
        // Uses this condition's own operands and op; getCode calls it only when the -cudc option
        // is set.
        if (left == null || right == null || left.hasOperator || right.hasOperator) {
            return false;
        }
        NameAndLen leftNal = isUDisplayExpr(tm, left);
        NameAndLen rightNal = isUDisplayExpr(tm, right);
        return getUDisplayCond(leftNal, rightNal, op, buffer, alphabet);
    }

    /**
     * Fallback for any comparison: left.compareTo(right) compared with zero. The alphabet is
     * passed only when both sides are non-numeric, so collation affects only those comparisons. It
     * always returns true.
     */
    private boolean compareStd(StringBuffer buffer, String op, Alphabet alphabet) {
        buffer.append(left.getCode());
        buffer.append(".compareTo(");
        buffer.append(right.getCode());
        if (!left.isNumeric() && !right.isNumeric() && alphabet != null) {
            buffer.append("," + alphabet.getDeclUnivoqueName());
        }
        buffer.append(")");
        buffer.append(op);
        buffer.append("0");
        return true;
    }

    /**
     * A variable with a variable-length sub-value list, or one that reports itself as not
     * X-optimizable, has to go through compareStd.
     */
    private boolean isXOptimizable(VariableName vn) {
        SubValueList svl = vn.getSubValueList();
        if (svl != null && svl.isVarLen()) {
            return false;
        }
        if (vn.isNotXOptimizable(true)) {
            return false;
        }
        return true;
    }

    /**
     * Picks the output form: native Java operators when both sides allow them, a direct byte
     * comparison for string operands when there is no program alphabet, and compareStd otherwise.
     * Every path appends to buffer and returns true.
     */
    private boolean compare(StringBuffer buffer, String op, Alphabet alphabet) {
        boolean isEqOrNotEq = op.equals("==") || op.equals("!=");
        if (left.couldBeNative() && right.couldBeNative()) {
            buffer.append(left.getCode(true));
            buffer.append(op);
            buffer.append(right.getCode(true));
            return true;
        }
        // The byte-level path runs only without a program alphabet, because none of its cmp calls
        // is given one. ALL, national and resource tokens still need compareStd.
        if (alphabet == null && left.isString() && right.isString()) {
            Token lt = left.getAsToken();
            Token rt = right.getAsToken();
            if ((lt != null && (lt.isAll() || lt.isNational() || lt.isResource())) ||
                    (rt != null && (rt.isAll() || rt.isNational() || rt.isResource()))) {
                return compareStd(buffer, op, alphabet);
            }
            VariableName lvn = left.getAsVar();
            VariableName rvn = right.getAsVar();
            if ((lvn != null && !isXOptimizable(lvn)) ||
                    (rvn != null && !isXOptimizable(rvn))) {
                return compareStd(buffer, op, alphabet);
            }
            String leftOff;
            String rightOff;
            // A length of -1 is used when a side is not a variable; getVariableLength may also
            // yield -1, which the general branch handles. A non-variable side uses its code as
            // memory and 0 as offset.
            VariableDeclaration leftVD = lvn != null ? lvn.getVarDecl() : null;
            VariableDeclaration rightVD = rvn != null ? rvn.getVarDecl() : null;
            int leftLen = lvn != null ? lvn.getVariableLength() : -1;
            int rightLen = rvn != null ? rvn.getVariableLength() : -1;
            String leftMem;
            if (lvn != null) {
                StringBuffer tb = new StringBuffer();
                leftMem = lvn.getCode(false, false, false);
                lvn.getCodeOffset(tb, 0);
                leftOff = tb.toString();
            } else {
                leftMem = left.getCode();
                leftOff = "0";
            }
            String rightMem;
            if (rvn != null) {
                StringBuffer tb = new StringBuffer();
                rightMem = rvn.getCode(false, false, false);
                rvn.getCodeOffset(tb, 0);
                rightOff = tb.toString();
            } else {
                rightMem = right.getCode();
                rightOff = "0";
            }

            if (leftLen == rightLen && leftLen != -1) {
                // Equal single-byte lengths compare one array element, read through get() when
                // -xms is set and by indexing otherwise. For ordering operators each byte is
                // masked with 0xff so it compares unsigned, e.g. 0xC1 is 193 rather than -63; ==
                // and != need no mask.
                if (leftLen == 1) {//confronto di un solo byte
                    String s1, s2;
                    if (pc.getOption("-xms") != null) {
                        s1 = ".get(";
                        s2 = ")";
                    } else {
                        s1 = "[";
                        s2 = "]";
                    }
                    if (!isEqOrNotEq) {
                        buffer.append("(");
                    }
                    buffer.append(leftMem);
                    buffer.append(".getMemory()");
                    buffer.append(s1).append(leftOff).append(s2);
                    if (!isEqOrNotEq) {
                        buffer.append("&0xff)");
                    }

                    buffer.append(op);

                    if (!isEqOrNotEq) {
                        buffer.append("(");
                    }
                    buffer.append(rightMem);
                    buffer.append(".getMemory()");
                    buffer.append(s1).append(rightOff).append(s2);
                    if (!isEqOrNotEq) {
                        buffer.append("&0xff)");
                    }
                    return true;
                } else {//stessa lunghezza
                    // With equal lengths above one, a single length argument covers both areas.
                    buffer.append("Factory.cmp(");
                    buffer.append(leftMem).append(".getMemory(),");
                    buffer.append(leftOff).append(",");

                    buffer.append(rightMem).append(".getMemory(),");
                    buffer.append(rightOff).append(",");

                    buffer.append(leftLen);
                    buffer.append(")");

                    buffer.append(op);

                    buffer.append("0");
                    return true;
                }
            } else {//caso piu' generico
                // When lengths differ or are unknown, each side passes its own length. An unknown
                // variable length is appended by getSubstringLen, or else computed as
                // length()+1-offset, e.g. length 10 and sub-value offset 3 give 8.
                buffer.append("Factory.cmp(");
                buffer.append(leftMem).append(".getMemory(),");
                buffer.append(leftOff).append(",");

                if (leftLen == -1) {
                    if (lvn != null) {
                        if (!lvn.getSubstringLen(buffer, 0)) {
                            SubValueList svl = lvn.getSubValueList();
                            buffer.append(leftMem);
                            buffer.append(".length()+1-");
                            buffer.append(svl.getOffset());
                        }
                    } else {//.length() funziona anche per NONNUMERIC
                        buffer.append(leftMem);
                        buffer.append(".length()");
                    }
                } else {
                    buffer.append(leftLen);
                }
                buffer.append(",");

                buffer.append(rightMem).append(".getMemory(),");
                buffer.append(rightOff).append(",");

                // The right side follows the same length rules as the left.
                if (rightLen == -1) {
                    if (rvn != null) {
                        if (!rvn.getSubstringLen(buffer, 0)) {
                            SubValueList svl = rvn.getSubValueList();
                            buffer.append(rightMem);
                            buffer.append(".length()+1-");
                            buffer.append(svl.getOffset());
                        }
                    } else {//.length() funziona anche per NONNUMERIC
                        buffer.append(rightMem);
                        buffer.append(".length()");
                    }
                } else {
                    buffer.append(rightLen);
                }
                buffer.append(")");

                buffer.append(op);

                buffer.append("0");
                return true;
            }
        }
        return compareStd(buffer, op, alphabet);
    }

    @Override
    public String getCode() {
        if (isBoolean()) {
            return getCodeBoolean();
        }
        if (left.getType() == 4 ||
            (left.isObjectReference() &&
             right != null && right.isObjectReference())) {
            return getCodeObject();
        }

        StringBuffer buffer = new StringBuffer("(");
        boolean isNot = (op & OP_NOT) == OP_NOT;

        /*
         * Gestione della codepage del programma per le funzioni
         * fl...cmp().
         */
        Alphabet alphabet = null;
        // The program's collating sequence, if there is one, is passed to every cmp and compareTo
        // call built below.
        if (pc != null) {
            alphabet = pc.getProgramCollatingSeq();
        }

        if (isNot) {
            buffer.append("!(");
        }

        //Analisi uDisplay compare (opzionale)
        if (pc.getOption("-cudc") != null) {
            // tb snapshots the buffer because getUDisplayCond may append part of a cmp call before
            // uDisplayGetCode throws; restoring it lets the switch below start over. On success
            // the parentheses are closed and the method returns early.
            StringBuffer tb = new StringBuffer(buffer);
            try {
                if (isUDisplayCond(buffer, alphabet)) {
                    buffer.append(")");
                    if (isNot) {
                        buffer.append(")");
                    }
                    return buffer.toString();
                }
            } catch (InternalErrorException ie) {
                //si torna al confronto generico
                buffer = tb;
            }
        }

        // Relational codes go through compare; the tests below call runtime methods on the
        // operand.
        switch (op & ~OP_NOT) {
        case OP_EQ:
            compare(buffer, "==", alphabet);
            break;
        case OP_NE:
            compare(buffer, "!=", alphabet);
            break;
        case OP_GE:
            compare(buffer, ">=", alphabet);
            break;
        case OP_LE:
            compare(buffer, "<=", alphabet);
            break;
        case OP_GT:
            compare(buffer, ">", alphabet);
            break;
        case OP_LT:
            compare(buffer, "<", alphabet);
            break;
        case OP_C_POSITIVE:
            // For the sign tests a plain variable is addressed through firstVar, while an
            // expression with operators uses its full code.
            if (left.firstVar == null || left.hasOperator) {
                buffer.append(left.getCode());
            } else {
                buffer.append(left.firstVar.getCode());
            }
            buffer.append(".isPositive()");
            break;
        case OP_C_NEGATIVE:
            if (left.firstVar == null || left.hasOperator) {
                buffer.append(left.getCode());
            } else {
                buffer.append(left.firstVar.getCode());
            }
            buffer.append(".isNegative()");
            break;
        case OP_C_ZERO:
            // The zero test applies signum to the left code, for both the zero-word and
            // figurative-zero forms parsed in init.
            buffer.append(left.getCode());
            buffer.append(".signum()==0");
            break;
        case OP_C_NUMERIC:
            buffer.append(left.firstVar.getCode());
            buffer.append(".isNumeric()");
            break;
        case OP_C_ALPHABETIC:
            buffer.append(left.firstVar.getCode());
            buffer.append(".isAlphabetic()");
            break;
        case OP_C_ALPHABETIC_UPPER:
            buffer.append(left.firstVar.getCode());
            buffer.append(".isAlphabeticUpper()");
            break;
        case OP_C_ALPHABETIC_LOWER:
            buffer.append(left.firstVar.getCode());
            buffer.append(".isAlphabeticLower()");
            break;
        case OP_C_CLASS:
            // The code for the class test comes from the special-names class, given the first
            // variable.
            buffer.append(snc.getCode(left.firstVar));
            break;
        case OP_LIKE:
            // LIKE passes the right operand and the generated LikeFlags code to isLike.
            buffer.append(left.getCode());
            buffer.append(".isLike(");
            buffer.append(right.getCode());
            buffer.append(",");
            buffer.append(like.getCode());
            buffer.append(")");
            break;
        case OP_HANDLE:
            // The handle test compares the left handle's id with the code of the right operand's
            // first variable.
            buffer.append(left.firstVar.getCode());
            buffer.append(".getId()==");
            buffer.append(right.firstVar.getCode());
            break;
        default:
            throw new InternalErrorException("op=" + op);
        }
        if (isNot) {
            buffer.append(")");
        }
        buffer.append(")");
        return buffer.toString();
    }
    @Override
    public String toString() {
        // Joins both operands with " & "; with neither operand it falls back to the keyword's
        // word.
        if (left != null) {
            if (right != null) {
                return left.toString() + " & " + right.toString();
            } else {
                return left.toString();
            }
        } else if (right != null) {
            return right.toString();
        } else {
            return keyWord.getWord();
        }
    }
    /**
     * Validates a two-operand comparison and coerces null tokens and mixed types; nothing is
     * checked when right is null. Errors are reported at the verb's keyword.
     */
    public static void check(Verb verb, Expression left, int op, 
                             Expression right) throws GeneralErrorException {
        Errors error = verb.error;
        if (right != null) {
            // A void right operand cannot be compared, nor can a type 1 right operand that is not
            // an object reference.
            if (right.isVoid()) {
                throw new IllegalConditionException(verb.keyWord, error);
            } else if (right.getType() == 1 &&
                        !right.isObjectReference()){
                throw new IllegalConditionException(verb.keyWord, error);
            }
            // When exactly one side is an object reference, a null token on either side takes the
            // other side's kind: numeric for type 3, null for an object reference, string for a
            // string.
            if (left.isObjectReference() ^ right.isObjectReference()) {
                /*
                 * Il null e` sempre accettabile
                 */
                Token t = left.getAsToken();
                if (t != null && t.isNull()) {
                    if (right.getType() == 3) {
                        left.setNumericType();
                    } else if (right.isObjectReference()) {
                        left.setNull();
                    } else if (right.isString()) {
                        left.setStringType();
                    }
                }
                t = right.getAsToken();
                if (t != null && t.isNull()) {
                    if (left.getType() == 3) {
                        right.setNumericType();
                    } else if (left.isObjectReference()) {
                        right.setNull();
                    } else if (left.isString()) {
                        right.setStringType();
                    }
                }

                // After that coercion the types must match, except that types 3 and 5 may be
                // mixed.
                if (left.getType() != right.getType()) {
                    boolean error1 = true;
                    switch (left.getType()) {
                        case 5:
                        case 3:
                            switch (right.getType()) {
                                case 5:
                                case 3:
                                    error1 = false;
                                    break;
                            }
                            break;
                    }
                    if (error1) {
                        throw new IllegalConditionException(verb.keyWord, error);
                    }
                }
            }

            // Mixing type 3 with type 2 converts the type 3 side with setStringType. A nonzero
            // result prints message 43 when it is 4 and 297 otherwise, passing the result as the
            // second argument. LIKE refuses a type 3 right side against a type 2 left.
            if (left.getType() != right.getType()) {
                int rc;
                if (left.getType() == 3) {
                    if (right.getType() == 2 &&
                        (rc = left.setStringType()) != 0) {
                            error.print(rc == 4 ? 43 : 297,
                                        rc, verb.keyWord, verb.toString());
                    }
                } else if (left.getType() == 2 &&
                           right.getType() == 3) {
                    if (op == OP_LIKE) {
                        throw new IllegalConditionException(verb.keyWord, error);
                    }
                    if ((rc = right.setStringType()) != 0) {
                        error.print(rc == 4 ? 43 : 297,
                                    rc, verb.keyWord, verb.toString());
                    }
                }
            }
        }
    }

    @Override
    public void check() throws GeneralErrorException {
        // Operands are checked before the pairing so their types are settled first. Single-operand
        // conditions check only the left side, and LIKE flags are validated against the right
        // operand's first token.
        left.check();
        if (right != null) {
            right.check();
            check(this, left, op, right);
            if (op == OP_LIKE) {
                like.check(right.getFirstToken());
            }
        }
    }

    public Expression getLeft() {
        return left;
    }

    public Expression getRight() {
        return right;
    }

    /**
     * The value may carry OP_NOT; mask it with ~OP_NOT to get the base operator.
     */
    public int getOperator() {
        return op;
    }

    public boolean isUnary() {
        return isUnaryOp;
    }

    public SpecialNamesClass getSpecialNamesClass() {
        return snc;
    }
}
