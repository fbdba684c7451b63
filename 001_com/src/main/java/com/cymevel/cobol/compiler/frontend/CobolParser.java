package com.cymevel.cobol.compiler.frontend;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.Middleware;
import com.cymevel.cobol.compiler.UsingParameterMode;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.ast.AbstractSyntaxTree;
import com.cymevel.cobol.compiler.ast.AstAssignment;
import com.cymevel.cobol.compiler.ast.AstBinaryCondition;
import com.cymevel.cobol.compiler.ast.AstBinaryExpression;
import com.cymevel.cobol.compiler.ast.AstBlock;
import com.cymevel.cobol.compiler.ast.AstBooleanLiteral;
import com.cymevel.cobol.compiler.ast.AstEvaluateMultiSection;
import com.cymevel.cobol.compiler.ast.AstEvaluateSection;
import com.cymevel.cobol.compiler.ast.AstEvaluateWhen;
import com.cymevel.cobol.compiler.ast.AstEvaluateWhenAny;
import com.cymevel.cobol.compiler.ast.AstEvaluateWhenNot;
import com.cymevel.cobol.compiler.ast.statements.AstEvaluateStatement;
import com.cymevel.cobol.compiler.ast.common.AstDisplayFollows;
import com.cymevel.cobol.compiler.ast.common.AstDelimitedBy;
import com.cymevel.cobol.compiler.ast.common.AstNotOnException;
import com.cymevel.cobol.compiler.ast.common.AstNotOnOverflow;
import com.cymevel.cobol.compiler.ast.common.AstOnException;
import com.cymevel.cobol.compiler.ast.common.AstOptional;
import com.cymevel.cobol.compiler.ast.common.AstLock;
import com.cymevel.cobol.compiler.ast.common.AstRewind;
import com.cymevel.cobol.compiler.ast.common.AstOmitted;
import com.cymevel.cobol.compiler.ast.common.AstOnOverflow;
import com.cymevel.cobol.compiler.ast.statements.AstAcceptStatement;
import com.cymevel.cobol.compiler.ast.statements.AstStringStatement;
import com.cymevel.cobol.compiler.ast.statements.AstUnstringStatement;
import com.cymevel.cobol.compiler.ast.statements.AstInspectStatement;
import com.cymevel.cobol.compiler.ast.common.AstAfter;
import com.cymevel.cobol.compiler.ast.common.AstBefore;
import com.cymevel.cobol.compiler.ast.common.AstInspectItem;
import com.cymevel.cobol.compiler.ast.common.AstReplacing;
import com.cymevel.cobol.compiler.ast.common.AstTallying;
import com.cymevel.cobol.compiler.ast.AstAllClause;
import com.cymevel.cobol.compiler.ast.AstCustomDataItemReference;
import com.cymevel.cobol.compiler.ast.AstAllLiteral;
import com.cymevel.cobol.compiler.ast.AstNamedConstantReference;
import com.cymevel.cobol.compiler.ast.AstCobolProgram;
import com.cymevel.cobol.compiler.ast.AstCurrencySign;
import com.cymevel.cobol.compiler.ast.AstDataDescriptionBlock;
import com.cymevel.cobol.compiler.ast.AstDataDescriptionEntry;
import com.cymevel.cobol.compiler.ast.AstDataDivision;
import com.cymevel.cobol.compiler.ast.AstDataItemReference;
import com.cymevel.cobol.compiler.ast.AstDataLevel;
import com.cymevel.cobol.compiler.ast.AstDataName;
import com.cymevel.cobol.compiler.ast.AstDataOccurs;
import com.cymevel.cobol.compiler.ast.AstDataOccursIndexes;
import com.cymevel.cobol.compiler.ast.AstDataRedefines;
import com.cymevel.cobol.compiler.ast.AstDataSign;
import com.cymevel.cobol.compiler.ast.AstDataUsage;
import com.cymevel.cobol.compiler.ast.AstDelayedDataItemReference;
import com.cymevel.cobol.compiler.ast.AstElseBlock;
import com.cymevel.cobol.compiler.ast.AstEndProgram;
import com.cymevel.cobol.compiler.ast.AstFigurativeConstant;
import com.cymevel.cobol.compiler.ast.AstFileDescription;
import com.cymevel.cobol.compiler.ast.AstFileSection;
import com.cymevel.cobol.compiler.ast.AstGroup;
import com.cymevel.cobol.compiler.ast.AstLazyDataItemReference;
import com.cymevel.cobol.compiler.ast.AstLinkageSection;
import com.cymevel.cobol.compiler.ast.AstLocalStorage;
import com.cymevel.cobol.compiler.ast.AstMoveStatement;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstNumericLiteral;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.ast.AstParagraph;
import com.cymevel.cobol.compiler.ast.AstPerformVarying;
import com.cymevel.cobol.compiler.ast.AstPicture;
import com.cymevel.cobol.compiler.ast.AstProcedureDivision;
import com.cymevel.cobol.compiler.ast.AstProcedureName;
import com.cymevel.cobol.compiler.ast.AstPublicSymbol;
import com.cymevel.cobol.compiler.ast.AstQualifiers;
import com.cymevel.cobol.compiler.ast.AstReferenceModifier;
import com.cymevel.cobol.compiler.ast.AstSection;
import com.cymevel.cobol.compiler.ast.AstSignSeparate;
import com.cymevel.cobol.compiler.ast.AstStringLiteral;
import com.cymevel.cobol.compiler.ast.AstSubscript;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.AstTest;
import com.cymevel.cobol.compiler.ast.AstThenBlock;
import com.cymevel.cobol.compiler.ast.AstUnaryCondition;
import com.cymevel.cobol.compiler.ast.AstUnaryExpression;
import com.cymevel.cobol.compiler.ast.AstUnsignedInteger;
import com.cymevel.cobol.compiler.ast.common.AstAccessMode;
import com.cymevel.cobol.compiler.ast.common.AstAssign;
import com.cymevel.cobol.compiler.ast.common.AstAtEnd;
import com.cymevel.cobol.compiler.ast.common.AstBy;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstFileStatus;
import com.cymevel.cobol.compiler.ast.common.AstFrom;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstInto;
import com.cymevel.cobol.compiler.ast.common.AstNotAtEnd;
import com.cymevel.cobol.compiler.ast.common.AstNotOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOrganization;
import com.cymevel.cobol.compiler.ast.common.AstRemainder;
import com.cymevel.cobol.compiler.ast.common.AstThrough;
import com.cymevel.cobol.compiler.ast.common.AstTimes;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.ast.common.AstUntil;
import com.cymevel.cobol.compiler.ast.common.AstUsing;
import com.cymevel.cobol.compiler.ast.common.AstUsingParameter;
import com.cymevel.cobol.compiler.ast.common.AstValue;
import com.cymevel.cobol.compiler.ast.statements.AstAddStatement;
import com.cymevel.cobol.compiler.ast.statements.AstCallStatement;
import com.cymevel.cobol.compiler.ast.statements.AstCancelStatement;
import com.cymevel.cobol.compiler.ast.statements.AstCloseStatement;
import com.cymevel.cobol.compiler.ast.statements.AstComputeStatement;
import com.cymevel.cobol.compiler.ast.statements.AstDisplayStatement;
import com.cymevel.cobol.compiler.ast.statements.AstDeleteFileStatement;
import com.cymevel.cobol.compiler.ast.statements.AstDeleteStatement;
import com.cymevel.cobol.compiler.ast.statements.AstDivideStatement;
import com.cymevel.cobol.compiler.ast.statements.AstExitStatement;
import com.cymevel.cobol.compiler.ast.statements.AstGoToStatement;
import com.cymevel.cobol.compiler.ast.statements.AstGobackStatement;
import com.cymevel.cobol.compiler.ast.statements.AstIfStatement;
import com.cymevel.cobol.compiler.ast.statements.AstMultiplyStatement;
import com.cymevel.cobol.compiler.ast.statements.AstOpenStatement;
import com.cymevel.cobol.compiler.ast.statements.AstPerformStatement;
import com.cymevel.cobol.compiler.ast.statements.AstReadStatement;
import com.cymevel.cobol.compiler.ast.statements.AstRewriteStatement;
import com.cymevel.cobol.compiler.ast.statements.AstSelectStatement;
import com.cymevel.cobol.compiler.ast.statements.AstStopStatement;
import com.cymevel.cobol.compiler.ast.statements.AstSubtractStatement;
import com.cymevel.cobol.compiler.ast.statements.AstUnlockStatement;
import com.cymevel.cobol.compiler.ast.statements.AstWriteStatement;
import com.cymevel.cobol.compiler.ast.AstFileKeyReference;
import com.cymevel.cobol.compiler.ast.common.AstBlockContains;
import com.cymevel.cobol.compiler.ast.common.AstConverting;
import com.cymevel.cobol.compiler.ast.common.AstDuplicates;
import com.cymevel.cobol.compiler.ast.common.AstInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstKey;
import com.cymevel.cobol.compiler.ast.common.AstKeyAlternate;
import com.cymevel.cobol.compiler.ast.common.AstLockMode;
import com.cymevel.cobol.compiler.ast.common.AstNotInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstRecord;
import com.cymevel.cobol.compiler.ast.common.AstRecordingMode;
import com.cymevel.cobol.compiler.ast.common.AstReserve;
import com.cymevel.cobol.compiler.ast.common.AstSharing;
import com.cymevel.cobol.compiler.ast.statements.AstStartStatement;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.exceptions.COBOLCompilerException;
import com.cymevel.cobol.preproc.CodeStream;

import java.util.ArrayList;
import java.util.List;

/**
 * The parser: reads the tokens of one source and builds its abstract syntax tree, one AstCobolProgram
 * module per program. Expressions and conditions reach the tree in postfix order (the operands, then
 * the operator node that takes them). What the tree's nodes cannot hold is a syntax error, thrown with
 * the token and its line.
 */
public class CobolParser implements CobolParserConstants {

    private final String programName;
    private final CodeStream stream;
    private final CobolParserTokenManager tokenManager;
    private final ArrayList<Token> tokens = new ArrayList<>();
    private int pos;

    private AbstractSyntaxTree ast;
    private Context context;
    private Collector collector;

