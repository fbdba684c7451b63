/*
 * Parses a run of COBOL statements from the token stream into an ordered verb list, and later
 * emits that list as a brace-delimited block of generated Java source. Each Block registers itself
 * with the compiler context pc when it is built. parse() reads tokens, hands each statement
 * keyword to the matching verb class, and calls pc.popBlock() when the block ends, except when it
 * stops at END PROGRAM or at another program's header. A nested block ends on a period or on a
 * token that closes an enclosing construct, and pushes that token back so the enclosing verb can
 * read it. After parsing, check() validates the verbs and getCode() renders them, while
 * getExitPerformCycle, isCaughtExcpt and getNextSentenceBlock walk the pb chain of enclosing
 * blocks.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IBlock;
import com.veltera.interfaces.compiler.VerbNotifier;
import com.veltera.interfaces.compiler.VerbNotifierExt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * The unqualified token numbers, error codes, severities and eol used throughout come from the
 * implemented interfaces, since Block extends Object directly and has no static imports.
 */
public class Block extends Object implements CobolToken, ErrorsNumbers, IBlock {
    /**
     * Block kinds. TYPE_NORMAL marks a plain statement list. The rest come in pairs: each odd
     * value is a conditional clause and the next even value is its NOT form. The type-taking
     * constructor uses these pairs to detect a clause nested directly inside its own opposite.
     */
    static final int TYPE_NORMAL = 0;
    static final int TYPE_ON_EXCEPTION = 1;
    static final int TYPE_NOT_ON_EXCEPTION = 2;
    static final int TYPE_ON_SIZE_ERROR = 3;
    static final int TYPE_NOT_ON_SIZE_ERROR = 4;
    static final int TYPE_AT_END = 5;
    static final int TYPE_NOT_AT_END = 6;
    static final int TYPE_INVALID_KEY = 7;
    static final int TYPE_NOT_INVALID_KEY = 8;
    static final int TYPE_ON_OVERFLOW = 9;
    static final int TYPE_NOT_ON_OVERFLOW = 10;
    static final int TYPE_END_OF_PAGE = 11;
    static final int TYPE_NOT_END_OF_PAGE = 12;
    
    /**
     * Prefix of the generated exception variable names. getExceptName appends this block's nesting
     * and getParentExceptName appends the nesting minus one, so a block at nesting 2 uses ex$2 and
     * reads its parent's ex$1.
     */
    private static final String EXCEPT_NAME = "ex$";

    /**
     * Indentation source for generated code: getIndent returns a prefix of this run of spaces, or
     * the whole string once the wanted width reaches its length.
     */
    static final String spc =
        "                                                                                ";

    /**
     * Counter shared by every Block that gives each loop block a distinct label blk$0, blk$1 and
     * so on; it only grows until resetCounters() sets it back to zero.
     */
    private static int prog = 0;    
    private TokenManager tm;
    private Errors error;
    private Pcc pc;
    /**
     * Cached result of getExceptName, filled on first use from the nesting at that moment.
     */
    private String exceptName = null;
    /**
     * BlockException entries added by setCatchBlock in registration order; isCaughtExcpt scans
     * them and getCatchBlocks copies them out.
     */
    private Vector catchBlocks = new Vector();
    /**
     * Exception types this block declares as raised, set by setRaising; isCaughtExcpt treats any
     * of them that accepts an exception as handling it.
     */
    private VariableNameList raising;
    private Vector children = new Vector();
    /**
     * Java label of a loop block, set only by the loop constructor when its flag is true.
     * getNotClosedCode writes it before the opening brace, and getExitPerformCycle breaks out of
     * it.
     */
    private String name;
    private boolean loop;
    private boolean paragraphBlock;
    /**
     * One of the TYPE_ constants; it stays TYPE_NORMAL (zero) unless the type-taking constructor
     * sets it.
     */
    private int blockType;
    /**
     * Set when this clause block sits directly inside its opposite clause, for example NOT AT END
     * inside AT END; check() then warns if the owning verb has no explicit end keyword.
     */
    private boolean endRequired;
    /**
     * Statements of this block in source order, including NEXT SENTENCE helper entries.
     * verbsAddItem fills it during parse(), and check() and getNotClosedCode walk it.
     */
    VerbList verbs = new VerbList();
    /**
     * Number of DECLARE statements with at least one variable that getNotClosedCode has emitted so
     * far; in debug mode that many closing blocks are appended after the statements.
     */
    int nDeclares;
    Paragraph parent; /* il paragrafo che la contiene */
    Verb parentVerb; /* il verbo che la contiene */
    /**
     * Evaluate subject owning this block; when it has a nonzero deferred method id, that id
     * overrides the parent verb's in getNotClosedCode.
     */
    EvaluateSuObject parentSuObj;
    /**
     * Null for blocks built with the five-argument constructor alone, which is where
     * getExitPerformCycle, isCaughtExcpt and getNextSentenceBlock stop walking upward.
     */
    private Block pb; /* il blocco che la contiene (sia per nesting che per exc) */
    /**
     * Pending NEXT SENTENCE target. getNextSentenceBlock creates it only on the outermost block,
     * and the next period that parse() meets at nesting 0 closes it.
     */
    private NextSentenceBlock ns;
    
    /**
     * Depth of this block. Zero means a top-level sentence block, where periods and closing
     * keywords are handled here instead of being returned to an enclosing verb. It also drives
     * indentation and exception variable names.
     */
    int nesting;
    /**
     * Read once from the compiler options in the constructor. NEXT SENTENCE is recognised only
     * when -cm, -cr or -ca is given, debug follows -d, and pt0_2 follows -pt0 or -pt2 and is
     * passed into deferred call code.
     */
    final boolean nextSentAllowed;
    final boolean debug;
    final boolean pt0_2;

