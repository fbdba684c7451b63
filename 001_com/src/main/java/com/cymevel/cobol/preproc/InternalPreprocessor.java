/*
 * Scans one file's code lines so that COPY statements can be cut out as separate lines. peek()
 * loads the next code line. On the way it queues comment and directive lines as they come and
 * applies SET directives. When getLine finds the queue empty it runs scan(). scan() pulls
 * characters through nextChar() across continuation lines and groups them into runs of one class:
 * raw, word or quoted. Each finished run goes to pDispatch, and a COPY word makes pCopyStatement
 * read the name. Surrounding text is queued as type 7 lines, the statement as a type 6 or type 9
 * line.
 */
package com.cymevel.cobol.preproc;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.IOException;
import java.util.LinkedList;

public class InternalPreprocessor extends BasePreprocessor {

    /**
     * Negative values nextChar returns in place of a character class; scan ends the line on either
     * one.
     */
    private static final int EOF = (-2);
    private static final int EOL = (-1);

    /**
     * Character classes: the field state holds the one in effect, and nextChar returns it for each
     * character.
     */
    private static final int RAW_CHAR = 0;
    private static final int COBOL_WORD = 1;
    private static final int QUOTED_STRING = 2;

    private static final CobolLine UNCLOSED_STRING = new CobolLine(8, Text.UNCLOSED_STRING);

    /**
     * Lines ready for getLine, polled in the order they were added.
     */
    private final LinkedList<CachedCobolLine> output = new LinkedList<>();

    private final StringBuilder buffer = new StringBuilder(FixedFactory.MAX_FIXED_LENGTH);
    /**
     * The code line being scanned, or null at end of input; cobolLine, cobolLineText and
     * cobolLineLength cache its content.
     */
    private CachedCobolLine peek;
    private CobolLine cobolLine;
    private String cobolLineText;
    private int cobolLineLength;

    private int state;
    private char currentChar;
    /**
     * Index of currentChar in cobolLineText. It is -1 before a line's first character because
     * nextChar increments before reading.
     */
    private int offset;
    /**
     * The run of same-class characters collected since the last class change.
     */
    private final StringBuilder island = new StringBuilder(12);

    /**
     * Set after a closing quote has been supplied for an unclosed literal, so that the following
     * nextChar call reports EOL.
     */
    private boolean delayedNewLine;
    private char quoteChar;

    /**
     * Passed to Directives.set. It becomes AfterInit once the first code line is seen, so only SET
     * lines before any code are applied as Init.
     */
    private BaseDirective.Phase phase = BaseDirective.Phase.Init;

    public InternalPreprocessor(String filePath, Directives directives) throws IOException {
        super(filePath, directives);
        peek();
    }

    @Override
    public CachedCobolLine getLine() throws IOException {
        if (output.isEmpty() && peek != null) {
            scan();
        }

        return output.isEmpty() ? null : output.poll();
    }

    protected static boolean isValidTokenChar(int c) {
        // the last range holds a high and a low surrogate packed into one int
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (c == '_') || (c == '-') || (c == '#') || (c >= 0xd800dc00 && c <= 0xdbffdfff);
    }

    /**
     * Returns the index of the first character above code 32, or the length when every character
     * is a blank or control character.
     */
    protected static int skipWhiteSpaces(String str) {
        int start = 0;

        while (start < str.length() && str.charAt(start) <= 32) {
            ++start;
        }

        return start;
    }

    private void peek() throws IOException {
        // The line just consumed is queued as it stands before the next one is read.
        if (peek != null) {
            output.add(peek);
        }

        cobolLine = null;
        cobolLineText = null;
        cobolLineLength = 0;

        while ((peek = super.getLine()) != null) {
            final CobolLine line = peek.getCobolLine();
            final int type = line.getType();
            // Types 4 and 1 are code lines and stop the search. Every other type is queued, with
            // directive lines handled first below.
            if (type == 4 || type == 1) {
                phase = BaseDirective.Phase.AfterInit;
                cobolLine = line;
                cobolLineText = cobolLine.getText();
                cobolLineLength = cobolLineText.length();
                break;
            } else {
                // type 3: directive line
                if (type == 3) {
                    boolean outputDirective = true;
                    final String text = line.getText().trim();

                    // Example: the text set abc passes the case-insensitive check, and abc is
                    // handed to Directives.set. When it is accepted, only the original line is
                    // queued.
                    if (text.toUpperCase().startsWith("SET ")) {
                        outputDirective = false;
                        try {
                            getDirectives().set(phase, text.substring(3).trim());
                        } catch (InvalidDirectiveException ex) {
                            // A rejected SET queues the original line, then a type 8 line with the
                            // exception message, added by the add after this block.
                            output.add(peek);

                            peek = new CachedCobolLine(peek.getSourceFile(), peek.getSourceLine(), new CobolLine(8, ex.getMessage()), peek.getSourceColumn());
                        }
                    }

                    // A directive other than SET is queued twice: as itself, and as a type 8 line
                    // repeating its text.
                    if (outputDirective) {
                        output.add(peek);
                        peek = new CachedCobolLine(peek.getSourceFile(), peek.getSourceLine(), new CobolLine(8, line.getText()), peek.getSourceColumn());
                    }
                }

                output.add(peek);
            }
        }

        // Makes the first ++offset in nextChar land on index 0 of the new line.
        offset = (-1);
    }

