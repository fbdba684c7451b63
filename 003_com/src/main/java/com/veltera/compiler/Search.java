/*
 * Parses a COBOL SEARCH or SEARCH ALL statement on an OCCURS table that has an index list, and
 * emits Java that calls CobolVar.search or CobolVar.searchAll. The constructor checks the table
 * and then hands parsing to search() for serial WHEN phrases (kept in whenConds as
 * SearchWhenPhrase) or to binarySearch() for AND-joined key conditions (kept in allConds as
 * SearchAllCond). The binary flag set there chooses the branch taken later in check() and
 * getCode(). The inner classes read the outer table, tableVd and nextSentence fields, and a NEXT
 * SENTENCE token recorded during parsing becomes the single NextSentence ns shared by every branch
 * that has no block of its own.
 */
package com.veltera.compiler;

public class Search extends Verb implements CobolToken, ErrorsNumbers
{
    /**
     * Table named after SEARCH; it must be written without subscripts.
     */
    VariableName table;
    /**
     * Index handed to the runtime: the VARYING item when it is one of the table's indexes,
     * otherwise the table's first index.
     */
    VariableName indexItem;
    /**
     * Set only when VARYING names an item that is not one of the table's indexes; serial code
     * passes it as an extra argument, or null when it is unset.
     */
    VariableName indexItem2;
    /**
     * AT END statements, emitted as the final else branch after the search call; null when there
     * is no AT END phrase.
     */
    Block atEndBlock;
    /**
     * Filled only for a serial search, while allConds is filled only for SEARCH ALL.
     */
    VerbList whenConds = new VerbList();
    VerbList allConds = new VerbList();

    VariableDeclaration tableVd;
    /**
     * True for SEARCH ALL; it selects binary parsing, checking and code generation.
     */
    boolean binary;
    /**
     * Statements run when every SEARCH ALL condition holds; null when the WHEN ends with NEXT
     * SENTENCE.
     */
    Block allBlock;
    /**
     * Last NEXT SENTENCE token seen, written by binarySearch and by SearchWhenPhrase.
     */
    private Token nextSentence;
    /**
     * Built from nextSentence only when END-SEARCH closes the statement; reused by every branch
     * that has no block.
     */
    private NextSentence ns;

