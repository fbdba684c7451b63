/*
 * Parses a RETURN statement for a sort file and generates the Java call that reads its next
 * record. The constructor requires a name bound to a Select that is a sort file. It then accepts
 * an optional RECORD, an INTO identifier, AT END / NOT AT END clauses handled by atEnd(), and an
 * optional END-RETURN. getCode() writes the call to returnRecord, or to returnSort when -xosrt is
 * set, passing the INTO target or null, with the AtEnd code placed around it.
 */
package com.veltera.compiler;

/**
 * The Class Return.
 */
public class Return extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * Select of the sort file being read; it is never null once construction succeeds.
     */
    Select sel;

    /** The at end. */
    AtEnd atEnd;

    /**
     * Target of INTO, or null when the clause is absent.
     */
    VariableName into;

    /**
     * Instantiates a new return.
     *
     * @param tok
     *            the tok
     * @param blockThis
     *            the block this
     * @param pc
     *            the pc
     * @param tm
     *            the tm
     * @param error
     *            the error
     */
    public Return(Token tok, Block blockThis, Pcc pc, TokenManager tm,
            Errors error) throws GeneralErrorException, EndOfProgramException {
        super(tok, blockThis, pc, tm, error);
        tok = this.tm.getToken();
        if (tok.getToknum() != USERNAME)
            throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, // expected a
                    // File
                    // Descriptor
                    // Name as the
                    // previous word
                    keyWord, tok.getWord(), error);
        // The name must match a declared Select, and that Select must be a sort file.
        sel = this.pc.getSelect(tok.getWord());
        if (sel == null) {
            throw new GeneralErrorException(E_MISSING_SELECT, S_S_ERROR, keyWord, tok
                    .getWord(), this.error);
        }
        if (!sel.isSort()) {
            throw new GeneralErrorException(E_NOT_SORT_FILE, S_S_ERROR, tok,
                    sel.fileName.getWord(), this.error);
        }
        tok = this.tm.getToken();
        if (tok.getToknum() == RECORD)
            tok = this.tm.getToken();
        // INTO requires a data name. The name token is pushed back so that VariableName.get parses
        // the whole reference.
        if (tok.getToknum() == INTO) {
            if ((tok = this.tm.getToken()).getToknum() != USERNAME) {
                throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, keyWord,
                        tok.getWord(), error);
            }
            this.tm.ungetToken();
            into = VariableName.get(this.tm, this.error, this.pc,
                    new GetVarOpts(this, 1));
            tok = this.tm.getToken();
        }
        // After NOT, the next token is peeked to require AT or END. Both tokens are then pushed
        // back so that atEnd() starts again at NOT.
        if (tok.getToknum() == NOT) {
            tok = tm.getToken();
            if (tok.getToknum() != AT && tok.getToknum() != END) {
                throw new UnexpectedTokenException(tok, error);
            }
            tm.ungetToken();
            tm.ungetToken();
            atEnd(); // FIND AT END SENTENCE
        } else if (tok.getToknum() != AT && tok.getToknum() != END) {
            tm.ungetToken();
        } else {
            tm.ungetToken();
            atEnd();
        }
        // A trailing END-RETURN is consumed; any other token is left for the caller.
        if ((tok = this.tm.getToken()).getToknum() != END_RETURN) {
            this.tm.ungetToken();
        }
    }

    /**
     * At end.
     */
    void atEnd() throws GeneralErrorException, EndOfProgramException {
        Token tok;
        // Whichever of NOT AT END or AT END comes first, its tokens are pushed back and a single
        // AtEnd is built from that point. With neither, the token is pushed back and atEnd stays
        // null.
        if ((tok = tm.getToken()).getToknum() == NOT) {
            if ((tok = tm.getToken()).getToknum() != AT
                    && tok.getToknum() != END) {
                throw new UnexpectedTokenException(tok, error);
            }
            tm.ungetToken();
            tm.ungetToken();
            atEnd = new AtEnd(keyWord, sel, parent, this, pc, tm, error);
        } else if (tok.getToknum() == AT || tok.getToknum() == END) {
            tm.ungetToken();
            atEnd = new AtEnd(keyWord, sel, parent, this, pc, tm, error);
        } else {
            tm.ungetToken();
        }
    }

    /**
     * Check.
     */
    public void check() throws GeneralErrorException {
    }

    /**
     * Gets the code.
     *
     * @return the code
     */
    public String getCode() {
        StringBuffer sb = new StringBuffer();
        sb.append(parent.getIndent());
        getCodeDebug(sb);
        if (atEnd != null) {
            sb.append(atEnd.getCodeBefore());
        }
        // With the -cv option, the generated code first throws SortAbort when SORT-RETURN equals
        // 16.
        if (tm.getOptionList().getOption("-cv") != null) {
            sb.append("if (" + getLocalVar("SORT-RETURN") + ".toint()==16) "
                    + "throw new SortAbort();");
            sb.append(eol);
            sb.append(parent.getIndent());
        }
        sb.append(sel.getName());
        // -xosrt selects returnSort instead of returnRecord; both receive the INTO target's code
        // or null.
        if (tm.getOptionList().getOption("-xosrt") == null) {
            sb.append(".returnRecord(");
        } else {
            sb.append(".returnSort(");
        }
        if (into != null) {
            sb.append(into.getCode());
        } else {
            sb.append("null");
        }
        sb.append(");");
        // The AtEnd code follows the call on the same line, while its getCodeBefore() output comes
        // ahead of the call.
        if (atEnd != null) {
            sb.append(atEnd.getCode());
        }
        sb.append(eol);
        getCodeDebugEnd(sb);
        return sb.toString();
    }

    // -----------------------------------------------------
    // getInto
    // -----------------------------------------------------
    public VariableName getInto() {
        return into;
    }

    // -----------------------------------------------------
    // getAtEnd
    // -----------------------------------------------------
    public AtEnd getAtEnd() {
        return atEnd;
    }

    public Select getSelect() {
        return sel;
    }
}
