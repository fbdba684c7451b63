/*
 * Parses one report-section entry and the entries beneath it into a tree of ReportVariable nodes,
 * then generates Java source for that tree. The constructor reads the level number, an optional
 * name and the clauses up to the period. Report clauses (LINE, COLUMN, SOURCE, GROUP INDICATE,
 * SUM) are decoded into fields. Data clauses only raise a flag, and the flag makes the constructor
 * rewind and parse the same entry again as an ordinary VariableDeclaration. Later entries with a
 * higher level number are parsed recursively as children. check() must run before getCode(),
 * because it validates the references and creates the line buffers and parent links that getCode()
 * uses.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportVariable;

import java.util.List;
import java.util.Vector;

public class ReportVariable implements CobolToken, ErrorsNumbers,
        IReportVariable {
    private Pcc pc;

    private TokenManager tm;

    private Errors error;

    /**
     * Report and group this entry belongs to. As each entry is parsed, the group's line and column
     * are updated through setLine and setColumn.
     */
    private final ReportDescriptor rd;

    private final ReportGroup group;

    /**
     * Enclosing entry, or null for a top-level entry. getMemoryVar() walks up through this link.
     */
    private final ReportVariable parent;

    private Token name;

    /**
     * level is the entry's level number. line holds the LINE value with the flag bits set in the
     * constructor. column is 1-based, as written in the source. offset is the 0-based start of the
     * data item within the line.
     */
    private int level, line, column, offset;

    private boolean groupIndicate;

    /**
     * Variable or special register named by SOURCE, or null when there is no SOURCE clause.
     */
    private VariableName source;

    /**
     * Set as soon as RESET appears in a SUM clause, including RESET FINAL, where reset stays null.
     */
    private boolean sumReset;

    private VariableName reset;

    /**
     * Declaration built from the entry's data clauses, or null when the entry has none.
     */
    private VariableDeclaration cobvar;

    /**
     * SUM operands as VariableName objects, in source order. The list is never empty once a SUM
     * clause has been parsed.
     */
    private Vector sum = new Vector();

    /**
     * ReportGroup objects listed after UPON. Each one is a declared group of type 4.
     */
    private Vector upon = new Vector();

    /**
     * Subordinate entries, in source order, each holding this node as its parent.
     */
    private Vector children = new Vector();

    /**
     * Line buffer that check() creates, only for entries that have a LINE clause.
     */
    private VariableDeclaration memory;

    /**
     * Counter shared by all instances that gives each line buffer a distinct name suffix. It keeps
     * growing until resetCounters() sets it back to 0.
     */
    static int cnt;

    /**
     * Builds a top-level entry with no enclosing parent.
     */
    public ReportVariable(ReportDescriptor rd, ReportGroup group, Pcc pc,
            TokenManager tm, Errors error) throws GeneralErrorException,
            EndOfProgramException {
        this(rd, group, pc, tm, error, null);
    }

    // -----------------------------------------------------
    // resetCounters
    // -----------------------------------------------------
    public static void resetCounters() {
        // Restarts the mem$line$ numbering that check() uses.
        cnt = 0;
    }

    // -----------------------------------------------------
    // ReportVariable
    // -----------------------------------------------------
    public ReportVariable(ReportDescriptor rd, ReportGroup group, Pcc pc,
            TokenManager tm, Errors error, ReportVariable parent)
            throws GeneralErrorException, EndOfProgramException {
        // hasCobVar records whether any clause belongs to the underlying data item. mk marks the
        // start of the entry for a later rewind, and mk1 is moved to each report clause as it is
        // read.
        boolean hasCobVar = false;
        TokenManager.Marker mk = tm.getMarker();
        TokenManager.Marker mk1 = tm.getMarker();
        this.rd = rd;
        this.group = group;
        this.pc = pc;
        this.error = error;
        this.tm = tm;
        this.parent = parent;

        tm.setMarker(mk);
        Token tok = this.tm.getToken();

        if (tok.getToknum() != INT_LITERAL) // level number
            throw new GeneralErrorException(E_INVALID_LEVEL, S_S_ERROR, tok, tok
                    .getWord(), error);
        // level later serves as the child threshold: a following entry is a child only while its
        // level number is greater.
        level = tok.longValue();
        tok.setWord("77"); // Riscrivo il level come 77
        tok = this.tm.getToken();
        // The name is optional; any other token is pushed back so the clause loop sees it.
        if (tok.getToknum() == USERNAME) {
            name = tok; // Riporto il name
        } else {
            this.tm.ungetToken();
        }
        // Reads clause by clause until the period. Report clauses are consumed between
        // tm.setMarker(mk1) and mk1.removeUntilHere(). Data clauses are only flagged and left in
        // place for the VariableDeclaration re-parse.
        while ((tok = this.tm.getToken()).getToknum() != DOT) {
            switch (tok.getToknum()) {
            // Every token of a PICTURE, VALUE, SIGN, JUSTIFIED or BLANK clause, literals included,
            // lands here and marks the entry as having a data item.
            case BLANK:
            case CHARACTER:
            case IS:
            case JUST:
            case JUSTIFIED:
            case LEADING:
            case PIC:
            case PICTURE:
            case RIGHT:
            case SEPARATE:
            case SIGN:
            case TRAILING:
            case VALUE:
            case WHEN:
            case STR_LITERAL:
            case INT_LITERAL:
            case FLT_LITERAL:
            case PIC_DEF:
                // clauses of the underlying variable declaration
                hasCobVar = true;
                break;
            // Accepts COLUMN [NUMBER] [IS] integer and keeps the value 1-based.
            case COLUMN:
                tm.setMarker(mk1);
                tok = this.tm.getToken();
                if (tok.getToknum() == NUMBER) {
                    tok = this.tm.getToken();
                }
                if (tok.getToknum() == IS) {
                    tok = this.tm.getToken();
                }
                if (!Token.isIntLit(tok)) {
                    throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, tok,
                            tok.getWord(), this.error);
                }
                column = tok.longValue();
                mk1.removeUntilHere();
                break;
            // USAGE and DISPLAY tokens are accepted without setting hasCobVar.
            case DISPLAY:
            case GROUP_USAGE:
            case USAGE:
                break;
            case LINE:
                tm.setMarker(mk1);
                tok = this.tm.getToken();
                if (tok.getToknum() == NUMBER) {
                    tok = this.tm.getToken();
                }
                if (tok.getToknum() == IS) {
                    tok = this.tm.getToken();
                }
                if (tok.getToknum() == NEXT) {
                    tok = this.tm.getToken();
                    if (tok.getToknum() != PAGE)
                        throw new ExpectedFoundException(tok, error, "PAGE");
                    line = 0x20000001; // NEXT PAGE
                } else {
                    boolean rel = false;
                    if (tok.getToknum() == PLUS) {
                        rel = true;
                        tok = this.tm.getToken();
                    }
                    if (!Token.isIntLit(tok)) {
                        throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR,
                                tok, tok.getWord(), this.error);
                    }
                    line = tok.longValue();
                    if (line < 0 || (line == 0 && !rel)) {
                        throw new GeneralErrorException(E_INVALID_LINE, S_S_ERROR,
                                tok, tok.getWord(), this.error);
                    }
                    if (rel) {
                        line += 0x10000000; // x'10000000'=RELATIVE
                    } else {
                        // The token after an absolute number is only peeked; if it does not start
                        // [ON] NEXT PAGE it is pushed back.
                        tok = this.tm.getToken();
                        if (tok.getToknum() == ON || tok.getToknum() == NEXT) { // [ON] NEXT PAGE
                            if (tok.getToknum() == ON) {
                                tok = this.tm.getToken();
                                if (tok.getToknum() != NEXT)
                                    throw new ExpectedFoundException(tok, error,
                                            "NEXT");
                            }
                            tok = this.tm.getToken();
                            if (tok.getToknum() != PAGE)
                                throw new ExpectedFoundException(tok, error,
                                        "PAGE");
                            line += 0x20000000; // x'20000000'=NEXT PAGE
                        } else
                            this.tm.ungetToken();
                    }
                }
                mk1.removeUntilHere();
                break;
            default:
                // Handles SOURCE [IS] identifier. LINE-COUNTER and PAGE-COUNTER are read as names
                // and qualified by the report's own variable. Anything else is parsed as an
                // Expression and must turn out to be a single plain identifier.
                if ("SOURCE".equals(tok.getWord())) {
                    tm.setMarker(mk1);
                    tok = this.tm.getToken();
                    if (tok.getToknum() == IS) {
                        tok = this.tm.getToken();
                    }
                    if ("LINE-COUNTER".equals(tok.getWord())
                            || "PAGE-COUNTER".equals(tok.getWord())) {
                        // Special register
                        tm.ungetToken();
                        source = VariableName.get(this.tm, this.error); // get
                        // the
                        // variable
                        // name
                        source.setOf(rd.reportVar); // to it the "OF"...
                        // The special register is checked here, at once, whereas other sources are
                        // checked later in check().
                        source.check(this.pc);
                    } else {
                        tm.ungetToken();
                        int[] slength = new int[1];
                        Expression expr = new Expression(slength, tok, null,
                                this.pc, tm, this.error, false, false);
                        Token keyWord = expr.keyWord;
                        if (expr.isVoid()) {
                            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                                    S_S_ERROR, keyWord, keyWord.getWord(),
                                    this.error);
                        }
                        if (slength[0] != 0) {
                            throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
                                    S_S_ERROR, keyWord, keyWord.getWord(),
                                    this.error);
                        }
                        // An operator, or the lack of a first variable, means the expression is
                        // not a bare identifier; for example, A + 1 is refused.
                        if (expr.hasOperator || expr.firstVar == null) {
                            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                                    S_S_ERROR, keyWord, keyWord.getWord(),
                                    this.error);
                        }
                        source = expr.firstVar;
                    }
                    mk1.removeUntilHere();
                } else if ("GROUP".equals(tok.getWord())) {
                    tm.setMarker(mk1);
                    tok = this.tm.getToken();
                    if (!"INDICATE".equals(tok.getWord())) {
                        this.tm.ungetToken();
                    }
                    groupIndicate = true;
                    mk1.removeUntilHere();
                } else if ("SUM".equals(tok.getWord())) {
                    // SUM is refused unless the enclosing group has type 5.
                    if (group.type != 5) {
                        throw new GeneralErrorException(E_NOT_WITH_CFOOTING, S_S_ERROR,
                                tok, tok.getWord(), this.error);
                    }
                    tm.setMarker(mk1);
                    // Collects SUM operands while the next token is a name. The token that ends
                    // the list is then tested for UPON and RESET.
                    while ((tok = this.tm.getToken()).getToknum() == USERNAME) {
                        this.tm.ungetToken();
                        VariableName vn = VariableName.get(this.tm, this.error,
                                this.pc);
                        if (vn == null) {
                            throw new SyntaxErrorException(tok, tok.getWord(),
                                    error);
                        }
                        sum.add(vn);
                    }
                    // A SUM with no operand fails, reporting the token found in its place.
                    if (sum.size() == 0) {
                        throw new SyntaxErrorException(tok, tok.getWord(),
                                error);
                    }
                    if (tok.getToknum() == UPON) {
                        while ((tok = this.tm.getToken()).getToknum() == USERNAME) {
                            // Each UPON name must resolve to a declared group of type 4.
                            ReportGroup uponGroup = rd.getReportGroup(tok);
                            if (uponGroup == null) {
                                throw new GeneralErrorException(E_NOT_DECLARED,
                                        S_S_ERROR, tok, tok.getWord(),
                                        this.error);
                            }
                            if (uponGroup.type != 4) {
                                throw new GeneralErrorException(E_NOT_DETAIL_GROUP,
                                        S_S_ERROR, tok, tok.getWord(),
                                        this.error);
                            }
                            upon.add(uponGroup);
                        }
                    }
                    // Accepts RESET [ON] name or RESET [ON] FINAL. FINAL leaves reset null with
                    // sumReset true, which getCode emits as setReset (null).
                    if (tok.getToknum() == RESET) {
                        sumReset = true;
                        tok = this.tm.getToken();
                        if (tok.getToknum() == ON) {
                            tok = this.tm.getToken();
                        }
                        if (tok.getToknum() == USERNAME) {
                            this.tm.ungetToken();
                            reset = VariableName.get(this.tm, this.error,
                                    this.pc);
                            if (reset == null) {
                                throw new SyntaxErrorException(tok,
                                        tok.getWord(), error);
                            }
                        } else if (tok.getToknum() != FINAL) {
                            throw new SyntaxErrorException(tok, tok.getWord(),
                                    error);
                        }
                    } else {
                        // With no RESET, the token that ended the list is pushed back for the
                        // clause loop.
                        this.tm.ungetToken();
                    }
                    mk1.removeUntilHere();
                } else {
                    throw new UnexpectedTokenException(tok, error);
                }
                break;
            }
        }
        // The group validates and records this line. A true result from setLine is reported as an
        // invalid line, against the entry name or, for unnamed entries, the report name.
        if (line != 0 && group.setLine(line)) {
            throw new GeneralErrorException(E_INVALID_LINE, S_S_ERROR, name != null ? name
                    : rd.reportName, "" + line, error);
        }
        if (column != 0 && group.setColumn(column)) {
            throw new GeneralErrorException(E_INVALID_COLUMN, S_S_ERROR,
                    name != null ? name : rd.reportName, "" + column, error);
        }
        // When there are data clauses, the stream is rewound to the start of the entry, and the
        // whole entry is parsed again as a declaration and registered in pc. Example: COLUMN 10
        // with a cobvar.globalLen() of 5 gives offset 9 and sets the group column to 15. The next
        // entry without COLUMN then takes group.getColumn() - 1 as its offset.
        if (hasCobVar) {
            tm.rewindToMarker(mk);
            cobvar = new VariableDeclaration(this.pc, this.tm, this.error, null);
            cobvar.setUsed();
            this.pc.loadVariable(cobvar);
            if (column != 0) {
                offset = column - 1;
            } else {
                offset = group.getColumn() - 1;
            }
            group.setColumn(offset + 1 + cobvar.globalLen());
        } else {
            // Without a data item nothing is re-parsed: the tokens back to mk are dropped, and the
            // group column moves only for an explicit COLUMN.
            mk.removeUntilHere();
            if (column > 0) {
                group.setColumn(column);
            }
        }
        // Following entries whose level number is greater than this one are parsed as children,
        // for example 05 entries after an 01. The first token that is not such a level is pushed
        // back for the caller.
        while ((tok = this.tm.getToken()).getToknum() == INT_LITERAL &&
                tok.longValue() > level) {
            this.tm.ungetToken();
            children.add(new ReportVariable(rd, group, pc, this.tm, error, this));
        }
        this.tm.ungetToken();
    }

    // -----------------------------------------------------
    // check
    // -----------------------------------------------------
    public void check() throws GeneralErrorException {
        // Validates the references the constructor parsed; the SUM operands and UPON groups are
        // walked from last to first.
        if (source != null) {
            source.check(pc);
        }
        for (int i = sum.size() - 1; i >= 0; i--) {
            ((VariableName) sum.elementAt(i)).check(pc);
        }
        for (int i = upon.size() - 1; i >= 0; i--) {
            ((ReportGroup) upon.elementAt(i)).check();
        }
        // A RESET name must be one of the report's control names.
        if (reset != null) {
            reset.check(pc);
            if (!rd.isControl(reset)) {
                throw new GeneralErrorException(E_NOT_CONTROL, S_S_ERROR,
                        reset.name, reset.name.getWord(), error);
            }
        }
        // Each entry with a LINE clause gets its own PIC X buffer of the report's length. It is
        // named mem$line$ plus the static counter, so the first two are mem$line$0 and mem$line$1.
        if (line != 0) {
            Token tok = new Token(name != null ? name : rd.reportName);
            tok.setWord("mem$line$" + (cnt++));
            memory = VariableDeclaration.getPicX(pc, tm, tok, rd.getLen(), null);
            memory.setAccessedByAddress();
            memory.setUsed();
        }
        // This step must follow the buffer creation, so that getMemoryVar() returns the new buffer
        // and the data item becomes its child one level below.
        if (cobvar != null) {
            cobvar.parent = getMemoryVar();
            cobvar.level = cobvar.parent.level + 1;
        }
        // Children are checked after this node's buffer exists, so a child without LINE finds it
        // through getMemoryVar().
        for (int i = children.size() - 1; i >= 0; i--) {
            ((ReportVariable) children.elementAt(i)).check();
        }
    }

    // -----------------------------------------------------
    // getCode
    // -----------------------------------------------------
    public String getCode(StringBuffer sbef) {
        // Returns the declarations (comment, line buffer, named data item). It also appends to
        // sbef one addVar statement for this entry, followed by the statements of its children, so
        // parents are registered first.
        StringBuffer result = new StringBuffer();
        if (name != null) {
            result.append(tm.getCommentCode(name, "   "));
        }
        if (memory != null) {
            result.append(memory.getCode(sbef));
        }
        // A named entry passes its data item by name, with the offset applied first. An unnamed
        // entry with data clauses instead passes the enclosing buffer, offset, length and factory
        // arguments inline, and its declaration is not returned. An entry without a data item
        // passes only its level.
        if (name != null && cobvar != null) {
            cobvar.setOffset(offset);
            result.append(cobvar.getCode(sbef));
            sbef.append(rd.getName());
            sbef.append(".addVar ((new ReportVariable (");
            sbef.append(level);
            sbef.append(",");
            sbef.append(cobvar.getUnivoqueName());
        } else {
            sbef.append(rd.getName());
            sbef.append(".addVar ((new ReportVariable (");
            sbef.append(level);
            if (cobvar != null) { // FILLER
                StringBuffer sb = new StringBuffer();
                sbef.append(",");
                sb.append(getMemoryVar().getUnivoqueName());
                sb.append(",");
                sb.append(offset);
                sb.append(",");
                sb.append(cobvar.globalLen());
                cobvar.fillArguments(sb, false);
                cobvar.getFactoryInvoke(sb, sbef);
            }
        }
        sbef.append("))");
        // setSource receives either the variable itself or the deferred wrapper built by
        // printVariableName.
        if (source != null) {
            sbef.append(".setSource (");
            printVariableName(sbef, source);
            sbef.append(")");
        }
        // The line is written in hex with its flag bits, followed by the buffer name when one
        // exists. For example, LINE PLUS 2 emits .setLine (0x10000002.
        if (line != 0) {
            sbef.append(".setLine (0x");
            sbef.append(Integer.toHexString(line));
            if (memory != null) {
                sbef.append(",");
                sbef.append(memory.getUnivoqueName());
            }
            sbef.append(")");
        }
        // COLUMN 10 emits .setColumn (0xa).
        if (column != 0) {
            sbef.append(".setColumn (0x");
            sbef.append(Integer.toHexString(column));
            sbef.append(")");
        }
        if (groupIndicate) {
            sbef.append(".setGroupIndicate ()");
        }
        // The open-ended loops write comma-separated lists and need a non-empty list: sum is
        // guarded by this test, upon by the one below. Without UPON, the second argument is null.
        if (sum.size() > 0) {
            sbef.append(".setSum(new CobValue[] {");
            for (int i = 0;;) {
                sbef.append(((VariableName) sum.elementAt(i)).getCode());
                if (++i == sum.size()) {
                    break;
                }
                sbef.append(",");
            }
            if (upon.size() > 0) {
                sbef.append("}, new ReportGroup[] {");
                for (int i = 0;;) {
                    sbef.append(((ReportGroup) upon.elementAt(i))
                            .getUnivoqueName());
                    if (++i == upon.size()) {
                        break;
                    }
                    sbef.append(",");
                }
                sbef.append("})");
            } else {
                sbef.append("}, null)");
            }
        }
        if (sumReset) {
            sbef.append(".setReset (");
            if (reset == null) {
                sbef.append("null");
            } else {
                sbef.append(reset.getCode());
            }
            sbef.append(")");
        }
        sbef.append(");");
        sbef.append(eol);
        // Children follow in source order, so their declarations come after this entry's
        // declarations in the returned text.
        for (int i = 0; i < children.size(); i++) {
            result.append(((ReportVariable) children.elementAt(i)).getCode(sbef));
        }
        return result.toString();
    }

    // -----------------------------------------------------
    // getMemoryVar
    // -----------------------------------------------------
    public VariableDeclaration getMemoryVar() {
        // Finds the buffer that holds a data item: the entry's own LINE buffer, else the nearest
        // ancestor's, else the group's memory, else the report's vParent.
        if (memory != null) {
            return memory;
        }
        if (parent != null)
            return parent.getMemoryVar();
        return group.memory != null ? group.memory : rd.vParent;
    }

    // -----------------------------------------------------
    // printVariableName
    // -----------------------------------------------------
    private void printVariableName(StringBuffer sb, VariableName vm) {
        // Names with a sub-value or a variable index, and functions or methods, are wrapped in an
        // anonymous ECV whose ieval() runs the expression on every call. Other names are emitted
        // directly.
        if (vm.hasSubValue() || vm.hasVariableIndex() || vm.isFunction()
                || vm.isMethod()) {
            sb.append("new ECV() { public ICobolVar ieval() { return ");
            sb.append(vm.getCode());
            sb.append("; } }");
        } else {
            sb.append(vm.getCode());
        }
    }

    public VariableDeclaration getCobVar() {
        return cobvar;
    }

    /**
     * Returns the live children Vector, not a copy.
     */
    public List getChildren() {
        return children;
    }

    public List getUpon() {
        return upon;
    }

    public Token getName() {
        return name;
    }

    public VariableName getSource() {
        return source;
    }

    /**
     * The value includes the RELATIVE and NEXT PAGE flag bits.
     */
    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public VariableDeclaration getMemory() {
        return memory;
    }

    public boolean getGroupIndicate() {
        return groupIndicate;
    }

    public boolean getSumReset() {
        return sumReset;
    }

    public VariableName getReset() {
        return reset;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The offset is 0-based and is set only when the entry has a data item; otherwise it stays 0.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Returns the live Vector of SUM operands, not a copy.
     */
    public List getSum() {
        return sum;
    }
}