    public Search(Token tk, Block b, Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException
    {
        super(tk, b, pc, tm, error);
        Token next;
        boolean isAll;
        // The table token is put back so VariableName.get can read the full, possibly qualified,
        // name.
        if((next = tm.getToken()).getToknum() != USERNAME)
        {
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, next, next.getWord(), error);
        }
        tm.ungetToken();
        table = VariableName.get(tm, error);
        tableVd = pc.getVar(table, false);
        if(tableVd == null)
        {
            throw new UndefinedException(table.getNameToken(), error, table.getName());
        }
        tableVd.setUsed();
        VariableNameList indexes = tableVd.getIndexes();
        // Both search forms need an OCCURS table with an index list.
        if(!tableVd.occursClause || indexes == null)
        {
            throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, next, next.getWord(), error);
        }
        // A subscripted reference such as T(1) is rejected.
        if(table.getDimension() > 0)
        {
            throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, next, next.getWord(), error);
        }
        // The ALL form is taken from the token's own flag; it needs an ASCENDING or DESCENDING KEY
        // and always uses the table's first index.
        if(next.isAll())
        {
            isAll = true;
            if(tableVd.ascOccursKey == null && tableVd.descOccursKey == null)
            {
                throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, next, next.getWord(), error);
            }
            indexItem = indexes.getFirst();
        }
        else
        {
            isAll = false;
        }
        if(isAll)
        {
            binarySearch(tm.getToken());
        }
        else
        {
            search(tm.getToken());
        }
        // END-SEARCH is optional; any other token is pushed back for the enclosing block to read.
        if(tm.getToken().getToknum() != END_SEARCH)
        {
            tm.ungetToken();
        }
        else if(nextSentence != null)
            ns = new NextSentence(nextSentence, b, pc, tm, error);
    }

    private void search(Token next) throws GeneralErrorException, EndOfProgramException
    {
        boolean globalFound = false;
        Token token;
        // The VARYING item must be declared as an integer.
        if(next.getToknum() == VARYING)
        {
            if((token = tm.getToken()).getToknum() != USERNAME)
            {
                throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, token, token.getWord(), error);
            }
            tm.ungetToken();
            indexItem = VariableName.get(tm, error, pc);
            if(!indexItem.getVarDecl().isInteger())
            {
                throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED, S_S_ERROR, token, token.getWord(), error);
            }
            next = tm.getToken();
        }
        VariableNameList indexes = tableVd.getIndexes();
        // Case-insensitive match against the table's indexes; with indexes IX1, IX2, VARYING IX2
        // keeps IX2, while VARYING CNT moves CNT to indexItem2 and uses IX1.
        if(indexItem != null)
        {
            for(VariableName item = indexes.getFirst(); item != null; item = indexes.getNext())
            {
                if(item.getName().equalsIgnoreCase(indexItem.getName()))
                {
                    globalFound = true;
                    break;
                }
            }
            if(!globalFound)
            {
                indexItem2 = indexItem;
                indexItem = indexes.getFirst();
            }
        }
        else
        {
            // Without VARYING the first index is used and marked as used.
            indexItem = indexes.getFirst();
            indexItem.getVarDecl().setUsed();
        }
        // AT must be followed by END; a bare END is accepted as well.
        if(next.getToknum() == AT)
        {
            next = tm.getToken();
            if(next.getToknum() != END)
            {
                throw new ExpectedFoundException(next, error, "'END'");
            }
        }
        if(next.getToknum() == END)
        {
            // The AT END block is parsed one nesting level deeper, and the token after it must be
            // WHEN.
            atEndBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1, 5);
            next = tm.getToken();
        }
        if(next.getToknum() != WHEN)
        {
            throw new ExpectedFoundException(next, error, "'WHEN'");
        }
        // Each consecutive WHEN yields a SearchWhenPhrase that parses its condition and its block
        // or NEXT SENTENCE; the first non-WHEN token is put back for the constructor's END-SEARCH
        // test.
        for(; next.getToknum() == WHEN; next = tm.getToken())
        {
            whenConds.addItem(new SearchWhenPhrase(keyWord, parent, pc, tm, error));
        }
        tm.ungetToken();
    }

    private void binarySearch(Token next) throws GeneralErrorException, EndOfProgramException
    {
        binary = true;
        if(next.getToknum() == AT)
        {
            next = tm.getToken();
            if(next.getToknum() != END)
            {
                throw new ExpectedFoundException(next, error, "'END'");
            }
        }
        if(next.getToknum() == END)
        {
            atEndBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1, 5);
            next = tm.getToken();
        }
        if(next.getToknum() != WHEN)
        {
            throw new ExpectedFoundException(next, error, "'WHEN'");
        }
        // Only one WHEN is allowed; further key conditions are joined with AND, each parsed as its
        // own SearchAllCond.
        allConds.addItem(new SearchAllCond(keyWord, parent, pc, tm, error));
        for(next = tm.getToken(); next.getToknum() == AND; next = tm.getToken())
        {
            allConds.addItem(new SearchAllCond(keyWord, parent, pc, tm, error));
        }
        // NEXT SENTENCE must be followed by a period or END-SEARCH, which is put back; otherwise
        // the token is pushed back and the statements that follow are parsed as allBlock.
        if(next.getToknum() == NEXT)
        {
            nextSentence = next;
            if((next = tm.getToken()).getToknum() != SENTENCE)
            {
                throw new ExpectedFoundException(next, error, "SENTENCE");
            }
            next = tm.getToken();
            if(next.getToknum() != DOT && next.getToknum() != END_SEARCH)
            {
                throw new ExpectedFoundException(next, error, "END-SEARCH|.");
            }
            tm.ungetToken();
        }
        else
        {
            tm.ungetToken();
            allBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1);
        }
    }

    public void check() throws GeneralErrorException
    {
        // Only the list matching the search form is checked.
        Verb v;
        if(binary)
        {
            for(v = allConds.getFirst(); v != null; v = allConds.getNext())
            {
                v.check();
            }
        }
        else
        {
            for(v = whenConds.getFirst(); v != null; v = whenConds.getNext())
            {
                v.check();
            }
        }
    }

    public String getCode()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(parent.getIndent());
        getCodeDebug(buf);
        if(binary)
        {
            buf.append(getCodeBinary());
        }
        else
        {
            buf.append(getCodeSequential());
        }
        getCodeDebugEnd(buf);
        return buf.toString();
    }

    /**
     * Builds a comparator with nested tests; for keys A then B the shape is if(A==0) if(B==0)
     * return 0; else if(B>0) return 1; else return -1; else if(A>0) return 1; else return -1, with
     * signs swapped for descending keys.
     */
    private String getCodeBinary()
    {
        StringBuffer buf = new StringBuffer();
        int id = getUniqueId();
        String comp = "search$comp" + id;
        buf.append("CobolVar.SearchComparator " + comp + " = ");
        // The -sqlj option emits an anonymous class instead of a lambda, which needs the extra
        // closing brace added below.
        boolean isSqlj = (pc.getOption("-sqlj") != null);
        if(isSqlj)
        {
            buf.append("new CobolVar.SearchComparator() { public int compareTo() {");
        }
        else
        {
            buf.append("() -> {");
        }
        buf.append(eol);
        int count = 1;
        SearchAllCond cond;
        // One if per condition, each one level deeper, so return 0 is reached only when every key
        // compares equal.
        for(cond = (SearchAllCond) allConds.getFirst();
            cond != null;
            cond = (SearchAllCond) allConds.getNext(), count++)
        {
            for(int i = 0; i <= count; i++)
            {
                buf.append("   ");
            }
            buf.append(cond.getCode());
        }
        buf.append(parent.getIndent() + "   ");
        for(int i = 0; i < count; i++)
        {
            buf.append("   ");
        }
        buf.append("return 0;" + eol);
        count = allConds.getItemNum();
        cond = (SearchAllCond) allConds.getLast();
        // Walks backwards so the innermost if is closed first; an ascending key returns 1 when the
        // table item is greater than the value, and a descending key reverses both signs.
        for(; cond != null; count--, cond = (SearchAllCond) allConds.getPrevious())
        {
            buf.append(parent.getIndent() + "   ");
            for(int i = 0; i < count; i++)
            {
                buf.append("   ");
            }
            buf.append("else " + cond.getCodeAfter());
            if(cond.isAscKey)
            {
                buf.append("return 1;" + eol);
            }
            else
            {
                buf.append("return -1;" + eol);
            }
            buf.append(parent.getIndent() + "   ");
            for(int i = 0; i < count; i++)
            {
                buf.append("   ");
            }
            buf.append("else ");
            if(cond.isAscKey)
            {
                buf.append("return -1;" + eol);
            }
            else
            {
                buf.append("return 1;" + eol);
            }
        }
        buf.append(parent.getIndent());
        if(isSqlj)
        {
            buf.append("}");
        }
        buf.append("};" + eol);
        buf.append(parent.getIndent() + "if(CobolVar.searchAll(");
        // The element count is the DEPENDING ON variable's value, otherwise one entry of the
        // table's dimensions array.
        if(tableVd.isDepending())
        {
            buf.append(VariableName.getCodeOf(tableVd.getDepending(), pc) + ".toint() , "
                    + VariableName.getCodeOf(indexItem, pc));
        }
        else
        {
            // loop counts enclosing items with occursMin > 0; a table inside one OCCURS group
            // gives loop 1 and so getDimensions()[1].
            int loop = 0;
            VariableDeclaration vd = tableVd.parent;
            while(vd != null)
            {
                if(vd.occursMin > 0)
                {
                    loop++;
                }
                vd = vd.parent;
            }
            buf.append(tableVd.getQualUnivoqueName()).append(".getDimensions()[" + loop + "] , ");
            buf.append(VariableName.getCodeOf(indexItem, pc));
        }
        buf.append(" , " + comp + "))");
        // The true branch is allBlock, else the NEXT SENTENCE code in braces, else an empty
        // statement.
        if(allBlock != null)
        {
            buf.append(allBlock.getCode());
        }
        else if(ns != null)
        {
            buf.append("{");
            buf.append(ns.getCode());
            buf.append("}");
        }
        else
        {
            buf.append(" ;");
        }
        if(atEndBlock != null)
        {
            buf.append(" else ");
            buf.append(atEndBlock.getCode() + eol);
        }
        return buf.toString();
    }

    /**
     * The evaluator returns the 1-based number of the first WHEN whose condition is true, or -1;
     * with three WHENs where only the second holds it returns 2.
     */
    private String getCodeSequential()
    {
        StringBuffer buf = new StringBuffer();
        int id = getUniqueId();
        String comp = "search$comp" + id;
        buf.append("CobolVar.SearchEvaluator " + comp + " = ");
        boolean isSqlj = (pc.getOption("-sqlj") != null);
        if(isSqlj)
        {
            buf.append("new CobolVar.SearchEvaluator() { public int evaluate() {");
        }
        else
        {
            buf.append("() -> {");
        }
        buf.append(eol);
        int count = 1;
        SearchWhenPhrase cond;
        for(cond = (SearchWhenPhrase) whenConds.getFirst();
            cond != null;
            cond = (SearchWhenPhrase) whenConds.getNext(), count++)
        {
            buf.append(parent.getIndent() + "      if(");
            buf.append(cond.cond.getCode() + ") return " + count + ";" + eol);
        }
        buf.append(parent.getIndent() + "      return -1;" + eol);
        buf.append(parent.getIndent());
        if(isSqlj)
        {
            buf.append("}");
        }
        buf.append("};" + eol);
        // The runtime result is kept in search$retval plus the same id used for the evaluator
        // name.
        String ret = "search$retval" + id;
        buf.append(parent.getIndent() + "int " + ret + " = ");
        // Element count chosen exactly as in getCodeBinary.
        if(tableVd.isDepending())
        {
            buf.append("CobolVar.search(" + VariableName.getCodeOf(tableVd.getDepending(), pc) + ".toint() , ");
        }
        else
        {
            int loop = 0;
            VariableDeclaration vd = tableVd.parent;
            while(vd != null)
            {
                if(vd.occursMin > 0)
                {
                    loop++;
                }
                vd = vd.parent;
            }
            buf.append("CobolVar.search(");
            buf.append(tableVd.getQualUnivoqueName());
            buf.append(".getDimensions()[" + loop + "] , ");
        }
        buf.append(VariableName.getCodeOf(indexItem, pc) + " , ");
        // Second index argument: indexItem2 when VARYING named a non-index item, else null.
        if(indexItem2 != null)
        {
            buf.append(indexItem2.getCode());
        }
        else
        {
            buf.append("null");
        }
        buf.append(" , " + comp + ");" + eol);
        // Dispatch chain: the first test is indented, later ones are joined with " else ", and AT
        // END takes every other result, including -1.
        count = 1;
        for(cond = (SearchWhenPhrase) whenConds.getFirst();
            cond != null;
            cond = (SearchWhenPhrase) whenConds.getNext(), count++)
        {
            if(count == 1)
            {
                buf.append(parent.getIndent());
            }
            else
            {
                buf.append(" else ");
            }
            buf.append("if(" + ret + " == " + count + ")");
            // Branch body: the WHEN's own block, else the shared NEXT SENTENCE code, else an empty
            // statement.
            if(cond.whenBlock != null)
            {
                buf.append(cond.whenBlock.getCode());
            }
            else if(ns != null)
            {
                buf.append("{");
                buf.append(ns.getCode());
                buf.append("}");
            }
            else
            {
                buf.append(" ; ");
            }
        }
        if(atEndBlock != null)
        {
            buf.append(" else ");
            buf.append(atEndBlock.getCode());
        }
        buf.append(eol);
        return buf.toString();
    }

    /**
     * One WHEN phrase of a serial search: a full condition followed by either statements or NEXT
     * SENTENCE.
     */
    public class SearchWhenPhrase extends Verb implements CobolToken, ErrorsNumbers
    {
        Condition cond;
        Block whenBlock;

        public SearchWhenPhrase(Token tk, Block b, Pcc pc, TokenManager tm, Errors error
        ) throws GeneralErrorException, EndOfProgramException
        {
            super(tk, b, pc, tm, error);
            cond = new Condition(keyWord, parent, pc, tm, error);
            if(!cond.isFullCondition())
            {
                // Only a complete condition is accepted after WHEN.
                throw new IllegalConditionException(keyWord, error);
            }
            Token next = tm.getToken();
            // NEXT SENTENCE stores its token in the outer field; the next token must be a period,
            // WHEN or END-SEARCH and is put back.
            if(next.getToknum() == NEXT)
            {
                nextSentence = next;
                if((next = tm.getToken()).getToknum() != SENTENCE)
                {
                    throw new ExpectedFoundException(next, error, "SENTENCE");
                }
                next = tm.getToken();
                if(next.getToknum() != DOT && next.getToknum() != WHEN
                        && next.getToknum() != END_SEARCH)
                {
                    throw new ExpectedFoundException(next, error, "WHEN|END-SEARCH|.");
                }
                tm.ungetToken();
            }
            else
            {
                tm.ungetToken();
                // The block is owned by the outer Search.
                whenBlock = new Block(parent, parent.parent, Search.this, pc, tm, error, parent.nesting + 1);
            }
        }

        public void check() throws GeneralErrorException
        {
            cond.check();
        }

        /**
         * Emits only the if header with this phrase's condition.
         */
        public String getCode()
        {
            StringBuffer buf = new StringBuffer();
            buf.append(parent.getIndent());
            buf.append("if(");
            buf.append(cond.getCode());
            buf.append(")");
            buf.append(eol);
            return buf.toString();
        }

        public Condition getCondition()
        {
            return cond;
        }

        public Block getWhenBlock()
        {
            return whenBlock;
        }
    }

    /**
     * One SEARCH ALL condition: a key item tested for equality with an expression, with the key on
     * either side, or a level-88 name whose parent is a key.
     */
    public class SearchAllCond extends Verb implements CobolToken, ErrorsNumbers
    {
        VariableName tblItem = null;
        boolean isCond = false;
        /**
         * Stays true unless the key is found in the DESCENDING list.
         */
        boolean isAscKey = true;
        Expression value;

        public SearchAllCond(Token tk, Block b, Pcc pc, TokenManager tm, Errors error
        ) throws GeneralErrorException, EndOfProgramException
        {
            super(tk, b, pc, tm, error);
            Token next = tm.getToken();
            if(next.getToknum() != USERNAME)
            {
                throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, next, next.getWord(), error);
            }
            tm.ungetToken();
            // The marker lets the left operand be read a second time as an expression.
            TokenManager.Marker marker = tm.getMarker();
            tm.setMarker(marker);
            VariableName fake = null;
            tblItem = VariableName.get(tm, error, pc);
            // For a level-88 name its parent must be a key, and no relational operator is read.
            if(tblItem.getVarDecl().level == 88)
            {
                check(tblItem.getVarDecl().parent, true);
                isCond = true;
            }
            else
            {
                // If the left identifier is not a key, the tokens are rewound and the left side is
                // parsed as the value; the key must then be on the right.
                if(!check(tblItem.getVarDecl(), false))
                {
                    // the key is on the right side: parse the left side again as an expression
                    fake = tblItem;
                    tblItem = null;
                    tm.rewindToMarker(marker);
                    value = new Expression(new int[]{0}, keyWord, parent, pc, tm, error);
                }
                // Accepts an optional IS, then EQUAL with optional TO, token 61, or EQUALS; next
                // then holds the first token of the right operand, which is put back.
                next = tm.getToken();
                if(	next.getToknum() == IS ){
                	next = tm.getToken();
                }
                if(next.getToknum() == EQUAL)
                {
                    next = tm.getToken();
                    if(next.getToknum() == TO)
                    {
                        next = tm.getToken();
                    }
                }
                else if(next.getToknum() == 61 || next.getToknum() == EQUALS)
                {
                    next = tm.getToken();
                }
                else
                {
                    throw new UnexpectedTokenException(next, error);
                }
                tm.ungetToken();
                // A key on the right must be an identifier and must be a key; otherwise the error
                // names the left identifier.
                if(tblItem == null)
                {
                    if(next.getToknum() != USERNAME)
                    {
                        throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, fake.getNameToken(),
                                fake.getName() + " not a KEY for "
                                + table.getName(), error);
                    }
                    tblItem = VariableName.get(tm, error, pc);
                    check(tblItem.getVarDecl(), true);
                }
                else
                {
                    value = new Expression(new int[]{0}, keyWord, parent, pc, tm, error);
                }
            }
        }

        public void check() throws GeneralErrorException
        {
            if(value != null)
            {
                value.check();
            }
        }

        /**
         * Looks in the ascending keys first, then the descending ones, clearing isAscKey on a
         * descending match; it returns whether the key was found and throws when it was not and
         * errIfFalse is set.
         */
        private boolean check(VariableDeclaration vd, boolean errIfFalse
        ) throws GeneralErrorException
        {
            VariableNameList asc = tableVd.ascOccursKey;
            VariableNameList desc = tableVd.descOccursKey;
            boolean found = false;
            if(asc != null)
            {
                for(VariableName item = asc.getFirst(); item != null; item = asc.getNext())
                {
                    if(item.getName().equalsIgnoreCase(vd.getName()))
                    {
                        found = true;
                        break;
                    }
                }
            }
            if(!found && desc != null)
            {
                for(VariableName item = desc.getFirst(); item != null; item = desc.getNext())
                {
                    if(item.getName().equalsIgnoreCase(vd.getName()))
                    {
                        found = true;
                        isAscKey = false;
                        break;
                    }
                }
            }
            if(!found && errIfFalse)
            {
                throw new GeneralErrorException(E_SYNTAX_ERROR, S_S_ERROR, vd.name,
                        vd.getName() + " not a KEY for "
                        + table.getName(), error);
            }
            return found;
        }

        public String getCode()
        {
            return getCode(false);
        }

        /**
         * With after false it returns an indented "if(key.compareTo(value)==0) " ending the line;
         * with after true it returns "if(...)>0) " with no indent or line end, to follow "else ".
         */
        private String getCode(boolean after)
        {
            StringBuffer buf = new StringBuffer();
            Alphabet cs = pc.getProgramCollatingSeq();
            if(!after)
            {
                buf.append(parent.getIndent());
            }
            buf.append("if(");
            // A level-88 condition compares its parent item, with the 88's subscripts, against the
            // 88's first value.
            if(isCond)
            {
                buf.append(tblItem.getVarDecl().parent.getQualUnivoqueName());
                buf.append(tblItem.getSubscriptCode());
                buf.append(".compareTo(");
                buf.append(getCodeLiteral(tblItem.getVarDecl().
                        getLowValue(0)));
                // The program collating sequence is always added for a level-88 test, but for a
                // plain key only when the value is not numeric.
                if(cs != null)
                {
                    buf.append("," + cs.getDeclUnivoqueName());
                }
            }
            else
            {
                buf.append(tblItem.getCode());
                buf.append(".compareTo(");
                buf.append(value.getCode());
                if(cs != null && !value.isNumeric())
                {
                    buf.append("," + cs.getDeclUnivoqueName());
                }
            }
            buf.append(")");
            buf.append(after ? ">" : "==");
            buf.append("0) ");
            if(!after)
            {
                buf.append(eol);
            }
            return buf.toString();
        }

        public String getCodeAfter()
        {
            return getCode(true);
        }

        public Expression getValue()
        {
            return value;
        }

        public boolean isCond()
        {
            return isCond;
        }

        public boolean isAscendingKey()
        {
            return isAscKey;
        }

        public VariableName getTableItem()
        {
            return tblItem;
        }
    }

    public boolean isBinary()
    {
        return binary;
    }

    public VariableName getTable()
    {
        return table;
    }

    public VariableDeclaration getTableDeclaration()
    {
        return tableVd;
    }

    public VerbList getAllConds()
    {
        return allConds;
    }

    public VerbList getWhenConds()
    {
        return whenConds;
    }

    public VariableName getIndexItem1()
    {
        return indexItem;
    }

    public VariableName getIndexItem2()
    {
        return indexItem2;
    }

    public Block getAtEndBlock()
    {
        return atEndBlock;
    }

    public Block getAllBlock()
    {
        return allBlock;
    }

    public NextSentence getNextSentence()
    {
        return ns;
    }
}
