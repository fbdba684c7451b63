/*
 * Parses the REPOSITORY paragraph. After the period that ends its header, it reads CLASS,
 * INTERFACE and PROPERTY entries until the closing period or any other token. Each entry is a name
 * with an optional AS string literal that gives the resource; without AS, the name itself is the
 * resource. Classes and interfaces are checked to exist, registered with pc and collected in
 * allClasses, while properties are only collected in allProperties.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IRepository;

/**
 * The Class Repository.
 */
public class Repository implements CobolToken, ErrorsNumbers, IRepository {
    TokenManager tm;

    /** The error. */
    Errors error;

    /** The all classes. */
    VariableDeclarationList allClasses = new VariableDeclarationList();

    /** The all properties. */
    VariableDeclarationList allProperties = new VariableDeclarationList();

    /**
     * Token supplied by the caller, returned unchanged by getFirstToken().
     */
    private Token firstToken;

    /**
     * Instantiates a new repository.
     *
     * @param pc
     *            the pc
     * @param tm
     *            the tm
     * @param error
     *            the error
     * @param firstToken
     *            the first token
     */
    public Repository(Pcc pc, TokenManager tm, Errors error, Token firstToken)
            throws GeneralErrorException, EndOfProgramException {
        this.firstToken = firstToken;
        this.error = error;
        this.tm = tm;
        Token tok;
        // The header must be followed immediately by a period.
        if ((tok = this.tm.getToken()).getToknum() != DOT) {
            throw new UnexpectedTokenException(tok, error);
        }
        // A period ends the paragraph and is consumed here.
        while ((tok = this.tm.getToken()).getToknum() != DOT) {
            VariableDeclaration vi;
            switch (tok.getToknum()) {
            case CLASS:
            case INTERFACE:
                tok = this.tm.getToken();
                if (tok.getToknum() != USERNAME) {
                    throw new SyntaxErrorException(tok, tok.getWord(), error);
                }
                Token tok1 = tok;
                String resource;
                if ((tok = this.tm.getToken()).getToknum() == AS) {
                    tok = this.tm.getToken();
                    if (tok.getToknum() != STR_LITERAL) {
                        throw new SyntaxErrorException(tok, tok.getWord(), error);
                    }
                    resource = tok.getCode();
                } else {
                    this.tm.ungetToken();
                    resource = tok1.getWord();
                }
                // Two specific runtime classes also go through Pcc.checkEIS before the existence
                // test.
                if ("com.veltera.rts.HTTPClient".equals(resource)
                        || "com.veltera.rts.HTTPHandler".equals(resource)) {
                    Pcc.checkEIS(tok, error, false);
                }
                // existsClass reports a missing class with a ClassNotFoundException, which is
                // rethrown as a MissingClassException at the current token.
                try {
                    pc.existsClass(resource);
                } catch (ClassNotFoundException e) {
                    throw new MissingClassException(e, tok, error);
                }
                vi = VariableDeclaration.getObject(pc, tok1, this.tm,
                        resource, true);
                pc.loadVariable(vi);
                allClasses.addItem(vi);
                break;
            case PROPERTY:
                tok = this.tm.getToken();
                if (tok.getToknum() != USERNAME) {
                    throw new SyntaxErrorException(tok, tok.getWord(), error);
                }
                tok1 = tok;
                if ((tok = this.tm.getToken()).getToknum() == AS) {
                    tok = this.tm.getToken();
                    if (tok.getToknum() != STR_LITERAL) {
                        throw new SyntaxErrorException(tok, tok.getWord(), error);
                    }
                    resource = tok.getCode();
                } else {
                    this.tm.ungetToken();
                    resource = tok1.getWord();
                }
                // Properties are built the same way as classes, but are neither checked for
                // existence nor loaded into pc.
                vi = VariableDeclaration.getObject(pc, tok1, this.tm, resource,
                        true);
                vi.efdType = 0; // setta a ZERO type
                allProperties.addItem(vi);
                break;
            default:
                // A token that starts no entry is pushed back, and the constructor returns without
                // consuming a closing period.
                this.tm.ungetToken();
                return;
            }
        }
    }

    /**
     * Gets the all classes.
     *
     * @return the all classes
     */
    // -----------------------------------------------------
    // getAllClasses
    // -----------------------------------------------------
    public VariableDeclarationList getAllClasses() {
        return allClasses;
    }

    @Override
    public Token getFirstToken() {
        return firstToken;
    }

    public VariableDeclarationList getAllProperties() {
        return allProperties;
    }
}
