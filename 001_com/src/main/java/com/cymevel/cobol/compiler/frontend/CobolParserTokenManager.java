package com.cymevel.cobol.compiler.frontend;

import com.cymevel.cobol.preproc.CodeStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The lexer: cuts the text the preprocessor yields into tokens of the kinds in CobolParserConstants.
 * Reserved words get their own kinds (tokenImage 3 to 835), other words are IDENTIFIER; a number keeps
 * its decimal point in the image ("12.5"), and the string after PIC or PICTURE [IS] is one token of kind
 * QUOTEDSTRING holding the picture as written.
 */
public class CobolParserTokenManager implements CobolParserConstants {

    /**
     * Keys are reserved words in upper case without their surrounding quotes; values are their
     * token kinds.
     */
    private static final HashMap<String, Integer> RESERVED = new HashMap<>();

    static {
        // Kinds from RW_ABSENT up to, but not including, HEXNUM are the reserved words. substring
        // drops the first and last char of each image.
        for (int kind = RW_ABSENT; kind < HEXNUM; kind++) {
            String image = tokenImage[kind];
            RESERVED.put(image.substring(1, image.length() - 1).toUpperCase(Locale.ROOT), kind);
        }
    }

    protected final CharStream input_stream;
    /**
     * Set after PIC or PICTURE, and again after the IS that follows them. The next call to
     * getNextToken clears it.
     */
    private boolean pictureNext;
    /**
     * When true, a comma between digits is the decimal point and a period is not.
     */
    boolean decimalPointIsComma;
    /**
     * The last token built by make; eof() leaves it unchanged. The comma case uses it to see
     * whether a comma touches the word before it.
     */
    private Token last;

    public CobolParserTokenManager(CharStream stream) {
        input_stream = stream;
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_';
    }

