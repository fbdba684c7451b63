/*
 * Abstract Verb base whose constructor only forwards its arguments to Verb.
 */
package com.veltera.compiler;

public abstract class EmbeddedStatement extends Verb {
    protected EmbeddedStatement(Token t, Block theBlock, Pcc pcc, TokenManager m, Errors e)
            throws GeneralErrorException, EndOfProgramException {
        super(t, theBlock, pcc, m, e);
    }
}
