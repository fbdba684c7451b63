/*
 * Evaluates a preprocessor condition read from a token list and reduces it to a single boolean.
 * The public parse() builds CondItem objects one by one. Each item reads tokens and becomes either
 * an AND, OR, NOT or parenthesis marker, or an already evaluated TRUE or FALSE relation or class
 * test, with constant names resolved through the preprocessor for the current Pcc. The items are
 * reordered into postfix by a shunting-yard pass driven by decTab, then reduced on a stack of
 * Booleans. parse() returns 0 or an error code and must run before evaluate(), which only returns
 * the stored outcome.
 */
package com.veltera.compiler;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

/**
 * PRECONDITION inspection for preprocessor.
 */
public class PreCondition implements CobolToken, ErrorsNumbers {
    /**
     * Shared Boolean instances pushed on the evaluation stack; that stack is read back by casting
     * to Boolean, so only Boolean objects may go on it.
     */
    private static final Boolean TRUE = new Boolean(true), FALSE = new Boolean(
            false);
    // operator
    private static final int OP_EQ = 1;
    /**
     * The relation codes OP_EQ to OP_LT select the test applied to compare()'s difference in
     * CondItem.parse; the OP_C_ codes name class tests, which are decided while their keyword
     * token is read.
     */
    private static final int OP_NE = 2;
    private static final int OP_GE = 3;
    private static final int OP_LE = 4;
    private static final int OP_GT = 5;
    private static final int OP_LT = 6;
    private static final int OP_C_POSITIVE = 7;
    private static final int OP_C_NEGATIVE = 8;
    private static final int OP_C_ZERO = 9;
    private static final int OP_C_NUMERIC = 10;
    private static final int OP_C_ALPHABETIC = 11;
    private static final int OP_C_ALPHABETIC_UPPER = 12;
    private static final int OP_C_ALPHABETIC_LOWER = 13;
    private static final int OP_C_DEFINED = 14;
    // decimal jolly type
    private static final byte DJ_END = 0;
    /**
     * Types 0 to 5 also index decTab, with rows for the operator on top of the stack and columns
     * for the incoming item; DJ_TRUE and DJ_FALSE are evaluated values that never look up the
     * table.
     */
    private static final byte DJ_OR = 1;
    private static final byte DJ_AND = 2;
    private static final byte DJ_NOT = 3;
    private static final byte DJ_OPEN_PAR = 4;
    private static final byte DJ_CLOSE_PAR = 5;
    private static final byte DJ_TRUE = 6;
    private static final byte DJ_FALSE = 7;
    /**
     * One display character per item type, in DJ order, read only by CondItem.toString.
     */
    private static final char[] djdescr = { '!', '|', '&', '~', '(', ')', 'T',
            'F' };
    // decision type
    private final int D_2STK = 1; // push to stack
    private final int D_2PFX = 2; // move to postfix
    private final int D_POP = 3; // pop top item
    private final int D_STOP = 4; // stop
    private final int D_ERR = 5; // error
    // decision table for parser
    // top \ item |    0        1       2        3        4       5
    // ------------+----------------------------------------------
    // 0           |    4        1       1        1        1       5
    // 1           |    2        2       1        1        1       2
    // 2           |    2        2       2        1        1       2
    // 3           |    2        2       2        1        1       2
    // 4           |    5        1       1        1        1       3
    final int[][] decTab = new int[][] { { 4, 1, 1, 1, 1, 5 },
            { 2, 2, 1, 1, 1, 2 }, { 2, 2, 2, 1, 1, 2 }, { 2, 2, 2, 1, 1, 2 },
            { 5, 1, 1, 1, 1, 3 } };
    // token list
    private TokenList _tl;
    // preprocessor for constants
    private PreProcessor pp;
    /**
     * Context passed to pp.getConstant on each constant lookup.
     */
    private final Pcc currPcc;
    // evaluation result
    private boolean result;
    // operand indexes
    private static final int LEFT = 0;
    /**
     * Indexes into the two-slot operand arrays: LEFT is the value before the operator, RIGHT the
     * one after it.
     */
    private static final int RIGHT = 1;