    public CobolParser(String programName, CodeStream stream) {
        this.programName = programName;
        this.stream = stream;
        this.tokenManager = new Middleware(stream);
    }

    public AbstractSyntaxTree parse() {
        ast = new AbstractSyntaxTree(stream.getConsole());
        context = new Context(stream.getConsole());
        context.registerListener(stream.getDirectives());
        do {
            // program() runs at least once, so a source with no PROGRAM-ID is a syntax error.
            // Further programs follow until EOF.
            program();
        } while (kind(0) != EOF);
        return ast;
    }

    /* tokens */

    private Token la(int k) {
        // Tokens are fetched on demand and never dropped, so pos can be set back to any earlier
        // value. Once the EOF token is buffered, every lookahead past it returns that token, so
        // scans such as isReferenceModifier always end.
        while (tokens.size() <= pos + k) {
            Token t = tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
            if (t != null && t.kind == EOF)
                return t;
            Token n = tokenManager.getNextToken();
            if (t != null)
                t.next = n;
            tokens.add(n);
        }
        return tokens.get(pos + k);
    }

    private int kind(int k) {
        return la(k).kind;
    }

    private boolean is(int... kinds) {
        int k = kind(0);
        for (int i : kinds)
            if (k == i)
                return true;
        return false;
    }

    private Token next() {
        Token t = la(0);
        // next never moves past EOF, so a loop that only calls next must test for EOF itself or it
        // never ends.
        if (t.kind != EOF)
            pos++;
        return t;
    }

    private boolean accept(int... kinds) {
        if (is(kinds)) {
            next();
            return true;
        }
        return false;
    }

    private Token expect(int... kinds) {
        // Throws at the first unexpected token, consuming nothing.
        if (!is(kinds))
            throw syntaxError(la(0));
        return next();
    }

    private static COBOLCompilerException syntaxError(Token tk) {
        return new COBOLCompilerException(new CompilerMessage(2, tk, tk.image));
    }

    private boolean isEndProgram() {
        return kind(0) == RW_END && kind(1) == RW_PROGRAM;
    }

    private boolean isName() {
        return kind(0) == IDENTIFIER;
    }

    private Token name() {
        return expect(IDENTIFIER);
    }

    /* tree */

    private <T extends AstNode> T open(T node) {
        return ast.open(node);
    }

    private void close() {
        ast.close();
    }

    private void push(AstNode node) {
        ast.push(node);
    }

    /* program */

    private void program() {
        // The IDENTIFICATION or ID DIVISION header is optional; a program may start at PROGRAM-ID.
        if (accept(RW_IDENTIFICATION, RW_ID)) {
            expect(RW_DIVISION);
            expect(DOTCHAR);
        }
        expect(RW_PROGRAM_ID);
        accept(DOTCHAR);
        Token id = next();
        if (id.kind != IDENTIFIER && id.kind != QUOTEDSTRING)
            throw syntaxError(id);
        // A quoted program name is unquoted, so both spellings give the same program id.
        String programId = id.kind == QUOTEDSTRING ? Utils.unquoteString(id.image) : id.image;
        // Any words between the name and its period are skipped.
        while (!is(DOTCHAR, EOF))
            next();
        expect(DOTCHAR);
        // One collector is made per program, once its name is known; every node of this program is
        // built with it.
        collector = new Collector(programId, context);
        collector.setFormalName(programId);
        open(new AstCobolProgram(collector));
        // the identification division's paragraphs are comments to the compiler
        while (!(is(RW_ENVIRONMENT, RW_DATA, RW_PROCEDURE) && kind(1) == RW_DIVISION)
                && !isEndProgram() && !is(EOF))
            next();
        // Divisions are taken in this order only, and each may be left out.
        if (is(RW_ENVIRONMENT))
            environmentDivision();
        if (is(RW_DATA))
            dataDivision();
        if (is(RW_PROCEDURE))
            procedureDivision();
        if (isEndProgram()) {
            // Consumes END; the PROGRAM token becomes the AstEndProgram's token.
            next();
            open(new AstEndProgram(collector, next()));
            Token end = next();
            if (end.kind != IDENTIFIER && end.kind != QUOTEDSTRING)
                throw syntaxError(end);
            push(new AstPublicSymbol(collector, end));
            close();
            expect(DOTCHAR);
        } else if (!is(EOF, RW_IDENTIFICATION, RW_ID, RW_PROGRAM_ID)) {
            throw syntaxError(la(0));
        }
        close();
    }

    /* environment division */

    private void environmentDivision() {
        next();
        expect(RW_DIVISION);
        expect(DOTCHAR);
        open(new AstGroup(collector));
        // The loop ends at DATA, PROCEDURE, EOF or END PROGRAM. Any other word that opens no known
        // section or paragraph is a syntax error.
        while (!is(RW_DATA, RW_PROCEDURE, EOF) && !isEndProgram()) {
            if (is(RW_CONFIGURATION) && kind(1) == RW_SECTION) {
                next();
                next();
                expect(DOTCHAR);
                configurationSection();
            } else if (is(RW_INPUT_OUTPUT) && kind(1) == RW_SECTION) {
                next();
                next();
                // INPUT-OUTPUT SECTION is only a header here; FILE-CONTROL is what reads the
                // SELECT entries.
                expect(DOTCHAR);
            } else if (accept(RW_FILE_CONTROL)) {
                expect(DOTCHAR);
                while (is(RW_SELECT))
                    select();
            } else {
                throw syntaxError(la(0));
            }
        }
        close();
    }

    /**
     * SOURCE-COMPUTER and OBJECT-COMPUTER are comments; of SPECIAL-NAMES, DECIMAL-POINT IS COMMA and
     * CURRENCY SIGN IS literal are kept.
     */
    private void configurationSection() {
        while (is(RW_SOURCE_COMPUTER, RW_OBJECT_COMPUTER, RW_SPECIAL_NAMES)) {
            int paragraph = next().kind;
            expect(DOTCHAR);
            // Every word of these paragraphs other than DECIMAL-POINT and CURRENCY is skipped, up
            // to the next paragraph, section or division word.
            while (!is(RW_SOURCE_COMPUTER, RW_OBJECT_COMPUTER, RW_SPECIAL_NAMES, RW_INPUT_OUTPUT,
                    RW_DATA, RW_PROCEDURE, EOF)) {
                if (paragraph == RW_SPECIAL_NAMES && accept(RW_DECIMAL_POINT)) {
                    accept(RW_IS);
                    expect(RW_COMMA);
                    context.setDecimalPointIsComma(true);
                    // The setting goes to both the context, which numeric() reads to split
                    // literals, and the token manager.
                    tokenManager.decimalPointIsComma = true;
                } else if (paragraph == RW_SPECIAL_NAMES && is(RW_CURRENCY)) {
                    open(new AstCurrencySign(collector, next()));
                    accept(RW_SIGN);
                    accept(RW_IS);
                    push(AstStringLiteral.fromSTR(collector, expect(QUOTEDSTRING)));
                    close();
                } else {
                    next();
                }
            }
        }
    }

    /**
     * SELECT [OPTIONAL] file ASSIGN TO name-or-literal, ORGANIZATION, ACCESS MODE and FILE STATUS.
     */
    private void select() {
        open(new AstSelectStatement(collector, next()));
        if (is(RW_OPTIONAL)) {
            // OPTIONAL is kept as an AstOptional holding the word itself as a symbol.
            open(new AstOptional(collector, la(0)));
            push(new AstSymbol(collector, next()));
            close();
        }
        push(new AstFileReference(collector, name()));
        // Clauses come in any order until the entry's period, and a word that starts none is a
        // syntax error.
        while (!accept(DOTCHAR)) {
            if (is(RW_ASSIGN)) {
                open(new AstAssign(collector, next()));
                accept(RW_TO);
                if (is(QUOTEDSTRING)) {
                    push(AstStringLiteral.fromSTR(collector, next()));
                } else {
                    open(new AstLazyDataItemReference(collector));
                    push(new AstDataName(collector, name()));
                    close();
                }
                close();
            } else if ((is(RW_RECORD, RW_RELATIVE) && kind(1) == RW_KEY) || is(RW_ALTERNATE)) {
                Token t = next();
                open(t.kind == RW_ALTERNATE ? new AstKeyAlternate(collector, t) : new AstKey(collector, t));
                if (t.kind == RW_ALTERNATE)
                    accept(RW_RECORD);
                accept(RW_KEY);
                accept(RW_IS);
                open(new AstLazyDataItemReference(collector));
                push(new AstDataName(collector, name()));
                close();
                if (is(RW_WITH, RW_NO, RW_DUPLICATES)) {
                    accept(RW_WITH);
                    Token no = is(RW_NO) ? next() : null;
                    Token dup = expect(RW_DUPLICATES);
                    // The node's token is NO when NO is written, so its kind tells WITH NO
                    // DUPLICATES from WITH DUPLICATES.
                    push(new AstDuplicates(collector, no != null ? no : dup));
                }
                close();
            } else if (is(RW_LOCK)) {
                open(new AstLockMode(collector, next()));
                accept(RW_MODE);
                accept(RW_IS);
                // The mode word is opened as a symbol so that WITH LOCK ON ... or WITH ROLLBACK
                // can sit beneath it. The two closes below end the symbol and then the lock mode.
                open(new AstSymbol(collector, expect(RW_AUTOMATIC, RW_MANUAL, RW_EXCLUSIVE)));
                if (is(RW_WITH) && kind(1) == RW_LOCK) {
                    next();
                    next();
                    accept(RW_ON);
                    push(new AstSymbol(collector, expect(RW_MULTIPLE, RW_RECORD, RW_RECORDS)));
                    // Takes the RECORD or RECORDS that may follow MULTIPLE.
                    accept(RW_RECORD, RW_RECORDS);
                } else if (is(RW_WITH) && kind(1) == RW_ROLLBACK) {
                    next();
                    push(new AstSymbol(collector, next()));
                }
                close();
                close();
            } else if (is(RW_SHARING)) {
                open(new AstSharing(collector, next()));
                accept(RW_WITH);
                push(new AstSymbol(collector, expect(RW_ALL, RW_NO)));
                accept(RW_OTHER);
                close();
            } else if (is(RW_RESERVE)) {
                open(new AstReserve(collector, next()));
                if (is(RW_NO))
                    push(new AstSymbol(collector, next()));
                else
                    push(new AstUnsignedInteger(collector, expect(NUM)));
                accept(RW_AREA, RW_AREAS);
                close();
            } else if (is(RW_ORGANIZATION, RW_LINE, RW_SEQUENTIAL, RW_RELATIVE, RW_INDEXED, RW_RECORD)
                    && !(is(RW_RECORD) && kind(1) != RW_SEQUENTIAL)) {
                accept(RW_ORGANIZATION);
                accept(RW_IS);
                Token org;
                if (is(RW_LINE, RW_RECORD)) {
                    org = next();
                    expect(RW_SEQUENTIAL);
                } else {
                    org = expect(RW_SEQUENTIAL, RW_RELATIVE, RW_INDEXED);
                }
                push(new AstOrganization(collector, org));
            } else if (is(RW_ACCESS)) {
                next();
                accept(RW_MODE);
                accept(RW_IS);
                push(new AstAccessMode(collector, expect(RW_SEQUENTIAL, RW_RANDOM, RW_DYNAMIC)));
            } else if (is(RW_FILE) || is(RW_STATUS)) {
                // FILE STATUS and bare STATUS are both accepted; the node's token is whichever
                // word came first.
                Token t = next();
                if (t.kind == RW_FILE)
                    expect(RW_STATUS);
                accept(RW_IS);
                open(new AstFileStatus(collector, t));
                open(new AstLazyDataItemReference(collector));
                push(new AstDataName(collector, name()));
                close();
                close();
            } else {
                throw syntaxError(la(0));
            }
        }
        close();
    }

