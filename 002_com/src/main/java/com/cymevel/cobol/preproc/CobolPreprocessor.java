/*
 * Turns the lines delivered by a SourceFile into a queue of CachedCobolLine results. Program text
 * is scanned character by character into BUFFER lines, and each COPY statement is pulled out into
 * its own COPY or ERROR line. peek() moves to the next NORMAL or CONTINUATION line and queues,
 * unscanned, every other line along with the line it leaves. nextChar() sorts characters into raw
 * text, COBOL words and quoted literals, joining continuation lines as it goes; scan() groups runs
 * of one class and hands each finished run to pDispatch. nextLine() calls scan only when the queue
 * is empty, and each scan covers at least one logical line.
 */
package com.cymevel.cobol.preproc;

import java.io.Closeable;
import java.io.IOException;
import java.util.LinkedList;

public class CobolPreprocessor implements Closeable {

    //------------------------------------------------------
    //codes returned by nextChar()
    private static final int EOF                    = -2;
    private static final int EOL                    = -1;
    private static final int RAW_CHAR               = 0;
    private static final int COBOL_WORD             = 1;
    private static final int QUOTED_STRING          = 2;

    /**
     * nextChar queues this as a WARNING line when a literal reaches the end of a line and no
     * continuation line follows.
     */
    private static final CobolLine UNCLOSED_STRING = new CobolLine(CobolLine.WARNING,
            "Continuation character expected, end of literal assumed");

    //------------------------------------------------------
    private final SourceFile sourceFile;
    /**
     * Lines ready for nextLine, oldest first. peek, dump and the unclosed-literal path of nextChar
     * all fill it.
     */
    private LinkedList<CachedCobolLine> output = new LinkedList<>();
    private StringBuilder buffer = new StringBuilder(65);
    /**
     * Holds the current NORMAL or CONTINUATION line. It becomes null once the source is exhausted,
     * which nextChar reports as EOF.
     */
    private CachedCobolLine peek;                   //current line
    /**
     * After each peek(), nextChar checks this type to tell a continuation from a new statement; it
     * is null at end of source.
     */
    private CobolLine cobolLine;                    //according to current filtered line type

    //members used by preprocessor's heavy functions: scan, nextChar and peek
    private String cobolLineText;                   //text of filtered line
    private int cobolLineLength;                    //length of text
    /**
     * The lexer state of nextChar (RAW_CHAR, COBOL_WORD or QUOTED_STRING). scan declares a local
     * with the same name that shadows this field.
     */
    private int state;                              //filter scan state
    private char currentChar;                       //current char
    /**
     * Index of the character nextChar is examining. It is -1 after peek, so the pre-increment in
     * nextChar starts at 0. scan also uses it to pad the buffer after a statement.
     */
    private int offset;                             //current offset inside the current line
    /**
     * The run of consecutive characters for which nextChar returned the same class code. scan
     * dispatches it or moves it into buffer when the code changes.
     */
    private StringBuilder island = new StringBuilder(12);
    /**
     * Set when nextChar closes an unterminated literal itself; the next call then returns EOL
     * before reading anything.
     */
    private boolean delayedNewLine;
    /**
     * The quote that opened the current literal. Only the same character closes it, and
     * pCopyStatement compares against it as well.
     */
    private char quoteChar;
    
    //------------------------------------------------------
    public SourceFile getSourceFile() {
        return sourceFile;
    }

    //------------------------------------------------------
    public CobolPreprocessor(SourceFile sourceFile) throws IOException {
        // peek() must run before nextLine so that peek holds the first code line and any leading
        // comment or directive lines are already queued. With a source that has no code lines,
        // peek stays null and nextLine only drains those queued lines.
        this.sourceFile = sourceFile;
        //refresh line buffer
        peek();
    }

    //------------------------------------------------------
    public CachedCobolLine nextLine() throws IOException {
        // Scanning only when the queue is empty keeps lines in source order. Once peek is null,
        // only lines already queued remain, and then null is returned.
        if (output.size() == 0 && peek != null) {
            scan();
        }
        if (output.size() > 0) {
            return output.poll();
        }
        return null;
    }