    /**
     * Item of the condition: an operator, a parenthesis or an evaluated value.
     */
    class CondItem {
        // jolly type
        final int type;
        // values
        Long[] lngOperand;
        /**
         * Operand slots are created on first use with two entries; lngOperand holds numbers and
         * bit values, strOperand holds unquoted strings and the text of every constant found, so a
         * numeric constant fills both.
         */
        String[] strOperand;

        /**
         * CONSTRUCTOR with an explicit jolly type.
         * @param type the jolly type
         */
        private CondItem(int type) {
            // Used for the DJ_END sentinel that seeds the operator stack in the outer parse().
            this.type = type;
        }

        /**
         * DEFAULT CONSTRUCTOR. Reads the next item from the token list.
         */
        private CondItem() {
            // A null token (end of list, comment or extra info) yields DJ_END; parentheses, AND,
            // NOT and OR give operator types; any other token is put back and the whole relation
            // or class test is evaluated at once, leaving DJ_TRUE, DJ_FALSE or a negative error as
            // the type.
            Token t = getNext();
            if (t == null)
                type = DJ_END;
            else {
                switch (t.getToknum()) {
                case 40: // (
                    type = DJ_OPEN_PAR;
                    break;
                case 41: // )
                    type = DJ_CLOSE_PAR;
                    break;
                case AND:
                    type = DJ_AND;
                    break;
                case NOT:
                    type = DJ_NOT;
                    break;
                case OR:
                    type = DJ_OR;
                    break;
                default:
                    // not an operator, restore the token
                    getPrevious();
                    // parse the value
                    type = parse();
                    break;
                }
            }
        }