    /* data division */

    private void dataDivision() {
        Token t = next();
        expect(RW_DIVISION);
        expect(DOTCHAR);
        open(new AstDataDivision(collector));
        for (;;) {
            // Sections may come in any order and may repeat; the loop ends at the first word that
            // opens none.
            if (is(RW_FILE) && kind(1) == RW_SECTION) {
                Token s = next();
                next();
                expect(DOTCHAR);
                open(new AstFileSection(collector, s));
                while (is(RW_FD))
                    fileDescription();
                close();
            } else if (is(RW_WORKING_STORAGE) && kind(1) == RW_SECTION) {
                next();
                next();
                expect(DOTCHAR);
                // WORKING-STORAGE gets no node of its own, so its entries go straight into the
                // data division.
                dataEntries();
            } else if (is(RW_LOCAL_STORAGE) && kind(1) == RW_SECTION) {
                open(new AstLocalStorage(collector, next()));
                next();
                expect(DOTCHAR);
                dataEntries();
                close();
            } else if (is(RW_LINKAGE) && kind(1) == RW_SECTION) {
                open(new AstLinkageSection(collector, next()));
                next();
                expect(DOTCHAR);
                dataEntries();
                close();
            } else {
                break;
            }
        }
        close();
    }

    private void fileDescription() {
        open(new AstFileDescription(collector, next()));
        push(new AstFileReference(collector, name()));
        while (!accept(DOTCHAR)) {
            // LABEL RECORD(S) and the like are taken as comments, as the tree has no use for them
            if (accept(RW_LABEL)) {
                accept(RW_RECORD, RW_RECORDS);
                accept(RW_IS, RW_ARE);
                expect(RW_STANDARD, RW_OMITTED);
            } else if (is(RW_RECORD)) {
                AstRecord record = open(new AstRecord(collector, next()));
                accept(RW_IS);
                // VARYING reads FROM n, TO n and DEPENDING ON item, each optional and each wrapped
                // in a symbol node.
                if (accept(RW_VARYING)) {
                    record.setVarying(true);
                    accept(RW_IN);
                    accept(RW_SIZE);
                    for (int clause : new int[] { RW_FROM, RW_TO }) {
                        if (is(clause)) {
                            open(new AstSymbol(collector, next()));
                            push(new AstUnsignedInteger(collector, expect(NUM)));
                            close();
                        }
                    }
                    accept(RW_CHARACTERS);
                    if (is(RW_DEPENDING)) {
                        open(new AstSymbol(collector, next()));
                        accept(RW_ON);
                        open(new AstLazyDataItemReference(collector));
                        push(new AstDataName(collector, name()));
                        close();
                        close();
                    }
                } else {
                    // Without VARYING, the clause is RECORD CONTAINS n [TO m] CHARACTERS, giving
                    // one or two integers.
                    accept(RW_CONTAINS);
                    push(new AstUnsignedInteger(collector, expect(NUM)));
                    if (accept(RW_TO))
                        push(new AstUnsignedInteger(collector, expect(NUM)));
                    accept(RW_CHARACTERS);
                }
                close();
            } else if (is(RW_BLOCK)) {
                open(new AstBlockContains(collector, next()));
                accept(RW_CONTAINS);
                push(new AstUnsignedInteger(collector, expect(NUM)));
                if (accept(RW_TO))
                    push(new AstUnsignedInteger(collector, expect(NUM)));
                accept(RW_CHARACTERS, RW_RECORDS);
                close();
            } else if (accept(RW_RECORDING)) {
                accept(RW_MODE);
                accept(RW_IS);
                push(new AstRecordingMode(collector, expect(RW_F, RW_FIXED, RW_V, RW_VARIABLE, RW_U, RW_S)));
            } else {
                throw syntaxError(la(0));
            }
        }
        // The record descriptions after the FD's period belong to the FD node.
        dataEntries();
        close();
    }

    private void dataEntries() {
        open(new AstDataDescriptionBlock(collector));
        // Entries are read while a level number comes next; FD, a section header or PROCEDURE ends
        // the block.
        while (is(NUM))
            dataEntry();
        close();
    }

    private void dataEntry() {
        Token level = next();
        open(new AstDataDescriptionEntry(collector, level));
        // The level token serves both as the entry's token and as its AstDataLevel.
        push(new AstDataLevel(collector, level));
        // A name is optional; FILLER, or no name at all, leaves the entry unnamed.
        if (isName())
            push(new AstDataName(collector, next()));
        else
            accept(RW_FILLER);
        while (!accept(DOTCHAR)) {
            if (is(RW_REDEFINES)) {
                open(new AstDataRedefines(collector, next()));
                open(new AstDelayedDataItemReference(collector));
                push(new AstDataName(collector, name()));
                close();
                close();
            } else if (is(RW_PIC, RW_PICTURE)) {
                open(new AstPicture(collector, next()));
                accept(RW_IS);
                // The picture string must reach the parser as one QUOTEDSTRING token.
                push(AstStringLiteral.fromPIC(collector, expect(QUOTEDSTRING)));
                close();
            } else if (is(RW_USAGE)) {
                next();
                accept(RW_IS);
                usage();
            } else if (isUsage()) {
                usage();
            } else if (is(RW_VALUE, RW_VALUES)) {
                open(new AstValue(collector, next()));
                accept(RW_IS, RW_ARE);
                do {
                    Token from = la(0);
                    if (is(RW_THRU, RW_THROUGH)) {
                        throw syntaxError(from);
                    }
                    // Looks past the whole first literal for THRU before reading it. VALUE -5 THRU
                    // 9 gives -5, then 9, then the AstThrough node.
                    if (kind(literalLength()) == RW_THRU || kind(literalLength()) == RW_THROUGH) {
                        literal();
                        Token thru = next();
                        literal();
                        push(new AstThrough(collector, thru));
                    } else {
                        literal();
                    }
                } while (is(NUM, QUOTEDSTRING, HEXSTRING, RW_ALL, PLUSCHAR, MINUSCHAR, RW_HIGH_VALUE,
                        RW_HIGH_VALUES, RW_LOW_VALUE, RW_LOW_VALUES, RW_QUOTE, RW_QUOTES, RW_SPACE, RW_SPACES,
                        RW_ZERO, RW_ZEROS, RW_ZEROES));
                close();
            } else if (is(RW_OCCURS)) {
                open(new AstDataOccurs(collector, next()));
                push(new AstUnsignedInteger(collector, expect(NUM)));
                accept(RW_TIMES);
                if (is(RW_INDEXED)) {
                    open(new AstDataOccursIndexes(collector, next()));
                    accept(RW_BY);
                    // INDEXED BY takes one or more bare index names.
                    do {
                        push(new AstDataName(collector, name()));
                    } while (isName());
                    close();
                }
                close();
            } else if (is(RW_SIGN, RW_LEADING, RW_TRAILING)) {
                // LEADING or TRAILING may stand without SIGN [IS]; SEPARATE [CHARACTER] is
                // optional.
                if (accept(RW_SIGN))
                    accept(RW_IS);
                open(new AstDataSign(collector, expect(RW_LEADING, RW_TRAILING)));
                if (is(RW_SEPARATE)) {
                    push(new AstSignSeparate(collector, next()));
                    accept(RW_CHARACTER);
                }
                close();
            } else {
                throw syntaxError(la(0));
            }
        }
        close();
    }

    private boolean isUsage() {
        switch (kind(0)) {
            case RW_BINARY: case RW_COMP: case RW_COMPUTATIONAL: case RW_COMP_1: case RW_COMP_2:
            case RW_COMP_3: case RW_COMP_4: case RW_COMP_5: case RW_COMP_6: case RW_COMP_X:
            case RW_COMPUTATIONAL_1: case RW_COMPUTATIONAL_2: case RW_COMPUTATIONAL_3:
            case RW_COMPUTATIONAL_4: case RW_COMPUTATIONAL_5: case RW_COMPUTATIONAL_6:
            case RW_COMPUTATIONAL_X: case RW_PACKED_DECIMAL: case RW_DISPLAY: case RW_INDEX:
            case RW_POINTER: case RW_NATIONAL:
                return true;
            default:
                return false;
        }
    }

    private void usage() {
        if (!isUsage())
            throw syntaxError(la(0));
        push(new AstDataUsage(collector, next()));
    }

    /* procedure division */

    private AstSection section;
    private AstParagraph paragraph;

