package com.cymevel.cobol.compiler.frontend;

import com.cymevel.cobol.compiler.ISourceReference;

/**
 * A token read from the source: its kind (see CobolParserConstants), its text and its place.
 */
public class Token implements ISourceReference {

    /**
     * Stands in for a missing token.
     */
    public static final Token NULL = new Token(0, "");

    public int kind;
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;
    /**
     * Null when the lexer reads from anything but a CodeStream.
     */
    public String sourceFile;
    public String image;
    /**
     * next and specialToken are not set by CobolParserTokenManager.
     */
    public Token next;
    public Token specialToken;

    public Token() {
    }

    public Token(int kind, String image) {
        this.kind = kind;
        this.image = image;
    }

    @Override
    public int getSourceLine() {
        // The source reference is the token's first char.
        return beginLine;
    }

    @Override
    public int getSourceColumn() {
        return beginColumn;
    }

    @Override
    public String getSourceFile() {
        return sourceFile;
    }

    @Override
    public String toString() {
        return image;
    }
}
