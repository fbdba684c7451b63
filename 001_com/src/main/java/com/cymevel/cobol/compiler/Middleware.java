/*
 * Wraps the generated token manager so that reserved words disabled by directives reach the parser
 * as IDENTIFIER tokens. The directives are read once from the CodeStream at construction; each
 * token is checked by kind for suppression and by its image for removal, and either check alone
 * relabels it.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.frontend.CobolParserConstants;
import com.cymevel.cobol.compiler.frontend.CobolParserTokenManager;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.preproc.CodeStream;

public class Middleware extends CobolParserTokenManager implements CobolParserConstants {

    private final Directives directives;

    public Middleware(CodeStream stream) {
        super(stream);

        directives = stream.getDirectives();
    }

    @Override
    public Token getNextToken() {
        Token nextToken = super.getNextToken();

        if (directives.isRwSuppressed(nextToken.kind) ||
                directives.isRwRemoved(nextToken.image))    {

            // suppressed or removed reserved words get a different token kind
            nextToken.kind = IDENTIFIER;
        }

        return nextToken;
    }
}