    private void procedureDivision() {
        open(new AstProcedureDivision(collector, next()));
        expect(RW_DIVISION);
        if (is(RW_USING)) {
            open(new AstUsing(collector, next()));
            // A BY phrase holds for the parameters after it until the next BY phrase; before any,
            // parameters are by reference. The node's token is the word after BY when BY is
            // written, else the parameter's first word.
            UsingParameterMode mode = UsingParameterMode.Reference;
            do {
                Token t = la(0);
                if (accept(RW_BY))
                    t = la(0);
                if (accept(RW_REFERENCE)) {
                    mode = UsingParameterMode.Reference;
                } else if (accept(RW_VALUE)) {
                    mode = UsingParameterMode.Value;
                }
                open(new AstUsingParameter(collector, t, mode));
                push(new AstDataName(collector, name()));
                close();
            } while (isName() || is(RW_BY, RW_REFERENCE, RW_VALUE));
            close();
        }
        expect(DOTCHAR);
        paragraph = null;
        if (accept(RW_DECLARATIVES)) {
            expect(DOTCHAR);
            declaratives();
        }
        // Statements before the first SECTION header go in this unnamed section. Those before the
        // first paragraph name go in an unnamed paragraph.
        section = open(new AstSection(collector, Token.NULL));
        while (!is(EOF, RW_IDENTIFICATION, RW_ID, RW_PROGRAM_ID) && !isEndProgram()) {
            if (isName() && kind(1) == RW_SECTION) {
                // A section header closes the open paragraph and then the section around it.
                endParagraph();
                close();
                section = open(new AstSection(collector, next()));
                next();
                expect(DOTCHAR);
            } else if (isName() && kind(1) == DOTCHAR) {
                endParagraph();
                paragraph = open(new AstParagraph(collector, next()));
                next();
            } else {
                if (paragraph == null)
                    paragraph = open(new AstParagraph(collector, Token.NULL));
                sentence();
            }
        }
        // An empty procedure division, or a last section with no statements, still ends with one
        // empty unnamed paragraph.
        if (paragraph == null)
            paragraph = open(new AstParagraph(collector, Token.NULL));
        endParagraph();
        close();
        close();
    }

    /**
     * name SECTION. USE AFTER [STANDARD] ERROR|EXCEPTION PROCEDURE [ON] file...|INPUT|OUTPUT|I-O|EXTEND.
     * paragraphs... END DECLARATIVES. The sections make a group of their own, which the program's entry
     * does not start in; each USE names its section as the files' declarative or as the error procedure of
     * an open mode.
     */
    private void declaratives() {
        open(new AstGroup(collector));
        // At EOF, name() throws, so this loop cannot run past the end of the source.
        while (!is(RW_END)) {
            section = open(new AstSection(collector, name()));
            expect(RW_SECTION);
            expect(DOTCHAR);
            expect(RW_USE);
            accept(RW_GLOBAL);
            expect(RW_AFTER);
            accept(RW_STANDARD);
            expect(RW_ERROR, RW_EXCEPTION);
            expect(RW_PROCEDURE);
            accept(RW_ON);
            do {
                Token t = next();
                switch (t.kind) {
                    // Slots 0 to 3 hold the error procedures for INPUT, OUTPUT, I-O and EXTEND. A
                    // later USE for the same mode replaces the earlier section.
                    case RW_INPUT: collector.getCode().getErrorProcedures().set(0, section.getSection()); break;
                    case RW_OUTPUT: collector.getCode().getErrorProcedures().set(1, section.getSection()); break;
                    case RW_I_O: collector.getCode().getErrorProcedures().set(2, section.getSection()); break;
                    case RW_EXTEND: collector.getCode().getErrorProcedures().set(3, section.getSection()); break;
                    case IDENTIFIER:
                        collector.getExistingFile(t, t.image).setDeclarativeSection(section.getSection());
                        break;
                    default:
                        throw syntaxError(t);
                }
            } while (!is(DOTCHAR));
            expect(DOTCHAR);
            // A section's body runs until END DECLARATIVES or the next name SECTION header.
            while (!is(RW_END) && !(isName() && kind(1) == RW_SECTION)) {
                if (isName() && kind(1) == DOTCHAR) {
                    endParagraph();
                    paragraph = open(new AstParagraph(collector, next()));
                    next();
                } else {
                    if (paragraph == null)
                        paragraph = open(new AstParagraph(collector, Token.NULL));
                    sentence();
                }
            }
            endParagraph();
            close();
        }
        // Consumes the END of END DECLARATIVES.
        next();
        expect(RW_DECLARATIVES);
        expect(DOTCHAR);
        close();
    }

    private void endParagraph() {
        if (paragraph != null) {
            close();
            paragraph = null;
        }
    }

    private void sentence() {
        // At EOF, statement() throws, so a missing final period is a syntax error.
        while (!accept(DOTCHAR)) {
            statement();
        }
    }

    /**
     * True at a token that ends a run of statements: a period, a scope terminator or a phrase of
     * the statement around.
     */
    private boolean isStatementEnd() {
        switch (kind(0)) {
            // Phrase words such as NOT, AT, END, ON, SIZE, INVALID and WHEN are listed so that a
            // nested statement's body stops where a phrase of the enclosing statement begins.
            case DOTCHAR: case EOF: case RW_ELSE: case RW_END_IF: case RW_END_PERFORM: case RW_WHEN:
            case RW_END_EVALUATE: case RW_END_READ: case RW_END_COMPUTE: case RW_END_ADD:
            case RW_END_SUBTRACT: case RW_END_MULTIPLY: case RW_END_DIVIDE: case RW_END_CALL:
            case RW_NOT: case RW_AT: case RW_END: case RW_ON: case RW_SIZE: case RW_EXCEPTION:
            case RW_OVERFLOW: case RW_END_STRING: case RW_END_UNSTRING: case RW_INVALID: case RW_END_WRITE:
            case RW_END_START: case RW_END_REWRITE: case RW_END_DELETE:
                return true;
            default:
                return false;
        }
    }

    private void statements() {
        // Does not consume the word that stops it; the caller takes the terminator or phrase.
        while (!isStatementEnd())
            statement();
    }

    private void statement() {
        Token t = la(0);
        switch (t.kind) {
            case RW_DISPLAY: display(); break;
            case RW_MOVE: move(); break;
            case RW_COMPUTE: compute(); break;
            case RW_ADD: add(); break;
            case RW_SUBTRACT: subtract(); break;
            case RW_MULTIPLY: multiply(); break;
            case RW_DIVIDE: divide(); break;
            case RW_IF: ifStatement(); break;
            case RW_PERFORM: perform(); break;
            case RW_STOP: stop(); break;
            case RW_GOBACK: goback(); break;
            case RW_EXIT: exit(); break;
            case RW_GO: goTo(); break;
            // CONTINUE adds no node.
            case RW_CONTINUE: next(); break;
            case RW_CALL: call(); break;
            case RW_OPEN: openStatement(); break;
            case RW_CLOSE: closeStatement(); break;
            case RW_READ: read(); break;
            case RW_WRITE: write(); break;
            case RW_EVALUATE: evaluate(); break;
            case RW_STRING: string(); break;
            case RW_UNSTRING: unstring(); break;
            case RW_INSPECT: inspect(); break;
            case RW_ACCEPT: acceptStatement(); break;
            case RW_START: start(); break;
            case RW_REWRITE: rewrite(); break;
            case RW_DELETE: delete(); break;
            case RW_UNLOCK: unlock(); break;
            case RW_CANCEL: cancel(); break;
            default:
                throw syntaxError(t);
        }
    }

    private void display() {
        open(new AstDisplayStatement(collector, next()));
        do {
            operand();
        } while (!isStatementEnd() && !isVerb() && !is(RW_WITH, RW_NO));
        // WITH NO ADVANCING becomes an AstDisplayFollows. The operand list also ends at a verb, so
        // DISPLAY a b MOVE ... stops before MOVE.
        if (is(RW_WITH, RW_NO)) {
            accept(RW_WITH);
            expect(RW_NO);
            expect(RW_ADVANCING);
            push(new AstDisplayFollows(collector));
        }
        accept(RW_END_DISPLAY);
        close();
    }