    private void dump(CachedCobolLine cachedCobolLine) {
        // Blank segments are dropped, such as the padding left when a COPY ends its line.
        if (!cachedCobolLine.getCobolLine().getText().trim().isEmpty()) {
            output.add(cachedCobolLine);
        }
    }

    private void scan() throws IOException {
        int prevState = EOF;
        int nextState;
        // Every segment of this logical line takes the source position of the line where scanning
        // began, even after continuation lines have moved peek on.
        CachedCobolLine savedPeek = peek;

        buffer.setLength(0);

    mainLoop:
        while (true) {
            nextState = nextChar();
            // A class change closes the run in island. The first character always differs from the
            // initial EOF, and island is still empty then.
            if (nextState != prevState) {
                if (island.length() > 0) {
                    // A non-null result means the run was COPY and the statement has already been
                    // read past it.
                    CobolLine ret = pDispatch(prevState, island);
                    if (ret != null) {
                        final int sourceLineSave = savedPeek.getSourceLine();
                        final int sourceColumnSave = savedPeek.getSourceColumn();

                        dump(new CachedCobolLine(savedPeek.getSourceFile(), sourceLineSave,
                                new CobolLine(7, buffer.toString()),
                                sourceColumnSave, savedPeek.getRightDelimiter()));

                        // The text after the statement is padded with offset blanks, e.g. 20 when
                        // the closing dot was read at index 20.
                        buffer.setLength(0);
                        for (int k = offset; k > 0; --k) {
                            buffer.append(' ');
                        }

                        dump(new CachedCobolLine(savedPeek.getSourceFile(), sourceLineSave, ret));

                        island.setLength(0);
                        continue mainLoop;
                    } else {
                        buffer.append(island);
                        island.setLength(0);
                    }
                }

                prevState = nextState;
            }

            // A negative value ends this scan, so each call yields one logical line. The last run
            // was flushed above, because a negative value always differs from a class.
            if (nextState < 0) {
                if (buffer.length() > 0) {
                    dump(new CachedCobolLine(savedPeek.getSourceFile(), savedPeek.getSourceLine(), new CobolLine(7, buffer.toString()), savedPeek.getSourceColumn(), savedPeek.getRightDelimiter()));
                }

                break;
            }

            island.append(currentChar);
        }
    }

    private CobolLine pDispatch(int state, StringBuilder sbIsland) throws IOException {
        CobolLine result = null;

    outerCase:
        switch (state) {
            case RAW_CHAR:
                break outerCase;

            case COBOL_WORD:
                // The first character filters out most words before the full case-insensitive
                // comparison.
                switch (sbIsland.charAt(0)) {
                    case 'C':
                    case 'c':
                        if (sbIsland.toString().equalsIgnoreCase("COPY")) {
                            result = pCopyStatement();
                        }
                        break outerCase;

                    default:
                        break outerCase;
                }
            case QUOTED_STRING:
                break outerCase;

            default:

        }

        return result;
    }