        /**
         * Parse the values.
         * @return negative error or DJ_TRUE or DJ_FALSE
         */
        private int parse() {
            // not records an IS NOT form and flips the final TRUE or FALSE at the end, after any
            // class test or comparison.
            boolean not = false;
            // the input index = 0
            int ret;
            // findValue returns 0 after storing the left operand (or after skipping an unknown
            // constant), DJ_TRUE or DJ_FALSE for a one-bit literal, or -43; each of the first two
            // takes its own branch below, and -43 falls through to the final return.
            if ((ret = findValue(0)) == 0) {
                Token t = getNext();
                if (t == null)
                    return -43;
                // check if the next token is IS (optional)
                if (t.getToknum() == IS) {
                    t = getNext();
                    if (t == null)
                        return -43;
                }
                // check if the next token is NOT (optional)
                if (t.getToknum() == NOT) {
                    not = true;
                    t = getNext();
                    if (t == null)
                        return -43;
                }
                int operator;
                // Several steps call getNext().getToknum() directly; when the list runs out, the
                // null token raises NullPointerException, which the catch turns into -43.
                try {
                    switch (t.getToknum()) {
                    case 60: // <
                    case 62: // >
                    case GREATER:
                    case LESS:
                        // next token can be another "dubious token"
                        if (t.getToknum() == 60) {
                            if (getNext().getToknum() == 62) {
                                operator = OP_NE;
                                break;
                            }
                            getPrevious();
                        }
                        // update desired operator
                        if (t.getToknum() == LESS || t.getToknum() == 60)
                            operator = OP_LT;
                        else
                            operator = OP_GT;
                        // check if next token is THAN (optional)
                        t = getNext();
                        if (t.getToknum() == THAN)
                            t = getNext();
                        // A following OR EQUAL or '=' widens the strict operator, so a '>' token
                        // then '=' gives OP_GE and LESS THAN OR EQUAL TO gives OP_LE; if neither
                        // follows, the token just read is put back as the start of the right
                        // operand.
                        if (t.getToknum() == OR || t.getToknum() == 61) {
                            // next token can be another "dubious token"
                            if (t.getToknum() == OR)
                                t = getNext();
                            if (t.getToknum() == EQUAL || t.getToknum() == 61) {
                                // apply the symmetric rule
                                switch (operator) {
                                case OP_GE:
                                    operator = OP_GT;
                                    break;
                                case OP_LE:
                                    operator = OP_LT;
                                    break;
                                case OP_GT:
                                    operator = OP_GE;
                                    break;
                                default: // case OP_LT:
                                    operator = OP_LE;
                                    break;
                                }
                                // check if next token is TO (optional)
                                t = getNext();
                                if (t.getToknum() != TO)
                                    getPrevious();
                            }
                        } else
                            getPrevious();
                        break;
                    case 61: // =
                    case EQUAL:
                        operator = OP_EQ;
                        // check if next token is TO (optional)
                        t = getNext();
                        if (t.getToknum() != TO)
                            getPrevious();
                        break;
                    // Class tests decide the result here from the left operand alone and set ret,
                    // which skips the right-operand step below; NUMERIC is true when a number was
                    // stored, ALPHABETIC when a string was.
                    case NUMERIC:
                        operator = OP_C_NUMERIC;
                        if (lngOperand == null)
                            ret = DJ_FALSE;
                        else
                            ret = DJ_TRUE;
                        break;
                    case ALPHABETIC:
                        operator = OP_C_ALPHABETIC;
                        if (strOperand == null)
                            ret = DJ_FALSE;
                        else
                            ret = DJ_TRUE;
                        break;
                    case ALPHABETIC_UPPER:
                        operator = OP_C_ALPHABETIC_UPPER;
                        if (strOperand == null)
                            return -43;
                        ret = DJ_TRUE;
                        // Every character must be upper case, checked from the end, and an empty
                        // string stays TRUE; for example "ABC" gives DJ_TRUE and "AbC" gives
                        // DJ_FALSE.
                        char[] upper = strOperand[0].toCharArray();
                        for (int i = upper.length - 1; i >= 0; i--)
                            if (!Character.isUpperCase(upper[i]))
                                ret = DJ_FALSE;
                        break;
                    case ALPHABETIC_LOWER:
                        operator = OP_C_ALPHABETIC_LOWER;
                        if (strOperand == null)
                            return -43;
                        ret = DJ_TRUE;
                        char[] lower = strOperand[0].toCharArray();
                        for (int i = lower.length - 1; i >= 0; i--)
                            if (!Character.isLowerCase(lower[i]))
                                ret = DJ_FALSE;
                        break;
                    case ZERO:
                        operator = OP_C_ZERO;
                        if (lngOperand == null)
                            return -43;
                        ret = lngOperand[0].longValue() == 0 ? DJ_TRUE
                                : DJ_FALSE;
                        break;
                    case INT_LITERAL: // numeric literal
                        // A literal 0 after the operand is read as the ZERO class test; any other
                        // number here is an error.
                        if ("0".equals(t.getWord())) {
                            operator = OP_C_ZERO;
                            if (lngOperand == null)
                                return -43;
                            ret = lngOperand[0].longValue() == 0 ? DJ_TRUE
                                    : DJ_FALSE;
                        } else
                            return -43;
                        break;
                    case USERNAME: // word
                        // DEFINED is true when the left operand was a string literal or a constant
                        // that pp.getConstant found; an unknown name leaves strOperand null, so
                        // the test is false.
                        if ("DEFINED".equals(t.getWord())) {
                            operator = OP_C_DEFINED;
                            ret = strOperand == null || strOperand[0] == null ? DJ_FALSE
                                    : DJ_TRUE;
                        } else
                            return -43;
                        break;
                    // POSITIVE and NEGATIVE test the sign of the left number, with zero counting
                    // as neither.
                    case POSITIVE:
                        operator = OP_C_POSITIVE;
                        if (lngOperand == null)
                            return -43;
                        ret = lngOperand[0].longValue() > 0 ? DJ_TRUE
                                : DJ_FALSE;
                        break;
                    case NEGATIVE:
                        operator = OP_C_NEGATIVE;
                        if (lngOperand == null)
                            return -43;
                        ret = lngOperand[0].longValue() < 0 ? DJ_TRUE
                                : DJ_FALSE;
                        break;
                    default:
                        return -43;
                    }
                } catch (NullPointerException _e) {
                    return -43;
                }
                // assign the second value
                if (ret != DJ_TRUE && ret != DJ_FALSE)
                    if ((ret = bitOperand(findValue(1))) == 0)
                        try {
                            // compute the delta between operand
                            long[] d = new long[2];
                            // The comparison runs only while ret is still 0, after bitOperand has
                            // stored any one-bit right value as 1 or 0. Example for VER >= 3 with
                            // VER defined as 5: the left slot holds 5, '>' then '=' made OP_GE,
                            // the right slot holds 3, compare() returns 2, and 2 >= 0 gives
                            // DJ_TRUE.
                            d[0] = compare();
                            switch (operator) {
                            case OP_GE:
                                ret = d[0] >= 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_GT:
                                ret = d[0] > 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_LE:
                                ret = d[0] <= 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_LT:
                                ret = d[0] < 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_EQ:
                                ret = d[0] == 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_NE:
                                ret = d[0] != 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            default:
                                // The thrown error is caught just below and reported as -43, like
                                // a compare() failure.
                                throw new InternalErrorException("op=" + operator);
                            }
                        } catch (Exception e) {
                            return -43;
                        }
            } else if (ret == DJ_TRUE || ret == DJ_FALSE) {
                // A one-bit left value stands alone as a condition when the list ends or AND, OR
                // or ')' follows; that token is put back so the next CondItem reads it.
                Token t = getNext();
                if (t == null)
                    return ret;
                // A bit value followed by AND, OR or ')' is a complete condition too.
                if (t.getToknum() == AND || t.getToknum() == OR
                        || t.getToknum() == 41) {
                    getPrevious();
                    return ret;
                }
                // check if the next token is IS (optional)
                if (t.getToknum() == IS) {
                    t = getNext();
                    if (t == null)
                        return -43;
                }
                // check if the next token is NOT (optional)
                if (t.getToknum() == NOT) {
                    not = true;
                    t = getNext();
                    if (t == null)
                        return -43;
                }
                int operator;
                try {
                    // A bit value fails every class test except DEFINED, which is always true for
                    // it; a relation operator after a bit value falls to the default error.
                    switch (t.getToknum()) {
                    case NUMERIC:
                        operator = OP_C_NUMERIC;
                        ret = DJ_FALSE;
                        break;
                    case ALPHABETIC:
                        operator = OP_C_ALPHABETIC;
                        ret = DJ_FALSE;
                        break;
                    case ALPHABETIC_UPPER:
                        operator = OP_C_ALPHABETIC_UPPER;
                        ret = DJ_FALSE;
                        break;
                    case ALPHABETIC_LOWER:
                        operator = OP_C_ALPHABETIC_LOWER;
                        ret = DJ_FALSE;
                        break;
                    case ZERO:
                        operator = OP_C_ZERO;
                        ret = DJ_FALSE;
                        break;
                    case INT_LITERAL: // numeric literal
                        if ("0".equals(t.getWord())) {
                            operator = OP_C_ZERO;
                            ret = DJ_FALSE;
                        } else
                            return -43;
                        break;
                    case USERNAME: // word
                        if ("DEFINED".equals(t.getWord())) {
                            operator = OP_C_DEFINED;
                            ret = DJ_TRUE;
                        } else
                            return -43;
                        break;
                    case POSITIVE:
                        operator = OP_C_POSITIVE;
                        ret = DJ_FALSE;
                        break;
                    case NEGATIVE:
                        operator = OP_C_NEGATIVE;
                        ret = DJ_FALSE;
                        break;
                    default:
                        return -43;
                    }
                } catch (NullPointerException _e) {
                    return -43;
                }
                // assign the second value
                if (ret != DJ_TRUE && ret != DJ_FALSE)
                    if ((ret = findValue(1)) == 0)
                        try {
                            // compute the delta between operand
                            long[] d = new long[2];
                            d[0] = compare();
                            switch (operator) {
                            case OP_GE:
                                ret = d[0] >= 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_GT:
                                ret = d[0] > 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_LE:
                                ret = d[0] <= 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_LT:
                                ret = d[0] < 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_EQ:
                                ret = d[0] == 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            case OP_NE:
                                ret = d[0] != 0 ? DJ_TRUE : DJ_FALSE;
                                break;
                            default:
                                throw new InternalErrorException("op=" + operator);
                            }
                        } catch (Exception e) {
                            return -43;
                        }
            }
            // IS NOT inverts only a decided result; a negative error code passes through
            // unchanged.
            if (not && (ret == DJ_TRUE || ret == DJ_FALSE))
                ret = ret == DJ_TRUE ? DJ_FALSE : DJ_TRUE;
            return ret;
        }