    private static boolean isSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
    }

    /**
     * Reads the next char, or 0 at the end of the source.
     */
    private char next() {
        try {
            return input_stream.readChar();
        } catch (IOException e) {
            // 0 is the end marker, so a NUL char in the text also reads as the end.
            return 0;
        }
    }

    private Token make(int kind) {
        // The image runs from BeginToken to the last char read, so any unread must happen before
        // make.
        Token t = new Token(kind, input_stream.GetImage());
        t.beginLine = input_stream.getBeginLine();
        t.beginColumn = input_stream.getBeginColumn();
        t.endLine = input_stream.getEndLine();
        t.endColumn = input_stream.getEndColumn();
        if (input_stream instanceof CodeStream)
            t.sourceFile = ((CodeStream) input_stream).getBeginSourceFile();
        return last = t;
    }

    private Token eof() {
        Token t = new Token(EOF, "<EOF>");
        t.beginLine = t.endLine = input_stream.getEndLine();
        t.beginColumn = t.endColumn = input_stream.getEndColumn();
        if (input_stream instanceof CodeStream)
            t.sourceFile = ((CodeStream) input_stream).getEndSourceFile();
        return t;
    }

    /**
     * Steps back over the last char read unless it was the end of the source.
     */
    private void unread(char c) {
        // At the end nothing was consumed, so backing up would step over a real char.
        if (c != 0)
            input_stream.backup(1);
    }

    public Token getNextToken() {
        char c;
        // separators: spaces, and a comma or semicolon followed by a space
        for (;;) {
            try {
                c = input_stream.BeginToken();
            } catch (IOException e) {
                return eof();
            }
            if (isSpace(c))
                continue;
            // Only a comma or semicolon followed by a space or by the end is skipped. ",5" falls
            // through to the comma case below.
            if (c == ',' || c == ';') {
                char d = next();
                unread(d);
                if (d == 0 || isSpace(d))
                    continue;
            }
            break;
        }
        // Separators are already skipped, so any spacing after PIC is allowed. A picture starting
        // with a quote is still read as a picture.
        if (pictureNext) {
            pictureNext = false;
            return picture(c);
        }
        if (c == '"' || c == '\'')
            return quoted(c, QUOTEDSTRING);
        // X followed directly by a quote starts a hex literal; otherwise the X starts a word.
        if ((c == 'X' || c == 'x') ) {
            char d = next();
            if (d == '"' || d == '\'')
                return quoted(d, HEXSTRING);
            unread(d);
        }
        if (Character.isDigit(c))
            return number();
        if (Character.isLetter(c) || c == '_')
            return word();
        switch (c) {
            // ".5" is one NUM token whose image keeps the point.
            case '.': {
                char d = next();
                if (Character.isDigit(d))
                    return number();
                unread(d);
                return make(DOTCHAR);
            }
            case '(': return make(LPARENCHAR);
            case ')': return make(RPARENCHAR);
            case ':': return make(COLONCHAR);
            case '+': return make(PLUSCHAR);
            case '-': return make(MINUSCHAR);
            case '/': return make(SLASHCHAR);
            case '$': return make(DOLLARCHAR);
            case '&': return make(AMPERSAND);
            case '=': return make(EQUALCHAR);
            case ',': {
                // A comma directly touching the previous word or number, on the same line and in
                // the next column, is never a decimal point. "S ,1" has a space in between, so
                // ",1" is a number there.
                char d = next();
                // right after a word or number (T(S,1)) the comma is a separator, as in the first compiler
                if (decimalPointIsComma && Character.isDigit(d) && !(last != null && isWordChar(last.image.charAt(last.image.length() - 1))
                        && last.endLine == input_stream.getBeginLine() && last.endColumn + 1 == input_stream.getBeginColumn()))
                    return number();
                unread(d);
                return make(2);
            }
            // "**" is one token, never two ASTERISKCHARs.
            case '*': {
                char d = next();
                if (d == '*')
                    return make(DOUBLEASTERISKCHAR);
                unread(d);
                return make(ASTERISKCHAR);
            }
            case '<': {
                char d = next();
                if (d == '=')
                    return make(LESSTHANOREQUAL);
                if (d == '>')
                    return make(NOTEQUAL);
                unread(d);
                return make(LESSTHANCHAR);
            }
            case '>': {
                char d = next();
                if (d == '=')
                    return make(GREATERTHANOREQUAL);
                unread(d);
                return make(GREATERTHANCHAR);
            }
            default:
                // Any other char becomes a one-char UNKNOWN token.
                return make(UNKNOWN);
        }
    }

    /**
     * A quoted literal up to its closing quote; a doubled quote stands for one.
     */
    private Token quoted(char quote, int kind) {
        for (;;) {
            char c = next();
            // An unterminated literal gives UNKNOWN holding the text read so far, newline
            // included.
            if (c == 0 || c == '\n')
                return make(UNKNOWN);
            if (c == quote) {
                // A doubled quote stays in the image as two chars; the image also keeps both outer
                // quotes.
                char d = next();
                if (d != quote) {
                    unread(d);
                    return make(kind);
                }
            }
        }
    }

    /**
     * Digits, with a decimal point (a comma under DECIMAL-POINT IS COMMA) when a digit follows it; digits followed by
     * word chars make a word.
     */
    private Token number() {
        char c;
        boolean point = false;
        for (;;) {
            c = next();
            if (Character.isDigit(c))
                continue;
            // Only one decimal point is taken, so "1.2.3" yields NUM "1.2" and then ".3".
            if (c == (decimalPointIsComma ? ',' : '.') && !point) {
                char d = next();
                if (Character.isDigit(d)) {
                    point = true;
                    continue;
                }
                // A point with no digit after it is given back with its follower: "12." yields NUM
                // "12" and then DOTCHAR.
                unread(d);
                input_stream.backup(1);
                return make(NUM);
            }
            break;
        }
        // Digits followed by word chars continue as a word, as in "1ST-REC". After a decimal point
        // this never happens, so "1.5A" yields "1.5" and then "A".
        if (!point && isWordChar(c))
            return word();
        unread(c);
        return make(NUM);
    }

    private Token word() {
        char c;
        do {
            c = next();
        } while (isWordChar(c));
        unread(c);
        Token t = make(IDENTIFIER);
        // The lookup ignores case. The kind is changed on the same object that make stored in
        // last.
        Integer kind = RESERVED.get(t.image.toUpperCase(Locale.ROOT));
        if (kind != null)
            t.kind = kind;
        if (t.kind == RW_PIC || t.kind == RW_PICTURE)
            pictureNext = true;
        return t;
    }

    /**
     * A picture string: everything up to a space, less a final period that ends the entry.
     */
    private Token picture(char first) {
        // An optional IS is read first: "IS" followed by a space or by the end becomes RW_IS, and
        // picture mode stays on.
        if ((first == 'I' || first == 'i')) {
            char d = next();
            char e = next();
            if ((d == 'S' || d == 's') && (e == 0 || isSpace(e))) {
                unread(e);
                Token t = make(RW_IS);
                pictureNext = true;
                return t;
            }
            // Both chars are given back, in reverse order, so the picture is read from its first
            // char.
            unread(e);
            unread(d);
        }
        char c;
        for (;;) {
            c = next();
            if (c == 0 || isSpace(c))
                break;
            // A period, comma or semicolon before a space or the end is left for the next token.
            // "9(5)V99." yields "9(5)V99" and then DOTCHAR, while "9.99" stays whole.
            if (c == '.' || c == ',' || c == ';') {
                char d = next();
                unread(d);
                if (d == 0 || isSpace(d))
                    break;
            }
        }
        unread(c);
        // The kind is QUOTEDSTRING although the image has no quotes.
        return make(QUOTEDSTRING);
    }
}