    /**
     * True once putLocalVariable has pushed a local variable scope on pc for this block, so later
     * declarations go into the same scope instead of pushing another.
     */
    boolean hasLocalVariables;
     
    /**
     * Builds a normal nested block under pb and parses it at once; the token stream must already
     * be at the block's first statement.
     */
    public Block(Block pb, Paragraph p, Verb v, Pcc pc, TokenManager tm, Errors error, int nesting) 
    throws GeneralErrorException, EndOfProgramException {
        this(p, v, pc, tm, error);
        this.pb = pb;
        parse(nesting);
    }
    /**
     * Shared setup used by every other constructor. It stores the context, adds the block to
     * parentVerb's nestedBlocks and registers it with pc, but it does not parse. It leaves pb null
     * and blockType TYPE_NORMAL, and it reads the option flags, which must be assigned here
     * because they are final.
     */
    public Block(Paragraph paragraph, Verb parentVerb, Pcc pcc, TokenManager tokenManager, Errors errors) throws GeneralErrorException, EndOfProgramException {
        this.pc = pcc;
        this.tm = tokenManager;
        this.error = errors;
        parent = paragraph;
        this.parentVerb = parentVerb;
        // The parent verb lists this block before any of its statements are read.
        if (this.parentVerb != null) {
            this.parentVerb.nestedBlocks.addElement(this);
        }
        // Registration with pc comes before any parsing; parse() balances it with pc.popBlock() on
        // most of its exits.
        pc.addBlock(this);
        if (pb != null) {
            pb.children.addElement(this);
        }
        nextSentAllowed = pc.getOption("-cm") != null || pc.getOption("-cr") != null || pc.getOption("-ca") != null;
        debug = pc.getOption("-d") != null;
        pt0_2 = pc.getOption("-pt0") != null || pc.getOption("-pt2") != null;
    }
    /**
     * Builds a conditional clause block of one of the TYPE_ values under pb and parses it. Before
     * parsing, it sets endRequired when pb is the opposite clause. Example: pb TYPE_AT_END (5)
     * with type TYPE_NOT_AT_END (6) sets it, while pb TYPE_AT_END with type TYPE_INVALID_KEY
     * leaves it false.
     */
    public Block(Block pb, Paragraph p, Verb v, Pcc pc, TokenManager tm, Errors error, int nesting, int type) 
    throws GeneralErrorException, EndOfProgramException {
        this(p, v, pc, tm, error);
        this.pb = pb;
        this.blockType = type;
        // Only clause blocks nested inside clause blocks can need an explicit end keyword; under a
        // normal parent the switch is skipped.
        if (this.pb.getBlockType() != TYPE_NORMAL) { /* eg. OnException*/
            switch (type) {
            case TYPE_ON_EXCEPTION:
                if (this.pb.getBlockType() == TYPE_NOT_ON_EXCEPTION) {
                    endRequired = true;
                }
                break;
            case TYPE_NOT_ON_EXCEPTION:
                if (this.pb.getBlockType() == TYPE_ON_EXCEPTION) {
                    endRequired = true;
                }
                break;
            case TYPE_ON_SIZE_ERROR:
                if (this.pb.getBlockType() == TYPE_NOT_ON_SIZE_ERROR) {
                    endRequired = true;
                }
                break;
            case TYPE_NOT_ON_SIZE_ERROR:
                if (this.pb.getBlockType() == TYPE_ON_SIZE_ERROR) {
                    endRequired = true;
                }
                break;
            case TYPE_AT_END:
                if (this.pb.getBlockType() == TYPE_NOT_AT_END) {
                    endRequired = true;
                }
                break;
            case TYPE_NOT_AT_END:
                if (this.pb.getBlockType() == TYPE_AT_END) {
                    endRequired = true;
                }
                break;
            case TYPE_INVALID_KEY:
                if (this.pb.getBlockType() == TYPE_NOT_INVALID_KEY) {
                    endRequired = true;
                }
                break;
            case TYPE_NOT_INVALID_KEY:
                if (this.pb.getBlockType() == TYPE_INVALID_KEY) {
                    endRequired = true;
                }
                break;
            case TYPE_ON_OVERFLOW:
                if (this.pb.getBlockType() == TYPE_NOT_ON_OVERFLOW) {
                    endRequired = true;
                }
                break;
            case TYPE_NOT_ON_OVERFLOW:
                if (this.pb.getBlockType() == TYPE_ON_OVERFLOW) {
                    endRequired = true;
                }
                break;
            case TYPE_END_OF_PAGE:
                if (this.pb.getBlockType() == TYPE_NOT_END_OF_PAGE) {
                    endRequired = true;
                }
                break;
            case TYPE_NOT_END_OF_PAGE:
                if (this.pb.getBlockType() == TYPE_END_OF_PAGE) {
                    endRequired = true;
                }
                break;
            }
        }
        parse(nesting);
    }
    /**
     * Builds a nested block and then, when loop is true, names it blk$N from the shared counter so
     * that generated exits can break to that label.
     */
    public Block(Block pb, Paragraph p, Verb v, Pcc pc, TokenManager tm, Errors error, int nesting, boolean loop)
        throws GeneralErrorException, EndOfProgramException {
        this(pb, p, v, pc, tm, error, nesting);
        this.loop = true;
        // The label is taken after parse() returns, so loop blocks nested inside finish first and
        // take lower numbers: with prog at 0, an inner loop becomes blk$0 and its enclosing loop
        // becomes blk$1.
        if (loop) {
            this.name = "blk$" + prog ++;
        }
    }
    