        // store a single-bit second value as a numeric operand
        private int bitOperand(int r) {
            // Errors and a 0 result pass through unchanged; a one-bit right operand is stored as 1
            // or 0 in lngOperand[RIGHT] and reported as 0 so the comparison runs. If the left side
            // was a string, the numeric left slot stays null and compare() then throws, giving
            // -43.
            if (r != DJ_TRUE && r != DJ_FALSE)
                return r;
            if (lngOperand == null)
                lngOperand = new Long[2];
            lngOperand[RIGHT] = Long.valueOf(r == DJ_TRUE ? 1 : 0);
            return 0;
        }

        // try to find a value
        private int findValue(int i) {
            // initialize the return type
            int ret = 0;
            // Reads one operand token into slot i (LEFT or RIGHT) and returns 0, a bit result, or
            // -43 for a missing or non-value token.
            Token t = getNext();
            if (t == null)
                return -43;
            String s = t.getWord();
            switch (t.getToknum()) {
            // string value
            case STR_LITERAL:
                if (strOperand == null)
                    strOperand = new String[2];
                // Drops the first and last characters, the enclosing quotes.
                strOperand[i] = s.substring(1, s.length() - 1);
                break;
            // numeric value
            case INT_LITERAL:
                // A literal with a bit length is binary: its digits run from index 2 to just
                // before the last character and are parsed in base 2, while a one-bit literal
                // becomes DJ_TRUE or DJ_FALSE directly instead of a number.
                if (t.getBitLen() > 0) // fixed length
                {
                    if (t.getBitLen() == 1)
                        return s.charAt(2) == '1' ? DJ_TRUE : DJ_FALSE;
                    if (lngOperand == null)
                        lngOperand = new Long[2];
                    lngOperand[i] = Long.valueOf(
                                           s.substring(2, s.length() - 1), 2);
                } else // no fixed length
                {
                    if (lngOperand == null)
                        lngOperand = new Long[2];
                    lngOperand[i] = Long.valueOf(s);
                }
                break;
            // constant value
            case USERNAME:
                // An unknown name stores nothing and still returns 0; the DEFINED test reads that
                // as false, and a comparison reports it as -43.
                Token constant = pp.getConstant(s, currPcc);
                if (constant != null) {
                    // check if the constant is a number or a string
                    String value = constant.getWord();
                    if (constant.getToknum() == STR_LITERAL) // is a string
                        value = value.substring(1, value.length() - 1);
                    // check if the new value is a binary number
                    if (constant.getBitLen() > 0) {
                        if (constant.getBitLen() == 1)
                            return value.charAt(2) == '1' ? DJ_TRUE : DJ_FALSE;
                        if (lngOperand == null)
                            lngOperand = new Long[2];
                        lngOperand[i] = Long.valueOf(value.
                                substring(2, value.length() - 1), 2);
                    } else
                        // decimal number
                        try {
                            // Text that is not a decimal number leaves the numeric slot unset, so
                            // the constant then compares as a string.
                            Long l = Long.valueOf(value);
                            if (lngOperand == null)
                                lngOperand = new Long[2];
                            lngOperand[i] = l;
                        } catch (IllegalArgumentException e) {
                        }
                    if (strOperand == null)
                        strOperand = new String[2];
                    // The text is stored for every constant found, numeric or not.
                    strOperand[i] = value;
                }
                break;
            default:
                return -43;
            }
            return ret;
        }