    //------------------------------------------------------
    @Override
    public void close() throws IOException {
        sourceFile.close();
    }

    //------------------------------------------------------
    private static boolean isValidTokenChar(int ch) {
        // ASCII letters, digits and '#', '-', '_' count as word characters. Any other ASCII code
        // or high-surrogate code ends a word.
        if ((        ch >= 'A'      && ch <= 'Z')           //    65 ..   90
                || (ch >= 'a'      && ch <= 'z')           //    97 ..  122
                || (ch >= '0'      && ch <= '9')           //    48 ..   57
        ) {
            return true;
        }
        switch (ch) {
            //----------------------------------------------
            case '#':
            case '-':
            case '_':
                return true;
        }
        //----------------------------------------------
        if (    (ch >= 0 && ch <= 127) ||
                (ch >= 0xD800 && ch <= 0xDBFF)
        )  {
            return false;
        }
        //----------------------------------------------
        return (ch >= 0xD800_DC00 && ch <= 0xDBFF_DFFF);
    }

    //------------------------------------------------------
    private static int skipWhiteSpaces(String line) {
        // Returns the index of the first character above a space, or the length when the text is
        // all blank. nextChar uses it to find where the text of a continuation line starts.
        int offset = 0;
        int length = line.length();
        while (offset < length) {
            char c = line.charAt(offset);
            if (c <= ' ') {
                offset++;
            } else {
                break;
            }
        }
        return offset;
    }

    //------------------------------------------------------
    private void peek() throws IOException {
        //----------------------------------------------
        if (peek != null) {
            // The code line being left is queued raw, so the consumer receives each code line
            // twice: whole here, and as the BUFFER text scan builds from it.
            output.add(peek);
        }
        // These are cleared first so that, once the source is exhausted, no text of the previous
        // line stays visible to nextChar.
        cobolLine = null;
        cobolLineText = null;
        cobolLineLength = 0;
        //----------------------------------------------
        while ((peek = sourceFile.getLine()) != null) {
            CobolLine nextLine = peek.getCobolLine();
            switch (nextLine.getType()) {
                case CobolLine.NORMAL:
                case CobolLine.CONTINUATION:
                    cobolLine = nextLine;
                    cobolLineText = cobolLine.getText();
                    cobolLineLength = cobolLineText.length();
                    break;
                default:
                    output.add(peek);
                    continue;
            }
            break;
        }
        //----------------------------------------------
        offset = -1;
    }

    //------------------------------------------------------
    private void dump(CachedCobolLine pCachedCobolLine) {
        // Lines whose text is blank after trimming are dropped. As a result, the whitespace-only
        // BUFFER text that scan leaves before or after a COPY statement produces no line.
        CobolLine pCobolLine = pCachedCobolLine.getCobolLine();
        String sourceText = pCobolLine.getText();
        if (sourceText.trim().isEmpty())      {
            return;
        }
        output.add(pCachedCobolLine);
    }