    /**
     * Indentation is 6 spaces plus 3 per nesting level, capped at the length of spc. Nesting 0
     * gives 6 spaces and nesting 2 gives 12; nesting -1, which getCode uses for a top-level
     * closing brace, gives 3.
     */
    public String getIndent() {
        int len = 6 + this.nesting * 3;
        return len < spc.length() ? spc.substring(0, len) : spc;
    }
    /**
     * Child clause blocks call this to compare their own type with their parent's.
     */
    public int getBlockType() {
        return blockType;
    }
    /**
     * Appends one parsed statement and gives it the list of local variables visible at that point.
     * If a NEXT SENTENCE target is pending in ns, it is placed in the list before v and gets the
     * same variables. A registered notifier then sees the verb and may stop compilation.
     */
    private void verbsAddItem(Verb v, ArrayList localVariables) throws EndOfProgramException, GeneralErrorException {
        if (ns != null) {
            verbs.addItem(ns);
            ns.visibleLocalVars = localVariables;
        }
        v.visibleLocalVars = localVariables;
        verbs.addItem(v);
        VerbNotifier vn = Pcc.getVerbNotifier();
        if (vn != null) {
            boolean go = true;
            // An extended notifier is asked first; by returning false it skips the plain callback
            // for this verb.
            if (vn instanceof VerbNotifierExt) {
                go = ((VerbNotifierExt)vn).foundVerb(v);
            }
            if (go) {
                // Stepping back one token and reading it again yields the most recent token
                // without moving the stream. That token goes to the notifier with the keyword and
                // the last removed token. A false answer throws EndOfProgramException, which
                // leaves parse() and the constructors.
                tm.ungetToken();
                if (!vn.foundVerb(v.getKeyWord(), tm.getToken(), tm.getLastRemovedToken())) {
                    throw new EndOfProgramException();
                }
            }
        }
    }
    