        // compare values
        private long compare() throws Exception {
            long ret;
            // Numbers are preferred: when both numeric slots are set, the result is their
            // difference (5 and 3 give 2). Otherwise both string slots must be set and
            // String.compareTo orders them, and any other mix throws, which parse reports as -43.
            // Callers use only the sign.
            if (lngOperand == null || lngOperand[0] == null
                    || lngOperand[1] == null)
                if (strOperand == null || strOperand[0] == null
                        || strOperand[1] == null)
                    throw new Exception();
                else
                    ret = strOperand[0].compareTo(strOperand[1]);
            else
                ret = lngOperand[0].longValue() - lngOperand[1].longValue();
            return ret;
        }

        // display for debug
        @Override
        public String toString() {
            // Shows both numbers, else both strings, else only the type symbol, for example
            // [5,3,T]; the type must be 0 to 7 to index djdescr.
            StringBuffer sb = new StringBuffer();
            sb.append('[');
            if (lngOperand == null || lngOperand[0] == null
                    || lngOperand[1] == null)
                if (strOperand == null || strOperand[0] == null
                        || strOperand[1] == null)
                    sb.append(djdescr[type]);
                else {
                    sb.append(strOperand[0]).append(',');
                    sb.append(strOperand[1]).append(',');
                    sb.append(djdescr[type]);
                }
            else {
                sb.append(lngOperand[0]).append(',');
                sb.append(lngOperand[1]).append(',');
                sb.append(djdescr[type]);
            }
            sb.append(']');

            return sb.toString();
        }
    }