    //------------------------------------------------------
    //Dispatch EXEC and COPY
    //------------------------------------------------------
    private void scan() throws IOException {
        //
        int state = EOF;
        // The local state above shadows the field and holds the class code of the last character
        // returned. Starting it at EOF makes the first character always count as a class change
        // while the island is still empty.
        int c;
        //
        CachedCobolLine start = peek;
        buffer.setLength(0);
        //
        for (;;) {
            //--------------------------------------
            c = nextChar();
            //--------------------------------------
            if (c != state) {
                // A class change ends the island. A COPY word may become a statement; anything
                // else joins the buffer unchanged.
                if (island.length() > 0) {
                    //----------------------------------
                    CobolLine line = pDispatch(state, island);
                    // Here pDispatch has already consumed the statement through nextChar. The text
                    // before it becomes its own BUFFER line, and the buffer restarts with offset
                    // spaces. Example: in '       COPY "abc".' the period is at index 17, so 17
                    // spaces remain; dump drops both blank BUFFER lines, leaving only the COPY abc
                    // line.
                    if (line != null) {
                        //----------------------------------
                        dump(new CachedCobolLine(start.getSourceFile(), start.getSourceLine(), new CobolLine(CobolLine.BUFFER, buffer.toString()), start.getSourceColumn(), start.getRightDelimiter()));
                        //----------------------------------
                        buffer.setLength(0);
                        for (int i = offset; i > 0; --i) {
                            buffer.append(' ');
                        }
                        //----------------------------------
                        dump(new CachedCobolLine(start.getSourceFile(), start.getSourceLine(), line));
                        //----------------------------------
                        island.setLength(0);
                        // continue skips recording the new state and appending currentChar. The
                        // character that ended the word, read before pDispatch ran, is therefore
                        // dropped, and island is empty for the next character.
                        continue;
                    } else
                        //output all the accumulated island text
                        //this cannot be the last line
                    {
                        // A word or literal that is not a statement is copied into the buffer
                        // verbatim.
                        buffer.append(island);
                        island.setLength(0);
                    }
                }
                state = c;
            }
            //--------------------------------------
            if (c < 0) {
                // EOL or EOF ends the logical line. The island was already flushed just above,
                // because these negative codes never equal a character class.
                break;
            }
            //--------------------------------------
            island.append(currentChar);
        }
        //
        //output last line
        //this can be the last line
        if (buffer.length() > 0) {
            // Holds the text after the last statement, or the whole logical line when no statement
            // occurred.
            dump(new CachedCobolLine(start.getSourceFile(), start.getSourceLine(), new CobolLine(CobolLine.BUFFER, buffer.toString()), start.getSourceColumn(), start.getRightDelimiter()));
        }
    }

    //------------------------------------------------------
    private CobolLine pDispatch(int pState, StringBuilder pBuffer) throws IOException {
        // Only a COBOL_WORD island is looked at, and the first-letter switch means a String is
        // built only for words starting with C or E. Comparison ignores case, and null means the
        // island is plain text.
        CobolLine retRet = null;
        //----------------------------------------------
        if (pState == COBOL_WORD) {
            switch (pBuffer.charAt(0)) {
                //----------------------------------------------
                case 'C':
                case 'c':
                    if (pBuffer.toString().equalsIgnoreCase("COPY")) {
                        retRet = pCopyStatement();
                    }
                    break;
                //----------------------------------------------
                case 'E':
                case 'e':
                    if (pBuffer.toString().equalsIgnoreCase("EXEC")) {
                        retRet = pExecStatement();
                    }
                    break;
            }
        }
        //----------------------------------------------
        return retRet;
    }

