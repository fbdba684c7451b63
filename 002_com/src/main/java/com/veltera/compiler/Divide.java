/*
 * Parses one DIVIDE statement in the constructor and later turns it into Java source text. The
 * constructor reads the first operand, which is a literal or a numeric non-edited variable. It
 * then decides between the INTO and BY forms and collects the operand list with its ROUNDED marks,
 * an optional GIVING list and a REMAINDER target. Next it hands the token stream to OnSizeError
 * and consumes an optional ending token. The divisor and dividend split is stored in fields that
 * getCode, isOptimizable and the two evaluation helpers read, so none of them is meaningful before
 * the constructor finishes.
 */
package com.veltera.compiler;

/**
 * VelteRa DIVIDE statement.
 */

public class Divide extends Verb implements CobolToken, ErrorsNumbers,
        OnSizeErrorProvider {
    /**
     * First operand read after the keyword: num holds it when it is a literal, var when it is a
     * variable; exactly one of them is set after a successful parse.
     */
    Token num;
    VariableName var;
    /**
     * Divisor and dividend as resolved after parsing, each as a literal token or a variable list;
     * in BY form the divisor side comes from the operand list, in INTO form from the first
     * operand.
     */
    Token numDivisor;
    VariableNameList varDivisorList;
    Token numDividend;
    VariableNameList varDividendList;
    /**
     * Receiving fields written after GIVING, each carrying its own rounded flag; stays empty when
     * GIVING is absent.
     */
    VariableNameList givingList = new VariableNameList();
    VariableName remainder;
    OnSizeError ose;
    /**
     * giving, into and by record which form was parsed; into and by are set in the second switch,
     * giving only when the operand loop meets the GIVING token.
     */
    boolean giving;
    boolean into;
    boolean by;
    /**
     * Read once per statement; when the -cfp36 option is present every emitted quotient uses
     * divide36 instead of divide, while remainders still use remainder.
     */
    final boolean cfp36 = pc.getOption("-cfp36") != null;

    /**
     * Pre parser.
     */
    public Divide(Token k, Block block, Pcc pcc, TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException {
        super(k, block, pcc, tm, error);

        Token t1 = tm.getToken();
        switch (t1.getToknum()) {
        // A literal of this kind is accepted only when isNull holds and is then turned into zero;
        // otherwise it is rejected.
        case 10001:
            if (t1.isNull()) {
                t1.setZero();
                num = t1;
                break;
            }
            throw new UnexpectedTokenException(t1, error);
        case 10002:
        case 10017:
            num = t1;
            break;
        case 10009:
            tm.ungetToken();
            var = VariableName.get(tm, error, pc);
            // The first operand must be numeric and not edited; when the lookup returns null, the
            // raw token is used for the error report.
            if (var == null || !var.isNumeric() || var.isEdited())
                throw new GeneralErrorException(109, 4,
                        var == null ? t1 : var.getNameToken(),
                        var == null ? t1.getWord() : var.getName(), error);

            break;
        default:
            throw new UnexpectedTokenException(t1, error);
        }

        // set when the BY keyword is written
        boolean intoFound = false;
        // After this switch, t is the first token of the operand list that the loop below starts
        // from.
        Token t = tm.getToken();
        switch (t.getToknum()) {
        case 541: {
            t = tm.getToken();
            into = true;
            break;
        }
        // No break here: control falls through the following cases so that BY ends with by set,
        // and the token after BY gets the same null-literal handling as a leading operand.
        case 311: {
            intoFound = true;
            t = tm.getToken();
        }
        case 10001: {
            if (t.isNull()) {
                t.setZero();
            } else {
                if (t.getToknum() == 10001) {
                    throw new ExpectedFoundException(t, error, "'INTO | BY'");
                }
            }
        }
        // Also reached with no INTO or BY keyword, which sets by while intoFound stays false; the
        // GIVING branch later rejects that form unless a REMAINDER follows, and the plain branch
        // rejects every BY form.
        case 10002:
        case 10009:
        case 10017: {
            by = true;
            break;
        }
        default: {
            throw new ExpectedFoundException(t, error, "'INTO | BY'");
        }
        }

        // Despite the names, these collect the operand list after INTO or BY in either form; they
        // become dividend or divisor only in the assignment after the loop.
        Token roundedNumDivisor = null;
        VariableNameList roundedVarList = new VariableNameList();
        VariableName prevVar = null;
        parse: while (true) {
            switch (t.getToknum()) {
            // ROUNDED attaches to the most recent variable read, so it is an error before any
            // variable.
            case 701: {
                if (prevVar == null)
                    throw new UnexpectedTokenException(t, error);
                prevVar.rounded = true;
                break;
            }

            case 10002:
            case 10017:
                if (roundedNumDivisor != null) { // only one numeric literal
                    throw new UnexpectedTokenException(t, error);
                }
                roundedNumDivisor = t;
                break;

            // Operand variables are parsed with GetVarOpts mode 2 and must be numeric and
            // non-edited; continue skips the getToken at the loop bottom because the next token is
            // already read here.
            case 10009: {
                tm.ungetToken();
                prevVar = VariableName.get(tm, error, pc, new GetVarOpts(this,
                        2));
                if (prevVar == null || !prevVar.isNumeric()
                        || prevVar.isEdited())
                    throw new GeneralErrorException(109, 4,
                            prevVar == null ? t : prevVar.getNameToken(),
                            prevVar == null ? t.getWord() : prevVar.getName(), error);
                roundedVarList.addItem(prevVar);
                t = tm.getToken();
                continue;
            }

            default:

                // GIVING form: at least one identifier must follow; targets may be edited, since
                // only isNumeric is checked, and each may carry its own ROUNDED.
                if (t.getToknum() == 504) {
                    giving = true;
                    t = tm.getToken();
                    if (t.getToknum() != 10009)
                        throw new GeneralErrorException(17,
                                4, t, t.getWord(), error);
                    while (t.getToknum() == 10009) {
                        tm.ungetToken();
                        prevVar = VariableName.get(tm, error, pc,
                                new GetVarOpts(this, 1));
                        if (prevVar == null || !prevVar.isNumeric())
                            throw new GeneralErrorException(
                                    109, 4, prevVar == null ? t : prevVar
                                            .getNameToken(),
                                    prevVar == null ? t.getWord() : prevVar.getName(), error);
                        givingList.addItem(prevVar);

                        t = tm.getToken();
                        if (t.getToknum() == 701) {
                            prevVar.rounded = true;
                            t = tm.getToken();
                        }
                    }
                    // With GIVING only one operand variable may precede it, and that variable gets
                    // setPropTypeGet.
                    if (roundedVarList.getItemNum() > 1)
                        throw new GeneralErrorException(
                                11, 4, keyWord,
                                keyWord.getWord(), error);
                    if (t.getToknum() == 678)
                        remainder();
                    else if (!intoFound && by)
                        throw new GeneralErrorException(
                                11, 4, keyWord,
                                keyWord.getWord(), error);
                    if (roundedVarList.getItemNum() > 0)
                        roundedVarList.getFirst().setPropTypeGet();
                } else {
                    // Without GIVING the operands are receiving fields, so a literal among them
                    // and any BY form are rejected; a REMAINDER here prints diagnostic 302 and is
                    // still parsed.
                    if (roundedNumDivisor != null) // only one numeric literal
                        throw new GeneralErrorException(
                                17, 4,
                                roundedNumDivisor, roundedNumDivisor.getWord(),
                                error);
                    if (by)
                        throw new GeneralErrorException(
                                11, 4, keyWord,
                                keyWord.getWord(), error);
                    for (VariableName v = roundedVarList.getFirst(); v != null; v = roundedVarList
                            .getNext())
                        v.checkPropTypeSetGet();
                    if (t.getToknum() == 678) {
                        error
                                .print(302, 3, t,
                                        null);
                        remainder();
                    }
                }

                // Precedence makes this (!giving && prevVar == null) || (empty list && no
                // literal); for example DIVIDE A INTO GIVING C fails the second part and raises
                // error 11.
                if (!giving && prevVar == null
                        || roundedVarList.getItemNum() == 0 && roundedNumDivisor == null)
                    throw new GeneralErrorException(11, 4,
                            keyWord, keyWord.getWord(), error);
                break parse;
            }
            t = tm.getToken();
        }//end of while

        // Calculate divisor and dividend
        if (by) {
            // In BY form the operand list is the divisor side and the first operand is the
            // dividend.
            numDivisor = roundedNumDivisor;
            varDivisorList = roundedVarList;
            numDividend = num;
            varDividendList = new VariableNameList();
            varDividendList.addItem(var);
        }
        else 
        {
            // In INTO form the first operand divides each listed operand, e.g. DIVIDE 4 INTO A has
            // dividend A and divisor 4.
            numDividend = roundedNumDivisor;
            varDividendList = roundedVarList;
            numDivisor = num;
            varDivisorList = new VariableNameList();
            varDivisorList.addItem(var);
        }

        // Pushes back the token that ended the operand loop, or the one remainder() read past its
        // target, so OnSizeError starts from it.
        tm.ungetToken();
        ose = new OnSizeError(k, block, this, pcc, tm, error);
        t = tm.getToken();
        // This token marks the statement closed through endStmt; any other token is returned to
        // the stream.
        if (t.getToknum() != 429) {
            tm.ungetToken();
        } else
            endStmt = true;

        // With -wdbz and no ON SIZE ERROR block, diagnostic 220 is printed against the first entry
        // of the divisor list when that entry is not null.
        if ((pc.getOption("-wdbz") != null) && (ose.sizeErrorBlock == null)) {
            VariableName firstVar = varDivisorList.getFirst();
            if (firstVar != null)
                error.print(220, 2, firstVar.name, firstVar.name.getWord());
        }

    }

    /**
     * At most one GIVING target is allowed with REMAINDER and the target must be a numeric
     * variable; one extra token is read after it so the caller's ungetToken restores the token
     * that follows.
     */
    private void remainder() throws GeneralErrorException, EndOfProgramException {
        if (givingList.getItemNum() > 1)
            throw new GeneralErrorException(11,
                    4, keyWord, keyWord.getWord(), error);

        Token t = tm.getToken();
        switch (t.getToknum()) {
        case 10009:
            tm.ungetToken();
            remainder = VariableName.get(tm, error, pc, new GetVarOpts(this,
                    1));
            if (remainder == null || !remainder.isNumeric())
                throw new GeneralErrorException(109, 4,
                        remainder == null ? t : remainder.getNameToken(),
                        remainder == null ? t.getWord() : remainder.getName(), error);
            tm.getToken();
            break;

        default:
            throw new GeneralErrorException(17, 4, t, t
                    .getWord(), error);
        }
    }

    /**
     * Post parser.
     */
    public void check() throws GeneralErrorException {
    }

    /**
     * With GIVING this divides dividend by divisor, e.g. variables A and B without a size-error
     * block give A's code + ".num().divide(true," + B's code + ".num())"; without GIVING it
     * returns only the first operand's num() value, which getCode divides into or by each target.
     */
    String getDivideEvaluation() {
        StringBuffer sb = new StringBuffer();
        if (giving) {
            if (numDividend != null)
                sb.append(getCodeLiteral(numDividend));
            else
                sb.append(varDividendList.getFirst().getCode());

            if (cfp36)
                sb.append(".num().divide36(");
            else
                sb.append(".num().divide(");
            // This first argument is true exactly when no ON SIZE ERROR block exists.
            sb.append((ose.sizeErrorBlock == null));
            sb.append(",");

            if (numDivisor != null)
                sb.append(getCodeLiteral(numDivisor));
            else
                sb.append(varDivisorList.getFirst().getCode());
            sb.append(".num())");
        } else {
            if (num != null)
                sb.append(getCodeLiteral(num));
            else
                sb.append(var.getCode());
            sb.append(".num()");
        }
        return sb.toString();

    }

    /**
     * Builds dividend.num().remainder(flag, divisor.num(), scale), where the scale comes from v,
     * the first receiving target; getCode stores the result in its temporary and sets the
     * REMAINDER field from it.
     */
    String getRemainderEvaluation(VariableName v) {
        StringBuffer sb = new StringBuffer();
        if (numDividend != null)
            sb.append(getCodeLiteral(numDividend));
        else
            sb.append(varDividendList.getFirst().getCode());
        sb.append(".num().remainder(");
        sb.append((ose.sizeErrorBlock == null));
        sb.append(",");
        if (numDivisor != null)
            sb.append(getCodeLiteral(numDivisor));
        else
            sb.append(varDivisorList.getFirst().getCode());
        sb.append(".num()");
        sb.append("," + v.getCode() + ".scale())");
        return sb.toString();

    }

    /**
     * Takes the divideIntoMe shortcut only for INTO with no size-error blocks, GIVING or
     * REMAINDER, a divisor that is a token-kind 10002 literal or an integer variable of at most 18
     * digits, and dividends that are all unrounded integers of at most 18 digits, so every value
     * fits in a Java long.
     */
    boolean isOptimizable() {
        if (!into || ose.hasBlocks() || (givingList.getItemNum() != 0)
                || (remainder != null))
            return false;

        if ((num != null && num.getToknum() == 10002)
                || (var != null && var.getVarDecl().isInteger() && var
                        .getVarDecl().getLogicLen() <= 18)) {
            for (VariableName v = varDividendList.getFirst(); v != null; v = varDividendList
                    .getNext()) {
                if (v.rounded || !v.getVarDecl().isInteger()
                        || v.getVarDecl().getLogicLen() > 18)
                    return false;
            }
            return true;
        }
        return false;

    }

    /**
     * Generate code <br>
     */
    public String getCode() {
        StringBuffer sb = new StringBuffer();
        // One statement per dividend with the divisor passed as a long, e.g. DIVIDE 4 INTO A
        // yields A's code + ".divideIntoMe(true,4);".
        if (isOptimizable()) {
            getCodeDebug(sb);
            for (VariableName v = varDividendList.getFirst(); v != null; v = varDividendList
                    .getNext()) {
                sb.append(parent.getIndent());
                sb.append(v.getCode());
                sb.append(".divideIntoMe(");
                sb.append((ose.sizeErrorBlock == null));
                sb.append(",");
                if (num != null)
                    sb.append(num.getAsLong());
                else {
                    sb.append(var.getCode());
                    sb.append(".tolong()");
                }
                sb.append(");");
                sb.append(eol);
            }
            getCodeDebugEnd(sb);
            return sb.toString();
        }

        VariableNameList vlist;
        // Receiving fields are the GIVING targets, else the dividends for INTO, else the divisor
        // list.
        if (giving) {
            vlist = givingList;
        } else if (into) {
            vlist = varDividendList;
        } else {
            vlist = varDivisorList;
        }

        sb.append(parent.getIndent());
        getCodeDebug(sb);

        String numOut = "";

        // With several targets or a REMAINDER the shared value is computed once into a CobolNum
        // temporary named div$ plus a unique id; with a REMAINDER that temporary holds the
        // remainder, not the quotient.
        if (vlist.getItemNum() > 1 || remainder != null) {
            numOut = "div$" + getUniqueId();
            sb.append("CobolNum ");
            sb.append(numOut);
            sb.append("=");
            if (remainder != null) {
                sb.append(getRemainderEvaluation(vlist.getFirst()));
            } else {
                sb.append(getDivideEvaluation());
            }
            sb.append(";");
            sb.append(eol);
        } else {
            numOut = getDivideEvaluation();
        }

        sb.append(parent.getIndent());
        // With size-error blocks all set calls form one condition: if((...)) leads to the ON SIZE
        // ERROR code, if(!(...)) to the NOT ON SIZE ERROR code.
        if (ose.sizeErrorBlock != null) {
            sb.append("if((");
        } else if (ose.notSizeErrorBlock != null) {
            sb.append("if(!(");
        }
        // Example for DIVIDE X INTO A ROUNDED B with no size clauses: div$N = X.num(), then
        // A.set(A.num().divide(true,div$N),true,false);B.set(B.num().divide(true,div$N),false,false);
        for (VariableName v = vlist.getFirst(); v != null;) {
            sb.append(v.getCode());
            sb.append(".set(");
            if (giving) {
                if (remainder != null)
                    sb.append(getDivideEvaluation());
                else
                    sb.append(numOut);
            } else {
                if (by) {
                    sb.append(numOut);
                    if (cfp36)
                        sb.append(".divide36(");
                    else
                        sb.append(".divide(");
                    sb.append((ose.sizeErrorBlock == null));
                    sb.append(",");
                    sb.append(v.getCode());
                    sb.append(".num())");
                } else {
                    sb.append(v.getCode());
                    if (cfp36)
                        sb.append(".num().divide36(");
                    else
                        sb.append(".num().divide(");
                    sb.append((ose.sizeErrorBlock == null));
                    sb.append(",");
                    sb.append(numOut);
                    sb.append(")");
                }
            }
            // Each set call receives the value, the target's rounded flag and whether size-error
            // blocks exist.
            sb.append(",");
            sb.append(v.rounded);
            sb.append(",");
            sb.append(ose.hasBlocks());
            sb.append(")");
            v = vlist.getNext();
            if (v != null) {
                // The non-short-circuit | still evaluates every set call inside the condition;
                // without blocks the calls become separate statements.
                if (ose.hasBlocks())
                    sb.append("|");
                else
                    sb.append(";");
            }
        }

        if (remainder != null) {
            // The remainder store joins the condition with || or becomes its own statement, and is
            // never rounded.
            if (ose.hasBlocks())
                sb.append(" || ");
            else
                sb.append(";" + eol + parent.getIndent());
            sb.append(remainder.getCode());
            sb.append(".set(");
            sb.append(numOut);
            sb.append(",false,");
            sb.append(ose.hasBlocks());
            sb.append(")");
            if (ose.sizeErrorBlock == null && ose.notSizeErrorBlock == null)
                sb.append(";");
        }

        // Closes the condition and appends the branch code; without blocks the final semicolon is
        // added here unless the remainder path already wrote it.
        if (ose.hasBlocks()) {
            sb.append("))");
            if (ose.sizeErrorBlock != null) {
                sb.append(ose.sizeErrorBlock.getCode());
                if (ose.notSizeErrorBlock != null) {
                    sb.append(" else ");
                    sb.append(ose.notSizeErrorBlock.getCode());
                }
            } else if (ose.notSizeErrorBlock != null) {
                sb.append(ose.notSizeErrorBlock.getCode());
            }
        } else if (remainder == null) {
            sb.append(";");
        }
        sb.append(eol);
        getCodeDebugEnd(sb);
        return sb.toString();
    }

    public OnSizeError getOnSizeError() {
        return ose;
    }

    /**
     * In INTO form the divisor list holds only the first operand's var entry; in BY form it is the
     * parsed operand list.
     */
    public VariableNameList getVarDivisorList() {
        return varDivisorList;
    }

    public VariableNameList getVarDividendList() {
        return varDividendList;
    }

    public VariableNameList getVarGivingList() {
        return givingList;
    }

    public VariableName getRemainder() {
        return remainder;
    }

    public Token getNumDivisor() {
        return numDivisor;
    }

    public Token getNumDividend() {
        return numDividend;
    }

}