    private boolean isVerb() {
        // Lists exactly the words statement() dispatches on. A new verb must be added to both, or
        // operand lists such as DISPLAY's read on into it.
        switch (kind(0)) {
            case RW_DISPLAY: case RW_MOVE: case RW_COMPUTE: case RW_ADD: case RW_SUBTRACT: case RW_MULTIPLY:
            case RW_DIVIDE: case RW_IF: case RW_PERFORM: case RW_STOP: case RW_GOBACK: case RW_EXIT:
            case RW_GO: case RW_CONTINUE: case RW_CALL: case RW_OPEN: case RW_CLOSE: case RW_READ:
            case RW_WRITE: case RW_EVALUATE: case RW_STRING: case RW_ACCEPT: case RW_UNSTRING:
            case RW_INSPECT: case RW_START: case RW_REWRITE: case RW_DELETE: case RW_UNLOCK: case RW_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * EVALUATE subject [ALSO subject]... {WHEN object [ALSO object]...}... statements... [WHEN OTHER
     * statements] [END-EVALUATE]; a subject is an expression, TRUE or FALSE; an object is ANY, a
     * condition (for a TRUE or FALSE subject) or [NOT] value [THRU value].
     */
    private void evaluate() {
        open(new AstEvaluateStatement(collector, next()));
        open(new AstOperandsList(collector, la(0)));
        // One entry per subject, true for a TRUE or FALSE subject. It decides how the object at
        // each ALSO position of every WHEN is read.
        List<Boolean> conditions = new ArrayList<>();
        do {
            if (is(RW_TRUE, RW_FALSE)) {
                conditions.add(true);
                push(new AstBooleanLiteral(collector, next()));
            } else {
                conditions.add(false);
                emit(expression());
            }
        } while (accept(RW_ALSO));
        close();
        // At least one WHEN is required.
        if (!is(RW_WHEN))
            throw syntaxError(la(0));
        while (is(RW_WHEN)) {
            open(new AstEvaluateMultiSection(collector));
            // WHENs with no statements between them share one multi-section and one then-block.
            // WHEN 1 WHEN 2 DISPLAY x gives two sections and one block.
            while (is(RW_WHEN)) {
                Token when = next();
                open(new AstEvaluateSection(collector));
                // WHEN OTHER makes a section with no objects.
                if (!accept(RW_OTHER)) {
                    int subject = 0;
                    do {
                        open(new AstEvaluateWhen(collector, when));
                        if (is(RW_ANY)) {
                            push(new AstEvaluateWhenAny(collector, next()));
                        } else {
                            // For a TRUE or FALSE subject, NOT belongs to the condition and is
                            // read by condition(). Only a value object gets an AstEvaluateWhenNot
                            // around it. An object past the last subject is read as a value.
                            if (is(RW_NOT) && !(subject < conditions.size() && conditions.get(subject)))
                                open(new AstEvaluateWhenNot(collector, next()));
                            open(new AstOperandsList(collector, la(0)));
                            if (subject < conditions.size() && conditions.get(subject)) {
                                emit(condition());
                            } else {
                                emit(expression());
                                if (accept(RW_THRU, RW_THROUGH))
                                    emit(expression());
                            }
                            close();
                            // Closes the AstEvaluateWhenNot opened above, when there was one.
                            if (ast.getCurrentNode() instanceof AstEvaluateWhenNot)
                                close();
                        }
                        close();
                        subject++;
                    } while (accept(RW_ALSO));
                }
                close();
            }
            open(new AstThenBlock(collector));
            statements();
            close();
            close();
        }
        accept(RW_END_EVALUATE);
        close();
    }

    /**
     * STRING {source... DELIMITED [BY] SIZE|delimiter}... INTO item [[WITH] POINTER item]
     * [[ON] OVERFLOW statements] [NOT [ON] OVERFLOW statements] [END-STRING]
     */
    private void string() {
        open(new AstStringStatement(collector, next()));
        do {
            open(new AstGroup(collector));
            do {
                operand();
            } while (!is(RW_DELIMITED, RW_INTO, EOF, DOTCHAR));
            close();
            if (is(RW_DELIMITED)) {
                open(new AstDelimitedBy(collector, next()));
                accept(RW_BY);
                if (is(RW_SIZE))
                    push(new AstSymbol(collector, next()));
                else
                    operand();
                close();
            }
        } while (!is(RW_INTO, EOF, DOTCHAR));
        open(new AstTo(collector, expect(RW_INTO)));
        dataReference();
        close();
        if (is(RW_WITH, RW_POINTER)) {
            accept(RW_WITH);
            open(new AstSymbol(collector, expect(RW_POINTER)));
            dataReference();
            close();
        }
        overflow();
        accept(RW_END_STRING);
        close();
    }

    /**
     * [ON] OVERFLOW statements, NOT [ON] OVERFLOW statements.
     */
    private void overflow() {
        if (is(RW_ON, RW_OVERFLOW)) {
            // The node's token is ON when ON is written, else OVERFLOW.
            Token t = la(0);
            accept(RW_ON);
            expect(RW_OVERFLOW);
            open(new AstOnOverflow(collector, t));
            statements();
            close();
        }
        // NOT is taken only when ON or OVERFLOW follows, so a NOT that starts something else is
        // left alone.
        if (is(RW_NOT) && (kind(1) == RW_ON || kind(1) == RW_OVERFLOW)) {
            Token t = next();
            accept(RW_ON);
            expect(RW_OVERFLOW);
            open(new AstNotOnOverflow(collector, t));
            statements();
            close();
        }
    }

    /**
     * UNSTRING item [DELIMITED [BY] [ALL] delimiter [OR [ALL] delimiter]...] INTO {item [DELIMITER [IN]
     * item] [COUNT [IN] item]}... [[WITH] POINTER item] [TALLYING [IN] item] overflow phrases [END-UNSTRING]
     */
    private void unstring() {
        open(new AstUnstringStatement(collector, next()));
        dataReference();
        if (is(RW_DELIMITED)) {
            open(new AstDelimitedBy(collector, next()));
            accept(RW_BY);
            do {
                if (is(RW_ALL)) {
                    open(new AstAllClause(collector, next()));
                    operand();
                    close();
                } else {
                    operand();
                }
            } while (accept(RW_OR));
            close();
        }
        open(new AstTo(collector, expect(RW_INTO)));
        do {
            open(new AstCustomDataItemReference(collector));
            // Each receiver is a bare name; qualifiers and subscripts are not read here.
            push(new AstDataName(collector, name()));
            // DELIMITER IN must come before COUNT IN. In the other order, DELIMITER is left unread
            // and ends in a syntax error.
            for (int clause : new int[] { RW_DELIMITER, RW_COUNT }) {
                if (is(clause)) {
                    open(new AstSymbol(collector, next()));
                    accept(RW_IN);
                    dataReference();
                    close();
                }
            }
            close();
        } while (isName());
        close();
        if (is(RW_WITH, RW_POINTER)) {
            accept(RW_WITH);
            open(new AstSymbol(collector, expect(RW_POINTER)));
            dataReference();
            close();
        }
        if (is(RW_TALLYING)) {
            open(new AstSymbol(collector, next()));
            accept(RW_IN);
            dataReference();
            close();
        }
        overflow();
        accept(RW_END_UNSTRING);
        close();
    }

    /**
     * ACCEPT OMITTED, or ACCEPT item FROM TIME
     */
    private void acceptStatement() {
        open(new AstAcceptStatement(collector, next()));
        if (is(RW_OMITTED)) {
            push(new AstOmitted(collector, next()));
        } else {
            dataReference();
            open(new AstFrom(collector, expect(RW_FROM)));
            push(new AstSymbol(collector, expect(RW_TIME)));
            close();
        }
        accept(RW_END_ACCEPT);
        close();
    }

    /**
     * INSPECT item [TALLYING {counter FOR clause...}...] [REPLACING clause...] [CONVERTING from TO to [delimiters]], a clause being
     * CHARACTERS [BY new] or ALL|LEADING|FIRST|TRAILING {pattern [BY new]}..., each with up to two
     * BEFORE|AFTER [INITIAL] delimiters.
     */
    private void inspect() {
        open(new AstInspectStatement(collector, next()));
        dataReference();
        if (is(RW_TALLYING)) {
            open(new AstTallying(collector, next()));
            do {
                open(new AstInspectItem(collector));
                dataReference();
                expect(RW_FOR);
                do {
                    inspectClause(false);
                } while (is(RW_ALL, RW_LEADING, RW_CHARACTERS, RW_FIRST, RW_TRAILING));
                close();
            } while (isName());
            close();
        }
        if (is(RW_REPLACING)) {
            open(new AstReplacing(collector, next()));
            open(new AstInspectItem(collector));
            do {
                inspectClause(true);
            } while (is(RW_ALL, RW_LEADING, RW_CHARACTERS, RW_FIRST, RW_TRAILING));
            close();
            close();
        }
        if (is(RW_CONVERTING)) {
            Token t = next();
            // CONVERTING nests. The outer AstConverting holds an item with the from and to
            // operands, plus an inner AstConverting with up to two delimiters. The three closes
            // below end them.
            open(new AstConverting(collector, t));
            open(new AstInspectItem(collector));
            operand();
            expect(RW_TO);
            operand();
            // the clause the item's characters are converted in, with its delimiters
            open(new AstConverting(collector, t));
            // At most two BEFORE or AFTER delimiters are read, in either order.
            for (int i = 0; i < 2 && is(RW_BEFORE, RW_AFTER); i++) {
                Token ba = next();
                open(ba.kind == RW_BEFORE ? new AstBefore(collector, ba) : new AstAfter(collector, ba));
                accept(RW_INITIAL);
                operand();
                close();
            }
            close();
            close();
            close();
        }
        close();
    }

    private void inspectClause(boolean replacing) {
        Token kind = expect(RW_ALL, RW_LEADING, RW_CHARACTERS, RW_FIRST, RW_TRAILING);
        open(new AstSymbol(collector, kind));
        // CHARACTERS takes no pattern and makes one pass. ALL, LEADING, FIRST and TRAILING take
        // patterns until a word that starts another clause, REPLACING, another counter, a verb or
        // the statement's end.
        do {
            if (kind.kind != RW_CHARACTERS)
                operand();
            if (replacing) {
                expect(RW_BY);
                operand();
            }
            // The name-FOR test in the loop condition keeps the next TALLYING counter from being
            // read as a pattern.
            for (int i = 0; i < 2 && is(RW_BEFORE, RW_AFTER); i++) {
                Token t = next();
                open(t.kind == RW_BEFORE ? new AstBefore(collector, t) : new AstAfter(collector, t));
                accept(RW_INITIAL);
                operand();
                close();
            }
        } while (kind.kind != RW_CHARACTERS && !isStatementEnd() && !isVerb()
                && !is(RW_ALL, RW_LEADING, RW_CHARACTERS, RW_FIRST, RW_TRAILING, RW_REPLACING)
                && !(isName() && kind(1) == RW_FOR));
        close();
    }

    private void move() {
        open(new AstMoveStatement(collector, next()));
        operand();
        open(new AstTo(collector, expect(RW_TO)));
        do {
            dataReference();
        } while (isName());
        close();
        close();
    }

    private void compute() {
        open(new AstComputeStatement(collector, next()));
        // AstTo takes the first receiver's token.
        open(new AstTo(collector, la(0)));
        do {
            receiver();
        } while (isName());
        close();
        open(new AstAssignment(collector, expect(EQUALCHAR, RW_EQUAL)));
        emit(expression());
        close();
        sizeError();
        accept(RW_END_COMPUTE);
        close();
    }

    /**
     * At least one operand is read; the list ends at one of ends or at a statement end.
     */
    private void operandsUntil(AstOperandsList list, int... ends) {
        open(list);
        do {
            operand();
        } while (!is(ends) && !isStatementEnd());
        close();
    }

    private void receivers(AstOperandsList list) {
        open(list);
        do {
            receiver();
        } while (isName());
        close();
    }

    /**
     * A receiving item [ROUNDED]: ROUNDED is set on the item's reference, which the store rounds by.
     */
    private void receiver() {
        dataReference();
        if (accept(RW_ROUNDED)) {
            // ROUNDED applies to the reference just emitted, which is the last child of the
            // current node. The cast expects that child to be an AstOperand. Only a
            // DataItemReference operand takes the flag; ROUNDED after any other operand is
            // consumed and sets nothing.
            AstNode[] items = ast.getCurrentNode().getChildren();
            AbstractOperand item = ((AstOperand) items[items.length - 1]).getOperand();
            if (item instanceof DataItemReference)
                ((DataItemReference) item).setRounded(true);
        }
    }

    /**
     * Whether GIVING follows the data reference k tokens ahead; the reference is read and given back.
     */
    private boolean isGivingAfter(int k) {
        // Reads ahead by moving pos and then putting it back. dataReferenceItems only returns
        // deferred items and pushes nothing, so the tree is untouched and the buffered tokens are
        // read again afterwards. A malformed reference throws its syntax error from here.
        int start = pos;
        pos += k;
        dataReferenceItems();
        boolean giving = is(RW_GIVING);
        pos = start;
        return giving;
    }

    private void add() {
        Token t = next();
        open(new AstAddStatement(collector, t));
        open(new AstOperandsList(collector, t));
        do {
            operand();
        } while (!is(RW_TO, RW_GIVING) && !isStatementEnd());
        // ADD a TO b c adds into b and c, while ADD a TO b GIVING c adds b with a and stores the
        // sum in c. A TO followed by a literal, or by a reference that GIVING follows, takes the
        // second form.
        if (is(RW_TO) && kind(1) == IDENTIFIER && !isGivingAfter(1)) {
            // In the first form, the operand list is closed before the AstTo receivers open beside
            // it.
            close();
            receivers(new AstTo(collector, next()));
        } else {
            // ADD a TO b GIVING c: b is added with the other operands
            if (accept(RW_TO))
                operand();
            close();
            receivers(new AstGiving(collector, expect(RW_GIVING)));
        }
        sizeError();
        accept(RW_END_ADD);
        close();
    }

    private void subtract() {
        Token t = next();
        open(new AstSubtractStatement(collector, t));
        operandsUntil(new AstOperandsList(collector, t), RW_FROM);
        Token from = expect(RW_FROM);
        // A single minuend goes in AstFrom, with GIVING required. That minuend is a literal, or a
        // one-token name followed at once by GIVING. Otherwise the names after FROM are receivers,
        // and GIVING may still follow them.
        if (kind(1) == RW_GIVING || !isName()) {
            open(new AstFrom(collector, from));
            operand();
            close();
            receivers(new AstGiving(collector, expect(RW_GIVING)));
        } else {
            receivers(new AstFrom(collector, from));
            if (is(RW_GIVING))
                receivers(new AstGiving(collector, next()));
        }
        sizeError();
        accept(RW_END_SUBTRACT);
        close();
    }

    private void multiply() {
        open(new AstMultiplyStatement(collector, next()));
        operand();
        Token by = expect(RW_BY);
        // MULTIPLY a BY b GIVING c keeps b as an operand, whereas MULTIPLY a BY b c makes b and c
        // receivers.
        if (!isName() || isGivingAfter(0)) {
            open(new AstBy(collector, by));
            operand();
            close();
            receivers(new AstGiving(collector, expect(RW_GIVING)));
        } else {
            receivers(new AstBy(collector, by));
        }
        sizeError();
        accept(RW_END_MULTIPLY);
        close();
    }

    private void divide() {
        open(new AstDivideStatement(collector, next()));
        operand();
        // DIVIDE ... BY always requires GIVING.
        if (is(RW_BY)) {
            open(new AstBy(collector, next()));
            operand();
            close();
            receivers(new AstGiving(collector, expect(RW_GIVING)));
        } else {
            Token into = expect(RW_INTO);
            // DIVIDE a INTO b GIVING c keeps b as an operand when b is a literal or a one-token
            // name; DIVIDE a INTO b c makes b and c receivers.
            if (!isName() || kind(1) == RW_GIVING) {
                open(new AstInto(collector, into));
                operand();
                close();
                receivers(new AstGiving(collector, expect(RW_GIVING)));
            } else {
                receivers(new AstInto(collector, into));
                if (is(RW_GIVING))
                    receivers(new AstGiving(collector, next()));
            }
        }
        if (is(RW_REMAINDER)) {
            receivers(new AstRemainder(collector, next()));
        }
        sizeError();
        accept(RW_END_DIVIDE);
        close();
    }

    /**
     * [ON] SIZE ERROR statements, NOT [ON] SIZE ERROR statements.
     */
    private void sizeError() {
        if (is(RW_ON, RW_SIZE)) {
            Token t = la(0);
            accept(RW_ON);
            expect(RW_SIZE);
            expect(RW_ERROR);
            open(new AstOnSizeError(collector, t));
            statements();
            close();
        }
        // NOT is taken only when SIZE or ON follows it. The ON SIZE ERROR node's token is ON when
        // written, else SIZE.
        if (is(RW_NOT) && (kind(1) == RW_SIZE || kind(1) == RW_ON)) {
            Token t = next();
            accept(RW_ON);
            expect(RW_SIZE);
            expect(RW_ERROR);
            open(new AstNotOnSizeError(collector, t));
            statements();
            close();
        }
    }

    private void ifStatement() {
        open(new AstIfStatement(collector, next()));
        emit(condition());
        accept(RW_THEN);
        open(new AstThenBlock(collector));
        // NEXT SENTENCE has no node in the tree: it stays a syntax error, as any other word that
        // starts no statement
        statements();
        close();
        // ELSE goes to the innermost IF that has none yet. That IF's then-block stops at ELSE, and
        // it takes the ELSE before the outer IF sees it.
        if (accept(RW_ELSE)) {
            open(new AstElseBlock(collector));
            statements();
            close();
        }
        // END-IF is optional. Without it, the IF ends where statements() stops, at a period left
        // for sentence().
        accept(RW_END_IF);
        close();
    }

    /**
     * PERFORM procedure [THRU procedure] [n TIMES | [WITH TEST BEFORE/AFTER] UNTIL cond | VARYING ...],
     * or the inline forms ending with END-PERFORM.
     */
    private void perform() {
        open(new AstPerformStatement(collector, next()));
        // The form is inline when no procedure name follows: PERFORM UNTIL, PERFORM VARYING, or
        // PERFORM n TIMES with n a name. Only the inline forms read a body, and they require
        // END-PERFORM.
        boolean inline = !isName() || kind(1) == RW_TIMES;
        if (!inline) {
            procedureName();
            if (accept(RW_THRU, RW_THROUGH))
                procedureName();
        }
        // The TIMES count is a number or a one-token name.
        if (is(NUM, IDENTIFIER) && kind(1) == RW_TIMES) {
            open(new AstTimes(collector));
            operand();
            expect(RW_TIMES);
            close();
        } else if (is(RW_WITH, RW_TEST, RW_UNTIL, RW_VARYING)) {
            // WITH TEST must be followed by UNTIL or VARYING; the else branch below expects
            // VARYING.
            if (is(RW_WITH, RW_TEST)) {
                accept(RW_WITH);
                open(new AstTest(collector, expect(RW_TEST)));
                push(new AstSymbol(collector, expect(RW_BEFORE, RW_AFTER)));
                close();
            }
            if (is(RW_UNTIL)) {
                open(new AstUntil(collector, next()));
                emit(condition());
                close();
            } else {
                Token t = expect(RW_VARYING);
                do {
                    open(new AstPerformVarying(collector, t));
                    dataReference();
                    expect(RW_FROM);
                    operand();
                    expect(RW_BY);
                    operand();
                    expect(RW_UNTIL);
                    emit(condition());
                    close();
                    // Each AFTER starts another AstPerformVarying, with AFTER as its token in
                    // place of VARYING.
                    t = la(0);
                } while (accept(RW_AFTER));
            }
        }
        if (inline) {
            open(new AstBlock(collector));
            statements();
            close();
            expect(RW_END_PERFORM);
        }
        close();
    }

    private void procedureName() {
        Token t = name();
        // At most one IN or OF qualifier: paragraph IN section, with the section as an AstDataName
        // child.
        if (is(RW_IN, RW_OF)) {
            open(new AstProcedureName(collector, t));
            next();
            push(new AstDataName(collector, name()));
            close();
        } else {
            push(new AstProcedureName(collector, t));
        }
    }

    private void stop() {
        open(new AstStopStatement(collector, next()));
        // STOP RUN, or STOP with a literal.
        if (is(RW_RUN)) {
            push(new AstSymbol(collector, next()));
        } else {
            literal();
        }
        close();
    }

    private void goback() {
        open(new AstGobackStatement(collector, next()));
        if (is(RW_GIVING, RW_RETURNING)) {
            open(new AstGiving(collector, next()));
            operand();
            close();
        }
        close();
    }

    private void exit() {
        open(new AstExitStatement(collector, next()));
        if (is(RW_PROGRAM)) {
            open(new AstSymbol(collector, next()));
            if (is(RW_GIVING, RW_RETURNING)) {
                open(new AstGiving(collector, next()));
                operand();
                close();
            }
            close();
        } else if (is(RW_PERFORM, RW_PARAGRAPH, RW_SECTION)) {
            push(new AstSymbol(collector, next()));
            // la(-1) is the word next() just took, so EXIT PERFORM CYCLE is rejected at CYCLE.
            if (la(-1).kind == RW_PERFORM && is(RW_CYCLE))
                throw syntaxError(la(0));
        }
        close();
    }

    private void goTo() {
        open(new AstGoToStatement(collector, next()));
        accept(RW_TO);
        do {
            push(new AstProcedureName(collector, name()));
        } while (isName());
        if (accept(RW_DEPENDING)) {
            accept(RW_ON);
            dataReference();
        }
        close();
    }

    private void call() {
        open(new AstCallStatement(collector, next()));
        operand();
        if (is(RW_USING)) {
            open(new AstUsing(collector, next()));
            // As in the procedure division's USING, the mode carries over to later parameters;
            // CALL also takes BY CONTENT.
            UsingParameterMode mode = UsingParameterMode.Reference;
            do {
                Token t = la(0);
                if (accept(RW_BY))
                    t = la(0);
                if (accept(RW_REFERENCE))
                    mode = UsingParameterMode.Reference;
                else if (accept(RW_CONTENT))
                    mode = UsingParameterMode.Content;
                else if (accept(RW_VALUE))
                    mode = UsingParameterMode.Value;
                open(new AstUsingParameter(collector, t, mode));
                operand();
                close();
            } while (!isStatementEnd() && !isVerb() && !is(RW_GIVING, RW_RETURNING, RW_END_CALL));
            close();
        }
        if (is(RW_GIVING, RW_RETURNING)) {
            open(new AstGiving(collector, next()));
            dataReference();
            close();
        }
        if (is(RW_ON, RW_EXCEPTION)) {
            Token t = la(0);
            accept(RW_ON);
            expect(RW_EXCEPTION);
            open(new AstOnException(collector, t));
            statements();
            close();
        }
        // NOT is taken only when ON or EXCEPTION follows it.
        if (is(RW_NOT) && (kind(1) == RW_ON || kind(1) == RW_EXCEPTION)) {
            Token t = next();
            accept(RW_ON);
            expect(RW_EXCEPTION);
            open(new AstNotOnException(collector, t));
            statements();
            close();
        }
        accept(RW_END_CALL);
        close();
    }

    /* file statements */

    private void openStatement() {
        open(new AstOpenStatement(collector, next()));
        do {
            // Each mode symbol is followed by its file references as siblings, up to the next mode
            // symbol.
            push(new AstSymbol(collector, expect(RW_INPUT, RW_OUTPUT, RW_I_O, RW_EXTEND)));
            do {
                push(new AstFileReference(collector, name()));
            } while (isName());
        } while (is(RW_INPUT, RW_OUTPUT, RW_I_O, RW_EXTEND));
        close();
    }

    private void closeStatement() {
        open(new AstCloseStatement(collector, next()));
        do {
            open(new AstFileReference(collector, name()));
            // [WITH] LOCK or [WITH] NO REWIND, which the file's close takes
            if (is(RW_WITH, RW_NO, RW_LOCK)) {
                accept(RW_WITH);
                if (is(RW_NO)) {
                    // The AstRewind's token is NO, and setNoRewind marks NO REWIND.
                    AstRewind rewind = new AstRewind(collector, next());
                    expect(RW_REWIND);
                    rewind.setNoRewind(true);
                    push(rewind);
                } else {
                    push(new AstLock(collector, expect(RW_LOCK)));
                }
            }
            close();
        } while (isName());
        close();
    }

    private void read() {
        open(new AstReadStatement(collector, next()));
        push(new AstFileReference(collector, name()));
        if (is(RW_NEXT, RW_PREVIOUS))
            push(new AstSymbol(collector, next()));
        accept(RW_RECORD);
        if (is(RW_INTO)) {
            open(new AstTo(collector, next()));
            dataReference();
            close();
        }
        // [WITH] [NO|KEPT|IGNORE] LOCK or [WITH] WAIT: the statement takes the word before LOCK
        if (is(RW_WITH, RW_NO, RW_KEPT, RW_IGNORE, RW_LOCK, RW_WAIT)) {
            accept(RW_WITH);
            // The symbol is the word before LOCK, or LOCK or WAIT itself; NO, KEPT and IGNORE must
            // be followed by LOCK.
            Token lock = expect(RW_NO, RW_KEPT, RW_IGNORE, RW_LOCK, RW_WAIT);
            push(new AstSymbol(collector, lock));
            if (lock.kind != RW_LOCK && lock.kind != RW_WAIT)
                expect(RW_LOCK);
        }
        if (accept(RW_KEY)) {
            accept(RW_IS);
            fileKey();
        }
        if (is(RW_AT, RW_END)) {
            Token t = la(0);
            accept(RW_AT);
            expect(RW_END);
            open(new AstAtEnd(collector, t));
            statements();
            close();
        }
        if (is(RW_NOT) && (kind(1) == RW_AT || kind(1) == RW_END)) {
            Token t = next();
            accept(RW_AT);
            expect(RW_END);
            open(new AstNotAtEnd(collector, t));
            statements();
            close();
        }
        invalidKey();
        accept(RW_END_READ);
        close();
    }

    private void write() {
        open(new AstWriteStatement(collector, next()));
        // The record is a bare name built directly, so no qualifiers, subscripts or named-constant
        // lookup apply.
        open(new AstDataItemReference(collector));
        push(new AstDataName(collector, name()));
        close();
        if (is(RW_FROM)) {
            open(new AstFrom(collector, next()));
            operand();
            close();
        }
        invalidKey();
        accept(RW_END_WRITE);
        close();
    }

    /**
     * REWRITE record [FROM operand] [invalid key phrases] [END-REWRITE]
     */
    private void rewrite() {
        open(new AstRewriteStatement(collector, next()));
        open(new AstDataItemReference(collector));
        push(new AstDataName(collector, name()));
        close();
        if (is(RW_FROM)) {
            open(new AstFrom(collector, next()));
            operand();
            close();
        }
        invalidKey();
        accept(RW_END_REWRITE);
        close();
    }

    /**
     * DELETE file [RECORD] [invalid key phrases] [END-DELETE], or DELETE FILE file...
     */
    private void delete() {
        Token t = next();
        // DELETE FILE takes one or more files and no phrases; DELETE file takes RECORD and the
        // invalid key phrases.
        if (accept(RW_FILE)) {
            open(new AstDeleteFileStatement(collector, t));
            do {
                push(new AstFileReference(collector, name()));
            } while (isName());
        } else {
            open(new AstDeleteStatement(collector, t));
            push(new AstFileReference(collector, name()));
            accept(RW_RECORD);
            invalidKey();
            accept(RW_END_DELETE);
        }
        close();
    }

    /**
     * UNLOCK file [RECORD|RECORDS]
     */
    private void unlock() {
        open(new AstUnlockStatement(collector, next()));
        push(new AstFileReference(collector, name()));
        accept(RW_RECORD, RW_RECORDS);
        close();
    }

    /**
     * CANCEL {literal|item}...
     */
    private void cancel() {
        open(new AstCancelStatement(collector, next()));
        do {
            operand();
        } while (isName() || is(QUOTEDSTRING));
        close();
    }

    /**
     * START file [KEY [IS] relation key] [invalid key phrases] [END-START]; the relation's words become
     * symbols the statement reads one by one (NOT, then EQUAL, GREATER, LESS, OR for "or equal").
     */
    private void start() {
        open(new AstStartStatement(collector, next()));
        push(new AstFileReference(collector, name()));
        if (accept(RW_KEY)) {
            accept(RW_IS);
            // The relation becomes up to three symbols, in order: NOT, the operator, then OR. >=
            // and <= arrive as single tokens. GREATER THAN OR EQUAL TO gives GREATER and OR.
            if (is(RW_NOT))
                push(new AstSymbol(collector, next()));
            Token op = expect(RW_EQUAL, EQUALCHAR, RW_GREATER, GREATERTHANCHAR, RW_LESS, LESSTHANCHAR,
                    LESSTHANOREQUAL, GREATERTHANOREQUAL);
            push(new AstSymbol(collector, op));
            if (op.kind == RW_GREATER || op.kind == RW_LESS)
                accept(RW_THAN);
            if (is(RW_OR) && kind(1) == RW_EQUAL) {
                push(new AstSymbol(collector, next()));
                // Skips the EQUAL after OR, since the OR symbol already stands for it.
                next();
            }
            accept(RW_TO);
            fileKey();
        }
        invalidKey();
        accept(RW_END_START);
        close();
    }

    /**
     * The key of a START or READ: name [IN|OF qualifier]
     */
    private void fileKey() {
        open(new AstFileKeyReference(collector));
        push(new AstDataName(collector, name()));
        // At most one qualifier.
        if (is(RW_IN, RW_OF)) {
            open(new AstQualifiers(collector, next()));
            push(new AstDataName(collector, name()));
            close();
        }
        close();
    }

    /**
     * [INVALID [KEY] statements] [NOT INVALID [KEY] statements]
     */
    private void invalidKey() {
        if (is(RW_INVALID)) {
            open(new AstInvalidKey(collector, next()));
            accept(RW_KEY);
            statements();
            close();
        }
        if (is(RW_NOT) && kind(1) == RW_INVALID) {
            // The node's token is NOT; next() then consumes INVALID.
            open(new AstNotInvalidKey(collector, next()));
            next();
            accept(RW_KEY);
            statements();
            close();
        }
    }

    /* operands, expressions and conditions */

    /**
     * A piece of an expression in postfix order, put into the tree when the whole expression has been
     * read.
     */
    private interface Item {
        void emit();
    }

    /**
     * Items put off building the tree, so a parse can be thrown away. The lookahead in
     * isGivingAfter and notCondition resets pos and drops the list. An item pushes into whatever
     * node is current when it runs, so the caller opens the target node first.
     */
    private void emit(List<Item> items) {
        for (Item item : items)
            item.emit();
    }

    /**
     * An operand: a literal, a figurative constant or a data item reference.
     */
    private void operand() {
        // Anything that is neither a name nor a literal throws from literalItems.
        if (isName())
            dataReference();
        else
            literal();
    }

    /**
     * The number of tokens the literal at the current token takes.
     */
    private int literalLength() {
        // VALUE needs this length to find THRU. In -5 THRU 9, THRU is two tokens on, at kind(2);
        // after a lone 5 it is at kind(1).
        if ((is(PLUSCHAR, MINUSCHAR) && kind(1) == NUM) || is(RW_ALL))
            return 2;
        return 1;
    }

    private void literal() {
        emit(literalItems());
    }

    private List<Item> literalItems() {
        List<Item> items = new ArrayList<>();
        Token t = la(0);
        // A sign directly before a number belongs to the literal, so -5 is one literal.
        if (is(PLUSCHAR, MINUSCHAR) && kind(1) == NUM) {
            next();
            Token number = next();
            items.add(() -> push(numeric(t, number)));
        } else if (is(NUM)) {
            next();
            items.add(() -> push(numeric(null, t)));
        } else if (is(QUOTEDSTRING)) {
            next();
            items.add(() -> push(AstStringLiteral.fromSTR(collector, t)));
        } else if (is(HEXSTRING)) {
            next();
            items.add(() -> push(AstStringLiteral.fromHEX(collector, t)));
        } else if (is(RW_ALL)) {
            next();
            items.addAll(literalItems());
            // Postfix order: the literal after ALL is emitted first, and the AstAllLiteral node
            // follows it.
            items.add(() -> push(new AstAllLiteral(collector, t)));
        } else if (is(RW_HIGH_VALUE, RW_HIGH_VALUES, RW_LOW_VALUE, RW_LOW_VALUES, RW_QUOTE, RW_QUOTES,
                RW_SPACE, RW_SPACES, RW_ZERO, RW_ZEROS, RW_ZEROES)) {
            next();
            items.add(() -> push(new AstFigurativeConstant(collector, t)));
        } else {
            throw syntaxError(t);
        }
        return items;
    }

    /**
     * A numeric literal as its integer and fraction tokens; "12.5" gives 12 and 5.
     */
    private AstNumericLiteral numeric(Token sign, Token number) {
        // The separator is a comma under DECIMAL-POINT IS COMMA. 12.5 starting at column 10 gives
        // 12 at columns 10 to 11 and 5 at column 13; .5 gives no integer part.
        int point = number.image.indexOf(context.isDecimalPointIsComma() ? ',' : '.');
        if (point < 0)
            return AstNumericLiteral.fromNL(collector, sign, number);
        Token before = point > 0 ? part(number, NUM, number.image.substring(0, point), 0) : null;
        Token after = part(number, NUM, number.image.substring(point + 1), point + 1);
        return AstNumericLiteral.fromNL(collector, sign, before, after);
    }

    /**
     * Builds a token for a slice of another token: same line and source file, with columns shifted
     * by offset. The end column is inclusive, so a one-character slice begins and ends on the same
     * column.
     */
    private static Token part(Token of, int kind, String image, int offset) {
        Token t = new Token(kind, image);
        t.beginLine = t.endLine = of.beginLine;
        t.beginColumn = of.beginColumn + offset;
        t.endColumn = t.beginColumn + image.length() - 1;
        t.sourceFile = of.sourceFile;
        return t;
    }

    private void dataReference() {
        emit(dataReferenceItems());
    }

    /**
     * name [IN|OF qualifier]... [(subscript...)] [(from:[length])]
     */
    private List<Item> dataReferenceItems() {
        List<Item> items = new ArrayList<>();
        Token dataName = name();
        // a level 78 constant stands for its value
        if (collector.getScope().getNamedConstant(dataName.image) != null) {
            items.add(() -> push(new AstNamedConstantReference(collector, dataName)));
            return items;
        }
        List<Token> qualifiers = new ArrayList<>();
        // Qualifiers are kept in pairs, the IN or OF word and then the name. The emitted
        // AstQualifiers takes only the first IN or OF token, plus the names at odd positions.
        while (is(RW_IN, RW_OF)) {
            qualifiers.add(next());
            qualifiers.add(name());
        }
        List<List<Item>> subscripts = null;
        Token subscriptToken = null;
        // A ( that holds a colon at its own depth starts a reference modifier, not a subscript.
        // a(i)(1:2) has subscript i and modifier 1:2, while a(1:2) has no subscript.
        if (is(LPARENCHAR) && !isReferenceModifier()) {
            subscriptToken = next();
            subscripts = new ArrayList<>();
            // Subscripts are whole expressions with no separator token between them, read up to
            // the ).
            do {
                subscripts.add(expression());
            } while (!accept(RPARENCHAR));
        }
        List<Item> from = null;
        List<Item> length = null;
        Token refmodToken = null;
        if (is(LPARENCHAR)) {
            refmodToken = next();
            from = expression();
            expect(COLONCHAR);
            // The length is optional: a(2:) keeps only the starting position.
            if (!is(RPARENCHAR))
                length = expression();
            expect(RPARENCHAR);
        }
        final List<List<Item>> subs = subscripts;
        final Token subTk = subscriptToken;
        final List<Item> refFrom = from;
        final List<Item> refLength = length;
        final Token refTk = refmodToken;
        // All tree work for the reference goes into this one item; reading the reference only
        // moves pos.
        items.add(() -> {
            open(new AstDataItemReference(collector));
            push(new AstDataName(collector, dataName));
            if (!qualifiers.isEmpty()) {
                open(new AstQualifiers(collector, qualifiers.get(0)));
                for (int i = 1; i < qualifiers.size(); i += 2)
                    push(new AstDataName(collector, qualifiers.get(i)));
                close();
            }
            if (subs != null) {
                open(new AstSubscript(collector, subTk));
                for (List<Item> s : subs)
                    emit(s);
                close();
            }
            if (refFrom != null) {
                open(new AstReferenceModifier(collector, refTk));
                emit(refFrom);
                if (refLength != null)
                    emit(refLength);
                close();
            }
            close();
        });
        return items;
    }

    /**
     * At "(": whether a colon comes before the matching ")".
     */
    private boolean isReferenceModifier() {
        // Counts parentheses from the ( at the current token. A colon at depth 1 means a modifier;
        // the matching ), a period or EOF means a subscript. (i + (j) : 2) is a modifier, since
        // (j) closes before the colon.
        int depth = 0;
        for (int k = 0; ; k++) {
            switch (kind(k)) {
                case LPARENCHAR: depth++; break;
                case RPARENCHAR: if (--depth == 0) return false; break;
                case COLONCHAR: if (depth == 1) return true; break;
                case DOTCHAR: case EOF: return false;
                default:
            }
        }
    }

    /**
     * expression: term {(+|-) term}; term: factor {(*|/) factor}; factor: unary [** factor];
     * unary: [+|-] primary; primary: operand | (expression).
     */
    private List<Item> expression() {
        List<Item> items = term();
        // + and - loop, so they group from the left: a - b - c gives items a b - c -.
        while (is(PLUSCHAR, MINUSCHAR)) {
            Token op = next();
            items.addAll(term());
            items.add(() -> push(new AstBinaryExpression(collector, op)));
        }
        return items;
    }

    private List<Item> term() {
        List<Item> items = factor();
        while (is(ASTERISKCHAR, SLASHCHAR)) {
            Token op = next();
            items.addAll(factor());
            items.add(() -> push(new AstBinaryExpression(collector, op)));
        }
        return items;
    }

    /**
     * ** recurses on its right side, so it groups from the right. 2 ** 3 ** 2 gives items 2 3 2 **
     * **, that is 2 ** (3 ** 2).
     */
    private List<Item> factor() {
        List<Item> items = unary();
        if (is(DOUBLEASTERISKCHAR)) {
            Token op = next();
            items.addAll(factor());
            items.add(() -> push(new AstBinaryExpression(collector, op)));
        }
        return items;
    }

    private List<Item> unary() {
        // A sign before a number is left to literalItems as a signed literal, so -5 makes no unary
        // node; -a does.
        if (is(PLUSCHAR, MINUSCHAR) && kind(1) != NUM) {
            Token op = next();
            List<Item> items = unary();
            items.add(() -> push(new AstUnaryExpression(collector, op)));
            return items;
        }
        // Parentheses make no node; the grouping lives in the postfix order alone.
        if (accept(LPARENCHAR)) {
            List<Item> items = expression();
            expect(RPARENCHAR);
            return items;
        }
        if (isName())
            return dataReferenceItems();
        return literalItems();
    }

    /**
     * condition: and-condition {OR and-condition}; and-condition: not-condition {AND not-condition};
     * not-condition: NOT not-condition | (condition) | relation | condition-name.
     */
    private List<Item> condition() {
        List<Item> items = andCondition();
        // OR binds looser than AND: a = 1 OR b = 2 AND c = 3 gives a 1 = b 2 = c 3 = AND OR.
        while (is(RW_OR)) {
            Token op = next();
            items.addAll(andCondition());
            items.add(() -> push(new AstBinaryCondition(collector, op)));
        }
        return items;
    }

    private List<Item> andCondition() {
        List<Item> items = notCondition();
        while (is(RW_AND)) {
            Token op = next();
            items.addAll(notCondition());
            items.add(() -> push(new AstBinaryCondition(collector, op)));
        }
        return items;
    }

    private List<Item> notCondition() {
        if (is(RW_NOT)) {
            Token op = next();
            List<Item> items = notCondition();
            items.add(() -> push(new AstUnaryCondition(collector, op)));
            return items;
        }
        // (a + 1) = b shows why a second reading is needed. Read as a condition, the parentheses
        // hold the bare expression a + 1, and a relation follows the ). So the tokens are read
        // again from the ( as the left side of a relation. A syntax error inside the parentheses
        // sends them to the same second reading, which raises its own error if they are still
        // wrong.
        if (is(LPARENCHAR)) {
            // a parenthesised condition, or an arithmetic expression that starts a relation
            int start = pos;
            try {
                next();
                List<Item> items = condition();
                expect(RPARENCHAR);
                if (!isRelation())
                    return items;
            } catch (COBOLCompilerException e) {
                // not a condition: read it again as an expression
            }
            // Only pos needs resetting, as the dropped items never reached the tree.
            pos = start;
        }
        List<Item> items = expression();
        // An expression with no relation after it is returned as it stands, which covers a
        // condition-name.
        if (!isRelation())
            return items;
        relation(items);
        return items;
    }

    private boolean isRelation() {
        // Looks past IS and NOT for the operator, so a NOT that starts no relation is left alone.
        int k = is(RW_IS) ? 1 : 0;
        if (kind(k) == RW_NOT)
            k++;
        switch (kind(k)) {
            case EQUALCHAR: case LESSTHANCHAR: case GREATERTHANCHAR: case LESSTHANOREQUAL:
            case GREATERTHANOREQUAL: case NOTEQUAL: case RW_EQUAL: case RW_GREATER: case RW_LESS:
                return true;
            default:
                return false;
        }
    }

    /**
     * [IS] [NOT] (= | < | > | <= | >= | <> | EQUAL [TO] | GREATER [THAN] [OR EQUAL [TO]] |
     * LESS [THAN] [OR EQUAL [TO]]) expression
     */
    private void relation(List<Item> items) {
        accept(RW_IS);
        // NOT is emitted after the comparison: a NOT < b gives a b < NOT.
        Token not = is(RW_NOT) ? next() : null;
        Token op = next();
        Token orEqual = null;
        // Only the word forms GREATER and LESS take OR EQUAL. Its EQUAL token is passed to the
        // comparison node as the second token.
        if (op.kind == RW_GREATER || op.kind == RW_LESS) {
            accept(RW_THAN);
            if (is(RW_OR) && kind(1) == RW_EQUAL) {
                next();
                orEqual = next();
                accept(RW_TO);
            }
        } else if (op.kind == RW_EQUAL) {
            accept(RW_TO);
        }
        items.addAll(expression());
        final Token second = orEqual;
        items.add(() -> push(new AstBinaryCondition(collector, op, second)));
        if (not != null)
            items.add(() -> push(new AstUnaryCondition(collector, not)));
    }
}
