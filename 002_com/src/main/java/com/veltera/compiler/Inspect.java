/*
 * Turns an INSPECT statement in the token stream into Java source that calls inspect methods on
 * the inspected variable. The constructor reads the inspected item and then hands off to a
 * tallying, replacing or converting parser, and it lets a replacing part follow tallying. The
 * inner classes each parse one sub-phrase inside their constructors: they pull tokens from the
 * shared TokenManager and push back the first token that does not belong to them. Every operand
 * parser reports to setHasNational, whose flag, together with option -b, picks the "Byte" call
 * names. getCode later emits one compact "Opt" call for simple single-phrase forms, or else calls
 * whose arguments are parallel Java array literals built phrase by phrase, plus a second call when
 * tallying and replacing are both present.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * The inner phrase classes are non-static so they can reach this object: they call setHasNational,
 * read tallyingCounterPhrases to tell whether a counter is the first, and read and write
 * isTkReplFigZero. The fields below are only written while the constructor chain runs.
 */
public class Inspect extends Verb
    implements CobolToken, ErrorsNumbers
{
    /**
     * Phrase type codes, written as plain digits into the generated calls by getCodeType. The
     * tallying and replacing phrase classes map keyword tokens onto these values, and type 4 is
     * the only one with no comparison operand.
     */
    public static final int I_ALL = 1;
    public static final int I_LEADING = 2;
    public static final int I_FIRST = 3;
    public static final int I_CHARACTERS = 4;
    /**
     * Inspected item; its generated code is the receiver of every emitted inspect call.
     */
    private VariableName source;
    /**
     * Delimiter phrase for the whole clause, set only for the trailing replacing form and for
     * converting; tallying items and ordinary replacing items carry their own delimiter phrases
     * instead.
     */
    private InspectDelimPhrase globDelimPhrase;
    /**
     * Which clauses were parsed. Tallying and replacing can both be true, but converting excludes
     * the other two, because the constructor accepts a second clause only after tallying.
     */
    private boolean tallying;
    private boolean replacing;
    private boolean converting;
    /**
     * Set when the replacing clause starts with token 802. It routes getCode to
     * getCodeReplacingTrailing, adds "Trailing" to the method name and rules out the optimized
     * form.
     */
    private boolean globTrailing;
    /**
     * Only ever raised, never cleared; see setHasNational.
     */
    private boolean hasNational;// i.e. one of the name token have USAGE NATIONAL or PIC G...
    /**
     * One InspectTallyingCounterPhrase per counter, in source order; InspectTallyingCounterPhrase
     * checks the size of this list to decide whether it is the first counter.
     */
    private VerbList tallyingCounterPhrases = new VerbList();
    /**
     * One InspectReplacingPhrase per replacing item in the non-trailing form; it stays empty in
     * the trailing form.
     */
    private VerbList replacingPhrases = new VerbList();
    /**
     * Operands of the trailing replacing form. For the target and for the replacement, exactly one
     * of the literal token and the data name is set, and each stands for a single character.
     */
    private Token tk_target;
    private Token tk_replace;
    /**
     * Set when a replacement is figurative zero, either here or by any InspectReplacingPhrase;
     * InspectReplacingPhrase reads it to skip its literal length check.
     */
    private boolean isTkReplFigZero;
    private VariableName vn_target;
    private VariableName vn_replace;
    /**
     * Operands of converting: the compared characters and the characters they become. Each is
     * either a literal token or a data name, never both.
     */
    private Token tk_comp_chars;
    private Token tk_conv_chars;
    /**
     * Set when the conversion operand was figurative zero, which exempts it from the length check
     * in inspectConverting.
     */
    private boolean isTkConvCharsFigZero;
    private VariableName vn_comp_chars;
    private VariableName vn_conv_chars;

    /**
     * Copies tn with a new token number and text and re-applies tn's ALL flag. The parsers use it
     * to turn figurative zero into a literal token 10001 with text '0', so later code only handles
     * literals and data names. For example, a figurative-zero token with ALL set becomes literal
     * '0' with ALL still set.
     */
    static Token cloneToken(final Token tn, final int toknum, final String word) {
        final Token tn2 = new Token(tn);
        tn2.setToknum(toknum);
        tn2.setWord(word);
        tn2.setAll(tn.isAll());
        return tn2;
    }

    /**
     * Reads the whole statement. The first token must be a data name (token 10009), otherwise
     * error 17 is raised at that token. The name is pushed back so VariableName.get can read the
     * complete reference.
     */
    public Inspect(final Token keyWord, final Block parent, final Pcc pc, final TokenManager tm, final Errors error) throws GeneralErrorException, EndOfProgramException {
        super(keyWord, parent, pc, tm, error);
        this.allowAllLitGen = false;
        final Token tn = tm.getToken();
        if (tn.getToknum() == 10009) {
            tm.ungetToken();
            this.source = VariableName.get(tm, error, pc);
            // An item without a sub-value must have display usage; otherwise error 68 is raised.
            if (!this.source.hasSubValue() && !this.source.getVarDecl().isUsageDisplay()) {
                throw new GeneralErrorException(68, 4, tn, tn.getWord(), error);
            }
            this.setHasNational(this.source);
            final Token tk = tm.getToken();
            // The next token picks the first clause: 783 for tallying, 682 for replacing, 377 for
            // converting. Each parser is handed the token after the keyword.
            switch (tk.getToknum()) {
                case 783: {
                    this.inspectTallying(tm.getToken());
                    break;
                }
                case 682: {
                    // Replacing is refused with error 68 when the item is a set/get property, both
                    // here and for a replacing part that follows tallying.
                    if (this.source.isSetGetProperty()) {
                        throw new GeneralErrorException(68, 4, this.source.getNameToken(), this.source.getName(), error);
                    }
                    this.inspectReplacing(tm.getToken());
                    break;
                }
                case 377: {
                    this.inspectConverting(tm.getToken());
                    break;
                }
                default: {
                    throw new UnexpectedTokenException(tk, error);
                }
            }
            // A second clause is accepted only as replacing after tallying. Replacing after
            // replacing or after converting gives an unexpected-token error, and any other token
            // is pushed back for the caller.
            final Token tk2 = tm.getToken();
            if (tk2.getToknum() == 682) {
                if (!this.tallying) {
                    throw new UnexpectedTokenException(tk2, error);
                }
                if (this.source.isSetGetProperty()) {
                    throw new GeneralErrorException(68, 4, this.source.getNameToken(), this.source.getName(), error);
                }
                this.inspectReplacing(tm.getToken());
            }
            else {
                tm.ungetToken();
            }
            return;
        }
        throw new GeneralErrorException(17, 4, tn, tn.getWord(), error);
    }
    
    /**
     * Parses the counters of a tallying clause. tk is the first token after the keyword and must
     * be a data name, else error 17. Each pass pushes that name back so the counter phrase can
     * read it, builds one InspectTallyingCounterPhrase, and reads the next token. A counter phrase
     * stops in front of a data name that is followed by 'FOR', so the loop carries on with the
     * next counter; the first token that is not a data name ends the loop and is pushed back.
     */
    void inspectTallying(Token tk) throws GeneralErrorException, EndOfProgramException {
        this.tallying = true;
        if (tk.getToknum() != 10009) {
            throw new GeneralErrorException(17, 4, tk, tk.getWord(), this.error);
        }
        do {
            this.tm.ungetToken();
            this.tallyingCounterPhrases.addItem(new InspectTallyingCounterPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, tk));
            tk = this.tm.getToken();
        } while (tk.getToknum() == 10009);
        this.tm.ungetToken();
    }
    
    /**
     * Parses a replacing clause. Token 802 switches to the single-pair trailing form. Otherwise
     * the loop builds one InspectReplacingPhrase per item until it meets a token that cannot start
     * an item.
     */
    void inspectReplacing(Token tk) throws GeneralErrorException, EndOfProgramException {
        this.replacing = true;
        if (tk.getToknum() == 802) {
            this.inspectReplacingTrailing(this.tm.getToken());
            return;
        }
        // type holds the raw keyword token number (323, 488 or 555), or 262 for an ALL operand. It
        // persists across items, so an item with no keyword and no ALL reuses the previous value:
        // an ALL item followed by a plain literal item gives two phrases of the ALL type. count is
        // the number of phrases built so far.
        int type = -1;
        int count = 0;
        while (true) {
            switch (tk.getToknum()) {
                // A keyword sets the type and moves on to its operand, which becomes the phrase's
                // first token.
                case 323:
                case 488:
                case 555: {
                    type = tk.getToknum();
                    tk = this.tm.getToken();
                    break;
                }
                // Figurative zero is rewritten as a literal '0'. Other figuratives fall through
                // unchanged and are rejected later by InspectReplacingPhrase when it reads the
                // target.
                case 10002: {
                    if (tk.isFigurativeZero()) {
                        tk = cloneToken(tk, 10001, "'0'");
                    }
                    //$FALL-THROUGH$
                }
                case 10001:
                case 10009: {
                    // An ALL flag on the operand means the ALL type. A bare operand is accepted
                    // only after at least one phrase has been built, and then it reuses that type;
                    // a first item without ALL reports that 'ALL' was expected.
                    if (tk.isAll()) {
                        type = 262;
                    }
                    else if (count == 0) {
                        throw new ExpectedFoundException(tk, this.error, "'ALL'");
                    }
                    break;
                }
                // Any other token ends the clause. With no phrase built yet this is an error;
                // otherwise the token is pushed back for the statement parser.
                default: {
                    if (count == 0) {
                        throw new UnexpectedTokenException(tk, this.error);
                    }
                    this.tm.ungetToken();
                    return;
                }
            }
            // The phrase consumes its target, 'BY', replacement and delimiters itself, so the
            // token read next is the one after it.
            this.replacingPhrases.addItem(new InspectReplacingPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, tk, type));
            tk = this.tm.getToken();
            ++count;
        }
    }
    
    /**
     * Parses the trailing replacing form: one target, 'BY', one replacement, then a delimiter
     * phrase stored in globDelimPhrase. The target and the replacement may each be a non-numeric
     * data name (else error 66) at most one character long (else error 69), a literal of real
     * length at most 1 (else error 69), or figurative zero, which is turned into '0'. A data name
     * whose getVariableLength is -1 passes the > 1 test. A literal such as 'AB' has real length 2
     * and raises error 69.
     */
    void inspectReplacingTrailing(final Token tk) throws GeneralErrorException, EndOfProgramException {
        this.globTrailing = true;
        switch (tk.getToknum()) {
            case 10009: {
                this.tm.ungetToken();
                this.vn_target = VariableName.get(this.tm, this.error, this.pc);
                if (this.vn_target.getVarDecl().isNumeric()) {
                    throw new GeneralErrorException(66, 4, tk, tk.getWord(), this.error);
                }
                if (this.vn_target.getVariableLength() > 1) {
                    throw new GeneralErrorException(69, 4, tk, tk.getWord(), this.error);
                }
                this.setHasNational(this.vn_target);
                break;
            }
            case 10001: {
                this.tk_target = tk;
                if (this.tk_target.getRealLength() > 1) {
                    throw new GeneralErrorException(69, 4, tk, tk.getWord(), this.error);
                }
                break;
            }
            default: {
                if (tk.isFigurativeZero()) {
                    this.tk_target = cloneToken(tk, 10001, "'0'");
                    break;
                }
                throw new UnexpectedTokenException(tk, this.error);
            }
        }
        // Token 311 must follow the target; if it is missing, the error reports that 'BY' was
        // expected.
        final Token tk2 = this.tm.getToken();
        if (tk2.getToknum() != 311) {
            throw new ExpectedFoundException(tk2, this.error, "'BY'");
        }
        final Token tk3 = this.tm.getToken();
        switch (tk3.getToknum()) {
            case 10009: {
                this.tm.ungetToken();
                this.vn_replace = VariableName.get(this.tm, this.error, this.pc);
                if (this.vn_replace.getVarDecl().isNumeric()) {
                    throw new GeneralErrorException(66, 4, tk3, tk3.getWord(), this.error);
                }
                if (this.vn_replace.getVariableLength() > 1) {
                    throw new GeneralErrorException(69, 4, tk3, tk3.getWord(), this.error);
                }
                this.setHasNational(this.vn_replace);
                break;
            }
            case 10001: {
                this.tk_replace = tk3;
                if (this.tk_replace.getRealLength() > 1) {
                    throw new GeneralErrorException(69, 4, tk3, tk3.getWord(), this.error);
                }
                break;
            }
            default: {
                if (tk3.isFigurativeZero()) {
                    this.tk_replace = cloneToken(tk3, 10001, "'0'");
                    // Records on the statement that the replacement is figurative zero;
                    // InspectReplacingPhrase also reads this flag.
                    this.isTkReplFigZero = true;
                    break;
                }
                throw new UnexpectedTokenException(tk3, this.error);
            }
        }
        // The delimiter phrase receives the next token and pushes back the token that ends it, so
        // the statement parser sees that token.
        this.globDelimPhrase = new InspectDelimPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, this.tm.getToken());
    }
    
    /**
     * Parses a converting clause: the characters to compare, token 799 ('TO'), the characters to
     * convert to, and a delimiter phrase for the whole clause. Each operand may be a data name
     * with a sub-value or display usage (else error 68), a literal, or figurative zero turned into
     * '0'.
     */
    void inspectConverting(final Token tk) throws GeneralErrorException, EndOfProgramException {
        this.converting = true;
        if (tk.getToknum() == 10009) {
            this.tm.ungetToken();
            this.vn_comp_chars = VariableName.get(this.tm, this.error, this.pc);
            if (!this.vn_comp_chars.hasSubValue() && !this.vn_comp_chars.getVarDecl().isUsageDisplay()) {
                throw new GeneralErrorException(68, 4, tk, tk.getWord(), this.error);
            }
            this.setHasNational(this.vn_comp_chars);
        }
        else if (tk.getToknum() == 10001) {
            this.tk_comp_chars = tk;
        }
        else {
            if (!tk.isFigurativeZero()) {
                throw new UnexpectedTokenException(tk, this.error);
            }
            this.tk_comp_chars = cloneToken(tk, 10001, "'0'");
        }
        final Token tk2 = this.tm.getToken();
        if (tk2.getToknum() != 799) {
            throw new ExpectedFoundException(tk2, this.error, "'TO'");
        }
        final Token tk3 = this.tm.getToken();
        if (tk3.getToknum() == 10009) {
            this.tm.ungetToken();
            this.vn_conv_chars = VariableName.get(this.tm, this.error, this.pc);
            if (!this.vn_conv_chars.hasSubValue() && !this.vn_conv_chars.getVarDecl().isUsageDisplay()) {
                throw new GeneralErrorException(68, 4, tk3, tk3.getWord(), this.error);
            }
            this.setHasNational(this.vn_conv_chars);
        }
        else if (tk3.getToknum() == 10001) {
            this.tk_conv_chars = tk3;
        }
        else {
            if (!tk3.isFigurativeZero()) {
                throw new UnexpectedTokenException(tk3, this.error);
            }
            this.tk_conv_chars = cloneToken(tk3, 10001, "'0'");
            this.isTkConvCharsFigZero = true;
        }
        // Compares the two operand lengths and raises error 70 on a mismatch. A data name length
        // of -1 counts as unknown and skips the test. A conversion literal that came from
        // figurative zero, is figurative, or carries ALL is not length checked. Example: 'ABC'
        // against 'XY' compares 3 with 2 and raises error 70, while 'ABC' against figurative zero
        // passes.
        int tmpLen;
        if (this.tk_comp_chars != null) {
            if (this.tk_conv_chars != null) {
                if (!this.isTkConvCharsFigZero && !this.tk_conv_chars.isFigurative() && !this.tk_conv_chars.isAll()) {
                    if (this.tk_comp_chars.getRealLength() != this.tk_conv_chars.getRealLength()) {
                        throw new GeneralErrorException(70, 4, this.tk_conv_chars, this.tk_conv_chars.getWord(), this.error);
                    }
                }
            }
            else if ((tmpLen = this.vn_conv_chars.getVariableLength()) != -1 && this.tk_comp_chars.getRealLength() != tmpLen) {
                throw new GeneralErrorException(70, 4, this.vn_conv_chars.getNameToken(), this.vn_conv_chars.getName(), this.error);
            }
        }
        else if (this.tk_conv_chars != null) {
            if (!this.isTkConvCharsFigZero && !this.tk_conv_chars.isFigurative() && !this.tk_conv_chars.isAll()) {
                if ((tmpLen = this.vn_comp_chars.getVariableLength()) != -1 && tmpLen != this.tk_conv_chars.getRealLength()) {
                    throw new GeneralErrorException(70, 4, this.tk_conv_chars, this.tk_conv_chars.getWord(), this.error);
                }
            }
        }
        else if ((tmpLen = this.vn_comp_chars.getVariableLength()) != -1 && this.vn_conv_chars.getVariableLength() != -1 && tmpLen != this.vn_conv_chars.getVariableLength()) {
            throw new GeneralErrorException(70, 4, this.vn_conv_chars.getNameToken(), this.vn_conv_chars.getName(), this.error);
        }
        // As in the trailing replacing form, one delimiter phrase applies to the whole clause and
        // is kept in globDelimPhrase.
        this.globDelimPhrase = new InspectDelimPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, this.tm.getToken());
    }
    
    /**
     * Nothing to do here; every check runs while the constructor parses.
     */
    public void check() throws GeneralErrorException {
    }
    
    /**
     * Builds the start of a generated call: "<source>.inspect", then "Byte" when option -b is set
     * and no operand is national, then "Trailing" when requested, then "(". With -b, no national
     * operand and trailing requested, a source whose code is S gives "S.inspectByteTrailing(".
     */
    private String getHeader(final boolean trailing) {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(this.source.getCode());
        buffer.append(".inspect");
        if (!this.hasNational && this.pc.getOption("-b") != null) {
            buffer.append("Byte");
        }
        if (trailing) {
            buffer.append("Trailing");
        }
        buffer.append("(");
        return buffer.toString();
    }
    
    /**
     * Decides whether the single "Opt" call can be emitted. It needs option -b, no national
     * operand and no trailing replacing, plus one of these: tallying alone with exactly one
     * non-trailing counter holding exactly one item without BEFORE/AFTER delimiters; replacing
     * alone with exactly one phrase without delimiters; or converting without delimiters. Anything
     * else, including tallying combined with replacing, returns false.
     */
    private boolean isOptimizable() {
        if (this.hasNational || this.pc.getOption("-b") == null) {
            return false;
        }
        if (this.globTrailing) {
            return false;
        }
        if (this.tallying) {
            if (!this.replacing && this.tallyingCounterPhrases.getItemNum() == 1) {
                final InspectTallyingCounterPhrase first = (InspectTallyingCounterPhrase)this.tallyingCounterPhrases.getFirst();
                if (!first.isTrailing() && first.tallyingPhrases.getItemNum() == 1) {
                    final InspectTallyingPhrase tp = (InspectTallyingPhrase)first.tallyingPhrases.getFirst();
                    return tp.delimPhrase == null || tp.delimPhrase.isEmpty();
                }
            }
        }
        else if (this.replacing) {
            if (!this.tallying && this.replacingPhrases.getItemNum() == 1) {
                final InspectReplacingPhrase rp = (InspectReplacingPhrase)this.replacingPhrases.getFirst();
                return rp.delimPhrase == null || rp.delimPhrase.isEmpty();
            }
        }
        else if (this.converting) {
            return this.globDelimPhrase == null || this.globDelimPhrase.isEmpty();
        }
        return false;
    }
    
    /**
     * Emits the compact call. It must run only after isOptimizable has returned true, because it
     * reads the first phrase without checks. Tallying passes the counter, type and compare value;
     * replacing passes the type, target and replacement; converting passes the codes of both
     * operands. For a counter N tallying ALL of a literal whose code is L, the result is
     * "S.inspectByteOpt(N, 1, L);" followed by eol.
     */
    private void getCodeOptimized(final StringBuffer buffer) {
        buffer.append(this.source.getCode());
        buffer.append(".inspect");
        if (!this.hasNational && this.pc.getOption("-b") != null) {
            buffer.append("Byte");
        }
        buffer.append("Opt(");
        if (this.tallying) {
            final InspectTallyingCounterPhrase first = (InspectTallyingCounterPhrase)this.tallyingCounterPhrases.getFirst();
            final InspectTallyingPhrase tp = (InspectTallyingPhrase)first.tallyingPhrases.getFirst();
            buffer.append(first.counter.getCode());
            buffer.append(", ");
            buffer.append(tp.getCodeType());
            buffer.append(", ");
            buffer.append(tp.getCodeCV());
            buffer.append(");");
        }
        else if (this.replacing) {
            final InspectReplacingPhrase rp = (InspectReplacingPhrase)this.replacingPhrases.getFirst();
            buffer.append(rp.getCodeType());
            buffer.append(", ");
            buffer.append(rp.getCodeTarg());
            buffer.append(", ");
            buffer.append(rp.getCodeRepl());
            buffer.append(");");
        }
        else {
            if (this.tk_comp_chars != null) {
                buffer.append(this.getCodeLiteral(this.tk_comp_chars));
            }
            else {
                buffer.append(this.vn_comp_chars.getCode());
            }
            buffer.append(", ");
            if (this.tk_conv_chars != null) {
                buffer.append(this.getCodeLiteral(this.tk_conv_chars));
            }
            else {
                buffer.append(this.vn_conv_chars.getCode());
            }
            buffer.append(");");
        }
        buffer.append(eol);
    }
    
    /**
     * Generates the Java statements for the whole statement, wrapped in the debug begin and end
     * code. The optimized path returns early; otherwise the clauses recorded at parse time decide
     * the shape of the calls.
     */
    public String getCode() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(this.parent.getIndent());
        this.getCodeDebug(buffer);
        if (this.isOptimizable()) {
            this.getCodeOptimized(buffer);
            this.getCodeDebugEnd(buffer);
            return buffer.toString();
        }
        if (this.tallying) {
            // A trailing counter needs its own call, so finding one is enough to rule out the
            // combined form.
            boolean trailings = false;
            final Enumeration en = this.tallyingCounterPhrases.elements();
            while (en.hasMoreElements()) {
                final InspectTallyingCounterPhrase tp = (InspectTallyingCounterPhrase)en.nextElement();
                if (tp.isTrailing()) {
                    trailings = true;
                    break;
                }
            }
            // Combined form: one call whose six array arguments hold one slot per tallying item
            // across all counters, in source order. For counter N1 with ALL 'A' and LEADING 'B',
            // then counter N2 with CHARACTERS, the arrays get counters {N1,N1,N2}, types {1,2,4}
            // and compare values {'A','B',null}, with null delimiter slots where no BEFORE/AFTER
            // was given.
            if (!trailings && this.pc.getOption("-ca") == null) {
                final StringBuffer buffTallys = new StringBuffer();
                final StringBuffer buffTypes = new StringBuffer();
                final StringBuffer buffCV = new StringBuffer();
                final StringBuffer buffBefs = new StringBuffer();
                final StringBuffer buffAfts = new StringBuffer();
                final StringBuffer buffTrailings = new StringBuffer();
                buffTallys.append("new NumericVar[] {");
                buffTypes.append("new int[] {");
                buffCV.append("new CobolVar[] {");
                buffBefs.append("new CobolVar[] {");
                buffAfts.append("new CobolVar[] {");
                buffTrailings.append("new boolean[] {");
                final Enumeration en2 = this.tallyingCounterPhrases.elements();
                while (en2.hasMoreElements()) {
                    final InspectTallyingCounterPhrase tp2 = (InspectTallyingCounterPhrase)en2.nextElement();
                    tp2.getCode(buffTallys, buffTypes, buffCV, buffBefs, buffAfts, buffTrailings);
                    if (en2.hasMoreElements()) {
                        buffTallys.append(",");
                        buffTypes.append(",");
                        buffCV.append(",");
                        buffBefs.append(",");
                        buffAfts.append(",");
                        buffTrailings.append(",");
                    }
                }
                buffTallys.append(" }");
                buffTypes.append(" }");
                buffCV.append(" }");
                buffBefs.append(" }");
                buffAfts.append(" }");
                buffTrailings.append("}");
                buffer.append(this.getHeader(false));
                buffer.append(buffTallys.toString());
                buffer.append(", ");
                buffer.append(buffTypes.toString());
                buffer.append(", ");
                buffer.append(buffCV.toString());
                buffer.append(", ");
                buffer.append(buffBefs.toString());
                buffer.append(", ");
                buffer.append(buffAfts.toString());
                buffer.append(", ");
                buffer.append(buffTrailings.toString());
            }
            else {
                // Per-counter form, used when a trailing counter is present or option -ca is set.
                // It emits one call per counter: trailing counters go through getHeader(true) and
                // getCodeTallyingTrailing, and the others use the same six arrays filled from that
                // counter alone.
                final Enumeration en3 = this.tallyingCounterPhrases.elements();
                while (en3.hasMoreElements()) {
                    final InspectTallyingCounterPhrase tp3 = (InspectTallyingCounterPhrase)en3.nextElement();
                    buffer.append(this.getHeader(tp3.isTrailing()));
                    if (tp3.isTrailing()) {
                        buffer.append(tp3.getCodeTallyingTrailing());
                    }
                    else {
                        final StringBuffer buffTallys = new StringBuffer();
                        final StringBuffer buffTypes = new StringBuffer();
                        final StringBuffer buffCV = new StringBuffer();
                        final StringBuffer buffBefs = new StringBuffer();
                        final StringBuffer buffAfts = new StringBuffer();
                        final StringBuffer buffTrailings = new StringBuffer();
                        buffTallys.append("new NumericVar[] {");
                        buffTypes.append("new int[] {");
                        buffCV.append("new CobolVar[] {");
                        buffBefs.append("new CobolVar[] {");
                        buffAfts.append("new CobolVar[] {");
                        buffTrailings.append("new boolean[] {");
                        tp3.getCode(buffTallys, buffTypes, buffCV, buffBefs, buffAfts, buffTrailings);
                        buffTallys.append(" }");
                        buffTypes.append(" }");
                        buffCV.append(" }");
                        buffBefs.append(" }");
                        buffAfts.append(" }");
                        buffTrailings.append("}");
                        buffer.append(buffTallys.toString());
                        buffer.append(", ");
                        buffer.append(buffTypes.toString());
                        buffer.append(", ");
                        buffer.append(buffCV.toString());
                        buffer.append(", ");
                        buffer.append(buffBefs.toString());
                        buffer.append(", ");
                        buffer.append(buffAfts.toString());
                        buffer.append(", ");
                        buffer.append(buffTrailings.toString());
                    }
                    // Every call but the last is closed here and a new indented line is started;
                    // the last one is closed by the shared ");" below.
                    if (en3.hasMoreElements()) {
                        buffer.append(");");
                        buffer.append(eol);
                        buffer.append(this.parent.getIndent());
                    }
                }
            }
        }
        else if (this.replacing) {
            // Replacing alone: the trailing form passes its single pair plus delimiters, and the
            // ordinary form passes parallel arrays.
            buffer.append(this.getHeader(this.globTrailing));
            if (this.globTrailing) {
                buffer.append(this.getCodeReplacingTrailing());
            }
            else {
                buffer.append(this.getCodeReplacing());
            }
        }
        else if (this.converting) {
            buffer.append(this.getHeader(false));
            buffer.append(this.getCodeConverting());
        }
        // Closes the single call, or the last of the tallying calls.
        buffer.append(");");
        // With both clauses, the replacing call is emitted as a second statement after the
        // tallying calls, so at run time the counting sees the data before it is replaced.
        if (this.tallying && this.replacing) {
            buffer.append(eol);
            buffer.append(this.parent.getIndent());
            buffer.append(this.getHeader(this.globTrailing));
            if (this.globTrailing) {
                buffer.append(this.getCodeReplacingTrailing());
            }
            else {
                buffer.append(this.getCodeReplacing());
            }
            buffer.append(");");
        }
        buffer.append(eol);
        this.getCodeDebugEnd(buffer);
        return buffer.toString();
    }
    
    /**
     * Builds the argument list for ordinary replacing: five arrays and a boolean array in
     * parallel, one slot per phrase in source order, giving the type, target, replacement, BEFORE
     * delimiter, AFTER delimiter and trailing flag. A type 4 phrase puts null in the target array.
     * The caller supplies the opening "(" and the closing ");". Example: ALL 'A' BY 'B' followed
     * by FIRST 'C' BY 'D' gives types {1,3}.
     */
    private String getCodeReplacing() {
        final StringBuffer buffer = new StringBuffer();
        final StringBuffer buffTypes = new StringBuffer();
        final StringBuffer buffTarg = new StringBuffer();
        final StringBuffer buffRepl = new StringBuffer();
        final StringBuffer buffBefs = new StringBuffer();
        final StringBuffer buffAfts = new StringBuffer();
        final StringBuffer buffTrailings = new StringBuffer();
        buffTypes.append("new int[] {");
        buffTarg.append("new CobolVar[] {");
        buffRepl.append("new CobolVar[] {");
        buffBefs.append("new CobolVar[] {");
        buffAfts.append("new CobolVar[] {");
        buffTrailings.append("new boolean[] {");
        final Enumeration en = this.replacingPhrases.elements();
        while (en.hasMoreElements()) {
            final InspectReplacingPhrase rp = (InspectReplacingPhrase)en.nextElement();
            buffTypes.append(rp.getCodeType());
            buffTarg.append(rp.getCodeTarg());
            buffRepl.append(rp.getCodeRepl());
            buffBefs.append(rp.delimPhrase.getCodeBef());
            buffAfts.append(rp.delimPhrase.getCodeAft());
            buffTrailings.append(rp.delimPhrase.isTrailing);
            if (en.hasMoreElements()) {
                buffTypes.append(",");
                buffTarg.append(",");
                buffRepl.append(",");
                buffBefs.append(",");
                buffAfts.append(",");
                buffTrailings.append(",");
            }
        }
        buffTypes.append(" }");
        buffTarg.append(" }");
        buffRepl.append(" }");
        buffBefs.append(" }");
        buffAfts.append(" }");
        buffTrailings.append("}");
        buffer.append(buffTypes.toString());
        buffer.append(", ");
        buffer.append(buffTarg.toString());
        buffer.append(", ");
        buffer.append(buffRepl.toString());
        buffer.append(", ");
        buffer.append(buffBefs.toString());
        buffer.append(", ");
        buffer.append(buffAfts.toString());
        buffer.append(", ");
        buffer.append(buffTrailings.toString());
        return buffer.toString();
    }
    
    /**
     * Arguments for the trailing replacing call: the target and the replacement, each taken from
     * whichever of literal and data name was parsed, then the delimiter triple from
     * globDelimPhrase.
     */
    private String getCodeReplacingTrailing() {
        final StringBuffer buffer = new StringBuffer();
        if (this.tk_target != null) {
            buffer.append(this.getCodeLiteral(this.tk_target));
        }
        else {
            buffer.append(this.vn_target.getCode());
        }
        buffer.append(", ");
        if (this.tk_replace != null) {
            buffer.append(this.getCodeLiteral(this.tk_replace));
        }
        else {
            buffer.append(this.vn_replace.getCode());
        }
        this.globDelimPhrase.getDelimPhraseCode(buffer);
        return buffer.toString();
    }
    
    /**
     * Arguments for the converting call, built the same way from the compared characters and the
     * converted characters.
     */
    private String getCodeConverting() {
        final StringBuffer buffer = new StringBuffer();
        if (this.tk_comp_chars != null) {
            buffer.append(this.getCodeLiteral(this.tk_comp_chars));
        }
        else {
            buffer.append(this.vn_comp_chars.getCode());
        }
        buffer.append(", ");
        if (this.tk_conv_chars != null) {
            buffer.append(this.getCodeLiteral(this.tk_conv_chars));
        }
        else {
            buffer.append(this.vn_conv_chars.getCode());
        }
        this.globDelimPhrase.getDelimPhraseCode(buffer);
        return buffer.toString();
    }
    
    /**
     * Raises hasNational when the item's declaration is national or PIC G. Once the flag is set,
     * declarations are no longer looked at, and a null declaration leaves the flag false.
     */
    private void setHasNational(final VariableName vn) {
        if (!this.hasNational) {
            final VariableDeclaration var = vn.getVarDecl();
            this.hasNational = (var != null && (var.isNational() || var.isPicG()));
        }
    }
    
    /**
     * One item of a counter's FOR list: its type, its compare value and its own BEFORE/AFTER
     * phrase.
     */
    public class InspectTallyingPhrase extends Verb implements CobolToken, ErrorsNumbers
    {
        /**
         * Type code taken from the constants at the top of Inspect.
         */
        int type;
        /**
         * The compare value, held either as a literal or as a data name; both stay null for type
         * 4.
         */
        Token tk_comp_val;
        VariableName vn_comp_val;
        InspectDelimPhrase delimPhrase;
        
        /**
         * tk is the item's first token, and tallyType is the type of the item before it, already
         * translated by InspectTallyingCounterPhrase (-1 when there is none). Keyword tokens 555
         * and 323 set types 2 and 4 directly, and the operand is read after them.
         */
        public InspectTallyingPhrase(final Token keyWord, final Block parent, final Pcc pc, final TokenManager tm, final Errors error, Token tk, final int tallyType) throws GeneralErrorException, EndOfProgramException {
            super(keyWord, parent, pc, tm, error);
            this.tk_comp_val = null;
            this.vn_comp_val = null;
            this.allowAllLitGen = false;
            switch (tk.getToknum()) {
                case 555: {
                    this.type = 2;
                    break;
                }
                case 323: {
                    this.type = 4;
                    break;
                }
                // Figurative zero becomes '0'; other figuratives fall through unchanged.
                case 10002: {
                    if (tk.isFigurativeZero()) {
                        tk = Inspect.cloneToken(tk, 10001, "'0'");
                    }
                    //$FALL-THROUGH$
                }
                case 10001:
                case 10009: {
                    // An ALL flag gives type 1 and is cleared from the token, since the ALL is now
                    // carried by the type. Without ALL, the previous item's type is reused. This
                    // fails when there is no previous item or when its type is 4, because a type 4
                    // item takes no operand. Example: LEADING 'A' 'B' gives two items of type 2.
                    if (tk.isAll()) {
                        this.type = 1;
                        tk.setAll(false);
                    }
                    else {
                        if (tallyType == -1 || tallyType == 4) {
                            throw new UnexpectedTokenException(tk, this.error);
                        }
                        this.type = tallyType;
                    }
                    // The operand is pushed back so the common code below reads it again as the
                    // compare value.
                    this.tm.ungetToken();
                    break;
                }
                default: {
                    break;
                }
            }
            // Type 4 has no compare value. Other types read one: a data name with a sub-value or
            // display usage (else error 68), a literal, or figurative zero as '0'.
            if (this.type != 4) {
                final Token tk2 = this.tm.getToken();
                if (tk2.getToknum() == 10009) {
                    this.tm.ungetToken();
                    this.vn_comp_val = VariableName.get(this.tm, this.error, this.pc);
                    if (!this.vn_comp_val.hasSubValue() && !this.vn_comp_val.getVarDecl().isUsageDisplay()) {
                        throw new GeneralErrorException(68, 4, tk2, tk2.getWord(), this.error);
                    }
                    Inspect.this.setHasNational(this.vn_comp_val);
                }
                else if (tk2.getToknum() == 10001) {
                    this.tk_comp_val = tk2;
                }
                else {
                    if (!tk2.isFigurativeZero()) {
                        throw new UnexpectedTokenException(tk2, this.error);
                    }
                    this.tk_comp_val = Inspect.cloneToken(tk2, 10001, "'0'");
                }
            }
            // The delimiter phrase gets the next token and pushes back the one that ends it.
            this.delimPhrase = new InspectDelimPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, this.tm.getToken());
        }
        
        public void check() throws GeneralErrorException {
        }
        
        public String getCodeType() {
            return Integer.toString(this.type);
        }
        
        /**
         * Code of the compare value, or "null" for type 4 so that the slot in the parallel array
         * still exists.
         */
        public String getCodeCV() {
            if (this.type == 4) {
                return "null";
            }
            if (this.tk_comp_val != null) {
                return this.getCodeLiteral(this.tk_comp_val);
            }
            return this.vn_comp_val.getCode();
        }
        
        public String getCode() {
            return "";
        }
    }
    
    /**
     * One counter of a tallying clause, holding either a list of InspectTallyingPhrase items or a
     * single trailing compare value with its delimiter phrase.
     */
    public class InspectTallyingCounterPhrase extends Verb implements CobolToken, ErrorsNumbers
    {
        /**
         * Items of the normal form; empty in the trailing form.
         */
        VerbList tallyingPhrases;
        VariableName counter;
        /**
         * Operands of the trailing form; isTrailing tests whether they are set.
         */
        Token trail_tk_comp_value;
        VariableName trail_vn_comp_value;
        InspectDelimPhrase trail_delimPhrase;
        
        /**
         * Reads the counter, which must be numeric and not edited (error 23, reported at tk), then
         * token 493 ('FOR'), then items until a token that cannot start one.
         */
        public InspectTallyingCounterPhrase(final Token keyWord, final Block parent, final Pcc pc, final TokenManager tm, final Errors error, final Token tk) throws GeneralErrorException, EndOfProgramException {
            super(keyWord, parent, pc, tm, error);
            this.tallyingPhrases = new VerbList();
            this.allowAllLitGen = false;
            this.counter = VariableName.get(this.tm, this.error, this.pc, new GetVarOpts(Inspect.this, 1));
            if (!this.counter.getVarDecl().isNumeric() || this.counter.getVarDecl().isEdited()) {
                throw new GeneralErrorException(23, 4, tk, tk.getWord(), this.error);
            }
            final Token tk2 = this.tm.getToken();
            if (tk2.getToknum() != 493) {
                throw new ExpectedFoundException(tk2, this.error, "'FOR'");
            }
            Token tk3 = this.tm.getToken();
            // Token 802 selects the trailing form, which is allowed only for the first counter.
            // This phrase is added to tallyingCounterPhrases only after its constructor returns,
            // so the size counts the earlier counters.
            if (tk3.getToknum() == 802) {
                if (Inspect.this.tallyingCounterPhrases.getItemNum() > 0) {
                    throw new UnexpectedTokenException(tk3, this.error);
                }
                this.inspectTallyingTrailing(this.tm.getToken());
            }
            else {
                // type is translated here to 4, 2 or 1 and carried across iterations, so an item
                // without a keyword or ALL keeps the previous type.
                int type = -1;
                int count = 0;
                while (true) {
                    switch (tk3.getToknum()) {
                        case 323: {
                            type = 4;
                            break;
                        }
                        case 555: {
                            type = 2;
                            break;
                        }
                        // A literal changes the type only when it has ALL; otherwise the previous
                        // type stands and InspectTallyingPhrase checks it.
                        case 10001: {
                            if (tk3.isAll()) {
                                type = 1;
                            }
                            break;
                        }
                        case 10002: {
                            if (tk3.isFigurativeZero()) {
                                tk3 = Inspect.cloneToken(tk3, 10001, "'0'");
                            }
                            if (tk3.isAll()) {
                                type = 1;
                            }
                            break;
                        }
                        case 10009: {
                            if (tk3.isAll()) {
                                type = 1;
                                break;
                            }
                            // a data name followed by FOR starts the next counter
                            final TokenManager.Marker marker = this.tm.getMarker();
                            this.tm.setMarker(marker);
                            this.tm.ungetToken();
                            VariableName.get(this.tm, this.error, this.pc);
                            final boolean endFound = this.tm.getToken().getToknum() == 493;
                            this.tm.rewindToMarker(marker);
                            // When 'FOR' does not follow, the name is a compare operand without
                            // ALL and uses the current type.
                            if (endFound) {
                                this.tm.ungetToken();
                                return;
                            }
                            break;
                        }
                        // Any other token ends the list and is pushed back, unless no item was
                        // read, which is an error.
                        default: {
                            if (count == 0) {
                                throw new UnexpectedTokenException(tk3, this.error);
                            }
                            this.tm.ungetToken();
                            return;
                        }
                    }
                    // The item parses its own operand and delimiters, so the next token read
                    // either starts another item or ends the list.
                    this.tallyingPhrases.addItem(new InspectTallyingPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, tk3, type));
                    tk3 = this.tm.getToken();
                    ++count;
                }
            }
        }
        
        public void check() throws GeneralErrorException {
        }
        
        /**
         * Arguments for a trailing tallying call: the counter, the single compare value and the
         * delimiter triple.
         */
        String getCodeTallyingTrailing() {
            final StringBuffer buffer = new StringBuffer();
            buffer.append(this.counter.getCode());
            buffer.append(", ");
            if (this.trail_tk_comp_value != null) {
                buffer.append(this.getCodeLiteral(this.trail_tk_comp_value));
            }
            else {
                buffer.append(this.trail_vn_comp_value.getCode());
            }
            this.trail_delimPhrase.getDelimPhraseCode(buffer);
            return buffer.toString();
        }
        
        /**
         * True only for counters parsed by inspectTallyingTrailing, which always sets one of the
         * two compare fields or throws.
         */
        boolean isTrailing() {
            return this.trail_tk_comp_value != null || this.trail_vn_comp_value != null;
        }
        
        /**
         * Reads the one-character compare value of the trailing form, then its delimiter phrase.
         * The value may be a non-numeric data name of length at most 1 (errors 66 and 69), a
         * literal of real length at most 1 (error 69), or figurative zero as '0'.
         */
        void inspectTallyingTrailing(final Token tk) throws GeneralErrorException, EndOfProgramException {
            switch (tk.getToknum()) {
                case 10009: {
                    this.tm.ungetToken();
                    this.trail_vn_comp_value = VariableName.get(this.tm, this.error, this.pc);
                    if (this.trail_vn_comp_value.getVarDecl().isNumeric()) {
                        throw new GeneralErrorException(66, 4, tk, tk.getWord(), this.error);
                    }
                    if (this.trail_vn_comp_value.getVariableLength() > 1) {
                        throw new GeneralErrorException(69, 4, tk, tk.getWord(), this.error);
                    }
                    Inspect.this.setHasNational(this.trail_vn_comp_value);
                    break;
                }
                case 10001: {
                    if (tk.getRealLength() > 1) {
                        throw new GeneralErrorException(69, 4, tk, tk.getWord(), this.error);
                    }
                    this.trail_tk_comp_value = tk;
                    break;
                }
                default: {
                    if (tk.isFigurativeZero()) {
                        this.trail_tk_comp_value = Inspect.cloneToken(tk, 10001, "'0'");
                        break;
                    }
                    throw new UnexpectedTokenException(tk, this.error);
                }
            }
            this.trail_delimPhrase = new InspectDelimPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, this.tm.getToken());
        }
        
        /**
         * Appends one slot per item to each of the six parallel array buffers, repeating the
         * counter's code in every slot so the arrays stay aligned. Commas go only between this
         * counter's items; the caller adds the brackets and the commas between counters.
         */
        public void getCode(final StringBuffer buffTallys, final StringBuffer buffTypes, final StringBuffer buffCV, final StringBuffer buffBefs, final StringBuffer buffAfts, final StringBuffer buffTrailings) {
            final Enumeration en = this.tallyingPhrases.elements();
            while (en.hasMoreElements()) {
                final InspectTallyingPhrase tp = (InspectTallyingPhrase)en.nextElement();
                buffTallys.append(this.counter.getCode());
                buffTypes.append(tp.getCodeType());
                buffCV.append(tp.getCodeCV());
                buffBefs.append(tp.delimPhrase.getCodeBef());
                buffAfts.append(tp.delimPhrase.getCodeAft());
                buffTrailings.append(tp.delimPhrase.isTrailing);
                if (en.hasMoreElements()) {
                    buffTallys.append(",");
                    buffTypes.append(",");
                    buffCV.append(",");
                    buffBefs.append(",");
                    buffAfts.append(",");
                    buffTrailings.append(",");
                }
            }
        }
        
        /**
         * Code for counters comes from the six-buffer overload above and from
         * getCodeTallyingTrailing, which are what Inspect.getCode calls.
         */
        @Override
        public String getCode() {
            return null;
        }
    }
    
    /**
     * One replacing item: its type, its target (absent for type 4), its replacement and its own
     * delimiter phrase.
     */
    public class InspectReplacingPhrase extends Verb implements CobolToken, ErrorsNumbers
    {
        int type;
        Token tk_repl;
        VariableName vn_repl;
        Token tk_targ;
        VariableName vn_targ;
        InspectDelimPhrase delimPhrase;
        
        /**
         * replType is the raw value collected by inspectReplacing: token 555, 323 or 488, or 262
         * for an ALL operand, mapped here to types 2, 4, 3 and 1. For type 4, tk must already be
         * token 311 ('BY'); otherwise tk is the target.
         */
        public InspectReplacingPhrase(final Token keyWord, final Block parent, final Pcc pc, final TokenManager tm, final Errors error, Token tk, final int replType) throws GeneralErrorException, EndOfProgramException {
            super(keyWord, parent, pc, tm, error);
            this.tk_repl = null;
            this.vn_repl = null;
            this.tk_targ = null;
            this.vn_targ = null;
            this.allowAllLitGen = false;
            switch (replType) {
                case 555: {
                    this.type = 2;
                    break;
                }
                case 323: {
                    this.type = 4;
                    break;
                }
                case 488: {
                    this.type = 3;
                    break;
                }
                case 262: {
                    this.type = 1;
                    break;
                }
            }
            // The target may be a data name with a sub-value or display usage (else error 68), a
            // literal, or figurative zero as '0'; after it, the next token must be 'BY'.
            if (this.type != 4) {
                if (tk.getToknum() == 10009) {
                    this.tm.ungetToken();
                    this.vn_targ = VariableName.get(this.tm, this.error, this.pc);
                    if (!this.vn_targ.hasSubValue() && !this.vn_targ.getVarDecl().isUsageDisplay()) {
                        throw new GeneralErrorException(68, 4, tk, tk.getWord(), this.error);
                    }
                    Inspect.this.setHasNational(this.vn_targ);
                }
                else if (tk.getToknum() == 10001) {
                    this.tk_targ = tk;
                }
                else {
                    if (!tk.isFigurativeZero()) {
                        throw new UnexpectedTokenException(tk, this.error);
                    }
                    this.tk_targ = Inspect.cloneToken(tk, 10001, "'0'");
                }
                tk = this.tm.getToken();
            }
            if (tk.getToknum() != 311) {
                throw new ExpectedFoundException(tk, this.error, "'BY'");
            }
            // The replacement accepts the same kinds; for type 4 it must be one character long
            // (error 69).
            tk = this.tm.getToken();
            if (tk.getToknum() == 10009) {
                this.tm.ungetToken();
                this.vn_repl = VariableName.get(this.tm, this.error, this.pc);
                if (!this.vn_repl.hasSubValue() && !this.vn_repl.getVarDecl().isUsageDisplay()) {
                    throw new GeneralErrorException(68, 4, tk, tk.getWord(), this.error);
                }
                if (this.type == 4 && this.vn_repl.getVariableLength() > 1) {
                    throw new GeneralErrorException(69, 4, tk, tk.getWord(), this.error);
                }
                Inspect.this.setHasNational(this.vn_repl);
            }
            else if (tk.getToknum() == 10001) {
                if (this.type == 4 && tk.getRealLength() > 1) {
                    throw new GeneralErrorException(69, 4, tk, tk.getWord(), this.error);
                }
                this.tk_repl = tk;
            }
            else {
                if (!tk.isFigurativeZero()) {
                    throw new UnexpectedTokenException(tk, this.error);
                }
                this.tk_repl = Inspect.cloneToken(tk, 10001, "'0'");
                // Recorded on the statement, where it also affects the length checks of later
                // items.
                Inspect.this.isTkReplFigZero = true;
            }
            // Except for type 4, the target and replacement must have the same length, else error
            // 70. A data name length of -1 skips the test, and a literal replacement is not
            // checked when it is figurative or once isTkReplFigZero is set. Example: ALL 'AB' BY
            // 'X' compares 2 with 1 and fails.
            int tmpLen;
            if (this.type != 4) {
                if (this.tk_targ != null) {
                    if (this.tk_repl != null) {
                        if (!Inspect.this.isTkReplFigZero && !this.tk_repl.isFigurative() && this.tk_targ.getRealLength() != this.tk_repl.getRealLength()) {
                            throw new GeneralErrorException(70, 4, this.tk_repl, this.tk_repl.getWord(), this.error);
                        }
                    }
                    else if ((tmpLen = this.vn_repl.getVariableLength()) != -1 && this.tk_targ.getRealLength() != tmpLen) {
                        throw new GeneralErrorException(70, 4, this.vn_repl.getNameToken(), this.vn_repl.getName(), this.error);
                    }
                }
                else if (this.tk_repl != null) {
                    if (!Inspect.this.isTkReplFigZero && !this.tk_repl.isFigurative() && (tmpLen = this.vn_targ.getVariableLength()) != -1 && tmpLen != this.tk_repl.getRealLength()) {
                        throw new GeneralErrorException(70, 4, this.tk_repl, this.tk_repl.getWord(), this.error);
                    }
                }
                else if ((tmpLen = this.vn_targ.getVariableLength()) != -1 && this.vn_repl.getVariableLength() != -1 && tmpLen != this.vn_repl.getVariableLength()) {
                    throw new GeneralErrorException(70, 4, this.vn_repl.getNameToken(), this.vn_repl.getName(), this.error);
                }
            }
            // The item's own delimiter phrase starts at the next token.
            this.delimPhrase = new InspectDelimPhrase(this.keyWord, this.parent, this.pc, this.tm, this.error, this.tm.getToken());
        }
        
        public void check() throws GeneralErrorException {
        }
        
        public String getCodeType() {
            return Integer.toString(this.type);
        }
        
        /**
         * "null" for type 4 keeps the slot in the target array.
         */
        public String getCodeTarg() {
            if (this.type == 4) {
                return "null";
            }
            if (this.tk_targ != null) {
                return this.getCodeLiteral(this.tk_targ);
            }
            return this.vn_targ.getCode();
        }
        
        /**
         * A replacement is present for every type, held either as a literal or as a data name.
         */
        public String getCodeRepl() {
            if (this.tk_repl != null) {
                return this.getCodeLiteral(this.tk_repl);
            }
            return this.vn_repl.getCode();
        }
        
        public String getCode() {
            return "";
        }
    }
    
    /**
     * Optional BEFORE/AFTER part that follows an operand, with a flag for the trailing variant.
     */
    public class InspectDelimPhrase extends Verb implements CobolToken, ErrorsNumbers
    {
        /**
         * Which clauses were seen; each may appear once.
         */
        boolean after;
        boolean before;
        /**
         * Set when token 802 follows BEFORE; it is written into the generated calls as the last
         * delimiter argument.
         */
        boolean isTrailing;
        /**
         * Raw operand lists holding a VariableName or a literal Token. Since each clause is
         * allowed once, each list holds at most one element.
         */
        private final List aft_delims;
        private final List bef_delims;
        
        /**
         * tk is the token after the owning phrase's operand. At most two clauses are read, BEFORE
         * (299) and AFTER (261), in either order; a repeated clause is a syntax error, and any
         * other token ends the loop. An optional token 530 after the keyword is skipped.
         */
        public InspectDelimPhrase(final Token keyWord, final Block parent, final Pcc pc, final TokenManager tm, final Errors error, Token tk) throws GeneralErrorException, EndOfProgramException {
            super(keyWord, parent, pc, tm, error);
            this.aft_delims = new ArrayList();
            this.bef_delims = new ArrayList();
            this.allowAllLitGen = false;
            for (int i = 0; i < 2; ++i) {
                boolean isBefore = false;
                if (tk.getToknum() != 299 && tk.getToknum() != 261) {
                    break;
                }
                if (tk.getToknum() == 261) {
                    if (this.after) {
                        throw new SyntaxErrorException(tk, "Duplicate AFTER phrase", this.error);
                    }
                    this.after = true;
                }
                else {
                    if (this.before) {
                        throw new SyntaxErrorException(tk, "Duplicate BEFORE phrase", this.error);
                    }
                    this.before = true;
                    isBefore = true;
                }
                tk = this.tm.getToken();
                if (tk.getToknum() == 530) {
                    tk = this.tm.getToken();
                }
                // Token 802 is accepted only while no AFTER clause has been seen. In an AFTER
                // clause, or in a BEFORE clause that follows one, it is a syntax error.
                if (tk.getToknum() == 802) {
                    if (this.after) {
                        throw new SyntaxErrorException(tk, tk.getWord(), this.error);
                    }
                    tk = this.tm.getToken();
                    this.isTrailing = true;
                }
                // getDelimiter returns the token after the operand, which is then tested as a
                // possible next clause.
                if (isBefore) {
                    tk = this.getDelimiter(this.tm, this.bef_delims);
                }
                else {
                    tk = this.getDelimiter(this.tm, this.aft_delims);
                }
            }
            // The token that ended the phrase is pushed back, including the caller's token when no
            // clause was present, so the enclosing parser reads it next.
            this.tm.ungetToken();
        }
        
        /**
         * Appends ", before, after, trailing" to a call already begun, so the result continues an
         * argument list; a missing delimiter is written as null.
         */
        void getDelimPhraseCode(final StringBuffer buffer) {
            buffer.append(", ");
            buffer.append(this.getCodeBef());
            buffer.append(", ");
            buffer.append(this.getCodeAft());
            buffer.append(", ");
            buffer.append(this.isTrailing);
        }
        
        /**
         * Steps back and rereads the current token, so the caller need not pass it in. Adds to
         * list a data name (sub-value or display usage, else error 68), a literal, or figurative
         * zero as '0'. Token 616 right after the operand raises error 19. Returns the token that
         * follows the operand.
         */
        private Token getDelimiter(final TokenManager tm, final List list) throws EndOfProgramException, GeneralErrorException {
            tm.ungetToken();
            Token tk = tm.getToken();
            if (tk.getToknum() == 10009) {
                tm.ungetToken();
                final VariableName vn = VariableName.get(tm, this.error, this.pc);
                if (!vn.hasSubValue() && !vn.getVarDecl().isUsageDisplay()) {
                    throw new GeneralErrorException(68, 4, tk, tk.getWord(), this.error);
                }
                Inspect.this.setHasNational(vn);
                list.add(vn);
            }
            else if (tk.getToknum() == 10001) {
                list.add(tk);
            }
            else {
                if (!tk.isFigurativeZero()) {
                    throw new UnexpectedTokenException(tk, this.error);
                }
                list.add(Inspect.cloneToken(tk, 10001, "'0'"));
            }
            tk = tm.getToken();
            if (tk.getToknum() == 616) {
                throw new GeneralErrorException(19, 4, tk, "", this.error);
            }
            return tk;
        }
        
        public void check() throws GeneralErrorException {
        }
        
        /**
         * Code of the BEFORE delimiter, or "null" when there was no BEFORE clause; only the first
         * element is used, since the list never holds more.
         */
        public String getCodeBef() {
            if (!this.before) {
                return "null";
            }
            final Object obj = this.bef_delims.get(0);
            if (obj instanceof VariableName) {
                return ((VariableName)obj).getCode();
            }
            return this.getCodeLiteral((Token)obj);
        }
        
        /**
         * Code of the AFTER delimiter, or "null" when there was no AFTER clause, read from the
         * first element as for BEFORE.
         */
        public String getCodeAft() {
            if (!this.after) {
                return "null";
            }
            final Object obj = this.aft_delims.get(0);
            if (obj instanceof VariableName) {
                return ((VariableName)obj).getCode();
            }
            return this.getCodeLiteral((Token)obj);
        }
        
        public String getCode() {
            return "";
        }
        
        /**
         * True when neither clause was present; isOptimizable uses this to allow the compact call.
         */
        public boolean isEmpty() {
            return this.bef_delims.isEmpty() && this.aft_delims.isEmpty();
        }
    }
}