    /**
     * Advances to the next character and returns its class, or EOL/EOF. Each quote belongs to the
     * quoted run it opens or closes, and the character that ends a word is classed as raw.
     */
    private int nextChar() throws IOException {

        int nextChar;

    retry:
        {
            currentChar = '\0';
            if (delayedNewLine) {
                delayedNewLine = false;
                nextChar = EOL;
                break retry;
            }

            if (peek == null) {
                nextChar = EOF;
                break retry;
            }

            while (true) {
                if (offset + 1 >= cobolLineLength) {
                    // A literal that reaches the end of the text is extended with spaces until
                    // offset reaches the line's right delimiter.
                    if (state == QUOTED_STRING && offset + 1 < peek.getRightDelimiter()) {
                        offset++;
                        nextChar = QUOTED_STRING;
                        currentChar = ' ';
                        break retry;
                    }

                    final CachedCobolLine prev = peek;
                    // Loads the next code line, queueing the finished one.
                    peek();

                    // no continuation line follows (type 4 starts a new line)
                    if (peek == null || cobolLine.getType() == 4) {
                        if (state == QUOTED_STRING) {
                            // The literal is closed artificially: a warning is queued, the opening
                            // quote character is returned as the closing one, and EOL follows on
                            // the next call.
                            output.add(new CachedCobolLine(prev.getSourceFile(), prev.getSourceLine(), UNCLOSED_STRING, offset, 0));
                            state = RAW_CHAR;
                            currentChar = quoteChar;
                            delayedNewLine = true;
                            nextChar = QUOTED_STRING;
                            break retry;
                        } else {
                            state = RAW_CHAR;
                            nextChar = EOL;
                            break retry;
                        }
                    }

                    // type 1: continuation line
                    if (cobolLine.getType() == 1) {
                        // Scanning resumes at the continuation line's first non-blank character.
                        offset = skipWhiteSpaces(cobolLineText);

                        // Outside words and literals the join is one space, and offset steps back
                        // so that the non-blank is read next. In COBOL_WORD state neither branch
                        // applies, so the word simply goes on with that character.
                        if (state == RAW_CHAR) {
                            offset--;
                            currentChar = ' ';
                            nextChar = RAW_CHAR;
                            break retry;
                        }

                        if (state == QUOTED_STRING) {
                            // A literal continues after the continuation's quote, and the next
                            // line is loaded if that quote sits at or past the right delimiter.
                            // Without the quote, the literal resumes from index 0.
                            if (cobolLineText.charAt(offset) == quoteChar) {
                                offset++;
                                if (offset >= peek.getRightDelimiter()) {
                                    continue;
                                }
                            } else {
                                offset = 0;
                            }
                        }
                    }
                } else {
                    ++offset;
                }

                currentChar = cobolLineText.charAt(offset);

                switch (state) {
                    case COBOL_WORD: {
                        if (isValidTokenChar(currentChar)) {
                            // directive 6 turns '_' into '-' inside words
                            if (getDirectives().getDirective(6).isSet() && currentChar == '_') {
                                currentChar = '-';
                            }
                            nextChar = COBOL_WORD;
                            break retry;
                        }
                        state = RAW_CHAR;
                    }
                    // the character ending a word is scanned as a raw character
                    case RAW_CHAR: {
                        switch (currentChar) {
                            case '*': {
                                final int next = offset + 1;
                                final int len = cobolLineText.length();
                                if (next < len && cobolLineText.charAt(next) == '>') {
                                    // Setting offset to the length makes the end-of-line path skip
                                    // the rest of the line after '*>'.
                                    offset = len;
                                    continue;
                                }
                            }
                            break;

                            case '\'':
                            case '\"':
                                state = QUOTED_STRING;
                                quoteChar = currentChar;
                                break;

                            default:
                                // '-' stays raw although it is a token character, so a word never
                                // starts with it.
                                if (currentChar == '-') {
                                    break;
                                }

                                if (isValidTokenChar(currentChar)) {
                                    state = COBOL_WORD;
                                    break;
                                }
                                break;
                        }
                        break;
                    }

                    case QUOTED_STRING: {
                        if (currentChar == quoteChar) {
                            state = RAW_CHAR;
                        }
                        nextChar = QUOTED_STRING;
                        break retry;
                    }
                }
                break;
            }

            // Reached for raw characters and for word starts. It returns the class just set, so an
            // opening quote already counts as QUOTED_STRING.
            nextChar = state;
        }

        return nextChar;
    }

    /**
     * Reads the text after COPY up to its dot: blanks are skipped, then a quoted name or a bare
     * word is read. Examples: COPY PAY. gives PAY; COPY "PAY.CPY" . gives PAY.CPY; COPY PAY X
     * gives the missing-dot error.
     */
    private CobolLine pCopyStatement() throws IOException {

        final int ST_BLANK = 0;
        final int ST_TEXT = 1;
        final int ST_STRING = 2;
        final int ST_DOT = 3;

        String err = null;

        final StringBuilder sb = new StringBuilder();

        // This local state shadows the scanner's field, which nextChar keeps updating underneath.
        int state = ST_BLANK;

    loop:
        while (true) {
            // Only EOF is an error. EOL leaves currentChar as NUL, which counts as a blank, so a
            // statement may run onto the next line.
            if (nextChar() == EOF) {
                err = Text.BAD_COPY_EOF;
                break;
            }

        st:
            switch (state) {
                case ST_BLANK:
                    if (currentChar <= ' ') {
                        break st;
                    }
                    if (currentChar == '\'' || currentChar == '\"') {
                        state = ST_STRING;
                        break st;
                    }
                    state = ST_TEXT;
                case ST_TEXT:
                    if (currentChar <= ' ') {
                        int sz = sb.length();
                        // A bare name ending in a dot is complete, and the dot is dropped;
                        // otherwise a separate dot must follow.
                        if (sb.charAt(sz - 1) != '.') {
                            state = ST_DOT;
                            break st;
                        }

                        sb.setLength(sz - 1);
                        break loop;
                    }

                    if (currentChar == '\'' || currentChar == '\"') {
                        err = Text.BAD_COPY_DOT; // missing dot
                        break loop;
                    }

                    sb.append(currentChar);

                    break st;

                case ST_STRING:
                    if (currentChar == quoteChar) {
                        state = ST_DOT;
                        break st;
                    }

                    sb.append(currentChar);

                    break st;

                case ST_DOT:
                    if (currentChar <= ' ') {
                        break st;
                    }

                    if (currentChar == '.') {
                        break loop;
                    }

                    err = Text.BAD_COPY_DOT; // missing DOT
                    break loop;
            }
        }

        // Type 6 carries the name that CopyPreprocessor resolves; type 9 carries the error text.
        return err != null ? new CobolLine(9, err) : new CobolLine(6, sb.toString());
    }
}