    /**
     * CONSTRUCTOR.
     * @param pp the instance of the preprocessor
     * @param list the token list from getting the condition to inspect
     * @param currPcc the current compilation context
     */
    public PreCondition(PreProcessor pp, TokenList list, Pcc currPcc) {
        // Only stores references; no tokens are read until parse().
        this.pp = pp;
        this._tl = list;
        this.currPcc = currPcc;
    }

    /**
     * Parse the precondition. 1. create the symmetric rule in case of
     * alternative syntax LESS THAN OR = 2. build table 3. evaluate values
     * 4. build postfixed condition using Dijkstra Shunting Yard 5. evaluate
     * condition
     * @return 0 or an error code
     */
    public int parse() {
        /* initialize struct */
        Stack items = new Stack();
        // heap is the operator stack of the shunting-yard pass, seeded with a DJ_END item so every
        // lookup has a decTab row; afterwards it is cleared and reused as the Boolean stack.
        Stack heap = new Stack();
        heap.add(new CondItem(DJ_END));
        Stack postfix = new Stack();
        CondItem item; // placeholder for temporary objects

        /* parse condition using DJ model */
        // Each item must have a positive type to continue
        // or a negative type in order to interrupt the parsing.
        // In case of error, the return value is the positive opposite of
        // the negative error code.
        do
            items.add(item = new CondItem());
        while (item.type > 0 && item.type != DJ_END);
        // The DJ_END item stays in items as the last entry and flushes the remaining operators
        // into postfix; a negative type such as -43 is returned as 43.
        if (item.type < 0)
            return -item.type;

        // build postfixed condition
        for (Iterator it = items.iterator(); it.hasNext();) {
            item = (CondItem) it.next();
            // if it is a value put it into output state and go on
            if (item.type == DJ_TRUE || item.type == DJ_FALSE) {
                postfix.add(item);
                continue;
            }
            // parse operators
            int dec, loop = 1;
            CondItem top;
            // D_2PFX leaves loop set, so the item is retried against each new top until it is
            // pushed, discarded or stops.
            while (loop != 0) {
                top = (CondItem) heap.peek();
                // By decTab, a NOT or AND on top is moved out before an incoming AND, OR, ')' or
                // end, while an OR on top yields only to OR, ')' and end; so NOT binds tighter
                // than AND, AND tighter than OR, and AND and OR group left to right. Example: v1
                // OR v2 AND v3 gives postfix v1 v2 v3 AND OR.
                dec = decTab[top.type][item.type];
                switch (dec) {
                case D_STOP:
                    // The end item may meet the DJ_END sentinel only as the last item.
                    if (it.hasNext())
                        throw new InternalErrorException("parse I");
                    loop = 0;
                    break;
                // A ')' meeting '(' discards the pair, so neither reaches postfix.
                case D_POP:
                    heap.pop();
                    loop = 0;
                    break;
                case D_2STK:
                    heap.add(item);
                    loop = 0;
                    break;
                case D_2PFX:
                    postfix.add(heap.pop());
                    break;
                // Error 44 comes from a ')' with no open '(' or from the end arriving while a '('
                // is still open.
                case D_ERR:
                    return 44;
                default:
                    throw new InternalErrorException("parse II");
                }
            }
        }

        // temporary reuse heap
        heap.clear();

        /* evaluate condition */
        try {
            for (Iterator it = postfix.iterator(); it.hasNext();) {
                item = (CondItem) it.next();
                switch (item.type) {
                case DJ_AND:
                    // The non-short-circuit & and | make both pop calls run; with && or || a
                    // decisive first operand would leave the second on the stack.
                    heap.push((((Boolean) heap.pop()).booleanValue()
                            & ((Boolean) heap.pop()).booleanValue())
                            ? TRUE
                            : FALSE);
                    break;
                case DJ_OR:
                    heap.push((((Boolean) heap.pop()).booleanValue()
                            | ((Boolean) heap.pop()).booleanValue())
                            ? TRUE
                            : FALSE);
                    break;
                case DJ_NOT:
                    // NOT is unary and pops a single Boolean.
                    heap.push(((Boolean) heap.pop()).booleanValue()
                            ? FALSE
                            : TRUE);
                    break;
                case DJ_TRUE:
                    heap.push(TRUE);
                    break;
                case DJ_FALSE:
                    heap.push(FALSE);
                    break;
                default:
                    return 43;
                }
            }
            // Exactly one Boolean must remain; leftovers, or an underflow caught as
            // EmptyStackException, mean operators and values did not match, giving 43.
            if (heap.size() == 1)
                result = ((Boolean) heap.pop()).booleanValue();
            else
                return 43;
        } catch (EmptyStackException _e) {
            return 43;
        }

        return 0;
    }

    /**
     * After the method <code>parse()</code> the <code>evaluate()</code> gets
     * if the precondition is satisfied.
     * @return boolean
     */
    public boolean evaluate() {
        // result is written only when parse() returns 0; after an error it keeps its earlier
        // value, which is false if parse never succeeded.
        return result;
    }

    // get previous element from token list
    private Token getPrevious() {
        // Steps the shared list back one token; CondItem uses it to put back a lookahead token.
        return _tl.getPrevious();
    }

    // get next element from token list
    private Token getNext() {
        Token t = _tl.getNext();
        // COMMENT and EXTRA_INFO tokens are reported as null, so they end the condition like the
        // end of the list.
        if (t != null && (t.getToknum() == COMMENT || t.getToknum() == EXTRA_INFO))
            t = null;
        return t;
    }
}