    //------------------------------------------------------
    private int nextChar() throws IOException {
        //
        //-----------------------------------------------------
        //check if there is a char to be returned in next pass
        //
        currentChar = 0;
        // Second half of closing an unterminated literal: the substitute quote was returned on the
        // previous call, and this call reports the line end.
        if (delayedNewLine) {
            delayedNewLine = false;
            return EOL;
        }

        //
        //-----------------------------------------------------
        //check if we have something to process
        //
        if (peek == null) {
            return EOF;
        }

        //
        //-----------------------------------------------------
        //read characters
        //
        for (;;) {
            // Each pass of the loop pre-increments offset. Any path that must re-read a position
            // first steps offset back by one.
            ++offset;

            //-----------------------------------------------------
            // Check if we reached the end of line
            // Anyway check if we are in a string and no continuation char is present
            //-----------------------------------------------------
            if (offset >= cobolLineLength) {
                //-----------------------------------------------------
                // if inside a string then append spaces until the right delimiter is reached
                //-----------------------------------------------------
                if (state == QUOTED_STRING) {
                    // Inside a literal, positions between the end of the trimmed text and the
                    // right delimiter read as spaces, restoring the trailing blanks that CobolLine
                    // removed. A right delimiter of 0 gives no padding.
                    if (offset < peek.getRightDelimiter()) {
                        currentChar = ' ';
                        return (state);
                    }
                }
                //-----------------------------------------------------
                // read the next
                //-----------------------------------------------------
                CachedCobolLine start = peek;
                // peek() queues the finished line, loads the next code line and resets offset to
                // -1.
                peek();
                //-----------------------------------------------------
                // no continuation line follows
                if (peek == null || cobolLine.getType() == CobolLine.NORMAL) {
                    // No continuation follows, so the literal is closed here. A warning is queued
                    // at the current column, the opening quote character is returned as if it
                    // closed the string, and EOL follows on the next call.
                    if (state == QUOTED_STRING) {
                        //-----------------------------------------------------
                        /** In a string?					*/
                        output.add(new CachedCobolLine(start.getSourceFile(), start.getSourceLine(), UNCLOSED_STRING, offset, 0));
                        //-----------------------------------------------------
                        state = RAW_CHAR;
                        currentChar = quoteChar;
                        delayedNewLine = true;
                        return QUOTED_STRING;
                    }
                    // Back in raw state, so a word or literal never runs into the next statement
                    // line.
                    state = RAW_CHAR;
                    return EOL;
                }
                //-----------------------------------------------------
                if (cobolLine.getType() == CobolLine.CONTINUATION) {
                    /** Segment					*/
                    //refresh data associated with filtered line
                    offset = skipWhiteSpaces(cobolLineText);
                    //-----------------------------------------------------
                    /** currently inside a string ?			*/
                    switch (state) {
                        //-----------------------------------------------------
                        case RAW_CHAR:
                            // Outside a literal, the join to a continuation line reads as one
                            // space, and offset steps back so the next pass re-reads the first
                            // non-blank character. A word in progress has no case here, so it
                            // continues directly with that character, rejoining a split word.
                            --offset;
                            currentChar = ' ';
                            return (state);
                        //-----------------------------------------------------
                        case QUOTED_STRING:
                            // A continued literal resumes after its quote character, which is
                            // skipped. If nothing follows that quote on the line, offset steps
                            // back so the next pass takes the end-of-line path again while still
                            // inside the string. Without the quote, reading restarts at index 0 of
                            // the continuation text.
                            if (cobolLineText.charAt(offset) == quoteChar) {
                                ++offset;
                                if (offset >= peek.getRightDelimiter()) {
                                    continue;
                                }
                                if (offset >= cobolLineLength) {
                                    --offset;
                                    continue;
                                }
                            } else {
                                //-----------------------------------------------------
                                /** Discard the string rest		            */
                                offset = 0;
                            }
                            break;
                    }
                }
            }

            //-----------------------------------------------------
            // In all other cases, read next char, and select state
            // for the upcoming ones
            //-----------------------------------------------------
            currentChar = cobolLineText.charAt(offset);

            //
            //-----------------------------------------------------
            // Check for cases that depend on our current state
            //-----------------------------------------------------
            switch (state) {
                //-----------------------------------------------------
                //may stop word on EOL!
                //-----------------------------------------------------
                case COBOL_WORD:
                    // A word continues only while word characters follow, '-' included. Any other
                    // character falls through to be classified as raw text, and it may open a
                    // literal.
                    if (isValidTokenChar(currentChar)) {
                        // perfect, an alnum
                        return (state);
                    }
                    state = RAW_CHAR;
                    //no break here
                //-----------------------------------------------------
                case RAW_CHAR:
                    switch (currentChar) {
                        //-----------------------------------------------------
                        // Stop on string read
                        //-----------------------------------------------------
                        case '\'':
                        case '"':
                            // The opening quote is returned as QUOTED_STRING, so it belongs to the
                            // literal's island, as the closing quote does further down.
                            state = QUOTED_STRING;
                            quoteChar = currentChar;
                            break;
                        //-----------------------------------------------------
                        // Embedded comments: skip the rest of the line
                        //-----------------------------------------------------
                        case '*': {
                            // '*>' starts an inline comment. offset jumps to the end of the text
                            // and the loop takes the end-of-line path, so neither the '*' nor the
                            // rest of the line is returned. A lone '*' stays raw text.
                            int nextOffset = offset + 1;
                            int nextBoundary = cobolLineText.length();

                            if (    nextOffset < nextBoundary          &&
                                    cobolLineText.charAt(nextOffset) == '>'
                            ) {
                                offset = nextBoundary;
                                continue;
                            }
                        }
                        break;
                        //-----------------------------------------------------
                        // If alnum, move into token mode
                        //-----------------------------------------------------

                        default:
                            // A hyphen may continue a word but not start one: in '-1' the hyphen
                            // stays raw text and the digit starts the word.
                            if (currentChar != '-' && isValidTokenChar(currentChar)) {
                                state = COBOL_WORD;
                            }
                            break;
                    }
                    break;
                //-----------------------------------------------------
                // End of string, return to previous state
                //-----------------------------------------------------
                case QUOTED_STRING:
                    // The closing quote is still returned as part of the literal; the state change
                    // only affects the next character.
                    if (currentChar == quoteChar) {
                        state = RAW_CHAR;
                    }
                    return QUOTED_STRING;
                //-----------------------------------------------------
                // This should never happen
                //-----------------------------------------------------
                default:
                    break;
            }
            //-----------------------------------------------------
            return (state);
        }
    }