    /**
     * Copies the registered catch blocks into a new array in registration order; the copy goes
     * into a Block array, so each stored BlockException must be a Block.
     */
    public Block[] getCatchBlocks() {
        Block bl[] = new Block[catchBlocks.size()];
        catchBlocks.toArray(bl);
        return bl;
    }
    /**
     * Reads statements until the block ends. Each statement keyword builds its verb, which
     * consumes its own tokens, and verbsAddItem stores it. Any block stops at the end of input or
     * at a name or literal that starts no statement. A nested block also stops at a period or a
     * closing keyword, and a top-level block also stops at END or another program's header.
     */
    void parse(int nesting) throws GeneralErrorException, EndOfProgramException {
        // err marks that the last statement failed to parse. While it is set, unexpected tokens
        // are not reported again and stray names are skipped instead of ending the block, so one
        // bad statement yields one error. The next statement keyword or period clears it.
        boolean err = false;
        // tk remembers the last keyword-class token seen; after the loop it decides whether the
        // block ended without a period.
        Token tk = null;
        this.nesting = nesting;
        for (;;) {
            ArrayList localVariables = null;
            Token lastToken;
            try {
                lastToken = tm.getToken();
                if (lastToken.isConst()) {
                    lastToken = lastToken.constToUsername();
                }
            }
            catch (EndOfProgramException eope) {
                // Running out of input while looking for the next statement ends the loop
                // normally, so the missing-period check and popBlock still run. An
                // EndOfProgramException raised inside a verb constructor or by the notifier is not
                // caught here.
                break;
            }
            if (lastToken.getToknum() != USERNAME &&
                lastToken.getToknum() != INT_LITERAL &&
                lastToken.getToknum() != INLINE_INVOKE) {
                // With a paragraph code limit, each statement gets its own copy of the local
                // variables in scope at that moment; without a limit, localVariables stays null.
                if (parent.getParagraphCodeLimit() > 0) {
                    Collection vars = pc.getLocalVariables();
                    if (vars != null) {
                        localVariables = new ArrayList(vars);
                    }
                }
                tk = lastToken;
                switch (lastToken.getToknum()) {
                    // Token number 1 is skipped without building a verb, and it clears the error
                    // state.
                    case 1:
                        err = false;
                        continue;
                    // Every verb case follows the same pattern: clear err, build the verb from the
                    // keyword token, store it and move on. A GeneralErrorException from the
                    // constructor sets err instead, so the recovery described for err applies.
                    case ACCEPT:
                        err = false;
                        try {
                            verbsAddItem(new Accept(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case ADD:
                        err = false;
                        try {
                            verbsAddItem(new Add(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case ALTER:
                        err = false;
                        try {
                            verbsAddItem(new Alter(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case ASSERT:
                        err = false;
                        try {
                            verbsAddItem(new Assert(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case CALL:
                        err = false;
                        try {
                            verbsAddItem(new Call(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case CANCEL:
                        err = false;
                        try {
                            verbsAddItem(new Cancel(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    // tokens that close a nested block
                    case CATCH:
                    case ELSE:
                    case END_ACCEPT:
                    case END_ADD:
                    case END_CALL:
                    case END_CHAIN:
                    case END_COMPUTE:
                    case END_DELETE:
                    case END_DISPLAY:
                    case END_DIVIDE:
                    case END_EVALUATE:
                    case END_IF:
                    case END_INVOKE:
                    case END_JSON:
                    case END_MODIFY:
                    case END_MOVE:
                    case END_MULTIPLY:
                    case END_PERFORM:
                    case END_READ:
                    case END_RECEIVE:
                    case END_RETURN:
                    case END_REWRITE:
                    case END_SEARCH:
                    case END_SET:
                    case END_START:
                    case END_STRING:
                    case END_SUBTRACT:
                    case END_SYNCHRONIZED:
                    case END_TRY:
                    case END_UNSTRING:
                    case END_WAIT:
                    case END_WRITE:
                    case END_XML:
                    case FINALLY:
                    case NOT:
                    case OTHERWISE:
                    case WHEN:
                        // Closing keywords such as ELSE, WHEN or END-IF end a nested block: the
                        // token is pushed back for the enclosing verb to match, and the block is
                        // popped. At nesting 0 there is nothing to close, so E_UNMATCHED is
                        // reported and the token falls through to be handled like CONTINUE.
                        if (this.nesting != 0) {
                            tm.ungetToken();
                            pc.popBlock();
                            return;
                        }
                        error.print(E_UNMATCHED, S_S_ERROR, lastToken, "<" + lastToken.getWord() + ">");
                        // falls through
                    case CONTINUE:
                        err = false;
                        try {
                            verbsAddItem(new Continue(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case CHAIN:
                        err = false;
                        try {
                            verbsAddItem(new Chain(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case CLOSE:
                        err = false;
                        try {
                            verbsAddItem(new Close(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case COMMIT:
                        err = false;
                        try {
                            verbsAddItem(new Commit(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case COMPUTE:
                        err = false;
                        try {
                            verbsAddItem(new Compute(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case DECLARE:
                        err = false;
                        try {
                            Declare declare = new Declare(lastToken, this, pc, tm, error);
                            // Only the immediately preceding statement is examined: if it is also
                            // a DECLARE, moveVarsBefore is called with it before the new one is
                            // stored. A DECLARE separated by any other statement is left alone.
                            int vNum = verbs.getItemNum();
                            if (vNum > 0) {
                                Verb last = verbs.getAt(vNum - 1);
                                if (last instanceof Declare) {
                                    declare.moveVarsBefore((Declare)last);
                                }
                            }
                            verbsAddItem(declare, localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case DELETE:
                        err = false;
                        try {
                            verbsAddItem(new Delete(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case DESTROY:
                        err = false;
                        try {
                            verbsAddItem(new Destroy(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case DISPLAY:
                        err = false;
                        try {
                            verbsAddItem(new Display(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case DIVIDE:
                        err = false;
                        try {
                            verbsAddItem(new Divide(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case END:
                        // end of the method or of the program
                        if (pc instanceof CobolMethod) {
                            // Inside a method, END is pushed back for the caller to read, and this
                            // block ends.
                            tm.ungetToken();
                            pc.popBlock();
                            return;
                        }
                        // Outside declaratives, END must be followed by PROGRAM. Any other word is
                        // reported at END, pushed back, and parsing carries on with that word.
                        if (!pc.inDeclaratives) {
                            Token next = tm.getToken();
                            if (next != null && next.getToknum() != PROGRAM) {
                                tm.ungetToken();
                                error.print(E_UNEXPECTED_TOKEN, S_S_ERROR, lastToken, "<" + lastToken.getWord() + ">");
                                continue;
                            }
                            // Consumes an optional program name (a user name or string literal)
                            // and then any periods, and pushes back the first token after them.
                            // For END PROGRAM P1 . IDENTIFICATION the stream is left at
                            // IDENTIFICATION. Input ending during the period skip is ignored.
                            Token nameToken = tm.getToken();
                            if (nameToken != null && (nameToken.getToknum() == USERNAME || nameToken.getToknum() == STR_LITERAL)) {
                                nameToken = tm.getToken();
                            }
                            try {
                                while (nameToken != null && nameToken.getToknum() == DOT) {
                                    nameToken = tm.getToken();
                                }
                                tm.ungetToken();
                            }
                            catch (EndOfProgramException eope) {
                            }
                            // The program is flagged as ended, and parse() returns without the
                            // missing-period check and without popping the block.
                            if (pc instanceof CobolProgram) {
                                ((CobolProgram)pc).foundEndProgram = true;
                            }
                            return;
                        }
                        // Inside declaratives, END just ends this block, with the END token
                        // consumed.
                        pc.popBlock();
                        return;
                    case ENTRY:
                        err = false;
                        try {
                            verbsAddItem(new Entry(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case EVALUATE:
                        err = false;
                        try {
                            verbsAddItem(new Evaluate(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case EXAMINE:
                        err = false;
                        try {
                            verbsAddItem(new Examine(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case EXEC:
                        err = false;
                        try {
                            verbsAddItem(new Exec(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case EXHIBIT:
                        err = false;
                        try {
                            verbsAddItem(new Exhibit(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case EXIT:
                        err = false;
                        try {
                            Exit exit = new Exit(lastToken, this, pc, tm, error);
                            // A plain EXIT is dropped from the verb list unless debug mode (-d) is
                            // on; any other EXIT form is always stored.
                            if (debug || !exit.isExitPlain()) {
                                verbsAddItem(exit, localVariables);
                            }
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case GENERATE:
                        err = false;
                        try {
                            verbsAddItem(new Generate(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case GO:
                        err = false;
                        try {
                            verbsAddItem(new Goto(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case GOBACK:
                        err = false;
                        try {
                            verbsAddItem(new Goback(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    // A program header word is pushed back so that the caller reads it again.
                    // parse() then returns without the missing-period check and without popBlock.
                    case ID:
                    case IDENTIFICATION:
                    case PROGRAM_ID:
                        // start of another program
                        tm.ungetToken();
                        if (pc instanceof CobolProgram) {
                            ((CobolProgram)pc).foundProgramId = true;
                        }
                        return;
                    case IF:
                        err = false;
                        try {
                            verbsAddItem(new If(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            // With -lfo, a failed IF is recovered by skipping tokens up to and
                            // including the next period or a token numbered -102, and err is
                            // cleared. The period is therefore consumed here and never reaches the
                            // DOT case. Without -lfo, only err is set.
                            if (pc.getOption("-lfo") != null) {
                                do {
                                    if (lastToken != null && lastToken.getToknum() == DOT) {
                                        break;
                                    }
                                    if (lastToken != null && lastToken.getToknum() == -102) {
                                        break;
                                    }
                                    lastToken = tm.getToken();
                                }
                                while (true);
                                err = false;
                            }
                            continue;
                        }
                    case INITIALIZE:
                        err = false;
                        try {
                            verbsAddItem(new Initialize(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    // With NEXT SENTENCE enabled, NEXT followed by SENTENCE becomes a NextSentence
                    // verb and both tokens are consumed. In every other case the lookahead is
                    // pushed back and the token falls through to the INITIATE handling below.
                    case 33:
                    case NEXT:
                        if (nextSentAllowed) {
                            if (tm.getToken().getToknum() == SENTENCE) {
                                err = false;
                                verbsAddItem(new NextSentence(lastToken, this, pc, tm, error), localVariables);
                                continue;
                            }
                            tm.ungetToken();
                        }
                        // falls through
                    case INITIATE:
                        err = false;
                        try {
                            verbsAddItem(new Initiate(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case INQUIRE:
                        err = false;
                        try {
                            verbsAddItem(new Inquire(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case INSPECT:
                        err = false;
                        try {
                            verbsAddItem(new Inspect(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case INVOKE:
                        err = false;
                        try {
                            verbsAddItem(new Invoke(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case JSON:
                        err = false;
                        try {
                            verbsAddItem(new Json(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case MERGE:
                    case SORT:
                        err = false;
                        try {
                            verbsAddItem(new Sort(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case MODIFY:
                        err = false;
                        try {
                            verbsAddItem(new Modify(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case MOVE:
                        err = false;
                        try {
                            verbsAddItem(new Move(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case MULTIPLY:
                        err = false;
                        try {
                            verbsAddItem(new Multiply(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case NOTE:
                        err = false;
                        try {
                            verbsAddItem(new Note(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case ON:
                        err = false;
                        try {
                            verbsAddItem(new On(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case OPEN:
                        err = false;
                        try {
                            verbsAddItem(new Open(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case PERFORM:
                        err = false;
                        try {
                            verbsAddItem(new Perform(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case RAISE:
                        err = false;
                        try {
                            verbsAddItem(new Raise(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case READ:
                        err = false;
                        try {
                            verbsAddItem(new Read(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    // READY TRACE and RESET TRACE are stored as a Continue verb built on the TRACE
                    // token. Any other word after READY or RESET is reported and dropped, and err
                    // stays false.
                    case READY:
                    case RESET:
                        err = false;
                        Token tmpToken = tm.getToken();
                        if (tmpToken.getWord().equals("TRACE")) {
                            try {
                                verbsAddItem(new Continue(tmpToken, this, pc, tm, error), localVariables);
                                continue;
                            }
                            catch (GeneralErrorException e) {
                                err = true;
                                continue;
                            }
                        }
                        error.print(E_UNEXPECTED_TOKEN, S_S_ERROR, tmpToken, "<" + tmpToken.getWord() + ">");
                        continue;
                    case RECEIVE:
                        err = false;
                        try {
                            verbsAddItem(new Receive(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case RELEASE:
                        err = false;
                        try {
                            verbsAddItem(new Release(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case RESUME:
                        // RESUME is expected only in declaratives; elsewhere an error is reported,
                        // but the statement is still parsed and stored.
                        if (!pc.inDeclaratives) {
                            error.print(
                                E_UNEXPECTED_TOKEN,
                                S_S_ERROR,
                                lastToken,
                                "<" + lastToken.getWord() + ">");
                        }
                        err = false;
                        try {
                            verbsAddItem(new Resume(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case RETURN:
                        err = false;
                        try {
                            verbsAddItem(new Return(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case REWRITE:
                        err = false;
                        try {
                            verbsAddItem(new Rewrite(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case ROLLBACK:
                        err = false;
                        try {
                            verbsAddItem(new Rollback(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SEARCH:
                        err = false;
                        try {
                            verbsAddItem(new Search(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SEND:
                        err = false;
                        try {
                            verbsAddItem(new Send(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SERVICE:
                        err = false;
                        try {
                            verbsAddItem(new Service(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SET:
                        err = false;
                        try {
                            verbsAddItem(new Set(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case START:
                        err = false;
                        try {
                            verbsAddItem(new Start(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case STOP:
                        err = false;
                        try {
                            verbsAddItem(new Stop(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case STRING:
                        err = false;
                        try {
                            verbsAddItem(new Strings(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SUBTRACT:
                        err = false;
                        try {
                            verbsAddItem(new Subtract(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SUPPRESS:
                        err = false;
                        try {
                            verbsAddItem(new Suppress(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case SYNCHRONIZED:
                        err = false;
                        try {
                            verbsAddItem(new Synchronized(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case TERMINATE:
                        err = false;
                        try {
                            verbsAddItem(new Terminate(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case TRANSFORM:
                        err = false;
                        try {
                            verbsAddItem(new Transform(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case TRY:
                        err = false;
                        try {
                            verbsAddItem(new Try(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case UNLOCK:
                        err = false;
                        try {
                            verbsAddItem(new Unlock(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case UNSTRING:
                        err = false;
                        try {
                            verbsAddItem(new Unstring(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case USE:
                        // As with RESUME, USE outside declaratives is reported but still parsed
                        // and stored.
                        if (!pc.inDeclaratives) {
                            error.print(
                                E_UNEXPECTED_TOKEN,
                                S_S_ERROR,
                                lastToken,
                                "<" + lastToken.getWord() + ">");
                        }
                        err = false;
                        try {
                            verbsAddItem(new Use(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case WAIT:
                        err = false;
                        try {
                            verbsAddItem(new Wait(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case WRITE:
                        err = false;
                        try {
                            verbsAddItem(new Write(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case XML:
                        err = false;
                        try {
                            verbsAddItem(new Xml(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    case YIELD:
                        err = false;
                        try {
                            verbsAddItem(new Yield(lastToken, this, pc, tm, error), localVariables);
                            continue;
                        }
                        catch (GeneralErrorException e) {
                            err = true;
                            continue;
                        }
                    // A period clears the error state. In a nested block it is pushed back and the
                    // block ends, which leaves the same period for the enclosing verb and blocks.
                    case DOT:
                        if (err) {
                            err = false;
                        }
                        if (this.nesting != 0) {
                            tm.ungetToken();
                            pc.popBlock();
                            return;
                        }
                        // At nesting 0 the period ends the sentence, so a pending NEXT SENTENCE
                        // target gets its end marker stored here and is then cleared.
                        if (ns != null) {
                            verbsAddItem(ns.getEnd(), localVariables);
                            ns = null;
                        }
                        continue;
                    // Any other token is reported as unexpected unless a failed statement is
                    // already being skipped; either way it is dropped.
                    default:
                        if (!err) {
                            error.print(
                                E_UNEXPECTED_TOKEN,
                                S_S_ERROR,
                                lastToken,
                                "<" + lastToken.getWord() + ">");
                        }
                        continue;
                }
            }
            /* lambda syntax */
            if (lastToken.getToknum() == USERNAME || lastToken.getToknum() == INLINE_INVOKE) {
                // A user name or inline invoke token can start an inline method call used as a
                // statement. A user name is tried only when the next token is an inline invoke or
                // token number 40; otherwise vn stays null and the name reaches the end of the
                // loop.
                VariableName vn = null;
                if (lastToken.getToknum() == USERNAME) {
                    // Peek: read the following token and push it straight back.
                    Token next = tm.getToken();
                    tm.ungetToken();
                    if (next.getToknum() == INLINE_INVOKE) {
                        tm.ungetToken();
                        vn = VariableName.getAny(tm, error, this, pc);
                    } else if (next.getToknum() == 40) {
                        // The marker is set before stepping back to the user name, so
                        // rewindToMarker can undo whatever a failed attempt consumed. The previous
                        // ignoreErrors setting is saved first and restored in the finally block,
                        // whether the attempt succeeds or fails.
                        TokenManager.Marker marker = tm.getMarker();
                        tm.setMarker(marker);
                        tm.ungetToken();
                        boolean prevHideErrors = error.ignoreErrors;
                        try {
                            // parsed quietly, rewound on failure
                            error.ignoreErrors = true;
                            vn = VariableName.getAny(tm, error, this, pc);
                        } catch (GeneralErrorException gee) {
                            tm.rewindToMarker(marker);
                        } catch (EndOfProgramException eope) {
                            tm.rewindToMarker(marker);
                        } finally {
                            error.ignoreErrors = prevHideErrors;
                        }
                    }
                } else {
                    // An inline invoke token is pushed back and parsed as a variable name starting
                    // from that token.
                    tm.ungetToken();
                    vn = VariableName.getAny(tm, error, this, pc);
                }
                if (vn != null) {
                    VariableDeclaration vd = vn.getVarDecl();
                    // Only an inline invoke is accepted as a statement: its Invoke is taken out of
                    // inline mode and stored like an INVOKE statement. Any other resolved name is
                    // reported with E_OBJECT_EXPECTED. In both cases tk becomes the starting
                    // token, so a missing period after it is still detected.
                    if (vd instanceof InlineInvoke) {
                        Invoke invoke = ((InlineInvoke)vd).getInvoke();
                        invoke.unsetInLine();
                        verbsAddItem(invoke, localVariables);
                    } else {
                        error.print(E_OBJECT_EXPECTED, S_S_ERROR, lastToken, vd.name.getWord());
                    }
                    tk = lastToken;
                    continue;
                }
            }
            // A user name or integer literal that starts no statement, such as the next paragraph
            // name, ends the block and is pushed back. While err is set, it is skipped instead as
            // leftover of the failed statement.
            if (!err) {
                tm.ungetToken();
                break;
            }
        }
        // The last keyword-class token must have been a period. A trailing EXIT gets
        // E_PERIOD_ASSUMED at S_R_ERROR severity, and anything else gets E_MISSING_DOT; for
        // example, MOVE A TO B at the end of input reports E_MISSING_DOT at MOVE. A block that
        // read no such token reports nothing.
        if (tk != null) {
            switch (tk.getToknum()) {
                case DOT :
                    break;
                case EXIT :
                    error.print(E_PERIOD_ASSUMED, S_R_ERROR, tk, "");
                    break;
                default :
                    error.print(E_MISSING_DOT, S_S_ERROR, tk, "");
                    break;
            }
        }
        
        // The normal exit pops this block from pc, balancing the registration in the constructor.
        pc.popBlock();
    }
    /**
     * Pushes a new local variable scope on pc the first time this block declares a local, then
     * adds each variable to the current scope.
     */
    void putLocalVariable(VariableDeclaration vd) throws GeneralErrorException {
        if (!hasLocalVariables) {
            pc.pushLocalVariables();
            hasLocalVariables = true;
        }
        pc.putLocalVariable(vd);
    }
    /**
     * Restarts label numbering at blk$0 for every block built afterwards.
     */
    public static void resetCounters() {
        prog = 0;
    }
    
    /**
     * Checks every stored verb; a GeneralErrorException from one verb is ignored so that the rest
     * are still checked. Then, for a clause block flagged endRequired whose owning verb has no end
     * keyword, it warns W_MISSING_END naming the expected keyword, except for an Invoke written as
     * a lambda expression.
     */
    public void check() {
        Verb verb = verbs.getFirst();
        while (verb != null) {
            try {
                verb.check();
            }
            catch (GeneralErrorException gee) {
            }
            verb = verbs.getNext();
        }
        if (endRequired && parentVerb != null && !parentVerb.endStmt) {
            if (parentVerb instanceof Invoke && ((Invoke)parentVerb).lambdaExpr) {
                // do nothing
            } else {
                error.print(W_MISSING_END, S_R_ERROR, parentVerb.getKeyWord(), getEndKeyWord(parentVerb.getKeyWord().getToknum()));
            }
        }
    }
    /**
     * Maps a verb's keyword token to its END- keyword for the warning text. For example, READ
     * gives END-READ, and any unlisted keyword gives the bare END-.
     */
    private static String getEndKeyWord(int toknum) {
        switch (toknum) {
        case ACCEPT:
            return "END-ACCEPT";
        case ADD:
            return "END-ADD";
        case CALL:
            return "END-CALL";
        case CHAIN:
            return "END-CHAIN";
        case COMPUTE:
            return "END-COMPUTE";
        case DELETE:
            return "END-DELETE";
        case DISPLAY:
            return "END-DISPLAY";
        case DIVIDE:
            return "END-DIVIDE";
        case EVALUATE:
            return "END-EVALUATE";
        case EXEC:
            return "END-EXEC";
        case IF:
            return "END-IF";
        case JSON:
            return "END-JSON";
        case MODIFY:
            return "END-MODIFY";
        case MOVE:
            return "END-MOVE";
        case MULTIPLY:
            return "END-MULTIPLY";
        case PERFORM:
            return "END-PERFORM";
        case READ:
            return "END-READ";
        case RECEIVE:
            return "END-RECEIVE";
        case RETURN:
            return "END-RETURN";
        case REWRITE:
            return "END-REWRITE";
        case SEARCH:
            return "END-SEARCH";
        case INVOKE:
            return "END-INVOKE";
        case SET:
            return "END-SET";
        case START:
            return "END-START";
        case STRING:
            return "END-STRING";
        case SUBTRACT:
            return "END-SUBTRACT";
        case SYNCHRONIZED:
            return "END-SYNCHRONIZED";
        case TRY:
            return "END-TRY";
        case UNSTRING:
            return "END-UNSTRING";
        case WAIT:
            return "END-WAIT";
        case WRITE:
            return "END-WRITE";
        case XML:
            return "END-XML";
        default:
            return "END-";
        }
    }

    
    /**
     * Writes the optional label, the opening brace and the statements into code, but not the
     * closing brace. Returns true when every statement was written inline. Returns false when a
     * paragraph code limit made it hand the remaining statements to a deferred method and emit a
     * call to it instead.
     */
    public boolean getNotClosedCode(StringBuffer code) {
        int i;
        Verb v;
        if (name != null) {
            code.append(name + ":");
        }
        code.append("{" + eol);
        // isExceptionBlock is false in this class, so this assignment from the parent's exception
        // variable is written only by a subclass that overrides it.
        if (isExceptionBlock()) {
            code.append(getIndent());
            code.append(Verb.getExceptionObject(pc.capitalizeNames));
            code.append(" = ");
            code.append(getParentExceptName());
            code.append(";");
            code.append(eol);
        }
        // The method this block's code belongs to comes from the Evaluate subject when that has a
        // nonzero id, otherwise from the parent verb, otherwise from the first statement. It stays
        // 0 for an empty block with neither.
        int methodId = 0;
        if (parentSuObj != null && parentSuObj.getDeferredMethodId() != 0) {
            methodId = parentSuObj.getDeferredMethodId();
        } else if (parentVerb != null) {
            methodId = parentVerb.getDeferredMethodId();
        } else if (verbs.getFirst() != null) {
            methodId = verbs.getFirst().getDeferredMethodId();
        }
        for (i = 0, v = verbs.getFirst(); v != null; i++, v = verbs.getNext()) {
            // Under a code limit, the first statement assigned to another method starts a split.
            // With ids 0,0,1,1 and methodId 0, two statements are written inline; the deferred
            // block for id 1 then receives the list from index 2 and is queued on the paragraph,
            // and only its call is written. NEXT SENTENCE helpers are written inline whatever
            // their id.
            if (parent.getParagraphCodeLimit() > 0) {
                // deferred per istruzioni fuori limite
                if (v.getDeferredMethodId() != methodId) {
                    if (!(v instanceof NextSentenceBlock)) {
                        DeferredBlock dp = parent.getDeferredBlock(v.getDeferredMethodId());
                        dp.setVerbs(verbs, i);
                        parent.deferredBlockList.add(dp);
                        code.append(dp.getCallCode(methodId, nDeclares, debug, pt0_2) + eol);
                        return false;
                    } else {
                        code.append(v.getCode());
                    }
                } else {
                    // A statement that stays in this method is handed the current method id
                    // through setNextSentenceDeferredMethodName before its code is written.
                    DeferredBlock.setNextSentenceDeferredMethodName(v, getParent(), methodId);
                    code.append(v.getCode());
                    // nDeclares counts only DECLAREs that actually declare variables.
                    if (v instanceof Declare && ((Declare)v).getVars().getItemNum() > 0) {
                        nDeclares++;
                    }
                }
            } else {
                // Without a code limit, each statement is preceded by the comment code the token
                // manager produces for its keyword, indented to this level.
                code.append(tm.getCommentCode(v.getKeyWord(), getIndent()));
                code.append(v.getCode());
                if (v instanceof Declare && ((Declare)v).getVars().getItemNum() > 0) {
                    nDeclares++;
                }
            }
        }
        // In debug mode each counted DECLARE is closed, deepest first: with nDeclares at 2, the
        // closing code is indented by 6 spaces and then by 3.
        if (debug && nDeclares > 0) {
            for (i=nDeclares; i>=1; i--) {
                String ind = "";
                for (int j=0; j<i; j++) {
                    ind += "   ";
                }
                code.append(Declare.getEndBlockCode(ind));
            }
        }
        return true;
    }
    /**
     * Closes the block that getNotClosedCode opened. A top-level block gets return 0; before the
     * brace. nesting is lowered by one only while indenting the brace, so the brace lines up with
     * the enclosing level.
     */
    public String getCode() {
        StringBuffer code = new StringBuffer();
        getNotClosedCode(code);
        if (nesting == 0) {
            code.append(getIndent());
            code.append("return 0;");
            code.append(eol);
        }
        nesting -= 1;
        code.append(getIndent() + "}");
        nesting += 1;
        return code.toString();
    }
    /**
     * Returns the Java statement that leaves the current PERFORM iteration. A loop block breaks to
     * its label, or continues when it has none; a non-loop block with no enclosing block
     * continues; any other block asks its enclosing block. The if (true) wrapper keeps Java from
     * rejecting any statements that follow as unreachable.
     */
    public String getExitPerformCycle() {
        if (loop) {
            if (name == null) {
                return "if (true) continue;";
            } else {
                return "if (true) break " + name + ";";
            }
        } else if (pb == null) {
            return "if (true) continue;";
        } else {
            return pb.getExitPerformCycle();
        }
    }
    /**
     * Names this block's exception variable from its nesting on first use; for example, nesting 3
     * gives ex$3, and that name is kept even if nesting changes later.
     */
    public String getExceptName() {
        if (exceptName == null) {
            exceptName = EXCEPT_NAME + nesting;
        }
        return exceptName;
    }
    /**
     * Not cached: it is computed from the current nesting on every call, so nesting 3 gives ex$2.
     */
    public String getParentExceptName() {
        return EXCEPT_NAME + (nesting-1);
    }
    public boolean isExceptionBlock() {
        return false;
    }
    /**
     * True when no statement was stored, for example a block holding only a plain EXIT outside
     * debug mode.
     */
    public boolean isEmpty() {
        if (verbs == null || verbs.getItemNum() == 0) {
            return true;
        } else {
            return false;
        }
    }
    public boolean isParagraphBlock() {
        return this.paragraphBlock;
    }
    public void setParagraphBlock(boolean paragraphBlock) {
        this.paragraphBlock = paragraphBlock;
    }
    /**
     * Decides whether exception type ex is handled by this block or an enclosing one. A catch
     * whose type accepts ex is marked as raised and ends the search with true. A catch whose type
     * is only assignable to ex is marked but the search goes on, since an ex may or may not be of
     * that narrower type. Declared raising types are tried next, then the enclosing block; a block
     * with no enclosing block returns false.
     */
    public boolean isCaughtExcpt(MyClass ex) {
        for (int h=0; h<catchBlocks.size(); h++) {
            BlockException blockException = ((BlockException)catchBlocks.elementAt(h));
            if (blockException.excpt.isAssignableFrom(ex)) {
                ((BlockException)catchBlocks.elementAt(h)).someoneRaises = true;
                return true;
            } else if (blockException.excpt.isAssignableTo(ex)) {
                ((BlockException)catchBlocks.elementAt(h)).someoneRaises = true;
            }
        }
        if (raising != null) {
            MyClass ce;
            VariableName vn = raising.getFirst();
            while (vn != null) {
                ce = vn.getType();
                if (ce.isAssignableFrom(ex)) {
                    return true;
                }
                vn = raising.getNext();
            }
        }
        return (pb != null ? pb.isCaughtExcpt(ex) : false);
    }
    /**
     * Catch blocks are searched in the order they are added here.
     */
    public void setCatchBlock(BlockException be) {
        catchBlocks.addElement(be);
    }
    /**
     * Replaces any earlier raising list.
     */
    public void setRaising(VariableNameList vnl) {
        raising = vnl;
    }
    /**
     * All NEXT SENTENCE references inside a sentence share one target, kept on the outermost
     * block. It is created on the first request with that request's token; later tokens are
     * ignored until the period at nesting 0 clears it.
     */
    public NextSentenceBlock getNextSentenceBlock(Token token) {
        if (pb == null) {
            if (ns == null) {
                ns = new NextSentenceBlock(token, this, pc, tm, error);
            }
            return ns;
        } else {
            return pb.getNextSentenceBlock(token);
        }
    }
    /**
     * Returns the live list, so changes made by callers affect what check() and getNotClosedCode
     * see.
     */
    public VerbList getVerbs() {
        return verbs;
    }
    public Paragraph getParent() {
        return parent;
    }
    public Verb getParentVerb() {
        return parentVerb;
    }
}