    //------------------------------------------------------
    //Dispatch COPY
    //------------------------------------------------------
    private CobolLine pCopyStatement() throws IOException {
        //
        int state = 0;
        // State 0 skips blanks before the name, 1 collects an unquoted name, 2 collects a quoted
        // name up to the matching quote, and 3 expects the final period. nextChar sets currentChar
        // to 0 for EOL, so a line end counts as a blank here.
        String error = null;
        int c;
        StringBuilder buffer = new StringBuilder();
        //
        loop:
        for (;;) {
            c = nextChar();
            // Reaching EOF before the statement is complete yields an ERROR line instead of a COPY
            // line.
            if (c == EOF) {
                error = "Bad COPY format, EOF";
                break;
            }
            switch (state) {
                case 0:         //START
                    if (currentChar <= ' ') {
                        continue;
                    } else if (currentChar == '\'' || currentChar == '"')     {
                        state = 2;
                    } else {
                        // The first character of the name breaks out of the switch so the shared
                        // handling below appends it.
                        state = 1;
                        break;
                    }
                    continue;

                case 1:         //IDENTIFIER
                    break;

                case 2:         //IN QUOTED STRING
                    // quoteChar is the field nextChar set when the literal opened, so a quote of
                    // the other kind is kept as part of the name.
                    if (currentChar == quoteChar)   {
                        state = 3;
                    } else {
                        buffer.append(currentChar);
                    }
                    continue;

                case 3:         //READ DOT AFTER FILE NAME
                    if (currentChar <= ' ') {
                        continue;
                    } else if (currentChar == '.')   {
                        break loop;
                    } else     {
                        // Anything other than a period after the name, including a further word,
                        // makes the statement an error.
                        error = "Bad COPY format, missing dot";
                        break loop;
                    }
                default:
                    continue;
            }
            //break only in case ' ' after a not quoted string is met
            if (currentChar <= ' ')   {
                int last = buffer.length() - 1;
                if (buffer.charAt(last) != '.')   {
                    state = 3;
                    continue;
                } else {
                    buffer.setLength(last);
                }
            } else if (currentChar == '\'' || currentChar == '"')     {
                error = "Bad COPY format, missing dot";
                break;
            } else {
                buffer.append(currentChar);
                continue;
            }
            // break generates copy or error
            break;
        }
        //
        if (error != null)   {
            return new CobolLine(CobolLine.ERROR, error);
        }

        // The name is returned without quotes or period; CodeStream applies an extension and opens
        // it.
        return new CobolLine(CobolLine.COPY, buffer.toString());
    }

    //------------------------------------------------------
    //Dispatch EXEC
    //------------------------------------------------------
    private CobolLine pExecStatement() throws IOException {
        return (null);
    }
}
